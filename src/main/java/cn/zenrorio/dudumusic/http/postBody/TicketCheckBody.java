/*
 * Extends the user-token holder with a qrcode and a type. The constructor passes the token to the
 * superclass and sets the qrcode, leaving type null until setType is called.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class TicketCheckBody extends UserTokenBody{

    private String qrcode;
    private String type;

    public TicketCheckBody(String usertoken, String qrcode) {
        super(usertoken);
        this.qrcode = qrcode;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getType() {
        return type;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
