/*
 * Runs the live show screen used for team competitions: it builds the view tree, reads the program
 * id from the intent, and fetches program info, then fans that info out to the head view, IM group
 * join, gift, appreciate and silk bag popups, ranking views and the guide sequence. Network
 * responses come back through processNetData, which dispatches on the request URL to one handler
 * per API. IM works as a chain: onResume posts a login, login success joins the room group, and
 * group join success requests show entry, chat history and gift history. Most handlers read
 * showProgramInfo and popups built from it, so they depend on the program info response having
 * arrived first. Many fields (headView, canClickGift, giftPopupWindow and others) belong to
 * ShowBaseActivity and are shared with it.
 */
package cn.zenrorio.dudumusic.show;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.shop.ShopRiLiActivity;
import cn.zenrorio.dudumusic.common.entity.QQIMSilkBagInfo;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.im.IMCallBack;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.show.entity.EntryShowEntity;
import cn.zenrorio.dudumusic.show.entity.HotPointListBean;
import cn.zenrorio.dudumusic.show.iface.GiftListener;
import cn.zenrorio.dudumusic.show.iface.SilkBagListener;
import cn.zenrorio.dudumusic.show.manager.PKHotQueueManager;
import cn.zenrorio.dudumusic.show.manager.PaymentQueueManager;
import cn.zenrorio.dudumusic.show.manager.SilkBagEffectQueueManager;
import cn.zenrorio.dudumusic.show.manager.SilkBagQueueManager;
import cn.zenrorio.dudumusic.show.privateletter.PrivateLetterWindow;
import cn.zenrorio.dudumusic.show.ranking.ManyRankingView;
import cn.zenrorio.dudumusic.show.view.ChatRoomView;
import cn.zenrorio.dudumusic.show.view.LiveUserListView;
import cn.zenrorio.dudumusic.show.view.ShowHeadView;
import cn.zenrorio.dudumusic.show.view.SlidingZoneView;
import cn.zenrorio.dudumusic.show.view.appreciate.AppreciateWindowView;
import cn.zenrorio.dudumusic.show.view.comment.CommentWindowView;
import cn.zenrorio.dudumusic.show.view.commenttheme.CommentThemeWindowView;
import cn.zenrorio.dudumusic.show.view.gift.GiftSendWindowView;
import cn.zenrorio.dudumusic.show.view.gift.GiftShowView;
import cn.zenrorio.dudumusic.show.view.like.LikeView;
import cn.zenrorio.dudumusic.show.view.pkhead.PKRankingView;
import cn.zenrorio.dudumusic.show.view.share.ShowShareView;
import cn.zenrorio.dudumusic.show.view.silkbag.CountDownView;
import cn.zenrorio.dudumusic.show.view.silkbag.SilkBagReceiveView;
import cn.zenrorio.dudumusic.show.view.silkbag.SilkBagWindowView;
import cn.zenrorio.dudumusic.target.MaterialShowcaseSequence;
import cn.zenrorio.dudumusic.target.MaterialShowcaseView;
import cn.zenrorio.dudumusic.target.ShowcaseConfig;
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
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class ShowPKActivity extends ShowBaseActivity {

    /**
     * Set from the program's pktype each time program info loads; being static, it can be read
     * without a reference to this activity and keeps the value of the most recently loaded
     * program.
     */
    public static int PK_INT_TYPE;
    private RelativeLayout pkRankingLl;//ranking view

    private RelativeLayout hotBarBtn; // 热度条

    private LinearLayout blockSilkBagTip;
    private MyTextView tvSilkBagTip;


    private CountDownView countDownViewRed;
    private CountDownView countDownViewBlue;
    private CountDownView countDownViewYellow;

    private LinearLayout silkBagBtn;
    private PopupWindow silkBagPopupWindow;// 丝袋背包
    private SilkBagWindowView silkBagView;
    private ImageView ivSilkBagCard; // 丝袋礼物

    private ImageView ivFlowExplain;

    private MaterialShowcaseSequence materialShow;

    /**
     * Null until the first hot point response; replaced by doGetPKHotList and
     * refreshPKShowHeadRanking, and handed to the ranking views by getPkHotListData and
     * getManyPkHotListData.
     */
    private List<HotPointListBean> pkHotListData;

    /**
     * Holds the silk bag tip state so onResume can restore the tip's visibility after the screen
     * returns.
     */
    private boolean isSilkBagTipVisible = false; // 是否有丝袋
    /**
     * Id passed to MaterialShowcaseSequence to identify this screen's guide sequence.
     */
    private final String SHOWCASE_ID = "ShowPKActivity";


    private LinearLayout whatPrompt;
    private MyTextView whatPromptTitle;
    private ImageView whatImg;
    private ImageView clseBtn;

    private GifImageView sharePrompt;
    private GifDrawable sharePromptDraw;
    /**
     * Guard that lets startSharePrompt run its animation only once per activity instance.
     */
    private boolean isShowSharePrompt = false;

    private View btnLike;

    /**
     * Retry counters for the IM callbacks; they are only ever incremented here, so each callback
     * retries at most three times for the life of this activity.
     */
    private int loginErrorCount = 0;
    private int joinErrorCount = 0;

    /**
     * IM登录回调，失败时最多重试3次
     */
    private IMCallBack loginCallBack = new IMCallBack() {

        // On login success this chains straight into joining the room group, reading the room id
        // from showProgramInfo, so it relies on program info having been loaded.
        @Override
        public void onSuccess() {
            Log.v("ShowPKIM", "login success");
            IMManager.getInstance().joinGroup(showProgramInfo.getRoomId(), joinGroupCallBack);
        }

        @Override
        public void onError(int errCode, String errInfo) {
            Log.v("ShowPKIM", "login error");
            // The check runs before the increment: failures with counts 0, 1 and 2 each retry, and
            // the fourth failure, seeing 3, stops, giving one initial attempt plus three retries.
            if (loginErrorCount < 3) {
                loginErrorCount++;
                IMManager.getInstance().login(context, loginCallBack);
            }
        }
    };


    /**
     * Used both by initIM's delayed join and by the login success path; a successful join is what
     * starts message delivery and the first server requests for the show.
     */
    private IMCallBack joinGroupCallBack = new IMCallBack() {

        @Override
        public void onSuccess() {
            Log.v("ShowPKIM", "join group success");
            IMManager.getInstance().setGroupId(showProgramInfo.getRoomId());
            IMManager.getInstance().startAddMsgListener();
            ShowManager.requestEnterShow(ShowPKActivity.this, showProgramId, ShowPKActivity.this,  true);
            // Requests chat history with a "-1" start argument and a count of 20, passing the
            // comment position read from the intent.
            ShowManager.requsetHistoryMessage(ShowPKActivity.this, showProgramId, "-1", 20, commentPosition,
                    ShowPKActivity.this);
            giftShowView.requestHistoryMsg(true);
        }

        @Override
        public void onError(int errCode, String errInfo) {
            Log.v("ShowPKIM", "join group error");
            if (joinErrorCount < 3) {
                joinErrorCount++;
                IMManager.getInstance().joinGroup(showProgramInfo.getRoomId(), joinGroupCallBack);
            }
            // Runs on every failure, including ones that schedule a retry, so the group id stays
            // cleared until a later join succeeds and sets it again.
            IMManager.getInstance().setGroupId("");
        }
    };

    @Override
    public void initView() {
        // Any existing show screens are finished before this instance registers itself, so only
        // this one is left in the stack; addActivity runs afterwards, so this instance is not
        // finished by its own call.
        DNApplication.getInstance().finishActivity(ShowPKActivity.class);
        DNApplication.getInstance().finishActivity(ShowActivity.class);
        // IM state is reset before the layout is built so the login and join started later begin
        // from a clean session.
        IMManager.getInstance().resetIM();
        DNApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_pk_show);

        doComment = (LinearLayout) findViewById(R.id.show_comment_ll);
        doGift = (LinearLayout) findViewById(R.id.show_gift_ll);
        doAppreciate = (LinearLayout) findViewById(R.id.show_appreciate_ll);
        blockSilkBagTip = (LinearLayout) findViewById(R.id.show_silkbag_tip_block);
        blockSilkBagTip.setVisibility(View.GONE);
        silkBagBtn = (LinearLayout) findViewById(R.id.show_silkbag_btn);
        commentWindowView = (CommentWindowView) findViewById(R.id.show_pk_comment_window);
        editChangedLayout = (RelativeLayout) findViewById(R.id.changed_linear_layout);
        hotBarBtn = (RelativeLayout) findViewById(R.id.show_pk_hot_num_bg);
        headView = (ShowHeadView) findViewById(R.id.show_headview);
        myChatRoomView = (ChatRoomView) findViewById(R.id.show_chatroomview);
        countDownViewRed = (CountDownView) findViewById(R.id.show_countdown_red);
        countDownViewBlue = (CountDownView) findViewById(R.id.show_countdown_blue);
        countDownViewYellow = (CountDownView) findViewById(R.id.show_countdown_yellow);
        blockTop = findViewById(R.id.show_top_block);
        tvTitle = (MyTextView) findViewById(R.id.show_top_title);
        leftTeamHotNums = (MyTextView) findViewById(R.id.show_pk_left_team_hot_num);
        rightTeamHotNums = (MyTextView) findViewById(R.id.show_pk_right_team_hot_num);
        tvSilkBagTip = (MyTextView) findViewById(R.id.show_silkbag_tip);
        ivShowBg = (ImageView) findViewById(R.id.show_bg);
        pkRankingView = (PKRankingView) findViewById(R.id.show_top_pk_ranking);
        manyPkRankingView= (ManyRankingView) findViewById(R.id.show_top_many_pk_ranking);
        // Both ranking views start fully transparent; which one is visible is decided later from
        // pktype in doGetShowProgramInfoCallBack.
        pkRankingView.setAlpha(0);
        manyPkRankingView.setAlpha(0);
        sharePrompt = (GifImageView) findViewById(R.id.show_share_prompt);
        // The cast requires the layout to give this view a GIF drawable; a loop count of 1 makes
        // each start play the animation once.
        sharePromptDraw = (GifDrawable) sharePrompt.getDrawable();
        sharePromptDraw.setLoopCount(1);
        btnShare = (LinearLayout) findViewById(R.id.show_share_ll);
        btnGoods = (LinearLayout) findViewById(R.id.show_goods_ll);
        messageBtn = (LinearLayout) findViewById(R.id.show_message_ll);
        pkRankingLl = (RelativeLayout)findViewById(R.id.show_top_pk_ranking_ll);
        pkRankingLl.setVisibility(View.GONE);
        giftShowView = (GiftShowView) findViewById(R.id.show_gift_show);
        btnShowChart = findViewById(R.id.show_chartroom_show);
        ivShadow = (ImageView) findViewById(R.id.show_shadow);
        clseBtn = (ImageView) findViewById(R.id.show_pk_close);
        whatImg = (ImageView) findViewById(R.id.what_prompt_iv);
        themeSwitch = (ImageView) findViewById(R.id.comment_theme_switch);
        likeView = (LikeView) findViewById(R.id.show_like_view);
        liveUserListView = (LiveUserListView) findViewById(R.id.show_live_user_list);
        whatPrompt = (LinearLayout) findViewById(R.id.what_prompt);
        switchBtn = (LinearLayout) findViewById(R.id.comment_theme_switch_block);
        whatPromptTitle = (MyTextView) findViewById(R.id.what_prompt_title);
        showShareView = (ShowShareView) findViewById(R.id.show_share_view);
        ivFlowExplain = (ImageView) findViewById(R.id.show_pk_flow_explain);
        blockBottom = findViewById(R.id.show_bottom_block);
        btnLike = findViewById(R.id.show_like_btn);
        // These popup and overlay views are built in code rather than found in the layout; the
        // receive view is tied to headView.
        silkBagReceiveView = new SilkBagReceiveView(ShowPKActivity.this, headView);
        ivSilkBagCard = (ImageView) findViewById(R.id.show_silkbag_card);
        giftSendView = new GiftSendWindowView(ShowPKActivity.this);
        commentThemeView = (CommentThemeWindowView) findViewById(R.id.show_pk_comment_theme);
        silkBagView = new SilkBagWindowView(this);
        appreciateView = new AppreciateWindowView(this);
        slidingZoneView = new SlidingZoneView(this);
        privateLetterWindow = (PrivateLetterWindow) findViewById(R.id.show_private_letter_window);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // context is assigned first because the popup builders and IM callbacks below read it.
        context = this;
        isPKStatus = true;
        // Supports two entry paths: intent extras, or a data URI whose query holds id, position
        // and showGiftView. Example: "?id=12&position=3" gives showProgramId "12" and
        // commentPosition 3, and a missing position gives -1.
        if (getIntent().getData() == null) {
            showProgramId = getIntent().getStringExtra("activityid");
            commentPosition = getIntent().getIntExtra("commentPosition", -1);
            needShowGiftView = getIntent().getBooleanExtra("showGiftView", false);
        } else {
            showProgramId = getIntent().getData()
                    .getQueryParameter("id");
            String position = getIntent().getData().getQueryParameter("position");
            commentPosition = StringUtil.isEmpty(position) ? -1 : Integer.parseInt(position);
            needShowGiftView = getIntent().getData()
                    .getBooleanQueryParameter("showGiftView", false);
        }

        // The token at creation time is kept so onResume can tell whether a different user has
        // since logged in.
        usertoken = SPUtils.getUserInfo(mContext)[0];

        // Resets paging and sends the program info request; everything that needs showProgramInfo
        // waits for that response.
        requestSearchData(false);
        initSilkBagWindow();
        initCountDownView();
        // The returned instance is discarded, so the call only makes sure the payment queue
        // singleton has been obtained.
        PaymentQueueManager.getInstance();
        giftShowView.setData(showProgramId, giftListener, arrowListener, needShowGiftView, dialogAtUserListener);
        SilkBagQueueManager.getInstance().setData(context,silkBagReceiveView,silkBagListener);

    }

    /**
     * The three countdown views are hidden and handed, with silkBagListener, to the effect queue
     * manager, which drives them; closeCountTimer hides them again on exit.
     */
    private void initCountDownView() {
        countDownViewRed.setAlpha(0F);
        countDownViewBlue.setAlpha(0F);
        countDownViewYellow.setAlpha(0F);
        SilkBagEffectQueueManager.getInstance().setData(countDownViewRed,countDownViewBlue,countDownViewYellow,silkBagListener);
    }


    /**
     * 显示分享提示动画，只显示一次
     */
    public void startSharePrompt() {
        // The first call fades the GIF in and plays it once, then a runnable posted to the main
        // thread fades it out and hides it after 4800 ms; later calls do nothing.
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
     * Posted with zero delay through postSlow; it needs the room id, so it is called only after
     * program info has been parsed.
     */
    private void initIM() {
        PostManager.getInstance().postSlow(IMManager.getInstance()
                .getJoinGroupRun(showProgramInfo.getRoomId(), joinGroupCallBack), 0);
    }


    /**
     * Reads the artist list from headView, so it must run after headView has parsed the program
     * info; the gift popup stays null until then.
     */
    private void initGiftWindow() {
        giftSendView.setData(showProgramInfo.getShopid(), headView.getAllArtist(),
                showProgramId, ShowManager.getPKIntType(showProgramInfo.getPktype()), showProgramInfo.getPktype(),
                giftSendListener, showProgramInfo.getTeams());
        giftPopupWindow = BaseViewUtil.getViewPopupWindow(context, giftSendView);
    }


    /**
     * A top height of 0 hides the chat room arrow, and any other value shows it.
     */
    private GiftListener giftListener = new GiftListener() {

        @Override
        public void onGiftChange(int topHeight) {
            if (topHeight == 0) {
                myChatRoomView.dismissArrow();
            } else {
                myChatRoomView.showArrow();
            }
        }
    };

    /**
     * An empty link image hides the explain icon and returns early; otherwise the image is loaded
     * at 100 dp square. initShowcaseSequence checks this icon's visibility, so this must run
     * first.
     */
    private void initFlowExplain() {
        if (StringUtil.isEmpty(showProgramInfo.getLinkImage())) {
            ivFlowExplain.setVisibility(View.GONE);
            return;
        }

        ivFlowExplain.setVisibility(View.VISIBLE);
        SyncCommonLocalLoadImage.getInstance().
                loadNetImage(showProgramInfo.getLinkImage(), ivFlowExplain,
                        ViewUtil.dipToPix(this, 100), ViewUtil.dipToPix(this, 100), 2, 0);
        ivFlowExplain.setOnClickListener(this);
    }

    /**
     * Adds up to two guide steps, 500 ms apart: the many-team head's guide view when the head view
     * has one, then the flow explain icon when it is visible; with neither, the sequence starts
     * empty.
     */
    private void initShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        materialShow = new MaterialShowcaseSequence(this, SHOWCASE_ID);
        materialShow.setConfig(config);

        if (headView.getManyPKHeadView() != null) {
            materialShow.addSequenceItem(
                    new MaterialShowcaseView.Builder(this)
                            .setTarget(headView.getManyPKHeadView().getGuideView())
                            .setDismissOnTouch(true)
                            .setMaskColour(getResources().getColor(R.color.black_percent_80))
                            .setDismissText(R.drawable.guide_hotpoint)
                            .withRectangleShape()
                            .build());
        }

        if (ivFlowExplain.getVisibility() == View.VISIBLE) {
            materialShow.addSequenceItem(
                    new MaterialShowcaseView.Builder(this)
                            .setTarget(ivFlowExplain)
                            .setDismissOnTouch(true)
                            .setMaskColour(getResources().getColor(R.color.black_percent_80))
                            .setDismissText(R.drawable.guide_show_explain)
                            .withRectangleShape()
                            .build());
        }

        materialShow.start();
    }

    /**
     * Both the explain icon and the "what is" prompt route here; clicks within 1000 ms of the last
     * are dropped before the program's link URL is opened.
     */
    private void doClickFlowExplainAction() {
        if (ButtonClickUtils.isIntervalFastClick(1000)) {
            return;
        }

        JumpScrubManager.jumpPromptExplanationPage(this, showProgramInfo.getLinkUrl());
    }

    /**
     * 初始化丝袋包
     */
    private void initSilkBagWindow() {
        // The bag contents are loaded for this program and wrapped in a bottom popup that the silk
        // bag button shows.
        silkBagView.setData(showProgramId);
        silkBagPopupWindow = BaseViewUtil.getViewPopupWindow(context, silkBagView);
    }

    /**
     * 初始化打赏弹框
     */
    private void initAppreciateWindow() {
        // Unlike the gift window it includes the host as well as the artists, and uses the popup
        // variant meant for text input.
        appreciateView.setData(headView.getAllArtistAndHost(), showProgramId, appreciateListener,
                showProgramInfo.getShopid(),
                showProgramInfo.getTeams(), showProgramInfo.getPktype());
        appreciatePopupWindow = BaseViewUtil.getViewPopupWindowForInput(context, appreciateView);
    }


    /**
     * 获取SilkBagReceiveView对象
     */
    public SilkBagReceiveView getSilkBagReceiveView(){
        return silkBagReceiveView;
    }


    /**
     * SilkBag监听对象
     */
    private SilkBagListener silkBagListener = new SilkBagListener() {
        // onUse sends the use request; the server reply arrives through processNetData and is
        // handled by doSilkBagUseCallBack. The kit count is sent as a string.
        @Override
        public void onUse(final ImageView card, QQIMSilkBagInfo silkBagInfo, int nums) {//丝袋使用
            HttpImpls.useSilkBag(ShowPKActivity.this, showProgramId,
                    BaseUtil.getUserToken(ShowPKActivity.this.context),
                    silkBagInfo.getKitid(),
                    nums + "", ShowPKActivity.this);
        }

        @Override
        public void onPutInto(final ImageView card) {
            // The card is animated from its position into the silk bag button, then the bag is
            // reloaded so it lists the new card.
            ShowManager.doPutIntoSilkBagAnim(context, ivSilkBagCard, card, silkBagBtn);
            silkBagView.setData(showProgramId);
        }

        @Override
        public void onShow() {
            // Assumes initGiftWindow has already built the gift popup.
            giftPopupWindow.dismiss();
        }

        @Override
        public void onReceiveDiscount() {
            // Goes through doGiftSendShowAction, so the same login and canClickGift checks as the
            // gift button apply.
            doGiftSendShowAction();
        }
    };

    public SilkBagListener getSilkBagListener() {
        return silkBagListener;
    }

    public JinQiHuoDong getShowProgramInfo() {
        return showProgramInfo;
    }

    public PKRankingView getPKRankingView() {
        return pkRankingView;
    }
    public ManyRankingView getManyRankingView() {
        return manyPkRankingView;
    }

    /**
     * Closes the silk bag popup.
     */
    public void dissmissPop() {
        silkBagPopupWindow.dismiss();
    }

    /**
     * 设置丝袋提示数量，数量不大于0时隐藏提示
     */
    public void setblockSilkBagNums(int nums) {
        // Example: 0 or a negative count hides the tip, while 5 shows it with the text "5"; the
        // flag is stored for onResume.
        if (nums <= 0) {
            isSilkBagTipVisible = false;
            blockSilkBagTip.setVisibility(View.GONE);
        } else {
            isSilkBagTipVisible = true;
            blockSilkBagTip.setVisibility(View.VISIBLE);
            tvSilkBagTip.setText(nums + "");
        }
    }

    @Override
    public void setClickListener() {
        // Every button routes to onClick; the chat room view also gets the arrow and @-user
        // listeners shared with giftShowView.
        doComment.setOnClickListener(this);
        doAppreciate.setOnClickListener(this);
        doGift.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnGoods.setOnClickListener(this);
        btnShowChart.setOnClickListener(this);
        silkBagBtn.setOnClickListener(this);
        messageBtn.setOnClickListener(this);
        clseBtn.setOnClickListener(this);
        whatPrompt.setOnClickListener(this);
        switchBtn.setOnClickListener(this);
        hotBarBtn.setOnClickListener(this);

        btnLike.setOnClickListener(this);

        myChatRoomView.setArrowListener(arrowListener);
        myChatRoomView.setDialogAtUserListener(dialogAtUserListener);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs before the double-click guard, so only this class's own cases are
        // suppressed on rapid taps.
        super.onClick(v);
        if (ButtonClickUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.show_comment_ll:

                // Opens the comment window only for a logged-in user, passing the entry data
                // loaded when the show was entered.
                if (BaseUtil.checkLogin(this)) {
                    commentWindowView.show(showProgramId, userData, entryShowEntity);
                }

                break;
            case R.id.show_chartroom_show:
                doShowChartAction();
                break;
            case R.id.show_gift_ll:
                doGiftSendShowAction();
                break;
            case R.id.show_appreciate_ll:
                doAppreciateAction();
                break;
            case R.id.show_share_ll:
                ShowManager.doShareAction(ShowPKActivity.this, showProgramInfo, headView, showShareView, isPKStatus);
                break;
            case R.id.show_like_btn:
                // The like itself is not handled here; the string "send" is posted on the RxBus
                // under code 16.
                RxBus.getInstance().post("send", 16);
                break;
            case R.id.show_silkbag_btn:
                // canClickGift blocks the silk bag, gift and appreciate actions; onResume sets it
                // false when IM is not logged in or the user token changed.
                if (!canClickGift) return;

                if (SPUtils.isLogin(mContext)) {
                    if (silkBagPopupWindow != null)
                        silkBagPopupWindow.showAtLocation(doComment, Gravity.BOTTOM, 0, 0);
                } else {
                    JumpScrubManager.jumpLoginRegistPage((Activity) context, false);
                }
                break;
            case R.id.show_goods_ll:
                doJumpGoodsAction();
                break;
            case R.id.show_message_ll:
                if (BaseUtil.checkLogin(this)) {
                    privateLetterWindow.show(showProgramId, dialogAtUserListener);
                }
                break;
            case R.id.show_pk_flow_explain:
                doClickFlowExplainAction();
                break;
            case R.id.show_pk_close:
                doFinishAction();
                break;
            case R.id.what_prompt:
                doClickFlowExplainAction();
                break;
            case R.id.show_pk_hot_num_bg:
                // The hot bar opens the two-team ranking view; for pktype "3-1" the bar is hidden,
                // so this case does not occur.
                pkRankingView.showView();
                break;
        }
    }

    /**
     * Both branches end by finishing this screen. When the shop home is already in the stack, the
     * calendar screen is closed and true is posted on code 10 instead of opening a second shop
     * home; otherwise shop home is opened with "ORDER".
     */
    private void doJumpGoodsAction() {
        if (DNApplication.getInstance().containActivity(ShopHomeNewActivity.class)) {
            DNApplication.getInstance().finishActivity(ShopRiLiActivity.class);
            RxBus.getInstance().post(true, 10);
            doFinishAction();
        } else {
            ShopHomeManager.jumpToShopHome(this, showProgramInfo.getShopid(),
                    "ORDER");
            doFinishAction();
        }
    }

    /**
     * A timer is closed only when both it and its task exist; all three views are then hidden
     * whether or not they had a timer.
     */
    private void closeCountTimer() {
        if (countDownViewBlue.getTimer() != null && countDownViewBlue.getTimerTask() != null) {
            countDownViewBlue.closeTimer();
        }
        if (countDownViewRed.getTimer() != null && countDownViewRed.getTimerTask() != null) {
            countDownViewRed.closeTimer();
        }
        if (countDownViewYellow.getTimer() != null && countDownViewYellow.getTimerTask() != null) {
            countDownViewYellow.closeTimer();
        }
        countDownViewRed.setAlpha(0f);
        countDownViewBlue.setAlpha(0f);
        countDownViewYellow.setAlpha(0f);
    }

    private void doShowChartAction() {
        // The chat panel is opened through the same arrow listener the chat room view uses.
        arrowListener.onShowChart();
    }

    /**
     * 赠送礼物
     */
    private void doGiftSendShowAction() {
        if (!canClickGift) return;

        // A logged-in user gets a fresh balance request and a list refresh before the popup opens;
        // a guest is sent to the login page instead.
        if (SPUtils.isLogin(mContext)) {
            giftSendView.requestBalance();
            giftSendView.notifyData();
            if (giftPopupWindow != null)
                giftPopupWindow.showAtLocation(doComment, Gravity.BOTTOM, 0, 0);
        } else {
            JumpScrubManager.jumpLoginRegistPage((Activity) context, false);
        }
    }

    /**
     * 打赏
     */
    private void doAppreciateAction() {
        if (!canClickGift) return;

        if (SPUtils.isLogin(mContext)) {
            // When the popup is still null because program info has not arrived, a logged-in tap
            // does nothing.
            if (appreciatePopupWindow != null) {
                appreciateView.requestBalance();
                appreciatePopupWindow.showAtLocation(doComment, Gravity.BOTTOM, 0, 0);
            }
        } else {
            JumpScrubManager.jumpLoginRegistPage((Activity) context, false);
        }
    }

    @Override
    public void doFinishAction() {
        // Countdown timers are stopped before the base finish runs, so their tasks do not outlive
        // the screen.
        closeCountTimer();
        super.doFinishAction();
    }

    /**
     * true moves to the next page: pageCount goes up and commentId becomes the last loaded
     * comment's id, or -1 when the list is null or empty; false resets to page 1 with commentId -1
     * and requests program info. Example: at page 1 with a last comment id of 57, this gives page
     * 2 and id 57.
     */
    private void requestSearchData(boolean isUpRefresh) {
        if (isUpRefresh) {
            isDownRefresh = false;
            pageCount++;
            commentId = commentInfoList == null || commentInfoList.size() <= 0 ?
                    -1 : commentInfoList.get(commentInfoList.size() - 1).getCommentId();
        } else {
            isDownRefresh = true;
            pageCount = 1;
            commentId = -1;
            ShowManager.requestShowProgramInfo(this, showProgramId, this);
        }
    }

    @Override
    public void processNetData(String requestUrl, String content) {
        // Most branches compare the method key taken from the URL; the like branch and the entry
        // branch instead compare the full request URL, the like one being NICE_URL followed by
        // "?2".
        String method = BaseUtil.getGetUrl(requestUrl);

        if (ApiConstant.GET_SHOW_ACTIVITY_INFO.equals(method)) {
            doGetShowProgramInfoCallBack(content);
        } else if (ApiConstant.NEWCOMMENTLIST_URL.equals(method)) {
            commentInfoList = slidingZoneView.doGetShowProgramCommentCallBack(content, isDownRefresh);
        } else if (new StringBuffer(ApiConstant.NICE_URL).append("?").append(2).toString().equals(requestUrl)) {
            // 点赞结果不需要处理
        } else if (ApiConstant.HISTORY_MESSAGE.equals(method)) {
            getHistorylist(content);
        } else if (ApiConstant.SILK_BAG_USE.equals(method)) {
            doSilkBagUseCallBack(content);
        } else if (ApiConstant.NEW_ENTRY_SHOW_PROGRAM.equals(requestUrl)) {
            getEntryInfo(content);
        } else if (ApiConstant.NEW_SHOW_HOT_POINTS.equals(method)) {
            doGetPKHotList(content);
        }
    }

    /**
     * Only a result of 1 is used. With fewer than four entries, the side labels show the totals at
     * indices 0 and 1; the head view always parses the same raw JSON. A JSON error is only
     * printed.
     */
    private void doGetPKHotList(String jsonData) {
        try {
            int result = JSONParser.getResult(jsonData);
            if (result == 1) {
                pkHotListData = JSONParser.getDataList(jsonData,
                        new TypeToken<List<HotPointListBean>>() {
                        }.getType());
                if (pkHotListData.size() < 4) {
                    leftTeamHotNums.setText("" + pkHotListData.get(0).getTotal());
                    rightTeamHotNums.setText("" + pkHotListData.get(1).getTotal());
                }
                headView.doGetPKShowHotCallBack(jsonData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the current program info and hot list to the two-team ranking view, along with
     * pkRankingLl as its container.
     */
    public void getPkHotListData() {
        pkRankingView.setData(showProgramInfo, pkHotListData, pkRankingLl,dialogAtUserListener);
    }

    /**
     * Same as getPkHotListData, but for the many-team ranking view.
     */
    public void getManyPkHotListData() {
        manyPkRankingView.setData(showProgramInfo, pkHotListData, pkRankingLl,dialogAtUserListener);

    }

    /**
     * 使用丝袋回调
     */
    private void doSilkBagUseCallBack(String jsonData) {
        // Result -2 shows the message returned by the server, -1 shows a fixed error string, and 1
        // reloads the bag, animates the used card and hides the receive background; any other
        // result is ignored.
        try {
            int result = JSONParser.getResult(jsonData);
            if (result == -2) {
                String toast = JSONParser.getDataString(jsonData);
                ViewUtil.showToast(context, toast);
            } else if (result == -1) {
                ViewUtil.showToast(context, getString(R.string.silk_bag_use_error));
            } else if (result == 1) {
                silkBagView.setData(showProgramId);
                ShowManager.doUseToRightAnim(context, ivSilkBagCard,
                        silkBagReceiveView.getCardView(),
                        silkBagReceiveView.getSilkBagInfo());
                silkBagReceiveView.hiddenSilkBg();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析进入节目信息，并初始化丝袋卡片
     */
    @Override
    protected EntryShowEntity getEntryInfo(String jsonData) {
        // The base class parses the response; a null result is returned unchanged and no cards are
        // set up, otherwise the entry's cards are given to the effect queue manager.
        entryShowEntity = super.getEntryInfo(jsonData);

        if (entryShowEntity == null) return null;
        SilkBagEffectQueueManager.getInstance().initCard(entryShowEntity);
        return entryShowEntity;
    }

    private void doGetShowProgramInfoCallBack(String content) {
        // The head view parses the same response first; measure(0, 0) uses unspecified specs, so
        // getMeasuredHeight later returns its natural height for the chat zone's top padding.
        headView.doGetShowProgramInfoCallBack(content);
        headView.measure(0, 0);

        // The ranking request is sent before the response is parsed into showProgramInfo, so it
        // goes out even when parsing yields null.
        ShowManager.requestShowRanking(this, showProgramId, this);

        showProgramInfo = ShowManager.requestShowProgramInfo(this, content);
        // A null program stops here, so IM join, popups, guides and visibility switches are all
        // skipped.
        if (showProgramInfo == null) return;

        initIM();

        Constant.SHOPNAME = showProgramInfo.getShopname();
        HomePageManager.addGoOver(this, showProgramInfo.getShopid());
        PK_INT_TYPE = ShowManager.getPKIntType(showProgramInfo.getPktype());
        // When pktype is "3-1", the hot bar, "what is" prompt and two-team ranking are hidden and
        // the many-team ranking is shown; any other pktype gives the opposite.
        hotBarBtn.setVisibility("3-1".equals(showProgramInfo.getPktype()) ? View.GONE : View.VISIBLE);
        whatPrompt.setVisibility("3-1".equals(showProgramInfo.getPktype()) ? View.GONE : View.VISIBLE);
        pkRankingView.setVisibility("3-1".equals(showProgramInfo.getPktype()) ? View.GONE : View.VISIBLE);
        manyPkRankingView.setVisibility("3-1".equals(showProgramInfo.getPktype()) ? View.VISIBLE : View.GONE);

        // The goods button shows only when the order pay function is on.
        btnGoods.setVisibility(!showProgramInfo.isOrderPayFunction() ? View.GONE : View.VISIBLE);
        whatImg.setImageResource(R.drawable.what_prompt);
        whatPromptTitle.setText("什么是" + showProgramInfo.getTitle());

        canNice = showProgramInfo.getCannice();
        position = showProgramInfo.getSessionorder();
        // The show background is loaded at 720 by 1280.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(showProgramInfo.getShowImage(), ivShowBg, 720, 1280,
                2, 0);

        slidingZoneView.setPadding(slidingZoneView.getPaddingLeft(), headView.getMeasuredHeight(),
                slidingZoneView.getPaddingRight(), slidingZoneView.getPaddingBottom());
        // The appreciate and gift windows are built here because they need headView's artists and
        // the program's teams.
        initAppreciateWindow();
        myChatRoomView.updateIncludeBtn(headView.getAllArtist());

        myChatRoomView.setProgramData(headView.getMovieTitle(), showProgramInfo.getShopname(),
                DateUtils.getSinaShareTime(showProgramInfo.getStarttime(), showProgramInfo.getEndtime()),
                BaseUtil.getAllArtistName(headView.getAllArtist()));

        initGiftWindow();
        initFlowExplain();

        // Team list, hot queue and guide sequence come last; the guide must follow initFlowExplain
        // because it checks the explain icon's visibility.
        SilkBagQueueManager.getInstance().setShowTeamList(showProgramInfo.getTeams());

        PKHotQueueManager.getInstance().setData(this);
        initShowcaseSequence();
    }

    /**
     * Keeps the new list, then for pktype "3-1" passes it to the many-team head; otherwise it
     * updates the two-team head and side labels from indices 0 and 1, so that path needs at least
     * two entries. Example: totals 120 and 80 show "120" on the left and "80" on the right.
     */
    public void refreshPKShowHeadRanking(List<HotPointListBean> pkHotListData) {
        this.pkHotListData = pkHotListData;
        if("3-1".equals(showProgramInfo.getPktype())) {
            headView.getManyPKHeadView().setHotPoints(pkHotListData);
        }else {
            headView.getPKHeadView().setData(showProgramInfo);
            headView.getPKHeadView().setHotPoint(pkHotListData.get(0).getTotal(), pkHotListData.get(1).getTotal());
            leftTeamHotNums.setText(pkHotListData.get(0).getTotal() + "");
            rightTeamHotNums.setText(pkHotListData.get(1).getTotal() + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user list background is set to black on every resume.
        liveUserListView.setBackgroundColor(getResources().getColor(R.color.black));
        if (isSilkBagTipVisible)
            blockSilkBagTip.setVisibility(View.VISIBLE);
        else
            blockSilkBagTip.setVisibility(View.GONE);

        // Gifting is locked when IM is not logged in, or when the current token is non-empty and
        // differs from the one read in initData. Example: after a logout the token is empty, so
        // only the IM state decides.
        if (!IMManager.getInstance().isLogin() ||
                (!BaseUtil.getUserToken(context).equals(usertoken) &&
                        !StringUtil.isEmpty(BaseUtil.getUserToken(context)))) {
            canClickGift = false;
        }

        // Login is posted on every resume; success continues into the group join through
        // loginCallBack.
        PostManager.getInstance().postSlow(IMManager.getInstance().getLoginRun(context, loginCallBack), 0);

        // The bag is reloaded on every resume so its contents match the current user.
        silkBagView.setData(showProgramId);
        giftSendView.onResume();
        commentThemeView.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here, and it closes one layer at a time: open
        // ranking views first, then the silk bag receive view, then the share view, and only then
        // finishes. Repeats from a held key go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if(pkRankingView.isShowView() || manyPkRankingView.isShowView()) {
                pkRankingView.dismissView();
                manyPkRankingView.dismissView();
            }else {
                if (silkBagReceiveView.isShow()) {
                    silkBagReceiveView.doCloseAction();
                } else if (showShareView.getVisibility() == View.VISIBLE) {
                    showShareView.closeShareView();
                } else {
                    doFinishAction();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void hiddenNormalComment() {
        // The keyboard is hidden using the window token of whichever view currently has focus.
        View view = getCurrentFocus();
        final InputMethodManager inputmanger = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputmanger != null) {
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // RxBus category 14 is unregistered, then the GIF is paused and recycled to free its
        // native frame memory; the drawable cannot be played again after this.
        RxBus.getInstance().unregisterCategory(14);
        sharePromptDraw.pause();
        sharePromptDraw.recycle();
    }
}
