/*
 * Shows the detail screen for one artist dynamic. It reads the dynamic id and playback flags from
 * the launching intent, fetches the detail on every resume, and hands the parsed data to a head
 * view that draws either the movie layout or the normal one. Network replies come back through
 * processNetData, which routes them by request URL to the handlers for detail, comment, collect,
 * uncollect and delete. Clicks and RxBus events drive commenting, replying, collecting, sharing,
 * reporting and deleting; the RxBus events are registered in initData and unregistered in
 * onDestroy. Orientation readings from GravityUtil are posted again on RxBus, where the
 * full-screen action hides or restores the send bar and top bar, and back leaves that state before
 * the screen finishes.
 */
package cn.zenrorio.dudumusic.artist.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.artist.entity.ReplayEntity;
import cn.zenrorio.dudumusic.artist.view.head.ArtistDetailBaseHeadView;
import cn.zenrorio.dudumusic.artist.view.head.ArtistDetailMovieHeadView;
import cn.zenrorio.dudumusic.artist.view.head.ArtistDetailNorHeadView;
import cn.zenrorio.dudumusic.common.PublicMovieManager;
import cn.zenrorio.dudumusic.common.iface.CommentCallBack;
import cn.zenrorio.dudumusic.common.iface.GravityCallBack;
import cn.zenrorio.dudumusic.common.iface.MovieEmbedViewCallBack;
import cn.zenrorio.dudumusic.common.utils.GravityUtil;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.YiRenDongTaiLieBiaoBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.DynamicDelCallBack;
import cn.zenrorio.dudumusic.media.PlayerManager;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.DynamicDelDialog;
import cn.zenrorio.dudumusic.widget.ReportDialog;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

import rx.functions.Action1;

public class ArtistDynamicDetailActivity extends BaseActivity {
    private String id;//动态id

    //布局加载
    private ViewGroup blockContainer;
    /**
     * Shown, with the send bar hidden, when the detail request returns a result other than 1.
     */
    private View blockNoData;
    /**
     * Comment input bar. doFinishAction reads its visibility as the full-screen flag.
     */
    private View blockSend;
    private ImageView btnCollection;
    private EditText etArtistContent;
    private Button btnArtistSend;
    private View blockTopBar;
    private View blockTopRight;
    private ImageView btnBack;
    private ImageView btnMore;
    private ImageView btnShare;
    private TextView tvTitle;
    /**
     * Shown only after a successful collect. It fades out again 4800 ms later.
     */
    private GifImageView sharePrompt;
    /**
     * Set to play once in initData, and paused and recycled in onDestroy.
     */
    private GifDrawable sharePromptDraw;

    private int seekToPosition = 0;//跳转到的播放位置
    private boolean needFullScreen = false;//进入后是否要全屏播放
    private boolean isMovie = false;//是否是影视
    private boolean isNeedShareAnim = false;//是否需要共享元素动画（仅5.0以上）
    private boolean needContinue = false;//是否接上一个视频位置播放
    private boolean jumpToComment = false;//是否直接进入评论状态
    /**
     * Set only by movieEmbedViewCallBack.onCollect. A collect from btnCollection reuses whatever
     * value was stored last.
     */
    private boolean isEndMove = false;//是否是影片最后一秒点击收藏
    /**
     * Set while a sent comment awaits its response. It is cleared when nothing is sent or the
     * response arrives, so until then further editor actions send nothing.
     */
    private boolean sendCommented = false;


    /**
     * Points at movieHeadView or norHeadView once one is chosen, and stays null until then, so
     * callers check it before use.
     */
    private ArtistDetailBaseHeadView headView;
    /**
     * Both head views are built eagerly in initView, but only the one assigned to headView is
     * attached to blockContainer.
     */
    private ArtistDetailMovieHeadView movieHeadView;
    private ArtistDetailNorHeadView norHeadView;


