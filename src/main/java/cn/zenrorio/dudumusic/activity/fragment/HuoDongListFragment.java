/*
 * Shows a pull-to-refresh list of events fetched page by page through ShopApi, filtered by a
 * category picked from a popup grid and ordered by one of two sort values. initViews sets up the
 * header, fetches the category names and starts the Baidu location client after 200 ms. Each
 * location fix stores the coordinates and calls loadData, which rebuilds the list, adapter and
 * listeners. One first-page request follows: from loadData when AppConfig.activityListMode is 1,
 * and from the receiver otherwise. Each list request sends the coordinates as
 * "longitude,latitude", and its responses reach handleResponse, some only when their result code
 * is 1; handleResponse replaces or appends rows according to the shared replaceData flag.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.adapter.HuoDongListCityAdapter;
import cn.zenrorio.dudumusic.adapter.HuoDongListAdapter;
import cn.zenrorio.dudumusic.domain.HuoDongBean;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.HttpClient.RequestCallback;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.utils.StringUtils;
import cn.zenrorio.dudumusic.utils.ToastUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuoDongListFragment extends Fragment {
	private View rootView;
	private PullToRefreshListView pullRefreshList;
	private ListView listView;

	/**
	 * Replaced by each parsed response in handleResponse, so later getPagesize and getPagecount
	 * calls read the values of the last response rather than those set in loadData.
	 */
	private PageBean<HuoDongBean> pageBean;
	/**
	 * Backing list for the adapter; handleResponse swaps it for the response's data when replacing
	 * and appends to it otherwise.
	 */
	private List<HuoDongBean> huoDongList;
	private HuoDongListAdapter adapter;

	/**
	 * 1-based page number last requested by refresh, pull-up or a filter change; handleResponse
	 * uses it to tell an empty first page (empty layout) from an empty later page (toast).
	 */
	private int pageNumber = 1;
	/**
	 * True makes handleResponse replace the rows, false makes it append them; loadData,
	 * refreshData and the sort toggle set it, and loadNextPage clears it.
	 */
	private boolean replaceData;
	/**
	 * Header style set through applyArguments: 1 shows a menu icon with no action, 2 a cancel icon
	 * that finishes the host activity, and 0 hides the icon.
	 */
	private int mode;
	/**
	 * Copied from AppConfig.activityListMode in loadData; 1 makes loadData fetch the list itself,
	 * with the category selector made unclickable and the recent toggle hidden.
	 */
	private int loadMode;
	private ImageView arrowImage, cancelImage, mapImage;
	private LinearLayout selectLayout, recentLayout;// 地区选择、最近
	private TextView cityText, recentText;// 地区、最近

	private String keyword;

	private RelativeLayout cancelLayout, emptyLayout;

	private PopupWindow cityPopup;
	private View cityPopupView;
	/**
	 * Category labels for the popup grid; index 0 holds an empty string, which is sent as an empty
	 * category.
	 */
	private List<String> cityNames;

	private GridView cityGrid;
	private HuoDongListCityAdapter cityAdapter;
	private RelativeLayout topLayout;

	/**
	 * Index into cityNames of the highlighted category; it is 0 until the user picks one.
	 */
	private int selectedCity;
	/**
	 * Both stay 0.0 until the first location fix, so a request built before then carries
	 * "0.0,0.0".
	 */
	private double longitude;
	private double latitude;

	public LocationClient locationClient = null;
	public LocationReceiver locationListener = new LocationReceiver();
	/**
	 * Category sent with every list request; it is empty when index 0 is selected.
	 */
	private String category = "";
	/**
	 * Chooses the sort argument: true sends 0 and false sends 1. The recent toggle flips it, and
	 * picking a category resets it to true.
	 */
	private boolean sortByDistance = true;
	private int sortType = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_huodong_list, null);
		initViews();
		return rootView;
	}

	/**
	 * Stores the header mode and search keyword; call this before the view is created, because
	 * initViews reads both only once.
	 */
	public void applyArguments(int mode, String keyword) {
		this.mode = mode;
		this.keyword = keyword;
	}

	/**
	 * 初始化界面
	 */
	public void initViews() {
		pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.shop_list);
		listView = pullRefreshList.getRefreshableView();
		// BOTH enables pull-down, handled by refreshData, and pull-up, handled by loadNextPage, as
		// wired in bindListeners.
		pullRefreshList.setMode(Mode.BOTH);

		arrowImage = (ImageView) rootView.findViewById(R.id.jiantou_image);
		cancelImage = (ImageView) rootView.findViewById(R.id.cancle_image);

		cancelLayout = (RelativeLayout) rootView.findViewById(R.id.cancle_image_rl);
		mapImage = (ImageView) rootView.findViewById(R.id.title_map_image);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.huodonglist_null_rl);

		recentLayout = (LinearLayout) rootView.findViewById(R.id.zuijin_layout);
		if (mode == 1) {
			cancelImage.setImageResource(R.drawable.frame_home_menu_image);
			cancelLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		} else if (mode == 2) {
			cancelImage.setImageResource(R.drawable.shop_activity_cancle_image);
			cancelLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		} else if (mode == 0) {// 隐藏返回按钮
			cancelImage.setVisibility(View.GONE);
		}

		selectLayout = (LinearLayout) rootView.findViewById(R.id.select_layout);// 地区选择
		cityText = (TextView) rootView.findViewById(R.id.select_city_text);// 全部类别
		recentText = (TextView) rootView.findViewById(R.id.zuijin_text);// 最近
		// A non-empty keyword hides the selector arrow and shows a fixed label; otherwise keyword
		// becomes "" so requests that pass it send an empty string.
		if (!StringUtils.isEmpty(keyword) && keyword.length() > 0) {
			arrowImage.setVisibility(View.INVISIBLE);
			cityText.setText(R.string.shophome_moreevent_tv);
		} else {
			keyword = "";
		}
		topLayout = (RelativeLayout) rootView.findViewById(R.id.top_layout);
		topLayout.setBackgroundColor(getResources().getColor(R.color.white));

		cityNames = new ArrayList<String>();
		// Reserves index 0 before the categories arrive; the callback below inserts at i + 1 so
		// this entry stays first, e.g. data ["a","b"] gives ["", "a", "b"].
		cityNames.add(0, "");

		// 百度地图
		locationClient = new LocationClient(getActivity()); // 声明LocationClient类
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		// Options are applied before delayStartLocation starts the client, so the first fix
		// already uses them.
		configureLocation(); // 设置定位参数
		delayStartLocation();
		// Fetches the category names once per view; a result of -1 only shows a toast, and a
		// failure leaves the grid with its single empty entry.
		ShopApi.getActivityCategories(getActivity(), getActivity(), new RequestCallback() {

			@Override
			public void onSuccess(String url, String json) {
				try {
					int result = JsonUtils.getResult(json);
					if (result == 1) {
						JSONObject object = new JSONObject(json);
						String jsonArray = object.getString("data");
						JSONArray array = new JSONArray(jsonArray);
						for (int i = 0; i < array.length(); i++) {
							cityNames.add(i + 1, array.get(i).toString());
						}
					} else if (result == -1) {// 无数据
						ToastUtil.show(getActivity(), "没有更多数据");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStartRequest() {
			}

			@Override
			public void onFailure(String url, HttpException exception, String json) {

			}
		});

	}

	/**
	 * 初始化列表并加载数据
	 */
	public void loadData() {
		// Skipped when the fragment has no activity, because the adapter and requests need its
		// context.
		if (getActivity() != null) {
			
			loadMode = AppConfig.activityListMode;

			pageBean = new PageBean<HuoDongBean>();
			huoDongList = new ArrayList<HuoDongBean>();
			// The adapter receives the coordinates current at this call; each location fix reruns
			// loadData and so builds a fresh adapter with the new fix.
			adapter = new HuoDongListAdapter(longitude, latitude, getActivity().getApplicationContext(), huoDongList);
			listView.setAdapter(adapter);
			replaceData = true;

			// pageBean is new and initialised here; the request below and the receiver's request
			// read its page size and page count.
			pageBean.initPage();
			// Each call sets the listeners again, and each setter replaces the listener set
			// before.
			bindListeners();// 绑定事件监听器
			if (loadMode == 1) {
				ShopApi.getActivityList(getActivity(), getActivity().getApplicationContext(), longitude + "," + latitude, keyword,
						category, pageBean.getPagesize(), pageBean.getPagecount(), 0, new RequestCallback() {

							@Override
							public void onSuccess(String url, String json) {
								// In this mode the category selector stops responding to clicks
								// and the recent toggle is hidden before the rows are shown.
								selectLayout.setClickable(false);
								recentLayout.setVisibility(View.GONE);
								handleResponse(json);
							}

							@Override
							public void onStartRequest() {
							}

							@Override
							public void onFailure(String url, HttpException exception, String json) {

							}
						});
			}

		}
	}

	/**
	 * 延迟启动定位
	 */
	private void delayStartLocation() {
		// The Handler binds to the calling thread's looper, here the UI thread running
		// onCreateView, so start runs on that thread 200 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				locationClient.start();
			}
		}, 200);
	}

	/**
	 * 显示更多
	 * 
	 * @param cityIndex
	 */
	private void showCityPopup(final int cityIndex) {
		// The popup and its grid are built on the first open only; later opens reuse them, so
		// setupCityGrid runs once per fragment.
		if (cityPopup == null) {
			cityPopup = new PopupWindow();
			cityPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_shoplist_city_listview, null);
			cityPopup.setContentView(cityPopupView);
			cityPopup.setHeight(LayoutParams.WRAP_CONTENT);
			cityPopup.setWidth(LayoutParams.MATCH_PARENT);
			cityPopup.setFocusable(true);
			cityPopup.setOutsideTouchable(true);
			// A background drawable together with outside touch lets a tap outside the popup
			// dismiss it.
			cityPopup.setBackgroundDrawable(new BitmapDrawable());
			cityPopup.showAsDropDown(topLayout, 0, 1);
			setupCityGrid(cityPopupView, cityIndex);
		} else {
			cityPopup.showAsDropDown(topLayout, 0, 1);
		}
	}

	/**
	 * 更多
	 * 
	 * @param cityPopupView
	 * @param cityIndex
	 */
	private void setupCityGrid(View cityPopupView, final int cityIndex) {
		cityAdapter = new HuoDongListCityAdapter(getActivity(), cityNames);
		cityGrid = (GridView) cityPopupView.findViewById(R.id.city_listview);
		cityGrid.setAdapter(cityAdapter);

		// Highlights the entry at selectedCity.
		cityAdapter.setSelectedPosition(selectedCity);
		cityGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
				ListView list = pullRefreshList.getRefreshableView();
				// Scrolls back to the top and restarts paging at 1, because the new category's
				// first page replaces the rows.
				list.setSelection(0);
				pageNumber = 1;
				cityText.setText(cityNames.get(position));
				selectedCity = position;

				cityAdapter.setSelectedPosition(selectedCity);
				cityAdapter.notifyDataSetInvalidated();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						cityPopup.dismiss();
					}
				}, 200);
				recentText.setText("");
				mapImage.setImageResource(R.drawable.shop_activity_ditu_image_image);
				// Picking a category resets sorting to the first kind, so the request sends sort
				// 0, and the keyword is sent empty.
				sortByDistance = true;
				// Position 0 sends an empty category; any other position sends its label, e.g.
				// position 2 of ["", "a", "b"] sends "b".
				if (position == 0) {
					category = "";
					ShopApi.getActivityList(getActivity(), getActivity(), longitude + "," + latitude, "", category,
							pageBean.getPagesize(), 1, 0, new RequestCallback() {

								@Override
								public void onSuccess(String url, String json) {
									try {
										int result = JsonUtils.getResult(json);
										if (result == 1) {
											// Clearing first leaves only the new page, whether
											// handleResponse replaces or appends under the current
											// replaceData.
											huoDongList.clear();
											emptyLayout.setVisibility(View.GONE);
											handleResponse(json);
										} else if (result == -1) {// 无数据
											emptyLayout.setVisibility(View.VISIBLE);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}

								@Override
								public void onStartRequest() {
								}

								@Override
								public void onFailure(String url, HttpException exception, String json) {
									emptyLayout.setVisibility(View.VISIBLE);
								}
							});
				} else {
					category = cityNames.get(position);
					ShopApi.getActivityList(getActivity(), getActivity(), longitude + "," + latitude, "", category,
							pageBean.getPagesize(), 1, 0, new RequestCallback() {

								@Override
								public void onSuccess(String url, String json) {
									try {
										int result = JsonUtils.getResult(json);
										if (result == 1) {
											huoDongList.clear();
											emptyLayout.setVisibility(View.GONE);
											handleResponse(json);
										} else if (result == -1) {// 无数据
											emptyLayout.setVisibility(View.VISIBLE);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}

								@Override
								public void onStartRequest() {
								}

								@Override
								public void onFailure(String url, HttpException exception, String json) {
									emptyLayout.setVisibility(View.VISIBLE);

								}
							});
				}

			}
		});
	}

	/**
	 * 绑定事件监听器
	 */
	public void bindListeners() {
		emptyLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		selectLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cityPopup == null || !cityPopup.isShowing()) {
					showCityPopup(selectedCity);
				} else if (cityPopup != null && cityPopup.isShowing()) {
					cityPopup.dismiss();
				}
			}
		});
		recentLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new order starts again from its first page, which replaces the list.
				pageNumber = 1;
				replaceData = true;
				// The first click switches to sort 1 with the default icon, and the next switches
				// back to sort 0 with the map icon; each fetches page 1 of the current category.
				if (sortByDistance) {
					recentText.setText("");
					mapImage.setImageResource(R.drawable.moren);
					sortByDistance = false;

					ShopApi.getActivityList(getActivity(), getActivity(), longitude + "," + latitude, "", category,
							pageBean.getPagesize(), 1, 1, new RequestCallback() {

								@Override
								public void onSuccess(String url, String json) {
									try {
										int result = JsonUtils.getResult(json);
										if (result == 1) {
											huoDongList.clear();
											emptyLayout.setVisibility(View.GONE);
											handleResponse(json);
										} else if (result == -1) {// 无数据
											emptyLayout.setVisibility(View.VISIBLE);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onStartRequest() {

								}

								@Override
								public void onFailure(String url, HttpException exception, String json) {
									emptyLayout.setVisibility(View.VISIBLE);

								}
							});
				} else {
					recentText.setText("");
					mapImage.setImageResource(R.drawable.shop_activity_ditu_image_image);
					sortByDistance = true;
					ShopApi.getActivityList(getActivity(), getActivity(), longitude + "," + latitude, "", category,
							pageBean.getPagesize(), 1, 0, new RequestCallback() {

								@Override
								public void onSuccess(String url, String json) {
									// No clear is needed here, because replaceData was set above
									// and handleResponse replaces the rows.
									handleResponse(json);
								}

								@Override
								public void onStartRequest() {

								}

								@Override
								public void onFailure(String url, HttpException exception, String json) {
									emptyLayout.setVisibility(View.VISIBLE);

								}
							});
				}

			}
		});
		pullRefreshList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), HuoDongContentActivity.class);
				// 下拉刷新头部占用第一个位置
				intent.putExtra("activityid", huoDongList.get(position - 1).get_id());
				startActivity(intent);
			}
		});
		pullRefreshList.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadNextPage();
			}

		});
	}

	/**
	 * 读取下一页
	 */
	private void loadNextPage() {
		// Appends rather than replaces: with page 1 shown, the first pull-up asks for page 2 with
		// the same keyword, category and sort.
		replaceData = false;
		pageNumber = pageNumber + 1;
		if (sortByDistance) {
			sortType = 0;
		} else {
			sortType = 1;
		}
		ShopApi.getActivityList(getActivity(), getActivity(), longitude + "," + latitude, keyword, category, pageBean.getPagesize(),
				pageNumber, sortType, new RequestCallback() {

					@Override
					public void onSuccess(String url, String json) {
						handleResponse(json);
					}

					@Override
					public void onStartRequest() {

					}

					@Override
					public void onFailure(String url, HttpException exception, String json) {
						// On failure the empty layout is shown and the pull indicator is released,
						// which handleResponse does on the success path.
						emptyLayout.setVisibility(View.VISIBLE);
						pullRefreshList.onRefreshComplete();

					}
				});
	}

	/**
	 * 刷新
	 */
	private void refreshData(PullToRefreshBase<ListView> refreshView) {
		// Writes the refresh time into the pull header's last-updated label in abbreviated
		// date-and-time form.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// A refresh restarts from page 1 and replaces the rows, keeping the keyword, category and
		// sort.
		replaceData = true;
		pageBean.initPage();

		pageNumber = 1;
		if (sortByDistance) {
			sortType = 0;
		} else {
			sortType = 1;
		}
		ShopApi.getActivityList(getActivity(), getActivity(), longitude + "," + latitude, keyword, category, pageBean.getPagesize(),
				pageNumber, sortType, new RequestCallback() {

					@Override
					public void onSuccess(String url, String json) {
						handleResponse(json);
					}

					@Override
					public void onStartRequest() {

					}

					@Override
					public void onFailure(String url, HttpException exception, String json) {
						emptyLayout.setVisibility(View.VISIBLE);
						pullRefreshList.onRefreshComplete();

					}
				});
	}

	private void handleResponse(String json) {
		try {
			// Parses the whole response into a new PageBean that replaces the field; the catch
			// below handles the JSONException this parsing can throw.
			pageBean = JsonUtils.fromJson(json, new TypeToken<PageBean<HuoDongBean>>() {
			}.getType());
			if (pageBean.getResult() == 1) {
				emptyLayout.setVisibility(View.GONE);
				// A success with null data returns at once and leaves the rows unchanged.
				if (pageBean.getData() == null) {
					return;
				}
				// Replacing shows only this page; appending adds it after the current rows, e.g.
				// 10 shown plus a page of 10 gives 20.
				if (replaceData) {
					huoDongList = pageBean.getData();
					adapter.setList(huoDongList);
					adapter.notifyDataSetChanged();
				} else {
					List<HuoDongBean> huodongList = pageBean.getData();
					huoDongList.addAll(huodongList);
					adapter.setList(huoDongList);
					adapter.notifyDataSetChanged();
				}
			}
			if (pageBean.getResult() == -1) {
				// A -1 result after page 1 means a later page is empty, so only a toast shows; on
				// page 1 it shows the empty layout.
				if (pageNumber > 1) {
					Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
				}
			}
			// Releases the pull indicator for both result codes.
			pullRefreshList.onRefreshComplete();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 百度地图定位设置
	 */
	private void configureLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");
		option.setCoorType(""); // 设置坐标类型
		// The scan span is in milliseconds, so a new fix arrives about every ten minutes, and each
		// one reruns loadData.
		option.setScanSpan(600000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}

	@Override
	public void onStop() {
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onStop();
	}

	/**
	 * Receives each location fix and starts the list load that depends on it.
	 */
	public class LocationReceiver implements BDLocationListener {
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
				sb.append("\nsdk version : ");
				sb.append(locationClient.getVersion());
				sb.append("\nisCellChangeFlag : ");
				sb.append(location.isCellChangeFlag());
				// The coordinates are stored before loadData, so the new adapter and the request
				// below use this fix.
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				loadData();
				// When loadMode is 1, loadData has already sent the request; otherwise this one
				// fetches the first list with an empty keyword and makes the selector clickable
				// and the recent toggle visible again.
				if (loadMode != 1) {
					ShopApi.getActivityList(getActivity(), getActivity().getApplicationContext(),
							longitude + "," + latitude, "", category, pageBean.getPagesize(),
							pageBean.getPagecount(), 0, new RequestCallback() {

								@Override
								public void onSuccess(String url, String json) {
									selectLayout.setClickable(true);
									recentLayout.setVisibility(View.VISIBLE);
									handleResponse(json);
								}

								@Override
								public void onStartRequest() {
								}

								@Override
								public void onFailure(String url, HttpException exception, String json) {
									emptyLayout.setVisibility(View.VISIBLE);
								}
							});

				}
			}
		}
	}
}
