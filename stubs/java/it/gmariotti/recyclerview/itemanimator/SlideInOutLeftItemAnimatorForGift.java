// Stand-in for the project's "ForGift" variant of gabrielemariotti's recyclerview-itemanimators
// (SlideInOutLeftItemAnimator), which no registry serves: a new gift row slides in from the left,
// and the listener hears when the slide starts and ends, so the gift queue can show the next one.
package it.gmariotti.recyclerview.itemanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.show.iface.GiftItemAnimListener;

public class SlideInOutLeftItemAnimatorForGift extends DefaultItemAnimator {

    private final RecyclerView recyclerView;
    private final GiftItemAnimListener listener;

    public SlideInOutLeftItemAnimatorForGift(RecyclerView recyclerView, GiftItemAnimListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.setTranslationX(-recyclerView.getWidth());
        if (listener != null) {
            listener.onAnimStart();
        }
        dispatchAddStarting(holder);
        view.animate().translationX(0).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                view.setTranslationX(0);
                dispatchAddFinished(holder);
                if (listener != null) {
                    listener.onAnimEnd(0);
                }
            }
        }).start();
        return false;
    }
}
