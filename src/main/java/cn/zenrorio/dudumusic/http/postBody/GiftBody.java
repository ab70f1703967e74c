package cn.zenrorio.dudumusic.http.postBody;

public class GiftBody {
    private String usertoken;
    private String qrcode; // the scanned code

    public GiftBody(String usertoken, String qrcode) {
        this.usertoken = usertoken;
        this.qrcode = qrcode;
    }
}
