/*
 * Pairs an artist_id string with a list of WishSongEntity items. The list is stored and returned
 * by reference and stays null until it is set.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import java.util.List;

public class WishSongListEntity {

    private String artist_id;
    private List<WishSongEntity> songs;

    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public List<WishSongEntity> getSongs() {
        return songs;
    }

    public void setSongs(List<WishSongEntity> songs) {
        this.songs = songs;
    }
}
