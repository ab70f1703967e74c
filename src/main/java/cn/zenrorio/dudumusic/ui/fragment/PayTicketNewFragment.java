/*
 * Drives a ticket-purchase panel for one activity. It loads the activity's sessions (dates), each
 * with its ticket tiers, plus an optional support ticket. The user picks either a date and tier or
 * the support ticket, and each pick asks the server for remaining stock and per-person limits; the
 * answer sets the buy button's state and the counter's maximum. On purchase, a fresh stock check
 * runs before the payment screen opens. Loading flows getTicketInfo → initSelect → setData →
 * changeDate → changeTicketType → checkTicket → initDialogTicketBtn. The date/tier indices,
 * selectTypeList and isSelectSupportTicket are shared by all of these steps.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.payTicket.TicketDateAdapter;
import cn.zenrorio.dudumusic.adapter.payTicket.TicketSessionAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.PayTicketInfoEntity;
import cn.zenrorio.dudumusic.entity.PayTicketSessionsEntity;
import cn.zenrorio.dudumusic.entity.PayTicketTypeEntity;
import cn.zenrorio.dudumusic.entity.TicketNumberEntity;
import cn.zenrorio.dudumusic.entity.activity.CrowdFundingSupportersEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CheckTicketBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.DialogDismissCallBack;
import cn.zenrorio.dudumusic.interfaces.FragmentHide;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.ActivityDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.TicketPayActivity;
import cn.zenrorio.dudumusic.ui.dialog.ActivityTicketTipDialog;
import cn.zenrorio.dudumusic.ui.dialog.SupportTicketTipDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CounterView;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.ui.widget.AutoLineFeedLayoutManager;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound in findViewById, adapters are built in initData and listeners are attached in
 * setListener. setListener uses ticketDateAdapter, so initData must already have run. Network
 * loading waits for onLazyLoad or refreshData.
 */
public class PayTicketNewFragment extends BaseTableFragment {

    private RelativeLayout mainLayout;
    private CustomTextView seatTicketTv;
    private RecyclerView sessionRv;
    private TicketDateAdapter ticketDateAdapter;
    private CustomTextView ticketTypeTitle;//票价档位标题
    private RecyclerView ticketTypeRv;
    private CustomTextView supportTicketTitleTv;
    private LinearLayout supportRankLayout;
    private RelativeLayout supportRankHeadLayout;
    private CustomTextView supportPeopleTv;//应援人数标题
    private RLinearLayout supportTicketLayout;
    private RTextView supportTicketNameTv;
    private RTextView supportTicketSoldOutTv;
    private RRelativeLayout supportTicketTipsLayout;
    private CustomTextView supportTicketTipsTv;
    private AppCompatImageView payTicketImg;
    private RelativeLayout ticketCountLayout;
    private CustomTextView ticketCountTitle;//票数标题
    private CounterView ticketNumberLayout;
    private RelativeLayout dialogBookingRl;
    private CustomTextView ticketPriceTv;//票据价格显示
    private CustomTextView ticketPriceTitle;
    private CustomTextView ticketPriceRemaining;//票档提示剩余信息
    private CustomTextView ticketRemainingTv;//限购提示
    private RTextView dialogTicketBtn;
    private RelativeLayout supportLayout;
    private CustomTextView supportTicketPromptTv;

    /**
     * One decoration instance is shared by the date list and the tier list, so both get identical
     * item spacing.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Stays null until changeDate first meets a session with a non-empty tier list. After that the
     * same adapter is reused and only its data is swapped.
     */
    private TicketSessionAdapter ticketTypeAdapter;

    private String activityId;
    /**
     * Cleared when the buy button is tapped and set back when confirmCheck's request succeeds or
     * fails. While it is false, taps on dates are ignored.
     */
    private boolean isConfirmCheck = true;

    /**
     * The same list instance is handed to ticketDateAdapter, so it is refilled in place rather
     * than replaced.
     */
    private List<PayTicketSessionsEntity> dataList;//日期列表
    /**
     * Holds -1 before data arrives and while the support ticket is selected.
     */
    private int dateSelectPosition = -1;//日期选择位置
    /**
     * Saved by selectSupportTicket so that tapping a tier afterwards can return to the date that
     * was active before.
     */
    private int oldDateSelectPosition = -1;//应援票逻辑之前选择的位置
    private int ticketTypeSelectPosition = -1;//票档选择位置
    /**
     * Points at the selected session's own tier list, not a copy. setSelect and setCount calls
     * made through it change the entries inside dataList.
     */
    private List<PayTicketTypeEntity> selectTypeList;//选择日期后票档列表

