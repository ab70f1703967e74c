/*
 * Shows the user's own profile page: a header with avatar, counts and shortcut rows sits above a
 * ViewPager of tabbed list pages. onCreateView reads dimensions, binds views, builds the pager and
 * then the tab strip. Each onResume asks ShopApi for the user-center data, and onSuccess fills the
 * header from the parsed UserBean held in user. List scrolling reaches onScroll and
 * onHeaderScroll, which slide the header up to a fixed limit, and onPageSelected tells the newly
 * shown page how much header is still visible. Clicks reuse one Intent to open the matching
 * screen, sending users who are not logged in to login first.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.mine.MineManagerActivity;
import cn.zenrorio.dudumusic.activity.other.EditMyInfoActivity;
import cn.zenrorio.dudumusic.activity.shop.ShopHomePagerActivity;
import cn.zenrorio.dudumusic.activity.yiren.MyDuFansListFragment;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.iface.FollowActionListener;
import cn.zenrorio.dudumusic.iface.ScrollTabHolder;
import cn.zenrorio.dudumusic.login.LoginHelper;
import cn.zenrorio.dudumusic.sliding.MySlidingTabStrip;
import cn.zenrorio.dudumusic.sliding.ScrollTabHolderFragment;
import cn.zenrorio.dudumusic.sliding.SlidingPagerAdapter;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.ImageLoader;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.utils.LogUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.StringUtils;
import cn.zenrorio.dudumusic.ui.BaseFragment;

import com.lidroid.xutils.exception.HttpException;
import com.nineoldandroids.view.ViewHelper;

import org.json.JSONException;

/**
 *
 * 我的模块
 */
public class MineFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, ScrollTabHolder, HttpClient.RequestCallback {

	/**
	 * Parses the SDK string at class load; true below API level 11. onPageSelected then uses the
	 * tracked scrollOffset instead of reading the header's translation back from the view.
	 */
	public static final boolean isPreHoneycomb = Integer.valueOf(android.os.Build.VERSION.SDK) < 11;
	private boolean pageSelected = false;
	private View rootView;
	private ViewPager viewPager;
	private SlidingPagerAdapter pagerAdapter;
	/** 粉丝布局 */
	private LinearLayout fansLayout;
	/** 关注布局 */
	private LinearLayout followingLayout;
	/** 艺人布局 */
	private LinearLayout artistHomeLayout;
	/** 动态布局 */
	private LinearLayout dynamicLayout;
	/** 订单布局 */
	private LinearLayout orderLayout;
	/** 票布局 */
	private LinearLayout ticketLayout;
	/** 优惠券布局 */
	private LinearLayout couponLayout;
	/**
	 * Read from resources in initDimens.
	 */
	private int maxHeaderHeight;
	/**
	 * Stored negated, so it is the furthest the header may move up, as a negative pixel shift.
	 */
	private int headerOffset;
	private int pendingTab = 0;
	private FollowActionListener tabProvider;
	private ScrollTabHolderFragment[] fragments;
	private LinearLayout header;
	private LinearLayout headerContainer;
	/**
	 * Current header translation last applied by onHeaderScroll; it stays between headerOffset and
	 * 0 and starts at 0, meaning fully shown.
	 */
	private int scrollOffset = 0;

	/** 头像 */
	private RoundImageView photoImage;
	/** 大V、小V */
	private ImageView headVerifyIcon;
	/** 性别 */
	private ImageView sexIcon;
	/** 修改按钮 */
	private ImageView editIcon;
	/** 设置按钮 */
	private ImageView settingsIcon;
	/** 消息按钮 */
	private ImageView messageIcon;
	/** 消息小红点 */
	private ImageView messageDot;

	/** ID */
	private TextView idText;
	/** 用户名 */
	private TextView nameText;
	/** 签名 */
	private TextView signText;
	/** 关注 */
	private TextView followingNumText;
	/** 粉丝 */
	private TextView fansNumText;
	/** 优惠券数量 */
	private TextView couponNumText;
	/** 订单数量 */
	private TextView orderNumText;
	/** 票数量 */
	private TextView ticketNumText;
	/** 微博 */
	private Button sinaButton;
	/** 微信 */
	private Button weixinButton;
	/** qq */
	private Button qqButton;
	private MySlidingTabStrip tabStrip;

