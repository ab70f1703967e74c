/*
 * Base for the app's fragments. onCreateView inflates getLayout, creates a new RxManager and the
 * loading overlay, then calls findViewById, initData, setListener and processLogic in that order.
 * mContext is the host activity, taken in onCreate. The loading, launch and setLoginOk helpers
 * mirror BaseActivity but without the slide animation. startActivityJudgeLogin sends the user to
 * the login screen when UserInfoUtils reports no login. initErrorLoading is a second overlay path,
 * for fragments whose requests report through NetUtils.
 */
package cn.zenrorio.dudumusic.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.rxManager.RxManager;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.tendcloud.tenddata.TalkingDataSDK;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Func: 统一操作
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The root view inflated in onCreateView; both the overlay lookup and the subclass
     * findViewById search inside it.
     */
    protected View mContentView;
    /**
     * Null when the layout has no loading_view, and then the show helpers do nothing;
     * initErrorLoading, however, uses it directly and needs it to be present.
     */
    protected LoadingPager mLoadingPager; //处理加载数据状况下的视图
    protected LoadingErroView mErrorView; //如果加载数据失败了，需要显示该View
    /**
     * The host activity, cached in onCreate so that the launch helpers and checkGPSIsOpen can use
     * it.
     */
    protected Context mContext;
    protected FragmentTransaction fragmentTransaction;
    /**
     * Off by default here, unlike BaseActivity; subclasses set it to true to report the page to
     * TalkingData in onResume and onPause.
     */
    protected boolean isUpPageTitle = false;
    /**
     * Replaced on every onCreateView, and cleared in both onDestroyView and onDestroy.
     */
    protected RxManager rxManager;
    protected PermissionManager permissionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mContentView = inflater.inflate(getLayout(), container, false);
        // Created before the hooks so that setLoginOk can be called from initData or processLogic.
        rxManager = new RxManager();
        // Runs before findViewById so that subclasses can already use mLoadingPager and mErrorView
        // there.
        initLoadingPage();
        findViewById();
        initData();
        setListener();
        processLogic();
        return mContentView;
    }

    /*
     * The hooks below run from onCreateView. The old generation's fragments build their own view
     * in their own onCreateView and use none of them, so only initData is abstract.
     */
    protected int getLayout() {
        return 0;
    }

    protected void findViewById() {
    }

    protected void setListener() {
    }

    public void processLogic() {
    }

    protected abstract void initData();

    /**
     * Same setup as in BaseActivity, but the search is limited to mContentView and the GIF is not
     * recycled here; that happens in onDestroy.
     */
    private void initLoadingPage() {
        mLoadingPager = (LoadingPager) mContentView.findViewById(R.id.loading_view);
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

    public void clear() {

    }

    /**
     * Retry on the overlay's error page reruns processLogic; BaseTableFragment redirects it to
     * onLazyLoad.
     */
    protected void loadingErrorClick() {
        processLogic();
    }

    /**
     * 显示加载动画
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
     * 停止显示加载动画
     */
    protected void showLoadingComplete() {
        // Does nothing while the overlay is hidden, so it can be called after every request
        // without touching a pager that is not showing.
        if (mLoadingPager != null && mLoadingPager.getVisibility() == View.VISIBLE) {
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
            // Shows view 3 with the error animation, stopping the loading animation.
            mLoadingPager.showSafePagerView(3);
            mLoadingPager.setVisibility(View.VISIBLE);
            mErrorView.startAnima();
            mLoadingPager.stopLoading();
        }
    }

    /**
     * intent
     *
     * @param clazz
     */
    protected void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    /**
     * Unlike BaseActivity, these launch helpers set no custom transition; the intent is explicit
     * for clazz, with extras copied in only when non-null.
     */
    protected void startActivity(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        if (extras != null)
            intent.putExtras(extras);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(clazz, null, requestCode);
    }


    public void startActivityForResult(Class<?> clazz, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        if (extras != null)
            intent.putExtras(extras);
        // Uses Fragment.startActivityForResult, so the result comes back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转登录
     */
    protected void jumpLogin(boolean isIgnoreLogin) {
        startActivity(LoginActivity.class);
    }

    protected void startActivityJudgeLogin(Class<?> clazz, boolean isIgnoreLogin) {
        startActivityJudgeLogin(clazz, null, isIgnoreLogin);
    }

    /**
     * 先判断登录
     *
     * @param clazz
     * @param extras
     */
    protected void startActivityJudgeLogin(Class<?> clazz, Bundle extras, boolean isIgnoreLogin) {
        // Login is checked when the method is called. If the user is logged in, clazz opens with
        // the optional extras; if not, the target is not opened and jumpLogin runs instead, and
        // subclasses can override jumpLogin.
        if (UserInfoUtils.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(mContext, clazz);
            if (extras != null)
                intent.putExtras(extras);
            startActivity(intent);
        } else {
            jumpLogin(isIgnoreLogin);
        }
    }

    /**
     * 判断GPS是否可用
     */
    protected boolean checkGPSIsOpen() {
        // Returns true only when the GPS provider is enabled and ACCESS_FINE_LOCATION is granted.
        // For example, GPS on with the permission denied gives false. The provider is queried
        // before the permission check in either case.
        boolean isOpen = false;
        LocationManager locationManager = (LocationManager)
                mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            isOpen = false;
        } else {
            isOpen = gps;
        }
        return isOpen;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's subscriptions go with it; the next onCreateView makes them again.
        rxManager.clear();
    }

    @Override
    public void onDestroy() {
        // The loading GIF is released at fragment destruction rather than at setup as in
        // BaseActivity, and clear runs here as well as in onDestroyView.
        if (mLoadingPager != null) {
            mLoadingPager.recycleLoadingGif();
        }
        rxManager.clear();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Sent before the super call. onPageEnd here pairs with onPageBegin in onResume, both
        // using the class name from getTCAgentName.
        if (!ServerTypeConstant.DEBUG) {
            if (isUpPageTitle) {
                TalkingDataSDK.onPageEnd(getActivity(), getTCAgentName());
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (!ServerTypeConstant.DEBUG) {
            if (isUpPageTitle) {
                TalkingDataSDK.onPageBegin(getActivity(), getTCAgentName());
            }
        }
        super.onResume();
    }

    protected String getTCAgentName() {
        // Fragments have no title to fall back on, so the page name is always the fully qualified
        // class name unless a subclass overrides this.
        return getClass().getName(); //返回类名，统计错误
    }

    protected void setLoginOk(SmartRefreshLayout smartRefreshLayout) {
        setLoginOk(smartRefreshLayout, null, false);
    }

    protected void setLoginOk(SmartRefreshLayout smartRefreshLayout, View childView) {
        setLoginOk(smartRefreshLayout, childView, false);
    }


    /**
     * Same behaviour as BaseActivity.setLoginOk, but registered on the fragment's rxManager, so it
     * ends at onDestroyView and a recreated view must register it again.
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
                    } else if (childView instanceof ScrollView) {
                        ScrollView scrollView = (ScrollView) childView;
                        scrollView.fullScroll(View.FOCUS_UP);
                    } else if (childView instanceof NestedScrollView) {
                        NestedScrollView scrollView = (NestedScrollView) childView;
                        scrollView.fullScroll(View.FOCUS_UP);
                    }

                }
                smartRefreshLayout.autoRefresh();
            }
        });

    }

    /**
     * The older fragments' loading overlay (moved here from the old widget.BaseFragment): hidden until
     * one of their xUtils requests fails, which shows the error page; its retry runs initData again
     * after 500 ms.
     */
    protected void initErrorLoading() {
        // mLoadingPager and mErrorView are used without null checks, so the layout needs
        // loading_view. This replaces the retry listener set by initLoadingPage, so processLogic
        // is no longer the retry action.
        mErrorView.stopAnima();
        mLoadingPager.setLoadingErroClike(new LoadingErroClike() {
            @Override
            public void onClike() {
                // The error animation starts at once as feedback for the tap. new Handler() binds
                // to the looper of the thread handling the click, and initData runs there 500 ms
                // later.
                mErrorView.startAnima();
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        initData();
                    }
                }, 500);
            }
        });
        mLoadingPager.setVisibility(View.GONE);
        mLoadingPager.recycleLoadingGif();
        // NetUtils calls onErroLoading to show view 3 with the animation stopped, and
        // onCloseLoading to hide the pager again.
        cn.zenrorio.dudumusic.utils.NetUtils.setLoadingCallBack(new cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack() {
            @Override
            public void onErroLoading() {
                if (null != mLoadingPager) {
                    mLoadingPager.showSafePagerView(3);
                    mLoadingPager.setVisibility(View.VISIBLE);
                    mErrorView.stopAnima();
                }
            }

            @Override
            public void onCloseLoading() {
                if (null != mLoadingPager) {
                    mErrorView.stopAnima();
                    mLoadingPager.setVisibility(View.GONE);
                }
            }
        });
    }
}
