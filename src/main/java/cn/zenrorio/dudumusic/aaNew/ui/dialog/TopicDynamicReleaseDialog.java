/*
 * Shows three release options over a background, and animates the video and screen rows upward by
 * changing their bottom margins. setUiBeforeShow wires the clicks and builds four animators: two
 * for showing and two for hiding. It starts the show sequence immediately, where the video row
 * moving up triggers the screen row to follow. Tapping the background cancels the show animators,
 * runs both hide animators, and dismisses after a fixed delay. The three option taps only forward
 * to the supplied callback and leave the dialog open.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;

public class TopicDynamicReleaseDialog extends BaseDialog {

    private LinearLayout videoLayout;
    private RelativeLayout releaseVideo;
    private LinearLayout screenLayout;
    private RelativeLayout releaseScreen;
    private RelativeLayout releaseDynamicLayout;
    /**
     * Moves videoLayout's bottomMargin from 6dp to 148dp, and starts showAnimator once the value
     * passes 80dp.
     */
    private ValueAnimator showVideoAnimator;
    /**
     * Moves screenLayout's bottomMargin from 6dp to 80dp.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideVideoAnimator;
    private ValueAnimator hideAnimator;
    private ImageView dialogBg;

    /**
     * Must be non-null: each option click calls it directly without a check.
     */
    private ReleaseDynamicOnClick releaseDynamicOnClick;

    public TopicDynamicReleaseDialog(Context context, ReleaseDynamicOnClick releaseDynamicOnClick) {
        super(context);
        this.releaseDynamicOnClick = releaseDynamicOnClick;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_topic_dynamic_release_button, null);

        videoLayout = (LinearLayout) inflate.findViewById(R.id.video_layout);
        releaseVideo = (RelativeLayout) inflate.findViewById(R.id.release_video);
        screenLayout = (LinearLayout) inflate.findViewById(R.id.screen_layout);
        releaseScreen = (RelativeLayout) inflate.findViewById(R.id.release_screen);
        releaseDynamicLayout = (RelativeLayout) inflate.findViewById(R.id.release_dynamic_layout);
        // videoLayout and screenLayout must sit inside a RelativeLayout, because the animator
        // listeners cast their layout params to RelativeLayout.LayoutParams.
        dialogBg = (ImageView) inflate.findViewById(R.id.dialog_bg);

        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        dialogBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running hide means a dismiss is already posted; returning here prevents a
                // second hide start and a second delayed dismiss.
                if (hideVideoAnimator.isRunning()){
                    return;
                }
                // The show animators are cancelled so their margin updates cannot fight the hide
                // animators. Once showVideoAnimator stops, nothing can start showAnimator again.
                showVideoAnimator.cancel();
                showAnimator.cancel();
                hideVideoAnimator.start();
                hideAnimator.start();
                final Handler handler = new Handler();
                // The 300 ms delay matches hideVideoAnimator's duration, the longer of the two
                // hides, so dismissal waits until the video row has moved back down.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 300);
            }
        });
        releaseScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseDynamicOnClick.openScreen();
            }
        });
        releaseDynamicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseDynamicOnClick.releaseDynamic();
            }
        });
        releaseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseDynamicOnClick.openVideo();
            }
        });
        // ofInt is the static ValueAnimator factory, so no property is targeted; the listener
        // applies each value as a margin by hand. Both ends are converted from dp to px at build
        // time.
        showVideoAnimator = ObjectAnimator.ofInt(new int[]{BaseUtils.dp2px(mContext, 6), BaseUtils.dp2px(mContext, 148)});
        showVideoAnimator.setDuration(500);
        showVideoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        videoLayout.getLayoutParams();
                layoutParams.bottomMargin = (int) animation.getAnimatedValue();
                videoLayout.setLayoutParams(layoutParams);
                // Chains the second row: when the video margin reaches at least 80dp, the screen
                // row starts rising over 250 ms. The isRunning check keeps later frames from
                // restarting it.
                if (!showAnimator.isRunning() && (int) animation.getAnimatedValue() >= BaseUtils.dp2px(mContext, 80)) {
                    showAnimator.start();
                }
            }
        });
        // This must be assigned before showVideoAnimator.start() below, because that animator's
        // update listener dereferences showAnimator.
        showAnimator = ObjectAnimator.ofInt(new int[]{BaseUtils.dp2px(mContext, 6), BaseUtils.dp2px(mContext, 80)});
        showAnimator.setDuration(250);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        screenLayout.getLayoutParams();
                layoutParams.bottomMargin = (int) animation.getAnimatedValue();
                screenLayout.setLayoutParams(layoutParams);
            }
        });
        // Starts the show sequence as soon as the UI is set up; the hide animators are created
        // after this but before any tap can use them.
        showVideoAnimator.start();

        // Reverses the video row from 148dp to 6dp over 300 ms.
        hideVideoAnimator = ObjectAnimator.ofInt(new int[]{BaseUtils.dp2px(mContext, 148), BaseUtils.dp2px(mContext, 6)});
        hideVideoAnimator.setDuration(300);
        hideVideoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        videoLayout.getLayoutParams();
                layoutParams.bottomMargin = (int) animation.getAnimatedValue();
                videoLayout.setLayoutParams(layoutParams);
            }
        });
        // Reverses the screen row from 80dp to 6dp over 150 ms. It runs at the same time as the
        // video hide, so the screen row settles first.
        hideAnimator = ObjectAnimator.ofInt(new int[]{BaseUtils.dp2px(mContext, 80), BaseUtils.dp2px(mContext, 6)});
        hideAnimator.setDuration(150);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        screenLayout.getLayoutParams();
                layoutParams.bottomMargin = (int) animation.getAnimatedValue();
                screenLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Callbacks for the three option rows; none of them dismisses the dialog for the caller.
     */
    public interface ReleaseDynamicOnClick{
        public void openScreen();
        public void openVideo();
        public void releaseDynamic();
    }
}
