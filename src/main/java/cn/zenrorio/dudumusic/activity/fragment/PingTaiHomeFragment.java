/*
 * Runs the home screen: it fetches a home feed of actor, live and activity lists, fills fixed
 * layout slots from it, and lets the user filter that feed by city through a drop-down grid. On
 * creation it requests a version check, binds views and click handlers, loads the city list and
 * the feed, and starts a delayed location fix whose coordinates feed a nearest-shop lookup that
 * can reveal a fade-in banner. Feed and nearest-shop replies both pass through onHomeResponse,
 * which dispatches on the request URL; version, unread-notice and logout replies reach the
 * fragment's own onSuccess, dispatched the same way. homeData is the shared state: it stays null
 * until the first successful feed reply, click handlers check it, and the banner appears only once
 * it is set. Every navigation reuses the host activity's intent.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongListActivity;
import cn.zenrorio.dudumusic.activity.shop.ShopListActivity;
import cn.zenrorio.dudumusic.activity.yiren.ArtistListActivity;
import cn.zenrorio.dudumusic.adapter.ShopListCityAdapter;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.ui.dialog.UpdateDialog;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.domain.NotifyDomain;
import cn.zenrorio.dudumusic.domain.ShouYeBean;
import cn.zenrorio.dudumusic.domain.ShouYeDianPuBean;
import cn.zenrorio.dudumusic.domain.VersionDomain;
import cn.zenrorio.dudumusic.entity.VersionEntity;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.search.GlobalSearchFirstActivity;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.target.MaterialShowcaseView;
import cn.zenrorio.dudumusic.target.MaterialShowcaseSequence;
import cn.zenrorio.dudumusic.target.ShowcaseConfig;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.ImageLoader;
import cn.zenrorio.dudumusic.utils.ToastUtil;
import cn.zenrorio.dudumusic.utils.BitmapUtils;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.DateFormatUtils;
import cn.zenrorio.dudumusic.utils.JsonUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 * 
 */
public class PingTaiHomeFragment extends Fragment implements HttpClient.RequestCallback {

	/**
	 * Location client created in initViews, started one second later by startLocation and stopped
	 * in onStop; it delivers fixes to locationListener.
	 */
	public LocationClient locationClient = null;
	/**
	 * A single listener instance, so onStop unregisters the same object that initViews registered.
	 */
	public LocationReceiver locationListener = new LocationReceiver();

	/**
	 * The host activity's own intent, taken in onCreateView and changed by every click handler
	 * with setClass and putExtra before startActivity; extras put by an earlier tap stay on it, so
	 * a later target can receive keys its handler did not set.
	 */
	private Intent intent;

	/**
	 * Section containers that bindHomeData shows, hides or makes clickable according to how many
	 * entries each feed list holds.
	 */
	private RelativeLayout latestArtistLayout, latestLiveLayout, activityLayout, liveCommentLayout,
			activityIntroLayout, niceCommentLayout, allArtistLayout, allLiveLayout, allActivityLayout,
			activityBigLayout, liveBigLayout, statusLayout1, statusLayout2, statusLayout3, liveSmallLayout1,
			liveSmallLayout2, activitySmallLayout1, activitySmallLayout2, liveIntroLayout;
	private LinearLayout citySelectLayout, artistLayout1, artistLayout2, artistLayout3, artistLayout4;
	private TextView locationText, cityNameText, introText1, introText2, statusText1, statusText2,
			statusText3, artistName1, artistName2, artistName3, artistName4, liveIntroText1, liveIntroText2,
			liveSmallTitle1, liveSmallTitle2, liveSmallContent1, liveSmallContent2, liveSmallNiceCount1,
			liveSmallNiceCount2, liveSmallCommentCount1, liveSmallCommentCount2, liveCommentCount1, liveNiceCount1,
			activityTimeText, activityIntroText1, activityIntroText2, activityNiceCount, activityCommentCount,
			activitySmallTitle1, activitySmallTitle2, activitySmallNiceCount1, activitySmallNiceCount2,
			activitySmallCommentCount1, activitySmallCommentCount2;
	private ScrollView scrollView;
	private ImageView searchImage, messageDot, liveBigImage, liveSmallImage1, liveSmallImage2, artistBigImage,
			artistSmallImage1, artistSmallImage2, artistSmallImage3, artistSmallImage4, activityBigImage,
			activitySmallImage1, activitySmallImage2, menuImage;
	private View rootView, view;
	/**
	 * Parsed feed, null until the first home reply with status 1. While it is null, content taps
	 * show a toast instead of navigating, and parseNearShop keeps the banner hidden.
	 */
	private ShouYeBean homeData;
	/**
	 * Parsed nearest-shop reply; shopId, shopType and canRequest are copied from it for the banner
	 * tap handler.
	 */
	private ShouYeDianPuBean shopData;
	/**
	 * currentCityFilter is the city sent with every feed request: "*" for all cities, otherwise
	 * the name picked in the grid. shopType holds a numeric string that parseNearShop and the
	 * banner handler read with Integer.parseInt.
	 */
	private String shopId, shopType, currentCityFilter = "*", canRequest;

	/**
	 * topMenuRelativeLayout anchors the city popup and is the first showcase target;
	 * locationRelativeLayout is the nearest-shop banner and the second target.
	 */
	private RelativeLayout topMenuRelativeLayout, locationRelativeLayout, menuRelativeLayout;
	private GridView shopListInCityGridView;
	/**
	 * Rebuilt each time the popup opens, over the shared cityList.
	 */
	private ShopListCityAdapter<String> cityAdapter;
	/**
	 * Recreated on every open; the city bar handler checks isShowing on the most recent instance
	 * to toggle it.
	 */
	private PopupWindow citySelectPopupWindow;

	/**
	 * Grid entries: index 0 is the fixed all-cities entry added in initViews, and server cities
	 * follow from index 1, so a grid position is also a list index.
	 */
	private List<String> cityList;
	/**
	 * Grid position picked last; 0 is the all-cities entry and matches the default filter "*".
	 */
	private int selectedCityIndex = 0;

	/**
	 * Last unread-notice and version replies parsed in onSuccess.
	 */
	private NotifyDomain notifyDomain;
	private VersionDomain versionDomain;
	/**
	 * Coordinates of the latest fix from LocationReceiver, sent as strings with the nearest-shop
	 * request.
	 */
	private double longitude, latitude;
	/**
	 * First element of DeviceUtils.getUserInfo, read once in onCreateView; onResume skips the
	 * unread-notice request while it is empty.
	 */
	private String cityCode = "";

