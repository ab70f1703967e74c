/*
 * Shows the artists the logged-in user follows, in a pull-to-refresh list with an empty-state
 * view. onResume always asks for page 1 with isDownRefresh true, so the list reloads each time the
 * fragment returns to the foreground. Replies reach onSuccess, which acts only on the
 * followed-artists URL and passes the JSON to Paser_getSingerList. That method replaces or extends
 * artistlist, then schedules a delayed refresh stop and adapter notify on a main-thread Handler.
 * onActivityCreated must run findViews, which creates that handler and the list view, before any
 * reply is parsed.
 */
package cn.zenrorio.dudumusic.activity.yiren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.MyAttentionAdapter;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.MineCollectionClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.BaseFragment;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Description:我关注的所有艺人
 */
public class MySingerListFragment extends BaseFragment implements OnClickListener,
        NetUtils.NetCallBackListener {

    /**
     * Reused for every artist tap, with its target class and "yirenid" extra set just before each
     * launch.
     */
    private Intent intent;
    /**
     * Bound to the main looper in findViews. loadNews posts the delayed refresh stop through it.
     */
    private Handler handler;
    private Context mContext;
    private  MineCollectionClickListener myMineCollectionClickListener;
    private View layout = null;
    private RelativeLayout artist_singer_null_rl;
    private TextView nullText;
    private PullToRefreshListView artist_singer_ptrgv;
    private MyAttentionAdapter mAdapter;
    /**
     * Rows currently shown. A pull-down reply replaces it with the server's list, and a pull-up
     * reply appends to it.
     */
    private List<ArtistDomain> artistlist;
    /**
     * 是否是下拉刷新
     */
    private boolean isDownRefresh;
    
    private String usertoken;
    private PageBean<ArtistDomain> mPageBean;
    private ArtistDomain mArtistDomain;
    /**
     * No shown code changes this, so the empty view in Paser_getSingerList depends only on whether
     * the refreshed list is empty.
     */
    private int count=1;
    private String yirenid;
    private int page;
   

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams") 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // mPageBean is created here, and onResume uses it as a guard: requests are sent only once
        // the view has been built.
        layout = inflater.inflate(R.layout.fragment_artist_singer, null);
        mContext = getActivity(); 
        artist_singer_null_rl = (RelativeLayout) layout.findViewById(R.id.artist_singer_null_rl);
        nullText = (TextView) layout.findViewById(R.id.null_text);
        nullText.setText("您还没有关注的艺人");
        artist_singer_null_rl.setOnClickListener(this);
        mPageBean = new PageBean<>();
        artistlist = new ArrayList<ArtistDomain>();
        // The logged-in user's token, index 0 of SPUtils.getUserInfo, is used for every list and
        // read-count request.
        usertoken = SPUtils.getUserInfo(mContext)[0];
        intent = new Intent();
        return layout;
    }
    
    @Override
    public void initData() {
    }

    
    @Override
    public void onResume() {
        super.onResume();
        if(mPageBean != null) {
            mPageBean.initPage();
            page = 1;
            isDownRefresh = true;
            // Each resume resets the page bean and page number and marks a pull-down, so the reply
            // replaces whatever list was shown before.
            HttpImpls.getMyFollowArtists(getActivity(), mContext, page, mPageBean.getPagesize(),
                    usertoken, this);
        }
        
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        initListView();
    }

    /**
     * Description:列表监听
     */
    private void initListView() {
        artist_singer_ptrgv.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PullDownRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                PullUpRefresh();
            }
        });
        
        artist_singer_ptrgv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                // The clicked position is reduced by one before indexing artistlist, so list row 1
                // maps to artistlist index 0.
                yirenid = artistlist.get(position - 1).get_id();
                // 设置阅读量
                HttpImpls.updateReadNum(getActivity(), mContext, yirenid, usertoken,
                        MySingerListFragment.this);
				intent.setClass(mContext, ArtistHomeActivity.class);
				intent.putExtra("yirenid", yirenid);
				startActivity(intent);
			}
		});
       
    }

    /**
     * Description:初始化控件
     */
    private void findViews() {
        // The handler is created here rather than in onCreateView, so it exists only after
        // onActivityCreated.
        handler = new Handler(Looper.getMainLooper());
        artist_singer_ptrgv = (PullToRefreshListView) layout
                .findViewById(R.id.artist_singer_ptrgv);
        // Pull gestures are switched off with Mode.DISABLED, so the pull handlers wired in
        // initListView do not fire from touch in this mode.
        artist_singer_ptrgv.setMode(Mode.DISABLED);
        mAdapter = new MyAttentionAdapter<ArtistDomain>(getActivity(), artistlist,
                getActivity(),this);
        artist_singer_ptrgv.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStartRequest() {
    }

    @Override
    public void onSuccess(String action, String json) {
        String getUrl = BaseUtil.getGetUrl(action);
        // Only followed-artist replies are parsed. A result other than 1 still stops the refresh
        // indicator.
        if (ApiConstant.NEW_FOLLOW_ARTISTS.equals(getUrl)) {
            try {
                int result = JSONParser.getResult(json);
                if (result == 1) {
                    Paser_getSingerList(json);
                }
                // The indicator is stopped here right away, and again 300 ms later through
                // loadNews after a successful parse.
                artist_singer_ptrgv.onRefreshComplete();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Description:下拉刷新
     */
    private void PullDownRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        isDownRefresh = true;
        page = 1;
        HttpImpls.getMyFollowArtists(getActivity(), mContext, page, mPageBean.getPagesize(),
                usertoken, this);

    }

    /**
     * 上拉加载更多
     */
    private void PullUpRefresh() {
        isDownRefresh = false;
        page++;
        HttpImpls.getMyFollowArtists(getActivity(), mContext, page, mPageBean.getPagesize(),
                usertoken, this);
    }

    /**
     * 解析关注的艺人列表
     * 
     * @param json
     */
    private void Paser_getSingerList(String json) {
        try {
            mPageBean = JSONParser.getPageBean(json, new TypeToken<PageBean<ArtistDomain>>() {
            }.getType());
            if (mPageBean.getResult() == 1) {
                // 无数据判断
                if (mPageBean.getData() == null) {
                    return;
                }
                if (isDownRefresh) {
                    artistlist = mPageBean.getData();
                    // The empty view shows only when a pull-down returns an empty page. With count
                    // at 1, an empty reply shows it and any rows hide it.
                    artist_singer_null_rl.setVisibility(
                            count == 1 && artistlist.size() == 0 ? View.VISIBLE : View.GONE);
                    mAdapter.setList(artistlist);
                    mAdapter.notifyDataSetChanged();
                } else {
                    List<ArtistDomain> temp = mPageBean.getData();
                    // Pull-up pages are added onto the existing list, and the adapter is notified
                    // without setList.
                    artistlist.addAll(temp);
                    mAdapter.notifyDataSetChanged();
                }

            }
            // Runs after every successful parse whatever the result code, scheduling the indicator
            // stop and adapter refresh.
            loadNews();
          
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    private void loadNews() {
        // After 300 ms on the main looper, stops the pull indicator and notifies the adapter if
        // one exists.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
                notifyAdpterdataChanged();
            }
        }, 300);
    }

    private void notifyAdpterdataChanged() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    protected void stopRefresh() {
        artist_singer_ptrgv.onRefreshComplete();
    }

    @Override
    public void onFailure(String action, HttpException e, String arg2) {
        // Only a failed followed-artists request shows the empty view.
        if (ApiConstant.NEW_FOLLOW_ARTISTS.equals(BaseUtil.getGetUrl(action))) {
            artist_singer_null_rl.setVisibility(View.VISIBLE);
        }
    }
}
