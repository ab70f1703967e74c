/*
 * Holds two lists of LiveAtUserEntity, allUsers and defaultUsers, each kept as the reference
 * passed in and null until set; nothing links or deduplicates one list against the other.
 */
package cn.zenrorio.dudumusic.entity.live;

import java.util.List;

public class LiveAtUserBaseEntity {

    private List<LiveAtUserEntity> allUsers;
    private List<LiveAtUserEntity> defaultUsers;

    public List<LiveAtUserEntity> getAllUsers() {
        return allUsers;
    }

    public List<LiveAtUserEntity> getDefaultUsers() {
        return defaultUsers;
    }

    public void setAllUsers(List<LiveAtUserEntity> allUsers) {
        this.allUsers = allUsers;
    }

    public void setDefaultUsers(List<LiveAtUserEntity> defaultUsers) {
        this.defaultUsers = defaultUsers;
    }
}
