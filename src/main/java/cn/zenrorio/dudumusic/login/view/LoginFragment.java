/*
 * Drives sign-in by phone and password or through QQ, WeChat or Weibo, sending each request to the
 * app server through ShopApi with this fragment as the HTTP callback. Password login posts to the
 * login endpoint. A third-party login first gets an open id from the SDK (WeChat's arrives by
 * broadcast), records it with a type code in loginType and thirdPartyId, and posts it to
 * checkPlugToken. onSuccess dispatches by request URL: a -1 from checkPlugToken leads to fetching
 * the profile and sending a third-party register request, whose token then loads the full user
 * info. Each path ends, on success, by saving the user locally and finishing the host activity.
 */
package cn.zenrorio.dudumusic.login.view;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.domain.RegisterDomain;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.domain.UserInfoKeeper;
import cn.zenrorio.dudumusic.domain.WeChatUser;
import cn.zenrorio.dudumusic.login.LoginHelper;
import cn.zenrorio.dudumusic.utils.AppCleaner;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.AppInstallChecker;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.utils.NicknameUtil;
import cn.zenrorio.dudumusic.utils.QqAuthHelper;
import cn.zenrorio.dudumusic.utils.SinaTokenStore;
import cn.zenrorio.dudumusic.utils.SocialLoginHelper;
import cn.zenrorio.dudumusic.utils.ToastUtil;
import cn.zenrorio.dudumusic.utils.WeChatAuthHelper;
import cn.zenrorio.dudumusic.view.MyEditText;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.ui.BaseFragment;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.exception.HttpException;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONException;

