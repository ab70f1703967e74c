/*
 * Shows the signed-in user's activity feed as a paged list that grows when the user pulls up at
 * its end. initData resets paging and requests page 1, and PullUpRefresh requests the next page.
 * onSuccess passes matching responses to Paser_InitDongTaiLieBiaoData, which replaces or extends
 * the shared list depending on isDownRefresh. pagecount is shared by these steps: it is raised
 * before a load-more request and lowered again in onFailure. The loading pager's retry click
 * reruns initData, and tapping a row opens the screen JumpManager picks for that entry.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.UserDongTaiListAdapter;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.UserLogBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.manager.JumpManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的动态
 */
public class MyDynamicFragment extends Fragment implements View.OnClickListener, NetUtils.NetCallBackListener {

	private ImageView mydynamic_leftbar_iv;
	private TextView mydynamic_topbar_tv;
	private RelativeLayout mydynamic_leftbar_rl, mydynamic_top_rl, mydynamic_null_rl;
	private PullToRefreshListView mydynamic_ptrflv;

	private View view;
	private Intent intent;
	/**
	 * 1-based number of the last page requested; onSuccess and onFailure read it to tell a
	 * first-page response from a load-more one.
	 */
	private int pagecount = 1;
	private int pageSize = 16;
	/**
	 * Decides whether parsed data replaces the list (true) or is appended to it (false).
	 */
	private boolean isDownRefresh;// 是否是下拉刷新
	private List<UserLogBean> userBeanlist;
	private UserDongTaiListAdapter userAdapter;
	private ListView mydynamic_lv;
	/**
	 * Replaced by each parsed response, so getPagesize() afterwards returns the page size carried
	 * in the server's page data.
	 */
	private PageBean<UserLogBean> mPageBean;//分页数据

