/*
 * Turns the encoded pay-info string from an order into typed payment units, builds the readable
 * order description sent with a payment, maps order types to the codes the service expects, and
 * sets the minimum-spend labels on the payment screen. Pay info is split by getPaymentUnitList
 * into song, goods or ticket units. getOrderDetails then formats those units with the matching
 * private builder for the same orderType, so both calls must receive the same type. The remaining
 * helpers start the balance, recharge and payment screens, ask for recharge info, and clear the
 * cart list held statically by ShopHomeGoodsFragment.
 */
package cn.zenrorio.dudumusic.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.goods.view.ShopHomeGoodsFragment;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.payment.entity.GoodsPayUnit;
import cn.zenrorio.dudumusic.payment.entity.PaymentProductEntity;
import cn.zenrorio.dudumusic.payment.entity.PaymentUnit;
import cn.zenrorio.dudumusic.payment.entity.SongPayUnit;
import cn.zenrorio.dudumusic.payment.entity.TicketPayUnit;
import cn.zenrorio.dudumusic.ui.activity.BalanceActivity;
import cn.zenrorio.dudumusic.ui.activity.RechargeActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentManager {

    /**
     * Lowers endPrice to appreciatePrice when that is smaller, or when it is NaN, because the
     * negated >= is then true. It shows the labels for the lowered price plus price and returns
     * the lowered price after a round trip through a string. Example: price 10, appreciatePrice 5,
     * endPrice 8 gives endPrice 5, the labels are built from the sum 15, and 5 is returned.
     */
    public static double setLowConsByEndPrice(RelativeLayout llLowCons, TextView tvLowConsZhifu, TextView tvLowConsAppreciate, double price, double appreciatePrice, double endPrice) {
        if (!(appreciatePrice >= endPrice)) {
            endPrice = appreciatePrice;
        }
        setLowCons(llLowCons, tvLowConsZhifu, tvLowConsAppreciate, endPrice, price);
        return BaseUtil.getDublueByStr("" + endPrice);
    }

    /**
     * Does nothing when tvLowConsAppreciate is null; otherwise llLowCons must be non-null. Only
     * the sum price + appreciatePrice is displayed, so the order of the two amounts does not
     * matter.
     */
    public static void setLowCons(RelativeLayout llLowCons, TextView tvLowConsZhifu, TextView tvLowConsAppreciate, double price, double appreciatePrice) {
        if (null == tvLowConsAppreciate) {
            return;
        }
        // With the minimum-spend block hidden, the amount goes into the appreciate label, which is
        // hidden only when both amounts are exactly 0.
        if (View.GONE == llLowCons.getVisibility()) {
            if (price == 0 && appreciatePrice == 0) {
                tvLowConsAppreciate.setVisibility(View.GONE);
            } else {
                tvLowConsAppreciate.setVisibility(View.VISIBLE);
                tvLowConsAppreciate.setText(tvLowConsAppreciate.getContext().getResources().getString(R.string.low_cons_pay_info, BaseUtil.removeMantissa(price + appreciatePrice)));
            }
        } else {
            // With the block showing, the appreciate label is hidden and the pay label is shown
            // only if the formatted sum is not "0". Otherwise the pay label keeps its earlier
            // visibility and text.
            tvLowConsAppreciate.setVisibility(View.GONE);
            double dealLowcons = price + appreciatePrice;
            if (!BaseUtil.removeMantissa(dealLowcons).equals("0")) {
                tvLowConsZhifu.setVisibility(View.VISIBLE);
                tvLowConsZhifu.setText(tvLowConsZhifu.getContext().getResources().getString(R.string.low_cons_pay_info, BaseUtil.removeMantissa(dealLowcons)));
            }
        }
    }

    /**
     * orderType 5 gets a fixed recharge text, 3 songs, 0 goods and 2 tickets. Any other type
     * returns "". paymentList must hold the unit class that getPaymentUnitList produced for the
     * same type.
     */
    public static String getOrderDetails(String shopName, int orderType, ArrayList<PaymentUnit> paymentList) {
        String details = "";
        switch (orderType) {
            case 5:

                details = "示例应用-充值";
                break;
            case 3:
                details = getSongDetails(shopName, paymentList);
                break;
            case 0:

                details = getGoodsDetails(shopName, paymentList);

                break;
            case 2:

                details = getTicketDetails(shopName, paymentList);

                break;
        }
        return details;
    }

    /**
     * Returns null for empty payInfo and for any type other than 3, 0 or 2, including the recharge
     * type 5.
     */
    public static ArrayList<PaymentUnit> getPaymentUnitList(int orderType, String payInfo) {
        if (StringUtil.isEmpty(payInfo)) {
            return null;
        }
        ArrayList<PaymentUnit> paymentUnitArray = null;
        switch (orderType) {
            case 3:
                paymentUnitArray = getSongList(payInfo);
                break;
            case 0:
                paymentUnitArray = getGoodsList(payInfo);
                break;
            case 2:
                paymentUnitArray = getTicketList(payInfo);
                break;
        }

        return paymentUnitArray;
    }

    /**
     * Separates records in pay info. String.split treats it as a regex, but neither it nor the
     * field separator below contains a metacharacter, so both match literally. Example:
     * "a&#b&#c#%d&#e&#f" holds two records of three fields.
     */
    public final static String PAY_INFO_OUT_INTERVAL = "#%";
    public final static String PAY_INFO_IN_INTERVAL = "&#";

    /**
     * 解析付款详情
     **/
    public static ArrayList<PaymentUnit> getSongList(String payInfo) {
        if (StringUtil.isEmpty(payInfo)) {
            return null;
        }
        // A record is kept only with exactly three fields. Because String.split drops trailing
        // empty strings, an empty last field shortens the record and it is skipped without notice.
        String[] split = payInfo.split(PAY_INFO_OUT_INTERVAL);
        ArrayList<PaymentUnit> paymentUnitArray = new ArrayList<PaymentUnit>();
        for (String string : split) {
            String[] split2 = string.split(PAY_INFO_IN_INTERVAL);
            SongPayUnit paymentUnit = null;
            if (split2 != null && split2.length == 3) {
                // The first two fields are passed to SongPayUnit in swapped order, so the field
                // order in the pay info differs from the constructor's parameter order.
                paymentUnit = new SongPayUnit(split2[1], split2[0], split2[2]);
                paymentUnitArray.add(paymentUnit);
            }
        }
        return paymentUnitArray;

    }

    /**
     * 解析购买商品的详情
     **/
    public static ArrayList<PaymentUnit> getGoodsList(String payInfo) {
        if (StringUtil.isEmpty(payInfo)) {
            return null;
        }
        String[] split = payInfo.split(PAY_INFO_OUT_INTERVAL);
        ArrayList<PaymentUnit> paymentUnitArray = new ArrayList<PaymentUnit>();
        for (String string : split) {
            String[] split2 = string.split(PAY_INFO_IN_INTERVAL);
            GoodsPayUnit paymentUnit = null;
            // Goods records take three fields, or four, with the fourth passed to the
            // four-argument constructor. Records with any other field count are dropped.
            if (split2 != null && split2.length == 3) {
                paymentUnit = new GoodsPayUnit(split2[0], split2[1], split2[2]);
                paymentUnitArray.add(paymentUnit);
            } else if (split2 != null && split2.length == 4) {
                paymentUnit = new GoodsPayUnit(split2[0], split2[1], split2[2], split2[3]);
                paymentUnitArray.add(paymentUnit);
            }
        }
        return paymentUnitArray;

    }

    public static ArrayList<PaymentUnit> getTicketList(String payInfo) {
        if (StringUtil.isEmpty(payInfo)) {
            return null;
        }
        String[] split = payInfo.split(PAY_INFO_OUT_INTERVAL);
        ArrayList<PaymentUnit> paymentUnitArray = new ArrayList<PaymentUnit>();
        for (String string : split) {
            String[] split2 = string.split(PAY_INFO_IN_INTERVAL);
            TicketPayUnit paymentUnit = null;
            // Ticket records need exactly five fields, passed to the constructor in order.
            if (split2 != null && split2.length == 5) {
                paymentUnit = new TicketPayUnit(split2[0], split2[1], split2[2], split2[3], split2[4]);
                paymentUnitArray.add(paymentUnit);
            }
        }
        return paymentUnitArray;
    }

    /**
     * When zhifuType is 1 and a desk id is present, the order type comes from victoryDate, with 1
     * mapped to 0. Otherwise zhifuType is returned unchanged. Examples: (1, 1, "A3") gives 0, (1,
     * 2, "A3") gives 2, (1, 2, "") gives 1.
     */
    public static int getRealOrderType(int zhifuType, int victoryDate, String victoryDeskId) {

        if (1 == zhifuType && !StringUtil.isEmpty(victoryDeskId)) {
            if (victoryDate == 1) {
                return 0;
            } else {
                return victoryDate;
            }
        } else {
            return zhifuType;

        }
    }

    /**
     * 拼装订单详情
     **/
    private static String getSongDetails(String shopName, ArrayList<PaymentUnit> list) {
        // Each unit adds a segment that repeats the shop name, for example
        // "店铺名称:S,歌名:N,艺人名:A,单价:P." The segments are joined with no separator besides the closing
        // period.
        StringBuilder detail = new StringBuilder();
        if (list == null || list.size() == 0) {
            return detail.toString();
        }
        for (PaymentUnit paymentUnit : list) {
            // The cast throws ClassCastException if the list holds any unit other than a song
            // unit.
            SongPayUnit payUnit = (SongPayUnit) paymentUnit;

            detail.append("店铺名称:").append(shopName).append(",");
            detail.append("歌名:").append(payUnit.getName()).append(",");
            detail.append("艺人名:").append(payUnit.getSingerName()).append(",");
            detail.append("单价:").append(payUnit.getUnitPrice()).append(".");

        }

        return detail.toString();
    }

    private static String getGoodsDetails(String shopName, ArrayList<PaymentUnit> paymentList) {
        StringBuilder detail = new StringBuilder();
        // Null or empty input gives "" rather than null.
        if (paymentList == null || paymentList.size() == 0) {
            return detail.toString();
        }
        for (PaymentUnit paymentUnit : paymentList) {

            GoodsPayUnit payUnit = (GoodsPayUnit) paymentUnit;
            detail.append("店铺名称:").append(shopName).append(",");
            detail.append("商品名称:").append(payUnit.getName()).append(",");
            detail.append("单价:").append(payUnit.getUnitPrice()).append(",");
            detail.append("数量:").append(payUnit.getCount());
            // The drink segment is added only when the unit has a drink name, before the closing
            // period.
            if (!StringUtil.isEmpty(payUnit.getOtherDrinkName())) {
                detail.append(",");
                detail.append("配饮:").append(payUnit.getOtherDrinkName());
            }
            detail.append(".");

        }
        return detail.toString();
    }

    private static String getTicketDetails(String shopName, ArrayList<PaymentUnit> paymentList) {
        StringBuilder detail = new StringBuilder();
        if (paymentList == null || paymentList.size() == 0) {
            return detail.toString();
        }
        for (PaymentUnit paymentUnit : paymentList) {

            TicketPayUnit payUnit = (TicketPayUnit) paymentUnit;
            detail.append("店铺名称:").append(shopName).append(",");
            detail.append("活动名称:").append(payUnit.getName()).append(",");
            detail.append("单价:").append(payUnit.getUnitPrice()).append(",");
            detail.append("数量:").append(payUnit.getCount()).append(",");
            // The date text comes from DateUtils, built from the ticket's start and end dates.
            detail.append("日期:").append(DateUtils.getShouYeShiYongData(payUnit.getTicketStartDate(), payUnit.getTicketEndDate())).append(".");

        }
        return detail.toString();
    }

    public static void clearShopCar() {
        // Empties the cart list shared through ShopHomeGoodsFragment's static field in place, so
        // every holder of that list sees it emptied.
        if (ShopHomeGoodsFragment.shopCarList != null) {
            ShopHomeGoodsFragment.shopCarList.clear();
        }
    }

    public static void requestRechargeInfo(Activity mActivity, NetUtils.NetCallBackListener callBack) {
        // A null activity or callback skips the request, so the callback is never invoked.
        if (mActivity == null || callBack == null) {
            return;
        }
        HttpImpls.getRechargeInfo(mActivity, callBack);
    }

    public static void clickFirstItem(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        // Triggers the first child's click listeners as if it had been tapped, which selects a
        // default option. Has no effect when the group has no children.
        if (viewGroup.getChildCount() > 0) {
            viewGroup.getChildAt(0).performClick();
        }
    }

    public static void jumpToBalance(Context context) {
        context.startActivity(new Intent(context, BalanceActivity.class));
    }

    public static void jumpToRecharge(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    /**
     * mContext must be an Activity, because it is cast for the slide transition. The extra keys
     * must match those the payment activity reads.
     */
    public static void jumpToPayment(Context mContext, String price, int zhifuType, String shopid,
                                     String desknums, String showcontent, String payinfo, String shopCode,
                                     String shopName, String scanDrink, boolean alowLowConsShow, List<PaymentProductEntity> dealProducts) {

        Intent intent = new Intent();
        intent.putExtra("price", price);
        intent.putExtra("zhifuType", zhifuType);
        intent.putExtra("shopid", shopid);
        intent.putExtra("desknums", desknums);
        intent.putExtra("showcontent", showcontent);
        intent.putExtra("payinfo", payinfo);
        intent.putExtra("shopCode", shopCode);
        intent.putExtra("shopName", shopName);
        intent.putExtra("alowLowConsShow", alowLowConsShow);
        intent.putExtra("HOMEPAGE_SCAN_DRINK_KEY", scanDrink);
        // The cast throws ClassCastException unless the list implementation is Serializable, as
        // ArrayList is.
        intent.putExtra("products", (Serializable) dealProducts);
        intent.setClass(mContext, MainPaymentActivity2.class);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.right_slide_in,
                R.anim.left_slide_out);
    }

    /**
     * Translates the app's order type to the service's code: 3 gives 1, 2 gives 2, and 0, 5 and
     * any other value give 3.
     */
    public static int getOrderTypeForService(int orderType) {
        switch (orderType) {
            case 3:
                return 1;
            case 0:
                return 3;
            case 2:
                return 2;
            case 5:
                return 3;
        }
        return 3;
    }

}
