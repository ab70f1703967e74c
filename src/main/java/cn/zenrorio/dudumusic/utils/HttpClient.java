package cn.zenrorio.dudumusic.utils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.zenrorio.dudumusic.Loading.LoadingListener;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The older screens' HTTP client: form posts and gets through OkHttp, to the host the
 * dudumusic.server setting names (ServerTypeConstant.at). The answer goes to the callback on the
 * main thread, with the URL as the caller wrote it, so callers can tell their requests apart.
 */
public class HttpClient {

    public interface RequestCallback {
        void onStartRequest();

        void onSuccess(String url, String json);

        void onFailure(String url, HttpException e, String msg);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static LoadingListener loadingListener;

    /** the listener told of the next requests' failure and end */
    public static void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** the kind of network the device is on (util.NetUtils' codes) */
    public static int getNetworkType(android.content.Context context) {
        return cn.zenrorio.dudumusic.util.NetUtils.getNetworkType(context);
    }

    /** a form POST of the params */
    public static void post(String url, Map<String, String> params, RequestCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    body.add(e.getKey(), e.getValue());
                }
            }
        }
        send(url, new Request.Builder().url(ServerTypeConstant.at(url)).post(body.build()).build(), callback);
    }

    /** a GET with the params in the query */
    public static void get(String url, Map<String, String> params, RequestCallback callback) {
        HttpUrl.Builder b = HttpUrl.get(ServerTypeConstant.at(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    b.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        send(url, new Request.Builder().url(b.build()).get().build(), callback);
    }

    /** a multipart POST of a file under the given part name, with the params */
    public static void upload(String url, String name, File file, Map<String, String> params, RequestCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    body.addFormDataPart(e.getKey(), e.getValue());
                }
            }
        }
        if (file != null) {
            body.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        send(url, new Request.Builder().url(ServerTypeConstant.at(url)).post(body.build()).build(), callback);
    }

    private static void send(final String url, Request request, final RequestCallback callback) {
        final LoadingListener listener = loadingListener;
        if (callback != null) {
            callback.onStartRequest();
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onErroLoading();
                        }
                        if (callback != null) {
                            callback.onFailure(url, new HttpException(e), e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                response.close();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            if (listener != null) {
                                listener.onCloseLoading();
                            }
                            if (callback != null) {
                                callback.onSuccess(url, body);
                            }
                        } else {
                            if (listener != null) {
                                listener.onErroLoading();
                            }
                            if (callback != null) {
                                callback.onFailure(url, new HttpException(code, "HTTP " + code), body);
                            }
                        }
                    }
                });
            }
        });
    }
}
