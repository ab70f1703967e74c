/*
 * Wraps the list of hot points for a PK message; the getter returns the stored list itself, which
 * is null until it is set.
 */
package cn.zenrorio.dudumusic.entity.live.imMsg;

import cn.zenrorio.dudumusic.entity.live.LiveHotEntity;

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
