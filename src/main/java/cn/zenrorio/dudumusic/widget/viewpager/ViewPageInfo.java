package cn.zenrorio.dudumusic.widget.viewpager;

import android.os.Bundle;

/**
 * A page of the older tabbed pagers: its tab's title (also the page title), its text (type code),
 * the fragment class shown with its arguments, and whether it is the first tab.
 */
public class ViewPageInfo {

    public final int viewPageTag;
    public final String tag;
    public final String text;
    public final Class<?> clss;
    public final Bundle args;
    private boolean first;

    public ViewPageInfo(int viewPageTag, String title, String text, Class<?> clss, Bundle args) {
        this.viewPageTag = viewPageTag;
        this.tag = title;
        this.text = text;
        this.clss = clss;
        this.args = args;
    }

    public String getTitle() {
        return tag;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
