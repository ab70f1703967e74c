/*
 * Lists the shops the user follows, fetched page by page through HttpImpls.attentionShop.
 * onCreateView sets up the empty view and fresh data holders, onActivityCreated builds the list
 * and adapter, and every onResume requests page 1 again. onSuccess accepts a response only when
 * its URL matches one rebuilt from the current token, page size and pagecount. Paser_getShopList
 * then replaces or extends myShopList, and loadNews ends the refresh after a short delay. Pull
 * gestures are turned off in findViews, so the refresh handlers stay idle while that mode holds.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.MyShopListAdapter;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.ShopHomeIfo;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.BaseFragment;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyShopFragment extends BaseFragment implements View.OnClickListener, NetUtils.NetCallBackListener {
	private Context mContext;
	private View layout = null;
	private Intent intent;
	private RelativeLayout artist_singer_null_rl;
	private Handler handler;
	private PullToRefreshListView artist_singer_ptrgv;
	private MyShopListAdapter mAdapter;
	private PageBean<ShopHomeIfo> mPageBean;// 分页元素
	private List<ShopHomeIfo> myShopList;
	/**
	 * true makes Paser_getShopList replace the list, false makes it append.
	 */
	private boolean isDownRefresh;// 是否是下拉刷新
	/**
	 * Page number of the current request; onSuccess uses it both to match the response URL and to
	 * tell page 1 from later pages.
	 */
	private int pagecount = 1;
	private String usertoken;
	private int pagesize;
	private ShopHomeIfo mShopHomeIfo;
	private TextView nullText;
	private String getUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_artist_singer, null);
		mContext = getActivity();
		artist_singer_null_rl = (RelativeLayout) layout.findViewById(R.id.artist_singer_null_rl);
		nullText = (TextView) layout.findViewById(R.id.null_text);
		nullText.setText("您还没有关注的现场");
		artist_singer_null_rl.setOnClickListener(this);

		// Created here so that onResume, which runs later, finds mPageBean non-null and can start
		// the first load.
		mPageBean = new PageBean<ShopHomeIfo>();
		myShopList = new ArrayList<ShopHomeIfo>();
		// 获取用户token
		usertoken = SPUtils.getUserInfo(mContext)[0];
		intent = new Intent();
		return layout;
	}

	// 在onCreate和onActivityCreated 方法后之后执行
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen reloads from page 1 and the response
		// replaces the list.
		if (mPageBean != null) {
			mPageBean.initPage();// 初始分页数
			pagecount = 1;
			isDownRefresh = true;
			HttpImpls.attentionShop(getActivity(), mContext, usertoken, mPageBean.getPagesize(), pagecount, this);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViews();
		initListView();
	}

	private void initListView() {
		artist_singer_ptrgv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				PullDownRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				PullUpRefresh();
			}
		});
		artist_singer_ptrgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent();
				intent.setClass(getActivity(), ShopHomeNewActivity.class);
				// position - 1 skips one leading row before the data; tapping position 1 opens the
				// first shop.
				intent.putExtra("shopid", myShopList.get(position - 1).get_id());
				startActivity(intent);
			}
		});
	}

	private void findViews() {
		// Bound to the main looper so the delayed work in loadNews runs on the UI thread; loadNews
		// needs findViews to have run first.
		handler = new Handler(Looper.getMainLooper());
		artist_singer_ptrgv = (PullToRefreshListView) layout.findViewById(R.id.artist_singer_ptrgv);
		// DISABLED turns off both pull directions, so neither refresh callback fires unless the
		// mode is changed.
		artist_singer_ptrgv.setMode(PullToRefreshBase.Mode.DISABLED);
		// The adapter gets the same list object that the fragment later appends to.
		mAdapter = new MyShopListAdapter<ShopHomeIfo>(mContext, myShopList,getActivity(),this);
		artist_singer_ptrgv.setAdapter(mAdapter);
	}

	// 下拉刷新
	private void PullDownRefresh(PullToRefreshBase<ListView> refreshView) {
		// Builds a short date-and-time label that the pull header shows as the last update time.
		String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		isDownRefresh = true;// 下拉刷新
		pagecount = 1; // 设置当前页为1
		HttpImpls.attentionShop(getActivity(), mContext, usertoken, mPageBean.getPagesize(), pagecount, this);
	}

	// 上拉下载
	private void PullUpRefresh() {
		isDownRefresh = false;// 加载更多
		// Raised before the request; an empty later page in onSuccess lowers it again.
		pagecount = pagecount + 1;
		HttpImpls.attentionShop(getActivity(), mContext, usertoken, mPageBean.getPagesize(), pagecount, this);
	}

	@Override
	public void onStartRequest() {
	}

	@Override
	public void onSuccess(String url, String result) {
		// Rebuilt with the current pagecount, so a response is accepted only for the page last
		// requested; e.g. with pagecount 2 the URL must end in &pagecount=2.
		getUrl = ApiConstant.ATTENTIONSHOP_URL + "&usertoken=" + usertoken + "&pagesize=" + mPageBean.getPagesize() + "&pagecount=" + pagecount;
		if (getUrl.equals(url)) {
			try {
				int res = JSONParser.getResult(result);
				if (res == 1) {
					artist_singer_null_rl.setVisibility(View.GONE);
					Paser_getShopList(result);
				}
				else if (res == -1) {
					// An empty first page clears the list and shows the empty view. An empty later
					// page keeps the rows, shows a toast and steps pagecount back, e.g. from 3 to
					// 2.
					if (pagecount == 1) {
						myShopList.clear();
						mAdapter.setList(myShopList);
						mAdapter.notifyDataSetChanged();
						artist_singer_null_rl.setVisibility(View.VISIBLE);
					}
					else if (pagecount > 1) {
						Toast.makeText(mContext, "已经没有更多的数据了.", Toast.LENGTH_SHORT).show();
						pagecount = pagecount - 1;
					}

				}
				// Called for both result codes; for successful pages loadNews completes the
				// refresh again after its delay.
				artist_singer_ptrgv.onRefreshComplete(); // 刷新完成
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void Paser_getShopList(String result) {
		try {
			mPageBean = JSONParser.getPageBean(result, new TypeToken<PageBean<ShopHomeIfo>>() {}.getType());
			if (mPageBean.getResult() == 1) { // 为1时 请求到数据
				if (mPageBean.getData() == null) {
					return;
				}
				if (isDownRefresh) {
					// 下拉刷新操作
					myShopList = mPageBean.getData();
					mAdapter.setList(myShopList);
					mAdapter.notifyDataSetChanged();
				}
				else {
					// 加载更多操作
					List<ShopHomeIfo> shopList = mPageBean.getData();
					// The adapter already holds myShopList, so appending in place and notifying is
					// enough.
					myShopList.addAll(shopList);
					mAdapter.notifyDataSetChanged();
				}
			}
			if (mPageBean.getResult() == -1) {
				if (mPageBean.getData().size() == 0 || mPageBean.getData() == null) {
					List<ShopHomeIfo> shopList = mPageBean.getData();
					myShopList.addAll(shopList);
					mAdapter.notifyDataSetChanged();
				}
			}
			loadNews();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	// 延迟停止刷新并通知数据改变
	private void loadNews() {
		// Waits 300 ms on the main-thread handler, then ends the refresh indicator and redraws the
		// list.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				stopRefresh();
				notifyAdpterdataChanged();
			}
		}, 300);
	}

	// 刷新数据改变
	private void notifyAdpterdataChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	// 停止刷新
	protected void stopRefresh() {
		artist_singer_ptrgv.onRefreshComplete();
	}

	@Override
	public void onFailure(String url, HttpException err, String msg) {
		// Unlike onSuccess, there is no URL check here: any failed request shows the empty view
		// while the list is empty.
		if (myShopList.isEmpty()) {
			artist_singer_null_rl.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initData() {
	}

}
