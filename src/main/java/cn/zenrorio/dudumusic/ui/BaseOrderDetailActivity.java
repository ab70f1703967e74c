/*
 * Runs the payment screen for an order. It loads the usable coupons and the payment methods
 * together, asks the server to price the order, and then lets the user choose a coupon and a
 * payment method before a subclass creates the payment order. Data flows from requestInitData
 * through the pricing request into initPayMethod, setCoupon and getPayBackTMoney. A coupon picked
 * in OrderCouponListActivity comes back through onActivityResult and reprices the order through
 * calculationOrderAmount. orderActualPayAmount, selectPayMethodPosition, isMixedPay and
 * payMethodList are shared by the pricing, list-building and click code, so each path that changes
 * the amount or the selection also updates payAmountTv and notifies payMethodAdapter. Submitting
 * goes from onClick to postOrder to postPayOrderCreation, and the outcome arrives in payComplete
 * or payError.
 */
package cn.zenrorio.dudumusic.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.PayMethodAdapter;
import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.OrderCouponEntity;
import cn.zenrorio.dudumusic.entity.OrderCouponRequestDataEntity;
import cn.zenrorio.dudumusic.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.entity.PayOrderAmountEntity;
import cn.zenrorio.dudumusic.entity.PaybackTMoneyEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.OrderCalcAmountBody;
import cn.zenrorio.dudumusic.http.postBody.OrderCouponBody;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.DialogDismissCallBack;
import cn.zenrorio.dudumusic.interfaces.PayCompleteDialogCallBack;
import cn.zenrorio.dudumusic.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.activity.OrderCouponListActivity;
import cn.zenrorio.dudumusic.ui.activity.QRCodeActivity;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.dialog.LowPayPromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.OrderPromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.PayCompleteNewDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.DialogOnclickListener;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.ui.view.switchButton.SwitchButton;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply their own intent data in initPassData, fill orderDetailsRv in
 * initOrderDetailsRv and create the payment order in postPayOrderCreation. payComplete and
 * payError are the only methods here that dismiss loadingDialog, which postOrder shows just before
 * postPayOrderCreation.
 */
public abstract class BaseOrderDetailActivity extends BaseActivity implements View.OnClickListener, PayOrderCompleteCallBack {


    //    Intent传递的key
    public static final String SHOP_ID = "shopId";
    public static final String COUPONS_ID = "couponsId";
    public static final String TO_BE_PAID = "toBePaid";
    public static final String SONG_ARR = "songsArr";
    public static final String ORDER_DETAIL_LIST = "orderDetailList";
    public static final String ORDER_TYPE = "orderType";
    public static final String TITLE = "orderDetailTitle";
    public static final String SUBTITLE = "orderDetailSubtitle";
    public static final String ORDER_NO = "orderNo";
    public static final String IS_SHOW_USER_MINIMUM = "isShowUseMinimum";
    /* 是否显示最低消费*/
    protected boolean isShowUseMinimum = true;


    //    网络请求body
    protected OrderCalcAmountBody orderCalcAmountBody;
    /**
     * Used for the coupon-list request in requestInitData and also handed to
     * OrderCouponListActivity in the bundle built by onClick. initData puts the user token into
     * it.
     */
    protected OrderCouponBody orderCouponBody;

    //    页面的view
    protected CustomTextView orderDetailSubtitleTv, orderDetailTitleTv;
    protected RelativeLayout seatNumberLayout;
    protected RecyclerView orderDetailsRv, payMethodRv;  //订单详情Rv、支付方式Rv
    protected CustomTextView orderDetailsTotalAmountTv;//合计金额Tv
    protected CustomTextView payAmountTv;//应付金额Tv
    protected RTextView orderSubmit; //提交Btn
    protected BabushkaText welfareTv;
    protected RTextView changeTable;
    protected SwitchButton tableNumberSb;
    protected LinearLayout couponLayout;
    private CustomTextView couponNameTv, couponPriceTv;
    private View orderRemarksLine;
    protected REditText orderRemarksEt;
    protected LinearLayout orderRemarksLayout;

    //    对象相关
    private LowPayPromptDialog lowPayPromptDialog;
    /**
     * The chosen coupon, or null for none. requestInitData sets it to the server's best match only
     * when there is no orderNo. onActivityResult replaces it with the coupon picked in the list,
     * and a failed repricing puts back pricedCoupon.
     */
    protected OrderCouponEntity selectCoupon;
    // The coupon that the shown amounts were priced with.
    private OrderCouponEntity pricedCoupon;
    /**
     * Filled only when orderNo is empty. While no coupon is chosen, setCoupon reads its available,
     * vip and disabled lists to pick the coupon row's text, and it hides the row while this is
     * null.
     */
    protected OrderCouponRequestDataEntity orderCouponRequestData;
    /**
     * Built on the first prompt in postOrder and reused on later submits, so its listener is set
     * once.
     */
    private OrderPromptDialog promptDialog;

