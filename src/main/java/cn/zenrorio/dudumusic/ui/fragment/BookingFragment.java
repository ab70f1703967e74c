/*
 * Shows a shop's booking screen: a header with the shop image and name, a tab strip of dates, and
 * a ViewPager with one SeatFragment per date. Nothing loads until onLazyLoad calls getSeatInfo.
 * Its result is kept in data, and processData turns the desk days into tab titles and adds an
 * opening-hours line to the shop tips. Then the pager, header and indicator are built, and
 * selectDate jumps to a date picked in ShopDetailActivity. A seat choice in a SeatFragment comes
 * back through a callback, passes login and same-day checks, and opens BookSeatPayFragment in a
 * child container. That pay page is removed when this fragment is hidden or when the
 * "removeBookSeatPay" event arrives.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.seat.DesksInfoEntity;
import cn.zenrorio.dudumusic.entity.seat.DesksInfoListEntity;
import cn.zenrorio.dudumusic.entity.seat.SeatInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.scrollTextview.AutoScrollTextView;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.titles.CommonPagerTitleView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 预定
 */
public class BookingFragment extends BaseTableFragment {

    private RImageView shopImg;
    private CustomTextView shopName;
    private ImageView closeLayout;
    private MagicIndicator bookingIndicator;
    private ViewPager bookingVp;

    private AutoScrollTextView promptScrollTv;
    private CustomTextView promptTv;

    /**
     * Seat info from the server. It is null until getSeatInfo succeeds, and after that the pager,
     * the header and the seat callbacks read it.
     */
    private SeatInfoEntity data;

    private String shopId;
    /**
     * Tab titles in the order of data.getDesks(), so a tab index, a pager position and a desk
     * index all refer to the same day.
     */
    private List<String> titleList;

    private BookSeatPayFragment bookSeatPayFragment;
    /**
     * Caches one SeatFragment per pager position. The adapter therefore gets the same instance,
     * with its callback and arguments, each time it asks for that page.
     */
    private SparseArray<SeatFragment> mFragmentMap = new SparseArray<>();

    @Override
    protected void findViewById() {
        shopImg = mContentView.findViewById(R.id.shop_img);
        shopName = mContentView.findViewById(R.id.shop_name);
        closeLayout = mContentView.findViewById(R.id.close_layout);
        bookingIndicator = mContentView.findViewById(R.id.booking_indicator);
        bookingVp = mContentView.findViewById(R.id.booking_vp);
        promptScrollTv = mContentView.findViewById(R.id.prompt_scroll_tv);
        promptTv = mContentView.findViewById(R.id.prompt_tv);
    }

    @Override
    protected String getTCAgentName() {
        return "订位列表";
    }

