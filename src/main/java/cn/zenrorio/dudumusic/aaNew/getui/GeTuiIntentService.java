/*
 * Receives callbacks from the push SDK's intent service and turns pass-through push messages into
 * screen navigation. For each message it first sends a receipt back to the SDK. It then parses the
 * payload as JSON and, based on its type field, starts the matching detail or web screen through
 * jump, each in a new task. When the SDK reports the client id, the id is stored in a shared
 * static field and an event is posted on the app event bus so that other code can react. The
 * remaining callbacks are left empty, and a static helper reports whether this app's process is in
 * the foreground.
 */
package cn.zenrorio.dudumusic.aaNew.getui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.ui.activity.ActivityDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.DynamicDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.constant.Constant;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 */
public class GeTuiIntentService extends GTIntentService {
    private static final String TAG = "PUSH_LOG";
    private static int cnt;
    public GeTuiIntentService() {

    }
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        msg.getPkgName();
        msg.getClientId();
        // 第三方回执调用接口
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
        dateFormat.format(new Date(System.currentTimeMillis()));
        if (payload != null) {
            String data = new String(payload);
            Log.i(TAG, "onReceiveMessageData: " + data);

            try {
                JSONObject jsonObject = new JSONObject(data);
                // A payload with a name key counts as a different kind of message: its value is
                // read but nothing is opened, and the type key is ignored even when present.
                if (jsonObject.has("name")){
                    jsonObject.getString("name");
                }else if (jsonObject.has("type")){

                    String type = jsonObject.getString("type");
                    // getString throws JSONException when id is missing, so a payload with a type
                    // but no id opens nothing, including a webpage payload that only needs url.
                    // The exception is just printed.
                    String id = jsonObject.getString("id");
                    // For example, {"type":"activity","id":"42"} reaches the activity case and
                    // starts ActivityDetailActivity with the extra activityId set to 42.
                    // coupon_list and any unknown type start nothing.
                    switch (type){
                        case "shop":  // 店铺详情
                            jump(context, ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle(id, -1, ""));
                            break;
                        case "activity":
                            Bundle bundle = new Bundle();
                            bundle.putString("activityId",id);
                            jump(context, ActivityDetailActivity.class,bundle);
                            break;
                        case "coupon_list":

                            break;
                        case "webpage":  // 普通跳转
                            jump(context, WebTitleActivity.class,WebTitleActivity.getWebViewBundle("",jsonObject.getString("url"),""));
                            break;
                        case "user":
                            JumpPageManager.jumpUserHome(context,id);
                            break;
                        case "dynamic":
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("dynamicId",id);
                            jump(context, DynamicDetailsActivity.class,bundle2);
                            break;
                        case "shopdetail":
                            // Same target screen as the shop case; only the second argument to
                            // getShopDetailBundle differs.
                            jump(context, ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle(id, 3, ""));
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // A null or empty id is ignored, so the shared value and the geTuiOk event only change
        // once a real id arrives.
        if (!TextUtils.isEmpty(clientid)){
            Constant.CLIENTID = clientid ;
            RxEventBus.getDefault().send("geTuiOk");
        }
    }
    /**
     * 判断应用是否在前台
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        // Both the foreground importance and this app's process name must match. If another app is
        // in the foreground, or this process runs at a lower importance, the result is false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage msg) {
    }
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    /**
     * 跳转
     *
     * @param context
     * @param cls     要跳转的目标类
     */
    private void jump(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // 从服务中启动页面需要新任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The activity is started from this service. The passed context is only used by setClass
        // to resolve the target class.
        startActivity(intent);
    }
}
