/*
 * Callbacks that PlayerManager relays to every registered listener: display attached, playback
 * completed, playback error and media prepared.
 */
package cn.zenrorio.dudumusic.media;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

public interface MediaListener {

    public void onSetDisplay(SurfaceHolder sh);
    
    public void onCompletion(MediaPlayer mp);
    
    public boolean onError(MediaPlayer mp, int what, int extra);
    
    public void onPrepared(MediaPlayer mp);
}
