/*
 * Builds the detail screen for one shop activity. The header shows the artist or artists, the time
 * range, a like button, a song-request button and a collapsible song list, and below it is a
 * pull-to-refresh comment list with an input for comments and replies. initView finds the views
 * that initData and setClickListener then use, so it must run first. Each ShopApi call passes this
 * activity as its last argument, and replies are handled in processNetData, which branches on the
 * request-code string. The list response tagged "3" fills the song list and then always sends a
 * getHotComments request, whose page fills the comment list. Shared fields such as loadingMore,
 * lastCommentId and the expand states decide how each response is merged.
 */
package cn.zenrorio.dudumusic.activity.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.qiangge.SongRequestHelper;
import cn.zenrorio.dudumusic.adapter.ArtistGridAdapter;
import cn.zenrorio.dudumusic.adapter.ShopContentQiangGeAdapter;
import cn.zenrorio.dudumusic.adapter.CommentListAdapter;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.domain.NewCommentInfo;
import cn.zenrorio.dudumusic.login.LoginHelper;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.StringUtils;
import cn.zenrorio.dudumusic.utils.ImageLoader;
import cn.zenrorio.dudumusic.utils.ToastUtil;
import cn.zenrorio.dudumusic.utils.ClickUtils;
import cn.zenrorio.dudumusic.utils.DensityUtils;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.DateFormatUtils;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.view.CustomFlowLayout;
import cn.zenrorio.dudumusic.view.MyListView;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The class keeps all screen state in fields. Network replies change these fields, and click
 * handlers read them later, so the order of responses matters.
 */
public class ShopContentActivity extends BaseActivity {

	/**
	 * Comes from the "activityid" extra, or from the "id" query parameter when the activity is
	 * opened by a link. It is sent in every request and is part of the detail request code.
	 */
	private String activityId;
	private Intent intent;
	/**
	 * Stays null until a successful detail response has been parsed.
	 */
	private JinQiHuoDong activityInfo;
	/**
	 * Holds the most recently parsed comment page, with its comments, end flag and total size.
	 */
	private NewCommentInfo newCommentInfo;
	private String currentId;
	private PullToRefreshListView pullRefreshList;
	private View headView;
	private RoundImageView headFace;
	private EditText commentInput;
	private Button sendButton;
	private CustomFlowLayout tagLayout;
	private TextView timeText, timeText2, nameText, tagsText, songButtonText,
			noSongText, songStateText;
	private ImageView likeIcon, titleBackIv, sexIcon, moreIcon, songExpandIv, songButtonIcon;
	private RelativeLayout songExpandRl, onlyArtistRl, artistMoreRl,
			artistExpandRl, titleRl, titleBackRl, emptyCommentRl,
			likeRl;;
	private LinearLayout songButtonLayout;
	/**
	 * A null replyUserToken means a top-level comment. Tapping another user's comment sets it, and
	 * sending while the default hint is shown clears it again.
	 */
	private String replyUserToken, replyNickname = "", commentText,
			commentType, userToken;
	private GridView artistGrid;
	private ArtistGridAdapter artistAdapter;
	private MyListView songListView;
	private ShopContentQiangGeAdapter songAdapter;
	/**
	 * hotComments is the full song list from the "3" response. topComments holds at most its first
	 * entry. songList is the list the song adapter shows, and it is refilled in place from one of
	 * the other two.
	 */
	private List<CommentInfo> topComments, hotComments, songList;
	/**
	 * Holds the first four artists when the activity has more than four. It is used for the
	 * collapsed grid.
	 */
	private List<ArtistDomain> topArtists;
	private List<String> positionTags, musicTags;
	/**
	 * 1 means collapsed, so songList shows topComments. 2 means expanded, so songList shows all of
	 * hotComments.
	 */
	private int songExpandState = 1;
	/**
	 * 1 means the grid shows topArtists. 2 means it shows every artist of the activity.
	 */
	private int artistExpandState = 1;

	/**
	 * When true, the next comment page is appended to comments. When false, the page replaces
	 * them.
	 */
	private boolean loadingMore;
	private CommentListAdapter commentAdapter;

	/**
	 * Built as the artist's tags joined with "|".
	 */
	private String tagString = "";

	private ListView listView;
	/**
	 * The list bound to commentAdapter. parseCommentPage replaces it by reference, which is why
	 * each update is followed by setData.
	 */
	private List<CommentInfo> comments;
	/**
	 * -1 asks getHotComments for the list from its start. Otherwise it holds the id of the last
	 * loaded comment, used when paging.
	 */
	private int lastCommentId = -1;
	private ToastUtil listHelper;
	/**
	 * -1 means the user may still like the activity, and 1 means it is already liked. The detail's
	 * cannice field sets it, and so does a successful like response.
	 */
	private int likedState = -1;

