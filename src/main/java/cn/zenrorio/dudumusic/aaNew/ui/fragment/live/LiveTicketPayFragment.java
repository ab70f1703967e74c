/*
 * Shows one live-stream ticket and lets the user buy it with a chosen payment method. A zipped
 * pair of requests fills the ticket views and the payment-method list together. The buy button
 * first checks that the ticket can still be bought, then creates an order and hands it to
 * PayOrderManager to pay. After payment, or when the user answers the prompt dialog, the order's
 * trade status is queried, and a success tells the hosting LiveActivity to refresh and usually to
 * hide this fragment. The purchase flow depends on three fields filled earlier: the loaded ticket,
 * the selected method position and the created order.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveTicketPayMethodAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.OrderCreateIdEntity;
import cn.zenrorio.dudumusic.aaNew.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.aaNew.entity.OrderStatusEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PayTicketTypeEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveTicketDetailEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CreateTicketOrderBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.OrderCalcProductsBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.FullScreenLoadingDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.PayOrderManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Implements OnClickListener so the buy button can pass this fragment as its listener, which both
 * initView and setListener do; onClick below filters by view id.
 */
public class LiveTicketPayFragment extends BaseTableFragment implements View.OnClickListener {

    private RImageView ticketImg;
    private RTextView liveStatusTv;
    private CustomTextView ticketNameTv;
    private CustomTextView ticketSubtitleTv;

    private CustomTextView ticketPriceTv;
    private CustomTextView ticketLiveTimeTv;
    private GifImageView playingIv;
    private CustomTextView liveTicketStatusTv;
    private CustomTextView liveViewersTv;

    private RecyclerView payMethodRv;
    private RTextView payTicketTv;

    /**
     * Copied from the arguments in initData under the keys written by getLiveTicketPayBundle;
     * shopId and activity_id go into every request, while watchCount and isLive only drive
     * initView.
     */
    private String activity_id;
    private String ticket_id;
    private String shopId;
    private String shopName;
    private boolean isLive;
    private int watchCount;

    private FullScreenLoadingDialog loadingDialog;

    /**
     * Null until the first load delivers a non-null ticket; initView, the price check on the
     * account item and order creation all read it.
     */
    private LiveTicketDetailEntity liveTicketDetailData;
    /**
     * This same list instance is handed to the adapter in initData, so it is only ever filled in
     * place and never reassigned.
     */
    private List<PayMethodEntity> payMethodList;
    private LiveTicketPayMethodAdapter adapter;
    /**
     * -1 means no method is chosen; onClick refuses to create an order while it stays -1, and
     * startPay reads the key at this position.
     */
    private int selectPayMethodPosition = -1;
    /**
     * Created on the first purchase and reused after that; every field except the order id is set
     * again on each call to postPayOrderCreation.
     */
    private CreateTicketOrderBody createTicketOrderBody;

    /**
     * The order created by the most recent purchase; the prompt dialog's buttons query its status,
     * and while it is null they skip the query.
     */
    private OrderCreateIdEntity createIdEntity;

    /**
     * Built once in initData, guarded by a null check, and shown only from the payment callbacks
     * in postPayOrderCreation.
     */
    private PromptDialog promptDialog;

    /**
     * The keys written here must match the ones initData reads; for example, passing watchCount
     * 120 and isLive true later shows "120人正在观看" with the playing GIF visible.
     */
    public static Bundle getLiveTicketPayBundle(String liveId, String ticket_id, String shopId, String shopName, int watchCount, boolean isLive) {
        Bundle bundle = new Bundle();
        bundle.putString("activity_id", liveId);
        bundle.putString("ticket_id", ticket_id);
        bundle.putString("shopId", shopId);
        bundle.putString("shopName", shopName);
        bundle.putInt("watchCount", watchCount);
        bundle.putBoolean("isLive", isLive);
        return bundle;
    }

