package cn.zenrorio.dudumusic.activity.qiangge.wantsing;

import java.util.List;

/** 我想听: 一个艺人的想听歌单 (WantSingActivity 的列表数据) */
public class AlterSongGatherEntity {

    private String artistId;

    private List<AlterSongEntity> alterSongList;

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public List<AlterSongEntity> getAlterSongList() {
        return alterSongList;
    }

    public void setAlterSongList(List<AlterSongEntity> alterSongList) {
        this.alterSongList = alterSongList;
    }
}
