/*
 * Shows one artist's home page: a collapsing header with cover, name, follow state and fans club
 * entry, and below it a paged RecyclerView of the artist's dynamics topped by optional header
 * views (wish song, shows, articles, dynamic count). The first load combines the artist detail
 * request with page one of the dynamics, stores the detail in artistDetailHeadInfo, rebuilds the
 * header and headers, and later pages are appended by load-more using the page counter in
 * dynamicBody. dynamicInfoList is the one list the adapter draws, so like, collect and share
 * callbacks read and change its entries by the adapter position and then redraw that row. Follow,
 * unfollow and fans club joins update the cached artist entity in place and switch the same set of
 * header views between a followed and an unfollowed layout. A bottom panel of fragments keyed by
 * 12 and 13 is shown over a mask view and hidden again with a 50 ms delay.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.ArtistHomepageArticleAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.circle.CircleAttentionDynamicAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.artist.ArtistDetailsArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.artist.ArtistDetailsInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.artist.ArtistHotShowEntity;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.fansClub.ArtistHomeJoinFansClubEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongArtistEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LikePostBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.PostArtistDynamicBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.AppBarStateChangeListener;
import cn.zenrorio.dudumusic.aaNew.interfaces.DynamicClick;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.BottomPromptDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveFansClubDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.ArtistHotShowFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.live.FansClubContributeFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.live.FansClubRulesFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.aaNew.ui.view.ChildViewPager;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.collapsing.CollapsingToolbarLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareImgUtil;
import cn.zenrorio.dudumusic.activity.mine.artist.ArtistManager;
import cn.zenrorio.dudumusic.common.view.WebViewActivity;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.c.c;
import rx.c.q;
import rx.g_2;

/**
 * One View.OnClickListener serves both the header controls bound in findViewById and the views
 * inside inflated header layouts (look all shows, wish song); onClick tells them apart only by
 * view id, so a new clickable view must get a matching case there.
 */
