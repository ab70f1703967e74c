/*
 * Lets the user pick songs from one activity's song list and submit them for a request. Each
 * resume fetches the list through ShopApi, and processNetData tells the replies apart by URL.
 * parseSongList resets the adapter's selection state and refills it, and tapping a row toggles its
 * check box. The OK button joins the adapter's selected ids into a comma string and sends it for a
 * server check. Only a successful check whose song count is within the list's maximum starts
 * SongRequestHelper, while a check code of -1 reports the songs as unavailable and reloads the
 * list.
 */
package cn.zenrorio.dudumusic.activity.qiangge;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.adapter.QiangGeListAdapter;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.domain.QiangGe;
import cn.zenrorio.dudumusic.domain.QiangGeListDomain;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.ClickUtils;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.utils.StringUtils;

import java.util.List;

import org.json.JSONException;

public class QiangGeActivity extends BaseActivity {

    private ListView songListView;
    private CheckBox checkBox;
    private QiangGeListAdapter adapter;
    private List<QiangGe> songs;
    private Button okButton;
    private ImageView backImage;
    private RelativeLayout artistItemLayout;
    private RelativeLayout allItemsLayout;
    private RelativeLayout emptyLayout;
    private RelativeLayout backLayout;
    private TextView titleView;
    private RelativeLayout topBarLayout;

    private String activityId;
    private String shopId;
    private String shopName;

    private QiangGeListDomain listDomain;
    private String selectedSongs;

    @Override
    public void initView() {
        DNApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_qiangge);
        songListView = (ListView) findViewById(R.id.qiangge_gequ_lv);
        okButton = (Button) findViewById(R.id.qiangge_ok_btn);
        backImage = (ImageView) findViewById(R.id.qiangge_back_iv);
        artistItemLayout = (RelativeLayout) findViewById(R.id.item_qianggea_rl);
        allItemsLayout = (RelativeLayout) findViewById(R.id.item_qianggeall_rl);
        emptyLayout = (RelativeLayout) findViewById(R.id.qiangge_null_rl);
        backLayout = (RelativeLayout) findViewById(R.id.qiangge_back_rl);
        topBarLayout=(RelativeLayout) findViewById(R.id.qiangge_topbar_ll);
        topBarLayout.setBackgroundColor(getResources().getColor(R.color.lan));
        titleView = (TextView) findViewById(R.id.qiangge_title_tv);
        checkBox=(CheckBox)findViewById(R.id.item_qiangge_cb);
        // A tap anywhere on a row flips the check box found as the first child of the row's first
        // child, so the row layout must keep that nesting.
        songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	RelativeLayout re=(RelativeLayout)(((RelativeLayout)view).getChildAt(0));
            	checkBox=(CheckBox)re.getChildAt(0);
            	checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activityId = getIntent().getStringExtra("activityid");
        shopId = getIntent().getStringExtra("shopid");
        shopName = getIntent().getStringExtra("shopName");
        // songs is still unset here; the adapter gets real data later through setData in
        // parseSongList.
        adapter = new QiangGeListAdapter(mContext, songs, this);
        songListView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Fetching in onResume reloads the list each time the screen returns to the foreground,
        // and parseSongList then clears earlier selections.
        ShopApi.getSongsByActivity(this, mContext, activityId, "", this);
        super.onResume();
    }

    @Override
    public void setClickListener() {
        okButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qiangge_back_rl:
                finish();
                break;
            case R.id.qiangge_ok_btn:
                selectedSongs = "";
                // Taps that ClickUtils.isFastClick reports as too quick are ignored, so a burst of
                // presses does not send repeated checks.
                if (!ClickUtils.isFastClick()) {
                    // This assigns a reference, not a copy, so AppConfig and the adapter share the
                    // same id list afterwards.
                    AppConfig.selectedSongIds = adapter.songNameList;
                    for (int i = 0; i < AppConfig.selectedSongIds.size(); i++) {
                        // Builds a leading-comma string that is trimmed below, e.g. ids [12, 7]
                        // give ",12,7" and then "12,7", which the server checks. No ids leave ""
                        // and show the toast.
                        selectedSongs = selectedSongs + "," + AppConfig.selectedSongIds.get(i);
                    }
                    if (!StringUtils.isEmpty(selectedSongs)) {
                        selectedSongs = selectedSongs.substring(1, selectedSongs.length());
                        ShopApi.checkSong(this, mContext, activityId, selectedSongs, this);
                    } else {
                        Toast.makeText(mContext, "您还没有选择歌曲", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void processNetData(String url, String result) {
        if ("https://api.livehouse.example/song/getByActivity".equals(url)) {
            try {
                // A list reply is parsed only for code 1; other codes leave the current list and
                // selections as they are.
                final int code = JsonUtils.getResult(result);
                if (code == 1) {
                    //获取歌曲列表json
                    parseSongList(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ("https://api.livehouse.example/song/checkSong".equals(url)) {
            try {
                final int code = JsonUtils.getResult(result);
                if (code == 1) {
                    // The counts come from adapter.songlist and need listDomain from an earlier
                    // list parse. With a maximum of 3, a size of 0 shows the no-selection toast, 1
                    // to 3 starts the request and 4 shows the limit toast.
                    if (adapter.songlist.size() == 0) {
                        Toast.makeText(mContext, "您还没有选择歌曲", Toast.LENGTH_SHORT).show();
                    } else if (adapter.songlist.size() <= listDomain.getMaxsong() && adapter.songlist.size() > 0) {
                        //点歌
                        SongRequestHelper.start(QiangGeActivity.this, activityId, shopId, shopName,
                                adapter.songlist);
                    } else {
                        Toast.makeText(mContext, "最多选" + listDomain.getMaxsong() + "首歌曲", Toast.LENGTH_SHORT).show();
                    }
                }
                if (code == -1) {
                    Toast.makeText(mContext, "选中的歌曲已不可点", Toast.LENGTH_SHORT).show();
                    // The reload goes through parseSongList, which clears the selections so the
                    // user picks again from the current list.
                    ShopApi.getSongsByActivity(this, mContext, activityId, "", this);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseSongList(String result) {
        try {
            // listDomain also holds the maximum that the check reply compares against, so it must
            // be parsed before a check answer arrives.
            listDomain = JsonUtils.fromJson(result, QiangGeListDomain.class);
            AppConfig.maxSongCount = listDomain.getMaxsong();
            // The adapter's selected names and check map are cleared before new data arrives so no
            // selection refers to a song that is no longer listed.
            adapter.songNameList.clear();
            adapter.CheckMap.clear();
            titleView.setText("请选择您要点的歌曲，最多" + AppConfig.maxSongCount + "首");
            songs = this.listDomain.getSongs();
            // With an empty list only the empty layout is shown; the adapter is not handed the
            // empty list.
            if (songs.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                adapter.setData(songs);
                adapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
