/*
 * Runs the live show screen: it binds the layout, loads the show program, joins the room's IM
 * group and routes taps to comment, gift, reward, screen-grab, song, share, goods and
 * private-letter actions. initData reads the show id from intent extras or a deep-link URI and
 * requests program info. processNetData then dispatches each HTTP response by URL. The
 * program-info response joins the IM group and builds the popup windows, and a successful join
 * requests show entry, chat history and gift history. Login and join failures are retried up to
 * three times each. Most shared state, such as showProgramInfo and canClickGift, lives in fields
 * inherited from ShowBaseActivity.
 */
package cn.zenrorio.dudumusic.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.dialog.ShareImgDialog;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;
import io.reactivex.rxjava3.functions.Consumer;
import cn.zenrorio.dudumusic.activity.qiangge.ChooseSongActivity;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMSilkBagInfo;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.im.IMCallBack;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.show.entity.HotPointListBean;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.iface.GiftListener;
import cn.zenrorio.dudumusic.show.iface.SilkBagListener;
import cn.zenrorio.dudumusic.show.manager.HotPointQueueManager;
import cn.zenrorio.dudumusic.show.manager.PaymentQueueManager;
import cn.zenrorio.dudumusic.show.manager.SilkBagQueueManager;
import cn.zenrorio.dudumusic.show.manager.SongQueueManager;
import cn.zenrorio.dudumusic.show.privateletter.PrivateLetterWindow;
import cn.zenrorio.dudumusic.show.ranking.CommonRankingView;
import cn.zenrorio.dudumusic.show.view.ChatRoomView;
import cn.zenrorio.dudumusic.show.view.HeadRankingTopBarView;
import cn.zenrorio.dudumusic.show.view.HeadRankingView;
import cn.zenrorio.dudumusic.show.view.LiveUserListView;
import cn.zenrorio.dudumusic.show.view.ShowHeadView;
import cn.zenrorio.dudumusic.show.view.SlidingZoneView;
import cn.zenrorio.dudumusic.show.view.appreciate.AppreciateWindowView;
import cn.zenrorio.dudumusic.show.view.comment.CommentWindowView;
import cn.zenrorio.dudumusic.show.view.commenttheme.CommentThemeWindowView;
import cn.zenrorio.dudumusic.show.view.gift.GiftSendWindowView;
import cn.zenrorio.dudumusic.show.view.gift.GiftShowView;
import cn.zenrorio.dudumusic.show.view.like.LikeView;
import cn.zenrorio.dudumusic.show.view.occupyscreen.OccupyScreenWindowView;
import cn.zenrorio.dudumusic.show.view.share.ShowShareView;
import cn.zenrorio.dudumusic.show.view.silkbag.SilkBagReceiveView;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

import rx.functions.Action1;

/**
 * 演出现场界面
 */
public class ShowActivity extends ShowBaseActivity {

    /**
     * Read only from the "date" intent extra, including on deep-link launches; when non-empty it
     * replaces both the playbill date and the start time sent to the song chooser.
     */
    private String currentDate;

    /**
     * 是否已显示过分享的提示（闪闪发光）
     */
    private boolean isShowSharePrompt = false;

    /**
     * 分享
     */
    private ShareImgUtil shareUtil;
    /**
     * One-shot sparkle over the share button; its drawable is set to play once and is restarted by
     * startSharePrompt.
     */
    private GifImageView sharePrompt;
    private GifDrawable sharePromptDraw;
    /**
     * Rebuilt for every poster path the share utility delivers, so each share tap shows a fresh
     * dialog.
     */
    private ShareImgDialog shareImgDialog;
    /**
     * Looping animation on the screen-grab button; it is paused and recycled in onDestroy.
     */
    private GifDrawable gifDrawable;
    private GifImageView xiuGif;
    /**
     * Gift prompt bubble and its text and artist head; getters expose them, and tapping the gift
     * button fades the bubble out.
     */
    private RelativeLayout giftPrompt;
    private TextView tvGiftPrompt;
    private ImageView imgGiftPromptHead;
    /**
     * Read from the intent: 0 opens the song chooser and 1 opens the comment window (after a login
     * check) once the show-entry response arrives; -1 opens nothing.
     */
    private int openViewPosition = -1; //打开指定弹窗的Position

