// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.misc.ITrackInfo (ijkplayer-java, not served):
// what a player tells of one of its tracks (the app reads none of it).
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
}
