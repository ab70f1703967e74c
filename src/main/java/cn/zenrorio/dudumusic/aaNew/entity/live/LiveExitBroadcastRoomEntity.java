/*
 * Holds a long current_time, a usertoken, a latest_udid and a prompt string behind plain
 * accessors. It has no logic and is not Parcelable, so all fields stay null or 0 until set.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

public class LiveExitBroadcastRoomEntity {


    /**
     * current_time is a long, and its getter and setter pass it through without narrowing to int.
     */
    private long current_time;

    private String usertoken;

    private String latest_udid;  //这个字段是退出直播间标识
    private String prompt;

    public long getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getLatest_udid() {
        return latest_udid;
    }

    public void setLatest_udid(String latest_udid) {
        this.latest_udid = latest_udid;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