	@Override
	@SuppressLint("InflateParams")
	public void initView() {

		// Panning the window instead of resizing it keeps the comment input visible above the soft
		// keyboard.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		DNApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_shopcontent_live);

		// The header is inflated without a parent because the ListView takes ownership through
		// addHeaderView.
		headView = LayoutInflater.from(mContext).inflate(
				R.layout.headview_shopcontent_live, null);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.shopcontent_ptrflv);
		listView = pullRefreshList.getRefreshableView();
		// BOTH lets a pull-down trigger refreshComments and a pull-up trigger loadMoreComments.
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		// The header is added here, before initData sets the adapter. On older Android versions,
		// addHeaderView throws if it is called after setAdapter.
		listView.addHeaderView(headView);
		headFace = (RoundImageView) findViewById(R.id.shopcontent_headview_headface);
		timeText = (TextView) findViewById(R.id.shopcontent_headview_time);
		timeText2 = (TextView) findViewById(R.id.shopcontent_headview_time1);
		nameText = (TextView) findViewById(R.id.shopcontent_headview_name);
		tagsText = (TextView) findViewById(R.id.shopcontent_headview_tv);
		songButtonText = (TextView) findViewById(R.id.shopcontent_qiangge_btn_tv);
		noSongText = (TextView) findViewById(R.id.shopcontent_nullqiangge_tv);
		tagLayout = (CustomFlowLayout) findViewById(R.id.shopcontent_headview_cfl);
		songStateText = (TextView) findViewById(R.id.shopcontent_qiangge_tv);
		likeIcon = (ImageView) findViewById(R.id.shopcontent_headview_zan);
		titleBackIv = (ImageView) findViewById(R.id.shopcontent_titleleft_iv);
		sexIcon = (ImageView) findViewById(R.id.shopcontent_headview_sex);
		moreIcon = (ImageView) findViewById(R.id.shopcontent_headview_more_iv);
		songExpandIv = (ImageView) findViewById(R.id.shopcontent_qianggeban_down_iv);
		songButtonIcon = (ImageView) findViewById(R.id.shopcontent_qiangge_btn_icon);
		artistGrid = (GridView) findViewById(R.id.shopcontent_headview_gv);
		songExpandRl = (RelativeLayout) findViewById(R.id.shopcontent_qianggeban_down);
		onlyArtistRl = (RelativeLayout) findViewById(R.id.shopcontent_headview_only_rl);
		artistMoreRl = (RelativeLayout) findViewById(R.id.shopcontent_headview_more_rl);
		artistExpandRl = (RelativeLayout) findViewById(R.id.shopcontent_headview_more_ll);
		titleRl = (RelativeLayout) findViewById(R.id.shopcontent_title_rl);
		titleBackRl = (RelativeLayout) findViewById(R.id.shopcontent_titleleft_rl);
		emptyCommentRl = (RelativeLayout) findViewById(R.id.shopcontent_comment_rl);
		likeRl = (RelativeLayout) findViewById(R.id.shopcontent_headview_zan_rl);

		titleRl.setBackgroundColor(getResources().getColor(R.color.lan));

		songButtonLayout = (LinearLayout) findViewById(R.id.shopcontent_qiangge_btn);
		sendButton = (Button) findViewById(R.id.shopcontent_headview_send);
		commentInput = (EditText) findViewById(R.id.shopcontent_headview_comment);

		songListView = (MyListView) findViewById(R.id.shopcontent_qianggeban_lv);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Index 0 of the user info array is sent as the user token. Elsewhere, index 3 is sent as
		// the nickname and compared with comment nicknames.
		userToken = DeviceUtils.getUserInfo(mContext)[0];
		// This comment type is sent with every createComment call from this screen.
		commentType = "2";
		intent = getIntent();
		// 根据Scheme启动应用 "id=xxx"
		if (getIntent().getData() == null) {
			activityId = getIntent().getStringExtra("activityid");
		} else {
			// A link that starts the screen carries the activity id as its "id" query parameter.
			String id = getIntent().getData().getQueryParameter("id");
			activityId = id;
		}
		listHelper = new ToastUtil();
		comments = new ArrayList<CommentInfo>();
		topComments = new ArrayList<CommentInfo>();
		songList = new ArrayList<CommentInfo>();
		topArtists = new ArrayList<ArtistDomain>();
		positionTags = new ArrayList<String>();
		musicTags = new ArrayList<String>();

