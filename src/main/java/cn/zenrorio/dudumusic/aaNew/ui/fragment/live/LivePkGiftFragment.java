/*
 * Shows the gift panel for a two-team PK live show, where the user picks a gift, a team, a payment
 * type and optionally a discount, then sends the gift. One zipped request loads the gifts, the
 * user's balances and the discount offers. The gifts are split eight to a page into a ViewPager of
 * four-column grid RecyclerViews, with a row of dots under it. Every page adapter shares the
 * single giftDataList, and oldSelectPosition indexes into that list. Pay type and discount changes
 * are pushed to all page adapters, but only the visible page (curIndex) is redrawn at once.
 * setListener uses giftDiscountAdapter, which initData creates, so initData must run first.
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
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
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
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * Clicks from the payment rows, recharge, send and both team rows all come back to onClick through
 * this listener.
 */
public class LivePkGiftFragment extends BaseNewFragment implements View.OnClickListener {
    private String showId;
    /**
     * Read from the arguments. Index 0 is shown as the red team and index 1 as the blue team, so
     * the list must hold at least two entries.
     */
    private List<LivePKTeamEntity> team;
    private RelativeLayout blueTeamLayout;
    private AppCompatImageView giftSelectBlueTeamIv;
    private CustomTextView blueTeamNameTv;
    private ViewPager giftVp;
    private LinearLayout llDot;
    private CustomTextView userBalanceTv;
    /**
     * One RecyclerView per gift page, handed to the ViewPager adapter in page order.
     */
    private List<View> mPagerList;
    private AppCompatImageView giftPayTypeBalanceSelect;
    private CustomTextView userTTv;
    private AppCompatImageView giftPayTypeTSelect;
    private RTextView sendGiftTv;
    private int pageSize = 8;//每页显示的最大数量
    private int pageCount;//总页数
    private int curIndex = 0;//当前显示的是第几页
    /**
     * The single gift list that every LiveGiftAdapter is built on. It is cleared and refilled in
     * place so the adapters keep seeing the current data.
     */
    private List<LiveGiftEntity> giftDataList;
    /**
     * Holds the page adapters in page order, so the adapter for page n is at index n, as
     * onPageSelected and curIndex expect.
     */
    private List<LiveGiftAdapter> giftAdapterList;
    /**
     * Index into giftDataList of the selected gift across all pages, or -1 when nothing is
     * selected.
     */
    private int oldSelectPosition = -1;
    /**
     * Set by the zipped load and then lowered locally by reduceBalance after each successful send,
     * until the next reload.
     */
    private UserBalanceEntity userBalance;
    private CustomTextView rechargeTv;
    private RelativeLayout redTeamLayout;
    private AppCompatImageView giftSelectRedTeamIv;
    private CustomTextView redTeamNameTv;
    /**
     * Read from and saved to BaseSharedPreferences, so the choice carries over to the next time
     * the panel opens.
     */
    private int payType;//1 巴克 2 T币
    /**
     * Stays -1 until a team row is tapped. After that it is used directly as an index into team.
     */
    private int selectTeamPosition = -1;//0 红队 1 蓝队
    private RelativeLayout giftDiscountLayout;
    private RecyclerView discountRv;
    private CustomTextView discountCountdownTv;
    /**
     * Backs giftDiscountAdapter and is refilled in place, so that adapter never needs a new list.
     */
    private List<LiveGiftDiscountListEntity> giftDiscountList;
    private LiveGiftDiscountAdapter giftDiscountAdapter;
    /**
     * Starts at 0.0 and changes only through selectGiftDiscount. Clearing a discount passes 1.0.
     */
    private double giftDiscount;//折扣值
    /**
     * Index of the selected discount chip, or -1 when none is selected.
     */
    private int oldGiftDiscountSelectPosition = -1;
    private LiveGiftDiscountEntity liveGiftDiscountEntity;
    /**
     * Length of the discount countdown, in the same units as the interval ticks, which are
     * seconds.
     */
    private long countTime;
    /**
     * The running countdown timer. It is cancelled before a new one starts, so only one timer
     * updates the label.
     */
    private Subscription subscription;

