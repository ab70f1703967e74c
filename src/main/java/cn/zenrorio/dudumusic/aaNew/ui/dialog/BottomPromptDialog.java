/*
 * Bottom-anchored prompt that shows a message with confirm and cancel buttons. Confirm runs an
 * optional callback and then closes; cancel only closes. Setters can override the button labels
 * and colors, but their values are applied only when setUiBeforeShow runs.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;

public class BottomPromptDialog extends BottomBaseDialog {

    private ClickBack clickBack;

    private String promptText;

    private CustomTextView promptTitleTv;
    private CustomTextView confirmTv;
    private CustomTextView cancelTv;
    private String confirmTvText;
    private int confirmTvTextColor;
    private String cancelTvText;
    private int cancelTvTextColor;

    /**
     * Callback for the confirm button only; cancel has no callback.
     */
    public interface ClickBack {
        void confirm();
    }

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
        promptTitleTv = (CustomTextView) view.findViewById(R.id.prompt_title_tv);
        confirmTv = (CustomTextView) view.findViewById(R.id.confirm_tv);
        cancelTv = view.findViewById(R.id.cancel_tv);

        return view;
    }

    /**
     * Applies the message, listeners and overrides. This method applies only the override values
     * that are already set when it runs.
     */
    @Override
    public void setUiBeforeShow() {
        promptTitleTv.setText(this.promptText);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null callback is allowed; confirm then only closes, the same as cancel.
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

        // Each override applies only when set. Null or empty text and a color of 0 leave the
        // layout's own text and color in place.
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

    public void setClickBack(ClickBack clickBack) {
        this.clickBack = clickBack;
    }

    public void setConfirmTvText(String confirmTvText) {
        this.confirmTvText = confirmTvText;
    }

    public void setConfirmTvTextColor(int confirmTvTextColor) {
        this.confirmTvTextColor = confirmTvTextColor;
    }

    public void setCancelTvText(String cancelTvText) {
        this.cancelTvText = cancelTvText;
    }

    public void setCancelTvTextColor(int cancelTvTextColor) {
        this.cancelTvTextColor = cancelTvTextColor;
    }
}
