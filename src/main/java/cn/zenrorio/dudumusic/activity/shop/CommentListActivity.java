/*
 * Shows a paged list of comments for one shop or activity, chosen by the "id" and "type" intent
 * extras, and lets a logged-in user post a comment or reply to someone else's. initData builds the
 * list and adapter and requests the first 50 comments; responses come back through processNetData,
 * which sends list results to Paser_getCommentList and reloads from the first page after a
 * successful post. Paging runs on the shared commentId cursor and the isUpRefresh flag: pull-up
 * keeps the cursor and appends, pull-down resets it to -1 and replaces. Reply state is held in
 * replytoken, tousername and the input hint, which a row tap sets and the next send clears.
 */
package cn.zenrorio.dudumusic.activity.shop;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.adapter.CommentListAdapter;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.NewCommentInfo;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.view.ClearEditText2;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * 1、商家评论 SHOPTYPE = "1";
 * 2、活动评论 ACTIVITYTYPE = "2"
 *
 */
public class CommentListActivity extends BaseActivity {

	private ClearEditText2 commentlist_content_et;
	private ListView commentlist_lv;
	private ImageView commentlist_titleleft_iv;
	private RelativeLayout commentlist_title_rl;
	private RelativeLayout commentlist_account_bitmap_rl;
	/**
	 * Nickname read from slot 3 of the stored user info just before sending, passed to sendComment
	 * as the sender's name.
	 */
	private String username;

	private String usertoken;
	private List<CommentInfo> commentlist;
	private RelativeLayout commentlist_titleleft_rl;
	private TextView commentlist_title_iv;
	private Button commentlist_send_btn;
	/**
	 * Token of the commenter being replied to; null means a top-level comment. A row tap sets it,
	 * and onClick clears it when the hint is back to the default.
	 */
	private String replytoken;
	private PullToRefreshListView commentlist_ptrflv;

	private String comment;
	private String replynikename;
	private Application activity;
	private String repalycomment;
	private String id;
	private String type;
	/**
	 * Nickname of the reply target; it stays "" for a top-level comment, so sendComment gets an
	 * empty name rather than null.
	 */
	private String tousername = "";
	private static final String SHOPTYPE = "1";// 商家评论
	private static final String ACTIVITYTYPE = "2";// 活动评论
	private NewCommentInfo mNewCommentInfo;
	/**
	 * Paging cursor: -1 asks for the first page; otherwise it holds the commentId of the last
	 * comment in the latest page, so a pull-up fetches what follows it.
	 */
	private int commentId = -1;
	private Intent intent;
	private boolean isLogin = false;
	/**
	 * True while the pending list request is a pull-up page to append; false means the response
	 * replaces the whole list.
	 */
	public boolean isUpRefresh;
	private boolean isUpKeyboard = false;
	private CommentListAdapter mAdapter;
	private LoadingPager mLoadingPager;
	private LoadingErroView mErrorView;