    private YiRenDongTaiLieBiaoBean detailsData;//详情界面的基础数据
    private String comment;//评论的内容
    /**
     * Stays null for a plain comment. rxReplayAction sets it when the user replies to someone, and
     * doSendCommentAction clears it while the hint shows the default literal.
     */
    private String replaytoken;  //回复人的token
    private String tousername;


    //评论内容获取焦点是接收的回车按钮，点击事件，针对部分手机软键盘事件响应
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        // Returning false leaves the editor's own handling of the action in place.
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The flag is set before the call. doSendCommentAction resets it at once and sets it
            // again only when a request actually goes out.
            if (sendCommented == false) {
                sendCommented = true;
                doSendCommentAction();
            }
            return false;
        }
    };

    private DynamicDelCallBack delCallBack = new DynamicDelCallBack() {
        @Override
        public void startDeleteDynamic() {
            // The activity is passed as the receiver, and processNetData routes the
            // ARTIST_DYNAMIC_DELETE reply to doDynamicDeleteCallBack.
            HttpImpls.deleteArtistDynamic(ArtistDynamicDetailActivity.this, mContext, id, ArtistDynamicDetailActivity.this);
        }
    };

    private Action1<Integer> rxFullScreenAction = new Action1<Integer>() {
        @Override
        public void call(Integer orientation) {
            // Codes 1, 3 and 5 enter the full-screen state by hiding the send bar and fading out
            // the top bar. Codes 2 and 6 restore both, and other codes change nothing.
            // doFinishAction posts 6 here to leave full screen.
            if (orientation == 1 || orientation == 3 || orientation == 5) {
                blockSend.setVisibility(View.GONE);
                BaseUtil.fadeOutView(blockTopBar);
            } else if (orientation == 2 || orientation == 6) {
                blockSend.setVisibility(View.VISIBLE);
                BaseUtil.fadeInView(blockTopBar);
            }
        }
    };

    private Action1<Boolean> rxMovieStartAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean isMovie) {
            // Only movie playback shows the right-hand top block; other start events are ignored.
            if (!isMovie) {
                return;
            }
            BaseUtil.fadeInView(blockTopRight);
        }
    };

    private Action1<Boolean> rxMovieCompleteAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean isMovie) {
            // Hides the right-hand top block again when a movie finishes; non-movie events are
            // ignored.
            if (!isMovie) {
                return;
            }
            BaseUtil.fadeOutView(blockTopRight);
        }
    };

    private Action1<ReplayEntity> rxReplayAction = new Action1<ReplayEntity>() {
        @Override
        public void call(ReplayEntity entity) {
            // Turns the input into a reply: the target's name and token are kept for
            // doSendCommentAction, and the hint shows the name.
            BaseUtil.showSoftKeybord(etArtistContent);
            tousername = entity.getReplayName();
            replaytoken = entity.getReplayToken();
            etArtistContent.setHint("回复:" + tousername);
            etArtistContent.setHintTextColor(Color.GRAY);
            // Focus is forced on here, although initData leaves the field unfocusable for users
            // who are not logged in.
            etArtistContent.setFocusable(true);
            etArtistContent.setFocusableInTouchMode(true);
            etArtistContent.requestFocus();
            etArtistContent.findFocus();
        }
    };

    private Action1<Boolean> rxBackAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean needBack) {
            // A false payload is ignored. True goes through doFinishAction, so a full-screen state
            // is left before the screen closes.
            if (!needBack) {
                return;
            }
            doFinishAction();
        }
    };

    private GravityCallBack gravityCallBack = new GravityCallBack() {
        @Override
        public void onGravityChange(int orientation) {
            MyLogUtil.e("Gravity", "direction:" + orientation);
            // The keyboard is hidden on every orientation change, before any repost.
            BaseUtil.hiddenSoftKeybord(etArtistContent);
            // Only codes 1, 3 and 2 are posted again on channel 20, where rxFullScreenAction
            // handles them; for example 3 hides the send bar and 2 shows it. Other codes are only
            // logged.
            if (orientation == 1) {
                RxBus.getInstance().post(orientation, 20);
            } else if (orientation == 3) {
                RxBus.getInstance().post(orientation, 20);
            } else if (orientation == 2) {
                RxBus.getInstance().post(orientation, 20);
            }
        }
    };


    @Override
    @SuppressLint("InflateParams")
    public void initView() {
        // Read before setContentView because it decides full-screen mode and, through initMovie,
        // the head view before any data arrives.
        isMovie = getIntent().getBooleanExtra("isMovie", false);
        if (isMovie) {
            BaseUtil.setFullScreen(this);
        }
        setContentView(R.layout.activity_artist_dynamic_detail);
        blockNoData = findViewById(R.id.artist_dynamic_detail_no_data);
        blockSend = findViewById(R.id.artist_content_ll);
        blockTopBar = findViewById(R.id.artist_detail_topbar_block);
        blockTopRight = findViewById(R.id.artist_detail_right_block);
        btnCollection = (ImageView) findViewById(R.id.artist_dynamic_detail_collection);
        blockContainer = (ViewGroup) findViewById(R.id.artist_dynamic_detail_container);
        etArtistContent = (EditText) findViewById(R.id.artist_content_et);
        btnArtistSend = (Button) findViewById(R.id.artist_send_btn);
        btnBack = (ImageView) findViewById(R.id.artist_titleleft_iv);
        btnShare = (ImageView) findViewById(R.id.artist_dynamic_detail_share);
        btnMore = (ImageView) findViewById(R.id.artist_titleright_iv);
        tvTitle = (TextView) findViewById(R.id.artist_detail_title);
        sharePrompt = (GifImageView) findViewById(R.id.artist_dynamic_detail_share_prompt);
        // The layout's GifImageView must hold a GifDrawable, or this cast throws.
        sharePromptDraw = (GifDrawable) sharePrompt.getDrawable();
        initLoadingPage();

        movieHeadView = new ArtistDetailMovieHeadView(this);
        norHeadView = new ArtistDetailNorHeadView(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // PublicMovieManager gets this activity and the saved state here. Its resume, pause and
        // destroy dispatches follow in the matching lifecycle methods.
        DNApplication.getInstance().addActivity(this);
        wakeUpScreen();
        PublicMovieManager.getInstance().initLocalActivityManager(this);
        PublicMovieManager.getInstance().dispatchCreate(savedInstanceState);


        // A launch through a data URI takes the id from its id query parameter; otherwise the
        // dongtaiid extra is used. If neither is present, id stays null.
        if (getIntent().getData() == null) {
            id = getIntent().getStringExtra("dongtaiid");
        } else {
            id = getIntent().getData().getQueryParameter("id");
        }
        // These flags are copied into every detail response in doGetDetailInfoCallBack, so each
        // refresh hands the head view the same seek position and the same full-screen and continue
        // settings.
        jumpToComment = getIntent().getBooleanExtra("jumpToComment", false);
        seekToPosition = getIntent().getIntExtra("seekToPosition", 0);
        needFullScreen = getIntent().getBooleanExtra("needFullScreen", false);
        isNeedShareAnim = getIntent().getBooleanExtra("needShareAnim", false);

        needContinue = getIntent().getBooleanExtra("needContinuePlay", false);
        // Limits the share prompt GIF to a single run each time doCollectCallBack starts it.
        sharePromptDraw.setLoopCount(1);

        initJumpStatus();

        // Without login the field cannot take focus. A tap on it still reaches doClickEditAction,
        // whose checkLogin gates focus.
        if (SPUtils.isLogin(mContext)) {
            etArtistContent.setFocusable(true);
            etArtistContent.setFocusableInTouchMode(true);
        } else {
            etArtistContent.setFocusable(false);
        }


        // Attaches the movie head view now for movie launches. The normal head view waits for the
        // first detail response.
        initMovie();
        // Each registration here is matched by an unregisterMain in onDestroy, so adding one here
        // means adding its removal there too.
        RxBus.getInstance().registerMain(20, rxFullScreenAction);
        RxBus.getInstance().registerMain(22, rxMovieStartAction);
        RxBus.getInstance().registerMain(21, rxMovieCompleteAction);
        RxBus.getInstance().registerMain(23, rxReplayAction);
        RxBus.getInstance().registerMain(41, rxBackAction);
        GravityUtil.getInstance().init(gravityCallBack);
        GravityUtil.getInstance().start(this);
    }

    private void initMovie() {
        // Non-movie launches return here with headView still null, and doGetDetailInfoCallBack
        // picks the head view from the resource type.
        if (!isMovie) {
            return;
        }
        headView = movieHeadView;
        blockContainer.addView(headView);
        initMovieTopBar();
        // setTransitionName exists only from API 21. The name is set only when the caller asked
        // for the shared-element animation.
        if (Build.VERSION.SDK_INT >= 21 && isNeedShareAnim) {
            blockContainer.setTransitionName("movieEmbed");
        }
    }

    /**
     * Switches the top bar to the movie icon set and hides the title. doGetDetailInfoCallBack also
     * calls this when a response reports resource type 3.
     */
    private void initMovieTopBar() {
        btnBack.setImageResource(R.drawable.live_back);
        btnShare.setImageResource(R.drawable.live_share);
        btnCollection.setImageResource(R.drawable.shoplike);
        tvTitle.setVisibility(View.GONE);
    }

    private void initJumpStatus() {
        // After a 1000 ms delay the click goes through onClick, so it is subject to the fast
        // double-click filter and to the login check in doClickEditAction.
        if (jumpToComment) {
            etArtistContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    etArtistContent.performClick();
                    BaseUtil.showSoftKeybord(etArtistContent);
                }
            }, 1000);
        }
    }

    /**
     * Sends the current user token. processNetData routes the reply to doGetDetailInfoCallBack.
     */
    private void requestArtistDetailData() {
        HttpImpls.getArtistDetails(ArtistDynamicDetailActivity.this, mContext, id, BaseUtil.getUserToken(getApplicationContext()),
                ArtistDynamicDetailActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads the detail and collect state on every
        // return to the screen.
        requestArtistDetailData();
        PublicMovieManager.getInstance().dispatchResume();
    }

    @Override
    public void refreshActivity() {
        requestArtistDetailData();
    }

    @Override
    public void setClickListener() {
        etArtistContent.setOnClickListener(this);
        btnArtistSend.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        etArtistContent.setOnEditorActionListener(onEditorActionListener);
        btnCollection.setOnClickListener(this);
    }

    /**
     * Until a head view exists this does nothing, not even clearing the input or the send flag.
     */
    private void requestComment(boolean forceRefresh) {
        if (headView != null) {
            headView.requestComment(forceRefresh);
            etArtistContent.setText("");
            sendCommented = false;
        }
    }

    private void doClickEditAction() {
        if (BaseUtil.checkLogin(this)) {
            etArtistContent.setFocusable(true);
            etArtistContent.setFocusableInTouchMode(true);
            etArtistContent.findFocus();
            etArtistContent.requestFocus();
        }
    }

    private void doSendCommentAction() {
        // Reset first so that every early return below leaves sending possible again. The flag
        // becomes true only once a request is made.
        sendCommented = false;
        if (detailsData == null) {
            MyLogUtil.e("ArtistDynamicDetailActivity", "in artist_send_btn,detailsData is null.");
            return;
        }
        if (BaseUtil.checkLogin(this)) {
            comment = etArtistContent.getText().toString().trim();
            CharSequence hintContent = etArtistContent.getHint();
            // rxReplayAction replaces the hint with a reply prompt. While the hint still equals
            // this fixed literal, any old reply target is dropped, so the comment goes out as a
            // plain one.
            if (hintContent.equals("说两句吧")) {
                replaytoken = null;
                tousername = "";
            }
            // An input that is empty after trimming sends nothing and shows a toast instead.
            if (!comment.equals("")) {
                etArtistContent.setHint(getResources().getString(R.string.comment_hint));
                etArtistContent.clearFocus();
                BaseUtil.hiddenSoftKeybord(etArtistContent);
                sendCommented = true;
                if (replaytoken == null) {
                    HttpImpls.sendComment(this, mContext, id, "4",
                            BaseUtil.getUserToken(getApplicationContext()), replaytoken, comment, detailsData.getArtistname(),
                            BaseUtil.getNickName(mContext), tousername, "false", null, "money", null, this);
                } else {
                    HttpImpls.sendComment(this, mContext, id, "4",
                            BaseUtil.getUserToken(getApplicationContext()), replaytoken, comment, detailsData.getArtistname(),
                            BaseUtil.getNickName(mContext), tousername, "false", null, "money", null, this);
                }
            } else {
                Toast.makeText(mContext, "评论的内容不能为空哦！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void doClickCollectionAction() {
        // Picks the request from the current isCollect value: 1 cancels and any other value
        // collects. The local value changes only when the reply succeeds.
        if (BaseUtil.checkLogin(this) && detailsData != null) {
            if (detailsData.getIsCollect() == 1) {
                HttpImpls.cancelCollectDynamic(this, BaseUtil.getUserToken(this), detailsData.get_id(), this);
            } else {
                HttpImpls.collectDynamic(this, this, BaseUtil.getUserToken(this), detailsData.get_id(), this);
            }
        }
    }


    /**
     * detailsData must be non-null here. A collected state always shows the shopliked icon,
     * animated only when asked. Otherwise shopLikeStyle picks shoplike for movies (resource type
     * 3) or activity_like_icon for the rest. The head view is told the same state.
     */
    private void initCollection(boolean shopLikeStyle, boolean animation) {
        if (detailsData.getIsCollect() == 1) {
            btnCollection.setImageDrawable(InmemoryCache.getInstance().getDrawable(this, R.drawable.shopliked));

            if (animation) {
                BaseUtil.buttonPressAnim(btnCollection);
            }
        } else {
            btnCollection.setImageDrawable(InmemoryCache.getInstance().getDrawable(
                    this, shopLikeStyle ? R.drawable.shoplike : R.drawable.activity_like_icon));
        }
        if (headView != null) {
            headView.setCollection(detailsData.getIsCollect() == 1);
        }
    }

    @Override
    public void onClick(View v) {
        // A click inside the fast double-click window is dropped for every view.
        if (ButtonClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.artist_content_et:
                doClickEditAction();
                break;
            case R.id.artist_send_btn:
                doSendCommentAction();
                break;
            case R.id.artist_titleright_iv:
                openReport();
                break;
            case R.id.artist_titleleft_iv:
                doFinishAction();
                break;
            case R.id.artist_dynamic_detail_collection:
                doClickCollectionAction();
                break;
            case R.id.artist_dynamic_detail_share:
                openShare();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (headView != null) {
            headView.clear();
        }
        // The share prompt drawable is recycled here, so nothing may start it after this point.
        sharePromptDraw.pause();
        sharePromptDraw.recycle();
        PlayerManager.getInstance().stop();
        GravityUtil.getInstance().stop();
        // Every action registered in initData is removed, so the bus stops delivering to this
        // finished activity.
        RxBus.getInstance().unregisterMain(rxFullScreenAction);
        RxBus.getInstance().unregisterMain(rxMovieStartAction);
        RxBus.getInstance().unregisterMain(rxMovieCompleteAction);
        RxBus.getInstance().unregisterMain(rxReplayAction);
        RxBus.getInstance().unregisterMain(rxBackAction);
        PublicMovieManager.getInstance().dispatchDestroy(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (headView != null) {
            headView.pause();
        }
        PublicMovieManager.getInstance().dispatchPause();
    }

    private void openReport() {
        if (detailsData == null) {
            MyLogUtil.e("ArtistDynamicDetailActivity", "in openReport is fast double click or detailsData is null.");
            return;
        }
        if (BaseUtil.checkLogin(this)) {
            // Delete is offered when user info index 7 matches the dynamic's artist id, or when
            // index 6 is IRONFANS and the user's token equals the dynamic's usertoken. Everyone
            // else gets the report dialog.
            if ((!StringUtil.isEmpty(detailsData.getArtistid()) && detailsData.getArtistid().equals(SPUtils.getUserInfo(this)[7])) ||
                    ((SPUtils.getUserInfo(this)[6]).equals("IRONFANS") && BaseUtil.getUserToken(ArtistDynamicDetailActivity.this).equals(detailsData.getUsertoken()))) {
                new DynamicDelDialog(this, delCallBack).show();
            } else {
                new ReportDialog(this).show();
            }
        }
    }

    private void openShare() {
        // Sharing needs the detail, its resource and a head view, whose show time is passed along.
        // If any of these is missing, the tap does nothing.
        if (detailsData == null || detailsData.getResource() == null || headView == null) {
            return;
        }
        ArtistViewManager.artistDynamicShare(detailsData, this, headView.getShowTime());
    }

    private void doGetDetailInfoCallBack(String object) {
        try {
            // Only result 1 counts as success. Any other result shows the no-data view and hides
            // the send bar, while a JSONException is only printed.
            if (JSONParser.getResult(object) == 1) {
                detailsData = JSONParser.getData(object, YiRenDongTaiLieBiaoBean.class);


                //传递播放位置、全屏及续播状态
                detailsData.setSeekToPosition(seekToPosition);
                detailsData.setNeedFullScreen(needFullScreen);
                detailsData.setNeedContinue(needContinue);


                // The head view is chosen and attached only once. A movie launch already set it in
                // initMovie; otherwise resource type 3 selects the movie view and top bar, and any
                // other type selects the normal view. Later refreshes only call setData again.
                if (headView == null) {
                    if (detailsData.getResourcetype() == 3) {
                        headView = movieHeadView;
                        initMovieTopBar();
                    } else {
                        headView = norHeadView;
                    }
                    blockContainer.addView(headView);
                }
                headView.setData(id, detailsData, this, movieEmbedViewCallBack, commentCallBack);
                // No animation on load; the icon only reflects the fetched state.
                initCollection(detailsData.getResourcetype() == 3, false);
            } else {
                blockNoData.setVisibility(View.VISIBLE);
                blockSend.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doDynamicDeleteCallBack(String object) {
        try {
            // The screen closes only on result 1. Other results leave it open with no message.
            if (JSONParser.getResult(object) == 1) {
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doSendCommentCallBack(String object) {
        // Cleared before parsing, so a failed or unparsable reply still lets the user send again.
        sendCommented = false;
        try {
            if (JSONParser.getResult(object) == 1) {
                // requestComment also clears the input and the send flag.
                requestComment(false);  // 发表评论成功后重新加载网络数据
                headView.smoothToTop();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doDirectSendComment(CommentInfo commentInfo) {
        // Both null and the literal string null count as no reply target. Either one selects the
        // comment-success toast over the reply-success one.
        if (replaytoken == null || replaytoken.equals("null")) {
            ViewUtil.showToast(mContext, getResources().getString(R.string.comment_success));
        } else {
            ViewUtil.showToast(mContext, getResources().getString(R.string.replay_success));
        }
        // headView must exist here. The new comment is added locally and the list scrolls to the
        // top.
        headView.doAddComment(commentInfo);
        headView.smoothToTop();
    }

    private void doCollectCallBack(String object) {
        try {
            // Result 1 marks the dynamic as collected and animates the icon, and -1 shows a
            // generic error toast. Any other value is ignored.
            int result = JSONParser.getResult(object);
            if (result == 1) {
                detailsData.setIsCollect(1);
                initCollection(detailsData.getResourcetype() == 3, true);
                ViewUtil.showToast(this, getResources().getString(R.string.collect_success));
                // The share prompt appears unless the collect came from the end of a movie, and it
                // fades out after 4800 ms through the main-thread poster.
                if (!isEndMove) {
                    AnimationUtil.doFadeIn(sharePrompt);
                    sharePrompt.setVisibility(View.VISIBLE);
                    sharePromptDraw.start();
                    PostManager.getInstance().postMain(new Runnable() {
                        @Override
                        public void run() {
                            AnimationUtil.doFadeOut(sharePrompt, null);
                            sharePrompt.setVisibility(View.GONE);

                        }
                    }, 4800);
                }
            } else if (result == -1) {
                ViewUtil.showToast(this, getResources().getString(R.string.request_normal_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doCancelCollectCallBack(String object) {
        try {
            int result = JSONParser.getResult(object);
            if (result == 1) {
                // Works like doCollectCallBack, but with no success toast and no share prompt.
                detailsData.setIsCollect(0);
                initCollection(detailsData.getResourcetype() == 3, true);
            } else if (result == -1)
                ViewUtil.showToast(this, getResources().getString(R.string.request_normal_error));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void processNetData(String requestUrl, String object) {
        // Replies are matched by request URL, and a URL not listed here is ignored.
        if (ApiConstant.ARTIST_DYNAMIC_DELETE.equals(requestUrl)) {
            doDynamicDeleteCallBack(object);
        } else if (ApiConstant.ARTISTDETAILS_URL.equals(requestUrl)) {
            doGetDetailInfoCallBack(object);
        } else if (ApiConstant.SENDCOMMENT_URL.equals(requestUrl)) {
            doSendCommentCallBack(object);
        } else if (ApiConstant.DYNAMIC_COLLECT.equals(requestUrl)) {
            doCollectCallBack(object);
        } else if (ApiConstant.DYNAMIC_COLLECT_DELETE.equals(requestUrl)) {
            doCancelCollectCallBack(object);
        }
    }

    @Override
    public void doFinishAction() {
        // A hidden send bar means the full-screen state. Posting 6 on channel 20 lets
        // rxFullScreenAction restore the bars, and only a later back with the bar visible finishes
        // the screen.
        if (blockSend.getVisibility() != View.VISIBLE) {
            RxBus.getInstance().post(6, 20);
        } else {
            // The loading GIF is recycled before finish. The slide-out exit animation is used only
            // for shared-element launches.
            mLoadingPager.recycleLoadingGif();
            finish();
            if (isNeedShareAnim) {
                overridePendingTransition(0, R.anim.bottom_slide_out);
            }
        }
    }

    /**
     * Lets the head view drive collect, share and refresh. onCollect stores isEndMove first so
     * doCollectCallBack can decide whether to show the share prompt.
     */
    private MovieEmbedViewCallBack movieEmbedViewCallBack = new MovieEmbedViewCallBack() {
        @Override
        public void onCollect(boolean isEndMove) {
            ArtistDynamicDetailActivity.this.isEndMove = isEndMove;
            doClickCollectionAction();
        }

        @Override
        public void onShare() {
            openShare();
        }

        @Override
        public void onRefresh() {
            requestArtistDetailData();
        }
    };

    private CommentCallBack commentCallBack = new CommentCallBack() {
        @Override
        public void onClickFillin() {
            // performClick goes through onClick and its double-click filter. doClickEditAction is
            // then called directly, so focus is taken even if that click was dropped.
            etArtistContent.performClick();
            doClickEditAction();
            BaseUtil.showSoftKeybord(etArtistContent);
        }
    };

}
