package cn.zenrorio.dudumusic.show.entity;

/**
 * One occupy-screen (full screen) item of an order's goods detail; the live room pays its price.
 */
public class OccupyScreenEntity {

    private double price;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
