/*
 * Shows a paged gift picker for a two-team PK live show and sends the chosen gift to one team,
 * paid from cash balance or T coins. On load and refresh, getGiftDataList zips three requests
 * (gifts, balance, discounts) and, on the main thread, fills the shared lists, restores selections
 * and starts the discount countdown. Gift pages are RecyclerViews inside a ViewPager whose
 * adapters all read the same giftDataList, so the selection lives on the entities and is tracked
 * by oldSelectPosition. Pay type and discount changes reach every page adapter, but only the
 * current page is redrawn; the others redraw when they are scrolled to.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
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

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description: pk礼物弹窗
 */
public class LivePkGiftFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tapping either team layout selects that team for the next gift; the red team is index 0 of
     * team and the blue team is index 1.
     */
    private RelativeLayout redTeamLayout;
    private RelativeLayout blueTeamLayout;

    private CustomTextView blueTeamNameTv;
    private CustomTextView redTeamNameTv;

    private AppCompatImageView giftSelectBlueTeamIv;
    private AppCompatImageView giftSelectRedTeamIv;

    private ViewPager giftVp;                                 //礼物
    private LinearLayout llDot;                               //底部小圆点
    private CustomTextView userBalanceTv;                     //余额
    private AppCompatImageView giftPayTypeBalanceSelect;      //余额支付选择
    private CustomTextView userTTv;                           //t
    private AppCompatImageView giftPayTypeTSelect;            //t支付选择
    private CustomTextView rechargeTv;                        //充值
    private RTextView sendGiftTv;                             //赠送
    private List<View> mPagerList;
    private CustomTextView discountCountdownTv; // 折扣倒计时

    /**
     * Used only to compute pageCount; the gift click handler maps positions with each adapter's
     * own getPageSize instead.
     */
    private int pageSize = 8;
    private int pageCount;
    /**
     * Index of the ViewPager page on screen; selectPayType and selectGiftDiscount redraw only this
     * page, and the page listener moves it and its highlighted dot.
     */
    private int curIndex = 0;
    private RecyclerView discountRv; //礼物折扣
    private List<LiveGiftDiscountListEntity> giftDiscountList;
    private LiveGiftDiscountAdapter giftDiscountAdapter;
    /**
     * Handle of the running discount countdown, kept so a new countdown or an empty discount list
     * can stop the old one before the label is rewritten.
     */
    private Disposable subscription;
    /**
     * Seconds left when the countdown started; each tick subtracts its emitted index from it to
     * get the remaining time.
     */
    private long countTime;
    /**
     * Index of the highlighted discount chip, or -1 when none is chosen.
     */
    private int oldGiftDiscountSelectPosition = -1;

    private RelativeLayout giftDiscountLayout;//礼物折扣布局

    private LiveGiftDiscountEntity liveGiftDiscountEntity;

    private int payType; //支付类型 1 余额支付 2 T支付
    private List<LiveGiftAdapter> giftAdapterList;
    /**
     * Shared by every LiveGiftAdapter page, so refreshes clear and refill it in place rather than
     * replacing it, keeping the adapters pointed at the same list.
     */
    private List<LiveGiftEntity> giftDataList;

    /**
     * -1 means no gift is chosen, which makes sendGift ask the user to pick one.
     */
    private int oldSelectPosition = -1; //选中的第几个礼物

    private UserBalanceEntity userBalance;

    private List<LivePKTeamEntity> team;

    private String showId;

    /**
     * Starts at -1 so no team is preselected; sendGift refuses to send until a team layout is
     * tapped.
     */
    private int selectTeamPosition = -1; //选中第几个队伍

    /**
     * The team list is cast to ArrayList before being stored, so callers must pass an ArrayList of
     * at least two teams, red first and blue second.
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

        // initData sets images and text on these views, so they must be bound here before it runs.
        redTeamLayout = mContentView.findViewById(R.id.red_team_layout);
        redTeamNameTv = mContentView.findViewById(R.id.red_team_name_tv);
        giftSelectRedTeamIv = mContentView.findViewById(R.id.gift_select_red_team_iv);

        blueTeamLayout = mContentView.findViewById(R.id.blue_team_layout);
        blueTeamNameTv = mContentView.findViewById(R.id.blue_team_name_tv);
        giftSelectBlueTeamIv = mContentView.findViewById(R.id.gift_select_blue_team_iv);


        giftVp = mContentView.findViewById(R.id.gift_vp);
        llDot = mContentView.findViewById(R.id.ll_dot);
        // The two payment rows get their click listener here, while the remaining clickable views
        // get theirs in setListener.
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

    /**
     * 统计页名称
     */
    @Override
    protected String getTCAgentName() {
        return "PK礼物弹窗";
    }

    @Override
    protected void initData() {
        showId = getArguments().getString("showId");
        team = getArguments().getParcelableArrayList("team");
        giftDataList = new ArrayList<>();
        giftAdapterList = new ArrayList<>();

        giftDiscountList = new ArrayList<>();
        giftDiscountAdapter = new LiveGiftDiscountAdapter(giftDiscountList);

        // Restores the last saved pay type; any value other than 1 is drawn as T coin payment.
        payType = BaseSharedPreferences.getGiftPayType();
        //支付方式
        if (payType == 1) {
            giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
            giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
        } else {
            giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
            giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
        }

        // Reads indices 0 and 1 directly, so the team list must hold at least two entries.
        redTeamNameTv.setText(team.get(0).getTeam_name());
        blueTeamNameTv.setText(team.get(1).getTeam_name());


    }


    @Override
    public void processLogic() {
        // The first load passes false, so the pager is built from scratch and the first gift is
        // preselected.
        getGiftDataList(false);
    }

    /**
     * 刷新数据（礼物 余额 折扣）
     */
    public void refreshData() {

        getGiftDataList(true);
    }

    @Override
    protected void setListener() {
        rechargeTv.setOnClickListener(this);
        sendGiftTv.setOnClickListener(this);
        redTeamLayout.setOnClickListener(this);
        blueTeamLayout.setOnClickListener(this);
        // Discount chips scroll horizontally with a 4dp gap to the right of each chip.
        discountRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        giftDiscountAdapter.bindToRecyclerView(discountRv);
        discountRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = BaseUtils.dp2px(mContext, 4);
            }
        });


        giftDiscountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the old chip before handling the new tap, so at most one chip is ever
                // marked selected.
                if (oldGiftDiscountSelectPosition != -1) {
                    giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(false);
                }

                adapter.notifyItemChanged(oldGiftDiscountSelectPosition);

                // Tapping a different chip selects it and applies its value; tapping the already
                // selected chip deselects it and applies 1, the same value used when no discount
                // exists.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.red_team_layout:
                selectTeam(0);
                break;
            case R.id.blue_team_layout:
                selectTeam(1);
                break;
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
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getGiftDataList(true);
            getGiftDiscountData(true);
        }
    }


    @Override
    public void onResume() {
        // The flag is set before the base onResume runs, so it is already true when that code
        // executes.
        isUpPageTitle = true;
        super.onResume();
    }


    /**
     * 获取礼物列表、余额和折扣信息
     */
    private void getGiftDataList(boolean isRefres) {
        // The three requests are combined, and only the gift list is passed on. The discount data
        // and userBalance are stored inside the combiner, so both are already set when the success
        // callback below reads them and fills the discount list.
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getLiveGiftInfo(showId, UserInfoUtils.getUserToken(), "NORMAL"), HttpRetrofit.getPrefixServer().getUserBanlance(UserInfoUtils.getUserToken()), HttpRetrofit.getPrefixServer().getUserGiftDiscountData(UserInfoUtils.getUserToken()), new Function3<BaseEntity<List<LiveGiftEntity>>, BaseEntity<UserBalanceEntity>, BaseEntity<LiveGiftDiscountEntity>, List<LiveGiftEntity>>() {
            // Runs once all three requests have emitted, storing balance and discount data as a
            // side effect before passing the gift list on.
            @Override
            public List<LiveGiftEntity> apply(BaseEntity<List<LiveGiftEntity>> listBaseEntity, BaseEntity<UserBalanceEntity> userBalanceEntityBaseEntity, BaseEntity<LiveGiftDiscountEntity> liveGiftDiscountEntityBaseEntity) throws Throwable {

                //折扣信息
                liveGiftDiscountEntity = liveGiftDiscountEntityBaseEntity.getData();

                //余额信息
                userBalance = userBalanceEntityBaseEntity.getData();
                return listBaseEntity.getData();
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Consumer<List<LiveGiftEntity>>() {
            @Override
            public void accept(List<LiveGiftEntity> giftList) {
                // The server returns new entity objects, so any earlier select flags are lost and
                // are reapplied below from oldSelectPosition.
                giftDataList.clear();
                giftDataList.addAll(giftList);
                giftDiscountList.clear();
                giftDiscountList.addAll(liveGiftDiscountEntity.getList());

                userBalanceTv.setText("" + userBalance.getMoney());
                userTTv.setText("" + userBalance.getTMoney());

                //设置选中项
                if (!isRefres || giftAdapterList.isEmpty()) {
                    giftDataList.get(0).setSelect(true);
                    oldSelectPosition = 0;
                    initGiftAdapter();
                } else {
                    // On refresh the earlier choice is kept only if that index still exists; for
                    // example, index 9 survives a list of 12 gifts but is reset to -1 when only 8
                    // come back.
                    if (oldSelectPosition >= 0 && oldSelectPosition < giftDataList.size()) {
                        giftDataList.get(oldSelectPosition).setSelect(true);//选中项
                    } else {
                        oldSelectPosition = -1;
                    }
                    for (LiveGiftAdapter giftAdapter : giftAdapterList) {
                        giftAdapter.notifyDataSetChanged();
                    }
                }

                // After every load the first discount is preselected and its countdown restarted;
                // an empty list hides the discount area but leaves the applied discount and
                // countdown as they were.
                if (giftDiscountList.size() > 0) {
                    oldGiftDiscountSelectPosition = 0;
                    giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(true);
                    giftDiscountLayout.setVisibility(View.VISIBLE);
                    giftDiscountAdapter.notifyDataSetChanged();
                    selectGiftDiscount(giftDiscountList.get(oldGiftDiscountSelectPosition).getValue());
                    setDiscountCountdownTv(liveGiftDiscountEntity.getCurrent(), liveGiftDiscountEntity.getEnd());
                } else {
                    giftDiscountLayout.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Any failure of the three combined requests lands here, so nothing on screen
                // changes apart from the error toast.
                Log.i("LivePkGiftFragment", "call: ");
                BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");

            }
        }));
    }

    /**
     * 获取用户折扣信息
     */
    private void getGiftDiscountData(boolean type) {
        rxManager.add(HttpRetrofit.getPrefixServer().getUserGiftDiscountData(UserInfoUtils.getUserToken()).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<LiveGiftDiscountEntity>>() {
            @Override
            public void accept(BaseEntity<LiveGiftDiscountEntity> liveGiftDiscountListEntityBaseEntity) {
                giftDiscountList.clear();
                liveGiftDiscountEntity = liveGiftDiscountListEntityBaseEntity.getData();
                giftDiscountList.addAll(liveGiftDiscountEntity.getList());
                if (giftDiscountList.size() > 0) {

                    // true selects the first discount and scrolls to it; false shows the list with
                    // nothing selected, although the discount value already applied is not reset.
                    if (type) {
                        oldGiftDiscountSelectPosition = 0;
                        giftDiscountList.get(oldGiftDiscountSelectPosition).setSelect(true);
                        selectGiftDiscount(giftDiscountList.get(oldGiftDiscountSelectPosition).getValue());
                        discountRv.smoothScrollToPosition(0);
                    } else {
                        oldGiftDiscountSelectPosition = -1;
                    }
                    giftDiscountLayout.setVisibility(View.VISIBLE);
                    giftDiscountAdapter.notifyDataSetChanged();
                    setDiscountCountdownTv(liveGiftDiscountEntity.getCurrent(), liveGiftDiscountEntity.getEnd());
                } else {
                    // With no discounts left, the countdown is stopped and the value 1 is applied,
                    // so gift prices go back to the undiscounted display.
                    giftDiscountLayout.setVisibility(View.GONE);
                    if (subscription != null && !subscription.isDisposed()) {
                        subscription.dispose();
                    }
                    oldGiftDiscountSelectPosition = -1;
                    selectGiftDiscount(1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                giftDiscountLayout.setVisibility(View.GONE);
            }
        }));
    }


    /**
     * 初始化礼物列表
     */
    private void initGiftAdapter() {

        // One page per eight gifts, rounded up; for example 19 gifts give ceil(19 / 8.0) = 3
        // pages, the last showing three items in the four-column grid.
        pageCount = (int) Math.ceil(giftDataList.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<View>();

        for (int i = 0; i < pageCount; i++) {
            //每个页面新建一个RecyclerView
            RecyclerView rvGift = new RecyclerView(mContext);
            rvGift.setLayoutManager(new GridLayoutManager(mContext, 4));
            // Each page adapter gets the whole shared list plus its page index, and uses them to
            // show only its own slice.
            LiveGiftAdapter giftAdapter = new LiveGiftAdapter(giftDataList, i);
            giftAdapter.setPayType(payType);
            giftAdapter.bindToRecyclerView(rvGift);
            giftAdapterList.add(giftAdapter);
            giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LiveGiftAdapter liveGiftAdapter = ((LiveGiftAdapter) adapter);
                    // Converts a position within the page to an index in giftDataList; with a page
                    // size of 8, item 2 on page 1 maps to 2 + 1 * 8 = 10.
                    int curPosition = position + (liveGiftAdapter.getCurIndex() * liveGiftAdapter.getPageSize());
                    if (oldSelectPosition != -1) {
                        giftDataList.get(oldSelectPosition).setSelect(false);
                    }
                    oldSelectPosition = curPosition;
                    giftDataList.get(oldSelectPosition).setSelect(true);
                    // Only the tapped page is redrawn, so a deselected gift on another page shows
                    // its new state when that page is selected and redrawn.
                    adapter.notifyDataSetChanged();
                }
            });
            //每个页面添加一个RecyclerView对象
            mPagerList.add(rvGift);
        }
        //填充ViewPager的数据适配器
        LiveGiftPageAdapter mPagerAdapter = new LiveGiftPageAdapter(mPagerList, mContext);
        giftVp.setAdapter(mPagerAdapter);
        setOvalLayout();
    }


    //礼物折扣倒计时
    private void setDiscountCountdownTv(long current, long end) {

        // The difference is treated as seconds; for example current 100 and end 160 give a 60
        // second countdown.
        countTime = end - current;

        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        // Emits 0 to countTime - 1 once per second starting immediately, so the label shows 60, 59
        // and so on down to 1 second; a count of 0 emits nothing and the label keeps its old text.
        subscription = Flowable.intervalRange(0, countTime, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Throwable {
                discountCountdownTv.setText(TimeUtils.stringForTime((countTime - aLong) * 1000));
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Throwable {
            }
        }).subscribe();
        // Registered with rxManager as well, so it is disposed along with the fragment's other
        // requests.
        rxManager.add(subscription);
    }


    //选择礼物支付方式
    private void selectPayType(int payType) {
        // Selecting the pay type already in use does nothing; a change is saved to preferences so
        // it becomes the default next time initData runs.
        if (this.payType != payType) {
            this.payType = payType;
            BaseSharedPreferences.saveGiftPayType(this.payType);
            for (LiveGiftAdapter giftAdapter : giftAdapterList) {
                giftAdapter.setPayType(this.payType);
            }
            if (payType == 1) {
                giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
                giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
            } else {
                giftPayTypeBalanceSelect.setImageResource(R.drawable.icon_live_gift_pay_type_normal);
                giftPayTypeTSelect.setImageResource(R.drawable.icon_live_gift_pay_type_select);
            }
            if (!giftAdapterList.isEmpty()) {
                giftAdapterList.get(curIndex).notifyDataSetChanged();
            }
        }
    }

    //选择队伍
    private void selectTeam(int position) {
        selectTeamPosition = position;
        // Only the tick for the chosen team is visible; any position other than 0 is treated as
        // the blue team.
        if (selectTeamPosition == 0) {
            giftSelectRedTeamIv.setVisibility(View.VISIBLE);
            giftSelectBlueTeamIv.setVisibility(View.GONE);
        } else {
            giftSelectRedTeamIv.setVisibility(View.GONE);
            giftSelectBlueTeamIv.setVisibility(View.VISIBLE);
        }

    }


    //底部页码小圆点
    public void setOvalLayout() {
        // Rebuilds one 5dp dot per page with 5dp side margins, all translucent white except the
        // first, which starts opaque because the pager opens on page 0.
        llDot.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            RLinearLayout rLinearLayout = new RLinearLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 5), BaseUtils.dp2px(mContext, 5));
            params.setMargins(BaseUtils.dp2px(mContext, 5), 0, BaseUtils.dp2px(mContext, 5), 0);
            rLinearLayout.setLayoutParams(params);
            rLinearLayout.getHelper().setCornerRadius(BaseUtils.dp2px(mContext, 3));
            rLinearLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));
            llDot.addView(rLinearLayout);
        }

        ((RLinearLayout) llDot.getChildAt(0)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
        giftVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Redraws the page being shown so pay type, discount and selection changes made
                // while it was off screen appear, then moves the highlight from the old dot to the
                // new one.
                giftAdapterList.get(pos).notifyDataSetChanged();
                ((RLinearLayout) llDot.getChildAt(curIndex)).getHelper().setBackgroundColorNormal(Color.parseColor("#3DFFFFFF"));

                ((RLinearLayout) llDot.getChildAt(pos)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));

                curIndex = pos;
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    //发送礼物
    private void sendGift() {
        // Taps closer than 200 ms to the previous one are ignored, so a quick double tap does not
        // send the gift twice.
        if (BaseUtils.isIntervalFastClick(200)) {
            return;
        }

        if (oldSelectPosition == -1) {
            BaseUtils.toastErrorShow(mContext, "请选择一份礼物");
            return;
        }

        LiveGiftEntity liveGiftInfo = giftDataList.get(oldSelectPosition);

        if (selectTeamPosition == -1) {
            BaseUtils.toastErrorShow(mContext, "请选择队伍");
            return;
        }

        //余额不足，跳转充值
        if (payType == 1 && !checkPrice(userBalance, liveGiftInfo, liveGiftInfo.getKitRatio())) {

            startActivity(UserBalanceActivity.class);
            return;
        }

        //T币不足，余额足够时询问改用余额
        if (payType == 2 && !checkPrice(userBalance, liveGiftInfo, liveGiftInfo.getKitRatio())) {

            // When T coins are short but the cash balance covers price times kit ratio, a dialog
            // is shown: one button only closes it, the other closes it and switches to balance
            // payment; otherwise the recharge screen opens and the pay type is switched to
            // balance. In both cases this tap sends nothing.
            if (userBalance.getMoney() >= Double.parseDouble(BaseUtils.addMantissa(liveGiftInfo.getPrice() * liveGiftInfo.getKitRatio()))) {
                //弹窗询问
                PromptDialog promptDialog = new PromptDialog(mContext);
                promptDialog.setMessage("是否使用余额完成支付");
                promptDialog.setButtonText("取消", "使用");
                promptDialog.setPositiveClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        promptDialog.dismiss();
                    }
                });
                promptDialog.setNegativeClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        promptDialog.dismiss();
                        //改为余额支付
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
        SendLiveGiftBody sendLiveGiftBody = new SendLiveGiftBody();

        sendLiveGiftBody.setUsertoken(UserInfoUtils.getUserToken());
        sendLiveGiftBody.setGift_id(liveGiftInfo.get_id());
        sendLiveGiftBody.setPay_type(payType + "");
        sendLiveGiftBody.setShow_id(showId);
        // The team code comes from the tapped team index, 0 for red and 1 for blue.
        sendLiveGiftBody.setTeam_code(team.get(selectTeamPosition).getTeam_code());


        // Gift types 3 and 4 send a random points value, but only when the generated number is
        // positive.
        if (liveGiftInfo.getGiftType() == 3 || liveGiftInfo.getGiftType() == 4) { //礼物类型3、4需要计算随机数
            int randomPoints = BaseUtils.getRandomHot();
            if (randomPoints > 0) {
                sendLiveGiftBody.setRandom_points(randomPoints + "");
            }
        }

        rxManager.add(HttpRetrofit.getPrefixServer().postSendLiveGift(sendLiveGiftBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                if (baseEntity.getResult() == 1) {
                    // On result 1 the cost is deducted locally instead of reloading the balance;
                    // when the kit ratio is not 1, everything is reloaded so the new discount
                    // state and balance are shown.
                    reduceBalance(liveGiftInfo.getPrice(), liveGiftInfo.getTPrice(), liveGiftInfo.getKitRatio());

                    if (liveGiftInfo.getKitRatio() != 1) {
                        //刷新礼物折扣信息
                        getGiftDataList(true);
                    }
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


    //扣除本地余额
    private void reduceBalance(double money, double tMoney, double kitRatio) {
        // Subtracts price times kit ratio from the balance matching the pay type and round-trips
        // the result through a string; for example a balance of 50, price 10 and ratio 0.8 leave
        // 42.
        if (payType == 1) {
            userBalance.setMoney(BaseUtils.getDublueByStr("" + (userBalance.getMoney() - (money * kitRatio))));
            userBalanceTv.setText("" + userBalance.getMoney());
        } else if (payType == 2) {
            userBalance.setTMoney(BaseUtils.getDublueByStr("" + (userBalance.getTMoney() - (tMoney * kitRatio))));
            userTTv.setText("" + userBalance.getTMoney());
        }
    }


    //检查余额是否充足
    private boolean checkPrice(UserBalanceEntity userBalance, LiveGiftEntity giftInfo, double kitRatio) {
        // Compares the balance for the current pay type with price times kit ratio after rounding
        // by addMantissa; for example price 10 at ratio 0.8 needs 8. Any pay type other than 1 or
        // 2 counts as not enough.
        switch (payType) {
            case 1: //余额
                double money = Double.parseDouble(BaseUtils.addMantissa(giftInfo.getPrice() * kitRatio));
                if (userBalance.getMoney() < money) {
                    return false;
                }
                break;
            case 2: //T币
                double tMoney = Double.parseDouble(BaseUtils.addMantissa(giftInfo.getTPrice() * kitRatio));
                if (userBalance.getTMoney() < tMoney) {
                    return false;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Starts at 0, so the first call with any other value is pushed to the page adapters.
     */
    private double giftDiscount;

    private void selectGiftDiscount(double giftDiscount) {
        // A value equal to the current one is skipped; a new value goes to every page adapter, but
        // only the page on screen is redrawn, and giftAdapterList must already hold pages.
        if (this.giftDiscount != giftDiscount) {
            this.giftDiscount = giftDiscount;
            for (LiveGiftAdapter giftAdapter : giftAdapterList) {
                giftAdapter.setGiftDiscount(giftDiscount);
            }
            giftAdapterList.get(curIndex).notifyDataSetChanged();
        }
    }
}
