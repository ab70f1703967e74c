/*
 * Shows a venue's show calendar: the venue name and image come from the arguments, a request
 * fetches the list of show dates, and each date becomes one pager page with a matching tab in the
 * indicator above it. The pager adapter and the indicator adapter both read the shared dateList
 * field, so both can be built only after the request succeeds. Page fragments are created lazily
 * and cached by position. After the pages are built, the pager opens on a date passed in the
 * arguments if one was given, and otherwise on the entry flagged as today. A one-time guide
 * overlay is shown or hidden according to a stored preference flag.
 */
package cn.zenrorio.dudumusic.ui.fragment.shopFragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopShowCalendarDateEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.util.ViewPagerHelper;
import cn.zenrorio.dudumusic.ui.widget.indicator.titles.ShopShowCalendarTitleView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class BaseShopShowCalendarFragment extends BaseFragment {
    private RImageView shopImg;
    private String shopImgPath;
    private CustomTextView shopName;
    private String shopNameText;
    private ImageView closeLayout;
    private MagicIndicator calendarIndicator;
    private ViewPager calendarVp;
    private String shopId;
    private String selectDate;
    private boolean isGoToShow;
    private RelativeLayout showCalendarGuide;

    private List<ShopShowCalendarDateEntity> dateList;
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();//用来存放fragment实例

    /**
     * Returns the cached page for a position, or creates one whose arguments carry the venue id,
     * that date's request date and the isGoToShow flag. It relies on dateList being loaded, so it
     * is only reachable through the adapter that is set after the request succeeds.
     */
    private Fragment getItemFragment(int position) {
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            fragment = new ShopShowCalendarFragment();
            fragment.setArguments(ShopShowCalendarFragment.getShopId(shopId, dateList.get(position).getReqDate(), isGoToShow));
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * The keys written here must match the ones initData reads back; renaming one on only one side
     * leaves that field null or false.
     */
    public static Bundle getSelectDateBundle(String shopNameText, String shopImgPath, String shopId, String selectDate, boolean isGoToShow) {
        Bundle bundle = new Bundle();
        bundle.putString("shopName", shopNameText);
        bundle.putString("shopImg", shopImgPath);
        bundle.putString("shopId", shopId);
        bundle.putString("selectDate", selectDate);
        bundle.putBoolean("isGoToShow", isGoToShow);
        return bundle;
    }

    /**
     * The subscription is added to rxManager and RxSchedulers.io_main is applied, so the success
     * callback runs where it can touch the views.
     */
    private void getShopShowCalendarDate() {
        rxManager.add(HttpRetrofit.getPrefixServer().getShopShowCalendarDate(shopId)
                .compose(RxSchedulers.<BaseEntity<List<ShopShowCalendarDateEntity>>>io_main())
                .subscribe(new Consumer<BaseEntity<List<ShopShowCalendarDateEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<ShopShowCalendarDateEntity>> listBaseEntity) {
                        // dateList must be assigned before initMagicIndicator and the pager
                        // adapter run, because both read its size and entries.
                        dateList = listBaseEntity.getData();
                        initMagicIndicator();
                        calendarVp.setAdapter(new ViewPageAdapter(getChildFragmentManager(), new ViewPageAdapter.PagerListener() {
                            @Override
                            public Fragment getFragment(int position) {
                                return getItemFragment(position);
                            }

                            @Override
                            public int getItemCount() {
                                return dateList.size();
                            }
                        }));
                        // An explicit selectDate wins over today. For example, with three dates
                        // and selectDate equal to the second entry's reqDate, the pager opens on
                        // item 1 and selectDate is cleared, so a later reload falls back to today.
                        // If selectDate matches nothing, the today check is skipped and the pager
                        // stays on item 0.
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
                }, new Consumer<Throwable>() {
                    // Load errors are logged, and the pager stays without an adapter and no dates
                    // are shown.
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("BaseShopShowCalendarFragment", "getShopShowCalendarDate failed", throwable);
                    }
                }));
    }

    /**
     * Builds one tab per entry in dateList. ViewPagerHelper.bind keeps the highlighted tab in step
     * with the pager, and each tab's click handler moves the pager to that tab's index.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return dateList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line width of 75dp is reused in getTitleView, where it is the width that
                // each title is centred within.
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 75));
                indicator.setRoundRadius(BaseUtils.dp2px(mContext, 1));
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ShopShowCalendarTitleView titleView = new ShopShowCalendarTitleView(context);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // Fake bold is set on the paint before the date is measured, so the bounds include
                // the bold strokes.
                titleView.getPaint().setFakeBoldText(true);
                String showDate = dateList.get(index).getShowDate();
                // The title has two lines: the week string, then the date.
                String text = dateList.get(index).getWeekStr() + "\n" + showDate;
                Rect bounds = new Rect();
                TextPaint paint = titleView.getPaint();
                // The horizontal padding is based only on the date line's measured width. For
                // example, at 2x density 75dp is 150px, so a 40px-wide date gets (150 - 40) / 2 =
                // 55px on each side, using integer division.
                paint.getTextBounds(showDate, 0, showDate.length(), bounds);
                int i = (BaseUtils.dp2px(mContext, 75) - bounds.width()) / 2;
                titleView.setPadding(i, BaseUtils.dp2px(context, 4), i, BaseUtils.dp2px(context, 4));
                titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.color_52000000));
                titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                titleView.setText(text);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        calendarVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        calendarIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(calendarIndicator, calendarVp);

    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_shop_show_calendar;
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
    protected String getTCAgentName() {
        return "现场-演出日历";
    }

    /**
     * Shows the guide only while the stored flag is true; the guide's click handler in setListener
     * hides it and stores false.
     */
    public void guideShow() {
        if (BaseSharedPreferences.getShopShowCalendarGuiDeIsShow()) {
            showCalendarGuide.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        showCalendarGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarGuide.setVisibility(View.GONE);
                BaseSharedPreferences.saveShopShowCalendarGuiDeIsShow(false);
            }
        });
    }

    @Override
    protected void initData() {
        // Assumes the fragment was created with arguments, such as those from getSelectDateBundle;
        // with no arguments, getArguments returns null and the reads that follow fail.
        Bundle bundle = getArguments();
        shopImgPath = bundle.getString("shopImg");
        shopNameText = bundle.getString("shopName");
        shopId = bundle.getString("shopId");
        selectDate = bundle.getString("selectDate");
        isGoToShow = bundle.getBoolean("isGoToShow");
        shopName.setText(shopNameText);
        ViewUtil.loadImg(mContext, shopImgPath, shopImg, R.drawable.find_banner_default);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopDetailActivity) mContext).hideFragment(1);
            }
        });
    }

    @Override
    public void onResume() {
        // The flag is set before super.onResume so that it is already set when the base class's
        // resume logic runs.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    public void processLogic() {
        // This is the only place the date request starts; the pager and the indicator stay empty
        // until it succeeds.
        getShopShowCalendarDate();
    }
}
