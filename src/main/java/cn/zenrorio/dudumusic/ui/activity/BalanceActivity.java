/*
 * Shows the signed-in user's account balance and links to related pages. On load it requests the
 * balance with the user token. When the result code is 1 it fills the amount and unit views;
 * otherwise it shows the server's error text. Clicks on the four views registered in setListener
 * all go through one onClick switch, which either opens RechargeActivity or opens a titled web
 * page whose URL goes through ServerTypeConstant.at. The balance callback and setListener both use
 * the view fields, so findViewById has to run before either of them.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.UserBalanceEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 账户余额页面
 */
public class BalanceActivity extends BaseActivity implements View.OnClickListener {
    private CustomTextView balanceRechargeSum;//余额数额
    private AppCompatImageView balanceIntroduce;//说明
    private CustomTextView balanceRechargeUnit;//单位
    private RTextView balanceRechargeSubmit;//提交
    private CustomTextView balanceHostoryRechargeAgreement;//充值协议
    private CustomTextView balanceHostoryRechargeRecord;//充值记录

    @Override
    protected int getLayout() {
        return R.layout.activity_balance;
    }

    @Override
    protected void findViewById() {
        balanceRechargeSum = findViewById(R.id.balance_recharge_sum);
        balanceIntroduce = findViewById(R.id.balance_introduce);
        balanceRechargeUnit = findViewById(R.id.balance_recharge_unit);
        balanceRechargeSubmit = findViewById(R.id.balance_recharge_submit);
        balanceHostoryRechargeAgreement = findViewById(R.id.balance_hostory_recharge_agreement);
        balanceHostoryRechargeRecord = findViewById(R.id.balance_hostory_recharge_record);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("余额");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id without a case falls through and does
        // nothing.
        switch (v.getId()){
            case R.id.balance_introduce:
                JumpPageManager.jumpTitleWeb(mContext,"余额说明",ServerTypeConstant.at("http://app.web.example/appweb/static/balanceInfo.html"),"");
                break;
            case R.id.balance_recharge_submit:
                startActivity(RechargeActivity.class);
                break;
            case R.id.balance_hostory_recharge_agreement:
                JumpPageManager.jumpTitleWeb(mContext,"充值协议",ServerTypeConstant.at("http://app.web.example/appweb/static/payInfo.html"),"");
                break;
            case R.id.balance_hostory_recharge_record:
                // Unlike the other two pages, the history URL also carries the current user token
                // after the usertoken= query parameter. The token is appended outside the
                // ServerTypeConstant.at call, so it is not passed through that method.
                JumpPageManager.jumpTitleWeb(mContext,"充值历史",ServerTypeConstant.at("https://app.web.example/appweb/static/payHistory.html?usertoken=")+ UserInfoUtils.getUserToken(),"");
                break;
        }
    }

    @Override
    protected void processLogic() {
        // Fetches the balance for the current token and registers the subscription with rxManager,
        // so it is tracked with the activity's other requests.
        rxManager.add(HttpRetrofit.getPrefixServer().getUserBanlance(UserInfoUtils.getUserToken())
                .compose(RxSchedulers.<BaseEntity<UserBalanceEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<UserBalanceEntity>>() {
                    @Override
                    public void accept(BaseEntity<UserBalanceEntity> userBalanceEntityBaseEntity) throws Throwable {
                        // Only a result of 1 counts as success; any other value shows the
                        // server-supplied error text and leaves the amount and unit views as they
                        // were.
                        if (userBalanceEntityBaseEntity.getResult()==1){
                            // The money value is passed through BaseUtils.deleteMantissa before
                            // display, while the unit name is shown exactly as received.
                            balanceRechargeSum.setText(BaseUtils.deleteMantissa(userBalanceEntityBaseEntity.getData().getMoney()));
                            balanceRechargeUnit.setText(userBalanceEntityBaseEntity.getData().getUnitname());
                        }else {
                            BaseUtils.toastErrorShow(mContext,userBalanceEntityBaseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures show an error message; the amount and unit keep the layout's
                    // default text.
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        BaseUtils.toastErrorShow(mContext, "余额获取失败");
                    }
                }));
    }

    @Override
    protected void setListener() {
        //说明
        balanceIntroduce.setOnClickListener(this);
        //提交
        balanceRechargeSubmit.setOnClickListener(this);
        //充值协议
        balanceHostoryRechargeAgreement.setOnClickListener(this);
        //充值历史
        balanceHostoryRechargeRecord.setOnClickListener(this);
    }
}
