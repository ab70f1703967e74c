/*
 * Drives a search screen: a recommendation pager shown before any search, live prompts while
 * typing, a saved list of past queries, and a tabbed result pager once a query is submitted.
 * initData builds the lists, adapters and sticky-header decoration that setListener then wires to
 * views, so initData must run first. processLogic loads the recommendation data and only then
 * creates that pager. Typing sends prompt requests, and a reply is dropped if the text has changed
 * since. Submitting by keyboard, prompt tap or history tap goes through getSearchResultData, which
 * records history and rebuilds the result tabs, while resultSearchSting decides what cancelSearch
 * and regaining focus bring back.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchHistoryAdapter;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchPromptAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.SearchPromptEntity;
import cn.zenrorio.dudumusic.entity.search.SearchFindAllEntity;
import cn.zenrorio.dudumusic.entity.search.SearchResultEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.fragment.search.SearchArticleFragment;
import cn.zenrorio.dudumusic.ui.fragment.search.SearchArtistFragment;
import cn.zenrorio.dudumusic.ui.fragment.search.SearchBestResultFragment;
import cn.zenrorio.dudumusic.ui.fragment.search.SearchResultActivityFragment;
import cn.zenrorio.dudumusic.ui.fragment.search.SearchResultArticleFragment;
import cn.zenrorio.dudumusic.ui.fragment.search.SearchResultArtistFragment;
import cn.zenrorio.dudumusic.ui.fragment.search.SearchResultDynamicFragment;
import cn.zenrorio.dudumusic.ui.fragment.search.SearchResultShopFragment;
import cn.zenrorio.dudumusic.ui.fragment.search.SearchResultShowFragment;
import cn.zenrorio.dudumusic.ui.fragment.search.SearchResultTopicFragment;
import cn.zenrorio.dudumusic.ui.fragment.search.SearchResultUserFragment;
import cn.zenrorio.dudumusic.ui.fragment.search.SearchShopFragment;
import cn.zenrorio.dudumusic.ui.fragment.search.SearchTopicFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.widget.AutoLineFeedLayoutManager;
import cn.zenrorio.dudumusic.ui.widget.SearchClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.util.ViewPagerHelper;
import cn.zenrorio.dudumusic.ui.widget.indicator.titles.ScaleTransitionPagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.stickyDecoration.PowerGroupListener;
import cn.zenrorio.dudumusic.ui.widget.stickyDecoration.PowerfulStickyDecoration;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.InputManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks for three views: the back layout, the clear-history button and the cancel button.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private SearchClearEditText searchEditText;
    private CustomTextView clearSearchHistory;
    private RelativeLayout searchHistoryLayout;
    private RecyclerView searchHistoryRv;
    private CustomTextView cancel;
    private MagicIndicator searchIndicator;
    private ViewPager searchVp;
    private SmartRefreshLayout searchPromptXr;
    private RecyclerView searchPromptRv;
    private SearchPromptAdapter searchPromptAdapter;
    /**
     * Backing list shared with searchPromptAdapter; it is cleared and refilled in place and never
     * reassigned after initData, so the adapter always sees the current contents.
     */
    private List<SearchPromptEntity> searchPromptData;
    /**
     * Tab labels of the recommendation pager; their count sizes both the pager and its indicator,
     * and their order must match the positions handled in getItemFragment.
     */
    private List<String> searchFindFragmentTable;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Most recent query first; loaded from shared preferences in initData and also the list the
     * history adapter displays.
     */
    private List<String> searchHistoryList;
    private PowerfulStickyDecoration decoration;
    private PowerGroupListener groupListener;
    /**
     * Text that prompt and result requests are made for, and the group name and header text of the
     * sticky prompt header; unlike resultSearchSting it changes on every keystroke.
     */
    private String searchString = "";
    /**
     * Spacing decoration for history entries, kept so refreshSearchHistory can remove it before
     * adding it back and it stays attached only once.
     */
    private RecyclerView.ItemDecoration searchHistoryItem;
    private ShareImgUtil shareImgUtil;
    private MagicIndicator searchResultIndicator;
    private ViewPager searchResultVp;
    private LinearLayout searchResultLayout;
    private LinearLayout searchResultEmptyLayout;
    private View searchPromptHeadView; //搜索说明View布局
    /**
     * Set by each submitted search and cleared when the history is wiped; onDestroy saves the
     * history only while it is true.
     */
    private boolean isSaveSearchHistory;
    /**
     * Recommendation page fragments by position, built once and reused for the life of the
     * activity.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    /**
     * Result page fragments by position; cleared on each new search so pages are rebuilt for the
     * new query and tags.
     */
    private SparseArray<Fragment> searchResultFragmentMap = new SparseArray<>();
    private SearchFindAllEntity findDataEntity;
    private SearchResultEntity searchResultData;
    /**
     * Maps a result tag type to its page index, filled after each successful search and read by
     * changeSearchResultTab.
     */
    private HashMap<String, Integer> typePosition = new HashMap<>();
    /**
     * Last query that returned a successful result, empty until then; non-empty means there is a
     * result view to return to.
     */
    private String resultSearchSting = "";
    /**
     * Kept so the next search can detach it before attaching a new one.
     */
    private ViewPager.OnPageChangeListener searchResultPageListener;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void findViewById() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        searchEditText = ((SearchClearEditText) findViewById(R.id.search_edit_text));
        searchIndicator = ((MagicIndicator) findViewById(R.id.search_indicator));
        searchVp = ((ViewPager) findViewById(R.id.search_vp));
        clearSearchHistory = ((CustomTextView) findViewById(R.id.clear_search_history));
        searchHistoryLayout = ((RelativeLayout) findViewById(R.id.search_history_layout));
        searchHistoryRv = ((RecyclerView) findViewById(R.id.search_history_rv));
        cancel = ((CustomTextView) findViewById(R.id.cancel));
        searchPromptXr = ((SmartRefreshLayout) findViewById(R.id.search_prompt_xr));
        searchPromptRv = ((RecyclerView) findViewById(R.id.search_prompt_rv));
        searchResultIndicator = ((MagicIndicator) findViewById(R.id.search_result_indicator));
        searchResultVp = ((ViewPager) findViewById(R.id.search_result_vp));
        searchResultLayout = ((LinearLayout) findViewById(R.id.search_result_layout));
        searchResultEmptyLayout = ((LinearLayout) findViewById(R.id.search_result_empty_layout));
    }

    @Override
    protected void setListener() {
        cancel.setOnClickListener(this);
        clearSearchHistory.setOnClickListener(this);
        // History that exists at startup gets this decoration, equal 8dp left and top spacing per
        // entry; refreshSearchHistory later reuses this same object instead of creating its
        // edge-aware one.
        if (searchHistoryList.size() > 0) {
            searchHistoryLayout.setVisibility(View.VISIBLE);
            searchHistoryItem = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.left = outRect.top = BaseUtils.dp2px(mContext, 8);
                }
            };
            searchHistoryRv.addItemDecoration(searchHistoryItem);
        } else {
            searchHistoryLayout.setVisibility(View.GONE);
        }

        // The auto-line-feed manager wraps history entries onto new rows, and auto measure lets
        // the RecyclerView size itself to its content.
        RecyclerView.LayoutManager layoutManager = new AutoLineFeedLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        searchHistoryRv.setLayoutManager(layoutManager);
        searchHistoryRv.setAdapter(searchHistoryAdapter);
        searchPromptRv.setLayoutManager(new LinearLayoutManager(mContext));
        searchPromptRv.setAdapter(searchPromptAdapter);
        // Adds the single sticky group header built from groupListener above the prompt rows.
        searchPromptRv.addItemDecoration(decoration);
        searchEditText.setSearchTextWatcher(new SearchClearEditText.SearchTextWatcher() {
            @Override
            public void onFocusChang(boolean hasFocus) {
                // Regaining focus after a search hides the results; if the box still has text,
                // prompts are shown again and re-requested for the last successful query, which
                // equals searchString after cancelSearch, so the reply is not discarded.
                if (hasFocus) {
                    cancel.setVisibility(View.GONE);
                    //说明搜索是有结果的情况下
                    if (!resultSearchSting.equals("")) {
                        searchResultLayout.setVisibility(View.GONE);
                        //说明搜索框有文字
                        if (!searchEditText.getText().toString().equals("")) {
                            searchPromptXr.setVisibility(View.VISIBLE);
                            if (searchPromptHeadView != null) {
                                decoration.notifyRedraw(searchPromptRv, searchPromptHeadView, 0);
                            }
                            getSearchPromptData(resultSearchSting);
                        }
                    }
                }
            }

            @Override
            public void textChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    searchString = s.toString();
                    cancel.setVisibility(View.GONE);
                    // Prompt data is cleared before each request; the response for the current
                    // text replaces it.
                    searchPromptData.clear();
                    searchPromptAdapter.notifyDataSetChanged();
                    if (searchPromptXr.getVisibility() == View.GONE) {
                        searchPromptXr.setVisibility(View.VISIBLE);
                    }
                    if (searchPromptHeadView != null) {
                        decoration.notifyRedraw(searchPromptRv, searchPromptHeadView, 0);
                    }
                    // Sent for every non-empty change; replies for text that has since changed are
                    // discarded in getSearchPromptData.
                    getSearchPromptData(searchString);
                } else {
                    // Emptying the box hides prompts and the keyboard but keeps any result view
                    // and resultSearchSting.
                    searchPromptXr.setVisibility(View.GONE);
                    InputManager.hideSoftInput(searchEditText);
                }
            }

            @Override
            public void touchable() {
                // Same path as the cancel button.
                cancelSearch();
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; empty or blank input is also consumed after
                // an error toast, so no request is made for it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchString = searchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(searchString)) {
                        BaseUtils.toastErrorShow(mContext, "请输入搜索内容");
                        return true;
                    }
                    // Clearing focus here means the next tap on the box is a focus gain, which is
                    // what reopens prompts over the results.
                    searchEditText.clearFocus();
                    getSearchResultData(searchString);
                    InputManager.hideSoftInput(searchEditText);
                    return true;
                }
                return false;
            }
        });
        searchPromptAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Setting the text fires textChanged, which starts a prompt request and shows the
                // list; getSearchResultData right after hides the list again and clears its data.
                searchEditText.clearFocus();
                searchString = searchPromptData.get(position).getName();
                searchEditText.setText(searchString);
                getSearchResultData(searchString);
            }
        });
        searchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                searchEditText.clearFocus();
                // Same sequence as a prompt tap, with the query taken from the tapped history
                // entry.
                searchString = searchHistoryList.get(position);
                searchEditText.setText(searchString);
                getSearchResultData(searchString);
            }
        });
    }

    @Override
    protected String getTCAgentName() {
        return "全局搜索";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        searchFindFragmentTable = new ArrayList<>();
        searchFindFragmentTable.add("文章");
        searchFindFragmentTable.add("话题");
        searchFindFragmentTable.add("艺人");
        searchFindFragmentTable.add("现场");

        searchPromptData = new ArrayList<>();
        searchPromptAdapter = new SearchPromptAdapter(R.layout.item_search_prompt, searchPromptData);

        // A null from preferences becomes an empty list so every later size, contains and add call
        // has a list to work on.
        searchHistoryList = BaseSharedPreferences.getSearchHistory();
        if (searchHistoryList == null) {
            searchHistoryList = new ArrayList<>();
        }
        searchHistoryAdapter = new SearchHistoryAdapter(searchHistoryList);

        // Every position returns the same group name, so all prompt rows form one group under a
        // single sticky header showing the current text.
        groupListener = new PowerGroupListener() {

            @Override
            public String getGroupName(int position) {
                return searchString;
            }

            @Override
            public View getGroupView(int position) {
                // Each call inflates a fresh header and stores it in searchPromptHeadView, which
                // stays null until the decoration first asks for one; the null checks before
                // notifyRedraw rely on that.
                searchPromptHeadView = getLayoutInflater().inflate(R.layout.view_search_prompt_head, null, false);
                ((CustomTextView) searchPromptHeadView.findViewById(R.id.search_content)).setText(searchString);
                return searchPromptHeadView;
            }
        };
        // Caching is turned off, so header views are not kept by the decoration between draws.
        decoration = PowerfulStickyDecoration.Builder.init(groupListener)
                .setCacheEnable(false)
                .build();
    }

    @Override
    protected void processLogic() {
        // Requests recommendation data of type all with the user's token on the IO scheduler and
        // handles the reply on the main thread. Only a result of 1 counts as success: then the
        // indicator and the pager are built, so neither exists before the reply; otherwise the
        // server's error text is shown. Network failures are ignored.
        rxManager.add(HttpRetrofit.getPrefixServer().getSearchRecommendAllData("all", UserInfoUtils.getUserToken()).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<SearchFindAllEntity>>() {
            @Override
            public void accept(BaseEntity<SearchFindAllEntity> searchFindTypeEntityBaseEntity) {
                if (searchFindTypeEntityBaseEntity.getResult() == 1) {
                    findDataEntity = searchFindTypeEntityBaseEntity.getData();
                    initMagicIndicator();
                    searchVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
                        @Override
                        public Fragment getFragment(int position) {
                            return getItemFragment(position);
                        }

                        @Override
                        public int getItemCount() {
                            return searchFindFragmentTable.size();
                        }
                    }));
                } else {
                    BaseUtils.toastErrorShow(mContext, searchFindTypeEntityBaseEntity.getError());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();

                break;
            case R.id.clear_search_history:
                // Wipes history in memory and in preferences at once, then clears the flag so
                // onDestroy does not save it again.
                searchHistoryList.clear();
                BaseSharedPreferences.saveSearchHistory(searchHistoryList);
                isSaveSearchHistory = false;
                refreshSearchHistory();
                break;
            case R.id.cancel:
                cancelSearch();
                break;
        }
    }

    //取消搜索
    private void cancelSearch() {
        // With a previous result, the box is restored to that query and the result view comes
        // back; without one, everything search-related returns to the start screen, including
        // cached result fragments and tag positions.
        if (!resultSearchSting.equals("")) {
            searchString = resultSearchSting;
            searchResultLayout.setVisibility(View.VISIBLE);
            searchPromptXr.setVisibility(View.GONE);
        } else {
            searchPromptXr.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.GONE);
            searchResultFragmentMap.clear();
            typePosition.clear();
            searchString = "";
        }
        searchEditText.clearFocus();
        searchEditText.setText(searchString);
        // setText fires the text watcher, so the prompt list and the cancel button are hidden
        // after it.
        searchPromptXr.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        InputManager.hideSoftInput(searchEditText);
    }

    /**
     * Builds the recommendation tab strip from searchFindFragmentTable and binds it to searchVp so
     * swipes and tab taps stay in step.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return searchFindFragmentTable.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 5));
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 28));
                indicator.setRoundRadius(BaseUtils.dp2px(mContext, 2));
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_61BEC0));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(searchFindFragmentTable.get(index));
                titleView.setMinScale(0.8f);
                titleView.setPadding(8, 0, 8, 0);
                titleView.setTextSize(18);
                titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_363636));
                titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.color_363636));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a title pages the recommendation pager to that index; the strip
                        // follows through the ViewPagerHelper binding.
                        searchVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        searchIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(searchIndicator, searchVp);
    }

    /**
     * Rebuilt after each successful search because the tab count and titles come from
     * searchResultData.getTags(), so searchResultData must be set before this runs.
     */
    private void initSearchResultIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return searchResultData.getTags().size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 5));
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 28));
                indicator.setRoundRadius(BaseUtils.dp2px(mContext, 2));
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_61BEC0));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(searchResultData.getTags().get(index).getTitle());
                titleView.setMinScale(0.8f);
                titleView.setPadding(8, 12, 8, 12);
                titleView.setTextSize(18);
                titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_363636));
                titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.color_363636));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchResultVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        searchResultIndicator.setNavigator(commonNavigator);
        // Removing the previous listener stops listeners from piling up across searches, each
        // forwarding the same events to the indicator.
        if (searchResultPageListener != null) {
            searchResultVp.removeOnPageChangeListener(searchResultPageListener);
        }
        // Forwards pager events to the result indicator by hand rather than through
        // ViewPagerHelper, so page selection can also change the background.
        searchResultPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                searchResultIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                searchResultIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                searchResultIndicator.onPageSelected(position);
                // The page whose tag type is match gets its own background colour on the result
                // layout; every other page uses a second colour.
                if (searchResultData.getTags().get(position).getType().equals("match")) {
                    searchResultLayout.setBackgroundColor(Color.parseColor("#F7F7F8"));
                } else {
                    searchResultLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        };
        searchResultVp.addOnPageChangeListener(searchResultPageListener);
    }

    /**
     * Returns the cached fragment for a position or creates it, passing the matching list from
     * findDataEntity under dataList. Position 0 gets articles, 1 topics, 2 artists and 3 shop
     * data, in the order of the tab labels. The cast needs those lists to be ArrayLists of
     * Parcelable items at runtime.
     */
    private Fragment getItemFragment(int position) {
        Fragment itemFragment = mFragmentMap.get(position);
        Bundle bundle = new Bundle();
        if (itemFragment == null) {
            switch (position) {
                case 0:
                    bundle.putParcelableArrayList("dataList", (ArrayList<? extends Parcelable>) findDataEntity.getArticle());
                    itemFragment = new SearchArticleFragment();
                    break;
                case 1:
                    bundle.putParcelableArrayList("dataList", (ArrayList<? extends Parcelable>) findDataEntity.getTopic());
                    itemFragment = new SearchTopicFragment();
                    break;
                case 2:
                    bundle.putParcelableArrayList("dataList", (ArrayList<? extends Parcelable>) findDataEntity.getArtist());
                    itemFragment = new SearchArtistFragment();
                    break;
                case 3:
                    bundle.putParcelableArrayList("dataList", (ArrayList<? extends Parcelable>) findDataEntity.getShop());
                    itemFragment = new SearchShopFragment();
                    break;
            }
            itemFragment.setArguments(bundle);
            mFragmentMap.put(position, itemFragment);
        }
        return itemFragment;
    }

    /**
     * Creates result pages lazily from the tag type at that position; each gets the current
     * searchString as name and the entity's best-match flag under isBastMatch. For tags of type
     * match then user, position 0 builds SearchBestResultFragment and position 1
     * SearchResultUserFragment.
     */
    private Fragment getResultItemFragment(int position) {
        Fragment itemFragment = searchResultFragmentMap.get(position);
        Bundle bundle = new Bundle();
        if (itemFragment == null) {
            bundle.putString("name", searchString);
            bundle.putBoolean("isBastMatch", searchResultData.isIs_bast_match());
            String type = searchResultData.getTags().get(position).getType();
            switch (type) {
                case "user":
                    itemFragment = new SearchResultUserFragment();
                    break;
                case "artist":
                    itemFragment = new SearchResultArtistFragment();
                    break;
                case "article":
                    itemFragment = new SearchResultArticleFragment();
                    break;
                case "dynamic":
                    itemFragment = new SearchResultDynamicFragment();
                    break;
                case "topic":
                    itemFragment = new SearchResultTopicFragment();
                    break;
                case "show":
                    itemFragment = new SearchResultShowFragment();
                    break;
                case "activity":
                    itemFragment = new SearchResultActivityFragment();
                    break;
                case "shop":
                    itemFragment = new SearchResultShopFragment();
                    break;
                case "match":
                    itemFragment = new SearchBestResultFragment();
                    break;
            }
            itemFragment.setArguments(bundle);
            searchResultFragmentMap.put(position, itemFragment);
        }
        return itemFragment;
    }

    /**
     * A success for the text still in the box replaces searchPromptData. A response for older
     * text, a non-success result or a failure leaves the list unchanged.
     */
    private void getSearchPromptData(final String searchString) {
        rxManager.add(HttpRetrofit.getPrefixServer().getSearchPromptData(searchString).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<SearchPromptEntity>>>() {
            @Override
            public void accept(BaseEntity<List<SearchPromptEntity>> listBaseEntity) {
                // Compares the query captured by this call with the field: after typing a then ab,
                // a late reply for a is dropped because the field now holds ab.
                if (listBaseEntity.getResult() == 1 && searchString.equals(SearchActivity.this.searchString)) {
                    searchPromptData.clear();
                    searchPromptData.addAll(listBaseEntity.getData());
                    searchPromptAdapter.notifyDataSetChanged();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
    }

    /**
     * Runs for every submitted query. History is updated before the request is sent, so a failed
     * search is still recorded.
     */
    private void getSearchResultData(String name) {
        searchPromptData.clear();
        searchPromptXr.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        // Moves a repeated query to the front instead of duplicating it: history a, b, c searched
        // with b becomes b, a, c, and a new query d gives d, b, a, c.
        if (searchHistoryList.contains(name)) {
            searchHistoryList.remove(name);
        }
        searchHistoryList.add(0, name);
        isSaveSearchHistory = true;
        InputManager.hideSoftInput(searchEditText);
        refreshSearchHistory();
        // Cached result fragments are dropped now so the adapter set on success creates fresh
        // pages for the new query.
        searchResultFragmentMap.clear();
        rxManager.add(HttpRetrofit.getPrefixServer().getFindSearchData(name, UserInfoUtils.getUserToken()).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<SearchResultEntity>>() {
            @Override
            public void accept(BaseEntity<SearchResultEntity> searchResultBaseEntity) {
                if (searchResultBaseEntity.getResult() == 1) {
                    searchResultData = searchResultBaseEntity.getData();
                    // resultSearchSting changes only on success, so a failed search leaves the
                    // previous result to return to.
                    resultSearchSting = name;
                    // The indicator is built before the adapter, and both read the tags of the new
                    // searchResultData.
                    initSearchResultIndicator();
                    // Tags of type match, user, article give match to 0, user to 1 and article to
                    // 2, which changeSearchResultTab uses to jump pages.
                    for (int i = 0; i < searchResultData.getTags().size(); i++) {
                        typePosition.put(searchResultData.getTags().get(i).getType(), i);
                    }
                    searchResultVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
                        @Override
                        public Fragment getFragment(int position) {
                            return getResultItemFragment(position);
                        }

                        @Override
                        public int getItemCount() {
                            return searchResultData.getTags().size();
                        }
                    }));
                    // The result layout is shown on every success; the empty layout is switched
                    // independently on top of it.
                    searchResultLayout.setVisibility(View.VISIBLE);
                    //tag标签和最佳匹配都不为空时隐藏空布局,否则显示
                    if (searchResultData.getTags().size() > 0 && searchResultData.getMatch().size() > 0) {
                        searchResultEmptyLayout.setVisibility(View.GONE);
                    } else {
                        searchResultEmptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    BaseUtils.toastErrorShow(mContext, searchResultBaseEntity.getError());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.i("sdsd", "call: ");
                // Any request failure shows a generic retry message and leaves the previous result
                // state untouched.
                BaseUtils.toastErrorShow(mContext, "搜索失败，请稍后重试");
            }
        }));
    }

    /**
     * Redraws the history entries and shows or hides the history section by whether any entries
     * remain.
     */
    private void refreshSearchHistory() {
        searchHistoryAdapter.notifyDataSetChanged();
        if (searchHistoryList.size() > 0) {
            if (searchHistoryLayout.getVisibility() == View.GONE) {
                searchHistoryLayout.setVisibility(View.VISIBLE);
            }
            // An existing decoration is removed first so the add below never attaches it twice.
            if (searchHistoryItem != null) {
                searchHistoryRv.removeItemDecoration(searchHistoryItem);
            } else {
                // Created only when no decoration existed at startup: top 16dp on every entry,
                // left 16dp on the first and 12dp on the rest, plus right 16dp on the last. With
                // three entries the lefts are 16, 12, 12 and only the third has a right offset.
                searchHistoryItem = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        outRect.top = BaseUtils.dp2px(mContext, 16);
                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.left = BaseUtils.dp2px(mContext, 16);
                        } else {
                            outRect.left = BaseUtils.dp2px(mContext, 12);
                        }
                        if (parent.getChildAdapterPosition(view) == searchHistoryList.size() - 1) {
                            outRect.right = BaseUtils.dp2px(mContext, 16);
                        }
                    }
                };
            }
            searchHistoryRv.addItemDecoration(searchHistoryItem);
        } else {
            searchHistoryLayout.setVisibility(View.GONE);
        }
    }

    public void changeSearchResultTab(String type) {
        // Public so result pages can jump to another tab by type with a smooth scroll; the type
        // must be among the current result tags, since the lookup result is unboxed to an int.
        searchResultVp.setCurrentItem(typePosition.get(type), true);
    }

    @Override
    protected void onDestroy() {
        // History is written before super.onDestroy; a cleared history was already saved in
        // onClick, so it is not written again here.
        if (isSaveSearchHistory) {
            BaseSharedPreferences.saveSearchHistory(searchHistoryList);
        }
        super.onDestroy();
    }
}
