/*
 * A LinearLayout that plays an animated vector on its right icon, then shrinks itself to nothing
 * and hides. On API 21 and above the platform drawable is started and the shrink is queued one
 * second later. Below 21 the compat drawable is driven by hand: animRun raises trimEnd by speed
 * every interval milliseconds and writes it into the trim end of the path "right" through
 * VectorHelper.reflect, then queues the shrink. Every constructor runs init, which inflates the
 * layout and picks the drawable for the running system.
 */
package cn.zenrorio.dudumusic.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.utils.VectorHelper;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.PostManager;

/** 
 * @Description: 关注多个艺人动画View（艺人相关，可在该view添加业务逻辑）
 */
public class FollowedIconView extends LinearLayout implements ViewInit{
    private ImageView ivRight;
    /**
     * At 0.05 per 16 ms tick, the path takes about 20 ticks, roughly 320 ms, to draw fully.
     */
    private float speed = 0.05f,trimEnd = 0;//动画速度、当前路径裁剪终点值
    private int interval = 16;//动画执行间隔（毫秒）
    private int scaleTime = 300;//缩放消失动画持续时间（毫秒）
    private AnimatedVectorDrawableCompat animatedVectorDrawableCompat;//适用5.0以下系统api
    private AnimatedVectorDrawable animatedVectorDrawable;//5.0及以上系统api

    public FollowedIconView(Context context) {
        super(context);
        init();
    }

    public FollowedIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowedIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FollowedIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_followed_icon,this);

        ivRight = (ImageView) findViewById(R.id.followed_icon_right);
    }

    @Override
    public void initData() {
        // Only one of the two drawable fields is set and the other stays null; reflect uses that
        // to decide which one to drive.
        if (Build.VERSION.SDK_INT < 21){
            animatedVectorDrawableCompat =  AnimatedVectorDrawableCompat.create(getContext(), R.drawable.artist_followed_icon_anim);
            ivRight.setImageDrawable(animatedVectorDrawableCompat);
        } else {
            // API 21 and above use a different drawable resource from the compat path.
            animatedVectorDrawable = (AnimatedVectorDrawable) getContext().getDrawable(R.drawable.artist_followed_7_icon_anim);
            ivRight.setImageDrawable(animatedVectorDrawable);
        }
    }

    @Override
    public void initListener() {

    }

    /** 重置动画相关数据 */
    public void reSetData(){
        // Does nothing on API 21 and above, where start drives the platform drawable directly.
        if (Build.VERSION.SDK_INT < 21){
            trimEnd = 0;
            reflect(trimEnd);
        }
    }

    /** 开始动画，注意初始化动画View后，使用reSetData重置动画数据 */
    public void start(){
        if (Build.VERSION.SDK_INT < 21){
            PostManager.getInstance().postMain(animRun,0);
        } else {
            animatedVectorDrawable.start();
            // The shrink is timed at a fixed 1000 ms after start, whatever the drawable's own
            // length.
            PostManager.getInstance().postMain(hiddenRun,1 * 1000);
        }
    }
    private Runnable animRun = new Runnable() {
        @Override
        public void run() {
            trimEnd += speed;
            // Clamped so that an overshoot such as 1.05 is written as 1.
            reflect(trimEnd > 1 ? 1 : trimEnd);
            if (trimEnd < 1){
                PostManager.getInstance().postMain(animRun,interval);
            } else {
                // After the last step the shrink starts one interval later instead of scheduling
                // another step.
                PostManager.getInstance().postMain(hiddenRun,interval);
            }
        }
    };

    private void reflect(float fraction){
        // The platform drawable is checked first; when neither field is set, nothing is written.
        if (animatedVectorDrawable !=null){
            VectorHelper.reflect(animatedVectorDrawable,"right","mTrimPathEnd",fraction);
        } else if (animatedVectorDrawableCompat != null){
            VectorHelper.reflect(animatedVectorDrawableCompat,"right","mTrimPathEnd",fraction);
        }
    }

    /** 动画结束后，自动缩放消失，隐藏当前view */
    private Runnable hiddenRun = new Runnable() {
        @Override
        public void run() {
            // Scales the whole view from full size to zero on both axes over scaleTime (300 ms),
            // then sets it GONE. Nothing here makes it visible again, so a caller reusing the view
            // has to do that before start.
            AnimationUtil.doScaleAnim(FollowedIconView.this,1.0f,0, 1.0f,0,scaleTime,
                    false, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    };
}
