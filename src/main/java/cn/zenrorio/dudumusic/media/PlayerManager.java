/*
 * Wraps one shared DuNangPlayer in a process-wide singleton and relays its events to registered
 * MediaListener objects. The constructor attaches three platform listeners, and each forwards its
 * event through a do*Listener method that loops over mediaListenerList in registration order.
 * start() prepares synchronously only when the path changes, so calling it again with the current
 * path resumes a paused track. stop() clears currentPath, which forces the next start to reset and
 * prepare. hasStart and currentPath are shared state that callers read to decide what the UI
 * shows.
 */
package cn.zenrorio.dudumusic.media;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;

import java.io.IOException;
import java.util.ArrayList;

public class PlayerManager {

    private static final String TAG = "MusicPlayerManager";
    /**
     * Created eagerly when the class is initialized; getInstance() returns this same object on
     * every call.
     */
    private static PlayerManager musicPlayerManager = new PlayerManager ();
    /**
     * True from the moment start() receives a non-empty path until that start fails or stop()
     * runs; pause() leaves it set.
     */
    private boolean hasStart = false;
    private String currentPath;
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            doCompleteListener(mp);
        }
    };
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            doErrorListener(mp, what, extra);
            // Returning false tells the platform the error was not handled, so it also calls the
            // completion listener and MediaListeners then receive onCompletion as well; the
            // boolean each MediaListener returns is ignored.
            return false;
        }
    };
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            doPreparedListener(mp);
        }
    };
    private ArrayList<MediaListener> mediaListenerList = new ArrayList<MediaListener> ();
    private DuNangPlayer dunangPlayer = new DuNangPlayer ();
    
    /**
     * Instance field initializers run before this body, so the three listener objects and the
     * player already exist when they are attached here.
     */
    private PlayerManager() {
        dunangPlayer.setOnCompletionListener(completionListener);
        dunangPlayer.setOnErrorListener(errorListener);
        dunangPlayer.setOnPreparedListener(preparedListener);
    }
    
    public static PlayerManager getInstance() {
        return musicPlayerManager;
    }
    
    public void registMediaListener(MediaListener mediaListener) {
        mediaListenerList.add(mediaListener);
    }
    
    public void setDisplay(SurfaceHolder sh) {
        if (sh == null) {
            MyLogUtil.e(TAG, "in set display sh is null.");
            return;
        } 
        dunangPlayer.setDisplay(sh);
        doSetDisplayListener(sh);
    }
    
    /**
     * Prepares the player again only when the path differs from the current one.
     */
    public void start(String path) {
        if (StringUtil.isEmpty(path)) {
            MyLogUtil.e(TAG, "in start path is empty.");
            return;
        }
        hasStart = true;
        try {
            // With the same path, reset and prepare are skipped so start() resumes from the paused
            // position: start(a), pause(), start(a) continues where it stopped, while start(b)
            // reloads and plays b from the beginning.
            if (!path.equals(this.currentPath)) {
                // Cleared first so that if setDataSource or prepare throws, currentPath stays null
                // and a retry with the same path takes this branch again instead of calling start
                // on an unprepared player.
                this.currentPath = null;
                dunangPlayer.reset();
                dunangPlayer.setDataSource(path);
                // Synchronous prepare: blocks the calling thread until the source is ready.
                dunangPlayer.prepare();
                this.currentPath = path;
            }
            dunangPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Each failure rolls hasStart back so callers do not treat the track as started.
            hasStart = false;
        } catch (SecurityException e) {
            e.printStackTrace();
            hasStart = false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            hasStart = false;
        } catch (IOException e) {
            e.printStackTrace();
            hasStart = false;
        }
    }
    
    public void seekTo(int msec) {
        // Negative offsets are ignored.
        if (dunangPlayer != null && msec > -1) {
            dunangPlayer.seekTo(msec);
        }
    }
    
    public boolean isPlaying() {
        if (dunangPlayer != null) {
            return dunangPlayer.isPlaying();
        } else {
            return false;
        }
    }
    
    public boolean hasStart() {
        return hasStart;
    }
    
    public int getDuration() {
        if (dunangPlayer !=  null) {
            return dunangPlayer.getDuration();
        } else {
            return 0;
        }
    }
    
    public int getCurrentPosition() {
        if (dunangPlayer !=  null) {
            return dunangPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }
    
    public String getCurrentPath() {
        return currentPath;
    }
    
    public void stop() {
        dunangPlayer.stop();
        // A stopped MediaPlayer has to be prepared again before it can play, so clearing the path
        // makes the next start() take the reset-and-prepare branch even for the same file.
        this.currentPath = null;
        hasStart = false;
    }
    
    public void pause() {
        dunangPlayer.pause();
    }
    
    private void doSetDisplayListener(SurfaceHolder sh) {
        // With no listeners there is nothing to notify; otherwise listeners are called in the
        // order they were registered.
        if (mediaListenerList == null || mediaListenerList.size() == 0) {
            return;
        }
        for (MediaListener mediaListener : mediaListenerList) {
            mediaListener.onSetDisplay(sh);
        }
    }
    
    private void doCompleteListener(MediaPlayer mp) {
        if (mediaListenerList == null || mediaListenerList.size() == 0) {
            return;
        }
        for (MediaListener mediaListener : mediaListenerList) {
            mediaListener.onCompletion(mp);
        }
    }
    
    private void doErrorListener(MediaPlayer mp, int what, int extra) {
        if (mediaListenerList == null || mediaListenerList.size() == 0) {
            return;
        }
        for (MediaListener mediaListener : mediaListenerList) {
            mediaListener.onError(mp, what, extra);
        }
    }
    
    private void doPreparedListener(MediaPlayer mp) {
        if (mediaListenerList == null || mediaListenerList.size() == 0) {
            return;
        }
        for (MediaListener mediaListener : mediaListenerList) {
            mediaListener.onPrepared(mp);
        }
    }
}
