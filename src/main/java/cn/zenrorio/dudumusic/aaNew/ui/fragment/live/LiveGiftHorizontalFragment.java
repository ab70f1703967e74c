/*
 * Bottom sheet for sending gifts to a live show in landscape. It loads normal gifts, fans-club
 * gifts, the user's balances and discount coupons, then pages both gift lists into four-column
 * grids inside two ViewPagers that share one dot indicator. Selection state is held as list
 * indexes in this fragment and pushed into the adapters, together with the pay type and discount
 * rate. Sending checks funds against the discounted price, posts the gift, subtracts the cost from
 * the balance shown on screen and, for non-exclusive gifts, reloads the coupons. initData reads
 * views that findViewById assigns and creates the coupon adapter that setListener binds, so the
 * base fragment has to run them in that order.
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

import rx.android.b.a_2;
import rx.c.c;
import rx.c.s;
import rx.g_2;
import rx.n;
import rx.o;
import rx.schedulers.Schedulers;

/**
 * 横屏赠送礼物弹窗
 */
public class LiveGiftHorizontalFragment extends BaseNewFragment implements View.OnClickListener {

    /**
     * Show id read from the arguments; it is passed to both gift-info requests and set on every
     * send request.
     */
    private String showId;

    /**
     * Pager for normal gifts; each page is a RecyclerView built in initGiftAdapter.
     */
    private ViewPager giftVp;
    /**
     * Dot indicator container shared by both pagers; it is emptied and refilled whenever the
     * visible pager changes.
     */
    private LinearLayout llDot;

    /**
     * Gifts per normal page, used only to compute pageCount; click handlers convert positions with
     * the adapter's own getPageSize. For example, 17 gifts give ceil(17 / 8) = 3 pages.
     */
    private int pageSize = 8;
    /**
     * Number of normal pages; setOvalLayout makes one dot per page.
     */
    private int pageCount;
    /**
     * Index of the highlighted dot. It is shared by both indicator listeners and read by
     * selectPayType, so it holds the page of whichever pager last built the dots.
     */
    private int curIndex = 0;
    /**
     * Page views handed to LiveGiftPageAdapter, one grid RecyclerView per page.
     */
    private List<View> mPagerList;
    // 礼物
    private List<LiveGiftEntity> giftDataList;
    // 礼物适配器器
    private List<LiveGiftAdapter> giftAdapterList;

    /**
     * Shows userBalance.getMoney(), set after loading and again after each balance-paid send.
     */
    private CustomTextView userBalanceTv;
    /**
     * Marker that shows whether balance payment (payType 1) is selected.
     */
    private AppCompatImageView giftPayTypeBalanceSelect;
    /**
     * Shows userBalance.getTMoney(), updated after each T-paid send.
     */
    private CustomTextView userTTv;
    /**
     * Marker that shows whether T payment (payType 2) is selected.
     */
    private AppCompatImageView giftPayTypeTSelect;
    private RTextView sendGiftTv;

    // 用户余额
    private UserBalanceEntity userBalance;
    // 支付方式 1：余额支付 2：T币支付
    private int payType;

    // 是否支持 pk
    private boolean isPk;

    private CustomTextView titleTv;
    private RecyclerView discountRv;

    private RelativeLayout giftDiscountLayout;
    /**
     * Text that receives the remaining coupon time once per tick of the countdown subscription.
     */
    private CustomTextView discountCountdownTv;
    // 礼物折扣
    private double giftDiscount;

    // 粉丝团数据
    private List<LiveGiftEntity> fansClubGiftDataList;
    // 粉丝团适配器
    private List<LiveFansClubGiftAdapter> fansClubGiftAdapterList;
    /**
     * Fans-club counterpart of pageSize, used only for fansClubPageCount.
     */
    private int fansClubPageSize = 8;
    private int fansClubPageCount;
    /**
     * Holds its initial value here; the fans-club indicator tracks its page in the shared
     * curIndex.
     */
    private int fansClubCurIndex = 0;
    private List<View> fansClubPagerList;
    /**
     * Pager for fans-club gifts, shown in place of giftVp while the fans-club tab is active.
     */
    private ViewPager fansClubGiftVp;

    /**
     * Current countdown subscription. It is replaced each time setDiscountCountdownTv runs and is
     * unsubscribed when the coupon list comes back empty.
     */
    private o subscription;

    // 送礼类型 false：普通礼物；true：粉丝团礼物
    private boolean isFansClubGift;

