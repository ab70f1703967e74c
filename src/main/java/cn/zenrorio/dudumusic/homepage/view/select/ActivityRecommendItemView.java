/*
 * A recommended-activity tile: it inflates an image, title and date view, and setData loads the
 * first image at 100 dp square and sets the title. A tap on the tile opens the activity through
 * HomePageManager using keyId, or _id when keyId is empty.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.homepage.entity.HomePageActivityEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;

/***
 * 活动推荐item
 */
public class ActivityRecommendItemView extends LinearLayout implements ViewInit {

    /**
     * Null until setData is called with a non-null entity. The click listener reads it without a
     * check, so the tile must be bound before it can be tapped.
     */
    private HomePageActivityEntity activityEntity;
    private ImageView activityImage;
    private TextView activityTitle;
    private TextView activityDate;

    public ActivityRecommendItemView(Context context) {
        super(context);
        init();
    }

    public ActivityRecommendItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActivityRecommendItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ActivityRecommendItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // Inflating with this view as the root puts the layout's children inside the tile, so the
        // lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_view_activity_recommend, this);
        activityImage = findViewById(R.id.item_activity_recommend_img);
        activityTitle = findViewById(R.id.item_activity_recommend_title);
        activityDate = findViewById(R.id.item_activity_recommend_date);
    }

    @Override
    public void initListener() {
        // The listener reads activityEntity when the tap happens, not when it is attached, so it
        // always uses the latest entity bound.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageManager.activityJumpManager(
                        StringUtil.isEmpty(activityEntity.getKeyId()) ? activityEntity.get_id()
                                : activityEntity.getKeyId(), getContext());
            }
        });
    }

    @Override
    public void initData() {
    }

    public void setData(HomePageActivityEntity activityEntity) {
        // A null entity is ignored, which leaves the previous entity, image and title in place.
        if (activityEntity == null) {
            return;
        }
        this.activityEntity = activityEntity;
        // BaseUtil.getFirstImage picks the image from the entity's list; its big-image URL is then
        // loaded at 100 by 100 dp with a placeholder.
        String firstImage = BaseUtil.getFirstImage(activityEntity.getImage());
        BaseUtil.setNetImage(activityImage, BaseUtil.getBigImg(firstImage), CommonUtil.dip2px(getContext(), 100),
                CommonUtil.dip2px(getContext(), 100), R.drawable.zhanweitu);
        activityTitle.setText(activityEntity.getName());
    }
}
