/*
 * Opens tips cards through a server request and then animates the opened cards onto this dialog's
 * layout. In single mode it sends one card id, flies that card to one of six grid slots and
 * removes it from the card list it was given. In multiple mode it sends the six ids of one adapter
 * page joined by commas, animates six cards with staggered delays, and removes that adapter from
 * the adapter list it was given. A successful result is passed to the hosting LiveActivity with a
 * count of 1 or 6, and a failed one shows a toast and dismisses the dialog. The two buttons appear
 * only from the end callback of an animation, and "again" repeats the open with the next remaining
 * card or page.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveTipsCardAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveTipsCardPrizeEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.OpenTipsCardBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.AnimationCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.animatorUtil.AnimationUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class LiveTipsCardAnimationDialog extends BaseDialog {
    /**
     * Card view created by the single-mode animation; it is removed from mainLayout before the
     * next single open.
     */
    private View imgView;
    /**
     * Card being opened; in multiple mode the loop overwrites it with each of the six page items
     * in turn.
     */
    private LiveTipsCardEntity cardData;
    /**
     * Remaining cards for single mode, shared with the caller; each opened card is removed from
     * it, so index 0 is always the next one to open.
     */
    private List<LiveTipsCardEntity> cardDataList;
    /**
     * The six card views of the current multiple open, created lazily and cleared before each
     * repeat.
     */
    private List<View> imgViewList;
    /**
     * 是否开启6张
     */
    private boolean isMultiple;
    private RelativeLayout mainLayout;
    private RTextView confirmTv;
    private RTextView againTv;
    /**
     * Start position for each slot 0 to 5; multiple mode reads all six entries.
     */
    private List<int[]> startLocList;
    /**
     * One adapter per page of six cards, shared with the caller; the opened page is removed after
     * its animation, which moves the next page to index 0.
     */
    private List<LiveTipsCardAdapter> tipsCardAdapterList;
    private String activityId;
    private int[] startLoc;
    private int curIndex = 0;
    /**
     * Slot of the card picked in single mode, which decides the card's target offset.
     */
    private int adapterPosition;
    /**
     * Reused buffer holding the comma-joined ids of one page.
     */
    private StringBuffer pageCardIdString;
    /**
     * Start position used whenever slot 0 is opened, which includes every "again" open in single
     * mode.
     */
    private int[] fistStartLoc;


    /**
     * Multiple-mode constructor; the single-mode fields such as cardDataList stay null.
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
     * Single-mode constructor; startLocList and tipsCardAdapterList stay null, so only the single
     * path may run.
     */
    public LiveTipsCardAnimationDialog(Context context, boolean isMultiple, int[] startLoc, int[] fistStartLoc, int adapterPosition, LiveTipsCardEntity item, List<LiveTipsCardEntity> cardDataList, String activityId) {
        super(context);
        this.cardData = item;
        this.cardDataList = cardDataList;
        this.isMultiple = isMultiple;
        this.startLoc = startLoc;
        this.adapterPosition = adapterPosition;
        this.fistStartLoc = fistStartLoc;
        this.activityId = activityId;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_tips_card_animation, null);
        mainLayout = view.findViewById(R.id.main_layout);
        againTv = view.findViewById(R.id.again_tv);
        confirmTv = view.findViewById(R.id.confirm_tv);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // The first open starts before the dialog shows, so no button press is needed for it.
        if (isMultiple) {
            againTv.setText("再开六张");
            multipleOpenCardAnimation(curIndex);
        } else {
            againTv.setText("再开一张");
            openCardAnimation(adapterPosition);
        }
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        againTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMultiple) {
                    // Reset to page 0 because the page just opened was removed from the list, so
                    // the next page is now first.
                    curIndex = 0;
                    againTv.setVisibility(View.GONE);
                    confirmTv.setVisibility(View.GONE);
                    // Old card views must leave the layout before six new ones are added on top of
                    // them.
                    if (imgViewList.size() > 0) {
                        for (View view : imgViewList) {
                            mainLayout.removeView(view);
                        }
                    }
                    imgViewList.clear();
                    multipleOpenCardAnimation(curIndex);
                } else {
                    // The opened card was already removed in animationEnd, so the head of the list
                    // is the next card.
                    cardData = cardDataList.get(0);
                    againTv.setVisibility(View.GONE);
                    confirmTv.setVisibility(View.GONE);
                    if (imgView != null) {
                        mainLayout.removeView(imgView);
                        imgView = null;
                    }
                    // Index 0 places the card in the first slot and makes it start from
                    // fistStartLoc.
                    openCardAnimation(0);
                }
            }
        });

    }

    /**
     * Maps the slot index to a target offset in a 3-by-2 grid: columns go to +114dp, 0 and -114dp,
     * and the top row sits at 180dp while the bottom row sits at 327dp. For example, index 4 gives
     * toX 0 and toY 327dp. An index outside 0 to 5 falls back to toX 0 and toY 180dp.
     */
    private void openCardAnimation(int index) {
        int toY;
        int toX;
        toX = 0;
        toY = BaseUtils.dp2px(mContext, 180);
        switch (index) {
            case 0:
                toX = BaseUtils.dp2px(mContext, 114);
                break;
            case 1:
                toX = 0;
                break;
            case 2:
                toX = -BaseUtils.dp2px(mContext, 114);
                break;
            case 3:
                toX = BaseUtils.dp2px(mContext, 114);
                toY = BaseUtils.dp2px(mContext, 327);
                break;
            case 4:
                toX = 0;
                toY = BaseUtils.dp2px(mContext, 327);
                break;
            case 5:
                toX = -BaseUtils.dp2px(mContext, 114);
                toY = BaseUtils.dp2px(mContext, 327);
                break;
        }

        // Slot 0 always flies from the first card's position and overwrites startLoc for any later
        // use.
        if (index == 0) {
            startLoc = fistStartLoc;
        }
        // Effectively final copies so the anonymous callback can read the offsets.
        int finalToX = toX;
        int finalToY = toY;
        HttpRetrofit.getPrefixServer()
                .postOpenTipsCard(new OpenTipsCardBody(UserInfoUtils.getUserToken(mContext), cardData.get_id(), activityId))
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<List<LiveTipsCardPrizeEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<LiveTipsCardPrizeEntity>> listBaseEntity) {
                        // Only a result of 1 counts as success; the card is animated only after
                        // the server confirms the open.
                        if (listBaseEntity.getResult() == 1) {
                            ((LiveActivity) mContext).openCardCallBack(listBaseEntity.getData(), 1);
                            // Single cards start with no delay and no rotation.
                            imgView = AnimationUtil.OpenTipsCard(mContext, mainLayout, startLoc, cardData, 0, 0, finalToX, finalToY, new AnimationCallBack() {
                                @Override
                                public void animationEnd() {
                                    // Removing the card here keeps index 0 pointing at the next
                                    // unopened card for the "again" button.
                                    cardDataList.remove(cardData);
                                    //动画执行完毕的回调
                                    if (cardDataList.size() > 0 && !cardDataList.get(0).isNoData()) {
                                        againTv.setVisibility(View.VISIBLE);
                                    } else {
                                        againTv.setVisibility(View.GONE);
                                    }
                                    confirmTv.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            BaseUtils.toastErrorShow(mContext, listBaseEntity.getError());
                            // The dialog closes on an error result because no animation will run
                            // to show the buttons.
                            dismiss();
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "开启失败");

                        dismiss();
                    }
                });

    }

    /**
     * Every view made here is added to imgViewList, so it must exist before the response arrives.
     */
    private void multipleOpenCardAnimation(int curIndex) {
        if (imgViewList == null) {
            imgViewList = new ArrayList<>();
        }
        HttpRetrofit.getPrefixServer()
                .postOpenTipsCard(new OpenTipsCardBody(UserInfoUtils.getUserToken(mContext), getCardId(curIndex), activityId))
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<List<LiveTipsCardPrizeEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<LiveTipsCardPrizeEntity>> listBaseEntity) {
                        if (listBaseEntity.getResult() == 1) {
                            //  多开
                            ((LiveActivity) mContext).openCardCallBack(listBaseEntity.getData(), 6);

                            // Each card's delay is its row, (i / 3) * 100, plus its column, 0, 100
                            // or 200. For example, i = 5 gives 100 + 200 = 300, the largest delay.
                            // Columns also set toX to +10dp, 0 or -10dp and the rotation to -7, 0
                            // or 7, while toY is 180dp for all six cards.
                            for (int i = 0; i < 6; i++) {
                                int toX = 0;
                                int toRotation = 0;
                                int toY = BaseUtils.dp2px(mContext, 180);
                                int startDelay = 0;
                                startDelay = (i / 3) * 100;

                                // startLocList and the adapter must each supply six entries, or
                                // get(i) throws.
                                startLoc = startLocList.get(i);
                                cardData = tipsCardAdapterList.get(curIndex).getItem(i);
                                switch (i % 3) {
                                    case 0:
                                        toX = BaseUtils.dp2px(mContext, 10);
                                        toRotation = -7;
                                        break;
                                    case 1:
                                        startDelay += 100;

                                        break;
                                    case 2:
                                        startDelay += 200;
                                        toX = -BaseUtils.dp2px(mContext, 10);
                                        toRotation = 7;
                                        break;
                                }
                                // Only the card with the largest delay (i = 5) gets the end
                                // callback, so the buttons wait for it.
                                if (i == 5) {
                                    //动画结束的回调
                                    imgViewList.add(AnimationUtil.OpenTipsCard(mContext, mainLayout, startLoc, cardData, startDelay, toRotation, toX, toY, new AnimationCallBack() {
                                        @Override
                                        public void animationEnd() {
                                            // curIndex here is the method parameter, so
                                            // remove(int) drops the opened page by position.
                                            tipsCardAdapterList.remove(curIndex);
                                            if (tipsCardAdapterList.size() > 0) {
                                                // A repeat is offered only when the next page still
                                                // holds six real cards.
                                                if (isSixOpen(0)) {
                                                    againTv.setVisibility(View.VISIBLE);
                                                } else {
                                                    againTv.setVisibility(View.GONE);
                                                }
                                            } else {
                                                againTv.setVisibility(View.GONE);
                                            }
                                            confirmTv.setVisibility(View.VISIBLE);
                                        }
                                    }));
                                } else {
                                    imgViewList.add(AnimationUtil.OpenTipsCard(mContext, mainLayout, startLoc, cardData, startDelay, toRotation, toX, toY, null));
                                }
                            }

                        } else {
                            BaseUtils.toastErrorShow(mContext, listBaseEntity.getError());
                            dismiss();
                        }

                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "开启失败");
                        dismiss();

                    }
                });
    }

    /**
     * Joins the ids of the six items on page index with commas and no trailing comma. The buffer
     * is emptied first, so ids from an earlier call are not carried over.
     */
    private String getCardId(int index) {
        if (pageCardIdString == null) {
            pageCardIdString = new StringBuffer();
        }
        pageCardIdString.setLength(0);
        LiveTipsCardEntity item = null;
        for (int i = 0; i < 6; i++) {
            item = tipsCardAdapterList.get(index).getItem(i);
            if (i == 5) {
                pageCardIdString.append(item.get_id());
            } else {
                pageCardIdString.append(item.get_id() + ",");
            }
        }
        return pageCardIdString.toString();
    }

    /**
     * Returns true only when none of the six items on the page is marked as having no data. It
     * stops at the first such item and clears the id buffer, which getCardId has already created
     * by the time this is called.
     */
    private boolean isSixOpen(int index) {
        boolean isSixOpen = true;
        for (int i = 0; i < 6; i++) {
            if (tipsCardAdapterList.get(index).getItem(i).isNoData()) {
                isSixOpen = false;
                break;
            }
        }
        if (isSixOpen) {
            return true;
        } else {
            pageCardIdString.setLength(0);
            return false;
        }
    }
}
