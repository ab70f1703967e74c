package cn.zenrorio.dudumusic.target;

import android.app.Activity;

/** A sequence of first-use guides (see ShowcaseSequence). */
public class MaterialShowcaseSequence extends ShowcaseSequence {

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        super(activity, sequenceId);
    }
}
