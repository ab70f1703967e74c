/*
 * Shows one post with its comments: the post id comes from intent extras or from the launch URI,
 * then the post details and the first comment page are requested together and merged into one
 * response. A header view built from headInfo sits above the comments in a paged RecyclerView. The
 * header holds the author, time, tags, likes, an optional activity card, and an image, song, text
 * or video block chosen by resource type. headInfo is the shared state that the toolbar's collect,
 * share and more actions, the like button and the comment composer read and update after each
 * server reply. pagecount tracks the next comment page across refresh and load-more.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.CommentAdapter;
import cn.zenrorio.dudumusic.constant.CommentType;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.BaseDynamicCommentEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CommentCreateEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CommentEntity;
import cn.zenrorio.dudumusic.aaNew.entity.DynamicDetailsInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.DynamicDetailsLikeUserEntity;
import cn.zenrorio.dudumusic.aaNew.entity.VideoUrlEntity;
import cn.zenrorio.dudumusic.aaNew.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleActivityEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CommentReplyBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.DynamicDetailsBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.VideoPlayNumberBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.SubmitStringInterface;
import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayType;
import cn.zenrorio.dudumusic.aaNew.play.videoPlay.VideoPlayer;
import cn.zenrorio.dudumusic.aaNew.ui.BaseVideoPlayActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShareImgDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShareUrlDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CircleProgress;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.EditLinearLayout;
import cn.zenrorio.dudumusic.aaNew.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.aaNew.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.aaNew.ui.view.nineGridImageview.ItemImageClickListener;
import cn.zenrorio.dudumusic.aaNew.ui.view.nineGridImageview.NineGridImageView;
import cn.zenrorio.dudumusic.aaNew.ui.view.nineGridImageview.NineGridImageViewAdapter;
import cn.zenrorio.dudumusic.aaNew.ui.widget.collapsing.CollapsingToolbarLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.ImagesUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareImgUtil;
import cn.zenrorio.dudumusic.activity.common.CommonLikeActivity;
import cn.zenrorio.dudumusic.activity.mine.privateletter.PrivateLetterItemView;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StatusBarUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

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
 * desc   : 动态详情
 */

public class DynamicDetailsActivity extends BaseVideoPlayActivity implements View.OnClickListener {
    private ImageView toolbarMore;
    private ImageView toolbarShare;
    private ImageView toolbarCollect;
    private AppCompatImageView videoPlayerImg;//视频封面/歌曲封面
    private SmartRefreshLayout dynamicDetailsSl;
    private RecyclerView dynamicDetailsRv;
    private CommentAdapter adapter;
    private LinearLayout headLayout;//头部布局
    private CustomTextView dynamicDetailsContentTv;//动态主体
    private EditLinearLayout dynamicDetailsEt;

    /**
     * Post id, read in initData from the "dynamicId" extra or from the URI's "id" or "dynamic_id"
     * query. The details request, comment paging, posting new comments and the share links all use
     * it.
     */
    private String dynamicId;      //动态Id
    /**
     * Video URL passed in by the caller, which may become null when the extra is missing;
     * TextUtils.isEmpty treats null and "" alike. When empty, initVideo asks the server for the
     * URL, and initVideoPlayer picks the setDataSource overload by the same test.
     */
    private String videoPath = "";   //视频Url
    /**
     * Sent only with the first combined details request and cleared to "" once that request
     * succeeds; getDynamicCommentMoreData always sends "" in its place.
     */
    private String commentId = "";  //acitivity回复跳转使用
    /**
     * Page size and 1-based page index for comments. getDynamicDetails and a non-load-more reload
     * reset pagecount to 1, and each successful fetch increments it, so after the first page of 10
     * it holds 2 and the next load-more asks for page 2.
     */
    private int pageSize = 10;
    private int pagecount = 1;
    private String sort = "new";
    /**
     * Details request body built once in initData from dynamicId and the stored user token, and
     * reused on every refresh.
     */
    private DynamicDetailsBody body;
    /**
     * Header view, inflated on the first initHeadView call only; later refreshes rebind the same
     * view, and the adapter adds it only while no header is present.
     */
    private View headView;
    private LinearLayout likeUserPhotoLayout;//点赞用户头像
    private RLinearLayout dynamicLikeLayout; //动态赞
    private ImageView dynamicLikeIv;
    private CustomTextView likeCountTv;
    /**
     * Post details from the last details response, assigned inside the zip combiner. It is null
     * until then, which is why the toolbar handlers check it first; the header, like, collect and
     * share code all read and mutate it in place.
     */
    private DynamicDetailsInfoEntity headInfo;
    private CustomTextView timeTv;
    private AppCompatImageView userVipIv;
    private RImageView userLogoIv;
    private CustomTextView artistName;
    private CustomTextView dynamicTime; //艺人签名
    private RImageView songImg;
    private ImageView dynamicSongPlayPause;
    private CircleProgress dynamicSongProgress;
    private RImageView artistPhoto;
    private RelativeLayout artistInfoLayout;//艺人信息布局
    private CustomTextView addsText;
    private CustomTextView topicTv;//话题

    private LinearLayout artistDynamicDetailNoData;// 艺人动态详情信息无数据时显示

    /**
     * Video pixel size read from media metadata on an io thread. Both stay 0 when parsing fails,
     * and they decide portrait versus landscape and the player height.
     */
    private float videoWidth = 0; //视频宽
    private float videoHeight = 0;    //视频高

    /**
     * Comment list handed to the adapter in initData and never reassigned. This class clears and
     * fills it itself and then notifies the adapter.
     */
    private List<CommentEntity> commentList;
    private FlowLayout tagLayout;
    private RTextView attentionArtist;


    //活动
    private RelativeLayout activityInfoLayout;//活动信息
    private CustomTextView activityStartDate;      //活动开始日期
    private CustomTextView activityStartTime;      //活动开始时刻
    private CustomTextView activityShopName;       //店铺名称
    private CustomTextView activityShopAdds;       //活动地址
    private RImageView activityImg;       //活动图
    private RTextView addSchedule;
    private LinearLayout enterTheSceneLayout;

    private AppBarLayout videoPlayerAppBar;
    private CollapsingToolbarLayout videoContentCollapsingToolbar;
    /**
     * True while the player reports portrait full screen. The app-bar offset listener skips
     * resizing the player then, and oldHeight holds the height to restore when full screen ends.
     */
    private boolean fullVideo;
    private int oldHeight;

