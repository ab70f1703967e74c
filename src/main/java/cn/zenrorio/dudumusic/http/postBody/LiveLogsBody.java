/*
 * Holds one live-stream log record: a status and remark, the stream id and stream name, a shop id
 * and user token, an error value and the push configuration. The push configuration is typed as
 * StartLiveVideoDefinitionEntity, while the error slot accepts any Object. Every member is a plain
 * getter or setter with no validation, so a caller must fill each field it wants recorded.
 */
package cn.zenrorio.dudumusic.http.postBody;

import cn.zenrorio.dudumusic.entity.live.StartLiveVideoDefinitionEntity;

public class LiveLogsBody {

    /**
     * error : {}
     * push_conf : {"audio_bit":32000,"audio_channel":1,"audio_sample_rate":22050,"camera_focus":true,"camera_zoom":2,"video_bitrate":300,"video_bitrate_range":[100,700],"video_fps":15,"video_resolution":"640*480","video_view_ratio":1.3333333333333333}
     * ramark :
     * shopid :
     * status : PLAY
     * stream_id : id1bac602c3
     * stream_name : id1bac602c3
     * usertoken : USER_TOKEN
     */

    private Object error;
    /**
     * setPush_conf stores the given object itself, not a copy, so later changes to that object
     * also show through this field.
     */
    private StartLiveVideoDefinitionEntity push_conf;
    private String ramark;
    /**
     * Read and written through getShopId and setShopId, whose capitalised names differ from the
     * field name shopid.
     */
    private String shopid;
    private String status;
    private String stream_id;
    private String stream_name;
    private String usertoken;

    public Object getError() {
        return error;
    }

    public StartLiveVideoDefinitionEntity getPush_conf() {
        return push_conf;
    }

    public String getRamark() {
        return ramark;
    }

    public String getShopId() {
        return shopid;
    }

    public String getStatus() {
        return status;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_name() {
        return stream_name;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public void setPush_conf(StartLiveVideoDefinitionEntity push_conf) {
        this.push_conf = push_conf;
    }

    public void setRamark(String ramark) {
        this.ramark = ramark;
    }

    public void setShopId(String shopid) {
        this.shopid = shopid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

}
