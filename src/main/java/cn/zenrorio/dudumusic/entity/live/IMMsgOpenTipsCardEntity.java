/*
 * Holds the fields of one kind of instant message on top of IMMsgBaseValueEntity: a text content,
 * a levelRange, a prize list of LiveTipsCardPrizeEntity, a remark, and a set of user fields
 * (image, level, name, role, token, type). Every member is a plain getter or setter with no
 * checks, so reference fields stay null and int fields stay 0 until a setter runs.
 */
package cn.zenrorio.dudumusic.entity.live;

import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgBaseValueEntity;

import java.util.List;

public class IMMsgOpenTipsCardEntity extends IMMsgBaseValueEntity {

    private String content;
    /**
     * levelRange is a single int, not a pair of bounds, and nothing here checks its value.
     */
    private int levelRange;
    /**
     * The exact list reference passed to setPrizes is kept and handed back as is by getPrizes, so
     * callers share one list; it is null until set.
     */
    private List<LiveTipsCardPrizeEntity> prizes;
    private String remark;
    private String userimage;
    private int userlevel;
    private String username;
    private String userrole;
    private String usertoken;
    private int usertype;

    public String getContent() {
        return content;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public List<LiveTipsCardPrizeEntity> getPrizes() {
        return prizes;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserimage() {
        return userimage;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public String getUsername() {
        return username;
    }

    public String getUserrole() {
        return userrole;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public void setPrizes(List<LiveTipsCardPrizeEntity> prizes) {
        this.prizes = prizes;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
}
