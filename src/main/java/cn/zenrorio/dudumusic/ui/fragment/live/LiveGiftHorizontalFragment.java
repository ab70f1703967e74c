/*
 * Shows a paged gift panel for a live show and sends the chosen gift. The panel has a normal
 * catalog and a fans-club catalog, two pay types, optional time-limited discounts and, in PK mode,
 * a choice of team. initData reads the arguments built by getLiveGiftHorizontalBundle.
 * processLogic loads both catalogs, the balance and the discounts together, then builds a
 * ViewPager of four-column grid pages for each catalog. Selections are stored as indices into the
 * shared lists, with -1 meaning none, and the page adapters draw from those same lists plus the
 * discount and pay type pushed into them. sendGift checks the locally held balance, posts the
 * gift, lowers the shown balance and may refetch discounts.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function4;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One onClick handles every button in the panel, chosen by view id.
 */
public class LiveGiftHorizontalFragment extends BaseFragment implements View.OnClickListener{
    /**
     * When true, team must hold at least two entries: index 0 is shown as the red side and index 1
     * as the blue side, and sendGift refuses to send until a team is picked.
     */
    private boolean isPk;
    /**
     * Chooses which catalog sendGift takes the gift from; only the two type tabs in onClick change
     * it, and it starts false.
     */
    private boolean isFansClubGift;
    private List<LivePKTeamEntity> team;

    /**
     * One RecyclerView page per slice of the normal catalog; initGiftAdapter rebuilds it on every
     * load.
     */
    private List<View> mPagerList;
    /**
     * The whole normal catalog. Every page adapter is given this same list plus its page index, so
     * a select flag set here is seen by all pages.
     */
    private List<LiveGiftEntity> giftDataList;
    /**
     * Adapters in page order, so a list index equals a ViewPager position; onPageSelected and
     * selectPayType both rely on this.
     */
    private List<LiveGiftAdapter> giftAdapterList;

    private List<View> fansClubPagerList;
    private List<LiveGiftEntity> fansClubGiftDataList;
    private List<LiveFansClubGiftAdapter> fansClubGiftAdapterList;

    /**
     * Kept as one list object and refilled in place, because giftDiscountAdapter is created on it
     * in initData and would stop tracking a replacement list.
     */
    private List<LiveGiftDiscountListEntity> giftDiscountList;
    private LiveGiftDiscountAdapter giftDiscountAdapter;
    /**
     * pageCount is computed from this value, but the click handlers map taps using the adapter's
     * getPageSize, so the two must agree for taps to land on the right gift.
     */
    private int pageSize = 8;
    /**
     * Equals ceil(size / pageSize); for example, 17 gifts with 8 per page give ceil(2.125) = 3
     * pages, and an empty catalog gives 0.
     */
    private int pageCount;
    /**
     * Index of the page whose dot is highlighted. The normal pager's listener reads and writes it.
     */
    private int curIndex = 0;

    private int fansClubPageSize = 8;
    private int fansClubPageCount;
    /**
     * Index of the fans-club page whose dot is highlighted; only the fans-club pager's listener
     * reads and writes it.
     */
    private int fansClubCurIndex = 0;

    /**
     * Filled on each load. After a successful send, reduceBalance adjusts it locally, so until the
     * next load it can differ from the server's value; checkPrice reads it.
     */
    private UserBalanceEntity userBalance;
    /**
     * The most recent discount response; it supplies the discount list and the current and end
     * times for the countdown.
     */
    private LiveGiftDiscountEntity liveGiftDiscountEntity;
    /**
     * Multiplier applied to gift prices, where 1.0 means full price. It holds 0.0 until the first
     * successful load, whose subscriber calls selectGiftDiscount in both branches.
     */
    private double giftDiscount;

    /**
     * The countdown ticker. It is disposed before a new one starts, so only one ticker writes to
     * discountCountdownTv.
     */
    private Disposable subscription;
    /**
     * Used as seconds: the ticker emits once per second, and the remaining value is multiplied by
     * 1000 before it is formatted.
     */
    private long countTime;//倒计时总时长

    private String showId;
    /**
     * 1 pays from money and 2 from TMoney. initData restores it from shared preferences, and
     * selectPayType saves it on each change.
     */
    private int payType;
    /**
     * Index into giftDiscountList of the chosen discount; -1 means no discount is chosen and no
     * discount id is sent.
     */
    private int oldGiftDiscountSelectPosition = -1;
    /**
     * Global index into giftDataList, not a position within a page.
     */
    private int oldSelectPosition = -1;
    /**
     * Global index into fansClubGiftDataList; it stays -1 when the first fans-club gift is locked,
     * or when the catalog is empty.
     */
    private int oldFansClubSelectPosition = -1;
    /**
     * 0 for the red team and 1 for the blue team, indexing team; it stays -1 until selectTeam
     * runs.
     */
    private int selectTeamPosition = -1;

