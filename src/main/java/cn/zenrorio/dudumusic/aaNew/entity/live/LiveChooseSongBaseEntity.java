/*
 * Pairs a title with a list of LiveChooseSongListEntity entries through plain accessors. The class
 * itself is not Parcelable, even though its list elements are.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import java.util.List;

public class LiveChooseSongBaseEntity {
    private List<LiveChooseSongListEntity> songsList;

    private String title;

    public List<LiveChooseSongListEntity> getSongsList() {
        return songsList;
    }

    public void setSongsList(List<LiveChooseSongListEntity> songsList) {
        this.songsList = songsList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
