/*
 * Holds a title and a list of LiveChooseSongListEntity, kept as the references passed to the
 * setters. This class is not Parcelable itself, although its list entries are.
 */
package cn.zenrorio.dudumusic.entity.live;

import java.util.List;

public class LiveChooseSongBaseEntity {
    private List<LiveChooseSongListEntity> songsList;
    private String title;

    public List<LiveChooseSongListEntity> getSongsList() {
        return songsList;
    }

    public String getTitle() {
        return title;
    }

    public void setSongsList(List<LiveChooseSongListEntity> songsList) {
        this.songsList = songsList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
