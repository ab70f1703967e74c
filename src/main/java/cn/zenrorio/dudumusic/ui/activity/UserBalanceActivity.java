/*
 * Runs the balance top-up screen. processLogic loads the balance, an optional first-payment
 * notice, the payment types and the recharge amounts, then preselects the first entry of each. The
 * user picks an amount in a grid and a payment type in a list, and ticks the agreement. Submit
 * checks these choices, posts a recharge order, and hands the returned order number to
 * PayOrderManager to run the payment. Two position fields, where -1 means nothing chosen, are
 * shared by the load callback, the click listeners and the submit path.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.PayRechargeMethodAdapter;
import cn.zenrorio.dudumusic.adapter.RechargePriceAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.entity.PayPageEntity;
import cn.zenrorio.dudumusic.entity.RechargeOrderEntity;
import cn.zenrorio.dudumusic.entity.RechargePriceEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.RechargeOrderBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.view.AmountTextView;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.PayOrderManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserBalanceActivity extends BaseActivity implements View.OnClickListener {

    private AmountTextView userBalanceTv;
    private CustomTextView userBalanceAnnalTv,userBalanceExplanationTv,rechargeAgreementTv;
    private RecyclerView rechargeAmountRv,payMethodRv;
    private CustomTextView payMethodTitle;
    private LinearLayout rechargeAgreementLayout;
    private AppCompatImageView rechargeAgreementCheckIv;
    private CustomTextView rechargeAgreement;
    private RTextView rechargeSubmit;

    private CustomTextView userBalanceUnitTv,firstPayTv;


    /**
     * Indexes into payMethodList and rechargePriceData. Both stay -1 until the page data loads and
     * sets them to 0, and startRechargeOrder refuses to submit while either is -1.
     */
    private int selectPayMethodPosition = -1;
    private int selectRechargePricePosition = -1;
    /**
     * Starts unticked, so the first submit is refused until the agreement row is tapped.
     */
    private boolean isCheckAgreement = false;

    private RechargePriceAdapter rechargeAmountAdapter;
    private List<RechargePriceEntity> rechargePriceData;
    private PayRechargeMethodAdapter payMethodAdapter;
    private List<PayMethodEntity> payMethodList;

    /**
     * Each tap flips the flag and swaps the check icon to match it.
     */
    private void changeAgreement(){
        isCheckAgreement = !isCheckAgreement;
        rechargeAgreementCheckIv.setImageResource(isCheckAgreement ? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
    }

    /**
     * Moves the single selected flag. It clears the previous entry, marks the new one and
     * refreshes both rows. For example, with 0 selected, choosing 2 sets item 0 to false and item
     * 2 to true, then notifies rows 0 and 2. The position must exist in payMethodList.
     */
    private void setSelectPayMethod(int position){
        if(selectPayMethodPosition!=-1){
            payMethodList.get(selectPayMethodPosition).setSelect(false);
            payMethodAdapter.notifyItemChanged(selectPayMethodPosition);
        }
        selectPayMethodPosition = position;
        payMethodList.get(selectPayMethodPosition).setSelect(true);
        payMethodAdapter.notifyItemChanged(selectPayMethodPosition);
    }

    /**
     * Logged-out users are sent to login instead. Otherwise the checks run in this order:
     * agreement, amount, payment type, then coupon. If the amount adapter has an open coupon area,
     * a coupon combination must also be picked. Only the first failing check shows its message,
     * and nothing is sent.
     */
    private void startRechargeOrder(){
        if(UserInfoUtils.isLogin()){
            if(!isCheckAgreement){
                BaseUtils.toastErrorShow(mContext,"请先阅读并同意充值协议");
            }else if(selectRechargePricePosition==-1){
                BaseUtils.toastErrorShow(mContext,"请选择或输入充值金额");
            }else if(selectPayMethodPosition==-1){
                BaseUtils.toastErrorShow(mContext,"请选择充值类型");
            }else if(rechargeAmountAdapter.getOpenCouponPosition()!=-1 && rechargeAmountAdapter.getSelectCouponPosition()==-1){
                BaseUtils.toastErrorShow(mContext,"请选择您的现金券包组合方式");
            }else{
                // Reuses the one dialog. It stays up across the order request and the payment
                // until a callback dismisses it.
                if(!loadingDialog.isShowing()){
                    loadingDialog.show();
                }
                // Sends the token, the chosen amount's value as a string and the coupon option id.
                // The io_main transformer sets which threads run the request and its callbacks,
                // which update the dialog and toasts. The subscription is registered with
                // rxManager.
                rxManager.add(HttpRetrofit.getPrefixServer().postRechargeOrder(new RechargeOrderBody(
                        UserInfoUtils.getUserToken(),""+rechargePriceData.get(selectRechargePricePosition).getValue(),rechargeAmountAdapter.getCouponOptionId()
                )).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<RechargeOrderEntity>>() {
                    @Override
                    public void accept(BaseEntity<RechargeOrderEntity> rechargeOrderEntityBaseEntity) throws Throwable {
                        // Result 1 means the order was created. Any other value closes the dialog
                        // and shows the server's error text.
                        if(rechargeOrderEntityBaseEntity.getResult()==1){
                            // Registers the new order with PayOrderManager before startPay is
                            // called. The order number fills two arguments, along with the type
                            // value 5 and the chosen amount. The dialog closes only in payComplete
                            // or payError.
                            PayOrderManager.getInstance().initRechargePayData(rxManager,UserBalanceActivity.this,5,rechargeOrderEntityBaseEntity.getData().getOrder_no(),rechargeOrderEntityBaseEntity.getData().getOrder_no(),rechargePriceData.get(selectRechargePricePosition).getValue(),new PayOrderCompleteCallBack(){
                                @Override
                                public void payComplete(OrderPayCompleteEntity data) {
                                    loadingDialog.dismiss();
                                    BaseUtils.toastErrorShow(mContext,"充值成功");
                                }

                                @Override
                                public void payError(String msg) {
                                    loadingDialog.dismiss();
                                    BaseUtils.toastErrorShow(mContext,msg);
                                }
                            });
                            // Maps the chosen entry's pay type through BaseUtils.getStringPayType
                            // and starts paying the order just registered.
                            PayOrderManager.getInstance().startPay(BaseUtils.getStringPayType(payMethodList.get(selectPayMethodPosition).getPaytype()));
                        }else{
                            loadingDialog.dismiss();
                            BaseUtils.toastErrorShow(mContext,rechargeOrderEntityBaseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Any error from the order request closes the dialog and shows a generic
                        // retry message.
                        loadingDialog.dismiss();
                        BaseUtils.toastErrorShow(mContext,"网络异常，请稍后重试");
                    }
                }));
            }
        }else{
            JumpPageManager.jumpToLogin(mContext);
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_user_balance;
    }

    @Override
    protected void findViewById() {
        userBalanceTv = findViewById(R.id.user_balance_tv);
        userBalanceAnnalTv = findViewById(R.id.user_balance_annal_tv);
        userBalanceExplanationTv = findViewById(R.id.user_balance_explanation_tv);
        rechargeAgreementTv = findViewById(R.id.recharge_agreement_tv);
        rechargeAmountRv = findViewById(R.id.recharge_amount_rv);
        payMethodTitle = findViewById(R.id.pay_method_title);
        payMethodRv = findViewById(R.id.pay_method_rv);
        rechargeAgreementLayout = findViewById(R.id.recharge_agreement_layout);
        rechargeAgreementCheckIv = findViewById(R.id.recharge_agreement_check_iv);
        rechargeAgreement = findViewById(R.id.recharge_agreement);
        rechargeSubmit = findViewById(R.id.recharge_submit);
        userBalanceUnitTv = findViewById(R.id.user_balance_unit_tv);
        firstPayTv = findViewById(R.id.first_pay_tv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("余额");
        rechargePriceData = new ArrayList<>();
        payMethodList = new ArrayList<>();
        rechargeAmountAdapter = new RechargePriceAdapter(rechargePriceData);
        payMethodAdapter = new PayRechargeMethodAdapter(payMethodList);

        // Created here so that the order and payment callbacks share a single dialog.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void processLogic() {
        //获取充值页面信息
        rxManager.add(HttpRetrofit.getPrefixServer().getPayPageInfo(UserInfoUtils.getUserToken()).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<PayPageEntity>>() {
            @Override
            public void accept(BaseEntity<PayPageEntity> payPageEntityBaseEntity) throws Throwable {
                // On success, fills the balance, unit and notice, appends the server's payment
                // types and amounts, and selects index 0 in each. On any other result code, only
                // the error text is shown and both positions stay -1.
                if(payPageEntityBaseEntity.getResult()==1){
                    userBalanceTv.setText(BaseUtils.deleteMantissa(payPageEntityBaseEntity.getData().getMoney()));
                    userBalanceUnitTv.setText(payPageEntityBaseEntity.getData().getMoney_unit());
                    // The first-payment notice, with the server's title, appears only when
                    // first_pay is set. Otherwise it is GONE, so it takes no space.
                    if(payPageEntityBaseEntity.getData().isFirst_pay()){
                        firstPayTv.setVisibility(View.VISIBLE);
                        firstPayTv.setText(payPageEntityBaseEntity.getData().getFirst_pay_title());
                    }else{
                        firstPayTv.setVisibility(View.GONE);
                    }
                    payMethodList.addAll(payPageEntityBaseEntity.getData().getPaytype());
                    selectPayMethodPosition = 0;
                    // Item 0 is flagged here and then passed to setSelectPayMethod. Since the old
                    // and new index are both 0, that call clears and re-sets the same row and
                    // refreshes it, leaving item 0 selected.
                    payMethodList.get(selectPayMethodPosition).setSelect(true);
                    rechargePriceData.addAll(payPageEntityBaseEntity.getData().getAmount());
                    selectRechargePricePosition = 0;
                    // Also marks the first amount as selected in the amount adapter's own state.
                    rechargeAmountAdapter.changeSelected(selectRechargePricePosition);
                    setSelectPayMethod(selectPayMethodPosition);
                }else{
                    BaseUtils.toastErrorShow(mContext,payPageEntityBaseEntity.getError());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                BaseUtils.toastErrorShow(mContext,"网络异常，请稍后重试");

            }
        }));
    }

    @Override
    protected void setListener() {
        userBalanceAnnalTv.setOnClickListener(this);
        rechargeAgreementTv.setOnClickListener(this);
        userBalanceExplanationTv.setOnClickListener(this);
        rechargeAgreementLayout.setOnClickListener(this);
        rechargeSubmit.setOnClickListener(this);
        rechargeAgreement.setOnClickListener(this);

        // Grid of three columns. Items with view type 1 span the whole row, and every other item
        // takes one column. For example, a type-1 item followed by six normal amounts lays out as
        // one full row, then two rows of three.
        GridLayoutManager manager = new GridLayoutManager(this,3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int interType = rechargeAmountAdapter.getItemViewType(position);
                return interType == 1 ? manager.getSpanCount() : 1;
            }
        });
        rechargeAmountRv.setLayoutManager(manager);
        rechargeAmountRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Puts 12dp above and 10dp to the left of every amount cell.
                outRect.top = BaseUtils.dp2px(mContext,12);
                outRect.left = BaseUtils.dp2px(mContext,10);
            }
        });
        rechargeAmountAdapter.bindToRecyclerView(rechargeAmountRv);
        payMethodRv.setLayoutManager(new LinearLayoutManager(mContext));
        payMethodAdapter.bindToRecyclerView(payMethodRv);

        rechargeAmountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped index is recorded for any item, but the adapter's highlight changes
                // only for items of type 0.
                selectRechargePricePosition = position;
                if(rechargePriceData.get(position).getItemType()==0){
                    rechargeAmountAdapter.changeSelected(position);
                }

            }
        });

        payMethodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the payment type that is already selected does nothing, which avoids a
                // needless clear and re-set.
                if(selectPayMethodPosition!=position){
                    setSelectPayMethod(position);
                }

            }
        });
    }


    /**
     * Created in initData and dismissed by every outcome of the order and payment callbacks.
     */
    protected LoadingDialog loadingDialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.user_balance_annal_tv:
                startActivity(BalanceAnnalActivity.class);
                break;
            case R.id.user_balance_explanation_tv:
                // Opens the balance explanation in a titled web page. The address first passes
                // through ServerTypeConstant.at.
                JumpPageManager.jumpTitleWeb(mContext,"余额说明",ServerTypeConstant.at("http://app.web.example/appweb/static/balanceInfo.html"),"");
                break;
            case R.id.recharge_agreement_layout:
                // The whole agreement row toggles the checkbox, while the agreement text views
                // open the agreement page instead.
                changeAgreement();
                break;
            case R.id.recharge_agreement_tv:
            // Both agreement text views fall through to the same page.
            case R.id.recharge_agreement:
                JumpPageManager.jumpTitleWeb(mContext,"充值协议",ServerTypeConstant.at("http://app.web.example/appweb/static/payInfo.html"),"");
                break;
            case R.id.recharge_submit:
                startRechargeOrder();
                break;
            default:break;
        }
    }

}