    /**
     * Index of the selected coupon in giftDiscountList, or -1 when none is selected; sendGift
     * attaches a discount id only when it is not -1.
     */
    private int oldGiftDiscountSelectPosition = -1;
    /**
     * Index into giftDataList of the selected normal gift, or -1; the selection is kept across all
     * pages, not per page.
     */
    private int oldSelectPosition = -1;
    /**
     * Index into fansClubGiftDataList of the selected fans-club gift, or -1 when none is selected
     * or the first gift is locked.
     */
    private int oldFansClubSelectPosition = -1;

    /**
     * Created in initData and bound in setListener; it reads giftDiscountList, so that list is
     * cleared and refilled in place rather than replaced.
     */
    private LiveGiftDiscountAdapter giftDiscountAdapter;
    private List<LiveGiftDiscountListEntity> giftDiscountList;

    /**
     * Last discount response; its list fills giftDiscountList and its current and end values drive
     * the countdown.
     */
    private LiveGiftDiscountEntity liveGiftDiscountEntity;

    private CustomTextView teamTitleTv;

    private CustomTextView redTeamNameTv;
    private RelativeLayout redTeamLayout;
    private AppCompatImageView giftSelectRedTeamIv;

    private CustomTextView blueTeamNameTv;
    private RelativeLayout blueTeamLayout;
    private AppCompatImageView giftSelectBlueTeamIv;

    private RelativeLayout teamLayout;
    private View teamLine;

    /**
     * Teams for a PK show, read only when isPk is true. Index 0 is the red side and index 1 the
     * blue side, matching selectTeam.
     */
    private List<LivePKTeamEntity> team;
    /**
     * Team picked by the user, or -1. In PK mode sendGift refuses to send until this is set.
     */
    private int selectTeamPosition = -1;
    /**
     * Seconds left on the coupon offer, computed as end minus current.
     */
    private long countTime;

    private CustomTextView giftTypeNormalTv, giftTypeFansClubTv;

    private LinearLayout giftTypeLayout;

    /**
     * Builds the arguments that initData reads back under the same keys. The cast needs team to be
     * an ArrayList at runtime, or a ClassCastException is thrown. In PK mode initData reads team
     * indexes 0 and 1, so the list needs at least two entries.
     */
    public static Bundle getLiveGiftHorizontalBundle(String showId, boolean isPk, List<LivePKTeamEntity> team) {
        Bundle bundle = new Bundle();
        bundle.putString("showId", showId);
        bundle.putBoolean("isPk", isPk);
        bundle.putParcelableArrayList("team", (ArrayList<? extends Parcelable>) team);
        return bundle;
    }

