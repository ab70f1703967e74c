/*
 * Builds a bottom sheet that asks the user to confirm, with a prompt line and confirm and cancel
 * buttons. The constructors and setters only store the text, colours and callback. onCreateView
 * inflates the layout and binds the three text views, and setUiBeforeShow then applies the stored
 * values to them. Setters must therefore be called before setUiBeforeShow runs to have any effect.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

public class BottomPromptDialog extends BottomBaseDialog {

    private String promptText;
    private String confirmTvText;
    private String cancelTvText;

    /**
     * Zero means unset, so the layout's own colour is kept; a colour whose int value is 0, such as
     * Color.TRANSPARENT, cannot be applied through these fields.
     */
    private int confirmTvTextColor;
    private int cancelTvTextColor;
    private CustomTextView promptTitleTv;
    private CustomTextView confirmTv;
    private CustomTextView cancelTv;
    private ClickBack clickBack;

    public BottomPromptDialog(Context context, String promptText) {
        super(context);
        this.promptText = promptText;
    }

    public BottomPromptDialog(Context context, String promptText, ClickBack clickBack) {
        super(context);
        this.promptText = promptText;
        this.clickBack = clickBack;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_bottom_prompt, null);

        promptTitleTv = view.findViewById(R.id.prompt_title_tv);
        confirmTv = view.findViewById(R.id.confirm_tv);
        cancelTv = view.findViewById(R.id.cancel_tv);
        return view;
    }


    public void setCancelTvText(String cancelTvText) {
        this.cancelTvText = cancelTvText;
    }

    public void setCancelTvTextColor(int cancelTvTextColor) {
        this.cancelTvTextColor = cancelTvTextColor;
    }

    public void setClickBack(ClickBack clickBack) {
        this.clickBack = clickBack;
    }

    public void setConfirmTvText(String confirmTvText) {
        this.confirmTvText = confirmTvText;
    }

    public void setConfirmTvTextColor(int confirmTvTextColor) {
        this.confirmTvTextColor = confirmTvTextColor;
    }

    /**
     * Uses the views bound in onCreateView, so it must run after it. An empty or null prompt hides
     * the title row with GONE so it takes no space: new BottomPromptDialog(ctx, "") shows only the
     * two buttons. Button text is replaced only when the stored text is non-empty; otherwise the
     * layout defaults stay.
     */
    @Override
    public void setUiBeforeShow() {
        if (!TextUtils.isEmpty(promptText)) {
            promptTitleTv.setVisibility(View.VISIBLE);
            promptTitleTv.setText(promptText);
        } else {
            promptTitleTv.setVisibility(View.GONE);
        }

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional because the two-argument constructor leaves it null.
                // The dialog dismisses whether or not a callback is set.
                if (clickBack != null) {
                    clickBack.confirm();
                }
                dismiss();
            }
        });


        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (!TextUtils.isEmpty(confirmTvText)) {
            confirmTv.setText(confirmTvText);
        }

        if (confirmTvTextColor != 0) {
            confirmTv.setTextColor(confirmTvTextColor);
        }


        if (!TextUtils.isEmpty(cancelTvText)) {
            cancelTv.setText(cancelTvText);
        }


        if (cancelTvTextColor != 0) {
            cancelTv.setTextColor(cancelTvTextColor);
        }

    }


    /**
     * Single callback, fired only by the confirm button; cancelling sends no notification.
     */
    public interface ClickBack {
        void confirm();
    }
}
