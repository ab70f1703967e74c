/*
 * A home page section with a title, a "more" link and a vertical list of activity rows. setData
 * sets the title and rebuilds the rows. Current rows are removed from the container, then each
 * entity gets a row from a reuse pool by index, created only when the pool is short, which is
 * bound and appended. The more link reports "FIND"/"activity" to the listener from setListener,
 * which must be set before it is clicked.
 */
package cn.zenrorio.dudumusic.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.homepage.entity.HomePageActivityEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageSubBaseEntity;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.iface.MineCollectionClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;

import java.util.ArrayList;

public class HomePageActivityView extends LinearLayout {

    private HomePageSubBaseEntity<HomePageActivityEntity> activityAllInfo;

    private TextView tvTitle;
    private RelativeLayout rlMore;
    private ViewGroup containerActivity;
    /**
     * Pool of row views indexed by position. It grows as needed and is reused across setData
     * calls, so the same index always gets the same row object.
     */
    private ArrayList<HomePageActivityItemView> activityItemViewList = new ArrayList<>();
    private MineCollectionClickListener myMineCollectionClickListener;
    private ItemClickListener<View> itemClickListener;

    public HomePageActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setListener(MineCollectionClickListener myMineCollectionClickListener) {
        this.myMineCollectionClickListener = myMineCollectionClickListener;
    }

    private void init() {
        initView();
        initData();
        initListener();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_activity, this);

        tvTitle = (TextView) findViewById(R.id.homepage_activity_top_title);
        containerActivity = (ViewGroup) findViewById(R.id.homepage_activity_container);
        rlMore = (RelativeLayout) findViewById(R.id.homepage_activity_more);
    }
    private void initListener() {
        rlMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myMineCollectionClickListener.onClickListener("FIND", "activity");
            }
        });
    }

    private void initData() {
    }

    public void setData(HomePageSubBaseEntity<HomePageActivityEntity> activityAllInfo, ItemClickListener<View> itemClickListener) {
        this.activityAllInfo = activityAllInfo;
        this.itemClickListener = itemClickListener;
        // activityAllInfo must not be null here, because its name is read before
        // initItemListView's null check.
        tvTitle.setText(activityAllInfo.getName());
        initItemListView();
    }

    private void initItemListView() {
        // Null or empty ids clear the rows from the last call and return.
        if (activityAllInfo == null || activityAllInfo.getIds() == null || activityAllInfo.getIds().size() == 0) {
            clearScreenView();
            return;
        }
        clearScreenView();
        int i = 0;
        for (HomePageActivityEntity info : activityAllInfo.getIds()) {
            HomePageActivityItemView artistItemView = getArtistItemView(i);
            artistItemView.setData(info, itemClickListener, i);
            containerActivity.addView(artistItemView);
            i++;
        }
        // index of the last item view still in use
        i--;
        // For three entities the loop leaves i at 3, so 2 is passed as the last used pool index.
        BaseUtil.clearNoUseCache(i, activityItemViewList);
    }


    private HomePageActivityItemView getArtistItemView(int i) {
        HomePageActivityItemView view = null;
        // Example: with 2 pooled rows, i = 2 creates a third and appends it at index 2, keeping
        // each row at the pool slot of its position.
        if (activityItemViewList.size() <= i) {
            view = new HomePageActivityItemView(getContext());
            activityItemViewList.add(view);
        } else {
            view = activityItemViewList.get(i);
        }
        return view;
    }

    /**
     * Removes only activity rows and leaves any other children. After a removal the next child
     * shifts into slot i, so both i and childCount step back to re-check that slot; for [row, row,
     * other] both rows go and "other" stays.
     */
    private void clearScreenView() {
        int childCount = containerActivity.getChildCount();
        View cView = null;
        for (int i = 0; i < childCount; i++) {
            cView = containerActivity.getChildAt(i);
            if (cView instanceof HomePageActivityItemView) {
                containerActivity.removeView(cView);
                childCount--;
                i--;
            }
        }
    }
}
