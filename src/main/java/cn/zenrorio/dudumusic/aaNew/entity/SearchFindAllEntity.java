/*
 * Groups three result lists, for artists, shops and users, each with a getter and setter. The
 * lists are stored and returned as given, not copied, so callers share them, and a list that was
 * never set stays null.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import java.util.List;

/**
 * 查找每一个分组的数据
 */

public class SearchFindAllEntity {
    private List<SearchFindArtistEntity> artist;
    private List<SearchFindShopEntity> shop;
    private List<SearchFindUserEntity> user;

    public List<SearchFindArtistEntity> getArtist() {
        return artist;
    }

    public void setArtist(List<SearchFindArtistEntity> artist) {
        this.artist = artist;
    }

    public List<SearchFindShopEntity> getShop() {
        return shop;
    }

    public void setShop(List<SearchFindShopEntity> shop) {
        this.shop = shop;
    }

    public List<SearchFindUserEntity> getUser() {
        return user;
    }

    public void setUser(List<SearchFindUserEntity> user) {
        this.user = user;
    }
}
