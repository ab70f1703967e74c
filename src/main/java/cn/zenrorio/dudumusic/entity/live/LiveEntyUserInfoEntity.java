/*
 * Plain data holder for the user part of a room-entry message, used as the user field of
 * LiveEntrySiteEntity. It carries identity data (string token, numeric id, name, avatar, role) and
 * status numbers (sex, level, level range, registration days, user type), all set and read without
 * checks.
 */
package cn.zenrorio.dudumusic.entity.live;

/*进场信息---用户信息*/
public class LiveEntyUserInfoEntity {

    /**
     * sex, usertype and levelRange are bare ints. This class defines no meaning for their codes,
     * and 0 is both the default and a value that can be stored.
     */
    private int sex; // 性别
    private String usertoken; // 用户id标识
    private String userimage; // 用户头像
    private String userrole; // 用户身份标识
    /**
     * The numeric id is an int here, whereas LiveHotArtistEntity keeps its userid as a String, so
     * comparing the two needs a conversion.
     */
    private int userid; // 用户数字id标识
    private int levelRange; // 用户身份-用户类型范围序列
    private int userlevel; // 用户身份-用户等级(猫爪)
    private int reg_days; // 用户身份-注册了多少天
    private String username; // 用户名
    private int usertype; // 用户身份-用户类型

    public int getLevelRange() {
        return levelRange;
    }

    public int getReg_days() {
        return reg_days;
    }

    public int getSex() {
        return sex;
    }

    public int getUserid() {
        return userid;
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

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public void setReg_days(int reg_days) {
        this.reg_days = reg_days;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserid(int userid) {
        this.userid = userid;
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
