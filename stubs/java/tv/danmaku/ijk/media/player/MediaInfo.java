// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.MediaInfo (ijkplayer-java, not served): what a
// player tells of its decoders (the app reads none of it).
package tv.danmaku.ijk.media.player;

public class MediaInfo {
}
