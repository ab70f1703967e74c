/*
 * Shows a pull-to-refresh list of users (MyDuFansDomain) for the artist_dynamic_id and type taken
 * from the intent. Pages are loaded through HttpImpls.getMyDuFenUser, with this activity receiving
 * the replies in processNetData. Pulling down resets to page 1 and replaces the list, and pulling
 * up asks for the next page and appends it; isDownRefresh tells processNetData which of the two to
 * do. Loading state goes through the LoadingCallBack registered with NetUtils: an error shows the
 * LoadingPager's error view, and tapping it reruns initData and setClickListener half a second
 * later. Leaving by the back key or the back area recycles the loading GIF before finishing.
 */
package cn.zenrorio.dudumusic.activity.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.adapter.MyAttentionDuFansAdapter;
import cn.zenrorio.dudumusic.domain.MyDuFansDomain;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 关注或者点赞的人
 */
public class CommonLikeActivity extends BaseActivity {
    private PullToRefreshListView refreshView;
    private RelativeLayout common_like_back_rl;
    private ImageView btnBack;
    private MyAttentionDuFansAdapter likeAdapter;
    /**
     * Stays null until the first successful reply with data is stored.
     */
    private List<MyDuFansDomain> likeList;
    private PageBean<MyDuFansDomain> mPageBean;
    private Context context;
    /**
     * True for a page-1 load, whose data replaces likeList. False for a pull-up, whose data is
     * appended.
     */
    private boolean isDownRefresh;
    private ListView likeListView;
    /**
     * Page index sent by pull refreshes. It starts at 1 and rises by one on each pull-up.
     */
    private int pageCount = 1;
    /**
     * Page size sent by pull refreshes and passed to the last-page check.
     */
    private int pageSize = 15;
    private String artistDynamicId;
    private int type;
    private LoadingPager mLoadingPager;
    private LoadingErroView mErrorView;
    /**
     * Registered through the static NetUtils.setLoadingCallBack in initData, so network code can
     * show the error state or hide the loading pager.
     */
    private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {

        @Override
        public void onErroLoading() {
            if (mLoadingPager != null) {
                // Shows the pager's error state and stops any retry animation already started by a
                // tap.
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
    
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == common_like_back_rl) {
                mLoadingPager.recycleLoadingGif();
                finish();
            }
        }
    };

    private LoadingErroClike mLoadingErroClike = new LoadingErroClike(){

        @Override
        public void onClike() {
            mErrorView.startAnima();
            // A tap starts the error animation, then refreshActivity runs 500 ms later through a
            // Handler bound to the current thread's Looper.
            new Handler().postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    refreshActivity();
                }
            }, 500);
           
        }
        
    };
    
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            PullDownRefresh(refreshView);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            PullUpRefresh(refreshView);
        }
    };


    @Override
    public void initView() {
        setContentView(R.layout.activity_common_like);
        refreshView = (PullToRefreshListView) findViewById(R.id.common_like_refreshview);
        btnBack = (ImageView) findViewById(R.id.common_like_back);
        common_like_back_rl = (RelativeLayout) findViewById(R.id.common_like_back_rl);
        mLoadingPager = (LoadingPager) findViewById(R.id.loading_view);
        // The error view belongs to the pager. initView leaves the pager hidden and the animation
        // stopped until a failure is reported.
        mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
        likeListView = refreshView.getRefreshableView();
        mErrorView.stopAnima();
        mLoadingPager.setLoadingErroClike(mLoadingErroClike);
        mLoadingPager.setVisibility(View.GONE);
        mLoadingPager.recycleLoadingGif();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NetUtils.setLoadingCallBack(mLoadingCallBack);
        context = this;
        // Each call starts over with a fresh page bean and an empty adapter. The first request
        // takes its size and index from that freshly initialised page bean.
        isDownRefresh = true;
        mPageBean = new PageBean<>();
        mPageBean.initPage();
        // The adapter starts empty (its getCount needs a list). Later pages are passed in through
        // setList.
        likeAdapter  = new MyAttentionDuFansAdapter(mContext, new ArrayList<MyDuFansDomain>(),this);
        likeListView.setAdapter(likeAdapter);
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        artistDynamicId = getIntent().getStringExtra("artist_dynamic_id");
        // type defaults to 4 when the intent carries no value.
        type = getIntent().getIntExtra("type", 4);
        HttpImpls.getMyDuFenUser(this, mContext, artistDynamicId, SPUtils.getUserInfo(mContext)[0], mPageBean.getPagesize(), mPageBean.getPagecount(), type, this);
    }

    @Override
    public void setClickListener() {
        common_like_back_rl.setOnClickListener(onClickListener);
        mErrorView.setOnClickListener(onClickListener);
        refreshView.setOnRefreshListener(refreshListener);
    }

    @Override
    public void processNetData(String requestType, String response) {
        try {
            if (JSONParser.getResult(response) == 1) {
               // mPageBean is replaced by each parsed reply.
               mPageBean = JSONParser.getPageBean(response, new TypeToken<PageBean<MyDuFansDomain>>() {
               }.getType());
              if (mPageBean.getResult() == 1) {
                  // judgeLastPage2 runs before likeList is replaced or extended, so it sees the
                  // list as it was before this page arrived.
                  BaseUtil.judgeLastPage2(mPageBean.getData(), likeList, isDownRefresh, pageSize, refreshView);
                  // A null page returns here, which also skips the onRefreshComplete call below.
                  if (mPageBean.getData() == null) {
                      return;
                  }
                  // For example, after one pull-up pageCount is 2 and isDownRefresh is false, so
                  // page 2's items go after page 1's. A pull-down then goes back to page 1 and
                  // replaces the list.
                  if (isDownRefresh) {
                      likeList = mPageBean.getData();
                  } else {
                      likeList.addAll(mPageBean.getData());
                  }
                  // The adapter is handed likeList itself, so later addAll calls change the very
                  // list it shows, and notify redraws it.
                  likeAdapter.setList(likeList);
                  likeAdapter.notifyDataSetChanged();
            }
            } else {
                // A failed reply on page 2 or later marks the list as having no more data. On page
                // 1 it turns pull-to-refresh off in both directions.
                if (pageCount > 1) {
                    refreshView.setListEmpty(true);
                } else {
                    refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            } 
            // Ends the pull animation after both successful and failed results.
            refreshView.onRefreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();
        } 
    }
    
    /**
     * Resets pageCount to the first page and requests it.
     */
    private void PullDownRefresh(PullToRefreshBase<ListView> refreshView) {
        pageCount = 1;
        isDownRefresh = true;
        // The label is the current date and time in abbreviated form, shown as the last update
        // time.
        String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
      // 更新显示的label
      refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
      HttpImpls.getMyDuFenUser(this, mContext, artistDynamicId, SPUtils.getUserInfo(mContext)[0], pageSize, pageCount, type, this);
    }
    
    private void PullUpRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the next page and marks the reply to be appended.
        pageCount++;
        isDownRefresh = false;
        HttpImpls.getMyDuFenUser(this, mContext, artistDynamicId, SPUtils.getUserInfo(mContext)[0], pageSize, pageCount, type, this);
    }

    @Override
    public void refreshActivity() {
        // Rebuilds everything initData sets up, including a new adapter and page bean and a new
        // first-page request, then registers the click and refresh listeners again.
        initData(null);
        setClickListener();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here, and it is consumed. Repeats and all other
        // keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            mLoadingPager.recycleLoadingGif();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
