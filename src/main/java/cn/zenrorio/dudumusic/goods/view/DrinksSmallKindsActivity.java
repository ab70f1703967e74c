/*
 * Shows a paged grid of drinks for one sub-category of a shop, lets the user switch sub-category
 * from a popup grid, and lets them multi-select items and add them all to the cart in one request.
 * Startup reads the shop id, the sub-category names and ids and the start position from the
 * Intent, then requests shop info. That reply sets the product-function flag and triggers the
 * first product-list load. Every reply comes back through the shared onSuccess and onFailure
 * callbacks, which route it by URL. A timer polls the adapter's selection count every 300 ms, and
 * a Handler recolours the add-to-cart button on the main thread.
 */
package cn.zenrorio.dudumusic.goods.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.car.ShoppingCarActivity;
import cn.zenrorio.dudumusic.domain.DrinksXiangQingBean;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.ShopQuanXianBean;
import cn.zenrorio.dudumusic.goods.adapter.KindsAdapter;
import cn.zenrorio.dudumusic.goods.adapter.DrinksAdapter;
import cn.zenrorio.dudumusic.login.LoginHelper;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.ToastUtil;
import cn.zenrorio.dudumusic.utils.AnimUtils;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 饮品小分类列表页面
 */
public class DrinksSmallKindsActivity extends BaseActivity {
	private RelativeLayout bottomLayout, bgLayout, drinksNullLayout, cancelLayout;
	private CheckBox multiSelectBox;
	private Button addToCartButton;
	private ShopQuanXianBean shopData;
	/**
	 * Comes from the shop-info reply: 1 shows the multi-select label and bottom bar, 2 hides them;
	 * it is also passed to the detail page as "isShow".
	 */
	private int productFunction;
	private RelativeLayout cartLayout;
	private ImageView cancelImage,cartImage;
	private PullToRefreshGridView pullToRefreshGrid;
	private GridView gridView;
	private DrinksAdapter adapter;
	private List<DrinksXiangQingBean> drinksList;
	private String shopId;
	private PageBean<DrinksXiangQingBean> page;
	/**
	 * True makes the next product-list reply replace drinksList, false makes it append; onFailure
	 * also uses it to decide whether to roll back pageNumber.
	 */
	private boolean refreshing;
	private TextView selectAllText, selectKindText, cartCountText;
	private String kindName;
	/**
	 * Indexes both kindNames and typeIds, so those two Intent lists must be parallel and equally
	 * long.
	 */
	private int selectedPosition;
	private LinearLayout selectLayout;
	private PopupWindow kindsPopup;
	private GridView kindsGrid;
	private KindsAdapter kindsAdapter;
	private RelativeLayout topLayout;
	/**
	 * pageNumber is 1-based; editMode is 0 for browsing and 1 for multi-select, and must match the
	 * adapter mode and the label text.
	 */
	private int pageNumber = 1, editMode = 0;
	private List<String> kindNames = new ArrayList<String>();
	private List<String> typeIds = new ArrayList<String>(); // 小分类的id(上个页面传过来)
	private int cartCount = 0;
	/**
	 * Comma-joined ids of the selected products, sent to addToCart.
	 */
	private String selectedIds = "";
	/**
	 * Sent with every product-list request and also set as the page size on the PageBean.
	 */
	private final int pageSize = 16;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DNApplication.getInstance().register(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_drinks_small_kinds);
		shopId = getIntent().getStringExtra("shopid");
		kindName = getIntent().getStringExtra("kind_name"); // 小分类名称(小分类默认第一次显示的名称)
		selectedPosition = getIntent().getIntExtra("position", 0); // 小分类位置
		// Replaces the empty default lists; getStringArrayListExtra gives null if the extra is
		// absent.
		kindNames = getIntent().getStringArrayListExtra("kind_lists"); // 所有的小分类名称
		typeIds = getIntent().getStringArrayListExtra("type_lists"); // 大分类下的所有小分类id
		cartLayout = (RelativeLayout) this.findViewById(R.id.gouwuche_layout);
		addToCartButton = (Button) this
				.findViewById(R.id.small_jiaru_gouwuche_btn);
		cartCountText = (TextView) this.findViewById(R.id.tishi_btn);
		cartImage = (ImageView) this.findViewById(R.id.gouwuche_image);
		cancelLayout = (RelativeLayout) this.findViewById(R.id.cancle_rl);
		topLayout = (RelativeLayout) this.findViewById(R.id.kind_top_layout);
		topLayout.setBackgroundColor(getResources().getColor(R.color.lan));
		bottomLayout = (RelativeLayout) this.findViewById(R.id.bottom_layout);
		bgLayout = (RelativeLayout) findViewById(R.id.bg_layout);
		drinksNullLayout = (RelativeLayout) this
				.findViewById(R.id.drinks_null_rl);
		selectLayout = (LinearLayout) this.findViewById(R.id.select_layout);
		selectKindText = (TextView) this.findViewById(R.id.select_kind_text);
		multiSelectBox = (CheckBox) this.findViewById(R.id.duoxuan_image);
		selectKindText.setText(kindName);
		selectAllText = (TextView) this.findViewById(R.id.quanxuan_text);
		cancelImage = (ImageView) this.findViewById(R.id.cancle_image);
		cancelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pullToRefreshGrid = (PullToRefreshGridView) findViewById(R.id.small_kind_grid);
		gridView = pullToRefreshGrid.getRefreshableView();
		// Only pull-from-end is enabled, so the gesture fires onPullUpToRefresh, which loads the
		// next page.
		pullToRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		page = new PageBean<DrinksXiangQingBean>();
		drinksList = new ArrayList<DrinksXiangQingBean>();
		pullToRefreshGrid
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						refreshFirstPage(refreshView);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						loadNextPage();
					}
				});
		cartLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DeviceUtils.isNetworkAvailable(DrinksSmallKindsActivity.this)) {
					Intent intent = new Intent();
					intent.putExtra("shopid", shopId);
					intent.setClass(DrinksSmallKindsActivity.this,
							ShoppingCarActivity.class);
					// Request code 10 is matched in onActivityResult to leave multi-select when
					// the cart reports back.
					startActivityForResult(intent, 10);
				}else {
					if (!ToastUtil.isLoggedIn()) {
						LoginHelper.startLogin(DrinksSmallKindsActivity.this, false);
					}

				}
			}
		});
		// The adapter holds the same list object as drinksList, so an in-place addAll shows up
		// after notifyDataSetChanged.
		adapter = new DrinksAdapter<DrinksXiangQingBean>(this, drinksList,
				addToCartButton);
		gridView.setAdapter(adapter);
		page.initPage();
		page.setPagesize(pageSize);
		// This activity is the callback; the shop-info reply in onSuccess is what starts the first
		// product-list load.
		ShopApi.loadShopInfo(this, getApplicationContext(), shopId,
				DeviceUtils.getDeviceInfo(mContext)[0], this);
		// The first run comes after 500 ms and then every 300 ms; the task reads
		// adapter.selectedItems, so it must be scheduled after the adapter exists.
		timer.schedule(timerTask, 500, 300);
		setItemListeners();
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void setClickListener() {

	}

	@Override
	public void processNetData(String url, String data) {

	}

	public void setItemListeners() {
		/**
		 * 加载饮品内容
		 */
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// In browse mode a tap opens the detail page with the product, its shop, the
				// current sub-category id and productFunction.
				if (editMode == 0) {
					Intent intent = new Intent();
					intent.putExtra("id", drinksList.get(position).get_id());
					intent.putExtra("shangdianid",
							drinksList.get(position).getShopid());
					intent.putExtra("isShow", productFunction);
					intent.putExtra("kindsId", typeIds.get(selectedPosition));
					intent.putExtra("shopName", AppConfig.shopName);
					intent.setClass(DrinksSmallKindsActivity.this,
							DrinksContentActivity2.class);
					startActivityForResult(intent, 10);
				} else {
					// Items with status 1 or 2 cannot be selected; a toast shows the no_commodity
					// text instead.
					if (drinksList.get(position).getStatus() == 1
							|| drinksList.get(position).getStatus() == 2) {
						ToastUtil
								.show(DrinksSmallKindsActivity.this.mContext,
										DrinksSmallKindsActivity.this.mContext
												.getResources()
												.getString(R.string.no_commodity));
					} else {
						// Toggles the CheckBox at child index 1 of the item's RelativeLayout, so
						// this depends on the item layout keeping that child order.
						RelativeLayout parentLayout = (RelativeLayout) view;
						multiSelectBox = (CheckBox) parentLayout.getChildAt(1);
						multiSelectBox.setChecked(!multiSelectBox.isChecked());
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
		/** 多选 */
		selectAllText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entering multi-select clears any earlier id string; leaving it resets the
				// adapter selection with the same -2 call used everywhere multi-select ends.
				if (editMode == 0) {
					adapter.setMode(1);
					editMode = 1;
					selectAllText.setText("取消");
					selectedIds = "";
				} else {
					adapter.setMode(0);
					adapter.setSelectState(-2);
					editMode = 0;
					selectAllText.setText("多选");
				}
			}
		});
		/** 切换小分类 */
		selectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the selector toggles the popup: a second tap closes it instead of
				// building another.
				if (kindsPopup != null && kindsPopup.isShowing()) {
					kindsPopup.dismiss();
					return;
				} else {
					showKindsPopup(selectedPosition);
				}
			}
		});
		/**
		 * 商品添加到购物车
		 */
		addToCartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is closed first so it does not stay over the grid after the add.
				if (null != kindsPopup && kindsPopup.isShowing()) {
					kindsPopup.dismiss();
				}
				if (editMode == 1) {
					if (adapter.selectedItems.size() > 0) {
						if (DeviceUtils.isNetworkAvailable(DrinksSmallKindsActivity.this)) {
							selectedIds = "";
							// Joins the ids with a trailing comma and then trims it, e.g.
							// ["a","b"] gives "a,b," and then "a,b".
							for (int i = 0; i < adapter.selectedItems.size(); i++) {
								selectedIds += adapter.selectedItems.get(i) + ",";
							}
							if (selectedIds.length() > 0) {
								selectedIds = selectedIds.substring(0,
										selectedIds.length() - 1);
							}
							ShopApi.addToCart(DrinksSmallKindsActivity.this,
									getApplicationContext(), selectedIds,
									DeviceUtils.getDeviceInfo(getApplicationContext())[0],
									new HttpClient.RequestCallback() {
										@Override
										public void onSuccess(String url, String data) {
											try {
												int result = JsonUtils.getResult(data);
												// Result 1 refreshes the badge and leaves
												// multi-select, -1 shows a failure toast, and any
												// other value is ignored.
												if (1 == result) {
													refreshCartCount();
													adapter.setMode(0);
													adapter.setSelectState(-2);
													editMode = 0;
													selectAllText.setText("多选");
													Toast.makeText(
															DrinksSmallKindsActivity.this,
															"加入购物车成功",Toast.LENGTH_SHORT).show();
												}
												if (-1 == result) {
													Toast.makeText(
															DrinksSmallKindsActivity.this,
															"加入失败", Toast.LENGTH_SHORT).show();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

										@Override
										public void onStartRequest() {
										}

										@Override
										public void onFailure(String url, HttpException error, String msg) {
											Toast.makeText(
													DrinksSmallKindsActivity.this,
													"加入失败", Toast.LENGTH_SHORT).show();
										}
									});
						}else {
							if (!ToastUtil.isLoggedIn()) {
								LoginHelper.startLogin(DrinksSmallKindsActivity.this, false);
							}

						}
					} else {
						// Multi-select is on but nothing is checked.
						ToastUtil.show(getApplicationContext(), "请先选择物品");
					}
				} else if (editMode == 0) {
					// In browse mode nothing can be selected, so the same prompt is shown.
					ToastUtil.show(getApplicationContext(), "请先选择物品");
				}
			}
		});
	}

	/**
	 * A new PopupWindow is built on each open and anchored just below the top bar with a 1-pixel
	 * offset; the empty BitmapDrawable background together with outside-touchable lets a tap
	 * outside dismiss it.
	 */
	private void showKindsPopup(final int position) {
		kindsPopup = new PopupWindow();
		final View kindsView = LayoutInflater.from(this).inflate(
				R.layout.activity_drinklist_kinds_gridview, null);
		kindsPopup.setContentView(kindsView);
		kindsPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		kindsPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		kindsPopup.setFocusable(true);
		kindsPopup.setOutsideTouchable(true);
		kindsPopup.setBackgroundDrawable(new BitmapDrawable());
		kindsPopup.showAsDropDown(topLayout, 0, 1);
		initKindsGrid(kindsView, position);

	}

	/**
	 * The parameter shadows the field; it only sets which cell is highlighted when the grid opens.
	 */
	private void initKindsGrid(View view, final int selectedPosition) {
		kindsAdapter = new KindsAdapter<String>(this, kindNames);
		kindsGrid = (GridView) view.findViewById(R.id.kinds_grid);
		kindsGrid.setNumColumns(2);
		kindsGrid.setAdapter(kindsAdapter);
		kindsAdapter.setSelectedPosition(selectedPosition);
		kindsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Updates the label, the stored index and the highlight, then leaves multi-select
				// because the old selection belongs to the previous sub-category.
				selectKindText.setText(kindNames.get(position));
				DrinksSmallKindsActivity.this.selectedPosition = position;
				kindsAdapter.setSelectedPosition(DrinksSmallKindsActivity.this.selectedPosition);
				kindsAdapter.notifyDataSetInvalidated();
				adapter.setMode(0);
				adapter.setSelectState(-2);
				editMode = 0;
				selectAllText.setText("多选");
				// The popup closes after 200 ms, which gives time for the new highlight to be
				// drawn.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						kindsPopup.dismiss();
					}
				}, 200);
				// Reloading shop info makes onSuccess request page 1 of the newly chosen
				// sub-category, and refreshing=true makes that page replace the grid.
				refreshing = true;
				ShopApi.loadShopInfo(DrinksSmallKindsActivity.this,
						getApplicationContext(), shopId,
						DeviceUtils.getDeviceInfo(DrinksSmallKindsActivity.this.mContext)[0],
						DrinksSmallKindsActivity.this);
			}
		});
	}

	/**
	 * Parses the reply into a new PageBean, which replaces the one whose page size was set in
	 * initView. Only when the result is 1 with non-null data does it replace or append the grid. A
	 * null data list returns before onRefreshComplete, but onSuccess calls it again afterwards.
	 */
	public void handlePageData(String data) {
		try {
			Type type = new TypeToken<PageBean<DrinksXiangQingBean>>() {
			}.getType();
			page = JsonUtils.fromJsonType(data, type);
			if (page.getResult() == 1) {
				if (page.getData() == null) {
					return;
				}
				if (refreshing) {
					// Assigning the new list to both the field and the adapter keeps them sharing
					// one object, so later appends stay visible.
					drinksList = page.getData();
					adapter.setData(drinksList);
					adapter.notifyDataSetChanged();
				} else {
					List<DrinksXiangQingBean> data1 = page.getData();
					drinksList.addAll(data1);
					adapter.notifyDataSetChanged();
				}
			}
			pullToRefreshGrid.onRefreshComplete();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新购物车商品数量
	 */
	public void refreshCartCount() {
		// The badge stays hidden until the count reply decides whether to show it.
		cartCountText.setVisibility(View.INVISIBLE);
		ShopApi.getCartCount(this, getApplicationContext(), shopId,
				DeviceUtils.getDeviceInfo(this)[0], this);
	}

	/**
	 * Resets to page 1 with refreshing=true so the reply replaces the grid; it also stamps the
	 * pull header with the current time.
	 */
	private void refreshFirstPage(PullToRefreshBase<GridView> refreshView) {
		// 设置下拉事件修改时间
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		refreshing = true;
		page.initPage();
		pageNumber = 1;
		ShopApi.loadProductList(this, getApplicationContext(), shopId,
				typeIds.get(selectedPosition), pageSize, pageNumber, this);
	}

	/**
	 * 加载下一页
	 */
	private void loadNextPage() {
		// The page number goes up before the request; onSuccess (result -1) or onFailure rolls it
		// back.
		refreshing = false;
		pageNumber++;
		ShopApi.loadProductList(this, getApplicationContext(), shopId,
				typeIds.get(selectedPosition), pageSize, pageNumber, this);
	}

	@Override
	public void onSuccess(String url, String data) {
		// Rebuilds the shop-info request URL from shopId and the device id so the reply can be
		// matched exactly.
		String shopinfoUrl = "https://api.shop-service.example/shop/view/" + shopId + "/" + DeviceUtils.getDeviceInfo(mContext)[0];
		if ("https://api.shop-service.example/product/appList".equals(url)) {
			try {
				int result = JsonUtils.getResult(data);
				if (1 == result) {
					drinksNullLayout.setVisibility(View.GONE);
					handlePageData(data);
				}
				// On a later page -1 means the end was passed: e.g. page 3 returns -1, pageNumber
				// goes back to 2, and the next pull asks for 3 again. On page 1 it means the
				// sub-category is empty, so the empty layout is shown and the adapter cleared.
				if (-1 == result) {
					if (pageNumber > 1) {
						Toast.makeText(this, "已经没有更多的数据了.", Toast.LENGTH_SHORT).show();
						pageNumber--;
					} else {
						drinksNullLayout.setVisibility(View.VISIBLE); // 显示空布局
						adapter.setData(null);
						adapter.notifyDataSetChanged();
					}
				}
				// Stops the pull spinner for every product-list reply, including the -1 path that
				// never reaches handlePageData.
				pullToRefreshGrid.onRefreshComplete();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if ((shopinfoUrl.equals(url))) { // 店铺详情
			try {
				int result = JsonUtils.getResult(data);
				if (result == 1) {
					// Values other than 1 or 2 leave visibility and the global AppConfig flag
					// unchanged.
					shopData = JsonUtils.fromJson(data, ShopQuanXianBean.class);
					productFunction = shopData.getProductfunction();
					if (productFunction == 1) {
						selectAllText.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
						AppConfig.productFunctionEnabled = true;
					} else if (productFunction == 2) {
						selectAllText.setVisibility(View.GONE);
						bottomLayout.setVisibility(View.GONE);
						AppConfig.productFunctionEnabled = false;
					}
					// Every successful shop-info reply reloads page 1 of the current sub-category.
					refreshing = true;
					pageNumber = 1;
					ShopApi.loadProductList(this, getApplicationContext(),
							shopId, typeIds.get(selectedPosition), pageSize,
							pageNumber, this);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if ("https://api.shop-service.example/shoppingcar/getProductCount".equals(url)) { // 购物车商品数量
			try {
				int result = JsonUtils.getResult(data);
				if (result == 1) {
					// The count is the integer "data" field; a positive count is shown on the
					// badge with an animation, and zero or less hides it.
					cartCount = new JSONObject(data).getInt("data");
					if (cartCount > 0) {
						cartCountText.setText(cartCount + "");
						cartCountText.setVisibility(View.VISIBLE);
						AnimUtils.playAddAnimation(cartCountText);
					} else {
						cartCountText.setVisibility(View.INVISIBLE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(String url, HttpException error, String msg) {
		if ("https://api.shop-service.example/product/appList".equals(url)) {
			// Only a failed pull-up (not a page-1 load) rolls back the increment made in
			// loadNextPage.
			if (!refreshing && pageNumber > 1) {
				pageNumber--;
			}
			pullToRefreshGrid.onRefreshComplete();
		}
	}

	@Override
	public void onStartRequest() {
		super.onStartRequest();
	}

	@Override
	public void onPause() {
		// 清空已选商品的id
		selectedIds = "";
		super.onPause();
	}

	@Override
	public void onResume() {
		// The badge is refreshed on each return to the screen, but only when a network is
		// available.
		if (DeviceUtils.isNetworkAvailable(DrinksSmallKindsActivity.this)) {
			refreshCartCount();
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A return with result 10 from a request-10 screen (cart or detail) ends multi-select and
		// clears the adapter selection.
		if(requestCode==10&&resultCode==10){
			adapter.setMode(0);
			adapter.setSelectState(-2);
			editMode = 0;
			selectAllText.setText("多选");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the polling timer and drops queued messages so nothing touches the button after
		// destroy.
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		DNApplication.getInstance().unregister(this);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 carries the selection count: above zero sets one button background, zero sets
			// the other.
			if (msg.arg1 > 0) {
				addToCartButton
						.setBackgroundResource(R.drawable.corners_yuanjiao_button);
			} else {
				addToCartButton
						.setBackgroundResource(R.drawable.gouwu_btn_selected);
			}
			super.handleMessage(msg);
		}
	};
	Timer timer = new Timer();
	TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			// The TimerTask runs on the timer's own thread, so it only reads the count and hands
			// the view change to the main-thread handler.
			Message message = new Message();
			message.arg1 = adapter.selectedItems.size();
			handler.sendMessage(message);
		}
	};
}
