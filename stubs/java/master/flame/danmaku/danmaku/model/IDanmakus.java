// Stand-in for DanmakuFlameMaster's IDanmakus: a set of barrage items.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    int size();

    boolean isEmpty();

    void clear();

    List<BaseDanmaku> getCollection();
}
