/*
 * Shows a full-size overlay of four share icons and passes taps on them to a caller-supplied
 * ShareListener. openShareView makes the view visible, stores the listener, fades the view in and
 * pops the icons in. A tap on the backdrop calls closeShareView, which reverses the icon animation
 * and hides the view in a runnable scheduled through PostManager with 500. The closeSeq counter
 * ties each scheduled hide to the call that made it, so a later open or close cancels an earlier
 * pending hide. Every tap first passes a fast-double-click check.
 */
package cn.zenrorio.dudumusic.show.view.share;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.ShareListener;
import cn.zenrorio.dudumusic.domain.AnimationInfo;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.PostManager;

/**
 * pk分享view
 */
public class ShowShareView extends RelativeLayout {

    private ImageView shareWeChatBtn, sharePqBtn, shareQQBtn, shareWeiboBtn;
    private RelativeLayout contentLayout;
    /**
     * Both animations share these two points, and animHidePoint sits 600 lower on the y axis:
     * startAnim passes hide then show, and stopAnim passes them the other way round.
     */
    private PointF animShowPoint = new PointF(0, 0);
    private PointF animHidePoint = new PointF(0, 600);
    private ShareListener shareListener;
    /**
     * Generation counter that each open and each close bumps; a pending hide runs only if no open
     * or close has happened since it was scheduled.
     */
    private int closeSeq;

    public ShowShareView(Context context) {
        super(context);
        init();
    }

    public ShowShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ShowShareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_share, this);
        shareWeChatBtn = (ImageView)findViewById(R.id.share_wechat_iv);
        sharePqBtn = (ImageView)findViewById(R.id.share_wechat_pq_iv);
        shareQQBtn = (ImageView)findViewById(R.id.share_qq_iv);
        shareWeiboBtn = (ImageView)findViewById(R.id.share_weibo_iv);
        contentLayout = (RelativeLayout)findViewById(R.id.content_layout);

    }

    private void initListener() {
        // The root also listens, so a tap that misses the icons lands on the backdrop, reaches
        // onClick and closes the overlay.
        this.setOnClickListener(onClickListener);
        shareWeChatBtn.setOnClickListener(onClickListener);
        sharePqBtn.setOnClickListener(onClickListener);
        shareQQBtn.setOnClickListener(onClickListener);
        shareWeiboBtn.setOnClickListener(onClickListener);
    }

    public void startAnim() {
        // All four icons get the same points and the same 0-to-1 values; only the last
        // AnimationInfo argument differs (500, 550, 600, 650), a step of 50 per icon, so they do
        // not move in lockstep.
        AnimationUtil.doIconPopAnim(shareWeChatBtn, new AnimationInfo(animHidePoint, animShowPoint, 0.0f, 1.0f, 500),
                new OvershootInterpolator());
        AnimationUtil.doIconPopAnim(sharePqBtn, new AnimationInfo(animHidePoint, animShowPoint, 0.0f, 1.0f, 550),
                new OvershootInterpolator());
        AnimationUtil.doIconPopAnim(shareQQBtn, new AnimationInfo(animHidePoint, animShowPoint, 0.0f, 1.0f, 600),
                new OvershootInterpolator());
        AnimationUtil.doIconPopAnim(shareWeiboBtn, new AnimationInfo(animHidePoint, animShowPoint, 0.0f, 1.0f, 650),
                new OvershootInterpolator());
    }

    public void stopAnim() {
        // Mirror of startAnim: show point to hide point, 1 to 0, with AnticipateInterpolator, and
        // last arguments 0, 40, 70 and 100.
        AnimationUtil.doIconPopAnim(shareWeChatBtn, new AnimationInfo(animShowPoint, animHidePoint, 1.0f, 0.0f, 0),
                new AnticipateInterpolator());
        AnimationUtil.doIconPopAnim(sharePqBtn, new AnimationInfo(animShowPoint, animHidePoint, 1.0f, 0.0f, 40),
                new AnticipateInterpolator());
        AnimationUtil.doIconPopAnim(shareQQBtn, new AnimationInfo(animShowPoint, animHidePoint, 1.0f, 0.0f, 70),
                new AnticipateInterpolator());
        AnimationUtil.doIconPopAnim(shareWeiboBtn, new AnimationInfo(animShowPoint, animHidePoint, 1.0f, 0.0f, 100),
                new AnticipateInterpolator());
    }

    /**
     * 打开分享
     */
    public void openShareView(ShareListener listener) {
        this.setVisibility(VISIBLE);
        // Icon taps call this listener, so it is stored before the view can receive them.
        this.shareListener = listener;
        // Bumping closeSeq invalidates a hide still pending from an earlier close. Example: close
        // at 0, then open at 200: the old runnable sees a newer closeSeq and leaves the view
        // visible.
        closeSeq++;
        AnimationUtil.doFadeIn(this);
        startAnim();
    }

    /**
     * 是否显示中
     */
    public boolean isShowing() {
        // Visibility turns GONE only inside the delayed hide, so this still reports true while the
        // closing animation runs.
        if (this.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * 关闭分享
     */
    public void closeShareView() {
        stopAnim();
        // Captures this close's generation. A second close replaces it, so only the newest close's
        // runnable fades the view out and hides it.
        final int seq = ++closeSeq;
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                if (seq != closeSeq) {
                    return;
                }
                AnimationUtil.doFadeOut(ShowShareView.this, null);
                ShowShareView.this.setVisibility(GONE);
            }
        }, 500);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            // Only the root itself counts as the backdrop; taps on an icon arrive with that icon
            // as v and fall through to the checks below.
            if (v == ShowShareView.this) {
                closeShareView();
                return;
            }
            // Maps each icon to one callback; share_wechat_pq_iv goes to onShareWechatMoments.
            if (v == shareWeChatBtn) {
                shareListener.onShareWechat();
            } else if (v == sharePqBtn) {
                shareListener.onShareWechatMoments();
            } else if (v == shareQQBtn) {
                shareListener.onShareQQ();
            } else if (v == shareWeiboBtn) {
                shareListener.onShareSina();
            }
        }
    };
}
