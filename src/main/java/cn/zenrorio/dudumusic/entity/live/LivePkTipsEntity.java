/*
 * Groups a count with two lists of LiveTipsCardEntity, named increase and general.
 */
package cn.zenrorio.dudumusic.entity.live;

import java.util.List;

public class LivePkTipsEntity {
    /**
     * count is stored on its own and is not derived from the sizes of increase or general, so it
     * can differ from them.
     */
    private int count;
    private List<LiveTipsCardEntity> increase;
    private List<LiveTipsCardEntity> general;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<LiveTipsCardEntity> getIncrease() {
        return increase;
    }

    public void setIncrease(List<LiveTipsCardEntity> increase) {
        this.increase = increase;
    }

    public List<LiveTipsCardEntity> getGeneral() {
        return general;
    }

    public void setGeneral(List<LiveTipsCardEntity> general) {
        this.general = general;
    }
}
