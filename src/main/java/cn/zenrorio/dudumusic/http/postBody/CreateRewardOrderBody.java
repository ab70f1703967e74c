/*
 * Holds the values of a reward order: a comment, a price and four string ids (user token, shop,
 * activity, artist), each with a plain getter and setter and no other logic. A new instance has
 * null strings and a price of 0.0 until the setters run.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class CreateRewardOrderBody {

    /**
     * comment :
     * price : 168.0
     */

    private String comment;
    /**
     * Kept as a double, so an unset price reads as 0.0 rather than null, and decimal fractions are
     * stored only approximately.
     */
    private double price;
    private String usertoken;
    private String shop_id;
    private String activity_id;
    private String artist_id;

    public String getActivity_id() {
        return activity_id;
    }

    public String getArtist_id() {
        return artist_id;
    }

    public String getComment() {
        return comment;
    }

    public double getPrice() {
        return price;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
