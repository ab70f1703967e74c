/*
 * Binds each bookable desk row with an optional minimum-spend note, the deposit, the name and a
 * booking button whose label and enabled state follow remaining stock. Whether the button or the
 * desk's own time window is visible depends on two period checks. The desk's
 * order_start_time/order_end_time is checked first, then the shop-wide window given to the
 * constructor. Clicks on the button reach the host through BaseQuickAdapter's child-click
 * mechanism, which is registered on every bind.
 */
package cn.zenrorio.dudumusic.adapter.seat;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.seat.DesksInfoListEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeatDesksAdapter extends BaseQuickAdapter<DesksInfoListEntity, BaseViewHolder> {

    /**
     * Shop-wide booking window. It is fixed at construction and passed to
     * TimeUtils.isBelongPeriodTime for every row.
     */
    private String shopOrderStartTime, shopOrderEndTime;


    public SeatDesksAdapter(@Nullable List<DesksInfoListEntity> data, String shopOrderStartTime, String shopOrderEndTime) {
        super(R.layout.item_booking_info, data);
        this.shopOrderStartTime = shopOrderStartTime;
        this.shopOrderEndTime = shopOrderEndTime;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DesksInfoListEntity item) {
        // BaseViewHolder.setGone(id, true) makes the view visible and false makes it GONE. Each
        // branch sets one of the two states, so a recycled row never keeps the previous item's
        // visibility.
        if (!TextUtils.isEmpty(item.getOffset_remark())) {
            helper.setText(R.id.mini_consumption, item.getOffset_remark()).setGone(R.id.mini_consumption, true);
        } else {
            helper.setGone(R.id.mini_consumption, false);
        }
        if (item.getGood_type() == 1) {
            helper.setGone(R.id.deposit_end_tv, true);
        } else {
            helper.setGone(R.id.deposit_end_tv, false);
        }

        helper.setText(R.id.deposit, BaseUtils.deleteMantissa(item.getDeposit()))
                .setText(R.id.seat_name, item.getName())
                .addOnClickListener(R.id.booking_seat);
        RTextView textView = (RTextView) helper.getView(R.id.booking_seat);
        // Zero or negative stock both count as fully booked, and the button is disabled so it
        // stops taking clicks.
        if (item.getRemaining_quantity() <= 0) {
            textView.setSelected(false);
            textView.setEnabled(false);
            textView.setText("订满");
        } else {
            textView.setSelected(true);
            textView.setEnabled(true);
            textView.setText("预订");
        }
        // For a desk with its own window, being inside that window shows the button and hides the
        // time label. Outside it but within shop hours, the desk's window is shown as text instead
        // of the button. Outside shop hours, both are hidden.
        if (!TextUtils.isEmpty(item.getOrder_start_time())) {
            if (TimeUtils.isBelongPeriodTime(item.getOrder_start_time(), item.getOrder_end_time())){//判断是否在预约时段
                helper.setGone(R.id.booking_seat, true).setGone(R.id.seat_time,false);
            }else{
                //判断商家营业时间是否能预定
                if (TimeUtils.isBelongPeriodTime(shopOrderStartTime, shopOrderEndTime)) {
                    if (!TextUtils.isEmpty(item.getOrder_start_time()) && !TextUtils.isEmpty(item.getOrder_end_time())) {
                        // Both times are formatted as HH:mm, giving a label such as "18:00 ～
                        // 22:00".
                        helper.setGone(R.id.seat_time,true).setText(R.id.seat_time, TimeUtils.getNormalDateByUTC(item.getOrder_start_time(),"HH:mm") + " ～ " + TimeUtils.getNormalDateByUTC(item.getOrder_end_time(),"HH:mm"));
                    }else{
                        helper.setGone(R.id.seat_time,false);
                    }
                    helper.setGone(R.id.booking_seat, false);
                } else {
                    helper.setGone(R.id.seat_time,false);
                    helper.setGone(R.id.booking_seat, false);
                }
            }
        } else {
            // Without a desk window, only the shop window decides whether the button shows.
            helper.setGone(R.id.seat_time,false);
            if (TimeUtils.isBelongPeriodTime(shopOrderStartTime, shopOrderEndTime)) {
                helper.setGone(R.id.booking_seat, true);
            } else {
                helper.setGone(R.id.booking_seat, false);
            }
        }
    }
}
