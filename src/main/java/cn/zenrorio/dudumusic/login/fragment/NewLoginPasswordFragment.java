/*
 * Password-login page inside NewLoginActivity's view pager, which checks input, sends the login
 * request and finishes the activity once the user is stored. initView binds the views, initData
 * reads the "isJump" intent extra and prepares the field icons, and setClickListener wires taps
 * and text watchers, so they must run in that order. Server replies arrive through processNetData,
 * which routes by URL. A successful login requests user info and registers the push device. The
 * user-info reply saves the user, sets BaseActivity.isLoginFinish through the handler, then either
 * finishes or first saves a notice state that finishes on return.
 */
package cn.zenrorio.dudumusic.login.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.BaseFragment;
import cn.zenrorio.dudumusic.domain.SwitchStateDomain;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.login.NewLoginActivity;
import cn.zenrorio.dudumusic.login.entity.LoginEntity;
import cn.zenrorio.dudumusic.login.iface.TextWatcherListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.ClearEditText;

import com.igexin.sdk.PushManager;

import org.json.JSONException;

/**
 * 密码登录
 */
public class NewLoginPasswordFragment extends BaseFragment {

    /**
     * Taken from the activity intent's "isJump" extra in initData. It decides whether the handler
     * sets BaseActivity.isLoginFinish to true (arg1 1) or false (arg1 2) after user info is saved.
     */
    private boolean isJump = false;

    private View view;

    /**
     * Parsed from a successful login reply; its user token is passed to both the user-info request
     * and push registration.
     */
    private LoginEntity loginEntity;

    private Intent intent;

    private TextView loginBtn;
    private TextView codeLoginBtn;
    private TextView passwordTitle;
    private TextView phoneTitle;
    private TextView forgetPasswordBtn;

    private ClearEditText loginPhoneNums;
    private ClearEditText loginPasswordNums;

    private String phoneNums;
    private String passwordNums;

    /**
     * alarmIcon marks a field that failed validation, and deleteIcon replaces it when the field is
     * tapped again.
     */
    private Drawable alarmIcon;
    private Drawable deleteIcon;

    private UserBean user;

