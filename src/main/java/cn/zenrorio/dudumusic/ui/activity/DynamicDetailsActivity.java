/*
 * Shows one post with its author, text, tags, likes, optional event block and a media block (text
 * card, images, song or video) as the header of a paged comment list, and handles commenting,
 * liking, collecting, sharing, reporting, privacy and deletion. initData reads the post id,
 * processLogic starts getDynamicDetails, and that call pairs the first comment page with the post
 * details. The details land in headInfo, which initHeadView, the click handlers, sharing,
 * collecting and comment creation all read, so those paths only work after a successful load.
 * Refresh and load-more share pagecount, which always names the next page to fetch. A video post
 * is built once by initVideo and initVideoPlayer, which sizes the player from the video's own
 * dimensions on a background thread.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.CommentAdapter;
import cn.zenrorio.dudumusic.constant.CommentType;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseDynamicCommentEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CommentCreateEntity;
import cn.zenrorio.dudumusic.entity.CommentEntity;
import cn.zenrorio.dudumusic.entity.DynamicDetailsInfoEntity;
import cn.zenrorio.dudumusic.entity.DynamicDetailsLikeUserEntity;
import cn.zenrorio.dudumusic.entity.QiNiuToken;
import cn.zenrorio.dudumusic.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.entity.VideoUrlEntity;
import cn.zenrorio.dudumusic.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleActivityEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.http.postBody.CommentReplyBody;
import cn.zenrorio.dudumusic.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.http.postBody.DynamicDetailsBody;
import cn.zenrorio.dudumusic.http.postBody.IdBody;
import cn.zenrorio.dudumusic.http.postBody.PrivateDynamicBody;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.http.postBody.VideoPlayNumberBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.interfaces.SubmitStingNewInterFace;
import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayType;
import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayer;
import cn.zenrorio.dudumusic.ui.BaseVideoPlayActivity;
import cn.zenrorio.dudumusic.ui.dialog.DynamicMoreBottomDialog;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.ShareImgDialog;
import cn.zenrorio.dudumusic.ui.dialog.ShareUrlDialog;
import cn.zenrorio.dudumusic.ui.view.CircleProgress;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.editLayout.EditNewLinearLayout;
import cn.zenrorio.dudumusic.ui.view.nineGridImageview.ItemImageClickListener;
import cn.zenrorio.dudumusic.ui.view.nineGridImageview.NineGridImageView;
import cn.zenrorio.dudumusic.ui.view.nineGridImageview.NineGridImageViewAdapter;
import cn.zenrorio.dudumusic.ui.widget.collapsing.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.ImagesUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.QiNiuUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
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

public class DynamicDetailsActivity extends BaseVideoPlayActivity implements View.OnClickListener {

    private ImageView toolbarMore;
    private ImageView toolbarShare;
    private ImageView toolbarCollect;
    private AppCompatImageView videoPlayerImg;
    private AppCompatImageView dynamicPrivateIv;
    private SmartRefreshLayout dynamicDetailsSl;
    private RecyclerView dynamicDetailsRv;
    private EditNewLinearLayout dynamicDetailsEt;
    /**
     * This field and every header field after it down to attentionArtist are looked up from
     * headView in initFindViewViewById. They stay null until the first successful details response
     * has run initHeadView.
     */
    private LinearLayout headLayout;
    private CustomTextView dynamicDetailsContentTv;
    private CustomTextView topicTv;
    private RelativeLayout activityInfoLayout;
    private CustomTextView activityStartDate;
    private CustomTextView activityStartTime;
    private CustomTextView activityShopName;
    private CustomTextView activityShopAdds;
    private RTextView addSchedule;
    private LinearLayout enterTheSceneLayout;
    private RImageView activityImg;
    private CustomTextView addsText;
    private LinearLayout likeUserPhotoLayout;
    private RLinearLayout dynamicLikeLayout;
    private CustomTextView likeCountTv;
    private ImageView dynamicLikeIv;
    private RelativeLayout artistInfoLayout;
    private RImageView artistPhoto;
    private AppCompatImageView userVipIv;
    private RImageView userLogoIv;
    private CustomTextView artistName;
    private CustomTextView dynamicTime;
    private RTextView attentionArtist;
    private LinearLayout artistDynamicDetailNoData;
    /**
     * Set only by initSongHead from the song header layout; the button forwards clicks to this
     * activity's onClick.
     */
    private ImageView dynamicSongPlayPause;
    private CircleProgress dynamicSongProgress;
    /**
     * 动态Id
     */
    private String dynamicId;
    /**
     * Comes from the "commentId" extra and is sent as the last argument of the first comment page
     * request only. getDynamicDetails resets it to an empty string after its first response, so
     * later refreshes do not send it again.
     */
    private String commentId = "";

    /**
     * Built once in initData from the post id and the user token read at that moment, then reused
     * by every details request.
     */
    private DynamicDetailsBody body;
    /**
     * Page size and the 1-based next page to fetch. A refresh loads page 1 and leaves pagecount at
     * 2. A load-more then fetches page 2 and leaves 3. Any page shorter than 10 comments marks the
     * list as having no more data.
     */
    private int pageSize = 10;
    private int pagecount = 1;
    /**
     * Sent with every comment page request; nothing in this class changes it.
     */
    private String sort = "new";
    /**
     * The same list object is handed to CommentAdapter, so clearing or filling it and then
     * notifying the adapter redraws the rows. Click positions index straight into it.
     */
    private List<CommentEntity> commentList;
    private CommentAdapter adapter;
    /**
     * Null until the first details response. Each details response replaces it inside the zip
     * combiner before the subscriber sees the combined result.
     */
    private DynamicDetailsInfoEntity headInfo;
    /**
     * Inflated once by initHeadView and added to the adapter as its only header. Later refreshes
     * refill the same views in place.
     */
    private View headView;
    /**
     * Built on the first "more" tap on one's own post. dynamicPrivate later pushes the new privacy
     * state into it.
     */
    private DynamicMoreBottomDialog dynamicMoreBottomDialog;
    /**
     * Built on the first video share and then reused, so later shares show the text and bitmap
     * chosen that first time.
     */
    private ShareUrlDialog shareUrlDialog;
    private ShareImgDialog shareImgDialog;
    private ShareImgUtil shareImgUtil;
    private CollapsingToolbarLayout videoContentCollapsingToolbar;
    private AppBarLayout videoPlayerAppBar;
    /**
     * Written on the metadata thread in initVideoPlayer and read afterwards on the main thread.
     * Both stay 0 when the size cannot be read, and that case is then treated as a portrait video.
     */
    private float videoWidth = 0;
    private float videoHeight = 0;
    private VideoPlayer videoPlayer;
    private CustomTextView timeTv;
    private RImageView songImg;
    /**
     * Path passed in the "videoPath" extra. When it is non-empty, the playable URL lookup is
     * skipped and the metadata reader uses its plain path overload.
     */
    private String videoPath = "";
    /**
     * Player height saved when a portrait video enters full screen, so leaving full screen can
     * restore it.
     */
    private int oldHeight;
    /**
     * True while a portrait video is in full screen. The app bar offset listener stops resizing
     * the player while it is set.
     */
    private boolean fullVideo;
    /**
     * Shown while a comment with or without images is being sent. It is dismissed in
     * createComment's result callback and also passed to HttpUtil.createComment.
     */
    private LoadingDialog loadingDialog;
    private FlowLayout tagLayout;

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    protected void findViewById() {
        toolbarMore = findViewById(R.id.toolbar_more);
        toolbarShare = findViewById(R.id.toolbar_share);
        toolbarCollect = findViewById(R.id.toolbar_collect);
        videoPlayerImg = findViewById(R.id.video_player_img);
        dynamicPrivateIv = findViewById(R.id.dynamic_private_iv);
        dynamicDetailsSl = findViewById(R.id.dynamic_details_sl);
        dynamicDetailsRv = findViewById(R.id.dynamic_details_rv);
        dynamicDetailsEt = findViewById(R.id.dynamic_details_et);
        artistDynamicDetailNoData = findViewById(R.id.artist_dynamic_detail_no_data);
        videoPlayerAppBar = findViewById(R.id.video_player_app_bar);
        videoContentCollapsingToolbar = findViewById(R.id.video_content_collapsing_toolbar);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("动态");

        if (getIntent().getExtras() != null) {
            dynamicId = getIntent().getExtras().getString("dynamicId");
            videoPath = getIntent().getExtras().getString("videoPath");
            commentId = getIntent().getExtras().getString("commentId");
        } else {
            // A URI carrying "id" wins over one carrying "dynamic_id"; when "id" is missing or
            // empty, the second parameter is used.
            if (!TextUtils.isEmpty(getIntent().getData().getQueryParameter("id"))) {
                dynamicId = getIntent().getData().getQueryParameter("id");
            } else {
                dynamicId = getIntent().getData().getQueryParameter("dynamic_id");

            }
        }
        // The adapter is created here around commentList because setListener binds it to the
        // RecyclerView, so it must already exist by then.
        body = new DynamicDetailsBody(dynamicId, UserInfoUtils.getUserToken());
        commentList = new ArrayList<>();
        adapter = new CommentAdapter(commentList);
        // With header-and-empty enabled, the post header stays visible above the empty-comments
        // view when a post has no comments.
        adapter.setHeaderAndEmpty(true);

        loadingDialog = new LoadingDialog(mContext);
    }


    @Override
    protected void processLogic() {
        if (!TextUtils.isEmpty(dynamicId)) {
            showLoading();
            getDynamicDetails();
        } else {
            artistDynamicDetailNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        toolbarCollect.setOnClickListener(this);
        toolbarShare.setOnClickListener(this);
        toolbarMore.setOnClickListener(this);
        dynamicDetailsRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(dynamicDetailsRv);
        dynamicDetailsSl.setEnableRefresh(true);
        dynamicDetailsSl.setEnableLoadMore(true);
        dynamicDetailsSl.setEnableAutoLoadMore(true);
        dynamicDetailsSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getDynamicCommentMoreData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // getDynamicDetails resets pagecount to 1 and rebuilds the header from fresh
                // details, so a refresh also picks up new like counts and collect state.
                getDynamicDetails();
            }
        });
        // Tapping someone else's comment makes it the reply target of the input bar, with its id
        // as subject and its author as the reply user. Taps on one's own comments do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!commentList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken())) {
                    dynamicDetailsEt.setSubjectId(commentList.get(position).get_id());
                    dynamicDetailsEt.addReplyUser(commentList.get(position).getNickname(), commentList.get(position).getUsertoken());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter reports data positions without the header, so position indexes
                // commentList directly.
                CommentEntity data = commentList.get(position);
                switch (view.getId()) {
                    case R.id.comment_content_iv:
                        //查看大图
                        List<String> imgList = new ArrayList<>();
                        // Only the comment's single resource URL is opened, at index 0 of a
                        // one-item list.
                        imgList.add(data.getResource_value().getUrl());
                        ViewUtil.OpenBigImg(mContext, imgList, 0, true, 0);
                        break;
                    case R.id.comment_like_count_tv:
                        // Any value above -1 counts as already liked. On success the flag is set
                        // to 1 and the count is raised locally, without reloading the list.
                        if (data.getCannice() > -1) {
                            BaseUtils.toastErrorShow(mContext, "您已赞过！");
                        } else {
                            HttpUtil.like(mContext, data.get_id(), data.getNickname(), 3, data.getUsertoken(), new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity baseEntity) {
                                    if (baseEntity.getResult() == 1) {
                                        data.setCannice(1);
                                        data.setNicecount(data.getNicecount() + 1);
                                        // The adapter row is one past the data index because the
                                        // post header occupies row 0. For example, the comment at
                                        // data index 2 is redrawn at row 3.
                                        adapter.notifyItemChanged(position + 1);
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.comment_more:
                        // Managing a comment requires login. Own comments get a delete sheet, and
                        // other comments get a report sheet whose body carries the comment's id,
                        // text and the comment report type.
                        if (UserInfoUtils.isLogin()) {
                            if (data.getUsertoken().equals(UserInfoUtils.getUserToken())) {
                                //删除评论
                                ReportOrDeleteActionSheetDialog deleteActionSheetDialog = new ReportOrDeleteActionSheetDialog(mContext, new String[]{"删除"}, data.get_id(), ReportCommentType.艺人动态评论.toString(), new ReportOrDeleteActionSheetDialog.DialogCallback() {
                                    @Override
                                    public void callBack(boolean result) {
                                        if (result) {
                                            // The adapter holds commentList itself, so this
                                            // removes the deleted comment from both the data and
                                            // the screen once the dialog reports success.
                                            adapter.remove(position);
                                        }
                                    }
                                });

                                deleteActionSheetDialog.show();
                            } else {
                                //举报
                                ReportPostBody reportPostBody = new ReportPostBody();
                                reportPostBody.setId(data.get_id());
                                reportPostBody.setContent(data.getComment());
                                reportPostBody.setUsertoken(UserInfoUtils.getUserToken());
                                reportPostBody.setType(ReportCommentType.艺人动态评论.toString());
                                ReportOrDeleteActionSheetDialog reportOrDeleteActionSheetDialog = new ReportOrDeleteActionSheetDialog(mContext, new String[]{"举报"}, reportPostBody);
                                reportOrDeleteActionSheetDialog.show();
                            }
                        } else {
                            //去登陆
                            JumpPageManager.jumpToLogin(mContext);
                        }
                        break;
                    case R.id.comment_user_photo_image_iv:
                        //打开用户详情
                        if (data.getUserrole().equals(UserRoleType.歌手.toString())) {
                            rxManager.add(HttpRetrofit.getPrefixServer().getUserBindArtistInfo(data.getUsertoken())
                                    .compose(RxSchedulers.io_main())
                                    .subscribe(new Consumer<BaseEntity<UserBindArtistInfoEntity>>() {
                                        @Override
                                        public void accept(BaseEntity<UserBindArtistInfoEntity> entity) {
                                            if (entity.getResult() == 1) {
                                                JumpPageManager.jumpToArtistHomePage(mContext, entity.getData().getArtistId());
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            BaseUtils.toastErrorShow(mContext, "获取艺人信息失败");
                                        }
                                    }));
                        } else {
                            JumpPageManager.jumpToUserHomepage(mContext, data.getUsertoken());
                        }
                        break;
                    case R.id.sub_comment_layout:
                        //打开—— 点击回复栏即可进入评论该条评论的当前页面
                        Bundle bundle = new Bundle();
                        bundle.putString("id", dynamicId);
                        bundle.putString("subjectId", data.get_id());
                        startActivity(DynamicCommentDetailsActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
        dynamicDetailsEt.setStringInterface(new SubmitStingNewInterFace() {


            @Override
            public void getString(String content, List<LocalMedia> imgUrl, String token) {
                // The guard keeps a second submit from showing the same dialog twice.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                if (imgUrl != null && imgUrl.size() > 0) {
                    //有图片
                    List<String> uploadImgPath = new ArrayList<>();
                    // Only local file paths are uploaded; the picked media objects themselves are
                    // not sent.
                    for (LocalMedia item : imgUrl) {
                        uploadImgPath.add(item.getPath());
                    }
                    HttpRetrofit.getPrefixServer().getQiniuUpToken("comment", null)
                            .compose(RxSchedulers.io_main())
                            .subscribe(new Consumer<QiNiuToken>() {
                                @Override
                                public void accept(QiNiuToken qiNiuToken) {
                                    QiNiuUtils.putImgs(qiNiuToken.getToken(), uploadImgPath, new SimpleQiNiuUploadCallBack() {
                                        @Override
                                        public void onError(String statusText) {
                                            createComment(content, token, null);
                                            BaseUtils.toastErrorShow(mContext, "图片上传失败");
                                        }

                                        @Override
                                        public void onSuccess(List<QiNiuUploadFileEntity> urlList) {
                                            // Each uploaded file's object id, not its URL, goes
                                            // into the comment body as a resource id.
                                            List<String> obj_ids = new ArrayList<>();
                                            for (QiNiuUploadFileEntity entity : urlList) {
                                                obj_ids.add(entity.getObj_id());
                                            }
                                            createComment(content, token, obj_ids);
                                        }
                                    });
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    createComment(content, token, null);
                                    BaseUtils.toastErrorShow(mContext, "图片上传失败");
                                }
                            });

                } else {
                    createComment(content, token, null);
                }
            }
        });
    }

    private void getDynamicCommentMoreData(boolean isMore) {
        // With isMore false the list is rebuilt from page 1, as createComment does after posting.
        // With isMore true the next page is appended. This request sends an empty string instead
        // of commentId.
        if (!isMore) {
            pagecount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getDynamicCommentList(UserInfoUtils.getUserToken(), dynamicId, pageSize, pagecount, sort, "")
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<BaseDynamicCommentEntity>>() {
                    @Override
                    public void accept(BaseEntity<BaseDynamicCommentEntity> baseDynamicCommentEntityBaseEntity) {
                        // Incremented only on success. A failed load-more leaves pagecount alone,
                        // so the next attempt asks for the same page again.
                        pagecount++;
                        if (isMore) {
                            // A page shorter than pageSize is the last one. For example, 7
                            // comments with a page size of 10 stops auto load-more.
                            if (baseDynamicCommentEntityBaseEntity.getData().getComments().size() < pageSize) {
                                dynamicDetailsSl.finishLoadMoreWithNoMoreData();
                            } else {
                                dynamicDetailsSl.finishLoadMore();
                            }
                        } else {
                            // Cleared before the shared addAll below, so a reload replaces the old
                            // rows instead of appending to them.
                            commentList.clear();
                            if (baseDynamicCommentEntityBaseEntity.getData().getComments().size() > 0) {
                                if (baseDynamicCommentEntityBaseEntity.getData().getComments().size() < pageSize) {
                                    dynamicDetailsSl.finishRefreshWithNoMoreData();
                                } else {
                                    // A full first page clears a no-more-data flag left by an
                                    // earlier short page, so load-more works again.
                                    dynamicDetailsSl.setNoMoreData(false);
                                    dynamicDetailsSl.finishRefresh();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                dynamicDetailsSl.finishRefreshWithNoMoreData();
                                // An empty first page shows the empty view under the header and
                                // stops load-more.
                                adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "沙发还在 :)", R.drawable.comment_empty_img));
                            }
                        }
                        commentList.addAll(baseDynamicCommentEntityBaseEntity.getData().getComments());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure only the matching indicator is stopped. The list and
                        // pagecount are left as they were.
                        if (isMore) {
                            dynamicDetailsSl.finishLoadMore();
                        } else {
                            dynamicDetailsSl.finishRefresh();
                        }
                    }
                }));
    }

    private void getAtUserDynamicDetails() {
        // Pairs the details with the entries returned for commentId, where getDynamicDetails uses
        // a comment page. The combiner copies the details' result and error into the list entity,
        // so the single 4004 check below covers the details request. zip emits only after both
        // requests succeed; if either fails, the error consumer runs instead.
        Observable.zip(HttpRetrofit.getPrefixServer().getDynamicCommentDetailsData(commentId, UserInfoUtils.getUserToken()),
                HttpRetrofit.getPrefixServer().postDynamicDetailsInfo(body), new BiFunction<BaseEntity<List<CommentEntity>>, BaseEntity<DynamicDetailsInfoEntity>, BaseEntity<List<CommentEntity>>>() {
                    @Override
                    public BaseEntity<List<CommentEntity>> apply(BaseEntity<List<CommentEntity>> listBaseEntity, BaseEntity<DynamicDetailsInfoEntity> dynamicDetailsInfoEntityBaseEntity) throws Throwable {
                        // headInfo is replaced here, before the subscriber runs, so initHeadView
                        // below reads the new details.
                        headInfo = dynamicDetailsInfoEntityBaseEntity.getData();
                        listBaseEntity.setResult(dynamicDetailsInfoEntityBaseEntity.getResult());
                        listBaseEntity.setError(dynamicDetailsInfoEntityBaseEntity.getError());
                        return listBaseEntity;
                    }
                }).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<CommentEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<CommentEntity>> baseEntity) {
                        // Result 4004 from the details means the post is missing, so the no-data
                        // layout is shown and the header is not built.
                        if (baseEntity.getResult() == 4004) {
                            showLoadingComplete();
                            dynamicDetailsSl.finishRefresh();
                            artistDynamicDetailNoData.setVisibility(View.VISIBLE);
                            //没有当前动态
                        } else {
                            showLoadingComplete();
                            artistDynamicDetailNoData.setVisibility(View.GONE);
                            if (headInfo.getFavorited() > 0) {
                                toolbarCollect.setImageResource(R.drawable.icon_collect_selected);
                            } else {
                                toolbarCollect.setImageResource(R.drawable.icon_collect_normal);
                            }

                            //初始化头部
                            initHeadView();
                            // pagecount is not reset in this method, so this increments whatever
                            // value it already had.
                            pagecount++;
                            // The header is added only once; later loads refill the same headView.
                            if (adapter.getHeaderLayoutCount() == 0) {
                                adapter.addHeaderView(headView);
                            }
                            commentList.clear();
                            commentList.addAll(baseEntity.getData());
                            if (commentList.size() > 0) {
                                if (baseEntity.getData().size() < pageSize) {
                                    dynamicDetailsSl.finishRefreshWithNoMoreData();
                                } else {
                                    dynamicDetailsSl.setNoMoreData(false);
                                    dynamicDetailsSl.finishRefresh();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                dynamicDetailsSl.finishRefreshWithNoMoreData();
                                adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "沙发还在 :)", R.drawable.comment_empty_img));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure whose message is "4004" skips the loading-error state, but the
                        // refresh indicator is stopped in every case.
                        if (!"4004".equals(throwable.getMessage())) {
                            showLoadingError();
                        }
                        dynamicDetailsSl.finishRefresh();
                    }
                });
    }

    private void getDynamicDetails() {
        // Reset before the request is built, so the first request always asks for page 1.
        pagecount = 1;
        // Both requests run together, and zip waits for both. The combiner copies the details'
        // result and error into the comment page entity, so the subscriber makes one check that
        // covers the details. If either request fails, only the error consumer runs.
        Observable.zip(HttpRetrofit.getPrefixServer().getDynamicCommentList(UserInfoUtils.getUserToken(), dynamicId, pageSize, pagecount, sort, commentId),
                HttpRetrofit.getPrefixServer().postDynamicDetailsInfo(body), new BiFunction<BaseEntity<BaseDynamicCommentEntity>, BaseEntity<DynamicDetailsInfoEntity>, BaseEntity<BaseDynamicCommentEntity>>() {
                    @Override
                    public BaseEntity<BaseDynamicCommentEntity> apply(BaseEntity<BaseDynamicCommentEntity> listBaseEntity, BaseEntity<DynamicDetailsInfoEntity> dynamicDetailsInfoEntityBaseEntity) throws Throwable {
                        headInfo = dynamicDetailsInfoEntityBaseEntity.getData();
                        listBaseEntity.setResult(dynamicDetailsInfoEntityBaseEntity.getResult());
                        listBaseEntity.setError(dynamicDetailsInfoEntityBaseEntity.getError());
                        return listBaseEntity;
                    }
                }).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<BaseDynamicCommentEntity>>() {
                    @Override
                    public void accept(BaseEntity<BaseDynamicCommentEntity> listBaseEntity) {
                        commentId = "";
                        // For result 4004, or a response without details, the no-data layout is
                        // shown, and the loading state and the refresh indicator are finished.
                        if (listBaseEntity.getResult() == 4004 || headInfo == null) {
                            showLoadingComplete();
                            dynamicDetailsSl.finishRefresh();
                            artistDynamicDetailNoData.setVisibility(View.VISIBLE);
                            //没有当前动态
                        } else {
                            showLoadingComplete();
                            artistDynamicDetailNoData.setVisibility(View.GONE);
                            // A positive favorited count shows the collected icon; zero or below
                            // shows the normal one.
                            if (headInfo.getFavorited() > 0) {
                                toolbarCollect.setImageResource(R.drawable.icon_collect_selected);
                            } else {
                                toolbarCollect.setImageResource(R.drawable.icon_collect_normal);
                            }
                            // The lock icon follows the post's private flag, and dynamicPrivate
                            // keeps it in step afterwards.
                            if (headInfo.isIs_private()) {
                                dynamicPrivateIv.setVisibility(View.VISIBLE);
                            } else {
                                dynamicPrivateIv.setVisibility(View.GONE);
                            }
                            //初始化头部
                            initHeadView();
                            // Page 1 is now loaded, so pagecount becomes 2 and the next load-more
                            // asks for page 2.
                            pagecount++;
                            // Refreshes reuse the same headView, so adding it again would put a
                            // second copy of the header above the comments.
                            if (adapter.getHeaderLayoutCount() == 0) {
                                adapter.addHeaderView(headView);
                            }
                            commentList.clear();
                            commentList.addAll(listBaseEntity.getData().getComments());
                            if (commentList.size() > 0) {
                                // A first page shorter than pageSize disables load-more. A full
                                // one clears any no-more-data flag from an earlier refresh.
                                if (listBaseEntity.getData().getComments().size() < pageSize) {
                                    dynamicDetailsSl.finishRefreshWithNoMoreData();
                                } else {
                                    dynamicDetailsSl.setNoMoreData(false);
                                    dynamicDetailsSl.finishRefresh();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                dynamicDetailsSl.finishRefreshWithNoMoreData();
                                // With no comments, the empty view appears below the header
                                // because header-and-empty was enabled in initData.
                                adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "沙发还在 :)", R.drawable.comment_empty_img));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures whose message is "4004" skip the loading-error state. Any
                        // failure still ends the refresh indicator.
                        if (!"4004".equals(throwable.getMessage())) {
                            showLoadingError();
                        }
                        dynamicDetailsSl.finishRefresh();
                    }
                });
    }

    private void initHeadView() {
        // Runs after every successful details load. The header layout is inflated and its views
        // looked up only the first time, then each part is refreshed from headInfo.
        if (headView == null) {
            headView = View.inflate(mContext, R.layout.view_dynamic_detaills_head, null);
            initFindViewViewById();
        }
        //点赞
        dynamicLikeLayout.setOnClickListener(this);
        if (!TextUtils.isEmpty(headInfo.getTopic_name())) {
            topicTv.setVisibility(View.VISIBLE);
            topicTv.setText(headInfo.getTopic_name());
            topicTv.setOnClickListener(this);
        } else {
            topicTv.setVisibility(View.GONE);
        }
        //时间
        timeTv.setText(TimeUtils.longToString(headInfo.getCreated() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        //说说内容
        if (TextUtils.isEmpty(headInfo.getContent())) {
            dynamicDetailsContentTv.setVisibility(View.GONE);
        } else {
            dynamicDetailsContentTv.setHtmlText(headInfo.getContent());
        }
        //地址
        if (TextUtils.isEmpty(headInfo.getAddress())) {
            addsText.setVisibility(View.GONE);
        } else {
            addsText.setText(headInfo.getAddress());
        }
        //添加tag
        tagLayout.removeAllViews();
        if (headInfo.getTags().size() > 0) {
            for (String tagName : headInfo.getTags()) {
                RTextView view_dynamic_details_tag = (RTextView) View.inflate(mContext, R.layout.view_dynamic_details_tag, null);
                view_dynamic_details_tag.setText("#" + tagName);
                tagLayout.addView(view_dynamic_details_tag);
            }

        } else {
            tagLayout.setVisibility(View.GONE);
        }

        //谁赞过它
        if (headInfo.getNiceuser().size() > 0) {
            likeUserPhotoLayout.setVisibility(View.VISIBLE);
            initLikeUser();
            if (headInfo.getCannice() > 0) {
                //已点赞
                dynamicLikeIv.setImageResource(R.drawable.icon_shop_comment_like_select);
            } else {
                //未点赞
                dynamicLikeIv.setImageResource(R.drawable.icon_like_normal);
            }
            likeCountTv.setText(headInfo.getNicecount() + " 个赞");
        } else {
            likeUserPhotoLayout.setVisibility(View.GONE);
            likeCountTv.setText("成为第一个点赞的人");
        }
        // Cleared before the media block for the current resource type is added, so refreshes do
        // not stack images, songs or text cards.
        headLayout.removeAllViews();
        ViewUtil.loadImg(mContext, headInfo.getArtistimage(), artistPhoto, R.drawable.userpic);
        // The VIP icon is shown only when the first VIP entry asks to be shown with is_show_vip
        // equal to 1.
        if (headInfo.getArtist().getVip() != null && headInfo.getArtist().getVip().size() > 0 && headInfo.getArtist().getVip().get(0).getIs_show_vip() == 1) {
            userVipIv.setVisibility(View.VISIBLE);
            ViewUtil.loadImg(mContext, headInfo.getArtist().getVip().get(0).getIcon(), userVipIv, R.drawable.icon_user_vip);
        } else {
            userVipIv.setVisibility(View.GONE);
        }
        // Singer and artist posts get the verified badge. Other authors get their fan badge icon
        // when one is present, and no badge otherwise.
        if (headInfo.getType().equals(UserRoleType.歌手.toString()) || headInfo.getType().equals(UserRoleType.艺人.toString())) {
            userLogoIv.setVisibility(View.VISIBLE);
            userLogoIv.setImageResource(R.drawable.icon_circle_attention_dynamic_big_v);
        } else {
            if (headInfo.getIronFans() != null) {
                userLogoIv.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext, headInfo.getIronFans().getIcon(), userLogoIv, R.drawable.icon_fans);
            } else {
                userLogoIv.setVisibility(View.GONE);

            }
        }
        //艺人信息点击
        artistInfoLayout.setOnClickListener(this);
        artistName.setText(headInfo.getArtistname());
        // The author's signature replaces the text of that view only when it is non-empty.
        if (!TextUtils.isEmpty(headInfo.getArtist().getSign())) {
            dynamicTime.setText(headInfo.getArtist().getSign());
        }
        //判断是否关注过艺人
        if (headInfo.getArtist().getCannice() > 0) {
            attentionArtist.setVisibility(View.GONE);
        } else {
            attentionArtist.setVisibility(View.VISIBLE);
            //关注艺人
            attentionArtist.setOnClickListener(this);
        }

        // A post linked to an event first fills the event block. Both branches then pick the media
        // block the same way: 0 gives a text card, 1 gives images or a text card when the list is
        // empty, 2 gives a song, 3 gives video, and any other value gives a text card.
        if (headInfo.getActivity() != null && headInfo.getActivity().size() > 0) {
            //是活动
            initActivityHeadView();
            switch (headInfo.getResourcetype()) {
                case 0:
                    initContentHead();
                    break;
                case 1:
                    if (headInfo.getResource() != null && headInfo.getResource().size() > 0) {
                        initImgHead();
                    } else {
                        initContentHead();
                    }
                    break;
                case 2:
                    initSongHead();
                    break;
                case 3:
                    //初始化视频布局
                    if (videoPlayer == null && headInfo.getResource_object() != null) {
                        initVideo();
                    }
                    break;
                default:
                    initContentHead();
                    break;

            }
        } else {
            switch (headInfo.getResourcetype()) {
                case 0:
                    initContentHead();
                    break;
                case 1:
                    if (headInfo.getResource() != null && headInfo.getResource().size() > 0) {
                        initImgHead();
                    } else {
                        initContentHead();
                    }
                    break;
                case 2:
                    initSongHead();
                    break;
                case 3:
                    //初始化视频布局
                    if (videoPlayer == null && headInfo.getResource_object() != null) {
                        initVideo();
                    }
                    break;
                default:
                    initContentHead();
                    break;

            }
        }
    }

    /**
     * release can itself throw. Swallowing that lets the caller's rethrow or emission go ahead
     * unchanged.
     */
    private void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            // 释放失败时忽略
        }
    }

    private void initFindViewViewById() {
        // Must run only after headView is inflated, because every lookup searches inside it.
        headLayout = headView.findViewById(R.id.head_layout);
        dynamicDetailsContentTv = headView.findViewById(R.id.dynamic_details_content_tv);
        timeTv = headView.findViewById(R.id.time_tv);
        topicTv = headView.findViewById(R.id.topic_tv);
        activityInfoLayout = headView.findViewById(R.id.activity_info_layout);
        activityStartDate = headView.findViewById(R.id.activity_start_date);
        activityStartTime = headView.findViewById(R.id.activity_start_time);
        activityShopName = headView.findViewById(R.id.activity_shop_name);
        activityShopAdds = headView.findViewById(R.id.activity_shop_adds);
        addSchedule = headView.findViewById(R.id.add_schedule);
        enterTheSceneLayout = headView.findViewById(R.id.enter_the_scene_layout);
        activityImg = headView.findViewById(R.id.activity_img);
        addsText = headView.findViewById(R.id.adds_text);
        likeUserPhotoLayout = headView.findViewById(R.id.like_user_photo_layout);
        dynamicLikeLayout = headView.findViewById(R.id.dynamic_like_layout);
        likeCountTv = headView.findViewById(R.id.like_count_tv);
        dynamicLikeIv = headView.findViewById(R.id.dynamic_like_iv);
        artistInfoLayout = headView.findViewById(R.id.artist_info_layout);
        artistPhoto = headView.findViewById(R.id.artist_photo);
        userVipIv = headView.findViewById(R.id.user_vip_iv);
        userLogoIv = headView.findViewById(R.id.user_logo_iv);
        artistName = headView.findViewById(R.id.artist_name);
        dynamicTime = headView.findViewById(R.id.dynamic_time);
        attentionArtist = headView.findViewById(R.id.attention_artist);
        tagLayout = headView.findViewById(R.id.tag_layout);
    }

    private void initContentHead() {
        // Text posts show their content inside this card with the author name, so the plain
        // content view above is hidden to avoid showing the text twice. Empty content leaves the
        // card text blank instead of hiding the card.
        dynamicDetailsContentTv.setVisibility(View.GONE);
        View view = View.inflate(mContext, R.layout.view_dynamic_detaills_head_content, null);
        CustomTextView content_tv = view.findViewById(R.id.content_tv);
        CustomTextView content_name = view.findViewById(R.id.content_name);
        if (TextUtils.isEmpty(headInfo.getContent())) {
            content_tv.setText("");
        } else {
            content_tv.setHtmlText(headInfo.getContent());
        }
        content_name.setText(headInfo.getArtistname());
        headLayout.addView(view);
    }

    private void initImgHead() {
        // Two or more images use a nine-cell grid, and exactly one uses a ratio-sized single
        // image. An empty list adds nothing, though initHeadView already routes that case to the
        // text card.
        if (headInfo.getResource().size() > 1) {
            //多图展示九宫格
            NineGridImageView<String> nineGridImageView = new NineGridImageView<>(mContext);
            nineGridImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            nineGridImageView.setAdapter(new NineGridImageViewAdapter<String>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, String s) {
                    ViewUtil.loadImg(mContext, s, imageView, R.drawable.find_banner_default);
                }
            });
            nineGridImageView.setImagesData(headInfo.getResource());
            // At most nine images are laid out in the grid.
            nineGridImageView.setMaxSize(9);
            nineGridImageView.setItemImageClickListener(new ItemImageClickListener<String>() {
                @Override
                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                    // The large viewer opens at the tapped cell's index within the full image
                    // list.
                    ViewUtil.OpenBigImg(mContext, list, index, true, 0);
                }
            });
            headLayout.addView(nineGridImageView);
        } else {
            if (headInfo.getResource().size() > 0) {
                //单图显示
                RatioImageView ratioImageView = new RatioImageView(mContext);
                ratioImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ratioImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The single image is fetched as a bitmap first, because its real width and height
                // choose the frame ratio before it is shown.
                ImagesUtils.getInstance().getImgPhoto(mContext, headInfo.getResource().get(0)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        float width = bitmap.getWidth();
                        float height = bitmap.getHeight();
                        // The shown ratio is clamped between 0.8 and 16:9. A 1920×1080 image
                        // (1.777…) or a 3000×1000 panorama (3.0) becomes 16:9. A 600×1000 portrait
                        // (0.6) becomes 3:3.75, which is 0.8. A 1000×1000 square keeps its own 1:1
                        // size.
                        float ratio = width / height;
                        if (ratio >= 1.7777778F) {
                            //固定比例 16：9
                            ratioImageView.setWidthRatio(16.0F);
                            ratioImageView.setHeightRatio(9.0F);
                        } else if (ratio < 0.8) {
                            //固定比例 3：3.75
                            ratioImageView.setWidthRatio(3.0F);
                            ratioImageView.setHeightRatio(3.75F);
                        } else {
                            ratioImageView.setWidthRatio(width);
                            ratioImageView.setHeightRatio(height);
                        }
                        ratioImageView.setImageBitmap(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // If the bitmap cannot be loaded, a 16:9 frame with the default banner is
                        // shown instead.
                        ratioImageView.setWidthRatio(16.0F);
                        ratioImageView.setHeightRatio(9.0F);
                        ratioImageView.setImageResource(R.drawable.find_banner_default);
                    }
                });

                ratioImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the single image opens the large viewer on the post's image list
                        // at index 0.
                        ViewUtil.OpenBigImg(mContext, headInfo.getResource(), 0, true, 0);

                    }
                });
                headLayout.addView(ratioImageView);
            }
        }
    }

    private void initSongHead() {
        // Builds the cover card for a song post, using the default banner both as placeholder and
        // on load failure. Play and pause taps are forwarded to onClick.
        View view = View.inflate(mContext, R.layout.view_dynamic_detaills_head_song, null);
        songImg = view.findViewById(R.id.song_img);
        dynamicSongProgress = view.findViewById(R.id.dynamic_song_progress);
        dynamicSongPlayPause = view.findViewById(R.id.dynamic_song_play_pause);
        GlideConfig.with(mContext).placeholder(R.drawable.find_banner_default).error(R.drawable.find_banner_default).load(headInfo.getThumbnail()).into(songImg);
        dynamicSongPlayPause.setOnClickListener(this);
        headLayout.addView(view);
    }

    private void initVideo() {
        // A path passed in the intent is played directly. Otherwise the playable URL is requested
        // by the resource's object id.
        if (TextUtils.isEmpty(videoPath)) {
            rxManager.add(HttpRetrofit.getPrefixServer().getVideoUrl(headInfo.getResource_object().getObj_id(), null)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity<VideoUrlEntity>>() {
                        @Override
                        public void accept(BaseEntity<VideoUrlEntity> voidBaseEntity) {
                            if (voidBaseEntity.getResult() == 1) {
                                // An empty URL, a result other than 1, or a failed request all
                                // mean the video is not playable yet. In those cases a transcoding
                                // toast appears, the cover image and collapsing area are shown,
                                // and any existing player is hidden.
                                if (!"".equals(voidBaseEntity.getData().getUrl())) {
                                    videoPlayerImg.setVisibility(View.GONE);
                                    //视频播放
                                    initVideoPlayer(voidBaseEntity.getData().getUrl());
                                } else {
                                    //视频转码中，请稍等
                                    BaseUtils.toastErrorShow(mContext, "视频转码中,请稍侯");
                                    videoContentCollapsingToolbar.setVisibility(View.VISIBLE);
                                    videoPlayerImg.setVisibility(View.VISIBLE);
                                    if (videoPlayer != null) {
                                        videoPlayer.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                //视频转码中，请稍等
                                BaseUtils.toastErrorShow(mContext, "视频转码中,请稍侯");
                                videoContentCollapsingToolbar.setVisibility(View.VISIBLE);
                                videoPlayerImg.setVisibility(View.VISIBLE);
                                if (videoPlayer != null) {
                                    videoPlayer.setVisibility(View.GONE);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            //视频转码中，请稍等
                            BaseUtils.toastErrorShow(mContext, "视频转码中,请稍侯");
                            videoContentCollapsingToolbar.setVisibility(View.VISIBLE);
                            videoPlayerImg.setVisibility(View.VISIBLE);
                            if (videoPlayer != null) {
                                videoPlayer.setVisibility(View.GONE);
                            }

                        }
                    }));
        } else {
            initVideoPlayer(videoPath);
        }
    }

    private void initVideoPlayer(String videoUrl) {
        // Sets up the player view from the activity layout with collect, share, full-screen and
        // portrait full-screen callbacks. It hands the view to the base class and starts playback
        // with a body naming this post and URL. It then works out the player's expanded height
        // from the video's own size.
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.setVideoPlayType(VideoPlayType.动态视频);
        videoPlayer.setVisibility(View.VISIBLE);
        // The player's collect button starts in step with the toolbar's collected state.
        // DynamicCollect keeps the two in step later.
        videoPlayer.setCollectStatus(headInfo.getFavorited() > 0);
        videoPlayer.setPlayerDoneListener(new VideoPlayer.PlayerDoneListener() {
            @Override
            public void onCollect() {
                // Uses the same guard as the toolbar collect button, so collecting needs loaded
                // details with a non-empty id.
                if (headInfo != null && !TextUtils.isEmpty(headInfo.get_id())) {
                    collect();
                }

            }

            @Override
            public void onShare() {
                if (headInfo != null) {
                    share();
                }
            }

        });

        //监听视频的全屏和退出事件
        videoPlayer.setExitFullScreenListener(new VideoPlayer.ExitFullScreenListener() {
            @Override
            public void enter() {
                // The comment input bar is hidden while the player is in full screen and shown
                // again on exit.
                dynamicDetailsEt.setVisibility(View.GONE);
            }

            @Override
            public void exit() {
                dynamicDetailsEt.setVisibility(View.VISIBLE);
            }
        });

        //竖屏全屏
        videoPlayer.setPortraitFull(new VideoPlayer.PortraitFull() {
            @Override
            public void videoFull(boolean isFull) {
                // The flag is set before any resize, so the app bar listener stops overriding the
                // height while full screen is on. Only portrait videos are resized here.
                fullVideo = isFull;
                if (videoPlayer.isPortraitVideo()) {
                    if (isFull) {
                        // The current height is saved before it is replaced with the window
                        // height, so leaving full screen can restore it.
                        oldHeight = videoPlayer.getLayoutParams().height;
                        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                        layoutParams.height = getWindow().getDecorView().getHeight();
                        videoPlayer.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                        layoutParams.height = oldHeight;
                        videoPlayer.setLayoutParams(layoutParams);
                    }
                }

            }
        });

        setVideoPlayView(videoPlayer);
        initPlayer();
        // The play-count body reports this post's id, the URL being played and the type "dynamic"
        // under the current user token.
        VideoPlayNumberBody body = new VideoPlayNumberBody();
        body.setUsertoken(UserInfoUtils.getUserToken());
        body.setVideo_url(videoUrl);
        body.setType("dynamic");
        body.setId(headInfo.get_id());
        playerVideo(body);
        // Created here but only used and released inside the background subscription below.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // The URL goes through flatMap into an observable subscribed on the I/O scheduler, so
        // reading the metadata, which may touch the network, stays off the main thread. The result
        // is observed back on the main thread.
        rxManager.add(Observable.just(videoUrl).flatMap(new Function<String, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(String videoPath) throws Throwable {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Throwable {
                        try {
                            // A URL fetched from the server uses the overload that takes a header
                            // map, here an empty one. A path passed in the intent uses the plain
                            // overload.
                            if (TextUtils.isEmpty(DynamicDetailsActivity.this.videoPath)) {
                                mediaMetadataRetriever.setDataSource(videoUrl, new HashMap<String, String>());
                            } else {
                                mediaMetadataRetriever.setDataSource(videoUrl);
                            }
                        } catch (RuntimeException e) {
                            releaseRetriever(mediaMetadataRetriever);
                            throw e;
                        }

                        try {
                            // extractMetadata can return null or non-numeric text. Either makes
                            // parsing throw, and the catch below resets both sizes to 0.
                            videoWidth = Float.parseFloat(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            videoHeight = Float.parseFloat(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        } catch (Exception exception) {
                            videoWidth = 0;
                            videoHeight = 0;
                        } finally {
                            // The finally block releases the reader and emits exactly one height,
                            // whether or not the size could be read.
                            releaseRetriever(mediaMetadataRetriever);
                            //按屏幕宽度适配视频高度，最多占满顶部栏与输入栏之间的空间
                            if (videoWidth <= 0 || videoHeight <= 0) {
                                emitter.onNext(BaseUtils.dp2px(mContext, 206f));
                            } else if (BaseUtils.getScreenWidth(mContext) * videoHeight / videoWidth > BaseUtils.getScreenHeight(mContext) - BaseUtils.getStatusBarHeight(mContext) - BaseUtils.dp2px(mContext, 54f) - getActionBarHeight() - BaseUtils.dp2px(mContext, 48 + 57f)) {
                                emitter.onNext(BaseUtils.getScreenHeight(mContext) - BaseUtils.getStatusBarHeight(mContext) - BaseUtils.dp2px(mContext, 54f) - getActionBarHeight() - BaseUtils.dp2px(mContext, 48 + 57f));
                            } else {
                                // If the metadata read failed, width and height are both 0, and
                                // the first branch above emits the fixed 206dp height instead.
                                emitter.onNext((int) (BaseUtils.getScreenWidth(mContext) * videoHeight / videoWidth));
                            }
                            emitter.onComplete();
                        }

                    }
                }).subscribeOn(Schedulers.io());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer maxHeight) {
                // The collapsing area is shown only now that a height is known.
                videoContentCollapsingToolbar.setVisibility(View.VISIBLE);
                // Only a wider-than-tall video counts as landscape. A square video, or one whose
                // size could not be read (0×0), is treated as portrait.
                if (videoWidth > videoHeight) {
                    videoPlayer.setPortraitVideo(false);
                } else {
                    videoPlayer.setPortraitVideo(true);
                }
                // maxHeight is the expanded size that the offset listener shrinks the player from.
                videoPlayerAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                        // verticalOffset is 0 when the app bar is expanded and grows negative as
                        // it collapses, so the player shrinks with it. With maxHeight 607 and
                        // offset -200 it becomes 407. This is skipped while in portrait full
                        // screen so that the full-screen height is not overwritten, and when the
                        // height is already that: the app bar calls this on every layout, and a
                        // new layout asked for during one comes back in the next frame, endlessly.
                        if (videoPlayer != null && !fullVideo && videoPlayer.getLayoutParams().height != maxHeight + verticalOffset) {
                            ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                            layoutParams.height = maxHeight + verticalOffset;
                            videoPlayer.setLayoutParams(layoutParams);
                        }
                    }
                });
                // The collapsing area and the player both start at the full expanded height.
                videoContentCollapsingToolbar.getLayoutParams().height = maxHeight;
                ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                layoutParams.height = maxHeight;
                videoPlayer.setLayoutParams(layoutParams);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On failure only the collapsing area's height is set, to the same 206dp default
                // used when the metadata has no size.
                videoContentCollapsingToolbar.getLayoutParams().height = BaseUtils.dp2px(mContext, 206f);
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // The soft keyboard of the input bar is hidden before the normal back handling closes the
        // screen.
        dynamicDetailsEt.hideInput();
        super.onBackPressed();
    }

    private void createComment(String content, String token, List<String> imgUrls) {
        // Reads headInfo for the author name, so it needs a loaded post. The subject id comes from
        // a tapped comment. A non-null token makes the comment a reply to that user, and image
        // object ids set resource type 1.
        CommentReplyBody body = new CommentReplyBody();
        body.setComment(content);
        body.setType(CommentType.动态.toString());
        body.setId(dynamicId);
        body.setShow(headInfo.getArtistname());
        if (imgUrls != null) {
            body.setResource_ids(imgUrls);
            body.setResource_type(1);
        }
        if (dynamicDetailsEt.getSubjectId() != null) {
            body.setSubjectId(dynamicDetailsEt.getSubjectId());
        }
        if (token != null) {
            //回复评论
            body.setReplytoken(token);
        }

        HttpUtil.createComment(mContext, rxManager, body, loadingDialog, new Consumer<BaseEntity<CommentCreateEntity>>() {
            @Override
            public void accept(BaseEntity<CommentCreateEntity> baseEntity) {
                // On success the comment list reloads from page 1 without rebuilding the header.
                // In every case the dialog is dismissed and the input bar reset, which also clears
                // any reply target.
                if (baseEntity.getResult() == 1) {
                    getDynamicCommentMoreData(false);
                } else {
                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                }
                loadingDialog.dismiss();
                dynamicDetailsEt.reset();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results for request code 10610 carry the picked media under "ResultSelect", and those
        // are handed to the input bar. Every result still reaches the superclass afterwards.
        if (requestCode == 10610 && data != null) {
            List<LocalMedia> resultSelect = data.getParcelableArrayListExtra("ResultSelect");
            dynamicDetailsEt.setOnActivityResult(resultSelect);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void activityCollect(CollectBody body) {
        // The local favorited value chooses the call: a positive value removes the collect, any
        // other value adds it. The icon and local flag change only on result 1, so the next tap
        // goes the other way. This path does not update the video player's collect button.
        if (headInfo.getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteCollect(body)
                    .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                toolbarCollect.setImageResource(R.drawable.icon_collect_normal);
                                headInfo.setFavorited(0);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postCollect(body)
                    .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                toolbarCollect.setImageResource(R.drawable.icon_collect_selected);
                                headInfo.setFavorited(1);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        }
    }

    private void DynamicCollect(DynamicCollectBody body) {
        // Toggles the collect state of a plain post, with the same favorited rule as
        // activityCollect. It also keeps the video player's collect button in step when a player
        // exists.
        if (headInfo.getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(body)
                    .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                if (videoPlayer != null) {
                                    videoPlayer.setCollectStatus(false);
                                }
                                toolbarCollect.setImageResource(R.drawable.icon_collect_normal);
                                headInfo.setFavorited(0);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(body)
                    .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                if (videoPlayer != null) {
                                    videoPlayer.setCollectStatus(true);
                                }
                                toolbarCollect.setImageResource(R.drawable.icon_collect_selected);
                                headInfo.setFavorited(1);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        }
    }

    private void collect() {
        // A post linked to an event is collected as an event through CollectBody with type "show".
        // Any other post goes through the post collect endpoints.
        if (headInfo.getActivity().size() > 0) {
            CollectBody body = new CollectBody();
            body.setId(headInfo.get_id());
            body.setUsertoken(UserInfoUtils.getUserToken());
            body.setType("show");
            activityCollect(body);
        } else {
            DynamicCollectBody body = new DynamicCollectBody();
            body.setDynamic_id(headInfo.get_id());
            body.setUsertoken(UserInfoUtils.getUserToken());
            DynamicCollect(body);
        }

    }

    private void dynamicPrivate() {
        // The request asks for the opposite of the current state: a private post is sent "open"
        // and a public one "hide". Only after result 1 is the local flag flipped and pushed to the
        // dialog and the lock icon.
        String is_private;
        if (headInfo.isIs_private()) {
            is_private = "open";
        } else {
            is_private = "hide";
        }
        rxManager.add(HttpRetrofit.getPrefixServer().privateDynamic(new PrivateDynamicBody(UserInfoUtils.getUserToken(), headInfo.get_id(), is_private))
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Throwable {
                        if (baseEntity.getResult() == 1) {
                            //变更隐私成功
                            headInfo.setIs_private(!headInfo.isIs_private());
                            // This call is reached only from the more dialog's callback, so the
                            // dialog exists here.
                            dynamicMoreBottomDialog.setPrivate(headInfo.isIs_private());
                            if (headInfo.isIs_private()) {
                                dynamicPrivateIv.setVisibility(View.VISIBLE);
                            } else {
                                dynamicPrivateIv.setVisibility(View.GONE);
                            }
                        } else {
                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());

                    }
                }));
    }

    private void dynamicDelete() {
        rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamic(new IdBody(headInfo.get_id(), UserInfoUtils.getUserToken())).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Throwable {
                        // After the post is deleted on the server, the screen closes because there
                        // is nothing left to show.
                        if (baseEntity.getResult() == 1) {
                            //删除动态成功
                            finish();
                        } else {
                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    }
                }));
    }

    private void share() {
        // A post with a video share link opens a link dialog with its thumbnail, or the app icon
        // when the thumbnail fails to load, and stops there. Other posts get a generated share
        // image and open the preview screen on success. Resource type 0, and any unlisted type,
        // produce no share image.
        if (headInfo != null) {
            //开始分享
            if (!TextUtils.isEmpty(headInfo.getVideo_share())) {
                GlideConfig.with(mContext).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(headInfo.getThumbnail()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        if (shareUrlDialog == null) {
                            // The share text is the post content. Without content, it falls back
                            // to a like-count line when likes exist, then to a comment-count line,
                            // and otherwise stays empty. For example, no text and 12 likes gives
                            // the like line with 12.
                            String content = "";
                            if (!TextUtils.isEmpty(headInfo.getContent())) {
                                content = headInfo.getContent();
                            } else {
                                if (headInfo.getNicecount() > 0) {
                                    content = "已有" + headInfo.getNicecount() + "人点赞，快点我看看！";
                                } else if (headInfo.getCommentcount() > 0) {
                                    content = "已有" + headInfo.getCommentcount() + "条热评，快点我看看！";
                                }
                            }
                            String shareType = "向你推荐了一条超赞的听果视频";
                            // When logged in, the share title is prefixed with the user's
                            // nickname.
                            if (UserInfoUtils.isLogin()) {
                                shareType = UserInfoUtils.getNickName() + shareType;
                            }
                            shareUrlDialog = new ShareUrlDialog(mContext, headInfo.getVideo_share(), shareType, content, resource, "-1", "dynamic", dynamicId);
                        }
                        shareUrlDialog.show();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // This branch builds the same text as the success path, but uses the app
                        // icon bitmap because the thumbnail could not be loaded.
                        if (shareUrlDialog == null) {
                            String content = "";
                            if (!TextUtils.isEmpty(headInfo.getContent())) {
                                content = headInfo.getContent();
                            } else {
                                if (headInfo.getNicecount() > 0) {
                                    content = "已有" + headInfo.getNicecount() + "人点赞，快点我看看！";
                                } else if (headInfo.getCommentcount() > 0) {
                                    content = "已有" + headInfo.getCommentcount() + "条热评，快点我看看！";
                                }
                            }
                            String shareType = "向你推荐了一条超赞的听果视频";
                            if (UserInfoUtils.isLogin()) {
                                shareType = UserInfoUtils.getNickName() + shareType;
                            }
                            shareUrlDialog = new ShareUrlDialog(mContext, headInfo.getVideo_share(), shareType, content, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_app), "-1", "dynamic", dynamicId);
                        }
                        shareUrlDialog.show();

                    }

                });
                return;
            }

            // A new helper is created for each share. Its success callback gets the generated
            // image's reference and opens the preview with it.
            shareImgUtil = new ShareImgUtil(new Consumer<String>() {
                @Override
                public void accept(String s) {
                    startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(s, "dynamic", dynamicId, "img"));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, "分享图片生成失败");
                }
            });
            // Event posts use the event card, which adds the first event's shop name, address and
            // a "start ~ end" time line. Other posts use artist, content or song cards chosen by
            // resource type.
            if (headInfo.getActivity() != null && headInfo.getActivity().size() > 0) {
                switch (headInfo.getResourcetype()) {
                    case 0:
                        break;
                    case 1:
                        if (headInfo.getResource() != null && headInfo.getResource().size() > 0) {
                            // An image post uses its first image; without images the event card is
                            // built with an empty image.
                            shareImgUtil.getShareShowDynamicImg(DynamicDetailsActivity.this, headInfo.getResource().get(0), headInfo.getArtist().getImage().get(0), headInfo.getContent(), headInfo.getArtist().getName(), headInfo.getArtist().getSign(), headInfo.getActivity().get(0).getShopname(), headInfo.getActivity().get(0).getAddress(), headInfo.getActivity().get(0).getStarttime() + " ~ " + headInfo.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", headInfo.get_id(), UserInfoUtils.getUserToken()), headInfo.getTopic_name());
                        } else {
                            shareImgUtil.getShareShowDynamicImg(DynamicDetailsActivity.this, "", headInfo.getArtist().getImage().get(0), headInfo.getContent(), headInfo.getArtist().getName(), headInfo.getArtist().getSign(), headInfo.getActivity().get(0).getShopname(), headInfo.getActivity().get(0).getAddress(), headInfo.getActivity().get(0).getStarttime() + " ~ " + headInfo.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", headInfo.get_id(), UserInfoUtils.getUserToken()), headInfo.getTopic_name());
                        }
                        break;
                    case 2:
                    case 3:
                        shareImgUtil.getShareShowDynamicImg(DynamicDetailsActivity.this, headInfo.getThumbnail(), headInfo.getArtist().getImage().get(0), headInfo.getContent(), headInfo.getArtist().getName(), headInfo.getArtist().getSign(), headInfo.getActivity().get(0).getShopname(), headInfo.getActivity().get(0).getAddress(), headInfo.getActivity().get(0).getStarttime() + " ~ " + headInfo.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", headInfo.get_id(), UserInfoUtils.getUserToken()), headInfo.getTopic_name());
                        break;
                    default:
                        break;

                }
            } else {
                switch (headInfo.getResourcetype()) {
                    case 0:
                        break;
                    case 1:
                        if (headInfo.getResource() != null && headInfo.getResource().size() > 0) {
                            shareImgUtil.getShareArtistDynamicImg(DynamicDetailsActivity.this, headInfo.getResource().get(0), headInfo.getArtist().getImage().get(0), headInfo.getContent(), headInfo.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicId, UserInfoUtils.getUserToken()), headInfo.getTopic_name());

                        } else {
                            shareImgUtil.getShareContentDynamicImg(DynamicDetailsActivity.this, headInfo.getArtist().getImage().get(0), headInfo.getContent(), headInfo.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", headInfo.get_id(), UserInfoUtils.getUserToken()), headInfo.getTopic_name());
                        }
                        break;
                    case 2:
                        shareImgUtil.getShareSongDynamicImg(DynamicDetailsActivity.this, headInfo.getThumbnail(), headInfo.getArtist().getImage().get(0), headInfo.getContent(), headInfo.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", headInfo.get_id(), UserInfoUtils.getUserToken()), headInfo.getTopic_name());
                        break;
                    case 3:
                        shareImgUtil.getShareArtistDynamicImg(DynamicDetailsActivity.this, headInfo.getThumbnail(), headInfo.getArtist().getImage().get(0), headInfo.getContent(), headInfo.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicId, UserInfoUtils.getUserToken()), headInfo.getTopic_name());
                        break;
                    default:
                        break;

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_share:
                //分享
                if (headInfo != null) {
                    //开始分享
                    share();
                }
                break;
            case R.id.toolbar_collect:
                if (headInfo != null && !TextUtils.isEmpty(headInfo.get_id())) {
                    //收藏
                    collect();
                }
                break;
            case R.id.toolbar_more:
                if (headInfo != null && !TextUtils.isEmpty(headInfo.get_id())) {
                    // The author of the post gets privacy and delete options. Anyone else gets a
                    // report sheet for the post.
                    if (headInfo.getUsertoken().equals(UserInfoUtils.getUserToken())) {
                        //自己的动态 弹出 删除动态 + 隐私动态
                        if (dynamicMoreBottomDialog == null) {
                            dynamicMoreBottomDialog = new DynamicMoreBottomDialog(mContext, headInfo.isIs_private());
                            dynamicMoreBottomDialog.setDynamicMoreBottomClick(new DynamicMoreBottomDialog.DynamicMoreBottomClick() {
                                @Override
                                public void dynamicPrivateClick() {
                                    dynamicPrivate();
                                }

                                @Override
                                public void dynamicDel() {
                                    dynamicDelete();
                                }

                            });
                        }
                        dynamicMoreBottomDialog.show();
                    } else {
                        //别人的动态 弹出 举报
                        ReportPostBody reportPostBody = new ReportPostBody();
                        reportPostBody.setId(headInfo.get_id());
                        reportPostBody.setContent(headInfo.getContent());
                        reportPostBody.setUsertoken(UserInfoUtils.getUserToken());

                        ReportOrDeleteActionSheetDialog reportOrDeleteActionSheetDialog = new ReportOrDeleteActionSheetDialog(mContext, new String[]{"举报"}, reportPostBody);
                        reportOrDeleteActionSheetDialog.show();
                    }
                }
                break;
            case R.id.topic_tv:
                //打开话题详情
                JumpPageManager.jumpTopicDetails(mContext, headInfo.getTopic_id());
                break;
            case R.id.activity_info_layout:
                //进入店铺主页
                JumpPageManager.jumpToShopHomePage(mContext, headInfo.getActivity().get(0).getShopid(), 1, activityStartDate.getText().toString().trim());
                break;
            case R.id.add_schedule:
                //添加活动至日程
                HttpUtil.showCollect(mContext, headInfo.getActivity().get(0).get_id(), headInfo.getActivity().get(0).getFavorited() == 0 ? false : true, new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        if (baseEntity.getResult() == 1) {
                            if (headInfo.getActivity().get(0).getFavorited() == 0) {
                                headInfo.getActivity().get(0).setFavorited(1);
                                addSchedule.setSelected(true);
                                addSchedule.setText("已添加该日程");
                                BaseUtils.showPromptPopup(mContext, "你已添加该日程，回头见，朋友");
                            } else {
                                headInfo.getActivity().get(0).setFavorited(0);
                                addSchedule.setSelected(false);
                                addSchedule.setText("加入到我的日程");
                                BaseUtils.showPromptPopup(mContext, "你取消了这项日程");
                            }
                        }
                    }
                });
                break;
            case R.id.dynamic_like_layout:
                //点赞
                if (headInfo != null && !TextUtils.isEmpty(headInfo.get_id())) {
                    like();
                }
                break;
            case R.id.artist_info_layout:
                //进入艺人详情
                if (headInfo.getType().equals(UserRoleType.铁粉.toString())) {
                    JumpPageManager.jumpToUserHomepage(mContext, headInfo.getUsertoken());
                } else {
                    JumpPageManager.jumpToArtistHomePage(mContext, headInfo.getArtist().getId());
                }
                break;
            case R.id.attention_artist:
                //关注
                String showToken;
                int relateType;
                if (headInfo.getType().equals(UserRoleType.铁粉.toString())) {
                    showToken = headInfo.getUsertoken();
                    relateType = 6;
                } else {
                    showToken = headInfo.getArtist().getId();
                    relateType = 5;
                }
                HttpUtil.like(mContext, showToken, headInfo.getArtist().getName(), relateType, headInfo.getArtist().getId(), new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        if (baseEntity.getResult() == 1) {
                            BaseUtils.showPromptPopup(mContext, "你关注了 ta");
                            headInfo.getArtist().setCannice(1);
                            attentionArtist.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void like() {
        // A post can be liked once. On success the count is raised locally and the liked icon set.
        // The user's own avatar is added to the liker list only while fewer than 3 likers are
        // listed: with 2 listed, the user becomes the third and the row is rebuilt.
        if (headInfo.getCannice() > 0) {
            BaseUtils.toastErrorShow(mContext, "您已赞过！");
        } else {
            HttpUtil.like(mContext, headInfo.get_id(), headInfo.getArtistname(), 4, "", new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        headInfo.setCannice(1);
                        headInfo.setNicecount(headInfo.getNicecount() + 1);
                        dynamicLikeIv.setImageResource(R.drawable.icon_shop_comment_like_select);
                        if (headInfo.getNiceuser().size() < 3) {
                            DynamicDetailsLikeUserEntity item = new DynamicDetailsLikeUserEntity();
                            item.setUsertoken(UserInfoUtils.getUserToken());
                            List<String> image = new ArrayList<>();
                            image.add(UserInfoUtils.getUserHeadImage());
                            item.setImage(image);
                            item.set_id(UserInfoUtils.getId());
                            item.setNickname(UserInfoUtils.getNickName());
                            headInfo.getNiceuser().add(item);
                            initLikeUser();
                        }
                        likeCountTv.setText(headInfo.getNicecount() + " 个赞");
                        // The row is shown here because a post with no likers started with it
                        // hidden.
                        likeUserPhotoLayout.setVisibility(View.VISIBLE);
                    } else {
                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                    }
                }
            });
        }
    }

    private void initActivityHeadView() {
        // Fills the event block from the first event entry. The start time is parsed with the
        // pattern "yyyy-MM-dd HH:mm" and shown twice, once as the date and once as the time with a
        // start suffix.
        activityInfoLayout.setOnClickListener(this);
        CircleActivityEntity activityEntity = headInfo.getActivity().get(0);
        activityInfoLayout.setVisibility(View.VISIBLE);
        activityStartDate.setText(TimeUtils.longToString(TimeUtils.stringToLong(activityEntity.getStarttime(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd"));
        activityStartTime.setText(TimeUtils.longToString(TimeUtils.stringToLong(activityEntity.getStarttime(), "yyyy-MM-dd HH:mm"), "HH:mm") + " 开始");
        activityShopName.setText(activityEntity.getShopname());
        activityShopAdds.setText(activityEntity.getAddress());
        GlideConfig.with(mContext).load(headInfo.getActivity().get(0).getShop_image()).into(activityImg);
        // Any non-zero favorited value is normalised to 1, so the schedule toggle in onClick only
        // has to compare against 0.
        if (headInfo.getActivity().get(0).getFavorited() == 0) {
            headInfo.getActivity().get(0).setFavorited(0);
            addSchedule.setSelected(false);
            addSchedule.setText("加入到我的日程");
        } else {
            headInfo.getActivity().get(0).setFavorited(1);
            addSchedule.setSelected(true);
            addSchedule.setText("已添加该日程");
        }
        addSchedule.setOnClickListener(this);
    }

    @Override
    protected String getTCAgentName() {
        return "动态详情";
    }

    private void initLikeUser() {
        // Rebuilds the liker avatars. The loop stops after index 3, so at most four 24dp round
        // avatars are shown, each after the first with an 8dp left margin. Tapping an avatar opens
        // that user's homepage.
        likeUserPhotoLayout.removeAllViews();
        for (int i = 0; i < headInfo.getNiceuser().size(); i++) {
            RImageView item = new RImageView(mContext);
            item.isCircle(true);
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 24), BaseUtils.dp2px(mContext, 24));
            if (i > 0) {
                layoutParams.setMargins(BaseUtils.dp2px(mContext, 8), 0, 0, 0);
            }

            item.setLayoutParams(layoutParams);
            if (i > 3) {
                break;
            } else {
                DynamicDetailsLikeUserEntity userEntity = headInfo.getNiceuser().get(i);
                // Each liker is shown by the first image in their image list.
                ViewUtil.loadImg(mContext, userEntity.getImage().get(0), item, R.drawable.userpic);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转用户个人主页
                        JumpPageManager.jumpToUserHomepage(mContext, userEntity.getUsertoken());
                    }
                });
                likeUserPhotoLayout.addView(item);
            }
        }
        // When more than four people liked the post, a "more" icon follows the avatars. For
        // example, 10 likes with 6 listed likers shows 4 avatars and the icon.
        if (headInfo.getNicecount() > 4) {
            RImageView item = new RImageView(mContext);
            item.isCircle(true);
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 24), BaseUtils.dp2px(mContext, 24));
            layoutParams.setMargins(BaseUtils.dp2px(mContext, 8), 0, 0, 0);
            item.setLayoutParams(layoutParams);
            item.setImageResource(R.drawable.icon_like_more);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("artist_dynamic_id", headInfo.get_id());
                    intent.setClass(mContext, CommonLikeActivity.class);
                    // The like list opens in a new task and is kept out of the recent apps screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                }
            });
            likeUserPhotoLayout.addView(item);

        }
    }
}
