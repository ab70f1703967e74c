/*
 * Mutable holder for a reward order with a price, a user token, artist, shop and activity ids, and
 * a comment, all filled through setters.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class CreateRewardOrderBody {

    /**
     * Price is a double, so an unset price reads 0.0, and an amount such as 0.1 is kept only as a
     * binary approximation.
     */
    private double price;
    private String usertoken;
    /**
     * Any id that is not set stays null; with only the implicit constructor, no field is required
     * up front.
     */
    private String artist_id;
    private String shop_id;
    private String activity_id;
    private String comment;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
