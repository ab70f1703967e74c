/*
 * Collects five result lists by kind: artists, users, shops, activities and dynamic entries. The
 * first four use types from the search package, and dynamic uses DynamicEntity from this package.
 * SearchResultEntity uses this same shape for both its bestmatch and match parts. Each setter
 * keeps the list reference as given, and a list that was never set reads back as null, so callers
 * should check before iterating.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import cn.zenrorio.dudumusic.aaNew.entity.search.SearchActivityEntity;
import cn.zenrorio.dudumusic.aaNew.entity.search.SearchArtistEntity;
import cn.zenrorio.dudumusic.aaNew.entity.search.SearchShopEntity;
import cn.zenrorio.dudumusic.aaNew.entity.search.SearchUserEntity;

import java.util.List;

public class SearchResultData {
    private List<SearchArtistEntity> artist;
    private List<SearchUserEntity> user;
    private List<SearchShopEntity> shop;
    private List<SearchActivityEntity> activity;
    private List<DynamicEntity> dynamic;

    public List<SearchArtistEntity> getArtist() {
        return artist;
    }

    public void setArtist(List<SearchArtistEntity> artist) {
        this.artist = artist;
    }

    public List<SearchUserEntity> getUser() {
        return user;
    }

    public void setUser(List<SearchUserEntity> user) {
        this.user = user;
    }

    public List<SearchShopEntity> getShop() {
        return shop;
    }

    public void setShop(List<SearchShopEntity> shop) {
        this.shop = shop;
    }

    public List<SearchActivityEntity> getActivity() {
        return activity;
    }

    public void setActivity(List<SearchActivityEntity> activity) {
        this.activity = activity;
    }

    public List<DynamicEntity> getDynamic() {
        return dynamic;
    }

    public void setDynamic(List<DynamicEntity> dynamic) {
        this.dynamic = dynamic;
    }
}
