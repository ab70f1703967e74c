// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java, native, not served): native library loader hook.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}
