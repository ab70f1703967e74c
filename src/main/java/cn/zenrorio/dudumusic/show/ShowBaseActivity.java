/*
 * Shared base for the live show screens. getEntryInfo parses the entry JSON and hands the user and
 * gift data to the gift, appreciate, occupy-screen, comment-theme, like, upload and private-letter
 * components, then starts a one-item guide over rightLayout. Listener fields connect popups and
 * panels back to the activity: arrowListener and animationListener run the expand and collapse of
 * the chat and gift panels, and dialogAtUserListener closes ranking panels before prefilling a
 * comment. Back navigation goes through doFinishAction. It stops if uploads are pending, then
 * closes an open comment or private-letter window, and otherwise leaves the IM group, resets the
 * discount, unregisters bus codes 34 and 19 and finishes. Subclasses must create the views before
 * getEntryInfo runs, because it uses them without null checks.
 */
package cn.zenrorio.dudumusic.show;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMRoot;
import cn.zenrorio.dudumusic.common.entity.UserEntity;
import cn.zenrorio.dudumusic.common.factory.QQIMInfoFactory;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.domain.NewCommentInfo;
import cn.zenrorio.dudumusic.domain.SiXinListBean;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.payment.entity.BalanceEntity;
import cn.zenrorio.dudumusic.show.entity.CommentThemeEntity;
import cn.zenrorio.dudumusic.show.entity.EntryShowEntity;
import cn.zenrorio.dudumusic.show.entity.HotPointListBean;
import cn.zenrorio.dudumusic.show.entity.LiveUserListBean;
import cn.zenrorio.dudumusic.show.iface.AppreciateListener;
import cn.zenrorio.dudumusic.show.iface.ArrowListener;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.iface.GiftSendListener;
import cn.zenrorio.dudumusic.show.iface.OccupyScreenListener;
import cn.zenrorio.dudumusic.show.manager.ShowUploadManager;
import cn.zenrorio.dudumusic.show.manager.SilkBagEffectQueueManager;
import cn.zenrorio.dudumusic.show.privateletter.PrivateLetterWindow;
import cn.zenrorio.dudumusic.show.ranking.ManyRankingView;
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
import cn.zenrorio.dudumusic.show.view.pkhead.PKRankingView;
import cn.zenrorio.dudumusic.show.view.share.ShowShareView;
import cn.zenrorio.dudumusic.show.view.silkbag.SilkBagReceiveView;
import cn.zenrorio.dudumusic.target.MaterialShowcaseSequence;
import cn.zenrorio.dudumusic.target.MaterialShowcaseView;
import cn.zenrorio.dudumusic.target.ShowcaseConfig;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.functions.Action1;

public abstract class ShowBaseActivity extends BaseActivity {
    protected static final int SOFT_KEY_BOARD_MIN_HEIGHT = 400;
    protected static final int MSG_EXPANSIOIN = 0x01;
    protected static final int MSG_COLLAPSE = 0x02;
    protected int position;
    /** 编辑布局 **/
    protected RelativeLayout editChangedLayout = null;
    /** 引入的附加页面是否显示 **/
    protected boolean isAttachViewShow = false;
    /** 是否显示了输入框 **/
    protected boolean isShowInput = false;


    /** 专辑标题 **/
    protected MyTextView tvTitle;


    protected NewCommentInfo commentData;
    protected HotPointListBean hotPointData;
    protected LiveUserListBean liveUserListData;

    protected double myPercent = 0.0;
    protected int commentId = -1;
    protected int pageCount = 1;
    protected int pageSize = 20;
    protected boolean isFirst = true;
    protected boolean canClickGift = false;
    protected boolean isPKStatus = false;
    protected NinePatchDrawable selectNinePatchDrawable = null;
    protected boolean isThemeSwitchOpen = false;
    /**
     * Like state kept as a string and passed to likeView in getEntryInfo. It starts at "-1", the
     * value ShowCommentManager.doSetNiceStatus returns for a failed like, while "1" marks a
     * successful one.
     */
    protected String canNice = "-1";
    protected JinQiHuoDong showProgramInfo;
    protected CommentThemeEntity currentCommentTheme;
    protected Context context;
    protected EntryShowEntity entryShowEntity;
    protected boolean softKeyboardShow = false;
    protected List<CommentInfo> commentInfoList;
    protected List<QQIMRoot> historyMessageList;
    protected List<CommentInfo> chooseSongCommentList;
    protected String resourceId;
    protected BalanceEntity balanceEntity;
    protected String tousername;
    protected String replaytoken;
    protected String usertoken;
    protected String showProgramId;
    /**点击礼物评论的评论id**/
    protected int commentPosition = -1;
    /**是否需要显示礼物消息View**/
    protected boolean needShowGiftView = false;
    /**礼物消息是否显示**/
    protected boolean giftViewShow = false;
    protected boolean isDownRefresh;

