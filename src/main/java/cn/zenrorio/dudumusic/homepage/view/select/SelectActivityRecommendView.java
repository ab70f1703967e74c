/*
 * Lists activity recommendations as ActivityRecommendItemView children built from a
 * SelectActivityEntity given to setData. Item views are cached by position in activityItemViews
 * and reused on later binds. The whole section hides itself when there are no items.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.HomePageCommonAction;
import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.HomePageActivityEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.homepage.entity.SelectActivityEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.BaseUtil;

import java.util.ArrayList;

public class SelectActivityRecommendView extends LinearLayout implements HomePageCommonAction, ViewInit {

    private LinearLayout container;
    private SelectActivityEntity activityEntities;
    /**
     * Created in every constructor before init, so setData can always index into it.
     */
    private ArrayList<ActivityRecommendItemView> activityItemViews;

    public SelectActivityRecommendView(Context context) {
        super(context);
        activityItemViews = new ArrayList<>();
        init();
    }

    public SelectActivityRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        activityItemViews = new ArrayList<>();
        init();
    }

    public SelectActivityRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activityItemViews = new ArrayList<>();
        init();
    }

    public SelectActivityRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        activityItemViews = new ArrayList<>();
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
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_activity_recommend, this);
        container = findViewById(R.id.activity_recommend_select_container);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setData(HomePageBaseEntity baseEntity, int position, HomePageAdapter adapter) {
        activityEntities = (SelectActivityEntity) baseEntity;
        // A null or empty item list hides the whole section; a later bind with items shows it
        // again.
        if (activityEntities.getItem() == null || activityEntities.getItem().size() == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        int index = 0;
        // Removing the children before re-adding lets cached item views be attached again, since a
        // view that still has a parent cannot be added.
        container.removeAllViews();
        for (HomePageActivityEntity entity : activityEntities.getItem()) {
            ActivityRecommendItemView itemView = getActivityRecommendItemView(index++);
            itemView.setData(entity);
            container.addView(itemView);
        }
        // After the loop, index equals the item count, so the pre-decrement passes the last
        // position used. For example, three items leave index at 3, and 2 is passed to the helper
        // along with the cache.
        BaseUtil.clearNoUseCache(--index, activityItemViews);
    }

    private ActivityRecommendItemView getActivityRecommendItemView(int index) {
        ActivityRecommendItemView itemView;
        // Callers ask for positions in order from 0, so when the cache is no longer than the
        // index, the new view is appended exactly at that position.
        if (activityItemViews.size() <= index) {
            itemView = new ActivityRecommendItemView(getContext());
            activityItemViews.add(itemView);
        } else {
            itemView = activityItemViews.get(index);
        }
        return itemView;
    }

}
