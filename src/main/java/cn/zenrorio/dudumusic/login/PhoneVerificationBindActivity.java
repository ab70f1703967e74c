/*
 * Binds a phone number to an account, or logs a third-party user in by phone, using an SMS
 * verification code, then loads and stores the user's profile before closing. The mode comes from
 * the launching intent: a ThirdEntity extra selects third-party login, and otherwise a LoginEntity
 * extra selects binding. All clicks go through one listener. Every network reply arrives in
 * processNetData, which routes it by URL tag to a callback that may start the next request. Both
 * modes end by fetching user info, saving it and registering the push device; if no notice
 * settings are stored yet, they are saved before the screen finishes.
 */
package cn.zenrorio.dudumusic.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.domain.SwitchStateDomain;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.entity.LoginEntity;
import cn.zenrorio.dudumusic.login.entity.ThirdEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.TimeCountUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.ClearEditText;

import org.json.JSONException;

public class PhoneVerificationBindActivity extends BaseActivity {
    private RelativeLayout backBtn;
    private TextView getCodeBtn;
    private TextView submitBtn;
    private ClearEditText loginPhoneNums;
    private ClearEditText loginCodeNums;
    /**
     * Hold the trimmed input read by the most recent send or submit action.
     */
    private String phoneNums = "";
    private String codeNums = "";
    private Drawable alarmIcon;
    private Drawable deleteIcon;
    private ThirdEntity thirdEntity;
    private Intent intent;
    /**
     * Supplies the token for later requests; the third-party login path replaces it with the
     * server's reply.
     */
    private LoginEntity loginEntity;
    /**
     * A new instance is created on each successful code send.
     */
    private TimeCountUtil tcu;
    private UserBean user;

    @Override
    public void initView() {
        setContentView(R.layout.activity_phone_verification_bind);
        backBtn = (RelativeLayout) findViewById(R.id.phone_verification_back);
        loginPhoneNums = (ClearEditText) findViewById(R.id.phone_verification_phone_et);
        loginCodeNums = (ClearEditText) findViewById(R.id.phone_verification_code_et);
        getCodeBtn = (TextView) findViewById(R.id.phone_verification_getcode);
        submitBtn = (TextView) findViewById(R.id.phone_verification_submit);
    }

