/*
 * Runs a payment screen for an order. Subclasses supply the passed-in data, the order detail list
 * and the order creation call, while this class loads coupons and payment methods, asks the server
 * for the amount due and shows a T币 reward. setListener needs the adapters that initData creates,
 * and processLogic starts requestInitData. That request zips the coupon and payment-method calls,
 * selects the highest-priced coupon, posts the amount calculation, then resolves payment methods
 * and the reward. Coupon taps and payment-method taps update the shared amount and selection
 * fields, and submitting calls postPayOrderCreation, which ends in payComplete or payError.
 */
package cn.zenrorio.dudumusic.aaNew.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.CouponAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.PayMethodAdapter;
import cn.zenrorio.dudumusic.aaNew.constant.AppConstant;
import cn.zenrorio.dudumusic.aaNew.entity.OrderCouponEntity;
import cn.zenrorio.dudumusic.aaNew.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PayOrderAmountEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PaybackTMoneyEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.OrderCalcAmountBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.OrderCouponBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.PayCompleteDialogCallBack;
import cn.zenrorio.dudumusic.aaNew.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.activity.QRCodeActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PayCompleteNewDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.switchButton.SwitchButton;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.baseView.REditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 抽象一个 订单支付基类
 */
public abstract class BaseOrderDetailActivity extends BaseNewActivity implements View.OnClickListener, PayOrderCompleteCallBack {

    //shop 传递过来的 数据
    public static final String IS_SHOW_USER_MINIMUM = "isShowUseMinimum";
    /**
     * Keys for the passed-in extras; this class reads none of them itself, since
     * getIntent().getExtras() is handed whole to initPassData.
     */
    public static final String ORDER_TYPE = "orderType";
    public static final String SHOP_ID = "shopId";
    public static final String ORDER_NO = "orderNo";
    public static final String SONG_ARR = "songsArr";
    public static final String TITLE = "orderDetailTitle";// 标题
    public static final String SUBTITLE = "orderDetailSubtitle"; // 副标题
    public static final String ORDER_DETAIL_LIST = "orderDetailList"; // 点歌信息的 详情

    /**
     * Passed to the completion dialog in payComplete; this class never assigns it, so it stays 0
     * unless a subclass does.
     */
    protected int canChooseSongNumber;// 剩余点歌次数，

    /**
     * When false, initPayMethod removes the "minimum" payment option from the list.
     */
    protected boolean isShowUseMinimum = true;
    /**
     * Only 1, 2 and 3 are tested here: 3 shows the table-number row, 1 hides the remarks row, and
     * any of the three enables the T币 reward text and request.
     */
    protected int orderType;
    protected String shopId;
    protected String orderNo;

    protected String userToken;

    protected CustomTextView orderDetailSubtitleTv;
    protected CustomTextView orderDetailTitleTv;
    protected RelativeLayout seatNumberLayout;
    protected SwitchButton tableNumberSb;
    protected RTextView changeTable;
    protected RecyclerView orderDetailsRv;
    protected CustomTextView orderDetailsTotalAmountTv;
    protected REditText orderRemarksEt;
    protected RecyclerView couponRv;
    protected RecyclerView payMethodRv;
    protected CustomTextView payAmountTv;
    protected BabushkaText welfareTv;
    protected LinearLayout couponLayout;
    protected RTextView orderSubmit;
    private LinearLayout orderRemarksLayout;
    private View orderRemarksLine;


    protected LoadingDialog loadingDialog;

    /**
     * Request body for postCalcOrderAmount; this class only sets its coupon id, always from
     * selectCouponPosition just before each call.
     */
    protected OrderCalcAmountBody orderCalcAmountBody;
    protected OrderCouponBody orderCouponBody;

    protected List<OrderCouponEntity> couponList;
    protected List<PayMethodEntity> payMethodList;
    protected CouponAdapter couponAdapter;
    protected PayMethodAdapter payMethodAdapter;

