/*
 * Hosts a HuoDongListFragment in the content_layout container, giving it the integer 2 and the
 * shop id from the launching intent; the other overrides only call through to the base class or do
 * nothing.
 */
package cn.zenrorio.dudumusic.activity.huodong;

import android.os.Bundle;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.fragment.HuoDongListFragment;
import cn.zenrorio.dudumusic.myapplication.DNApplication;

public class HuoDongListActivity extends BaseActivity {

	private String shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData(Bundle saveInstanceState) {

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_shop_list_content);
		DNApplication.getInstance().addActivity(this);
		// Null when the intent carries no "shopid" extra; the value is handed to the fragment
		// unchanged.
		shopId = getIntent().getStringExtra("shopid");
		final HuoDongListFragment fragment = new HuoDongListFragment();
		fragment.applyArguments(2, shopId);
		// commitAllowingStateLoss lets the replace run even after the activity's state has been
		// saved, so no IllegalStateException is thrown; the transaction can then be lost if the
		// state is later restored.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_layout, fragment).commitAllowingStateLoss();
	}

	@Override
	public void setClickListener() {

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
	public void processNetData(String hashCode, String result) {

	}
}
