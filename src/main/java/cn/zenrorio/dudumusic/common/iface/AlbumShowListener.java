/*
 * Callbacks through which outside code changes an album item's share state, binds its entity to an
 * AlbumViewPager, marks it selected and reads the entity back.
 */
package cn.zenrorio.dudumusic.common.iface;

import cn.zenrorio.dudumusic.common.entity.AlbumShowEntity;
import cn.zenrorio.dudumusic.view.AlbumViewPager;

/**
 * 此接口用于 专辑common的对外接口，这个的主要业务为，外界可以对这个 进行一些状态更改
 */

public interface AlbumShowListener {
    public void doRefresh(boolean canShare);

    public boolean isShare();

    public void setData(AlbumShowEntity entity, AlbumViewPager viewPager);
    public void hadSelected(AlbumShowEntity entity);
    public void cancelShare();

    public AlbumShowEntity getAlbumShowEntity();
}
