/*
 * Collects feedback text and an optional contact number and posts them with the user token. The
 * send button goes through doSendAction, which rejects blank text and sends users who are not
 * logged in to the login screen. A successful post closes the screen. onBackPressed asks before
 * discarding whenever either field holds any text.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.QuestionBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.util.AppManager;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import io.reactivex.rxjava3.functions.Consumer;

public class FeedbackActivity extends BaseActivity {
    private REditText feedbackContentEdit;
    private REditText feedbackPhoneEdit;
    private RTextView feedbackSend;

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback_new;
    }

    @Override
    protected void findViewById() {
        feedbackContentEdit = (REditText) findViewById(R.id.feedback_content_edit);
        feedbackPhoneEdit = (REditText) findViewById(R.id.feedback_phone_edit);
        feedbackSend = (RTextView) findViewById(R.id.feedback_send);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("意见反馈");
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void setListener() {
        feedbackSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSendAction();
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onBackPressed() {
        // Uses the raw text without trimming, so a field holding only spaces still counts as
        // edited and triggers the prompt, unlike the trimmed check in doSendAction.
        if (TextUtils.isEmpty(feedbackContentEdit.getText().toString()) && TextUtils.isEmpty(feedbackPhoneEdit.getText().toString())) {
            finish();
        } else {
            final PromptDialog promptDialog = new PromptDialog(mContext);
            promptDialog.setMessage("是否放弃已经编辑的内容？");
            promptDialog.setGravity(Gravity.CENTER);
            promptDialog.setButtonText("取消", "确定");
            promptDialog.setNegativeButtonTextColor(Color.parseColor("#32c4c4"));
            promptDialog.setPositiveClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    promptDialog.dismiss();
                }
            });
            // Going by the handlers, the negative button discards and closes, while the positive
            // one only dismisses the dialog and keeps the user here.
            promptDialog.setNegativeClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    promptDialog.dismiss();
                    finish();
                }
            });
            promptDialog.show();
        }
    }

    /**
     * 提交问题
     */
    private void doSendAction() {
        // Trimming rejects text made only of whitespace; for example "   " trims to length 0. Text
        // that passes is still sent untrimmed.
        if (feedbackContentEdit.getText().toString().trim().length() == 0) {
            BaseUtils.toastErrorShow(mContext, "您还没有输入内容呢！");
            return;
        }
        // Login is checked only after the text passes, and this screen is not finished, so the
        // typed fields remain behind the login screen.
        if (UserInfoUtils.isLogin()) {
            rxManager.add(HttpRetrofit.getPrefixServer()
                    .postQuestion(new QuestionBody(UserInfoUtils.getUserToken(), feedbackContentEdit.getText().toString(), feedbackPhoneEdit.getText().toString()))
                    .compose(RxSchedulers.<BaseEntity>io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                BaseUtils.toastErrorShow(mContext, "提交成功");
                                // finish is called directly, skipping the discard prompt in
                                // onBackPressed.
                                finish();
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // On failure the fields keep their text, so the user can press send
                            // again.
                            BaseUtils.toastErrorShow(mContext, "提交失败");
                        }
                    }));
        } else {
            startActivity(LoginActivity.class);
        }
    }
}
