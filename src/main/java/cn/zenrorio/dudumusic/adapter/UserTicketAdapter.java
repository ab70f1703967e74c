/*
 * Binds each TicketEntity to an item_user_ticket row. It fills the ticket name, code, apply date
 * and shop name behind fixed Chinese labels and loads the ticket image with a default drawable. A
 * status badge, together with the go-comment block, is then styled from the entity's status and
 * status description. Taps on the go-comment view reach the host screen as child clicks, because
 * convert registers that view with addOnClickListener.
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.TicketEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserTicketAdapter extends BaseQuickAdapter<TicketEntity, BaseViewHolder> {
    public UserTicketAdapter(@Nullable List<TicketEntity> data) {
        super(R.layout.item_user_ticket, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TicketEntity item) {
        helper.setText(R.id.voucher_name_tv, item.getTicket_name())
                .setText(R.id.voucher_order_num_tv, "订单编号：" + item.getTicket_code())
                .setText(R.id.voucher_show_time_tv, "演出时间：" + item.getApply_date())
                .setText(R.id.voucher_show_address_tv, "演出场馆：" + item.getShop_name())
                .addOnClickListener(R.id.ticket_list_item_go_comment);
        ViewUtil.loadImg(mContext, item.getTicket_image(), (ImageView) helper.getView(R.id.voucher_image_iv) , R.drawable.find_banner_default);
        RTextView statusTv = helper.getView(R.id.voucher_status_tv);
        // Every bind first resets the go-comment block with setGone(..., true), so its state never
        // carries over from a recycled row. Only statuses 0, 1 and 2 with a non-empty description
        // pass false instead, and any other case keeps the reset state.
        helper.setGone(R.id.ticket_list_item_go_comment_block, true);
        // A null or empty status_desc hides the badge and skips the status switch, so the badge
        // color is not touched.
        if (!TextUtils.isEmpty(item.getStatus_desc())) {
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText(item.getStatus_desc());
            // Statuses 0, 1 and 2 each get their own badge color, and status 2 uses a
            // half-transparent grey. Any other value leaves the badge color unchanged.
            switch (item.getStatus()) {
                case 0:
                    statusTv.getHelper().setBackgroundColorNormal(Color.parseColor("#61BEC0"));
                    helper.setGone(R.id.ticket_list_item_go_comment_block, false);
                    break;
                case 1:
                    statusTv.getHelper().setBackgroundColorNormal(Color.parseColor("#C0BDBD"));
                    helper.setGone(R.id.ticket_list_item_go_comment_block, false);
                    break;
                case 2:
                    statusTv.getHelper().setBackgroundColorNormal(Color.parseColor("#80C3C3C3"));
                    helper.setGone(R.id.ticket_list_item_go_comment_block, false);
                    break;
            }
        } else {
            statusTv.setVisibility(View.GONE);
        }

    }
}
