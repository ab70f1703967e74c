/*
 * Asks the user to turn on notifications, picking the message and image from a type key given at
 * construction. The positive button only dismisses, while the negative button dismisses and then
 * calls BaseUtils.goToSetting. dismiss is overridden so that every close through it saves the
 * current time under the type key. Outside taps are disabled, so the buttons and any other path
 * that calls dismiss are the ways to close it.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.ui.view.ResizableImageView;

public class TurnOnNoticeDialog extends BaseDialog {

    /**
     * Type keys, used both to choose the content in setUiBeforeShow and as the key for the saved
     * dismiss time.
     */
    public static final String  JOIN_TOPIC  =  "joinTopic";
    public static final String  ATTENTION_ARTIST  =  "attentionArtist";
    public static final String  COLLECT_SHOW = "collectShow";
    public static final String  BOOK_SEAT = "bookSeat";
    public static final String  WINE_COUPON = "wineCoupon";

    private String type;
    /**
     * Read only in the WINE_COUPON case and joined into the text as given; with the two-argument
     * constructor it stays null.
     */
    private String day;
    private CustomTextView promptContentTv;
    private ResizableImageView imgView;
    private CustomTextView positiveButton;
    private CustomTextView negativeButton;

    public TurnOnNoticeDialog(Context context, String type) {
        super(context);
        this.type = type;
    }

    /**
     * Use this form for WINE_COUPON so the day count is set; for example, day "3" yields
     * "温馨提示：您的存酒还有3天过期".
     */
    public TurnOnNoticeDialog(Context context, String type, String day) {
        super(context);
        this.type = type;
        this.day = day;
    }

    @Override
    public View onCreateView() {

        View view = View.inflate(mContext, R.layout.dialog_turn_on_notice, null);

        promptContentTv = (CustomTextView) view.findViewById(R.id.prompt_content_tv);
        imgView = (ResizableImageView) view.findViewById(R.id.img_view);
        positiveButton = (CustomTextView) view.findViewById(R.id.positiveButton);
        negativeButton = (CustomTextView) view.findViewById(R.id.negativeButton);

        return view;
    }

    @Override
    public void setUiBeforeShow() {

        setCanceledOnTouchOutside(false);

        // Switching on a String throws NullPointerException if type is null. A type that matches
        // no case leaves the layout's default text and image unchanged.
        switch (type){
            case JOIN_TOPIC:
                promptContentTv.setText("认识更多喜爱音乐的TA");
                imgView.setImageResource(R.drawable.img_turn_on_notice_topic);
                break;
            case ATTENTION_ARTIST:
                promptContentTv.setText("让你不会错过每一次艺人的翻牌");
                imgView.setImageResource(R.drawable.img_turn_on_notice_artist);
                break;
            case COLLECT_SHOW:
                promptContentTv.setText("定时提醒：今日有您关注的演出，不要忘记哦");
                imgView.setImageResource(R.drawable.img_turn_on_notice_show);
                break;
            case BOOK_SEAT:
                promptContentTv.setText("订位成功第一时间告知");
                imgView.setImageResource(R.drawable.img_turn_on_notice_seat);
                break;
            case WINE_COUPON:
                promptContentTv.setText("温馨提示：您的存酒还有" + day +"天过期");
                imgView.setImageResource(R.drawable.img_turn_on_notice_save_wine);
                break;

        }

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss runs first, so the time is recorded before the settings screen opens.
                BaseUtils.goToSetting(mContext);
            }
        });

    }

    @Override
    public void dismiss() {
        // Saves the time before super.dismiss(), so it is recorded under this dialog's type on any
        // path that reaches this method.
        BaseSharedPreferences.saveTurnOnNoticeDialogTime(System.currentTimeMillis(), type);
        super.dismiss();
    }
}
