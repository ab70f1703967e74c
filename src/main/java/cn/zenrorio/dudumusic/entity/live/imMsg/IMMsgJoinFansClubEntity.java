/*
 * Holds a fans-club join message's user fields plus artist_name, and extends IMMsgBaseValueEntity
 * for whatever that type declares. Getters return the stored values and setters overwrite them
 * with no checks; ints default to 0 and strings to null until set.
 */
package cn.zenrorio.dudumusic.entity.live.imMsg;

public class IMMsgJoinFansClubEntity extends IMMsgBaseValueEntity{

    /**
     * artist_name is the only field here beyond the six user fields that the enter message also
     * declares, and it is held as plain text.
     */
    private String artist_name;
    private int levelRange;
    private String userimage;
    private int userlevel;
    private String username;
    private String userrole;
    private String usertoken;

    public String getArtist_name() {
        return artist_name;
    }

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

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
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
