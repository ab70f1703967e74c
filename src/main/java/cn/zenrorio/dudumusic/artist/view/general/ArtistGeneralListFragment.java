/*
 * Shows artists in a two-column grid, one page at a time. Artists are searched by keyword with an
 * optional label filter and sort type, or, on the palace filter page, loaded from the palace
 * entity's URL. requestSearchData sends every list request with a page size and page number.
 * netCallBackListener routes each response by URL to the search or label handler, and these update
 * artistList and the adapter. pageCount and isDownRefresh are shared between the request and its
 * callbacks: a pull-up raises pageCount first, and a failure or an empty page lowers it again.
 * init must run initView before initData and initListener, because both use the views it finds.
 */
package cn.zenrorio.dudumusic.artist.view.general;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.adapter.ArtistGeneralListAdapter;
import cn.zenrorio.dudumusic.artist.entity.ArtistLabelCategoryEntity;
import cn.zenrorio.dudumusic.common.entity.FilterInfo;
import cn.zenrorio.dudumusic.common.entity.ScrollShowHideEntity;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.common.utils.ViewScrollShowHideUtil;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.homepage.entity.FollowRecordEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePagePalaceEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ArtistLabelCallBack;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.ClearEditText5;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabGridView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeGridView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.functions.Action1;

public class ArtistGeneralListFragment extends BaseFragment {
	private View root;
	private LoadingPager mLoadingPager;
	private LoadingErroView mErrorView;

	private PullToRefreshRelativeGridView refreshView;
	private ClearEditText5 etSearch; // 搜索输入框
	private View blockFilter; // 筛选按钮
	private View blockNoneData; // 空数据提示
	private View ivBlackMsk; // 黑色遮罩
	private View blockSearch;
	private View tvFilterText; // 筛选文本

	private GridView gridView;
	private ArrayList<ArtistDomain> artistList; // 艺人列表
	private ArtistGeneralListAdapter listAdapter;
	private PageBean<ArtistDomain> mPageBean;

	/**
	 * True means the next search response replaces artistList; false means it is appended.
	 * requestSearchData sets it and the callbacks read it.
	 */
	private boolean isDownRefresh = true; // 是否下拉刷新
	/**
	 * Highest page loaded so far. A pull-up raises it before the request, a failed or empty later
	 * page lowers it again, and neither path lowers it below 1.
	 */
	private int pageCount = 1; // 当前页码
	/**
	 * Also the unit for reloading after resume: with pageCount 3 the request asks for 16 * 3 = 48
	 * items as page 1.
	 */
	private int pageSize = 16;// 每页数据数量

	private String usertoken;

	private List<ArtistLabelCategoryEntity> labelCategoryList;
	private PopupWindow filterWindow;
	private ArtistLabelPopupView labelPopupView;

	/**
	 * Text sent with the last request; doClickBlackMskAction compares the box against it to see
	 * whether the user changed the query.
	 */
	private String currentSearchKey = ""; // 当前的搜索关键词

	private FilterInfo filterInfo; // 筛选信息

	private ViewScrollShowHideUtil viewScrollShowHideUtil;

	private boolean isPalaceFilterPage = false; // 是否为九宫格筛选页面

	private HomePagePalaceEntity palaceEntity;

	/**
	 * Label filter chosen in the popup; a non-empty value marks the filter button as selected.
	 */
	private String key = "", value = "";

	/**
	 * One-shot flag set by refreshFilterData and cleared by initGridViewLocation after the next
	 * successful down refresh.
	 */
	private boolean needScrollToTop = false; // 是否需要滚动到顶部

