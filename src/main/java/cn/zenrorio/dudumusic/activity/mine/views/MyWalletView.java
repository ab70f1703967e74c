/*
 * Shows the wallet and shortcut block of the mine page from a UserBean. It covers the balance with
 * its unit, T-money, and badge counts for coupons, orders, tickets and messages. It also runs a
 * coupon-expiry hint that shakes and then fades after nine seconds, and a membership image
 * carousel. setData stores the user and a fresh shared Intent, then fills the views, the hint and
 * the carousel in that order. Clicks go through a double-tap filter. Recharge and balance go to
 * PaymentManager, the T币 help opens a web page, and the other rows check login before starting
 * MyFavoriteActivity or MineManagerActivity with a type code.
 */
package cn.zenrorio.dudumusic.activity.mine.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.mine.MineManagerActivity;
import cn.zenrorio.dudumusic.activity.mine.favorite.MyFavoriteActivity;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.common.view.WebViewActivity;
import cn.zenrorio.dudumusic.domain.MemberShipEntity;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.payment.PaymentManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.widget.BigImgSwitcher;
import cn.zenrorio.dudumusic.widget.entity.ImagePathEntity;

import java.util.ArrayList;
import java.util.List;

public class MyWalletView extends LinearLayout implements View.OnClickListener {
    private BigImgSwitcher viewMemberShip;
    private LinearLayout orderLayout;
    private MyTextView orderNumsTv;
    private LinearLayout ticketLayout;
    private MyTextView ticketNumsTv;
    private LinearLayout couponLayout;
    private MyTextView couponNumsTv;
    private LinearLayout duMoneyLayout;
    private MyTextView duMoneyNumsTv;
    private LinearLayout duMoneyHlep;
    private LinearLayout attentiongLayout;
    private MyTextView noticeNumsTv;
    private MyTextView attentionNumsTv;
    private LinearLayout messageLayout;
    private MyTextView messageNumsTv;
    private LinearLayout balanceLayout;
    private MyTextView balanceTv;
    private UserBean userData;
    /**
     * A single Intent reused by every row click, with its target class and type extra overwritten
     * each time. It stays null until setData, so before then login-gated rows start nothing.
     */
    private Intent intent;
    private LinearLayout noticeLayout;
    private MyTextView couponExpiredTv;
    private MyTextView rechargeTv;
    private LinearLayout myBalanceBtn;

    /**
     * Skips init, so only the attribute constructor inflates the layout and binds the views.
     */
    public MyWalletView(Context context) {
        super(context);
    }

