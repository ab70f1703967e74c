/*
 * Callback for label selection toggles, each passing the view and its tag.
 */
package cn.zenrorio.dudumusic.iface;

import android.view.View;

public interface LabelClickListener {
    void onSelected(View v, String tag);

    void onUnSelected(View v, String tag);
}
