package cn.zenrorio.dudumusic.show.iface;

/**
 * Desc：丝包艺人选择监听
 */
public interface ISilkBagArtistSelectListener {

    /**
     * 在什么位置选择了艺人
     * @param where
     */
    void onSelect(int where);

}
