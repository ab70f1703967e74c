/*
 * Holds one food line of an order: product id, count, price as a double and an optional remark. It
 * has setters for every field and a constructor for pid, count and price that leaves remark null.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class OrderFoodInfoBody {


    /**
     * count : 1
     * pid : 1234123412512
     * price : 10.0
     * remark : 备注信息
     */

    private int count;
    private String pid;
    /**
     * A double, unlike the String price in OrderCalcProductsBody, so decimal fractions such as 0.1
     * are stored only approximately.
     */
    private double price;
    private String remark;

    public OrderFoodInfoBody() {
    }

    public int getCount() {
        return count;
    }

    public String getPid() {
        return pid;
    }

    public double getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public OrderFoodInfoBody(String pid, int count, double price) {
        this.pid = pid;
        this.count = count;
        this.price = price;
    }
}
