/*
 * Hosts a banner web page in a WebView and exposes a JavaScript bridge named android through which
 * the page can ask for navigation, the login token or a payment. A page first calls
 * jsCallAndroidCheck; the server's answer sets isVerifySuccess, and the jump, login and pay
 * methods return at once while it is false. MyWebViewClient clears that flag and bumps pageNumber
 * on every page start, so a verification earned by one page does not carry over to the next.
 * Bridge methods run off the main thread, so each reply to the page through webView.loadUrl is
 * posted to the main thread before it runs.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.entity.VipPayInfoEntity;
import cn.zenrorio.dudumusic.entity.WebCallCheckEntity;
import cn.zenrorio.dudumusic.entity.WebJumpEntity;
import cn.zenrorio.dudumusic.entity.webEntity.PayEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.CouponActivity;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.view.CustomWebView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.PayOrderManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Expects its arguments bundle to hold the start URL under the key BaseWebViewUrl; the setup
 * methods run in the base class's order, and processLogic loads that URL.
 */
public class LiveBannerActivityWebFragment extends BaseFragment {

    private CustomWebView webView;
    private String relativePath;
    /**
     * Set true only by a successful check for the current page and reset on each page start; it is
     * volatile because it is written on the main thread and read on the bridge thread.
     */
    private volatile boolean isVerifySuccess;
    /** Counts the pages started, so that a check's reply verifies only the page that asked. */
    private volatile int pageNumber;
    /**
     * Spinner shown while a payment order is fetched and paid, and dismissed on every outcome of
     * that request.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_banner_web;
    }

    @Override
    protected void findViewById() {
        webView = mContentView.findViewById(R.id.base_web_view);
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        relativePath = getArguments().getString("BaseWebViewUrl");
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void setListener() {
        // App cache and saved form data are turned off, so the page keeps no offline copy or typed
        // input between visits.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // 设置html页面自适应屏幕(方式1)
        webView.getSettings().setUseWideViewPort(true);
        // 屏蔽加减号
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // UA 追加软件版本号与机型
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";Tingo/" + BaseUtils.getVersion() + "; " + BaseUtils.getModel());
        // Together with the wide viewport set above, this zooms the page out so its full width
        // fits the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        //适配https
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The client below resets verification on every navigation, blocks non-web schemes and
        // cancels pages with certificate errors.
        webView.setWebViewClient(new MyWebViewClient());
        // The chrome client only handles location prompts; titles are received and ignored.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The page gets the location only when the user allows it.
                new AlertDialog.Builder(mContext).setMessage(origin + " 请求获取您的位置")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The final false means the choice is not remembered, so the page
                                // asks again on its next request.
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

            @Override
            public void onReceivedTitle(WebView view, String s) {
            }
        });
        // JavaScript must be on for the page to call the android bridge registered in
        // setMyWebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.setEnabled(true);
        setMyWebView();
    }


    /**
     * 向页面注册名为 android 的 JS 接口
     */
    @SuppressLint("JavascriptInterface")
    protected void setMyWebView() {
        // Exposes this fragment's @JavascriptInterface methods to any page loaded in this WebView
        // under window.android.
        webView.addJavascriptInterface(this, "android");
    }

