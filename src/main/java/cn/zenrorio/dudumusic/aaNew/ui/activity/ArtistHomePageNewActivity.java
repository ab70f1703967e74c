/*
 * Shows an artist's home page: a collapsing header with photo, name, fan count and follow
 * controls, above a paged list of the artist's posts topped by optional header views for a
 * requested song, shows, articles and a post count. Startup reads the artist id, builds the
 * adapter and listeners, then one zipped request fetches the artist details and the first page of
 * posts together; its success stores the details in artistDetailHeadInfo, fills the top header and
 * rebuilds the list headers. Load-more fetches later pages through the shared dynamicBody, whose
 * page counter advances after each success. Like, favourite, follow and unfollow requests update
 * the cached entities and refresh single rows, offset by the adapter's header count.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import cn.zenrorio.dudumusic.ui.activity.DynamicDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.ShareImgPreviewActivity;
import cn.zenrorio.dudumusic.ui.activity.WishArtistSongActivity;
import cn.zenrorio.dudumusic.ui.activity.ArticleDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.ui.activity.ArtistShowTableActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.ArtistHomepageArticleAdapter;
import cn.zenrorio.dudumusic.adapter.circle.CircleAttentionDynamicAdapter;
import cn.zenrorio.dudumusic.entity.artist.ArtistDetailsArticleEntity;
import cn.zenrorio.dudumusic.entity.artist.ArtistDetailsArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.artist.ArtistDetailsInfoEntity;
import cn.zenrorio.dudumusic.entity.artist.ArtistHotShowEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleActivityEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongArtistEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.http.postBody.LikePostBody;
import cn.zenrorio.dudumusic.http.postBody.PostArtistDynamicBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.AppBarStateChangeListener;
import cn.zenrorio.dudumusic.interfaces.DynamicClick;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.fragment.ArtistHotShowFragment;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.ChildViewPager;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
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
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;
import cn.zenrorio.dudumusic.activity.mine.artist.ArtistManager;
import cn.zenrorio.dudumusic.common.view.WebViewActivity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.BiFunction;

/**
 * Activity for one artist's home page; it handles its own view clicks, and most handlers read
 * artistDetailHeadInfo, so they depend on the first details request having succeeded.
 */
public class ArtistHomePageNewActivity extends BaseActivity implements View.OnClickListener {
    private RRelativeLayout votingSongLayout;
    private RLinearLayout unsubscribeLayout;
    private AppCompatImageView artistImg;
    private BabushkaText artistName;
    private RTextView artistAttention, privateLetters;
    private CustomTextView artistFansCount, artistSign, showTitle, lookAllShow;
    private RecyclerView artistHomepageRv, artistHomepageArticlesRv;
    private SmartRefreshLayout artistHomepageSl;
    private ChildViewPager showVp;
    private RLinearLayout artistDetailsIntroduction;
    private ImageView toolbarBackImage, toolbarShare;
    private CollapsingToolbarLayout topicContentCollapsingToolbar;
    private AppBarLayout tutorialContentAppBar;
    /**
     * Declared for the app bar state; the shown code does not assign it, and the offset listener
     * below reacts to each state change directly.
     */
    private AppBarStateChangeListener.State appBarState;
    /**
     * Backing list for the post adapter; this same list object is handed to the adapter, so it is
     * cleared and appended to in place rather than replaced, and indexes into it are data
     * positions without headers.
     */
    private List<CircleDynamicInfoEntity> dynamicInfoList;
    private CircleAttentionDynamicAdapter adapter;
    /**
     * Kept in a field so the same decoration instance can be removed and re-added on each reload
     * without stacking insets.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    private PromptDialog promptDialog;
    /**
     * Header views inflated once on first need and then reused; emptyView is likewise built only
     * the first time the first page comes back empty.
     */
    private View artistVotingSongLayout, hotShowHeadView, articleHeadView, dynamicCountHeadView, emptyView;
    private RelativeLayout recommendShowLayout;
    private AppCompatImageView artistEditIv;

    private ShareImgUtil shareImgUtil;
    private ArtistHomepageArticleAdapter articleAdapter;
    private CustomTextView votingSongNameTv, supporterCountTv, dynamicCountTv;
    private String artistId;
    /**
     * Request bodies built lazily on first follow or unfollow and reused afterwards.
     */
    private LikePostBody likePostBody, cancelLikeBody;
    /**
     * Shared paging body for the posts request: id is the artist, page size is 10, and pagecount
     * names the next page to fetch.
     */
    private PostArtistDynamicBody dynamicBody;

