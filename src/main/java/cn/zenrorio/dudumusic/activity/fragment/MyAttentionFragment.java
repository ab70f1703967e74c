/*
 * Hosts a three-tab pager for the user's collections (艺人, 现场, 活动), with a cursor image that slides
 * under the tab titles. onCreateView inflates the layout, then InitImageView measures the cursor
 * bitmap and the screen, initView binds the title bar and tab labels, and InitViewPager installs
 * the three child fragments. Tapping a tab label moves the pager. Each page change recolours the
 * labels and slides the cursor from the position held in currIndex.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.yiren.MySingerListFragment;
import cn.zenrorio.dudumusic.adapter.ArtistViewpagerAdapter;

import java.util.ArrayList;

/**
 * 我的收藏：艺人、现场、活动三个页卡
 */
public class MyAttentionFragment extends Fragment implements View.OnClickListener{
	/**
	 * 页卡游标
	 */
	private ImageView cursor;
	/**
	 * Same view as cursor; both are looked up with the artistlist_bar_iv id.
	 */
	private ImageView artistlist_bar_iv;
	private ImageView artistlist_leftbar_iv;
	/**
	 * 左侧标题按钮
	 */
	private RelativeLayout artistlist_leftbar_rl;
	private RelativeLayout artistlist_line_rl;
	private ViewPager artistlist_vp;
	private View view;
	
	private TextView artistlist_shop_tv,artistlist_activity_tv,artistlist_topbar_tv,artistlist_singer_tv;
	private CheckBox artistlist_rightbar_cb;
	/**
	 * Splits the screen width into equal tab slots for both offset and the cursor animation, so it
	 * has to match the three fragments added in InitViewPager.
	 */
	private static final int nTabCnt = 3;// tab的数量
	private int m_screenW;// 屏幕宽度
	private int bmpW;// 动画图片宽度
	private float offset = 0;// 动画图片偏移量
	/**
	 * Page the cursor sits on now; onPageSelected reads it as the animation start and then
	 * overwrites it with the new page.
	 */
	private int currIndex = 0;// 当前页卡编号
	
	/**
	 * Created in initView and notified on every tab click; the ViewPager is given its own adapter
	 * instance in InitViewPager.
	 */
	private ArtistViewpagerAdapter mAdapter;
	/**
	 * Inflating with a null root drops the root element's XML layout params; the lint warning for
	 * that is suppressed here.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_artistlist, null);
		// InitImageView needs only the inflated view, but initView must run before InitViewPager,
		// which uses the artistlist_vp field that initView assigns.
		InitImageView();
		initView(inflater);
		InitViewPager();
		return view;
	}
	
	public View initView(LayoutInflater inflater){
		artistlist_bar_iv=(ImageView) view.findViewById(R.id.artistlist_bar_iv);
		artistlist_leftbar_iv=(ImageView) view.findViewById(R.id.artistlist_leftbar_iv);
		artistlist_leftbar_rl=(RelativeLayout) view.findViewById(R.id.artistlist_leftbar_rl);
		artistlist_vp=(ViewPager) view.findViewById(R.id.artistlist_vp);
		artistlist_shop_tv=(TextView) view.findViewById(R.id.artistlist_shop_tv);
		artistlist_activity_tv=(TextView) view.findViewById(R.id.artistlist_activity_tv);
		artistlist_topbar_tv=(TextView) view.findViewById(R.id.artistlist_topbar_tv);
		artistlist_singer_tv=(TextView) view.findViewById(R.id.artistlist_singer_tv);
		artistlist_rightbar_cb=(CheckBox) view.findViewById(R.id.artistlist_rightbar_cb);
		artistlist_line_rl= (RelativeLayout) view.findViewById(R.id.artistlist_line_rl);
		artistlist_line_rl.setBackgroundColor(getResources().getColor(R.color.lan));
		artistlist_topbar_tv.setText("我的收藏");
		artistlist_shop_tv.setText("现场");
		artistlist_activity_tv.setText("活动");
		artistlist_singer_tv.setText("艺人");
		artistlist_rightbar_cb.setVisibility(View.GONE);
		artistlist_leftbar_iv.setImageResource(R.drawable.frame_home_menu_image);
		artistlist_leftbar_rl.setOnClickListener(this);
		artistlist_topbar_tv.setOnClickListener(this);
		mAdapter = new ArtistViewpagerAdapter(getChildFragmentManager());
		// Indexes match the order of fragments in InitViewPager: 0 艺人, 1 现场, 2 活动.
		artistlist_singer_tv.setOnClickListener(new MyOnClickListener(0));
		artistlist_shop_tv.setOnClickListener(new MyOnClickListener(1));
		artistlist_activity_tv.setOnClickListener(new MyOnClickListener(2));
		return view;
	}
	/**
	* @Description: 图片动画初始化
	* @return void 
	 */
	private void InitImageView() {
		cursor = (ImageView) view.findViewById(R.id.artistlist_bar_iv);
		bmpW = BitmapFactory
				.decodeResource(getResources(), R.drawable.tiao).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		m_screenW= dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor in one tab slot. With a 1080 px screen and a 120 px bitmap, 1080 / 3
		// = 360 (integer division), and (360 - 120) / 2.0 = 120 px.
		offset = (m_screenW / nTabCnt - bmpW) / 2.0f;// 计算偏移量
	}
	
