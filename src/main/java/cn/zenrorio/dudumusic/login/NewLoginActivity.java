/*
 * Runs a login screen with three pages: code login, password login and forgot password, plus
 * third-party sign-in through ShareSDK for WeChat, QQ and Weibo. A platform button starts
 * authorization, and the ShareSDK callbacks post a Message whose arg1 is 1, 2 or 3 to
 * handleMessage on the main thread; a WeChat result can also arrive over RxBus at
 * rxCompleteAction. Both paths fill the shared thirdEntity and send the open id to the server.
 * Server replies come back through processNetData, which routes them by URL: a bound account
 * fetches user info and registers for push, user info is saved, and the notice state is stored
 * before the screen finishes. thirdEntity is created in initData, so clicks and callbacks depend
 * on initData having run first.
 */
package cn.zenrorio.dudumusic.login;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.adapter.ArtistViewpagerAdapter;
import cn.zenrorio.dudumusic.common.utils.DialogUtil;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.SwitchStateDomain;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.entity.LoginEntity;
import cn.zenrorio.dudumusic.login.entity.ThirdEntity;
import cn.zenrorio.dudumusic.ui.fragment.loginFragment.ForgetPasswordFragment;
import cn.zenrorio.dudumusic.login.fragment.NewLoginCodeFragment;
import cn.zenrorio.dudumusic.login.fragment.NewLoginPasswordFragment;
import cn.zenrorio.dudumusic.login.view.LoginCustomViewPager;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.utils.HandlerManager;
import cn.zenrorio.dudumusic.utils.IsInstallAppUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.igexin.sdk.PushManager;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class NewLoginActivity extends BaseActivity implements Handler.Callback,
		PlatformActionListener {
	private View blockRoot;
	private LoginCustomViewPager viewPager;
	private ImageView closeBtn, backBtn, wechatBtn, qqBtn, sinaBtn;
	private TextView agreementBtn;
	private NewLoginCodeFragment newLoginCodeFragment;
	private NewLoginPasswordFragment newLoginPasswordFragment;
	private ForgetPasswordFragment forgetPasswordFragment;
	private RelativeLayout bottomLayout;
	/**
	 * Read from the "isJump" intent extra in initData; saveUserInfoAction turns it into arg1 1
	 * (true) or 2 (false) on the message sent to handle.
	 */
	private boolean isJump = false;
	private Intent intent;
	private UserBean user;
	/**
	 * Set as "what" on every callback message, but handleMessage switches only on arg1.
	 */
	private static final int MSG_ACTION_CCALLBACK = 0;
	private Message msg;
	/**
	 * Sets isLoginFinish from arg1: 1 gives true and any other value gives false. The only sender
	 * shown is saveUserInfoAction after a successful user-info reply.
	 */
	public Handler handle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				isLoginFinish = true;
				break;
			default:
				isLoginFinish = false;
			}
		}
	};
	private String thirdparty;
	private LoginEntity loginEntity;
	private ThirdEntity thirdEntity;
	/**
	 * Receives the WeChat user JSON posted on the bus under code 26. It copies openid, nickname
	 * and headimgurl into thirdEntity and then requests the third-party login with that openid.
	 * Malformed JSON is only logged, and no request is sent.
	 */
	private Action1<String> rxCompleteAction = new Action1<String>() {
		@Override
		public void call(String json) {
			try {
				JSONObject obj = new JSONObject(json);
				thirdEntity.setThirdparty("weixin");
				thirdEntity.setOpenid(obj.optString("openid"));
				thirdEntity.setNickname(obj.optString("nickname"));
				thirdEntity.setAvatar(obj.optString("headimgurl"));
				HttpImpls.otherNewLogin(NewLoginActivity.this,
						obj.optString("openid"), NewLoginActivity.this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Drops rapid repeat taps so one tap cannot start two authorizations or two page
			// changes.
			if (ButtonClickUtils.isFastDoubleClick()) {
				return;
			}
			if (view == agreementBtn) {
				JumpScrubManager.jumpGreementActivity(NewLoginActivity.this);
			} else if (view == wechatBtn) {
				doOtherLoginAction("weixin", Wechat.NAME, 1);
			} else if (view == qqBtn) {
				// QQ and Weibo name their platform here before authorizing; for WeChat the name is
				// set in rxCompleteAction.
				thirdEntity.setThirdparty("qq");
				doOtherLoginAction("qq", QQ.NAME, 2);
			} else if (view == sinaBtn) {
				thirdEntity.setThirdparty("weibo");
				doOtherLoginAction("weibo", SinaWeibo.NAME, 3);
			} else if (view == closeBtn) {
				NewLoginActivity.this.finish();
				// Replaces the default exit animation with a slide down and no enter animation.
				NewLoginActivity.this.overridePendingTransition(0,
						R.anim.slide_out_to_bottom);
			} else if (view == backBtn) {
				// The back button shows only on the forgot-password page (index 2). It returns to
				// the password page (index 1) and carries over any phone number already typed, so
				// an empty field leaves the password page's number as it was.
				viewPager.setCurrentItem(1);
				if (!StringUtil.isEmpty(forgetPasswordFragment.getPhoneText())) {
					newLoginPasswordFragment.setPhoneNums(forgetPasswordFragment
							.getPhoneText());
				}
			}
		}
	};

	@Override
	public void initView() {
		setContentView(R.layout.activity_new_login);
		blockRoot = findViewById(R.id.new_login_root);
		viewPager = (LoginCustomViewPager) findViewById(R.id.new_login_viewpager);
		backBtn = (ImageView) findViewById(R.id.new_login_back);
		closeBtn = (ImageView) findViewById(R.id.new_login_close);
		wechatBtn = (ImageView) findViewById(R.id.new_login_wechat);
		qqBtn = (ImageView) findViewById(R.id.new_login_qq);
		sinaBtn = (ImageView) findViewById(R.id.new_login_sina);
		agreementBtn = (TextView) findViewById(R.id.new_login_agreement);
		bottomLayout = (RelativeLayout) findViewById(R.id.new_login_bottom_layout);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initData(Bundle savedInstanceState) {
		DNApplication.getInstance().addActivity(this);
		// Uses the shared background bitmap when one is set; otherwise the root has no background
		// drawable.
		blockRoot.setBackgroundDrawable(JumpScrubManager.backgroundBm != null ? new BitmapDrawable(
				JumpScrubManager.backgroundBm) : null);
		// WeChat and QQ buttons are hidden when their client app is not installed, while the Weibo
		// button stays visible.
		wechatBtn.setVisibility(IsInstallAppUtils.isWeixinAvilible(this) ? View.VISIBLE
				: View.GONE);
		qqBtn.setVisibility(IsInstallAppUtils.isQQClientAvailable(this) ? View.VISIBLE
				: View.GONE);
		intent = getIntent();
		isJump = intent.getBooleanExtra("isJump", false);
		// Created before the bus registration and before any click can run, because every
		// third-party path writes into this object.
		thirdEntity = new ThirdEntity();

		// WeChat login result posted on the bus
		RxBus.getInstance().registerMain(26, rxCompleteAction);

		InitViewPager();

		// Shows the user agreement dialog 500 ms after setup, on the main thread.
		HandlerManager.getInstance().postMainDelay(new Runnable() {
			@Override
			public void run() {
				DialogUtil.showUserAgreement(NewLoginActivity.this, null);
			}
		}, 500);
	}

	public LoginCustomViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * The order of the list fixes the page indices: 0 is code login, 1 is password login and 2 is
	 * forgot password. The back button and MyOnPageChangeListener depend on these numbers, so
	 * reordering the list breaks them.
	 */
	private void InitViewPager() {
		newLoginCodeFragment = new NewLoginCodeFragment();
		newLoginPasswordFragment = new NewLoginPasswordFragment();
		forgetPasswordFragment = new ForgetPasswordFragment();
		ArrayList<Fragment> list = new ArrayList<Fragment>();
		list.add(newLoginCodeFragment);
		list.add(newLoginPasswordFragment);
		list.add(forgetPasswordFragment);
		viewPager.setAdapter(new ArtistViewpagerAdapter(
				getSupportFragmentManager(), list));
		viewPager.setCurrentItem(0);
		viewPager.setScanScroll(false);
	}

	@Override
	public void setClickListener() {
		agreementBtn.setOnClickListener(onClickListener);
		wechatBtn.setOnClickListener(onClickListener);
		qqBtn.setOnClickListener(onClickListener);
		sinaBtn.setOnClickListener(onClickListener);
		backBtn.setOnClickListener(onClickListener);
		closeBtn.setOnClickListener(onClickListener);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	/**
	 * 网络请求返回数据回调
	 */
	@Override
	public void processNetData(String requestUrl, String response) {
		// NEW_OTHER_LOGIN and SETTING_USER_NOTICE are matched against the full request URL, while
		// MINE_USER_INFO is matched against the form returned by getGetUrl. Replies to any other
		// URL are ignored here.
		String getUrl = BaseUtil.getGetUrl(requestUrl);
		if (ApiConstant.NEW_OTHER_LOGIN.equals(requestUrl)) {
			otherLoginCallBack(response);
		} else if (ApiConstant.MINE_USER_INFO.equals(getUrl)) {
			saveUserInfoAction(response);
		} else if (ApiConstant.SETTING_USER_NOTICE.equals(requestUrl)) {
			doSaveNoticeStateCallBack(response);
		}
	}

	/**
	 * Only result 1 stores the returned switch state under "NOTICE" and closes the screen; any
	 * other result leaves it open with no message.
	 */
	private void doSaveNoticeStateCallBack(String response) {
		try {
			int result = JSONParser.getResult(response);
			if (result == 1) {
				SwitchStateDomain switchStateDomain = JSONParser
						.getData(response, SwitchStateDomain.class);
				SPUtils.setObjectToShare(this, switchStateDomain, "NOTICE");
				this.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Result 1 with mobileBind 0 opens the registered-account flow with loginEntity, and
	 * mobileBind 1 continues the login; other mobileBind values do nothing. Result 1001 opens
	 * registration with the collected thirdEntity, -1 shows a failure toast, and other codes are
	 * silent.
	 */
	private void otherLoginCallBack(String response) {
		try {
			int result = JSONParser.getResult(response);
			if (1 == result) {
				loginEntity = JSONParser.getData(response,
						LoginEntity.class);
				if (loginEntity.getMobileBind() == 0) {
					JumpScrubManager.otherRegistedManager(
							NewLoginActivity.this, loginEntity);
				} else if (1 == loginEntity.getMobileBind()) {
					otherLoginManager();
				}
			} else if (1001 == result) {
				JumpScrubManager.otherRegistManager(this, thirdEntity);
			} else if (-1 == result) {
				ViewUtil.showToast(this,
						getResources().getString(R.string.request_failure));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ViewUtil.showToast(this,
					getResources().getString(R.string.request_failure));
		}
	}

	/**
	 * Requests user info with the new token, then resolves the push client id: the stored id is
	 * reused, or if none is stored the id is taken from PushManager and saved. The device is then
	 * registered with that id and token. Both replies arrive later through processNetData.
	 */
	private void otherLoginManager() {
		HttpImpls.getMineUserInfo(this, this, loginEntity.getUsertoken(), "",
				this);
		if (StringUtil.isEmpty(SPUtils.getClientid(this))) {
			Constant.CLIENTID = PushManager.getInstance().getClientid(this);
			SPUtils.setClientid(this, Constant.CLIENTID);
		} else {
			Constant.CLIENTID = SPUtils.getClientid(this);
		}
		HttpImpls.registPushDevice(this, Constant.PROCESS_NAME,
				Constant.CLIENTID, loginEntity.getUsertoken(), this);
	}

	/**
	 * On result 1 it signals handle, replaces the stored user with the parsed one and registers
	 * push. If a "NOTICE" state is already stored, the screen closes now. Otherwise it sends the
	 * "all"/"1" notice update, and doSaveNoticeStateCallBack closes the screen when that reply
	 * succeeds.
	 */
	private void saveUserInfoAction(String response) {
		try {
			int result = JSONParser.getResult(response);
			if (1 == result) {
				msg = Message.obtain();
				msg.arg1 = isJump ? 1 : 2;
				handle.sendMessage(msg);
				ViewUtil.showToast(this,
						this.getResources().getString(R.string.welcome_back));
				user = JSONParser.getData(response, UserBean.class);
				SPUtils.clearUserInfo(this);
				SPUtils.setUserInfo(this, user);
				JumpScrubManager.registPushDevice(NewLoginActivity.this, this);
				if (SPUtils.getObjectFromShare(this, "NOTICE") != null) {
					this.finish();
				} else {
					HttpImpls.updateUserNoticeState(this, this,
							user.getUsertoken(), "all", "1", this);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ViewUtil.showToast(this,
					getResources().getString(R.string.request_failure));
		}
	}

	private void doOtherLoginAction(String platformstr, String platformname,
			int type) {
		thirdparty = platformstr;

		Platform tempplatform = ShareSDK.getPlatform(platformname);
		tempplatform.setPlatformActionListener(this);
		tempplatform.SSOSetting(false);
		authorize(tempplatform, type);
	}

	/**
	 * An already valid client or authorization has its account removed first, so showUser(null)
	 * asks for authorization again and fetches the current user's info. The result arrives at
	 * onComplete, onError or onCancel.
	 */
	private void authorize(Platform plat, int type) {
		boolean isLogin = false;
		if (plat.isClientValid() || plat.isAuthValid()) {
			isLogin = true;

		}

		if (isLogin)
			plat.removeAccount(true);
		plat.showUser(null);
	}

	/**
	 * Runs on the main thread through UIHandler. For arg1 1, msg.obj is the Platform, whose stored
	 * user id, name and icon fill thirdEntity before the login request; 2 and 3 only show the
	 * failure or cancel toast. Returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1:
			ViewUtil.showToast(this,
					getString(R.string.other_login_license_success));
			Platform tempplatform = (Platform) msg.obj;
			thirdEntity.setAvatar(tempplatform.getDb().getUserIcon());
			thirdEntity.setNickname(tempplatform.getDb().getUserName());
			thirdEntity.setOpenid(tempplatform.getDb().getUserId());

			HttpImpls.otherNewLogin(
					this,
					tempplatform.getDb().getUserId(), NewLoginActivity.this);
			break;
		case 2:
			ViewUtil.showToast(this,
					getString(R.string.other_login_license_fail));
			break;

		case 3:
			ViewUtil.showToast(this,
					getString(R.string.other_login_license_cancel));
			break;
		}

		return false;
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Wraps the platform in a message and hands it to UIHandler, so that the views and
		// requests in handleMessage run on the main thread.
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 2;
		msg.arg2 = action;
		// On failure, obj carries the Throwable instead of the Platform; handleMessage does not
		// read it for arg1 2.
		msg.obj = throwable;
		UIHandler.sendMessage(msg, this);

	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;

		UIHandler.sendMessage(msg, this);

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int paramInt) {
			// On the forgot-password page (2) the back button is shown and the bottom third-party
			// layout is hidden; pages 0 and 1 do the opposite. For example, setCurrentItem(1) from
			// the back button hides back and restores the bottom bar.
			backBtn.setVisibility(2 == paramInt ? View.VISIBLE : View.GONE);
			bottomLayout.setVisibility(2 == paramInt ? View.GONE
					: View.VISIBLE);
		}
	}

	/**
	 * Exposes the pager pages, which InitViewPager creates, so these return null until initData
	 * has run.
	 */
	public NewLoginCodeFragment getLoginCodeFragment() {
		return newLoginCodeFragment;
	}

	public NewLoginPasswordFragment getLoginPassWordFragment() {
		return newLoginPasswordFragment;
	}

	public ForgetPasswordFragment getForgetPasswordFragment() {
		return forgetPasswordFragment;
	}

	@Override
	protected void onDestroy() {
		// The WeChat result action registered in initData goes with the screen.
		RxBus.getInstance().unregisterMain(rxCompleteAction);
		super.onDestroy();
	}
}
