package cn.zenrorio.dudumusic.http.postBody;

public class HideOrderBody {
    private String oid;

    public HideOrderBody(String oid) {
        this.oid = oid;
    }
}
