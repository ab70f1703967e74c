/*
 * Shows a ticket-booking panel for one activity: it loads dates, each holding sessions, each
 * holding ticket types, preselects a ticket type, and lets the user choose a count and confirm.
 * Control runs getTicketInfo → initSelect → setData → changeSelectDate → changeSession →
 * changeTicketType → checkTicket → initDialogTicketBtn → setCountButtonStatus, and each level
 * resets the levels below it before choosing a new one. The three select positions are shared
 * state that index dataList, then the date's sessions, then the session's types. The count lives
 * only in the text of ticketNumberEt, which add, subtract and confirmCheck parse back. setHide
 * must be called before the empty area is tapped.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.payTicket.TicketDateAdapter;
import cn.zenrorio.dudumusic.adapter.payTicket.TicketSessionAdapter;
import cn.zenrorio.dudumusic.adapter.payTicket.TicketTypeAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.PayTicketInfoEntity;
import cn.zenrorio.dudumusic.entity.PayTicketSessionsEntity;
import cn.zenrorio.dudumusic.entity.PayTicketTypeEntity;
import cn.zenrorio.dudumusic.entity.TicketNumberEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CheckTicketBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.FragmentHide;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.TicketPayActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.widget.AutoLineFeedLayoutManager;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * A booking panel shown and hidden by its host; it refetches the ticket data each time it is shown
 * again and on its first lazy load.
 */
public class PayTicketFragment extends BaseTableFragment {

    private RecyclerView dateRv, sessionRv, ticketTypeRv;
    private CustomTextView ticketPriceTitle;

    private CustomTextView ticketPriceTv, ticketRemainingTv;

    private AppCompatImageView ticketNumberSubtractBtn, ticketNumberAddBtn;

    private CustomTextView ticketNumberEt, ticketPriceRemaining;

    private RelativeLayout dialogBookingRl;
    private RecyclerView.ItemDecoration itemDecoration;

    private TicketDateAdapter dateAdapter;
    private TicketSessionAdapter sessionAdapter;
    private TicketTypeAdapter ticketTypeAdapter;

    /**
     * Indices into dataList, the selected date's sessions and the selected session's types; -1
     * means nothing is selected at that level. initDialogTicketBtn walks dataList with all three,
     * so they must point at the same path as selectSessionList and selectTypeList.
     */
    private int dateSelectPosition = -1, sessionSelectPosition = -1, ticketTypeSelectPosition = -1;

    /**
     * The date adapter is built on this same list object, so getTicketInfo refills it in place and
     * setData only needs notifyDataSetChanged instead of a new adapter.
     */
    private List<PayTicketInfoEntity> dataList;

    /**
     * Sessions of the selected date; this is the list handed to sessionAdapter.
     */
    private List<PayTicketSessionsEntity> selectSessionList;
    /**
     * Ticket types of the selected session; checkTicket, confirmCheck and the count buttons index
     * it with ticketTypeSelectPosition.
     */
    private List<PayTicketTypeEntity> selectTypeList;

    private String activityId;
    /**
     * False while a confirm request is in flight; date clicks are ignored until either callback of
     * confirmCheck sets it back to true.
     */
    private boolean isConfirmCheck = true;
    /**
     * Remaining tickets for the selected type, copied from the last check response;
     * setCountButtonStatus compares the count against it.
     */
    private int ticketCount;
    /**
     * Per-user cap from the server; 0 means no cap even when the per-user limit is switched on,
     * and the remaining allowance is personMaxCount minus purchasedCount.
     */
    private int personMaxCount;
    private int purchasedCount;
    private boolean isOpenPersonBuyLimit = false;

    private RelativeLayout emptyLayout;

    /**
     * Status codes passed to initDialogTicketBtn; checkTicket picks one from the server response,
     * and NO_TICKET is used when the session has no ticket types.
     */
    private final int
            COMING_SONG = 0,

    ON_SALE = 1,

    SOLD_OUT = 2,

    UPPER_LIMIT = 3,

    NO_TICKET = 4;


    private RTextView dialogTicketBtn;
    private LinearLayout ticketNumberLayout;

    private FragmentHide fragmentHide;
    /**
     * Sale start in milliseconds; the server value is multiplied by 1000L in checkTicket, and it
     * is shown only in the COMING_SONG label.
     */
    private long orderTime;
    private boolean isStartSale;

