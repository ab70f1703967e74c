/*
 * Shows small popup views inside one container with scale-and-fade animations, reusing view
 * instances per tag. setContainerView must be called first, because it sets the parent that
 * showWindow and hiddenWindow add to and remove from. getPopupView hands out a free pooled entry
 * for a tag or creates one through the callback. showWindow adds it to the container and animates
 * it in, and hiddenWindow animates it out, removes it and marks it free again.
 */
package cn.zenrorio.dudumusic.common.manager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.common.entity.PopupViewEntity;
import cn.zenrorio.dudumusic.common.iface.PopupViewCallBack;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 弹出 提示view
 */

public class PopupWindowManager {

    private static PopupWindowManager popupWindowManager = new PopupWindowManager();

    /**
     * Pool keyed by tag. An entry is in use while its free flag is false and returns to the pool
     * only when hiddenWindow's animation ends.
     */
    private HashMap<String, List<PopupViewEntity>> popupViewMap = new HashMap<>();

    private ViewGroup containerView;

    private PopupWindowManager() {}

    public static PopupWindowManager getInstance() {
        return popupWindowManager;
    }

    /**
     * Removes every child of the new container and empties the pool, so entries handed out earlier
     * are no longer tracked and later requests create fresh views through their callbacks.
     */
    public void setContainerView(ViewGroup view) {
        this.containerView = view;
        containerView.removeAllViews();
        popupViewMap.clear();
    }

    public PopupViewEntity getPopupView(String tag, PopupViewCallBack popupViewCallBack) {

        List<PopupViewEntity> list = popupViewMap.get(tag);

        if(list == null) {
            list = new ArrayList<>();
            popupViewMap.put(tag, list);
        }

        MyLogUtil.e("HongLi", "popupViewList size:" + list.size());

        for(final PopupViewEntity  popupViewEntity: list) {
            if(popupViewEntity.isFree()) {
                popupViewEntity.setFree(false);
                return popupViewEntity;
            }
        }

        // The callback is used only when no free entry exists, so a callback passed with a tag
        // that already has a free entry is ignored.
        PopupViewEntity popupViewEntity = new PopupViewEntity(popupViewCallBack.createPopupView());
        list.add(popupViewEntity);
        popupViewEntity.setFree(false);

        return popupViewEntity;
    }

    /**
     * The view grows from scale 0 and alpha 0 to full size and opacity, with all three animators
     * running together over 300 ms.
     */
    public void showWindow(PopupViewEntity popupViewEntity, float x, float y) {
        popupViewEntity.getPopupView().setX(x);
        popupViewEntity.getPopupView().setY(y);

        containerView.addView(popupViewEntity.getPopupView());

        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(popupViewEntity.getPopupView(), View.SCALE_X, 0, 1);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(popupViewEntity.getPopupView(), View.SCALE_Y, 0, 1);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(popupViewEntity.getPopupView(), View.ALPHA, 0, 1);

        // The pivot sits at one third of the layout width and at the bottom edge, so the popup
        // grows out from there; for a view 300 pixels wide the pivot x is 100. Layout params are
        // read after addView, which supplies defaults if the view had none.
        popupViewEntity.getPopupView().setPivotX(popupViewEntity.getPopupView().getLayoutParams().width / 3);
        popupViewEntity.getPopupView().setPivotY(popupViewEntity.getPopupView().getLayoutParams().height);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY, alphaAnimator);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Scale and alpha end at 0; showWindow starts from 0 again, so a reused view needs no reset.
     */
    public void hiddenWindow(final PopupViewEntity popupViewEntity) {
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(popupViewEntity.getPopupView(), View.SCALE_X, 1, 0);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(popupViewEntity.getPopupView(), View.SCALE_Y, 1, 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(popupViewEntity.getPopupView(), View.ALPHA, 1, 0);

        popupViewEntity.getPopupView().setPivotX(popupViewEntity.getPopupView().getLayoutParams().width / 3);
        popupViewEntity.getPopupView().setPivotY(popupViewEntity.getPopupView().getLayoutParams().height);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY, alphaAnimator);
        animatorSet.setDuration(300);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(final Animator animator) {
                // Hidden at once so the shrunken view is not drawn while removal waits for the
                // posted runnable.
                popupViewEntity.getPopupView().setVisibility(View.GONE);
                // Removal and freeing run in a later main-thread pass rather than inside the
                // animator's end callback. Visibility is restored first so the next showWindow of
                // this entry is visible.
                PostManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        popupViewEntity.getPopupView().setVisibility(View.VISIBLE);
                        containerView.removeView(popupViewEntity.getPopupView());
                        popupViewEntity.setFree(true);
                    }
                }, 0);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }
}
