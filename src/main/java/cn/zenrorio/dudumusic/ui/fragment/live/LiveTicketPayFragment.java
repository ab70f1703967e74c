/*
 * Shows one live-stream ticket with a list of payment methods and runs its purchase: the buy
 * button checks the ticket is available, creates a ticket order, hands it to PayOrderManager, and
 * then queries the order's trade status. Arguments come from the bundle built by
 * getLiveTicketPayBundle and are read in initData, and onLazyLoad fetches the ticket detail and
 * the pay methods together before filling the view. The chosen method is tracked by
 * selectPayMethodPosition, where -1 means none, and a buy click is refused until one is chosen.
 * createIdEntity holds the last created order so the payment callback and the confirm dialog can
 * query its status; on TRADE_SUCCESS the host activity is told to refresh and hide this fragment.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveTicketPayMethodAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.OrderCreateIdEntity;
import cn.zenrorio.dudumusic.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.entity.OrderStatusEntity;
import cn.zenrorio.dudumusic.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.entity.PayTicketTypeEntity;
import cn.zenrorio.dudumusic.entity.live.LiveTicketDetailEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CreateTicketOrderBody;
import cn.zenrorio.dudumusic.http.postBody.OrderCalcProductsBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.ui.dialog.FullScreenLoadingDialog;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.PayOrderManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * mContext is cast to LiveActivity and to BaseActivity in several callbacks, so the hosting
 * activity must be of both types or those paths throw ClassCastException.
 */
public class LiveTicketPayFragment extends BaseTableFragment implements View.OnClickListener {


    /**
     * Copied from the fragment arguments in initData under the keys that getLiveTicketPayBundle
     * writes; ticket_id is sent only with the ticket detail request.
     */
    private String ticket_id;
    private String activity_id;
    private String shopId;
    private String shopName;
    /**
     * Shown as the viewer count text in initView.
     */
    private int watchCount;
    /**
     * Decides whether initView shows and animates the live badge and GIF or hides and pauses them.
     */
    private boolean isLive;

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
     * Null until onLazyLoad succeeds; initView, postPayOrderCreation and the account balance check
     * in setListener all read it.
     */
    private LiveTicketDetailEntity liveTicketDetailData;
    /**
     * Null until an order is created; the dialog buttons use this to decide whether there is an
     * order to query.
     */
    private OrderCreateIdEntity createIdEntity;

    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled in
     * place, never reassigned.
     */
    private List<PayMethodEntity> payMethodList;
    /**
     * Index into payMethodList of the chosen method, or -1 for none; it is reset to -1 each time
     * the list is reloaded.
     */
    private int selectPayMethodPosition = -1;

    private LiveTicketPayMethodAdapter adapter;
    private FullScreenLoadingDialog loadingDialog;
    /**
     * Created on first purchase and reused by later attempts, with its fields overwritten each
     * time.
     */
    private CreateTicketOrderBody createTicketOrderBody;
    /**
     * Built once in initData and shown when the payment result is uncertain, letting the user ask
     * for a status recheck.
     */
    private PromptDialog promptDialog;


    /**
     * The keys written here must match those read in initData; a missing key would read back as
     * null, 0 or false.
     */
    public static Bundle getLiveTicketPayBundle(String activity_id, String ticket_id, String shopId, String shopName, int watchCount, boolean isLive) {
        Bundle bundle = new Bundle();
        bundle.putString("activity_id", activity_id);
        bundle.putString("ticket_id", ticket_id);
        bundle.putString("shopId", shopId);
        bundle.putString("shopName", shopName);
        bundle.putInt("watchCount", watchCount);
        bundle.putBoolean("isLive", isLive);
        return bundle;
    }




    /**
     * 查询订单状态
     */
    private void checkOrderStatus(String oid, Consumer<BaseEntity<OrderStatusEntity>> accept) {
        // On a failed request, the loading dialog is dismissed and the error is shown, and the
        // callback is not called.
        rxManager.add(HttpRetrofit.getPrefixServer().getOrderStatus("ticket", oid)
                .compose(RxSchedulers.io_main())
                .subscribe(eentity -> {
                    // The whole response is passed on; every caller reads
                    // getData().getTrade_status() without checking the result code first.
                    accept.accept(eentity);
                }, throwable -> {
                    loadingDialog.dismiss();
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }));
    }

