/*
 * Static helpers that connect list-item buttons to PlayerManager and to the video screens. A music
 * button press does one of two things. If the pressed item's first resource is the track now
 * playing, it pauses the track and resets the item's icon, GIF and duration label. Otherwise it
 * asks NetWorkCheckManager for a network check with code 1. Movie presses request the check with
 * code 2. Videos open either MovieSingleShowActivity or WebViewActivity with a zoom-in transition.
 */
package cn.zenrorio.dudumusic.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.view.WebViewActivity;
import cn.zenrorio.dudumusic.common.view.albumshow.MovieSingleShowActivity;
import cn.zenrorio.dudumusic.domain.YiRenDongTaiLieBiaoBean;
import cn.zenrorio.dudumusic.manager.NetWorkCheckManager;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.StringUtil;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class PlayerViewManager {

    /**
     * Pauses the music if this item is playing, otherwise checks the network before playing.
     */
    public static void onMusicBtnClick(ImageView musicImageView,
            GifImageView gifImageView, TextView duration, YiRenDongTaiLieBiaoBean yiBean,
            Context context, Runnable loop,
            NetWorkCheckManager.NetWorkCheckListener netWorkCheckListener) {
        // The item counts as playing only when the player is playing and its current path equals
        // the item's first resource entry; any other item, or a paused one, falls to the
        // network-check branch.
        if (PlayerManager.getInstance().isPlaying() && yiBean.getResource() != null && yiBean.getResource().size() > 0
                && PlayerManager.getInstance().getCurrentPath().equals(yiBean.getResource().get(0))) {
            musicImageView.setImageDrawable(InmemoryCache.getInstance().getDrawable(musicImageView.getContext(), R.drawable.music_no_play));
            PlayerManager.getInstance().pause();
            // Removes the main-thread runnable passed as loop so it stops running while the track
            // is paused.
            if (loop != null) {
                PostManager.getInstance().removeMain(loop);
            }
            // The GIF view's drawable must be a GifDrawable or the cast in the next statement
            // throws; it is paused as well as hidden so it stops animating.
            gifImageView.setVisibility(View.GONE);
            ((GifDrawable) gifImageView
                    .getDrawable()).pause();
            duration.setVisibility(View.GONE);
        } else {
            // Items without any resource entries do nothing.
            if (yiBean.getResource() != null && yiBean.getResource().size() > 0) {
                NetWorkCheckManager.getInstance().checkNetWork(context, netWorkCheckListener, 1);
            } 
        }
    }

    public static void onMovieActionClick(YiRenDongTaiLieBiaoBean yiBean,
            Context context, NetWorkCheckManager.NetWorkCheckListener netWorkCheckListener) {
        if ((yiBean.getResource() != null && yiBean.getResource().size() > 0)
                || (yiBean.getResourceObject() != null)) {
            NetWorkCheckManager.getInstance().checkNetWork(context, netWorkCheckListener, 2);
        }
    }

    public static void startPlayerMusic(String musicAddressPath,
            ImageView musicImageView) {
        // start() resumes rather than restarts when the path matches the one already loaded.
        PlayerManager.getInstance().start(musicAddressPath);
        musicImageView.setImageDrawable(
                InmemoryCache.getInstance().getDrawable(musicImageView.getContext(),
                        R.drawable.music_playing));
    }

    /**
     * Plays mp4 files natively and opens any other address in a web view.
     */
    public static void startPlayMovie(Context context, String movieAddressPath,
            String thumbPath) {
        String str = ".";
        // The extension is everything after the last dot: ".../clip.MP4" gives "MP4", which
        // matches ignoring case; with no dot, lastIndexOf returns -1 and the whole address is
        // compared.
        int lastIndexof = movieAddressPath.lastIndexOf(str);
        String jiexi = movieAddressPath.substring(lastIndexof + 1,
                movieAddressPath.length());
        if (jiexi.equalsIgnoreCase("mp4")) {
            jumpMovieSingleShowByVideoUrl(context, movieAddressPath, thumbPath);
        } else {
            // Addresses without the mp4 extension go to WebViewActivity under the "url" extra.
            Intent intent = new Intent();
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("url", movieAddressPath);
            // context must be an Activity, because it is cast afterwards to apply the zoom_enter
            // transition.
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.zoom_enter, 0);
        }
    }


    public static void jumpMovieSingleShow(Context context,
            String resourceId, String thumbPath) {
        // An empty id opens nothing; the same guard applies to videoUrl below.
        if (StringUtil.isEmpty(resourceId)) {
            return;
        }
        // MovieSingleShowActivity receives either resourceId, as here, or video_url from the
        // method below, and thumbPath in both cases.
        Intent intent = new Intent(context , MovieSingleShowActivity.class);
        intent.putExtra("thumbPath", thumbPath);
        intent.putExtra("resourceId", resourceId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.zoom_enter, 0);
    }
    
    public static void jumpMovieSingleShowByVideoUrl(Context context,
            String videoUrl, String thumbPath) {
        if (StringUtil.isEmpty(videoUrl)) {
            return;
        }
        Intent intent = new Intent(context , MovieSingleShowActivity.class);
        intent.putExtra("thumbPath", thumbPath);
        intent.putExtra("video_url", videoUrl);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.zoom_enter, 0);
    }
}
