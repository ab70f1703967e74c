/*
 * Carries an enter message's user fields as mutable state, adding level range, image, level, name,
 * role and token to whatever IMMsgBaseValueEntity declares. Each getter returns its field as
 * stored and each setter overwrites it with no checks, so unset ints read 0 and unset strings read
 * null.
 */
package cn.zenrorio.dudumusic.entity.live.imMsg;

public class IMMsgEnterValueEntity extends IMMsgBaseValueEntity{

    private int levelRange;
    private String userimage;
    /**
     * userlevel and levelRange are separate ints, and nothing here keeps them consistent with each
     * other.
     */
    private int userlevel;
    private String username;
    private String userrole;
    private String usertoken;

    public int getLevelRange() {
        return levelRange;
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

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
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
}
