/*
 * Shows one topic: a collapsing header with the topic's image, title, description, member count,
 * notice switch and ranked avatars, above a refreshable list of posts tagged with that topic. The
 * topic id comes from the launching intent. getTopicDetailsAndTopicDynamic requests the topic
 * detail and the first page of posts together, keeps the detail in topicHeadEntity, fills the
 * header through initHead and refills dataList, which is the list handed to the adapter. Row
 * callbacks for like, collect, share and tap read and update entries of dataList and rebind single
 * rows. onClick handles toolbar share, join, leave and post creation, and the app bar listener
 * restyles the header as it expands or collapses.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.circle.CircleAttentionDynamicAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicBannerEntity;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicRankEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.TopicNoticeBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.AppBarStateChangeListener;
import cn.zenrorio.dudumusic.aaNew.interfaces.DynamicClick;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShareImgDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.TopicDynamicReleaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.switchButton.SwitchButton;
import cn.zenrorio.dudumusic.aaNew.ui.widget.collapsing.CollapsingToolbarLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareImgUtil;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.iface.AlbumEditEndListener;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;
import rx.c.q;
import rx.g_2;

/**
 * 类描述：话题详情
 */
public class TopicDetailsActivity extends BaseNewActivity implements View.OnClickListener {
    /**
     * app栏
     */
    private AppBarLayout tutorialContentAppBar;
    /**
     * 折叠布局
     */
    private CollapsingToolbarLayout topicContentCollapsingToolbar;
    /**
     * 话题描述
     */
    private CustomTextView topicDescriptionTv;
    /**
     * 话题上榜布局
     */
    private LinearLayout topicRankLayout;
    /**
     * 头部上榜布局
     */
    private RelativeLayout topicRankHeadLayout;
    /**
     * 话题刷新布局
     */
    private SmartRefreshLayout topicDetailsSl;
    /**
     * 话题列表
     */
    private RecyclerView topicDetailsRv;
    /**
     * 返回按钮
     */
    private ImageView toolbarBackImage;
    /**
     * 话题标题
     */
    private CustomTextView topicTitleTv;
    /**
     * 用户数量
     */
    private RTextView topicUserNumberTv;
    /**
     * 图片
     */
    private AppCompatImageView topicImg;
    /**
     * 加入话题
     */
    private CustomTextView joinTopicTv;
    /**
     * 是否开启通知
     */
    private SwitchButton topicNoticeSb;
    /**
     * app状态
     */
    private AppBarStateChangeListener.State appBarState;
    /**
     * 话题id
     */
    private String topicId;
    /**
     * 数据源
     */
    private List<CircleDynamicInfoEntity> dataList;
    /**
     * 适配器
     */
    private CircleAttentionDynamicAdapter adapter;
    /**
     * 分页页数
     */
    private int pageCount;
    /**
     * 分页数据条数
     */
    private int pageSize = 20;
    /**
     * Built in initData: a 12dp top gap above the first row only, and 4dp left and right on every
     * row. It is kept in a field so the reload path can remove and re-add this same instance.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * 分享图片
     */
    private ShareImgUtil shareImgUtil, shareTopicImgUtil;
    private LinearLayout toolbarShare;
    /**
     * 话题通知实体类
     */
    private TopicNoticeBody topicNoticeBody;
    /**
     * 话题头部实体类
     */
    private TopicBannerEntity topicHeadEntity;
    /**
     * 退出话题dialog
     */
    private PromptDialog promptDialog;
    /**
     * 发布动态布局
     */
    private RelativeLayout releaseDynamicLayout;
    /**
     * 发布动态dialog
     */
    private TopicDynamicReleaseDialog dynamicReleaseDialog;
    /**
     * 分享话题dialog
     */
    private ShareImgDialog shareImgDialog;

