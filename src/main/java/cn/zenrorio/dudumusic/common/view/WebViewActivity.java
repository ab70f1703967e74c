/*
 * Shows a web page inside the app. The address and share settings come either from extras set by
 * the app or from the query of an incoming link. refreshData reads those values, fills the header
 * and configures the WebView, which loads the address with device and app parameters added. After
 * each load, page scripts report a share title, text, image and link through a bridge object, and
 * doShareAction prefers those over the intent values. Upload requests from the page open a
 * pick-or-capture dialog, whose result returns through onActivityResult to the stored callback.
 */
package cn.zenrorio.dudumusic.common.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.utils.CallbackPermissionUtils;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PageJumpManager;
import cn.zenrorio.dudumusic.common.utils.ImageUtil;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBannerEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePagePalaceEntity;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.ShareUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;

import com.mob.moblink.Scene;

import java.io.File;

public class WebViewActivity extends BaseActivity{

    private WebView webView;
    private View btnBack;
    private View btnShare;
    private View btnClose;
    private View blockHead;
    private TextView tvTitle;

    /**
     * Intent used to launch the picker or camera; it is kept so onActivityResult can resolve the
     * chosen file's path from it.
     */
    private Intent mSourceIntent;
    private String loadUrl;
    /** True when the address came from a link (the intent's data), which may name any host. */
    private boolean isOutsideLink;

    /**
     * Banner or palace entity from the extras. When present, they take priority over the plain
     * title, id and share type in the header and share helpers.
     */
    private HomePageBannerEntity bannerEntity;
    private HomePagePalaceEntity palanceEntity;

    private String title;
    private String shareType;
    private String shareUrl;
    private boolean needShare = false;
    private String id;
    private String shareImage = "";
    /**
     * Filled by the page through the script bridge after each load; when non-empty, they override
     * the fallback share title, text, image and link.
     */
    private String titleValue = "";
    private String contentValue = "";
    private String imageValue = "";
    private String linkValue = "";

    /**
     * Request codes for the picker and the camera; REQUEST_CODE_PICK_IMAGE is also passed as the
     * permission request code in showOptions.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Pending upload callback from the chrome client in its single-Uri form; the Uri[] field below
     * is the Android 5.0+ form. Whichever one is set gets the result or null.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsg5Plus;

    @Override
    public void initView() {
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.common_webview);
        btnBack = findViewById(R.id.common_webview_back);
        btnShare = findViewById(R.id.common_webview_share);
        btnClose = findViewById(R.id.common_webview_close);
        blockHead = findViewById(R.id.common_webview_top_layout);
        tvTitle = (TextView) findViewById(R.id.common_webview_title);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers with the application's activity list, which doFinishAction later uses to close
        // this screen.
        DNApplication.getInstance().addActivity(this);
        refreshData();
    }

    /**
     * Without intent data, values come from extras set by the app, including the banner and palace
     * entities. With data, they come from the link's query parameters, and the entities are not
     * read.
     */
    private void getIntentData(){
        if (getIntent().getData() == null) {
            loadUrl = getIntent().getStringExtra("url");
            bannerEntity = (HomePageBannerEntity) getIntent().getSerializableExtra("webViewBannerInfo");
            palanceEntity = (HomePagePalaceEntity) getIntent().getSerializableExtra("webViewPalanceInfo");
            title = getIntent().getStringExtra("title");
            shareType = getIntent().getStringExtra("shareType");
            needShare = getIntent().getBooleanExtra("needShare", false);
            shareImage = getIntent().getStringExtra("shareImage");
            id = getIntent().getStringExtra("id");
        } else {
            isOutsideLink = true;
            loadUrl = getIntent().getData().getQueryParameter("url");
            title = getIntent().getData().getQueryParameter("title");
            shareType = getIntent().getData().getQueryParameter("shareType");
            needShare = getIntent().getData().getBooleanQueryParameter("needShare", false);
            shareImage = getIntent().getData().getQueryParameter("shareImage");
            id = getIntent().getData().getQueryParameter("id");
        }
    }

    /**
     * Order matters: the fields must be read before the header uses them, and initWebView builds
     * the address from loadUrl.
     */
    private void refreshData(){
        getIntentData();
        initHeadView();
        initWebView();
    }

