// Stand-in for Getui's push SDK GTIntentService (com.igexin.sdk), which no registry here serves.
// The push service hands each event to the app's subclass as an intent (PushConsts.CMD_ACTION and
// the message fields as extras); this reads it and calls the matching callback.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            switch (intent.getIntExtra(PushConsts.CMD_ACTION, 0)) {
                case PushConsts.GET_CLIENTID:
                    onReceiveClientId(this, intent.getStringExtra("clientid"));
                    break;
                case PushConsts.GET_MSG_DATA:
                    onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("appid"),
                            intent.getStringExtra("taskid"), intent.getStringExtra("messageid"),
                            intent.getByteArrayExtra("payload"), getPackageName(), intent.getStringExtra("clientid")));
                    break;
                default:
                    break;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
