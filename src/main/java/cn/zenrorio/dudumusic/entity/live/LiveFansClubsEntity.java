/*
 * Describes one fan club membership and is the element type of LiveEntrySiteEntity's fans_clubs
 * list. Each instance pairs a club id and name with a level, a status code and the owning user's
 * token.
 */
package cn.zenrorio.dudumusic.entity.live;

/*进场信息--粉丝团信息*/
public class LiveFansClubsEntity {

    private String club_name; // 粉丝团名称
    private String id; // 粉丝团id
    private int level; // 等级
    /**
     * Starts at 0; the codes it can take are not defined here.
     */
    private int status; // 全局状态值
    private String usertoken; // 用户id标识

    public String getClub_name() {
        return club_name;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getStatus() {
        return status;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setClub_name(String club_name) {
        this.club_name = club_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
