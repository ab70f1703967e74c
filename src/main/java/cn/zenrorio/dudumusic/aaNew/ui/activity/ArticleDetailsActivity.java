/*
 * Shows one article: its header media (song player, video or image), title, author card,
 * web-loaded body, tags, likers and recommended artists, with a paged comment list below them in a
 * RecyclerView whose header view holds all of that article content. The article id comes from
 * intent extras or a URI query, and processLogic then fetches the details and the first comment
 * page together. Pull-to-refresh repeats that fetch, and load-more asks for later pages, with
 * pagecount shared as the next page number. detailsData, filled by the first fetch, is read by
 * like, collect, share and the comment panel, and each of these updates it locally after a
 * successful server call. Reading time is stamped in onResume and posted in onPause.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.CommentAdapter;
import cn.zenrorio.dudumusic.constant.CommentType;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.BaseDynamicCommentEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CommentCreateEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CommentEntity;
import cn.zenrorio.dudumusic.aaNew.entity.DynamicDetailsLikeUserEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserVipEntity;
import cn.zenrorio.dudumusic.aaNew.entity.article.ArticleAuthorEntity;
import cn.zenrorio.dudumusic.aaNew.entity.article.ArticleDetailsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ArticleReadTimeBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CommentReplyBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.VideoPlayNumberBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.FragmentHide;
import cn.zenrorio.dudumusic.aaNew.interfaces.SubmitStringInterface;
import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayType;
import cn.zenrorio.dudumusic.aaNew.play.videoPlay.VideoPlayer;
import cn.zenrorio.dudumusic.aaNew.ui.BaseVideoPlayActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.EditDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShareImgDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShareUrlDialog;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.commentFragment.BaseCommentFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomWebView;
import cn.zenrorio.dudumusic.aaNew.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.aaNew.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.aaNew.ui.view.SongPlayerView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.collapsing.CollapsingToolbarLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareImgUtil;
import cn.zenrorio.dudumusic.activity.common.CommonLikeActivity;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.bumptech.glide.load.engine.i;
import com.bumptech.glide.request.a.n;
import com.bumptech.glide.request.b.f;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.b.a_2;
import rx.c.c;
import rx.c.p;
import rx.c.q;
import rx.e_2;
import rx.g_2;
import rx.schedulers.Schedulers;

/**
 * 功能描述：新版文章详情页
 */

public class ArticleDetailsActivity extends BaseVideoPlayActivity implements View.OnClickListener {
    private ImageView toolbarShare;
    private SmartRefreshLayout articleDetailsSl;
    private RecyclerView articleDetailsRv;
    private RTextView articleLike;
    private RTextView articleCollect;
    private RTextView articleComment;
    /**
     * Article content inflated from view_article_head; it is added to the comment adapter as its
     * header once the first details response arrives, so the article scrolls together with the
     * comments.
     */
    private View headView;

    /**
     * Shown only when the article's resource_type is 2, with the head URL and thumbnail passed to
     * it.
     */
    private SongPlayerView songPlayLayout;
    private RatioImageView articleDetailsHeadImg;
    private CustomTextView articleTitle;
    private RImageView articleAuthorPhoto;
    private AppCompatImageView articleAuthorBigVIv;
    private CustomTextView authorName;
    private CustomTextView authorSign;
    private AppCompatImageView userVipIv;
    /**
     * Loads the article body from content_url; it is blanked, destroyed and set to null in
     * onDestroy.
     */
    private CustomWebView articleContentWb;
    //新版播放相关布局
    private CollapsingToolbarLayout videoContentCollapsingToolbar;
    private AppBarLayout videoPlayerAppBar;
    private VideoPlayer videoPlayer;
    /**
     * True while the video player is stretched to full height; the app bar offset listener skips
     * resizing the player while this is set.
     */
    private boolean fullVideo;
    /**
     * Player height saved just before going full screen, so that it can be restored when full
     * screen ends.
     */
    private int oldHeight;

    private LinearLayout artistInfoLayout;
    private FlowLayout tagLayout;
    private LinearLayout likeUserLayout;
    private ImageView articleHeadLike;
    private CustomTextView likeCountTv;
    private LinearLayout likeUserPhotoLayout;
    private RoundImageView userPhoto;
    private LinearLayout bottomLayout;
    /**
     * Lists commentList; adapter position 0 is the article header, so a comment at list index k
     * sits at adapter position k + 1.
     */
    private CommentAdapter adapter;

    /**
     * Id sent with every details, comment and share request; read from the "articleId" extra or
     * the "article_id" query parameter.
     */
    private String articleId;
    /**
     * Comment id sent with the first details fetch only; it is reset to an empty string after that
     * fetch succeeds, so later refreshes and pages do not send it again.
     */
    private String commentId = "";
    /**
     * Comments per page; a page shorter than this marks the end of the list.
     */
    private int pageSize = 10;
    /**
     * Next page to request, starting at 1; set back to 1 when a fresh load starts and incremented
     * after each successful page.
     */
    private int pagecount = 1;
    /**
     * Sort key sent with every comment page request.
     */
    private String sort = "new";
    /**
     * Backing list owned by the adapter; it is cleared and refilled in place so the adapter keeps
     * the same list instance.
     */
    private List<CommentEntity> commentList;
    /**
     * Null until the first details fetch succeeds; the click handlers that need it check for null
     * first, and the like and favorite counts are changed on it locally after server success.
     */
    private ArticleDetailsEntity detailsData;
    private EditDialog editDialog;
    private BaseCommentFragment commentFragment;
    /**
     * Transaction used by the most recent showCommentFragment call; a new one is begun on every
     * call.
     */
    private FragmentTransaction transaction;
    /**
     * Created on the first video share and reused afterwards, so later shares show the same dialog
     * that was built first.
     */
    private ShareUrlDialog shareUrlDialog;
    private ShareImgDialog shareImgDialog;
    private ShareImgUtil shareUtil;

    /**
     * Reading-time report: id and user token are set in initData, the start time in onResume, the
     * end time in onPause.
     */
    private ArticleReadTimeBody articleReadBody;

