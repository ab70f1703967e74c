/*
 * Bottom-anchored overlay with three release buttons. The video row and the screen row slide up by
 * animating their bottom margins. setUiBeforeShow wires the clicks and builds four ValueAnimators,
 * then starts the video row rising. Once the video row's margin reaches 80dp, it starts the screen
 * row. Tapping the background runs both hide animations and dismisses 300ms later. The three
 * buttons only forward to ReleaseDynamicOnClick and never close the dialog themselves.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.util.BaseUtils;

public class DynamicReleaseDialog extends BaseDialog {
    private LinearLayout videoLayout;//视频选择布局
    private RelativeLayout releaseVideo;//去录制视频按钮
    private LinearLayout screenLayout;//场次关键字布局
    private RelativeLayout releaseScreen;//去开屏按钮
    private RelativeLayout releaseDynamicLayout;//去发布动态按钮
    private ReleaseDynamicOnClick releaseDynamicOnClick;//按钮点击
    private ImageView dialogBg;//点击消失背景

    public DynamicReleaseDialog(Context context, ReleaseDynamicOnClick releaseDynamicOnClick) {
        super(context);
        this.releaseDynamicOnClick = releaseDynamicOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are changed after super.onCreate, so the dialog is pinned to the
        // bottom edge of the screen.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_dynamic_release_button, null);
        videoLayout = inflate.findViewById(R.id.video_layout);
        releaseVideo = inflate.findViewById(R.id.release_video);
        screenLayout = inflate.findViewById(R.id.screen_layout);
        releaseScreen = inflate.findViewById(R.id.release_screen);
        releaseDynamicLayout = inflate.findViewById(R.id.release_dynamic_layout);
        dialogBg = inflate.findViewById(R.id.dialog_bg);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        //隐藏
        dialogBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while the video hide animation is still playing is ignored. This stops
                // repeated taps from restarting the animations and queueing extra delayed dismiss
                // calls.
                if (!hideVideoAnimator.isRunning()) {
                    hideAnimator.start();
                    hideVideoAnimator.start();
                    // The 300ms delay equals hideVideoAnimator's duration and is longer than
                    // hideAnimator's 150ms, so both rows have slid down before the dialog closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 300);
                }
            }
        });
        //去开屏按钮点击
        releaseScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The owner of the callback decides whether to close the dialog. These three
                // handlers leave it open.
                releaseDynamicOnClick.openScreen();
            }
        });
        //去发动态按钮点击
        releaseDynamicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseDynamicOnClick.releaseDynamic();
            }
        });
        //视频选择按钮点击
        releaseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseDynamicOnClick.openVideo();
            }
        });
        //视频选择显示动画
        showVideoAnimator = ObjectAnimator.ofInt(BaseUtils.dp2px(mContext, 6), BaseUtils.dp2px(mContext, 148));
        showVideoAnimator.setDuration(500);
        showVideoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The cast requires videoLayout's parent in the layout to be a RelativeLayout.
                // Reassigning the params makes the view lay out again with the new margin.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
                layoutParams.bottomMargin = (Integer) valueAnimator.getAnimatedValue();
                videoLayout.setLayoutParams(layoutParams);
                // When the video margin first reaches 80dp, the screen row begins rising. The
                // isRunning check keeps later frames from restarting it while it plays. Because of
                // this trigger, the screen row lags the video row instead of both moving together.
                if (!showAnimator.isRunning() && (int) valueAnimator.getAnimatedValue() >= BaseUtils.dp2px(mContext, 80)) {
                    showAnimator.start();
                }
            }
        });
        //场次关键字显示动画
        showAnimator = ObjectAnimator.ofInt(BaseUtils.dp2px(mContext, 6), BaseUtils.dp2px(mContext, 80));
        showAnimator.setDuration(250);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screenLayout.getLayoutParams();
                layoutParams.bottomMargin = (Integer) valueAnimator.getAnimatedValue();
                screenLayout.setLayoutParams(layoutParams);
            }
        });
        // The start call comes after showAnimator is assigned, since the video update listener
        // dereferences it from the first frame on.
        showVideoAnimator.start();
        //视频选择隐藏动画
        hideVideoAnimator = ObjectAnimator.ofInt(BaseUtils.dp2px(mContext, 148), BaseUtils.dp2px(mContext, 6));
        hideVideoAnimator.setDuration(300);
        hideVideoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
                layoutParams.bottomMargin = (Integer) valueAnimator.getAnimatedValue();
                videoLayout.setLayoutParams(layoutParams);
            }
        });
        //场次关键字隐藏动画
        hideAnimator = ObjectAnimator.ofInt(BaseUtils.dp2px(mContext, 80), BaseUtils.dp2px(mContext, 6));
        hideAnimator.setDuration(150);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screenLayout.getLayoutParams();
                layoutParams.bottomMargin = (Integer) valueAnimator.getAnimatedValue();
                screenLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * All four are assigned in setUiBeforeShow. The background click reads hideVideoAnimator, so
     * setUiBeforeShow has to run before any tap.
     */
    private ValueAnimator showVideoAnimator;//视频选择显示动画
    private ValueAnimator showAnimator;//场次关键字显示动画
    private ValueAnimator hideVideoAnimator;//视频选择隐藏动画
    private ValueAnimator hideAnimator;//场次关键字隐藏动画

    /**
     * Button callbacks supplied in the constructor; each one is invoked directly on its button's
     * click.
     */
    public interface ReleaseDynamicOnClick {
        void openVideo();

        void openScreen();

        void releaseDynamic();
    }
}
