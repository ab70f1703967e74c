/*
 * Subclass of the platform MediaPlayer that adds no members; PlayerManager holds one instance.
 */
package cn.zenrorio.dudumusic.media;

import android.media.MediaPlayer;

public class DuNangPlayer extends MediaPlayer {
}
