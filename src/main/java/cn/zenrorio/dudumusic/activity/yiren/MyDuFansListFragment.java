/*
 * Shows a one-column, page-by-page list of users. The list's content, title and empty-state text
 * depend on the intent extra "type": "1" and "3" fetch with HttpImpls.getMyDuFenUser (passing 6
 * and 5), and "2" fetches with getMyAttentionUser. Each reply arrives in processNetData, which
 * filters by URL and toggles the empty view. Paser_getDuFansList then merges the page into
 * mydufanslist, the list handed to the adapter. pagecount and isDownRefresh are set before each
 * request, and the reply reads them to decide between replacing and appending. Load errors reach
 * mLoadingCallBack, which NetUtils holds, and tapping the error view retries through
 * refreshActivity.
 */
package cn.zenrorio.dudumusic.activity.yiren;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.adapter.MyAttentionDuFansAdapter;
import cn.zenrorio.dudumusic.domain.MyDuFansDomain;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.invitation.FindFriendsActivity;
import cn.zenrorio.dudumusic.manager.UserHomeManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Network replies for every request made here come back to processNetData, because this activity
 * passes itself as the NetCallBackListener.
 */
public class MyDuFansListFragment extends BaseActivity implements NetUtils.NetCallBackListener {
    private Context mContext;
    /**
     * 没数据时的显示
     */
    private RelativeLayout artist_singer_null_rl;
    private PullToRefreshGridView artist_singer_ptrgv;
    private GridView mGridView;
    private int pagesize;
    private View layout = null;
    private MyAttentionDuFansAdapter mAdapter;
    /**
     * Holds the rows shown so far. initData and refreshActivity rebuild it, a pull-down reply
     * replaces it, and a pull-up reply appends to it.
     */
    private List<MyDuFansDomain> mydufanslist;
    /**
     * Page number used by the pull handlers and by the -1 handling. initData requests mPageBean's
     * own page count instead.
     */
    private int pagecount = 1;
    private String usertoken, tousertoken;
    private int pageSize = 16;
    /**
     * Starts as a fresh PageBean, but each parsed reply replaces it, so later requests take their
     * page size from the last server reply.
     */
    private PageBean<MyDuFansDomain> mPageBean;
    private Intent intent;
    private String type, artistId;
    private TextView fans_topbar_tv, artist_singer_null_tv,findBtn;
    private RelativeLayout fans_cancle_rl, fans_top_layout,findFriendsBtn;
    private ImageView fans_cancle_iv;
    private LoadingPager mLoadingPager;
    private LoadingErroView mErrorView;
    /**
     * 判断是不是下拉刷新
     */
    private boolean isDownRefresh;
    /**
     * Only the "1" and "3" branches of processNetData set this, to action reduced by
     * BaseUtil.getGetUrl.
     */
    private String getUrl;

