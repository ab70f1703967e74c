/*
 * Groups search results by kind into five lists: activities, artists, dynamics, shops and users.
 * Each list is null until its setter runs, and the setters store whatever list they are given.
 */
package cn.zenrorio.dudumusic.entity;

import cn.zenrorio.dudumusic.entity.search.SearchArtistEntity;
import cn.zenrorio.dudumusic.entity.search.SearchShopEntity;
import cn.zenrorio.dudumusic.entity.search.SearchUserEntity;

import java.util.List;

public class SearchResultData {

    /**
     * The full name is needed because this package declares its own SearchActivityEntity; without
     * an import, the simple name would resolve to that class instead of the one in the search
     * package.
     */
    private List<cn.zenrorio.dudumusic.entity.search.SearchActivityEntity> activity;
    private List<SearchArtistEntity> artist;
    private List<DynamicEntity> dynamic;
    private List<SearchShopEntity> shop;
    private List<SearchUserEntity> user;

    public List<cn.zenrorio.dudumusic.entity.search.SearchActivityEntity> getActivity() {
        return activity;
    }

    public List<SearchArtistEntity> getArtist() {
        return artist;
    }

    public List<DynamicEntity> getDynamic() {
        return dynamic;
    }

    public List<SearchShopEntity> getShop() {
        return shop;
    }

    public List<SearchUserEntity> getUser() {
        return user;
    }

    public void setActivity(List<cn.zenrorio.dudumusic.entity.search.SearchActivityEntity> activity) {
        this.activity = activity;
    }

    public void setArtist(List<SearchArtistEntity> artist) {
        this.artist = artist;
    }

    public void setDynamic(List<DynamicEntity> dynamic) {
        this.dynamic = dynamic;
    }

    public void setShop(List<SearchShopEntity> shop) {
        this.shop = shop;
    }

    public void setUser(List<SearchUserEntity> user) {
        this.user = user;
    }
}
