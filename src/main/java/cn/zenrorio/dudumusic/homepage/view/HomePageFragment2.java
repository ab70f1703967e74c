/*
 * Drives the home tab: it requests home-page data, renders the banner, ad grid, shop, artist and
 * activity sections, hides any section that comes back empty, and sends taps on them to detail
 * screens. Every network reply arrives in onSuccess, which dispatches on the request URL. A
 * location fix triggers a guessed-shops request, and a non-null reply to that triggers the
 * filter-conditions request that builds the city popup. Home data is requested again on resume, on
 * being unhidden, on pull-down and on a city choice, with cityName and areaId as the shared query
 * state. The location client is created in initViews, started one second later, and paused between
 * onStop and onStart.
 */
package cn.zenrorio.dudumusic.homepage.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.Loading.LoadingListener;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.adapter.FindCityAdapter;
import cn.zenrorio.dudumusic.adapter.ShopListCityAdapter;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.artist.entity.ArtistLabelCategoryEntity;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.ui.dialog.UpdateDialog;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.common.view.CommonFilterActivity;
import cn.zenrorio.dudumusic.common.view.WebViewActivity;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.domain.NotifyDomain;
import cn.zenrorio.dudumusic.domain.PopupItemInfo;
import cn.zenrorio.dudumusic.domain.ShouYeDianPuBean;
import cn.zenrorio.dudumusic.domain.VersionDomain;
import cn.zenrorio.dudumusic.entity.VersionEntity;
import cn.zenrorio.dudumusic.homepage.HomePageDataUtils;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBannerEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePagePalaceEntity;
import cn.zenrorio.dudumusic.homepage.entity.ParamsEntity;
import cn.zenrorio.dudumusic.iface.MineCollectionClickListener;
import cn.zenrorio.dudumusic.iface.TextColorClickListener;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.search.GlobalSearchFirstActivity;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.AppCleaner;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.BitmapUtils;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.utils.LogUtils;
import cn.zenrorio.dudumusic.utils.ToastUtil;
import cn.zenrorio.dudumusic.widget.BigImgSwitcher;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeScrollView;
import com.lidroid.xutils.exception.HttpException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment2 extends Fragment implements HttpClient.RequestCallback {
	private View rootView;
	private View topView;//头部占位行
	/**
	 * Taken from the hosting activity in onCreateView; openSearch, openTarget and the shop, artist
	 * and activity click handlers all retarget this one object with setClass and add extras to it.
	 */
	private Intent intent;
	private ImageView menuImage;// 菜单图片
	private RelativeLayout searchLayout;//搜索按键容器
	private RelativeLayout locationLayout;

	private PullToRefreshRelativeScrollView pullRefreshView;
	/**
	 * Package-private, as are cityText, cityNames, cityAdapter, selectedCityIndex, cityPopup,
	 * areaId and cityName; CityItemListener in the same package reads and writes them directly.
	 */
	ScrollView scrollView;
	private BigImgSwitcher<HomePageBannerEntity> bannerSwitcher;
	private AdaptiveFourPalaceView palaceView;
	private HomePageShopScreenView shopView;
	private HomePageArtistView artistView;
	private HomePageActivityView activityView;
	private List<ShouYeDianPuBean> shopList;
	private HomePageEntity homePageEntity;


	private TextView titleText;

	private String targetId;// <!----跳转内容ID ---->
	private String targetType;// <!----跳转内容类型：1为店铺，2为活动 ---->
	/**
	 * Passed on unchanged as the "canrequest" extra when openTarget opens a type-2 target.
	 */
	private String canRequest;


	private LoadingErroView errorView;
	private LoadingPager loadingPager;//默认加载界面

	private ImageView messageIcon;// 消息图标
	private LinearLayout cityLayout;
	TextView cityText;
	private RelativeLayout menuTopLayout;

	List<String> cityNames;
	ShopListCityAdapter cityAdapter;
	/**
	 * Index into cityNames last chosen in CityItemListener; 0 is the all-cities entry.
	 */
	int selectedCityIndex;
	PopupWindow cityPopup;

	private VersionDomain versionDomain;// 版本更新
	private NotifyDomain notifyDomain;

	/**
	 * Static, so the last located or chosen city and the coordinates below are shared by every
	 * instance; LocationReceiver and CityItemListener write city, and the filter-conditions reply
	 * clears it when no label matches.
	 */
	public static String city = "";// 城市
	public static double longitude;// 经度
	public static double latitude;// 纬度
	private LocationClient locationClient = null;
	private LocationReceiver locationListener = new LocationReceiver();
	private AlphaAnimation alphaAnimation = null;
	/**
	 * Set only in onStop after the client is stopped, so onStart restarts a client that this
	 * fragment stopped and leaves the first start to startLocation.
	 */
	private boolean locationStopped = false;

	/**
	 * Query state sent with every home-page request: areaId is read again from user info index 0
	 * on create and on each refresh, and an empty cityName sends no city filter.
	 */
	String areaId = "";
	String cityName = "";
	/**
	 * Replaced by each non-empty filter-conditions reply; filterSelectListener reads the chosen
	 * name from this field, not from its argument.
	 */
	private ArrayList<PopupItemInfo> filterItems = new ArrayList<PopupItemInfo>();
	/**
	 * Only the filter-conditions reply sets this, and nothing in this class sets it back to false.
	 */
	private boolean cityMatched = false;
	private List<ArtistLabelCategoryEntity> artistLabels = new ArrayList<ArtistLabelCategoryEntity>();
	/**
	 * Null until the first filter-conditions reply builds it, so showCityPopup does nothing before
	 * that.
	 */
	private PopupWindow filterPopup;// 筛选PopupWindow
	private MineCollectionClickListener listener;

	private PullToRefreshRelativeBase.OnRefreshListener2 pullRefreshListener = new PullToRefreshRelativeBase.OnRefreshListener2() {
		@Override
		public void onPullDownToRefresh(PullToRefreshRelativeBase refreshView) {
			// Sends the same request as bindPullRefresh; the home reply calls onRefreshComplete in
			// onSuccess, which ends the pull indicator.
			ShopApi.requestHomePage(getActivity(), getActivity(), cityName,
					areaId, DeviceUtils.getUserInfo(getActivity())[5], HomePageFragment2.this);
		}

		// initViews sets PULL_FROM_START, so only pull-down is enabled.
		@Override
		public void onPullUpToRefresh(PullToRefreshRelativeBase refreshView) {
		}
	};

	// 加载状态监听
	private LoadingListener loadingListener1 = new LoadingListener() {
		@Override
		public void onErroLoading() {
			// The pager is checked for null because this listener is installed on HttpClient in
			// initViews, after the pager lookup, and stays there for later requests.
			if (loadingPager != null) {
				loadingPager.showSafePagerView(3);
			}
		}

		@Override
		public void onCloseLoading() {
			if (loadingPager != null) {
				loadingPager.stopLoading();
				// Same delayed hide as handleHomePage uses after a successful load.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadingPager.setVisibility(View.GONE);
					}
				}, 200);
			}
		}
	};

	private ItemClickListener<View> itemClickListener = new ItemClickListener<View>() {
		@Override
		public void onItemClick(int what, View v, View container, int position) {
			// The section code each view passes back; bindBanner binds the banner with 1, and any
			// code other than 1 to 5 is ignored.
			switch (what) {
			case 1:// 轮播图
				onBannerClick(position);
				break;
			case 2:// 四大宫
				onAdClick(position);
				break;
			case 3:// 店铺
				onShopClick(position);
				break;
			case 4:// 艺人
				onArtistClick(position);
				break;
			case 5:// 活动
				onActivityClick(position);
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home_page, null);
		// The version check starts before the views exist; its reply can open UpdateDialog.
		ShopApi.requestVersion(getActivity(), getActivity(),
				HomePageFragment2.this);
		intent = getActivity().getIntent();
		// Index 0 of the user info array serves as the area ID everywhere in this class, while
		// index 5 is passed unchanged as the argument after areaId in each home-page request.
		areaId = DeviceUtils.getUserInfo(getActivity())[0];// 地区ID
		initViews();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes only when attached and visible; when the fragment is toggled by hide and show,
		// onHiddenChanged does the refresh instead.
		if (this.isAdded() && !this.isHidden()) {
			refreshData();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			refreshData();
		}
		super.onHiddenChanged(hidden);
	}

	// 刷新
	private void refreshData() {
		areaId = DeviceUtils.getUserInfo(getActivity())[0];// 地区ID
		ShopApi.requestUnreadNotice(getActivity(), getActivity(),
				areaId, this);
		// Each refresh asks for the unread-notice count and the home data, and attaches the pull
		// listener again.
		bindPullRefresh();
	}

	private void initViews() {
		this.pullRefreshView = (PullToRefreshRelativeScrollView) this.rootView.findViewById(R.id.home_page_pull_refresh);
		this.scrollView = (ScrollView) pullRefreshView.getRefreshableView();
		// A ScrollView holds a single child, so every section block comes from this one inflated
		// layout, and the scrollView.findViewById calls below depend on it being added first.
		this.scrollView.addView(LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_page_pull_refresh, null));
		// A negative margin of 5 dp shifts the refresh header up.
		this.pullRefreshView.setHeadRefreshViewMargin(-ToastUtil.dip2px(getContext(), 5f));
		this.pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 定位服务
		this.locationClient = new LocationClient(getActivity().getApplicationContext()); // 声明LocationClient类
		this.locationClient.registerLocationListener(locationListener); // 注册监听函数
		configureLocation();

		this.titleText = (TextView) this.scrollView.findViewById(R.id.caixianchang_text);
		this.menuImage = (ImageView) this.rootView.findViewById(R.id.menu_image);
		this.searchLayout = (RelativeLayout) this.rootView.findViewById(R.id.search_rl);
		this.topView = this.rootView.findViewById(R.id.view);
		this.topView.setBackgroundColor(getActivity().getResources().getColor(R.color.lan));
		this.messageIcon = (ImageView) this.rootView.findViewById(R.id.point_message_iv);
		this.messageIcon.setVisibility(View.GONE);
		this.locationLayout = (RelativeLayout) this.scrollView.findViewById(R.id.dingwei_top_layout);
		this.bannerSwitcher = (BigImgSwitcher<HomePageBannerEntity>) this.scrollView.findViewById(R.id.homepage_bigimg_switcher_block);
		this.palaceView = (AdaptiveFourPalaceView) this.scrollView.findViewById(R.id.homepage_adaptive_four_palace);
		this.shopView = (HomePageShopScreenView) this.scrollView.findViewById(R.id.homepage_shop_screen_block);
		this.shopView.setListener(listener);
		this.artistView = (HomePageArtistView) this.scrollView.findViewById(R.id.homepage_artist_block);
		this.artistView.setListener(listener);
		this.activityView = (HomePageActivityView) this.scrollView.findViewById(R.id.homepage_activity_block);
		this.activityView.setListener(listener);
		this.menuTopLayout = (RelativeLayout) this.rootView.findViewById(R.id.menu_top_layout);
		this.menuTopLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.lan));
		cityLayout = (LinearLayout) this.rootView.findViewById(R.id.select_layout);
		cityText = (TextView) this.rootView.findViewById(R.id.select_city_text);
		this.loadingPager = (LoadingPager) this.rootView.findViewById(R.id.loading_view);
		// The pager's error view doubles as the retry button wired in bindClickListeners.
		this.errorView = (LoadingErroView) this.loadingPager.getmErrorView();
		this.errorView.stopAnima();

		// Slot 0 is the all-cities entry that CityItemListener treats separately.
		this.cityNames = new ArrayList<String>();
		this.cityNames.add(0, "全部城市");
		// Replaces whatever loading listener HttpClient held, so its loading callbacks drive this
		// fragment's pager.
		HttpClient.setLoadingListener(loadingListener1);
		this.bindClickListeners();
		this.startLocation();
	}

	// 绑定下拉刷新监听
	private void bindPullRefresh() {
		ShopApi.requestHomePage(getActivity(), getActivity(), cityName, areaId,
				DeviceUtils.getUserInfo(getActivity())[5], HomePageFragment2.this);
		// Setting the listener again on each refresh replaces the previous one rather than adding
		// another.
		this.pullRefreshView.setOnRefreshListener(this.pullRefreshListener);
	}

	private void handleShopList(String jsonShopInfo) {
		try {
			shopList = JsonUtils.fromJson(jsonShopInfo,
					new TypeToken<List<ShouYeDianPuBean>>() {
					}.getType());
			// A null parse ends here without the filter-conditions request; an empty list stops
			// the location client and still requests filters.
			if (shopList != null) {
				if ((shopList) != null && (shopList).size() > 0) {
					// The shop list is processed by AppCleaner once; the AppConfig flag then
					// blocks later replies until something clears it.
					if (!AppConfig.shopsInitialized) {
						AppCleaner.getInstance().processShops(getActivity(), shopList, null);
						AppConfig.shopsInitialized = true;
					}
				} else {
					if (locationClient != null) {
						locationClient.stop();
					}
				}
				// Its reply builds filterItems and the city popup in onSuccess.
				ShopApi.requestFilterConditions(getActivity(),
						getActivity(), "shop", this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 处理首页数据
	private void handleHomePage(final String jsonHomeInfo) {
		try {
			this.homePageEntity = JsonUtils.fromJson(jsonHomeInfo, HomePageEntity.class);
			// Every section is bound again on every reply, so a section the new data lacks is
			// hidden even if the previous reply showed it.
			this.handleExitFlag(this.homePageEntity.isExit());
			this.bindBanner();
			this.bindAd();
			this.bindShop();
			this.bindArtist();
			this.bindActivity();
			scrollToTopIfNeeded();
			// A JSONException from parsing skips the binding and leaves the loading pager as it
			// is.
			this.loadingPager.stopLoading();
			// The pager is hidden 200 ms after stopLoading rather than at the same moment.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadingPager.setVisibility(View.GONE);
				}
			}, 200);
			LogUtils.debug("HomePage", homePageEntity.isExit() + "");
		} catch (JSONException e) {
		}
	}

	// 处理退出标志
	private void handleExitFlag(boolean exitFlag) {
		// Logout is requested only when the server sets the exit flag and a user is logged in; its
		// reply clears the stored user info in onSuccess.
		if(exitFlag && DeviceUtils.isLoggedIn(getActivity())) {
			ShopApi.requestLogout(getActivity(),getActivity(),
					areaId, AppConfig.userToken, this);
		}
	}

	private void bindBanner() {
		// The same four checks (null entity, null section, null id list, empty list) guard every
		// bind and click method for its section.
		if (this.homePageEntity == null || this.homePageEntity.getBanner() == null
				|| this.homePageEntity.getBanner().getIds() == null || this.homePageEntity.getBanner().getIds().size() == 0) {
			this.bannerSwitcher.setVisibility(View.GONE);
			return;
		}
		this.bannerSwitcher.setVisibility(View.VISIBLE);
		List<HomePageBannerEntity> bannerIds = this.homePageEntity.getBanner().getIds();
		// Code 1 routes banner taps back through itemClickListener to onBannerClick.
		this.bannerSwitcher.setData(bannerIds, this.itemClickListener, 1, true, true);
	}

	private void onBannerClick(int position) {
		// The data is checked again at tap time because each reply replaces homePageEntity; with
		// no data the user sees the network-error toast.
		if (this.homePageEntity == null || this.homePageEntity.getBanner() == null
				|| this.homePageEntity.getBanner().getIds() == null || this.homePageEntity.getBanner().getIds().size() == 0) {
			ToastUtil.showToast(getActivity(), getResources().getString(R.string.network_error));
			return;
		}
		this.openBanner(position);
	}

	private void openBanner(int position) {

		// Banner types other than web and native open nothing.
		if ("web".equals(this.homePageEntity.getBanner().getIds().get(position).getType())) {
			Intent intentt = new Intent(getActivity(), WebViewActivity.class);
			intentt.putExtra("url", this.homePageEntity.getBanner().getIds().get(position).getUrl());
			intentt.putExtra("webViewBannerInfo", (Serializable) this.homePageEntity.getBanner().getIds().get(position));
			startActivity(intentt);
		} else if ("native".equals(this.homePageEntity.getBanner().getIds().get(position).getType())) {
			try {
				// param holds nested JSON; for example {"type":"shop","params":{"id":"42"}} opens
				// ShopHomeNewActivity with shopid "42", and a missing key throws JSONException,
				// which is only logged.
				String jsonStr = this.homePageEntity.getBanner().getIds().get(position).getParam();
				ParamsEntity paramsEntity = new ParamsEntity();
				JSONObject jsonObject = new JSONObject(jsonStr);
				String adType = jsonObject.getString("type");
				JSONObject mJsonObject = jsonObject.getJSONObject("params");
				paramsEntity.setId(mJsonObject.getString("id"));
				// Each target has its own extra key (shopid, activityid, yirenid); any other type
				// opens nothing.
				if ("shop".equals(adType)) {
					Intent intent = new Intent(getActivity(), ShopHomeNewActivity.class);
					intent.putExtra("shopid", paramsEntity.getId());
					startActivity(intent);
				} else if ("activity".equals(adType)) {
					Intent intent = new Intent(getActivity(), HuoDongContentActivity.class);
					intent.putExtra("activityid", paramsEntity.getId());
					startActivity(intent);
				} else if ("artist".equals(adType)) {
					Intent intent = new Intent(getActivity(), ArtistHomeActivity.class);
					intent.putExtra("yirenid", paramsEntity.getId());
					startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	// 绑定广告，四大宫数据
	private void bindAd() {
		if (this.homePageEntity == null || this.homePageEntity.getAd() == null
				|| this.homePageEntity.getAd().getIds() == null || this.homePageEntity.getAd().getIds().size() == 0) {
			this.palaceView.setVisibility(View.GONE);
			return;
		}
		this.palaceView.setVisibility(View.VISIBLE);
		this.palaceView.setData(this.homePageEntity.getAd().getIds(), this.itemClickListener);
	}

	private void onAdClick(int position) {
		if (this.homePageEntity == null || this.homePageEntity.getAd() == null
				|| this.homePageEntity.getAd().getIds() == null || this.homePageEntity.getAd().getIds().size() == 0) {
			ToastUtil.showToast(getActivity(), getResources().getString(R.string.network_error));
			return;
		}
		HomePagePalaceEntity entity = this.homePageEntity.getAd().getIds().get(position);
		// A palace that is neither a filter palace nor a web palace opens nothing.
		if (BitmapUtils.isFilterPalace(entity)) {
			Intent intent = new Intent(getActivity(), CommonFilterActivity.class);
			intent.putExtra("palaceEntity", (Serializable) this.homePageEntity.getAd().getIds().get(position));
			startActivity(intent);
		} else if (BitmapUtils.isWebPalace(entity)) {
			CommonManager.jumpToComWebView(getActivity(), entity.getUrl(), entity.getName(), null, entity);
		}
	}

	// 绑定店铺数据
	private void bindShop() {
		if (this.homePageEntity == null || this.homePageEntity.getShop() == null
				|| this.homePageEntity.getShop().getIds() == null || this.homePageEntity.getShop().getIds().size() == 0) {
			this.shopView.setVisibility(View.GONE);
			return;
		}
		this.shopView.setVisibility(View.VISIBLE);
		this.shopView.setData(this.homePageEntity.getShop(), this.itemClickListener);
	}

	private void onShopClick(int position) {
		if (this.homePageEntity == null || this.homePageEntity.getShop() == null
				|| this.homePageEntity.getShop().getIds() == null || this.homePageEntity.getShop().getIds().size() == 0) {
			ToastUtil.showToast(getActivity(), getResources().getString(R.string.network_error));
			return;
		}
		// Retargets the shared activity intent, so extras from earlier taps are still on it.
		intent.setClass(getActivity(), ShopHomeNewActivity.class);// 跳转到店铺详情界面
		intent.putExtra("shopid", this.homePageEntity.getShop().getIds().get(position).getId());
		startActivity(intent);
	}

	// 绑定艺人
	private void bindArtist() {
		if (this.homePageEntity == null || this.homePageEntity.getArtist() == null
				|| this.homePageEntity.getArtist().getIds() == null || this.homePageEntity.getArtist().getIds().size() == 0) {
			this.artistView.setVisibility(View.GONE);
			return;
		}
		this.artistView.setVisibility(View.VISIBLE);
		this.artistView.setData(this.homePageEntity.getArtist(), this.itemClickListener);
	}

	private void onArtistClick(int position) {
		if (this.homePageEntity == null || this.homePageEntity.getArtist() == null
				|| this.homePageEntity.getArtist().getIds() == null || this.homePageEntity.getArtist().getIds().size() == 0) {
			ToastUtil.showToast(getActivity(), getResources().getString(R.string.network_error));
			return;
		}
		intent.setClass(getActivity(), ArtistHomeActivity.class);
		intent.putExtra("yirenid", this.homePageEntity.getArtist().getIds().get(position).getId());
		startActivity(intent);
	}

	// 绑定活动数据
	private void bindActivity() {
		if (this.homePageEntity == null || this.homePageEntity.getActivity() == null
				|| this.homePageEntity.getActivity().getIds() == null || this.homePageEntity.getActivity().getIds().size() == 0) {
			this.activityView.setVisibility(View.GONE);
			return;
		}
		this.activityView.setVisibility(View.VISIBLE);
		this.activityView.setData(this.homePageEntity.getActivity(), this.itemClickListener);
	}

	private void onActivityClick(int position) {
		if (this.homePageEntity == null || this.homePageEntity.getActivity() == null
				|| this.homePageEntity.getActivity().getIds() == null || this.homePageEntity.getActivity().getIds().size() == 0) {
			ToastUtil.showToast(getActivity(), getResources().getString(R.string.network_error));
			return;
		}
		intent.setClass(getActivity(), HuoDongContentActivity.class);
		intent.putExtra("activityid", this.homePageEntity.getActivity().getIds().get(position).getId());
		startActivity(intent);
	}

	// 启动定位服务
	private void startLocation() {
		// Starts one second after the call; retryLoad schedules another start the same way.
		new Handler().postDelayed(new Runnable() {
			// baidu
			@Override
			public void run() {
				locationClient.start();
			}
		}, 1000);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Views are matched by identity, so only the four views wired in bindClickListeners
			// act.
			if (v == locationLayout) {
				openTarget();
			} else if (v == searchLayout) {
				openSearch();
			} else if (v == cityLayout) {
				showCityPopup();
			} else if (v == errorView) {
				// The loading view replaces the error view at once, and the retry runs 500 ms
				// later.
				errorView.setVisibility(View.GONE);
				loadingPager.getmLoadingView().setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						retryLoad();
					}
				}, 500);
			}
		}

	};

	// 点击监听
	private void bindClickListeners() {
		this.cityLayout.setOnClickListener(this.clickListener);
		this.searchLayout.setOnClickListener(this.clickListener);
		this.locationLayout.setOnClickListener(this.clickListener);
		this.errorView.setOnClickListener(this.clickListener);
	}

	private void showCityPopup() {
		if (this.filterPopup != null) {
			// Drops below menuTopLayout with a 1-pixel vertical offset.
			this.filterPopup.showAsDropDown(this.menuTopLayout, 0, 1);
		}
	}

	private void openSearch() {
		this.intent.setClass(getActivity(), GlobalSearchFirstActivity.class);
		startActivity(intent);
	}

	private void openTarget() {
		if (targetType == null) {
			return;
		}
		// parseInt throws NumberFormatException for a non-numeric type; a value other than 1 or 2
		// starts the intent with whatever class it last held.
		if (Integer.parseInt(targetType) == 1) {
			intent.setClass(getActivity(), ShopHomeNewActivity.class);// 跳转到店铺详情界面
			intent.putExtra("shopid", targetId);
		} else if (Integer.parseInt(targetType) == 2) {
			intent.setClass(getActivity(), ShowActivity.class);
			intent.putExtra("activityid", targetId);
			intent.putExtra("canrequest", canRequest);
		}
		startActivity(intent);
	}

	// 重试加载
	private void retryLoad() {
		// Wires the click listeners, schedules the location start again and runs a full refresh.
		this.bindClickListeners();
		this.startLocation();
		this.refreshData();
	}

	// 选择城市监听
	private TextColorClickListener filterSelectListener = new TextColorClickListener() {
		@Override
		public void onClickListener(FindCityAdapter filterAdapter,
				ArrayList<PopupItemInfo> filterItems, int position) {
			// Selection is cleared on the adapter's list, while the name is read from this
			// fragment's filterItems.
			for (PopupItemInfo item : filterItems) {
				item.setSelect(false);
			}
			cityName = HomePageFragment2.this.filterItems.get(position)
					.getBtnName();
			cityText.setText(cityName);
			// The last item means no city filter: its label stays on screen while cityName becomes
			// empty, so with 6 items, position 5 sends an empty city.
			if (position == (HomePageFragment2.this.filterItems.size() - 1)) {
				cityName = "";
			}
			filterItems.get(position).setSelect(true);
			filterAdapter.notifyDataSetChanged();
			// Read by scrollToTopIfNeeded when the home reply arrives.
			scrollToTop = true;
			loadingPager.setVisibility(View.VISIBLE);
			loadingPager.startLoading();
			ShopApi.requestHomePage(
					getActivity(),
					getActivity(),cityName, areaId,
					DeviceUtils.getUserInfo(getActivity())[5],
					HomePageFragment2.this);
			filterPopup.dismiss();
		}
	};

	// 选择城市后刷新数据时滚动至顶部
	private boolean scrollToTop = false;

	private void scrollToTopIfNeeded() {
		// The flag is cleared at once, so only the first reply after a city choice scrolls.
		if(scrollToTop) {
			scrollToTop = false;
			// Posted so the scroll runs after the newly bound sections are laid out.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.scrollTo(0, 0);
				}
			});
		}
	}

	// 配置定位
	private void configureLocation() {
		LocationClientOption option = new LocationClientOption();
		// Requests GPS, a full address and bd09ll coordinates, with fixes repeating every 600000
		// ms (10 minutes); setIsNeedAddress makes getCity available in the callback.
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setScanSpan(600000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The first onStart after creation skips this, since locationStopped starts false.
		if (locationStopped && locationClient != null) {
			locationStopped = false;
			locationClient.registerLocationListener(locationListener);
			locationClient.start();
		}
	}

	@Override
	public void onStop() {
		if (locationClient != null) {
			// Unregisters and stops together; onStart undoes both only after this has run.
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
			locationStopped = true;
		}
		super.onStop();
	}

	// 定位回调
	private class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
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
				sb.append("\nsdk version : ").append(
						locationClient.getVersion());
				sb.append("\nisCellChangeFlag : ").append(
						location.isCellChangeFlag());
				// The coordinates go to the static fields and are sent as strings with the
				// guessed-shops request.
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				// A located city becomes the query city; without one, city and cityName are
				// cleared and the label shows the nationwide text.
				if (location.getCity() != null) {
					city = location.getCity();
					cityName = city;
					cityText.setText(cityName);
				} else {
					city = "";
					cityName = city;
					cityText.setText("全国");
				}
				// Runs on every fix, so with the 10-minute scan span the guessed-shops and filter
				// chain repeats.
				ShopApi.requestGuessShops(getActivity(),
						areaId, "" + longitude, "" + latitude,
						HomePageFragment2.this);
			}
		}
	}

	@Override
	public void onStartRequest() {
	}

	@Override
	public void onSuccess(String url, String result) {
		// The notice and logout branches compare the full url, while the others compare
		// BitmapUtils.getBaseUrl(url).
		String mParams = BitmapUtils.getBaseUrl(url);
		if ("https://api.service.example/notice/getunread_v2".equals(url)) {//通知
			try {
				// Every branch treats a result code of 1 as success and ignores other codes.
				if (JsonUtils.getResultCode(result) == 1) {
					notifyDomain = JsonUtils.fromJson(result,
							NotifyDomain.class);
					int countmessage = notifyDomain.getMessage();
					int countnotice = notifyDomain.getNotice();
					if (countmessage > 0 || countnotice > 0) {
						this.messageIcon.setVisibility(View.VISIBLE);
						AppConfig.hasUnreadMessage = true;
					} else {
						this.messageIcon.setVisibility(View.GONE);
						AppConfig.hasUnreadMessage = false;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("https://api.service.example/version".equals(
				mParams)) { // 版本
			try {
				if (JsonUtils.getResultCode(result) == 1) {
					versionDomain = JsonUtils.fromJson(result,
							VersionDomain.class);
					if (this.versionDomain != null) {
						AppConfig.versionDomain = this.versionDomain;// 版本管理
						if (this.versionDomain.isAndroidshowupdate()) {
							// Constant.VERSION is stored before the dialog is shown.
							Constant.VERSION = JsonUtils.fromJson(result, VersionEntity.class);// 更新框读的版本
							new UpdateDialog(getActivity()).show();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("https://api.service.example/admin/logout".equals(url)) {// 退出
			try {
				boolean resultExit = JsonUtils.getResultCode(result) == 1;
				if (resultExit) {
					DeviceUtils.clearUserInfo(getActivity());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("https://api.service.example/form/home".equals(mParams)) {// 首页
			try {
				if (JsonUtils.getResultCode(result) == 1) {
					handleHomePage(result);
				}
				// Runs whatever the result code, so the pull indicator ends even on an
				// unsuccessful reply; a JSONException from getResultCode skips it.
				this.pullRefreshView.onRefreshComplete();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("https://api.service.example/search/condition/item".equals(mParams)) {
			try {
				if (JsonUtils.getResultCode(result) == 1) {
					List<ArtistLabelCategoryEntity> labels = JsonUtils
							.fromJson(
									result,
									new TypeToken<List<ArtistLabelCategoryEntity>>() {
									}.getType());
					if ((labels) != null && (labels).size() > 0) {
						// artistLabels, filterItems and the popup are replaced only when the reply
						// has labels.
						artistLabels.clear();
						artistLabels.addAll(labels);
						filterItems = HomePageDataUtils.toPopupItems(
								HomePageDataUtils.getCityLabels(labels), getActivity());
						// If no city label equals the current city, city is cleared and the popup
						// is built with an empty city.
						for (int i = 0; i < filterItems.size(); i++) {
							if (filterItems.get(i).getBtnName().equals(city)) {
								cityMatched = true;
							}
						}
						if (!cityMatched) {
							city = "";
						}
						filterPopup = BaseViewUtil.getCustomCityPopupWindow(getActivity(), filterItems,
								filterSelectListener, R.layout.city_label, city,
								"");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("https://api.service.example/form/home/guessShops".equals(mParams)) {
			try {
				if (JsonUtils.getResultCode(result) == 1) {
					this.handleShopList(result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(String url, HttpException error, String msg) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The switcher is null if onCreateView never ran.
		if (this.bannerSwitcher != null) this.bannerSwitcher.onDestory();
	}

}
