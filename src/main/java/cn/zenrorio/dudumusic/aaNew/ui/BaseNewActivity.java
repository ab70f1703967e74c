/*
 * Base for activities that build each screen in a fixed order in onCreate. The order is window
 * flags, layout from getLayout, status bar, toolbar and the loading overlay, then the hooks
 * findViewById, initData, setListener and processLogic. Subclasses drive the shared LoadingPager
 * overlay through showLoading, showLoadingError and showLoadingComplete, and a retry tap on its
 * error page reruns processLogic. The RxManager made in onCreate holds subscriptions such as the
 * "loginOk" refresh and is cleared in onDestroy. onResume and onPause report the page to
 * TalkingData and resume or pause Glide requests.
 */
package cn.zenrorio.dudumusic.aaNew.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.rxManager.RxManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.WindowsUtils;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.core.app.ActivityCompat;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Implements SceneRestorable so that MobLink scene data arrives in onReturnSceneData and is folded
 * into this activity's intent.
 */
public abstract class BaseNewActivity extends AppCompatActivity implements SceneRestorable {

    /**
     * Set to this activity in onCreate; helpers that use it, such as startActivity, the toasts and
     * dp conversion, need onCreate to have started.
     */
    protected Context mContext;

    /**
     * Looked up by R.id.loading_view; null when the layout has no such view, and then every
     * loading helper does nothing.
     */
    protected LoadingPager mLoadingPager;
    /**
     * Taken from the pager in initLoadingPage, so it is set only when mLoadingPager is non-null.
     */
    protected LoadingErroView mErrorView;

    /**
     * Static, so one value is shared by every activity in the process.
     */
    public static boolean isLoginFinish = false;
    /**
     * Written by setToolBarTitle; when non-empty, getTCAgentName reports it as the analytics page
     * name instead of the class name.
     */
    protected String titleText;
    // 是否向TalkingDataAgent中发送页面显示时间
    protected boolean isUpPageTitle = true;
    /**
     * Created in onCreate before any hook runs, so subclasses can subscribe from initData onward;
     * cleared in onDestroy.
     */
    protected RxManager rxManager;

    protected BaseNewActivity() {
    }

    /**
     * Runs after the layout, toolbar and loading overlay are in place, so views can be looked up
     * here; this is a no-argument overload, separate from the platform's findViewById(int).
     */
    protected abstract void findViewById();

    /**
     * Runs last in onCreate and again from loadingErrorClick on each retry tap, so it may run more
     * than once per instance.
     */
    protected abstract void processLogic();

    protected abstract void setListener();

    /**
     * Receives the Bundle given to onCreate, which is null on a fresh start.
     */
    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayout();

    /**
     * When false, initActionbar hides R.id.toolbar instead of wiring it as the action bar.
     */
    protected boolean isAddToolbar() {
        return true;
    }

    /**
     * Read once in initActionbar to show or hide R.id.toolbar_back_image.
     */
    protected boolean isShowBacking() {
        return true;
    }