public class ArtistHomePageActivity extends BaseNewActivity implements
        View.OnClickListener {
    /**
     * 艺人封面图
     */
    private AppCompatImageView artistImg;
    /**
     * 关注艺人按钮
     */
    private RTextView artistAttention;
    /**
     * 艺人名称
     */
    private BabushkaText artistName;
    /**
     * 关注数
     */
    private CustomTextView artistFansCount;
    /**
     * 艺人标签
     */
    private CustomTextView artistSign;
    /**
     * 标题栏回退按钮
     */
    private ImageView toolbarBackImage;
    /**
     * 标题栏分享按钮
     */
    private ImageView toolbarShare;
    /**
     * 艺人简历
     */
    private RLinearLayout artistDetailsIntroduction;

    /**
     * 折叠工具栏
     */
    private CollapsingToolbarLayout topicContentCollapsingToolbar;
    /**
     * 标题栏布局
     */
    private AppBarLayout tutorialContentAppBar;
    /**
     * 艺人主页刷新控件
     */
    private SmartRefreshLayout artistHomepageSl;
    /**
     * 艺人主页内容控件
     */
    private RecyclerView artistHomepageRv;
    /**
     * 艺人Id
     */
    private String artistId;
    /**
     * 艺人详情对象
     */
    private ArtistDetailsArtistInfoEntity artistDetailInfo;
    /**
     * 头部信息对象
     */
    private ArtistDetailsInfoEntity artistDetailHeadInfo;

    /**
     * Built in initData over dynamicInfoList itself, so every change below is made on that list
     * followed by a notify call instead of handing the adapter a new list.
     */
    private CircleAttentionDynamicAdapter adapter;

    /**
     * Created on the first unfollow tap and reused for later taps; its confirm callback is the
     * only caller of CancelAttention.
     */
    private BottomPromptDialog bottomPromptDialog;

    private PromptDialog promptDialog;

    /**
     * Cleared and refilled on each full load, appended to on each load-more; the positions given
     * by the adapter's click callbacks index straight into it.
     */
    private List<CircleDynamicInfoEntity> dynamicInfoList;

    /**
     * Created once in initData and removed before being added again on each full load, so exactly
     * one instance stays attached to the list.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Builds the share images for both the artist share button and the share button on each
     * dynamic; its callbacks are fixed in initData.
     */
    private ShareImgUtil shareImgUtil;

    /**
     * Only read when the rules panel (key 13) is first created in getFragment; a later call to
     * setFansClubRules does not reach a panel that already exists.
     */
    private String fansClubRules;

    private Fragment fansClubContributorsFragment;

    /**
     * Caches one ArtistHotShowFragment per pager index so the pager gets the same instance each
     * time it asks for a page; cleared when the show header is rebuilt after a reload.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();

    /**
     * Inflated once by initArticleHeadView and reused on every reload together with its list and
     * adapter.
     */
    private View articleHeadView;

    private RecyclerView artistHomepageArticlesRv;

    private ArtistHomepageArticleAdapter articleAdapter;

    /**
     * Inflated once by initHotShowHeadView; the child view fields below are looked up only at that
     * first inflation.
     */
    private View hotShowHeadView;

    private ChildViewPager showVp;

    private CustomTextView showTitle;

    private CustomTextView lookAllShow;

    private RelativeLayout recommendShowLayout;

    /**
     * Key of the bottom panel now shown, or -1 when none; set after the commit in switchToFragment
     * and reset once hideFragment has hidden that panel.
     */
    private int openFragmentPosition = -1;

    /**
     * True from the moment a panel is committed as shown until hideFragment's delayed step runs; a
     * mask tap only hides while it is true.
     */
    private boolean isShowFragment;

    private LikePostBody likePostBody;

    /**
     * Holds the transaction begun by the latest switchToFragment call; a fresh one is begun on
     * every call, so it is never committed twice.
     */
    private FragmentTransaction transaction;

    /**
     * Bottom panel fragments by key (12 contributors, 13 rules); each is added to the fragment
     * manager once and afterwards only shown or hidden, never removed.
     */
    private SparseArray<Fragment> sparseArray = new SparseArray<>(8);

    /**
     * Built on the first unfollow and reused for later ones, with the artist id, type 5 and the
     * token read at that moment.
     */
    private LikePostBody cancelLikeBody;

    /**
     * Body of the dynamic list request; pagecount holds the next page to fetch: 1 before a full
     * load, 2 after it succeeds, then one more after each successful load-more.
     */
    private PostArtistDynamicBody dynamicBody;

    private AppBarStateChangeListener.State appBarState;

    private AppCompatImageView artistEditIv;

    private RRelativeLayout fansClubContributorsLayout;

    private AppCompatImageView fansClubIv;

    private RLinearLayout fansClubLayout;

    private CustomTextView fansClubNameTv;

    private RLinearLayout privateLetters;

    private AppCompatImageView unsubscribeLayout;

    private CustomTextView artistFansClubCount;

    private RelativeLayout fansClubContributorsPhotoLayout;

    /**
     * Overlay made visible with a bottom panel; tapping it hides the open panel.
     */
    private View maskView;

    /**
     * Wish song header, inflated once by initVotingSongHeaderView and filled again on each reload.
     */
    private View artistVotingSongLayout;

    private CustomTextView votingSongNameTv;

    private CustomTextView supporterCountTv;

    private RRelativeLayout votingSongLayout;

    private CustomTextView dynamicCountTv;

    /**
     * Inflated once; its count text is written only at that first inflation, from the header info
     * of that load.
     */
    private View dynamicCountHeadView;

    /**
     * Created on the first empty result and reused as the adapter's empty view on later empty
     * results.
     */
    private View emptyView;

    @Override
    protected int getLayout() {
        // Layout whose ids the findViewById override below looks up.
        return R.layout.activity_artist_new_homepage;
    }

    /**
     * Binds only the views of the activity layout; the views inside the RecyclerView header
     * layouts are bound later, when each of those layouts is first inflated.
     */
    @Override
    protected void findViewById() {
        artistImg = (AppCompatImageView) findViewById(R.id.artist_img);
        artistName = (BabushkaText) findViewById(R.id.artist_name);
        privateLetters = (RLinearLayout) findViewById(R.id.private_letters_layout);
        unsubscribeLayout = (AppCompatImageView) findViewById(R.id.unsubscribe_layout);
        artistAttention = (RTextView) findViewById(R.id.artist_attention);
        artistFansCount = (CustomTextView) findViewById(R.id.artist_fans_count);
        artistSign = (CustomTextView) findViewById(R.id.artist_sign);
        toolbarBackImage = (ImageView) findViewById(R.id.toolbar_back_image);
        toolbarShare = (ImageView) findViewById(R.id.toolbar_share);
        artistDetailsIntroduction =
                (RLinearLayout) findViewById(R.id.artist_details_introduction);
        topicContentCollapsingToolbar =
                (CollapsingToolbarLayout)
                        findViewById(R.id.topic_content_collapsing_toolbar);
        tutorialContentAppBar =
                (AppBarLayout) findViewById(R.id.tutorial_content_app_bar);
        artistHomepageRv = (RecyclerView) findViewById(R.id.artist_homepage_rv);
        artistHomepageSl = (SmartRefreshLayout) findViewById(R.id.artist_homepage_sl);
        artistEditIv = (AppCompatImageView) findViewById(R.id.artist_edit_iv);
        fansClubIv = (AppCompatImageView) findViewById(R.id.fans_club_iv);
        fansClubNameTv = (CustomTextView) findViewById(R.id.fans_club_name_tv);
        fansClubLayout = (RLinearLayout) findViewById(R.id.fans_club_layout);
        artistFansClubCount = (CustomTextView) findViewById(R.id.artist_fans_club_count);
        fansClubContributorsPhotoLayout = (RelativeLayout) findViewById(R.id.fans_club_contributors_photo_layout);
        fansClubContributorsLayout = (RRelativeLayout) findViewById(R.id.fans_club_contributors_layout);
        maskView = findViewById(R.id.mask_view);
        // onClick has no case for this id, so a tap on the root layout reaches the switch and
        // matches nothing.
        findViewById(R.id.main_layout).setOnClickListener(this);
    }

    /**
     * Reads the artist id, shows the edit icon only to the owning artist, and prepares the paging
     * body, the adapter, the item decoration and the share helper that the later listeners and
     * loads use.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Extras win when present; otherwise the id comes from the launch URI's id query
        // parameter, so a URI ending in ?id=42 gives artistId "42". Without extras the intent must
        // carry data, since getData() is used directly.
        if (getIntent().getExtras() != null) {
            artistId = getIntent().getExtras().getString("artistId");
        } else {
            String artistId = getIntent().getData().getQueryParameter("id");
            this.artistId = artistId;
        }
        // Compares the signed-in user's artist id with this page's id; the same comparison later
        // hides the private letter button, so an artist viewing their own page sees edit but not
        // private letters.
        if (UserInfoUtils.getArtistId(mContext).equals(artistId)) {
            artistEditIv.setVisibility(View.VISIBLE);
        } else {
            artistEditIv.setVisibility(View.GONE);
        }
        toolbarShare.setImageResource(R.drawable.icon_movie_play_end_share);
        dynamicBody = new PostArtistDynamicBody();
        dynamicBody.setId(artistId);
        // Page size 10 is also the end-of-list test: a response with fewer than 10 items marks no
        // more data in both the full load and load-more.
        dynamicBody.setPagesize(10);
        dynamicBody.setUsertoken(SPUtils.getUserToken(mContext));
        dynamicInfoList = new ArrayList<>();
        adapter = new CircleAttentionDynamicAdapter(dynamicInfoList);
        adapter.setArtistHomePage(true);
        // Keeps header views shown together with the empty view, so an artist with shows or
        // articles but no dynamics still shows those headers above the empty message.
        adapter.setHeaderAndEmpty(true);
        // Binds the adapter to the main list now; the layout manager is set later in setListener.
        adapter.bindToRecyclerView(artistHomepageRv);
        // BaseQuickAdapter places all header views inside one header layout at adapter position 0.
        // So when any header exists, position 0 gets no inset and every dynamic row gets 4dp on
        // the left and right; with no header, every row including position 0 gets the 4dp insets.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int headerCount = adapter.getHeaderLayout() != null ?
                        adapter.getHeaderLayout().getChildCount() : 0;
                if (headerCount > 0) {
                    if (parent.getChildAdapterPosition(view) != 0) {
                        outRect.left = outRect.right =
                                BaseUtils.dp2px(mContext, 4);
                    }
                } else {
                    outRect.left = outRect.right =
                            BaseUtils.dp2px(mContext, 4);
                }
            }
        };
        // The success callback receives a string from the helper and opens ShareImgPreviewActivity
        // with it, marked as an "artist" share of this artistId with type "img"; the error
        // callback is empty, so a failed image build shows nothing to the user.
        shareImgUtil = new ShareImgUtil(new c<String>() {
            @Override
            public void call(String s) {
                startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(s, "artist", artistId, "img"));
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

    }

    @Override
    protected void setListener() {
        // 分享
        toolbarShare.setOnClickListener(this);
        // 艺人关注
        artistAttention.setOnClickListener(this);
        // 取消关注
        unsubscribeLayout.setOnClickListener(this);
        // 私信
        privateLetters.setOnClickListener(this);
        // 艺人简介
        artistName.setOnClickListener(this);
        // 艺人编辑
        artistEditIv.setOnClickListener(this);

        artistDetailsIntroduction.setOnClickListener(this);

        fansClubLayout.setOnClickListener(this);

        fansClubContributorsLayout.setOnClickListener(this);

        maskView.setOnClickListener(this);

        artistHomepageRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Only load-more is wired to the refresh layout; the first page and full reloads go
        // through getArtistDetailAndDynamic instead.
        artistHomepageSl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMoreArtistDynamic();
            }
        });
        // The position indexes dynamicInfoList directly, and the detail page receives that entry's
        // _id under the key dynamicId.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("dynamicId", dynamicInfoList.get(position).get_id());
                startActivity(DynamicDetailsActivity.class, bundle);
            }
        });
        adapter.setAttentionDynamicClick(new DynamicClick() {
            @Override
            public void like(int position) {
                // cannice above 0 means the user already liked this entry; a second tap only shows
                // a toast and sends no request.
                if (dynamicInfoList.get(position).getCannice() > 0) {
                    BaseUtils.toastErrorShow(mContext, "您已赞过！");
                } else {
                    String collectId = dynamicInfoList.get(position).get_id();
                    String collectName = dynamicInfoList.get(position).getArtist().getName();
                    // Item type 4 is sent as like type 2 and every other item type as 4, so an
                    // entry of type 1 posts type 4.
                    int type;
                    if (dynamicInfoList.get(position).getItemType() == 4) {
                        type = 2;
                    } else {
                        type = 4;
                    }
                    HttpUtil.like(mContext, collectId, collectName, type, "", new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity entity) {
                            // Result 1 means the like was accepted: the entry is marked liked and
                            // its nicecount raised by one locally, so 7 becomes 8, and only that
                            // row is redrawn; any other result shows the server's error text.
                            if (entity.getResult() == 1) {
                                dynamicInfoList.get(position).setCannice(1);
                                dynamicInfoList.get(position).setNicecount(dynamicInfoList.get(position).getNicecount() + 1);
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
                // Item type 4 is collected as a "show" through activityCollect, every other type
                // through the dynamic collect endpoints; both paths toggle, removing the favorite
                // when the entry is already favorited.
                if (dynamicInfoList.get(position).getItemType() != 4) {
                    DynamicCollectBody body = new DynamicCollectBody();
                    body.setDynamic_id(dynamicInfoList.get(position).get_id());
                    body.setUsertoken(SPUtils.getUserToken(mContext));
                    DynamicCollect(position, body);
                } else {
                    CollectBody collectBody = new CollectBody();
                    collectBody.setId(dynamicInfoList.get(position).get_id());
                    collectBody.setUsertoken(SPUtils.getUserToken(mContext));
                    collectBody.setType("show");
                    activityCollect(position, collectBody);
                }
            }
        });
        // Handles only the share child view. The share helper chosen depends on the entry's item
        // type, and every branch passes the artist's first image, the content, the artist name and
        // a "dynamic" share URL built from the entry id and the user token.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                switch (id) {
                    case R.id.share:
                        CircleDynamicInfoEntity entity = dynamicInfoList.get(position);
                        switch (entity.getItemType()) {
                            // Type 0 uses the content share layout and passes no thumbnail.
                            case 0:
                                shareImgUtil.getShareContentDynamicImg((BaseNewActivity) mContext,
                                        entity.getArtist().getImage().get(0),
                                        entity.getContent(),
                                        entity.getArtist().getName(),
                                        "",
                                        ShareComponentUtil
                                                .getInstance()
                                                .getShareUrlString("dynamic",
                                                        entity.get_id(),
                                                        UserInfoUtils.getUserToken(mContext)),
                                        entity.getTopic_name());
                                break;
                            // Types 1 and 3 use the artist dynamic layout with the entry's
                            // thumbnail; type 2 below uses the song layout with the same
                            // arguments.
                            case 1:
                            case 3:
                                shareImgUtil.getShareArtistDynamicImg((BaseNewActivity) mContext,
                                        entity.getThumbnail(),
                                        entity.getArtist().getImage().get(0),
                                        entity.getContent(),
                                        entity.getArtist().getName(),
                                        "",
                                        ShareComponentUtil
                                                .getInstance()
                                                .getShareUrlString("dynamic",
                                                        entity.get_id(),
                                                        UserInfoUtils.getUserToken(mContext)),
                                        entity.getTopic_name());
                                break;
                            case 2:
                                shareImgUtil.getShareSongDynamicImg((BaseNewActivity) mContext,
                                        entity.getThumbnail(),
                                        entity.getArtist().getImage().get(0),
                                        entity.getContent(),
                                        entity.getArtist().getName(),
                                        "",
                                        ShareComponentUtil
                                                .getInstance()
                                                .getShareUrlString("dynamic",
                                                        entity.get_id(),
                                                        UserInfoUtils.getUserToken(mContext)),
                                        entity.getTopic_name());
                                break;
                            // Type 4 entries also pass the artist's sign and the first activity's
                            // shop name, address and a "start ~ end" time string; the image
                            // depends on resourcetype, and any item type other than 0 to 4 shares
                            // nothing.
                            case 4:
                                switch (entity.getResourcetype()) {
                                    // Resourcetype 1 uses the first resource entry as the image,
                                    // or an empty string when the resource list is null or empty;
                                    // types 2 and 3 use the thumbnail; any other resourcetype
                                    // shares nothing.
                                    case 1:
                                        if (entity.getResource() != null &&
                                                entity.getResource().size() > 0) {
                                            shareImgUtil.getShareShowDynamicImg((BaseNewActivity) mContext,
                                                    entity.getResource().get(0),
                                                    entity.getArtist().getImage().get(0),
                                                    entity.getContent(),
                                                    entity.getArtist().getName(),
                                                    entity.getArtist().getSign(),
                                                    entity.getActivity().get(0).getShopname(),
                                                    entity.getActivity().get(0).getAddress(),
                                                    entity.getActivity().get(0).getStarttime() + " ~ " +
                                                            entity.getActivity().get(0).getEndtime(),
                                                    ShareComponentUtil
                                                            .getInstance()
                                                            .getShareUrlString("dynamic",
                                                                    entity.get_id(),
                                                                    UserInfoUtils.getUserToken(mContext)),
                                                    entity.getTopic_name());
                                        } else {
                                            shareImgUtil.getShareShowDynamicImg((BaseNewActivity) mContext,
                                                    "",
                                                    entity.getArtist().getImage().get(0),
                                                    entity.getContent(),
                                                    entity.getArtist().getName(),
                                                    entity.getArtist().getSign(),
                                                    entity.getActivity().get(0).getShopname(),
                                                    entity.getActivity().get(0).getAddress(),
                                                    entity.getActivity().get(0).getStarttime() + " ~ " +
                                                            entity.getActivity().get(0).getEndtime(),
                                                    ShareComponentUtil
                                                            .getInstance()
                                                            .getShareUrlString("dynamic",
                                                                    entity.get_id(),
                                                                    UserInfoUtils.getUserToken(mContext)),
                                                    entity.getTopic_name());
                                        }
                                        break;
                                    case 2:
                                    case 3:
                                        shareImgUtil.getShareShowDynamicImg((BaseNewActivity) mContext,
                                                entity.getThumbnail(),
                                                entity.getArtist().getImage().get(0),
                                                entity.getContent(),
                                                entity.getArtist().getName(),
                                                entity.getArtist().getSign(),
                                                entity.getActivity().get(0).getShopname(),
                                                entity.getActivity().get(0).getAddress(),
                                                entity.getActivity().get(0).getStarttime() + " ~ " +
                                                        entity.getActivity().get(0).getEndtime(),
                                                ShareComponentUtil
                                                        .getInstance()
                                                        .getShareUrlString("dynamic",
                                                                entity.get_id(),
                                                                UserInfoUtils.getUserToken(mContext)),
                                                entity.getTopic_name());
                                        break;
                                }
                                break;
                        }
                        break;
                }
            }
        });
        // Expanded switches the back, edit, share and more icons to their light variants,
        // collapsed to the dark ones; the collapsed title is the artist name once the first load
        // has set artistDetailHeadInfo. IDLE only clears the title and keeps whichever icons were
        // set last.
        tutorialContentAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    toolbarBackImage.setImageResource(R.drawable.icon_back_white);
                    topicContentCollapsingToolbar.setTitle("");
                    artistEditIv.setImageResource(R.drawable.icon_artist_homepage_editor);
                    toolbarShare.setImageResource(R.drawable.icon_movie_play_end_share);
                    unsubscribeLayout.setImageResource(R.drawable.icon_more_horizontal_white);
                } else if (state == State.IDLE) {
                    topicContentCollapsingToolbar.setTitle("");
                } else if (state == State.COLLAPSED) {
                    toolbarBackImage.setImageResource(R.drawable.back_dark);
                    artistEditIv.setImageResource(R.drawable.icon_artist_homepage_editor_dark);
                    toolbarShare.setImageResource(R.drawable.icon_share);
                    unsubscribeLayout.setImageResource(R.drawable.icon_user_homepage_more_black);
                    if (artistDetailHeadInfo != null) {
                        topicContentCollapsingToolbar.setTitle(artistDetailHeadInfo.getArtist().getName());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 分享
            case R.id.toolbar_share:
                // Sharing the artist needs the header info, so a tap before the first load
                // completes does nothing; the like count is passed as text, for example 120
                // becomes "120".
                if (artistDetailHeadInfo != null) {
                    shareImgUtil.getShareArtistImg((BaseNewActivity) mContext,
                            artistDetailHeadInfo.getArtist().getImage().get(0),
                            artistDetailHeadInfo.getArtist().getName(),
                            artistDetailHeadInfo.getArtist().getIntroduce(),
                            artistDetailHeadInfo.getArtist().getNicecount() + "",
                            ShareComponentUtil
                                    .getInstance()
                                    .getShareUrlString("artist",
                                            artistId, UserInfoUtils.getUserToken(mContext)));
                }
                break;
            // 艺人关注
            case R.id.artist_attention:
                ArtistAttention();
                break;
            // 取消关注
            case R.id.unsubscribe_layout:
                // The dialog is built once with its button texts and colors and reused for every
                // later unfollow tap.
                if (bottomPromptDialog == null) {
                    bottomPromptDialog = new BottomPromptDialog(mContext, "取消关注后，你将无法在第一时间获取 ta 的最新动向",
                            new BottomPromptDialog.ClickBack() {
                                @Override
                                public void confirm() {
                                    CancelAttention();
                                }
                            });
                    bottomPromptDialog.setConfirmTvText("取消关注");
                    bottomPromptDialog.setConfirmTvTextColor(Color.parseColor("#FF4747"));
                    bottomPromptDialog.setCancelTvText("取消");
                    bottomPromptDialog.setCancelTvTextColor(Color.parseColor("#363636"));
                }
                bottomPromptDialog.show();
                break;
            case R.id.private_letters_layout:
                // Opens a private conversation with the first user token on the artist's account,
                // shown under the artist's nickname; the button is only visible once the header
                // info has loaded.
                JumpPageManager.jumpToPersonalCommunication(mContext,artistDetailHeadInfo.getArtist().getUsertokens().get(0),artistDetailHeadInfo.getArtist().getNickname());
                break;
            // 艺人简介
            case R.id.artist_name:
            // Tapping the name, which ends with an introduction icon, opens the same introduction
            // web page as the introduction row.
            case R.id.artist_details_introduction:
                startActivity(
                        WebTitleActivity.class,
                        WebTitleActivity.getWebViewBundle(
                                "艺人简介",
                                artistDetailHeadInfo.getArtist().getIntroduce_url(),
                                artistDetailHeadInfo.getArtist().getImage().get(0)));
                break;
            case R.id.artist_edit_iv:
                // 艺人编辑
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The management URL is the prefix from ArtistManager with the artist id appended.
                intent.putExtra("url", ArtistManager.getJumpeActionType() + artistId);
                intent.putExtra("title", "艺人管理后台");
                startActivity(intent);
                break;
            case R.id.fans_club_layout:
                // The join callback copies the club name, level and status into the cached artist
                // entity and then repeats the follow layout of initDetailHead; cannice is set to 1
                // just before the check, so the followed branch is the one that runs.
                final LiveFansClubDialog dialog = new LiveFansClubDialog(mContext, artistId, "", "artist", "", artistDetailInfo.getName());
                dialog.setJoinFansClub(new LiveFansClubDialog.JoinFansClub() {
                    @Override
                    public void success(ArtistHomeJoinFansClubEntity bean) {
                        artistDetailInfo.setCannice(1);
                        artistDetailInfo.setFans_club_name(bean.getClub_name());
                        artistDetailInfo.setFans_club_user_level(bean.getLevel());
                        artistDetailInfo.setFans_club_user_status(bean.getStatus());
                        if (artistDetailInfo.getCannice() > 0) {
                            artistAttention.setVisibility(View.GONE);
                            if (UserInfoUtils.getArtistId(mContext).equals(artistId)) {
                                privateLetters.setVisibility(View.GONE);
                            } else {
                                privateLetters.setVisibility(View.VISIBLE);
                            }
                            if (ViewUtil.isShowFansClub()) {
                                initFansClub();
                            } else {
                                fansClubLayout.setVisibility(View.GONE);
                            }
                            unsubscribeLayout.setVisibility(View.VISIBLE);
                        } else {
                            artistAttention.setVisibility(View.VISIBLE);
                            fansClubLayout.setVisibility(View.GONE);
                            privateLetters.setVisibility(View.GONE);
                            unsubscribeLayout.setVisibility(View.GONE);
                        }
                    }
                });
                dialog.show();
                break;
            // This view lives in the show header inflated by initHotShowHeadView, which registers
            // this activity as its listener.
            case R.id.look_all_show:
                startActivity(ArtistShowTableActivity.class, ArtistShowTableActivity.getArtistShowTableBundle(artistId, artistDetailHeadInfo.getArtist().getName()));
                break;
            case R.id.fans_club_contributors_layout:
                // Key 12 is the contributors panel; getFragment builds it and getFragmentByKey
                // gives its tag.
                switchToFragment(12);
                break;
            case R.id.mask_view:
                // Only acts while a panel is shown; the mask itself turns visible only when
                // switchToFragment's delayed step runs.
                if (isShowFragment) {
                    hideFragment();
                }
                break;
            case R.id.voting_song_layout:
                toWantSingActivity();
                break;
        }
    }

    @Override
    protected void processLogic() {
        // Shows the loading state and starts the combined detail and first page request; the
        // loading state ends in that request's success or error callback.
        showLoading();
        getArtistDetailAndDynamic();
    }

    /**
     * 获取艺人详情和艺人动态
     */
    private void getArtistDetailAndDynamic() {
        // Resets paging to the first page; the success handler sets it to 2, ready for the first
        // load-more.
        dynamicBody.setPagecount(1);
        // The function passed below runs once both responses are present: it stores the header
        // info as a side effect and passes on only the dynamic list, so the success callback can
        // rely on artistDetailHeadInfo being set for this load.
        rxManager.add(
                g_2.zip(HttpRetrofit.getPrefixServer().
                                getArtistDetailsInfo(SPUtils.getUserToken(mContext), artistId),
                        HttpRetrofit.getPrefixServer().
                                postArtistDynamicInfo(dynamicBody),
                        new q<BaseEntity<ArtistDetailsInfoEntity>,
                                BaseEntity<List<CircleDynamicInfoEntity>>,
                                List<CircleDynamicInfoEntity>>() {
                            @Override
                            public List<CircleDynamicInfoEntity> call(
                                    BaseEntity<ArtistDetailsInfoEntity> baseEntity,
                                    BaseEntity<List<CircleDynamicInfoEntity>> listBaseEntity) {
                                artistDetailHeadInfo = baseEntity.getData();
                                return listBaseEntity.getData();
                            }
                        })
                        .compose(RxSchedulers.<List<CircleDynamicInfoEntity>>io_main())
                        .subscribe(new c<List<CircleDynamicInfoEntity>>() {
                            @Override
                            public void call(List<CircleDynamicInfoEntity> listEntity) {
                                showLoadingComplete();
                                // Headers are removed and rebuilt on every full load so they match
                                // the new header info; the header views are cached fields, so the
                                // same view instances are added back.
                                if (adapter.getHeaderLayoutCount() > 0) {
                                    adapter.removeAllHeaderView();
                                }
                                // Runs before initHead and before the follow related click
                                // handlers, because it fills artistDetailInfo, which the fans club
                                // code reads.
                                initDetailHead();
                                dynamicInfoList.clear();
                                // With page size 10, a first response of 7 items finishes the
                                // refresh with no more data so load-more stays off; a response of
                                // 10 items clears the no more data flag so load-more works again
                                // after an earlier end.
                                if (listEntity.size() < dynamicBody.getPagesize()) {
                                    artistHomepageSl.finishRefreshWithNoMoreData();
                                } else {
                                    artistHomepageSl.setNoMoreData(false);
                                    artistHomepageSl.finishRefresh();
                                }
                                dynamicBody.setPagecount(2);
                                dynamicInfoList.addAll(listEntity);
                                // Removing before adding keeps one instance attached across
                                // reloads; a second attached instance would add its insets again.
                                artistHomepageRv.removeItemDecoration(itemDecoration);
                                artistHomepageRv.addItemDecoration(itemDecoration);
                                // Must follow the addAll above, because the dynamic count header
                                // is added only when dynamicInfoList is not empty.
                                initHead();
                                // A non-empty list just redraws; an empty one installs the shared
                                // empty view with the no dynamics text and image.
                                if (dynamicInfoList.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (emptyView == null) {
                                        emptyView = ViewUtil.getEmptyView(mContext, "很伤感，ta 还没有任何动态", R.drawable.artist_dynamic_empty);
                                    }
                                    adapter.setEmptyView(emptyView);
                                }
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the loading error state is shown and the refresh
                                // ends; pagecount stays at 1, so a retry starts from the first
                                // page again.
                                showLoadingError();
                                artistHomepageSl.finishRefresh();
                            }
                        })
        );
    }

    /**
     * 获取更多艺人动态
     */
    private void getMoreArtistDynamic() {
        // Fetches the page in dynamicBody's pagecount and appends it. After a first load pagecount
        // is 2; a response of 10 items is appended, load-more finishes normally and pagecount
        // becomes 3, while a response of 4 items also marks no more data. On error pagecount is
        // unchanged, so the next pull asks for the same page.
        rxManager.add(HttpRetrofit.getPrefixServer().postArtistDynamicInfo(dynamicBody).compose(RxSchedulers.<BaseEntity<List<CircleDynamicInfoEntity>>>io_main()).subscribe(new c<BaseEntity<List<CircleDynamicInfoEntity>>>() {
            @Override
            public void call(BaseEntity<List<CircleDynamicInfoEntity>> entity) {
                if (entity.getData().size() < dynamicBody.getPagesize()) {
                    artistHomepageSl.finishLoadMoreWithNoMoreData();
                } else {
                    artistHomepageSl.finishLoadMore();
                }
                dynamicBody.setPagecount(dynamicBody.getPagecount() + 1);
                dynamicInfoList.addAll(entity.getData());
                adapter.notifyDataSetChanged();
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                artistHomepageSl.finishLoadMore();
            }
        }));
    }

    /**
     * 绑定HeadView
     */
    private void initHead() {
        // Header order is wish song, shows, articles, then dynamic count; each one is added only
        // when its data exists, so any of them can be absent.
        if (artistDetailHeadInfo.getArtist().getVoting_songs() != null) {
            adapter.addHeaderView(initVotingSongHeaderView());
        }
        if (artistDetailHeadInfo.getShow() != null && artistDetailHeadInfo.getShow().size() > 0) {
            adapter.addHeaderView(initHotShowHeadView());
        }
        if (artistDetailHeadInfo.getArticle() != null && artistDetailHeadInfo.getArticle().size() > 0) {
            adapter.addHeaderView(initArticleHeadView());
        }
        if (dynamicInfoList != null && dynamicInfoList.size() > 0) {
            adapter.addHeaderView(initDynamicCountHeadView());
        }
    }

    /**
     * 心愿歌曲
     */
    private View initVotingSongHeaderView() {
        // Inflation and view lookups happen only on the first call; the texts below are filled
        // again on every reload.
        if (artistVotingSongLayout == null) {
            artistVotingSongLayout = View.inflate(mContext, R.layout.view_artist_voting_song, null);
            votingSongNameTv = artistVotingSongLayout.findViewById(R.id.voting_song_name_tv);
            supporterCountTv = artistVotingSongLayout.findViewById(R.id.supporter_count_tv);
            votingSongLayout = artistVotingSongLayout.findViewById(R.id.voting_song_layout);
            votingSongLayout.setOnClickListener(this);
        }
        votingSongNameTv.setText(artistDetailHeadInfo.getArtist().getVoting_songs().getSong_name());
        // The line reads the user name and the supporter count in one string; user name A with 12
        // supporters gives "来自A 12人也想点".
        supporterCountTv.setText("来自" + artistDetailHeadInfo.getArtist().getVoting_songs().getUser_name() + " " +
                artistDetailHeadInfo.getArtist().getVoting_songs().getSupporter_count() +
                "人也想点");
        votingSongLayout.setOnClickListener(this);
        return artistVotingSongLayout;
    }

    /**
     * 演出表头布局
     */
    private View initHotShowHeadView() {
        // Inflation, lookups, the click listener and the fixed title happen only on the first
        // call.
        if (hotShowHeadView == null) {
            hotShowHeadView = View.inflate(mContext, R.layout.view_artist_homepage_hot_show_head, null);
            recommendShowLayout = hotShowHeadView.findViewById(R.id.recommend_show_layout);
            showTitle = hotShowHeadView.findViewById(R.id.show_title);
            lookAllShow = hotShowHeadView.findViewById(R.id.look_all_show);
            showVp = hotShowHeadView.findViewById(R.id.show_vp);
            lookAllShow.setOnClickListener(this);
            showTitle.setText("演出表");
        } else {
            // On a reload the cached page fragments are dropped so getItemFragment builds new ones
            // from the new show list.
            mFragmentMap.clear();
        }
        // Sets an offscreen page limit of 3 and an 8dp margin between pages.
        showVp.setOffscreenPageLimit(3);
        showVp.setPageMargin(BaseUtils.dp2px(mContext, 8));
        // A new adapter is set on every call; both listener methods read artistDetailHeadInfo at
        // call time, so they follow the show list of the latest load.
        showVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int i) {
                return getItemFragment(i, artistDetailHeadInfo.getShow().get(i));
            }

            @Override
            public int getItemCount() {
                return artistDetailHeadInfo.getShow().size();
            }
        }));
        return hotShowHeadView;
    }

    /**
     * 获取当前Fragment
     */
    private Fragment getItemFragment(int i, ArtistHotShowEntity artistHotShowEntity) {
        // Creates the fragment for index i only once, with the show's data as its arguments; when
        // a cached fragment exists the entity argument is not used.
        Fragment fragment = mFragmentMap.get(i);
        if (fragment == null) {
            fragment = new ArtistHotShowFragment();
            fragment.setArguments(ArtistHotShowFragment.getHotShowData(artistHotShowEntity));
            mFragmentMap.put(i, fragment);
        }
        return fragment;
    }

    /**
     * 绑定头部视图数据
     */
    private void initDetailHead() {
        // Caches the artist entity in artistDetailInfo, which initFansClub,
        // initFansClubContributors and the fans club dialog read afterwards.
        artistDetailInfo = artistDetailHeadInfo.getArtist();
        // Loads the first cover image, showing the default banner while loading and on failure;
        // the image list must not be empty here.
        GlideConfig.with(mContext)
                .load(artistDetailInfo.getImage().get(0))
                .error(R.drawable.find_banner_default)
                .placeholder(R.drawable.find_banner_default)
                .into(artistImg);
        // reset clears the earlier pieces so a reload does not append a second name; the name is
        // drawn white at 23sp, followed by an 18dp introduction icon.
        artistName.reset();
        artistName.addPiece(BaseUtils.builderPiece(artistDetailInfo.getName() + " ",
                Color.parseColor("#ffffff"), (int) mContext.getResources().getDimension(R.dimen.text_size_23sp)));
        artistName.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18),
                ContextCompat.getDrawable(mContext, R.drawable.icon_artist_details_introduction)));
        artistName.display();
        artistSign.setText(artistDetailInfo.getIntroduce());
        // The follow count is the nicecount with two spaces before the label, so 120 shows "120
        // 关注".
        artistFansCount.setText(artistDetailInfo.getNicecount() + "  关注");
        // When the fans club feature is off, both the fans club count and the contributors row are
        // hidden; when on, the count shows, for example, "35粉丝团".
        if (ViewUtil.isShowFansClub()) {
            artistFansClubCount.setVisibility(View.VISIBLE);
            artistFansClubCount.setText(artistDetailInfo.getFans_club_user_count() + "粉丝团");
            initFansClubContributors();
        } else {
            artistFansClubCount.setVisibility(View.GONE);
            fansClubContributorsLayout.setVisibility(View.GONE);
        }
        // Followed: the follow button hides, unfollow shows, private letters show except on the
        // user's own artist page, and the fans club entry appears when the feature is on. Not
        // followed: only the follow button shows.
        if (artistDetailInfo.getCannice() > 0) {
            artistAttention.setVisibility(View.GONE);
            if (UserInfoUtils.getArtistId(mContext).equals(artistId)) {
                privateLetters.setVisibility(View.GONE);
            } else {
                privateLetters.setVisibility(View.VISIBLE);
            }
            if (ViewUtil.isShowFansClub()) {
                initFansClub();
            } else {
                fansClubLayout.setVisibility(View.GONE);
            }
            unsubscribeLayout.setVisibility(View.VISIBLE);
        } else {
            artistAttention.setVisibility(View.VISIBLE);
            fansClubLayout.setVisibility(View.GONE);
            privateLetters.setVisibility(View.GONE);
            unsubscribeLayout.setVisibility(View.GONE);
        }
        // The toolbar title is the artist name when no userid is linked, otherwise the linked
        // account's nickname.
        if (TextUtils.isEmpty(artistDetailInfo.getUserid())) {
            setToolBarTitle(artistDetailInfo.getName());
        } else {
            setToolBarTitle(artistDetailInfo.getNickname());
        }
    }

    /**
     * 精选文章头部视图
     */
    private View initArticleHeadView() {
        // Inflation, the horizontal layout manager, the adapter, the decoration and the click
        // listener are set up only on the first call; later calls return the same view.
        if (articleHeadView == null) {
            articleHeadView = View.inflate(mContext, R.layout.view_artist_homepage_featured_articles_head_new, null);
            artistHomepageArticlesRv = articleHeadView.findViewById(R.id.artist_homepage_articles_rv);
            artistHomepageArticlesRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            articleAdapter = new ArtistHomepageArticleAdapter(artistDetailHeadInfo.getArticle());
            articleAdapter.bindToRecyclerView(artistHomepageArticlesRv);
            artistHomepageArticlesRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Every article card gets a 16dp left inset, the first one included.
                    outRect.left = BaseUtils.dp2px(mContext, 16);
                }
            });
            articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // Reads the article list of the latest load at click time, and the detail page
                    // receives its article_id under the key articleId.
                    bundle.putString("articleId", artistDetailHeadInfo.getArticle().get(position).getArticle_id());
                    startActivity(ArticleDetailsActivity.class, bundle);
                }
            });
        }
        return articleHeadView;
    }

    /**
     * 初始化粉丝团
     */
    private void initFansClub() {
        // The status picks the layout: 0 and 3 show "+粉丝团" unselected, 1 shows the club name
        // selected, 2 shows only the icon; in every case the icon URL depends on status and level,
        // and any other status leaves the earlier icon and text.
        fansClubLayout.setVisibility(View.VISIBLE);
        switch (artistDetailInfo.getFans_club_user_status()) {
            case 0:
            case 3:
                //进行等级切换
                ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(artistDetailInfo.getFans_club_user_status(), artistDetailInfo.getFans_club_user_level()), fansClubIv);
                fansClubNameTv.setText("+粉丝团");
                fansClubNameTv.setVisibility(View.VISIBLE);
                fansClubLayout.setSelected(false);
                break;
            case 1:
                ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(artistDetailInfo.getFans_club_user_status(), artistDetailInfo.getFans_club_user_level()), fansClubIv);
                fansClubNameTv.setText(artistDetailInfo.getFans_club_name());
                fansClubNameTv.setVisibility(View.VISIBLE);
                fansClubLayout.setSelected(true);
                break;
            case 2:
                ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(artistDetailInfo.getFans_club_user_status(), artistDetailInfo.getFans_club_user_level()), fansClubIv);
                fansClubNameTv.setVisibility(View.GONE);
                fansClubLayout.setSelected(false);
                break;
        }
    }

    /**
     * 初始化贡献者头像
     */
    private void initFansClubContributors() {
        // Shows at most three avatars, so five contributors give three. Each 26dp circle starts
        // 4dp plus 18dp per index from the left, at 4, 22 and 40dp, so neighbours overlap by 8dp;
        // the border color differs by rank.
        if (artistDetailInfo.getContributors() != null && artistDetailInfo.getContributors().size() > 0) {
            // Old avatars are removed first so a reload does not stack a second set.
            fansClubContributorsPhotoLayout.removeAllViews();
            fansClubContributorsLayout.setVisibility(View.VISIBLE);
            int maxContributorNumber = artistDetailInfo.getContributors().size() > 3 ? 3 :
                    artistDetailInfo.getContributors().size();
            for (int i = 0; i < maxContributorNumber; i++) {
                RImageView view = new RImageView(mContext);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BaseUtils.dp2px(mContext, 26), BaseUtils.dp2px(mContext, 26));
                params.leftMargin = BaseUtils.dp2px(mContext, 4) + (BaseUtils.dp2px(mContext, 18) * i);
                view.setLayoutParams(params);
                view.isCircle(true);
                switch (i) {
                    case 0:
                        view.setBorderColor(Color.parseColor("#FFBF00"));
                        break;
                    case 1:
                        view.setBorderColor(Color.parseColor("#A8AFB7"));
                        break;
                    case 2:
                        view.setBorderColor(Color.parseColor("#A88F79"));
                        break;
                }
                view.setBorderWidth(1);
                ViewUtil.loadImg(mContext, artistDetailInfo.getContributors().get(i).getImage(), view, R.drawable.userpic);
                fansClubContributorsPhotoLayout.addView(view);
            }
        } else {
            fansClubContributorsLayout.setVisibility(View.GONE);
        }
    }

    public void setFansClubRules(String fansClubRules) {
        this.fansClubRules = fansClubRules;
    }

    /**
     * After a 50 ms delay, shows the mask and, the first time only, adds the panel for this key
     * with bottom slide animations and the tag from getFragmentByKey; then, in the same
     * transaction, shows it and hides every other cached panel.
     */
    public void switchToFragment(final int position) {
        BaseUtils.delayTime(rxManager, 50, TimeUnit.MILLISECONDS, new c<Long>() {
            @Override
            public void call(Long aLong) {
                maskView.setVisibility(View.VISIBLE);
                transaction = getSupportFragmentManager().beginTransaction();
                Fragment personalFragment = sparseArray.get(position);
                if (personalFragment == null) {
                    personalFragment = getFragment(position);
                    transaction.setCustomAnimations(
                            R.anim.fragment_bottom_in,
                            R.anim.fragment_bottom_out,
                            R.anim.fragment_bottom_in,
                            R.anim.fragment_bottom_out)
                            .add(R.id.bottom_info_layout, personalFragment, getFragmentByKey(position));
                    sparseArray.put(position, personalFragment);
                }
                for (int i = 0; i < sparseArray.size(); i++) {
                    int key = sparseArray.keyAt(i);
                    Fragment fragment = sparseArray.get(key);
                    if (fragment != null) {
                        if (key == position) {
                            transaction.setCustomAnimations(
                                    R.anim.fragment_bottom_in,
                                    R.anim.fragment_bottom_out,
                                    R.anim.fragment_bottom_in,
                                    R.anim.fragment_bottom_out).show(fragment);
                        } else {
                            transaction.hide(fragment);
                        }
                    }
                }
                isShowFragment = true;
                transaction.commit();
                openFragmentPosition = position;
            }
        });

    }

    /**
     * Key 12 gives the contributors panel with the artist id and the artist page flag; key 13
     * gives the rules panel with fansClubRules; any other key returns null.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 12:
                fragment = new FansClubContributeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", artistId);
                bundle.putBoolean("isArtistHomePage", true);
                fragment.setArguments(bundle);
                break;
            case 13:
                fragment = new FansClubRulesFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("ruleUrl", fansClubRules);
                fragment.setArguments(bundle1);
                break;
        }
        return fragment;
    }

    /**
     * Hides the mask at once, then after 50 ms hides the panel recorded in openFragmentPosition
     * with the same animations; the panel stays added, so switchToFragment can show it again
     * without rebuilding it.
     */
    private void hideFragment() {
        maskView.setVisibility(View.GONE);
        BaseUtils.delayTime(rxManager, 50, TimeUnit.MILLISECONDS, new c<Long>() {
            @Override
            public void call(Long aLong) {
                Fragment fragment = sparseArray.get(openFragmentPosition);
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(
                            R.anim.fragment_bottom_in,
                            R.anim.fragment_bottom_out,
                            R.anim.fragment_bottom_in,
                            R.anim.fragment_bottom_out).hide(fragment).commit();
                    openFragmentPosition = -1;
                }
                isShowFragment = false;
            }
        });

    }

    /**
     * Tags used when a panel is first added; keys other than 12 and 13 give an empty tag.
     */
    private String getFragmentByKey(int key) {
        String tag = "";
        switch (key) {
            case 12:
                tag = "fansClubContribute";
                break;
            case 13:
                tag = "fansClubRules";
                break;
        }
        return tag;
    }

    /**
     * 动态数量header
     */
    private View initDynamicCountHeadView() {
        // The count is shown in brackets, so a total of 25 reads "(25)".
        if (dynamicCountHeadView == null) {
            dynamicCountHeadView = View.inflate(mContext, R.layout.view_artist_homepage_dynamic_head, null);
            dynamicCountTv = dynamicCountHeadView.findViewById(R.id.dynamic_count_tv);
            dynamicCountTv.setText("(" + artistDetailHeadInfo.getArtist().getDynamic_total() + ")");
        }
        return dynamicCountHeadView;
    }

    /**
     * 取消关注
     */
    private void CancelAttention() {
        // Type 5 is the same type ArtistAttention sends when following. On result 1 the follow
        // flag is cleared locally and the header goes back to the unfollowed layout; other results
        // change nothing.
        if (cancelLikeBody == null) {
            cancelLikeBody = new LikePostBody();
            cancelLikeBody.setId(artistId);
            cancelLikeBody.setType(5);
            cancelLikeBody.setUsertoken(SPUtils.getUserToken(mContext));
        }
        rxManager.add(HttpRetrofit.getPrefixServer().postCancelLike(cancelLikeBody).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new c<BaseEntity>() {
            @Override
            public void call(BaseEntity entity) {
                if (entity.getResult() == 1) {
                    artistDetailHeadInfo.getArtist().setCannice(0);
                    artistAttention.setVisibility(View.VISIBLE);
                    unsubscribeLayout.setVisibility(View.GONE);
                    fansClubLayout.setVisibility(View.GONE);
                    privateLetters.setVisibility(View.GONE);
                }
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
            }
        }));
    }

    /**
     * 关注艺人
     */
    private void ArtistAttention() {
        // Sends type 5 with the artist's name through HttpUtil.like. On result 1 the local follow
        // flag is set and the header switches to the followed layout, the same rules
        // initDetailHead uses.
        if (likePostBody == null) {
            likePostBody = new LikePostBody();
            likePostBody.setId(artistId);
            likePostBody.setShow(artistDetailHeadInfo.getArtist().getName());
            likePostBody.setType(5);
            likePostBody.setUsertoken(SPUtils.getUserToken(mContext));
            likePostBody.setUsername(SPUtils.getUserInfo(mContext)[3]);
        }
        HttpUtil.like(mContext, artistId, artistDetailHeadInfo.getArtist().getName(), 5, "", new c<BaseEntity>() {
            @Override
            public void call(BaseEntity entity) {//关注成功,页面上方布局更改
                if (entity.getResult() == 1) {
                    artistDetailHeadInfo.getArtist().setCannice(1);
                    artistAttention.setVisibility(View.GONE);
                    unsubscribeLayout.setVisibility(View.VISIBLE);
                    if (ViewUtil.isShowFansClub()) {
                        initFansClub();
                    } else {
                        fansClubLayout.setVisibility(View.GONE);
                    }
                    if (UserInfoUtils.getArtistId(mContext).equals(artistId)) {
                        privateLetters.setVisibility(View.GONE);
                    } else {
                        privateLetters.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 演出表收藏
     */
    private void activityCollect(final int position, CollectBody collectBody) {
        // Toggles the show favorite: favorited above 0 removes, otherwise adds. On result 1 the
        // count moves by one and the flag flips, so an unfavorited entry with count 5 becomes
        // favorited with 6; other results and errors only show a toast.
        if (dynamicInfoList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteCollect(collectBody).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new c<BaseEntity>() {
                @Override
                public void call(BaseEntity entity) {
                    if (entity.getResult() == 1) {
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() - 1);
                        dynamicInfoList.get(position).setFavorited(0);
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
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() + 1);
                        dynamicInfoList.get(position).setFavorited(1);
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
     * 动态收藏
     */
    private void DynamicCollect(final int position, DynamicCollectBody collectBody) {
        // The same toggle as activityCollect, but through the dynamic collect endpoints with the
        // dynamic id; on result 1 the count moves by one, the flag flips and the row is redrawn.
        if (dynamicInfoList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(collectBody).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new c<BaseEntity>() {
                @Override
                public void call(BaseEntity entity) {
                    if (entity.getResult() == 1) {
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() - 1);
                        dynamicInfoList.get(position).setFavorited(0);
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
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(collectBody).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new c<BaseEntity>() {
                @Override
                public void call(BaseEntity entity) {
                    if (entity.getResult() == 1) {
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() + 1);
                        dynamicInfoList.get(position).setFavorited(1);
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
     * 想唱歌手页面
     */
    private void toWantSingActivity() {
        // Builds a one element artist list from the header info, with the introduction as its only
        // tag, and passes it as artistInfoList with isSingleArtist true; a user who is not logged
        // in goes to login instead.
        LiveChooseSongArtistEntity chooseSongArtistEntity = new LiveChooseSongArtistEntity();
        ArtistDetailsArtistInfoEntity artistInfoEntity = artistDetailHeadInfo.getArtist();
        List<String> tags = new ArrayList<>();
        tags.add(artistInfoEntity.getIntroduce());
        chooseSongArtistEntity.setArtist_id(artistInfoEntity.get_id());
        chooseSongArtistEntity.setArtistImage(artistInfoEntity.getImage().get(0));
        chooseSongArtistEntity.setArtistName(artistInfoEntity.getName());
        chooseSongArtistEntity.setSex(artistInfoEntity.getSex());
        chooseSongArtistEntity.setTag(tags);
        List<LiveChooseSongArtistEntity> list = new ArrayList<>();
        list.add(chooseSongArtistEntity);
        if (!SPUtils.isLogin(mContext)) {
            JumpPageManager.jumpToLogin(mContext);
        } else {
            Bundle bundle = new Bundle();
            // The cast relies on list having been created as an ArrayList just above.
            bundle.putParcelableArrayList("artistInfoList", (ArrayList<? extends Parcelable>) list);
            bundle.putBoolean("isSingleArtist", true);
            startActivity(WishArtistSongActivity.class, bundle);
        }
    }

    @Override
    protected String getTCAgentName() {
        // Page name string handed back to the base class.
        return "艺人主页";
    }
}
