/*
 * Shows a reward overlay with the amount from the "doCoinCount" extra, over the bitmap held
 * statically by JumpScrubManager, and slides the centre container in from one screen height above
 * its place. A tap anywhere on the root view finishes the activity with a fade-out exit.
 */
package cn.zenrorio.dudumusic.common.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

/**
 * @Description: docoin领取界面
 */
public class DoCoinReceiveActivity extends BaseActivity{
    private View root,container;//根布局、中间容器
    private ImageView ivIcon;
    private TextView tvCount;
    /**
     * Stays 0 when the extra is missing, so the overlay then shows 0.0.
     */
    private double docoinCount = 0;//奖励docoin值
    private final int HIDDEN_TIME = 2 * 1000;//消失等待时间（毫秒）

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == root){
                doClickRootAction();
            }
        }
    };
    /**
     * Does the same finish and fade as a tap on the root.
     */
    private Runnable finishRun = new Runnable() {
        @Override
        public void run() {
            finish();
            DoCoinReceiveActivity.this.overridePendingTransition(0, R.anim.fade_exit);
        }
    };
    @Override
    public void initView() {
        setContentView(R.layout.activity_docoin_receive);

        root = findViewById(R.id.docoin_receive_root);
        ivIcon = (ImageView) findViewById(R.id.docoin_receive_icon);
        tvCount = (TextView) findViewById(R.id.docoin_receive_count);
        container = findViewById(R.id.docoin_receive_container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        docoinCount = getIntent().getDoubleExtra("doCoinCount",0);
        // A double turns into text with a decimal part, so a reward of 5 is shown as "5.0".
        tvCount.setText(docoinCount + "");
        // When no bitmap is held, the root gets no background.
        root.setBackground(JumpScrubManager.backgroundBm != null ? new BitmapDrawable(JumpScrubManager.backgroundBm) : null);
        /** 中间容器从屏幕顶部滑入的入场动画 */
        AnimationUtil.doSlidingInFromTop(container, -ViewUtil.getScreenHeight(this), 800, false);
    }
    @Override
    public void setClickListener() {
        root.setOnClickListener(onClickListener);
    }

    /**
     * Passing 0 as the enter animation leaves the screen underneath without an animation, while
     * this screen fades out with fade_exit.
     */
    private void doClickRootAction(){
        finish();
        overridePendingTransition(0, R.anim.fade_exit);
    }

    @Override
    public void processNetData(String url, String data) {
        
    }
}