	/**
	 * Fade-in played on the banner; kept so startFadeIn can cancel a running fade before starting
	 * another.
	 */
	private AlphaAnimation animator = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the fragment manager attaches the returned view.
		rootView = inflater.inflate(R.layout.fragment_pingtai_home_frame, null);
		// Version-check reply reaches this fragment's onSuccess, which may open the update dialog.
		ShopApi.checkVersion(getActivity(), getActivity(), this);
		intent = getActivity().getIntent();
		// Read before initViews, because the location listener set up there sends cityCode with
		// the nearest-shop request.
		cityCode = DeviceUtils.getUserInfo(getActivity())[0];
		// initViews binds every view field, so the showcase targets below must be set up after it.
		initViews();

		// Guided tour: after a 500 ms delay it highlights the top menu bar, then the location
		// banner, in that order, under the sequence id "PingTaiHomeFragment".
		ShowcaseConfig config = new ShowcaseConfig();
		config.setDelay(500L);

		MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "PingTaiHomeFragment");
		sequence.setConfig(config);

		sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity()).setTarget(topMenuRelativeLayout)
				.setDismissOnTouch(true).setMaskColour(getResources().getColor(R.color.darkblack))
				.setDismissText(R.drawable.city).withRectangleShape().build());
		
		sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity()).setTarget(locationRelativeLayout)
				.setDismissOnTouch(true).setMaskColour(getResources().getColor(R.color.darkblack))
				.setDismissText(R.drawable.live)
				.withRectangleShape().build());

		sequence.start();
		return rootView;
	}

	/**
	 * Refreshes the unread-message dot each time the fragment resumes; the reply is handled in
	 * onSuccess.
	 */
	@Override
	public void onResume() {
		if (!cityCode.equals("")) {
			ShopApi.getUnreadNotice(getActivity(), getActivity(), cityCode, this);
		}
		super.onResume();
	}

	/**
	 * Creates the location client, binds all views, seeds the city list and attaches click
	 * handlers, then starts location, the feed request and the city-list request.
	 * bindClickListeners must follow the findViewById calls, since it sets listeners on the views
	 * they assign.
	 */
	private void initViews() {
		locationClient = new LocationClient(getActivity());
		// 注册监听函数
		locationClient.registerLocationListener(locationListener);
		// Options are applied here, before startLocation starts the client a second later.
		setLocationOption();

		locationText = (TextView) rootView.findViewById(R.id.caixianchang_text);

		latestLiveLayout = (RelativeLayout) rootView.findViewById(R.id.zuire_xianchang_layout);
		latestArtistLayout = (RelativeLayout) rootView.findViewById(R.id.zuixin_yiren_layout);
		liveBigLayout = (RelativeLayout) rootView.findViewById(R.id.zuire_xianchang_big_layout);
		liveCommentLayout = (RelativeLayout) rootView.findViewById(R.id.xianchang_dingping_layout);
		activityBigLayout = (RelativeLayout) rootView.findViewById(R.id.remen_huodong_big_layout);
		liveSmallLayout1 = (RelativeLayout) rootView.findViewById(R.id.samll_xianchang_layout1);
		liveSmallLayout2 = (RelativeLayout) rootView.findViewById(R.id.samll_xianchang_layout2);
		allLiveLayout = (RelativeLayout) rootView.findViewById(R.id.quanbu_xianchang_text_layout);
		allActivityLayout = (RelativeLayout) rootView.findViewById(R.id.quanbu_huodong_text_layout);
		activityLayout = (RelativeLayout) rootView.findViewById(R.id.remen_huodong_layout);
		activityIntroLayout = (RelativeLayout) rootView.findViewById(R.id.remen_jieshao_layout);
		activitySmallLayout1 = (RelativeLayout) rootView.findViewById(R.id.samll_huodong_layout1);
		activitySmallLayout2 = (RelativeLayout) rootView.findViewById(R.id.samll_huodong_layout2);
		liveIntroLayout = (RelativeLayout) rootView.findViewById(R.id.xianchang_jieshao_layout);
		niceCommentLayout = (RelativeLayout) rootView.findViewById(R.id.zan_dingping_layout);
		menuRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.menu_image_rl);
		statusLayout1 = (RelativeLayout) rootView.findViewById(R.id.zhuangtai_layout1);
		statusLayout2 = (RelativeLayout) rootView.findViewById(R.id.zhuangtai_layout2);
		statusLayout3 = (RelativeLayout) rootView.findViewById(R.id.zhuangtai_layout3);
		menuImage = (ImageView) rootView.findViewById(R.id.menu_image);
		searchImage = (ImageView) rootView.findViewById(R.id.search_image);
		view = rootView.findViewById(R.id.view);
		// The divider view and the top bar get the same colour resource.
		view.setBackgroundColor(getActivity().getResources().getColor(R.color.lan));
		messageDot = (ImageView) rootView.findViewById(R.id.point_message_iv);
		// Hidden until an unread-notice reply reports messages or notices above zero.
		messageDot.setVisibility(View.GONE);

		locationRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.dingwei_top_layout);
		allArtistLayout = (RelativeLayout) rootView.findViewById(R.id.quanbu_yiren_text_layout);

		introText1 = (TextView) rootView.findViewById(R.id.jieshao1_text);
		artistName1 = (TextView) rootView.findViewById(R.id.yiren_name_text1);
		artistName2 = (TextView) rootView.findViewById(R.id.yiren_name_text2);
		artistName3 = (TextView) rootView.findViewById(R.id.yiren_name_text3);
		artistName4 = (TextView) rootView.findViewById(R.id.yiren_name_text4);
		introText2 = (TextView) rootView.findViewById(R.id.jieshao2_text);

		artistBigImage = (ImageView) rootView.findViewById(R.id.yirenbig_image);
		artistSmallImage1 = (ImageView) rootView.findViewById(R.id.yiren_small_image1);
		artistSmallImage2 = (ImageView) rootView.findViewById(R.id.yiren_small_image2);
		artistSmallImage3 = (ImageView) rootView.findViewById(R.id.yiren_small_image3);
		artistSmallImage4 = (ImageView) rootView.findViewById(R.id.yiren_small_image4);
		artistLayout1 = (LinearLayout) rootView.findViewById(R.id.samall_yiren_layout01);
		artistLayout2 = (LinearLayout) rootView.findViewById(R.id.samall_yiren_layout02);
		artistLayout3 = (LinearLayout) rootView.findViewById(R.id.samall_yiren_layout03);
		artistLayout4 = (LinearLayout) rootView.findViewById(R.id.samall_yiren_layout04);

		liveIntroText1 = (TextView) rootView.findViewById(R.id.xianchang_jieshao1_text);
		liveSmallTitle1 = (TextView) rootView.findViewById(R.id.small_xianchang_text1);
		liveSmallTitle2 = (TextView) rootView.findViewById(R.id.small_xianchang_text3);
		liveIntroText2 = (TextView) rootView.findViewById(R.id.xianchang_jieshao2_text);
		liveSmallContent1 = (TextView) rootView.findViewById(R.id.small_xianchang_text2);
		liveSmallContent2 = (TextView) rootView.findViewById(R.id.small_xianchang_text4);

		liveNiceCount1 = (TextView) rootView.findViewById(R.id.zan_num_text_xc01);
		liveSmallNiceCount1 = (TextView) rootView.findViewById(R.id.zan_num_text_sxc01);
		liveSmallNiceCount2 = (TextView) rootView.findViewById(R.id.zan_num_text_sxc02);

		liveCommentCount1 = (TextView) rootView.findViewById(R.id.pinglun_num_text_xc01);
		liveSmallCommentCount1 = (TextView) rootView.findViewById(R.id.pinglun_num_text_sxc01);
		liveSmallCommentCount2 = (TextView) rootView.findViewById(R.id.pinglun_num_text_sxc02);

		liveBigImage = (ImageView) rootView.findViewById(R.id.zuire_big_image);
		liveSmallImage1 = (ImageView) rootView.findViewById(R.id.small_xianchang_image1);
		liveSmallImage2 = (ImageView) rootView.findViewById(R.id.small_xianchang_image2);

		activityTimeText = (TextView) rootView.findViewById(R.id.yanchu_time_text);
		activityIntroText1 = (TextView) rootView.findViewById(R.id.huodong_jieshao1_text);
		activitySmallTitle1 = (TextView) rootView.findViewById(R.id.small_huodong_text1);
		activitySmallTitle2 = (TextView) rootView.findViewById(R.id.small_huodong_text3);
		activityIntroText2 = (TextView) rootView.findViewById(R.id.huodong_jieshao2_text);
		activityBigImage = (ImageView) rootView.findViewById(R.id.huodong_big_image);
		activitySmallImage1 = (ImageView) rootView.findViewById(R.id.small_huodong_image1);
		activitySmallImage2 = (ImageView) rootView.findViewById(R.id.small_huodong_image2);

		activityCommentCount = (TextView) rootView.findViewById(R.id.pinglun_num_text);
		activitySmallCommentCount1 = (TextView) rootView.findViewById(R.id.pinglun_num_text1);
		activitySmallCommentCount2 = (TextView) rootView.findViewById(R.id.pinglun_num_text2);
		activityNiceCount = (TextView) rootView.findViewById(R.id.zan_num_text);
		activitySmallNiceCount1 = (TextView) rootView.findViewById(R.id.zan_num_text1);
		activitySmallNiceCount2 = (TextView) rootView.findViewById(R.id.zan_num_text2);

		statusText1 = (TextView) rootView.findViewById(R.id.zhuangtai_text1);
		statusText2 = (TextView) rootView.findViewById(R.id.zhuangtai_text2);
		statusText3 = (TextView) rootView.findViewById(R.id.zhuangtai_text3);

		scrollView = (ScrollView) rootView.findViewById(R.id.pingtai_sv);
		topMenuRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.menu_top_layout);
		topMenuRelativeLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.lan));
		citySelectLayout = (LinearLayout) rootView.findViewById(R.id.select_layout);
		cityNameText = (TextView) rootView.findViewById(R.id.select_city_text);
		// Fresh list; the city-list reply fills it asynchronously, so a popup opened before that
		// reply lists only the all-cities entry.
		cityList = new ArrayList<String>();
		cityList.add(0, "全部城市");
		bindClickListeners();

		// Only the client start is delayed; the feed and city-list requests go out at once and
		// their replies can arrive in either order.
		startLocation();

		loadHomeData();
		ShopApi.getCityList(getActivity(), getActivity(), new HttpClient.RequestCallback() {

			@Override
			public void onSuccess(String url, String json) {
				try {
					// Only a status of 1 fills the list; any other status or a parse error leaves
					// just the all-cities entry.
					if (JsonUtils.getStatus(json) == 1) {
						String data = new JSONObject(json).getString("data");
						JSONArray jsonArray = new JSONArray(data);
						for (int index = 0; index < jsonArray.length(); index++) {
							// Inserting at index + 1 keeps the all-cities entry first: a data
							// array with two names gives [all cities, first name, second name].
							cityList.add(index + 1, jsonArray.get(index).toString());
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
			public void onFailure(String url, HttpException ex, String errmsg) {
			}
		});
	}

	/**
	 * 城市弹框
	 * 
	 * @param selectedCityIndex
	 */
	private void showCityPopup(int selectedCityIndex) {
		// Full width and as tall as its content; focusable and outside-touchable so a tap outside
		// closes it, and the empty BitmapDrawable background is what PopupWindow needs on older
		// platform levels for that outside tap to dismiss it.
		citySelectPopupWindow = new PopupWindow();

		View popupWindow_view = LayoutInflater.from(getActivity())
				.inflate(R.layout.activity_shoplist_city_listview, null);

		citySelectPopupWindow.setContentView(popupWindow_view);

		citySelectPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		citySelectPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		citySelectPopupWindow.setFocusable(true);
		citySelectPopupWindow.setOutsideTouchable(true);
		citySelectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Dropped down one pixel below the top menu bar.
		citySelectPopupWindow.showAsDropDown(topMenuRelativeLayout, 0, 1);
		// The grid is set up after showAsDropDown, on the content view already held by the popup.
		setupCityGrid(popupWindow_view, selectedCityIndex);
	}

	/**
	 * 城市列表
	 * 
	 * @param view
	 * @param selectedCityIndex
	 */
	private void setupCityGrid(View view, int selectedCityIndex) {
		cityAdapter = new ShopListCityAdapter<String>(getActivity(), cityList);

		shopListInCityGridView = (GridView) view.findViewById(R.id.city_listview);
		shopListInCityGridView.setAdapter(cityAdapter);
		// Highlights the stored selectedCityIndex field rather than the parameter; the only caller
		// passes that same field.
		cityAdapter.setSelectedPosition(this.selectedCityIndex);
		shopListInCityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// On a pick: scroll the page to the top, update the city label and highlight,
				// close the popup 200 ms later so the new highlight is seen, and request a fresh
				// feed for that city.
				scrollView.smoothScrollTo(0, 0);
				cityNameText.setText(cityList.get(position));
				PingTaiHomeFragment.this.selectedCityIndex = position;
				cityAdapter.setSelectedPosition(PingTaiHomeFragment.this.selectedCityIndex);
				// Makes the grid rebuild its items so the highlight moves to the picked position.
				cityAdapter.notifyDataSetInvalidated();

				// Created inside the click callback on the main thread, so the delayed dismiss
				// also runs on it.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						citySelectPopupWindow.dismiss();
					}
				}, 200);
				// Position 0 sends "*" for all cities; any other position sends that city's name.
				// Both replies go through onHomeResponse, which rebinds the whole page.
				if (position == 0) {
					// 全部城市
					currentCityFilter = "*";
					// The first and sixth elements of DeviceUtils.getUserInfo go with the request,
					// as in loadHomeData.
					ShopApi.getHomeData(getActivity(), getActivity(), currentCityFilter, DeviceUtils.getUserInfo(getActivity())[0],DeviceUtils.getUserInfo(getActivity())[5],
							new HttpClient.RequestCallback() {

								@Override
								public void onSuccess(String url, String json) {
									onHomeResponse(url, json);
								}

								@Override
								public void onStartRequest() {
								}

								@Override
								public void onFailure(String url, HttpException ex, String errmsg) {
								}
							});
				} else {
					currentCityFilter = cityList.get(position).toString();
					ShopApi.getHomeData(getActivity(), getActivity(), currentCityFilter, DeviceUtils.getUserInfo(getActivity())[0],DeviceUtils.getUserInfo(getActivity())[5],
							new HttpClient.RequestCallback() {

								@Override
								public void onSuccess(String url, String json) {
									onHomeResponse(url, json);

								}

								@Override
								public void onStartRequest() {
								}

								@Override
								public void onFailure(String url, HttpException ex, String errmsg) {
								}
							});
				}

			}
		});
	}

	/**
	 * 请求首页数据
	 */
	private void loadHomeData() {
		// Initial feed request with the current filter, "*" on first load. A failure is ignored,
		// so homeData stays null until a later request succeeds.
		ShopApi.getHomeData(getActivity(), getActivity(), currentCityFilter, DeviceUtils.getUserInfo(getActivity())[0],DeviceUtils.getUserInfo(getActivity())[5],
				new HttpClient.RequestCallback() {

					@Override
					public void onSuccess(String url, String json) {
						onHomeResponse(url, json);
					}

					@Override
					public void onStartRequest() {
					}

					@Override
					public void onFailure(String url, HttpException ex, String errmsg) {
					}
				});
	}

	/**
	 * 网络回调
	 * 
	 * @param url
	 * @param json
	 */
	private void onHomeResponse(String url, String json) {
		// Dispatch is by exact request URL: the home-feed reply goes to bindHomeData and the
		// nearest-shop reply to parseNearShop, each only when JsonUtils.getStatus returns 1. A
		// reply for any other URL does nothing here.
		if ("https://api.musicapp.example/form/home".equals(url)) {
			try {
				if (JsonUtils.getStatus(json) == 1) {
					bindHomeData(json);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if ("https://api.musicapp.example/form/nearShop_v2".equals(url)) {
			try {
				if (JsonUtils.getStatus(json) == 1) {
					parseNearShop(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析离我最近店铺的信息
	 * 
	 * @param json
	 */
	private void parseNearShop(String json) {
		try {
			// The reply is parsed whatever the state, but fields and banner are set only once the
			// feed has arrived; a fix that lands before the feed leaves the banner hidden until a
			// later fix, which the scan span puts ten minutes apart.
			shopData = JsonUtils.parseObject(json, ShouYeDianPuBean.class);
			if (homeData != null) {
				shopId = shopData.get_id();
				shopType = shopData.getType();
				canRequest = shopData.getCanrequest();

				// Type 3 keeps the banner hidden; any other type shows it with the shop's name.
				if (Integer.parseInt(shopType) != 3) {
					locationText.setText("嘟嘟猜您在" + shopData.getName() + "？");
					// Attaches the previous animator, null on the first call, then startFadeIn
					// cancels it and plays a new 1500 ms fade from transparent to opaque.
					locationRelativeLayout.setAnimation(animator);
					startFadeIn(locationRelativeLayout, 1500);
					locationRelativeLayout.setVisibility(View.VISIBLE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示首页数据
	 * 
	 * @param json
	 */
	private void bindHomeData(String json) {
		try {

			// When the user is logged in and the feed has isExit set, a logout request is sent;
			// its reply reaches onSuccess, which clears the stored user info.
			homeData = JsonUtils.parseObject(json, ShouYeBean.class);
			if (DeviceUtils.isLoggedIn(getActivity())) {
				if (homeData.isExit())
					ShopApi.logout(getActivity(), getActivity(), DeviceUtils.getUserInfo(getActivity())[0],AppConfig.logoutType, this);
			}

			if (homeData != null) {
				// Small artist slots accept taps only when an actor fills them.
				artistLayout1.setClickable(homeData.getActor().size() > 1);
				artistLayout2.setClickable(homeData.getActor().size() > 2);
				artistLayout3.setClickable(homeData.getActor().size() > 3);
				artistLayout4.setClickable(homeData.getActor().size() > 4);
				// Actor 0 fills the big slot and actors 1 to 4 fill small slots 1 to 4, so the
				// switch shows count minus one small slots. With 3 actors, slots 1 and 2 show
				// actors 1 and 2, slots 3 and 4 are hidden, and only slots 1 and 2 stay clickable.
				// Five or more actors fill all four slots and the rest go unshown; an empty list
				// leaves the artist section as it was. These setClickable calls run after
				// bindClickListeners, which matters because setting a click listener makes a view
				// clickable again.
				if (homeData.getActor().size() > 0) {
					switch (homeData.getActor().size()) {
					case 1:
						artistName1.setVisibility(View.GONE);
						artistSmallImage1.setVisibility(View.GONE);
						artistName2.setVisibility(View.GONE);
						artistSmallImage2.setVisibility(View.GONE);
						artistName3.setVisibility(View.GONE);
						artistSmallImage3.setVisibility(View.GONE);
						artistName4.setVisibility(View.GONE);
						artistSmallImage4.setVisibility(View.GONE);
						break;
					case 2:
						artistName1.setVisibility(View.VISIBLE);
						artistSmallImage1.setVisibility(View.VISIBLE);
						// view.GONE reads the static constant View.GONE through the field, so the
						// result does not depend on which view the field holds.
						artistName2.setVisibility(view.GONE);
						artistSmallImage2.setVisibility(view.GONE);
						artistName3.setVisibility(view.GONE);
						artistSmallImage3.setVisibility(view.GONE);
						artistName4.setVisibility(view.GONE);
						artistSmallImage4.setVisibility(view.GONE);

						// Small artist images load at 100 by 100; the trailing 2 and 0 are passed
						// the same way for every image on this page.
						artistName1.setText(homeData.getActor().get(1).getName());
						ImageLoader.getInstance().displayImage(homeData.getActor().get(1).getImage(), artistSmallImage1, 100, 100,
								2, 0);
						break;
					case 3:
						artistName1.setVisibility(View.VISIBLE);
						artistSmallImage1.setVisibility(View.VISIBLE);
						artistName2.setVisibility(View.VISIBLE);
						artistSmallImage2.setVisibility(View.VISIBLE);
						artistName3.setVisibility(view.GONE);
						artistSmallImage3.setVisibility(view.GONE);
						artistName4.setVisibility(view.GONE);
						artistSmallImage4.setVisibility(view.GONE);

						artistName1.setText(homeData.getActor().get(1).getName());
						ImageLoader.getInstance().displayImage(homeData.getActor().get(1).getImage(), artistSmallImage1, 100, 100,
								2, 0);

						artistName2.setText(homeData.getActor().get(2).getName());
						ImageLoader.getInstance().displayImage(homeData.getActor().get(2).getImage(), artistSmallImage2, 100, 100,
								2, 0);
						break;
					case 4:
						artistName1.setVisibility(View.VISIBLE);
						artistSmallImage1.setVisibility(View.VISIBLE);
						artistName2.setVisibility(View.VISIBLE);
						artistSmallImage2.setVisibility(View.VISIBLE);
						artistName3.setVisibility(View.VISIBLE);
						artistSmallImage3.setVisibility(View.VISIBLE);
						artistName4.setVisibility(view.GONE);
						artistSmallImage4.setVisibility(view.GONE);

						artistName1.setText(homeData.getActor().get(1).getName());
						ImageLoader.getInstance().displayImage(homeData.getActor().get(1).getImage(), artistSmallImage1, 100, 100,
								2, 0);

						artistName2.setText(homeData.getActor().get(2).getName());
						ImageLoader.getInstance().displayImage(homeData.getActor().get(2).getImage(), artistSmallImage2, 100, 100,
								2, 0);

						artistName3.setText(homeData.getActor().get(3).getName());
						ImageLoader.getInstance().displayImage(homeData.getActor().get(3).getImage(), artistSmallImage3, 100, 100,
								2, 0);
						break;
					default:
						artistName1.setVisibility(View.VISIBLE);
						artistSmallImage1.setVisibility(View.VISIBLE);
						artistName2.setVisibility(View.VISIBLE);
						artistSmallImage2.setVisibility(View.VISIBLE);
						artistName3.setVisibility(View.VISIBLE);
						artistSmallImage3.setVisibility(View.VISIBLE);
						artistName4.setVisibility(View.VISIBLE);
						artistSmallImage4.setVisibility(View.VISIBLE);

						artistName1.setText(homeData.getActor().get(1).getName());
						ImageLoader.getInstance().displayImage(homeData.getActor().get(1).getImage(), artistSmallImage1, 100, 100,
								2, 0);

						artistName2.setText(homeData.getActor().get(2).getName());
						ImageLoader.getInstance().displayImage(homeData.getActor().get(2).getImage(), artistSmallImage2, 100, 100,
								2, 0);

						artistName3.setText(homeData.getActor().get(3).getName());
						ImageLoader.getInstance().displayImage(homeData.getActor().get(3).getImage(), artistSmallImage3, 100, 100,
								2, 0);

						artistName4.setText(homeData.getActor().get(4).getName());
						ImageLoader.getInstance().displayImage(homeData.getActor().get(4).getImage(), artistSmallImage4, 100, 100,
								2, 0);
						break;
					}

					// Big slot at 800 by 384, with actor 0's name and sign in the two intro texts.
					introText1.setText(homeData.getActor().get(0).getName());
					ImageLoader.getInstance().displayImage(homeData.getActor().get(0).getImage(), artistBigImage, 800, 384,
							2, 0);

					introText2.setText(homeData.getActor().get(0).getSign());
				}

				// With no live entries the big, header and intro layouts are hidden. The comment
				// and all-live layouts keep their last visibility.
				if (homeData.getLive().size() == 0) {
					liveBigLayout.setVisibility(View.GONE);
					latestLiveLayout.setVisibility(View.GONE);
					liveIntroLayout.setVisibility(View.GONE);
				} else {
					liveBigLayout.setVisibility(View.VISIBLE);
					latestLiveLayout.setVisibility(View.VISIBLE);
					liveIntroLayout.setVisibility(View.VISIBLE);
					liveCommentLayout.setVisibility(View.VISIBLE);
					allLiveLayout.setVisibility(View.VISIBLE);

					// Entry 0 fills the big slot; entries 1 and 2 fill the two small slots at 282
					// by 160. One entry hides both small slots, two show only the first, three or
					// more show both, and entries past index 2 go unshown.
					liveIntroText1.setText(homeData.getLive().get(0).getName());
					liveIntroText2.setText(homeData.getLive().get(0).getContent());

					liveCommentCount1.setText("" + homeData.getLive().get(0).getCommentcount());
					liveNiceCount1.setText("" + homeData.getLive().get(0).getNicecount());
					ImageLoader.getInstance().displayImage(homeData.getLive().get(0).getImage(), liveBigImage, 800, 384, 2,
							0);

					if (homeData.getLive().size() == 1) {
						liveSmallLayout1.setVisibility(View.GONE);
						liveSmallLayout2.setVisibility(View.GONE);
					} else {
						liveSmallLayout1.setVisibility(View.VISIBLE);
						liveSmallTitle1.setText(homeData.getLive().get(1).getName());
						liveSmallContent1.setText(homeData.getLive().get(1).getContent());
						liveSmallCommentCount1.setText("" + homeData.getLive().get(1).getCommentcount());
						liveSmallNiceCount1.setText("" + homeData.getLive().get(1).getNicecount());
						ImageLoader.getInstance().displayImage(homeData.getLive().get(1).getImage(), liveSmallImage1, 282, 160,
								2, 0);

						// Reached only with two or more entries, so the two arms cover every case
						// here.
						if (homeData.getLive().size() == 2) {
							liveSmallLayout2.setVisibility(View.GONE);
						} else if (homeData.getLive().size() > 2) {
							liveSmallLayout2.setVisibility(View.VISIBLE);
							liveSmallTitle2.setText(homeData.getLive().get(2).getName());
							liveSmallContent2.setText(homeData.getLive().get(2).getContent());
							liveSmallCommentCount2.setText("" + homeData.getLive().get(2).getCommentcount());
							liveSmallNiceCount2.setText("" + homeData.getLive().get(2).getNicecount());
							ImageLoader.getInstance().displayImage(homeData.getLive().get(2).getImage(), liveSmallImage2, 282, 160,
									2, 0);
						}
					}
				}

				// With no activities the big, header, intro and like/comment layouts are hidden.
				// The other activity layouts keep their last visibility.
				if (homeData.getActivity().size() == 0) {
					activityBigLayout.setVisibility(View.GONE);
					activityLayout.setVisibility(View.GONE);
					activityIntroLayout.setVisibility(View.GONE);
					niceCommentLayout.setVisibility(View.GONE);
				} else {
					activityBigLayout.setVisibility(View.VISIBLE);
					activityLayout.setVisibility(View.VISIBLE);
					activityIntroLayout.setVisibility(View.VISIBLE);
					niceCommentLayout.setVisibility(View.VISIBLE);
					allActivityLayout.setVisibility(View.VISIBLE);

					// DateFormatUtils.formatTimeRange builds the time text from entry 0's start
					// and end values.
					activityTimeText.setText(DateFormatUtils.formatTimeRange(homeData.getActivity().get(0).getStarttime(),
							homeData.getActivity().get(0).getEndtime()));
					activityIntroText1.setText(homeData.getActivity().get(0).getName());
					activityIntroText2.setText(homeData.getActivity().get(0).getContent());

					activityCommentCount.setText("" + homeData.getActivity().get(0).getCommentcount());
					activityNiceCount.setText("" + homeData.getActivity().get(0).getNicecount());
					ImageLoader.getInstance().displayImage(homeData.getActivity().get(0).getImage(), activityBigImage, 800, 384,
							2, 0);
					// isstart picks the badge: 0 is upcoming, -1 is ended and 1 is in progress;
					// any other value leaves the badge's previous background and text. Badges 2
					// and 3 use the same mapping for entries 1 and 2.
					if (homeData.getActivity().get(0).getIsstart() == 0) {
						statusLayout1.setBackgroundResource(R.drawable.corners_yuanjiao_attention_button);
						statusText1.setText("即将开始");
					} else if (homeData.getActivity().get(0).getIsstart() == -1) {
						statusLayout1.setBackgroundResource(R.drawable.corners_yuanjiao_endtime_button);
						statusText1.setText("已经结束");
					} else if (homeData.getActivity().get(0).getIsstart() == 1) {
						statusLayout1.setBackgroundResource(R.drawable.corners_yuanjiao_time_button);
						statusText1.setText("正在进行");
					}

					// With exactly two activities, the first small slot is hidden and then shown
					// again in the same pass, so it ends visible with entry 1, and the second
					// small slot stays hidden. With a single activity both small slots are
					// hidden.
					if (homeData.getActivity().size() == 1) {
						activitySmallLayout1.setVisibility(View.GONE);
						activitySmallLayout2.setVisibility(View.GONE);
					} else if (homeData.getActivity().size() == 2) {
						activitySmallLayout1.setVisibility(View.GONE);
						activitySmallLayout2.setVisibility(View.GONE);
						// Badge 2 reflects entry 1 in the two-activity case as well.
						if (homeData.getActivity().get(1).getIsstart() == 0) {
							statusLayout2.setBackgroundResource(R.drawable.corners_yuanjiao_attention_button);
							statusText2.setText("即将开始");
						} else if (homeData.getActivity().get(1).getIsstart() == -1) {
							statusLayout2.setBackgroundResource(R.drawable.corners_yuanjiao_endtime_button);
							statusText2.setText("已经结束");
						} else if (homeData.getActivity().get(1).getIsstart() == 1) {
							statusLayout2.setBackgroundResource(R.drawable.corners_yuanjiao_time_button);
							statusText2.setText("正在进行");
						}
						activitySmallLayout1.setVisibility(View.VISIBLE);
						activitySmallTitle1.setText(homeData.getActivity().get(1).getName());
						activitySmallCommentCount1.setText("" + homeData.getActivity().get(1).getCommentcount());
						activitySmallNiceCount1.setText("" + homeData.getActivity().get(1).getNicecount());
						ImageLoader.getInstance().displayImage(homeData.getActivity().get(1).getImage(), activitySmallImage1, 282, 160,
								2, 0);
					} else if (homeData.getActivity().size() > 2) {
						// Three or more activities fill small slots 1 and 2 from entries 1 and 2
						// and set badges 2 and 3; entries past index 2 go unshown.
						activitySmallLayout1.setVisibility(View.VISIBLE);
						activitySmallTitle1.setText(homeData.getActivity().get(1).getName());
						activitySmallCommentCount1.setText("" + homeData.getActivity().get(1).getCommentcount());
						activitySmallNiceCount1.setText("" + homeData.getActivity().get(1).getNicecount());
						ImageLoader.getInstance().displayImage(homeData.getActivity().get(1).getImage(), activitySmallImage1, 282, 160,
								2, 0);

						if (homeData.getActivity().size() == 2) {
							activitySmallLayout2.setVisibility(View.GONE);
						} else if (homeData.getActivity().size() > 2) {
							activitySmallLayout2.setVisibility(View.VISIBLE);
							activitySmallTitle2.setText(homeData.getActivity().get(2).getName());
							activitySmallCommentCount2.setText("" + homeData.getActivity().get(2).getCommentcount());
							activitySmallNiceCount2.setText("" + homeData.getActivity().get(2).getNicecount());
							ImageLoader.getInstance().displayImage(homeData.getActivity().get(2).getImage(), activitySmallImage2, 282, 160,
									2, 0);
							if (homeData.getActivity().get(1).getIsstart() == 0) {
								statusLayout2.setBackgroundResource(R.drawable.corners_yuanjiao_attention_button);
								statusText2.setText("即将开始");
							} else if (homeData.getActivity().get(1).getIsstart() == -1) {
								statusLayout2.setBackgroundResource(R.drawable.corners_yuanjiao_endtime_button);
								statusText2.setText("已经结束");
							} else if (homeData.getActivity().get(1).getIsstart() == 1) {
								statusLayout2.setBackgroundResource(R.drawable.corners_yuanjiao_time_button);
								statusText2.setText("正在进行");
							}

							if (homeData.getActivity().get(2).getIsstart() == 0) {
								statusLayout3.setBackgroundResource(R.drawable.corners_yuanjiao_attention_button);
								statusText3.setText("即将开始");
							} else if (homeData.getActivity().get(2).getIsstart() == -1) {
								statusLayout3.setBackgroundResource(R.drawable.corners_yuanjiao_endtime_button);
								statusText3.setText("已经结束");
							} else if (homeData.getActivity().get(2).getIsstart() == 1) {
								statusLayout3.setBackgroundResource(R.drawable.corners_yuanjiao_time_button);
								statusText3.setText("正在进行");
							}
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the client one second after view setup, and only if the fragment is still at least
	 * STARTED by then, so a fragment stopped within that second does not start a client that
	 * onStop has already passed.
	 */
	private void startLocation() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
					locationClient.start();
				}
			}
		}, 1000);
	}

	/**
	 * 绑定监听事件
	 */
	private void bindClickListeners() {
		// Tapping the city bar toggles the popup: it closes an open one, or else builds and shows
		// a new one highlighting selectedCityIndex.
		citySelectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != citySelectPopupWindow && citySelectPopupWindow.isShowing()) {
					citySelectPopupWindow.dismiss();
				} else {
					showCityPopup(selectedCityIndex);
				}
			}
		});

		// Each content handler toasts while homeData is null and otherwise opens the matching
		// entry: the big artist area opens actor 0 and small slots 1 to 4 open actors 1 to 4,
		// passed as "yirenid".
		latestArtistLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeData == null) {
					ToastUtil.show(getActivity(), "网络异常");
				} else {
					intent.setClass(getActivity(), ArtistHomeActivity.class);
					intent.putExtra("yirenid", homeData.getActor().get(0).get_id());
					startActivity(intent);
				}
			}
		});

		artistLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeData == null) {
					ToastUtil.show(getActivity(), "网络异常");
				} else {
					intent.setClass(getActivity(), ArtistHomeActivity.class);
					intent.putExtra("yirenid", homeData.getActor().get(1).get_id());
					startActivity(intent);
				}
			}
		});

		artistLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeData == null) {
					ToastUtil.show(getActivity(), "网络异常");
				} else {
					intent.setClass(getActivity(), ArtistHomeActivity.class);
					intent.putExtra("yirenid", homeData.getActor().get(2).get_id());
					startActivity(intent);
				}
			}
		});

		artistLayout3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeData == null) {
					ToastUtil.show(getActivity(), "网络异常");
				} else {
					intent.setClass(getActivity(), ArtistHomeActivity.class);
					intent.putExtra("yirenid", homeData.getActor().get(3).get_id());
					startActivity(intent);
				}
			}
		});

		artistLayout4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeData == null) {
					ToastUtil.show(getActivity(), "网络异常");
				} else {
					intent.setClass(getActivity(), ArtistHomeActivity.class);
					intent.putExtra("yirenid", homeData.getActor().get(4).get_id());
					startActivity(intent);
				}
			}
		});

		// Header and intro of the live section both open live entry 0 as a shop page, passed as
		// "shopid".
		latestLiveLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeData == null) {
					ToastUtil.show(getActivity(), "网络异常");
				} else {
					intent.setClass(getActivity(), ShopHomeNewActivity.class);
					intent.putExtra("shopid", homeData.getLive().get(0).get_id());
					startActivity(intent);
				}
			}
		});

		liveIntroLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeData == null) {
					ToastUtil.show(getActivity(), "网络异常");
				} else {
					intent.setClass(getActivity(), ShopHomeNewActivity.class);
					intent.putExtra("shopid", homeData.getLive().get(0).get_id());
					startActivity(intent);
				}
			}
		});

		// Activity header, intro and the like/comment row open activity 0; small slots 1 and 2
		// open activities 1 and 2; all pass the id as "activityid".
		activityLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeData == null) {
					ToastUtil.show(getActivity(), "网络异常");
				} else {
					intent.setClass(getActivity(), HuoDongContentActivity.class);
					intent.putExtra("activityid", homeData.getActivity().get(0).get_id());
					startActivity(intent);
				}
			}
		});

		activityIntroLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeData == null) {
					ToastUtil.show(getActivity(), "网络异常");
				} else {
					intent.setClass(getActivity(), HuoDongContentActivity.class);
					intent.putExtra("activityid", homeData.getActivity().get(0).get_id());
					startActivity(intent);
				}
			}
		});

		activitySmallLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeData == null) {
					ToastUtil.show(getActivity(), "网络异常");
				} else {
					intent.setClass(getActivity(), HuoDongContentActivity.class);
					intent.putExtra("activityid", homeData.getActivity().get(1).get_id());
					startActivity(intent);
				}
			}
		});

		activitySmallLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeData == null) {
					ToastUtil.show(getActivity(), "网络不稳定");
				} else {
					intent.setClass(getActivity(), HuoDongContentActivity.class);
					intent.putExtra("activityid", homeData.getActivity().get(2).get_id());
					startActivity(intent);
				}
			}
		});

		niceCommentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeData == null) {
					ToastUtil.show(getActivity(), "网络不稳定");
				} else {
					intent.setClass(getActivity(), HuoDongContentActivity.class);
					intent.putExtra("activityid", homeData.getActivity().get(0).get_id());
					startActivity(intent);
				}
			}
		});

		// Small live slots 1 and 2 open live entries 1 and 2 as shop pages.
		liveSmallLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeData == null) {
					ToastUtil.show(getActivity(), "网络不稳定");
				} else {
					intent.setClass(getActivity(), ShopHomeNewActivity.class);
					intent.putExtra("shopid", homeData.getLive().get(1).get_id());
					startActivity(intent);
				}
			}
		});

		liveSmallLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (homeData == null) {
					ToastUtil.show(getActivity(), "网络不稳定");
				} else {
					intent.setClass(getActivity(), ShopHomeNewActivity.class);
					intent.putExtra("shopid", homeData.getLive().get(2).get_id());
					startActivity(intent);
				}
			}
		});

		// The list and search handlers navigate without checking homeData, since they need no feed
		// entry.
		allLiveLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent.setClass(getActivity(), ShopListActivity.class);
				startActivity(intent);
			}
		});

		allActivityLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent.setClass(getActivity(), HuoDongListActivity.class);
				intent.putExtra("shopid", "");
				startActivity(intent);
			}
		});

		allArtistLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent.setClass(getActivity(), ArtistListActivity.class);
				// Artist list opens with type 0.
				intent.putExtra("yirentype", 0);
				startActivity(intent);
			}
		});

		searchImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent.setClass(getActivity(), GlobalSearchFirstActivity.class);
				startActivity(intent);
			}
		});

		menuRelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// The banner tap branches on the nearest shop's type: 1 opens a shop page with shopId, 2
		// opens ShowActivity with shopId as "activityid" plus canRequest. startActivity runs for
		// every type, using whatever class the shared intent held last. The banner is shown only
		// after parseNearShop has set shopType.
		locationRelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Integer.parseInt(shopType) == 1) {
					intent.setClass(getActivity(), ShopHomeNewActivity.class);
					intent.putExtra("shopid", shopId);
				} else if (Integer.parseInt(shopType) == 2) {
					intent.setClass(getActivity(), ShowActivity.class);
					intent.putExtra("activityid", shopId);
					intent.putExtra("canrequest", canRequest);
				}
				startActivity(intent);
			}
		});

	}

	/**
	 * GPS allowed, full address requested, coordinates in bd09ll, and a scan span of 600000 ms, so
	 * once started the client reports a fix every ten minutes until onStop.
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");// 坐标类型 bd09ll

		option.setScanSpan(600000);// 定位间隔(ms)
		option.setIsNeedAddress(true);// 定位结果包含地址信息

		locationClient.setLocOption(option);
	}

	/**
	 * Receives each fix on the listener that initViews registered.
	 */
	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Builds a text summary of the fix; GPS fixes add speed and satellite count,
				// network fixes add the address.
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nreturn code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());

				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
				}
				sb.append("\nsdk version : ");
				sb.append(locationClient.getVersion());
				sb.append("\nisCellChangeFlag : ");
				sb.append(location.isCellChangeFlag());
				// The fix is stored in the fields and sent as decimal strings with cityCode in a
				// nearest-shop request; its reply goes through onHomeResponse to parseNearShop. A
				// null fix sends nothing.
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				// 发送经纬度坐标
				ShopApi.getNearShop(getActivity(), getActivity(), cityCode, longitude + "", latitude + "",
						new HttpClient.RequestCallback() {

							@Override
							public void onSuccess(String url, String json) {
								onHomeResponse(url, json);

							}

							@Override
							public void onStartRequest() {

							}

							@Override
							public void onFailure(String url, HttpException ex, String errmsg) {
							}
						});
			}
		}

	}

	/**
	 * Cancels any running fade, then fades the view from fully transparent to opaque over duration
	 * milliseconds; setFillAfter keeps it opaque after the animation ends.
	 */
	private void startFadeIn(View view, int duration) {
		if (null != animator) {
			animator.cancel();
		}
		animator = new AlphaAnimation(0, 1);
		animator.setDuration(duration);
		animator.setFillAfter(true);
		view.startAnimation(animator);
	}

	/**
	 * Unregisters the listener and stops the client before the superclass call, so no fixes arrive
	 * while the fragment is stopped.
	 */
	@Override
	public void onStop() {
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}

		super.onStop();
	}

	/**
	 * Fragment-level callback shared by the version-check, unread-notice and logout requests;
	 * start and failure events are ignored.
	 */
	@Override
	public void onStartRequest() {

	}

	@Override
	public void onSuccess(String url, String json) {
		// Dispatch is by exact URL, each case handled only on status 1. For unread notices, a
		// message or notice count above zero shows the dot and sets the global
		// AppConfig.hasUnreadMessage flag; both at zero hide the dot and clear the flag.
		if ("https://api.musicapp.example/notice/getunread_v2".equals(url)) {
			try {
				if (JsonUtils.getStatus(json) == 1) {
					notifyDomain = JsonUtils.parseObject(json, NotifyDomain.class);

					if (notifyDomain.getMessage() > 0 || notifyDomain.getNotice() > 0) {
						messageDot.setVisibility(View.VISIBLE);
						AppConfig.hasUnreadMessage = true;
					} else {
						messageDot.setVisibility(View.GONE);
						AppConfig.hasUnreadMessage = false;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The expected version URL embeds the installed version code from
		// BitmapUtils.getVersionCode, so only a reply for that exact URL is handled here.
		if (("https://api.musicapp.example/version?type=android&code=" + BitmapUtils.getVersionCode(DNApplication.getInstance().getApplicationContext()))
				.equals(url)) {
			try {
				if (JsonUtils.getStatus(json) == 1) {
					versionDomain = JsonUtils.parseObject(json, VersionDomain.class);

					if (null != versionDomain) {
						// Both globals are filled from the same reply, the second by parsing it
						// again as VersionEntity, before UpdateDialog is built and shown.
						AppConfig.versionInfo = versionDomain;
						Constant.VERSION = JsonUtils.parseObject(json, VersionEntity.class);// 更新框读的版本
						UpdateDialog updateDialog = new UpdateDialog(getActivity());
						updateDialog.show();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Logout reply for the request sent from bindHomeData when isExit is set; status 1 clears
		// the stored user info.
		if ("https://api.musicapp.example/admin/logout".equals(url)) {
			try {
				if (JsonUtils.getStatus(json) == 1) {
					DeviceUtils.clearUserInfo(getActivity());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Failures of the fragment-level requests are ignored, so the dot, the version dialog and the
	 * stored user info stay as they were.
	 */
	@Override
	public void onFailure(String url, HttpException ex, String errmsg) {

	}
}
