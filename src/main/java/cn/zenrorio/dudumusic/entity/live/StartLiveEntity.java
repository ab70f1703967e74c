/*
 * Holds stream-start data as a mutable bean. It carries shop and stream identifiers, push and
 * playback addresses, a snapshot address, creator and creation values, order and status numbers, a
 * log id and a forbid flag. Each field has a plain getter and setter with no validation. Its
 * stream fields mirror those of LiveShopShowStandsEntity, but this class is not Parcelable, so it
 * cannot be written to a Parcel as it stands.
 */
package cn.zenrorio.dudumusic.entity.live;

public class StartLiveEntity {
    private String shopid;
    private String name;
    private String type;
    private String stream_id;
    private String push_rtmp;
    private String live_rtmp;
    private String live_hdl;
    private String live_hls;
    private String live_snapshot;
    private String creator;
    /**
     * created, order and status are ints that default to 0 when never set, which looks the same as
     * a genuine 0.
     */
    private int created;
    private int order;
    private int status;
    private String _id;
    /**
     * __v keeps its double-underscore name, which gives the accessors get__v and set__v.
     */
    private int __v;
    private String log_id;
    /**
     * The getter is named isIs_forbid because the is-prefix rule was applied to a field already
     * starting with is.
     */
    private boolean is_forbid;
    
    public String getShopid() {
        return shopid;
    }
    
    public void setShopid(String shopid) {
        this.shopid = shopid;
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
    
    public String getStream_id() {
        return stream_id;
    }
    
    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }
    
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
    
    public String getCreator() {
        return creator;
    }
    
    public void setCreator(String creator) {
        this.creator = creator;
    }
    
    public int getCreated() {
        return created;
    }
    
    public void setCreated(int created) {
        this.created = created;
    }
    
    public int getOrder() {
        return order;
    }
    
    public void setOrder(int order) {
        this.order = order;
    }
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public String get_id() {
        return _id;
    }
    
    public void set_id(String _id) {
        this._id = _id;
    }
    
    public int get__v() {
        return __v;
    }
    
    public void set__v(int __v) {
        this.__v = __v;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public boolean isIs_forbid() {
        return is_forbid;
    }

    public void setIs_forbid(boolean is_forbid) {
        this.is_forbid = is_forbid;
    }
}
