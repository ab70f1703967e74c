/*
 * A plain holder for the text, icon, colors, gravity and click handlers that
 * SelectCenterLightDialog applies in setData, with no validation here. Zero or empty values mean
 * "use the layout default" or "hide", as the dialog reads them. The left-button accessors read and
 * write the cancel fields, and the right-button accessors read and write the confirm fields.
 */
package cn.zenrorio.dudumusic.widget.dialog.centerlight;

import androidx.annotation.DrawableRes;

import cn.zenrorio.dudumusic.common.utils.OnClickUtil;

public class SelectCenterLightConfig {

    /**
     * A drawable resource ID, where zero or a negative value hides the tip icon.
     */
    @DrawableRes
    private int tipIconRes;

    /**
     * Color resource IDs, not ARGB values. The dialog passes them to getColor only when they are
     * above zero, so the default of zero keeps the layout's color.
     */
    private int cancelTextColor;
    private int confirmTextColor;
    private String title;
    private String content;
    /**
     * Gravity flags for the content text, where zero keeps the layout's gravity.
     */
    private int contentGravity;
    /**
     * A null or empty value hides the left button and the spacer between the buttons, leaving only
     * the right button.
     */
    private String cancelText;
    private String confirmText;
    private OnClickUtil.CustomOnClickListener cancelClickListener;
    private OnClickUtil.CustomOnClickListener confirmClickListener;

    public int getLeftBtnTextColor() {
        return cancelTextColor;
    }

    public void setLeftBtnTextColor(int leftBtnTextColor) {
        this.cancelTextColor = leftBtnTextColor;
    }

    public int getRightBtnTextColor() {
        return confirmTextColor;
    }

    public void setRightBtnTextColor(int rightBtnTextColor) {
        this.confirmTextColor = rightBtnTextColor;
    }

    public int getContentGravity() {
        return contentGravity;
    }

    public void setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
    }

    public int getTipIconRes() {
        return tipIconRes;
    }

    public void setTipIconRes(int drawabaleRes) {
        this.tipIconRes = drawabaleRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLeftBtnText() {
        return this.cancelText;
    }

    public void setLeftBtnText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getRightBtnText() {
        return this.confirmText;
    }

    public void setRightBtnText(String confirmText) {
        this.confirmText = confirmText;
    }

    public OnClickUtil.CustomOnClickListener getCancelClickListener() {
        return cancelClickListener;
    }

    public void setLeftBtnClickListener(OnClickUtil.CustomOnClickListener listener) {
        this.cancelClickListener = listener;
    }

    public OnClickUtil.CustomOnClickListener getRightBtnClickListener() {
        return confirmClickListener;
    }

    public void setRightBtnClickListener(OnClickUtil.CustomOnClickListener rightBtnClickListener) {
        this.confirmClickListener = rightBtnClickListener;
    }
}
