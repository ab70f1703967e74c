package cn.zenrorio.dudumusic.widget.dialog;

import android.view.View;

/**
 * What CenterContentDialog shows: a title, a (long) text and what its two buttons do.
 */
public class CenterContentConfig {

    private String title;
    private String content;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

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

    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public View.OnClickListener getConfirmListener() {
        return confirmListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
