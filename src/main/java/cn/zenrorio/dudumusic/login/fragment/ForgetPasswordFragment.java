/*
 * Runs the reset-password screen: the user enters a phone number, requests a code, then submits
 * the code and a new password. initView finds the views that every other method uses, so it must
 * run before initData, setClickListener or the phone accessors. One click listener and three text
 * watchers drive the screen, and the submit button stays disabled until all three fields hold
 * text. Both requests pass this fragment to HttpImpls, and processNetData routes each reply by key
 * to a handler that parses a result code.
 */
package cn.zenrorio.dudumusic.login.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseFragment;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.login.iface.TextWatcherListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.TimeCountUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.ClearEditText;

import org.json.JSONException;

public class ForgetPasswordFragment extends BaseFragment{



    /**
     * Shown on a field that failed validation; set by parameterErroAlarm and replaced by
     * deleteIcon once the field is tapped again.
     */
    private Drawable alarmIcon;
    private Drawable deleteIcon;
    private TimeCountUtil tcu;
    private View view;
    private TextView phoneTitle,codeTitle,passwordTitle;
    private TextView getCodeBtn,modifyPasswordBtn;
    private ClearEditText loginPhoneNums;
    private ClearEditText loginCodeNums;
    private ClearEditText loginPasswordNums;
    private Message msg;

    private Intent intent;
    private boolean isJump=false;





