/*
 * Bundles a song order product's name, artist, shop, price and two ids, all set once through the
 * constructor. The class has no setters or getters, and price is kept as a String.
 */
package cn.zenrorio.dudumusic.entity.live;

public class SongOrderProductsEntity {

    private String name;
    private String artistname;
    private String shopname;
    private String price;
    private String activityid;
    private String artistid;

    public SongOrderProductsEntity(String name, String artistname, String shopname, String price, String activityid, String artistid) {
        this.name = name;
        this.artistname = artistname;
        this.shopname = shopname;
        this.price = price;
        this.activityid = activityid;
        this.artistid = artistid;
    }
}
