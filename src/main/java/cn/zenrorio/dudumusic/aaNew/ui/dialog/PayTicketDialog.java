/*
 * A bottom-sheet dialog that lets the user pick a shop, then a ticket type sold at that shop,
 * choose a quantity and hand the choice to TicketPayActivity. On setup it fetches all ticket types
 * for the activity in one request, then filters them by shop id into typeMap, so switching back to
 * a shop reuses its earlier list. Choosing a shop or type runs checkTicket, which re-queries live
 * stock and per-person limits and sets the price, remaining-count label, quantity controls and
 * confirm button to the on-sale, sold-out, not-yet-on-sale or limit-reached look. The plus and
 * minus buttons keep the quantity within that fetched stock and limit. Confirm repeats the stock
 * query before launching payment, and isConfirmCheck blocks selection changes while that query
 * runs.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.TicketInfoAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.TicketShopAdapter;
import cn.zenrorio.dudumusic.entity.RelatedShopsEntity;
import cn.zenrorio.dudumusic.entity.TicketNumberEntity;
import cn.zenrorio.dudumusic.aaNew.entity.TicketTypeInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CheckTicketBody;
import cn.zenrorio.dudumusic.http.rxManager.RxManager;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.ui.activity.TicketPayActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public class PayTicketDialog extends BottomBaseDialog {

    /**
     * Area around the sheet; tapping it dismisses the dialog, as set up in setUiBeforeShow.
     */
    private View emptyLayout;
    /**
     * 平台数据源
     */
    private List<RelatedShopsEntity> relatedShopsList;

    /**
     * Horizontal strip of shops, built in initShopLayout from relatedShopsList.
     */
    private RecyclerView shopRv;
    /**
     * Assigned in initShopLayout; the ticket-type fetch callback calls it, so that callback must
     * not run before initShopLayout has returned.
     */
    private TicketShopAdapter shopAdapter;


    /**
     * 服务器获取的所有票型数据
     */
    private List<TicketTypeInfoEntity> ticketTypeList;
    /**
     * 当前店铺的票型数据
     */
    private List<TicketTypeInfoEntity> selectTypeList;
    /**
     * 为了缓存数据，把已获取到的票型缓存
     */
    private HashMap<String, List<TicketTypeInfoEntity>> typeMap;

    /**
     * Two-column grid of the ticket types for the selected shop.
     */
    private RecyclerView ticketTypeRv;
    /**
     * Created lazily on the first initTicketTypeLayout call, then reused through setNewData when
     * the shop changes.
     */
    private TicketInfoAdapter ticketInfoAdapter;

    private RelativeLayout dialogBookingRl;
    /**
     * Shows the unit price after each stock check, and quantity times unit price after each plus
     * or minus press.
     */
    private CustomTextView ticketPriceTv;
    /**
     * Shown only when a checked type has 5 or fewer tickets left.
     */
    private CustomTextView ticketRemainingTv;

    private ImageView ticketNumberSubtractBtn;
    /**
     * Add, subtract and confirmCheck all read this text with Integer.parseInt, so it must always
     * hold a plain integer; the code here only ever writes integers into it.
     */
    private CustomTextView ticketNumberEt;
    /**
     * Holds the quantity controls; hidden whenever the selected type cannot be bought, whether
     * sold out, not on sale yet, empty or after a failed check.
     */
    private LinearLayout ticketNumberLayout;
    private ImageView ticketNumberAddBtn;

    /**
     * Its text, enabled state and colours are set by initDialogTicketBtn or inline in checkTicket.
     */
    private RTextView dialogTicketBtn;

    /**
     * Supplied by the caller; every request in this dialog is added to it, so the caller's manager
     * decides when they are disposed.
     */
    private RxManager rxManager;
    /**
     * 当前选中的店铺下标
     */
    private int selectShopPosition = 0;
    /**
     * 当前选中的票型下标
     */
    private int selectTicketTypePosition = -1;

    /**
     * Sent with the ticket-type request and forwarded to the payment screen.
     */
    private String activityId;

    /**
     * False only while a confirmCheck request is in flight; both of its callbacks set it back to
     * true, and shop and type clicks are ignored until then.
     */
    private boolean isConfirmCheck = true;
    /**
     * 当前票型开售时间
     */
    private long orderTime;

    /**
     * 判断当前是否打开限购模式
     */
    private boolean isOpenPersonBuyLimit = false;
    /**
     * 已购买的数量
     */
    private int purchasedCount;
    /**
     * 可购买的最大数量
     */
    private int personMaxCount;
    /**
     * 未开售
     */
    private final int COMING_SONG = 0;
    /**
     * 开售
     */
    private final int ON_SALE = 1;
    /**
     * 已到售空状态
     */
    private final int SOLD_OUT = 2;

    /**
     * Only stores inputs; views do not exist until onCreateView, and no request starts before
     * setUiBeforeShow.
     */
    public PayTicketDialog(Context context, List<RelatedShopsEntity> relatedShopsList, RxManager rxManager, String activityId) {
        super(context);

        this.relatedShopsList = relatedShopsList;
        this.rxManager = rxManager;
        this.activityId = activityId;

        typeMap = new HashMap<>();
    }

    @Override
    protected float getMaxHeight() {
        // Caps the sheet at screen height minus 200dp; for example, a 2000px screen at density 3
        // gives 2000 - 600 = 1400px.
        return (float) ((mDisplayMetrics.heightPixels) - BaseUtils.dp2px(mContext, 200));
    }

    @Override
    public View onCreateView() {
        // Only looks up views; listeners and data are attached later in setUiBeforeShow.
        View inflate = View.inflate(mContext, R.layout.dialog_pay_ticket, null);

        shopRv = inflate.findViewById(R.id.shop_rv);

        ticketTypeRv = inflate.findViewById(R.id.ticket_type_rv);
        emptyLayout = inflate.findViewById(R.id.empty_layout);

        dialogBookingRl = inflate.findViewById(R.id.dialog_booking_rl);
        ticketPriceTv = inflate.findViewById(R.id.ticket_price_tv);
        ticketRemainingTv = inflate.findViewById(R.id.ticket_remaining_tv);
        ticketNumberSubtractBtn = inflate.findViewById(R.id.ticket_number_subtract_btn);
        ticketNumberEt = inflate.findViewById(R.id.ticket_number_et);
        ticketNumberLayout = inflate.findViewById(R.id.ticket_number_layout);
        ticketNumberAddBtn = inflate.findViewById(R.id.ticket_number_add_btn);
        dialogTicketBtn = inflate.findViewById(R.id.dialog_ticket_btn);

        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Starts the asynchronous type fetch before the shop strip exists; the fetch callback
        // later uses shopAdapter and relatedShopsList, so relatedShopsList must not be empty.
        getTicketType();
        initShopLayout();
        ticketNumberAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTicketNumber();
            }
        });

        ticketNumberSubtractBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subtractTicketNumber();
            }
        });

        dialogTicketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lock selection before the request so the shop and type cannot change between the
                // server check and opening payment.
                isConfirmCheck = false;
                confirmCheck();
            }
        });
    }

    private void subtractTicketNumber() {
        // Parses first, so non-numeric text would throw even when no type is selected.
        int number = Integer.parseInt(ticketNumberEt.getText().toString());
        if (selectTicketTypePosition != -1) {
            // The quantity never goes below zero; pressing minus at 0 leaves it at 0 and keeps
            // confirm disabled.
            if (number > 0) {
                number--;
                ticketNumberEt.setText("" + number);
                // Total is recomputed from the unit price; at 80.0 per ticket, 3 becomes 2 and the
                // label reads ¥160.0.
                double total = number * selectTypeList.get(selectTicketTypePosition).getTicketPrice();
                ticketPriceTv.setText("¥" + total);
            }

            // Confirm is usable only with at least one ticket chosen.
            if (number > 0) {
                dialogTicketBtn.setEnabled(true);
            } else {
                dialogTicketBtn.setEnabled(false);
            }
        }
    }

    private void addTicketNumber() {
        int number = Integer.parseInt(ticketNumberEt.getText().toString());
        if (selectTicketTypePosition != -1) {
            // Compares against the count that checkTicket last wrote onto the entity, so stock is
            // capped before any per-person limit is checked.
            if (number >= selectTypeList.get(selectTicketTypePosition).getCount()) {
                BaseUtils.toastErrorShow(mContext, "余票不足");
            } else {//判断当前是否限购模式
                if (isOpenPersonBuyLimit) {
                    //最大数量为0，表示限制人数为无限大
                    if (personMaxCount == 0) {
                        number++;
                        ticketNumberEt.setText("" + number);
                        double total = number * selectTypeList.get(selectTicketTypePosition).getTicketPrice();
                        ticketPriceTv.setText("¥" + total);
                    } else {
                        // The cap counts tickets already bought; with max 4 and 1 purchased, the
                        // quantity can reach 3, and the next press shows the toast.
                        if (number >= (personMaxCount - purchasedCount)) {
                            BaseUtils.toastErrorShow(mContext, "每人最多可购" + personMaxCount + "张哦~");
                        } else {
                            number++;
                            ticketNumberEt.setText("" + number);
                            double total = number * selectTypeList.get(selectTicketTypePosition).getTicketPrice();
                            ticketPriceTv.setText("¥" + total);
                        }
                    }
                } else {
                    number++;
                    ticketNumberEt.setText("" + number);
                    double total = number * selectTypeList.get(selectTicketTypePosition).getTicketPrice();
                    ticketPriceTv.setText("¥" + total);
                }
            }

            // Enabled state follows the quantity after this press, so a press that was refused
            // still re-enables confirm when the quantity is above zero.
            if (number > 0) {
                dialogTicketBtn.setEnabled(true);
            } else {
                dialogTicketBtn.setEnabled(false);
            }
        }
    }

    private void getTicketType() {
        // One request returns the ticket types for every shop of the activity; per-shop lists are
        // cut from it later in getTicketType(String).
        rxManager.add(HttpRetrofit.getPrefixServer().getTicketTypeInfo(activityId)
                .compose(RxSchedulers.<BaseEntity<List<TicketTypeInfoEntity>>>io_main())
                .subscribe(new Consumer<BaseEntity<List<TicketTypeInfoEntity>>>() {
                               @Override
                               public void accept(BaseEntity<List<TicketTypeInfoEntity>> listBaseEntity) {
                                   // Must be filled before any per-shop filtering, because
                                   // getTicketType(String) iterates this list.
                                   ticketTypeList = listBaseEntity.getData();

                                   // Highlights the shop at selectShopPosition, which is 0 on
                                   // first show, and loads its types.
                                   shopAdapter.setSelectPosition(selectShopPosition);
                                   initTicketTypeLayout(relatedShopsList.get(selectShopPosition).getShopid());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // On failure ticketTypeList stays unset and no type grid is
                                   // built.
                                   BaseUtils.toastErrorShow(mContext, "获取票型失败");
                               }
                           })

        );
    }

    private void initShopLayout() {

        // Rows are RelatedShopsEntity objects owned by the caller.
        shopAdapter = new TicketShopAdapter(relatedShopsList);
        shopRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        shopAdapter.bindToRecyclerView(shopRv);

        shopRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Gives 16dp padding before the first shop, 8dp gaps between shops, and 16dp after
                // the last shop.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = BaseUtils.dp2px(mContext, 16);
                } else {
                    outRect.left = BaseUtils.dp2px(mContext, 8);
                }

                if (parent.getChildAdapterPosition(view) == relatedShopsList.size() - 1) {
                    outRect.right = BaseUtils.dp2px(mContext, 16);
                }
            }
        });

        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignored while confirmCheck is running, so the order always matches what was
                // checked.
                if (isConfirmCheck) {
                    selectShopPosition = position;
                    // Rebuilds the type grid for the new shop, which also starts a fresh stock
                    // check for its first type.
                    initTicketTypeLayout(relatedShopsList.get(selectShopPosition).getShopid());

                    shopAdapter.setSelectPosition(selectShopPosition);
                }
            }
        });
    }

    private void initTicketTypeLayout(String shopID) {
        // Clears the selected flag on the previous shop's chosen entity; it lives in the cached
        // list, so otherwise it would still show when that shop is revisited.
        if (selectTypeList != null) {
            if (selectTicketTypePosition != -1) {
                if (selectTypeList.size() > 0) {//剔除前一次获取的票型状态
                    selectTypeList.get(selectTicketTypePosition).setSelect(false);
                    ticketInfoAdapter.setSelectPosition(-1);
                }
            }
        }

        // Always selects the first type, even if the new list is empty; checkTicket handles the
        // empty case.
        selectTicketTypePosition = 0;

        // Comes from typeMap when this shop was seen before, so counts and sold-out flags from
        // earlier checks carry over.
        selectTypeList = getTicketType(shopID);

        if (ticketInfoAdapter == null) {
            ticketInfoAdapter = new TicketInfoAdapter(selectTypeList);
            ticketTypeRv.setLayoutManager(new GridLayoutManager(mContext, 2));
            ticketInfoAdapter.bindToRecyclerView(ticketTypeRv);

            ticketTypeRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                    // Even span index is the left column and gets 16dp on both sides; the right
                    // column gets 16dp only on its right. This gives 16dp outer margins and a 16dp
                    // gap between columns.
                    if (((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() % 2 == 0) {
                        outRect.left = outRect.right = BaseUtils.dp2px(mContext, 16);
                    } else {
                        outRect.right = BaseUtils.dp2px(mContext, 16);
                    }
                    outRect.bottom = BaseUtils.dp2px(mContext, 16);
                }
            });
        } else {
            // Swaps in the new shop's list on the existing adapter instead of creating a second
            // decoration.
            ticketInfoAdapter.setNewData(selectTypeList);
        }
        // Checks stock for index 0 before highlighting it.
        checkTicket();
        ticketInfoAdapter.setSelectPosition(selectTicketTypePosition);
        // Set again on every call, replacing the previous listener; it reads selectTypeList when
        // clicked, so it always works on the current shop's list.
        ticketInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isConfirmCheck) {
                    selectTicketTypePosition = position;
                    checkTicket();
                    ticketInfoAdapter.setSelectPosition(selectTicketTypePosition);
                }
            }
        });
    }

    private List<TicketTypeInfoEntity> getTicketType(String shopID) {
        // Lists are built once per shop id and cached; nothing here removes entries, so they last
        // as long as the dialog object.
        List<TicketTypeInfoEntity> tickets = typeMap.get(shopID);
        if (tickets == null) {
            tickets = new ArrayList<>();
            for (TicketTypeInfoEntity ticketTypeInfoEntity : ticketTypeList) {
                if (ticketTypeInfoEntity.getShopId().equals(shopID)) {
                    // Here a type counts as sold out only when count is at most 0 AND status is 0;
                    // for example, count 0 with status 1 stays unmarked until checkTicket, which
                    // uses OR.
                    if (ticketTypeInfoEntity.getCount() <= 0 && ticketTypeInfoEntity.getStatus() == 0) { //当前票型为已售空，未开售
                        ticketTypeInfoEntity.setSoldOut(true);
                    } else {
                        ticketTypeInfoEntity.setSoldOut(false);
                    }
                    // Adds the same entity objects as ticketTypeList, so later setCount,
                    // setSoldOut and setSelect calls also change the cached and full lists.
                    tickets.add(ticketTypeInfoEntity);
                }
            }
            typeMap.put(shopID, tickets);
        }
        return tickets;
    }

    /**
     * 请求服务器实时更新库存
     */
    private void checkTicket() {
        // An empty list (a shop with no types) skips the request and shows a ¥0, greyed-out,
        // disabled confirm button.
        if (selectTypeList.size() > 0) {
            // Captured by reference so a late response can be matched against the type that is
            // current when it arrives.
            final TicketTypeInfoEntity requestedType = selectTypeList.get(selectTicketTypePosition);
            rxManager.add(HttpRetrofit.getPrefixServer().postCheckTicket(new CheckTicketBody(selectTypeList.get(selectTicketTypePosition).get_id(), UserInfoUtils.getUserToken()))
                    .compose(RxSchedulers.<BaseEntity<TicketNumberEntity>>io_main())
                    .subscribe(new Consumer<BaseEntity<TicketNumberEntity>>() {
                        @Override
                        public void accept(BaseEntity<TicketNumberEntity> listBaseEntity) {
                            // A response for a type that is no longer selected is dropped.
                            if (selectTypeList.isEmpty() || selectTypeList.get(selectTicketTypePosition) != requestedType) return;
                            //校验票是否开售
                            TicketTypeInfoEntity ticketTypeInfoEntity = selectTypeList.get(selectTicketTypePosition);
                            // Writes the live count onto the shared entity; addTicketNumber and
                            // later visits to this shop read it.
                            ticketTypeInfoEntity.setCount(listBaseEntity.getData().getCount());

                            // Here a count at or below zero, or status 0, is enough for sold out.
                            // This branch returns before the limit fields are read, so they keep
                            // the values from the previous type.
                            if (ticketTypeInfoEntity.getCount() <= 0 || ticketTypeInfoEntity.getStatus() == 0) { //当前票型为已售空，未开售
                                ticketPriceTv.setText("¥" + selectTypeList.get(selectTicketTypePosition).getTicketPrice());
                                initDialogTicketBtn(SOLD_OUT);

                                ticketRemainingTv.setVisibility(View.GONE);
                                ticketNumberLayout.setVisibility(View.GONE);

                                ticketTypeInfoEntity.setSoldOut(true);
                                return;
                            }

                            // Unit price matches the default quantity of 1 set below.
                            ticketPriceTv.setText("¥" + selectTypeList.get(selectTicketTypePosition).getTicketPrice());

                            //设置最大限制数量
                            personMaxCount = listBaseEntity.getData().getPerson_maxcount();
                            //已购买数量记录
                            purchasedCount = listBaseEntity.getData().getPurchased_count();
                            //限购模式
                            isOpenPersonBuyLimit = listBaseEntity.getData().isIs_open_person_buy_limit();
                            //开售时间，秒转毫秒
                            orderTime = listBaseEntity.getData().getOrder_time() * 1000L;

                            ticketTypeInfoEntity.setSoldOut(false);

                            // For example, a count of 3 shows "仅剩3张"; a count of 6 hides the
                            // label.
                            if (ticketTypeInfoEntity.getCount() <= 5) {
                                ticketRemainingTv.setVisibility(View.VISIBLE);
                                ticketRemainingTv.setText("仅剩" + ticketTypeInfoEntity.getCount() + "张");
                            } else {
                                ticketRemainingTv.setVisibility(View.GONE);
                            }

                            ticketNumberLayout.setVisibility(View.VISIBLE);

                            //开售时间与当前时间进行校验
                            if (System.currentTimeMillis() >= orderTime) { //已开售
                                // Checks for a per-person limit only once the sale has started;
                                // before that, the not-yet-on-sale branch applies.
                                if (isOpenPersonBuyLimit) {
                                    if (personMaxCount == 0) {//限制人数为无限大
                                        ticketNumberEt.setText("1");
                                        initDialogTicketBtn(ON_SALE);
                                    } else {
                                        // No allowance left, for example max 2 with 2 purchased:
                                        // the quantity shows 0 and confirm is greyed out with the
                                        // limit text.
                                        if ((personMaxCount - purchasedCount) <= 0) {
                                            ticketNumberEt.setText("0");

                                            dialogTicketBtn.setText("已到购买上限");
                                            dialogTicketBtn.setEnabled(false);
                                            dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#FFD6D6D6"));
                                            dialogTicketBtn.setTextColor(Color.parseColor("#FFFFFFFF"));
                                        } else {
                                            ticketNumberEt.setText("1");
                                            initDialogTicketBtn(ON_SALE);
                                        }
                                    }
                                } else {
                                    ticketNumberEt.setText("1");
                                    initDialogTicketBtn(ON_SALE);
                                }
                            } else {
                                // COMING_SONG formats orderTime, which was assigned just above, so
                                // the button shows this type's start time.
                                initDialogTicketBtn(COMING_SONG);

                                ticketRemainingTv.setVisibility(View.GONE);
                                ticketNumberLayout.setVisibility(View.GONE);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Same stale-response guard as on success; on failure, only the
                            // current type greys out the button and hides the quantity controls.
                            if (selectTypeList.isEmpty() || selectTypeList.get(selectTicketTypePosition) != requestedType) return;
                            ticketPriceTv.setText("¥" + requestedType.getTicketPrice());
                            dialogTicketBtn.setText("确认");
                            dialogTicketBtn.setEnabled(false);
                            dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#FFD6D6D6"));
                            dialogTicketBtn.setTextColor(Color.parseColor("#FFFFFFFF"));
                            ticketRemainingTv.setVisibility(View.GONE);
                            ticketNumberLayout.setVisibility(View.GONE);
                            BaseUtils.toastErrorShow(mContext, "库存查询失败");
                        }
                    }));
        } else {
            // Placeholder state for a shop with no ticket types.
            ticketPriceTv.setText("¥" + 0);
            dialogTicketBtn.setText("确认");
            dialogTicketBtn.setEnabled(false);
            dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#FFD6D6D6"));
            dialogTicketBtn.setTextColor(Color.parseColor("#FFFFFFFF"));

            ticketRemainingTv.setVisibility(View.GONE);
            ticketNumberLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求服务器实时更新库存
     */
    private void confirmCheck() {
        // Assumes a selected type exists; it is reachable only from the confirm button, which is
        // enabled only for a checked on-sale type or a quantity above zero.
        rxManager.add(HttpRetrofit.getPrefixServer().postCheckTicket(new CheckTicketBody(selectTypeList.get(selectTicketTypePosition).get_id(), UserInfoUtils.getUserToken()))
                .compose(RxSchedulers.<BaseEntity<TicketNumberEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<TicketNumberEntity>>() {
                    @Override
                    public void accept(BaseEntity<TicketNumberEntity> listBaseEntity) {
                        // A result other than 1 shows the server's error text, and payment does
                        // not open.
                        if (listBaseEntity.getResult() == 1) {

                            int number = Integer.parseInt(ticketNumberEt.getText().toString());
                            // Validates against fresh server data, not the values cached by
                            // checkTicket; for example, choosing 3 when only 2 are left shows
                            // "余票不足".
                            if (number > listBaseEntity.getData().getCount()) {
                                BaseUtils.toastErrorShow(mContext, "余票不足");
                            } else if (number > (listBaseEntity.getData().getPerson_maxcount() - listBaseEntity.getData().getPurchased_count())
                                    && listBaseEntity.getData().isIs_open_person_buy_limit()
                                    && listBaseEntity.getData().getPerson_maxcount() != 0
                            ) {
                                BaseUtils.toastErrorShow(mContext, "每人最多可购" + listBaseEntity.getData().getPerson_maxcount() + "张哦~");
                            } else {
                                // Stores the chosen quantity on the entity that is passed to the
                                // payment screen.
                                TicketTypeInfoEntity ticketTypeInfoEntity = selectTypeList.get(selectTicketTypePosition);
                                ticketTypeInfoEntity.setSelectCount(Integer.parseInt(ticketNumberEt.getText().toString()));

                                ((BaseNewActivity) mContext).startActivityForResult(TicketPayActivity.class,
                                        TicketPayActivity.getTicketPayOrderBundle(2,
                                                relatedShopsList.get(selectShopPosition).getShopid(),
                                                ticketTypeInfoEntity,
                                                relatedShopsList.get(selectShopPosition).getShopname(),
                                                "你正在以下现场下单",
                                                activityId
                                        ), 0);
                            }
                        } else {
                            BaseUtils.toastErrorShow(mContext, listBaseEntity.getError());
                        }
                        // Runs after every success outcome, whether the order opened or a toast
                        // was shown, so shop and type selection unlock again.
                        isConfirmCheck = true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure, this only unlocks selection; no message is shown.
                        isConfirmCheck = true;
                    }
                }));
    }

    private void initDialogTicketBtn(int type) {
        // ON_SALE, SOLD_OUT and COMING_SONG set the button's text, enabled state and colours; any
        // other value falls through to the COMING_SONG look.
        switch (type) {
            case ON_SALE:
                dialogTicketBtn.setText("确认");
                dialogTicketBtn.setEnabled(true);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
                dialogTicketBtn.setTextColor(Color.parseColor("#FFFFFFFF"));

                break;
            case SOLD_OUT:
                dialogTicketBtn.setText("已售罄");
                dialogTicketBtn.setEnabled(false);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#FFD6D6D6"));
                dialogTicketBtn.setTextColor(Color.parseColor("#FFFFFFFF"));

                break;
            case COMING_SONG:
            default:
                // Formats the orderTime field, so the caller must have set it for the current type
                // first.
                dialogTicketBtn.setText(TimeUtils.longToString(orderTime, "MM月dd日 HH:mm") + " 开售");
                dialogTicketBtn.setEnabled(false);
                dialogTicketBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFBF00"));
                dialogTicketBtn.setTextColor(Color.parseColor("#FF333333"));
                break;
        }
    }


    @Override
    public void dismiss() {
        // The selected flag is stored on the entity from the caller's list, so it is cleared here
        // before closing.
        if (relatedShopsList != null && relatedShopsList.size() > 0)
            relatedShopsList.get(selectShopPosition).setSelect(false);

        super.dismiss();
    }

    @Override
    protected String getTCAgentName() {
        return "购票弹窗";
    }


}