    /**
     * Trimmed field values captured when a request is sent; they start empty so they are never
     * null.
     */
    private String phoneNums="";
    private String codeNums="";
    private String passwordNums="";



    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_new_forget_password_layout,null);
        phoneTitle=(TextView) view.findViewById(R.id.login_forget_phone_title);
        codeTitle=(TextView) view.findViewById(R.id.login_forget_code_title);
        passwordTitle=(TextView) view.findViewById(R.id.login_forget_password_title);

        getCodeBtn=(TextView) view.findViewById(R.id.login_forget_get_code);
        modifyPasswordBtn=(TextView) view.findViewById(R.id.login_modify_password);
        loginPhoneNums=(ClearEditText) view.findViewById(R.id.login_forget_phone_et);
        loginCodeNums=(ClearEditText) view.findViewById(R.id.login_forget_code_et);
        loginPasswordNums=(ClearEditText) view.findViewById(R.id.login_forget_password_et);


        return view;
    }

    @Override
    public void initData(Bundle bundle) {
        intent=getActivity().getIntent();
        msg=new Message();
        isJump=intent.getBooleanExtra("isJump",false);
        // The button starts disabled, and only wathEditState enables it, once all three fields
        // hold text.
        modifyPasswordBtn.setEnabled(false);
        loginCodeNums.setHintText(getString(R.string.new_login_code_hint));
        loginPhoneNums.setHintText(getString(R.string.new_login_phone_hint));
        loginPasswordNums.setHintText(getString(R.string.new_login_password_hint));
        alarmIcon = getResources().getDrawable(R.drawable.login_alarm);
        // setCompoundDrawables draws nothing without bounds, so both icons get their bounds here
        // once. parameterErroAlarm and doRefreshEditeStateAction therefore need initData to have
        // run first.
        alarmIcon.setBounds(0, 0, alarmIcon.getMinimumWidth(), alarmIcon
                .getIntrinsicHeight());
        deleteIcon = getResources().getDrawable(R.drawable.login_edit_delete);
        deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon
                .getIntrinsicHeight());
    }

    /**
     * Writes straight into the phone field, so it needs initView to have run; the text change also
     * fires the phone watcher.
     */
    public void setPhoneNums(String phoneNum){
        loginPhoneNums.setText(phoneNum);
    }

    public String getPhoneText() {
        // Returns the raw text without trimming, unlike the values that are sent in requests.
        return loginPhoneNums.getText().toString();
    }

    @Override
    public void setClickListener() {
        getCodeBtn.setOnClickListener(onClickListener);
        loginPhoneNums.setOnClickListener(onClickListener);
        loginCodeNums.setOnClickListener(onClickListener);
        loginPasswordNums.setOnClickListener(onClickListener);
        modifyPasswordBtn.setOnClickListener(onClickListener);
        loginPhoneNums.setTextWatcherListener(phoneTextWatcherListener);
        loginCodeNums.setTextWatcherListener(codeTextWatcherListener);
        loginPasswordNums.setTextWatcherListener(passwordTextWatcherListener);
    }


    @Override
    public void processNetData(String key, String data) {
        // Each key matches the one a request in this class was sent with; replies with any other
        // key are ignored.
        if(ApiConstant.SEND_VERIFICATION_CODE.equals(key)) { //发送验证码
            sendVerificationCallBack(data);
        }
        else if(ApiConstant.FORGET_PASSWORD.equals(key)) { //忘记密码提交
            modifyPasswordFinish(data);
        }
    }

    /**
     * 忘记密码提交回调逻辑
     * @param data
     */
    private void modifyPasswordFinish(String data) {
        try {
            // Result codes not handled below fall through silently, and so does malformed JSON,
            // which is only logged.
            int result= JSONParser.getResult(data);
            if(1==result){
                ViewUtil.showToast(getActivity(),getResources().getString(R.string.forget_password_success));
                // After the login page opens, the slide animation is set and this activity
                // finishes, so going back does not return to the reset form.
                JumpScrubManager.jumpLoginRegistPage(getActivity(),false);
                getActivity().overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
                getActivity().finish();
            }else if(1001==result){
                // Each error code marks one field with the alarm icon and a toast, which the user
                // clears by tapping that field.
                parameterErroAlarm(loginPhoneNums,getResources().getString(R.string.forget_password_err));
            }else if(1002==result){
                parameterErroAlarm(loginCodeNums, getResources().getString(R.string.regist_right_code));
            }else if(1003==result){
                parameterErroAlarm(loginPasswordNums, getResources().getString(R.string.phone_regist));
            }else if(-1==result){
                ViewUtil.showToast(getActivity(), getResources().getString(R.string.request_failure));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 忘记密码完成并提交按钮逻辑
     */
    private void doModifyPasswordAction() {
        // Values are trimmed before checking, so "  abc123  " counts as 6 characters.
        phoneNums=loginPhoneNums.getText().toString().trim();
        codeNums=loginCodeNums.getText().toString().trim();
        passwordNums=loginPasswordNums.getText().toString().trim();

        // The checks stop at the first failure, so only one field is marked per tap.
        if(!BaseUtil.isPhone(phoneNums)){
            parameterErroAlarm(loginPhoneNums, getResources().getString(R.string.regist_right_phone));
            return;
        }
        if(codeNums.length()!=6){
            parameterErroAlarm(loginCodeNums, getResources().getString(R.string.regist_right_code));
            return;
        }
        // Accepts 6 to 16 characters inclusive: a 5-character or 17-character password is
        // rejected, while 6 or 16 passes.
        if(passwordNums.length()<6||passwordNums.length()>16){
            parameterErroAlarm(loginPasswordNums, getResources().getString(R.string.forget_password_err));
            return;
        }
        HttpImpls.forgetPassword(getActivity(),phoneNums,codeNums,passwordNums,this);



    }

    /**
     * 发送短信回调逻辑
     * @param data
     */
    private void sendVerificationCallBack(String data) {
        try {
            int result=JSONParser.getResult(data);
            if(1==result){
                ViewUtil.showToast(getActivity(),getResources().getString(R.string.regist_sendcode_success));
                //计时器
                tcu = new TimeCountUtil(getActivity(), 60000L,1000L, getCodeBtn);
                tcu.start();
            }else if(1001==result){
                parameterErroAlarm(loginPhoneNums,getResources().getString(R.string.regist_right_phone));
            }else if(-1==result){
                ViewUtil.showToast(getActivity(),getResources().getString(R.string.request_failure));
            }else if(4001==result){
                ViewUtil.showToast(getActivity(), getResources().getString(R.string.frequent_operation));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击发送短信按钮逻辑
     */
    private void doSendVerificationAction() {
        phoneNums=loginPhoneNums.getText().toString().trim();
        // The trimmed phone is sent with the purpose value "reset_pwd"; the reply comes back
        // through processNetData under SEND_VERIFICATION_CODE.
        HttpImpls.sendVerificationCode(getActivity(),phoneNums,"reset_pwd",this);
    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that come too close together are dropped before any request or state change.
            if(ViewUtil.isFastDoubleClick()){
                return;
            }
            if(v==getCodeBtn){
                doSendVerificationAction();
            }else if(v==modifyPasswordBtn){
                doModifyPasswordAction();
            }else if(v==loginPhoneNums){
                doRefreshEditeStateAction(loginPhoneNums);
            }else if(v==loginCodeNums){
                doRefreshEditeStateAction(loginCodeNums);
            }else if(v==loginPasswordNums){
                doRefreshEditeStateAction(loginPasswordNums);
            }
        }
    };

    private TextWatcherListener phoneTextWatcherListener=new TextWatcherListener() {
        @Override
        public void onTextWathcher(CharSequence s) {
            // Each watcher passes its own new text and the two other fields, so the button state
            // always reflects all three.
            wathEditState(s, phoneTitle , loginCodeNums , loginPasswordNums);
        }
    };

    private TextWatcherListener codeTextWatcherListener=new TextWatcherListener() {
        @Override
        public void onTextWathcher(CharSequence s) {
            wathEditState(s, codeTitle , loginPhoneNums , loginPasswordNums);
        }
    };

    private TextWatcherListener passwordTextWatcherListener=new TextWatcherListener() {
        @Override
        public void onTextWathcher(CharSequence s) {
            wathEditState(s, passwordTitle , loginPhoneNums , loginCodeNums);
        }
    };

    /**
     * Shows a field's floating title only while that field has text, and switches it only when the
     * state changes. For example, phone "13800000000", code "" and password "abc" keep the button
     * disabled with its faded background.
     */
    private void wathEditState(CharSequence s,TextView title,ClearEditText edit1,ClearEditText edit2){
        if(!StringUtil.isEmpty(s.toString())
                &&title.getVisibility()==View.GONE){
            title.setVisibility(View.VISIBLE);
        }else if(StringUtil.isEmpty(s.toString())
                &&title.getVisibility()==View.VISIBLE){
            title.setVisibility(View.GONE);
        }

        // 三个输入框都有内容时提交按钮才可用
        if(!StringUtil.isEmpty(s.toString())
                &&!StringUtil.isEmpty(edit1.getText().toString())
                &&!StringUtil.isEmpty(edit2.getText().toString())){
            modifyPasswordBtn.setBackgroundColor(getResources().getColor(R.color.lan));
            modifyPasswordBtn.setEnabled(true);
        }else{
            modifyPasswordBtn.setBackgroundColor(getResources().getColor(R.color.white_percent_20));
            modifyPasswordBtn.setEnabled(false);
        }

    }

    private void parameterErroAlarm(ClearEditText v,String msg) {
        ViewUtil.showToast(getActivity(), msg);
        // The alarm replaces the delete icon on the right side. Clearing focus and making the
        // field unfocusable leave it only clickable, which routes the next tap to
        // doRefreshEditeStateAction.
        v.setCompoundDrawables(null, null, alarmIcon, null);
        v.clearFocus();
        v.setFocusable(false);
    }

    private void doRefreshEditeStateAction(ClearEditText v) {
        // Undoes parameterErroAlarm by putting back the delete icon and focusability, including
        // touch-mode focus so the keyboard can return, then focuses the field.
        v.setCompoundDrawables(null, null,deleteIcon,null);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
    }
}