    @Override
    protected void initData() {
        titleList = new ArrayList<>();
        shopId = getArguments().getString("shopId");
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void setListener() {
        // mContext is cast to ShopDetailActivity here and in selectDate, so this fragment works
        // only inside that activity.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShopDetailActivity)mContext).hideFragment(0);
            }
        });
        // A "removeBookSeatPay" event received through rxManager closes the pay page. Its Boolean
        // value is not looked at.
        rxManager.on("removeBookSeatPay", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                removeBookSeatPayFragment();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_booking;
    }

    /**
     * 获取座位信息
     */
    private void getSeatInfo() {
        rxManager.add(HttpRetrofit.getPrefixServer().getSeatInfo(shopId, UserInfoUtils.getUserToken())
                .compose(RxSchedulers.<BaseEntity<SeatInfoEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<SeatInfoEntity>>() {
                    @Override
                    public void accept(BaseEntity<SeatInfoEntity> seatInfoBaseEntity) {
                        // Order matters here. processData must fill titleList before the adapter
                        // is set, because both the adapter and the indicator use its size as their
                        // page count.
                        data = seatInfoBaseEntity.getData();
                        processData();
                        // Pages are built lazily by getItemFragment, and getItemCount follows
                        // titleList.
                        bookingVp.setAdapter(new ViewPageAdapter(getChildFragmentManager(), new ViewPageAdapter.PagerListener() {
                            @Override
                            public androidx.fragment.app.Fragment getFragment(int position) {
                                return getItemFragment(position);
                            }

                            @Override
                            public int getItemCount() {
                                return titleList.size();
                            }
                        }));
                        initView();
                        // selectDate runs last, once the adapter has pages, so that setCurrentItem
                        // can move to the chosen date.
                        selectDate();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are logged and shown as a toast. The pager and header stay empty.
                        Log.e("TAG", "getSeatInfo failed", throwable);
                        BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
                    }
                }));
    }

    /**
     * 初始化titleView
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator line is 2dp high and 75dp wide with 1dp corners, drawn in
                // color_33C3C2. All sizes are converted to pixels.
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 75));
                indicator.setRoundRadius(BaseUtils.dp2px(mContext, 1));
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                return indicator;
            }

            @Override
            //这里的index表示tab标签的索引，由left到right 从0开始
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(mContext);
                // Each tab inflates its own indicator_seat layout. Selection only toggles the text
                // view's selected state, so the selected look comes from that view's resources.
                final RelativeLayout contentView = (RelativeLayout) View.inflate(mContext, R.layout.indicator_seat, null);
                final RTextView titleText = contentView.findViewById(R.id.indicator_text);
                titleText.setText(titleList.get(index));
                titleView.setContentView(contentView);
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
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
                // Tapping a tab moves the pager. The page listener below sends pager moves back to
                // the indicator, which keeps the two in step both ways.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bookingVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        bookingIndicator.setNavigator(commonNavigator);
        bookingVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                bookingIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                bookingIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                bookingIndicator.onPageSelected(position);
            }
        });
    }

    private void initView() {
        shopName.setText(data.getShop().getName());
        // Only the first entry of the shop's image list is shown in the header.
        GlideConfig.with(mContext).load(data.getShop().getImage().get(0)).into(shopImg);

        initMagicIndicator();
    }

    /**
     * Builds each tab title as the week title, a newline, then the date title. It also puts the
     * opening window at the top of the shop tips: the start and end times in HH:mm, joined by " ～
     * " and followed by "开放预订". A missing tip list is first replaced by an empty one, so the
     * insert at index 0 works.
     */
    private void processData() {
        for (DesksInfoEntity entity : data.getDesks()) {
            String title = entity.getWeek_title() + "\n" + entity.getDate_title();
            titleList.add(title);
        }
        if (data.getShop().getTip() == null) {
            data.getShop().setTip(new ArrayList<String>());
        }
        data.getShop().getTip().add(0,
                TimeUtils.getNormalDateByUTC(data.getShop().getOrder_start_time(), "HH:mm")
                        + " ～ "
                        + TimeUtils.getNormalDateByUTC(data.getShop().getOrder_end_time(), "HH:mm") + " 开放预订");
    }

    /**
     * Returns the cached page for this position, or builds it. A new SeatFragment gets the booking
     * callback and its arguments from the desk day at the same position. Its title is the date
     * title, a space, then the week title.
     */
    private Fragment getItemFragment(final int position) {
        SeatFragment seatFragment = mFragmentMap.get(position);
        if (seatFragment == null) {
            seatFragment = new SeatFragment();
            seatFragment.setToBookSeatPayFragment(new SeatFragment.ToBookSeatPayFragment() {
                @Override
                public void toBookSeatPayFragment(DesksInfoListEntity data, String daTitle, String weekTitle) {
                    // A guest is sent to the login page, and no pay page opens.
                    if (!UserInfoUtils.isLogin()) {
                        JumpPageManager.jumpToLogin(mContext);
                        return;
                    }
                    // Only a day whose title contains "今日" is checked. todayFinish stays true only
                    // when TimeUtils.isExceedTime is true for every arrival time; a single false
                    // result lets the booking go on. For example, if it is true for the first of
                    // two times and false for the second, the pay page opens. An empty list leaves
                    // todayFinish true and shows the toast.
                    if (daTitle.contains("今日")) {
                        boolean todayFinish = true;
                        if (data.getInto_shop_time() != null) {
                            for (String time : data.getInto_shop_time()) {
                                if (!TimeUtils.isExceedTime(time)) {
                                    todayFinish = false;
                                }
                            }
                        } else {
                            // BookingFragment.this.data is needed because the callback parameter
                            // named data hides the field. The desk's own time list is used when
                            // present, and the shop's list otherwise.
                            for (String time : BookingFragment.this.data.getShop().getInto_shop_time()) {
                                if (!TimeUtils.isExceedTime(time)) {
                                    todayFinish = false;
                                }
                            }
                        }
                        if (todayFinish) {
                            BaseUtils.toastErrorShow(mContext, "该座位今日预定已结束");
                            return;
                        }
                    }
                    startBookSeatPayFragment(data, daTitle, weekTitle);
                }
            });
            String title = data.getDesks().get(position).getDate_title() + " " + data.getDesks().get(position).getWeek_title();
            seatFragment.setArguments(SeatFragment.getSeatData(data.getDesks().get(position), data.getShop(), title, data.getDesks().get(position).getDate()));
            mFragmentMap.put(position, seatFragment);
        }
        return seatFragment;
    }

    /**
     * 选中日期
     */
    private void selectDate() {
        // Walks the desk days looking for the date stored in ShopDetailActivity.selectBookingDate.
        // When it finds it, it moves the pager there and clears the field, so a pick is applied
        // once and later calls leave the current page alone. An empty field skips every day.
        for (int i = 0; i < data.getDesks().size(); i++) {
            if (TextUtils.isEmpty(((ShopDetailActivity) mContext).selectBookingDate)) {
                continue;
            }
            if (data.getDesks().get(i).getDate().equals(((ShopDetailActivity) mContext).selectBookingDate)) {
                bookingVp.setCurrentItem(i);
                ((ShopDetailActivity) mContext).selectBookingDate = "";
                break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding this fragment closes any open pay page. Showing it again reapplies a pending date
        // pick.
        if (hidden) {
            removeBookSeatPayFragment();
        } else {
            // The date can be applied only once the seat info has arrived.
            if (data != null) {
                selectDate();
            }
            processLogic();
        }
    }

    /**
     * 显示订位付款页面
     */
    private void startBookSeatPayFragment(DesksInfoListEntity data, String daTitle, String weekTitle) {
        // replace puts the new pay page into seat_order_layout, swapping out any pay page already
        // there. The field is overwritten with the new instance, so isPayFragmentIsShow and
        // removeBookSeatPayFragment act on the latest one.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        bookSeatPayFragment = new BookSeatPayFragment();
        bookSeatPayFragment.setArguments(BookSeatPayFragment.getSeatInfoInfo(this.data.getShop(), daTitle, weekTitle, data));
        transaction.setCustomAnimations(R.anim.fade_enter,
                R.anim.fade_exit,
                R.anim.fade_enter,
                R.anim.fade_exit
        ).replace(R.id.seat_order_layout, bookSeatPayFragment, "bookSeatPay");
        transaction.commit();
    }

    /**
     * Returns false when no pay page has been created. Otherwise it returns the visibility of the
     * latest pay page.
     */
    public boolean isPayFragmentIsShow() {
        if (bookSeatPayFragment != null) {
            return bookSeatPayFragment.isVisible();
        }
        return false;
    }

    /**
     * Removes the latest pay page using the bottom slide animations. It does nothing if no pay
     * page was ever created.
     */
    public void removeBookSeatPayFragment() {
        if (bookSeatPayFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.fragment_bottom_in,
                            R.anim.fragment_bottom_out,
                            R.anim.fragment_bottom_in,
                            R.anim.fragment_bottom_out
                    ).remove(bookSeatPayFragment).commit();
        }
    }

    @Override
    public void isGoneToUser(boolean visible) {

    }

    @Override
    public void isVisibleToUser(boolean visible) {

    }

    /**
     * The seat request starts here rather than in processLogic, which is empty. Data is therefore
     * fetched only when the base class reaches its lazy-load point.
     */
    @Override
    public void onLazyLoad() {
        getSeatInfo();
    }

    @Override
    public void onResume() {
        isUpPageTitle = true;
        super.onResume();
    }
}
