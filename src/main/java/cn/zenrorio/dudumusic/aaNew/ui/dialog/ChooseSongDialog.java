/*
 * Asks for an order message after songs are chosen, then opens the order payment screen with the
 * shop, songs, checked songs and activity id passed in. Skip goes on without a message. Submit
 * requires a message, passes it on and also finishes the host activity. Whether the order counts
 * as VIP depends on which of two choose-song activities hosts the dialog.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.SongOrderCheckEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveChooseSongActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveChooseSongVipActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.SongOrderPayActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.view.baseView.REditText;

import java.util.List;

public class ChooseSongDialog extends BaseDialog {

    private REditText chooseSongMessageEt;
    private CustomTextView messageNumberTv;
    private CustomTextView skipTv;
    private CustomTextView submitTv;
    private String shopName;
    private List<LiveChooseSongEntity> chooseSongList;
    private String shopId;
    private List<SongOrderCheckEntity> checkSongs;
    private boolean isVip;
    private String activityId;
    private LinearLayout submitLayout;

    /**
     * The context must be a BaseNewActivity, because both buttons cast mContext to it to start the
     * next screen.
     */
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

        chooseSongMessageEt = (REditText) view.findViewById(R.id.choose_song_message_et);
        messageNumberTv = (CustomTextView) view.findViewById(R.id.message_number_tv);
        skipTv = (CustomTextView) view.findViewById(R.id.skip_tv);
        submitTv = (CustomTextView) view.findViewById(R.id.submit_tv);
        submitLayout = view.findViewById(R.id.submit_layout);

        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // isVip is set from the host type. A host that is neither choose-song activity leaves it
        // at its default of false.
        if (mContext instanceof LiveChooseSongActivity) {
            isVip = false;
        } else if (mContext instanceof LiveChooseSongVipActivity) {
            isVip = true;
        }
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        // The counter starts at 0/70 and is rewritten on each edit with the current text length;
        // for example, 12 characters show "12/70". This code only displays the 70.
        messageNumberTv.setText("0/70");
        chooseSongMessageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                messageNumberTv.setText(charSequence.length() + "/70");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Skip closes the dialog and opens payment without the typed message. The host activity
        // stays open.
        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                ((BaseNewActivity) mContext).startActivity(SongOrderPayActivity.class, SongOrderPayActivity.getOrderPayOrderBundle(
                        1,
                        shopId,
                        chooseSongList, shopName, "你正在以下现场下单", checkSongs, "", activityId, isVip));
            }
        });

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty text passes, spaces included, because the length check does not
                // trim. Unlike skip, this path finishes the host activity after starting payment.
                if (chooseSongMessageEt.getText().toString().length() > 0) {
                    dismiss();

                    ((BaseNewActivity) mContext).startActivity(SongOrderPayActivity.class,
                            SongOrderPayActivity.getOrderPayOrderBundle(
                                    1,
                                    shopId,
                                    chooseSongList,
                                    shopName,
                                    "你正在以下现场下单",
                                    checkSongs, chooseSongMessageEt.getText().toString(), activityId, isVip));
                    ((BaseNewActivity) mContext).finish();
                } else {
                    BaseUtils.toastErrorShow(mContext, "请输入留言");
                }
            }
        });
    }
}