    /**
     * Builds the arguments that initData reads back under the keys "showId" and "team". The cast
     * needs team to really be an ArrayList.
     */
    public static Bundle getLiveGiftBundle(String showId, List<LivePKTeamEntity> team) {
        Bundle bundle = new Bundle();
        bundle.putString("showId", showId);
        bundle.putParcelableArrayList("team", (ArrayList<? extends Parcelable>) team);
        return bundle;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_pk_gift;
    }

    @Override
    protected void findViewById() {
        // Only the two payment rows get their click listener here. The other clickable views are
        // wired in setListener.
        redTeamLayout = mContentView.findViewById(R.id.red_team_layout);
        redTeamNameTv = mContentView.findViewById(R.id.red_team_name_tv);
        giftSelectRedTeamIv = mContentView.findViewById(R.id.gift_select_red_team_iv);
        blueTeamLayout = mContentView.findViewById(R.id.blue_team_layout);
        blueTeamNameTv = mContentView.findViewById(R.id.blue_team_name_tv);
        giftSelectBlueTeamIv = mContentView.findViewById(R.id.gift_select_blue_team_iv);
        giftVp = mContentView.findViewById(R.id.gift_vp);
        llDot = mContentView.findViewById(R.id.ll_dot);
        mContentView.findViewById(R.id.gift_pay_balance).setOnClickListener(this);
        userBalanceTv = mContentView.findViewById(R.id.user_balance_tv);
        giftPayTypeBalanceSelect = mContentView.findViewById(R.id.gift_pay_type_balance_select);
        mContentView.findViewById(R.id.gift_pay_t).setOnClickListener(this);
        userTTv = mContentView.findViewById(R.id.user_t_tv);
        giftPayTypeTSelect = mContentView.findViewById(R.id.gift_pay_type_t_select);
        rechargeTv = mContentView.findViewById(R.id.recharge_tv);
        sendGiftTv = mContentView.findViewById(R.id.send_gift_tv);
        discountCountdownTv = mContentView.findViewById(R.id.discount_countdown_tv);
        discountRv = mContentView.findViewById(R.id.discount_rv);
        giftDiscountLayout = mContentView.findViewById(R.id.gift_discount_layout);
    }

