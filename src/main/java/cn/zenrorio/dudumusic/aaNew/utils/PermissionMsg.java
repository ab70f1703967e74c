package cn.zenrorio.dudumusic.aaNew.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions of one request that the app does not hold yet; an empty list means all are held.
 */
public class PermissionMsg {

    private List<String> permissionList = new ArrayList<>();

    public List<String> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(List<String> permissionList) {
        this.permissionList = permissionList;
    }
}
