/*
 * Hosts login and registration as two pages of a ViewPager: page 0 is a LoginFragment and page 1 a
 * RegisterFragment in mode 2, both over the shared login background. Tapping a tab moves the
 * pager, and the page-change listener recolours the tabs, so the tab look follows the pager after
 * a tap or a swipe. initData depends on rootView and viewPager already having been found by
 * initView.
 */
package cn.zenrorio.dudumusic.login.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.adapter.ArtistViewpagerAdapter;
import cn.zenrorio.dudumusic.login.LoginHelper;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.ArrayList;

public class LoginRegisterActivity extends BaseActivity {

	private LoginFragment loginFragment;
	private RegisterFragment registerFragment;

	private MyTextView loginTabText;
	private MyTextView registTabText;

	private ImageView loginTextPoint;
	private ImageView registTextPoint;
	private ViewPager viewPager;

	private LinearLayout loginTab;
	private LinearLayout registTab;
	
	private View rootView;

	@Override
	public void initView() {
		DNApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_login_register);
		rootView = findViewById(R.id.login_regist_root);
		viewPager = (ViewPager) findViewById(R.id.login_regist_vp);
		loginTabText = (MyTextView) findViewById(R.id.login_text);
		registTabText = (MyTextView) findViewById(R.id.regist_text);
		loginTextPoint = (ImageView) findViewById(R.id.login_text_point);
		registTextPoint = (ImageView) findViewById(R.id.regist_text_point);
		loginTab = (LinearLayout) findViewById(R.id.login_tab);
		registTab = (LinearLayout) findViewById(R.id.regist_tab);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Bitmap bitmap = LoginHelper.backgroundBitmap;
		Drawable drawable = null;
		// A null bitmap leaves the root view with no background image.
		if (bitmap != null) {
			drawable = new BitmapDrawable(bitmap);
		}
		rootView.setBackgroundDrawable(drawable);
		setupViewPager();
	}

	@Override
	public void setClickListener() {
		loginTab.setOnClickListener(this);
		registTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_tab:
			viewPager.setCurrentItem(0);
			break;
		case R.id.regist_tab:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void processNetData(String url, String json) {

	}

	private void setupViewPager() {
		loginFragment = new LoginFragment();
		registerFragment = new RegisterFragment();
		// Mode 2 with no phone number; the reset screen uses mode 1 with a number.
		registerFragment.setRegisterArgs(2, "");
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(loginFragment);
		fragmentList.add(registerFragment);
		ArtistViewpagerAdapter adapter = new ArtistViewpagerAdapter(
				getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(adapter);
		// The listener is attached after this call, so it does not run updateTabs, and the tabs
		// keep the look the layout gives them until the first page change.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Position 0 shows the login tab in white with its dot. Any other position gives the register
	 * tab that look instead.
	 */
	private void updateTabs(int position) {
		if (position == 0) {
			loginTabText.setTextColor(getResources().getColor(R.color.white));
			registTabText.setTextColor(getResources()
					.getColor(R.color.qian_hui));
			loginTextPoint.setVisibility(View.VISIBLE);
			registTextPoint.setVisibility(View.GONE);
		} else {
			loginTabText.setTextColor(getResources()
					.getColor(R.color.qian_hui));
			registTabText.setTextColor(getResources().getColor(R.color.white));
			loginTextPoint.setVisibility(View.GONE);
			registTextPoint.setVisibility(View.VISIBLE);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			updateTabs(position);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			// Back slides the screen down and out, the same way Skip does in LoginFragment.
			overridePendingTransition(0, R.anim.slide_out_to_bottom);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