    /**
     * Artist details from the zipped request; null until that request first succeeds, and later
     * reads such as the toolbar title and share check it for null.
     */
    private ArtistDetailsInfoEntity artistDetailHeadInfo;
    /**
     * Caches show-card fragments by pager position so the pager adapter gets the same fragment for
     * a position until the map is cleared in initHotShowHeadView.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();

    @Override
    public void onClick(View view) {
        // Dispatches every click registered with this activity; only the share case checks
        // artistDetailHeadInfo for null, the others read it directly.
        switch (view.getId()) {
            case R.id.unsubscribe_layout:
                //取消关注
                if (promptDialog == null) {
                    promptDialog = new PromptDialog(mContext);
                    promptDialog.setmTitle("是否取消关注？");
                    promptDialog.setMessage("取消关注后，你将无法在第一时间获取 ta 的最新动向");
                    promptDialog.setButtonText("暂不取消", "是的");
                    // The positive button, labelled to keep following, only closes the dialog.
                    promptDialog.setPositiveClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    // The negative button, labelled to confirm, sends the unfollow request, and
                    // CancelAttention closes the dialog once that request returns.
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CancelAttention();
                        }
                    });
                }
                promptDialog.show();
                break;
            case R.id.artist_details_introduction:
            case R.id.artist_name:
                // Both the introduction row and the name open the same titled web page, using the
                // artist's introduction URL and the first image in the artist's image list.
                startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("艺人简介", artistDetailHeadInfo.getArtist().getIntroduce_url(), artistDetailHeadInfo.getArtist().getImage().get(0)));
                break;
            case R.id.toolbar_share:
                if (artistDetailHeadInfo != null) {
                    // Builds a share image from the first artist image, name, introduction and fan
                    // count plus a share URL of kind artist; when rendering finishes, the consumer
                    // set up in initData opens the preview page.
                    shareImgUtil.getShareArtistImg((BaseActivity) mContext, artistDetailHeadInfo.getArtist().getImage().get(0), artistDetailHeadInfo.getArtist().getName(), artistDetailHeadInfo.getArtist().getIntroduce(), artistDetailHeadInfo.getArtist().getNicecount() + "", ShareComponentUtil.getInstance().getShareUrlString("artist", artistId, UserInfoUtils.getUserToken()));
                }
                break;
            case R.id.artist_attention:
                //关注艺人
                ArtistAttention();
                break;
            case R.id.voting_song_layout:
                toWantSingActivity();
                break;
            case R.id.private_letters:
                // Opens a private chat addressed to the first token in the artist's user-token
                // list, labelled with the artist's nickname.
                JumpPageManager.jumpToPersonalCommunication(mContext, artistDetailHeadInfo.getArtist().getUsertokens().get(0), artistDetailHeadInfo.getArtist().getNickname());
                break;
            case R.id.artist_photo:
                // Opens the artist's dmimage in the full-screen image viewer; the two zeros are
                // passed as they stand.
                ViewUtil.OpenBigImg(mContext, artistDetailHeadInfo.getArtist().getDmimage(), 0, 0);
                break;
            case R.id.look_all_show:
                //查看演出表
                startActivity(ArtistShowTableActivity.class, ArtistShowTableActivity.getArtistShowTableBundle(artistId, artistDetailHeadInfo.getArtist().getName()));
                break;

            case R.id.artist_edit_iv:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The management page URL is the prefix from ArtistManager with the artist id
                // appended directly, with no separator added here.
                intent.putExtra("url", ArtistManager.getJumpeActionType() + artistId);
                intent.putExtra("title", "艺人管理后台");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void findViewById() {
        artistImg = (AppCompatImageView) findViewById(R.id.artist_img);
        artistName = (BabushkaText) findViewById(R.id.artist_name);
        privateLetters = (RTextView) findViewById(R.id.private_letters);
        unsubscribeLayout = (RLinearLayout) findViewById(R.id.unsubscribe_layout);
        artistAttention = (RTextView) findViewById(R.id.artist_attention);
        artistFansCount = (CustomTextView) findViewById(R.id.artist_fans_count);
        artistSign = (CustomTextView) findViewById(R.id.artist_sign);
        toolbarBackImage = (ImageView) findViewById(R.id.toolbar_back_image);
        toolbarShare = (ImageView) findViewById(R.id.toolbar_share);
        artistDetailsIntroduction = (RLinearLayout) findViewById(R.id.artist_details_introduction);
        topicContentCollapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.topic_content_collapsing_toolbar);
        tutorialContentAppBar = (AppBarLayout) findViewById(R.id.tutorial_content_app_bar);
        artistHomepageRv = (RecyclerView) findViewById(R.id.artist_homepage_rv);
        artistHomepageSl = (SmartRefreshLayout) findViewById(R.id.artist_homepage_sl);
        artistEditIv = (AppCompatImageView) findViewById(R.id.artist_edit_iv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The id comes from the extra artistId when the intent carries extras, otherwise from the
        // id query parameter of the intent's data URI, as when opened from a link.
        if (getIntent().getExtras() != null) {
            artistId = getIntent().getExtras().getString("artistId");
        } else {
            artistId = getIntent().getData().getQueryParameter("id");
        }
        // The edit icon shows only when the logged-in user's artist id equals the page's artist
        // id, so only the artist sees the management entry.
        if (UserInfoUtils.getArtistId().equals(artistId)) {
            artistEditIv.setVisibility(View.VISIBLE);
        } else {
            artistEditIv.setVisibility(View.GONE);
        }
        toolbarShare.setImageResource(R.drawable.icon_movie_play_end_share);
        // Paging starts from a 10-item page size; getArtistDetailAndDynamic sets the page counter
        // before each first-page load.
        dynamicBody = new PostArtistDynamicBody();
        dynamicBody.setId(artistId);
        dynamicBody.setPagesize(10);
        dynamicBody.setUsertoken(SPUtils.getUserToken(mContext));

        dynamicInfoList = new ArrayList<>();
        // The adapter keeps a reference to dynamicInfoList, which is why later code mutates that
        // list and then notifies the adapter.
        adapter = new CircleAttentionDynamicAdapter(dynamicInfoList);
        adapter.setArtistHomePage(true);
        // Lets header views stay visible together with the empty view when the artist has no
        // posts.
        adapter.setHeaderAndEmpty(true);
        adapter.bindToRecyclerView(artistHomepageRv);

        // Adds a 4dp inset on the left and right of list items.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The adapter holds all its header views inside one header layout, which sits at
                // adapter position 0 when it has children.
                int headerViewCount = adapter.getHeaderLayout() != null ? adapter.getHeaderLayout().getChildCount() : 0;
                if (headerViewCount > 0) {
                    // With headers present, position 0 is the header layout and keeps full width,
                    // while every post row after it gets the 4dp side insets; with no headers
                    // every row gets them.
                    if (parent.getChildAdapterPosition(view) != 0) {
                        outRect.left = outRect.right = BaseUtils.dp2px(mContext, 4);
                    }
                } else {
                    outRect.left = outRect.right = BaseUtils.dp2px(mContext, 4);
                }
            }
        };
        // Rendered share images are saved to a file, and the success consumer opens the preview
        // page with that path, tagged as an artist image for this artist id.
        shareImgUtil = new ShareImgUtil(new Consumer<String>() {
            @Override
            public void accept(String savePath) {
                startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(savePath, "artist", artistId, "img"));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    @Override
    protected void setListener() {
        toolbarShare.setOnClickListener(this);
        artistAttention.setOnClickListener(this);
        unsubscribeLayout.setOnClickListener(this);
        privateLetters.setOnClickListener(this);
        artistName.setOnClickListener(this);
        artistEditIv.setOnClickListener(this);
        artistDetailsIntroduction.setOnClickListener(this);
        artistHomepageRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Pulling up at the end of the list requests the next page using the current page counter
        // in dynamicBody.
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
                // The click position is used directly as an index into dynamicInfoList, treated as
                // a data position without the header offset.
                bundle.putString("dynamicId", dynamicInfoList.get(position).get_id());
                startActivity(DynamicDetailsActivity.class, bundle);
            }
        });

        adapter.setAttentionDynamicClick(new DynamicClick() {
            @Override
            public void like(final int position) {
                // A positive cannice value means the user already liked this post, so the request
                // is skipped and a toast is shown instead.
                if (dynamicInfoList.get(position).getCannice() > 0) {
                    BaseUtils.toastErrorShow(mContext, "您已赞过！");
                } else {
                    int type;
                    // The like type sent depends on the item type: any item other than type 4 is
                    // sent with type 4, and a type 4 item is sent with type 2.
                    if (dynamicInfoList.get(position).getItemType() != 4) {
                        type = 4;
                    } else {
                        type = 2;
                    }
                    HttpUtil.like(mContext, dynamicInfoList.get(position).get_id(), dynamicInfoList.get(position).getArtist().getName(), type, "", new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                // On success the row is marked liked and its count goes up by one,
                                // then only that row is redrawn; adding the header count turns the
                                // data index into an adapter position, so with 3 headers post 0 is
                                // row 3.
                                dynamicInfoList.get(position).setCannice(1);
                                dynamicInfoList.get(position).setNicecount(dynamicInfoList.get(position).getNicecount() + 1);
                                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    });
                }
            }

            @Override
            public void collect(final int position) {
                // Items other than type 4 are favourited through the post endpoint keyed by
                // dynamic_id; type 4 items go through the general endpoint keyed by id with type
                // show.
                if (dynamicInfoList.get(position).getItemType() != 4) {
                    DynamicCollectBody dynamicCollectBody = new DynamicCollectBody();
                    dynamicCollectBody.setDynamic_id(dynamicInfoList.get(position).get_id());
                    dynamicCollectBody.setUsertoken(SPUtils.getUserToken(mContext));
                    DynamicCollect(position, dynamicCollectBody);
                } else {
                    CollectBody collectBody = new CollectBody();
                    collectBody.setId(dynamicInfoList.get(position).get_id());
                    collectBody.setUsertoken(SPUtils.getUserToken(mContext));
                    collectBody.setType("show");
                    activityCollect(position, collectBody);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the share button build an image; the item type picks which share
                // layout is rendered and which fields feed it.
                if (view.getId() == R.id.share) {
                    CircleDynamicInfoEntity dynamicInfo = dynamicInfoList.get(position);
                    switch (dynamicInfo.getItemType()) {
                        // Type 0 shares text content with the artist's first image, without a
                        // thumbnail.
                        case 0:
                            shareImgUtil.getShareContentDynamicImg((BaseActivity) mContext, dynamicInfo.getArtist().getImage().get(0), dynamicInfo.getContent(), dynamicInfo.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicInfo.get_id(), UserInfoUtils.getUserToken()), dynamicInfo.getTopic_name());
                            break;
                        case 2:
                            // Type 2 passes the post thumbnail before the artist image.
                            shareImgUtil.getShareSongDynamicImg((BaseActivity) mContext, dynamicInfo.getThumbnail(), dynamicInfo.getArtist().getImage().get(0), dynamicInfo.getContent(), dynamicInfo.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicInfo.get_id(), UserInfoUtils.getUserToken()), dynamicInfo.getTopic_name());
                            break;
                        // Types 1 and 3 share one layout fed by the thumbnail and the artist
                        // image.
                        case 1:
                        case 3:
                            shareImgUtil.getShareArtistDynamicImg((BaseActivity) mContext, dynamicInfo.getThumbnail(), dynamicInfo.getArtist().getImage().get(0), dynamicInfo.getContent(), dynamicInfo.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicInfo.get_id(), UserInfoUtils.getUserToken()), dynamicInfo.getTopic_name());
                            break;
                        // Type 4 carries an activity entry; its shop name, address and a start ~
                        // end time range are read from the first activity, and the resource type
                        // then picks the picture.
                        case 4:
                            switch (dynamicInfo.getResourcetype()) {
                                case 1:
                                    // Resource type 1 uses the first resource when the resource
                                    // list has items, otherwise an empty string for the picture.
                                    if (dynamicInfo.getResource() != null && dynamicInfo.getResource().size() > 0) {
                                        shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, dynamicInfo.getResource().get(0), dynamicInfo.getArtist().getImage().get(0), dynamicInfo.getContent(), dynamicInfo.getArtist().getName(), dynamicInfo.getArtist().getSign(), dynamicInfo.getActivity().get(0).getShopname(), dynamicInfo.getActivity().get(0).getAddress(), dynamicInfo.getActivity().get(0).getStarttime() + " ~ " + dynamicInfo.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicInfo.get_id(), UserInfoUtils.getUserToken()), dynamicInfo.getTopic_name());
                                        break;
                                    } else {
                                        shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, "", dynamicInfo.getArtist().getImage().get(0), dynamicInfo.getContent(), dynamicInfo.getArtist().getName(), dynamicInfo.getArtist().getSign(), dynamicInfo.getActivity().get(0).getShopname(), dynamicInfo.getActivity().get(0).getAddress(), dynamicInfo.getActivity().get(0).getStarttime() + " ~ " + dynamicInfo.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicInfo.get_id(), UserInfoUtils.getUserToken()), dynamicInfo.getTopic_name());
                                        break;
                                    }
                                case 2:
                                // Resource types 2 and 3 use the thumbnail as the picture; any
                                // other resource type, like any item type outside 0 to 4, shares
                                // nothing.
                                case 3:
                                    shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, dynamicInfo.getThumbnail(), dynamicInfo.getArtist().getImage().get(0), dynamicInfo.getContent(), dynamicInfo.getArtist().getName(), dynamicInfo.getArtist().getSign(), dynamicInfo.getActivity().get(0).getShopname(), dynamicInfo.getActivity().get(0).getAddress(), dynamicInfo.getActivity().get(0).getStarttime() + " ~ " + dynamicInfo.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicInfo.get_id(), UserInfoUtils.getUserToken()), dynamicInfo.getTopic_name());
                                    break;
                                default:
                                    break;
                            }
                            break;
                    }
                }
            }
        });

        // Swaps the toolbar between light icons over the expanded photo and dark icons on the
        // collapsed bar.
        tutorialContentAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    toolbarBackImage.setImageResource(R.drawable.icon_back_white);
                    // Expanded and idle states clear the title so it does not overlap the header
                    // content.
                    topicContentCollapsingToolbar.setTitle("");
                    artistEditIv.setImageResource(R.drawable.icon_artist_homepage_editor);
                    toolbarShare.setImageResource(R.drawable.icon_movie_play_end_share);
                } else if (state == AppBarStateChangeListener.State.IDLE) {
                    topicContentCollapsingToolbar.setTitle("");
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    toolbarBackImage.setImageResource(R.drawable.back_dark);
                    artistEditIv.setImageResource(R.drawable.icon_artist_homepage_editor_dark);
                    toolbarShare.setImageResource(R.drawable.icon_share);
                    // The collapsed title is the artist's name, set only once the details have
                    // loaded.
                    if (artistDetailHeadInfo != null) {
                        topicContentCollapsingToolbar.setTitle(artistDetailHeadInfo.getArtist().getName());
                    }
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        showLoading();
        getArtistDetailAndDynamic();
    }

    //获取艺人详情和动态
    private void getArtistDetailAndDynamic() {
        // The first load always asks for page 1, so a reload restarts paging from the top.
        dynamicBody.setPagecount(1);
        // Zip emits only once both the details and the first posts page succeed; the combiner
        // stores the details in the field as it runs and passes only the post list on, and if
        // either request fails the error consumer runs instead.
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getArtistDetailsInfo(SPUtils.getUserToken(mContext), artistId), HttpRetrofit.getPrefixServer().postArtistDynamicInfo(dynamicBody), new BiFunction<BaseEntity<ArtistDetailsInfoEntity>, BaseEntity<List<CircleDynamicInfoEntity>>, List<CircleDynamicInfoEntity>>() {
            @Override
            public List<CircleDynamicInfoEntity> apply(BaseEntity<ArtistDetailsInfoEntity> artistInfoEntity, BaseEntity<List<CircleDynamicInfoEntity>> dynamicInfoEntity) {
                artistDetailHeadInfo = artistInfoEntity.getData();
                return dynamicInfoEntity.getData();
            }
        }).compose(RxSchedulers.<List<CircleDynamicInfoEntity>>io_main()).subscribe(new Consumer<List<CircleDynamicInfoEntity>>() {
            @Override
            public void accept(List<CircleDynamicInfoEntity> dynamicInfoEntities) {
                showLoadingComplete();
                // Existing headers are removed first so a repeated load rebuilds them rather than
                // stacking duplicates.
                if (adapter.getHeaderLayoutCount() > 0) {
                    adapter.removeAllHeaderView();
                }
                // Fills the photo, name, fans and follow controls from the freshly stored details
                // before the list headers are built.
                initDetailHead();
                dynamicInfoList.clear();
                // A page shorter than the page size means there is nothing more; for example 7
                // posts against a size of 10 ends refreshing with no more data, while exactly 10
                // re-enables load-more.
                if (dynamicInfoEntities.size() < dynamicBody.getPagesize()) {
                    artistHomepageSl.finishRefreshWithNoMoreData();
                } else {
                    artistHomepageSl.setNoMoreData(false);
                    artistHomepageSl.finishRefresh();
                }
                // Page 1 has been used, so the next load-more asks for page 2.
                dynamicBody.setPagecount(2);
                dynamicInfoList.addAll(dynamicInfoEntities);
                // Removing before adding keeps exactly one copy of the decoration attached across
                // reloads.
                artistHomepageRv.removeItemDecoration(itemDecoration);
                artistHomepageRv.addItemDecoration(itemDecoration);
                //只添加有内容的头部
                initHead();
                // With posts the list redraws; with none the cached empty view is shown under the
                // headers.
                if (dynamicInfoList.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    if (emptyView == null) {
                        emptyView = ViewUtil.getEmptyView(mContext, "很伤感，ta 还没有任何动态", R.drawable.artist_dynamic_empty);
                    }
                    adapter.setEmptyView(emptyView);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failure in either zipped request shows the page error state and stops the
                // refresh animation.
                showLoadingError();
                artistHomepageSl.finishRefresh();
            }
        }));
    }

    private void getMoreArtistDynamic() {
        // Fetches the page named by dynamicBody's counter and appends it below the posts already
        // shown.
        rxManager.add(HttpRetrofit.getPrefixServer().postArtistDynamicInfo(dynamicBody).compose(RxSchedulers.<BaseEntity<List<CircleDynamicInfoEntity>>>io_main()).subscribe(new Consumer<BaseEntity<List<CircleDynamicInfoEntity>>>() {
            @Override
            public void accept(BaseEntity<List<CircleDynamicInfoEntity>> baseEntity) {
                // Same rule as the first load: fewer items than the page size ends paging with no
                // more data.
                if (baseEntity.getData().size() < dynamicBody.getPagesize()) {
                    artistHomepageSl.finishLoadMoreWithNoMoreData();
                } else {
                    artistHomepageSl.finishLoadMore();
                }
                // The counter advances only on success, so after a failed load-more the same page
                // is asked for again on the next pull.
                dynamicBody.setPagecount(dynamicBody.getPagecount() + 1);
                dynamicInfoList.addAll(baseEntity.getData());
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On error the loading footer is stopped and the counter stays unchanged.
                artistHomepageSl.finishLoadMore();
            }
        }));
    }

    /**
     * Adds the optional headers in a fixed order (requested song, shows, articles, post count),
     * each only when its data exists, so the rows above the posts change with the data.
     */
    private void initHead() {
        if (artistDetailHeadInfo.getArtist().getVoting_songs() != null) {
            //投票
            adapter.addHeaderView(initVotingSongHeaderView());
        }
        if (artistDetailHeadInfo.getShow() != null && artistDetailHeadInfo.getShow().size() > 0) {
            //演出
            adapter.addHeaderView(initHotShowHeadView());
        }

        if (artistDetailHeadInfo.getArticle() != null && artistDetailHeadInfo.getArticle().size() > 0) {
            //文章
            adapter.addHeaderView(initArticleHeadView());
        }
        if (dynamicInfoList != null && dynamicInfoList.size() > 0) {
            //动态
            adapter.addHeaderView(initDynamicCountHeadView());
        }
    }

