/*
 * Shows a horizontally scrolling row of recommended artists inside a home page section. setData
 * copies the section's artist items into showData, which the ArtistRecommendAdapter reads, and
 * marks each artist "-1". Follow changes arrive as RxBus event 13 and update the matching artist's
 * mark. When the adapter reports a removal that leaves showData empty, the section asks the
 * HomePageAdapter given to setData to drop it. The bus subscription follows window attach and
 * detach.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.HomePageCommonAction;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.homepage.adapter.ArtistRecommendAdapter;
import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.FollowRecordEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageArtistEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.homepage.entity.SelectArtistRecommendEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;

import java.util.ArrayList;

import rx.functions.Action1;

public class SelectArtistRecommendView extends LinearLayout implements HomePageCommonAction, ViewInit {

    private FloatRecyclerView recyclerView;
    private LinearLayout titleLayout;
    private ArtistRecommendAdapter artistRecommendAdapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<HomePageArtistEntity> showData;
    private LinearLayoutManager linearLayoutManager;
    private SelectArtistRecommendEntity artistRecommendEntity;
    /**
     * Stored by setData and used by the removal listener, which therefore relies on setData having
     * run first.
     */
    private HomePageAdapter homePageAdapter;

    public SelectArtistRecommendView(Context context) {
        super(context);
        init();
    }

    public SelectArtistRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectArtistRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SelectArtistRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_artist_recommend, this);
        recyclerView = findViewById(R.id.artist_recommend_recyclerview);
        titleLayout = findViewById(R.id.artist_recommend_title);
    }

    @Override
    public void initData() {
        showData = new ArrayList<>();
        artistRecommendAdapter = new ArtistRecommendAdapter(getContext(), showData, artistRecommendListener);
        linearLayoutManager = new LinearLayoutManager(getContext());
        initRecyclerView();
        // Subscribed at construction, and again on each attach. The handler only acts after setData
        // has supplied an entity.
        RxBus.getInstance().registerMain(13, rxArtistListenerAction);
    }

    private void initRecyclerView() {
        // The layout manager is made horizontal before it is attached to the RecyclerView.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setAdapter(artistRecommendAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setData(HomePageBaseEntity homePageBaseEntity, int position, HomePageAdapter homePageAdapter) {
        artistRecommendEntity = (SelectArtistRecommendEntity) homePageBaseEntity;
        this.homePageAdapter = homePageAdapter;
        // With no items, both the title and the list are hidden and showData keeps its earlier
        // contents; a later bind with items shows them again.
        if (artistRecommendEntity.getItem() == null || artistRecommendEntity.getItem().size() == 0) {
            recyclerView.setVisibility(GONE);
            titleLayout.setVisibility(GONE);
            return;
        } else {
            recyclerView.setVisibility(VISIBLE);
            titleLayout.setVisibility(VISIBLE);
        }
        showData.clear();
        // addAll copies references, so showData holds the same entity objects as the section.
        // setInitData's marks and the bus handler's updates therefore reach both lists.
        showData.addAll(artistRecommendEntity.getItem());

        // Every bind resets each artist's mark to "-1", dropping any follow state from earlier bus
        // events until a new event arrives.
        setInitData(showData);
        artistRecommendAdapter.notifyDataSetChanged();
    }

    private void setInitData(ArrayList<HomePageArtistEntity> entities) {
        if (entities == null || entities.size() == 0) return;

        for (HomePageArtistEntity entity : entities) {
            entity.setCannice("-1");
        }
    }

    private ArtistRecommendListener artistRecommendListener = new ArtistRecommendListener() {
        @Override
        public void onRemove() {
            // Acts only once showData is empty; the whole section's entity is then removed from
            // the home page adapter given to setData.
            if (showData != null && showData.size() == 0) {
                homePageAdapter.removeData(artistRecommendEntity);
            }
        }
    };

    private Action1<FollowRecordEntity> rxArtistListenerAction = new Action1<FollowRecordEntity>() {
        @Override
        public void call(FollowRecordEntity entity) {
            // Events that arrive before the first setData, or for a section without items, are
            // ignored.
            if (artistRecommendEntity == null || artistRecommendEntity.getItem() == null) {
                return;
            }
            for (HomePageArtistEntity artistEntity : artistRecommendEntity.getItem()) {
                // Only the first artist whose key equals the event id is updated. A followed event
                // sets "1" and an unfollowed one sets "-1", then the whole adapter is refreshed.
                if (artistEntity.getKeyId().equals(entity.getId())) {
                    artistEntity.setCannice(entity.isFollowed() ? "1" : "-1");
                    artistRecommendAdapter.notifyDataSetChanged();
                    break;
                }
            }

        }
    };


    /**
     * The bus holds this view only while it is attached, so a discarded view and its context are
     * let go. registerMain replaces an earlier registration of the same action.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RxBus.getInstance().registerMain(13, rxArtistListenerAction);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the subscription on detach stops events from reaching the row until it is
        // attached again.
        RxBus.getInstance().unregisterMain(rxArtistListenerAction);
        super.onDetachedFromWindow();
    }

    public interface ArtistRecommendListener {
        void onRemove();
    }
}
