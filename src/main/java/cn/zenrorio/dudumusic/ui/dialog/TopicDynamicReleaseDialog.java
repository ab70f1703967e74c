/*
 * Full-screen release menu whose three entries pass taps to a ReleaseDynamicOnClick callback
 * without closing the dialog. When the dialog is shown, the video entry rises as its bottom margin
 * is animated, and once that margin passes 80dp the screen entry starts rising too, which staggers
 * the two. Tapping the background runs the reverse animations and dismisses after 300 ms. The four
 * ValueAnimator fields are created in setUiBeforeShow and shared between the show chain and the
 * background click handler.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.util.BaseUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TopicDynamicReleaseDialog extends BaseDialog {
    /**
     * Must be non-null, because each entry tap calls it directly.
     */
    private ReleaseDynamicOnClick releaseDynamicOnClick;

    /**
     * The video animators change this layout's bottom margin; its layout params must be
     * RelativeLayout.LayoutParams for the casts below.
     */
    private LinearLayout videoLayout;
    private RelativeLayout releaseVideo;
    /**
     * Moved by showAnimator and hideAnimator in the same way videoLayout is moved.
     */
    private LinearLayout screenLayout;
    private RelativeLayout releaseScreen;
    private RelativeLayout releaseDynamicLayout;
    private ImageView dialogBg;

    public TopicDynamicReleaseDialog(Context context, ReleaseDynamicOnClick releaseDynamicOnClick) {
        super(context);
        this.releaseDynamicOnClick = releaseDynamicOnClick;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_topic_dynamic_release_button, null);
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
        // The handler reads animators that are assigned further down this method; that works
        // because it runs only on a tap, after setUiBeforeShow has finished.
        dialogBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the hide animation runs, further taps are ignored, so only one close
                // sequence and one dismiss timer start. The show animators are canceled so they
                // stop writing margins during the hide.
                if (!hideVideoAnimator.isRunning()) {
                    showVideoAnimator.cancel();
                    showAnimator.cancel();
                    // Both hides start from the fully shown margins, 148dp and 80dp, even if the
                    // show animation was canceled part way.
                    hideVideoAnimator.start();
                    hideAnimator.start();
                    // 300 ms equals the duration of hideVideoAnimator, the longer of the two
                    // hides, so the dialog closes when both have ended.
                    Observable.timer(300 , TimeUnit.MILLISECONDS)
                            .compose(RxSchedulers.io_main())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Throwable {
                                    dismiss();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Throwable {

                                }
                            });
                }
            }
        });
        // Entry taps only notify the callback; any closing of the dialog is up to the callback.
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
        // Runs from 6dp to 148dp, converted to pixels by dp2px, over 500 ms.
        showVideoAnimator = ValueAnimator.ofInt(BaseUtils.dp2px(mContext , 6) , BaseUtils.dp2px(mContext , 148));//动画初始值
        showVideoAnimator.setDuration(500);//动画时间
        showVideoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前动画的进度值，整型
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
                layoutParams.bottomMargin = (int) animation.getAnimatedValue();
                videoLayout.setLayoutParams(layoutParams);
                // Chains the second animation: updates below 80dp do nothing, and the first update
                // at or above 80dp starts the screen entry rising, provided showAnimator is not
                // already running.
                if (!showAnimator.isRunning() && (int) animation.getAnimatedValue() >= BaseUtils.dp2px(mContext , 80)) {
                    showAnimator.start();
                }
            }
        });
        showAnimator = ValueAnimator.ofInt(BaseUtils.dp2px(mContext , 6) , BaseUtils.dp2px(mContext ,80) );
        showAnimator.setDuration(250);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screenLayout.getLayoutParams();
                layoutParams.bottomMargin = (int) animation.getAnimatedValue();
                screenLayout.setLayoutParams(layoutParams);
            }
        });
        // Started only after showAnimator is built, because its update listener reads and starts
        // showAnimator.
        showVideoAnimator.start();
        hideVideoAnimator = ValueAnimator.ofInt(BaseUtils.dp2px(mContext , 148) , BaseUtils.dp2px(mContext , 6));//动画初始值
        hideVideoAnimator.setDuration(300);//动画时间
        hideVideoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前动画的进度值，整型
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
                layoutParams.bottomMargin = (int) animation.getAnimatedValue();
                videoLayout.setLayoutParams(layoutParams);
            }
        });
        // The screen entry drops in 150 ms, half the video entry's 300 ms, so it reaches 6dp
        // first.
        hideAnimator = ValueAnimator.ofInt(BaseUtils.dp2px(mContext , 80) , BaseUtils.dp2px(mContext , 6) );
        hideAnimator.setDuration(150);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screenLayout.getLayoutParams();
                layoutParams.bottomMargin = (int) animation.getAnimatedValue();
                screenLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * These stay null until setUiBeforeShow runs; the background click handler needs them
     * assigned.
     */
    private ValueAnimator showVideoAnimator, showAnimator, hideVideoAnimator, hideAnimator;

    /**
     * Callback for the three release entries; the dialog stays open after each call.
     */
    public interface ReleaseDynamicOnClick {
        /**打开Video*/
        void openVideo();

        /**打开场次*/
        void openScreen();

        /**发布动态*/
        void releaseDynamic();
    }
}
