/*
 * Shows a bottom dialog that lists time strings and lets the user pick one. The chosen index goes
 * back through SelectTime when the join button is tapped. onCreateView finds the views, and
 * setUiBeforeShow builds the adapter and listeners, so it depends on onCreateView having run
 * first. Cancel closes the dialog without calling back.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.activity.CalendarTimeAdapter;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.MaxHeightRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class JoinCalendarDialog extends BottomBaseDialog {


    private CustomTextView cancel;
    private MaxHeightRecyclerView calendarTimeRv;
    private CalendarTimeAdapter calendarTimeAdapter;
    /**
     * Starts at 0, so tapping join without picking anything reports the first time. Because it is
     * a field, it keeps its value if the dialog is shown again, and the new adapter starts from
     * that same selection.
     */
    private int selectPosition = 0;
    private List<String> calendarTimeList;
    private CustomTextView joinCalendar;

    private SelectTime selectTime;


    public JoinCalendarDialog(Context context, List<String> calendarTimeList, SelectTime selectTime) {
        super(context);
        this.calendarTimeList = calendarTimeList;
        this.selectTime = selectTime;
    }


    @Override
    public View onCreateView() {
        View contentView = View.inflate(mContext, R.layout.dialog_join_calendar, null);
        cancel = contentView.findViewById(R.id.cancel);
        calendarTimeRv = contentView.findViewById(R.id.calendar_time_rv);
        joinCalendar = contentView.findViewById(R.id.join_calendar);
        return contentView;
    }

    @Override
    public void setUiBeforeShow() {
        calendarTimeAdapter = new CalendarTimeAdapter(calendarTimeList, selectPosition);
        calendarTimeRv.setLayoutManager(new LinearLayoutManager(mContext));
        calendarTimeAdapter.bindToRecyclerView(calendarTimeRv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        joinCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the index into calendarTimeList, not the string, so the caller must
                // resolve it against the list it passed in.
                selectTime.selectTime(selectPosition);
                dismiss();
            }
        });
        calendarTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already selected does nothing. Otherwise the adapter
                // gets the new index and rebinds every row, so both the old and new highlights
                // redraw.
                if (position != selectPosition) {
                    selectPosition = position;
                    calendarTimeAdapter.setSelectPosition(selectPosition);
                    calendarTimeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public interface SelectTime {
        void selectTime(int selectPosition);
    }
}
