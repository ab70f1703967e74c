/*
 * Singleton that plays the video of the list item nearest the middle of the visible range whenever
 * the recycler view stops scrolling. setScrollView has to run before most other methods, because
 * it alone sets movieEmbedView and movieEmbedActivityView, which they dereference.
 * currentVideoItem remembers the playing item, so moving to a different video stops the old item
 * before the new one takes the player. stop and resume toggle isStop, which makes autoplay return
 * early.
 */
package cn.zenrorio.dudumusic.video;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import cn.zenrorio.dudumusic.common.PublicMovieManager;
import cn.zenrorio.dudumusic.common.view.albumshow.MovieEmbedView;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.video.iface.ISelectedVideoItem;

public class SelectedVideoPlayManager {

    private MovieEmbedView movieEmbedView;
    private View movieEmbedActivityView;

    /**
     * Set by stop and cleared by resume; while it is true, autoPlayVideo does nothing.
     */
    private boolean isStop = false;

    private ISelectedVideoItem currentVideoItem;
    /**
     * Created eagerly, so every caller shares one player state and one current item.
     */
    private static SelectedVideoPlayManager selectedVideoPlayManager = new SelectedVideoPlayManager();

    public static SelectedVideoPlayManager getInstance() {
        return selectedVideoPlayManager;
    }

    private SelectedVideoPlayManager() {
    }

    public void setScrollView(RecyclerView recyclerView) {
        movieEmbedActivityView = PublicMovieManager.getInstance().getDecorView();
        movieEmbedView = PublicMovieManager.getInstance().getMovieEmbedView();

        recyclerView.addOnScrollListener(onScrollListener);
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    MyLogUtil.e("HongLi", "SCROLL_STATE_IDLE");
                    // Only the idle state triggers autoplay; the dragging and settling states only
                    // log.
                    autoPlayVideo(recyclerView);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    MyLogUtil.e("HongLi", "SCROLL_STATE_DRAGGING");
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    MyLogUtil.e("HongLi", "SCROLL_STATE_SETTLING");
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public void autoPlayVideo(RecyclerView recyclerView) {
        if (isStop) {
            return;
        }

        // The embed view is reset to fill its parent before an item is chosen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        movieEmbedView.setLayoutParams(layoutParams);
        movieEmbedView.requestLayout();
        movieEmbedView.invalidate();

        //计算哪个item完全在屏幕内可以播放
        int lastPosition;
        int firstPosition;
        //判断第一个和最后一个完全可见的位置
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        //没有完全可见的item时，改用部分可见的位置
        if (firstPosition == -1 && lastPosition == -1) {
            lastPosition = layoutManager.findLastVisibleItemPosition();
            firstPosition = layoutManager.findFirstVisibleItemPosition();
        }
        //取最中间的一个view
        int center = (lastPosition + firstPosition) / 2;
        // Item views are cast to ISelectedVideoItem; findViewByPosition gives null when that
        // position is not laid out, and the method then stops.
        final ISelectedVideoItem currentView = (ISelectedVideoItem) layoutManager.findViewByPosition(center);
        if (currentView == null) {
            return;
        }
        // For the same video, startPlay is called again whether or not the item still holds the
        // player view, and currentVideoItem stays unchanged.
        if (currentVideoItem != null && currentVideoItem.getVideoId().equals(currentView.getVideoId())
                && currentVideoItem.hasContained(movieEmbedActivityView)) {
            //同一个item且播放控件仍在其中，继续播放
            currentVideoItem.startPlay(movieEmbedActivityView, movieEmbedView);
            return;
        } else if (currentVideoItem != null && currentVideoItem.getVideoId().equals(currentView.getVideoId())) {
            //需要复原到原来的位置
            currentVideoItem.startPlay(movieEmbedActivityView, movieEmbedView);
            return;
        } else {
            //需要停止之前的播放，然后加入到新的控件当中
            stopCurrentItem();//停止之前播放过的
        }
        // The new item becomes current only after the old one was stopped.
        currentVideoItem = currentView;
        currentVideoItem.startPlay(movieEmbedActivityView, movieEmbedView);
    }

    public void stopCurrentItem() {
        if (currentVideoItem != null) {
            currentVideoItem.stopPlay(movieEmbedActivityView, movieEmbedView);
        }
    }

    public int getCurrentPosition() {
        return movieEmbedView.getCurrentPosition();
    }

    /**
     * currentVideoItem is kept, so after resume the next autoplay on the same video takes the
     * same-item branch.
     */
    public void stop() {
        isStop = true;
        if (movieEmbedView.getController() != null) {
            movieEmbedView.getController().stop();
        }
        if (currentVideoItem != null) {
            currentVideoItem.showThumb();
        }
    }

    public void pause() {
        if (movieEmbedView.getController() != null) {
            movieEmbedView.getController().pause();
        }
    }

    public void resume() {
        // Only clears the flag; playback restarts at the next scroll idle.
        isStop = false;
    }

    public boolean isStop() {
        return isStop;
    }

    public MovieEmbedView getMovieEmbedView() {
        return movieEmbedView;
    }

    public void setCollection(boolean isCollect, String videoId) {
        // The collected state is passed to the controller only when videoId matches the item now
        // playing.
        if (currentVideoItem != null && currentVideoItem.getVideoId().equals(videoId)) {
            if (movieEmbedView != null && movieEmbedView.getController() != null) {
                movieEmbedView.getController().setCollected(isCollect);
            }
        }
    }

    public boolean isShowEnd() {
        // With no controller, playback is reported as not ended.
        if(movieEmbedView.getController()==null){
            return false;
        }
        return movieEmbedView.getController().isPlayEnd();
    }
}
