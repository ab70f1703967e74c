/*
 * Names one kind of item and a list of ids to act on in a batch for a user.
 */
package cn.zenrorio.dudumusic.http.postBody;

import java.util.List;

/**
 * type	string	类型：songs、frags、artist、ratio、topics
 * ids
 * usertoken
 */
public class BatchFavoriteBody {
    private   String type;//类型：songs、frags、artist、ratio、topics
    private  List<String> ids;
    private  String usertoken;

    /**
     * Leaves all three fields null until the setters fill them. The other constructor takes token,
     * ids and type in that order, which differs from the field order.
     */
    public BatchFavoriteBody() {
    }
    public List<String> getIds() {
        return ids;
    }

    public String getType() {
        return type;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsertoken(String usetoken) {
        this.usertoken = usetoken;
    }

    public BatchFavoriteBody(String usertoken, List<String> ids, String type) {
        this.usertoken = usertoken;
        this.ids = ids;
        this.type = type;
    }
}
