package cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api;

/**
 * Header
 */
public interface RefreshHeader extends RefreshInternal {

}
