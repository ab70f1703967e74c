/*
 * Writes the given display cutout mode directly into a window's layout parameters; the caller
 * still has to apply those parameters to the window.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.view.WindowManager;

public final class WindowCutoutHelper {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
