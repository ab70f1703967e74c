/*
 * Builds a configurable confirm dialog. Callers set the title, message, button texts and colors,
 * gravities, text size, font weight, click listeners and an optional check row through setters.
 * setUiBeforeShow applies them to the views that onCreateView looked up. Style fields use
 * sentinels for "unset": 0 for colors, null for the boxed size and gravities, and -1 for the font
 * type. Only values a caller changed override the layout's defaults. The check state lives in
 * isCheck, which the icon's listener flips and isCheck() reports back.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;

/**
 * 内容，标题，边距
 */

public class PromptDialog extends BaseDialog {

    private CustomTextView titleTv, cancel, ensureBtn, messageTv, checkTextTv;
    private String mTitle;
    private View line;
    private String message;
    //最重要的的内容
    private String specialText;
    /**
     * Used only when message is empty; joined in the order before, special, after.
     */
    private String beforeString;
    private String afterString;
    private String negativeButtonText;//取消
    private String positiveButtonText;//确认
    private AppCompatImageView checkIv;
    private String checkString;
    private LinearLayout checkLayout;
    private boolean isShowCheckLayout;
    /**
     * Initial state of the check icon when the check row is shown; afterwards it tracks the user's
     * taps.
     */
    private boolean isCheck;
    private View.OnClickListener positiveClick;
    private View.OnClickListener negativeClick;
    /**
     * 0 means keep the layout's color, so a color int of exactly 0 is treated as unset and
     * ignored; the two button colors follow the same rule.
     */
    private int messageTextColor;
    private int positiveButtonTextColor;//确认按钮字体颜色
    private int negativeButtonTextColor;//取消按钮字体颜色
    /**
     * 1 shows only the positive button and hides the negative button and divider; any other value
     * shows both.
     */
    private int buttonNum = 2;
    /**
     * Boxed so that null can mean no override; when set, it is applied in sp units.
     */
    private Float messageTextSize = null;
    private Integer titleGravity = null;
    private Integer gravity = null;
    /**
     * -1 leaves the message's weight alone; any other value goes to CustomTextView.setFontWeight.
     */
    private int fontType = -1;

    public PromptDialog(Context context) {
        super(context);
    }

