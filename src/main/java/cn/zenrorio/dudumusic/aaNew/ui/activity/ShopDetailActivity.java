/*
 * Shows one shop's detail page. It takes a shop id from the intent extras or a link's query, then
 * runs three requests: shop details, the shop's show list and an ad. The detail result fills the
 * header views and enables the toolbar actions. Five bottom-sheet panels (booking, show calendar,
 * drinks, comments, introduction) are built lazily per position and kept in a sparse array under
 * stable tags, so they survive recreation. switchToFragment shows one panel and hides the rest,
 * and openFragmentPosition records the shown one so Back closes it before leaving the page.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.CommentType;
import cn.zenrorio.dudumusic.aaNew.entity.AdInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.ShopEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopDetailShowBaseEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.LocationSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.AdDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShareImgDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.BookingFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.ShopDetailShowFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.commentFragment.BaseCommentFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.shopFragment.BaseShopShowCalendarFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.shopFragment.ShopDrinkListFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.shopFragment.ShopIntroduceFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.ChildViewPager;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.CallbackPermissionUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.PermissionMsg;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareImgUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.mob.moblink.Scene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.c.c;

public class ShopDetailActivity extends BaseNewActivity implements View.OnClickListener {


	/**
	 * Panel positions. Each is a key in sparseArray, a branch in getFragment and a tag in
	 * getFragmentByKey; openFragmentPosition uses -1 to mean no panel is shown.
	 */
	public static final int BOOK_FRAGMENT = 0;
	public static final int SHOW_CALENDAR_FRAGMENT = 1;
	public static final int DRINK_FRAGMENT = 2;
	public static final int COMMENT_FRAGMENT = 3;
	public static final int INTRODUCE_FRAGMENT = 4;
	private NestedScrollView shopDetailSv;

	private CustomTextView showName;
	private CustomTextView showCount;
	private RImageView shopImg;
	private CustomTextView shopName;
	private CustomTextView shopDescription;
	private ImageView toolbarShare;

	private List<ShopDetailShowBaseEntity> shopDetailShowList;
	private CustomTextView adds;
	private CustomTextView numberOfReservations;
	private ChildViewPager shopShowVp;
	private RTextView shopShowCalendar;
	private RTextView shopOrder;
	private RTextView shopComment;
	private RTextView shopIntroduction;
	private RelativeLayout emptyLayout;
	private CustomTextView emptyTv;
	private RelativeLayout shopAddsPhoneLayout;
	private CustomTextView enterSite;
	private LinearLayout phoneLayout;
	private ImageView toolbarCollect;
	private RelativeLayout shopShowLayout;
	private RelativeLayout shopBookingLayout;
	private FragmentTransaction transaction;
	/**
	 * Maps a panel position to the panel added or recovered for it; positions never opened have no
	 * entry, so get returns null for them.
	 */
	private SparseArray<Fragment> sparseArray = new SparseArray<>(5);
	private ShopDetailEntity shopDetailData;
	private LinearLayout bottomLayout;
	private String shopId;
	/**
	 * -1 means no panel is open. A value read from the extras makes the detail callback open that
	 * panel once the data has arrived.
	 */
	private int openFragmentPosition = -1;
	/**
	 * Start date handed to the show calendar panel when it is first built; empty when the caller
	 * gave none.
	 */
	private String selectDate = "";
	public String selectBookingDate = "";
	private ActionSheetDialog phoneDialog;
	private ShareImgUtil shareImgUtil;
	private ShareImgDialog shareImgDialog;


	/**
	 * Builds the extras that initData reads back, so the three keys must match there;
	 * openFragmentPosition should be one of the position constants or -1.
	 */
	public static Bundle getShopDetailBundle(String shopId, int openFragmentPosition, String selectDate) {
		Bundle bundle = new Bundle();
		bundle.putString("shopId", shopId);
		bundle.putInt("openFragmentPosition", openFragmentPosition);
		bundle.putString("selectDate", selectDate);
		return bundle;
	}

	/**
	 * Same bundle with an empty date, so the calendar panel gets no preselected day.
	 */
	public static Bundle getShopDetailBundle(String shopId, int openFragmentPosition) {
		return getShopDetailBundle(shopId, openFragmentPosition, "");
	}

	@Override
	public void onClick(View v) {
		// Routes every registered click. The booking and show layouts only get this listener in
		// initViewData, and only when the shop has booking open or at least one activity.
		switch (v.getId()) {
			case R.id.shop_adds_phone_layout:
				//地图
				if (shopDetailData != null) {
					// Needs the loaded coordinates, title and address, so a tap before the detail
					// request succeeds does nothing.
					JumpPageManager.openMap(mContext, shopDetailData.getInfo().getLocationx(), shopDetailData.getInfo().getLocationy(), shopDetailData.getInfo().getTitle(), shopDetailData.getInfo().getAddress());
				}
				break;
			case R.id.shop_show_layout:
				//所有演出演出
				Bundle bundle = new Bundle();
				bundle.putString("shopId", shopId);
				startActivity(ShopActivityListActivity.class, bundle);
				break;
			case R.id.shop_booking_layout:
				//进行预订
				switchToFragment(BOOK_FRAGMENT);
				break;
			case R.id.phone_layout:
				//联系电话
				if (phoneDialog != null) {
					phoneDialog.show();
				}
				break;
			case R.id.enter_site:
				//进场
				if (shopDetailShowList.size() > 0) {
					JumpPageManager.jumpToNormalShow(mContext, shopDetailShowList.get(shopShowVp.getCurrentItem()).getList().get(0).get_id(), "CURRENT-SHOP");
				}
				break;
			case R.id.toolbar_share:
				if (shopDetailData != null) {
					// The share image is built asynchronously; on success the returned string goes
					// to the preview page, and a failure is silently dropped.
					shareImgUtil = new ShareImgUtil(new c<String>() {
						@Override
						public void call(String s) {
							startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(s, "shop", shopId, "img"));
						}
					}, new c<Throwable>() {
						@Override
						public void call(Throwable throwable) {
						}
					});
					shareImgUtil.getShareShopImg((BaseNewActivity) mContext, shopDetailData.getInfo().getBase_image(), shopDetailData.getInfo().getTitle(), shopDetailData.getInfo().getAddress(),
							shopDetailData.getInfo().getIntroduce(), ShareComponentUtil.getInstance().getShareUrlString("shop", shopId, UserInfoUtils.getUserToken(mContext)));
				}
				break;
			case R.id.toolbar_collect:
				if (shopDetailData != null) {
					// A getCannice value of 0 or more means collected, so the flag sent is true
					// only when the shop is not yet collected. Local state and icon flip only when
					// the server returns 1. Example: cannice 0 sends false; on success it becomes
					// -1 with the normal icon.
					HttpUtil.collectShop(mContext, shopId, shopDetailData.getInfo().getTitle(),
							!(shopDetailData.getInfo().getCannice() >= 0), new c<BaseEntity>() {
								@Override
								public void call(BaseEntity baseEntity) {
									if (baseEntity.getResult() == 1) {
										if (shopDetailData.getInfo().getCannice() > -1) {
											shopDetailData.getInfo().setCannice(-1);
											toolbarCollect.setImageResource(R.drawable.icon_collect_normal);
										} else {
											shopDetailData.getInfo().setCannice(1);
											toolbarCollect.setImageResource(R.drawable.icon_collect_selected);
										}
									}
								}
							});
				}
				break;
			case R.id.shop_show_calendar:
				switchToFragment(SHOW_CALENDAR_FRAGMENT);
				break;
			case R.id.shop_order:
				//进入饮用页面
				switchToFragment(DRINK_FRAGMENT);
				break;
			case R.id.shop_comment:
				//进入评论页面
				switchToFragment(COMMENT_FRAGMENT);
				break;
			case R.id.shop_introduction:
				//进入店铺介绍
				switchToFragment(INTRODUCE_FRAGMENT);
				break;
		}
	}

	/**
	 * Binds the layout views. The address layout and enter_site get their listener here, most
	 * others in setListener, and the booking and show layouts in initViewData.
	 */
	@SuppressLint("WrongViewCast")
	@Override
	protected void findViewById() {
		toolbarShare = (ImageView) findViewById(R.id.toolbar_share);
		toolbarCollect = (ImageView) findViewById(R.id.toolbar_collect);
		shopImg = (RImageView) findViewById(R.id.shop_img);
		shopName = (CustomTextView) findViewById(R.id.shop_name);
		shopDescription = (CustomTextView) findViewById(R.id.shop_description);
		shopDetailSv = (NestedScrollView) findViewById(R.id.shop_detail_sv);
		findViewById(R.id.shop_adds_phone_layout).setOnClickListener(this);
		adds = (CustomTextView) findViewById(R.id.adds);
		phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
		shopShowLayout = (RelativeLayout) findViewById(R.id.shop_show_layout);
		showName = (CustomTextView) findViewById(R.id.show_name);
		showCount = (CustomTextView) findViewById(R.id.show_count);
		shopBookingLayout = (RelativeLayout) findViewById(R.id.shop_booking_layout);
		numberOfReservations = (CustomTextView) findViewById(R.id.number_of_reservations);
		findViewById(R.id.enter_site).setOnClickListener(this);
		shopShowVp = (ChildViewPager) findViewById(R.id.shop_show_vp);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		emptyTv = (CustomTextView) findViewById(R.id.empty_tv);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		shopShowCalendar = (RTextView) findViewById(R.id.shop_show_calendar);
		shopOrder = (RTextView) findViewById(R.id.shop_order);
		shopComment = (RTextView) findViewById(R.id.shop_comment);
		shopIntroduction = (RTextView) findViewById(R.id.shop_introduction);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Registers this page with the application-wide activity list.
		DNApplication.getInstance().addActivity(this);
		//获取shopId 之后在从这里网络获取详细信息

		if (getIntent().getExtras() != null) {
			shopId = getIntent().getExtras().getString("shopId");
			openFragmentPosition = getIntent().getExtras().getInt("openFragmentPosition");
			selectDate = getIntent().getExtras().getString("selectDate");
		} else if (!TextUtils.isEmpty(getIntent().getData().getQueryParameter("id"))) {
			shopId = getIntent().getData().getQueryParameter("id");
		} else {
			shopId = getIntent().getData().getQueryParameter("shop_id");
		}
		// Created before any request so that the show callback and the enter_site click always
		// have a list to work on.
		shopDetailShowList = new ArrayList<>();
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Positions 0 to 4 each have a tag in getFragmentByKey, so all are recovered after
		// the activity is recreated. Recovered panels are re-registered and hidden, so none covers
		// the page until switchToFragment shows one again.
		for (int i = 0; i < 5; i++) {
			Fragment fragment = fragmentManager.findFragmentByTag(getFragmentByKey(i));
			if (fragment != null) {
				sparseArray.put(i, fragment);
				fragmentManager
						.beginTransaction()
						.hide(fragment)
						.commit();
			}
		}
		// The title stays blank until the scroll listener decides the shop name should show in the
		// toolbar.
		setToolBarTitle("");
	}

	/**
	 * Only the booking panel can be built without detail data, because the other four read
	 * shopDetailData for their arguments. An existing panel can always be shown again. Example:
	 * DRINK_FRAGMENT before the detail arrives, with no drinks panel yet, returns without change.
	 */
	public void switchToFragment(int position) {
		if (position != BOOK_FRAGMENT && shopDetailData == null && sparseArray.get(position) == null) {
			return;
		}
		transaction = getSupportFragmentManager().beginTransaction();

		Fragment fragment = sparseArray.get(position);

		// A new panel is added under its tag so initData can find it after recreation, and it is
		// registered before the loop so the loop shows it.
		if (fragment == null) {
			fragment = getFragment(position);
			transaction
					.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
					.add(R.id.index_fragment_container, fragment, getFragmentByKey(position));
			sparseArray.put(position, fragment);
		}

		// Walks every registered panel: the requested one is shown with the slide animation and
		// all others are hidden, so at most one is visible.
		for (int i = 0; i < sparseArray.size(); i++) {
			int key = sparseArray.keyAt(i);
			Fragment f = sparseArray.get(key);
			if (f != null) {
				if (key == position) {
					transaction
							.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
							.show(f);
				} else {
					transaction.hide(f);
				}
			}
		}
		// commitAllowingStateLoss lets this run from network or event callbacks even after the
		// activity state has been saved, where a plain commit would throw.
		transaction.commitAllowingStateLoss();
		// Recorded after the commit so Back and hideFragment know which panel is on screen.
		openFragmentPosition = position;
	}

	/**
	 * openFragmentPosition is reset whether or not a panel existed at that position.
	 */
	public void hideFragment(int position) {
		// Uses a plain commit, unlike switchToFragment, so it must not run after the state has
		// been saved.
		Fragment fragment = sparseArray.get(position);
		if (fragment != null) {
			getSupportFragmentManager()
					.beginTransaction()
					.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
					.hide(fragment)
					.commit();
		}
		openFragmentPosition = -1;
	}

	@Override
	public void onReturnSceneData(Scene cloudScene) {
		// Rebuilds a query URL from the scene path and parameters, with a fixed host, so Uri
		// parsing can read the "id" parameter. Example: params {id=42} give a query "?id=42&", and
		// getQueryParameter("id") returns "42".
		if (cloudScene == null || cloudScene.params == null || cloudScene.params.size() == 0) {
			return;
		}
		Iterator iter = cloudScene.params.entrySet().iterator();
		StringBuffer stringBuffer = new StringBuffer("http://ddmusic.app" + cloudScene.path + "?");
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			stringBuffer.append(entry.getKey() + "=" + entry.getValue() + "&");
		}

		// A shop id already taken from the intent is kept; the scene is used only when initData
		// found none.
		if (shopId == null) {
			Uri uri = Uri.parse(stringBuffer.toString());
			shopId = uri.getQueryParameter("id");
		}

		// Without any shop id the page cannot load, so it closes; otherwise the three requests
		// start.
		if (shopId == null) {
			finish();
		} else {
			processLogic();
		}
	}

	/**
	 * Builds a fresh panel and its arguments for a position. Positions 1 to 4 dereference
	 * shopDetailData, which is why switchToFragment checks for it first; any other position yields
	 * null.
	 */
	private Fragment getFragment(int position) {
		Fragment fragment;
		Bundle mBundle;
		switch (position) {
			case BOOK_FRAGMENT:
				fragment = new BookingFragment();
				mBundle = new Bundle();
				mBundle.putString("shopId", shopId);
				fragment.setArguments(mBundle);
				break;
			case SHOW_CALENDAR_FRAGMENT:
				fragment = new BaseShopShowCalendarFragment();
				// Passes the date from the intent so the calendar can open on that day.
				fragment.setArguments(BaseShopShowCalendarFragment.getSelectDateBundle(shopDetailData.getInfo().getTitle(),
						shopDetailData.getInfo().getOimage(), shopId, selectDate));
				break;
			case DRINK_FRAGMENT:
				fragment = new ShopDrinkListFragment();
				fragment.setArguments(ShopDrinkListFragment.getShopDrinkHeadData(shopDetailData.getInfo().getTitle(),
						shopDetailData.getInfo().getOimage(), shopId,
						shopDetailData.getAppreciates_title(), shopDetailData.getAppreciates(),
						shopDetailData.getProduct_banners()));
				break;
			case COMMENT_FRAGMENT:
				fragment = new BaseCommentFragment();
				fragment.setArguments(BaseCommentFragment.getCommentDataBundle(shopDetailData.getInfo().getTitle(), shopId,
						CommentType.店铺.toString(), shopDetailData.getInfo().getOimage()));
				break;
			case INTRODUCE_FRAGMENT:
				fragment = new ShopIntroduceFragment();
				mBundle = new Bundle();
				// The whole info object goes in as a Parcelable for the introduction panel to
				// render.
				mBundle.putParcelable("shopInfo", shopDetailData.getInfo());
				fragment.setArguments(mBundle);
				break;
			default:
				fragment = null;
				break;
		}
		return fragment;

	}

	@Override
	protected void setListener() {

		toolbarCollect.setOnClickListener(this);
		toolbarShare.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		shopShowCalendar.setOnClickListener(this);
		shopOrder.setOnClickListener(this);
		shopComment.setOnClickListener(this);
		shopIntroduction.setOnClickListener(this);
		// When the pager changes page, it is asked to reset its height for the new page.
		shopShowVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				shopShowVp.resetHeight(position);
			}
		});
		shopDetailSv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View view, int i, int i1, int i2, int i3) {
				// While ViewUtil.isVisibleLocal reports the name view, the toolbar shows the shop
				// title; otherwise the title is cleared. The title is set only once the detail
				// data exists.
				if (ViewUtil.isVisibleLocal(shopName)) {
					if (shopDetailData != null) {
						setToolBarTitle(shopDetailData.getInfo().getTitle());
					}
				} else {
					setToolBarTitle("");
				}
			}
		});

		// Other screens can post "openDrinkFragment" through rxManager to open the drinks panel;
		// the same no-data guard still applies.
		rxManager.on("openDrinkFragment", new c<Object>() {
			@Override
			public void call(Object o) {
				switchToFragment(DRINK_FRAGMENT);
			}
		});
	}

	@Override
	protected void processLogic() {
		// The three requests run independently; only the detail request ends the loading state,
		// either as complete or as an error.
		showLoading();
		getShopDetailInfo();
		getShopDetailShowInfo();
		getAdInfo();
	}

	private void getShopDetailInfo() {
		// Passes the stored location coordinates with the user token and shop id to the detail
		// endpoint.
		rxManager.add(
				HttpRetrofit.getPrefixServer()
						.getShopDetailData(SPUtils.getUserToken(mContext), shopId, LocationSharedPreferences.getLocationX(mContext), LocationSharedPreferences.getLocationY(mContext))
						.compose(RxSchedulers.<BaseEntity<ShopDetailEntity>>io_main())
						.subscribe(new c<BaseEntity<ShopDetailEntity>>() {
							@Override
							public void call(BaseEntity<ShopDetailEntity> shopDetailEntity) {
								showLoadingComplete();
								// Stored first, because initViewData, switchToFragment's guard and
								// getFragment all read it.
								shopDetailData = shopDetailEntity.getData();
								ShopEntity shopEntity = new ShopEntity();
								shopEntity.set_id(shopId);
								ShopInfoEntity shopInfo = shopDetailData.getInfo();
								shopEntity.setAddress(shopInfo.getAddress());
								shopEntity.setImage(shopInfo.getBase_image());
								shopEntity.setName(shopInfo.getTitle());
								shopEntity.setIntroduce(shopInfo.getIntroduce());
								// Records this shop in local history with id, address, image, name
								// and introduction.
								BaseSharedPreferences.saveShopHistory(shopEntity);
								initViewData();
								// A panel requested through the extras can only open here, after
								// the data its arguments need has arrived.
								if (openFragmentPosition != -1) {
									switchToFragment(openFragmentPosition);
								}
							}
						}, new c<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								showLoadingError();
							}
						}));

	}

	private void getShopDetailShowInfo() {
		rxManager.add(
				HttpRetrofit.getPrefixServer()
						.getShopDetailShowInfo(3, shopId, UserInfoUtils.getUserToken(mContext))
						.compose(RxSchedulers.<BaseEntity<List<ShopDetailShowBaseEntity>>>io_main())
						.subscribe(new c<BaseEntity<List<ShopDetailShowBaseEntity>>>() {
							@Override
							public void call(BaseEntity<List<ShopDetailShowBaseEntity>> listBaseEntity) {
								// A non-empty list fills the pager. The adapter pulls each page
								// through getItemFragment, so every position reuses one cached
								// fragment.
								if (listBaseEntity.getData().size() > 0) {
									shopDetailShowList.addAll(listBaseEntity.getData());
									if (shopDetailShowList.size() > 0) {
										findViewById(R.id.enter_site).setVisibility(View.VISIBLE);
									} else {
										findViewById(R.id.enter_site).setVisibility(View.GONE);
									}
									shopShowVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
										@Override
										public Fragment getFragment(int position) {
											return getItemFragment(position, shopDetailShowList.get(position));
										}

										@Override
										public int getItemCount() {
											return shopDetailShowList.size();
										}
									}));
								} else {
									// An empty list hides the pager and the enter button and shows
									// the empty layout; the server's error text replaces the
									// default only when the result is 1 and the text is non-empty.
									shopShowVp.setVisibility(View.GONE);
									emptyLayout.setVisibility(View.VISIBLE);
									findViewById(R.id.enter_site).setVisibility(View.GONE);
									if (listBaseEntity.getResult() == 1 && !TextUtils.isEmpty(listBaseEntity.getError())) {
										emptyTv.setText(listBaseEntity.getError());
									}
								}
							}
						}, new c<Throwable>() {
							@Override
							public void call(Throwable throwable) {
							}
						}));
	}

	private void getAdInfo() {
		rxManager.add(HttpRetrofit.getPrefixServer().getAdInfo("shop", shopId).compose(RxSchedulers.<BaseEntity<List<AdInfoEntity>>>io_main())
				.subscribe(new c<BaseEntity<List<AdInfoEntity>>>() {
					@Override
					public void call(BaseEntity<List<AdInfoEntity>> listBaseEntity) {
						// Shows only the first ad returned; an empty list or a failed request
						// shows nothing.
						if (listBaseEntity.getData().size() > 0) {
							new AdDialog(mContext, listBaseEntity.getData().get(0)).show();
						}
					}
				}, new c<Throwable>() {
					@Override
					public void call(Throwable throwable) {

					}
				}));
	}

	/**
	 * Caches the pager's show fragments by page position. Unlike sparseArray these have no tags
	 * and are not recovered after recreation.
	 */
	private SparseArray<Fragment> mFragmentMap = new SparseArray<>();

	private Fragment getItemFragment(int position, ShopDetailShowBaseEntity entity) {
		Fragment fragment = mFragmentMap.get(position);
		if (fragment == null) {
			fragment = new ShopDetailShowFragment();
			fragment.setArguments(ShopDetailShowFragment.getShowData(entity, shopId));
			mFragmentMap.put(position, fragment);
		}
		return fragment;
	}

	/**
	 * Fills the header from the detail info and sets up the booking, show, collect and phone
	 * controls that depend on it.
	 */
	private void initViewData() {
		final ShopInfoEntity infoEntity = shopDetailData.getInfo();
		GlideConfig.with(mContext).load(infoEntity.getBase_image()).into(shopImg);
		shopName.setText(infoEntity.getTitle());

		// Any value above -1 counts as collected, matching the toggle in onClick.
		if (infoEntity.getCannice() > -1) {
			toolbarCollect.setImageResource(R.drawable.icon_collect_selected);
		} else {
			toolbarCollect.setImageResource(R.drawable.icon_collect_normal);
		}

		if (infoEntity.getIntroduce() == null || infoEntity.getIntroduce().equals("")) {
			shopDescription.setVisibility(View.GONE);
		} else {
			// A non-empty introduction is wrapped in quotation marks; a null or empty one hides
			// the view.
			shopDescription.setText("“" + infoEntity.getIntroduce() + "”");
		}
		adds.setText(infoEntity.getAddress());
		if (infoEntity.isBook_seat_open()) {
			shopBookingLayout.setOnClickListener(this);
			// Example: a book seat count of 12 shows "12 人已预定".
			numberOfReservations.setText(infoEntity.getBook_seat_count() + " 人已预定");
		} else {
			shopBookingLayout.setVisibility(View.GONE);
		}
		// Shows the first activity's name and the total count; with a total of 0 the whole show
		// row is hidden and never clickable.
		if (shopDetailData.getActivitys().getTotal() > 0) {
			shopShowLayout.setOnClickListener(this);
			showName.setText((shopDetailData.getActivitys().getList().get(0)).getName());
			showCount.setText(shopDetailData.getActivitys().getTotal() + " 个活动");
		} else {
			shopShowLayout.setVisibility(View.GONE);
		}
		if (infoEntity.getPhone().size() > 0) {
			// Each phone number becomes one sheet item, and tapping an item dials the number at
			// the same index.
			phoneDialog = new ActionSheetDialog(mContext, infoEntity.getPhone().toArray(new String[]{}), null)
					.isTitleShow(false)
					.dividerHeight(BaseUtils.getXmlDef(mContext, R.dimen.divider_height))
					.itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp))
					.itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
			phoneDialog.setOnOpenItemClickL(new OnOperItemClickL() {
				@Override
				public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
					callPhone(infoEntity.getPhone().get(position));
				}
			});
		}
	}

	/**
	 * An empty missing-permission list means the call permission is granted, so it dials directly
	 * with ACTION_CALL; otherwise permission is requested with request code 6 and no call is made.
	 */
	private void callPhone(String phone) {
		CallbackPermissionUtils utils = CallbackPermissionUtils.getInstance();
		final PermissionMsg msg = utils.checkPhoneCallPermission(mContext);
		if (msg.getPermissionList().isEmpty()) {
			Intent intent = new Intent(Intent.ACTION_CALL);
			Uri data = Uri.parse("tel:" + phone);
			intent.setData(data);
			mContext.startActivity(intent);
		} else {
			utils.requestPermissions(mContext, msg, 6);
		}

	}

	@Override
	public void onBackPressed() {
		// Back closes the open panel before leaving. In the booking panel, a showing pay sub-panel
		// closes first. Example: booking with pay open takes three presses: pay, then booking,
		// then the page.
		if (openFragmentPosition != -1) {
			if (openFragmentPosition == BOOK_FRAGMENT) {
				BookingFragment fragment = (BookingFragment) sparseArray.get(openFragmentPosition);
				if (fragment != null && fragment.isPayFragmentIsShow()) {
					fragment.removeBookSeatPayFragment();
				} else {
					hideFragment(openFragmentPosition);
				}
			} else {
				hideFragment(openFragmentPosition);
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Tags for each panel position. They must stay unique and unchanged, because initData finds
	 * recovered panels by them.
	 */
	private String getFragmentByKey(int position) {
		String fragmentKey = "";
		switch (position) {
			case BOOK_FRAGMENT:
				fragmentKey = "seatFragment";
				break;
			case SHOW_CALENDAR_FRAGMENT:
				fragmentKey = "SiteFragment";
				break;
			case DRINK_FRAGMENT:
				fragmentKey = "CircleFragment";
				break;
			case COMMENT_FRAGMENT:
				fragmentKey = "UserFragment";
				break;
			case INTRODUCE_FRAGMENT:
				fragmentKey = "IntroduceFragment";
				break;
		}
		return fragmentKey;
	}

	@Override
	protected int getLayout() {
		// Layout inflated by the base activity; it must contain every id bound in findViewById and
		// the index_fragment_container.
		return R.layout.activity_shop_detail;
	}

	@Override
	protected String getTCAgentName() {
		// Fixed page name that the base activity asks for through this hook.
		return "现场主页";
	}

}