    /**
     * New scene data reruns refreshData, so the header and page are built again.
     */
    @Override
    public void onReturnSceneData(Scene scene) {
        super.onReturnSceneData(scene);
        refreshData();
    }

    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(onClickListener);
        btnShare.setOnClickListener(onClickListener);
        btnClose.setOnClickListener(onClickListener);
    }

    /**
     * The header source is chosen by priority: banner, then palace, then a non-empty title; if
     * none applies, the header keeps its layout visibility. needShare is checked last so it can
     * show the share button even after a branch hid it. Example: a title with needShare true gives
     * a visible header with the share button shown.
     */
    private void initHeadView(){
        if (bannerEntity != null) {
            blockHead.setVisibility(View.VISIBLE);
            tvTitle.setText(bannerEntity.getName());
        } else if (palanceEntity != null) {
            blockHead.setVisibility(View.VISIBLE);
            tvTitle.setText(palanceEntity.getName());
            btnShare.setVisibility(palanceEntity.getWebType().equals("info") ? View.VISIBLE : View.GONE);
        } else if (!StringUtil.isEmpty(title)) {
            blockHead.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            btnShare.setVisibility(View.GONE);
        }
        if (needShare){
            btnShare.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == btnBack){
                doBackAction();
            }else if (view == btnShare){
                // The button's visibility works as the share switch; a hidden button does nothing
                // even if a click reaches it.
                if (btnShare.getVisibility() == View.VISIBLE){
                    doShareAction();
                }
            }else if (view == btnClose){
                doFinishAction();
            }
        }
    };

    /**
     * Steps back through page history first and leaves the screen only when there is no history.
     */
    private void doBackAction(){
        if(webView.canGoBack()){
            webView.goBack();
        }else {
            doFinishAction();
        }
    }

    @Override
    public void doFinishAction() {
        DNApplication.getInstance().finishActivity();
    }

    @Override
    public void processNetData(String type, String resultData) {

    }

    /**
     * Pages whose address contains welfare share the original loadUrl; all others share the page
     * currently shown. Both helpers store their result in the shareUrl field read below.
     */
    private void doShareAction(){
        if(loadUrl.contains("welfare")){
            getWelfareShareUrl();
        }else{
            getBannerShareUrl();
        }

        // Page-provided values win, and each one falls back when empty. In the fallback link every
        // usertoken becomes shareuser, so ...?usertoken=abc turns into ...?shareuser=abc.
        String shareUrl = BaseUtil.getShareUrl(this, this.shareUrl, getId(), getShareType(), SPUtils.getUserInfo(this)[0]);
        ShareUtil.getInstance().showShareCommon(this, StringUtil.isEmpty(titleValue) ? getShareTitle() : titleValue,
                StringUtil.isEmpty(linkValue) ? shareUrl.replaceAll("usertoken", "shareuser") : linkValue,
                StringUtil.isEmpty(contentValue) ? getShareTitle() : contentValue,
                StringUtil.isEmpty(linkValue) ? shareUrl.replaceAll("usertoken", "shareuser") : linkValue,
                StringUtil.isEmpty(imageValue) ? getShareImage() : imageValue , getOneKeyShareType());
    }

    private String getShareType(){
        if(bannerEntity != null){
            return "banner";
        }else if (palanceEntity != null){
            return "ad";
        }else{
            return shareType;
        }
    }

    /**
     * Differs from getShareType in two ways. A palace entity gives palance instead of ad, and a
     * plain shareType passes through only when it is launcher. Anything else gives an empty
     * string.
     */
    private String getOneKeyShareType(){
        if(bannerEntity != null){
            return "banner";
        }else if (palanceEntity != null){
            return "palance";
        }else if ("launcher".equals(shareType)){
            return "launcher";
        }
        return "";
    }

    /**
     * A missing plain id becomes an empty string.
     */
    private String getId(){
        if(bannerEntity != null){
            return bannerEntity.get_id();
        }else if (palanceEntity != null){
            return palanceEntity.get_id();
        }else{
            return id == null ? "" : id;
        }
    }

    private String getShareTitle(){
        if(bannerEntity != null){
            return bannerEntity.getName();
        }else if (palanceEntity != null){
            return palanceEntity.getName();
        }else{
            // Falls back to the loaded page's own title when no title was passed.
            return StringUtil.isEmpty(title) ? webView.getTitle() : title;
        }
    }

    private String getShareImage(){
        if (bannerEntity != null) {
            return bannerEntity.getImagePath();
        } else if (palanceEntity != null) {
            // Uses the first image of the palace list, or an empty string when the list is null or
            // empty.
            return palanceEntity.getImage() != null && palanceEntity.getImage().size() > 0 ? palanceEntity.getImage().get(0) : "";
        } else {
            return shareImage;
        }
    }

    private void initWebView(){
        // With no address, nothing is configured or loaded, and fixDirPath is skipped too.
        if (StringUtil.isEmpty(loadUrl)){
            return;
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Replaces the whole default user-agent with a fixed string, so pages see only that
        // string.
        webView.getSettings().setUserAgentString("tingomusic");
        MyLogUtil.e("webview_debug", "UserAgentString:" + webView.getSettings().getUserAgentString());
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setSavePassword(true);
        webView.getSettings().setSaveFormData(true);

        // Scripts must be on for the bridge calls in onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        //设置js可接触屋的类
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");

        webView.getSettings().setGeolocationEnabled(true);
        // This is the same directory that clearCache empties on destroy.
        webView.getSettings().setGeolocationDatabasePath("/data/data/cn.zenrorio.dudumusic/databases/");

        webView.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode exists from API 21; it lets https pages load http resources.
        if(Build.VERSION.SDK_INT > 20){//android 5.0+
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebChromeClient(new ReWebChomeClient(openFileChooserCallBack));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The http prefix also covers https, and such links load in this same view. Any
                // other scheme goes to the app's page jump handler along with the current title.
                // Returning true means the WebView never navigates on its own.
                if (!StringUtil.isEmpty(url) && view != null && url.startsWith("http")) {
                    view.loadUrl(url);
                } else {
                    PageJumpManager.getInstance().jump(WebViewActivity.this, url, title, "", "", "");
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each script reads the innerText of one element by id and hands it to the bridge.
                // If the element is missing, getElementById returns null and the script throws, so
                // that share field keeps its previous value.
                view.loadUrl("javascript:window.java_obj.getTitleValue(document.getElementById('tingoShareTitle').innerText);");
                view.loadUrl("javascript:window.java_obj.getContentValue(document.getElementById('tingoShareContent').innerText);");
                view.loadUrl("javascript:window.java_obj.getImageValue(document.getElementById('tingoShareImage').innerText);");
                view.loadUrl("javascript:window.java_obj.getLinkValue(document.getElementById('tingoShareLink').innerText);");
                // Loading can finish after the activity has started closing; the header is left
                // alone in that case.
                if(isFinishing()){
                    return;
                }
                // With history, the close button appears and the header shows the page's own
                // title. Back at the first page, the header is rebuilt from the intent values.
                // Palace pages of type list show share only while deeper in history.
                if(webView != null && webView.canGoBack()){
                    btnClose.setVisibility(View.VISIBLE);
                    if (palanceEntity != null && "list".equals(palanceEntity.getWebType())) {
                        btnShare.setVisibility(View.VISIBLE);
                    }
                    tvTitle.setText(view.getTitle());
                }else{
                    btnClose.setVisibility(View.GONE);
                    if (palanceEntity != null && "list".equals(palanceEntity.getWebType())) {
                        btnShare.setVisibility(View.GONE);
                    }
                    initHeadView();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling keeps any page whose certificate check fails from loading.
                handler.cancel();
            }
        });

        if(!StringUtil.isEmpty(loadUrl)){
            webView.loadUrl(getLoadUrl());
        }
        fixDirPath();
    }

    /**
     * Page scripts invoke these methods off the UI thread; they only store strings that
     * doShareAction reads later.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getTitleValue(String title){
            titleValue = title;
        }
        @JavascriptInterface
        public void getContentValue(String content){
            contentValue = content;
        }
        @JavascriptInterface
        public void getImageValue(String image){
            imageValue = image;
        }
        @JavascriptInterface
        public void getLinkValue(String link){
            linkValue = link;
        }
    }

    /**
     * Stores whichever callback form the chrome client delivers and opens the options dialog. The
     * answer goes back through onActivityResult or ReOnCancelListener.
     */
    private ReWebChomeClient.OpenFileChooserCallBack openFileChooserCallBack = new ReWebChomeClient.OpenFileChooserCallBack(){
        @Override
        public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMsg = uploadMsg;
            showOptions();
        }

        @Override
        public void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsg) {
            mUploadMsg5Plus = uploadMsg;
            showOptions();
        }
    };

    /**
     * A cancelled dialog and a refused permission both answer the pending callback with null, so
     * the page's file request is completed either way.
     */
    public void showOptions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.setTitle(R.string.webview_image_window_title);
        alertDialog.setItems(R.array.webview_image_window_item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!CallbackPermissionUtils.getInstance().requestNeedPermission(mContext, PermissionGroupConstants.PERMS_READ_AND_WRITE, REQUEST_CODE_PICK_IMAGE)) {
                    new ReOnCancelListener().onCancel(dialog);
                    return;
                }
                // Item 0 picks an existing image; any other item takes a new photo.
                if (which == 0) {
                    mSourceIntent = ImageUtil.choosePicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                } else {
                    mSourceIntent = ImageUtil.takeBigPicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Creates the directory from ImageUtil, with its parents, when it does not exist yet.
     */
    private void fixDirPath() {
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Answers each pending callback with null and clears it, so a later chooser request starts
     * fresh.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMsg5Plus != null) {
                mUploadMsg5Plus.onReceiveValue(null);
                mUploadMsg5Plus = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When no path can be resolved from the launch intent and the result, both callbacks are
        // answered with null.
        if (StringUtil.isEmpty(ImageUtil.retrievePath(this, mSourceIntent, data))) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
            }
            if (mUploadMsg5Plus != null) {
                mUploadMsg5Plus.onReceiveValue(null);
            }
        } else {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                case REQUEST_CODE_IMAGE_CAPTURE:
                    try {
                        String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                        // Only an existing file is delivered, as a file Uri; the 5.0+ callback
                        // receives it as a one-element array.
                        if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                            Uri uri = Uri.fromFile(new File(sourcePath));
                            if (mUploadMsg != null) {
                                mUploadMsg.onReceiveValue(uri);
                            }
                            if (mUploadMsg5Plus != null) {
                                mUploadMsg5Plus.onReceiveValue(new Uri[]{uri});
                            }
                        } else {
                            MyLogUtil.e("WebViewActivity", "sourcePath empty or not exists.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        clearCache();
    }

    private String getLoadUrl(){
        // A link's address gets no login token or phone number.
        return loadUrl + (loadUrl.indexOf("?") < 0 ? "?" : "&") +
                "usertoken=" + (isOutsideLink ? "" : SPUtils.getUserInfo(this)[0]) + "&systemversion=" + BaseUtil.getSystemVersion() +
                "&appversion=" +  BaseUtil.getVersion() +
                "&model=" + BaseUtil.getModel() + "&phonenumber=" + (isOutsideLink ? "" : SPUtils.getUserInfo(this)[8]);
    }

    /**
     * Builds from the page currently shown and stores the result in shareUrl for doShareAction.
     * Unlike getLoadUrl, it always adds the token and never the phone number.
     */
    private String getBannerShareUrl(){
        shareUrl = webView.getUrl() + (webView.getUrl().indexOf("?") < 0 ? "?" : "&") +
                "usertoken=" + SPUtils.getUserInfo(this)[0] + "&systemversion=" + BaseUtil.getSystemVersion() +
                "&appversion=" + BaseUtil.getVersion() +
                "&model=" + BaseUtil.getModel();
        return shareUrl;
    }

    /**
     * Works like getBannerShareUrl but starts from the original loadUrl instead of the current
     * page.
     */
    private String getWelfareShareUrl(){
        shareUrl = loadUrl + (loadUrl.indexOf("?") < 0 ? "?" : "&") +
                "usertoken=" + SPUtils.getUserInfo(this)[0] + "&systemversion=" + BaseUtil.getSystemVersion() +
                "&appversion=" +  BaseUtil.getVersion() +
                "&model=" + BaseUtil.getModel();
        return shareUrl;
    }

    /**
     * Deletes the files whose names start with webview in the databases directory, then the
     * directory itself. File.delete removes a directory only once it is empty. Finally it deletes
     * the two named databases.
     */
    public void clearCache() {
        File file = new File("/data/data/cn.zenrorio.dudumusic/databases/");
        if (file != null && file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files)
                if (f.getName().startsWith("webview"))
                    f.delete();
            file.delete();
        }
        getApplication().deleteDatabase("webview.db");
        getApplication().deleteDatabase("webviewCache.db");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the screen on its first press. It does not step back
        // through page history as the header back button does.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            doFinishAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token goes only to a page on the host that the app itself opened.
        if (isOutsideLink || loadUrl == null || webView.getUrl() == null
                || !TextUtils.equals(Uri.parse(loadUrl).getHost(), Uri.parse(webView.getUrl()).getHost())) {
            return;
        }
        // Passes the stored token to the page's loginSuccess function and ignores the script's
        // return value. This is reached only after a page has loaded, since getUrl is null before
        // that.
        webView.evaluateJavascript("javascript:loginSuccess('" + SPUtils.getUserInfo(this)[0] + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }
}
