/*
 * Builds one selectable item view for each theme entry inside a LinearLayout and tracks a single
 * selected theme id. A click clears the selected state of every item name, marks the clicked one
 * and stores its theme id. timeRelationTheme, given a time id, enables themes whose time list
 * contains it and disables the rest. It swaps each item's normal and disabled image and drops a
 * selection that has become disabled. Entries and item views share list positions, which is how
 * each entry is matched to its view.
 */
package cn.zenrorio.dudumusic.show.manager;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.show.entity.ThemeInfoEntity;
import cn.zenrorio.dudumusic.show.view.occupyscreen.OccupyScreenSelectThemeItemView;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：占屏主题选择管理器
 */

public class OccupyScreenThemesManager {
    private List<ThemeInfoEntity> themesInfoList;
    /**
     * Kept in the same order as themesInfoList; timeRelationTheme relies on that index match.
     */
    private ArrayList<OccupyScreenSelectThemeItemView> themesItemViewList;
    private Context context;
    private LinearLayout themesContainer;
    /**
     * When true, initData clicks the first item so a theme is selected from the start.
     */
    private boolean needSelectFirst;
    private String themeId;

    public OccupyScreenThemesManager(Context context, List<ThemeInfoEntity> themesInfoList,
                                     LinearLayout themesContainer, boolean needSelectFirst) {
        this.context = context;
        this.themesInfoList = themesInfoList;
        this.themesContainer = themesContainer;
        this.needSelectFirst = needSelectFirst;
        themesItemViewList = new ArrayList<>();
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        // With no themes the container is hidden and no item views are built, so the view list
        // stays empty.
        if (themesInfoList == null || themesInfoList.size() == 0) {
            themesContainer.setVisibility(View.GONE);
            return;
        }
        initData();
        initListener();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        for (ThemeInfoEntity info :
                themesInfoList) {
            OccupyScreenSelectThemeItemView itemView = new OccupyScreenSelectThemeItemView(context);
            itemView.setData(info);
            itemView.setOnClickListener(onClickListener);
            themesItemViewList.add(itemView);
            themesContainer.addView(itemView);
        }

        if (needSelectFirst) {
            if (themesItemViewList.size() > 0) {
                // performClick goes through onClickListener, so themeId is set just as for a user
                // tap.
                themesItemViewList.get(0).performClick();
            }
        }

    }


    /**
     * 根据时间关联主题
     */
    public void timeRelationTheme(String time_id){
        if (themesInfoList == null) {
            return;
        }
        // Index into themesItemViewList, moved forward in step with each theme entry.
        int t =0;
        for (ThemeInfoEntity info :
                themesInfoList) {
            if(info.getTimes().contains(time_id)){
                themesItemViewList.get(t).setEnabled(true);
                // Enabled themes show their normal image at 40 by 40 dp; disabled ones show
                // getDis_img below.
                BaseUtil.loadImage(info.getImg(), themesItemViewList.get(t).getThemeImageView(), CommonUtil.dip2px(context, 40), CommonUtil.dip2px(context, 40));
            }else{
                themesItemViewList.get(t).setEnabled(false);
                themesItemViewList.get(t).getTvThemeName().setSelected(false);
                // Clears the stored selection only if the disabled item is the one selected.
                if (themeId != null && themeId.equals(themesItemViewList.get(t).getThemeId())) {
                    themeId = null;
                }
                BaseUtil.loadImage(info.getDis_img(), themesItemViewList.get(t).getThemeImageView(), CommonUtil.dip2px(context, 40), CommonUtil.dip2px(context, 40));
            }
            t ++;
        }
    }

    /**
     * 初始化监听器
     */
    public void initListener() {
        return;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (OccupyScreenSelectThemeItemView entity :
                    themesItemViewList
                    ) {
                // Deselecting every item first keeps at most one name marked as selected.
                entity.getTvThemeName().setSelected(false);
            }
            OccupyScreenSelectThemeItemView itemView = (OccupyScreenSelectThemeItemView) view;
            itemView.getTvThemeName().setSelected(true);
            themeId = itemView.getThemeId();
        }
    };

    /**
     * Null until a theme has been clicked, and again after the selected theme is disabled.
     */
    public String getThemeId() {
        return themeId;
    }

    public ArrayList<OccupyScreenSelectThemeItemView> getThemesItemViewList() {
        return themesItemViewList;
    }
}
