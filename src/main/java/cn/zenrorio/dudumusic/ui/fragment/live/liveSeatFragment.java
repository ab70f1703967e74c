/*
 * Shows one seat as a tile: its name, plus either a muted live preview stream in a TextureView or
 * a snapshot image when there is no preview URL. initData reads the seat data and position, builds
 * the player through setupPlayer and then starts playback with livePlay. The player and its
 * Surface are shared state, created in setup, paused or resumed by the visibility callbacks and
 * released in onDestroy. changeSelect highlights the tile when its position equals the selected
 * one, and a tap reports the seat to the hosting activity.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowStandsEntity;
import cn.zenrorio.dudumusic.http.LiveHttpClient;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.LiveAllSeatActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.prirovio.live.player.LivePlayerBuilder;
import com.prirovio.live.player.been.TTLiveURLComposer;
import com.ss.videoarch.liveplayer.ILiveListener;
import com.ss.videoarch.liveplayer.ILivePlayer;
import com.ss.videoarch.liveplayer.log.LiveError;

public class liveSeatFragment extends BaseTableFragment {
    private ILivePlayer mLivePlayer;
    private CustomTextView seatNameTv;
    private View seatNameLine;
    private LiveShopShowStandsEntity data;
    private RLinearLayout liveVideoLayout;
    private TextureView liveVideoPlayer;
    private AppCompatImageView liveVideoImg;
    /**
     * This seat's index among its siblings, compared against the selection in changeSelect.
     */
    private int seatPosition;
    /**
     * Wraps the TextureView's current SurfaceTexture. It is released here when replaced or
     * destroyed.
     */
    private Surface mSurface;

    private void livePlay(String pullUrl) {
        TTLiveURLComposer composer = new TTLiveURLComposer();
        // Describes the preview URL as a single main H.264 FLV source before handing it to the
        // player.
        composer.addUrl(pullUrl, TTLiveURLComposer.MEDIA_ENCODE_TYPE_H264,
                TTLiveURLComposer.MEDIA_SOURCE_TYPE_MAIN, TTLiveURLComposer.MEDIA_FORMAT_FLV);
        mLivePlayer.setStreamInfo(composer.getStreamInfo());
        mLivePlayer.play();
        // Muted after each play call; the volume is also set to 0 at setup.
        mLivePlayer.setMute(true);
    }

    private void setupPlayer() {
        LivePlayerBuilder builder = LivePlayerBuilder.newBuilder(mContext.getApplicationContext());
        builder.setListener(
                new ILiveListener.Stub() {
                    @Override
                    public void onError(LiveError liveError) {
                        super.onError(liveError);
                    }

                    @Override
                    public void onVideoSizeChanged(int width, int height) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) liveVideoPlayer.getLayoutParams();
                        // A screen_orient of 1 fills the height and 2 uses 124dp. Any other value
                        // goes by aspect ratio: 1280x720 gives 124dp, while 720x1280 fills the
                        // height.
                        if (data.getScreen_orient() == 1) {
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        } else if (data.getScreen_orient() == 2) {
                            layoutParams.height = BaseUtils.dp2px(mContext, 124);
                        } else {
                            if (width > height) {
                                layoutParams.height = BaseUtils.dp2px(mContext, 124);
                            } else {
                                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            }
                        }
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        liveVideoPlayer.setLayoutParams(layoutParams);
                    }
                }).setNetworkClient(new LiveHttpClient());
        mLivePlayer = builder.build();
        // Player int options
        mLivePlayer.setIntOption(6, 1);
        mLivePlayer.setIntOption(35, 1);
        mLivePlayer.setIntOption(4, 0);
        mLivePlayer.setIntOption(11, 10);
        mLivePlayer.setVolume(0);

        liveVideoPlayer.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The previous Surface is released before a new one is created, so only one is
                // held.
                if (mSurface != null) {
                    mSurface.release();
                }
                mSurface = new Surface(surface);
                mLivePlayer.setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Log.i("setupPlayer", "onSurfaceTextureSizeChanged: " + width + "    height" + height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Detaches the player before releasing the Surface, so the player is not left
                // holding a released Surface.
                mLivePlayer.setSurface(null);
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                // Returning true tells TextureView to release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

    }

    public void changeSelect(int selectPosition) {
        // The selected seat gets a teal name, underline and a 2dp border; every other seat is
        // dimmed with no border.
        if (seatPosition == selectPosition) {
            seatNameLine.setBackgroundColor(Color.parseColor("#FF33C3C2"));
            seatNameTv.setTextColor(Color.parseColor("#FF33C3C2"));
            liveVideoLayout.getHelper().setBorderWidthNormal(BaseUtils.dp2px(mContext, 2));
        } else {
            seatNameLine.setBackgroundColor(Color.parseColor("#8FFFFFFF"));
            seatNameTv.setTextColor(Color.parseColor("#8FFFFFFF"));
            liveVideoLayout.getHelper().setBorderWidthNormal(0);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_seat;
    }

    @Override
    protected void findViewById() {
        seatNameLine = mContentView.findViewById(R.id.seat_name_line);
        seatNameTv = mContentView.findViewById(R.id.seat_name_tv);
        liveVideoLayout = mContentView.findViewById(R.id.live_video_layout);
        liveVideoPlayer = mContentView.findViewById(R.id.live_video_player);
        liveVideoImg = mContentView.findViewById(R.id.live_video_img);
    }

    @Override
    protected void initData() {
        // Both keys must be set by whoever creates this fragment.
        data = getArguments().getParcelable("liveSeatData");
        seatPosition = getArguments().getInt("seatPosition");


        seatNameTv.setText(data.getName());
        // Runs before livePlay and even when there is no preview URL, so mLivePlayer exists for
        // onDestroy and the visibility callbacks.
        setupPlayer();
        if (!TextUtils.isEmpty(data.getLive_preview_video())) {
            liveVideoPlayer.setVisibility(View.VISIBLE);
            liveVideoImg.setVisibility(View.GONE);
            livePlay(data.getLive_preview_video());
        } else {
            liveVideoPlayer.setVisibility(View.GONE);
            liveVideoImg.setVisibility(View.VISIBLE);
            ViewUtil.loadImg(mContext, data.getLive_snapshot(), liveVideoImg);
        }

        // Seat 0 starts highlighted and every other seat starts dimmed.
        changeSelect(0);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void isGoneToUser(boolean isVisibleToUser) {
        if (liveVideoPlayer != null) {
            // Pauses the stream while the tile is hidden.
            mLivePlayer.pause();
        }
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {
        if (mLivePlayer != null) {
            // Resuming playback re-applies mute, matching livePlay.
            mLivePlayer.play();
            mLivePlayer.setMute(true);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the player and then releases it before the fragment is torn down.
        mLivePlayer.stop();
        mLivePlayer.release();
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        // The host must be a LiveAllSeatActivity, since the tap casts mContext to it to report
        // this seat's data.
        liveVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LiveAllSeatActivity) mContext).selectLiveSeat(data);
            }
        });
    }
}
