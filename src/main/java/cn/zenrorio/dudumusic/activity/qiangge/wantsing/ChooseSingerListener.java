package cn.zenrorio.dudumusic.activity.qiangge.wantsing;

import cn.zenrorio.dudumusic.activity.qiangge.entity.ArtistInfo;

/**
 * The flag chooses between only scrolling the picker and a full reload.
 */
public interface ChooseSingerListener {
    /**
     * @param artistInfo
     *            所选歌手的信息
     * @param isAgainSelect
     *            是否是再次选择， true:是 再次选择，false：否 首次选择
     */
    void onChooseSinger(ArtistInfo artistInfo, boolean isAgainSelect);
}
