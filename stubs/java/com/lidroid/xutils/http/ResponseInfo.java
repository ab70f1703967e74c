// Stand-in for xUtils 2.x com.lidroid.xutils.http.ResponseInfo (not served by any registry).
package com.lidroid.xutils.http;

/**
 * The answer handed to RequestCallBack.onSuccess: the body as the callback's type, with the HTTP
 * status and reason, and whether it came from the in-memory GET cache.
 */
public final class ResponseInfo<T> {
    public final T result;
    public final int statusCode;
    public final String reasonPhrase;
    public final boolean resultFormCache;

    public ResponseInfo(T result, int statusCode, String reasonPhrase, boolean resultFormCache) {
        this.result = result;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.resultFormCache = resultFormCache;
    }
}