    /**
     * Reads the arguments, allocates the lists and the coupon adapter, and sets up the pay-type
     * and title views. The view fields it touches must already be assigned by findViewById.
     */
    @Override
    protected void initData() {
        showId = getArguments().getString("showId");
        isPk = getArguments().getBoolean("isPk");
        if (isPk) {
            team = getArguments().getParcelableArrayList("team");
        }

        // The lists start empty so that selectPayType and selectGiftDiscount can loop over the
        // adapter lists before any data has arrived.
        fansClubGiftDataList = new ArrayList<>();
        fansClubGiftAdapterList = new ArrayList<>();

        giftDataList = new ArrayList<>();
        giftAdapterList = new ArrayList<>();

        giftDiscountList = new ArrayList<>();
        giftDiscountAdapter = new LiveGiftDiscountAdapter(giftDiscountList);

        // The saved pay type is restored here; only 1 marks balance, and any other value is shown
        // as T payment.
        payType = BaseSharedPreferences.getGiftPayType();
        if (payType == 1) {
            giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
            giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
        } else {
            giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
            giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
        }


        // A PK show replaces the plain title with the team picker and fills in the two team names;
        // only the first two entries of team are used.
        if (isPk) {
            teamLayout.setVisibility(View.VISIBLE);
            teamTitleTv.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
            redTeamNameTv.setText(team.get(0).getTeam_name());
            blueTeamNameTv.setText(team.get(1).getTeam_name());
        } else {
            teamTitleTv.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
            teamLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void findViewById() {

        giftVp = mContentView.findViewById(R.id.gift_vp);
        llDot = mContentView.findViewById(R.id.ll_dot);
        fansClubGiftVp = mContentView.findViewById(R.id.fans_club_gift_vp);

        mContentView.findViewById(R.id.gift_pay_balance).setOnClickListener(this);
        userBalanceTv = mContentView.findViewById(R.id.user_balance_tv);
        giftPayTypeBalanceSelect = mContentView.findViewById(R.id.gift_pay_type_balance_select);

        mContentView.findViewById(R.id.gift_pay_t).setOnClickListener(this);
        userTTv = mContentView.findViewById(R.id.user_t_tv);
        giftPayTypeTSelect = mContentView.findViewById(R.id.gift_pay_type_t_select);

        // rechargeTv is declared further down, next to selectPayType.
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

    @Override
    protected void setListener() {

        rechargeTv.setOnClickListener(this);

        sendGiftTv.setOnClickListener(this);

        redTeamLayout.setOnClickListener(this);
        blueTeamLayout.setOnClickListener(this);

        giftTypeNormalTv.setOnClickListener(this);
        // The fans-club tab is shown and clickable only when ViewUtil.isShowFansClub() returns
        // true.
        if (ViewUtil.isShowFansClub()) {
            giftTypeFansClubTv.setVisibility(View.VISIBLE);
            giftTypeFansClubTv.setOnClickListener(this);
        } else {
            giftTypeFansClubTv.setVisibility(View.GONE);
        }

        discountRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        giftDiscountAdapter.bindToRecyclerView(discountRv);
        discountRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 4dp of space to the right of each coupon item in the horizontal list.
                outRect.right = BaseUtils.dp2px(mContext, 4);
            }
        });
        // Tapping a coupon selects it, and tapping the selected coupon again clears it. For
        // example, with coupon 0 selected, tapping coupon 2 clears 0, selects 2 and applies its
        // value; tapping 2 once more clears it and sets the rate back to 1.
        giftDiscountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (oldGiftDiscountSelectPosition != -1) {
                    giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(false);
                }
                // Redraws the previously selected row so its cleared state shows; this runs before
                // the new row is marked.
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

    @Override
    public void processLogic() {
        rxManager.add(g_2.zip(HttpRetrofit.getPrefixServer().getLiveGiftInfo(showId, UserInfoUtils.getUserToken(mContext), "NORMAL"),
                HttpRetrofit.getPrefixServer().getLiveGiftInfo(showId, UserInfoUtils.getUserToken(mContext), "FANS_CLUB"),
                HttpRetrofit.getPrefixServer().getUserBanlance(UserInfoUtils.getUserToken(mContext)),
                HttpRetrofit.getPrefixServer().getUserGiftDiscountData(UserInfoUtils.getUserToken(mContext)),
                new s<BaseEntity<List<LiveGiftEntity>>, BaseEntity<List<LiveGiftEntity>>, BaseEntity<UserBalanceEntity>, BaseEntity<LiveGiftDiscountEntity>, List<LiveGiftEntity>>() {
                    @Override
                    public List<LiveGiftEntity> call(BaseEntity<List<LiveGiftEntity>> giftEntityEntity,
                                                     BaseEntity<List<LiveGiftEntity>> fansClubGiftFeEntityEntity,
                                                     BaseEntity<UserBalanceEntity> userBalanceEntityEntity,
                                                     BaseEntity<LiveGiftDiscountEntity> discountData) {

                        // 礼物折扣
                        liveGiftDiscountEntity = discountData.getData();
                        // 用户余额
                        userBalance = userBalanceEntityEntity.getData();

                        // This replaces the list that initFansClubGiftAdapter and the click
                        // handlers read, so it must be set before those adapters are built.
                        fansClubGiftDataList = fansClubGiftFeEntityEntity.getData();
                        return giftEntityEntity.getData();
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new c<List<LiveGiftEntity>>() {
                               @Override
                               public void call(List<LiveGiftEntity> data) {
                                   // The normal list is replaced by the response list, which is
                                   // then mutated in place to mark selections.
                                   giftDataList = data;
                                   // Cleared and refilled in place because giftDiscountAdapter
                                   // holds this same list instance.
                                   giftDiscountList.clear();
                                   giftDiscountList.addAll(liveGiftDiscountEntity.getList());
                                   giftDiscountAdapter.notifyDataSetChanged();
                                   // The first normal gift is preselected, which requires the list
                                   // to be non-empty; oldSelectPosition is set to match a few
                                   // lines below.
                                   giftDataList.get(0).setSelect(true);

                                   // The gift-type tabs appear only when fans-club gifts exist,
                                   // and the normal tab starts highlighted.
                                   if (fansClubGiftDataList.size() > 0) {
                                       giftTypeLayout.setVisibility(View.VISIBLE);
                                       // 如果粉丝团礼物存在
                                       giftTypeNormalTv.setTextColor(Color.parseColor("#61BEC0"));
                                       giftTypeFansClubTv.setTextColor(Color.parseColor("#FFFFFF"));

                                       // The first fans-club gift is preselected only when it is
                                       // unlocked; otherwise no fans-club gift is selected.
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

                                   oldSelectPosition = 0;

                                   // Empty-string concatenation turns the numeric balances into
                                   // text.
                                   userBalanceTv.setText("" + userBalance.getMoney());
                                   userTTv.setText("" + userBalance.getTMoney());

                                   // The pagers are built only after both lists and the selection
                                   // flags are set, so the first drawn pages already show the
                                   // preselected gifts.
                                   initGiftAdapter();
                                   initFansClubGiftAdapter();

                                   // When coupons exist, the first one is preselected and applied,
                                   // and the countdown starts. selectGiftDiscount runs after the
                                   // adapters are built so its loops reach the new adapters.
                                   if (giftDiscountList.size() > 0) {
                                       oldGiftDiscountSelectPosition = 0;
                                       giftDiscountList.get(0).setSelect(true);

                                       titleTv.setVisibility(View.GONE);

                                       // teamLine is shown only when both the team picker and the
                                       // coupon row are visible.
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
                                       selectGiftDiscount(1);
                                   }
                               }

                           }, new c<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   BaseUtils.toastErrorShow(mContext, "礼物加载失败");
                               }
                           }
                ));

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            processLogic();
        }
    }

    /**
     * Reloads coupons after a send. When isSelect is true, the first coupon is selected, applied
     * and scrolled into view; otherwise nothing is selected and the current rate is kept. An empty
     * result hides the coupon row, stops the countdown and resets the rate to 1.
     */
    private void getGiftDiscountData(boolean isSelect) {
        rxManager.add(HttpRetrofit.getPrefixServer().getUserGiftDiscountData(UserInfoUtils.getUserToken(mContext))
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<LiveGiftDiscountEntity>>() {
                    @Override
                    public void call(BaseEntity<LiveGiftDiscountEntity> liveGiftDiscountEntityBaseEntity) {
                        // The list is cleared before the new data is read, so the coupon adapter
                        // never keeps entries from the previous response.
                        giftDiscountList.clear();
                        liveGiftDiscountEntity = liveGiftDiscountEntityBaseEntity.getData();
                        giftDiscountList.addAll(liveGiftDiscountEntity.getList());

                        if (giftDiscountList.size() > 0) {
                            if (isSelect) {
                                oldGiftDiscountSelectPosition = 0;
                                giftDiscountList.get(0).setSelect(true);

                                selectGiftDiscount(giftDiscountList.get(0).getValue());
                                discountRv.smoothScrollToPosition(0);
                            } else {
                                // Coupons are listed but none is selected, matching a send that
                                // used no coupon.
                                oldGiftDiscountSelectPosition = -1;
                            }

                            // The plain title and the coupon row occupy the same spot, so showing
                            // one hides the other.
                            titleTv.setVisibility(View.GONE);
                            giftDiscountLayout.setVisibility(View.VISIBLE);
                            if (isPk) {
                                teamLine.setVisibility(View.VISIBLE);
                            }
                            giftDiscountAdapter.notifyDataSetChanged();

                            setDiscountCountdownTv(liveGiftDiscountEntity.getCurrent(), liveGiftDiscountEntity.getEnd());
                        } else {
                            // The title is first shown and then hidden again in PK mode, where the
                            // team title is used instead.
                            titleTv.setVisibility(View.VISIBLE);
                            giftDiscountLayout.setVisibility(View.GONE);
                            if (!isPk) {
                                titleTv.setVisibility(View.VISIBLE);
                            } else {
                                titleTv.setVisibility(View.GONE);
                                teamLine.setVisibility(View.GONE);
                            }

                            // No coupons are left, so the countdown is stopped and its text stays
                            // at the last value it showed.
                            if (subscription != null && !subscription.isUnsubscribed()) {
                                subscription.unsubscribe();
                            }
                            oldGiftDiscountSelectPosition = -1;
                            selectGiftDiscount(1);
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed reload hides the coupon row but leaves the selection index and
                        // the rate as they were.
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
     * Builds one four-column grid page per pageSize gifts. Each LiveGiftAdapter gets the full
     * list, its page index and the current pay type. The adapters are kept in giftAdapterList so
     * that pay-type and discount changes can reach every page.
     */
    private void initGiftAdapter() {
        pageCount = (int) Math.ceil(giftDataList.size() * 1.0 / pageSize);

        mPagerList = new ArrayList<>();
        giftAdapterList.clear();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            // Each page adapter is given the whole giftDataList and its page index i, so all pages
            // share the same gift objects and their select flags.
            LiveGiftAdapter mAdapter = new LiveGiftAdapter(giftDataList, i);
            mAdapter.setPayType(payType);
            mAdapter.bindToRecyclerView(recyclerView);
            giftAdapterList.add(mAdapter);

            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LiveGiftAdapter adapter1 = (LiveGiftAdapter) adapter;
                    // Turns a position inside a page into an index in the whole list. For example,
                    // position 3 on page 1 with page size 8 gives 3 + 1 × 8 = 11.
                    int dataPosition = position + adapter1.getCurIndex() * adapter1.getPageSize();

                    // Only one normal gift is selected at a time; the previous one is cleared even
                    // if it sits on another page.
                    if (oldSelectPosition != -1) {
                        giftDataList.get(oldSelectPosition).setSelect(false);
                    }

                    oldSelectPosition = dataPosition;
                    giftDataList.get(dataPosition).setSelect(true);
                    // Only the tapped page is redrawn. Other pages are redrawn when they are paged
                    // to, because onPageSelected calls notifyDataSetChanged.
                    adapter.notifyDataSetChanged();
                }
            });

            mPagerList.add(recyclerView);

        }

        giftVp.setAdapter(new LiveGiftPageAdapter(mPagerList, mContext));
        // The dots are removed before setOvalLayout adds one per page; without this, rebuilding
        // would add dots on top of the old ones.
        llDot.removeAllViews();

        setOvalLayout();
    }

    private void initFansClubGiftAdapter() {
        // Same paging as initGiftAdapter but for fans-club gifts. No pay type is set on these
        // adapters, and this method builds no dots; setFansClubOvalLayout does that when the
        // fans-club tab is opened.
        fansClubPageCount = (int) Math.ceil(fansClubGiftDataList.size() * 1.0 / fansClubPageSize);
        fansClubPagerList = new ArrayList<>();
        fansClubGiftAdapterList.clear();
        for (int i = 0; i < fansClubPageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            LiveFansClubGiftAdapter mAdapter = new LiveFansClubGiftAdapter(fansClubGiftDataList, i);
            mAdapter.bindToRecyclerView(recyclerView);
            fansClubGiftAdapterList.add(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LiveFansClubGiftAdapter adapter1 = (LiveFansClubGiftAdapter) adapter;
                    int dataPosition = position + adapter1.getCurIndex() * adapter1.getPageSize();
                    // A locked gift cannot be selected; a toast is shown and the current selection
                    // stays.
                    if (fansClubGiftDataList.get(dataPosition).isIs_belock()) {
                        BaseUtils.toastSuccessShow(mContext, "您还未解锁此等级");
                        return;
                    }
                    if (oldFansClubSelectPosition != -1) {
                        fansClubGiftDataList.get(oldFansClubSelectPosition).setSelect(false);
                    }
                    oldFansClubSelectPosition = dataPosition;
                    fansClubGiftDataList.get(dataPosition).setSelect(true);

                    if (oldFansClubSelectPosition != -1) {

                        // Choosing an exclusive fans-club gift drops any selected coupon, resets
                        // the rate to 1 and swaps the coupon row for the title. Choosing any other
                        // type shows the coupon row again when coupons exist.
                        if (fansClubGiftDataList.get(oldFansClubSelectPosition).getFans_club_type().equals("exclusive")) {
                            // 如果是粉丝团等级专属礼物，则折扣券不生效

                            if (oldGiftDiscountSelectPosition != -1) {
                                giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(false);
                            }
                            // Redraws the coupon row that was selected before its index is reset
                            // to -1.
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

                    adapter.notifyDataSetChanged();

                }
            });

            fansClubPagerList.add(recyclerView);
        }

        fansClubGiftVp.setAdapter(new LiveGiftPageAdapter(fansClubPagerList, mContext));

    }

    /**
     * 设置底部指示器
     */
    public void setOvalLayout() {
        // Oval-shaped indicator point
        for (int i = 0; i < pageCount; i++) {
            RLinearLayout oval = new RLinearLayout(mContext);
            // Each dot is 5dp square with 5dp side margins and a 3dp corner radius, which draws it
            // as a circle.
            LinearLayout.LayoutParams ops = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 5), BaseUtils.dp2px(mContext, 5));
            ops.setMargins(BaseUtils.dp2px(mContext, 5), 0, BaseUtils.dp2px(mContext, 5), 0);
            oval.setLayoutParams(ops);
            oval.getHelper().setCornerRadius(BaseUtils.dp2px(mContext, 3));
            oval.getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
            llDot.addView(oval);
        }

        // Starts the highlight at the pager's current page rather than page 0, so switching tabs
        // keeps the dot in line with the page that is showing.
        curIndex = giftVp.getCurrentItem();
        ((RLinearLayout) llDot.getChildAt(curIndex)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));

