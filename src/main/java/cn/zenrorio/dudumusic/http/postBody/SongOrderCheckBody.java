/*
 * Holds songs to check with a channel, user token and optional oid; with no setters or getters,
 * its fields are fixed by the constructors.
 */
package cn.zenrorio.dudumusic.http.postBody;

import cn.zenrorio.dudumusic.entity.SongOrderCheckEntity;

import java.util.List;

public class SongOrderCheckBody {

    private List<SongOrderCheckEntity> songs;
    private String channel;
    private String usertoken;
    private String oid;

    /**
     * songs is stored by reference, not copied.
     */
    public SongOrderCheckBody(List<SongOrderCheckEntity> songs, String channel, String usertoken,String oid) {
        this.songs = songs;
        this.channel = channel;
        this.usertoken = usertoken;
        this.oid = oid;
    }

    /**
     * Leaves oid null.
     */
    public SongOrderCheckBody(List<SongOrderCheckEntity> songs, String channel, String usertoken){
        this.songs = songs;
        this.channel = channel;
        this.usertoken = usertoken;
    }

}
