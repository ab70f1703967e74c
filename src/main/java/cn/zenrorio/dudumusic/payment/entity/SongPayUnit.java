/*
 * PaymentUnit for a single song. It holds a singer name besides the inherited name and unitPrice.
 */
package cn.zenrorio.dudumusic.payment.entity;

public class SongPayUnit extends PaymentUnit {
    private String singerName;

    /**
     * count is not set here and keeps whatever value PaymentUnit gives it.
     */
    public SongPayUnit(String name, String singerName, String unitPrice) {
        this.singerName = singerName;
        this.name = name;
        this.unitPrice = unitPrice;
    }


    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }
}