    /**
     * The two pagers occupy the same area; the type tabs in onClick show one and hide the other.
     */
    private ViewPager giftVp,fansClubGiftVp;
    /**
     * One dot row shared by both pagers; it is cleared and refilled whenever the catalog tab
     * changes.
     */
    private LinearLayout llDot;

    private RTextView sendGiftTv;
    private CustomTextView rechargeTv;
    private CustomTextView userBalanceTv,userTTv;
    private AppCompatImageView giftPayTypeBalanceSelect,giftPayTypeTSelect;
    private RecyclerView discountRv;
    private CustomTextView discountCountdownTv;
    private RelativeLayout giftDiscountLayout;
    private CustomTextView titleTv;
    private CustomTextView teamTitleTv;
    private CustomTextView redTeamNameTv;
    private RelativeLayout redTeamLayout;
    private AppCompatImageView giftSelectRedTeamIv;
    private CustomTextView blueTeamNameTv;
    private RelativeLayout blueTeamLayout;
    private AppCompatImageView giftSelectBlueTeamIv;
    private RelativeLayout teamLayout;
    private View teamLine;
    private LinearLayout giftTypeLayout;
    private CustomTextView giftTypeNormalTv;
    private CustomTextView giftTypeFansClubTv;

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_gift_horizontal;
    }

    /**
     * Views must be bound before initData, which sets icons on the pay-type image views found
     * here.
     */
    @Override
    protected void findViewById() {
        giftVp = mContentView.findViewById(R.id.gift_vp);
        llDot = mContentView.findViewById(R.id.ll_dot);
        fansClubGiftVp = mContentView.findViewById(R.id.fans_club_gift_vp);
        // The two pay-type rows get their listener here and are not kept in fields; the other
        // buttons are wired in setListener.
        mContentView.findViewById(R.id.gift_pay_balance).setOnClickListener(this);
        userBalanceTv = mContentView.findViewById(R.id.user_balance_tv);
        giftPayTypeBalanceSelect = mContentView.findViewById(R.id.gift_pay_type_balance_select);
        mContentView.findViewById(R.id.gift_pay_t).setOnClickListener(this);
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
     * Expects the arguments built by getLiveGiftHorizontalBundle, so getArguments() must be
     * non-null. The lists and giftDiscountAdapter are created here and must exist before
     * setListener binds the adapter.
     */
    @Override
    protected void initData() {
        showId = getArguments().getString("showId");
        isPk = getArguments().getBoolean("isPk");
        // The team list is read only for PK shows, so non-PK callers may pass null.
        if (isPk){
            team = getArguments().getParcelableArrayList("team");
        }


        fansClubGiftDataList = new ArrayList<>();
        fansClubGiftAdapterList = new ArrayList<>();

        giftDataList = new ArrayList<>();
        giftAdapterList = new ArrayList<>();

        giftDiscountList = new ArrayList<>();
        giftDiscountAdapter = new LiveGiftDiscountAdapter(giftDiscountList);

        // The icons are set directly here, because selectPayType does nothing when the value has
        // not changed.
        payType = BaseSharedPreferences.getGiftPayType();
        if (payType == 1){
            giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
            giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
        }else {
            giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
            giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
        }

        // PK mode swaps the plain title for the team header and names both sides; team.get(1)
        // needs at least two teams.
        if (isPk){
            teamLayout.setVisibility(View.VISIBLE);
            teamTitleTv.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
            redTeamNameTv.setText(team.get(0).getTeam_name());
            blueTeamNameTv.setText(team.get(1).getTeam_name());
        }else {
            teamTitleTv.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
            teamLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        rechargeTv.setOnClickListener(this);
        sendGiftTv.setOnClickListener(this);
        redTeamLayout.setOnClickListener(this);
        blueTeamLayout.setOnClickListener(this);
        giftTypeNormalTv.setOnClickListener(this);
        // The fans-club tab is visible and clickable only when ViewUtil.isShowFansClub() returns
        // true; otherwise only the normal catalog can be shown.
        if (ViewUtil.isShowFansClub()){
            giftTypeFansClubTv.setVisibility(View.VISIBLE);
            giftTypeFansClubTv.setOnClickListener(this);
        }else {
            giftTypeFansClubTv.setVisibility(View.GONE);
        }

        discountRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        giftDiscountAdapter.bindToRecyclerView(discountRv);
        // Adds a 4dp gap to the right of each discount chip.
        discountRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                outRect.right = BaseUtils.dp2px(mContext,4);
            }
        });

        // Tapping a chip toggles it. Example: with chip 0 selected, tapping chip 2 clears chip 0,
        // selects chip 2 and applies its value; tapping chip 2 again leaves no chip selected and
        // resets the multiplier to 1.0.
        giftDiscountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (oldGiftDiscountSelectPosition != -1){
                    giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(false);
                }
                // Redraws the previously selected chip so its cleared flag shows.
                adapter.notifyItemChanged(oldGiftDiscountSelectPosition);
                if (oldGiftDiscountSelectPosition != position){
                    oldGiftDiscountSelectPosition = position;
                    giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(true);
                    selectGiftDiscount(giftDiscountList.get(oldGiftDiscountSelectPosition).getValue());
                    adapter.notifyItemChanged(position);
                }else {
                    oldGiftDiscountSelectPosition = -1;
                    selectGiftDiscount(1.0);
                }
            }
        });
    }

    /**
     * onHiddenChanged also runs this each time the panel is shown again, so every reopen rebuilds
     * the pages and resets the selections to the first items.
     */
    @Override
    public void processLogic() {
        // Four requests are zipped, so the panel updates only when all four succeed. Any failure
        // drops the whole result and leaves the UI as it was. The combiner only stores the
        // discount data, balance and fans-club list in fields; the normal list travels to the
        // subscriber.
        rxManager.add(Observable.zip(
                HttpRetrofit.getPrefixServer().getLiveGiftInfo(showId,UserInfoUtils.getUserToken(),"NORMAL"),
                HttpRetrofit.getPrefixServer().getLiveGiftInfo(showId,UserInfoUtils.getUserToken(),"FANS_CLUB"),
                HttpRetrofit.getPrefixServer().getUserBanlance(UserInfoUtils.getUserToken()),
                HttpRetrofit.getPrefixServer().getUserGiftDiscountData(UserInfoUtils.getUserToken()),
                new Function4<BaseEntity<List<LiveGiftEntity>>, BaseEntity<List<LiveGiftEntity>>, BaseEntity<UserBalanceEntity>, BaseEntity<LiveGiftDiscountEntity>, List<LiveGiftEntity>>() {
                    @Override
                    public List<LiveGiftEntity> apply(BaseEntity<List<LiveGiftEntity>> response, BaseEntity<List<LiveGiftEntity>> response2, BaseEntity<UserBalanceEntity> response3, BaseEntity<LiveGiftDiscountEntity> response4) throws Throwable {
                        // The combiner replaces fansClubGiftDataList with a new list. Fans-club
                        // adapters built on the old list keep drawing it until
                        // initFansClubGiftAdapter rebuilds them in the subscriber.
                        liveGiftDiscountEntity = response4.getData();
                        userBalance = response3.getData();
                        fansClubGiftDataList = response2.getData();
                        return response.getData();
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<List<LiveGiftEntity>>() {
                    @Override
                    public void accept(List<LiveGiftEntity> output) {
                        // The response list replaces giftDataList; initGiftAdapter below recreates
                        // every page adapter on it.
                        giftDataList = output;
                        giftDiscountList.clear();
                        giftDiscountList.addAll(liveGiftDiscountEntity.getList());
                        giftDiscountAdapter.notifyDataSetChanged();
                        // The first normal gift is preselected to match oldSelectPosition = 0 set
                        // below; this requires a non-empty catalog.
                        giftDataList.get(0).setSelect(true);


                        // The catalog tabs appear only when there are fans-club gifts, and their
                        // colors are reset to show the normal tab as active.
                        if (fansClubGiftDataList.size()>0){
                            giftTypeLayout.setVisibility(View.VISIBLE);
                            giftTypeNormalTv.setTextColor(Color.parseColor("#61BEC0"));
                            giftTypeFansClubTv.setTextColor(Color.parseColor("#FFFFFF"));
                            // A locked first gift is left unselected, so sendGift asks the user to
                            // choose a gift.
                            if (!fansClubGiftDataList.get(0).isIs_belock()){
                                fansClubGiftDataList.get(0).setSelect(true);
                                oldFansClubSelectPosition = 0;
                            }else {
                                oldFansClubSelectPosition = -1;
                            }
                        }else {
                            giftTypeLayout.setVisibility(View.GONE);
                            oldFansClubSelectPosition = -1;
                        }

                        oldSelectPosition = 0;
                        // The empty-string prefix turns the result of deleteMantissa into the text
                        // shown.
                        userBalanceTv.setText(""+ BaseUtils.deleteMantissa(userBalance.getMoney()));
                        userTTv.setText(""+ BaseUtils.deleteMantissa(userBalance.getTMoney()));

                        // Both catalogs are rebuilt before the discount is applied below, because
                        // selectGiftDiscount pushes the value only to the adapters held in the
                        // lists at that moment.
                        initGiftAdapter();
                        initFansClubGiftAdapter();

                        // When discounts exist, the first one is preselected and applied, the
                        // plain title is hidden, and the countdown starts from the server's
                        // current and end times.
                        if (giftDiscountList.size() > 0){
                            oldGiftDiscountSelectPosition = 0;
                            giftDiscountList.get(0).setSelect(true);
                            titleTv.setVisibility(View.GONE);
                            if (isPk){
                                teamLine.setVisibility(View.VISIBLE);
                            }
                            giftDiscountLayout.setVisibility(View.VISIBLE);
                            giftDiscountAdapter.notifyDataSetChanged();
                            selectGiftDiscount(giftDiscountList.get(0).getValue());
                            setDiscountCountdownTv(liveGiftDiscountEntity.getCurrent(),liveGiftDiscountEntity.getEnd());
                        }else {
                            // With no discounts, the discount panel is hidden. The plain title
                            // comes back only outside PK mode, and the multiplier becomes 1.
                            if (!isPk){
                                titleTv.setVisibility(View.VISIBLE);
                            }else {
                                teamLine.setVisibility(View.GONE);
                            }
                            giftDiscountLayout.setVisibility(View.GONE);
                            oldGiftDiscountSelectPosition = -1;
                            selectGiftDiscount(1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure of any of the four requests ends up here; the panel keeps its
                        // earlier contents.
                        BaseUtils.toastErrorShow(mContext, "礼物加载失败");
                    }
                }));
    }

    /**
     * Builds one grid page for each pageSize gifts. Each page adapter receives the whole list and
     * its page index i; for example, 10 gifts give 2 pages, indexed 0 and 1.
     */
    private void initGiftAdapter(){
        pageCount = (int) Math.ceil(giftDataList.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<>();
        mPagerList.clear();
        giftAdapterList.clear();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            // Four columns, so a full page of 8 gifts fills two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
            LiveGiftAdapter giftAdapter = new LiveGiftAdapter(giftDataList,i);
            // New adapters get the current pay type here, because selectPayType updates only the
            // adapters that already exist.
            giftAdapter.setPayType(payType);
            giftAdapter.bindToRecyclerView(recyclerView);
            giftAdapterList.add(giftAdapter);
            giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LiveGiftAdapter giftAdapter = (LiveGiftAdapter) adapter;
                    // Turns a position within the page into an index into the whole catalog; for
                    // example, tapping position 3 on page 1 with 8 per page gives 3 + 1 × 8 = 11.
                    int selectIndex = position + giftAdapter.getCurIndex() * giftAdapter.getPageSize();
                    // Keeps a single selection by clearing the old flag before setting the new
                    // one.
                    if (oldSelectPosition != -1){
                        giftDataList.get(oldSelectPosition).setSelect(false);
                    }
                    oldSelectPosition = selectIndex;
                    giftDataList.get(oldSelectPosition).setSelect(true);
                    // Redraws only this page; other pages are redrawn by onPageSelected when they
                    // come into view.
                    giftAdapter.notifyDataSetChanged();
                }
            });
            mPagerList.add(recyclerView);
        }

        // The new pager adapter replaces any pages from an earlier load.
        giftVp.setAdapter(new LiveGiftPageAdapter(mPagerList,mContext));
        // The dots are cleared here because setOvalLayout only adds dots.
        llDot.removeAllViews();

        setOvalLayout();
    }

    /**
     * Appends one dot per page to llDot and highlights the page shown. Callers clear llDot before
     * calling again, so the dots match the visible catalog. At least one page is required for
     * getChildAt(curIndex).
     */
    public void setOvalLayout() {
        for (int i = 0; i < pageCount; i++) {
            RLinearLayout rLinearLayout = new RLinearLayout(mContext);
            // Each dot is a 5dp square with 5dp side margins and a 3dp corner radius.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext,5),BaseUtils.dp2px(mContext,5));
            params.setMargins(BaseUtils.dp2px(mContext,5),0,BaseUtils.dp2px(mContext,5),0);
            rLinearLayout.setLayoutParams(params);
            rLinearLayout.getHelper().setCornerRadius(BaseUtils.dp2px(mContext,3));
            rLinearLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
            llDot.addView(rLinearLayout);
        }
        // curIndex is synced to the pager's current item, so the listener dims the correct dot on
        // the next page change.
        curIndex = giftVp.getCurrentItem();
        ((RLinearLayout)llDot.getChildAt(curIndex)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
        // Clearing the listeners first stops repeated calls from stacking listeners that would
        // each recolor the dots.
        giftVp.clearOnPageChangeListeners();
        giftVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The incoming page is redrawn, so selection, discount or pay-type changes made
                // while another page was shown become visible.
                giftAdapterList.get(position).notifyDataSetChanged();
                ((RLinearLayout)llDot.getChildAt(curIndex)).getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
                ((RLinearLayout)llDot.getChildAt(position)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Works like initGiftAdapter but sets no pay type and builds no dots; setFansClubOvalLayout
     * adds the dots when the fans-club tab is opened.
     */
    private void initFansClubGiftAdapter(){
        // An empty fans-club catalog gives 0 pages and an empty pager.
        fansClubPageCount = (int) Math.ceil(fansClubGiftDataList.size() * 1.0 / fansClubPageSize);
        fansClubPagerList = new ArrayList<>();
        fansClubPagerList.clear();
        fansClubGiftAdapterList.clear();
        for (int i = 0; i < fansClubPageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
            LiveFansClubGiftAdapter liveFansClubGiftAdapter = new LiveFansClubGiftAdapter(fansClubGiftDataList,i);
            liveFansClubGiftAdapter.bindToRecyclerView(recyclerView);
            fansClubGiftAdapterList.add(liveFansClubGiftAdapter);
            liveFansClubGiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LiveFansClubGiftAdapter liveFansClubGiftAdapter = (LiveFansClubGiftAdapter) adapter;
                    // Same mapping from page position to catalog index as the normal catalog:
                    // position plus page index times page size.
                    int selectIndex = position + liveFansClubGiftAdapter.getCurIndex() * liveFansClubGiftAdapter.getPageSize();
                    // Tapping a locked gift shows a toast and leaves the current selection
                    // unchanged.
                    if (fansClubGiftDataList.get(selectIndex).isIs_belock()){
                        BaseUtils.toastSuccessShow(mContext,"您还未解锁此等级");
                    }else {
                        if (oldFansClubSelectPosition != -1){
                            fansClubGiftDataList.get(oldFansClubSelectPosition).setSelect(false);
                        }
                        oldFansClubSelectPosition = selectIndex;
                        fansClubGiftDataList.get(oldFansClubSelectPosition).setSelect(true);
                        if (oldFansClubSelectPosition != -1){
                            // Choosing an "exclusive" gift clears any chosen discount, resets the
                            // multiplier to 1.0 and hides the discount panel. Choosing any other
                            // gift shows the panel again when discounts exist. getFans_club_type
                            // must be non-null here.
                            if (fansClubGiftDataList.get(oldFansClubSelectPosition).getFans_club_type().equals("exclusive")){
                                if (oldGiftDiscountSelectPosition != -1){
                                    giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(false);
                                }
                                giftDiscountAdapter.notifyItemChanged(oldGiftDiscountSelectPosition);
                                oldGiftDiscountSelectPosition = -1;
                                selectGiftDiscount(1.0);
                                if (giftDiscountList.size()>0){
                                    titleTv.setVisibility(View.VISIBLE);
                                    giftDiscountLayout.setVisibility(View.GONE);
                                }
                            }else {
                                if (giftDiscountList.size()>0){
                                    titleTv.setVisibility(View.GONE);
                                    giftDiscountLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Redraws the tapped page so the new select flags and any discount reset
                        // appear.
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            fansClubPagerList.add(recyclerView);
        }

        // The new pager adapter replaces the fans-club pages from an earlier load.
        fansClubGiftVp.setAdapter(new LiveGiftPageAdapter(fansClubPagerList,mContext));
    }

    /**
     * Builds the same dot row as setOvalLayout, but for the fans-club pager and its own index. It
     * adds dots to the shared llDot, so the caller clears llDot first, and the pager needs at
     * least one page for getChildAt.
     */
    public void setFansClubOvalLayout() {
        for (int i = 0; i < fansClubPageCount; i++) {
            RLinearLayout rLinearLayout = new RLinearLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext,5),BaseUtils.dp2px(mContext,5));
            params.setMargins(BaseUtils.dp2px(mContext,5),0,BaseUtils.dp2px(mContext,5),0);
            rLinearLayout.setLayoutParams(params);
            rLinearLayout.getHelper().setCornerRadius(BaseUtils.dp2px(mContext,3));
            rLinearLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
            llDot.addView(rLinearLayout);
        }
        // Highlights the dot for the fans-club pager's current item and records it for the
        // listener below.
        fansClubCurIndex = fansClubGiftVp.getCurrentItem();
        ((RLinearLayout)llDot.getChildAt(fansClubCurIndex)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
        // Replaces any earlier listener so repeated tab switches do not stack listeners.
        fansClubGiftVp.clearOnPageChangeListeners();
        fansClubGiftVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The incoming fans-club page is redrawn, so changes made while another page was
                // shown appear.
                fansClubGiftAdapterList.get(position).notifyDataSetChanged();
                ((RLinearLayout)llDot.getChildAt(fansClubCurIndex)).getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
                ((RLinearLayout)llDot.getChildAt(position)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
                fansClubCurIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // 1 selects the money balance and 2 selects TMoney.
            case R.id.gift_pay_balance:
                selectPayType(1);
                break;
            case R.id.gift_pay_t:
                selectPayType(2);
                break;
            case R.id.recharge_tv:
                startActivity(UserBalanceActivity.class);
                break;
            case R.id.send_gift_tv:
                sendGift();
                break;
            // 0 and 1 follow the order of the team list that sendGift uses to read the team code.
            case R.id.red_team_layout:
                selectTeam(0);
                break;
            case R.id.blue_team_layout:
                selectTeam(1);
                break;
            // Switches to the normal catalog, rebuilds its dots and shows the discount panel again
            // when discounts exist.
            case R.id.gift_type_normal_tv:
                isFansClubGift = false;
                giftTypeNormalTv.setTextColor(Color.parseColor("#61BEC0"));
                giftTypeFansClubTv.setTextColor(Color.parseColor("#FFFFFF"));
                giftVp.setVisibility(View.VISIBLE);
                fansClubGiftVp.setVisibility(View.GONE);
                llDot.removeAllViews();
                if (giftDiscountList.size()>0){
                    titleTv.setVisibility(View.GONE);
                    giftDiscountLayout.setVisibility(View.VISIBLE);
                }
                setOvalLayout();
                break;
            // Switches to the fans-club catalog.
            case R.id.gift_type_fans_club_tv:
                isFansClubGift = true;
                giftTypeFansClubTv.setTextColor(Color.parseColor("#61BEC0"));
                giftTypeNormalTv.setTextColor(Color.parseColor("#FFFFFF"));
                giftVp.setVisibility(View.GONE);
                fansClubGiftVp.setVisibility(View.VISIBLE);
                // Entering the fans-club tab always switches payment to 1 before the dots are
                // rebuilt.
                selectPayType(1);
                llDot.removeAllViews();
                // Applies the same "exclusive" rule as the fans-club click handler to the gift
                // already selected, so the discount panel matches it when the tab opens.
                if (oldFansClubSelectPosition != -1){
                    if (fansClubGiftDataList.get(oldFansClubSelectPosition).getFans_club_type().equals("exclusive")){
                        if (oldGiftDiscountSelectPosition != -1){
                            giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(false);
                        }
                        giftDiscountAdapter.notifyItemChanged(oldGiftDiscountSelectPosition);
                        oldGiftDiscountSelectPosition = -1;
                        selectGiftDiscount(1.0);
                        if (giftDiscountList.size()>0){
                            titleTv.setVisibility(View.VISIBLE);
                            giftDiscountLayout.setVisibility(View.GONE);
                        }
                    }else {
                        if (giftDiscountList.size()>0){
                            titleTv.setVisibility(View.GONE);
                            giftDiscountLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                setFansClubOvalLayout();
                break;
        }
    }

    @Override
    protected String getTCAgentName() {
        return "礼物弹窗";
    }

    /**
     * 选择礼物折扣
     */
    private void selectGiftDiscount(double giftDiscount){
        // Acts only when the value changes. It then pushes the new value to every page of both
        // catalogs and redraws each; for example, 0.8 replacing 1.0 updates all adapters, while a
        // second call with 0.8 does nothing.
        if (this.giftDiscount != giftDiscount){
            this.giftDiscount = giftDiscount;
            for (LiveGiftAdapter giftAdapter:giftAdapterList){
                giftAdapter.setGiftDiscount(giftDiscount);
                giftAdapter.notifyDataSetChanged();
            }

            for (LiveFansClubGiftAdapter fansClubGiftAdapter:fansClubGiftAdapterList){
                fansClubGiftAdapter.setGiftDiscount(giftDiscount);
                fansClubGiftAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 发送礼物
     */
    private void sendGift(){
        // Returns early when BaseUtils.isIntervalFastClick(200) reports a fast repeat tap.
        if (BaseUtils.isIntervalFastClick(200))
            return;

        // The selection is checked against the catalog currently shown, so a selection in the
        // other catalog does not count.
        if ((isFansClubGift ? oldFansClubSelectPosition : oldSelectPosition) == -1){
            BaseUtils.toastErrorShow(mContext,"请选择一份礼物");
            return;
        }

        LiveGiftEntity liveGiftInfo;
        if (isFansClubGift){
            liveGiftInfo = fansClubGiftDataList.get(oldFansClubSelectPosition);
        }else {
            liveGiftInfo = giftDataList.get(oldSelectPosition);
        }

        // A PK send needs a team, because its team code goes into the request.
        if (isPk && selectTeamPosition == -1){
            BaseUtils.toastErrorShow(mContext,"请选择队伍");
            return;
        }

        // Paying with money when the balance is too low opens the recharge screen and sends
        // nothing.
        if (payType == 1){
            if (!checkPrice(payType,userBalance, liveGiftInfo,giftDiscount)){
                startActivity(UserBalanceActivity.class);
                return;
            }
        }else if (payType == 2){
            if (!checkPrice(payType,userBalance, liveGiftInfo,giftDiscount)){
                if (checkPrice(1,userBalance, liveGiftInfo,giftDiscount)){
                    PromptDialog promptDialog = new PromptDialog(mContext);
                    promptDialog.setMessage("是否使用余额完成支付");
                    promptDialog.setButtonText("取消","使用");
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
                }else {
                    startActivity(UserBalanceActivity.class);
                    selectPayType(1);
                }
                return;
            }
        }

        // The request carries the user token, the gift id, the pay type as a string and the show
        // id.
        SendLiveGiftBody sendLiveGiftBody = new SendLiveGiftBody();
        sendLiveGiftBody.setUsertoken(UserInfoUtils.getUserToken());
        sendLiveGiftBody.setGift_id(liveGiftInfo.get_id());
        sendLiveGiftBody.setPay_type(payType+"");
        sendLiveGiftBody.setShow_id(showId);
        // The team code comes from the chosen index, which the check above guarantees is set.
        if (isPk)
            sendLiveGiftBody.setTeam_code(team.get(selectTeamPosition).getTeam_code());
        // A discount id is sent only while a discount chip is selected.
        if (oldGiftDiscountSelectPosition != -1){
            if (!TextUtils.isEmpty(liveGiftInfo.getFans_club_type()) && liveGiftInfo.getFans_club_type().equals("exclusive")){
                sendLiveGiftBody.setDiscount_id(giftDiscountList.get(oldGiftDiscountSelectPosition).get_id());
            }else {
                sendLiveGiftBody.setDiscount_id(giftDiscountList.get(oldGiftDiscountSelectPosition).get_id());
            }
        }
        rxManager.add(HttpRetrofit.getPrefixServer().postSendLiveGift(sendLiveGiftBody)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new Consumer<BaseEntity>() {
                            @Override
                            public void accept(BaseEntity response) {
                                int res = response.getResult();
                                // A result of 1 is treated as success; any other value shows the
                                // server's error text.
                                if (res == 1){
                                    // After a successful send, discounts are refetched unless the
                                    // gift is "exclusive". The argument keeps a discount selected
                                    // in the refreshed list only if one was selected before.
                                    if (TextUtils.isEmpty(liveGiftInfo.getFans_club_type())){
                                        getGiftDiscountData(oldGiftDiscountSelectPosition == -1 ? false : true);
                                    }else {
                                        if (!liveGiftInfo.getFans_club_type().equals("exclusive")){
                                            getGiftDiscountData(oldGiftDiscountSelectPosition == -1 ? false : true);
                                        }
                                    }
                                    // Lowers the locally held balance by the discounted price, so
                                    // the next checkPrice sees the new amount without a reload.
                                    reduceBalance(liveGiftInfo.getPrice(),liveGiftInfo.getTPrice(),giftDiscount);
                                }else {
                                    BaseUtils.toastErrorShow(mContext,response.getError());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        }));
    }

    /**
     * 减少金额
     */
    private void reduceBalance(double price,double tPrice,double giftDiscount){
        // Subtracts price × discount from the field that paid; for example, money 100, price 30
        // and discount 0.8 give 100 − 24 = 76. The result passes through its string form and
        // BaseUtils.getDublueByStr. Pay types other than 1 or 2 change nothing.
        if (payType == 1){
            userBalance.setMoney(BaseUtils.getDublueByStr((userBalance.getMoney() - price * giftDiscount) + ""));
            userBalanceTv.setText(BaseUtils.deleteMantissa(userBalance.getMoney())+"");
        }else if (payType == 2){
            userBalance.setTMoney(BaseUtils.getDublueByStr((userBalance.getTMoney() - tPrice * giftDiscount) + ""));
            userTTv.setText(BaseUtils.deleteMantissa(userBalance.getTMoney())+"");
        }
    }

    /**
     * 校验金额
     */
    private boolean checkPrice(int payType,UserBalanceEntity userBalance,LiveGiftEntity liveGiftInfo,double giftDiscount){
        // Returns true when the chosen balance covers price × discount. The product is first
        // formatted by addMantissa and parsed back; for example, TPrice 50 with discount 0.9 gives
        // 45, which is true when TMoney is at least 45. Any pay type other than 1 or 2 returns
        // false.
        double totalPrice = 0;
        if (payType == 1){
            totalPrice = Double.parseDouble(BaseUtils.addMantissa(liveGiftInfo.getPrice() * giftDiscount));
            return !(userBalance.getMoney() < totalPrice);
        }else if (payType == 2){
            totalPrice = Double.parseDouble(BaseUtils.addMantissa(liveGiftInfo.getTPrice() * giftDiscount));
            return !(userBalance.getTMoney() < totalPrice);
        }
        return false;
    }

    /**
     * 选择支付方式
     * @param payType 1余额 2t币
     */
    private void selectPayType(int payType){
        // The new pay type is saved for next time. Only the normal catalog's adapters receive it,
        // and only the current page is redrawn, when the normal catalog has it.
        if (this.payType != payType){
            this.payType = payType;
            BaseSharedPreferences.saveGiftPayType(payType);
            for (LiveGiftAdapter giftAdapter:giftAdapterList){
                giftAdapter.setPayType(payType);
            }

            if (this.payType == 1){
                giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
                giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
            }else {
                giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
                giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
            }
            // The guard is needed because curIndex can point past the list, for example when the
            // normal catalog has no pages.
            if (curIndex < giftAdapterList.size()) {
                giftAdapterList.get(curIndex).notifyDataSetChanged();
            }
        }
    }

    /**
     * 选择队伍
     */
    private void selectTeam(int selectTeamPosition){
        // The check mark appears on the chosen side; any value other than 0 shows it on the blue
        // side.
        this.selectTeamPosition = selectTeamPosition;
        if (selectTeamPosition == 0){
            giftSelectRedTeamIv.setVisibility(View.VISIBLE);
            giftSelectBlueTeamIv.setVisibility(View.GONE);
        }else {
            giftSelectRedTeamIv.setVisibility(View.GONE);
            giftSelectBlueTeamIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 倒计时
     */
    private void setDiscountCountdownTv(long current,long endTime){
        // For example, current 1000 and end 1090 give countTime 90. The ticker then emits 0 to 89,
        // one per second, starting at once, and the text shows 90 seconds down to 1 second.
        countTime = endTime - current;
        // Any running ticker is stopped first, so each reload or refetch leaves only one
        // countdown.
        if (subscription != null && !subscription.isDisposed()){
            subscription.dispose();
        }
        subscription = Flowable.intervalRange(0,countTime,0,1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        discountCountdownTv.setText(TimeUtils.stringForTime((countTime - aLong)*1000));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Throwable {

                    }
                })
                .subscribe();
        // The ticker is also tracked by rxManager together with the fragment's requests.
        rxManager.add(subscription);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the panel is shown again, everything is reloaded from the server.
        if (!hidden){
            processLogic();
        }
    }

    /**
     * Builds the arguments that initData reads. The cast means team must be an ArrayList or null;
     * any other List type throws ClassCastException.
     */
    public static Bundle getLiveGiftHorizontalBundle(String showId,boolean isPk,List<LivePKTeamEntity> team){
        Bundle bundle = new Bundle();
        bundle.putString("showId",showId);
        bundle.putBoolean("isPk",isPk);
        bundle.putParcelableArrayList("team", (ArrayList<? extends Parcelable>) team);
        return bundle;
    }

    /**
     * Refetches discounts after a send. true selects and applies the first discount in the new
     * list; false leaves no discount selected.
     */
    private void getGiftDiscountData(boolean isSetDiscountCountdownTv){
        rxManager.add(HttpRetrofit.getPrefixServer().getUserGiftDiscountData(UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<LiveGiftDiscountEntity>>() {
                    @Override
                    public void accept(BaseEntity<LiveGiftDiscountEntity> output) {
                        // The list is refilled in place so giftDiscountAdapter stays bound to it.
                        giftDiscountList.clear();
                        liveGiftDiscountEntity = output.getData();
                        giftDiscountList.addAll(liveGiftDiscountEntity.getList());

                        if (giftDiscountList.size()>0){
                            if (isSetDiscountCountdownTv){
                                oldGiftDiscountSelectPosition = 0;
                                giftDiscountList.get(0).setSelect(true);
                                selectGiftDiscount(giftDiscountList.get(0).getValue());
                                // Scrolls the chip row back to the newly selected first chip.
                                discountRv.smoothScrollToPosition(0);
                            }else {
                                oldGiftDiscountSelectPosition = -1;
                            }
                            titleTv.setVisibility(View.GONE);
                            giftDiscountLayout.setVisibility(View.VISIBLE);
                            if (isPk){
                                teamLine.setVisibility(View.VISIBLE);
                            }
                            giftDiscountAdapter.notifyDataSetChanged();
                            // The countdown restarts from the refreshed current and end times.
                            setDiscountCountdownTv(liveGiftDiscountEntity.getCurrent(),liveGiftDiscountEntity.getEnd());
                        }else {
                            titleTv.setVisibility(View.VISIBLE);
                            giftDiscountLayout.setVisibility(View.GONE);
                            if (!isPk){
                                titleTv.setVisibility(View.VISIBLE);
                            }else {
                                titleTv.setVisibility(View.GONE);
                                teamLine.setVisibility(View.GONE);
                            }
                            if (subscription != null && !subscription.isDisposed()){
                                subscription.dispose();
                            }
                            oldGiftDiscountSelectPosition = -1;
                            selectGiftDiscount(1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // If the refetch fails, the discount panel is hidden; outside PK mode the
                        // plain title is shown instead.
                        giftDiscountLayout.setVisibility(View.GONE);
                        if (!isPk){
                            titleTv.setVisibility(View.VISIBLE);
                        }else {
                            teamLine.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        isUpPageTitle = true;
        super.onResume();
    }
}
