/*
 * Wraps one private message content object in data, together with two strings, from and remark. It
 * only holds and returns these references.
 */
package cn.zenrorio.dudumusic.entity;

public class PrivateMessageSocketEntity {

    private PrivateMessageContentEntity data;
    private String from;
    private String remark;

    public PrivateMessageContentEntity getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    public String getRemark() {
        return remark;
    }

    public void setData(PrivateMessageContentEntity data) {
        this.data = data;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
