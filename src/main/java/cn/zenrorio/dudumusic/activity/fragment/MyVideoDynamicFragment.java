/*
 * Loads the signed-in user's dynamic list page by page into a pull-to-refresh RecyclerView, and
 * shows an empty-state layout when the first page has no items. Pulling down reloads page 1, and
 * pulling up requests the next page. Each request goes through HttpImpls with this fragment as the
 * callback. The reply reaches processNetData, which passes it to videoDynamicCallBack only when
 * its URL matches the favorites-dynamic endpoint. The fields page and isDownloadRefresh are shared
 * between the request and the reply, so that a reply knows whether to replace or append and a
 * failed load-more can undo its page step.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseFragment;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.artist.adapter.ArtistDynamicRecyclerAdapter;
import cn.zenrorio.dudumusic.domain.YiRenDongTaiLieBiaoBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyVideoDynamicFragment extends BaseFragment {
	private View layout = null;
	private RelativeLayout videoDynamicLayout;
	private ArtistDynamicRecyclerAdapter myAdapter;
	private PullToRefreshRecyclerView refreshRecyclerView;
	private RecyclerView recyclerView;
	private String userToken;
	private ArrayList<YiRenDongTaiLieBiaoBean> dynamicList;
	/**
	 * One-based page number sent with each request; requestData sets it to 1 or adds one, and
	 * onRequestFailed can move it back.
	 */
	private int page = 1;
	/**
	 * Page size sent to the server and also passed to BaseUtil.judgeLastPage together with the
	 * received items.
	 */
	private int count = 10;
	/**
	 * True for a pull-down reload and false for load-more; it is read by judgeLastPage and by
	 * onRequestFailed.
	 */
	private boolean isDownloadRefresh = true;

	@Override
	public View initView(LayoutInflater inflater) {
		layout = inflater.inflate(R.layout.fragment_video_dynamic, null);
		refreshRecyclerView = (PullToRefreshRecyclerView) layout
				.findViewById(R.id.video_dynamic_favorite);
		videoDynamicLayout = (RelativeLayout) layout
				.findViewById(R.id.video_dynamic_favorite_null_rl);
		recyclerView = refreshRecyclerView.getRefreshableView();
		return layout;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		userToken = SPUtils.getUserInfo(getContext())[0];
		dynamicList = new ArrayList<>();
		// The adapter starts with this empty list, and a first-page reply replaces dynamicList
		// with a new object, so the callback must always hand the list back through
		// setDynamicList.
		myAdapter = new ArtistDynamicRecyclerAdapter(getContext(), dynamicList, 4, onItemClickListener);
		// Mode.BOTH turns on both pull-down and pull-up, which map to the two methods of
		// refreshListener2.
		refreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
		recyclerView.setAdapter(myAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setHasFixedSize(true);
	}

	@Override
	public void setClickListener() {
		refreshRecyclerView.setOnRefreshListener(refreshListener2);
	}

	@Override
	public void processNetData(String url, String result) {
		url = BaseUtil.getGetUrl(url);
		if (ApiConstant.FAVORITES_DYNAMIC_LIST.equals(url)) {
			videoDynamicCallBack(result);
		}
	}

	private PullToRefreshRelativeBase.OnRefreshListener2<RecyclerView> refreshListener2 = new PullToRefreshRelativeBase.OnRefreshListener2<RecyclerView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshRelativeBase<RecyclerView> refreshView) {
			requestData(true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshRelativeBase<RecyclerView> refreshView) {
			requestData(false);
		}
	};
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The bounds check keeps a click on a position outside the current list from throwing.
			if (position >= 0 && position < dynamicList.size()) {
				YiRenDongTaiLieBiaoBean dongTaiLieBiaoBean = dynamicList.get(position);
				ArtistViewManager.jumpIntoDetail(dongTaiLieBiaoBean, getContext(), true);
			}
		}
	};

	private void videoDynamicCallBack(String result) {
		try {
			int re = JSONParser.getResult(result);
			if (re == 1) {
				Type type = new TypeToken<ArrayList<YiRenDongTaiLieBiaoBean>>() {
				}.getType();
				List<YiRenDongTaiLieBiaoBean> infolist = JSONParser.getDataList(result, type);
				BaseUtil.judgeLastPage(infolist, dynamicList, isDownloadRefresh, count, refreshRecyclerView);
				// On page 1 the server's list replaces the local one, and the empty layout is
				// shown only when that list is empty; for example, 0 items gives VISIBLE and 3
				// items gives GONE.
				if (page == 1) {
					videoDynamicLayout.setVisibility(infolist.size() > 0 ? View.GONE : View.VISIBLE);
					dynamicList = (ArrayList<YiRenDongTaiLieBiaoBean>) infolist;
				} else if (page > 1) {
					dynamicList.addAll(infolist);
				}

				myAdapter.setDynamicList(dynamicList);
				myAdapter.notifyDataSetChanged();
				refreshRecyclerView.onRefreshComplete();
			} else {
				onRequestFailed();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onRequestFailed();
		}

	}

	private void onRequestFailed() {
		// Only a failed load-more steps the page back. For example, when the request for page 3
		// fails, page returns to 2, so the next pull-up asks for page 3 again. A failed reload is
		// already on page 1.
		if (!isDownloadRefresh && page > 1) {
			page -= 1;
		}
		refreshRecyclerView.onRefreshComplete();
	}

	private void requestData(boolean isRefresh) {
		if (isRefresh) {
			isDownloadRefresh = true;
			page = 1;
		} else {
			isDownloadRefresh = false;
			page += 1;
		}
		HttpImpls.getFavoritesDynamicList(getActivity(), userToken, page, count, MyVideoDynamicFragment.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1, which fills the list and sets the empty state.
		requestData(true);
	}
}
