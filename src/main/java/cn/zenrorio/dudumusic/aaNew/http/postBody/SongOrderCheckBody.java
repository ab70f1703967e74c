/*
 * Carries a song list with a channel and token string, all fixed by the constructor and never read
 * back here.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

import cn.zenrorio.dudumusic.aaNew.entity.SongOrderCheckEntity;

import java.util.List;

public class SongOrderCheckBody {

    private List<SongOrderCheckEntity> songs;
    private String channel;
    private String usertoken;

    public SongOrderCheckBody(List<SongOrderCheckEntity> songs, String channel, String usertoken) {
        // The caller's list reference is kept without copying, so later changes to that list show
        // through in this object.
        this.songs = songs;
        this.channel = channel;
        this.usertoken = usertoken;
    }
}
