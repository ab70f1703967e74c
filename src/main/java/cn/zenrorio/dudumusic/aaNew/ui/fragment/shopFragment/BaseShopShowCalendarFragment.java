/*
 * Shows a shop's show calendar as a row of date tabs over a ViewPager, one child page per date.
 * The shop name, image, id and an optional date to open on are read from the arguments, then the
 * date list is fetched from the server. The response fills dateList, which both the tab adapter
 * and the pager adapter read, so neither is built before data arrives. The pager then jumps to the
 * requested date or, if none was requested, to today's entry. A guide overlay is revealed by
 * guideShow while a stored preference allows it, and a tap hides it and saves that choice.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.shopFragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopShowCalendarDateEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.ViewPagerHelper;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.titles.ShopShowCalendarTitleView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import java.util.List;

import rx.functions.Action1;

public class BaseShopShowCalendarFragment extends BaseNewFragment {
    /**
     * Caches one child page per pager position so repeated adapter requests reuse the same
     * instance; keys are indexes into dateList, so they only match while that list is unchanged.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<Fragment>();
    private RImageView shopImg;
    private CustomTextView shopName;
    private ImageView closeLayout;
    private MagicIndicator calendarIndicator;
    private ViewPager calendarVp;
    private RelativeLayout showCalendarGuide;
    private String shopImgPath, shopNameText;
    private String shopId, selectDate;
    /**
     * Stays null until the request succeeds; each adapter's count and titles come from it.
     */
    private List<ShopShowCalendarDateEntity> dateList;

    @Override
    protected int getLayout() {
        return R.layout.dialog_shop_show_calendar;
    }

    /**
     * Keys written here must match those read in initData; a null or empty selectDate makes the
     * pager open on today's entry instead.
     */
    public static Bundle getSelectDateBundle(String shopName, String shopImg, String shopId, String selectDate) {
        Bundle bundle = new Bundle();
        bundle.putString("shopName", shopName);
        bundle.putString("shopImg", shopImg);
        bundle.putString("shopId", shopId);
        bundle.putString("selectDate", selectDate);
        return bundle;
    }

    @Override
    protected void initData() {
        // Assumes arguments were set, typically from getSelectDateBundle, and that findViewById
        // already ran, since the views filled below come from it.
        Bundle bundle = getArguments();
        shopImgPath = bundle.getString("shopImg");
        shopNameText = bundle.getString("shopName");
        shopId = bundle.getString("shopId");
        selectDate = bundle.getString("selectDate");
        shopName.setText(shopNameText);
        ViewUtil.loadImg(mContext, shopImgPath, shopImg, R.drawable.find_banner_default);
        // The close button casts the context to ShopDetailActivity, so this fragment only works
        // when hosted by that activity.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopDetailActivity) mContext).hideFragment(1);
            }
        });
    }

    @Override
    protected void findViewById() {
        shopImg = (RImageView) mContentView.findViewById(R.id.shop_img);
        shopName = (CustomTextView) mContentView.findViewById(R.id.shop_name);
        closeLayout = (ImageView) mContentView.findViewById(R.id.close_layout);
        calendarIndicator = (MagicIndicator) mContentView.findViewById(R.id.calendar_indicator);
        calendarVp = (ViewPager) mContentView.findViewById(R.id.calendar_vp);
        showCalendarGuide = (RelativeLayout) mContentView.findViewById(R.id.show_calendar_guide);
    }

    @Override
    protected void setListener() {
        // Once false is saved, guideShow no longer makes the overlay visible.
        showCalendarGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏指导图
                showCalendarGuide.setVisibility(View.GONE);
                //保存指导图隐藏用户行为
                BaseSharedPreferences.saveShopShowCalendarGuiDeIsShow(false);
            }
        });
    }

    @Override
    public void processLogic() {
        getShopShowCalendarDate();
    }

    private void getShopShowCalendarDate() {
        rxManager.add(HttpRetrofit.getPrefixServer().getShopShowCalendarDate(shopId)
                .compose(RxSchedulers.<BaseEntity<List<ShopShowCalendarDateEntity>>>io_main())
                .subscribe(new Action1<BaseEntity<List<ShopShowCalendarDateEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<ShopShowCalendarDateEntity>> listBaseEntity) {
                        dateList = listBaseEntity.getData();
                        // The tab navigator is built from the freshly assigned dateList before the
                        // pager adapter is set, because both read that list.
                        initMagicIndicator();
                        calendarVp.setAdapter(new ViewPageAdapter(getChildFragmentManager(), new ViewPageAdapter.PagerListener() {
                            @Override
                            public int getItemCount() {
                                return dateList.size();
                            }

                            @Override
                            public Fragment getFragment(int position) {
                                return getItemFragment(position);
                            }
                        }));
                        // Picks the start page: with reqDates A, B, C and selectDate B, page 1 is
                        // shown and selectDate is cleared so a later reload falls back to today.
                        // With no selectDate, the first entry flagged as today wins. If nothing
                        // matches, the pager keeps its default page 0.
                        for (int i = 0; i < dateList.size(); i++) {
                            if (!TextUtils.isEmpty(selectDate)) {
                                if (dateList.get(i).getReqDate().equals(selectDate)) {
                                    calendarVp.setCurrentItem(i);
                                    selectDate = "";
                                    break;
                                }
                            } else {
                                if (dateList.get(i).isIs_today()) {
                                    calendarVp.setCurrentItem(i);
                                    break;
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }


    /**
     * Creates a page lazily: the first request for position 2 builds a ShopShowCalendarFragment
     * with shopId and the reqDate of entry 2, and later requests return that same object.
     */
    private Fragment getItemFragment(int position) {
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            fragment = new ShopShowCalendarFragment();
            fragment.setArguments(ShopShowCalendarFragment.getShopId(shopId, dateList.get(position).getReqDate()));
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Must run after dateList is assigned, since the count and each title read it.
     */
    private void initMagicIndicator() {
        CommonNavigator calendarCommonNavigator = new CommonNavigator(mContext);
        calendarCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return dateList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ShopShowCalendarTitleView shopShowCalendarTitleView = new ShopShowCalendarTitleView(context);
                shopShowCalendarTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                shopShowCalendarTitleView.getPaint().setFakeBoldText(true);
                String showDate = dateList.get(index).getShowDate();
                String content = dateList.get(index).getWeekStr() + "\n" + showDate;
                //这里padding根据字体大小做了调整
                Rect _bound = new Rect();
                shopShowCalendarTitleView.getPaint().getTextBounds(showDate, 0, showDate.length(), _bound);
                int padding = (BaseUtils.dp2px(mContext, 75) - _bound.width()) / 2;
                shopShowCalendarTitleView.setPadding(padding, BaseUtils.dp2px(context, 4), padding, BaseUtils.dp2px(context, 4));
                shopShowCalendarTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.color_52000000));
                shopShowCalendarTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                shopShowCalendarTitleView.setText(content);
                shopShowCalendarTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title pages the ViewPager to that date.
                        calendarVp.setCurrentItem(index);
                    }
                });
                return shopShowCalendarTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                // The underline width equals the 75dp title slot used for the padding above, so
                // the line spans one tab.
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 75));
                indicator.setRoundRadius(BaseUtils.dp2px(mContext, 1));
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                return indicator;
            }
        });
        calendarIndicator.setNavigator(calendarCommonNavigator);
        ViewPagerHelper.bind(calendarIndicator, calendarVp);
    }

    /**
     * Must be called after findViewById; the overlay shows only while the stored flag is true.
     */
    public void guideShow() {
        if (BaseSharedPreferences.getShopShowCalendarGuiDeIsShow()) {
            //显示指导图
            showCalendarGuide.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getTCAgentName() {
        return "现场-演出日历";
    }

    @Override
    public void onResume() {
        // Set before calling super so the flag is already true when the base onResume runs.
        isUpPageTitle = true;
        super.onResume();
    }
}