    @Override
    protected void findViewById() {
        // The ids come from R.layout.fragment_live_ticket, which getLayout returns; these views
        // must exist before initData binds the adapter to payMethodRv.
        ticketImg = mContentView.findViewById(R.id.ticket_img);
        liveStatusTv = mContentView.findViewById(R.id.live_status_tv);
        ticketNameTv = mContentView.findViewById(R.id.ticket_name_tv);
        ticketSubtitleTv = mContentView.findViewById(R.id.ticket_subtitle_tv);
        ticketPriceTv = mContentView.findViewById(R.id.ticket_price_tv);
        ticketLiveTimeTv = mContentView.findViewById(R.id.ticket_live_time_tv);
        playingIv = mContentView.findViewById(R.id.playing_iv);
        liveTicketStatusTv = mContentView.findViewById(R.id.live_ticket_status_tv);
        liveViewersTv = mContentView.findViewById(R.id.live_viewers_tv);
        payMethodRv = mContentView.findViewById(R.id.pay_method_rv);
        payTicketTv = mContentView.findViewById(R.id.pay_ticket_tv);
    }

    @Override
    protected void initData() {
        // Bundle.getInt and getBoolean return 0 and false for missing keys, so a bundle not built
        // by getLiveTicketPayBundle still loads, with zero viewers and the non-live branch.
        Bundle bundle = getArguments();
        activity_id = bundle.getString("activity_id");
        ticket_id = bundle.getString("ticket_id");
        shopId = bundle.getString("shopId");
        shopName = bundle.getString("shopName");
        watchCount = bundle.getInt("watchCount");
        isLive = bundle.getBoolean("isLive");

        payMethodList = new ArrayList<>();
        adapter = new LiveTicketPayMethodAdapter(payMethodList);
        // Binding attaches the adapter to the RecyclerView, so later notify calls on the adapter
        // redraw these rows.
        adapter.bindToRecyclerView(payMethodRv);
        payMethodRv.setLayoutManager(new LinearLayoutManager(mContext));

        loadingDialog = new FullScreenLoadingDialog(mContext, "订单正在处理中...");
        // The loading dialog covers the whole order flow; blocking outside touches keeps it up
        // until a success, error or payment callback dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        if (promptDialog == null) {
            promptDialog = new PromptDialog(mContext);
            promptDialog.setMessage("您是否已支付成功？");
            promptDialog.setButtonText("未支付", "我已支付");
            promptDialog.setPositiveButtonTextColor(Color.parseColor("#E5FF4747"));
            promptDialog.setNegativeButtonTextColor(Color.parseColor("#61BEC0"));
            // If an order exists, this checks its status: a success refreshes the activity and
            // closes the dialog, TRADE_CREATED or TRADE_CLOSED just closes it, and any other
            // status leaves it open; with no order it closes at once.
            promptDialog.setPositiveClick(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (createIdEntity != null) {
                        checkOrderStatus(createIdEntity.getOid(), new Action1<BaseEntity<OrderStatusEntity>>() {

                            @Override
                            public void call(BaseEntity<OrderStatusEntity> orderStatusEntityBaseEntity) {
                                switch (orderStatusEntityBaseEntity.getData().getTrade_status()) {
                                    case "TRADE_SUCCESS":
                                        ((LiveActivity) mContext).buyTicketsRefresh();
                                        promptDialog.dismiss();
                                        break;
                                    case "TRADE_CREATED":
                                    case "TRADE_CLOSED":
                                        promptDialog.dismiss();
                                        break;
                                }
                            }
                        });
                    } else {
                        promptDialog.dismiss();
                    }
                }
            });
            // Unlike the other button, this closes the dialog as soon as any status arrives; a
            // success also refreshes and hides the fragment, and CREATED or CLOSED shows a retry
            // toast. With no order the click does nothing and the dialog stays up.
            promptDialog.setNegativeClick(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (createIdEntity != null) {
                        checkOrderStatus(createIdEntity.getOid(), new Action1<BaseEntity<OrderStatusEntity>>() {

                            @Override
                            public void call(BaseEntity<OrderStatusEntity> orderStatusEntityBaseEntity) {
                                promptDialog.dismiss();
                                switch (orderStatusEntityBaseEntity.getData().getTrade_status()) {
                                    case "TRADE_SUCCESS":
                                        ((LiveActivity) mContext).buyTicketsRefresh();
                                        ((LiveActivity) mContext).hideFragment();
                                        break;
                                    case "TRADE_CREATED":
                                    case "TRADE_CLOSED":
                                        BaseUtils.toastSuccessShow(mContext, "未查询到订单付款信息请稍后再试");
                                        break;
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onLazyLoad() {
        // Both requests must succeed before anything is shown; if either fails, neither the list
        // nor the views are updated. The pay methods are collected inside the zip function and
        // appended to the adapter's own list later on the main thread, where it is also notified.
        final List<PayMethodEntity> loadedPayMethods = new ArrayList<>();
        // zip emits only when both requests have produced a result, and an error from either one
        // goes to the empty error handler, so a failed load leaves the views at their layout
        // defaults.
        rxManager.add(Observable.zip(
                HttpRetrofit.getPrefixServer().getLiveTicketDetail(activity_id, ticket_id, UserInfoUtils.getUserToken(mContext), shopId),
                HttpRetrofit.getPrefixServer().getPayMethod(UserInfoUtils.getUserToken(mContext), shopId, BaseUtil.getVersionCode(mContext) + "", "2"),
                new Func2<BaseEntity<LiveTicketDetailEntity>, BaseEntity<List<PayMethodEntity>>, LiveTicketDetailEntity>() {
                    @Override
                    public LiveTicketDetailEntity call(BaseEntity<LiveTicketDetailEntity> liveTicketDetailEntityBaseEntity, BaseEntity<List<PayMethodEntity>> listBaseEntity) {
                        // Held here and moved on the main thread into the list the adapter was
                        // built with, which is filled in place and never replaced.
                        loadedPayMethods.addAll(listBaseEntity.getData());
                        return liveTicketDetailEntityBaseEntity.getData();
                    }
                }).compose(RxSchedulers.<LiveTicketDetailEntity>io_main())
                .subscribe(new Action1<LiveTicketDetailEntity>() {
                    @Override
                    public void call(LiveTicketDetailEntity liveTicketDetailEntityBaseEntity) {
                        // A null detail stops here before the collected methods are copied, so the
                        // list stays empty and nothing can be selected.
                        if (liveTicketDetailEntityBaseEntity == null) {
                            return;
                        }
                        payMethodList.addAll(loadedPayMethods);
                        liveTicketDetailData = liveTicketDetailEntityBaseEntity;
                        // Status 2 is the already-bought state in initView; here the fragment is
                        // hidden instead of drawn, so in that branch the list is filled but the
                        // adapter is not notified.
                        if (liveTicketDetailEntityBaseEntity != null && liveTicketDetailEntityBaseEntity.getStatus() == 2) {
                            ((LiveActivity) mContext).buyTicketsRefresh();
                            ((LiveActivity) mContext).hideFragment();
                        } else {
                            adapter.notifyDataSetChanged();
                            initView();
                        }
                        // Runs in both branches, after the views are drawn or the fragment is
                        // hidden, so the adapter always receives the price of the loaded ticket.
                        adapter.setTicketPrice(liveTicketDetailEntityBaseEntity.getPrice());

                    }
                }, new Action1<Throwable>() {
                    // Errors are swallowed without a toast, and liveTicketDetailData stays null.
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));

    }

    /**
     * Needs liveTicketDetailData to be set, which only the load's success path guarantees. Status
     * 0, 2 and 3 disable the buy button, and a disabled view does not deliver clicks, so only
     * status 1 can start a purchase; any other value leaves the button's text and enabled state as
     * the layout set them.
     */
    private void initView() {
        ViewUtil.loadImg(mContext, liveTicketDetailData.getImage(), ticketImg);
        ticketNameTv.setText(liveTicketDetailData.getTitle());
        ticketSubtitleTv.setText(liveTicketDetailData.getName());
        ticketPriceTv.setText("¥" + BaseUtils.deleteMantissa(liveTicketDetailData.getPrice()));
        ticketLiveTimeTv.setText(liveTicketDetailData.getTime());
        switch (liveTicketDetailData.getStatus()) {
            case 0:
                payTicketTv.setText("未开启");
                payTicketTv.setEnabled(false);
                break;
            case 1:
                payTicketTv.setText("立即购票");
                payTicketTv.setEnabled(true);
                payTicketTv.setOnClickListener(this);
                break;
            case 2:
                payTicketTv.setText("已购买");
                payTicketTv.setEnabled(false);
                break;
            case 3:
                payTicketTv.setText("已售罄");
                payTicketTv.setEnabled(false);
                break;
        }
        liveViewersTv.setText(watchCount + "人正在观看");
        // Both branches cast the GIF view's drawable to GifDrawable, so the layout must supply a
        // GIF there; seekTo(0) makes the animation restart from its first frame when shown and
        // rest on it when hidden.
        if (isLive) {
            liveTicketStatusTv.setVisibility(View.VISIBLE);
            playingIv.setVisibility(View.VISIBLE);
            ((GifDrawable) playingIv.getDrawable()).seekTo(0);
            ((GifDrawable) playingIv.getDrawable()).start();
        } else {
            liveTicketStatusTv.setVisibility(View.GONE);
            playingIv.setVisibility(View.GONE);
            ((GifDrawable) playingIv.getDrawable()).seekTo(0);
            ((GifDrawable) playingIv.getDrawable()).pause();
        }

    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Account balance can only be chosen when it exceeds the ticket price
                if (payMethodList.get(position).getKey().equals("account")) {
                    // With a price of 50, a balance of 60 can be selected, but a balance of
                    // exactly 50 cannot; tapping the account row again while it is selected runs
                    // setSelectPayMethod again, which leaves the same selection.
                    if (payMethodList.get(position).getMoney() > liveTicketDetailData.getPrice()) {
                        setSelectPayMethod(position);
                    }
                } else {
                    // Tapping the row that is already selected does nothing, which saves two
                    // redundant notifyItemChanged calls.
                    if (selectPayMethodPosition != position) {
                        setSelectPayMethod(position);
                    }
                }
            }
        });
        // Set here as well as in initView's status-1 branch; the enabled state set in initView,
        // not this listener, decides whether taps reach onClick.
        payTicketTv.setOnClickListener(this);

        payMethodRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Applied to every row, including the first, so the list also starts with a 12dp
                // gap.
                outRect.top = BaseUtils.dp2px(mContext, 12.0F);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_ticket;
    }

    /**
     * Left empty: showing or hiding the fragment neither reloads data nor pauses the GIF.
     */
    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    /**
     * Empty because the data is fetched in onLazyLoad.
     */
    @Override
    public void processLogic() {

    }

    /**
     * Moves the single selection flag: with row 0 selected and row 2 tapped, row 0 becomes false
     * and row 2 true, and each is redrawn on its own. With -1 there is no old row to clear.
     */
    private void setSelectPayMethod(int position) {
        if (selectPayMethodPosition != -1) {
            payMethodList.get(selectPayMethodPosition).setSelect(false);
            adapter.notifyItemChanged(selectPayMethodPosition);
        }
        selectPayMethodPosition = position;
        payMethodList.get(selectPayMethodPosition).setSelect(true);
        adapter.notifyItemChanged(selectPayMethodPosition);
    }

    private void postPayOrderCreation() {
        if (createTicketOrderBody == null) {
            createTicketOrderBody = new CreateTicketOrderBody();
        }
        createTicketOrderBody.setActivityid(activity_id);
        createTicketOrderBody.setUsertoken(UserInfoUtils.getUserToken(mContext));
        List<OrderCalcProductsBody> products = new ArrayList<>();
        OrderCalcProductsBody orderCalcProductsBody = new OrderCalcProductsBody();
        // The order always holds one product, the loaded ticket, with count 1 and its price sent
        // as a string.
        orderCalcProductsBody.setPrice(liveTicketDetailData.getPrice() + "");
        orderCalcProductsBody.setPid(liveTicketDetailData.get_id());
        orderCalcProductsBody.setCount(1);
        products.add(orderCalcProductsBody);
        createTicketOrderBody.setShopid(shopId);
        createTicketOrderBody.setProducts(products);
        // Shown before the availability check; the error paths dismiss it directly, while a
        // successful order keeps it up until the payment callback dismisses it.
        loadingDialog.show();
        // Asks for one ticket, matching the count of the single product; only a result of 1 goes
        // on to create the order.
        rxManager.add(HttpRetrofit.getPrefixServer().checkTicket(liveTicketDetailData.get_id(), 1).flatMap(new Func1<BaseEntity, Observable<BaseEntity<OrderCreateIdEntity>>>() {
            @Override
            public Observable<BaseEntity<OrderCreateIdEntity>> call(BaseEntity baseEntity) {
                if (baseEntity.getResult() == 1) {
                    return HttpRetrofit.getPrefixServer().postCreateTicketOrder(createTicketOrderBody);
                } else {
                    // Turning a refusal into an error skips the success subscriber, so the error
                    // handler below dismisses the loading dialog and shows this message.
                    return Observable.error(new Throwable("选中的票已不可购买"));
                }
            }
        }).compose(RxSchedulers.<BaseEntity<OrderCreateIdEntity>>io_main())
                .subscribe(new Action1<BaseEntity<OrderCreateIdEntity>>() {
                    @Override
                    public void call(BaseEntity<OrderCreateIdEntity> orderCreateIdEntityBaseEntity) {
                        // A result other than 1 means the order was not created; the loading
                        // dialog closes and the server's error text is shown.
                        if (orderCreateIdEntityBaseEntity.getResult() == 1) {
                            // The new order id is stored both on the reused body and in
                            // createIdEntity, which the prompt dialog and the status checks read.
                            createTicketOrderBody.setOid(orderCreateIdEntityBaseEntity.getData().getOid());
                            createIdEntity = orderCreateIdEntityBaseEntity.getData();
                            // PayOrderManager gets a one-line ticket summary: the ticket name and
                            // price, a quantity of 1 and an empty start date.
                            List<PayTicketTypeEntity> ticketList = new ArrayList<>();
                            PayTicketTypeEntity payTicketTypeEntity = new PayTicketTypeEntity();
                            payTicketTypeEntity.setName(liveTicketDetailData.getName());
                            payTicketTypeEntity.setTicketPrice(liveTicketDetailData.getPrice());
                            payTicketTypeEntity.setSelectCount(1);
                            payTicketTypeEntity.setStartdate("");
                            ticketList.add(payTicketTypeEntity);
                            // initTicketPayData is given the order ids, amount, shop name and
                            // callback before startPay is called, and the callback is the only way
                            // payment results come back to this fragment.
                            PayOrderManager.getInstance().initTicketPayData(rxManager, (BaseNewActivity) mContext, 2, createIdEntity.getId(), createIdEntity.getOid(), liveTicketDetailData.getPrice(),
                                    shopName, ticketList, activity_id, new PayOrderCompleteCallBack() {
                                        @Override
                                        public void payComplete(OrderPayCompleteEntity entity) {
                                            // The payment result is not trusted on its own: the
                                            // order status is queried first, a success closes the
                                            // purchase, and CREATED or CLOSED asks the user
                                            // through the prompt dialog.
                                            loadingDialog.dismiss();
                                            checkOrderStatus(createIdEntity.getOid(), new Action1<BaseEntity<OrderStatusEntity>>() {

                                                @Override
                                                public void call(BaseEntity<OrderStatusEntity> orderStatusEntityBaseEntity) {
                                                    switch (orderStatusEntityBaseEntity.getData().getTrade_status()) {
                                                        case "TRADE_SUCCESS":
                                                            ((LiveActivity) mContext).buyTicketsRefresh();
                                                            ((LiveActivity) mContext).hideFragment();
                                                            break;
                                                        case "TRADE_CREATED":
                                                        case "TRADE_CLOSED":
                                                            promptDialog.show();
                                                            break;
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void payError(String error) {
                                            // A failed payment still offers the prompt, so the
                                            // user can report a payment made outside the app; its
                                            // buttons then recheck the order status.
                                            promptDialog.show();
                                            loadingDialog.dismiss();
                                            BaseUtils.toastErrorShow(mContext, error);
                                        }
                                    });
                            // Pays with the key of the selected row, such as "account", which is
                            // the only key the item-click rule treats differently.
                            PayOrderManager.getInstance().startPay(payMethodList.get(selectPayMethodPosition).getKey());
                        } else {
                            loadingDialog.dismiss();
                            BaseUtils.toastErrorShow(mContext, orderCreateIdEntityBaseEntity.getError());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingDialog.dismiss();
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    }
                }));
    }

    /**
     * Queries the status of a ticket-type order by id. Only errors are handled here: they close
     * the loading dialog but leave the prompt dialog as it was, and every success goes to the
     * caller's action.
     */
    private void checkOrderStatus(String oid, Action1<BaseEntity<OrderStatusEntity>> action1) {
        rxManager.add(HttpRetrofit.getPrefixServer().getOrderStatus("ticket", oid).compose(RxSchedulers.<BaseEntity<OrderStatusEntity>>io_main()).subscribe(action1, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loadingDialog.dismiss();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Buying needs a selected payment method; without one, a toast asks the user to choose and
        // no request is sent.
        if (v.getId() == R.id.pay_ticket_tv) {
            if (selectPayMethodPosition != -1) {
                postPayOrderCreation();
            } else {
                BaseUtils.toastSuccessShow(mContext, "请选择支付方式");
            }
        }
    }
}