    /**
     * Shared by the chat room, gift show view, ranking panel and private letter window; an open
     * ranking panel is dismissed before dialogAtUser runs.
     */
    private DialogAtUserListener dialogAtUserListener = new DialogAtUserListener() {
        @Override
        public void onClick(String userName) {
            if (headRankingView.isShowView()) {
                headRankingView.dismissView();
            }
            dialogAtUser(userName);
        }
    };

    /**
     * Subscribed to RxBus event 35 when program info arrives. It first runs the local screen-grab
     * action, which opens the grab popup only if gifting is allowed and the user is logged in,
     * then hands the message to the grab view.
     */
    private Action1<QQIMBaseInfo> rxOtherOccupyScreenAction = new Action1<QQIMBaseInfo>() {
        @Override
        public void call(QQIMBaseInfo imContentBaseInfo) {
            doOccupyScreenAction();
            occupyScreenView.otherOccupyScreen(imContentBaseInfo);
        }
    };

    /**
     * Private and never reset, so across the activity's whole life at most three login retries
     * happen; later failures are only logged.
     */
    private int loginErrorCount = 0;

    /**
     * Used by onResume and the event-42 handler. On success it joins the room only if program info
     * has already loaded; otherwise initIM joins once the info arrives.
     */
    private IMCallBack loginCallBack = new IMCallBack() {
        @Override
        public void onError(int code, String desc) {
            Log.e("HongLi", "登录失败");
            if (loginErrorCount < 3) {
                loginErrorCount++;
                IMManager.getInstance().login(context, loginCallBack);
            }
        }

        @Override
        public void onSuccess() {
            Log.e("HongLi", "登录成功");
            if (showProgramInfo != null) {
                IMManager.getInstance().joinGroup(showProgramInfo.getRoomId(), joinGroupCallBack);
            }
        }

    };

    /**
     * Counts join retries with the same cap of three for the activity's lifetime.
     */
    private int joinErrorCount = 0;
    /**
     * On error it retries the join while under the cap and clears the stored group id. On success
     * it records the room as the group, starts the message listener, requests show entry, loads 20
     * history messages from cursor "-1" and reloads gift history.
     */
    private IMCallBack joinGroupCallBack = new IMCallBack() {
        @Override
        public void onError(int code, String desc) {
            Log.e("HongLi", "入群失败");
            if (joinErrorCount < 3) {
                joinErrorCount++;
                // Reads showProgramInfo.getRoomId() directly, so a join must only be started after
                // program info has loaded.
                IMManager.getInstance().joinGroup(showProgramInfo.getRoomId(), joinGroupCallBack);
            }
            IMManager.getInstance().setGroupId("");
        }

        @Override
        public void onSuccess() {
            IMManager.getInstance().setGroupId(showProgramInfo.getRoomId());
            IMManager.getInstance().startAddMsgListener();
            // Its response arrives as NEW_ENTRY_SHOW_PROGRAM in processNetData, which is where
            // openViewPosition is applied.
            ShowManager.requestEnterShow(ShowActivity.this, showProgramId, ShowActivity.this, false);
            ShowManager.requsetHistoryMessage(ShowActivity.this, showProgramId, "-1", 20, commentPosition, ShowActivity.this);
            giftShowView.requestHistoryMsg(true);
        }
    };

    /**
     * Keeps the chat room arrow in step with pending gifts: a count of 0 hides it, and any other
     * count shows it.
     */
    private GiftListener giftListener = new GiftListener() {
        @Override
        public void onGiftChange(int giftCount) {
            if (giftCount == 0) {
                myChatRoomView.dismissArrow();
            } else {
                myChatRoomView.showArrow();
            }
        }
    };

    /**
     * Only onShow acts: it closes the gift popup when a silk bag is shown.
     */
    private SilkBagListener silkBagListener = new SilkBagListener() {
        @Override
        public void onShow() {
            // giftPopupWindow is built in initGiftWindow, so this depends on program info having
            // loaded first.
            giftPopupWindow.dismiss();
        }

        @Override
        public void onUse(ImageView starImage, QQIMSilkBagInfo infoEntity, int useQuantityChange) {

        }

        @Override
        public void onPutInto(ImageView startImage) {

        }

        @Override
        public void onReceiveDiscount() {

        }
    };


