/*
 * Hosts the list of selectable durations and connects it to the window view and the theme
 * selection view. Construction inflates the layout and finds the container. setData builds an
 * OccupyScreenTimesManager from the entity's times, that container, this view's context and both
 * companion views. getTimesManager returns that manager, or null before setData.
 */
package cn.zenrorio.dudumusic.show.view.occupyscreen;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.entity.OccupyScreenTimesEntity;
import cn.zenrorio.dudumusic.show.manager.OccupyScreenTimesManager;

/**
 * @description :占屏Time选择视图
 */

public class OccupyScreenSelectTimeView extends LinearLayout implements ViewInit {

    /**
     * Set in initView and handed to the manager on each setData call.
     */
    private LinearLayout timeContainer;

    private OccupyScreenTimesManager occupyScreenTimesManager;

    public OccupyScreenSelectTimeView(Context context) {
        super(context);
        init();
    }

    public OccupyScreenSelectTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OccupyScreenSelectTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OccupyScreenSelectTimeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_occupy_screen_time_select, this);
        this.timeContainer = (LinearLayout) findViewById(R.id.occupy_screen_time_select_container);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    //外部控制视图数据
    public void setData(OccupyScreenWindowView occupyScreenWindowView,OccupyScreenTimesEntity occupyScreenTimesEntity,OccupyScreenSelectThemeView occupyScreenSelectThemeView){
        // Each call drops the reference to the previous manager and builds a new one on the same
        // container.
        this.occupyScreenTimesManager = new OccupyScreenTimesManager(occupyScreenWindowView,this.getContext(),occupyScreenSelectThemeView,occupyScreenTimesEntity.getTimes(),this.timeContainer,true);
    }

    public OccupyScreenTimesManager getTimesManager(){
        return occupyScreenTimesManager;
    }
}
