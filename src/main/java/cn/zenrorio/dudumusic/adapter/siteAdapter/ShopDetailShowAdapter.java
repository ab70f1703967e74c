/*
 * Binds the performance entries on a venue's detail page, taking the avatar, name and introduction
 * from the first artist of each entry. Whether the artist is online decides the online marker and
 * the wave animation, and together with the isLiveStatus flag it decides whether the playing GIF
 * runs and its layout shows. The same two conditions pick the colour of the time text and the icon
 * of the collect button, whose clicks reach the adapter's child click listener through
 * addOnClickListener.
 */
package cn.zenrorio.dudumusic.adapter.siteAdapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopDetailShowEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShowDetailArtistEntity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.WaveView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ShopDetailShowAdapter extends BaseQuickAdapter<ShopDetailShowEntity, BaseViewHolder> {
    /**
     * Set only in the constructor, so every row is bound against the playback state the adapter
     * was created with.
     */
    private boolean isLiveStatus;//当前播放的状态
    public ShopDetailShowAdapter(int layoutResId, @NonNull List<ShopDetailShowEntity> data,boolean isLiveStatus) {
        super(layoutResId, data);
        this.isLiveStatus=isLiveStatus;
    }

    /**
     * Every entry must hold at least one artist, since index 0 of its artist list is read without
     * a check.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShopDetailShowEntity item) {
        //设置艺人头像
        ViewUtil.loadImg(mContext,item.getArtist().get(0).getImage(),(ImageView) helper.getView(R.id.artist_img),R.drawable.userpic);

        //设置艺人名字
        helper.setText(R.id.artist_name,item.getArtist().get(0).getName())
                .setText(R.id.artist_introduction,item.getArtist().get(0).getIntroduce())
                .setText(R.id.artist_show_time,item.getStarttime()+" ～ "+item.getEndtime())
        .addOnClickListener(R.id.artist_show_collect);

        // The view playing_iv must hold a GifDrawable, because both branches below cast its
        // drawable to that type.
        WaveView waveView = (WaveView) helper.getView(R.id.shop_show_wave);
        RelativeLayout main_layout= (RelativeLayout) helper.getView(R.id.main_layout);
        CustomTextView artist_name= (CustomTextView) helper.getView(R.id.artist_name);
        GifImageView playing_iv= (GifImageView) helper.getView(R.id.playing_iv);

        // Text colours are set the same way in both branches, so a recycled row never keeps
        // colours from the other state.
        if (item.isIs_online()){//艺人是否在线
            helper.setGone(R.id.live_online_iv,true)
                    .setTextColor(R.id.artist_name,Color.parseColor("#CC000000"))
                    .setTextColor(R.id.artist_introduction,Color.parseColor("#52000000"));
            waveView.setColor(Color.parseColor("#3333C3C2"));
            // The GIF is rewound to frame 0 before it starts or pauses, so a recycled row neither
            // resumes mid-animation nor stays frozen on a frame left by another entry.
            if (isLiveStatus){
                ((GifDrawable)playing_iv.getDrawable()).seekToFrame(0);
                ((GifDrawable)playing_iv.getDrawable()).start();
                helper.setGone(R.id.live_online_layout,true);
            }else {
                ((GifDrawable)playing_iv.getDrawable()).seekToFrame(0);
                ((GifDrawable)playing_iv.getDrawable()).pause();
                helper.setGone(R.id.live_online_layout,false);
            }
            // The wave uses a 5000 ms duration and speed 1000, with its radius growing from 14dp
            // to 36dp, drawn as outlines only.
            waveView.setDuration(5000L);
            waveView.setStyle(Paint.Style.STROKE);
            waveView.setSpeed(1000);
            waveView.setInitialRadius(BaseUtils.dp2px(mContext,14));
            waveView.setMaxRadius(BaseUtils.dp2px(mContext,36));
            waveView.start();

        }else {
            ((GifDrawable)playing_iv.getDrawable()).seekToFrame(0);
            ((GifDrawable)playing_iv.getDrawable()).pause();
            helper.setGone(R.id.live_online_layout,false);
            helper.setGone(R.id.live_online_iv,false)
                    .setTextColor(R.id.artist_name,Color.parseColor("#CC000000"))
                    .setTextColor(R.id.artist_introduction,Color.parseColor("#52000000"));
            // Offline rows clear any compound drawable on the artist name, set the row background
            // to a fixed colour and stop the wave at once.
            artist_name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            main_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            waveView.stopImmediately();
        }

        // When collecting is off for an entry, the collect button and the show time are hidden
        // together.
        if (item.isShowCollect()){
            helper.setGone(R.id.artist_show_collect,true).setGone(R.id.artist_show_time,true);
            //收藏按钮
            if (item.getFavorited()==1){
                helper.setTextColor(R.id.artist_show_time, ContextCompat.getColor(mContext,item.isIs_online()&&isLiveStatus?R.color.white:R.color.color_33C3C2))
                        .setImageResource(R.id.artist_show_collect,item.isIs_online()&&isLiveStatus?R.drawable.artist_live_show_collect:R.drawable.icon_artist_show_collect_select);
            }else {
                helper.setTextColor(R.id.artist_show_time, ContextCompat.getColor(mContext,item.isIs_online()&&isLiveStatus?R.color.white:R.color.color_52000000));
                helper.setImageResource(R.id.artist_show_collect,item.isIs_online()&&isLiveStatus?R.drawable.icon_artist_show_collect_white_normal:R.drawable.icon_artist_show_collect_normal);
            }
        }else {
            helper.setGone(R.id.artist_show_collect,false)
                    .setGone(R.id.artist_show_time,false);
        }

    }
}