    /**
     * Fills the header from liveTicketDetailData, so it may run only after onLazyLoad has stored
     * the detail.
     */
    private void initView() {
        ViewUtil.loadImg(mContext, liveTicketDetailData.getImage(), ticketImg);
        ticketNameTv.setText(liveTicketDetailData.getTitle());
        ticketSubtitleTv.setText(liveTicketDetailData.getName());
        ticketPriceTv.setText("¥" + BaseUtils.deleteMantissa(liveTicketDetailData.getPrice()));
        ticketLiveTimeTv.setText(liveTicketDetailData.getTime());

        // Status 1 is the only value that enables the buy button; 0, 2 and 3 show a disabled
        // label, and any other value leaves the button's text and state as they were.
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

        // Both branches cast the image's drawable to GifDrawable, so the playing_iv image must be
        // a GIF; loop count 0 makes the animation repeat endlessly.
        if (isLive) {
            liveTicketStatusTv.setVisibility(View.VISIBLE);
            playingIv.setVisibility(View.VISIBLE);
            ((GifDrawable) playingIv.getDrawable()).setLoopCount(0);
            ((GifDrawable) playingIv.getDrawable()).start();
        } else {
            liveTicketStatusTv.setVisibility(View.GONE);
            playingIv.setVisibility(View.GONE);
            ((GifDrawable) playingIv.getDrawable()).setLoopCount(0);
            ((GifDrawable) playingIv.getDrawable()).pause();
        }
    }

    /**
     * 订单支付创建订单
     */
    private void postPayOrderCreation() {
        // Every field except the order id is set again on each attempt; the oid from an earlier
        // order stays on the body until a new order replaces it.
        if (createTicketOrderBody == null) {
            createTicketOrderBody = new CreateTicketOrderBody();
        }
        createTicketOrderBody.setActivityid(activity_id);
        createTicketOrderBody.setUsertoken(UserInfoUtils.getUserToken());
        // The order always holds one product line: this ticket, count 1, with its price turned
        // into text by string concatenation.
        List<OrderCalcProductsBody> proList = new ArrayList<>();
        OrderCalcProductsBody orderProductBody = new OrderCalcProductsBody();
        orderProductBody.setPrice(liveTicketDetailData.getPrice() + "");
        orderProductBody.setPid(liveTicketDetailData.get_id());
        orderProductBody.setCount(1);
        proList.add(orderProductBody);
        createTicketOrderBody.setShopid(shopId);
        createTicketOrderBody.setProducts(proList);

        // Shown before the chained requests; it is dismissed on each exit: request failure, a
        // result other than 1, payComplete, payError, or a failed status query.
        loadingDialog.show();
        // checkTicket for one unit must return result 1 before the order is created; otherwise its
        // error text becomes a Throwable, so the subscriber's error handler shows it as a toast.
        rxManager.add(HttpRetrofit.getPrefixServer().checkTicket(liveTicketDetailData.get_id(), 1)
                .flatMap((Function<BaseEntity, ObservableSource<BaseEntity<OrderCreateIdEntity>>>) baseEntity -> {
                    if (baseEntity.getResult() == 1) {
                        return HttpRetrofit.getPrefixServer().postCreateTicketOrder(createTicketOrderBody);
                    }
                    return Observable.error(new Throwable(baseEntity.getError()));
                })
                .compose(RxSchedulers.io_main())
                .subscribe(baseEntity -> {
                    // A result other than 1 from the order creation ends the attempt with the
                    // server's error text.
                    if (baseEntity.getResult() == 1) {
                        // The new order id goes on the reused body, and the full entity is kept
                        // for the status queries in the callbacks and the dialog.
                        createTicketOrderBody.setOid(baseEntity.getData().getOid());
                        createIdEntity = baseEntity.getData();

                        // One ticket entry for the payment screen: this ticket's name and price,
                        // one unit, and an empty start date.
                        List<PayTicketTypeEntity> list = new ArrayList<>();
                        PayTicketTypeEntity entity = new PayTicketTypeEntity();
                        entity.setName(liveTicketDetailData.getName());
                        entity.setTicketPrice(liveTicketDetailData.getPrice());
                        entity.setSelectCount(1);
                        entity.setStartdate("");
                        list.add(entity);
                        // Configures the shared PayOrderManager with this order's id, oid, price,
                        // shop name and ticket list and with the callback below; startPay is then
                        // called with the selected method's key.
                        PayOrderManager.getInstance().initTicketPayData(rxManager, ((BaseActivity) mContext), 2, createIdEntity.getId(),
                                createIdEntity.getOid(), liveTicketDetailData.getPrice(), shopName, list, activity_id, new PayOrderCompleteCallBack() {
                                    @Override
                                    public void payComplete(OrderPayCompleteEntity eentity) {
                                        // After the payment step reports completion, the real
                                        // outcome is read from the server: created or closed
                                        // orders open the confirm dialog, and success refreshes
                                        // the host and hides this fragment.
                                        loadingDialog.dismiss();
                                        checkOrderStatus(createIdEntity.getOid(), eity -> {
                                            // Trade statuses other than the three listed cause no
                                            // action.
                                            switch (eity.getData().getTrade_status()) {
                                                case "TRADE_CREATED":
                                                case "TRADE_CLOSED":
                                                    promptDialog.show();
                                                    break;
                                                case "TRADE_SUCCESS":
                                                    ((LiveActivity)mContext).buyTicketsRefresh();
                                                    ((LiveActivity)mContext).hideFragment();
                                                    break;
                                            }
                                        });
                                    }

                                    @Override
                                    public void payError(String message) {
                                        // The same confirm dialog as an unpaid status, so the user
                                        // can still ask for a recheck after an error.
                                        promptDialog.show();
                                        loadingDialog.dismiss();
                                        BaseUtils.toastErrorShow(mContext, message);
                                    }
                                });
                        //发起支付
                        PayOrderManager.getInstance().startPay(payMethodList.get(selectPayMethodPosition).getKey());
                    } else {
                        // Ends the attempt without calling PayOrderManager.
                        loadingDialog.dismiss();
                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                    }
                }, throwable -> {
                    // Reached for network failures and for a refused checkTicket.
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    loadingDialog.dismiss();
                }));
    }