	@Override
	public void initView() {
		// Pan rather than resize, so the keyboard moves the window to keep the input bar visible.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_comment_list);
		commentlist_ptrflv = (PullToRefreshListView) findViewById(R.id.commentlist_ptrflv);
		commentlist_lv = commentlist_ptrflv.getRefreshableView();
		// BOTH enables pull-down (reload from the start) and pull-up (next page).
		commentlist_ptrflv.setMode(PullToRefreshBase.Mode.BOTH);
		commentlist_content_et = (ClearEditText2) findViewById(R.id.commentlist_content_et);// 评论内容
		commentlist_send_btn = (Button) findViewById(R.id.commentlist_send_btn);// 发送
		commentlist_titleleft_iv = (ImageView) findViewById(R.id.commentlist_titleleft_iv);// 返回按钮
		commentlist_title_rl = (RelativeLayout) findViewById(R.id.commentlist_title_rl);// 标题
		commentlist_titleleft_rl = (RelativeLayout) findViewById(R.id.commentlist_titleleft_rl);// 返回
		commentlist_title_iv = (TextView) findViewById(R.id.commentlist_title_iv);// 标题
		commentlist_account_bitmap_rl = (RelativeLayout) findViewById(R.id.commentlist_account_bitmap_rl);// 背景
		// load
		mLoadingPager = (LoadingPager) findViewById(R.id.loading_view);
		mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
		mErrorView.stopAnima();
		mLoadingPager.setLoadingErroClike(mLoadingErroClike);
		// The loading pager stays hidden until mLoadingCallBack reports an error.
		mLoadingPager.setVisibility(View.GONE);
		mLoadingPager.recycleLoadingGif();
		commentlist_title_rl.setBackgroundColor(getResources().getColor(
				R.color.white));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The callback is registered before the first request below, so an error from that request
		// can show the error page.
		NetUtils.setLoadingCallBack(mLoadingCallBack);
		intent = getIntent();
		id = intent.getStringExtra("id");
		type = intent.getStringExtra("type");
		isLogin = intent.getBooleanExtra("isLogin", false);
		isUpKeyboard = intent.getBooleanExtra("isUpKeyboard", false);
		// Slot 0 of the stored user info is the user token; the row click handler compares the
		// same slot against each comment's token.
		usertoken = SPUtils.getUserInfo(mContext)[0];
		activity = getApplication();
		commentlist = new ArrayList<CommentInfo>();
		isUpRefresh = false;
		mAdapter = new CommentListAdapter(mContext, commentlist, this, 1, 0,
				false, false, true, null, false);
		commentlist_lv.setAdapter(mAdapter);
		// First page: 50 comments from the current commentId cursor; the reply reaches
		// processNetData under NEWCOMMENTLIST_URL.
		HttpImpls.getNewCommentList(this, mContext, 50, commentId, id, type,
				usertoken, this);
		// A type other than "1" or "2" leaves the title text as the layout defines it.
		if (SHOPTYPE.equals(type)) {
			commentlist_title_iv.setText(getResources().getString(
					R.string.shophome_comment_tv));
		} else if (ACTIVITYTYPE.equals(type)) {
			commentlist_title_iv.setText(getResources().getString(
					R.string.activityhome_comment_tv));

		}
	}


