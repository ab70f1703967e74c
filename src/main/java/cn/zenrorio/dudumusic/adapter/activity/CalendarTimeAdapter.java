/*
 * Shows a list of time strings and marks one position as selected. The row whose adapter position
 * equals selectPosition gets a visible select image and darker text; every other row hides the
 * image and uses lighter text.
 */
package cn.zenrorio.dudumusic.adapter.activity;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CalendarTimeAdapter extends BaseQuickAdapter<String , BaseViewHolder> {
    private int selectPosition;
    public CalendarTimeAdapter(@Nullable List<String> data,int pos) {
        super(R.layout.item_calendar_time, data);
        selectPosition = pos;
    }

    /**
     * This only stores the index. Rows keep their old look until they are rebound, so the adapter
     * has to be notified afterwards for the change to show.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override protected void convert(@NonNull BaseViewHolder holder , String s) {
        holder.setText(R.id.calendar_time ,s);
        if (holder.getAdapterPosition() == selectPosition){
            holder.setGone(R.id.select_iv ,true)
                    .setTextColor(R.id.calendar_time , Color.parseColor("#CC000000"));
        }else{
            holder.setGone(R.id.select_iv ,false)
                    .setTextColor(R.id.calendar_time , Color.parseColor("#8E000000"));
        }
    }
}
