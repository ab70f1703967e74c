/*
 * Draws a tug-of-war gauge from inflated image views, where a blue bar turns by an angle worked
 * out from the blue and red totals. startProgressAnim lets a new pair of totals through only when
 * their sum has moved enough. startHotProgressAnim then turns the difference into an angle and,
 * after a delay on the view's Handler, runs both rotations and the shadow flash. currentRotate is
 * the state shared across calls: each posted run starts from it and then overwrites it. The
 * Handler is made in init, so the view must be built on a thread with a Looper.
 */
package cn.zenrorio.dudumusic.show;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.AnimationUtil;

public class PKBarView extends RelativeLayout {

    private ImageView pgTopBlue, pgBottomBlue, pgTopBlueShadow, pgTopRedShadow;

    private int hotPointCount = 0;
    private int currentRotate = 0;

    private Handler myHandler;

    public PKBarView(Context context) {
        super(context);
        init();
    }

    public PKBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PKBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        initView();
        initData();
        initListener();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_title_pk_bar,this);
        pgTopBlue = (ImageView) findViewById(R.id.progress_top_blue);
        pgBottomBlue = (ImageView) findViewById(R.id.progress_bottom_blue);
        pgTopBlueShadow = (ImageView) findViewById(R.id.progress_top_blue_shadow);
        pgTopRedShadow = (ImageView) findViewById(R.id.progress_top_red_shadow);
    }

    public void initData(){
        myHandler = new Handler();
    }

    /**
     * 管理PK效果动画
     *
     * @param blueCount  蓝色热力值总数
     * @param redCount   红色热力值总数
     */
    public void startProgressAnim(int blueCount, int redCount) {

        int total = (blueCount + redCount);
        // The sum must move by at least 5% of the last animated sum. With 100 stored, a new sum of
        // 104 is skipped and 105 animates. The first call always passes, since 0 >= 0.
        // hotPointCount changes only when this passes, so small steps add up against the last
        // animated sum.
        if (Math.abs(total - hotPointCount) >= hotPointCount * 0.05) {

            hotPointCount = total;
            startHotProgressAnim(blueCount, redCount, 2000l);
        }
    }

    /**
     * 显示蓝色热力值环形进度条 用双方差值的正负来驱动旋转
     */
    private void startHotProgressAnim(float blueHot, float redHot, long startDelay) {

        // The angle stays between -90 and 90 and is truncated toward zero. The +2 keeps the
        // divisor non-zero when both totals are 0, which gives 0. For blue 30 and red 10: 20 / 42
        // * 90 = 42.86, so 42.
        final int newRotate = (int) ((blueHot - redHot) / (blueHot + redHot + 2) * 90);

        // Runs queued by quick calls read currentRotate only when they run, so each continues from
        // the angle the previous run left.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationUtil.doRotateAnim(pgTopBlue, currentRotate, newRotate, 1000l, 0l, new OvershootInterpolator(5f));
                // The bottom image gets the negated start and end angles, so it turns the opposite
                // way. It passes 500 where the top call passes 0, and no interpolator.
                AnimationUtil.doRotateAnim(pgBottomBlue, -currentRotate, -newRotate, 1000l, 500l, null);

                showShadowForAnim(newRotate);
                currentRotate = newRotate;
            }

        }, startDelay);
    }

    /**
     * 显示阴影辅助动画 在动画开始时显示阴影 1秒后隐藏
     */
    private void showShadowForAnim(float newRotate) {

        // Blue ahead (a positive angle) flashes the red shadow, and red ahead flashes the blue
        // one. An angle of 0 shows neither.
        if (newRotate > 0) {
            pgTopRedShadow.setVisibility(VISIBLE);
            pgTopRedShadow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pgTopRedShadow.setVisibility(GONE);
                }
            }, 1000l);
        } else if (newRotate < 0) {
            pgTopBlueShadow.setVisibility(VISIBLE);
            pgTopBlueShadow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pgTopBlueShadow.setVisibility(GONE);
                }
            }, 1000l);
        }
    }

    public void initListener(){

    }
}
