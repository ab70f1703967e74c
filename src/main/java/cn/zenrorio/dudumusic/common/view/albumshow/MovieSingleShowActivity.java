/*
 * Shows a single video from intent extras resourceId, thumbPath and video_url. It builds an album
 * entity through AlbumManager, hands it to MovieShowView, starts playback and calls
 * CommonManager.showNotWiFiTip. Back and doFinishAction stop the video before finishing with a
 * zoom exit. A configuration change hides the controller and refreshes the layout for the new
 * orientation.
 */
package cn.zenrorio.dudumusic.common.view.albumshow;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.common.manager.AlbumManager;
import cn.zenrorio.dudumusic.utils.StringUtil;

/**
 * 单独显示一个视频的view
 * */


public class MovieSingleShowActivity extends BaseActivity {

    private MovieShowView movieShowView;
    private String resourceId;
    private String thumbUrl;
    private String videoUrl;
    @Override
    public void initView() {
        setContentView(R.layout.activity_movie_single_show);
        movieShowView = (MovieShowView)findViewById(R.id.movie_single_show_view);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        resourceId = getIntent().getStringExtra("resourceId");
        thumbUrl = getIntent().getStringExtra("thumbPath");
        videoUrl = getIntent().getStringExtra("video_url");
        // A non-empty video_url wins over resourceId. If both are empty no data is set, but
        // start() below still runs.
        if (!StringUtil.isEmpty(videoUrl)){
            movieShowView.setDataWithUrl(AlbumManager.getAlbumShowEntity(resourceId, thumbUrl,videoUrl), null);
        }else if (!StringUtil.isEmpty(resourceId)){
            movieShowView.setData(AlbumManager.getAlbumShowEntity(resourceId, thumbUrl), null);
        }
        movieShowView.start();
        CommonManager.showNotWiFiTip();
    }

    @Override
    public void processNetData(String tag, String res) {

    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void doFinishAction() {
        // Stopping first keeps playback from running after the activity closes.
        movieShowView.stop();
        finish();
        overridePendingTransition(0, R.anim.zoom_exit);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        movieShowView.hiddenController();
        // doRefresh receives true only in portrait.
        movieShowView.doRefresh(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press counts, so holding back does not finish twice.
        // Returning true also skips the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            doFinishAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
