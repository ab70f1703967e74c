/*
 * Renders one duration option as a time label and a price label, filled from a TimeInfoEntity
 * through setData. Construction inflates the item layout and finds both TextViews. The stored
 * entity then answers getPrice and getTimeId, so both getters need setData to have run first.
 */
package cn.zenrorio.dudumusic.show.view.occupyscreen;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.entity.TimeInfoEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;

public class OccupyScreenSelectTimeItemView extends LinearLayout implements ViewInit {

    /**
     * Exposed through getBtnTime so outside code can act on the time label directly.
     */
    private TextView btnTime;
    private TextView tvPrice;
    private TimeInfoEntity timeInfo;

    public OccupyScreenSelectTimeItemView(Context context) {
        super(context);
        init();
    }

    public OccupyScreenSelectTimeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OccupyScreenSelectTimeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OccupyScreenSelectTimeItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.occupy_screen_time_select_item, this);
        this.btnTime = (TextView) findViewById(R.id.select_time);
        this.tvPrice  = (TextView) findViewById(R.id.select_time_price);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    //外部控制视图数据
    public void setData(TimeInfoEntity timeInfo){
        this.timeInfo  =timeInfo;
        // The time value goes through BaseUtil.removeMantissa and then gets an "s" suffix
        // appended.
        this.btnTime.setText(BaseUtil.removeMantissa(timeInfo.getTime())+"s");
        // The price follows the yuan sign in its default string form. No rounding or fixed decimal
        // formatting is applied here.
        this.tvPrice.setText("¥"+timeInfo.getPrice());
    }

    public TextView getBtnTime(){
        return btnTime;
    }
    /**
     * Reads from the entity given to setData and throws a NullPointerException if called before
     * it.
     */
    public double getPrice(){
        return timeInfo.getPrice();
    }
    public String getTimeId(){
        return timeInfo.getId();
    }
}
