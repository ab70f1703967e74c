/*
 * Shows the password-reset screen over the shared login background bitmap. It hosts a
 * RegisterFragment in mode 1, seeded with the phone number passed in the launching intent under
 * "phone". The back key closes it with a right slide animation.
 */
package cn.zenrorio.dudumusic.login.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.login.LoginHelper;
import cn.zenrorio.dudumusic.myapplication.DNApplication;

public class ForgetPasswordActivity extends BaseActivity {
	private Intent intent;
	private String phone;
	private View contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DNApplication.getInstance().addActivity(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_shop_list_content);
		intent = getIntent();
		phone = intent.getStringExtra("phone");
		contentLayout = findViewById(R.id.content_layout);
		Bitmap bitmap = LoginHelper.backgroundBitmap;
		Drawable drawable = null;
		// LoginHelper.backgroundBitmap may be null; then a null drawable is set and the layout has
		// no background image.
		if (bitmap != null) {
			drawable = new BitmapDrawable(bitmap);
		}
		contentLayout.setBackground(drawable);
		RegisterFragment registerFragment = new RegisterFragment();
		// Mode 1 with the phone from the intent; LoginRegisterActivity builds the same fragment in
		// mode 2 with an empty phone.
		registerFragment.setRegisterArgs(1, phone);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_layout, registerFragment).commitAllowingStateLoss();
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void setClickListener() {

	}

	@Override
	public void processNetData(String url, String json) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.right_slide_in,
					R.anim.right_slide_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
