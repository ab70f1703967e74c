/*
 * Lets the user rewrite the song-request message attached to an order and send it to the server.
 * onCreateView binds the edit box, counter and buttons, and setUiBeforeShow then fills them from
 * the constructor values and wires the listeners, so it depends on onCreateView having run first.
 * Submitting posts the user token, showid, order_no and the edited text. The dialog closes as soon
 * as the request starts; the result is reported only through a toast and an RxBus event.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReviseSongMessageBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.view.baseView.REditText;

import rx.functions.Action1;

public class ReviseSongMessageDialog extends BaseDialog {
    private REditText chooseSongMessageEt;
    private CustomTextView messageNumberTv;
    private CustomTextView skipTv;
    private CustomTextView submitTv;
    private LinearLayout submitLayout;
    private String showid; // 活动id
    private String order_no; // 订单号
    private String songMessage; // 点歌寄语内容

    /**
     * songMessage may be null or empty here; setUiBeforeShow treats both as "no message yet".
     */
    public ReviseSongMessageDialog(Context context, String showid, String order_no, String songMessage) {
        super(context);
        this.showid = showid;
        this.order_no = order_no;
        this.songMessage = songMessage;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_revise_song_message, null);
        chooseSongMessageEt = inflate.findViewById(R.id.choose_song_message_et);
        messageNumberTv = inflate.findViewById(R.id.message_number_tv);
        skipTv = inflate.findViewById(R.id.skip_tv);
        submitTv = inflate.findViewById(R.id.submit_tv);
        submitLayout = inflate.findViewById(R.id.submit_layout);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        // 初始化留言
        messageNumberTv.setText((songMessage == null ? 0 : songMessage.length()) + "/70");

        // Prefill happens before the TextWatcher is added, so this setText does not fire the
        // listener; the counter is already right from the line above.
        if (!TextUtils.isEmpty(songMessage)) {
            chooseSongMessageEt.setText(songMessage);
        }

        // 初始化留言监听
        chooseSongMessageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is the CharSequence length, that is UTF-16 units, so a character
                // outside the Basic Multilingual Plane counts as 2.
                messageNumberTv.setText(s.length() + "/70");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 跳过
        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 确定修改
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null and empty text both become "", so the request always carries a non-null
                // message and an empty box clears the stored message.
                if (chooseSongMessageEt.getText() != null) {
                    if (chooseSongMessageEt.getText().toString().length() > 0) {
                        songMessage = chooseSongMessageEt.getText().toString();
                    } else {
                        songMessage = "";
                    }
                } else {
                    songMessage = "";
                }

                HttpRetrofit.getPrefixServer().postReviseSongMessage(new ReviseSongMessageBody(UserInfoUtils.getUserToken(mContext), showid, order_no, songMessage))
                        .compose(RxSchedulers.io_main())
                        .subscribe(new Action1<BaseEntity>() {
                            @Override
                            public void call(BaseEntity baseEntity) {
                                // Only result 1 counts as success; then code 46 is posted on RxBus
                                // with an empty payload so any subscriber for that code can
                                // refresh.
                                if (baseEntity.getResult() == 1) {
                                    RxBus.getInstance().post("", 46);
                                    BaseUtils.toastSuccessShow(mContext, "修改成功");
                                } else {
                                    // The server's error text is shown through the success-style
                                    // toast, not toastErrorShow.
                                    BaseUtils.toastSuccessShow(mContext, baseEntity.getError());
                                }
                            }
                        }, new Action1<Throwable>() {
                            // RxJava 1 throws OnErrorNotImplementedException when an error reaches
                            // a subscriber with no error action. This action stops that, and
                            // a failed request shows a toast.
                            @Override
                            public void call(Throwable throwable) {
                                BaseUtils.toastErrorShow(mContext, "修改失败");
                            }
                        });
                // dismiss runs right after subscribe and does not wait for the response, so both
                // callbacks run after the dialog has closed and use mContext.
                dismiss();
            }
        });
    }
}
