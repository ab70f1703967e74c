package cn.zenrorio.dudumusic.widget.dialog.notice;

import android.view.View;

/**
 * What NoticeDialog shows: title, text, the confirm button's text, and what its buttons do.
 */
public class NoticeConfig {

    private String title;
    private String content;
    private String confirmText;
    private View.OnClickListener closeClickListener;
    private View.OnClickListener confirmClickListener;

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

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public View.OnClickListener getCloseClickListener() {
        return closeClickListener;
    }

    public void setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public View.OnClickListener getConfirmClickListener() {
        return confirmClickListener;
    }

    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }
}