    /**
     * Clears the old flag and redraws its row before flagging the new one; moving from 2 to 0 sets
     * row 2 false and redraws it, then sets row 0 true and redraws it.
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

    /**
     * Left empty; hiding the fragment triggers no work here.
     */
    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    protected int getLayout() {
        // The layout must contain every id looked up in findViewById.
        return R.layout.fragment_live_ticket;
    }

    @Override
    protected void findViewById() {
        // All views come from mContentView; this must run before initData, which binds the adapter
        // to payMethodRv, and before setListener.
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
        // getArguments() must be non-null, so the fragment has to be given the bundle from
        // getLiveTicketPayBundle.
        activity_id = getArguments().getString("activity_id");
        ticket_id = getArguments().getString("ticket_id");
        shopId = getArguments().getString("shopId");
        shopName = getArguments().getString("shopName");
        watchCount = getArguments().getInt("watchCount");
        isLive = getArguments().getBoolean("isLive");

        payMethodList = new ArrayList<>();
        // The adapter is built over the empty shared list and filled later by onLazyLoad;
        // setListener needs this adapter to exist.
        adapter = new LiveTicketPayMethodAdapter(payMethodList);
        adapter.bindToRecyclerView(payMethodRv);
        payMethodRv.setLayoutManager(new LinearLayoutManager(mContext));

        // Touching outside does not close it, so it stays up until code dismisses it.
        loadingDialog = new FullScreenLoadingDialog(mContext, "订单正在处理中...");
        loadingDialog.setCanceledOnTouchOutside(false);

        // The null guard keeps a single dialog with its handlers if initData runs again.
        if (promptDialog == null) {
            promptDialog = new PromptDialog(mContext);
            promptDialog.setMessage("您是否已支付成功？");
            promptDialog.setButtonText("未支付", "我已支付");
            promptDialog.setPositiveButtonTextColor(Color.parseColor("#E5FF4747"));
            promptDialog.setNegativeButtonTextColor(Color.parseColor("#61BEC0"));
            // Queries the stored order; on success it refreshes the host but leaves this fragment
            // shown, and in every case it closes the dialog. With no order it just closes.
            promptDialog.setPositiveClick(v -> {
                if (createIdEntity != null) {
                    checkOrderStatus(createIdEntity.getOid(), eity -> {
                        switch (eity.getData().getTrade_status()) {
                            case "TRADE_CREATED":
                            case "TRADE_CLOSED":
                                promptDialog.dismiss();
                                break;
                            case "TRADE_SUCCESS":
                                ((LiveActivity) mContext).buyTicketsRefresh();
                                promptDialog.dismiss();
                                break;
                        }
                    });
                } else {
                    promptDialog.dismiss();
                }
            });
            // Closes the dialog once the status arrives; an unpaid order shows a retry-later
            // toast, and success refreshes the host and hides this fragment. With no order nothing
            // happens.
            promptDialog.setNegativeClick(v -> {
                if (createIdEntity != null) {
                    checkOrderStatus(createIdEntity.getOid(), eity -> {
                        promptDialog.dismiss();
                        switch (eity.getData().getTrade_status()) {
                            case "TRADE_CREATED":
                            case "TRADE_CLOSED":
                                BaseUtils.toastSuccessShow(mContext, "未查询到订单付款信息请稍后再试");
                                break;
                            case "TRADE_SUCCESS":
                                ((LiveActivity) mContext).buyTicketsRefresh();
                                ((LiveActivity) mContext).hideFragment();
                                break;
                        }
                    });
                }
            });
        }
    }

