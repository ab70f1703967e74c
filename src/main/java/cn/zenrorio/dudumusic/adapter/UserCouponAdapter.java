/*
 * Binds a list of coupon records into coupon rows, and keeps a single-choice selection and a
 * delete-mode flag next to the list. convert first resets the shared text colors, then shows or
 * collapses views from the record's fields, and hands the status-dependent part to
 * setEffectiveData or setInoperativeData. setSelectPosition and setDelete change both the
 * adapter's index and each record's select flag, then redraw only the affected rows or all of
 * them. Taps on delete_layout and main, and on donate_tv for usable coupons, are reported through
 * the adapter's child-click listener.
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.CouponEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCouponAdapter extends BaseQuickAdapter<CouponEntity, BaseViewHolder> {

    /**
     * Index of the selected row, or -1 when there is none. It is kept in step with the select flag
     * of the record at that index.
     */
    private int selectPosition = -1;
    private boolean isDelete;

    public int getSelectPosition() {
        return selectPosition;
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Switching delete mode in either direction drops any selection, clears every record's flag
     * and redraws all rows.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
        selectPosition = -1;
        for (CouponEntity datum : getData()) {
            datum.setSelect(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles a single selection. Choosing the selected row again clears it, and choosing another
     * row moves it. For example, with row 2 selected, position 2 gives -1, while position 5
     * deselects row 2 and selects row 5. Both the given position and the stored index must be
     * valid in getData(), or get throws.
     */
    public void setSelectPosition(int position) {
        if (selectPosition != -1) {
            getData().get(selectPosition).setSelect(false);
            notifyItemChanged(selectPosition);
            if (selectPosition == position) {
                selectPosition = -1;
            } else {
                selectPosition = position;
                getData().get(selectPosition).setSelect(true);
                notifyItemChanged(selectPosition);
            }
        } else {
            selectPosition = position;
            getData().get(selectPosition).setSelect(true);
            notifyItemChanged(selectPosition);
        }

    }

    public UserCouponAdapter(@Nullable List<CouponEntity> data) {
        super(R.layout.item_user_coupon, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CouponEntity item) {
        // Rows are recycled, so the base colors are set on every bind before any branch runs.
        helper.setTextColor(R.id.coupon_scope_of_use_tv, Color.parseColor("#80363636"))
                .setTextColor(R.id.coupon_name_tv, Color.parseColor("#363636"))
                .setTextColor(R.id.coupons_time_tv, Color.parseColor("#B2363636"))
        ;
        // In this library version, setGone with true shows a view and with false collapses it. So
        // the amount views are collapsed when fit_type is "product" or empty, and shown for any
        // other value.
        if (!TextUtils.isEmpty(item.getFit_type())) {
            if (item.getFit_type().equals("product")) {
                helper.setGone(R.id.coupons_amount_tg, false).setGone(R.id.coupons_amount_tv, false);
            } else {
                helper.setGone(R.id.coupons_amount_tg, true).setGone(R.id.coupons_amount_tv, true);
            }
        } else {
            helper.setGone(R.id.coupons_amount_tg, false).setGone(R.id.coupons_amount_tv, false);
        }
        if (TextUtils.isEmpty(item.getTip_label())) {
            helper.setGone(R.id.coupon_tag_tv, false);
        } else {
            helper.setGone(R.id.coupon_tag_tv, true).setText(R.id.coupon_tag_tv, item.getTip_label());
        }
        // With an expiration label, the validity text is set without a prefix and the label view
        // is shown. Without one, the validity gets a prefix and the label view collapses.
        if (!TextUtils.isEmpty(item.getExpiration_label())) {
            helper.setText(R.id.coupon_expire_date_tv, item.getExpiration_label())
                    .setText(R.id.coupons_time_tv, item.getValidity())
                    .setGone(R.id.coupon_expire_date_tv, true);
        } else {
            helper.setText(R.id.coupons_time_tv, "适用时间：" + item.getValidity())
                    .setGone(R.id.coupon_expire_date_tv, false);
        }
        // Concatenating with an empty string turns the amount into text whatever its numeric type.
        helper.setText(R.id.coupons_amount_tv, "" + item.getAmount())
                .setText(R.id.coupon_name_tv, item.getCoupons_name())
                .addOnClickListener(R.id.delete_layout)
                .addOnClickListener(R.id.main);

        // setVisible hides with INVISIBLE, so the scope line keeps its space. Its text comes from
        // getContent, although the test is on getApply_shop.
        if (!TextUtils.isEmpty(item.getApply_shop())) {
            helper.setVisible(R.id.coupon_scope_of_use_tv, true).setText(R.id.coupon_scope_of_use_tv, item.getContent());
        } else {
            helper.setVisible(R.id.coupon_scope_of_use_tv, false);
        }
        // Status values other than 0, 1, 2 and -1 change none of these views, so a recycled row
        // keeps whatever its previous record set.
        switch (item.getStatus()) {
            case 0:
                setEffectiveData(helper, item);
                break;
            case 1:
                setInoperativeData(helper, "已使用");
                break;
            case 2:
                setInoperativeData(helper, "已转赠");
                break;
            case -1:
                setInoperativeData(helper, "已过期");
                break;
            default:
                break;
        }
    }

    /**
     * 有效的数据
     *
     * @param helper 控件
     * @param item   数据源
     */
    private void setEffectiveData(BaseViewHolder helper, CouponEntity item) {
        helper.getView(R.id.coupon_tag_tv).setSelected(false);
        helper.setGone(R.id.coupon_status_tv, false)
                .setChecked(R.id.coupon_tag_tv, false)
                .setTextColor(R.id.coupons_amount_tv, Color.parseColor("#FF4747"))
                .setTextColor(R.id.coupons_amount_tg, Color.parseColor("#FF4747"))
        ;
        if (item.isIs_yinhe_vip_ticket()) {//是否是银河卡券
            helper.setBackgroundRes(R.id.coupon_layout, R.drawable.bg_coupon_vip);
        } else {
            helper.setBackgroundRes(R.id.coupon_layout, R.drawable.bg_coupon_default);
        }
        if (item.isIs_allow_donation()) {//是否允许捐赠
            helper.setGone(R.id.donate_tv, true)
                    .addOnClickListener(R.id.donate_tv);
        } else {
            helper.setGone(R.id.donate_tv, false);
        }
        // Usable coupons get a disabled, unselected delete area, so only the inoperative branch
        // makes it active.
        helper.setEnabled(R.id.delete_layout, false).getView(R.id.delete_layout).setSelected(false);

    }

    /**
     * 失效的数据
     *
     * @param helper 控件
     * @param item   数据源
     */
    private void setInoperativeData(BaseViewHolder helper, String item) {
        // The item parameter here is the status label shown in coupon_status_tv. In this branch
        // the donate button is always collapsed, and the delete area is enabled and selected.
        helper.getView(R.id.coupon_tag_tv).setSelected(true);
        helper.setTextColor(R.id.coupons_amount_tv, Color.parseColor("#C3C3C3"))
                .setTextColor(R.id.coupons_amount_tg, Color.parseColor("#C3C3C3"))
                .setChecked(R.id.coupon_tag_tv, true)
                .setGone(R.id.coupon_status_tv, true)
                .setGone(R.id.donate_tv, false)
                .setText(R.id.coupon_status_tv, item)
                .setEnabled(R.id.delete_layout, true).getView(R.id.delete_layout).setSelected(true);
    }
}
