/*
 * Holds the values of one check request: a long timestamp and string token, nonceStr, signature
 * and app_id. The accessors store and return values unchanged, and no signature is computed or
 * verified here.
 */
package cn.zenrorio.dudumusic.entity;

public class WebCallCheckEntity {
    /**
     * Stored as a long with no unit conversion, so whatever value is set is returned exactly.
     */
    private long timestamp;
    private String token;
    private String nonceStr;
    private String signature;
    private String app_id;

    public String getApp_id() {
        return app_id;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getSignature() {
        return signature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