    /**
     * Other show screens, both PK and normal, are finished before this one registers itself. Doing
     * it in this order keeps only one show screen open without finishing the new one.
     */
    @Override
    public void initView() {
        DNApplication.getInstance().finishActivity(ShowPKActivity.class);
        DNApplication.getInstance().finishActivity(ShowActivity.class);
        // Resets IM state so the group join later in the flow starts from a clean slate.
        IMManager.getInstance().resetIM();
        DNApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_show);

        doComment = (LinearLayout) findViewById(R.id.show_comment_ll);
        doGift = (LinearLayout) findViewById(R.id.show_gift_ll);
        doAppreciate = (LinearLayout) findViewById(R.id.show_appreciate_ll);
        chooseSongBtn = (RelativeLayout) findViewById(R.id.show_song_btn);
        giftPrompt = (RelativeLayout) findViewById(R.id.show_gift_prompt);
        switchBtn = (LinearLayout) findViewById(R.id.comment_theme_switch_block);
        commentWindowView = (CommentWindowView) findViewById(R.id.show_comment_window);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        editChangedLayout = (RelativeLayout) findViewById(R.id.changed_linear_layout);
        headView = (ShowHeadView) findViewById(R.id.show_headview);
        hotView = (HeadRankingTopBarView) findViewById(R.id.show_top_hotview);
        headRankingView = (HeadRankingView) findViewById(R.id.show_top_headranking);
        // The ranking panel starts fully transparent; its container below starts GONE until
        // ranking data arrives.
        headRankingView.setAlpha(0);
        myChatRoomView = (ChatRoomView) findViewById(R.id.show_chatroomview);
        blockTop = findViewById(R.id.show_top_block);
        tvTitle = (MyTextView) findViewById(R.id.show_top_title);
        tvSongTip = (MyTextView) findViewById(R.id.show_song_tip);
        tipNoSongTv = (MyTextView) findViewById(R.id.show_no_song_tip_tv);
        tvGiftPrompt = (TextView) findViewById(R.id.show_gift_prompt_text);
        ivShowBg = (ImageView) findViewById(R.id.show_bg);
        btnBack = (ImageView) findViewById(R.id.show_top_back);
        themeSwitch = (ImageView) findViewById(R.id.comment_theme_switch);
        imgGiftPromptHead = (ImageView) findViewById(R.id.show_gift_prompt_artist_head);
        btnShare = (LinearLayout) findViewById(R.id.show_share_ll);
        btnNice = (LinearLayout) findViewById(R.id.show_nice_ll);
        btnXiu = (RelativeLayout) findViewById(R.id.show_xiu_ll);
        xiuGif = (GifImageView) findViewById(R.id.show_xiu_gif);
        gifDrawable = (GifDrawable) xiuGif.getDrawable();
        // In the gif library a loop count of 0 means the animation repeats without end.
        gifDrawable.setLoopCount(0);

        sharePrompt = (GifImageView) findViewById(R.id.show_share_prompt);
        sharePromptDraw = (GifDrawable) sharePrompt.getDrawable();
        // A loop count of 1 plays the sparkle once for each call to start().
        sharePromptDraw.setLoopCount(1);

        btnGoods = (LinearLayout) findViewById(R.id.show_goods_ll);
        messageBtn = (LinearLayout) findViewById(R.id.show_message_ll);
        headRankingLl = (LinearLayout) findViewById(R.id.show_top_headranking_ll);
        headRankingLl.setVisibility(View.GONE);
        tipNoSong = (LinearLayout) findViewById(R.id.show_no_song_tip);
        rightLayout = (LinearLayout) findViewById(R.id.show_right_ll);
        liveUserListView = (LiveUserListView) findViewById(R.id.show_live_user_list);

        showShareView = (ShowShareView) findViewById(R.id.show_share_view);

        blockSongTip = findViewById(R.id.show_song_tip_block);
        giftShowView = (GiftShowView) findViewById(R.id.show_gift_show);

        btnShowChart = findViewById(R.id.show_chartroom_show);
        ivShadow = (ImageView) findViewById(R.id.show_shadow);
        likeView = (LikeView) findViewById(R.id.show_like_view);
        blockBottom = findViewById(R.id.show_bottom_block);

