/*
 * Shows a combined search result page for one keyword. One request returns every matching
 * category, and a separate card with its own list is built for each category. processLogic sends
 * the keyword and user token, records whether the reply is a best match, and passes the categories
 * to finishingData. finishingData turns each raw list into typed entities, keeps at most that
 * category's max, and calls the matching init*ResultView to inflate a card and append it to
 * searchResultLayout. Each card's More button calls getSearchResultItemData, which fetches the
 * next page for that category and appends it to the adapter held in the per-category fields, so
 * those fields are shared state between building and paging. Post cards also handle like, collect
 * and share taps.
 */
package cn.zenrorio.dudumusic.ui.fragment.search;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.circle.CircleAttentionDynamicAdapter;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchFindArticleAdapter;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchFindArtistAdapter;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchFindShopAdapter;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchResultActivityAdapter;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchResultBastArtistAdapter;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchResultShowAdapter;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchResultTopicAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.entity.search.BaseSearchResultDataEntity;
import cn.zenrorio.dudumusic.entity.search.SearchActivityEntity;
import cn.zenrorio.dudumusic.entity.search.SearchFindArticleEntity;
import cn.zenrorio.dudumusic.entity.search.SearchFindArtistEntity;
import cn.zenrorio.dudumusic.entity.search.SearchFindShopEntity;
import cn.zenrorio.dudumusic.entity.search.SearchResultEntity;
import cn.zenrorio.dudumusic.entity.search.SearchResultItemEntity;
import cn.zenrorio.dudumusic.entity.search.SearchShowEntity;
import cn.zenrorio.dudumusic.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.DynamicClick;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.SearchActivity;
import cn.zenrorio.dudumusic.ui.activity.ShareImgPreviewActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseFragment, which supplies the mContentView, mContext, rxManager and startActivity
 * used here. The per-category view and adapter fields are filled when a card is built and read
 * again when further pages arrive, so a category can only page after its card exists.
 */
public class SearchBestResultFragment extends BaseFragment {
    /**
     * Container that receives one inflated card per result category, in the order the categories
     * appear in the reply's match list.
     */
    private LinearLayout searchResultLayout;
    private SmartRefreshLayout searchResultSr;
    private RecyclerView searchResultRv;//最佳匹配
    /**
     * Each list field is reassigned whenever its card is built, so it refers to the most recently
     * built card of that category.
     */
    private RecyclerView searchBastArtistResultRv;//艺人
    private RecyclerView searchArtistResultRv;//艺人
    private RecyclerView searchTopicResultRv;//话题
    private RecyclerView searchArticleResultRv;//文章
    private RecyclerView searchActiviyResultRv;//活动
    private RecyclerView searchShowResultRv;//演出
    private RecyclerView searchShopResultRv;//商城
    private RecyclerView searchDynamicResultRv;//动态

    /**
     * Adapters that own each card's rows. getSearchResultItemData appends later pages to them with
     * addData, so the card must be built before its More button can lead here.
     */
    private SearchResultBastArtistAdapter bastArtistResultAdapter;
    private SearchFindArtistAdapter artistResultAdapter;
    private SearchFindArticleAdapter articleResultAdapter;
    private SearchResultActivityAdapter activiyResultAdapter;
    private SearchResultShowAdapter showResultAdapter;
    private SearchFindShopAdapter shopResultAdapter;
    private CircleAttentionDynamicAdapter dynamicResultAdapter;
    private SearchResultTopicAdapter topicResultAdapter;

    /**
     * More buttons. They are shown only when the category reports more items and the reply was a
     * best match, and each paging reply evaluates them again.
     */
    private RTextView searchBastArtistResultMoreRt;
    private RTextView searchArtistResultMoreRt;
    private RTextView searchTopicResultMoreRt;
    private RTextView searchArticleResultMoreRt;
    private RTextView searchActiviyResultMoreRt;
    private RTextView searchShowResultMoreRt;
    private RTextView searchShopResultMoreRt;
    private RTextView searchDynamicResultMoreRt;

    /**
     * Category title views, filled from the entry's title.
     */
    private CustomTextView searchBastArtistResultTagTv;
    private CustomTextView searchArtistResultTagTv;
    private CustomTextView searchTopicResultTagTv;
    private CustomTextView searchArticleResultTagTv;
    private CustomTextView searchActiviyResultTagTv;
    private CustomTextView searchShowResultTagTv;
    private CustomTextView searchShopResultTagTv;
    private CustomTextView searchDynamicResultTagTv;

    /**
     * Replaced on each share tap. It holds the callback that opens the preview once it delivers
     * its result string.
     */
    private ShareImgUtil shareImgUtil;//分享图片生成工具类

    /**
     * Search keyword read from the fragment arguments. It is sent with the first search and with
     * every paging request, and is also handed to the best-artist adapter.
     */
    private String name;
    /**
     * Copied from the first reply before any card is built. Cards show More buttons only when it
     * is true, and jump-to-tab labels only when it is false.
     */
    private boolean isBastMatch;

    /**
     * Layout whose search_result_layout container receives the category cards.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_search_match_result;
    }

    /**
     * Looks up the card container that every init*ResultView appends to. It must be found before
     * the search reply arrives.
     */
    @Override
    protected void findViewById() {
        searchResultLayout = mContentView.findViewById(R.id.search_result_layout);
        searchResultSr = mContentView.findViewById(R.id.search_result_sr);
    }

    @Override
    protected void setListener() {


    }

    /**
     * Reads the keyword from the "name" argument. getArguments() must be non-null here, so the
     * fragment has to be created with an arguments bundle.
     */
    @Override
    protected void initData() {
        name = getArguments().getString("name");
    }


