/*
 * Runs the gift panel of a live show: it loads normal gifts, fans-club gifts, the user's two
 * balances and the discount coupons in one zipped request, then lays each gift list out as
 * swipeable pages of grid cells with dot indicators. The user picks a gift, an optional coupon, a
 * pay type and, in PK mode, a team before sendGift posts the order. Three selection indexes, with
 * -1 meaning nothing chosen, and the giftDiscount factor are shared state; selectGiftDiscount and
 * selectPayType push changes into every page adapter. initData writes to views, so findViewById
 * must run before it, and setListener binds the coupon adapter that initData creates.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveFansClubGiftAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveGiftAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveGiftDiscountAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveGiftPageAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.UserBalanceEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveGiftDiscountEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveGiftDiscountListEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveGiftEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LivePKTeamEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SendLiveGiftBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.payment.view.RechargeActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

/**
 * Each tab keeps its own selection index into its own list, and isFansClubGift decides which of
 * the two a send uses. The coupon index is shared by both tabs.
 */
public class LiveGiftFragment extends BaseNewFragment implements View.OnClickListener {

    /**
     * Show id passed to every gift-list request and to the send body.
     */
    private String showId;
    /**
     * Chooses PK mode, which shows the team picker and makes sendGift require a team.
     */
    private boolean isPk = false;
    private List<LivePKTeamEntity> team; // pk 对战的队伍
    /**
     * Normal gifts. The list is replaced by each load, and every page adapter is built on it
     * together with its page index.
     */
    private List<LiveGiftEntity> giftDataList;
    /**
     * Fans-club gifts. The list is replaced by each load, like giftDataList.
     */
    private List<LiveGiftEntity> fansClubGiftDataList;

    /**
     * One adapter per normal-gift page, in page order, so curIndex can index into it.
     */
    private List<LiveGiftAdapter> giftAdapterList;
    /**
     * One adapter per fans-club page, in page order.
     */
    private List<LiveFansClubGiftAdapter> fansClubGiftAdapterList;

    private LinearLayout giftPayT, llDot, giftTypeLayout;
    private ViewPager giftVp, fansClubGiftVp;

    private CustomTextView userBalanceTv, userTTv, rechargeTv, discountCountdownTv, teamTitleTv, titleTv, redTeamNameTv, blueTeamNameTv, giftTypeNormalTv, giftTypeFansClubTv;
    private AppCompatImageView giftPayTypeBalanceSelect, giftPayTypeTSelect, giftSelectRedTeamIv, giftSelectBlueTeamIv;
    private RTextView sendGiftTv;
    /**
     * Gifts per normal page, used to count the pages; for example 17 gifts give ceil(17 / 8) = 3
     * pages.
     */
    private int pageSize = 8;
    /**
     * Number of normal pages. It is also the number of dots that setOvalLayout adds.
     */
    private int pageCount;
    private List<View> mPagerList;
    /**
     * Page shown in giftVp, which is also the dot drawn highlighted.
     */
    private int curIndex = 0;

    private int fansClubPageSize = 8;
    private int fansClubPageCount;
    private List<View> fansClubPagerList;
    private int fansClubCurIndex = 0;

    private RecyclerView discountRv;
    /**
     * Coupon list. It is cleared and refilled in place rather than replaced, so the adapter built
     * on it in initData sees new items after notifyDataSetChanged.
     */
    private List<LiveGiftDiscountListEntity> giftDiscountList;
    private LiveGiftDiscountAdapter giftDiscountAdapter;
    /**
     * Latest coupon response; its current and end times feed the countdown.
     */
    private LiveGiftDiscountEntity liveGiftDiscountEntity;
    /**
     * Selected coupon, or -1 for none; with none the price factor is 1.
     */
    private int oldGiftDiscountSelectPosition = -1;

    private RelativeLayout redTeamLayout, blueTeamLayout, giftDiscountLayout, teamLayout;
    private View teamLine;
    /**
     * Ticker of the coupon countdown. It is kept so a new countdown, or an empty coupon list, can
     * cancel the running one first.
     */
    private Subscription subscription;
    /**
     * Seconds left on the coupon when the countdown starts.
     */
    private long countTime;

    /**
     * Selected normal gift as an index into the whole list, not into a page.
     */
    private int oldSelectPosition = -1;
    private int oldFansClubSelectPosition = -1;

    /**
     * 1 pays from the money balance and 2 from the T balance; the value is persisted in shared
     * preferences.
     */
    private int payType;
    /**
     * Price multiplier; 1 means full price and, for example, 0.8 charges 80 percent.
     */
    private double giftDiscount;
    /**
     * Balances from the last load, decremented locally after each successful send.
     */
    private UserBalanceEntity userBalance;
    private boolean isFansClubGift;

    /**
     * 0 picks team.get(0), shown as red; 1 picks team.get(1), shown as blue.
     */
    private int selectTeamPosition = -1; // 默认都不选择


