/*
 * Shows one article and the comments under it. The screen has a header view with the article's
 * media (header image, song player or video), author, web content, tags, likers, recommended
 * artists and recommended articles, followed by a paged comment list. getArticleDetails fetches
 * the details and the first comment page together. It stores the details in detailsData, rebuilds
 * the header from them and fills commentList. Pull-to-refresh repeats that load, and load-more
 * pages through comments with pagecount. Like, favorite, share and comment actions change
 * detailsData or reload the list in place. Reading time is stamped in onResume, and onPause sends
 * it.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.CommentAdapter;
import cn.zenrorio.dudumusic.adapter.RecommendArticleAdapter;
import cn.zenrorio.dudumusic.constant.CommentType;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseDynamicCommentEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CommentCreateEntity;
import cn.zenrorio.dudumusic.entity.CommentEntity;
import cn.zenrorio.dudumusic.entity.DynamicDetailsLikeUserEntity;
import cn.zenrorio.dudumusic.entity.QiNiuToken;
import cn.zenrorio.dudumusic.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.entity.article.ArticleAuthorEntity;
import cn.zenrorio.dudumusic.entity.article.ArticleDetailsEntity;
import cn.zenrorio.dudumusic.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ArticleReadTimeBody;
import cn.zenrorio.dudumusic.http.postBody.CommentReplyBody;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.http.postBody.VideoPlayNumberBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.FragmentHide;
import cn.zenrorio.dudumusic.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.interfaces.SubmitStingNewInterFace;
import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayType;
import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayer;
import cn.zenrorio.dudumusic.ui.BaseVideoPlayActivity;
import cn.zenrorio.dudumusic.ui.dialog.EditDialog;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.ShareImgDialog;
import cn.zenrorio.dudumusic.ui.dialog.ShareUrlDialog;
import cn.zenrorio.dudumusic.ui.fragment.commentFragment.BaseCommentFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.CustomWebView;
import cn.zenrorio.dudumusic.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.ui.view.SongPlayerView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.widget.collapsing.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.QiNiuUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Its base-class hooks depend on each other: initData binds the adapter to the RecyclerView that
 * findViewById looked up, and setListener attaches listeners to that adapter, so the base class
 * must call them in that order.
 */
public class ArticleDetailsActivity extends BaseVideoPlayActivity implements View.OnClickListener{
    private ImageView  toolbarShare;
    private SmartRefreshLayout articleDetailsSl;
    private RecyclerView articleDetailsRv;
    private RTextView    articleLike;
    private RTextView    articleCollect;
    private RTextView    articleComment;
    private String articleId;
    /**
     * Passed only on the first load so the server can target that comment. The first successful
     * load clears it, so later refreshes send an empty string.
     */
    private String commentId = "";
    /**
     * Inflated without a parent and added to the comment adapter as its only header. Because of
     * that header, adapter positions are one higher than commentList indexes.
     */
    private View headView;
    private CustomTextView articleTitle;
    private RImageView              articleAuthorPhoto;
    private AppCompatImageView      articleAuthorBigVIv;
    private CustomTextView          authorName,authorSign;
    private RatioImageView          articleDetailsHeadImg;
    private CustomWebView           articleContentWb;
    private SongPlayerView          songPlayLayout;
    private VideoPlayer             videoPlayer;
    private AppBarLayout            videoPlayerAppBar;
    private CollapsingToolbarLayout videoContentCollapsingToolbar;
    private LinearLayout            bottomLayout;
    /**
     * Set by the player's portrait full-screen callback. While it is true, the app bar offset
     * listener leaves the player height alone.
     */
    private boolean                 fullVideo;
    /**
     * Player height saved just before entering portrait full screen, so it can be put back on
     * exit.
     */
    private int                     oldHeight;
    /**
     * Filled by the zip in getArticleDetails and null until the first load succeeds. Several click
     * paths check it for null because their views can be tapped before that.
     */
    private ArticleDetailsEntity    detailsData;
    private AppCompatImageView      userVipIv;
    private LinearLayout            artistInfoLayout;
    private FlowLayout              tagLayout;
    private LinearLayout likeUserLayout,likeUserPhotoLayout;
    private CustomTextView          likeCountTv;
    private ImageView       articleHeadLike;
    private RoundImageView  userPhoto;
    private BaseCommentFragment commentFragment;
    private FragmentTransaction transaction;
    private  ShareImgUtil shareUtil;
    private ShareImgDialog shareImgDialog;
    private RecyclerView recommendArticleRv;
    private LinearLayout recommendArticleLayout;
    private RecommendArticleAdapter recommendArticleAdapter;
    private RecyclerView.ItemDecoration itemDecoration;
    private ArticleReadTimeBody articleReadBody;
    private ShareUrlDialog shareUrlDialog;
    private CommentAdapter adapter;
    private List<CommentEntity> commentList;
    private EditDialog editDialog;
    private LoadingDialog loadingDialog;
    /**
     * Comments per page. A page shorter than this means the server has no more, for example 7
     * comments end paging but exactly 10 keep it open.
     */
    private int pageSize = 10;
    /**
     * Number of the next comment page to request. Every successful fetch increments it, and a
     * first-page load resets it to 1.
     */
    private int pagecount = 1;
    /**
     * Sort key sent with every comment list request.
     */
    private String sort = "new";

    @Override
    protected void processLogic() {
        // Shows the loading state before the combined request runs. The request's success or error
        // handler replaces it.
        showLoading();
        getArticleDetails();
    }

    @Override
    protected void findViewById() {
        // Toolbar and bottom-bar views live in the activity layout. The article header is a
        // separate inflated view whose children are looked up from headView.
        toolbarShare=(ImageView)findViewById(R.id.toolbar_share);
        articleDetailsSl=(SmartRefreshLayout)findViewById(R.id.article_details_sl);
        articleDetailsRv=(RecyclerView)findViewById(R.id.article_details_rv);
        articleLike=(RTextView)findViewById(R.id.article_like);
        articleCollect=(RTextView)findViewById(R.id.article_collect);
        articleComment=(RTextView)findViewById(R.id.article_comment);

        // The header is built here but not attached. The first successful getArticleDetails adds
        // it to the adapter.
        headView= View.inflate(mContext, R.layout.view_article_head,null);
        initHeadView(headView);
    }