    @Override
    public void processLogic() {
        // A single request covers all categories and is composed with RxSchedulers.io_main(). The
        // success handler inflates and adds views, so it has to run on the main thread. The
        // subscription is registered with rxManager.
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getFindSearchData(name, UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<SearchResultEntity>>() {
                    @Override
                    public void accept(BaseEntity<SearchResultEntity> searchResultEntityBaseEntity) {
                        // A result of 1 is the only success code. Any other value shows the
                        // server's error text and builds no cards.
                        if (searchResultEntityBaseEntity.getResult() == 1) {
                            // Must be assigned before finishingData runs, because every
                            // init*ResultView reads it to choose between More buttons and
                            // jump-to-tab labels.
                            isBastMatch = searchResultEntityBaseEntity.getData().isIs_bast_match();
                            finishingData(searchResultEntityBaseEntity.getData());

                        } else {
                            // Shows the error text from the reply. isBastMatch keeps its previous
                            // value and the container stays as it was.
                            BaseUtils.toastErrorShow(mContext, searchResultEntityBaseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request is logged and its message is shown. The layout stays
                        // empty and no retry is made.
                        Log.i("sssss", "call: ");
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    }
                }));
    }


    /**
     * Converts each raw category from the first reply into typed rows and builds its card. For
     * every entry it keeps the first max items, raises the more flag when the raw list is longer
     * than max, and replaces the entry's value with the typed list so the init method can cast it.
     * No card is built for an entry whose value is not an ArrayList, whose max is zero or less,
     * whose list is empty, or whose type matches none of the eight cases.
     */
    private void finishingData(SearchResultEntity searchResultEntity) {
        for (BaseSearchResultDataEntity baseSearchResultDataEntity : searchResultEntity.getMatch()) {
            // The value arrives untyped, and its list items are not assumed to be entity
            // instances, which is why each one goes through the JSON round trip below.
            Object obj = baseSearchResultDataEntity.getValue();
            // Switch on the category string. A type that matches no case is skipped without a
            // card.
            switch (baseSearchResultDataEntity.getType()) {
                case "bast_artist"://最佳匹配
                    Type findArtistType = new TypeToken<SearchFindArtistEntity>() {
                    }.getType();
                    List<SearchFindArtistEntity> bastArtistList = new ArrayList<>();
                    // Only an ArrayList value is handled. Any other shape, including null, skips
                    // the entry.
                    if (obj instanceof ArrayList) {
                        // Example: with max 3 and a raw list of 5, indices 0 to 2 are kept.
                        // Indices 3 and 4 are still visited but skipped, and the more flag becomes
                        // true because 5 > 3.
                        for (int i = 0; i < ((List) obj).size(); i++) {
                            if (i <= baseSearchResultDataEntity.getMax() - 1) {
                                Object item = ((List) obj).get(i);
                                // Each item is written to JSON and read back as the target entity
                                // type, using the Gson returned by BaseUtils.createGson().
                                String json = BaseUtils.createGson().toJson(item);
                                SearchFindArtistEntity entity = BaseUtils.createGson().fromJson(json, findArtistType);
                                bastArtistList.add(entity);
                            }
                        }
                        // An empty kept list means no card is built and the entry is left
                        // untouched.
                        if (bastArtistList.size() > 0) {
                            // This only raises the flag. When the raw list fits within max, more
                            // keeps whatever value the entry already carried, unlike the
                            // categories from topic onward, which also clear it.
                            if (((List) obj).size() > baseSearchResultDataEntity.getMax()) {
                                baseSearchResultDataEntity.setMore(true);
                            }
                            // Replacing the value is what makes the unchecked List cast in
                            // initBastArtistResultView hold.
                            baseSearchResultDataEntity.setValue(bastArtistList);
                            initBastArtistResultView(baseSearchResultDataEntity);
                        }
                    }
                    break;
                // Same steps as the best-artist case, but the card is built with the shared
                // item_search_result layout and the plain artist adapter.
                case "artist"://艺人
                    Type searchArtistType = new TypeToken<SearchFindArtistEntity>() {
                    }.getType();
                    List<SearchFindArtistEntity> artistList = new ArrayList<>();
                    if (obj instanceof ArrayList) {
                        for (int i = 0; i < ((List) obj).size(); i++) {
                            if (i <= baseSearchResultDataEntity.getMax() - 1) {
                                Object item = ((List) obj).get(i);
                                String json = BaseUtils.createGson().toJson(item);
                                SearchFindArtistEntity entity = BaseUtils.createGson().fromJson(json, searchArtistType);
                                artistList.add(entity);
                            }
                        }
                        if (artistList.size() > 0) {
                            // As with bast_artist, only true is ever written here.
                            if (((List) obj).size() > baseSearchResultDataEntity.getMax()) {
                                baseSearchResultDataEntity.setMore(true);
                            }
                            baseSearchResultDataEntity.setValue(artistList);
                            initArtistResultView(baseSearchResultDataEntity);
                        }
                    }
                    break;
                case "topic"://话题
                    Type searchTopicType = new TypeToken<TopicEntity>() {
                    }.getType();
                    List<TopicEntity> topicList = new ArrayList<>();
                    if (obj instanceof ArrayList) {
                        for (int i = 0; i < ((List) obj).size(); i++) {
                            if (i <= baseSearchResultDataEntity.getMax() - 1) {
                                Object item = ((List) obj).get(i);
                                String json = BaseUtils.createGson().toJson(item);
                                TopicEntity entity = BaseUtils.createGson().fromJson(json, searchTopicType);
                                topicList.add(entity);
                            }
                        }
                        if (topicList.size() > 0) {
                            // From this category onward the flag is set both ways: true when items
                            // were cut off, false when the raw list fit within max.
                            if (((List) obj).size() > baseSearchResultDataEntity.getMax()) {
                                baseSearchResultDataEntity.setMore(true);
                            } else {
                                baseSearchResultDataEntity.setMore(false);
                            }
                            baseSearchResultDataEntity.setValue(topicList);
                            initTopicResultView(baseSearchResultDataEntity);
                        }
                    }
                    break;
                // Article entries follow the same pattern of keeping the first max items and
                // setting more both ways; initArticleResultView builds the card.
                case "article"://文章
                    Type searchArticleType = new TypeToken<SearchFindArticleEntity>() {
                    }.getType();
                    List<SearchFindArticleEntity> articleList = new ArrayList<>();
                    if (obj instanceof ArrayList) {
                        for (int i = 0; i < ((List) obj).size(); i++) {
                            if (i <= baseSearchResultDataEntity.getMax() - 1) {
                                Object item = ((List) obj).get(i);
                                String json = BaseUtils.createGson().toJson(item);
                                SearchFindArticleEntity entity = BaseUtils.createGson().fromJson(json, searchArticleType);
                                articleList.add(entity);
                            }
                        }
                        if (articleList.size() > 0) {
                            if (((List) obj).size() > baseSearchResultDataEntity.getMax()) {
                                baseSearchResultDataEntity.setMore(true);
                            } else {
                                baseSearchResultDataEntity.setMore(false);
                            }
                            baseSearchResultDataEntity.setValue(articleList);
                            initArticleResultView(baseSearchResultDataEntity);
                        }
                    }
                    break;
                // Activity entries are parsed as SearchActivityEntity and built by
                // initActivityResultView.
                case "activity"://活动
                    Type searchActivityType = new TypeToken<SearchActivityEntity>() {
                    }.getType();
                    List<SearchActivityEntity> activityList = new ArrayList<>();
                    if (obj instanceof ArrayList) {
                        for (int i = 0; i < ((List) obj).size(); i++) {
                            if (i <= baseSearchResultDataEntity.getMax() - 1) {
                                Object item = ((List) obj).get(i);
                                String json = BaseUtils.createGson().toJson(item);
                                SearchActivityEntity entity = BaseUtils.createGson().fromJson(json, searchActivityType);
                                activityList.add(entity);
                            }
                        }
                        if (activityList.size() > 0) {
                            if (((List) obj).size() > baseSearchResultDataEntity.getMax()) {
                                baseSearchResultDataEntity.setMore(true);
                            } else {
                                baseSearchResultDataEntity.setMore(false);
                            }
                            baseSearchResultDataEntity.setValue(activityList);
                            initActivityResultView(baseSearchResultDataEntity);
                        }
                    }
                    break;
                // Show entries are parsed as SearchShowEntity; their rows are later opened by
                // show_id.
                case "show"://演出
                    Type searchShowType = new TypeToken<SearchShowEntity>() {
                    }.getType();
                    List<SearchShowEntity> showList = new ArrayList<>();
                    if (obj instanceof ArrayList) {
                        for (int i = 0; i < ((List) obj).size(); i++) {
                            if (i <= baseSearchResultDataEntity.getMax() - 1) {
                                Object item = ((List) obj).get(i);
                                String json = BaseUtils.createGson().toJson(item);
                                SearchShowEntity entity = BaseUtils.createGson().fromJson(json, searchShowType);
                                showList.add(entity);
                            }
                        }
                        if (showList.size() > 0) {
                            if (((List) obj).size() > baseSearchResultDataEntity.getMax()) {
                                baseSearchResultDataEntity.setMore(true);
                            } else {
                                baseSearchResultDataEntity.setMore(false);
                            }
                            baseSearchResultDataEntity.setValue(showList);
                            initShowResultView(baseSearchResultDataEntity);
                        }
                    }
                    break;
                // Shop entries are parsed as SearchFindShopEntity and built by initShopResultView.
                case "shop"://商城
                    Type searchShopType = new TypeToken<SearchFindShopEntity>() {
                    }.getType();
                    List<SearchFindShopEntity> shopList = new ArrayList<>();
                    if (obj instanceof ArrayList) {
                        for (int i = 0; i < ((List) obj).size(); i++) {
                            if (i <= baseSearchResultDataEntity.getMax() - 1) {
                                Object item = ((List) obj).get(i);
                                String json = BaseUtils.createGson().toJson(item);
                                SearchFindShopEntity entity = BaseUtils.createGson().fromJson(json, searchShopType);
                                shopList.add(entity);
                            }
                        }
                        if (shopList.size() > 0) {
                            if (((List) obj).size() > baseSearchResultDataEntity.getMax()) {
                                baseSearchResultDataEntity.setMore(true);
                            } else {
                                baseSearchResultDataEntity.setMore(false);
                            }
                            baseSearchResultDataEntity.setValue(shopList);
                            initShopResultView(baseSearchResultDataEntity);
                        }
                    }
                    break;
                // Post entries are parsed as CircleDynamicInfoEntity, the type that
                // CircleAttentionDynamicAdapter is built with.
                case "dynamic"://动态
                    Type searchDynamicType = new TypeToken<CircleDynamicInfoEntity>() {
                    }.getType();
                    List<CircleDynamicInfoEntity> dynamicList = new ArrayList<>();
                    if (obj instanceof ArrayList) {
                        for (int i = 0; i < ((List) obj).size(); i++) {
                            if (i <= baseSearchResultDataEntity.getMax() - 1) {
                                Object item = ((List) obj).get(i);
                                String json = BaseUtils.createGson().toJson(item);
                                CircleDynamicInfoEntity entity = BaseUtils.createGson().fromJson(json, searchDynamicType);
                                dynamicList.add(entity);
                            }
                        }
                        if (dynamicList.size() > 0) {
                            if (((List) obj).size() > baseSearchResultDataEntity.getMax()) {
                                baseSearchResultDataEntity.setMore(true);
                            } else {
                                baseSearchResultDataEntity.setMore(false);
                            }
                            baseSearchResultDataEntity.setValue(dynamicList);
                            initDynamicResultView(baseSearchResultDataEntity);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Builds the best-match artist card from the typed list left by finishingData. It uses its own
     * layout, this method sets up no jump-to-tab label, and the adapter also receives the keyword.
     * Its rows open the artist home page.
     */
    private void initBastArtistResultView(BaseSearchResultDataEntity ose) {
        // Inflated without a parent; the card is attached to the container by the addView call at
        // the end.
        View view = View.inflate(mContext, R.layout.item_search_result_bast_artist_layout, null);
        searchBastArtistResultTagTv = view.findViewById(R.id.search_result_tag_tv);
        searchBastArtistResultRv = view.findViewById(R.id.search_result_rv);
        searchBastArtistResultMoreRt = view.findViewById(R.id.search_result_more_rt);
        searchBastArtistResultTagTv.setText(ose.getTitle());
        // This category's page counter starts at 1. getSearchResultItemData sends it and
        // increments it after each reply it handles.
        ose.setPagecount(1);
        // Unchecked cast. It holds only because finishingData replaced the raw value with a
        // List<SearchFindArtistEntity> before calling here.
        bastArtistResultAdapter = new SearchResultBastArtistAdapter((List<SearchFindArtistEntity>) ose.getValue(), name);
        searchBastArtistResultRv.setLayoutManager(new LinearLayoutManager(mContext));
        bastArtistResultAdapter.bindToRecyclerView(searchBastArtistResultRv);
        // Reads the row from adapter.getData() at click time, so rows appended later by paging
        // resolve to the right entity too.
        bastArtistResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpPageManager.jumpToArtistHomePage(mContext, ((SearchFindArtistEntity) adapter.getData().get(position)).get_id());
            }
        });
        searchBastArtistResultMoreRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This requests the "bast_artist" type. The reply is therefore handled by the
                // bast_artist branch of getSearchResultItemData, which appends to
                // bastArtistResultAdapter and toggles searchBastArtistResultMoreRt.
                getSearchResultItemData("bast_artist", ose);
            }
        });
        // More is offered only when the category has more items and the reply was a best match.
        // Otherwise the button is set to GONE, so it takes no space in the card.
        if (ose.isMore() && isBastMatch) {
            searchBastArtistResultMoreRt.setVisibility(View.VISIBLE);
        } else {
            searchBastArtistResultMoreRt.setVisibility(View.GONE);
        }
        // Appending here places this card after any cards built earlier in the same loop.
        searchResultLayout.addView(view);
    }

