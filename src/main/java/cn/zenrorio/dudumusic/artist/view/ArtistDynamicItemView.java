/*
 * Renders one entry of an artist dynamic feed as a self-inflating LinearLayout that a list rebinds
 * to a new YiRenDongTaiLieBiaoBean each time it is recycled. Binding goes through initData or
 * setData. Each runs a fixed sequence of init steps that show, hide and fill the image, music,
 * movie, show-time, tag, like, collection and follow areas from the bound entity. One shared click
 * listener routes taps to detail pages, playback, image paging and network actions. Server replies
 * come back through netCallBackListener, which dispatches on the request URL to callbacks that
 * update the entity and re-run only the affected init step. Image URLs kept in view tags and flags
 * written back onto the entity let a rebind skip reloads and keep expanded text, progress and
 * playback position.
 */
package cn.zenrorio.dudumusic.artist.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.shop.ShopHomePagerActivity;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.common.iface.HomePageCommonAction;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.YiRenDongTaiLieBiaoBean;
import cn.zenrorio.dudumusic.domain.YiRenXinXiBean;
import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.FollowRecordEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.manager.NetWorkCheckManager;
import cn.zenrorio.dudumusic.media.PlayerManager;
import cn.zenrorio.dudumusic.media.PlayerViewManager;
import cn.zenrorio.dudumusic.popup.manager.PopupManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.ui.widget.RoundProgressBar;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Implements HomePageCommonAction so a HomePageAdapter can bind it through setData, while other
 * lists call initData. Because the same instance is rebound to different entities, each init step
 * sets visibility both ways instead of relying on the inflated defaults.
 */
public class ArtistDynamicItemView  extends LinearLayout implements HomePageCommonAction {
    /**
     * dynamicType picks the behaviour. PLATFORM and HOME_FOLLOW make every detail jump pass true,
     * ARTIST_HOME is the only type that lets the put-top block appear, and PLATFORM is the only
     * type that can show the follow button.
     */
    public static final int DYNAMIC_TYPE_PLATFORM = 1;
    public static final int DYNAMIC_TYPE_HOME_FOLLOW = 2;
    public static final int DYNAMIC_TYPE_ARTIST_HOME = 3;
    public static final int DYNAMIC_TYPE_COLLECTION = 4;
    private View rootView;
    private View rootRim;
    private ImageView ivMusicImg;
    private ImageView btnMusicAction;
    private ImageView ivTimeIcon;
    private ImageView ivBigImg;
    private ImageView ivMovieImg, btnMovieAction;
    private ImageView ivHeadImg, ivArtistIcon;
    private ImageView btnLike, btnComment, btnShare, btnCollection;
    private ImageView ivShowTimeShopImg;
    private MyTextView tvShowTImeTitle;
    private MyTextView tvTimeDay, tvTimeMonth;
    private MyTextView tvShowTimeDate, tvShowTimeAddress;
    private MyTextView tvMusicName, tvMusicTime;
    private MyTextView tvContent, tvAddress;
    private MyTextView tvTime, tvArtistName;
    private MyTextView tvWaterMark, btnMore, btnArtistFollow;
    private MyTextView tvMusicSinger, tvMusicProgressTime;
    private TextView tvArtistLikeCount, tvArtistCommentCount;
    private View blockShowTime, blockMovie, blockMusic, blockPutTop;
    private View blockDate, blockArtistInfo, blockNormalLikeComment;
    private View blockRim, blockRoot, blockTimeAxis;
    private View line;
    private ViewGroup blockTag;
    private GifImageView collectGifView, collectCancelGifView, likeGifView;
    private GifDrawable collectGifController, collectCancelGifController, likeGifController;
    private GifDrawable musicHotController;
    private GifImageView musicHotView;
    private RoundProgressBar musicProgressBar;
    /**
     * Listeners, posted runnables and network callbacks all read this field when they run, not a
     * value captured at click time, so they act on whatever entity is bound at that moment.
     */
    private YiRenDongTaiLieBiaoBean artistDynamicEntity;
    private YiRenDongTaiLieBiaoBean preArtistDynamicEntity;
    /**
     * Read by initCommon during binding, so setPosition has to be called before initData for the
     * time icon to match the row.
     */
    private int position;
    /**
     * Defaults to PLATFORM. setData overwrites it with HOME_FOLLOW, and the four-argument initData
     * sets it before delegating.
     */
    private int dynamicType=DYNAMIC_TYPE_PLATFORM;
    /**
     * Only used to call notifyDataSetChanged after a follow or unfollow succeeds. It stays null
     * unless the four-argument initData supplied it.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Static, so one list is shared by every item view in the process. doArtistFollowCallBack
     * appends the followed artist here after the server confirms.
     */
    public static ArrayList<YiRenXinXiBean> artistFollowedList = new ArrayList<>();

