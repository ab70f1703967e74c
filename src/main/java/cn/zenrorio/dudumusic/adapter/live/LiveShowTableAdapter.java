/*
 * Binds each time slot of a live show table: its start–end time, a playing indicator and
 * highlight, the performing artists, and an optional band grid. One artist gets a single card with
 * photo, ripple animation, introduction and follow label; more than one get a two-column grid
 * driven by a nested LiveShowTableArtistAdapter. Tapping a grid cell opens a LiveTableArtistDialog
 * for that person with the shop id given at construction. Rows are recycled, so every branch sets
 * each view's state.
 */
package cn.zenrorio.dudumusic.adapter.live;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShowTableEntity;
import cn.zenrorio.dudumusic.ui.dialog.LiveTableArtistDialog;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.WaveView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LiveShowTableAdapter extends BaseQuickAdapter<LiveShowTableEntity, BaseViewHolder> {
    /**
     * Holds the most recently created dialog; each tap on an artist or band cell replaces it with
     * a new one.
     */
    private LiveTableArtistDialog artistDialog;
    /**
     * Passed unchanged into every artist dialog opened from this table.
     */
    private String shopId;

    public LiveShowTableAdapter(@Nullable List<LiveShowTableEntity> data, String shopId) {
        super(R.layout.item_live_table, data);
        this.shopId = shopId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveShowTableEntity item) {
        // Both times are formatted with getNormalDateByUTC using the HH:mm pattern and joined with
        // a wave dash, giving a label such as 20:00 ～ 21:30.
        helper.setText(R.id.live_time_tv, (TimeUtils.getNormalDateByUTC(item.getStarttime(), "HH:mm") + " ～ " + TimeUtils.getNormalDateByUTC(item.getEndtime(), "HH:mm")));
        GifImageView playing = helper.getView(R.id.playing_iv);
        // A loop count of 0 makes the GIF repeat without end while playing; other statuses pause
        // it and reset the background to transparent, so a recycled row drops an earlier
        // highlight.
        if (item.getPlay_status().equals("playing")) {
            playing.setVisibility(View.VISIBLE);
            ((GifDrawable) playing.getDrawable()).setLoopCount(0);
            ((GifDrawable) playing.getDrawable()).start();
            helper.setBackgroundColor(R.id.main_layout, Color.parseColor("#FF3A3A3A"));

        } else {
            playing.setVisibility(View.GONE);
            ((GifDrawable) playing.getDrawable()).setLoopCount(0);
            ((GifDrawable) playing.getDrawable()).pause();
            helper.setBackgroundColor(R.id.main_layout, Color.parseColor("#00000000"));

        }
        // More than one artist gets a grid with a new layout manager and nested adapter on every
        // bind. In BaseViewHolder, setGone with true shows a view and false hides it.
        if (item.getArtist().size() > 1) {
            helper.setGone(R.id.single_artist_info_layout, false).setGone(R.id.multiple_artist_layout, true);
            RecyclerView artistRv = helper.getView(R.id.multiple_artist_rv);
            artistRv.setLayoutManager(new GridLayoutManager(mContext, 2));
            BaseQuickAdapter<LiveArtistInfoEntity, BaseViewHolder> artistAdapter = new LiveShowTableArtistAdapter(R.layout.item_live_table_artist, item.getArtist(), true);
            artistAdapter.bindToRecyclerView(artistRv);
            artistAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the same list the nested adapter was given, so the dialog
                    // opens for the tapped cell.
                    artistDialog = new LiveTableArtistDialog(mContext, item.getArtist().get(position), shopId);
                    artistDialog.show();
                }
            });
        } else {
            helper.setGone(R.id.single_artist_info_layout, true).setGone(R.id.multiple_artist_layout, false);
            ViewUtil.loadImg(mContext, item.getArtist().get(0).getImage().get(0), helper.getView(R.id.artist_photo), R.drawable.userpic);
            WaveView waveView = helper.getView(R.id.live_artist_wave);
            // The ripple runs only while playing, growing from 30dp to 48dp; otherwise it stops at
            // once so a recycled row shows no leftover animation.
            if (item.getPlay_status().equals("playing")) {
                waveView.setDuration(5000);
                waveView.setStyle(Paint.Style.FILL);
                waveView.setSpeed(3000);
                waveView.setInitialRadius(BaseUtils.dp2px(mContext, 30));
                waveView.setMaxRadius(BaseUtils.dp2px(mContext, 48));
                waveView.setColor(Color.parseColor("#3333C3C2"));
                waveView.start();
            } else {
                waveView.stopImmediately();
            }
            // Taps on the follow label and the photo go to the adapter's item-child click listener
            // rather than being handled here.
            helper.setText(R.id.single_artist_name_tv, item.getArtist().get(0).getName())
                    .addOnClickListener(R.id.attention_artist_tv)
                    .addOnClickListener(R.id.artist_photo);
            if (TextUtils.isEmpty(item.getArtist().get(0).getIntroduce())) {
                helper.setGone(R.id.single_artist_sign_tv, false);
            } else {
                helper.setGone(R.id.single_artist_sign_tv, true)
                        .setText(R.id.single_artist_sign_tv, item.getArtist().get(0).getIntroduce());
            }
            RTextView attentionTv = helper.getView(R.id.attention_artist_tv);
            // A positive getCannice count marks the artist as followed: the label is disabled and
            // reads 已关注; otherwise it is enabled, selected and reads 关注.
            if (item.getArtist().get(0).getCannice() > 0) {
                attentionTv.setEnabled(false);
                attentionTv.setSelected(false);
                attentionTv.setText("已关注");
            } else {
                attentionTv.setEnabled(true);
                attentionTv.setSelected(true);

                attentionTv.setText("关注");
            }
        }
        // The band grid appears only when a non-empty band list exists and the status is playing
        // or wait; otherwise it is hidden.
        if (item.getBand() != null && item.getBand().size() > 0) {
            if (item.getPlay_status().equals("playing") || item.getPlay_status().equals("wait")) {
                helper.setGone(R.id.live_band_layout, true);
                RecyclerView bandRv = helper.getView(R.id.live_band_rv);
                bandRv.setLayoutManager(new GridLayoutManager(mContext, 2));
                BaseQuickAdapter<LiveArtistInfoEntity, BaseViewHolder> bandAdapter = new LiveShowTableArtistAdapter(R.layout.item_live_table_band, item.getBand(), false);
                bandAdapter.bindToRecyclerView(bandRv);
                bandAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        artistDialog = new LiveTableArtistDialog(mContext, item.getBand().get(position), shopId);
                        artistDialog.show();
                    }
                });
            } else {
                helper.setGone(R.id.live_band_layout, false);
            }
        } else {
            helper.setGone(R.id.live_band_layout, false);
        }

    }
}
