/*
 * Fetches a URL with a plain GET for the live player's network interface, sending a caller-chosen
 * Host header and returning the body parsed as JSON inside a Result. Its own client has 10-second
 * timeouts and none of HttpRetrofit's headers.
 */
package cn.zenrorio.dudumusic.http;

import com.ss.videoarch.liveplayer.INetworkClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveHttpClient implements INetworkClient{
    private final OkHttpClient mClient;

    public LiveHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        mClient = builder.build();
    }

    @Override
    public Result doRequest(String url, String host) {
        String body = null;
        String header = null;
        JSONObject jsonObject = null;
        try {
            Response response;
            try {
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("host", host)
                        .build();
                response = mClient.newCall(request).execute();
                // A non-2xx status returns a Result whose response and body are still null, after
                // the response is closed to release the connection.
                if (!response.isSuccessful()) {
                    response.close();
                    return Result.newBuilder().setResponse(jsonObject).setBody(body).build();
                }
                // string() reads the whole body into memory and closes the response.
                body = response.body().string();
            } catch (IOException ioE) {
                return Result.newBuilder().setException(ioE).build();
            }

            try {
                header = response.headers().toString();
                jsonObject = new JSONObject(body);

                return Result.newBuilder().setResponse(jsonObject).setBody(body).build();
            } catch (JSONException jsonE) {
                // Text that is not valid JSON still comes back, together with the raw body, the
                // header text and the parse error.
                return Result.newBuilder().setBody(body).setHeader(header).setException(jsonE).build();
            }
        } catch (Exception e) {
            // Any other failure, such as a URL rejected while the request is built, returns a
            // Result holding only the exception.
            return Result.newBuilder().setException(e).build();
        }
    }

    @Override
    public Result doPost(String s, String s1) {
        return null;
    }

}
