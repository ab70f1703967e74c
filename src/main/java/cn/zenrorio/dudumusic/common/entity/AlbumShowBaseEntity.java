/*
 * Gson-bound wrapper pairing an album photo list with an index: JSON key "index" fills position
 * and "photos" fills photoList, and a missing key leaves 0 or null.
 */
package cn.zenrorio.dudumusic.common.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlbumShowBaseEntity {
    @SerializedName("index")
    private int position;
    @SerializedName("photos")
    private List<AlbumShowEntity> photoList;

    public List<AlbumShowEntity> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<AlbumShowEntity> photoList) {
        this.photoList = photoList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