    /**
     * The isShowing checks before each show keep a second show from being requested while it is
     * already up.
     */
    protected LoadingDialog loadingDialog;

    //    支付方式列表相关
    protected List<PayMethodEntity> payMethodList;
    /**
     * Bound to payMethodRv with payMethodList. Every change to an entry's select flag or to the
     * list is followed by a notify call on this adapter.
     */
    protected PayMethodAdapter payMethodAdapter;

    //    变量
    protected String userToken;

    /**
     * Only the values 1, 2 and 3 are tested. Types 1 to 3 get the T money reward line, type 3
     * shows the seat row, and types 1 and 2 hide the remarks. payComplete gives 1 and 2 their own
     * notification keys, and every other value uses the drink key.
     */
    protected int orderType;
    //    订单的总金额
    protected BigDecimal orderTotalAmount;
    /**
     * What is still to be paid after the coupon and any minimum-balance share. Each update clamps
     * it at zero. For example, a final amount of 70 with a minimum balance of 30 used in mixed
     * mode leaves 40.
     */
    protected BigDecimal orderActualPayAmount;
    /**
     * The minimum entry's money. It is subtracted from orderActualPayAmount when mixed payment is
     * switched on and added back when it is switched off.
     */
    protected BigDecimal orderLowPayAmount;

    //    是否是混合支付
    protected boolean isMixedPay;
    /**
     * Set in initPayMethod by comparing the account entry's money with orderActualPayAmount. The
     * adapter gets the same value, and a tap can select the account row only while this is true.
     */
    protected boolean isRemainingMoneyEnough;
    //金额不足时是否可以多种结合
    protected boolean isMultiplePay;
    /**
     * Index in payMethodList of the selected method, with -1 for none. The value survives between
     * calls to initPayMethod, and outside the minimum and account cases that method fills it only
     * while it is still -1. canChooseSongNumber is only passed on to PayCompleteNewDialog.
     */
    protected int selectPayMethodPosition = -1, canChooseSongNumber;
    /**
     * True while a minimum entry with positive money is kept in the list. onClick then shows a
     * warning before submitting if that entry is not selected.
     */
    private boolean isShowLowPayPrompt;
    protected String shopId;
    protected String orderDetailSubtitle = "", orderNo = "";

    protected String couponsId, orderDetailTitle = "";
    /**
     * Request code for the coupon list. onActivityResult acts on this code whatever the result
     * code is.
     */
    private int SelectCouponRequestCode = 0x0001;
    protected boolean isShowPrompt = false;
    /**
     * Index of the kept minimum entry, or -1. lowPayMoney holds that entry's money for the warning
     * text.
     */
    private int lowPayPosition = -1;
    private double lowPayMoney;
    /**
     * Read from the intent. When orderNo is set, requestInitData uses this as the amount to pay
     * instead of the server's final amount.
     */
    protected double toBePaid;
    /**
     * The T money reward the server reported for the current method. It is 0 when there is none or
     * when cash is chosen. payComplete copies a positive value into the completion entity.
     */
    protected int TMoney;
    /**
     * Cleared when the table switch is checked. payComplete then wipes the stored desk number and
     * the shop id stored with it.
     */
    protected boolean isRecordingTable = true;

