/*
 * Shows an activity's ticket-buying panel: it loads the activity's shops, sessions and ticket
 * types from the server, lets the user pick one of each plus a quantity, and hands the choice to
 * TicketPayActivity. getTicketInfo fetches everything, processTicketData groups sessions by shop
 * id and ticket types by session id plus shop id, and initTypeData starts a cascade in which
 * changeSelectShop picks a session, changeSession picks a ticket type and changeTicketType asks
 * the server for that type's live count. That answer decides, through initDialogTicketBtn and
 * setCountButtonStatus, which of five button states is shown and how the plus and minus buttons
 * look. The selected positions, the current session and type lists and the limit figures from the
 * last check are shared fields read by the click handlers, so each cascade step must run before
 * the next. The data is loaded again whenever the fragment is un-hidden.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.payTicket.TicketSessionAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.payTicket.TicketShopAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.payTicket.TicketTypeAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.PayTicketInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PayTicketSessionsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PayTicketShopEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PayTicketTypeEntity;
import cn.zenrorio.dudumusic.aaNew.entity.TicketNumberEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CheckTicketBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.FragmentHide;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.TicketPayActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.RecyclerViewGridLayoutManager;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.c.c;

/**
 * Fills in the BaseTableFragment hooks; the session and ticket-type adapters are created the first
 * time they have data and reused after that.
 */
public class PayTicketFragment extends BaseTableFragment {
    /**
     * Closes the panel when the empty area is tapped; set through setHide and not null-checked
     * before use.
     */
    private FragmentHide fragmentHide;
    private String activityId;
    private TicketShopAdapter shopAdapter;
    private TicketSessionAdapter sessionAdapter;
    private TicketTypeAdapter ticketTypeAdapter;
    private List<PayTicketShopEntity> shopEntityList;
    /**
     * Sessions grouped by shop id, rebuilt on each load; changeSelectShop looks up the selected
     * shop's list here.
     */
    private HashMap<String, List<PayTicketSessionsEntity>> sessionsHashMap;
    /**
     * Ticket types keyed by session id followed by shop id as one concatenated string, e.g.
     * session "s1" and shop "a" give "s1a"; processTicketData and changeSession must build the key
     * the same way or lookups miss.
     */
    private HashMap<String, List<PayTicketTypeEntity>> typeHashMap;

    /**
     * -1 means nothing selected; getTicketInfo resets all three to -1 before a reload and the
     * cascade sets each to a real index, falling back to 0 when every entry is sold out.
     */
    private int shopSelectPosition = -1;
    private int sessionSelectPosition = -1;
    private int ticketTypeSelectPosition = -1;

    private RecyclerView shopRv, sessionRv, ticketTypeRv;
    private RTextView ticketPriceTv, dialogTicketBtn;
    /**
     * One decoration instance is shared by all three grids.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    private CustomTextView ticketRemainingTv, ticketNumberEt, ticketTypeTitle;
    private AppCompatImageView ticketNumberAddBtn, ticketNumberSubtractBtn;
    private LinearLayout ticketNumberLayout;
    private RelativeLayout dialogBookingRl, emptyLayout;

    /**
     * Remaining tickets for the selected type from the last check; setCountButtonStatus compares
     * the current quantity against it.
     */
    private int ticketCount;//余票张数
    private List<PayTicketSessionsEntity> selectSessionList;//当前选择的场次list
    private List<PayTicketTypeEntity> selectTypeList;//当前选择的票种list
    /**
     * Cleared when the confirm button is tapped and set again when the check request returns, on
     * success or failure; while false, shop taps are ignored.
     */
    private boolean isConfirmCheck = true;//是否可以进行点击检票
    private boolean isOpenPersonBuyLimit = false;//是否开启限购逻辑
    /**
     * A value of 0 is treated as no per-person cap wherever the limit is checked.
     */
    private int personMaxCount;//每人可购买最大张数
    private int purchasedCount;//用户已购买张数
    /**
     * The server value scaled by 1000 in checkTicket; used only for the coming-soon button label.
     */
    private long orderTime;//下次开售时间的时间戳
    private boolean isStartSale;//是否已经开始售票
    private View ticketTypeLine;


