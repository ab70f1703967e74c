/*
 * Prompt asking the user to turn on notifications, with the text and picture chosen by a type key
 * such as joinTopic or wineCoupon. Every dismiss goes through the overridden dismiss, which saves
 * the current time under that type in BaseSharedPreferences before closing. Outside touches are
 * disabled. Of the two buttons, one only closes the dialog and the other closes it and then opens
 * the settings screen through BaseUtils.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.ResizableImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;

/**
 * 开启通知弹框
 */
public class TurnOnNoticeDialog extends BaseDialog {
    /**
     * Must be non-null, because a switch on a null String throws NullPointerException.
     */
    private String type;
    /**
     * Used only for wineCoupon; with the one-argument constructor it stays null, and the
     * concatenated text then shows the word null in place of the count.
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

    public TurnOnNoticeDialog(Context context, String type, String day) {
        super(context);
        this.type = type;
        this.day = day;
    }

    @Override
    public void dismiss() {
        BaseSharedPreferences.saveTurnOnNoticeDialogTime(System.currentTimeMillis() , type);
        super.dismiss();
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_turn_on_notice, null);
        promptContentTv = inflate.findViewById(R.id.prompt_content_tv);
        imgView = inflate.findViewById(R.id.img_view);
        positiveButton = inflate.findViewById(R.id.positiveButton);
        negativeButton = inflate.findViewById(R.id.negativeButton);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);
        // There is no default branch: an unknown type leaves the layout's own text and image in
        // place.
        switch (type) {
            /**
             *  加入话题  认识更多喜爱音乐的TA
             */
            case "joinTopic":
                promptContentTv.setText("认识更多喜爱音乐的TA");
                imgView.setImageResource(R.drawable.img_turn_on_notice_topic);
                break;
            /**
             *  收藏演出    定时提醒：今日有您关注的演出，不要忘记哦
             */
            case "collectShow":
                promptContentTv.setText("定时提醒：今日有您关注的演出，不要忘记哦");
                imgView.setImageResource(R.drawable.img_turn_on_notice_show);
                break;
            /**
             * 关注艺人    让你不会错过每一次艺人的翻牌
             */
            case "attentionArtist":
                promptContentTv.setText("让你不会错过每一次艺人的翻牌");
                imgView.setImageResource(R.drawable.img_turn_on_notice_artist);
                break;
            /**
             * 订位    订位成功第一时间告知
             */
            case "bookSeat":
                promptContentTv.setText("订位成功第一时间告知");
                imgView.setImageResource(R.drawable.img_turn_on_notice_seat);
                break;
            /**
             * 寄存酒    温馨提示：您的存酒还有xx天过期
             */
            case "wineCoupon":
                // For example, day "3" puts 3 between the two fixed phrases.
                promptContentTv.setText("温馨提示：您的存酒还有"+ day +"天过期");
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
                // Dismissing first saves the time before the settings screen opens.
                dismiss();
                BaseUtils.goToSetting(mContext);
            }
        });
    }
}
