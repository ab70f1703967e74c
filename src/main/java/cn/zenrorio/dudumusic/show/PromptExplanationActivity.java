/*
 * Shows a web page from the intent's "url" extra over a background bitmap held in
 * JumpScrubManager. initData uses the views found in initView, so initView must run first. The
 * WebViewClient keeps every link inside this view and shows the loading dialog from page start to
 * page finish. The close button and the back key both end through doFinishAction. onDestroy
 * destroys the WebView and deletes its files from the app's databases directory.
 */
package cn.zenrorio.dudumusic.show;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.widget.MyWebView;

import java.io.File;

public class PromptExplanationActivity extends BaseActivity {

    private View blockRoot;
    private RelativeLayout webViewBg;
    private MyWebView webView;
    private ImageView closeBtn;

    private String loadUrl;

    @Override
    public void initView() {
        setContentView(R.layout.layout_prompt_explanation);
        blockRoot = findViewById(R.id.prompt_explanation_root);
        webViewBg = (RelativeLayout) findViewById(R.id.prompt_explanation_webview_bg);
        webView = (MyWebView) findViewById(R.id.prompt_explanation_webview);
        closeBtn = (ImageView) findViewById(R.id.prompt_explanation_close);
        // 150 out of 255 makes the frame behind the page about 59% opaque.
        webViewBg.getBackground().setAlpha(150);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no stored bitmap the root has no background at all.
        blockRoot.setBackground(JumpScrubManager.backgroundBm != null ? new BitmapDrawable(JumpScrubManager.backgroundBm) : null);

        // This may be null or empty, and then initWebView loads nothing.
        loadUrl = getIntent().getStringExtra("url");
        initWebView();
    }

    @Override
    public void processNetData(String response, String requestUrl) {

    }

    @Override
    public void setClickListener() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinishAction();
            }
        });
    }

    @Override
    public void doFinishAction() {
        // JumpScrubManager is cleared before finish, so the shared background is released on every
        // exit path.
        JumpScrubManager.clear(this,blockRoot);
        finish();
        overridePendingTransition(0,R.anim.zoom_exit);
    }

    private void initWebView() {
        //支持javascript打开新窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //关闭缩放控件
        webView.getSettings().setBuiltInZoomControls(false);
        //设置自适应屏幕，两者合用
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.getSettings().setSavePassword(true);
        webView.setBackgroundColor(0);
        webView.getSettings().setSaveFormData(true);

        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setGeolocationEnabled(true);
        // This same directory is the one clearCache empties on destroy.
        webView.getSettings().setGeolocationDatabasePath(
                "/data/data/cn.zenrorio.dudumusic/databases/");

        // 开启DOM存储
        webView.getSettings().setDomStorageEnabled(true);

        if (!StringUtil.isEmpty(loadUrl)) {
            webView.loadUrl(loadUrl);
        }
        webView.setWebViewClient(myWebViewClient);
    }

    private WebViewClient myWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from handling the link itself. Non-empty links are
            // reloaded in this view instead, and empty ones are simply dropped.
            if (!StringUtil.isEmpty(url) && view != null) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the dialog and the matching onPageFinished dismisses it.
            DialogUtil.getInstance().showLoadingDialog(PromptExplanationActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DialogUtil.getInstance().dismissLoadingDialog();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Child views are removed before destroy. The field is nulled afterward, so nothing in
        // this activity may use webView once onDestroy has run.
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        clearCache();
    }

    public void clearCache() {

        File dataFile = new File("/data/data/cn.zenrorio.dudumusic/databases/");
        // Only the web view's own files among the direct children are deleted, as in
        // WebViewActivity. The directory itself goes only if that leaves it empty.
        if (dataFile != null && dataFile.exists() && dataFile.isDirectory()) {

            File[] fileArray = dataFile.listFiles();
            for (File file : fileArray) {
                if (file.getName().startsWith("webview"))
                    file.delete();
            }
            dataFile.delete();
        }

        // These names resolve inside the application's own databases directory.
        getApplication().deleteDatabase("webview.db");
        getApplication().deleteDatabase("webviewCache.db");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here. Auto-repeated presses fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            doFinishAction();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
