package cn.zenrorio.dudumusic.ui.widget.clearScreenView;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.zenrorio.dudumusic.ui.widget.clearScreenView.interfac.IClearEvent;
import cn.zenrorio.dudumusic.ui.widget.clearScreenView.interfac.IClearRootView;
import cn.zenrorio.dudumusic.ui.widget.clearScreenView.interfac.IPositionCallBack;

/**
 * Clears the bound views off the screen (they slide out to the right and hide) and brings them
 * back, on a swipe of the root view or on onClear/onRecovery. The event listener hears of both.
 */
public class ClearScreenHelper {
    private static final long DURATION = 300;
    private final Context context;
    private final List<View> cells = new ArrayList<>();
    private final Map<View, Integer> visibilityBeforeClear = new HashMap<>();
    private IClearEvent clearEvent;
    private Activity activity;
    private boolean cleared;

    public ClearScreenHelper(Context context, IClearRootView rootView) {
        this.context = context;
        rootView.setIPositionCallBack(new IPositionCallBack() {
            @Override
            public void onSwipeClear() {
                onClear();
            }

            @Override
            public void onSwipeRecovery() {
                onRecovery();
            }
        });
    }

    /**
     * Binds the views that a clear hides; views bound before stay bound.
     */
    public void bind(View... views) {
        for (View view : views) {
            if (view != null && !cells.contains(view)) {
                cells.add(view);
            }
        }
    }

    public void unbindAllCell() {
        cells.clear();
    }

    public void setIClearEvent(IClearEvent clearEvent) {
        this.clearEvent = clearEvent;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onClear() {
        if (cleared) {
            return;
        }
        cleared = true;
        final List<View> views = new ArrayList<>(cells);
        visibilityBeforeClear.clear();
        for (final View view : views) {
            visibilityBeforeClear.put(view, view.getVisibility());
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            float width = view.getRootView() != null && view.getRootView().getWidth() > 0
                    ? view.getRootView().getWidth() : context.getResources().getDisplayMetrics().widthPixels;
            view.animate().translationX(width).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (cleared) {
                        view.setVisibility(View.INVISIBLE);
                    }
                    view.setTranslationX(0);
                }
            }).start();
        }
        if (clearEvent != null) {
            clearEvent.onClearEnd();
        }
    }

    public void onRecovery() {
        if (!cleared) {
            return;
        }
        cleared = false;
        for (View view : cells) {
            view.animate().cancel();
            view.setTranslationX(0);
            Integer before = visibilityBeforeClear.get(view);
            view.setVisibility(before == null ? View.VISIBLE : before);
        }
        if (clearEvent != null) {
            clearEvent.onRecovery();
        }
    }
}
