/*
 * One row of the home page activity list: image, name, time range, comment and like counts, and a
 * badge for whether the activity has started. setData stores the entity, click callback and row
 * position, then fills the views. Rows are reused for other entities, so each text is overwritten
 * on every bind, and the image reloads only when the entity's image list differs from the one
 * bound last. A click on the row reports type 5 with the row's position.
 */
package cn.zenrorio.dudumusic.homepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.homepage.entity.HomePageActivityEntity;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

public class HomePageActivityItemView extends LinearLayout {

    private ImageView ivImage;
    private TextView tvName, tvTime, tvCommentCount, tvLikeCount;
    private TextView tvStartStatus;
    private View blockStart;

    /**
     * Kept so a click reports the index from the most recent setData, not the one from first
     * creation.
     */
    private int position;
    private HomePageActivityEntity activityInfo;
    private ItemClickListener<View> itemClickListener;

    public HomePageActivityItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_activity_item, this);

        ivImage = (ImageView) findViewById(R.id.homepage_activity_item_img);
        tvName = (TextView) findViewById(R.id.homepage_activity_item_name);
        tvTime = (TextView) findViewById(R.id.homepage_activity_item_time);
        tvCommentCount = (TextView) findViewById(R.id.common_comment_count);
        tvLikeCount = (TextView) findViewById(R.id.common_like_count);

        tvStartStatus = (TextView) findViewById(R.id.homepage_activity_item_startstatus);
        blockStart = findViewById(R.id.homepage_activity_item_startstatus_block);
    }

    private void initData() {

    }

    /**
     * Passes the row itself as both view arguments, with the position stored by setData.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(5, v, v, position);
        }
    };

    private void initListener() {
        setOnClickListener(onClickListener);
    }

    public void setData(HomePageActivityEntity activityEntity, ItemClickListener<View> itemClickListener, int position) {
        this.activityInfo = activityEntity;
        this.itemClickListener = itemClickListener;
        this.position=position;

        initOtherView();
        initStartStatus();
    }

    private void initOtherView() {
        if (activityInfo == null) {
            return;
        }
        // The tag holds the entity's image list, compared with equals. An equal list skips the
        // reload and keeps the current bitmap.
        if (ivImage.getTag() == null || !ivImage.getTag().equals(activityInfo.getImage())) {
            ivImage.setTag(activityInfo.getImage());
            ivImage.setImageResource(R.drawable.zhanweitu);
            String url = "";
            // With a null or empty list, url stays the empty string and is still passed to the
            // loader, with the placeholder already shown.
            if (activityInfo.getImage() != null && activityInfo.getImage().size() != 0) {
                url = activityInfo.getImage().get(0);
            }
            SyncCommonLocalLoadImage.getInstance().loadNetImage(url, ivImage, 300,200, 2, 0);
        }

        tvName.setText(activityInfo.getName());
        intTime();

        // Counts are the sizes of the comment and nice lists, so 3 comments shows "3". A missing
        // info or list shows blank rather than 0.
        tvCommentCount.setText(activityInfo.getInfo() == null || activityInfo.getInfo().getComment() == null ? "" : activityInfo.getInfo().getComment().size() + "");
        tvLikeCount.setText(activityInfo.getInfo() == null || activityInfo.getInfo().getNice() == null ? "" : activityInfo.getInfo().getNice().size() + "");
    }

    private void intTime() {
        // When info is null the time text is cleared.
        if (activityInfo == null || activityInfo.getInfo() == null) {
            tvTime.setText("");
            return;
        }
        // The text is built by DateUtils from the start and end times.
        tvTime.setText(DateUtils.getShouYeShiYongData(activityInfo.getInfo().getStarttime(), activityInfo.getInfo().getEndtime()));
    }

    /**
     * 根据活动开始状态初始化
     */
    private void initStartStatus() {
        if (activityInfo == null) {
            return;
        }
        // Codes -1, 0 and 1 select started, not started and in progress. Any other value leaves
        // the badge as the previous bind set it.
        switch (activityInfo.getIsstart()) {
            case -1:
                blockStart.setBackgroundResource(R.drawable.homepage_activity_started_bg);
                tvStartStatus.setText(getResources().getString(R.string.homepage_activity_started));
                break;
            case 0:
                blockStart.setBackgroundResource(R.drawable.homepage_activity_unstart_bg);
                tvStartStatus.setText(getResources().getString(R.string.homepage_activity_unstarted));
                break;
            case 1:
                blockStart.setBackgroundResource(R.drawable.homepage_activity_isstarting_bg);
                tvStartStatus.setText(getResources().getString(R.string.homepage_activity_starting));
                break;
        }
    }
}
