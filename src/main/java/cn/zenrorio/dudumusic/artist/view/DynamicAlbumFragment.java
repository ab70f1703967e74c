/*
 * Shows an artist's albums in a three-column pull-to-refresh grid and loads them page by page, 30
 * per page. initData reads the artist from the "artistentity" argument, sets up the grid and an
 * adapter over artistAlbumEntityList, and requests page 1. Pulling up from the end calls
 * requestAlbum(true) for the next page. Replies arrive through netCallBackListener, which passes
 * album responses to doGetArtistAlbumCallBack to replace or extend the list, and which steps the
 * page number back on failure. When the tab is shown, or resumed while current, initSwitch hands
 * the grid to the FloatTabViewManager and FloatPullDownManager singletons.
 */
package cn.zenrorio.dudumusic.artist.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.artist.adapter.ArtistAlbumAdapter;
import cn.zenrorio.dudumusic.artist.entity.ArtistAlbumEntity;
import cn.zenrorio.dudumusic.domain.YiRenXinXiBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatPullDownManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabGridView;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeGridView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DynamicAlbumFragment extends BaseFragment {

	private PullToRefreshRelativeGridView refreshView;

	private FloatTabGridView albumGridView;
	
	private RelativeLayout noDataLayout;

	private ArtistAlbumAdapter albumAdapter;

	private View root;

	/** 艺人专辑集合 */
	private List<ArtistAlbumEntity> artistAlbumEntityList = new ArrayList<ArtistAlbumEntity>();
	
	private YiRenXinXiBean artistEntity;

	/**
	 * Set from the "isFirstTab" argument, then kept in step with visibility by onHiddenChanged;
	 * onResume reads it.
	 */
	private boolean isCurrentFragment = false;

	/** 请求类型 -- 请求第几页 */
	private int pageCount = 1;
	/** 每页条数 */
	private int pageSize = 30;
	/** 是否是刷新 */
	private boolean isDownRefresh = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_artist_album, null);
		init();
		return root;
	}

	/** 上拉下拉刷新监听事件 */
	private PullToRefreshRelativeBase.OnRefreshListener2<FloatTabGridView> onRefreshListener = new PullToRefreshRelativeBase.OnRefreshListener2<FloatTabGridView>() {

		// Left empty, because initData sets the mode to PULL_FROM_END and so only a pull-up starts
		// a request.
		@Override
		public void onPullDownToRefresh(
				PullToRefreshRelativeBase<FloatTabGridView> refreshView) {
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshRelativeBase<FloatTabGridView> refreshView) {
			requestAlbum(true);
		}
	};

	private void init(){
		initView();	
		initListener();
		initData();
	}
	
	@Override
	public void initData(){
		artistEntity = (YiRenXinXiBean) getArguments().getSerializable("artistentity");
		isCurrentFragment = getArguments().getBoolean("isFirstTab");
		if (artistEntity == null) {
			return;
		}else{
			refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			noDataLayout.setVisibility(View.GONE);
			albumGridView.setNumColumns(3);
			// 设置每个Item左、右、上、下的间隔
			albumGridView.setVerticalSpacing(ViewUtil.dipToPix(getContext(), 4));
			albumGridView.setHorizontalSpacing(ViewUtil.dipToPix(getContext(), 4));
			albumGridView.setClipChildren(false);
			albumGridView.setClipToPadding(false);
			// The 228 dp top padding matches the transparent top area set in initView, so the
			// first row of albums starts below that area.
			albumGridView.setPadding(albumGridView.getPaddingLeft(), ViewUtil.dipToPix(getContext(), 228),
					albumGridView.getPaddingRight(), ViewUtil.dipToPix(getContext(), 10));
			
			// The adapter holds the same list object that the callback changes in place before
			// calling notifyDataSetChanged.
			albumAdapter = new ArtistAlbumAdapter(artistAlbumEntityList, getActivity(),artistEntity.get_id());
			albumGridView.setAdapter(albumAdapter);
			requestAlbum(false);
		}
	}

	private void initView() {
		refreshView = (PullToRefreshRelativeGridView) root.findViewById(R.id.artist_dynamic_album_refresh_view);
		noDataLayout = (RelativeLayout) root.findViewById(R.id.artist_album_nodata);
		
		// The grid is the refreshable view inside refreshView, so the mode and refresh-complete
		// calls on refreshView act on it.
		albumGridView = refreshView.getRefreshableView();
		
		albumGridView.setTopAllTrans(true, ViewUtil.dipToPix(getContext(), 228));
		albumGridView.setMask(FloatTabGridView.MaskType.top_all_trans);
	}
	
	private void initListener(){
		refreshView.setOnRefreshListener(onRefreshListener);
	}
	
	private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {

		@Override
		public void onSuccess(String requestKey, String result) {
			// The request key is reduced to its URL and compared with GET_ARTIST_ALBUM; replies
			// for any other URL are ignored.
			String requestTable = BaseUtil.getGetUrl(requestKey);
			if (ApiConstant.GET_ARTIST_ALBUM.equals(requestTable)) {
				doGetArtistAlbumCallBack(result);
			}
		}

		@Override
		public void onFailure(String requestKey, HttpException exp, String message) {
			// Undoes the increment made by requestAlbum, so the next pull asks for the same page
			// again, e.g. from 3 back to 2.
			pageCount--;
			refreshView.onRefreshComplete();
		}
		
		@Override
		public void onStartRequest() {
			
		}
	};
	
	/**
	 * 为传入的当前界面设置切换
	 */
	private void initSwitch(){
		FloatTabViewManager.getInstance().setScrollView(albumGridView);
		FloatPullDownManager.getInstance().setListenerView(getActivity(), albumGridView);
	}
	
	/**
	 * 当艺人不存在获取专辑没有数据
	 */
	private void initNoDataStatus(){
		noDataLayout.setVisibility(View.VISIBLE);
		// The grid is stretched to the screen height so the no-data layout fills the page.
		albumGridView.getLayoutParams().height = ViewUtil.getScreenHeight(getActivity());
	}

	/**
	 * pageCount is the last page requested. A load-more request raises it first (page 2 becomes
	 * 3), while a fresh request resets it to 1. isDownRefresh tells the callback whether to clear
	 * the list before appending.
	 */
	private void requestAlbum(boolean isLoadMore){
		if(isLoadMore){
			pageCount++;
			isDownRefresh = false;
		}else{
			pageCount = 1;
			isDownRefresh = true;
		}
		
		HttpImpls.getArtistAlbums(getActivity(), artistEntity.get_id(), pageCount, pageSize, netCallBackListener);
	}
	
	private boolean isHidden = true;
	private int hiddenStatus = 0;
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.isHidden = hidden;
		hiddenStatus = hidden ? 1 : 2;
		if (!hidden && albumGridView != null) {
			isCurrentFragment = true;
			if (getActivity() instanceof ArtistHomeActivity) {
				((ArtistHomeActivity) getActivity()).setTopState();
			}
			initSwitch();
		}else{
			isCurrentFragment = false;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (isHidden() || hiddenStatus == 1) {
			return;
		}
		// Also skips registration while the parent fragment is hidden.
		if ((getParentFragment() != null && getParentFragment().isHidden())) {
			return;
		}
		if (isCurrentFragment) {
			initSwitch();
		}
	}
	
	private void doGetArtistAlbumCallBack(String result){
		try {
			// Only a status of 1 is parsed; any other status just steps the page number back.
			int status = JSONParser.getResult(result);
			if (status == 1) {
				TypeToken<List<ArtistAlbumEntity>> type = new TypeToken<List<ArtistAlbumEntity>>(){};
				List<ArtistAlbumEntity> list = JSONParser.getDataList(result, type.getType());
				// An empty first page shows the no-data layout. An empty later page undoes the
				// increment and marks the list empty. Otherwise a fresh load clears the list
				// before the new items are appended.
				if(list.size() == 0 && pageCount == 1){
					initNoDataStatus();
					refreshView.onRefreshComplete();
					return;
				}else if(list.size() == 0){
					pageCount--;
					refreshView.onRefreshComplete();
					refreshView.setListEmpty(true);
					return;
				}else{
					if(isDownRefresh){
						artistAlbumEntityList.clear();
					}
					artistAlbumEntityList.addAll(list);
					// Heights are set across the whole list, not only the new page, and the
					// adapter is then given the current page number.
					ArtistViewManager.setNormalHeightForAlbum(artistAlbumEntityList);
					albumAdapter.notifyDataSetChanged();
					albumAdapter.setPageCount(pageCount);
				}
			}else{
				pageCount--;
			}
			refreshView.onRefreshComplete();
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure is handled like a failed request: the page is stepped back and the
			// refresh indicator is stopped.
			pageCount--;
			refreshView.onRefreshComplete();
		}
	}
}
