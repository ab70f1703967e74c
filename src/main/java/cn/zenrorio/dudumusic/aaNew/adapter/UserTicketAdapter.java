/*
 * Binds each user ticket to a row with its name, code, show time, venue, status text and image. It
 * then colors the status badge and toggles the comment block from the numeric status. The comment
 * button is registered as a child click for the host.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.TicketEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 用户门票适配器
 */

public class UserTicketAdapter extends BaseQuickAdapter<TicketEntity, BaseViewHolder> {
    public UserTicketAdapter(@Nullable List<TicketEntity> data) {
        super(R.layout.item_user_ticket, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TicketEntity item) {
        // The ticket code is formatted through the order_num string resource. The image falls back
        // to find_banner_default.
        helper.setText(R.id.voucher_name_tv,item.getTicket_name())
                .setText(R.id.voucher_order_num_tv, mContext.getResources().getString(R.string.order_num,item.getTicket_code()))
                .setText(R.id.voucher_show_time_tv,"演出时间："+item.getApply_date())
                .setText(R.id.voucher_show_address_tv,"演出场馆："+item.getShop_name())
                .setText(R.id.voucher_status_tv,item.getStatus_desc())
                .addOnClickListener(R.id.ticket_list_item_go_comment);
        ViewUtil.loadImg(mContext,item.getTicket_image(),(ImageView) helper.getView(R.id.voucher_image_iv),R.drawable.find_banner_default);

        RTextView statusTv = helper.getView(R.id.voucher_status_tv);
        // Statuses 0 and 2 hide the comment block and differ only in badge color; only status 1
        // shows it. Any other value changes neither, so a recycled row keeps its earlier badge
        // color and block visibility.
        switch (item.getStatus()) {
            case 0:
                statusTv.getHelper().setBackgroundColorNormal(Color.parseColor("#61BEC0"));
                helper.setGone(R.id.ticket_list_item_go_comment_block,false);
                break;
            case 1:
                statusTv.getHelper().setBackgroundColorNormal(Color.parseColor("#C0BDBD"));
                helper.setGone(R.id.ticket_list_item_go_comment_block,true);
                break;
            case 2:
                statusTv.getHelper().setBackgroundColorNormal(Color.parseColor("#80C3C3C3"));
                helper.setGone(R.id.ticket_list_item_go_comment_block,false);
                break;
        }
    }
}