    /**
     * Layout inflated for this screen; every id looked up in findViewById must exist in it.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_topic_details;
    }

    /**
     * Binds the view fields and registers this activity as the click handler for the release and
     * toolbar share buttons. Those two views are not stored in fields, so they are reached only
     * through the id switch in onClick. Join and member-count clicks are registered later, in
     * setListener.
     */
    @Override
    protected void findViewById() {
        tutorialContentAppBar = (AppBarLayout) findViewById(R.id.tutorial_content_app_bar);
        topicContentCollapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.topic_content_collapsing_toolbar);
        topicImg = (AppCompatImageView) findViewById(R.id.topic_img);
        topicDescriptionTv = (CustomTextView) findViewById(R.id.topic_description_tv);
        topicRankLayout = (LinearLayout) findViewById(R.id.topic_rank_layout);
        topicRankHeadLayout = (RelativeLayout) findViewById(R.id.topic_rank_head_layout);
        topicDetailsSl = (SmartRefreshLayout) findViewById(R.id.topic_details_sl);
        topicDetailsRv = (RecyclerView) findViewById(R.id.topic_details_rv);
        toolbarBackImage = (ImageView) findViewById(R.id.toolbar_back_image);
        topicTitleTv = (CustomTextView) findViewById(R.id.topic_title_tv);
        topicUserNumberTv = (RTextView) findViewById(R.id.topic_user_number_tv);
        joinTopicTv = (CustomTextView) findViewById(R.id.join_topic_tv);
        releaseDynamicLayout = (RelativeLayout) findViewById(R.id.release_dynamic_layout);
        findViewById(R.id.release_dynamic).setOnClickListener(this);
        findViewById(R.id.toolbar_share).setOnClickListener(this);
        topicNoticeSb = (SwitchButton) findViewById(R.id.topic_notice_sb);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Intent.getExtras() returns null when the intent carries no extras, so the launcher must
        // supply a "topicId" string. Every request, share link and post editor started from this
        // screen uses this id.
        topicId = getIntent().getExtras().getString("topicId");
        dataList = new ArrayList<>();
        // dataList is handed to the adapter here and is afterwards only changed in place through
        // get, clear and addAll, never reassigned.
        adapter = new CircleAttentionDynamicAdapter(dataList);
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // getChildAdapterPosition is 0 only for the first row, so the 12dp gap appears
                // once at the head of the list. The 4dp side insets apply to every row, the first
                // one included.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 12);
                }
                outRect.left = outRect.right = BaseUtils.dp2px(mContext, 4);
            }
        };
        // The post button shows when any one of three conditions holds: the stored role equals
        // UserRoleType.歌手 and an artist id is stored, the role equals UserRoleType.铁粉, or the
        // stored allow-dynamic flag is set. For example, a 歌手 role with an empty artist id falls
        // through to the flag check.
        if ((UserRoleType.歌手.toString().equals(BaseUtil.getUserRole(mContext)) && !TextUtils.isEmpty(BaseUtil.getArtistId(mContext)))
                || UserRoleType.铁粉.toString().equals(BaseUtil.getUserRole(mContext))
                || SPUtils.getIsAllowDynamic(mContext)) {
            releaseDynamicLayout.setVisibility(View.VISIBLE);
        } else {
            releaseDynamicLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // Needs adapter and itemDecoration from initData to exist already, since both are attached
        // here.
        topicDetailsRv.setLayoutManager(new LinearLayoutManager(mContext));
        topicDetailsRv.setAdapter(adapter);
        topicDetailsRv.setAnimation(null);
        topicDetailsRv.addItemDecoration(itemDecoration);
        joinTopicTv.setOnClickListener(this);
        topicUserNumberTv.setOnClickListener(this);
        adapter.setAttentionDynamicClick(new DynamicClick() {
            @Override
            public void like(final int position) {
                // A cannice value above -1 counts as already liked and only shows a toast. The
                // request is sent only for values of -1 or below.
                if (dataList.get(position).getCannice() > -1) {
                    BaseUtils.toastErrorShow(mContext, "您已赞过！");
                } else {
                    // Rows whose item type is 4 are sent with type 2, and every other item type is
                    // sent with type 4. The empty string is passed through to HttpUtil.like
                    // unchanged.
                    int type = 4;
                    if (dataList.get(position).getItemType() == 4) {
                        type = 2;
                    }
                    HttpUtil.like(mContext, dataList.get(position).get_id(), dataList.get(position).getArtistname(), type, "", new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity entity) {
                            // On result 1 the row is marked liked (cannice 1) and its count rises
                            // by one, so a second tap on the same row hits the toast branch
                            // without a request. Any other result shows the server's error text.
                            if (entity.getResult() == 1) {
                                dataList.get(position).setCannice(1);
                                dataList.get(position).setNicecount(dataList.get(position).getNicecount() + 1);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, entity.getError());
                            }
                        }
                    });
                }
            }

            @Override
            public void collect(int position) {
                // Picks the endpoint by item type. Type 4 rows go through the generic collect API
                // with type "show" and the row id. All other rows go through the dynamic-collect
                // API keyed by dynamic_id. Both bodies carry the stored user token.
                if (dataList.get(position).getItemType() != 4) {
                    DynamicCollectBody dynamicCollectBody = new DynamicCollectBody();
                    dynamicCollectBody.setDynamic_id(dataList.get(position).get_id());
                    dynamicCollectBody.setUsertoken(SPUtils.getUserToken(mContext));
                    DynamicCollect(position, dynamicCollectBody);
                } else {
                    CollectBody collectBody = new CollectBody();
                    collectBody.setId(dataList.get(position).get_id());
                    collectBody.setUsertoken(SPUtils.getUserToken(mContext));
                    collectBody.setType("show");
                    activityCollect(position, collectBody);
                }
            }
        });
        // Tapping a row opens that post's detail page by its id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpPageManager.jumpDynamicDetails(mContext, dataList.get(position).get_id());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A new ShareImgUtil is built on each share tap. Its success callback opens the
                // preview with the generated string, tagged "dynamic" with the post id. Its
                // failure callback does nothing.
                if (view.getId() == R.id.share) {
                    CircleDynamicInfoEntity dynamicData = dataList.get(position);
                    shareImgUtil = new ShareImgUtil(new c<String>() {
                        @Override
                        public void call(String s) {
                            startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(s, "dynamic", dynamicData.get_id(), "img"));
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
                    //处理分享图片
                    if (dynamicData.getActivity() != null && dynamicData.getActivity().size() > 0) {
                        //ActivityList不为0
                        switch (dynamicData.getResourcetype()) {
                            //动态类型：图片：1，歌曲：2，视频：3
                            case 1:
                                // With a non-empty activity list, the show-style image is used,
                                // filled from the first activity's shop name, address and a "start
                                // ~ end" time range. For resource type 1, the first resource is
                                // the picture when one exists, otherwise an empty string is
                                // passed. Both calls also read the first artist image.
                                if (dynamicData.getResource() != null && dynamicData.getResource().size() > 0) {
                                    //发布动态为图片
                                    shareImgUtil.getShareShowDynamicImg(((BaseNewActivity) mContext), dynamicData.getResource().get(0)
                                            , dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(),
                                            dynamicData.getArtist().getSign(), dynamicData.getActivity().get(0).getShopname()
                                            , dynamicData.getActivity().get(0).getAddress(), dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime()
                                            , ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)), dynamicData.getTopic_name());
                                } else {
                                    //发布动态只有文字
                                    shareImgUtil.getShareShowDynamicImg(((BaseNewActivity) mContext), ""
                                            , dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(),
                                            dynamicData.getArtist().getSign(), dynamicData.getActivity().get(0).getShopname(), dynamicData.getActivity().get(0).getAddress()
                                            , dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime()
                                            , ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)), dynamicData.getTopic_name());
                                }
                                break;
                            // Types 2 and 3 share the show-style branch, with the thumbnail as the
                            // picture. A resource type outside 1 to 3 matches no case, so no image
                            // is generated and the preview never opens.
                            case 2:
                            case 3:
                                shareImgUtil.getShareShowDynamicImg(((BaseNewActivity) mContext), dynamicData.getThumbnail()
                                        , dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(),
                                        dynamicData.getArtist().getSign(), dynamicData.getActivity().get(0).getShopname(), dynamicData.getActivity().get(0).getAddress()
                                        , dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime()
                                        , ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)), dynamicData.getTopic_name());
                                break;
                        }
                    } else {
                        //ActivityList为0
                        switch (dynamicData.getResourcetype()) {
                            // With no activities, image posts that have resources use the
                            // artist-style image, and text-only posts use the content-style image,
                            // which takes no picture argument.
                            case 1:
                                if (dynamicData.getResource() != null && dynamicData.getResource().size() > 0) {
                                    //发布动态为图片
                                    shareImgUtil.getShareArtistDynamicImg(((BaseNewActivity) mContext), dynamicData.getResource().get(0)
                                            , dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(),
                                            "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)), dynamicData.getTopic_name());

                                } else {
                                    //发布动态只有文字
                                    shareImgUtil.getShareContentDynamicImg(((BaseNewActivity) mContext), dynamicData.getArtist().getImage().get(0)
                                            , dynamicData.getContent(), dynamicData.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)), dynamicData.getTopic_name());
                                }
                                break;
                            // Type 2 (a song, per the comment above the first switch) uses the
                            // song-style image with the thumbnail.
                            case 2:
                                shareImgUtil.getShareSongDynamicImg(((BaseNewActivity) mContext), dynamicData.getThumbnail()
                                        , dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(),
                                        "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)), dynamicData.getTopic_name());
                                break;
                            // Type 3 reuses the artist-style image, with the thumbnail in the
                            // picture slot.
                            case 3:
                                shareImgUtil.getShareArtistDynamicImg(((BaseNewActivity) mContext),
                                        dynamicData.getThumbnail(), dynamicData.getArtist().getImage().get(0),
                                        dynamicData.getContent(), dynamicData.getArtist().getName(), "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)), dynamicData.getTopic_name());
                                break;
                        }
                    }
                } else if (view.getId() == R.id.topic_tv) {
                    // Opens the tapped topic and finishes this screen, so moving between topics
                    // through this label replaces the current screen instead of stacking another
                    // one on it.
                    JumpPageManager.jumpTopicDetails(mContext, dataList.get(position).getTopic_id());
                    finish();
                }
            }
        });
        // Stores the latest state in appBarState and moves the title between the large header text
        // (expanded) and the collapsing toolbar title (collapsed). It also swaps the back icon,
        // the member-count selected state and the join text color. Any other state value leaves
        // the views unchanged. Title text is only set once topicHeadEntity exists.
        tutorialContentAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                appBarState = state;
                if (state == State.EXPANDED) {
                    toolbarBackImage.setImageResource(R.drawable.icon_back_white);
                    topicUserNumberTv.setSelected(false);
                    joinTopicTv.setTextColor(Color.parseColor("#FFFFFFFF"));
                    //展开状态
                    topicContentCollapsingToolbar.setTitle("");
                    if (null != topicHeadEntity) {
                        topicTitleTv.setText(topicHeadEntity.getTitle());
                    }
                } else if (state == State.COLLAPSED) {
                    topicUserNumberTv.setSelected(true);
                    joinTopicTv.setTextColor(Color.parseColor("#FF33C3C2"));
                    toolbarBackImage.setImageResource(R.drawable.back_dark);
                    //折叠状态
                    if (null != topicHeadEntity) {
                        topicContentCollapsingToolbar.setTitle(topicHeadEntity.getTitle());
                    }
                    topicTitleTv.setText("");
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // The initial load; the whole header and list come from this one combined request.
        getTopicDetailsAndTopicDynamic();
    }

    /**
     * 获取话题详情和动态
     */
    private void getTopicDetailsAndTopicDynamic() {
        // Resets paging to the first page. pageCount is read when the list request below is built,
        // so the reset has to come first.
        pageCount = 1;
        // The combining function receives both responses. It stores the topic detail in
        // topicHeadEntity as a side effect and returns only the post list, so the success handler
        // below can call initHead with the detail already assigned.
        rxManager.add(g_2.zip(HttpRetrofit.getPrefixServer().getTopicDetail(topicId, UserInfoUtils.getUserToken(mContext)),
                HttpRetrofit.getPrefixServer().getTopicDynamicList(topicId, UserInfoUtils.getUserToken(mContext), pageCount, pageSize),
                new q<BaseEntity<TopicBannerEntity>, BaseEntity<List<CircleDynamicInfoEntity>>, List<CircleDynamicInfoEntity>>() {

                    @Override
                    public List<CircleDynamicInfoEntity> call(BaseEntity<TopicBannerEntity> topicBannerEntity, BaseEntity<List<CircleDynamicInfoEntity>> listBaseEntity) {
                        topicHeadEntity = topicBannerEntity.getData();
                        return listBaseEntity.getData();
                    }
                })
                .compose(RxSchedulers.<List<CircleDynamicInfoEntity>>io_main()).subscribe(new c<List<CircleDynamicInfoEntity>>() {
            @Override
            public void call(List<CircleDynamicInfoEntity> entity) {
                // When rows are already present (a reload), the decoration is removed and added
                // again, which makes the RecyclerView recompute item offsets.
                if (dataList.size() > 0) {
                    //移除线性分割线
                    topicDetailsRv.removeItemDecoration(itemDecoration);
                    topicDetailsRv.addItemDecoration(itemDecoration);
                }
                // A page shorter than pageSize means the end was reached. With pageSize 20, a
                // response of 7 posts finishes the refresh with no-more-data, while exactly 20
                // clears that flag and finishes normally.
                if (entity.size() < pageSize) {
                    //到底的时候禁止加载更多
                    topicDetailsSl.finishRefreshWithNoMoreData();
                } else {
                    topicDetailsSl.setNoMoreData(false);
                    topicDetailsSl.finishRefresh();
                }
                //赋值头部数据
                initHead();
                // The list is replaced rather than appended to, because this path always loads
                // page 1. pageCount then becomes 2.
                dataList.clear();
                pageCount++;
                dataList.addAll(entity);
                // With rows, the whole list is rebound. An empty result installs the adapter's
                // empty view with the placeholder message instead.
                if (dataList.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "很伤感，还没有人参与", R.drawable.artist_dynamic_empty));
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure only the refresh indicator stops; the existing rows and header stay
                // as they were.
                topicDetailsSl.finishRefresh();
            }
        }));
    }

    /**
     * 赋值界面
     */
    private void initHead() {
        // Reads topicHeadEntity without a null check, so it is called only after the combined load
        // assigns it. It runs again on every reload.
        topicTitleTv.setText(topicHeadEntity.getTitle());
        topicDescriptionTv.setText(topicHeadEntity.getDescription());
        ViewUtil.loadImg(mContext, topicHeadEntity.getImage(), topicImg, R.drawable.find_banner_default);
        // A favorited value of 0 means the user has not joined, so only the join button shows. Any
        // other value shows the member count and the notice switch instead.
        if (topicHeadEntity.getFavorited() == 0) {
            //未参与
            joinTopicTv.setVisibility(View.VISIBLE);
            topicUserNumberTv.setVisibility(View.GONE);
            topicNoticeSb.setVisibility(View.GONE);
        } else {
            //已参与
            joinTopicTv.setVisibility(View.GONE);
            topicUserNumberTv.setVisibility(View.VISIBLE);
            topicUserNumberTv.setText("" + topicHeadEntity.getFavoritecount());
            topicNoticeSb.setVisibility(View.VISIBLE);
        }
        // An is_open_notice value of 1 turns the switch on and any other value turns it off. This
        // runs before the listener below is installed.
        setTopicNotice(topicHeadEntity.getIs_open_notice() == 1);
        // A toggle first updates the checked state and thumb locally, then posts the new state for
        // this topic (1 for on, 0 for off). A success toast names the new state.
        topicNoticeSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                setTopicNotice(isChecked);
                // Keeps a reference to this listener so the failure path can reinstall it after
                // reverting the switch.
                final CompoundButton.OnCheckedChangeListener noticeListener = this;
                HttpRetrofit.getPrefixServer().postTopicNotice(new TopicNoticeBody(UserInfoUtils.getUserToken(mContext), topicHeadEntity.get_id(), isChecked ? 1 : 0))
                        .compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity response) {
                        BaseUtils.toastErrorShow(mContext, isChecked ? "通知已开启" : "通知已关闭");
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The listener is detached while the switch is set back to its previous
                        // state, so the revert is not handled as a new toggle and posts nothing.
                        // The listener is then reattached and the error message shown.
                        topicNoticeSb.setOnCheckedChangeListener(null);
                        setTopicNotice(!isChecked);
                        topicNoticeSb.setOnCheckedChangeListener(noticeListener);
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    }
                });
            }
        });
        // Old avatars are cleared first so a reload does not stack a second set on top.
        topicRankHeadLayout.removeAllViews();
        if (null != topicHeadEntity.getRanks() && topicHeadEntity.getRanks().size() > 0) {
            topicRankLayout.setVisibility(View.VISIBLE);
            // Avatars are added from last to first. Each is 16dp square with a left margin of 12dp
            // times its index, so neighbours overlap by 4dp. For three ranks the margins are 24dp,
            // 12dp and 0dp. Later children draw on top, so index 0 lies at the far left, on top.
            for (int i = topicHeadEntity.getRanks().size() - 1; i >= 0; i--) {
                TopicRankEntity topicRankEntity = topicHeadEntity.getRanks().get(i);
                // Inflated without a parent, so the size attributes of the layout's root are not
                // applied; the 16dp params set below take their place.
                RImageView imageView = (RImageView) View.inflate(mContext, R.layout.view_topic_banner_rank, null);
                ViewUtil.loadImg(mContext, topicRankEntity.getImage(), imageView, R.drawable.userpic);
                topicRankHeadLayout.addView(imageView);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BaseUtils.dp2px(mContext, 16), BaseUtils.dp2px(mContext, 16));
                layoutParams.leftMargin = BaseUtils.dp2px(mContext, 12) * i;
                imageView.setLayoutParams(layoutParams);
            }
        } else {
            topicRankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 海报收藏接口
     */
    private void activityCollect(final int position, CollectBody collectBody) {
        // A favorited value above 0 means already collected, so the tap deletes the collection;
        // otherwise it posts one. On result 1 the row count moves by one, the flag becomes 0 or 1,
        // and only that row is rebound. Other results and failures only show a toast and leave the
        // row unchanged.
        if (dataList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteCollect(collectBody).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new c<BaseEntity>() {
                @Override
                public void call(BaseEntity entity) {
                    if (entity.getResult() == 1) {
                        dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() - 1);
                        dataList.get(position).setFavorited(0);
                        adapter.notifyItemChanged(position);
                    } else {
                        BaseUtils.toastErrorShow(mContext, entity.getError());
                    }
                }
            }, new c<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }
            }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postCollect(collectBody).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new c<BaseEntity>() {
                @Override
                public void call(BaseEntity entity) {
                    if (entity.getResult() == 1) {
                        dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() + 1);
                        dataList.get(position).setFavorited(1);
                        adapter.notifyItemChanged(position);
                    } else {
                        BaseUtils.toastErrorShow(mContext, entity.getError());
                    }
                }
            }, new c<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }
            }));
        }
    }

    /**
     * 动态收藏接口
     */
    private void DynamicCollect(final int position, DynamicCollectBody dynamicCollectBody) {
        // Same toggle as activityCollect, but against the dynamic-collect endpoints. Example:
        // favorited 1 with a count of 5 becomes favorited 0 with a count of 4 after a successful
        // delete.
        if (dataList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(dynamicCollectBody).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new c<BaseEntity>() {
                @Override
                public void call(BaseEntity entity) {
                    if (entity.getResult() == 1) {
                        dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() - 1);
                        dataList.get(position).setFavorited(0);
                        adapter.notifyItemChanged(position);
                    } else {
                        BaseUtils.toastErrorShow(mContext, entity.getError());
                    }
                }
            }, new c<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }
            }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(dynamicCollectBody).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new c<BaseEntity>() {
                @Override
                public void call(BaseEntity entity) {
                    if (entity.getResult() == 1) {
                        dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() + 1);
                        dataList.get(position).setFavorited(1);
                        adapter.notifyItemChanged(position);
                    } else {
                        BaseUtils.toastErrorShow(mContext, entity.getError());
                    }
                }
            }, new c<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }
            }));
        }
    }

    /**
     * 编辑结束监听器监听
     */
    private AlbumEditEndListener editEndListener = new AlbumEditEndListener() {
        // Runs when the camera and edit flow started by CommonManager.openCameraPage ends. It
        // opens the post editor with the produced file name and this topic id, then dismisses the
        // release dialog.
        @Override
        public void onEditEnd(String filename, int whiteDo) {
            startActivity(DynamicReleaseActivity.class, DynamicReleaseActivity.getBundleData(filename, null, topicId));
            dynamicReleaseDialog.dismiss();
        }
    };

    /**
     * 10008 is the code that openScreen passes with the camera request, and 10007 the code that
     * openVideo passes with the video request. Each branch re-checks the permission instead of
     * reading grantResults. If the permission is still missing it asks again with the same code;
     * otherwise it continues with the action the dialog had started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //相机权限回调
        if (requestCode == 10008) {
            if (!PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_CAMERA)) {
                PermissionManager.requestCamera(this, 10008);
            } else {
                CommonManager.openCameraPage((BaseNewActivity) mContext, editEndListener);
            }
        }
        //视频权限回调
        if (requestCode == 10007) {
            // The video branch stops here while the permission is still missing, so jumpToCamera
            // is reached only once the check passes.
            if (!PermissionManager.checkPermission(this, PermissionGroupConstants.PERMS_VIDEO)) {
                PermissionManager.requestVideo(this, 10007);
                return;
            }
            ShowManager.jumpToCamera(mContext, "sendUseType", "videoType", topicId);
        }
    }

    /**
     * 设置话题开关
     */
    private void setTopicNotice(boolean isChecked) {
        // Sets the checked state and the thumb drawable together, so the on or off icon matches
        // the state set here.
        topicNoticeSb.setChecked(isChecked);
        topicNoticeSb.setThumbDrawableRes(isChecked ? R.drawable.icon_topic_on : R.drawable.icon_topic_off);
    }

    @Override
    public void onClick(View v) {
        // Handles clicks by view id. Share and release were registered in findViewById, join and
        // member count in setListener.
        switch (v.getId()) {
            case R.id.toolbar_share:
                // Topic sharing needs topicHeadEntity, so before the first load succeeds a tap
                // does nothing. The ShareImgUtil is created once and reused. Its result opens the
                // preview tagged "topic" with this topic id.
                if (null != topicHeadEntity) {
                    if (null == shareTopicImgUtil) {
                        shareTopicImgUtil = new ShareImgUtil(new c<String>() {
                            @Override
                            public void call(String s) {
                                startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(s, "topic", topicId, "img"));
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
                    }
                    shareTopicImgUtil.getShareTopicImg((BaseNewActivity) mContext, topicHeadEntity.getImage(),
                            topicHeadEntity.getTitle(), topicHeadEntity.getDescription(), topicHeadEntity.getFavoritecount()
                            , topicHeadEntity.getShare_content(), ShareComponentUtil.getInstance()
                                    .getShareUrlString("topic", topicId, UserInfoUtils.getUserToken(mContext)));
                }

                break;
            // For joined users, the member-count label also serves as the leave button.
            case R.id.topic_user_number_tv:
                //退出话题
                if (null == promptDialog) {
                    // The dialog is built once. Its positive click only dismisses. Its negative
                    // click dismisses and sends topicAttention with true.
                    promptDialog = new PromptDialog(mContext);
                    promptDialog.setFontType(1);
                    promptDialog.setGravity(Gravity.CENTER);
                    promptDialog.setMessage("确定要退出该话题吗？");
                    promptDialog.setButtonText("取消", "确定");
                    promptDialog.setPositiveClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                            HttpUtil.topicAttention(mContext, topicId, true, new c<BaseEntity>() {
                                @Override
                                public void call(BaseEntity entity) {
                                    // On result 1 the header returns to the not-joined layout and
                                    // the member count drops by one, so 12 becomes 11. A farewell
                                    // prompt then shows.
                                    if (entity.getResult() == 1) {
                                        joinTopicTv.setVisibility(View.VISIBLE);
                                        topicUserNumberTv.setVisibility(View.GONE);
                                        topicNoticeSb.setVisibility(View.GONE);
                                        topicHeadEntity.setFavoritecount(topicHeadEntity.getFavoritecount() - 1);
                                        topicUserNumberTv.setText("" + topicHeadEntity.getFavoritecount());
                                        BaseUtils.showPromptPopup(mContext, "再见，我的朋友 👋");
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, entity.getError());
                                    }
                                }
                            });
                        }
                    });
                }
                promptDialog.show();
                break;
            case R.id.join_topic_tv:
                //加入话题
                HttpUtil.topicAttention(mContext, topicId, false, new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        // On result 1, shows the joined layout. The member count rises by one only
                        // when the detail has been loaded, so it is never read from a null
                        // topicHeadEntity.
                        if (entity.getResult() == 1) {
                            BaseUtils.showPromptPopup(mContext, "你成为了这个话题的一员 🎉");
                            joinTopicTv.setVisibility(View.GONE);
                            topicUserNumberTv.setVisibility(View.VISIBLE);
                            topicNoticeSb.setVisibility(View.VISIBLE);
                            if (null != topicHeadEntity) {
                                topicHeadEntity.setFavoritecount(topicHeadEntity.getFavoritecount() + 1);
                                topicUserNumberTv.setText("" + topicHeadEntity.getFavoritecount());
                            }
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                });
                break;
            case R.id.release_dynamic:
                // Built once and reused. openScreen and openVideo check their permission first; if
                // it is missing they request it with 10008 or 10007 and stop, and
                // onRequestPermissionsResult resumes.
                if (null == dynamicReleaseDialog) {
                    dynamicReleaseDialog = new TopicDynamicReleaseDialog(mContext, new TopicDynamicReleaseDialog.ReleaseDynamicOnClick() {
                        @Override
                        public void openScreen() {
                            if (!PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_CAMERA)) {
                                PermissionManager.requestCamera((Activity) mContext, 10008);
                            } else {
                                // The camera path does not dismiss the dialog here;
                                // editEndListener dismisses it after editing ends.
                                CommonManager.openCameraPage((BaseNewActivity) mContext, editEndListener);
                            }
                        }

                        @Override
                        public void openVideo() {
                            if (!PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_VIDEO)) {
                                PermissionManager.requestVideo(TopicDetailsActivity.this, 10007);
                                return;
                            }
                            ShowManager.jumpToCamera(mContext, "sendUseType", "videoType", topicId);
                            // The video path dismisses the dialog right after starting the camera
                            // screen.
                            dynamicReleaseDialog.dismiss();
                        }

                        @Override
                        public void releaseDynamic() {
                            // Text-only post: the editor opens with an empty file name, no second
                            // argument, and this topic id.
                            startActivity(DynamicReleaseActivity.class, DynamicReleaseActivity.getBundleData("", null, topicId));
                            dynamicReleaseDialog.dismiss();
                        }
                    });
                }
                dynamicReleaseDialog.show();
                break;
        }
    }

    @Override
    protected String getTCAgentName() {
        // Fixed screen name returned for getTCAgentName, the same text as the class description at
        // the top.
        return "话题详情";
    }
}
