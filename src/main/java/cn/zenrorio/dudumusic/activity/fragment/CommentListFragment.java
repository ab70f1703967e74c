/*
 * Shows a paged list of comments for the shop whose id the host ShopHomeNewActivity supplies, and
 * lets a logged-in user post a comment or reply to someone else's. initData sends the first page
 * request and builds the pull-to-refresh list. The fragment passes itself to each request and
 * handles the replies in processNetData. That method picks by URL: list replies go to
 * Paser_getCommentList, and a successful post triggers a reload from the newest comment. The click
 * handlers, refresh callbacks and parser all share commentId, isUpRefresh, replytoken and
 * tousername, so each request uses whatever those fields hold when it is sent.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseFragment;
import cn.zenrorio.dudumusic.adapter.CommentRecyclerAdapter;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.NewCommentInfo;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.ClearEditText2;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 评论列表
 */
public class CommentListFragment extends BaseFragment {

	private PullToRefreshRecyclerView commentlist_ptrflv;
	private FloatRecyclerView commentlist_lv;
	private ClearEditText2 commentlist_content_et;
	private Button commentlist_send_btn;
	private RelativeLayout commentlist_account_bitmap_rl;
	/**
	 * Backing list for the adapter. A first-page parse replaces this reference and hands the new
	 * list to the adapter through setCommentInfoList, while later pages are appended to it in
	 * place.
	 */
	private List<CommentInfo> commentlist;
	private CommentRecyclerAdapter mAdapter;
	private View view;
	private LoadingErroView mErrorView;
	private LoadingPager mLoadingPager;
	private Intent intent;
	/**
	 * id is the shop id from the host activity, and usertoken is entry 0 of the stored user info.
	 * replytoken is the token of the user being replied to, and it is null for a plain comment.
	 */
	private String id,type,usertoken,replytoken;
	private String comment,replynikename,repalycomment,username;
	private String tousername = "";
	private Application  activity;
	/**
	 * Paging cursor. -1 asks for the newest comments; after each parsed page it holds the
	 * commentId of the last raw comment, so the next pull-up continues after it.
	 */
	private int commentId = -1;
	private boolean isLogin = false;
	private boolean isUpKeyboard = false;
	/**
	 * Marks the pending list request as a pull-up. Paser_getCommentList appends the page when this
	 * is true and replaces the list when it is false.
	 */
	public boolean isUpRefresh;
	/**
	 * Starts from the "isFirstTab" argument, is then kept by onHiddenChanged, and onResume reads
	 * it to decide whether to re-register the list.
	 */
	private boolean isCurrentFragment = false;
	private NewCommentInfo mNewCommentInfo;
	
