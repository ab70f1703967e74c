// Stand-in for xUtils 2.x com.lidroid.xutils.http.client.HttpRequest (not served by any registry):
// it turns a method, a URL and RequestParams into an OkHttp request.
package com.lidroid.xutils.http.client;

import com.lidroid.xutils.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequest {

    public enum HttpMethod {
        GET("GET"),
        POST("POST"),
        PUT("PUT"),
        HEAD("HEAD"),
        MOVE("MOVE"),
        COPY("COPY"),
        DELETE("DELETE"),
        OPTIONS("OPTIONS"),
        TRACE("TRACE"),
        CONNECT("CONNECT");

        private final String value;

        HttpMethod(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    private final HttpMethod method;
    private final String url;
    private RequestParams params;

    public HttpRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setRequestParams(RequestParams params) {
        this.params = params;
    }

    /**
     * Headers with a null value are left out. A body entity goes out as it is, under the
     * Content-Type header when one was set, else the entity's own type; otherwise the form fields
     * go out url-encoded in the params' charset (a field with a null value as its bare name).
     * GET and HEAD carry no body.
     */
    public Request build() throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        Headers.Builder headers = new Headers.Builder();
        String contentType = null;
        if (params != null) {
            for (RequestParams.NameValue header : params.getHeaders()) {
                if (header.value == null) continue;
                if ("Content-Type".equalsIgnoreCase(header.name)) {
                    contentType = header.value;
                    continue;
                }
                headers.addUnsafeNonAscii(header.name, header.value);
            }
        }
        builder.headers(headers.build());

        if (method == HttpMethod.GET || method == HttpMethod.HEAD) {
            return builder.method(method.toString(), null).build();
        }

        RequestBody body;
        HttpEntity entity = params == null ? null : params.getBodyEntity();
        if (entity != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            entity.writeTo(out);
            if (contentType == null) {
                Header entityType = entity.getContentType();
                contentType = entityType == null ? null : entityType.getValue();
            }
            body = RequestBody.create(contentType == null ? null : MediaType.parse(contentType), out.toByteArray());
        } else if (params != null && !params.getBodyParams().isEmpty()) {
            String charset = params.getCharset();
            StringBuilder form = new StringBuilder();
            for (RequestParams.NameValue field : params.getBodyParams()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(field.name, charset));
                if (field.value != null) {
                    form.append('=').append(URLEncoder.encode(field.value, charset));
                }
            }
            if (contentType == null) {
                contentType = "application/x-www-form-urlencoded; charset=" + charset;
            }
            body = RequestBody.create(MediaType.parse(contentType), form.toString().getBytes(charset));
        } else {
            body = RequestBody.create(contentType == null ? null : MediaType.parse(contentType), new byte[0]);
        }
        return builder.method(method.toString(), body).build();
    }
}
