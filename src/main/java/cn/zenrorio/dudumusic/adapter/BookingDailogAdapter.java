/*
 * Binds each ticket in the list to one button showing its start date and time, and styles the
 * button by the ticket's status. A status of "1" gets a gray background with black text; any other
 * status, null included, gets the unbooking background with light gray text.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.TicketInfoDomain;
import cn.zenrorio.dudumusic.utils.DateUtils;

import java.util.List;

public class BookingDailogAdapter<T> extends MyBaseAdapter<TicketInfoDomain> {

    private TicketInfoDomain mTicketInfoDomain;

    public BookingDailogAdapter(Context mContext, List<TicketInfoDomain> list, Activity activity) {
        super(mContext, list, activity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dailog_booking,null);

            viewHolder = new ViewHolder();

            viewHolder.item_dailogbooking_btn = (Button) convertView.findViewById(R.id.item_dailogbooking_btn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        if (list.size()!=0) {
            mTicketInfoDomain = list.get(position);

            // The label is DateUtils.getMandY of the start date, a space, then DateUtils.getTime
            // of the same date; the start date must not be null.
            String str = DateUtils.getMandY(mTicketInfoDomain.getStartdate().toString())+" "+DateUtils.getTime(mTicketInfoDomain.getStartdate().toString());

            viewHolder.item_dailogbooking_btn.setText(str);

            // The null check comes first so a missing status takes the unbooking style instead of
            // throwing.
            if (mTicketInfoDomain.getStatus() != null && mTicketInfoDomain.getStatus().equals("1")) {

                viewHolder.item_dailogbooking_btn.setBackgroundResource(R.drawable.corners_yuanjiao_gray1);
                viewHolder.item_dailogbooking_btn.setTextColor( Color.BLACK);
            }else {

                viewHolder.item_dailogbooking_btn.setBackgroundResource(R.drawable.unbooking);
                viewHolder.item_dailogbooking_btn.setTextColor( Color.LTGRAY);

            }

        }

        return convertView;
    }

    /**
     * Caches the row's only button so a recycled view is rebound without findViewById.
     */
    class ViewHolder {

        public Button item_dailogbooking_btn;
    }
}
