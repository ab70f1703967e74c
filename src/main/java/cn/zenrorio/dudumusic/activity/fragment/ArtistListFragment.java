/*
 * Shows a pageable list of artists in a pull-to-refresh grid that switches between one column and
 * three, with keyword search, a category popup and a search panel that slides away on vertical
 * swipes. Every query goes through ShopApi.searchArtists with this fragment as the callback.
 * onSuccess routes each reply by its link: artist replies go to handleArtistResponse and
 * parseArtistPage, which replace or extend artistList and feed the adapter of the current layout,
 * and label replies build the popup. pageNo and loadingMore are shared by all requests: fresh
 * queries reset them, pull-up raises pageNo and onFailure takes it back. setSource and
 * setLeftBtnBack must be called before onCreateView, because both values are read there.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.activity.HomeFrameActivity;
import cn.zenrorio.dudumusic.activity.yiren.ArtistListActivity;
import cn.zenrorio.dudumusic.adapter.ArtistBaseAdapter;
import cn.zenrorio.dudumusic.adapter.ArtistGridAdapter;
import cn.zenrorio.dudumusic.adapter.ArtistListAdapter;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.PopupItemInfo;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.target.MaterialShowcaseView;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.BitmapUtils;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.utils.StringUtils;
import cn.zenrorio.dudumusic.view.ClearEditText5;
import cn.zenrorio.dudumusic.widget.ViewPopupItem;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click handler, the HTTP callback for every request it sends, and the listener
 * for the panel slide animations, so all three kinds of events land on the shared fields below.
 */
