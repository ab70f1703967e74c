/*
 * Shows a shop's seat booking by date and opens a payment page for a chosen seat. onLazyLoad
 * fetches seat info for the "shopId" argument. The reply is stored in data, which feeds titleList
 * (one tab title per desk day), the indicator tabs, and the ViewPager of SeatFragment pages cached
 * in mFragmentMap. When a page reports a chosen seat, the callback checks login and, for today,
 * whether any entry time is still open. Only then does it place a BookSeatPayFragment in the child
 * container. That payment page is removed when this fragment is hidden or when the
 * "removeBookSeatPay" event arrives.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.seat.DesksInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.seat.DesksInfoListEntity;
import cn.zenrorio.dudumusic.aaNew.entity.seat.SeatInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.ViewPagerHelper;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.titles.CommonPagerTitleView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

/**
 * 订位列表页面的Fragment
 */

public class BookingFragment extends BaseTableFragment {

    private ImageView closeLayout;

    private RImageView shopImg;
    private CustomTextView shopName;

    private ViewPager bookingVp;
    private MagicIndicator bookingIndicator;

    /**
     * Stays null until the seat info request succeeds; onHiddenChanged checks it so selectDate
     * never runs before the first load.
     */
    private SeatInfoEntity data;

    /**
     * Pages cached by pager position, so each position builds its SeatFragment and callback only
     * once even if the adapter asks again.
     */
    private SparseArray<SeatFragment> mFragmentMap = new SparseArray<>();
    /**
     * Its size is the page count for both the pager adapter and the indicator, so the two always
     * agree; processData fills it.
     */
    private List<String> titleList;

    private BookSeatPayFragment bookSeatPayFragment;//支付详情的Fragment

    /**
     * Sent with the seat info request; comes only from the fragment arguments.
     */
    private String shopId;

