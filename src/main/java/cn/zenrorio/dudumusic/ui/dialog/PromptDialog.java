/*
 * General-purpose prompt with an optional title, a message, one or two buttons and an optional
 * check box. Callers set values through setters, and setUiBeforeShow copies them onto the views
 * inflated in onCreateView, so values set after that method runs are not applied. Sentinels mark
 * unset styling: 0 for colours, -1 for fontType and null for gravities and text size. In each of
 * those cases the layout's own value stays. The check box state is kept in isCheck, and callers
 * read it through isCheck() after the user closes the dialog.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

public class PromptDialog extends BaseDialog {

    /**
     * 1 shows only the positive button. Any other value, including the default 2, shows both
     * buttons and the divider line.
     */
    private int buttonNum = 2;
    private CustomTextView messageTv;

    private String message;
    private CustomTextView ensureBtn;
    private CustomTextView cancel;
    private String mTitle;
    private CustomTextView titleTv;
    private View line;

    private View.OnClickListener getNegativeClick() {
        return negativeClick;
    }

    private View.OnClickListener negativeClick;
    private View.OnClickListener positiveClick;

    private View.OnClickListener getPositiveClick() {
        return positiveClick;
    }

    public PromptDialog(Context context) {
        super(context);
    }

    public PromptDialog(Context context, boolean disableDefaultButton) {
        super(context, disableDefaultButton);
    }

    public PromptDialog(Context context, int fitSizeType) {
        super(context, fitSizeType);
    }

    public void setNegativeClick(View.OnClickListener negativeClick) {

        this.negativeClick = negativeClick;
    }

    public void setPositiveClick(View.OnClickListener positiveClick) {
        this.positiveClick = positiveClick;
    }

    public void setButtonNum(int buttonNum) {
        this.buttonNum = buttonNum;
    }

    public int getButtonNum() {
        return buttonNum;
    }

    /**
     * Stores the three parts and also joins them into message, with each null part counted as
     * empty, e.g. ("Delete ", null, "?") gives "Delete ?". Only message is shown.
     */
    public void setMessage(String beforeString, String specialText, String afterString) {
        this.beforeString = beforeString;
        this.specialText = specialText;
        this.afterString = afterString;
        this.message = (beforeString != null ? beforeString : "") + (specialText != null ? specialText : "")
                + (afterString != null ? afterString : "");
    }

    private String getBeforeString() {
        return beforeString;
    }

    private String beforeString;

    private String getAfterString() {
        return afterString;
    }

    private String afterString;

    private String getSpecialText() {
        return specialText;
    }

    private String specialText;

    private String getPositiveButtonText() {
        return positiveButtonText;
    }

    private String getNegativeButtonText() {
        return negativeButtonText;
    }

    private String positiveButtonText;
    private String negativeButtonText;

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_prompt, null);
        titleTv = view.findViewById(R.id.title);
        messageTv = view.findViewById(R.id.message);
        ensureBtn = view.findViewById(R.id.positiveButton);
        cancel = view.findViewById(R.id.negativeButton);
        line = view.findViewById(R.id.line);
        checkIv = view.findViewById(R.id.check_iv);
        checkTextTv = view.findViewById(R.id.check_text_tv);
        checkLayout = view.findViewById(R.id.check_layout);
        return view;
    }


    @Override
    public void setUiBeforeShow() {
        // A null or empty title hides titleTv entirely instead of leaving a blank row.
        if (!TextUtils.isEmpty(getmTitle())) {
            titleTv.setText(getmTitle());
        } else {
            titleTv.setVisibility(View.GONE);
        }
        messageTv.setText(getMessage());
        // In one-button mode the negative text and listener are not applied, and cancel and line
        // are hidden.
        if (buttonNum == 1) {
            ensureBtn.setText(getPositiveButtonText());
            ensureBtn.setOnClickListener(getPositiveClick());
            cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            // Visibility is set back to VISIBLE here so a dialog first set up with one button
            // shows both when buttonNum changes.
            cancel.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            ensureBtn.setText(getPositiveButtonText());
            cancel.setText(getNegativeButtonText());
            ensureBtn.setOnClickListener(getPositiveClick());
            cancel.setOnClickListener(getNegativeClick());
        }

        // Because 0 means unset, a fully transparent colour (0) cannot be applied to the button,
        // message or title text.
        if (negativeButtonTextColor != 0)
            cancel.setTextColor(negativeButtonTextColor);
        if (positiveButtonTextColor != 0)
            ensureBtn.setTextColor(positiveButtonTextColor);
        if (null != titleGravity)
            titleTv.setGravity(titleGravity);
        if (null != gravity)
            messageTv.setGravity(gravity);
        if (null != messageTextSize) {
            // The value is read as sp, e.g. 16f shows 16sp text that scales with the user's
            // font-size setting.
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
        }
        if (fontType != -1) {
            messageTv.setFontWeight(fontType);
        }
        if (messageTextColor != 0) {
            messageTv.setTextColor(messageTextColor);
        }
        // The box starts in the isCheck state. Each tap flips isCheck and swaps the icon, so the
        // field always matches what is drawn.
        if (isShowCheckLayout) {
            checkLayout.setVisibility(View.VISIBLE);
            checkIv.setImageResource(isCheck ? R.drawable.icon_check_dark : R.drawable.icon_no_check_dark);
            checkTextTv.setText(getCheckString());
            checkIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isCheck = !isCheck;
                    checkIv.setImageResource(isCheck ? R.drawable.icon_check_dark : R.drawable.icon_no_check_dark);
                }
            });
        } else {
            checkLayout.setVisibility(View.GONE);
        }

    }


    public Integer getGravity() {
        return gravity;
    }

    public void setTitleGravity(Integer titleGravity) {
        this.titleGravity = titleGravity;
    }

    public void setGravity(Integer gravity) {
        this.gravity = gravity;
    }

    /**
     * 如果不指定，默认使用TextView的Gravity
     * {@link android.view.Gravity}
     */
    private Integer titleGravity = null;
    /**
     * Message gravity, with the same null rule as titleGravity: null keeps the layout's gravity.
     */
    private Integer gravity = null;

    public Float getMessageTextSize() {
        return messageTextSize;
    }

    public void setMessageTextSize(Float messageTextSize) {
        this.messageTextSize = messageTextSize;
    }

    /**
     * In sp, as applied in setUiBeforeShow. When it is null the layout's text size stays.
     */
    private Float messageTextSize = null;

    public int getFontType() {
        return fontType;
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    /**
     * -1 means no weight is set. Any other value is passed to CustomTextView.setFontWeight.
     */
    private int fontType = -1;

    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    private int messageTextColor;

    public void setNegativeButtonTextColor(int negativeButtonTextColor) {
        this.negativeButtonTextColor = negativeButtonTextColor;
    }

    public int getPositiveButtonTextColor() {
        return positiveButtonTextColor;
    }

    public void setPositiveButtonTextColor(int positiveButtonTextColor) {
        this.positiveButtonTextColor = positiveButtonTextColor;
    }

    private int negativeButtonTextColor;
    private int positiveButtonTextColor;

    private String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * One-argument form for one-button dialogs. It sets only the positive text and leaves any
     * negative text unchanged.
     */
    public void setButtonText(String ensureText) {
        this.positiveButtonText = ensureText;
    }

    public void setButtonText(String positiveButtonText, String negativeButtonText) {
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
    }

    private LinearLayout checkLayout;
    private boolean isShowCheckLayout;
    private AppCompatImageView checkIv;
    private CustomTextView checkTextTv;
    private boolean isCheck;

    /**
     * Text shown next to the check box. It is read only when setShowCheckLayout(true) was called.
     */
    public String getCheckString() {
        return checkString;
    }

    public void setCheckString(String checkString) {
        this.checkString = checkString;
    }

    private String checkString;

    public boolean isCheck() {
        return isCheck;
    }

    public void setShowCheckLayout(boolean showCheckLayout) {
        isShowCheckLayout = showCheckLayout;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Replaces message directly and does not touch the stored before, special and after parts.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