    /**
     * Reprices the order for the current selectCoupon by rewriting coupons_id on the shared
     * orderCalcAmountBody, with null meaning no coupon. On success it records the coupon as
     * pricedCoupon, shows the total and the clamped payable amount, rebuilds the method selection
     * and refreshes the reward. It does not call setCoupon on success, because onActivityResult
     * already showed the new coupon before sending the request.
     */
    private void calculationOrderAmount() {
        if (selectCoupon != null) {
            orderCalcAmountBody.setCoupons_id(selectCoupon.get_id());
        } else {
            orderCalcAmountBody.setCoupons_id(null);
        }
        rxManager.add(HttpRetrofit.getPrefixServer().postCalcOrderAmount(orderCalcAmountBody)
                .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<PayOrderAmountEntity>>() {
                    @Override
                    public void accept(BaseEntity<PayOrderAmountEntity> payOrderAmountEntityBaseEntity) throws Exception {
                        // The coupon is recorded only after the server has priced it, so a later
                        // failure can roll back to it.
                        pricedCoupon = selectCoupon;
                        orderTotalAmount = BigDecimal.valueOf(payOrderAmountEntityBaseEntity.getData().getTotal_amount());
                        orderActualPayAmount = BigDecimal.valueOf(payOrderAmountEntityBaseEntity.getData().getFinal_amount());
                        orderDetailsTotalAmountTv.setText("¥" + BaseUtils.deleteMantissa(orderTotalAmount.doubleValue()));
                        // A coupon worth more than the order can make the final amount negative. A
                        // final amount of -20, for example, becomes 0 here.
                        if (orderActualPayAmount.doubleValue() <= 0) {
                            orderActualPayAmount = BigDecimal.valueOf(0);
                        }
                        payAmountTv.setText("¥" + BaseUtils.deleteMantissa(orderActualPayAmount.doubleValue()));
                        // initPayMethod must come after the new amount is set, because it compares
                        // each entry's money with orderActualPayAmount and may subtract the
                        // minimum share. getPayBackTMoney then sends the reduced amount.
                        initPayMethod();
                        getPayBackTMoney();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The coupon goes back to the one the shown amounts were priced with.
                        selectCoupon = pricedCoupon;
                        setCoupon();
                    }
                }));

    }

    /**
     * Asks the server how much T money the current amount and method would earn, only for order
     * types 1 to 3, and shows the result in welfareTv. TMoney is reset to 0 and the line is hidden
     * in these cases: no method selected, a failed request, a result other than 1, a zero reward,
     * or a cash method.
     */
    private void getPayBackTMoney() {
        if (orderType == 1 || orderType == 2 || orderType == 3) {
            if (selectPayMethodPosition == -1) {
                TMoney = 0;
                welfareTv.setVisibility(View.GONE);
                return;
            }
            String payTypes;
            if (isMixedPay) {
                // In a mixed payment the pay types sent are "5," followed by the selected method's
                // type, for example "5,2".
                payTypes = "5," + payMethodList.get(selectPayMethodPosition).getPaytype();
            } else {
                payTypes = "" + payMethodList.get(selectPayMethodPosition).getPaytype();
            }
            // The amount sent is orderActualPayAmount. In mixed mode the minimum share has already
            // been taken off it.
            rxManager.add(HttpRetrofit.getPrefixServer().getPaybackTMoney(UserInfoUtils.getUserToken(), orderType, orderActualPayAmount.doubleValue(), shopId, payTypes)
                    .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<PaybackTMoneyEntity>>() {
                @Override
                public void accept(BaseEntity<PaybackTMoneyEntity> data) throws Exception {
                    if (data.getResult() == 1 && data.getData().getTMoney() > 0) {
                        // The selected method is looked up again when the response arrives, and a
                        // cash method shows no reward.
                        if (!payMethodList.get(selectPayMethodPosition).getKey().equals("cash")) {
                            welfareTv.setVisibility(View.VISIBLE);
                            // Only the number piece changes, and display() redraws the line from
                            // its pieces.
                            BabushkaText.Piece TMoneyNumberPiece = welfareTv.getPiece(1);
                            TMoney = data.getData().getTMoney();
                            TMoneyNumberPiece.setText("" + data.getData().getTMoney());
                            welfareTv.display();
                        } else {
                            TMoney = 0;
                            welfareTv.setVisibility(View.GONE);
                        }
                    } else {
                        TMoney = 0;
                        welfareTv.setVisibility(View.GONE);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    TMoney = 0;
                    welfareTv.setVisibility(View.GONE);
                }
            }));
        }

    }

    /**
     * Rebuilds the selection after a pricing. Every entry is first unselected, then the switch
     * decides for each key whether the entry is selected, whether it makes the payment mixed, and
     * whether it is dropped. In mixed mode each call subtracts the minimum share from the current
     * orderActualPayAmount. That is why this runs once per fresh server amount: a second call on
     * the same amount would subtract the share twice, for example 70 to 40 and then to 10.
     */
    private void initPayMethod() {
        isRemainingMoneyEnough = false;
        if (payMethodList.size() > 0) {
            int removePosition = -1;
            for (int i = 0; i < payMethodList.size(); i++) {
                PayMethodEntity payMethodEntity = payMethodList.get(i);
                payMethodEntity.setSelect(false);
                switch (payMethodEntity.getKey()) {
                    // A positive minimum balance smaller than the amount is combined with another
                    // method. One that covers the amount is offered as a method of its own. A zero
                    // balance, or isShowUseMinimum set to false, marks the entry for removal.
                    case "minimum":
                        if (isShowUseMinimum) {
                            if (payMethodEntity.getMoney() < orderActualPayAmount.doubleValue()) {
                                if (payMethodEntity.getMoney() > 0) {
                                    // Example: money 30 against an amount of 70 selects this
                                    // entry, stores 30 as orderLowPayAmount and shows 40. The
                                    // selection index is cleared so that a later entry in the loop
                                    // becomes the method paying the rest.
                                    lowPayPosition = i;
                                    lowPayMoney = payMethodEntity.getMoney();
                                    isShowLowPayPrompt = true;
                                    isMultiplePay = true;
                                    selectPayMethodPosition = -1;
                                    isMixedPay = true;
                                    payMethodEntity.setSelect(true);
                                    orderLowPayAmount = BigDecimal.valueOf(payMethodEntity.getMoney());
                                    orderActualPayAmount = orderActualPayAmount.subtract(orderLowPayAmount);
                                    if (orderActualPayAmount.doubleValue() < 0) {
                                        orderActualPayAmount = BigDecimal.valueOf(0);
                                    }
                                    payAmountTv.setText("¥" + BaseUtils.deleteMantissa(orderActualPayAmount.doubleValue()));
                                    // This break leaves the switch before removePosition is set,
                                    // so a usable minimum entry stays in the list. The same holds
                                    // for the break in the branch below.
                                    break;
                                } else {
                                    isShowLowPayPrompt = false;
                                    lowPayPosition = -1;
                                }
                            } else {
                                // Example: money 120 against an amount of 100 covers the order
                                // alone, so this entry becomes the selection if nothing holds it
                                // yet.
                                if (payMethodEntity.getMoney() > 0) {
                                    lowPayPosition = i;
                                    lowPayMoney = payMethodEntity.getMoney();
                                    isShowLowPayPrompt = true;
                                    isMixedPay = false;
                                    isMultiplePay = false;
                                    if (selectPayMethodPosition == -1) {
                                        selectPayMethodPosition = i;
                                    }
                                    break;
                                } else {
                                    isShowLowPayPrompt = false;
                                    lowPayPosition = -1;
                                }
                            }
                        } else {
                            isShowLowPayPrompt = false;
                            lowPayPosition = -1;
                        }
                        // 最低消费不可用时从列表中移除
                        removePosition = i;
                        break;
                    case "account":
                        // Paying wholly from the account needs money at least equal to the amount.
                        // The amount compared already has the minimum share taken off if a mixed
                        // minimum entry came earlier in this loop.
                        if (payMethodEntity.getMoney() >= orderActualPayAmount.doubleValue()) {
                            if (selectPayMethodPosition == -1) {
                                selectPayMethodPosition = i;
                            }
                            isRemainingMoneyEnough = true;
                        } else {
                            // The balance is too small but this entry was selected. At index 1,
                            // with no minimum entry removed before it, the selection falls back to
                            // entry 0. At any other index it is cleared.
                            if (selectPayMethodPosition == i) {
                                if (i == 1 && removePosition == -1) {
                                    selectPayMethodPosition = 0;
                                } else {
                                    selectPayMethodPosition = -1;
                                }
                            }
                            isRemainingMoneyEnough = false;
                        }
                        break;
                    default:
                        // Any other method takes the selection only when nothing earlier holds it,
                        // so the earliest eligible entry wins.
                        if (selectPayMethodPosition == -1) {
                            selectPayMethodPosition = i;
                        }
                        break;
                }
            }
            // Removing after the loop keeps i in step with the list while it is being walked.
            if (removePosition != -1) {
                payMethodList.remove(removePosition);
            }
            if (selectPayMethodPosition != -1) {
                // Removing an entry moves every later index down by one, so a selection after the
                // removed entry is moved down with it. An earlier selection is left as it is.
                if (removePosition != -1 && selectPayMethodPosition > removePosition) {
                    // Example: from the list of a zero-balance minimum entry, another method and
                    // the account entry, index 0 is removed and the selection at 1 becomes 0.
                    selectPayMethodPosition -= 1;
                }
                payMethodList.get(selectPayMethodPosition).setSelect(true);
            }
        }
        // This runs even when the list is empty, so the adapter always gets the current balance
        // flag and redraws.
        payMethodAdapter.setRemainingMoneyEnough(isRemainingMoneyEnough);

        payMethodAdapter.notifyDataSetChanged();
    }

    /**
     * Every view field used by the rest of the class is filled here, so this must run before
     * initData and setListener.
     */
    private void initView() {
        orderDetailSubtitleTv = findViewById(R.id.order_detail_subtitle_tv);
        orderDetailTitleTv = findViewById(R.id.order_detail_title_tv);
        seatNumberLayout = findViewById(R.id.seat_number_layout);
        tableNumberSb = findViewById(R.id.table_number_sb);
        changeTable = findViewById(R.id.change_table);
        orderDetailsRv = findViewById(R.id.order_details_rv);
        orderDetailsTotalAmountTv = findViewById(R.id.order_details_total_amount_tv);
        orderRemarksEt = findViewById(R.id.order_remarks_et);
        orderRemarksLine = findViewById(R.id.order_remarks_line);
        orderRemarksLayout = findViewById(R.id.order_remarks_layout);
        couponLayout = findViewById(R.id.coupon_layout);
        couponNameTv = findViewById(R.id.coupon_name_tv);
        couponPriceTv = findViewById(R.id.coupon_price_tv);
        payMethodRv = findViewById(R.id.pay_method_rv);
        payAmountTv = findViewById(R.id.pay_amount_tv);
        welfareTv = findViewById(R.id.welfare_tv);
        orderSubmit = findViewById(R.id.order_submit);
    }


    @Override
    protected void findViewById() {
        initView();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_details;
    }
    /**
     * 获取不同的传参
     * @param extras
     */

    protected abstract void initPassData(Bundle extras);

    /**
     * Called from initData after initPassData and before orderDetailsRv gets its layout manager.
     */
    protected abstract void initOrderDetailsRv();

    /**
     * 创建支付订单
     */
    protected abstract void postPayOrderCreation();

    /**
     * Reads the shared intent extras, then calls initPassData, so values a subclass sets there,
     * such as orderType, the titles or shopId, are already in place when they are read below and
     * in requestInitData. It then creates the adapters and shows or hides rows according to
     * orderType.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("支付");
        userToken = UserInfoUtils.getUserToken();

        orderCalcAmountBody = new OrderCalcAmountBody();
        orderCouponBody = new OrderCouponBody();
        orderCouponBody.setUsertoken(userToken);

        payMethodList = new ArrayList<>();

        // The amounts start at zero so they are defined before the first pricing response arrives.
        orderTotalAmount = new BigDecimal(0.00);
        orderLowPayAmount = new BigDecimal(0.00);
        orderActualPayAmount = new BigDecimal(0.00);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, since this first lookup dereferences the bundle.
        // couponsId falls back to an empty string, while orderNo is null when it is absent.
        orderNo = extras.getString(ORDER_NO);
        couponsId = extras.getString(COUPONS_ID, "");
        toBePaid = extras.getDouble(TO_BE_PAID);
        /*  初始化传参 */
        initPassData(extras);
        /*  初始化订单信息的Rv */
        initOrderDetailsRv();

        orderDetailsRv.setLayoutManager(new LinearLayoutManager(mContext));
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
            tableNumberSb.setText(AppConstant.DESK_NUMBER, AppConstant.DESK_NUMBER);
        }
        /*提示框*/
        loadingDialog = new LoadingDialog(mContext);


        if (orderType == 1 || orderType == 2 || orderType == 3) {
            // The reward line is made of three pieces: a prefix, an empty number piece at index 1
            // that getPayBackTMoney fills, and the " T币" suffix.
            welfareTv.addPiece(BaseUtils.builderPiece(
                    "本次消费可获赠\n",
                    Color.parseColor("#52000000"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)
            ));
            welfareTv.addPiece(BaseUtils.builderPiece(
                    "",
                    Color.parseColor("#FF33C3C2"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)
            ));
            welfareTv.addPiece(BaseUtils.builderPiece(
                    " T币",
                    Color.parseColor("#52000000"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)
            ));
            welfareTv.display();
        }
        if (orderType == 1 || orderType == 2) {
            orderRemarksLine.setVisibility(View.GONE);
            orderRemarksLayout.setVisibility(View.GONE);
        } else {
            orderRemarksLine.setVisibility(View.VISIBLE);
            orderRemarksLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Any return from the coupon list, including a cancel without data, replaces or clears the
     * coupon and reprices the order. The coupon row is updated before the request, so it shows the
     * pick at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectCouponRequestCode) {
            if (data != null && data.getExtras() != null && data.getExtras().getParcelable("couponData") != null) {
                selectCoupon = data.getExtras().getParcelable("couponData");
            } else {
                selectCoupon = null;
            }
            setCoupon();
            calculationOrderAmount();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.order_submit) {
            // The warning appears only while a minimum entry with positive money is kept and not
            // selected. Its cancel button applies that balance instead of submitting. When the
            // balance can pay alone, cancel selects the entry. In mixed mode, cancel toggles mixed
            // pay and adds or subtracts the minimum share, as a tap on that row does. Confirm
            // submits the order as it stands.
            if (isShowLowPayPrompt && lowPayPosition != -1 && !payMethodList.get(lowPayPosition).isSelect()) {
                lowPayPromptDialog = new LowPayPromptDialog(mContext, lowPayMoney + "");
                lowPayPromptDialog.setOnclickListener(new DialogOnclickListener() {
                    @Override
                    public void cancel() {
                        if (!isMultiplePay) {
                            setSelectPayMethod(lowPayPosition);
                        } else {
                            isMixedPay = !isMixedPay;
                            payMethodList.get(lowPayPosition).setSelect(isMixedPay);
                            payMethodAdapter.notifyItemChanged(lowPayPosition);

                            orderLowPayAmount = BigDecimal.valueOf(payMethodList.get(lowPayPosition).getMoney());
                            if (isMixedPay) {
                                orderActualPayAmount = orderActualPayAmount.subtract(orderLowPayAmount);
                            } else {
                                orderActualPayAmount = orderActualPayAmount.add(orderLowPayAmount);
                            }
                            if (orderActualPayAmount.doubleValue() < 0) {
                                orderActualPayAmount = BigDecimal.valueOf(0);
                            }
                            payAmountTv.setText("¥" + BaseUtils.deleteMantissa(orderActualPayAmount.doubleValue()));
                        }
                    }

                    @Override
                    public void confirm() {
                        postOrder();
                    }
                });
                lowPayPromptDialog.show();
            } else {
                postOrder();
            }
        } else if (id == R.id.coupon_layout) {
            // The list screen gets the same body that loaded the coupons and the current coupon
            // id, and it answers under SelectCouponRequestCode.
            Bundle bundle = new Bundle();
            bundle.putParcelable("orderCouponBody", orderCouponBody);
            if (selectCoupon != null) {
                bundle.putString("selectCouponId", selectCoupon.get_id());
            }
            startActivityForResult(OrderCouponListActivity.class, bundle, SelectCouponRequestCode);
        } else if (id == R.id.change_table) {
            openQRcode();
        }
    }

    /**
     * Opens the desk-number scanner only when every requested camera permission was granted. A
     * partial grant does nothing. The scanner answers under request code 1001.
     */
    private void openQRcode() {
        PermissionManager.requestPermissions(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    startActivityForResult(QRCodeActivity.class,
                            QRCodeActivity.getScanDeskNumberBundle(shopId, 1001), 1001);
                }
            }
        }, PermissionGroupConstants.PERMS_CAMERA, mContext);
    }

    /**
     * Decides whether to ask for confirmation, then shows the loading dialog and calls
     * postPayOrderCreation. The prompt appears only when BaseSharedPreferences.isShowOrderPrompt()
     * returns false and the coupon's price is above orderTotalAmount; for example, a coupon priced
     * 50 on a total of 30 prompts. Cancelling the prompt leaves the order unsent and the screen
     * unchanged.
     */
    private void postOrder() {

        if (selectCoupon != null) {
            // A coupon worth more than the order total triggers a confirmation prompt unless the
            // stored preference turns it off. A non-empty getPrice must parse as a number here.
            if (!TextUtils.isEmpty(selectCoupon.getPrice()) && Double.parseDouble(selectCoupon.getPrice()) > orderTotalAmount.doubleValue()) {
                if (!BaseSharedPreferences.isShowOrderPrompt()) {
                    isShowPrompt = true;
                } else {
                    isShowPrompt = false;
                }
            } else {
                isShowPrompt = false;
            }
        } else {
            isShowPrompt = false;
        }
        if (isShowPrompt) {
            if (promptDialog == null) {
                promptDialog = new OrderPromptDialog(mContext);
                promptDialog.setOnclickListener(new DialogOnclickListener() {
                    @Override
                    public void confirm() {
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        postPayOrderCreation();
                    }

                    @Override
                    public void cancel() {
                    }
                });

            }
            promptDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            postPayOrderCreation();
        }
    }


    /**
     * 支付完成
     *
     * @param entity 支付结果
     */
    @Override
    public void payComplete(OrderPayCompleteEntity entity) {
        // Closes the loading dialog, adds the reward to the result, clears the stored desk number
        // when the table switch said not to keep it, and picks a notification key by orderType.
        loadingDialog.dismiss();
        // A zero TMoney leaves the award_dub value the entity already carries.
        if (TMoney > 0) {
            entity.setAward_dub(TMoney);
        }
        if(!isRecordingTable){
            AppConstant.DESK_NUMBER = "";
            AppConstant.SHOP_ID_FOR_DESK_NUMBER = "";
        }
        String key;
        switch (orderType) {
            case 1:
                key = "SongOrder";
                break;

            case 2:
                // Ticket orders also send "payTicket" on RxEventBus before the completion dialog
                // opens.
                RxEventBus.getDefault().send("payTicket");
                key = "TicketPay";
                break;
            default:
                key = "DrinkOrder";
                break;
        }
        // When isNotificationEnabled returns true, the completion dialog opens at once. Otherwise
        // the same dialog is built inside the callback handed to it and opens when that callback
        // runs. Both paths set result code 1 through hideTab.
        if (BaseUtils.isNotificationEnabled(mContext, key, new DialogDismissCallBack() {
            @Override
            public void dialogDismiss() {
                PayCompleteNewDialog payCompleteNewDialog = new PayCompleteNewDialog(mContext, orderType, entity);
                payCompleteNewDialog.setCanChooseSongNumber(canChooseSongNumber);
                payCompleteNewDialog.setPayCompleteDialogCallBack(new PayCompleteDialogCallBack() {
                    @Override
                    public void hideTab() {
                      setResult(1);
                    }
                });
                payCompleteNewDialog.show();
            }
        })) {
            PayCompleteNewDialog payCompleteNewDialog = new PayCompleteNewDialog(mContext, orderType, entity);
            payCompleteNewDialog.setCanChooseSongNumber(canChooseSongNumber);
            payCompleteNewDialog.setPayCompleteDialogCallBack(new PayCompleteDialogCallBack() {
                @Override
                public void hideTab() {
                    setResult(1);
                }
            });
            payCompleteNewDialog.show();
        }
    }


    /**
     * 支付失败
     *
     * @param msg 错误原因
     */
    @Override
    public void payError(String msg) {
        loadingDialog.dismiss();
        // An empty message closes the loading dialog without showing a toast.
        if (!TextUtils.isEmpty(msg)) {
            showErrorToast(msg);
        }
    }

    @Override
    protected void processLogic() {
        requestInitData();
    }

    /**
     * Loads the coupon data and the payment methods together with zip, then prices the order with
     * flatMap. The pricing request therefore starts only after both have arrived and the coupon
     * choice is known. payMethodList is appended to, not cleared, in the zip step.
     */
    protected void requestInitData() {
        //初始化 可使用优惠券
        // Each request runs on the IO thread and hands its result to the main thread, so the
        // lists and selection below change on the thread that draws them.
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().postOrderCouponData(orderCouponBody)
                        .compose(RxSchedulers.<BaseEntity<OrderCouponRequestDataEntity>>io_main()),
                HttpRetrofit.getPrefixServer().getPayMethod(userToken, shopId, BaseUtils.getVersionCode() + "", orderType + "")
                        .compose(RxSchedulers.<BaseEntity<List<PayMethodEntity>>>io_main()),

                new BiFunction<BaseEntity<OrderCouponRequestDataEntity>, BaseEntity<List<PayMethodEntity>>, OrderCouponRequestDataEntity>() {
                    @Override
                    public OrderCouponRequestDataEntity apply(BaseEntity<OrderCouponRequestDataEntity> r1, BaseEntity<List<PayMethodEntity>> r2) throws Exception {
                        // An existing order keeps the coupon it already has. A new order takes the
                        // server's best match, but only when that coupon's cid is not empty.
                        if (TextUtils.isEmpty(orderNo)) {
                            if (!TextUtils.isEmpty(r1.getData().getBest_match_coupon().getCid())) {
                                selectCoupon = r1.getData().getBest_match_coupon();
                            } else {
                                selectCoupon = null;
                            }
                        }

                        payMethodList.addAll(r2.getData());
                        return r1.getData();
                    }
                }
        ).flatMap(new Function<OrderCouponRequestDataEntity, ObservableSource<BaseEntity<PayOrderAmountEntity>>>() {
            @Override
            public ObservableSource<BaseEntity<PayOrderAmountEntity>> apply(OrderCouponRequestDataEntity orderCouponRequestDataEntity) throws Exception {
                // For an existing order, orderCouponRequestData and the body's coupons_id are left
                // as they were.
                if (TextUtils.isEmpty(orderNo)) {
                    orderCouponRequestData = orderCouponRequestDataEntity;
                    if (selectCoupon != null) {
                        orderCalcAmountBody.setCoupons_id(selectCoupon.get_id());
                    } else {
                        orderCalcAmountBody.setCoupons_id(null);
                    }
                }
                return HttpRetrofit.getPrefixServer().postCalcOrderAmount(orderCalcAmountBody)
                        .compose(RxSchedulers.<BaseEntity<PayOrderAmountEntity>>io_main());

            }
        })

                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<PayOrderAmountEntity>>() {
                    @Override
                    public void accept(BaseEntity<PayOrderAmountEntity> data) throws Exception {
                        pricedCoupon = selectCoupon;
                        orderTotalAmount = BigDecimal.valueOf(data.getData().getTotal_amount());
                        // An existing order pays the toBePaid amount from the intent. toBePaid
                        // 45.5, for example, gives an orderActualPayAmount of 45.5 whatever the
                        // server's final amount is.
                        if (TextUtils.isEmpty(orderNo)) {
                            orderActualPayAmount = BigDecimal.valueOf(data.getData().getFinal_amount());
                        } else {
                            orderActualPayAmount = BigDecimal.valueOf(toBePaid);
                        }
                        orderDetailsTotalAmountTv.setText("¥" + BaseUtils.deleteMantissa(orderTotalAmount.doubleValue()));
                        if (orderActualPayAmount.doubleValue() <= 0) {
                            orderActualPayAmount = BigDecimal.valueOf(0);
                        }
                        payAmountTv.setText("¥" + BaseUtils.deleteMantissa(orderActualPayAmount.doubleValue()));
                        initPayMethod();
                        // setCoupon is called here because this is the first point where both the
                        // chosen coupon and the coupon lists are known.
                        setCoupon();
                        getPayBackTMoney();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("TAG", "call: ");
                        // A failure in any of the three requests disables submitting, since there
                        // is then no priced amount to pay.
                        orderSubmit.setEnabled(false);
                    }
                }));


    }

    /**
     * Fills the coupon row from selectCoupon, or from the coupon lists when no coupon is chosen.
     * The amount is shown only when the coupon has a price and a non-empty fit_type other than
     * "product"; for example, price "10" with such a fit_type shows -¥10.
     */
    private void setCoupon() {
        if (selectCoupon != null) {
            couponLayout.setVisibility(View.VISIBLE);
            couponNameTv.setText(selectCoupon.getCname());
            if (TextUtils.isEmpty(selectCoupon.getPrice()) || TextUtils.isEmpty(selectCoupon.getFit_type()) || selectCoupon.getFit_type().equals("product")) {
                couponPriceTv.setVisibility(View.GONE);
            } else {
                couponPriceTv.setVisibility(View.VISIBLE);
                couponPriceTv.setText("-¥" + selectCoupon.getPrice());
                couponPriceTv.setTextColor(Color.parseColor("#FF4747"));
            }
        } else {
            if (orderCouponRequestData != null) {
                if ((orderCouponRequestData.getAvailable_coupons() != null && orderCouponRequestData.getAvailable_coupons().size() > 0)
                        || (orderCouponRequestData.getVip_coupons() != null && orderCouponRequestData.getVip_coupons().size() > 0)) {
                    couponLayout.setVisibility(View.VISIBLE);
                    couponNameTv.setText("优惠券");
                    couponPriceTv.setText("未使用优惠券");
                    couponPriceTv.setTextColor(Color.parseColor("#42363636"));

                } else if (orderCouponRequestData.getDisable_coupons() != null && orderCouponRequestData.getDisable_coupons().size() > 0) {
                    couponNameTv.setText("优惠券");
                    couponPriceTv.setText("暂无可用优惠券");
                    couponPriceTv.setTextColor(Color.parseColor("#42363636"));

                } else {
                    couponLayout.setVisibility(View.GONE);
                }
            } else {
                couponLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses payMethodAdapter, so this must run after initData has created it.
     */
    @Override
    protected void setListener() {
        orderSubmit.setOnClickListener(this);
        changeTable.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        tableNumberSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRecordingTable = !isChecked;
            }
        });
        payMethodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row that is already selected does nothing, so no extra reward
                // request is sent.
                if (selectPayMethodPosition != position) {
                    switch (payMethodList.get(position).getKey()) {
                        // In mixed mode the minimum row works as a switch on top of the selected
                        // method. It never changes selectPayMethodPosition, only isMixedPay, the
                        // row's flag and the payable amount.
                        case "minimum":
                            if (!isMultiplePay) {
                                setSelectPayMethod(position);
                            } else {
                                isMixedPay = !isMixedPay;
                                payMethodList.get(position).setSelect(isMixedPay);
                                payMethodAdapter.notifyItemChanged(position);

                                // Example: with 40 payable and a minimum of 30 applied, one tap
                                // shows 70 and a second tap shows 40 again.
                                orderLowPayAmount = BigDecimal.valueOf(payMethodList.get(position).getMoney());
                                if (isMixedPay) {
                                    orderActualPayAmount = orderActualPayAmount.subtract(orderLowPayAmount);
                                } else {
                                    orderActualPayAmount = orderActualPayAmount.add(orderLowPayAmount);
                                }
                                if (orderActualPayAmount.doubleValue() < 0) {
                                    orderActualPayAmount = BigDecimal.valueOf(0);
                                }
                                payAmountTv.setText("¥" + BaseUtils.deleteMantissa(orderActualPayAmount.doubleValue()));
                            }
                            break;
                        case "account":
                            // The account row can be selected only while its balance covers the
                            // amount. Otherwise the tap leaves the selection as it was.
                            if (isRemainingMoneyEnough) {
                                setSelectPayMethod(position);
                            }
                            break;
                        default:
                            setSelectPayMethod(position);
                            break;

                    }

                    // The reward is refreshed on every tap that gets past the check above, even
                    // when the switch left the selection unchanged. A cash row hides the reward at
                    // once without a request.
                    if (payMethodList.get(position).getKey().equals("cash")) {
                        TMoney = 0;
                        welfareTv.setVisibility(View.GONE);
                    } else {
                        getPayBackTMoney();
                    }
                }
            }
        });

    }

    /**
     * Moves the selection to position, clearing the old row's flag first, and redraws only the two
     * rows that changed.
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


}
