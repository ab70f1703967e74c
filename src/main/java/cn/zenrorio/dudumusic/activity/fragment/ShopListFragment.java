/*
 * Shows a pull-to-refresh list of shops near the device, filtered by a city picked in a popup grid
 * and sorted either by distance or by a second order. initView starts the location client after a
 * short delay and loads the city names; each location fix stores the coordinates, rebuilds the
 * list state in initData, binds the listeners and requests the first page. City choice, the sort
 * toggle, pull-down refresh and pull-up paging all call ShopApi.getShopList with the shared fields
 * cityFilter, isSortByDistance, pageIndex and the stored coordinates. Every successful response
 * goes through parseShopList, which replaces or extends shopList depending on isFirstPage.
 * setCancelMode has to be called before the view is created, because initView reads cancelMode
 * only once.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.adapter.ShopListCityAdapter;
import cn.zenrorio.dudumusic.adapter.ShopListAdapter;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.ShopBean;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.JsonUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopListFragment extends Fragment {
	private View rootView;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ShopListAdapter shopAdapter;
	/**
	 * Holds the most recently parsed response; its page size is sent with later requests. It is
	 * null until the first location fix runs initData.
	 */
	private PageBean<ShopBean> page;
	/**
	 * Backing list for shopAdapter and the source that item clicks read shop ids from;
	 * parseShopList may swap it for a new list.
	 */
	private List<ShopBean> shopList;

	/**
	 * One-based page number used for pull-up paging; reset to 1 by refresh, sort toggling and city
	 * choice.
	 */
	private int pageIndex = 1;
	/**
	 * Tells parseShopList whether a response replaces the list (true) or is appended to it
	 * (false).
	 */
	private boolean isFirstPage;
	private TextView selectCityText;
	private TextView recentText;
	private LinearLayout selectLayout;
	private ImageView cancelImage;
	private ImageView titleMapImage;
	private PopupWindow cityPopup;
	private GridView cityGrid;
	private ShopListCityAdapter cityAdapter;
	/**
	 * Index 0 holds an empty string that means no city filter; fetched city names follow it.
	 */
	private List<String> cityList;
	/**
	 * Position in cityList of the chosen city, highlighted when the popup opens; 0 means all
	 * cities.
	 */
	private int selectedCity;
	private LinearLayout recentLayout;
	private RelativeLayout nullLayout;
	/**
	 * 0 hides the cancel icon, 1 shows a menu icon with an empty click handler, 2 closes the host
	 * activity; any other value leaves the layout default.
	 */
	private int cancelMode;

	public LocationClient locationClient = null;
	public LocationReceiver locationReceiver = new LocationReceiver();
	/**
	 * Both coordinates stay 0.0 until the first location fix arrives.
	 */
	private double longitude;
	private double latitude;

	/**
	 * Sent as the city argument of every shop request; empty asks for all cities.
	 */
	private String cityFilter = "";
	/**
	 * Mapped to the sort argument of requests: true sends 0, false sends 1.
	 */
	private boolean isSortByDistance = true;
	private int sortType = 0;
	private RelativeLayout topLayout;
	private View shopListView;
	private RelativeLayout cancelLayout;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_shop_list, null);
		initView();
		return rootView;
	}
	/**
	 * Only takes effect if called before onCreateView, since initView reads cancelMode once.
	 */
	public void setCancelMode(int cancelMode) {
		this.cancelMode = cancelMode;
	}


	public void initView() {
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.shop_list);
		cancelLayout = (RelativeLayout) rootView.findViewById(R.id.cancle_image_rl);
		listView = refreshListView.getRefreshableView();
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		cancelImage = (ImageView) rootView.findViewById(R.id.cancle_image);

		titleMapImage = (ImageView) rootView.findViewById(R.id.title_map_image);
		if (cancelMode == 1) {
			cancelImage.setImageResource(R.drawable.frame_home_menu_image);
			cancelLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		} else if (cancelMode == 2) {
			cancelImage.setImageResource(R.drawable.shop_activity_cancle_image);
			cancelLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					getActivity().finish();
				}
			});
		}else if (cancelMode == 0) {
			cancelImage.setVisibility(View.GONE);
		}

		selectLayout = (LinearLayout) rootView.findViewById(R.id.select_layout);
		selectCityText = (TextView) rootView.findViewById(R.id.select_city_text);
		recentText = (TextView) rootView.findViewById(R.id.zuijin_text);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.shoplist_top_layout);

		shopListView = rootView.findViewById(R.id.shop_list_view);
		topLayout.setBackgroundColor(getResources().getColor(R.color.white));
		shopListView.setBackgroundColor(getResources().getColor(R.color.white));

		nullLayout = (RelativeLayout) rootView.findViewById(R.id.shoplist_null_rl);
		cityList = new ArrayList<>();
		// The blank entry keeps position 0 for all cities, so a fetched name at array index j
		// lands at j + 1.
		cityList.add(0, "");
		// The listener is registered and the options are set before startLocation, which starts
		// the client only 200 ms later.
		locationClient = new LocationClient(getActivity());
		locationClient.registerLocationListener(locationReceiver);
		configureLocation();
		startLocation();
		// The city names arrive asynchronously; a popup opened before the response arrives shows
		// only the blank entry.
		ShopApi.getCityList(getActivity(), getActivity(), new HttpClient.RequestCallback() {
			@Override
			public void onStartRequest() {

			}

			@Override
			public void onSuccess(String url, String response) {
				try {
					// Only result code 1 adds names; other codes, a failed request or a JSON error
					// leave cityList with just the blank entry.
					if (JsonUtils.getResultCode(response) == 1) {
						JSONObject object = new JSONObject(response);
						String str = object.getString("data");
						JSONArray array = new JSONArray(str);
						for (int j = 0; j < array.length(); j++) {
							// For data ["A","B"] the list becomes ["", "A", "B"], so grid position
							// 1 selects "A".
							cityList.add(j + 1, array.get(j).toString());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String url, HttpException error, String msg) {

			}
		});
		recentLayout = (LinearLayout) rootView.findViewById(R.id.zuijin_layout);

	}

	/**
	 * Called on every location fix: creates a new page, list and adapter using the current
	 * coordinates and re-binds all listeners. Until it first runs, page is null and none of the
	 * listeners are set.
	 */
	public void initData() {
		page = new PageBean<>();
		shopList = new ArrayList<>();
		shopAdapter = new ShopListAdapter<>(longitude, latitude, DNApplication.getAppContext(), shopList);
		listView.setAdapter(shopAdapter);
		isFirstPage = true;
		page.initPage();
		bindListeners();
	}

	private void startLocation() {
		// The Handler posts to the looper of the thread that creates it, here the main thread
		// during onCreateView.
		final Handler mHander = new Handler();
		mHander.postDelayed(new Runnable() {
			@Override
			public void run() {
				locationClient.start();
			}
		}, 200);
	}

	/**
	 * A new PopupWindow is built on every call and stored in cityPopup so that the next tap on
	 * selectLayout can dismiss it.
	 */
	private void showCityPopup(int selectedCity) {
		cityPopup = new PopupWindow();
		View cityView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_shoplist_city_listview, null);
		cityPopup.setContentView(cityView);
		cityPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		cityPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		cityPopup.setFocusable(true);
		cityPopup.setOutsideTouchable(true);
		cityPopup.setBackgroundDrawable(new BitmapDrawable());
		// 设置popup的显示方式
		cityPopup.showAsDropDown(topLayout, 0, 1);
		// Filled after showAsDropDown; the grid is part of the content view already attached to
		// the popup.
		setupCityList(cityView, selectedCity);

	}

	/**
	 * The highlighted position comes from the field this.selectedCity, not from the parameter.
	 */
	private void setupCityList(final View clickedView, int selectedCity) {
		cityAdapter = new ShopListCityAdapter<>(getActivity(), cityList);
		cityGrid = (GridView) clickedView.findViewById(R.id.city_listview);
		cityGrid.setAdapter(cityAdapter);
		cityAdapter.setSelectedPosition(this.selectedCity);
		cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// A new city restarts from the top of the list and from page 1.
				listView.setSelection(0);
				pageIndex = 1;
				selectCityText.setText(cityList.get(position));
				ShopListFragment.this.selectedCity = position;
				cityAdapter.setSelectedPosition(ShopListFragment.this.selectedCity);
				cityAdapter.notifyDataSetInvalidated();
				// Dismissal waits 200 ms, so the updated highlight is visible briefly before the
				// popup closes.
				final Handler mHander = new Handler();
				mHander.postDelayed(new Runnable() {
					@Override
					public void run() {
						cityPopup.dismiss();
					}
				}, 200);
				// Choosing a city also resets the order to distance sort and restores the map
				// icon.
				recentText.setText("");
				titleMapImage.setImageResource(R.drawable.shop_activity_ditu_image_image);
				isSortByDistance = true;
				// Position 0 is the blank entry and clears the filter; other positions filter by
				// the chosen name. Both requests send sort type 0 and page.getPagecount() as the
				// page argument.
				if (position == 0) {
					cityFilter = "";
					ShopApi.getShopList(getActivity(), getActivity(), longitude + "," + latitude, cityFilter, page.getPagesize(), page.getPagecount(), 0, new HttpClient.RequestCallback() {
						@Override
						public void onStartRequest() {

						}

						@Override
						public void onSuccess(String url, String response) {
							try {
								int result = JsonUtils.getResultCode(response);
								if (result == 1) {
									nullLayout.setVisibility(View.GONE);
									// The list is cleared before parsing; parseShopList then
									// replaces it or appends to the empty list depending on
									// isFirstPage.
									shopList.clear();
									parseShopList(response);
									refreshListView.onRefreshComplete();
								} else if (result == -1) {
									nullLayout.setVisibility(View.VISIBLE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String url, HttpException error, String msg) {
							nullLayout.setVisibility(View.VISIBLE);
						}
					});
				} else {
					cityFilter = cityList.get(position);
					ShopApi.getShopList(getActivity(), getActivity(), longitude + "," + latitude, cityFilter, page.getPagesize(), page.getPagecount(), 0, new HttpClient.RequestCallback() {
						@Override
						public void onStartRequest() {

						}

						@Override
						public void onSuccess(String url, String response) {
							try {
								int result = JsonUtils.getResultCode(response);
								if (result == 1) {
									nullLayout.setVisibility(View.GONE);
									shopList.clear();
									parseShopList(response);
									System.out.println("resultsss=====" + response);
									refreshListView.onRefreshComplete();
								} else if (result == -1) {
									nullLayout.setVisibility(View.VISIBLE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String url, HttpException error, String msg) {
							nullLayout.setVisibility(View.VISIBLE);
						}
					});
				}

			}
		});

	}

	/**
	 * Runs again with each location fix from initData, replacing the previous listeners on the
	 * same views.
	 */
	public void bindListeners() {
		selectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second tap on the selector closes an open popup instead of stacking another
				// one.
				if (cityPopup != null && cityPopup.isShowing()) {
					cityPopup.dismiss();
				} else {
					showCityPopup(selectedCity);
				}

			}
		});

		recentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new order starts again from its first page.
				pageIndex = 1;
				// Each tap flips between distance order (sort 0) and the other order (sort 1) and
				// requests page 1 in the new order with the current city filter.
				if (isSortByDistance) {
					recentText.setText("");
					titleMapImage.setImageResource(R.drawable.moren);
					isSortByDistance = false;
					ShopApi.getShopList(getActivity(), getActivity(), longitude + "," + latitude, cityFilter, page.getPagesize(), 1, 1, new HttpClient.RequestCallback() {
						@Override
						public void onStartRequest() {

						}

						@Override
						public void onSuccess(String url, String response) {
							try {
								int result = JsonUtils.getResultCode(response);
								if (result == 1) {
									nullLayout.setVisibility(View.GONE);
									shopList.clear();
									parseShopList(response);
								} else if (result == -1) {
									nullLayout.setVisibility(View.VISIBLE);
								}
								// In this branch onRefreshComplete runs for both result codes,
								// outside the if.
								refreshListView.onRefreshComplete();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String url, HttpException error, String msg) {
							nullLayout.setVisibility(View.VISIBLE);
						}
					});
				} else {
					recentText.setText("");
					titleMapImage.setImageResource(R.drawable.shop_activity_ditu_image_image);
					isSortByDistance = true;
					ShopApi.getShopList(getActivity(), getActivity(), longitude + "," + latitude, cityFilter, page.getPagesize(), 1, 0, new HttpClient.RequestCallback() {
						@Override
						public void onStartRequest() {

						}

						@Override
						public void onSuccess(String url, String response) {
							try {
								int result = JsonUtils.getResultCode(response);
								if (result == 1) {
									nullLayout.setVisibility(View.GONE);
									shopList.clear();
									parseShopList(response);
									refreshListView.onRefreshComplete();
								} else if (result == -1) {
									nullLayout.setVisibility(View.VISIBLE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String url, HttpException error, String msg) {
							nullLayout.setVisibility(View.VISIBLE);
						}
					});
				}
			}
		});

		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ShopHomeNewActivity.class);
				// The list's header views take the first positions.
				intent.putExtra("shopid", shopList.get(position - refreshListView.getRefreshableView().getHeaderViewsCount()).get_id());
				startActivity(intent);
			}
		});

		// OnRefreshListener2 separates the two gestures that Mode.BOTH enables in initView:
		// pulling down reloads, pulling up pages.
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				refreshList(pullToRefreshBase);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				loadMore();
			}
		});
	}


	private void loadMore() {
		isFirstPage = false;
		// The index is raised before the request; parseShopList lowers it again if the server
		// reports no data, so the same page is requested next time.
		pageIndex++;
		if (isSortByDistance) {
			sortType = 0;
		} else {
			sortType = 1;
		}
		ShopApi.getShopList(getActivity(), getActivity(), longitude + "," + latitude, cityFilter, page.getPagesize(), pageIndex, sortType, new HttpClient.RequestCallback() {
			@Override
			public void onStartRequest() {

			}

			@Override
			public void onSuccess(String url, String response) {
				// No result check here; parseShopList handles codes 1 and -1 itself.
				parseShopList(response);
			}

			@Override
			public void onFailure(String url, HttpException error, String msg) {
				nullLayout.setVisibility(View.VISIBLE);
				refreshListView.onRefreshComplete();
			}
		});
	}

	private void refreshList(PullToRefreshBase<ListView> pullToRefreshBase) {
		// The current time is shown as the last-updated label of the pull-down header.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Marks the response as a replacement of the list, and restarts paging from page 1 in the
		// current order.
		isFirstPage = true;
		pageIndex = 1;
		if (isSortByDistance) {
			sortType = 0;
		} else {
			sortType = 1;
		}
		ShopApi.getShopList(getActivity(), getActivity(), longitude + "," + latitude, cityFilter, page.getPagesize(), pageIndex, sortType, new HttpClient.RequestCallback() {
			@Override
			public void onStartRequest() {

			}

			@Override
			public void onSuccess(String url, String response) {
				parseShopList(response);
			}

			@Override
			public void onFailure(String url, HttpException error, String msg) {
				nullLayout.setVisibility(View.VISIBLE);
				refreshListView.onRefreshComplete();
			}
		});
	}

	/**
	 * Only responses whose url equals the fixed shop-by-city endpoint are handled; for any other
	 * url nothing, not even onRefreshComplete, is done.
	 */
	public void handleCityResponse(String url, String response) {
		boolean isCity = "https://api.shop.example/shop/getByCity".equals(url);
		try {
			if (isCity) {
				int result = JsonUtils.getResultCode(response);
				if (result == 1) {
					nullLayout.setVisibility(View.GONE);
					parseShopList(response);
				} else if (result == -1) {
					nullLayout.setVisibility(View.VISIBLE);
				}
				// Completes the refresh indicator for every result code of a matching response.
				refreshListView.onRefreshComplete();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Single place where responses change shopList; result 1 with data loads it, result -1 either
	 * shows the empty layout or undoes a page increment.
	 */
	private void parseShopList(String response) {
		try {
			// page is replaced by the parsed response, so the page size of the next request comes
			// from this response.
			page = JsonUtils.parseData(response, new TypeToken<PageBean<ShopBean>>() {
			}.getType());
			if (page.getResult() == 1) {
				// With result 1 but no data the method returns early, leaving the list unchanged
				// and skipping onRefreshComplete.
				if (page.getData() == null) {

					return;
				}
				if (isFirstPage) {
					// shopList now refers to the parsed list; later pages are appended to it, and
					// item clicks read the same list the adapter shows.
					shopList = page.getData();
					shopAdapter.setData(shopList);
					shopAdapter.notifyDataSetChanged();
				} else {
					List<ShopBean> list = page.getData();
					shopList.addAll(list);
					shopAdapter.setData(shopList);
					shopAdapter.notifyDataSetChanged();
				}
			}
			// For example, pageIndex 3 with result -1 drops to 2, so the next pull-up asks for
			// page 3 again; on page 1 the empty layout is shown instead.
			if (page.getResult() == -1) {
				if (pageIndex == 1) {
					nullLayout.setVisibility(View.VISIBLE);
				}
				if (pageIndex > 1) {
					pageIndex--;
				}
			}
			// Reached for result codes 1 (with data), -1 and any other code.
			refreshListView.onRefreshComplete();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 * The scan span is 1000 * 60 * 10 = 600000 ms, so the client reports a new fix about every ten
	 * minutes, each one reaching LocationReceiver.
	 */
	private void configureLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 是否打开GPS
		option.setAddrType("all");// 设置地址信息
		option.setCoorType("");// 设置坐标类型
		option.setScanSpan(1000 * 60 * 10);// 设置发起定位请求的时间间隔,单位ms
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}


	/**
	 * Receives fixes from locationClient; each non-null fix resets the list for the new position
	 * and requests the first page.
	 */
	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				StringBuffer resultBuffer = new StringBuffer(256);
				resultBuffer.append("time : ");
				resultBuffer.append(location.getTime());
				resultBuffer.append("\nreturn code : ");
				resultBuffer.append(location.getLocType());
				resultBuffer.append("\nlatitude : ");
				resultBuffer.append(location.getLatitude());
				resultBuffer.append("\nlontitude : ");
				resultBuffer.append(location.getLongitude());
				resultBuffer.append("\nradius : ");
				resultBuffer.append(location.getRadius());
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					resultBuffer.append("\nspeed : ");
					resultBuffer.append(location.getSpeed());
					resultBuffer.append("\nsatellite : ");
					resultBuffer.append(location.getSatelliteNumber());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					resultBuffer.append("\naddr : ");
					resultBuffer.append(location.getAddrStr());
				}
				resultBuffer.append("\nsdk version : ");
				resultBuffer.append(locationClient.getVersion());
				resultBuffer.append("\nisCellChangeFlag : ");
				resultBuffer.append(location.isCellChangeFlag());
				// Stored for every later request, which sends them as "longitude,latitude".
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				// Runs before the isAdded check, so the list and listeners are rebuilt even when
				// the request below is skipped.
				initData();
				// The fix can arrive after the fragment is detached, when getActivity would return
				// null.
				if (isAdded()) {
					// The response goes to handleCityResponse, which handles it only when the url
					// matches the shop-by-city endpoint.
					ShopApi.getShopList(getActivity(), DNApplication.getAppContext(), longitude + "," + latitude, cityFilter, page.getPagesize(), page.getPagecount(), 0, new HttpClient.RequestCallback() {
						@Override
						public void onStartRequest() {

						}

						@Override
						public void onSuccess(String url, String response) {
							handleCityResponse(url, response);
						}

						@Override
						public void onFailure(String url, HttpException error, String msg) {
							nullLayout.setVisibility(View.VISIBLE);
						}
					});
				}
			}
		}
	}

	@Override
	public void onStop() {
		// The listener is removed before stopping the client; the client is started only from
		// initView, so location updates resume only when the view is created again.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationReceiver);
			locationClient.stop();
		}
		super.onStop();
	}

}
