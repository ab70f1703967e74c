/*
 * Collects a message for a live song order, then hands off to the payment screen. The constructor
 * stores the order data: shop, chosen songs, checked songs and activity id. setUiBeforeShow sets
 * the VIP flag from the host activity's type, links a character counter to the message box, and
 * wires two exits. Both exits dismiss and start SongOrderPayActivity with the same bundle except
 * for the message. The host context must be a BaseActivity, because both exits cast it.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.SongOrderCheckEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.activity.LiveChooseSongActivity;
import cn.zenrorio.dudumusic.ui.activity.LiveChooseSongVipActivity;
import cn.zenrorio.dudumusic.ui.activity.SongOrderPayActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.util.BaseUtils;

import java.util.List;

public class ChooseSongDialog extends BaseDialog {
    private REditText chooseSongMessageEt;
    private LinearLayout submitLayout;
    private CustomTextView messageNumberTv;

    private String shopName;
    private List<LiveChooseSongEntity> chooseSongList;
    private String shopId;
    private List<SongOrderCheckEntity> checkSongs;
    private String activityId;
    private CustomTextView skipTv;
    private CustomTextView submitTv;
    /**
     * Set from the host type each time setUiBeforeShow runs. A host that is neither choose-song
     * activity keeps the previous value, which starts as false.
     */
    private boolean isVip;

    public ChooseSongDialog(Context context, String shopName, List<LiveChooseSongEntity> chooseSongList, String shopId, List<SongOrderCheckEntity> checkSongs, String activityId) {
        super(context);
        this.shopName = shopName;
        this.chooseSongList = chooseSongList;
        this.shopId = shopId;
        this.checkSongs = checkSongs;
        this.activityId = activityId;

    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_choose_song, null);

        chooseSongMessageEt = view.findViewById(R.id.choose_song_message_et);

        messageNumberTv = view.findViewById(R.id.message_number_tv);
        skipTv = view.findViewById(R.id.skip_tv);
        submitTv = view.findViewById(R.id.submit_tv);

        submitLayout = view.findViewById(R.id.submit_layout);

        return view;


    }

    @Override
    public void setUiBeforeShow() {
        if (mContext instanceof LiveChooseSongActivity) {
            isVip = false;
        } else if (mContext instanceof LiveChooseSongVipActivity) {
            isVip = true;
        }
        setCanceledOnTouchOutside(false);
        // The counter shows the current length over 70; typing five characters displays "5/70". It
        // is reset here before any text change fires.
        messageNumberTv.setText("0/70");

        chooseSongMessageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                messageNumberTv.setText(s.length() + "/70");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Skip passes an empty string as the message and leaves the host activity running, unlike
        // submit.
        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((BaseActivity) mContext).startActivity(SongOrderPayActivity.class, SongOrderPayActivity.getOrderPayOrderBundle
                        (1, shopId, chooseSongList, shopName, "你正在以下现场下单", checkSongs, "", activityId, isVip));


            }
        });

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit needs at least one character. On success it also finishes the host
                // activity, so that activity is no longer on the back stack behind the payment
                // screen. With empty input, an error toast asks for a message and the dialog stays
                // open.
                if (chooseSongMessageEt.getText().toString().length() > 0) {
                    dismiss();
                    ((BaseActivity) mContext).startActivity(SongOrderPayActivity.class, SongOrderPayActivity.getOrderPayOrderBundle(1, shopId, chooseSongList, shopName, "你正在以下现场下单", checkSongs, chooseSongMessageEt.getText().toString(), activityId, isVip));

                    ((BaseActivity) mContext).finish();
                } else {
                    BaseUtils.toastErrorShow(mContext, "请输入留言");
                }

            }
        });


    }

}
