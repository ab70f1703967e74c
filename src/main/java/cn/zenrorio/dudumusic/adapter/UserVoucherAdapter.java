/*
 * Binds each VoucherEntity to an item_coupon row. It shows the voucher layout rather than the
 * price and full-reduction views, fills name, issue number, date, shop and status title, and
 * registers child clicks on the donate button, the row body and the delete area. The voucher's
 * status then picks one of two looks. Statuses -1, 1 and 2 grey the texts, use the expired
 * background and make the delete area enabled and selected. Status 0 uses normal colors, a VIP or
 * general background, and a disabled, unselected delete area.
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.VoucherEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserVoucherAdapter extends BaseQuickAdapter<VoucherEntity, BaseViewHolder> {
    public UserVoucherAdapter(@Nullable List<VoucherEntity> data) {
        super(R.layout.item_coupon, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VoucherEntity item) {
        // The donate button's state is set here from isIs_allow_donation, and the status switch
        // below then overrides it. For statuses -1, 1 and 2 it gets false, and for status 0 it is
        // set again from the same flag with setVisible.
        helper.setGone(R.id.voucher_layout,true)
                .setGone(R.id.price_layout,false)
                .setGone(R.id.full_reduction_tv,false)
                .setText(R.id.coupon_name_tv,item.getVoucher_name())
                .setText(R.id.voucher_number_tv,"编号："+item.getIssue_no())
                .setText(R.id.coupon_time_tv,"适用时间："+item.getApply_date())
                .setText(R.id.coupon_shop_tv,"适用现场："+item.getApply_shop_name())
                .setText(R.id.coupon_status_tv,item.getStatus_title())
                .setGone(R.id.donate_tv,item.isIs_allow_donation())
                .addOnClickListener(R.id.donate_tv)
                .addOnClickListener(R.id.main)
                .addOnClickListener(R.id.delete_layout);
        ViewUtil.loadImg(mContext,item.getVoucher_image(),(ImageView) helper.getView(R.id.voucher_iv),R.drawable.find_banner_default);
        // Statuses -1, 1 and 2 share one greyed style and status 0 has its own. Any other value
        // keeps only the bindings above, so text colors, background and the delete area stay as
        // the view last had them.
        switch (item.getStatus()) {
            case -1:
            case 1:
            case 2:
                // Four texts turn #adadad and the status title is shown. The delete area is made
                // enabled and selected, which status 0 reverses, so both properties are set on
                // every bind that hits either case.
                helper.setTextColor(R.id.coupon_shop_tv, Color.parseColor("#adadad"))
                        .setTextColor(R.id.coupon_name_tv,Color.parseColor("#adadad"))
                        .setTextColor(R.id.coupon_status_tv,Color.parseColor("#adadad"))
                        .setTextColor(R.id.coupon_time_tv,Color.parseColor("#adadad"))
                        .setBackgroundRes(R.id.coupon_bg_layout,R.drawable.bg_expired_coupon)
                        .setGone(R.id.coupon_status_tv,true)
                        .setGone(R.id.donate_tv,false)
                        .setEnabled(R.id.delete_layout,true)
                        .getView(R.id.delete_layout).setSelected(true);

                break;
            case 0:
                helper.setTextColor(R.id.coupon_time_tv, Color.parseColor("#707070"))
                        .setTextColor(R.id.coupon_shop_tv,Color.parseColor("#707070"))
                        .setTextColor(R.id.coupon_status_tv,Color.parseColor("#d6ab01"))
                        .setGone(R.id.coupon_status_tv,true);
                // Within status 0, isIs_yinhe_vip_ticket chooses between two looks. When true, the
                // name is #d6ab01 on the VIP background; otherwise the name is #333333 on the
                // general background.
                if (item.isIs_yinhe_vip_ticket()){
                    helper.setTextColor(R.id.coupon_name_tv,Color.parseColor("#d6ab01"))
                            .setBackgroundRes(R.id.coupon_bg_layout,R.drawable.bg_vip_coupon);
                }else {
                    helper.setTextColor(R.id.coupon_name_tv,Color.parseColor("#333333"))
                            .setBackgroundRes(R.id.coupon_bg_layout,R.drawable.bg_general_coupon);
                }

                // setVisible hides the donate button without removing its space, unlike the
                // setGone call above. The listener is registered again only when donation is
                // allowed.
                if (item.isIs_allow_donation()){
                    helper.setVisible(R.id.donate_tv,true)
                            .addOnClickListener(R.id.donate_tv);
                }else {
                    helper.setVisible(R.id.donate_tv,false);
                }
                helper.setEnabled(R.id.delete_layout,false)
                        .getView(R.id.delete_layout).setSelected(false);
                break;
        }
    }
}
