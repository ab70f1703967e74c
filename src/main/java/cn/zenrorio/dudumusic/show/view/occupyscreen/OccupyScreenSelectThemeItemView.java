/*
 * Renders one theme choice as an icon and a name, filled from a ThemeInfoEntity through setData.
 * Every constructor runs init, which inflates the item layout into this LinearLayout and finds
 * both child views, so setData can be called as soon as the view exists. The entity is kept after
 * setData so getThemeId can later report which theme this item shows.
 */
package cn.zenrorio.dudumusic.show.view.occupyscreen;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.entity.ThemeInfoEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;

/**
 * @description :选择占屏Theme列表项视图
 */

public class OccupyScreenSelectThemeItemView extends LinearLayout implements ViewInit {

    private TextView tvThemeName;
    private ImageView themeImageView;
    /**
     * Holds the entity from the last setData call and stays null until the first one.
     */
    private ThemeInfoEntity themeInfo;

    public OccupyScreenSelectThemeItemView(Context context) {
        super(context);
        init();
    }

    public OccupyScreenSelectThemeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OccupyScreenSelectThemeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OccupyScreenSelectThemeItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.occupy_screen_theme_select_item, this);
        themeImageView = (ImageView) findViewById(R.id.select_theme_img);
        tvThemeName = (TextView) findViewById(R.id.select_theme_name);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    //外部控制视图数据
    public void setData(ThemeInfoEntity themeInfo) {
        this.themeInfo = themeInfo;

        this.tvThemeName.setText(themeInfo.getName());
        // Both the requested width and the requested height are 40 dp, turned into pixels for the
        // current screen density by CommonUtil.dip2px.
        BaseUtil.loadImage(themeInfo.getImg(), this.themeImageView, CommonUtil.dip2px(this.getContext(), 40), CommonUtil.dip2px(this.getContext(), 40));
    }

    public TextView getTvThemeName() {
        return tvThemeName;
    }
    public ImageView getThemeImageView(){
        return themeImageView;
    }

    /**
     * Reads from the stored entity, so calling this before setData throws a NullPointerException.
     */
    public String getThemeId(){
        return  themeInfo.getId();
    }
}