		// songList is never reassigned, only cleared and refilled, so this adapter keeps seeing
		// current data after notifyDataSetChanged.
		songAdapter = new ShopContentQiangGeAdapter(mContext, songList, this);
		songListView.setAdapter(songAdapter);
		commentAdapter = new CommentListAdapter(mContext, comments, 0, this, null);
		listView.setAdapter(commentAdapter);

		loadingMore = false;
		// The detail request and the first list request are sent together. The comment page itself
		// is requested only once the "3" list response arrives in processNetData.
		ShopApi.getActivityDetail(this, mContext, activityId, userToken, this);
		ShopApi.getCommentList(this, mContext, 10, 1, activityId, "3",
				userToken, this);
	}

	@Override
	public void setClickListener() {
		songExpandRl.setOnClickListener(this);
		songButtonLayout.setOnClickListener(this);
		titleBackRl.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		commentInput.setOnClickListener(this);
		headFace.setOnClickListener(this);
		artistExpandRl.setOnClickListener(this);
		likeRl.setOnClickListener(this);

		// When logged out, the input is not focusable, so a tap reaches onClick, which opens the
		// login flow instead of the keyboard.
		if (!DeviceUtils.isLogin(mContext)) {
			commentInput.setFocusable(false);
		} else {
			commentInput.setFocusable(true);
			commentInput.setFocusableInTouchMode(true);
		}
		commentInput
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Returning true swallows a hardware Enter key, so Enter neither inserts a
						// line break nor acts as send. Sending happens only through the send
						// button.
						if (event != null
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
							return true;
						}
						return false;
					}
				});

		pullRefreshList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshComments(refreshView);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadMoreComments();
					}
				});
		pullRefreshList
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Header rows are subtracted first, then bounds checks run before comments
						// is indexed by the clicked position.
						position -= listView.getHeaderViewsCount();
						if (position < 0)
							return;
						if (comments.size() <= position)
							return;
						// Only rows whose nickname is non-empty and differs from the logged-in
						// user's nickname (index 3) become reply targets, so a user cannot reply
						// to their own comment.
						if (!StringUtils.isEmpty(comments.get(position)
								.getNickname())
								&& !comments
										.get(position)
										.getNickname()
										.equals(DeviceUtils
												.getUserInfo(mContext)[3])) {
							if (comments != null && comments.size() > 0) {
								replyUserToken = comments.get(position)
										.getUsertoken();
								// toggleSoftInput shows the keyboard when it is hidden, so the
								// reply can be typed straight away.
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.toggleSoftInput(0,
										InputMethodManager.HIDE_IMPLICIT_ONLY);
								replyNickname = comments.get(position)
										.getNickname().toString();
								if (comments.get(position).getNickname() != null
										&& !StringUtils
												.isEmpty(comments.get(position)
														.getNickname())) {
									// The hint also acts as reply state. The send handler treats
									// the default hint as "no reply target".
									commentInput.setHint("回复:" + replyNickname);
								}
								commentInput.setHintTextColor(Color.GRAY);
								commentInput.setFocusable(true);
								commentInput.setFocusableInTouchMode(true);
								commentInput.requestFocus();
								commentInput.findFocus();
							}
						}
					}
				});

		artistGrid
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapter, View view,
							int position, long id) {
						// The position indexes the full artist list directly. This works because
						// the grid shows either that list or topArtists, which are its first four
						// entries in the same order.
						intent = new Intent();
						intent.setClass(mContext, ArtistHomeActivity.class);
						intent.putExtra("yirenid", activityInfo.getArtist()
								.get(position).get_id());
						startActivity(intent);
					}
				});

	}

	private void refreshComments(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Resetting both fields makes the coming page replace comments and makes getHotComments
		// start from the beginning again.
		loadingMore = false;
		lastCommentId = -1;
		if (topComments != null)
			topComments.clear();
		// hotComments stays null until the first "3" list response, so it needs a null check here.
		if (hotComments != null)
			hotComments.clear();
		if (comments != null)
			comments.clear();
		// This restarts the same chain initData began: the list response, then the comment page
		// request.
		ShopApi.getCommentList(this, mContext, 10, 1, activityId, "3",
				userToken, this);
	}

	private void loadMoreComments() {
		// With loadingMore set, parseCommentPage appends the next page instead of replacing the
		// list.
		loadingMore = true;
		if (comments.size() > 0)
			lastCommentId = comments.get(comments.size() - 1).getCommentId();
		ShopApi.getCommentList(this, mContext, 10, 1, activityId, "3",
				userToken, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopcontent_titleleft_rl:
			this.finish();
			break;
		case R.id.shopcontent_headview_zan_rl:
			// isFastClick debounces repeated taps, so a quick double tap sends only one like
			// request.
			if (!ClickUtils.isFastClick()) {
				if (DeviceUtils.isLogin(mContext)) {
					if (likedState == -1) {
						ShopApi.likeActivity(this, mContext, activityId, "2",
								userToken, AppConfig.deviceId, "", "", "", this);
					} else {
						Toast.makeText(mContext, "您已赞过", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					LoginHelper.startLogin(this, false);
				}
			}
			break;
		case R.id.shopcontent_headview_comment:
			if (DeviceUtils.isLogin(mContext)) {
				commentInput.setFocusable(true);
				commentInput.setFocusableInTouchMode(true);
				commentInput.requestFocus();
				commentInput.findFocus();
			} else {
				LoginHelper.startLogin(this, false);
			}
			break;
		case R.id.shopcontent_headview_send:
			if (!ClickUtils.isFastClick()) {
				if (DeviceUtils.isLogin(mContext)) {
					commentText = commentInput.getText().toString();
					// If the hint is still the default prompt, no comment row was chosen, so any
					// leftover reply target is dropped and the text goes out as a top-level
					// comment.
					if (commentInput.getHint().equals("觉得如何？说两句吧")) {
						replyUserToken = null;
						replyNickname = "";
					}
					// Text that is empty or only whitespace is rejected before any request is
					// sent.
					if (!StringUtils.isEmpty(commentText.trim())) {
						if (replyUserToken == null) {
							ShopApi.createComment(this, mContext, activityId,
									commentType,
									DeviceUtils.getUserInfo(mContext)[0],
									replyUserToken, commentText, AppConfig.deviceId,
									DeviceUtils.getUserInfo(mContext)[3], replyNickname,
									"false", null, "money", null, this);
						} else {
							ShopApi.createComment(this, mContext, activityId,
									commentType,
									DeviceUtils.getUserInfo(mContext)[0],
									replyUserToken, commentText, AppConfig.deviceId,
									DeviceUtils.getUserInfo(mContext)[3], replyNickname,
									"false", null, "money", null, this);
						}
					} else {
						Toast.makeText(mContext, "评论的内容不能为空哦！",
								Toast.LENGTH_SHORT).show();
					}
					// Once nine or more comments are loaded, the list is scrolled so the comment
					// area sits near the top when the refreshed page arrives.
					if (comments.size() >= 9) {
						scrollListToTop();
					}
				} else {
					LoginHelper.startLogin(this, false);
				}
			}
			break;
		case R.id.shopcontent_headview_headface:
			if (!ClickUtils.isFastClick()) {
				// The artist page opens only when the activity has at least one artist, and it
				// uses the first one.
				if (activityInfo != null && activityInfo.getArtist() != null
						&& activityInfo.getArtist().size() > 0) {
					if (DeviceUtils.isLogin(mContext)) {
						intent = new Intent();
						intent.setClass(mContext, ArtistHomeActivity.class);
						intent.putExtra("yirenid", activityInfo.getArtist()
								.get(0).get_id());
						startActivity(intent);
					} else {
						LoginHelper.startLogin(this, false);
					}
				}
			}
			break;
		case R.id.shopcontent_headview_more_ll:
			if (DeviceUtils.isLogin(mContext)) {
				// This toggles the grid between all artists and the first four. The height is
				// recomputed each time because the grid sits inside a list header and cannot size
				// itself.
				if (artistExpandState == 1) {
					artistAdapter = new ArtistGridAdapter(mContext,
							activityInfo.getArtist(), this);
					artistGrid.setAdapter(artistAdapter);
					setGridViewHeight(artistGrid);
					artistAdapter.notifyDataSetChanged();
					moreIcon.setImageResource(R.drawable.jiantoushang);
					artistExpandState = 2;
				} else if (artistExpandState == 2) {
					artistAdapter = new ArtistGridAdapter(mContext,
							topArtists, this);
					artistGrid.setAdapter(artistAdapter);
					setGridViewHeight(artistGrid);
					artistAdapter.notifyDataSetChanged();
					moreIcon.setImageResource(R.drawable.live_down);
					artistExpandState = 1;
				}
			} else {
				LoginHelper.startLogin(this, false);
			}
			break;
		case R.id.shopcontent_qiangge_btn:
			if (!ClickUtils.isFastClick()) {
				// Status "3" shows the not-yet-open toast and "2" shows the ended toast. Only
				// status "1" sends a logged-out user to login.
				if ("3".equals(activityInfo.getStatus())) {
					Toast.makeText(mContext, R.string.soon_can_song,
							Toast.LENGTH_SHORT).show();
				} else if ("2".equals(activityInfo.getStatus())) {
					Toast.makeText(mContext, R.string.end_can_song,
							Toast.LENGTH_SHORT).show();
				}
				if (DeviceUtils.isLogin(mContext)) {
					if ("1".equals(activityInfo.getStatus())) {
					}
				} else {
					if ("1".equals(activityInfo.getStatus()))
						LoginHelper.startLogin(this, false);
				}
			}
			break;
		case R.id.shopcontent_qianggeban_down:
			// State 1 expands the list to every song entry and flips the arrow. State 2 collapses
			// it back to the single first entry.
			if (songExpandState == 1) {
				songExpandIv.setImageResource(R.drawable.jiantoushang);
				songList.clear();
				songList.addAll(hotComments);
				songAdapter.notifyDataSetChanged();
				songExpandState = 2;
			} else if (songExpandState == 2) {
				songExpandIv.setImageResource(R.drawable.live_down);
				songList.clear();
				songList.addAll(topComments);
				songAdapter.notifyDataSetChanged();
				songExpandState = 1;
			}
			break;
		default:
			break;
		}
	}

	private void scrollListToTop() {
		// Posting defers the scroll until the list has handled pending layout and data changes.
		pullRefreshList.post(new Runnable() {
			@Override
			public void run() {
				pullRefreshList
						.getRefreshableView()
						.smoothScrollToPositionFromTop(2, 0);
			}
		});
	}

	/**
	 * The grid is sized to its full content so it does not scroll inside the list header. The grid
	 * must already have layout parameters, and these are cast to MarginLayoutParams.
	 */
	public static void setGridViewHeight(GridView grid) {
		ListAdapter adapter = grid.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			// Measuring every fourth item adds one item height per row of four. For example, six
			// artists measure items 0 and 4, giving two rows.
			for (int i = 0; i < adapter.getCount(); i += 4) {
				View listItem = adapter.getView(i, null, grid);
				// measure(0, 0) uses UNSPECIFIED specs, so each item reports its natural height.
				listItem.measure(0, 0); // 计算子项View的宽高
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = grid.getLayoutParams();
			params.height = totalHeight;
			((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
			grid.setLayoutParams(params);
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void processNetData(String requestCode, String result) {

		// The request code is compared with the detail address rebuilt from activityId and
		// userToken, so both must still hold the values used when the request was sent.
		if (("https://api.music-service.example/activitys_2/" + activityId + "?usertoken=" + userToken)
				.equals(requestCode)) {

			try {
				if (JsonUtils.getResultCode(result) == 1) {
					// 设置数据返回处理
					parseActivityInfo(result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// A result code of 1 marks the activity liked. A code of -1 goes through checkError and is
		// also reported as already liked.
		if ("https://api.music-service.example/nice/create?2".equals(requestCode)) {
			try {
				int code = JsonUtils.getResultCode(result);
				if (code == 1) {
					likeIcon.setImageResource(R.drawable.liked_bg);
					likedState = 1;
					Toast.makeText(mContext, "点赞成功", Toast.LENGTH_LONG).show();
				}
				if(code == -1){
					JsonUtils.checkError(result);
					Toast.makeText(mContext, "您已赞过", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Whatever the result code, unless parsing throws, this response is followed by a
		// getHotComments request for up to 50 entries after lastCommentId. That is how both
		// refresh and load-more reach the comment page.
		if ("https://api.music-service.example/comment/list?3".equals(requestCode)) {

			try {
				int code = JsonUtils.getResultCode(result);
				if (code == 1) {
					parseHotComments(result);
				}
				// For code -1, the body is still parsed into hotComments. When no comments are
				// loaded, the expand bar is hidden and the song list gets its empty view.
				if (code == -1) {
					Type tag = new TypeToken<List<CommentInfo>>() {
					}.getType();
					hotComments = JsonUtils.parseList(result, tag);
					if (comments.size() == 0) {
						songExpandRl.setVisibility(View.GONE);
						songAdapter.notifyDataSetChanged();
						listHelper.setEmptyView(songListView);
					}
				}
				ShopApi.getHotComments(this, mContext, 50, lastCommentId,
						activityId, "2", userToken, this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// onRefreshComplete runs after every comment page response, even a failed one, so the pull
		// indicator always stops.
		if ("https://api.music-service.example/comment/list_2".equals(requestCode)) {
			try {
				if (JsonUtils.getResultCode(result) == 1) {
					parseCommentPage(result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			pullRefreshList.onRefreshComplete();
		}

		// After a successful send, the input is cleared, the keyboard is hidden, and the first
		// page is requested again with lastCommentId -1. Because loadingMore is reset, that page
		// replaces the list.
		if ("https://api.music-service.example/comment/create_v3".equals(requestCode)) {
			try {
				if (JsonUtils.getResultCode(result) == 1) {
					loadingMore = false;
					// The send counts as a reply only when the target token is non-null and not
					// the literal text "null".
					if (replyUserToken != null
							&& !replyUserToken.equals("null")) {
						Toast.makeText(mContext, "回复成功", Toast.LENGTH_LONG)
								.show();
						commentInput.setText("");
						commentInput.clearFocus();
						// Restoring the default hint makes the next send a top-level comment,
						// because onClick clears the reply target when it sees this hint.
						commentInput.setHint("觉得如何？说两句吧");
						commentInput.setHintTextColor(Color.GRAY);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
						commentInput.setFocusableInTouchMode(false);
						commentInput.requestFocus();
						commentInput.findFocus();
						ShopApi.getHotComments(this, mContext, 50, -1,
								activityId, "2",
								DeviceUtils.getUserInfo(mContext)[0], this);
					} else {
						Toast.makeText(mContext, "评论成功", Toast.LENGTH_LONG)
								.show();
						commentInput.setText("");
						commentInput.clearFocus();
						InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm1.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
						// 刷新评论列表
						ShopApi.getHotComments(this, mContext, 50, -1,
								activityId, "2",
								DeviceUtils.getUserInfo(mContext)[0], this);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Code 1 starts a song request using the activity's id, shop id and shop name. Code -1
		// hides the state text and reloads the detail so the button shows the current status.
		if ("https://api.music-service.example/song/checkSong".equals(requestCode)) {
			try {
				int code = JsonUtils.getResultCode(result);
				if (code == 1) {
					// 发起唱歌请求
					SongRequestHelper.requestSong(this, activityInfo.get_id(),
							activityInfo.getShopid(), activityInfo.getShopname());
				}
				if (code == -1) {
					songStateText.setVisibility(View.GONE);
					ShopApi.getActivityDetail(this, mContext, activityId,
							userToken, this);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void parseCommentPage(String result) {
		try {
			newCommentInfo = JsonUtils.parseObject(result,
					NewCommentInfo.class);
			List<CommentInfo> tempList = newCommentInfo.getComments();
			// loadingMore decides between appending the new page to the existing list and
			// replacing the list while re-initializing the adapter header.
			if (loadingMore == true) {
				// 加载更多时没有更多数据则提示
				if (newCommentInfo.isEnd()
						&& newCommentInfo.getTotalSize() == 0) {
					Toast.makeText(mContext, "已经没有更多的数据了.", Toast.LENGTH_SHORT)
							.show();
				}
				// Appending to the same list keeps earlier pages. The page's comments are added
				// after the ones already shown.
				comments.addAll(tempList);
				commentAdapter.setData(comments);
				commentAdapter.notifyDataSetChanged();
			} else {
				/** 如果评论数量为0，显示评论去哪了》》》》》》 */
				if (newCommentInfo.isEnd()
						&& newCommentInfo.getTotalSize() == 0) {
					emptyCommentRl.setVisibility(View.VISIBLE);
				} else {
					emptyCommentRl.setVisibility(View.GONE);
				}
				// comments now points at the parsed page's list. Later appends go into that list,
				// and setData hands it to the adapter.
				comments = newCommentInfo.getComments();
				// The adapter receives the total comment count and the label string used for its
				// header text.
				commentAdapter.init(
						newCommentInfo.getTotalSize(),
						getResources().getString(R.string.live_comment_tv));
				commentAdapter.setData(comments);
				commentAdapter.notifyDataSetChanged();
			}
			pullRefreshList.onRefreshComplete();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseHotComments(String result) {
		try {
			Type tag = new TypeToken<List<CommentInfo>>() {
			}.getType();
			// The whole response list becomes hotComments, and topComments is rebuilt from it
			// below.
			hotComments = JsonUtils.parseList(result, tag);
			topComments.clear();
			if (hotComments.size() > 0) {
				noSongText.setVisibility(View.GONE);
			} else {
				noSongText.setVisibility(View.VISIBLE);
			}
			// With zero or one entry, the collapsed view already shows everything, so the expand
			// bar is hidden.
			if (hotComments.size() <= 1) {
				songExpandRl.setVisibility(View.GONE);
			} else {
				songExpandRl.setVisibility(View.VISIBLE);
			}
			// Only index 0 is added. For example, with three entries, topComments holds the first
			// one and the expand bar is visible.
			for (int i = 0; i < hotComments.size(); i++) {
				if (i == 0)
					topComments.add(hotComments.get(i));
			}
			// The current expand state is kept across refreshes, so an expanded list stays
			// expanded with the new data.
			if (songExpandState == 2) {
				songExpandIv.setImageResource(R.drawable.jiantoushang);
				songList.clear();
				songList.addAll(hotComments);
				songAdapter.notifyDataSetChanged();
			} else if (songExpandState == 1) {
				songExpandIv.setImageResource(R.drawable.live_down);
				songList.clear();
				songList.addAll(topComments);
				songAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseActivityInfo(String result) {
		try {
			activityInfo = JsonUtils.parseObject(result, JinQiHuoDong.class);
			// Tag badges and tag lists are cleared first, so a repeated detail response, such as
			// the reload after checkSong, does not duplicate them.
			tagLayout.removeAllViews();
			positionTags.clear();
			musicTags.clear();
			tagString = "";
			if (activityInfo != null) {
				// The shop id is stored in the shared AppConfig field for use outside this screen.
				AppConfig.shopId = activityInfo.getShopid();
				// With exactly one artist, the single-artist block shows face, name, sex icon and
				// tags. With more than one, the grid is used. An empty list matches neither
				// branch, which leaves the grid area visible and empty.
				if (activityInfo.getArtist() != null) {
					onlyArtistRl.setVisibility(View.GONE);
					artistMoreRl.setVisibility(View.VISIBLE);
					if (activityInfo.getArtist().size() == 1) {
						onlyArtistRl.setVisibility(View.VISIBLE);
						artistMoreRl.setVisibility(View.GONE);
						ImageLoader
								.getInstance()
								.displayImage(activityInfo.getArtist().get(0)
										.getImage().get(0),
										headFace, 142, 142, 2, 0);
						nameText.setText(activityInfo.getArtist().get(0)
								.getName());
						// Sex 2 gets the female singer icon. Sex 1 and any other value get the
						// default icon.
						if (activityInfo.getArtist().get(0).getSex() == 1) {
							sexIcon.setImageResource(R.drawable.singerlogo);
						} else if (activityInfo.getArtist().get(0).getSex() == 2) {
							sexIcon.setImageResource(R.drawable.singerlogogirl);
						} else {
							sexIcon.setImageResource(R.drawable.singerlogo);
						}
						for (int i = 0; i < activityInfo.getArtist().get(0)
								.getPostiontag().size(); i++) {
							positionTags.add(activityInfo.getArtist().get(0)
									.getPostiontag().get(i));
						}
						for (int j = 0; j < activityInfo.getArtist().get(0)
								.getMusictag().size(); j++) {
							musicTags.add(activityInfo.getArtist().get(0)
									.getMusictag().get(j));
						}
						// One margin object with 5dp left and top margins is shared by every badge
						// added below.
						ViewGroup.MarginLayoutParams marlayp = new ViewGroup.MarginLayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						marlayp.setMargins(DensityUtils.dp2px(mContext, 5.0f),
								DensityUtils.dp2px(mContext, 5.0f), 0, 0);
						// Position tags and music tags use the same badge layout and differ only
						// in background color.
						for (int i = 0; i < positionTags.size(); i++) {
							View badge = View.inflate(this,
									R.layout.layout_sign_text, null);
							MyTextView tv = (MyTextView) badge
									.findViewById(R.id.artist_listsign_tv);
							tv.setText(positionTags.get(i).toString());
							tv.setBackgroundColor(getResources().getColor(
									R.color.postion_tag));
							tagLayout.addView(badge, marlayp);
						}
						for (int i = 0; i < musicTags.size(); i++) {
							View badge = View.inflate(this,
									R.layout.layout_sign_text, null);
							MyTextView tv = (MyTextView) badge
									.findViewById(R.id.artist_listsign_tv);
							tv.setText(musicTags.get(i).toString());
							tv.setBackgroundColor(getResources().getColor(
									R.color.music_tag));
							tagLayout.addView(badge, marlayp);
						}
						if (activityInfo.getArtist().get(0).getTag().size() > 0) {
							for (int i = 0; i < activityInfo.getArtist().get(0)
									.getTag().size(); i++) {
								// The tags are joined with a leading "|", then the first character
								// is cut off. For example, ["a","b"] gives "|a|b", then "a|b". The
								// size check above guarantees at least one character to remove.
								tagString = tagString
										+ "|"
										+ activityInfo.getArtist().get(0)
												.getTag().get(i);
							}
							tagString = tagString.substring(1,
									tagString.length());
							tagsText.setText(tagString);
						} else {
							tagsText.setText("");
						}
					} else if (activityInfo.getArtist().size() > 1) {
						// Up to four artists are shown directly with no expand control. With more
						// than four, only indices 0 to 3 go into topArtists and the expand control
						// appears.
						if (activityInfo.getArtist().size() <= 4) {
							artistAdapter = new ArtistGridAdapter(mContext,
									activityInfo.getArtist(), this);
							artistGrid.setAdapter(artistAdapter);
							artistExpandRl.setVisibility(View.GONE);
						} else {
							artistExpandRl.setVisibility(View.VISIBLE);
							for (int i = 0; i < activityInfo.getArtist().size(); i++) {
								if (i <= 3)
									topArtists.add(activityInfo.getArtist()
											.get(i));
							}
							artistAdapter = new ArtistGridAdapter(mContext,
									topArtists, this);
							artistGrid.setAdapter(artistAdapter);
						}
					}
				}
				String startDate = DateFormatUtils
						.formatDate(activityInfo
								.getStarttime());
				String endDate = DateFormatUtils.formatDate(activityInfo
						.getEndtime());
				// On a single day, the text reads "date  start-end". Across days, it reads
				// "startDate-endDate  start-end". Both time views get the same text.
				if (startDate.equals(endDate)) {
					timeText.setText(startDate + "  "
							+ DateFormatUtils.formatTime(activityInfo
									.getStarttime())
							+ "-"
							+ DateFormatUtils.formatTime(activityInfo
									.getEndtime()));
					timeText2.setText(startDate
							+ "  "
							+ DateFormatUtils
									.formatTime(activityInfo
											.getStarttime())
							+ "-"
							+ DateFormatUtils.formatTime(activityInfo
									.getEndtime()));
				} else {
					timeText.setText(startDate
							+ "-"
							+ endDate
							+ "  "
							+ DateFormatUtils
									.formatTime(activityInfo
											.getStarttime())
							+ "-"
							+ DateFormatUtils.formatTime(activityInfo
									.getEndtime()));
					timeText2.setText(startDate
							+ "-"
							+ endDate
							+ "  "
							+ DateFormatUtils
									.formatTime(activityInfo
											.getStarttime())
							+ "-"
							+ DateFormatUtils.formatTime(activityInfo
									.getEndtime()));
				}
				// A cannice value of "-1" means the user has not liked the activity yet, so the
				// like button stays active. Any other value shows it as liked.
				if ("-1".equals(activityInfo.getCannice())) {
					likeIcon.setImageResource(R.drawable.like_bg);
					likedState = -1;
				} else {
					likeIcon.setImageResource(R.drawable.liked_bg);
					likedState = 1;
				}
				// Status "0" hides the song button. "1" shows it as open with the state text. "3"
				// shows it as upcoming and "2" as ended, both with the state text hidden. Other
				// values leave the button unchanged.
				if ("0".equals(activityInfo.getStatus())) {
					songButtonLayout.setVisibility(View.GONE);
				} else if ("1".equals(activityInfo.getStatus())) {
					songButtonLayout.setVisibility(View.VISIBLE);
					songButtonLayout.setBackgroundResource(R.drawable.can_song);
					songButtonIcon.setImageResource(R.drawable.choose_song);
					songButtonText.setTextColor(getResources().getColor(
							R.color.white));
					songStateText.setVisibility(View.VISIBLE);
				} else if ("3".equals(activityInfo.getStatus())) {
					songButtonLayout.setVisibility(View.VISIBLE);
					songButtonLayout
							.setBackgroundResource(R.drawable.soon_can_song);
					songButtonIcon
							.setImageResource(R.drawable.choose_song_loading);
					songButtonText.setTextColor(getResources().getColor(
							R.color.qian_hui));
					songStateText.setVisibility(View.GONE);
				} else if ("2".equals(activityInfo.getStatus())) {
					songButtonLayout.setVisibility(View.VISIBLE);
					songButtonLayout
							.setBackgroundResource(R.drawable.gouwu_btn_selected);
					songButtonIcon
							.setImageResource(R.drawable.no_choose_song);
					songButtonText.setTextColor(getResources().getColor(
							R.color.white));
					songStateText.setVisibility(View.GONE);
				}
				// The activity's own id from the response is kept alongside activityId.
				currentId = activityInfo.get_id();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
