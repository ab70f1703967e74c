/*
 * Wraps a single list of hot-point entries for a PK message; the list is null until set and is
 * returned as stored.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live.imMsg;

import cn.zenrorio.dudumusic.aaNew.entity.live.LiveHotEntity;

import java.util.List;

public class IMmsgPKHotEntity {


    private List<LiveHotEntity> hotPoints;

    public List<LiveHotEntity> getHotPoints() {
        return hotPoints;
    }

    public void setHotPoints(List<LiveHotEntity> hotPoints) {
        this.hotPoints = hotPoints;
    }
}
