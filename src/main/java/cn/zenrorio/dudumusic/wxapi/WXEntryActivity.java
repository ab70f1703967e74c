/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to the SDK, which then calls
 * onReq or onResp on this activity. onResp first splits responses by whether the transaction
 * string contains "share", then by error code, and in most cases shows a toast and finishes. A
 * successful share also posts a share-complete notice carrying the user token. A successful auth
 * response with a non-empty code instead shows a progress dialog and leaves the activity open, and
 * onDestroy dismisses that dialog. WeChatHandler turns a message into either an auth-success
 * broadcast or a failure toast, reaching the activity through a weak reference.
 */
package cn.zenrorio.dudumusic.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ShareCompleteBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.ref.WeakReference;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created lazily on the first auth success that carries a code, and reused after that.
     */
    private ProgressDialog dialog;
    /**
     * Built in the constructor, so it is bound to this activity before any SDK callback arrives.
     */
    private WeChatHandler wxHandler;

    /**
     * Message codes for WeChatHandler: only HANDLER_MSG_OK leads to the success broadcast, and any
     * other what value, HANDLER_MSG_CANCEL included, takes the failure-toast path.
     */
    private static final int HANDLER_MSG_OK = 0x01;
    private static final int HANDLER_MSG_CANCEL = 0x02;

    /**
     * Round-trips the generic BaseResp through a Bundle to rebuild it as SendAuth.Resp, so the
     * auth code can be read from any response; onResp treats a null and an empty result the same
     * way.
     */
    private String getCode(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        SendAuth.Resp sendResp = new SendAuth.Resp(bundle);
        String code = sendResp.code;
        return code;
    }

    public WXEntryActivity() {
        wxHandler = new WeChatHandler(WXEntryActivity.this);
    }


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without handleIntent the SDK never calls onReq or onResp, so the activity would stay
        // open with nothing to do.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override

    public void onReq(BaseReq req) {

        // Requests coming from WeChat are not handled; the activity just closes.
        finish();

    }

    @Override

    public void onResp(BaseResp resp) {
        String result = "";
        String code = getCode(resp);
        // Set true when no code came back, so in the auth branch an ERR_OK with a code takes the
        // dialog path and one without takes the toast-and-finish path.
        boolean isLogin = false;
        if (code == null || code.equals("")){
            isLogin = true;
        }
        String transaction = resp.transaction;
        // Any transaction containing "share", such as "share123", is treated as a share result,
        // and every other transaction as an auth result.
        if (transaction.contains("share")){
            //分享的
            switch (resp.errCode) {

                case BaseResp.ErrCode.ERR_OK:
                    result = "分享成功";
                    BaseUtils.toastSuccessShow(WXEntryActivity.this,result);
                    /*通知接口*/
                    HttpRetrofit.getPrefixServer()
                            .postShareComplete(new ShareCompleteBody(UserInfoUtils.getUserToken(),"WEIXIN"))
                            .compose(RxSchedulers.io_main())
                            .subscribe(new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity o) throws Throwable {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Throwable {

                                }
                            });
                    finish();
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "取消分享";
                    BaseUtils.toastSuccessShow(WXEntryActivity.this,result);
                    finish();

                    break;

                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "分享失败";
                    BaseUtils.toastSuccessShow(WXEntryActivity.this,result);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    result = "分享失败";
                    BaseUtils.toastSuccessShow(WXEntryActivity.this,result);
                    finish();
                    break;
                default:
                    result = "分享失败";
                    BaseUtils.toastSuccessShow(WXEntryActivity.this,result);
                    finish();
                    break;

            }
        }else {
            //登录的
            switch (resp.errCode) {

                case BaseResp.ErrCode.ERR_OK:
                    if (isLogin){
                        result = "授权成功";
                        Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        // Reuses the same dialog across repeated callbacks; this path does not
                        // call finish(), so the dialog stays on screen over this activity.
                        if (dialog == null) {
                            dialog = new ProgressDialog(this);
                            dialog.setMessage("正在获取..");
                        }
                        dialog.show();
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (isLogin){
                        result = "取消授权";
                        BaseUtils.toastSuccessShow(WXEntryActivity.this,result);
                        finish();
                    }else {
                        result = "取消授权";
                        BaseUtils.toastSuccessShow(WXEntryActivity.this,result);
                        finish();
                    }
                    break;

                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "授权失败";
                    BaseUtils.toastSuccessShow(WXEntryActivity.this,result);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    result = "分享失败";
                    BaseUtils.toastSuccessShow(WXEntryActivity.this,result);
                    finish();
                    break;
                // Unlike the other cases, no toast is shown here before finishing.
                default:
                    result = "分享失败";
                    finish();
                    break;
            }
        }

    }

    /**
     * A static nested class holding only a WeakReference, so a pending message does not keep a
     * destroyed activity reachable.
     */
    static class WeChatHandler extends Handler {
        private WeakReference<WXEntryActivity> activityRef;
        public WeChatHandler(WXEntryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected are dropped, with nothing
            // shown or broadcast.
            if (activityRef.get() != null) {
                if (msg.what == HANDLER_MSG_OK) {
                    BaseUtils.toastSuccessShow(activityRef.get(),
                            "授权成功");
                    Intent intent = new Intent();
                    // The broadcast goes out through the application context, so receivers
                    // registered for this action still learn of the auth success after this
                    // activity finishes.
                    intent.setAction("cn.zenrorio.dudumusic.wechat.auth");
                    activityRef.get().getApplicationContext().sendBroadcast(intent);
                } else {
                    BaseUtils.toastSuccessShow(activityRef.get(),
                            "获取失败");
                }
                activityRef.get().finish();
            }
        }
    }

}