    protected BigDecimal orderTotalAmount;//  订单总金额 （未优惠卷  和 余额抵扣之前）
    protected BigDecimal orderLowPayAmount;// 最低消费抵扣金额
    /**
     * Overwritten with the server's final_amount after each successful calculation and clamped at
     * 0; in mixed payment, initPayMethod and the minimum toggle then subtract or add back the
     * minimum-spend money.
     */
    protected BigDecimal orderActualPayAmount; // 订单实际支付金额

    /**
     * Index into couponList, -1 for no coupon; the select flags on the entities are kept in step
     * with it by hand.
     */
    protected int selectCouponPosition = -1;
    /**
     * Index into payMethodList, -1 for none; it is kept across recalculations so the user's choice
     * survives, and initPayMethod shifts it when an earlier option is removed.
     */
    protected int selectPayMethodPosition = -1;
    /**
     * Coupon index of the last successful calculation, restored by calculationOrderAmount's error
     * handler so the checked coupon matches the amount on screen.
     */
    private int pricedCouponPosition = -1;

    /**
     * Set by initPayMethod when the minimum-spend money is positive but below the amount due, so
     * the minimum option becomes a toggle combined with another method rather than a standalone
     * choice.
     */
    protected boolean isMultiplePay;
    protected boolean isRemainingMoneyEnough; // 余额是否够支付
    /**
     * Also makes getPayBackTMoney prefix "5," to the payment type it sends.
     */
    protected boolean isMixedPay; // 是否是混合支付

    protected String orderDetailSubtitle = "";
    protected String orderDetailTitle = "";

    /**
     * Inverse of the table-number switch; when false, payComplete clears the saved desk number and
     * its shop id.
     */
    protected boolean isRecordingTable = true;

    /**
     * Reward shown in welfareTv, reset to 0 whenever the reward text is hidden; payComplete copies
     * a positive value into the completion entity.
     */
    protected int TMoney;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.change_table:// 更改桌号
                openQRcode();
                break;

            case R.id.order_submit: // 付钱
                // Guards against showing the dialog twice on repeated taps; in this class it is
                // dismissed only in payComplete and payError.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                postPayOrderCreation();
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void findViewById() {
        initView();
    }

    private void initView() {
        orderDetailSubtitleTv = (CustomTextView) findViewById(R.id.order_detail_subtitle_tv);
        orderDetailTitleTv = (CustomTextView) findViewById(R.id.order_detail_title_tv);
        seatNumberLayout = (RelativeLayout) findViewById(R.id.seat_number_layout);
        tableNumberSb = (SwitchButton) findViewById(R.id.table_number_sb);
        changeTable = (RTextView) findViewById(R.id.change_table);
        orderDetailsRv = (RecyclerView) findViewById(R.id.order_details_rv);
        orderDetailsTotalAmountTv = (CustomTextView) findViewById(R.id.order_details_total_amount_tv);
        orderRemarksEt = (REditText) findViewById(R.id.order_remarks_et);
        orderRemarksLine = findViewById(R.id.order_remarks_line);
        orderRemarksLayout = (LinearLayout) findViewById(R.id.order_remarks_layout);
        couponLayout = (LinearLayout) findViewById(R.id.coupon_layout);
        couponRv = (RecyclerView) findViewById(R.id.coupon_rv);
        payMethodRv = (RecyclerView) findViewById(R.id.pay_method_rv);
        payAmountTv = (CustomTextView) findViewById(R.id.pay_amount_tv);
        welfareTv = (BabushkaText) findViewById(R.id.welfare_tv);
        orderSubmit = (RTextView) findViewById(R.id.order_submit);
    }

