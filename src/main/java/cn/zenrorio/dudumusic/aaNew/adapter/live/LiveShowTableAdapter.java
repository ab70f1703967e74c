/*
 * Draws a live room's show schedule, one row per time slot, showing its time range, a playing
 * indicator and highlight, its performers and its band. A slot with more than one performer gets a
 * nested two-column grid. A slot with one performer gets a single card with a photo, a pulsing
 * wave while playing, an introduction and a follow button. Band members appear in a second grid
 * only for slots that are playing or waiting. Tapping a grid item opens a dialog for that person,
 * built with the constructor's shop id. Clicks on the card's follow button and photo go to the
 * adapter's child click listener.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveShowTableEntity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveTableArtistDialog;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.WaveView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.d;

/**
 * @description: 直播间演出排期适配器
 */
public class LiveShowTableAdapter extends BaseQuickAdapter<LiveShowTableEntity, BaseViewHolder> {

    /**
     * Holds the most recently opened person dialog. Each tap replaces it with a new one.
     */
    private LiveTableArtistDialog artistDialog;

    /**
     * Shop id passed to every dialog opened from this list.
     */
    private String shopId;

    public LiveShowTableAdapter(@Nullable List<LiveShowTableEntity> data, String shopId) {
        super(R.layout.item_live_table, data);
        this.shopId = shopId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveShowTableEntity item) {
        // Start and end are each formatted with the HH:mm pattern, giving text such as 20:00 ～
        // 21:30.
        helper.setText(R.id.live_time_tv, TimeUtils.getNormalDateByUTC(item.getStarttime(), "HH:mm") + " ～ " +
                TimeUtils.getNormalDateByUTC(item.getEndtime(), "HH:mm"));
        //播放状态
        GifImageView playingIv = (GifImageView) helper.getView(R.id.playing_iv);
        // A playing slot shows and restarts the GIF and gets an opaque dark background. Any other
        // status hides and pauses the GIF and sets a transparent background. Both branches set all
        // of these, so a recycled row never keeps an earlier slot's look.
        if (item.getPlay_status().equals("playing")){
            playingIv.setVisibility(View.VISIBLE);
            ((d) playingIv.getDrawable()).a(0);
            ((d) playingIv.getDrawable()).start();
            helper.setBackgroundColor(R.id.main_layout, Color.parseColor("#FF3A3A3A"));
        }else {
            playingIv.setVisibility(View.GONE);
            ((d) playingIv.getDrawable()).a(0);
            ((d) playingIv.getDrawable()).pause();
            helper.setBackgroundColor(R.id.main_layout, Color.parseColor("#00000000"));
        }
        //主播信息
        if (item.getArtist().size() > 1){
            // This branch is for more than one performer: the single card is hidden and the grid
            // is shown.
            helper.setGone(R.id.single_artist_info_layout, false)
                    .setGone(R.id.multiple_artist_layout, true);
            RecyclerView rvArtist = helper.getView(R.id.multiple_artist_rv);
            // A new layout manager and adapter are created on every bind, so a recycled row's grid
            // is replaced rather than updated.
            rvArtist.setLayoutManager(new GridLayoutManager(mContext, 2));
            // true marks these as performers, so the nested adapter leaves their tag line alone.
            LiveShowTableArtistAdapter artistAdapter = new LiveShowTableArtistAdapter(R.layout.item_live_table_artist, item.getArtist(), true);
            artistAdapter.bindToRecyclerView(rvArtist);
            artistAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position comes from the nested grid, so it indexes the same performer
                    // list that grid shows.
                    artistDialog = new LiveTableArtistDialog(mContext, item.getArtist().get(position), shopId);
                    artistDialog.show();
                }
            });
        }else {
            // This branch is for a single performer. The code reads entry 0 of the performer list
            // and of its image list, so neither may be empty.
            helper.setGone(R.id.single_artist_info_layout, true)
                    .setGone(R.id.multiple_artist_layout, false);
            // The default user picture resource is passed along with the first image.
            ViewUtil.loadImg(mContext, item.getArtist().get(0).getImage().get(0), (ImageView) helper.getView(R.id.artist_photo), R.drawable.userpic);
            //播放状态
            WaveView waveView = helper.getView(R.id.live_artist_wave);
            // The wave runs only while the slot is playing and otherwise stops at once, so a
            // recycled card does not keep pulsing. It grows from a radius of 30 dp to 48 dp, with
            // dp2px converting those values for the screen.
            if (item.getPlay_status().equals("playing")){
                waveView.setDuration(5000);
                waveView.setStyle(Paint.Style.FILL);
                //设置雷达扩散的速度
                waveView.setSpeed(3 * 1000);
                waveView.setInitialRadius(BaseUtils.dp2px(mContext, 30));
                waveView.setMaxRadius(BaseUtils.dp2px(mContext, 48));
                //设置雷达的颜色
                waveView.setColor(Color.parseColor("#3333C3C2"));
                waveView.start();
            }else {
                waveView.stopImmediately();
            }
            // Registering these views lets the adapter's child click listener tell the follow
            // button and the photo apart by view id.
            helper.setText(R.id.single_artist_name_tv, item.getArtist().get(0).getName())
                    .addOnClickListener(R.id.attention_artist_tv)
                    .addOnClickListener(R.id.artist_photo);
            // An empty or null introduction hides the sign line, as in the reward performer list.
            if (TextUtils.isEmpty(item.getArtist().get(0).getIntroduce())){
                helper.setGone(R.id.single_artist_sign_tv, false);
            }else {
                helper.setGone(R.id.single_artist_sign_tv, true)
                        .setText(R.id.single_artist_sign_tv, item.getArtist().get(0).getIntroduce());
            }
            RTextView tvAttention = helper.getView(R.id.attention_artist_tv);
            // A getCannice value above zero counts as followed: the button is disabled, unselected
            // and reads 已关注. Zero or below leaves it enabled and selected, reading 关注.
            if (item.getArtist().get(0).getCannice() > 0) {
                tvAttention.setEnabled(false);
                tvAttention.setSelected(false);
                tvAttention.setText("已关注");
            } else {
                tvAttention.setEnabled(true);
                tvAttention.setSelected(true);
                tvAttention.setText("关注");
            }
        }
        // The band section shows only when the band list is non-null and non-empty and the status
        // is playing or wait. Any other status hides the section even if the slot has members.
        if (item.getBand() != null && item.getBand().size() > 0 && (item.getPlay_status().equals("playing") || item.getPlay_status().equals("wait"))){
            helper.setGone(R.id.live_band_layout, true);
            RecyclerView rvBand = helper.getView(R.id.live_band_rv);
            rvBand.setLayoutManager(new GridLayoutManager(mContext, 2));
            // false tells the nested adapter these are band members, so it shows each member's
            // first position tag.
            LiveShowTableArtistAdapter bandAdapter = new LiveShowTableArtistAdapter(R.layout.item_live_table_band, item.getBand(), false);
            bandAdapter.bindToRecyclerView(rvBand);
            bandAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // These taps read from the band list, not the performer list.
                    artistDialog = new LiveTableArtistDialog(mContext, item.getBand().get(position), shopId);
                    artistDialog.show();
                }
            });
        }else {
            helper.setGone(R.id.live_band_layout, false);
        }
    }
}
