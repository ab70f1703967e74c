/*
 * Shows an artist post's header and its paged comment list inside one pull-to-refresh scroll view,
 * and handles likes, follows, media playback and reply taps for that post. Subclasses supply the
 * scrolled content through getScrollContentView and implement pause, setCollection and clear. The
 * constructors run initView, initData and initListener in that order. After that, setData must be
 * called to store the post, its id and the callbacks; it then fills the header and loads the first
 * comment page. Replies for comments, follows and likes come back through one private listener
 * that routes by request method, while detail reloads go to the listener given to setData. The
 * dynamicData field is the state shared by the click handlers, the progress runnable and the
 * header setters.
 */
package cn.zenrorio.dudumusic.artist.view.head;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.CommentListAdapter;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.artist.entity.ReplayEntity;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.artist.view.ViewArtistDynamicDetailHeadImg;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.common.iface.CommentCallBack;
import cn.zenrorio.dudumusic.common.iface.MovieEmbedViewCallBack;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.NewCommentInfo;
import cn.zenrorio.dudumusic.domain.YiRenDongTaiLieBiaoBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.SyncImageLoadListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.manager.NetWorkCheckManager;
import cn.zenrorio.dudumusic.manager.UserHomeManager;
import cn.zenrorio.dudumusic.media.PlayerManager;
import cn.zenrorio.dudumusic.media.PlayerViewManager;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.popup.manager.PopupManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.ui.widget.RoundProgressBar;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeScrollView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public abstract class ArtistDetailBaseHeadView extends RelativeLayout implements ViewInit {

    protected ListView listView;
    protected PullToRefreshRelativeScrollView refreshView;

    /**
     * Backing list of the comment adapter, mutated in place: cleared on a pull-down refresh,
     * appended on load-more, prepended by doAddComment. Call notifyDataSetChanged on the adapter
     * after each change.
     */
    protected ArrayList<CommentInfo> commentlist = new ArrayList<>();
    protected CommentListAdapter mAdapter;

    /**
     * True while the pending comment request is a first-page refresh, false for load-more. The
     * comment callback reads it to decide whether to clear the list before adding the new page.
     */
    protected boolean isDownRefresh = true;
    protected int pageCount = 1;
    protected int pageSize = 10;
    /**
     * Id of the last comment received, sent as the cursor for the next load-more request; -1 until
     * a non-empty page has arrived.
     */
    private int commentId = -1;

    protected ScrollView scrollView;
    protected View blockScrollContent;
    protected YiRenDongTaiLieBiaoBean dynamicData;
    protected String dynamicId;

    // 判断动态类型
    protected ViewGroup blockVideo;
    protected ViewGroup blockMusic;

    // 图片
    protected ImageView ivBigImg;

    // 音频图片 动画图片
    protected ImageView ivMusicImg;
    protected ImageView btnMusicAction;
    private GifImageView musicHotView;
    private GifDrawable musicHotController;
    protected RoundProgressBar musicProgressBar;

    // 视频图片
    protected ImageView ivArtistVideoThumb;
    protected ImageView btnMovieAction;

    protected NetUtils.NetCallBackListener parentNetCallBack;
    protected CommentCallBack commentCallBack;
    protected MovieEmbedViewCallBack movieEmbedViewCallBack;

    // 动态头部信息
    protected ImageView ivHeadImg;
    protected ImageView ivArtistIcon;
    protected TextView tvArtistName;
    protected TextView tvDynamicTime;
    protected TextView btnArtistFollow;

    protected ImageView ivHeadViewArtistZan;
    protected TextView tvHeadViewArtistContent;
    protected TextView tvHeadViewArtistTime;
    protected TextView tvHeadViewArtistAudioName;
    protected TextView tvMusicTime;
    protected ViewGroup blockTag;
    protected TextView tvMovieWaterMark;
    protected TextView tvImageWaterMark;
    protected TextView tvMusicSinger;
    protected TextView tvMusicProgressTime;
    protected TextView tvAddress;

    protected ImageView ivShowTimeShopImg;
    protected TextView tvShowTImeTitle;
    protected TextView tvShowTimeDate;
    protected TextView tvShowTimeAddress;
    protected View blockShowTime;
    protected View blockStatusTip;
    protected View blockArtistInfo;
    protected TextView tvStatusTip;
    protected TextView lineStatusTip;

    protected ViewArtistDynamicDetailHeadImg headImgView;

    protected boolean hasClickFollowBtn = false;

    /**
     * Like type sent with follow and unfollow requests for a normal post; IRONFANS posts send "6"
     * instead. The response router matches on these suffixes.
     */
    protected final String DYNAMIC_LIKE_TYPE = "5";
    /**
     * Like type used both for the comment list request and for liking the post from the header
     * heart. A "nice" reply with this suffix is routed to doCommentLikeCallBack.
     */
    protected final String COMMENT_LIKE_TYPE = "4";

    public ArtistDetailBaseHeadView(Context context) {
        super(context);
        init();
    }

    /**
     * Called from init during construction, before any subclass field initializers or constructor
     * body have run, so implementations must build and return the view without relying on subclass
     * fields.
     */
    public abstract View getScrollContentView();

    public ArtistDetailBaseHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArtistDetailBaseHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Inflates the shared base layout into this view. The subclass content is then inserted as
        // the only child of the pull-to-refresh view's inner ScrollView; a ScrollView accepts a
        // single direct child.
        LayoutInflater.from(getContext()).inflate(R.layout.view_artist_dynamic_detail_base_head, this);
        refreshView = (PullToRefreshRelativeScrollView) findViewById(R.id.artist_ptrflv);
        scrollView = (ScrollView) refreshView.getRefreshableView();
        blockScrollContent = getScrollContentView();
        scrollView.addView(blockScrollContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        listView = (ListView) findViewById(R.id.artist_dynamic_detail_comment_list);

        ivArtistVideoThumb = (ImageView) findViewById(R.id.artist_dynamic_item_movieimg);
        ivMusicImg = (ImageView) findViewById(R.id.artist_dynamic_item_musicimg);

        btnMusicAction = (ImageView) findViewById(R.id.artist_dynamic_item_music_btn);
        btnMovieAction = (ImageView) findViewById(R.id.artist_dynamic_item_movieaction);
        ivBigImg = (ImageView) findViewById(R.id.artist_dynamic_detail_bigimg);

        ivHeadImg = (ImageView) findViewById(R.id.artist_dynamic_detail_artist_headimg);
        ivArtistIcon = (ImageView) findViewById(R.id.artist_dynamic_detail_artisticon);
        ivShowTimeShopImg = (ImageView) findViewById(R.id.artist_dynamic_item_showtime_shopimg);

        tvShowTImeTitle = (TextView) findViewById(R.id.artist_dynamic_item_showtime_titile);

        ivHeadViewArtistZan = (ImageView) findViewById(R.id.artist_dynamic_detail_like);

        tvHeadViewArtistTime = (TextView) findViewById(R.id.artist_dynamic_detail_head_time);
        tvHeadViewArtistContent = (TextView) findViewById(R.id.artist_dynamic_detail_head_con);
        tvHeadViewArtistAudioName = (TextView) findViewById(R.id.artist_dynamic_item_musicname);
        tvAddress = (TextView) findViewById(R.id.artist_dynamic_detail_address);

        tvShowTimeAddress = (TextView) findViewById(R.id.artist_dynamic_item_showtime_address);
        tvShowTimeDate = (TextView) findViewById(R.id.artist_dynamic_item_showtime_date);
        tvMusicTime = (TextView) findViewById(R.id.artist_dynamic_item_music_time);

        tvArtistName = (TextView) findViewById(R.id.artist_dynamic_detail_artistname);
        tvDynamicTime = (TextView) findViewById(R.id.artist_dynamic_detail_time);

        btnArtistFollow = (TextView) findViewById(R.id.artist_dynamic_detail_follow);

        tvStatusTip = (TextView) findViewById(R.id.artist_dynamic_detail_tip);
        lineStatusTip = (TextView) findViewById(R.id.artist_dynamic_detail_tip_line);

        tvMovieWaterMark = (TextView) findViewById(R.id.artist_dynamic_item_watermark);
        tvImageWaterMark = (TextView) findViewById(R.id.artist_dynamic_item_image_watermark);
        tvMusicSinger = (MyTextView) findViewById(R.id.artist_dynamic_item_music_singer);
        tvMusicProgressTime = (MyTextView) findViewById(R.id.artist_dynamic_item_music_progress_time);
        musicHotView = (GifImageView) findViewById(R.id.artist_dynamic_item_music_hotgif);
        // The GIF's drawable is kept as a controller so the progress runnable can start and pause
        // the animation without looking it up again. The layout must give this view a GifDrawable,
        // or the cast fails.
        musicHotController = (GifDrawable) musicHotView.getDrawable();

        blockMusic = (ViewGroup) findViewById(R.id.artist_dynamic_item_music_block);
        blockVideo = (ViewGroup) findViewById(R.id.artist_dynamic_item_movie_block);
        blockStatusTip = findViewById(R.id.artist_dynamic_detail_tip_block);
        blockShowTime = findViewById(R.id.artist_dynamic_item_showtime_block);
        blockArtistInfo = findViewById(R.id.artist_dynamic_detail_artistinfo);

        musicProgressBar = (RoundProgressBar) findViewById(R.id.artist_dynamic_item_music_progress);

        blockTag = (ViewGroup) findViewById(R.id.artist_dynamic_detail_tag_block);

        headImgView = (ViewArtistDynamicDetailHeadImg) findViewById(R.id.artist_dynamic_detail_headimg);
    }

    /**
     * Retry loop for the video thumbnail. Each load failure schedules the same load 2 seconds
     * later on the main thread and passes this listener again, so retries continue until a load
     * succeeds.
     */
    private SyncImageLoadListener movieImageLoadListener = new SyncImageLoadListener() {
        @Override
        public void onLoadComplete(ImageView imageView, String path) {

        }

        @Override
        public void onLoadError(ImageView imageView, String path) {
            PostManager.getInstance().postMain(new Runnable() {
                @Override public void run() {
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(dynamicData.getThumbnail(), ivArtistVideoThumb,
                            ViewUtil.dipToPix(getContext(), 300), ViewUtil.dipToPix(getContext(), 200), 2, 0, movieImageLoadListener);
                }
            }, 2000);
        }
    };

    @Override
    public void initData() {
        // BOTH enables pull-down refresh and pull-up load-more; the footer is lifted 48dp.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setFootRefreshViewMargin(ViewUtil.dipToPix(getContext(), 48));
        // commentCallBack is still null at this point because setData has not run yet; setData
        // later hands the real callback to the adapter through setCommentCallBack.
        mAdapter = new CommentListAdapter(getContext(), commentlist, (Activity) getContext(), 1, 0, true, true, false, commentCallBack, true);
        listView.setAdapter(mAdapter);
        musicProgressBar.setProgress(0);
        // A loop count of 0 makes the GIF repeat without end while it is started.
        musicHotController.setLoopCount(0);
    }

    @Override
    public void initListener() {
        ivBigImg.setOnClickListener(onClickListener);
        blockVideo.setOnClickListener(onClickListener);

        btnMusicAction.setOnClickListener(onClickListener);
        btnMovieAction.setOnClickListener(onClickListener);
        blockShowTime.setOnClickListener(onClickListener);
        btnArtistFollow.setOnClickListener(onClickListener);
        ivHeadImg.setOnClickListener(onClickListener);

        ivHeadViewArtistZan.setOnClickListener(onClickListener);

        refreshView.setOnRefreshListener(onRefreshListener);
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * One listener serves every clickable header view and dispatches by identity. Rapid double
     * taps are dropped first. Image, music and video actions need dynamicData to be set, while the
     * other branches do their own null checks.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (v == ivBigImg && dynamicData != null) {
                // Opens the big-image viewer with a one-element list holding only the first
                // resource URL.
                ArtistViewManager.jumpImageListBigShow(getContext(), new ArrayList<String>() {{
                    add(dynamicData.getResource().get(0));
                }});
            } else if (v == btnMusicAction && dynamicData != null) {
                // The progress runnable and the network-check listener are handed over so the
                // player manager can start playback and progress polling after any network
                // confirmation.
                PlayerViewManager.onMusicBtnClick(btnMusicAction, musicHotView, tvMusicProgressTime, dynamicData, getContext(),
                        musicProgressRun, netWorkCheckListener);
            }
            else if ((v == btnMovieAction || v == blockVideo) && dynamicData != null) {
                PlayerViewManager.onMovieActionClick(dynamicData, getContext(),netWorkCheckListener);
            } else if (v == blockShowTime) {
                onShowTimeClick();
            } else if (v == btnArtistFollow) {
                doArtistFollowAction();
            } else if (v == ivHeadImg) {
                doClickHeadImgAction();
            } else if (v == ivHeadViewArtistZan) {
                doLikeDynamicAction();
            }
        }
    };

    /**
     * Entry point after construction: stores the post, its id and the three callbacks. Header
     * filling and the first comment request run 100 ms later on the main thread, so callers see
     * the UI update shortly after this returns rather than during it.
     */
    public void setData(String dynamicId, final YiRenDongTaiLieBiaoBean dynamicData, NetUtils.NetCallBackListener netCallBackListener,
                        MovieEmbedViewCallBack movieEmbedViewCallBack, CommentCallBack commentCallBack) {
        this.dynamicData = dynamicData;
        this.dynamicId = dynamicId;
        this.parentNetCallBack = netCallBackListener;
        this.movieEmbedViewCallBack = movieEmbedViewCallBack;
        this.commentCallBack = commentCallBack;
        mAdapter.setCommentCallBack(commentCallBack);
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                updateDetailInfo(dynamicData);
                requestComment(false);
            }
        }, 100);
    }

    /**
     * Load-more passes the id of the last received comment as the cursor, so the server continues
     * after it. A refresh passes -1 and resets pageCount to 1. Both requests answer to the private
     * netCallBackListener, and isDownRefresh tells its handler whether to replace or append.
     */
    public void requestComment(boolean isLoadMore) {
        if (isLoadMore) {
            isDownRefresh = false;
            ++pageCount;
            HttpImpls.getNewCommentList((Activity) getContext(), getContext(), pageSize, commentId, dynamicId,
                    COMMENT_LIKE_TYPE, BaseUtil.getUserToken(getContext()), netCallBackListener);
        } else {
            isDownRefresh = true;
            pageCount = 1;
            HttpImpls.getNewCommentList((Activity) getContext(), getContext(), pageSize, -1, dynamicId,
                    COMMENT_LIKE_TYPE, BaseUtil.getUserToken(getContext()), netCallBackListener);
        }
    }

    /**
     * The reply goes to the caller's listener from setData, not to the private one, so this class
     * does not itself apply the new details.
     */
    public void requestDetailInfo() {
        HttpImpls.getArtistDetails((Activity) getContext(), getContext(), dynamicId, BaseUtil.getUserToken(getContext()),
                parentNetCallBack);
    }

    /**
     * Resource type picks which media block is shown: 0 hides all three, 1 shows the big image, 2
     * shows the music block. Any other type leaves the visibility of these blocks as it was. Every
     * header section is refreshed afterwards, so this can be called again with newer data for the
     * same post.
     */
    public void updateDetailInfo(YiRenDongTaiLieBiaoBean dynamicData) {
        this.dynamicData = dynamicData;
        if (dynamicData.getResourcetype() == 0) {
            ivBigImg.setVisibility(View.GONE);
            blockMusic.setVisibility(View.GONE);
            blockVideo.setVisibility(View.GONE);
        } else if (dynamicData.getResourcetype() == 1) {
            ivBigImg.setVisibility(View.VISIBLE);
            blockMusic.setVisibility(View.GONE);
            blockVideo.setVisibility(View.GONE);
            // Overrides the VISIBLE set two lines up: an image post with an empty resource list
            // hides the image view.
            ivBigImg.setVisibility(dynamicData.getResource().size() > 0 ? View.VISIBLE : View.GONE);
            // The view's tag holds the URL of the image last requested. A repeated update with the
            // same first URL (for example, after a like reloads the details) skips the placeholder
            // flash and the reload.
            if (dynamicData.getResource().size() > 0 && (ivBigImg.getTag() == null || !ivBigImg.getTag().toString().equals(dynamicData.getResource().get(0)))) {
                ivBigImg.setImageResource(R.drawable.zhanweitu);
                ivBigImg.setTag(dynamicData.getResource().get(0));
                SyncCommonLocalLoadImage.getInstance().loadNetImage(dynamicData.getResource().get(0), ivBigImg,
                        ViewUtil.dipToPix(getContext(), 250), ViewUtil.dipToPix(getContext(), 300), 2, 0);
            }
        }
        else if (dynamicData.getResourcetype() == 2) {
            ivBigImg.setVisibility(View.GONE);
            blockMusic.setVisibility(View.VISIBLE);
            blockVideo.setVisibility(View.GONE);
            tvHeadViewArtistAudioName.setText(dynamicData.getTitle().toString());
            tvMusicTime.setText(dynamicData.getPlayTime());
            tvMusicSinger.setText(dynamicData.getMusicPersonal());
            if (!StringUtil.isEmpty(dynamicData.getThumbnail())
                    && (ivMusicImg.getTag() == null || !ivMusicImg.getTag().toString().equals(dynamicData.getThumbnail()))) {
                // Same tag check as the big image: the placeholder is shown and the load issued
                // only when the thumbnail URL changed.
                ivMusicImg.setImageResource(R.drawable.zhanweitu);
                ivMusicImg.setTag(dynamicData.getThumbnail());
                SyncCommonLocalLoadImage.getInstance().loadNetImage(dynamicData.getThumbnail(), ivMusicImg, 120, 120, 2, 0);
            }
        }

        tvHeadViewArtistTime.setText(dynamicData.getCreatedate());
        headImgView.initData(dynamicData);

        initAddress();
        initContent();
        initShowTime();
        initStatusTipBlock();
        initArtistInfo();
        initArtistIcon();
        initIncludeInfo();
        initWaterMark();

        // A cannice value of -1 means the current user has not liked this post; any other value
        // shows the heart as selected.
        if (dynamicData.getCannice() == -1) {
            ivHeadViewArtistZan.setSelected(false);
        } else {
            ivHeadViewArtistZan.setSelected(true);
        }
    }

    /**
     * Posted to the scroll view's queue so it runs after pending layout. Scrolls the comment list
     * to its first item with a negative 54dp offset.
     */
    public void smoothToTop() {
        refreshView.getRefreshableView().post(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPositionFromTop(0, -ViewUtil.dipToPix(getContext(), 54));
            }
        });
    }

    public abstract void pause();

    public abstract void setCollection(boolean isFavorite);

    public abstract void clear();

    /**
     * Returns whatever text the show-time block currently holds. It is empty until initShowTime
     * has filled it through ArtistViewManager.
     */
    public String getShowTime() {
        return tvShowTimeDate.getText().toString();
    }

    /**
     * Only image (type 1) and video (type 3) posts show a watermark, each in its own label. For
     * other types with a non-empty watermark, both labels keep their previous visibility.
     */
    private void initWaterMark() {
        if (StringUtil.isEmpty(dynamicData.getWaterMark())) {
            tvMovieWaterMark.setVisibility(View.GONE);
            tvImageWaterMark.setVisibility(View.GONE);
        } else if (dynamicData.getResourcetype() == 1) {
            tvMovieWaterMark.setVisibility(View.GONE);
            tvImageWaterMark.setVisibility(View.VISIBLE);
            tvImageWaterMark.setText(dynamicData.getWaterMark());
        } else if (dynamicData.getResourcetype() == 3) {
            tvImageWaterMark.setVisibility(View.GONE);
            tvMovieWaterMark.setVisibility(View.VISIBLE);
            tvMovieWaterMark.setText(dynamicData.getWaterMark());
        }
    }

    /**
     * Builds one tag chip per string. Existing chips are removed first, so repeated updates do not
     * stack duplicates. An absent or empty list hides the block.
     */
    private void initIncludeInfo() {
        if (dynamicData.getTagList() == null || dynamicData.getTagList().size() == 0) {
            blockTag.setVisibility(View.GONE);
            return;
        }
        blockTag.removeAllViews();
        blockTag.setVisibility(View.VISIBLE);
        for (String tag : dynamicData.getTagList()) {
            final MyTextView inlucdeTv = new MyTextView(getContext());
            inlucdeTv.setTextColor(getResources().getColor(R.color.qian_lan));
            inlucdeTv.setTextSize(12f);
            inlucdeTv.setGravity(Gravity.CENTER_VERTICAL);
            inlucdeTv.setText(tag);
            inlucdeTv.setBackgroundColor(getResources().getColor(R.color.qianlan_percent_20));
            // Measures the chip unconstrained (0 is MeasureSpec.UNSPECIFIED) before padding and
            // layout params are applied.
            inlucdeTv.measure(0, 0);
            inlucdeTv.setPadding(CommonUtil.dip2px(getContext(), 5), CommonUtil.dip2px(getContext(), 5),
                    CommonUtil.dip2px(getContext(), 5), CommonUtil.dip2px(getContext(), 5));
            // Each chip wraps its width and is 25dp tall, with 5dp padding on every side and a 5dp
            // left and top margin.
            MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT,
                    ViewUtil.dipToPix(getContext(), 25));
            params.setMargins(CommonUtil.dip2px(getContext(), 5), CommonUtil.dip2px(getContext(), 5), 0, 0);
            inlucdeTv.setLayoutParams(params);
            blockTag.addView(inlucdeTv);
        }
        blockTag.requestLayout();
        blockTag.invalidate();
    }

    private void initArtistIcon() {
        // The icon is shown only when the post, its artist object and isArtist() are all present
        // and true; any missing part hides it.
        if (!(dynamicData == null || dynamicData.getArtist() == null || !dynamicData.getArtist().isArtist())) {
            ivArtistIcon.setVisibility(View.VISIBLE);
        } else {
            ivArtistIcon.setVisibility(View.GONE);
        }
    }

    private void initAddress() {
        if (!StringUtil.isEmpty(dynamicData.getAddress())) {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(dynamicData.getAddress());
        } else {
            tvAddress.setVisibility(View.GONE);
        }
    }

    private void initContent() {
        if (StringUtil.isEmpty(dynamicData.getContent())) {
            tvHeadViewArtistContent.setVisibility(View.GONE);
        } else {
            tvHeadViewArtistContent.setVisibility(View.VISIBLE);
            BaseUtil.setHtmlText(dynamicData.getContent(), tvHeadViewArtistContent);
        }
    }

    private void initShowTime() {
        if (dynamicData == null || dynamicData.getActivity() == null || dynamicData.getActivity().size() <= 0) {
            blockShowTime.setVisibility(View.GONE);
        } else {
            ArtistViewManager.setShowTimeData(dynamicData, dynamicData.getActivity().get(0),
                    blockShowTime, tvShowTimeDate, tvShowTimeAddress, ivShowTimeShopImg, tvShowTImeTitle);
        }
    }

    /**
     * Shows the artist row and hides the separate header time, because the artist row shows its
     * own formatted creation date. The avatar is requested at 200x200 on every update.
     */
    private void initArtistInfo() {
        blockArtistInfo.setVisibility(View.VISIBLE);
        tvHeadViewArtistTime.setVisibility(View.GONE);

        SyncCommonLocalLoadImage.getInstance().loadNetImage(dynamicData.getArtistimage(), ivHeadImg, 200,
                200, 2, 0);

        tvArtistName.setText(dynamicData.getArtistname());
        tvDynamicTime.setText(DateUtils.getNormalNewDate(dynamicData.getCreatedate()));

        // true marks this as the initial display, which lets initFollowStatus hide the button for
        // an artist who is already followed.
        initFollowStatus(true);
    }



    /**
     * Routes replies by request method. The comment list is matched on the URL that getGetUrl
     * extracts from method. Follow, unfollow and post-like replies are matched on the exact method
     * string, the API URL plus "?" plus the like type. For example, following an IRONFANS author
     * sends type "6", and the reply arrives as NICE_URL + "?6". Failures and request starts are
     * ignored.
     */
    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {

        @Override
        public void onSuccess(String method, String data) {
            String action = BaseUtil.getGetUrl(method);

            if (ApiConstant.NEWCOMMENTLIST_URL.equals(action)) {
                doGetCommentListCallBack(data);
            } else if ((ApiConstant.NICE_URL + "?" + DYNAMIC_LIKE_TYPE).equals(method) || (ApiConstant.NICE_URL + "?" + "6").equals(method)) {
                doAddFollowCallBack(data);
            } else if ((ApiConstant.CANCLE_NICE + "?" + DYNAMIC_LIKE_TYPE).equals(method) || (ApiConstant.CANCLE_NICE + "?" + "6").equals(method)) {
                doCancelFollowCallBack(data);
            } else if ((ApiConstant.NICE_URL + "?" + COMMENT_LIKE_TYPE).equals(method)) {
                doCommentLikeCallBack(data);
            }
        }

        @Override
        public void onFailure(String method, HttpException error, String msg) {

        }

        @Override
        public void onStartRequest() {

        }
    };

    /**
     * Only the first activity entry is used; a post without activities does nothing on tap.
     */
    private void onShowTimeClick() {
        if (dynamicData == null || dynamicData.getActivity() == null || dynamicData.getActivity().size() == 0) {
            return;
        } else {
            ArtistViewManager.doShowTimeClickAction(getContext(), dynamicData.getActivity().get(0).getType(), dynamicData.getActivity().get(0).get_id());
        }
    }

    /**
     * Follows when the artist's cannice is "-1", otherwise unfollows. IRONFANS posts use type "6"
     * and other posts use "5", so the reply is routed to the follow or unfollow callback. When the
     * login check fails, hasClickFollowBtn is set and the request is still sent.
     */
    private void doArtistFollowAction() {
        if (dynamicData == null) {
            return;
        }
        if (!BaseUtil.checkLogin((Activity) getContext())) {
            hasClickFollowBtn = true;
        }
        if ("-1".equals(dynamicData.getArtist().getCannice())) {// 未点赞
            HttpImpls.getNice((Activity) getContext(), getContext(), dynamicData.getArtistid(),
                    "IRONFANS".equals(dynamicData.getType()) ? "6" : DYNAMIC_LIKE_TYPE, BaseUtil.getUserToken(getContext()),
                    dynamicData.getArtistname(), "", "", "", netCallBackListener);
        } else {// 已点赞
            HttpImpls.cancleNice((Activity) getContext(), getContext(), dynamicData.getArtistid(),
                    "IRONFANS".equals(dynamicData.getType()) ? "6" : DYNAMIC_LIKE_TYPE, BaseUtil.getUserToken(getContext()),
                    netCallBackListener);
        }
    }

    private void doClickHeadImgAction() {
        if (dynamicData == null) {
            return;
        }
        // Coming from an artist home page that is still in the activity stack, this closes the
        // current screen to return there rather than opening a second copy.
        if (ArtistViewManager.isJumpFromArtistHome() && DNApplication.getInstance().containActivity(ArtistHomeActivity.class)) {
            ((Activity) getContext()).finish();
        } else {
            if ("IRONFANS".equals(dynamicData.getType())) {
                UserHomeManager.jumpUserHome(getContext(), dynamicData.getUsertoken(), false);
            } else {
                ArtistViewManager.jumpToArtistHome(getContext(), dynamicData.getArtistid());
            }
        }
    }

    /**
     * Likes the post itself, keyed by dynamicId with type "4", so the reply is handled by
     * doCommentLikeCallBack. It requires a successful login check.
     */
    private void doLikeDynamicAction() {
        if (!BaseUtil.checkLogin((Activity) getContext())) {
            return;
        }
        HttpImpls.getNice((Activity) getContext(), getContext(), dynamicId, COMMENT_LIKE_TYPE, BaseUtil.getUserToken(getContext()),
                dynamicData == null ? "" : dynamicData.getArtistname(), "", "", "", netCallBackListener);
    }

    /**
     * Handles one comment page when the result code is 1. The last comment's id becomes the next
     * cursor. judgeLastPage runs before the list is cleared, so on a refresh it sees the old list.
     * The status tip and refresh completion run for any result code, but a JSONException skips
     * both.
     */
    private void doGetCommentListCallBack(String data) {
        NewCommentInfo newCommentInfo;
        try {
            if (JSONParser.getResult(data) == 1) {
                newCommentInfo = JSONParser.getData(data, NewCommentInfo.class);
                if (newCommentInfo.getComments() != null && newCommentInfo.getComments().size() > 0) {
                    commentId = newCommentInfo.getComments().get(newCommentInfo.getComments().size() - 1).getCommentId();
                }
                List<CommentInfo> commentInfos = CommonManager.getAllCommentList(newCommentInfo);
                BaseUtil.judgeLastPage(commentInfos, commentlist, isDownRefresh, pageSize, refreshView);
                if (isDownRefresh) {
                    commentlist.clear();
                }
                commentlist.addAll(commentInfos);
                mAdapter.notifyDataSetChanged();
            }
            initStatusTipBlock();
            refreshView.onRefreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a locally created comment at the top without a server request; the load-more cursor in
     * commentId is left unchanged.
     */
    public void doAddComment(CommentInfo newCommentinfo) {
        commentlist.add(0, newCommentinfo);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With no comments, the tip text and its divider are shown, using the have_sofa string;
     * otherwise both are hidden while the block itself stays visible.
     */
    private void initStatusTipBlock() {
        blockStatusTip.setVisibility(View.VISIBLE);
        if (commentlist == null || commentlist.size() == 0) {
            lineStatusTip.setVisibility(View.VISIBLE);
            tvStatusTip.setVisibility(View.VISIBLE);
            tvStatusTip.setText(getResources().getString(R.string.have_sofa));
        } else {
            lineStatusTip.setVisibility(View.GONE);
            tvStatusTip.setVisibility(View.GONE);
        }
    }

    private void doAddFollowCallBack(String data) {
        int code = 0;
        try {
            code = JSONParser.getResult(data);
            if (code == 1) {
                // Marks the artist as followed by setting cannice to the nice count with "1"
                // appended; for example, a count of 12 gives "121". Any value other than "-1"
                // counts as followed in initFollowStatus.
                dynamicData.getArtist().setCannice(dynamicData.getArtist().getNicecount() + "1");
                initFollowStatus(false);
                // movieEmbedViewCallBack comes from setData and must be non-null by the time a
                // follow succeeds.
                movieEmbedViewCallBack.onRefresh();
                PopupManager.showNotice((Activity) getContext(), getResources().getString(R.string.dialog_notice_artist_content), "ARTIST");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doCancelFollowCallBack(String data) {
        int code = 0;
        try {
            code = JSONParser.getResult(data);
            if (code == 1) {
                dynamicData.getArtist().setCannice("-1");
                initFollowStatus(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unfollowed artists always show a "follow" button. A followed artist's button is hidden only
     * on the initial display when the user has not tapped follow; after a tap, or on any later
     * update, it shows the selected "followed" state.
     */
    private void initFollowStatus(boolean isInit) {
        if (dynamicData == null) {
            return;
        }
        if ("-1".equals(dynamicData.getArtist().getCannice())) {// 未点赞
            btnArtistFollow.setVisibility(View.VISIBLE);
            btnArtistFollow.setSelected(false);
            btnArtistFollow.setText(getResources().getString(R.string.guanzhu_btn_text_width_space));
        } else {// 已点赞
            if (isInit && !hasClickFollowBtn) {
                btnArtistFollow.setVisibility(View.GONE);
            } else {
                btnArtistFollow.setVisibility(View.VISIBLE);
                btnArtistFollow.setSelected(true);
                btnArtistFollow.setText(getResources().getString(R.string.guanzhued_btn_text));
            }
        }
    }

    /**
     * Result 1 selects the heart, animates it, shows a toast and reloads the post details so
     * counts refresh. Result -1 only reports that the post was already liked. Other codes change
     * nothing.
     */
    private void doCommentLikeCallBack(String data) {
        int code = 0;
        try {
            code = JSONParser.getResult(data);
            if (code == 1) {
                ivHeadViewArtistZan.setSelected(true);
                BaseUtil.buttonPressAnim(ivHeadViewArtistZan);
                ViewUtil.showToast(getContext(), "点赞成功");
                requestDetailInfo();
            }
            if (code == -1) {
                JSONParser.getError(data);
                ViewUtil.showToast(getContext(), "您已赞过");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Pull-down reloads the first comment page and the post details in parallel. Pull-up fetches
     * the page after commentId.
     */
    private PullToRefreshRelativeBase.OnRefreshListener2 onRefreshListener = new PullToRefreshRelativeBase.OnRefreshListener2<FloatTabScrollView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshRelativeBase<FloatTabScrollView> floatTabScrollViewPullToRefreshBase) {
            requestComment(false);
            requestDetailInfo();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshRelativeBase<FloatTabScrollView> floatTabScrollViewPullToRefreshBase) {
            requestComment(true);
        }
    };

    /**
     * Runs after the network check allows playback. extra 1 starts the first music resource and
     * seeks to the position saved on dynamicData, so playback resumes where polling last stopped.
     * It then starts progress polling at once. extra 2 prefers the resource object's id for the
     * single-video screen and falls back to playing the first resource URL directly.
     */
    private NetWorkCheckManager.NetWorkCheckListener netWorkCheckListener = new NetWorkCheckManager.NetWorkCheckListener() {
        @Override
        public void onPositive(int extra) {
            switch (extra) {
                case 1: // 音乐
                    if (dynamicData.getResource() == null || dynamicData.getResource().size() == 0) {
                        return;
                    }
                    PlayerViewManager.startPlayerMusic(dynamicData.getResource().get(0), btnMusicAction);
                    PlayerManager.getInstance().seekTo(dynamicData.getCurrentPosition());
                    PostManager.getInstance().postMain(musicProgressRun, 0);
                    break;
                case 2:
                    if ((dynamicData.getResourceObject() != null && !StringUtil.isEmpty(dynamicData.getResourceObject().getResourceId()))) {
                        PlayerViewManager.jumpMovieSingleShow(getContext(), dynamicData.getResourceObject().getResourceId(),
                                dynamicData.getThumbnail());
                    } else if (dynamicData.getResource() != null && dynamicData.getResource().size() != 0) {
                        PlayerViewManager.startPlayMovie(getContext(), dynamicData.getResource().get(0), dynamicData.getThumbnail());
                    }
                    break;
            }
        }

        @Override
        public void onNegative(int extra) {

        }
    };

    /**
     * Progress poller for this post's audio. While the player has started and its current path
     * equals the post's first resource, it updates the ring, stores progress and position on
     * dynamicData and reposts itself every 500 ms. Otherwise it stops reposting, hides the time
     * and GIF, and resets the play icon.
     */
    private Runnable musicProgressRun = new Runnable() {
        @Override
        public void run() {
            if (PlayerManager.getInstance().hasStart() && dynamicData.getResource() != null
                    && dynamicData.getResource().size() > 0
                    && PlayerManager.getInstance().getCurrentPath().equals(dynamicData.getResource().get(0))) {
                // Percentage of position over duration, truncated; for example, 45000 ms of 180000
                // ms gives 25.
                int progress = (int) ((PlayerManager.getInstance().getCurrentPosition() / (double) PlayerManager
                        .getInstance().getDuration()) * 100);
                musicProgressBar.setProgress(progress);
                dynamicData.setMusicProgress(progress);
                dynamicData.setCurrentPosition(PlayerManager.getInstance().getCurrentPosition());
                PostManager.getInstance().postMain(musicProgressRun, 500);
                tvMusicProgressTime.setVisibility(View.VISIBLE);
                // Dividing by 1000. gives fractional seconds; for example, 45500 ms becomes 45.5
                // before formatting.
                tvMusicProgressTime.setText(DateUtils.getMinuteAndSecond(PlayerManager.getInstance().getCurrentPosition() / 1000.));
                musicHotView.setVisibility(View.VISIBLE);
                musicHotController.start();
            } else {
                tvMusicProgressTime.setVisibility(View.GONE);
                btnMusicAction.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.music_no_play));
                musicHotController.pause();
                musicHotView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Tapping another user's comment posts a ReplayEntity with that comment's nickname and user
     * token on the bus under code 23. Out-of-range positions, blank nicknames and the user's own
     * comments are ignored.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position<0||!(commentlist.size()>position)||commentlist==null||StringUtil.isEmpty(commentlist.get(position).getNickname())){
                    return;
                }
                if(!commentlist.get(position).getNickname().equals(BaseUtil.getNickName(getContext()))){//取消自己回复自己的情况
                    if (commentlist!=null&&commentlist.size()>0){
                        String usertoken = commentlist.get(position).getUsertoken().toString();
                        String nick = commentlist.get(position).getNickname().toString();
                        RxBus.getInstance().post(new ReplayEntity(nick,usertoken),23);
                    }
                }
        }
    };

}
