/*
 * Pairs an object id with its region as two strings; both stay null until set, and nothing here
 * validates either value.
 */
package cn.zenrorio.dudumusic.entity;

public class ResourceObjectEntity {
    private String obj_id;
    private String obj_region;

    public String getObj_id() {
        return obj_id;
    }

    public String getObj_region() {
        return obj_region;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public void setObj_region(String obj_region) {
        this.obj_region = obj_region;
    }
}
