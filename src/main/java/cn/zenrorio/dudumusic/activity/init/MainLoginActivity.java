/*
 * Login screen that offers phone/password login plus QQ, Sina Weibo and WeChat third-party login.
 * initView sets up the window, registers the WeChat auth broadcast receiver, creates the SDK
 * handles, reads the theme's close animations and wires the clicks. Each login path first resolves
 * the push client id into AppConfig.clientId and then calls ShopApi. A status of 1 sends
 * handlerMessage to handle, stores the user and finishes the activity. For third-party logins, a
 * status of -1 gathers the platform's avatar and nickname and opens UserInfoActivity. The one
 * launching intent is reused for every navigation, and handlerMessage and isJump, set in initData,
 * are read by every success callback.
 */
package cn.zenrorio.dudumusic.activity.init;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.domain.UserInfoKeeper;
import cn.zenrorio.dudumusic.domain.WeChatUser;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.AppCleaner;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.utils.QqAuthHelper;
import cn.zenrorio.dudumusic.utils.SinaTokenStore;
import cn.zenrorio.dudumusic.utils.SocialLoginHelper;
import cn.zenrorio.dudumusic.utils.ToastUtil;
import cn.zenrorio.dudumusic.utils.WeChatAuthHelper;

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

@SuppressLint("ResourceAsColor")
public class MainLoginActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText phoneEdit, passwordEdit;
	private Button loginButton, qqLoginButton, weixinLoginButton,
			sinaLoginButton, closeButton;
	private TextView forgotPasswordText, registerText, userAgreementText;
	private RelativeLayout mainLayout;
	/**
	 * Read from the "isJump" extra in initData; on a successful login it selects arg1 1 when true
	 * and 2 when false, which decides what handle writes to BaseActivity.isLoginFinish.
	 */
	private boolean isJump = false;
	/**
	 * The launching intent, later changed with setClass and putExtra for every screen this
	 * activity opens, so extras put earlier (including isJump) travel along with each later start.
	 */
	private Intent intent;
	/**
	 * One Message created in initData; each successful login sets its arg1 and sends it to handle.
	 */
	private Message handlerMessage;
	private ProgressDialog progressDialog;
	private UserBean userBean;
	protected IWXAPI wxApi;
	/**
	 * Static, so it is shared by all instances; it stays null if Tencent.createInstance throws on
	 * first setup, which is why onActivityResult checks it.
	 */
	protected static Tencent tencent;
	protected SsoHandler ssoHandler;
	private IWeiboShareAPI weiboShareApi;
	/**
	 * Close-animation resource ids taken from the theme, passed to overridePendingTransition when
	 * leaving by back or the close button; 0 when the theme defines none.
	 */
	protected int EnterAnim, ExitAnim;

	/**
	 * Two-step theme lookup: first the resource id of the theme's windowAnimationStyle, then the
	 * close enter/exit animations inside that style; each TypedArray is recycled once read.
	 */
	private void loadWindowAnimations() {
		int resId = 0;
		TypedArray custom = getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowAnimationStyle });
		resId = custom.getResourceId(0, 0);
		custom.recycle();

		TypedArray defined = getTheme().obtainStyledAttributes(resId,
				new int[] { android.R.attr.activityCloseEnterAnimation,
						android.R.attr.activityCloseExitAnimation });
		EnterAnim = defined.getResourceId(0, 0);
		ExitAnim = defined.getResourceId(1, 0);
		defined.recycle();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DNApplication.getInstance().addActivity(this);
	}

	/**
	 * 此处为返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of 0 acts only on the first press of a held key; returning true consumes
		// the event so the default back handling doesn't also run after the custom close
		// animation.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(EnterAnim, ExitAnim);
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Creates and registers the Weibo share API, builds the SsoHandler used by Sina login and
	 * onActivityResult, creates the static Tencent handle, and creates and registers the WeChat
	 * API used by loginWithWeChat.
	 */
	private void initThirdPartySdk() {
		weiboShareApi = WeiboShareSDK.createWeiboAPI(MainLoginActivity.this,
				"");
		weiboShareApi.registerApp();

		AuthInfo mAuthInfo = new AuthInfo(this, "",
				"http://www.sharesdk.cn",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		this.ssoHandler = new SsoHandler(MainLoginActivity.this, mAuthInfo);
		// Any exception is swallowed, leaving tencent at its previous value.
		try {
			tencent = Tencent.createInstance("",
					getApplicationContext());
		} catch (Exception e) {
		}

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(this, "", true);
		wxApi.registerApp("");

	}

	@Override
	@SuppressWarnings("deprecation")
	public void initView() {
		// requestWindowFeature has to run before setContentView, since Android rejects feature
		// requests once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main_login);
		intent = getIntent();
		registerLoginReceiver();
		initThirdPartySdk();
		loadWindowAnimations();
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		loginButton = (Button) findViewById(R.id.login_btn);
		qqLoginButton = (Button) findViewById(R.id.login_qq_btn);
		weixinLoginButton = (Button) findViewById(R.id.login_weixin_btn);
		sinaLoginButton = (Button) findViewById(R.id.login_sina_btn);
		closeButton = (Button) findViewById(R.id.login_close_btn);
		forgotPasswordText = (TextView) findViewById(R.id.wangji_password_text);
		registerText = (TextView) findViewById(R.id.xianzai_zhuce_text);
		userAgreementText = (TextView) findViewById(R.id.login_user_agreement);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		// setFlags replaces the whole paint flag set, so anti-aliasing has to be turned back on in
		// the next line.
		userAgreementText.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG);
		userAgreementText.getPaint().setAntiAlias(true);// 抗锯齿
		setClickListener();
		// Hardware Enter presses in the phone field are consumed (true) and do nothing;
		// soft-keyboard actions arrive with a null event and return false, keeping default
		// handling.
		phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int actionId,
										  KeyEvent event) {
				// 软键盘动作键不带KeyEvent
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void setClickListener() {
		closeButton.setOnClickListener(this);
		forgotPasswordText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		sinaLoginButton.setOnClickListener(this);
		weixinLoginButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		userAgreementText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Most branches skip their action when ToastUtil.isFastDoubleClick() returns true; the
		// login, forgot-password and close branches have no such check.
		switch (v.getId()) {
		case R.id.login_user_agreement:
			if(!ToastUtil.isFastDoubleClick()){
				intent.setClass(MainLoginActivity.this, UserAgreementActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.login_btn:
			// An empty stored client id is fetched from PushManager and saved; otherwise the
			// stored id is reused. Login is attempted only when DeviceUtils.isNetworkUnavailable
			// returns false.
			if (DeviceUtils.getClientId(getApplicationContext()).equals("")) {
				AppConfig.clientId = PushManager.getInstance()
						.getClientid(getApplicationContext());
				DeviceUtils.saveClientId(getApplicationContext(), AppConfig.clientId);
			} else {
				AppConfig.clientId = DeviceUtils.getClientId(getApplicationContext());
			}
			if (!DeviceUtils.isNetworkUnavailable(getApplicationContext())) {
				loginWithAccount();
			}
			break;

		// Opens RegisterOrFindPasswordActivity with type 1 (register uses 2) and finishes this
		// screen after starting it.
		case R.id.wangji_password_text:
			intent.setClass(MainLoginActivity.this,
					RegisterOrFindPasswordActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.right_slide_in,
					R.anim.right_slide_out);
			finish();
			break;
		case R.id.xianzai_zhuce_text:
			if(!ToastUtil.isFastDoubleClick()){
				intent.setClass(MainLoginActivity.this,
						RegisterOrFindPasswordActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				overridePendingTransition(R.anim.right_slide_in,
						R.anim.right_slide_out);
				finish();
			}
			break;
		case R.id.login_weixin_btn:
			if(!ToastUtil.isFastDoubleClick()){
				loginWithWeChat();
			}
			break;
		case R.id.login_qq_btn:
			if(!ToastUtil.isFastDoubleClick()){
				// Clears the Tencent held by QqAuthHelper before starting QQ login with this
				// class's static handle; the resulting uid goes to loginByThirdParty as type 0.
				QqAuthHelper.getInstance(getApplicationContext()).setTencent(
						getApplicationContext(), (Tencent) null);
				SocialLoginHelper.loginWithQq(MainLoginActivity.this, tencent,
						new SocialLoginHelper.LoginListener() {

							@Override
							public void onComplete(String uid) {
								loginByThirdParty(0, uid);
								System.out.println("" + uid);
								ToastUtil.show(getApplicationContext(), "");
							}
						});
			}
			break;
		case R.id.login_sina_btn:
			if(!ToastUtil.isFastDoubleClick()){
				// The uid from Sina authorization goes to loginByThirdParty as type 1.
				SocialLoginHelper.loginWithSina(MainLoginActivity.this, ssoHandler,
						new SocialLoginHelper.LoginListener() {

							@Override
							public void onComplete(String uid) {
								System.out.println("sina_____" + uid);
								loginByThirdParty(1, uid);
								ToastUtil.show(getApplicationContext(), "");
							}
						});
			}
			break;
		case R.id.login_close_btn:
			finish();
			overridePendingTransition(EnterAnim, ExitAnim);
			break;
		default:
			break;
		}
	}

	/**
	 * Only sends the WeChat auth request; the result comes back as the
	 * "cn.zenrorio.dudumusic.wechat.auth" broadcast handled by loginReceiver.
	 */
	private void loginWithWeChat() {
		SocialLoginHelper.loginWithWeChat(wxApi);
	}

	private void registerLoginReceiver() {

		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.zenrorio.dudumusic.wechat.auth");
		// Registered from initView and unregistered in onDestroy, so the two calls pair up over
		// the activity's lifetime.
		registerReceiver(loginReceiver, filter);
	}

	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("cn.zenrorio.dudumusic.wechat.auth")) {
				// Element 0 of the stored WeChat auth result is used as the openid and logged in
				// as type 2.
				String resultArr[] = WeChatAuthHelper.getAuthResult(MainLoginActivity.this
						.getApplicationContext());
				String wechatResultUserInfo = resultArr[0];// 得到用户的id即"openid";
				System.out.println("weixinopenid============"
						+ wechatResultUserInfo);
				loginByThirdParty(2, wechatResultUserInfo);
			}
		}
	};

	/**
	 * Called with type 0 for QQ, 1 for Sina and 2 for WeChat; other values send nothing. In every
	 * branch a status of 1 completes the login, -1 collects a profile and opens UserInfoActivity
	 * with type 10 and the platform's typename, and any other status or an HTTP failure does
	 * nothing.
	 */
	private void loginByThirdParty(final int type, final String uid) {
		if (DeviceUtils.getClientId(getApplicationContext()).equals("")) {
			AppConfig.clientId = PushManager.getInstance().getClientid(getApplicationContext());
			DeviceUtils.saveClientId(getApplicationContext(), AppConfig.clientId);
		} else {
			AppConfig.clientId = DeviceUtils.getClientId(getApplicationContext());
		}
		if (type == 0) {
			ShopApi.thirdPartyLogin(MainLoginActivity.this, getApplicationContext(), uid, AppConfig.clientId, "",
					new HttpClient.RequestCallback() {


						@Override
						public void onSuccess(String responseInfo,
								String responseResult) {
							try {
								// Example: with isJump true, arg1 is 1 and handle sets
								// isLoginFinish true; with isJump false, arg1 is 2 and it is set
								// false.
								if (JsonUtils.getStatus(responseResult) == 1) {// 返回为正常的用户返回信息
									if (isJump) {
										handlerMessage.arg1 = 1;
									} else {
										handlerMessage.arg1 = 2;
									}
									handle.sendMessage(handlerMessage);
									saveLoginUser(responseResult);// 将用户信息存入本地
									finish();
								} else if (JsonUtils.getStatus(responseResult) == -1) {// 若为新用户
									// New QQ user: the profile is requested with the static
									// tencent's QQ token, and navigation happens only when the
									// returned avatar URL is non-empty.
									SocialLoginHelper
											.fetchQqUserInfo(new UserInfo(
															getApplicationContext(),
															tencent.getQQToken()),
													new SocialLoginHelper.UserInfoListener() {

														@Override
														public void onUserInfo(
																String url,
																String nickName) {
															if (url != null && !url.equals("")) {
																intent.setClass(MainLoginActivity.this, UserInfoActivity.class);
																intent.putExtra("image_url", url);
																intent.putExtra("openid", uid);
																intent.putExtra("nickname", nickName);
																intent.putExtra("type", 10);
																intent.putExtra("typename","qq");
																startActivity(intent);
																System.out.println("url====:"+ url + "" + nickName);
																finish();
															}
														}
													});
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onStartRequest() {
							
						}

						@Override
						public void onFailure(String responseInfo, HttpException error,
								String msg) {
							
						}
					});

		} else if (type == 1) {
			ShopApi.thirdPartyLogin(MainLoginActivity.this, getApplicationContext(), uid, AppConfig.clientId, "", new HttpClient.RequestCallback() {

				@Override
				public void onSuccess(String responseInfo,
						String responseResult) {
					try {
						if(JsonUtils.getStatus(responseResult) == 1){
							if(isJump){
								handlerMessage.arg1 = 1;
							}else{
								handlerMessage.arg1 = 2;
							}
							handle.sendMessage(handlerMessage);
							saveLoginUser(responseResult);// 将用户信息存入本地
							finish();
						}else if(JsonUtils.getStatus(responseResult) == -1){
							// New Sina user: the profile is requested with the access token stored
							// by SinaTokenStore; as for QQ, an empty avatar URL leaves the user on
							// this screen.
							Oauth2AccessToken tokenSinaauth2AccessToken = SinaTokenStore.readAccessToken(MainLoginActivity.this);
							UsersAPI usersAPI = new UsersAPI(getApplicationContext(),
							"",tokenSinaauth2AccessToken);//使用第三方登陆接口获取用户信息的UsersAPI
							SocialLoginHelper.fetchSinaUserInfo(tokenSinaauth2AccessToken,usersAPI,new SocialLoginHelper.UserInfoListener() {
								
								@Override
								public void onUserInfo(String url, String nickName) {
									if(url != null && !url.equals("")){
										intent.setClass(MainLoginActivity.this, UserInfoActivity.class);
										intent.putExtra("image_url", url);
										intent.putExtra("nickname", nickName);
										intent.putExtra("openid", uid);
										intent.putExtra("type", 10);
										intent.putExtra("typename","sina");
										startActivity(intent);
										System.out.println("url====:"+ url + ""+ nickName);
										finish();
									}
								}
							});
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onStartRequest() {

				}

				@Override
				public void onFailure(String responseInfo, HttpException error,
						String msg) {

				}
			});

		} else if (type == 2) {// 若为微信，使用微信第三方登陆接口

			System.out.println("weixinopenid============" + uid);
			ShopApi.thirdPartyLogin(MainLoginActivity.this, getApplicationContext(), uid, AppConfig.clientId, "",
					new HttpClient.RequestCallback() {

						@Override
						public void onSuccess(String responseInfo,
								String responseResult) {
							try {
								if (JsonUtils.getStatus(responseResult) == 1) {
									if (isJump) {
										handlerMessage.arg1 = 1;
									} else {
										handlerMessage.arg1 = 2;
									}
									handle.sendMessage(handlerMessage);
									saveLoginUser(responseResult);// 将用户信息存入本地
									finish();
								} else if (JsonUtils.getStatus(responseResult) == -1) {
									// New WeChat user: the profile comes from the object saved
									// under "wechat" by UserInfoKeeper instead of a network call;
									// a null object means no navigation.
									WeChatUser user = (WeChatUser) UserInfoKeeper
											.readObject(
													getApplicationContext(),
													"wechat");
									if (user != null) {
										intent.setClass(
												MainLoginActivity.this,
												UserInfoActivity.class);
										intent.putExtra("image_url",
												user.getHeadimgurl());
										intent.putExtra("nickname",
												user.getNickname());
										intent.putExtra("openid", uid);
										intent.putExtra("type",
												10);// 第三方登陆
										intent.putExtra("typename", "wechat");
										startActivity(intent);
										System.out.println("url====:"
												+ user.getHeadimgurl() + ""
												+ user.getNickname());
										finish();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onStartRequest() {

						}

						@Override
						public void onFailure(String responseInfo, HttpException error,
								String msg) {

						}
					});
		}
	}

	public void loginWithAccount() {
		// Both fields must be non-empty; otherwise a toast is shown and no request is made.
		if (phoneEdit.getText().toString().length() == 0
				|| passwordEdit.getText().toString().length() == 0) {
			ToastUtil.show(getApplicationContext(), "\u8d26\u53f7\u53f7\u548c\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
		} else {
			ShopApi.login(MainLoginActivity.this, getApplicationContext(), phoneEdit
							.getText().toString(), passwordEdit.getText()
					.toString(), AppConfig.clientId, "", new HttpClient.RequestCallback() {

				@Override
				public void onSuccess(String responseInfo, String responseResult) {
					System.out.println("==client3===" + AppConfig.clientId);
					try {
						// Status 1 follows the same success path as third-party login; any other
						// status shows the server's message from JsonUtils.getMessage.
						if (JsonUtils.getStatus(responseResult) == 1) {
							System.out.println("result==xxx===="+responseResult);
							if(isJump){
								handlerMessage.arg1 = 1;
							}else{
								handlerMessage.arg1 = 2;
							}
							handle.sendMessage(handlerMessage);
							saveLoginUser(responseResult);// 将用户信息存入本地
							finish();
						} else {
							ToastUtil.show(getApplicationContext(), JsonUtils
											.getMessage(responseResult));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onStartRequest() {

				}

				@Override
				public void onFailure(String responseInfo, HttpException error, String msg) {

				}
			});
		}
	}

	/**
	 * Parses the response into a UserBean. A source of 5 opens RegisterOrFindPasswordActivity with
	 * type 3; any other source only shows a toast. In both cases the stored user is cleared and
	 * replaced. If parsing throws, the stack trace is printed and nothing is stored, though the
	 * caller still finishes the activity.
	 */
	public void saveLoginUser(String responseResult) {
		try {
			userBean = JsonUtils.fromJson(responseResult, UserBean.class);
			if (userBean.getSource() == 5) {
				intent.setClass(getApplicationContext(),RegisterOrFindPasswordActivity.class);
				intent.putExtra("type", 3);
				startActivity(intent);
				overridePendingTransition(R.anim.right_slide_in,R.anim.right_slide_out);
			} else {
				ToastUtil.show(getApplicationContext(), "");
			}	
			DeviceUtils.clearUser(getApplicationContext());
			DeviceUtils.saveUser(getApplicationContext(), userBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Sina SSO results are forwarded only when data is non-null; the same result is then
		// offered to Tencent for QQ login.
		if (ssoHandler != null && data != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (tencent != null && tencent.onActivityResult(requestCode, resultCode, data)) {
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerLoginReceiver in initView; the dialog is dismissed only if one was
		// created.
		unregisterReceiver(loginReceiver);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		AppCleaner.getInstance().release();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();	
	}

	@Override
	public void initData(Bundle saveInstanceState) {
		// Creates the Message and reads isJump that the login success callbacks depend on.
		handlerMessage = new Message();
		isJump = intent.getBooleanExtra("isJump", false);
	}

	@Override
	public void processNetData(String hashCode, String result) {

	}

	/**
	 * 根据消息更新登录完成状态 (as the login fragments do): arg1 of 1 marks login as finished.
	 */
	private Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any arg1 other than 1, including the 2 sent when isJump is false, resets
			// isLoginFinish to false.
			BaseActivity.isLoginFinish = msg.arg1 == 1;
		}
	};
}
