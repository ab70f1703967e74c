/*
 * Asks the server to open either one tips card or a page of six cards, then plays a card animation
 * for each revealed card and offers "open again" or confirm. The first constructor sets up single
 * mode (cardData, cardDataList, start locations, slot position); the second sets up multiple mode
 * (per-card start locations, one adapter per page, page index). setUiBeforeShow picks the mode and
 * sends the request. On success, LiveActivity receives the prize data and
 * AnimationUtil.OpenTipsCard adds views to mainLayout. When the last animation ends, the opened
 * card or page is removed from its list and the buttons are shown again. Any failure shows a toast
 * and dismisses the dialog.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveTipsCardAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardPrizeEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.OpenTipsCardBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.AnimationCallBack;
import cn.zenrorio.dudumusic.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.animatorUtil.AnimationUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 开卡动画 dialog
 */

public class LiveTipsCardAnimationDialog extends BaseDialog {

    private boolean isMultiple;//是否开启多张牌
    private RTextView againTv, confirmTv;
    private RelativeLayout mainLayout;
    private int[] startLoc;//开始动画坐标
    private List<int[]> startLocList;//多张开始动画坐标
    /**
     * Card opened in single mode; in multiple mode it is overwritten with each card of the page
     * while that page is animated.
     */
    private LiveTipsCardEntity cardData;
    /**
     * Cards still unopened in single mode; the opened card is removed after its animation, and
     * index 0 is the one opened by "again".
     */
    private List<LiveTipsCardEntity> cardDataList;
    /**
     * Slot 0 to 5 of the opened card in its 3x2 grid; it selects the animation target offset.
     */
    private int adapterPosition;
    /**
     * One adapter per page of six cards; a page is removed from this list after its open animation
     * finishes.
     */
    private List<LiveTipsCardAdapter> tipsCardAdapterList;
    private int curIndex = 0;
    /**
     * Views added by the multiple-mode animations, kept so "again" can remove them from
     * mainLayout.
     */
    private List<View> imgViewList;
    /**
     * Reused buffer for the comma-joined id list; isSixOpen also clears it, so getCardId must
     * create it before isSixOpen runs.
     */
    private StringBuffer pageCardIdString;
    /**
     * Start location used for slot 0, which includes every single-mode "again" open.
     */
    private int[] fistStartLoc;
    private String activityId;
    /**
     * View added by the single-mode animation, removed before the next single open.
     */
    private View imgView;

    /**
     * Single-mode setup; the multiple-mode fields (startLocList, tipsCardAdapterList) stay null.
     */
    public LiveTipsCardAnimationDialog(Context context, boolean isMultiple, int[] startLoc, int[] fistStartLoc, int adapterPosition, LiveTipsCardEntity cardData,
                                       List<LiveTipsCardEntity> cardDataList, String activityId) {
        super(context);
        this.cardData = cardData;
        this.cardDataList = cardDataList;
        this.isMultiple = isMultiple;
        this.startLoc = startLoc;
        this.adapterPosition = adapterPosition;
        this.fistStartLoc = fistStartLoc;
        this.activityId = activityId;
    }

    /**
     * Multiple-mode setup; cardDataList stays null, and cardData and startLoc are filled per card
     * during the animation loop.
     */
    public LiveTipsCardAnimationDialog(Context context, boolean isMultiple, List<int[]> startLocList, List<LiveTipsCardAdapter> tipsCardAdapterList, int curIndex, String activityId) {
        super(context);
        this.isMultiple = isMultiple;
        this.startLocList = startLocList;
        this.tipsCardAdapterList = tipsCardAdapterList;
        this.curIndex = curIndex;
        this.activityId = activityId;
    }

    /**
     * Joins the ids of items 0 to 5 on page curIndex with commas and no trailing comma, for
     * example ids a to f give "a,b,c,d,e,f".
     */
    private String getCardId(int curIndex){
        if (pageCardIdString==null)
            pageCardIdString = new StringBuffer();
        pageCardIdString.setLength(0);
        for (int i = 0; i < 6; i++) {
            LiveTipsCardEntity cardEntity = tipsCardAdapterList.get(curIndex).getItem(i);
            if (i==5){
                pageCardIdString.append(cardEntity.get_id());
            }else {
                pageCardIdString.append(cardEntity.get_id()+",");
            }
        }
        return pageCardIdString.toString();
    }

