package cn.zenrorio.dudumusic.util.animatorUtil;

import android.view.View;

public class AnimationListener {

    /**
     * The constructor is private because the class only groups the callback interfaces and is
     * never instantiated from outside.
     */
    private AnimationListener() {
    }

    /**
     * Listens for the start of an view animation.
     */
    public static interface Start {
        void onStart();
    }

    /**
     * Listens for the end of an view animation.
     */
    public static interface Stop {
        void onStop();
    }

    /**
     * Listens for the update of an view animation.
     */
    public static interface Update<V extends View> {
        void update(V view, float value);
    }

}
