/*
 * Holds a user name, an image string, a role string and an iron-fans object as a plain bean, with
 * one getter and one setter per field and no validation. Every field is null until its setter
 * runs.
 */
package cn.zenrorio.dudumusic.entity;

public class UserInteractiveUserInfoEntity {
    private IronFansEntity ironFans;
    private String userimage;
    private String userrole;
    private String username;

    public IronFansEntity getIronFans() {
        return ironFans;
    }

    public String getUserimage() {
        return userimage;
    }

    public String getUsername() {
        return username;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setIronFans(IronFansEntity ironFans) {
        this.ironFans = ironFans;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }
}
