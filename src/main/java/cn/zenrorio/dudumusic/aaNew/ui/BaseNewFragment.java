/*
 * Base for fragments whose onCreateView inflates getLayout and sets up the loading overlay. It
 * then calls findViewById, initData, setListener and processLogic in that order. The RxManager
 * belongs to the view: it is made in onCreateView and cleared in onDestroyView, so "loginOk"
 * subscriptions from setLoginOk live only as long as the current view. Launch helpers can send the
 * user to LoginActivity when UserInfoUtils.isLogin is false. TalkingData page begin and end are
 * reported on resume and pause only when isUpPageTitle is true.
 */
package cn.zenrorio.dudumusic.aaNew.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.rxManager.RxManager;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.tendcloud.tenddata.TalkingDataSDK;

import io.reactivex.rxjava3.functions.Consumer;

public abstract class BaseNewFragment extends Fragment {

    /**
     * The host activity, captured in onCreate; launch helpers and checkGPSIsOpen use it.
     */
    protected Context mContext;
    /**
     * The root inflated in onCreateView; initLoadingPage looks up the overlay inside it.
     */
    protected View mContentView;

    protected LoadingPager mLoadingPager;
    protected LoadingErroView mErrorView;
    protected FragmentTransaction fragmentTransaction;
    // 是否向TalkingDataAgent中发送页面显示时间
    protected boolean isUpPageTitle = false;
    /**
     * Replaced with a new instance on each onCreateView.
     */
    protected RxManager rxManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mContentView = inflater.inflate(getLayout(), container, false);
        rxManager = new RxManager();
        initLoadingPage();
        findViewById();
        initData();
        setListener();
        processLogic();
        return mContentView;
    }

    /**
     * Unlike the activity base, the fragment launch helpers apply no transition animation.
     */
    protected void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    protected void startActivityJudgeLogin(Class<?> cls, boolean isLoading) {
        startActivityJudgeLogin(cls, null, isLoading);
    }

    /**
     * Launches cls only for a logged-in user; otherwise it calls jumpLogin and drops data, so the
     * target is not opened after login.
     */
    protected void startActivityJudgeLogin(Class<?> cls, Bundle data, boolean isLoading) {
        if (UserInfoUtils.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(mContext, cls);
            if (null != data) {
                intent.putExtras(data);
            }
            this.startActivity(intent);
        } else {
            jumpLogin(isLoading);
        }
    }

    /**
     * Ignores isLoading and opens LoginActivity; subclasses can override it to use the flag.
     */
    protected void jumpLogin(boolean isLoading) {
        startActivity(LoginActivity.class);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    /**
     * The result is delivered to this fragment's onActivityResult.
     */
    public void startActivityForResult(Class<?> cls, Bundle data, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        if (null != data) {
            intent.putExtras(data);
        }
        this.startActivityForResult(intent, requestCode);
    }

    protected void startActivity(Class<?> cls, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        if (null != data) {
            intent.putExtras(data);
        }
        this.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's subscriptions go with it; the next onCreateView makes them again.
        rxManager.clear();
        // Reports page end in each non-DEBUG build whatever isUpPageTitle is, and under the class
        // name rather than getTCAgentName.
        if (!ServerTypeConstant.DEBUG) {
            TalkingDataSDK.onPageEnd(getActivity(), this.getClass().getName());
        }
    }

    public void clear() {

    }

    /**
     * Class name by default; this name is used by onResume and onPause.
     */
    protected String getTCAgentName() {
        return this.getClass().getName();
    }

    protected void setLoginOk(SmartRefreshLayout smartRefreshLayout) {
        setLoginOk(smartRefreshLayout, null, false);
    }

    protected void setLoginOk(SmartRefreshLayout smartRefreshLayout, View childView) {
        setLoginOk(smartRefreshLayout, childView, false);
    }

    /**
     * Uses the current view's rxManager, so it should be called from the view setup hooks to
     * subscribe again for each new view.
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

    protected abstract int getLayout();

    protected abstract void findViewById();

    protected abstract void initData();

    /**
     * Public, unlike the other hooks, so code outside the fragment can start a reload; it also
     * runs on error retry.
     */
    public abstract void processLogic();

    protected abstract void setListener();

    private void initLoadingPage() {
        // Searches the inflated root, since the fragment's views are not attached to the activity
        // yet.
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

    protected void loadingErrorClick() {
        processLogic();
    }

    protected void showLoading() {
        if (mLoadingPager != null) {
            // Same sequence as the activity version: view 2, show, start loading, stop the error
            // animation.
            mLoadingPager.showSafePagerView(2);
            mLoadingPager.setVisibility(View.VISIBLE);
            mLoadingPager.startLoading();
            mErrorView.stopAnima();
        }
    }

    protected void showLoadingError() {
        if (mLoadingPager != null) {
            // Switches to view 3, starts the error animation and stops loading.
            mLoadingPager.showSafePagerView(3);
            mLoadingPager.setVisibility(View.VISIBLE);
            mErrorView.startAnima();
            mLoadingPager.stopLoading();
        }
    }

    protected void showLoadingComplete() {
        // Acts only while the overlay is visible, so repeated calls after it is hidden do nothing.
        if (mLoadingPager != null && mLoadingPager.getVisibility() == View.VISIBLE) {
            mErrorView.stopAnima();
            mLoadingPager.setVisibility(View.GONE);
            mLoadingPager.stopLoading();
        }
    }

    /**
     * True when BaseUtils.getVersion() differs from Constant.VERSION's code.
     */
    protected boolean isUpdate() {
        return !BaseUtils.getVersion().equals(Constant.VERSION.getCode());
    }

    /**
     * True only when the GPS provider is enabled and ACCESS_FINE_LOCATION is granted; either one
     * missing gives false.
     */
    protected boolean checkGPSIsOpen() {
        boolean isOpen = false;
        LocationManager locationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (gps) {
                isOpen = true;
            }
        }
        return isOpen;
    }

    @Override
    public void onResume() {
        // Reports before super.onResume; onPause reports before super.onPause with the same
        // checks.
        if (!ServerTypeConstant.DEBUG && isUpPageTitle) {
            TalkingDataSDK.onPageBegin(mContext, getTCAgentName());
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (!ServerTypeConstant.DEBUG && isUpPageTitle) {
            TalkingDataSDK.onPageEnd(mContext, getTCAgentName());
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The GIF is recycled in onDestroy, not onDestroyView, so it outlives view recreation.
        if (mLoadingPager != null)
            mLoadingPager.recycleLoadingGif();
        super.onDestroy();
    }

}