    /**
     * Read before setContentView; true locks the activity to portrait.
     */
    protected boolean forceScreenPortrait() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires window features to be requested before content is added, so this
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (forceScreenPortrait())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        rxManager = new RxManager();
        BaseUtils.reportZhuGeUser();
        // Every step after this finds views by id, so the content view has to be set first.
        setContentView(getLayout());
        setStatusBar();
        initActionbar();
        initLoadingPage();
        // Subclass hooks run in this order: views are found before data is set up, and listeners
        // are attached before processLogic starts loading.
        findViewById();
        initData(savedInstanceState);
        setListener();
        processLogic();
    }

    /**
     * Overridable; the default uses a white status bar color.
     */
    protected void setStatusBar() {
        WindowsUtils.setStatusBar(mContext, true, ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        // A scene with no params leaves the intent untouched, even when it has a path.
        if (scene == null || scene.params == null || scene.params.size() == 0) {
            return;
        }
        Iterator<Map.Entry<String, Object>> entries = scene.params.entrySet().iterator();
        StringBuffer sb = new StringBuffer("http://deeplink.example" + scene.path + "?");
        while (entries.hasNext()) {
            Map.Entry<String, Object> entry = entries.next();
            sb.append(Uri.encode(entry.getKey()));
            sb.append("=");
            // String.valueOf turns a null value into the text "null" rather than throwing.
            sb.append(Uri.encode(String.valueOf(entry.getValue())));
            sb.append("&");
        }
        // Replaces the intent's data, so later calls to getIntent().getData() see this URI;
        // onCreate is not run again.
        getIntent().setData(Uri.parse(sb.toString()));
        MyLogUtil.e("SceneLog", "scene:" + sb.toString() + ";path:" + scene.path);
    }

    /**
     * Each toolbar view is null-checked, so a layout may leave out any of them.
     */
    private void initActionbar() {
        if (isAddToolbar()) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            TextView titleTxt = (TextView) findViewById(R.id.toolbar_title);
            ImageView backImage = (ImageView) findViewById(R.id.toolbar_back_image);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
            if (titleTxt != null) {
                // getTitle() is the activity's title, from its label or a prior setTitle call.
                titleTxt.setText(getTitle());
            }
            if (backImage != null) {
                backImage.setVisibility(isShowBacking() ? View.VISIBLE : View.GONE);
                backImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
            // Turns off the action bar's own title so that only the custom title TextView shows
            // text.
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayShowTitleEnabled(false);
        } else {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null)
                toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Writes to the custom title TextView when the layout has one. Otherwise it sets the Toolbar's
     * own title and installs the Toolbar as the action bar again. titleTxt must not be null,
     * because of the toString call below.
     */
    protected void setToolBarTitle(CharSequence titleTxt) {
        TextView tvTitle = (TextView) findViewById(R.id.toolbar_title);
        if (tvTitle != null) {
            tvTitle.setText(titleTxt);
        } else {
            if (getToolbar() != null) {
                getToolbar().setTitle(titleTxt);
                setSupportActionBar(getToolbar());
            }
        }
        // Changing the title after onResume means onPause reports a different page name than
        // onPageBegin did.
        titleText = titleTxt.toString();
    }

    protected void setToolBarTitleColor(int color) {
        TextView tvTitle = (TextView) findViewById(R.id.toolbar_title);
        if (tvTitle != null) {
            tvTitle.setTextColor(color);
        }
    }

    /**
     * Places the view at the toolbar's end, vertically centered, with a 15dp right margin; the
     * layout must contain R.id.toolbar, or getToolbar() returns null here.
     */
    protected void addToolbarRightView(View view) {
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        layoutParams.rightMargin = BaseUtils.dp2px(mContext, 15);
        getToolbar().addView(view, layoutParams);
    }

    protected void addToolbarRightView(View view, Toolbar.LayoutParams layoutParams) {
        // Overwrites whatever right margin the caller set with 15dp.
        layoutParams.rightMargin = BaseUtils.dp2px(mContext, 15);
        getToolbar().addView(view, layoutParams);
    }

    /**
     * The overlay starts hidden with its error animation stopped; a tap on the error page goes
     * through loadingErrorClick so subclasses can change the retry.
     */
    private void initLoadingPage() {
        mLoadingPager = (LoadingPager) findViewById(R.id.loading_view);
        if (mLoadingPager != null) {
            mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
            mErrorView.stopAnima();
            mLoadingPager.setVisibility(View.GONE);
            mLoadingPager.setLoadingErroClike(new LoadingErroClike() {
                @Override
                public void onClike() {
                    loadingErrorClick();
                }
            });
        }
    }

    protected void loadingErrorClick() {
        processLogic();
    }

    /**
     * Switches the pager to view 2, shows it and starts the loading animation; it stops the error
     * animation in case an error page was showing.
     */
    protected void showLoading() {
        if (mLoadingPager != null) {
            mLoadingPager.showSafePagerView(2);
            mLoadingPager.setVisibility(View.VISIBLE);
            mLoadingPager.startLoading();
            mErrorView.stopAnima();
        }
    }

    /**
     * Same as showLoading but with view 3, starting the error animation and stopping the loading
     * one.
     */
    protected void showLoadingError() {
        if (mLoadingPager != null) {
            mLoadingPager.showSafePagerView(3);
            mLoadingPager.setVisibility(View.VISIBLE);
            mErrorView.startAnima();
            mLoadingPager.stopLoading();
        }
    }

    /**
     * Hides the overlay whether or not it is showing; the fragment version first checks that it is
     * visible.
     */
    protected void showLoadingComplete() {
        if (mLoadingPager != null) {
            mErrorView.stopAnima();
            mLoadingPager.setVisibility(View.GONE);
            mLoadingPager.stopLoading();
        }
    }

    /**
     * Looked up on each call rather than cached; null if the layout has no R.id.toolbar.
     */
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * Launches cls explicitly and copies extras only when data is non-null.
     */
    public void startActivity(Class<?> cls, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        if (null != data) {
            intent.putExtras(data);
        }
        this.startActivity(intent);
        // overridePendingTransition applies to the transition just started, so it must follow
        // startActivity.
        setActivityAnimator();
    }

    /**
     * Overridable, so subclasses can change or drop the slide used by both launch helpers.
     */
    protected void setActivityAnimator() {
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle data, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        if (null != data) {
            intent.putExtras(data);
        }
        this.startActivityForResult(intent, requestCode);
        setActivityAnimator();
    }

    /**
     * Example: after setToolBarTitle("Settings") the page is reported as "Settings"; without a
     * title it is the fully qualified class name.
     */
    protected String getTCAgentName() {
        if (!TextUtils.isEmpty(titleText)) {
            return titleText;
        }
        return this.getClass().getName();
    }

    /**
     * Resolves the theme's actionBarSize to pixels; returns 0 when the attribute cannot be
     * resolved.
     */
    protected int getActionBarHeight() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports only in non-DEBUG builds and when isUpPageTitle is set; onPause uses the same
        // checks, so the begin and end calls stay paired.
        if (!ServerTypeConstant.DEBUG && isUpPageTitle) {
            TalkingDataSDK.onPageBegin(this, getTCAgentName());
        }
        // Paired with pauseRequests in onPause, so Glide loads run only while this activity is in
        // the foreground.
        GlideConfig.resumeRequests(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!ServerTypeConstant.DEBUG && isUpPageTitle) {
            TalkingDataSDK.onPageEnd(this, getTCAgentName());
        }
        GlideConfig.pauseRequests(mContext);
    }

    public void showErrorToast(String msg) {
        BaseUtils.toastErrorShow(mContext, msg);
    }

    protected void showSuccessToast(String msg) {
        BaseUtils.toastSuccessShow(mContext, msg);
    }

    protected void shareSuccess(String tag) {

    }

    /**
     * Returns BaseUtils.isNetConnection unchanged.
     */
    protected boolean netWorkIsOk() {
        if (BaseUtils.isNetConnection(mContext)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Forces fontScale back to 1.0 on each call, so text ignores the system font size setting. It
     * edits the Resources' configuration in place and applies it through updateConfiguration.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration config = resources.getConfiguration();
            if (config != null && config.fontScale != 1.0f) {
                config.fontScale = 1.0f;
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    public void doFinishAction() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Recycles the overlay's loading GIF after the platform's back handling, then finishes.
        super.onBackPressed();
        if (mLoadingPager != null)
            mLoadingPager.recycleLoadingGif();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Shows the toast when any denied permission can no longer show a rationale; an empty list
     * shows nothing.
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (somePermissionPermanentlyDenied(perms)) {
            ViewUtil.showToast(this, getResources().getString(R.string.alert_no_permission_txt_content));
        }
    }

    private boolean somePermissionPermanentlyDenied(List<String> perms) {
        for (String perm : perms) {
            // After a denial, shouldShowRequestPermissionRationale returns false when the user
            // chose not to be asked again; one such permission is enough.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are cleared before super.onDestroy, so no "loginOk" handler runs on a
        // destroyed activity.
        rxManager.clear();
        super.onDestroy();
    }

    /**
     * Subscribes with no view to scroll and without the loading overlay.
     */
    protected void setLoginOk(SmartRefreshLayout smartRefreshLayout) {
        setLoginOk(smartRefreshLayout, null, false);
    }

    protected void setLoginOk(SmartRefreshLayout smartRefreshLayout, View childView) {
        setLoginOk(smartRefreshLayout, childView, false);
    }

    /**
     * On each "loginOk" event it can show the loading overlay, then scrolls childView to the top
     * when it is a RecyclerView, ScrollView or NestedScrollView, and finally triggers autoRefresh.
     * Views of other types are not scrolled; smartRefreshLayout must be non-null.
     */
    protected void setLoginOk(final SmartRefreshLayout smartRefreshLayout, final View childView, final boolean isShowLoading) {
        rxManager.on("loginOk", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (isShowLoading) {
                    showLoading();
                }
                if (childView != null) {
                    if (childView instanceof RecyclerView) {
                        ((RecyclerView) childView).scrollToPosition(0);
                    } else if (childView instanceof ScrollView) {
                        ((ScrollView) childView).fullScroll(ScrollView.FOCUS_UP);
                    } else if (childView instanceof NestedScrollView) {
                        ((NestedScrollView) childView).fullScroll(ScrollView.FOCUS_UP);
                    }
                }
                smartRefreshLayout.autoRefresh();
            }
        });
    }
}
