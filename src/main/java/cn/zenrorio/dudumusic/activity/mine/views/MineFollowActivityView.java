/*
 * Displays the followed-activities section of a profile page: a title, rows of activities, a
 * "more" button and a no-data block with a "go look" button. Every constructor runs init, which
 * inflates the layout into this view, sets the title and attaches one shared click listener.
 * setData then stores the entity and callback and, in this order, switches between the row
 * container and the no-data block, shows or hides "more" by comparing the total with the rows
 * received, and rebuilds the rows. Row views are cached by position in activityViewList and
 * rebound on later setData calls rather than inflated again.
 */
package cn.zenrorio.dudumusic.activity.mine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.ActivityManager;
import cn.zenrorio.dudumusic.activity.mine.MineManager;
import cn.zenrorio.dudumusic.activity.mine.entity.MineActivityEntity;
import cn.zenrorio.dudumusic.domain.MyActivityInfo;
import cn.zenrorio.dudumusic.iface.MineCollectionClickListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class MineFollowActivityView extends LinearLayout implements ViewInit {

    private ViewGroup container;
    private View btnMore;
    private View btnGoLook;
    private View blockNoData;
    private TextView tvNoDataInfo;
    private TextView tvTitle;

    private MineActivityEntity mineActivity;
    private MineCollectionClickListener mineCollectionClickListener;
    /**
     * Row views indexed by list position, each carrying its ViewHolder as its tag; getArtistView
     * adds new rows to this list and reuses rows from it.
     */
    private ArrayList<View> activityViewList = new ArrayList<View>();

    /**
     * Dispatches by view identity, so only the two buttons registered in initListener trigger an
     * action.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnMore) {
                doClikeMoreAction();
            } else if (v == btnGoLook) {
                doGoLookAction();
            }
        }
    };

    public MineFollowActivityView(Context context) {
        super(context);
        init();
    }

    public MineFollowActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MineFollowActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MineFollowActivityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // Inflates with this view as the parent, so the layout's views become children of this
        // LinearLayout and the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_mine_follow_activity, this);
        tvTitle = (TextView) findViewById(R.id.mine_follow_title);
        tvNoDataInfo = (TextView) findViewById(R.id.mine_follow_no_data_info);
        btnMore = findViewById(R.id.mine_follow_more);
        btnGoLook = findViewById(R.id.mine_follow_go_look);
        blockNoData = findViewById(R.id.mine_follow_activity_no_data_block);
        container = (ViewGroup) findViewById(R.id.mine_follow_activity_container);
    }

    @Override
    public void initData() {
        tvTitle.setText(getResources().getString(R.string.mine_follow_activity));
    }

    @Override
    public void initListener() {
        btnMore.setOnClickListener(onClickListener);
        btnGoLook.setOnClickListener(onClickListener);
    }

    /**
     * doGoLookAction calls the callback stored here, so setData must run before the no-data
     * block's button is tapped.
     */
    public void setData(MineActivityEntity data, MineCollectionClickListener mineCollectionClickListener) {
        this.mineActivity = data;
        this.mineCollectionClickListener = mineCollectionClickListener;
        initNoDataView();
        initMoreBtn();
        addAllView();
    }

    private void initMoreBtn() {
        if (mineActivity != null && mineActivity.getData() != null) {
            // For example, a total of 12 with 3 rows received shows "more", and a total of 3 with
            // 3 rows hides it. A null entity or list leaves the button's visibility as it was.
            if (mineActivity.getTotalSize() > mineActivity.getData().size()) {
                btnMore.setVisibility(VISIBLE);
            } else {
                btnMore.setVisibility(GONE);
            }
        }
    }

    private void initNoDataView() {
        // Null, missing or empty data hides the container and shows the tip. Otherwise the
        // container is shown and the tip hidden.
        if (mineActivity == null || mineActivity.getData() == null || mineActivity.getData().size() <= 0) {
            tvNoDataInfo.setText(getResources().getString(R.string.mine_no_activity_tip));
            container.setVisibility(GONE);
            blockNoData.setVisibility(VISIBLE);
        } else {
            container.setVisibility(VISIBLE);
            blockNoData.setVisibility(GONE);
        }
    }

    private void addAllView() {
        // Detaches every row first, so each call shows only the current entity's items; cached
        // views are attached again, not recreated.
        container.removeAllViews();
        if (mineActivity == null || mineActivity.getData() == null) {
            return;
        }
        if (mineActivity.getData().size() == 0) {
            return;
        }
        int i = 0;
        for (MyActivityInfo activityDomain : mineActivity.getData()) {
            View artistView = getArtistView(i, activityDomain);
            container.addView(artistView);
            i++;
        }
        // Passes the index of the last row used, for example 2 after binding three items.
        BaseUtil.clearNoUseCache(i - 1, activityViewList);
    }

    /**
     * 单个活动的条目视图，按位置复用已缓存的视图
     */

    private View getArtistView(int position, final MyActivityInfo mHuoDongInfo) {
        ViewHolder holder = null;
        View activityView = null;
        // A cache size at or below the position means no view exists yet for that position. With
        // two cached rows, position 2 inflates a new view, while positions 0 and 1 reuse theirs.
        if (activityViewList.size() <= position) {
            holder = new ViewHolder();
            activityView = LayoutInflater.from(getContext()).inflate(R.layout.item_myattention_shop, null);
            holder.myattention_shop_iv = (ImageView) activityView
                    .findViewById(R.id.myattention_shop_iv);
            holder.myattention_shopname_tv = (TextView) activityView
                    .findViewById(R.id.myattention_shopname_tv);
            holder.myattention_shoptime_tv = (TextView) activityView
                    .findViewById(R.id.myattention_shoptime_tv);
            holder.myattention_shopcomment_tv = (TextView) activityView
                    .findViewById(R.id.myattention_shopcomment_tv);
            holder.myattention_shopzan_tv = (TextView) activityView
                    .findViewById(R.id.myattention_shopzan_tv);
            holder.myattention_moreshop_tv = (TextView) activityView
                    .findViewById(R.id.myattention_moreshop_tv);
            holder.myattention_activity_tv = (TextView) activityView
                    .findViewById(R.id.myattention_activity_tv);
            holder.myattention_moreshop_rl = (RelativeLayout) activityView
                    .findViewById(R.id.myattention_moreshop_rl);
            holder.myattention_activity_rl = (RelativeLayout) activityView
                    .findViewById(R.id.myattention_activity_rl);
            holder.myattention_moreshop_view = activityView
                    .findViewById(R.id.myattention_moreshop_view);
            holder.line = activityView.findViewById(R.id.line);
            activityView.setTag(holder);
            activityViewList.add(activityView);
        } else {
            activityView = activityViewList.get(position);
            holder = (ViewHolder) activityView.getTag();
        }
        // Visibilities are reset on each bind because a reused row may have shown any earlier
        // item.
        holder.myattention_moreshop_rl.setVisibility(View.GONE);
        holder.myattention_activity_rl.setVisibility(View.VISIBLE);
        holder.myattention_moreshop_view.setVisibility(View.GONE);
        holder.line.setVisibility(View.GONE);
        holder.myattention_shoptime_tv.setVisibility(View.VISIBLE);
        holder.myattention_activity_rl.setVisibility(View.VISIBLE);
        holder.myattention_shoptime_tv.setVisibility(View.VISIBLE);

        // The image view's tag remembers the URL last requested, so a reused row reloads only when
        // its item's first image differs, and it shows the placeholder first. Each item needs at
        // least one image, since the first entry is read without a size check.
        if (holder.myattention_shop_iv.getTag() == null || !holder.myattention_shop_iv.getTag().toString().equals(mHuoDongInfo.getImage().get(0))) {
            holder.myattention_shop_iv.setTag(mHuoDongInfo.getImage().get(0));
            holder.myattention_shop_iv.setImageResource(R.drawable.test);
            SyncCommonLocalLoadImage.getInstance().loadNetImage(mHuoDongInfo.getImage()
                            .get(0), holder.myattention_shop_iv, 308,
                    172, 2, 0);
        }
        holder.myattention_shopname_tv.setText(mHuoDongInfo.getName());
        holder.myattention_shopcomment_tv.setText(mHuoDongInfo
                .getCommentcount());
        holder.myattention_shopzan_tv.setText(mHuoDongInfo.getNicecount());

        holder.myattention_shoptime_tv.setText(DateUtils.getShouYeShiYongData(mHuoDongInfo.getStarttime(), mHuoDongInfo.getEndtime()));
        // The label reads ongoing for 1, upcoming for 0 and ended for -1. Any other value leaves
        // the background and label that a reused row had before.
        if (mHuoDongInfo.getIsstart() == 1) {
            holder.myattention_activity_rl
                    .setBackgroundResource(R.drawable.corners_yuanjiao_time_button);
            holder.myattention_activity_tv.setText("正在进行");
        } else if (mHuoDongInfo.getIsstart() == 0) {
            holder.myattention_activity_rl
                    .setBackgroundResource(R.drawable.corners_yuanjiao_attention_button);
            holder.myattention_activity_tv.setText("即将开始");
        } else if (mHuoDongInfo.getIsstart() == -1) {
            holder.myattention_activity_rl
                    .setBackgroundResource(R.drawable.corners_yuanjiao_endtime_button);
            holder.myattention_activity_tv.setText("已经结束");
        }
        // A new listener is set on each bind, so the row opens the activity of the item it now
        // shows rather than the one it held when first created.
        activityView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.jumpToActivity(getContext(), mHuoDongInfo.get_id());
            }
        });


        return activityView;
    }

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String result) {

        }

        @Override
        public void onFailure(String url, HttpException httpException, String msg) {

        }
    };

    /**
     * Holds a row's child views and is stored as the row's tag, so a reused row skips the
     * findViewById calls.
     */
    class ViewHolder {
        public RelativeLayout myattention_activity_rl, myattention_moreshop_rl;
        public TextView myattention_shopname_tv, myattention_shoptime_tv,
                myattention_shopcomment_tv, myattention_shopzan_tv,
                myattention_moreshop_tv, myattention_activity_tv;
        public ImageView myattention_shop_iv;
        public ViewGroup homepage_shopscreen_item_label_container;
        public View myattention_moreshop_view, line;
    }

    private void doClikeMoreAction() {
        // Opens the full follow list with type "activity" through MineManager.
        MineManager.jumpToMineFollow(getContext(), "activity");
    }

    private void doGoLookAction() {
        mineCollectionClickListener.onClickListener("FIND", "activity");
    }
}
