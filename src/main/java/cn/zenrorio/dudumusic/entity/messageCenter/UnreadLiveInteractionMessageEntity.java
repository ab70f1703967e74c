/*
 * Mutable holder for four unread counts, a total plus three per-kind counts, each read and written
 * through its own accessor.
 */
package cn.zenrorio.dudumusic.entity.messageCenter;

public class UnreadLiveInteractionMessageEntity {
    /**
     * total is stored as given, not computed from gift, song and award, so the four values need
     * not add up.
     */
    private int total;
    private int gift;
    private int song;
    private int award;

    public int getAward() {
        return award;
    }

    public int getGift() {
        return gift;
    }

    public int getSong() {
        return song;
    }

    public int getTotal() {
        return total;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public void setSong(int song) {
        this.song = song;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
