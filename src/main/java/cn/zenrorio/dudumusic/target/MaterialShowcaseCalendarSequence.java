package cn.zenrorio.dudumusic.target;

import android.app.Activity;

/** A sequence of first-use guides (see ShowcaseSequence). */
public class MaterialShowcaseCalendarSequence extends ShowcaseSequence {

    public MaterialShowcaseCalendarSequence(Activity activity, String sequenceId) {
        super(activity, sequenceId);
    }
}
