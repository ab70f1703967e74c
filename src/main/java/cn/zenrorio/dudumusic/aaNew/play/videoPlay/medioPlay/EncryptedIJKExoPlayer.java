/*
 * Adapts an ExoPlayer SimpleExoPlayer to ijk's AbstractMediaPlayer API, loading media through
 * EncryptedPlayDataSource.Factory built from the stored algorithms value. setDataSource only
 * records the URI string. prepareAsync builds the player, track selector, logger and extractor
 * source, then starts loading paused. Two inner listeners turn ExoPlayer state, size and error
 * callbacks into ijk notify calls for prepared, buffering, completion, video size and error. reset
 * releases the internal player and clears the source, surface and size, so a new setDataSource
 * followed by prepareAsync can start over.
 */
package cn.zenrorio.dudumusic.aaNew.play.videoPlay.medioPlay;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import cn.zenrorio.dudumusic.play.EncryptedPlayDataSource;
import cn.zenrorio.dudumusic.play.EventLogger;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.io.FileDescriptor;
import java.util.Map;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class EncryptedIJKExoPlayer extends AbstractMediaPlayer {

    private Context mAppContext;
    private EventListener mDemoListener;
    private EventLogger eventLogger;
    private VideoPlayerListener videoPlayerListener;
    private SimpleExoPlayer mInternalPlayer;
    /**
     * Kept so a surface set before prepareAsync is attached when the player is built.
     */
    private Surface mSurface;
    private String mDataSource;
    private int algorithms;
    /**
     * Filled by VideoPlayerListener and zeroed by reset; both stay 0 until the first size
     * callback.
     */
    private int mVideoWidth;
    private int mVideoHeight;


    public EncryptedIJKExoPlayer(Context mContext, int algorithms ){
        this.mAppContext = mContext.getApplicationContext();
        this.algorithms=algorithms;
        mDemoListener=new EventListener();
        videoPlayerListener=new VideoPlayerListener();
    }


    @Override
    public void setDataSource(Context context, Uri uri) throws IllegalArgumentException, SecurityException, IllegalStateException {
        // Only the string is stored; the header map of the overload below is ignored, and nothing
        // loads until prepareAsync.
        mDataSource = uri.toString();
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> map) throws IllegalArgumentException, SecurityException, IllegalStateException {
        this.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(FileDescriptor fileDescriptor) throws IllegalArgumentException, IllegalStateException {

        // File descriptor sources are rejected outright.
        throw new UnsupportedOperationException("no support");
    }

    @Override
    public void setDataSource(String s) throws IllegalArgumentException, SecurityException, IllegalStateException {
        Uri uri=Uri.parse(s);
        this.setDataSource(mAppContext,uri);

    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // One preparation per player; reset must clear mInternalPlayer before this can run again.
        if(mInternalPlayer!=null)
            throw new IllegalStateException("can't prepare a prepared player");
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one; media source events reach eventLogger there.
        Handler mainHandler=new Handler();
        DefaultBandwidthMeter defaultBandwidthMeter=new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory=new AdaptiveTrackSelection.Factory(defaultBandwidthMeter);


        DefaultTrackSelector defaultTrackSelector=new DefaultTrackSelector(videoTrackSelectionFactory);
        eventLogger=new EventLogger(defaultTrackSelector);

        mInternalPlayer= ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(mAppContext),defaultTrackSelector);
        mInternalPlayer.addListener(mDemoListener);
        mInternalPlayer.setVideoListener(videoPlayerListener);
        DefaultExtractorsFactory extractorsFactory=new DefaultExtractorsFactory();

        if (mSurface != null) mInternalPlayer.setVideoSurface(mSurface);
        // Requires a prior setDataSource; the URI is read back from mDataSource and read through
        // the encrypted data source factory.
        ExtractorMediaSource videoPlayerMediaSource=new ExtractorMediaSource(Uri.parse(getDataSource()),new EncryptedPlayDataSource.Factory(algorithms),
                extractorsFactory,mainHandler,eventLogger);
        mInternalPlayer.prepare(videoPlayerMediaSource);
        // Loads paused; playback begins only when start sets playWhenReady to true.
        mInternalPlayer.setPlayWhenReady(false);


    }

    @Override
    public void start() throws IllegalStateException {
        if(mInternalPlayer!=null)
        mInternalPlayer.setPlayWhenReady(true);
    }

    @Override
    public void stop() throws IllegalStateException {

        // Releases the ExoPlayer but keeps the reference, so getters still reach it and reset
        // later releases it again.
        if(mInternalPlayer!=null)mInternalPlayer.release();
    }

    @Override
    public void pause() throws IllegalStateException {
        if(mInternalPlayer!=null)mInternalPlayer.setPlayWhenReady(false);

    }

    @Override
    public void setWakeMode(Context context, int i) {

    }

    @Override
    public void setScreenOnWhilePlaying(boolean b) {

    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public boolean isPlaying() {
        if (mInternalPlayer == null){
            return false;
        }

        int state = mInternalPlayer.getPlaybackState();
        // Only the ready state counts as playing.
        if (state != ExoPlayer.STATE_READY) {
            return false;
        }

        // While the player is READY this reflects only the play request; BUFFERING, IDLE and ENDED
        // all report false above.
        return mInternalPlayer.getPlayWhenReady();
    }

    @Override
    public void seekTo(long l) throws IllegalStateException {
        if(mInternalPlayer!=null)mInternalPlayer.seekTo(l);
    }


    @Override
    public long getCurrentPosition() {

        // Milliseconds from ExoPlayer, or 0 before preparation; getDuration may return ExoPlayer's
        // unset-time constant while the length is unknown.
        return mInternalPlayer==null?0:mInternalPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mInternalPlayer==null?0:mInternalPlayer.getDuration();
    }

    @Override
    public void release() {

        // Listener references are dropped only when a player existed; reset does the actual
        // teardown.
        if (mInternalPlayer != null) {
            reset();
            videoPlayerListener=null;
            mDemoListener=null;
            eventLogger=null;
        }
    }

    @Override
    public void reset() {
        if(mInternalPlayer!=null)
        {
            mInternalPlayer.release();
            mInternalPlayer.removeListener(mDemoListener);
            if (eventLogger != null) mInternalPlayer.removeListener(eventLogger);
            mInternalPlayer.setVideoListener(null);
            mInternalPlayer=null;
            // Clearing mDidPrepare lets the next preparation report onPrepared again.
            if (mDemoListener != null) mDemoListener.mDidPrepare = false;

        }
        // Cleared even when no player exists, so a data source must be set again after any reset.
        mSurface = null;
        mDataSource = null;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    @Override
    public void setAudioStreamType(int i) {

    }

    @Override
    public void setLooping(boolean b) {
        // Looping is not offered; isLooping always reports false.
        throw new UnsupportedOperationException("no support");
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public void setVolume(float v, float v1) {

    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return null;
    }

    @Override
    public void setLogEnabled(boolean b) {

    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }

    @Override
    public void setSurface(Surface surface) {
        // Applied at once if a player exists, otherwise held for prepareAsync.
        this.mSurface = surface;
        if (mInternalPlayer != null) {
            mInternalPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        // A null holder detaches the surface.
        if (surfaceHolder == null)
            setSurface(null);
        else
            setSurface(surfaceHolder.getSurface());
    }



    @Override
    public void setKeepInBackground(boolean b) {

    }

    @Override
    public int getVideoSarNum() {
        // Sample aspect ratio is always reported as 1:1, matching the 1, 1 passed with size
        // changes.
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    private int getBufferedPercentage() {
        // 0 before preparation, otherwise ExoPlayer's 0 to 100 estimate; sent as the extra value
        // of buffering notifications.
        return mInternalPlayer == null ? 0 : mInternalPlayer.getBufferedPercentage();
    }


    private class VideoPlayerListener implements SimpleExoPlayer.VideoListener {

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            mVideoWidth = width;
            mVideoHeight = height;
            // Width and height go to ijk listeners with a fixed 1:1 aspect ratio; rotation info is
            // sent only for a positive unapplied rotation.
            notifyOnVideoSizeChanged(width, height, 1, 1);
            if (unappliedRotationDegrees > 0) {
                notifyOnInfo(MEDIA_INFO_VIDEO_ROTATION_CHANGED, unappliedRotationDegrees);
            }
        }

        @Override
        public void onRenderedFirstFrame() {

        }
    }
    /**
     * Tracks three flags across state callbacks: buffering in progress, preparation pending, and
     * preparation already reported.
     */
    private class EventListener implements ExoPlayer.EventListener
    {

        private boolean mIsPrepareing = false;
        private boolean mDidPrepare = false;
        private boolean mIsBuffering = false;

        @Override
        public void onTimelineChanged(Timeline timeline, Object o) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

        }

        @Override
        public void onLoadingChanged(boolean b) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // A buffering period ends on READY or ENDED; IDLE leaves the flag set.
            if (mIsBuffering) {
                switch (playbackState) {
                    case ExoPlayer.STATE_READY:
                    case ExoPlayer.STATE_ENDED:
                        notifyOnInfo(MEDIA_INFO_BUFFERING_END, getBufferedPercentage());
                        mIsBuffering = false;
                        break;
                    case ExoPlayer.STATE_IDLE:
                        break;
                    case ExoPlayer.STATE_BUFFERING:
                    default:
                        break;
                }
            }

            // onPrepared fires on the first READY that follows a BUFFERING. Later BUFFERING states
            // do not set the flag, so it is reported once per preparation.
            if (mIsPrepareing) {
                if (playbackState == ExoPlayer.STATE_READY) {
                    notifyOnPrepared();
                    mIsPrepareing = false;
                    mDidPrepare = true;
                }
            }

            // The flags are set here, after the checks above, so a READY is needed in a later
            // callback; e.g. BUFFERING sends BUFFERING_START and sets mIsBuffering and
            // mIsPrepareing, then READY sends BUFFERING_END followed by onPrepared.
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    break;
                case ExoPlayer.STATE_ENDED:
                    // Every ENDED state sends completion, including repeated ones.
                    notifyOnCompletion();
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    notifyOnInfo(MEDIA_INFO_BUFFERING_START, getBufferedPercentage());
                    mIsBuffering = true;
                    if (!mIsPrepareing && !mDidPrepare) {
                        mIsPrepareing = true;
                    }
                    break;
                case ExoPlayer.STATE_READY:
                default:
                    break;
            }

        }

        @Override
        public void onPositionDiscontinuity() {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Every ExoPlayer error is reported as MEDIA_ERROR_UNKNOWN for both codes, with the
            // exception details dropped.
            notifyOnError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNKNOWN);
        }
    }



}
