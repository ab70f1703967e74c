/*
 * An abstract base activity that fixes the order in which subclasses are set up. onCreate removes
 * the title bar, locks portrait unless forceScreenPortrait is overridden, stores the activity as
 * mContext, reports the user through BaseUtil, and then calls getLayout, findViewById,
 * setListener, processLogic and initData in that order. Network success callbacks reach
 * processNetData only while the activity is not destroyed. A helper starts an activity for a
 * result with a fade transition.
 */
package cn.zenrorio.dudumusic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;

import com.mob.moblink.SceneRestorable;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class NewBaseActivity extends AppCompatActivity implements View.OnClickListener, NetUtils.NetCallBackListener,
		SceneRestorable, EasyPermissions.PermissionCallbacks {
	protected Context mContext; // 上下文环境

	protected NewBaseActivity() {
	}

	/**
	 * Activity 入口
	 */
	@Override
	protected void onCreate(@Nullable Bundle bundle) {

		super.onCreate(bundle);
		// Window features must be requested before content is set, which is why this comes ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 设定屏幕方向
		if (forceScreenPortrait()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Set before any hook runs, so subclass hooks can use mContext.
		mContext = this;

		BaseUtil.reportZhuGeUser(this);
		// Views are looked up only after the layout is set, and listeners only after the views
		// exist; initData runs last with the saved-state bundle, which is null on a first start.
		setContentView(getLayout());
		findViewById();
		setListener();
		processLogic();
		initData(bundle);
	}

	/**
	 * Activity容器布局 本类及其子类禁止在oncreate中初始化数据或设置监听器，所有组件的数据初始化及设置监听器在对应回调中进行
	 * 
	 * @return Activity布局资源ID
	 */
	protected abstract int getLayout();

	/**
	 * 初始化控件
	 */
	protected abstract void findViewById();

	/**
	 * 设置监听器
	 */
	protected abstract void setListener();

	/**
	 * 处理业务逻辑
	 */
	protected abstract void processLogic();

	/**
	 * 是否强制竖屏
	 */
	protected boolean forceScreenPortrait() {
		// Subclasses return false to leave the orientation to the system.
		return true;
	}

	/**
	 * @param cls 目标Activity
	 * @param requestCode 请求码
	 */
	public void startActivityForResult(Class<?> cls, int requestCode) {
		// Delegates with no extras.
		startActivityForResult(cls, null, requestCode);
	}

	/**
	 * @param cls 目标Activity
	 * @param bundle 附带参数,可为null
	 * @param requestCode 请求码
	 */
	public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(mContext, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Called right after the start so the fade animations apply to this transition.
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.fade_enter, R.anim.fade_exit);

	}

	/**
	 * 设置是否是添加标题栏
	 */
	protected boolean isAddToolbar() {
		return true;
	}

	/**
	 * 设置是否显示后退按钮
	 */
	protected boolean isShowBacking() {
		return true;
	}

	@Override
	@SuppressLint("NewApi")
	public void onSuccess(String tag, String result) {
		//回调执行前Activity可能已经销毁，如果已经销毁直接返回
		if (Build.VERSION.SDK_INT >= 17) {
			if (isDestroyed()) return;
		}
		processNetData(tag, result);

	}

	/**
	 * Receives the same tag and result that onSuccess was given, and only while the activity is
	 * still alive.
	 */
	public abstract void processNetData(String tag, String result);

	public abstract void initData(Bundle bundle);

}
