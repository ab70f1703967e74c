/*
 * Represents one row in a list that mixes several kinds of search results. It implements
 * MultiItemEntity, so an adapter from the same library can call getItemType to choose a layout.
 * itemType is set separately from the payload fields, so the caller must set the type that matches
 * whichever entity it fills. The isBest and isHideLine flags add display state for each row.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import cn.zenrorio.dudumusic.aaNew.entity.search.SearchActivityEntity;
import cn.zenrorio.dudumusic.aaNew.entity.search.SearchArtistEntity;
import cn.zenrorio.dudumusic.aaNew.entity.search.SearchShopEntity;
import cn.zenrorio.dudumusic.aaNew.entity.search.SearchUserEntity;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicEntity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchResultFinishingData implements MultiItemEntity {
    /**
     * itemType starts at 0, which equals TOPIC, so a row whose type is never set reports itself as
     * a topic.
     */
    private int itemType;
    /**
     * The seven type codes run from 0 to 6 and are all distinct; a new code must not reuse one of
     * them, or getItemType could no longer tell the two kinds of row apart.
     */
    public final static int TOPIC = 0;
    public final static int BASET_ARTIST = 1;
    public final static int ARTIST = 2;
    public final static int USER = 3;
    public final static int SHOP = 4;
    public final static int ACTIVITY = 5;
    public final static int DYNAMIC = 6;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    private SearchArtistEntity artist;
    private SearchUserEntity user;
    private SearchShopEntity shop;
    private SearchActivityEntity activity;
    private DynamicEntity dynamic;
    private TopicEntity topic;
    private boolean isBest; //是否是最佳匹配内容
    private boolean isHideLine; //是否隐藏线

    public SearchArtistEntity getArtist() {
        return artist;
    }

    public void setArtist(SearchArtistEntity artist) {
        this.artist = artist;
    }

    public SearchUserEntity getUser() {
        return user;
    }

    public void setUser(SearchUserEntity user) {
        this.user = user;
    }

    public SearchShopEntity getShop() {
        return shop;
    }

    public void setShop(SearchShopEntity shop) {
        this.shop = shop;
    }

    public SearchActivityEntity getActivity() {
        return activity;
    }

    public void setActivity(SearchActivityEntity activity) {
        this.activity = activity;
    }

    public DynamicEntity getDynamic() {
        return dynamic;
    }

    public void setDynamic(DynamicEntity dynamic) {
        this.dynamic = dynamic;
    }

    public TopicEntity getTopic() {
        return topic;
    }

    public void setTopic(TopicEntity topic) {
        this.topic = topic;
    }

    public boolean isBest() {
        return isBest;
    }

    public void setBest(boolean best) {
        isBest = best;
    }

    public boolean isHideLine() {
        return isHideLine;
    }

    public void setHideLine(boolean hideLine) {
        isHideLine = hideLine;
    }
}
