package cn.zenrorio.dudumusic.iface;

/** a view that fills its texts and data after its children are found */
public interface DataInitializer {
    void initData();
}
