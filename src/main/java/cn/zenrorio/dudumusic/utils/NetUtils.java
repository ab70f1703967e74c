/*
 * Sends authenticated POST, DELETE and GET requests through one shared xUtils HttpUtils client,
 * and routes each request's start, success and failure to a loading-dialog manager and to the
 * caller's NetCallBackListener. init must run before requests are sent: it sets timeouts, a
 * 50-thread pool, three retries and an SSL socket factory whose trust store holds a certificate
 * read from a raw resource. Each request first checks connectivity. When there is none, it
 * notifies every registered LoadingCallBack and fails the listener at once; otherwise it adds
 * device, version and bearer-token headers and sends the request asynchronously. Callbacks skip
 * all work once the target activity is finishing or destroyed, and failures also show a toast,
 * write a log line and report the error through HttpImpls.
 */
package cn.zenrorio.dudumusic.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.util.AESCBCUtil;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.http.SSLSocketFactoryEx;
import cn.zenrorio.dudumusic.manager.HttpDialogManager;
import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class  NetUtils {
    /**
     * The one client used by every request. Because it is static, timeouts set by the
     * isLongTimeout overloads stay in force for all later requests until something sets them
     * again.
     */
    private static HttpUtils mHttpUtils = new HttpUtils();
    /**
     * Callbacks added by setLoadingCallBack. Nothing in this class removes entries. The list is
     * handed to unregisterHttpRequest after each response and is walked by NoNetWork when there is
     * no network.
     */
    private static List<LoadingCallBack> loadingCallBackList = new ArrayList<>();

    /**
     * Both timeouts are in milliseconds, so 10000 is 10 s for connecting and 10 s for reading. The
     * isLongTimeout overloads of doPost and doGet later overwrite these two values on the shared
     * client.
     */
    public static void init() {
        mHttpUtils.configTimeout(10000);
        mHttpUtils.configSoTimeout(10000);
        mHttpUtils.configRequestThreadPoolSize(50);
        mHttpUtils.configRequestRetryCount(3);
        // If building the factory threw, getSSLSocketFac returns null, and that null is what gets
        // configured here.
        mHttpUtils.configSSLSocketFactory(getSSLSocketFac());
    }

    /**
     * Returns the raw resource id of the certificate to trust. Every branch returns R.raw.server,
     * so the result is the same whatever BASE_URI holds.
     */
    public static int getCER(){
        if(ApiConstant.BASE_URI == "http://staging.backend.example/"){
            return R.raw.server;
        }else if(ApiConstant.BASE_URI == "https://backend.example/"){
            return R.raw.server;
        }else{
            return R.raw.server;
        }
    }

    /**
     * Starts from an empty key store of the platform's default type, parses the raw resource as an
     * X.509 certificate and stores it under the alias "ca". An id of -1 would skip loading the
     * certificate and select ALLOW_ALL_HOSTNAME_VERIFIER; any other id gets
     * STRICT_HOSTNAME_VERIFIER. Any exception is printed, and the method then returns null.
     */
    private static SSLSocketFactory getSSLSocketFac() {
        final int certificate=getCER();
        SSLSocketFactoryEx sf=null;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null arguments initialises an empty store; setCertificateEntry throws
            // on a key store that was never loaded.
            trustStore.load(null, null);
            if(certificate!=-1)
            {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                InputStream cert = TZMusicApplication.getInstance().getResources().openRawResource(certificate);
                Certificate ca;
                // The finally block closes the resource stream even when parsing the certificate
                // throws.
                try {
                    ca = cf.generateCertificate(cert);
                } finally {
                    cert.close();
                }
                trustStore.setCertificateEntry("ca", ca);
            }
            sf =  new SSLSocketFactoryEx(trustStore);
            sf.setHostnameVerifier(certificate==-1?SSLSocketFactoryEx.ALLOW_ALL_HOSTNAME_VERIFIER:SSLSocketFactoryEx.STRICT_HOSTNAME_VERIFIER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sf;

    }

    /**
     * Appends without checking for duplicates, so a callback registered twice is notified twice by
     * NoNetWork.
     */
    public static void setLoadingCallBack(LoadingCallBack mBack) {
        loadingCallBackList.add(mBack);
    }


    /**
     * A long timeout means 5 s to connect and 10 s to read; a short one means 3 s for each. These
     * values are written to the shared client before delegating, so later requests inherit them.
     */
    public static void doPost(final Context activity, final Context mContext, final String url, final RequestParams params, final boolean isShowDialog, final NetCallBackListener mCallBackListener, boolean isLongTimeout) {
        if (isLongTimeout) {
            mHttpUtils.configTimeout(5000);
            mHttpUtils.configSoTimeout(10000);
        } else {
            mHttpUtils.configTimeout(3000);
            mHttpUtils.configSoTimeout(3000);
        }
        doPost(activity, mContext, url, params, isShowDialog, mCallBackListener);
    }

    /**
     * activity is used for dialog registration and the lifecycle checks, and mContext for the
     * connectivity check. When mContext is null, the check is skipped and the request is sent
     * anyway. When offline, the listener gets onFailure(url, null, "") right away, without
     * onStartRequest. params must be non-null, because headers are added to it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void doPost(final Context activity, final Context mContext, final String url, final RequestParams params, final boolean isShowDialog, final NetCallBackListener mCallBackListener) {
        if(null != mContext && 0 == isNetworkAvailable(mContext) ){
            NoNetWork(mContext);
            if (null != mCallBackListener) {
                mCallBackListener.onFailure(url, null, "");
            }
            return;
        }
        // Every request carries the same header set. device-model and device-model-name both hold
        // BaseUtil.getModel(), and Authorization is "Bearer " followed by the stored user sign.
        params.addHeader("app-version", BaseUtil.getVersion());
        params.addHeader("platform", "Android");
        params.addHeader("os-version", BaseUtil.getSystemVersion());
        params.addHeader("udid", BaseUtil.getUUID());
        params.addHeader("device-model", BaseUtil.getModel());
        params.addHeader("device-model-name", BaseUtil.getModel());
        params.addHeader("Authorization", "Bearer " + BaseSharedPreferences.getUserSign());
        // "rid": encrypted "<seconds>_<android_id>"
        if(!TextUtils.isEmpty(AESCBCUtil.encrypt(System.currentTimeMillis() / 1000 + "_" + Settings.System.getString(TZMusicApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID)))){
            // encrypt runs twice. The first result only decides whether the header is added; the
            // header value comes from the second call, whose seconds part can be one higher if the
            // clock ticks in between.
            params.addHeader("rid", AESCBCUtil.encrypt(System.currentTimeMillis()/1000 + "_" + Settings.System.getString(TZMusicApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID)));
        }

        // send returns at once; the anonymous callback below receives the start, success and
        // failure events.
        mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The guard runs only when mContext is an Activity and the API level is 17 or
                // higher, where isDestroyed exists. It tests activity, not mContext. When it
                // returns, the dialog is not registered and the listener never hears
                // onStartRequest.
                if (mContext instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if(activity == null || ((Activity) activity).isDestroyed() || ((Activity) activity).isFinishing())
                    {
                        return;
                    }
                }
                // Registration comes before super.onStart and the listener, so the dialog manager
                // knows of the request first. The matching unregister calls in onSuccess and
                // onFailure pass the same url, params, isShowDialog and activity.
                HttpDialogManager.getInstance().registerHttpRequest(url, params, isShowDialog, activity);
                super.onStart();
                if (null != mCallBackListener) {
                    mCallBackListener.onStartRequest();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (mContext instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if(activity == null || ((Activity) activity).isDestroyed() || ((Activity) activity).isFinishing())
                    {
                        return;
                    }
                }
                // The status string "SUCCEED" and the list of loading callbacks go to the dialog
                // manager along with the request's identity.
                HttpDialogManager.getInstance().unregisterHttpRequest(url, params,isShowDialog,activity, loadingCallBackList, "SUCCEED");
                if (null != mCallBackListener) {
                    // responseInfo.result is the response body as a string.
                    mCallBackListener.onSuccess(url, responseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                if (mContext instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if(activity == null || ((Activity) activity).isDestroyed() || ((Activity) activity).isFinishing())
                    {
                        return;
                    }
                }
                // The same lifecycle guard above can return early here. In that case the dialog is
                // not unregistered and the listener never learns of the failure.
                HttpDialogManager.getInstance().unregisterHttpRequest(url, params,isShowDialog,activity, loadingCallBackList, "FAILURE");
                if (null != mCallBackListener) {
                    mCallBackListener.onFailure(url, exception, msg);
                }
                /**检查网络环境*/
                BaseUtils.toastErrorShow(TZMusicApplication.getInstance(), TZMusicApplication.getInstance().getResources().getString(R.string.net_outtime));
                // Logs the message, the URL and the exception code. The toast above appears on
                // every failure that passes the guard, whatever isShowDialog is.
                android.util.Log.e("NetUtils","接口请求未收到返回值msg:" + msg + ";url:" + url + ";code:" + exception.getExceptionCode());
                // The error kind is derived from the exception code: 0 maps to 1, and any other
                // code, for example 404, maps to 2.
                HttpImpls.reportErrorApi(mContext, url, "post", (exception.getExceptionCode() == 0) ? 1 : 2, msg, params, mCallBackListener);

            }
        });
    }

    /**
     * A single context plays both roles here, for the connectivity check and for dialog
     * registration. There is no timeout overload, so the request uses whatever timeouts were last
     * set on the shared client.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void doDelete(final Context activity, final String url, final RequestParams params, final boolean isShowDialog, final NetCallBackListener mCallBackListener) {
        if(null != activity && 0 == isNetworkAvailable(activity) ){
            NoNetWork(activity);
            if (null != mCallBackListener) {
                mCallBackListener.onFailure(url, null, "");
            }
            return;
        }
        params.addHeader("app-version", BaseUtil.getVersion());
        params.addHeader("platform", "Android");
        params.addHeader("os-version", BaseUtil.getSystemVersion());
        params.addHeader("udid", BaseUtil.getUUID());
        params.addHeader("device-model", BaseUtil.getModel());
        params.addHeader("device-model-name", BaseUtil.getModel());
        params.addHeader("Authorization", "Bearer " + BaseSharedPreferences.getUserSign());
        if(!TextUtils.isEmpty(AESCBCUtil.encrypt(System.currentTimeMillis() / 1000 + "_" + Settings.System.getString(TZMusicApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID)))){
            params.addHeader("rid", AESCBCUtil.encrypt(System.currentTimeMillis()/1000 + "_" + Settings.System.getString(TZMusicApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID)));
        }

        HttpRequest.HttpMethod mMethod = HttpRequest.HttpMethod.DELETE;
        mHttpUtils.send(mMethod, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The lifecycle guard tests the same activity that was checked for connectivity,
                // only when it is an Activity and on API 17 or higher.
                if (activity instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if(activity == null || ((Activity) activity).isDestroyed() || ((Activity) activity).isFinishing())
                    {
                        return;
                    }
                }
                HttpDialogManager.getInstance().registerHttpRequest(url, params, isShowDialog, activity);
                super.onStart();
                if (null != mCallBackListener) {
                    mCallBackListener.onStartRequest();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (activity instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if(activity == null || ((Activity) activity).isDestroyed() || ((Activity) activity).isFinishing())
                    {
                        return;
                    }
                }
                HttpDialogManager.getInstance().unregisterHttpRequest(url, params,isShowDialog,activity, loadingCallBackList, "SUCCEED");
                if (null != mCallBackListener) {
                    mCallBackListener.onSuccess(url, responseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                if (activity instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if(activity == null || ((Activity) activity).isDestroyed() || ((Activity) activity).isFinishing())
                    {
                        return;
                    }
                }
                // Unregisters with "FAILURE" before telling the listener, which matches the order
                // used on success.
                HttpDialogManager.getInstance().unregisterHttpRequest(url, params,isShowDialog,activity, loadingCallBackList, "FAILURE");
                if (null != mCallBackListener) {
                    mCallBackListener.onFailure(url, exception, msg);
                }
                /**检查网络环境*/
                BaseUtils.toastErrorShow(TZMusicApplication.getInstance(), TZMusicApplication.getInstance().getResources().getString(R.string.net_outtime));
                android.util.Log.e("NetUtils","接口请求未收到返回值msg:" + msg + ";url:" + url + ";code:" + exception.getExceptionCode());
                // The method label "delete" and the code mapping (0 to 1, other codes to 2) tell
                // the report apart from POST and GET failures.
                HttpImpls.reportErrorApi(activity, url, "delete", (exception.getExceptionCode() == 0) ? 1 : 2, msg, params, mCallBackListener);

            }
        });
    }


    /**
     * Sets the shared client's timeouts the same way as the matching doPost overload. The request
     * then carries only the header-only params that the five-argument doGet builds, so any query
     * data has to be in url.
     */
    public static void doGet(final Context activity, final Context mContext, final String url, RequestParams params, final boolean isShowDialog, final NetCallBackListener mCallBackListener, boolean isLongTimeout) {
        if (isLongTimeout) {
            mHttpUtils.configTimeout(5000);
            mHttpUtils.configSoTimeout(10000);
        } else {
            mHttpUtils.configTimeout(3000);
            mHttpUtils.configSoTimeout(3000);
        }
        doGet(activity, mContext, url, isShowDialog, mCallBackListener);
    }

    /**
     * Builds its own RequestParams holding only headers. Setting the cache expiry to 1 ms makes
     * any cached GET response stale almost at once, so a repeated URL is fetched again.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void doGet(final Context activity, final Context mContext, final String url, final boolean isShowDialog, final NetCallBackListener mCallBackListener) {
        if(null != mContext && 0 == isNetworkAvailable(mContext) ){
            NoNetWork(mContext);
            if (null != mCallBackListener) {
                mCallBackListener.onFailure(url, null, "");
            }
            return;
        }
        mHttpUtils.configCurrentHttpCacheExpiry(1L);
        RequestParams params = new RequestParams();
        params.addHeader("app-version", BaseUtil.getVersion());
        params.addHeader("platform", "Android");
        params.addHeader("os-version", BaseUtil.getSystemVersion());
        params.addHeader("udid", BaseUtil.getUUID());
        params.addHeader("device-model", BaseUtil.getModel());
        params.addHeader("device-model-name", BaseUtil.getModel());
        params.addHeader("Authorization", "Bearer " + BaseSharedPreferences.getUserSign());
        if(!TextUtils.isEmpty(AESCBCUtil.encrypt(System.currentTimeMillis() / 1000 + "_" + Settings.System.getString(TZMusicApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID)))){
            params.addHeader("rid", AESCBCUtil.encrypt(System.currentTimeMillis()/1000 + "_" + Settings.System.getString(TZMusicApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID)));
        }
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Unlike POST and DELETE, this guard also requires isShowDialog. A request without
                // a dialog runs its callbacks even for a finishing or destroyed activity.
                if (isShowDialog && mContext instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if(activity == null || ((Activity) activity).isDestroyed() || ((Activity) activity).isFinishing())
                    {
                        return;
                    }
                }
                super.onStart();
                // Here super.onStart runs before registration, and null is registered in place of
                // params; the unregister calls below pass null too, so the dialog manager matches
                // the request by url alone.
                HttpDialogManager.getInstance().registerHttpRequest(url, null, isShowDialog, activity);
                if (null != mCallBackListener) {
                    mCallBackListener.onStartRequest();
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                if (isShowDialog && mContext instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if(activity == null || ((Activity) activity).isDestroyed() || ((Activity) activity).isFinishing())
                    {
                        return;
                    }
                }
                HttpDialogManager.getInstance().unregisterHttpRequest(url, null,isShowDialog,activity, loadingCallBackList, "FAILURE");
                if (null != mCallBackListener) {
                    mCallBackListener.onFailure(url, exception, msg);
                }
                /**检查网络环境*/
                BaseUtils.toastErrorShow(TZMusicApplication.getInstance(), TZMusicApplication.getInstance().getResources().getString(R.string.net_outtime));
                android.util.Log.e("NetUtils","接口请求未收到返回值msg:" + msg + ";url:" + url + ";code:" + exception.getExceptionCode());
                // The report for a GET carries null params and the label "get", with the same 0 to
                // 1, otherwise 2, code mapping.
                HttpImpls.reportErrorApi(mContext, url, "get", (exception.getExceptionCode() == 0) ? 1 : 2, msg, null, mCallBackListener);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (isShowDialog && mContext instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if(activity == null || ((Activity) activity).isDestroyed() || ((Activity) activity).isFinishing())
                    {
                        return;
                    }
                }
                // Unregisters with "SUCCEED" before the listener receives the body in
                // responseInfo.result.
                HttpDialogManager.getInstance().unregisterHttpRequest(url, null,isShowDialog,activity, loadingCallBackList, "SUCCEED");
                if (null != mCallBackListener) {
                    mCallBackListener.onSuccess(url, responseInfo.result);
                }
            }
        });
    }

    /**
     * Returns 0 for a null context, a missing ConnectivityManager or no connected network. The
     * first connected entry in array order decides the rest: Wi-Fi gives 1, mobile with the two
     * extra-info names below gives 2, and other mobile gives 3. Any other type returns its
     * ConnectivityManager constant, which can equal 2 or 3. For example, TYPE_MOBILE_MMS is 2.
     * Callers here only test for 0.
     */
    public static int isNetworkAvailable(Context mContext) {
        if (null == mContext) {
            return 0;
        }
        if (mContext != null) {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivity = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return 0;
            } else {
                // 获取网络连接管理的对象
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            if(info[i].getType() == ConnectivityManager.TYPE_WIFI) {
                                return 1;
                            }else if (info[i].getType() == ConnectivityManager.TYPE_MOBILE) {
                                // getExtraInfo may return null. equalsIgnoreCase is called on the
                                // literal, so null simply falls through to 3.
                                String extraString = info[i].getExtraInfo();
                                if ("cmwap".equalsIgnoreCase(extraString)
                                        || "cmwap:gsm".equalsIgnoreCase(extraString)) {
                                    return 2;
                                } else {
                                    return 3;
                                }
                            } else {
                                return info[i].getType();
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Does nothing for a null context. Otherwise it calls onErroLoading on each non-null
     * registered callback, skipping null entries in the list.
     */
    public static void NoNetWork(Context mContext) {
        if(null != mContext)
        {
            if (null != loadingCallBackList && 0 != loadingCallBackList.size()) {
                for (LoadingCallBack back : loadingCallBackList) {
                    if (null != back) {
                        back.onErroLoading();
                    }
                }
            }
        }
    }

    /**
     * onStartRequest fires from onStart after the lifecycle guard passes. onSuccess receives the
     * body string. onFailure receives a null exception and an empty msg when the request was never
     * sent because the device was offline.
     */
    public interface NetCallBackListener {
        public void onStartRequest();

        public void onSuccess(String url, String result);

        public void onFailure(String Url, HttpException exception, String msg);
    }
}
