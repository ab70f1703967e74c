package com.zero.magicshow.common.callback;

import com.zero.magicshow.common.entity.MagicShowResultEntity;

/**
 * Told when the library's camera or edit page has finished with a picture.
 */
public interface OnCompentFinishedListener {
    void onCompentFinished(MagicShowResultEntity entity);
}