    /**
     * Null until the first successful fetch. The buy button, the info image and the support-ticket
     * handlers all read it.
     */
    private PayTicketInfoEntity ticketDataInfo;
    private boolean isSelectSupportTicket;
    private FragmentHide fragmentHide;
    /**
     * The fields from here to isStartSale are refreshed by each checkTicket response and read
     * later by setCountViewMax and initDialogTicketBtn.
     */
    private boolean isOpenPersonBuyLimit = false;
    private int ticketCount;
    private int personMaxCount;//限购张数
    private int purchasedCount;//已购张数
    /**
     * Milliseconds, converted from the server's seconds in checkTicket.
     */
    private long orderTime;//预约开售
    private boolean isStartSale;
    /**
     * The constants from here to NO_TICKET are the button states that initDialogTicketBtn switches
     * on.
     */
    private final int COMING_SONG = 0;//即将开售
    private final int ON_SALE = 1;//在售
    private final int SOLD_OUT = 2;//已售罄
    private final int UPPER_LIMIT = 3;//到达限购上限
    private final int NO_TICKET = 4;//没有票

    @Override
    protected int getLayout() {
        return R.layout.fragment_pay_ticket_new;
    }

    @Override
    protected void findViewById() {
        mainLayout = mContentView.findViewById(R.id.main_layout);
        seatTicketTv = mContentView.findViewById(R.id.seat_ticket_tv);
        sessionRv = mContentView.findViewById(R.id.session_rv);
        ticketTypeTitle = mContentView.findViewById(R.id.ticket_type_title);
        ticketTypeRv = mContentView.findViewById(R.id.ticket_type_rv);
        supportLayout = mContentView.findViewById(R.id.support_layout);
        supportTicketTitleTv = mContentView.findViewById(R.id.support_ticket_title_tv);
        supportRankLayout = mContentView.findViewById(R.id.support_rank_layout);
        supportRankHeadLayout = mContentView.findViewById(R.id.support_rank_head_layout);
        supportPeopleTv = mContentView.findViewById(R.id.support_people_tv);
        supportTicketLayout = mContentView.findViewById(R.id.support_ticket_layout);
        supportTicketNameTv = mContentView.findViewById(R.id.support_ticket_name_tv);
        supportTicketSoldOutTv = mContentView.findViewById(R.id.support_ticket_sold_out_tv);
        supportTicketTipsLayout = mContentView.findViewById(R.id.support_ticket_tips_layout);
        supportTicketTipsTv = mContentView.findViewById(R.id.support_ticket_tips_tv);
        payTicketImg = mContentView.findViewById(R.id.pay_ticket_img);
        ticketCountLayout = mContentView.findViewById(R.id.ticket_count_layout);
        ticketCountTitle = mContentView.findViewById(R.id.ticket_count_title);
        ticketRemainingTv = mContentView.findViewById(R.id.ticket_remaining_tv);
        ticketNumberLayout = mContentView.findViewById(R.id.ticket_number_layout);
        dialogBookingRl = mContentView.findViewById(R.id.dialog_booking_rl);
        ticketPriceTv = mContentView.findViewById(R.id.ticket_price_tv);
        ticketPriceTitle = mContentView.findViewById(R.id.ticket_price_title);
        ticketPriceRemaining = mContentView.findViewById(R.id.ticket_price_remaining);
        dialogTicketBtn = mContentView.findViewById(R.id.dialog_ticket_btn);
        supportTicketPromptTv = mContentView.findViewById(R.id.support_ticket_prompt_tv);
    }

