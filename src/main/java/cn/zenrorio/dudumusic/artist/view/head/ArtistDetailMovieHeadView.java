/*
 * Hosts the artist dynamic detail header that plays a video, using the player view and decor
 * container handed out by the PublicMovieManager singleton. The first setData fills the title, the
 * title line and the player, and autoplays only on Wi-Fi. A later setData with the same parent
 * network callback instead restores playback from the position, duration and end flag that pause()
 * saved. pause() is the only writer of that saved state, so it should run before the view is bound
 * again. setCollection and clear reach the player only once initMovieView has created it.
 */
package cn.zenrorio.dudumusic.artist.view.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.PublicMovieManager;
import cn.zenrorio.dudumusic.common.iface.CommentCallBack;
import cn.zenrorio.dudumusic.common.iface.MovieEmbedViewCallBack;
import cn.zenrorio.dudumusic.common.manager.AlbumManager;
import cn.zenrorio.dudumusic.common.view.albumshow.MovieEmbedView;
import cn.zenrorio.dudumusic.domain.YiRenDongTaiLieBiaoBean;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class ArtistDetailMovieHeadView extends ArtistDetailBaseHeadView{

    /**
     * Player height in dp, converted to pixels in initMovieView for the MovieEmbedView layout
     * params.
     */
    public static final int MOVIE_HEIGHT = 206;
    private TextView tvMovieTitle;
    private View lineTitle;
    private MovieEmbedView movieEmbedView;
    private View blockMovieEmbed;
    /**当前播放进度*/
    private int currentMoviePosition = 0;
    /**
     * Last known clip length, saved with currentMoviePosition by pause() and put back into the
     * data on a repeat setData.
     */
    private int duration = 0;
    /**
     * True when the controller reported the clip finished at the last pause(); the saved position
     * is then reset to 0.
     */
    private boolean isPlayEnd = false;

    public ArtistDetailMovieHeadView(Context context) {
        super(context);
    }

    public ArtistDetailMovieHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArtistDetailMovieHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View getScrollContentView(){
        // Inflated with a null parent, so the layout root's own layout params are not applied at
        // this point.
        return LayoutInflater.from(getContext()).inflate(R.layout.view_artist_dynamic_detail_movie_head , null);
    }

    public void initView(){
        super.initView();
        tvMovieTitle = (TextView) findViewById(R.id.artist_dynamic_detail_movie_title);
        lineTitle = findViewById(R.id.artist_dynamic_detail_title_line);
        // Adds 201.5dp to whatever top padding the scroll content already has, and the refresh
        // head margin below uses 201dp, shifting both down by roughly the player height.
        blockScrollContent.setPadding(blockScrollContent.getPaddingLeft() , blockScrollContent.getPaddingTop() + ViewUtil.dipToPix(getContext() , 201.5F),
                blockScrollContent.getPaddingRight() , blockScrollContent.getPaddingBottom());
        refreshView.setHeadRefreshViewMargin(ViewUtil.dipToPix(getContext() , 201.0F));
    }

    public void initData(){
        super.initData();
    }

    public void initListener(){
        super.initListener();
    }

    @Override
    public void setData(String artistId ,  YiRenDongTaiLieBiaoBean data, NetUtils.NetCallBackListener parentNetCallBack, MovieEmbedViewCallBack movieEmbedViewCallBack, CommentCallBack commentCallBack) {
        // A repeat call is recognised by the very same callback object (reference equality), not
        // by the artist id or the data.
        if(this.parentNetCallBack != null && this.parentNetCallBack == parentNetCallBack){
            // If the shared decor view is no longer inside this header, the player is rebuilt from
            // the saved position, duration and end flag, with needContinue set and autoplay off.
            if(blockMovieEmbed != null && !BaseUtil.containsView(this , blockMovieEmbed)){
                data.setSeekToPosition(currentMoviePosition);
                data.setDuration(duration);
                data.setNeedContinue(true);
                data.setPlayEnd(isPlayEnd);
                initMovieView(data , movieEmbedViewCallBack , false);
            }else{
                // Player still attached: it only seeks, and only when a nonzero position was
                // saved; pause() stores 0 when the clip had ended.
                if(currentMoviePosition != 0) {
                    movieEmbedView.getController().setPlayLocation(currentMoviePosition, duration);
                    movieEmbedView.getController().seekTo(currentMoviePosition, duration);
                }
            }
            // The repeat path returns after the base setData without refreshing the title or the
            // title line.
            super.setData(artistId , data, parentNetCallBack, movieEmbedViewCallBack, commentCallBack);
            return;
        }
        super.setData(artistId , data, parentNetCallBack, movieEmbedViewCallBack, commentCallBack);
        initMovieTitle(data);
        initTitleLine(data);
        // The first binding autoplays only when BaseUtil reports a Wi-Fi connection.
        initMovieView(data , movieEmbedViewCallBack , BaseUtil.isWiFiConnected());
    }

    private void initMovieView(YiRenDongTaiLieBiaoBean data , MovieEmbedViewCallBack movieEmbedViewCallBack , boolean autoPlay){
        //加载小视频
        blockMovieEmbed = PublicMovieManager.getInstance().getDecorView();
        blockMovieEmbed.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT ,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(blockMovieEmbed);
        movieEmbedView = PublicMovieManager.getInstance().getMovieEmbedView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT,
                ViewUtil.dipToPix(getContext(), MOVIE_HEIGHT));
        movieEmbedView.setLayoutParams(params);
        movieEmbedView.requestLayout();
        movieEmbedView.invalidate();
        // A null resourceObject or an empty resource list becomes an empty string instead of
        // failing; data.get_id() fills two argument slots.
        movieEmbedView.setData(
                AlbumManager.getAlbumShowEntity(data.get_id() ,
                        data.getResourceObject() != null ? data.getResourceObject().getResourceId() : "" ,
                        data.getThumbnail() , data.getResource() != null && data.getResource().size() > 0 ? data.getResource().get(0) : "" ,
                        data.get_id() , data.getArtistid() ,
                        data.getSeekToPosition() , data.getDuration())
                , autoPlay , movieEmbedViewCallBack , 2 , data.isNeedFullScreen(), data.isNeedContinue(), data.isPlayEnd(), getContext());
        // Only getIsCollect() == 1 counts as collected; any other value shows as not collected.
        setCollection(data.getIsCollect() == 1);
    }

    private void initTitleLine(YiRenDongTaiLieBiaoBean data){
        // The divider hides only when the title is empty and the tag list is null or empty; data
        // must be non-null here, because only initMovieTitle checks it.
        if(StringUtil.isEmpty(data.getTitle()) && (data.getTagList() == null || data.getTagList().size() == 0)){
            lineTitle.setVisibility(GONE);
        }else{
            lineTitle.setVisibility(VISIBLE);
        }
    }

    private void initMovieTitle( YiRenDongTaiLieBiaoBean data){
        if(data!= null) {
            if (StringUtil.isEmpty(data.getTitle())) {
                tvMovieTitle.setVisibility(GONE);
            } else {
                tvMovieTitle.setVisibility(VISIBLE);
                tvMovieTitle.setText(data.getTitle());
            }
        }else{
            tvMovieTitle.setVisibility(GONE);
        }
    }

    public void clear(){
        if(movieEmbedView != null){
            movieEmbedView.clear();
        }
    }

    public void pause(){
        if(movieEmbedView != null && movieEmbedView.getController() != null){
            movieEmbedView.getController().pause();
            // A reported 0 keeps the earlier value, so a second pause does not lose the position;
            // for example, saved 30000 and a reported 0 leave 30000.
            currentMoviePosition = movieEmbedView.getCurrentPosition() != 0 ? movieEmbedView.getCurrentPosition() : currentMoviePosition;
            duration = movieEmbedView.getDuration() != 0 ? movieEmbedView.getDuration() : duration;
            isPlayEnd = movieEmbedView.getController().isPlayEnd();
            // Once play has ended, the position is cleared, so a later restore does not seek.
            currentMoviePosition = isPlayEnd ? 0 : currentMoviePosition;
        }
    }

    public MovieEmbedView getMovieEmbedView() {
        return movieEmbedView;
    }

    @Override
    public void setCollection(boolean isCollection) {
        // Does nothing until initMovieView has created the player and its controller.
        if(movieEmbedView != null && movieEmbedView.getController() != null){
            movieEmbedView.getController().setCollected(isCollection);
        }
    }
}