public class ArtistListFragment extends Fragment implements
        View.OnClickListener, HttpClient.RequestCallback, Animator.AnimatorListener {

    private Context context;

    private PullToRefreshGridView refreshGrid;
    /**
     * Both adapters are built in initData over the same artistList object; only the one matching
     * AppConfig.layoutType is attached to the grid at a time.
     */
    private ArtistBaseAdapter singleColumnAdapter;
    private ArtistBaseAdapter multiColumnAdapter;
    private GridView gridView;

    private RelativeLayout lineLayout;
    private RelativeLayout searchLayout;
    private RelativeLayout searchBarLayout;
    private RelativeLayout listLayout;
    private RelativeLayout searchNullLayout;

    private RelativeLayout nullLayout;
    private RelativeLayout leftBarLayout;
    private LinearLayout searchPanel;

    private CheckBox layoutToggle;

    private PopupWindow popupWindow;

    private ImageView leftBarImage;
    private TextView topBarText;
    private View topBarBlock;
    private ImageView blackMaskImage;

    private ClearEditText5 searchEdit;

    /**
     * Replaced by each parsed artist reply, so the page size sent with later requests comes from
     * the last response.
     */
    private PageBean<ArtistDomain> pageBean;

    /**
     * The rows shown by the grid; a first page or a new query clears it, and a next page is
     * appended to it.
     */
    private List<ArtistDomain> artistList;

    private Intent intent;
    /**
     * Read once in initViews, so it only takes effect when setLeftBtnBack runs before the view is
     * created.
     */
    private boolean hasLeftBtn = false;
    /**
     * True while the search panel is slid up; it is flipped as soon as a slide starts, not when
     * the slide ends.
     */
    private boolean panelHidden = false;
    /**
     * Set while a slide animation runs; handleTouch ignores every event, including ACTION_DOWN,
     * until onAnimationEnd clears it.
     */
    private boolean animating = false;
    /**
     * True only for a pull-up next-page request. parseArtistPage then appends instead of
     * replacing, and onFailure rolls pageNo back.
     */
    private boolean loadingMore; // 是否加载更多

    private View rootView;

    /**
     * One-based page number of the last page requested; loadMore raises it before sending.
     */
    private int pageNo = 1;
    private String cityId;
    private String artistId;

    private int screenHeight = 0;
    private int oneThirdHeight = 0;

    /**
     * 所有分类
     */
    private ArrayList<PopupItemInfo> popupItems;
    /**
     * The "all" category text; when the top bar shows it, an empty label is sent so the query is
     * not filtered by category.
     */
    private String allLabel;

    private View.OnClickListener leftBtnClickListener;

    /**
     * Compared with "ARTISTACTIVITY" in registerTouchListener to choose which host activity type
     * to cast to.
     */
    private String source = "";

    /**
     * popup项点击监听
     */
    private ItemClickListener<ViewPopupItem> popupItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, View parentView,
                                View childView, int childPosition) {
            onItemSelected(position, parentView, (ViewPopupItem) childView,
                    childPosition);
        }

        public void onItemSelected(int position, View parentView,
                                   ViewPopupItem childView, int childPosition) {
            // Paging is reset before the request so the reply replaces the list instead of being
            // appended to it.
            pageBean.initPage();
            pageNo = 1;
            loadingMore = false;
            topBarText.setText(childView.getLabel());
            // Clearing the text also fires afterTextChanged, which hides the no-result view and
            // restores the hint.
            searchEdit.setText("");
            ShopApi.searchArtists(getActivity(), context, "",
                    allLabel.equals(childView.getLabel()) ? "" : childView.getLabel(),
                    cityId, pageBean.getPagesize(), pageNo,
                    ArtistListFragment.this);
            popupWindow.dismiss();
        }
    };

    private HomeFrameActivity.MyOnTouchListener homeTouchListener;
    private ArtistListActivity.MyOnTouchListener artistTouchListener;

    /**
     * Worked out on each vertical move in handleTouch; onAnimationEnd reads shouldShowPanel, and
     * since moves are ignored while animating, it still holds the value that started the slide.
     */
    private boolean shouldShowPanel = false, shouldHidePanel = false;

    /**
     * Position of the previous touch event, not of the first press: ACTION_MOVE overwrites it each
     * time, so slide distances are measured per event.
     */
    private float downX = 0, downY = 0;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The steps below must run in this order. initViews finds the views that
        // registerTouchListener and initData use, and initData creates artistList and the adapters
        // that onResume then relies on.
        rootView = inflater.inflate(R.layout.activity_artistlist_new, null);
        context = getActivity();
        // Because layoutType is forced to 1 here, each new view starts as a single-column list
        // with the toggle unchecked, whatever layout was used before.
        AppConfig.layoutType = 1;
        initViews(inflater);
        registerTouchListener();
        // Points the one-time guide at the layout toggle; singleUse keys it to the given name so
        // it is shown only once.
        showGuide(1000);
        initData(savedInstanceState);
        return rootView;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLeftBtnBack(View.OnClickListener clickListener) {
        leftBtnClickListener = clickListener;
        hasLeftBtn = true;
    }

    private void showGuide(int delaySeconds) {
        new MaterialShowcaseView.Builder(getActivity())
                .setTarget(layoutToggle)
                .setDismissOnTouch(true)
                .setDismissText(R.drawable.sudoku)
                .setMaskColour(getResources().getColor(R.color.darkblack))
                .setDelay(delaySeconds).singleUse("ArtistListFragment")
                .show();
    }

    public View initViews(LayoutInflater inflater) {
        refreshGrid = (PullToRefreshGridView) rootView
                .findViewById(R.id.artist_new_singer_ptrgv);
        leftBarImage = (ImageView) rootView
                .findViewById(R.id.artistlist_new_leftbar_iv);
        blackMaskImage = (ImageView) rootView
                .findViewById(R.id.black_mask_iv);
        topBarText = (TextView) rootView
                .findViewById(R.id.artistlist_new_topbar_tv);
        layoutToggle = (CheckBox) rootView
                .findViewById(R.id.artistlist_new_rightbar_cb);
        nullLayout = (RelativeLayout) rootView
                .findViewById(R.id.artist_new_singer_null_rl);
        searchPanel = (LinearLayout) rootView
                .findViewById(R.id.artist_search_layout);
        lineLayout = (RelativeLayout) rootView
                .findViewById(R.id.artistlist_new_line_rl);
        listLayout = (RelativeLayout) rootView
                .findViewById(R.id.artist_list_rl);
        searchLayout = (RelativeLayout) rootView
                .findViewById(R.id.artist_search_rl);
        // Looks up the same id as searchLayout; its height is how far the panel slides in
        // handleTouch.
        searchBarLayout = (RelativeLayout) rootView
                .findViewById(R.id.artist_search_rl);
        leftBarLayout = (RelativeLayout) rootView
                .findViewById(R.id.artistlist_new_leftbar_rl);
        searchNullLayout = (RelativeLayout) rootView
                .findViewById(R.id.artistlist_search_null);
        searchEdit = (ClearEditText5) rootView
                .findViewById(R.id.artist_search_et);
        searchEdit.setFocusable(true);
        topBarBlock = rootView
                .findViewById(R.id.artistlist_new_topbar_tv_block);

        lineLayout
                .setBackgroundColor(getResources().getColor(R.color.lan));
        leftBarImage.setImageResource(R.drawable.frame_home_menu_image);

        layoutToggle.setOnClickListener(this);
        leftBarLayout.setOnClickListener(this);
        listLayout.setOnClickListener(this);
        topBarBlock.setOnClickListener(this);
        blackMaskImage.setOnClickListener(this);
        // Touching the search box shows the black mask; clicks then close the search input first,
        // and a tap on the mask itself may reload the list. Returning false lets the field take
        // focus and open the keyboard as usual.
        searchEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                blackMaskImage.setVisibility(View.VISIBLE);
                return false;
            }
        });
        searchEdit
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Only the keyboard's search key starts a query: the typed keyword, the
                        // top-bar category and page one. The false return leaves the default IME
                        // handling in place.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            blackMaskImage.setVisibility(View.GONE);
                            loadingMore = false;
                            ShopApi.searchArtists(getActivity(), context, searchEdit.getText()
                                    .toString(), allLabel.equals(topBarText.getText().toString())?"":topBarText
                                    .getText().toString(), cityId, pageBean
                                    .getPagesize(), 1, ArtistListFragment.this);
                        }

                        return false;
                    }
                });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the text is cleared, the hint comes back and the no-result view is hidden
                // even before a new reply arrives.
                if (StringUtils.isEmpty(searchEdit.getText().toString())) {
                    searchEdit.setHint(R.string.artist_search_hint_prompt);
                    searchNullLayout.setVisibility(View.GONE);
                }
            }
        });

        // With layoutType set to 1 in onCreateView, this first branch is the one taken on
        // creation. The checkbox state and its icon must agree because onClick reads isChecked.
        if (AppConfig.layoutType == 1) {
            layoutToggle.setBackgroundResource(R.drawable.tubiao);
            layoutToggle.setChecked(false);
        }

        if (AppConfig.layoutType == 2) {
            layoutToggle.setBackgroundResource(R.drawable.liebiao);
            layoutToggle.setChecked(true);
        }

        // The left button only appears when a listener was given; its image is swapped to a back
        // arrow.
        if (hasLeftBtn) {
            leftBarImage.setImageResource(R.drawable.live_back);
            leftBarImage.setOnClickListener(leftBtnClickListener);
        } else {
            leftBarImage.setVisibility(View.GONE);
        }

        initPopupData();

        return rootView;
    }

    /**
     * 初始化popup数据
     */
    private void initPopupData() {
        // The list always starts with the "all" entry; handleLabelResponse appends the server
        // labels after it.
        popupItems = new ArrayList<PopupItemInfo>();
        allLabel = getResources().getString(R.string.artist_label_all);
        PopupItemInfo popupItemInfo = new PopupItemInfo(allLabel);
        popupItems.add(popupItemInfo);
    }

    public void initData(Bundle savedInstanceState) {

        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        oneThirdHeight = screenHeight / 3;

        // The first element of the device info array is sent as the city of every search.
        cityId = DeviceUtils.getDeviceInfo(context)[0];

        // Pull-down restarts from page one; pull-up requests the next page. With mode
        // PULL_FROM_END set below, only pull-up is possible until parseArtistPage changes the
        // mode.
        refreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                refreshData(refreshView);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                loadMore();
            }
        });

        refreshGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The grid position indexes artistList directly, since both adapters show that
                // same list. The one Intent object is reused for each launch.
                artistId = artistList.get(position).get_id();
                intent.setClass(context, ArtistHomeActivity.class);
                intent.putExtra("yirenid", artistId);
                startActivity(intent);

            }
        });

        gridView = refreshGrid.getRefreshableView();
        if (AppConfig.layoutType == 1){
            gridView.setNumColumns(1);
        }
        if (AppConfig.layoutType == 2){
            gridView.setNumColumns(3);
        }
        refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        pageBean = new PageBean<ArtistDomain>();
        artistList = new ArrayList<ArtistDomain>();
        intent = new Intent();

        multiColumnAdapter = new ArtistGridAdapter<ArtistDomain>(context,
                artistList,getActivity());
        singleColumnAdapter = new ArtistListAdapter<ArtistDomain>(context,
                artistList,getActivity());

            // The single-column adapter is set even if layoutType were 2 here; onCreateView sets
            // it to 1 beforehand, so the column count and the adapter agree.
            gridView.setAdapter(singleColumnAdapter);

        pageBean.initPage();

        // Requests the category labels; the popup exists only after this reply succeeds.
        ShopApi.loadArtistCondition(getActivity(), context, this);
    }

    @Override
    public void onResume() {
        // Each return to the fragment reloads page one from scratch with an empty keyword; the
        // text reset also runs afterTextChanged.
        artistList.clear();
        pageNo = 1;
        loadingMore = false;
        searchEdit.setText("");
        searchDelayed();
        super.onResume();
    }

    private void searchDelayed() {
        // The query runs 200 ms later on the main thread, using the keyword and category read at
        // that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ShopApi.searchArtists(getActivity(), context, searchEdit.getText()
                        .toString(), allLabel.equals(topBarText.getText().toString())?"":topBarText
                        .getText().toString(), cityId, pageBean
                        .getPagesize(), 1, ArtistListFragment.this);
            }
        }, 200);
    }

    /**
     * 刷新数据
     *
     * @param refreshView
     */
    private void refreshData(PullToRefreshBase<GridView> refreshView) {
        // The time of this refresh is shown as the pull header's last-updated label, for example a
        // date and time in abbreviated form.
        String label = DateUtils.formatDateTime(context,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // 下拉显示刷新时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        loadingMore = false;
        pageBean.initPage();
        pageNo = 1;
        ShopApi.searchArtists(getActivity(), context, searchEdit.getText()
                .toString(), allLabel.equals(topBarText.getText().toString())?"":topBarText
                .getText().toString(), cityId, pageBean
                .getPagesize(), pageNo, ArtistListFragment.this);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // pageNo goes up before the request so the next page is asked for. If the request fails,
        // onFailure lowers it again, so for example a failed load of page 3 leaves pageNo at 2.
        loadingMore = true;
        pageNo++;
        ShopApi.searchArtists(getActivity(), context, searchEdit.getText()
                .toString(), allLabel.equals(topBarText.getText().toString())?"":topBarText
                .getText().toString(), cityId, pageBean
                .getPagesize(), pageNo, ArtistListFragment.this);
    }

    @Override
    public void onClick(View v) {
        // In every case except the mask itself, a visible mask means the tap only closes the
        // search input, and the view's own action is skipped.
        switch (v.getId()) {
            case R.id.artist_list_rl:
                if (blackMaskImage.getVisibility() == View.VISIBLE) {
                    hideSearchInput(v);
                }
                break;
            case R.id.artistlist_new_topbar_tv_block:
                if (blackMaskImage.getVisibility() == View.VISIBLE) {
                    hideSearchInput(v);
                } else {
                    // The popup is null until the label reply succeeds, so tapping the title
                    // before then does nothing.
                    if (popupWindow != null) {
                        popupWindow.showAsDropDown(lineLayout, 0, 1);
                    }
                }
                break;
            case R.id.artistlist_new_leftbar_rl:
                if (blackMaskImage.getVisibility() == View.VISIBLE) {
                    hideSearchInput(v);
                }
                break;
            case R.id.black_mask_iv:
                // Dismissing the mask with an empty box reloads page one without a keyword; if
                // text was typed, the list stays as it is.
                if (StringUtils.isEmpty(searchEdit.getText().toString())) {
                    loadingMore = false;
                    pageNo = 1;
                    ShopApi.searchArtists(getActivity(), context, searchEdit.getText().toString(), allLabel.equals(topBarText.getText().toString())?"":topBarText
                                    .getText().toString(), cityId, pageBean.getPagesize(),
                            1, this);
                }
                hideSearchInput(v);
                break;
            case R.id.artistlist_new_rightbar_cb:
                if (blackMaskImage.getVisibility() == View.VISIBLE) {
                    hideSearchInput(v);
                } else {
                    // A CheckBox has already flipped its state when onClick runs, so checked means
                    // the user just asked for the three-column grid, and unchecked asks for the
                    // single-column list.
                    if (layoutToggle.isChecked()) {
                        layoutToggle
                                .setBackgroundResource(R.drawable.liebiao);
                        if (multiColumnAdapter != null) {
                            AppConfig.layoutType = 2;
                            gridView.setNumColumns(3);
                            // Setting the adapter again makes the grid redraw from the shared
                            // artistList in the new layout; layoutType is stored so updateAdapter
                            // feeds the adapter that is now attached.
                            gridView.setAdapter(multiColumnAdapter);
                            multiColumnAdapter.notifyDataSetChanged();
                        }
                    } else {
                        layoutToggle
                                .setBackgroundResource(R.drawable.tubiao);
                        if (singleColumnAdapter != null) {
                            AppConfig.layoutType = 1;
                            gridView.setNumColumns(1);
                            gridView.setAdapter(singleColumnAdapter);
                            singleColumnAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    private void hideSearchInput(View v) {
        blackMaskImage.setVisibility(View.GONE);
        // Any view in the window gives a usable token for closing the keyboard, so the clicked
        // view is passed in.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onStartRequest() {

    }

    @Override
    public void onSuccess(String urlLink, String data) {
        // The first two branches compare the raw link, while the search branch compares the key
        // BitmapUtils derives from it; both artist endpoints use the same handler.
        String key = BitmapUtils.toKey(urlLink);
        if ("https://api.music-service.example/artist/appList".equals(urlLink)) {
            // 获取艺人列表
            handleArtistResponse(data);
        } else if ("https://api.music-service.example/search/condition/show/artist".equals(urlLink)) {
            // 获取热门标签
            handleLabelResponse(data);
        } else if ("https://api.music-service.example/search/operation/artist".equals(key)) {
            // 查找艺人
            handleArtistResponse(data);
        }
    }

    private void handleArtistResponse(String data) {
        try {
            int code = JsonUtils.getResultCode(data);
            // Code 1 hides the empty view and parses the page. Code -1 shows the empty view and
            // parses only when it is the first page; for a later page the reply is dropped.
            if (code == 1) {
                nullLayout.setVisibility(View.GONE);
                parseArtistPage(data);
            }
            if (code == -1) {
                if (pageNo == 1) {
                    nullLayout.setVisibility(View.VISIBLE);
                    parseArtistPage(data);
                }
                if (pageNo > 1) {
                }
            }
            // Ends the pull animation whatever the code was, so the grid does not stay in its
            // loading state.
            refreshGrid.onRefreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleLabelResponse(String data) {
        try {
            int code = JsonUtils.getResultCode(data);
            // Each label in the data array becomes a popup row after the "all" entry. A second
            // successful reply appends to the same list and builds a new popup.
            if (code == 1) {
                JSONObject object = new JSONObject(data);
                String label = object.getString("data");
                JSONArray array = new JSONArray(label);
                for (int i = 0; i < array.length(); i++) {
                    PopupItemInfo popupItemInfo = new PopupItemInfo(
                            array.get(i).toString());
                    popupItems.add(popupItemInfo);
                }
                popupWindow = BaseViewUtil.getCustomPopupWindow(context, popupItems,
                        popupItemClickListener, R.layout.artist_hot_label);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String urlLink, HttpException error, String message) {
        // Stops the pull animation, and for a next-page request lowers pageNo again so the same
        // page is asked for on the next pull-up.
        refreshGrid.onRefreshComplete();
        if (loadingMore) {
            pageNo--;
        }
    }

    private void parseArtistPage(String data) {
        try {
            pageBean = JsonUtils.parseData(data,
                    new TypeToken<PageBean<ArtistDomain>>() {
                    }.getType());
            // Pull-up is turned off while a keyword is set, so keyword results stay on one page;
            // with an empty box the next page can be loaded again.
            if (!StringUtils.isEmpty(searchEdit.getText().toString())) {
                refreshGrid.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
            if (pageBean.getResult() == 1) {
                // A reply with result 1 but no data returns early and leaves the list and adapter
                // as they are.
                if (pageBean.getData() == null)
                    return;
                if (loadingMore) {
                    List<ArtistDomain> moreList = pageBean.getData();
                    artistList.addAll(moreList);
                } else {
                    artistList.clear();
                    List<ArtistDomain> artists = pageBean.getData();
                    // The no-result view depends on the keyword: with text and zero artists it is
                    // shown, with text and some artists it is hidden, and with an empty box it is
                    // not changed.
                    if (!StringUtils.isEmpty(searchEdit.getText().toString())) {
                        if (artists.size() == 0) {
                            searchNullLayout.setVisibility(View.VISIBLE);
                        } else {
                            searchNullLayout.setVisibility(View.GONE);
                        }
                    }
                    artistList.addAll(artists);
                }
                updateAdapter(artistList);
            }
            if (pageBean.getResult() == -1) {
                // For result -1 the adapter is fed again only when the page is empty or missing;
                // the list itself is left as it was.
                if (pageBean.getData() == null
                        || pageBean.getData().size() == 0) {
                    List<ArtistDomain> moreList = pageBean.getData();
                    if (moreList != null) {
                        artistList.addAll(moreList);
                    }
                    updateAdapter(artistList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新adapter
     *
     * @param artistList
     */
    private void updateAdapter(List<ArtistDomain> artistList) {
        // Only the adapter of the current layout is fed. An empty list is passed on as well, so
        // the grid is cleared.
        if (AppConfig.layoutType == 1) {
            singleColumnAdapter.setData(artistList);
            singleColumnAdapter.notifyDataSetChanged();
        } else if (AppConfig.layoutType == 2) {
            multiColumnAdapter.setData(artistList);
            multiColumnAdapter.notifyDataSetChanged();
        }
    }

    public void registerTouchListener() {
        // The host must match the source: "ARTISTACTIVITY" requires an ArtistListActivity, and any
        // other value requires a HomeFrameActivity, otherwise the cast fails. The host passes each
        // dispatched event to handleTouch.
        if (source.equals("ARTISTACTIVITY")) {
            artistTouchListener = new ArtistListActivity.MyOnTouchListener() {
                @Override
                public boolean dispatchTouchEvent(MotionEvent ev) {
                    return handleTouch(ev);
                }
            };
            ((ArtistListActivity) getActivity())
                    .registerMyOnTouchListener(artistTouchListener);
        } else {
            homeTouchListener = new HomeFrameActivity.MyOnTouchListener() {
                @Override
                public boolean dispatchTouchEvent(MotionEvent ev) {
                    return handleTouch(ev);
                }
            };
            ((HomeFrameActivity) getActivity())
                    .registerMyOnTouchListener(homeTouchListener);
        }
    }

    /**
     * Always returns false, so it only watches events and never stops the host from dispatching
     * them to the views.
     */
    private boolean handleTouch(MotionEvent ev) {
        if (!animating) {
            int downAction = ev.getAction();
            float currentX = ev.getX();
            float currentY = ev.getY();
            switch (downAction) {
                case MotionEvent.ACTION_DOWN:
                    downY = currentY;
                    downX = currentX;
                    break;

                case MotionEvent.ACTION_MOVE:
                    float convertY = Math.abs(currentY - downY);
                    float convertX = Math.abs(currentX - downX);
                    // A move counts as a vertical slide when it shifts under 8 px sideways and
                    // over 8 px up or down since the previous event. For example, from y=500 to
                    // y=480 with x unchanged, the change is 20 px and the slide is upward.
                    boolean isSliding = convertX < 8 && convertY > 8;
                    boolean isSlideUp = currentY <= downY;

                    downY = currentY;
                    downX = currentX;

                    // Only one slide can start for each state: an upward slide hides a shown
                    // panel, and a downward slide shows a hidden one. Any other move returns
                    // without changing state.
                    shouldHidePanel = isSliding && !panelHidden && isSlideUp;
                    shouldShowPanel = isSliding && panelHidden && !isSlideUp;

                    if (shouldHidePanel) {
                        // The panel moves up by the search bar's height. The grid margin shrinks
                        // at once to the rest of the panel, so rows move up together with it.
                        ObjectAnimator slideUp = ObjectAnimator
                                .ofFloat(searchPanel, "translationY", 0,-searchBarLayout.getHeight());
                        slideUp.setInterpolator(new AccelerateDecelerateInterpolator());
                        slideUp.setDuration(200);
                        slideUp.start();
                        slideUp.addListener(this);
                        setGridTopMargin(searchPanel.getHeight()-searchBarLayout.getHeight());
                    } else if (shouldShowPanel) {
                        // The grid margin is not changed here; onAnimationEnd widens it once the
                        // panel is fully back.
                        ObjectAnimator slideDown = ObjectAnimator
                                .ofFloat(searchPanel, "translationY",
                                        -searchBarLayout.getHeight(),0);
                        slideDown.setDuration(200);
                        slideDown.setInterpolator(new AccelerateDecelerateInterpolator());
                        slideDown.start();
                        slideDown.addListener(this);
                    } else {
                        return false;
                    }
                    panelHidden = !panelHidden;
                    animating = true;
                    break;
            }
        }
        return false;
    }

    /**
     * The new params are MATCH_PARENT with only a top margin, so they replace whatever params
     * refreshGrid had, along with any layout rules they held.
     */
    public void setGridTopMargin(int topMargin){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, topMargin, 0, 0);
        refreshGrid.setLayoutParams(layoutParams);
        refreshGrid.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // After a show slide, the grid goes back below the whole panel plus 128 px. After a hide
        // slide, the margin set when it started stays as it is.
        if (shouldShowPanel) {
            setGridTopMargin(searchPanel.getHeight()+128);
        }
        // Clearing this flag lets handleTouch react to touches again, starting from the next
        // ACTION_DOWN or move.
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
