/*
 * Shows a web page under a titled toolbar and links the page to native login, share, close,
 * navigation and payment features. A caller builds the launch Bundle with getWebViewBundle.
 * findViewById reads that Bundle, sets up the WebView and registers this activity as the
 * JavaScript object "android"; processLogic then adds query parameters to the URL and loads it.
 * Each page start clears isVerifySuccess and increments pageNumber, and the bridge methods do
 * nothing until the page calls jsCallAndroidCheck and the server answers 1 for that same page.
 * Native code replies to the page by loading javascript: URLs such as javaCallJsCheck,
 * javaCallJsLoginOk, javaCallJsShare and javaCallJsPay.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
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
import cn.zenrorio.dudumusic.aaNew.entity.WebShareEntity;
import cn.zenrorio.dudumusic.aaNew.entity.webEntity.PayEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShareUrlDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomWebView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.PayOrderManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.WeakDataHolder;
import cn.zenrorio.dudumusic.activity.mine.MineManagerActivity;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;

import com.bumptech.glide.load.engine.i;
import com.bumptech.glide.request.a.n;
import com.bumptech.glide.request.b.f;

import rx.c.c;
import rx.e_2;
import rx.g_2;

/**
 * 功能：带标题的WebView
 */
public class WebTitleActivity extends BaseNewActivity {

    //webView

    protected CustomWebView webView;


    /**
     * Created by toShare and shown from there. The web-link branch resets it to null before
     * building a new one, so each share there builds a fresh dialog.
     */
    private ShareUrlDialog shareUrlDialog;
    /**
     * Image to share. It starts from the launch Bundle and is replaced by any non-empty share_img
     * that toShare receives; in the imageData case it holds the image data itself.
     */
    private String shareImgPath;
    //标题显示名字
    protected String name;
    //页面路由地址
    protected String relativePath;
    /**
     * Defaults to true, but when the launch Bundle exists it is overwritten by getBoolean, which
     * returns false if the key is absent.
     */
    protected boolean isAddShare = true;//是否加分享
    private AppCompatImageView toolbarShareIv;
    /**
     * Title passed to share dialogs: the name from the Bundle, or else the page's own title,
     * replaced by any non-empty share_title.
     */
    private String webTitle = "";
    //是否校验签名成功
    private volatile boolean isVerifySuccess;
    /** Counts the pages started, so that a check's reply verifies only the page that asked. */
    private volatile int pageNumber;
    /**
     * Both are filled from the page URL's query only when getWebShareInfo runs; until then they
     * are empty.
     */
    private String id = "";
    private String type = "";
    /**
     * Created in findViewById before the page loads, so jsCallAndroidPay can always show and
     * dismiss it.
     */
    protected LoadingDialog loadingDialog;


    /**
     * Same as the four-argument form with an empty share image and sharing turned on.
     */
    public static Bundle getWebViewBundle(String name, String relativePath) {
        return getWebViewBundle(name, relativePath, "", true);
    }

    /**
     * Same as the four-argument form with sharing turned on.
     */
    public static Bundle getWebViewBundle(String name, String relativePath, String shareImgPath) {
        return getWebViewBundle(name, relativePath, shareImgPath, true);
    }

    /**
     * Same as the four-argument form with an empty share image.
     */
    public static Bundle getWebViewBundle(String name, String relativePath, boolean isAddShare) {
        return getWebViewBundle(name, relativePath, "", isAddShare);
    }

    /**
     * The keys written here must match the ones findViewById reads. A null or empty name lets the
     * page's own title fill the toolbar.
     */
    public static Bundle getWebViewBundle(String name, String relativePath, String shareImgPath, boolean isAddShare
    ) {
        Bundle bundle = new Bundle();
        bundle.putString("BaseWebViewName", name);
        bundle.putString("BaseWebViewUrl", relativePath);
        bundle.putString("shareImgPath", shareImgPath);
        bundle.putBoolean("isAddShare", isAddShare);

        return bundle;
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_base_web_view;
    }

