/*
 * Holds the notice sent when a live room switches state or theme: the current time, a status code,
 * the stream id, the RTMP path, a snapshot key and the room name. The fields carry the same names
 * as the keys in the sample message above, and the class only stores and returns them.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live.imMsg;

/**
 * {"live_name":"此为主播退出影院弹窗预留样式,主播切换直播间主题","current_time":1022,"status":1,"live_rtmp":"/6de65b95d87006f49b5df039187d14dacode6de65b95d87006f49b5df039187d14da","stream_id":"xxx123","live_snapshot":"FtlN-4T7FiwNdvzp40fMdBW21kvZ"}
 */
public class IMMsgSwitchLiveStandsEntity {

    private int current_time;
    /**
     * Kept as a raw int; nothing here checks that it is one of the three listed codes.
     */
    private int status;//<!-- 状态[0-中场 1-开场 2-PK] -->
    private String stream_id;
    private String live_rtmp;
    private String live_snapshot;
    private String live_name;

    public int getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(int current_time) {
        this.current_time = current_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getLive_rtmp() {
        return live_rtmp;
    }

    public void setLive_rtmp(String live_rtmp) {
        this.live_rtmp = live_rtmp;
    }

    public String getLive_snapshot() {
        return live_snapshot;
    }

    public void setLive_snapshot(String live_snapshot) {
        this.live_snapshot = live_snapshot;
    }

    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }
}
