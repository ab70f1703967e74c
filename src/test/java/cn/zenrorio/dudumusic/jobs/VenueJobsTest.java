package cn.zenrorio.dudumusic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.zenrorio.dudumusic.JobTest;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.activity.BalanceAnnalActivity;
import cn.zenrorio.dudumusic.ui.activity.ActivityDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.CouponActivity;
import cn.zenrorio.dudumusic.ui.activity.AppreciatesProductActivity;
import cn.zenrorio.dudumusic.ui.activity.DrinkOrderPayActivity;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.ui.activity.OrderCouponListActivity;
import cn.zenrorio.dudumusic.ui.activity.SeatOrderActivity;
import cn.zenrorio.dudumusic.ui.activity.ShopActivityListActivity;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.TicketPayActivity;
import cn.zenrorio.dudumusic.ui.activity.UserBalanceActivity;
import cn.zenrorio.dudumusic.adapter.UserOrderAdapter;
import cn.zenrorio.dudumusic.ui.activity.UserOrderActivity;
import cn.zenrorio.dudumusic.ui.activity.UserTicketDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.UserTicketListActivity;
import cn.zenrorio.dudumusic.ui.activity.WineCouponActivity;
import cn.zenrorio.dudumusic.ui.fragment.AwardOrderFragment;
import cn.zenrorio.dudumusic.ui.fragment.BookSeatPayFragment;
import cn.zenrorio.dudumusic.ui.fragment.CrowdFundingRankFragment;
import cn.zenrorio.dudumusic.ui.fragment.UserCouponFragment;
import cn.zenrorio.dudumusic.ui.fragment.UserOrderFragment;
import cn.zenrorio.dudumusic.ui.fragment.UserVoucherFragment;
import cn.zenrorio.dudumusic.ui.fragment.commentFragment.BaseCommentFragment;
import cn.zenrorio.dudumusic.ui.fragment.PayTicketNewFragment;
import cn.zenrorio.dudumusic.ui.fragment.SeatFragment;
import cn.zenrorio.dudumusic.ui.fragment.shopFragment.ShopDrinkListFragment;
import cn.zenrorio.dudumusic.ui.widget.indicator.titles.CommonPagerTitleView;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;

/** J05 venue page, J06 ticket, J07 drinks, J08 seat, J20 orders/tickets/coupons, on stubs/server/data/venue.json. */
public class VenueJobsTest extends JobTest {

    @Before
    public void signIn() {
        signInAs("token-mei");
        BaseSharedPreferences.setPrivacyAgreementAgree(true);
    }

