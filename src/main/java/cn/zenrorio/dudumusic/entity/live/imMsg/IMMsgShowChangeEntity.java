/*
 * Holds a show-change message's action text, its int current_time and a remark, with getters and
 * setters that store and return them unchanged.
 */
package cn.zenrorio.dudumusic.entity.live.imMsg;

public class IMMsgShowChangeEntity {

    private String action;
    private int current_time;
    private String remark;

    public String getAction() {
        return action;
    }

    public int getCurrent_time() {
        return current_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCurrent_time(int current_time) {
        this.current_time = current_time;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
