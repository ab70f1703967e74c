/*
 * Builds and caches one Retrofit instance per server type, each backed by an HTTP client whose TLS
 * setup trusts the certificate bundled in the app's raw resources. getPrefixServer asks
 * getRetrofit for type 1, which builds that instance on first use and reuses it afterwards. The
 * private constructor configures the client builder, installs the certificate, and hands over the
 * anonymous object whose intercept method rewrites every outgoing request with device, app and
 * user values. It then sets up Retrofit with the Gson converter, the RxJava call adapter and the
 * base URL from ServerTypeConstant.
 */
package cn.zenrorio.dudumusic.aaNew.http;

import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.utils.AESCBCUtil;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.BaseUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.aa;
import okhttp3.y;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRetrofit {
    private static SparseArray<HttpRetrofit> sRetrofitManager = new SparseArray<>();//用来缓存不同服务器类型的Retrofit实例
    private Retrofit retrofit;
    private int serverType;

    /**
     * 获取对应服务器的Retrofit
     * @param serverType
     * @return
     */
    private static Retrofit getRetrofit(int serverType) {
        // The first call for a type runs the constructor, which reads the certificate and builds
        // the client; later calls return the same Retrofit. Entries are never removed here, so
        // each one lasts as long as the process.
        HttpRetrofit retrofitManager = sRetrofitManager.get(serverType);
        if(retrofitManager == null){
            retrofitManager = new HttpRetrofit(serverType);
            sRetrofitManager.put(serverType, retrofitManager);
        }
        return retrofitManager.retrofit;
    }
    private HttpRetrofit(int serverType){
        this.serverType = serverType;
        okhttp3.a.a_2 interceptor = new okhttp3.a.a_2();
        // 不记录请求头，避免令牌写入日志
        interceptor.a(okhttp3.a.a_2.a_3.BASIC);
        aa.a_2 Builder = new aa.a_2();
        //设置超时
        Builder.b(10, TimeUnit.SECONDS);
        Builder.c(10, TimeUnit.SECONDS);
        Builder.d(10,TimeUnit.SECONDS);


        // R.raw.server is the certificate that setCertificate reads. If reading it fails, the
        // error is only printed and the client is still built.
        setCertificate(Builder,R.raw.server);

        Builder.d(true);
        Builder.a(new y() {
            @Override
            public Response intercept(@NonNull y.a_2 chain) throws IOException {
                // The original request is left untouched. A copy is built from it, the pairs below
                // are passed to the copy's builder, and only the new request is sent on through
                // chain.proceed.
                Request original = chain.request();
                Request.a_2 requestBuilder = original.newBuilder();
                requestBuilder.b("app-version",BaseUtil.getVersion()); // 版本号
                requestBuilder.b("platform","Android");                // 平台号
                requestBuilder.b("os-version",BaseUtil.getSystemVersion()); // 系统版本号
                requestBuilder.b("udid", Settings.System.getString(DNApplication.getMainApplication().getContentResolver(), Settings.System.ANDROID_ID));  // 设备唯一号
                requestBuilder.b("device-model",BaseUtil.getModel()); //手机 型号
                requestBuilder.b("device-model-name",BaseUtil.getModel());// 手机描述
                requestBuilder.b("push_notifcation",BaseUtil.isNotificationEnabled()?"on":"off");
                requestBuilder.b("position",BaseUtils.checkGPSIsOpen(DNApplication.getMainApplication())?"on":"off"); // 是否打开定位
                // The token and the user sign are read when each request is sent rather than when
                // the client is built, so every request carries whatever those lookups return at
                // that moment.
                requestBuilder.b("current_token", UserInfoUtils.getUserToken(DNApplication.getMainApplication()));
                requestBuilder.b("user-agent","Tingo/"+BaseUtil.getVersion()+"; "+BaseUtil.getModel()+"; Android "+BaseUtil.getSystemVersion()+";");
                requestBuilder.b("Authorization","Bearer "+BaseSharedPreferences.getUserSign());
                // rid is the encryption of the seconds since the epoch, an underscore and
                // ANDROID_ID; at 1,700,000,000,123 ms the plain text begins with 1700000000_. It
                // is sent only when the encrypted result is not empty, and the value sent is
                // encrypted again from a fresh clock reading.
                if(!TextUtils.isEmpty(AESCBCUtil.encrypt(System.currentTimeMillis()/1000+"_"+Settings.System.getString(DNApplication.getMainApplication().getContentResolver(), Settings.System.ANDROID_ID)))){
                    requestBuilder.b("rid",AESCBCUtil.encrypt(System.currentTimeMillis()/1000+"_"+Settings.System.getString(DNApplication.getMainApplication().getContentResolver(), Settings.System.ANDROID_ID)));
                }

                Request request = requestBuilder.i();
                return chain.proceed(request);
            }
        });
        Builder.a(interceptor);
        // The base URL comes from ServerTypeConstant for this instance's server type. Gson parses
        // the response bodies, and the RxJava adapter lets service methods return RxJava types.
        retrofit = new Retrofit.Builder()
                .client(Builder.E())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ServerTypeConstant.getHostApi(this.serverType))
                .build();
    }

    public static PrefixServer getPrefixServer() {
        // Type 1 equals ServerTypeConstant.URL_PREFIX_HOST_TYPE. Each call creates a new service
        // proxy over the shared cached Retrofit.
        Retrofit retrofit = getRetrofit(1);
        return retrofit.create(PrefixServer.class);
    }



    /**
     * 为okhttp 添加证书
     */
    private static void setCertificate(aa.a_2 mBuilder,int cerResource) {
        try {
            //数字证书类
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream in = DNApplication.getMainApplication().getResources().openRawResource(cerResource);
            Certificate ca = cf.generateCertificate(in);
            //密钥库(证书相关存储）
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // 密钥库中放一个数字证书（密钥库中可以放多个证书）
            keyStore.load(null, null); //没有这句会报错
            keyStore.setCertificateEntry("ca", ca);//其实就是一套key,value
            in.close(); // 关闭输入流
            //生成 TrustManagerFactory 对象
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The key store holds only the bundled certificate, so the trust managers built from
            // it accept only server chains that lead to that certificate, not the system's default
            // authorities.
            tmf.init(keyStore);//用这些证书初始化生成出来的对象
            SSLContext sslcontext = SSLContext.getInstance("TLS"); //表示安全套接字协议实现，
            sslcontext.init(null, tmf.getTrustManagers(), new SecureRandom());  //初始化 SSLContext
            // The first trust manager is cast to X509TrustManager, and the SSL socket factory and
            // that manager are passed to the builder together.
            mBuilder.a(sslcontext.getSocketFactory(), (X509TrustManager) tmf.getTrustManagers()[0]);
            //https 域名验证
            //使用默认的主机名确认
            mBuilder.b(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
        } catch (Exception e) {
            // Any failure, such as a missing resource or a malformed certificate, is only printed.
            // Construction then continues with whatever was passed to the builder before the
            // failure.
            e.printStackTrace();
        }
    }
}
