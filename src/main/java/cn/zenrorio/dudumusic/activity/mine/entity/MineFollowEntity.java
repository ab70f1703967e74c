/*
 * Groups three result holders, for activities, shops and artists, into one object. Each is read
 * and replaced independently through its own getter and setter, and any of them may be null until
 * set.
 */
package cn.zenrorio.dudumusic.activity.mine.entity;

public class MineFollowEntity {

    private MineActivityEntity activity;
    private MineShopEntity shop;
    private MineArtistEntity artist;

    public MineActivityEntity getActivity() {
        return activity;
    }

    public void setActivity(MineActivityEntity activity) {
        this.activity = activity;
    }

    public MineShopEntity getShop() {
        return shop;
    }

    public void setShop(MineShopEntity shop) {
        this.shop = shop;
    }

    public MineArtistEntity getArtist() {
        return artist;
    }

    public void setArtist(MineArtistEntity artist) {
        this.artist = artist;
    }

}