    /**
     * Left empty; becoming visible triggers no work here, as loading happens in onLazyLoad.
     */
    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void onClick(View v) {
        // Only the buy button is handled; a purchase starts only when a payment method has been
        // chosen.
        if (v.getId() == R.id.pay_ticket_tv) {
            if (selectPayMethodPosition != -1) {
                postPayOrderCreation();
            }else {
                BaseUtils.toastSuccessShow(mContext,"请选择支付方式");
            }
        }
    }

    @Override
    public void onLazyLoad() {
        // Both requests run together. The pay methods are collected inside the combiner and
        // copied into the adapter's list on the main thread, where the adapter is notified.
        final List<PayMethodEntity> loadedPayMethods = new ArrayList<>();
        // zip emits only after both requests respond; if either fails, only an error toast is
        // shown and the view stays unfilled.
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getLiveTicketDetail(activity_id, ticket_id, UserInfoUtils.getUserToken(), shopId)
                , HttpRetrofit.getPrefixServer().getPayMethod(
                        UserInfoUtils.getUserToken(), shopId,
                        BaseUtils.getVersionCode() + "",
                        "2"), new BiFunction<BaseEntity<LiveTicketDetailEntity>, BaseEntity<List<PayMethodEntity>>, LiveTicketDetailEntity>() {

                    @Override
                    public LiveTicketDetailEntity apply(BaseEntity<LiveTicketDetailEntity> liveTicketDetailEntityBaseEntity, BaseEntity<List<PayMethodEntity>> listBaseEntity) throws Throwable {
                        // getData() of the pay-method response must be non-null, because addAll
                        // throws on a null collection.
                        loadedPayMethods.addAll(listBaseEntity.getData());
                        return liveTicketDetailEntityBaseEntity.getData();
                    }
                }).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<LiveTicketDetailEntity>() {
                    @Override
                    public void accept(LiveTicketDetailEntity entity) {
                        payMethodList.clear();
                        payMethodList.addAll(loadedPayMethods);
                        // The old index no longer matches the refilled list, so the selection is
                        // cleared.
                        selectPayMethodPosition = -1;
                        liveTicketDetailData = entity;
                        // Status 2 means already bought: the host is refreshed and this fragment
                        // hidden instead of drawing the page.
                        if (entity != null && entity.getStatus() == 2) {
                            ((LiveActivity) mContext).buyTicketsRefresh();
                            ((LiveActivity) mContext).hideFragment();
                        } else {
                            adapter.notifyDataSetChanged();
                            initView();
                        }
                        // Runs in both branches, so the adapter always gets the latest ticket
                        // price.
                        adapter.setTicketPrice(entity.getPrice());
                    }
                }, throwable -> BaseUtils.toastErrorShow(mContext, throwable.getMessage())));
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The stored-balance method with key "account" is selectable only when its money is
            // at least the ticket price. For example, a balance of 50 against a price of 50 is
            // taken, and 49.9 is refused. Tapping it then leaves the earlier choice in place. Any
            // other method is reselected only if it differs from the current one.
            if (payMethodList.get(position).getKey().equals("account")) {
                if (payMethodList.get(position).getMoney() >= liveTicketDetailData.getPrice()) {
                    setSelectPayMethod(position);
                }
            } else {
                if (selectPayMethodPosition != position) {
                    setSelectPayMethod(position);
                }
            }

        });

        // Registered for every status, but a disabled button (status 0, 2 or 3) gets no clicks, so
        // onClick runs only when buying is allowed.
        payTicketTv.setOnClickListener(this);

        payMethodRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 12dp gap, converted to pixels, above each payment-method row.
                outRect.top = BaseUtils.dp2px(mContext, 12f);
            }
        });
    }

    /**
     * Left empty; all setup is done in initData, setListener and onLazyLoad.
     */
    @Override
    public void processLogic() {

    }
}