    /**
     * Looks up the header's child views and sets this activity as click listener on the author
     * row, the like row and the comment entry. It also looks up the bottom bar, app bar and
     * collapsing toolbar from the activity layout, since the video player code resizes them.
     */
    private void initHeadView(View headView) {
        songPlayLayout=(SongPlayerView)headView.findViewById(R.id.song_play_layout);
        articleDetailsHeadImg=(RatioImageView)headView.findViewById(R.id.article_details_head_img);
        articleTitle=(CustomTextView)headView.findViewById(R.id.article_title);
        headView.findViewById(R.id.article_author_info_layout).setOnClickListener(this);
        articleAuthorPhoto=(RImageView) headView.findViewById(R.id.article_author_photo);
        articleAuthorBigVIv=(AppCompatImageView)headView.findViewById(R.id.article_author_big_v_iv);
        authorName=(CustomTextView)headView.findViewById(R.id.author_name);
        authorSign=(CustomTextView)headView.findViewById(R.id.author_sign);
        userVipIv=(AppCompatImageView)headView.findViewById(R.id.user_vip_iv);
        articleContentWb=(CustomWebView)headView.findViewById(R.id.article_content_wb);
        artistInfoLayout=(LinearLayout)headView.findViewById(R.id.artist_info_layout);
        tagLayout=(FlowLayout)headView.findViewById(R.id.tag_layout);
        likeUserLayout=(LinearLayout)headView.findViewById(R.id.like_user_layout);
        headView.findViewById(R.id.article_head_layout).setOnClickListener(this);
        articleHeadLike=(ImageView)headView.findViewById(R.id.article_head_like);
        likeCountTv=(CustomTextView)headView.findViewById(R.id.like_count_tv);
        likeUserPhotoLayout=(LinearLayout)headView.findViewById(R.id.like_user_photo_layout);
        headView.findViewById(R.id.article_comment_edit).setOnClickListener(this);
        userPhoto=(RoundImageView)headView.findViewById(R.id.user_photo);
        recommendArticleLayout=(LinearLayout)headView.findViewById(R.id.recommend_article_layout);
        recommendArticleRv=(RecyclerView)headView.findViewById(R.id.recommend_article_rv);
        bottomLayout=(LinearLayout)findViewById(R.id.bottom_layout);
        videoPlayerAppBar=(AppBarLayout)findViewById(R.id.video_player_app_bar);
        videoContentCollapsingToolbar=(CollapsingToolbarLayout)findViewById(R.id.video_content_collapsing_toolbar);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An explicit launch passes "articleId" and optionally "commentId" as extras. Otherwise
        // the id is read from the launching Uri's "article_id" query parameter, and commentId
        // keeps its empty default.
        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("articleId")){
            articleId=getIntent().getExtras().getString("articleId");
            commentId=getIntent().getExtras().getString("commentId");
        }else{
            Uri uri = getIntent().getData();
            articleId = uri.getQueryParameter("article_id");
        }

        commentList=new ArrayList<>();
        adapter=new CommentAdapter(commentList);
        // With this flag the adapter shows the header view together with the empty view, so the
        // article stays visible when it has no comments.
        adapter.setHeaderAndEmpty(true);

        articleDetailsRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(articleDetailsRv);

        // onResume also creates this body if it is missing, so whichever hook runs first, the same
        // instance collects both timestamps.
        if(articleReadBody==null){
            articleReadBody=new ArticleReadTimeBody();
        }
        articleReadBody.setId(articleId);
        articleReadBody.setUsertoken(UserInfoUtils.getUserToken());

        if(userPhoto!=null){
            ViewUtil.loadImg(mContext, UserInfoUtils.getUserHeadImage(),userPhoto,R.drawable.userpic);
        }

