/*
 * A dialog that shows a PK prop and lets the user use it on a team, or drop it into a button. The
 * prop comes either from a tips card (tipsData) or from an IM kit message (kitEntity); wherever
 * both are checked, tipsData wins when it is non-null. setUiBeforeShow loads the image and sets
 * which controls show: the use button, the put-into button, or the team picker useLayout. Every
 * use path builds a UseLivePkTipsBody, passes it to the UseTips callback and dismisses. setUseTips
 * must therefore be called first, and both team entities must be non-null, because their names are
 * read when the dialog is prepared.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LivePKTeamEntity;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgGetKitEntity;
import cn.zenrorio.dudumusic.http.postBody.UseLivePkTipsBody;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class LivePkGiftTipsDialog extends BaseDialog implements View.OnClickListener {
    private AppCompatImageView giftTipsClose;
    private CustomTextView giftTipsNameTv;
    private AppCompatImageView giftTipsIv;
    private RTextView giftTipsUseTv;
    private RTextView giftTipsPutIntoTv;
    private AppCompatImageView giftTipsButton;
    /**
     * Only the eight-argument constructor can set this true. That constructor is also the only one
     * that supplies giftTipsButton, which the put-into animation needs.
     */
    private boolean isShowPutInto;

    private IMMsgGetKitEntity kitEntity;
    private LiveTipsCardEntity tipsData;
    private LinearLayout useLayout;
    private CustomTextView redTeamNameTv;
    private CustomTextView blueTeamNameTv;
    private LivePKTeamEntity redTeamData;
    private LivePKTeamEntity blueTeamData;
    private String showId;
    private UseTips useTips;

    /**
     * Kit-message variant: no tips card, no target button and no put-into option.
     */
    public LivePkGiftTipsDialog(Context context, IMMsgGetKitEntity kitEntity, LivePKTeamEntity redTeamData, LivePKTeamEntity blueTeamData, String showId) {
        this(context, kitEntity, null, null, false, redTeamData, blueTeamData, showId);
    }

    /**
     * Tips-card variant: no kit message, no target button and no put-into option.
     */
    public LivePkGiftTipsDialog(Context context, LiveTipsCardEntity tipsData, LivePKTeamEntity redTeamData, LivePKTeamEntity blueTeamData, String showId) {
        this(context, null, tipsData, null, false, redTeamData, blueTeamData, showId);
    }

    public LivePkGiftTipsDialog(Context context, IMMsgGetKitEntity kitEntity, LiveTipsCardEntity tipsData, AppCompatImageView giftTipsButton, boolean isShowPutInto, LivePKTeamEntity redTeamData, LivePKTeamEntity blueTeamData, String showId) {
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
            // An "increase" card opens the team picker straight away and hides both buttons. Other
            // card types show the use button, which later applies the card with team code "0".
            if (tipsData.getType().equals("increase")){
                useLayout.setVisibility(View.VISIBLE);
                giftTipsPutIntoTv.setVisibility(View.GONE);
                giftTipsUseTv.setVisibility(View.GONE);
            }else {
                giftTipsUseTv.setVisibility(View.VISIBLE);
                giftTipsPutIntoTv.setVisibility(View.GONE);
            }
        } else {
            // Kit-message path. The put-into click listener is attached only here, and only when
            // isShowPutInto is true.
            ViewUtil.loadImg(mContext, kitEntity.getOkitimage(), giftTipsIv);
            if (isShowPutInto) {
                giftTipsPutIntoTv.setVisibility(View.VISIBLE);
                giftTipsPutIntoTv.setOnClickListener(this);
            } else {
                giftTipsPutIntoTv.setVisibility(View.GONE);
            }
        }



        // Both team entities must be non-null at this point.
        redTeamNameTv.setText(redTeamData.getTeam_name());
        blueTeamNameTv.setText(blueTeamData.getTeam_name());

        giftTipsClose.setOnClickListener(this);
        giftTipsUseTv.setOnClickListener(this);
        redTeamNameTv.setOnClickListener(this);
        blueTeamNameTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gift_tips_close:
                dismiss();
                break;
            // When the team picker is needed (an "increase" card or kit type 1), this reveals it.
            // Other types are used at once with team code "0"; for example, kit type 2 calls
            // useTips("0").
            case R.id.gift_tips_use_tv:
                if (tipsData!=null){
                    if (tipsData.getType().equals("increase")) {
                        useLayout.setVisibility(View.VISIBLE);
                        giftTipsPutIntoTv.setVisibility(View.GONE);
                        giftTipsUseTv.setVisibility(View.GONE);
                    }else {
                        useTips("0");
                    }
                }else {
                    if (kitEntity.getKittype()==1) {
                        useLayout.setVisibility(View.VISIBLE);
                        giftTipsPutIntoTv.setVisibility(View.GONE);
                        giftTipsUseTv.setVisibility(View.GONE);
                    } else {
                        useTips("0");
                    }
                }
                break;
            case R.id.gift_tips_put_into_tv:
                final int[] location5 = new int[2];
                // For example, with the button at (500, 1200), the image at x=100, width 200,
                // y=300, and a button bottom of 80, the result is toX = 500-100+10 = 410 and toY =
                // 1200-300-40 = 860.
                giftTipsButton.getLocationInWindow(location5);
                setAnimation(0, location5[0] - giftTipsIv.getX() + giftTipsIv.getWidth() * 0.1f / 2, 0, location5[1] - giftTipsIv.getY() - giftTipsButton.getBottom() / 2, 500, giftTipsIv);
                break;
            case R.id.red_team_name_tv:
                // The numeric team code is sent as a string.
                useTips(redTeamData.getTeam_code()+"");
                break;
            case R.id.blue_team_name_tv:
                useTips(blueTeamData.getTeam_code()+"");
                break;
        }
    }

    /**
     * 设置动画
     */
    private void setAnimation(float fromX, float toX, float fromY, float toY, long duration, View view) {
        // Shrinks the view to 10% around its centre while moving it by the given deltas, both over
        // the same duration. The animation set keeps its final state (setFillAfter), and dismiss
        // runs when it ends.
        Animation translateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
        translateAnimation.setDuration(duration);
        Animation scaleAnimation = new ScaleAnimation(1, 0.1f, 1, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        // With false, each child animation keeps its own interpolator instead of sharing the
        // set's.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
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
     * Must be called before any use click, because useTips calls this callback without a null
     * check.
     */
    public void setUseTips(UseTips useTips) {
        this.useTips = useTips;
    }

    // 对指定队伍使用道具
    private void useTips(String teamCode) {
        // The activity id is showId. The kit id is the tips card's _id when tipsData is present,
        // otherwise kitEntity's kitid.
        UseLivePkTipsBody body = new UseLivePkTipsBody();
        body.setActivityid(showId);
        body.setUsertoken(UserInfoUtils.getUserToken());
        if (tipsData != null) {
            body.setKitid(tipsData.get_id());
        } else {
            body.setKitid(kitEntity.getKitid());
        }
        body.setTeamCode(teamCode);
        // The callback owns the actual request; this dialog only builds the body and closes.
        useTips.usePkTips(body);
        dismiss();
    }

    //競賽使用禮品卡接口
    public interface UseTips {
        void usePkTips(UseLivePkTipsBody body);
    }
}
