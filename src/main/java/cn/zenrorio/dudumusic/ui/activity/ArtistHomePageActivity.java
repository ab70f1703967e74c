/*
 * Builds an artist's home page from two server calls: a header of artist details and a paged list
 * of the artist's dynamics, loaded together on first display. getArtistDetailAndDynamic stores the
 * detail response in artistDetailHeadInfo, then rebuilds the header widgets and the list's header
 * views (voting song, show pager, articles, dynamic count) from it. Most click handlers, and the
 * follow and unfollow calls, read that stored detail, so they expect a successful first load.
 * Like, favourite and follow actions send a request and change the local entity only when the
 * server returns result 1. Bottom panels slide in over a mask view through switchToFragment and
 * hideFragment, which share sparseArray, openFragmentPosition and isShowFragment.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.ArtistHomepageArticleAdapter;
import cn.zenrorio.dudumusic.adapter.circle.CircleAttentionDynamicAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.artist.ArtistDetailsArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.artist.ArtistDetailsInfoEntity;
import cn.zenrorio.dudumusic.entity.artist.ArtistHotShowEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.entity.fansClub.ArtistHomeJoinFansClubEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongArtistEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.http.postBody.LikePostBody;
import cn.zenrorio.dudumusic.http.postBody.PostArtistDynamicBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.AppBarStateChangeListener;
import cn.zenrorio.dudumusic.interfaces.DynamicClick;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.BottomPromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.LiveFansClubDialog;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.fragment.ArtistHotShowFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.FansClubContributeFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.FansClubRulesFragment;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.ChildViewPager;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.ui.widget.ExpandableTextView;
import cn.zenrorio.dudumusic.ui.widget.collapsing.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 艺人主页
 */