    /**
     * 初始化页面数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("支付");

        // Read once here and reused for the coupon and payment-method requests; getPayBackTMoney
        // reads the token again for each call.
        userToken = UserInfoUtils.getUserToken(mContext);

        orderCalcAmountBody = new OrderCalcAmountBody();
        orderCouponBody = new OrderCouponBody();
        orderCouponBody.setUsertoken(userToken);

        couponList = new ArrayList<>();
        payMethodList = new ArrayList<>();

        orderTotalAmount = new BigDecimal(0.0);
        orderLowPayAmount = new BigDecimal(0.0);
        orderActualPayAmount = new BigDecimal(0.0);

        // Runs before any view setup reads orderType, shopId or the title fields, so values a
        // subclass sets here take effect below.
        initPassData(getIntent().getExtras());

        // Called before orderDetailsRv gets its LinearLayoutManager a few steps later.
        initOrderDetailsRv();

        // 点单详情  初始化
        orderDetailsRv.setLayoutManager(new LinearLayoutManager(mContext));

        // 优惠卷  初始化
        couponRv.setLayoutManager(new LinearLayoutManager(mContext));
        couponAdapter = new CouponAdapter(couponList);
        couponAdapter.bindToRecyclerView(couponRv);

        // 支付方式  初始化
        payMethodRv.setLayoutManager(new LinearLayoutManager(mContext));
        payMethodAdapter = new PayMethodAdapter(payMethodList);
        payMethodAdapter.bindToRecyclerView(payMethodRv);

        if (!TextUtils.isEmpty(orderDetailSubtitle)) {
            orderDetailSubtitleTv.setText(orderDetailSubtitle);
        }

        if (!TextUtils.isEmpty(orderDetailTitle)) {
            orderDetailTitleTv.setText(orderDetailTitle);
        }

        if (orderType != 3) {
            seatNumberLayout.setVisibility(View.GONE);
        } else {
            seatNumberLayout.setVisibility(View.VISIBLE);
            // The switch shows the saved desk number as both its on and its off text.
            tableNumberSb.setText(AppConstant.DESK_NUMBER, AppConstant.DESK_NUMBER);
        }


        loadingDialog = new LoadingDialog(mContext);
        // The reward text is three pieces whose middle one, index 1, starts empty and is filled
        // later by getPayBackTMoney through getPiece(1), so the order of these addPiece calls
        // matters.
        if (orderType == 1 || orderType == 2 || orderType == 3) {
            BabushkaText.Piece piece1 = BaseUtils.builderPiece("本次消费可获赠\n", Color.parseColor("#52000000"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp));
            welfareTv.addPiece(piece1);
            BabushkaText.Piece piece2 = BaseUtils.builderPiece("", Color.parseColor("#FF33C3C2"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp));
            welfareTv.addPiece(piece2);
            BabushkaText.Piece piece3 = BaseUtils.builderPiece(" T币", Color.parseColor("#52000000"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp));
            welfareTv.addPiece(piece3);
            welfareTv.display();
        }

        if (orderType == 1) {//点歌服务要隐藏该项
            orderRemarksLine.setVisibility(View.GONE);
            orderRemarksLayout.setVisibility(View.GONE);
        } else {
            orderRemarksLine.setVisibility(View.VISIBLE);
            orderRemarksLayout.setVisibility(View.VISIBLE);
        }
    }

    protected abstract void initPassData(Bundle extras);

    protected abstract void initOrderDetailsRv();

    @Override
    protected void setListener() {
        // submitPay button 的监听
        orderSubmit.setOnClickListener(this);
        changeTable.setOnClickListener(this);

        // Checked means the table number is not kept after payment.
        tableNumberSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRecordingTable = !isChecked;
            }
        });

        // 支付方式 的选择
        payMethodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the already selected method does nothing, which also skips the reward
                // refresh below.
                if (selectPayMethodPosition == position) { // 如果选的是同一个支付方式
                    return;
                }
                switch (payMethodList.get(position).getKey()) {

                    case "account":
                        // The balance option is selectable only when initPayMethod found it covers
                        // the amount due; otherwise the tap changes nothing here but still reaches
                        // the reward refresh below.
                        if (isRemainingMoneyEnough) { // 余额足够支付
                            setSelectPayMethod(position);
                        }
                        break;

                    case "minimum":
                        if (!isMultiplePay) { // 如果单一支付的选项  直接就是选择
                            setSelectPayMethod(position);
                        } else { // 混合支付
                            // In mixed mode the selection index stays unchanged; the tap only
                            // flips the minimum deduction and its checkmark. Example: due 120 with
                            // minimum money 50 shows 70 when switched on and 120 again when
                            // switched off.
                            isMixedPay = !isMixedPay; // 混合支付二次点击 调整当前的支付状态
                            payMethodList.get(position).setSelect(isMixedPay);
                            payMethodAdapter.notifyItemChanged(position);

                            orderLowPayAmount = BigDecimal.valueOf(payMethodList.get(position).getMoney());
                            if (isMixedPay) { // 使用最低消费抵扣
                                orderActualPayAmount = orderActualPayAmount.subtract(orderLowPayAmount);
                            } else {
                                orderActualPayAmount = orderActualPayAmount.add(orderLowPayAmount);
                            }
                            // Clamp so the amount shown never goes below zero.
                            if (orderActualPayAmount.doubleValue() < 0.0) {
                                orderActualPayAmount = BigDecimal.valueOf(0);
                            }
                            payAmountTv.setText("¥" + orderActualPayAmount.doubleValue());
                        }
                        break;

                    default:
                        setSelectPayMethod(position);
                        break;
                }

                // Cash earns no reward, so it is cleared locally instead of asked from the server;
                // this runs even when the click above left the selection unchanged.
                if(payMethodList.get(position).getKey().equals("cash")){
                    TMoney = 0;
                    welfareTv.setVisibility(View.GONE);
                }else {
                    getPayBackTMoney();
                }


            }
        });

        //优惠卷 的点击事件
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Three cases: tapping the checked coupon unchecks it, tapping another moves the
                // check, and with none checked the tapped one is checked. Each case ends in a
                // server recalculation that is rolled back if it fails.
                if (selectCouponPosition != -1) {
                    couponList.get(selectCouponPosition).setSelect(false);
                    couponAdapter.notifyItemChanged(selectCouponPosition);
                    if (selectCouponPosition == position) { // 选择同一个优惠卷
                        selectCouponPosition = -1;
                        orderCalcAmountBody.setCoupons_id(null);
                        calculationOrderAmount();
                    } else {
                        selectCouponPosition = position;
                        couponList.get(selectCouponPosition).setSelect(true);
                        couponAdapter.notifyItemChanged(selectCouponPosition);
                        calculationOrderAmount();
                    }
                } else {
                    selectCouponPosition = position;
                    couponList.get(selectCouponPosition).setSelect(true);
                    couponAdapter.notifyItemChanged(selectCouponPosition);
                    calculationOrderAmount();
                }
            }
        });
    }

    /**
     * Unchecks the previous selection and checks the new one, notifying the adapter for both rows;
     * the minimum option checked in mixed mode is handled separately and not touched here.
     */
    private void setSelectPayMethod(int position) {
        if (selectPayMethodPosition != -1) {
            payMethodList.get(selectPayMethodPosition).setSelect(false);
            payMethodAdapter.notifyItemChanged(selectPayMethodPosition);
        }
        selectPayMethodPosition = position;
        payMethodList.get(selectPayMethodPosition).setSelect(true);
        payMethodAdapter.notifyItemChanged(selectPayMethodPosition);
    }