    protected UserEntity userData;
    /**
     * Id handed to the MaterialShowcaseSequence built in initShowcaseSequence.
     */
    protected final String SHOWCASE_ID = "ShowActivity";


    /**
     * Static, so the list is shared by every instance of every subclass and outlives any single
     * activity.
     */
    public static ArrayList<String> giftClickTipHistory = new ArrayList<>();

    protected CommentWindowView commentWindowView;
    protected CommentThemeWindowView commentThemeView;
    protected PopupWindow giftPopupWindow;
    protected GiftSendWindowView giftSendView;
    protected PopupWindow appreciatePopupWindow;
    protected AppreciateWindowView appreciateView;
    protected PopupWindow occupyScreenPopupWindow;
    protected OccupyScreenWindowView occupyScreenView;
    protected MaterialShowcaseSequence materialShow;
    protected PrivateLetterWindow privateLetterWindow;


    //绿色小球里数字的view
    //礼物和点评和赞和隐藏礼物消息
    protected LinearLayout headRankingLl;
    protected View btnShowChart;
    protected MyTextView leftTeamHotNums, rightTeamHotNums;
    protected RelativeLayout bottomLayout;
    protected LinearLayout rightLayout;
    protected ChatRoomView myChatRoomView;
    protected View blockBottom, blockTop, blockSongTip;
    protected LinearLayout tipNoSong;
    protected MyTextView tvSongTip, tipNoSongTv;

    protected ImageView ivShowBg;
    protected ShowHeadView headView;
    protected ManyRankingView manyPkRankingView;
    protected PKRankingView pkRankingView;
    protected HeadRankingTopBarView hotView;
    protected ImageView btnBack, themeSwitch, ivShadow;
    protected HeadRankingView headRankingView;
    protected SilkBagReceiveView silkBagReceiveView;


    protected LinearLayout btnGoods, btnNice, btnShare, doComment, messageBtn;
    protected RelativeLayout chooseSongBtn;
    protected LinearLayout switchBtn;
    //侧边栏
    protected SlidingZoneView slidingZoneView;

    protected LinearLayout doGift;
    protected LinearLayout doAppreciate;

    protected GiftShowView giftShowView;

    protected RelativeLayout btnXiu;

    protected ShowShareView showShareView;
    protected LikeView likeView;
    protected LiveUserListView liveUserListView;

