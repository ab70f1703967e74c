/*
 * Shows a paged, pull-to-refresh list of videos and lets the user change the sort order through a
 * filter dialog. On setup and on each resume it fetches the video sort filters, and that reply
 * sets `sort` to the first filter and reloads page 1. Replies come back through processNetData and
 * are routed by API name. Pull-down reloads page 1 and pull-up asks for the next page; `page`,
 * `isDownloadRefresh` and `sort` are shared by every request path, so each reply is merged
 * according to the latest request. The list view is also handed to SelectedVideoPlayManager so
 * that scrolling drives autoplay.
 */
package cn.zenrorio.dudumusic.video;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.common.PublicMovieManager;
import cn.zenrorio.dudumusic.common.entity.FilterInfo;
import cn.zenrorio.dudumusic.common.view.FilterDialog;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.FilterItemClickListener;
import cn.zenrorio.dudumusic.iface.RecyclerOnItemClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.video.adapter.SelectedVideoAdapter;
import cn.zenrorio.dudumusic.video.entity.SelectedVideoEntity;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SelectedVideoActivity extends BaseActivity {
    /**
     * True when the last list request reloaded from page 1 (pull-down, filter reply or dialog
     * pick), false for a pull-up; onListRequestFailed uses it to decide whether to undo the page
     * increment.
     */
    private boolean isDownloadRefresh = true;
    private int page = 1;
    /**
     * Page size sent with every list request and passed to BaseUtil.judgeLastPage.
     */
    private int count = 10;
    /**
     * Default sort key, used until the filter reply or a dialog pick replaces it.
     */
    private String sort = "s1";


    private PullToRefreshRecyclerView refreshRecyclerView;
    private RecyclerView recyclerView;
    private RelativeLayout backBtn;
    private ImageView sortBtn;
    private SelectedVideoAdapter myAdapter;
    private List<SelectedVideoEntity> selectedVideoEntities = new ArrayList<>();

    private String userToken;
    @Override
    public void initView() {
        setContentView(R.layout.activity_selected_video);
        backBtn = (RelativeLayout) findViewById(R.id.video_list_back);
        sortBtn = (ImageView) findViewById(R.id.video_sort);
        refreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.video_list_recyclerview);
        // The adapter, layout manager and scroll listener are set on this inner RecyclerView, not
        // on the pull-to-refresh wrapper.
        recyclerView = refreshRecyclerView.getRefreshableView();
        initLoadingPage();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This runs before setScrollView below, which reads the decor view and embed view from
        // this same manager.
        PublicMovieManager.getInstance().initLocalActivityManager(this);
        PublicMovieManager.getInstance().dispatchCreate(savedInstanceState);
        // The first entry of the stored user info is sent as the token with every list request.
        userToken = SPUtils.getUserInfo(this)[0];

        myAdapter = new SelectedVideoAdapter(this);
        // Later replies only clear or extend this list and then notify the adapter; setData is not
        // called again.
        myAdapter.setData(selectedVideoEntities);
        // BOTH enables pull-down (reload page 1) and pull-up (next page), handled by
        // onRefreshListener.
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setAdapter(myAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        myAdapter.setOnItemClickListener(onItemClickListener);

        SelectedVideoPlayManager.getInstance().setScrollView(recyclerView);

        // No list request is made here; the filter reply in doGetFilterCallBack chooses the sort
        // and requests page 1.
        HttpImpls.getFilterBySort(SelectedVideoActivity.this, SelectedVideoActivity.this, "VIDEO", this);
    }

    @Override
    public void setClickListener() {
        refreshRecyclerView.setOnRefreshListener(onRefreshListener);

        backBtn.setOnClickListener(onClickListener);
        sortBtn.setOnClickListener(onClickListener);
    }

    @Override
    public void processNetData(String url, String json) {
        // Replies whose API name matches neither constant are ignored.
        String apiName = BaseUtil.getGetUrl(url);
        if(ApiConstant.VIDEO_DYNAMIC_LIST.equals(apiName)){
            selectedVideoCallBack(json);
        }else if(ApiConstant.APP_CONF_SORT.equals(apiName)){
            doGetFilterCallBack(json);
        }
    }

    private FilterDialog filterDialog;

    private void doGetFilterCallBack(String json) {
        try {
            int re = JSONParser.getResult(json);
            // Any other result, or an empty filter list, leaves sort and the list as they were.
            if(re == 1){
                List<FilterInfo> filterInfos = JSONParser.getDataList(json, new TypeToken<List<FilterInfo>>(){}.getType());
                if(filterInfos==null||filterInfos.size()==0){
                    return;
                }
                // Uses the first filter's sort type and starts again from page 1.
                sort = filterInfos.get(0).getSorttype();
                page = 1;
                isDownloadRefresh = true;
                HttpImpls.getVideoDynamicList(SelectedVideoActivity.this, userToken, page, count, sort, SelectedVideoActivity.this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void selectedVideoCallBack(String json) {
        try {
            int re = JSONParser.getResult(json);
            if(re == 1){
                List<SelectedVideoEntity> data = JSONParser.getDataList(json, new TypeToken<List<SelectedVideoEntity>>(){}.getType());
                // This is called before the list is cleared or extended, so it still sees the
                // entries from earlier pages.
                BaseUtil.judgeLastPage(data, selectedVideoEntities, isDownloadRefresh,
                        count, refreshRecyclerView);
                // Page 1 replaces the list and later pages append to it; for example, three full
                // pull-up pages of 10 give 30 entries.
                if(page==1){
                    selectedVideoEntities.clear();
                }
                selectedVideoEntities.addAll(data);
                myAdapter.notifyDataSetChanged();
                refreshRecyclerView.onRefreshComplete();
                BaseUtil.letItemRefresh(recyclerView);
            }else{
                // A non-success result, like a parse failure below, ends the refresh indicator and
                // rolls the page back.
                onListRequestFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onListRequestFailed();
        }
    }

    private void onListRequestFailed(){
        refreshRecyclerView.onRefreshComplete();
        // Only a failed pull-up rolls back. For example, page 2 becomes 3 on pull-up and goes back
        // to 2 on failure, so the next pull-up asks for page 3 again.
        if(!isDownloadRefresh && page > 1){
            page--;
        }
    }

    private PullToRefreshRelativeBase.OnRefreshListener2<RecyclerView> onRefreshListener = new PullToRefreshRelativeBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshRelativeBase<RecyclerView> refreshView) {
            requestData(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshRelativeBase<RecyclerView> refreshView) {
            requestData(false);
        }
    };

    /**
     * The parameter shadows the field, so the field is written through this.
     */
    private void requestData(boolean isDownloadRefresh){
        if(isDownloadRefresh){
            this.isDownloadRefresh = true;
            page = 1;
        }else{
            page ++;
            this.isDownloadRefresh = false;
        }
        HttpImpls.getVideoDynamicList(this, userToken, this.page, count, sort, this);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v==backBtn){
                finish();
            }else if(v==sortBtn){
                // The dialog is created on the first tap and reused afterwards.
                if(filterDialog==null){
                    filterDialog = new FilterDialog(SelectedVideoActivity.this,"VIDEO", filterItemClickListener);
                }
                filterDialog.show();
            }
        }
    };

    private FilterItemClickListener filterItemClickListener = new FilterItemClickListener() {
        @Override
        public void onItemClickListener(View view, int position, final FilterInfo filterInfo) {
            // The chosen sort is stored so that later pull-downs and pull-ups keep using it.
            sort = filterInfo.getSorttype();
            page = 1;
            isDownloadRefresh = true;
            HttpImpls.getVideoDynamicList(SelectedVideoActivity.this, userToken, page, count, filterInfo.getSorttype(), SelectedVideoActivity.this);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Clears the play manager's stop flag so that autoplay on scroll idle works again.
        SelectedVideoPlayManager.getInstance().resume();
        PublicMovieManager.getInstance().dispatchResume();
        // Each resume refetches the filters; their reply resets sort to the first filter and
        // reloads page 1, which replaces any sort picked in the dialog.
        HttpImpls.getFilterBySort(SelectedVideoActivity.this, SelectedVideoActivity.this, "VIDEO", this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PublicMovieManager.getInstance().dispatchPause();
    }

    private RecyclerOnItemClickListener onItemClickListener = new RecyclerOnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Fast repeated taps are dropped so the detail screen opens only once.
            if (ButtonClickUtils.isFastDoubleClick()) return;
            // position indexes the same list the adapter shows.
            ArtistViewManager.jumpIntoVideoDetail(selectedVideoEntities.get(position).getId(), SelectedVideoActivity.this, true, false);
        }
    };
}