        giftVp.clearOnPageChangeListeners();
        giftVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Redraws the newly shown page so that selection, pay-type and discount changes
                // made while it was off screen appear.
                giftAdapterList.get(position).notifyDataSetChanged();

                ((RLinearLayout) llDot.getChildAt(curIndex)).getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
                ((RLinearLayout) llDot.getChildAt(position)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));

                // 把当前下表标记为选中状态
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置底部指示器
     */
    public void setFansClubOvalLayout() {
        // Oval-shaped indicator point
        for (int i = 0; i < fansClubPageCount; i++) {
            RLinearLayout oval = new RLinearLayout(mContext);
            LinearLayout.LayoutParams ops = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 5), BaseUtils.dp2px(mContext, 5));
            ops.setMargins(BaseUtils.dp2px(mContext, 5), 0, BaseUtils.dp2px(mContext, 5), 0);
            oval.setLayoutParams(ops);
            oval.getHelper().setCornerRadius(BaseUtils.dp2px(mContext, 3));
            oval.getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
            llDot.addView(oval);
        }

        curIndex = fansClubGiftVp.getCurrentItem();
        ((RLinearLayout) llDot.getChildAt(curIndex)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));

        fansClubGiftVp.clearOnPageChangeListeners();
        fansClubGiftVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Redraws the fans-club page that has just come into view, for the same reason as
                // the normal pager.
                fansClubGiftAdapterList.get(position).notifyDataSetChanged();

                ((RLinearLayout) llDot.getChildAt(curIndex)).getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
                ((RLinearLayout) llDot.getChildAt(position)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));

                // 把当前下表标记为选中状态
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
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
            // Switches to normal gifts. isFansClubGift decides which selection sendGift uses, and
            // the dots are rebuilt for the normal pager. The coupon row comes back when coupons
            // exist.
            case R.id.gift_type_normal_tv:
                isFansClubGift = false;
                giftTypeNormalTv.setTextColor(Color.parseColor("#61BEC0"));
                giftTypeFansClubTv.setTextColor(Color.parseColor("#FFFFFF"));
                giftVp.setVisibility(View.VISIBLE);
                fansClubGiftVp.setVisibility(View.GONE);
                llDot.removeAllViews();
                if (giftDiscountList.size() > 0) {
                    titleTv.setVisibility(View.GONE);
                    giftDiscountLayout.setVisibility(View.VISIBLE);
                }
                setOvalLayout();
                break;
            // Switches to fans-club gifts and forces balance payment.
            case R.id.gift_type_fans_club_tv:
                isFansClubGift = true;
                giftTypeFansClubTv.setTextColor(Color.parseColor("#61BEC0"));
                giftTypeNormalTv.setTextColor(Color.parseColor("#FFFFFF"));
                giftVp.setVisibility(View.GONE);
                fansClubGiftVp.setVisibility(View.VISIBLE);

                // selectPayType only updates the normal adapters, so the fans-club adapters never
                // receive a pay type.
                selectPayType(1);

                llDot.removeAllViews();

                // Applies the same coupon rule as the fans-club click handler to the gift that is
                // already selected. With no fans-club selection, the coupon state is left as it
                // is.
                if (oldFansClubSelectPosition != -1) {
                    if (fansClubGiftDataList.get(oldFansClubSelectPosition).getFans_club_type().equals("exclusive")) {
                        // 如果是粉丝团等级专属礼物，则折扣券不生效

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


                // The dots were removed just above, so this builds the indicator for the fans-club
                // pager from an empty container.
                setFansClubOvalLayout();
                break;

            case R.id.send_gift_tv:
                sendGift();
                break;
            // Index 0 of team is the red side and index 1 the blue side.
            case R.id.red_team_layout:
                selectTeam(0);
                break;

            case R.id.blue_team_layout:
                selectTeam(1);
                break;
            default:
                break;
        }
    }

    /**
     * Changes the pay type, saves it to preferences, pushes it to the normal page adapters and
     * swaps the two markers. Selecting the current type does nothing.
     */
    private void selectPayType(int type) {
        if (payType == type) {
            return;
        }
        payType = type;

        BaseSharedPreferences.saveGiftPayType(payType);
        for (LiveGiftAdapter adapter : giftAdapterList) {
            adapter.setPayType(payType);
        }
        if (payType == 1) {
            // 余额
            giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
            giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
        } else {
            // T币
            giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
            giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
        }

        // Only the page at curIndex is redrawn, and the bounds check covers a curIndex set by the
        // fans-club pager or an empty adapter list. Other pages pick up the change in
        // onPageSelected.
        if (curIndex < giftAdapterList.size()) {
            giftAdapterList.get(curIndex).notifyDataSetChanged();
        }
    }

    /**
     * Recharge button, assigned in findViewById; it opens RechargeActivity.
     */
    private CustomTextView rechargeTv;

    /**
     * Sets the price multiplier (1 = no coupon) on every normal and fans-club page adapter and
     * redraws them. Calling it with the rate already in use does nothing, which the exact double
     * comparison decides.
     */
    private void selectGiftDiscount(double giftDiscount) {
        if (this.giftDiscount == giftDiscount) {
            return;
        }

        this.giftDiscount = giftDiscount;

        for (LiveGiftAdapter adapter : giftAdapterList) {
            adapter.setGiftDiscount(giftDiscount);
            adapter.notifyDataSetChanged();
        }
        for (LiveFansClubGiftAdapter adapter : fansClubGiftAdapterList) {
            adapter.setGiftDiscount(giftDiscount);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the selected gift. It returns early when ButtonClickUtils.isIntervalFastClick(200) is
     * true, when no gift or, in PK mode, no team is selected, or when funds are too low. Only then
     * does it post, with the coupon id when a coupon is selected.
     */
    private void sendGift() {
        if (ButtonClickUtils.isIntervalFastClick(200)) {
            return;
        }

        // The active tab decides which selection index is used, so a gift selected on the hidden
        // tab is ignored.
        int selectPosition = isFansClubGift ? oldFansClubSelectPosition : oldSelectPosition;
        if (selectPosition == -1) {
            BaseUtils.toastErrorShow(mContext, "请选择一份礼物");
            return;
        }

        // 礼物
        final LiveGiftEntity liveGiftInfo;
        if (isFansClubGift) {
            liveGiftInfo = fansClubGiftDataList.get(oldFansClubSelectPosition);
        } else {
            liveGiftInfo = giftDataList.get(oldSelectPosition);
        }

        if (isPk && selectTeamPosition == -1) {
            BaseUtils.toastErrorShow(mContext, "请选择队伍");
            return;
        }

        // Not enough balance opens the recharge page directly.
        if (payType == 1 && !checkPrice(payType, userBalance, liveGiftInfo, giftDiscount)) {
            startActivity(RechargeActivity.class);
            return;
        } else if (payType == 2 && !checkPrice(payType, userBalance, liveGiftInfo, giftDiscount)) {
            if (checkPrice(1, userBalance, liveGiftInfo, giftDiscount)) {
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

        SendLiveGiftBody sendLiveGiftBody = new SendLiveGiftBody();

        sendLiveGiftBody.setUsertoken(UserInfoUtils.getUserToken(mContext));

        sendLiveGiftBody.setGift_id(liveGiftInfo.get_id());
        sendLiveGiftBody.setPay_type("" + payType);
        sendLiveGiftBody.setShow_id(showId);
        // In PK mode the chosen team's code is sent; selectTeamPosition was checked above.
        if (isPk) {
            sendLiveGiftBody.setTeam_code(team.get(selectTeamPosition).getTeam_code());
        }

        // Both branches set the same id, so whether a discount id is sent depends only on a coupon
        // being selected.
        if (oldGiftDiscountSelectPosition != -1) {
            if (!TextUtils.isEmpty(liveGiftInfo.getFans_club_type()) && liveGiftInfo.getFans_club_type().equals("exclusive")) {
                sendLiveGiftBody.setDiscount_id(giftDiscountList.get(oldGiftDiscountSelectPosition).get_id());
            } else {
                sendLiveGiftBody.setDiscount_id(giftDiscountList.get(oldGiftDiscountSelectPosition).get_id());
            }
        }

        rxManager.add(HttpRetrofit.getPrefixServer().postSendLiveGift(sendLiveGiftBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity response) {
                        // A result of 1 is treated as success; any other result shows the server's
                        // error text.
                        if (response.getResult() == 1) {
                            // A gift with an empty fans-club type counts as a normal gift and
                            // reloads coupons. Exclusive fans-club gifts skip the reload because
                            // no coupon was applied to them.
                            if (TextUtils.isEmpty(liveGiftInfo.getFans_club_type())) {
                                getGiftDiscountData(oldGiftDiscountSelectPosition != -1);
                            } else {
                                if (!liveGiftInfo.getFans_club_type().equals("exclusive")) {
                                    getGiftDiscountData(oldGiftDiscountSelectPosition != -1);
                                }
                            }
                            // Subtracts the cost from the displayed balance using the rate in
                            // effect when the response arrives, without reloading the balance from
                            // the server.
                            reduceBalance(liveGiftInfo.getPrice(), liveGiftInfo.getTPrice(), giftDiscount);
                        } else {
                            BaseUtils.toastErrorShow(mContext, response.getError());
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }


    /**
     * 校验余额
     *
     * @param type         支付类型 1：余额 2：T币
     * @param userBalance  用户余额
     * @param liveGiftInfo 礼物
     * @param discount     折扣率
     */
    private boolean checkPrice(int type, UserBalanceEntity userBalance, LiveGiftEntity liveGiftInfo, double discount) {
        switch (type) {
            case 1:
                double canPrice = Double.parseDouble(BaseUtil.addMantissa(liveGiftInfo.getPrice() * discount));
                return !(userBalance.getMoney() < canPrice);
            case 2:
                double canTPrice = Double.parseDouble(BaseUtil.addMantissa(liveGiftInfo.getTPrice() * discount));
                return !(userBalance.getTMoney() < canTPrice);
        }
        return false;
    }

    /**
     * 扣减余额
     *
     * @param price        礼物价格
     * @param tPrice       礼物T币价格
     * @param giftDiscount 折扣率
     */
    private void reduceBalance(double price, double tPrice, double giftDiscount) {
        switch (payType) {
            case 1:
                userBalance.setMoney(BaseUtil.getDublueByStr("" + (userBalance.getMoney() - price * giftDiscount)));
                userBalanceTv.setText("" + userBalance.getMoney());
                break;
            case 2:
                userBalance.setTMoney(BaseUtil.getDublueByStr("" + (userBalance.getTMoney() - tPrice * giftDiscount)));
                userTTv.setText("" + userBalance.getTMoney());
                break;
        }
    }


    @Override
    public void onResume() {
        // isUpPageTitle is set before the super call runs.
        isUpPageTitle = true;
        super.onResume();
    }

    /**
     * 更新折扣倒计时
     *
     * @param current 当前时间（秒）
     * @param end     结束时间（秒）
     */
    private void setDiscountCountdownTv(long current, long end) {
        // For example, current 100 and end 160 give 60 seconds.
        countTime = end - current;

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // The countdown result is stored in subscription so that the next call or an empty coupon
        // reload can stop it.
        subscription = g_2.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(a_2.a()).subscribe(new n<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                        // Remaining seconds are countTime minus the tick value, multiplied by 1000
                        // for TimeUtils.stringForTime. With countTime 60, tick 10 shows 50000 ms.
                        // When end is not after current, the first tick unsubscribes without
                        // writing any text.
                        if (aLong < countTime) {
                            String time = TimeUtils.stringForTime((countTime - aLong) * 1000L);

                            discountCountdownTv.setText(time);
                        } else {
                            onCompleted();
                            // The subscriber unsubscribes itself when time is up; the last text
                            // shown stays on screen.
                            this.unsubscribe();
                        }
                    }
                });

        rxManager.add(subscription);
    }

    /**
     * Records the chosen team and shows the check mark on that side only. Any position other than
     * 0 is treated as the blue side.
     */
    private void selectTeam(int position) {
        selectTeamPosition = position;
        if (position == 0) {
            giftSelectRedTeamIv.setVisibility(View.VISIBLE);
            giftSelectBlueTeamIv.setVisibility(View.GONE);
        } else {
            giftSelectRedTeamIv.setVisibility(View.GONE);
            giftSelectBlueTeamIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_gift_horizontal;
    }


    @Override
    protected String getTCAgentName() {
        return "礼物弹窗";
    }
}
