/*
 * Wraps one row of a mixed search-result list: itemType names the kind of row and one of the
 * payload fields holds its data. The class implements the library's MultiItemEntity, whose
 * multi-type adapters call getItemType to choose a view type for each row. isBest and isHideLine
 * are two extra boolean flags carried with the row.
 */
package cn.zenrorio.dudumusic.entity;

import cn.zenrorio.dudumusic.entity.search.SearchArtistEntity;
import cn.zenrorio.dudumusic.entity.search.SearchShopEntity;
import cn.zenrorio.dudumusic.entity.search.SearchUserEntity;
import cn.zenrorio.dudumusic.entity.topic.TopicEntity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchResultFinishingData implements MultiItemEntity {

    /**
     * These seven constants are the values itemType is expected to hold; an item whose setItemType
     * is never called reads 0, which is TOPIC.
     */
    public static final int TOPIC = 0;
    public static final int BASET_ARTIST = 1;
    public static final int ARTIST = 2;
    public static final int USER = 3;
    public static final int SHOP = 4;
    public static final int ACTIVITY = 5;
    public static final int DYNAMIC = 6;

    /**
     * Nothing in this class ties itemType to which payload field is filled, so a caller building a
     * row must set, for example, USER together with setUser, or getUser for that row returns null.
     */
    private int itemType;
    private boolean isBest;
    private boolean isHideLine;
    private DynamicEntity dynamic;
    private SearchUserEntity user;
    private SearchArtistEntity artist;
    private SearchShopEntity shop;
    private TopicEntity topic;
    /**
     * Fully qualified because this package declares its own SearchActivityEntity, which the simple
     * name would resolve to without an import.
     */
    private cn.zenrorio.dudumusic.entity.search.SearchActivityEntity activity;
    /**
     * Required by MultiItemEntity; the returned value is what the library's adapter uses to pick
     * the view type for this row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isBest() {
        return isBest;
    }
    public boolean isHideLine() {
        return isHideLine;
    }

    public void setHideLine(boolean hideLine) {
        isHideLine = hideLine;
    }

    public DynamicEntity getDynamic() {
        return dynamic;
    }

    public SearchUserEntity getUser() {
        return user;
    }

    public SearchArtistEntity getArtist() {
        return artist;
    }

    public SearchShopEntity getShop() {
        return shop;
    }

    public TopicEntity getTopic() {
        return topic;
    }

    public cn.zenrorio.dudumusic.entity.search.SearchActivityEntity getActivity() {
        return activity;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setBest(boolean best) {
        isBest = best;
    }

    public void setDynamic(DynamicEntity dynamic) {
        this.dynamic = dynamic;
    }

    public void setUser(SearchUserEntity user) {
        this.user = user;
    }

    public void setArtist(SearchArtistEntity artist) {
        this.artist = artist;
    }

    public void setShop(SearchShopEntity shop) {
        this.shop = shop;
    }

    public void setTopic(TopicEntity topic) {
        this.topic = topic;
    }

    public void setActivity(cn.zenrorio.dudumusic.entity.search.SearchActivityEntity activity) {
        this.activity = activity;
    }
}
