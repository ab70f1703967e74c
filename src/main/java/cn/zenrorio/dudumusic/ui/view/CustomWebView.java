/*
 * WebView that configures itself through init in every constructor. Its client cancels any load
 * with an SSL error and hands every link navigation to JumpPageManager instead of loading it.
 * JavaScript and DOM storage are on, app cache and form saving are off, and it uses a wide
 * viewport with pinch zoom but no on-screen controls. A long press on an image opens a one-item
 * dialog, and choosing the item downloads the image URL into a WebViewImg folder on external
 * storage through the shared DownloadManager.
 */
package cn.zenrorio.dudumusic.ui.view;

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

import androidx.annotation.RequiresApi;

import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.download.DownloadInfo;
import cn.zenrorio.dudumusic.util.download.DownloadManager;

public class CustomWebView extends WebView {
    /**
     * Assigned before init, so the client, the jumps and the dialog all get a non-null context.
     */
    private Context mContext;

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

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load rather than continuing over a failed certificate check.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            JumpPageManager.jumpUrlPage(mContext, url);
            // Returning true stops the WebView from loading the URL itself.
            return true;
        }
    }

    private void init() {
        this.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSaveFormData(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        this.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                final HitTestResult hitTestResult = getHitTestResult();
                // Returning false for anything other than an image leaves the long press to
                // default handling.
                if (hitTestResult.getType() != HitTestResult.IMAGE_TYPE && hitTestResult.getType() != HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 如果不是图片类型可以直接返回
                    return false;
                }
                new AlertDialog.Builder(mContext).setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = hitTestResult.getExtra();
                        // Index 0 is the dialog's only item.
                        if (which == 0) {
                            //设置保存路径
                            DownloadManager.getInstance().setFILE_PATH(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WebViewImg/");
                            //初始化，添加下载信息
                            DownloadInfo downloadInfo = new DownloadInfo();
                            // The image URL serves as file name, path and id.
                            downloadInfo.setFileName(url);
                            downloadInfo.setFilePath(url);
                            downloadInfo.setId(url);
                            DownloadManager.getInstance().download(downloadInfo);
                            // Registered on the shared manager after download is called, replacing
                            // any earlier callback. Only a success shows a message, through
                            // toastErrorShow.
                            DownloadManager.getInstance().setCallBackDownloadInfo(new DownloadManager.CallBackDownloadInfo() {
                                @Override
                                public void callBackDownloadInfo(DownloadInfo downloadInfo, boolean isSucc) {
                                    if (isSucc) {
                                        BaseUtils.toastErrorShow(mContext, "保存成功");
                                    }
                                }
                            });
                        }
                    }
                }).show();
                return true;
            }
        });
        this.requestFocus(View.FOCUS_DOWN);
        this.setEnabled(true);
    }

}
