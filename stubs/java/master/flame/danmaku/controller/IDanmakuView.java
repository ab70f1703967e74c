// Stand-in for DanmakuFlameMaster's IDanmakuView (bilibili, not served by any registry here).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    boolean isPaused();

    void addDanmaku(BaseDanmaku item);

    void start();

    void pause();

    void resume();

    void release();

    void show();

    void hide();

    long getCurrentTime();

    void setCallback(DrawHandler.Callback callback);

    void enableDanmakuDrawingCache(boolean enable);
}