    @Override
    protected void processLogic() {
        requestInitData();
    }

    /**
     * 请求初始化数据
     */
    protected void requestInitData() {

        // Both list requests run together and the combiner appends their data to couponList and
        // payMethodList, so the lists grow on each call rather than being replaced. A failure in
        // either request or in the chained calculation reaches the single error handler below.
        rxManager.add(Observable.zip(
                HttpRetrofit.getPrefixServer().postOrderCouponData(orderCouponBody)
                        .compose(RxSchedulers.<BaseEntity<List<OrderCouponEntity>>>io_main()),
                HttpRetrofit.getPrefixServer().getPayMethod(
                        userToken,
                        shopId,
                        BaseUtil.getVersionCode(DNApplication.getMainApplication()) + "",
                        orderType + "")
                        .compose(RxSchedulers.<BaseEntity<List<PayMethodEntity>>>io_main()),
                new Func2<BaseEntity<List<OrderCouponEntity>>, BaseEntity<List<PayMethodEntity>>, List<OrderCouponEntity>>() {
                    @Override
                    public List<OrderCouponEntity> call(BaseEntity<List<OrderCouponEntity>> couponResult, BaseEntity<List<PayMethodEntity>> payMethodResult) {
                        couponList.addAll(couponResult.getData());
                        payMethodList.addAll(payMethodResult.getData());
                        return couponList;
                    }
                }).flatMap(new Func1<List<OrderCouponEntity>, Observable<BaseEntity<PayOrderAmountEntity>>>() {
            @Override
            public Observable<BaseEntity<PayOrderAmountEntity>> call(List<OrderCouponEntity> couponEntities) {
                // Picks the coupon with the highest price above zero, and ties keep the earliest.
                // Example: prices 5, 10, 10 select index 1. If no price is above 0, the index
                // keeps its earlier value, which is -1 on the first load.
                double maxMoney = 0;
                for (int i = 0; i < couponList.size(); i++) {
                    if (couponList.get(i).getPrice() > maxMoney) {
                        maxMoney = couponList.get(i).getPrice();
                        selectCouponPosition = i;
                    }
                }
                if (selectCouponPosition != -1) {
                    couponList.get(selectCouponPosition).setSelect(true);
                    orderCalcAmountBody.setCoupons_id(couponList.get(selectCouponPosition).get_id());
                } else {
                    orderCalcAmountBody.setCoupons_id(null);
                }
                // The calculation depends on the chosen coupon, so it is chained after the lists
                // arrive instead of being sent in parallel.
                return HttpRetrofit.getPrefixServer().postCalcOrderAmount(orderCalcAmountBody)
                        .compose(RxSchedulers.<BaseEntity<PayOrderAmountEntity>>io_main());

            }
        }).compose(RxSchedulers.<BaseEntity<PayOrderAmountEntity>>io_main())
                .subscribe(new Action1<BaseEntity<PayOrderAmountEntity>>() {
                    @Override
                    public void call(BaseEntity<PayOrderAmountEntity> payOrderAmountEntity) {

                        // Both totals come from the server; the client only clamps the final
                        // amount at zero.
                        orderTotalAmount = BigDecimal.valueOf(payOrderAmountEntity.getData().getTotal_amount());
                        orderActualPayAmount = BigDecimal.valueOf(payOrderAmountEntity.getData().getFinal_amount());

                        orderDetailsTotalAmountTv.setText("¥" + orderTotalAmount);

                        // Records which coupon the shown amount was priced with, for rollback in
                        // calculationOrderAmount.
                        pricedCouponPosition = selectCouponPosition;
                        if (orderActualPayAmount.doubleValue() <= 0.0) {
                            orderActualPayAmount = BigDecimal.valueOf(0);
                        }

                        payAmountTv.setText("¥" + orderActualPayAmount);

                        // Must follow the amount update, because each option's money is compared
                        // with orderActualPayAmount there.
                        initPayMethod();

                        // The coupon section shows only when coupons exist; a full refresh is
                        // needed because the list was filled and a coupon marked selected after
                        // binding.
                        if (couponList.size() > 0) {
                            couponLayout.setVisibility(View.VISIBLE);
                            couponAdapter.notifyDataSetChanged();
                        } else {
                            couponLayout.setVisibility(View.GONE);
                        }

                        // Requested last because it sends the amount and payment type that
                        // initPayMethod has just settled.
                        getPayBackTMoney();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d("TAG", "call: ");
                        // Submission is disabled when any of the initial requests fails, since the
                        // amounts and methods are unknown.
                        orderSubmit.setEnabled(false);
                    }
                }));
    }

