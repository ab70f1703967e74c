/*
 * Shows the user's private-letter conversations as a pull-to-refresh list, filled by paged server
 * requests and by live messages passed to onReceiveData. Construction inflates the layout, sends
 * the first page request and wires the listeners. setData must follow at once: it supplies the
 * chat listener and builds the adapter over privateLetterList, which every handler changes in
 * place and then notifies. All network replies come through the single netCallBackListener, which
 * routes them by URL to the list, mark-all-read, mark-one-read or delete handling. pageCount and
 * isDownRefresh are shared between requestPrivateLetterList and the callbacks, so a failed or
 * empty later page can be rolled back.
 */
package cn.zenrorio.dudumusic.show.privateletter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.SiXinListAdapter;
import cn.zenrorio.dudumusic.common.entity.QQIMPrivateLetterInfo;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.SiXinListBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.iface.PrivateLetterListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONException;

public class PrivateLetterListView extends LinearLayout implements ViewInit {
	
	private TextView btnIgnoreUnRead;
	/**
	 * Empty-state view. It is shown only when page 1 comes back with result -1, and hidden again
	 * once any rows arrive.
	 */
	private View blockoData;
	private PullToRefreshRelativeListView refreshView;
	private ListView listView;
	private SiXinListAdapter privateLetterAdapter;
	/**
	 * Handed to the adapter in setData. Each change to it is followed by notifyDataSetChanged.
	 */
	private ArrayList<SiXinListBean> privateLetterList = new ArrayList<SiXinListBean>();
	/**
	 * Page size sent with every list request. pageCount is the 1-based page requested most
	 * recently.
	 */
	private int pageSize = 20;
	private int pageCount = 1;
	/**
	 * True when the latest list request reset to page 1, so its reply replaces the rows instead of
	 * appending to them.
	 */
	private boolean isDownRefresh = true;
	private PrivateLetterListener privateLetterListener;
	
	public PrivateLetterListView(Context context) {
		super(context);
		init();
	}
	
	public PrivateLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PrivateLetterListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	@SuppressLint("NewApi")
	public PrivateLetterListView(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init();
	}