	private RelativeLayout couponRow;// 优惠券行
	private RelativeLayout ticketRow;// 票行
	private RelativeLayout orderRow;// 订单行
	private RelativeLayout topLayout;

	/**
	 * Stays null until the first successful user-center response, so the follow, fans, artist and
	 * avatar clicks do nothing before then.
	 */
	private UserBean user;
	private View divider;
	/**
	 * One Intent shared by most clicks; extras put by an earlier click stay on it unless a later
	 * click puts the same key. Only the avatar click swaps in a new Intent.
	 */
	private Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Steps run in this order because initViewPager and initTabStrip use the viewPager and
		// tabStrip fields that initViews looks up, and initDimens needs the attached activity's
		// resources.
		rootView = inflater.inflate(R.layout.fragment_mine, null);
		// 加载控件模块
		initDimens();
		initViews();
		initViewPager();
		initTabStrip();
		return rootView;
	}

	@Override
	public void initData() {

	}

	@Override
	public void onHiddenChanged(boolean hidden) {// 当隐藏状态改变时
		super.onHiddenChanged(hidden);
		// On becoming visible again, calls onResume directly on every page fragment. The fragments
		// array is set in initViewPager, so this assumes the view was already created.
		if (!hidden) {
			// 当前Fragment是选中的状态
			for (int i = 0; i < fragments.length; i++) {
				fragments[i].onResume();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 用户中心接口
		ShopApi.requestUserCenter(getActivity(), getActivity(), DeviceUtils.getLoginInfo(getActivity())[0], "",
				this);
		// The red dot follows the shared AppConfig flag, rechecked on each resume, so a change
		// made elsewhere shows up the next time this page resumes.
		if (AppConfig.hasUnreadMessage) {
			messageDot.setVisibility(View.VISIBLE);
		} else {
			messageDot.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		// tab模块
		tabStrip = (MySlidingTabStrip) rootView.findViewById(R.id.show_tabs);
		// viewPager
		viewPager = (ViewPager) rootView.findViewById(R.id.mine_pager);
		// 顶部布局
		header = (LinearLayout) rootView.findViewById(R.id.mine_header);

		// ***********************我的关注、关注我的 、艺人。
		artistHomeLayout = (LinearLayout) rootView.findViewById(R.id.artisthome_layout);
		fansLayout = (LinearLayout) rootView.findViewById(R.id.guanzhuderen_layout);
		followingLayout = (LinearLayout) rootView.findViewById(R.id.guanzhutaderen_layout);
		// **************************动态、订单、票数、优惠券
		dynamicLayout = (LinearLayout) rootView.findViewById(R.id.mine_mydynamic);
		orderLayout = (LinearLayout) rootView.findViewById(R.id.mine_myorder);
		ticketLayout = (LinearLayout) rootView.findViewById(R.id.mine_myticket);
		couponLayout = (LinearLayout) rootView.findViewById(R.id.mine_mycoupon);
		// Looks up the same id as header, so both fields point to one view: header is moved by
		// scrolling, and headerContainer gets the touch listener.
		headerContainer = (LinearLayout) rootView.findViewById(R.id.mine_header);
		couponRow = (RelativeLayout) rootView.findViewById(R.id.mine_mycoupon_rl);
		ticketRow = (RelativeLayout) rootView.findViewById(R.id.mine_ticket_rl);
		orderRow = (RelativeLayout) rootView.findViewById(R.id.mine_myorder_rl);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.userhome_top_layout);
		// ***************************************优惠券
		couponLayout = (LinearLayout) rootView.findViewById(R.id.mine_mycoupon);
		couponNumText = (TextView) rootView.findViewById(R.id.mine_mycoupon_num);
		orderNumText = (TextView) rootView.findViewById(R.id.mine_myorder_num);
		ticketNumText = (TextView) rootView.findViewById(R.id.mine_ticket_num);

		// ***************************用户图像等info
		photoImage = (RoundImageView) rootView.findViewById(R.id.mine_photo_image);
		headVerifyIcon = (ImageView) rootView.findViewById(R.id.mine_headface_v);
		sexIcon = (ImageView) rootView.findViewById(R.id.mine_sex_iv);
		editIcon = (ImageView) rootView.findViewById(R.id.mine_edit_iv);
		settingsIcon = (ImageView) rootView.findViewById(R.id.user_set_iv);
		messageIcon = (ImageView) rootView.findViewById(R.id.msg_image);
		messageDot = (ImageView) rootView.findViewById(R.id.point_leftmessage_iv);
		idText = (TextView) rootView.findViewById(R.id.mine_id_text);
		nameText = (TextView) rootView.findViewById(R.id.mine_name_text);
		signText = (TextView) rootView.findViewById(R.id.mine_sign_text);
		followingNumText = (TextView) rootView.findViewById(R.id.mine_guanzhu_num_text);
		fansNumText = (TextView) rootView.findViewById(R.id.mine_beiguanzhu_num_text);
		qqButton = (Button) rootView.findViewById(R.id.mine_qq_btn);
		weixinButton = (Button) rootView.findViewById(R.id.mine_weixin_btn);
		sinaButton = (Button) rootView.findViewById(R.id.mine_sina_btn);
		divider = rootView.findViewById(R.id.line);

		editIcon.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		followingLayout.setOnClickListener(this);
		artistHomeLayout.setOnClickListener(this);
		settingsIcon.setOnClickListener(this);
		messageIcon.setOnClickListener(this);
		dynamicLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		ticketLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		photoImage.setOnClickListener(this);
		// Created once here and reused by onClick.
		intent = new Intent();

		// 头部布局消费所有触摸事件
		headerContainer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch on the header, so touches on it are not
				// handled further by whatever lies beneath.
				return true;
			}
		});
	}

	private void initDimens() {
		maxHeaderHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.max_header_height);
		headerOffset = -getActivity().getResources().getDimensionPixelSize(R.dimen.header_offset_dis);
	}

	private void initViewPager() {
		pagerAdapter = new SlidingPagerAdapter(getActivity().getSupportFragmentManager(),
		getActivity(), viewPager, tabProvider);
		pagerAdapter.setScrollTabHolder(this);
		// Keeps every page alive off screen, so each page keeps its list position and its entry in
		// fragments stays valid while the user swipes.
		viewPager.setOffscreenPageLimit(pagerAdapter.getPageCount());
		viewPager.setAdapter(pagerAdapter);
		// A ViewPager holds one such listener, so the onPage* methods below forward each event to
		// the tab strip by hand.
		viewPager.setOnPageChangeListener(this);
		// Kept so onHiddenChanged can reach every page.
		fragments = pagerAdapter.getFragments();
	}

	private void initTabStrip() {
		tabStrip.setShouldExpand(true);
		tabStrip.setIndicatorColorResource(R.color.color_purple_bd6aff);//设置下划线
		tabStrip.setUnderlineColorResource(R.color.dan_hui);//设置横线颜色
		tabStrip.setCheckedTextColorResource(R.color.color_purple_bd6aff);//设置选中字体颜色
		// The strip gets this fragment as well as the pager.
		tabStrip.setViewPager(viewPager, this);
	}

	// *****************************************************
	// ***************************************实现各种策略接口
	@Override
	public void adjustScroll(int offset) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
		// The distance scrolled is the rows above the first visible one plus how far that row is
		// pushed up (rows are taken to be as tall as the first).
		View first = view.getChildAt(0);
		if (first != null) {
			// Example: with firstVisibleItem 3, rows 100 px tall and the first row's top at -40,
			// the distance is 3*100 + 40 = 340 px.
			onHeaderScroll(false, firstVisibleItem * first.getHeight() - first.getTop(), pagePosition);
		}
	}

	@Override
	public void onHeaderScroll(boolean isInitScroll, int headerDistance, int pagePosition) {
		// Only the page shown moves the header, up by at most headerOffset (a negative shift).
		if (viewPager.getCurrentItem() == pagePosition) {
			// Example: with a 340 px distance and headerOffset -200, max(-340, -200) = -200, so
			// the header stops 200 px up; with a 50 px distance it moves to -50.
			scrollOffset = Math.max(-headerDistance, headerOffset);
			ViewHelper.setTranslationY(header, scrollOffset);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		tabStrip.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		tabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		tabStrip.onPageSelected(position);
		pageSelected = true;
		// The holder is taken with valueAt, which indexes the adapter's collection by storage
		// order rather than by key.
		ScrollTabHolder scrollTabHolder = pagerAdapter.getScrollTabHolders().valueAt(position);
		if (isPreHoneycomb) {
			// Tells the page how much header is still showing so its list can line up. Example: a
			// 600 px header moved to -200 leaves 400 px.
			scrollTabHolder.adjustScroll(header.getHeight() + scrollOffset);
		} else {
			// Same value as above, read from the view's own translation.
			scrollTabHolder.adjustScroll((int) (header.getHeight() + ViewHelper.getTranslationY(header)));
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 关注我的人
			case R.id.guanzhuderen_layout:
				// No user data yet, so the click is ignored.
				if (user == null) {
					break;
				}
				intent.putExtra("usertoken", user.getUsertoken());
				// "2" lists the user's fans and "1" (below) the people the user follows; both
				// start MyDuFansListFragment as an activity.
				intent.putExtra("type", "2");
				intent.setClass(getActivity(), MyDuFansListFragment.class);
				startActivity(intent);
				break;
			// 我关注的人
			case R.id.guanzhutaderen_layout:
				if (user == null) {
					break;
				}
				intent.putExtra("usertoken", user.getUsertoken());
				intent.putExtra("type", "1");
				intent.setClass(getActivity(), MyDuFansListFragment.class);
				startActivity(intent);
				break;
			// 艺人
			case R.id.artisthome_layout:
				if (user == null) {
					break;
				}
				intent.putExtra("yirenid", user.getArtistid());
				intent.setClass(getActivity(), ArtistHomeActivity.class);
				startActivity(intent);
				break;
			case R.id.mine_photo_image:
				if (user == null) {
					// Avatar taps before the data arrives are only logged.
					LogUtils.log("UserHomeActivity", "user is null.");
					return;
				}
				intent = new Intent(getActivity(), ShopHomePagerActivity.class);
				// Passes the first image URL and position "0", then opens the screen with a
				// zoom-in animation.
				intent.putExtra("image", user.getImage().get(0));
				intent.putExtra("position", "0");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.zoom_enter, 0);
				break;
			// 编辑我的信息
			case R.id.mine_edit_iv:
				// Opens the edit screen without any login or user check.
				intent.setClass(getActivity(), EditMyInfoActivity.class);
				startActivity(intent);
				break;
			// 优惠券
			case R.id.mine_mycoupon:
				// MineManagerActivity is told which section to show by the int "type": 0 settings,
				// 1 messages, 2 coupons, 3 tickets, 4 orders, 5 dynamics. Each of these requires
				// login, and otherwise goToLogin is called.
				if (DeviceUtils.isLogin(getActivity())) {
					intent.putExtra("type", 2);
					intent.setClass(getActivity(), MineManagerActivity.class);
					startActivity(intent);
				} else {
					goToLogin();
				}
				break;
			// 票
			case R.id.mine_myticket:
				if (DeviceUtils.isLogin(getActivity())) {
					intent.putExtra("type", 3);
					intent.setClass(getActivity(), MineManagerActivity.class);
					startActivity(intent);
				} else {
					goToLogin();
				}
				break;
			// 订单
			case R.id.mine_myorder:
				if (DeviceUtils.isLogin(getActivity())) {
					intent.putExtra("type", 4);
					intent.setClass(getActivity(), MineManagerActivity.class);
					startActivity(intent);
				} else {
					goToLogin();
				}
				break;
			// 动态
			case R.id.mine_mydynamic:
				if (DeviceUtils.isLogin(getActivity())) {
					intent.putExtra("type", 5);
					intent.setClass(getActivity(), MineManagerActivity.class);
					startActivity(intent);
				} else {
					goToLogin();
				}
				break;
			// 设置
			case R.id.user_set_iv:
				if (DeviceUtils.isLogin(getActivity())) {
					intent.putExtra("type", 0);
					intent.setClass(getActivity(), MineManagerActivity.class);
					startActivity(intent);
				} else {
					goToLogin();
				}
				break;
			// 消息
			case R.id.msg_image:
				if (DeviceUtils.isLogin(getActivity())) {
					intent.putExtra("type", 1);
					intent.setClass(getActivity(), MineManagerActivity.class);
					startActivity(intent);
				} else {
					goToLogin();
				}
				break;
			default:
				break;
		}
	}

	private void goToLogin() {
		// Starts the shared login flow with false as its flag.
		LoginHelper.startLogin(getActivity(), false);
	}

	@Override
	public void onSuccess(String requestUrl, String msg) {
		try {
			// Only result 1 updates the page; any other result, like onFailure, leaves it showing
			// what it showed before.
			int result = JsonUtils.getResult(msg);
			if (result == 1) {
				user = JsonUtils.parseObject(msg, UserBean.class);
				// 优惠券大于0,显示数量
				if (user.getCouponnum() > 0) {
					couponRow.setVisibility(View.VISIBLE);
					couponNumText.setText(user.getCouponnum() + "");
				} else {
					couponRow.setVisibility(View.GONE);
				}
				// 订单大于0,显示数量
				if (user.getOrdernum() > 0) {
					orderRow.setVisibility(View.VISIBLE);
					orderNumText.setText(user.getOrdernum() + "");
				} else {
					orderRow.setVisibility(View.GONE);
				}
				// 票数大于0,显示数量
				if (user.getTicketnumber() > 0) {
					ticketRow.setVisibility(View.VISIBLE);
					ticketNumText.setText(user.getTicketnumber() + "");
				} else {
					ticketRow.setVisibility(View.GONE);
				}
				// 设置用户资料
				ImageLoader.getInstance().loadImage(user.getImage().get(0), photoImage, 142, 142, 2, 0);
				// Loads the first image into the avatar view; the same URL is also kept in the
				// shared AppConfig field.
				AppConfig.userImageUrl = user.getImage().get(0);
				nameText.setText(user.getNickname());
				signText.setText(user.getSign());
				followingNumText.setText(user.getMylike());
				idText.setText("ID:" + user.getUserid());
				// Sex code 0 hides the icon, 1 shows the male icon and 2 the female one. Any other
				// code leaves the icon as it was.
				if (Integer.parseInt(user.getSex()) == 0) {
					sexIcon.setVisibility(View.GONE);
				} else if (1 == Integer.parseInt(user.getSex())) {
					sexIcon.setVisibility(View.VISIBLE);
					sexIcon.setImageResource(R.drawable.regist_sex_man_light);
				} else if (2 == Integer.parseInt(user.getSex())) {
					sexIcon.setVisibility(View.VISIBLE);
					sexIcon.setImageResource(R.drawable.regist_sex_girl_light);
				}
				// NORMAL hides the verify badge, while INTERNAL and SINGER show it. Any other role
				// leaves the badge as it was.
				if (user.getUserrole().equals("NORMAL")) {
					headVerifyIcon.setVisibility(View.GONE);
				} else if (user.getUserrole().equals("INTERNAL")) {
					headVerifyIcon.setVisibility(View.VISIBLE);
					// 大v账户
				} else if (user.getUserrole().equals("SINGER")) {
					// 艺人账户
					headVerifyIcon.setVisibility(View.VISIBLE);
				}
				// The artist entry is shown only for users with a non-empty artist id, which the
				// artist click then sends on.
				if (StringUtils.isEmpty(user.getArtistid())) {
					artistHomeLayout.setVisibility(View.GONE);
				} else {
					artistHomeLayout.setVisibility(View.VISIBLE);
				}
				// Fans come from nicecount, while the following count above comes from mylike.
				fansNumText.setText(user.getNicecount() + "");
				// A value of "*" or an empty string gets the gray Weibo background; any other
				// value gets the lit one. The QQ and WeChat checks below follow the same rule.
				if (user.getWB().equals("*") || user.getWB().equals("")) {// *: not bound
					sinaButton.setBackgroundResource(R.drawable.weibo_gray);
				} else {
					sinaButton.setBackgroundResource(R.drawable.mine_sina_light);
					sinaButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
						}
					});
				}
				if (user.getQQ().equals("*") || user.getQQ().equals("")) {// *: not bound
					qqButton.setBackgroundResource(R.drawable.qq_gray);
				} else {
					qqButton.setBackgroundResource(R.drawable.mine_qq_light);
					qqButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
						}
					});
				}
				if (user.getWX().equals("*") || user.getWX().equals("")) {// *: not bound
					weixinButton.setBackgroundResource(R.drawable.weixin_gray);
				} else {
					weixinButton.setBackgroundResource(R.drawable.mine_weixin_light);
					weixinButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
						}
					});
				}
			}
		} catch (JSONException e) {
			// A parse error is only printed, so the header keeps whatever it showed before.
			e.printStackTrace();
		}
	}

	@Override
	public void onStartRequest() {

	}

	@Override
	public void onFailure(String requestUrl, HttpException error, String errorMsg) {

	}

}