    /**
     * Routes clicks from the bottom bar, the toolbar and the header; most actions wait until
     * detailsData has been loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_share:
                // Share, like, collect and the comment panel all read detailsData, so each is
                // skipped until the details request has succeeded.
                if (detailsData != null) {
                    share();
                }
                break;
            case R.id.article_like:
            case R.id.article_head_layout:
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
                // The comment editor is built on first use and kept; without the null check a new
                // dialog would be made on every tap.
                if (editDialog == null) {
                    newEditDialog();
                }
                editDialog.show();
                break;
            case R.id.article_author_info_layout:
                // Singer and artist roles open the artist home page by artist id; every other role
                // opens the user home page by user token.
                if (detailsData.getAuthor() != null) {
                    if (detailsData.getAuthor().getUserrole().equals(UserRoleType.歌手.toString()) || detailsData.getAuthor().getUserrole().equals(UserRoleType.艺人.toString())) {
                        JumpPageManager.jumpToArtistHomePage(mContext, detailsData.getAuthor().getArtist_id());
                    } else {
                        //普通用户
                        JumpPageManager.jumpUserHome(mContext, detailsData.getAuthor().getUsertoken());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the activity views, then inflates the header layout separately, because its views live
     * in the adapter header rather than in the activity layout.
     */
    @Override
    protected void findViewById() {
        toolbarShare = (ImageView) findViewById(R.id.toolbar_share);
        articleDetailsSl = (SmartRefreshLayout) findViewById(R.id.article_details_sl);
        articleDetailsRv = (RecyclerView) findViewById(R.id.article_details_rv);
        articleLike = (RTextView) findViewById(R.id.article_like);
        articleCollect = (RTextView) findViewById(R.id.article_collect);
        articleComment = (RTextView) findViewById(R.id.article_comment);

        // Inflated without a parent; it is attached later through adapter.addHeaderView.
        headView = View.inflate(mContext, R.layout.view_article_head, null);
        initHeadView(headView);
    }

