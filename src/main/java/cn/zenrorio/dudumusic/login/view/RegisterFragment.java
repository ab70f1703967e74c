/*
 * Shows one phone-number form that serves both account registration (type 2) and password reset
 * (type 1). The type and an optional preset phone must be set through setRegisterArgs before the
 * view is created, because applyRegisterMode reads them to choose labels and visibility.
 * Requesting a code sends a type-specific SMS request, and a success starts a 60-second countdown
 * on the code button. Submitting checks the inputs and verifies the code. Registration then
 * creates the account, stores its token and opens the main screen, while reset fetches a phone
 * token, sends the new password and returns to login. All responses arrive in onSuccess, routed by
 * the request address.
 */
package cn.zenrorio.dudumusic.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.activity.init.UserAgreementActivity;
import cn.zenrorio.dudumusic.domain.RegisterDomain;
import cn.zenrorio.dudumusic.login.LoginHelper;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.BitmapUtils;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.utils.SendCodeCountDownTimer;
import cn.zenrorio.dudumusic.utils.StringUtils;
import cn.zenrorio.dudumusic.utils.ToastUtil;
import cn.zenrorio.dudumusic.view.MyEditText;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.ui.BaseFragment;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class RegisterFragment extends BaseFragment implements View.OnClickListener,HttpClient.RequestCallback{
	private View rootView;
	private MyTextView skipText,codeTimeText,registText,userAgreementText;
	private MyEditText phoneEdit , passwordEdit , codeEdit;
	/**
	 * password is captured at submit time and reused later in the code-verification callbacks.
	 * token is set from the registration response.
	 */
	private String phone , code , password , token;
	//注册的类型 ：1:忘记密码 2:注册
	public int registerType;
	/**
	 * The host activity's own intent, reused later to open the user agreement.
	 */
	private Intent intent;
	private ImageView phoneAlarmIcon,passwordAlarmIcon,codeAlarmIcon;//错误图标
	private SendCodeCountDownTimer sendCodeTimer;
	private RegisterDomain registerDomain;
	private LinearLayout titleLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, so the layout's root layout params are not applied.
		rootView = inflater.inflate(R.layout.fragment_register_layout,
				null);
		
		bindViews(inflater);
		// Relies on registerType and phone having been set by setRegisterArgs beforehand.
		applyRegisterMode(savedInstanceState);
		bindClickListeners();
		
		return rootView;
	}

	@Override
	public void initData() {
	}

	@Override
	public void onDestroyView() {
		// Stops the countdown so it no longer updates codeTimeText after the view is gone.
		if (sendCodeTimer != null) {
			sendCodeTimer.cancel();
			sendCodeTimer = null;
		}
		super.onDestroyView();
	}
	
	/***
	 * 设置默认数据
	 * @param type
	 * @param phone
	 */
	public void setRegisterArgs(int type, String phone) {
		// Must be called before onCreateView for the values to affect the UI.
		this.registerType = type;
		this.phone = phone;
	}
	
	private View bindViews(LayoutInflater inflater) {
		phoneEdit = (MyEditText) rootView.findViewById(R.id.regist_phone_edit);
		codeEdit = (MyEditText) rootView.findViewById(R.id.regist_code_edit);
		passwordEdit = (MyEditText) rootView.findViewById(R.id.regist_password_edit);
		phoneAlarmIcon = (ImageView) rootView.findViewById(R.id.regist_phone_alarm_icon);
		codeAlarmIcon = (ImageView) rootView.findViewById(R.id.regist_code_alarm_icon);
		passwordAlarmIcon = (ImageView) rootView.findViewById(R.id.regist_password_alarm_icon);
		codeTimeText = (MyTextView) rootView.findViewById(R.id.regist_code_time);
		registText = (MyTextView) rootView.findViewById(R.id.regist_text);
		userAgreementText = (MyTextView) rootView.findViewById(R.id.regist_user_agreement);
		skipText = (MyTextView) rootView.findViewById(R.id.regist_skip);
		titleLayout = (LinearLayout) rootView.findViewById(R.id.title_ll);
		return rootView;
	}
	
	/***
	 * 设置 注册标签 按相关数据判断 注册的状态
	 * @param bundle
	 */
	private void applyRegisterMode(Bundle bundle) {
		intent = getActivity().getIntent();
		if (!StringUtils.isEmpty(phone))
		{
			phoneEdit.setText(phone);
		}
		if (1 == registerType)
		{
			registText.setText(getResources().getString(R.string.find_password));
			userAgreementText.setVisibility(View.GONE);
			titleLayout.setVisibility(View.VISIBLE);
			skipText.setText(getResources().getString(R.string.back_login));
		} else if (2 == registerType)
		{
			registText.setText(getResources().getString(R.string.nowregister_text));
			userAgreementText.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.GONE);
			skipText.setText(getResources().getString(R.string.phone_bind_back));
			
		}
	}
	
	private void bindClickListeners() {
		skipText.setOnClickListener(this);
		codeTimeText.setOnClickListener(this);
		registText.setOnClickListener(this);
		phoneEdit.setOnClickListener(this);
		passwordEdit.setOnClickListener(this);
		codeEdit.setOnClickListener(this);
		userAgreementText.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Clicks that isFastClick reports as too close together are dropped entirely.
		if (!ToastUtil.isFastClick()) 
		{
			switch (v.getId()) 
			{
				case R.id.regist_text:
					//注册  忘记密码 按钮
					submitRegister();
					break;
					
				case R.id.regist_password_edit:
					passwordAlarmIcon.setVisibility(View.GONE);
					break;
					
				case R.id.regist_phone_edit:
					phoneAlarmIcon.setVisibility(View.GONE);
					break;
					
				case R.id.regist_code_edit:
					codeAlarmIcon.setVisibility(View.GONE);
					break;
					
				case R.id.regist_code_time:
					//获取验证码请求
					requestCode();
					break;
					
				case R.id.regist_user_agreement:
					//跳转到用户协议界面
					intent.setClass(getActivity(), UserAgreementActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.right_slide_in,R.anim.right_slide_out);
					break;
					
				case R.id.regist_skip:
					//点击跳过按钮
					finishPage();
					break;
			}
		}
	}
	
	/***
	 * 取消本页面
	 */
	private void finishPage() 
	{
		// Reset mode slides out to the right; registration mode slides out to the bottom.
		if(1 == registerType)
		{
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.right_slide_in,R.anim.right_slide_out);
		}else if(2 == registerType)
		{
			getActivity().finish();
			getActivity().overridePendingTransition(0, R.anim.slide_out_to_bottom);
		}
	}
	
	/***
	 * 发送验证码校验请求
	 */
	private void submitRegister() {
		phone = phoneEdit.getText().toString().trim();
		code = codeEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		// All four rules share one error toast. For example, a valid phone with the code "12345"
		// fails because the code has 5 characters; a password must have 6 to 16 characters after
		// trimming.
		if (!BitmapUtils.isValidPhone(phone) || code.length() != 6 || password.length() < 6 || password.length() > 16)
		{
			ToastUtil.show(getActivity(), getResources().getString(R.string.regist_erro));
			return;
		} else
		{
			// The verification response returns to onSuccess under a different address for each
			// mode.
			if (1 == registerType) {
				ShopApi.verifyResetCode(getActivity(), getActivity(), phone, code, this);//验证找回密码请求
			} else if( 2 == registerType ) {
				ShopApi.verifyRegisterCode(getActivity(), getActivity(), phone, code, this);//验证注册请求 
			}
		}
	}

	/***
	 * 请求验证码
	 */
	private void requestCode() {
		phone = phoneEdit.getText().toString().trim();
		// An invalid phone shows a toast and the phone alarm icon; the icon is hidden again when
		// the phone field is tapped.
		if (!BitmapUtils.isValidPhone(phone)) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.regist_right_phone));
			phoneAlarmIcon.setVisibility(View.VISIBLE);
			return;
		} else 
		{
			if (1 == registerType)
			{
				//重置密码的 的获取验证码请求
				ShopApi.sendResetCode(getActivity(), getActivity(), phone, this);//发送找回密码验证码请求
			} else if( 2 == registerType )
			{
				//注册的 的获取验证码请求
				ShopApi.sendRegisterCode(getActivity(), getActivity(), phone, this);//发送注册验证码请求
			}
		}
	}
	
	@Override
	public void onStartRequest() {
		
	}

	@Override
	public void onSuccess(String url, String dataJson) 
	{
		// Both SMS-sending addresses share this handler. On success, a new 60-second countdown
		// with 1-second ticks drives codeTimeText.
		if ("https://api.service-host.example/admin/bindPhone".equals(url) || "https://api.service-host.example/admin/checkPhone".equals(url))
		{
			//发送短信回调
			try 
			{
				int result = JsonUtils.getResultCode(dataJson);
				if (result == 1)
				{
					ToastUtil.show(getActivity(), getResources().getString(R.string.regist_sendcode_success));
					sendCodeTimer = new SendCodeCountDownTimer(getActivity(), 60000L, 1000L, codeTimeText);
					sendCodeTimer.start();
				} else if (result == -1) 
				{
					JsonUtils.getMessage(dataJson);
					// A -1 result means the phone's state doesn't fit the mode, and each mode
					// shows its own message.
					if (1 == registerType)
					{
						ToastUtil.show(getActivity(), getResources().getString(R.string.phone_regist));
					} else if (2 == registerType) 
					{
						ToastUtil.show(getActivity(), getResources().getString(R.string.phone_registed));
					}
					
					phoneAlarmIcon.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}else if ("https://api.service-host.example/admin/codecheck".equals(url))
		{
			//验证验证码 注册回调
			try 
			{
				int result = JsonUtils.getResultCode(dataJson);
				if (result == 1)
				{
					// Creates the account with the phone and the password captured at submit,
					// AppConfig.appId and type 1. The response is handled in the register branch
					// below.
					ShopApi.register(getActivity(), getActivity(), null, password, null, phone, null, null, "", "","", AppConfig.appId,1, this);
				}
				if (result == -1) 
				{
					JsonUtils.getMessage(dataJson);
					ToastUtil.show(getActivity(),getResources().getString(R.string.regist_right_code));
					codeAlarmIcon.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}else if ("https://api.service-host.example/admin/phoneCodeCheck".equals(url))
		{
			//验证验证码 忘记密码回调
			try 
			{
				int result = JsonUtils.getResultCode(dataJson);
				if (result == 1)
				{
					// The returned phone token is stored globally and used to send the new
					// password. That response comes back through the updateByUserToken branch.
					AppConfig.phoneToken = JsonUtils.getData(dataJson);
					//发送修改密码请求
					ShopApi.checkPhoneCode(getActivity(), getActivity(), AppConfig.phoneToken, password, this);
				}else if (result == -1)
				{
					String msg = JsonUtils.getMessage(dataJson);
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
				}
			}catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}else if ("https://api.service-host.example/admin/register".equals(url)) 
		{
			try 
			{
				int result = JsonUtils.getResultCode(dataJson);
				if (result == 1)
				{
					// The new token goes into AppConfig.userToken so that later screens can use
					// it.
					registerDomain = JsonUtils.parseObject(dataJson, RegisterDomain.class);
					if ( registerDomain != null) 
					{
						token = registerDomain.getToken();
						AppConfig.userToken = token;
						ToastUtil.show(getActivity(), getResources().getString(R.string.registed_app_sucssesbtn));
						//进入应用
						LoginHelper.navigateToMain(getActivity());						
					}
				}else if (result == -1) 
				{
					JsonUtils.getMessage(dataJson);
					ToastUtil.show(getActivity(), getResources().getString(R.string.request_failure));
				}
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}else if ("https://api.service-host.example/admin/updateByUserToken".equals(url))
		{
			//更新密码回调
			try 
			{
				// On success the login screen is started and this activity finishes, so the user
				// signs in with the new password.
				int result = JsonUtils.getResultCode(dataJson);
				if (result == 1)
				{
					ToastUtil.show(getActivity(), getResources().getString(R.string.forget_password_success));
					LoginHelper.startLogin(getActivity(), false);
					getActivity().overridePendingTransition(R.anim.left_slide_in,R.anim.right_slide_out);
					getActivity().finish();
				}
				if (result == -1)
				{
					String msg = JsonUtils.getMessage(dataJson);
					Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(String url, HttpException error, String content) {

	}
}
