/*
 * Bundles six strings set once through the constructor: names, a price and two ids; the _name
 * argument lands in the name field, and price stays a string, not a number.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

public class SongOrderProductsEntity {
    public  SongOrderProductsEntity(String _name, String artistname, String shopname, String price, String activityid, String artistid) {

        this.name = _name;
        this.artistname = artistname;
        this.shopname= shopname;
        this.price = price;
        this.activityid = activityid;
        this.artistid = artistid;
    }

    private String artistname;
    private String shopname;
    private String name;
    private String price;
    private String activityid;
    private String artistid;

}
