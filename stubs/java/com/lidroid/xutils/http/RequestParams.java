// Stand-in for xUtils 2.x com.lidroid.xutils.http.RequestParams (not served by any registry).
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What one request carries besides its method and URL: headers, form fields, or a whole body
 * entity. The charset (UTF-8 unless given) encodes the form fields.
 */
public class RequestParams {

    /** A header or a form field; the value may be null. */
    public static class NameValue {
        public final String name;
        public final String value;

        NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    private String charset = "UTF-8";
    private final List<NameValue> headers = new ArrayList<>();
    private final List<NameValue> bodyParams = new ArrayList<>();
    private HttpEntity bodyEntity;

    public RequestParams() {
    }

    public RequestParams(String charset) {
        if (charset != null && charset.length() > 0) {
            this.charset = charset;
        }
    }

    public String getCharset() {
        return charset;
    }

    /** Sets the Content-Type header, replacing one set before. */
    public void setContentType(String contentType) {
        setHeader("Content-Type", contentType);
    }

    /** Adds a header; a header of the same name set before stays. */
    public void addHeader(String name, String value) {
        headers.add(new NameValue(name, value));
    }

    /** Sets a header, replacing every header of the same name. */
    public void setHeader(String name, String value) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i).name.equalsIgnoreCase(name)) {
                headers.remove(i);
            }
        }
        headers.add(new NameValue(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new NameValue(name, value));
    }

    /** A body entity is sent as the whole body; the form fields are then left out. */
    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public List<NameValue> getHeaders() {
        return Collections.unmodifiableList(headers);
    }

    public List<NameValue> getBodyParams() {
        return Collections.unmodifiableList(bodyParams);
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }
}
