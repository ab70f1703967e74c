// Stand-in for Getui's push SDK PushConsts (com.igexin.sdk), which no registry here serves:
// the keys of the intent that hands a push event to the app's GTIntentService.
package com.igexin.sdk;

public class PushConsts {
    public static final String CMD_ACTION = "action";
    public static final int GET_MSG_DATA = 10001;
    public static final int GET_CLIENTID = 10002;
}