    /**
     * Looks up the header widgets and registers this activity for the author card, the like row
     * and the comment editor entry.
     */
    private void initHeadView(View headView) {
        songPlayLayout = (SongPlayerView) headView.findViewById(R.id.song_play_layout);
        articleDetailsHeadImg = (RatioImageView) headView.findViewById(R.id.article_details_head_img);
        articleTitle = (CustomTextView) headView.findViewById(R.id.article_title);
        headView.findViewById(R.id.article_author_info_layout).setOnClickListener(this);
        articleAuthorPhoto = (RImageView) headView.findViewById(R.id.article_author_photo);
        articleAuthorBigVIv = (AppCompatImageView) headView.findViewById(R.id.article_author_big_v_iv);
        authorName = (CustomTextView) headView.findViewById(R.id.author_name);
        authorSign = (CustomTextView) headView.findViewById(R.id.author_sign);
        userVipIv = (AppCompatImageView) headView.findViewById(R.id.user_vip_iv);
        articleContentWb = (CustomWebView) headView.findViewById(R.id.article_content_wb);

        artistInfoLayout = (LinearLayout) headView.findViewById(R.id.artist_info_layout);
        tagLayout = (FlowLayout) headView.findViewById(R.id.tag_layout);
        likeUserLayout = (LinearLayout) headView.findViewById(R.id.like_user_layout);
        headView.findViewById(R.id.article_head_layout).setOnClickListener(this);
        articleHeadLike = (ImageView) headView.findViewById(R.id.article_head_like);
        likeCountTv = (CustomTextView) headView.findViewById(R.id.like_count_tv);
        likeUserPhotoLayout = (LinearLayout) headView.findViewById(R.id.like_user_photo_layout);
        headView.findViewById(R.id.article_comment_edit).setOnClickListener(this);
        userPhoto = (RoundImageView) headView.findViewById(R.id.user_photo);
        // Looked up on the activity, not on the header, because the bottom bar is part of the
        // activity layout; it is hidden while the video is full screen.
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

        /*-------视频播放相关-------*/
        videoPlayerAppBar = (AppBarLayout) findViewById(R.id.video_player_app_bar);
        videoContentCollapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.video_content_collapsing_toolbar);
    }

    /**
     * Reads the article id, prepares the comment list and adapter, and fills in the reading-time
     * report with the id and user token.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // An activity opened in-app passes "articleId" (and optionally "commentId") as extras;
        // otherwise the id is taken from the launch URI's "article_id" query parameter.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("articleId")) {
            articleId = getIntent().getExtras().getString("articleId");
            // When the extra is absent this sets commentId to whatever getString returns,
            // replacing the empty default.
            commentId = getIntent().getExtras().getString("commentId");
        } else {
            // On this path commentId keeps its empty default.
            articleId = getIntent().getData().getQueryParameter("article_id");
        }

        commentList = new ArrayList<>();
        // The adapter is handed the same list object that later loads clear and refill.
        adapter = new CommentAdapter(commentList);
        // Lets the article header stay visible when the empty view is shown for an article with no
        // comments.
        adapter.setHeaderAndEmpty(true);
        articleDetailsRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Binding to the RecyclerView is needed before headers, footers and the empty view can be
        // added.
        adapter.bindToRecyclerView(articleDetailsRv);

        // onResume may already have created the body, so it is reused rather than replaced and its
        // start time is kept.
        if (articleReadBody == null) {
            articleReadBody = new ArticleReadTimeBody();
        }
        articleReadBody.setId(articleId);
        articleReadBody.setUsertoken(UserInfoUtils.getUserToken(mContext));


        // Shows the current user's avatar beside the comment entry, with the default user picture
        // as placeholder.
        if (userPhoto != null) {
            ViewUtil.loadImg(mContext, UserInfoUtils.getUserHeadImage(mContext), userPhoto, R.drawable.userpic);
        }
    }

    /**
     * Wires the bottom bar and toolbar to onClick, pull-to-refresh and load-more to the network
     * loaders, and comment row actions to like, profile, delete/report and reply flows.
     */
    @Override
    protected void setListener() {
        articleLike.setOnClickListener(this);
        articleCollect.setOnClickListener(this);
        articleComment.setOnClickListener(this);
        toolbarShare.setOnClickListener(this);

        // Load-more asks for the page in pagecount and appends it; refresh reloads both details
        // and the first comment page.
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
        // The position given here indexes commentList directly; only adapter notifications need
        // the header offset.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Captured as final so the async like callback below updates the same comment
                // object.
                final CommentEntity data = commentList.get(position);
                switch (view.getId()) {
                    case R.id.comment_like_count_tv:
                        // A cannice value above -1 means this user already liked the comment; only
                        // -1 lets a like request go out.
                        if (data.getCannice() > -1) {
                            BaseUtils.toastErrorShow(mContext, "您已赞过！");
                        } else {
                            // Passes 3 as the like type and the comment author's token; on result
                            // 1 the count and flag are updated locally with no reload.
                            HttpUtil.like(mContext, data.get_id(), data.getNickname(), 3, data.getUsertoken(), new c<BaseEntity>() {
                                @Override
                                public void call(BaseEntity entity) {
                                    if (entity.getResult() == 1) {
                                        data.setNicecount(data.getNicecount() + 1);
                                        data.setCannice(1);
                                        // Adds 1 because the article header occupies adapter
                                        // position 0; for the third comment (position 2) the row
                                        // at adapter position 3 is redrawn.
                                        adapter.notifyItemChanged(position + 1);
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.sub_comment_layout:
                        showCommentFragment();
                        break;
                    case R.id.comment_user_photo_image_iv:
                        // Only the singer role has its bound artist looked up first; the artist id
                        // comes from that server response, and a request error shows a toast.
                        if (data.getUserrole().equals(UserRoleType.歌手.toString())) {
                            // Added to rxManager, like the other requests it holds.
                            rxManager.add(HttpRetrofit.getPrefixServer().getUserBindArtistInfo(data.getUsertoken())
                                    .compose(RxSchedulers.<BaseEntity<UserBindArtistInfoEntity>>io_main())
                                    .subscribe(new c<BaseEntity<UserBindArtistInfoEntity>>() {
                                        @Override
                                        public void call(BaseEntity<UserBindArtistInfoEntity> entity) {
                                            if (entity.getResult() == 1) {
                                                JumpPageManager.jumpToArtistHomePage(mContext, entity.getData().getArtistId());
                                            }
                                        }
                                    }, new c<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            BaseUtils.toastErrorShow(mContext, "获取艺人信息失败");
                                        }
                                    }));
                        } else {
                            JumpPageManager.jumpUserHome(mContext, data.getUsertoken());
                        }
                        break;
                    case R.id.comment_more:
                        // Users who are not logged in are sent to login instead of seeing the
                        // sheet.
                        if (SPUtils.isLogin(mContext)) {
                            if (data.getUsertoken().equals(UserInfoUtils.getUserToken(mContext))) {
                                // The user's own comment gets a delete-only sheet; its callback
                                // removes the row from the adapter at this position.
                                new ReportOrDeleteActionSheetDialog(mContext, new String[]{"删除"}, data.get_id(), ReportCommentType.文章评论.toString(), new ReportOrDeleteActionSheetDialog.DialogCallback() {
                                    @Override
                                    public void callBack(boolean isSuccess) {
                                        adapter.remove(position);
                                    }
                                }).show();
                            } else {
                                // Someone else's comment gets a report-only sheet, with the
                                // comment id, text, article-comment type and current user's token
                                // prepared up front.
                                ReportPostBody body = new ReportPostBody();
                                body.setId(data.get_id());
                                body.setContent(data.getComment());
                                body.setType(ReportCommentType.文章评论.toString());
                                body.setUsertoken(SPUtils.getUserToken(mContext));
                                new ReportOrDeleteActionSheetDialog(mContext, new String[]{"举报"}, body).show();
                            }
                        } else {
                            JumpPageManager.jumpToLogin(mContext);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Tapping a comment opens the editor in reply mode; tapping one of your own comments does
        // nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Compares the comment author's token with the current user's token; only a
                // mismatch allows a reply.
                if (!commentList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken(mContext))) {
                    if (editDialog == null) {
                        newEditDialog();
                    }
                    editDialog.setReplyUser(commentList.get(position).getNickname(), commentList.get(position).getUsertoken(), commentList.get(position).get_id());
                    editDialog.show();
                }
            }
        });
    }


    /**
     * Shows the loading state before the first combined fetch; getArticleDetails clears it on
     * success or shows the error state on failure.
     */
    @Override
    protected void processLogic() {
        showLoading();
        getArticleDetails();
    }

    /**
     * 获取详情及评论
     */
    private void getArticleDetails() {
        // Page 1 is requested here, and the success handler moves pagecount to 2 so that the next
        // load-more asks for page 2.
        pagecount = 1;
        // Runs the details request and the first comment page request together, passing commentId
        // and the same "9" argument the pager uses; results are delivered on the main thread
        // through RxSchedulers.io_main.
        rxManager.add(g_2.zip(HttpRetrofit.getPrefixServer().getArticleDetailsData(SPUtils.getUserToken(mContext), articleId), HttpRetrofit.getPrefixServer().getArticleCommentList(SPUtils.getUserToken(mContext), articleId, pageSize, pagecount, sort, "9", commentId), new q<BaseEntity<ArticleDetailsEntity>, BaseEntity<BaseDynamicCommentEntity>, BaseDynamicCommentEntity>() {
            @Override
            public BaseDynamicCommentEntity call(BaseEntity<ArticleDetailsEntity> entitys, BaseEntity<BaseDynamicCommentEntity> entitys1) {
                // Stores the article as a side effect and passes on only the comment page, so the
                // success callback reads the article from detailsData.
                detailsData = entitys.getData();
                return entitys1.getData();
            }
        }).compose(RxSchedulers.<BaseDynamicCommentEntity>io_main()).subscribe(new c<BaseDynamicCommentEntity>() {
            @Override
            public void call(BaseDynamicCommentEntity baseDynamicCommentEntity) {
                showLoadingComplete();
                // The requested comment id has been used once and is cleared, so pull-to-refresh
                // loads the normal first page.
                commentId = "";
                setToolBarTitle(detailsData.getTitle());
                initHeadView();
                // Incremented only on success; a failed fetch leaves pagecount at 1.
                pagecount++;
                // Refresh runs this callback again, so the header is added only while none exists.
                if (adapter.getHeaderLayoutCount() == 0) {
                    adapter.addHeaderView(headView);
                }
                // Replaces the contents in place; on refresh the old comments are dropped before
                // the new first page is added.
                commentList.clear();
                commentList.addAll(baseDynamicCommentEntity.getComments());

                if (commentList.size() > 0) {
                    // A short first page ends paging: with pageSize 10 and 4 comments returned,
                    // load-more is disabled at once.
                    if (baseDynamicCommentEntity.getComments().size() < pageSize) {
                        articleDetailsSl.finishRefreshWithNoMoreData();
                    } else {
                        articleDetailsSl.setNoMoreData(false);
                        articleDetailsSl.finishRefresh();
                        // The "view all comments" footer is added only once and only when the
                        // server reports that more comments exist; it shows the total and opens
                        // the comment panel.
                        if (adapter.getFooterLayoutCount() == 0 && !baseDynamicCommentEntity.isIsEnd()) {
                            View footView = View.inflate(mContext, R.layout.view_look_all_comment_bottom, null);
                            RTextView commentNumberTv = (RTextView) footView.findViewById(R.id.comment_number_tv);
                            // With a total size of 57 the footer reads "查看全部评论 (57)".
                            commentNumberTv.setText("查看全部评论 (" + baseDynamicCommentEntity.getTotalSize() + ")");
                            commentNumberTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showCommentFragment();
                                }
                            });
                            adapter.setFooterView(footView);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // No comments: paging is closed and the empty view is shown beneath the
                    // header.
                    articleDetailsSl.finishRefreshWithNoMoreData();
                    adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "沙发还在 :)", R.drawable.comment_empty_img));
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failure shows the loading error state and ends the refresh spinner; detailsData
                // and the list are left as they were.
                showLoadingError();
                articleDetailsSl.finishRefresh();
            }
        }));
    }

    /**
     * Drops comments flagged is_deleted == 1 from the given list in place.
     */
    private void processData(List<CommentEntity> list) {
        // Walks backwards so a removal does not shift the items still to be checked; with flags
        // [0,1,1] index 2 and then index 1 are removed, leaving one item.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getIs_deleted() == 1) {
                list.remove(i);
            }
        }
    }

    /**
     * 评论分页
     */
    private void getDynamicCommentMoreData(final boolean isMore) {
        // isMore false starts over at page 1 and replaces the list; isMore true appends the page
        // in pagecount.
        if (!isMore) {
            pagecount = 1;
        }
        // Sends an empty comment id, so the server is not asked to locate a specific comment here.
        rxManager.add(HttpRetrofit.getPrefixServer().getArticleCommentList(SPUtils.getUserToken(mContext), articleId, pageSize, pagecount, sort, "9", "")
                .compose(RxSchedulers.<BaseEntity<BaseDynamicCommentEntity>>io_main())
                .subscribe(new c<BaseEntity<BaseDynamicCommentEntity>>() {
                    @Override
                    public void call(BaseEntity<BaseDynamicCommentEntity> entity) {
                        // Moves to the next page only after a success, so a failed load-more
                        // retries the same page.
                        pagecount++;
                        if (isMore) {
                            // A page shorter than pageSize marks the end: 10 per page with 6
                            // returned calls finishLoadMoreWithNoMoreData.
                            if (entity.getData().getComments().size() < pageSize) {
                                articleDetailsSl.finishLoadMoreWithNoMoreData();
                            } else {
                                articleDetailsSl.finishLoadMore();
                            }
                        } else {
                            // In reload mode the old comments are cleared before the new page is
                            // appended below.
                            commentList.clear();
                            if (entity.getData().getComments().size() > 0) {
                                if (entity.getData().getComments().size() < pageSize) {
                                    articleDetailsSl.finishRefreshWithNoMoreData();
                                } else {
                                    articleDetailsSl.setNoMoreData(false);
                                    articleDetailsSl.finishRefresh();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                articleDetailsSl.finishRefreshWithNoMoreData();
                            }
                        }
                        // Appends the returned page in both modes; in reload mode the list was
                        // just cleared, so it ends up holding only page 1.
                        commentList.addAll(entity.getData().getComments());
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isMore) {
                            articleDetailsSl.finishLoadMore();
                        } else {
                            articleDetailsSl.finishRefresh();
                        }
                    }
                }));
    }

    /**
     * Fills every header widget from detailsData; it runs on each successful details fetch, so
     * lists of child views are cleared before they are rebuilt.
     */
    private void initHeadView() {
        // 2 shows the song player, 3 sets up the video player, and any other value shows the head
        // image when a head URL exists.
        switch (detailsData.getResource_type()) {
            case 2:
                songPlayLayout.setVisibility(View.VISIBLE);
                articleDetailsHeadImg.setVisibility(View.GONE);
                songPlayLayout.setData(detailsData.getHeadurl(), detailsData.getThumbnail());
                break;
            // Video setup happens only the first time; see initVideoPlayer.
            case 3:
                initVideoPlayer();
                break;
            default:
                songPlayLayout.setVisibility(View.GONE);
                // An empty head URL hides the image rather than showing the placeholder.
                if (!TextUtils.isEmpty(detailsData.getHeadurl())) {
                    articleDetailsHeadImg.setVisibility(View.VISIBLE);
                    GlideConfig.with(mContext).placeholder(R.drawable.find_banner_default).error(R.drawable.find_banner_default).load(detailsData.getHeadurl()).into(articleDetailsHeadImg);
                } else {
                    articleDetailsHeadImg.setVisibility(View.GONE);
                }
                break;
        }
        articleTitle.setText(detailsData.getTitle());
        // Uses the first entry of the author's image list as the avatar.
        GlideConfig.with(mContext).placeholder(R.drawable.find_banner_default).error(R.drawable.find_banner_default).load(detailsData.getAuthor().getImage().get(0)).into(articleAuthorPhoto);
        // Singer and artist roles get the big-V badge, the iron-fan role gets the fan badge, and
        // any other role hides the badge.
        if (detailsData.getAuthor().getUserrole().equals(UserRoleType.歌手.toString()) || detailsData.getAuthor().getUserrole().equals(UserRoleType.艺人.toString())) {
            articleAuthorBigVIv.setVisibility(View.VISIBLE);
            articleAuthorBigVIv.setImageResource(R.drawable.icon_circle_attention_dynamic_big_v);
        } else if (detailsData.getAuthor().getUserrole().equals(UserRoleType.铁粉.toString())) {
            articleAuthorBigVIv.setVisibility(View.VISIBLE);
            articleAuthorBigVIv.setImageResource(R.drawable.icon_fans);
        } else {
            articleAuthorBigVIv.setVisibility(View.GONE);
        }
        authorName.setText(detailsData.getAuthor().getNickname());
        authorSign.setText(detailsData.getAuthor().getSign());
        // The VIP icon is shown only if the author has at least one VIP entry and the first one
        // has is_show_vip == 1; its icon URL is loaded with a default VIP image as fallback.
        if (detailsData.getAuthor().getVip() != null && detailsData.getAuthor().getVip().size() > 0 && detailsData.getAuthor().getVip().get(0).getIs_show_vip() == 1) {
            userVipIv.setVisibility(View.VISIBLE);
            ViewUtil.loadImg(mContext, detailsData.getAuthor().getVip().get(0).getIcon(), userVipIv, R.drawable.icon_user_vip);
        } else {
            userVipIv.setVisibility(View.GONE);
        }
        articleContentWb.loadUrl(detailsData.getContent_url());

        // Cleared first because a refresh calls this again and would otherwise duplicate the tags.
        tagLayout.removeAllViews();
        if (detailsData.getTags().size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            for (String tag : detailsData.getTags()) {
                RTextView tagView = (RTextView) View.inflate(mContext, R.layout.view_dynamic_details_tag, null);
                tagView.setText("#" + tag);
                tagLayout.addView(tagView);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        // The bottom favorite button mirrors the stored favorite flag and count; collect() keeps
        // both in step after a toggle.
        articleCollect.setSelected(detailsData.isIs_favorite());
        articleCollect.setText("" + detailsData.getFavoritecount());
        articleComment.setText("" + detailsData.getCommentcount());
        // With at least one liker, the liker avatars, the liked state of both like buttons and the
        // count text are filled; with none, the avatars are hidden and an invitation text is
        // shown.
        if (detailsData.getLike().size() > 0) {
            likeUserPhotoLayout.setVisibility(View.VISIBLE);
            likeCountTv.setVisibility(View.VISIBLE);
            initLikeUser();
            if (detailsData.isIs_like()) {
                articleHeadLike.setImageResource(R.drawable.icon_shop_comment_like_select);
                articleLike.setSelected(true);
            } else {
                articleLike.setSelected(false);
                articleHeadLike.setImageResource(R.drawable.icon_like_normal);
            }
            articleLike.setText("" + detailsData.getLikecount());
            likeCountTv.setText(detailsData.getLikecount() + " 个赞");
        } else {
            likeUserPhotoLayout.setVisibility(View.GONE);
            likeCountTv.setText("成为第一个点赞的人");
        }

        initArtistInfoView();
    }

    /**
     * Sets up the video player only once per activity; later refreshes find videoPlayer set and
     * skip all of this, including the play statistics and the size probe.
     */
    private void initVideoPlayer() {
        articleDetailsHeadImg.setVisibility(View.GONE);
        // The player is looked up in the activity layout here rather than in findViewById, so it
        // exists only for video articles.
        if (videoPlayer == null) {
            videoPlayer = (VideoPlayer) findViewById(R.id.video_player);
            videoPlayer.setVideoPlayType(VideoPlayType.文章视频);
            videoPlayer.setVisibility(View.VISIBLE);
            // Starts with the article's favorite state; collect() updates it after each toggle.
            videoPlayer.setCollectStatus(detailsData.isIs_favorite());
            videoPlayer.setPlayerDoneListener(new VideoPlayer.PlayerDoneListener() {
                @Override
                public void onCollect() {
                    collect();
                }

                @Override
                public void onShare() {
                    if (detailsData != null) {
                        share();
                    }
                }
            });
            videoPlayer.setPortraitFull(new VideoPlayer.PortraitFull() {

                /**
                 * 为true是为全屏
                 *
                 * @param isFull
                 */
                @Override
                public void videoFull(boolean isFull) {
                    // Going full screen saves the current height, stretches the player to the
                    // decor view height and hides the bottom bar; leaving restores the saved
                    // height and shows the bar.
                    fullVideo = isFull;
                    if (isFull) {
                        // Must be read before the height is changed, otherwise the full-screen
                        // height would be saved and restored.
                        oldHeight = videoPlayer.getLayoutParams().height;
                        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                        layoutParams.height = getWindow().getDecorView().getHeight();
                        videoPlayer.setLayoutParams(layoutParams);
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                        layoutParams.height = oldHeight;
                        videoPlayer.setLayoutParams(layoutParams);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Hands the player to the base class before initPlayer and playback are triggered.
            setVideoPlayView(videoPlayer);
            initPlayer();
            /*-------播放数据统计-------*/
            VideoPlayNumberBody body = new VideoPlayNumberBody();
            // Play-count report built from the user token, the head URL as the video address, type
            // "article" and the article id.
            body.setUsertoken(SPUtils.getUserToken(mContext));
            body.setVideo_url(detailsData.getHeadurl());
            body.setType("article");
            body.setId(detailsData.get_id());
            playerVideo(body);
            // The retriever is given the head URL and the width and height are read in the stream
            // below, which is subscribed on Schedulers.io(). It is released once they are read.
            final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            // Reads the video's dimensions off the main thread to choose the header size: portrait
            // videos get a tall, scroll-shrinking header and the rest a 206dp one.
            g_2.just(detailsData.getHeadurl())
                    .flatMap(new p<String, g_2<Boolean>>() {
                        @Override
                        public g_2<Boolean> call(String s) {
                            return g_2.create(new c<e_2<Boolean>>() {
                                @Override
                                public void call(e_2<Boolean> subscriber) {
                                    boolean isPortraitVideo;
                                    try {
                                        mediaMetadataRetriever.setDataSource(s, new HashMap<String, String>());
                                        // If a dimension is missing or unparsable, parsing throws
                                        // and the catch treats the video as landscape.
                                        float width = Float.parseFloat(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                        float height = Float.parseFloat(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                                        // Portrait means strictly taller than wide: 1080x1920 is
                                        // portrait, while 1920x1080 and a square 720x720 are not.
                                        isPortraitVideo = height > width;
                                    } catch (Exception e) {
                                        // Any failure to open or read the video falls back to the
                                        // landscape layout.
                                        isPortraitVideo = false;
                                    } finally {
                                        try {
                                            mediaMetadataRetriever.release();
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    subscriber.onNext(isPortraitVideo);
                                    subscriber.onCompleted();
                                }

                            }, e_2.a_2.DROP).subscribeOn(Schedulers.io());
                        }
                    }).observeOn(a_2.a()).subscribe(new c<Boolean>() {
                @Override
                public void call(final Boolean isPortrait) {
                    // The result is applied on the main thread, so view sizes can be changed here.
                    videoContentCollapsingToolbar.setVisibility(View.VISIBLE);
                    videoPlayer.setPortraitVideo(isPortrait);
                    if (isPortrait) {
                        // Portrait videos get a 560dp collapsing area and a 560dp player.
                        videoContentCollapsingToolbar.getLayoutParams().height = BaseUtils.dp2px(mContext, 560);
                        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                        layoutParams.height = BaseUtils.dp2px(mContext, 560);
                        videoPlayer.setLayoutParams(layoutParams);
                        // As the app bar scrolls up, the portrait player shrinks with it.
                        videoPlayerAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                                if (videoPlayer != null && !fullVideo) {
                                    ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                                    // The offset is zero when fully expanded and grows more
                                    // negative as the bar collapses; after scrolling up by 200dp
                                    // worth of pixels, the player height becomes 560dp minus those
                                    // pixels.
                                    layoutParams.height = BaseUtils.dp2px(mContext, 560) + verticalOffset;
                                    videoPlayer.setLayoutParams(layoutParams);
                                }
                            }
                        });
                    } else {
                        // Landscape videos keep the shorter 206dp header, and the player's own
                        // height is left unchanged.
                        videoContentCollapsingToolbar.getLayoutParams().height = BaseUtils.dp2px(mContext, 206);

                    }
                }
            }, new c<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // If the probe stream fails, the same 206dp landscape height is used.
                    videoContentCollapsingToolbar.getLayoutParams().height = BaseUtils.dp2px(mContext, 206);
                }
            });

        }
    }

    /**
     * 推荐艺人
     */
    private void initArtistInfoView() {
        // The container is cleared and rebuilt only when there are recommended artists, each row
        // opening that artist's home page.
        if (detailsData.getRecommend_artists().size() > 0) {
            artistInfoLayout.removeAllViews();
            for (final ArticleAuthorEntity recommend_artist : detailsData.getRecommend_artists()) {
                View artistInfoView = View.inflate(mContext, R.layout.view_artist_info, null);
                RImageView artistPhotoIv = (RImageView) artistInfoView.findViewById(R.id.artist_photo);
                CustomTextView artistNameTv = (CustomTextView) artistInfoView.findViewById(R.id.artist_name);
                CustomTextView dynamicTimeTv = (CustomTextView) artistInfoView.findViewById(R.id.dynamic_time);
                final RTextView attentionArtist = (RTextView) artistInfoView.findViewById(R.id.attention_artist);
                AppCompatImageView userVipIv = (AppCompatImageView) artistInfoView.findViewById(R.id.user_vip_iv);
                artistInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpPageManager.jumpToArtistHomePage(mContext, recommend_artist.getArtist_id());
                    }
                });
                // Avatar is the first image of the artist's image list, with the default user
                // picture as fallback.
                ViewUtil.loadImg(mContext, recommend_artist.getImage().get(0), artistPhotoIv, R.drawable.userpic);
                artistNameTv.setText(recommend_artist.getNickname());
                dynamicTimeTv.setText(recommend_artist.getSign());
                if (recommend_artist.getVip() != null && recommend_artist.getVip().size() > 0 && recommend_artist.getVip().get(0).getIs_show_vip() == 1) {
                    userVipIv.setVisibility(View.VISIBLE);
                    ViewUtil.loadImg(mContext, recommend_artist.getVip().get(0).getIcon(), userVipIv, R.drawable.icon_user_vip);
                } else {
                    userVipIv.setVisibility(View.GONE);
                }
                // Sets the follow button from the server's flag; the click handler below flips it
                // after a successful request.
                if (recommend_artist.isIs_follow()) {
                    attentionArtist.setText("已关注");
                    attentionArtist.setSelected(true);
                } else {
                    attentionArtist.setText("关注");
                    attentionArtist.setSelected(false);
                }
                attentionArtist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes 5 as the type and an empty token, using the artist id and
                        // nickname; on result 1 the local follow flag is inverted and the button
                        // redrawn.
                        HttpUtil.like(mContext, recommend_artist.getArtist_id(), recommend_artist.getNickname(), 5, "", new c<BaseEntity>() {
                            @Override
                            public void call(BaseEntity entity) {
                                if (entity.getResult() == 1) {
                                    // Flips the flag rather than setting it, so the same button
                                    // handles both follow and unfollow.
                                    recommend_artist.setIs_follow(!recommend_artist.isIs_follow());
                                    if (recommend_artist.isIs_follow()) {
                                        attentionArtist.setText("已关注");
                                        attentionArtist.setSelected(true);
                                    } else {
                                        attentionArtist.setText("关注");
                                        attentionArtist.setSelected(false);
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
     * 点赞用户列表
     */
    private void initLikeUser() {
        // Cleared first so that a refresh or a new like rebuilds the row instead of appending to
        // it.
        likeUserPhotoLayout.removeAllViews();
        // Shows at most four liker avatars: with six likers, indices 0 to 3 are added and the loop
        // stops at index 4.
        for (int i = 0; i < detailsData.getLike().size(); i++) {
            RImageView itemPhoto = new RImageView(mContext);
            itemPhoto.isCircle(true);
            itemPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 24), BaseUtils.dp2px(mContext, 24));
            // Every avatar after the first gets an 8dp left margin as spacing.
            if (i > 0) {
                imgParams.setMargins(BaseUtils.dp2px(mContext, 8), 0, 0, 0);
            }
            itemPhoto.setLayoutParams(imgParams);
            // The break comes after the layout params are made, so the fifth view is built but
            // never added.
            if (i > 3) {
                break;
            }
            final DynamicDetailsLikeUserEntity userEntity = detailsData.getLike().get(i);
            ViewUtil.loadImg(mContext, userEntity.getImage().get(0), itemPhoto, R.drawable.userpic);
            itemPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpPageManager.jumpToUserHomepage(mContext, userEntity.getUsertoken());
                }
            });
            likeUserPhotoLayout.addView(itemPhoto);
        }

        // The "more" button appears when the total like count exceeds four and opens
        // CommonLikeActivity with the article id and type 7.
        if (detailsData.getLikecount() > 4) {
            RImageView moreImg = new RImageView(mContext);
            moreImg.isCircle(true);
            moreImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams imgParams1 = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 24), BaseUtils.dp2px(mContext, 24));
            imgParams1.setMargins(BaseUtils.dp2px(mContext, 8), 0, 0, 0);
            moreImg.setLayoutParams(imgParams1);
            moreImg.setImageResource(R.drawable.icon_like_more);
            moreImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("artist_dynamic_id", detailsData.get_id());
                    intent.putExtra("type", 7);
                    intent.setClass(mContext, CommonLikeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                }
            });
            likeUserPhotoLayout.addView(moreImg);
        }
    }


    /**
     * 点赞
     */
    private void like() {
        // An article already liked only shows a toast; liking is one-way here, with no unlike
        // request.
        if (detailsData.isIs_like()) {
            BaseUtils.toastErrorShow(mContext, "您已赞过！");
        } else {
            // On result 1 the like flag, count and both like icons are updated locally; otherwise
            // the server's error text is shown.
            HttpUtil.ArticleLike(mContext, detailsData.get_id(), new c<BaseEntity>() {
                @Override
                public void call(BaseEntity entity) {
                    if (entity.getResult() == 1) {
                        detailsData.setIs_like(true);
                        detailsData.setLikecount(detailsData.getLikecount() + 1);
                        articleHeadLike.setImageResource(R.drawable.icon_shop_comment_like_select);
                        articleLike.setSelected(true);
                        articleLike.setText("" + detailsData.getLikecount());

                        // The current user is added to the local liker list only while it holds
                        // fewer than three entries, and the avatar row is rebuilt after that.
                        if (detailsData.getLike().size() < 3) {
                            DynamicDetailsLikeUserEntity entity1 = new DynamicDetailsLikeUserEntity();
                            entity1.setUsertoken(SPUtils.getUserToken(mContext));
                            String[] userInfo = SPUtils.getUserInfo(mContext);
                            List<String> image = new ArrayList<>();
                            // Builds the new liker from stored user info: index 2 is used as the
                            // avatar, index 1 as the id and index 3 as the nickname.
                            image.add(userInfo[2]);
                            entity1.setImage(image);
                            entity1.set_id(userInfo[1]);
                            entity1.setNickname(userInfo[3]);
                            detailsData.getLike().add(entity1);
                            initLikeUser();
                        }
                        // The count text here uses a different wording from the one set in
                        // initHeadView.
                        likeCountTv.setText("已有 " + detailsData.getLikecount() + " 人点喜欢");
                        likeUserPhotoLayout.setVisibility(View.VISIBLE);
                        likeCountTv.setVisibility(View.VISIBLE);
                    } else {
                        BaseUtils.toastErrorShow(mContext, entity.getError());
                    }
                }
            });
        }
    }

    /**
     * 收藏
     */
    private void collect() {
        // Sends the current favorite flag with the request; on result 1 the flag is flipped and
        // the count adjusted, so 5 with false becomes 6 with true, and 6 with true becomes 5 with
        // false.
        HttpUtil.ArticleCollect(mContext, detailsData.get_id(), detailsData.isIs_favorite(), "article", new c<BaseEntity>() {
            @Override
            public void call(BaseEntity entity) {
                if (entity.getResult() == 1) {
                    // Branches on the flag from before the request, which is the state the server
                    // was told to toggle.
                    if (detailsData.isIs_favorite()) {
                        detailsData.setFavoritecount(detailsData.getFavoritecount() - 1);
                        detailsData.setIs_favorite(false);
                    } else {
                        detailsData.setFavoritecount(detailsData.getFavoritecount() + 1);
                        detailsData.setIs_favorite(true);
                    }
                    articleCollect.setSelected(detailsData.isIs_favorite());
                    articleCollect.setText("" + detailsData.getFavoritecount());

                    // Keeps the video player's favorite button in step when the toggle comes from
                    // the bottom bar.
                    if (videoPlayer != null) {
                        videoPlayer.setCollectStatus(detailsData.isIs_favorite());
                    }
                } else {
                    BaseUtils.toastErrorShow(mContext, entity.getError());
                }
            }
        });
    }

    /**
     * 分享
     */
    private void share() {
        // A video share URL leads to a link dialog with a thumbnail; without one, a share image is
        // generated and opened in a preview screen.
        if (detailsData != null) {
            // The thumbnail is loaded as a bitmap for the link dialog; if loading fails, the app
            // icon is used instead.
            if (!TextUtils.isEmpty(detailsData.getVideo_share())) {
                GlideConfig.with(mContext)
                        .asBitmap()
                        .diskCacheStrategy(i.a)
                        .load(detailsData.getThumbnail())
                        .into(new n<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, f<? super Bitmap> transition) {
                                // The dialog is made only once; its URL, title, content and bitmap
                                // come from the first share.
                                if (shareUrlDialog == null) {
                                    shareUrlDialog = new ShareUrlDialog(mContext, detailsData.getVideo_share(), (TextUtils.isEmpty(detailsData.getTitle()) ? "" : detailsData.getTitle()), detailsData.getShare_content(), resource, "-1", "article", articleId);
                                }
                                shareUrlDialog.show();
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (shareUrlDialog == null) {
                                    // Same dialog as above, built with the app icon when the
                                    // thumbnail could not be loaded.
                                    shareUrlDialog = new ShareUrlDialog(mContext, detailsData.getVideo_share(), (TextUtils.isEmpty(detailsData.getTitle()) ? "" : detailsData.getTitle()), detailsData.getShare_content(), BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_icon), "-1", "article", articleId);
                                }
                                shareUrlDialog.show();
                            }
                        });
            } else {
                // A new ShareImgUtil is made on each share; its success callback opens the preview
                // screen with the returned string, and its error callback does nothing.
                shareUtil = new ShareImgUtil(new c<String>() {
                    @Override
                    public void call(String s) {
                        startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(s, "activity", articleId, "img"));
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
                // Resource type 2 (song articles) gets the song share image and all other types
                // get the article share image.
                if (detailsData.getResource_type() != 2) {
                    shareUtil.getShareArticleImg(this, detailsData);
                } else {
                    shareUtil.getShareSongImg(this, detailsData);
                }
            }
        }
    }


    /**
     * 添加评论回复
     */
    private void newEditDialog() {
        // The editor shares rxManager with the activity; only the two-argument submit callback
        // sends anything.
        editDialog = new EditDialog(mContext, rxManager);
        editDialog.setSubmitStringInterface(new SubmitStringInterface() {
            @Override
            public void getString(String s) {

            }

            @Override
            public void getString(String s, String replyToken) {
                CommentReplyBody body = new CommentReplyBody();
                body.setComment(s);
                body.setType(CommentType.文章.toString());
                body.setId(articleId);
                // The subject id and reply token are set only when present, so a plain comment
                // sends neither.
                if (!TextUtils.isEmpty(editDialog.getSubjectId())) {
                    body.setSubjectId(editDialog.getSubjectId());
                }
                if (!TextUtils.isEmpty(replyToken)) {
                    body.setReplytoken(replyToken);
                }

                // The dialog is dismissed on every response; on result 1 the list is emptied and
                // page 1 reloaded so the new comment appears.
                HttpUtil.createComment(mContext, rxManager, body, new c<BaseEntity<CommentCreateEntity>>() {
                    @Override
                    public void call(BaseEntity<CommentCreateEntity> entity) {
                        editDialog.dismiss();
                        if (entity.getResult() == 1) {
                            // Clearing and notifying before the reload empties the list on screen
                            // while the new page 1 is fetched.
                            commentList.clear();
                            adapter.notifyDataSetChanged();
                            getDynamicCommentMoreData(false);
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                });
            }
        });

    }

    /**
     * 评论弹出
     */
    private void showCommentFragment() {
        // Every open starts a new transaction; the fragment is added the first time and only shown
        // on later calls.
        transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is created once with the "全部评论" title, the article id and the article
        // comment type, so it relies on detailsData being loaded.
        if (commentFragment == null) {
            commentFragment = new BaseCommentFragment();
            commentFragment.setHide(new FragmentHide() {
                @Override
                public void hide() {
                    hideCommentFragment();
                }
            });
            // The arguments hold the article id read from detailsData at the first open.
            commentFragment.setArguments(BaseCommentFragment.getCommentDataBundle("全部评论", detailsData.get_id(), CommentType.文章.toString()));
            transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out).add(R.id.comment_fragment_container, commentFragment);
        } else {
            transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out).show(commentFragment);
        }
        // Committed right away, so calling this after the activity state has been saved would
        // throw, as commit does.
        transaction.commit();
    }

    /**
     * Called through the fragment's FragmentHide callback; it hides rather than removes the
     * fragment, so the next open shows the same instance.
     */
    private void hideCommentFragment() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out).hide(commentFragment).commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_article_details;
    }

    @Override
    protected String getTCAgentName() {
        return "文章详情";
    }

    /**
     * Stamps the read start in whole seconds; the body is created here if initData has not made it
     * yet.
     */
    @Override
    protected void onResume() {

        if (articleReadBody == null) {
            articleReadBody = new ArticleReadTimeBody();
        }
        // Unix seconds, so dividing 1,700,000,000,123 ms by 1000 gives 1,700,000,000.
        articleReadBody.setRead_start_time(System.currentTimeMillis() / 1000);

        super.onResume();
    }

    /**
     * Stamps the read end and posts the report; success and error are both ignored, so a failed
     * report is simply lost.
     */
    @Override
    protected void onPause() {
        articleReadBody.setRead_end_time(System.currentTimeMillis() / 1000);

        // Sent on each pause, so every resume–pause interval becomes its own report with its own
        // start and end times.
        HttpRetrofit.getPrefixServer().postArticleReadTime(articleReadBody)
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {

                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

        super.onPause();
    }

    /**
     * Tears down the article web view before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (articleContentWb != null) {
            // Loads a blank page before destroy so the article page is unloaded first.
            articleContentWb.loadUrl("about:blank");
            articleContentWb.destroy();
            // Nulled so the null check above skips the teardown if this runs again.
            articleContentWb = null;
        }
        super.onDestroy();
    }
}
