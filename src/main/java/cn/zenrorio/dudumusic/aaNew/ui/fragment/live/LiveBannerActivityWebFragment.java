/*
 * Hosts a web page in a WebView and gives it a JavaScript bridge named "android", through which
 * the page can ask for the user's token, open app screens and start a payment. The page must first
 * call jsCallAndroidCheck. Its JSON is posted to the server, and isVerifySuccess is set only when
 * the result is 1 and the same page is still showing. The login, jump and pay calls do nothing
 * until that flag is set, and every page start clears it again. Replies reach the page by loading
 * javascript: URLs that call functions such as javaCallJsCheck, javaCallJsLoginOk and
 * javaCallJsPay.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.aaNew.entity.VipPayInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.WebCallCheckEntity;
import cn.zenrorio.dudumusic.aaNew.entity.WebJumpEntity;
import cn.zenrorio.dudumusic.aaNew.entity.webEntity.PayEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomWebView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.PayOrderManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.activity.mine.MineManagerActivity;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;

import com.bumptech.glide.load.engine.i;
import com.bumptech.glide.request.a.n;
import com.bumptech.glide.request.b.f;
import com.tencent.imsdk.base.ThreadUtils;

import rx.c.c;
import rx.e_2;
import rx.g_2;

public class LiveBannerActivityWebFragment extends BaseNewFragment {


    private CustomWebView webView;
    /**
     * Comes from the "BaseWebViewUrl" argument or from replaceUrl and goes to loadUrl unchanged.
     */
    private String relativePath;
    /**
     * Gates the login, jump and pay bridge calls. It is written on page start and in the check
     * replies, and read on the WebView's JavaScript bridge thread. Marking it volatile makes each
     * thread see the latest value.
     */
    private volatile boolean isVerifySuccess;
    /** Counts the pages started, so that a check's reply verifies only the page that asked. */
    private volatile int pageNumber;
    /**
     * Shown while an order is fetched and paid. Each outcome path of jsCallAndroidPay dismisses
     * it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
       // Requires arguments to be set when the fragment is created; without them getArguments
       // returns null and this line throws.
       relativePath = getArguments().getString("BaseWebViewUrl");
       loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void findViewById() {
        webView = (CustomWebView) mContentView.findViewById(R.id.base_web_view);
    }

    @Override
    protected void setListener() {
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // Appends the app version and device model to the default user agent, so the server can
        // tell requests from inside the app.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+";Tingo/" + BaseUtil.getVersion() + "; " + BaseUtil.getModel());
        webView.getSettings().setLoadWithOverviewMode(true);// 适应屏幕
        webView.getSettings().setDomStorageEnabled(true);//支持本地存储对象
        // setMixedContentMode exists only from API 21, so older devices keep the WebView's default
        // handling of http content on https pages.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new MyWebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The page gets the location only when the user allows it.
                new AlertDialog.Builder(mContext).setMessage(origin + " 请求获取您的位置")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The third argument is false, so the choice is not remembered and
                                // the page is asked again on its next request.
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }
        });

        // JavaScript must be on for the bridge registered in setMyWebView to be callable.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.setEnabled(true);
        setMyWebView();

    }


    @Override
    public void processLogic() {
        if (webView != null) {
            webView.loadUrl(relativePath);
        }
    }

    @SuppressLint("JavascriptInterface")
    protected void setMyWebView() {
        // The WebView only exposes an added interface to pages loaded after this call. This must
        // therefore run before processLogic loads the URL, or the first page cannot see "android".
        webView.addJavascriptInterface(this, "android");
    }

    /**
     * 重写WebviewClient,当短信或者支付宝等跳起的时候catch一下
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels the load, so only http and https links open here. Schemes
            // such as sms: or app payment links are swallowed rather than passed on.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new page must not inherit the previous page's verification, so the flag is
            // cleared. The counter changes so that check replies still in flight for the old page
            // are ignored.
            isVerifySuccess = false;
            pageNumber++;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts any load whose certificate fails validation instead of proceeding.
            handler.cancel();
        }
    }



    @Override
    public void onResume() {
        isUpPageTitle = false;
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        // Child views are removed and the WebView destroyed before the fragment's own teardown,
        // while webView is still usable.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }



    /**
     * Wraps a Glide bitmap load in a stream. On success the bitmap is emitted and the stream
     * completes. On failure null is emitted before completion, so a subscriber must handle a null
     * bitmap.
     */
    private g_2<Bitmap> getImgPhoto(final Context mContext, final String imgUrl) {
        return g_2.create(new c<e_2<Bitmap>>() {
            @Override
            public void call(final e_2<Bitmap> emitter) {
                GlideConfig.with(mContext).asBitmap().diskCacheStrategy(i.a).load(imgUrl).into(new n<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable f<? super Bitmap> transition) {
                        emitter.onNext(resource);
                        emitter.onCompleted();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        emitter.onNext(null);
                        emitter.onCompleted();
                    }
                });

            }
        }, e_2.a_2.DROP);
    }


    @JavascriptInterface
    public void jsCallAndroidLogin(){
        // If the current page is unverified, the call does nothing. If it is verified but no user
        // is logged in, the login screen opens and the page receives no reply.
        if (isVerifySuccess){
            if (SPUtils.isLogin(mContext)){
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Bridge methods run off the UI thread, while loadUrl must run on it,
                        // hence the post. The token is embedded inside single quotes in the script
                        // text.
                        webView.loadUrl("javascript:javaCallJsLoginOk('"+UserInfoUtils.getUserToken(mContext)+"')");
                    }
                });
            } else {
                JumpPageManager.jumpToLogin(mContext);
            }
        }
    }

    @JavascriptInterface
    public void jsCallAndroidCheck(String json){
        // The page count is captured now and compared when the reply arrives. For example, the
        // check is sent on page 3 and checkedPage is 3; the user then navigates and pageNumber
        // becomes 4. A reply with result 1 then fails the 3 == 4 test, and the flag stays false.
        final int checkedPage = pageNumber;
        WebCallCheckEntity entity = BaseUtils.createGson().fromJson(json,WebCallCheckEntity.class);
        rxManager.add(HttpRetrofit.getPrefixServer().postWebCheck(entity)
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        if (entity.getResult() == 1 && checkedPage == pageNumber){
                            isVerifySuccess = true;
                        } else {
                            isVerifySuccess = false;
                        }

                        // The page always receives the raw server result, even when the flag was
                        // not set because the page changed.
                        webView.loadUrl("javascript:javaCallJsCheck("+entity.getResult()+")");
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request counts as an unverified page, and 0 is reported as the
                        // result.
                        isVerifySuccess = false;
                        webView.loadUrl("javascript:javaCallJsCheck(0)");
                    }
                }));
    }

    @JavascriptInterface
    public void jsCallAndroidJumpActivity(String json){

        if (isVerifySuccess){
            WebJumpEntity entity = BaseUtils.createGson().fromJson(json,WebJumpEntity.class);

            // A jump type that matches no case does nothing. A null jump type makes the string
            // switch throw a NullPointerException.
            switch (entity.getJumpType()) {
                case "artistHomepage":
                    JumpPageManager.jumpToArtistHomePage(mContext, entity.getJumpId());
                    break;
                case "shopHomepage":
                    JumpPageManager.jumpToShopHomePage(mContext, entity.getJumpId());
                    break;
                case "shopHomepageSeat":
                    // These two cases open the same shop page, passing 0 or 1 as the extra
                    // argument.
                    JumpPageManager.jumpToShopHomePage(mContext, entity.getJumpId(), 0);
                    break;
                case "shopHomepageCalendar":
                    JumpPageManager.jumpToShopHomePage(mContext, entity.getJumpId(), 1);
                    break;
                case "show":
                    JumpPageManager.jumpToNormalShow(mContext, entity.getJumpId(), "OTHER");
                    break;
                case "activityHomepage":
                    JumpPageManager.jumpActivityPage(mContext, entity.getJumpId());
                    break;
                case "webUrl":
                    JumpPageManager.jumpUrlPage(mContext, entity.getJumpId());
                    break;

                // Only users who are logged in reach MineManagerActivity with type 2; others are
                // sent to LoginActivity.
                case "myDiscount":
                    if (SPUtils.isLogin(mContext)) {
                        Intent intent = new Intent();
                        intent.putExtra("type", 2);
                        intent.setClass(mContext, MineManagerActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        startActivity(LoginActivity.class);
                    }
                    break;
            }
        }

    }

    @JavascriptInterface
    public void jsCallAndroidPay(String json){
        if (!isVerifySuccess) {
            return;
        }
        PayEntity entity = BaseUtils.createGson().fromJson(json, PayEntity.class);
        // The dialog is shown on the UI thread because this method runs on the bridge thread.
        // Checking isShowing avoids a second show when the page calls pay twice.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!loadingDialog.isShowing()){
                    loadingDialog.show();
                }
            }
        });
        // Only the order number and goods type are taken from the page; price, subject and
        // callback URL come from the server's reply.
        rxManager.add(HttpRetrofit.getPrefixServer().getVipOrderInfo(entity.getOrder_no(),UserInfoUtils.getUserToken(mContext),entity.getGoods_type())
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<VipPayInfoEntity>>() {
                    @Override
                    public void call(final BaseEntity<VipPayInfoEntity> response) {

                        // The server's order_no fills both order parameters. Both callbacks
                        // dismiss the dialog and call javaCallJsPay() with no argument, so the
                        // page cannot tell success from failure and must check the order itself.
                        PayOrderManager.getInstance().initVipPayData(rxManager, (BaseNewActivity) mContext,
                                9,response.getData().getOrder_no(), response.getData().getOrder_no(),
                                response.getData().getPrice(), response.getData().getCallback_url(),
                                response.getData().getSubject(),new PayOrderCompleteCallBack() {
                                    @Override
                                    public void payComplete(OrderPayCompleteEntity entity) {
                                        loadingDialog.dismiss();
                                        webView.loadUrl("javascript:javaCallJsPay()");
                                    }

                                    @Override
                                    public void payError(String errorMessage) {
                                        loadingDialog.dismiss();
                                        webView.loadUrl("javascript:javaCallJsPay()");
                                    }
                                });

                        // Paytype 1 maps to "alipay" and 2 to "weixin". Any other value leaves the
                        // string empty and falls into the toast branch.
                        String payType = "";
                        switch (response.getData().getPaytype()) {
                            case 1://支付宝
                                payType = "alipay";
                                break;
                            case 2://微信
                                payType = "weixin";
                                break;
                        }
                        if (!TextUtils.isEmpty(payType)) {
                            PayOrderManager.getInstance().startPay(payType);
                        } else {
                            loadingDialog.dismiss();
                            BaseUtils.toastErrorShow(mContext,"无支付方式");
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed order request shows the exception message as a toast and sends
                        // nothing to the page.
                        loadingDialog.dismiss();
                        BaseUtils.toastErrorShow(mContext,throwable.getMessage());
                    }
                }));
    }

    /**
     * Swaps the URL and reloads at once. processLogic skips the load if the view has not been
     * found yet.
     */
    public void replaceUrl(String relativePath) {
        this.relativePath = relativePath;
        processLogic();

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_banner_web;
    }
}