    public MyWalletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setData(UserBean newUserData) {
        userData = newUserData;
        // Each setData call replaces the shared Intent, which drops extras left by earlier clicks.
        intent = new Intent();
        initData();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_mine_mywallet, this);
        viewMemberShip = (BigImgSwitcher) findViewById(R.id.my_wallet__membership);
        rechargeTv = (MyTextView) findViewById(R.id.my_wallet_recharge);
        balanceTv = (MyTextView) findViewById(R.id.my_wallet_balance);
        orderNumsTv = (MyTextView) findViewById(R.id.my_wallet_order);
        ticketNumsTv = (MyTextView) findViewById(R.id.my_wallet_ticket);
        couponNumsTv = (MyTextView) findViewById(R.id.my_wallet_coupon);
        duMoneyNumsTv = (MyTextView) findViewById(R.id.my_wallet_dumoney);
        couponExpiredTv = (MyTextView) findViewById(R.id.my_wallet_coupon_expired);
        duMoneyHlep = (LinearLayout) findViewById(R.id.my_wallet_dumoney_help);
        attentionNumsTv = (MyTextView) findViewById(R.id.my_wallet_attention);
        noticeNumsTv = (MyTextView) findViewById(R.id.my_wallet_notice);
        messageNumsTv = (MyTextView) findViewById(R.id.my_wallet_message);
        orderLayout = (LinearLayout) findViewById(R.id.my_wallet_order_ll);
        ticketLayout = (LinearLayout) findViewById(R.id.my_wallet_ticket_ll);
        couponLayout = (LinearLayout) findViewById(R.id.my_wallet_coupon_ll);
        attentiongLayout = (LinearLayout) findViewById(R.id.my_wallet_attention_ll);
        noticeLayout = (LinearLayout) findViewById(R.id.my_wallet_notice_ll);
        messageLayout = (LinearLayout) findViewById(R.id.my_wallet_message_ll);
        myBalanceBtn = (LinearLayout) findViewById(R.id.myhomepage_balance_layout);
        // Draws the recharge label in bold through the paint's fake-bold flag, without a bold
        // typeface.
        rechargeTv.getPaint().setFakeBoldText(true);
    }

    private void initData() {
        if (userData == null)
            return;
        // The balance is the value returned by BaseUtil.removeMantissa, followed directly by the
        // unit name.
        balanceTv.setText(BaseUtil.removeMantissa(userData.getMoney()) + userData.getUnitname());
        duMoneyNumsTv.setText(BaseUtil.removeMantissa(userData.getTMoney()));
        // Badge rule: zero or less hides it, 1 to 99 shows the number, and 100 or more shows
        // "···". So 5 shows "5" and 100 shows "···".
        couponNumsTv.setVisibility(userData.getCouponnum() > 0 ? View.VISIBLE : View.GONE);
        couponNumsTv.setText(userData.getCouponnum() > 99 ? "···" : userData.getCouponnum() + "");
        orderNumsTv.setVisibility(userData.getOrdernum() > 0 ? View.VISIBLE : View.GONE);
        orderNumsTv.setText(userData.getOrdernum() > 99 ? "···" : userData.getOrdernum() + "");
        ticketNumsTv.setVisibility(userData.getTicketnumber() > 0 ? View.VISIBLE : View.GONE);
        ticketNumsTv.setText(userData.getTicketnumber() > 99 ? "···" : userData.getTicketnumber() + "");
        // The notice badge only changes visibility; its text comes from the layout.
        noticeNumsTv.setVisibility(userData.getNoticeCount() > 0 ? View.VISIBLE : View.GONE);
        messageNumsTv.setVisibility(userData.getMessageCount() > 0 ? View.VISIBLE : View.GONE);
        messageNumsTv.setText(userData.getMessageCount() > 99 ? "···" : userData.getMessageCount() + "");
        // Runs after the counts so the hint and the carousel read the same userData.
        initCouponExpired();
        initMemberShip();
    }

    private void initListener() {
        rechargeTv.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        ticketLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        duMoneyHlep.setOnClickListener(this);
        attentiongLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        myBalanceBtn.setOnClickListener(this);
    }

    // 倒计时处理动画
    private void initCouponExpired() {
        // Alpha is reset to 1 because an earlier run faded the view to 0. A refresh with expiring
        // coupons must make it visible again.
        if (userData.getCouponnumWillExpire() > 0) {
            couponExpiredTv.setVisibility(View.VISIBLE);
            couponExpiredTv.setAlpha(1);
            final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slight_shake);
            couponExpiredTv.startAnimation(animation);
            // After 9000ms it stops the shake and sets alpha to 0. The view stays VISIBLE, so it
            // still takes up layout space.
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    animation.cancel();
                    couponExpiredTv.setAlpha(0);
                }
            }, 9000);
        } else {
            couponExpiredTv.setVisibility(View.GONE);
        }
    }

    /**
     * 会员展示
     */
    private void initMemberShip() {
        // The carousel is hidden when there are no memberships, or when no membership has an
        // image.
        if (userData.getMemberShipList() == null || userData.getMemberShipList().size() == 0) {
            viewMemberShip.setVisibility(View.GONE);
            return;
        }
        List<ImagePathEntity> list = prepareImageList();
        if (list == null || list.size() == 0) {
            viewMemberShip.setVisibility(View.GONE);
            return;
        }
        viewMemberShip.setVisibility(View.VISIBLE);
        // Hands the carousel the image list and the click listener that maps a tapped index back
        // to a membership.
        viewMemberShip.setData(list, itemClickListener, 9, true, ImageView.ScaleType.FIT_CENTER, false);
    }

    private ItemClickListener<View> itemClickListener = new ItemClickListener<View>() {

        @Override
        public void onItemClick(int position, View preView,
                                View clickedView, int imgIndex) {
            // Opens the web page of the tapped membership, passing its url and title as extras.
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            MemberShipEntity item = getShownMemberShip(imgIndex);
            intent.putExtra("url", item.getUrl());
            intent.putExtra("title", item.getTitle());
            getContext().startActivity(intent);
        }
    };

    /**
     * It skips entries without images the same way prepareImageList does, so the index counts only
     * entries that have images. For [A without images, B, C], index 1 skips A, steps past B as 0
     * and returns C. It returns null when the index runs past the end.
     */
    private MemberShipEntity getShownMemberShip(int imgIndex) {
        for (MemberShipEntity item : userData.getMemberShipList()) {
            if (item.getImageList() == null || item.getImageList().size() == 0) {
                continue;
            }
            if (imgIndex-- == 0) {
                return item;
            }
        }
        return null;
    }

    /**
     * Builds one entry per membership with at least one image, using the first image and keeping
     * list order. This keeps carousel positions in step with getShownMemberShip.
     */
    private List<ImagePathEntity> prepareImageList() {
        List<ImagePathEntity> list = new ArrayList<>();
        for (MemberShipEntity item : userData.getMemberShipList()) {
            if (item.getImageList() == null || item.getImageList().size() == 0) {
                continue;
            }
            ImagePathEntity imagePathEntity = new ImagePathEntity();
            imagePathEntity.setImagePath(item.getImageList().get(0));
            list.add(imagePathEntity);
        }
        return list;
    }

    /**
     * 进入关注页面
     */
    private void doJumpFavoriteAction() {
        // Reuses the shared Intent but sets no type extra, so a type left by an earlier row click
        // travels along.
        if (SPUtils.isLogin(getContext())) {
            if (intent != null) {
                intent.setClass(getContext(), MyFavoriteActivity.class);
                getContext().startActivity(intent);
            }
        } else {
            jumpLogin();
        }
    }

    /**
     * 跳转页面
     *
     * @param type
     * @param intent
     */
    private void doJumpAction(int type, Intent intent) {
        // Logged-in users get the type extra and MineManagerActivity; others are sent to login.
        if (SPUtils.isLogin(getContext())) {
            if (intent != null) {
                intent.putExtra("type", type);
                intent.setClass(getContext(), MineManagerActivity.class);
                getContext().startActivity(intent);
            }
        } else {
            jumpLogin();
        }
    }

    private void jumpLogin() {
        // The context must be an Activity, or this cast throws.
        JumpScrubManager.jumpLoginRegistPage((Activity) getContext(), false);
    }

    @Override
    public void onClick(View view) {
        if (ButtonClickUtils.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.my_wallet_recharge:
                // Recharge and balance pass no login check in this view.
                PaymentManager.jumpToRecharge(getContext());
                break;
            case R.id.myhomepage_balance_layout:
                PaymentManager.jumpToBalance(getContext());
                break;
            case R.id.my_wallet_attention_ll:
                doJumpFavoriteAction();
                break;
            case R.id.my_wallet_notice_ll:
                // Each row passes its own type code to MineManagerActivity through doJumpAction.
                doJumpAction(7, intent);
                break;
            case R.id.my_wallet_message_ll:
                doJumpAction(1, intent);
                break;
            case R.id.my_wallet_dumoney_help:
                // Opens the T币 help page in a web view with no login check.
                CommonManager.duMoneyJumpToWebView(getContext(), "http://app.music-portal.example/admin/appweb/ddMoneyInfo.html", "T币说明");
                break;
            case R.id.my_wallet_order_ll:
                doJumpAction(4, intent);
                break;
            case R.id.my_wallet_ticket_ll:
                doJumpAction(3, intent);
                break;
            case R.id.my_wallet_coupon_ll:
                doJumpAction(2, intent);
                break;
        }
    }

}
