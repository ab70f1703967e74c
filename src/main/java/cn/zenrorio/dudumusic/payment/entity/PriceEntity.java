package cn.zenrorio.dudumusic.payment.entity;

/**
 * One amount offered on the recharge and reward pages: the label shown, the amount, its icon,
 * the promotion text shown during a recharge activity and the coins given back.
 * An entry whose value is -1 stands for "any other amount".
 */
public class PriceEntity {
    private String name;
    private double value;
    private String url;
    private String remark2;
    private String backDuCoin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public String getBackDuCoin() {
        return backDuCoin;
    }

    public void setBackDuCoin(String backDuCoin) {
        this.backDuCoin = backDuCoin;
    }
}
