/*
 * Static helpers that start login, registration, binding and explanation screens. Several of them
 * first capture a bitmap of the calling screen into the shared backgroundBm field, for the started
 * screen to read. Some jumps finish the caller so it leaves the back stack. registPushDevice
 * uploads push-device details at most once per whole day, keyed on a timestamp kept through
 * SPUtils.
 */
package cn.zenrorio.dudumusic.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.activity.init.UserAgreementActivity;
import cn.zenrorio.dudumusic.common.view.DoCoinReceiveActivity;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.entity.LoginEntity;
import cn.zenrorio.dudumusic.login.entity.ThirdEntity;
import cn.zenrorio.dudumusic.ui.activity.PhoneBindActivity;
import cn.zenrorio.dudumusic.show.PromptExplanationActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;

/**
 * 跳转页面管理
 */
public class JumpScrubManager{
	
	/**
	 * Static and shared. It is overwritten by each capturing jump and keeps the last bitmap
	 * referenced until the next one; jumps that do not capture leave it unchanged.
	 */
	public static Bitmap backgroundBm;

	/**
	 * 跳转到绑定手机号页面
	 */
	public static void jumpPhoneBandPage(Activity activity){
		// Captured before startActivity, so it shows the caller's screen and not the new one.
		backgroundBm = BaseUtil.getBackgroundBm(activity);
		activity.startActivity(new Intent(activity, PhoneBindActivity.class));
		// Applies to the transition just started, so it must follow startActivity; 0 means the
		// caller gets no exit animation.
		activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
	}
	
	/**
	 * 跳转到嗒币领取页面
	 */
	public static void jumpDoCoinReceivePage(Activity activity,double doCoinCount){
		backgroundBm = BaseUtil.getBackgroundBm(activity);
		Intent intent = new Intent(activity, DoCoinReceiveActivity.class);
		intent.putExtra("doCoinCount", doCoinCount);//嗒币数量，展示用
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fade_enter, 0);
	}

	/**
	 * 跳转登录注册页面
	 */
	public static void jumpLoginRegistPage(Activity activity,boolean fromHomePage){
		Intent intent = new Intent(activity, LoginActivity.class);
		// Passed through as "homePageUser" so LoginActivity can tell a launch from the home page.
		intent.putExtra("homePageUser", fromHomePage);
		activity.startActivity(intent);
	}

	/**
	 * 跳转说明页面
	 *
	 * @param activity
	 * @param url
	 */
	public static void jumpPromptExplanationPage(Activity activity, String url) {
		backgroundBm = BaseUtil.getBackgroundBm(activity);
		Intent intent = new Intent(activity, PromptExplanationActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoom_enter, 0);
	}

	/**
	 * 跳转用户协议页面
	 *
	 * @param activity
	 */
	public static void jumpGreementActivity(Activity activity) {
		activity.startActivity(new Intent(activity, UserAgreementActivity.class));
	}


	/**
	 * 跳转完善用户资料页面
	 *
	 * @param activity
	 */
	public static void jumpPerfectUserDataActivity(Activity activity, String userToken) {
		Intent intent = new Intent(activity, PerfectUserDataActivity.class);
		intent.putExtra("userToken", userToken);
		activity.startActivity(intent);
		// The caller is finished right after the start, so back does not return to it.
		activity.finish();
	}

	/**
	 * 上传设备信息
	 */
	public static void registPushDevice(Activity activity, NetUtils.NetCallBackListener callBackListener) {
		// -1 marks a missing stored time, so the first call both records now and uploads.
		if (SPUtils.getLastLandingTime(activity) == -1l) {// 没有缓存时先记录当前时间
			// The time is saved before the request is sent, so the next upload waits a day even if
			// this one fails.
			SPUtils.setLastLandingTime(activity, System.currentTimeMillis());
			//上传推送设备信息
			HttpImpls.registPushDevice(activity, Constant.PROCESS_NAME, Constant.CLIENTID,
					BaseUtil.getUserToken(activity), callBackListener);
		} else if ((System.currentTimeMillis() - SPUtils.getLastLandingTime(activity)) / 86400000L >= 1) {// 大于1天
			SPUtils.setLastLandingTime(activity, System.currentTimeMillis());
			HttpImpls.registPushDevice(activity, Constant.PROCESS_NAME, Constant.CLIENTID,
					BaseUtil.getUserToken(activity), callBackListener);
		}
	}

	/**
	 * 用于第三方注册（未注册过手机号才提示用户去绑定手机号注册）
	 */
	public static void otherRegistManager(Activity activity, ThirdEntity usEntity) {
		// Stores the third-party entity under BUNDLE_THIRD_USER_KEY, while otherRegistedManager
		// uses BUNDLE_USER_KEY, so the bind screen can tell the two cases apart by key.
		Intent intent = new Intent(activity, PhoneVerificationBindActivity.class);
		Bundle data = new Bundle();
		data.putSerializable("BUNDLE_THIRD_USER_KEY", usEntity);
		intent.putExtras(data);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * 用于第三方已绑定嗒嘟嘟且没有手机号登录时用于绑定手机号码
	 */
	public static void otherRegistedManager(Activity activity, LoginEntity usEntity) {
		Intent intent = new Intent(activity, PhoneVerificationBindActivity.class);
		Bundle data = new Bundle();
		data.putSerializable("BUNDLE_USER_KEY", usEntity);
		intent.putExtras(data);
		activity.startActivity(intent);
		activity.finish();
	}


	/**
	 * @param activity 设置未登录用户登录逻辑
	 */
	public static void jumpLoginManager(Activity activity) {
		// Starts NewLoginActivity and finishes the caller, so back does not return to the unlogged
		// screen.
		Intent intent = new Intent(activity, NewLoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * The body is empty, so a call has no effect on the activity, the view or backgroundBm.
	 */
	public static void clear(Activity activity, View root){
	}
}
