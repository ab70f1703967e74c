/*
 * Shows one shop's detail page and hosts slide-up panels for booking, a show calendar, drinks,
 * comments, an introduction and song choosing. The shop id comes either from intent extras or from
 * a query parameter of the intent data. processLogic then starts three independent requests: shop
 * detail, the shop's shows and an advert. The detail response fills the header and bottom buttons,
 * is saved to shop history and, if the caller asked for a panel, opens it. Panels are built
 * lazily, cached by position and shown one at a time, and openFragmentPosition lets a back press
 * close the open panel before leaving the page.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.CommentType;
import cn.zenrorio.dudumusic.entity.AdInfoEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.ShopEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopDetailEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopDetailShowBaseEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopInfoEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopTabMenuEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.sharedPreferences.LocationSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.AdDialog;
import cn.zenrorio.dudumusic.ui.dialog.ShareImgDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.ui.fragment.BookingFragment;
import cn.zenrorio.dudumusic.ui.fragment.ShopDetailShowFragment;
import cn.zenrorio.dudumusic.ui.fragment.commentFragment.BaseCommentFragment;
import cn.zenrorio.dudumusic.ui.fragment.shopFragment.BaseShopShowCalendarFragment;
import cn.zenrorio.dudumusic.ui.fragment.shopFragment.LiveShopDetailChooseSongFragment;
import cn.zenrorio.dudumusic.ui.fragment.shopFragment.ShopDrinkListFragment;
import cn.zenrorio.dudumusic.ui.fragment.shopFragment.ShopIntroduceFragment;
import cn.zenrorio.dudumusic.ui.view.ChildViewPager;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.AppManager;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.TextLinkedMovementMethod;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺详情页面
 */
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Panel positions, used as the switch keys in getFragment, as keys of sparseArray and as
     * values of openFragmentPosition. They are not the codes a caller puts in the
     * openFragmentPosition extra; initData translates those codes into these constants.
     */
    public static final int BOOK_FRAGMENT = 0;
    public static final int SHOW_CALENDAR_FRAGMENT = 0x1;
    public static final int DRINK_FRAGMENT = 0x2;
    public static final int COMMENT_FRAGMENT = 0x3;
    public static final int INTRODUCE_FRAGMENT = 0x4;
    public static final int CHOOSE_SONG = 0x5;
    /**
     * Set once in initData, from the extras or from the intent data, and sent with every request
     * and panel argument.
     */
    private String shopId;
    /**
     * Date forwarded to the show calendar panel; the two-argument bundle helper passes the empty
     * string here.
     */
    private String selectDate = "";
    public String selectBookingDate = "";
    /**
     * Reassigned on every switchToFragment call, since a transaction can be committed only once.
     */
    private FragmentTransaction transaction;
    /**
     * Panel cache keyed by position. initData fills it from fragments the FragmentManager
     * restored, and switchToFragment fills it when it creates a panel.
     */
    private SparseArray<Fragment> sparseArray = new SparseArray<>(5);
    /**
     * -1 means no panel is open. Before the detail data arrives it holds the panel the caller
     * requested; afterwards it holds the panel currently shown.
     */
    private int openFragmentPosition = -1;

    private ImageView toolbarShare;
    private ImageView toolbarCollect;
    private RImageView shopImg;
    private CustomTextView shopName;
    private CustomTextView shopDescription;
    private NestedScrollView shopDetailSv;
    private CustomTextView adds;
    private RelativeLayout shopShowLayout;
    private CustomTextView showName;
    private CustomTextView showCount;
    private CustomTextView showTitle;
    private CustomTextView showTime;
    private CustomTextView numberOfReservations;
    private RelativeLayout shopBookingLayout;
    private CustomTextView enterSite;
    private ChildViewPager shopShowVp;
    private LinearLayout emptyLayout;
    private RTextView emptyButton;
    private LinearLayout bottomLayout;
    private RTextView shopShowCalendar;
    private RTextView shopBottomBookingLayout;
    private RTextView shopSongLayout;
    private CustomTextView emptyTv;
    private RelativeLayout shopAddsPhoneLayout;
    private LinearLayout phoneLayout;
    private ShareImgDialog shareImgDialog;
    private ShareImgUtil shareImgUtil;
    /**
     * Cache of pager pages keyed by pager position, so the adapter gets the same fragment each
     * time it asks for a position.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    private ShopDetailEntity shopDetailData;
    /**
     * Show entries backing the pager; created empty in initData and appended to by
     * getShopDetailShowInfo.
     */
    private List<ShopDetailShowBaseEntity> shopDetailShowList;
    private RTextView shopOrder;
    /**
     * Stays null when the shop lists no phone numbers, so the phone click checks it before
     * showing.
     */
    private ActionSheetDialog phoneDialog;
    /**
     * True once the show request has returned at least one entry, false after an empty result;
     * passed to the calendar panel and to each show page.
     */
    private boolean isGoToShow;
    /**
     * Requests adverts of kind "shop" for this shop and pops up a dialog with the first one. An
     * empty list shows nothing, and a failed request is dropped without notice.
     */
    private void getAdInfo() {
        rxManager.add(HttpRetrofit.getPrefixServer().getAdInfo("shop", shopId)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<AdInfoEntity>>>() {

                    @Override
                    public void accept(BaseEntity<List<AdInfoEntity>> entity) {
                        if(entity.getData().size()>0){
                            new AdDialog(mContext,entity.getData().get(0)).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                    }
                }));
    }

    /**
     * Builds a new, not yet attached panel for a position; switchToFragment calls it only when the
     * cache has no panel there. Every case except BOOK_FRAGMENT reads shopDetailData, so those
     * cases depend on the detail request having succeeded. An unknown position yields null.
     */
    private Fragment getFragment(int index) {
        Fragment fragment = null;
        switch (index) {
            case BOOK_FRAGMENT:
                // Booking needs only the shop id, so it is the one panel that can be built before
                // the detail data arrives.
                BookingFragment bookingFragment = new BookingFragment();
                Bundle b = new Bundle();
                b.putString("shopId", shopId);
                bookingFragment.setArguments(b);
                fragment = bookingFragment;
                break;
            case SHOW_CALENDAR_FRAGMENT:
                fragment = new BaseShopShowCalendarFragment();
                fragment.setArguments(BaseShopShowCalendarFragment.getSelectDateBundle(
                        shopDetailData.getInfo().getTitle(),
                        shopDetailData.getInfo().getOimage(),
                        shopId, selectDate,isGoToShow
                ));
                break;
            case DRINK_FRAGMENT:
                fragment = new ShopDrinkListFragment();
                fragment.setArguments(ShopDrinkListFragment.getShopDrinkHeadData(
                        shopDetailData.getInfo().getTitle(),
                        shopDetailData.getInfo().getOimage(),
                        shopId, shopDetailData.getAppreciates_title(),
                        shopDetailData.getAppreciates(), shopDetailData.getProduct_banners()
                ));
                break;
            case COMMENT_FRAGMENT:
                fragment = new BaseCommentFragment();
                fragment.setArguments(BaseCommentFragment.getCommentDataBundle(shopDetailData.getInfo().getTitle(),
                        shopId,
                        CommentType.店铺.toString(),
                        shopDetailData.getInfo().getOimage()));
                break;
            case INTRODUCE_FRAGMENT:
                fragment = new ShopIntroduceFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("shopInfo", shopDetailData.getInfo());
                fragment.setArguments(bundle);
                break;
            case CHOOSE_SONG:
                fragment = new LiveShopDetailChooseSongFragment();
                // The song chooser reuses the bundle layout of LiveChooseSongActivity, with empty
                // strings for the two values this page doesn't supply.
                fragment.setArguments(LiveChooseSongActivity.getChooseSongBundle(shopId, "",
                        shopDetailData.getInfo().getTitle(), ""));
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * Builds the extras that initData reads. openFragmentPosition is a caller code, not a panel
     * constant: 1 opens the show calendar, 2 drinks, 3 booking, 4 the introduction, and anything
     * else opens nothing.
     */
    public static Bundle getShopDetailBundle(String shopId, int openFragmentPosition,String selectDate) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putInt("openFragmentPosition", openFragmentPosition);
        bundle.putString("selectDate",selectDate);
        return bundle;
    }

    /**
     * Same as the three-argument helper, with an empty select date.
     */
    public static Bundle getShopDetailBundle(String shopId, int openFragmentPosition) {
        return getShopDetailBundle(shopId,openFragmentPosition,"");
    }

    /**
     * Loads the shop detail using the user token and the stored location converted to floats. On
     * success it ends the loading state, keeps the data, saves a ShopEntity built from it to
     * history and fills the views. Only then does it open any requested panel, because getFragment
     * reads shopDetailData. On failure the page switches to the loading error state.
     */
    private void getShopDetailInfo() {
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getShopDetailData(UserInfoUtils.getUserToken(), shopId
                        , LocationSharedPreferences.getLocationX().floatValue(), LocationSharedPreferences.getLocationY().floatValue())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<ShopDetailEntity>>() {
                               @Override
                               public void accept(BaseEntity<ShopDetailEntity> entity) {
                                   showLoadingComplete();
                                   shopDetailData = entity.getData();
                                   ShopEntity shopEntity = new ShopEntity();
                                   shopEntity.set_id(shopId);
                                   ShopInfoEntity shopInfoEntity = shopDetailData.getInfo();
                                   shopEntity.setAddress(shopInfoEntity.getAddress());
                                   shopEntity.setImage(shopInfoEntity.getBase_image());
                                   shopEntity.setName(shopInfoEntity.getTitle());
                                   shopEntity.setIntroduce(shopInfoEntity.getIntroduce());
                                   BaseSharedPreferences.saveShopHistory(shopEntity);
                                   initViewData();
                                   // For example, extras carrying openFragmentPosition 2 become
                                   // DRINK_FRAGMENT in initData, so the drinks panel slides up as
                                   // soon as the data is shown.
                                   if (openFragmentPosition != -1) {
                                       switchToFragment(openFragmentPosition);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) {
                                   showLoadingError();
                               }
                           }
                ));
    }

    /**
     * Loads the shop's shows for the pager. A non-empty result sets isGoToShow, shows the first
     * entry's title and day, appends all entries and installs an adapter that builds pages through
     * getItemFragment. An empty result hides the pager, shows the empty layout with a fixed title
     * and today's date formatted as yyyy·MM·dd. In that case the server's error message replaces
     * the empty text when result is 1 and the message is non-empty. Request failures are ignored.
     */
    private void getShopDetailShowInfo() {
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getShopDetailShowInfo(3, shopId, UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<ShopDetailShowBaseEntity>>>() {
                               @Override
                               public void accept(BaseEntity<List<ShopDetailShowBaseEntity>> entity) {
                                   if (entity.getData().size() > 0) {
                                       isGoToShow=true;
                                       showTitle.setText(entity.getData().get(0).getHead().getShow_title());
                                       showTime.setText(entity.getData().get(0).getDay());
                                       shopDetailShowList.addAll(entity.getData());
                                       if(shopDetailShowList.size()>0){
                                           findViewById(R.id.enter_site).setVisibility(View.VISIBLE);
                                       }else {
                                           findViewById(R.id.enter_site).setVisibility(View.GONE);
                                       }
                                       // The adapter reads shopDetailShowList directly, so its
                                       // page count follows the list size.
                                       shopShowVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
                                           @Override
                                           public Fragment getFragment(int position) {
                                               return getItemFragment(position,shopDetailShowList.get(position));
                                           }

                                           @Override
                                           public int getItemCount() {
                                               return shopDetailShowList.size();
                                           }
                                       }));
                                   } else {
                                       shopShowVp.setVisibility(View.GONE);
                                       emptyLayout.setVisibility(View.VISIBLE);
                                       showTitle.setText("今日暂无演出");
                                       isGoToShow=false;
                                       showTime.setText(TimeUtils.longToString(System.currentTimeMillis(), "yyyy·MM·dd"));
                                       findViewById(R.id.enter_site).setVisibility(View.GONE);
                                       if (entity.getResult() == 1) {
                                           if (!TextUtils.isEmpty(entity.getError())) {
                                               emptyTv.setText(entity.getError());
                                           }
                                       }

                                   }
                               }
                           },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                    }
                }));
    }

    /**
     * Returns the cached page for a position, or creates one from the show entry and caches it. A
     * later call for the same position ignores the item passed in and returns the cached page.
     */
    private Fragment getItemFragment(int position, ShopDetailShowBaseEntity item) {
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            fragment = new ShopDetailShowFragment();
            fragment.setArguments(ShopDetailShowFragment.getShowData(
                    item,  shopId,isGoToShow
            ));
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Fills the header from shopDetailData.getInfo(). A cannice value above -1 shows the collected
     * icon. A null or empty introduction hides the description; otherwise the text is wrapped in
     * quotes. The booking row and the activity row are clickable only when booking is open or the
     * activity total is above zero, and are hidden otherwise.
     */
    private void initViewData() {
        ShopInfoEntity info = shopDetailData.getInfo();
        GlideConfig.with(mContext).load(info.getBase_image()).into(shopImg);
        shopName.setText(info.getTitle());
        if (info.getCannice() > -1) {
            toolbarCollect.setImageResource(R.drawable.icon_collect_selected);
        } else {
            toolbarCollect.setImageResource(R.drawable.icon_collect_normal);
        }
        if (info.getIntroduce() != null && !info.getIntroduce().equals("")) {
            shopDescription.setText("“"+info.getIntroduce()+"”");
        } else {
            shopDescription.setVisibility(View.GONE);
        }
        adds.setText(info.getAddress());
        // Lets links inside the address text respond to taps.
        adds.setMovementMethod(TextLinkedMovementMethod.getInstance());
        if (info.isBook_seat_open()) {
            shopBookingLayout.setOnClickListener(this);
            numberOfReservations.setText(info.getBook_seat_count() + " 人已预定");
        } else {
            shopBookingLayout.setVisibility(View.GONE);
        }
        if (shopDetailData.getActivitys().getTotal() > 0) {
            shopShowLayout.setOnClickListener(this);
            // The row names only the first activity, with the total beside it: a total of 3 shows
            // the first activity's name and "3" with a fixed suffix.
            showName.setText(shopDetailData.getActivitys().getList().get(0).getName());
            showCount.setText(shopDetailData.getActivitys().getTotal() + " 个活动");
        } else {
            shopShowLayout.setVisibility(View.GONE);
        }
        // The phone dialog is built only when at least one number exists. Picking item n dials the
        // nth number of the same list.
        if (info.getPhone().size() > 0) {
            phoneDialog = new ActionSheetDialog(mContext,
                    info.getPhone().toArray(new String[]{}), null)
                    .isTitleShow(false)
                    .dividerHeight(BaseUtils.getXmlDef(mContext, R.dimen.divider_height))
                    .itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp))
                    .itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
            phoneDialog.setOnOpenItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BaseUtils.callPhone(mContext, info.getPhone().get(position));
                }
            });
        }
        // Each tab menu entry toggles one bottom button by its type and labels the button with the
        // entry name. Types outside the four listed change nothing, and a button whose type does
        // not appear keeps its layout visibility.
        for (ShopTabMenuEntity shopTabMenuEntity : shopDetailData.getTabMenu()) {
            switch (shopTabMenuEntity.getType()) {
                case "PLAYBILL":
                    if(shopTabMenuEntity.isIsShow()){
                        shopShowCalendar.setVisibility(View.VISIBLE);
                        shopShowCalendar.setText(shopTabMenuEntity.getName());
                    }else {
                        shopShowCalendar.setVisibility(View.GONE);
                    }
                    break;
                case "SONG":
                    if(shopTabMenuEntity.isIsShow()){
                        shopSongLayout.setVisibility(View.VISIBLE);
                        shopSongLayout.setText(shopTabMenuEntity.getName());
                    }else {
                        shopSongLayout.setVisibility(View.GONE);
                    }
                    break;
                case "ORDER":
                    if(shopTabMenuEntity.isIsShow()){
                        shopOrder.setVisibility(View.VISIBLE);
                        shopOrder.setText(shopTabMenuEntity.getName());
                    }else {
                        shopOrder.setVisibility(View.GONE);
                    }
                    break;
                case "BOOKSEAT":
                    if(shopTabMenuEntity.isIsShow()){
                        shopBottomBookingLayout.setVisibility(View.VISIBLE);
                        shopBottomBookingLayout.setText(shopTabMenuEntity.getName());
                    }else {
                        shopBottomBookingLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Binds the layout's views. The address row and the enter-site view get their click listener
     * here; the other clickable views get theirs in setListener.
     */
    @Override
    @SuppressLint("WrongViewCast")
    protected void findViewById() {
        toolbarShare = (ImageView) findViewById(R.id.toolbar_share);
        toolbarCollect = (ImageView) findViewById(R.id.toolbar_collect);
        shopImg = (RImageView) findViewById(R.id.shop_img);
        shopName = (CustomTextView) findViewById(R.id.shop_name);
        shopDescription = (CustomTextView) findViewById(R.id.shop_description);
        shopDetailSv = (NestedScrollView) findViewById(R.id.shop_detail_sv);
        findViewById(R.id.shop_adds_phone_layout).setOnClickListener(this);
        adds = (CustomTextView) findViewById(R.id.adds);
        phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        shopShowLayout = (RelativeLayout) findViewById(R.id.shop_show_layout);
        showName = (CustomTextView) findViewById(R.id.show_name);
        showCount = (CustomTextView) findViewById(R.id.show_count);
        showTitle = (CustomTextView) findViewById(R.id.show_title);
        showTime = (CustomTextView) findViewById(R.id.show_time);
        shopBookingLayout = (RelativeLayout) findViewById(R.id.shop_booking_layout);
        numberOfReservations = (CustomTextView) findViewById(R.id.number_of_reservations);
        findViewById(R.id.enter_site).setOnClickListener(this);
        shopShowVp = (ChildViewPager) findViewById(R.id.shop_show_vp);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyTv = (CustomTextView) findViewById(R.id.empty_tv);
        emptyButton = (RTextView) findViewById(R.id.empty_button);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        shopShowCalendar = (RTextView) findViewById(R.id.shop_show_calendar);
        shopOrder = (RTextView) findViewById(R.id.shop_order);
        shopBottomBookingLayout = (RTextView) findViewById(R.id.shop_bottom_booking_layout);
        shopSongLayout = (RTextView) findViewById(R.id.shop_song_layout);
    }

    /**
     * Returns a fixed page label to BaseActivity.
     */
    @Override
    protected String getTCAgentName() {
        return "现场主页";
    }

    /**
     * Slides out the cached panel at position, if there is one, and always clears
     * openFragmentPosition so the next back press leaves the page.
     */
    public void hideFragment(int position) {
        Fragment fragment = sparseArray.get(position);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.fragment_bottom_in,
                            R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
                    .hide(fragment).commit();
        }
        openFragmentPosition=-1;
    }

    /**
     * Reads the shop id and the opening request, then reattaches to panels the FragmentManager
     * already holds. With extras, the caller code is mapped to a panel constant: code 3 becomes
     * BOOK_FRAGMENT (0), and a missing code reads as 0 and becomes -1. Without extras, the id
     * comes from the data URI's "id" parameter, falling back to "shop_id" when "id" is empty.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shopId = getIntent().getExtras().getString("shopId");
            int openFragmentPosition = getIntent().getExtras().getInt("openFragmentPosition");
            switch (openFragmentPosition) {
                case 1:
                    this.openFragmentPosition = SHOW_CALENDAR_FRAGMENT;
                    break;
                case 2:
                    this.openFragmentPosition = DRINK_FRAGMENT;
                    break;
                case 3:
                    this.openFragmentPosition = BOOK_FRAGMENT;
                    break;
                case 4:
                    this.openFragmentPosition = INTRODUCE_FRAGMENT;
                    break;
                default:
                    this.openFragmentPosition = -1;
                    break;
            }
            selectDate=getIntent().getExtras().getString("selectDate");
        } else {
            String id = getIntent().getData().getQueryParameter("id");
            if (!TextUtils.isEmpty(id)) {
                shopId = getIntent().getData().getQueryParameter("id");
            } else {
                shopId = getIntent().getData().getQueryParameter("shop_id");
            }
        }
        // Must exist before the show request's callback appends to it and before the enter-site
        // click reads its size.
        shopDetailShowList=new ArrayList<>();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Keys 0 to 4 are looked up by tag. Each fragment found is recorded in sparseArray, so
        // switchToFragment reuses it instead of adding a second fragment under the same tag.
        for (int i = 0; i < 5; i++) {
            Fragment fragment = fragmentManager
                    .findFragmentByTag(getFragmentByKey(i));
            if (fragment != null) {
                sparseArray.put(i, fragment);
                fragmentManager
                        .beginTransaction()
                        .hide(fragment).commit();
            }
        }
        setToolBarTitle("");
    }

    /**
     * Closes the open panel instead of leaving the page. When the booking panel is open and its
     * pay sub-panel is shown, the first press removes only the pay sub-panel and a second press
     * closes booking.
     */
    @Override
    public void onBackPressed() {
        if (openFragmentPosition != -1) {
            if (openFragmentPosition == BOOK_FRAGMENT) {
                BookingFragment bookingFragment = (BookingFragment) sparseArray.get(openFragmentPosition);
                if (bookingFragment != null && bookingFragment.isPayFragmentIsShow()) {
                    bookingFragment.removeBookSeatPayFragment();
                } else {
                    hideFragment(openFragmentPosition);
                }
            } else {
                hideFragment(openFragmentPosition);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches every click this activity registered. The collect and share handlers do nothing
     * while shopDetailData is still null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_collect:
                if (shopDetailData != null) {
                    // The flag asks to collect when cannice is negative, meaning the shop is not
                    // yet collected. On result 1, cannice flips between -1 and 1 and the icon
                    // follows, so the local state matches the server without reloading.
                    HttpUtil.collectShop(mContext, shopId, shopDetailData.getInfo().getTitle(),
                            shopDetailData.getInfo().getCannice() < 0,
                            new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity baseEntity) {
                                    if (baseEntity.getResult() == 1) {
                                        if (shopDetailData.getInfo().getCannice() > -1) {
                                            shopDetailData.getInfo().setCannice(-1);
                                            toolbarCollect.setImageResource(R.drawable.icon_collect_normal);
                                        } else {
                                            shopDetailData.getInfo().setCannice(1);
                                            toolbarCollect.setImageResource(R.drawable.icon_collect_selected);
                                        }
                                    }
                                }
                            });
                }
                break;
            case R.id.toolbar_share:
                if (this.shopDetailData != null) {
                    // Renders a share image from the shop's picture, title, address, introduction
                    // and share URL, then opens the preview with the resulting image path. A
                    // render failure is ignored.
                    shareImgUtil = new ShareImgUtil(new Consumer<String>() {
                        @Override
                        public void accept(String path) {
                            startActivity(ShareImgPreviewActivity.class,
                                    ShareImgPreviewActivity.getShareImgPreviewBundle(path, "shop", shopId, "img"));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
                    shareImgUtil.getShareShopImg((BaseActivity) mContext, shopDetailData.getInfo().getBase_image(),
                            shopDetailData.getInfo().getTitle(), shopDetailData.getInfo().getAddress()
                            , shopDetailData.getInfo().getIntroduce(),ShareComponentUtil.getInstance().getShareUrlString("shop",shopId,UserInfoUtils.getUserToken()));
                }
                break;
            case R.id.shop_booking_layout:
            case R.id.shop_bottom_booking_layout:
                switchToFragment(BOOK_FRAGMENT);
                break;
            case R.id.shop_adds_phone_layout:
                JumpPageManager.openMap(mContext, shopDetailData.getInfo().getLocationx(), shopDetailData.getInfo().getLocationy(),
                        shopDetailData.getInfo().getTitle(), shopDetailData.getInfo().getAddress());
                break;
            case R.id.phone_layout:
                if (phoneDialog != null) {
                    phoneDialog.show();
                }
                break;
            case R.id.shop_song_layout:
                // Song choosing requires login; otherwise the login page opens and no panel is
                // shown.
                if (UserInfoUtils.isLogin()) {
                    switchToFragment(CHOOSE_SONG);
                } else {
                    JumpPageManager.jumpToLogin(mContext);
                }
                break;
            case R.id.shop_show_calendar:
            case R.id.empty_button:
                switchToFragment(SHOW_CALENDAR_FRAGMENT);
                break;
            case R.id.shop_order:
                switchToFragment(DRINK_FRAGMENT);
                break;
            case R.id.shop_show_layout:
                Bundle b1 = new Bundle();
                b1.putString("shopId",shopId);
                // The activity list opens as a separate screen, not as a panel.
                startActivity(ShopActivityListActivity.class,b1);
                break;
            case R.id.shop_name:
                switchToFragment(INTRODUCE_FRAGMENT);
                break;
            case R.id.enter_site:
                // Uses the show entry on the pager's current page and opens the first item of that
                // entry's list.
                if(shopDetailShowList.size()>0){
                    ShopDetailShowBaseEntity entity= shopDetailShowList.get(shopShowVp.getCurrentItem());
                    JumpPageManager.jumpToNormalShow(mContext,entity.getList().get(0).get_id(),"CURRENT-SHOP");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the loading state, then fires the three requests without waiting on each other; only
     * the detail request ends the loading state.
     */
    @Override
    protected void processLogic() {
        showLoading();
        getShopDetailInfo();
        getShopDetailShowInfo();
        getAdInfo();
    }

    @Override
    protected void setListener() {
        toolbarCollect.setOnClickListener(this);
        toolbarShare.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        shopShowCalendar.setOnClickListener(this);
        shopOrder.setOnClickListener(this);
        shopBottomBookingLayout.setOnClickListener(this);
        shopSongLayout.setOnClickListener(this);
        shopName.setOnClickListener(this);
        emptyButton.setOnClickListener(this);
        // Re-measures the pager for the selected page, since pages can differ in content height.
        shopShowVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                shopShowVp.resetHeight(position);
            }
        });
        // On each scroll, sets the toolbar title from the visibility of the shop name view. The
        // shop title is used only once detail data is present; otherwise the title is cleared.
        shopDetailSv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(ViewUtil.isVisibleLocal(shopName)){
                    if(shopDetailData!=null){
                        setToolBarTitle(shopDetailData.getInfo().getTitle());
                    }
                }else {
                    setToolBarTitle("");
                }
            }
        });
        // Lets other components open the drinks panel by posting the "openDrinkFragment" event.
        rxManager.on("openDrinkFragment", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                switchToFragment(DRINK_FRAGMENT);
            }
        });
    }

    /**
     * Any cached fragment is reused. Otherwise one is built by getFragment and registered under
     * the tag from getFragmentByKey. Every position except BOOK_FRAGMENT reads shopDetailData, so
     * before the detail request has succeeded only a cached panel or the booking panel opens.
     */
    public void switchToFragment(int position) {
        // For example, a request for DRINK_FRAGMENT with no data and nothing cached returns here
        // and leaves openFragmentPosition unchanged.
        if (position != BOOK_FRAGMENT && shopDetailData == null && sparseArray.get(position) == null) {
            return;
        }
        transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = sparseArray.get(position);
        if (fragment == null) {
            // The new panel is added under its tag so that initData can find it again after the
            // activity is recreated.
            fragment = getFragment(position);
            transaction.setCustomAnimations(R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
                    .add(R.id.index_fragment_container, fragment, getFragmentByKey(position));
            // Cached before the loop below, so the new panel is included in the loop and shown.
            sparseArray.put(position, fragment);
        }
        // Every cached fragment is visited. Only the one at position gets the custom animations
        // and is shown; all others are hidden.
        for (int i = 0; i < sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i);
            Fragment _fragment = sparseArray.get(key);
            if (_fragment != null) {
                if (key == position) {
                    transaction.setCustomAnimations(R.anim.fragment_bottom_in,
                                R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
                                .show(_fragment);
                } else {
                    transaction.hide(_fragment);
                }
            }
        }
        // Allowing state loss keeps a panel switch from a late network callback from throwing
        // after the state is saved; a change committed then may not survive recreation.
        transaction.commitAllowingStateLoss();
        // Recorded after the commit so that onBackPressed and hideFragment know which panel is
        // open.
        this.openFragmentPosition = position;
    }

    /**
     * Gives the tag for positions 0 to 4; initData looks up exactly those five tags when the
     * activity is recreated.
     */
    private String getFragmentByKey(int key) {
        String str = "";
        switch (key) {
            case 0:
                str = "seatFragment";
                break;
            case 1:
                str = "SiteFragment";
                break;
            case 2:
                str = "CircleFragment";
                break;
            case 3:
                str = "UserFragment";
                break;
            case 4:
                str = "chooseSong";
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * Layout that holds the header, the show pager, the bottom buttons and the panel container
     * index_fragment_container.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_shop_detail;
    }
}
