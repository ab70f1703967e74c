/*
 * Shows the user's followed activities in a pull-to-refresh ListView. onCreateView prepares the
 * empty view, the list and the user token, onActivityCreated builds the adapter and pull
 * listeners, and onResume requests page 1 on every resume. A pull-down or pull-up sets pagecount
 * and isDownRefresh before calling HttpImpls.attentionActivity. onSuccess accepts only a url equal
 * to one rebuilt from the current fields, then Paser_getShopList replaces or extends
 * myActivityList, and a delayed main-thread task ends the refresh.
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
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.adapter.MyActivityListAdapter;
import cn.zenrorio.dudumusic.domain.HuoDongInfo;
import cn.zenrorio.dudumusic.domain.MyActivityInfo;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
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

/**
 * fragment作为子页面
 *
 */
public class MyActivityFragment extends BaseFragment implements View.OnClickListener,
        NetUtils.NetCallBackListener {

	private View layout = null;
	private PullToRefreshListView artist_singer_ptrgv;
	private RelativeLayout artist_singer_null_rl;
	private TextView nullText;

	/** 列表页面类 */
	private List<MyActivityInfo> myActivityList;
	/** 适配器 **/
	private MyActivityListAdapter mAdapter;
	/**
	 * True when the next reply should replace myActivityList, false when it should be appended to
	 * it.
	 */
	private boolean isDownRefresh;
	private int pagesize;
	/**
	 * Page number of the last request; onSuccess builds it into the url it expects.
	 */
	private int pagecount = 1;


	// 启动activity的意图
	private Intent intent;
	/** 上下文 */
	private Context mContext;
	private String usertoken;
	/** 执行handler */
	private Handler handler;

	private PageBean<MyActivityInfo> mPageBean;
	private HuoDongInfo mHuoDongInfo;
	private String shopId;
	private String getUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		layout = inflater.inflate(R.layout.fragment_artist_singer, null);
		mContext = getActivity();
		mContext = getActivity();
		artist_singer_null_rl = (RelativeLayout) layout
				.findViewById(R.id.artist_singer_null_rl);
		 nullText=(TextView) layout.findViewById(R.id.null_text);
		nullText.setText("您还没有关注的活动");
		artist_singer_null_rl.setOnClickListener(this);

		mPageBean = new PageBean<MyActivityInfo>();
		myActivityList = new ArrayList<MyActivityInfo>();
		 // First element of the stored user info; it is sent with every request and built into the
		 // expected url.
		 usertoken = SPUtils.getUserInfo(mContext)[0];
		intent = new Intent();

		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();

		// mPageBean is created in onCreateView, so every resume restarts from page 1 as a
		// replacing load.
		if(mPageBean!=null){
			mPageBean.initPage();
			pagecount = 1;
			isDownRefresh = true;
			HttpImpls.attentionActivity(getActivity(), mContext, usertoken, mPageBean.getPagesize(), pagecount, this);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViews();
		initListView();
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
	}

	/**
	 * 初始化lisViewView
	 */
	private void initListView() {
		artist_singer_ptrgv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						PullDownRefresh(refreshView);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						PullUpRefresh();
					}

				});

		artist_singer_ptrgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				intent = new Intent();
				intent.setClass(getActivity(), HuoDongContentActivity.class);
				// position is one ahead of the list index, so 1 is subtracted to index
				// myActivityList, treating the first row as a header.
				intent.putExtra("activityid", myActivityList.get(position-1).get_id());
				startActivity(intent);
			}
		});

	}

	/**
	 * 查找控件
	 */
	private void findViews() {
		// Bound to the main looper so that the delayed task in loadNews updates views on the UI
		// thread.
		handler = new Handler(Looper.getMainLooper());
		artist_singer_ptrgv = (PullToRefreshListView) layout
				.findViewById(R.id.artist_singer_ptrgv);

		// Both pull modes are enabled here; the first load starts from onResume.
		artist_singer_ptrgv.setMode(PullToRefreshBase.Mode.BOTH);

		// Built after onCreateView has created myActivityList, so the adapter starts with that
		// list; replacing loads later pass it a new list through setList.
		mAdapter = new MyActivityListAdapter(mContext, myActivityList, getActivity(), this);

		artist_singer_ptrgv.setAdapter(mAdapter);
	}

	/**
	 * 下拉刷新数据
	 */
	private void PullDownRefresh(PullToRefreshBase<ListView> refreshView) {

		String timee = DateUtils.formatDateTime(mContext,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		// The current date and time are shown as the pull header's last-updated label.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(timee);

		isDownRefresh = true;
		pagecount = 1;

		HttpImpls.attentionActivity(getActivity(), mContext, usertoken, mPageBean.getPagesize(), pagecount, this);
	}

	/**
	 * 加载更多
	 */
	private void PullUpRefresh() {

		isDownRefresh = false;
		// Example: after page 2, a pull-up requests page 3; a -1 reply in onSuccess lowers it back
		// to 2.
		pagecount++;
		HttpImpls.attentionActivity(getActivity(), mContext, usertoken, mPageBean.getPagesize(), pagecount, this);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onStartRequest() {

	}

	@Override
	public void onSuccess(String url, String responseInfo) {
		// Only a url equal to this string is handled, so a reply whose pagecount no longer matches
		// is dropped, e.g. page 2's reply arriving after pagecount has moved to 3.
		getUrl = ApiConstant.ATTENTIONACTIVITY_URL+"&usertoken="+usertoken+"&pagesize="+mPageBean.getPagesize()+"&pagecount="+pagecount;
		if (getUrl.equals(url)) {
			try {
				int result = JSONParser.getResult(responseInfo);
				if (result == 1) {
					artist_singer_null_rl.setVisibility(View.GONE);
					Paser_getShopList(responseInfo);
				} else if (result == -1) {
					// On page 1, a -1 reply empties the list and shows the empty view; on later
					// pages it shows a toast and undoes the pull-up increment.
					if (pagecount == 1) {
						myActivityList.clear();
						mAdapter.setList(myActivityList);
						mAdapter.notifyDataSetChanged();
						artist_singer_null_rl.setVisibility(View.VISIBLE);
					} else if (pagecount> 1) {
						Toast.makeText(mContext, "已经没有更多的数据了.", Toast.LENGTH_SHORT).show();
						pagecount--;
					}
				}
				// Ends the pull animation for results 1 and -1 alike; for result 1, loadNews ends
				// it again 300 ms later.
				artist_singer_ptrgv.onRefreshComplete();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 解析数据（主页显示用的数据在这里）
	 */
	private void Paser_getShopList(String responseInfo) {
		try {

			mPageBean = JSONParser.getPageBean(responseInfo, new TypeToken<PageBean<MyActivityInfo>>(){}.getType());
			if (mPageBean.getResult() == 1) {
				if (mPageBean.getData()==null) {
					return;
				}else{
					if (isDownRefresh) {
						// A replacing load swaps in the parsed list object, so the adapter must
						// receive it through setList; appending then adds to that same object.
						myActivityList = mPageBean.getData();
						mAdapter.setList(myActivityList);
						mAdapter.notifyDataSetChanged();
					} else {
						List<MyActivityInfo> slist= mPageBean.getData();
						myActivityList.addAll(slist);
						mAdapter.notifyDataSetChanged();
					}
				}
			}

			if (mPageBean.getResult() == -1) {
				if (mPageBean.getData().size() == 0 || mPageBean.getData() == null) {
					List<MyActivityInfo> slist= mPageBean.getData();
					myActivityList.addAll(slist);
					mAdapter.notifyDataSetChanged();
				}
			}

			// Reached unless a result-1 page has null data; it ends the refresh and notifies the
			// adapter again after 300 ms.
			loadNews();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/***
	 * 执行handler，刷新界面
	 */
	private void loadNews() {

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				stopRefresh();
				notifyAdpterdataChanged();
			}
		}, 300);
	}
	/**
	 * 刷新adapter
	 */
	private void notifyAdpterdataChanged() {
		if (mAdapter != null) {

			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 停止刷新动作
	 */
	protected void stopRefresh() {

		artist_singer_ptrgv.onRefreshComplete();
	}

	@Override
	public void onFailure(String url, HttpException exception, String error) {

		// Any failure shows the empty view, whatever its url; the list and pagecount stay as they
		// are.
		artist_singer_null_rl.setVisibility(View.VISIBLE);
	}


}
