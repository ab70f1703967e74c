/*
 * Shows one PK prop and lets the user use it, assign it to the red or blue team, or animate it
 * flying into a button. The prop comes either from a tips card or from a kit received in a
 * message, and whichever of tipsData and kitEntity is null decides every later branch.
 * setUiBeforeShow picks the image and the visible controls. onClick routes taps to the animation,
 * to the team-choice layout, or to useTips. useTips builds a UseLivePkTipsBody and hands it to the
 * UseTips listener instead of sending it itself. That listener must be set before the user can tap
 * use or a team.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LivePKTeamEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgGetKitEntity;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UseLivePkTipsBody;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;

/**
 * 直播pk实用推广道具时，选择团队的弹窗
 */
public class LivePkGiftTipsDialog extends BaseDialog implements View.OnClickListener {

    private AppCompatImageView giftTipsClose, giftTipsIv;
    private CustomTextView giftTipsNameTv;
    private RTextView giftTipsUseTv, giftTipsPutIntoTv;
    private LivePKTeamEntity redTeamData, blueTeamData;
    /**
     * Read whenever tipsData is null, so in that case it must be non-null.
     */
    private IMMsgGetKitEntity kitEntity;
    private LiveTipsCardEntity tipsData;
    /**
     * Target of the put-into animation. Only the full constructor can set it, and the put-into
     * control is shown only when tipsData is null and isShowPutInto is true.
     */
    private AppCompatImageView giftTipsButton;
    private boolean isShowPutInto;
    private LinearLayout useLayout;
    private CustomTextView redTeamNameTv, blueTeamNameTv;
    /**
     * Sent as the activity id in every use request.
     */
    private String showId;

    public LivePkGiftTipsDialog(Context context, LiveTipsCardEntity tipsData, LivePKTeamEntity redTeamData,
                                LivePKTeamEntity blueTeamData, String showId) {
        // Tips-card entry point: no kit, no target button and no put-into control.
        this(context, null, tipsData, null, false, redTeamData, blueTeamData, showId);
    }

    public LivePkGiftTipsDialog(Context context, IMMsgGetKitEntity kitEntity, LivePKTeamEntity redTeamData,
                                LivePKTeamEntity blueTeamData, String showId) {
        // Kit entry point with put-into disabled, so giftTipsButton may stay null.
        this(context, kitEntity, null, null, false, redTeamData, blueTeamData, showId);
    }

    public LivePkGiftTipsDialog(Context context, IMMsgGetKitEntity kitEntity, LiveTipsCardEntity tipsData,
                                AppCompatImageView giftTipsButton, boolean isShowPutInto, LivePKTeamEntity redTeamData,
                                LivePKTeamEntity blueTeamData, String showId) {
        super(context);
        this.kitEntity = kitEntity;
        this.tipsData = tipsData;
        this.giftTipsButton = giftTipsButton;
        this.isShowPutInto = isShowPutInto;
        this.redTeamData = redTeamData;
        this.blueTeamData = blueTeamData;
        this.showId = showId;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_live_pk_gift_tips, null);
        giftTipsClose = view.findViewById(R.id.gift_tips_close);
        giftTipsNameTv = view.findViewById(R.id.gift_tips_name_tv);
        giftTipsIv = view.findViewById(R.id.gift_tips_iv);
        giftTipsUseTv = view.findViewById(R.id.gift_tips_use_tv);
        giftTipsPutIntoTv = view.findViewById(R.id.gift_tips_put_into_tv);
        useLayout = view.findViewById(R.id.use_layout);
        redTeamNameTv = view.findViewById(R.id.red_team_name_tv);
        blueTeamNameTv = view.findViewById(R.id.blue_team_name_tv);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        if (tipsData != null) {
            ViewUtil.loadImg(mContext, tipsData.getPros_image(), giftTipsIv);
            // An "increase" card skips the use button and shows the team choice straight away,
            // because it must be given to a team. Any other type shows the use button, which sends
            // team code "0".
            if (tipsData.getType().equals("increase")) {
                useLayout.setVisibility(View.VISIBLE);
                giftTipsPutIntoTv.setVisibility(View.GONE);
                giftTipsUseTv.setVisibility(View.GONE);
            } else {
                giftTipsUseTv.setVisibility(View.VISIBLE);
                giftTipsPutIntoTv.setVisibility(View.GONE);
            }
        } else {
            // Kit branch: the image comes from the kit, and the put-into control is shown and
            // clickable only when requested.
            ViewUtil.loadImg(mContext, kitEntity.getOkitimage(), giftTipsIv);
            //如果需要显示放入动画
            if (isShowPutInto) {
                giftTipsPutIntoTv.setVisibility(View.VISIBLE);
                giftTipsPutIntoTv.setOnClickListener(this);
            } else {
                giftTipsPutIntoTv.setVisibility(View.GONE);
            }
        }

