package cn.zenrorio.dudumusic.activity.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.Loading.LoadingListener;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.TongZhiAdapter;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.domain.NotifyDomain;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.TongZhiBean;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.BitmapUtils;
import cn.zenrorio.dudumusic.utils.ClickUtils;
import cn.zenrorio.dudumusic.utils.AppCleaner;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的界面，消息列表界面
 * 
 */
public class MyTongZhiListFragment extends Fragment implements HttpClient.RequestCallback{
	
	private View rootView = null;
	
	private PullToRefreshGridView pullRefreshGrid;
	private GridView gridView;
	private RelativeLayout emptyLayout;
	private RelativeLayout backLayout;
	private MyTextView readAllButton;//全部设为已读按钮
	
	private LoadingPager loadingPager;
	private LoadingErroView errorView;
	private TongZhiAdapter adapter;
	
	private Context context;
	private String accountId;
	private PageBean<TongZhiBean> page;
	private List<TongZhiBean> noticeList;
	private NotifyDomain notifyDomain;//未读信息数量
	/**
	 * pageIndex counts from 1; page 1 means a fresh load.
	 */
	private int pageIndex = 1, unreadCount;//unreadCount 未读数量
	/**
	 * true replaces the list with the response, false appends the response to it.
	 */
	private boolean isRefresh;
	private Intent intent;
	private TongZhiBean selectedNotice;//当前选中的

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tongzhi_list, null);
		initViews();
		return rootView;
	}
	private void initViews() {
		context=getActivity();
		pullRefreshGrid = (PullToRefreshGridView) rootView.findViewById(R.id.tognzhi_ptrgv);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.artist_singer_null_rl);
		backLayout = (RelativeLayout) rootView.findViewById(R.id.notice_list_back);
		readAllButton = (MyTextView) rootView.findViewById(R.id.notice_list_read);
		loadingPager = (LoadingPager) rootView.findViewById(R.id.loading_view);
		errorView = (LoadingErroView) loadingPager.getmErrorView();
		
		pullRefreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				refreshData(refreshView);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				loadNextPage();
			}
		});
		pullRefreshGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(!ClickUtils.isFastDoubleClick()){
					// Position indexes noticeList directly, so noticeList must stay the same list
					// the adapter shows.
					selectedNotice=noticeList.get(position);
					// 0 means unread; the row's unread marker is hidden at once instead of waiting
					// for the server reply.
					if(selectedNotice.getIsread() == 0){
						ShopApi.markNoticeRead(getActivity(), context, selectedNotice.get_id(), MyTongZhiListFragment.this);
						((ImageView) ((RelativeLayout)view).getChildAt(0)).setVisibility(View.GONE);
					}
				}
			}
		});
		pullRefreshGrid.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
				AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
				builder.setMessage("确认从列表中移除吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",	new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The id is read by the position captured at long-press time; on success
						// the list is reloaded from page 1.
						ShopApi.deleteNotice(getActivity(), context, null, null, noticeList.get(position).get_id(),MyTongZhiListFragment.this);
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				// Returning true consumes the long press, so the item click does not also fire.
				return true;
			}
		});
		
		// 实例化GridView
		gridView = pullRefreshGrid.getRefreshableView();
		// 设置每行显示的列数
		gridView.setNumColumns(1);
		// 上拉加载下拉刷新
		pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
		page = new PageBean<TongZhiBean>();
		noticeList = new ArrayList<TongZhiBean>();
		accountId = DeviceUtils.getUserInfo(context)[0];
		intent = new Intent();
		adapter = new TongZhiAdapter<TongZhiBean>(context,noticeList, getActivity());
		// 连接适配器
		gridView.setAdapter(adapter);
		// Gives the page size used by requests sent before any response has arrived.
		page.initPage();
		HttpClient.setLoadingListener(loadingListener);
		// Setting a null listener still makes the empty layout clickable, so taps on it do not
		// reach views behind it.
		emptyLayout.setOnClickListener(null);
		errorView.setOnClickListener(clickListener);
		backLayout.setOnClickListener(clickListener);
		readAllButton.setOnClickListener(clickListener);
	}
	/**
	 * 弹出一全部设置已读对话框
	 */
	private void showReadAllDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示").setMessage("是否全部设为已读？ ")
		        .setPositiveButton("是", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The loading dialog is closed when the next list response arrives in
						// onSuccess.
						AppCleaner.getInstance().showLoading(getActivity());
						ShopApi.markAllRead(getActivity(), getActivity(), 0, accountId, MyTongZhiListFragment.this);
						// dismiss can throw IllegalArgumentException once the dialog's window is
						// no longer attached.
						try {
							dialog.dismiss();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							dialog.dismiss();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
				}).show();
	}
	/**
	 * 点击监听：错误重试、返回、全部已读
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == errorView){
				errorView.setVisibility(View.GONE);
				loadingPager.getmLoadingView().setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// initViews recreates the page, the list and the adapter, so items already
						// shown are dropped.
						initViews();
					}
				}, 500);
			}else if(v == backLayout){
				getActivity(). finish();
			}else if(v == readAllButton){
				showReadAllDialog();
			}
		}
	};
	@Override
	public void onResume() {
		super.onResume();
		// Every return to this fragment reloads from page 1 and replaces the list.
		pageIndex=1;
		isRefresh=true;
		ShopApi.getUnreadCount(getActivity(), getActivity(),accountId, this);//获取未读数量
		ShopApi.getNoticeList(getActivity(), context, page.getPagesize(), pageIndex, DeviceUtils.getUserInfo(context)[0], this);
		
	}
	@Override
	public void onSuccess(String url, String result)  {
		// One callback serves every request, so the request URL decides how the result is handled.
		if ("https://api.music-app.example/notice/listOther_v2".equals(url)) {
			try {
				int re=JsonUtils.getStatus(result);
				if(re==1){
					emptyLayout.setVisibility(View.GONE);
					applyNoticeList(result);
				}
				if(re==-1){
					// On page 1, status -1 means there are no notices at all; on later pages it
					// means there are no more pages.
					if(pageIndex==1){
						emptyLayout.setVisibility(View.VISIBLE);
					}
					if(pageIndex>1){
						pullRefreshGrid.setListEmpty(true);
						pageIndex=1;
					}
				}
				// Runs for every list response so the pull indicator always stops.
				pullRefreshGrid.onRefreshComplete();
				AppCleaner.getInstance().closeLoading();//关闭加载框
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if("https://api.music-app.example/notice/readbytype".equals(url)){//设置全部已读
			try {
				int re=JsonUtils.getStatus(result);
				if(re==1){
					//重新获取
					ShopApi.getNoticeList(getActivity(), context, page.getPagesize(), page.getPagecount(), accountId, this);
				}
				if(re==-1){
					Toast.makeText(context, "网络异常或超时，请检查网络！", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if("https://api.music-app.example/notice/delete".equals(url)){//通知 删除
			try {
				int re=JsonUtils.getStatus(result);
				if(re==1){
					//重新获取
					ShopApi.getNoticeList(getActivity(), context, page.getPagesize(),1, accountId, this);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if("https://api.music-app.example/notice/getunread_v2".equals(url)){//获取通知信息数量
			try {
				int re=JsonUtils.getStatus(result);
				updateUnreadCount(result,re);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if("https://api.music-app.example/notice/read".equals(url)){//设置指定为已读
			try {
				int re=JsonUtils.getStatus(result);
				if(re==-1){
					Toast.makeText(context, "网络异常或超时，请检查网络！", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 更新未读数量，设置按钮显示或隐藏
	 */
	private void updateUnreadCount(String result,int status) throws JSONException{
		if(status==1){
			notifyDomain=JsonUtils.parseObject(result, NotifyDomain.class);
			unreadCount=notifyDomain.getNotice();
			// The read-all button shows only while the unread count is above zero.
			readAllButton.setVisibility(unreadCount>0?View.VISIBLE:View.GONE); 
		}
	}
	private void refreshData(PullToRefreshBase<GridView> refreshView) {
		// The label holds abbreviated date and time, shown as the last update time of the pull
		// header.
		String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		isRefresh = true;
		pageIndex = 1;
		ShopApi.getNoticeList(getActivity(), context, page.getPagesize(), pageIndex, accountId, this);
	}
	/**
	 * 上拉加载下一页
	 */
	private void loadNextPage() {
		isRefresh = false;
		// pageIndex is raised before the request, e.g. 1 becomes 2 for the second page.
		pageIndex++;
		ShopApi.getNoticeList(getActivity(), context, page.getPagesize(), pageIndex, accountId, this);
	}
	private LoadingListener loadingListener = new LoadingListener() {
		@Override
		public void onErroLoading() {
			if (loadingPager != null) {
				loadingPager.showSafePagerView(3);
			}
		}

		@Override
		public void onCloseLoading() {
			if (loadingPager != null) {
				// The loader stays visible for one more second after loading ends.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadingPager.setVisibility(View.GONE);
						loadingPager.stopLoading();
					}
				}, 1000);
			}
		}
	};
	/**
	 * 通知列表
	 */
	private void applyNoticeList(String result) {
		try {
			Type type=new TypeToken<PageBean<TongZhiBean>>() {}.getType();
			page=JsonUtils.parseType(result, type);
			if (page.getResult()==1 ) {
				//隐藏底部
			    BitmapUtils.updateLoadMore(page.getData(),noticeList,isRefresh, page.getPagesize(), pullRefreshGrid);
				if(page.getData()==null){
					return ;
				}
				if (isRefresh ) {
					noticeList.clear();
					// noticeList is replaced by the response list and handed to the adapter, so
					// both share one list object.
					noticeList=page.getData();
					adapter.setList(noticeList);
					adapter.notifyDataSetChanged();
				} else {
					List<TongZhiBean> tmpList=page.getData();
					// The append only shows because the adapter holds this same list object;
					// notifying is enough.
					noticeList.addAll(tmpList);
					adapter.notifyDataSetChanged();
				}
			}
			if (page.getResult()==-1) {
				if(page.getData().size() == 0||page.getData()==null){
					List<TongZhiBean> tmpList=page.getData();
					noticeList.addAll(tmpList);
					adapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onStartRequest() {
		
	}
	@Override
	public void onFailure(String url, HttpException exception, String msg) {
		// Any failed request, including read and delete, shows the empty layout.
		emptyLayout.setVisibility(View.VISIBLE);
	}

}
