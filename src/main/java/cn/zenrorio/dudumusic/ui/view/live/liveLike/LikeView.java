package cn.zenrorio.dudumusic.ui.view.live.liveLike;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

/**
 * Like animation of the live room: each addFavor floats one like picture up from the bottom centre
 * and fades it out. The pictures are the room's like images set by addLikeImages, picked at random;
 * without them a default heart is used.
 */
public class LikeView extends RelativeLayout {
    private final List<String> likeImages = new ArrayList<>();
    private final Random random = new Random();

    public LikeView(Context context) {
        super(context);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the pictures that addFavor floats. A null list keeps the default heart.
     */
    public void addLikeImages(List<String> images) {
        likeImages.clear();
        if (images != null) {
            likeImages.addAll(images);
        }
    }

    /**
     * Floats one like picture up the view.
     */
    public void addFavor() {
        final ImageView imageView = new ImageView(getContext());
        int size = BaseUtils.dp2px(getContext(), 36);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        imageView.setLayoutParams(params);
        if (likeImages.isEmpty()) {
            imageView.setImageResource(R.drawable.like_full_icon);
        } else {
            GlideConfig.with(getContext())
                    .load(likeImages.get(random.nextInt(likeImages.size())))
                    .into(imageView);
        }
        addView(imageView);

        float height = getHeight() > 0 ? getHeight() : BaseUtils.dp2px(getContext(), 240);
        float drift = (random.nextFloat() - 0.5f) * size * 2;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(imageView, "translationY", 0, -(height - size)),
                ObjectAnimator.ofFloat(imageView, "translationX", 0, drift),
                ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(imageView, "scaleX", 0.6f, 1f),
                ObjectAnimator.ofFloat(imageView, "scaleY", 0.6f, 1f));
        set.setDuration(2000);
        set.setInterpolator(new AccelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(imageView);
            }
        });
        set.start();
    }
}
