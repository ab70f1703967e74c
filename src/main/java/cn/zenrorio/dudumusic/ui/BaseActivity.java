/*
 * Template base for the app's activities. onCreate runs a fixed sequence: it removes the title
 * bar, optionally locks portrait, creates a new RxManager, sets the layout from getLayout, and
 * sets up the status bar, toolbar and loading overlay. It then calls the subclass hooks
 * findViewById, initData, setListener and processLogic in that order. When the layout has a
 * loading_view, showLoading, showLoadingComplete and showLoadingError drive it, and a tap on its
 * error state runs processLogic again. The lifecycle callbacks report page begin and end to
 * TalkingData and pause or resume Glide requests, and getResources keeps the font scale at 1.0.
 */
package cn.zenrorio.dudumusic.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.rxManager.RxManager;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.WindowsUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.tendcloud.tenddata.TalkingDataSDK;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 模板Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Read only in onResume and onPause; a subclass that turns it off should do so before its
     * first onResume so that begin and end reports stay paired.
     */
    protected boolean isUpPageTitle = true; //是否上传页面。
    /**
     * Set only by setToolBarTitle; getTCAgentName prefers it to the class name, so a title changed
     * during a visit changes the page name sent at onPause.
     */
    protected String titleText;
    /**
     * Points at this activity itself; it is assigned in onCreate before any hook runs, so helpers
     * that use it cannot be called earlier than that.
     */
    protected Context mContext;
    protected PermissionManager permissionManager;
    /**
     * Null when the layout has no loading_view, and then every loading helper does nothing;
     * mErrorView is set only together with it, and the helpers use mErrorView without a separate
     * null check.
     */
    protected LoadingPager mLoadingPager;
    protected LoadingErroView mErrorView;
    /**
     * A new instance is created in each onCreate and cleared in onDestroy, so listeners added
     * through setLoginOk end with the activity.
     */
    protected RxManager rxManager;

    public static boolean isLoginFinish;//是否已经登录成功

    protected BaseActivity() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is added, which is why this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        // Subclasses return false from forceScreenPortrait to leave the orientation to the
        // manifest or the sensor.
        if (forceScreenPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mContext = this;
        // Created before the subclass hooks so that setLoginOk can already be called from initData
        // or processLogic.
        rxManager = new RxManager();
        BaseUtils.reportZhuGeUser();
        // Everything after this looks views up in the inflated layout, so the toolbar, the loading
        // pager and the subclass findViewById must all come after it.
        setContentView(getLayout());
        setStatusBar();
        initActionbar();
        initLoadingPage();
        // savedInstanceState passed to initData is null on a first start. processLogic is also
        // re-run by loadingErrorClick, so it should tolerate being called more than once.
        findViewById();
        initData(savedInstanceState);
        setListener();
        processLogic();
    }

    protected boolean forceScreenPortrait() {
        return true;
    }

    /**
     * The layout may contain the ids toolbar, toolbar_title, toolbar_back_image and loading_view;
     * each one is optional and is wired only if found.
     */
    protected abstract int getLayout();

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void processLogic();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 是否添加自定义toolbar
     * 默认为true
     * @return true/false
     */
    protected boolean isAddToolbar() {
        return true;
    }

    /**
     * 是否显示返回按钮
     */
    protected boolean isShowBacking() {
        return true;
    }

    /**
     * 分享成功回调，供子类实现
     */
    protected void shareSuccess(String tag) {
    }

    /**
     * With the toolbar enabled, each of the three views is handled only if present, and the title
     * comes from getTitle(). With it disabled, a toolbar in the layout is simply hidden.
     */
    private void initActionbar() {
        if (isAddToolbar()) {
            Toolbar mToolbar =  findViewById(R.id.toolbar);
            TextView mTitle =  findViewById(R.id.toolbar_title);
            ImageView mBackimageview = findViewById(R.id.toolbar_back_image);
            if (mToolbar != null) {
                setSupportActionBar(mToolbar);
            }
            if (mTitle != null) {
                mTitle.setText(getTitle());
            }
            if (mBackimageview != null) {
                mBackimageview.setVisibility(isShowBacking() ? View.VISIBLE : View.GONE);
                mBackimageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back arrow goes through onBackPressed so that subclass overrides,
                        // such as a video player consuming back, apply to it too.
                        BaseActivity.this.onBackPressed();
                    }
                });
            }
            if (getSupportActionBar() != null) {
                // Hides the action bar's own title so that only toolbar_title shows text, not the
                // label twice.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }

        } else {
            View view = (Toolbar)findViewById(R.id.toolbar);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    protected void setStatusBar() {
        // Called from onCreate after setContentView. By default it requests a white status bar
        // with the flag true; subclasses override this to change it.
        WindowsUtils.setStatusBar(mContext, true, ContextCompat.getColor(mContext, R.color.white));
    }

    /**
     * The overlay starts hidden with the error animation stopped, and its retry tap is routed to
     * loadingErrorClick.
     */
    private void initLoadingPage() {
        mLoadingPager =  findViewById(R.id.loading_view);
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
            mLoadingPager.recycleLoadingGif();
        }
    }

    protected void loadingErrorClick() {
        // The default retry just repeats processLogic; subclasses whose loading starts somewhere
        // else override it.
        processLogic();
    }

    /**
     * 显示加载动画
     */
    protected void showLoading() {
        if (mLoadingPager != null) {
            // Switches the pager to view 2 and starts its loading animation; the error animation
            // is stopped in case the error page was showing before.
            mLoadingPager.showSafePagerView(2);
            mLoadingPager.setVisibility(View.VISIBLE);
            mLoadingPager.startLoading();
            mErrorView.stopAnima();
        }
    }

    /**
     * 停止显示加载动画
     */
    protected void showLoadingComplete() {
        // Unlike the fragment version, there is no visibility check here, so it always stops both
        // animations and hides the pager.
        if (mLoadingPager != null ) {
            mErrorView.stopAnima();
            mLoadingPager.setVisibility(View.GONE);
            mLoadingPager.stopLoading();
        }
    }

    /**
     * 显示加载错误动画
     */
    protected void showLoadingError() {
        if (mLoadingPager != null) {
            // Shows view 3 and stops the loading animation, leaving only the error animation
            // running until showLoading or showLoadingComplete stops it.
            mLoadingPager.showSafePagerView(3);
            mLoadingPager.setVisibility(View.VISIBLE);
            mErrorView.startAnima();
            mLoadingPager.stopLoading();
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    /**
     * Builds an explicit intent for clazz and copies the extras in only when they are non-null.
     * The transition is set right after startActivity because overridePendingTransition applies to
     * the launch just made.
     */
    public void startActivity(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        if (extras != null)
            intent.putExtras(extras);
        startActivity(intent);
        setActivityAnimator();
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(clazz, null, requestCode);
    }


    /**
     * Same as startActivity(clazz, extras), but requestCode comes back to this activity's
     * onActivityResult.
     */
    public void startActivityForResult(Class<?> clazz, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        if (extras != null)
            intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
        setActivityAnimator();
    }

    /**
     * 打开和关闭含有动画效果
     */
    protected void setActivityAnimator() {
        // Applies only to launches made through the helpers above; plain startActivity(Intent)
        // calls and finish keep the default animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * 信息提示对话框-错误
     * @param message
     */
    public void showErrorToast(String message) {
        BaseUtils.toastErrorShow(mContext, message);
    }

    /**
     * 信息提示对话框-成功
     * @param message
     */
    protected void showSuccessToast(String message) {
        BaseUtils.toastSuccessShow(mContext, message);
    }

    /**
     * 判断网络是否正常
     */
    protected boolean netWorkIsOk() {
        if (BaseUtils.isNetConnection(mContext)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @Description: 获取toolbar
     * @return
     */
    protected Toolbar getToolbar() {
       return (Toolbar) findViewById(R.id.toolbar);
    }

    /**
     * 设置标题
     * @param title
     */
    protected void setToolBarTitle(CharSequence title) {
        // Prefers the custom toolbar_title view. Only when that view is missing does it fall back
        // to the Toolbar's own title and register the toolbar again as the action bar. title must
        // not be null because of the toString call, and its text also becomes the TalkingData page
        // name.
        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        if (mTitle != null) {
            mTitle.setText(title);
        } else if (getToolbar() != null) {
            getToolbar().setTitle(title);
            setSupportActionBar(getToolbar());
        }
        titleText = title.toString();
    }
    
    protected void setToolBarTitleColor(int color) {
        // Only affects the custom toolbar_title; without that view, the call does nothing.
        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        if (mTitle != null) {
            mTitle.setTextColor(color);
        }
    }
    
    /**
     * 增加自定义toolBar右上角按钮
     * @param view
     */
    protected void addToolbarRightView(View view) {
        // Adds the view at the end of the toolbar, vertically centred, with a right margin of 15
        // dp. The layout must contain a toolbar, since getToolbar() is used here without a null
        // check.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL);
        layoutParams.rightMargin =  BaseUtils.dp2px(mContext,15f);
        getToolbar().addView(view,layoutParams);
    }

    protected void addToolbarRightView(View view, Toolbar.LayoutParams layoutParams) {
        // The 15 dp right margin overwrites any rightMargin the caller set in layoutParams; the
        // caller's other settings are kept.
        layoutParams.rightMargin = BaseUtils.dp2px(mContext, 15f);
       getToolbar().addView(view, layoutParams);
    }


    protected void setLoginOk(SmartRefreshLayout smartRefreshLayout) {
        setLoginOk(smartRefreshLayout, null, false);
    }

    protected void setLoginOk(SmartRefreshLayout smartRefreshLayout, View childView) {
        setLoginOk(smartRefreshLayout, childView, false);
    }


    /**
     * Each time the "loginOk" event fires, this optionally shows the loading overlay. It then
     * scrolls childView to the top if it is a RecyclerView, ScrollView or NestedScrollView,
     * leaving any other view type as it is.
     */
    protected void setLoginOk(final SmartRefreshLayout smartRefreshLayout, final View childView, final boolean isShowLoading) {
        rxManager.on("loginOk", new Consumer<Object>() {
            @Override
            public void accept(Object s) throws Throwable {
                if (isShowLoading) {
                    showLoading();
                }
               if (childView != null) {
                   if (childView instanceof RecyclerView) {
                       RecyclerView recyclerView = (RecyclerView) childView;
                       recyclerView.scrollToPosition(0);
                   } else if(childView instanceof ScrollView) {
                       ScrollView scrollView = (ScrollView) childView;
                       scrollView.fullScroll(View.FOCUS_UP);
                   } else if (childView instanceof NestedScrollView) {
                       NestedScrollView scrollView = (NestedScrollView) childView;
                       scrollView.fullScroll(View.FOCUS_UP);
                   }

               }
               // autoRefresh starts the layout's refresh animation and its refresh listener, so
               // reloading goes through whatever listener the subclass attached.
               smartRefreshLayout.autoRefresh();
            }
        });

    }

    public void doFinishAction() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // After the default handling, it frees the loading GIF and calls finish, so back always
        // ends this activity.
        super.onBackPressed();
        if (mLoadingPager != null) {
            mLoadingPager.recycleLoadingGif();
        }
        finish();
       
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a BACK press goes to onBackPressed and is consumed; repeats
        // from a held key and all other keys fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clearing before super.onDestroy ends the loginOk listeners while the views still exist.
        rxManager.clear();  
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Statistics are sent only in non-DEBUG builds and when isUpPageTitle is true. This
        // onPageEnd pairs with onPageBegin in onResume using the same getTCAgentName value.
        if (!ServerTypeConstant.DEBUG) { //统计
            if (isUpPageTitle) {
                TalkingDataSDK.onPageEnd(this, getTCAgentName());
            }
        }
        // Glide requests for this context pause while the activity is in the background and resume
        // in onResume.
        GlideConfig.pauseRequests(mContext);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!ServerTypeConstant.DEBUG) {
            if (isUpPageTitle) {
                TalkingDataSDK.onPageBegin(this, getTCAgentName());
            }
        }
        GlideConfig.resumeRequests(mContext);
    }

    protected String getTCAgentName() {
        // Returns the title set through setToolBarTitle, or the fully qualified class name if no
        // title was set or it was empty.
        if (!TextUtils.isEmpty(titleText)) {
            return titleText;
        }
        return getClass().getName(); //返回类名，统计错误
    }

     @Override
     public Resources getResources() { // hack to prevent system's font scaling
         // Every resource lookup passes through here. When the system font scale is anything else,
         // for example 1.3, it is set back to 1.0 and pushed with updateConfiguration, so sp sizes
         // convert as at the default size. The check means the update runs only when the scale
         // differs.
         Resources res = super.getResources();
         if (null == res)
            return null;
         Configuration config = res.getConfiguration();
         if (null == config)
            return res;
         if (config.fontScale != 1.0f) {
              config.fontScale = 1.0f;
              res.updateConfiguration(config, res.getDisplayMetrics());
          }
         return res;
     }



    /**
     * 获取ActionBar高度
     * @return
     */
    protected int getActionBarHeight() {
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's actionBarSize and converts it to pixels with the current metrics;
        // returns 0 if the theme does not define it.
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    protected void setSaturation() {
        // Renders the whole window in greyscale. A colour matrix with saturation 0 is set as the
        // paint of a hardware layer on the decor view, so every child view is drawn through the
        // filter.
        Paint paint = new Paint();
        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation(0.0f);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(saturation);
        paint.setColorFilter(filter);
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
