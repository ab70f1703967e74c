package cn.zenrorio.dudumusic.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import com.lidroid.xutils.exception.HttpException;
import cn.zenrorio.dudumusic.utils.NetUtils;

/**
 * Base of the older screens: onCreate builds the view, reads the data and sets the listeners;
 * processNetData receives the answers of the xUtils requests.
 */
public abstract class BaseActivity extends AppCompatActivity implements NetUtils.NetCallBackListener, View.OnClickListener {

    protected Context mContext;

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

    /** the screens pass themselves to xUtils requests: an answer goes to processNetData */
    @Override
    public void onStartRequest() {
    }

    @Override
    public void onSuccess(String url, String result) {
        processNetData(url, result);
    }

    @Override
    public void onFailure(String url, HttpException exception, String msg) {
    }

    /** screens that set themselves as click listener override it */
    @Override
    public void onClick(View v) {
    }

    /** the screen's way out (back key, back button) */
    public void doFinishAction() {
        finish();
    }

    /** result of a permission request made through EasyPermissions; screens that asked override it */
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
}