    private ShareImgUtil shareImgUtil; //分享工具
    /**
     * Created on the first video share and reused afterwards, so its title, description and image
     * come from headInfo as it was at that first share.
     */
    private ShareUrlDialog shareUrlDialog;
    private ShareImgDialog shareImgDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_details;
    }

    /**
     * Single click handler for the toolbar buttons and the header views registered in initHeadView
     * and initActivityHeadView. Toolbar collect and more need headInfo with a non-empty id, and
     * share needs headInfo. The header cases read headInfo without a check because their listeners
     * are only attached after the details have been bound.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_collect:  //收藏
                if (headInfo != null && !TextUtils.isEmpty(headInfo.get_id())) {
                    collect();
                }
                break;
            case R.id.toolbar_share:    //分享
                if (headInfo != null) {
                    share();
                }

                break;
            case R.id.toolbar_more:  //更多
                if (headInfo != null && !TextUtils.isEmpty(headInfo.get_id())) {
                    // The post owner gets a dialog offering delete by id. Anyone else gets a
                    // report dialog carrying the post id, its content and the viewer's own token.
                    if (headInfo.getUsertoken().equals(UserInfoUtils.getUserToken(mContext))) {
                        new ReportOrDeleteActionSheetDialog(mContext,
                                new String[]{"删除"},
                                headInfo.get_id()).show();

                    } else {
                        ReportPostBody postBody = new ReportPostBody();
                        postBody.setId(headInfo.get_id());
                        postBody.setContent(headInfo.getContent());
                        postBody.setUsertoken(UserInfoUtils.getUserToken(mContext));
                        new ReportOrDeleteActionSheetDialog(mContext,
                                new String[]{"举报"},
                                postBody).show();
                    }
                }

                break;
            case R.id.dynamic_like_layout: //点赞
                if (headInfo != null && !TextUtils.isEmpty(headInfo.get_id())) {
                    like();
                }
                break;
            case R.id.attention_artist: //关注艺人
                int type;
                String ID;
                // Posts by a 铁粉 author follow the author's user token with type 6. Other posts
                // follow the artist id with type 5. Both calls pass the artist name and artist id.
                if (headInfo.getType().equals(UserRoleType.铁粉.toString())) {
                    type = 6;
                    ID = headInfo.getUsertoken();
                } else {
                    type = 5;
                    ID = headInfo.getArtist().getId();
                }
                HttpUtil.like(mContext, ID, headInfo.getArtist().getName(), type, headInfo.getArtist().getId(), new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        // Only result 1 counts as success. The artist entry is marked with cannice
                        // 1, so a later header rebind keeps the follow button hidden.
                        if (baseEntity.getResult() == 1) {
                            BaseUtils.showPromptPopup(mContext, "你关注了 ta");
                            headInfo.getArtist().setCannice(1);
                            attentionArtist.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.artist_info_layout: //艺人信息布局
                // Opens the user homepage for a 铁粉 author and the artist homepage otherwise,
                // matching the follow rule above.
                if (headInfo.getType().equals(UserRoleType.铁粉.toString())) {
                    JumpPageManager.jumpToUserHomepage(mContext, headInfo.getUsertoken());
                } else {
                    JumpPageManager.jumpToArtistHomePage(mContext, headInfo.getArtist().getId());
                }
                break;
            case R.id.add_schedule: //加入到我的日程
                // Uses the first activity entry only. favorited is 0 or 1 after
                // initActivityHeadView, and the current state is passed in so the call can add or
                // remove. On result 1 the local flag, the button selection and the button text
                // flip together.
                HttpUtil.showCollect(mContext, headInfo.getActivity().get(0).get_id(),
                        headInfo.getActivity().get(0).getFavorited() == 0 ? false : true, new c<BaseEntity>() {
                            @Override
                            public void call(BaseEntity baseEntity) {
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
            case R.id.activity_info_layout: //活动详情
                // Passes the date text shown on the card, so this relies on initActivityHeadView
                // having filled activityStartDate.
                JumpPageManager.jumpToShopHomePage(mContext, headInfo.getActivity().get(0).getShopid(), 1
                        , activityStartDate.getText().toString().trim());
                break;
            case R.id.topic_tv: //话题
                JumpPageManager.jumpTopicDetails(mContext, headInfo.getTopic_id());
                break;
        }
    }

    @Override
    protected void findViewById() {
        toolbarMore = (ImageView) findViewById(R.id.toolbar_more);
        toolbarShare = (ImageView) findViewById(R.id.toolbar_share);
        toolbarCollect = (ImageView) findViewById(R.id.toolbar_collect);

        videoPlayerImg = findViewById(R.id.video_player_img);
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

        // Extras take priority. Without extras the id comes from the launch URI, trying the "id"
        // query first and "dynamic_id" next; videoPath and commentId are only read from extras.
        if (getIntent().getExtras() != null) {
            dynamicId = getIntent().getExtras().getString("dynamicId");
            videoPath = getIntent().getExtras().getString("videoPath");
            commentId = getIntent().getExtras().getString("commentId");
        } else {
            if (!TextUtils.isEmpty(getIntent().getData().getQueryParameter("id"))) {
                dynamicId = getIntent().getData().getQueryParameter("id");
            } else {
                dynamicId = getIntent().getData().getQueryParameter("dynamic_id");
            }
        }
        // The user token is captured once here, so every later details refresh sends this same
        // token.
        body = new DynamicDetailsBody(dynamicId, SPUtils.getUserToken(mContext));

        commentList = new ArrayList<>();
        adapter = new CommentAdapter(commentList);
        // Lets the header and the empty view show together, so the post stays visible when it has
        // no comments.
        adapter.setHeaderAndEmpty(true);
    }

    /**
     * Wires the toolbar, the list, pull-to-refresh and the composer. Pull-to-refresh reloads the
     * details and comment page 1 together, while load-more fetches only the next comment page.
     */
    @Override
    protected void setListener() {
        toolbarCollect.setOnClickListener(this);
        toolbarShare.setOnClickListener(this);
        toolbarMore.setOnClickListener(this);

        dynamicDetailsRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(dynamicDetailsRv);
        // Refresh and load-more are both enabled, with load-more firing automatically at the list
        // end. The response handlers decide when to mark no more data.
        dynamicDetailsSl.setEnableRefresh(true);
        dynamicDetailsSl.setEnableLoadMore(true);
        dynamicDetailsSl.setEnableAutoLoadMore(true);
        dynamicDetailsSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getDynamicCommentMoreData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getDynamicDetails();
            }

        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping someone else's comment makes it the composer's reply target: its id
                // becomes the subject id and its author the reply user. Tapping your own comment
                // does nothing.
                if (!commentList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken(mContext))) {
                    dynamicDetailsEt.setSubjectId(commentList.get(position).get_id());
                    dynamicDetailsEt.addReplyUser(commentList.get(position).getNickname(),
                            commentList.get(position).getUsertoken());
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Handles the child views of a comment row: the more menu, the like count, the
                // avatar and the reply block.
                final CommentEntity data = commentList.get(position);
                switch (view.getId()) {
                    case R.id.comment_more:  //删除/举报
                        // Logged-out users are sent to login. The comment owner gets delete with
                        // the comment report type, and the delete callback removes the row at this
                        // position; other users get a report body with the same type.
                        if (SPUtils.isLogin(mContext)) {
                            if (data.getUsertoken().equals(UserInfoUtils.getUserToken(mContext))) {
                                new ReportOrDeleteActionSheetDialog(mContext,
                                        new String[]{"删除"},
                                        data.get_id(), ReportCommentType.艺人动态评论.toString(),
                                        new ReportOrDeleteActionSheetDialog.DialogCallback() {
                                            @Override
                                            public void callBack(boolean isDelete) {
                                                adapter.remove(position);
                                            }
                                        }).show();
                            } else {
                                ReportPostBody postBody = new ReportPostBody();
                                postBody.setId(data.get_id());
                                postBody.setContent(data.getComment());
                                postBody.setUsertoken(SPUtils.getUserToken(mContext));
                                postBody.setType(ReportCommentType.艺人动态评论.toString());
                                new ReportOrDeleteActionSheetDialog(mContext,
                                        new String[]{"举报"},
                                        postBody).show();
                            }
                        } else {
                            JumpPageManager.jumpToLogin(mContext);
                        }
                        break;
                    case R.id.comment_like_count_tv://点赞
                        // Any cannice of 0 or more is treated as already liked. Only a negative
                        // value sends a like request, which uses type 3 and the comment author's
                        // token.
                        if (data.getCannice() > -1) {
                            BaseUtils.toastErrorShow(mContext, "您已赞过！");
                        } else {
                            HttpUtil.like(mContext, data.get_id(), data.getNickname(), 3, data.getUsertoken(), new c<BaseEntity>() {
                                @Override
                                public void call(BaseEntity baseEntity) {
                                    if (baseEntity.getResult() == 1) {
                                        data.setCannice(1);
                                        data.setNicecount(data.getNicecount() + 1);
                                        // The post is the adapter's single header, so data index
                                        // position sits at adapter row position+1; comment 0 is
                                        // redrawn at row 1.
                                        adapter.notifyItemChanged(position + 1);
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.comment_user_photo_image_iv://头像：艺人/普通用户切换
                        // Avatars of 歌手 users first fetch the bound artist id and open the artist
                        // page when the result is 1, and a failed request shows a toast. Other
                        // roles open the user homepage directly.
                        if (data.getUserrole().equals(UserRoleType.歌手.toString())) {
                            rxManager.add(HttpRetrofit.getPrefixServer().getUserBindArtistInfo(data.getUsertoken())
                                    .compose(RxSchedulers.io_main())
                                    .subscribe(new c<BaseEntity<UserBindArtistInfoEntity>>() {
                                        @Override
                                        public void call(BaseEntity<UserBindArtistInfoEntity> entity) {
                                            if (entity.getResult() == 1)
                                                JumpPageManager.jumpToArtistHomePage(mContext, entity.getData().getArtistId());
                                        }
                                    }, new c<Throwable>() {
                                        @Override
                                        public void call(Throwable e) {
                                            BaseUtils.toastErrorShow(mContext, "获取艺人信息失败");

                                        }
                                    }));
                        } else {
                            JumpPageManager.jumpToUserHomepage(mContext, data.getUsertoken());
                        }
                        break;
                    case R.id.sub_comment_layout: //回复布局
                        // Opens the full thread of this comment, passing the post id and the
                        // comment's id as subjectId.
                        Bundle bundle = new Bundle();
                        bundle.putString("id", dynamicId);
                        bundle.putString("subjectId", data.get_id());
                        startActivity(DynamicCommentDetailsActivity.class, bundle);
                        break;
                }
            }
        });

        dynamicDetailsEt.setStringInterface(new SubmitStringInterface() {
            @Override
            public void getString(String commentText, String replyUserToken) {
                CommentReplyBody postBody = new CommentReplyBody();
                postBody.setComment(commentText);
                postBody.setType(CommentType.动态.toString());
                postBody.setId(dynamicId);
                postBody.setShow(headInfo.getArtistname());
                // Subject id and reply token are set only when present, so a plain comment goes
                // out without them.
                if (dynamicDetailsEt.getSubjectId() != null) {
                    postBody.setSubjectId(dynamicDetailsEt.getSubjectId());
                }

                if (replyUserToken != null) {
                    postBody.setReplytoken(replyUserToken);
                }
                HttpUtil.createComment(mContext, rxManager, postBody, new c<BaseEntity<CommentCreateEntity>>() {
                    @Override
                    public void call(BaseEntity<CommentCreateEntity> infoEntityBaseEntity) {
                        // After a successful post the list reloads from page 1 so the new comment
                        // appears. The composer resets whether or not the post succeeded.
                        if (infoEntityBaseEntity.getResult() == 1) {
                            getDynamicCommentMoreData(false);
                        } else {
                            BaseUtils.toastErrorShow(mContext, infoEntityBaseEntity.getError());
                        }
                        dynamicDetailsEt.reset();
                    }
                });
            }

            @Override
            public void getString(String s) {

            }
        });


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


    /**
     * 数据初始化
     */
    private void getDynamicDetails() {
        // A refresh always starts over at page 1, and the success handler then moves pagecount to
        // 2.
        pagecount = 1;
        // Both requests are built first and then combined. The comment request carries commentId,
        // and the details request reuses body.
        g_2<BaseEntity<BaseDynamicCommentEntity>> getDynamicCommentList = HttpRetrofit.getPrefixServer().
                getDynamicCommentList(UserInfoUtils.getUserToken(mContext),
                        dynamicId, pageSize, pagecount, sort, commentId);


        g_2<BaseEntity<DynamicDetailsInfoEntity>> getDynamicDetails = HttpRetrofit.getPrefixServer()
                .postDynamicDetailsInfo(body);
        g_2.zip(getDynamicCommentList, getDynamicDetails,
                new q<BaseEntity<BaseDynamicCommentEntity>, BaseEntity<DynamicDetailsInfoEntity>,
                        BaseEntity<BaseDynamicCommentEntity>>() {
                    @Override
                    public BaseEntity<BaseDynamicCommentEntity> call(BaseEntity<BaseDynamicCommentEntity> listBaseEntity
                            , BaseEntity<DynamicDetailsInfoEntity> dynamicDetailsInfoEntityBaseEntity) {
                        // The combiner stores the details in headInfo and copies the details
                        // result and error onto the comment response. The subscriber then checks
                        // the details status while reading comments from the same object. Example:
                        // a details result of 4004 with a full comment page still reaches the
                        // subscriber as result 4004.
                        headInfo = dynamicDetailsInfoEntityBaseEntity.getData();
                        listBaseEntity.setResult(dynamicDetailsInfoEntityBaseEntity.getResult());
                        listBaseEntity.setError(dynamicDetailsInfoEntityBaseEntity.getError());
                        return listBaseEntity;
                    }
                }).compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<BaseDynamicCommentEntity>>() {
                    @Override
                    public void call(BaseEntity<BaseDynamicCommentEntity> listBaseEntity) {
                        // Cleared on any successful emission, including the no-data case, so later
                        // requests never repeat it.
                        commentId = "";
                        // 4004, or a response without details, shows the no-data view instead of
                        // the header and comments.
                        if (listBaseEntity.getResult() == 4004 || headInfo == null) {
                            artistDynamicDetailNoData.setVisibility(View.VISIBLE);
                        } else {
                            showLoadingComplete();
                            artistDynamicDetailNoData.setVisibility(View.GONE);

                            // The toolbar icon mirrors favorited: any value above 0 is shown as
                            // collected.
                            if (headInfo.getFavorited() > 0) {
                                toolbarCollect.setImageResource(R.drawable.icon_collect_selected);
                            } else {
                                toolbarCollect.setImageResource(R.drawable.icon_collect_normal);
                            }

                            // initHeadView has to run before addHeaderView, because it inflates
                            // headView on the first call.
                            initHeadView();

                            // Page 1 is now loaded, so the next load-more asks for page 2.
                            pagecount++;
                            if (adapter.getHeaderLayoutCount() == 0) {
                                adapter.addHeaderView(headView);
                            }

                            commentList.clear();
                            commentList.addAll(listBaseEntity.getData().getComments());
                            if (commentList.size() > 0) {
                                // A page shorter than pageSize is the last page. With pageSize 10,
                                // 10 comments keep load-more open and 7 close it. An empty list
                                // also closes it and shows the empty view under the header.
                                if (listBaseEntity.getData().getComments().size() < pageSize) {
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
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // An error whose message is "4004" finishes the refresh without the
                        // loading-error state, and any other error shows it. The refresh spinner
                        // stops in both cases.
                        if (!e.getMessage().equals("4004")) {
                            showLoadingError();
                        }
                        dynamicDetailsSl.finishRefresh();
                    }
                });

    }

    /**
     * 收藏判断
     */
    private void collect() {
        // Posts attached to an activity use the generic collect endpoint with type "show"; other
        // posts use the dynamic collect endpoint. Each helper then adds or removes according to
        // headInfo's favorited flag.
        if (headInfo.getActivity().size() > 0) {
            CollectBody body = new CollectBody();
            body.setId(headInfo.get_id());
            body.setUsertoken(SPUtils.getUserToken(mContext));
            body.setType("show");
            activityCollect(body);
        } else {
            DynamicCollectBody collectBody = new DynamicCollectBody();
            collectBody.setDynamic_id(headInfo.get_id());
            collectBody.setUsertoken(SPUtils.getUserToken(mContext));
            DynamicCollect(collectBody);
        }
    }

    /**
     * 获取@user 艺人动态详情
     */
    private void getAtUserDynamicDetails() {
        // Follows the same combined flow as getDynamicDetails, but the comment side loads the
        // comments for commentId rather than one page of the post's list. It does not reset
        // pagecount or clear commentId.
        g_2<BaseEntity<List<CommentEntity>>> getDynamicCommentList = HttpRetrofit.getPrefixServer().
                getDynamicCommentDetailsData(commentId, SPUtils.getUserToken(mContext));

        g_2<BaseEntity<DynamicDetailsInfoEntity>> getDynamicDetails = HttpRetrofit.getPrefixServer().
                postDynamicDetailsInfo(body);

        g_2.zip(getDynamicCommentList, getDynamicDetails,
                new q<BaseEntity<List<CommentEntity>>,
                        BaseEntity<DynamicDetailsInfoEntity>, BaseEntity<List<CommentEntity>>>() {
                    @Override
                    public BaseEntity<List<CommentEntity>> call(BaseEntity<List<CommentEntity>> listBaseEntity,
                                                                BaseEntity<DynamicDetailsInfoEntity> dynamicDetailsInfoEntityBaseEntity) {
                        headInfo = dynamicDetailsInfoEntityBaseEntity.getData();
                        listBaseEntity.setResult(dynamicDetailsInfoEntityBaseEntity.getResult());
                        listBaseEntity.setError(dynamicDetailsInfoEntityBaseEntity.getError());
                        return listBaseEntity;
                    }
                }).compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<List<CommentEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<CommentEntity>> listBaseEntity) {

                        if (listBaseEntity.getResult() == 4004) {
                            artistDynamicDetailNoData.setVisibility(View.VISIBLE);
                        } else {
                            showLoadingComplete();
                            artistDynamicDetailNoData.setVisibility(View.GONE);

                            if (headInfo.getFavorited() > 0) {
                                toolbarCollect.setImageResource(R.drawable.icon_collect_selected);
                            } else {
                                toolbarCollect.setImageResource(R.drawable.icon_collect_normal);
                            }

                            initHeadView();

                            pagecount++;
                            if (adapter.getHeaderLayoutCount() == 0) {
                                adapter.addHeaderView(headView);
                            }

                            commentList.clear();
                            commentList.addAll(listBaseEntity.getData());
                            if (commentList.size() > 0) {
                                // A returned list shorter than pageSize closes load-more, the same
                                // as in the page-based flow.
                                if (listBaseEntity.getData().size() < pageSize) {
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
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!e.getMessage().equals("4004")) {
                            showLoadingError();
                        }
                        dynamicDetailsSl.finishRefresh();
                    }
                });
    }

    /**
     * Drops comments whose is_deleted is 1, in place. The loop runs from the end, so removing
     * index i never shifts an element not yet visited. For [ok, deleted, deleted] it removes index
     * 2 and then 1, leaving [ok].
     */
    private void processData(List<CommentEntity> data) {
        if (data.size() > 0) {
            for (int i = data.size() - 1; i >= 0; i--) {
                if (data.get(i).getIs_deleted() == 1) {
                    data.remove(i);
                }
            }
        }
    }

    /**
     * Fetches one comment page at pagecount. With isMore false it first resets to page 1 and
     * replaces the list; with isMore true it appends. Both paths increment pagecount after a
     * success, and commentId is never sent here.
     */
    private void getDynamicCommentMoreData(boolean isMore) {
        if (!isMore) {
            pagecount = 1;
        }
        rxManager.add((HttpRetrofit.getPrefixServer().
                getDynamicCommentList(UserInfoUtils.getUserToken(mContext),
                        dynamicId, pageSize, pagecount, sort, "")).compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<BaseDynamicCommentEntity>>() {
                    @Override
                    public void call(BaseEntity<BaseDynamicCommentEntity> listBaseEntity) {
                        pagecount++;
                        // Load-more: a page shorter than pageSize ends paging. For example, 3
                        // comments on page 2 with pageSize 10 finishes with no more data.
                        if (isMore) {
                            if (listBaseEntity.getData().getComments().size() < pageSize) {
                                dynamicDetailsSl.finishLoadMoreWithNoMoreData();
                            } else {
                                dynamicDetailsSl.finishLoadMore();
                            }
                        } else {
                            // Reload: the list is cleared before the shared append below, so it
                            // ends up holding only page 1. An empty page shows the empty view and
                            // closes paging.
                            commentList.clear();
                            if (listBaseEntity.getData().getComments().size() > 0) {
                                if (listBaseEntity.getData().getComments().size() < pageSize) {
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

                        // Both branches append here. The earlier notify in the reload branch
                        // reflects only the cleared list, and this one shows the new rows.
                        commentList.addAll(listBaseEntity.getData().getComments());
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Errors only stop the matching spinner. The list and pagecount stay as
                        // they were, so the next load-more asks for the same page again.
                        if (isMore) {
                            dynamicDetailsSl.finishLoadMore();
                        } else {
                            dynamicDetailsSl.finishRefresh();
                        }

                    }
                }));
    }

    /**
     * Binds headInfo into the header, inflating it and binding its child views on the first call
     * only. Each call rebuilds the media area: headLayout is emptied and refilled by the
     * resource-type branch. Text, likes and the author row are written from headInfo again, so a
     * refresh shows the latest values.
     */
    private void initHeadView() {
        if (headView == null) {
            headView = View.inflate(mContext, R.layout.view_dynamic_detaills_head, null);
            initFindViewViewById();
        }

        //添加点赞事件
        dynamicLikeLayout.setOnClickListener(this);

        // A topic name shows the topic label and makes it open the topic page through onClick;
        // without one the label is hidden.
        if (!TextUtils.isEmpty(headInfo.getTopic_name())) {
            topicTv.setVisibility(View.VISIBLE);
            topicTv.setText(headInfo.getTopic_name());
            topicTv.setOnClickListener(this);
        } else {
            topicTv.setVisibility(View.GONE);
        }

        // created is in seconds. The L suffix makes the multiplication long, so a value in the
        // billions times 1000 cannot overflow int.
        timeTv.setText(TimeUtils.longToString(headInfo.getCreated() * 1000L, "yyyy-MM-dd HH:mm:ss"));

        if (TextUtils.isEmpty(headInfo.getContent())) {
            dynamicDetailsContentTv.setVisibility(View.GONE);
        } else {
            // Content goes through the link helper and LinkMovementMethod, so links in the text
            // respond to taps.
            dynamicDetailsContentTv.setText(PrivateLetterItemView.setTextLinkOpenByWebView(mContext, headInfo.getContent()));
            dynamicDetailsContentTv.setMovementMethod(LinkMovementMethod.getInstance());// 设置超链接可以点击
        }
        if (TextUtils.isEmpty(headInfo.getAddress())) {
            addsText.setVisibility(View.GONE);
        } else
            addsText.setText(headInfo.getAddress());


        // Tags are cleared before re-adding so a refresh does not duplicate them. Each tag is
        // shown with a leading #, so "live" becomes "#live".
        tagLayout.removeAllViews();
        if (headInfo.getTags().size() > 0) {
            for (String tagStr : headInfo.getTags()) {
                RTextView tvTag = (RTextView) View.inflate(mContext, R.layout.view_dynamic_details_tag, null);
                tvTag.setText("#" + tagStr);
                tagLayout.addView(tvTag);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }


        // With at least one liker, the avatars and the like count appear and the icon reflects
        // cannice. With none, the avatar row hides and the first-like prompt shows.
        if (headInfo.getNiceuser().size() > 0) {
            likeUserPhotoLayout.setVisibility(View.VISIBLE);
            initLikeUser();
            if (headInfo.getCannice() > 0) {
                dynamicLikeIv.setImageResource(R.drawable.icon_shop_comment_like_select);
            } else {
                dynamicLikeIv.setImageResource(R.drawable.icon_like_normal);
            }
            likeCountTv.setText(headInfo.getNicecount() + " 个赞");
        } else {
            likeUserPhotoLayout.setVisibility(View.GONE);
            likeCountTv.setText("成为第一个点赞的人");
        }


        // Emptied so the block added below replaces the previous one. For a video that already has
        // a player, nothing is re-added, since the player lives in the activity layout rather than
        // headLayout.
        headLayout.removeAllViews();

        ViewUtil.loadImg(mContext, headInfo.getArtistimage(), artistPhoto, R.drawable.userpic);
        // The VIP icon shows only when the first vip entry has is_show_vip 1; a null or empty vip
        // list hides it.
        if (headInfo.getArtist().getVip() != null && headInfo.getArtist().getVip().size() > 0
                && headInfo.getArtist().getVip().get(0).getIs_show_vip() == 1) {
            userVipIv.setVisibility(View.VISIBLE);
            ViewUtil.loadImg(mContext, headInfo.getArtist().getVip().get(0).getIcon(), userVipIv, R.drawable.icon_user_vip);
        } else {
            userVipIv.setVisibility(View.GONE);
        }

        // 歌手 and 艺人 authors get the fixed badge drawable. Otherwise an ironFans entry supplies a
        // badge icon, and with neither the badge is hidden.
        if (headInfo.getType().equals(UserRoleType.歌手.toString()) || headInfo.getType().equals(UserRoleType.艺人.toString())) {
            userLogoIv.setVisibility(View.VISIBLE);
            userLogoIv.setImageResource(R.drawable.icon_circle_attention_dynamic_big_v);
        } else if (headInfo.getIronFans() != null) {
            userLogoIv.setVisibility(View.VISIBLE);
            ViewUtil.loadImg(mContext, headInfo.getIronFans().getIcon(), userLogoIv, R.drawable.icon_fans);
        } else {
            userLogoIv.setVisibility(View.GONE);
        }
        artistInfoLayout.setOnClickListener(this);
        artistName.setText(headInfo.getArtistname());
        // The signature is written only when non-empty, so the layout's default text remains
        // otherwise.
        if (!TextUtils.isEmpty(headInfo.getArtist().getSign())) {
            dynamicTime.setText(headInfo.getArtist().getSign());
        }

        // The follow button hides once cannice is above 0, which the follow callback in onClick
        // sets to 1.
        if (headInfo.getArtist().getCannice() > 0) {
            attentionArtist.setVisibility(View.GONE);
        } else {
            attentionArtist.setVisibility(View.VISIBLE);
            attentionArtist.setOnClickListener(this);
        }


        // Posts with an activity fill the activity card first, then pick the media block by
        // resourcetype exactly as the branch below does. Type 1 gives images, or text when there
        // are no resources; type 2 a song; type 3 a video; anything else text.
        if (headInfo.getActivity() != null && headInfo.getActivity().size() > 0) {
            initActivityHeadView();
            switch (headInfo.getResourcetype()) {
                case 1: //文章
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
                    // Video setup runs only while videoPlayer is still null and a resource object
                    // exists, so later refreshes keep the running player.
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
                case 1: //文章
                    if (headInfo.getResource() != null && headInfo.getResource().size() > 0) {
                        initImgHead();
                    } else {
                        initContentHead();
                    }
                    break;
                case 2://歌曲
                    initSongHead();
                    break;
                case 3://视频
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
     * 活动
     */
    private void initActivityHeadView() {
        // Fills the activity card from the first entry of headInfo's activity list, so callers
        // must make sure the list is non-empty.
        activityInfoLayout.setOnClickListener(this);

        CircleActivityEntity activityInfo = headInfo.getActivity().get(0);
        activityInfoLayout.setVisibility(View.VISIBLE);
        // starttime is parsed with the "yyyy-MM-dd HH:mm" pattern and split into a date label and
        // a time label with the start suffix appended.
        activityStartDate.setText(TimeUtils.longToString(TimeUtils
                .stringToLong(activityInfo.getStarttime(), "yyyy-MM-dd HH:mm"),
                "yyyy-MM-dd"));
        activityStartTime.setText(TimeUtils.longToString(TimeUtils
                .stringToLong(activityInfo.getStarttime(), "yyyy-MM-dd HH:mm"),
                "HH:mm") + " 开始");
        activityShopName.setText(activityInfo.getShopname());

        activityShopAdds.setText(activityInfo.getAddress());
        GlideConfig.with(mContext)
                .load(headInfo.getActivity().get(0).getShop_image())
                .into(activityImg);

        // Any nonzero favorited is normalized to 1, so the add_schedule toggle in onClick only
        // ever sees 0 or 1.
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


    /**
     * 图片
     */
    private void initImgHead() {

        // More than one image uses a nine-grid capped at 9 cells, each opening the full-image
        // viewer at its own index. A single image uses a ratio view, and an empty list adds
        // nothing.
        if (headInfo.getResource().size() > 1) {
            NineGridImageView<String> nineGridImageView = new NineGridImageView<>(mContext);
            nineGridImageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            nineGridImageView.setAdapter(new NineGridImageViewAdapter<String>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, String s) {
                    ViewUtil.loadImg(mContext, s, imageView, R.drawable.find_banner_default);
                }
            });
            nineGridImageView.setImagesData(headInfo.getResource());
            nineGridImageView.setMaxSize(9);
            nineGridImageView.setItemImageClickListener(new ItemImageClickListener<String>() {
                @Override
                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                    ViewUtil.OpenBigImg(mContext, list, index, 0);
                }
            });
            headLayout.addView(nineGridImageView);

        } else {
            if (headInfo.getResource().size() > 0) {
                RatioImageView ratioImageView = new RatioImageView(mContext);
                ratioImageView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                //控件显示的图片自适应控件
                ratioImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The bitmap is loaded before display so the view's aspect ratio can be chosen
                // from its real size.
                ImagesUtils.getInstance().getImgPhoto(mContext, headInfo.getResource().get(0))
                        .observeOn(a_2.a())
                        .subscribe(new c<Bitmap>() {
                            @Override
                            public void call(Bitmap bitmap) {
                                // k is width over height. Wide images (k at least 16/9, about
                                // 1.78) are shown 16:9, and tall ones (k below 0.8) 3:3.75, which
                                // equals 0.8. Anything between keeps its own proportions. Example:
                                // 1200x1600 gives 0.75, so 3:3.75; 1000x1000 gives 1.0, so
                                // 1000:1000.
                                float k = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                                float h = (float) 16 / (float) 9;
                                if (k >= h) {
                                    ratioImageView.setWidthRatio(16.0f);
                                    ratioImageView.setHeightRatio(9.0f);
                                } else if (k < 0.8f) {
                                    ratioImageView.setWidthRatio(3.0f);
                                    ratioImageView.setHeightRatio(3.75f);
                                } else {
                                    ratioImageView.setWidthRatio(bitmap.getWidth());
                                    ratioImageView.setHeightRatio(bitmap.getHeight());
                                }

                                ratioImageView.setImageBitmap(bitmap);
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // If the image fails to load, the placeholder is shown at 16:9.
                                ratioImageView.setWidthRatio(16.0f);
                                ratioImageView.setHeightRatio(9.0f);
                                ratioImageView.setImageResource(R.drawable.find_banner_default);
                            }
                        });
                ratioImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewUtil.OpenBigImg(mContext, headInfo.getResource(), 0, 0);
                    }
                });
                headLayout.addView(ratioImageView);
            }

        }
    }

    /**
     * 歌曲
     */
    private void initSongHead() {
        // Adds the song block with the thumbnail as its cover, placeholder and error image set,
        // and registers the play button with this activity's click handler.
        View views = View.inflate(mContext, R.layout.view_dynamic_detaills_head_song, null);
        songImg = (RImageView) views.findViewById(R.id.song_img);

        dynamicSongProgress = (CircleProgress) views.findViewById(R.id.dynamic_song_progress);
        dynamicSongPlayPause = (ImageView) views.findViewById(R.id.dynamic_song_play_pause);

        GlideConfig.with(mContext)
                .placeholder(R.drawable.find_banner_default)
                .error(R.drawable.find_banner_default)
                .load(headInfo.getThumbnail())
                .into(songImg);

        dynamicSongPlayPause.setOnClickListener(this);
        headLayout.addView(views);
    }

    /**
     * 动态
     */
    private void initContentHead() {
        // Hides the header's own content text, because this block shows the same content with the
        // author name and the text would otherwise appear twice.
        dynamicDetailsContentTv.setVisibility(View.GONE);
        View views = View.inflate(mContext, R.layout.view_dynamic_detaills_head_content, null);
        CustomTextView contentTv = views.findViewById(R.id.content_tv);
        CustomTextView contentName = views.findViewById(R.id.content_name);

        if (TextUtils.isEmpty(headInfo.getContent())) {
            contentTv.setText("");
        } else {
            contentTv.setText(PrivateLetterItemView.setTextLinkOpenByWebView(mContext, headInfo.getContent()));
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());// 设置超链接可以点击
        }

        contentName.setText(headInfo.getArtistname());
        headLayout.addView(views);
    }


    /**
     * 视频
     */
    private void initVideo() {
        // Without a passed-in URL, the URL is fetched by the resource's obj_id. Result 1 with a
        // non-empty URL hides the cover and starts the player. An empty URL, any other result or a
        // failed request shows the transcoding toast, reveals the cover and the collapsing area,
        // and hides any existing player.
        if (TextUtils.isEmpty(videoPath)) { //视频url不存在
            rxManager.add(HttpRetrofit.getPrefixServer().getVideoUrl(headInfo.getResource_object().getObj_id(), null)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new c<BaseEntity<VideoUrlEntity>>() {
                        @Override
                        public void call(BaseEntity<VideoUrlEntity> videoUrlEntityBaseEntity) {
                            if (videoUrlEntityBaseEntity.getResult() == 1) {
                                if (!"".equals(videoUrlEntityBaseEntity.getData().getUrl())) {
                                    videoPlayerImg.setVisibility(View.GONE);
                                    initVideoPlayer(videoUrlEntityBaseEntity.getData().getUrl());
                                } else {
                                    BaseUtils.toastErrorShow(mContext, "视频转码中,请稍侯");
                                    videoContentCollapsingToolbar.setVisibility(View.VISIBLE);
                                    videoPlayerImg.setVisibility(View.VISIBLE);
                                    if (videoPlayer != null) {
                                        videoPlayer.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                BaseUtils.toastErrorShow(mContext, "视频转码中,请稍侯");
                                videoContentCollapsingToolbar.setVisibility(View.VISIBLE);
                                videoPlayerImg.setVisibility(View.VISIBLE);
                                if (videoPlayer != null) {
                                    videoPlayer.setVisibility(View.GONE);
                                }
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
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

    /**
     * 初始化播放器
     *
     * @param url
     */

    private void initVideoPlayer(String url) {
        // Sets up the player from the activity layout, then measures the video off the main thread
        // to size both the player and the collapsing area.
        videoPlayer = (VideoPlayer) findViewById(R.id.video_player);
        videoPlayer.setVideoPlayType(VideoPlayType.动态视频);
        videoPlayer.setVisibility(View.VISIBLE);
        // The player's collect button starts from the same favorited flag as the toolbar icon.
        videoPlayer.setCollectStatus(headInfo.getFavorited() > 0);
        // Player-side collect and share reuse the toolbar logic with the same headInfo checks.
        videoPlayer.setPlayerDoneListener(new VideoPlayer.PlayerDoneListener() {
            @Override
            public void onCollect() {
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

        // The composer hides while the player is full screen and comes back when it exits.
        videoPlayer.setExitFullScreenListener(new VideoPlayer.ExitFullScreenListener() {
            @Override
            public void exit() {
                dynamicDetailsEt.setVisibility(View.VISIBLE);
            }

            @Override
            public void enter() {
                dynamicDetailsEt.setVisibility(View.GONE);
            }
        });

        // For portrait videos only, full screen saves the current height in oldHeight and
        // stretches the player to the decor view height; leaving full screen restores it.
        // fullVideo is set for both orientations.
        videoPlayer.setPortraitFull(new VideoPlayer.PortraitFull() {
            @Override
            public void videoFull(boolean isFull) {
                fullVideo = isFull;
                if (videoPlayer.isPortraitVideo()) {
                    if (isFull) {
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

        // The play request carries the token, the URL, type "dynamic" and the post id, and is sent
        // after initPlayer.
        VideoPlayNumberBody body = new VideoPlayNumberBody();
        body.setUsertoken(SPUtils.getUserToken(mContext));
        body.setVideo_url(url);
        body.setType("dynamic");
        body.setId(headInfo.get_id());

        playerVideo(body);
        // The retriever is created here and released inside the stream on both the success and the
        // failure paths.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // 在 io 线程读取视频宽高，计算播放器高度
        g_2.just(url).flatMap(new p<String, g_2<Integer>>() {
            @Override
            public g_2<Integer> call(String s) {
                return g_2.create(new c<e_2<Integer>>() {
                    @Override
                    public void call(e_2<Integer> emitter) {
                        try {
                            // A server-fetched URL (videoPath empty) uses the overload with an
                            // empty header map; a passed-in URL uses the plain overload.
                            if (TextUtils.isEmpty(videoPath)) {
                                mediaMetadataRetriever.setDataSource(url, new HashMap<String, String>());
                            } else {
                                mediaMetadataRetriever.setDataSource(url);
                            }
                        } catch (RuntimeException e) {
                            // If the source cannot be opened, the retriever is released and the
                            // exception rethrown. It reaches the error subscriber, which sets a
                            // fixed 206dp collapsing height.
                            releaseRetriever(mediaMetadataRetriever);
                            throw e;
                        }

                        try {
                            videoWidth = Float.parseFloat(mediaMetadataRetriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            videoHeight = Float.parseFloat(mediaMetadataRetriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        } catch (Exception e) {
                            // Missing or unparsable metadata leaves both sizes at 0, which the
                            // subscriber then treats as portrait.
                            videoWidth = 0;
                            videoHeight = 0;
                        } finally {
                            releaseRetriever(mediaMetadataRetriever);
                            // Height available to the player: the screen height minus the status
                            // bar, the action bar and two fixed bands of 54dp and 105dp.
                            int maxHeight = BaseUtils.getScreenHeight(mContext) - StatusBarUtils.getHeight(mContext)
                                    - BaseUtils.dp2px(mContext, 54) - getActionBarHeight()
                                    - BaseUtils.dp2px(mContext, 105);

                            // Player height keeps the video's aspect ratio at full screen width,
                            // capped at maxHeight. Example: width 1080 and a 1920x1080 video give
                            // 1080*1080/1920 = 607.5, emitted as 607. A 1080x1920 video gives
                            // 1920, so maxHeight is emitted whenever it is smaller.
                            float height = (float) BaseUtils.getScreenWidth(mContext) * videoHeight / videoWidth;
                            if (height > maxHeight) {
                                emitter.onNext(maxHeight);
                            } else {
                                emitter.onNext((int) height);
                            }
                            emitter.onCompleted();
                        }
                    }
                }, e_2.a_2.DROP).subscribeOn(Schedulers.io());
            }
        }).observeOn(a_2.a()).subscribe(new c<Integer>() {
            @Override
            public void call(final Integer maxHeight) {
                videoContentCollapsingToolbar.setVisibility(View.VISIBLE);
                // Only strictly wider-than-tall videos count as landscape; square videos and the
                // 0x0 fallback are portrait.
                if (videoWidth > videoHeight) {
                    videoPlayer.setPortraitVideo(false);
                } else {
                    videoPlayer.setPortraitVideo(true);
                }

                //滑动监听
                videoPlayerAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        if (videoPlayer != null) {
                            if (!fullVideo) {
                                ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                                layoutParams.height = maxHeight + i;
                                videoPlayer.setLayoutParams(layoutParams);
                            }
                        }
                    }
                });

                // The collapsing area and the player both start at the computed height.
                videoContentCollapsingToolbar.getLayoutParams().height = maxHeight;
                ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                layoutParams.height = maxHeight;
                videoPlayer.setLayoutParams(layoutParams);
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                videoContentCollapsingToolbar.getLayoutParams().height = BaseUtils.dp2px(mContext, 206);
            }
        });
    }

    /**
     * Release errors are ignored so that cleanup cannot replace the measured result or the
     * original failure.
     */
    private void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            // 释放失败时忽略
        }
    }

    /**
     * Binds the header's child views once, right after headView is inflated; initHeadView and the
     * activity card read these fields.
     */
    private void initFindViewViewById() {
        headLayout = headView.findViewById(R.id.head_layout);

        dynamicDetailsContentTv = headView.findViewById(R.id.dynamic_details_content_tv);
        timeTv = headView.findViewById(R.id.time_tv);
        topicTv = headView.findViewById(R.id.topic_tv);
        //活动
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

    /**
     * 点赞
     */
    private void like() {
        // Only a cannice above 0 blocks a new like. Otherwise the like request uses type 4 and an
        // empty token.
        if (headInfo.getCannice() > 0) {
            BaseUtils.toastErrorShow(mContext, "您已赞过！");
        } else {
            HttpUtil.like(mContext, headInfo.get_id(), headInfo.getArtistname(), 4, "", new c<BaseEntity>() {
                @Override
                public void call(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        // On success the count, the flag and the icon update locally without a
                        // reload. The user's own avatar is appended only while fewer than 3 likers
                        // are stored, so 2 becomes 3, and initLikeUser redraws the row.
                        headInfo.setCannice(1);
                        headInfo.setNicecount(headInfo.getNicecount() + 1);
                        dynamicLikeIv.setImageResource(R.drawable.icon_shop_comment_like_select);
                        if (headInfo.getNiceuser().size() < 3) {
                            DynamicDetailsLikeUserEntity likeUser = new DynamicDetailsLikeUserEntity();
                            likeUser.setUsertoken(SPUtils.getUserToken(mContext));
                            // Stored user info array as used below: index 2 is the avatar, 1 the
                            // id and 3 the nickname.
                            String[] uinfos = SPUtils.getUserInfo(mContext);
                            List<String> images = new ArrayList<>();
                            images.add(uinfos[2]);//头像
                            likeUser.setImage(images);
                            likeUser.set_id(uinfos[1]);
                            likeUser.setNickname(uinfos[3]);
                            headInfo.getNiceuser().add(likeUser);
                            initLikeUser();
                        }
                        likeCountTv.setText(headInfo.getNicecount() + " 个赞");
                        likeUserPhotoLayout.setVisibility(View.VISIBLE);
                    } else {
                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                    }
                }
            });
        }
    }


    /**
     * 添加点赞用户
     */
    private void initLikeUser() {
        // Rebuilds the liker row from headInfo's niceuser list. At most four avatars (indices 0 to
        // 3) are added; with 6 likers the loop adds 0 to 3 and stops at index 4. A "more" icon is
        // appended when nicecount exceeds 4, for example at 5.
        likeUserPhotoLayout.removeAllViews();
        for (int i = 0; i < headInfo.getNiceuser().size(); i++) {
            RImageView userImage = new RImageView(mContext);
            userImage.isCircle(true);
            userImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 24)
                    , BaseUtils.dp2px(mContext, 24));
            // The first avatar sits flush left, and each later one has an 8dp left margin.
            if (i > 0) {
                params.setMargins(BaseUtils.dp2px(mContext, 8), 0, 0, 0);
            }

            userImage.setLayoutParams(params);
            if (i > 3) {
                break;
            }

            // Each avatar shows the liker's first image and opens that liker's homepage when
            // tapped.
            DynamicDetailsLikeUserEntity userEntity = headInfo.getNiceuser().get(i);
            ViewUtil.loadImg(mContext, userEntity.getImage().get(0), userImage, R.drawable.userpic);
            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpPageManager.jumpToUserHomepage(mContext, userEntity.getUsertoken());
                }
            });
            likeUserPhotoLayout.addView(userImage);
        }


        if (headInfo.getNicecount() > 4) {
            RImageView userImage = new RImageView(mContext);
            userImage.isCircle(true);
            userImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 24)
                    , BaseUtils.dp2px(mContext, 24));
            params.setMargins(BaseUtils.dp2px(mContext, 8), 0, 0, 0);

            userImage.setLayoutParams(params);
            userImage.setImageResource(R.drawable.icon_like_more);
            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("artist_dynamic_id", headInfo.get_id());
                    intent.setClass(mContext, CommonLikeActivity.class);
                    // Opens the liker list for this post id in a new task that is kept out of the
                    // recents list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                }
            });
            likeUserPhotoLayout.addView(userImage);
        }
    }


    /**
     * 艺人动态活动收藏
     */
    private void activityCollect(CollectBody body) {
        // Toggles by headInfo.favorited: a value above 0 removes the collect, otherwise one is
        // added. The toolbar icon and the flag change only on result 1; any other result or an
        // error shows a toast.
        if (headInfo.getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteCollect(body)
                    .compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                toolbarCollect.setImageResource(R.drawable.icon_collect_normal);
                                headInfo.setFavorited(0);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            BaseUtils.toastErrorShow(mContext, e.getMessage());
                        }
                    }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postCollect(body)
                    .compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                toolbarCollect.setImageResource(R.drawable.icon_collect_selected);
                                headInfo.setFavorited(1);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            BaseUtils.toastErrorShow(mContext, e.getMessage());
                        }
                    }));
        }
    }

    /**
     * 艺人动态收藏
     */
    private void DynamicCollect(DynamicCollectBody body) {
        // Same toggle as activityCollect on the dynamic endpoints. It also updates the video
        // player's collect button when a player exists, keeping both buttons in step.
        if (headInfo.getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(body)
                    .compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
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
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            BaseUtils.toastErrorShow(mContext, e.getMessage());
                        }
                    }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(body)
                    .compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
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
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            BaseUtils.toastErrorShow(mContext, e.getMessage());
                        }
                    }));
        }

    }

    /**
     * Posts with a video share link open a link-share dialog; all others render a share image and
     * open its preview.
     */
    private void share() {
        if (headInfo != null) {
            if (!TextUtils.isEmpty(headInfo.getVideo_share())) {
                // The thumbnail is loaded as a bitmap for the dialog, and if loading fails the app
                // icon is used instead.
                GlideConfig.with(mContext)
                        .asBitmap()
                        .diskCacheStrategy(i.a)//图片是否缓存
                        .load(headInfo.getThumbnail())
                        .into(new n<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, f<? super Bitmap> transition) {
                                if (shareUrlDialog == null) {
                                    // The description falls back in order: content, like count,
                                    // comment count, then empty. Example: empty content with 12
                                    // likes gives the 12-likes text; 0 likes and 5 comments give
                                    // the 5-comments text.
                                    String Description = !TextUtils.isEmpty(headInfo.getContent())
                                            ? headInfo.getContent() : headInfo.getNicecount() > 0 ? "已有" + headInfo.getNicecount() + "人点赞，快点我看看！" :
                                            headInfo.getCommentcount() > 0 ? "已有" + headInfo.getCommentcount() + "条热评，快点我看看！" : "";
                                    // The title is prefixed with the user's nickname when logged
                                    // in.
                                    String title = SPUtils.isLogin(mContext)
                                            ? UserInfoUtils.getNickName(mContext) + "向你推荐了一条超赞的听果视频" : "向你推荐了一条超赞的听果视频";
                                    shareUrlDialog = new ShareUrlDialog(mContext, headInfo.getVideo_share(),
                                            title,
                                            Description,
                                            resource, "-1", "dynamic", dynamicId);
                                }
                                shareUrlDialog.show();
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (shareUrlDialog == null) {
                                    String Description = !TextUtils.isEmpty(headInfo.getContent())
                                            ? headInfo.getContent() : headInfo.getNicecount() > 0 ? "已有" + headInfo.getNicecount() + "人点赞，快点我看看！" :
                                            headInfo.getCommentcount() > 0 ? "已有" + headInfo.getCommentcount() + "条热评，快点我看看！" : "";
                                    String title = SPUtils.isLogin(mContext)
                                            ? UserInfoUtils.getNickName(mContext) + "向你推荐了一条超赞的听果视频" : "向你推荐了一条超赞的听果视频";
                                    shareUrlDialog = new ShareUrlDialog(mContext, headInfo.getVideo_share(),
                                            title,
                                            Description,
                                            BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_icon),
                                            "-1", "dynamic", dynamicId);
                                }
                                shareUrlDialog.show();
                            }
                        });
            } else {
                // When the image is ready, its URL opens the preview with type "dynamic" and this
                // post's id. Failures are ignored.
                shareImgUtil = new ShareImgUtil(new c<String>() {
                    @Override
                    public void call(String url) {
                        startActivity(ShareImgPreviewActivity.class,
                                ShareImgPreviewActivity.getShareImgPreviewBundle(url,
                                        "dynamic", dynamicId, "img"));
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

                // Activity posts use the show template with the first activity's shop, address and
                // "start ~ end" time. The image is the first resource for type 1 (empty if there
                // is none) and the thumbnail for types 2 and 3; other types build no image.
                if (headInfo.getActivity() != null && headInfo.getActivity().size() > 0) {
                    switch (headInfo.getResourcetype()) {
                        case 1: //文章
                            if (headInfo.getResource() != null && headInfo.getResource().size() > 0) {
                                shareImgUtil.getShareShowDynamicImg(this, headInfo.getResource().get(0),
                                        headInfo.getArtist().getImage().get(0),
                                        headInfo.getContent(), headInfo.getArtist().getName(), headInfo.getArtist().getSign(),
                                        headInfo.getActivity().get(0).getShopname(), headInfo.getActivity().get(0).getAddress(),
                                        headInfo.getActivity().get(0).getStarttime() + " ~ " + headInfo.getActivity().get(0).getEndtime(),
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", headInfo.get_id(), UserInfoUtils.getUserToken(mContext)),
                                        headInfo.getTopic_name());
                            } else {
                                shareImgUtil.getShareShowDynamicImg(this, "", headInfo.getArtist().getImage().get(0),
                                        headInfo.getContent(), headInfo.getArtist().getName(), headInfo.getArtist().getSign(),
                                        headInfo.getActivity().get(0).getShopname(), headInfo.getActivity().get(0).getAddress(),
                                        headInfo.getActivity().get(0).getStarttime() + " ~ " + headInfo.getActivity().get(0).getEndtime(),
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", headInfo.get_id(), UserInfoUtils.getUserToken(mContext)),
                                        headInfo.getTopic_name());
                            }
                            break;
                        case 2://歌曲
                        case 3://视频
                            shareImgUtil.getShareShowDynamicImg(this, headInfo.getThumbnail(), headInfo.getArtist().getImage().get(0),
                                    headInfo.getContent(), headInfo.getArtist().getName(), headInfo.getArtist().getSign(),
                                    headInfo.getActivity().get(0).getShopname(), headInfo.getActivity().get(0).getAddress(),
                                    headInfo.getActivity().get(0).getStarttime() + " ~ " + headInfo.getActivity().get(0).getEndtime(),
                                    ShareComponentUtil.getInstance().getShareUrlString("dynamic", headInfo.get_id(), UserInfoUtils.getUserToken(mContext)),
                                    headInfo.getTopic_name());
                            break;
                    }
                } else {
                    // Non-activity posts pick a template by resourcetype. Image posts use the
                    // artist template with the first resource, text-only posts the content
                    // template, songs the song template, and videos the artist template with the
                    // thumbnail. The sign argument is empty in all four.
                    switch (headInfo.getResourcetype()) {
                        case 1: //文章
                            if (headInfo.getResource() != null && headInfo.getResource().size() > 0) {
                                shareImgUtil.getShareArtistDynamicImg(this, headInfo.getResource().get(0),
                                        headInfo.getArtist().getImage().get(0), headInfo.getContent(),
                                        headInfo.getArtist().getName(), "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                dynamicId, UserInfoUtils.getUserToken(mContext)),
                                        headInfo.getTopic_name());
                            } else {
                                shareImgUtil.getShareContentDynamicImg(this, headInfo.getArtist().getImage().get(0),
                                        headInfo.getContent(),
                                        headInfo.getArtist().getName(), "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", headInfo.get_id(),
                                                UserInfoUtils.getUserToken(mContext)), headInfo.getTopic_name());
                            }
                            break;
                        case 2://歌曲
                            shareImgUtil.getShareSongDynamicImg(this, headInfo.getThumbnail(),
                                    headInfo.getArtist().getImage().get(0), headInfo.getContent(),
                                    headInfo.getArtist().getName(), "",
                                    ShareComponentUtil.getInstance().getShareUrlString("dynamic", headInfo.get_id(), UserInfoUtils.getUserToken(mContext)),
                                    headInfo.getTopic_name());
                            break;
                        case 3://视频
                            shareImgUtil.getShareArtistDynamicImg(this, headInfo.getThumbnail(),
                                    headInfo.getArtist().getImage().get(0), headInfo.getContent(),
                                    headInfo.getArtist().getName(), "",
                                    ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicId, UserInfoUtils.getUserToken(mContext)),
                                    headInfo.getTopic_name());
                            break;
                    }
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The soft input is hidden before the default back handling runs.
        dynamicDetailsEt.hideInput();
        super.onBackPressed();
    }

    @Override
    protected String getTCAgentName() {
        return "动态详情";
    }
}
