/*
 * Shows a paged grid of artists from ShopApi with pull-up loading, a toggle between one and three
 * columns, and a one-time hint on that toggle. initData reads the artist type and user token,
 * wires the refresh and item listeners, applies the stored layout mode and requests the first
 * page. Replies arrive in processNetData, which passes them to Paser_getSingerList; that method
 * replaces or extends the shared artistlist depending on isDownRefresh. Tapping an artist opens
 * ArtistHomeActivity with its id, and registered touch listeners see every touch before normal
 * dispatch.
 */
package cn.zenrorio.dudumusic.activity.yiren;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.adapter.ArtistAdapter;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.target.MaterialShowcaseView;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ArtistListActivity extends BaseActivity {

    private GridView mGridView;
    private ArtistAdapter mAdapter;
    private PullToRefreshGridView artist_new_singer_ptrgv;

    private List<ArtistDomain> artistlist;

    private boolean isDownRefresh;

    /**
     * pagecount is the last page requested: pull-down resets it to 1 and pull-up increments it.
     * processNetData uses it to tell an empty first page from the end of the list.
     */
    private int pagecount = 1;//加载页数
    private int pagesize;//每页多少个

    private Intent intent;
    private int yirentype; //艺人类型
    private String yirenid;
    private ImageView artistlist_new_leftbar_iv;
    private RelativeLayout artistlist_new_line_rl;
    private CheckBox artistlist_new_rightbar_cb;
    private RelativeLayout artist_new_singer_null_rl;
    private ImageView artistlist_bar_iv;
    private TextView artistlist_topbar_tv;
    private ArtistDomain mArtistDomain;
    private PageBean<ArtistDomain> mPageBean;

    private String usertoken;
    private static final String SHOWCASE_ID = "ArtistListActivity";

    @Override
    public void initView() {
        setContentView(R.layout.activity_artistlist_new);
        artist_new_singer_ptrgv = (PullToRefreshGridView) findViewById(R.id.artist_new_singer_ptrgv);
        artistlist_new_leftbar_iv = (ImageView) findViewById(R.id.artistlist_new_leftbar_iv);
        artistlist_new_line_rl = (RelativeLayout) findViewById(R.id.artistlist_new_line_rl);
        artistlist_new_line_rl.setBackgroundColor(getResources().getColor(R.color.lan));
        artist_new_singer_null_rl = (RelativeLayout) findViewById(R.id.artist_new_singer_null_rl);
        artistlist_new_rightbar_cb = (CheckBox) findViewById(R.id.artistlist_new_rightbar_cb);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // MaterialShowcaseView shows the hint after a 1000 ms delay, and singleUse with
        // SHOWCASE_ID limits it to a single showing.
        presentShowcaseView(1000);
        intent = getIntent();
        yirentype = intent.getExtras().getInt("yirentype");
        // The token is the first element of the stored user info and is sent with every list
        // request.
        usertoken = DeviceUtils.getUserInfo(mContext)[0];
        artist_new_singer_ptrgv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                PullDownRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                PullUpRefresh();
            }
        });
        //GridView点击事件
        artist_new_singer_ptrgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {

                // By the time a tap arrives, intent is the blank Intent created later in initData,
                // not the launching one, so only yirenid is passed; position indexes artistlist
                // directly.
                yirenid = artistlist.get(position).get_id();
                intent.setClass(mContext, ArtistHomeActivity.class);
                intent.putExtra("yirenid", yirenid);
                startActivity(intent);
            }

        });

        mGridView = artist_new_singer_ptrgv.getRefreshableView();
        //切换列表和图像
        if (AppConfig.artistListMode == 1) {
            artistlist_new_rightbar_cb.setBackgroundResource(R.drawable.tubiao);
            artistlist_new_rightbar_cb.setChecked(false);
            mGridView.setNumColumns(1);
        } else if (AppConfig.artistListMode == 2) {
            artistlist_new_rightbar_cb.setBackgroundResource(R.drawable.liebiao);
            artistlist_new_rightbar_cb.setChecked(true);
            mGridView.setNumColumns(3);
        }
        // Only pulling from the end is enabled, so the grid gesture loads the next page through
        // PullUpRefresh.
        artist_new_singer_ptrgv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPageBean = new PageBean<ArtistDomain>();
        artistlist = new ArrayList<ArtistDomain>();
        intent = new Intent();
        mAdapter = new ArtistAdapter(mContext, artistlist, this);
        mGridView.setAdapter(mAdapter);
        mPageBean.initPage();
        // isDownRefresh is still false here, so this first page is appended to the new empty list.
        ShopApi.getArtistList(this, mContext, mPageBean.getPagesize(), mPageBean.getPagecount(), usertoken, this);
    }

    private void presentShowcaseView(int withDelay) {
        new MaterialShowcaseView.Builder(this)
                .setTarget(artistlist_new_rightbar_cb)
                .setDismissOnTouch(true)
                .setDismissText(R.drawable.sudoku)
                .setMaskColour(getResources().getColor(R.color.darkblack))
                .setDelay(withDelay)
                .singleUse(ArtistListActivity.SHOWCASE_ID)
                .show();
    }

    private void PullDownRefresh(PullToRefreshBase<GridView> refreshView) {
        // 下拉刷新操作
        String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // 更新显示的label
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // isDownRefresh makes the parser replace the list rather than append to it.
        isDownRefresh = true;
        //请求第一页数据
        mPageBean.initPage();
        pagecount = 1;
        ShopApi.getArtistList(this, mContext, mPageBean.getPagesize(), pagecount, usertoken, this);

    }

    private void PullUpRefresh() {
        // 上拉加载更多
        isDownRefresh = false;
        //请求更多页数据
        pagecount++;
        ShopApi.getArtistList(this, mContext, mPageBean.getPagesize(), pagecount, usertoken, this);
    }

    @Override
    public void setClickListener() {
        artistlist_new_rightbar_cb.setOnClickListener(this);
        artistlist_new_leftbar_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.artistlist_new_leftbar_iv:
                finish();
                break;
            case R.id.artistlist_new_rightbar_cb:
                // A CheckBox toggles before its click listener runs, so checked means switching to
                // three columns. The mode is stored in AppConfig so the next visit opens with the
                // same layout.
                if (artistlist_new_rightbar_cb.isChecked()) {
                    artistlist_new_rightbar_cb.setBackgroundResource(R.drawable.liebiao);
                    if (mAdapter != null) {
                        AppConfig.artistListMode = 2;
                        mGridView.setNumColumns(3);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    artistlist_new_rightbar_cb.setBackgroundResource(R.drawable.tubiao);
                    if (mAdapter != null) {
                        AppConfig.artistListMode = 1;
                        mGridView.setNumColumns(1);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void processNetData(String url, String result) {
        if ("https://api.livehouse.example/artist/appList".equals(url)) {
            try {
                // 获取艺人列表Json;
                final int code = JsonUtils.getResult(result);
                // Code 1 hides the empty view and parses the page. Code -1 shows the empty view on
                // page 1, and on later pages only reports that there is no more data.
                if (code == 1) {
                    artist_new_singer_null_rl.setVisibility(View.GONE);
                    Paser_getSingerList(result);
                }
                if (code == -1) {
                    if (pagecount == 1) {
                        artist_new_singer_null_rl.setVisibility(View.VISIBLE);
                        Paser_getSingerList(result);
                    }
                    if (pagecount > 1) {
                        Toast.makeText(mContext, "已经没有更多的数据了.", Toast.LENGTH_SHORT).show();
                    }
                }
                // The refresh indicator is stopped on every reply for this URL, and the JSON error
                // path below does the same.
                artist_new_singer_ptrgv.onRefreshComplete();
            } catch (JSONException e) {
                e.printStackTrace();
                artist_new_singer_ptrgv.onRefreshComplete();
            }
        }
    }

    private void Paser_getSingerList(String jsonData) {
        try {
            // mPageBean is replaced by the parsed reply, so later requests read their page size
            // from this object.
            mPageBean = JsonUtils.fromJsonWithType(jsonData, new TypeToken<PageBean<ArtistDomain>>() {
            }.getType());
            if (mPageBean.getResult() == 1) {
                if (mPageBean.getData() == null) {
                    return;
                }
                // Pull-down swaps in the page's own list and hands it to the adapter. Other loads
                // append the page to artistlist in place and only notify the adapter.
                if (isDownRefresh) {
                    artistlist = mPageBean.getData();
                    mAdapter.setData(artistlist);
                    mAdapter.notifyDataSetChanged();
                } else {
                    List<ArtistDomain> newartistList = mPageBean.getData();
                    artistlist.addAll(newartistList);
                    mAdapter.notifyDataSetChanged();
                }
            }
            if (mPageBean.getResult() == -1 && mPageBean.getData() != null && mPageBean.getData().size() == 0) {
                List<ArtistDomain> newartistList = mPageBean.getData();
                artistlist.addAll(newartistList);
                mAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** a hosted artist list may watch every touch the screen gets, before the views do */
    public interface MyOnTouchListener {
        boolean dispatchTouchEvent(MotionEvent ev);
    }

    /**
     * Listeners are kept in registration order, and this class has no method that removes them.
     */
    private final List<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>();

    public void registerMyOnTouchListener(MyOnTouchListener listener) {
        onTouchListeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Iterating a copy lets a listener register another during dispatch without a
        // ConcurrentModificationException; a listener added that way first hears the next event.
        // Listener return values are ignored, and the event always continues to normal dispatch.
        for (MyOnTouchListener listener : new ArrayList<MyOnTouchListener>(onTouchListeners)) {
            listener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

}
