/*
 * A LinearLayout that shows a GIF from the loading layout and controls its GifDrawable. init
 * inflates the layout, casts the image's drawable to GifDrawable and sets it to loop endlessly. If
 * the cast or the call throws, the field can stay null, and the later calls then do nothing.
 * startView starts playback after one second, and stopView rewinds and pauses it. cancleView fades
 * the GIF out and then recycles it, after which the other calls are no-ops.
 */
package cn.zenrorio.dudumusic.ui.view.Loading;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoadingGifView extends LinearLayout {
    private GifImageView loadingGifView;
    private GifDrawable gifDrawable;

    public LoadingGifView(Context context) {
        super(context);
        init();
    }

    public LoadingGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initData() {
        try {
            gifDrawable = (GifDrawable) loadingGifView.getDrawable();
            gifDrawable.setLoopCount(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.loadpage_loading, this);
        loadingGifView = findViewById(R.id.loading_gifview);
    }

    public void cancleView(){
        if (gifDrawable==null)
            return;
        AlphaAnimation alphaAnimation=new AlphaAnimation(1.0f,0.0f);
        alphaAnimation.setDuration(400);
        loadingGifView.startAnimation(alphaAnimation);
        // Playback stops at once while the 400 ms fade runs. The drawable is cleared and recycled
        // only after that delay, so the fading image still has a frame to draw.
        gifDrawable.stop();
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //回收
               loadingGifView.setImageDrawable(null);
                if (gifDrawable!=null){
                   gifDrawable.recycle();
                    gifDrawable=null;
                }
            }
        },alphaAnimation.getDuration());
    }

    public void startView(){
        // Start is delayed by 1000 ms and then checks gifDrawable again. If cancleView has nulled
        // it in the meantime, the GIF is not restarted.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        if (gifDrawable!=null){
                            gifDrawable.start();
                        }
                    }
                });
    }

    public void stopView(){
        if (gifDrawable!=null){
            gifDrawable.seekTo(0);
            gifDrawable.stop();
        }
    }
}
