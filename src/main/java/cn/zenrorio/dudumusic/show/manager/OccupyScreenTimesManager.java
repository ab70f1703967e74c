/*
 * Builds one selectable item view for each duration entry and keeps a single selected time.
 * Clicking an item marks its button selected and records the item's price and time id. It then
 * passes the price to the window view's selectPriceManager and has the theme selector's manager
 * enable only themes tied to that time. With needSelectFirst, the first item is clicked during
 * construction, so the window view and theme selector must be ready by then.
 */
package cn.zenrorio.dudumusic.show.manager;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.show.entity.TimeInfoEntity;
import cn.zenrorio.dudumusic.show.view.occupyscreen.OccupyScreenSelectThemeView;
import cn.zenrorio.dudumusic.show.view.occupyscreen.OccupyScreenSelectTimeItemView;
import cn.zenrorio.dudumusic.show.view.occupyscreen.OccupyScreenWindowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：占屏时间选择管理器
 */

public class OccupyScreenTimesManager {
    private List<TimeInfoEntity> timesInfoList;
    private ArrayList<OccupyScreenSelectTimeItemView> timesItemViewList;
    private Context context;
    private LinearLayout timesContainer;
    private boolean needSelectFirst;
    /**
     * Stays 0 and timeId stays null until an item is clicked.
     */
    private double price;
    private String timeId;
    private OccupyScreenWindowView occupyScreenWindowView;
    private OccupyScreenSelectThemeView selectThemeView;
    public OccupyScreenTimesManager(OccupyScreenWindowView occupyScreenWindowView, Context context,OccupyScreenSelectThemeView selectThemeView,  List<TimeInfoEntity> timesInfoList,
                                    LinearLayout timesContainer, boolean needSelectFirst) {
        this.occupyScreenWindowView = occupyScreenWindowView;
        this.context = context;
        this.selectThemeView = selectThemeView;
        this.timesInfoList = timesInfoList;
        this.timesContainer = timesContainer;
        this.needSelectFirst = needSelectFirst;
        timesItemViewList = new ArrayList<>();
        // init runs after every field is assigned, because a first click made there uses both the
        // window view and the theme selector.
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        // With no durations the container is hidden and no item views or selection are created.
        if (timesInfoList == null || timesInfoList.size() == 0) {
            timesContainer.setVisibility(View.GONE);
            return;
        }
        initData();
        initListener();
    }

    /**
     * 初始化数据
     */
    public void initData() {

        for (TimeInfoEntity info :
                timesInfoList) {
            OccupyScreenSelectTimeItemView itemView = new OccupyScreenSelectTimeItemView(context);
            itemView.setData(info);
            itemView.setOnClickListener(onClickListener);
            timesItemViewList.add(itemView);
            timesContainer.addView(itemView);
        }

        if (needSelectFirst) {
            if (timesItemViewList.size() > 0) {
                // performClick runs onClickListener, so price, time id and theme availability are
                // set as for a tap.
                timesItemViewList.get(0).performClick();
            }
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
            for (OccupyScreenSelectTimeItemView entity :
                    timesItemViewList
                    ) {
                // Deselecting every button first keeps at most one time selected.
                entity.getBtnTime().setSelected(false);
            }
            OccupyScreenSelectTimeItemView itemView = (OccupyScreenSelectTimeItemView) view;
            itemView.getBtnTime().setSelected(true);
            price = itemView.getPrice();
            timeId = itemView.getTimeId();

            occupyScreenWindowView.selectPriceManager(price);
            // Calls through the theme selector each time, so its manager must exist before any
            // time is clicked.
            selectThemeView.getOccupyScreenThemesManager().timeRelationTheme(itemView.getTimeId());

        }
    };

    /**
     * Returns 0 before any time has been selected.
     */
    public double getSelectedPrice() {
        return price;
    }

    public ArrayList<OccupyScreenSelectTimeItemView> getTimesItemViewList() {
        return timesItemViewList;
    }

    public String getTimeId() {
        return timeId;
    }
}