	/**
	* @Description: viewpager初始化
	* @return void 
	 */
	private void InitViewPager() {
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		MySingerListFragment mListFragment=new MySingerListFragment();
		MyShopFragment mShopFragment=new MyShopFragment();
		MyActivityFragment mActivityFragment=new MyActivityFragment();
		fragmentList.add(mListFragment);
		fragmentList.add(mShopFragment);
		fragmentList.add(mActivityFragment);
		// 给ViewPager设置适配器
		artistlist_vp.setAdapter(new ArtistViewpagerAdapter(getChildFragmentManager(), fragmentList));
		artistlist_vp.setCurrentItem(0);// 设置当前显示标签页为第一页
		artistlist_vp.setOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时的监听器
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.artistlist_leftbar_rl:
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;// 页卡索引

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// ViewPager fires onPageSelected only when the page actually changes, so tapping the
			// tab already shown leaves the colours and cursor as they are.
			artistlist_vp.setCurrentItem(index);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/***
	 * 页卡切换监听
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// The selected tab label gets the lan colour and the other two get black.
			switch (arg0) {
			case 0:
				artistlist_singer_tv.setTextColor(getResources().getColor(R.color.lan));
				artistlist_shop_tv.setTextColor(getResources().getColor(R.color.black));
				artistlist_activity_tv.setTextColor(getResources().getColor(R.color.black));
				break;
			case 1:
				artistlist_singer_tv.setTextColor(getResources().getColor(R.color.black));
				artistlist_shop_tv.setTextColor(getResources().getColor(R.color.lan));
				artistlist_activity_tv.setTextColor(getResources().getColor(R.color.black));
				break;
			case 2:
				artistlist_singer_tv.setTextColor(getResources().getColor(R.color.black));
				artistlist_shop_tv.setTextColor(getResources().getColor(R.color.black));
				artistlist_activity_tv.setTextColor(getResources().getColor(R.color.lan));
				break;
			}
			// The start is derived from currIndex because setFillAfter keeps the cursor where the
			// previous animation ended. Example on a 1080 px screen moving from page 2 to page 1:
			// fromXDelta = 720, toXDelta = (1 - 2) * 1080 / 3 = -360, so the cursor runs from 720
			// to 360.
			float fromXDelta = 0.0f;
			if (currIndex > 0) {
				fromXDelta = currIndex * m_screenW / nTabCnt;
			}
			float toXDelta = (arg0 - currIndex) * m_screenW / nTabCnt;
			if (4 == arg0) {
				toXDelta += offset * 1;
			}
			Animation animation = new TranslateAnimation(fromXDelta, toXDelta
					+ fromXDelta, 0, 0);
			// Updated only after both deltas have been computed from the old value.
			currIndex = arg0;
			animation.setFillAfter(true);
			cursor.startAnimation(animation);
		}

	}

}