    /**
     * calculationOrderAmount 点歌，点单，预定使用的金额，优惠卷使用，余额使用的金额，进行重新的统计
     */
    private void calculationOrderAmount() {
        // The request always carries the coupon at selectCouponPosition, or null for no coupon.
        if (selectCouponPosition != -1) {
            orderCalcAmountBody.setCoupons_id(couponList.get(selectCouponPosition).get_id());
        } else {
            orderCalcAmountBody.setCoupons_id(null);
        }
        rxManager.add(
                HttpRetrofit.getPrefixServer().postCalcOrderAmount(orderCalcAmountBody)
                        .compose(RxSchedulers.<BaseEntity<PayOrderAmountEntity>>io_main())
                        .subscribe(new Action1<BaseEntity<PayOrderAmountEntity>>() {
                            @Override
                            public void call(BaseEntity<PayOrderAmountEntity> payOrderAmountEntity) {

                                orderTotalAmount = BigDecimal.valueOf(payOrderAmountEntity.getData().getTotal_amount());

                                // Reading a fresh final amount means initPayMethod deducts the
                                // minimum-spend money from the new value instead of stacking on an
                                // earlier deduction.
                                orderActualPayAmount = BigDecimal.valueOf(payOrderAmountEntity.getData().getFinal_amount());


                                orderDetailsTotalAmountTv.setText("¥" + orderTotalAmount);

                                pricedCouponPosition = selectCouponPosition;
                                if (orderActualPayAmount.doubleValue() <= 0.0) {
                                    orderActualPayAmount = BigDecimal.valueOf(0);
                                }

                                payAmountTv.setText("¥" + orderActualPayAmount);

                                initPayMethod();
                                getPayBackTMoney();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Rollback: the attempted coupon is unchecked and the one from the
                                // last successful calculation is checked again, with the request
                                // body matched to it. Example: priced with coupon 0, the user taps
                                // 2 and the request fails, so 2 loses its check and 0 regains it.
                                if (selectCouponPosition != -1) {
                                    couponList.get(selectCouponPosition).setSelect(false);
                                    couponAdapter.notifyItemChanged(selectCouponPosition);
                                }
                                selectCouponPosition = pricedCouponPosition;
                                if (selectCouponPosition != -1) {
                                    couponList.get(selectCouponPosition).setSelect(true);
                                    couponAdapter.notifyItemChanged(selectCouponPosition);
                                    orderCalcAmountBody.setCoupons_id(couponList.get(selectCouponPosition).get_id());
                                } else {
                                    orderCalcAmountBody.setCoupons_id(null);
                                }
                            }
                        }));
    }




