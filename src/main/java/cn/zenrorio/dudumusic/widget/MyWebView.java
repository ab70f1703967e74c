/*
 * A WebView that turns off its built-in zoom controls just before it is destroyed. It has only the
 * constructor that takes attributes.
 */
package cn.zenrorio.dudumusic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void destroy() {
        //关闭WebView的缩放
        getSettings().setBuiltInZoomControls(false);
        super.destroy();
    }
}