	private PullToRefreshRelativeBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshRelativeBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(PullToRefreshRelativeBase refreshView) {
			PullDownRefresh();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshRelativeBase refreshView) {
			//上拉事件
			PullUpRefresh();
		}
		
	};
		
	//"1"标示商家    "2"标示活动
	private static final String SHOPTYPE = "1";
	private static final String ACTIVITYTYPE = "2";
	
	
	@Override
	public View initView(LayoutInflater inflater) {
    	view = inflater.inflate(R.layout.fragment_comment_list, null);
    	commentlist_ptrflv = (PullToRefreshRecyclerView) view.findViewById(R.id.commentlist_ptrflv);
    	commentlist_lv = (FloatRecyclerView) commentlist_ptrflv.getRefreshableView();
        commentlist_content_et = (ClearEditText2)  view.findViewById(R.id.commentlist_content_et);
        commentlist_send_btn = (Button)  view.findViewById(R.id.commentlist_send_btn);
        commentlist_account_bitmap_rl = (RelativeLayout) view.findViewById(R.id.commentlist_account_bitmap_rl);
        mLoadingPager = (LoadingPager) view.findViewById(R.id.loading_view);
        // The loading pager starts hidden with its error animation stopped, and mLoadingCallBack
        // is what later shows it.
        mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
		mErrorView.stopAnima();
		mLoadingPager.setLoadingErroClike(mLoadingErroClike);
		mLoadingPager.setVisibility(View.GONE);
		mLoadingPager.recycleLoadingGif();
		// The list's top padding and the empty-state view's top margin both use the header height
		// plus 9, so content starts below the floating header; with a 200 px header the offset is
		// 209.
		commentlist_lv.setTopAllTrans(true, FloatTabViewManager.getInstance().getHeadHeight() + 9);
		commentlist_lv.setMask(FloatRecyclerView.MaskType.top_all_trans);

		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Hands mLoadingCallBack to NetUtils, whose calls to it show or hide the error page of
		// this fragment.
		NetUtils.setLoadingCallBack(mLoadingCallBack);
		intent = getActivity().getIntent();
         // The cast requires the host activity to be ShopHomeNewActivity, and type is always the
         // shop value here.
         id = ((ShopHomeNewActivity)getActivity()).getShopId();
        //商家:1   活动:2
        type = SHOPTYPE;
        isLogin = intent.getBooleanExtra("isLogin", false);
        isUpKeyboard = intent.getBooleanExtra("isUpKeyboard", false);
        usertoken = SPUtils.getUserInfo(mContext)[0];
        activity = getActivity().getApplication();
        commentlist = new ArrayList<CommentInfo>();
        isUpRefresh = false;	
        // getArguments() must be non-null, including when refreshActivity calls initData(null).
        isCurrentFragment = getArguments().getBoolean("isFirstTab");	
        // Requests 50 comments starting at the current commentId cursor; the reply arrives in
        // processNetData under NEWCOMMENTLIST_URL.
        HttpImpls.getNewCommentList(getActivity(),mContext,50, commentId, id, type,usertoken, this);
        initPullRefreshView();
	}
	
	private void initPullRefreshView(){
		commentlist_ptrflv.setScrollingWhileRefreshingEnabled(true);
        // With the mode set to pull from the end, the user's gesture fires onPullUpToRefresh,
        // which loads the next page.
        commentlist_ptrflv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        commentlist_ptrflv.setOnRefreshListener(onRefreshListener2);
        commentlist_lv = (FloatRecyclerView) commentlist_ptrflv.getRefreshableView();
        // The bottom padding is 50 dp, converted to pixels for the current screen.
        commentlist_lv.setPadding(commentlist_lv.getPaddingLeft(), FloatTabViewManager.getInstance().getHeadHeight() + 9 , commentlist_lv.getPaddingRight(), ViewUtil.dipToPix(getActivity(), 50.0F));
        //设置adapter
        commentlist_lv.setHasFixedSize(true);
        // The adapter is built over the current commentlist, so pages appended to that list show
        // after notifyDataSetChanged.
        mAdapter = new CommentRecyclerAdapter(getActivity(), mContext, commentlist_lv, commentlist, false,null,mOnItemClickListener);
        commentlist_lv.setAdapter(mAdapter);
        commentlist_lv.setLayoutManager(new LinearLayoutManager(getActivity()));
		//设置头部跟随模式
		commentlist_lv.startHeadViewFollowMode(true);
        RelativeLayout.LayoutParams mLayoutParams2 = (RelativeLayout.LayoutParams) commentlist_account_bitmap_rl.getLayoutParams();
		mLayoutParams2.setMargins(0, FloatTabViewManager.getInstance().getHeadHeight() + 9 , 0, 0);
		commentlist_account_bitmap_rl.setLayoutParams(mLayoutParams2);
	}
	
	@Override
	public void setClickListener() {
		commentlist_send_btn.setOnClickListener(this);
		commentlist_content_et.setOnClickListener(this);
		//回车键事件在此消费
		commentlist_content_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId,
					KeyEvent event) {
				// A null event comes from an IME action button; that case and the Enter key both
				// return true, so the field consumes them, while other keys return false.
				if (event != null) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
						return true;
					else
						return false;
				}
				return true;
			}
		});		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commentlist_content_et:
			//未登录跳转至登录
			if(!SPUtils.isLogin(mContext)){
				JumpScrubManager.jumpLoginRegistPage(getActivity(), false);
			}
			commentlist_content_et.setFocusable(true);
			commentlist_content_et.setFocusableInTouchMode(true);
			commentlist_content_et.requestFocus();
			commentlist_content_et.findFocus();
			break;
		case R.id.commentlist_send_btn:
			// A click that comes too soon after the previous one is dropped before any state
			// changes.
			if (ButtonClickUtils.isIntervalFastClick()) {
			   return;
			}	
			//已登录可发表评论
			if(SPUtils.isLogin(mContext)){
				usertoken = SPUtils.getUserInfo(mContext)[0];//从SP中取得  
				comment = commentlist_content_et.getText().toString();//评论内容
				// The display name is entry 3 of the stored user info.
				username = SPUtils.getUserInfo(mContext)[3];
				// While the hint is still the default one, the post is a plain comment, so any
				// reply target left from an earlier tap is cleared.
				if(commentlist_content_et.getHint().equals("说两句吧")){
					replytoken = null;
					tousername = "";
				}
				// A comment that is empty after trimming only shows a toast, and the field keeps
				// its text.
				if(!StringUtil.isEmpty(comment.trim())){
					// The text was already copied into comment, so the field can be cleared and
					// its hint reset to the default; the next send is then a plain comment unless
					// another item is tapped.
					commentlist_content_et.setText("");
					commentlist_content_et.clearFocus();
					commentlist_content_et.setHint("说两句吧");
					commentlist_content_et.setHintTextColor(Color.GRAY);
					//关闭键盘软输入
					((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(commentlist_content_et.getWindowToken(), 0);
					//发送评论
					if(replytoken == null){
						// The request carries replytoken and tousername as left by the last item
						// tap, or null and an empty name for a plain comment.
						HttpImpls.sendComment(getActivity(),mContext, id, type, usertoken, replytoken, comment, Constant.SHOPNAME, username, tousername, "false", null, "money", null, this);
					}else
						HttpImpls.sendComment(getActivity(),mContext, id, type, usertoken, replytoken, comment, Constant.SHOPNAME, username, tousername, "false", null, "money", null, this);
				}else{
					Toast.makeText(mContext, "评论的内容不能为空哦！", Toast.LENGTH_SHORT).show();
				}
			}else{//未登录跳转至登录
				JumpScrubManager.jumpLoginRegistPage(getActivity(), false);
			}
			
			break;

		default:
			break;
		}
		
	}

	private CommentRecyclerAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = new CommentRecyclerAdapter.OnRecyclerViewItemClickListener() {

        @Override
        public void onItemClick(View view, CommentInfo data) {
        	if(SPUtils.isLogin(mContext)){
				String userToken = SPUtils.getUserInfo(mContext)[0];
				// Tapping one's own comment, found by matching user tokens, does nothing.
				if(!data.getUsertoken().equals(userToken)){
					replytoken = data.getUsertoken();
					/**打开软键盘**/
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					// Opens the soft keyboard for typing the reply.
					imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
					// When the nickname is empty, tousername keeps its previous value and the hint
					// is not changed.
					if (!StringUtil.isEmpty(data.getNickname())) {
						tousername = data.getNickname().toString();// 给谁回复
					}
					if(data.getNickname() != null && !StringUtil.isEmpty(data.getNickname())){
						commentlist_content_et.setHint("回复:"+tousername);
					}
					commentlist_content_et.setHintTextColor(Color.GRAY);
					commentlist_content_et.setFocusable(true);
					commentlist_content_et.setFocusableInTouchMode(true);
					commentlist_content_et.requestFocus();
					commentlist_content_et.findFocus();
				}
			}else{
				JumpScrubManager.jumpLoginRegistPage(getActivity(), false);
			}
        }

    };
    
	private LoadingErroClike mLoadingErroClike = new LoadingErroClike() {
		@Override
		public void onClike() {
			mErrorView.startAnima();
			// The 500 ms delay lets the error animation run before the reload, which is skipped
			// once the fragment has left its activity.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isAdded()) {
						// Reruns initData and setClickListener, which builds a new empty list and
						// adapter and requests the first page again.
						refreshActivity();
					}
				}
			}, 500);
		}
	};
	
	private LoadingCallBack mLoadingCallBack = new LoadingCallBack(){
		
		@Override
		public void onErroLoading() {
			if(mLoadingPager != null){
				// Shows the error page and stops its animation until the user taps it again.
				mLoadingPager.showSafePagerView(3);
				mLoadingPager.setVisibility(View.VISIBLE);
				mErrorView.stopAnima();
			}
		}

		@Override
		public void onCloseLoading() {
			if(mLoadingPager != null){
				mErrorView.stopAnima();
				mLoadingPager.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 *刷新首页数据
	 */
	public void refreshActivity() {
		//初始化ui
		initData(null);
		//初始化监听
		setClickListener();
	}
	
	
	/**
	 * 上拉获取更多
	 */
	private void PullUpRefresh() {
		// Uses the cursor that the previous Paser_getCommentList left in commentId.
		isUpRefresh = true;		
		HttpImpls.getNewCommentList(getActivity(),mContext, 50, commentId, id, type,usertoken,this);
	}
	
	/**
	 * 下拉获取最新数据
	 */	
	private void PullDownRefresh() {
		isUpRefresh = false;
		// Pull-down restarts from the newest comment and hides the no-more-data footer until the
		// server reports the end again.
		commentId = -1;
		mAdapter.setNeedShowNoMoreData(false);    	
        HttpImpls.getNewCommentList(getActivity(),mContext,50, commentId, id, type,usertoken,this);
	}
	
	@Override
	public void processNetData(String url, String response) {
		if (ApiConstant.NEWCOMMENTLIST_URL.equals(url)) {
			try {
				int code = JSONParser.getResult(response);
				// Code 1 carries a page to parse, and -1 means no more pages. The refresh spinner
				// stops for any code, but not when the result cannot be parsed.
				if (code == 1) {
					Paser_getCommentList(response);
				}else if (code == -1){
					//已经是最后一页，加载全部记录完毕
					mAdapter.setNeedShowNoMoreData(true);
					mAdapter.notifyDataForActivity();
				}
				commentlist_ptrflv.onRefreshComplete();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//发表评论
		if (ApiConstant.SENDCOMMENT_URL.equals(url)) {
			try {
				int code = JSONParser.getResult(response);
				if(code == 1){
					isUpRefresh = false;
					// The reload below starts from the newest comment, and so does a retry of it.
					commentId = -1;
					//评论成功重新请求评论列表数据
					if(replytoken!=null&&!replytoken.equals("null")){
						Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
						HttpImpls.getNewCommentList(getActivity(),mContext, 50, -1, id, type,usertoken, this);
					}else{
						Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
						HttpImpls.getNewCommentList(getActivity(),mContext, 50, -1, id, type,usertoken, this);
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void Paser_getCommentList(String response) {
		try {
			// The cursor comes from the raw comments list, while the displayed rows come from
			// CommonManager.getAllCommentList. For example, if the last of 50 raw comments has id
			// 812, the next pull-up passes 812.
			mNewCommentInfo = JSONParser.getData(response, NewCommentInfo.class);
			if(mNewCommentInfo.getComments()!=null&&mNewCommentInfo.getComments().size()>0){
				commentId = mNewCommentInfo.getComments().get(mNewCommentInfo.getComments().size()-1).getCommentId();
			}
			List<CommentInfo> mListComment = CommonManager.getAllCommentList(mNewCommentInfo);
			//判断是否为最后一页
			BaseUtil.judgeLastPage(mListComment, commentlist, isUpRefresh, 50, commentlist_ptrflv);

			if (isUpRefresh) {
				// An ended pull-up with a total size of 0 flags the refresh view's list as empty.
				if(mNewCommentInfo.isEnd() && mNewCommentInfo.getTotalSize() == 0){
					//回复表示内容为空，没有回复数据
					commentlist_ptrflv.setListEmpty(true);
				}
				commentlist.addAll(mListComment);
				mAdapter.notifyDataSetChanged();
			} else {
				// On a first-page load, the empty-state view appears only when the server total is
				// 0.
				if(mNewCommentInfo.getTotalSize() ==0)
				commentlist_account_bitmap_rl.setVisibility(View.VISIBLE);
				else
				commentlist_account_bitmap_rl.setVisibility(View.GONE);	
				commentlist = mListComment;
				mAdapter.setCommentInfoList(commentlist);
				mAdapter.notifyDataSetChanged();
				
			}
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	private void initSwitch() {
		// Makes this fragment's list the scroll view that the shared FloatTabViewManager singleton
		// follows.
		FloatTabViewManager.getInstance().setScrollView(commentlist_lv);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Re-registers only when shown and after initView has created the list; the host's top bar
		// is also refreshed.
		if (!hidden && commentlist_lv != null) {
			isCurrentFragment = true;
			((ShopHomeNewActivity)getActivity()).setTopBarStatus();
			initSwitch();
		}else{
			isCurrentFragment = false;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// On resume the list is re-registered only when this tab is the visible one, so a hidden
		// tab does not take over the shared manager.
		if (isCurrentFragment) {
			initSwitch();
		}
	}
}
