/*
 * Shows a gift picker for a live show and sends the chosen gift. One zipped request loads the
 * normal gifts, the fans-club gifts, the user's two balances and their discount list. Gifts are
 * paged eight at a time into 4-column grids inside two ViewPagers, which share one dot row.
 * Selections are kept as indices into the shared lists, and the discount multiplier giftDiscount
 * is pushed to every page adapter whenever it changes. processLogic must fill the lists and
 * adapters before the tab, pay-type and send handlers run. Sending checks the balance, posts the
 * gift, then refreshes discounts and subtracts the price locally.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveFansClubGiftAdapter;
import cn.zenrorio.dudumusic.adapter.live.LiveGiftAdapter;
import cn.zenrorio.dudumusic.adapter.live.LiveGiftDiscountAdapter;
import cn.zenrorio.dudumusic.adapter.live.LiveGiftPageAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.UserBalanceEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftDiscountEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftDiscountListEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftEntity;
import cn.zenrorio.dudumusic.entity.live.LivePKTeamEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.SendLiveGiftBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.UserBalanceActivity;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function4;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One onClick switch serves every clickable view: recharge, send, both pay options, both team rows
 * and both gift-type tabs.
 */
public class LiveGiftFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Show id sent with every gift request; read from the arguments built by getLiveGiftBundle.
     */
    private String showId;
    private boolean isPk;
    /**
     * Filled only in PK mode; initData and selectTeam treat index 0 as the red team and index 1 as
     * the blue team.
     */
    private List<LivePKTeamEntity> team;

    /**
     * One list shared by every normal-gift page adapter; each adapter also gets its page number,
     * and clicks map back to this list.
     */
    private List<LiveGiftEntity> giftDataList;
    private List<LiveGiftEntity> fansClubGiftDataList;
    /**
     * One RecyclerView grid per page, handed to the ViewPager's page adapter in the same order as
     * giftAdapterList.
     */
    private List<View> mPagerList;
    private List<View> fansClubPagerList;
    private ViewPager giftVp;
    private ViewPager fansClubGiftVp;
    private List<LiveGiftAdapter> giftAdapterList;
    private List<LiveFansClubGiftAdapter> fansClubGiftAdapterList;
    private LinearLayout llDot;
    /**
     * pageCount is ceil(gift count / pageSize), e.g. 17 gifts with pageSize 8 give 3 pages and 3
     * dots.
     */
    private int pageCount;
    private int pageSize = 8;
    /**
     * Current normal page; also the index of the highlighted dot in llDot, so both must change
     * together.
     */
    private int curIndex = 0;
    private int fansClubPageCount;
    private int fansClubPageSize = 8;
    private int fansClubCurIndex = 0;

    private UserBalanceEntity userBalance;
    /**
     * 1 pays from the money balance, 2 from the T balance; the value is saved to shared
     * preferences on every change.
     */
    private int payType;//支付类型
    /**
     * Row for the T pay option; it is hidden while the fans-club tab is active, since that tab
     * forces pay type 1.
     */
    private LinearLayout giftPayT;
    private CustomTextView userBalanceTv;
    private AppCompatImageView giftPayTypeBalanceSelect;
    private CustomTextView userTTv;
    private AppCompatImageView giftPayTypeTSelect;
    private CustomTextView rechargeTv;
    private RTextView sendGiftTv;
    /**
     * Index into giftDataList of the selected normal gift, or -1 for none; sendGift refuses to
     * send on -1.
     */
    private int oldSelectPosition = -1;
    /**
     * Index into fansClubGiftDataList, or -1 when nothing is selected, for example when the first
     * fans-club gift is locked.
     */
    private int oldFansClubSelectPosition = -1;

    private CustomTextView titleTv;
    private RecyclerView discountRv;
    /**
     * The same list instance is owned by giftDiscountAdapter, so reloads clear and refill it
     * rather than replace it.
     */
    private List<LiveGiftDiscountListEntity> giftDiscountList;
    private RelativeLayout giftDiscountLayout;
    /**
     * Index of the selected discount chip, or -1; -1 means the gift is priced with multiplier 1
     * and no discount id is sent.
     */
    private int oldGiftDiscountSelectPosition = -1;
    private LiveGiftDiscountAdapter giftDiscountAdapter;
    private LiveGiftDiscountEntity liveGiftDiscountEntity;
    /**
     * Price multiplier last pushed to the adapters; sendGift recomputes it from the selected chip
     * before it checks prices.
     */
    private double giftDiscount;

    /**
     * Countdown ticker for the discount row; it is disposed before a new one starts and when no
     * discount remains.
     */
    private Disposable subscription;
    private CustomTextView discountCountdownTv;
    /**
     * Seconds left on the discount, taken from the server's end minus current values.
     */
    private long countTime;

    private CustomTextView teamTitleTv;
    private CustomTextView redTeamNameTv;
    private RelativeLayout redTeamLayout;
    private AppCompatImageView giftSelectRedTeamIv;
    private CustomTextView blueTeamNameTv;
    private RelativeLayout blueTeamLayout;
    private AppCompatImageView giftSelectBlueTeamIv;
    private RelativeLayout teamLayout;
    /**
     * -1 until a team row is tapped; in PK mode sendGift will not send while it is -1.
     */
    private int selectTeamPosition = -1;
    private View teamLine;

    private LinearLayout giftTypeLayout;
    private CustomTextView giftTypeNormalTv;
    private CustomTextView giftTypeFansClubTv;
    /**
     * Which tab is active, and so which selection index and gift list sendGift reads.
     */
    private boolean isFansClubGift;

    /**
     * Packs the arguments that initData reads back; team is cast to ArrayList, so the caller must
     * pass an ArrayList or the cast throws.
     */
    public static Bundle getLiveGiftBundle(String showId, boolean isPk, List<LivePKTeamEntity> team){
        Bundle bundle = new Bundle();
        bundle.putString("showId", showId);
        bundle.putBoolean("isPk", isPk);
        bundle.putParcelableArrayList("team", (ArrayList) team);
        return bundle;
    }
    @Override
    protected String getTCAgentName() {
        return "礼物弹窗";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_gift;
    }

    /**
     * Binds every view used later; only the money pay row gets its click listener here, the others
     * are set in setListener.
     */
    @Override
    protected void findViewById() {
        giftVp = (ViewPager) mContentView.findViewById(R.id.gift_vp);
        fansClubGiftVp = (ViewPager) mContentView.findViewById(R.id.fans_club_gift_vp);
        llDot = (LinearLayout) mContentView.findViewById(R.id.ll_dot);
        mContentView.findViewById(R.id.gift_pay_balance).setOnClickListener(this);
        userBalanceTv = (CustomTextView) mContentView.findViewById(R.id.user_balance_tv);
        giftPayTypeBalanceSelect = (AppCompatImageView) mContentView.findViewById(R.id.gift_pay_type_balance_select);
        giftPayT = (LinearLayout) mContentView.findViewById(R.id.gift_pay_t);
        userTTv = (CustomTextView) mContentView.findViewById(R.id.user_t_tv);
        giftPayTypeTSelect = (AppCompatImageView) mContentView.findViewById(R.id.gift_pay_type_t_select);
        rechargeTv = (CustomTextView) mContentView.findViewById(R.id.recharge_tv);
        sendGiftTv = (RTextView) mContentView.findViewById(R.id.send_gift_tv);
        titleTv = (CustomTextView) mContentView.findViewById(R.id.title_tv);
        discountRv = (RecyclerView) mContentView.findViewById(R.id.discount_rv);
        giftDiscountLayout = (RelativeLayout) mContentView.findViewById(R.id.gift_discount_layout);
        discountCountdownTv = (CustomTextView) mContentView.findViewById(R.id.discount_countdown_tv);
        teamTitleTv = (CustomTextView) mContentView.findViewById(R.id.team_title_tv);
        redTeamNameTv = (CustomTextView) mContentView.findViewById(R.id.red_team_name_tv);
        redTeamLayout = (RelativeLayout) mContentView.findViewById(R.id.red_team_layout);
        giftSelectRedTeamIv = (AppCompatImageView) mContentView.findViewById(R.id.gift_select_red_team_iv);
        blueTeamNameTv = (CustomTextView) mContentView.findViewById(R.id.blue_team_name_tv);
        blueTeamLayout = (RelativeLayout) mContentView.findViewById(R.id.blue_team_layout);
        giftSelectBlueTeamIv = (AppCompatImageView) mContentView.findViewById(R.id.gift_select_blue_team_iv);
        teamLayout = (RelativeLayout) mContentView.findViewById(R.id.team_layout);
        teamLine = mContentView.findViewById(R.id.team_line);

        giftTypeLayout = (LinearLayout) mContentView.findViewById(R.id.gift_type_layout);
        giftTypeNormalTv = (CustomTextView) mContentView.findViewById(R.id.gift_type_normal_tv);
        giftTypeFansClubTv = (CustomTextView) mContentView.findViewById(R.id.gift_type_fans_club_tv);
    }

    /**
     * Reads the arguments and sets up the static parts of the UI; the discount adapter is created
     * here so setListener can bind it.
     */
    @Override
    protected void initData() {
        showId = getArguments().getString("showId");
        isPk = getArguments().getBoolean("isPk");
        if (isPk) {
            // team is read only in PK mode; it must hold at least two entries, since both names
            // are read from indices 0 and 1.
            team = getArguments().getParcelableArrayList("team");
        }
        giftDataList = new ArrayList<>();
        fansClubGiftDataList = new ArrayList<>();
        giftAdapterList = new ArrayList<>();
        fansClubGiftAdapterList = new ArrayList<>();

        giftDiscountList = new ArrayList<>();
        giftDiscountAdapter = new LiveGiftDiscountAdapter(giftDiscountList);
        payType = BaseSharedPreferences.getGiftPayType();
        // Shows the saved pay type; any value other than 1 shows the T option as selected.
        if (payType == 1) {
            giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
            giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
        } else {
            giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
            giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
        }

        // PK mode swaps the plain title for the team title and shows the team picker.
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

    /**
     * Wires the clicks and the discount strip; the fans-club tab is shown and clickable only when
     * ViewUtil.isShowFansClub() allows it.
     */
    @Override
    protected void setListener() {
        rechargeTv.setOnClickListener(this);
        sendGiftTv.setOnClickListener(this);
        redTeamLayout.setOnClickListener(this);
        blueTeamLayout.setOnClickListener(this);

        giftTypeNormalTv.setOnClickListener(this);
        if (ViewUtil.isShowFansClub()) {
            giftTypeFansClubTv.setVisibility(View.VISIBLE);
            giftTypeFansClubTv.setOnClickListener(this);
        } else {
            giftTypeFansClubTv.setVisibility(View.GONE);
        }

        giftPayT.setOnClickListener(this);

        // Horizontal strip of discount chips with 4dp of space to the right of each chip.
        discountRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        giftDiscountAdapter.bindToRecyclerView(discountRv);
        discountRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = BaseUtils.dp2px(mContext, 4);
            }
        });
        // A tap toggles the chip. Example: with chip 0 selected, tapping chip 2 clears chip 0 and
        // applies chip 2's value; tapping chip 2 again clears it and resets the multiplier to 1.
        giftDiscountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (oldGiftDiscountSelectPosition != -1) {
                    giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(false);
                }
                adapter.notifyItemChanged(oldGiftDiscountSelectPosition);
                // A different chip moves the selection; tapping the selected chip again falls
                // through to clear it.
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
    public void onResume() {
        isUpPageTitle = true;
        super.onResume();
    }

    /**
     * The zip emits only after all four requests succeed; if any of them fails, the error toast
     * shows and nothing on screen changes.
     */
    @Override
    public void processLogic() {
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getLiveGiftInfo(showId, UserInfoUtils.getUserToken(), "NORMAL"),
                HttpRetrofit.getPrefixServer().getLiveGiftInfo(showId, UserInfoUtils.getUserToken(), "FANS_CLUB"),
                HttpRetrofit.getPrefixServer().getUserBanlance(UserInfoUtils.getUserToken()),
                HttpRetrofit.getPrefixServer().getUserGiftDiscountData(UserInfoUtils.getUserToken()),

                new Function4<BaseEntity<List<LiveGiftEntity>>, BaseEntity<List<LiveGiftEntity>>, BaseEntity<UserBalanceEntity>,
                        BaseEntity<LiveGiftDiscountEntity>, List<LiveGiftEntity>>() {
                    @Override
                    public List<LiveGiftEntity> apply(BaseEntity<List<LiveGiftEntity>> listBaseEntity,
                                                      BaseEntity<List<LiveGiftEntity>> listFansClubBaseEntity,
                                                      BaseEntity<UserBalanceEntity> userBalanceEntityBaseEntity,
                                                      BaseEntity<LiveGiftDiscountEntity> giftDiscountData) throws Throwable {
                        // Cleared before it is refilled so that a reload from onHiddenChanged does
                        // not add the discounts twice.
                        giftDiscountList.clear();
                        liveGiftDiscountEntity = giftDiscountData.getData();
                        giftDiscountList.addAll(liveGiftDiscountEntity.getList());
                        userBalance = userBalanceEntityBaseEntity.getData();
                        // The zip function stores the discount list, the balance and the fans-club
                        // gifts in fields and passes only the normal gifts on to the subscriber.
                        fansClubGiftDataList = listFansClubBaseEntity.getData();
                        return listBaseEntity.getData();
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<List<LiveGiftEntity>>() {
                    @Override
                    public void accept(List<LiveGiftEntity> data) {
                        // Requires at least one normal gift, because the first one is preselected
                        // without a size check.
                        giftDataList = data;
                        giftDataList.get(0).setSelect(true);
                        // The tab row appears only when fans-club gifts exist; the first of them
                        // is preselected unless it is locked.
                        if (fansClubGiftDataList.size() > 0) {
                            giftTypeLayout.setVisibility(View.VISIBLE);
                            giftTypeNormalTv.setTextColor(Color.parseColor("#61BEC0"));
                            giftTypeFansClubTv.setTextColor(Color.parseColor("#FFFFFF"));
                            if (fansClubGiftDataList.get(0).isIs_belock()) {
                                oldFansClubSelectPosition = -1;
                            } else {
                                fansClubGiftDataList.get(0).setSelect(true);
                                oldFansClubSelectPosition = 0;
                            }
                        } else {
                            giftTypeLayout.setVisibility(View.GONE);
                            oldFansClubSelectPosition = -1;
                        }
                        // After every load the selection returns to the first normal gift.
                        oldSelectPosition = 0;
                        userBalanceTv.setText("" + BaseUtils.deleteMantissa(userBalance.getMoney()));
                        userTTv.setText("" + BaseUtils.deleteMantissa(userBalance.getTMoney()));
                        // New adapters are created below, so the next multiplier is pushed to them.
                        giftDiscount = 0;
                        initGiftAdapter();
                        initFansClubGiftAdapter();
                        // Every load ends on the normal tab, whichever tab was showing before.
                        isFansClubGift = false;
                        giftTypeNormalTv.setTextColor(Color.parseColor("#61BEC0"));
                        giftTypeFansClubTv.setTextColor(Color.parseColor("#FFFFFF"));
                        giftVp.setVisibility(View.VISIBLE);
                        fansClubGiftVp.setVisibility(View.GONE);
                        giftPayT.setVisibility(View.VISIBLE);
                        // initGiftAdapter has already added a set of dots, and setOvalLayout only
                        // appends, so the row is emptied first to keep one dot per page.
                        llDot.removeAllViews();
                        setOvalLayout();
                        // With discounts, the first chip is preselected, its value is applied and
                        // the countdown is started from the server times.
                        if (giftDiscountList.size() > 0) {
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
                            // Without discounts no countdown runs, nothing is selected and the
                            // multiplier is 1.
                            if (subscription != null && !subscription.isDisposed()) {
                                subscription.dispose();
                            }
                            oldGiftDiscountSelectPosition = -1;
                            selectGiftDiscount(1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
                    }
                }));
    }

    /**
     * Builds one 4-column grid per page. Every adapter gets the whole list plus its page number.
     * Example: 10 gifts give 2 pages, and position 1 on page 1 is list index 9.
     */
    private void initGiftAdapter() {
        pageCount = (int) Math.ceil(giftDataList.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<>();
        mPagerList.clear();
        giftAdapterList.clear();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView gridView = new RecyclerView(mContext);
            gridView.setLayoutManager(new GridLayoutManager(mContext, 4));
            LiveGiftAdapter adapter = new LiveGiftAdapter(giftDataList, i);
            // Each page starts with the current pay type; selectPayType updates every page adapter
            // later.
            adapter.setPayType(payType);
            adapter.bindToRecyclerView(gridView);
            giftAdapterList.add(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LiveGiftAdapter k = (LiveGiftAdapter) adapter;
                    // Turns a position on the page into a list index using the adapter's own page
                    // number and page size. Example: position 3 on page 2 with page size 8 gives
                    // index 19.
                    int select = position + k.getCurIndex() * k.getPageSize();
                    if (oldSelectPosition != -1) {
                        giftDataList.get(oldSelectPosition).setSelect(false);
                    }
                    oldSelectPosition = select;
                    giftDataList.get(select).setSelect(true);
                    // Only the tapped page is redrawn; a page that still shows the old selection
                    // is refreshed when onPageSelected brings it back.
                    adapter.notifyDataSetChanged();
                }
            });

            mPagerList.add(gridView);
        }
        giftVp.setAdapter(new LiveGiftPageAdapter(mPagerList, mContext));
        // Reset before setOvalLayout, because setOvalLayout highlights the dot at curIndex.
        curIndex = 0;
        setOvalLayout();
    }

    /**
     * Pages the fans-club gifts the same way, but without a pay type; their dots are built only
     * when the fans-club tab is opened.
     */
    private void initFansClubGiftAdapter() {
        fansClubPageCount = (int) Math.ceil(fansClubGiftDataList.size() * 1.0 / fansClubPageSize);
        fansClubPagerList = new ArrayList<>();
        fansClubPagerList.clear();
        fansClubGiftAdapterList.clear();
        for (int i = 0; i < fansClubPageCount; i++) {
            RecyclerView gridView = new RecyclerView(mContext);
            gridView.setLayoutManager(new GridLayoutManager(mContext, 4));
            LiveFansClubGiftAdapter adapter = new LiveFansClubGiftAdapter(fansClubGiftDataList, i);
            adapter.bindToRecyclerView(gridView);
            fansClubGiftAdapterList.add(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LiveFansClubGiftAdapter k = (LiveFansClubGiftAdapter) adapter;
                    int select = position + k.getCurIndex() * k.getPageSize();
                    // A locked gift cannot be selected: a toast is shown and the previous
                    // selection stays.
                    if (fansClubGiftDataList.get(select).isIs_belock()) {
                        BaseUtils.toastSuccessShow(mContext, "您还未解锁此等级");
                        return;
                    }
                    if (oldFansClubSelectPosition != -1) {
                        fansClubGiftDataList.get(oldFansClubSelectPosition).setSelect(false);
                    }
                    oldFansClubSelectPosition = select;
                    fansClubGiftDataList.get(select).setSelect(true);
                    if (oldFansClubSelectPosition != -1) {
                        // An exclusive fans-club gift drops any discount chip, resets the
                        // multiplier to 1 and swaps the discount row for the title; any other
                        // fans-club gift brings the row back when discounts exist.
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
                    adapter.notifyDataSetChanged();
                }
            });

            fansClubPagerList.add(gridView);
        }
        fansClubCurIndex = 0;
        fansClubGiftVp.setAdapter(new LiveGiftPageAdapter(fansClubPagerList, mContext));
    }

    /**
     * 设置小圆点的显示
     */
    public void setOvalLayout() {
        for (int i = 0; i < pageCount; i++) {
            RLinearLayout ovalLayout = new RLinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 5), BaseUtils.dp2px(mContext, 5));
            layoutParams.setMargins(BaseUtils.dp2px(mContext, 5), 0, BaseUtils.dp2px(mContext, 5), 0);
            ovalLayout.setLayoutParams(layoutParams);
            ovalLayout.getHelper().setCornerRadius(BaseUtils.dp2px(mContext, 3));
            ovalLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
            llDot.addView(ovalLayout);
        }
        RLinearLayout ovalLayout = (RLinearLayout) llDot.getChildAt(curIndex);
        ovalLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));

        // Only one listener is kept however often the dots are set up.
        giftVp.clearOnPageChangeListeners();
        giftVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the newly shown page so that a selection made on another page is drawn
                // correctly here.
                giftAdapterList.get(position).notifyDataSetChanged();
                //上一个圆点恢复为半透明
                RLinearLayout lastOvalLayout = (RLinearLayout) llDot.getChildAt(curIndex);
                lastOvalLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
                //当前圆点设为白色
                RLinearLayout currentOvalLayout = (RLinearLayout) llDot.getChildAt(position);
                currentOvalLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
                curIndex = position;//保存当前的位置
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 设置小圆点的显示
     */
    public void setFansClubOvalLayout() {
        for (int i = 0; i < fansClubPageCount; i++) {
            RLinearLayout ovalLayout = new RLinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 5), BaseUtils.dp2px(mContext, 5));
            layoutParams.setMargins(BaseUtils.dp2px(mContext, 5), 0, BaseUtils.dp2px(mContext, 5), 0);
            ovalLayout.setLayoutParams(layoutParams);
            ovalLayout.getHelper().setCornerRadius(BaseUtils.dp2px(mContext, 3));
            ovalLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
            llDot.addView(ovalLayout);
        }
        // fansClubCurIndex stays as the user left it between tab switches, so the highlight
        // returns to the last fans-club page shown.
        RLinearLayout ovalLayout = (RLinearLayout) llDot.getChildAt(fansClubCurIndex);
        ovalLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));

        fansClubGiftVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                fansClubGiftAdapterList.get(position).notifyDataSetChanged();
                //上一个圆点恢复为半透明
                RLinearLayout lastOvalLayout = (RLinearLayout) llDot.getChildAt(fansClubCurIndex);
                lastOvalLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
                //当前圆点设为白色
                RLinearLayout currentOvalLayout = (RLinearLayout) llDot.getChildAt(position);
                currentOvalLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
                fansClubCurIndex = position;//保存当前的位置
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Each time the fragment is shown again, everything is reloaded, so balances and discounts are
     * fresh; this also resets the selections and the tab.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            processLogic();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_tv:
                startActivity(UserBalanceActivity.class);
                break;

            case R.id.send_gift_tv:
                sendGift();
                break;

            case R.id.gift_pay_balance:
                selectPayType(1);
                break;

            case R.id.gift_pay_t:
                selectPayType(2);
                break;

            case R.id.red_team_layout:
                selectTeam(0);
                break;

            case R.id.blue_team_layout:
                selectTeam(1);
                break;

            // Restores the normal tab's pager, dots, discount row and pay-type icons, then redraws
            // the current page; adapters must already be loaded.
            case R.id.gift_type_normal_tv:
                isFansClubGift = false;
                giftTypeNormalTv.setTextColor(Color.parseColor("#61BEC0"));
                giftTypeFansClubTv.setTextColor(Color.parseColor("#FFFFFF"));
                giftVp.setVisibility(View.VISIBLE);
                fansClubGiftVp.setVisibility(View.GONE);
                giftPayT.setVisibility(View.VISIBLE);
                llDot.removeAllViews();
                if (giftDiscountList.size() > 0) {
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
                giftAdapterList.get(curIndex).notifyDataSetChanged();
                break;

            // Fans-club gifts are paid with pay type 1 only: this case switches to it, which also
            // saves it, and hides the T option.
            case R.id.gift_type_fans_club_tv:
                isFansClubGift = true;
                giftTypeFansClubTv.setTextColor(Color.parseColor("#61BEC0"));
                giftTypeNormalTv.setTextColor(Color.parseColor("#FFFFFF"));
                giftVp.setVisibility(View.GONE);
                fansClubGiftVp.setVisibility(View.VISIBLE);
                selectPayType(1);
                giftPayT.setVisibility(View.GONE);
                llDot.removeAllViews();
                // Applies the same discount rule as a click on a fans-club gift, using the gift
                // selected when the tab opens.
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
        }
    }

    /**
     * Records the team index that sendGift uses to read team_code, and shows the check mark on
     * that team only.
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

    /**
     * 发送礼物
     */
    private void sendGift() {
        // The whole send is skipped when BaseUtils.isIntervalFastClick(200) reports the tap as too
        // quick after the last one.
        if (!BaseUtils.isIntervalFastClick(200)) {
            if ((isFansClubGift ? oldFansClubSelectPosition : oldSelectPosition) == -1) {
                BaseUtils.toastErrorShow(mContext, "请选择一份礼物");
                return;
            }

            LiveGiftEntity liveGiftInfo = null;
            if (isFansClubGift) {
                liveGiftInfo = fansClubGiftDataList.get(oldFansClubSelectPosition);
            } else {
                liveGiftInfo = giftDataList.get(oldSelectPosition);
            }

            if (isPk && selectTeamPosition == -1) {
                BaseUtils.toastErrorShow(mContext, "请选择队伍");
                return;
            }

            // The multiplier is taken again from the selected chip, so the price check and the
            // later deduction use the discount actually shown.
            if (oldGiftDiscountSelectPosition == -1) {
                giftDiscount = 1;
            } else {
                giftDiscount = giftDiscountList.get(oldGiftDiscountSelectPosition).getValue();
            }

            // Too little money balance opens the recharge screen, and nothing is sent.
            if (payType == 1 && !checkPrice(payType, userBalance, liveGiftInfo, giftDiscount)) {
                startActivity(UserBalanceActivity.class);
                return;
            }
            // When the T balance is short but the money balance would cover the gift, a prompt is
            // shown; its negative click switches to pay type 1 and its positive click only closes
            // it. Otherwise the recharge screen opens and pay type 1 is selected. In every case
            // the user must tap send again.
            if (payType == 2 && !checkPrice(payType, userBalance, liveGiftInfo, giftDiscount)) {
                if (checkPrice(1, userBalance, liveGiftInfo, giftDiscount)) {
                    PromptDialog promptDialog = new PromptDialog(mContext);
                    promptDialog.setMessage("是否使用余额完成支付");
                    promptDialog.setButtonText("取消", "使用");
                    promptDialog.setPositiveClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                            selectPayType(1);
                        }
                    });
                    promptDialog.show();
                } else {
                    startActivity(UserBalanceActivity.class);
                    selectPayType(1);
                }
                return;
            }
            SendLiveGiftBody body = new SendLiveGiftBody();
            body.setUsertoken(UserInfoUtils.getUserToken());
            body.setGift_id(liveGiftInfo.get_id());
            body.setPay_type("" + payType);
            body.setShow_id(showId);
            if (isPk) {
                // The selected team's code goes into the request; selectTeamPosition has already
                // been checked above.
                body.setTeam_code(team.get(selectTeamPosition).getTeam_code());
            }
            // A discount id is attached whenever a chip is selected, whatever the gift's fans-club
            // type.
            if (oldGiftDiscountSelectPosition != -1) {
                if (!TextUtils.isEmpty(liveGiftInfo.getFans_club_type())
                        && liveGiftInfo.getFans_club_type().equals("exclusive")) {
                    body.setDiscount_id(giftDiscountList.get(oldGiftDiscountSelectPosition).get_id());
                } else {
                    body.setDiscount_id(giftDiscountList.get(oldGiftDiscountSelectPosition).get_id());
                }
            }

            // Copied into an effectively final local so the callback below can read it.
            LiveGiftEntity finalLiveGiftInfo = liveGiftInfo;
            rxManager.add(HttpRetrofit.getPrefixServer().postSendLiveGift(body)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            // A result of 1 means success. The discount list is refreshed except
                            // after an exclusive fans-club gift, and the first chip is selected
                            // again only if a discount was just used.
                            if (baseEntity.getResult() == 1) {
                                if (TextUtils.isEmpty(finalLiveGiftInfo.getFans_club_type())) {
                                    getGiftDiscountData(oldGiftDiscountSelectPosition == -1 ? false : true);
                                } else {
                                    if (!finalLiveGiftInfo.getFans_club_type().equals("exclusive")) {
                                        getGiftDiscountData(oldGiftDiscountSelectPosition == -1 ? false : true);
                                    }
                                }
                                // The balance is updated locally instead of being fetched.
                                // Example: price 10 with multiplier 0.8 takes a balance of 50 down
                                // to 42.
                                reduceBalance(finalLiveGiftInfo.getPrice(), finalLiveGiftInfo.getTPrice(), giftDiscount);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
                        }
                    }));
        }
    }

    /**
     * 检查是否余额足够
     */
    private boolean checkPrice(int payType, UserBalanceEntity userBalance, LiveGiftEntity liveGiftInfo, double giftDiscount) {
        boolean result = false;
        switch (payType) {
            case 1:
                double money = Double.parseDouble(BaseUtils.addMantissa(liveGiftInfo.getPrice() * giftDiscount));
                if (!(userBalance.getMoney() < money)) {
                    result = true;
                }
                break;
            case 2:
                double tMoney = Double.parseDouble(BaseUtils.addMantissa(liveGiftInfo.getTPrice() * giftDiscount));
                if (!(userBalance.getTMoney() < tMoney)) {
                    result = true;
                }
                break;
        }
        return result;
    }

    /**
     * 用户打赏礼物成功后 用户余额减少
     */
    private void reduceBalance(double money, double tMoney, double giftDiscount) {
        switch (payType) {
            case 1:
                double balance = userBalance.getMoney() - money * giftDiscount;
                userBalance.setMoney(BaseUtils.getDublueByStr("" + balance));
                userBalanceTv.setText("" + BaseUtils.deleteMantissa(userBalance.getMoney()));
                break;
            case 2:
                double tBalance = userBalance.getTMoney() - tMoney * giftDiscount;
                userBalance.setTMoney(BaseUtils.getDublueByStr("" + tBalance));
                userTTv.setText("" + BaseUtils.deleteMantissa(userBalance.getTMoney()));
                break;
        }
    }

    /**
     * Does nothing if the type is unchanged. Otherwise it saves the type, passes it to every
     * normal page adapter and redraws the current page. Fans-club adapters never receive it.
     */
    private void selectPayType(int type) {
        if (payType != type) {
            payType = type;
            BaseSharedPreferences.saveGiftPayType(payType);
            for (LiveGiftAdapter liveGiftAdapter : giftAdapterList) {
                liveGiftAdapter.setPayType(payType);
            }
            if (payType == 1) {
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
     * The exact double comparison skips redundant redraws; the 0 set during a reload differs from
     * every real multiplier, so the new adapters always receive one.
     */
    private void selectGiftDiscount(double giftDiscount) {
        if (this.giftDiscount != giftDiscount) {
            this.giftDiscount = giftDiscount;
            for (LiveGiftAdapter liveGiftAdapter : giftAdapterList) {
                liveGiftAdapter.setGiftDiscount(this.giftDiscount);
                liveGiftAdapter.notifyDataSetChanged();
            }
            for (LiveFansClubGiftAdapter fansClubGiftAdapter : fansClubGiftAdapterList) {
                fansClubGiftAdapter.setGiftDiscount(this.giftDiscount);
                fansClubGiftAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * intervalRange emits 0 to countTime−1, the first at once and then one per second. The text
     * shows countTime minus the tick, in milliseconds. Example: countTime 3 shows 3, 2, 1; a
     * countTime of 0 shows nothing.
     */
    private void setDiscountCountdownTv(long current, long end) {
        countTime = end - current;
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // 每秒刷新一次折扣剩余时间
        subscription = Flowable.intervalRange(0, countTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        discountCountdownTv.setText(TimeUtils.stringForTime((countTime - aLong) * 1000));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Throwable {
                    }
                })
                .subscribe();
        // Also added to rxManager, next to the network calls, as well as being kept in
        // subscription.
        rxManager.add(subscription);

    }

    /**
     * Fetches the discount list again after a send. checkDiscountDate true selects the first chip
     * and applies its value; false leaves no chip selected, so the next send uses multiplier 1. If
     * the request fails, the discount row is hidden.
     */
    private void getGiftDiscountData(boolean checkDiscountDate) {
        rxManager.add(HttpRetrofit.getPrefixServer().getUserGiftDiscountData(UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<LiveGiftDiscountEntity>>() {
                    @Override
                    public void accept(BaseEntity<LiveGiftDiscountEntity> baseListEntity) {
                        giftDiscountList.clear();
                        liveGiftDiscountEntity = baseListEntity.getData();
                        giftDiscountList.addAll(liveGiftDiscountEntity.getList());
                        if (giftDiscountList.size() > 0) {
                            if (checkDiscountDate) {
                                oldGiftDiscountSelectPosition = 0;
                                giftDiscountList.get(0).setSelect(true);
                                selectGiftDiscount(giftDiscountList.get(0).getValue());
                                discountRv.smoothScrollToPosition(0);
                            } else {
                                // The refilled list comes fresh from the server, so no chip is
                                // flagged unless the branch above sets one.
                                oldGiftDiscountSelectPosition = -1;
                            }
                            titleTv.setVisibility(View.GONE);
                            giftDiscountLayout.setVisibility(View.VISIBLE);
                            if (isPk) {
                                teamLine.setVisibility(View.VISIBLE);
                            }
                            giftDiscountAdapter.notifyDataSetChanged();
                            setDiscountCountdownTv(liveGiftDiscountEntity.getCurrent(), liveGiftDiscountEntity.getEnd());
                        } else {//没有折扣
                            titleTv.setVisibility(View.VISIBLE);
                            giftDiscountLayout.setVisibility(View.GONE);
                            if (!isPk) {
                                titleTv.setVisibility(View.VISIBLE);
                            } else {
                                titleTv.setVisibility(View.GONE);
                                teamLine.setVisibility(View.GONE);
                            }
                            if (subscription != null && !subscription.isDisposed()) {
                                subscription.dispose();
                            }
                            oldGiftDiscountSelectPosition = -1;
                            selectGiftDiscount(1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        giftDiscountLayout.setVisibility(View.GONE);
                        if (!isPk) {
                            titleTv.setVisibility(View.VISIBLE);
                        } else {
                            teamLine.setVisibility(View.GONE);
                        }
                    }
                }));
    }
}
