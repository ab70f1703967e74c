/*
 * Shows the song message for one order in an editable field, prefilled with the current text, with
 * a live character counter, and posts the edited text to the server. The constructor stores the
 * show id, order number and starting message. onCreateView binds the views, and setUiBeforeShow
 * fills them and wires the listeners, so it relies on onCreateView having run first. Submitting
 * sends the text with the user token and closes the dialog at once; the reply is handled later
 * through toasts and an event bus message.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ReviseSongMessageBody;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import io.reactivex.rxjava3.functions.Consumer;

public class ReviseSongMessageDialog extends BaseDialog {


    private REditText chooseSongMessageEt;
    private CustomTextView messageNumberTv;
    private CustomTextView skipTv;
    private CustomTextView submitTv;
    private LinearLayout submitLayout;

    private String showid;
    private String order_no;
    /**
     * Starts as the text passed in and is overwritten on submit with the exact text that is sent.
     */
    private String songMessage;

    public ReviseSongMessageDialog(Context context, String showid, String order_no,String songMessage) {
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
        // The counter is set here, before the listener is attached, so the prefill is counted once
        // by this line. A null message shows 0/70, and "hello" shows 5/70.
        messageNumberTv.setText((songMessage == null ? 0 : songMessage.length()) + "/70");
        // A null or empty message skips setText and leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(songMessage)){
            chooseSongMessageEt.setText(songMessage);
        }
        // The listener is added after the prefill, so the setText above does not reach
        // onTextChanged.
        chooseSongMessageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the full current length on every edit; typing a sixth character
                // after "hello" gives 6/70. The 70 is only display text, and nothing in this class
                // limits how long the input can be.
                messageNumberTv.setText(s.length() + "/70");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null text and empty text both become an empty string, so the request never
                // carries null as the message. Any other text is sent exactly as typed, with no
                // trimming.
                if (chooseSongMessageEt.getText() != null) {
                    if (chooseSongMessageEt.getText().toString().length() > 0) {
                        songMessage = chooseSongMessageEt.getText().toString();
                    } else {
                        songMessage = "";
                    }
                } else {
                    songMessage = "";
                }
                // io_main runs the request on an IO thread and delivers the result on the main
                // thread. The dialog is dismissed right after subscribing, so these callbacks can
                // run after it has closed and still use mContext for their toasts.
                HttpRetrofit.getPrefixServer().postReviseSongMessage(new ReviseSongMessageBody(UserInfoUtils.getUserToken(),showid,order_no,songMessage))
                        .compose(RxSchedulers.io_main())
                        .subscribe(new Consumer<BaseEntity>() {
                            @Override
                            public void accept(BaseEntity baseEntity) {
                                // Result 1 means success. Other screens learn of it through the
                                // "reviseSongMessage" event. Network errors show a toast.
                                if (baseEntity.getResult() == 1){
                                    RxEventBus.getDefault().send("reviseSongMessage");
                                    BaseUtils.toastSuccessShow(mContext,"修改成功");
                                }else {
                                    BaseUtils.toastSuccessShow(mContext,baseEntity.getError());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Every thrown error, including network and parse failures, ends
                                // here with a fixed message and sends no event.
                                BaseUtils.toastErrorShow(mContext, "修改失败");
                            }
                        });
                dismiss();
            }
        });

    }
}