    /**
     * 获取本次消费可获赠的 T币
     */
    private void getPayBackTMoney() {
        // The reward applies only to order types 1 to 3; for any other type this method does
        // nothing.
        if (orderType == 1 || orderType == 2 || orderType == 3) {
            if (selectPayMethodPosition == -1) {
                TMoney = 0;
                welfareTv.setVisibility(View.GONE);
                return;
            }
            // Example: a selected paytype of 2 is sent as "5,2" in mixed payment and as "2"
            // otherwise.
            final String payType = isMixedPay ?
                    "5," + payMethodList.get(selectPayMethodPosition).getPaytype()
                    : "" + payMethodList.get(selectPayMethodPosition).getPaytype();
            // Sends the amount still due after the coupon and any minimum-spend deduction.
            rxManager.add(HttpRetrofit.getPrefixServer().getPaybackTMoney(UserInfoUtils.getUserToken(mContext),
                    orderType,
                    orderActualPayAmount.doubleValue(), // 订单剩余支付金额
                    shopId, payType)
                    .compose(RxSchedulers.<BaseEntity<PaybackTMoneyEntity>>io_main())
                    .subscribe(new Action1<BaseEntity<PaybackTMoneyEntity>>() {
                        @Override
                        public void call(BaseEntity<PaybackTMoneyEntity> tMoneyEntityBaseEntity) {
                            // The selection is checked when the response arrives, so a switch to
                            // cash while the request is in flight still hides the reward. The
                            // reward is shown only when result is 1 and its value is positive.
                            if (tMoneyEntityBaseEntity.getResult() == 1 && tMoneyEntityBaseEntity.getData().getTMoney() > 0 &&
                                    !payMethodList.get(selectPayMethodPosition).getKey().equals("cash")) {
                                welfareTv.setVisibility(View.VISIBLE);
                                BabushkaText.Piece piece = welfareTv.getPiece(1);
                                TMoney = tMoneyEntityBaseEntity.getData().getTMoney();
                                piece.setText(tMoneyEntityBaseEntity.getData().getTMoney() + "");
                                welfareTv.display();
                            } else {
                                TMoney = 0;
                                welfareTv.setVisibility(View.GONE);
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Failures are ignored, leaving TMoney and the reward text as they were.
                        @Override
                        public void call(Throwable throwable) {

                        }
                    }));
        }
    }

    private void initPayMethod() {
        // Clears every checkmark and the balance flag, then rebuilds them against
        // orderActualPayAmount while keeping an existing selectPayMethodPosition where it still
        // applies.
        isRemainingMoneyEnough = false;
        if (payMethodList.size() > 0) {
            // Holds one index only: if several options qualify for removal, the last one found is
            // the one removed after the loop.
            int removeIndex = -1;
            for (int i = 0; i < payMethodList.size(); i++) {
                PayMethodEntity payMethodEntity = payMethodList.get(i);
                payMethodEntity.setSelect(false);
                switch (payMethodEntity.getKey()) {
                    case "minimum": // 如果是最低消费的支付
                        if (!isShowUseMinimum) {// 如果不显示的 进行 移除选项
                            removeIndex = i;
                            break;
                        }
                        // When the minimum covers the amount, it becomes a standalone choice if
                        // its money is positive. When both the money and the amount due are zero
                        // there is nothing to deduct, so the option is removed.
                        if (payMethodEntity.getMoney() >= orderActualPayAmount.doubleValue()) {// 消费满足
                            if (payMethodEntity.getMoney() > 0) {
                                isMultiplePay = false;
                                isMixedPay = false;
                                if (selectPayMethodPosition == -1) {
                                    selectPayMethodPosition = i;
                                }
                            } else {
                                removeIndex = i;
                            }
                        } else if (payMethodEntity.getMoney() > 0) { // 如果消费不满足   进行混合支付
                            isMultiplePay = true;
                            selectPayMethodPosition = -1;
                            isMixedPay = true;
                            payMethodEntity.setSelect(true);
                            orderLowPayAmount = BigDecimal.valueOf(payMethodEntity.getMoney());
                            orderActualPayAmount = orderActualPayAmount.subtract(orderLowPayAmount);
                            if (orderActualPayAmount.doubleValue() < 0.0) {
                                orderActualPayAmount = BigDecimal.valueOf(0);
                            }
                            payAmountTv.setText("¥" + orderActualPayAmount.doubleValue());
                        } else {
                            removeIndex = i;
                        }
                        break;

                    case "account": // 如果是账户的支付
                        // A balance that covers the amount is auto-selected only when nothing else
                        // is selected, and this flag lets the listener accept taps on it.
                        if (payMethodEntity.getMoney() >= orderActualPayAmount.doubleValue()) { // 余额足够支付
                            if (selectPayMethodPosition == -1) { // 还没有选择支付方式
                                selectPayMethodPosition = i;
                            }
                            isRemainingMoneyEnough = true;
                        } else { // 余额不够支付
                            // The account was selected but can no longer cover the amount. Index 1
                            // falls back to 0 only if nothing was marked for removal before it.
                            // Any other case clears the selection.
                            if (selectPayMethodPosition == i) { // 如果一直选中的是 账户的支付
                                if (i == 1 && removeIndex == -1) { // 余额支付在第二位，且前面没有被移除的选项
                                    selectPayMethodPosition = 0;
                                } else {
                                    selectPayMethodPosition = -1;
                                }
                            }
                            isRemainingMoneyEnough = false;
                        }
                        break;
                    default:
                        // The first ordinary method becomes the default when no selection exists
                        // yet.
                        if (selectPayMethodPosition == -1) {
                            selectPayMethodPosition = i;
                        }
                        break;
                }
            }
            // Removing after the loop keeps the indexes seen inside it stable.
            if (removeIndex != -1) { // 移除元素
                payMethodList.remove(removeIndex);
            }

            // Example: with options minimum, account, wechat, the minimum hidden and account
            // selected at 1, the removal moves the selection to 0, still the account.
            if (selectPayMethodPosition != -1) {
                // 选中项在被移除项之后时，下标前移一位
                if (removeIndex != -1 && selectPayMethodPosition > removeIndex) {
                    selectPayMethodPosition--;
                }
                payMethodList.get(selectPayMethodPosition).setSelect(true);
            }
        }
        // The adapter is told whether the balance covers the amount before all rows are redrawn.
        payMethodAdapter.setRemainingMoneyEnough(isRemainingMoneyEnough);
        payMethodAdapter.notifyDataSetChanged();
    }

    /**
     * openQRcode 打开二维码扫描
     */
    private void openQRcode() {
        //添加动态权限判断
        if (!PermissionManager.checkPermission(this, PermissionGroupConstants.PERMS_CAMERA)) {
            // The scanner opens only when the permission is already granted; otherwise only a
            // permission request with code 10014 is made.
            PermissionManager.requestCameraByOrigin(this, 10014);
        } else {//执行正确的操作
            // The scan result returns under request code 1001, the same code placed in the bundle
            // with shopId.
            startActivityForResult(QRCodeActivity.class, QRCodeActivity.getScanDeskNumberBundle(shopId, 1001), 1001);
        }
    }

    /**
     * Called on submit after the loading dialog is shown; in this class that dialog is dismissed
     * only by payComplete and payError.
     */
    protected abstract void postPayOrderCreation();

    /**
     * payComplete 支付成功之后 显示支付的数据
     */
    @Override
    public void payComplete(OrderPayCompleteEntity orderPayCompleteEntity) {
        loadingDialog.dismiss();
        // The reward goes into the completion data only when one was shown.
        if (TMoney > 0) {
            orderPayCompleteEntity.setAward_dub(TMoney);
        }
        // Clears the saved desk number and its shop id when the switch asked not to keep the
        // table.
        if (!isRecordingTable) {
            AppConstant.DESK_NUMBER = "";
            AppConstant.SHOP_ID_FOR_DESK_NUMBER = "";
        }
        PayCompleteNewDialog payCompleteNewDialog = new PayCompleteNewDialog(mContext, orderType, orderPayCompleteEntity);
        payCompleteNewDialog.setCanChooseSongNumber(canChooseSongNumber);
        payCompleteNewDialog.setPayCompleteDialogCallBack(new PayCompleteDialogCallBack() {
            @Override
            public void hideTab() {
                // The dialog's hideTab callback sets result code 1 for whoever started this
                // activity.
                setResult(1);
            }
        });
        payCompleteNewDialog.show();
    }

    /**
     * payError 支付失败的原因
     */
    @Override
    public void payError(String errorMsg) {
        loadingDialog.dismiss();
        // An empty message closes the dialog without a toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            showErrorToast(errorMsg);
        }
    }
}
