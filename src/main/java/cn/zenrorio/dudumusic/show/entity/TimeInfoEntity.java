package cn.zenrorio.dudumusic.show.entity;

/**
 * One duration of the occupy-screen offer: its id, length in seconds and price.
 */
public class TimeInfoEntity {

    private String id;
    private double time;
    private double price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
