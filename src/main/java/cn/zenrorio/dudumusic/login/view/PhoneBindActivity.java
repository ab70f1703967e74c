/*
 * Screen where a user binds a phone number with a verification code. Tapping tvStatus asks the
 * server to send a "bind" code, and tapping submit sends the phone number, the code and the stored
 * user ID. Both replies come back through processNetData, which dispatches on the request flag. A
 * successful code request starts a 60-second countdown on tvStatus, and a successful bind closes
 * the screen. The background bitmap comes from JumpScrubManager and is cleared when the screen
 * closes.
 */
package cn.zenrorio.dudumusic.login.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.TimeCountUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import org.json.JSONException;

/**
 * 功能描述：绑定手机
 */
public class PhoneBindActivity extends BaseActivity {
	private View blockRoot;
	private EditText etPhone, etVerification;
	private TextView tvStatus, btnSubmit, btnBack;
	/**
	 * Created on each successful code request and cancelled in doFinishAction.
	 */
	private TimeCountUtil tcu;

	@Override
	public void initView() {
		setContentView(R.layout.activity_phone_bind);
		blockRoot = findViewById(R.id.phone_bind_root);
		etPhone = (EditText) findViewById(R.id.phone_bind_phone_edit);
		etVerification = (EditText) findViewById(R.id.phone_bind_verification_edit);
		tvStatus = (TextView) findViewById(R.id.phone_bind_verification_status);
		btnSubmit = (TextView) findViewById(R.id.phone_bind_submit);
		btnBack = (TextView) findViewById(R.id.phone_bind_back);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Reuses the shared blurred bitmap as the background, or leaves none when it is null.
		blockRoot
				.setBackground(JumpScrubManager.backgroundBm != null ? new BitmapDrawable(
						JumpScrubManager.backgroundBm) : null);
	}

	@Override
	public void setClickListener() {
		btnSubmit.setOnClickListener(onClickListener);
		btnBack.setOnClickListener(onClickListener);
		tvStatus.setOnClickListener(onClickListener);
	}

	/**
	 * 绑定手机号
	 */
	private void doSubmitAction() {
		// Only emptiness is checked; either field empty shows one toast and sends nothing.
		if (StringUtil.isEmpty(etPhone.getText().toString())
				|| StringUtil.isEmpty(etVerification.getText().toString())) {
			ViewUtil.showToast(mContext,
					getString(R.string.phone_bind_phone_error_tip));
			return;
		} else {
			// The first entry of the stored user info is sent with the phone and code; the reply
			// reaches processNetData under BIND_PHONE.
			HttpImpls.bindPhone(this, etPhone.getText().toString(),
					etVerification.getText().toString(), SPUtils.getUserInfo(mContext)[0], this);
		}
	}

	/**
	 * 界面关闭
	 */
	@Override
	public void doFinishAction() {
		// Stopped before finishing so the countdown no longer updates tvStatus.
		if (tcu != null) {
			tcu.cancel();
		}
		JumpScrubManager.clear(PhoneBindActivity.this, blockRoot);
		PhoneBindActivity.this.finish();
		PhoneBindActivity.this.overridePendingTransition(0,
				R.anim.slide_out_to_bottom);
	}

	/**
	 * 获取验证码
	 */
	private void doGetVerification() {
		// An empty phone number is ignored without a message.
		if (!StringUtil.isEmpty(etPhone.getText().toString())) {
			// The request is sent only while tvStatus shows the "get" or "reget" string; taps
			// while it shows any other text do nothing.
			if (getResources().getString(R.string.phone_bind_reget_verification)
					.equals(tvStatus.getText().toString())
					|| getResources().getString(R.string.phone_bind_get_verification)
							.equals(tvStatus.getText().toString())) {
				HttpImpls.sendVerificationCode(this, etPhone.getText()
						.toString(), "bind", this);
			}
		}
	}

	/**
	 * 获取验证码回调
	 * 
	 * @param result
	 */
	private void doGetVerificationCallBack(String result) {
		try {
			// Result 1 starts the countdown; 1001, -1 and 4001 each show a toast; any other code,
			// or unparsable JSON, changes nothing visible.
			int res = JSONParser.getResult(result);
			if (1 == res) {
				// 60000 ms total with a 1000 ms tick gives 60 updates of tvStatus.
				tcu = new TimeCountUtil(PhoneBindActivity.this, 60000, 1000,
						tvStatus);
				tcu.start();
				return;
			}
			if (1001 == res) {
				ViewUtil.showToast(PhoneBindActivity.this, getResources().getString(R.string.regist_right_phone));
				return;
			}
			if (-1 == res) {
				ViewUtil.showToast(PhoneBindActivity.this, getResources().getString(R.string.request_failure));
				return;
			}
			if (4001 == res) {
				ViewUtil.showToast(PhoneBindActivity.this, getResources().getString(R.string.frequent_operation));
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定手机回调
	 * 
	 * @param result
	 */
	private void doBindPhoneCallBack(String result) {
		try {
			// Result 1 closes the screen; 1001, 1002 and -1 show toasts; other codes are ignored.
			int res = JSONParser.getResult(result);
			if (1 == res) {
				doFinishAction();
				return;
			}
			if (1001 == res) {
				ViewUtil.showToast(PhoneBindActivity.this, getResources().getString(R.string.regist_right_phone));
				return;
			}
			if (1002 == res) {
				ViewUtil.showToast(PhoneBindActivity.this, getResources().getString(R.string.phone_registed));
				return;
			}
			if (-1 == res) {
				ViewUtil.showToast(PhoneBindActivity.this, getResources().getString(R.string.request_failure));
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void processNetData(String flag, String result) {
		// Replies with any other flag are ignored.
		if (ApiConstant.SEND_VERIFICATION_CODE.equals(flag)) {// 获取验证码回调
			doGetVerificationCallBack(result);
		} else if (ApiConstant.BIND_PHONE.equals(flag)) {// 绑定手机回调
			doBindPhoneCallBack(result);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 防止重复点击
			if (ButtonClickUtils.isFastDoubleClick()) {
				return;
			}
			if (v == btnSubmit) {// 提交
				doSubmitAction();
			} else if (v == btnBack) {// 关闭界面
				doFinishAction();
			} else if (v == tvStatus) {// 获取验证码
				doGetVerification();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first back press closes the screen and consumes the key; repeats fall
			// through, as there is no break, to the default branch.
			if (event.getRepeatCount() == 0) {
				doFinishAction();
				return true;
			}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
