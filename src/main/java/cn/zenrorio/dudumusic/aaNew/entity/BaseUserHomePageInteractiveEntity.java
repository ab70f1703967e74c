/*
 * Combines a UserInteractiveUserInfoEntity with a list of UserHomePageInteractiveEntity entries.
 * The two are set separately, and nothing here links or checks them against each other.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import java.util.List;

public class BaseUserHomePageInteractiveEntity {
    private UserInteractiveUserInfoEntity user;
    private List<UserHomePageInteractiveEntity> list;

    public UserInteractiveUserInfoEntity getUser() {
        return user;
    }

    public void setUser(UserInteractiveUserInfoEntity user) {
        this.user = user;
    }

    public List<UserHomePageInteractiveEntity> getList() {
        return list;
    }

    public void setList(List<UserHomePageInteractiveEntity> list) {
        this.list = list;
    }
}