public class LoginFragment extends BaseFragment implements View.OnClickListener,
		HttpClient.RequestCallback {

	private MyEditText phoneEdit;
	private MyEditText passwordEdit;
	private MyTextView loginText;
	private MyTextView forgetPasswordText;
	private MyTextView skipText;
	private LinearLayout sinaLayout;
	private LinearLayout qqLayout;
	private LinearLayout wechatLayout;
	private ImageView phoneAlarmIcon;
	private ImageView passwordAlarmIcon;
	private View rootView;
	private UserBean userBean;
	private RegisterDomain registerDomain;

	private String token;

	protected IWXAPI wxApi;
	/**
	 * Marks which third-party flow is pending: 0 QQ, 1 Weibo, 2 WeChat, -1 none yet; it is read
	 * back when the checkPlugToken answer arrives.
	 */
	private int loginType = -1;
	protected SsoHandler ssoHandler;
	private IWeiboShareAPI weiboShareApi;
	/**
	 * Open id from the current third-party flow, sent again as the account id in the register
	 * request.
	 */
	private String thirdPartyId;
	/**
	 * Static, so one Tencent instance is shared across instances of this fragment and is still
	 * there when onActivityResult runs.
	 */
	protected static Tencent tencent;
	/**
	 * Avatar URL from the third-party profile; only the getInfoByUserToken path stores it with the
	 * saved user.
	 */
	private String avatarUrl;
	private ProgressDialog progressDialog;
	private Intent intent;
	/**
	 * Taken from the activity intent extra "isJump"; it decides the arg1 value the handler
	 * receives after a successful login.
	 */
	private boolean isJump = false;
	/**
	 * A single Message created in initParams and filled in on login success.
	 */
	private Message message;

	/**
	 * Receives the WeChat auth broadcast; registered in onCreateView and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver wechatAuthReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("cn.zenrorio.dudumusic.wechat.auth")) {
				String weixinopenidString = "";
				// The first element of the stored auth result is used as the open id and passed on
				// with type 2.
				weixinopenidString = WeChatAuthHelper.getAuthResult(getActivity())[0];
				System.out.println("weixinopenid============"
						+ weixinopenidString);
				startThirdPartyLogin(2, weixinopenidString);
			}
		}
	};

	@Override
	public void initData() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_login_layout, null);
		// The receiver and SDK objects are built before views and listeners, so wxApi and
		// ssoHandler already exist when a click arrives.
		registerWechatReceiver();
		initSdks();
		findViews(inflater);
		initParams(savedInstanceState);
		setListeners();
		return rootView;
	}

	private View findViews(LayoutInflater inflater) {
		phoneEdit = (MyEditText) rootView.findViewById(R.id.phone_edit);
		passwordEdit = (MyEditText) rootView.findViewById(R.id.password_edit);
		phoneAlarmIcon = (ImageView) rootView.findViewById(R.id.login_phone_alarm_icon);
		passwordAlarmIcon = (ImageView) rootView.findViewById(R.id.login_password_alarm_icon);
		loginText = (MyTextView) rootView.findViewById(R.id.login_text);
		forgetPasswordText = (MyTextView) rootView
				.findViewById(R.id.login_forget_password);
		qqLayout = (LinearLayout) rootView.findViewById(R.id.login_qq_ll);
		wechatLayout = (LinearLayout) rootView.findViewById(R.id.login_wechat_ll);
		sinaLayout = (LinearLayout) rootView.findViewById(R.id.login_sina_ll);
		skipText = (MyTextView) rootView.findViewById(R.id.login_skip);
		return rootView;
	}

	private void initParams(Bundle savedInstanceState) {
		intent = getActivity().getIntent();
		message = new Message();
		isJump = intent.getBooleanExtra("isJump", false);
		// The WeChat and QQ buttons are hidden when that app is not installed; the Weibo button
		// stays visible either way.
		wechatLayout.setVisibility(AppInstallChecker
				.isWechatInstalled(getContext()) ? View.VISIBLE : View.GONE);
		qqLayout.setVisibility(AppInstallChecker.isQqInstalled(getContext()) ? View.VISIBLE
				: View.GONE);
	}

	private void setListeners() {
		loginText.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		skipText.setOnClickListener(this);
		// Tapping an edit field clears the warning icon that a failed login showed for it.
		phoneEdit.setOnClickListener(this);
		passwordEdit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Quick repeated taps are ignored so one gesture can't start two requests.
		if (ToastUtil.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.login_text:
			prepareLogin();
			break;
		case R.id.phone_edit:
			phoneAlarmIcon.setVisibility(View.GONE);
			break;
		case R.id.password_edit:
			passwordAlarmIcon.setVisibility(View.GONE);
			break;
		case R.id.login_forget_password:
			// The host is finished before the reset screen opens, and the phone number typed so
			// far is carried over to it.
			getActivity().finish();
			LoginHelper.startForgetPassword(getActivity(), phoneEdit.getText()
					.toString());
			break;
		case R.id.login_qq_ll:
			qqLogin();
			break;
		case R.id.login_wechat_ll:
			wechatLogin();
			break;
		case R.id.login_sina_ll:
			sinaLogin();
			break;
		case R.id.login_skip:
			getActivity().finish();
			// Skip closes without logging in, sliding down.
			getActivity().overridePendingTransition(0, R.anim.slide_out_to_bottom);
			break;
		default:
			break;
		}

	}

	private void sinaLogin() {
		SocialLoginHelper.loginWithSina(getActivity(), ssoHandler,
				new SocialLoginHelper.LoginListener() {
					@Override
					public void onResult(String openId) {
						System.out.println("sina_____" + openId);
						// Type 1 marks Weibo for the checkPlugToken handling.
						startThirdPartyLogin(1, openId);
					}
				});
	}

	private void qqLogin() {
		QqAuthHelper qqAuthHelper = QqAuthHelper.getInstance(getActivity());
		// The QQ helper is initialised again on every QQ login tap.
		qqAuthHelper.init(getActivity(), null);
		SocialLoginHelper.loginWithQq(getActivity(), tencent,
				new SocialLoginHelper.LoginListener() {
					@Override
					public void onResult(String openId) {

						// Type 0 marks QQ.
						startThirdPartyLogin(0, openId);
						System.out.println("" + openId);
					}
				});
	}

	private void wechatLogin() {
		// The result does not come through a listener here; it arrives through wechatAuthReceiver.
		SocialLoginHelper.loginWithWechat(wxApi);
	}

	private void prepareLogin() {
		// An empty stored push id means none has been saved yet. In that case the client id is
		// read from the push SDK and saved, and later logins read the stored value back.
		if (DeviceUtils.getPushId(getActivity()).equals("")) {
			AppConfig.pushId = PushManager.getInstance().getClientid(
					getActivity());
			DeviceUtils.savePushId(getActivity(), AppConfig.pushId);
		} else {
			AppConfig.pushId = DeviceUtils.getPushId(getActivity());
		}

		// Password login runs only when the device is not already marked as logged in.
		if (!DeviceUtils.isLoggedIn(getActivity()))
			loginByPassword();
	}

	public void loginByPassword() {
		// When a field is empty the error toast shows. The phone warning takes priority, and the
		// password icon appears only when the phone field is filled.
		if (phoneEdit.getText().toString().length() == 0
				|| passwordEdit.getText().toString().length() == 0) {
			ToastUtil.show(getActivity(), getResources()
					.getString(R.string.login_erro));
			if (phoneEdit.getText().toString().length() == 0) {
				phoneAlarmIcon.setVisibility(View.VISIBLE);
			} else if (passwordEdit.getText().toString().length() == 0) {
				passwordAlarmIcon.setVisibility(View.VISIBLE);
			}
		} else {
			// The response comes back to onSuccess with the login URL.
			ShopApi.login(getActivity(), getActivity(), phoneEdit.getText().toString(),
					passwordEdit.getText().toString(), AppConfig.pushId,
					"", this);
		}

	}

	private void registerWechatReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.zenrorio.dudumusic.wechat.auth");
		getActivity().registerReceiver(wechatAuthReceiver, intentFilter);
	}

	private void initSdks() {
		weiboShareApi = WeiboShareSDK.createWeiboAPI(getActivity(), "");
		weiboShareApi.registerApp();
		AuthInfo authInfo = new AuthInfo(
				getActivity(),
				"",
				"http://www.sharesdk.cn",
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog," + "invitation_write");
		ssoHandler = new SsoHandler(getActivity(), authInfo);
		try {
			// Creation failures are swallowed, so tencent keeps its previous value, which may be
			// null.
			tencent = Tencent.createInstance("", getActivity());
		} catch (Exception e) {
		}
		wxApi = WXAPIFactory.createWXAPI(getActivity(), "", true);
		wxApi.registerApp("");
	}

	/**
	 * loginType and thirdPartyId are set before the request so that handleLoginResponse knows
	 * which register path to take.
	 */
	private void startThirdPartyLogin(int type, String openId) {
		loginType = type;
		thirdPartyId = openId;
		if (DeviceUtils.getPushId(getActivity()).equals("")) {
			AppConfig.pushId = PushManager.getInstance().getClientid(
					getActivity());
			DeviceUtils.savePushId(getActivity(), AppConfig.pushId);
		} else {
			AppConfig.pushId = DeviceUtils.getPushId(getActivity());
		}
		// The answer is routed by URL in onSuccess to handleLoginResponse.
		ShopApi.checkPlugToken(getActivity(), getActivity(), openId, AppConfig.pushId,
				"", this);
	}

	@Override
	public void onSuccess(String url, String json) {
		// Login and checkPlugToken share one handler but pass their URL along, so a -1 result can
		// mean different things for each.
		if ("https://api.musicapp.example/admin/login".equals(url)) {
			handleLoginResponse(json, "https://api.musicapp.example/admin/login");
		} else if ("https://api.musicapp.example/admin/checkPlugToken".equals(url)) {
			handleLoginResponse(json, "https://api.musicapp.example/admin/checkPlugToken");
		} else if ("https://api.musicapp.example/admin/register".equals(url)) {
			handleRegisterResponse(json);
		} else if ("https://api.musicapp.example/admin/getInfoByUserToken".equals(url)) {
			handleUserInfoResponse(json);
		}
	}

	@Override
	public void onStartRequest() {
	}

	@Override
	public void onFailure(String url, HttpException error,
			String errorMsg) {

	}

	/**
	 * Last step of the register path: result 1 replaces the saved user with the server profile
	 * plus avatarUrl and finishes the host; any other code shows a failure toast.
	 */
	private void handleUserInfoResponse(String json) {
		try {
			int result = JsonUtils.getResultCode(json);
			if (result == 1) {
				userBean = JsonUtils.parseObject(json,
						UserBean.class);
				DeviceUtils.clearUserInfo(getActivity());
				DeviceUtils.saveUserInfo(getActivity(), userBean, avatarUrl);
				getActivity().finish();
			} else {
				ToastUtil.show(
						getActivity(),
						getResources().getString(
								R.string.request_failure));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Result 1 yields a token that becomes AppConfig.accessToken and is used to fetch the user
	 * info. Result -1 passes the body to JsonUtils.handleError and shows a toast, and any other
	 * code does nothing.
	 */
	private void handleRegisterResponse(String json) {
		try {
			int result = JsonUtils.getResultCode(json);
			if (result == 1) {
				registerDomain = JsonUtils.parseObject(json,
						RegisterDomain.class);
				if (registerDomain != null) {
					token = registerDomain.getToken();
					AppConfig.accessToken = token;
					ToastUtil.show(
							getActivity(),
							getResources().getString(
									R.string.welcome_dudu_music));
					ShopApi.getInfoByUserToken(getActivity(), getActivity(), token,
							this);
				}
			} else if (result == -1) {
				JsonUtils.handleError(json);
				ToastUtil.show(
						getActivity(),
						getResources().getString(
								R.string.request_failure));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Result 1 signals the handler, greets the user, saves the account and finishes. A -1 from
	 * login marks the password field, while a -1 from checkPlugToken starts registration by
	 * loginType. A -2 marks the phone field.
	 */
	private void handleLoginResponse(String json, String url) {
		try {
			int result = JsonUtils.getResultCode(json);
			if (result == 1) {
				System.out.println("result==xxx====");
				if (isJump) {
					// In handler, arg1 1 sets BaseActivity.isLoginFinish to true; 2, like any
					// other value, sets it to false.
					message.arg1 = 1;
				} else {
					message.arg1 = 2;
				}
				handler.sendMessage(message);
				ToastUtil.show(getActivity(),
						getResources().getString(R.string.welcome_back));
				saveUser(json);
				getActivity().finish();
			} else if (JsonUtils.getResultCode(json) == -1) {
				if ("https://api.musicapp.example/admin/login".equals(url)) {
					passwordAlarmIcon.setVisibility(View.VISIBLE);
					ToastUtil.show(getActivity(), getResources()
							.getString(R.string.login_erro));
				} else if ("https://api.musicapp.example/admin/checkPlugToken".equals(url)) {
					// A loginType of -1 matches no branch, so no register request is sent.
					if (loginType == 0) {
						// qq
						registerWithQq();
					} else if (loginType == 1) {
						// weibo
						registerWithWeibo();
					} else if (loginType == 2) {
						// wechat
						registerWithWechat();
					}
				}
			} else if (JsonUtils.getResultCode(json) == -2) {
				phoneAlarmIcon.setVisibility(View.VISIBLE);
				ToastUtil.show(getActivity(), getResources()
						.getString(R.string.login_erro));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void registerWithWechat() {
		// Reads the WeChat profile stored under "wechat"; if there is none, no register request is
		// sent.
		WeChatUser weChatUser = (WeChatUser) UserInfoKeeper.readObject(
				getActivity(), "wechat");
		if (weChatUser != null) {
			String url = weChatUser.getHeadimgurl();
			avatarUrl = url;
			String nickName = weChatUser.getNickname();
			nickName = NicknameUtil.format(nickName);
			// Nicknames over 24 bytes in the default charset (UTF-8 on Android) are cut to 8
			// characters. For example, ten 3-byte characters make 30 bytes, so the first eight (24
			// bytes) are kept.
			if(nickName.getBytes().length > 24){
				nickName = nickName.substring(0, 8);
			}
			// Sends type code 3; QQ sends 2 and Weibo 4, a numbering separate from loginType. The
			// id-plus-nickname string sits at a different argument position in each of the three
			// calls.
			ShopApi.thirdPartyLogin(getActivity(), getActivity(), nickName,
					"", "", "", thirdPartyId, url, "", thirdPartyId + ""
							+ nickName, "", AppConfig.pushId, 3, this);
		}
	}

	private void registerWithWeibo() {
		Oauth2AccessToken accessToken = SinaTokenStore.getToken(getActivity());
		UsersAPI usersApi = new UsersAPI(getActivity(), "", accessToken);
		SocialLoginHelper.fetchSinaUserInfo(accessToken, usersApi,
				new SocialLoginHelper.UserInfoListener() {

					@Override
					public void onUserInfo(String url, String name) {
						// The Weibo profile is used only when it has a non-empty avatar URL;
						// otherwise nothing is sent.
						if (url != null && !url.equals("")) {
							avatarUrl = url;
							String nickName = name;
							nickName = NicknameUtil.format(nickName);
							if(nickName.getBytes().length > 24){
								nickName = nickName.substring(0, 8);
							}
							ShopApi.thirdPartyLogin(getActivity(), getActivity(),
									nickName, "", "", "", thirdPartyId, avatarUrl, thirdPartyId
											+ "" + nickName, "", "", AppConfig.pushId, 4, LoginFragment.this);
						}
					}
				});
	}

	private void registerWithQq() {
		// Builds the profile request from the token held by the shared static tencent.
		UserInfo userInfo = new UserInfo(getActivity(), tencent.getQQToken());
		SocialLoginHelper.fetchQqUserInfo(userInfo,
				new SocialLoginHelper.UserInfoListener() {
					@Override
					public void onUserInfo(String url, String name) {
						avatarUrl = url;
						String nickName = name;
						nickName = NicknameUtil.format(nickName);
						if(nickName.getBytes().length > 24){
							nickName = nickName.substring(0, 8);
						}
						ShopApi.thirdPartyLogin(getActivity(), getActivity(), nickName,
								"", "", "", thirdPartyId, avatarUrl, "", "",
								thirdPartyId + "" + nickName,
								AppConfig.pushId, 2, LoginFragment.this);
					}
				});
	}

	/**
	 * Replaces any saved user with the one parsed from the login response; no avatar URL is stored
	 * on this path.
	 */
	public void saveUser(String json) {
		try {
			userBean = JsonUtils.parseObject(json, UserBean.class);
			DeviceUtils.clearUserInfo(getActivity());
			DeviceUtils.saveUserInfo(getActivity(), userBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 获取分享或者授权结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Weibo SSO gets the result only when data is non-null. Tencent gets every result, and its
		// return value is ignored.
		if (ssoHandler != null && data != null) {
			// 微博调用SsoHandler的authorizeCallBack方法
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (tencent != null) {
			if (tencent.onActivityResult(requestCode, resultCode, data)) {
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView.
		getActivity().unregisterReceiver(wechatAuthReceiver);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		AppCleaner.getInstance().clear();
	}

	/**
	 * Bound to the looper of the thread that builds the fragment; maps arg1 1 to isLoginFinish
	 * true and any other value to false.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.arg1) {
			case 1:
				BaseActivity.isLoginFinish = true;
				break;
			default:
				BaseActivity.isLoginFinish = false;
				break;
			}
		}
	};

}
