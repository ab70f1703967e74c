// Stand-in for the Qiniu Android SDK 8.x upload API (com.qiniu:qiniu-android-sdk); the served 7.5.2 lacks it.
// An upload stores the file with the app's API server: it is POSTed (multipart: token, key, file) to
// <server>/v2/qiniu/upload, the server being the system property dudumusic.server (the stand-in
// server, stubs/server), which refuses a token it did not issue. The JSON reply (or its "data" object)
// is the response; its "key" is the key; a reply with a result other than 1 is the error.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.http.dns.Dns;
import com.qiniu.android.http.dns.IDnsNetworkAddress;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public final class UploadManager {

    private static final String UPLOAD_PATH = "/v2/qiniu/upload";

    private final OkHttpClient client = new OkHttpClient.Builder().dns(hostname -> {
        Dns dns = GlobalConfiguration.getInstance().dns;
        if (dns != null) {
            List<IDnsNetworkAddress> addresses = dns.lookup(hostname);
            if (addresses != null && !addresses.isEmpty()) {
                List<InetAddress> result = new ArrayList<>();
                for (IDnsNetworkAddress address : addresses) {
                    result.add(InetAddress.getByName(address.getIpValue()));
                }
                return result;
            }
        }
        return okhttp3.Dns.SYSTEM.lookup(hostname);
    }).build();

    public UploadManager() {
    }

    /** Uploads on the calling thread. */
    public ResponseInfo syncPut(String filePath, String key, String token, UploadOptions options) {
        return upload(new File(filePath), key, token, options);
    }

    /** Uploads on a worker thread and answers through the handler. */
    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info = upload(new File(filePath), key, token, options);
            handler.complete(info.key, info, info.response);
        }, "qiniu-upload").start();
    }

    /** Uploads the file on a worker thread and answers through the handler. */
    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(file.getPath(), key, token, handler, options);
    }

    private ResponseInfo upload(File file, String key, String token, UploadOptions options) {
        if (!file.isFile()) {
            return new ResponseInfo(ResponseInfo.InvalidFile, key, null, "file not found: " + file);
        }
        String server = System.getProperty("dudumusic.server");
        if (server == null || server.isEmpty()) {
            return new ResponseInfo(ResponseInfo.NetworkError, key, null, "no upload host (dudumusic.server unset)");
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        if (options != null && options.params != null) {
            for (Map.Entry<String, String> param : options.params.entrySet()) {
                form.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        String mime = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
        RequestBody fileBody = RequestBody.create(MediaType.parse(mime), file);
        if (options != null && options.progressHandler != null) {
            fileBody = withProgress(fileBody, key, options);
        }
        form.addFormDataPart("file", file.getName(), fileBody);
        Request request = new Request.Builder().url(server.replaceFirst("/+$", "") + UPLOAD_PATH).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                return new ResponseInfo(response.code(), key, null, body);
            }
            JSONObject json = new JSONObject(body);
            if (json.has("result") && json.optInt("result") != 1) {
                return new ResponseInfo(response.code(), key, null, json.optString("error", "upload refused"));
            }
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                json = data;
            }
            return new ResponseInfo(response.code(), json.optString("key", key), json, null);
        } catch (IOException | JSONException e) {
            return new ResponseInfo(ResponseInfo.NetworkError, key, null, String.valueOf(e.getMessage()));
        }
    }

    private static RequestBody withProgress(RequestBody body, String key, UploadOptions options) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = Math.max(1, contentLength());
                ForwardingSink counting = new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        if (options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                            throw new IOException("cancelled");
                        }
                        super.write(source, byteCount);
                        written += byteCount;
                        options.progressHandler.progress(key, (double) written / total);
                    }
                };
                BufferedSink buffered = Okio.buffer(counting);
                body.writeTo(buffered);
                buffered.flush();
            }
        };
    }
}
