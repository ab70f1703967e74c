/*
 * Reports the use of a vote-increase card to the server and, if the server accepts it, animates
 * the card from its start location to a target offset chosen by its adapter position. The
 * constructor only stores its arguments. setUiBeforeShow wires the confirm button and starts the
 * request. The result is delivered through RxSchedulers.io_main. On success
 * AnimationUtil.UseIncreaseCard runs. When that animation ends, the card is removed from the
 * caller's list and the confirm button appears. On any rejection or error the dialog shows a toast
 * and dismisses.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveTipsCardAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UseIncreaseCardBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.AnimationCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.animatorUtil.AnimationUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import java.util.List;

import rx.c.c;

/**
 * describe：使用直播加票卡开启的动画动画弹窗
 */
public class LiveIncreaseCardAnimationDialog extends BaseDialog {

    private RelativeLayout mainLayout;
    private RTextView confirmTv;
    //开启动画的坐标
    private int[] startLoc;
    private int adapterPosition;
    /**
     * The card being used: its id goes into the request, it is the image that is animated, and it
     * is removed from cardDataList once the animation ends.
     */
    private LiveTipsCardEntity cardData;
    /**
     * The caller's own list reference, so the removal in animationEnd is visible to whoever passed
     * it in.
     */
    private List<LiveTipsCardEntity> cardDataList;
    private View imgView;
    private boolean isMultiple;
    private List<LiveTipsCardAdapter> tipsCardAdapterList;
    private List<int[]> startLocList;
    private int curIndex = 0;
    private String activityId;
    /**
     * Replaces startLoc as the animation origin when the position is 0.
     */
    private int[] fistStartLoc;
    /**
     * Sent unchanged in the request body together with activityId and the user token.
     */
    private int teamCode;


    public LiveIncreaseCardAnimationDialog(Context context,
                                           int[] startLoc,
                                           int[] fistStartLoc,
                                           int adapterPosition,
                                           LiveTipsCardEntity cardData,
                                           List<LiveTipsCardEntity> cardDataList,
                                           String activityId, int teamCode) {
        super(context);
        this.cardData = cardData;
        this.cardDataList = cardDataList;
        this.startLoc = startLoc;
        this.adapterPosition = adapterPosition;
        this.fistStartLoc = fistStartLoc;
        this.activityId = activityId;
        this.teamCode = teamCode;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_tips_card_animation, null);
        mainLayout = view.findViewById(R.id.main_layout);
        confirmTv = view.findViewById(R.id.confirm_tv);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Posts a new use request every time this runs; nothing here guards against running it
        // twice.
        usedIncreaseCardAnimation(adapterPosition);

    }


    /**
     * 描述     ： 使用加票卡动画
     */
    private void usedIncreaseCardAnimation(int position) {
        // toY defaults to 180dp and toX to 0, and the switch overrides them per slot. For example,
        // position 0 gives (114dp, 180dp), position 3 gives (114dp, 327dp) and position 4 gives
        // (0, 327dp).
        int toY = BaseUtils.dp2px(mContext, 180);
        int toX = 0;
        switch (position) {
            case 0:
                toX = BaseUtils.dp2px(mContext, 114);
                break;
            case 1:
                toX = 0;
                break;
            // Position 5 sets toY to 360dp and, having no break, carries on into case 2, which
            // sets toX to -114dp. So slot 5 ends at (-114dp, 360dp), while slot 2 keeps the
            // default toY and ends at (-114dp, 180dp).
            case 5:
                toY = BaseUtils.dp2px(mContext, 360);
            case 2:
                toX = -BaseUtils.dp2px(mContext, 114);
                break;
            case 3:
                toY = BaseUtils.dp2px(mContext, 327);
                toX = BaseUtils.dp2px(mContext, 114);
                break;
            case 4:
                toY = BaseUtils.dp2px(mContext, 327);
                toX = 0;
                break;
            // Negative positions and positions above 5 fall back to (0, 180dp), the same target as
            // slot 1.
            default:
                toY = BaseUtils.dp2px(mContext, 180);
                toX = 0;
                break;
        }
        if (position == 0) {
            startLoc = fistStartLoc;
        }
        // Copies into effectively final locals so the anonymous callbacks below can capture them.
        int finalToX = toX;
        int finalToY = toY;

        //回写
        HttpRetrofit
                .getPrefixServer()
                .postUseIncreaseCard(new UseIncreaseCardBody(activityId, UserInfoUtils.getUserToken(mContext), cardData.get_id(), teamCode))
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        // Only a result of 1 counts as success; any other value shows the server's
                        // error text and closes without animating.
                        if (baseEntity.getResult() == 1) {
                            //执行动画
                            imgView = AnimationUtil.UseIncreaseCard(
                                    mContext,
                                    mainLayout,
                                    startLoc,
                                    cardData,
                                    0,
                                    finalToX,
                                    finalToY,
                                    new AnimationCallBack() {
                                        @Override
                                        public void animationEnd() {
                                            //动画结束后执行的数据操作
                                            cardDataList.remove(cardData);
                                            // The confirm button is revealed only after the list
                                            // has been updated, so closing through it cannot
                                            // happen before the removal.
                                            confirmTv.setVisibility(View.VISIBLE);
                                        }
                                    });
                        } else {
                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            dismiss();
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing failures show a fixed message instead of a server
                        // error, then close; the card stays in the list.
                        BaseUtils.toastErrorShow(mContext, "使用失败");
                        dismiss();
                    }
                });

    }
}
