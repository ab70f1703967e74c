/*
 * Shows the user's coupons and vouchers as two swipeable tabs under a title indicator, with an
 * unread-style count badge on each tab title. initData builds the indicator and wires the pager's
 * scroll events into it; setListener gives the pager an adapter that creates fragments lazily
 * through getItemFragment and caches them in mFragmentMap. processLogic fetches both counts and
 * turns them into badges through initBadgerView, then jumps to the tab requested by the intent.
 * The toolbar exchange entry is visible only on the coupon tab. It opens a dialog, and when the
 * dialog is dismissed every cached fragment is refreshed.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CouponVoucherCountEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.DialogDismissCallBack;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.CouponExchangeDialog;
import cn.zenrorio.dudumusic.ui.fragment.UserCouponFragment;
import cn.zenrorio.dudumusic.ui.fragment.UserVoucherFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.badge.BadgeAnchor;
import cn.zenrorio.dudumusic.ui.widget.indicator.badge.BadgePagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.indicator.badge.BadgeRule;
import cn.zenrorio.dudumusic.ui.widget.indicator.titles.CouponPagerTitleView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity {

    private CustomTextView toolbarExchangeTv;
    private MagicIndicator couponIndicator;
    private ViewPager userCouponVp;
    private CommonNavigator commonNavigator;
    private List<String> titleList;
    /**
     * Read from the "openFragmentPosition" extra. getInt yields 0 when the key is absent, which is
     * the coupon tab.
     */
    private int openFragmentPosition = 0;  //打开的碎片页

    /**
     * Keys are tab indexes. The pager adapter fills it, and the exchange dialog's dismiss callback
     * walks it to refresh lists.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleList = new ArrayList<>();
        titleList.add("优惠券");
        titleList.add("兑换券");
        // initIndicator uses couponIndicator and userCouponVp, so findViewById must already have
        // assigned them.
        initIndicator();
        if (getIntent() != null&&getIntent().getExtras()!=null){
            openFragmentPosition = getIntent().getExtras().getInt("openFragmentPosition");
        }
    }

    @Override
    protected void findViewById() {
        toolbarExchangeTv = findViewById(R.id.toolbar_exchange_tv);
        couponIndicator = findViewById(R.id.coupon_indicator);
        userCouponVp = findViewById(R.id.user_coupon_vp);
    }

    //初始化指示器
    private void initIndicator() {
        commonNavigator = new CommonNavigator(mContext);
        final CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The same two-entry list sets the pager's item count, so the indicator titles and
                // the pages line up one to one.
                return titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 48.0F));
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 4.0F));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CouponPagerTitleView commonPagerTitleView = new CouponPagerTitleView(context);
                // Every title is wrapped in a BadgePagerTitleView. initBadgerView and removeBadger
                // depend on this when they cast the result of getPagerTitleView.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                commonPagerTitleView.setText(titleList.get(index));
                commonPagerTitleView.setSelectedColor(Color.parseColor("#363636"));
                commonPagerTitleView.setNormalColor(Color.parseColor("#80707070"));
                commonPagerTitleView.setSelectedTextSize(22);
                commonPagerTitleView.setNormalTextSize(18);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title only moves the pager. The pager's listener then updates
                        // the indicator, so sync always flows from pager to indicator.
                        userCouponVp.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(commonPagerTitleView);
                // These are starting offsets only. initBadgerView replaces both rules whenever it
                // shows a badge.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -BaseUtils.dp2px(context, 4.0F)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -BaseUtils.dp2px(context, 14.0F)));
                return badgePagerTitleView;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        couponIndicator.setNavigator(commonNavigator);
        userCouponVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                couponIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                couponIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                couponIndicator.onPageSelected(position);
                // Index 0 is the coupon tab, the only one where the exchange entry appears; the
                // voucher tab hides it.
                if (position == 0){
                    toolbarExchangeTv.setVisibility(View.VISIBLE);
                }else {
                    toolbarExchangeTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        rxManager.add(HttpRetrofit.getPrefixServer().getCouponVoucherCount(UserInfoUtils.getUserToken()).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<CouponVoucherCountEntity>>() {
                    @Override
                    public void accept(BaseEntity<CouponVoucherCountEntity> couponVoucherCountEntityBaseEntity) throws Throwable {
                        // The coupon count goes on tab 0 and the voucher count on tab 1, matching
                        // the titleList order.
                        initBadgerView(0, couponVoucherCountEntityBaseEntity.getData().getCoupon_count());
                        initBadgerView(1, couponVoucherCountEntityBaseEntity.getData().getVoucher_count());
                    }
                }, new Consumer<Throwable>() {
                    // A failed count request leaves both tabs without badges.
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                }));
        // Page 0 is already the pager's starting page, so it only needs to jump for other tabs.
        if (openFragmentPosition!=0){
            userCouponVp.setCurrentItem(openFragmentPosition);
        }
    }

    @Override
    protected void setListener() {
        // Fragments come from getItemFragment, so the pager and the dialog refresh work on the
        // same cached instances.
        userCouponVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int position) {
                return getItemFragment(position);
            }

            @Override
            public int getItemCount() {
                return titleList.size();
            }
        }));

        toolbarExchangeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponExchangeDialog couponExchangeDialog = new CouponExchangeDialog(mContext);
                couponExchangeDialog.setDismissCallBack(new DialogDismissCallBack() {
                    @Override
                    public void dialogDismiss() {
                        // The map's keys are 0 and 1, so indexing by position reaches each cached
                        // fragment. Tabs that were never opened return null and are skipped.
                        for (int i = 0; i < mFragmentMap.size(); i++) {
                            Fragment fragment = mFragmentMap.get(i);
                            if (fragment != null) {
                                if (fragment instanceof UserCouponFragment){
                                    ((UserCouponFragment) fragment).refreshData();
                                }else if (fragment instanceof UserVoucherFragment) {
                                    ((UserVoucherFragment) fragment).refreshData();
                                }
                            }
                        }
                    }
                });
                couponExchangeDialog.show();
            }
        });
    }

    /**
     * The fragment is created on first request and then reused. Only positions 0 and 1 are asked
     * for, because the item count equals titleList's size.
     */
    private Fragment getItemFragment(int position) {
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new UserCouponFragment();
                    break;
                case 1:
                    fragment = new UserVoucherFragment();
                    break;
            }
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    private void initBadgerView(final int position, int count) {
        // A count of zero or less removes any badge instead of showing "0".
        if (count > 0) {
            BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) commonNavigator.getPagerTitleView(position);
            // The old badge is dropped first so repeated calls replace the badge rather than
            // stacking a new one.
            badgePagerTitleView.setBadgeView(null);
            // Two-digit text is wider, so it is shifted further: a count of 5 sits 6dp left of the
            // title's right edge, and a count of 12 sits 12dp left.
            if (count>9){
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -BaseUtils.dp2px(mContext, 12.0F)));
            }else {
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -BaseUtils.dp2px(mContext, 6.0F)));
            }

            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -BaseUtils.dp2px(mContext, 4.0F)));
            badgePagerTitleView.setAutoCancelBadge(false);
            badgePagerTitleView.setLastAutoCancelBadge(false);
            RTextView rTextView = (RTextView) View.inflate(mContext, R.layout.view_message_number, null);
            // Display is capped: 7 shows as "7", and 150 shows as "99+".
            rTextView.setText(count>99?"99+":String.valueOf(count));
            // The height is fixed at 14dp while the width wraps the text, so "99+" gets a wider
            // pill than a single digit.
            badgePagerTitleView.setBadgeView(rTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, BaseUtils.dp2px(mContext, 14.0F)));
        } else {
            removeBadger(position);
        }
    }


    private void removeBadger(int position) {
        // The cast relies on getTitleView returning a BadgePagerTitleView for every index.
        BadgePagerTitleView proMessageBadgePagerTitleView = (BadgePagerTitleView) commonNavigator.getPagerTitleView(position);
        proMessageBadgePagerTitleView.setBadgeView(null);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_coupon;
    }
}
