/*
 * Holds the prompt for leaving a live room together with the server time, a room identifier and
 * the user token; the fields are only stored and returned.
 */
package cn.zenrorio.dudumusic.entity.live;

/*退出直播间提示*/
public class LiveExitBroadcastRoomEntity {

    /**
     * Kept as a long, so values beyond the int range fit; this class sets no unit for it.
     */
    private long current_time; // 服务器当前时间
    private String latest_udid; // 直播间id
    private String prompt; // 提示内容
    private String usertoken; // 用户id标识

    public long getCurrent_time() {
        return current_time;
    }

    public String getLatest_udid() {
        return latest_udid;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public void setLatest_udid(String latest_udid) {
        this.latest_udid = latest_udid;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
