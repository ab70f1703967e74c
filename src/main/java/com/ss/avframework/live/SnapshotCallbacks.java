/*
 * Static hook for handing a snapshot bitmap to a listener. Its body is empty.
 */
package com.ss.avframework.live;

import android.graphics.Bitmap;

public final class SnapshotCallbacks {
    public static void notifySnapshot(VeLivePusherDef.VeLiveSnapshotListener listener, Bitmap snapshot) {}
}