    /**
     * A new Message is obtained each time user info is saved, before it is sent to the handler.
     */
    private Message msg;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rapid repeated taps are dropped, so one double tap cannot send two login requests or
            // switch pages twice.
            if (!ViewUtil.isFastDoubleClick()) {
                // Page 0 is code login and page 2 is forget-password. Each receives the typed
                // phone number so the user does not retype it.
                if (v == codeLoginBtn) {
                    ((NewLoginActivity) getActivity()).getViewPager().setCurrentItem(0);

                    // The number is only copied when present, so an empty field never overwrites
                    // what the other page already holds.
                    if (!StringUtil.isEmpty(loginPhoneNums.getText().toString())) {
                        ((NewLoginActivity) getActivity()).getLoginCodeFragment().setPhoneNums(loginPhoneNums.getText().toString());
                    }

                } else if (v == forgetPasswordBtn) {
                    ((NewLoginActivity) getActivity()).getViewPager().setCurrentItem(2);

                    if (!StringUtil.isEmpty(loginPhoneNums.getText().toString())) {
                        ((NewLoginActivity) getActivity()).getForgetPasswordFragment().setPhoneNums(loginPhoneNums.getText().toString());
                    }
                } else if (v == loginBtn) {

                    doLoginAction();

                } else if (v == loginPhoneNums) {
                    // Tapping a field reverses parameterErroAlarm, giving back the delete icon and
                    // the focus it took away.
                    doRefreshEditeStateAction(loginPhoneNums);
                } else if (v == loginPasswordNums) {
                    doRefreshEditeStateAction(loginPasswordNums);
                }
            }
        }
    };

    /**
     * Each watcher toggles its own field's title and checks the opposite field, so the login
     * button depends on both fields together.
     */
    private TextWatcherListener phoneTextWatcherListener = new TextWatcherListener() {
        @Override
        public void onTextWathcher(CharSequence s) {
            wathEditState(s, phoneTitle, loginPasswordNums);
        }
    };

    private TextWatcherListener passwordTextWatcherListener = new TextWatcherListener() {
        @Override
        public void onTextWathcher(CharSequence s) {
            wathEditState(s, passwordTitle, loginPhoneNums);
        }
    };

    public Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 of 1 means login finished; any other value, including the 2 sent when isJump is
            // false, clears the flag.
            if (msg.arg1 != 1) {
                BaseActivity.isLoginFinish = false;
            } else {
                BaseActivity.isLoginFinish = true;
            }
        }
    };

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_new_login_password_layout, null);
        phoneTitle = (TextView) view.findViewById(R.id.login_phone_title_tv);
        passwordTitle = (TextView) view.findViewById(R.id.login_password_title_tv);

        loginBtn = (TextView) view.findViewById(R.id.login_tv);
        codeLoginBtn = (TextView) view.findViewById(R.id.login_code_tv);
        forgetPasswordBtn = (TextView) view.findViewById(R.id.login_forget_password_tv);

        loginPhoneNums = (ClearEditText) view.findViewById(R.id.login_phone_ed);
        loginPasswordNums = (ClearEditText) view.findViewById(R.id.login_code_et);

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intent = getActivity().getIntent();
        isJump = intent.getBooleanExtra("isJump", false);

        // Login stays disabled until wathEditState sees text in both fields.
        loginBtn.setEnabled(false);
        loginPasswordNums.setHintText(getString(R.string.new_login_password_hint));
        loginPhoneNums.setHintText(getString(R.string.new_login_phone_hint));
        codeLoginBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        alarmIcon = getResources().getDrawable(R.drawable.login_alarm);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here or
        // the icon has zero size.
        alarmIcon.setBounds(0, 0, alarmIcon.getMinimumWidth(), alarmIcon.getIntrinsicHeight());
        deleteIcon = getResources().getDrawable(R.drawable.login_edit_delete);
        deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getIntrinsicHeight());
    }

    /**
     * Lets sibling pages of NewLoginActivity prefill the phone number when switching to this page.
     */
    public void setPhoneNums(String phoneNum) {
        loginPhoneNums.setText(phoneNum);
    }

    @Override
    public void setClickListener() {
        codeLoginBtn.setOnClickListener(onClickListener);
        forgetPasswordBtn.setOnClickListener(onClickListener);
        loginPhoneNums.setOnClickListener(onClickListener);
        loginPasswordNums.setOnClickListener(onClickListener);
        loginBtn.setOnClickListener(onClickListener);
        loginPhoneNums.setTextWatcherListener(phoneTextWatcherListener);
        loginPasswordNums.setTextWatcherListener(passwordTextWatcherListener);
    }

    @Override
    public void processNetData(String url, String json) {
        // The normalised URL is used only for the user-info comparison; the other two replies
        // match on the raw URL.
        String select_url = BaseUtil.getGetUrl(url);
        if (ApiConstant.LOGIN_PASSWORD.equals(url)) {
            doLoginCallBack(json);
        } else if (ApiConstant.MINE_USER_INFO.equals(select_url)) {
            saveUserInfoAction(json);
        } else if (ApiConstant.SETTING_USER_NOTICE.equals(url)) {
            doSaveNoticeStateCallBack(json);
        }
    }

    private void doSaveNoticeStateCallBack(String json) {
        try {
            // Only result 1 stores the state and closes the activity; any other result or a parse
            // error leaves the screen open.
            if (JSONParser.getResult(json) == 1) {

                SwitchStateDomain switchStateDomain = JSONParser.getData(json, SwitchStateDomain.class);

                // Saved under the "NOTICE" key, which saveUserInfoAction checks so that later
                // logins skip this request.
                SPUtils.setObjectToShare(getActivity(), switchStateDomain, "NOTICE");
                getActivity().finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveUserInfoAction(String json) {
        try {
            if (1 == JSONParser.getResult(json)) {
                // The message is sent before the isAdded check, so the login flag is set even if
                // the fragment has been detached.
                msg = Message.obtain();
                msg.arg1 = isJump ? 1 : 2;
                handle.sendMessage(msg);

                if (isAdded()) {
                    user = JSONParser.getData(json, UserBean.class);

                    // Any stored user info is cleared before the new user is written.
                    SPUtils.clearUserInfo(getActivity());
                    SPUtils.setUserInfo(getActivity(), user);
                    JumpScrubManager.registPushDevice(getActivity(), this);

                    // With a stored notice state, login ends here. Otherwise all notices are
                    // switched on ("all", "1"), and doSaveNoticeStateCallBack finishes the
                    // activity when that reply arrives.
                    if (SPUtils.getObjectFromShare(getActivity(), "NOTICE") != null) {
                        getActivity().finish();
                    } else {
                        HttpImpls.updateUserNoticeState(getActivity(), getActivity(), user.getUsertoken(), "all", "1", this);
                    }

                    ViewUtil.showToast(getContext(), getResources().getString(R.string.welcome_back));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doLoginCallBack(String json) {
        try {
            // Result codes: 1 is success, 1001 flags the phone field, 1002 and 1003 flag the
            // password field, and -1 shows a request-failure toast. Any other code is ignored
            // without feedback.
            int result = JSONParser.getResult(json);
            if (1 == result) {
                loginEntity = JSONParser.getData(json, LoginEntity.class);
                // The reply comes back through processNetData to saveUserInfoAction.
                HttpImpls.getMineUserInfo(getActivity(), getActivity(), loginEntity.getUsertoken(), "", this);

                //个推注册
                if (StringUtil.isEmpty(SPUtils.getClientid(getActivity()))) {
                    Constant.CLIENTID = PushManager.getInstance().getClientid(getActivity());
                    SPUtils.setClientid(getActivity(), Constant.CLIENTID);
                } else {
                    Constant.CLIENTID = SPUtils.getClientid(getActivity());
                }
                HttpImpls.registPushDevice(getActivity(), Constant.PROCESS_NAME, Constant.CLIENTID, loginEntity.getUsertoken(), NewLoginPasswordFragment.this);
            } else if (1001 == result) {
                parameterErroAlarm(loginPhoneNums, getResources().getString(R.string.phone_regist));
            } else if (1002 == result) {
                parameterErroAlarm(loginPasswordNums, getResources().getString(R.string.login_app_no_password));
            } else if (1003 == result) {
                parameterErroAlarm(loginPasswordNums, getResources().getString(R.string.login_app_password_erro));
            } else if (-1 == result) {
                ViewUtil.showToast(getActivity(), getResources().getString(R.string.request_failure));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 登录
     */
    private void doLoginAction() {
        phoneNums = loginPhoneNums.getText().toString().trim();
        passwordNums = loginPasswordNums.getText().toString().trim();

        // Only the password is checked locally, and the phone is left to the server's 1001 reply.
        // A password of only spaces enables the button but fails here after trimming.
        if (StringUtil.isEmpty(passwordNums)) {
            parameterErroAlarm(loginPasswordNums, getResources().getString(R.string.login_hint_password));
            return;
        } else {
            HttpImpls.loginPassword(getActivity(), phoneNums, passwordNums, this);
        }
    }

    /**
     * 根据输入内容切换标题显示及登录按钮状态
     *
     * @param otherNums 另一个输入框
     */
    private void wathEditState(CharSequence s, TextView textView, ClearEditText otherNums) {
        // The title is shown only while its field has text, and the visibility check avoids
        // setting the state it already has.
        if (!StringUtil.isEmpty(s.toString()) && textView.getVisibility() == View.GONE) {
            textView.setVisibility(View.VISIBLE);
        } else if (StringUtil.isEmpty(s.toString()) && textView.getVisibility() == View.VISIBLE) {
            textView.setVisibility(View.GONE);
        }

        // Example: with the phone filled and the password empty, the button is white_percent_20
        // and disabled. Typing one character into the password turns it lan and enables it.
        if (!StringUtil.isEmpty(s.toString()) && !StringUtil.isEmpty(otherNums.getText().toString())) {
            loginBtn.setBackgroundColor(getResources().getColor(R.color.lan));
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setBackgroundColor(getResources().getColor(R.color.white_percent_20));
            loginBtn.setEnabled(false);
        }
    }

    /**
     * 参数错误警告
     */
    private void parameterErroAlarm(ClearEditText editText, String errorMessage) {
        ViewUtil.showToast(getActivity(), errorMessage);
        // The field is made unfocusable after the warning, so it stays marked until a tap calls
        // doRefreshEditeStateAction.
        editText.setCompoundDrawables(null, null, alarmIcon, null);
        editText.clearFocus();
        editText.setFocusable(false);
    }

    /**
     * 刷新焦点并改变其状态
     *
     * @param editText
     */
    private void doRefreshEditeStateAction(ClearEditText editText) {
        editText.setCompoundDrawables(null, null, deleteIcon, null);
        // Both focusable flags are needed before requestFocus can succeed for a touch-driven
        // field.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

}
