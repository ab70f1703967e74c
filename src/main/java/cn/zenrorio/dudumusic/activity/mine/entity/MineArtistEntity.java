/*
 * Holds a list of artist records plus a separate total count, which is set on its own and is not
 * derived from the list size.
 */
package cn.zenrorio.dudumusic.activity.mine.entity;

import cn.zenrorio.dudumusic.domain.ArtistDomain;

import java.util.List;

public class MineArtistEntity {

    private int totalSize;
    private List<ArtistDomain> data;

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setData(List<ArtistDomain> data) {
        this.data = data;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public List<ArtistDomain> getData() {
        return data;
    }

}