    private View initVotingSongHeaderView() {
        // The view and its child views are inflated and bound once; later calls only refresh the
        // texts.
        if (artistVotingSongLayout == null) {
            artistVotingSongLayout = View.inflate(mContext, R.layout.view_artist_voting_song, null);
            votingSongNameTv = (CustomTextView) artistVotingSongLayout.findViewById(R.id.voting_song_name_tv);
            supporterCountTv = (CustomTextView) artistVotingSongLayout.findViewById(R.id.supporter_count_tv);
            votingSongLayout = (RRelativeLayout) artistVotingSongLayout.findViewById(R.id.voting_song_layout);
            votingSongLayout.setOnClickListener(this);
        }
        votingSongNameTv.setText(artistDetailHeadInfo.getArtist().getVoting_songs().getSong_name());
        // The supporter line joins the requesting user's name and the supporter count into one
        // sentence, for example a count of 12 makes it read that 12 people also want the song.
        supporterCountTv.setText("来自" + artistDetailHeadInfo.getArtist().getVoting_songs().getUser_name() + " " + artistDetailHeadInfo.getArtist().getVoting_songs().getSupporter_count() + "人也想点");
        votingSongLayout.setOnClickListener(this);
        return artistVotingSongLayout;
    }

    private View initHotShowHeadView() {
        // First use inflates the header and binds its children; on reuse the cached fragments are
        // cleared so the new adapter builds pages from the current show list.
        if (hotShowHeadView == null) {
            hotShowHeadView = View.inflate(mContext, R.layout.view_artist_homepage_hot_show_head, null);
            recommendShowLayout = (RelativeLayout) hotShowHeadView.findViewById(R.id.recommend_show_layout);
            showTitle = (CustomTextView) hotShowHeadView.findViewById(R.id.show_title);
            lookAllShow = (CustomTextView) hotShowHeadView.findViewById(R.id.look_all_show);
            showVp = (ChildViewPager) hotShowHeadView.findViewById(R.id.show_vp);
            lookAllShow.setOnClickListener(this);
            showTitle.setText("演出表");
        } else {
            mFragmentMap.clear();
        }
        // Keeps up to three pages on each side of the current one alive and puts an 8dp gap
        // between pages.
        showVp.setOffscreenPageLimit(3);
        showVp.setPageMargin(BaseUtils.dp2px(mContext, 8));
        showVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int position) {
                // Each page is a show-card fragment for the show at that index, taken from the
                // fragment cache when present.
                return getItemFragment(position, artistDetailHeadInfo.getShow().get(position));
            }

