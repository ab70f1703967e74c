/*
 * Builds and caches one Retrofit per server type, each backed by an OkHttp client that adds
 * device, app and login headers to every request. The client logs full bodies with the two
 * credential headers masked, and it also serves Glide's URL image loads. getPrefixServer asks
 * getRetrofit for the cached instance. The first call for a type runs the constructor, which
 * builds the client, registers it with Glide and points Retrofit at the host that
 * ServerTypeConstant.getHostApi returns for that type.
 */
package cn.zenrorio.dudumusic.http;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.util.AESCBCUtil;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRetrofit {

    /**
     * Keyed by server type and filled lazily by getRetrofit, which reuses an entry once it is
     * present.
     */
    public static SparseArray<HttpRetrofit> sRetrofitManager = new SparseArray<>();

    private Retrofit retrofit;

    private int serverType;

    private HttpRetrofit(int serverType) {
        this.serverType = serverType;

        //日志拦截器
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and the full request and response bodies.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 日志中不输出登录凭证
        logInterceptor.redactHeader("Authorization");
        logInterceptor.redactHeader("current_token");

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        // If the trust setup throws, only the stack trace is printed and the builder keeps
        // OkHttp's default socket factory, so the client is still built.
        try {
            setSSLOkHttpClient(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                // Copies the outgoing request so headers can be added to it. This runs on every
                // call, Retrofit and Glide alike, so the tokens and device state are read fresh
                // each time.
                Request.Builder builder = chain.request().newBuilder();
                // 每个请求都添加版本信息header
                builder.addHeader("app-version", BaseUtils.getVersion());
                builder.addHeader("platform", "Android");
                builder.addHeader("os-version", BaseUtils.getSystemVersion());
                builder.addHeader("udid", Settings.System.getString(TZMusicApplication.getContext().getContentResolver(), Settings.System.ANDROID_ID));
                builder.addHeader("device-model", BaseUtils.getModel());
                builder.addHeader("device-model-name", BaseUtils.getModel());
                builder.addHeader("push_notifcation", BaseUtils.isNotificationEnabled() ? "on" : "off");
                builder.addHeader("position", BaseUtils.checkGPSIsOpen(TZMusicApplication.getContext()) ? "on" : "off");
                builder.addHeader("current_token", UserInfoUtils.getUserToken());
                builder.addHeader("user-agent", "Melodia/" + BaseUtils.getVersion() + "; " + BaseUtils.getModel() + "; Android " + BaseUtils.getSystemVersion() + ";");
                String signToken = BaseSharedPreferences.getUserSign();
                // Java string concatenation turns a null sign into the text "Bearer null".
                builder.addHeader("Authorization", "Bearer " + signToken);
                builder.addHeader("app-channel", BaseUtils.getChannelName());
                // The rid plaintext is the Unix time in whole seconds, an underscore and the
                // Android ID; for example, a clock of 5250 ms gives "5_" followed by the ID. The
                // header is added only when encryption returns a non-empty string.
                if (!TextUtils.isEmpty(AESCBCUtil.encrypt(System.currentTimeMillis() / 1000 + "_" + Settings.System.getString(TZMusicApplication.getContext().getContentResolver(), Settings.System.ANDROID_ID)))) {
                    builder.addHeader("rid", AESCBCUtil.encrypt(System.currentTimeMillis() / 1000 + "_" + Settings.System.getString(TZMusicApplication.getContext().getContentResolver(), Settings.System.ANDROID_ID)));
                }
                return chain.proceed(builder.build());
            }
        });
        // Added after the header interceptor, so the log shows each request with every added
        // header, with Authorization and current_token masked.
        builder.addInterceptor(logInterceptor);
        OkHttpClient client = builder.build();
        try {
            // Replacing the GlideUrl loader sends Glide's network image loads through this client
            // and its headers. Each new server type's constructor replaces it again, so the most
            // recently built client serves images. A failure here is only printed and does not
            // stop the Retrofit setup.
            Glide.get(TZMusicApplication.getContext())
                    .getRegistry()
                    .replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        } catch (Exception e) {
            e.printStackTrace();
        }

        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(ServerTypeConstant.getHostApi(serverType))     //各HttpServer
                .build();
    }

    /**
     * Returns the Retrofit cached for the type, building and storing an HttpRetrofit on first use;
     * for example, the first getPrefixServer call builds type 1 and later calls reuse it.
     */
    private static Retrofit getRetrofit(int serverType) {

        HttpRetrofit httpRetrofit = sRetrofitManager.get(serverType);

        if (httpRetrofit == null) {
            httpRetrofit = new HttpRetrofit(serverType);
            sRetrofitManager.put(serverType, httpRetrofit);
        }
        return httpRetrofit.retrofit;
    }

    /**
     * 获取PrefixServer接口
     *
     * @return PrefixServer
     */
    public static PrefixServer getPrefixServer() {
        return getRetrofit(ServerTypeConstant.URL_PREFIX_HOST_TYPE).create(PrefixServer.class);
    }

    private static void setSSLOkHttpClient(OkHttpClient.Builder builder) throws Exception {
        // 使用系统默认的证书校验
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust anchors, and the
        // first manager is taken as the X509 one that OkHttp needs.
        trustManagerFactory.init((KeyStore) null);
        final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());

        builder.sslSocketFactory(sc.getSocketFactory(), trustManager);
    }

}
