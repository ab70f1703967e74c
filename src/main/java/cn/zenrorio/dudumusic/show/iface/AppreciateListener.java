package cn.zenrorio.dudumusic.show.iface;

/**
 * desc：欣赏页面监听
 */
public interface AppreciateListener {

    /**
     * 完成操作
     */
    void doFinishAction();

}
