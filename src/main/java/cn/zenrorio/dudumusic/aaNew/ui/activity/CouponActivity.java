/*
 * Shows the user's coupons and vouchers as two swipeable tabs under a custom indicator, with a
 * toolbar button that opens an exchange dialog. Tab fragments are created lazily by position and
 * cached in mFragmentMap, so the pager adapter and the dialog callback refer to the same
 * instances. The indicator's page count and titles, like the pager's item count, come from
 * titleList, and a page change listener forwards every scroll and selection event from the
 * ViewPager to the MagicIndicator so both stay in step. The exchange button is visible only while
 * the first tab is selected, and closing the exchange dialog asks each cached tab fragment to
 * reload its data.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.interfaces.DialogDismissCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.CouponExchangeDialog;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.UserCouponFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.UserVoucherFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.titles.CouponPagerTitleView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseNewActivity {
    private CustomTextView toolbarExchangeTv;
    private MagicIndicator couponIndicator;
    private ViewPager userCouponVp;
    /**
     * Cache of tab fragments keyed by page position, 0 for coupons and 1 for vouchers, filled only
     * by getItemFragment.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    /**
     * Its size drives both the pager's item count and the indicator's tab count, so the two always
     * match.
     */
    private List<String> titleList;


    @Override
    protected void findViewById() {
        toolbarExchangeTv = (CustomTextView) findViewById(R.id.toolbar_exchange_tv);
        couponIndicator = (MagicIndicator) findViewById(R.id.coupon_indicator);
        userCouponVp = (ViewPager) findViewById(R.id.user_coupon_vp);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleList = new ArrayList<>();
        titleList.add("卡券");
        titleList.add("兑换券");
        // Called after titleList is filled because the navigator adapter reads its size and
        // entries.
        initIndicator();
    }

    @Override
    protected void setListener() {
        // The pager asks for fragments through getItemFragment, so every page it shows is also
        // held in mFragmentMap for the dialog callback below.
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
                        // Looks up cached fragments by page position and skips positions whose
                        // fragment has not been created yet, then calls each one's refreshData so
                        // its list reloads after an exchange.
                        for (int i = 0; i < mFragmentMap.size(); i++) {
                            Fragment fragment = mFragmentMap.get(i);
                            if (fragment != null) {
                                if (fragment instanceof UserCouponFragment) {
                                    ((UserCouponFragment) fragment).refreshData();
                                } else if (fragment instanceof UserVoucherFragment) {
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

    @Override
    protected void processLogic() {

    }

    private Fragment getItemFragment(int i) {
        // Returns the cached fragment when one exists, so repeated calls for the same position
        // yield the same instance.
        Fragment fragment = mFragmentMap.get(i);
        if (fragment == null) {
            // Position 0 builds the coupon list and position 1 the voucher list, matching the
            // order of titleList.
            switch (i) {
                case 0:
                    fragment = new UserCouponFragment();
                    break;
                case 1:
                    fragment = new UserVoucherFragment();
                    break;
            }
            mFragmentMap.put(i, fragment);
        }
        return fragment;
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title view switches color and size when selected: the 33C3C2 color at 16sp,
                // and gray at 13sp otherwise.
                CouponPagerTitleView couponPagerTitleView = new CouponPagerTitleView(context);
                couponPagerTitleView.setText(titleList.get(index));
                couponPagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                couponPagerTitleView.setNormalColor(Color.parseColor("#adadad"));
                couponPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                couponPagerTitleView.setSelectedTextSize(16);
                couponPagerTitleView.setNormalTextSize(13);
                couponPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, whose page change listener then updates
                        // the indicator and toolbar button.
                        userCouponVp.setCurrentItem(index);
                    }
                });
                return couponPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The underline is 48dp wide and 4dp high, converted to pixels for the current
                // screen density.
                linePagerIndicator.setLineWidth(BaseUtils.dp2px(mContext, 48));
                linePagerIndicator.setMode(2);
                linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                linePagerIndicator.setLineHeight(BaseUtils.dp2px(mContext, 4));
                return linePagerIndicator;
            }
        });
        couponIndicator.setNavigator(commonNavigator);
        // MagicIndicator has no link to the ViewPager of its own, so every pager callback is
        // passed through here to keep the underline and selected title in step.
        userCouponVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                couponIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                couponIndicator.onPageSelected(position);
                // The exchange entry appears only on the first tab; switching to the voucher tab
                // hides it.
                if (position == 0) {
                    toolbarExchangeTv.setVisibility(View.VISIBLE);
                } else {
                    toolbarExchangeTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                couponIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_coupon;
    }
}