            @Override
            public int getItemCount() {
                // The page count follows the current show list size.
                return artistDetailHeadInfo.getShow().size();
            }
        }));
        return hotShowHeadView;
    }

    private Fragment getItemFragment(int position, ArtistHotShowEntity data) {
        // Returns the cached fragment for a position or creates one carrying that show's data, so
        // the pager gets the same instance for a position until the cache is cleared.
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            fragment = new ArtistHotShowFragment();
            fragment.setArguments(ArtistHotShowFragment.getHotShowData(data));
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Fills the top header from the stored artist details; it reads the first image, so the artist
     * is expected to have at least one image.
     */
    private void initDetailHead() {
        ArtistDetailsArtistInfoEntity artistInfo = artistDetailHeadInfo.getArtist();

        //艺人照片
        GlideConfig.with(mContext).load(artistInfo.getImage().get(0)).error(R.drawable.find_banner_default).placeholder(R.drawable.find_banner_default).into(artistImg);

        //基本信息
        artistName.reset();
        // The name is shown as a white 23sp text piece, with a trailing space, followed by an 18dp
        // introduction icon piece, and display renders the pieces together.
        artistName.addPiece(BaseUtils.builderPiece(artistInfo.getName() + " ", Color.parseColor("#ffffff"), (int) mContext.getResources().getDimension(R.dimen.text_size_23sp)));
        artistName.addPiece(BaseUtils.builderImgPiece(" ", BaseUtils.dp2px(mContext, 18), ContextCompat.getDrawable(mContext, R.drawable.icon_artist_details_introduction)));
        artistName.display();
        artistSign.setText(artistInfo.getIntroduce());

        artistFansCount.setText(artistInfo.getNicecount() + "  粉丝");
        // A positive cannice means the user already follows the artist, so the unfollow control
        // shows in place of the follow button.
        if (artistInfo.getCannice() > 0) {
            artistAttention.setVisibility(View.GONE);
            unsubscribeLayout.setVisibility(View.VISIBLE);
        } else {
            artistAttention.setVisibility(View.VISIBLE);
            unsubscribeLayout.setVisibility(View.GONE);
        }

        // Without a linked user id the toolbar title is the artist name, otherwise the nickname;
        // in both branches the private-message button is hidden only on the artist's own page.
        if (TextUtils.isEmpty(artistInfo.getUserid())) {
            setToolBarTitle(artistInfo.getName());
            if (UserInfoUtils.getArtistId().equals(artistId)) {
                privateLetters.setVisibility(View.GONE);
            } else {
                privateLetters.setVisibility(View.VISIBLE);
            }
        } else {
            setToolBarTitle(artistInfo.getNickname());
            if (UserInfoUtils.getArtistId().equals(artistId)) {
                privateLetters.setVisibility(View.GONE);
            } else {
                privateLetters.setVisibility(View.VISIBLE);
            }
        }
    }

    private View initArticleHeadView() {
        if (articleHeadView == null) {
            articleHeadView = View.inflate(mContext, R.layout.view_artist_homepage_featured_articles_head_new, null);
            artistHomepageArticlesRv = (RecyclerView) articleHeadView.findViewById(R.id.artist_homepage_articles_rv);
            artistHomepageArticlesRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            articleAdapter = new ArtistHomepageArticleAdapter(artistDetailHeadInfo.getArticle());
            articleAdapter.bindToRecyclerView(artistHomepageArticlesRv);
            artistHomepageArticlesRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.left = BaseUtils.dp2px(mContext, 16);
                }
            });
            articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("articleId", artistDetailHeadInfo.getArticle().get(position).getArticle_id());
                    startActivity(ArticleDetailsActivity.class, bundle);
                }
            });
        }
        return articleHeadView;
    }

    private View initDynamicCountHeadView() {
        if (dynamicCountHeadView == null) {
            dynamicCountHeadView = View.inflate(mContext, R.layout.view_artist_homepage_dynamic_head, null);
            dynamicCountTv = (CustomTextView) dynamicCountHeadView.findViewById(R.id.dynamic_count_tv);
            dynamicCountTv.setText("(" + artistDetailHeadInfo.getArtist().getDynamic_total() + ")");
        }
        return dynamicCountHeadView;
    }

    private void CancelAttention() {
        // The unfollow body is built once with the artist id, type 5 and the current user token,
        // and is reused on later taps.
        if (cancelLikeBody == null) {
            cancelLikeBody = new LikePostBody();
            cancelLikeBody.setId(artistId);
            cancelLikeBody.setType(5);
            cancelLikeBody.setUsertoken(SPUtils.getUserToken(mContext));
        }
        rxManager.add(HttpRetrofit.getPrefixServer().postCancelLike(cancelLikeBody).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                // Only result 1 counts as success: the cached follow flag is reset and the follow
                // button comes back.
                if (baseEntity.getResult() == 1) {
                    artistDetailHeadInfo.getArtist().setCannice(0);
                    artistAttention.setVisibility(View.VISIBLE);
                    unsubscribeLayout.setVisibility(View.GONE);
                }
                // The dialog is closed whether the server accepts the request, refuses it or the
                // request fails.
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
            }
        }));
    }

    private void ArtistAttention() {
        // Builds the follow body once on the first tap and keeps it for later taps.
        if (likePostBody == null) {
            likePostBody = new LikePostBody();
            likePostBody.setId(artistId);
            likePostBody.setShow(artistDetailHeadInfo.getArtist().getName());
            likePostBody.setType(5);
            likePostBody.setUsertoken(SPUtils.getUserToken(mContext));
            likePostBody.setUsername(SPUtils.getUserInfo(mContext)[3]);
        }
        // Follows the artist through the shared like helper with type 5 and the artist's name.
        HttpUtil.like(mContext, artistId, artistDetailHeadInfo.getArtist().getName(), 5, "", new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                // On result 1 the cached follow flag is set and the follow button is swapped for
                // the unfollow control; other results leave the buttons as they were.
                if (baseEntity.getResult() == 1) {
                    artistDetailHeadInfo.getArtist().setCannice(1);
                    artistAttention.setVisibility(View.GONE);
                    unsubscribeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Toggles the favourite on a type 4 item: a positive favourited flag sends a delete, otherwise
     * a create, and the count and flag change only when the server returns result 1.
     */
    private void activityCollect(final int position, CollectBody collectBody) {
        if (dynamicInfoList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteCollect(collectBody).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        // Removing a favourite lowers the count by one and clears the flag, then
                        // redraws the row at its header-offset position.
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() - 1);
                        dynamicInfoList.get(position).setFavorited(0);
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    } else {
                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // Network or parsing failures show the throwable's message as an error toast.
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }
            }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postCollect(collectBody).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        // Adding a favourite raises the count by one and sets the flag, then
                        // redraws the row at its header-offset position.
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() + 1);
                        dynamicInfoList.get(position).setFavorited(1);
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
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

    /**
     * Same toggle as activityCollect but through the post favourite endpoints, used for every item
     * type other than 4.
     */
    private void DynamicCollect(final int position, DynamicCollectBody dynamicCollectBody) {
        if (dynamicInfoList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(dynamicCollectBody).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        // The local count and flag follow the server only on result 1; other
                        // results show the server's error text.
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() - 1);
                        dynamicInfoList.get(position).setFavorited(0);
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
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
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(dynamicCollectBody).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        // On success the count rises by one and the row is marked favourited
                        // before its row is redrawn.
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() + 1);
                        dynamicInfoList.get(position).setFavorited(1);
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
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

    /**
     * Opens the song-request page for this artist alone, wrapping the artist in a one-item list.
     */
    private void toWantSingActivity() {
        LiveChooseSongArtistEntity liveChooseSongArtistEntity = new LiveChooseSongArtistEntity();
        ArtistDetailsArtistInfoEntity artist = artistDetailHeadInfo.getArtist();
        List<String> labelList = new ArrayList<>();
        // The artist's introduction becomes the entry's only tag.
        labelList.add(artist.getIntroduce());
        liveChooseSongArtistEntity.setArtist_id(artist.get_id());
        liveChooseSongArtistEntity.setArtistImage(artist.getImage().get(0));
        liveChooseSongArtistEntity.setArtistName(artist.getName());
        liveChooseSongArtistEntity.setSex(artist.getSex());
        liveChooseSongArtistEntity.setTag(labelList);
        List<LiveChooseSongArtistEntity> list = new ArrayList<>();
        list.add(liveChooseSongArtistEntity);
        // Users who are not logged in are sent to login and the request page is not opened.
        if (!SPUtils.isLogin(mContext)) {
            JumpPageManager.jumpToLogin(mContext);
            return;
        }
        Bundle bundle = new Bundle();
        // The list is created as an ArrayList above, so the cast to ArrayList holds when it is put
        // in the bundle.
        bundle.putParcelableArrayList("artistInfoList", (ArrayList<? extends Parcelable>) list);
        // Tells the request page it was opened for a single artist.
        bundle.putBoolean("isSingleArtist", true);
        startActivity(WishArtistSongActivity.class, bundle);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_artist_new_homepage;
    }

    @Override
    protected String getTCAgentName() {
        return "艺人主页";
    }
}
