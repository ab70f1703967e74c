/*
 * Drives a search screen with three panes: live prompt suggestions while typing, horizontal
 * history chips, and a grouped result list, plus a tab bar and ViewPager holding three search
 * fragments. Each keystroke clears the prompts and requests new ones for the text, and a response
 * is applied only while it still matches searchString. Submitting through the keyboard search key,
 * a prompt tap or a history tap always goes through getSearchResultData. That call moves the term
 * to the front of the history list, fetches results and flattens them through finishingData and
 * addResultData into rows whose itemType picks header text, padding and the click target. The
 * shared fields searchString, resultSearchSting (set only by a successful search) and isBaseMatch
 * link these paths, and the history list is written to storage on destroy only when a search
 * changed it.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.searchFindAdapter.SearchHistoryAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.searchFindAdapter.SearchPromptAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.searchFindAdapter.SearchResultAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.DynamicEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SearchPromptEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SearchResultData;
import cn.zenrorio.dudumusic.aaNew.entity.SearchResultEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SearchResultFinishingData;
import cn.zenrorio.dudumusic.aaNew.entity.search.SearchActivityEntity;
import cn.zenrorio.dudumusic.aaNew.entity.search.SearchArtistEntity;
import cn.zenrorio.dudumusic.aaNew.entity.search.SearchShopEntity;
import cn.zenrorio.dudumusic.aaNew.entity.search.SearchUserEntity;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShareImgDialog;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.SearchArtistFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.SearchShopFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.SearchTopicFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.SearchClearEditText;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.ViewPagerHelper;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.titles.SimplePagerTitleView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.stickyDecoration.PowerGroupListener;
import cn.zenrorio.dudumusic.aaNew.ui.widget.stickyDecoration.PowerfulStickyDecoration;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.InputManager;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareImgUtil;
import cn.zenrorio.dudumusic.domain.SearchActivityDomain;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseNewActivity implements View.OnClickListener {

    /* =============================
     * 控件
     * ============================= */

    /** 搜索输入框 */
    private SearchClearEditText searchEditText;

    /** Fragment 的 Tab 标题 */
    private MagicIndicator searchIndicator;

    /** Tab 切换控件 */
    private ViewPager searchVp;

    /** 清除搜索历史 */
    private CustomTextView clearSearchHistory;

    /** 搜索历史布局 */
    private RelativeLayout searchHistoryLayout;

    /** 搜索历史数据列表 */
    private RecyclerView searchHistoryRv;

    /** 取消按钮 */
    private CustomTextView cancel;

    /** 搜索提示语 */
    private RecyclerView searchPromptRv;

    /** 下拉刷新加载更多控件（搜索提示语） */
    private SmartRefreshLayout searchPromptXr;

    /** 搜索结果 */
    private RecyclerView searchResultRv;

    /** 下拉刷新加载更多控件（搜索结果） */
    private SmartRefreshLayout searchResultXr;

    /* =============================
     * 适配器
     * ============================= */

    /** 搜索提示语 */
    private SearchPromptAdapter searchPromptAdapter;

    /** 搜索历史 */
    private SearchHistoryAdapter searchHistoryAdapter;

    /** 搜索结果 */
    private SearchResultAdapter searchResultAdapter;

    /* =============================
     * 装饰类
     * ============================= */

    /** 搜索提示语 stick 类 */
    private PowerfulStickyDecoration decoration;

    /** 搜索提示语 Groupl */
    private PowerGroupListener groupListener;

    /** 搜索提示语头部View */
    private View searchPromptHeadView;

    /** 搜索历史 decoration */
    private RecyclerView.ItemDecoration searchHistoryItem;

    /** 搜索结果 stick 类 */
    private PowerfulStickyDecoration resultDecoration;

    /** 搜索结果 Groupl */
    private PowerGroupListener resultGroupListener;

    /** 搜索结果 decoration */
    private RecyclerView.ItemDecoration itemDecoration;

    /* =============================
     * 数据
     * ============================= */

    /** Tab 标签名 */
    private List<String> searchFindFragmentTable;

    /** 搜索提示语实体类 */
    private List<SearchPromptEntity> searchPromptData;

    /** 搜索历史数据 */
    private List<String> searchHistoryList;

    /** 是否保存搜索历史 */
    private boolean isSaveSearchHistory;

    /** 搜索结果实体类 */
    private List<SearchResultFinishingData> resultFinishingData;

    /** 当前搜索文本值 */
    private String searchString = "";

    /** 搜索结果时的搜索值 */
    private String resultSearchSting = "";

    /** 是否有最佳匹配 */
    private boolean isBaseMatch;

    /* =============================
     * 其他
     * ============================= */

    /** 缓存当前所有 Fragment */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();

    /** 分享 */
    private ShareImgDialog shareImgDialog;

    /** 分享图 */
    private ShareImgUtil shareImgUtil;

    /**=============================
     * 初始化
     * ============================= */

    @Override
    protected void findViewById() {
        // Only the back button is wired here; cancel and clear-history get this listener in
        // setListener, which also reads the lists and adapters built in initData, so it has to run
        // after initData.
        findViewById(R.id.back_layout).setOnClickListener(this);
        searchEditText = findViewById(R.id.search_edit_text);
        searchIndicator = findViewById(R.id.search_indicator);
        searchVp = findViewById(R.id.search_vp);
        clearSearchHistory = findViewById(R.id.clear_search_history);
        searchHistoryLayout = findViewById(R.id.search_history_layout);
        searchHistoryRv = findViewById(R.id.search_history_rv);
        cancel = findViewById(R.id.cancel);
        searchPromptXr = findViewById(R.id.search_prompt_xr);
        searchPromptRv = findViewById(R.id.search_prompt_rv);
        searchResultXr = findViewById(R.id.search_result_xr);
        searchResultRv = findViewById(R.id.search_result_rv);
    }

    @Override
    protected void processLogic() {

    }

    /**
     * The adapters created here keep the same list objects that later code clears and refills in
     * place, so these lists must not be reassigned afterwards, or the adapters would stop seeing
     * the changes.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // 标签名
        searchFindFragmentTable = new ArrayList<>();
        // 搜索结果实体类整理
        resultFinishingData = new ArrayList<>();
        // Tab order must match getItemFragment: index 0 builds the topic fragment, 1 the artist
        // fragment and 2 the shop fragment, and the tab count and pager count both come from this
        // list's size of three.
        searchFindFragmentTable.add("话题");
        searchFindFragmentTable.add("艺人");
        searchFindFragmentTable.add("现场");
        // 搜索提示语实体类
        searchPromptData = new ArrayList<>();
        // 搜索提示语
        searchPromptAdapter = new SearchPromptAdapter(R.layout.item_search_prompt, searchPromptData);
        // 获取历史搜索记录
        searchHistoryList = BaseSharedPreferences.getSearchHistory();
        // Storage may return null when nothing was saved, and an empty list stands in so that the
        // size, contains, add and clear calls later never meet null.
        if(searchHistoryList == null){
            searchHistoryList = new ArrayList<>();
        }
        // 搜索历史
        searchHistoryAdapter = new SearchHistoryAdapter(R.layout.item_saerch_history,searchHistoryList);
        // Every position reports the same group name, the current searchString, so the whole
        // prompt list sits under one header showing the typed text.
        groupListener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                return searchString;
            }
            @Override
            public View getGroupView(int position) {
                // A new header is inflated on each call and kept in the field, so the text watcher
                // can hand the latest one to notifyRedraw once it exists.
                searchPromptHeadView = getLayoutInflater()
                        .inflate(R.layout.view_search_prompt_head, null, false);
                CustomTextView headName = searchPromptHeadView.findViewById(R.id.search_content);
                headName.setText(searchString);
                return searchPromptHeadView;
            }
        };
        // Caching is off because the header text is searchString, which changes with each
        // keystroke.
        decoration = PowerfulStickyDecoration.Builder
                .init(groupListener)
                .setCacheEnable(false) // 关闭缓存
                .build();

        // 搜索结果
        searchResultAdapter = new SearchResultAdapter(resultFinishingData);

        // This binds the tab bar to searchVp, and the pager's adapter is attached later in
        // setListener.
        initMagicIndicator();
    }

    @Override
    protected void setListener() {
        cancel.setOnClickListener(this);
        clearSearchHistory.setOnClickListener(this);
        // When history is empty at start the layout is hidden and no decoration is added;
        // refreshSearchHistory then creates the decoration after the first search.
        if(searchHistoryList.size() > 0){
            searchHistoryLayout.setVisibility(View.VISIBLE);
            // Chip spacing: each chip gets 16dp on top, the first chip 16dp on the left and every
            // other chip a 12dp gap, and the last chip also gets 16dp on the right. With three
            // chips: index 0 left 16, index 1 left 12, index 2 left 12 and right 16.
            searchHistoryItem = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.top = BaseUtils.dp2px(mContext,16);
                    if(parent.getChildAdapterPosition(view) == 0){
                        outRect.left = BaseUtils.dp2px(mContext,16);
                    }else{
                        outRect.left = BaseUtils.dp2px(mContext,12);
                    }
                    if(parent.getChildAdapterPosition(view) == searchHistoryList.size() -1){
                        outRect.right = BaseUtils.dp2px(mContext,16);
                    }
                }
            };
            searchHistoryRv.addItemDecoration(searchHistoryItem);
        }else{
            searchHistoryLayout.setVisibility(View.GONE);
        }

        // History chips scroll sideways in one row.
        searchHistoryRv.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL,false));
        searchHistoryRv.setAdapter(searchHistoryAdapter);

        searchPromptRv.setLayoutManager(new LinearLayoutManager(mContext));
        searchPromptRv.setAdapter(searchPromptAdapter);
        searchPromptRv.addItemDecoration(decoration);

        // 搜索输入框
        searchEditText.setSearchTextWatcher(new SearchClearEditText.SearchTextWatcher() {
            @Override
            public void textChanged(CharSequence s, int start, int before, int count) {
                // A non-empty text means a prompt lookup; setText calls made by the prompt click,
                // the history click and cancelSearch reach this branch too.
                if(s.length() > 0){
                    searchString = s.toString();
                    cancel.setVisibility(View.VISIBLE);
                    // The old prompts are dropped on every keystroke. Each successful response
                    // for the current text replaces this list.
                    searchPromptData.clear();
                    searchPromptAdapter.notifyDataSetChanged();
                    if(searchPromptXr.getVisibility() == View.GONE){
                        searchPromptXr.setVisibility(View.VISIBLE);
                    }
                    // searchPromptHeadView stays null until the decoration has asked for a header
                    // once, so no redraw is attempted before the first header exists.
                    if(searchPromptHeadView != null) decoration.notifyRedraw(searchPromptRv,searchPromptHeadView,0);
                    // The request carries the exact text, and the response check in
                    // getSearchPromptData compares it with searchString, so replies to older
                    // keystrokes are dropped.
                    getSearchPromptData(searchString);
                }else{
                    // Empty text only hides the prompt pane and the keyboard; the result pane
                    // keeps its visibility.
                    searchPromptXr.setVisibility(View.GONE);
                    InputManager.hideSoftInput(searchEditText);
                }
            }

            // Refocusing after a successful search hides the results and reloads prompts for the
            // last result query, as long as the field is not empty; before any search succeeds,
            // focus only shows the cancel button.
            @Override
            public void onFocusChang(boolean hasFocus) {
                // 有焦点时
                if(hasFocus){
                    cancel.setVisibility(View.VISIBLE);
                    // 如果搜索结果不为空的时候，
                    if(!resultSearchSting.equals("")){
                        searchResultXr.setVisibility(View.GONE);
                        if(!searchEditText.getText().toString().equals("")){
                            searchPromptXr.setVisibility(View.VISIBLE);
                            if(searchPromptHeadView != null) decoration.notifyRedraw(searchPromptRv,searchPromptHeadView,0);
                            getSearchPromptData(resultSearchSting);
                        }
                    }
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed first, so input made only of spaces becomes empty, shows
                    // the error toast and still consumes the action without searching.
                    searchString = searchEditText.getText().toString().trim();
                    if(TextUtils.isEmpty(searchString)){
                        BaseUtils.toastErrorShow(mContext,"请输入搜索内容");
                        return true;
                    }
                    // Focus is cleared before the request, and the focus callback acts only on
                    // gaining focus, so losing it here does not reload prompts.
                    searchEditText.clearFocus();
                    getSearchResultData(searchString);
                    InputManager.hideSoftInput(searchEditText);
                    return true;
                }
                return false;
            }
        });

        // ViewPage 适配器
        searchVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
            // Pages come from getItemFragment, which caches one fragment per position, so the
            // pager gets the same instance each time it asks for a page.
            @Override
            public Fragment getFragment(int position) {
                // 根据不同位置，获取对应位置的 Fragment
                return getItemFragment(position);
            }

            @Override
            public int getItemCount() {
                // The page count follows the tab titles, so tabs and pages stay the same in
                // number.
                return searchFindFragmentTable.size();
            }
        }));

        // 搜索提示语点击监听
        searchPromptAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Position indexes searchPromptData directly because that list backs the prompt
            // adapter.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                searchEditText.clearFocus();
                searchString = searchPromptData.get(position).getName();
                // setText comes before getSearchResultData, so the prompt pane that the text
                // watcher shows again is hidden once more by the result call.
                searchEditText.setText(searchString);
                getSearchResultData(searchString);
            }
        });

        // Routes a tapped row by the itemType set in finishingData and addResultData: 0 topic, 1
        // best-match artist, 2 artist, 3 user, 4 shop, 5 activity, 6 dynamic. Types 1 and 2 open
        // the same artist page, and any other type does nothing.
        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (resultFinishingData.get(position).getItemType()){
                    // 话题
                    case 0:
                        JumpPageManager.jumpTopicDetails(mContext,resultFinishingData.get(position).getTopic().get_id());
                        break;
                    // 最佳匹配 的 艺人
                    case 1:
                    // 艺人
                    case 2:
                        JumpPageManager.jumpToArtistHomePage(mContext,resultFinishingData.get(position).getArtist().get_id());
                        break;
                    // 听果用户
                    case 3:
                        // Users are opened by their user token, while the other row types pass
                        // their _id.
                        JumpPageManager.jumpToUserHomepage(mContext,resultFinishingData.get(position).getUser().getUsertoken());
                        break;
                    // 现场
                    case 4:
                        JumpPageManager.jumpToShopHomePage(mContext,resultFinishingData.get(position).getShop().get_id());
                        break;
                    // 活动
                    case 5:
                        // The activity detail screen gets its id through the bundle key
                        // "activityId".
                        Bundle bundle = new Bundle();
                        bundle.putString("activityId",resultFinishingData.get(position).getActivity().get_id());
                        startActivity(ActivityDetailActivity.class,bundle);
                        break;
                    // 动态
                    case 6:
                        JumpPageManager.jumpDynamicDetails(mContext,resultFinishingData.get(position).getDynamic().get_id());
                        break;
                }
            }
        });

        // 动态分享
        searchResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Only taps on the share child view act here. A new ShareImgUtil is built each time;
            // its success callback opens the preview screen with the generated image path, and its
            // failure callback does nothing.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 分享
                if (view.getId() == R.id.share) {
                    // Only dynamic rows are read here, so the share view is expected on type 6
                    // rows, whose getDynamic is set.
                    DynamicEntity entity = resultFinishingData.get(position).getDynamic();
                    // The field is replaced on each share tap, so only the latest generator is
                    // kept.
                    shareImgUtil = new ShareImgUtil(new c<String>() {
                        @Override
                        public void call(String imgPath) {
                            startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(imgPath, "dynamic", "","img"));
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
                    // 显示活动信息
                    if (entity.getActivity() != null && entity.getActivity().size() > 0) {
                        // A dynamic tied to at least one activity always uses the show-style
                        // image, filled from the first activity's shop name, address and a time
                        // range joined as start + " ~ " + end, for example "19:00 ~ 22:00".
                        switch (entity.getResourcetype()) {
                            // 图片
                            case 1:
                                // The first resource is the picture when the image dynamic has
                                // one; otherwise an empty picture string is passed to the same
                                // template. Every branch also reads the artist's first image, so
                                // the artist needs at least one image.
                                if (entity.getResource() != null && entity.getResource().size() > 0) {
                                    // 显示动态中的第一张图片
                                    shareImgUtil.getShareShowDynamicImg((BaseNewActivity) mContext,
                                            entity.getResource().get(0),
                                            entity.getArtist().getImage().get(0),
                                            entity.getContent(),
                                            entity.getArtist().getName(),
                                            "",
                                            entity.getActivity().get(0).getShopname(),
                                            entity.getActivity().get(0).getAddress(),
                                            entity.getActivity().get(0).getStarttime() + " ~ " + entity.getActivity().get(0).getEndtime(),
                                            ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                    entity.get_id(), UserInfoUtils.getUserToken(mContext)),
                                            entity.getTopic_name());
                                } else {
                                    // 没有图片
                                    shareImgUtil.getShareShowDynamicImg((BaseNewActivity) mContext,
                                            "",
                                            entity.getArtist().getImage().get(0),
                                            entity.getContent(),
                                            entity.getArtist().getName(),
                                            "",
                                            entity.getActivity().get(0).getShopname(),
                                            entity.getActivity().get(0).getAddress(),
                                            entity.getActivity().get(0).getStarttime() + " ~ " + entity.getActivity().get(0).getEndtime(),
                                            ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                    entity.get_id(), UserInfoUtils.getUserToken(mContext)),
                                            entity.getTopic_name());
                                }
                                // Audio and video share the next branch, which passes the
                                // thumbnail as the picture.
                                break;
                            // 音频
                            case 2:
                            // 视频
                            case 3:
                                // 显示视频预览图
                                shareImgUtil.getShareShowDynamicImg((BaseNewActivity) mContext,
                                        entity.getThumbnail(),
                                        entity.getArtist().getImage().get(0),
                                        entity.getContent(),
                                        entity.getArtist().getName(),
                                        "",
                                        entity.getActivity().get(0).getShopname(),
                                        entity.getActivity().get(0).getAddress(),
                                        entity.getActivity().get(0).getStarttime() + " ~ " + entity.getActivity().get(0).getEndtime(),
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                entity.get_id(), UserInfoUtils.getUserToken(mContext)),
                                        entity.getTopic_name());
                                // A resource type other than 1, 2 or 3 produces no image, so
                                // nothing opens.
                                break;
                        }
                    } else {
                        // Without an activity the template depends on the resource type: artist
                        // style for images and video, content-only text style for an image dynamic
                        // with no resources, and song style for audio.
                        switch (entity.getResourcetype()) {
                            // 图片
                            case 1:
                                // No resources falls back to the text-only template, which takes
                                // no picture argument.
                                if (entity.getResource() != null && entity.getResource().size() > 0) {
                                    // 显示动态中的第一张图片
                                    shareImgUtil.getShareArtistDynamicImg((BaseNewActivity) mContext,
                                            entity.getResource().get(0),
                                            entity.getArtist().getImage().get(0),
                                            entity.getContent(),
                                            entity.getArtist().getName(),
                                            "",
                                            ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                    entity.get_id(), UserInfoUtils.getUserToken(mContext)),
                                            entity.getTopic_name());
                                } else {
                                    // 显示文字动态
                                    shareImgUtil.getShareContentDynamicImg((BaseNewActivity) mContext,
                                            entity.getArtist().getImage().get(0),
                                            entity.getContent(),
                                            entity.getArtist().getName(),
                                            "",
                                            ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                    entity.get_id(), UserInfoUtils.getUserToken(mContext)),
                                            entity.getTopic_name());
                                }
                                break;
                            // 音频
                            case 2:
                                // Audio uses the song template with the thumbnail as its cover.
                                shareImgUtil.getShareSongDynamicImg((BaseNewActivity) mContext,
                                        entity.getThumbnail(),
                                        entity.getArtist().getImage().get(0),
                                        entity.getContent(),
                                        entity.getArtist().getName(),
                                        "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                entity.get_id(), UserInfoUtils.getUserToken(mContext)),
                                        entity.getTopic_name());
                                break;
                            // 视频
                            case 3:
                                // 显示视频预览图
                                shareImgUtil.getShareArtistDynamicImg((BaseNewActivity) mContext,
                                        entity.getThumbnail(),
                                        entity.getArtist().getImage().get(0),
                                        entity.getContent(),
                                        entity.getArtist().getName(),
                                        "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                entity.get_id(), UserInfoUtils.getUserToken(mContext)),
                                        entity.getTopic_name());
                                break;
                        }
                    }
                }
            }
        });


        // 搜索历史记录
        searchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Position indexes searchHistoryList, which backs the history adapter;
            // getSearchResultData then moves that term to index 0, so the tapped chip jumps to the
            // front.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                searchEditText.clearFocus();
                searchString = searchHistoryList.get(position);
                searchEditText.setText(searchString);
                getSearchResultData(searchString);
            }
        });
        // The result list is set up last, after its adapter was created in initData.
        initSearchResultRv();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }
    @Override
    protected String getTCAgentName() {
        return "全局搜索";
    }
    /**
     * 搜索结果
     */
    private void initSearchResultRv(){
        // Header text comes from each row's itemType, and isBaseMatch switches the topic, shop,
        // activity and dynamic headers to the best-match wording. For example, type 4 gives "TA
        // 的现场" when an artist best match exists and "现场" otherwise; unknown types give an empty
        // name.
        resultGroupListener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                switch (resultFinishingData.get(position).getItemType()){
                    case 0:
                        return isBaseMatch ? "TA 的话题" : "话题";
                    case 1:
                        return "最佳匹配：艺人";
                    case 2:
                        return "艺人";
                    case 3:
                        return "听果用户";
                    case 4:
                        return isBaseMatch ? "TA 的现场" : "现场";
                    case 5:
                        return isBaseMatch ? "TA 的活动" : "活动";
                    case 6:
                        return isBaseMatch ? "相关动态" : "动态";
                    default:
                        return "";
                }
            }

            @Override
            public View getGroupView(int position) {
                // Each header view is inflated fresh and shows the same text that getGroupName
                // returns for that position.
                View view = getLayoutInflater().inflate(R.layout.view_search_result_head,null,false);
                CustomTextView groupName = view.findViewById(R.id.search_content);
                groupName.setText(getGroupName(position));
                return view;
            }
        };
        // With caching off, and with clearCache called after each reload, headers follow the
        // rebuilt rows.
        resultDecoration = PowerfulStickyDecoration.Builder
                .init(resultGroupListener)
                .setCacheEnable(false) // 关闭缓存
                .build();
        searchResultRv.setLayoutManager(new LinearLayoutManager(mContext));
        searchResultRv.setAdapter(searchResultAdapter);

        // A view tagged 6 (dynamic) or 2 (artist) gets no offsets; every other view, untagged ones
        // included, gets 16dp at the bottom, left and right. Because && binds tighter than ||, the
        // test reads: no tag, or a tag that is neither 6 nor 2. A non-null tag must be an Integer,
        // or the cast fails.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 如果是动态或者艺人，不添加padding
                if(view.getTag() == null || (int)view.getTag() != 6 && (int)view.getTag() != 2){
                    outRect.bottom = BaseUtils.dp2px(mContext,16);
                    outRect.right = BaseUtils.dp2px(mContext,16);
                    outRect.left = BaseUtils.dp2px(mContext,16);
                }
            }
        };
        // The sticky header decoration is added before the padding decoration.
        searchResultRv.addItemDecoration(resultDecoration);
        searchResultRv.addItemDecoration(itemDecoration);
    }

    /**=============================
     * 数据处理
     * ============================= */

    /**
     * 获取搜索提示语
     */
    private void getSearchPromptData(String name){
        // The subscription is handed to rxManager. A failed request is ignored and leaves the
        // prompt list as the text watcher left it, which is empty.
        rxManager.add(HttpRetrofit.getPrefixServer().getSearchPromptData(name)
        .compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<List<SearchPromptEntity>>>() {
            @Override
            public void call(BaseEntity<List<SearchPromptEntity>> entity) {
                // Only result 1 for the current text is used. Other results add no prompts.
                if(entity.getResult() == 1 && name.equals(searchString)){
                    searchPromptData.clear();
                    searchPromptData.addAll(entity.getData());
                    searchPromptAdapter.notifyDataSetChanged();
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        }));
    }

    /**
     * 获取搜索结果数据
     */
    private void getSearchResultData(String name){
        // The prompt pane and cancel button are hidden before the request, so the screen leaves
        // input mode right away.
        searchPromptData.clear();
        searchPromptXr.setVisibility(View.GONE);
        cancel.setVisibility(View.INVISIBLE);

        // Removing the term before putting it at index 0 keeps each term once, as long as the list
        // held no duplicates. For example, [a, b, c] searching b gives [b, a, c], and searching d
        // gives [d, b, a, c].
        if(searchHistoryList.contains(name)){
            searchHistoryList.remove(name);
        }
        searchHistoryList.add(0,name);
        // 保存到本地
        isSaveSearchHistory = true;
        InputManager.hideSoftInput(searchEditText);
        // History is updated before the request is sent, so a search whose request fails is still
        // recorded.
        refreshSearchHistory();
        rxManager.add(HttpRetrofit.getPrefixServer().getFindSearchData(name)
        .compose(RxSchedulers.io_main())
        .subscribe(new c<BaseEntity<SearchResultEntity>>() {
            @Override
            public void call(BaseEntity<SearchResultEntity> entity) {
                // Only result 1 replaces the rows. Any other reply or an error leaves the previous
                // results on screen, and resultSearchSting is set only here, so focus and cancel
                // go back to the last successful query.
                if(entity.getResult() == 1){
                    resultFinishingData.clear();
                    resultSearchSting = name;
                    finishingData(entity.getData());
                    // The cache is cleared after the rows are rebuilt and before notifying, so
                    // headers are not taken from the previous result set.
                    resultDecoration.clearCache();
                    searchResultAdapter.notifyDataSetChanged();
                    searchResultXr.setVisibility(View.VISIBLE);
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.d("getSearchResultData","call: ");
            }
        }));
    }

    /**
     * 整理数据
     */
    private void finishingData(SearchResultEntity data){
        // Best-match artists come first as type 1, and only when bestmatch has at least one
        // artist; that same test sets isBaseMatch. Topics follow as type 0, and data.getTopic must
        // be non-null because, unlike bestmatch and match, it is read without a check.
        if(data.getBestmatch() != null && data.getBestmatch().getArtist() != null && data.getBestmatch().getArtist().size()>0){
            // 最佳匹配，先添加艺人简洁版
            SearchResultData bestMatchData = data.getBestmatch();
            isBaseMatch = true;
            for(SearchArtistEntity artistEntity : bestMatchData.getArtist()){
                SearchResultFinishingData finishingData = new SearchResultFinishingData();
                finishingData.setItemType(1);
                finishingData.setArtist(artistEntity);
                resultFinishingData.add(finishingData);
            }
        }else{
            isBaseMatch = false;
        }
        // Example: one best-match artist, two topics and a match with one shop give rows of types
        // 1, 0, 0, 4, under the headers "最佳匹配：艺人", "TA 的话题" and "TA 的现场".
        for(TopicEntity topicEntity : data.getTopic()){
            SearchResultFinishingData finishingData = new SearchResultFinishingData();
            finishingData.setItemType(0);
            finishingData.setTopic(topicEntity);
            resultFinishingData.add(finishingData);
        }
        if(data.getMatch() != null){
            addResultData(data.getMatch());
        }
    }
    /**
     * 刷新搜索历史
     */
    private void refreshSearchHistory(){
        // The adapter is notified first. Then a non-empty list shows the layout and re-attaches
        // the spacing decoration, and an empty list hides the layout.
        searchHistoryAdapter.notifyDataSetChanged();

        if(searchHistoryList.size() > 0){
            if(searchHistoryLayout.getVisibility() == View.GONE){
                searchHistoryLayout.setVisibility(View.VISIBLE);
            }
            // Removing and re-adding the same decoration makes RecyclerView work out item offsets
            // again, so the 16dp right margin moves to the new last chip when the list grows.
            if(searchHistoryItem != null){
                searchHistoryRv.removeItemDecoration(searchHistoryItem);
            }else{
                // Created here when history was empty at setListener time, with the same offsets
                // as the copy built there.
                searchHistoryItem = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        outRect.top = BaseUtils.dp2px(mContext,16);
                        if(parent.getChildAdapterPosition(view) == 0){
                            outRect.left = BaseUtils.dp2px(mContext,16);
                        }else{
                            outRect.left = BaseUtils.dp2px(mContext,12);
                        }
                        if(parent.getChildAdapterPosition(view) == searchHistoryList.size() -1){
                            outRect.right = BaseUtils.dp2px(mContext,16);
                        }
                    }
                };
            }
            // Added once on every refresh with a non-empty list, right after any earlier copy was
            // removed, so the list never carries two copies.
            searchHistoryRv.addItemDecoration(searchHistoryItem);
        }else{
            searchHistoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 添加搜索结果数据
     */
    private void addResultData(SearchResultData data){
        // The match section adds artists (type 2), shops (4), activities (5), dynamics (6) and
        // users (3) in that order, and the adapter and headers follow the same order. All five
        // lists are read without null checks, so each must be non-null.
        for(SearchArtistEntity artistEntity : data.getArtist()){
            SearchResultFinishingData finishingData = new SearchResultFinishingData();
            finishingData.setItemType(2);
            finishingData.setArtist(artistEntity);
            resultFinishingData.add(finishingData);
        }

        for(int i=0;i<data.getShop().size();i++){
            SearchShopEntity shopEntity = data.getShop().get(i);
            SearchResultFinishingData finishingData = new SearchResultFinishingData();
            // Only the first shop row, and below the first activity row, is marked with
            // setHideLine(true); the rest keep the default.
            if(i == 0){
                finishingData.setHideLine(true);
            }
            finishingData.setItemType(4);
            finishingData.setShop(shopEntity);
            resultFinishingData.add(finishingData);
        }

        for(int i=0;i<data.getActivity().size();i++){
            SearchActivityEntity activityEntity = data.getActivity().get(i);
            SearchResultFinishingData finishingData = new SearchResultFinishingData();
            if(i == 0){
                finishingData.setHideLine(true);
            }
            finishingData.setItemType(5);
            finishingData.setActivity(activityEntity);
            resultFinishingData.add(finishingData);
        }

        for(DynamicEntity dynamicEntity : data.getDynamic()){
            SearchResultFinishingData finishingData = new SearchResultFinishingData();
            finishingData.setItemType(6);
            finishingData.setDynamic(dynamicEntity);
            resultFinishingData.add(finishingData);
        }

        for(SearchUserEntity userEntity : data.getUser()){
            SearchResultFinishingData finishingData = new SearchResultFinishingData();
            finishingData.setItemType(3);
            finishingData.setUser(userEntity);
            resultFinishingData.add(finishingData);
        }
    }
    /**=============================
     * 事件处理
     * ============================= */

    /**
     * 初始化 MagicIndicator
     */
    private void initMagicIndicator(){
        // Builds one bold title per tab label, colored by selection state; tapping a title moves
        // the pager to the index captured for that title.
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return searchFindFragmentTable.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(searchFindFragmentTable.get(index));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext,R.color.color_33C3C2));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext,R.color.color_adadad));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator is a 2dp-high, 28dp-wide line with a 1dp corner radius, in the
                // same color as the selected title.
                indicator.setLineHeight(BaseUtils.dp2px(mContext,2));
                indicator.setLineWidth(BaseUtils.dp2px(mContext,28));
                indicator.setRoundRadius(BaseUtils.dp2px(mContext,1));
                // 固定线宽模式
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mContext,R.color.color_33C3C2));
                return indicator;
            }
        });
        searchIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator and the pager in step in both directions: swipes move the
        // indicator, and title taps move the pager.
        ViewPagerHelper.bind(searchIndicator,searchVp);
    }

    /**
     * 取消搜索输入
     */
    private void cancelSearch(){
        // Cancel returns to the last shown result query, or clears the text if no search has
        // succeeded. setText then fires the text watcher with that text, so the prompt list and
        // the cancel button are hidden after it.
        if(!resultSearchSting.equals("")){
            searchString = resultSearchSting;
            searchResultXr.setVisibility(View.VISIBLE);
            searchPromptXr.setVisibility(View.GONE);
        }else{
            searchPromptXr.setVisibility(View.GONE);
            searchString = "";
        }
        // Focus is cleared before setText, so the focus callback, which acts only on gaining
        // focus, does not reload prompts here.
        searchEditText.clearFocus();
        searchEditText.setText(searchString);
        searchPromptXr.setVisibility(View.GONE);
        cancel.setVisibility(View.INVISIBLE);
        InputManager.hideSoftInput(searchEditText);
    }

    /**
     * 根据不同位置，获取对应位置的 Fragment
     * @param position 当前选择位置
     * @return Fragment
     */
    private Fragment getItemFragment(int position) {
        // Fragments are created lazily and cached by position. Positions other than 0 to 2 leave
        // the fragment null, and that null is cached, so a later call for the same position tries
        // again.
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            switch (position){
                case 0:
                    fragment = new SearchTopicFragment();
                    break;
                case 1:
                    fragment = new SearchArtistFragment();
                    break;
                case 2:
                    fragment = new SearchShopFragment();
                    break;
            }
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * History is saved only when a search has changed it since the last clear. Example: search "a"
     * and then clear, and storage is already empty with the flag false, so nothing is written
     * here; search "b" after that, and ["b"] is saved on destroy.
     */
    @Override
    protected void onDestroy() {
        if(isSaveSearchHistory){
            BaseSharedPreferences.saveSearchHistory(searchHistoryList);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Handles the three views given this listener: back, cancel and clear-history.
        switch (v.getId()){
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.cancel:
                cancelSearch();
                break;
            case R.id.clear_search_history:
                // The list is cleared in place because the history adapter shares it. The empty
                // list is saved right away and the flag reset, and refreshSearchHistory then hides
                // the history layout.
                searchHistoryList.clear();
                BaseSharedPreferences.saveSearchHistory(searchHistoryList);
                isSaveSearchHistory = false;
                refreshSearchHistory();
                break;
        }
    }
}
