/*
 * Collects feedback text and an optional phone number, submits them with the user's token through
 * HttpImpls.feedBack, and turns the JSON reply into a toast. Views are bound in initView and share
 * one click listener attached in setClickListener. The back icon and the hardware back key both go
 * through doFinishAction, which asks before discarding typed text. The send button goes through
 * doSendAction, which needs non-blank content and a logged-in user before any request is made.
 */
package cn.zenrorio.dudumusic.activity.other;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import org.json.JSONException;

/**
 *  意见反馈类
 */
public class FeedbackActivity extends BaseActivity {

    private ImageView btnBack;
    private Button btnSend;
    private EditText etContent, etPhone;

    /**
     * One listener serves both buttons, and any click for which ButtonClickUtils.isFastDoubleClick
     * returns true is dropped, so a rapid second tap on send does not start another submission.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }

            if (v == btnBack) {//返回按钮
                doFinishAction();
            } else if (v == btnSend) {  //发送按钮
                doSendAction();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        //　将Activity添加到程序中
        DNApplication.getInstance().addActivity(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_feedback);
        btnBack = (ImageView) findViewById(R.id.feedback_back);
        etContent = (EditText) findViewById(R.id.feedback_content_edit);
        etPhone = (EditText) findViewById(R.id.feedback_phone_edit);
        btnSend = (Button) findViewById(R.id.feedback_send);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(onClickListener);
        btnSend.setOnClickListener(onClickListener);
    }

    @Override
    public void processNetData(String interfaceUrl, String result) {
        try {
            int resultkey = JSONParser.getResult(result);
            // A result of 1 reports success and closes the screen. A result of -1 reports failure
            // but leaves the screen open, so the typed text survives for a retry. Any other value
            // does nothing, and a parse error is logged and reported as a failure.
            if (resultkey == 1) {
                Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.send_success), Toast.LENGTH_SHORT).show();
                finish();
            }

            if(resultkey == -1){
                Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.send_false), Toast.LENGTH_SHORT).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.send_false), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The yes branch clears both fields before calling doFinishAction again, so that second call
     * finds both empty and finishes instead of reopening this dialog; the no branch leaves the
     * screen and its text unchanged.
     */
    private DialogYesOrNoCallBack dialogYesOrNoCallBack = new DialogYesOrNoCallBack() {
        @Override
        public void onYesClick() {
            etContent.setText("");
            etPhone.setText("");
            doFinishAction();
        }

        @Override
        public void onNoClick() {

        }
    };

    @Override
    public void doFinishAction() {
        // The dialog appears when either field has text, and the screen closes at once only when
        // both are empty. For example, an empty body with a phone number typed still prompts.
        if (StringUtil.isEmpty(etContent.getText().toString()) && StringUtil.isEmpty(etPhone.getText().toString())) {
            finish();
        } else {
            BaseViewUtil.openYesOrNoDialog(this, getString(R.string.give_up_send_tip), dialogYesOrNoCallBack);
        }
    }

    private void doSendAction() {
        //    判断输入的是否为空字符串
        if (etContent.getText().toString().trim().length() == 0) {
            ViewUtil.showToast(getApplicationContext(), getResources().getString(R.string.edit_empty));
        } else {
            // When checkLogin returns false no request is made and the typed text stays in place.
            if (BaseUtil.checkLogin(this)) {
                // The body and phone are sent untrimmed, exactly as typed.
                HttpImpls.feedBack(this, this, BaseUtil.getUserToken(mContext), etContent.getText().toString(), etPhone.getText().toString(), this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is taken over, so back with text typed shows the
        // give-up dialog instead of closing; repeats of a held key and all other keys use the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            doFinishAction();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
