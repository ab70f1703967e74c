package com.zero.magicshow.core;

import android.graphics.Bitmap;

/**
 * The picture being edited: the applied picture, and the edit not yet applied. Closing an edit
 * panel either applies its edit or throws it away.
 */
public class EditManager {

    private static final EditManager INSTANCE = new EditManager();

    private Bitmap applied;
    private Bitmap pending;

    private EditManager() {
    }

    public static EditManager getInstance() {
        return INSTANCE;
    }

    /** The pending edit becomes the applied picture. */
    public synchronized void applyChanges() {
        if (pending != null) {
            applied = pending;
            pending = null;
        }
    }

    /** The pending edit is dropped; the applied picture stays. */
    public synchronized void discardChanges() {
        pending = null;
    }
}