    @Override
    protected void setListener() {
        rechargeTv.setOnClickListener(this);
        sendGiftTv.setOnClickListener(this);
        redTeamLayout.setOnClickListener(this);
        blueTeamLayout.setOnClickListener(this);

        // The discount chips scroll horizontally, and each chip gets a 4dp gap on its right.
        discountRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        giftDiscountAdapter.bindToRecyclerView(discountRv);
        discountRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = BaseUtils.dp2px(mContext, 4);
            }
        });

        // Tapping a chip selects it. Tapping the selected chip again clears it. For example, with
        // chip 0 selected, tapping chip 2 unselects 0, selects 2 and applies chip 2's value.
        // Tapping chip 2 again sets the index to -1 and applies 1.0, which means no discount.
        giftDiscountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (oldGiftDiscountSelectPosition != -1) {
                    giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(false);
                }
                adapter.notifyItemChanged(oldGiftDiscountSelectPosition);
                // A different chip was tapped, so it becomes the selected one. Otherwise the same
                // chip was tapped twice and the selection is cleared.
                if (oldGiftDiscountSelectPosition != position) {
                    oldGiftDiscountSelectPosition = position;
                    giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(true);
                    selectGiftDiscount(giftDiscountList.get(oldGiftDiscountSelectPosition).getValue());
                    adapter.notifyItemChanged(position);
                } else {
                    oldGiftDiscountSelectPosition = -1;
                    selectGiftDiscount(1.0D);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // getArguments() must carry the bundle built by getLiveGiftBundle. Without it this line
        // fails.
        showId = getArguments().getString("showId");
        team = getArguments().getParcelableArrayList("team");
        giftDataList = new ArrayList<>();
        giftAdapterList = new ArrayList<>();
        giftDiscountList = new ArrayList<>();
        // The adapter holds giftDiscountList itself. This is why later loads clear and addAll
        // instead of replacing the list.
        giftDiscountAdapter = new LiveGiftDiscountAdapter(giftDiscountList);

        // Only the value 1 selects the balance icon. Any other stored value shows the T option as
        // selected.
        payType = BaseSharedPreferences.getGiftPayType();
        if (payType == 1) {
            giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
            giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
        } else {
            giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
            giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
        }

        redTeamNameTv.setText(team.get(0).getTeam_name());
        blueTeamNameTv.setText(team.get(1).getTeam_name());
    }

    @Override
    public void processLogic() {
        // The first load passes false, so the pager is built and the first gift is preselected.
        getGiftDataList(false);
    }


    private void getGiftDataList(boolean isRefres) {
        // zip emits only after all three requests succeed. The combiner stores the discount data and
        // userBalance before the gift list reaches the subscriber, which fills giftDiscountList. If any
        // one request fails, nothing is updated and the error is only logged.
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getLiveGiftInfo(showId, UserInfoUtils.getUserToken(mContext), "NORMAL"),
                HttpRetrofit.getPrefixServer().getUserBanlance(UserInfoUtils.getUserToken(mContext)),
                HttpRetrofit.getPrefixServer().getUserGiftDiscountData(UserInfoUtils.getUserToken(mContext)),
                new Func3<BaseEntity<List<LiveGiftEntity>>, BaseEntity<UserBalanceEntity>, BaseEntity<LiveGiftDiscountEntity>, List<LiveGiftEntity>>() {
                    @Override
                    public List<LiveGiftEntity> call(BaseEntity<List<LiveGiftEntity>> listBaseEntity, BaseEntity<UserBalanceEntity> userBalanceEntityBaseEntity, BaseEntity<LiveGiftDiscountEntity> liveGiftDiscountEntityBaseEntity) {
                        liveGiftDiscountEntity = liveGiftDiscountEntityBaseEntity.getData();
                        userBalance = userBalanceEntityBaseEntity.getData();
                        return listBaseEntity.getData();
                    }
                })
                .compose(RxSchedulers.<List<LiveGiftEntity>>io_main())
                .subscribe(new Action1<List<LiveGiftEntity>>() {
                    @Override
                    public void call(List<LiveGiftEntity> liveGiftEntities) {
                        // The list is refilled in place, not reassigned, because the page adapters
                        // hold this same list object.
                        giftDataList.clear();
                        giftDataList.addAll(liveGiftEntities);
                        giftDiscountList.clear();
                        giftDiscountList.addAll(liveGiftDiscountEntity.getList());
                        // The string concatenation turns the numeric balances into label text.
                        userBalanceTv.setText(userBalance.getMoney() + "");
                        userTTv.setText(userBalance.getTMoney() + "");

                        // The first load that succeeds selects the first gift and builds the pager.
                        // Later loads reuse the existing page adapters.
                        if (!isRefres || giftAdapterList.isEmpty()) {
                            giftDataList.get(0).setSelect(true);
                            oldSelectPosition = 0;
                            initGiftAdapter();
                        } else {
                            // The freshly loaded gift objects carry no selection, so the old index
                            // is marked again if it still fits. For example, if index 5 was
                            // selected and only 4 gifts came back, the selection is cleared to -1.
                            if (oldSelectPosition >= 0 && oldSelectPosition < giftDataList.size()) {
                                giftDataList.get(oldSelectPosition).setSelect(true);
                            } else {
                                oldSelectPosition = -1;
                            }
                            for (LiveGiftAdapter adapter : giftAdapterList) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Every successful load selects the first offer by default.
                        // selectGiftDiscount runs after the pager code above, because it does
                        // nothing while giftAdapterList is empty.
                        if (giftDiscountList.size() > 0) {
                            oldGiftDiscountSelectPosition = 0;
                            giftDiscountList.get(0).setSelect(true);
                            giftDiscountLayout.setVisibility(View.VISIBLE);
                            giftDiscountAdapter.notifyDataSetChanged();
                            selectGiftDiscount(giftDiscountList.get(0).getValue());
                            // The countdown length comes from the server's current and end times
                            // in the discount data.
                            setDiscountCountdownTv(liveGiftDiscountEntity.getCurrent(), liveGiftDiscountEntity.getEnd());
                        } else {
                            giftDiscountLayout.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.i("LivePkGiftFragment", "call: ");
                    }
                }));
    }

    private void initGiftAdapter() {
        // Page count is the gift count divided by pageSize, rounded up. For example, 19 gifts with
        // pageSize 8 give ceil(2.375) = 3 pages, and 0 gifts give 0 pages.
        pageCount = (int) Math.ceil(giftDataList.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView view = new RecyclerView(mContext);
            view.setLayoutManager(new GridLayoutManager(mContext, 4));
            // Each page adapter gets the whole gift list plus its own page index i, and starts
            // with the current payType.
            LiveGiftAdapter adapter = new LiveGiftAdapter(giftDataList, i);
            adapter.setPayType(payType);
            adapter.bindToRecyclerView(view);
            giftAdapterList.add(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                    LiveGiftAdapter adapter = (LiveGiftAdapter) adapter1;
                    // Turns a position within a page into an index in the full list. For example,
                    // position 3 on page 2 with a page size of 8 gives 3 + 2 * 8 = 19.
                    int index = position + adapter.getCurIndex() * adapter.getPageSize();
                    if (oldSelectPosition != -1) {
                        giftDataList.get(oldSelectPosition).setSelect(false);
                    }
                    oldSelectPosition = index;
                    giftDataList.get(index).setSelect(true);
                    // Only the tapped page is redrawn. A gift unselected on another page shows as
                    // unselected once that page is selected, because onPageSelected refreshes it.
                    adapter1.notifyDataSetChanged();
                }
            });
            mPagerList.add(view);
        }
        giftVp.setAdapter(new LiveGiftPageAdapter(mPagerList, mContext));
        // The dot row is built after the pager gets its adapter, with one dot per page.
        setOvalLayout();
    }


    public void setOvalLayout() {
        // Old dots are removed first, so calling this again does not pile up extra dots.
        llDot.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            RLinearLayout itemView = new RLinearLayout(mContext);
            // Each dot is a 5dp square with 5dp margins on the left and right and 3dp rounded
            // corners. Every dot starts in the dim color.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 5), BaseUtils.dp2px(mContext, 5));
            layoutParams.setMargins(BaseUtils.dp2px(mContext, 5), 0, BaseUtils.dp2px(mContext, 5), 0);
            itemView.setLayoutParams(layoutParams);
            itemView.getHelper().setCornerRadius(BaseUtils.dp2px(mContext, 3));
            itemView.getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
            llDot.addView(itemView);
        }

        ((RLinearLayout) llDot.getChildAt(0)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
        // When a page is selected, that page is refreshed, the previous dot is dimmed and the new
        // one is lit. curIndex then records the page for selectPayType and selectGiftDiscount.
        giftVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Redraws the new page so that selection, pay type and discount changes made while
                // another page was visible show up.
                giftAdapterList.get(pos).notifyDataSetChanged();
                ((RLinearLayout) llDot.getChildAt(curIndex)).getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
                ((RLinearLayout) llDot.getChildAt(pos)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
                curIndex = pos;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Maps each clickable view to its action. Pay type 1 is the balance row and 2 is the T
        // row. Team 0 is red and team 1 is blue.
        switch (view.getId()) {
            case R.id.gift_pay_balance:
                selectPayType(1);
                break;
            case R.id.gift_pay_t:
                selectPayType(2);
                break;
            case R.id.send_gift_tv:
                sendGift();
                break;
            case R.id.recharge_tv:
                startActivity(RechargeActivity.class);
                break;
            case R.id.red_team_layout:
                selectTeam(0);
                break;
            case R.id.blue_team_layout:
                selectTeam(1);
                break;
        }
    }

    private void selectPayType(int type) {
        // Does nothing if the type is already selected. Otherwise it saves the type, pushes it to
        // every page adapter and redraws only the visible page.
        if (payType != type) {
            payType = type;
            BaseSharedPreferences.saveGiftPayType(payType);
            for (LiveGiftAdapter adapter : giftAdapterList) {
                adapter.setPayType(payType);
            }
            if (payType == 1) {
                giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
                giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
            } else {
                giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
                giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
            }
            // Before the first load has built the pages there is no adapter at curIndex, so the
            // redraw is skipped.
            if (!giftAdapterList.isEmpty()) {
                giftAdapterList.get(curIndex).notifyDataSetChanged();
            }
        }
    }

    private void selectTeam(int position) {
        // Records the team index used by sendGift and shows the check mark on only the chosen
        // team.
        selectTeamPosition = position;
        if (position == 0) {
            giftSelectRedTeamIv.setVisibility(View.VISIBLE);
            giftSelectBlueTeamIv.setVisibility(View.GONE);

        } else {
            giftSelectRedTeamIv.setVisibility(View.GONE);
            giftSelectBlueTeamIv.setVisibility(View.VISIBLE);
        }
    }


    private void sendGift() {
        // A tap is dropped when ButtonClickUtils.isIntervalFastClick(200) reports a fast repeat.
        if (ButtonClickUtils.isIntervalFastClick(200)) {
            return;
        }
        // A gift must be chosen first, then a team. Each missing choice shows its own toast and
        // stops the send.
        if (oldSelectPosition == -1) {
            BaseUtils.toastErrorShow(mContext, "请选择一份礼物");
            return;
        }
        final LiveGiftEntity liveGiftInfo = giftDataList.get(oldSelectPosition);
        if (selectTeamPosition == -1) {
            BaseUtils.toastErrorShow(mContext, "请选择队伍");
            return;
        }

        // With pay type 1 and not enough balance, the user is sent straight to recharge.
        if ((payType == 1) && !checkPrice(userBalance, liveGiftInfo, liveGiftInfo.getKitRatio())) {
            startActivity(RechargeActivity.class);
            return;
        } else if ((payType == 2) && !checkPrice(userBalance, liveGiftInfo, liveGiftInfo.getKitRatio())) {
            // With pay type 2 and not enough T, the code checks whether the balance (money) would
            // cover price times kitRatio. If so, it offers to switch to balance payment. If not,
            // it opens recharge and still switches to type 1. In both cases nothing is sent.
            if (userBalance.getMoney() >= Double.parseDouble(BaseUtil.addMantissa(liveGiftInfo.getPrice() * liveGiftInfo.getKitRatio()))) {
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

        // The request carries the token, the gift id, the pay type as "1" or "2", the show id and
        // the chosen team's code.
        final SendLiveGiftBody body = new SendLiveGiftBody();
        body.setUsertoken(UserInfoUtils.getUserToken(mContext));
        body.setGift_id(liveGiftInfo.get_id());
        body.setPay_type(payType + "");
        body.setShow_id(showId);
        body.setTeam_code(team.get(selectTeamPosition).getTeam_code());
        // Only gift types 3 and 4 may carry random points, and only when BaseUtils.getRandomHot()
        // returns a positive value.
        if ((liveGiftInfo.getGiftType() == 3) || (liveGiftInfo.getGiftType() == 4)) {
            int randomHot = BaseUtils.getRandomHot();
            if (randomHot > 0) {
                body.setRandom_points(randomHot + "");
            }
        }

        rxManager.add(HttpRetrofit.getPrefixServer().postSendLiveGift(body)
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        // A result of 1 means success. The shown balance is then lowered locally
                        // without a new request. If the gift's kitRatio is not 1, the gift list is
                        // reloaded as a refresh, which keeps the existing pages.
                        if (entity.getResult() == 1) {
                            reduceBalance(liveGiftInfo.getPrice(), liveGiftInfo.getTPrice(), liveGiftInfo.getKitRatio());
                            if (liveGiftInfo.getKitRatio() != 1) {
                                getGiftDataList(true);
                            }
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    /**
     * Returns true when the chosen currency covers the gift price times kitRatio, after that
     * product passes through BaseUtil.addMantissa and is parsed back. For example, a T price of 50
     * at ratio 0.5 costs 25, so a T balance of 20 returns false. Any pay type other than 1 or 2
     * returns false.
     */
    private boolean checkPrice(UserBalanceEntity userBalance, LiveGiftEntity liveGiftInfo, double kitRatio) {
        switch (payType) {
            case 1://巴克
                double money1 = Double.parseDouble(BaseUtil.addMantissa(liveGiftInfo.getPrice() * kitRatio));
                return !(userBalance.getMoney() < money1);
            case 2://T币

                double money2 = Double.parseDouble(BaseUtil.addMantissa(liveGiftInfo.getTPrice() * kitRatio));
                return !(userBalance.getTMoney() < money2);
            default:
                return false;
        }
    }

    /**
     * Subtracts price times kitRatio from the currency matching payType, passes the result through
     * BaseUtil.getDublueByStr, and updates only that label. For example, a money balance of 100, a
     * price of 10 and a ratio of 0.8 give 92. Any other pay type changes nothing.
     */
    private void reduceBalance(double price, double TPrice, double kitRatio) {
        switch (payType) {
            case 1://巴克
                userBalance.setMoney(BaseUtil.getDublueByStr((userBalance.getMoney() - price * kitRatio) + ""));
                userBalanceTv.setText(userBalance.getMoney() + "");
                break;
            case 2://T币
                userBalance.setTMoney(BaseUtil.getDublueByStr((userBalance.getTMoney() - TPrice * kitRatio) + ""));
                userTTv.setText(userBalance.getTMoney() + "");
                break;
        }
    }


    private void selectGiftDiscount(double discount) {
        // The discount is applied only when it changes and the pages exist. A call made before the
        // pages are built leaves giftDiscount unchanged, so the same value can still be applied
        // later. The value goes to every page adapter, but only the visible page is redrawn.
        if (giftDiscount != discount && !giftAdapterList.isEmpty()) {
            giftDiscount = discount;
            for (LiveGiftAdapter adapter : giftAdapterList) {
                adapter.setGiftDiscount(giftDiscount);
            }
            giftAdapterList.get(curIndex).notifyDataSetChanged();
        }
    }


    private void setDiscountCountdownTv(long startTime, long endTime) {
        // countTime is the number of seconds the countdown runs.
        countTime = endTime - startTime;
        // Any earlier timer is stopped, so a reload restarts the countdown instead of running two
        // timers.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The first tick comes after one second and carries the value 0. Tick t shows countTime -
        // t seconds, converted to milliseconds for TimeUtils.stringForTime. For example, with
        // countTime 90, ticks 0 to 89 show 90 down to 1 second, and tick 90 ends the subscription.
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
                    public void onNext(Long time) {
                        if (time < countTime) {
                            discountCountdownTv.setText(TimeUtils.stringForTime((countTime - time) * 1000));
                        } else {
                            onCompleted();
                            unsubscribe();
                        }
                    }
                });
        // The timer is added to rxManager together with the request subscriptions.
        rxManager.add(subscription);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getGiftDataList(true);
            getGiftDiscountData(true);
        }
    }

    /**
     * With isSelect true, the first offer is selected, applied and scrolled into view. With false,
     * the selection index is only cleared. In both cases a non-empty list shows the strip and
     * restarts the countdown.
     */
    private void getGiftDiscountData(final boolean isSelect) {
        rxManager.add(
                HttpRetrofit.getPrefixServer().getUserGiftDiscountData(UserInfoUtils.getUserToken(mContext))
                        .compose(RxSchedulers.<BaseEntity<LiveGiftDiscountEntity>>io_main())
                        .subscribe(new Action1<BaseEntity<LiveGiftDiscountEntity>>() {
                            @Override
                            public void call(BaseEntity<LiveGiftDiscountEntity> entity) {
                                giftDiscountList.clear();
                                liveGiftDiscountEntity = entity.getData();
                                giftDiscountList.addAll(liveGiftDiscountEntity.getList());
                                if (giftDiscountList.size() > 0) {
                                    if (isSelect) {
                                        oldGiftDiscountSelectPosition = 0;
                                        giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(true);
                                        selectGiftDiscount(giftDiscountList.get(oldGiftDiscountSelectPosition).getValue());
                                        discountRv.smoothScrollToPosition(oldGiftDiscountSelectPosition);
                                    } else {
                                        oldGiftDiscountSelectPosition = -1;
                                    }
                                    giftDiscountLayout.setVisibility(View.VISIBLE);
                                    giftDiscountAdapter.notifyDataSetChanged();
                                    setDiscountCountdownTv(liveGiftDiscountEntity.getCurrent(), liveGiftDiscountEntity.getEnd());
                                } else {
                                    // With no offers, the strip is hidden, the timer is stopped
                                    // and gift prices go back to no discount (1.0).
                                    giftDiscountLayout.setVisibility(View.GONE);
                                    if (subscription != null && !subscription.isUnsubscribed()) {
                                        subscription.unsubscribe();
                                    }
                                    oldGiftDiscountSelectPosition = -1;
                                    selectGiftDiscount(1.0D);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // If the discount request fails, the strip is hidden and the rest
                                // of the panel stays as it was.
                                giftDiscountLayout.setVisibility(View.GONE);
                            }
                        }));
    }


    /**
     * Lets callers outside this fragment reload gifts and balances as a refresh, which keeps the
     * current pages and selection where the index still fits.
     */
    public void refreshData() {
        getGiftDataList(true);
    }

    @Override
    public void onResume() {
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    protected String getTCAgentName() {
        return "PK礼物弹窗";
    }
}
