/*
 * Groups a list of homepage interaction entries with the user info they are shown under.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

/**
 * 用户主页互动实体类
 *
 */
public class BaseUserHomePageInteractiveEntity {

    /**
     * Holds the caller's list by reference and is null until set.
     */
    private List<UserHomePageInteractiveEntity> list;
    /**
     * Set separately from list, so one may be present without the other.
     */
    private UserInteractiveUserInfoEntity user;

    public List<UserHomePageInteractiveEntity> getList() {
        return list;
    }

    public UserInteractiveUserInfoEntity getUser() {
        return user;
    }

    public void setList(List<UserHomePageInteractiveEntity> list) {
        this.list = list;
    }

    public void setUser(UserInteractiveUserInfoEntity user) {
        this.user = user;
    }
}
