/*
 * Signs a user in with a phone number and an SMS code, and sends new accounts on to profile
 * completion. Two text watchers set the isPhoneInput and isCaptchaInput flags, and setLoginStatus
 * turns them into the login button's state. The code button records the request time with
 * PhoneCodeUtils and starts a countdown, so processLogic can resume it later. A successful login
 * for an existing account loads the profile, sometimes together with push-device registration, and
 * ends in LoginActivity.loginSuccess. The agreement checkbox state lives on the host
 * LoginActivity, so it is re-read whenever this fragment is shown again.
 */
package cn.zenrorio.dudumusic.ui.fragment.loginFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CommentReplyEntity;
import cn.zenrorio.dudumusic.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.entity.login.LoginInfoEntity;
import cn.zenrorio.dudumusic.entity.login.SwitchStateEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.postBody.LoginBody;
import cn.zenrorio.dudumusic.http.postBody.RegistPushDeviceBody;
import cn.zenrorio.dudumusic.http.postBody.SaleReportBody;
import cn.zenrorio.dudumusic.http.postBody.SendCodeBody;
import cn.zenrorio.dudumusic.http.postBody.UserNoticeBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.CompleteInfoActivity;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.InputManager;
import cn.zenrorio.dudumusic.util.PhoneCodeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.igexin.sdk.PushManager;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CaptchaLoginFragment extends BaseFragment {
	private REditText phoneNumberEt;
	private RTextView getCaptchaTv;
	private RTextView loginTv;
	private REditText captchaTv;
	private CustomTextView changePasswordLoginTv;
	private CustomTextView userAgreementTv;
	private CustomTextView userPrivacyTv;
	private AppCompatImageView privacyAgreementCheckIv;
	/**
	 * True while the code field holds at least 6 characters; it is one of the two conditions for
	 * enabling login.
	 */
	private boolean isCaptchaInput;
	/**
	 * True while the phone field holds at least 11 characters; it is the other login condition.
	 */
	private boolean isPhoneInput;
	/**
	 * The latest phone text, written by the watcher, getCode, login and setPhoneNumber; it is
	 * handed to PasswordLoginFragment when switching.
	 */
	private String phoneNumber = "";
	private String codeNumber = "";
	/**
	 * The running countdown; countdown60S disposes it before starting another, so two timers never
	 * write to the button.
	 */
	private Disposable subscription;
	/**
	 * Length in seconds of the current countdown; it is reset to 60 each time a countdown
	 * completes.
	 */
	private long countTime = 60;
	/**
	 * Read from the arguments and forwarded unchanged to CompleteInfoActivity for new accounts.
	 */
	private boolean homePageUser=false;

	@Override
	protected int getLayout() {
		return R.layout.fragment_captcha_login;
	}

	@Override
	protected void findViewById() {
		phoneNumberEt = mContentView.findViewById(R.id.phone_number_et);
		getCaptchaTv = mContentView.findViewById(R.id.get_captcha_tv);
		loginTv = mContentView.findViewById(R.id.login_tv);
		captchaTv = mContentView.findViewById(R.id.captcha_tv);
		changePasswordLoginTv = mContentView.findViewById(R.id.change_password_login);
		userAgreementTv = mContentView.findViewById(R.id.user_agreement_tv);
		userPrivacyTv = mContentView.findViewById(R.id.user_privacy_tv);
		privacyAgreementCheckIv = mContentView.findViewById(R.id.privacy_agreement_check_iv);
	}

	@Override
	protected String getTCAgentName() {
		return "验证码登录";
	}

	@Override
	protected void initData() {
		// Without arguments, homePageUser keeps its default of false.
		if (getArguments() != null)
			homePageUser=getArguments().getBoolean("homePageUser");
		// The host must be a LoginActivity, or this cast throws ClassCastException.
		privacyAgreementCheckIv.setImageResource(((LoginActivity)mContext).isCheckAgreement
				? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Switching screens uses show/hide, so the flag may have changed while this fragment was
		// hidden; the null check skips any call that comes before the views are bound.
		if (!hidden&&privacyAgreementCheckIv!=null)
			privacyAgreementCheckIv.setImageResource(((LoginActivity)mContext).isCheckAgreement
					? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
	}

	@Override
	public void onResume() {
		// Set before super.onResume so the base implementation already sees it as true.
		isUpPageTitle = true;
		super.onResume();
	}

	@Override
	public void processLogic() {
		setLoginStatus();
		// Resumes a countdown still running for this number. For example, if PhoneCodeUtils
		// reports 40 seconds left, the button shows 40, stays disabled and counts down from there.
		countTime= PhoneCodeUtils.getInstance().getCountTime(phoneNumber);
		if (PhoneCodeUtils.getInstance().numberGetVerifyCodeIn60S(phoneNumber)) {
			getCaptchaTv.setText("" + countTime);
			getCaptchaTv.setTextColor(Color.parseColor("#51000000"));
			getCaptchaTv.setEnabled(false);
			countdown60S();
		} else
		{
			getCaptchaTv.setEnabled(true);
			getCaptchaTv.setTextColor(Color.parseColor("#FF33C3C2"));
		}
	}

	@Override
	protected void setListener() {
		phoneNumberEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				phoneNumber = s.toString();
				// Uses >= 11, while getCode and login require exactly 11 characters after
				// trimming, so a longer entry enables the button but is then rejected with a
				// toast.
				if (s.length() >= 11) {
					isPhoneInput = true;
				} else {
					isPhoneInput = false;
				}
				setLoginStatus();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		captchaTv.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() >= 6) {
					isCaptchaInput = true;
				} else {
					isCaptchaInput = false;
				}
				setLoginStatus();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		getCaptchaTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once to block repeated taps; getCode enables it again only when the
				// number is rejected.
				getCaptchaTv.setEnabled(false);
				getCode();
			}
		});
		changePasswordLoginTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePasswordLogin();
			}
		});
		loginTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((LoginActivity)mContext).isCheckAgreement) {
					// Stays disabled until the request settles; every response and error path in
					// login enables it again.
					loginTv.setEnabled(false);
					login();
				} else
					BaseUtils.toastErrorShow(mContext, "请先勾选同意用户协议");
			}
		});
		userAgreementTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("",
						ServerTypeConstant.USER_AGREEMENT_HTTP,false));
			}
		});
		userPrivacyTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("",
						ServerTypeConstant.USER_PRIVACY_HTTP,false));
			}
		});
		mContentView.findViewById(R.id.privacy_agreement_check_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeAgreement();
			}
		});
	}

	/**
	 * The button is enabled and selected only when both input flags are true, and is reset on any
	 * other combination.
	 */
	private void setLoginStatus() {
		if (isCaptchaInput && isPhoneInput) {
			loginTv.setEnabled(true);
			loginTv.setSelected(true);
		} else {
			loginTv.setEnabled(false);
			loginTv.setSelected(false);
		}
	}

	private void getCode() {
		phoneNumber = phoneNumberEt.getText().toString().trim();
		if (phoneNumber.length() != 11) {
			BaseUtils.toastErrorShow(mContext, "请输入正确的手机号！");
			getCaptchaTv.setEnabled(true);
		} else {
			// The request time is stored and the countdown begins before the server replies, so a
			// failed send still keeps the button locked until the countdown ends.
			PhoneCodeUtils.getInstance().putNumberTime(phoneNumber);
			countdown60S();
			SendCodeBody sendCodeBody = new SendCodeBody();
			sendCodeBody.setMobile(phoneNumber);
			sendCodeBody.setAction("login");
			rxManager.add(HttpRetrofit.getPrefixServer().postSendCode(sendCodeBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<CommentReplyEntity>>() {
				@Override
				public void accept(BaseEntity<CommentReplyEntity> commentReplyEntityBaseEntity) {
					// A result of 1 means the code was sent; any other result shows the server's
					// error text.
					if (commentReplyEntityBaseEntity.getResult() == 1){
						BaseUtils.toastErrorShow(mContext, "验证码已发送");
					} else {
						BaseUtils.toastErrorShow(mContext, commentReplyEntityBaseEntity.getError());
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					BaseUtils.toastErrorShow(mContext, "服务器错误");
				}
			}));
		}
	}

	private void countdown60S() {
		if (subscription != null && !subscription.isDisposed()) {
			subscription.dispose();
		}
		// intervalRange emits 0 to countTime-1, the first value immediately and then one per
		// second. With countTime 60 the label shows 60, 59 … 1, and completion follows the last
		// value without waiting another second.
		subscription = Flowable.intervalRange(0, countTime, 0, 1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Throwable {
						getCaptchaTv.setEnabled(false);
						getCaptchaTv.setTextColor(Color.parseColor("#51000000"));
						getCaptchaTv.setText("" + (countTime - aLong));
					}
				})
				.doOnComplete(new Action() {
					@Override
					public void run() throws Throwable {
						// Restores the full length so the next request counts from 60, not from a
						// resumed remainder.
						countTime=60;
						getCaptchaTv.setEnabled(true);
						getCaptchaTv.setTextColor(Color.parseColor("#FF33C3C2"));
						getCaptchaTv.setText("获取验证码");
					}
				})
				.subscribe();
		// Registered with rxManager alongside the network calls.
		rxManager.add(subscription);
	}

	private void login() {
		phoneNumber = phoneNumberEt.getText().toString().trim();
		codeNumber = captchaTv.getText().toString().trim();
		// Only the phone length is checked here; the code is sent as typed, trimmed.
		if (phoneNumber.length() != 11) {
			BaseUtils.toastErrorShow(mContext, "请输入正确的手机号！");
			loginTv.setEnabled(true);
		} else {
			LoginBody loginBody = new LoginBody();
			loginBody.setMobile(phoneNumber);
			loginBody.setCode(codeNumber);
			rxManager.add(HttpRetrofit.getPrefixServer().postCodeLogin(loginBody).compose(RxSchedulers.io_main())
					.subscribe(new Consumer<BaseEntity<LoginInfoEntity>>() {
						@Override
						public void accept(BaseEntity<LoginInfoEntity> commentReplyEntityBaseEntity) {
							if (commentReplyEntityBaseEntity.getResult() == 1) {
								// The sign is saved before branching, so both the existing-account
								// path and the new-account path have it.
								BaseSharedPreferences.saveUserSign(commentReplyEntityBaseEntity.getData().getSign());
								// An act of "login" means an existing account; any other value is
								// treated as a new registration that needs profile completion.
								if ("login".equals(commentReplyEntityBaseEntity.getData().getAct())) {
									doLoginManager(commentReplyEntityBaseEntity.getData().getUsertoken());
								} else {
									Bundle bundle = new Bundle();
									bundle.putString("usertoken", commentReplyEntityBaseEntity.getData().getUsertoken());
									bundle.putString("phoneNumber", phoneNumber);
									bundle.putBoolean("homePageUser",homePageUser);
									// The nickname is forwarded only when it lacks the fixed
									// default marker, and the image only when the list is
									// non-empty and its first entry lacks "zhanweitu". Otherwise
									// the next screen receives no prefill.
									if (!commentReplyEntityBaseEntity.getData().getUser().getNickname().contains("听果用户"))
										bundle.putString("nickname", commentReplyEntityBaseEntity.getData().getUser().getNickname());
									if (commentReplyEntityBaseEntity.getData().getUser().getImage() != null && commentReplyEntityBaseEntity.getData().getUser().getImage().size() > 0 && !commentReplyEntityBaseEntity.getData().getUser().getImage().get(0).contains("zhanweitu"))
										bundle.putString("userImage", commentReplyEntityBaseEntity.getData().getUser().getImage().get(0));
									// The activity is finished right after launching profile
									// completion; the sale report that follows is fire-and-forget,
									// with both callbacks empty and no entry in rxManager.
									startActivity(CompleteInfoActivity.class, bundle);
									((LoginActivity)mContext).finish();
									HttpRetrofit.getPrefixServer().postSaleReport(new SaleReportBody(BaseSharedPreferences.getSaleChannelId(), "register")
									).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
										@Override
										public void accept(BaseEntity baseEntity) {

										}
									}, new Consumer<Throwable>() {
										@Override
										public void accept(Throwable throwable) {

										}
									});
								}
							} else {
								BaseUtils.toastErrorShow(mContext, commentReplyEntityBaseEntity.getError());
							}
							// Runs after both the success and the server-error branches, so the
							// button is usable again.
							loginTv.setEnabled(true);
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) {
							BaseUtils.toastErrorShow(mContext, "果果遇到一点小麻烦，等下再试吧");
							loginTv.setEnabled(true);
						}
					}));
		}
	}

	private void doLoginManager(String usertoken) {
		// Old user data is cleared before the new profile is saved.
		UserInfoUtils.clearUserInfo();
		// The push client id is fetched from PushManager only when none is cached, and is then
		// cached for later logins.
		if (TextUtils.isEmpty(UserInfoUtils.getClientid())) {
			Constant.CLIENTID = PushManager.getInstance().getClientid(getActivity());
			UserInfoUtils.setClientid(Constant.CLIENTID);
		} else
			Constant.CLIENTID = UserInfoUtils.getClientid();
		RegistPushDeviceBody registPushDeviceBody = new RegistPushDeviceBody();
		registPushDeviceBody.setBundle_id(Constant.PROCESS_NAME);
		registPushDeviceBody.setGetui_client_id(Constant.CLIENTID);
		registPushDeviceBody.setUsertoken(usertoken);
		Observable<BaseEntity<UserPersonalCenterInfoEntity>> getInfoObservable;
		// A stored time of -1 means no landing was recorded yet, so the first login always
		// registers the push device.
		if (UserInfoUtils.getLastLandingTime() == -1) {
			UserInfoUtils.setLastLandingTime(System.currentTimeMillis());
			getInfoObservable = getObservable(usertoken, registPushDeviceBody, true);
		} else {
			// Register the push device again once at least a day has passed since the last landing
			if ((System.currentTimeMillis() - UserInfoUtils.getLastLandingTime()) / (1000 * 60 * 60 * 24) >= 1) {
				// Integer division of elapsed milliseconds by a day: 30 hours gives 1 and
				// re-registers, 23 hours gives 0 and skips. The time is updated only when
				// registration is sent.
				UserInfoUtils.setLastLandingTime(System.currentTimeMillis());
				getInfoObservable = getObservable(usertoken, registPushDeviceBody, true);
			} else {
				getInfoObservable = getObservable(usertoken, null, false);
			}
		}
		rxManager.add(getInfoObservable.compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<UserPersonalCenterInfoEntity>>() {
			@Override
			public void accept(BaseEntity<UserPersonalCenterInfoEntity> userPersonalCenterInfoEntityBaseEntity) {
				if (userPersonalCenterInfoEntityBaseEntity.getResult() == 1) {
					// The phone number from this screen is attached before the profile is saved.
					userPersonalCenterInfoEntityBaseEntity.getData().setPhotoNumber(phoneNumber);
					UserInfoUtils.saveUserInfo(userPersonalCenterInfoEntityBaseEntity.getData());
					HttpUtil.getTeenMode(userPersonalCenterInfoEntityBaseEntity.getData().getUsertoken());
					// If notice settings are already cached, login finishes at once; otherwise
					// updateUserNoticeState runs first and calls loginSuccess itself.
					if (UserInfoUtils.getObjectFromShare("NOTICE")!=null)
						((LoginActivity)mContext).loginSuccess();
					else
						updateUserNoticeState();
					BaseUtils.toastErrorShow(mContext, "欢迎回来");
				} else {
					BaseUtils.toastErrorShow(mContext, userPersonalCenterInfoEntityBaseEntity.getError());
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) {
				BaseUtils.toastErrorShow(mContext, "果果遇到一点小麻烦，等下再试吧");
			}
		}));

	}

	/**
	 * With isRegister, zip waits for both requests and emits only the profile response, discarding
	 * the push result. An error in either request fails the whole stream and reaches the error
	 * toast in doLoginManager.
	 */
	private Observable<BaseEntity<UserPersonalCenterInfoEntity>> getObservable(String usertoken, RegistPushDeviceBody
			registPushDeviceBody, boolean isRegister) {
		if (isRegister)
			return Observable.zip(HttpRetrofit.getPrefixServer().getPersonalCenterInfo(usertoken),
					HttpRetrofit.getPrefixServer().postRegistPushDevice(registPushDeviceBody),
					new BiFunction<BaseEntity<UserPersonalCenterInfoEntity>, BaseEntity, BaseEntity<UserPersonalCenterInfoEntity>>() {
						@Override
						public BaseEntity<UserPersonalCenterInfoEntity> apply(BaseEntity<UserPersonalCenterInfoEntity>
																					  userPersonalCenterInfoEntityBaseEntity, BaseEntity baseEntity) throws Throwable {
							return userPersonalCenterInfoEntityBaseEntity;
						}
					});
		else
			return HttpRetrofit.getPrefixServer().getPersonalCenterInfo(usertoken);
	}

	/**
	 * Reuses a PasswordLoginFragment found by tag. A new one gets the phone number through its
	 * arguments; an existing one gets it through setPhoneNumber.
	 */
	private void changePasswordLogin() {
		FragmentManager fragmentManager = getFragmentManager();
		if (fragmentManager != null) {
			PasswordLoginFragment fragment = (PasswordLoginFragment) fragmentManager.findFragmentByTag(PasswordLoginFragment.class.getSimpleName());
			if (fragment == null) {
				fragment = new PasswordLoginFragment();
				Bundle bundle = new Bundle();
				bundle.putString(LoginActivity.PHONE_NUMBER, phoneNumber);
				fragment.setArguments(bundle);
			}
			else
				fragment.setPhoneNumber(phoneNumber);
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.activity_last_in, R.anim.activity_out);
			if (fragment.isAdded()) {
				fragmentTransaction.show(fragment);
			} else {
				fragmentTransaction.add(R.id.base_content, fragment, PasswordLoginFragment.class.getSimpleName());
			}
			// This fragment is hidden rather than removed, and the transaction goes on the back
			// stack so Back returns here; the soft keyboard is then hidden.
			fragmentTransaction.hide(this).addToBackStack(null).commit();
			InputManager.hideALlSoftInput((BaseActivity) mContext);
		}
	}

	/**
	 * Needs findViewById to have run first, since phoneNumberEt is used directly.
	 */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		// setText fires the phone watcher, which also updates phoneNumber and isPhoneInput and
		// refreshes the login button.
		phoneNumberEt.setText(phoneNumber);
		// This check can only set the flag and never clears it.
		if (phoneNumber.length() >= 11) {
			isPhoneInput = true;
		}
	}

	/**
	 * Requests every notice switch turned on ("all" set to "1") and caches the result under
	 * "NOTICE" only on success. loginSuccess is called on success, on a failed result and on an
	 * error alike, so login always completes.
	 */
	private void updateUserNoticeState() {
		UserNoticeBody userNoticeBody = new UserNoticeBody();
		userNoticeBody.setUsertoken(UserInfoUtils.getUserToken());
		userNoticeBody.setItem("all");
		userNoticeBody.setVal("1");
		rxManager.add(HttpRetrofit.getPrefixServer().postUserNotice(userNoticeBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<SwitchStateEntity>>() {
			@Override
			public void accept(BaseEntity<SwitchStateEntity> switchStateEntityBaseEntity) {
				if (switchStateEntityBaseEntity.getResult() == 1) {
					UserInfoUtils.saveObjectToShare(switchStateEntityBaseEntity.getData(),"NOTICE");
				}
				((LoginActivity)mContext).loginSuccess();
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) {
				((LoginActivity)mContext).loginSuccess();
			}
		}));
	}

	/**
	 * Toggles the flag on the host activity, so the value outlives this fragment, and refreshes
	 * the icon to match.
	 */
	private void changeAgreement() {
		((LoginActivity)mContext).isCheckAgreement = !((LoginActivity)mContext).isCheckAgreement;
		privacyAgreementCheckIv.setImageResource(((LoginActivity)mContext).isCheckAgreement
				? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
	}
}
