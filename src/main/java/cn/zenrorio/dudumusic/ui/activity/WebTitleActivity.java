/*
 * Hosts a web page in a WebView with a toolbar title and a share button, and exposes a JavaScript
 * bridge named "android" through which the page can close the screen, open app pages, log in, pay
 * and share. Launch arguments come from the Bundle built by getWebViewBundle and are read in
 * findViewById, after which processLogic loads the address with version, token and model
 * parameters appended. Each page start clears isVerifySuccess and bumps pageNumber. The page must
 * then call jsCallAndroidCheck, and only a successful server check for that same page sets the
 * flag that the other bridge methods and the share button depend on. Sharing goes either to the
 * page's own javaCallJsShare or, when the page is unverified, to server share info handed to
 * toShare.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.entity.VipPayInfoEntity;
import cn.zenrorio.dudumusic.entity.WebCallCheckEntity;
import cn.zenrorio.dudumusic.entity.WebJumpEntity;
import cn.zenrorio.dudumusic.entity.WebShareEntity;
import cn.zenrorio.dudumusic.entity.webEntity.PayEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.dialog.ShareUrlDialog;
import cn.zenrorio.dudumusic.ui.view.CustomWebView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.PayOrderManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.WeakDataHolder;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;


public class WebTitleActivity extends BaseActivity {

    /**
     * Fixed toolbar title from the launch Bundle; when it is empty, the toolbar follows the page's
     * own title instead.
     */
    protected String name;
    /**
     * Address from the launch Bundle. processLogic appends the appversion parameter to it, and it
     * is also the fallback share link and the source of the type and id query parameters.
     */
    protected String relativePath;
    protected CustomWebView webView;
    protected LoadingDialog loadingDialog;

    /**
     * Title shown in the toolbar and used as the share title; a share entity with a non-empty
     * title overwrites it.
     */
    private String webTitle = "";
    /**
     * Stays true only when the activity has no extras at all; with extras, a Bundle lacking the
     * key makes getBoolean return false.
     */
    protected boolean isAddShare = true;
    /**
     * Share image address; a share entity with a non-empty image replaces it.
     */
    private String shareImgPath;
    /**
     * Built once and then reused, so later shares show the dialog with the link, title and image
     * of its first build.
     */
    private ShareUrlDialog shareUrlDialog;
    /**
     * Query parameters taken from relativePath and sent with the share-info request.
     */
    private String id = "";
    private String type = "";

    private AppCompatImageView toolbarShareIv;
    /**
     * Written from the UI thread and from reply callbacks and read on the JavaScript bridge
     * thread, hence volatile; it stays false until the current page passes jsCallAndroidCheck.
     */
    private volatile boolean isVerifySuccess;
    /** Counts the pages started, so that a check's reply verifies only the page that asked. */
    private volatile int pageNumber;
    /**
     * 创建打开网页页面所需的参数
     */
    public static Bundle getWebViewBundle(String name, String url, String shareImgPath, boolean isAddShare) {
        // These keys are the ones findViewById reads back, so both places must change together.
        Bundle bundle = new Bundle();
        bundle.putString("BaseWebViewName", name);
        bundle.putString("BaseWebViewUrl", url);
        bundle.putString("shareImgPath", shareImgPath);
        bundle.putBoolean("isAddShare", isAddShare);
        return bundle;
    }

    /**
     * The overloads fill in missing arguments: no image path becomes "" and no share flag becomes
     * true, so getWebViewBundle(name, url) equals getWebViewBundle(name, url, "", true).
     */
    public static Bundle getWebViewBundle(String name, String url, boolean isAddShare) {

        return getWebViewBundle(name, url, "", isAddShare);
    }

    public static Bundle getWebViewBundle(String name, String url, String shareImgPath) {
        return getWebViewBundle(name, url, shareImgPath, true);

    }

    public static Bundle getWebViewBundle(String name, String url) {
        return getWebViewBundle(name, url, "", true);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_base_web_view;
    }

    /**
     * Reads the launch arguments, sets up the toolbar and share button, configures the WebView and
     * its two clients, and only then registers the bridge through setMyWebView, after JavaScript
     * has been enabled.
     */
    @Override
    protected void findViewById() {
        toolbarShareIv = findViewById(R.id.toolbar_share_iv);

        Bundle extras = getIntent().getExtras();
        // Created here so that jsCallAndroidPay can later show and dismiss it.
        loadingDialog=new LoadingDialog(mContext);
        if (extras != null) {
            name = extras.getString("BaseWebViewName");
            relativePath = extras.getString("BaseWebViewUrl");
            shareImgPath = extras.getString("shareImgPath");
            isAddShare = extras.getBoolean("isAddShare");
        }
        // The share button is hidden only when the Bundle asked for no sharing.
        if (isAddShare) {
            toolbarShareIv.setVisibility(View.VISIBLE);
        } else {
            toolbarShareIv.setVisibility(View.GONE);
        }
        webView = findViewById(R.id.base_web_view);
        // A non-empty name fixes the title now; otherwise onReceivedTitle fills it from the page.
        if (!TextUtils.isEmpty(name) && isAddToolbar()) {
            webTitle = name;
            setToolBarTitle(webTitle);
        }
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8"); //设置编码
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // The page sees the app version and device model appended after the WebView's default user
        // agent string.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()
                + ";Tingo/" + BaseUtils.getVersion()
                + "; " + BaseUtils.getModel()
        );//添加UA
        webView.getSettings().setLoadWithOverviewMode(true);
        // 生效 DOM storage API
        webView.getSettings().setDomStorageEnabled(true);
        // 混合内容使用兼容模式
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // MyWebViewClient resets verification on each page start and blocks non-web schemes.
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The page gets the location only when the user allows it.
                new AlertDialog.Builder(mContext).setMessage(origin + " 请求获取您的位置")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The last argument false means the choice is not kept, so the
                                // page's next location request prompts again.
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
            public void onReceivedTitle(WebView view, String title) {
                // The page's title replaces the toolbar title only when no fixed name was given.
                if(TextUtils.isEmpty(name)&&isAddToolbar()){
                    webTitle = title;
                    setToolBarTitle(webTitle);
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.setEnabled(true);
        // Subclasses may override setMyWebView to register the bridge differently.
        setMyWebView();
    }

    private AppCompatImageView getShareImg() {
        AppCompatImageView imageView = new AppCompatImageView(mContext);
        imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.share_icon));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isVerifySuccess){
                    webView.loadUrl("javascript:javaCallJsShare()");
                }else{
                    getWebShareInfo();
                }

            }
        });
        return imageView;
    }

    /**
     * Reads type and id from relativePath's query string, so "p?type=2&id=7" gives "2" and "7",
     * and a missing parameter gives null. A result of 1 passes the server's share data to toShare,
     * while any other result or a request error falls back to toShare(null).
     */
    private void getWebShareInfo() {
         type = Uri.parse(relativePath).getQueryParameter("type");
         id = Uri.parse(relativePath).getQueryParameter("id");
        rxManager.add(HttpRetrofit.getPrefixServer().getWebShareInfo(type, id)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<WebShareEntity>>() {
                    @Override
                    public void accept(BaseEntity<WebShareEntity> webShareEntityBaseEntity) {
                        if (webShareEntityBaseEntity.getResult() == 1) {
                            toShare(webShareEntityBaseEntity.getData());
                        } else {
                            toShare(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        toShare(null);
                    }
                }));
    }

    /**
     * With an entity, all work is posted to the UI thread, where its non-empty image and title
     * overwrite shareImgPath and webTitle before the share type picks the route. With null, a
     * logged-in user gets the default dialog and anyone else is sent to the login page.
     */
    private void toShare(WebShareEntity shareEntity) {
        if (shareEntity != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(shareEntity.getShare_img())) {
                        shareImgPath = shareEntity.getShare_img();
                    }
                    if (!TextUtils.isEmpty(shareEntity.getShare_title())) {
                        webTitle = shareEntity.getShare_title();
                    }
                    // A null share type would throw in the string switch, so null or empty values
                    // become " ", which matches no case and lands in default.
                    if (TextUtils.isEmpty(shareEntity.getShareType())) {
                        shareEntity.setShareType(" ");
                    }

                    switch (shareEntity.getShareType()) {
                        case "imageLink":
                            // The preview screen gets the image address as a link.
                            startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(shareImgPath, "web", "", "imgLink"));
                            break;
                        case "imageData":
                            // Image data travels through WeakDataHolder under "shareImgPath"
                            // rather than through the Bundle, and the preview screen is told
                            // "base64" with an empty path.
                            WeakDataHolder.getInstance().saveData("shareImgPath", shareImgPath);
                            startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle("", "web", "", "base64"));
                            break;
                        case "template":
                            // The template route passes the share URL, not the image.
                            startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(shareEntity.getShare_url(), "web", "", "template"));
                            break;
                        default:
                            // With an image address, the image is first loaded as a Bitmap and the
                            // dialog is built in the callback; without one, the app icon is used
                            // right away.
                            if (!TextUtils.isEmpty(shareImgPath)) {
                                if (shareUrlDialog == null) {
                                    getImgPhoto(mContext, shareImgPath)
                                            .compose(RxSchedulers.io_main())
                                            .subscribe(new Consumer<Bitmap>() {
                                                           @Override
                                                           public void accept(Bitmap bitmap) {
                                                               // The link is the entity's share URL or, when that
                                                               // is empty, relativePath; the same value is also
                                                               // passed as the dialog's last argument.
                                                               shareUrlDialog = new ShareUrlDialog(
                                                                       mContext,
                                                                       TextUtils.isEmpty(shareEntity.getShare_url()) ? relativePath : shareEntity.getShare_url(),
                                                                       TextUtils.isEmpty(webTitle) ? "" : webTitle, TextUtils.isEmpty(shareEntity.getShare_conent()) ? "" : shareEntity.getShare_conent(), bitmap, "-1", "web", "",
                                                                       TextUtils.isEmpty(shareEntity.getShare_url()) ? relativePath : shareEntity.getShare_url()
                                                               );
                                                               shareUrlDialog.show();
                                                           }
                                                       },
                                                    new Consumer<Throwable>() {
                                                        // On a load error no dialog is built and
                                                        // shareUrlDialog stays null, so the next share tries
                                                        // the load again.
                                                        @Override
                                                        public void accept(Throwable throwable) {

                                                        }
                                                    });
                                } else {
                                    shareUrlDialog.show();
                                }
                            } else {
                                if (shareUrlDialog == null) {
                                    shareUrlDialog = new ShareUrlDialog(
                                            mContext,
                                            TextUtils.isEmpty(shareEntity.getShare_url()) ? relativePath : shareEntity.getShare_url(),
                                            TextUtils.isEmpty(webTitle) ? "" : webTitle,
                                            TextUtils.isEmpty(shareEntity.getShare_conent()) ? "" : shareEntity.getShare_conent(),
                                            BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_app), "-1", "web", "",
                                            TextUtils.isEmpty(shareEntity.getShare_url()) ? relativePath : shareEntity.getShare_url()
                                    );
                                }
                                shareUrlDialog.show();
                            }
                            break;
                    }
                }
            });
        } else {
            // Without share data, a logged-in user gets a dialog built from relativePath, webTitle
            // or a fixed default title when it is empty, and the app icon.
            if (UserInfoUtils.isLogin()) {

                if (shareUrlDialog == null) {
                    shareUrlDialog = new ShareUrlDialog(mContext,
                            relativePath,
                            TextUtils.isEmpty(webTitle) ? "听果音乐" : webTitle,
                            "",
                            BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_app),
                            "-1",
                            "web", "",
                            relativePath);
                }
                shareUrlDialog.show();
            } else {
                JumpPageManager.jumpToLogin(mContext);
            }
        }
    }

    protected void setMyWebView() {
        // 向网页注入名为 android 的 JS 接口
        webView.addJavascriptInterface(this, "android");
    }

    @Override
    protected void setListener() {
        // Closes the screen at once, without walking back through the page history as
        // onBackPressed does.
        findViewById(R.id.toolbar_close_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A verified page handles sharing itself through javaCallJsShare; otherwise the share info
        // is fetched from the server.
        toolbarShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isVerifySuccess){
                    webView.loadUrl("javascript:javaCallJsShare()");
                }else{
                    getWebShareInfo();
                }

            }
        });
        // When a login elsewhere in the app posts "loginOk", a verified page receives the new
        // token through javaCallJsLoginOk; an unverified page is not told.
        rxManager.on("loginOk", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if(isVerifySuccess){
                    webView.loadUrl("javascript:javaCallJsLoginOk('"+UserInfoUtils.getUserToken()+"')");
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void processLogic() {
        // Nothing is loaded when no address was passed.
        if (!TextUtils.isEmpty(relativePath)) {
            // For example, "p?a=1" becomes "p?a=1&appversion=V" and "p" becomes "p?appversion=V".
            // After this step the address always holds "?", so the parameters added when loading
            // can start with "&".
            if (relativePath.contains("?")) {
                relativePath += "&appversion=" + BaseUtils.getVersion();
            } else {
                relativePath += "?appversion=" + BaseUtils.getVersion();
            }
            // The login token goes only into the loaded address, not into relativePath, which is
            // also the default shared address.
            webView.loadUrl(relativePath + "&usertoken=" + UserInfoUtils.getUserToken() + "&systemversion=" + BaseUtils.getModel() + "&model=android");
        }
    }

    /**
     * Js调用Android check校验
     */
    @JavascriptInterface
    public void jsCallAndroidCheck(String params) {
        // The page counter is read before the request. If onPageStarted runs in the meantime, say
        // the check left on page 3 and the counter is now 4, the reply no longer matches and the
        // flag stays false.
        final int checkedPage = pageNumber;
        // The page's JSON string is parsed into WebCallCheckEntity and sent as it is to
        // postWebCheck.
        WebCallCheckEntity webCallCheckEntity = BaseUtils.createGson().fromJson(params, WebCallCheckEntity.class);
        rxManager.add(HttpRetrofit.getPrefixServer().postWebCheck(webCallCheckEntity)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        if(entity.getResult()==1 && checkedPage == pageNumber){
                            isVerifySuccess=true;
                        }else{
                            isVerifySuccess=false;
                        }
                        // The page always receives the server's result code, whether or not the
                        // flag was set; after a request error it receives 0 instead.
                        webView.loadUrl("javascript:javaCallJsCheck("+entity.getResult()+")");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        isVerifySuccess=false;
                        webView.loadUrl("javascript:javaCallJsCheck(0)");

                    }
                }));
    }

    /**
     * Js调用Android页面关闭
     */
    @JavascriptInterface
    public void jsCallAndroidClose() {
        // finish is posted to the UI thread because bridge calls arrive on another thread.
        if(isVerifySuccess) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    /**
     * Js调用Android跳转页面
     */
    @JavascriptInterface
    public void jsCallAndroidJumpActivity(String params) {
        if(isVerifySuccess) {
            // Jump types that match no case fall through the switch and do nothing.
            WebJumpEntity webJumpEntity = BaseUtils.createGson().fromJson(params, WebJumpEntity.class);
            switch (webJumpEntity.getJumpType()) {
                case "shopHomepage":
                    JumpPageManager.jumpToShopHomePage(mContext, webJumpEntity.getJumpId());
                    break;
                case "shopHomepageCalendar":
                    JumpPageManager.jumpToShopHomePage(mContext,  webJumpEntity.getJumpId(),1);
                    break;
                case "shopHomepageSeat":
                    JumpPageManager.jumpToShopHomePage(mContext,  webJumpEntity.getJumpId(),0);
                    break;
                case "artistHomepage":
                    JumpPageManager.jumpToArtistHomePage(mContext,  webJumpEntity.getJumpId());
                    break;
                case "myDiscount":
                    // The coupon and feedback pages need a login; without one the login screen
                    // opens instead.
                    if(UserInfoUtils.isLogin()){
                        startActivity(CouponActivity.class);
                    }else {
                        startActivity(LoginActivity.class);
                    }
                    break;
                case "activityHomepage":
                    JumpPageManager.jumpActivityPage(mContext, webJumpEntity.getJumpId());
                    break;
                case "show":
                    JumpPageManager.jumpToNormalShow(mContext, webJumpEntity.getJumpId(),"OTHER");
                    break;
                case "webUrl":
                    JumpPageManager.jumpUrlPage(mContext, webJumpEntity.getJumpId());
                    break;
                case "FeedbackActivity":
                    if(UserInfoUtils.isLogin()){
                        startActivity(FeedbackActivity.class);
                    }else {
                        startActivity(LoginActivity.class);
                    }
                    break;
            }

        }
    }

    /**
     * Js调用Android登录操作
     */
    @JavascriptInterface
    public void jsCallAndroidLogin() {
        if(isVerifySuccess) {
            // A logged-in user's token goes to the page at once. Anyone else is sent to login, and
            // the "loginOk" listener in setListener passes the token later if the page is still
            // verified.
            if (UserInfoUtils.isLogin()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:javaCallJsLoginOk('" + UserInfoUtils.getUserToken() + "')");
                    }
                });
            } else {
                JumpPageManager.jumpToLogin(mContext);
            }
        }
    }

    /**
     * Js调用Android付款操作
     */
    @JavascriptInterface
    public void jsCallAndroidPay(String params) {
        if (!isVerifySuccess) {
            return;
        }
        // The JSON is parsed on the bridge thread, while the loading dialog has to be shown on the
        // UI thread.
        PayEntity payEntity = BaseUtils.createGson().fromJson(params, PayEntity.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!loadingDialog.isShowing()){
                    loadingDialog.show();
                }
            }
        });
        // The order is looked up by the page's order number, the user's token and the goods type.
        // The reply's data configures PayOrderManager through initVipPayData before startPay is
        // called.
        rxManager.add(HttpRetrofit.getPrefixServer().getVipOrderInfo(payEntity.getOrder_no(), UserInfoUtils.getUserToken(), payEntity.getGoods_type())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<VipPayInfoEntity>>() {
                               @Override
                               public void accept(BaseEntity<VipPayInfoEntity> orderPayInfoEntityBaseEntity) {
                                   PayOrderManager.getInstance().initVipPayData(rxManager,
                                           (BaseActivity) mContext,
                                           9,
                                           orderPayInfoEntityBaseEntity.getData().getOrder_no(),
                                           orderPayInfoEntityBaseEntity.getData().getOrder_no(),
                                           orderPayInfoEntityBaseEntity.getData().getPrice(),
                                           orderPayInfoEntityBaseEntity.getData().getCallback_url(),
                                           orderPayInfoEntityBaseEntity.getData().getSubject(),
                                           new PayOrderCompleteCallBack() {
                                               // Success and failure both close the loader and call
                                               // javaCallJsPay with no argument, so the page learns
                                               // only that paying has ended, not how.
                                               @Override
                                               public void payComplete(OrderPayCompleteEntity entity) {
                                                   loadingDialog.dismiss();
                                                   webView.loadUrl("javascript:javaCallJsPay()");
                                               }

                                               @Override
                                               public void payError(String message) {
                                                   loadingDialog.dismiss();
                                                   webView.loadUrl("javascript:javaCallJsPay()");

                                               }
                                           }
                                   );
                                   String payChannel = "";
                                   // Pay type 1 maps to "alipay" and 2 to "weixin". Any other
                                   // value leaves the channel empty, which closes the loader and
                                   // shows an error toast instead of paying.
                                   switch (orderPayInfoEntityBaseEntity.getData().getPaytype()) {
                                       case 1:
                                           payChannel = "alipay";
                                           break;
                                       case 2:
                                           payChannel = "weixin";
                                           break;
                                   }
                                   if (!TextUtils.isEmpty(payChannel)) {
                                       PayOrderManager.getInstance().startPay(payChannel);
                                   } else {
                                       loadingDialog.dismiss();
                                       BaseUtils.toastErrorShow(mContext, "无支付方式");
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // A failed lookup closes the loader and shows the error's message.
                                loadingDialog.dismiss();
                                BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                            }
                        })
        );
    }

    /**
     * Js调用Android分享
     */
    @JavascriptInterface
    public void jsCallAndroidShare(String params) {
        if(isVerifySuccess) {
            // JSON share data goes to toShare, which posts its own work to the UI thread; empty
            // params lead to the default share dialog.
            if (!TextUtils.isEmpty(params)) {
                WebShareEntity webShareEntity = BaseUtils.createGson().fromJson(params, WebShareEntity.class);
                toShare(webShareEntity);
            } else {
                // Called on the bridge thread, and the dialog of toShare(null) must be made on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toShare(null);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back walks the page history first and leaves the screen only when there is none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Child views are removed and the WebView is destroyed before the base class teardown
        // runs.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses what the WebView can pause, such as animations and geolocation, while the
        // activity is hidden.
        webView.onPause();
    }

    @Override
    public void onResume() {
        // The inherited isUpPageTitle flag is cleared before super.onResume() runs, so the base
        // class sees it false during that call.
        isUpPageTitle=false;
        super.onResume();
        webView.onResume();
    }

    /**
     * No work happens until subscription. The Glide request then runs with full disk caching, and
     * its result arrives through onResourceReady or onLoadFailed, each of which ends the stream
     * with onComplete.
     */
    private Observable<Bitmap> getImgPhoto(Context mContext, String imgUrl) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> emitter) throws Throwable {
                GlideConfig.with(mContext)
                        .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(imgUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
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

    /**
     * Keeps navigation to web schemes, ties each page start to a fresh verification, and stops
     * loading on certificate errors.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // "https:" does not start with "http:", so both prefixes are checked. Returning true
            // cancels any other scheme, such as "tel:", while web addresses return false so the
            // WebView loads them itself.
            if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page has to verify itself again before it may use the JS bridge.
            isVerifySuccess = false;
            // Redirects and other loads that fire onPageStarted also bump the counter and clear
            // the flag, so the page has to check again after each one.
            pageNumber++;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }

    }
}
