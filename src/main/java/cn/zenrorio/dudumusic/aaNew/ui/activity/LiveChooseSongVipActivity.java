/*
 * Shows a VIP song-choosing screen for one shop and show date. It loads per-artist song lists from
 * the server and builds one pager page per list, with a strip of artist-image tabs above the
 * pager. The user may hold one selected song at a time, which is tracked here by page index, row
 * and entity, and the bottom counter is recomputed from the current page's allowance whenever the
 * selection, page or data changes. The choose button posts a check request and, if accepted, opens
 * a dialog with the chosen song. Every resume after the first clears the selection and reloads the
 * data.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.SongOrderCheckEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongArtistEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongBaseEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongListEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SongOrderCheckBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ChooseSongDialog;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.live.LiveChooseSongVipFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.titles.CommonPagerTitleView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.aaNew.utils.animatorUtil.ViewAnimator;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

import com.lihang.ShadowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.c.c;

/**
 * Vip自主点歌列表
 */
public class LiveChooseSongVipActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * Artist tab strip; its navigator is attached in initMagicIndicator and kept in step with
     * chooseSongVp by the page-change listener set up there.
     */
    private MagicIndicator chooseSongArtistIndicator;

    private ViewPager chooseSongVp;

    /**
     * Stays null until the first successful load; processLogic uses that null to choose between
     * building the pager and refreshing the existing fragments.
     */
    private ViewPageAdapter pageAdapter;

    /**
     * Replaced on every load response; entry i backs pager page i, tab i and key i in
     * mFragmentMap.
     */
    private List<LiveChooseSongListEntity> songsList;

    private ShadowLayout findSongSl;
    private RTextView findSongTv;

    private String shopId;
    private String showDate;
    private String shopName;

    /**
     * Page to open first, read from the "currentPage" extra; -1 keeps the pager's default page.
     * The same value is passed on to WishArtistSongActivity.
     */
    private int currentShowPosition = -1;

   /**
    * Fragments cached by page position, filled lazily by getItemFragment; entries are only added,
    * never removed.
    */
   private SparseArray<LiveChooseSongVipFragment> mFragmentMap = new SparseArray<>();

    private CustomTextView canChooseSongNumberTv;
    private CustomTextView chooseSongNumberTv;
    private RTextView chooseSongTv;

    /**
     * Rebuilt on each tap of the find-song button, with the first artist of each list in songsList
     * order.
     */
    private List<LiveChooseSongArtistEntity> artistInfoList;

    /**
     * The keys here must match those read in initData; "currentPage" becomes currentShowPosition.
     */
    public static Bundle getChooseSongVipBundle(String shopId, String showDate, String shopName, int currentPage){
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("showDate", showDate);
        bundle.putString("shopName", shopName);
        bundle.putInt("currentPage", currentPage);
        return bundle;
    }

    /**
     * Pager index holding the selected song, or -1 when nothing is selected; selectSongPosition is
     * the row within that page and is handed back to the fragment's refreshSelect.
     */
    private int selectSongPagePosition = -1;
    private int selectSongPosition = -1;
    /**
     * Both lists are rebuilt on each choose tap, hold at most one entry, go to ChooseSongDialog
     * and are cleared on resume.
     */
    private List<LiveChooseSongEntity> chooseSongList;
    private List<SongOrderCheckEntity> checkSongs;
    private LiveChooseSongEntity selectSongEntity;

    /**
     * Lets onResume skip the reset and reload on the first resume only.
     */
    private boolean isFirst = true;

    private RLinearLayout closeLayout;
    private LinearLayout bottomControlLayout;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_layout:
                finish();
                break;
            case R.id.find_song_tv:
                // Cleared first so repeated taps do not pile up entries; each list must have at
                // least one artist or get(0) throws.
                artistInfoList.clear();
                for (LiveChooseSongListEntity songList : songsList) {
                    artistInfoList.add(songList.getArtists().get(0));
                }
                Bundle bundle = new Bundle();
                // The raw cast holds because initData creates artistInfoList as an ArrayList.
                bundle.putParcelableArrayList("artistInfoList", (ArrayList) artistInfoList);
                bundle.putInt("currentShowPosition", currentShowPosition);
                startActivity(WishArtistSongActivity.class, bundle);
                break;
            case R.id.choose_song_tv:
                //点歌
                if(checkSongs == null){
                    checkSongs = new ArrayList<>();
                }else{
                    checkSongs.clear();
                }
                if(chooseSongList == null){
                    chooseSongList = new ArrayList<>();
                }else{
                    chooseSongList.clear();
                }
                // The fragment cached under the selection's page supplies the activity id, which
                // is also written onto the entity so the dialog's song carries it.
                if(selectSongEntity != null){
                    LiveChooseSongVipFragment vipFragment = (LiveChooseSongVipFragment) mFragmentMap.get(selectSongPagePosition);
                    checkSongs.add(new SongOrderCheckEntity(vipFragment.getActivityId(), selectSongEntity.getName()));
                    selectSongEntity.setActivityId(vipFragment.getActivityId());
                    chooseSongList.add(selectSongEntity);
                }
                // An empty check list means no song is selected, which leads to the toast below.
                if(checkSongs.size() > 0){
                    // Captured at tap time so the callback reads the activity id of the page the
                    // song came from, even if the selection changes before the reply.
                    final int songPagePosition = selectSongPagePosition;
                    rxManager.add(HttpRetrofit.getPrefixServer()
                            .postSongOrderCheck(new SongOrderCheckBody(checkSongs, "vip", UserInfoUtils.getUserToken(mContext)))
                            .compose(RxSchedulers.io_main())
                            .subscribe(new c<BaseEntity>() {
                                @Override
                                public void call(BaseEntity baseEntity) {
                                    // A result of 1 opens the confirmation dialog; any other
                                    // result shows the server's error and reloads through
                                    // processLogic so the lists and counts match the server again.
                                    if(baseEntity.getResult() == 1){
                                        new ChooseSongDialog(mContext, shopName, chooseSongList, shopId, checkSongs, songsList.get(songPagePosition).getActivityId()).show();
                                    }else{
                                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                        processLogic();
                                    }
                                }
                            }, new c<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On network failure only a toast is shown; the selection is
                                    // kept.
                                    BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
                                }
                            }));
                }else {
                    BaseUtils.toastErrorShow(mContext, "您还没有选择歌曲");
                }
                break;
        }
    }

    @Override
    protected void findViewById() {
        // The cast relies on mContext being this activity.
        DNApplication.getInstance().addActivity((LiveChooseSongVipActivity) mContext);

        // Only the close button is wired here; the other click listeners are set in setListener.
        findViewById(R.id.close_layout).setOnClickListener(this);

        chooseSongArtistIndicator = findViewById(R.id.choose_song_artist_indicator);
        chooseSongVp = findViewById(R.id.choose_song_vp);

        findSongTv = findViewById(R.id.find_song_tv);
        findSongSl = findViewById(R.id.find_song_sl);

        canChooseSongNumberTv = findViewById(R.id.can_choose_song_number_tv);
        chooseSongNumberTv = findViewById(R.id.choose_song_number_tv);
        chooseSongTv = findViewById(R.id.choose_song_tv);

        bottomControlLayout = findViewById(R.id.bottom_control_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        artistInfoList = new ArrayList<>();
        // getExtras() returns null when no extras were set, so the activity has to be started with
        // a bundle such as the one from getChooseSongVipBundle.
        shopId = getIntent().getExtras().getString("shopId");
        showDate = getIntent().getExtras().getString("showDate");
        shopName = getIntent().getExtras().getString("shopName");
        currentShowPosition = getIntent().getExtras().getInt("currentPage", -1);

        // A non-empty UTC date is reformatted to "yyyy-MM-dd"; an empty or null date is left as it
        // is.
        if(!TextUtils.isEmpty(showDate)){
            showDate = TimeUtils.getNormalDateByUTC(showDate, "yyyy-MM-dd");
        }
    }

    @Override
    protected void setListener() {
        chooseSongTv.setOnClickListener(this);
        findSongTv.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // The date argument is an empty string when dateCompareToday(showDate) is true, and the
        // formatted date otherwise.
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getLiveChooseSongData(shopId, TimeUtils.dateCompareToday(showDate) ? "" : showDate,
                        UserInfoUtils.getUserToken(mContext), "vip")
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<LiveChooseSongBaseEntity>>() {
            @Override
            public void call(BaseEntity<LiveChooseSongBaseEntity> liveChooseSongBaseEntityBaseEntity) {
                // The adapter, the navigator and the fragment lookup all read songsList when they
                // run, so they see this new list.
                songsList = liveChooseSongBaseEntityBaseEntity.getData().getSongsList();
                if(pageAdapter == null){
                    // The navigator is set up before the adapter exists; its count also comes from
                    // songsList.
                    initMagicIndicator();
                    pageAdapter = new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
                        @Override
                        public Fragment getFragment(int position) {
                            return getItemFragment(position);
                        }

                        @Override
                        public int getItemCount() {
                            return songsList.size();
                        }
                    });
                    chooseSongVp.setAdapter(pageAdapter);

                    // Opens the requested page only on the first load; reloads keep the page the
                    // user is on.
                    if(currentShowPosition != -1){
                        chooseSongVp.setCurrentItem(currentShowPosition);
                    }

                    refreshVipBottomControlLayoutStatus();

//                    第一次加载完数据后，主动调用一次动画
                    BaseUtils.delayTime(rxManager, 500L, TimeUnit.MILLISECONDS, new c<Long>() {
                        @Override
                        public void call(Long aLong) {
                            isShowFindSongLayout = true;
                            isShowFindSongLayout(true);
                        }
                    });
                }else{
                    // fragments are created lazily, so the page keys need not be contiguous
                    for (int i = 0; i < mFragmentMap.size(); i++) {
                        // Each cached fragment gets the list at its own page key, so the reload
                        // must return at least as many lists as the highest cached key plus one.
                        mFragmentMap.valueAt(i).refreshData(songsList.get(mFragmentMap.keyAt(i)));
                    }
                    refreshVipBottomControlLayoutStatus();
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
            }
        }));
    }

    /**
     * Builds one tab per list showing the first artist's image, where tapping a tab switches the
     * pager page, and forwards pager events to the tab strip.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return songsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mContext);
                View customLayout = View.inflate(mContext, R.layout.view_choose_song_indicator, null);
                RoundImageView artistNameTv = customLayout.findViewById(R.id.artist_name_tv);

                ViewUtil.loadImg(mContext, songsList.get(index).getArtists().get(0).getArtistImage(), artistNameTv);

                commonPagerTitleView.setContentView(customLayout);

                // Adds 4dp of horizontal spacing on each side of every tab.
                commonPagerTitleView.setPadding(BaseUtils.dp2px(mContext, 4f), 0, BaseUtils.dp2px(mContext, 4f), 0);

                artistNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chooseSongVp.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2f));
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 16f));
                indicator.setRoundRadius(BaseUtils.dp2px(mContext, 1f));
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_FFFFCC02));
                return indicator;
            }
        });

        chooseSongArtistIndicator.setNavigator(commonNavigator);

        chooseSongVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                chooseSongArtistIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                chooseSongArtistIndicator.onPageSelected(position);
                // Any page change hides the find-song button, and because hiding clears the flag
                // it stays hidden afterwards.
                isShowFindSongLayout(false);
                refreshVipBottomControlLayoutStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                chooseSongArtistIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * True only between the delayed slide-in after the first load and the first page change.
     */
    private boolean isShowFindSongLayout;

    /**
     * Does nothing unless the flag is set. Showing sets the text and slides to translationX 0 over
     * 1000 ms; hiding clears the flag and the text and slides the button 112dp to the right.
     */
    public void isShowFindSongLayout(boolean isShow){
        if (isShowFindSongLayout) {
            if(isShow){
                findSongTv.setText("没有我要点的歌？");
                ViewAnimator.animate(findSongSl).translationX(0).duration(1000).start();
            }else {
                isShowFindSongLayout = false;
                findSongTv.setText("");
                ViewAnimator.animate(findSongSl).translationX(BaseUtils.dp2px(mContext,112)).duration(1000).start();
            }
        }
    }

    /**
     * Returns the cached fragment for a page or creates one with that page's list as
     * "liveSongData". Storing it lets setSelectSong, onClick and the reload reach the same
     * instance.
     */
    private Fragment getItemFragment(int position) {
        LiveChooseSongVipFragment liveChooseSongVipFragment = (LiveChooseSongVipFragment) mFragmentMap.get(position);
        if(liveChooseSongVipFragment == null){
            liveChooseSongVipFragment = new LiveChooseSongVipFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("liveSongData", songsList.get(position));
            liveChooseSongVipFragment.setArguments(bundle);

            mFragmentMap.put(position, liveChooseSongVipFragment);
        }

        return liveChooseSongVipFragment;
    }

    /**
     * Example: with row 3 on page 0 selected, choosing row 1 while page 2 is shown unmarks the old
     * entity, asks page 0's fragment to redraw row 3, and then records page 2, row 1. Passing (-1,
     * null), as onResume does, clears the selection and disables the choose button.
     */
    public void setSelectSong(int position, LiveChooseSongEntity selectData){
        if(selectSongPagePosition != -1){
            if(this.selectSongEntity != null){
                this.selectSongEntity.setSelect(false);
            }
            LiveChooseSongVipFragment vipFragment = (LiveChooseSongVipFragment) mFragmentMap.get(selectSongPagePosition);
            // This fragment was cached when the previous selection was made on that page.
            vipFragment.refreshSelect(this.selectSongPosition);
        }

        // The page comes from the pager, not from the caller, so the selection is assumed to be on
        // the visible page.
        selectSongPagePosition = chooseSongVp.getCurrentItem();
        this.selectSongPosition = position;
        this.selectSongEntity = selectData;
        if(this.selectSongEntity != null){
            chooseSongTv.setEnabled(true);
            chooseSongTv.setSelected(true);
        }else {
            chooseSongTv.setEnabled(false);
            chooseSongTv.setSelected(false);
        }

        refreshVipBottomControlLayoutStatus();
    }

    /**
     * Shows the current page's vip_can_grab_count, less one when the selection sits on this page.
     * Example: a count of 3 shows "2" with a song picked here and "3" after switching to a page
     * without the selection. It returns early until the first load sets songsList.
     */
    public void refreshVipBottomControlLayoutStatus(){
        if(songsList == null){
            return;
        }
        if(selectSongPagePosition != -1 && selectSongPagePosition == chooseSongVp.getCurrentItem() && selectSongPosition != -1){
            canChooseSongNumberTv.setText("" + (songsList.get(chooseSongVp.getCurrentItem()).getVip_can_grab_count() - 1));
        }else {
            canChooseSongNumberTv.setText("" + songsList.get(chooseSongVp.getCurrentItem()).getVip_can_grab_count());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(isFirst){
            isFirst = false;
        }else{
            // Clears the selection before the lists so refreshSelect still finds the previous row,
            // then reloads the data from the server.
            setSelectSong(-1, null);

            if(checkSongs != null){
                checkSongs.clear();
            }

            if(chooseSongList != null){
                chooseSongList.clear();
            }

            processLogic();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_song_list_vip;
    }

    @Override
    protected String getTCAgentName() {
        return "Vip点歌歌单";
    }
}
