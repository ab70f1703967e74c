package cn.zenrorio.dudumusic.target;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Guides shown one after the other, each once the last is dismissed; with an id the whole
 * sequence is shown once per install.
 */
public class ShowcaseSequence implements IDetachedListener {
    private static final String PREFS = "material_showcaseview_prefs";
    private final Activity activity;
    private final String sequenceId;
    private final Queue<MaterialShowcaseView> showcaseQueue = new LinkedList<>();
    private ShowcaseConfig config;

    public ShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public ShowcaseSequence addSequenceItem(MaterialShowcaseView view) {
        showcaseQueue.add(view);
        return this;
    }

    public boolean hasFired() {
        return sequenceId != null && activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean("status_" + sequenceId, false);
    }

    public void start() {
        if (hasFired()) {
            return;
        }
        showNext();
    }

    private void showNext() {
        MaterialShowcaseView next = showcaseQueue.poll();
        if (next == null) {
            if (sequenceId != null) {
                activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("status_" + sequenceId, true).apply();
            }
            return;
        }
        if (config != null) {
            next.setConfig(config);
        }
        next.setDetachedListener(this);
        next.show(activity);
    }

    @Override
    public void onShowcaseDetached(MaterialShowcaseView showcaseView, boolean wasDismissed) {
        showNext();
    }
}