    @Override
    public void initView() {
        setContentView(R.layout.activity_attention_list);
        mContext = getApplicationContext();
        artist_singer_ptrgv = (PullToRefreshGridView) findViewById(R.id.artist_singer_ptrgv);
        artist_singer_null_tv = (TextView) findViewById(R.id.artist_singer_null_tv);
        fans_topbar_tv = (TextView) findViewById(R.id.fans_topbar_tv);
        findBtn = (TextView) findViewById(R.id.find_friends_btn);
        artist_singer_null_rl = (RelativeLayout) findViewById(R.id.artist_singer_null_rl);
        fans_top_layout = (RelativeLayout) findViewById(R.id.fans_top_layout);
        fans_cancle_rl = (RelativeLayout) findViewById(R.id.fans_cancle_rl);
        findFriendsBtn = (RelativeLayout) findViewById(R.id.find_friends_layout);
        fans_cancle_iv = (ImageView) findViewById(R.id.fans_cancle_iv);
        //初始化错误提示View
        mLoadingPager = (LoadingPager) findViewById(R.id.loading_view);
        // The error view starts stopped and the pager starts hidden; mLoadingCallBack shows them
        // on failure, and mLoadingErroClike starts the animation on retry.
        mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
        mErrorView.stopAnima();
        mLoadingPager.setLoadingErroClike(mLoadingErroClike);
        mLoadingPager.setVisibility(View.GONE);
        mLoadingPager.recycleLoadingGif();

        fans_top_layout.setBackgroundColor(getResources().getColor(R.color.white));
        artist_singer_ptrgv.setOnRefreshListener(new OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                PullDownRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                PullUpRefresh();
            }
        });

        // The bounds check guards taps that arrive while the list is shorter than the grid's
        // position, for example right after a refresh.
        artist_singer_ptrgv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mydufanslist != null && mydufanslist.size() > position) {
                    tousertoken = mydufanslist.get(position).getUsertoken();

                    // Rows whose role is exactly "SINGER" open through jumpArtistBindUserHome with
                    // this activity. Every other row opens through jumpUserHome with the
                    // application context.
                    if ("SINGER".equals(mydufanslist.get(position).getUserrole())) {
                        UserHomeManager.jumpArtistBindUserHome(MyDuFansListFragment.this, tousertoken);
                    } else {
                        UserHomeManager.jumpUserHome(mContext, tousertoken, false);
                    }
                    return;
                }
            }
        });
        // The grid gets one column and only the pull-from-end gesture, so pulling up to load the
        // next page is the user's paging path.
        mGridView = artist_singer_ptrgv.getRefreshableView();
        mGridView.setNumColumns(1);
        artist_singer_ptrgv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The callback is registered on NetUtils again on every initData call, including each
        // retry through refreshActivity.
        NetUtils.setLoadingCallBack(mLoadingCallBack);  
        mPageBean = new PageBean<MyDuFansDomain>();
        mydufanslist = new ArrayList<MyDuFansDomain>();
        intent = new Intent();
        // All three extras come from the launching intent. usertoken must be non-null when type is
        // "2", because it is dereferenced below.
        artistId = getIntent().getStringExtra("artistId");
        usertoken = getIntent().getStringExtra("usertoken");
        type = getIntent().getStringExtra("type");
        // A new list and adapter are built on each call, so a retry starts from an empty grid.
        mAdapter = new MyAttentionDuFansAdapter<MyDuFansDomain>(mContext, mydufanslist, MyDuFansListFragment.this);
        mGridView.setAdapter(mAdapter);
        // isDownRefresh is not touched here, so on first launch (false) the reply is appended to
        // the fresh empty list. On a retry after a pull-down it is still true, and the reply
        // replaces the list instead.
        mPageBean.initPage();
        if ("1".equals(type)) {//果粉列表
            fans_topbar_tv.setText("果粉列表");
            artist_singer_null_tv.setText("您还没有果粉");
            findFriendsBtn.setVisibility(View.GONE);
            findBtn.setVisibility(View.GONE);
            // For type "1", the viewed user's token is sent together with the logged-in user's
            // token, which is SPUtils.getUserInfo index 0.
            HttpImpls.getMyDuFenUser(this, mContext, usertoken, SPUtils.getUserInfo(mContext)[0], mPageBean.getPagesize(), mPageBean.getPagecount(), 6, this);
        } else if ("2".equals(type)) {//关注列表
            fans_topbar_tv.setText("关注列表");
            artist_singer_null_tv.setText("您还没有关注的人");
            findFriendsBtn.setVisibility(View.VISIBLE);
            // The find-friends text button shows only when the viewed usertoken equals the
            // logged-in token, that is, on the user's own following list.
            findBtn.setVisibility(usertoken.equals(SPUtils.getUserInfo(mContext)[0])?View.VISIBLE:View.GONE);
            HttpImpls.getMyAttentionUser(this, mContext, mPageBean.getPagesize(), mPageBean.getPagecount(), usertoken, this);
        } else if ("3".equals(type)) {//粉丝列表
            fans_topbar_tv.setText("粉丝列表");
            artist_singer_null_tv.setText("您还没有粉丝");
            findFriendsBtn.setVisibility(View.GONE);
            findBtn.setVisibility(View.GONE);
            HttpImpls.getMyDuFenUser(this, mContext, artistId, usertoken, mPageBean.getPagesize(), mPageBean.getPagecount(), 5, this);
        }
    }

    @Override
    public void setClickListener() {
        fans_cancle_rl.setOnClickListener(mOnClickListener);
        findFriendsBtn.setOnClickListener(mOnClickListener);
        findBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * The back area closes the activity. Both find-friends views open FindFriendsActivity.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == fans_cancle_rl) {
                MyDuFansListFragment.this.finish();
            } else if (v == findFriendsBtn || v == findBtn){
                doJumpFindFriends();
            }
        }
    };

    private void doJumpFindFriends() {
        Intent jumpFindFriendsIntent = new Intent(this, FindFriendsActivity.class);
        startActivity(jumpFindFriendsIntent);
    }

    private LoadingErroClike mLoadingErroClike = new LoadingErroClike() {
        @Override
        public void onClike() {
            mErrorView.startAnima();
            // The 500 ms delay lets the restarted error animation run before refreshActivity
            // reloads everything.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshActivity();
                }
            }, 500);
        }
    };
    /**
     * A failure shows the pager in its state 3 and stops the spinner animation. A close hides the
     * pager. Both skip the work if initView has not yet assigned the pager.
     */
    private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {

        @Override
        public void onErroLoading() {
            if (mLoadingPager != null) {
                mLoadingPager.showSafePagerView(3);
                mLoadingPager.setVisibility(View.VISIBLE);
                mErrorView.stopAnima();
            }
        }

        @Override
        public void onCloseLoading() {
            if (mLoadingPager != null) {
                mErrorView.stopAnima();
                mLoadingPager.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void refreshActivity() {
        // Resets paging, then reruns initData, which rebuilds the page bean, list and adapter and
        // fires the first request again. It also reattaches the click listeners.
        pagecount = 1;
        initData(null);
        setClickListener();
    }

    @Override
    public void processNetData(String action, String json) {
        // Types "1" and "3" compare the action after BaseUtil.getGetUrl with MYDUFEN_URL, and type
        // "2" compares the raw action with GETATTENTIONUSER_URL. Replies for any other URL are
        // ignored.
        if ("1".equals(type) || "3".equals(type)) {
            getUrl = BaseUtil.getGetUrl(action);
            if (ApiConstant.MYDUFEN_URL.equals(getUrl)) {
                try {
                    int result = JSONParser.getResult(json);
                    if (result == 1) {
                        artist_singer_null_rl.setVisibility(View.GONE);
                        // The follow button is hidden on the fan lists and shown on the following
                        // list (true for type "2" below).
                        mAdapter.isVisibilityFollowBtn(false);
                        Paser_getDuFansList(json);
                    }
                    if (result == -1) {
                        // -1 on the first page means nothing to show, so the empty view appears.
                        // On a later page it marks the grid as exhausted and resets paging. For
                        // example, after two pull-ups pagecount is 3, a -1 reply sets it back to
                        // 1, and the next pull-up asks for page 2.
                        if (pagecount == 1) {
                            artist_singer_null_rl.setVisibility(View.VISIBLE);
                            if ("1".equals(type))
                                artist_singer_null_tv.setText("您还没有果粉");
                        }
                        if (pagecount > 1) {
                            artist_singer_ptrgv.setListEmpty(true);
                            pagecount = 1;
                        }
                    }
                    // This runs for any parsed result so the refresh indicator stops. A
                    // JSONException stops it in the catch below.
                    artist_singer_ptrgv.onRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                    artist_singer_ptrgv.onRefreshComplete();
                    // A parse error both stops the refresh indicator and shows the error pager.
                    mLoadingCallBack.onErroLoading();
                }
            }
        } else if ("2".equals(type)) {
            if (ApiConstant.GETATTENTIONUSER_URL.equals(action)) {
                try {
                    int result = JSONParser.getResult(json);
                    if (result == 1) {
                        artist_singer_null_rl.setVisibility(View.GONE);
                        mAdapter.isVisibilityFollowBtn(true);
                        Paser_getDuFansList(json);
                    }
                    if (result == -1) {
                        if (pagecount == 1) {
                            artist_singer_null_rl.setVisibility(View.VISIBLE);
                            artist_singer_null_tv.setText("您还没有关注的人");
                        }
                        if (pagecount > 1) {
                            artist_singer_ptrgv.setListEmpty(true);
                            pagecount = 1;
                        }
                    }
                    artist_singer_ptrgv.onRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Description:下拉刷新
     */
    private void PullDownRefresh(PullToRefreshBase<GridView> refreshView) {
        // Stamps the pull header with the current date and time, shortened by FORMAT_ABBREV_ALL,
        // as its last-updated label.
        String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        isDownRefresh = true;
        // Page 1 plus isDownRefresh = true makes Paser_getDuFansList replace the list rather than
        // append.
        pagecount = 1;
        if ("1".equals(type))
            HttpImpls.getMyDuFenUser(this, mContext, usertoken, usertoken, mPageBean.getPagesize(), pagecount, 6, this);
        else if ("2".equals(type))
            HttpImpls.getMyAttentionUser(this, mContext, mPageBean.getPagesize(), pagecount, usertoken, this);
        else if ("3".equals(type))
            HttpImpls.getMyDuFenUser(this, mContext, artistId, usertoken, mPageBean.getPagesize(), pagecount, 5, this);
    }

    /**
     * Description:上拉加载更多
     */
    private void PullUpRefresh() {
        isDownRefresh = false;
        // The page number is raised before sending, and isDownRefresh = false makes the reply
        // append. The -1 branch of processNetData resets it when the server reports no more rows.
        pagecount++;
        if ("1".equals(type))
            HttpImpls.getMyDuFenUser(this, mContext, usertoken, SPUtils.getUserInfo(mContext)[0], mPageBean.getPagesize(), pagecount, 6, this);
        else if ("2".equals(type))
            HttpImpls.getMyAttentionUser(this, mContext, mPageBean.getPagesize(), pagecount, usertoken, this);
        else if ("3".equals(type))
            HttpImpls.getMyDuFenUser(this, mContext, artistId, usertoken, mPageBean.getPagesize(), pagecount, 5, this);
    }

    private void Paser_getDuFansList(String json) {
        try {
            // mPageBean is overwritten by the parsed reply, so its result, data and page size all
            // describe this response.
            mPageBean = JSONParser.getPageBean(json, new TypeToken<PageBean<MyDuFansDomain>>() {
            }.getType());
            if (mPageBean.getResult() == 1) {
                // judgeLastPage2 receives the new page, the current list, the refresh direction
                // and the page size before the list is changed.
                BaseUtil.judgeLastPage2(mPageBean.getData(), mydufanslist, isDownRefresh,
                        mPageBean.getPagesize(), artist_singer_ptrgv);
                if (mPageBean.getData() == null)
                    return;
                if (isDownRefresh) {
                    // On a pull-down, the server's list object becomes mydufanslist and is handed
                    // to the adapter. Later appends then grow that object.
                    mydufanslist = mPageBean.getData();
                    mAdapter.setList(mydufanslist);
                    mAdapter.notifyDataSetChanged();
                } else {
                    List<MyDuFansDomain> temp = mPageBean.getData();
                    mydufanslist.addAll(temp);
                    mAdapter.setList(mydufanslist);
                    mAdapter.notifyDataSetChanged();
                }
            }
            // For a -1 result, the adapter is rebuilt on the current list and the page's data is
            // appended before notifying.
            if (mPageBean.getResult() == -1) {

                if (mPageBean.getData().size() == 0 || mPageBean.getData() == null) {
                    mAdapter = new MyAttentionDuFansAdapter<MyDuFansDomain>(mContext, mydufanslist, MyDuFansListFragment.this);
                    mGridView.setAdapter(mAdapter);
                    List<MyDuFansDomain> temp = mPageBean.getData();
                    mydufanslist.addAll(temp);
                    mAdapter.setList(mydufanslist);
                    mAdapter.notifyDataSetChanged();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
