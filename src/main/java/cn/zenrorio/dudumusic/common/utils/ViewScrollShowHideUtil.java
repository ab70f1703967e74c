package cn.zenrorio.dudumusic.common.utils;

import android.animation.Animator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.zenrorio.dudumusic.common.entity.ScrollShowHideEntity;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用于处理滑动隐藏view的
 * View.setY(float) 来处理View的移动
 */
public class ViewScrollShowHideUtil {

    /*是否是第一次滑动 用于onScroll方法中 过滤初始状态下的第一次滑动*/
    private boolean isFirstScroll = true;
    /*用于记录最后一次上滑的距离 上滑    滑动距离为负距离，离初始状态为0距离最远*/
    private int downDetal;
    /*用于记录最后一次下滑的距离 下滑    滑动距离为正距离，离初始状态为0距离最近*/
    private int upDetal;
    /*下滑距离中尚未计入 downDetal 的小数部分*/
    private float downFraction;
    /*最后一次滑动的view对象*/
    private View scrollView;
    /*手势识别对象*/
    private GestureDetector gesture;
    /*监听滑动的View集合 用于同时让几个View一起上下移动*/
    private ArrayList<ScrollShowHideEntity> listenerViewList = new ArrayList<>();
    /*当前是否处于下滑为position 0 位置 这个时间段*/
    private boolean isInPullStatus = false;
    /*滑动view 的触摸事件 用于处理手指抬起时 重置 isFirstScroll 为 true*/
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event goes to the detector first. Returning false leaves the scroll view to
            // handle the touch itself.
            gesture.onTouchEvent(event);
            // ACTION_UP or ACTION_CANCEL rearms the filter, so the first onScroll of each new
            // gesture is dropped.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                isFirstScroll = true;
            }
            return false;
        }
    };
    /**
     * 处理view滑动的 手势触摸类 应用View.setOnTouchListener 给View设置
     */
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }

        /**
         * @param velocityX  沿x轴的速度 像素/秒
         * @param velocityY  沿y轴的速度 像素/秒
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //进行界面滑动 显示或者隐藏搜索框
            updateSearchView(-velocityY / 10f);
            // The fling is fed in as one scroll step with onScroll's sign, positive when the
            // finger moves up. For example, velocityY -2000 px/s gives distance 200.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
        }

        /**
         * @param distanceX  沿x轴的滑动距离（注意这里是手指移动距离）
         * @param distanceY  沿y轴的滑动距离（注意这里是手指移动距离）
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (isFirstScroll) {
                isFirstScroll = false;
                return false;
            }
            //进行界面滑动 显示或者隐藏搜索框
            updateSearchView(distanceY);
            return false;
        }
    };
    /*用于存沉创建实例的map对象*/
    private static HashMap<String,ViewScrollShowHideUtil> instanceMap = new HashMap<>();

    private ViewScrollShowHideUtil() {
    }

    /**
     * 用于获取实例对象
     * @param key 相同key值 用于获取唯一实例
     */
    public static ViewScrollShowHideUtil getInstance(String key){
        // The same key always returns the same instance, with its accumulated offsets and
        // registered views. Entries are never removed from this static map; registerListenerView
        // drops the views of pages that are gone.
        ViewScrollShowHideUtil instance = instanceMap.get(key);
        if(instance == null){
            instance = new ViewScrollShowHideUtil();
            instanceMap.put(key,instance);
        }
        return instance;
    }


    /**
     * 设置手势动作类view 一般为ScrollView或者子类 一个页面使用一个单例
     */
    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
        // This replaces any touch listener already set on the view.
        this.scrollView.setOnTouchListener(onTouchListener);
        isFirstScroll = true;
        // The detector is built once, with the context of the first view passed in; later calls
        // reuse it.
        if (gesture == null) {
            gesture = new GestureDetector(scrollView.getContext(), onGestureListener);
        }
    }

    /**
     * 注册需要改变Y位置的View
     */
    public void registerListenerView(ScrollShowHideEntity listenerViewEntity) {
        if (listenerViewEntity == null) return;
        // Views of a page that is gone (no longer attached) are dropped when a page registers
        // again. Duplicates are not filtered; an entity registered twice moves twice per step.
        for (int i = listenerViewList.size() - 1; i >= 0; i--) {
            if (!listenerViewList.get(i).getListenerView().isAttachedToWindow()) {
                listenerViewList.remove(i);
            }
        }
        listenerViewList.add(listenerViewEntity);
    }

    /**
     * 根据滑动动作更新注册的view的位置  0 ～ scrollHeight隐藏搜索框
     *
     * @param distance 滑动距离  向上滑动为正值 向下滑动为负值
     */
    public void updateSearchView(float distance) {
        // Distances arriving during the reset animation are dropped, not accumulated.
        if (isDoAnimation) {
            return;
        }

        if (distance > 0) {
            // 向上滑动
            downDetal = 0;
            // upDetal is an int, so += truncates toward zero. For example, 5 + 0.7 stays 5.
            // Downward steps keep their fraction in downFraction until it adds up to a pixel.
            upDetal += distance;
        } else {
            // 向下滑动
            upDetal = 0;
            downFraction += distance;
            downDetal += (int) downFraction;
            downFraction -= (int) downFraction;
        }

        if (isInPullStatus) {
            // In pull status, downward steps never accumulate toward the threshold below.
            downDetal = 0;
        } else {
            // Outside pull status, downward steps move nothing until the accumulated run passes
            // 100 dip.
            if (distance <= 0 && ((downDetal)) > -(ViewUtil.dipToPix(DNApplication.getMainApplication(), 100))) {
                //返回顶部一段距离后 向下滑动  需要继续滑动到100以上才进行下滑显示头部搜索框
                return;
            }
        }

        boolean allListenerNotStartShow = true;
        for (ScrollShowHideEntity entity : listenerViewList) {
            View listenerView = entity.getListenerView();
            int scrollHeight = entity.getScrollHeight();
            // Math.abs assumes views sit at Y in [-scrollHeight, 0]; a positive Y would count as a
            // hidden offset.
            if (distance >= 0 && (Math.abs(listenerView.getY()) < scrollHeight)) {
                allListenerNotStartShow = false;
                //计算出上滑控件移动距离 touchDistance范围 [0~scrollHeight]
                float touchDistance = distance;
                // Clamp so the view stops at -scrollHeight. For example, scrollHeight 150, Y -120
                // and distance 50 give 30, ending at -150.
                if (Math.abs(listenerView.getY() - distance) > scrollHeight) {
                    touchDistance = scrollHeight - Math.abs(listenerView.getY());
                }

                listenerView.setY(listenerView.getY() - touchDistance);
                // isInPullStatus is shared, so with several views the last one processed decides
                // it.
                isInPullStatus = true;
            } else if (distance >= 0 && (Math.abs(listenerView.getY()) >= scrollHeight)) {
                isInPullStatus = false;
            } else if (distance < 0 && Math.abs(listenerView.getY()) > 0) {
                allListenerNotStartShow = false;
                if (isInPullStatus) {
                    //计算出下滑控件移动距离 最多移动回0位置
                    float touchDistance = -distance;
                    // Clamp so the view stops at 0. For example, Y -40 and distance -60 give 40,
                    // ending at 0.
                    if (listenerView.getY() - distance > 0) {
                        touchDistance = -listenerView.getY();
                    }

                    listenerView.setY(listenerView.getY() + touchDistance);
                } else {
                    // Outside pull status, views snap back with the animation instead of following
                    // the finger.
                    showWithAnim();
                }
            } else if (distance < 0 && Math.abs(listenerView.getY()) == 0) {
                isInPullStatus = false;
            }
        }

        //没有控件发生移动时 清除位移数据
        if (allListenerNotStartShow) {
            // When nothing moved, the next threshold check starts from zero.
            upDetal = 0;
            downDetal = 0;
        }
    }


    /**
     * 是否正在下拉  上滑距离为0且下滑距离小于0时返回true
     */
    public boolean isDownPull() {
        // True only when the latest run is downward by at least one whole pixel.
        if (upDetal == 0 && downDetal < 0) {
            return true;
        } else {
            return false;
        }
    }


    //item 0 位置显示搜索框
    public void showWithAnim() {
        if (isDoAnimation) {
            return;
        }
        downDetal = 0;
        upDetal = 0;

        for (ScrollShowHideEntity entity : listenerViewList) {
            // Views at Y 0 or below are skipped. If none is above that, isDoAnimation stays false.
            if (entity.getListenerView().getY() >= 0) {
                continue;
            }

            // The flag is set for each animated view, but cleared by whichever animation ends
            // first.
            isDoAnimation = true;
            // The start Y is truncated toward zero, so -10.6 starts at -10.
            AnimationUtil.doYAnim(entity.getListenerView()
                    , (int) entity.getListenerView().getY()
                    , 0
                    , 300
                    , new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            isDoAnimation = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }
                    , null
                    , null
                    , 0);
        }


    }

    private boolean isDoAnimation = false;
}
