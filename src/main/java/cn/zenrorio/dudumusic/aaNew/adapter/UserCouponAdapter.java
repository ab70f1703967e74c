/*
 * Displays the user's coupons and supports a delete mode with single selection. convert sets the
 * price or gift badge from the fit type, the spending-threshold label, and the name, validity and
 * shop lines. It then styles the card by status through setEffectiveData or setInoperativeData.
 * setDelete resets every entity's select flag and redraws the list, while setSelectPosition
 * toggles or moves one selection, keeping the entity flag and selectPosition in step. Clicks on
 * delete_layout, main and, for donatable coupons, donate_tv are registered as child clicks for the
 * host to handle.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.CouponEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCouponAdapter extends BaseQuickAdapter<CouponEntity, BaseViewHolder> {
    /**
     * Delete-mode flag, changed through setDelete and read back through isDelete.
     */
    private boolean isDelete;

    /**
     * -1 means no coupon is selected; otherwise it is an index into getData.
     */
    private int selectPosition=-1;
    public UserCouponAdapter(@Nullable List<CouponEntity> data) {
        super(R.layout.item_coupon, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CouponEntity item) {
        // Only a fit type of "product" shows the gift icon instead of the price; any other
        // non-empty type shows the price, and a null or empty type is treated like "product".
        if (!TextUtils.isEmpty(item.getFit_type())) {
            if (item.getFit_type().equals("product")) {
                helper.setVisible(R.id.price_layout, false)
                        .setVisible(R.id.coupon_gift_iv, true);
            } else {
                helper.setVisible(R.id.price_layout, true)
                        .setVisible(R.id.coupon_gift_iv, false);

            }
        } else {
            helper.setVisible(R.id.price_layout, false)
                    .setVisible(R.id.coupon_gift_iv, true);
        }

        // A threshold of 0 hides the label; e.g. money_off 100 shows "满100元立减".
        if (item.getMoney_off() == 0) {
            helper.setGone(R.id.full_reduction_tv, false);
        } else {
            helper.setGone(R.id.full_reduction_tv, true)
                    .setText(R.id.full_reduction_tv, "满" + item.getMoney_off() + "元立减");
        }


        // The amount is concatenated with an empty string to turn it into text for the price view.
        helper.setText(R.id.price_tv, item.getAmount() + "")
                .setText(R.id.coupon_name_tv, item.getCoupons_name())
                .setText(R.id.coupon_time_tv, "适用时间：" + item.getValidity())
                .addOnClickListener(R.id.delete_layout)
                .addOnClickListener(R.id.main);
        if (!TextUtils.isEmpty(item.getApply_shop())) {
            helper.setVisible(R.id.coupon_shop_tv, true)
                    .setText(R.id.coupon_shop_tv, "适用现场：" + item.getApply_shop());
        } else {
            helper.setVisible(R.id.coupon_shop_tv, false);
        }


        // Statuses -1, 1 and 2 get the inoperative style with the labels expired, used and given
        // away; 0 gets the active style. Any other value matches no case and leaves the styling
        // from the view's previous bind.
        switch (item.getStatus()) {
            case -1:
                setInoperativeData(helper, "已失效");
                break;
            case 0:
                setEffectiveData(helper, item);
                break;
            case 1:
                setInoperativeData(helper, "已使用");
                break;
            case 2:
                setInoperativeData(helper, "已转赠");
                break;
        }
    }

    /**
     * Active coupons use grey #707070 detail text, hide the status label and disable
     * delete_layout.
     */
    private void setEffectiveData(BaseViewHolder helper, CouponEntity item) {
        helper.setTextColor(R.id.coupon_time_tv, Color.parseColor("#707070"))
                .setTextColor(R.id.coupon_shop_tv, Color.parseColor("#707070"))
                .setGone(R.id.coupon_status_tv, false);
        // VIP coupons get the #d6ab01 name colour and the VIP background; others get #333333 and
        // the general background.
        if (item.isIs_yinhe_vip_ticket()) {
            helper.setTextColor(R.id.coupon_name_tv, Color.parseColor("#d6ab01"))
                    .setBackgroundRes(R.id.coupon_bg_layout, R.drawable.bg_vip_coupon);
        } else {
            helper.setTextColor(R.id.coupon_name_tv, Color.parseColor("#333333"))
                    .setBackgroundRes(R.id.coupon_bg_layout, R.drawable.bg_general_coupon);
        }

        // The donate button and its click listener appear only for donatable coupons;
        // setInoperativeData always hides it.
        if (item.isIs_allow_donation()) {
            helper.setVisible(R.id.donate_tv, true).addOnClickListener(R.id.donate_tv);
        } else {
            helper.setVisible(R.id.donate_tv, false);
        }
        // Each style sets both the enabled and selected state of delete_layout, so a recycled row
        // never carries them over from its previous coupon.
        helper.setEnabled(R.id.delete_layout, false).getView(R.id.delete_layout).setSelected(false);
    }

    /**
     * Expired, used and given-away coupons share one greyed #adadad style and show the given
     * status text; delete_layout is enabled and selected.
     */
    private void setInoperativeData(BaseViewHolder helper, String status) {
        helper.setTextColor(R.id.coupon_shop_tv, Color.parseColor("#adadad"))
                .setTextColor(R.id.coupon_name_tv, Color.parseColor("#adadad"))
                .setTextColor(R.id.coupon_time_tv, Color.parseColor("#adadad"))
                .setBackgroundRes(R.id.coupon_bg_layout, R.drawable.bg_expired_coupon)
                .setGone(R.id.coupon_status_tv, true)
                .setGone(R.id.donate_tv, false)
                .setText(R.id.coupon_status_tv, status)
                .setEnabled(R.id.delete_layout, true).getView(R.id.delete_layout).setSelected(true);
    }

    /**
     * Entering or leaving delete mode clears the selection index and every entity's select flag,
     * then redraws all rows.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
        selectPosition = -1;
        for (CouponEntity entity:getData()){
            entity.setSelect(false);
        }
        notifyDataSetChanged();
    }

    public boolean isDelete() {
        return isDelete;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Choosing the selected index again clears it, and choosing another moves it. E.g. with 3
     * selected, setSelectPosition(5) unselects entity 3, notifies 3, then selects and notifies 5,
     * while setSelectPosition(3) only unselects 3 and resets to -1. The index must lie within
     * getData.
     */
    public void setSelectPosition(int selectPosition) {
        if (this.selectPosition!=-1){
            getData().get(this.selectPosition).setSelect(false);
            notifyItemChanged(this.selectPosition);
            if (this.selectPosition==selectPosition){
                this.selectPosition=-1;
            }else {
                this.selectPosition=selectPosition;
                getData().get(this.selectPosition).setSelect(true);
                notifyItemChanged(this.selectPosition);
            }
        }else {
            // With nothing selected before, the new row is simply selected and refreshed.
            this.selectPosition=selectPosition;
            getData().get(this.selectPosition).setSelect(true);
            notifyItemChanged(this.selectPosition);
        }
    }



}
