/*
 * Groups a list of WishSongEntity items under one artist_id string. The list reference is stored
 * and returned as given, so changes made through getSongs show up in this object.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class WishSongListEntity {
    private String artist_id;
    private List<WishSongEntity> songs;

    public String getArtist_id() {
        return artist_id;
    }

    public List<WishSongEntity> getSongs() {
        return songs;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public void setSongs(List<WishSongEntity> songs) {
        this.songs = songs;
    }
}
