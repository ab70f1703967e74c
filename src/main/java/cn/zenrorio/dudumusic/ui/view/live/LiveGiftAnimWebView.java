package cn.zenrorio.dudumusic.ui.view.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Transparent web view that plays a downloaded gift animation page over the live video. The page
 * is a local HTML file; it calls main.jsCallAndroid() when its animation ends.
 */
public class LiveGiftAnimWebView extends WebView {

    public LiveGiftAnimWebView(Context context) {
        super(context);
        init();
    }

    public LiveGiftAnimWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveGiftAnimWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setWebViewClient(new WebViewClient());
    }

    /**
     * Loads the gift animation page stored at the given local file path.
     */
    public void showGiftHtmlPath(String htmlPath) {
        loadUrl(htmlPath.startsWith("file://") ? htmlPath : "file://" + htmlPath);
    }
}