    /**
     * Nothing to do here; the launch Bundle is read in findViewById.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void findViewById() {
        toolbarShareIv = (AppCompatImageView) findViewById(R.id.toolbar_share_iv);
        // getExtras is null when the activity starts without extras; name and relativePath then
        // stay null, and isAddShare keeps its default of true.
        Bundle bundle = getIntent().getExtras();
        loadingDialog = new LoadingDialog(mContext);
        if (bundle != null) {
            name = bundle.getString("BaseWebViewName");
            relativePath = bundle.getString("BaseWebViewUrl");
            shareImgPath = bundle.getString("shareImgPath");
            isAddShare = bundle.getBoolean("isAddShare");
        }
        if (isAddShare) {
            toolbarShareIv.setVisibility(View.VISIBLE);
        } else {
            toolbarShareIv.setVisibility(View.GONE);
        }


        webView = (CustomWebView) findViewById(R.id.base_web_view);
        // A non-empty name fixes the toolbar title, and onReceivedTitle then leaves it alone.
        if (!TextUtils.isEmpty(name) && isAddToolbar()) {
            webTitle = name;
            setToolBarTitle(name);
        }


        //设置WebView的属性
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setUseWideViewPort(true);
        //隐藏缩放按钮
        webView.getSettings().setDisplayZoomControls(false);
        //禁用保存表单信息
        webView.getSettings().setSaveFormData(false);
        //这个不能少，设置支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        // Appends the app version and the device model to the default user agent, in the form
        // "<default>;…/<version>; <model>".
        webView.getSettings().setUserAgentString(webView
                .getSettings().getUserAgentString() + ";Tingo/" + BaseUtil.getVersion()+"; "+BaseUtil
                .getModel());
        //设置此属性，可将WebView适配到手机的屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21. Compatibility mode lets a secure page load
        // some insecure sub-resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // MyWebViewClient controls which URLs load, resets verification on every page start and
        // cancels loads with certificate errors.
        webView.setWebViewClient(new MyWebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The page gets the location only when the user allows it.
                new AlertDialog.Builder(mContext).setMessage(origin + " 请求获取您的位置")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The third argument is retain=false, so the choice is not
                                // remembered and the prompt appears again next time.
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
            public void onReceivedTitle(WebView webView, String title) {
                // The page title is used only when the launch Bundle gave no name.
                if (TextUtils.isEmpty(name) && isAddToolbar()) {
                    webTitle = title;
                    setToolBarTitle(title);
                }
            }
        });


        // JavaScript is enabled only after both clients are set. setMyWebView then registers the
        // bridge; a subclass can override it to register more objects.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.setEnabled(true);
        setMyWebView();
    }

    /**
     * 点击返回上一页面而不是退出浏览器
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    protected void setMyWebView() {
        // Pages see every @JavascriptInterface method of this activity as window.android; each of
        // them except jsCallAndroidCheck first checks isVerifySuccess.
        webView.addJavascriptInterface(this, "android");
    }

    @Override
    protected void setListener() {
        findViewById(R.id.toolbar_close_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbarShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A verified page is asked for its share data through javaCallJsShare, and it can
                // answer with jsCallAndroidShare. Otherwise the share data is fetched from the
                // server by getWebShareInfo.
                if (isVerifySuccess) {
                    webView.loadUrl("javascript:javaCallJsShare()");
                } else {
                    getWebShareInfo();
                }


            }
        });
        // When the app posts the "loginOk" event, for example after jsCallAndroidLogin sent the
        // user to the login page, a verified page gets the current token.
        rxManager.on("loginOk", new c<Object>() {
            @Override
            public void call(Object o) {
                if (isVerifySuccess) {
                    webView.loadUrl("javascript:javaCallJsLoginOk('" + UserInfoUtils.getUserToken(mContext) + "')");
                }
            }
        });


    }

    @Override
    protected void processLogic() {

        if (!TextUtils.isEmpty(relativePath)) {
            if (relativePath.contains("?")) {
                relativePath = relativePath + "&appversion=" + BaseUtil.getVersion();
            } else {
                relativePath = relativePath + "?appversion=" + BaseUtil.getVersion();
            }
            webView.loadUrl(relativePath + "&usertoken=" + UserInfoUtils.getUserToken(mContext)+"&systemversion="+BaseUtil.getModel()+"&model=android");

        }
    }


    private class MyWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //只在WebView中加载http和https链接
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every new page starts unverified. Incrementing pageNumber also makes a check reply
            // that is still pending for the previous page unable to verify this one.
            isVerifySuccess = false;
            pageNumber++;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不加载
            handler.cancel();

        }
    }

    /**
     * Builds a share icon with the same click behaviour as the toolbar share icon: ask a verified
     * page, or else fetch share info from the server.
     */
    private AppCompatImageView getShareImg() {
        AppCompatImageView iv = new AppCompatImageView(mContext);
        iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.share_icon));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVerifySuccess) {
                    webView.loadUrl("javascript:javaCallJsShare()");
                } else {
                    getWebShareInfo();

                }


            }


        });
        return iv;
    }

    /* ============================================= 生命周期方法 =============================================*/

    @Override
    public void onResume() {
        isUpPageTitle = false;
        super.onResume();
        // Forwards the activity lifecycle so the WebView pauses and resumes its work along with
        // the screen.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down before super.onDestroy runs.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }


    /**
     * Emits exactly one value and then completes: the bitmap loaded from imgUrl, or null if
     * loading fails. Subscribers therefore always get a callback, and the bitmap may be null.
     */
    private g_2<Bitmap> getImgPhoto(final Context mContext, final String imgUrl) {
        return g_2.create(new c<e_2<Bitmap>>() {
            @Override
            public void call(e_2<Bitmap> subscriber) {
                GlideConfig.with(mContext)
                        .asBitmap()
                        .diskCacheStrategy(i.a)
                        .load(imgUrl)
                        .into(new n<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable f<? super Bitmap>
                                    transition) {
                                subscriber.onNext(resource);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // Emitting null instead of an error still lets toShare open its
                                // dialog, with a null bitmap.
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }


                        });


            }
        }, e_2.a_2.DROP);
    }


    /**
     * js调用android 登录
     * 跳转登陆页面
     */
    @JavascriptInterface
    public void jsCallAndroidLogin() {
        // An unverified page gets no reply at all.
        if (!isVerifySuccess) {
            return;
        }
        // A user who is not logged in goes to the login page, and the token arrives later through
        // the "loginOk" listener. A logged-in user's token is sent at once, on the UI thread,
        // because bridge calls do not arrive on it.
        if (!SPUtils.isLogin(mContext)) {
            JumpPageManager.jumpToLogin(mContext);
        } else {
            //回调
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:javaCallJsLoginOk('" + UserInfoUtils.getUserToken(mContext) + "')");

                }
            });
        }

    }

    /**
     * 功能：web端调声明分享组件
     *
     * @param share_json
     */
    @JavascriptInterface
    public void jsCallAndroidShare(String share_json) {
        // Calls from an unverified page are ignored.
        if (!isVerifySuccess) {
            return;
        }
        if (!TextUtils.isEmpty(share_json)) {
            // A non-empty JSON string is parsed into WebShareEntity. toShare posts its own UI
            // work, so no runOnUiThread is needed here.
            WebShareEntity webShareEntity = BaseUtils.createGson().fromJson(share_json, WebShareEntity.class);
            toShare(webShareEntity);
        } else {
            // An empty JSON string shares with default data: a link dialog for logged-in users, or
            // the login page for everyone else.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toShare(null);
                }
            });
        }


    }


    /**
     * With an entity, it first applies any non-empty share_img and share_title, then branches on
     * shareType. With null, a logged-in user gets a link dialog for relativePath with the page
     * title, or a fixed fallback title, and the app icon; anyone else is sent to login. The null
     * path runs on the caller's thread, not through runOnUiThread.
     */
    private void toShare(WebShareEntity shareInfoEntity) {
        if (shareInfoEntity != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(shareInfoEntity.getShare_img())) {
                        shareImgPath = shareInfoEntity.getShare_img();
                    }
                    if (!TextUtils.isEmpty(shareInfoEntity.getShare_title())) {
                        webTitle = shareInfoEntity.getShare_title();
                    }


                    // A switch on a null String throws, so a blank type is replaced with " ". It
                    // matches no case and falls to the web-link branch.
                    if (TextUtils.isEmpty(shareInfoEntity.getShareType())) {
                        shareInfoEntity.setShareType(" ");
                    }

                    switch (shareInfoEntity.getShareType()) {
                        case "imageData":
                            //图片的Base 64
                            WeakDataHolder.getInstance().saveData("shareImgPath", shareImgPath);
                            startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity
                                    .getShareImgPreviewBundle("", "web", "", "base64"));
                            break;
                        case "imageLink":
                            //图片链接
                            startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity
                                    .getShareImgPreviewBundle(shareImgPath, "web", "", "imgLink"));
                            break;
                        case "template":
                            //模板
                            startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity
                                    .getShareImgPreviewBundle(shareInfoEntity.getShare_url(), "web", "", "template"));
                            break;
                        // "webLink" falls through to default; both build the link dialog.
                        case "webLink":
                            //网页链接
                        default:
                            shareUrlDialog = null;
                            // With an image path, the image is loaded first and the dialog is
                            // built from the result, which may be null. Without one, the app icon
                            // is used.
                            if (!TextUtils.isEmpty(shareImgPath)) {
                                if (shareUrlDialog == null) {
                                    getImgPhoto(mContext, shareImgPath).compose(RxSchedulers.<Bitmap>io_main())
                                            .subscribe(new c<Bitmap>() {
                                                @Override
                                                public void call(Bitmap bitmap) {
                                                    shareUrlDialog = new ShareUrlDialog(mContext, TextUtils
                                                            .isEmpty(shareInfoEntity.getShare_url()) ? relativePath :
                                                            shareInfoEntity.getShare_url(), TextUtils.isEmpty
                                                            (webTitle) ? "" : webTitle, TextUtils.isEmpty
                                                            (shareInfoEntity.getShare_conent()) ? "" :
                                                            shareInfoEntity.getShare_conent(), bitmap, "-1", "web", ""

                                                            , TextUtils.isEmpty(shareInfoEntity.getShare_url()) ?
                                                            relativePath : shareInfoEntity.getShare_url());
                                                    shareUrlDialog.show();
                                                }
                                            }, new c<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                }
                                            });


                                } else {
                                    shareUrlDialog.show();
                                }
                            } else {
                                if (shareUrlDialog == null) {
                                    shareUrlDialog = new ShareUrlDialog(mContext, TextUtils.isEmpty
                                            (shareInfoEntity.getShare_url()) ? relativePath : shareInfoEntity
                                            .getShare_url(), TextUtils.isEmpty(webTitle) ? "" : webTitle, TextUtils
                                            .isEmpty(shareInfoEntity.getShare_conent()) ? "" : shareInfoEntity
                                            .getShare_conent(), BitmapFactory.decodeResource(mContext.getResources(),
                                            R.drawable.app_icon), "-1", "web", "", TextUtils.isEmpty
                                            (shareInfoEntity.getShare_url()) ? relativePath : shareInfoEntity
                                            .getShare_url());
                                }

                                shareUrlDialog.show();
                            }


                            break;
                    }


                }
            });

        } else {
            if (SPUtils.isLogin(mContext)) {
                if (shareUrlDialog == null) {
                    shareUrlDialog = new ShareUrlDialog(mContext, relativePath, TextUtils.isEmpty(webTitle) ? "听果音乐" :
                            webTitle, "", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_icon), "-1", "web"
                            , "", relativePath);
                }
                shareUrlDialog.show();
            } else {
                JumpPageManager.jumpToLogin(mContext);
            }
        }
    }

    /**
     * js调用android 关闭
     */
    @JavascriptInterface
    public void jsCallAndroidClose() {
        // A verified page can close this screen; finish runs on the UI thread.
        if (!isVerifySuccess) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });

    }

    /**
     * 功能：web端调用android,验证签名
     *
     * @param str
     */

    @JavascriptInterface
    public void jsCallAndroidCheck(final String str) {
        // Records which page asked. If another page starts before the reply arrives, pageNumber
        // has moved on, so even a result of 1 leaves isVerifySuccess false. Example: a check from
        // page 3 is answered after page 4 has started, and the page still receives
        // javaCallJsCheck(1).
        final int checkedPage = pageNumber;
        // This is the only bridge method that skips the isVerifySuccess gate, since it is how a
        // page becomes verified.
        WebCallCheckEntity webCallCheckEntity = BaseUtils.createGson().fromJson(str, WebCallCheckEntity.class);
        rxManager.add(HttpRetrofit.getPrefixServer().postWebCheck(webCallCheckEntity).compose(RxSchedulers
                .<BaseEntity>io_main()).
                subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        if (baseEntity.getResult() == 1 && checkedPage == pageNumber) {
                            isVerifySuccess = true;
                        } else {
                            isVerifySuccess = false;
                        }
                        // The page always gets the raw result code, whatever it is.
                        webView.loadUrl("javascript:javaCallJsCheck(" + baseEntity.getResult() + ")");


                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request counts as unverified and is reported to the page as 0.
                        isVerifySuccess = false;
                        webView.loadUrl("javascript:javaCallJsCheck(" + 0 + ")");
                    }
                }));
    }


    /**
     * 功能：web调用android
     *
     * @param string 跳转参数
     */
    @JavascriptInterface
    public void jsCallAndroidJumpActivity(String string) {
        if (!isVerifySuccess) {
            return;
        }
        WebJumpEntity webJumpEntity = BaseUtils.createGson().fromJson(string, WebJumpEntity.class);
        // Dispatches on jumpType and uses jumpId as the target. Unknown types fall to default and
        // do nothing.
        switch (webJumpEntity.getJumpType()) {
            case "artistHomepage":
                //进入艺人主页
                JumpPageManager.jumpToArtistHomePage(mContext, webJumpEntity.getJumpId());
                break;
            case "shopHomepage":
                //进入店铺主页
                JumpPageManager.jumpToShopHomePage(mContext, webJumpEntity.getJumpId());
                break;
            // The seat and calendar variants open the shop page with tab index 0 or 1; plain
            // "shopHomepage" uses the two-argument call.
            case "shopHomepageSeat":
                //进入店铺主页
                JumpPageManager.jumpToShopHomePage(mContext, webJumpEntity.getJumpId(), 0);
                break;
            case "shopHomepageCalendar":
                //进入店铺档期主页
                JumpPageManager.jumpToShopHomePage(mContext, webJumpEntity.getJumpId(), 1);
                break;
            case "show":
                //进入演出详情
                JumpPageManager.jumpToNormalShow(mContext, webJumpEntity.getJumpId(), "OTHER");
                break;
            case "activityHomepage":
                //进入活动页面
                JumpPageManager.jumpActivityPage(mContext, webJumpEntity.getJumpId());
                break;
            case "webUrl":
                JumpPageManager.jumpUrlPage(mContext, webJumpEntity.getJumpId());
                break;
            case "myDiscount":
                //跳转至我的优惠
                if (SPUtils.isLogin(mContext)) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 2);
                    intent.setClass(mContext, MineManagerActivity.class);
                    mContext.startActivity(intent);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            default:
                break;


        }

    }


    /**
     * 功能：web端调用android,进行支付
     *
     * @param jsonStr　json值
     */
    @JavascriptInterface
    public void jsCallAndroidPay(final String jsonStr) {
        if (!isVerifySuccess) {
            return;
        }
        final PayEntity payEntity = BaseUtils.createGson().fromJson(jsonStr, PayEntity.class);
        // The loading dialog is shown on the UI thread before the order request starts, and every
        // outcome below dismisses it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!loadingDialog.isShowing())
                    loadingDialog.show();
            }
        });


        // Fetches the order by the page's order_no, the user token and goods_type. The server's
        // order_no fills both ID arguments, together with its price, callback URL and subject; 9
        // is passed unchanged.
        rxManager.add(HttpRetrofit.getPrefixServer().getVipOrderInfo(payEntity.getOrder_no(), UserInfoUtils
                .getUserToken(mContext), payEntity.getGoods_type()).compose(RxSchedulers.<BaseEntity<VipPayInfoEntity>>io_main())
                .subscribe(new c<BaseEntity<VipPayInfoEntity>>() {
                    @Override
                    public void call(BaseEntity<VipPayInfoEntity> vipPayInfoEntityBaseEntity) {
                        PayOrderManager.getInstance().initVipPayData(rxManager, (BaseNewActivity) mContext, 9,
                                vipPayInfoEntityBaseEntity.getData().getOrder_no(),
                                vipPayInfoEntityBaseEntity.getData().getOrder_no(), vipPayInfoEntityBaseEntity.getData()
                                        .getPrice(), vipPayInfoEntityBaseEntity.getData().getCallback_url(),
                                vipPayInfoEntityBaseEntity.getData().getSubject(), new PayOrderCompleteCallBack() {
                                    // Success and failure both call javaCallJsPay() with no
                                    // arguments, so the page learns only that payment has ended.
                                    @Override
                                    public void payComplete(OrderPayCompleteEntity orderPayCompleteEntity) {
                                        loadingDialog.dismiss();
                                        webView.loadUrl("javascript:javaCallJsPay()");
                                    }

                                    @Override
                                    public void payError(String msg) {
                                        loadingDialog.dismiss();
                                        webView.loadUrl("javascript:javaCallJsPay()");

                                    }
                                });

                        String payType = "";
                        // A paytype of 1 maps to "alipay" and 2 to "weixin". Any other value
                        // leaves payType empty, so no payment starts and a "no payment method"
                        // toast appears.
                        switch (vipPayInfoEntityBaseEntity.getData().getPaytype()) {
                            //支付宝
                            case 1:
                                payType = "alipay";
                                break;
                            //微信
                            case 2:
                                payType = "weixin";
                                break;
                            default:


                                break;
                        }

                        if (!TextUtils.isEmpty(payType)) {
                            // startPay runs only after initVipPayData has stored this order in
                            // PayOrderManager.
                            PayOrderManager.getInstance().startPay(payType);

                        } else {
                            loadingDialog.dismiss();
                            BaseUtils.toastErrorShow(mContext, "无支付方式");
                        }


                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // If the order request fails, the loading dialog is dismissed and the
                        // error message is shown as a toast.
                        loadingDialog.dismiss();
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());

                    }
                }));

    }

    /**
     * Reads "type" and "id" from relativePath's query; an absent parameter gives null. A server
     * result of 1 shares the returned data. Any other result, or a failed request, falls back to
     * toShare(null).
     */
    private void getWebShareInfo() {
        type = Uri.parse(relativePath).getQueryParameter("type");
        id = Uri.parse(relativePath).getQueryParameter("id");
        rxManager.add(HttpRetrofit.getPrefixServer().getWebShareInfo(type, id).compose(RxSchedulers.<BaseEntity<WebShareEntity>>io_main())
                .subscribe(new c<BaseEntity<WebShareEntity>>() {
                    @Override
                    public void call(BaseEntity<WebShareEntity> webShareEntityBaseEntity) {
                        if (webShareEntityBaseEntity.getResult() == 1) {
                            toShare(webShareEntityBaseEntity.getData());
                        } else {
                            toShare(null);
                        }

                    }

                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        toShare(null);

                    }
                }));


    }


}
