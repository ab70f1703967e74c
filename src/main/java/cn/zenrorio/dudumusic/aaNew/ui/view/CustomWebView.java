/*
 * Configures a WebView for in-app pages: construction applies fixed settings, a long-press handler
 * and a custom client. Links clicked inside a page never load in place; http and https links open
 * a new WebTitleActivity, which requires the view's Context to be a BaseNewActivity. A long press
 * on an image offers a one-item dialog that hands the image URL to the DownloadManager singleton,
 * targeting a WebViewImg folder on external storage. Loading stops on any certificate error.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.download.DownloadInfo;
import cn.zenrorio.dudumusic.aaNew.utils.download.DownloadManager;

public class CustomWebView extends WebView {

    private Context mContext;

    /**
     * Every constructor stores the context and runs init, so each instance gets the same client,
     * settings and long-press handler however it is created or inflated.
     */
    public CustomWebView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }


    private void init() {
        setWebViewClient(new MyWebViewClient());
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAppCacheEnabled(false);
        getSettings().setDefaultTextEncodingName("utf-8");
        // Wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the view; built-in zoom stays on for pinch gestures while the on-screen zoom
        // buttons are hidden.
        getSettings().setUseWideViewPort(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setSaveFormData(false);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21; compatibility mode lets the WebView decide
        // which insecure subresources a secure page may still load.
        if (Build.VERSION.SDK_INT>=21) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final HitTestResult hitTestResult = getHitTestResult();
                // Only plain images and images inside links qualify; for these getExtra holds the
                // image URL, which is reused below as the download's name, path and id. Other hits
                // return false and fall through to default handling.
                if (hitTestResult.getType()==HitTestResult.IMAGE_TYPE||hitTestResult.getType()==HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    new AlertDialog.Builder(mContext).setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String extra = hitTestResult.getExtra();
                            switch (which) {
                                // The item array has a single entry, so 0 is the only index a
                                // click can report.
                                case 0:  //保存图片
                                    DownloadManager instance = DownloadManager.getInstance();
                                    // The target folder is set on the shared manager instance
                                    // before download is called.
                                    instance.setFILE_PATH(Environment.getExternalStorageDirectory().getAbsolutePath()+"/WebViewImg/");
                                    DownloadInfo downloadInfo = new DownloadInfo();
                                    downloadInfo.setFileName(extra);
                                    downloadInfo.setFilePath(extra);
                                    downloadInfo.setId(extra);
                                    instance.download(downloadInfo);
                                    // The callback is attached after download is started and shows
                                    // the toast only when the flag passed back is true.
                                    instance.setCallBackDownloadInfo(new DownloadManager.CallBackDownloadInfo() {
                                        @Override
                                        public void callBackDownloadInfo(DownloadInfo downloadInfo, boolean is) {
                                            if (is) {
                                                BaseUtils.toastErrorShow(mContext,"保存成功");
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                    }).show();
                    // Consuming the long press keeps the WebView's own long-press handling from
                    // also running.
                    return true;
                }
                return false;
            }
        });
        requestFocus(View.FOCUS_DOWN);
        setEnabled(true);
    }

    class MyWebViewClient extends WebViewClient {
        /**
         * Always returns true, so the WebView never navigates by itself; http and https URLs open
         * a new screen with an empty first argument, and any other scheme is dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                ((BaseNewActivity) mContext).startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", url));
            }
            return true;
        }

        /**
         * Cancels on every SSL error, so a page with a certificate problem stops loading instead
         * of being shown.
         */
        @Override
        public void onReceivedSslError(WebView web, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }
}
