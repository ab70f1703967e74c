/*
 * Hosts the user's order tabs. onCreateView finds the view pager and tab strip, then initData
 * builds a ViewPageFragmentAdapter on the child fragment manager and lets OrderTabViewManager fill
 * it. The back area finishes the host activity, and page start and end are reported to TCAgent
 * when not in debug mode.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.activity.fragment.Manager.OrderTabViewManager;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.view.MyViewPager;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;

import com.tendcloud.tenddata.TCAgent;

public class MyOrderListFragment extends Fragment implements View.OnClickListener {

	private View view;
	private RelativeLayout cancelRl;
	private Context mContext;
	private String usertoken;
	private Intent intent;

	private PagerSlidingTabStrip tabStrip;
	private MyViewPager order_list_vp;
	private ViewPageFragmentAdapter viewPageAdapter;

	/**
	 * Set through init before the view is created; 1 makes initData show a waiting toast, and any
	 * other value, including the default 0, shows nothing.
	 */
	private int type;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_order_list, null);
		initView(inflater);
		initData(savedInstanceState);
		return view;
	}
	
	/**
	 * 1 :显示服务员马上来服务
	 */
	public void init(int num){
		// Read only once, in initData during onCreateView, so calling this afterwards does not
		// change whether the toast appears.
		type = num;
	}

	public View initView(LayoutInflater inflater) {
		order_list_vp = (MyViewPager) view.findViewById(R.id.order_list_vp);
		cancelRl = (RelativeLayout) view.findViewById(R.id.order_leftbar_rl);
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.order_tab_strip);

		cancelRl.setOnClickListener(this);
		return view;
	}

	public void initData(Bundle savedInstanceState) {
		mContext = getActivity();
		usertoken = SPUtils.getUserInfo(mContext)[0];

		// The tab pages go through getChildFragmentManager, so they belong to this fragment rather
		// than to the activity.
		viewPageAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), tabStrip, order_list_vp, 2);
		OrderTabViewManager.setOrderTabAdapter(getContext(), viewPageAdapter, tabStrip);
		
		if(type == 1){
			Toast.makeText(mContext, "请稍等，服务员马上来为您服务！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_leftbar_rl:
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	public void onResume() {
		super.onResume();
		// mContext is set in initData during onCreateView, so it is available here; onPause
		// reports the same page name to close the timing.
		if (ServerTypeConstant.DEBUG == false) {
			TCAgent.onPageStart(mContext, "我的订单");
		}
	}

	public void onPause() {
		super.onPause();
		if (ServerTypeConstant.DEBUG == false) {
			TCAgent.onPageEnd(mContext, "我的订单");
		}
	}
}
