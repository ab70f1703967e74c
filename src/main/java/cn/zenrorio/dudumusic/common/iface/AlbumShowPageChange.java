/*
 * Notifies a listener with the album entity shown after a page change.
 */
package cn.zenrorio.dudumusic.common.iface;

import cn.zenrorio.dudumusic.common.entity.AlbumShowEntity;

public interface AlbumShowPageChange {
	public void onPageChange(AlbumShowEntity albumShowEntity);

}
