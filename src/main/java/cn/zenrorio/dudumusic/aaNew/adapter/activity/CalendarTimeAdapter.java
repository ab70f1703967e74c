/*
 * Lists calendar time strings and marks the one at selectPosition by showing its select icon and
 * darkening its text. All other rows hide the icon and use lighter text.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.activity;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @Description: 活动日历时间适配器
 */
public class CalendarTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Compared with each row's adapter position; a value outside the list range leaves every row
     * unselected.
     */
    private int selectPosition;

    public CalendarTimeAdapter(@Nullable List<String> data,int selectPosition) {
        super(R.layout.item_calendar_time, data);
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.calendar_time, item);
        // In BaseViewHolder, setGone(id, true) makes the view VISIBLE and false makes it GONE, so
        // only the selected row shows the icon.
        if (helper.getAdapterPosition() == selectPosition){
            helper.setGone(R.id.select_iv,true)
                    .setTextColor(R.id.calendar_time,Color.parseColor("#CC000000"));
        }else {
            helper.setGone(R.id.select_iv,false)
                    .setTextColor(R.id.calendar_time,Color.parseColor("#8E000000"));
        }
    }

    /**
     * 设置选择的位置
     * @param selectPosition 选中项的位置
     */
    public void setSelectPosition(int selectPosition) {
        // This only stores the index. Rows redraw with the new selection only after the caller
        // notifies the adapter of a change.
        this.selectPosition = selectPosition;
    }
}
