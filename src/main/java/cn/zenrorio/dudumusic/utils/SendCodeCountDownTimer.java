package cn.zenrorio.dudumusic.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down after a verification code was sent: the button shows the seconds left and can't be
 * tapped, then reads "重新发送" and can be tapped again.
 */
public class SendCodeCountDownTimer extends CountDownTimer {
    private final TextView button;

    public SendCodeCountDownTimer(Context context, long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新发送");
    }
}