        // These popup content views are created in code rather than found in the layout. They are
        // wrapped in PopupWindows only after program info arrives, because they need the artist
        // list and shop id.
        silkBagReceiveView = new SilkBagReceiveView(this, headView);
        giftSendView = new GiftSendWindowView(this);
        commentThemeView = (CommentThemeWindowView) findViewById(R.id.show_comment_theme);
        appreciateView = new AppreciateWindowView(this);
        occupyScreenView = new OccupyScreenWindowView(this);
        slidingZoneView = new SlidingZoneView(this);
        privateLetterWindow = (PrivateLetterWindow) findViewById(R.id.show_private_letter_window);
    }

    /**
     * Delegates to the ranking panel's inner ranking view.
     */
    public CommonRankingView getCommonRankingView() {
        return headRankingView.getCommonRankingView();
    }


    public RelativeLayout getBtnXiu() {
        return btnXiu;
    }

    public HeadRankingView getHeadRankingView() {
        return headRankingView;
    }

    public HeadRankingTopBarView getHeadRankingTopBarView() {
        return hotView;
    }

    /**
     * Runs at most once per activity instance. It fades the sparkle in, plays it, and posts a
     * main-thread task that fades it out and hides it after 4800 ms.
     */
    public void startSharePrompt() {
        if (!isShowSharePrompt) {
            isShowSharePrompt = true;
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
    }

    /**
     * Two launch paths are supported. Extras give "id", "commentPosition" and "showGiftView". A
     * data URI gives query parameters "id", "position" and "showGiftView", where a missing or
     * empty "position" becomes -1 and, for example, position=5 becomes 5.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        context = this;
        isPKStatus = false;
        if (getIntent().getData() == null) {
            showProgramId = getIntent().getStringExtra("id");
            commentPosition = getIntent().getIntExtra("commentPosition", -1);
            needShowGiftView = getIntent().getBooleanExtra("showGiftView", false);
        } else {
            showProgramId = getIntent().getData().getQueryParameter("id");
            String commentPositionStr = getIntent().getData().getQueryParameter("position");
            commentPosition = StringUtil.isEmpty(commentPositionStr) ? -1 : Integer.parseInt(commentPositionStr);
            needShowGiftView = getIntent().getData().getBooleanQueryParameter("showGiftView", false);
        }

        openViewPosition = getIntent().getIntExtra(Constant.SHOW_OPEN_VIEW_POSITION, -1);

        currentDate = getIntent().getStringExtra("date");

        // Snapshot of the token at launch; onResume compares the current token against it to
        // detect an account switch.
        usertoken = SPUtils.getUserInfo(mContext)[0];

        // Passing false resets paging and requests program info; that response drives the IM join
        // and popup setup.
        requestSearchData(false);

        ShowManager.setSongStatusUnEnable(this, chooseSongBtn, blockSongTip);
        ShowManager.requestShowRanking(this, showProgramId, this);
        PaymentQueueManager.getInstance();
        SongQueueManager.getInstance().setData(mContext, blockSongTip, tvSongTip, chooseSongBtn);
        // Gift display gets the program id, listeners and whether the gift view should open at
        // launch.
        giftShowView.setData(showProgramId, giftListener, arrowListener, needShowGiftView, dialogAtUserListener);
        SilkBagQueueManager.getInstance().setData(context, silkBagReceiveView, silkBagListener);

        // Event 42 triggers an IM re-login through rxUpdateIM; onDestroy removes this handler by
        // reference.
        RxBus.getInstance().registerMain(42, rxUpdateIM);
    }

    /**
     * Re-login reuses loginCallBack, so success rejoins the room when program info is present.
     */
    private Action1<Boolean> rxUpdateIM = new Action1<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            IMManager.getInstance().login(context, loginCallBack);
        }
    };

    /**
     * Called only from the program-info callback after its null check, so showProgramInfo is
     * non-null here.
     */
    private void initIM() {
        IMManager.getInstance().joinGroup(showProgramInfo.getRoomId(), joinGroupCallBack);
        Log.i("IMCallback", "onIMSuccess: IM_JOIN_GROUP_OK" + showProgramInfo.getRoomId());
    }

    /**
     * 初始化礼物窗口
     */
    private void initGiftWindow() {
        // Until this runs, giftPopupWindow is null and the gift button does nothing for logged-in
        // users.
        giftSendView.setData(showProgramInfo.getShopid(), headView.getAllArtist(), showProgramId, 0, showProgramInfo.getPktype(), giftSendListener, null);
        giftPopupWindow = BaseViewUtil.getViewPopupWindow(context, giftSendView);
    }

    /**
     * Reward popup uses the input-aware popup helper; its data includes artists, shop id and PK
     * type.
     */
    private void initAppreciateWindow() {
        appreciateView.setData(headView.getAllArtist(), showProgramId, appreciateListener, showProgramInfo.getShopid(), null, showProgramInfo.getPktype());
        appreciatePopupWindow = BaseViewUtil.getViewPopupWindowForInput(context, appreciateView);
    }

    /**
     * Screen-grab popup also uses the input-aware helper; on dismiss the view is reset through
     * initPopWindow so the next open starts fresh.
     */
    private void initOccupyScreenWindow() {
        occupyScreenView.setData(occupyScreenListener, showProgramId, showProgramInfo.getShopid());
        occupyScreenPopupWindow = BaseViewUtil.getViewPopupWindowForInput(context, occupyScreenView);
        occupyScreenPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                occupyScreenView.initPopWindow();
            }
        });
    }

    /**
     * Every button routes to onClick below; the chat room receives the arrow and at-user listeners
     * directly.
     */
    @Override
    public void setClickListener() {
        doComment.setOnClickListener(this);
        doAppreciate.setOnClickListener(this);
        doGift.setOnClickListener(this);
        chooseSongBtn.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnNice.setOnClickListener(this);
        btnXiu.setOnClickListener(this);
        btnGoods.setOnClickListener(this);
        messageBtn.setOnClickListener(this);
        btnShowChart.setOnClickListener(this);
        switchBtn.setOnClickListener(this);

        myChatRoomView.setArrowListener(arrowListener);
        myChatRoomView.setDialogAtUserListener(dialogAtUserListener);

    }


    /**
     * The base class handles the click first; a fast second tap is then dropped before any action
     * here runs.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ButtonClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.show_comment_ll://评论
                if (BaseUtil.checkLogin(this)) {
                    commentWindowView.show(showProgramId, userData, entryShowEntity);
                }
                break;
            case R.id.show_appreciate_ll:
                doAppreciateAction();   //打赏
                break;
            case R.id.show_gift_ll://送礼物
                doGiftShowAction();
                break;
            case R.id.show_song_btn://点歌
                doJumpSongs();
                break;
            case R.id.show_top_back://退出演出现场
                doFinishAction();
                break;
            case R.id.show_share_ll://分享
                // 分享活动图片
                long startDate = TimeUtils.stringToLong(showProgramInfo.getStarttime(), "yyyy-MM-dd HH:mm");
                long endDate = TimeUtils.stringToLong(showProgramInfo.getEndtime(), "yyyy-MM-dd HH:mm");
                // The share utility is built once and reused. Its success consumer opens a new
                // dialog for each generated poster path, and its error consumer does nothing.
                if (shareUtil == null) {
                    // The poster made is shown in the share dialog.
                    shareUtil = new ShareImgUtil(new Consumer<String>() {
                        @Override
                        public void accept(String path) {
                            shareImgDialog = new ShareImgDialog(ShowActivity.this, path, "show", showProgramId);
                            shareImgDialog.show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
                }
                // The poster uses the first image of the first artist, the title "<name>的音乐现场",
                // the shop name, the time range, and a "playbill" share URL built from the program
                // _id and user token.
                shareUtil.getShareShowImg(this, showProgramInfo.getArtist().get(0).getImage().get(0), showProgramInfo.getName() + "的音乐现场", showProgramInfo.getShopname(), TimeUtils.longToString(startDate, "MM月dd日 HH:mm") +
                        " - " + TimeUtils.longToString(endDate, "HH:mm"), ShareComponentUtil.getInstance().getShareUrlString("playbill", showProgramInfo.get_id(), UserInfoUtils.getUserToken()));
                break;
            case R.id.show_nice_ll://点赞
                // Like is not handled here; it posts "send" on RxBus category 16 for whichever
                // subscriber handles likes.
                RxBus.getInstance().post("send", 16);
                break;
            case R.id.show_xiu_ll://抢屏
                doOccupyScreenAction();
                break;
            case R.id.show_goods_ll://商品
                doJumpGoodsAction();
                break;
            case R.id.show_message_ll://私信
                if (BaseUtil.checkLogin(this)) {
                    privateLetterWindow.show(showProgramId, dialogAtUserListener);
                }
                break;
            case R.id.show_chartroom_show://展开聊天室
                doShowChartAction();
                break;

        }
    }

    /**
     * If a shop detail screen is already in the activity stack, an event asks it to open its drink
     * page and this screen closes to reveal it. Otherwise a shop detail screen is opened for this
     * shop with mode 2 and this screen closes. Both paths require canClickGift.
     */
    private void doJumpGoodsAction() {
        if (!canClickGift) {
            return;
        }
        if (DNApplication.getInstance().containActivity(ShopDetailActivity.class)) {
            RxEventBus.getDefault().send("openDrinkFragment");
            doFinishAction();
        } else {
            if (showProgramInfo != null) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(mContext, ShopDetailActivity.class);

                if (bundle != null) {
                    intent.putExtras(ShopDetailActivity.getShopDetailBundle(showProgramInfo.getShopid(), 2, ""));
                }

                startActivity(intent);
                doFinishAction();
            }
        }
    }


    /**
     * Expanding the chat room is delegated to the shared arrow listener.
     */
    private void doShowChartAction() {
        arrowListener.onShowChart();
    }


    /**
     * Requires canClickGift. It hides the gift prompt if shown, then either opens the gift popup,
     * after requesting the balance and reloading coin info, or sends a logged-out user to login. A
     * null popup means program info has not loaded.
     */
    private void doGiftShowAction() {
        if (!canClickGift) {
            return;
        }
        if (giftPrompt.getVisibility() == View.VISIBLE) {
            AnimationUtil.doFadeOut(giftPrompt, null);
            giftPrompt.setVisibility(View.GONE);
        }
        //送礼物
        if (SPUtils.isLogin(mContext)) {
            if (giftPopupWindow != null) {
                giftSendView.requestBalance();//请求余额
                giftSendView.notifyData();//加载币信息
                giftPopupWindow.showAtLocation(doComment, Gravity.BOTTOM, 0, 0);
            }
        } else {
            JumpScrubManager.jumpLoginRegistPage((Activity) context, false);
        }
    }



    /**
     * Same gate and login flow as gifts, but only the balance is refreshed before the reward popup
     * opens at the bottom.
     */
    private void doAppreciateAction() {
        if (!canClickGift) {
            return;
        }
        //送打赏
        if (SPUtils.isLogin(mContext)) {
            if (appreciatePopupWindow != null) {
                appreciateView.requestBalance();
                appreciatePopupWindow.showAtLocation(doComment, Gravity.BOTTOM, 0, 0);
            }
        } else {
            JumpScrubManager.jumpLoginRegistPage((Activity) context, false);
        }
    }

    /**
     * Shared by the grab button and the event-35 handler; gate, login check and balance refresh
     * match the reward flow.
     */
    private void doOccupyScreenAction() {
        if (!canClickGift) {
            return;
        }
        //抢屏
        if (SPUtils.isLogin(mContext)) {
            if (occupyScreenPopupWindow != null) {
                occupyScreenView.requestBalance();
                occupyScreenPopupWindow.showAtLocation(doComment, Gravity.BOTTOM, 0, 0);
            }
        } else {
            JumpScrubManager.jumpLoginRegistPage((Activity) context, false);
        }
    }

    /**
     * Needs program info for shop id, dates and shop name, so taps before it loads are ignored;
     * liveStatusCode is always sent as "4".
     */
    private void doJumpSongs() {
        if (showProgramInfo == null) {
            return;
        }
        Intent intent = new Intent(context, ChooseSongActivity.class);
        intent.putExtra("shopid", showProgramInfo.getShopid());

        intent.putExtra("liveStatusCode", "4");
        intent.putExtra("activityid", showProgramId);
        intent.putExtra("date", TextUtils.isEmpty(currentDate) ? showProgramInfo.getPlaybilldate() : currentDate);
        intent.putExtra("starttime", TextUtils.isEmpty(currentDate) ? showProgramInfo.getStarttime() : currentDate);
        intent.putExtra("shopName", showProgramInfo.getShopname());
        startActivity(intent);
    }

    /**
     * With true it moves to the next comment page, using the last loaded comment's id as cursor,
     * or -1 if the list is empty or null. With false it resets to page 1, cursor -1, and requests
     * program info. isDownRefresh records which case ran and is passed along with the comment
     * response.
     */
    private void requestSearchData(boolean downRefresh) {
        if (downRefresh) {
            isDownRefresh = false;
            pageCount++;
            commentId = commentInfoList == null || commentInfoList.size() <= 0 ? -1 : commentInfoList.get(commentInfoList.size() - 1).getCommentId();
        } else {
            isDownRefresh = true;
            pageCount = 1;
            commentId = -1;
            ShowManager.requestShowProgramInfo(this, showProgramId, this);
        }
    }

    /**
     * Most responses are matched on the path returned by BaseUtil.getGetUrl. The like response
     * (NICE_URL + "?2") and the show-entry response are compared against the full URL; the like
     * result is deliberately ignored.
     */
    @Override
    public void processNetData(String url, String data) {
        String interfaceUrl = BaseUtil.getGetUrl(url);
        if (ApiConstant.GET_SHOW_ACTIVITY_INFO.equals(interfaceUrl)) {//获取演出活动信息
            doGetShowProgramInfoCallBack(data);
        } else if (ApiConstant.NEWCOMMENTLIST_URL.equals(interfaceUrl)) {//获取评论信息
            // The sliding zone parses the comments, and its returned list becomes the source of
            // the next page's cursor.
            commentInfoList = slidingZoneView.doGetShowProgramCommentCallBack(data, isDownRefresh);
        } else if ((ApiConstant.NICE_URL + "?" + 2).equals(url)) {//点赞结果不做处理
        } else if (ApiConstant.HISTORY_MESSAGE.equals(interfaceUrl)) {//获取历史消息
            getHistorylist(data);
        } else if (ApiConstant.NEW_ENTRY_SHOW_PROGRAM.equals(url)) {
            getEntryInfo(data);
            // Entry data is stored first, so the comment window opened for position 1 receives the
            // fresh entryShowEntity.
            if (openViewPosition != -1) {
                if (openViewPosition == 0) {
                    doJumpSongs();
                } else if (openViewPosition == 1 && BaseUtil.checkLogin(this)) {
                    commentWindowView.show(showProgramId, userData, entryShowEntity);
                }
            }
        } else if (ApiConstant.NEW_SHOW_HOT_POINTS.equals(interfaceUrl)) {
            doSetHeadRanking(data);
        }
    }

    /**
     * Only a result code of 1 is used; the parsed hot-point bean feeds both the top bar and the
     * expandable ranking panel, and JSON errors are only printed.
     */
    private void doSetHeadRanking(String data) {
        try {
            if (1 == JSONParser.getResult(data)) {
                hotPointData = JSONParser.getData(data, HotPointListBean.class);

                if (hotPointData == null)
                    return;


                hotView.setData(hotPointData.getPoints(), hotPointData.getTotal(), btnBack);
                headRankingView.setData(hotPointData, headRankingLl, dialogAtUserListener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gift prompt views are exposed for callers outside this activity to fill and show.
     */
    public RelativeLayout getGiftPrompt() {
        return giftPrompt;
    }

    public TextView getTvGiftPrompt() {
        return tvGiftPrompt;
    }

    public ImageView getImgGiftPromptHead() {
        return imgGiftPromptHead;
    }

    /**
     * 获取演出节目信息CallBack
     */
    private void doGetShowProgramInfoCallBack(String data) {
        // The screen-grab subscription is added here, when program info arrives; onDestroy
        // unregisters event 35.
        RxBus.getInstance().registerMain(35, rxOtherOccupyScreenAction);

        headView.doGetShowProgramInfoCallBack(data);
        blockSongTip.setVisibility(View.GONE);
        // setPageData fills the header area and returns the parsed info, or null, which stops the
        // rest of the setup: no IM join and no popups.
        showProgramInfo = ShowManager.setPageData(this, data, showProgramInfo, ivShowBg, chooseSongBtn, tvTitle, canNice, tvSongTip, blockSongTip);

        if (showProgramInfo == null) {
            return;
        }

        initIM();
        Constant.SHOPNAME = showProgramInfo.getShopname();
        HomePageManager.addGoOver(this, showProgramInfo.getShopid());

        // The goods button is shown only when the show has the order-pay function.
        btnGoods.setVisibility(showProgramInfo.isOrderPayFunction() ? View.VISIBLE : View.GONE);

        // Measuring with 0 specs (unspecified) yields the header's natural height before layout.
        // The sliding zone uses that height as top padding so its content starts below the header.
        headView.measure(0, 0);

        canNice = showProgramInfo.getCannice();
        position = showProgramInfo.getSessionorder();

        slidingZoneView.setPadding(
                slidingZoneView.getPaddingLeft(),
                headView.getMeasuredHeight(),
                slidingZoneView.getPaddingRight(),
                slidingZoneView.getPaddingBottom()
        );

        // Popups are built after the header has parsed the program, because they take its artist
        // list.
        initAppreciateWindow();
        initOccupyScreenWindow();
        myChatRoomView.updateIncludeBtn(headView.getAllArtist());
        myChatRoomView.setProgramData(headView.getMovieTitle(), showProgramInfo.getShopname(), DateUtils.getSinaShareTime(showProgramInfo.getStarttime(), showProgramInfo.getEndtime()), BaseUtil.getAllArtistName(headView.getAllArtist()));

        initGiftWindow();
        HotPointQueueManager.getInstance().setData(this, showProgramId, usertoken);
    }

    /**
     * The song tip block is recomputed only when it is hidden: it appears when grabbing songs is
     * allowed and songs are left, e.g. left = 3 shows it and left = 0 keeps it hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        bottomLayout.setVisibility(View.VISIBLE);
        liveUserListView.setBackgroundColor(getResources().getColor(R.color.black));
        if (blockSongTip.getVisibility() == View.GONE) {
            if (showProgramInfo != null) {
                if (showProgramInfo.isCanGrabSong()) {
                    blockSongTip.setVisibility(showProgramInfo.getLeft() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    blockSongTip.setVisibility(View.GONE);
                }
            } else {
                blockSongTip.setVisibility(View.GONE);
            }
        }

        // Gifting is disabled when IM is not logged in, or when a non-empty token differs from the
        // launch token. Login is then attempted in every case, and its success rejoins the room.
        if (!IMManager.getInstance().isLogin() || (!BaseUtil.getUserToken(ShowActivity.this).equals(usertoken) && !StringUtil.isEmpty(BaseUtil.getUserToken(ShowActivity.this)))) {
            canClickGift = false;
        }
        IMManager.getInstance().login(context, loginCallBack);


        // Reports returning to the show with the current token; onPause reports leaving with the
        // matching call.
        HttpImpls.goBackToShow(ShowActivity.this, BaseUtil.getUserToken(ShowActivity.this), showProgramId, ShowActivity.this);

        giftSendView.onResume();
        appreciateView.onAppreciateResume();
        commentThemeView.onResume();
        occupyScreenView.onOccupyScreenResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        HttpImpls.onLeaveActivity(this, BaseUtil.getUserToken(this), showProgramId, ShowActivity.this);
    }

    /**
     * Removes the RxBus handlers for categories 14 and 35 and the event-42 action, then pauses and
     * recycles both GIFs to free their native bitmaps; after recycle they cannot be drawn again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregisterCategory(14);
        RxBus.getInstance().unregisterMain(35);
        RxBus.getInstance().unregisterMain(rxUpdateIM);
        gifDrawable.pause();
        gifDrawable.recycle();
        sharePromptDraw.pause();
        sharePromptDraw.recycle();
    }

    /**
     * Back is handled in priority order: close the ranking panel, else close the share view, else
     * run the finish action. The first press is consumed, and repeated key events fall through to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (headRankingView.isShowView()) {
                headRankingView.dismissView();
            } else if (showShareView.getVisibility() == View.VISIBLE) {
                showShareView.closeShareView();
            } else {
                doFinishAction();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void doGetChooseSongCommentCallBack(String data) {
    }
}
