/*
 * Holds a record with ids, a name and type, shop and creator ids, stream addresses, a log id and
 * several int and boolean values, as a mutable bean. Each field has a getter and setter that pass
 * values through with no checks, and unset fields keep Java defaults. Unlike
 * LiveShopShowStandsEntity, which shares several stream address fields, this class does not
 * implement Parcelable.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

public class StartLiveEntity {
    private int __v;
    /**
     * created is an int, so it holds values only up to 2147483647, and the setter does no range
     * check.
     */
    private int created;
    private String name;
    private String type;
    private String shopid;
    private String creator;
    private String stream_id;
    private String _id;
    private int order;
    private boolean is_forbid;
    private int status;
    private String push_rtmp;
    private String live_rtmp;
    private String live_hdl;
    private String live_hls;
    private String live_snapshot;
    private String log_id;

    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * The getter keeps the field's is_ prefix, giving isIs_forbid; renaming the field or the
     * accessor changes the name callers must use.
     */
    public boolean isIs_forbid() {
        return is_forbid;
    }

    public void setIs_forbid(boolean is_forbid) {
        this.is_forbid = is_forbid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * push_rtmp and the four live_ fields share names with fields in LiveShopShowStandsEntity, but
     * the classes share no type, so values must be copied field by field.
     */
    public String getPush_rtmp() {
        return push_rtmp;
    }

    public void setPush_rtmp(String push_rtmp) {
        this.push_rtmp = push_rtmp;
    }

    public String getLive_rtmp() {
        return live_rtmp;
    }

    public void setLive_rtmp(String live_rtmp) {
        this.live_rtmp = live_rtmp;
    }

    public String getLive_hdl() {
        return live_hdl;
    }

    public void setLive_hdl(String live_hdl) {
        this.live_hdl = live_hdl;
    }

    public String getLive_hls() {
        return live_hls;
    }

    public void setLive_hls(String live_hls) {
        this.live_hls = live_hls;
    }

    public String getLive_snapshot() {
        return live_snapshot;
    }

    public void setLive_snapshot(String live_snapshot) {
        this.live_snapshot = live_snapshot;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }
}