        // Both team entities are dereferenced unconditionally, so neither may be null.
        redTeamNameTv.setText(redTeamData.getTeam_name());
        blueTeamNameTv.setText(blueTeamData.getTeam_name());

        giftTipsClose.setOnClickListener(this);
        giftTipsUseTv.setOnClickListener(this);
        redTeamNameTv.setOnClickListener(this);
        blueTeamNameTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //放入动画
            case R.id.gift_tips_put_into_tv:
                int[] buttonLoc = new int[2];
                giftTipsButton.getLocationInWindow(buttonLoc);
                // Moves the icon by the button's window position minus the icon's own x/y,
                // adjusted by 5% of the icon width and half the button's bottom. For example, with
                // the button at (600, 1200), an icon at x=100, y=300, width 200, and a button
                // bottom of 80: toX = 600 - 100 + 10 = 510 and toY = 1200 - 300 - 40 = 860.
                setAnimation(0, (buttonLoc[0] - giftTipsIv.getX() + (giftTipsIv.getWidth() * 0.1f / 2)),
                        0, (buttonLoc[1] - giftTipsIv.getY() - (giftTipsButton.getBottom() / 2)),
                        500, giftTipsIv);

                break;

            case R.id.gift_tips_close:

                dismiss();
                break;

            case R.id.gift_tips_use_tv:
                // Tips cards are branched on type "increase" and kits on kittype 1. Either of
                // those reveals the team choice; everything else is used at once with team code
                // "0".
                if (tipsData != null) {
                    //加票卡隐藏使用，出现操作选项
                    if (tipsData.getType().equals("increase")) {
                        useLayout.setVisibility(View.VISIBLE);
                        giftTipsPutIntoTv.setVisibility(View.GONE);
                        giftTipsUseTv.setVisibility(View.GONE);
                    } else {
                        useTips("0");
                    }
                } else {
                    if (kitEntity.getKittype() == 1) {
                        useLayout.setVisibility(View.VISIBLE);
                        giftTipsPutIntoTv.setVisibility(View.GONE);
                        giftTipsUseTv.setVisibility(View.GONE);
                    } else {
                        useTips("0");
                    }
                }
                break;

            case R.id.red_team_name_tv:
                // String concatenation turns the team code into the string form the body expects.
                useTips(redTeamData.getTeam_code() + "");
                break;

            case R.id.blue_team_name_tv:
                useTips(blueTeamData.getTeam_code() + "");
                break;

        }
    }

    /**
     * Shrinks the view to 10% around its centre while translating it, both over the same duration.
     * fillAfter keeps the final frame, and the end callback dismisses the dialog.
     * AnimationSet(false) lets each child keep its own interpolator.
     */
    private void setAnimation(float fromX, float toX, float fromY, float toY, long during, View view) {

        TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
        translateAnimation.setDuration(during);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(during);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnimation);
        set.setFillAfter(true);

        set.addAnimation(translateAnimation);
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


    }


    /**
     * Receives the finished request body. The caller decides how to send it, and this dialog
     * closes right after handing it over.
     */
    public interface UseTips {
        void usePkTips(UseLivePkTipsBody bodyData);
    }

    private UseTips useTips;

    public void setUseTips(UseTips useTips) {
        this.useTips = useTips;
    }

    //发送数据
    private void useTips(String teamCode) {
        // Builds the request from showId, the current user token, the prop id and the chosen team.
        // The kit id comes from the tips card's _id when present, otherwise from the kit's kitid.
        UseLivePkTipsBody bodyData = new UseLivePkTipsBody();
        bodyData.setActivityid(showId);
        bodyData.setUsertoken(UserInfoUtils.getUserToken(mContext));
        if (tipsData != null) {
            bodyData.setKitid(tipsData.get_id());
        } else {
            bodyData.setKitid(kitEntity.getKitid());
        }
        bodyData.setTeamCode(teamCode);
        // Called without a null check, so setUseTips must have been called first.
        useTips.usePkTips(bodyData);
        dismiss();
    }

}