	private void onBackRun() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (SPUtils.isLogin(mContext)) {
					commentlist_content_et.setFocusable(true);
					commentlist_content_et.setFocusableInTouchMode(true);
					commentlist_content_et.requestFocus();
					commentlist_content_et.findFocus();
				} else {
					if (isLogin) {
						commentlist_content_et.setFocusable(true);
						commentlist_content_et.setFocusableInTouchMode(true);
						commentlist_content_et.requestFocus();
						commentlist_content_et.findFocus();
						JumpScrubManager.jumpLoginRegistPage(
								CommentListActivity.this, false);
					} else {
						commentlist_content_et.setFocusable(false);
						commentlist_content_et.setFocusableInTouchMode(false);
					}
				}
			}
		}, 500);

		if (isUpKeyboard) {
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) commentlist_content_et
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(commentlist_content_et, 0);
				}
			}, 998);
		}
	}

	@Override
	public void setClickListener() {
		commentlist_send_btn.setOnClickListener(this);
		commentlist_titleleft_rl.setOnClickListener(this);
		commentlist_content_et.setOnClickListener(this);
		commentlist_content_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// A null event comes from an IME action rather than a key press; returning true
				// consumes it so the action does nothing.
				if (event == null) {
					return true;
				}
				// 判断是否是回车键
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					// Enter is consumed as well, so posting happens only through the send button.
					return true;
				} else {
					return false;
				}
			}
		});
		commentlist_ptrflv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				PullDownRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				PullUpRefresh();
			}
		});

		commentlist_ptrflv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Negative positions are ignored. A tap on another user's comment turns the next
				// send into a reply to them, a tap on one's own comment does nothing, and a
				// logged-out user is sent to the login page.
				if (position < 0) {
					return;
				}
				if (SPUtils.isLogin(mContext)) {
					if (!commentlist.get(position).getUsertoken()
							.equals(SPUtils.getUserInfo(mContext)[0])) {
						if (commentlist != null && commentlist.size() > 0) {
							replytoken = commentlist.get(position).getUsertoken();
							InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputMethodManager.toggleSoftInput(0,
									InputMethodManager.HIDE_IMPLICIT_ONLY);
							// The hint becomes "回复:" plus the nickname, so a row by "abc" gives
							// "回复:abc"; a row with an empty nickname keeps the previous hint and
							// the previous tousername.
							if (!StringUtil.isEmpty(commentlist.get(position)
									.getNickname())) {
								tousername = commentlist.get(position)
										.getNickname().toString();
							}
							if (commentlist.get(position).getNickname() != null
									&& !StringUtil.isEmpty(commentlist.get(
											position).getNickname())) {
								commentlist_content_et.setHint("回复:"
										+ tousername);
							}
							commentlist_content_et
									.setHintTextColor(Color.GRAY);
							commentlist_content_et.setFocusable(true);
							commentlist_content_et
									.setFocusableInTouchMode(true);
							commentlist_content_et.requestFocus();
							commentlist_content_et.findFocus();
						}
					} else {
						return;
					}
				} else {
					JumpScrubManager.jumpLoginRegistPage(
							CommentListActivity.this, false);
				}
			}
		});
	}

	@Override
	public void refreshActivity() {
		// Re-running initData creates a fresh list and adapter and requests the list again; the
		// error-page retry uses this.
		initData(null);
		setClickListener();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.commentlist_titleleft_rl:
				finish();
				break;
			case R.id.commentlist_send_btn:
				// 发送评论,判断用户是否登录
				if (ButtonClickUtils.isIntervalFastClick()) {
					return;
				}
				if (SPUtils.isLogin(mContext)) {
					usertoken = SPUtils.getUserInfo(mContext)[0];
					comment = commentlist_content_et.getText().toString();// 获取评论的具体内容
					username = SPUtils.getUserInfo(mContext)[3];// 获取用户昵称
					// The hint is only "说两句吧" when no reply target is pending, because it is reset
					// after every send. The post then goes out as a top-level comment with no
					// reply token and no target name.
					if (commentlist_content_et.getHint().equals("说两句吧")) {
						replytoken = null;
						tousername = "";
					}
					// Whitespace-only text counts as empty and shows a toast instead of posting;
					// the typed text is left in the box.
					if (!StringUtil.isEmpty(comment.trim())) {
						// Clearing the box and restoring the default hint makes the next send
						// top-level unless another row is tapped. replytoken stays set, so
						// processNetData can still tell a reply from a comment.
						commentlist_content_et.setText("");
						commentlist_content_et.clearFocus();
						commentlist_content_et.setHint("说两句吧");
						commentlist_content_et.setHintTextColor(Color.GRAY);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(commentlist_content_et
								.getWindowToken(), 0);
						if (replytoken == null) {
							HttpImpls.sendComment(this, mContext, id, type,
									usertoken, replytoken, comment,
									Constant.SHOPNAME, username, tousername,
									"false", null, "money", null, this);
						} else {
							HttpImpls.sendComment(this, mContext, id, type,
									usertoken, replytoken, comment,
									Constant.SHOPNAME, username, tousername,
									"false", null, "money", null, this);
						}

					} else {
						Toast.makeText(mContext, "评论的内容不能为空哦！", Toast.LENGTH_SHORT).show();
					}
				} else {
					JumpScrubManager.jumpLoginRegistPage(this, false);
				}
				break;

			case R.id.commentlist_content_et:
				// A logged-out tap opens the login page but still makes the box focusable.
				if (!SPUtils.isLogin(mContext)) {
					JumpScrubManager.jumpLoginRegistPage(CommentListActivity.this, false);
				}
				commentlist_content_et.setFocusable(true);
				commentlist_content_et.setFocusableInTouchMode(true);
				commentlist_content_et.requestFocus();
				commentlist_content_et.findFocus();
				break;
			default:
				break;
		}
	}
	private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {
		@Override
		public void onErroLoading() {
			if (mLoadingPager != null) {
				// A network error makes the loading pager visible with its error view, whose
				// animation stays stopped until the user taps to retry.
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
	// 错误提示点击回调

	private LoadingErroClike mLoadingErroClike = new LoadingErroClike() {
		@Override
		public void onClike() {
			// Retry: start the error animation, then rebuild the screen through refreshActivity
			// after 500 ms.
			mErrorView.startAnima();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshActivity();
				}
			}, 500);
		}
	};

	private void PullUpRefresh() {
		// Pull-up keeps the commentId cursor from the last page, so the request asks for the
		// comments after it, and the response is appended.
		isUpRefresh = true;
		HttpImpls.getNewCommentList(this, mContext, 50, commentId, id, type,
				usertoken, this);
	}

	private void PullDownRefresh(PullToRefreshBase<ListView> refreshView) {
		// The pull header shows when the list was last refreshed, with abbreviated date and time
		// in the device locale.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		isUpRefresh = false;
		// Resetting the cursor to -1 and clearing isUpRefresh makes the response replace the list
		// with the first page.
		commentId = -1;
		HttpImpls.getNewCommentList(this, mContext, 50, commentId, id, type,
				usertoken, this);
	}

	@SuppressLint("ShowToast")
	@Override
	public void processNetData(String url, String response) {
		if (ApiConstant.NEWCOMMENTLIST_URL.equals(url)) {
			try {
				// A result other than 1 leaves the list untouched, but onRefreshComplete still
				// runs so the pull indicator stops; the catch does the same on bad JSON.
				if (JSONParser.getResult(response) == 1) {
					if (SHOPTYPE.equals(type)) {
						mAdapter.init(0, getResources().getString(
								R.string.shophome_comment_tv));
					} else if (ACTIVITYTYPE.equals(type)) {
						mAdapter.init(0, getResources().getString(
								R.string.activityhome_comment_tv));
					}
					Paser_getCommentList(response);
				}
				commentlist_ptrflv.onRefreshComplete();
			} catch (JSONException e) {
				e.printStackTrace();
				commentlist_ptrflv.onRefreshComplete();
			}
		}
		if (ApiConstant.SENDCOMMENT_URL.equals(url)) {
			try {
				if (JSONParser.getResult(response) == 1) {
					isUpRefresh = false;
					// The send did not clear replytoken, so here it still tells a reply from a
					// top-level comment; the literal string "null" also counts as no target.
					if (replytoken == null || replytoken.equals("null")) {
						Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT)
								.show();
						// Reload from the first page (cursor -1) so the new post appears; the list
						// is then scrolled to the top.
						HttpImpls.getNewCommentList(this, mContext, 50, -1, id,
								type, usertoken, this);
					} else {
						Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT)
								.show();
						HttpImpls.getNewCommentList(this, mContext, 50, -1, id,
								type, usertoken, this);
					}
					commentlist_ptrflv.getRefreshableView()
							.setSelection(0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析获取评论列表结果
	 */
	public void Paser_getCommentList(String result) {
		try {
			mNewCommentInfo = JSONParser.getData(result, NewCommentInfo.class);
			// Move the cursor to the last comment of this page. An empty page leaves the cursor
			// where it was, so the next pull-up sends the same request again.
			if (mNewCommentInfo.getComments() != null
					&& mNewCommentInfo.getComments().size() > 0) {
				commentId = mNewCommentInfo.getComments()
						.get(mNewCommentInfo.getComments().size() - 1)
						.getCommentId();
			}
			List<CommentInfo> mShopNewsList = CommonManager
					.getAllCommentList(mNewCommentInfo);
			BaseUtil.judgeLastPage2(mShopNewsList, commentlist, isUpRefresh,
					50, commentlist_ptrflv);
			// Pull-up appends to the current list. The list is marked empty only when the response
			// says it is at the end and has zero comments in total.
			if (isUpRefresh) {
				if (mNewCommentInfo.isEnd()
						&& mNewCommentInfo.getTotalSize() == 0) {
					commentlist_ptrflv.setListEmpty(true);
				}
				commentlist.addAll(mShopNewsList);
				mAdapter.notifyDataSetChanged();
			} else {
				// On a replace, a totalSize of 0 shows commentlist_account_bitmap_rl; any other
				// total hides it.
				if (mNewCommentInfo.getTotalSize() == 0) {
					commentlist_account_bitmap_rl.setVisibility(View.VISIBLE);
				} else {
					commentlist_account_bitmap_rl.setVisibility(View.GONE);
				}
				// commentlist is swapped for the new page and handed to the adapter, so later
				// appends and row clicks work on the same list the adapter shows.
				commentlist= mShopNewsList;
				mAdapter.setList(commentlist);
				mAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
