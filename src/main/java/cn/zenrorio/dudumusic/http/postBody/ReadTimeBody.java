package cn.zenrorio.dudumusic.http.postBody;

public class ReadTimeBody {
    private String usertoken;
    /**
     * The type is a free string; nothing here limits it to the listed values.
     */
    private String type; // 类型 INDEX 首页 ACTIVITY 活动 EXERCISE 练习 CROWD 众筹 SHOP 卖场 CAR 购物车 CATEGORY分类 SEARCH 搜索 ARTIST 音乐人 LIVE 直播 OFFICAL官文 USER 我的
    private String id; // ID
    /**
     * Both times are longs and are 0 if never set. Nothing here keeps the start before the end.
     */
    private long read_start_time;
    private long read_end_time;

    public String getId() {
        return id;
    }

    public long getRead_end_time() {
        return read_end_time;
    }

    public long getRead_start_time() {
        return read_start_time;
    }

    public String getType() {
        return type;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRead_end_time(long read_end_time) {
        this.read_end_time = read_end_time;
    }

    public void setRead_start_time(long read_start_time) {
        this.read_start_time = read_start_time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
