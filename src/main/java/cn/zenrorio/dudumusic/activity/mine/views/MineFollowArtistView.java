/*
 * Shows the artists a user follows as a section of a larger screen. Each constructor inflates the
 * layout, finds the child views, sets the title and wires the "more" and "go look" buttons to one
 * shared click listener. setData then fills the container with one text row per artist, or shows
 * the empty block instead. setData also installs the follow listener that the "go look" button
 * calls, so it must run before that button is tapped. Each row opens that artist's home page, and
 * "more" opens the followed-artist list.
 */
package cn.zenrorio.dudumusic.activity.mine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.mine.ArtistFollowNavigator;
import cn.zenrorio.dudumusic.activity.mine.entity.MineArtistEntity;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.iface.MineCollectionClickListener;
import cn.zenrorio.dudumusic.iface.DataInitializer;
import cn.zenrorio.dudumusic.iface.FollowActionListener;
import cn.zenrorio.dudumusic.utils.HttpClient;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class MineFollowArtistView extends LinearLayout implements DataInitializer {

    public MineFollowArtistView(Context context) {
        super(context);
        initialize();
    }

    public MineFollowArtistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public MineFollowArtistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Order matters: the views must be found before initData sets the title and before
     * bindListeners attaches the shared listener to them.
     */
    public void initialize() {
        initViews();
        initData();
        bindListeners();
    }

    public void initViews() {
        // Inflating with this view as the root attaches the layout's children directly to it, so
        // the findViewById calls below search that inflated tree.
        LayoutInflater.from(getContext()).inflate(R.layout.view_mine_follow_artist,this);
        titleView = (TextView) findViewById(R.id.mine_follow_title);
        noDataInfoView = (TextView) findViewById(R.id.mine_follow_no_data_info);
        moreView = findViewById(R.id.mine_follow_more);
        goLookView = findViewById(R.id.mine_follow_go_look);
        noDataBlock = findViewById(R.id.mine_follow_artist_no_data_block);
        container = (ViewGroup) findViewById(R.id.mine_follow_artist_container);
    }

    @Override
    public void initData() {
        titleView.setText(getResources().getString(R.string.mine_follow_artist));
    }

    public void bindListeners() {
        moreView.setOnClickListener(clickListener);
        goLookView.setOnClickListener(clickListener);
    }

    private View goLookView;
    private View moreView;
    private TextView titleView;
    private TextView noDataInfoView;
    private View noDataBlock;
    private ViewGroup container;

    private FollowActionListener followListener;
    
    private ArrayList<View> artistViews = new ArrayList<>();

    /**
     * One listener serves both buttons and tells them apart by comparing references with the
     * stored views, so it relies on initViews having assigned them first.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == moreView) {
                openArtistMore();
            } else if(v == goLookView) {
                onGoLookClicked();
            }
        }
    };

    private HttpClient.RequestCallback requestCallback = new HttpClient.RequestCallback() {
        @Override
        public void onSuccess(String url, String result) {

        }

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onFailure(String url, HttpException e, String errorMsg) {

        }
    };
    
    /**
     * Same order as the shop section: empty state, "more" button (server total above the rows
     * delivered), then one name row per artist that opens its home page. "Go look" goes to the
     * find tab.
     */
    public void setData(MineArtistEntity mineArtist, final MineCollectionClickListener mineCollectionClickListener) {
        // Each call replaces the listener, so "go look" reports to the collection listener from
        // the latest call, always passing "FIND" and "artist"; the type and id given to
        // onFollowAction are not read.
        followListener = new FollowActionListener() {
            @Override
            public void onFollowAction(String type, String id) {
                mineCollectionClickListener.onClickListener("FIND", "artist");
            }
        };
        // Old rows are cleared first so repeated calls never stack rows, and on the empty path the
        // hidden container is left with no rows.
        container.removeAllViews();
        if (mineArtist == null || mineArtist.getData() == null || mineArtist.getData().isEmpty()) {
            container.setVisibility(GONE);
            noDataBlock.setVisibility(VISIBLE);
            return;
        }
        container.setVisibility(VISIBLE);
        noDataBlock.setVisibility(GONE);
        // For example, a total of 12 with 5 rows delivered shows "more", while 5 of 5 hides it.
        moreView.setVisibility(mineArtist.getTotalSize() > mineArtist.getData().size() ? VISIBLE : GONE);
        for (final ArtistDomain artist : mineArtist.getData()) {
            // Rows are plain TextViews built in code, and because artist is final each click
            // handler captures its own artist's id.
            TextView row = new TextView(getContext());
            row.setText(artist.getName());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArtistViewManager.jumpToArtistHome(getContext(), artist.get_id());
                }
            });
            container.addView(row);
        }
    }

    private void openArtistMore() {
        ArtistFollowNavigator.open(getContext(), "artist");
    }

    private void onGoLookClicked() {
        // The "ARTIST" and "" arguments are not read by the listener that setData installs, which
        // forwards its own fixed pair.
        followListener.onFollowAction("ARTIST","");
    }
}