    @Override
    protected void setListener() {
        // Tapping the background closes the panel through the host's callback, so setHide must
        // have been called first.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentHide.hide();
            }
        });
        //点击切换日期
        ticketDateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Date changes are blocked while a purchase check started from the buy button is
                // still pending.
                if (isConfirmCheck) {
                    // The support ticket is deselected first because checkTicket chooses which id
                    // to query from isSelectSupportTicket. Without this step the date change would
                    // still check the support ticket.
                    if (isSelectSupportTicket) {
                        cancelSelectSupportTicket();
                    }
                    changeDate(position);
                }
            }
        });
        dialogTicketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isConfirmCheck = false;
                // The tip dialog appears only for the support ticket and only until the user has
                // agreed once. On dismiss, the preference is read again, so closing the dialog
                // without agreeing does not continue the purchase.
                if (!BaseSharedPreferences.isBuySupportTicketTipAgree() && isSelectSupportTicket) {
                    BaseDialog dialog = new SupportTicketTipDialog(mContext, ticketDataInfo.getSupport_ticket().getTips_value());
                    dialog.show();
                    dialog.setDismissCallBack(new DialogDismissCallBack() {
                        @Override
                        public void dialogDismiss() {
                            if (BaseSharedPreferences.isBuySupportTicketTipAgree()) {
                                confirmCheck();
                            }
                        }
                    });
                } else {
                    confirmCheck();
                }
            }
        });
        ticketNumberLayout.setOnValueChangedListener(new CounterView.OnValueChangedListener() {
            @Override
            public void onValueChanged(BigDecimal value) {
                // The total is the chosen count times the unit price, e.g. 3 × 80.0 = 240.0, which
                // is then formatted by BaseUtils.deleteMantissa.
                if (isSelectSupportTicket) {
                    double price = value.intValue() * ticketDataInfo.getSupport_ticket().getTicketPrice();
                    ticketPriceTv.setText(BaseUtils.deleteMantissa(price));
                } else {
                    // No tier is chosen yet when the index is -1, so the price is left as it is.
                    if (ticketTypeSelectPosition != -1) {
                        PayTicketTypeEntity ticketTypeEntity = selectTypeList.get(ticketTypeSelectPosition);
                        double price = value.intValue() * ticketTypeEntity.getTicketPrice();
                        ticketPriceTv.setText(BaseUtils.deleteMantissa(price));
                    }
                }
            }
        });
        payTicketImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActivityTicketTipDialog(mContext, ticketDataInfo.getIntroduce()).show();
            }
        });
        // The host activity is cast to ActivityDetailActivity, so this fragment must live inside
        // that activity for the rank row to work.
        supportRankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentHide.hide();
                ((ActivityDetailActivity) mContext).showCrowdFundingRankFragment();
            }
        });
    }

    @Override
    protected void initData() {
        // The fragment's arguments must carry the "activityId" string. The fetch and the payment
        // screen both use this id.
        activityId = getArguments().getString("activityId");
        dataList = new ArrayList<>();
        ticketDateAdapter = new TicketDateAdapter(dataList);
        // Each RecyclerView gets its own layout manager instance, because one LayoutManager cannot
        // be attached to two RecyclerViews at once.
        RecyclerView.LayoutManager layoutManager = new AutoLineFeedLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        RecyclerView.LayoutManager layoutManager2 = new AutoLineFeedLayoutManager();
        layoutManager2.setAutoMeasureEnabled(true);
        sessionRv.setLayoutManager(layoutManager);
        ticketTypeRv.setLayoutManager(layoutManager2);
        // Each item gets 4dp on the left and right and 8dp on top.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = BaseUtils.dp2px(mContext, 4);
                outRect.right = BaseUtils.dp2px(mContext, 4);
                outRect.top = BaseUtils.dp2px(mContext, 8);
            }
        };
        sessionRv.addItemDecoration(itemDecoration);
        ticketTypeRv.addItemDecoration(itemDecoration);
        // Only the date adapter is bound here. The tier adapter is bound in changeDate once there
        // is tier data to show.
        ticketDateAdapter.bindToRecyclerView(sessionRv);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isVisibleToUser) {

    }

    @Override
    public void onLazyLoad() {
        // The first load happens here; refreshData repeats it, and each load resets both selection
        // indices.
        getTicketInfo();
    }

    @Override
    public void refreshData() {
        getTicketInfo();
    }

    @Override
    protected String getTCAgentName() {
        return "购票弹窗";
    }

    /**
     * Must be set before the background or the supporter rank row can be tapped, since both call
     * it without a null check.
     */
    public void setHide(FragmentHide hide) {
        this.fragmentHide = hide;
    }

    //选择日期
    private void changeDate(int dateSelectPosition) {
        // Passing -1 for the tier lets changeDate pick the first tier that is not sold out.
        changeDate(dateSelectPosition, -1);
    }

    /**
     * Switches to a session and chooses a tier in it, then checks stock through changeTicketType.
     * A session whose tier list is null or empty puts the button into the NO_TICKET state instead.
     * dateSelectPosition must be a valid index into the adapter's data.
     */
    private void changeDate(int dateSelectPosition, int ticketTypeSelectPosition) {
        // This must run before selectTypeList is reassigned, because the old tier index belongs to
        // the old session's list.
        if (selectTypeList != null && this.ticketTypeSelectPosition != -1 && selectTypeList.size() > 0) {
            selectTypeList.get(this.ticketTypeSelectPosition).setSelect(false);
            if (ticketTypeAdapter != null) {
                ticketTypeAdapter.setSelectPosition(-1);
            }
        }
        this.dateSelectPosition = dateSelectPosition;
        ticketDateAdapter.setSelectPosition(this.dateSelectPosition);
        // Reads from the adapter's data, which is the same list as dataList.
        selectTypeList = ticketDateAdapter.getData().get(this.dateSelectPosition).getList();
        this.ticketTypeSelectPosition = ticketTypeSelectPosition;
        if (selectTypeList != null && selectTypeList.size() > 0) {
            if (ticketTypeAdapter == null) {
                ticketTypeAdapter = new TicketSessionAdapter(selectTypeList);
                ticketTypeAdapter.bindToRecyclerView(ticketTypeRv);
                // The click listener is registered only once, when the adapter is created, and
                // reads the fields as they stand at tap time.
                ticketTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A tier tapped while the support ticket is active takes the user back to
                        // the date saved in oldDateSelectPosition. That date is reloaded with the
                        // tapped tier requested.
                        if (isSelectSupportTicket) {
                            cancelSelectSupportTicket();
                            changeDate(oldDateSelectPosition, position);
                            PayTicketNewFragment.this.ticketTypeSelectPosition = position;
                        } else {
                            changeTicketType(position);
                        }
                    }
                });
            } else {
                ticketTypeAdapter.setNewData(selectTypeList);
            }
            // With no requested tier, the first tier that is not sold out wins, falling back to 0.
            // For example, [sold, open, open] gives 1, and an all-sold list gives 0.
            if (ticketTypeSelectPosition == -1) {
                for (int i = 0; i < selectTypeList.size(); i++) {
                    if (!selectTypeList.get(i).isIs_sell_out()) {
                        this.ticketTypeSelectPosition = i;
                        break;
                    }
                }
                if (this.ticketTypeSelectPosition == -1) {
                    this.ticketTypeSelectPosition = 0;
                }
            } else {
                // A requested tier that is sold out is replaced by the first open one. For
                // example, requesting 0 in [sold, sold, open] gives 2.
                if (selectTypeList.get(ticketTypeSelectPosition).isIs_sell_out()) {
                    for (int i = 0; i < selectTypeList.size(); i++) {
                        if (!selectTypeList.get(i).isIs_sell_out()) {
                            this.ticketTypeSelectPosition = i;
                            break;
                        }
                    }
                    // If the scan found no open tier, the field still equals the requested index,
                    // and it falls back to 0. For example, requesting 2 in an all-sold list of 3
                    // gives 0.
                    if (this.ticketTypeSelectPosition == ticketTypeSelectPosition) {
                        this.ticketTypeSelectPosition = 0;
                    }
                }
            }
            changeTicketType(this.ticketTypeSelectPosition);
        } else {
            initDialogTicketBtn(NO_TICKET);
        }

    }

    //选择票档
    private void changeTicketType(int position) {
        // The index is stored before checkTicket runs, because both the request and its callback
        // read the field rather than the argument.
        this.ticketTypeSelectPosition = position;
        checkTicket();
        ticketTypeAdapter.setSelectPosition(ticketTypeSelectPosition);
    }

    //选择应援票
    private void selectSupportTicket() {
        // Remembers the active date, then clears both indices so that neither list shows a
        // selection. ticketTypeAdapter must already exist, which requires an earlier changeDate to
        // have found a non-empty tier list.
        oldDateSelectPosition = dateSelectPosition;
        isSelectSupportTicket = true;
        ticketDataInfo.getSupport_ticket().setSelect(isSelectSupportTicket);
        supportTicketLayout.setSelected(true);
        supportTicketNameTv.setSelected(true);
        dateSelectPosition = -1;
        ticketTypeSelectPosition = -1;
        ticketDateAdapter.setSelectPosition(dateSelectPosition);
        ticketTypeAdapter.setSelectPosition(ticketTypeSelectPosition);
        checkTicket();
    }

    //取消选择应援票
    private void cancelSelectSupportTicket() {
        // Only resets the flag and the highlight. Callers restore the date and tier through
        // changeDate afterwards.
        isSelectSupportTicket = false;
        ticketDataInfo.getSupport_ticket().setSelect(isSelectSupportTicket);
        supportTicketLayout.setSelected(false);
        supportTicketNameTv.setSelected(false);
    }


    //通过ID获取票档信息
    private void getTicketInfo() {
        // Fetches everything for the activity with the user's token. A failure is only logged, so
        // the panel keeps whatever it showed before.
        rxManager.add(HttpRetrofit.getPrefixServer().getPayTicketData(activityId, UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<PayTicketInfoEntity>>() {
                    @Override
                    public void accept(BaseEntity<PayTicketInfoEntity> entity) throws Throwable {
                        // Cleared and refilled in place so that ticketDateAdapter keeps the same
                        // backing list. The indices are reset so that initSelect starts from
                        // nothing.
                        dataList.clear();
                        ticketDataInfo = entity.getData();
                        dataList.addAll(ticketDataInfo.getSessions());
                        dateSelectPosition = -1;
                        ticketTypeSelectPosition = -1;
                        initSelect();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i("accept", "accept: ");
                    }
                }));
    }

    //初始化选择信息
    private void initSelect() {
        // The support-ticket section is shown only when a support ticket exists and its name is
        // non-empty. The visible label comes from getTitle, not getName.
        if (ticketDataInfo.getSupport_ticket() != null && !TextUtils.isEmpty(ticketDataInfo.getSupport_ticket().getName())) {
            seatTicketTv.setVisibility(View.VISIBLE);
            supportLayout.setVisibility(View.VISIBLE);
            supportTicketNameTv.setText(ticketDataInfo.getSupport_ticket().getTitle());//应援票名称
            supportTicketTipsTv.setText(ticketDataInfo.getSupport_ticket().getTips_value());
            supportTicketNameTv.setSelected(ticketDataInfo.getSupport_ticket().isSelect());
            supportTicketLayout.setSelected(ticketDataInfo.getSupport_ticket().isSelect());
            // A sold-out support ticket uses the same grey colours in its normal and selected
            // states, so it never looks selected.
            if (ticketDataInfo.getSupport_ticket().isIs_sell_out()) {
                supportTicketLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#F6F6F9"));
                supportTicketLayout.getHelper().setBackgroundColorSelected(Color.parseColor("#F6F6F9"));
                supportTicketLayout.getHelper().setBorderColorNormal(Color.parseColor("#33363636"));
                supportTicketLayout.getHelper().setBorderColorSelected(Color.parseColor("#33363636"));
                supportTicketLayout.getHelper().setBorderWidthSelected(BaseUtils.dp2px(mContext, 1));
                supportTicketLayout.getHelper().setBorderWidthNormal(BaseUtils.dp2px(mContext, 1));
                supportTicketNameTv.getHelper().setTextColorSelected(Color.parseColor("#9898AB"));
                supportTicketNameTv.getHelper().setTextColorNormal(Color.parseColor("#9898AB"));
                supportTicketSoldOutTv.getHelper().setTextColorSelected(Color.parseColor("#9898AB"));
                supportTicketSoldOutTv.getHelper().setTextColorNormal(Color.parseColor("#9898AB"));
                supportTicketSoldOutTv.getHelper().setBorderColorNormal(Color.parseColor("#9898AB"));
                supportTicketSoldOutTv.getHelper().setBorderColorSelected(Color.parseColor("#9898AB"));
                supportTicketSoldOutTv.setVisibility(View.VISIBLE);
                supportTicketSoldOutTv.setText("售罄");
            } else {
                supportTicketLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#F6F6F9"));
                supportTicketLayout.getHelper().setBackgroundColorSelected(Color.parseColor("#33C3C2"));
                supportTicketLayout.getHelper().setBorderColorNormal(Color.parseColor("#F6F6F9"));
                supportTicketLayout.getHelper().setBorderColorSelected(Color.parseColor("#33C3C2"));
                supportTicketLayout.getHelper().setBorderWidthSelected(BaseUtils.dp2px(mContext, 1));
                supportTicketLayout.getHelper().setBorderWidthNormal(BaseUtils.dp2px(mContext, 0));
                supportTicketNameTv.getHelper().setTextColorNormal(Color.parseColor("#363636"));
                supportTicketNameTv.getHelper().setTextColorSelected(Color.parseColor("#FFFFFF"));
                supportTicketSoldOutTv.getHelper().setTextColorNormal(Color.parseColor("#363636"));
                supportTicketSoldOutTv.getHelper().setTextColorSelected(Color.parseColor("#FFFFFF"));
                supportTicketSoldOutTv.getHelper().setBorderColorNormal(Color.parseColor("#363636"));
                supportTicketSoldOutTv.getHelper().setBorderColorSelected(Color.parseColor("#FFFFFF"));
                // A positive tips_num shows a remaining-count badge, e.g. 5 becomes "仅剩5张". Zero
                // or less hides the badge.
                if (ticketDataInfo.getSupport_ticket().getTips_num() > 0) {
                    supportTicketSoldOutTv.setVisibility(View.VISIBLE);
                    supportTicketSoldOutTv.setText("仅剩" + ticketDataInfo.getSupport_ticket().getTips_num() + "张");
                } else {
                    supportTicketSoldOutTv.setVisibility(View.GONE);
                }
            }
            supportTicketPromptTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    supportTicketTipsLayout.setVisibility(View.VISIBLE);
                }
            });
            supportTicketLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on a sold-out support ticket do nothing.
                    if (!ticketDataInfo.getSupport_ticket().isIs_sell_out()) {
                        selectSupportTicket();
                        checkTicket();
                    }
                }
            });
            // The first supporters become overlapping avatars. Each is 16dp wide and placed 12dp ×
            // index from the left, so neighbours overlap by 4dp (index 2 sits at 24dp). The loop
            // runs from last to first, so index 0 is added last and drawn on top. Only indices 0
            // to 2 get a border colour.
            if (ticketDataInfo.getSupporters() != null && ticketDataInfo.getSupporters().size() > 0) {
                supportRankLayout.setVisibility(View.VISIBLE);
                supportPeopleTv.setText(ticketDataInfo.getSupporter_count() + "人应援");
                for (int i = ticketDataInfo.getSupporters().size() - 1; i >= 0; i--) {
                    CrowdFundingSupportersEntity entity = ticketDataInfo.getSupporters().get(i);
                    RImageView imageView = (RImageView) View.inflate(mContext, R.layout.view_topic_banner_rank, null);
                    // Uses the first entry of each supporter's image list, so that list must be
                    // non-empty.
                    ViewUtil.loadImg(mContext, entity.getImage().get(0), imageView, R.drawable.userpic);
                    supportRankHeadLayout.addView(imageView);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BaseUtils.dp2px(mContext, 16), BaseUtils.dp2px(mContext, 16));
                    params.leftMargin = BaseUtils.dp2px(mContext, 12) * i;
                    imageView.setLayoutParams(params);
                    imageView.isCircle(true);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBorderWidth(1);
                    switch (i) {
                        case 0:
                            imageView.setBorderColor(Color.parseColor("#FFBF00"));
                            break;
                        case 1:
                            imageView.setBorderColor(Color.parseColor("#A8AFB7"));
                            break;
                        case 2:
                            imageView.setBorderColor(Color.parseColor("#A88F79"));
                            break;
                    }
                }
            } else {
                supportRankLayout.setVisibility(View.GONE);
            }
        } else {
            seatTicketTv.setVisibility(View.GONE);
            supportLayout.setVisibility(View.GONE);
        }
        // Scans sessions in order for the first tier that is not sold out and marks that session
        // and tier as selected in the entities. For example, session 0 all sold and session 1 =
        // [sold, open] gives date 1, tier 1. The call goes through setData → changeDate(date, -1),
        // so changeDate works out the tier index again by its own scan.
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getList().size(); j++) {
                if (!dataList.get(i).getList().get(j).isIs_sell_out()) {
                    dateSelectPosition = i;
                    ticketTypeSelectPosition = j;
                    dataList.get(i).setSelect(true);
                    dataList.get(i).getList().get(j).setSelect(true);
                    setData();
                    return;
                }
            }
        }
        // When nothing is open, the fallback is session 0, tier 0. This relies on the response
        // having at least one session with at least one tier.
        if (dateSelectPosition == -1) {
            dateSelectPosition = 0;
        }
        if (ticketTypeSelectPosition == -1) {
            ticketTypeSelectPosition = 0;
            dataList.get(dateSelectPosition).getList().get(ticketTypeSelectPosition).setSelect(true);
        }
        setData();
    }

    /**
     * Redraws the date list so that the new select flags show, then loads the chosen date with
     * automatic tier choice.
     */
    private void setData() {
        ticketDateAdapter.notifyDataSetChanged();
        changeDate(dateSelectPosition);
    }

    //检查余票
    private void checkTicket() {
        // Checks stock for the support ticket or the current tier. When neither can be resolved
        // there is no request and the button goes to NO_TICKET.
        Observable observable = null;
        if (isSelectSupportTicket) {
            observable = HttpRetrofit.getPrefixServer().postCheckTicket(new CheckTicketBody(ticketDataInfo.getSupport_ticket().get_id(),
                    UserInfoUtils.getUserToken()));
        } else {
            if (selectTypeList != null && selectTypeList.size() > 0)
                observable = HttpRetrofit.getPrefixServer().postCheckTicket(new CheckTicketBody(selectTypeList.get(ticketTypeSelectPosition).get_id(),
                        UserInfoUtils.getUserToken()));
        }
        if (observable != null) {
            rxManager.add(observable
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity<TicketNumberEntity>>() {
                        @Override
                        public void accept(BaseEntity<TicketNumberEntity> entity) {
                            // The entity is chosen from the selection as it stands when the
                            // response arrives, and the server's count is written back into it.
                            PayTicketTypeEntity ticketTypeEntity = null;
                            if (isSelectSupportTicket) {
                                ticketTypeEntity = ticketDataInfo.getSupport_ticket();
                            } else {
                                ticketTypeEntity = selectTypeList.get(ticketTypeSelectPosition);
                            }
                            ticketTypeEntity.setCount(entity.getData().getCount());
                            isOpenPersonBuyLimit = entity.getData().isIs_open_person_buy_limit();
                            ticketNumberLayout.setOpenPersonBuyLimit(isOpenPersonBuyLimit);
                            // The sold-out test reads the entity's own flag. For an open tier, a
                            // started sale with the per-person limit on gives ON_SALE when
                            // person_maxcount is 0. Otherwise it gives UPPER_LIMIT once nothing is
                            // left: maximum 4 with 4 bought gives UPPER_LIMIT, while 4 with 1
                            // bought gives ON_SALE. A sale that has not started gives COMING_SONG.
                            if (!ticketTypeEntity.isIs_sell_out()) {
                                ticketPriceTv.setText(BaseUtils.deleteMantissa(ticketTypeEntity.getTicketPrice()));
                                ticketCount = ticketTypeEntity.getCount();
                                personMaxCount = entity.getData().getPerson_maxcount();
                                purchasedCount = entity.getData().getPurchased_count();
                                // Seconds become milliseconds, e.g. 90 becomes 90000, for
                                // TimeUtils.longToString in initDialogTicketBtn.
                                orderTime = (entity.getData().getOrder_time()) * 1000L;
                                isStartSale = entity.getData().isIs_start_sale();
                                if (isStartSale) {
                                    if (isOpenPersonBuyLimit) {
                                        if (personMaxCount == 0) {
                                            initDialogTicketBtn(ON_SALE);
                                        } else {
                                            if (personMaxCount - purchasedCount <= 0) {
                                                initDialogTicketBtn(UPPER_LIMIT);
                                            } else {
                                                initDialogTicketBtn(ON_SALE);
                                            }
                                        }
                                    } else {
                                        initDialogTicketBtn(ON_SALE);
                                    }
                                } else {
                                    initDialogTicketBtn(COMING_SONG);
                                }
                            } else {
                                // A sold-out tier still shows its unit price; only the button
                                // state differs.
                                ticketPriceTv.setText(BaseUtils.deleteMantissa(ticketTypeEntity.getTicketPrice()));
                                initDialogTicketBtn(SOLD_OUT);

                            }
                            // The limit label follows the server's limit flag alone and shows
                            // person_maxcount as received.
                            if (isOpenPersonBuyLimit) {
                                ticketRemainingTv.setVisibility(View.VISIBLE);
                                ticketRemainingTv.setText("每用户限购 " + personMaxCount + " 张");
                            } else {
                                ticketRemainingTv.setVisibility(View.GONE);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors are ignored, so the button and counter keep their previous state.
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    }));
        } else {
            initDialogTicketBtn(NO_TICKET);
        }
    }


    /**
     * Runs a fresh stock check right before paying, instead of trusting the values from
     * checkTicket. The payment screen opens only if the server returns result 1 and the counter
     * value passes both checks.
     */
    private void confirmCheck() {
        Observable observable = null;
        if (isSelectSupportTicket) {
            observable = HttpRetrofit.getPrefixServer().postCheckTicket(new CheckTicketBody(ticketDataInfo.getSupport_ticket().get_id(),
                    UserInfoUtils.getUserToken()));
        } else {
            if (selectTypeList != null && selectTypeList.size() > 0)
                observable = HttpRetrofit.getPrefixServer().postCheckTicket(new CheckTicketBody(selectTypeList.get(ticketTypeSelectPosition).get_id(),
                        UserInfoUtils.getUserToken()));
        }

        if (observable != null)
            rxManager.add(observable
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity<TicketNumberEntity>>() {
                        @Override
                        public void accept(BaseEntity<TicketNumberEntity> entity) {
                            if (entity.getResult() == 1) {
                                int value = ticketNumberLayout.getValue();
                                PayTicketTypeEntity ticketTypeEntity = null;
                                // The first check is stock: choosing 3 with count 2 shows "余票不足".
                                // The per-person check applies only when the limit is on and
                                // person_maxcount is not 0. For example, maximum 4, 3 bought and 2
                                // chosen gives 2 > 1, so a toast names the maximum.
                                if (value > entity.getData().getCount()) {
                                    BaseUtils.toastErrorShow(mContext, "余票不足");
                                } else if (value > entity.getData().getPerson_maxcount() - entity.getData().getPurchased_count() && entity.getData().isIs_open_person_buy_limit() && entity.getData().getPerson_maxcount() != 0) {
                                    BaseUtils.toastErrorShow(mContext, "每人最多可购" + entity.getData().getPerson_maxcount() + "张哦~");
                                } else {
                                    if (isSelectSupportTicket) {
                                        ticketTypeEntity = ticketDataInfo.getSupport_ticket();
                                    } else {
                                        ticketTypeEntity = selectTypeList.get(ticketTypeSelectPosition);
                                    }
                                    // The chosen count is stored on the entity itself, and that
                                    // entity is passed into the bundle for TicketPayActivity,
                                    // which is started with request code 0.
                                    ticketTypeEntity.setSelectCount(ticketNumberLayout.getValue());//选择购票数量
                                    ((BaseActivity) mContext).startActivityForResult(TicketPayActivity.class,
                                            TicketPayActivity.getTicketPayOrderBundle(2, ticketTypeEntity.getShopId(), ticketTypeEntity, ticketTypeEntity.getShop_name(), "你正在以下现场下单", activityId), 0);
                                }
                            } else {
                                BaseUtils.toastErrorShow(mContext, entity.getError());
                            }
                            // Re-enables date switching whatever the result was.
                            isConfirmCheck = true;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            isConfirmCheck = true;
                        }
                    }));
    }

    //设置按钮状态
    private void initDialogTicketBtn(int ticketState) {
        // The tips line under the price applies only to a regular tier. It needs a valid index and
        // a non-empty tips_value; the support ticket always hides it.
        if (!isSelectSupportTicket) {
            List<PayTicketTypeEntity> typeList = dataList.get(dateSelectPosition).getList();
            // the selected session may have no ticket types at all
            if (typeList != null && ticketTypeSelectPosition >= 0 && ticketTypeSelectPosition < typeList.size()
                    && !TextUtils.isEmpty(typeList.get(ticketTypeSelectPosition).getTips_value())) {
                ticketPriceRemaining.setVisibility(View.VISIBLE);
                ticketPriceRemaining.setText(typeList.get(ticketTypeSelectPosition).getTips_value());
            } else {
                ticketPriceRemaining.setVisibility(View.GONE);
            }
        } else {
            ticketPriceRemaining.setVisibility(View.GONE);
        }
        // The width and text size are reset on every call, so COMING_SONG's narrower 116dp and
        // 14dp text do not carry over into later states.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialogTicketBtn.getLayoutParams();
        params.width = BaseUtils.dp2px(mContext, 174);
        dialogTicketBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        switch (ticketState) {
            // The button shows the sale time formatted as "MM月dd日 HH:mm" above the coming-soon
            // text, and it is disabled.
            case COMING_SONG:
                params.width = BaseUtils.dp2px(mContext, 116);
                dialogTicketBtn.setText(TimeUtils.longToString(orderTime, "MM月dd日 HH:mm") + "\n即将开售");
                dialogTicketBtn.setEnabled(false);
                dialogTicketBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#FFBF00"));
                dialogTicketBtn.getHelper().setBackgroundColorUnable(Color.parseColor("#FFBF00"));
                dialogTicketBtn.setTextColor(Color.parseColor("#ffffff"));
                ticketPriceTv.setTextColor(Color.parseColor("#FF4747"));
                ticketPriceTitle.setTextColor(Color.parseColor("#FF4747"));
                // Every state except ON_SALE passes -1 to the counter's maximum. ON_SALE
                // calculates the maximum in setCountViewMax instead.
                ticketNumberLayout.setMaxValue(-1);
                break;
            case ON_SALE:
                dialogTicketBtn.setText("确认购票");
                dialogTicketBtn.setEnabled(true);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
                dialogTicketBtn.setTextColor(Color.parseColor("#FFFFFFFF"));
                ticketPriceTv.setTextColor(Color.parseColor("#ff4747"));
                ticketPriceTitle.setTextColor(Color.parseColor("#FF4747"));
                setCountViewMax();
                break;
            case SOLD_OUT:
                dialogTicketBtn.setText("已售罄");
                dialogTicketBtn.setEnabled(false);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#F5F5F9"));
                dialogTicketBtn.setTextColor(Color.parseColor("#9898AB"));
                ticketPriceTv.setTextColor(Color.parseColor("#363636"));
                ticketPriceTitle.setTextColor(Color.parseColor("#363636"));
                ticketNumberLayout.setMaxValue(-1);
                break;
            case UPPER_LIMIT:
                dialogTicketBtn.setText("已到购买上限");
                dialogTicketBtn.setEnabled(false);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#F5F5F9"));
                dialogTicketBtn.setTextColor(Color.parseColor("#9898AB"));
                ticketPriceTv.setTextColor(Color.parseColor("#363636"));
                ticketNumberLayout.setMaxValue(-1);
                break;
            case NO_TICKET:
                // Unlike SOLD_OUT, this state also sets the price to "0" and hides the limit
                // label, because no tier was checked.
                ticketPriceTv.setText("0");
                ticketRemainingTv.setVisibility(View.GONE);
                dialogTicketBtn.setText("已售罄");
                dialogTicketBtn.setEnabled(false);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#F5F5F9"));
                dialogTicketBtn.setTextColor(Color.parseColor("#9898AB"));
                ticketPriceTv.setTextColor(Color.parseColor("#363636"));
                ticketNumberLayout.setMaxValue(-1);
                break;
        }
        // The changed params object is applied again so that the new width takes effect.
        dialogTicketBtn.setLayoutParams(params);
    }

    /**
     * Sets the counter's maximum from the last checkTicket values. With the limit on,
     * person_maxcount 0 gives 99, and maximum 5 with 2 bought gives 3. With the limit off, the
     * maximum is the stock count.
     */
    private void setCountViewMax() {
        if (isOpenPersonBuyLimit) {
            if (personMaxCount == 0) {
                ticketNumberLayout.setMaxValue(99);
            } else {
                ticketNumberLayout.setMaxValue(personMaxCount - purchasedCount);
            }
        } else {
            ticketNumberLayout.setMaxValue(ticketCount);
        }
    }
}