    /**
     * Packs the arguments that initData reads back under the same keys. The cast needs team to be
     * an ArrayList of Parcelable entries, or null.
     */
    public static Bundle getLiveGiftBundle(String showId, boolean isPk, List<LivePKTeamEntity> team) {
        Bundle bundle = new Bundle();
        bundle.putString("showId", showId);
        bundle.putBoolean("isPk", isPk);
        bundle.putParcelableArrayList("team", (ArrayList<? extends Parcelable>) team);

        return bundle;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_gift;
    }

    @Override
    protected void initData() {
        // getArguments must hold a bundle built by getLiveGiftBundle.
        showId = getArguments().getString("showId");
        isPk = getArguments().getBoolean("isPk");

        // team is only read in PK mode and stays null otherwise. The PK branch below reads entries
        // 0 and 1, so a PK bundle needs at least two teams.
        if (isPk) {
            team = getArguments().getParcelableArrayList("team");
        }

        giftDataList = new ArrayList<>();
        fansClubGiftDataList = new ArrayList<>();
        giftAdapterList = new ArrayList<>();
        fansClubGiftAdapterList = new ArrayList<>();
        giftDiscountList = new ArrayList<>();
        giftDiscountAdapter = new LiveGiftDiscountAdapter(giftDiscountList);
        // Restores the last pay type saved by selectPayType; any value other than 1 shows T as
        // selected.
        payType = BaseSharedPreferences.getGiftPayType();
        if (payType == 1) {
            giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
            giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
        } else {
            giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
            giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
        }

        // PK mode swaps the plain title for the team title and the red/blue picker.
        if (isPk) {
            teamLayout.setVisibility(View.VISIBLE);
            teamTitleTv.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
            // 设置队伍名称
            redTeamNameTv.setText(team.get(0).getTeam_name());
            blueTeamNameTv.setText(team.get(1).getTeam_name());
        } else {
            teamTitleTv.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
            teamLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void processLogic() {
        // The four requests are zipped, so nothing is shown until all four have answered. The
        // combiner stores coupons, balance and fans-club gifts in fields and passes only the
        // normal gift list downstream.
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getLiveGiftInfo(showId, UserInfoUtils.getUserToken(mContext), "NORMAL"),
                HttpRetrofit.getPrefixServer().getLiveGiftInfo(showId, UserInfoUtils.getUserToken(mContext), "FANS_CLUB"),
                HttpRetrofit.getPrefixServer().getUserBanlance(UserInfoUtils.getUserToken(mContext)),
                HttpRetrofit.getPrefixServer().getUserGiftDiscountData(UserInfoUtils.getUserToken(mContext)),
                new Func4<BaseEntity<List<LiveGiftEntity>>, BaseEntity<List<LiveGiftEntity>>, BaseEntity<UserBalanceEntity>, BaseEntity<LiveGiftDiscountEntity>, List<LiveGiftEntity>>() {

                    @Override
                    public List<LiveGiftEntity> call(BaseEntity<List<LiveGiftEntity>> getLiveGiftInfo, BaseEntity<List<LiveGiftEntity>> getFansClubLiveGiftInfo,
                                                     BaseEntity<UserBalanceEntity> getUserBalance, BaseEntity<LiveGiftDiscountEntity> getGiftDiscountData) {
                        // The coupon list is refilled in place so the adapter created in initData
                        // keeps the same list.
                        giftDiscountList.clear();
                        liveGiftDiscountEntity = getGiftDiscountData.getData();
                        giftDiscountList.addAll(liveGiftDiscountEntity.getList());
                        userBalance = getUserBalance.getData();
                        // The fans-club list is replaced by a new reference;
                        // initFansClubGiftAdapter below builds the adapters on it.
                        fansClubGiftDataList = getFansClubLiveGiftInfo.getData();
                        return getLiveGiftInfo.getData();
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new Action1<List<LiveGiftEntity>>() {
                    @Override
                    public void call(List<LiveGiftEntity> data) {
                        // Replaces the normal list; initGiftAdapter below rebuilds the pages on
                        // this new list.
                        giftDataList = data;
                        // 默认选择第一个
                        giftDataList.get(0).setSelect(true);
                        // The normal/fans-club tab row only appears when there is at least one
                        // fans-club gift.
                        if (fansClubGiftDataList.size() > 0) {
                            giftTypeLayout.setVisibility(View.VISIBLE);
                            giftTypeNormalTv.setTextColor(Color.parseColor("#61BEC0"));
                            giftTypeFansClubTv.setTextColor(Color.parseColor("#FFFFFF"));
                            // The first fans-club gift is preselected only when it is unlocked.
                            // Otherwise no fans-club gift is selected, and sending from that tab
                            // asks the user to choose.
                            if (!fansClubGiftDataList.get(0).isIs_belock()) {
                                fansClubGiftDataList.get(0).setSelect(true);
                                oldFansClubSelectPosition = 0;
                            } else {
                                oldFansClubSelectPosition = -1;
                            }
                        } else {
                            giftTypeLayout.setVisibility(View.GONE);
                            oldFansClubSelectPosition = -1;
                        }
                        // Matches the first gift marked selected above, so sendGift has a gift
                        // without a tap.
                        oldSelectPosition = 0; // 给一个默认选项
                        userBalanceTv.setText(userBalance.getMoney() + "");
                        userTTv.setText(userBalance.getTMoney() + "");
                        // New adapters are created below, so the next factor is pushed to them.
                        giftDiscount = 0;
                        initGiftAdapter();
                        // Both adapter lists are rebuilt before the discount is set, so
                        // selectGiftDiscount reaches both tabs.
                        initFansClubGiftAdapter();
                        // Every load, including reloads from onHiddenChanged, returns the panel to
                        // the normal tab.
                        isFansClubGift = false;
                        giftTypeNormalTv.setTextColor(Color.parseColor("#61BEC0"));
                        giftTypeFansClubTv.setTextColor(Color.parseColor("#FFFFFF"));
                        giftVp.setVisibility(View.VISIBLE);
                        fansClubGiftVp.setVisibility(View.GONE);
                        giftPayT.setVisibility(View.VISIBLE);
                        // Drops the dots that initGiftAdapter has just added, so setOvalLayout
                        // leaves a single set of pageCount dots.
                        llDot.removeAllViews();
                        setOvalLayout();
                        // With coupons, the first one is preselected, its factor is pushed to all
                        // adapters and its countdown starts.
                        if (giftDiscountList.size() > 0) {
                            /**
                             * 礼物优惠
                             * 默认选择第一个
                             */
                            oldGiftDiscountSelectPosition = 0;
                            giftDiscountList.get(0).setSelect(true);
                            titleTv.setVisibility(View.GONE);
                            if (isPk) {
                                teamLine.setVisibility(View.VISIBLE);
                            }
                            giftDiscountLayout.setVisibility(View.VISIBLE);
                            giftDiscountAdapter.notifyDataSetChanged();
                            selectGiftDiscount(giftDiscountList.get(0).getValue());
                            setDiscountCountdownTv(liveGiftDiscountEntity.getCurrent(), liveGiftDiscountEntity.getEnd());
                        } else {
                            if (!isPk) {
                                titleTv.setVisibility(View.VISIBLE);
                            } else {
                                teamLine.setVisibility(View.GONE);
                            }
                            giftDiscountLayout.setVisibility(View.GONE);
                            // Without coupons, any running countdown is stopped and the factor
                            // returns to 1, full price.
                            if (subscription != null && !subscription.isUnsubscribed())
                                subscription.unsubscribe();
                            oldGiftDiscountSelectPosition = -1;
                            selectGiftDiscount(1);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    /**
     * Each time the panel is shown again, everything is reloaded, which also resets tab,
     * selections and page to their defaults.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 刷新数据
            processLogic();
        }
    }

    /**
     * These fields must be assigned before initData, which sets the pay-type icons and team views.
     * The balance row gets its click listener here; the other clicks are set in setListener.
     */
    @Override
    protected void findViewById() {
        giftVp = mContentView.findViewById(R.id.gift_vp);
        fansClubGiftVp = mContentView.findViewById(R.id.fans_club_gift_vp);
        llDot = mContentView.findViewById(R.id.ll_dot);
        mContentView.findViewById(R.id.gift_pay_balance).setOnClickListener(this);
        userBalanceTv = mContentView.findViewById(R.id.user_balance_tv);
        giftPayTypeBalanceSelect = mContentView.findViewById(R.id.gift_pay_type_balance_select);
        giftPayT = mContentView.findViewById(R.id.gift_pay_t);
        userTTv = mContentView.findViewById(R.id.user_t_tv);
        giftPayTypeTSelect = mContentView.findViewById(R.id.gift_pay_type_t_select);
        rechargeTv = mContentView.findViewById(R.id.recharge_tv);
        sendGiftTv = mContentView.findViewById(R.id.send_gift_tv);
        titleTv = mContentView.findViewById(R.id.title_tv);
        discountRv = mContentView.findViewById(R.id.discount_rv);
        giftDiscountLayout = mContentView.findViewById(R.id.gift_discount_layout);
        discountCountdownTv = mContentView.findViewById(R.id.discount_countdown_tv);
        teamTitleTv = mContentView.findViewById(R.id.team_title_tv);
        redTeamNameTv = mContentView.findViewById(R.id.red_team_name_tv);
        redTeamLayout = mContentView.findViewById(R.id.red_team_layout);
        giftSelectRedTeamIv = mContentView.findViewById(R.id.gift_select_red_team_iv);
        blueTeamNameTv = mContentView.findViewById(R.id.blue_team_name_tv);
        blueTeamLayout = mContentView.findViewById(R.id.blue_team_layout);
        giftSelectBlueTeamIv = mContentView.findViewById(R.id.gift_select_blue_team_iv);
        teamLayout = mContentView.findViewById(R.id.team_layout);
        teamLine = mContentView.findViewById(R.id.team_line);
        giftTypeLayout = mContentView.findViewById(R.id.gift_type_layout);
        giftTypeNormalTv = mContentView.findViewById(R.id.gift_type_normal_tv);
        giftTypeFansClubTv = mContentView.findViewById(R.id.gift_type_fans_club_tv);
    }

    /**
     * giftDiscountAdapter must already exist, so initData has to run first.
     */
    @Override
    protected void setListener() {
        rechargeTv.setOnClickListener(this);
        sendGiftTv.setOnClickListener(this);
        redTeamLayout.setOnClickListener(this);
        blueTeamLayout.setOnClickListener(this);
        giftTypeNormalTv.setOnClickListener(this);
        // The fans-club tab is shown and clickable only when ViewUtil.isShowFansClub allows it;
        // when hidden it gets no listener.
        if (ViewUtil.isShowFansClub()) {
            giftTypeFansClubTv.setVisibility(View.VISIBLE);
            giftTypeFansClubTv.setOnClickListener(this);
        } else {
            giftTypeFansClubTv.setVisibility(View.GONE);
        }
        giftPayT.setOnClickListener(this);
        discountRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        giftDiscountAdapter.bindToRecyclerView(discountRv);
        discountRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
                    parent, @NonNull RecyclerView.State state) {
                // Puts a 4 dp gap to the right of each coupon.
                outRect.right = BaseUtils.dp2px(mContext, 4);
            }
        });
        // Tapping a coupon toggles it. For example, with coupon 0 selected, tapping 2 selects 2
        // and applies its value; tapping 2 again leaves none selected and applies factor 1.
        giftDiscountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (oldGiftDiscountSelectPosition != -1) {
                    giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(false);
                }
                // Redraws the previously selected row so its highlight clears.
                adapter.notifyItemChanged(oldGiftDiscountSelectPosition);
                if (oldGiftDiscountSelectPosition != position) {
                    oldGiftDiscountSelectPosition = position;
                    giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(true);
                    selectGiftDiscount(giftDiscountList.get(oldGiftDiscountSelectPosition).getValue());
                    adapter.notifyItemChanged(position);
                } else {
                    oldGiftDiscountSelectPosition = -1;
                    selectGiftDiscount(1);
                }
            }
        });
    }

    /**
     * Reloads only the coupons, after a successful send. isSelect true selects the first coupon
     * again and applies its value; false leaves no coupon selected.
     */
    private void getGiftDiscountData(final boolean isSelect) {
        rxManager.add(HttpRetrofit.getPrefixServer().getUserGiftDiscountData(UserInfoUtils.getUserToken(mContext))
                .compose(RxSchedulers.io_main())
                .subscribe(new Action1<BaseEntity<LiveGiftDiscountEntity>>() {
                    @Override
                    public void call(BaseEntity<LiveGiftDiscountEntity> entity) {
                        giftDiscountList.clear();
                        liveGiftDiscountEntity = entity.getData();
                        giftDiscountList.addAll(liveGiftDiscountEntity.getList());
                        if (giftDiscountList.size() > 0) {
                            if (isSelect) {
                                oldGiftDiscountSelectPosition = 0;
                                giftDiscountList.get(0).setSelect(true);
                                selectGiftDiscount(giftDiscountList.get(0).getValue());
                                // Scrolls back so the reselected first coupon is in view.
                                discountRv.smoothScrollToPosition(0);
                            } else {
                                oldGiftDiscountSelectPosition = -1;
                            }
                            titleTv.setVisibility(View.GONE);
                            giftDiscountLayout.setVisibility(View.VISIBLE);
                            if (isPk) {
                                teamLine.setVisibility(View.VISIBLE);
                            }
                            // The adapter shares giftDiscountList, so one full refresh shows the
                            // new coupons.
                            giftDiscountAdapter.notifyDataSetChanged();
                            // Restarts the countdown from the fresh current and end times.
                            setDiscountCountdownTv(liveGiftDiscountEntity.getCurrent(), liveGiftDiscountEntity.getEnd());
                        } else {
                            titleTv.setVisibility(View.VISIBLE);
                            giftDiscountLayout.setVisibility(View.GONE);
                            if (!isPk) {
                                titleTv.setVisibility(View.VISIBLE);
                            } else {
                                titleTv.setVisibility(View.GONE);
                                teamLine.setVisibility(View.GONE);
                            }
                            // With no coupons left, the countdown stops and the factor returns to
                            // 1.
                            if (subscription != null && !subscription.isUnsubscribed())
                                subscription.unsubscribe();
                            oldGiftDiscountSelectPosition = -1;
                            selectGiftDiscount(1);
                        }
                    }
                }, new Action1<Throwable>() {
                    // On failure only the coupon row is hidden and the title restored; the
                    // selection index and factor stay as they were.
                    @Override
                    public void call(Throwable throwable) {
                        giftDiscountLayout.setVisibility(View.GONE);
                        if (!isPk) {
                            titleTv.setVisibility(View.VISIBLE);
                        } else {
                            teamLine.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * Splits giftDataList into pages of one 4-column grid each. For example, 10 gifts give 10 *
     * 1.0 / 8 = 1.25, ceil gives 2 pages, and the * 1.0 keeps integer division from giving 1. An
     * empty list gives no pages.
     */
    private void initGiftAdapter() {
        pageCount = (int) Math.ceil(giftDataList.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<>();
        giftAdapterList.clear();
        for (int i = 0; i < pageCount; i++) {
            // 每个页面创建一个新的 RecyclerView
            RecyclerView gifRv = new RecyclerView(mContext);
            gifRv.setLayoutManager(new GridLayoutManager(mContext, 4));
            final LiveGiftAdapter adapter = new LiveGiftAdapter(giftDataList, i);
            // The new adapter starts with the current pay type so its prices match the selected
            // payment.
            adapter.setPayType(payType);
            adapter.bindToRecyclerView(gifRv);
            giftAdapterList.add(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Converts the in-page position to a whole-list index. For example, page 1
                    // with page size 8 and position 3 gives 3 + 1 * 8 = 11.
                    int realPosition = position + ((LiveGiftAdapter) adapter).getCurIndex() * ((LiveGiftAdapter) adapter).getPageSize();
                    // Clears the old selection, which may sit on another page, so only one gift is
                    // marked in the whole list.
                    if (oldSelectPosition != -1) {
                        giftDataList.get(oldSelectPosition).setSelect(false);
                    }
                    oldSelectPosition = realPosition;
                    giftDataList.get(realPosition).setSelect(true);
                    // Only this page's adapter is redrawn; other pages are redrawn when they are
                    // selected in setOvalLayout's page listener.
                    adapter.notifyDataSetChanged();
                }
            });
            mPagerList.add(gifRv);
        }
        // A new pager adapter replaces the old pages entirely.
        giftVp.setAdapter(new LiveGiftPageAdapter(mPagerList, mContext));
        // The new pages start at page 0, so the first dot is the highlighted one.
        curIndex = 0;
        setOvalLayout();

    }

    /**
     * Same paging as initGiftAdapter for fans-club gifts. No pay type is pushed here; opening the
     * fans-club tab forces pay type 1.
     */
    private void initFansClubGiftAdapter() {
        fansClubPageCount = (int) Math.ceil(fansClubGiftDataList.size() * 1.0 / fansClubPageSize);
        fansClubPagerList = new ArrayList<>();
        fansClubGiftAdapterList.clear();
        for (int i = 0; i < fansClubPageCount; i++) {
            // 每个页面创建一个新的 RecyclerView
            RecyclerView gifRv = new RecyclerView(mContext);
            gifRv.setLayoutManager(new GridLayoutManager(mContext, 4));
            final LiveFansClubGiftAdapter adapter = new LiveFansClubGiftAdapter(fansClubGiftDataList, i);
            adapter.bindToRecyclerView(gifRv);
            fansClubGiftAdapterList.add(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    int realPosition = position + ((LiveFansClubGiftAdapter) adapter).getCurIndex() * ((LiveFansClubGiftAdapter) adapter).getPageSize();
                    // A locked gift only shows a toast; the current selection is kept.
                    if (fansClubGiftDataList.get(realPosition).isIs_belock()) {
                        BaseUtils.toastSuccessShow(mContext, "您还未解锁此等级");
                    } else {
                        if (oldFansClubSelectPosition != -1) {
                            fansClubGiftDataList.get(oldFansClubSelectPosition).setSelect(false);
                        }
                        oldFansClubSelectPosition = realPosition;
                        fansClubGiftDataList.get(realPosition).setSelect(true);
                        if (oldFansClubSelectPosition != -1) {
                            // An exclusive fans-club gift clears any coupon, hides the coupon row
                            // and sets the factor back to 1. Each fans-club gift is expected to
                            // carry a non-null type here.
                            if (fansClubGiftDataList.get(oldFansClubSelectPosition).getFans_club_type().equals("exclusive")) {
                                if (oldGiftDiscountSelectPosition != -1) {
                                    giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(false);
                                }
                                // Redraws the coupon that was selected so its highlight clears.
                                giftDiscountAdapter.notifyItemChanged(oldGiftDiscountSelectPosition);
                                oldGiftDiscountSelectPosition = -1;
                                selectGiftDiscount(1);
                                if (giftDiscountList.size() > 0) {
                                    titleTv.setVisibility(View.VISIBLE);
                                    giftDiscountLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-exclusive gift shows the coupon row again when there are
                                // coupons. A coupon cleared earlier stays unselected until it is
                                // tapped again.
                                if (giftDiscountList.size() > 0) {
                                    titleTv.setVisibility(View.GONE);
                                    giftDiscountLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                }
            });
            fansClubPagerList.add(gifRv);
        }
        fansClubGiftVp.setAdapter(new LiveGiftPageAdapter(fansClubPagerList, mContext));

    }

    /**
     * 设置下面的小圆点
     */
    public void setOvalLayout() {
        for (int i = 0; i < pageCount; i++) {
            RLinearLayout rLinearLayout = new RLinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 5), BaseUtils.dp2px(mContext, 5));
            layoutParams.setMargins(BaseUtils.dp2px(mContext, 5), 0, BaseUtils.dp2px(mContext, 5), 0);
            rLinearLayout.setLayoutParams(layoutParams);
            rLinearLayout.getHelper().setCornerRadius(BaseUtils.dp2px(mContext, 3));
            rLinearLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
            llDot.addView(rLinearLayout);
        }
        // 默认背景
        RLinearLayout linearLayout = (RLinearLayout) llDot.getChildAt(curIndex);
        linearLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
        // Called on every load and every switch to the normal tab; clearing first keeps listeners
        // from piling up on the pager.
        giftVp.clearOnPageChangeListeners();
        giftVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the page coming into view so selection, pay-type or discount changes
                // made while it was off screen show up.
                giftAdapterList.get(position).notifyDataSetChanged();
                // 改变当前背景
                ((RLinearLayout) llDot.getChildAt(curIndex)).getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
                // 选中状态
                ((RLinearLayout) llDot.getChildAt(position)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
                // Remembers the page so the next swipe knows which dot to dim.
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置下面的小圆点
     */
    public void setFansClubOvalLayout() {
        for (int i = 0; i < fansClubPageCount; i++) {
            RLinearLayout rLinearLayout = new RLinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 5), BaseUtils.dp2px(mContext, 5));
            layoutParams.setMargins(BaseUtils.dp2px(mContext, 5), 0, BaseUtils.dp2px(mContext, 5), 0);
            rLinearLayout.setLayoutParams(layoutParams);
            rLinearLayout.getHelper().setCornerRadius(BaseUtils.dp2px(mContext, 3));
            rLinearLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
            llDot.addView(rLinearLayout);
        }
        // 默认背景
        RLinearLayout linearLayout = (RLinearLayout) llDot.getChildAt(fansClubCurIndex);
        linearLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
        fansClubGiftVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                fansClubGiftAdapterList.get(position).notifyDataSetChanged();
                // 改变当前背景
                ((RLinearLayout) llDot.getChildAt(fansClubCurIndex)).getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
                // 选中状态
                ((RLinearLayout) llDot.getChildAt(position)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
                // Remembers the fans-club page so the next swipe dims the right dot.
                fansClubCurIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 选择用何种方式购买
     */
    private void selectPayType(int type) {
        if (payType != type) {
            payType = type;
            BaseSharedPreferences.saveGiftPayType(payType);
            for (LiveGiftAdapter adapter : giftAdapterList) {
                adapter.setPayType(type);
            }
            if (type == 1) // 余额
            {
                giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
                giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
            } else {
                giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
                giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
            }
            giftAdapterList.get(curIndex).notifyDataSetChanged();
        }
    }

    /**
     * The equality check skips redundant redraws. When the factor changes, for example from 0.8 to
     * 1, it is pushed to every page adapter of both tabs and each is redrawn.
     */
    private void selectGiftDiscount(double discount) {
        if (giftDiscount != discount) {
            giftDiscount = discount;
            for (LiveGiftAdapter adapter : giftAdapterList) {
                adapter.setGiftDiscount(discount);
                adapter.notifyDataSetChanged();
            }
            for (LiveFansClubGiftAdapter adapter : fansClubGiftAdapterList) {
                adapter.setGiftDiscount(discount);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Checks in order: debounce, a gift is chosen on the active tab, a team in PK mode, then
     * funds. Only after all checks pass is the order posted.
     */
    private void sendGift() {
        // Ignores repeated taps that come within 200 ms of each other.
        if (ButtonClickUtils.isIntervalFastClick(200)) {
            return;
        }
        // Uses the selection of whichever tab is active.
        if ((isFansClubGift ? oldFansClubSelectPosition : oldSelectPosition) == -1) {
            BaseUtils.toastErrorShow(mContext, "请选择一份礼物");
            return;
        }
        final LiveGiftEntity liveGiftInfo;
        if (isFansClubGift) {
            liveGiftInfo = fansClubGiftDataList.get(oldFansClubSelectPosition);
        } else {
            liveGiftInfo = giftDataList.get(oldSelectPosition);
        }
        if (isPk) {
            if (selectTeamPosition == -1) {
                BaseUtils.toastErrorShow(mContext, "请选择队伍");
                return;
            }
        }
        // Recomputes the factor from the coupon currently selected, for example a coupon of value
        // 0.8 gives 0.8, or 1 with none.
        if (oldGiftDiscountSelectPosition == -1) {
            giftDiscount = 1;
        } else {
            giftDiscount = giftDiscountList.get(oldGiftDiscountSelectPosition).getValue();
        }

        // Money balance too low: opens recharge and sends nothing.
        if (payType == 1 && !checkPrice(payType, userBalance, liveGiftInfo, giftDiscount)) {
            // 余额不足，跳转充值
            startActivity(RechargeActivity.class);
            return;
        }
        // T balance too low: if the money balance would cover the same discounted price, a dialog
        // offers to switch to it. Otherwise recharge opens and the pay type switches to money. In
        // both cases nothing is sent.
        if (payType == 2 && !checkPrice(payType, userBalance, liveGiftInfo, giftDiscount)) {
            if (checkPrice(1, userBalance, liveGiftInfo, giftDiscount)) {
                // 弹窗提示是否切换成余额支付
                BaseViewUtil.openSwitchBalancePayDialog((Activity) mContext, new DialogYesOrNoCallBack() {
                    @Override
                    public void onYesClick() {
                        selectPayType(1);
                    }

                    @Override
                    public void onNoClick() {

                    }
                });
            } else {
                startActivity(RechargeActivity.class);
                selectPayType(1);
            }
            return;
        }
        SendLiveGiftBody body = new SendLiveGiftBody();
        body.setUsertoken(UserInfoUtils.getUserToken(mContext));
        body.setGift_id(liveGiftInfo.get_id());
        // Pay type is sent as the string "1" or "2".
        body.setPay_type(payType + "");
        body.setShow_id(showId);
        if (isPk) {
            // Team code of the chosen side, read from the team list passed in the bundle.
            body.setTeam_code(team.get(selectTeamPosition).getTeam_code());
        }
        // A coupon id is attached only when a coupon is selected.
        if (oldGiftDiscountSelectPosition != -1) {
            if (!TextUtils.isEmpty(liveGiftInfo.getFans_club_type()) && liveGiftInfo.getFans_club_type().equals("exclusive")) {
                body.setDiscount_id(giftDiscountList.get(oldGiftDiscountSelectPosition).get_id());
            } else {
                body.setDiscount_id(giftDiscountList.get(oldGiftDiscountSelectPosition).get_id());
            }
        }
        rxManager.add(HttpRetrofit.getPrefixServer().postSendLiveGift(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        // A result of 1 counts as success; anything else shows the server's error
                        // text.
                        if (baseEntity.getResult() == 1) {
                            // After a successful send the coupons are reloaded for normal gifts
                            // and for non-exclusive fans-club gifts; exclusive gifts skip the
                            // reload. The argument keeps a coupon selected only if one was in use.
                            if (TextUtils.isEmpty(liveGiftInfo.getFans_club_type())) {
                                getGiftDiscountData(oldGiftDiscountSelectPosition != -1 ? true : false);
                            } else {
                                if (!liveGiftInfo.getFans_club_type().equals("exclusive")) {
                                    getGiftDiscountData(oldGiftDiscountSelectPosition != -1 ? true : false);
                                }
                            }
                            // Updates the shown balance locally instead of fetching it again.
                            reduceBalance(liveGiftInfo.getPrice(), liveGiftInfo.getTPrice(), giftDiscount);
                        } else {
                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    /**
     * Compares the discounted price in the chosen currency with the matching balance. For example,
     * price 10 with factor 0.8 gives 8, which is passed through BaseUtil.addMantissa and parsed
     * back; a balance of exactly 8 passes. A pay type other than 1 or 2 returns false.
     */
    private boolean checkPrice(int payType, UserBalanceEntity userBalance, LiveGiftEntity liveGiftInfo, double discount) {
        boolean tag = false;
        switch (payType) {
            case 1:
                double moneyPrice = Double.parseDouble(BaseUtil.addMantissa(liveGiftInfo.getPrice()*discount));
                tag = !(userBalance.getMoney() < moneyPrice);
                break;
            case 2:
                double TPrice = Double.parseDouble(BaseUtil.addMantissa(liveGiftInfo.getTPrice()*discount));
                tag = !(userBalance.getTMoney() < TPrice);
                break;
        }
        return tag;
    }

    /**
     * Subtracts the discounted price from the balance of the current pay type and shows the
     * result. For example, money 20, price 10 and factor 0.8 leave 12.
     */
    private void reduceBalance(double price, double TPrice, double giftDiscount) {
        switch (payType) {
            case 1:
                userBalance.setMoney(BaseUtil.getDublueByStr(userBalance.getMoney() - price*giftDiscount + ""));
                userBalanceTv.setText(userBalance.getMoney() + "");
                break;
            case 2:
                userBalance.setTMoney(BaseUtil.getDublueByStr(userBalance.getTMoney() - TPrice*giftDiscount + ""));
                userTTv.setText(userBalance.getTMoney() + "");
                break;
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume runs.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    protected String getTCAgentName() {
        return "礼物弹窗";
    }

    /**
     * 设置倒计时
     *
     * @param currentTimeStamp 当前时间（秒）
     * @param endTimeStamp     结束时间（秒）
     */
    private void setDiscountCountdownTv(long currentTimeStamp, long endTimeStamp) {
        countTime = endTimeStamp - currentTimeStamp;
        // Cancels the previous ticker so two countdowns never write to the same text view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (aLong < countTime) {
                            // Remaining seconds are converted to milliseconds for
                            // TimeUtils.stringForTime.
                            discountCountdownTv.setText(TimeUtils.stringForTime((countTime - aLong) * 1000));
                        } else {
                            onCompleted();
                            unsubscribe();
                        }
                    }
                });
        // Also registered with rxManager, which holds every other subscription of this panel.
        rxManager.add(subscription);
    }

    /**
     * 0 marks the red team; any other value marks the blue one. Only one check icon is visible at
     * a time.
     */
    private void selectTeam(int position) {
        selectTeamPosition = position;
        if (position == 0) {
            // 红队
            giftSelectRedTeamIv.setVisibility(View.VISIBLE);
            giftSelectBlueTeamIv.setVisibility(View.GONE);
        } else {
            giftSelectRedTeamIv.setVisibility(View.GONE);
            giftSelectBlueTeamIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_pay_balance:
                selectPayType(1);
                break;
            case R.id.gift_pay_t:
                selectPayType(2);
                break;
            case R.id.recharge_tv:
                startActivity(RechargeActivity.class);
                break;
            case R.id.send_gift_tv:
                sendGift();
                break;
            case R.id.red_team_layout:
                selectTeam(0);
                break;
            case R.id.blue_team_layout:
                selectTeam(1);
                break;
            // Back to normal gifts: shows the T pay option again and rebuilds the dots for the
            // normal pager. The pay icons are redrawn because the fans-club tab may have forced
            // pay type 1.
            case R.id.gift_type_normal_tv:
                isFansClubGift = false;
                giftTypeNormalTv.setTextColor(Color.parseColor("#61BEC0"));
                giftTypeFansClubTv.setTextColor(Color.parseColor("#FFFFFF"));
                giftVp.setVisibility(View.VISIBLE);
                fansClubGiftVp.setVisibility(View.GONE);
                giftPayT.setVisibility(View.VISIBLE);
                llDot.removeAllViews();
                if (giftDiscountList.size() > 0) {
                    // 显示礼物优惠
                    titleTv.setVisibility(View.GONE);
                    giftDiscountLayout.setVisibility(View.VISIBLE);
                }
                setOvalLayout();
                if (payType == 1) {
                    giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
                    giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
                } else {
                    giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
                    giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
                }
                // Redraws the visible page so it reflects any pay-type change made on the other
                // tab.
                giftAdapterList.get(curIndex).notifyDataSetChanged();
                break;
            // Fans-club gifts are paid from the money balance only. selectPayType(1) also saves
            // that choice, so the next panel opens on money.
            case R.id.gift_type_fans_club_tv:
                isFansClubGift = true;
                giftTypeFansClubTv.setTextColor(Color.parseColor("#61BEC0"));
                giftTypeNormalTv.setTextColor(Color.parseColor("#FFFFFF"));
                giftVp.setVisibility(View.GONE);
                fansClubGiftVp.setVisibility(View.VISIBLE);
                selectPayType(1);
                giftPayT.setVisibility(View.GONE);
                llDot.removeAllViews();
                // Applies the same exclusive-gift rule as a tap on a fans-club gift, for the gift
                // that is already selected.
                if (oldFansClubSelectPosition != -1) {
                    if (fansClubGiftDataList.get(oldFansClubSelectPosition).getFans_club_type().equals("exclusive")) {
                        if (oldGiftDiscountSelectPosition != -1) {
                            giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(false);
                        }
                        giftDiscountAdapter.notifyItemChanged(oldGiftDiscountSelectPosition);
                        oldGiftDiscountSelectPosition = -1;
                        selectGiftDiscount(1);
                        if (giftDiscountList.size() > 0) {
                            titleTv.setVisibility(View.VISIBLE);
                            giftDiscountLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (giftDiscountList.size() > 0) {
                            titleTv.setVisibility(View.GONE);
                            giftDiscountLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                setFansClubOvalLayout();
                break;
            default:
                break;
        }
    }
}