    /**
     * States passed to initDialogTicketBtn; the values match the numbers in its doc comment.
     */
    private final int COMING_SONG = 0;//即将开始售票
    private final int ON_SALE = 1;//立即购票
    private final int SOLD_OUT = 2;//锁票
    private final int UPPER_LIMIT = 3;//已到购买上限
    private final int NO_TICKET = 4;//没有票种

    @Override
    protected int getLayout() {
        return R.layout.fragment_pay_ticket;
    }

    @Override
    protected void initData() {
        // The fragment's arguments must carry an activityId; it is sent with every info request
        // and passed on to TicketPayActivity.
        activityId = getArguments().getString("activityId");
        shopEntityList = new ArrayList<>();
        sessionsHashMap = new HashMap<>();
        typeHashMap = new HashMap<>();

        shopAdapter = new TicketShopAdapter(shopEntityList);//门店列表

        // These RecyclerViews are the ones looked up in findViewById, which must already have run
        // for these calls to have a target.
        shopRv.setLayoutManager(new RecyclerViewGridLayoutManager(mContext, 2));//门店布局管理器
        sessionRv.setLayoutManager(new RecyclerViewGridLayoutManager(mContext, 2));//场次布局管理器
        ticketTypeRv.setLayoutManager(new RecyclerViewGridLayoutManager(mContext, 2));//票种布局管理器

        //设置间距
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                //判断是否是左列
                if (((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() % 2 == 0) {
                    outRect.left = BaseUtils.dp2px(mContext, 16);
                } else {
                    outRect.left = BaseUtils.dp2px(mContext, 7);
                    outRect.right = BaseUtils.dp2px(mContext, 16);
                }
                outRect.top = BaseUtils.dp2px(mContext, 8);
            }
        };
        //设置效果
        shopRv.addItemDecoration(itemDecoration);
        sessionRv.addItemDecoration(itemDecoration);
        ticketTypeRv.addItemDecoration(itemDecoration);

        // Only the shop adapter is bound up front; shops are filled in later when getTicketInfo
        // returns.
        shopAdapter.bindToRecyclerView(shopRv);//门店列表
    }

    @Override
    protected void findViewById() {
        shopRv = mContentView.findViewById(R.id.shop_rv);//门店列表
        sessionRv = mContentView.findViewById(R.id.session_rv);//场次列表
        ticketTypeRv = mContentView.findViewById(R.id.ticket_type_rv);//票种列表
        ticketPriceTv = mContentView.findViewById(R.id.ticket_price_tv);//总金额
        ticketRemainingTv = mContentView.findViewById(R.id.ticket_remaining_tv);//每人限购
        ticketNumberSubtractBtn = mContentView.findViewById(R.id.ticket_number_subtract_btn);//票数减
        ticketNumberEt = mContentView.findViewById(R.id.ticket_number_et);//票数
        ticketNumberAddBtn = mContentView.findViewById(R.id.ticket_number_add_btn);//票数加

        ticketNumberLayout = mContentView.findViewById(R.id.ticket_number_layout);//票数布局

        dialogBookingRl = mContentView.findViewById(R.id.dialog_booking_rl);//订座layout
        dialogTicketBtn = mContentView.findViewById(R.id.dialog_ticket_btn);//出票按钮

        emptyLayout = mContentView.findViewById(R.id.empty_layout);

        ticketTypeTitle = mContentView.findViewById(R.id.ticket_type_title);//票种标题
        ticketTypeLine = mContentView.findViewById(R.id.ticket_type_line);//票种分割线
    }