    @Override
    protected void findViewById() {
        dateRv = mContentView.findViewById(cn.zenrorio.dudumusic.R.id.date_rv);
        sessionRv = mContentView.findViewById(cn.zenrorio.dudumusic.R.id.session_rv);
        ticketTypeRv = mContentView.findViewById(cn.zenrorio.dudumusic.R.id.ticket_type_rv);
        ticketPriceTitle = mContentView.findViewById(cn.zenrorio.dudumusic.R.id.ticket_price_title);
        ticketPriceTv = mContentView.findViewById(cn.zenrorio.dudumusic.R.id.ticket_price_tv);
        ticketRemainingTv = mContentView.findViewById(cn.zenrorio.dudumusic.R.id.ticket_remaining_tv);
        ticketNumberSubtractBtn = mContentView.findViewById(cn.zenrorio.dudumusic.R.id.ticket_number_subtract_btn);
        ticketNumberEt = mContentView.findViewById(cn.zenrorio.dudumusic.R.id.ticket_number_et);
        ticketNumberAddBtn = mContentView.findViewById(cn.zenrorio.dudumusic.R.id.ticket_number_add_btn);
        ticketNumberLayout = mContentView.findViewById(cn.zenrorio.dudumusic.R.id.ticket_number_layout);
        dialogBookingRl = mContentView.findViewById(cn.zenrorio.dudumusic.R.id.dialog_booking_rl);
        dialogTicketBtn = mContentView.findViewById(cn.zenrorio.dudumusic.R.id.dialog_ticket_btn);
        ticketPriceRemaining = mContentView.findViewById(cn.zenrorio.dudumusic.R.id.ticket_price_remaining);
        emptyLayout = mContentView.findViewById(R.id.empty_layout);
    }

    @Override
    protected int getLayout() {
        return cn.zenrorio.dudumusic.R.layout.fragment_pay_ticket;
    }

