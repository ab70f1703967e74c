/*
 * Screen where a user views and submits songs they want a chosen artist to sing. initData reads
 * the artist list and the current artist from the intent and hands them to the singer picker,
 * which sits inside the list adapter, and to the singer switch panel. refreshActivity and singer
 * changes request the artist's song list, and processNetData routes the replies by path. Scrolling
 * fades in a header switch and toggles the title bar's colors. Tapping that header opens the
 * switch panel together with a mask, and choosing a singer there reloads the list.
 */
package cn.zenrorio.dudumusic.activity.qiangge.wantsing;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.qiangge.entity.ArtistInfo;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class WantSingActivity extends BaseActivity {
    private RelativeLayout titleBarView;
    private ImageView btnBack;
    private TextView titleText;
    private TextView mask;
    private WantSingSingerView wantSingSingerView;
    private PullToRefreshRecyclerView refreshView;
    private FloatRecyclerView recyclerView;
    private EditText etWantSong;
    private View blockSubmit;
    private AlterSongGatherEntity alterSongGather;
    /**
     * The adapter holds this same instance, so replies clear and refill it in place instead of
     * replacing it.
     */
    private List<AlterSongEntity> alterSongList = new ArrayList<>();

    private View blockNoData;

    // 管理器
    private LinearLayoutManager linearLayoutManager;

    // 点歌信息
    private Context context;
    /**
     * Read by the scroll listener for its size, so it is expected to be present after initData.
     */
    private ArrayList<ArtistInfo> artistInfoList;
    /**
     * The artist whose list is shown; refreshActivity and submission both read its id, so it must
     * be non-null by then.
     */
    private ArtistInfo selectArtistInfo;

    // recyclerView 适配器
    private WantSingAdapter wantSingAdapter;
    private WantSingSingerSwitchItemView blockCurrentSingerSwitch;
    private WantSingSingerSwitchView blockSingersSwitch;

    @Override
    public void initView() {
        setContentView(R.layout.activity_want_sing);

        titleBarView = (RelativeLayout) findViewById(R.id.want_sing_title_block);
        btnBack = (ImageView) findViewById(R.id.want_sing_back);
        titleText = (TextView) findViewById(R.id.want_sing_title);
        mask = (TextView) findViewById(R.id.want_sing_mask);
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.want_sing_refresh_view);
        recyclerView = (FloatRecyclerView) refreshView.getRefreshableView();
        etWantSong = (EditText) findViewById(R.id.want_sing_edit);
        blockSubmit = findViewById(R.id.want_sing_submit_block);
        blockCurrentSingerSwitch = (WantSingSingerSwitchItemView) findViewById(R.id.want_sing_current_singer_switch);
        blockSingersSwitch = (WantSingSingerSwitchView) findViewById(R.id.want_sing_singer_switch);
        blockNoData = findViewById(R.id.want_sing_no_data);

        // 歌手选择器
        wantSingSingerView = new WantSingSingerView(this);

        initLoadingPage();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        context = this;
        // Pull-to-refresh is turned off, so the list reloads only through refreshActivity or a
        // singer change.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);

        // Needs the views from initView, so initView has to run before this method.
        artistInfoList = (ArrayList<ArtistInfo>) getIntent().getSerializableExtra("artistInfoList");
        selectArtistInfo = (ArtistInfo) getIntent().getSerializableExtra("selectArtistInfo");
        // 歌手选择器数据
        wantSingSingerView.setData(artistInfoList, chooseSingerListener, selectArtistInfo);
        initRecyclerView();
        // 当前歌手切换器
        blockSingersSwitch.setData(artistInfoList, selectArtistInfo, chooseSingerListener);
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 开启悬停
        recyclerView.startHeadViewFollowMode(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        // adapter
        wantSingAdapter = new WantSingAdapter(this, alterSongList, wantSingSingerView);
        recyclerView.setAdapter(wantSingAdapter);
    }

    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(onClickListener);
        blockSubmit.setOnClickListener(onClickListener);
        blockCurrentSingerSwitch.setOnClickListener(onClickListener);
        recyclerView.addOnScrollListener(onScrollListener);
        mask.setOnClickListener(onClickListener);
    }

    @Override
    public void refreshActivity() {
        HttpImpls.getWantSingList(context, selectArtistInfo.getArtistId(), BaseUtil.getUserToken(context), this);
    }

    @Override
    public void processNetData(String url, String data) {
        // Replies are matched by the path derived from the url; replies for any other path are
        // ignored.
        String path = BaseUtil.getGetUrl(url);
        if (ApiConstant.GET_ARTIST_WANT_SING_LIST.equals(path)) {
            doGetWantSingListCallBack(data);
        } else if (ApiConstant.SUBMIT_WANT_SING_SONG.equals(path)) {
            doSubmitWantSingCallBack(data);
        }
    }

    private void doSubmitWantSingCallBack(String data) {
        try {
            if (JSONParser.getResult(data) == 1) {
                // The text is read for the dialog before the field is cleared, so the dialog shows
                // what was submitted.
                BaseViewUtil.openSubmitOK(this, etWantSong.getText().toString().trim(), getResources().getString(R.string.submit_want_sing_ok_dialog_tip));
                etWantSong.setText("");
            } else {
                ViewUtil.showToast(context, getResources().getString(R.string.request_normal_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void doGetWantSingListCallBack(String data) {
        try {
            // 返回结果为1表示成功
            if (JSONParser.getResult(data) == 1) {
                // The old list is cleared in both branches, so a null or empty reply shows the
                // no-data block and none of the previous artist's songs.
                alterSongGather = JSONParser.getData(data, AlterSongGatherEntity.class);
                alterSongList.clear();
                if (alterSongGather.getAlterSongList() == null || alterSongGather.getAlterSongList().size() == 0) {
                    blockNoData.setVisibility(View.VISIBLE);
                } else {
                    blockNoData.setVisibility(View.GONE);
                    alterSongList.addAll(alterSongGather.getAlterSongList());
                }
                // The adapter receives the artist id from the reply before it redraws.
                wantSingAdapter.setArtistId(alterSongGather.getArtistId());
                wantSingAdapter.notifyDataSetChanged();
            } else {
                ViewUtil.showToast(context, getResources().getString(R.string.request_normal_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The fast double-click guard applies to all four click targets.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (view == btnBack) {
                doFinishAction();
            } else if (view == blockSubmit) {
                doSubmitAction();
            } else if (view == blockCurrentSingerSwitch) {
                doShowOrHidSwitchView();
            } else if (view == mask) {
                doClickMaskAction();
            }
        }
    };

    /**
     * 再次选择歌手的回调
     */
    private ChooseSingerListener chooseSingerListener = new ChooseSingerListener() {
        @Override
        public void onChooseSinger(ArtistInfo artistInfo, boolean isAgainSelect) {
            // A first selection only scrolls the picker; a repeated selection performs the full
            // switch below.
            if (!isAgainSelect) {
                // 滚动选择器
                wantSingSingerView.selectItem(artistInfo);
            } else {
                mask.setVisibility(View.GONE);
                // Assigned before the request and the header update, so later refreshes and
                // submissions use the new artist.
                selectArtistInfo = artistInfo;
                // 通知刷新这个歌手的列表
                HttpImpls.getWantSingList(context, artistInfo.getArtistId(), BaseUtil.getUserToken(context), WantSingActivity.this);
                // 通知刷新头部切歌器的状态
                blockCurrentSingerSwitch.setData(artistInfo, selectArtistInfo, true, true, null);
                // 隐藏切歌器
                blockSingersSwitch.hidden();
                // 滚动选择器
                wantSingSingerView.scrollItem(artistInfo, null);
                // Resets both the view and the offset that the scroll listener reads through
                // getNewScrollY, so the header fade restarts at zero.
                recyclerView.scrollTo(0,0);
                recyclerView.setNewScrollY(0);
            }
        }
    };

    // recyclerView滚动监听
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            // 歌手只有一个的话 不处理滚动事件
            if (artistInfoList.size() == 1) {
                return;
            }
            // The header starts fading in after 144dp of scroll and is fully shown 100dp later. At
            // density 1, a scroll of 194 gives (194-144)/100 = 0.5 and 300 gives 1.56, which is
            // capped to 1. The numerator is cast to float before the division.
            if (recyclerView.getNewScrollY() >= ViewUtil.dipToPix(context, 144)) {
                float per = (float) (recyclerView.getNewScrollY() - ViewUtil.dipToPix(context, 144)) / ViewUtil.dipToPix(context, 100);
                float alpha = (per >= 1) ? 1 : per;
                blockCurrentSingerSwitch.setAlpha(alpha);
                // The title's text color serves as the current state, so the bar is restyled only
                // when it crosses the threshold, not on every scroll event.
                if (titleText.getCurrentTextColor() == getResources().getColor(R.color.white)) {
                    titleBarView.setBackgroundColor(getResources().getColor(R.color.white));
                    btnBack.setImageResource(R.drawable.live_back_black);
                    titleText.setTextColor(getResources().getColor(R.color.greyish_brown));
                }
            } else {
                // Below the threshold the header is fully transparent, and doShowOrHidSwitchView
                // then ignores taps on it.
                blockCurrentSingerSwitch.setAlpha(0);
                if (titleText.getCurrentTextColor() == getResources().getColor(R.color.greyish_brown)) {
                    titleBarView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    btnBack.setImageResource(R.drawable.live_back);
                    titleText.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }
    };

    /**
     * 提交 按钮点击
     */
    private void doSubmitAction() {
        // Text equal to the hint string counts as empty, just like blank input.
        if (StringUtil.isEmpty(etWantSong.getText().toString().trim()) || getResources().getString(R.string.want_sing_edit_hint).equals(etWantSong.getText().toString().trim())) {
            ViewUtil.showToast(context, getResources().getString(R.string.want_sing_empty));
            return;
        }
        // If the login check fails, the request is not sent.
        if (!BaseUtil.checkLogin(this))
            return;
        HttpImpls.submitWantSingSong(this, BaseUtil.getUserToken(context), selectArtistInfo.getArtistId(), etWantSong.getText().toString().trim(), this);
    }

    /**
     * 显示与隐藏切歌器
     */
    private void doShowOrHidSwitchView() {
        // At density 1, a scroll of 164 gives alpha 0.2 and the tap is ignored; at 165 the alpha
        // is 0.21 and the tap works.
        if (blockCurrentSingerSwitch.getAlpha() <= 0.2f) {
            // 当且仅当点击了头部布局触发隐藏或显示，这个头布局完全展示在上面的时候才能触发点击事件，即透明度完全展示。
            return;
        }
        // The mask is shown and hidden together with the switch panel, so tapping it also closes
        // the panel.
        if (blockSingersSwitch.getVisibility() == View.VISIBLE) {
            mask.setVisibility(View.GONE);
            blockSingersSwitch.hidden();
        } else {
            blockSingersSwitch.show(selectArtistInfo);
            mask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void doFinishAction() {
        // The loading GIF is recycled before the base class finishes the screen.
        mLoadingPager.recycleLoadingGif();
        super.doFinishAction();
    }

    private void doClickMaskAction() {
        // Taps on a hidden mask do nothing.
        if (mask.getVisibility() == View.GONE)
            return;
        mask.setVisibility(View.GONE);
        blockSingersSwitch.hidden();
    }
}