	/**
	 * Runs the three phases in this order because initData and initListener use the views that
	 * initView looks up.
	 */
	@Override
	public void init() {
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_show_private_letter_list, this);
		btnIgnoreUnRead = (TextView)findViewById(R.id.show_private_letter_list_ignore_unread);
		blockoData = findViewById(R.id.show_private_letter_no_data);
		refreshView = (PullToRefreshRelativeListView)findViewById(R.id.show_private_letter_list_refreshview);
		listView = refreshView.getRefreshableView();
	}

	@Override
	public void initData() {
		// Only the pull-up gesture at the end of the list is enabled, and it loads the next page.
		// A reset to page 1 comes from refresh() or the first request.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshView.setFootRefreshViewMargin(0);
		// The first page is requested during construction, before setData has built the adapter.
		// The reply handler notifies that adapter, so setData has to run before the reply arrives.
		requestPrivateLetterList(false);
	}

	@Override
	public void initListener() {
		btnIgnoreUnRead.setOnClickListener(onClickListener);
		refreshView.setOnRefreshListener(onRefreshListener);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnItemLongClickListener(onItemLongClickListener);
	}
	
	/**
	 * Keeps the listener used to open a chat and builds the adapter over privateLetterList.
	 * onReceiveData, the list reply and item clicks all rely on these two fields.
	 */
	public void setData(PrivateLetterListener privateLetterListener) {
		this.privateLetterListener = privateLetterListener;
		privateLetterAdapter = new SiXinListAdapter(getContext(), (ArrayList)privateLetterList, (Activity)getContext(), privateLetterListener);
		listView.setAdapter(privateLetterAdapter);
	}
	
	/**
	 * Requests page 1 again; when the reply arrives it replaces any appended pages.
	 */
	public void refresh() {
		requestPrivateLetterList(false);
	}
	
	/**
	 * Merges one pushed letter into the list. If a row for the same sender token exists, its
	 * content and read flag are updated and it moves to the top. Otherwise a new row is built from
	 * the message fields and inserted at index 0. Example: with rows [A,B,C], a message from C
	 * gives [C,A,B].
	 */
	public void onReceiveData(QQIMPrivateLetterInfo newPrivateLetter) {
		SiXinListBean temp = null;
		for(SiXinListBean privateLetter : privateLetterList) {
			if(privateLetter.getUsertoken().equals(newPrivateLetter.getUsertoken())) {
				temp = privateLetter;
				break;
			}
		}
		if(temp != null) {
			privateLetterList.remove(temp);
			temp.setComment(newPrivateLetter.getContent());
			temp.setIsread(newPrivateLetter.getIsread());
			privateLetterList.add(0, temp);
		}else {
			temp = new SiXinListBean();
			temp.set_id(newPrivateLetter.getListId());
			temp.setComment(newPrivateLetter.getContent());
			temp.setCreatedate(newPrivateLetter.getCreatedate());
			temp.setIsread(newPrivateLetter.getIsread());
			temp.setUsertoken(newPrivateLetter.getUsertoken());
			temp.setUsername(newPrivateLetter.getUsername());
			temp.setUserrole(newPrivateLetter.getUserrole());
			temp.setUserimage(newPrivateLetter.getUserimage());
			temp.setTousertoken(newPrivateLetter.getTousertoken());
			temp.setTousername(newPrivateLetter.getTousername());
			temp.setTouserimage(newPrivateLetter.getTouserimage());
			privateLetterList.add(0, temp);
		}
		// The list now holds at least one row, so the empty-state view is hidden.
		blockoData.setVisibility(View.GONE);
		privateLetterAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 一键标为已读
	 */
	private void showAllReadDialog() {
		BaseViewUtil.openYesOrNoDialog((Activity)getContext(), 
				getContext().getString(R.string.private_letter_delete_tip), 
				getContext().getString(R.string.private_letter_whether_set_read), 
				getContext().getString(R.string.dialog_yes), 
				getContext().getString(R.string.dialog_no), 
				new DialogYesOrNoCallBack() {
					
					@Override
					public void onYesClick() {
						DialogUtil.getInstance().showLoadingDialog((Activity)getContext());
						// The loading dialog opened above is closed in doReadAllCallBack or in
						// onFailure.
						HttpImpls.getReadBatchMessages((Activity)getContext(), getContext(), 1, BaseUtil.getUserToken(getContext()), netCallBackListener);
					}
					
					@Override
					public void onNoClick() {
						
					}
				});
	}
	
	/**
	 * isDn true requests the next page and appends it; false resets to page 1 and replaces the
	 * list. The counter moves before the reply arrives, so the callbacks step it back when that
	 * page is empty or fails. Example: after pages 1 and 2, a pull-up requests page 3, and a -1
	 * reply sets pageCount back to 2.
	 */
	private void requestPrivateLetterList(boolean isDn) {
		if(isDn) {
			isDownRefresh = false;
			pageCount ++;
		}else {
			isDownRefresh = true;
			pageCount = 1;
		}
		HttpImpls.getSiXinList((Activity)getContext(), getContext(), pageSize, pageCount, BaseUtil.getUserToken(getContext()), netCallBackListener);
	}
	
	private void doGetPrivateLetterCallBack(String result) {
		try {
			// The top-level code picks the branch: 1 carries data and -1 means no data. Any other
			// code only ends the refresh indicator.
			int resultCode = JSONParser.getResult(result);
			if(resultCode == 1) {
				refreshView.setListEmpty(false);
				blockoData.setVisibility(View.GONE);
				PageBean<SiXinListBean> bean = JSONParser.getPageBean(result, new TypeToken<PageBean<SiXinListBean>>() {}.getType());
				if(bean.getResult() == 1) {
					// A success without a data array leaves the list unchanged and returns early.
					if(null == bean.getData()) {
						refreshView.onRefreshComplete();
						return;
					}
					// The list is cleared only on a reset, so a page-1 reply replaces old rows
					// while later pages append.
					if(isDownRefresh) {
						privateLetterList.clear();
					}
					//去除其中一样的实体
					PrivateLetterManager.removeSameListEntity(privateLetterList, bean.getData());
					privateLetterList.addAll(bean.getData());
					privateLetterAdapter.notifyDataSetChanged();
				}
				DialogUtil.getInstance().dismissLoadingDialog();
			}
			if(resultCode  == -1) {
				// Any -1 reply marks the list empty. The no-data block appears only on page 1,
				// while a later page undoes the increment made in requestPrivateLetterList.
				refreshView.setListEmpty(true);
				if(pageCount == 1) {
					blockoData.setVisibility(View.VISIBLE);
				}
				if(pageCount > 1) {
					pageCount --;
				}
			}
			// Reached by every path that does not throw, so the pull indicator always stops.
			refreshView.onRefreshComplete();
		} catch (JSONException e) {
			e.printStackTrace();
			refreshView.onRefreshComplete();
			ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
		}
	}
	
	/**
	 * On success, every loaded row is marked read locally instead of reloading the list. A -1
	 * reply shows the generic error toast and leaves the rows unchanged.
	 */
	private void doReadAllCallBack(String result) {
		DialogUtil.getInstance().dismissLoadingDialog();
		try {
			final int resultCode = JSONParser.getResult(result);
			if(resultCode == 1) {
				PrivateLetterManager.doAllRead(privateLetterList, privateLetterAdapter);
			}else if(resultCode == -1) {
				ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			//过滤按钮连续点击事件
			if(ButtonClickUtils.isFastDoubleClick()) {
				return;
			}
			// Only the ignore-unread button is routed to this handler.
			if(v == btnIgnoreUnRead) {
				showAllReadDialog();
			}
		}
	};
	
	/**
	 * Pull-down resets to page 1; pull-up loads the next page.
	 */
	private PullToRefreshRelativeBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshRelativeBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshRelativeBase<ListView> refreshView) {
			requestPrivateLetterList(false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshRelativeBase<ListView> refreshView) {
			requestPrivateLetterList(true);
		}
		
	};
	
	/**
	 * The list and batch-read URLs are matched after BaseUtil.getGetUrl, while the single-read and
	 * delete URLs are compared with the raw url.
	 */
	private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
		
		@Override
		public void onSuccess(String url, String result) {
			String getUrl = BaseUtil.getGetUrl(url);
			if(ApiConstant.SIXINLIST_URL.equals(getUrl)) {
				doGetPrivateLetterCallBack(result);
			}else if(ApiConstant.READ_BATCHMESSAGES_URL.equals(getUrl)) {
				doReadAllCallBack(result);
			}else if(ApiConstant.READ_MESSAGES_URL.equals(url)) {
				DialogUtil.getInstance().dismissLoadingDialog();
			}else if(ApiConstant.DELETENOTICE_URL.equals(url)) {
				ViewUtil.showToast(getContext(), "删除成功");
			}
		}
		
		@Override
		public void onStartRequest() {

		}
		
		@Override
		public void onFailure(String url, HttpException ex, String result) {
			// Every failure closes the loading dialog and shows the generic error. For the list
			// request it also rolls back a pulled-up page, so the next pull asks for the same page
			// number.
			DialogUtil.getInstance().dismissLoadingDialog();
			if(ApiConstant.SIXINLIST_URL.equals(BaseUtil.getGetUrl(url))) {
				if(!isDownRefresh && pageCount > 1) {
					pageCount --;
				}
				refreshView.onRefreshComplete();
			}
			ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
		}
	};
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			//过滤按钮连续点击事件
			if(ButtonClickUtils.isFastDoubleClick()) {
				return;
			}
			// The click position is used directly as an index into privateLetterList.
			SiXinListBean bean = privateLetterList.get(position);
			// An unread row with a server id is marked read on screen first, then on the server.
			// The chat opens in either case.
			if(bean.getIsread() == 0 && !StringUtil.isEmpty(bean.get_id())) {
				PrivateLetterManager.doRead(bean, privateLetterAdapter);
				HttpImpls.getReadMessages((Activity)getContext(), getContext(), bean.get_id(), netCallBackListener);
			}
			//跳转聊天界面
			privateLetterListener.onSwitchChat(bean);
		}
	};
	
	private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
				long id) {
			// The bean itself is kept so its index can be looked up again on confirm, because the
			// list may shift while the dialog is open.
			final SiXinListBean bean = privateLetterList.get(position);
			BaseViewUtil.openYesOrNoDialog((Activity)getContext(),
					getContext().getString(R.string.private_letter_delete_tip),
					getContext().getString(R.string.private_letter_delete_con), 
					getContext().getString(R.string.dialog_yes_or_no_yes), 
					getContext().getString(R.string.dialog_yes_or_no_no), 
					new DialogYesOrNoCallBack() {
						
						@Override
						public void onYesClick() {
							HttpImpls.getDeleteNotice((Activity)getContext(), getContext(), bean.getUsertoken(),
									bean.getTousertoken(), bean.get_id() , netCallBackListener);
							// The row is removed locally right after the delete request is sent,
							// without waiting for the reply. The success toast arrives later
							// through netCallBackListener.
							int index = privateLetterList.indexOf(bean);
							if(index >= 0) {
								BaseUtil.removeItemFromAdapter(privateLetterList, index, privateLetterAdapter);
							}
						}
						
						@Override
						public void onNoClick() {
							
						}
					});
			// Returning true consumes the long press, so no item click follows it.
			return true;
		}
	};
	
}
