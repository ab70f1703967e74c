/*
 * Shows a countdown as hours, minutes and seconds in three text views inflated from a layout.
 * setCountTime stores the length in seconds, and startCountDown runs an RxJava interval that
 * updates the text once a second on the main thread and calls CountDownEndListener when it
 * finishes. Detaching disposes the subscription, and attaching again resumes from the saved end
 * time.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.TimeUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CountDownView extends LinearLayout {

    private RTextView hourTv;
    private RTextView minuteTv;
    private RTextView secondTv;

    private long timeStamp;
    private Context mContext;
    private CountDownEndListener countDownEndListener;
    private Disposable subscription;
    private boolean isContinue = false;
    /**
     * The end time in whole seconds on the elapsedRealtime clock, so time spent detached still
     * counts toward the end.
     */
    private long endTime;


    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface CountDownEndListener {
        void onCountDownEnd();
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void setCountDownEndListener(CountDownEndListener countDownEndListener) {
        this.countDownEndListener = countDownEndListener;
    }

    /**
     * Clamps negative values to 0. Returns this, so it can be chained with startCountDown.
     */
    public CountDownView setCountTime(long timeStamp) {
        if (timeStamp > 0) {
            this.timeStamp = timeStamp;
        } else {
            this.timeStamp = 0;
        }
        return this;
    }

    public CountDownView startCountDown() {
        // A length of 1 or less does not start, so a one-second countdown never runs.
        if (timeStamp > 1) {
            isContinue = true;
            countDown();
        } else {
            isContinue = false;
        }
        return this;
    }

    /**
     * Disposes any earlier subscription so two intervals never update the same views.
     * intervalRange emits 0 to timeStamp-1 with no initial delay, so a length of 5 shows 5, 4, 3,
     * 2 and 1, and then the complete handler writes 00.
     */
    private void countDown() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        endTime = SystemClock.elapsedRealtime() / 1000 + timeStamp;

        subscription =
                Flowable.intervalRange(0L, timeStamp, 0L, 1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Throwable {
                                String[] times = TimeUtils.secToTimes(timeStamp - aLong);
                                updateTvText(times[0], hourTv);
                                updateTvText(times[1], minuteTv);
                                updateTvText(times[2], secondTv);
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Throwable {
                                isContinue = false;
                                if (countDownEndListener != null) {
                                    countDownEndListener.onCountDownEnd();
                                }
                                updateTvText("00", hourTv);
                                updateTvText("00", minuteTv);
                                updateTvText("00", secondTv);
                            }
                        })
                        .subscribe();
    }

    private void updateTvText(String text, TextView tv) {
        tv.setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A disposed subscription while isContinue is still true means a detach interrupted the
        // countdown. With endTime 1000 and now 940, it resumes with 60 seconds. A value that is
        // already past clamps to 0, and an empty range completes without ticks, so the end handler
        // still runs.
        if (isContinue && subscription != null && subscription.isDisposed()) {
            setCountTime(endTime - SystemClock.elapsedRealtime() / 1000);
            countDown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDetachedFromWindow();
    }

    private void init() {
        inflate(mContext, R.layout.view_count_down, this);
        hourTv = findViewById(R.id.hour_tv);
        minuteTv = findViewById(R.id.minute_tv);
        secondTv = findViewById(R.id.second_tv);
    }
}