	//被加载动画view
	private LoadingPager mLoadingPager;
	//动画view
	private LoadingErroView mErrorView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mydynamic, null);
		// initView must run first, because initData sets the adapter on mydynamic_lv, which
		// initView assigns.
		initView();
		initData();
		return view;
	}
	
	/**
	 * Also rerun by the error retry. Each run builds a fresh list and adapter, so earlier rows are
	 * dropped. It then requests page 1, using the first entry of SPUtils.getUserInfo as the user
	 * token.
	 */
	private void initData() {
		//通知界面加载动画
		NetUtils.setLoadingCallBack(mLoadingCallBack);
		// 初始化分页javaBean对象
		mPageBean = new PageBean<UserLogBean>();
		// 初始化数据源集合
		userBeanlist = new ArrayList<UserLogBean>();
		userAdapter = new UserDongTaiListAdapter<UserLogBean>(getActivity(), userBeanlist, getActivity());
		mydynamic_lv.setAdapter(userAdapter);
		isDownRefresh = true;
		// Both paging counters go back to the start so the response is handled as page 1.
		mPageBean.initPage();// 重置分页
		pagecount = 1;
		HttpImpls.getUserDongTaiLieBiao(getActivity(), getActivity(), SPUtils.getUserInfo(getActivity())[0], mPageBean.getPagesize(), pagecount, this);
	}

	private void initView() {
		mydynamic_leftbar_iv = (ImageView) view.findViewById(R.id.mydynamic_leftbar_iv);
		mydynamic_topbar_tv = (TextView) view.findViewById(R.id.mydynamic_topbar_tv);
		mydynamic_null_rl = (RelativeLayout) view.findViewById(R.id.mydynamic_null_rl);
		mydynamic_top_rl = (RelativeLayout) view.findViewById(R.id.mydynamic_top_rl);
		mydynamic_leftbar_rl = (RelativeLayout) view.findViewById(R.id.mydynamic_leftbar_rl);
		mydynamic_ptrflv = (PullToRefreshListView) view.findViewById(R.id.mydynamic_ptrflv);

		// The loading pager starts hidden with its error animation stopped; it only appears when
		// NetUtils reports a failed load through mLoadingCallBack.
		mLoadingPager = (LoadingPager) view.findViewById(R.id.loading_view);
		mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
		mErrorView.stopAnima();
		mLoadingPager.setLoadingErroClike(mLoadingErroClike);
		mLoadingPager.setVisibility(View.GONE);
		mLoadingPager.recycleLoadingGif();

		mydynamic_null_rl.setOnClickListener(this);
		mydynamic_leftbar_rl.setOnClickListener(this);

		// Rows and the adapter live on the inner ListView; the wrapper only adds the pull gesture.
		mydynamic_lv = mydynamic_ptrflv.getRefreshableView();
		// Only pulling up from the end is enabled, so onPullUpToRefresh is the callback that
		// fires; pulling down at the top does nothing.
		mydynamic_ptrflv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		mydynamic_ptrflv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				PullDownToRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				PullUpRefresh();
			}
		});
		mydynamic_ptrflv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (userBeanlist != null && userBeanlist.size() > 0) {
					intent = new Intent();
					// Click positions count header rows, so the header count is subtracted; with
					// one header, tapping position 1 opens item 0.
					UserLogBean bean = userBeanlist.get(position - mydynamic_lv.getHeaderViewsCount());
					Class<?> dynamicJumpClass = JumpManager.getDynamicJumpClass(bean);
					// Entries with no matching screen are ignored without starting anything.
					if (dynamicJumpClass != null) {
						intent.setClass(getActivity(), dynamicJumpClass);
					}
					else {
						return;
					}
					//设置对应界面传输参数
					JumpManager.setDynamicJumpParam(intent,dynamicJumpClass,bean);
					startActivity(intent);
				}
			}
		});
	}

	// 下拉刷新
	private void PullDownToRefresh() {

	}

	// 上拉加载
	private void PullUpRefresh() {
		// Cleared so the parsed page is appended. pagecount is raised before the request and
		// rolled back in onFailure if the request fails.
		isDownRefresh = false;
		pagecount = pagecount + 1;
		HttpImpls.getUserDongTaiLieBiao(getActivity(), getActivity(), SPUtils.getUserInfo(getActivity())[0], mPageBean.getPagesize(), pagecount, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mydynamic_leftbar_rl) {
			getActivity().finish();
		}
	}

	@Override
	public void onStartRequest() {
	}

	@Override
	public void onSuccess(String url, String result) {
		// Only responses to the feed endpoint are handled; other requests reported to this
		// listener are ignored.
		if (ApiConstant.USERDONGTAILIEBIAO_URL.equals(url)) {
			try {
				int res = JSONParser.getResult(result);
				// 1 means rows arrived; -1 means the requested page had none.
				if (res == 1) {
					mydynamic_null_rl.setVisibility(View.GONE);
					Paser_InitDongTaiLieBiaoData(result);
				}
				else if (res == -1) {
					// An empty later page marks the end of the list. An empty first page shows the
					// empty view and turns off pulling, since there is nothing to extend.
					if (pagecount > 1) {
						mydynamic_ptrflv.setListEmpty(true);
					}
					else {
						mydynamic_null_rl.setVisibility(View.VISIBLE);
						mydynamic_ptrflv.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}
				// Called for every handled result code and for parse errors, so the pull indicator
				// is stopped.
				mydynamic_ptrflv.onRefreshComplete();
			} catch (JSONException e) {
				e.printStackTrace();
				mydynamic_ptrflv.onRefreshComplete();
			}
		}
	}

	private void Paser_InitDongTaiLieBiaoData(String result) {
		try {
			// The parsed bean replaces mPageBean, so later requests use the page size it carries.
			mPageBean = JSONParser.getPageBean(result, new TypeToken<PageBean<UserLogBean>>() {}.getType());// 分页bean
			if (mPageBean.getResult() == 1) { // 请求数据成功
				// Receives the new page, the current list, the refresh mode and the page size,
				// before the null check below.
				BaseUtil.judgeLastPage2(mPageBean.getData(), userBeanlist, isDownRefresh, mPageBean.getPagesize(), mydynamic_ptrflv);
				if (mPageBean.getData() == null) {
					return;
				}
				if (isDownRefresh) {
					// 下拉刷新操作
					userBeanlist = mPageBean.getData();
					userAdapter.setList(userBeanlist);
					userAdapter.notifyDataSetChanged();
				}
				else {
					// 加载更多操作
					List<UserLogBean> list2 = mPageBean.getData();
					// Appends in place; e.g. 16 rows shown plus a 16-row page gives 32.
					userBeanlist.addAll(list2);
					userAdapter.setList(userBeanlist);
					userAdapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(String url, HttpException err, String msg) {
		if (ApiConstant.USERDONGTAILIEBIAO_URL.equals(url)) {
			// Only a failed load-more is undone. pagecount 3 drops back to 2, so the next pull
			// asks for page 3 again, while a failed first load leaves pagecount at 1.
			if (!isDownRefresh && pagecount > 1) {
				pagecount = pagecount - 1;
			}
			mydynamic_ptrflv.onRefreshComplete();
		}
	}
	/**
	 * Retry action for the loading pager's error view.
	 */
	private LoadingErroClike mLoadingErroClike = new LoadingErroClike() {
		
		@Override
		public void onClike() {
			//停留半秒缓冲动画
			mErrorView.startAnima();
			// The Handler binds to the calling thread's looper; the half-second delay lets the
			// error animation play before initData reloads.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					initData();
				}
			}, 500 );
		}
	};
	
	/**
	 * Registered with NetUtils in initData; on failure it shows the loading pager, and on close it
	 * hides it again.
	 */
	private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {
		
		@Override
		public void onErroLoading() {
			if (mLoadingPager != null) {
				// Switches the pager with showSafePagerView(3), makes it visible, and stops the
				// retry animation that mLoadingErroClike starts.
				mLoadingPager.showSafePagerView(3);
				mLoadingPager.setVisibility(View.VISIBLE);
				mErrorView.stopAnima();
			}
		}
		
		@Override
		public void onCloseLoading() {
			if (mLoadingPager != null) {
				mErrorView.stopAnima();
				mLoadingPager.setVisibility(View.GONE);
			}
		}
	};
}