    /**
     * Builds the artist card on the shared item_search_result layout; its rows open the artist
     * home page. Unlike the other cards it spaces every row, with 16dp below each row and 12dp
     * above the first.
     */
    private void initArtistResultView(BaseSearchResultDataEntity ose) {
        View view = View.inflate(mContext, R.layout.item_search_result, null);
        searchArtistResultTagTv = view.findViewById(R.id.search_result_tag_tv);
        searchArtistResultRv = view.findViewById(R.id.search_result_rv);
        searchArtistResultMoreRt = view.findViewById(R.id.search_result_more_rt);
        searchArtistResultTagTv.setText(ose.getTitle());
        ose.setPagecount(1);
        artistResultAdapter = new SearchFindArtistAdapter((List<SearchFindArtistEntity>) ose.getValue());
        searchArtistResultRv.setLayoutManager(new LinearLayoutManager(mContext));
        artistResultAdapter.bindToRecyclerView(searchArtistResultRv);
        artistResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpPageManager.jumpToArtistHomePage(mContext, ((SearchFindArtistEntity) adapter.getData().get(position)).get_id());
            }
        });
        // getChildAdapterPosition(view) is 0 only for the first row. With 3 rows, the first gets
        // 12dp above and 16dp below, and the other two get only 16dp below.
        searchArtistResultRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 12);
                }
                outRect.bottom = BaseUtils.dp2px(mContext, 16);
            }
        });
        searchArtistResultMoreRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchResultItemData("artist", ose);
            }
        });
        // Jump-to-tab label of the shared layout. It is visible only outside best-match mode,
        // while More buttons need best-match mode, so a card shows at most one of the two
        // controls.
        CustomTextView searchArtistTv = view.findViewById(R.id.search_result_tag_all_tv);
        if (!isBastMatch) {
            searchArtistTv.setVisibility(View.VISIBLE);
            searchArtistTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tagAllTable casts mContext to SearchActivity, so this fragment must be
                    // hosted by that activity or the tap throws a ClassCastException.
                    tagAllTable("artist");
                }
            });
        } else {
            searchArtistTv.setVisibility(View.GONE);
        }
        // Same rule as every card: the category must have more items and the reply must be a best
        // match.
        if (ose.isMore() && isBastMatch) {
            searchArtistResultMoreRt.setVisibility(View.VISIBLE);
        } else {
            searchArtistResultMoreRt.setVisibility(View.GONE);
        }
        searchResultLayout.addView(view);
    }

    /**
     * Topic card. Its rows open topic details, and only the first row gets a 4dp top offset.
     */
    private void initTopicResultView(BaseSearchResultDataEntity ose) {
        View view = View.inflate(mContext, R.layout.item_search_result, null);
        searchTopicResultTagTv = view.findViewById(R.id.search_result_tag_tv);
        searchTopicResultRv = view.findViewById(R.id.search_result_rv);
        searchTopicResultMoreRt = view.findViewById(R.id.search_result_more_rt);
        searchTopicResultTagTv.setText(ose.getTitle());
        ose.setPagecount(1);
        topicResultAdapter = new SearchResultTopicAdapter((List<TopicEntity>) ose.getValue());
        searchTopicResultRv.setLayoutManager(new LinearLayoutManager(mContext));
        topicResultAdapter.bindToRecyclerView(searchTopicResultRv);
        topicResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpPageManager.jumpTopicDetails(mContext, ((TopicEntity) adapter.getData().get(position)).get_id());
            }
        });
        searchTopicResultMoreRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchResultItemData("topic", ose);
            }
        });
        // Shown only when the reply was not a best match; tapping it switches SearchActivity to
        // the "topic" tab.
        CustomTextView searchTopicTv = view.findViewById(R.id.search_result_tag_all_tv);
        if (!isBastMatch) {
            searchTopicTv.setVisibility(View.VISIBLE);
            searchTopicTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagAllTable("topic");
                }
            });
        } else {
            searchTopicTv.setVisibility(View.GONE);
        }

        if (ose.isMore() && isBastMatch) {
            searchTopicResultMoreRt.setVisibility(View.VISIBLE);
        } else {
            searchTopicResultMoreRt.setVisibility(View.GONE);
        }
        // Only the row at adapter position 0 is offset; the rows after it keep no extra spacing.
        searchTopicResultRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 4);
                }
            }
        });
        searchResultLayout.addView(view);
    }

    /**
     * Article card. Its rows open the article detail page by _id, and its setup otherwise matches
     * the topic card.
     */
    private void initArticleResultView(BaseSearchResultDataEntity ose) {
        View view = View.inflate(mContext, R.layout.item_search_result, null);
        searchArticleResultTagTv = view.findViewById(R.id.search_result_tag_tv);
        searchArticleResultRv = view.findViewById(R.id.search_result_rv);
        searchArticleResultMoreRt = view.findViewById(R.id.search_result_more_rt);
        searchArticleResultTagTv.setText(ose.getTitle());
        ose.setPagecount(1);
        articleResultAdapter = new SearchFindArticleAdapter((List<SearchFindArticleEntity>) ose.getValue());
        searchArticleResultRv.setLayoutManager(new LinearLayoutManager(mContext));
        articleResultAdapter.bindToRecyclerView(searchArticleResultRv);
        articleResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpPageManager.jumpToArticleDetail(mContext, ((SearchFindArticleEntity) adapter.getData().get(position)).get_id());
            }
        });
        searchArticleResultMoreRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchResultItemData("article", ose);
            }
        });
        // Article jump-to-tab label, which asks SearchActivity for the "article" tab.
        CustomTextView searchArticleTv = view.findViewById(R.id.search_result_tag_all_tv);
        if (!isBastMatch) {
            searchArticleTv.setVisibility(View.VISIBLE);
            searchArticleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagAllTable("article");
                }
            });
        } else {
            searchArticleTv.setVisibility(View.GONE);
        }
        if (ose.isMore() && isBastMatch) {
            searchArticleResultMoreRt.setVisibility(View.VISIBLE);
        } else {
            searchArticleResultMoreRt.setVisibility(View.GONE);
        }
        searchArticleResultRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 4);
                }
            }
        });
        searchResultLayout.addView(view);
    }

    /**
     * Activity card. Its rows open the activity page by _id.
     */
    private void initActivityResultView(BaseSearchResultDataEntity ose) {
        View view = View.inflate(mContext, R.layout.item_search_result, null);
        searchActiviyResultTagTv = view.findViewById(R.id.search_result_tag_tv);
        searchActiviyResultRv = view.findViewById(R.id.search_result_rv);
        searchActiviyResultMoreRt = view.findViewById(R.id.search_result_more_rt);
        searchActiviyResultTagTv.setText(ose.getTitle());
        ose.setPagecount(1);
        // The cast relies on finishingData having stored a List<SearchActivityEntity> for this
        // entry.
        activiyResultAdapter = new SearchResultActivityAdapter((List<SearchActivityEntity>) ose.getValue());
        searchActiviyResultRv.setLayoutManager(new LinearLayoutManager(mContext));
        activiyResultAdapter.bindToRecyclerView(searchActiviyResultRv);
        activiyResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpPageManager.jumpActivityPage(mContext, ((SearchActivityEntity) adapter.getData().get(position)).get_id());
            }
        });
        searchActiviyResultMoreRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchResultItemData("activity", ose);
            }
        });
        // Activity jump-to-tab label, visible only when isBastMatch is false.
        CustomTextView searchActiviyTv = view.findViewById(R.id.search_result_tag_all_tv);
        if (!isBastMatch) {
            searchActiviyTv.setVisibility(View.VISIBLE);
            searchActiviyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagAllTable("activity");
                }
            });
        } else {
            searchActiviyTv.setVisibility(View.GONE);
        }
        if (ose.isMore() && isBastMatch) {
            searchActiviyResultMoreRt.setVisibility(View.VISIBLE);
        } else {
            searchActiviyResultMoreRt.setVisibility(View.GONE);
        }
        searchActiviyResultRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 4);
                }
            }
        });
        searchResultLayout.addView(view);
    }

    /**
     * Show card. Its rows open the show page.
     */
    private void initShowResultView(BaseSearchResultDataEntity ose) {
        View view = View.inflate(mContext, R.layout.item_search_result, null);
        searchShowResultTagTv = view.findViewById(R.id.search_result_tag_tv);
        searchShowResultRv = view.findViewById(R.id.search_result_rv);
        searchShowResultMoreRt = view.findViewById(R.id.search_result_more_rt);
        searchShowResultTagTv.setText(ose.getTitle());
        ose.setPagecount(1);
        showResultAdapter = new SearchResultShowAdapter((List<SearchShowEntity>) ose.getValue());
        searchShowResultRv.setLayoutManager(new LinearLayoutManager(mContext));
        showResultAdapter.bindToRecyclerView(searchShowResultRv);
        showResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses getShow_id rather than the get_id used by the other cards, and passes
                // "TOP-SEARCH" as the extra argument.
                JumpPageManager.jumpToNormalShow(mContext, ((SearchShowEntity) adapter.getData().get(position)).getShow_id(), "TOP-SEARCH");
            }
        });
        searchShowResultMoreRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchResultItemData("show", ose);
            }
        });
        // Show jump-to-tab label, which asks for the "show" tab.
        CustomTextView searchShowTv = view.findViewById(R.id.search_result_tag_all_tv);
        if (!isBastMatch) {
            searchShowTv.setVisibility(View.VISIBLE);
            searchShowTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagAllTable("show");
                }
            });
        } else {
            searchShowTv.setVisibility(View.GONE);
        }
        if (ose.isMore() && isBastMatch) {
            searchShowResultMoreRt.setVisibility(View.VISIBLE);
        } else {
            searchShowResultMoreRt.setVisibility(View.GONE);
        }
        searchShowResultRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 4);
                }
            }
        });
        searchResultLayout.addView(view);
    }

    /**
     * Shop card. Its rows open the shop home page by _id.
     */
    private void initShopResultView(BaseSearchResultDataEntity ose) {
        View view = View.inflate(mContext, R.layout.item_search_result, null);
        searchShopResultTagTv = view.findViewById(R.id.search_result_tag_tv);
        searchShopResultRv = view.findViewById(R.id.search_result_rv);
        searchShopResultMoreRt = view.findViewById(R.id.search_result_more_rt);
        searchShopResultTagTv.setText(ose.getTitle());
        ose.setPagecount(1);
        shopResultAdapter = new SearchFindShopAdapter((List<SearchFindShopEntity>) ose.getValue());
        searchShopResultRv.setLayoutManager(new LinearLayoutManager(mContext));
        shopResultAdapter.bindToRecyclerView(searchShopResultRv);
        shopResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpPageManager.jumpToShopHomePage(mContext, ((SearchFindShopEntity) adapter.getData().get(position)).get_id());
            }
        });
        searchShopResultMoreRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchResultItemData("shop", ose);
            }
        });
        // Shop jump-to-tab label, which asks for the "shop" tab.
        CustomTextView searchShopTv = view.findViewById(R.id.search_result_tag_all_tv);
        if (!isBastMatch) {
            searchShopTv.setVisibility(View.VISIBLE);
            searchShopTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagAllTable("shop");
                }
            });
        } else {
            searchShopTv.setVisibility(View.GONE);
        }
        if (ose.isMore() && isBastMatch) {
            searchShopResultMoreRt.setVisibility(View.VISIBLE);
        } else {
            searchShopResultMoreRt.setVisibility(View.GONE);
        }
        searchShopResultRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 4);
                }
            }
        });
        searchResultLayout.addView(view);
    }

    /**
     * Post card. Besides opening a row on tap and paging, it wires like, collect and share actions
     * through the adapter. The like and collect handlers change the row entity in place and redraw
     * only that row after a successful reply. This card adds no item decoration.
     */
    private void initDynamicResultView(BaseSearchResultDataEntity ose) {
        View view = View.inflate(mContext, R.layout.item_search_result, null);
        searchDynamicResultTagTv = view.findViewById(R.id.search_result_tag_tv);
        searchDynamicResultRv = view.findViewById(R.id.search_result_rv);
        searchDynamicResultMoreRt = view.findViewById(R.id.search_result_more_rt);
        searchDynamicResultTagTv.setText(ose.getTitle());
        ose.setPagecount(1);
        // The cast relies on finishingData having stored a List<CircleDynamicInfoEntity> for this
        // entry.
        dynamicResultAdapter = new CircleAttentionDynamicAdapter((List<CircleDynamicInfoEntity>) ose.getValue());
        searchDynamicResultRv.setLayoutManager(new LinearLayoutManager(mContext));
        dynamicResultAdapter.bindToRecyclerView(searchDynamicResultRv);
        dynamicResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpPageManager.jumpDynamicDetails(mContext, ((CircleDynamicInfoEntity) adapter.getData().get(position)).get_id());
            }
        });
        // DynamicClick callbacks arrive with the adapter position of the tapped row.
        dynamicResultAdapter.setAttentionDynamicClick(new DynamicClick() {
            @Override
            public void like(int position) {
                // Captures the adapter's own data list, so the success handler changes the same
                // objects the adapter renders.
                List<CircleDynamicInfoEntity> dynamicInfoEntityList = dynamicResultAdapter.getData();
                // A cannice value above zero marks a row as already liked. A second like is
                // refused locally with a toast, and no request is sent.
                if (dynamicInfoEntityList.get(position).getCannice() > 0) {
                    BaseUtils.toastErrorShow(mContext, "您已赞过！");
                } else {
                    // The like type sent is 4 by default and 2 for rows whose item type is 4. The
                    // same item-type 4 split chooses the collect endpoints in collect below.
                    int likeType = 4;
                    if (dynamicInfoEntityList.get(position).getItemType() == 4) {
                        likeType = 2;
                    }
                    // Sends the row id, the artist's name, the like type and an empty string.
                    // getArtist() must be non-null, or this throws before any request. Only a
                    // success consumer is passed here.
                    HttpUtil.like(mContext, dynamicResultAdapter.getData().get(position).get_id(),
                            dynamicInfoEntityList.get(position).getArtist().getName(), likeType, "", new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity baseEntity) {
                                    // On success the row becomes liked and its count rises by one,
                                    // for example nicecount 7 becomes 8. notifyItemChanged then
                                    // redraws only that row.
                                    if (baseEntity.getResult() == 1) {
                                        dynamicInfoEntityList.get(position).setCannice(1);
                                        dynamicInfoEntityList.get(position).setNicecount(dynamicInfoEntityList.get(position).getNicecount() + 1);
                                        dynamicResultAdapter.notifyItemChanged(position);
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                    }
                                }
                            });
                }
            }


            // Toggles whether a row is collected. Rows whose item type is not 4 use the post
            // collect endpoints with a DynamicCollectBody. Item-type 4 rows use the general
            // collect endpoints with a CollectBody of type "show". In both branches, favorited
            // above zero chooses delete and anything else chooses post.
            @Override
            public void collect(int position) {
                List<CircleDynamicInfoEntity> dynamicInfoEntityList = dynamicResultAdapter.getData();
                if (dynamicInfoEntityList.get(position).getItemType() != 4) {
                    DynamicCollectBody dynamicCollectBody = new DynamicCollectBody();

                    dynamicCollectBody.setDynamic_id(dynamicInfoEntityList.get(position).get_id());
                    dynamicCollectBody.setUsertoken(UserInfoUtils.getUserToken());

                    // A favorited value above zero means the row is already collected, so this
                    // branch removes it.
                    if (dynamicInfoEntityList.get(position).getFavorited() > 0) {
                        rxManager.add(HttpRetrofit.getPrefixServer()
                                .deleteDynamicCollect(dynamicCollectBody)
                                .compose(RxSchedulers.io_main())
                                .subscribe(new Consumer<BaseEntity>() {
                                    @Override
                                    public void accept(BaseEntity baseEntity) {
                                        if (baseEntity.getResult() == 1) {
                                            // The count and flag change only after the server
                                            // confirms. For example, favorited_count 3 with
                                            // favorited 1 becomes 2 with 0.
                                            dynamicInfoEntityList.get(position).setFavorited_count(dynamicInfoEntityList.get(position).getFavorited_count() - 1);
                                            dynamicInfoEntityList.get(position).setFavorited(0);
                                            dynamicResultAdapter.notifyItemChanged(position);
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
                        rxManager.add(HttpRetrofit.getPrefixServer()
                                .postDynamicCollect(dynamicCollectBody)
                                .compose(RxSchedulers.io_main())
                                .subscribe(new Consumer<BaseEntity>() {
                                    @Override
                                    public void accept(BaseEntity baseEntity) {
                                        if (baseEntity.getResult() == 1) {
                                            // Mirror of the delete case: the count goes up by one
                                            // and favorited is set to 1.
                                            dynamicInfoEntityList.get(position).setFavorited_count(dynamicInfoEntityList.get(position).getFavorited_count() + 1);
                                            dynamicInfoEntityList.get(position).setFavorited(1);
                                            dynamicResultAdapter.notifyItemChanged(position);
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
                } else {
                    // Item-type 4 rows are collected through the general collect body, tagged
                    // "show" and keyed by the row's _id.
                    CollectBody collectBody = new CollectBody();
                    collectBody.setId(dynamicInfoEntityList.get(position).get_id());
                    collectBody.setUsertoken(UserInfoUtils.getUserToken());
                    collectBody.setType("show");

                    // Same toggle rule as the post branch: a favorited value above zero leads to
                    // deleteCollect.
                    if (dynamicInfoEntityList.get(position).getFavorited() > 0) {
                        rxManager.add(HttpRetrofit.getPrefixServer()
                                .deleteCollect(collectBody)
                                .compose(RxSchedulers.io_main())
                                .subscribe(new Consumer<BaseEntity>() {
                                    @Override
                                    public void accept(BaseEntity baseEntity) {
                                        if (baseEntity.getResult() == 1) {
                                            // Applied only when the reply's result is 1; otherwise
                                            // the error text is shown and the row is unchanged.
                                            dynamicInfoEntityList.get(position).setFavorited_count(dynamicInfoEntityList.get(position).getFavorited_count() - 1);
                                            dynamicInfoEntityList.get(position).setFavorited(0);
                                            dynamicResultAdapter.notifyItemChanged(position);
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
                        rxManager.add(HttpRetrofit.getPrefixServer()
                                .postCollect(collectBody)
                                .compose(RxSchedulers.io_main())
                                .subscribe(new Consumer<BaseEntity>() {
                                    @Override
                                    public void accept(BaseEntity baseEntity) {
                                        if (baseEntity.getResult() == 1) {
                                            dynamicInfoEntityList.get(position).setFavorited_count(dynamicInfoEntityList.get(position).getFavorited_count() + 1);
                                            dynamicInfoEntityList.get(position).setFavorited(1);
                                            dynamicResultAdapter.notifyItemChanged(position);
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
            }
        });
        // Child clicks are filtered by view id, and only the share control is handled.
        dynamicResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.share) {
                    CircleDynamicInfoEntity data = (((CircleAttentionDynamicAdapter) adapter).getData().get(position));
                    // Builds a new ShareImgUtil on each tap. Its success callback opens
                    // ShareImgPreviewActivity and passes the delivered string, "dynamic", an empty
                    // string and "img" to the preview bundle.
                    shareImgUtil = new ShareImgUtil(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.
                                    getShareImgPreviewBundle(s, "dynamic", "", "img"));
                        }
                    }, new Consumer<Throwable>() {
                        // The failure callback is empty, so a failed image build shows nothing.
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
                    // Posts with at least one activity are shared as a show-style image that adds
                    // the first activity's shop name, its address and a "start ~ end" time range.
                    // Other posts choose an image style by resource type.
                    if (data.getActivity() != null && data.getActivity().size() > 0) {
                        // Resource type 1 uses the first resource when there is one and an empty
                        // image otherwise, while types 2 and 3 use the thumbnail. For any other
                        // type no share call is made.
                        switch (data.getResourcetype()) {
                            case 1:
                                if (data.getResource() != null && data.getResource().size() > 0) {
                                    // Every share call reads the first artist image, so
                                    // getArtist().getImage() must hold at least one entry.
                                    shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, data.getResource().get(0), data.getArtist().getImage().get(0),
                                            data.getContent(), data.getArtist().getName(), "",
                                            data.getActivity().get(0).getShopname(),
                                            data.getActivity().get(0).getAddress(), data.getActivity().get(0).getStarttime() + " ~ " +
                                                    data.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", data.get_id(), UserInfoUtils.getUserToken()), data.getTopic_name());
                                } else {
                                    shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, "", data.getArtist().getImage().get(0),
                                            data.getContent(), data.getArtist().getName(), "",
                                            data.getActivity().get(0).getShopname(),
                                            data.getActivity().get(0).getAddress(), data.getActivity().get(0).getStarttime() + " ~ " +
                                                    data.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", data.get_id(), UserInfoUtils.getUserToken()), data.getTopic_name());
                                }
                                break;
                            case 2:
                            case 3:
                                // The share link comes from ShareComponentUtil, built from the
                                // kind "dynamic", the post id and the user token, and the topic
                                // name is passed last.
                                shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, data.getThumbnail(), data.getArtist().getImage().get(0),
                                        data.getContent(), data.getArtist().getName(), "",
                                        data.getActivity().get(0).getShopname(),
                                        data.getActivity().get(0).getAddress(), data.getActivity().get(0).getStarttime() + " ~ " +
                                                data.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", data.get_id(), UserInfoUtils.getUserToken()), data.getTopic_name());
                                break;
                        }
                    } else {
                        // Without an activity: type 1 with resources uses the artist-style image,
                        // and type 1 without resources a text-only image. Type 2 uses the song
                        // style with the thumbnail, and type 3 the artist style with the
                        // thumbnail.
                        switch (data.getResourcetype()) {
                            case 1:
                                if (data.getResource() != null && data.getResource().size() > 0) {
                                    shareImgUtil.getShareArtistDynamicImg((BaseActivity) mContext, data.getResource().get(0), data.getArtist().getImage().get(0),
                                            data.getContent(), data.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", data.get_id(), UserInfoUtils.getUserToken()), data.getTopic_name());
                                } else {
                                    shareImgUtil.getShareContentDynamicImg((BaseActivity) mContext, data.getArtist().getImage().get(0), data.getContent(), data.getArtist().getName(), "", ShareComponentUtil.getInstance()
                                            .getShareUrlString("dynamic", data.get_id(), UserInfoUtils.getUserToken()), data.getTopic_name());
                                }
                                break;
                            case 2:
                                shareImgUtil.getShareSongDynamicImg((BaseActivity) mContext, data.getThumbnail(), data.getArtist().getImage().get(0),
                                        data.getContent(), data.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", data.get_id(), UserInfoUtils.getUserToken()), data.getTopic_name());
                                break;
                            case 3:
                                shareImgUtil.getShareArtistDynamicImg((BaseActivity) mContext, data.getThumbnail(), data.getArtist().getImage().get(0),
                                        data.getContent(), data.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", data.get_id(), UserInfoUtils.getUserToken()), data.getTopic_name());
                                break;
                        }
                    }
                }
            }
        });
        // Paging for the post card uses the "dynamic" type, which the dynamic branch of
        // getSearchResultItemData handles.
        searchDynamicResultMoreRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchResultItemData("dynamic", ose);
            }
        });
        // Post jump-to-tab label, which asks for the "dynamic" tab.
        CustomTextView searchDynamicTv = view.findViewById(R.id.search_result_tag_all_tv);
        if (!isBastMatch) {
            searchDynamicTv.setVisibility(View.VISIBLE);
            searchDynamicTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagAllTable("dynamic");
                }
            });
        } else {
            searchDynamicTv.setVisibility(View.GONE);
        }
        // Same More rule as the other cards.
        if (ose.isMore() && isBastMatch) {
            searchDynamicResultMoreRt.setVisibility(View.VISIBLE);
        } else {
            searchDynamicResultMoreRt.setVisibility(View.GONE);
        }
        searchResultLayout.addView(view);
    }

    /**
     * 标签跳转
     */
    private void tagAllTable(String tab) {
        ((SearchActivity) mContext).changeSearchResultTab(tab);
    }


    /**
     * 加载更多搜索结果
     */
    private void getSearchResultItemData(String type, BaseSearchResultDataEntity ose) {
        // Fetches the next page of one category for its More button. The request sends the
        // keyword, the token, the category string and the entry's current page counter. The
        // reply's is_end flag sets the entry's more flag, and the rows are converted to the
        // category's entity and appended to the matching adapter. The counter then goes up by one.
        // A type string that matches no case appends nothing, but the counter still advances.
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getSearchResultItemData(name, UserInfoUtils.getUserToken(), type, ose.getPagecount())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<SearchResultItemEntity>>() {
                    @Override
                    public void accept(BaseEntity<SearchResultItemEntity> searchResultItemEntityBaseEntity) {
                        // is_end true means there are no further pages, so more becomes false and
                        // the button is hidden below.
                        ose.setMore(!searchResultItemEntityBaseEntity.getData().isIs_end());
                        // Start index into the returned list: 3 when the counter is 1, otherwise
                        // 0. For example, page 1 returning 6 items appends indices 3 to 5 (three
                        // rows), while page 2 returning 6 items appends all six.
                        int pageNumber;
                        if (ose.getPagecount() == 1) {
                            pageNumber = 3;
                        } else {
                            pageNumber = 0;
                        }
                        // Rows arrive untyped, as in the first reply, and go through the same Gson
                        // round trip.
                        Object obj = searchResultItemEntityBaseEntity.getData().getList();
                        switch (type) {
                            // The best-match More button requests "bast_artist", which this branch
                            // handles.
                            case "bast_artist"://最佳匹配：
                                Type findArtistType = new TypeToken<SearchFindArtistEntity>() {
                                }.getType();
                                List<SearchFindArtistEntity> bastArtistList = new ArrayList<>();
                                if (obj instanceof ArrayList) {
                                    // When the list has no more than pageNumber items, the loop
                                    // does not run and nothing is appended.
                                    for (int i = pageNumber; i < ((List) obj).size(); i++) {
                                        Object item = ((List) obj).get(i);
                                        String json = BaseUtils.createGson().toJson(item);
                                        SearchFindArtistEntity entity = BaseUtils.createGson().fromJson(json, findArtistType);
                                        bastArtistList.add(entity);
                                    }
                                    if (bastArtistList.size() > 0) {
                                        // addData appends after the rows already shown, so earlier
                                        // pages stay in place.
                                        bastArtistResultAdapter.addData(bastArtistList);
                                    }
                                }
                                // Evaluated again after each page, using the more flag just
                                // updated from is_end.
                                if (ose.isMore() && isBastMatch) {
                                    searchBastArtistResultMoreRt.setVisibility(View.VISIBLE);
                                } else {
                                    searchBastArtistResultMoreRt.setVisibility(View.GONE);
                                }
                                break;
                            case "activity"://活动
                                Type searchActivityType = new TypeToken<SearchActivityEntity>() {
                                }.getType();
                                List<SearchActivityEntity> activityList = new ArrayList<>();
                                if (obj instanceof ArrayList) {
                                    for (int i = pageNumber; i < ((List) obj).size(); i++) {
                                        Object item = ((List) obj).get(i);
                                        String json = BaseUtils.createGson().toJson(item);
                                        SearchActivityEntity entity = BaseUtils.createGson().fromJson(json, searchActivityType);
                                        activityList.add(entity);
                                    }
                                    if (activityList.size() > 0) {
                                        activiyResultAdapter.addData(activityList);
                                    }
                                }
                                if (ose.isMore() && isBastMatch) {
                                    searchActiviyResultMoreRt.setVisibility(View.VISIBLE);
                                } else {
                                    searchActiviyResultMoreRt.setVisibility(View.GONE);
                                }
                                break;
                            // Artist paging appends to artistResultAdapter, the adapter of the
                            // most recently built artist card.
                            case "artist":
                                Type artistType = new TypeToken<SearchFindArtistEntity>() {
                                }.getType();
                                List<SearchFindArtistEntity> artistList = new ArrayList<>();
                                if (obj instanceof ArrayList) {
                                    for (int i = pageNumber; i < ((List) obj).size(); i++) {
                                        Object item = ((List) obj).get(i);
                                        String json = BaseUtils.createGson().toJson(item);
                                        SearchFindArtistEntity entity = BaseUtils.createGson().fromJson(json, artistType);
                                        artistList.add(entity);

                                    }
                                    if (artistList.size() > 0) {
                                        artistResultAdapter.addData(artistList);
                                    }
                                }
                                // Hides the artist More button once is_end arrives, or when the
                                // reply was not a best match.
                                if (ose.isMore() && isBastMatch) {
                                    searchArtistResultMoreRt.setVisibility(View.VISIBLE);
                                } else {
                                    searchArtistResultMoreRt.setVisibility(View.GONE);
                                }
                                break;
                            case "article"://文章
                                Type searchArticleType = new TypeToken<SearchFindArticleEntity>() {
                                }.getType();
                                List<SearchFindArticleEntity> articleList = new ArrayList<>();
                                if (obj instanceof ArrayList) {
                                    for (int i = pageNumber; i < ((List) obj).size(); i++) {
                                        Object item = ((List) obj).get(i);
                                        String json = BaseUtils.createGson().toJson(item);
                                        SearchFindArticleEntity entity = BaseUtils.createGson().fromJson(json, searchArticleType);
                                        articleList.add(entity);
                                    }
                                    if (articleList.size() > 0) {
                                        articleResultAdapter.addData(articleList);
                                    }
                                }
                                if (ose.isMore() && isBastMatch) {
                                    searchArticleResultMoreRt.setVisibility(View.VISIBLE);
                                } else {
                                    searchArticleResultMoreRt.setVisibility(View.GONE);
                                }
                                break;
                            case "shop"://商城
                                Type searchShopType = new TypeToken<SearchFindShopEntity>() {
                                }.getType();
                                List<SearchFindShopEntity> shopList = new ArrayList<>();
                                if (obj instanceof ArrayList) {
                                    for (int i = pageNumber; i < ((List) obj).size(); i++) {
                                        Object item = ((List) obj).get(i);
                                        String json = BaseUtils.createGson().toJson(item);
                                        SearchFindShopEntity entity = BaseUtils.createGson().fromJson(json, searchShopType);
                                        shopList.add(entity);
                                    }
                                    if (shopList.size() > 0) {
                                        shopResultAdapter.addData(shopList);
                                    }
                                }
                                if (ose.isMore() && isBastMatch) {
                                    searchShopResultMoreRt.setVisibility(View.VISIBLE);
                                } else {
                                    searchShopResultMoreRt.setVisibility(View.GONE);
                                }
                                break;
                            case "show"://演出
                                Type searchShowType = new TypeToken<SearchShowEntity>() {
                                }.getType();
                                List<SearchShowEntity> showList = new ArrayList<>();
                                if (obj instanceof ArrayList) {
                                    for (int i = pageNumber; i < ((List) obj).size(); i++) {
                                        Object item = ((List) obj).get(i);
                                        String json = BaseUtils.createGson().toJson(item);
                                        SearchShowEntity entity = BaseUtils.createGson().fromJson(json, searchShowType);
                                        showList.add(entity);
                                    }
                                    if (showList.size() > 0) {
                                        showResultAdapter.addData(showList);
                                    }
                                }
                                if (ose.isMore() && isBastMatch) {
                                    searchShowResultMoreRt.setVisibility(View.VISIBLE);
                                } else {
                                    searchShowResultMoreRt.setVisibility(View.GONE);
                                }
                                break;
                            case "topic"://话题
                                Type searchTopicType = new TypeToken<TopicEntity>() {
                                }.getType();
                                List<TopicEntity> topicList = new ArrayList<>();
                                if (obj instanceof ArrayList) {
                                    for (int i = pageNumber; i < ((List) obj).size(); i++) {
                                        Object item = ((List) obj).get(i);
                                        String json = BaseUtils.createGson().toJson(item);
                                        TopicEntity entity = BaseUtils.createGson().fromJson(json, searchTopicType);
                                        topicList.add(entity);
                                    }
                                    if (topicList.size() > 0) {
                                        topicResultAdapter.addData(topicList);
                                    }
                                }
                                if (ose.isMore() && isBastMatch) {
                                    searchTopicResultMoreRt.setVisibility(View.VISIBLE);
                                } else {
                                    searchTopicResultMoreRt.setVisibility(View.GONE);
                                }
                                break;

                            // Appended post rows get the like, collect and share handling set up
                            // in initDynamicResultView, because those listeners are attached to
                            // the adapter and not to single rows.
                            case "dynamic"://动态
                                Type searchDynamicType = new TypeToken<CircleDynamicInfoEntity>() {
                                }.getType();
                                List<CircleDynamicInfoEntity> dynamicList = new ArrayList<>();
                                if (obj instanceof ArrayList) {
                                    for (int i = pageNumber; i < ((List) obj).size(); i++) {
                                        Object item = ((List) obj).get(i);
                                        String json = BaseUtils.createGson().toJson(item);
                                        CircleDynamicInfoEntity entity = BaseUtils.createGson().fromJson(json, searchDynamicType);
                                        dynamicList.add(entity);
                                    }
                                    if (dynamicList.size() > 0) {
                                        dynamicResultAdapter.addData(dynamicList);
                                    }
                                }
                                if (ose.isMore() && isBastMatch) {
                                    searchDynamicResultMoreRt.setVisibility(View.VISIBLE);
                                } else {
                                    searchDynamicResultMoreRt.setVisibility(View.GONE);
                                }
                                break;
                        }
                        // Incremented after every reply this handler receives, including one for a
                        // type that matched no case. A failed request skips this, so the next tap
                        // asks for the same page again.
                        ose.setPagecount(ose.getPagecount() + 1);
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped here: no toast is shown, the more flag and the button
                    // stay as they were, and the page counter does not move.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }
}
