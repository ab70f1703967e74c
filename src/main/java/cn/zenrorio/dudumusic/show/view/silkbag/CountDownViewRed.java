/*
 * Shows a minutes:seconds countdown on a red background that ticks down once a second and slides
 * the view out when it runs out. setData splits the total seconds into minute and second and
 * starts a Timer. Each Timer tick only posts a message to a Handler, and the Handler's callback
 * decrements the fields and rewrites the text. The Timer and its task are kept in fields so
 * closeTimer can cancel them before a new countdown starts or when the owner stops it.
 */
package cn.zenrorio.dudumusic.show.view.silkbag;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownViewRed extends LinearLayout {
    private int recLen;
    private int teamCode;
    private MyTextView countDownTime;
    /**
     * minute and second belong to this instance, so each view keeps its own countdown. Calling
     * setData resets only this view's values.
     */
    private int minute = -1; //分钟
    private int second = -1; //秒
    private Timer timer;
    private TimerTask timerTask;
    private RelativeLayout timeBg;


    public CountDownViewRed(Context context) {
        super(context);
        init();
    }

    public CountDownViewRed(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownViewRed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CountDownViewRed(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the view; the text updates run on that thread rather than on the Timer thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (minute == 0) {
                //剩余时间不足1分钟，只倒数秒
                setDecimalMinute();
            } else {
                setLargeMinute();
            }
        }

    };

    /**
     * With minute at 0 the seconds count down to 00:00. The tick after that stops the timer and
     * slides the view out.
     */
    private void setDecimalMinute() {
        if (second == 0) {
            //关闭倒计时
            stopTimer();
        } else {
            second--;

            setSecondTime();
        }
    }

    /**
     * Borrows a minute when the seconds are at zero, so 02:00 becomes 01:59. Once minute reaches 0
     * this way, the display reads 00:59 and later ticks go through setDecimalMinute.
     */
    private void setLargeMinute() {
        if (second == 0) {
            second = 59;
            minute--;
            isSecondZerofill(false);
        } else {
            second--;
            if (second < 10) {
                isSecondZerofill(true);
            } else {
                isSecondZerofill(false);
            }

        }
    }

    public void stopTimer() {
        AnimationUtil.doSlidingOutFromLeft(this,getWidth(),true);
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask = null;
        }

    }

    private void setSecondTime() {
        if (second >= 10) {
            countDownTime.setText("0" + minute + ":" + second);
        } else {
            countDownTime.setText("0" + minute + ":" + "0" + second);
        }
    }

    private void isSecondZerofill(boolean isZerofill) {
        if (minute >= 10) {
            if (isZerofill) {
                countDownTime.setText(minute + ":" + "0" + second);
            } else {
                countDownTime.setText(minute + ":" + second);

            }
        } else {
            if (isZerofill) {
                countDownTime.setText("0" + minute + ":" + "0" + second);
            } else {
                countDownTime.setText("0" + minute + ":" + second);

            }
        }
    }

    public void setData(int recLen, int teamCode){
        this.recLen = recLen;
        this.teamCode = teamCode;
        initData();
    }
    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_count_down, this);
        countDownTime = findViewById(R.id.count_down_time);
        timeBg = findViewById(R.id.count_down_time_bg);
    }

    private void initData() {

        timeBg.setBackground(getResources().getDrawable(R.drawable.count_down_red_bg));

        // Example: recLen 125 gives second 5 and minute 2. The first tick fires with no delay, so
        // 02:04 is the first value shown. A recLen of 0 stops the countdown on the first tick.
        second = recLen % 60;
        minute = (recLen - second) / 60;
        onTimerTask();
    }

    private void initListener() {
    }

    private void onTimerTask() {
        // Cancels any running timer first, so calling setData again does not leave two timers
        // decrementing the same fields.
        closeTimer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        };
        timer = new Timer();
        //每隔一秒执行一次timerTask
        timer.schedule(timerTask, 0, 1000);
    }
    public TimerTask getTimerTask(){
        return timerTask;
    }
    public Timer getTimer(){
        return  timer;
    }
    public void closeTimer() {
        if (null != timer) {
            timer.cancel();
        }
        if (null != timerTask) {
            timerTask.cancel();
        }
    }
}
