/*
 * Binds each voucher to the shared item_coupon layout in its voucher form: the voucher section is
 * shown and the price and full-reduction parts are hidden. Text and image are filled on every
 * bind. The numeric status then picks the colors, the background, donate visibility and whether
 * delete is enabled. The donate button, whole row and delete area are registered as child clicks
 * for the host.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.VoucherEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 用户抵价券适配器
 */
public class UserVoucherAdapter extends BaseQuickAdapter<VoucherEntity, BaseViewHolder> {
    public UserVoucherAdapter(@Nullable List<VoucherEntity> data) {
        super(R.layout.item_coupon, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VoucherEntity item) {
        // Donate is first shown or set to gone from the donation flag; the status switch below may
        // override this.
        helper.setGone(R.id.voucher_layout,true)
                .setGone(R.id.price_layout,false)
                .setGone(R.id.full_reduction_tv,false)
                .setText(R.id.coupon_name_tv,item.getVoucher_name())
                .setText(R.id.voucher_number_tv,mContext.getResources().getString(R.string.exchange_num,item.getIssue_no()))
                .setText(R.id.coupon_time_tv,"适用时间："+item.getApply_date())
                .setText(R.id.coupon_shop_tv,"适用现场："+item.getApply_shop_name())
                .setText(R.id.coupon_status_tv,item.getStatus_title())
                .setGone(R.id.donate_tv,item.isIs_allow_donation())
                .addOnClickListener(R.id.donate_tv) //赠送
                .addOnClickListener(R.id.main)
                .addOnClickListener(R.id.delete_layout); //删除
        ViewUtil.loadImg(mContext,item.getVoucher_image(),(ImageView) helper.getView(R.id.voucher_iv),R.drawable.find_banner_default);
        // Status values other than 0, 1, 2 and -1 skip the switch and keep the recycled row's
        // colors and button states.
        switch (item.getStatus()) {
            case 0:
                helper.setGone(R.id.coupon_status_tv,true);
                // A usable voucher gets the vip background and gold name when the vip flag is set,
                // and otherwise the general background and dark name. Its status text is gold
                // either way.
                if (item.isIs_yinhe_vip_ticket()) {
                    helper.setTextColor(R.id.coupon_name_tv,Color.parseColor("#d6ab01")).setTextColor(R.id.coupon_shop_tv,Color.parseColor("#707070")).setTextColor(R.id.coupon_status_tv,Color.parseColor("#d6ab01")).setTextColor(R.id.coupon_time_tv,Color.parseColor("#707070")).setBackgroundRes(R.id.coupon_bg_layout,R.drawable.bg_vip_coupon);
                } else {
                    helper.setTextColor(R.id.coupon_name_tv,Color.parseColor("#333333")).setTextColor(R.id.coupon_shop_tv,Color.parseColor("#707070")).setTextColor(R.id.coupon_status_tv,Color.parseColor("#d6ab01")).setTextColor(R.id.coupon_time_tv,Color.parseColor("#707070")).setBackgroundRes(R.id.coupon_bg_layout,R.drawable.bg_general_coupon);
                }
                // setVisible(false) makes the button INVISIBLE rather than GONE, so in this state
                // it keeps its space in the row.
                if (item.isIs_allow_donation()){
                    helper.setVisible(R.id.donate_tv,true).addOnClickListener(R.id.donate_tv);
                }else {
                    helper.setVisible(R.id.donate_tv,false);
                }
                //删除不可用
                helper.setEnabled(R.id.delete_layout,false).getView(R.id.delete_layout).setSelected(false);
                break;
            case -1:
            case 1:
            case 2:
                // Statuses -1, 1 and 2 share one greyed look with the expired background. Donate
                // is removed with GONE, and delete is enabled and selected.
                helper.setTextColor(R.id.coupon_name_tv,Color.parseColor("#adadad")).setTextColor(R.id.coupon_shop_tv,Color.parseColor("#adadad")).setTextColor(R.id.coupon_status_tv,Color.parseColor("#adadad")).setTextColor(R.id.coupon_time_tv,Color.parseColor("#adadad")).setBackgroundRes(R.id.coupon_bg_layout,R.drawable.bg_expired_coupon).setGone(R.id.coupon_status_tv,true).setGone(R.id.donate_tv,false);//隐藏赠送
                //删除可用
                helper.setEnabled(R.id.delete_layout,true).getView(R.id.delete_layout).setSelected(true);
                break;
        }

    }
}
