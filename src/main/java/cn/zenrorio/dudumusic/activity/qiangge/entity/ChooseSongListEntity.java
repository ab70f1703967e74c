/*
 * Pairs a title with a list of ChooseSongData, a titled group of song entries. It only holds the
 * list reference it is given.
 */
package cn.zenrorio.dudumusic.activity.qiangge.entity;

import cn.zenrorio.dudumusic.activity.qiangge.ChooseSongData;

import java.util.List;

public class ChooseSongListEntity {
    private String title;
    private List<ChooseSongData> songsList;

    public List<ChooseSongData> getSongsList() {
        return songsList;
    }

    public void setSongsList(List<ChooseSongData> songsList) {
        this.songsList = songsList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