    @After
    public void signOut() {
        UserInfoUtils.clearUserInfo();
        BaseSharedPreferences.setPrivacyAgreementAgree(false);
        AppConstant.DESK_NUMBER = "";
        AppConstant.SHOP_ID_FOR_DESK_NUMBER = "";
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // draws the pictures that the page crops
    public void j05_venuePageShowsIntroCalendarAndActivities() {
        ShopDetailActivity shop = open(ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle("s1", 0));
        String shown = texts(shop);
        for (String text : new String[]{"Blue Note Bar", "“Live jazz every night”", "21 Harbour Street", "6 人已预定", "Summer jazz night", "3 个活动", "周四爵士之夜"}) {
            assertTrue(text, shown.contains(text));
        }
        // The venue's picture (shop_blues_bg.png) and the day's first artist's (Blue Quartet's artist_quartet.png).
        assertEquals(0xFF00695C, picture(shop.findViewById(R.id.shop_img)));
        assertEquals(0xFF4A148C, picture(find(shop.findViewById(R.id.shop_show_vp), RecyclerView.class).getChildAt(0).findViewById(R.id.artist_img)));
        // The show of the day: 进入现场 enters its room.
        shop.findViewById(R.id.enter_site).performClick();
        assertEquals("show-1", started(shop).getStringExtra("show_id"));

        shop.findViewById(R.id.shop_show_calendar).performClick();
        idle();
        assertTrue(texts(shop).contains("周日\n12-20\n周一\n12-21"));

        shop.findViewById(R.id.shop_show_layout).performClick();
        Intent next = started(shop);
        assertEquals(ShopActivityListActivity.class.getName(), next.getComponent().getClassName());
        String activities = texts(open(ShopActivityListActivity.class, next.getExtras()));
        assertTrue(activities, activities.contains("Summer jazz night\n2026.12.20\nBlue Note Bar\n80"));
        assertTrue(activities, activities.contains("Big band Sunday\n2026.11.29\nBlue Note Bar\n100"));   // the date of its page
        assertTrue(activities.contains("林一 不插电专场"));
    }

    @Test
    public void j06_eventTicketCheckoutCreatesTheOrderAndAlipayAnswersUnpaid() {
        ActivityDetailActivity event = open(ActivityDetailActivity.class, event("a1"));
        String shown = texts(event);
        assertTrue(shown.contains("Summer jazz night"));
        assertTrue(shown, shown.contains("林一\n12位粉丝"));
        assertTrue(shown.contains("¥80\n12月20日 20:00\n立即购票"));
        // a2 has no tickets: its page offers none.
        assertEquals(View.GONE, open(ActivityDetailActivity.class, event("a2")).findViewById(R.id.ticket_info_base_layout).getVisibility());
        RecyclerView page = event.findViewById(R.id.article_details_rv);
        row(page, 0);
        assertTrue(texts(page).contains("See you there!"));

        TicketPayActivity pay = checkout(event, 0);
        String checkout = texts(pay);
        assertTrue(checkout, checkout.contains("Blue Note Bar"));
        assertTrue(checkout.contains("支付宝"));

        pay.findViewById(R.id.order_submit).performClick();
        idle();
        assertEquals("支付宝不可用，订单未支付", toast());
        JsonObject order = orders("token-mei").get(0).getAsJsonObject();
        assertEquals("a1", order.get("activityid").getAsString());
        assertEquals("待支付", order.get("trade_status_text").getAsString());
        UserOrderActivity orders = open(UserOrderActivity.class, null);
        assertTrue(texts(orders).contains("General\n¥80.0\nx1\n待支付:"));
        // 继续支付 on it, when the server marks it operation type 2, opens its pay screen alone.
        RecyclerView rows = fragment(orders, UserOrderFragment.class).requireView().findViewById(R.id.user_order_rv);
        View row = row(rows, 0);
        ((UserOrderAdapter) rows.getAdapter()).getData().get(0).setOperation_type(2);
        row.findViewById(R.id.continue_order_rt).performClick();
        assertEquals(TicketPayActivity.class.getName(), started(orders).getComponent().getClassName());
        assertNull(started(orders));
    }

    @Test
    public void j06_couponPickedAtCheckoutLowersTheAmountToPay() {
        TicketPayActivity pay = checkout(open(ActivityDetailActivity.class, event("a1")), 0);
        assertEquals("未使用优惠券", text(pay, R.id.coupon_price_tv));
        assertEquals("¥80", text(pay, R.id.pay_amount_tv));

        pay.findViewById(R.id.coupon_layout).performClick();
        Intent asked = started(pay);
        assertEquals(OrderCouponListActivity.class.getName(), asked.getComponent().getClassName());
        OrderCouponListActivity coupons = open(OrderCouponListActivity.class, asked.getExtras());
        String listed = texts(coupons);
        assertTrue(listed, listed.contains("可使用优惠券\n2张"));
        assertTrue(listed.contains("不可使用优惠券\n1张"));
        assertTrue(listed.contains("仅限酒水订单"));
        row(coupons.findViewById(R.id.order_coupon_rv), 1).performClick();
        coupons.findViewById(R.id.select_coupon_rt).performClick();
        assertTrue(coupons.isFinishing());

        shadowOf(pay).receiveResult(asked, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        idle();
        assertEquals("15 off any show", text(pay, R.id.coupon_name_tv));
        assertEquals("-¥15", text(pay, R.id.coupon_price_tv));
        assertEquals("¥65", text(pay, R.id.pay_amount_tv));
    }

    @Test
    public void j07_drinksFromTheMenuAreOrderedAtTheDeskAndPaidFromTheBalance() {
        // What scanning the desk's QR code leaves behind (the camera does not run here).
        AppConstant.SHOP_ID_FOR_DESK_NUMBER = "s1";
        AppConstant.DESK_NUMBER = "A8";
        ShopDetailActivity shop = open(ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle("s1", 2));
        Fragment menu = fragment(shop, ShopDrinkListFragment.class);
        String shown = texts(menu.requireView());
        for (String text : new String[]{"Beer", "Snacks", "Draft lager", "IPA", "Fries"}) {
            assertTrue(text, shown.contains(text));
        }
        // The last one lies further down the list, below the venue's head.
        assertTrue(texts(rowWith(menu.requireView().findViewById(R.id.drink_info_rv), "Nachos")).contains("已售罄"));
        tapPlus(row(menu, R.id.drink_info_rv, 0));
        tapPlus(row(menu, R.id.drink_info_rv, 1));
        assertEquals("¥80", ((TextView) menu.requireView().findViewById(R.id.car_amount)).getText().toString());

        assertEquals("去结算", ((TextView) menu.requireView().findViewById(R.id.car_limit)).getText().toString());
        menu.requireView().findViewById(R.id.car_limit).performClick();
        idle();
        Intent next = started(shop);
        assertEquals(DrinkOrderPayActivity.class.getName(), next.getComponent().getClassName());
        DrinkOrderPayActivity pay = open(DrinkOrderPayActivity.class, next.getExtras());
        assertTrue(texts(pay).contains("¥80"));
        double balance = balance("token-mei");
        int tCoins = user("token-mei").get("TMoney").getAsInt();
        row(pay.findViewById(R.id.pay_method_rv), 2).performClick();   // 余额
        // 提交 is found by its word, and lies inside the window.
        ArrayList<View> found = new ArrayList<>();
        View window = pay.getWindow().getDecorView();
        window.findViewsWithText(found, "提交", View.FIND_VIEWS_WITH_TEXT);
        View submit = found.get(0);
        int[] at = new int[2];
        submit.getLocationInWindow(at);
        assertTrue(submit.isShown() && submit.getHeight() > 0 && at[1] >= 0 && at[1] + submit.getHeight() <= window.getHeight());
        submit.performClick();
        idle();
        assertEquals(balance - 80, balance("token-mei"), 0.001);

        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("8  T币"));
        assertEquals(tCoins + 8, user("token-mei").get("TMoney").getAsInt());
        JsonObject order = orders("token-mei").get(0).getAsJsonObject();
        assertEquals("A8", order.get("desk").getAsString());
        assertEquals("已支付", order.get("trade_status_text").getAsString());
        UserOrderActivity list = open(UserOrderActivity.class, null);
        assertTrue(texts(list).contains("您的桌号：A8"));

        // The wallet and the next checkout's pay list show the one balance; a second order, less a
        // coupon, gets its own id and its amount from its items.
        assertEquals(String.valueOf(balance - 80), text(open(UserBalanceActivity.class, null), R.id.user_balance_tv));
        tapPlus(row(menu, R.id.drink_info_rv, 0));
        menu.requireView().findViewById(R.id.car_limit).performClick();
        idle();
        DrinkOrderPayActivity second = open(DrinkOrderPayActivity.class, started(shop).getExtras());
        assertTrue(texts(row(second.findViewById(R.id.pay_method_rv), 2)).contains("余额支付\n" + (balance - 80) + "元"));
        second.findViewById(R.id.coupon_layout).performClick();
        Intent asked = started(second);
        OrderCouponListActivity coupons = open(OrderCouponListActivity.class, asked.getExtras());
        row(coupons.findViewById(R.id.order_coupon_rv), 2).performClick();   // 5 off any order
        coupons.findViewById(R.id.select_coupon_rt).performClick();
        shadowOf(second).receiveResult(asked, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        idle();
        assertEquals("¥33", text(second, R.id.pay_amount_tv));
        row(second.findViewById(R.id.pay_method_rv), 2).performClick();
        second.findViewById(R.id.order_submit).performClick();
        idle();
        assertEquals(balance - 113, balance("token-mei"), 0.001);
        JsonObject latest = orders("token-mei").get(0).getAsJsonObject();
        assertEquals(33, latest.get("oprice").getAsInt());
        // The coupon stays on the order and is used up by the payment; the wallet lists both payments.
        assertEquals("c4", latest.getAsJsonArray("coupons").get(0).getAsJsonObject().get("_id").getAsString());
        assertFalse(server.answer("POST", "/v3/order/coupons/find-available", Map.of("usertoken", new JsonPrimitive("token-mei"),
                "order_type", new JsonPrimitive("goods"))).toString().contains("5 off any order"));
        assertTrue(texts(open(BalanceAnnalActivity.class, null)).contains("-33.00"));
        assertFalse(latest.get("_id").equals(order.get("_id")));
    }

    @Test
    public void j07_theDrinksPageOffersToBuyTheBandADrinkAndALikeCounts() {
        ShopDetailActivity shop = open(ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle("s1", 2));
        View menu = fragment(shop, ShopDrinkListFragment.class).requireView();
        // A finger on the page off its controls stays on it, not on the venue page beneath.
        tap(menu.findViewById(R.id.shop_name_tv));
        assertTrue(menu.isShown());
        assertNull(started(shop));
        View entry = menu.findViewById(R.id.drink_ranking_layout);
        assertTrue(texts(entry), inWindow(entry) && texts(entry).contains("Buy the band a drink\n精酿啤酒(Drinks)"));
        tap(entry);
        AppreciatesProductActivity drinks = open(AppreciatesProductActivity.class, started(shop).getExtras());
        assertTrue(texts(drinks).contains("Buy the band a drink"));
        RecyclerView products = drinks.findViewById(R.id.appreciates_rv);
        String whole = wholeRows(products);
        assertTrue(whole, whole.contains("精酿啤酒") && whole.contains("莫吉托"));
        tap(products.getChildAt(0).findViewById(R.id.product_recommend));
        assertEquals("13 推荐", ((TextView) products.getChildAt(0).findViewById(R.id.product_recommend_number)).getText().toString());
        // Two quick taps on another product, before the server answers, like it once.
        TextView count = products.getChildAt(1).findViewById(R.id.product_recommend_number);
        int before = Integer.parseInt(count.getText().toString().split(" ")[0]);
        View like = products.getChildAt(1).findViewById(R.id.product_recommend);
        like.performClick();
        like.performClick();
        idle();
        assertEquals((before + 1) + " 推荐", ((TextView) products.getChildAt(1).findViewById(R.id.product_recommend_number)).getText().toString());
    }

    @Test
    public void j07_drinksArePaidFromTheMinimumSpendOfASeatBookedAtTheVenue() {
        // Yu's paid booking of a Stage table at s1 leaves its minimum spend of 200 to drink.
        signInAs("token-yu");
        DrinkOrderPayActivity pay = drinksCheckout();
        assertTrue(texts(row(pay.findViewById(R.id.pay_method_rv), 0)).contains("低消支付\n200元"));
        row(pay.findViewById(R.id.pay_method_rv), 1).performClick();   // 支付宝 instead
        pay.findViewById(R.id.order_submit).performClick();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您有低消200元可使用"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();   // 使用低消
        pay.findViewById(R.id.order_submit).performClick();
        idle();
        assertEquals("已支付", orders("token-yu").get(0).getAsJsonObject().get("trade_status_text").getAsString());
        assertEquals(30, balance("token-yu"), 0.001);
        assertEquals(3, user("token-yu").get("TMoney").getAsInt());   // 38 at the payback rate of 0.1
        assertTrue(texts(row(drinksCheckout().findViewById(R.id.pay_method_rv), 0)).contains("低消支付\n162元"));
        signInAs("token-tao");
        assertFalse(texts(drinksCheckout().findViewById(R.id.pay_method_rv)).contains("低消支付"));
    }

    @Test
    public void j08_seatIsBookedAndTheSeatOrderListed() {
        ShopDetailActivity shop = open(ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle("s1", 3));
        Fragment seats = fragment(shop, SeatFragment.class);
        assertTrue(texts(seats.requireView()).contains("Bar counter"));
        // Both dates' tabs show their words in the window; a tap on the second turns to its desks, the bar counter alone.
        ViewGroup tabs = (ViewGroup) find(shop.findViewById(R.id.booking_indicator), CommonPagerTitleView.class).getParent();
        assertEquals("周日\n12月20日\n周一\n12月21日\n", texts(tabs));
        tap(tabs.getChildAt(1));
        ViewPager days = shop.findViewById(R.id.booking_vp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        days.computeScroll();   // the turn ends, as its animation frames would end it
        View second = ((ViewPageAdapter) days.getAdapter()).getItem(1).requireView();
        Rect seen = new Rect();
        assertTrue(seen.toString(), second.getGlobalVisibleRect(seen) && seen.left == 0);
        assertTrue(texts(second).contains("Bar counter") && !texts(second).contains("Stage table"));
        row(seats, R.id.booking_rv, 1).findViewById(R.id.booking_seat).performClick();
        idle();
        Fragment pay = fragment(shop, BookSeatPayFragment.class);
        String shown = texts(pay.requireView());
        assertTrue(shown.contains("Stage table"));
        assertTrue(shown.contains("Tester"));
        // 余额, 120.5, is short of the whole deposit of 200: a tap leaves Alipay picked.
        row(pay.requireView().findViewById(R.id.pay_method_rv), 2).performClick();

        pay.requireView().findViewById(R.id.order_submit).performClick();
        idle();
        assertEquals("支付宝不可用，订单未支付", toast());
        SeatOrderActivity orders = open(SeatOrderActivity.class, null);
        String list = texts(orders);
        // The deposit is paid per guest: 100 for each of the two guests, the first headcount offered.
        assertTrue(list, list.contains("Stage table\n合计：¥200.0\n待支付"));
        assertTrue(list.contains("订位人数：2"));
        assertTrue(list.contains("Bar counter"));   // Mei's own paid booking, not Yu's
        assertFalse(list.contains("¥100"));
        RecyclerView rows = orders.findViewById(R.id.seat_order_rv);
        // 去支付 is checked by the stand-in, then Alipay answers unpaid.
        rowWith(rows, "待支付").findViewById(R.id.order_pay).performClick();
        idle();
        assertEquals("支付宝不可用，订单未支付", toast());
        // 取消, then 隐藏订单 on the closed booking: it leaves the list.
        rowWith(rows, "待支付").findViewById(R.id.order_bottom_button).performClick();
        inDialog(R.id.negativeButton).performClick();
        idle();
        assertTrue(texts(orders).contains("已取消"));
        rowWith(rows, "已取消").findViewById(R.id.order_bottom_button).performClick();
        inDialog(R.id.negativeButton).performClick();
        idle();
        assertFalse(texts(orders).contains("Stage table"));
        // 退订 of the paid booking gives its deposit back to the balance.
        double balance = balance("token-mei");
        assertEquals("退订", ((TextView) rowWith(rows, "待到店").findViewById(R.id.order_bottom_button)).getText().toString());
        rowWith(rows, "待到店").findViewById(R.id.order_bottom_button).performClick();
        inDialog(R.id.negativeButton).performClick();
        idle();
        assertTrue(texts(orders).contains("已退订"));
        assertEquals(balance + 50, balance("token-mei"), 0.001);
        assertTrue(texts(open(BalanceAnnalActivity.class, null)).contains("+50.00"));
    }

    @Test
    public void j20_ticketsCouponsVouchersAndWineCoupons() {
        UserTicketListActivity tickets = open(UserTicketListActivity.class, null);
        String shown = texts(tickets);
        assertTrue(shown.contains("Summer jazz night · General\n订单编号：TK20261220001"));
        assertTrue(shown.contains("Big band Sunday · Front row"));
        rowWith(tickets.findViewById(R.id.user_ticket_rv), "TK20261220001").performClick();
        Intent next = started(tickets);
        assertEquals(UserTicketDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(texts(open(UserTicketDetailActivity.class, next.getExtras())).contains("Entry and one drink"));

        String coupons = texts(open(CouponActivity.class, null));
        for (String text : new String[]{"10 off drinks", "20 off tickets", "Free welcome drink", "编号：VC0002"}) {
            assertTrue(text, coupons.contains(text));
        }
        String wine = texts(open(WineCouponActivity.class, null));
        assertTrue(wine.contains("Draft lager\n可取用\n还有30天过期"));
        assertTrue(wine.contains("IPA"));

        // A used coupon and a used voucher are deleted; the others stay.
        CouponActivity mine = open(CouponActivity.class, null);
        View list = fragment(mine, UserCouponFragment.class).requireView();
        rowWith(list.findViewById(R.id.user_coupon_rv), "20 off tickets").findViewById(R.id.delete_layout).performClick();
        idle();
        assertFalse(texts(list).contains("20 off tickets"));
        assertTrue(texts(list).contains("10 off drinks"));
        View vouchers = fragment(mine, UserVoucherFragment.class).requireView();
        rowWith(vouchers.findViewById(R.id.user_voucher_rv), "Snack plate").findViewById(R.id.delete_layout).performClick();
        idle();
        assertFalse(texts(vouchers).contains("Snack plate"));
        assertTrue(texts(vouchers).contains("Free welcome drink"));
    }

    @Test
    public void j20_couponCodeExchangedIsListedAndAWrongOneRefused() {
        CouponActivity coupons = open(CouponActivity.class, null);
        coupons.findViewById(R.id.toolbar_exchange_tv).performClick();
        android.app.Dialog exchange = ShadowDialog.getLatestDialog();
        EditText code = exchange.findViewById(R.id.phone_number_et);
        code.setText("JAZZ2025");
        exchange.findViewById(R.id.confirm_tv).performClick();
        idle();
        Map<String, JsonElement> wrong = new HashMap<>();
        wrong.put("serialnumber", new JsonPrimitive("JAZZ2025"));
        assertEquals(server.answer("GET", "/coupon/verifyManualCoupon", wrong).get("error").getAsString(), toast());
        assertTrue(exchange.isShowing());
        assertFalse(texts(coupons).contains("30 off a gift code"));

        code.setText("JAZZ2026");
        exchange.findViewById(R.id.confirm_tv).performClick();
        idle();
        assertEquals("兑换成功", toast());
        assertFalse(exchange.isShowing());
        assertTrue(texts(coupons).contains("30 off a gift code"));
        // The exchanged coupon is the user's own and fits tickets, so a ticket checkout offers it.
        TicketPayActivity pay = checkout(open(ActivityDetailActivity.class, event("a1")), 0);
        pay.findViewById(R.id.coupon_layout).performClick();
        assertTrue(texts(open(OrderCouponListActivity.class, started(pay).getExtras())).contains("30 off a gift code"));
    }

    @Test
    public void j20_aPaidTicketIsRefundedThenHiddenAndARewardDeleted() {
        TicketPayActivity pay = checkout(open(ActivityDetailActivity.class, event("a1")), 0);
        row(pay.findViewById(R.id.pay_method_rv), 2).performClick();   // 余额
        pay.findViewById(R.id.order_submit).performClick();
        idle();
        double balance = balance("token-mei");
        UserOrderActivity list = open(UserOrderActivity.class, null);
        RecyclerView rows = fragment(list, UserOrderFragment.class).requireView().findViewById(R.id.user_order_rv);
        View row = row(rows, 0);
        assertEquals(View.GONE, row.findViewById(R.id.hide_order_rt).getVisibility());
        row.findViewById(R.id.refund_order_rt).performClick();
        idle();
        assertTrue(texts(inDialog(R.id.negativeButton).getRootView()).contains("退票后 80 元将退回您的余额"));
        inDialog(R.id.negativeButton).performClick();
        idle();
        assertEquals(balance + 80, balance("token-mei"), 0.001);
        row = row(rows, 0);
        assertTrue(texts(row).contains("已退款"));
        assertEquals(View.GONE, row.findViewById(R.id.refund_order_rt).getVisibility());
        int before = orders("token-mei").size();
        row.findViewById(R.id.hide_order_rt).performClick();
        inDialog(R.id.negativeButton).performClick();
        idle();
        assertEquals(before - 1, orders("token-mei").size());
        // 赞赏: Mei's reward to 林一, deleted.
        View rewards = fragment(list, AwardOrderFragment.class).requireView();
        assertTrue(texts(rewards).contains("给林一的赞赏"));
        row(rewards.findViewById(R.id.award_order_rv), 0).findViewById(R.id.hide_order_tv).performClick();
        inDialog(R.id.negativeButton).performClick();
        idle();
        assertFalse(texts(rewards).contains("给林一的赞赏"));
    }

    @Test
    public void j07_aDrinksDetailsShowItsCommentsAndTakeANewOne() {
        ShopDetailActivity shop = open(ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle("s1", 2));
        row(fragment(shop, ShopDrinkListFragment.class), R.id.drink_info_rv, 0).performClick();
        idle();
        View dialog = inDialog(R.id.food_comment_rv).getRootView();
        String shown = texts(dialog);
        assertTrue(shown, shown.contains("Draft lager") && !shown.contains("SmartRefreshLayout"));
        RecyclerView comments = dialog.findViewById(R.id.food_comment_rv);
        rowWith(comments, "麦香很足");
        shown = texts(comments);
        assertTrue(shown.indexOf("冰得刚好") < shown.indexOf("麦香很足"));   // newest first
        // The input shows only on 写评论; until then the comments have its room.
        assertEquals(View.GONE, dialog.findViewById(R.id.food_detail_et).getVisibility());
        dialog.findViewById(R.id.add_food_comment).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.food_detail_et).getVisibility());
        // It opens without the emoji, and a comment's words still show above it.
        idle();
        View emoji = dialog.findViewById(R.id.emoji_view);
        assertFalse(emoji.isShown());
        Rect seen = new Rect();
        TextView first = comments.getChildAt(0).findViewById(R.id.comment_content_tv);
        assertTrue(seen.toString(), first.getGlobalVisibleRect(seen) && seen.height() == first.getHeight());
        // The emoji switch shows them, a picked one goes into the text, a second tap hides them.
        TextView emojiSwitch = dialog.findViewById(R.id.emoji_keyboard_switch_iv);
        assertEquals("表情", emojiSwitch.getText().toString());
        assertEquals("发送", ((TextView) dialog.findViewById(R.id.send)).getText().toString());
        tap(emojiSwitch);
        assertTrue(emoji.isShown());
        ((RecyclerView) emoji.findViewById(R.id.emoji_rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(((EditText) dialog.findViewById(R.id.edit_layout_input_text)).getText().toString().contains("[爱心]"));
        tap(emojiSwitch);
        assertFalse(emoji.isShown());
        ((EditText) dialog.findViewById(R.id.edit_layout_input_text)).setText("泡沫细腻");
        dialog.findViewById(R.id.send).performClick();
        idle();
        // Three comments: the list takes the height that is left, the controls below it stay in the window.
        assertTrue(dialog.findViewById(R.id.add_food_comment).getHeight() > 0 && dialog.findViewById(R.id.add_food).getHeight() > 0);
        shown = texts(comments);
        assertTrue(shown, shown.indexOf("泡沫细腻") < shown.indexOf("冰得刚好"));
        // Each comment's words are in the window.
        for (String words : new String[]{"泡沫细腻", "冰得刚好", "麦香很足"}) {
            View text = rowWith(comments, words).findViewById(R.id.comment_content_tv);
            assertTrue(words, text.getGlobalVisibleRect(seen) && seen.height() == text.getHeight());
        }
        // Its writer deletes it from the row's more button, and the server drops it too.
        rowWith(comments, "泡沫细腻").findViewById(R.id.comment_more).performClick();
        idle();
        android.widget.ListView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        sheet.performItemClick(sheet.getChildAt(0), 0, 0);
        idle();
        assertFalse(texts(comments).contains("泡沫细腻"));
        assertFalse(server.answer("GET", "/v2/comment/goods", Map.of("productid", new JsonPrimitive("f1"))).toString().contains("泡沫细腻"));
        // A drink no one has commented on says so.
        row(fragment(shop, ShopDrinkListFragment.class), R.id.drink_info_rv, 1).performClick();
        idle();
        TextView none = inDialog(R.id.comment_empty);
        assertTrue(none.isShown() && none.getText().toString().equals("沙发还在 :)"));
    }

    @Test
    public void j06_anEventsCrowdFundingShowsOnlyWhereItHasOneAndListsItsSupporters() {
        ActivityDetailActivity plain = open(ActivityDetailActivity.class, event("a1"));
        assertEquals(View.GONE, plain.findViewById(R.id.crowd_funding_layout).getVisibility());
        assertFalse(plain.findViewById(R.id.support_layout).isShown());
        signInAs("token-tao");
        ActivityDetailActivity funded = open(ActivityDetailActivity.class, event("a2"));
        assertTrue(funded.findViewById(R.id.support_layout).isShown());
        assertTrue(texts(funded).contains("2人应援"));
        assertTrue(inWindow(funded.findViewById(R.id.support_layout)));
        // A pull-down reload shows the two supporters' pictures once, not twice.
        ViewGroup heads = funded.findViewById(R.id.support_rank_head_layout);
        assertEquals(2, heads.getChildCount());
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) funded.findViewById(R.id.article_details_sl)).autoRefresh();
        idle();
        assertEquals(2, heads.getChildCount());
        funded.findViewById(R.id.support_layout).performClick();
        idle();
        View rank = fragment(funded, CrowdFundingRankFragment.class).requireView();
        String ranking = texts(rank);
        assertTrue(ranking, ranking.contains("Tao") && ranking.contains("Yu"));
        assertTrue(ranking.contains("我的应援"));
        // Tao's first place and Yu's second stand together in the window, each row in its own layout alone.
        RecyclerView rows = rank.findViewById(R.id.crowd_funding_rank_rv);
        View tao = rows.getChildAt(0);
        View yu = rows.getChildAt(1);
        assertTrue(inWindow(tao) && inWindow(yu));
        assertTrue(tao.findViewById(R.id.first_user_layout).isShown() && !tao.findViewById(R.id.two_rank_user_photo_iv).isShown());
        assertTrue(yu.findViewById(R.id.two_user_layout).isShown() && !yu.findViewById(R.id.first_rank_user_photo_iv).isShown());
        assertEquals("02\nYu\n1张\n", texts(yu));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // draws the pictures that the page crops
    public void j06_anEventsPageShowsItsPosterItsVenueAndTheAvatarBesideTheCommentInput() {
        ActivityDetailActivity event = open(ActivityDetailActivity.class, event("a1"));
        assertEquals(0xFFF57C00, picture(event.findViewById(R.id.article_details_head_img)));   // show_a1.png
        RecyclerView venues = event.findViewById(R.id.shop_show_rv);
        assertEquals(0xFF00897B, picture(venues.getChildAt(0).findViewById(R.id.shop_img)));   // Blue Note Bar's shop_blues.png
        ImageView mine = event.findViewById(R.id.comment_user_photo_iv);
        assertEquals(0xFF1E88E5, picture(mine));   // Mei's
        assertEquals(80, mine.getHeight());
        assertTrue(inWindow(mine) && inWindow(event.findViewById(R.id.activity_comment_edit)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // draws the pictures that the rows crop
    public void j06_anEventsCommentsAreCountedAndShowTheirPostersPictures() {
        assertEquals(0xFF1E88E5, commenter(open(ActivityDetailActivity.class, event("a1")), "See you there!"));   // Mei's
        signInAs("token-yu");
        ActivityDetailActivity event = open(ActivityDetailActivity.class, event("a2"));
        assertEquals("1", text(event, R.id.article_comment));
        assertEquals(0xFF3949AB, commenter(event, "Great band."));   // Tao's
        tap(event.findViewById(R.id.activity_comment_edit));
        ((EditText) inDialog(R.id.edit_layout_input_text)).setText("Count me in");
        tap(inDialog(R.id.send));
        assertEquals(0xFF5C6BC0, commenter(event, "Count me in"));   // Yu's
        assertEquals("2", text(open(ActivityDetailActivity.class, event("a2")), R.id.article_comment));
    }

    @Test
    public void j06_aReplyToAnEventCommentStandsUnderItAndInItsReplies() {
        signInAs("token-tao");
        ActivityDetailActivity event = open(ActivityDetailActivity.class, event("a1"));
        event.findViewById(R.id.article_comment).performClick();
        idle();
        View all = fragment(event, BaseCommentFragment.class).requireView();
        rowWith(all.findViewById(R.id.comment_rv), "See you there!").performClick();   // Mei's: a reply to her
        ((EditText) all.findViewById(R.id.edit_layout_input_text)).setText("Me too");
        TextView send = all.findViewById(R.id.send);
        assertEquals("发送", send.getText().toString());
        tap(send);
        JsonObject mei = server.answer("GET", "/v2/comment/activity", Map.of("id", new JsonPrimitive("a1"))).getAsJsonObject("data").getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("See you there!", mei.get("comment").getAsString());
        assertEquals("Me too", mei.getAsJsonArray("comment_list").get(0).getAsJsonObject().get("comment").getAsString());
        assertEquals("Mei", mei.getAsJsonArray("comment_list").get(0).getAsJsonObject().get("replyname").getAsString());
        ActivityDetailActivity again = open(ActivityDetailActivity.class, event("a1"));
        again.findViewById(R.id.article_comment).performClick();
        idle();
        View reopened = fragment(again, BaseCommentFragment.class).requireView();
        rowWith(reopened.findViewById(R.id.comment_rv), "See you there!").findViewById(R.id.sub_comment_layout).performClick();
        idle();
        String replies = texts(reopened.findViewById(R.id.comment_details));
        assertTrue(replies, replies.contains("共2条回复") && replies.contains("Me too"));
    }

    // ---------------------------------------------------------------- faults

    @Test
    public void ticketGoneAtCheckoutIsToldAndTheCheckoutCloses() {
        TicketPayActivity pay = checkout(open(ActivityDetailActivity.class, event("a1")), 1);
        int before = orders("token-mei").size();
        pay.findViewById(R.id.order_submit).performClick();
        idle();
        assertEquals("选中的票已不可购买", toast());
        assertTrue(pay.isFinishing());
        assertEquals(before, orders("token-mei").size());
    }

    @Test
    public void drinksPaidFromAShortBalanceAreRefusedAndStayUnpaid() {
        signInAs("token-tao");
        AppConstant.SHOP_ID_FOR_DESK_NUMBER = "s1";
        AppConstant.DESK_NUMBER = "A9";
        ShopDetailActivity shop = open(ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle("s1", 2));
        Fragment menu = fragment(shop, ShopDrinkListFragment.class);
        tapPlus(row(menu, R.id.drink_info_rv, 0));
        menu.requireView().findViewById(R.id.car_limit).performClick();
        idle();
        DrinkOrderPayActivity pay = open(DrinkOrderPayActivity.class, started(shop).getExtras());
        row(pay.findViewById(R.id.pay_method_rv), 2).performClick();   // 余额, short: not picked, Alipay stays
        pay.findViewById(R.id.order_submit).performClick();
        idle();
        assertEquals("支付宝不可用，订单未支付", toast());
        assertEquals("待支付", orders("token-tao").get(0).getAsJsonObject().get("trade_status_text").getAsString());
        assertEquals(0, balance("token-tao"), 0);
    }

    @Test
    public void seatWithoutANameIsNotBooked() {
        ShopDetailActivity shop = open(ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle("s1", 3));
        row(fragment(shop, SeatFragment.class), R.id.booking_rv, 0).findViewById(R.id.booking_seat).performClick();
        idle();
        View pay = fragment(shop, BookSeatPayFragment.class).requireView();
        int before = server.answer("GET", "/tingo-service/v3/seat/orders", new HashMap<>()).getAsJsonArray("data").size();
        ((EditText) pay.findViewById(R.id.user_name_et)).setText("  ");
        pay.findViewById(R.id.order_submit).performClick();
        idle();
        assertEquals("请填写您的称呼", toast());
        assertEquals(before, server.answer("GET", "/tingo-service/v3/seat/orders", new HashMap<>()).getAsJsonArray("data").size());
    }

    @Test
    public void loggedOutMenuAddAsksForLoginAndAnEmptyOrderListSaysSo() {
        UserInfoUtils.clearUserInfo();
        ShopDetailActivity shop = open(ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle("s1", 2));
        tapPlus(row(fragment(shop, ShopDrinkListFragment.class), R.id.drink_info_rv, 0));
        assertEquals(LoginActivity.class.getName(), started(shop).getComponent().getClassName());

        signInAs("token-tao");
        assertTrue(texts(open(UserOrderActivity.class, null)).contains("您还没有订单"));
    }

    // ---------------------------------------------------------------- helpers

    /** One Draft lager (38) from s1's menu, ordered at desk A8: the checkout it opens. */
    private static DrinkOrderPayActivity drinksCheckout() {
        AppConstant.SHOP_ID_FOR_DESK_NUMBER = "s1";
        AppConstant.DESK_NUMBER = "A8";
        ShopDetailActivity shop = open(ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle("s1", 2));
        Fragment menu = fragment(shop, ShopDrinkListFragment.class);
        tapPlus(row(menu, R.id.drink_info_rv, 0));
        menu.requireView().findViewById(R.id.car_limit).performClick();
        idle();
        return open(DrinkOrderPayActivity.class, started(shop).getExtras());
    }

    /** The colour of the picture beside the comment on the event's page. */
    private static int commenter(ActivityDetailActivity event, String comment) {
        return picture(rowWith(event.findViewById(R.id.article_details_rv), comment).findViewById(R.id.comment_user_photo_image_iv));
    }

    private static Bundle event(String id) {
        Bundle extras = new Bundle();
        extras.putString("activityId", id);
        return extras;
    }

    /** Buy button, ticket type at the position, confirm; the checkout the picker starts. */
    private static TicketPayActivity checkout(ActivityDetailActivity event, int ticketType) {
        event.findViewById(R.id.ticket_info_layout).performClick();
        idle();
        Fragment picker = fragment(event, PayTicketNewFragment.class);
        row(picker, R.id.ticket_type_rv, ticketType).performClick();
        idle();
        picker.requireView().findViewById(R.id.dialog_ticket_btn).performClick();
        idle();
        Intent next = started(event);
        assertEquals(TicketPayActivity.class.getName(), next.getComponent().getClassName());
        return open(TicketPayActivity.class, next.getExtras());
    }

    private static JsonArray orders(String token) {
        Map<String, JsonElement> fields = new HashMap<>();
        fields.put("usertoken", new JsonPrimitive(token));
        return server.answer("GET", "/v3/user/order-list", fields).getAsJsonArray("data");
    }

    private static double balance(String token) {
        return user(token).get("money").getAsDouble();
    }

    private static JsonObject user(String token) {
        return server.answer("GET", "/v3/user/home", Map.of("usertoken", new JsonPrimitive(token))).getAsJsonObject("data");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return texts(ShadowToast.getLatestToast().getView()).trim();
    }

    /** The "＋" of a menu row's count widget. */
    private static void tapPlus(View row) {
        ViewGroup widget = row.findViewById(R.id.shop_food_add);
        for (int i = 0; i < widget.getChildCount(); i++) {
            if (widget.getChildAt(i) instanceof TextView && "＋".contentEquals(((TextView) widget.getChildAt(i)).getText())) {
                widget.getChildAt(i).performClick();
            }
        }
        idle();
    }

    private static Fragment fragment(Activity activity, Class<? extends Fragment> kind) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment;
            }
            for (Fragment inner : fragment.getChildFragmentManager().getFragments()) {
                if (kind.isInstance(inner)) {
                    return inner;
                }
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(Fragment fragment, int list, int position) {
        return row((RecyclerView) fragment.requireView().findViewById(list), position);
    }
}