        loadingDialog=new LoadingDialog(mContext);
    }




    /**
     * Loads the article and its first comment page together. Observable.zip waits for both
     * requests, and an error from either one reaches the single error handler.
     */
    private void getArticleDetails(){
        // Forces page 1 so a pull-to-refresh after several load-mores starts over.
        pagecount=1;
        rxManager.add(Observable.zip(
                HttpRetrofit.getPrefixServer().getArticleDetailsData(UserInfoUtils.getUserToken(),articleId),
                HttpRetrofit.getPrefixServer().getArticleCommentList(UserInfoUtils.getUserToken(),articleId,pageSize,pagecount,sort,"9",commentId),
                new BiFunction<BaseEntity<ArticleDetailsEntity>, BaseEntity<BaseDynamicCommentEntity>, BaseDynamicCommentEntity>() {
                    // Runs on the IO scheduler before results reach the main thread. It stores the
                    // details as a side effect and passes only the comment data downstream, so
                    // detailsData is set before the success consumer reads it.
                    @Override
                    public BaseDynamicCommentEntity apply(BaseEntity<ArticleDetailsEntity> articleDetailsEntity, BaseEntity<BaseDynamicCommentEntity> baseDynamicCommentEntity) throws Throwable {
                        detailsData=articleDetailsEntity.getData();
                        return baseDynamicCommentEntity.getData();
                    }
                }).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseDynamicCommentEntity>() {
            @Override
            public void accept(BaseDynamicCommentEntity commentEntity) {
                showLoadingComplete();
                // Clears the target comment so later refreshes no longer jump to it.
                commentId="";
                setToolBarTitle(detailsData.getTitle());
                // Rebuilds the whole header from detailsData. On a refresh this repeats, and each
                // part first clears or reuses what the previous load created.
                initHeadView();
                // Page 1 has now been used, so the next load-more asks for page 2.
                pagecount++;
                // Adds the header only once. A refresh would otherwise stack a second copy.
                if (adapter.getHeaderLayoutCount() == 0) {
                    adapter.addHeaderView(headView);
                }
                commentList.clear();
                commentList.addAll(commentEntity.getComments());
                if(commentList.size()>0){
                    // Fewer than pageSize comments means the first page is also the last, so
                    // load-more is switched off.
                    if(commentEntity.getComments().size()<pageSize){
                        articleDetailsSl.finishRefreshWithNoMoreData();
                    }else{
                        // Re-enables load-more, which an earlier refresh may have switched off.
                        articleDetailsSl.setNoMoreData(false);
                        articleDetailsSl.finishRefresh();

                        // Adds a footer showing the total count only when the server says more
                        // comments exist and no footer is there yet. Tapping the footer opens the
                        // full comment panel.
                        if(adapter.getFooterLayoutCount()==0&&!commentEntity.isIsEnd()){
                            View footerView=View.inflate(mContext, R.layout.view_look_all_comment_bottom,null);
                            RTextView commentNumberTv=(RTextView)footerView.findViewById(R.id.comment_number_tv);
                            commentNumberTv.setText("查看全部评论"+" ("+commentEntity.getTotalSize()+")");
                            commentNumberTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showCommentFragment();
                                }
                            });
                            adapter.setFooterView(footerView);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    articleDetailsSl.finishRefreshWithNoMoreData();
                    // When there are no comments, load-more stays off and the adapter shows an
                    // empty placeholder under the header.
                    adapter.setEmptyView(ViewUtil.getEmptyView(mContext,"沙发还在 :)", R.drawable.comment_empty_img));
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Any failure, in either request, switches to the error state and stops the
                // refresh spinner. pagecount is not incremented.
                showLoadingError();
                articleDetailsSl.finishRefresh();
            }
        }));
    }

    /**
     * 获取文章下方的评论
     */
    private void getDynamicCommentMoreData(boolean isMore){
        // A refresh restarts at page 1, and a load-more keeps the page number left by the previous
        // success. Unlike getArticleDetails, this always sends an empty comment id.
        if(!isMore){
            pagecount=1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getArticleCommentList(UserInfoUtils.getUserToken(),articleId,pageSize,pagecount,sort,"9","")
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<BaseDynamicCommentEntity>>() {
                    @Override
                    public void accept(BaseEntity<BaseDynamicCommentEntity> entity) {
                        // Counted before the branches, so the next call requests the following
                        // page. For example, after the first load pagecount is 2, a full page of
                        // 10 makes it 3, and a page of 4 also makes it 3 but ends paging.
                        pagecount++;

                        if(isMore){
                            if(entity.getData().getComments().size()<pageSize){
                                articleDetailsSl.finishLoadMoreWithNoMoreData();
                            }else{
                                articleDetailsSl.finishLoadMore();
                            }
                        }else{
                            // A refresh replaces the list: it is cleared here, and the new page is
                            // appended below together with the load-more case.
                            commentList.clear();
                            if(entity.getData().getComments().size()>0){
                                if(entity.getData().getComments().size()<pageSize){
                                    articleDetailsSl.finishRefreshWithNoMoreData();
                                }else{
                                    articleDetailsSl.setNoMoreData(false);
                                    articleDetailsSl.finishRefresh();
                                }
                                adapter.notifyDataSetChanged();
                            }else{
                                articleDetailsSl.finishRefreshWithNoMoreData();
                            }
                        }

                        // Both paths append here: a load-more extends the existing list, and a
                        // refresh fills the list just cleared.
                        commentList.addAll(entity.getData().getComments());
                        adapter.notifyDataSetChanged();
                        if(!isMore){
                            // After a refresh, jumps back to the top so the header and first
                            // comments are in view.
                            articleDetailsRv.scrollToPosition(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only ends the matching spinner. pagecount was not advanced, so a retry
                        // asks for the same page.
                        if(isMore){
                            articleDetailsSl.finishLoadMore();
                        }else{
                            articleDetailsSl.finishRefresh();
                        }
                    }
                }));
    }

    private void initHeadView() {


        // Resource type 2 is a song and 3 is a video. Any other value is handled as a plain
        // article. In every case getHeadurl supplies the media: image URL, song source or video
        // URL.
        switch (detailsData.getResource_type()){
            //纯文章
            default:
                songPlayLayout.setVisibility(View.GONE);
                // A plain article with no head URL hides the image slot entirely instead of
                // showing the placeholder.
                if(!TextUtils.isEmpty(detailsData.getHeadurl())){
                    articleDetailsHeadImg.setVisibility(View.VISIBLE);
                    GlideConfig.with(mContext)
                            .placeholder(R.drawable.find_banner_default)
                            .error(R.drawable.find_banner_default)
                            .load(detailsData.getHeadurl())
                            .into(articleDetailsHeadImg);
                }else{
                    articleDetailsHeadImg.setVisibility(View.GONE);
                }

                break;
            // 歌曲
            case 2:
                songPlayLayout.setVisibility(View.VISIBLE);
                articleDetailsHeadImg.setVisibility(View.GONE);
                // The song player receives the head URL as its source and the thumbnail as
                // artwork.
                songPlayLayout.setData(detailsData.getHeadurl(),detailsData.getThumbnail());
                break;
            // 视频
            case 3:
                // Runs its setup only the first time, so a refresh does not rebuild or restart the
                // player.
                initVideoPlayer();
                break;
        }


        articleTitle.setText(detailsData.getTitle());
        // Uses the first entry of the author's image list as the avatar, so that list must not be
        // empty.
        GlideConfig.with(mContext)
                .placeholder(R.drawable.find_banner_default)
                .error(R.drawable.find_banner_default)
                .load(detailsData.getAuthor().getImage().get(0))
                .into(articleAuthorPhoto);

        // Singer and 艺人 authors get the big-V badge, and 铁粉 authors get the fan badge. Any other
        // role hides the badge. Roles are compared as the enum constants' toString values.
        if(detailsData.getAuthor().getUserrole().equals(UserRoleType.歌手.toString())||detailsData.getAuthor().getUserrole().equals(UserRoleType.艺人.toString())){
            articleAuthorBigVIv.setVisibility(View.VISIBLE);
            articleAuthorBigVIv.setImageResource(R.drawable.icon_circle_attention_dynamic_big_v);
        }else if(detailsData.getAuthor().getUserrole().equals(UserRoleType.铁粉.toString())){
            articleAuthorBigVIv.setVisibility(View.VISIBLE);
            articleAuthorBigVIv.setImageResource(R.drawable.icon_fans);
        }else{
            articleAuthorBigVIv.setVisibility(View.GONE);
        }
        authorName.setText(detailsData.getAuthor().getNickname());
        authorSign.setText(detailsData.getAuthor().getSign());
        // Only the first VIP entry counts. Its icon is shown when is_show_vip equals 1, and a null
        // or empty VIP list hides the icon.
        if (detailsData.getAuthor().getVip() != null && detailsData.getAuthor().getVip().size() > 0) {
            if (detailsData.getAuthor().getVip().get(0).getIs_show_vip() == 1) {
                userVipIv.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext, detailsData.getAuthor().getVip().get(0).getIcon(), userVipIv, R.drawable.icon_user_vip);
            } else {
                userVipIv.setVisibility(View.GONE);
            }
        } else {
            userVipIv.setVisibility(View.GONE);
        }
        // The article body is not rendered natively. It is loaded as a page into the web view from
        // content_url.
        articleContentWb.loadUrl(detailsData.getContent_url());

        // Cleared first so a refresh does not append a second set of tags. Each tag is shown with
        // a "#" prefix.
        tagLayout.removeAllViews();
        if(detailsData.getTags().size()>0){
            tagLayout.setVisibility(View.VISIBLE);
            for(String str:detailsData.getTags()){
                RTextView recommendTagTv=(RTextView) View.inflate(mContext, R.layout.view_dynamic_details_tag,null);
                recommendTagTv.setText("#"+str);
                tagLayout.addView(recommendTagTv);
            }
        }else{
            tagLayout.setVisibility(View.GONE);
        }

        // The int counts are turned into text by concatenating with an empty string.
        articleCollect.setSelected(detailsData.isIs_favorite());
        articleCollect.setText(""+detailsData.getFavoritecount());
        articleComment.setText(""+detailsData.getCommentcount());
        // Avatars, the like count and the liked state are refreshed only when the like list is
        // non-empty. With no likers, only the invitation text is set.
        if(detailsData.getLike().size()>0){
            likeUserPhotoLayout.setVisibility(View.VISIBLE);
            likeCountTv.setVisibility(View.VISIBLE);
            initLikeUser();
            if(detailsData.isIs_like()){
                articleHeadLike.setImageResource(R.drawable.icon_shop_comment_like_select);
                articleLike.setSelected(true);
            }else{
                articleLike.setSelected(false);
                articleHeadLike.setImageResource(R.drawable.icon_like_normal);
            }
            articleLike.setText(""+detailsData.getLikecount());
            likeCountTv.setText(detailsData.getLikecount()+" 个赞");
        }else{
            likeUserPhotoLayout.setVisibility(View.GONE);
            likeCountTv.setText("成为第一个点赞的人");
        }

        initArtistInfoView();
        initRecommendArticleLayout();
    }

    /**
     * Sets up the horizontal recommended-articles strip once and reuses it on later loads. A null
     * or empty list hides the whole section.
     */
    private void initRecommendArticleLayout() {
        if(detailsData.getRecommend_articles()!=null&&detailsData.getRecommend_articles().size()>0){
            recommendArticleLayout.setVisibility(View.VISIBLE);
            if(recommendArticleAdapter==null){
                recommendArticleAdapter=new RecommendArticleAdapter(detailsData.getRecommend_articles());
                recommendArticleRv.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
                recommendArticleAdapter.bindToRecyclerView(recommendArticleRv);
                // The first item gets 16dp on the left and the others 8dp, and the last item also
                // gets 16dp on the right. The last index is read from detailsData each time
                // offsets are computed, so it follows the current list.
                itemDecoration=new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        if(parent.getChildAdapterPosition(view)==0){
                            outRect.left= BaseUtils.dp2px(mContext,16);
                        }else{
                            outRect.left=BaseUtils.dp2px(mContext,8);
                        }
                        if(parent.getChildAdapterPosition(view)==detailsData.getRecommend_articles().size()-1){
                            outRect.right=BaseUtils.dp2px(mContext,16);
                        }
                    }
                };
                recommendArticleRv.addItemDecoration(itemDecoration);
                recommendArticleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes the current detailsData list, which is the same
                        // list the adapter was given.
                        JumpPageManager.jumpToArticleDetail(mContext, detailsData.getRecommend_articles().get(position).getArticle_id());
                    }
                });
            }else{
                // Removing and re-adding the decoration makes the RecyclerView recompute offsets,
                // so the 16dp right edge moves to the new last item.
                recommendArticleAdapter.setNewData(detailsData.getRecommend_articles());
                recommendArticleRv.removeItemDecoration(itemDecoration);
                recommendArticleRv.addItemDecoration(itemDecoration);
            }
        }else{
            recommendArticleLayout.setVisibility(View.GONE);
        }

    }

    private void initVideoPlayer() {
        articleDetailsHeadImg.setVisibility(View.GONE);
        // The player view comes from the activity layout and is configured only once. Later loads
        // skip this block, including the play-count request and the size probe.
        if(videoPlayer==null){
            videoPlayer=(VideoPlayer)findViewById(R.id.video_player);
            videoPlayer.setVideoPlayType(VideoPlayType.文章视频);
            videoPlayer.setVisibility(View.VISIBLE);

            // Shows the current favorite state in the player. collect keeps it in sync afterwards.
            videoPlayer.setCollectStatus(detailsData.isIs_favorite());
            videoPlayer.setPlayerDoneListener(new VideoPlayer.PlayerDoneListener() {
                @Override
                public void onCollect() {
                    collect();
                }

                @Override
                public void onShare() {
                    if(detailsData!=null){
                        share();
                    }
                }
            });

            videoPlayer.setPortraitFull(new VideoPlayer.PortraitFull() {
                @Override
                public void videoFull(boolean full) {
                    // Entering portrait full screen saves the current height, stretches the player
                    // to the window's decor view height and hides the bottom bar. Leaving puts the
                    // saved height back and shows the bar again.
                    fullVideo=full;
                    if(full){
                        oldHeight=videoPlayer.getLayoutParams().height;
                        ViewGroup.LayoutParams layoutParams=videoPlayer.getLayoutParams();
                        layoutParams.height=getWindow().getDecorView().getHeight();
                        videoPlayer.setLayoutParams(layoutParams);
                        bottomLayout.setVisibility(View.GONE);
                    }else{
                        ViewGroup.LayoutParams layoutParams=videoPlayer.getLayoutParams();
                        layoutParams.height=oldHeight;
                        videoPlayer.setLayoutParams(layoutParams);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Hands the player to the base class, then starts playback with a body holding the
            // user token, the video URL, the type "article" and the article id.
            setVideoPlayView(videoPlayer);
            initPlayer();

            VideoPlayNumberBody videoPlayNumberBody=new VideoPlayNumberBody();
            videoPlayNumberBody.setUsertoken(UserInfoUtils.getUserToken());
            videoPlayNumberBody.setVideo_url(detailsData.getHeadurl());
            videoPlayNumberBody.setType("article");
            videoPlayNumberBody.setId(detailsData.get_id());
            playerVideo(videoPlayNumberBody);

            // The source is opened on the IO thread below and released once the size is read.
            MediaMetadataRetriever  mediaMetadataRetriever= new MediaMetadataRetriever();
            // 根据视频宽高判断是否为竖屏视频
            Observable.just(detailsData.getHeadurl())
                    .flatMap(new Function<String, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(String s) throws Throwable {
                            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                                @Override
                                public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Throwable {
                                    // Defaults to landscape. Any exception, including a missing
                                    // width or height, leaves false. Because emission is in
                                    // finally, exactly one value always reaches the main thread.
                                    boolean portraitVideo=false;
                                    float width=0,height=0;
                                    try{
                                        mediaMetadataRetriever.setDataSource(s, new HashMap<String, String>());
                                        width=Float.parseFloat(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                        height=Float.parseFloat(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                                        // Portrait means taller than wide. For example 1080 by
                                        // 1920 gives true, and 1920 by 1080 or a square 720 by 720
                                        // gives false.
                                        portraitVideo=height>width?true:false;
                                    }catch (Exception e) {
                                        portraitVideo=false;
                                    } finally {
                                        try {
                                            mediaMetadataRetriever.release();
                                        } catch (Exception ignored) {
                                        }
                                        emitter.onNext(portraitVideo);
                                        emitter.onComplete();
                                    }
                                }
                            }).subscribeOn(Schedulers.io());
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isPortrait) {
                            // A portrait video gets a 560dp tall area, and a landscape video gets
                            // 206dp.
                            videoContentCollapsingToolbar.setVisibility(View.VISIBLE);
                            videoPlayer.setPortraitVideo(isPortrait);
                            if(isPortrait){
                                videoContentCollapsingToolbar.getLayoutParams().height=BaseUtils.dp2px(mContext,560);

                                ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                                layoutParams.height = BaseUtils.dp2px(mContext,560);
                                videoPlayer.setLayoutParams(layoutParams);


                                // While the app bar collapses, verticalOffset goes from 0 to
                                // negative values, so the player shrinks with it. For example an
                                // offset of -200 makes the height 560dp in pixels minus 200. The
                                // listener does nothing in full screen, so it does not undo that
                                // height.
                                videoPlayerAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                                    @Override
                                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                        if(videoPlayer!=null&&!fullVideo){
                                            ViewGroup.LayoutParams layoutParams=videoPlayer.getLayoutParams();
                                            layoutParams.height= BaseUtils.dp2px(mContext,560)+verticalOffset;
                                            videoPlayer.setLayoutParams(layoutParams);
                                        }
                                    }
                                });
                            }else{
                                videoContentCollapsingToolbar.getLayoutParams().height=BaseUtils.dp2px(mContext,206);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Falls back to the landscape height if the stream fails.
                            videoContentCollapsingToolbar.getLayoutParams().height=BaseUtils.dp2px(mContext,206);
                        }
                    });
        }

    }

    /**
     * Builds one row per recommended artist. Tapping a row opens that artist's page, and the
     * button in the row toggles following. Old rows are removed only when the new list is
     * non-empty.
     */
    private void initArtistInfoView() {
        if(detailsData.getRecommend_artists().size()>0){
            artistInfoLayout.removeAllViews();
            for(ArticleAuthorEntity recommend_artist:detailsData.getRecommend_artists()){
                View artistInfoView= View.inflate(mContext,R.layout.view_artist_info,null);
                RImageView artistPhotoIv=(RImageView) artistInfoView.findViewById(R.id.artist_photo);
                CustomTextView artistNameTv=(CustomTextView)artistInfoView.findViewById(R.id.artist_name);
                CustomTextView dynamicTimeTv=(CustomTextView)artistInfoView.findViewById(R.id.dynamic_time);
                RTextView attentionArtistTv=(RTextView) artistInfoView.findViewById(R.id.attention_artist);
                AppCompatImageView userVipIv=(AppCompatImageView)artistInfoView.findViewById(R.id.user_vip_iv);
                artistInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpPageManager.jumpToArtistHomePage(mContext,recommend_artist.getArtist_id());
                    }
                });
                // Uses each artist's first image, so every artist needs at least one image entry.
                ViewUtil.loadImg(mContext,recommend_artist.getImage().get(0),artistPhotoIv,R.drawable.userpic);
                artistNameTv.setText(recommend_artist.getNickname());
                dynamicTimeTv.setText(recommend_artist.getSign());
                if(recommend_artist.getVip()!=null&&recommend_artist.getVip().size()>0){
                    if(recommend_artist.getVip().get(0).getIs_show_vip()==1){
                        userVipIv.setVisibility(View.VISIBLE);
                        ViewUtil.loadImg(mContext, recommend_artist.getVip().get(0).getIcon(),userVipIv,R.drawable.icon_user_vip);
                    }else{
                        userVipIv.setVisibility(View.GONE);
                    }
                }else{
                    userVipIv.setVisibility(View.GONE);
                }
                if(recommend_artist.isIs_follow()){
                    attentionArtistTv.setText("已关注");
                    attentionArtistTv.setSelected(true);
                }else{
                    attentionArtistTv.setText("关注");
                    attentionArtistTv.setSelected(false);
                }
                attentionArtistTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button's text reflects the artist's current is_follow value, and the
                        // call passes the code 5 as is. The flag is flipped locally only when the
                        // result is 1, and then the button text and selection are redrawn.
                        HttpUtil.like(mContext, recommend_artist.getArtist_id(), recommend_artist.getNickname(), 5, "",new Consumer<BaseEntity>() {
                            @Override
                            public void accept(BaseEntity entity) {
                                if(entity.getResult()==1){
                                    recommend_artist.setIs_follow(!recommend_artist.isIs_follow());
                                    if(recommend_artist.isIs_follow()){
                                        attentionArtistTv.setText("已关注");
                                        attentionArtistTv.setSelected(true);
                                    }else{
                                        attentionArtistTv.setText("关注");
                                        attentionArtistTv.setSelected(false);
                                    }
                                }
                            }
                        });
                    }
                });
                artistInfoLayout.addView(artistInfoView);
            }
        }

    }

    /**
     * 初始化点赞用户列表
     */
    private void initLikeUser() {
        // Rebuilds the avatar row from scratch, so calling it again after a like does not
        // duplicate avatars.
        likeUserPhotoLayout.removeAllViews();
        for(int i=0;i<detailsData.getLike().size();i++){
            RImageView userPhotoIv=new RImageView(mContext);
            userPhotoIv.isCircle(true);
            userPhotoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext,24), BaseUtils.dp2px(mContext,24));
            // Every avatar except the first gets 8dp of left margin.
            if(i>0){
                layoutParams.setMargins(BaseUtils.dp2px(mContext,8) ,0,0,0);
            }
            userPhotoIv.setLayoutParams(layoutParams);
            // Checked after the view is built, so at most four avatars (indexes 0 to 3) are added.
            // On a fifth iteration the loop builds one view it never adds and then stops.
            if(i>3) {
                break;
            }
            DynamicDetailsLikeUserEntity userEntity=detailsData.getLike().get(i);

            ViewUtil.loadImg(mContext,userEntity.getImage().get(0),userPhotoIv,R.drawable.userpic);
            userPhotoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpPageManager.jumpToUserHomepage(mContext,userEntity.getUsertoken());
                }
            });
            likeUserPhotoLayout.addView(userPhotoIv);
        }
        //>4个就添加更多赞的item
        if(detailsData.getLikecount()>4){
            RImageView userPhotoIv=new RImageView(mContext);
            userPhotoIv.isCircle(true);
            userPhotoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext,24), BaseUtils.dp2px(mContext,24));
            layoutParams.setMargins(BaseUtils.dp2px(mContext,8) ,0,0,0);
            userPhotoIv.setLayoutParams(layoutParams);
            userPhotoIv.setImageResource(R.drawable.icon_like_more);
            userPhotoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    // The like list screen receives the article id under "artist_dynamic_id" and
                    // the type 7.
                    intent.putExtra("artist_dynamic_id",detailsData.get_id());
                    intent.putExtra("type",7);
                    intent.setClass(mContext, CommonLikeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                }
            });
            likeUserPhotoLayout.addView(userPhotoIv);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_article_details;
    }

    @Override
    protected void setListener() {
        // Refresh reloads the article and the first page through getArticleDetails, while
        // load-more only pages comments.
        articleLike.setOnClickListener(this);
        articleCollect.setOnClickListener(this);
        articleComment.setOnClickListener(this);
        toolbarShare.setOnClickListener(this);
        articleDetailsSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getDynamicCommentMoreData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getArticleDetails();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback position is already a data index into commentList.
                // notifyItemChanged below adds 1 because the header occupies adapter position 0.
                CommentEntity data=commentList.get(position);
                switch (view.getId()){
                    case R.id.comment_like_count_tv:
                        // A cannice value above -1 counts as already liked. Otherwise a like is
                        // sent with the code 3 and the comment author's token. On success the
                        // local count goes up by one and cannice is set to 1, so a second tap only
                        // shows the toast.
                        if(data.getCannice()>-1){
                            BaseUtils.toastErrorShow(mContext,"您已赞过！");
                        }else{
                            HttpUtil.like(mContext, data.get_id(), data.getNickname(), 3,data.getUsertoken(), new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity entity) {
                                    if(entity.getResult()==1){
                                        data.setNicecount(data.getNicecount()+1);
                                        data.setCannice(1);
                                        adapter.notifyItemChanged(position+1);
                                    }
                                }
                            });
                        }

                        break;
                    case R.id.comment_more:
                        // Logged-in users get delete for their own comments and report for others'
                        // comments. Logged-out users go to login instead.
                        if (UserInfoUtils.isLogin()) {
                            //删除评论
                            if (data.getUsertoken().equals(UserInfoUtils.getUserToken())) {
                                new ReportOrDeleteActionSheetDialog(mContext, new String[]{"删除"}, data.get_id(), ReportCommentType.文章评论.toString(),new ReportOrDeleteActionSheetDialog.DialogCallback() {
                                    @Override
                                    public void callBack(boolean isDelete) {
                                        if (isDelete) {
                                            // The row is removed locally only after the dialog
                                            // reports a completed delete.
                                            adapter.remove(position);
                                        }
                                    }
                                }).show();
                            } else {
                                ReportPostBody reportPostBody = new ReportPostBody();
                                reportPostBody.setId(data.get_id());
                                reportPostBody.setContent(data.getComment());
                                reportPostBody.setType(ReportCommentType.文章评论.toString());
                                reportPostBody.setUsertoken(UserInfoUtils.getUserToken());
                                new ReportOrDeleteActionSheetDialog(mContext, new String[]{"举报"}, reportPostBody).show();
                            }
                        } else {
                            JumpPageManager.jumpToLogin(mContext);
                        }
                        break;
                    case R.id.comment_user_photo_image_iv:
                        // Singers are mapped to their bound artist with an extra request before
                        // opening the artist page. Other roles open the user home directly.
                        if(data.getUserrole().equals(UserRoleType.歌手.toString())){
                            rxManager.add(HttpRetrofit.getPrefixServer().getUserBindArtistInfo(data.getUsertoken())
                                    .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<UserBindArtistInfoEntity>>() {
                                        @Override
                                        public void accept(BaseEntity<UserBindArtistInfoEntity> userBindArtistInfoEntityBaseEntity) {
                                            if(userBindArtistInfoEntityBaseEntity.getResult()==1){
                                                JumpPageManager.jumpToArtistHomePage(mContext,userBindArtistInfoEntityBaseEntity.getData().getArtistId());
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            BaseUtils.toastErrorShow(mContext,"获取艺人信息失败");
                                        }
                                    }
                            ));
                        }else{
                            JumpPageManager.jumpUserHome(mContext,data.getUsertoken());
                        }
                        break;
                    case R.id.sub_comment_layout:
                        showCommentFragment();
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row replies to that comment, but only for other users' comments.
                // Tapping one's own comment does nothing. The dialog is created on first use and
                // reused.
                if(!(commentList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken()))){
                    if(editDialog==null){
                        newEditDialog();
                    }
                    editDialog.setReplyUser(commentList.get(position).getNickname(),commentList.get(position).getUsertoken(),commentList.get(position).get_id());
                    editDialog.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.article_author_info_layout:
                // Singer and 艺人 authors open their artist page by artist id. Other authors open
                // the user home by user token.
                if(detailsData.getAuthor()!=null){
                    if(detailsData.getAuthor().getUserrole().equals(UserRoleType.歌手.toString())||detailsData.getAuthor().getUserrole().equals(UserRoleType.艺人.toString())){
                        JumpPageManager.jumpToArtistHomePage(mContext,detailsData.getAuthor().getArtist_id());
                    }else{
                        JumpPageManager.jumpUserHome(mContext,detailsData.getAuthor().getUsertoken());
                    }
                }
                break;
            case R.id.article_head_layout:
            // The header like row and the bottom like button share the same action.
            case R.id.article_like:
                if (detailsData != null) {
                    like();
                }
                break;
            case R.id.article_collect:
                if (detailsData != null) {
                    collect();
                }
                break;
            case R.id.article_comment:
                if (detailsData != null) {
                    showCommentFragment();
                }
                break;
            case R.id.article_comment_edit:
                // This entry needs no article data, because createComment posts with articleId,
                // which initData set.
                if(editDialog==null){
                    newEditDialog();
                }
                editDialog.show();
                break;
            case R.id.toolbar_share:
                if(detailsData!=null){
                    share();
                }
                break;
        }
    }

    /**
     * Sends the current favorite state, and only on success flips it locally. For example,
     * favorited with a count of 5 becomes not favorited with 4. The bottom button and the video
     * player are updated from the new state.
     */
    private void collect() {
        HttpUtil.ArticleCollect(mContext, detailsData.get_id(), detailsData.isIs_favorite(),"article", new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity entity) {
                if(entity.getResult()==1){
                    if(detailsData.isIs_favorite()){
                        detailsData.setFavoritecount(detailsData.getFavoritecount()-1);
                        detailsData.setIs_favorite(false);
                    }else{
                        detailsData.setFavoritecount(detailsData.getFavoritecount()+1);
                        detailsData.setIs_favorite(true);
                    }
                    articleCollect.setSelected(detailsData.isIs_favorite());
                    articleCollect.setText(""+detailsData.getFavoritecount());

                    if(videoPlayer!=null){
                        videoPlayer.setCollectStatus(detailsData.isIs_favorite());
                    }
                }else{
                    BaseUtils.toastErrorShow(mContext,entity.getError());
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void like() {
        // Likes can only be added here, never removed. An article already liked only shows a
        // toast.
        if(detailsData.isIs_like()){
            BaseUtils.toastErrorShow(mContext,"您已赞过！");
        }else{
            HttpUtil.ArticleLike(mContext, detailsData.get_id(), new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity entity) {
                    if(entity.getResult()==1){
                        detailsData.setIs_like(true);
                        detailsData.setLikecount(detailsData.getLikecount()+1);
                        articleHeadLike.setImageResource(R.drawable.icon_shop_comment_like_select);
                        articleLike.setSelected(true);
                        articleLike.setText(""+detailsData.getLikecount());
                        // While fewer than three likers are listed, the current user is appended
                        // and the avatar row rebuilt, so their avatar shows at once. Otherwise
                        // only the counts change.
                        if(detailsData.getLike().size()<3){
                            DynamicDetailsLikeUserEntity likeUserEntity=new DynamicDetailsLikeUserEntity();
                            likeUserEntity.setUsertoken(UserInfoUtils.getUserToken());
                            List<String> image = new ArrayList<>();
                            image.add( UserInfoUtils.getUserHeadImage());
                            likeUserEntity.setImage(image);
                            likeUserEntity.set_id(UserInfoUtils.getId());
                            likeUserEntity.setNickname(UserInfoUtils.getNickName());
                            detailsData.getLike().add(likeUserEntity);
                            initLikeUser();
                        }
                        likeCountTv.setText("已有 "+detailsData.getLikecount()+" 人点喜欢");
                        // Made visible because the row starts hidden when the article had no likes
                        // before.
                        likeUserPhotoLayout.setVisibility(View.VISIBLE);
                        likeCountTv.setVisibility(View.VISIBLE);
                    }else{
                        BaseUtils.toastErrorShow(mContext,entity.getError());
                    }
                }
            });
        }
    }

    // 移除已删除的评论
    private void processData(List<CommentEntity> list){
        // Walks backwards so removing an element does not shift indexes not yet visited. Entries
        // with is_deleted equal to 1 are dropped in place.
        for(int i=list.size()-1;i>=0;i--){
            if(list.get(i).getIs_deleted()==1){
                list.remove(i);
            }
        }
    }


    /**
     * Needs detailsData, because the article id passed to the fragment comes from it. The first
     * call adds the fragment with slide-in animations, and later calls only show the same instance
     * again.
     */
    private void showCommentFragment() {
        transaction=getSupportFragmentManager().beginTransaction();
        if(commentFragment==null){
            commentFragment=new BaseCommentFragment();
            // The fragment's own close action goes through hideCommentFragment.
            commentFragment.setHide(new FragmentHide() {
                @Override
                public void hide() {
                    hideCommentFragment();

                }
            });
            commentFragment.setArguments(BaseCommentFragment.getCommentDataBundle("全部评论",detailsData.get_id(),CommentType.文章.toString()));
            transaction.setCustomAnimations(R.anim.fragment_bottom_in,R.anim.fragment_bottom_out,R.anim.fragment_bottom_in,R.anim.fragment_bottom_out).add(R.id.comment_fragment_container,commentFragment);
        }else{
            transaction.setCustomAnimations(R.anim.fragment_bottom_in,R.anim.fragment_bottom_out,R.anim.fragment_bottom_in,R.anim.fragment_bottom_out).show(commentFragment);
        }
        transaction.commit();
    }

    private void hideCommentFragment() {
        // Hides instead of removing, so the fragment keeps its state for the next
        // showCommentFragment.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_bottom_in,R.anim.fragment_bottom_out,R.anim.fragment_bottom_in,R.anim.fragment_bottom_out).hide(commentFragment).commit();
    }


    /**
     * 分享
     */
    private void share() {
       if(detailsData!=null){

           // A non-empty video_share URL shares a link with the thumbnail as its image, or the app
           // icon if the thumbnail fails to load. Otherwise a share image is generated and
           // previewed.
           if(!TextUtils.isEmpty(detailsData.getVideo_share())){
               GlideConfig.with(mContext)
                       .asBitmap()
                       .diskCacheStrategy(DiskCacheStrategy.ALL)
                       .load(detailsData.getThumbnail())
                       .into(new SimpleTarget<Bitmap>() {

                           @Override
                           public void onLoadFailed(@Nullable Drawable errorDrawable) {
                               super.onLoadFailed(errorDrawable);
                               // The link dialog is created once and then reused, so later shares
                               // show the title, text and image captured the first time.
                               if(shareUrlDialog==null){
                                   shareUrlDialog=new ShareUrlDialog(mContext,detailsData.getVideo_share(),TextUtils.isEmpty(detailsData.getTitle())?"":detailsData.getTitle(),detailsData.getShare_content(),BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_app),"-1","article",articleId);
                               }
                               shareUrlDialog.show();
                           }

                           @Override
                           public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                               if(shareUrlDialog==null){
                                   shareUrlDialog=new ShareUrlDialog(mContext,detailsData.getVideo_share(),TextUtils.isEmpty(detailsData.getTitle())?"":detailsData.getTitle(),detailsData.getShare_content(),resource,"-1","article",articleId);
                               }
                               shareUrlDialog.show();
                           }
                       });

           }else {
               shareUtil=new ShareImgUtil(new Consumer<String>() {
                   @Override
                   public void accept(String path) {
                       // The generated image path goes to the preview screen together with the
                       // article id and the fixed labels "activity" and "img".
                       startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(path,"activity",articleId,"img"));
                   }
               }, new Consumer<Throwable>() {
                   @Override
                   public void accept(Throwable t) {
                       BaseUtils.toastErrorShow(mContext,"分享失败");

                   }
               });
               // Resource type 2, a song, gets the song-style image. Every other type gets the
               // article-style image.
               if(detailsData.getResource_type()!=2){
                   shareUtil.getShareArticleImg(this,detailsData);
               }else{
                   shareUtil.getShareSongImg(this,detailsData);
               }
           }
       }
    }

    @Override
    protected void onPause() {
        // Timestamps are in whole seconds since the epoch (milliseconds divided by 1000). The body
        // now holds the start time from onResume and this end time. Both the result and any error
        // of the report are ignored.
        articleReadBody.setRead_end_time(System.currentTimeMillis()/1000);
        HttpRetrofit.getPrefixServer().postArticleReadTime(articleReadBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(articleReadBody==null){
            articleReadBody=new ArticleReadTimeBody();
        }
        // Each resume starts a new reading interval, so time spent in the background between
        // onPause and onResume is not counted.
        articleReadBody.setRead_start_time(System.currentTimeMillis()/1000);
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        if(articleContentWb!=null){
            // Loading a blank page before destroy stops the current content. The field is nulled
            // so later code does not use a destroyed view.
            articleContentWb.loadUrl("about:blank");
            articleContentWb.destroy();
            articleContentWb=null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 10610 delivers the media picked under "ResultSelect" to the edit dialog.
        // editDialog is used without a null check, so this path needs the dialog to exist already.
        if(requestCode==10610&&data!=null){
            List<LocalMedia> selectList= data.getParcelableArrayListExtra("ResultSelect");
            editDialog.getEditLinearLayout().setOnActivityResult(selectList);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds the comment dialog and its submit handler. The loading dialog opens at submit, and
     * createComment dismisses it. Selected images are uploaded first, and their returned object
     * ids go with the comment.
     */
    private void newEditDialog(){
        editDialog=new EditDialog(mContext,rxManager);
        editDialog.setSubmitStringInterface(new SubmitStingNewInterFace() {
            @Override
            public void getString(String content,  List<LocalMedia> selectList,String replyUserToken) {

                if(!loadingDialog.isShowing()){
                    loadingDialog.show();
                }
                if(selectList!=null&&selectList.size()>0){
                    List<String> uploadImgPath=new ArrayList<>();
                    for(LocalMedia localMedia:selectList){
                        uploadImgPath.add(localMedia.getPath());
                    }
                    // Gets an upload token for "comment" uploads, then uploads every selected
                    // path. On success the object ids are collected in the order the upload helper
                    // returns them.
                    HttpRetrofit.getPrefixServer().getQiniuUpToken("comment",null)
                            .compose(RxSchedulers.io_main())
                            .subscribe(new Consumer<QiNiuToken>() {
                                @Override
                                public void accept(QiNiuToken qiNiuToken) {


                                    QiNiuUtils.putImgs(qiNiuToken.getToken(), uploadImgPath, new SimpleQiNiuUploadCallBack() {
                                        @Override
                                        public void onError(String message) {
                                            // A failed upload still posts the text, without
                                            // images, and tells the user the images failed.
                                            createComment(content,replyUserToken,null);
                                            BaseUtils.toastErrorShow(mContext, "图片上传失败");
                                        }

                                        @Override
                                        public void onSuccess(List<QiNiuUploadFileEntity> qiNiuUploadImgEntities) {
                                            List<String> imgObjIds=new ArrayList<>();
                                            for(QiNiuUploadFileEntity qiNiuUploadImgEntity:qiNiuUploadImgEntities){
                                                imgObjIds.add(qiNiuUploadImgEntity.getObj_id());
                                            }

                                            createComment(content,replyUserToken,imgObjIds);

                                        }
                                    });

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    createComment(content,replyUserToken,null);
                                    BaseUtils.toastErrorShow(mContext, "图片上传失败");
                                }
                            });
                }else{
                    createComment(content,replyUserToken,null);
                }
            }
        });
    }

    /**
     * 创建评论
     * @param content 评论的内容
     */
    private void createComment(String content,String replyUserToken,List<String> resource_ids){
        CommentReplyBody commentReplyBody=new CommentReplyBody();
        commentReplyBody.setComment(content);
        commentReplyBody.setType(CommentType.文章.toString());
        commentReplyBody.setId(articleId);
        // Images are attached with resource_type 1 only when upload ids exist. Subject id and
        // reply token are set only when non-empty, so a top-level comment sends neither.
        if(resource_ids!=null){
            commentReplyBody.setResource_ids(resource_ids);
            commentReplyBody.setResource_type(1);
        }
        if(!TextUtils.isEmpty(editDialog.getSubjectId())){
            commentReplyBody.setSubjectId(editDialog.getSubjectId());
        }
        if(!TextUtils.isEmpty(replyUserToken)){
            commentReplyBody.setReplytoken(replyUserToken);
        }

        HttpUtil.createComment(mContext,rxManager,commentReplyBody,loadingDialog,new Consumer<BaseEntity<CommentCreateEntity>>() {
            @Override
            public void accept(BaseEntity<CommentCreateEntity> baseEntity) {
                editDialog.dismiss();
                loadingDialog.dismiss();
                // On success the list is cleared and the first page reloaded, which resets
                // pagecount to 1 and scrolls to the top so the new comment appears.
                if(baseEntity.getResult()==1){
                    commentList.clear();
                    adapter.notifyDataSetChanged();
                    getDynamicCommentMoreData(false);
                }else{
                    BaseUtils.toastErrorShow(mContext,baseEntity.getError());
                }
            }
        });

    }


    @Override
    protected String getTCAgentName() {
        // Fixed page label returned to the base class.
        return "文章详情";
    }
}
