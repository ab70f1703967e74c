/*
 * A dialog that spends one increase card as soon as it is prepared, then animates the card into
 * its slot. setUiBeforeShow wires the confirm button and sends the use-card request built from
 * activityId, the user token, the card id and teamCode. If the result is 1, AnimationUtil moves
 * the card image inside mainLayout from a start location to an offset picked by slot. When the
 * animation ends, the card is removed from cardDataList and the confirm button appears to close
 * the dialog. Any other result, or a request error, shows a toast and dismisses. onCreateView must
 * run before setUiBeforeShow, because the latter uses the views it binds.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveTipsCardAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.UseIncreaseCardBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.AnimationCallBack;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.animatorUtil.AnimationUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class LiveIncreaseCardAnimationDialog extends BaseDialog {

    /**
     * Stays hidden until the card animation finishes, and dismisses the dialog when tapped.
     */
    private RTextView confirmTv;

    /**
     * The card being used; its id goes into the request and it is the object removed from
     * cardDataList.
     */
    private LiveTipsCardEntity cardData;
    /**
     * The caller's list reference, stored as is, so the removal after the animation changes the
     * caller's list too.
     */
    private List<LiveTipsCardEntity> cardDataList;

    /**
     * Container the animated card view is added to.
     */
    private RelativeLayout mainLayout;

    /**
     * Window position the card animates from, except for slot 0.
     */
    private int[] startLoc;
    /**
     * Slot index passed to usedIncreaseCardAnimation, which picks the animation target.
     */
    private int adapterPosition;
    private boolean isMultiple;
    private List<LiveTipsCardAdapter> tipsCardAdapterList;
    private List<int[]> startLocList;

    private int curIndex = 0;
    private View imgView;
    /**
     * Start location used only when the slot is 0.
     */
    private int[] fistStartLoc;
    private String activityId;
    private int teamCode;

    /**
     * Stores the arguments only; views are bound later in onCreateView.
     */
    public LiveIncreaseCardAnimationDialog(Context context, int[] startLoc, int[] fistStartLoc, int adapterPosition, LiveTipsCardEntity cardData, List<LiveTipsCardEntity> cardDataList, String activityId, int teamCode) {
        super(context);
        this.cardData = cardData;
        this.cardDataList = cardDataList;
        this.startLoc = startLoc;
        this.adapterPosition = adapterPosition;
        this.fistStartLoc = fistStartLoc;
        this.activityId = activityId;
        this.teamCode = teamCode;
    }

    /**
     * 使用加成卡，成功后播放卡片移动到对应位置的动画
     */
    private void usedIncreaseCardAnimation(int position1) {
        // Slots 0–2 share a 180dp vertical offset. Slots 0 and 3 move 114dp right, 1 and 4 do not
        // move sideways, and 2 and 5 move 114dp left. Slots 3 and 4 go down 327dp and slot 5 goes
        // down 360dp. Any other value keeps toX 0 and toY 180dp. For example, slot 5 gives
        // (-114dp, 360dp).
        int toY = BaseUtils.dp2px(mContext, 180);
        int toX = 0;
        switch (position1) {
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
                toY = BaseUtils.dp2px(mContext, 360);
                break;
        }

        // Overwrites the startLoc field, so slot 0 animates from fistStartLoc.
        if (position1 == 0) {
            startLoc = fistStartLoc;
        }

        // The lambda below needs effectively final copies, because toX and toY are reassigned in
        // the switch.
        int finalToX = toX;
        int finalToY = toY;

        HttpRetrofit.getPrefixServer().postUseIncreaseCard(new UseIncreaseCardBody(activityId, UserInfoUtils.getUserToken(), cardData.get_id(), teamCode))
                .compose(RxSchedulers.io_main())
                .subscribe((Consumer<BaseEntity>) BaseEntity -> {
                    if (BaseEntity.getResult() == 1) {
                        imgView = AnimationUtil.UseIncreaseCard(mContext, mainLayout, startLoc, cardData, 0, finalToX, finalToY, new AnimationCallBack() {
                            @Override
                            public void animationEnd() {
                                // Runs only after a successful request and a finished animation,
                                // so a failed use leaves the list unchanged.
                                cardDataList.remove(cardData);
                                confirmTv.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        // Shows the server's error text and closes the dialog without animating.
                        BaseUtils.toastErrorShow(mContext, BaseEntity.getError());
                        dismiss();
                    }
                }, (Consumer<Throwable>) throwable -> {
                    BaseUtils.toastErrorShow(mContext, "使用失败");
                    dismiss();
                });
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
            public void onClick(View view) {
                dismiss();
            }
        });

        // Sends a new request every time this runs, so each run spends another card.
        usedIncreaseCardAnimation(adapterPosition);
    }

}
