/*
 * Carries a scanned code together with the user token and a source string, all set by the
 * constructor and replaceable through setters.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class ScanBody {
    private String usertoken;
    /**
     * The code is stored raw: no hex parsing or length check happens in this class.
     */
    private String qrcode; // app生成的码 可扫描其他app生成的码 格式 app生成的码长度对应16进制转10进制 长度为2是用户码 长度为4门店码
    private String from; // app来源

    public ScanBody(String usertoken, String qrcode, String from) {
        this.usertoken = usertoken;
        this.qrcode = qrcode;
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
