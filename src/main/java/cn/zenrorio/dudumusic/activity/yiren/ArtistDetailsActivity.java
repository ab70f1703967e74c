/*
 * Shows one artist post with its comment thread, and lets a logged-in user comment on it, reply to
 * a comment, like it, share it, view its picture, watch its video or play its audio. initData
 * fires the detail request and the first comment page. Every server reply comes back through
 * processNetData, which dispatches on the request URL and hands successful payloads to the two
 * Paser_ parsers. Those parsers fill the list header and the comment list. The paging fields, the
 * reply target and the single MediaPlayer are shared across the click handlers, the refresh
 * callbacks and the network callback.
 */
package cn.zenrorio.dudumusic.activity.yiren;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.other.MyVideoActivity;
import cn.zenrorio.dudumusic.activity.shop.ShopHomePagerActivity;
import cn.zenrorio.dudumusic.adapter.CommentListAdapter;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.YiRenDongTaiLieBiaoBean;
import cn.zenrorio.dudumusic.login.LoginHelper;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.BitmapUtils;
import cn.zenrorio.dudumusic.utils.ClickUtils;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.ImageLoader;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.ShareHelper;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@SuppressLint("ShowToast")
public class ArtistDetailsActivity extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
	/**
	 * Reused as the last built launch intent; onClick overwrites it whenever it starts another
	 * screen.
	 */
	private Intent intent;
	private PullToRefreshListView artist_ptrflv; // 刷新控件
	private ListView artist_lv;
	private PageBean<CommentInfo> mPageBean; // 页面数据
	private View headerView;
	/**
	 * Page number actually sent for list requests; it is tracked apart from mPageBean, which each
	 * parsed response replaces.
	 */
	private int pagecount = 1;
	private String id;
	private String usertoken;
	private String username;
	/**
	 * True when the next comment list response should replace the list, false when it should be
	 * appended after the current rows.
	 */
	private boolean isDownRefresh;

	// 评论
	private CommentListAdapter mAdapter;
	private List<CommentInfo> commentlist;

	// 标题
	private RelativeLayout artist_title_rl;// 标题分享布局
	private EditText artist_content_et;
	private Button artist_send_btn;// 发送按钮
	private ImageView artist_titleleft_iv;// 左边图标
	private ImageView artist_titleright_iv;// 右边图标

	// 头布局
	private YiRenDongTaiLieBiaoBean detailsData;// 实体类
	private RoundImageView headview_artist_riv;// 头像
	private ImageView headview_artist_pic_tv;
	private ImageView headview_artist_video_iv;// 视频图片
	private ImageView headview_artist_audio_iv;// 音频图片
	private CheckBox headview_artist_audio_cb;// 音频按钮
	private TextView headview_artist_name_tv;// 名称
	private TextView headview_artist_time_tv;// 时间
	private TextView headview_artist_content_tv;// 内容
	private TextView headview_artist_audioname_tv;// 音频名称
	private TextView headview_artistname_tv;// 音频实例名称
	private RelativeLayout headview_artist_pic_rl;// 图片
	private RelativeLayout headview_artist_audio_rl;// 音频
	private RelativeLayout headview_artist_video_rl;// 视频
	private ImageView headview_artist_zan;// 点赞按钮
	private TextView headview_artist_zannums;// 点赞数量

	private String shareurl;
	/**
	 * Set to 1 by onPrepared once playback has started; unchecking the audio button then stops the
	 * player instead of resetting its data source.
	 */
	private int flag = 0;
	private MediaPlayer mediaPlayer;
	private int displayWidth;
	/**
	 * Image URLs for the full-size viewer; it holds at most the first resource of a picture post.
	 */
	private List<String> imglist;
	private String tousername;
	private String comment;
	/**
	 * Token of the comment author being replied to; null means a top-level comment.
	 */
	private String replaytoken;
	private CommentInfo mCommentInfo;

	@SuppressLint("InflateParams")
	@Override
	public void initView() {
		// The screen width drives the media view sizes set at the end of this method.
		setContentView(R.layout.activity_artist_details);
		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		// 窗口的宽度
		displayWidth = dm.widthPixels;

		// The post itself is inflated as a list header, so it scrolls together with the comments
		// below it.
		headerView = LayoutInflater.from(mContext).inflate(R.layout.headview_artist_details, null);
		artist_ptrflv = (PullToRefreshListView) findViewById(R.id.artist_ptrflv);
		artist_lv = artist_ptrflv.getRefreshableView();
		// BOTH enables pull-down (reload page 1) and pull-up (load the next page), handled in
		// setClickListener.
		artist_ptrflv.setMode(PullToRefreshBase.Mode.BOTH);
		artist_lv.addHeaderView(headerView);

		// 头布局赋值
		headview_artist_riv = (RoundImageView) headerView.findViewById(R.id.headview_artist_riv);
		headview_artist_video_iv = (ImageView) headerView.findViewById(R.id.headview_artist_video_iv);
		headview_artist_audio_iv = (ImageView) headerView.findViewById(R.id.headview_artist_audio_iv);
		headview_artist_audio_cb = (CheckBox) headerView.findViewById(R.id.headview_artist_audio_cb);
		headview_artist_pic_tv = (ImageView) headerView.findViewById(R.id.headview_artist_pic_tv);
		headview_artist_name_tv = (TextView) headerView.findViewById(R.id.headview_artist_name_tv);
		headview_artist_time_tv = (TextView) headerView.findViewById(R.id.headview_artist_time_tv);
		headview_artist_content_tv = (TextView) headerView.findViewById(R.id.headview_artist_content_tv);
		headview_artist_audioname_tv = (TextView) headerView.findViewById(R.id.headview_artist_audioname_tv);
		headview_artistname_tv = (TextView) headerView.findViewById(R.id.headview_artistname_tv);
		headview_artist_pic_rl = (RelativeLayout) headerView.findViewById(R.id.headview_artist_pic_rl);
		headview_artist_audio_rl = (RelativeLayout) headerView.findViewById(R.id.headview_artist_audio_rl);
		headview_artist_video_rl = (RelativeLayout) headerView.findViewById(R.id.headview_artist_video_rl);

		artist_title_rl = (RelativeLayout) findViewById(R.id.artist_title_rl);
		artist_title_rl.setBackgroundColor(getResources().getColor(R.color.white));
		artist_content_et = (EditText) findViewById(R.id.artist_content_et);
		artist_send_btn = (Button) findViewById(R.id.artist_send_btn);
		artist_titleleft_iv = (ImageView) findViewById(R.id.artist_titleleft_iv);
		headview_artist_zan = (ImageView) findViewById(R.id.headview_artist_zan);
		artist_titleright_iv = (ImageView) findViewById(R.id.artist_titleright_iv);
		headview_artist_zannums = (TextView) findViewById(R.id.headview_artist_zannums);

		// Media views fill the width at a 4:3 ratio, e.g. width 1080 gives lineheigth 270 and a
		// height of 810.
		float lineheigth = displayWidth / 4.0f;
		headview_artist_video_iv.setLayoutParams(new RelativeLayout.LayoutParams(displayWidth, (int) (lineheigth * 3)));
		headview_artist_pic_tv.setLayoutParams(new RelativeLayout.LayoutParams(displayWidth, (int) (lineheigth * 3)));
		imglist = new ArrayList<String>();

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// A launch by URI carries the post id as the "id" query parameter; a launch from inside
		// the app carries it as the "dongtaiid" extra.
		intent = getIntent(); 
		// 从外部接收参数
		if (getIntent().getData()==null) {
			id = getIntent().getStringExtra("dongtaiid");// 接收id
		}else {
			id = getIntent().getData().getQueryParameter("id");// 接收id
		}
		// Index 0 of the stored user info is passed as the user token on every request.
		usertoken = DeviceUtils.getUserInfo(mContext)[0];
		mPageBean = new PageBean<CommentInfo>();
		commentlist = new ArrayList<CommentInfo>();
		mAdapter = new CommentListAdapter(mContext, commentlist, this, null);
		artist_lv.setAdapter(mAdapter);
		isDownRefresh = true;
		mPageBean.initPage();
		// Both requests are asynchronous; this activity is passed as the callback, so results
		// arrive in processNetData.
		ShopApi.getDynamicDetail(this, mContext, id,usertoken,this);
		// 获取评论列表
		ShopApi.getCommentList(this, mContext, mPageBean.getPagesize(), mPageBean.getPagecount(), id, "4",usertoken,this);

		// The player is created here and setClickListener attaches listeners to it, so that method
		// relies on initData having run first.
		mediaPlayer = new MediaPlayer();

	}

	@Override
	public void setClickListener() {
		headview_artist_pic_tv.setOnClickListener(this);
		headview_artist_video_rl.setOnClickListener(this);
		headview_artist_audio_cb.setOnClickListener(this);
		artist_content_et.setOnClickListener(this);
		artist_send_btn.setOnClickListener(this);
		artist_titleleft_iv.setOnClickListener(this);
		headview_artist_zan.setOnClickListener(this);
		artist_titleright_iv.setOnClickListener(this);

		// 监听事件
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);

		// When logged out the input cannot take focus, so a tap reaches onClick, which starts
		// login instead of opening the keyboard.
		if (!DeviceUtils.isLogin(mContext)) {
			artist_content_et.setFocusable(false);
		} else {
			artist_content_et.setFocusable(true);
			artist_content_et.setFocusableInTouchMode(true);
		}

		artist_content_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Consumes Enter key events so the field's default Enter handling does not run;
				// IME actions without a key event fall through.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});

		// 刷新监听
		artist_ptrflv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				PullDownRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉加载
				PullUpRefresh();
			}

		});
		// 评论列表监听
		artist_ptrflv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("ServiceCast")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The offset skips the rows ahead of the first comment: a click at position 2 maps
				// to commentlist index 0, and lower positions are ignored.
				int pos = position - 2;// 从第一条开始
				if (pos >= 0) {
					// Comments whose nickname matches index 3 of the stored user info (the user's
					// own) do not start a reply.
					if(!(commentlist.get(pos).getNickname().toString()).equals(DeviceUtils.getUserInfo(mContext)[3])){
					    if (commentlist != null && commentlist.size() > 0) {
						  // Recording the target author here makes the next send a reply, until a
						  // successful reply resets the hint to the default text.
						  replaytoken = commentlist.get(pos).getUsertoken().toString();// 选中位置的评论token
						  InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);	
						  tousername=commentlist.get(pos).getNickname().toString();
						  imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
						  if(commentlist.get(pos).getNickname()!=null && !commentlist.get(pos).getNickname().equals("")){
							  artist_content_et.setHint("回复:" + tousername);
						  }
						  artist_content_et.setHintTextColor(Color.GRAY);
						  artist_content_et.setFocusable(true);
						  artist_content_et.setFocusableInTouchMode(true);
						  artist_content_et.requestFocus();
						  artist_content_et.findFocus();
						
					    }
				    }
				 }
			}
		});
	}

	private void PullDownRefresh(PullToRefreshBase<ListView> refreshView) {
		// 设置更新时间
		String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Shows the refresh time in the pull header.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		isDownRefresh = true;
		// Resets paging to page 1; with isDownRefresh true the parser replaces the list instead of
		// appending to it.
		mPageBean.initPage();
		pagecount = 1;
		// 获取评论列表
		ShopApi.getCommentList(this, mContext, mPageBean.getPagesize(), pagecount, id, "4",usertoken,this);
	}

	private void PullUpRefresh() {
		// The page number is raised before the request. If a later page comes back with result -1,
		// it is set back by one.
		isDownRefresh = false;
		pagecount+=1;
		ShopApi.getCommentList(this, mContext, mPageBean.getPagesize(), pagecount, id, "4",usertoken,this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.artist_titleleft_iv:
			finish();
			break;
		case R.id.artist_titleright_iv: // 分享
			if (!ClickUtils.isFastClick()) {
				if (DeviceUtils.isLogin(mContext)) {
					
					// The share link and text need the loaded details, so the button does nothing
					// until the detail response has been parsed.
					if (detailsData == null) break;
					String sharerurl=BitmapUtils.buildShareUrl(mContext, shareurl,detailsData.get_id(),"message", DeviceUtils.getUserInfo(mContext)[0]);
					// Long text is cut to its first 99 characters plus "...". A 150-character post
					// shares 99 characters, while one of exactly 100 characters is shared whole.
					if(detailsData.getContent().toString().length()>100){
						String content=detailsData.getContent().toString().substring(0, 99);
						ShareHelper.getInstance().share(mContext, detailsData.getArtistname().toString(), sharerurl,content+"..."+sharerurl+ " (分享自@样例App)",sharerurl , AppConfig.shareLogo);
					}else{
						ShareHelper.getInstance().share(mContext, detailsData.getArtistname().toString(), sharerurl, detailsData.getContent().toString()+sharerurl + " (分享自@样例App)", sharerurl,AppConfig.shareLogo);
					}
				}else {
					LoginHelper.login(this,false );
				}
				
			}
			break;
		case R.id.headview_artist_pic_tv:// 查看全尺寸图片
			// The viewer reads the images from AppConfig.imageList, which Paser_InitDetailsInfo
			// fills; position 0 opens the first image.
			intent = new Intent(mContext, ShopHomePagerActivity.class);
			intent.putExtra("position", 0);
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, 0);// 给跳转界面设置动画
			break;
		case R.id.artist_content_et:
			if (!DeviceUtils.isLogin(mContext)) {
				LoginHelper.login(this,false );
			} else {
				artist_content_et.setFocusable(true);
				artist_content_et.setFocusableInTouchMode(true);
				artist_content_et.requestFocus();
			    artist_content_et.findFocus();
			}
			break;
		case R.id.artist_send_btn: // 发送
			if (DeviceUtils.isLogin(mContext)) {
				if (detailsData == null) break;
				comment = artist_content_et.getText().toString();
				usertoken = DeviceUtils.getUserInfo(mContext)[0];

				// While the hint still shows the default text, no reply target is active, so any
				// stale target is cleared and the text posts as a top-level comment.
				if (artist_content_et.getHint().equals("说两句吧")) {
					replaytoken = null;

					tousername = "";
				}
				// Empty text only shows a toast. Otherwise the result is handled in the create_v3
				// branch of processNetData.
				if (!comment.equals("")) {
					if (replaytoken == null) {
						ShopApi.createComment(this, mContext, id, "4", usertoken, replaytoken, comment, detailsData.getArtistname().toString(), DeviceUtils.getUserInfo(mContext)[3], tousername, "false", null, "money", null, this);
					} else {
						ShopApi.createComment(this, mContext, id, "4", usertoken, replaytoken, comment, detailsData.getArtistname().toString(), DeviceUtils.getUserInfo(mContext)[3], tousername, "false", null, "money", null, this);
					}
				} else {
					Toast.makeText(mContext, "评论的内容不能为空哦！", Toast.LENGTH_SHORT).show();
				}
			} else {
				LoginHelper.login(this,false );
			}
			break;
		case R.id.headview_artist_zan: // 点赞
			if (DeviceUtils.isLogin(mContext)) {

				if (detailsData == null) break;
				// Handled in the nice/create branch of processNetData, which updates the icon and
				// reloads the count.
				ShopApi.likeDynamic(this, mContext, id, "4",usertoken,detailsData.getArtistname().toString(),"","","",this);
			} else {
				LoginHelper.login(this,false );
			}
			break;
		case R.id.headview_artist_video_rl: // 观看视频
			intent = new Intent();
			// 指定intent要启动的类
			intent.setClass(mContext, MyVideoActivity.class);
			// The first resource URL of a video post is the video to play.
			intent.putExtra("video_url", detailsData.getResource().get(0));
			// 一个Activity启动一个新的Activity
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			mContext.startActivity(intent);
			break;
		case R.id.headview_artist_audio_cb:
			if (headview_artist_audio_cb.isChecked()) {
				headview_artist_audio_cb.setBackgroundResource( R.drawable.yiren_shipin_start_image);
				// checkBox可以选中的时候时候
				int from = HttpClient.getNetworkType(mContext);
				if (from == 1) {
					// 准备播放器
					mediaPlayer.prepareAsync();
				}
				if (from == 2 || from == 3) {

					AlertDialog.Builder builder = new AlertDialog.Builder(ArtistDetailsActivity.this);
					builder.setMessage("当前非WIFI网络，继续播放会消耗流量");
					builder.setTitle("提示");
					builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mediaPlayer.prepareAsync();
							dialog.dismiss();
						}
					});

					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			} else {
				// checkbox不能选中的时候
				headview_artist_audio_cb.setBackgroundResource(R.drawable.yiren_shipin_pause_image);
				// After playback has started the player is stopped. If preparation never finished,
				// it is reset and given the source again so a later check can prepare it.
				if (flag == 1) {
					mediaPlayer.stop();
				} else {
					try {
						// 加载指定的数据
						mediaPlayer.reset();
						mediaPlayer.setDataSource(detailsData.getResource().get(0));
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void processNetData(String url, String date) {
		// Requests are told apart by URL. In each reply, result 1 means success and -1 means
		// failure or no data.
		if ("https://api.music.example/message/getInfo".equals(url)) { // 动态详情
			try {
				int result = JsonUtils.getResult(date);
				if(result==1){
					Paser_InitDetailsInfo(date);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if ("https://api.music.example/comment/list?4".equals(url)) { // 获取评论列表
			try {
				int result = JsonUtils.getResult(date);
				if (result == 1) {
					Paser_getCommentList(date);
				}
				// A page-1 miss shows an empty list. A later-page miss undoes PullUpRefresh's
				// increment: at page 3 the count drops back to 2, so the next pull-up asks for
				// page 3 again.
				if(result==-1){
					if (pagecount == 1) {
						mPageBean = (PageBean<CommentInfo>) JsonUtils.fromJson(date, new TypeToken< PageBean<CommentInfo>>(){}.getType());  
						if(mPageBean.getResult()==-1 && (mPageBean.getData()==null || mPageBean.getData().size()==0)){
							    artist_lv.setAdapter(mAdapter);		
						        if (mPageBean.getData() != null) commentlist.addAll(mPageBean.getData());
								mAdapter.setData(commentlist);
								mAdapter.notifyDataSetChanged();
						}
					}else if (pagecount > 1) {
	                    Toast.makeText(mContext, "已经没有更多的数据了.", Toast.LENGTH_SHORT).show();
	                    pagecount -= 1;
				    }
				}
				// Runs for every comment list reply that parses, so the pull indicator stops
				// whether or not rows arrived.
				artist_ptrflv.onRefreshComplete();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if ("https://api.music.example/comment/create_v3".equals(url)) { // 添加评论
			try {
				int result = JsonUtils.getResult(date);
				if (result == 1) {
					// A successful post reloads page 1 in replace mode so the new comment appears.
					isDownRefresh = true;
					pagecount = 1;
					mPageBean.initPage();
					// A reply also restores the default hint, which makes the next send a
					// top-level comment again (see the send button).
					if (replaytoken != null && !replaytoken.equals("null")) {
						Toast.makeText(mContext, "回复成功", Toast.LENGTH_LONG).show();
						artist_content_et.setText("");
						artist_content_et.clearFocus();
						artist_content_et.setHint("说两句吧");
						artist_content_et.setHintTextColor(Color.GRAY);
						ShopApi.getCommentList(this, mContext, mPageBean.getPagesize(), mPageBean.getPagecount(), id, "4",usertoken,this);						
					} else {
						Toast.makeText(mContext, "评论成功", Toast.LENGTH_LONG).show();
						artist_content_et.setText("");
						artist_content_et.clearFocus();
						ShopApi.getCommentList(this, mContext, mPageBean.getPagesize(), mPageBean.getPagecount(), id, "4",usertoken,this);		
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if ("https://api.music.example/nice/create?4".equals(url)) {// 点赞
			try {
				int result = JsonUtils.getResult(date);
				if(result==1){
					headview_artist_zan.setImageResource(R.drawable.nice);
					Toast.makeText(mContext, "点赞成功", Toast.LENGTH_LONG).show();
					// Reloading the details refreshes the like count and icon from the server.
					ShopApi.getDynamicDetail(ArtistDetailsActivity.this, mContext, id,usertoken,this);
				}
				if(result==-1){
					JsonUtils.parseMessage(date);
					Toast.makeText(mContext, "您已赞过", Toast.LENGTH_LONG).show();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	// 解析获取评论列表
	@SuppressWarnings("unchecked")
	private void Paser_getCommentList(String date) {
		try {
			
			// Each parsed page replaces mPageBean, so its page size and count come from the latest
			// response.
			mPageBean = (PageBean<CommentInfo>) JsonUtils.fromJson(date, new TypeToken< PageBean<CommentInfo>>(){}.getType());  
			if(mPageBean.getResult() == 1 && mPageBean.getData()!=null){
				if (isDownRefresh) {
					// In replace mode the list field is taken over by the parsed data list itself,
					// and later appends go into that same list.
					commentlist = mPageBean.getData();
					mAdapter.setData(commentlist);
					mAdapter.notifyDataSetChanged();
				} else {
					// In append mode the adapter is set again before the new rows are added and
					// the list is notified.
					artist_lv.setAdapter(mAdapter);		
					commentlist.addAll(mPageBean.getData());
					mAdapter.setData(commentlist);
					mAdapter.notifyDataSetChanged();
				}
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 解析获取动态详情
	private void Paser_InitDetailsInfo(String date) {
		try {

			// Resourcetype picks the header block: 0 none, 1 picture, 2 audio, 3 video. Any other
			// value leaves visibility as it was.
			detailsData = JsonUtils.fromJson(date, YiRenDongTaiLieBiaoBean.class);
			shareurl=detailsData.getShareurl().toString();
			if (detailsData.getResourcetype() == 0) {
				headview_artist_pic_rl.setVisibility(View.GONE);
				headview_artist_audio_rl.setVisibility(View.GONE);
				headview_artist_video_rl.setVisibility(View.GONE);
			}else if (detailsData.getResourcetype() == 1) {
				headview_artist_pic_rl.setVisibility(View.VISIBLE);
				headview_artist_audio_rl.setVisibility(View.GONE);
				headview_artist_video_rl.setVisibility(View.GONE);
				imglist.clear();
				if(detailsData.getResource().size()>0){
					imglist.add(detailsData.getResource().get(0));
				}
				// Hands the image list to the full-size viewer through a shared static field.
				AppConfig.imageList=imglist;
				if (detailsData.getResource().size() > 0) {					
					ImageLoader.getInstance().display(detailsData.getResource().get(0), headview_artist_pic_tv, 100, 100, 2, 0);
				}
			} else if (detailsData.getResourcetype() == 2) {
				headview_artist_pic_rl.setVisibility(View.GONE);
				headview_artist_audio_rl.setVisibility(View.VISIBLE);
				headview_artist_video_rl.setVisibility(View.GONE);
				headview_artist_audioname_tv.setText(detailsData.getTitle().toString());
				headview_artistname_tv.setText(detailsData.getRemark().toString());
				ImageLoader.getInstance().display(detailsData.getThumbnail(), headview_artist_audio_iv, 100, 100, 2, 0);
				try {
					// Gives the player its source so the audio button can prepare it later. When
					// the details are reloaded after a like, the player is already initialized;
					// the IllegalStateException catch keeps that from stopping the rest of the
					// header update.
					mediaPlayer.setDataSource(detailsData.getResource().get(0));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			} else if (detailsData.getResourcetype() == 3) { // 视频
				headview_artist_pic_rl.setVisibility(View.GONE);
				headview_artist_audio_rl.setVisibility(View.GONE);
				headview_artist_video_rl.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().display(detailsData.getThumbnail(), headview_artist_video_iv, 100, 100, 2, 0);

			} 
			headview_artist_name_tv.setText(detailsData.getArtistname().toString());
			headview_artist_time_tv.setText(detailsData.getCreatedate().toString());
			headview_artist_content_tv.setText(detailsData.getContent().toString());
			
			ImageLoader.getInstance().display(detailsData.getArtistimage(), headview_artist_riv, 100, 100, 2, 0);
			headview_artist_zannums.setText(detailsData.getNicecount() + "");
			// -1 selects the cannice icon; any other value shows the nice icon.
			if (detailsData.getCannice() == -1) {
				headview_artist_zan.setImageResource(R.drawable.cannice);
			} else {
				headview_artist_zan.setImageResource(R.drawable.nice);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// 播放器准备完成时回调
		mediaPlayer.start();
		// Marks playback as started so the next uncheck of the audio button calls stop.
		mediaPlayer.seekTo(0);
		flag = 1;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// 播放器缓冲进度的回调，percent为缓冲的进度百分比

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// 播放器发生异常时的回调
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// 当前音频流读取完成时会调用这个方法

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event closes the screen and stops audio; repeats go to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			mediaPlayer.stop();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player's native resources when the activity goes away.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}
	

}
