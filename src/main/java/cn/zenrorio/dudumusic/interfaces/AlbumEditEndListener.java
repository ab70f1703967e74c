package cn.zenrorio.dudumusic.interfaces;

/**
 * 专辑名称输入监听
 */
public interface AlbumEditEndListener {

    /**
     * 编辑完专辑名称获取专辑名称
     *
     * @param albumTitle 专辑名称
     * @param type       1:新建专辑，2：专辑修改名称
     */
    void onEditEnd(String albumTitle, int type);
}