	/********************************************* 加载框回调 ************************************************/
	private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {
		public void onErroLoading() { // 加载出错
			if (mLoadingPager != null)
				mLoadingPager.showSafePagerView(3);

		}

		public void onCloseLoading() { // 关闭加载框
			if (mLoadingPager != null) {
				mLoadingPager.recycleLoadingGif();
				// The pager is hidden 200 ms after its gif is recycled, not at once.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mLoadingPager.setVisibility(View.GONE);
					}
				}, 200);
			}
		}
	};

	/********************************************* 单击回调 ************************************************/
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == blockFilter) { // 筛选按钮
				doClickFilterAction();
			} else if (v == ivBlackMsk) {// 黑色遮罩
				doClickBlackMskAction(v);
			} else if (v == mErrorView) {
				// Tapping the error view swaps it for the loading view, then reloads every page
				// loaded so far after 500 ms.
				mErrorView.setVisibility(View.GONE);
				mLoadingPager.getmLoadingView().setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshView(true);
					}
				}, 500);
			}
		}
	};

	/********************************************* item点击事件回调************************************************/
	private ItemClickListener<View> itemClickListener = new ItemClickListener<View>() {
		@Override
		public void onItemClick(int groupPosition, View parent, View view, int childPosition) {
		}
	};

	/********************************************* 网络请求回调 ************************************************/
	private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
		@Override
		public void onSuccess(String Url, String result) {
			// The URL is reduced with BaseUtil.getGetUrl and compared with the two API constants;
			// responses for any other URL are ignored.
			String getUrl = BaseUtil.getGetUrl(Url);
			if (ApiConstant.SEARCH_LABEL_LIST.equals(getUrl)) { // 获取标签列表
				doArtistGetLabelCallBack(result);
			} else if (ApiConstant.ARTIST_SEARCH_V2.equals(getUrl)) {
				doArtistSearchCallBack(result);
			}

		}

		@Override
		public void onStartRequest() {

		}

		@Override
		public void onFailure(String Url, HttpException e, String result) {

			String getUrl = BaseUtil.getGetUrl(Url);
			if (ApiConstant.SEARCH_LABEL_LIST.equals(getUrl)) {
				refreshView.onRefreshComplete();
			} else if (ApiConstant.ARTIST_SEARCH_V2.equals(getUrl)) {
				// Reverses the increment made for a failed pull-up, so the next pull-up asks for
				// the same page again, e.g. pageCount 2 becomes 3, the request fails, and it
				// returns to 2.
				if (!isDownRefresh && pageCount > 1) {
					pageCount--;
				}
				refreshView.onRefreshComplete();
			}
		}
	};

	/********************************************* 刷新回调 ************************************************/
	private PullToRefreshRelativeBase.OnRefreshListener2<FloatTabGridView> onRefreshListener = new PullToRefreshRelativeBase.OnRefreshListener2<FloatTabGridView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshRelativeBase<FloatTabGridView> refreshView) {
			// A pull-down stamps the header with the current date and time, then reloads from page
			// 1.
			String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			requestSearchData(false, false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshRelativeBase<FloatTabGridView> refreshView) {
			// A pull-up fetches the page after pageCount, and doArtistSearchCallBack appends it.
			requestSearchData(true, false);
		}
	};

	// ******* 弹框关闭监听 *******
	private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
		}
	};

	/********************************************* 编辑框回调 ************************************************/
	private TextView.OnEditorActionListener etSearchEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
			// The IME search key hides the mask and reloads page 1 with the box text. Returning
			// false leaves the key to the default editor handling.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 按下搜索键时回调
				ivBlackMsk.setVisibility(View.GONE);
				requestSearchData(false, false);
			}
			return false;
		}
	};

	private View.OnTouchListener etSearchTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Touching the search box shows the black mask; returning false lets the edit text
			// still take the touch.
			if (ivBlackMsk.getVisibility() == View.GONE) {
				ivBlackMsk.setVisibility(View.VISIBLE);
			}

			return false;
		}
	};

	/********************************************* 标签点击回调 ************************************************/
	private ArtistLabelCallBack labelSubmitCallBack = new ArtistLabelCallBack() {

		@Override
		public void onSubmit(String key, String value) { // 标签选中回调
			// The chosen label is stored and the search text is cleared, so the reload after the
			// popup closes is filtered by label only.
			ArtistGeneralListFragment.this.key = key;
			ArtistGeneralListFragment.this.value = value;

			initFilterBtn();

			etSearch.setText(""); // 清空搜索栏
			filterWindow.dismiss();
			requestSearchData(false, false);
		}

		@Override
		public void onLabelCountChange(int count, String key, String selectPosition) {

		}
	};

	// 列表滚动监听
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			// Shows the search bar again once the first item is visible and the shared util
			// reports a downward pull.
			if (firstVisibleItem == 0) {
				if (viewScrollShowHideUtil.isDownPull()) {
					viewScrollShowHideUtil.showWithAnim();
				}
			}

		}
	};

	private boolean isHidden = false;

	private Action1<Boolean> rxRefreshAction = new Action1<Boolean>() {
		@Override
		public void call(Boolean aBoolean) {
			// Refresh events are ignored while this fragment is hidden or a refresh is already
			// running.
			if (isHidden) {
				return;
			}

			if (refreshView.isRefreshing()) {
				return;
			}

			int offSet = BaseUtil.getScrollOffset(getContext(), gridView, 2);

			// When the list is scrolled, it first scrolls up past the offset and moves the search
			// bar by the same amount. Only at the top is refreshView.setRefreshing() called.
			if (offSet != 0) {
				// Scrolls back by more than the offset so the list reaches its top; this call does
				// not start a refresh, which happens only when an event arrives with an offset of
				// 0.
				gridView.smoothScrollBy(-offSet - 10000, 500);
				viewScrollShowHideUtil.updateSearchView(-offSet);
			} else {
				refreshView.setRefreshing();
			}

		}
	};

	private Action1<FollowRecordEntity> rxFolowListenerAction = new Action1<FollowRecordEntity>() {
		@Override
		public void call(FollowRecordEntity followRecordEntity) {
			// Follow changes posted with the source "artistList" are skipped; all others reload
			// every page loaded so far.
			if ("artistList".equals(followRecordEntity.getFrom())) {
				return;
			}
			refreshView(true);
		}
	};

	/********************************************* 生命周期回调 ************************************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_artist_general_list, null);

		init();

		return root;
	}

	/**
	 * initView must run first, because initData and initListener use the views it finds.
	 */
	private void init() {
		initView();
		initData();
		initListener();
	}

	/** 获取控件 */
	private void initView() {
		if (root == null) {
			return;
		}

		etSearch = (ClearEditText5) root.findViewById(R.id.artist_general_list_search_et);
		blockSearch = root.findViewById(R.id.artist_general_search_block);
		blockFilter = root.findViewById(R.id.artist_general_list_filter);
		blockNoneData = root.findViewById(R.id.artist_general_list_null_block);
		tvFilterText = root.findViewById(R.id.artist_general_list_filter_text);

		ivBlackMsk = root.findViewById(R.id.artist_general_black_mask_iv);
		ivBlackMsk = root.findViewById(R.id.artist_general_black_mask_iv);

		mLoadingPager = (LoadingPager) root.findViewById(R.id.loading_view);
		// The error view comes from the loading pager, so the pager must be found first.
		mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
		refreshView = (PullToRefreshRelativeGridView) root.findViewById(R.id.artist_general_list_refreshview);
		// gridView is the list inside refreshView; the adapter, padding and scrolling all act on
		// it.
		gridView = refreshView.getRefreshableView();
	}

	/** 初始化数据 */
	@Override
	public void initData() {
		NetUtils.setLoadingCallBack(mLoadingCallBack);
		mErrorView.stopAnima();

		labelCategoryList = new ArrayList<ArtistLabelCategoryEntity>();

		// Both arguments fall back to their defaults (null and false) when the fragment has no
		// arguments.
		palaceEntity = getArguments() == null ? null : (HomePagePalaceEntity) getArguments().getSerializable("palaceEntity");

		isPalaceFilterPage = getArguments() == null ? false : getArguments().getBoolean("isFilterPage", false);

		// The token is read from stored user info here; refreshView rereads it with
		// BaseUtil.getUserToken before each reload.
		usertoken = SPUtils.getUserInfo(getActivity())[0];
		artistList = new ArrayList<ArtistDomain>();
		listAdapter = new ArtistGeneralListAdapter(getActivity(), gridView, artistList, isPalaceFilterPage, itemClickListener);

		gridView.setNumColumns(2);
		gridView.setHorizontalSpacing(ViewUtil.dipToPix(getActivity(), 10));
		gridView.setClipChildren(false);
		gridView.setClipToPadding(false);
		// The 92 dp top padding equals the header margin and the height registered for blockSearch
		// in initListener; initFilterPage lowers it to 10 dp.
		gridView.setPadding(ViewUtil.dipToPix(getActivity(), 10), ViewUtil.dipToPix(getActivity(), 92), ViewUtil.dipToPix(getActivity(), 10), 0);

		gridView.setAdapter(listAdapter);
		// BOTH enables pull-down reloads and pull-up paging.
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshView.setHeadRefreshViewMargin(ViewUtil.dipToPix(getActivity(), 92));

		mPageBean = new PageBean<ArtistDomain>();
		mPageBean.initPage();
		// Runs after the default padding and margin are set, so the palace page layout can
		// override them.
		initFilterPage();
		initFilterBtn();

		// 刷新事件
		RxBus.getInstance().registerMain(6, rxRefreshAction);

		// 关注状态变化事件
		RxBus.getInstance().registerMain(13, rxFolowListenerAction);

		// A shared instance keyed "artistList"; onResume and onHiddenChanged fetch the same one.
		viewScrollShowHideUtil = ViewScrollShowHideUtil.getInstance("artistList");

		etSearch.setHintTextColor(getResources().getColor(R.color.pinkish_grey));
	}

	/** 初始化监听器 */
	private void initListener() {
		ivBlackMsk.setOnClickListener(onClickListener);
		blockFilter.setOnClickListener(onClickListener);
		mErrorView.setOnClickListener(onClickListener);

		refreshView.setOnRefreshListener(onRefreshListener);
		etSearch.setOnTouchListener(etSearchTouchListener);
		etSearch.setOnEditorActionListener(etSearchEditorActionListener); // 添加编辑框回调

		// 搜索栏随列表滚动显示隐藏
		viewScrollShowHideUtil.registerListenerView(new ScrollShowHideEntity(blockSearch, ViewUtil.dipToPix(getContext(), 92)));
		refreshView.setOnScrollListener(onScrollListener);
	}

	private void initFilterBtn() {
		// Only value decides the selected state; a key with an empty value leaves the button
		// unselected.
		if (!StringUtil.isEmpty(value)) {
			setFilterSelect(true);
		} else {
			setFilterSelect(false);
		}
	}

	/** 初始化九宫格筛选页面 */
	private void initFilterPage() {
		if (!isPalaceFilterPage) { // 不是筛选页面
			return;
		}

		// The palace page has no search bar, so the 92 dp offsets shrink to 10 dp, and the outer
		// padding and margins shrink to 0.
		gridView.setPadding(ViewUtil.dipToPix(getActivity(), 10), ViewUtil.dipToPix(getActivity(), 10), ViewUtil.dipToPix(getActivity(), 10), 0);
		refreshView.setHeadRefreshViewMargin(0);
		blockSearch.setVisibility(View.GONE);
		refreshView.setPadding(refreshView.getPaddingLeft(), refreshView.getPaddingTop(), refreshView.getPaddingRight(), 0);
		((RelativeLayout.LayoutParams) refreshView.getLayoutParams()).bottomMargin = ViewUtil.dipToPix(getActivity(), 0);
		((RelativeLayout.LayoutParams) refreshView.getLayoutParams()).topMargin = ViewUtil.dipToPix(getActivity(), 0);
	}

	/**
	 * 刷新筛选数据
	 * @param filterInfo 筛选信息
	 * @param needScrollToTop 是否需要滚动到顶部
	 */
	public void refreshFilterData(FilterInfo filterInfo, boolean needScrollToTop) {
		this.filterInfo = filterInfo;
		this.needScrollToTop = needScrollToTop;
		requestSearchData(false, false);
	}

	/**
	 * 请求搜索数据
	 * @param isPullUp 是否是上滑翻页
	 * @param isFragmentResume 是否按已加载的页数重新加载
	 */
	private void requestSearchData(boolean isPullUp, boolean isFragmentResume) {
		// Worked cases: a pull-up with pageCount 1 requests page 2 of 16. A plain down refresh
		// resets pageCount to 1 and requests page 1 of 16. A resume reload with pageCount 3 keeps
		// it, requests 48 items as page 1, and the next pull-up asks for page 4.
		int mPageSize = pageSize;
		int mPageCount = pageCount;

		if (isPullUp) {
			isDownRefresh = false;
			pageCount++;
			mPageCount = pageCount;
		} else {
			isDownRefresh = true;

			if (isFragmentResume) {
				mPageSize = pageSize * pageCount;
			} else {
				pageCount = 1;
			}

			mPageCount = 1;
		}

		// The box is read on every request, so a label submit, which clears it first, sends an
		// empty keyword.
		currentSearchKey = etSearch.getText().toString();

		if (isPalaceFilterPage) { // 如果是九宫格的筛选页面
			// The palace page ignores the keyword, label and sort type, and needs palaceEntity
			// from the arguments.
			HttpImpls.getDataByUrl(getActivity(), getActivity(), palaceEntity.getUrl(), usertoken, mPageSize, mPageCount, netCallBackListener);
		} else {
			// Sort type "-1" is sent when refreshFilterData has never given a FilterInfo.
			HttpImpls.getArtistSearchV2(getActivity(), getActivity(), currentSearchKey, usertoken, mPageSize, mPageCount, key, value, filterInfo == null ? "-1" : filterInfo
					.getSorttype(), netCallBackListener);
		}
	}

	/******************************* 单击事件 *******************************/

	/** 点击筛选按钮 */
	private void doClickFilterAction() {
		// On the first click the labels are fetched, and the popup is built and shown in
		// doArtistGetLabelCallBack. Later clicks call recoveryLabel on the existing view, then
		// show the popup again.
		if (filterWindow == null) {
			HttpImpls.getSearchLabelByType(getActivity(), getActivity(), "artist", netCallBackListener);
		} else {
			labelPopupView.recoveryLabel();
			filterWindow.showAsDropDown(blockSearch, 0, 0);
		}

		ivBlackMsk.setVisibility(View.GONE);
		BaseUtil.hiddenSoftKeybord(etSearch);

	}

	/** 点击黑色遮罩 */
	private void doClickBlackMskAction(View view) {
		ivBlackMsk.setVisibility(View.GONE);
		BaseUtil.hiddenSoftKeybord(view);

		/******************* 判断是否满足执行搜索数据的要求 *********************/
		if (!currentSearchKey.equals(etSearch.getText().toString())) {
			if (StringUtil.isEmpty(etSearch.getText().toString())) {
				requestSearchData(false, false); // 执行搜索方法
			}
		}
	}

	/**
	 * 设置筛选按钮选中状态
	 * @param isSelect 是否选中
	 */
	private void setFilterSelect(boolean isSelect) {
		blockFilter.setSelected(isSelect);
		tvFilterText.setSelected(isSelect);
	}

	/******************* 网络请求回调 *********************/

	/** 搜索数据回调 */
	private void doArtistSearchCallBack(String result) {

		try {
			// A result of 1 loads the page and -1 is handled as no data; every path, including a
			// parse error, ends the refresh and hides the mask.
			int res = JSONParser.getResult(result);
			if (res == 1) {
				mPageBean = JSONParser.getPageBean(result, new TypeToken<PageBean<ArtistDomain>>() {
				}.getType());
				// Called before the empty-page return, so it also receives empty pages.
				BaseUtil.judgeLastPage(mPageBean.getData(), artistList, isDownRefresh, pageSize, refreshView);
				if (mPageBean.getData() == null || mPageBean.getData().size() == 0) {
					onArtistNoData();
					refreshView.onRefreshComplete();
					return;
				}

				blockNoneData.setVisibility(View.GONE);

				// A down refresh replaces the list and may scroll it to the top; a pull-up only
				// appends.
				if (isDownRefresh) {
					artistList.clear();
					artistList.addAll(mPageBean.getData());

					initGridViewLocation(); // 将gridview滚动到最顶部
				} else {
					artistList.addAll(mPageBean.getData());
				}
				listAdapter.notifyDataSetChanged();
			}
			if (res == -1) {
				onArtistNoData();
			}

			ivBlackMsk.setVisibility(View.GONE);
			refreshView.onRefreshComplete();
		} catch (JSONException e) {
			e.printStackTrace();
			ivBlackMsk.setVisibility(View.GONE);
			refreshView.onRefreshComplete();
		}

	}

	private void initGridViewLocation() {
		// Runs only after a successful down refresh. It waits 100 ms, puts the search bar back at
		// Y 0 and scrolls the grid to its first item.
		if (needScrollToTop) {
			needScrollToTop = false;
			gridView.postDelayed(new Runnable() {
				@Override
				public void run() {
					blockSearch.setY(0);
					gridView.smoothScrollToPositionFromTop(0, 100 * 1000, 50);
				}
			}, 100);
		}
	}

	/** 无艺人数据 */
	private void onArtistNoData() {

		// An empty first page empties the grid and shows the no-data block. An empty later page
		// undoes the pull-up increment, e.g. 3 becomes 2.
		if (pageCount == 1) {
			clearData();
		}

		if (pageCount > 1) {
			pageCount--;
		}
	}

	/** 艺人获取标签回调 */
	private void doArtistGetLabelCallBack(String result) {
		try {
			int res = JSONParser.getResult(result);
			if (res == 1) {
				List<ArtistLabelCategoryEntity> tempList = JSONParser.getDataList(result, new TypeToken<List<ArtistLabelCategoryEntity>>() {
				}.getType());

				// The popup is built only from a non-empty label list; otherwise filterWindow
				// stays null and the next click fetches the labels again.
				if (tempList != null && tempList.size() > 0) {
					labelCategoryList.clear();
					labelCategoryList.addAll(tempList);

					labelPopupView = new ArtistLabelPopupView(getActivity());
					filterWindow = BaseViewUtil.getArtistFilterWindow(getActivity(), tempList, labelPopupView, labelSubmitCallBack);
					filterWindow.showAsDropDown(blockSearch, 0, 0);
					filterWindow.setOnDismissListener(onDismissListener); // 关闭监听
				}
			}
			refreshView.onRefreshComplete();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/** 清除数据 */
	private void clearData() {
		artistList.clear();
		listAdapter.notifyDataSetChanged();
		blockNoneData.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads, keeping every loaded page, only when the fragment is added and neither it nor
		// its parent is hidden.
		if (isAdded() && (getParentFragment() == null || !getParentFragment().isHidden()) && !isHidden()) {

			refreshView(true);
		}
		ViewScrollShowHideUtil.getInstance("artistList").showWithAnim();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// Becoming visible posts true on RxBus channel 8, shows the search bar and points the
			// shared util at this grid. isHidden is then updated for rxRefreshAction.
			RxBus.getInstance().post(true, 8);
			viewScrollShowHideUtil.showWithAnim();
			ViewScrollShowHideUtil.getInstance("artistList").setScrollView(gridView);
		}
		isHidden = hidden;
		super.onHiddenChanged(hidden);
	}

	private void refreshView(boolean isFragmentResume) {
		// The token is reread so that a login change since the last request is used.
		usertoken = BaseUtil.getUserToken(getContext());
		requestSearchData(false, isFragmentResume);
	}

	@Override
	public void onPause() {
		BaseUtil.hiddenSoftKeybord(etSearch);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Removes the two actions registered in initData.
		RxBus.getInstance().unregisterMain(rxRefreshAction);
		RxBus.getInstance().unregisterMain(rxFolowListenerAction);
	}
}
