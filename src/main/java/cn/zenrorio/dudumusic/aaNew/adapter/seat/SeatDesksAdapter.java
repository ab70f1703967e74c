/*
 * RecyclerView adapter that fills one item_booking_info row per DesksInfoListEntity: an optional
 * minimum-spend remark, the deposit text, the seat name and a booking button. The button's enabled
 * state and label come from the remaining quantity. Whether the button or a time-range label is
 * shown comes from TimeUtils.isBelongPeriodTime, checked first on the seat's own order times and
 * then on the shop-wide times given to the constructor. Taps on the button reach the host through
 * the adapter's child-click listener.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.seat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.seat.DesksInfoListEntity;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeatDesksAdapter extends BaseQuickAdapter<DesksInfoListEntity, BaseViewHolder> {
    /**
     * Shop-wide order window, fixed at construction. It is consulted only when the seat's own
     * window check fails or the seat has no start time.
     */
    private String shopOrderStartTime;
    private String shopOrderEndTime;

    public SeatDesksAdapter(@Nullable List<DesksInfoListEntity> data, String shopOrderStartTime, String shopOrderEndTime) {
        super(R.layout.item_booking_info, data);
        this.shopOrderStartTime = shopOrderStartTime;
        this.shopOrderEndTime = shopOrderEndTime;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DesksInfoListEntity item) {
        // 信用最低消费 offset_remark
        if (!TextUtils.isEmpty(item.getOffset_remark())) {
            // In this BaseViewHolder, setGone's boolean means "visible". Both branches set it
            // because row views are recycled and would otherwise keep the previous item's state.
            helper.setText(R.id.mini_consumption, item.getOffset_remark()).setGone(R.id.mini_consumption, true);
        } else {
            helper.setGone(R.id.mini_consumption, false);
        }
        // 订金
        // Good_type==1
        if (item.getGood_type() == 1) {
            // Only good_type 1 gets the "起" suffix, so a deposit of 100 reads "¥100起" for that
            // type and "¥100" for any other.
            helper.setText(R.id.deposit, "¥" + item.getDeposit() + "起");// 餐位费
        } else {
            helper.setText(R.id.deposit, "¥" + item.getDeposit());// 餐位费
        }
        // addOnClickListener makes booking_seat taps go to the host's item-child-click listener
        // instead of being handled here.
        helper.setText(R.id.seat_name, item.getName()).addOnClickListener(R.id.booking_seat);
        RTextView bookingSeat = (RTextView) helper.getView(R.id.booking_seat);
        // 餐位剩余数量 remaining_quantity
        if (item.getRemaining_quantity() <= 0) {  //餐位订满
            bookingSeat.setSelected(false);
            bookingSeat.setEnabled(false);
            bookingSeat.setText("订满");
        } else {
            bookingSeat.setSelected(true);
            bookingSeat.setEnabled(true);
            bookingSeat.setText("预订");
        }
        // 订位时间段
        if (!TextUtils.isEmpty(item.getOrder_start_time())) {
            // When the seat's own window passes, the button shows and the time label hides.
            // Otherwise the button hides, and the time label shows only if the shop window passes
            // and both seat times are non-empty, formatted as "HH:mm ～ HH:mm".
            if (TimeUtils.isBelongPeriodTime(item.getOrder_start_time(), item.getOrder_end_time())) {
                helper.setGone(R.id.booking_seat, true).setGone(R.id.seat_time, false);
            } else {
                if (TimeUtils.isBelongPeriodTime(shopOrderStartTime, shopOrderEndTime) && !TextUtils.isEmpty(item.getOrder_start_time()) && !TextUtils.isEmpty(item.getOrder_end_time())) {
                    helper.setGone(R.id.seat_time, true).setText(R.id.seat_time, TimeUtils.getNormalDateByUTC(item.getOrder_start_time(), "HH:mm") + " ～ " + TimeUtils.getNormalDateByUTC(item.getOrder_end_time(), "HH:mm"));
                } else {
                    helper.setGone(R.id.seat_time, false);
                }
                helper.setGone(R.id.booking_seat, false);
            }
        } else {
            // With no seat start time, the time label is always hidden and the button depends only
            // on the shop window.
            helper.setGone(R.id.seat_time, false);
            // 餐厅营业时间
            if (TimeUtils.isBelongPeriodTime(shopOrderStartTime, shopOrderEndTime)) {
                helper.setGone(R.id.booking_seat, true);
            } else {
                helper.setGone(R.id.booking_seat, false);
            }
        }
    }
}
