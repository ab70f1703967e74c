/*
 * Hosts the list of selectable themes. Construction inflates a layout and finds its container
 * LinearLayout once. setData then hands that container and the entity's theme list to a new
 * OccupyScreenThemesManager. The manager is reachable through getOccupyScreenThemesManager, which
 * returns null until setData has run.
 */
package cn.zenrorio.dudumusic.show.view.occupyscreen;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.entity.OccupyScreenThemesEntity;
import cn.zenrorio.dudumusic.show.manager.OccupyScreenThemesManager;

/**
 * @description :占屏Theme选择视图
 */

public class OccupyScreenSelectThemeView extends LinearLayout implements ViewInit {

    /**
     * Found once in initView and passed to each manager that setData creates.
     */
    private LinearLayout themeContainer;

    private OccupyScreenThemesManager occupyScreenThemesManager;

    public OccupyScreenSelectThemeView(Context context) {
        super(context);
        init();
    }

    public OccupyScreenSelectThemeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OccupyScreenSelectThemeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OccupyScreenSelectThemeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_occupy_screen_theme_select, this);
        this.themeContainer = (LinearLayout) findViewById(R.id.occupy_screen_theme_select_container);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    //外部控制视图数据
    public void setData(OccupyScreenThemesEntity occupyScreenThemes){
        // Each call builds a fresh manager on the same container and replaces the stored
        // reference. A caller that fetched the earlier manager through the getter still holds the
        // old instance.
        this.occupyScreenThemesManager = new OccupyScreenThemesManager(this.getContext(),occupyScreenThemes.getThemes(),this.themeContainer,true);
    }

    public OccupyScreenThemesManager getOccupyScreenThemesManager() {
        return occupyScreenThemesManager;
    }
}