    /**
     * Returns true only when none of the six items on the page is marked no-data; at the first
     * empty item it stops and clears the id buffer.
     */
    private boolean isSixOpen(int curIndex){
        boolean isSixOpen = true;
        for (int i = 0; i < 6; i++) {
            LiveTipsCardEntity item = tipsCardAdapterList.get(curIndex).getItem(i);
            if (item.isNoData()){
                isSixOpen = false;
                pageCardIdString.setLength(0);
                break;
            }
        }
        return isSixOpen;
    }

    private void multipleOpenCardAnimation(int curIndex){
        if (imgViewList==null){
            imgViewList = new ArrayList<>();
        }
        // Sends one request for all six ids of the page, so the six cards open together or not at
        // all.
        HttpRetrofit.getPrefixServer()
                .postOpenTipsCard(new OpenTipsCardBody(UserInfoUtils.getUserToken(),getCardId(curIndex),activityId))
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<LiveTipsCardPrizeEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<LiveTipsCardPrizeEntity>> liveTipsCardPrizeEntityBaseEntity) {
                        // A result of 1 means success; any other result shows the server error and
                        // closes the dialog.
                        if (liveTipsCardPrizeEntityBaseEntity.getResult()==1){
                            ((LiveActivity)mContext).openCardCallBack(liveTipsCardPrizeEntityBaseEntity.getData(), 6);
                            // Targets form a fan: every card moves down 180dp. Column i%3 gives
                            // the x offset (+10dp, 0, -10dp) and the rotation (-7, 0, 7). The
                            // batch value passed to OpenTipsCard starts at 0 for row 0 or 100 for
                            // row 1, plus 0/100/200 by column. Traced: i=0 gives 0, i=4 gives
                            // 100+100=200, i=5 gives 100+200=300.
                            for (int i = 0; i < 6; i++) {
                                int toX=0;
                                int toY = BaseUtils.dp2px(mContext,180);

                                int degress=0;
                                int leayJs = 0;
                                //移动分批次
                                if (i <3){
                                    leayJs=0;
                                }else{
                                    leayJs=100;
                                }
                                // startLoc and cardData are reused as loop variables, which
                                // overwrites any single-mode values they held.
                                startLoc = startLocList.get(i);
                                cardData = tipsCardAdapterList.get(curIndex).getItem(i);
                                switch (i % 3) {
                                    case 0:
                                        toX= BaseUtils.dp2px(mContext,10);
                                        degress = -7;
                                        break;
                                    case 1:
                                        leayJs+=100;
                                        break;
                                    case 2:
                                        leayJs+=200;
                                        toX = -BaseUtils.dp2px(mContext,10);
                                        degress = 7;
                                        break;
                                }
                                // Only the last card gets a callback, so the page removal and
                                // button update happen once per page.
                                if (i==5){
                                    imgViewList.add(AnimationUtil.OpenTipsCard(mContext, mainLayout, startLoc, cardData,leayJs, degress, toX, toY, new AnimationCallBack() {
                                        @Override
                                        public void animationEnd() {
                                            // Removes by index, so the page just opened leaves the
                                            // list. Pages that remain shift down, and "again"
                                            // always reopens index 0.
                                            tipsCardAdapterList.remove(curIndex);
                                            if (tipsCardAdapterList.size()>0){
                                                // Page 0 is the next one "again" will open, so
                                                // "again" is offered only if all six of its cards
                                                // hold data.
                                                if (isSixOpen(0)){
                                                    againTv.setVisibility(View.VISIBLE);
                                                }else {
                                                    againTv.setVisibility(View.GONE);
                                                }
                                            }else {
                                                againTv.setVisibility(View.GONE);
                                            }
                                            confirmTv.setVisibility(View.VISIBLE);
                                        }
                                    }));

                                }else {
                                    imgViewList.add(AnimationUtil.OpenTipsCard(mContext, mainLayout, startLoc, cardData,leayJs, degress, toX, toY, null));
                                }
                            }
                        }else {
                            BaseUtils.toastErrorShow(mContext, liveTipsCardPrizeEntityBaseEntity.getError());
                            dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Request errors show a generic failure toast and close the dialog, so no
                        // animation is left half-started.
                        BaseUtils.toastErrorShow(mContext,"开启失败");
                        dismiss();
                    }
                });
    }

    /**
     * Maps the slot in the 3x2 grid to a target offset: column 0 gives +114dp and column 2 gives
     * -114dp on x; row 0 gives 180dp and row 1 gives 327dp on y. For example, slot 5 gives
     * (-114dp, 327dp) and slot 1 gives (0, 180dp).
     */
    private void openCardAnimation(int adapterPosition){
        int toX = 0;
        int toY = BaseUtils.dp2px(mContext,180);
        switch (adapterPosition){
            case 0:
                toX= BaseUtils.dp2px(mContext,114);
                break;
            case 2:
                toX = -BaseUtils.dp2px(mContext,114);
                break;
            case 3:
                toX = BaseUtils.dp2px(mContext,114);
                toY= BaseUtils.dp2px(mContext,327);
                break;
            case 4:
                toY= BaseUtils.dp2px(mContext,327);
                break;
            case 5:
                toX = -BaseUtils.dp2px(mContext,114);
                toY= BaseUtils.dp2px(mContext,327);
                break;
        }
        if (adapterPosition==0){
            startLoc = fistStartLoc;
        }
        // Copies into final locals because the anonymous callback cannot capture toX and toY,
        // which are reassigned in the switch.
        int finalToX = toX;
        int finalToY = toY;
        HttpRetrofit.getPrefixServer()
                .postOpenTipsCard(new OpenTipsCardBody(UserInfoUtils.getUserToken(),cardData.get_id(),activityId))
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<LiveTipsCardPrizeEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<LiveTipsCardPrizeEntity>> liveTipsCardPrizeEntityBaseEntity) {
                        if (liveTipsCardPrizeEntityBaseEntity.getResult()==1){
                            ((LiveActivity)mContext).openCardCallBack(liveTipsCardPrizeEntityBaseEntity.getData(),1);

                            imgView = AnimationUtil.OpenTipsCard(mContext, mainLayout, startLoc, cardData,0, 0, finalToX, finalToY, new AnimationCallBack() {
                                @Override
                                public void animationEnd() {
                                    // Removes the first element equal to cardData, so the next
                                    // candidate moves to index 0.
                                    cardDataList.remove(cardData);
                                    if (cardDataList.size()>0){
                                        // "Again" is offered only when the next card holds data.
                                        if (!cardDataList.get(0).isNoData()){
                                            againTv.setVisibility(View.VISIBLE);
                                        }else {
                                            againTv.setVisibility(View.GONE);
                                        }
                                    }else {
                                        againTv.setVisibility(View.GONE);
                                    }
                                    confirmTv.setVisibility(View.VISIBLE);
                                }
                            });
                        }else {
                            BaseUtils.toastErrorShow(mContext, liveTipsCardPrizeEntityBaseEntity.getError());
                            dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext,"开启失败");
                        dismiss();
                    }
                });
    }

    @Override
    public View onCreateView() {
        // setUiBeforeShow and both animation callbacks use these three views.
        View inflate = View.inflate(mContext, R.layout.dialog_tips_card_animation, null);
        mainLayout = (RelativeLayout) inflate.findViewById(R.id.main_layout);
        againTv = (RTextView) inflate.findViewById(R.id.again_tv);
        confirmTv = (RTextView) inflate.findViewById(R.id.confirm_tv);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        // The mode decides both the "again" label (six cards or one) and which open routine runs
        // first.
        if (isMultiple){
            againTv.setText("再开六张");
            multipleOpenCardAnimation(curIndex);
        }else {
            againTv.setText("再开一张");
            openCardAnimation(adapterPosition);
        }
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Reopens in the same mode; both buttons stay hidden until the next animation's end
        // callback shows them again.
        againTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMultiple){
                    // Reset to 0 because the finished page was removed and the remaining pages
                    // shifted down.
                    curIndex=0;
                    //多张牌开启动画
                    againTv.setVisibility(View.GONE);
                    confirmTv.setVisibility(View.GONE);
                    // Clears the previous page's cards from mainLayout before the new page's cards
                    // are added.
                    if (imgViewList.size()>0){
                        for (View view : imgViewList) {
                            mainLayout.removeView(view);
                        }
                    }
                    imgViewList.clear();
                    multipleOpenCardAnimation(curIndex);
                }else {
                    //一张牌开启动画
                    cardData = cardDataList.get(0);
                    againTv.setVisibility(View.GONE);
                    confirmTv.setVisibility(View.GONE);
                    if (imgView!=null){
                        mainLayout.removeView(imgView);
                        imgView=null;
                    }
                    openCardAnimation(0);
                }
            }
        });
    }

}