    @Override
    protected void initData() {
        // The fragment needs an "activityId" argument; it is sent with every info request.
        activityId = getArguments().getString("activityId");
        dataList = new ArrayList<>();
        dateAdapter = new TicketDateAdapter(dataList);

        // Each RecyclerView gets its own layout manager because a RecyclerView layout manager can
        // be attached to only one view at a time.
        RecyclerView.LayoutManager dateLayoutManager = new AutoLineFeedLayoutManager();
        dateLayoutManager.setAutoMeasureEnabled(true);

        RecyclerView.LayoutManager sessionLayoutManager = new AutoLineFeedLayoutManager();
        sessionLayoutManager.setAutoMeasureEnabled(true);

        RecyclerView.LayoutManager tickeTypeLayoutManager = new AutoLineFeedLayoutManager();
        tickeTypeLayoutManager.setAutoMeasureEnabled(true);

        dateRv.setLayoutManager(dateLayoutManager);
        sessionRv.setLayoutManager(sessionLayoutManager);
        ticketTypeRv.setLayoutManager(tickeTypeLayoutManager);

        // One decoration is shared by all three lists: 4dp left and right, 8dp top and no bottom
        // spacing per item.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                rect.right = rect.left = BaseUtils.dp2px(mContext, 4);
                rect.top = BaseUtils.dp2px(mContext, 8);

            }
        };

        dateRv.addItemDecoration(itemDecoration);
        sessionRv.addItemDecoration(itemDecoration);
        ticketTypeRv.addItemDecoration(itemDecoration);

        // Only the date adapter exists up front; the session and type adapters are created the
        // first time a non-empty list reaches them.
        dateAdapter.bindToRecyclerView(dateRv);
    }

    @Override
    protected void setListener() {
        // Tapping the empty area asks the host to hide the panel through the callback given to
        // setHide.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentHide.hide();
            }
        });

        dateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Date changes are blocked while confirmCheck waits, so the selection the confirm
                // request is about stays put.
                if (isConfirmCheck) {
                    changeSelectDate(position);
                }
            }
        });

        ticketNumberAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTicketNumber();
            }
        });

        ticketNumberSubtractBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subtractTicketNumber();
            }
        });

        dialogTicketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before the request so date clicks are blocked until the response or
                // error arrives.
                isConfirmCheck = false;
                confirmCheck();
            }
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void isVisibleToUser(boolean iser) {

    }

    @Override
    public void isGoneToUser(boolean iser) {

    }

    @Override
    protected String getTCAgentName() {
        return "购票弹窗";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the panel becomes visible again, the data is reloaded so counts and sale
        // status are current.
        if (!hidden) {
            getTicketInfo();
        }
    }

    private void getTicketInfo() {
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getPayTicketInfo(activityId)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<PayTicketInfoEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<PayTicketInfoEntity>> entity) throws Throwable {
                        // Clearing and resetting all three positions to -1 before refilling lets
                        // initSelect start from scratch; its fallback relies on them being -1.
                        dataList.clear();

                        dateSelectPosition = -1;
                        sessionSelectPosition = -1;
                        ticketTypeSelectPosition = -1;

                        dataList.addAll(entity.getData());

                        initSelect();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the lists and selection are left as they were before the
                        // request.
                        Log.i("accept", "accept: ");
                    }
                })
        );
    }

    private void setData() {
        // The adapter is refreshed first, then selecting the preselected date cascades through
        // session and ticket type down to the button state.
        dateAdapter.notifyDataSetChanged();
        changeSelectDate(dateSelectPosition);
    }

    private void changeSelectDate(int position) {
        // Before switching dates, the previously selected session entity is unmarked and the
        // session highlight cleared; -1 means there is nothing to clear.
        if (selectSessionList != null && sessionSelectPosition != -1) {
            if (selectSessionList.size() > 0) {
                selectSessionList.get(sessionSelectPosition).setSelect(false);
                sessionAdapter.setSelectPosition(-1);
            }
        }

        dateSelectPosition = position;

        dateAdapter.setSelectPosition(dateSelectPosition);

        // Only when the new date has sessions are the session and type rows rebuilt below.
        selectSessionList = dateAdapter.getData().get(dateSelectPosition).getSessions();

        if (selectSessionList != null && selectSessionList.size() > 0) {

            if (sessionAdapter == null) {
                sessionAdapter = new TicketSessionAdapter(selectSessionList);
                sessionAdapter.bindToRecyclerView(sessionRv);
                sessionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        changeSession(position);
                    }
                });
            } else {
                sessionAdapter.setNewData(selectSessionList);
            }

            // Picks the first session that is not sold out, falling back to 0; for example
            // sessions [sold out, open, open] give 1, and all sold out gives 0.
            sessionSelectPosition = -1;

            for (int i = 0; i < selectSessionList.size(); i++) {
                if (!selectSessionList.get(i).isIs_sell_out()) {
                    sessionSelectPosition = i;
                    break;
                }
            }

            if (sessionSelectPosition == -1) {
                sessionSelectPosition = 0;
            }

            changeSession(sessionSelectPosition);
        }
    }

    private void changeSession(int position) {
        // Same clearing as in changeSelectDate, one level down; the type adapter may not exist yet
        // if no session so far had types.
        if (selectTypeList != null && ticketTypeSelectPosition != -1) {
            if (selectTypeList.size() > 0) {
                selectTypeList.get(ticketTypeSelectPosition).setSelect(false);
                if (ticketTypeAdapter != null) {
                    ticketTypeAdapter.setSelectPosition(-1);
                }
            }
        }

        sessionSelectPosition = position;

        sessionAdapter.setSelectPosition(sessionSelectPosition);

        selectTypeList = sessionAdapter.getData().get(sessionSelectPosition).getList();

        // Reset so the loop below finds the first type that is not sold out, and so it stays -1
        // when the session has no types.
        ticketTypeSelectPosition = -1;

        if (selectTypeList != null && selectTypeList.size() > 0) {
            if (ticketTypeAdapter == null) {
                ticketTypeAdapter = new TicketTypeAdapter(selectTypeList);
                ticketTypeAdapter.bindToRecyclerView(ticketTypeRv);
                ticketTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        changeTicketType(position);
                    }
                });
            } else {
                ticketTypeAdapter.setNewData(selectTypeList);
            }

            // Example: types [sold out, sold out, open] select index 2; if all are sold out the
            // fallback selects 0 and checkTicket then reports SOLD_OUT.
            for (int i = 0; i < selectTypeList.size(); i++) {
                if (!selectTypeList.get(i).isIs_sell_out()) {
                    ticketTypeSelectPosition = i;
                    break;
                }
            }

            if (ticketTypeSelectPosition == -1) {
                ticketTypeSelectPosition = 0;
            }

            changeTicketType(ticketTypeSelectPosition);

        } else {
            // With no ticket types the position stays -1, which makes initDialogTicketBtn skip the
            // tips lookup.
            initDialogTicketBtn(NO_TICKET);
        }
    }

    private void changeTicketType(int position) {
        ticketTypeSelectPosition = position;

        // The check is asynchronous, so the highlight below updates at once while prices and
        // button state change only when the response arrives.
        checkTicket();

        ticketTypeAdapter.setSelectPosition(ticketTypeSelectPosition);
    }

    private void checkTicket() {
        if (selectTypeList != null && selectTypeList.size() > 0) {
            // Asks the server about the chosen type id for the current user; the response carries
            // remaining count, per-user limit settings, purchased count, sale start time in
            // seconds and whether sale has started.
            rxManager.add(HttpRetrofit.getPrefixServer()
                    .postCheckTicket(new CheckTicketBody(selectTypeList.get(ticketTypeSelectPosition).get_id(), UserInfoUtils.getUserToken()))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity<TicketNumberEntity>>() {
                        @Override
                        public void accept(BaseEntity<TicketNumberEntity> entity) {
                            PayTicketTypeEntity entity2 = selectTypeList.get(ticketTypeSelectPosition);
                            // The fresh remaining count is written into the entity, which is the
                            // bound addTicketNumber and confirmCheck read.
                            entity2.setCount(entity.getData().getCount());

                            isOpenPersonBuyLimit = entity.getData().isIs_open_person_buy_limit();

                            if (!entity2.isIs_sell_out()) {
                                ticketPriceTv.setText(entity2.getTicketPrice() + "");
                                ticketCount = entity2.getCount();
                                personMaxCount = entity.getData().getPerson_maxcount();
                                purchasedCount = entity.getData().getPurchased_count();
                                orderTime = entity.getData().getOrder_time() * 1000L;
                                isStartSale = entity.getData().isIs_start_sale();

                                // Not started gives COMING_SONG; started with the limit on, a
                                // non-zero cap and nothing left gives UPPER_LIMIT; otherwise
                                // ON_SALE. Example: cap 4, purchased 4 gives 0 left and
                                // UPPER_LIMIT; cap 4, purchased 1 gives ON_SALE.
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
                                // A sold-out type still shows its unit price, but the count and
                                // cap fields above are not refreshed.
                                ticketPriceTv.setText(entity2.getTicketPrice() + "");
                                initDialogTicketBtn(SOLD_OUT);
                            }

                            // The limit label depends only on the limit flag, so it also shows for
                            // sold-out types and for a cap of 0.
                            if (isOpenPersonBuyLimit) {
                                ticketRemainingTv.setVisibility(View.VISIBLE);
                                ticketRemainingTv.setText("每用户限购 " + personMaxCount + " 张");
                            } else {
                                ticketRemainingTv.setVisibility(View.GONE);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        // Errors are ignored; the previous price and button state stay on screen.
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    }));
        } else {
            // Reached when the session's type list is null or empty.
            initDialogTicketBtn(NO_TICKET);
        }
    }


    private void initDialogTicketBtn(int status) {

        // no ticket type is selected when the session has no ticket types
        if (ticketTypeSelectPosition != -1 && !TextUtils.isEmpty(dataList.get(dateSelectPosition).getSessions().get(sessionSelectPosition).getList().get(ticketTypeSelectPosition).getTips_value())) {
            ticketPriceRemaining.setVisibility(View.VISIBLE);
            ticketPriceRemaining.setText(dataList.get(dateSelectPosition).getSessions().get(sessionSelectPosition).getList().get(ticketTypeSelectPosition).getTips_value() + "");
        } else {
            ticketPriceRemaining.setVisibility(View.GONE);
        }

        // Width and text size are reset to the defaults on every call because only COMING_SONG
        // narrows them; without the reset the narrow button would persist after switching to
        // another type.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialogTicketBtn.getLayoutParams();
        layoutParams.width = BaseUtils.dp2px(mContext, 174);

        dialogTicketBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        switch (status) {
            case ON_SALE:
                // An on-sale type starts at a count of 1, and the price text keeps the unit price
                // set in checkTicket, which equals the total for one ticket.
                ticketNumberEt.setText("1");

                dialogTicketBtn.setText("确认购票");
                dialogTicketBtn.setEnabled(true);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
                dialogTicketBtn.setTextColor(Color.parseColor("#FFFFFFFF"));

                ticketPriceTv.setTextColor(Color.parseColor("#ff4747"));
                ticketPriceTitle.setTextColor(Color.parseColor("#FF4747"));

                setCountButtonStatus(1);
                break;
            case COMING_SONG:
                layoutParams.width = BaseUtils.dp2px(mContext, 116);
                ticketNumberEt.setText("0");

                // Two-line label with the formatted sale start; the disabled background colour is
                // set too, so the disabled button keeps the same colour.
                dialogTicketBtn.setText(TimeUtils.longToString(orderTime, "MM月dd日 HH:mm") + "\n即将开售");
                dialogTicketBtn.setEnabled(false);
                dialogTicketBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#FFBF00"));
                dialogTicketBtn.getHelper().setBackgroundColorUnable(Color.parseColor("#FFBF00"));
                dialogTicketBtn.setTextColor(Color.parseColor("#ffffff"));

                ticketPriceTv.setTextColor(Color.parseColor("#FF4747"));
                ticketPriceTitle.setTextColor(Color.parseColor("#FF4747"));

                setCountButtonStatus(0);
                break;
            case SOLD_OUT:
                ticketNumberEt.setText("0");
                dialogTicketBtn.setText("已售罄");
                dialogTicketBtn.setEnabled(false);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#F5F5F9"));
                dialogTicketBtn.setTextColor(Color.parseColor("#9898AB"));

                ticketPriceTv.setTextColor(Color.parseColor("#363636"));
                ticketPriceTitle.setTextColor(Color.parseColor("#363636"));

                setCountButtonStatus(0);
                break;
            case UPPER_LIMIT:
                ticketNumberEt.setText("0");
                dialogTicketBtn.setText("已到购买上限");
                dialogTicketBtn.setEnabled(false);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#F5F5F9"));
                dialogTicketBtn.setTextColor(Color.parseColor("#9898AB"));

                ticketPriceTv.setTextColor(Color.parseColor("#363636"));

                setCountButtonStatus(0);
                break;
            case NO_TICKET:

                ticketNumberEt.setText("0");
                // NO_TICKET also zeroes the price and hides the limit label, because checkTicket
                // does not run for an empty session.
                ticketPriceTv.setText("0");
                ticketRemainingTv.setVisibility(View.GONE);

                dialogTicketBtn.setText("已售罄");
                dialogTicketBtn.setEnabled(false);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#F5F5F9"));
                dialogTicketBtn.setTextColor(Color.parseColor("#9898AB"));

                ticketPriceTv.setTextColor(Color.parseColor("#363636"));

                setCountButtonStatus(0);

                break;
        }

        // The params are written back so the width chosen above takes effect.
        dialogTicketBtn.setLayoutParams(layoutParams);
    }

    private void confirmCheck() {
        // Repeats the same server check just before paying, so the decision uses current stock and
        // purchase counts rather than those from checkTicket.
        rxManager.add(HttpRetrofit.getPrefixServer()
                .postCheckTicket(new CheckTicketBody(selectTypeList.get(ticketTypeSelectPosition).get_id(), UserInfoUtils.getUserToken()))
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<TicketNumberEntity>>() {
                    @Override
                    public void accept(BaseEntity<TicketNumberEntity> entity) {
                        // A result of 1 means the check passed; any other value shows the server's
                        // error text.
                        if (entity.getResult() == 1) {
                            // The chosen count is read back from the counter text, the only place
                            // it is kept.
                            int currentTicketNumber = Integer.parseInt(ticketNumberEt.getText().toString());

                            if (currentTicketNumber > entity.getData().getCount()) {
                                BaseUtils.toastErrorShow(mContext, "余票不足");
                            } else {
                                // The per-user cap applies only when the limit is on and the cap
                                // is non-zero; example: cap 4, purchased 2, count 3 gives 3 > 2
                                // and the toast.
                                if (currentTicketNumber > entity.getData().getPerson_maxcount() - entity.getData().getPurchased_count() && entity.getData().isIs_open_person_buy_limit() && entity.getData().getPerson_maxcount() != 0) {
                                    BaseUtils.toastErrorShow(mContext, "每人最多可购" + entity.getData().getPerson_maxcount() + "张哦~");
                                } else {

                                    PayTicketTypeEntity payTicketTypeEntity = selectTypeList.get(ticketTypeSelectPosition);
                                    // The chosen count is stored on the type entity, which travels
                                    // in the bundle to TicketPayActivity.
                                    payTicketTypeEntity.setSelectCount(Integer.parseInt(ticketNumberEt.getText().toString()));

                                    ((BaseActivity) mContext).startActivityForResult(TicketPayActivity.class, TicketPayActivity.getTicketPayOrderBundle(2, selectTypeList.get(ticketTypeSelectPosition).getShopId(), payTicketTypeEntity, selectTypeList.get(ticketTypeSelectPosition).getShop_name(), "你正在以下现场下单", activityId), 0);
                                }
                            }
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                        // Restored after every response, and in the error callback below, so date
                        // clicks work again.
                        isConfirmCheck = true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        isConfirmCheck = true;
                    }
                })
        );

    }

    /**
     * The argument is the count now displayed. At 0 both buttons are disabled; above 0 both stay
     * enabled and the icons only signal a reached bound, since add and subtract enforce the bounds
     * themselves.
     */
    private void setCountButtonStatus(int ticketNumber) {
        if (ticketNumber > 0) {

            ticketNumberEt.setTextColor(Color.parseColor("#363636"));

            // At a count of 1 the minus icon looks unavailable, but the click still reaches
            // subtractTicketNumber, which keeps the count at 1.
            if (ticketNumber > 1) {
                ticketNumberSubtractBtn.setImageResource(cn.zenrorio.dudumusic.R.drawable.icon_ticket_reduce);
                ticketNumberSubtractBtn.setEnabled(true);
            } else {
                ticketNumberSubtractBtn.setImageResource(cn.zenrorio.dudumusic.R.drawable.icon_ticket_reduce_unable);
                ticketNumberSubtractBtn.setEnabled(true);
            }

            // At or above the remaining stock the plus icon looks unavailable; otherwise the
            // per-user allowance decides below.
            if (ticketNumber >= ticketCount) {
                ticketNumberAddBtn.setImageResource(cn.zenrorio.dudumusic.R.drawable.icon_food_add_unable);
                ticketNumberAddBtn.setEnabled(true);
            } else {
                if (isOpenPersonBuyLimit) {
                    if (personMaxCount == 0) {
                        ticketNumberAddBtn.setImageResource(cn.zenrorio.dudumusic.R.drawable.icon_food_add);
                        ticketNumberAddBtn.setEnabled(true);
                    } else {
                        // Example: cap 4, purchased 1 leaves 3, so at a count of 3 the plus icon
                        // looks unavailable.
                        if (ticketNumber >= personMaxCount - purchasedCount) {
                            ticketNumberAddBtn.setImageResource(cn.zenrorio.dudumusic.R.drawable.icon_food_add_unable);
                            ticketNumberAddBtn.setEnabled(true);
                        } else {
                            ticketNumberAddBtn.setImageResource(cn.zenrorio.dudumusic.R.drawable.icon_food_add);
                            ticketNumberAddBtn.setEnabled(true);
                        }
                    }
                } else {
                    ticketNumberAddBtn.setImageResource(cn.zenrorio.dudumusic.R.drawable.icon_food_add);
                    ticketNumberAddBtn.setEnabled(true);
                }
            }

        } else {
            ticketNumberEt.setTextColor(Color.parseColor("#9898AB"));
            ticketNumberAddBtn.setImageResource(cn.zenrorio.dudumusic.R.drawable.icon_food_add_unable);
            ticketNumberSubtractBtn.setImageResource(cn.zenrorio.dudumusic.R.drawable.icon_ticket_reduce_unable);
            ticketNumberAddBtn.setEnabled(false);
            ticketNumberSubtractBtn.setEnabled(false);

        }
    }

    private void addTicketNumber() {
        // The counter text is always a whole number set by this class, so it parses.
        int currentTicketNumber = Integer.parseInt(ticketNumberEt.getText().toString());

        // With no ticket type selected, the button does nothing.
        if (ticketTypeSelectPosition != -1) {
            // The bound is the remaining count written into the entity by checkTicket.
            if (currentTicketNumber < selectTypeList.get(ticketTypeSelectPosition).getCount()) {

                if (isOpenPersonBuyLimit) {
                    if (personMaxCount == 0) {
                        currentTicketNumber++;
                        ticketNumberEt.setText(currentTicketNumber + "");
                        // The total is unit price times count, shown as a double; for example 80.0
                        // × 3 shows 240.0.
                        double ticketPrice = selectTypeList.get(ticketTypeSelectPosition).getTicketPrice() * currentTicketNumber;
                        ticketPriceTv.setText(ticketPrice + "");
                    } else {
                        // Example: cap 5, purchased 3 allows 2; from a count of 2 the click shows
                        // the cap toast instead.
                        if (currentTicketNumber < personMaxCount - purchasedCount) {
                            currentTicketNumber++;
                            ticketNumberEt.setText(currentTicketNumber + "");
                            double ticketPrice = selectTypeList.get(ticketTypeSelectPosition).getTicketPrice() * currentTicketNumber;
                            ticketPriceTv.setText(ticketPrice + "");
                        } else {
                            BaseUtils.toastErrorShow(mContext, "每人最多可购" + personMaxCount + "张哦~");
                        }
                    }
                } else {
                    currentTicketNumber++;
                    ticketNumberEt.setText(currentTicketNumber + "");
                    double ticketPrice = selectTypeList.get(ticketTypeSelectPosition).getTicketPrice() * currentTicketNumber;
                    ticketPriceTv.setText(ticketPrice + "");
                }


            } else {
                BaseUtils.toastErrorShow(mContext, "余票不足");
            }

            // Runs even when the count did not change, so the icons match the count after a
            // refused click.
            setCountButtonStatus(currentTicketNumber);
        }
    }

    private void subtractTicketNumber() {
        int currentTicketNumber = Integer.parseInt(ticketNumberEt.getText().toString());

        if (ticketTypeSelectPosition != -1) {

            // The count never drops below 1 here; at 1 the click only refreshes the buttons.
            if (currentTicketNumber > 1) {
                currentTicketNumber--;
                ticketNumberEt.setText(currentTicketNumber + "");
                double ticketPrice = selectTypeList.get(ticketTypeSelectPosition).getTicketPrice() * currentTicketNumber;
                ticketPriceTv.setText(ticketPrice + "");
            }

            setCountButtonStatus(currentTicketNumber);
        }
    }

    // preselects the first ticket type that is not sold out, otherwise the first one
    private void initSelect() {
        // On a match, the date, session and type entities are marked selected, the three positions
        // are set, and setData cascades from there.
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getSessions().size(); j++) {
                for (int k = 0; k < dataList.get(i).getSessions().get(j).getList().size(); k++) {
                    if (!dataList.get(i).getSessions().get(j).getList().get(k).isIs_sell_out()) {
                        dateSelectPosition = i;
                        sessionSelectPosition = j;
                        ticketTypeSelectPosition = k;
                        dataList.get(i).setSelect(true);
                        dataList.get(i).getSessions().get(j).setSelect(true);
                        dataList.get(i).getSessions().get(j).getList().get(k).setSelect(true);

                        setData();
                        return;
                    }
                }
            }
        }

        // Reached only when every ticket type is sold out; getTicketInfo left all positions at -1,
        // so they become 0, 0, 0, which needs at least one date with one session with one type.
        if (dateSelectPosition == -1) {
            dateSelectPosition = 0;
        }

        if (sessionSelectPosition == -1) {
            sessionSelectPosition = 0;

            dataList.get(dateSelectPosition).getSessions().get(sessionSelectPosition).setSelect(true);
        }

        if (ticketTypeSelectPosition == -1) {
            ticketTypeSelectPosition = 0;
            dataList.get(dateSelectPosition).getSessions().get(sessionSelectPosition).getList().get(ticketTypeSelectPosition).setSelect(true);
        }

        setData();
    }

    /**
     * Supplies the callback that the empty-area click uses to hide this panel.
     */
    public void setHide(FragmentHide fragmentHide) {
        this.fragmentHide = fragmentHide;
    }

    @Override
    public void onLazyLoad() {
        // The first load goes through the same request as the reload in onHiddenChanged.
        getTicketInfo();
    }
}
