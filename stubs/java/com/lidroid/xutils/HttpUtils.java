// Stand-in for xUtils 2.x com.lidroid.xutils.HttpUtils (not served by any registry): the request
// goes out through OkHttp on a worker pool, and the callbacks arrive on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    public static final int DEFAULT_CONN_TIMEOUT = 1000 * 15;
    public static final int DEFAULT_RETRY_TIMES = 3;
    public static final long DEFAULT_EXPIRY = 1000 * 60;
    private static final int DEFAULT_POOL_SIZE = 3;
    private static final int CACHE_ENTRIES = 100;

    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(DEFAULT_POOL_SIZE, DEFAULT_POOL_SIZE,
            30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils #" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    });

    /** GET answers by URL, each with the time it expires (ms since the epoch). */
    private static final Map<String, Object[]> HTTP_CACHE = new LinkedHashMap<String, Object[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Object[]> eldest) {
            return size() > CACHE_ENTRIES;
        }
    };

    private int connTimeout = DEFAULT_CONN_TIMEOUT;
    private int soTimeout = DEFAULT_CONN_TIMEOUT;
    private int retryCount = DEFAULT_RETRY_TIMES;
    private long currentRequestExpiry = DEFAULT_EXPIRY;
    private org.apache.http.conn.ssl.SSLSocketFactory sslSocketFactory;

    public HttpUtils() {
    }

    public HttpUtils configTimeout(int timeout) {
        this.connTimeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        if (threadPoolSize <= 0) return this;
        synchronized (EXECUTOR) {
            if (threadPoolSize > EXECUTOR.getMaximumPoolSize()) {
                EXECUTOR.setMaximumPoolSize(threadPoolSize);
                EXECUTOR.setCorePoolSize(threadPoolSize);
            } else {
                EXECUTOR.setCorePoolSize(threadPoolSize);
                EXECUTOR.setMaximumPoolSize(threadPoolSize);
            }
        }
        return this;
    }

    /** GET requests that fail on a dropped connection are tried again up to this many times. */
    public HttpUtils configRequestRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    /** How long a GET answer is served again from memory. */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        this.currentRequestExpiry = currRequestExpiry;
        return this;
    }

    /** HTTPS connections are opened through this factory; null keeps the platform's. */
    public HttpUtils configSSLSocketFactory(org.apache.http.conn.ssl.SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
        return this;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        final HttpRequest request = new HttpRequest(method, url);
        request.setRequestParams(params);
        final OkHttpClient client = buildClient();
        final long expiry = currentRequestExpiry;
        final int retries = retryCount;
        final String cacheKey = url;

        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (request.getMethod() == HttpRequest.HttpMethod.GET) {
                    String cached = cachedResult(cacheKey);
                    if (cached != null) {
                        deliverSuccess(callBack, new ResponseInfo<String>(cached, 200, "OK", true));
                        return;
                    }
                }
                int tried = 0;
                while (true) {
                    try {
                        Request okRequest = request.build();
                        try (Response response = client.newCall(okRequest).execute()) {
                            int code = response.code();
                            if (code < 300) {
                                String body = response.body() == null ? "" : response.body().string();
                                if (request.getMethod() == HttpRequest.HttpMethod.GET && expiry > 0) {
                                    putCache(cacheKey, body, expiry);
                                }
                                deliverSuccess(callBack, new ResponseInfo<String>(body, code, response.message(), false));
                            } else {
                                deliverFailure(callBack, new HttpException(code, response.message()));
                            }
                        }
                        return;
                    } catch (IOException e) {
                        boolean retry = tried < retries
                                && request.getMethod() == HttpRequest.HttpMethod.GET
                                && !(e instanceof InterruptedIOException)
                                && !(e instanceof SSLHandshakeException);
                        if (retry) {
                            tried++;
                            continue;
                        }
                        deliverFailure(callBack, new HttpException(e));
                        return;
                    } catch (RuntimeException e) {
                        deliverFailure(callBack, new HttpException(e));
                        return;
                    }
                }
            }
        });
    }

    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = BASE_CLIENT.newBuilder()
                .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(soTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(soTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false);
        if (sslSocketFactory != null) {
            X509TrustManager trustManager = platformTrustManager();
            if (trustManager != null) {
                builder.sslSocketFactory(new ApacheSSLSocketFactory(sslSocketFactory), trustManager);
                HostnameVerifier verifier = sslSocketFactory.getHostnameVerifier();
                if (verifier != null) builder.hostnameVerifier(verifier);
            }
        }
        return builder.build();
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) return (X509TrustManager) manager;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static String cachedResult(String key) {
        synchronized (HTTP_CACHE) {
            Object[] entry = HTTP_CACHE.get(key);
            if (entry == null) return null;
            if ((Long) entry[1] < System.currentTimeMillis()) {
                HTTP_CACHE.remove(key);
                return null;
            }
            return (String) entry[0];
        }
    }

    private static void putCache(String key, String result, long expiry) {
        synchronized (HTTP_CACHE) {
            HTTP_CACHE.put(key, new Object[]{result, System.currentTimeMillis() + expiry});
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliverSuccess(final RequestCallBack<T> callBack, final ResponseInfo<String> info) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onSuccess((ResponseInfo<T>) (ResponseInfo<?>) info);
            }
        });
    }

    private static <T> void deliverFailure(final RequestCallBack<T> callBack, final HttpException error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onFailure(error, error.getMessage());
            }
        });
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Lets OkHttp open TLS sockets through an Apache (xUtils) SSL socket factory. */
    private static final class ApacheSSLSocketFactory extends javax.net.ssl.SSLSocketFactory {
        private final org.apache.http.conn.ssl.SSLSocketFactory apache;
        private final javax.net.ssl.SSLSocketFactory platform =
                (javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory.getDefault();

        ApacheSSLSocketFactory(org.apache.http.conn.ssl.SSLSocketFactory apache) {
            this.apache = apache;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return platform.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return platform.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return apache.createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return apache.createSocket();
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return apache.createSocket(new Socket(host, port), host, port, true);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return apache.createSocket(new Socket(host, port, localHost, localPort), host, port, true);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return apache.createSocket(new Socket(host, port), host.getHostName(), port, true);
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return apache.createSocket(new Socket(address, port, localAddress, localPort), address.getHostName(), port, true);
        }
    }
}
