// Stand-in for Getui's push SDK PushService (com.igexin.sdk), which no registry here serves.
// The real service keeps the push connection; without Getui's servers there is none, so it only runs.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
