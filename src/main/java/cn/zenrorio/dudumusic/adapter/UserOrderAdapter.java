/*
 * Renders a user's order list with one row per order record, rebuilding each row's goods, coupon
 * and payment sub-lists in code on every bind. convert first fills fixed text fields, using
 * fallbacks where data is missing. It then clears and refills three LinearLayouts, and finally
 * picks the action buttons from the trade status, the order type and the ticket flags.
 * getCouponInfoView, getGoodsView and getPayMethodIv each build a new child view with its own
 * layout params, so rows share no child views. Clicks on the shop name and the action buttons go
 * through the adapter's child-click listener.
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.UserOrderCouponsEntity;
import cn.zenrorio.dudumusic.entity.UserOrderInfoEntity;
import cn.zenrorio.dudumusic.entity.UserOrderProductsInfoEntity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserOrderAdapter extends BaseQuickAdapter<UserOrderInfoEntity, BaseViewHolder> {
    public UserOrderAdapter(@Nullable List<UserOrderInfoEntity> data) {
        super(R.layout.item_user_order, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserOrderInfoEntity item) {
        ViewUtil.loadImg(mContext, item.getShopimage(), (ImageView) helper.getView(R.id.order_shop_iv));
        // Missing status text and color fall back to defaults. A non-empty color that
        // Color.parseColor cannot read throws IllegalArgumentException. Because setGone(id, true)
        // shows a view here, the hide button appears for any nonzero can_hidden, and the refund
        // button appears when is_ticket_refund is set.
        helper
                .setText(R.id.shop_name_tv, item.getShopname())
                .setText(R.id.order_status_tv, !TextUtils.isEmpty(item.getTrade_status_text()) ? item.getTrade_status_text() : "未付款")
                .setTextColor(R.id.order_status_tv, Color.parseColor(!TextUtils.isEmpty(item.getTrade_status_color()) ? item.getTrade_status_color() : "#363636"))
                .setText(R.id.order_time_tv, !TextUtils.isEmpty(item.getCreatedate()) ? "下单时间：" + item.getCreatedate() : "")
                .setText(R.id.order_number_tv, !TextUtils.isEmpty(item.getOid()) ? "订单号：" + item.getOid() : "")
                .setText(R.id.order_total_amount_tv, (BaseUtils.deleteMantissa(item.getOprice()) + ""))
                .setGone(R.id.hide_order_rt, item.getCan_hidden() != 0)
                .setGone(R.id.refund_order_rt, item.isIs_ticket_refund())
                .addOnClickListener(R.id.shop_name_tv)
                .addOnClickListener(R.id.continue_order_rt)
                .addOnClickListener(R.id.refund_order_rt)
                .addOnClickListener(R.id.hide_order_rt);

        // The pay time line appears only when a pay date exists. Otherwise it collapses, so a
        // recycled row drops the previous order's date.
        if (!TextUtils.isEmpty(item.getPaydate())) {
            helper.setText(R.id.pay_time_tv, "支付时间：" + item.getPaydate()).setGone(R.id.pay_time_tv, true);
        } else {
            helper.setGone(R.id.pay_time_tv, false);
        }

        item.isIs_ticket_refund();
        LinearLayout userOrderGoodsLayout = helper.getView(R.id.user_order_goods_layout);
        // Views are recycled, so the goods container is emptied before it is refilled; otherwise a
        // reused row would also show the previous order's goods. getProducts() must not be null,
        // since the loop dereferences it.
        userOrderGoodsLayout.removeAllViews();
        for (UserOrderProductsInfoEntity products : item.getProducts()) {
            // Type 1 orders show each product as artist plus title, with no count or remark, and
            // this needs getItems() to be non-null. Other types show the name, the count and an
            // optional remark.
            if (item.getType() == 1) {
                userOrderGoodsLayout.addView(getGoodsView(products, false, item.getContent()));
            } else {
                userOrderGoodsLayout.addView(getGoodsView(products));
            }
        }

        // Only a comment_modify_status of 1 shows the change button and wires its click.
        if (item.getComment_modify_status() == 1) {
            helper.setGone(R.id.change_song_message_rt, true).addOnClickListener(R.id.change_song_message_rt);
        } else {
            helper.setGone(R.id.change_song_message_rt, false);
        }

        if (TextUtils.isEmpty(item.getDesk())) {
            helper.setGone(R.id.table_number_tv, false);
        } else {
            helper.setGone(R.id.table_number_tv, true)
                    .setText(R.id.table_number_tv, "您的桌号：" + item.getDesk());
        }


//        是否有优惠券
        LinearLayout couponLayout = helper.getView(R.id.coupon_info_layout);
        // The coupon container is emptied for the same recycling reason. removeAllViews on an
        // empty layout changes nothing, so the count check only skips that call.
        if (couponLayout.getChildCount() > 0) {
            couponLayout.removeAllViews();
        }
        // Each coupon becomes one text line: its name, then its price after a minus and a currency
        // sign. A null or empty list collapses the whole block.
        if (item.getCoupons() != null && item.getCoupons().size() > 0) {
            couponLayout.setVisibility(View.VISIBLE);
            for (UserOrderCouponsEntity coupons : item.getCoupons()) {
                TextView coupon = getCouponInfoView();
                coupon.setText(coupons.getName() + "-¥" + coupons.getPrice());
                couponLayout.addView(coupon);
            }
        } else {
            couponLayout.setVisibility(View.GONE);
        }

//      低消信息
        LinearLayout lowPayLayout = helper.getView(R.id.low_pay_info_layout);
        lowPayLayout.removeAllViews();
        LinearLayout payMethodLayout = helper.getView(R.id.pay_method_layout);
        payMethodLayout.removeAllViews();
        // Counts how many payment kinds have a positive amount. Each kind adds one icon, in the
        // fixed order CASH, WX_PAY, ALI_PAY, BALANCE, MINIMUM.
        int item_count = 0;
        if (item.getPayments() != null) {
            // The block is made visible whenever payments exist, even if no amount is positive and
            // nothing is added.
            lowPayLayout.setVisibility(View.VISIBLE);
            if (item.getPayments().getCASH() > 0) {
                item_count++;
                payMethodLayout.addView(getPayMethodIv(R.drawable.icon_payment_cash));
            }
            if (item.getPayments().getWX_PAY() > 0) {
                item_count++;
                payMethodLayout.addView(getPayMethodIv(R.drawable.icon_payment_wechat));
            }
            if (item.getPayments().getALI_PAY() > 0) {
                item_count++;
                payMethodLayout.addView(getPayMethodIv(R.drawable.icon_payment_alipay));
            }
            TextView t_balance_pay = null;
            TextView mini_mum_pay = null;
            if (item.getPayments().getBALANCE() > 0) {
                item_count++;
                t_balance_pay = getCouponInfoView();
                t_balance_pay.setText("余额支付 : ¥" + BaseUtils.deleteMantissa(item.getPayments().getBALANCE()));
                payMethodLayout.addView(getPayMethodIv(R.drawable.icon_payment_balance));
            }
            if (item.getPayments().getMINIMUM() > 0) {
                item_count++;
                mini_mum_pay = getCouponInfoView();
                mini_mum_pay.setText("低消 : ¥" + BaseUtils.deleteMantissa(item.getPayments().getMINIMUM()));
                payMethodLayout.addView(getPayMethodIv(R.drawable.icon_payment_mini_mum));
            }
            // The BALANCE and MINIMUM text lines are added only when more than one kind is
            // present. For example, BALANCE 30 alone gives a count of 1: one icon and no text.
            // BALANCE 30 with WX_PAY 20 gives a count of 2: two icons plus the balance line.
            if (item_count > 1) {
                if (t_balance_pay != null) {
                    lowPayLayout.addView(t_balance_pay);
                }
                if (mini_mum_pay != null) {
                    lowPayLayout.addView(mini_mum_pay);
                }
            }

        } else {
            lowPayLayout.setVisibility(View.GONE);
        }
        RTextView continue_order_rt = helper.getView(R.id.continue_order_rt);
        RTextView delete_or_cancel_order_rt = helper.getView(R.id.delete_or_cancel_order_rt);

        // Switching on a String throws NullPointerException if getTrade_status() is null, so the
        // status must be present. The label before the total becomes a to-pay label for the two
        // waiting statuses, and a total label otherwise.
        switch (item.getTrade_status()) {
            case "TRADE_WAIT_PROCESS":
                helper.setText(R.id.order_total_amount_tag_tv, "待支付:");
                continue_order_rt.setVisibility(View.GONE);
                delete_or_cancel_order_rt.setVisibility(View.GONE);
                break;
            // Only created orders get the pay button. The cancel text is set, but that button
            // stays collapsed.
            case "TRADE_CREATED":
                helper.setText(R.id.order_total_amount_tag_tv, "待支付:");
                continue_order_rt.setVisibility(View.VISIBLE);
                delete_or_cancel_order_rt.setVisibility(View.GONE);
                delete_or_cancel_order_rt.setText("取消订单");
                continue_order_rt.setText("去支付");
                continue_order_rt.getHelper().setBackgroundColorNormal(Color.parseColor("#FF4747"));
                break;
            default:
                helper.setText(R.id.order_total_amount_tag_tv, "合计:");
                // For type 2, an operation_type of 2 wins over is_issue_ticket, so an order with
                // both shows the use button. Every other case hides both buttons, so a recycled
                // row drops them.
                if (item.getType() == 2) {
                    if (item.getOperation_type() == 2) {
                        delete_or_cancel_order_rt.setVisibility(View.GONE);
                        continue_order_rt.setVisibility(View.VISIBLE);
                        continue_order_rt.setText("去使用");
                        continue_order_rt.getHelper().setBackgroundColorNormal(Color.parseColor("#61BEC0"));
                    } else if (item.isIs_issue_ticket()) {//显示可以验票
                        delete_or_cancel_order_rt.setVisibility(View.GONE);
                        continue_order_rt.setVisibility(View.VISIBLE);
                        continue_order_rt.setText("去验票");
                        continue_order_rt.getHelper().setBackgroundColorNormal(Color.parseColor("#FFBF00"));
                    } else {
                        continue_order_rt.setVisibility(View.GONE);
                        delete_or_cancel_order_rt.setVisibility(View.GONE);
                    }
                } else {
                    continue_order_rt.setVisibility(View.GONE);
                    delete_or_cancel_order_rt.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Builds one wrap-content text line with a 4dp bottom margin, 12sp text and a 16dp line
     * height. It is used for both coupon lines and payment amount lines.
     */
    private CustomTextView getCouponInfoView() {
        CustomTextView coupon = new CustomTextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = BaseUtils.dp2px(mContext, 4.0F);
        coupon.setLayoutParams(layoutParams);
        coupon.setTextColor(Color.parseColor("#363636"));
        coupon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        coupon.setLineHeight(BaseUtils.dp2px(mContext, 16.0F));
        return coupon;
    }

    /**
     * Product-style row: like is true and the content text is empty.
     */
    private View getGoodsView(UserOrderProductsInfoEntity product) {
        return getGoodsView(product, true, "");
    }

    private View getGoodsView(UserOrderProductsInfoEntity product, boolean like, String content) {
        // The view is inflated without a parent, so the root's layout params from XML are not
        // applied and addView gives it the container's default params.
        View view = View.inflate(mContext, R.layout.item_user_order_goods, null);
        RImageView gPs = view.findViewById(R.id.user_order_goods_iv);
        CustomTextView gDt = view.findViewById(R.id.goods_name_tv);
        CustomTextView rMtv = view.findViewById(R.id.remark_tv);
        CustomTextView gPit = view.findViewById(R.id.goods_price_tv);
        CustomTextView gGct = view.findViewById(R.id.goods_count_tv);
        ViewUtil.loadImg(mContext, product.getImage(), gPs);
        // The price gets a currency-sign prefix in both branches.
        gPit.setText("¥" + product.getPrice());
        if (like) {
            gGct.setVisibility(View.VISIBLE);
            gGct.setText("x" + product.getCount());
            gDt.setText(product.getName());
            if (TextUtils.isEmpty(product.getRemark())) {
                rMtv.setVisibility(View.GONE);
            } else {
                rMtv.setText(product.getRemark());
                rMtv.setVisibility(View.VISIBLE);
            }
        } else {
            gGct.setVisibility(View.GONE);
            gDt.setText(product.getItems().getArtistname() + " 《" + product.getName() + "》");
            rMtv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Builds a square 16dp icon with a 2dp left margin, so icons in the payment row sit slightly
     * apart.
     */
    private AppCompatImageView getPayMethodIv(int resId) {
        AppCompatImageView payMethodIv = new AppCompatImageView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 16), BaseUtils.dp2px(mContext, 16));
        layoutParams.leftMargin = BaseUtils.dp2px(mContext, 2);
        payMethodIv.setLayoutParams(layoutParams);
        payMethodIv.setImageResource(resId);
        return payMethodIv;

    }
}
