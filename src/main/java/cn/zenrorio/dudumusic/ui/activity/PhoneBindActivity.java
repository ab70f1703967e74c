/*
 * Binds a mobile number to the logged-in account: the user requests an SMS code and then submits
 * the number, the code and the stored user token. onClick sends each of the three buttons to
 * getCode, bindPhone or back navigation. getCode and bindPhone both require an 11-character number
 * before posting. A confirmed code send starts a per-second countdown that keeps the code button
 * disabled. Every request and the countdown go into rxManager.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CommentReplyEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.LoginBody;
import cn.zenrorio.dudumusic.http.postBody.SendCodeBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.PhoneCodeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Action;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 手机号绑定
 */
public class PhoneBindActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout phoneBindRoot;
    private REditText phoneBindPhoneEdit;
    private ImageView phoneBindVerificationIcon;
    private REditText phoneBindVerificationEdit;
    private CustomTextView phoneBindVerificationStatus;
    private CustomTextView phoneBindSubmit;
    private CustomTextView phoneBindBack;

    private String phoneNumber;
    private String codeNumber;


    /**
     * The running countdown; each new countdown disposes it before replacing it.
     */
    private Disposable subscription;
    /**
     * Countdown length in seconds and the first value shown on the button; completion sets it back
     * to 60.
     */
    private int countTime = 60;

    @Override
    protected void findViewById() {
        phoneBindRoot = findViewById(R.id.phone_bind_root);
        phoneBindPhoneEdit = findViewById(R.id.phone_bind_phone_edit);
        phoneBindVerificationIcon = findViewById(R.id.phone_bind_verification_icon);
        phoneBindVerificationEdit = findViewById(R.id.phone_bind_verification_edit);
        phoneBindVerificationStatus = findViewById(R.id.phone_bind_verification_status);
        phoneBindSubmit = findViewById(R.id.phone_bind_submit);
        phoneBindBack = findViewById(R.id.phone_bind_back);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses the bitmap held by JumpPageManager as the page background when there is one, and no
        // background otherwise.
        phoneBindRoot.setBackground(JumpPageManager.backgroundBm == null ? null : new BitmapDrawable(JumpPageManager.backgroundBm));
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        phoneBindBack.setOnClickListener(this);
        phoneBindVerificationStatus.setOnClickListener(this);
        phoneBindSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_bind_submit:
                bindPhone();
                break;
            case R.id.phone_bind_back:
                onBackPressed();
                break;
            case R.id.phone_bind_verification_status:
                getCode();
                break;
        }
    }

    private void bindPhone() {
        phoneNumber = phoneBindPhoneEdit.getText().toString().trim();
        codeNumber = phoneBindVerificationEdit.getText().toString().trim();
        // Only the number's length is checked; the code is sent as typed, even when empty.
        if (phoneNumber.length() != 11) {
            BaseUtils.toastErrorShow(mContext, "请输入正确的手机号！");
        } else {
            LoginBody bindPhoneBody = new LoginBody();
            bindPhoneBody.setMobile(phoneNumber);
            bindPhoneBody.setCode(codeNumber);
            bindPhoneBody.setUsertoken(UserInfoUtils.getUserToken());
            rxManager.add(HttpRetrofit.getPrefixServer().postBindPhone(bindPhoneBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<BaseEntity>>() {
                @Override
                public void accept(BaseEntity<BaseEntity> loginEntityBaseEntity) throws Throwable {
                    // Result 1 means the number is now bound and the screen closes; any other
                    // result shows the server's error text.
                    if (loginEntityBaseEntity.getResult() == 1) {
                        BaseUtils.toastSuccessShow(mContext, "绑定成功");
                        onBackPressed();
                    } else {
                        BaseUtils.toastErrorShow(mContext, loginEntityBaseEntity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    // A failed request shows a generic server error message and leaves the inputs
                    // as they are.
                    BaseUtils.toastErrorShow(mContext, "服务器错误");
                }
            }));
        }
    }

    private void countdown60S() {
        // Disposing the old countdown stops two timers from writing to the same button.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        // intervalRange emits 0 to 59, the first at once and then one per second, so the label
        // reads countTime minus the tick: tick 0 shows "60" and tick 59 shows "1". observeOn moves
        // the view updates to the main thread.
        subscription = Flowable.intervalRange(0L, countTime, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        phoneBindVerificationStatus.setEnabled(false);
                        phoneBindVerificationStatus.setTextColor(Color.parseColor("#51000000"));
                        phoneBindVerificationStatus.setText(countTime - aLong + "");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Throwable {
                        // Completion restores the button's label, colour and enabled state so the
                        // user can request a new code.
                        countTime = 60;
                        phoneBindVerificationStatus.setEnabled(true);
                        phoneBindVerificationStatus.setTextColor(Color.parseColor("#FF33C3C2"));
                        phoneBindVerificationStatus.setText("获取验证码");
                    }
                }).subscribe();
        rxManager.add(subscription);
    }

    private void getCode() {
        phoneNumber = phoneBindPhoneEdit.getText().toString().trim();

        if (phoneNumber.length() != 11) {
            BaseUtils.toastErrorShow(mContext, "请输入正确的手机号！");
            // The button stays enabled so the user can fix the number and try again.
            phoneBindVerificationStatus.setEnabled(true);
        } else {
            // The number is recorded with PhoneCodeUtils before the request is sent, whether or
            // not the send succeeds.
            PhoneCodeUtils.getInstance().putNumberTime(phoneNumber);
            SendCodeBody body = new SendCodeBody();
            body.setMobile(phoneNumber);
            body.setAction("bind");
            rxManager.add(HttpRetrofit.getPrefixServer().postSendCode(body).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<CommentReplyEntity>>() {
                @Override
                public void accept(BaseEntity<CommentReplyEntity> commentReplyEntityBaseEntity) {
                    if (commentReplyEntityBaseEntity.getResult() == 1) {
                        // The countdown starts only after the server reports result 1, so a
                        // refused send leaves the button free to press again.
                        countdown60S();
                        BaseUtils.toastErrorShow(mContext, "验证码已发送");
                    } else {
                        BaseUtils.toastErrorShow(mContext, commentReplyEntityBaseEntity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // A failed request starts no countdown and shows a generic server error.
                    BaseUtils.toastErrorShow(mContext, "服务器错误");
                }
            }));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_phone_bind;
    }
}