    /**
     * 解析入场信息并初始化相关视图
     */
    protected EntryShowEntity getEntryInfo(String json) {
        try {

            // Registration on bus code 19 happens before parsing, so it stays in place even when
            // parsing fails and null is returned. doRealFinishAction removes it. Events on that
            // code reach rxRefreshAction, which opens a private-letter chat.
            RxBus.getInstance().registerMain(19,rxRefreshAction);

            entryShowEntity = JSONParser.getData(json, EntryShowEntity.class);
            // On a null parse the method returns at once. canClickGift stays false and none of the
            // views receive data.
            if(entryShowEntity == null) {
                return null;
            }
            userData = entryShowEntity.getUser();


            //点击礼物数据
            List<QQIMBaseInfo> qqimInfoList = QQIMInfoFactory.getQQIMInfoList(entryShowEntity.getMylist());
            // The same converted list is given to the gift-send, appreciate and occupy-screen
            // views, so all of them start from identical history.
            giftSendView.setEntryShowInfo(qqimInfoList, entryShowEntity);
            appreciateView.setEntryShowInfo(qqimInfoList, entryShowEntity);
            commentThemeView.setEntryShowInfo(entryShowEntity.getUser());

            //初始化showcase引导页
            if (entryShowEntity != null && btnXiu != null) {
                btnXiu.setVisibility(entryShowEntity.isSupportedFullscreen() ? View.VISIBLE : View.GONE);
                // Global flag that other classes can read: 1 when the show supports fullscreen,
                // otherwise 0.
                Constant.IS_SUP_COM_WAL = entryShowEntity.isSupportedFullscreen() ? 1 : 0;
                occupyScreenView.setEntryShowInfo(qqimInfoList, entryShowEntity);
                initShowcaseSequence();
            }

            //设置可以点击礼物
            canClickGift = true;

            likeView.setData(showProgramId, canNice,userData,isPKStatus);

            // The upload manager keeps the user and program id, so later uploads started from
            // onActivityResult carry them.
            ShowUploadManager.getInstance().setData(context,userData,showProgramId);

            privateLetterWindow.setData(userData);
            return entryShowEntity;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        materialShow = new MaterialShowcaseSequence(this, SHOWCASE_ID);
        materialShow.setConfig(config);
        // 自定义主背景颜色
        materialShow.addSequenceItem(new MaterialShowcaseView.Builder(ShowBaseActivity.this).setTarget(rightLayout).setDismissOnTouch(true)
                .setMaskColour(getResources().getColor(R.color.black_percent_80)).setDismissText(R.drawable.show_prompt)
                .withRectangleShape().build());
        // The sequence has a single item. It masks everything except rightLayout, and touching
        // anywhere dismisses it.
        materialShow.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("zhangbuniao","resultCode" + resultCode);
        // Only resultCode 1 triggers an upload, with the picked paths under "albumSelectPath".
        // Activity.RESULT_OK (-1) and any other code are ignored.
        if(resultCode == 1) {
            if(data != null) {
                ArrayList albumSelectPath = (ArrayList) data.getSerializableExtra("albumSelectPath");
                ShowUploadManager.getInstance().uploadFile(albumSelectPath);
            }

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Permission request codes are turned into bus posts of true: 10004 goes to code 44 and
        // 10005 to code 45, so subscribers on those codes can continue. Other codes post nothing.
        if(requestCode == 10004) {
            RxBus.getInstance().post(true, 44);
        } else if(requestCode == 10005) {
            RxBus.getInstance().post(true, 45);
        }
    }

    /**
     * 上一页
     */
    @Override
    public void doFinishAction() {

        // canBack inspects the chat list for pending uploads. If there are any, a confirm dialog
        // opens instead of leaving. Its onNoClick cancels every upload and leaves; onYesClick
        // keeps the screen open.
        if(!ShowUploadManager.getInstance().canBack(myChatRoomView.getShowList())) {
            BaseViewUtil.openYesOrNoDialog(ShowBaseActivity.this, "", getString(R.string.give_up_send_image_or_movie_tip), getString(R.string.give_up_leave), getString(R.string.give_up_cancel), dialogGiveUpUploadCallBack);
            return;
        }

        // Each back press closes at most one overlay, checking the comment window first and the
        // private-letter window second. The activity is left only when neither is open.
        if (commentWindowView.isShow()) {
            commentWindowView.hidden();
        } else if(privateLetterWindow.isShowing()) {
            privateLetterWindow.hidden(null);
        } else {
            doRealFinishAction();
        }
    }

    /**
     * The steps run in order: leave the IM group (showProgramInfo must already be set), reset IM,
     * clear the static discount, drop bus subscriptions, notify the server of the exit, stop
     * ShowManager's Rx work, finish, then set the exit animation.
     */
    private void doRealFinishAction() {

        //离开房间
        IMManager.getInstance().leaveGroup(showProgramInfo.getRoomId());
        //重置IM
        IMManager.getInstance().resetIM();

        //消除折扣
        SilkBagEffectQueueManager.discountRatio = 1;
        SilkBagEffectQueueManager.discountName = "";

        // Code 19 is the subscription that getEntryInfo registers.
        RxBus.getInstance().unregisterMain(34);
        RxBus.getInstance().unregisterMain(19);

        HttpImpls.onLeaveActivity(ShowBaseActivity.this, BaseUtil.getUserToken(ShowBaseActivity.this), showProgramId, ShowBaseActivity.this);
        ShowManager.finishRxJava();
        finish();
        // 0 means no enter animation for the screen underneath; this screen slides out downward.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    protected void dialogAtUser(String name) {
        // Prefills the comment input with the name, along with the program, user and entry data
        // the comment window needs to post.
        commentWindowView.setEditText(name, showProgramId, userData, entryShowEntity);
    }

    /**
     * In onShowChart the gift panel shrinks from 60dp plus the chat's normal height down to 60dp.
     * For example, with 60dp at 180px and a normal height of 300px, it goes from 480px to 180px.
     * onHiddenChart runs the reverse. The btnShowChart slide-out ends in animationListener, which
     * calls onShowChartEnd.
     */
    protected ArrowListener arrowListener = new ArrowListener() {
        @Override
        public void onShowChart() {
            // The gift panel must not scroll or show its mask while the chat is open.
            giftShowView.setScrollEnable(false);
            giftShowView.setMask(false);
            AnimationUtil.doHeightAnim(giftShowView, ViewUtil.dipToPix(context, 60) + myChatRoomView.getNormalHeight(), ViewUtil.dipToPix(context, 60));
            AnimationUtil.doSlidingOutToTop(btnShowChart, ViewUtil.dipToPix(context, 48) + btnShowChart.getHeight(), false, animationListener);
            blockBottom.setVisibility(View.VISIBLE);
            AnimationUtil.doSlidingInFromBottom(blockBottom, blockBottom.getHeight(), false);
            likeView.setVisibility(View.VISIBLE);
            myChatRoomView.doShowAction();
            giftShowView.resetLocation();
        }

        @Override
        public void onHiddenChart() {
            giftShowView.notifyFirstItem(false);
            AnimationUtil.doHeightAnim(giftShowView, ViewUtil.dipToPix(context, 60), ViewUtil.dipToPix(context, 60) + myChatRoomView.getNormalHeight());
            btnShowChart.setVisibility(View.VISIBLE);
            AnimationUtil.doSlidingInFromBottom(btnShowChart, ViewUtil.dipToPix(context, 48) + btnShowChart.getHeight(), false);
            // blockBottom is hidden, and the gift mask turned back on, only once the slide-out
            // finishes, so the block stays visible for the whole animation.
            AnimationUtil.doSlidingOutFromBottom(blockBottom, blockBottom.getHeight(), false, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    blockBottom.setVisibility(View.GONE);
                    giftShowView.setMask(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            likeView.setVisibility(View.GONE);
        }

        @Override
        public void startHiddenChart() {
            myChatRoomView.doHiddenAction();
        }

        @Override
        public void onHiddenChartEnd() {
            // The gift panel can scroll only while the chat is collapsed; onShowChartEnd turns
            // scrolling off again and sets giftViewShow back to false.
            giftShowView.setScrollEnable(true);
            giftViewShow = true;
        }

        @Override
        public void onShowChartEnd() {
            giftShowView.setScrollEnable(false);
            btnShowChart.setVisibility(View.GONE);
            btnShowChart.requestLayout();
            giftViewShow = false;
        }
    };

    /**
     * Parses the history messages, converts them to display items and fills the chat. The include
     * button is updated with the header's artists first. On a JSON error the chat is left
     * unchanged and commentPosition keeps its value.
     */
    protected void getHistorylist(String json) {
        try {
            historyMessageList = JSONParser.getDataList(json, new TypeToken<List<QQIMRoot>>() {
            }.getType());

            List<QQIMBaseInfo> qqimInfoList = QQIMInfoFactory.getQQIMInfoList(historyMessageList);

            myChatRoomView.updateIncludeBtn(headView.getAllArtist());

            // Without program info, the shop name, share time and artist names are passed as empty
            // strings.
            if(showProgramInfo==null){
                myChatRoomView.addAllList(qqimInfoList, showProgramId,commentPosition, headView.getMovieTitle(),"","","");
            }else{
                myChatRoomView.addAllList(qqimInfoList, showProgramId,commentPosition, headView.getMovieTitle(),showProgramInfo.getShopname(),
                    DateUtils.getSinaShareTime(showProgramInfo.getStarttime(),showProgramInfo.getEndtime()), BaseUtil.getAllArtistName(headView.getAllArtist()));

            }
            // The clicked gift comment position is consumed by a single history load.
            commentPosition = -1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Attached only to the btnShowChart slide-out in onShowChart. When it ends, it finalises the
     * chat-open state and refreshes the first gift item.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            arrowListener.onShowChartEnd();

            //刷新信息listview
            giftShowView.notifyFirstItem(true);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * The window view calls back when it is done, and its popup is dismissed here. The
     * occupy-screen and gift-send listeners below do the same for their popups.
     */
    protected AppreciateListener appreciateListener = new AppreciateListener() {
        @Override
        public void doFinishAction() {
            appreciatePopupWindow.dismiss();
        }
    };
    protected OccupyScreenListener occupyScreenListener = new OccupyScreenListener() {
        @Override
        public void doFinishAction() {
            occupyScreenPopupWindow.dismiss();
        }
    };

    protected GiftSendListener giftSendListener = new GiftSendListener() {
        @Override
        public void doFinishAction() {
            giftPopupWindow.dismiss();
        }
    };

    /**
     * ShowActivity closes its head ranking panel. Other subclasses close both PK ranking views if
     * either is showing. After that, the name is prefilled into the comment input.
     */
    protected DialogAtUserListener dialogAtUserListener = new DialogAtUserListener() {
        @Override
        public void onClick(String name) {
            if(ShowBaseActivity.this instanceof ShowActivity) {
                if(headRankingView.isShowView()) {
                    headRankingView.dismissView();
                }
            } else {
                if(pkRankingView.isShowView() || manyPkRankingView.isShowView()) {
                    pkRankingView.dismissView();
                    manyPkRankingView.dismissView();
                }
            }
            dialogAtUser(name);
        }
    };

    private Action1<SiXinListBean> rxRefreshAction = new Action1<SiXinListBean>() {
        @Override
        public void call(SiXinListBean siXinListBean) {
            // Opens the chat for the received list item and passes dialogAtUserListener, so
            // tapping a name there prefills a comment.
            privateLetterWindow.showChat(siXinListBean, showProgramId, dialogAtUserListener);
        }
    };

    private DialogYesOrNoCallBack dialogGiveUpUploadCallBack = new DialogYesOrNoCallBack() {
        @Override
        public void onYesClick() {
        }

        @Override
        public void onNoClick() {
            ShowUploadManager.getInstance().cancelAllUpload();
            doRealFinishAction();
        }
    };


}
