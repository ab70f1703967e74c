/*
 * Binds each order in the "my orders" list to one item_user_order row. convert first fills the
 * header texts. It then rebuilds three child containers by hand: goods rows come from
 * getGoodsView, coupon and payment text lines from getCouponInfoView, and payment icons from
 * getPayMethodIv. Each container is cleared before it is filled because row views are recycled.
 * Last, it picks the total label and the bottom buttons from the trade status string. Taps on the
 * shop name, continue button and hide button are registered as child clicks for the host to
 * handle.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.UserOrderCouponsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserOrderInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserOrderProductsInfoEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的订单item适配器
 */
public class UserOrderAdapter extends BaseQuickAdapter<UserOrderInfoEntity, BaseViewHolder> {
    public UserOrderAdapter(@Nullable List<UserOrderInfoEntity> data) {
        super(R.layout.item_user_order, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserOrderInfoEntity item) {
        ViewUtil.loadImg(mContext, item.getShopimage(), (ImageView) helper.getView(R.id.order_shop_iv));
        // A missing status text falls back to "未付款" and a missing color to "#363636". A non-empty
        // color must be a form Color.parseColor accepts, or the bind throws. The hide button shows
        // only when can_hidden is non-zero, because setGone(id, true) means visible.
        helper.setText(R.id.shop_name_tv, item.getShopname())
                .setText(R.id.order_status_tv, !TextUtils.isEmpty(item.getTrade_status_text()) ? item.getTrade_status_text() : "未付款")
                .setTextColor(R.id.order_status_tv, Color.parseColor(!TextUtils.isEmpty(item.getTrade_status_color()) ? item.getTrade_status_color() : "#363636"))
                .setText(R.id.order_time_tv, !TextUtils.isEmpty(item.getCreatedate()) ? "下单时间：" + item.getCreatedate() : "")
                .setText(R.id.order_number_tv, !TextUtils.isEmpty(item.getOid()) ? "订单号：" + item.getOid() : "")
                .setText(R.id.order_total_amount_tv, "" + item.getOprice())
                .setGone(R.id.hide_order_rt, item.getCan_hidden() != 0)
                .addOnClickListener(R.id.shop_name_tv)
                .addOnClickListener(R.id.continue_order_rt)
                .addOnClickListener(R.id.hide_order_rt);
        LinearLayout goodLayout = helper.getView(R.id.user_order_goods_layout);
        // The goods container is cleared first, or a recycled row would keep the previous order's
        // goods. Products must be non-null, or the for loop throws. The flag is true for every
        // type except 1: a type-2 product with count 3 shows "x3" and its plain name, while type 1
        // shows the artist name instead.
        goodLayout.removeAllViews();
        for (UserOrderProductsInfoEntity product : item.getProducts()) {
            goodLayout.addView(getGoodsView(product, item.getType() != 1));
        }
        // The table number line appears only when desk is non-empty; for example, desk "A5" gives
        // "您的桌号：A5".
        if (TextUtils.isEmpty(item.getDesk())){
            helper.setGone(R.id.table_number_tv,false);
        }else {
            helper.setGone(R.id.table_number_tv,true).setText(R.id.table_number_tv,"您的桌号："+item.getDesk());
        }
        //处理桌号
        if (TextUtils.isEmpty(item.getDesk())){
            helper.setGone(R.id.table_number_tv,false);
        }else {
            helper.setGone(R.id.table_number_tv,true).setText(R.id.table_number_tv,"您的桌号："+item.getDesk());
        }
        //处理订单中的其他信息，抵价券，消费，支付方式
        LinearLayout couponInfoLayout = helper.getView(R.id.coupon_info_layout);
        //如果又数据则清空子View防止复用出现问题
        if (couponInfoLayout.getChildCount() > 0) {
            couponInfoLayout.removeAllViews();
        }
        // A null or empty coupon list hides the whole block. Otherwise each coupon becomes one
        // line, such as name "满减" with price 5 giving "满减-¥5".
        if (item.getCoupons() != null && item.getCoupons().size() > 0) {
            couponInfoLayout.setVisibility(View.VISIBLE);
            for (UserOrderCouponsEntity coupon : item.getCoupons()) {
                CustomTextView tv = getCouponInfoView();
                tv.setText(coupon.getName() + "-¥" + coupon.getPrice());
                couponInfoLayout.addView(tv);
            }
        } else {
            couponInfoLayout.setVisibility(View.GONE);
        }
        LinearLayout lowPayLayout = helper.getView(R.id.low_pay_info_layout);
        // Both containers are emptied on every bind for the same recycling reason. payMethodLayout
        // only has its children replaced; its visibility is never changed here.
        lowPayLayout.removeAllViews();
        LinearLayout payMethodLayout = helper.getView(R.id.pay_method_layout);
        payMethodLayout.removeAllViews();
        if (item.getPayments() != null) {
            lowPayLayout.setVisibility(View.VISIBLE);
            // Balance and minimum-spend amounts get a text line as well as an icon, while cash,
            // WeChat and Alipay add an icon only. Icons are appended in the fixed order balance,
            // minimum, cash, WeChat, Alipay, and zero or negative amounts add nothing. For
            // example, BALANCE 20 and WX_PAY 30 give one text line and two icons, balance then
            // WeChat.
            if (item.getPayments().getBALANCE() > 0) {
                CustomTextView balance = getCouponInfoView();
                balance.setText("余额支付" + " : ¥" + BaseUtils.deleteMantissa(item.getPayments().getBALANCE()));
                lowPayLayout.addView(balance);
                payMethodLayout.addView(getPayMethodIv(R.drawable.icon_payment_balance));
            }
            if (item.getPayments().getMINIMUM() > 0) {
                CustomTextView en_balance = getCouponInfoView();
                en_balance.setText("低消" + " : ¥" + BaseUtils.deleteMantissa(item.getPayments().getMINIMUM()));
                lowPayLayout.addView(en_balance);
                payMethodLayout.addView(getPayMethodIv(R.drawable.icon_payment_mini_mum));
            }
            if (item.getPayments().getCASH() > 0) {
                payMethodLayout.addView(getPayMethodIv(R.drawable.icon_payment_cash));
            }
            if (item.getPayments().getWX_PAY() > 0) {
                payMethodLayout.addView(getPayMethodIv(R.drawable.icon_payment_wechat));
            }
            if (item.getPayments().getALI_PAY() > 0) {
                payMethodLayout.addView(getPayMethodIv(R.drawable.icon_payment_alipay));
            }
        } else {
            // When payments is null the text block is hidden, but the icon row stays visible with
            // no children.
            lowPayLayout.setVisibility(View.GONE);
        }
        RTextView continueOrderView = helper.getView(R.id.continue_order_rt);
        RTextView deleteOrCancelView = helper.getView(R.id.delete_or_cancel_order_rt);
        // A null trade status throws here, because a switch on a String calls hashCode. Every
        // branch sets the total label and both buttons' visibility, so a recycled row's earlier
        // state never carries over.
        switch (item.getTrade_status()) {
            case "TRADE_CREATED":
                //待支付
                helper.setText(R.id.order_total_amount_tag_tv, "待支付:");
                continueOrderView.setVisibility(View.VISIBLE);
                deleteOrCancelView.setVisibility(View.GONE);
                deleteOrCancelView.setText("取消订单");
                continueOrderView.setText("去支付");
                // The continue button's background is set in each branch that shows it: red for
                // paying and yellow for ticket checking. The RTextView otherwise keeps its last
                // color.
                continueOrderView.getHelper().setBackgroundColorNormal(Color.parseColor("#FF4747"));
                break;
            // Orders waiting to be processed still use the "待支付:" label but show no action
            // buttons.
            case "TRADE_WAIT_PROCESS":
                //待处理
                helper.setText(R.id.order_total_amount_tag_tv, "待支付:");
                continueOrderView.setVisibility(View.GONE);
                deleteOrCancelView.setVisibility(View.GONE);
                break;
            default:
                helper.setText(R.id.order_total_amount_tag_tv, "合计:");
                // Only type-2 orders with an issued ticket get the "去验票" button; every other
                // finished state shows no buttons.
                if (item.getType() == 2) {
                    if (item.isIs_issue_ticket()) {
                        deleteOrCancelView.setVisibility(View.GONE);
                        continueOrderView.setVisibility(View.VISIBLE);
                        continueOrderView.setText("去验票");
                        continueOrderView.getHelper().setBackgroundColorNormal(Color.parseColor("#FFBF00"));
                    } else {
                        continueOrderView.setVisibility(View.GONE);
                        deleteOrCancelView.setVisibility(View.GONE);
                    }
                } else {
                    continueOrderView.setVisibility(View.GONE);
                    deleteOrCancelView.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Inflates a fresh, non-recycled goods row for each product, and hides the remark line when
     * the remark is empty. With the flag true, the count and plain name are shown. With the flag
     * false, the count is hidden and the name becomes the artist plus the title in 《》, which needs
     * getItems() to be non-null.
     */
    private View getGoodsView(UserOrderProductsInfoEntity GoodsInfo, boolean showArtistName) {
        View goodsView = View.inflate(mContext, R.layout.item_user_order_goods, null);
        RImageView goodsImageIv = goodsView.findViewById(R.id.user_order_goods_iv);
        CustomTextView goodsNameTv = goodsView.findViewById(R.id.goods_name_tv);
        CustomTextView goodsRemarkTv = goodsView.findViewById(R.id.remark_tv);
        CustomTextView goodsPriceTv = goodsView.findViewById(R.id.goods_price_tv);
        CustomTextView goodsCountTv = goodsView.findViewById(R.id.goods_count_tv);
        ViewUtil.loadImg(mContext, GoodsInfo.getImage(), goodsImageIv);
        if (TextUtils.isEmpty(GoodsInfo.getRemark())) {
            goodsRemarkTv.setVisibility(View.GONE);
        } else {
            goodsRemarkTv.setText(GoodsInfo.getRemark());
            goodsRemarkTv.setVisibility(View.VISIBLE);
        }
        goodsPriceTv.setText("¥" + GoodsInfo.getPrice());
        //为true时显示数量和名称，否则显示艺人名和名称
        if (showArtistName) {
            goodsCountTv.setVisibility(View.VISIBLE);
            goodsCountTv.setText("x" + GoodsInfo.getCount());
            goodsNameTv.setText(GoodsInfo.getName());
        } else {
            goodsCountTv.setVisibility(View.GONE);
            goodsNameTv.setText(GoodsInfo.getItems().getArtistname()+" 《"+GoodsInfo.getName()+"》");
        }
        return goodsView;
    }

    /**
     * Builds a wrap-content 12sp dark text line with a 4dp bottom margin and 16dp line height.
     * Coupon and payment lines share it so they look the same.
     */
    private CustomTextView getCouponInfoView() {
        CustomTextView tv = new CustomTextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = BaseUtils.dp2px(mContext, 4);
        tv.setLayoutParams(params);
        tv.setTextColor(Color.parseColor("#363636"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setLineHeight(BaseUtils.dp2px(mContext, 16));
        return tv;
    }

    /**
     * Builds a 16dp square icon with a 2dp left gap for the payment icon row.
     */
    private AppCompatImageView getPayMethodIv(int imgRes) {
        AppCompatImageView view = new AppCompatImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 16), BaseUtils.dp2px(mContext, 16));
        params.leftMargin = BaseUtils.dp2px(mContext, 2);
        view.setLayoutParams(params);
        view.setImageResource(imgRes);
        return view;
    }
}