    @JavascriptInterface
    public void jsCallAndroidCheck(String json) {
        // Captured before the network call; if a new page starts while the request is pending,
        // pageNumber moves on and the late reply cannot verify the new page.
        final int checkedPage = pageNumber;
        WebCallCheckEntity checkEntity = BaseUtils.createGson().fromJson(json, WebCallCheckEntity.class);
        rxManager.add(HttpRetrofit.getPrefixServer().postWebCheck(checkEntity).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                // A result of 1 verifies only when no page has started since the call; any other
                // result, or a stale reply, leaves the bridge locked.
                if (baseEntity.getResult() == 1 && checkedPage == pageNumber) {
                    isVerifySuccess = true;
                } else {
                    isVerifySuccess = false;
                }
                // The page receives the server's raw result code, whichever way the flag was set.
                webView.loadUrl("javascript:javaCallJsCheck(" + baseEntity.getResult() + ")");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                isVerifySuccess = false;
                // On a network failure the page is told 0, the same as a refused check.
                webView.loadUrl("javascript:javaCallJsCheck(0)");
            }
        }));
    }

    @JavascriptInterface
    public void jsCallAndroidJumpActivity(String json) {
        // Every navigation request is ignored until the current page has passed the check.
        if (!isVerifySuccess) {
            return;
        }
        WebJumpEntity jumpEntity = BaseUtils.createGson().fromJson(json, WebJumpEntity.class);
        // The JSON's jumpType picks the target and jumpId its id; unknown types fall through to
        // default and do nothing.
        switch (jumpEntity.getJumpType()) {
            case "activityHomepage":
                //活动详情
                JumpPageManager.jumpActivityPage(mContext, jumpEntity.getJumpId());
                break;
            case "shopHomepage":
                //场所详情
                JumpPageManager.jumpToShopHomePage(mContext, jumpEntity.getJumpId());
                break;
            case "show":
                //场次详情
                JumpPageManager.jumpToNormalShow(mContext, jumpEntity.getJumpId(), "OTHER");
                break;
            case "artistHomepage":
                //艺人详情
                JumpPageManager.jumpToArtistHomePage(mContext, jumpEntity.getJumpId());
                break;
            case "webUrl":
                //打开url
                JumpPageManager.jumpUrlPage(mContext, jumpEntity.getJumpId());
                break;
            case "myDiscount":
                //打开优惠券页面
                if (UserInfoUtils.isLogin()) {
                    // Coupons need a signed-in user, so a logged-out user is sent to login
                    // instead.
                    startActivity(CouponActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case "shopHomepageCalendar":
                //跳转场所演出--日历
                JumpPageManager.jumpToShopHomePage(mContext, jumpEntity.getJumpId(), 1);
                break;
            case "shopHomepageSeat":
                //跳转场所演出--座位
                JumpPageManager.jumpToShopHomePage(mContext, jumpEntity.getJumpId(), 0);
                break;
            default:
                break;
        }
    }

    @JavascriptInterface
    public void jsCallAndroidLogin() {
        if (!isVerifySuccess) {
            return;
        }
        if (UserInfoUtils.isLogin()) {
            // The token is put inside single quotes in the script, and observeOn moves the loadUrl
            // call from the bridge thread to the main thread, where the WebView must be used.
            Observable.just("javascript:javaCallJsLoginOk('" + UserInfoUtils.getUserToken() + "')").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String data) {
                    webView.loadUrl(data);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
        } else {
            // When logged out, the page gets no reply; it has to call this method again after the
            // user signs in.
            JumpPageManager.jumpToLogin(mContext);
        }
    }

    @JavascriptInterface
    public void jsCallAndroidPay(String json) {
        if (!isVerifySuccess) {
            return;
        }
        PayEntity payEntity = BaseUtils.createGson().fromJson(json, PayEntity.class);
        // Emits a dummy item only to show the loading dialog on the main thread, because this
        // method runs on the bridge thread.
        Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String data) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Asks the server for the order's pay details using the page's order number and goods type
        // plus the user's token, then hands them to PayOrderManager.
        rxManager.add(HttpRetrofit.getPrefixServer().getVipOrderInfo(payEntity.getOrder_no(), UserInfoUtils.getUserToken(), payEntity.getGoods_type()).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<VipPayInfoEntity>>() {
            @Override
            public void accept(BaseEntity<VipPayInfoEntity> baseEntity) {
                // mContext is cast to BaseActivity, so this fragment must sit inside one; both pay
                // callbacks dismiss the spinner and call javaCallJsPay, leaving the page to check
                // the order status itself.
                PayOrderManager.getInstance().initVipPayData(rxManager, (BaseActivity) mContext, 9, baseEntity.getData().getOrder_no(), baseEntity.getData().getOrder_no(), baseEntity.getData().getPrice(), baseEntity.getData().getCallback_url(), baseEntity.getData().getSubject(), new PayOrderCompleteCallBack() {
                    @Override
                    public void payComplete(OrderPayCompleteEntity orderEntity) {
                        loadingDialog.dismiss();
                        webView.loadUrl("javascript:javaCallJsPay()");
                    }

                    @Override
                    public void payError(String data) {
                        loadingDialog.dismiss();
                        webView.loadUrl("javascript:javaCallJsPay()");
                    }
                });
                // Maps the server's paytype: 1 becomes alipay and 2 becomes weixin; any other
                // value leaves the string empty.
                String payType = "";
                switch (baseEntity.getData().getPaytype()) {
                    case 1:
                        payType = "alipay";
                        break;
                    case 2:
                        payType = "weixin";
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(payType)) {
                    PayOrderManager.getInstance().startPay(payType);
                } else {
                    // With no usable pay type, startPay is never called, so the dialog is closed
                    // here and no javaCallJsPay reply is sent.
                    loadingDialog.dismiss();
                    BaseUtils.toastErrorShow(mContext, "无支付方式");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failed order lookup shows the exception message as a toast and sends nothing
                // back to the page.
                loadingDialog.dismiss();
                BaseUtils.toastErrorShow(mContext, throwable.getMessage());
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Child views are removed before destroy(), and both run before super.onDestroy() while
        // the view is still present.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the WebView along with the fragment halts its scripts and media until onResume.
        webView.onPause();
    }

    @Override
    public void onResume() {
        // Reset before super.onResume() so the base class sees false when it runs.
        isUpPageTitle = false;
        super.onResume();
        webView.onResume();
    }

    /**
     * Skips loading while webView is still null, that is, before findViewById has run.
     */
    @Override
    public void processLogic() {
        if (webView != null) {
            webView.loadUrl(relativePath);
        }
    }

    /**
     * Swaps the target URL and reloads straight away; the new page start resets verification, so
     * the page must check again.
     */
    public void replaceUrl(String relativePath) {
        this.relativePath = relativePath;
        processLogic();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs on each navigation, including redirects that start a new page, so every page
            // must pass jsCallAndroidCheck itself.
            isVerifySuccess = false;
            pageNumber++;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for non-web schemes stops the WebView from loading them, and nothing
            // else opens them; for example, tel:10086 is dropped.
            if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    }

    /**
     * Wraps a Glide bitmap load as an Observable that emits once and completes, through
     * onResourceReady on success or onLoadFailed on failure.
     */
    private Observable<Bitmap> getImgPhoto(Context mContext, String url) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> emitter) throws Throwable {
                // ALL caches both the original download and the decoded bitmap on disk, so a
                // repeat request for the same URL can skip the network.
                GlideConfig.with(mContext).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        //图片加载错误
                        emitter.onNext(null);
                        emitter.onComplete();
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        emitter.onNext(resource);
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
