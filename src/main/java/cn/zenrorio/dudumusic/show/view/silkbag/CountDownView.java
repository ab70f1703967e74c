/*
 * Shows an mm:ss countdown on a team-coloured background and slides itself out when it reaches
 * zero. setData stores the total seconds and the team code, picks the background, splits the total
 * into minute and second, and starts a java.util.Timer that ticks every 1000 ms on its own thread.
 * Each tick only posts a message to the Handler, which decrements the shared minute and second
 * fields and rewrites the text. At 00:00 stopTimer slides the view out and drops the timer;
 * closeTimer cancels without animating.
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
public class CountDownView extends LinearLayout {

    private Timer timer;
    private TimerTask timerTask;

    private MyTextView countDownTime;
    private RelativeLayout timeBg;

    private int recLen;
    /**
     * Both fields stay -1 until setData splits recLen into them.
     */
    private int minute = -1;
    private int second = -1;
    private int teamCode;

    public CountDownView(Context context) {
        super(context);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * new Handler() binds to the Looper of the thread that built the view, so counting and setText
     * run there, not on the Timer thread. When minute is 0 the tick takes the last-minute path;
     * otherwise it takes the path that can borrow from the minute.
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
        // With minute already 0, a zero second means 00:00, so this tick stops the countdown
        // instead of decrementing.
        if(second == 0) {
            stopTimer();
        }else {
            second --;
            setSecondTime();
        }
    }

    private void setLargeMinute() {
        // Borrows a minute: 02:00 becomes 01:59, and 01:00 becomes 00:59. After that minute is 0,
        // so later ticks use setDecimalMinute.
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
            // Runs only when minute is 0, so the fixed "0" prefix gives 00:ss; seconds under 10
            // get a second pad, so 7 shows as 00:07.
            countDownTime.setText("0" + minute + ":" + second);
        } else {
            countDownTime.setText("0" + minute + ":" + "0" + second);
        }
    }

    private void isSecondZerofill(boolean isZero) {
        // Pads each part to two digits: minute 12 with second 5 shows 12:05, and minute 3 with
        // second 40 shows 03:40.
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

        // Codes 1, 2 and 3 pick red, blue and yellow; any other code leaves the background as it
        // is.
        if(1 == teamCode) {
            timeBg.setBackground(getResources().getDrawable(R.drawable.count_down_red_bg));

        }else if(2 == teamCode) {
            timeBg.setBackground(getResources().getDrawable(R.drawable.count_down_blue_bg));

        }else if(3 == teamCode) {
            timeBg.setBackground(getResources().getDrawable(R.drawable.count_down_yellow_bg));

        }

        // Splits the total, e.g. recLen 125 gives second 5 and minute 2. The first tick runs at
        // once, so the first text shown is 02:04.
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
        // No start delay and a period of 1000 ms: one tick immediately, then one per second.
        timer.schedule(timerTask, 0, 1000);
    }

    public TimerTask getTimerTask() {
        return timerTask;
    }

    public Timer getTimer() {
        return timer;
    }

    public void closeTimer() {
        // Unlike stopTimer, this neither slides the view out nor clears the fields.
        if(timer !=null) {
            timer.cancel();
        }
        if(timerTask !=null) {
            timerTask.cancel();
        }
    }
}
