/*
 * A countdown that disables a TextView while it runs: each tick shows the remaining seconds in
 * grey. When it finishes, the reget-code text and its colour come back and the view becomes
 * clickable again. Start it with the CountDownTimer start method after construction.
 */
package cn.zenrorio.dudumusic.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;

/**
 * 自定义的倒计时计时器
 */
@SuppressWarnings("deprecation") public class TimeCountUtil extends CountDownTimer {
    private Activity mActivity;
    private TextView btn;

    public TimeCountUtil(Activity mActivity, long millisInFuture, long countDownInterval, TextView btn) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.mActivity = mActivity;
        this.btn = btn;
    }

    @SuppressLint("NewApi")
        @Override
        public void onTick(long millisUntilFinished) {
            //当前button为不可用状态，字体颜色为灰色
            btn.setClickable(false);//防止重复点击
            // Integer division drops the remainder, so 59500 ms left shows 59.
            btn.setText(millisUntilFinished / 1000 + "秒后重新发送");
            btn.setTextColor(mActivity.getResources().getColor(R.color.phone_bind_verification_status_grey));
        }

    @SuppressLint({ "NewApi", "ResourceAsColor" }) @Override
        public void onFinish() {
            //重新给button设置文字
            btn.setText(mActivity.getResources().getString(R.string.phone_bind_reget_verification));
            //设置button文字颜色
            btn.setTextColor(mActivity.getResources().getColor(R.color.qian_lan));
            //设置可点击
            btn.setClickable(true);
        }
}
