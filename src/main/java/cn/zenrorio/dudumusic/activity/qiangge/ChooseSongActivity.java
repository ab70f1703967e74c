/*
 * Lets the user pick songs for a shop's performance slots, checks the picks with the server, and
 * on success opens a confirmation screen. initData reads the shop id, date, status code and start
 * time from the launching Intent, builds the adapter and sticky headers, and then requests the
 * song list. processNetData receives both the list and the check result. setData turns each slot
 * into one row per artist and scrolls to the row whose start time matches the extra. The adapter
 * keeps chosen songs in hashMapData, which getSongData turns into request strings. A GIF "no song"
 * button slides out after a delay, slides back three seconds after the last scroll event, and when
 * tapped hands the artists to ChooseSongManager.
 */
package cn.zenrorio.dudumusic.activity.qiangge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.qiangge.entity.ArtistInfo;
import cn.zenrorio.dudumusic.activity.qiangge.entity.ChooseSongEntity;
import cn.zenrorio.dudumusic.activity.qiangge.entity.ChooseSongListEntity;
import cn.zenrorio.dudumusic.activity.qiangge.entity.SongData;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.widget.floatrecyclerview.MyLinearLayoutManager;
import cn.zenrorio.dudumusic.widget.floatrecyclerview.expandRecyclerviewadapter.StickyRecyclerHeadersDecoration;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class ChooseSongActivity extends BaseActivity {

    /**
     * Its first visible position is used as an index into realAllArtistList, whose order matches
     * the rows.
     */
    private MyLinearLayoutManager myManager;
    //数据
    private List<ChooseSongData> dataList;
    private RecyclerView recyclerView;
    private ChooseSongListEntity chooseSongListEntity;
    //适配器
    private ChooseSongAdapter mAdapter;
    /**
     * Holds one hand-built object string per chosen song; getSongData rebuilds it and it is passed
     * to the dialog as "songlist".
     */
    public ArrayList<String> songlist;
    /**
     * Comma-joined JSON objects, each with an activity id and a song name; songsArr wraps them in
     * brackets for the check request.
     */
    private String songs = "";
    private String songsArr = "";
    /**
     * Built with a comma before each name, e.g. ",A,B"; the first comma is cut only after a
     * successful check.
     */
    private String songNameList = "";
    private String songName = "";
    /**
     * Per-song fragments, overwritten on each pass of the getSongData loop and joined into one
     * songlist entry; their keys are left unquoted.
     */
    private String name, artistname, artistId, shopname, price,
            product, activityid;
    /**
     * A single Intent is reused for every launch of the dialog; its class and extras are set again
     * each time.
     */
    private Intent intent;
    private RelativeLayout backRl;
    private RelativeLayout bottomBar;
    //底部按钮
    private MyTextView promptText, songsNums, okText;
    private String currentDate, starttime;
    //由liveStatusCode决定
    private int type;
    private TextView titleText;
    private String shopId;
    /**
     * The rows given to the adapter, one entry per artist of each slot.
     */
    private List<ChooseSongEntity> chooseSongList;
    /**
     * Artists with duplicate ids removed; this list is passed to the want-to-sing screen.
     */
    private ArrayList<ArtistInfo> allArtistList;
    private GifImageView noSongBtn;
    private GifDrawable noSongDrawable;
    //判断是否展开不想点歌
    private boolean isExpandNoSong = true;
    //是否正在显示gif动画效果
    private boolean isGifAnimation = true;
    private LoadingPager mLoadingPager;
    private LoadingErroView mErrorView;
    /**
     * Registered with NetUtils in initData so network loading can show or hide the pager; both
     * branches stop the error view's animation.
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
    /**
     * Slides the no-song button 126 dp along X over 500 ms, collapsing it; it is first posted 5 s
     * after initData.
     */
    private Runnable unExpandRunnable = new Runnable() {
        @Override
        public void run() {
            AnimationUtil.translationXViewAnim(noSongBtn, 0, CommonUtil.dip2px(ChooseSongActivity.this, 126), 500, null);
            isExpandNoSong = false;
        }
    };
    /**
     * Reverse slide back to 0; it is reposted on every scroll, so it only fires once scrolling has
     * paused for 3 s.
     */
    private Runnable expandRunnable = new Runnable() {
        @Override
        public void run() {
            AnimationUtil.translationXViewAnim(noSongBtn, CommonUtil.dip2px(ChooseSongActivity.this, 126), 0, 500, null);
            isExpandNoSong = true;
        }
    };
    //判断列表是否滚动到底部
    private boolean isScrollBottom = false;
    /**
     * Debounces the no-song button: any scroll collapses it and restarts the 3 s timer that
     * expands it again.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Recorded on every scroll so jumpNoSongAction can pick the last artist instead of the
            // top visible one.
            isScrollBottom = isSlideToBottom(recyclerView);
            //gif动画已结束
            if (!isGifAnimation) {
                //取消待执行的展开操作
                PostManager.getInstance().removeMain(expandRunnable);
                // Collapses at once and drops any pending collapse, so the two slide animations
                // don't stack.
                if (isExpandNoSong) {
                    PostManager.getInstance().removeMain(unExpandRunnable);
                    AnimationUtil.translationXViewAnim(noSongBtn, 0, CommonUtil.dip2px(ChooseSongActivity.this, 126), 500, null);
                    isExpandNoSong = false;
                }
                //再次只要有变动则会替换掉前面的延时操作，只执行最后一次的delay操作即可
                PostManager.getInstance().postMain(expandRunnable, 3000);
            }
        }
    };
    /**
     * Retry from the error page: the error animation plays for 500 ms before the screen reloads.
     */
    private LoadingErroClike mLoadingErroClike = new LoadingErroClike() {
        @Override
        public void onClike() {
            mErrorView.startAnima();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    refreshActivity();
                }
            }, 500);

        }
    };
    /**
     * Every artist in row order, duplicates kept, so its index lines up with adapter positions.
     */
    private ArrayList<ArtistInfo> realAllArtistList = new ArrayList<>();
    /**
     * Row to scroll to after loading; -1 means no match yet. It is never reset, so later reloads
     * keep the first match.
     */
    private int position = -1;
    private StickyRecyclerHeadersDecoration.OnHeadViewChangeListener onHeadViewChangeListener = new StickyRecyclerHeadersDecoration.OnHeadViewChangeListener() {
        @Override
        public void onHeadViewChangeListener(View view) {

        }
    };
    private int scrollY;
    /**
     * Forwarded to the dialog as "activityid"; the per-song activity ids come from the hashMapData
     * keys instead.
     */
    private String activityId;

    @Override
    public void initView() {
        DNApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_choose_song);
        //获取到自定义的布局文件的视图
        recyclerView = (RecyclerView) findViewById(R.id.choose_song_recycler);
        backRl = (RelativeLayout) findViewById(R.id.choose_song_back_rl);
        bottomBar = (RelativeLayout) findViewById(R.id.choose_song_bottombar);
        promptText = (MyTextView) findViewById(R.id.choose_song_prompt);
        songsNums = (MyTextView) findViewById(R.id.choose_song_nums);
        titleText = (TextView) findViewById(R.id.choose_song_title);
        okText = (MyTextView) findViewById(R.id.choose_song_ok);
        noSongBtn = (GifImageView) findViewById(R.id.choose_no_song_btn);
        // The GIF drawable is kept so initData can play it once.
        noSongDrawable = (GifDrawable) noSongBtn.getDrawable();
        mLoadingPager = (LoadingPager) findViewById(R.id.loading_view);
        mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
        // The error view starts idle and the pager hidden; the NetUtils callback shows the pager
        // later.
        mErrorView.stopAnima();
        mLoadingPager.setLoadingErroClike(mLoadingErroClike);
        mLoadingPager.setVisibility(View.GONE);
        mLoadingPager.recycleLoadingGif();
        // Alpha 243 of 255 leaves the bottom bar slightly see-through.
        bottomBar.getBackground().setAlpha(243);
        // onResume reloads the list only while this flag is false, so a resume right after setup
        // doesn't repeat initData's request.
        Constant.ISBACKKEY = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!Constant.ISBACKKEY) {
            // Today's date is sent as an empty string; the selection counter is reset because the
            // list is rebuilt.
            HttpImpls.getNewSongList(this, shopId, dateCompareToday(currentDate) ? "" : currentDate, this);
            promptText.setText("0");
            songsNums.setVisibility(View.GONE);
        }
        // Posts true with event code 42 on the RxBus on every resume.
        RxBus.getInstance().post(true, 42);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NetUtils.setLoadingCallBack(mLoadingCallBack);
        // Plays the GIF once; for the first 1.5 s, while isGifAnimation is true, scrolling doesn't
        // move the button.
        noSongDrawable.setLoopCount(1);
        noSongDrawable.start();
        //1.5秒后标记gif动画结束
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                isGifAnimation = false;
            }
        }, 1500);

        // Collapses the button automatically 5 s after setup.
        PostManager.getInstance().postMain(unExpandRunnable, 5000);
        shopId = getIntent().getStringExtra("shopid");
        currentDate = getIntent().getStringExtra("date");
        // Converts the UTC date extra to yyyy-MM-dd; an empty or missing extra is left as it is.
        if (!TextUtils.isEmpty(currentDate)) {
            //UTC时间转换为日期
            currentDate = TimeUtils.getNormalDateByUTC(currentDate, "yyyy-MM-dd");

        }
        // Integer.parseInt throws NumberFormatException if the extra is missing or not a number. A
        // value of 4 shows the bottom bar, 2 hides it, and other values keep the layout default.
        type = Integer.parseInt(getIntent().getStringExtra("liveStatusCode"));
        starttime = getIntent().getStringExtra("starttime");
        activityId = getIntent().getStringExtra("activityid");
        //页面过渡对象
        intent = new Intent();
        dataList = new ArrayList<ChooseSongData>();
        songlist = new ArrayList<String>();
        chooseSongList = new ArrayList<>();
        allArtistList = new ArrayList<ArtistInfo>();
        //提高性能
        recyclerView.setHasFixedSize(true);
        //创建适配器对象
        mAdapter = new ChooseSongAdapter(chooseSongList, mContext, type, promptText, okText, songsNums, this);
        //设置适配器
        recyclerView.setAdapter(mAdapter);
        //设置布局为线性垂直布局
        //1.创建
        myManager = new MyLinearLayoutManager(mContext);
        //2.设置
        recyclerView.setLayoutManager(myManager);
        //3.监听
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        headersDecor.setOnHeadViewChangeListener(onHeadViewChangeListener);
        //设置悬浮头部
        recyclerView.addItemDecoration(headersDecor);
        if (type == 4) {
            bottomBar.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            bottomBar.setVisibility(View.GONE);
        }
        //先初始化适配器，再网络获取数据。否则会报空指针
        HttpImpls.getNewSongList(this, shopId, dateCompareToday(currentDate) ? "" : currentDate, this);
    }

    /**
     * Returns true only when date equals today's date as formatted by the default-locale
     * DateFormat; null or empty gives false.
     */
    private boolean dateCompareToday(String date) {
        Date today = new Date();
        DateFormat dateFormat = DateFormat.getDateInstance();
        String todayStr = dateFormat.format(today);
        if (!StringUtil.isEmpty(date) && date.equals(todayStr)) {
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener() {
        backRl.setOnClickListener(this);
        noSongBtn.setOnClickListener(this);
        okText.setOnClickListener(this);
        // setOnScrollListener replaces any earlier listener, so the repeated calls made by
        // refreshActivity don't stack listeners.
        recyclerView.setOnScrollListener(onScrollListener);
    }

    /**
     * @param recyclerView 列表
     * @return 是否滚动到底部
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        // A null list is treated as not at the bottom.
        if (recyclerView == null)
            return false;
        // Bottom when the visible extent plus the scrolled offset reaches the full range, e.g. 800
        // + 1200 >= 2000.
        if (recyclerView.computeVerticalScrollExtent()
                + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;

    }

    @Override
    public void refreshActivity() {
        // Re-runs the whole setup, including a new adapter, new GIF timers and a new list request,
        // then binds the listeners again.
        initData(null);
        setClickListener();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.choose_song_back_rl://返回按钮
                // Releases the loading GIF before leaving, as the hardware back key does.
                mLoadingPager.recycleLoadingGif();
                finish();
                break;
            case R.id.choose_no_song_btn://不点歌
                jumpNoSongAction();
                break;
            case R.id.choose_song_ok://确定按钮
                jumpSongPayAction();
                break;
        }

    }

    private void jumpSongPayAction() {
        // Ignores rapid repeat taps so the check is not sent twice.
        if (ButtonClickUtils.isFastDoubleClick())
            return;
        //若没有选择歌曲
        if (mAdapter.songNums <= 0) {
            Toast.makeText(mContext, "您还没有选择歌曲", Toast.LENGTH_SHORT).show();
        } else {
            // Builds songsArr and songlist from the adapter's selection before the request.
            getSongData();
            //发送网络请求
            HttpImpls.chooseSongCheck(this, mContext, songsArr, this);
        }
    }

    private void jumpNoSongAction() {
        // Nothing is loaded yet, so there is no artist to pass on.
        if (dataList == null
                || dataList.size() == 0)
            return;
        allArtistList.clear();
        realAllArtistList.clear();
        for (ChooseSongData chooseSongData : dataList) {
            //去掉集合重复数据
            for (ArtistInfo artistsBean : chooseSongData.getArtists()) {
                // Linear scan by artistId; the first occurrence is kept and later duplicates are
                // skipped.
                boolean isRepeat = false;
                for (ArtistInfo artist : allArtistList) {
                    if (artist.getArtistId().equals(artistsBean.getArtistId()))
                        isRepeat = true;
                }

                if (!isRepeat) {
                    allArtistList.add(artistsBean);
                }
            }

            // Appends every artist, duplicates included, keeping realAllArtistList aligned with
            // the rows built in setData.
            realAllArtistList.addAll(chooseSongData.getArtists());
        }
        ArtistInfo artistInfo = null;
        // At the bottom, the last artist is used even if it isn't the top visible row; otherwise
        // the artist of the first visible row is used.
        if (isScrollBottom)
            artistInfo = realAllArtistList.get(realAllArtistList.size() - 1);
        else
            artistInfo = realAllArtistList.get(myManager.findFirstVisibleItemPosition());
        //页面跳转
        ChooseSongManager.jumpToWantSing(this, allArtistList, artistInfo);
    }

    private void getSongData() {
        //初始化
        songs = "";
        // Reset so that repeated taps don't append to earlier results.
        songNameList = "";
        songlist.clear();
        // Keys are activity ids and values are the songs chosen under each one.
        for (Map.Entry<String, List<SongData>> hashMapDatum : mAdapter.hashMapData.entrySet()) {
            String activityId = hashMapDatum.getKey();
            List<SongData> value = hashMapDatum.getValue();
            for (int i = 0; i < value.size(); i++) {
                // For song "A" under activity 7, this appends {"activityid":"7","songname":"A"},
                // with a trailing comma.
                songs += "{\"activityid\":\"" + activityId + "\",\"" + "songname\":\"" + value.get(i).getName() + "" + "\"}" + ",";
                songName = value.get(i).getName();
                name = "name:\"" + value.get(i).getName().toString() + "\",";
                artistname = "artistname:\"" + value.get(i).getArtistname().toString() + "\",";
                artistId = "artistid:\"" + value.get(i).getArtistid().toString() + "\",";
                // The shop name comes from the launch extra, not from the song data.
                shopname = "shopname:\"" + getIntent().getStringExtra("shopName") + "\",";
                price = "price:\"" + value.get(i).getPrice().toString() + "\",";
                activityid = "activityid:\"" + activityId + "\"";
                product = "{" + name + artistname + artistId + shopname + price + activityid + "}";
                songNameList += "," + value.get(i).getName().toString();
                songlist.add(product);
            }
        }
        // Cuts the trailing comma; this relies on at least one selected song, which
        // jumpSongPayAction checks through songNums.
        songs = songs.substring(0, songs.length() - 1);
        // Two songs give [{...A...},{...B...}].
        songsArr = "[" + songs + "]";
    }

    @Override
    public void processNetData(String url, String data) {
        // Only the list URL is normalized with getGetUrl; the check URL is compared as given.
        String getUrl = BaseUtil.getGetUrl(url);
        if (ApiConstant.NEW_SHOW_SONG_LIST.equals(getUrl)) {
            try {
                // Result 1 means success; any other result leaves the current rows unchanged.
                if (JSONParser.getResult(data) == 1) {
                    setData(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (ApiConstant.CHOOSE_SONG_CHECK.equals(url)) {
            try {
                if (JSONParser.getResult(data) == 1) {
                    // Removes the leading comma, turning ",A,B" into "A,B".
                    songNameList = songNameList.substring(1, songNameList.length());
                    intent.setClass(ChooseSongActivity.this, QiangGeDailogActivity.class);
                    intent.putStringArrayListExtra("songlist", songlist);
                    intent.putExtra("songsArr", songsArr);
                    intent.putExtra("shopid", shopId);
                    intent.putExtra("songNameList", songNameList);
                    intent.putExtra("type", type);
                    intent.putExtra("activityid", activityId);
                    intent.putExtra("shopName", getIntent().getStringExtra("shopName"));
                    startActivity(intent);
                } else {
                    //弹出提示
                    Toast.makeText(mContext, JSONParser.getError(data), Toast.LENGTH_SHORT).show();
                    //清空集合中之前添加的数据
                    mAdapter.hashMapData.clear();
                    // Resets the counter and greys out and disables OK to match the cleared
                    // selection before the list reloads.
                    promptText.setText("0");
                    songsNums.setVisibility(View.GONE);
                    okText.setBackgroundColor(getResources().getColor(R.color.qian_hui));
                    okText.setEnabled(false);
                    //从新更新列表数据
                    HttpImpls.getNewSongList(this, shopId, dateCompareToday(currentDate) ? "" : currentDate, this);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(String data) {
        try {
            // The title is set before the empty check, so an empty list still updates it while the
            // old rows stay.
            chooseSongListEntity = JSONParser.getData(data,
                    ChooseSongListEntity.class);
            titleText.setText(chooseSongListEntity.getTitle());
            dataList = chooseSongListEntity.getSongsList();
            if (dataList == null || dataList.size() <= 0)
                return;
            chooseSongList.clear();
            // index advances with the for-each, so dataList.get(index) is the current
            // songsListBean.
            int index = 0;
            // Running row number; the list was just cleared, so adding at this index always
            // appends.
            int canChangePosition = 0;
            for (ChooseSongData songsListBean : dataList) {
                for (int i = 0; i < dataList.get(index).getArtists().size(); i++) {
                    //算出约的星歌手的位置
                    if (starttime != null) {
                        // Drops the first ten characters of the starttime extra and trims the rest
                        // before comparing it with each slot's start time; only the first matching
                        // row is kept.
                        if (songsListBean.getStarttime().equals(starttime.substring(10, starttime.length()).trim())) {
                            if (position == -1)
                                position = canChangePosition;
                        }

                    }

                    // Each row copies the slot's activity id, grab count and status, times and
                    // song limit, and holds one artist.
                    ChooseSongEntity chooseSongEntity = new ChooseSongEntity();
                    chooseSongEntity.setArtists(dataList.get(index).getArtists().get(i));
                    chooseSongEntity.setActivityId(songsListBean.getActivityId());
                    chooseSongEntity.setCanGrabNumber(songsListBean.getCanGrabNumber());
                    chooseSongEntity.setCanGrabStatus(songsListBean.getCanGrabStatus());
                    chooseSongEntity.setEndtime(songsListBean.getEndtime());
                    chooseSongEntity.setStarttime(songsListBean.getStarttime());
                    chooseSongEntity.setMaxsong(songsListBean.getMaxsong());
                    chooseSongList.add(canChangePosition, chooseSongEntity);
                    canChangePosition++;
                }
                index++;
            }
            //更新适配器数据
            mAdapter.setData(chooseSongList);
            mAdapter.notifyDataSetChanged();
            //设置选择的约歌手的位置
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    myManager.smoothScrollToPositionWithOffset(recyclerView, null, position == -1 ? 0 : position, 0);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first press of back, not key repeats; it releases the GIF and finishes,
        // as the back button does.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            mLoadingPager.recycleLoadingGif();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

}
