package cn.zenrorio.dudumusic.http.postBody;

public class ShareCompleteBody {
    private String usertoken;
    /**
     * Any string is accepted; nothing here checks it against the listed client names.
     */
    private String client; // wxfriend 微信朋友 wxfriendcircle微信朋友圈 qzone qq空间 qqfriend qq朋友 xlweiobo 新浪微博 instagram instagram拼图 lvjing_album 绿镜相册

    public ShareCompleteBody(String usertoken, String client) {
        this.usertoken = usertoken;
        this.client = client;
    }

    public String getClient() {
        return client;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