    public PromptDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PromptDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    /**
     * Only looks views up; nothing is filled in until setUiBeforeShow, which dereferences these
     * fields without null checks.
     */
    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_prompt, null);
        titleTv = (CustomTextView) view.findViewById(R.id.title);
        messageTv = (CustomTextView) view.findViewById(R.id.message);
        ensureBtn = (CustomTextView) view.findViewById(R.id.positiveButton);
        cancel = (CustomTextView) view.findViewById(R.id.negativeButton);
        line = view.findViewById(R.id.line);
        checkIv = (AppCompatImageView) view.findViewById(R.id.check_iv);
        checkTextTv = (CustomTextView) view.findViewById(R.id.check_text_tv);
        checkLayout = (LinearLayout) view.findViewById(R.id.check_layout);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // A null or empty title hides the title view instead of leaving a blank row.
        if (!TextUtils.isEmpty(getmTitle())) {
            titleTv.setText(getmTitle());
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // The single message wins; only when it is null or empty is the three-part message used,
        // each null part counting as "". E.g. before "Delete ", special "song", after null gives
        // "Delete song"; all three null gives empty text.
        if (TextUtils.isEmpty(getMessage())) {
            messageTv.setText((getBeforeString() == null ? "" : getBeforeString())
                    + (getSpecialText() == null ? "" : getSpecialText())
                    + (getAfterString() == null ? "" : getAfterString()));
        } else {
            messageTv.setText(getMessage());
        }



        // In the one-button case the negative listener and text are never applied, even if they
        // were set.
        if (buttonNum == 1) {
            ensureBtn.setText(getPositiveButtonText());
            ensureBtn.setOnClickListener(getPositiveClick());
            cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            // Visibility is set explicitly in both branches, so each pass reflects the current
            // buttonNum rather than whatever an earlier pass left.
            cancel.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            ensureBtn.setText(getPositiveButtonText());
            cancel.setText(getNegativeButtonText());
            ensureBtn.setOnClickListener(getPositiveClick());
            cancel.setOnClickListener(getNegativeClick());
        }
        if (negativeButtonTextColor != 0) {
            cancel.setTextColor(negativeButtonTextColor);
        }

        if (positiveButtonTextColor != 0) {
            ensureBtn.setTextColor(positiveButtonTextColor);
        }

        if (titleGravity != null) {
            titleTv.setGravity(titleGravity);
        }

        if (gravity != null) {
            messageTv.setGravity(gravity);
        }

        // E.g. 14f shows 14sp whatever unit the layout used.
        if (messageTextSize != null) {
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
        }

        if( fontType!=-1){
            messageTv.setFontWeight(fontType);
        }


        if (messageTextColor != 0) {
            messageTv.setTextColor(messageTextColor);
        }

        // Hidden unless setShowCheckLayout(true) was called; the icon starts from isCheck as it is
        // at show time.
        if (isShowCheckLayout) {
            checkLayout.setVisibility(View.VISIBLE);
            checkIv.setImageResource(isCheck ? R.drawable.icon_check_dark : R.drawable.icon_no_check_dark);
            checkTextTv.setText(getCheckString());
            // Only the icon gets a toggle listener here; the check text is not given one.
            checkIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flip first, then redraw from the new value so the icon and isCheck() stay in
                    // step.
                    isCheck = !isCheck;
                    checkIv.setImageResource(isCheck ? R.drawable.icon_check_dark : R.drawable.icon_no_check_dark);
                }
            });
        } else {
            checkLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 标题
     */
    private String getmTitle() {
        return mTitle;
    }

    /**
     * Like the other setters, this only stores the value; it takes effect when setUiBeforeShow
     * runs.
     */
    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public int getButtonNum() {
        return buttonNum;
    }

    public void setButtonNum(int buttonNum) {
        this.buttonNum = buttonNum;
    }

    public Float getMessageTextSize() {
        return messageTextSize;
    }

    public void setMessageTextSize(Float messageTextSize) {
        this.messageTextSize = messageTextSize;
    }

    public void setTitleGravity(Integer titleGravity) {
        this.titleGravity = titleGravity;
    }

    public Integer getGravity() {
        return gravity;
    }

    public void setGravity(Integer gravity) {
        this.gravity = gravity;
    }

    public int getFontType() {
        return fontType;
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    private String getPositiveButtonText() {
        return positiveButtonText;
    }

    /**
     * Sets both labels; the one-argument overload leaves the negative label as it was, null if
     * never set.
     */
    public void setButtonText(String positiveButtonText, String negativeButtonText) {
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
    }

    public void setButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    public void setNegativeButtonTextColor(int negativeButtonTextColor) {
        this.negativeButtonTextColor = negativeButtonTextColor;
    }

    private String getNegativeButtonText() {
        return negativeButtonText;
    }

    public int getPositiveButtonTextColor() {
        return positiveButtonTextColor;
    }

    private String getSpecialText() {
        return specialText;
    }

    /**
     * Shown only when setMessage(String) left message null or empty; any part may be null.
     */
    public void setMessage(String beforeString, String specialText, String afterString) {
        this.beforeString = beforeString;
        this.specialText = specialText;
        this.afterString = afterString;
    }

    private String getAfterString() {
        return afterString;
    }

    private String getBeforeString() {
        return beforeString;
    }

    public void setPositiveButtonTextColor(int positiveButtonTextColor) {
        this.positiveButtonTextColor = positiveButtonTextColor;
    }

    public void setShowCheckLayout(boolean showCheckLayout) {
        isShowCheckLayout = showCheckLayout;
    }

    public String getCheckString() {
        return checkString;
    }

    public void setCheckString(String checkString) {
        this.checkString = checkString;
    }

    private View.OnClickListener getPositiveClick() {
        return positiveClick;
    }

    public void setPositiveClick(View.OnClickListener positiveClick) {
        this.positiveClick = positiveClick;
    }

    private View.OnClickListener getNegativeClick() {
        return negativeClick;
    }

    public void setNegativeClick(View.OnClickListener negativeClick) {
        this.negativeClick = negativeClick;
    }

    /**
     * Returns the state after the user's taps, e.g. to read the choice from inside the positive
     * click listener.
     */
    public boolean isCheck() {
        return isCheck;
    }
}
