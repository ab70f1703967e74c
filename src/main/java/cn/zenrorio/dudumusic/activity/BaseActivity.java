package cn.zenrorio.dudumusic.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lidroid.xutils.exception.HttpException;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;

import java.util.List;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.NetUtils;

/**
 * Base of the older screens: onCreate builds the view, reads the data and sets the listeners;
 * processNetData receives the answers of the xUtils requests.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, NetUtils.NetCallBackListener,
        HttpClient.RequestCallback, SceneRestorable {

    /** a sign-in has just finished (set by the sign-in screens) */
    public static boolean isLoginFinish;

    protected Context mContext;
    protected LoadingPager mLoadingPager;
    protected LoadingErroView mErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initView();
        initData(savedInstanceState);
        setClickListener();
    }

    public abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void setClickListener();

    public abstract void processNetData(String url, String data);

    /** 重新加载该页: builds the views, reads the data and sets the listeners again */
    public void refreshActivity() {
        initView();
        initData(null);
        setClickListener();
    }

    /** a scene MobLink restores: its path and params become the intent's data for the screen to read again */
    @Override
    public void onReturnSceneData(Scene scene) {
        if (scene == null || scene.params == null || scene.params.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder("http://deeplink.example" + scene.path + "?");
        for (java.util.Map.Entry<String, Object> entry : scene.params.entrySet()) {
            sb.append(android.net.Uri.encode(entry.getKey())).append("=")
                    .append(android.net.Uri.encode(String.valueOf(entry.getValue()))).append("&");
        }
        getIntent().setData(android.net.Uri.parse(sb.toString()));
    }

    /** the screen's way out (back key, back button) */
    public void doFinishAction() {
        finish();
    }

    /** result of a permission request made through EasyPermissions; screens that asked override it */
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /** the screen's loading/error pager (R.id.loading_view), when its layout has one; starts hidden */
    protected void initLoadingPage() {
        mLoadingPager = findViewById(R.id.loading_view);
        if (mLoadingPager != null) {
            mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
            mLoadingPager.setVisibility(View.GONE);
        }
    }

    /** screens that pass themselves as click listener handle their views in their own onClick */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStartRequest() {
    }

    /** keeps the screen on, and turns it on, while this screen shows (pictures and movies being watched) */
    protected void wakeUpScreen() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /** an answer that comes after the screen is gone is dropped */
    @Override
    public void onSuccess(String url, String result) {
        if (isDestroyed()) return;
        processNetData(url, result);
    }

    @Override
    public void onFailure(String url, HttpException exception, String msg) {
    }

    /** the page name reported to analytics while the screen shows */
    protected String getTCAgentName() {
        return getClass().getName();
    }
}