    public BookingFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_booking;
    }

    @Override
    protected String getTCAgentName() {
        return "订位列表";
    }

    @Override
    protected void initData() {
        titleList = new ArrayList<>();
        // The fragment must be created with arguments holding "shopId", since getArguments() is
        // read without a null check.
        shopId = getArguments().getString("shopId");
    }

    @Override
    protected void findViewById() {
        shopImg = mContentView.findViewById(R.id.shop_img);
        shopName = mContentView.findViewById(R.id.shop_name);

        closeLayout = mContentView.findViewById(R.id.close_layout);

        bookingIndicator = mContentView.findViewById(R.id.booking_indicator);
        bookingVp = mContentView.findViewById(R.id.booking_vp);
    }

    @Override
    protected void setListener() {

        // The cast means this fragment must be hosted by ShopDetailActivity; closing is delegated
        // to the activity.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopDetailActivity) mContext).hideFragment(0);
            }
        });


        // The payment page is always removed on this event; a true payload additionally calls
        // BaseUtils.isNotificationEnabled with the "bookSeat" tag.
        rxManager.on("removeBookSeatPay", new c<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

                removeBookSeatPayFragment();

                if (aBoolean) {
                    BaseUtils.isNotificationEnabled(mContext, "bookSeat");
                }

            }
        });


    }

    /**
     * Position indexes data.getDesks(), so this is only valid after data has loaded, which holds
     * because the adapter is set in the success callback.
     */
    private Fragment getItemFragment(int position) {
        SeatFragment seatFragment = mFragmentMap.get(position);
        if (seatFragment == null) {

            seatFragment = new SeatFragment();
            // Checks run in order: a logged-out user is sent to login and nothing else happens;
            // after that, only today's date is checked for remaining entry times.
            seatFragment.setToBookSeatPayFragment(new SeatFragment.ToBookSeatPayFragment() {
                @Override
                public void toBookSeatPayFragment(DesksInfoListEntity data, String dateTitle, String date) {


                    if (!SPUtils.isLogin(mContext)) {
                        JumpPageManager.jumpToLogin(mContext);
                        return;
                    }


                    //判断今日的所有进店时间是否都已过，如果是，就不允许进入了，并且弹出提示
                    boolean current_oneLastHour = true;
                    // dateTitle is the "date_title week_title" string built below, so only pages
                    // whose date title contains "今日" are checked. For example, with entry times
                    // 18:00 and 20:00, the flag stays true only if isExceedTime is true for both;
                    // one false result lets the booking proceed.
                    if (dateTitle.contains("今日")) {
                        // The desk entry's own entry times take precedence, and the shop-wide list
                        // is used only when the desk list is null. A non-null but empty desk list
                        // leaves the flag true, so the toast is shown.
                        if (data.getInto_shop_time() != null) {
                            for (String time : data.getInto_shop_time()) {
                                if (!TimeUtils.isExceedTime(time)) {
                                    current_oneLastHour = false;
                                }
                            }
                        } else {
                            for (String time : BookingFragment.this.data.getShop().getInto_shop_time()) {
                                if (!TimeUtils.isExceedTime(time)) {
                                    current_oneLastHour = false;
                                }
                            }
                        }
                    } else {
                        // Dates other than today skip the time check and always go on to the
                        // payment page.
                        current_oneLastHour = false;
                    }

                    if (current_oneLastHour) {
                        BaseUtils.toastErrorShow(mContext, "该座位今日预定已结束");
                    } else {
                        startBookSeatPayFragment(data, dateTitle, date);//直接进入支付详情页面
                    }
                }
            });

            // Title and date come from the same desk entry as the page, so each page's arguments
            // line up with its tab by position.
            String dateTitle = data.getDesks().get(position).getDate_title() + " " + data.getDesks().get(position).getWeek_title();


            seatFragment.setArguments(SeatFragment.getSeatData(data.getDesks().get(position), data.getShop(), dateTitle,data.getDesks().get(position).getDate()));


            // Caching here is what makes the null check above skip rebuilding on later requests
            // for this position.
            mFragmentMap.put(position, seatFragment);
        }
        return seatFragment;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding closes any open payment page so it is not left behind when shown again. Showing
        // again re-runs selectDate, so a date set on the activity meanwhile moves the pager, but
        // only once data exists.
        if (hidden) {
            removeBookSeatPayFragment();
        } else if (data != null) {
            selectDate();
        }
    }

    @Override
    public void onLazyLoad() {
        getSeatInfo();
    }

    /**
     * 获取座位信息
     */
    private void getSeatInfo() {
        // On success the order matters. processData fills titleList before the adapter reads its
        // size. The views and indicator are built next, and selectDate runs last so that
        // setCurrentItem has pages to move to. A failure is logged and shown as a toast, and the
        // page stays empty.
        rxManager.add(HttpRetrofit.getPrefixServer().getSeatInfo(shopId, SPUtils.getUserToken(mContext))
                .compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<SeatInfoEntity>>() {
                    @Override
                    public void call(BaseEntity<SeatInfoEntity> result) {

                        // Success path: the reply replaces data, then titles and the shop tip list
                        // are derived from it before anything reads titleList.
                        data = result.getData();
                        processData();

                        // The adapter reads titleList.size() and builds pages lazily through
                        // getItemFragment.
                        bookingVp.setAdapter(new ViewPageAdapter(getChildFragmentManager(), new ViewPageAdapter.PagerListener() {
                            @Override
                            public int getItemCount() {
                                return titleList.size();
                            }

                            @Override
                            public Fragment getFragment(int position) {
                                return getItemFragment(position);
                            }
                        }));
                        initView();

                        selectDate();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("TAG", "getSeatInfo failed", throwable);
                        BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
                    }
                }));
    }

    private void initView() {
        shopName.setText(data.getShop().getName());
        // Uses the first shop image, so the image list must hold at least one entry.
        GlideConfig.with(mContext).load(data.getShop().getImage().get(0)).into(shopImg);
        initMagicIndicator();
    }

    /**
     * Each tab title is the weekday and, on a second line, the date passed through
     * TimeUtils.replaceTimeZero.
     */
    private void processData() {
        for (DesksInfoEntity item : data.getDesks()) {
            String text = item.getWeek_title() + "\n" + TimeUtils.replaceTimeZero(item.getDate_title());
            titleList.add(text);
        }

        // A null tip list is replaced with an empty one so the insert at index 0 cannot fail. The
        // opening hours line is put first, formatted from the shop's order start and end times
        // with pattern "HH:mm", for example "10:00 ～ 22:00 开放预订".
        if (data.getShop().getTip() == null) {
            data.getShop().setTip(new ArrayList<String>());
        }

        //添加每天的订位开始时间和结束时间
        data.getShop().getTip().add(0, TimeUtils.getNormalDateByUTC(data.getShop().getOrder_start_time(), "HH:mm") + " ～ " + TimeUtils.getNormalDateByUTC(data.getShop().getOrder_end_time(), "HH:mm") + " 开放预订");
    }

    /**
     * Finds the first desk whose date equals the activity's selectBookingDate, moves the pager
     * there and clears the field so later calls leave the page alone. An empty field or no match
     * changes nothing.
     */
    private void selectDate() {
        for (int i = 0; i < data.getDesks().size(); i++) {
            if (!TextUtils.isEmpty(((ShopDetailActivity) mContext).selectBookingDate)) {
                if (data.getDesks().get(i).getDate().equals(((ShopDetailActivity)mContext).selectBookingDate)) {
                    bookingVp.setCurrentItem(i);
                    ((ShopDetailActivity)mContext).selectBookingDate = "";
                    break;
                }
            }
        }
    }

    /**
     * Builds one tab per title from the indicator_seat layout; ViewPagerHelper.bind keeps the tabs
     * following pager swipes, and a tab click moves the pager.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mContext);
                RelativeLayout customLayout = (RelativeLayout) View.inflate(mContext, R.layout.indicator_seat, null);
                final RTextView titleText = customLayout.findViewById(R.id.indicator_text);
                titleText.setText(titleList.get(index));
                commonPagerTitleView.setContentView(customLayout);
                // Only selection changes matter: the title view's selected state follows the
                // current page, and the scroll progress callbacks are ignored.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setSelected(false);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                customLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bookingVp.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 75));
                indicator.setRoundRadius(BaseUtils.dp2px(mContext, 1));
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                return indicator;
            }
        });

        bookingIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(bookingIndicator, bookingVp);
    }

    /**
     * 开启支付详情页面
     *
     * @param date 当前条目传过来的占位信息数据
     */
    private void startBookSeatPayFragment(DesksInfoListEntity date, String dateTitle, String selectDate) {
        // Each call creates a new payment page and uses replace on R.id.seat_order_layout, so at
        // most one is in that container; the field keeps the latest for removal and visibility
        // checks.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        bookSeatPayFragment = new BookSeatPayFragment();

        bookSeatPayFragment.setArguments(BookSeatPayFragment.getSeatInfoInfo(data.getShop(), dateTitle, selectDate, date));


        //设置布局的动画
        transaction.setCustomAnimations(R.anim.fade_enter, R.anim.fade_exit, R.anim.fade_enter, R.anim.fade_exit);
        transaction.replace(R.id.seat_order_layout, bookSeatPayFragment, "bookSeatPay");
        transaction.commit();
    }

    /**
     * 移除订位支付页面
     */
    public void removeBookSeatPayFragment() {
        // Does nothing before any payment page was created; the field is not cleared afterwards,
        // so isPayFragmentIsShow relies on isVisible instead.
        if (bookSeatPayFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                            R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
                    .remove(bookSeatPayFragment).commit();
        }
    }

    /**
     * 判断预定支付详情页是否显示
     */
    public boolean isPayFragmentIsShow() {
        // Returns false until a payment page has been created, otherwise the page's current
        // visibility.
        if (bookSeatPayFragment != null) {
            return bookSeatPayFragment.isVisible();
        } else {
            return false;
        }
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void onResume() {
        // Set before super.onResume runs, so the flag already holds true during the base class's
        // resume handling.
        isUpPageTitle = true;
        super.onResume();
    }
}
