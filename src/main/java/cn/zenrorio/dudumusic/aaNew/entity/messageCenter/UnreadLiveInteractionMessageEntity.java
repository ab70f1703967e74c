/*
 * Holds four int counters, song, award, gift and total, each set and read on its own; total is
 * stored as given and is never computed from the other three.
 */
package cn.zenrorio.dudumusic.aaNew.entity.messageCenter;

public class UnreadLiveInteractionMessageEntity {
    //申请点歌
    private int song;
    //申请奖品
    private int award;
    //申请礼物
    private int gift;
    //所有
    private int total;

    public int getSong() {
        return song;
    }

    public void setSong(int song) {
        this.song = song;
    }

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public int getTotal() {
        return total;
    }

    /**
     * No check ties this to the other counters, and unset counters read as 0.
     */
    public void setTotal(int total) {
        this.total = total;
    }
}
