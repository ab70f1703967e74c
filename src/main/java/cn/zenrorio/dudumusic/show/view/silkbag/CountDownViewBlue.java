/*
 * Runs the same mm:ss team countdown as the general variant, but initData always applies the blue
 * background. setData splits the total seconds into minute and second and starts a Timer. Each
 * Timer tick posts one message to the Handler, which runs on the view's constructing thread,
 * decrements the fields and redraws the text. Reaching 00:00 calls stopTimer, which slides the
 * view out and drops the timer.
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

/**
 * pk倒计时
 */
public class CountDownViewBlue extends LinearLayout {

    private Timer timer;
    private TimerTask timerTask;

    private MyTextView countDownTime;
    private RelativeLayout timeBg;

    private int recLen;
    /**
     * These hold -1 until setData runs; after that every tick reads and writes both.
     */
    private int minute = -1;
    private int second = -1;
    private int teamCode;

    public CountDownViewBlue(Context context) {
        super(context);
        init();
    }

    public CountDownViewBlue(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownViewBlue(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CountDownViewBlue(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Timer ticks arrive here as messages, so field updates and setText run on the Handler's
     * thread. With minute at 0 only the seconds count down; otherwise a zero second borrows from
     * the minute.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if(minute ==0) {
                setDecimalMinute();
            }else {
                setLargeMinute();
            }
        }
    };

    private void setDecimalMinute() {
        // Example: recLen 1 gives minute 0 and second 1. The first tick shows 00:00, and the
        // second tick lands here and stops.
        if(second == 0) {
            stopTimer();
        }else {
            second --;
            setSecondTime();
        }
    }

    private void setLargeMinute() {
        // Example: 10:00 becomes 09:59, and since minute is now below 10, isSecondZerofill adds
        // the leading 0.
        if(second == 0) {
            second = 59;
            minute--;
            isSecondZerofill(false);
        }else {
            second --;
            if(second >=10) {
                isSecondZerofill(false);
            }else {
                isSecondZerofill(true);
            }
        }
    }


    public void stopTimer() {
        // The slide-out receives the current width; cancelling the Timer ends its schedule, so no
        // new ticks are posted.
        AnimationUtil.doSlidingOutFromLeft(this, getWidth(), true);
        if(timer !=null) {
            timer.cancel();
            timer = null;
        }
        if(timerTask !=null) {
            timerTask = null;
        }
    }

    private void setSecondTime() {
        if (second >= 10) {
            // The fixed "0" minute prefix fits because this runs only in the last minute.
            countDownTime.setText("0" + minute + ":" + second);
        } else {
            countDownTime.setText("0" + minute + ":" + "0" + second);
        }
    }

    private void isSecondZerofill(boolean isZero) {
        // Minutes of 10 or more print as they are, lower ones get a leading 0, and isZero adds the
        // seconds pad.
        if (minute >= 10) {
            if(isZero) {
                countDownTime.setText(minute + ":" + "0" + second);
            }else {
                countDownTime.setText(minute + ":" + second);
            }
        } else {
            if(isZero) {
                countDownTime.setText("0" + minute + ":"+ "0" + second);
            }else {
                countDownTime.setText("0" + minute + ":"  + second);
            }
        }
    }

    public void setData(int recLen,int teamCode) {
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
        countDownTime = (MyTextView) findViewById(R.id.count_down_time);
        timeBg = (RelativeLayout) findViewById(R.id.count_down_time_bg);
    }

    private void initListener() {

    }

    private void initData() {
           timeBg.setBackground(getResources().getDrawable(R.drawable.count_down_blue_bg));
        // Example: recLen 90 gives second 30 and minute 1; the immediate first tick shows 01:29.
        second = recLen % 60;
        minute = (recLen - second) / 60;
        onTimerTask();
    }

    private void onTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        // First run with no delay, then one run every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    public TimerTask getTimerTask() {
        return timerTask;
    }

    public Timer getTimer() {
        return timer;
    }

    /**
     * This path has no slide-out. It skips either field that is not set, e.g. before setData or
     * after stopTimer.
     */
    public void closeTimer() {
        if(timer !=null) {
            timer.cancel();
        }
        if(timerTask !=null) {
            timerTask.cancel();
        }
    }
}
