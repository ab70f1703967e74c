/*
 * A full-screen menu for choosing how to release a post: a dynamic, a screen option or a video.
 * Each choice is forwarded to a ReleaseDynamicOnClick passed in at construction. setUiBeforeShow
 * connects the click streams and slides two option layouts upward. A tap on the background slides
 * them back to their starting place and dismisses the dialog once the slide has finished. Taps on
 * each option are throttled so a quick double tap fires its callback only once.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.http.rxManager.RxView;
import cn.zenrorio.dudumusic.interfaces.ReleaseDynamicOnClick;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.animatorUtil.ViewAnimator;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ReleaseDynamicDialog extends BaseDialog {
    private AppCompatImageView dialogBg;
    private RRelativeLayout releaseDynamicVideoLayout;
    private LinearLayout releaseVideoLayout;
    private RRelativeLayout screenLayout;
    private LinearLayout releaseScreen;
    private LinearLayout releaseDynamicLayout;
    private RRelativeLayout releaseDynamic;
    /**
     * Receives every option tap. It is set only in the constructor and is called without a null
     * check.
     */
    private ReleaseDynamicOnClick releaseDynamicOnClick;


    public ReleaseDynamicDialog(Context context, ReleaseDynamicOnClick releaseDynamicOnClick) {
        super(context);
        this.releaseDynamicOnClick = releaseDynamicOnClick;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_dynamic_release_button, null);
        dialogBg = (AppCompatImageView) view.findViewById(R.id.dialog_bg);
        releaseDynamicVideoLayout = (RRelativeLayout) view.findViewById(R.id.release_dynamic_video_layout);
        releaseVideoLayout = (LinearLayout) view.findViewById(R.id.release_video_layout);
        screenLayout = (RRelativeLayout) view.findViewById(R.id.screen_layout);
        releaseScreen = (LinearLayout) view.findViewById(R.id.release_screen);
        releaseDynamicLayout = (LinearLayout) view.findViewById(R.id.release_dynamic_layout);
        releaseDynamic = (RRelativeLayout) view.findViewById(R.id.release_dynamic);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // throttleFirst lets the first click through and drops later clicks for the next 300 ms.
        // For example, taps at 0, 100 and 350 ms deliver the ones at 0 and 350. The empty error
        // consumer means a stream error ends that click stream without a crash, because RxJava
        // treats a subscribe call with no error handler as an error.
        RxView.onClick(releaseDynamic)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View o) {
                        releaseDynamicOnClick.releaseDynamic();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });


        // Screen option: throttled in the same way and forwarded to openScreen.
        RxView.onClick(screenLayout)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View o) {
                        releaseDynamicOnClick.openScreen();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });


        // Video option: throttled in the same way and forwarded to openVideo.
        RxView.onClick(releaseDynamicVideoLayout)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View o) {
                        releaseDynamicOnClick.openVideo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });


        RxView.onClick(releaseDynamic)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View o) {
                        releaseDynamicOnClick.releaseDynamic();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        // Closing reverses the opening slide at a faster speed: 300 ms instead of 500 for the
        // video layout and 150 ms instead of 250 for the screen layout.
        dialogBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimator
                        .animate(releaseVideoLayout)
                        .translationY(0f)
                        .duration(300)
                        .start();

                ViewAnimator
                        .animate(releaseScreen)
                        .translationY(0f)
                        .duration(150)
                        .start();

                // The 300 ms delay equals the longer close animation, so dismiss runs only after
                // both layouts are back at translation 0. Dismissing at once would cut off the
                // slide.
                Observable.timer(300, TimeUnit.MILLISECONDS).compose(RxSchedulers.io_main()).subscribe(new Consumer<Long>() {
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
        });


        // A negative translationY moves the view up. The video layout rises 148 dp over 500 ms and
        // the screen layout rises 80 dp over 250 ms. The two move different distances, so the
        // options end at different heights. BaseUtils.dp2px converts each distance to pixels for
        // this screen.
        ViewAnimator
                .animate(releaseVideoLayout)
                .translationY(-BaseUtils.dp2px(mContext, 148))
                .duration(500)
                .start();

        ViewAnimator
                .animate(releaseScreen)
                .translationY(-BaseUtils.dp2px(mContext, 80))
                .duration(250)
                .start();
    }
}