    /**
     * One listener instance serves every clickable child and the item itself. It dispatches by
     * comparing the clicked view's identity with the stored fields.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A second tap arriving too soon after the previous one is dropped before any branch
            // runs, which keeps double taps from sending duplicate like, collect or follow
            // requests.
            if (ButtonClickUtils.isFastDoubleClick() ){
                return;
            }
            if(v == btnMusicAction){
                // musicProgressRun and netWorkCheckListener are handed over so the progress loop
                // and the network-confirmation path in onPositive can be started from the playback
                // helper.
                PlayerViewManager.onMusicBtnClick(btnMusicAction,musicHotView,tvMusicProgressTime, artistDynamicEntity,getContext(),musicProgressRun,netWorkCheckListener);
            }else if(v == btnMovieAction || v == ivMovieImg){
                // The last argument is true only for PLATFORM or HOME_FOLLOW items, the same flag
                // computed in the other two detail branches below.
                ArtistViewManager.jumpIntoDetail(artistDynamicEntity,getContext(),(dynamicType ==DYNAMIC_TYPE_PLATFORM || dynamicType ==DYNAMIC_TYPE_HOME_FOLLOW)?true:false);
            }else if(v == blockShowTime){
                jumpIntoActivity();
            }else if(v == ivBigImg){
                jumpIntoImgShowPage();
            }else if(v == ArtistDynamicItemView.this){
                ArtistViewManager.jumpIntoDetail(artistDynamicEntity,getContext(),(dynamicType ==DYNAMIC_TYPE_PLATFORM || dynamicType ==DYNAMIC_TYPE_HOME_FOLLOW)?true:false);
            }else if(v == btnMore){
                doShowMoreAction();
            }else if(v == btnLike || v == tvArtistLikeCount){
                doClickLikeAction();
            }else if(v == btnComment || v == tvArtistCommentCount){
                doClickCommentAction();
            }else if(v == btnShare){
                doShareAction();
            }else if(v == btnCollection){
                doClickCollectAction();
            }else if(v == btnArtistFollow){
                doArtistFollowAction();
            }else if(v==tvContent){
                ArtistViewManager.jumpIntoDetail(artistDynamicEntity,getContext(),(dynamicType ==DYNAMIC_TYPE_PLATFORM || dynamicType ==DYNAMIC_TYPE_HOME_FOLLOW)?true:false);
            }
        }
    };

    /**
     * Callbacks are told apart only by the URL that completed. Start and failure events are
     * received but not acted on.
     */
    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String result) {
            String urlShort = BaseUtil.getGetUrl(url);
            // Likes and artist follows share NICE_URL, so the full URL with its query suffix is
            // compared. Suffix 4 matches the type code doClickLikeAction sends, and 5 or 6 match
            // doArtistFollowAction.
            if ((ApiConstant.NICE_URL + "?" + 4).equals(url)) {
                doFollowCallBack(result);
            } else if (ApiConstant.DYNAMIC_COLLECT.equals(urlShort)) {
                doCollectCallBack(result);
            } else if ((ApiConstant.NICE_URL+"?"+5).equals(url) || (ApiConstant.NICE_URL+"?"+6).equals(url)){
                doArtistFollowCallBack(result);
            } else if ((ApiConstant.CANCLE_NICE+"?"+5).equals(url) || (ApiConstant.CANCLE_NICE+"?"+6).equals(url)){
                doArtistCancelFollowCallBack(result);
            }  else if (ApiConstant.DYNAMIC_COLLECT_DELETE.equals(urlShort)) {
                doCancelCollectCallBack(result);
            }

        }

        @Override
        public void onFailure(String url, HttpException error, String msg) {

        }
    };
    /**
     * Receives the answer to a network check. clsType 1 means music and 2 means movie, and any
     * other value does nothing.
     */
    private NetWorkCheckManager.NetWorkCheckListener netWorkCheckListener = new NetWorkCheckManager.NetWorkCheckListener() {
        @Override
        public void onPositive(int clsType) {
            switch(clsType) {
                case 1:
                    // Playback restarts on the first resource, then seeks to the position saved by
                    // musicProgressRun, so returning to a track resumes where this item last
                    // tracked it.
                    PlayerViewManager.startPlayerMusic(artistDynamicEntity.getResource().get(0), btnMusicAction);
                    PlayerManager.getInstance().seekTo(artistDynamicEntity.getCurrentPosition());
                    // Posting with zero delay starts the progress loop immediately instead of
                    // waiting for the first 500 ms tick.
                    PostManager.getInstance().postMain(musicProgressRun, 0);
                    break;
                case 2:
                    // A non-empty resourceId on the resource object opens the single-movie page.
                    // Otherwise the first raw resource is played directly with the thumbnail.
                    if (artistDynamicEntity.getResourceObject() != null && !StringUtil.isEmpty(artistDynamicEntity.getResourceObject().getResourceId())){
                        PlayerViewManager.jumpMovieSingleShow(getContext(),artistDynamicEntity.getResourceObject().getResourceId(),artistDynamicEntity.getThumbnail());
                    } else {
                        PlayerViewManager.startPlayMovie(getContext(), artistDynamicEntity.getResource().get(0), artistDynamicEntity.getThumbnail());
                    }
                    break;
            }
        }

        @Override
        public void onNegative(int clsType) {

        }
    };

    /**
     * The layout is inflated and the listeners are wired once, at construction. Data arrives later
     * through initData or setData, any number of times.
     */
    public ArtistDynamicItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children to this LinearLayout.
        // That is why the plain findViewById calls below find them.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_artist_dynamic, this);
        rootRim = findViewById(R.id.artist_dynamic_item_rim);
        ivMusicImg = (ImageView) findViewById(R.id.artist_dynamic_item_musicimg);
        btnMusicAction = (ImageView) findViewById(R.id.artist_dynamic_item_music_btn);
        ivTimeIcon = (ImageView) findViewById(R.id.artist_dynamic_item_time_icon);
        ivBigImg = (ImageView) findViewById(R.id.artist_dynamic_item_bigimg);
        ivMovieImg = (ImageView) findViewById(R.id.artist_dynamic_item_movieimg);
        btnMovieAction = (ImageView) findViewById(R.id.artist_dynamic_item_movieaction);
        ivHeadImg = (ImageView) findViewById(R.id.artist_dynamic_item_headimg);
        ivArtistIcon = (ImageView) findViewById(R.id.artist_dynamic_item_artisticon);
        btnLike = (ImageView) findViewById(R.id.artist_dynamic_like_icon);
        btnComment = (ImageView) findViewById(R.id.artist_dynamic_comment_icon);
        btnShare = (ImageView) findViewById(R.id.artist_dynamic_share_icon);
        ivShowTimeShopImg = (ImageView) findViewById(R.id.artist_dynamic_item_showtime_shopimg);
        tvShowTImeTitle = (MyTextView) findViewById(R.id.artist_dynamic_item_showtime_titile);
        btnCollection = (ImageView) findViewById(R.id.common_collection_btn);
        tvTimeDay = (MyTextView) findViewById(R.id.artist_dynamic_item_day);
        tvTimeMonth = (MyTextView) findViewById(R.id.artist_dynamic_item_month);
        tvShowTimeDate = (MyTextView) findViewById(R.id.artist_dynamic_item_showtime_date);
        tvShowTimeAddress = (MyTextView) findViewById(R.id.artist_dynamic_item_showtime_address);
        tvMusicName = (MyTextView) findViewById(R.id.artist_dynamic_item_musicname);
        tvMusicTime = (MyTextView) findViewById(R.id.artist_dynamic_item_music_time);
        tvContent = (MyTextView) findViewById(R.id.artist_dynamic_item_content);
        tvAddress = (MyTextView) findViewById(R.id.artist_dynamic_item_address);
        tvTime = (MyTextView) findViewById(R.id.artist_dynamic_item_time);
        tvArtistName = (MyTextView) findViewById(R.id.artist_dynamic_item_artist_name);
        tvArtistLikeCount = (TextView) findViewById(R.id.common_like_count);
        tvArtistCommentCount = (TextView) findViewById(R.id.common_comment_count);
        tvWaterMark = (MyTextView) findViewById(R.id.artist_dynamic_item_watermark);
        btnMore = (MyTextView) findViewById(R.id.artist_dynamic_item_con_more);
        btnArtistFollow = (MyTextView) findViewById(R.id.artist_dynamic_item_follow);
        tvMusicSinger= (MyTextView) findViewById(R.id.artist_dynamic_item_music_singer);
        tvMusicProgressTime= (MyTextView) findViewById(R.id.artist_dynamic_item_music_progress_time);
        musicProgressBar= (RoundProgressBar) findViewById(R.id.artist_dynamic_item_music_progress);
        musicHotView= (GifImageView) findViewById(R.id.artist_dynamic_item_music_hotgif);
        // The layout's GIF drawables are kept as GifDrawable controllers so playback and the like
        // and collect animations can be started or paused without looking them up again.
        musicHotController = (GifDrawable) musicHotView.getDrawable();
        collectGifView = (GifImageView) findViewById(R.id.common_collection_btn_gif_collect);
        collectGifController = (GifDrawable) collectGifView.getDrawable();
        collectCancelGifView = (GifImageView) findViewById(R.id.common_collection_btn_gif_uncollect);
        collectCancelGifController = (GifDrawable) collectCancelGifView.getDrawable();
        likeGifView = (GifImageView) findViewById(R.id.artist_dynamic_like_gif);
        likeGifController = (GifDrawable) likeGifView.getDrawable();
        blockShowTime = findViewById(R.id.artist_dynamic_item_showtime_block);
        blockMovie = findViewById(R.id.artist_dynamic_item_movie_block);
        blockMusic = findViewById(R.id.artist_dynamic_item_music_block);
        blockDate = findViewById(R.id.artist_dynamic_item_date_block);
        blockTimeAxis = findViewById(R.id.artist_dynamic_item_timeaxis_block);
        blockArtistInfo = findViewById(R.id.artist_dynamic_item_artistinfo_block);
        blockNormalLikeComment = findViewById(R.id.artist_dynamic_item_normal_like_comment);
        blockRim = findViewById(R.id.artist_dynamic_item_rim_block);
        blockRoot = findViewById(R.id.artist_dynamic_item_root);
        blockPutTop = findViewById(R.id.artist_dynamic_item_put_top_block);
        line = findViewById(R.id.line);
        blockTag = (ViewGroup) findViewById(R.id.artist_dynamic_detail_tag_block);
    }

    /**
     * The order matters. initCommon runs loadImage, which can show ivBigImg, and
     * chooseResourceType runs afterwards so initMusic or initMovie can hide it again. The divider
     * line is shown on this path.
     */
    public void initData(YiRenDongTaiLieBiaoBean bean, YiRenDongTaiLieBiaoBean preBean){
        this.artistDynamicEntity = bean;
        this.preArtistDynamicEntity = preBean;
        initCommon();
        initShowTime();
        initArtistInfo();
        initLikeComment(true);
        initCollection(true);
        initWaterMark();
        chooseResourceType();
        initIncludeInfo();
        line.setVisibility(View.VISIBLE);
    }
    @Override
    public void setData(HomePageBaseEntity baseEntity,int position, HomePageAdapter adapter){
        this.artistDynamicEntity = (YiRenDongTaiLieBiaoBean) baseEntity;
        this.preArtistDynamicEntity =this.artistDynamicEntity ;
        this.dynamicType = DYNAMIC_TYPE_HOME_FOLLOW;
        initCommon();
        initShowTime();
        initArtistInfo();
        initLikeComment(true);
        initCollection(true);
        initWaterMark();
        chooseResourceType();
        initLayoutParam();
        initIncludeInfo();
        setOnClickListener(onClickListener);
        line.setVisibility(View.GONE);
    }

    /**
     * dynamicType and adapter are assigned before delegating so that every init step, including
     * the put-top and follow checks, sees the new values.
     */
    public void initData(YiRenDongTaiLieBiaoBean bean, YiRenDongTaiLieBiaoBean preBean, int dynamicType, RecyclerView.Adapter adapter){
        this.dynamicType = dynamicType;
        this.adapter = adapter;
        initData(bean, preBean);
    }

    private  void initLayoutParam(){

    }

    /**
     * The watermark text is shown only when non-empty, and hidden otherwise so a recycled view
     * does not keep the previous entity's mark.
     */
    private void initWaterMark() {
        MyLogUtil.e("DevUser", "waterwark:" + artistDynamicEntity.getWaterMark());
        if (StringUtil.isEmpty(artistDynamicEntity.getWaterMark())) {
            tvWaterMark.setVisibility(GONE);
        } else {
            tvWaterMark.setVisibility(VISIBLE);
            tvWaterMark.setText(artistDynamicEntity.getWaterMark());
        }
    }

    /**
     * Clearing the tag forces the next loadImage to fetch again, since loadImage skips the fetch
     * when the tag already equals the URL. If the tag is already null nothing changes.
     */
    public void setImageDefault() {
        if(ivBigImg.getTag() == null){
            return;
        }
        ivBigImg.setImageBitmap(null);
        ivBigImg.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.zhanweitu));
        ivBigImg.setTag(null);
    }

    public void loadImage(){
        // The big image belongs only to resourcetype 1 with at least one resource. Every other
        // case hides it.
        if(artistDynamicEntity.getResource() != null && artistDynamicEntity.getResource().size() > 0 && artistDynamicEntity.getResourcetype() == 1) {
            ivBigImg.setVisibility(VISIBLE);
            // The tag caches the URL last requested. Rebinding an entity whose first resource
            // equals the tag keeps the current bitmap with no new request, while a different URL
            // shows the placeholder and starts a fetch.
            if(ivBigImg.getTag() == null || !ivBigImg.getTag().toString().equals(artistDynamicEntity.getResource().get(0))) {
                ivBigImg.setTag(artistDynamicEntity.getResource().get(0));
                ivBigImg.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.zhanweitu));
                // Decoding is bounded to 400 dp in each direction, converted to pixels for this
                // screen.
                SyncCommonLocalLoadImage.getInstance().loadNetImage(artistDynamicEntity.getResource().get(0), ivBigImg, ViewUtil.dipToPix(getContext(), 400), ViewUtil.dipToPix(getContext(), 400), 2, R.drawable.zhanweitu);

            }
        } else {
            ivBigImg.setVisibility(GONE);
        }
    }

    private void initListener() {
        btnMusicAction.setOnClickListener(onClickListener);
        btnMovieAction.setOnClickListener(onClickListener);
        ivMovieImg.setOnClickListener(onClickListener);
        blockShowTime.setOnClickListener(onClickListener);
        btnMore.setOnClickListener(onClickListener);
        btnLike.setOnClickListener(onClickListener);
        btnComment.setOnClickListener(onClickListener);
        btnShare.setOnClickListener(onClickListener);
        tvArtistLikeCount.setOnClickListener(onClickListener);
        tvArtistCommentCount.setOnClickListener(onClickListener);
        ivBigImg.setOnClickListener(onClickListener);
        btnCollection.setOnClickListener(onClickListener);
        btnArtistFollow.setOnClickListener(onClickListener);
        tvContent.setOnClickListener(onClickListener);
    }

    private void initIncludeInfo() {
        // A null or empty tag list hides the tag block and returns before the old chips are
        // touched. They stay inside the hidden block until a later bind rebuilds it.
        if (artistDynamicEntity.getTagList() == null || artistDynamicEntity.getTagList().size() == 0) {
            blockTag.setVisibility(GONE);
            return;
        }

        // Old chips are removed first, because otherwise each rebind would append another copy of
        // every tag.
        blockTag.removeAllViews();
        blockTag.setVisibility(VISIBLE);
        for (String tagTxt : artistDynamicEntity.getTagList()) {
            MyTextView myTextView = new MyTextView(getContext());
            myTextView.setTextColor(getResources().getColor(R.color.qian_lan));
            myTextView.setTextSize(12);
            myTextView.setGravity(Gravity.CENTER_VERTICAL);
            myTextView.setText(tagTxt);
            myTextView.setBackgroundColor(getResources().getColor(R.color.qianlan_percent_20));
            myTextView.measure(0, 0);
            myTextView.setPadding(CommonUtil.dip2px(getContext(), 5), CommonUtil.dip2px(getContext(), 5),
                    CommonUtil.dip2px(getContext(), 5), CommonUtil.dip2px(getContext(), 5));

            // Each chip wraps its text width, is 25 dp tall, and gets 5 dp of left and top margin
            // to space chips from each other.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewUtil.dipToPix(getContext(), 25));
            params.setMargins(CommonUtil.dip2px(getContext(), 5), CommonUtil.dip2px(getContext(), 5), 0, 0);
            myTextView.setLayoutParams(params);
            blockTag.addView(myTextView);
        }
        // The chip views were added in a loop, so layout and redraw are requested once afterwards.
        blockTag.requestLayout();
        blockTag.invalidate();


    }

    private void chooseResourceType() {
        if ( artistDynamicEntity == null){
            return;
        }
        // A resourcetype outside 1 to 3 falls to default and changes neither the music nor the
        // movie block, leaving whatever the previous binding showed.
        switch (artistDynamicEntity.getResourcetype()){
            case 1:
                //普通动态
                initNormal();
                break;
            case 2:
                //音乐动态
                initMusic();
                break;
            case 3:
                //视频动态
                initMovie();
                break;
            default:
                break;
        }
    }

    private void initCommon() {
        // Only the row at position 0 gets the new-style time icon. Every other position gets the
        // old one.
        if(position == 0){
            ivTimeIcon.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.artist_dynamic_time_new));
        } else {
            ivTimeIcon.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.artist_dynamic_time_old));
        }
        // Must come before chooseResourceType. See the ordering note at initData.
        loadImage();
        initTimeAxis();
        initContent();
        initAddress();
        initArtistIcon();
    }

    private void initArtistIcon() {
        if (artistDynamicEntity != null && artistDynamicEntity.getArtist() != null && artistDynamicEntity.getArtist().isArtist()){
            ivArtistIcon.setVisibility(VISIBLE);
        } else {
            ivArtistIcon.setVisibility(GONE);
        }

    }

    /**
     * Both the date block and the time-axis block are hidden unconditionally on every bind.
     */
    private void initTimeAxis() {
        blockDate.setVisibility(GONE);
        blockTimeAxis.setVisibility(GONE);
    }

    private void initAddress() {
        if(StringUtil.isEmpty(artistDynamicEntity.getAddress())){
            tvAddress.setVisibility(GONE);
        } else {
            tvAddress.setVisibility(VISIBLE);
            tvAddress.setText(artistDynamicEntity.getAddress());
        }
    }

    private void initContent() {
        // Both views are reset first so empty content leaves no text or see-more button from a
        // previously bound entity.
        btnMore.setVisibility(GONE);
        tvContent.setVisibility(GONE);
        if(!StringUtil.isEmpty(artistDynamicEntity.getContent())){
            tvContent.setVisibility(VISIBLE);
            BaseUtil.setHtmlText(artistDynamicEntity.getContent(), tvContent);
            // Content is capped at 3 lines unless the user already expanded it, which
            // doShowMoreAction records in hasLookMore.
            tvContent.setMaxLines(artistDynamicEntity.isHasLookMore()?Integer.MAX_VALUE:3);
            // getLineCount and checkOverLine are only meaningful after layout, so the overflow
            // check is posted to run after the text has been laid out.
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    if(!artistDynamicEntity.isHasLookMore() && tvContent.getLineCount() >= 3){
                        if(tvContent.checkOverLine()){
                            btnMore.setVisibility(VISIBLE);
                            // Writing needShowMore onto the entity lets later binds show the
                            // button at once without waiting for another layout pass.
                            artistDynamicEntity.setNeedShowMore(true);
                        }
                    }
                }
            });
            // This runs before the posted check. On a first bind needShowMore is still false, so
            // the button appears only once the check finds overflow. On a rebind the flag restores
            // it immediately.
            btnMore.setVisibility(artistDynamicEntity.isNeedShowMore()?VISIBLE:GONE);
        }
    }

    private void initNormal() {
        blockMovie.setVisibility(GONE);
        blockMusic.setVisibility(GONE);
    }

    private void initMovie() {
        blockMovie.setVisibility(VISIBLE);
        blockMusic.setVisibility(GONE);
        ivBigImg.setVisibility(GONE);
        if(ivMovieImg.getTag() == null || !ivMovieImg.getTag().toString().equals(artistDynamicEntity.getThumbnail())) {
            ivMovieImg.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.zhanweitu));
            ivMovieImg.setTag(artistDynamicEntity.getThumbnail());
            SyncCommonLocalLoadImage.getInstance().loadNetImage(artistDynamicEntity.getThumbnail(), ivMovieImg, ViewUtil.dipToPix(getContext(), 400), ViewUtil.dipToPix(getContext(), 400),2, R.drawable.zhanweitu);

        }
    }

    private void initMusic() {
        // In android-gif-drawable a loop count of 0 means the animation repeats without end.
        musicHotController.setLoopCount(0);
        blockMovie.setVisibility(GONE);
        blockMusic.setVisibility(VISIBLE);
        ivBigImg.setVisibility(GONE);
        ivMusicImg.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(),R.drawable.music_empty_bg));
        // The music cover is requested at 120 by 120 without dp conversion, unlike the 400 dp
        // images elsewhere, and 0 is passed where the other calls pass a placeholder drawable.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(artistDynamicEntity.getThumbnail(),ivMusicImg,120
                ,120,2,0);
        tvMusicName.setText(artistDynamicEntity.getTitle());
        tvMusicTime.setText(artistDynamicEntity.getPlayTime());
        tvMusicSinger.setText(artistDynamicEntity.getMusicPersonal());
        /** 重置按钮状态 */
        if (artistDynamicEntity.getResource()!=null && artistDynamicEntity.getResource().size()>0&& artistDynamicEntity.getResource().get(0).equals(PlayerManager.getInstance().getCurrentPath())) {
            btnMusicAction.setImageDrawable(PlayerManager.getInstance().isPlaying() ? InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.music_playing) : InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.music_no_play));
        } else {
            btnMusicAction.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.music_no_play));
        }
        // The saved percentage is applied on a posted task rather than inline, so the progress bar
        // receives it on a later main-thread pass.
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                musicProgressBar.setProgress(artistDynamicEntity.getMusicProgress());
            }
        },0);
    }

    private void initShowTime() {
        // The show-time block is hidden when there is no activity list or it is empty. Otherwise
        // only the first activity is passed to ArtistViewManager along with the block's views.
        if(artistDynamicEntity.getActivity() == null|| artistDynamicEntity.getActivity().size() == 0){
            blockShowTime.setVisibility(GONE);
        } else {
            ArtistViewManager.setShowTimeData(artistDynamicEntity,artistDynamicEntity.getActivity().get(0)
                    ,blockShowTime,tvShowTimeDate,tvShowTimeAddress,ivShowTimeShopImg,tvShowTImeTitle);
        }
    }

    private void initArtistInfo() {
        blockArtistInfo.setVisibility(VISIBLE);
        // The head image reloads only when the first artist image URL differs from the one stored
        // in the tag. Otherwise the current bitmap stays, unless there is no image, which shows the
        // placeholder.
        if (artistDynamicEntity.getArtist() != null && artistDynamicEntity.getArtist().getImage() != null && artistDynamicEntity.getArtist().getImage().size() > 0&&(ivHeadImg.getTag() == null || !ivHeadImg.getTag().toString().equals(artistDynamicEntity.getArtist().getImage().get(0)))) {
            ivHeadImg.setTag(artistDynamicEntity.getArtist().getImage().get(0));
            ivHeadImg.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.test));
            SyncCommonLocalLoadImage.getInstance().loadNetImage(artistDynamicEntity.getArtist().getImage().get(0), ivHeadImg, ViewUtil.dipToPix(getContext(), 400), ViewUtil.dipToPix(getContext(), 400), 2, R.drawable.test);

        } else if (artistDynamicEntity.getArtist() == null || artistDynamicEntity.getArtist().getImage() == null || artistDynamicEntity.getArtist().getImage().size() == 0) {
            ivHeadImg.setTag(null);
            ivHeadImg.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.test));
        }
        if (artistDynamicEntity.getArtist() != null) {
            tvArtistName.setText(artistDynamicEntity.getArtist().getName());
        } else {
            tvArtistName.setText("");
        }

        // The relative age of createdate is inserted into the dynamic_time_update format string.
        tvTime.setText(getResources().getString(R.string.dynamic_time_update, DateUtils.getTimeAgo2(artistDynamicEntity.getCreatedate())));

        // The put-top marker needs both a positive order and the ARTIST_HOME type, so the same
        // entity shows no marker in other lists.
        if (artistDynamicEntity.getOrder() > 0 && dynamicType == DYNAMIC_TYPE_ARTIST_HOME) {
            blockPutTop.setVisibility(VISIBLE);
        }else {
            blockPutTop.setVisibility(GONE);
        }
        initArtistFollowStatus();
    }

    private void initArtistFollowStatus() {
        // The follow button is shown only when the artist's cannice is "-1", ArtistViewManager
        // does not report the artist as followed, and the list type is PLATFORM. In every other
        // case it is hidden.
        if ("-1".equals(artistDynamicEntity.getArtist().getCannice()) && !ArtistViewManager.isFollow(artistDynamicEntity.getArtistid()) && dynamicType == DYNAMIC_TYPE_PLATFORM) {
            btnArtistFollow.setVisibility(VISIBLE);
            btnArtistFollow.setSelected(false);
            btnArtistFollow.setText(getResources().getString(R.string.guanzhu_btn_text_width_space));
        } else {
            btnArtistFollow.setVisibility(GONE);
            // The hidden branch still sets the followed text and selected state, so the button is
            // consistent if something later makes it visible.
            btnArtistFollow.setText(getResources().getString(R.string.guanzhued_btn_text));
            btnArtistFollow.setSelected(true);
        }
    }

    private void initLikeComment(boolean animatorStart) {
        // A zero count shows as empty text, for example 0 comments gives "" and 7 gives "7".
        tvArtistCommentCount.setText(artistDynamicEntity.getCommentcount() == 0 ? "" : "" + artistDynamicEntity.getCommentcount());
        tvArtistLikeCount.setText(artistDynamicEntity.getNicecount() == 0 ? "" : "" + artistDynamicEntity.getNicecount());
        // cannice is compared as text, so either a numeric or a string -1 selects the
        // not-yet-liked icon.
        if ("-1".equals("" + artistDynamicEntity.getCannice())) {
            btnLike.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.artist_dynamic_unlike_icon));
            btnLike.setVisibility(VISIBLE);
        } else {
            btnLike.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.artist_dynamic_like_icon));
            // animatorStart is false only when called from doFollowCallBack. In that case the
            // heart image is hidden and startLikeGif is called with false, while normal binding
            // keeps the heart visible.
            if(!animatorStart){
                btnLike.setVisibility(GONE);
            } else {
                btnLike.setVisibility(VISIBLE);
            }
            ArtistViewManager.startLikeGif(likeGifView,likeGifController,animatorStart);
        }
    }

    private void initCollection(boolean animatorStart) {
        // Only isCollect values 1 and 0 are handled. Any other value leaves the collect button as
        // the previous binding left it.
        if (artistDynamicEntity.getIsCollect() == 1) {
            btnCollection.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.artist_dynamic_item_collected_icon));
            ArtistViewManager.startCollectGif(collectGifView,collectCancelGifView,collectGifController,collectCancelGifController,animatorStart);
        } else if (artistDynamicEntity.getIsCollect() == 0){
            if (animatorStart){
                btnCollection.setVisibility(VISIBLE);
                btnCollection.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.artist_dynamic_item_collect_icon));
            }else {
                // After an un-collect response the button is hidden and restored 800 ms later on
                // the main thread, while startCollectCancelGif runs with animatorStart false.
                btnCollection.setVisibility(GONE);
                PostManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        btnCollection.setVisibility(VISIBLE);
                        btnCollection.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.artist_dynamic_item_collect_icon));
                    }
                },800);
            }
            ArtistViewManager.startCollectCancelGif(collectGifView,collectCancelGifView,collectGifController,collectCancelGifController,animatorStart);
        }
    }

    private void doArtistFollowAction() {
        // checkLogin and the HTTP helpers cast the context to Activity, so this view must be
        // created with an Activity context.
        if(!BaseUtil.checkLogin((Activity) getContext())){
            return;
        }
        if(artistDynamicEntity == null){
            return;
        }
        // This mirrors the follow-button check without the list-type condition. Type code 6 is
        // sent for entities of type IRONFANS and 5 for all others, matching the NICE_URL and
        // CANCLE_NICE suffixes the callback dispatcher expects.
        if ("-1".equals(artistDynamicEntity.getArtist().getCannice()) && !ArtistViewManager.isFollow(artistDynamicEntity.getArtistid())) {
            HttpImpls.getNice((Activity)getContext(), getContext(),artistDynamicEntity.getArtistid(), "IRONFANS".equals(artistDynamicEntity.getType())?"6":"5", BaseUtil.getUserToken(getContext()), artistDynamicEntity.getArtistname(), "", "", "", netCallBackListener);
        } else {
            HttpImpls.cancleNice((Activity)getContext(), getContext(),artistDynamicEntity.getArtistid(), "IRONFANS".equals(artistDynamicEntity.getType())?"6":"5", BaseUtil.getUserToken(getContext()), netCallBackListener);
        }
    }

    private void doClickCollectAction() {
        if(!BaseUtil.checkLogin((Activity) getContext())){
            return;
        }
        if (artistDynamicEntity == null) {
            return;
        }

        // The request chosen toggles the current isCollect state. The entity changes only when the
        // matching callback reports success.
        if (artistDynamicEntity.getIsCollect() == 1) {
            HttpImpls.cancelCollectDynamic((Activity) getContext(), BaseUtil.getUserToken(getContext()), artistDynamicEntity.get_id(), netCallBackListener);
        } else if (artistDynamicEntity.getIsCollect() == 0) {
            HttpImpls.collectDynamic((Activity)getContext(), getContext(), BaseUtil.getUserToken(getContext()), artistDynamicEntity.get_id(), netCallBackListener);
        }
    }

    private void doClickLikeAction() {
        if(!BaseUtil.checkLogin((Activity) getContext())){
            return;
        }
        // Type code 4 is what routes the reply to doFollowCallBack through the NICE_URL plus 4
        // comparison.
        HttpImpls.getNice((Activity)getContext(), getContext(),artistDynamicEntity.get_id(), "4", BaseUtil.getUserToken(getContext()), artistDynamicEntity == null ? "" : artistDynamicEntity.getArtistname(), "", "", "", netCallBackListener);
    }

    private void doClickCommentAction() {
        // Same detail jump as a content tap, with an extra true argument that the content tap does
        // not pass.
        ArtistViewManager.jumpIntoDetail(artistDynamicEntity,getContext(),(dynamicType ==DYNAMIC_TYPE_PLATFORM || dynamicType ==DYNAMIC_TYPE_HOME_FOLLOW)?true:false,true);
    }

    private void doShareAction() {
        // The current text of the show-time date view is passed along with the entity.
        ArtistViewManager.artistDynamicShare(artistDynamicEntity,getContext(),tvShowTimeDate.getText().toString());
    }

    private void doShowMoreAction() {
        // Lifting the line cap and hiding the button expands the text. Setting hasLookMore makes
        // later binds keep it expanded and skip the overflow check.
        tvContent.setMaxLines(Integer.MAX_VALUE);
        btnMore.setVisibility(GONE);
        tvContent.requestLayout();
        tvContent.invalidate();
        artistDynamicEntity.setHasLookMore(true);
    }

    private void jumpIntoActivity() {
        // Returns quietly when the entity has no activities. Otherwise only the first activity's
        // type and id are used.
        if (artistDynamicEntity == null || artistDynamicEntity.getActivity() == null || artistDynamicEntity.getActivity().size() == 0) {
            return;
        }

        ArtistViewManager.doShowTimeClickAction(getContext(), artistDynamicEntity.getActivity().get(0).getType(), artistDynamicEntity.getActivity().get(0).get_id());
    }

    private void jumpIntoImgShowPage(){
        // The resource list is handed to BaseUtil before ShopHomePagerActivity starts, and the
        // page opens at index 0 with a zoom-enter animation.
        BaseUtil.reSetBigImgShowList(artistDynamicEntity.getResource());
        Intent intent = new Intent(getContext(), ShopHomePagerActivity.class);
        intent.putExtra("position", 0);
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.zoom_enter, 0);
    }

    private void doFollowCallBack(String s) {
        try {
            // Result 1 means success and -1 means already liked. Any other result updates nothing,
            // and a parse failure only prints its stack trace.
            int result = JSONParser.getResult(s);
            if (result == 1) {
                // Adding one to the like count and to cannice moves cannice off -1, so
                // initLikeComment(false) then draws the liked state.
                artistDynamicEntity.setNicecount(artistDynamicEntity.getNicecount()+1);
                artistDynamicEntity.setCannice(artistDynamicEntity.getCannice()+1);
                initLikeComment(false);
                ViewUtil.showToast(getContext(),"点赞成功");
            }
            if (result == -1) {
                JSONParser.getError(s);
                ViewUtil.showToast(getContext(),"您已赞过");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doCancelCollectCallBack(String s){
        try{
            int result = JSONParser.getResult(s);
            if (result == 1) {
                // The entity is updated before initCollection so the re-run reads the new 0 and
                // takes the un-collect animation path.
                artistDynamicEntity.setIsCollect(0);
                initCollection(false);
            } else if (result == -1) {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doCollectCallBack(String s){
        try{
            int result = JSONParser.getResult(s);
            if (result == 1) {
                // With isCollect set to 1 first, initCollection(false) shows the collected icon
                // and plays the collect animation.
                artistDynamicEntity.setIsCollect(1);
                initCollection(false);
                ViewUtil.showToast(getContext(), getResources().getString(R.string.collect_success));
            } else if (result == -1) {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doArtistFollowCallBack(String result) {
        try {
            int code = JSONParser.getResult(result);
            if (code == 1) {
                // The artist object's _id is set to the dynamic's artistid before it is stored in
                // the shared followed list, so the entry carries the id this view uses.
                artistDynamicEntity.getArtist().set_id(artistDynamicEntity.getArtistid());
                artistFollowedList.add(artistDynamicEntity.getArtist());
                initArtistFollowStatus();
                if (adapter != null) {
                    // A full notifyDataSetChanged rebinds every item, so other rows for the same
                    // artist re-run their follow-button check.
                    adapter.notifyDataSetChanged();
                }
                // Other screens hear about the change through RxBus with code 13 and the source
                // label artistDynamic. The false variant below reports an unfollow.
                RxBus.getInstance().post(new FollowRecordEntity(artistDynamicEntity.getArtistid(), true, "artistDynamic"), 13);
            } else if (code == -1) {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doArtistCancelFollowCallBack(String result){
        try{
            int code = JSONParser.getResult(result);
            if (code == 1) {
                // On success the artist is handed to ArtistViewManager.removeTempArtist before the
                // follow button and list are refreshed. Non-1 results are ignored.
                ArtistViewManager.removeTempArtist(artistDynamicEntity.getArtist());
                initArtistFollowStatus();
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
                RxBus.getInstance().post(new FollowRecordEntity(artistDynamicEntity.getArtistid(), false, "artistDynamic"), 13);
                PopupManager.showNotice((Activity) getContext(),getResources().getString(R.string.dialog_notice_artist_content),"ARTIST");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A self-rescheduling progress loop for this item's track. It keeps running only while the
     * player's current path is this item's first resource.
     */
    private Runnable musicProgressRun = new Runnable() {
        @Override
        public void run() {
            if(PlayerManager.getInstance().hasStart()  && artistDynamicEntity.getResource() != null && artistDynamicEntity.getResource().size() > 0 && PlayerManager.getInstance().getCurrentPath().equals(artistDynamicEntity.getResource().get(0))){
                // The percentage is position over duration scaled to 0 to 100, for example 45000
                // ms of 180000 ms gives 0.25 × 100 = 25.
                int musicProgress = (int) (((double) PlayerManager.getInstance().getCurrentPosition() / (double) PlayerManager.getInstance().getDuration()) * 100);
                musicProgressBar.setProgress(musicProgress);
                // Progress and position are saved on the entity so a rebind restores the bar and
                // onPositive can seek back to the same point.
                artistDynamicEntity.setMusicProgress(musicProgress);
                artistDynamicEntity.setCurrentPosition(PlayerManager.getInstance().getCurrentPosition());
                // Each matching tick schedules the next one 500 ms later. The first tick that
                // fails the check takes the else branch and does not reschedule, which ends the
                // loop.
                PostManager.getInstance().postMain(musicProgressRun, 500);
                tvMusicProgressTime.setVisibility(VISIBLE);
                // The position is converted from milliseconds to seconds before formatting, for
                // example 45000 becomes 45.0.
                tvMusicProgressTime.setText(DateUtils.getMinuteAndSecond((PlayerManager.getInstance().getCurrentPosition() / 1000.0)));
                musicHotView.setVisibility(VISIBLE);
                musicHotController.start();
            } else {
                // When playback has stopped or moved to another track, the elapsed time is hidden,
                // the idle icon is restored and the GIF animation is paused and hidden.
                tvMusicProgressTime.setVisibility(GONE);
                btnMusicAction.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.music_no_play));
                musicHotController.pause();
                musicHotView.setVisibility(GONE);
            }
        }
    };

}
