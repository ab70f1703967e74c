package cn.zenrorio.dudumusic.common.entity;

import java.io.Serializable;
import java.util.List;

public class AtUsersInfo implements Serializable {
    private String usertoken;
    private String username;

    public String getUsertoken() {
        return usertoken;
    }

    public String getUsername() {
        return username;
    }
}
