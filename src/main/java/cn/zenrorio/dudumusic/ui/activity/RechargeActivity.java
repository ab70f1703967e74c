/*
 * Lets a signed-in user pick a recharge amount and a payment method, accept the recharge terms,
 * and pay. processLogic loads the recharge info; its callback fills payMethodList, preselects
 * method 0 and calls initRechargePrice, which picks the promotional or plain header and fills the
 * preset amounts. Selection state is kept in selectRechargePricePosition, selectPayMethodPosition
 * and isCheckAgreement. On submit, startRechargeOrder validates that state, posts an order and
 * hands the returned order number to PayOrderManager, which reports back through
 * PayOrderCompleteCallBack. The lists and adapters are created in initData and bound in
 * setListener, so initData must run first.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.PayRechargeMethodAdapter;
import cn.zenrorio.dudumusic.adapter.RechargePriceAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.entity.RechargeInfoEntity;
import cn.zenrorio.dudumusic.entity.RechargeOrderEntity;
import cn.zenrorio.dudumusic.entity.RechargePriceEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.RechargeOrderBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.PayOrderManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值页面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private CustomTextView rechargeNormalTitleTv;
    private RelativeLayout rechargeActivityTitleLayout;
    private AppCompatImageView rechargeActivityIv;
    private CustomTextView rechargeActivityTitle;
    private CustomTextView rechargeActivityContent;
    private RecyclerView rechargePriceList;
    private LinearLayout rechargePriceOther;
    private AppCompatImageView rechargePriceOtherImg;
    private AppCompatEditText rechargePriceOtherEidt;
    private RechargePriceAdapter rechargePriceAdapter;
    /**
     * Backing list of rechargePriceAdapter. Only amount entries whose value is not -1 are added,
     * so the custom-amount entry never appears in this list.
     */
    private List<RechargePriceEntity> rechargePriceData;
    private RecyclerView rechargePricePayTypeList;
    private RTextView rechargeSubmit;
    private PayRechargeMethodAdapter payMethodAdapter;
    /**
     * -1 means no payment method is chosen, and startRechargeOrder refuses to submit in that
     * state; it becomes 0 once the recharge info arrives.
     */
    private int selectPayMethodPosition = -1;
    /**
     * -1 means no preset amount is chosen. It is set by initRechargePrice to the first entry whose
     * value is not -1, and by taps on price items.
     */
    private int selectRechargePricePosition = -1;
    /**
     * Starts unchecked, so the user must tap the agreement row at least once before an order can
     * be submitted.
     */
    private boolean isCheckAgreement = false;
    private LinearLayout rechargeAgreementLayout;
    private AppCompatImageView rechargeAgreementCheckIv;
    private CustomTextView rechargeAgreement;
    /**
     * Backing list of payMethodAdapter, filled from the recharge info's paytype list; each entry
     * carries its own selected flag, which setSelectPayMethod keeps in step with
     * selectPayMethodPosition.
     */
    protected List<PayMethodEntity> payMethodList;
    /**
     * Null until the recharge info request succeeds; the promotion title click reads its title and
     * detail URL.
     */
    private RechargeInfoEntity rechargeInfo;

    /**
     * Shown while an order is placed and paid. It is dismissed on a non-1 order result, on request
     * failure, and in payComplete or payError.
     */
    protected LoadingDialog loadingDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void findViewById() {
        rechargeNormalTitleTv = findViewById(R.id.recharge_normal_title_tv);
        rechargeActivityTitleLayout = findViewById(R.id.recharge_activity_title_layout);
        rechargeActivityIv = findViewById(R.id.recharge_activity_iv);
        rechargeActivityTitle = findViewById(R.id.recharge_activity_title);
        rechargeActivityContent = findViewById(R.id.recharge_activity_content);
        rechargePriceList = findViewById(R.id.recharge_price_list);
        rechargePriceOther = findViewById(R.id.recharge_price_other);
        rechargePriceOtherImg = findViewById(R.id.recharge_price_other_img);
        rechargePriceOtherEidt = findViewById(R.id.recharge_price_other_eidt);
        rechargePricePayTypeList = findViewById(R.id.recharge_price_pay_type_list);
        rechargeSubmit = findViewById(R.id.recharge_submit);
        rechargeAgreementLayout = findViewById(R.id.recharge_agreement_layout);
        rechargeAgreementCheckIv = findViewById(R.id.recharge_agreement_check_iv);
        rechargeAgreement = findViewById(R.id.recharge_agreement);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("充值");
        // The lists are created before their adapters so that the adapters and the later network
        // callbacks work on the same instances; rows added later appear only after a notify call.
        rechargePriceData = new ArrayList<>();
        payMethodList = new ArrayList<>();
        rechargePriceAdapter = new RechargePriceAdapter(rechargePriceData);
        payMethodAdapter = new PayRechargeMethodAdapter(payMethodList);
        loadingDialog = new LoadingDialog(mContext);
    }


    /**
     * 改变协议选择
     */
    private void changeAgreement() {
        // Flips the flag and swaps the checkbox icon in the same step, so the image always matches
        // isCheckAgreement.
        isCheckAgreement = !isCheckAgreement;
        rechargeAgreementCheckIv.setImageResource(isCheckAgreement ? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
    }

    private void initRechargePrice() {
        //初始化活动选项
        if (rechargeInfo.isActivity()) {
            rechargeNormalTitleTv.setVisibility(View.GONE);
            rechargeActivityTitleLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(rechargeInfo.getTitleicon())) {
                ViewUtil.loadImg(mContext,rechargeInfo.getTitleicon(),rechargeActivityIv,R.drawable.red_team_hot_icon);
            }
            rechargeActivityTitle.setText(rechargeInfo.getTitle());
            rechargeActivityContent.setText(rechargeInfo.getSubtitle());
        }else {
            rechargeNormalTitleTv.setVisibility(View.VISIBLE);
            rechargeActivityTitleLayout.setVisibility(View.GONE);
        }
        //初始化选择金额
        rechargePriceOther.setVisibility(View.GONE);
        boolean isSelectFirst = false;
        for (int i = 0; i < rechargeInfo.getAmount().size(); i++) {
            RechargePriceEntity rechargePriceEntity = rechargeInfo.getAmount().get(i);
            // Selects the first entry whose value is not -1, and only that one. Example: amounts
            // 10, 50, -1 select position 0, add 10 and 50 to rechargePriceData, and show the
            // custom-amount row with the third entry's image.
            if (!isSelectFirst && rechargePriceEntity.getValue()!=-1) {
                isSelectFirst = true;
                selectRechargePricePosition = i;
                rechargePriceAdapter.setSelectPosition(i);
                rechargePriceEntity.setSelected(true);
            }
            if (rechargePriceEntity.getValue()==-1) {
                rechargePriceOther.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext,rechargePriceEntity.getUrl(),rechargePriceOtherImg);
                // Any edit in the custom-amount field makes the adapter drop its highlighted
                // preset through changeSelected(-1).
                rechargePriceOtherEidt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        //如果选择了其他金额
                        rechargePriceAdapter.changeSelected(-1);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }else {
                rechargePriceData.add(rechargePriceEntity);
            }
        }
        // One full refresh after the loop, because the entries were added straight to the backing
        // list without per-item notifications.
        rechargePriceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_activity_title_layout:
                // Opens the promotion's detail page, using the promotion title as the page title.
                JumpPageManager.jumpTitleWeb(mContext,rechargeInfo.getTitle(),rechargeInfo.getDetailurl(),"");
                break;
            case R.id.recharge_agreement_layout:
                changeAgreement();
                break;
            case R.id.recharge_submit:
                //点击提交
                startRechargeOrder();
                break;
            case R.id.recharge_agreement:
                JumpPageManager.jumpTitleWeb(mContext,"充值协议",ServerTypeConstant.at("http://app.web.example/appweb/static/payInfo.html"),"");
                break;
        }
    }

    @Override
    protected void processLogic() {
        // Loads the promotion info, the amounts and the payment types for the current token in a
        // single request.
        rxManager.add(HttpRetrofit.getPrefixServer().getRechargeInfo(UserInfoUtils.getUserToken())
                .compose(RxSchedulers.<BaseEntity<RechargeInfoEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<RechargeInfoEntity>>() {
                    @Override
                    public void accept(BaseEntity<RechargeInfoEntity> rechargeInfoEntityBaseEntity) throws Throwable {
                        //初始化充值价格
                        rechargeInfo = rechargeInfoEntityBaseEntity.getData();
                        //初始化充值方式
                        payMethodList.addAll(rechargeInfo.getPaytype());
                        //默认选中
                        selectPayMethodPosition = 0;
                        payMethodList.get(selectPayMethodPosition).setSelect(true);
                        // The adapter is told about promotional mode before initRechargePrice
                        // fills and refreshes its data.
                        rechargePriceAdapter.setActivity(rechargeInfo.isActivity());
                        initRechargePrice();
                    }
                }));
    }

    @Override
    protected void setListener() {
        rechargeActivityTitleLayout.setOnClickListener(this);
        rechargeAgreementLayout.setOnClickListener(this);
        rechargeSubmit.setOnClickListener(this);
        rechargeAgreement.setOnClickListener(this);
        rechargePriceList.setLayoutManager(new LinearLayoutManager(mContext));
        rechargePriceAdapter.bindToRecyclerView(rechargePriceList);
        rechargePricePayTypeList.setLayoutManager(new LinearLayoutManager(mContext));
        payMethodAdapter.bindToRecyclerView(rechargePricePayTypeList);
        // A price tap records the tapped adapter position and moves the highlight to it; these
        // positions index rechargePriceData, which is the list read at submit time.
        rechargePriceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectRechargePricePosition = position;
                rechargePriceAdapter.changeSelected(position);
            }
        });
        payMethodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the method that is already selected does nothing.
                if (selectPayMethodPosition != position) {
                    setSelectPayMethod(position);
                }
            }
        });
    }

    /**
     * Clears the old entry's flag and refreshes only that row, then marks and refreshes the new
     * row. Example: moving from 0 to 2 notifies rows 0 and 2 only. The -1 check skips the clearing
     * step when no method was selected before.
     */
    private void setSelectPayMethod(int currentPosition) {
        if (selectPayMethodPosition != -1) {
            payMethodList.get(selectPayMethodPosition).setSelect(false);
            payMethodAdapter.notifyItemChanged(selectPayMethodPosition);
        }
        //赋值当前位置
        selectPayMethodPosition = currentPosition;
        payMethodList.get(selectPayMethodPosition).setSelect(true);
        payMethodAdapter.notifyItemChanged(selectPayMethodPosition);
    }

    /**
     * 提交充值订单
     */
    private void startRechargeOrder() {
        // A user who is not logged in is sent to login with no validation. Otherwise the checks
        // run in the order agreement, amount, method, and only the first failing one is reported.
        if (UserInfoUtils.isLogin()){
            if (!isCheckAgreement){
                BaseUtils.toastErrorShow(mContext,"请先阅读并同意充值协议");
                return;
            }

            if (selectRechargePricePosition==-1){
                BaseUtils.toastErrorShow(mContext,"请选择或输入充值金额");
                return;
            }

            if (selectPayMethodPosition==-1){
                BaseUtils.toastErrorShow(mContext,"请选择充值类型");
                return;
            }

            // The dialog is shown only if it is not already showing, so repeated submits do not
            // call show on an open dialog.
            if (!loadingDialog.isShowing()){
                loadingDialog.show();
            }

            rxManager.add(HttpRetrofit.getPrefixServer().postRechargeOrder(
                    new RechargeOrderBody(UserInfoUtils.getUserToken(),rechargePriceData.get(selectRechargePricePosition).getValue()+""))
                    .compose(RxSchedulers.<BaseEntity<RechargeOrderEntity>>io_main())
                    .subscribe(new Consumer<BaseEntity<RechargeOrderEntity>>() {
                        @Override
                        public void accept(BaseEntity<RechargeOrderEntity> orderEntityBaseEntity) throws Throwable {
                            // On result 1 the dialog stays open here; it is closed later in
                            // payComplete or payError.
                            if (orderEntityBaseEntity.getResult()==1){
                                // Configures the shared PayOrderManager instance with the returned
                                // order number (passed twice), the selected amount and the
                                // completion callback. It is called before startPay on the same
                                // instance.
                                PayOrderManager.getInstance().initRechargePayData(rxManager, RechargeActivity.this,5,orderEntityBaseEntity.getData().getOrder_no(),orderEntityBaseEntity.getData().getOrder_no(), rechargePriceData.get(selectRechargePricePosition).getValue(), new PayOrderCompleteCallBack() {
                                    @Override
                                    public void payComplete(OrderPayCompleteEntity orderPayComplete) {
                                        loadingDialog.dismiss();
                                        BaseUtils.toastErrorShow(mContext,"充值成功");
                                    }

                                    @Override
                                    public void payError(String errorMessage) {
                                        loadingDialog.dismiss();
                                        BaseUtils.toastErrorShow(mContext,errorMessage);
                                    }
                                });

                                // Maps the selected method's paytype to the string that startPay
                                // takes, using BaseUtils.getStringPayType.
                                PayOrderManager.getInstance().startPay(BaseUtils.getStringPayType(payMethodList.get(selectPayMethodPosition).getPaytype()));
                            }else {
                                loadingDialog.dismiss();
                                BaseUtils.toastErrorShow(mContext,orderEntityBaseEntity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            // A failed request only closes the dialog and shows no message.
                            loadingDialog.dismiss();
                        }
                    }));
        }else {
            JumpPageManager.jumpToLogin(mContext);
        }
    }
}