    @Override
    protected void setListener() {
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throws if setHide was not called first, since fragmentHide starts null.
                fragmentHide.hide();
            }
        });

        //切换门店
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Shop switching is blocked while a confirm check is in flight, because
                // confirmCheck reads shopSelectPosition when its answer arrives to build the order
                // bundle.
                if (isConfirmCheck) {
                    changeSelectShop(position);
                }
            }
        });

        //点击票数加
        ticketNumberAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTicketNumber();
            }
        });

        //点击票数减
        ticketNumberSubtractBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subtractTicketNumber();
            }
        });

        //出票按钮
        dialogTicketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before the request starts so shop taps are ignored until confirmCheck's
                // handlers restore it.
                isConfirmCheck = false;
                confirmCheck();
            }
        });

    }

    @Override
    protected String getTCAgentName() {
        return "购票弹窗";
    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void onLazyLoad() {
        // First load; onHiddenChanged runs the same load again later.
        getTicketInfo();
    }


    @Override
    public void processLogic() {

    }


    @Override
    public void isGoneToUser(boolean isGone) {

    }


    /**
     * 获取线下票务信息
     */
    private void getTicketInfo() {
        rxManager.add(HttpRetrofit.getPrefixServer().getPayTicketInfo(activityId)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<PayTicketInfoEntity>>() {
                    @Override
                    public void call(BaseEntity<PayTicketInfoEntity> payTicketInfoEntityBaseEntity) {
                        // Positions are reset before the new list goes in, so changeSelectShop and
                        // changeSession do not try to clear a selection flag at an index taken
                        // from the previous data.
                        shopEntityList.clear();
                        shopSelectPosition = -1;
                        sessionSelectPosition = -1;
                        ticketTypeSelectPosition = -1;
                        shopEntityList.addAll(payTicketInfoEntityBaseEntity.getData().getShops());
                        processTicketData(payTicketInfoEntityBaseEntity.getData());
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    /**
     * 将数据转化成门店 场次 票种
     */
    private void processTicketData(PayTicketInfoEntity data) {
        // Both maps are rebuilt from scratch on each load, so entries for shops or sessions that
        // no longer come back are not kept.
        sessionsHashMap.clear();
        typeHashMap.clear();
        //设置场次
        for (PayTicketSessionsEntity sessionsEntity : data.getSessions()) {
            // Groups sessions by shop id, keeping server order within each shop; a shop with no
            // sessions gets no entry and later reads as null.
            if (sessionsHashMap.get(sessionsEntity.getShopid()) == null) {
                List<PayTicketSessionsEntity> list = new ArrayList<>();
                list.add(sessionsEntity);
                sessionsHashMap.put(sessionsEntity.getShopid(), list);
            } else {
                sessionsHashMap.get(sessionsEntity.getShopid()).add(sessionsEntity);
            }
        }

        //设置票种
        for (PayTicketTypeEntity typeEntity : data.getList()) {
            // Composite key: the same session id can appear under several shops, so the shop id is
            // appended to tell them apart.
            String key = typeEntity.getSessionId() + typeEntity.getShopId();
            if (typeHashMap.get(key) == null) {
                List<PayTicketTypeEntity> list = new ArrayList<>();
                list.add(typeEntity);
                typeHashMap.put(key, list);
            } else {
                typeHashMap.get(key).add(typeEntity);
            }
        }

        // The maps must be filled before the cascade starts, since every step reads from them.
        initTypeData();
    }

    /**
     * 展示门店 场次 票种数据
     */
    private void initTypeData() {
        //选中第一个不为锁票的门店
        for (int i = 0; i < shopEntityList.size(); i++) {
            // Picks the first shop not flagged sold out and marks it selected; if all are sold
            // out, shop 0 is used without setting its flag.
            if (!shopEntityList.get(i).isIs_sell_out()) {
                shopSelectPosition = i;
                shopEntityList.get(i).setSelect(true);
                break;
            }
        }
        if (shopSelectPosition == -1) {
            shopSelectPosition = 0;
        }
        changeSelectShop(shopSelectPosition);
    }

    /**
     * 更换当前门店
     *
     * @param position
     */
    private void changeSelectShop(final int position) {
        // Clears the selection flag on the session chosen in the previous shop's list before that
        // list is replaced.
        if (selectSessionList != null && sessionSelectPosition != -1 && selectSessionList.size() > 0) {
            selectSessionList.get(sessionSelectPosition).setSelect(false);
            sessionAdapter.setSelectPosition(-1);
        }
        shopSelectPosition = position;
        shopAdapter.setSelectPosition(shopSelectPosition);
        selectSessionList = sessionsHashMap.get(shopEntityList.get(shopSelectPosition).getId());
        // A shop with no sessions stops here, before the session list is rebound, so the session
        // and ticket-type areas keep what they last showed.
        if (selectSessionList == null || selectSessionList.size() <= 0) {
            return;
        }
        // The adapter is created once with the first list; later shops only swap its data.
        if (sessionAdapter == null) {
            sessionAdapter = new TicketSessionAdapter(selectSessionList);
            sessionAdapter.bindToRecyclerView(sessionRv);//场次列表
            sessionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    changeSession(position);
                }
            });
        } else {
            sessionAdapter.setNewData(selectSessionList);
        }

        //选中第一个不为锁票的场次
        sessionSelectPosition = -1;
        // First session not sold out wins, e.g. [sold out, open, open] gives 1; if all are sold
        // out, index 0 is used.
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

    /**
     * 更换场次
     */
    private void changeSession(int position) {
        // Clears the selection flag on the type chosen under the previous session before the list
        // changes.
        if (selectTypeList != null && ticketTypeSelectPosition != -1 && selectTypeList.size() > 0) {
            selectTypeList.get(ticketTypeSelectPosition).setSelect(false);
            ticketTypeAdapter.setSelectPosition(-1);
        }
        sessionSelectPosition = position;
        sessionAdapter.setSelectPosition(sessionSelectPosition);
        PayTicketSessionsEntity sessionEntity = selectSessionList.get(sessionSelectPosition);
        // The key must match the format built in processTicketData.
        selectTypeList = typeHashMap.get(sessionEntity.getId() + sessionEntity.getShopid());
        ticketTypeSelectPosition = -1;
        // No ticket types for this session: show the no-ticket state and hide the type title,
        // divider and grid.
        if (selectTypeList == null || selectTypeList.size() <= 0) {
            initDialogTicketBtn(NO_TICKET);
            ticketTypeTitle.setVisibility(View.GONE);
            ticketTypeLine.setVisibility(View.GONE);
            ticketTypeRv.setVisibility(View.GONE);
            return;
        }
        ticketTypeTitle.setVisibility(View.VISIBLE);
        ticketTypeLine.setVisibility(View.VISIBLE);
        ticketTypeRv.setVisibility(View.VISIBLE);
        if (ticketTypeAdapter == null) {
            ticketTypeAdapter = new TicketTypeAdapter(selectTypeList);
            ticketTypeAdapter.bindToRecyclerView(ticketTypeRv);//票种列表
            ticketTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    changeTicketType(position);
                }
            });
        } else {
            ticketTypeAdapter.setNewData(selectTypeList);
        }

        // Same rule as for sessions: first type not sold out, otherwise index 0.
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
    }

    /**
     * 更换当前票种
     *
     * @param position
     */
    private void changeTicketType(int position) {
        ticketTypeSelectPosition = position;
        // checkTicket only starts a request; the button state changes later when it returns, while
        // the grid highlight moves right away.
        checkTicket();
        ticketTypeAdapter.setSelectPosition(ticketTypeSelectPosition);
    }

    /**
     * 检票更新弹框剩余票数
     */
    private void checkTicket() {
        // Same empty handling as changeSession, for when this runs with no types.
        if (selectTypeList == null || selectTypeList.size() <= 0) {
            initDialogTicketBtn(NO_TICKET);
            ticketTypeTitle.setVisibility(View.GONE);
            ticketTypeLine.setVisibility(View.GONE);
            ticketTypeRv.setVisibility(View.GONE);
            return;
        }
        ticketTypeTitle.setVisibility(View.VISIBLE);
        ticketTypeLine.setVisibility(View.VISIBLE);
        ticketTypeRv.setVisibility(View.VISIBLE);

        // Asks the server for the selected type's current count and limits, using its id and the
        // user's token; the answer is applied to whatever ticketTypeSelectPosition holds when it
        // arrives.
        rxManager.add(HttpRetrofit.getPrefixServer().postCheckTicket(new CheckTicketBody(selectTypeList.get(ticketTypeSelectPosition).get_id(), UserInfoUtils.getUserToken(mContext)))
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<TicketNumberEntity>>() {
                    @Override
                    public void call(BaseEntity<TicketNumberEntity> ticketNumberEntityBaseEntity) {
                        PayTicketTypeEntity payTicketTypeEntity = selectTypeList.get(ticketTypeSelectPosition);
                        // The fresh count is stored on the entity, so addTicketNumber checks
                        // against it.
                        payTicketTypeEntity.setCount(ticketNumberEntityBaseEntity.getData().getCount());
                        isOpenPersonBuyLimit = ticketNumberEntityBaseEntity.getData().isIs_open_person_buy_limit();

                        if (!payTicketTypeEntity.isIs_sell_out()) {

                            ticketPriceTv.setText("¥ " + payTicketTypeEntity.getTicketPrice());
                            ticketCount = payTicketTypeEntity.getCount();
                            personMaxCount = ticketNumberEntityBaseEntity.getData().getPerson_maxcount();
                            purchasedCount = ticketNumberEntityBaseEntity.getData().getPurchased_count();
                            // The 1000L factor makes the product a long, so a large server value
                            // cannot overflow int; e.g. 90 becomes 90000.
                            orderTime = ticketNumberEntityBaseEntity.getData().getOrder_time() * 1000L;
                            isStartSale = ticketNumberEntityBaseEntity.getData().isIs_start_sale();
                            // Example: limit on, max 5, purchased 5 leaves 0, giving UPPER_LIMIT;
                            // purchased 3 leaves 2, giving ON_SALE; max 0 always gives ON_SALE.
                            // Before sale starts, COMING_SONG wins regardless of limits.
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
                            ticketPriceTv.setText("¥ " + payTicketTypeEntity.getTicketPrice());
                            initDialogTicketBtn(SOLD_OUT);
                        }

                        // The limit line follows the flag alone, even when the max is 0 or the
                        // type is sold out.
                        if (isOpenPersonBuyLimit) {
                            ticketRemainingTv.setVisibility(View.VISIBLE);
                            ticketRemainingTv.setText("每用户限购 " + personMaxCount + " 张");
                        } else {
                            ticketRemainingTv.setVisibility(View.GONE);
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    /**
     * 确认检票
     */
    private void confirmCheck() {
        // Re-checks the count right before buying instead of reusing the figures from checkTicket.
        rxManager.add(HttpRetrofit.getPrefixServer().postCheckTicket(new CheckTicketBody(selectTypeList.get(ticketTypeSelectPosition).get_id(), UserInfoUtils.getUserToken(mContext)))
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<TicketNumberEntity>>() {
                    @Override
                    public void call(BaseEntity<TicketNumberEntity> ticketNumberEntityBaseEntity) {
                        // A result of 1 is treated as success; anything else shows the server's
                        // error text.
                        if (ticketNumberEntityBaseEntity.getResult() == 1) {
                            int totalCount = Integer.parseInt(ticketNumberEt.getText().toString());
                            // Example: quantity 3 with a remaining count of 2 shows the
                            // not-enough-tickets toast.
                            if (totalCount > ticketNumberEntityBaseEntity.getData().getCount()) {
                                BaseUtils.toastErrorShow(mContext, "余票不足");
                            } else {
                                // All three must hold: limit on, max not 0, and quantity above the
                                // allowance; e.g. max 4, purchased 2, quantity 3 gives 3 > 2 and
                                // shows the limit toast.
                                if (totalCount > ticketNumberEntityBaseEntity.getData().getPerson_maxcount() - ticketNumberEntityBaseEntity.getData().getPurchased_count() && ticketNumberEntityBaseEntity.getData().isIs_open_person_buy_limit() && ticketNumberEntityBaseEntity.getData().getPerson_maxcount() != 0) {
                                    BaseUtils.toastErrorShow(mContext, "每人最多可购" + ticketNumberEntityBaseEntity.getData().getPerson_maxcount() + "张哦~");
                                } else {
                                    //余票充足，可以跳转购票
                                    PayTicketTypeEntity ticketType = selectTypeList.get(ticketTypeSelectPosition);
                                    // The chosen quantity is stored on the entity that goes into
                                    // the order bundle along with the selected shop's id and name.
                                    ticketType.setSelectCount(Integer.parseInt(ticketNumberEt.getText().toString()));
                                    ((BaseNewActivity) mContext).startActivityForResult(TicketPayActivity.class
                                            , TicketPayActivity.getTicketPayOrderBundle(2
                                                    , shopEntityList.get(shopSelectPosition).getId()
                                                    , ticketType
                                                    , shopEntityList.get(shopSelectPosition).getShop_name()
                                                    , "你正在以下现场下单"
                                                    , activityId)
                                            , 0);
                                }
                            }
                        } else {
                            BaseUtils.toastErrorShow(mContext, ticketNumberEntityBaseEntity.getError());
                        }

                        // Restored on every outcome, including the failure handler below, so shop
                        // switching resumes.
                        isConfirmCheck = true;
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isConfirmCheck = true;
                    }
                }));
    }

    /**
     * @param state 0:即将开售 1：立即购票 2：锁票 :3已到达购买上限 4：没有票种
     */
    private void initDialogTicketBtn(int state) {
        // ON_SALE resets the quantity to 1 and enables the confirm button; every other state sets
        // the quantity to 0, disables the confirm button and greys out the counters through
        // setCountButtonStatus(0).
        switch (state) {
            case ON_SALE:
                ticketNumberEt.setText("1");
                dialogTicketBtn.setText("确认购票");
                dialogTicketBtn.setEnabled(true);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
                dialogTicketBtn.setTextColor(Color.parseColor("#FFFFFFFF"));
                ticketPriceTv.setTextColor(Color.parseColor("#ff4747"));
                setCountButtonStatus(1);
                break;
            case COMING_SONG:
                ticketNumberEt.setText("0");
                // The label uses orderTime from the latest check.
                dialogTicketBtn.setText(TimeUtils.longToString(orderTime, "MM月dd日 HH:mm") + "｜即将开售");
                dialogTicketBtn.setEnabled(false);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#ffcc02"));
                dialogTicketBtn.setTextColor(Color.parseColor("#ffffff"));
                ticketPriceTv.setTextColor(Color.parseColor("#adadad"));
                setCountButtonStatus(0);
                break;
            case SOLD_OUT:
                ticketNumberEt.setText("0");
                dialogTicketBtn.setText("已售罄");
                dialogTicketBtn.setEnabled(false);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#f5f5f5"));
                dialogTicketBtn.setTextColor(Color.parseColor("#adadad"));
                ticketPriceTv.setTextColor(Color.parseColor("#adadad"));
                setCountButtonStatus(0);
                break;
            case UPPER_LIMIT:
                ticketNumberEt.setText("0");
                dialogTicketBtn.setText("已到购买上限");
                dialogTicketBtn.setEnabled(false);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#f5f5f5"));
                dialogTicketBtn.setTextColor(Color.parseColor("#adadad"));
                ticketPriceTv.setTextColor(Color.parseColor("#adadad"));
                setCountButtonStatus(0);
                break;
            // Unlike SOLD_OUT, this also zeroes the price text and hides the limit line, since no
            // type is selected to price.
            case NO_TICKET:
                ticketNumberEt.setText("0");
                ticketPriceTv.setText("¥ 0");
                ticketRemainingTv.setVisibility(View.GONE);
                dialogTicketBtn.setText("已售罄");
                dialogTicketBtn.setEnabled(false);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#f5f5f5"));
                dialogTicketBtn.setTextColor(Color.parseColor("#adadad"));
                ticketPriceTv.setTextColor(Color.parseColor("#adadad"));
                setCountButtonStatus(0);
                break;
        }
    }

    /**
     * 设置加减按钮状态
     *
     * @param status 当前票数，0：不可用
     */
    private void setCountButtonStatus(int status) {
        // status is the current quantity. With status above 0 both buttons stay enabled in every
        // branch; only the icons change, and addTicketNumber and subtractTicketNumber enforce the
        // bounds. Minus shows the unable icon at 1. Plus shows it once the quantity reaches the
        // remaining count or, with a nonzero limit, the allowance; e.g. quantity 3, remaining 5,
        // max 4, purchased 1 gives allowance 3, so plus shows unable.
        if (status > 0) {
            ticketNumberEt.setTextColor(Color.parseColor("#33c3c2"));
            if (status > 1) {
                ticketNumberSubtractBtn.setImageResource(R.drawable.icon_ticket_reduce);
                ticketNumberSubtractBtn.setEnabled(true);
            } else {
                ticketNumberSubtractBtn.setImageResource(R.drawable.icon_ticket_reduce_unable);
                ticketNumberSubtractBtn.setEnabled(true);
            }

            if (status >= ticketCount) {
                ticketNumberAddBtn.setImageResource(R.drawable.icon_food_add_unable);
                ticketNumberAddBtn.setEnabled(true);
            } else {
                if (isOpenPersonBuyLimit) {
                    if (personMaxCount == 0) {
                        ticketNumberAddBtn.setImageResource(R.drawable.icon_food_add);
                        ticketNumberAddBtn.setEnabled(true);
                    } else {
                        if (status >= personMaxCount - purchasedCount) {
                            ticketNumberAddBtn.setImageResource(R.drawable.icon_food_add_unable);
                            ticketNumberAddBtn.setEnabled(true);
                        } else {
                            ticketNumberAddBtn.setImageResource(R.drawable.icon_food_add);
                            ticketNumberAddBtn.setEnabled(true);
                        }
                    }
                } else {
                    ticketNumberAddBtn.setImageResource(R.drawable.icon_food_add);
                    ticketNumberAddBtn.setEnabled(true);
                }
            }
        } else {
            // Status 0 greys the quantity and disables both counters.
            ticketNumberEt.setTextColor(Color.parseColor("#d6d6d6"));
            ticketNumberAddBtn.setImageResource(R.drawable.icon_food_add_invalid);
            ticketNumberSubtractBtn.setImageResource(R.drawable.icon_ticket_reduce_invalid);
            ticketNumberAddBtn.setEnabled(false);
            ticketNumberSubtractBtn.setEnabled(false);
        }
    }

    /**
     * 增加票数
     */
    private void addTicketNumber() {
        // This local is the displayed quantity and hides the field of the same name, which holds
        // remaining tickets.
        int ticketCount = Integer.parseInt(ticketNumberEt.getText().toString());
        // No type is selected yet, so there is no count or price to use.
        if (ticketTypeSelectPosition == -1) {
            return;
        }
        // Bounded by the count that checkTicket stored on the entity.
        if (ticketCount >= selectTypeList.get(ticketTypeSelectPosition).getCount()) {
            BaseUtils.toastErrorShow(mContext, "余票不足");
        } else {
            if (isOpenPersonBuyLimit) {
                if (personMaxCount == 0) {
                    ticketCount = ticketCount + 1;
                    ticketNumberEt.setText("" + ticketCount);
                    // Total is unit price times quantity as a double, e.g. 45.5 × 2 = 91.0, shown
                    // as "¥91.0".
                    double price = selectTypeList.get(ticketTypeSelectPosition).getTicketPrice() * ticketCount;
                    ticketPriceTv.setText("¥" + price);
                } else {
                    if (ticketCount >= personMaxCount - purchasedCount) {
                        BaseUtils.toastErrorShow(mContext, "每人最多可购" + personMaxCount + "张哦~");
                    } else {
                        ticketCount = ticketCount + 1;
                        ticketNumberEt.setText("" + ticketCount);
                        double price = selectTypeList.get(ticketTypeSelectPosition).getTicketPrice() * ticketCount;
                        ticketPriceTv.setText("¥" + price);
                    }
                }
            } else {
                ticketCount = ticketCount + 1;
                ticketNumberEt.setText("" + ticketCount);
                double price = selectTypeList.get(ticketTypeSelectPosition).getTicketPrice() * ticketCount;
                ticketPriceTv.setText("¥" + price);
            }
        }

        // Runs even when the quantity did not change, refreshing the icons for the current value.
        setCountButtonStatus(ticketCount);
    }

    /**
     * 减少票数
     */
    private void subtractTicketNumber() {
        int ticketCount = Integer.parseInt(ticketNumberEt.getText().toString());
        if (ticketTypeSelectPosition == -1) {
            return;
        }
        // The quantity never drops below 1 here; 0 appears only in non-sale states, where both
        // counters are disabled.
        if (ticketCount > 1) {
            ticketCount = ticketCount - 1;
            ticketNumberEt.setText("" + ticketCount);
            double price = selectTypeList.get(ticketTypeSelectPosition).getTicketPrice() * ticketCount;
            ticketPriceTv.setText("¥" + price);
        }
        setCountButtonStatus(ticketCount);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads everything whenever shown again, so counts and sale state reflect the server.
        if (!hidden) {
            getTicketInfo();
        }
    }

    /**
     * The host must call this before the empty area can be tapped.
     */
    public void setHide(FragmentHide hide) {
        fragmentHide = hide;
    }
}
