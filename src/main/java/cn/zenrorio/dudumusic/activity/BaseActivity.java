package cn.zenrorio.dudumusic.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/**
 * Base of the older screens: onCreate builds the view, reads the data and sets the listeners;
 * processNetData receives the answers of the xUtils requests.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData(savedInstanceState);
        setClickListener();
    }

    public abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void setClickListener();

    public abstract void processNetData(String url, String data);

    /** the screen's way out (back key, back button) */
    public void doFinishAction() {
        finish();
    }

    /** result of a permission request made through EasyPermissions; screens that asked override it */
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
}