public class ArtistHomePageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView toolbarBackImage;
    private ImageView toolbarShare;
    private CollapsingToolbarLayout topicContentCollapsingToolbar;
    private AppBarLayout tutorialContentAppBar;
    private RecyclerView artistHomepageRv;
    private SmartRefreshLayout artistHomepageSl;
    private AppCompatImageView artistImg;
    private AppCompatImageView artistEditIv;
    private BabushkaText artistName;
    private AppCompatImageView fansClubIv;
    private CustomTextView fansClubNameTv;
    private CustomTextView artistFansCount;
    private CustomTextView artistSign;
    private RLinearLayout privateLetters;
    private AppCompatImageView disposeLayout;
    private RTextView artistAttention;
    private CustomTextView artistFansClubCount;
    private RelativeLayout fansClubContributorsPhotoLayout;
    private CustomTextView tagFansClubTv;
    private RLinearLayout fansClubContributorsLayout;
    private RLinearLayout fansClubLayout;
    private RLinearLayout artistDetailsIntroduction;
    /**
     * Built on the first follow tap and kept for later taps; the follow request itself goes
     * through HttpUtil.like with its own arguments.
     */
    private LikePostBody likePostBody;
    /**
     * Built on the first unfollow and reused for every later unfollow request, since id, type and
     * token do not change while the page is open.
     */
    private LikePostBody cancelLikeBody;
    private View artistVotingSongLayout;
    private CustomTextView votingSongNameTv;
    private CustomTextView supporterCountTv;
    private RRelativeLayout votingSongLayout;
    /**
     * Backing list shared with the dynamics adapter. Positions from adapter callbacks index it
     * directly, while notifyItemChanged calls add the header row count to reach the RecyclerView
     * row.
     */
    private List<CircleDynamicInfoEntity> dynamicInfoList;
    private CircleAttentionDynamicAdapter adapter;
    private CustomTextView dynamicCountTv;

    private View maskView;
    /**
     * 底部 Fragment 是否正在显示
     */
    private boolean isShowFragment;
    /**
     * One request body reused for every page. Its pagecount always holds the next page to fetch:
     * it is reset to 1 for a full reload and moves forward after each successful page.
     */
    private PostArtistDynamicBody dynamicBody;
    /**
     * Kept in a field so a reload can remove the same instance before adding it again, which keeps
     * the insets from being applied twice.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Caches one show fragment per pager position so the pager gets the same instance back;
     * cleared when the show header is reused for new data.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    private View hotShowHeadView;
    private RecyclerView artistHomepageArticlesRv;
    private RelativeLayout recommendShowLayout;
    private CustomTextView showTitle;
    private CustomTextView lookAllShow;
    private ChildViewPager showVp;
    private View dynamicCountHeadView;
    private LinearLayout artistIntroductionLayout;
    private CustomTextView artistIntroductionOneTv;
    private CustomTextView artistIntroductionTwoTv;
    private CustomTextView artistIntroductionMoreTv;
    private ExpandableTextView artistIntroductionOriginalTv;
    private String artistId;
    private ShareImgUtil shareImgUtil;
    private View emptyView;

    private View articleHeadView;
    private ArtistHomepageArticleAdapter articleAdapter;
    private AppBarStateChangeListener.State appBarState;
    /**
     * Rule page address passed to the rules panel. It is read only when that panel is first
     * created, because its arguments are fixed then.
     */
    private String fansClubRules;
    private Fragment fansClubContributorsFragment;

    private PromptDialog promptDialog;
    private BottomPromptDialog bottomPromptDialog;
    /**
     * Detail response from the zipped load; null until the first successful load, and read by
     * almost every header builder and click handler.
     */
    private ArtistDetailsInfoEntity artistDetailHeadInfo;
    /**
     * Artist part of the detail response, assigned at the start of initDetailHead and read later
     * by the fans club and introduction code.
     */
    private ArtistDetailsArtistInfoEntity artistDetailInfo;
    /**
     * Key of the bottom panel now shown, or -1 when none is open; hideFragment uses it to find the
     * fragment to hide.
     */
    private int openFragmentPosition = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_artist_new_homepage;
    }

    @Override
    protected String getTCAgentName() {
        return "艺人主页";
    }

    @Override
    protected void findViewById() {
        // Binds the fixed header views from the activity layout; views inside the list header
        // layouts are bound later in their own init methods.
        artistImg = findViewById(R.id.artist_img);
        artistName = findViewById(R.id.artist_name);
        fansClubIv = findViewById(R.id.fans_club_iv);
        fansClubNameTv = findViewById(R.id.fans_club_name_tv);
        artistFansCount = findViewById(R.id.artist_fans_count);
        artistFansClubCount = findViewById(R.id.artist_fans_club_count);
        privateLetters = findViewById(R.id.private_letters_layout);
        disposeLayout = findViewById(R.id.dispose_layout);
        artistAttention = findViewById(R.id.artist_attention);
        fansClubContributorsPhotoLayout = findViewById(R.id.fans_club_contributors_photo_layout);
        tagFansClubTv = findViewById(R.id.tag_fans_club_tv);
        fansClubContributorsLayout = findViewById(R.id.fans_club_contributors_layout);
        fansClubLayout = findViewById(R.id.fans_club_layout);
        artistSign = findViewById(R.id.artist_sign);
        toolbarBackImage = findViewById(R.id.toolbar_back_image);
        toolbarShare = findViewById(R.id.toolbar_share);
        artistDetailsIntroduction = findViewById(R.id.artist_details_introduction);
        topicContentCollapsingToolbar = findViewById(R.id.topic_content_collapsing_toolbar);
        tutorialContentAppBar = findViewById(R.id.tutorial_content_app_bar);
        artistHomepageRv = findViewById(R.id.artist_homepage_rv);
        artistHomepageSl = findViewById(R.id.artist_homepage_sl);
        artistEditIv = findViewById(R.id.artist_edit_iv);
        maskView = findViewById(R.id.mask_view);
        findViewById(R.id.main_layout).setOnClickListener(this);
        artistIntroductionLayout = findViewById(R.id.artist_introduction_layout);
        artistIntroductionOneTv = findViewById(R.id.artist_introduction_one_tv);
        artistIntroductionTwoTv = findViewById(R.id.artist_introduction_two_tv);
        artistIntroductionMoreTv = findViewById(R.id.artist_introduction_more_tv);
        artistIntroductionOriginalTv = findViewById(R.id.artist_introduction_original_tv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // In-app launches pass the id as the "artistId" extra; otherwise the id comes from the
        // "id" query parameter of the launching Uri.
        if (getIntent().getExtras() != null) {
            artistId = getIntent().getExtras().getString("artistId");
        } else {
            Uri data = getIntent().getData();
            artistId = data.getQueryParameter("id");
        }
        // The edit icon shows only when the signed-in user's artist id equals this page's id;
        // equals is called on the stored id, so a null page id just gives false.
        if (UserInfoUtils.getArtistId().equals(artistId)) {
            artistEditIv.setVisibility(View.VISIBLE);
        } else {
            artistEditIv.setVisibility(View.GONE);
        }
        toolbarShare.setImageResource(R.drawable.icon_movie_play_end_share);
        // Pages hold 10 items; pagecount is not set here because each full load resets it to 1
        // first.
        dynamicBody = new PostArtistDynamicBody();
        dynamicBody.setId(artistId);
        dynamicBody.setPagesize(10);
        dynamicBody.setUsertoken(UserInfoUtils.getUserToken());
        dynamicInfoList = new ArrayList<>();
        adapter = new CircleAttentionDynamicAdapter(dynamicInfoList);
        adapter.setArtistHomePage(true);
        // Lets the adapter show its header views together with the empty view, so the header
        // sections stay visible when the artist has no dynamics.
        adapter.setHeaderAndEmpty(true);
        adapter.bindToRecyclerView(artistHomepageRv);
        // With the adapter's header container present, adapter position 0 is that container and
        // gets no side inset; every other row gets 4dp left and right. Without headers, each row
        // is inset. Example: one header container and three dynamics give rows 0 to 3, and only
        // rows 1 to 3 are inset.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (adapter.getHeaderLayout() != null && adapter.getHeaderLayout().getChildCount() > 0) {
                    int position = parent.getChildAdapterPosition(view);
                    if (position != 0) {
                        outRect.right = outRect.left = BaseUtils.dp2px(mContext, 4);
                    }
                } else {
                    outRect.right = outRect.left = BaseUtils.dp2px(mContext, 4);
                }
            }
        };

        // On success the util hands back a string for the made image, which goes to the preview
        // page tagged as an artist share; on failure the error message is shown as a toast.
        shareImgUtil = new ShareImgUtil(new Consumer<String>() {
            @Override
            public void accept(String s) {
                startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(s, "artist", artistId, "img"));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                BaseUtils.toastErrorShow(mContext, throwable.getMessage());
            }
        });
    }

    @Override
    protected void setListener() {
        toolbarShare.setOnClickListener(this);
        artistAttention.setOnClickListener(this);
        disposeLayout.setOnClickListener(this);
        privateLetters.setOnClickListener(this);
        artistName.setOnClickListener(this);
        artistEditIv.setOnClickListener(this);
        artistDetailsIntroduction.setOnClickListener(this);
        fansClubLayout.setOnClickListener(this);
        fansClubContributorsLayout.setOnClickListener(this);
        maskView.setOnClickListener(this);
        artistHomepageRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Load more fetches the page stored in dynamicBody and appends it to the list.
        artistHomepageSl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMoreArtistDynamic();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position BaseQuickAdapter gives excludes header rows, so it indexes
                // dynamicInfoList directly.
                bundle.putString("dynamicId", dynamicInfoList.get(position).get_id());
                startActivity(DynamicDetailsActivity.class, bundle);
            }
        });
        adapter.setAttentionDynamicClick(new DynamicClick() {
            @Override
            public void like(int position) {
                // cannice above 0 marks a dynamic this user already liked; a toast is shown and no
                // request is sent.
                if (dynamicInfoList.get(position).getCannice() > 0) {
                    BaseUtils.toastErrorShow(mContext, "您已赞过！");
                } else {
                    int user;
                    // Item type 4 sends user type 2 to the like request, and every other item type
                    // sends 4.
                    if (dynamicInfoList.get(position).getItemType() != 4) {
                        user = 4;
                    } else {
                        user = 2;
                    }
                    HttpUtil.like(mContext, dynamicInfoList.get(position).get_id(), dynamicInfoList.get(position).getArtist().getName(), user, "", new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity entity) {
                            if (entity.getResult() == 1) {
                                // The item is marked liked and its count is raised by one locally,
                                // then only its row is redrawn. Example: with one header
                                // container, data position 3 is RecyclerView row 4.
                                dynamicInfoList.get(position).setCannice(1);
                                dynamicInfoList.get(position).setNicecount(dynamicInfoList.get(position).getNicecount() + 1);
                                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                            } else {
                                BaseUtils.toastErrorShow(mContext, entity.getError());
                            }
                        }
                    });

                }
            }

            @Override
            public void collect(int position) {
                // Item type 4 goes through the general collect API with type "show"; all other
                // types use the dynamic favourite API. Each builds a fresh body with the item id
                // and user token.
                if (dynamicInfoList.get(position).getItemType() != 4) {
                    DynamicCollectBody body = new DynamicCollectBody();
                    body.setDynamic_id(dynamicInfoList.get(position).get_id());
                    body.setUsertoken(UserInfoUtils.getUserToken());
                    DynamicCollect(position, body);
                } else {
                    CollectBody body = new CollectBody();
                    body.setId(dynamicInfoList.get(position).get_id());
                    body.setUsertoken(UserInfoUtils.getUserToken());
                    body.setType("show");
                    activityCollect(position, body);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the share button is handled. The item type picks which share image template
                // to build, and every template takes the first artist image and a share link built
                // from the dynamic id and user token.
                switch (view.getId()) {
                    case R.id.share:
                        CircleDynamicInfoEntity item = dynamicInfoList.get(position);
                        switch (item.getItemType()) {
                            // Type 0 uses the content template, which takes no thumbnail.
                            case 0:
                                shareImgUtil.getShareContentDynamicImg((BaseActivity) mContext,
                                        item.getArtist().getImage().get(0), item.getContent(), item.getArtist().getName(), "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", item.get_id(), UserInfoUtils.getUserToken()), item.getTopic_name());
                                break;
                            // Types 1 and 3 share one template that includes the item thumbnail.
                            case 1:
                            case 3:
                                shareImgUtil.getShareArtistDynamicImg((BaseActivity) mContext,
                                        item.getThumbnail(), item.getArtist().getImage().get(0), item.getContent(), item.getArtist().getName(), "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", item.get_id(), UserInfoUtils.getUserToken()), item.getTopic_name());
                                break;
                            // Type 2 uses the song template with the item thumbnail.
                            case 2:
                                shareImgUtil.getShareSongDynamicImg((BaseActivity) mContext, item.getThumbnail(),
                                        item.getArtist().getImage().get(0), item.getContent(), item.getArtist().getName(), "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", item.get_id(), UserInfoUtils.getUserToken()), item.getTopic_name());
                                break;
                            // Type 4 uses the show template and fills shop, address and a "start ~
                            // end" time from the first activity entry. The resource type picks the
                            // picture; any resource type other than 1, 2 or 3 builds no image.
                            case 4:
                                switch (item.getResourcetype()) {
                                    case 1:
                                        // Resource type 1 uses the first resource image when one
                                        // exists, and otherwise passes an empty image string.
                                        if (item.getResource() != null && item.getResource().size() > 0) {
                                            shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, item.getResource().get(0),
                                                    item.getArtist().getImage().get(0), item.getContent(), item.getArtist().getName(), item.getArtist().getSign(),
                                                    item.getActivity().get(0).getShopname(), item.getActivity().get(0).getAddress(), item.getActivity().get(0).getStarttime() + " ~ " + item.getActivity().get(0).getEndtime(),
                                                    ShareComponentUtil.getInstance().getShareUrlString("dynamic", item.get_id(), UserInfoUtils.getUserToken()), item.getTopic_name());
                                        } else {
                                            shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, "", item.getArtist().getImage().get(0), item.getContent(), item.getArtist().getName(), item.getArtist().getSign(),
                                                    item.getActivity().get(0).getShopname(), item.getActivity().get(0).getAddress(), item.getActivity().get(0).getStarttime() + " ~ " + item.getActivity().get(0).getEndtime(),
                                                    ShareComponentUtil.getInstance().getShareUrlString("dynamic", item.get_id(), UserInfoUtils.getUserToken()), item.getTopic_name());
                                        }
                                        break;
                                    case 2:
                                    case 3:
                                        shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, item.getThumbnail(), item.getArtist().getImage().get(0), item.getContent(), item.getArtist().getName(), item.getArtist().getSign(),
                                                item.getActivity().get(0).getShopname(), item.getActivity().get(0).getAddress(), item.getActivity().get(0).getStarttime() + " ~ " + item.getActivity().get(0).getEndtime(),
                                                ShareComponentUtil.getInstance().getShareUrlString("dynamic", item.get_id(), UserInfoUtils.getUserToken()), item.getTopic_name());
                                        break;
                                }
                                break;
                        }
                        break;
                }
            }
        });
        // Expanded swaps in white icons and clears the title. Collapsed swaps in dark icons and
        // shows the artist name once details are loaded. IDLE, the in-between state, only clears
        // the title, so the icons stay as the last full state left them.
        tutorialContentAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    toolbarBackImage.setImageResource(R.drawable.icon_back_white);
                    topicContentCollapsingToolbar.setTitle("");
                    artistEditIv.setImageResource(R.drawable.icon_artist_homepage_editor);
                    toolbarShare.setImageResource(R.drawable.icon_movie_play_end_share);
                    disposeLayout.setImageResource(R.drawable.icon_more_horizontal_white);
                } else if (state == State.IDLE) {
                    topicContentCollapsingToolbar.setTitle("");
                } else if (state == State.COLLAPSED) {
                    toolbarBackImage.setImageResource(R.drawable.back_dark);
                    artistEditIv.setImageResource(R.drawable.icon_artist_homepage_editor_dark);
                    toolbarShare.setImageResource(R.drawable.icon_share);
                    disposeLayout.setImageResource(R.drawable.icon_user_homepage_more_black);
                    if (artistDetailHeadInfo != null) {
                        topicContentCollapsingToolbar.setTitle(artistDetailHeadInfo.getArtist().getName());
                    }
                }
            }
        });
    }

    /**
     * Resets paging to page 1 and zips the detail request with the first dynamics page, so the
     * page is rebuilt only after both responses arrive; if either call fails, the error consumer
     * runs instead.
     */
    private void getArtistDetailAndDynamic() {
        dynamicBody.setPagecount(1);
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getArtistDetailsInfo(UserInfoUtils.getUserToken(), artistId),
                HttpRetrofit.getPrefixServer().postArtistDynamicInfo(dynamicBody), new BiFunction<BaseEntity<ArtistDetailsInfoEntity>, BaseEntity<List<CircleDynamicInfoEntity>>, List<CircleDynamicInfoEntity>>() {
                    @Override
                    public List<CircleDynamicInfoEntity> apply(BaseEntity<ArtistDetailsInfoEntity> artistDetailsInfoEntityBaseEntity, BaseEntity<List<CircleDynamicInfoEntity>> listBaseEntity) throws Throwable {
                        // The zip function keeps the detail as a side effect and passes only the
                        // dynamics list on, so the subscriber reads the detail from the field.
                        artistDetailHeadInfo = artistDetailsInfoEntityBaseEntity.getData();
                        return listBaseEntity.getData();
                    }
                }).compose(RxSchedulers.io_main()).subscribe(new Consumer<List<CircleDynamicInfoEntity>>() {
            @Override
            public void accept(List<CircleDynamicInfoEntity> entity) {
                showLoadingComplete();
                // Old header views are removed before the rebuild so a reload does not stack a
                // second copy of each section.
                if (adapter.getHeaderLayoutCount() > 0) {
                    adapter.removeAllHeaderView();
                }
                // Must run before initHead and the click handlers, because it sets
                // artistDetailInfo, which those read.
                initDetailHead();
                dynamicInfoList.clear();
                // A short page ends paging. Example: with page size 10, a reply of 7 items
                // finishes with no more data, while exactly 10 keeps load more on, even if the
                // next page turns out empty.
                if (entity.size() < dynamicBody.getPagesize()) {
                    artistHomepageSl.finishRefreshWithNoMoreData();
                } else {
                    artistHomepageSl.setNoMoreData(false);
                    artistHomepageSl.finishRefresh();
                }
                // Page 1 is now shown, so the next load-more request asks for page 2.
                dynamicBody.setPagecount(2);
                dynamicInfoList.addAll(entity);
                // Removing before adding keeps exactly one copy of the decoration after repeated
                // reloads.
                artistHomepageRv.removeItemDecoration(itemDecoration);
                artistHomepageRv.addItemDecoration(itemDecoration);
                // Runs after the list is filled, because the dynamic count header is added only
                // when the list is not empty.
                initHead();
                if (dynamicInfoList.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    // The empty view is built once and reused across reloads.
                    if (emptyView == null) {
                        emptyView = ViewUtil.getEmptyView(mContext, "很伤感，ta 还没有任何动态", R.drawable.artist_dynamic_empty);
                    }
                    adapter.setEmptyView(emptyView);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                showLoadingError();
                artistHomepageSl.finishRefresh();
            }
        }));
    }

    /**
     * Follows the artist through HttpUtil.like with type 5, and reads the artist name from the
     * loaded detail, so it needs a finished first load. On result 1 the local follow flag is set
     * and the header switches to the followed layout; any other result changes nothing.
     */
    private void ArtistAttention() {
        if (likePostBody == null) {
            likePostBody = new LikePostBody();
            likePostBody.setId(artistId);
            likePostBody.setShow(artistDetailHeadInfo.getArtist().getName());
            likePostBody.setType(5);
            likePostBody.setUsertoken(UserInfoUtils.getUserToken());
            likePostBody.setUsername(UserInfoUtils.getNickName());
        }
        HttpUtil.like(mContext, artistId, artistDetailHeadInfo.getArtist().getName(), 5, "", new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity entity) {
                if (entity.getResult() == 1) {
                    // Updates the cached entity so later checks of cannice match the new followed
                    // state.
                    artistDetailHeadInfo.getArtist().setCannice(1);
                    artistAttention.setVisibility(View.GONE);
                    disposeLayout.setVisibility(View.VISIBLE);
                    // The fans club entry appears only when the fans club feature switch is on;
                    // otherwise it stays hidden.
                    if (ViewUtil.isShowFansClub()) {
                        initFansClub();
                    } else {
                        fansClubLayout.setVisibility(View.GONE);
                    }
                    privateLetters.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void CancelAttention() {
        if (cancelLikeBody == null) {
            cancelLikeBody = new LikePostBody();
            cancelLikeBody.setId(artistId);
            cancelLikeBody.setType(5);
            cancelLikeBody.setUsertoken(UserInfoUtils.getUserToken());
        }
        // On result 1 the local flag drops to 0 and the header goes back to the unfollowed layout.
        // The confirm dialog is closed on any reply and on a failed request.
        rxManager.add(HttpRetrofit.getPrefixServer().postCancelLike(cancelLikeBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity entity) {
                if (entity.getResult() == 1) {
                    artistDetailHeadInfo.getArtist().setCannice(0);
                    artistAttention.setVisibility(View.VISIBLE);
                    disposeLayout.setVisibility(View.GONE);
                    fansClubLayout.setVisibility(View.GONE);
                    privateLetters.setVisibility(View.GONE);
                }
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
            }
        }));
    }

    /**
     * Sends the current pagecount and moves it forward only on success, so a failed load-more asks
     * for the same page again next time.
     */
    private void getMoreArtistDynamic() {
        rxManager.add(HttpRetrofit.getPrefixServer().postArtistDynamicInfo(dynamicBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<CircleDynamicInfoEntity>>>() {
            @Override
            public void accept(BaseEntity<List<CircleDynamicInfoEntity>> entity) {
                // Same short-page rule as the first load: fewer items than the page size ends
                // paging.
                if (entity.getData().size() < dynamicBody.getPagesize()) {
                    artistHomepageSl.finishLoadMoreWithNoMoreData();
                } else {
                    artistHomepageSl.finishLoadMore();
                }
                dynamicBody.setPagecount(dynamicBody.getPagecount() + 1);
                dynamicInfoList.addAll(entity.getData());
                // New items are appended to the shared list and the whole adapter is refreshed.
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                artistHomepageSl.finishLoadMore();
            }
        }));
    }

    /**
     * 收藏或取消收藏动态
     */
    private void DynamicCollect(int position, DynamicCollectBody body) {
        // Toggles on the current flag: favorited above 0 sends a delete, anything else sends an
        // add. The count moves by one only after a result of 1. Example: favorited 1 with count 5
        // becomes 0 with count 4.
        if (dynamicInfoList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(body).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity entity) {
                    if (entity.getResult() == 1) {
                        // The adapter position adds the header row count, as in the like handler,
                        // to reach the right row.
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() - 1);
                        dynamicInfoList.get(position).setFavorited(0);
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    } else {
                        BaseUtils.toastErrorShow(mContext, entity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    BaseUtils.toastErrorShow(mContext, e.getMessage());
                }
            }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(body).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity entity) {
                    if (entity.getResult() == 1) {
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() + 1);
                        dynamicInfoList.get(position).setFavorited(1);
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    } else {
                        BaseUtils.toastErrorShow(mContext, entity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    BaseUtils.toastErrorShow(mContext, e.getMessage());
                }
            }));
        }
    }

    /**
     * Same toggle as DynamicCollect, but for show items, using the general collect and
     * delete-collect APIs with a CollectBody.
     */
    private void activityCollect(int position, CollectBody collectBody) {
        if (dynamicInfoList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteCollect(collectBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity entity) {
                    if (entity.getResult() == 1) {
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() - 1);
                        dynamicInfoList.get(position).setFavorited(0);
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    } else {
                        BaseUtils.toastErrorShow(mContext, entity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    BaseUtils.toastErrorShow(mContext, e.getMessage());
                }
            }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postCollect(collectBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity entity) {
                    if (entity.getResult() == 1) {
                        // After a successful add, the count rises by one and the item is marked
                        // favourited, then only its row is redrawn.
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() + 1);
                        dynamicInfoList.get(position).setFavorited(1);
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    } else {
                        BaseUtils.toastErrorShow(mContext, entity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    BaseUtils.toastErrorShow(mContext, e.getMessage());
                }
            }));
        }
    }

    private void initDetailHead() {
        // Sets the field that initFansClub, initFansClubContributors and several click cases read,
        // so this line must come first.
        artistDetailInfo = artistDetailHeadInfo.getArtist();
        // Uses the first artist image, so the image list must not be empty; the default banner
        // shows while loading and on error.
        GlideConfig.with(mContext).load(artistDetailInfo.getImage().get(0)).error(R.drawable.find_banner_default).placeholder(R.drawable.find_banner_default).into(artistImg);
        // The name view is cleared before new pieces are added, so a reload does not append a
        // second name. The pieces are the name in white at 23sp plus a trailing 18dp intro icon.
        artistName.reset();
        artistName.addPiece(BaseUtils.builderPiece(artistDetailInfo.getName() + " ", Color.parseColor("#ffffff"), (int) mContext.getResources().getDimension(R.dimen.text_size_23sp)));
        artistName.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18), ContextCompat.getDrawable(mContext, R.drawable.icon_artist_details_introduction)));
        artistName.display();
        artistSign.setText(artistDetailInfo.getIntroduce());
        artistFansCount.setText(artistDetailInfo.getNicecount() + "  关注");

        // When the fans club feature is on, the member count shows only if above 0, and the
        // contributor strip is rebuilt; when it is off, both are hidden.
        if (ViewUtil.isShowFansClub()) {
            artistFansClubCount.setVisibility(View.VISIBLE);
            if (artistDetailInfo.getFans_club_user_count() > 0) {
                artistFansClubCount.setVisibility(View.VISIBLE);
                artistFansClubCount.setText(artistDetailInfo.getFans_club_user_count() + "粉丝团");
            } else {
                artistFansClubCount.setVisibility(View.GONE);
            }
            initFansClubContributors();
        } else {
            artistFansClubCount.setVisibility(View.GONE);
            fansClubContributorsLayout.setVisibility(View.GONE);
        }

        // Followed state: the follow button is hidden and the more menu is shown. The private
        // message button shows only when the page is not the signed-in user's own artist.
        if (artistDetailInfo.getCannice() > 0) {
            artistAttention.setVisibility(View.GONE);
            if (UserInfoUtils.getArtistId().equals(artistId)) {
                privateLetters.setVisibility(View.GONE);
            } else {
                privateLetters.setVisibility(View.VISIBLE);
            }
            if (ViewUtil.isShowFansClub()) {
                initFansClub();
            } else {
                fansClubLayout.setVisibility(View.GONE);
            }
            disposeLayout.setVisibility(View.VISIBLE);
        } else {
            artistAttention.setVisibility(View.VISIBLE);
            fansClubLayout.setVisibility(View.GONE);
            privateLetters.setVisibility(View.GONE);
            disposeLayout.setVisibility(View.GONE);
        }

        // An empty userid means the artist has no linked user account, so the toolbar uses the
        // artist name; otherwise it uses the nickname.
        if (TextUtils.isEmpty(artistDetailInfo.getUserid())) {
            setToolBarTitle(artistDetailInfo.getName());
        } else {
            setToolBarTitle(artistDetailInfo.getNickname());
        }
        // Layout by entry count: null hides both views; zero hides both; one uses the expandable
        // single view; two fills the two fixed lines; more than two also shows the "more" button,
        // which appends the rest on tap.
        if (artistDetailInfo.getHome_introduce() != null) {
            if (artistDetailInfo.getHome_introduce().size() <= 1) {
                artistIntroductionLayout.setVisibility(View.GONE);
                if (artistDetailInfo.getHome_introduce() != null&&artistDetailInfo.getHome_introduce().size()>0) {
                    // Text width is the screen width less 32dp. Example: a 1080px screen at
                    // density 3 gives 1080 minus 96, that is 984px, capped at two lines before the
                    // expand suffix.
                    int windowsWidth = getWindowManager().getDefaultDisplay().getWidth() - BaseUtils.dp2px(mContext, 32);
                    artistIntroductionOriginalTv.initWidth(windowsWidth);
                    artistIntroductionOriginalTv.setMaxLines(2);
                    artistIntroductionOriginalTv.setOpenSuffix(" 展开");
                    artistIntroductionOriginalTv.setOpenSuffixColor(Color.parseColor("#80FFFFFF"));
                    artistIntroductionOriginalTv.setHtmlText(artistDetailInfo.getHome_introduce().get(0));
                    artistIntroductionOriginalTv.setVisibility(View.VISIBLE);
                }else {
                    artistIntroductionOriginalTv.setVisibility(View.GONE);
                }
            }else {
                artistIntroductionLayout.setVisibility(View.VISIBLE);
                artistIntroductionOriginalTv.setVisibility(View.GONE);
                if (artistDetailInfo.getHome_introduce().size() > 2) {
                    artistIntroductionOneTv.setHtmlText(artistDetailInfo.getHome_introduce().get(0));
                    artistIntroductionTwoTv.setHtmlText(artistDetailInfo.getHome_introduce().get(1));
                    artistIntroductionMoreTv.setVisibility(View.VISIBLE);
                    artistIntroductionMoreTv.setOnClickListener(this);
                } else {
                    artistIntroductionOneTv.setHtmlText(artistDetailInfo.getHome_introduce().get(0));
                    artistIntroductionTwoTv.setHtmlText(artistDetailInfo.getHome_introduce().get(1));
                    artistIntroductionMoreTv.setVisibility(View.GONE);
                }
            }
        }else{
            artistIntroductionLayout.setVisibility(View.GONE);
            artistIntroductionOriginalTv.setVisibility(View.GONE);
        }
    }

    /**
     * Draws up to three overlapping round avatars for the top contributors, or hides the strip
     * when there are none.
     */
    private void initFansClubContributors() {
        tagFansClubTv.setText(artistDetailInfo.getContributors_title());
        if (artistDetailInfo.getContributors() != null && artistDetailInfo.getContributors().size() > 0) {
            // Old avatars are cleared first so a reload does not stack more circles.
            fansClubContributorsPhotoLayout.removeAllViews();
            fansClubContributorsLayout.setVisibility(View.VISIBLE);
            int childCount;
            if (artistDetailInfo.getContributors().size() > 3) {
                childCount = 3;
            } else {
                childCount = artistDetailInfo.getContributors().size();
            }
            for (int i = 0; i < childCount; i++) {
                RImageView contributorsPhotoIv = new RImageView(mContext);
                RelativeLayout.LayoutParams contributorsPhotoLayout = new RelativeLayout.LayoutParams(BaseUtils.dp2px(mContext, 26), BaseUtils.dp2px(mContext, 26));
                // Each avatar is 26dp wide and placed 4 + 18*i dp from the left, so neighbours
                // overlap by 8dp. Example: the third avatar (i = 2) starts at 40dp.
                contributorsPhotoLayout.leftMargin = BaseUtils.dp2px(mContext, 4) + BaseUtils.dp2px(mContext, 18) * i;
                contributorsPhotoIv.setLayoutParams(contributorsPhotoLayout);
                contributorsPhotoIv.isCircle(true);
                // Border colour marks rank: first, second and third each get their own colour.
                switch (i) {
                    case 0:
                        contributorsPhotoIv.setBorderColor(Color.parseColor("#FFBF00"));
                        break;
                    case 1:
                        contributorsPhotoIv.setBorderColor(Color.parseColor("#A8AFB7"));
                        break;
                    case 2:
                        contributorsPhotoIv.setBorderColor(Color.parseColor("#A88F79"));
                        break;
                }
                contributorsPhotoIv.setBorderWidth(1);
                ViewUtil.loadImg(mContext, artistDetailInfo.getContributors().get(i).getImage(), contributorsPhotoIv, R.drawable.userpic);
                fansClubContributorsPhotoLayout.addView(contributorsPhotoIv);
            }
        } else {
            fansClubContributorsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the fans club entry and styles it by the user's membership status; the icon comes from
     * status and level. Statuses 0 and 3 show the join text unselected, 1 shows the club name
     * selected, 2 hides the name; any other status leaves the previous styling.
     */
    private void initFansClub() {
        fansClubLayout.setVisibility(View.VISIBLE);
        switch (artistDetailInfo.getFans_club_user_status()) {
            case 0:
            case 3:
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
     * Header sections are added in this fixed order: voting song, shows, articles, dynamic count.
     * Each is added only when its data exists, and the count header only when the list has items.
     */
    private void initHead() {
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

    private View initVotingSongHeaderView() {
        // The view is inflated and bound once; later calls reuse it and only refresh the two
        // texts.
        if (artistVotingSongLayout == null) {
            artistVotingSongLayout = View.inflate(mContext, R.layout.view_artist_voting_song, null);
            votingSongNameTv = artistVotingSongLayout.findViewById(R.id.voting_song_name_tv);
            supporterCountTv = artistVotingSongLayout.findViewById(R.id.supporter_count_tv);
            votingSongLayout = artistVotingSongLayout.findViewById(R.id.voting_song_layout);
            votingSongLayout.setOnClickListener(this);
        }
        votingSongNameTv.setText(artistDetailHeadInfo.getArtist().getVoting_songs().getSong_name());
        // Builds text from the song's user name and supporter count, followed by a fixed phrase.
        supporterCountTv.setText("来自" + artistDetailHeadInfo.getArtist().getVoting_songs().getUser_name() + " " + artistDetailHeadInfo.getArtist().getVoting_songs().getSupporter_count() + "人也想点");
        votingSongLayout.setOnClickListener(this);
        return artistVotingSongLayout;
    }

    private View initHotShowHeadView() {
        // The show header is inflated once. On a reload the cached page fragments are cleared so
        // the new pager adapter builds fresh fragments for the new show list.
        if (hotShowHeadView == null) {
            hotShowHeadView = View.inflate(mContext, R.layout.view_artist_homepage_hot_show_head, null);
            recommendShowLayout = hotShowHeadView.findViewById(R.id.recommend_show_layout);
            showTitle = hotShowHeadView.findViewById(R.id.show_title);
            lookAllShow = hotShowHeadView.findViewById(R.id.look_all_show);
            showVp = hotShowHeadView.findViewById(R.id.show_vp);
            lookAllShow.setOnClickListener(this);
            showTitle.setText("演出表");
        } else {
            mFragmentMap.clear();
        }
        // Keeps up to three pages on each side alive, with an 8dp gap between pages.
        showVp.setOffscreenPageLimit(3);
        showVp.setPageMargin(BaseUtils.dp2px(mContext, 8));
        showVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int position) {
                // Reads the current show list on each call, so the pager follows whatever the
                // latest load stored.
                return getItemFragment(position, artistDetailHeadInfo.getShow().get(position));
            }

            @Override
            public int getItemCount() {
                return artistDetailHeadInfo.getShow().size();
            }
        }));
        return hotShowHeadView;
    }

    /**
     * Returns the cached fragment for a position, or builds one from the show entity and caches
     * it; the entity is used only on creation.
     */
    private Fragment getItemFragment(int position, ArtistHotShowEntity entity) {
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            fragment = new ArtistHotShowFragment();
            Bundle bundle = ArtistHotShowFragment.getHotShowData(entity);
            fragment.setArguments(bundle);
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    private View initDynamicCountHeadView() {
        // Inflated once; the count text is written only when the view is first inflated.
        if (dynamicCountHeadView == null) {
            dynamicCountHeadView = View.inflate(mContext, R.layout.view_artist_homepage_dynamic_head, null);
            dynamicCountTv = dynamicCountHeadView.findViewById(R.id.dynamic_count_tv);
            dynamicCountTv.setText("(" + artistDetailHeadInfo.getArtist().getDynamic_total() + ")");
        }
        return dynamicCountHeadView;
    }

    /**
     * 获取艺人所发布的文章 HeadView
     */
    private View initArticleHeadView() {
        // Inflated and bound once, with the article list from the load in effect at that time;
        // later calls return the same view.
        if (articleHeadView == null) {
            articleHeadView = View.inflate(mContext, R.layout.view_artist_homepage_featured_articles_head_new, null);
            artistHomepageArticlesRv = articleHeadView.findViewById(R.id.artist_homepage_articles_rv);
            artistHomepageArticlesRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            articleAdapter = new ArtistHomepageArticleAdapter(artistDetailHeadInfo.getArticle());
            articleAdapter.bindToRecyclerView(artistHomepageArticlesRv);
            artistHomepageArticlesRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Each article card gets a 16dp gap on its left in the horizontal list.
                    outRect.left = BaseUtils.dp2px(mContext, 16);
                }
            });
            articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // The clicked article id is read from the currently stored detail, then its
                    // details page is opened.
                    bundle.putString("articleId", artistDetailHeadInfo.getArticle().get(position).getArticle_id());
                    startActivity(ArticleDetailsActivity.class, bundle);
                }
            });
        }
        return articleHeadView;
    }

    /**
     * Stores the rule page address for the rules panel; set it before that panel is first shown,
     * since its arguments are fixed when it is created.
     */
    public void setFansClubRules(String fansClubRules) {
        this.fansClubRules = fansClubRules;
    }

    @Override
    protected void processLogic() {
        // Shows the loading state and starts the combined first load; its callbacks end loading or
        // show the error.
        showLoading();
        getArtistDetailAndDynamic();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dispose_layout:
                // The unfollow confirm sheet is built once and reused; confirming starts
                // CancelAttention.
                if (bottomPromptDialog == null) {
                    bottomPromptDialog = new BottomPromptDialog(mContext, "取消关注后，你将无法在第一时间获取 ta 的最新动向", new BottomPromptDialog.ClickBack() {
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
            case R.id.artist_attention:
                ArtistAttention();
                break;
            case R.id.artist_photo:
                List<String> artistImg = artistDetailHeadInfo.getArtist().getDmimage();
                ViewUtil.OpenBigImg(mContext, artistImg, 0, 0);
                break;
            // Name and intro taps open the intro web page, using the first artist image as the
            // page image.
            case R.id.artist_name:
            case R.id.artist_details_introduction:
                Bundle bundle = WebTitleActivity.getWebViewBundle("艺人简介", artistDetailHeadInfo.getArtist().getIntroduce_url(), artistDetailHeadInfo.getArtist().getImage().get(0));
                startActivity(WebTitleActivity.class, bundle);
                break;
            case R.id.fans_club_layout:
                // A new dialog is built on each tap. On a join, the artist is marked followed and
                // the club name, level and status are saved, then the followed header layout is
                // applied.
                LiveFansClubDialog liveFansClubDialog = new LiveFansClubDialog(mContext, artistId, "", "artist", "", artistDetailInfo.getName());
                liveFansClubDialog.setJoinFansClub(new LiveFansClubDialog.JoinFansClub() {
                    @Override
                    public void success(ArtistHomeJoinFansClubEntity entity) {
                        artistDetailInfo.setCannice(1);
                        artistDetailInfo.setFans_club_name(entity.getClub_name());
                        artistDetailInfo.setFans_club_user_level(entity.getLevel());
                        artistDetailInfo.setFans_club_user_status(entity.getStatus());
                        // cannice was set to 1 just above, so this check always takes the followed
                        // branch here.
                        if (artistDetailInfo.getCannice() > 0) {
                            artistAttention.setVisibility(View.GONE);
                            if (UserInfoUtils.getArtistId().equals(artistId)) {
                                privateLetters.setVisibility(View.GONE);
                            } else {
                                privateLetters.setVisibility(View.VISIBLE);
                            }
                            if (ViewUtil.isShowFansClub()) {
                                initFansClub();
                            } else {
                                fansClubLayout.setVisibility(View.GONE);
                            }
                            disposeLayout.setVisibility(View.VISIBLE);
                        } else {
                            artistAttention.setVisibility(View.VISIBLE);
                            fansClubLayout.setVisibility(View.GONE);
                            privateLetters.setVisibility(View.GONE);
                            disposeLayout.setVisibility(View.GONE);
                        }
                    }
                });
                liveFansClubDialog.show();
                break;
            case R.id.private_letters_layout:
                JumpPageManager.jumpToPersonalCommunication(mContext, artistDetailHeadInfo.getArtist().getUsertokens().get(0), artistDetailHeadInfo.getArtist().getNickname());
                break;
            case R.id.fans_club_contributors_layout:
                // Key 12 is the contributors panel; getFragment and getFragmentByKey map the same
                // keys.
                switchToFragment(12);
                break;

            case R.id.voting_song_layout:
                toWantSingActivity();
                break;
            case R.id.toolbar_share:
                // Sharing waits until details are loaded, because the share image needs the
                // artist's image, name and intro.
                if (artistDetailHeadInfo != null) {
                    shareImgUtil.getShareArtistImg((BaseActivity) mContext, artistDetailHeadInfo.getArtist().getImage().get(0),
                            artistDetailHeadInfo.getArtist().getName(), artistDetailHeadInfo.getArtist().getIntroduce(), artistDetailHeadInfo.getArtist().getNicecount() + "",
                            ShareComponentUtil.getInstance().getShareUrlString("artist", artistId, UserInfoUtils.getUserToken()));

                }
                break;
            case R.id.look_all_show:
                startActivity(ArtistShowTableActivity.class, ArtistShowTableActivity.getArtistShowTableBundle(artistId, artistDetailHeadInfo.getArtist().getName()));
                break;
            case R.id.mask_view:
                // Tapping the mask closes the open bottom panel, and does nothing when no panel is
                // showing.
                if (isShowFragment) {
                    hideFragment();
                }
                break;
            case R.id.artist_edit_iv:
                startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("艺人管理后台", ServerTypeConstant.ARTIST_EDIT + artistId));
                break;
            case R.id.artist_introduction_more_tv:
                // Hides the button, then adds one single-line white 12sp text view per intro entry
                // from index 2 on. Example: four entries add two lines under the two fixed ones.
                artistIntroductionMoreTv.setVisibility(View.GONE);
                for (int i = 2; i < artistDetailInfo.getHome_introduce().size(); i++) {
                    CustomTextView customTextView = new CustomTextView(mContext);
                    customTextView.setTextColor(Color.parseColor("#FFFFFF"));
                    customTextView.setHtmlText(artistDetailInfo.getHome_introduce().get(i));
                    customTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    customTextView.setMaxLines(1);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = BaseUtils.dp2px(mContext, 4);
                    customTextView.setLayoutParams(layoutParams);
                    artistIntroductionLayout.addView(customTextView);
                }
                break;
        }
    }

    /**
     * 想唱TA 的歌
     */
    private void toWantSingActivity() {
        // Builds a one-artist selection whose only tag is the artist intro; users who are not
        // signed in go to login instead of the song page.
        LiveChooseSongArtistEntity chooseSongArtist = new LiveChooseSongArtistEntity();
        ArtistDetailsArtistInfoEntity artistDetailInfo = artistDetailHeadInfo.getArtist();
        List<String> tagList = new ArrayList<>();
        tagList.add(artistDetailInfo.getIntroduce());
        chooseSongArtist.setArtist_id(artistDetailInfo.get_id());
        chooseSongArtist.setArtistImage(artistDetailInfo.getImage().get(0));
        chooseSongArtist.setArtistName(artistDetailInfo.getName());
        chooseSongArtist.setSex(artistDetailInfo.getSex());
        chooseSongArtist.setTag(tagList);
        ArrayList<LiveChooseSongArtistEntity> artistInfoList = new ArrayList<>();
        artistInfoList.add(chooseSongArtist);
        if (!UserInfoUtils.isLogin()) {
            JumpPageManager.jumpToLogin(mContext);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("artistInfoList", artistInfoList);
            bundle.putBoolean("isSingleArtist", true);
            startActivity(WishArtistSongActivity.class, bundle);
        }
    }

    /**
     * Holds bottom panels by key (12 or 13). Each is created and added once, then only shown or
     * hidden.
     */
    private SparseArray<Fragment> sparseArray = new SparseArray<>(8);
    private FragmentTransaction transaction;

    /**
     * After a 50 ms delay run through rxManager, shows the mask, adds the panel under its tag on
     * first use, then shows it and hides every other cached panel in one transaction. It records
     * the open key and sets isShowFragment.
     */
    public void switchToFragment(final int position) {
        BaseUtils.delayTime(rxManager, 50, TimeUnit.MILLISECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                maskView.setVisibility(View.VISIBLE);
                transaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = sparseArray.get(position);
                if (fragment == null) {
                    fragment = getFragment(position);
                    // First use adds the panel to the bottom container with slide animations,
                    // tagged by getFragmentByKey.
                    transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out).add(R.id.bottom_info_layout, fragment, getFragmentByKey(position));
                    sparseArray.put(position, fragment);
                }
                for (int i = 0; i < sparseArray.size(); i++) {
                    int key = sparseArray.keyAt(i);
                    Fragment fragment1 = sparseArray.get(key);
                    if (fragment1 != null) {
                        if (key == position) {
                            transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out).show(fragment1);
                        } else {
                            transaction.hide(fragment1);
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
     * Maps panel keys to fragment tags: 12 to the contributors tag, 13 to the rules tag, and any
     * other key to an empty string.
     */
    private String getFragmentByKey(int position) {
        String key = "";
        switch (position) {
            case 12:
                key = "fansClubContribute";
                break;
            case 13:
                key = "fansClubRules";
                break;
        }
        return key;
    }

    /**
     * Creates the panel for a key: 12 gets the artist id and a home page flag, 13 gets the stored
     * rule page address; other keys give null.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 12:
                fragment = new FansClubContributeFragment();
                Bundle contributeBundle = new Bundle();
                contributeBundle.putString("id", artistId);
                contributeBundle.putBoolean("isArtistHomePage", true);
                fragment.setArguments(contributeBundle);
                break;
            case 13:
                fragment = new FansClubRulesFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ruleUrl", fansClubRules);
                fragment.setArguments(bundle);
                break;
        }
        return fragment;
    }

    /**
     * The mask hides at once and the panel hides after 50 ms. isShowFragment is cleared even when
     * no open panel is found.
     */
    private void hideFragment() {
        maskView.setVisibility(View.GONE);
        BaseUtils.delayTime(rxManager, 50, TimeUnit.MILLISECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                Fragment fragment = sparseArray.get(openFragmentPosition);
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out).hide(fragment).commit();
                    openFragmentPosition = -1;
                }
                isShowFragment = false;

            }
        });

    }
}
