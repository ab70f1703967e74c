/*
 * One item of a goods check result, read by Gson: a pid string plus left_count and new_price,
 * which stay 0 and 0.0 when the JSON omits them.
 */
package cn.zenrorio.dudumusic.goods.entity;

import com.google.gson.annotations.SerializedName;

public class GoodsCheckResultItemEntity {

    private String pid;
    @SerializedName("left_count")
    private int leftCount;
    @SerializedName("new_price")
    private double newPrice;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

}