    @Override
    public void initData(Bundle bundle) {
        intent = getIntent();
        // Either extra may be absent. The send and submit actions check thirdEntity first, so when
        // both extras are present the third-party path wins.
        loginEntity = (LoginEntity) intent.getSerializableExtra("BUNDLE_USER_KEY");
        thirdEntity = (ThirdEntity) intent.getSerializableExtra("BUNDLE_THIRD_USER_KEY");

        loginPhoneNums.setHintText(getString(R.string.regist_app_phone_edit));
        loginCodeNums.setHintText(getString(R.string.regist_app_yanzhengma_edit));

        // Bounds are set by hand because setCompoundDrawables draws with the drawable's existing
        // bounds, which would otherwise be empty, and the icons shown by parameterErroAlarm and
        // doRefreshEditeStateAction would not appear.
        alarmIcon = getResources().getDrawable(R.drawable.login_alarm);
        alarmIcon.setBounds(0, 0, alarmIcon.getMinimumWidth(), alarmIcon.getIntrinsicHeight());

        deleteIcon = getResources().getDrawable(R.drawable.login_edit_delete);
        deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getIntrinsicHeight());
    }

    @Override
    public void setClickListener() {
        loginPhoneNums.setOnClickListener(onClickListener);
        loginCodeNums.setOnClickListener(onClickListener);
        submitBtn.setOnClickListener(onClickListener);
        backBtn.setOnClickListener(onClickListener);
        getCodeBtn.setOnClickListener(onClickListener);
    }

    @Override
    public void processNetData(String urlTag, String response) {
        // The user-info reply is matched against the URL that BaseUtil.getGetUrl derives from the
        // tag, while every other reply is matched on the raw tag. A tag that matches no branch is
        // dropped.
        String getUrl = BaseUtil.getGetUrl(urlTag);
        if (ApiConstant.SEND_VERIFICATION_CODE.equals(urlTag)) {
            sendVerificationCallBack(response);
        } else if (ApiConstant.BIND_PHONE.equals(urlTag)) {
            bindPhoneCallBack(response);
        } else if (ApiConstant.UPDATEPASSWORD_URL.equals(urlTag)) {
            upDateInfo(response);
        } else if (ApiConstant.MINE_USER_INFO.equals(getUrl)) {
            saveUserInfo(response);
        } else if (ApiConstant.SETTING_USER_NOTICE.equals(urlTag)) {
            doSaveNoticeStateCallBack(response);
        } else if (ApiConstant.LOGIN_VERIFICATION_CODE.equals(urlTag)) {
            doLoginCallBack(response);
        }
    }

    private void doLoginCallBack(String response) {
        try {
            // Result 1 means success, 1001 a rejected code and -1 a failure; any other value, or a
            // JSONException, ends here with no message to the user.
            int result = JSONParser.getResult(response);
            if (1 == result) {
                // The server's login data replaces the LoginEntity from the intent, so the
                // user-info fetch and later steps use the new token.
                loginEntity = JSONParser.getData(response, LoginEntity.class);
                HttpImpls.getMineUserInfo(this, this, loginEntity.getUsertoken(), "", this);
            } else if (1001 == result) {
                parameterErroAlarm(loginCodeNums, getResources().getString(R.string.regist_right_code));
            } else if (-1 == result) {
                ViewUtil.showToast(this, getResources().getString(R.string.request_failure));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存消息提示状态
     *
     * @param response
     */
    private void doSaveNoticeStateCallBack(String response) {
        try {
            int result = JSONParser.getResult(response);
            if (result == 1) {
                SwitchStateDomain u = JSONParser.getData(response,
                        SwitchStateDomain.class);
                // Storing the object under NOTICE is what saveUserInfo checks to skip the notice
                // request on a later login.
                SPUtils.setObjectToShare(this, u, "NOTICE");
                overridePendingTransition(0, R.anim.slide_out_to_bottom);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void saveUserInfo(String response) {
        try {
            int result = JSONParser.getResult(response);
            if (result == 1) {
                user = JSONParser.getData(response, UserBean.class);
                // Stored user info is cleared and then rewritten, with the avatar taken as the
                // first image URL, or an empty string when the image list is empty.
                SPUtils.clearUserInfo(getApplicationContext());
                SPUtils.setUserInfo(mContext, this.user, this.user.getImage().size() > 0 ? this.user
                        .getImage().get(0) : "");
                JumpScrubManager.registPushDevice(this, this);
                // A non-null NOTICE object means notice settings were saved earlier, so the screen
                // closes now. Otherwise updateUserNoticeState is sent with "all" and "1", and
                // doSaveNoticeStateCallBack closes the screen once that reply succeeds.
                if (SPUtils.getObjectFromShare(this, "NOTICE") != null) {
                    overridePendingTransition(0, R.anim.slide_out_to_bottom);
                    finish();
                } else {
                    HttpImpls.updateUserNoticeState(this, this, user.getUsertoken(), "all", "1", this);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.request_failure), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when binding returns 1002. Yes continues into the user-info fetch with the current
     * token, just as a finished bind does; No returns to the login manager.
     */
    private DialogYesOrNoCallBack dialogYesOrNoCallBack = new DialogYesOrNoCallBack() {
        @Override
        public void onYesClick() {
            Toast.makeText(mContext, getResources().getString(R.string.welcome_dudu_music), Toast.LENGTH_SHORT).show();
            HttpImpls.getMineUserInfo(PhoneVerificationBindActivity.this, PhoneVerificationBindActivity.this, loginEntity.getUsertoken(), "", PhoneVerificationBindActivity.this);
        }

        @Override
        public void onNoClick() {
            JumpScrubManager.jumpLoginManager(PhoneVerificationBindActivity.this);
        }
    };

    /**
     * 修改用户信息回调
     *
     * @param response
     */
    private void upDateInfo(String response) {
        try {
            int result = JSONParser.getResult(response);
            if (result == 1) {
                Toast.makeText(mContext, getResources().getString(R.string.welcome_dudu_music), Toast.LENGTH_SHORT).show();
                // Continues the bind chain: once the profile update succeeds, the user info is
                // fetched and handled by saveUserInfo.
                HttpImpls.getMineUserInfo(this, this, loginEntity.getUsertoken(), "", this);
            } else if (result == -1) {
                // Result -1 shows the server's error text; any other code shows nothing.
                String error = JSONParser.getError(response);
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void bindPhoneCallBack(String response) {
        try {
            int result = JSONParser.getResult(response);
            if (1 == result) {
                // After a successful bind, the profile from the intent's LoginEntity is sent
                // through upDatePassWord. It carries the sex as a string, the nickname, the first
                // image or "", an empty value and the birthday.
                HttpImpls.upDatePassWord(this, mContext, loginEntity.getUsertoken(),
                        loginEntity.getUser().getSex() + "", loginEntity.getUser().getNickname(), loginEntity.getUser().getImage().size() > 0 ? loginEntity.getUser().getImage().get(0) : "", "", loginEntity.getUser().getBirthday(), this);
            } else if (1001 == result) {
                parameterErroAlarm(loginCodeNums, getResources().getString(R.string.regist_right_code));
            } else if (1002 == result) {
                // Result 1002 asks the user through a dialog instead of failing;
                // dialogYesOrNoCallBack handles the answer.
                BaseViewUtil.openMoileBindDialog(PhoneVerificationBindActivity.this, getString(R.string.dialog_mobile_bind_title), dialogYesOrNoCallBack);
            } else if (-1 == result) {
                ViewUtil.showToast(this, getResources().getString(R.string.request_failure));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendVerificationCallBack(String response) {
        try {
            int result = JSONParser.getResult(response);
            if (1 == result) {
                ViewUtil.showToast(this, getResources().getString(R.string.regist_sendcode_success));
                // TimeCountUtil is given a 60 000 ms span (1000 * 60), a 1 000 ms step and the
                // get-code button.
                tcu = new TimeCountUtil(this, 1000 * 60, 1000,getCodeBtn);
                tcu.start();
            } else if (1001 == result) {
                parameterErroAlarm(loginPhoneNums, getResources().getString(R.string.regist_right_phone));
            } else if (-1 == result) {
                ViewUtil.showToast(this, getResources().getString(R.string.request_failure));
            } else if (4001==result){
                ViewUtil.showToast(this,getResources().getString(R.string.frequent_operation));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 防止快速重复点击
            if (ViewUtil.isFastDoubleClick()) {
                return;
            }
            // A tap on a field flagged by parameterErroAlarm restores its icon and focusability.
            if (view == loginPhoneNums) {
                doRefreshEditeStateAction(loginPhoneNums);
            } else if (view == loginCodeNums) {
                doRefreshEditeStateAction(loginCodeNums);
            } else if (view == getCodeBtn) {
                doSendVerificationAction();
            } else if (view == submitBtn) {
                doBindPhoneAction();
            } else if (view == backBtn) {
                // Back does not finish this activity directly; it hands off to the login manager.
                JumpScrubManager.jumpLoginManager(PhoneVerificationBindActivity.this);
            }
        }
    };

    private void doBindPhoneAction() {
        phoneNums = loginPhoneNums.getText().toString().trim();
        codeNums = loginCodeNums.getText().toString().trim();
        // The phone number is checked before the code. The first failure flags its field and
        // returns, so no request is sent.
        if (!BaseUtil.isPhone(phoneNums)) {
            parameterErroAlarm(loginPhoneNums, getResources().getString(R.string.regist_right_phone));
            return;
        }
        if (StringUtil.isEmpty(codeNums)) {
            parameterErroAlarm(loginCodeNums, getResources().getString(R.string.regist_right_code));
            return;
        }
        // thirdEntity takes precedence here; if both extras are null, nothing is sent.
        if(thirdEntity!=null){
            HttpImpls.loginVerificationCode(this,phoneNums,codeNums,thirdEntity,this);
        }else if (loginEntity!=null){
            HttpImpls.bindPhone(this, phoneNums, codeNums, loginEntity.getUsertoken(), this);
        }
    }

    private void doSendVerificationAction() {
        phoneNums = loginPhoneNums.getText().toString().trim();
        if (!BaseUtil.isPhone(phoneNums)) {
            parameterErroAlarm(loginPhoneNums, getResources().getString(R.string.regist_right_phone));
            return;
        }
        if(thirdEntity!=null){
            // The "login" and "bind" code types match the request that doBindPhoneAction later
            // makes in the same mode.
            HttpImpls.sendVerificationCode(this,phoneNums,"login",this);
        }else if (loginEntity!=null){
            HttpImpls.sendVerificationCode(this,phoneNums,"bind",this);
        }

    }

    private void parameterErroAlarm(ClearEditText clearEditText, String message) {
        ViewUtil.showToast(this, message);
        // The field shows the alarm icon and loses focus. Once it cannot take focus, a tap on it
        // is delivered as a click, so the listener can call doRefreshEditeStateAction.
        clearEditText.setCompoundDrawables(null, null, alarmIcon, null);
        clearEditText.clearFocus();
        clearEditText.setFocusable(false);
    }

    private void doRefreshEditeStateAction(ClearEditText clearEditText) {
        // Undoes parameterErroAlarm: the delete icon replaces the alarm icon, and the field
        // becomes focusable and takes focus again.
        clearEditText.setCompoundDrawables(null, null, deleteIcon, null);
        clearEditText.setFocusable(true);
        clearEditText.setFocusableInTouchMode(true);
        clearEditText.requestFocus();
    }
}
