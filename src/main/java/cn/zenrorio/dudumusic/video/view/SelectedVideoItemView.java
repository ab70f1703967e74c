/*
 * Renders one entry of a selected-videos list (thumbnail, counts, artist, tag badge) and lets a
 * shared MovieEmbedView player be moved into or out of it. initData binds a SelectedVideoEntity
 * and fills the views. startPlay and stopPlay are driven by SelectedVideoPlayManager: startPlay
 * reparents the player container into blockVideoView and fades the overlay out after a delay, and
 * stopPlay undoes that. Like and collect clicks send HTTP requests, and a single callback routes
 * each reply by URL to a handler. Each handler updates the entity's counters, plays a one-shot GIF
 * and redraws the counts through initLikeComment.
 */
package cn.zenrorio.dudumusic.video.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.common.entity.AlbumShowEntity;
import cn.zenrorio.dudumusic.common.iface.MovieEmbedViewCallBack;
import cn.zenrorio.dudumusic.common.manager.AlbumManager;
import cn.zenrorio.dudumusic.common.view.albumshow.MovieEmbedView;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.video.SelectedVideoPlayManager;
import cn.zenrorio.dudumusic.video.entity.SelectedVideoEntity;
import cn.zenrorio.dudumusic.video.iface.ISelectedVideoItem;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class SelectedVideoItemView extends LinearLayout implements ISelectedVideoItem {
    /**
     * 推荐
     */
    private static final String NORMAL_VIDEO_TAG_RECOMMEND = "style3";
    /**
     * 更新
     */
    private static final String NORMAL_VIDEO_TAG_UPDATE = "style2";
    /**
     * 热门
     */
    private static final String NORMAL_VIDEO_TAG_HOT = "style1";
    /**
     * Stays null until initData receives a non-null entity; most methods below dereference it, so
     * initData must run with real data before play or click handling.
     */
    private SelectedVideoEntity selectedVideoEntity;
    private ImageView ivThumb;
    private View blockMask;
    private RoundImageView artistHeadFace;
    private TextView videoLookNums;
    private RelativeLayout topContentLayout;
    private TextView videoCommentNums;
    private TextView artistName;
    private TextView videoReleaseTime;
    private ImageView videoCollectionIcon;
    private TextView videoCollectionNums;
    private ImageView videoLikeIcon;
    private TextView videoLikeNums;
    private ImageView shareBtn;
    private ViewGroup blockVideoView;
    private TextView videoTag;
    private TextView videoTitleText;
    private TextView videoTagText;
    private String tag = "";

    // actionGifLike
    private GifImageView cancleLikeGif;
    private GifDrawable cancleLikeGifDrawable;
    private GifImageView doLikeGif;
    private GifDrawable doLikeGifDrawable;
    private GifImageView doNiceGif;
    private GifDrawable doNiceGifDrawable;

    /**
     * Every constructor calls init, so the layout is inflated and the listeners are attached
     * however the view is created.
     */
    public SelectedVideoItemView(Context context) {
        super(context);
        init();
    }

    public SelectedVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectedVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SelectedVideoItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // initView must run before initListener, because the listeners are attached to the views
        // that initView looks up.
        initView();
        initListener();

    }

    /**
     * 初始化布局文件
     */
    public void initView() {
        // Inflates the item layout with this view as its parent, so findViewById below searches
        // this item's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_selected_video_item, this);
        videoTitleText = (TextView) findViewById(R.id.selected_video_item_title);
        videoTagText = (TextView) findViewById(R.id.selected_video_item_tag);
        videoLookNums = (TextView) findViewById(R.id.selected_video_item_look);
        videoCommentNums = (TextView) findViewById(R.id.selected_video_item_comment);
        artistName = (TextView) findViewById(R.id.selected_video_item_artist_name);
        videoReleaseTime = (TextView) findViewById(R.id.selected_video_item_artist_time);
        videoCollectionNums = (TextView) findViewById(R.id.selected_video_item_collection_nums);
        videoLikeNums = (TextView) findViewById(R.id.selected_video_item_like_nums);
        videoTag = (TextView) findViewById(R.id.selected_video_tag);
        artistHeadFace = (RoundImageView) findViewById(R.id.selected_video_item_artist_headface);
        shareBtn = (ImageView) findViewById(R.id.selected_video_item_share);
        videoCollectionIcon = (ImageView) findViewById(R.id.selected_video_item_collection_icon);
        videoLikeIcon = (ImageView) findViewById(R.id.selected_video_item_like_icon);
        blockVideoView = (ViewGroup) findViewById(R.id.selected_video_item_movieview_block);
        ivThumb = (ImageView) findViewById(R.id.selected_video_item_thumb);
        blockMask = findViewById(R.id.selected_video_item_mask);
        cancleLikeGif = (GifImageView) findViewById(R.id.selected_video_item_cancle_collection);
        doLikeGif = (GifImageView) findViewById(R.id.selected_video_item_collection);
        doNiceGif = (GifImageView) findViewById(R.id.selected_video_item_like);
        topContentLayout = (RelativeLayout) findViewById(R.id.selected_video_item_content);
    }

    public void initData(SelectedVideoEntity selectedVideoEntity) {
        // The entity is stored even when it is null, so getVideoId then returns an empty string
        // rather than an earlier id.
        this.selectedVideoEntity = selectedVideoEntity;
        if (selectedVideoEntity == null) {
            return;
        }
        setData();
        //设置共享元素过渡名
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Gives the player block a shared-element transition name on Lollipop and later;
            // doJumpToDetailAction passes this same block to the detail-screen jump.
            blockVideoView.setTransitionName("movieEmbed");
        }

    }

    public void initListener() {
        videoCollectionIcon.setOnClickListener(onClickListener);
        videoLikeIcon.setOnClickListener(onClickListener);
        videoLikeNums.setOnClickListener(onClickListener);
        videoCollectionNums.setOnClickListener(onClickListener);
        shareBtn.setOnClickListener(onClickListener);
        blockVideoView.setOnClickListener(onClickListener);

        cancleLikeGif.setOnClickListener(onClickListener);
        doLikeGif.setOnClickListener(onClickListener);
        doNiceGif.setOnClickListener(onClickListener);
    }

    /**
     * Binds every visible field from selectedVideoEntity, and is also safe to rerun on a recycled
     * view because each image load checks the view's tag first.
     */
    private void setData() {
        cancleLikeGif.setVisibility(GONE);
        doLikeGif.setVisibility(GONE);
        doNiceGif.setVisibility(GONE);
        //gif资源
        doNiceGifDrawable = (GifDrawable) doNiceGif.getDrawable();
        doNiceGifDrawable.setLoopCount(1);

        cancleLikeGifDrawable = (GifDrawable) cancleLikeGif.getDrawable();
        cancleLikeGifDrawable.setLoopCount(1);

        doLikeGifDrawable = (GifDrawable) doLikeGif.getDrawable();
        doLikeGifDrawable.setLoopCount(1);

        videoTitleText.setText(selectedVideoEntity.getTitle());
        videoLookNums.setText(StringUtil.formatWatchedCount(selectedVideoEntity.getWatchedCount()));
        videoCommentNums.setText(StringUtil.formatWatchedCount(selectedVideoEntity.getCommentcount()));
        artistName.setText(selectedVideoEntity.getArtistname());
        // Every hyphen in the creation date is shown as a dot.
        videoReleaseTime.setText(selectedVideoEntity.getCreatedate().replace("-", "."));
        //艺人头像
        if (!StringUtil.isEmpty(selectedVideoEntity.getArtistimage()) && (artistHeadFace.getTag() == null || !artistHeadFace.getTag().toString().equals(selectedVideoEntity.getArtistimage()))) {
            artistHeadFace.setImageResource(R.drawable.test);
            artistHeadFace.setTag(selectedVideoEntity.getArtistimage());
            SyncCommonLocalLoadImage.getInstance().loadNetImage(selectedVideoEntity.getArtistimage(), artistHeadFace, CommonUtil.dip2px(getContext(), 40), CommonUtil.dip2px(getContext(), 40), 2, 0);
        } else if (StringUtil.isEmpty(selectedVideoEntity.getArtistimage())) {
            artistHeadFace.setImageResource(R.drawable.test);
            artistHeadFace.setTag(null);
        }

        //视频的tag
        if (StringUtil.isEmpty(selectedVideoEntity.getTagStyle())) {
            videoTag.setVisibility(INVISIBLE);
        } else if (NORMAL_VIDEO_TAG_HOT.equals(selectedVideoEntity.getTagStyle())) {
            videoTag.setVisibility(VISIBLE);
            videoTag.setBackground(getResources().getDrawable(R.drawable.video_list_tag_red));
            videoTag.setTextColor(getResources().getColor(R.color.white));
            videoTag.setText(getResources().getString(R.string.vide_tag_hot));
        } else if (NORMAL_VIDEO_TAG_UPDATE.equals(selectedVideoEntity.getTagStyle())) {
            videoTag.setVisibility(VISIBLE);
            videoTag.setBackground(getResources().getDrawable(R.drawable.video_list_tag_green));
            videoTag.setTextColor(getResources().getColor(R.color.white));
            videoTag.setText(getResources().getString(R.string.vide_tag_new));
        } else if (NORMAL_VIDEO_TAG_RECOMMEND.equals(selectedVideoEntity.getTagStyle())) {
            videoTag.setVisibility(VISIBLE);
            videoTag.setBackground(getResources().getDrawable(R.drawable.video_list_tag_white));
            videoTag.setTextColor(getResources().getColor(R.color.black));
            videoTag.setText(getResources().getString(R.string.vide_tag_recommend));
        }

        // With tags ["live"] and playtime "03:20" the line reads "#live / 03:20". With no tags,
        // only the playtime is shown.
        if (selectedVideoEntity.getTags() != null && selectedVideoEntity.getTags().size() > 0) {
            videoTagText.setText("#" + selectedVideoEntity.getTags().get(0) + " / " + selectedVideoEntity.getPlaytime());
        } else {
            videoTagText.setText(selectedVideoEntity.getPlaytime());
        }
        initLikeComment();
        //缩略图
        if (ivThumb.getTag() == null || !ivThumb.getTag().toString().equals(selectedVideoEntity.getThumbnail())) {
            ivThumb.setTag(selectedVideoEntity.getThumbnail());
            ivThumb.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.zhanweitu));
            SyncCommonLocalLoadImage.getInstance().loadNetImage(selectedVideoEntity.getThumbnail(), ivThumb, ViewUtil.dipToPix(getContext(), 300), ViewUtil.dipToPix(getContext(), 200), 2, 0);
        }

    }

    @Override
    public String getVideoId() {
        if (selectedVideoEntity == null) {
            return "";
        }
        return selectedVideoEntity.getId();
    }

    @Override
    public void startPlay(View container, MovieEmbedView movieEmbedView) {
        // Does nothing while the play manager is stopped or the device is not on WiFi, so the
        // thumbnail and overlay stay visible.
        if (SelectedVideoPlayManager.getInstance().isStop() || !BaseUtil.isWiFiConnected()) {
            return;
        }
        // A view can have only one parent, so the shared container is detached from the previous
        // item before it is added here.
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }

        container.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        blockVideoView.addView(container);
        // Counts and icons are refreshed on every play start, and this also re-reports the
        // collection state to the play manager.
        initLikeComment();
        // If the player already holds this video and its controller reports playback ended, the
        // player is not reloaded; the overlay is just hidden at once.
        if (shouldKeepStatus(movieEmbedView)) {
            hiddenTopFlow(0, movieEmbedView);
            return;
        }

        // Builds an album entity from this item. A missing resource object or an empty resource
        // list is passed as an empty string. The second-to-last boolean tells the player whether
        // it already holds this same video id.
        movieEmbedView.setData(
                AlbumManager.getAlbumShowEntity(
                        selectedVideoEntity.getId(),
                        selectedVideoEntity.getResourceObject() != null ? selectedVideoEntity
                                .getResourceObject().getResourceId() : "",
                        selectedVideoEntity.getThumbnail(),
                        selectedVideoEntity.getResource() != null
                                && selectedVideoEntity.getResource().size() > 0 ? selectedVideoEntity
                                .getResource().get(0) : "",
                        selectedVideoEntity.getId(), selectedVideoEntity.getArtistid(), 0, 0),
                BaseUtil.isWiFiConnected(), movieEmbedViewCallBack, 1, false,
                movieEmbedView.getAlbumShowEntity() != null && movieEmbedView.getAlbumShowEntity().getId().equals(selectedVideoEntity.getId()), false,getContext());

        // The 500 ms delay keeps the thumbnail and overlay visible while the player starts
        // loading.
        hiddenTopFlow(500, movieEmbedView);

    }

    /**
     * 延迟隐藏上层
     */
    private void hiddenTopFlow(int delayMillis, final MovieEmbedView videoView) {
        // The runnable runs later on the main thread, so the state is checked again when it fires
        // rather than when it is posted.
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                // If the player has since been given a different video, as when another item
                // started first, this item's overlay is left visible.
                if (videoView.getAlbumShowEntity() != null && !videoView.getAlbumShowEntity().getId().equals(selectedVideoEntity.getId())) {
                    return;
                }
                if (!SelectedVideoPlayManager.getInstance().isStop()) {
                    MyLogUtil.e("HongLi", "currentVideoItem set gone");
                    ivThumb.setVisibility(GONE);
                    BaseUtil.fadeOutView(blockMask);
                    BaseUtil.fadeOutView(topContentLayout);
                }
            }
        }, delayMillis);
    }

    private boolean shouldKeepStatus(MovieEmbedView movieEmbedView) {
        // True only when the player's entity id equals this item's id and its controller reports
        // play end. A null entity or a null controller gives false.
        return movieEmbedView.getAlbumShowEntity() != null && movieEmbedView.getController() != null && selectedVideoEntity.getId().equals(movieEmbedView.getAlbumShowEntity().getId()) && movieEmbedView.getController().isPlayEnd();

    }

    @Override
    public void stopPlay(View container, MovieEmbedView movieEmbedView) {
        // When the manager is already stopped, the container is left in place and the overlay is
        // not restored.
        if (SelectedVideoPlayManager.getInstance().isStop()) {
            return;
        }
        if (movieEmbedView.getController() != null) {
            movieEmbedView.getController().stop();
        }
        // Removing the container, showing the thumbnail and fading the overlay back in reverses
        // what startPlay and hiddenTopFlow did.
        blockVideoView.removeView(container);
        ivThumb.setVisibility(VISIBLE);
        BaseUtil.fadeInView(topContentLayout);
        BaseUtil.fadeInView(blockMask);
    }

    @Override
    public void showThumb() {
        ivThumb.setVisibility(VISIBLE);
    }

    @Override
    public boolean hasContained(View view) {
        // Compares identity with the view's direct parent, so the result is true only while the
        // container sits directly inside this item's block.
        return blockVideoView == view.getParent();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The like and collect actions are reachable from both the icon and its count text. A
            // click on the player block opens the detail screen.
            if (v == videoCollectionIcon || v == videoCollectionNums) {
                //图标收藏
                doClickCollectAction();
            } else if (v == videoLikeIcon || v == videoLikeNums) {
                //喜欢
                doClickLikeAction();
            } else if (v == shareBtn) {
                //分享
                doShareAction();
            } else if (v == blockVideoView) {
                doJumpToDetailAction();
            }
        }
    };

    private void doJumpToDetailAction() {
        // Stops shared playback first, then reads the current position and the player's entity to
        // hand them to the detail screen.
        SelectedVideoPlayManager.getInstance().stop();
        AlbumShowEntity albumShowEntity = SelectedVideoPlayManager.getInstance().getMovieEmbedView().getAlbumShowEntity();
        // The last flag is true only when the shared player's entity is this same video.
        ArtistViewManager.jumpIntoVideoDetailWithSeek(selectedVideoEntity.getId(), getContext(), true, false, SelectedVideoPlayManager.getInstance().getCurrentPosition(), false, blockVideoView, albumShowEntity != null && albumShowEntity.getId().equals(selectedVideoEntity.getId()));
    }

    private void doClickLikeAction() {
        // Requires a logged-in user, and checkLogin receives the context cast to Activity, so this
        // view must be hosted in an Activity. The literal 4 is the type sent with the request, and
        // onSuccess matches the reply with the same 4.
        if (BaseUtil.checkLogin((Activity) getContext()) && selectedVideoEntity != null) {
            HttpImpls.getNice((Activity) getContext(), getContext(), selectedVideoEntity.getId(), 4 + "", BaseUtil.getUserToken(getContext()), selectedVideoEntity == null ? "" : selectedVideoEntity.getArtistname(), "", "", "", netCallBackListener);
        }
    }

    private void doClickCollectAction() {
        if (!BaseUtil.checkLogin((Activity) getContext()) || selectedVideoEntity == null) {
            return;
        }
        // A favorited value of 1 means collected, so the click removes it. Any other value,
        // including the -1 set after a removal, adds it.
        if (selectedVideoEntity.getFavorited() == 1) {
            //已经收藏了，点击后取消收藏
            HttpImpls.cancelCollectDynamic((Activity) getContext(), BaseUtil.getUserToken(getContext()), selectedVideoEntity.getId(), netCallBackListener);
        } else {
            //没有收藏，点击后收藏
            HttpImpls.collectDynamic((Activity) getContext(), getContext(), BaseUtil.getUserToken(getContext()), selectedVideoEntity.getId(), netCallBackListener);
        }
    }

    private void doShareAction() {
        ArtistViewManager.artistVideoDynamicShare(selectedVideoEntity,getContext());
    }

    /**
     * One listener serves all three requests; onSuccess decides which handler runs by looking at
     * the request URL.
     */
    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {
        }

        @Override
        public void onSuccess(String url, String t) {
            String getUrl = BaseUtil.getGetUrl(url);
            // The like reply is matched on the full URL with the "?4" suffix. Collect and
            // remove-collect are matched on the value BaseUtil.getGetUrl derives from the URL.
            if ((ApiConstant.NICE_URL + "?" + 4).equals(url)) {
                doFollowCallBack(t);
            } else if (ApiConstant.DYNAMIC_COLLECT.equals(getUrl)) {
                doCollectCallBack(t);
            } else if (ApiConstant.DYNAMIC_COLLECT_DELETE.equals(getUrl)) {
                doCancelCollectCallBack(t);
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String msg) {

        }
    };

    private void doFollowCallBack(String t) {
        try {
            int result = JSONParser.getResult(t);
            // On result 1 the like count rises by one, and cannice rises by one. From -1 that
            // gives 0, which initLikeComment draws as the lit icon. A result of -1 only shows the
            // toast.
            if (result == 1) {
                gifAnim(videoLikeIcon, doNiceGif, doNiceGifDrawable, 1200);
                selectedVideoEntity.setNicecount(selectedVideoEntity.getNicecount() + 1);
                selectedVideoEntity.setCannice(selectedVideoEntity.getCannice() + 1);
                initLikeComment();
                ViewUtil.showToast(getContext(), "点赞成功");
            }
            if (result == -1) {
                JSONParser.getError(t);
                ViewUtil.showToast(getContext(), "您已赞过");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void doCancelCollectCallBack(String t) {
        try {
            int result = JSONParser.getResult(t);
            if (result == 1) {
                gifAnim(videoCollectionIcon, cancleLikeGif, cancleLikeGifDrawable, 750);
                // Removal sets favorited to -1 and lowers the count. For example, 5 becomes 4, and
                // a count of 1 becomes 0, which is shown as empty text.
                selectedVideoEntity.setFavorited(-1);
                selectedVideoEntity.setFavoritedCount(selectedVideoEntity.getFavoritedCount() - 1);
                initLikeComment();
            } else if (result == -1) {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
                // A failed removal sets favorited to 0 without redrawing, so the icon keeps its
                // old look until the next initLikeComment call.
                selectedVideoEntity.setFavorited(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doCollectCallBack(String t) {
        try {
            int result = JSONParser.getResult(t);
            if (result == 1) {
                gifAnim(videoCollectionIcon, doLikeGif, doLikeGifDrawable, 1600);
                // Setting favorited to 1 before initLikeComment lights the icon and reports the
                // collection to the play manager.
                selectedVideoEntity.setFavorited(1);
                selectedVideoEntity.setFavoritedCount(selectedVideoEntity.getFavoritedCount() + 1);
                initLikeComment();
                ViewUtil.showToast(getContext(), getResources().getString(R.string.collect_success));
            } else if (result == -1) {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The static icon is hidden and the GIF shown. reset() restarts the one-loop animation. After
     * the given milliseconds the icon comes back, so time should match the GIF length (1200, 750
     * or 1600 here).
     */
    private void gifAnim(final ImageView imageView, final GifImageView gifImageView, GifDrawable gifDrawable, int time) {
        imageView.setVisibility(GONE);
        gifImageView.setVisibility(VISIBLE);
        gifDrawable.reset();
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                imageView.setVisibility(VISIBLE);
                gifImageView.setVisibility(GONE);
            }
        }, time);
    }

    private void initLikeComment() {
        // A zero count shows empty text instead of "0". A count of 12 shows "12".
        videoLikeNums.setText(selectedVideoEntity.getNicecount() == 0 ? "" : "" + selectedVideoEntity.getNicecount());
        videoCollectionNums.setText(selectedVideoEntity.getFavoritedCount() == 0 ? "" : "" + selectedVideoEntity.getFavoritedCount());

        // Only a cannice of -1 draws the plain like icon; any other value draws the lit one.
        if ("-1".equals("" + selectedVideoEntity.getCannice())) {
            videoLikeIcon.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.selected_video_nice));
        } else {
            videoLikeIcon.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.selected_video_nice_light));
        }
        if (selectedVideoEntity.getFavorited() == 1) {
            videoCollectionIcon.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.selected_video_liked));
            // Besides drawing the icon, this pushes the collected state for this video id to the
            // shared play manager.
            SelectedVideoPlayManager.getInstance().setCollection(true,selectedVideoEntity.getId());
        } else {
            videoCollectionIcon.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.selected_video_like));
            SelectedVideoPlayManager.getInstance().setCollection(false,selectedVideoEntity.getId());
        }
    }

    /**
     * Lets the embedded player's own share and collect controls run the same actions as this item.
     * The collect argument is not read; the action toggles based on the entity's favorited value.
     */
    private MovieEmbedViewCallBack movieEmbedViewCallBack = new MovieEmbedViewCallBack() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onShare() {
            doShareAction();
        }

        @Override
        public void onCollect(boolean collect) {
            doClickCollectAction();
        }
    };

}
