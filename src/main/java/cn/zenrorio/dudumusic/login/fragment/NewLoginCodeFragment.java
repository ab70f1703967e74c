/*
 * Runs the phone-number and SMS-code login page inside the login activity's view pager. initView
 * binds the views, initData reads the isJump extra and prepares the icons, and setClickListener
 * wires one shared click listener plus two text watchers. Sending a code or logging in goes
 * through HttpImpls with this fragment as the callback, and processNetData routes each reply by
 * request name. A "login" reply leads to a user-info request whose handler stores the user,
 * updates BaseActivity.isLoginFinish and either finishes the activity or first uploads a default
 * notice setting. A "register" reply opens the profile-completion screen instead.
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
import cn.zenrorio.dudumusic.common.CommonManager;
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
import cn.zenrorio.dudumusic.utils.TimeCountUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.ClearEditText;

import com.igexin.sdk.PushManager;

import org.json.JSONException;

public class NewLoginCodeFragment extends BaseFragment {
    private TextView passwordLoginBtn;
    private TextView loginBtn;
    private TextView getLoginCode;
    private TextView loginCodeTitle;
    private TextView loginPhoneTitle;
    private ClearEditText loginCodeNums;
    private ClearEditText loginPhoneNums;

    /**
     * Trimmed input captured when a send or login action runs; both start empty and are only read
     * after being overwritten.
     */
    private String phoneNums = "";
    private String codeNums = "";
    private Drawable alarmIcon;
    private Drawable deleteIcon;
    private View view;
    /**
     * Countdown on the get-code button; stays null until a send succeeds, and onDestroy cancels
     * whichever instance is held here.
     */
    private TimeCountUtil tcu;
    private LoginEntity loginEntity;
    private UserBean user;
    private Message msg;
    /**
     * Taken from the launching intent's "isJump" extra; it decides the arg1 sent to the handler
     * once user info arrives.
     */
    private boolean isJump = false;
    private Intent intent;

    /**
     * One listener serves all five clickable views and picks the branch by comparing the clicked
     * view's identity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click judged too close to the previous one is dropped entirely.
            if (ViewUtil.isFastDoubleClick()) return;

            // Switches the pager to page 1 and carries the typed phone number over, so the user
            // need not retype it.
            if (v == passwordLoginBtn) { //密码登录
                ((NewLoginActivity) getActivity()).getViewPager().setCurrentItem(1);
                //把手机号带到密码登录页面，不需要重新填写
                if (!StringUtil.isEmpty(loginPhoneNums.getText().toString())) {
                    ((NewLoginActivity) getActivity()).getLoginPassWordFragment().setPhoneNums(loginPhoneNums.getText().toString());
                }
            } else if (v == getLoginCode) { //发送验证码
                doSendVerificationAction();
            } else if (v == loginPhoneNums) { //修改输入框图标
                doRefreshEditeStateAction(loginPhoneNums);
            } else if (v == loginBtn) {   //登录或注册
                doLoginAction();
            } else if (v == loginCodeNums) {
                doRefreshEditeStateAction(loginCodeNums);
            }
        }
    };

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated with no parent, so the fragment's base class decides how the returned view is
        // attached.
        view = inflater.inflate(R.layout.fragment_new_login_code_layout, null);
        passwordLoginBtn = (TextView) view.findViewById(R.id.password_login_tv);
        loginBtn = (TextView) view.findViewById(R.id.login_tv);
        getLoginCode = (TextView) view.findViewById(R.id.get_login_code);
        loginCodeTitle = (TextView) view.findViewById(R.id.login_code_title_tv);
        loginPhoneTitle = (TextView) view.findViewById(R.id.login_phone_title_tv);
        loginCodeNums = (ClearEditText) view.findViewById(R.id.login_code_et);
        loginPhoneNums = (ClearEditText) view.findViewById(R.id.login_phone_et);

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires the fragment to be attached, because the extra is read from the host activity's
        // intent.
        intent = getActivity().getIntent();
        isJump = intent.getBooleanExtra("isJump", false);

        // The login button starts disabled; only wathEditState enables it, once both fields hold
        // text.
        loginBtn.setEnabled(false);
        loginCodeNums.setHintText(getString(R.string.new_login_code_hint));
        loginPhoneNums.setHintText(getString(R.string.new_login_phone_hint));

        passwordLoginBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Bounds are set explicitly because setCompoundDrawables draws a drawable at its own
        // bounds, and without them the icons would not appear.
        alarmIcon = getResources().getDrawable(R.drawable.login_alarm);
        alarmIcon.setBounds(0, 0, alarmIcon.getMinimumWidth(), alarmIcon.getIntrinsicHeight());
        deleteIcon = getResources().getDrawable(R.drawable.login_edit_delete);
        deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getIntrinsicHeight());
    }


    /**
     * Only replaces the phone field's text; validation happens later when an action reads it.
     */
    public void setPhoneNums(String phoneNums) {
        loginPhoneNums.setText(phoneNums);
    }

    @Override
    public void setClickListener() {
        passwordLoginBtn.setOnClickListener(onClickListener);
        getLoginCode.setOnClickListener(onClickListener);
        loginPhoneNums.setOnClickListener(onClickListener);
        loginCodeNums.setOnClickListener(onClickListener);
        loginBtn.setOnClickListener(onClickListener);

        // Each watcher passes its own title and the other field, so either field's edits
        // re-evaluate the button against both inputs.
        loginPhoneNums.setTextWatcherListener(phoneTextWatcherListener);
        loginCodeNums.setTextWatcherListener(codeTextWatcherListener);
    }

    @Override
    public void processNetData(String method, String result) {
        // Only the user-info branch compares against the URL derived by BaseUtil.getGetUrl; the
        // other three compare the raw method name.
        String url = BaseUtil.getGetUrl(method);
        if (ApiConstant.SEND_VERIFICATION_CODE.equals(method)) {
            sendVerificationCallBack(result);
        } else if (ApiConstant.LOGIN_VERIFICATION_CODE.equals(method)) {
            doLoginOrRegistCallBack(result);
        } else if (ApiConstant.MINE_USER_INFO.equals(url)) {
            saveUserInfoAction(result);
        } else if (ApiConstant.SETTING_USER_NOTICE.equals(method)) {
            doSaveNoticeStateCallBack(result);
        }
    }

    //保存设置按钮状态
    private void doSaveNoticeStateCallBack(String result) {
        try {
            int state = JSONParser.getResult(result);
            // Only state 1 stores the switch and finishes; any other state or a parse error leaves
            // the activity open.
            if (1 == state) {
                SwitchStateDomain noticeSwitch = JSONParser.getData(result, SwitchStateDomain.class);
                // Stored under "NOTICE", the same key saveUserInfoAction checks before deciding to
                // upload defaults.
                SPUtils.setObjectToShare(getActivity(), noticeSwitch, "NOTICE");
                getActivity().finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取用户信息（注册设备）
     *
     * @param result
     */
    private void saveUserInfoAction(String result) {
        try {
            int state = JSONParser.getResult(result);
            if (1 == state) {

                //通知Handle通知信息更改
                msg = Message.obtain();
                // isJump true gives arg1 1 and the handler sets isLoginFinish true; isJump false
                // gives 2 and the handler sets it false.
                msg.arg1 = isJump ? 1 : 2;
                // Sent before the isAdded check, so the login flag is updated even if the fragment
                // has already detached.
                handle.sendMessage(msg);

                // The reply is asynchronous; getActivity and getResources below need the fragment
                // still attached.
                if (isAdded()) {
                    user = JSONParser.getData(result, UserBean.class);
                    //清空用户信息
                    SPUtils.clearUserInfo(getActivity()); //防止之前有读取缓存未清除的用户信息数据
                    //保存用户信息
                    SPUtils.setUserInfo(getActivity(), user);
                    //注册设备
                    JumpScrubManager.registPushDevice(getActivity(), this);

                    //已有通知设置则直接退出，否则先上传默认通知设置
                    if (SPUtils.getObjectFromShare(getContext(), "NOTICE") != null) {
                        getActivity().finish();
                    } else {
                        // Uploads the defaults "all" and "1" with this fragment as the callback;
                        // doSaveNoticeStateCallBack stores the reply and finishes the activity.
                        HttpImpls.updateUserNoticeState(getActivity(), getActivity(), user.getUsertoken(), "all", "1", this);
                    }

                    ViewUtil.showToast(getContext(), getResources().getString(R.string.welcome_back));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the code-login reply: 1 succeeds, 1001 flags the code field, -1 shows a failure
     * toast, and any other state passes silently.
     */
    private void doLoginOrRegistCallBack(String result) {
        try {
            int state = JSONParser.getResult(result);
            if (1 == state) {

                loginEntity = JSONParser.getData(result, LoginEntity.class);

                // The reply's act field picks the path; an act other than "login" or "register"
                // does nothing.
                if ("login".equals(loginEntity.getAct())) {
                    doLoginManager();
                } else if ("register".equals(loginEntity.getAct())) {

                    /**
                     * 注册过后，就要跳转到完善用户信息页面
                     */
                    JumpScrubManager.jumpPerfectUserDataActivity(getActivity(), loginEntity.getUsertoken());

                    //统计用于已注册数量
                    CommonManager.reportSaleRegister(getActivity(), BaseUtil.getSaleChannelId(getActivity()));

                }

            } else if (1001 == state) {
                parameterErroAlarm(loginCodeNums, getResources().getString(R.string.regist_right_code));
            } else if (-1 == state) {
                ViewUtil.showToast(getActivity(), getResources().getString(R.string.request_failure));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录的处理，先获取用户信息，再注册推送设备
     */
    private void doLoginManager() {
        // The user-info request and the push registration below are both started here without
        // waiting for each other; the user-info reply returns through processNetData.
        HttpImpls.getMineUserInfo(getActivity(), getActivity(), loginEntity.getUsertoken(), "", this);

        //推送 cid
        if (StringUtil.isEmpty(SPUtils.getClientid(getActivity()))) {
            Constant.CLIENTID = PushManager.getInstance().getClientid(getActivity());
            SPUtils.setClientid(getActivity(), Constant.CLIENTID);
        } else {
            Constant.CLIENTID = SPUtils.getClientid(getActivity());
        }
        HttpImpls.registPushDevice(getActivity(), Constant.PROCESS_NAME, Constant.CLIENTID, loginEntity.getUsertoken(), this);
    }

    private void sendVerificationCallBack(String result) {
        try {
            int state = JSONParser.getResult(result);
            if (1 == state) {
                ViewUtil.showToast(getActivity(), getResources().getString(R.string.regist_sendcode_success));
                // Counts 60000 ms down in 1000 ms ticks on the get-code button; each successful
                // send builds a new timer and replaces the reference.
                tcu = new TimeCountUtil(getActivity(), 60000L, 1000L, getLoginCode);//构造CountDownTimer对象
                tcu.start();
            } else if (1001 == state) {
                parameterErroAlarm(loginPhoneNums, getResources().getString(R.string.regist_right_phone));
            } else if (-1 == state) {
                ViewUtil.showToast(getActivity(), getResources().getString(R.string.request_failure));
            } else if (4001 == state) {
                ViewUtil.showToast(getActivity(), getResources().getString(R.string.frequent_operation));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The phone watcher toggles the phone title and checks the code field for the button state.
     */
    private TextWatcherListener phoneTextWatcherListener = new TextWatcherListener() {
        @Override
        public void onTextWathcher(CharSequence s) {
            wathEditState(s, loginPhoneTitle, loginCodeNums);
        }
    };


    /**
     * Mirror of the phone watcher: toggles the code title and checks the phone field.
     */
    private TextWatcherListener codeTextWatcherListener = new TextWatcherListener() {
        @Override
        public void onTextWathcher(CharSequence s) {
            wathEditState(s, loginCodeTitle, loginPhoneNums);
        }
    };

    /**
     * 监听输入框，控制标题的显示与隐藏及登录按钮状态
     *
     * @param s
     * @param editTitle
     * @param otherEdit
     */
    private void wathEditState(CharSequence s, TextView editTitle, ClearEditText otherEdit) {
        // Visibility flips only between GONE and VISIBLE; a title in any other state is left as
        // is.
        if (!StringUtil.isEmpty(s.toString()) && (editTitle.getVisibility() == View.GONE)) {
            editTitle.setVisibility(View.VISIBLE);
        } else if (StringUtil.isEmpty(s.toString()) && (editTitle.getVisibility() == View.VISIBLE)) {
            editTitle.setVisibility(View.GONE);
        }
        // Both fields must be non-empty at once: phone "13800000000" with an empty code gives the
        // grey, disabled button; typing one code digit turns it blue and enabled.
        if (!StringUtil.isEmpty(s.toString()) && !StringUtil.isEmpty(otherEdit.getText().toString())) {
            loginBtn.setBackgroundColor(getResources().getColor(R.color.lan));
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setBackgroundColor(getResources().getColor(R.color.white_percent_20));
            loginBtn.setEnabled(false);
        }

    }

    private void doLoginAction() {
        phoneNums = loginPhoneNums.getText().toString().trim();
        codeNums = loginCodeNums.getText().toString().trim();
        // Only the phone number is checked locally; a wrong code is reported by the server as
        // state 1001.
        if (!BaseUtil.isPhone(phoneNums)) {
            parameterErroAlarm(loginPhoneNums, getResources().getString(R.string.regist_right_phone));
            return;
        }

        // The fragment is the callback, so the reply arrives in processNetData under
        // LOGIN_VERIFICATION_CODE.
        HttpImpls.loginVerificationCode(getActivity(), phoneNums, codeNums, null, this);
    }


    private void doSendVerificationAction() {
        phoneNums = loginPhoneNums.getText().toString().trim();
        // An invalid number stops here before any request, so no countdown starts.
        if (!BaseUtil.isPhone(phoneNums)) {
            parameterErroAlarm(loginPhoneNums, getResources().getString(R.string.regist_right_phone));
            return;
        }

        // The "login" argument is passed to the code request; its reply comes back as
        // SEND_VERIFICATION_CODE.
        HttpImpls.sendVerificationCode(getActivity(), phoneNums, "login", this);
    }

    /**
     * Shows the message, puts the alarm icon on the field's right side and makes it unfocusable
     * until a click runs doRefreshEditeStateAction.
     */
    private void parameterErroAlarm(ClearEditText clearEditText, String alarmContent) {
        ViewUtil.showToast(getActivity(), alarmContent);
        clearEditText.setCompoundDrawables(null, null, alarmIcon, null);
        clearEditText.clearFocus();
        clearEditText.setFocusable(false);
    }

    /**
     * Undoes parameterErroAlarm: swaps back the delete icon and restores focusability, including
     * in touch mode, before taking focus.
     */
    private void doRefreshEditeStateAction(ClearEditText clearEditText) {
        clearEditText.setCompoundDrawables(null, null, deleteIcon, null);
        clearEditText.setFocusable(true);
        clearEditText.setFocusableInTouchMode(true);
        clearEditText.requestFocus();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating the button after the fragment is
        // destroyed.
        if (tcu != null) {
            tcu.cancel();
        }
    }

    /**
     * 根据消息更新登录完成状态
     */
    public Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 != 1) {
                BaseActivity.isLoginFinish = false;
            } else {
                BaseActivity.isLoginFinish = true;
            }
        }
    };


}
