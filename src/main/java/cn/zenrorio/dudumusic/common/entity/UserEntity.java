package cn.zenrorio.dudumusic.common.entity;

import java.io.Serializable;
import java.util.List;

public class UserEntity implements Serializable {
    private int registerDay;
    private String userlevel;
    private String username;
    private String userrole;
    private String usertoken;
    private String levelRange;
    private String userimage;

    public int getRegisterDay() {
        return registerDay;
    }

    public String getUserlevel() {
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

    public String getlevelRange() {
        return levelRange;
    }

    public String getUserimage() {
        return userimage;
    }
}
