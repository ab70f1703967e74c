package cn.zenrorio.dudumusic.common.entity;

import java.io.Serializable;
import java.util.List;

public class UserEntity implements Serializable {
    private int registerDay;
    private int userlevel;
    private String username;
    private String userrole;
    private String usertoken;
    private int levelRange;
    private String userimage;

    public int getRegisterDay() {
        return registerDay;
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

    public int getlevelRange() {
        return levelRange;
    }

    public String getUserimage() {
        return userimage;
    }
}
