/*
 * Lets a user pick one song from per-artist song lists for a shop's show in VIP mode and submit it
 * as an order. processLogic fetches the song lists and the personal-center info in parallel and
 * zips them. It then rebuilds the artist tab strip and a ViewPager of LiveChooseSongVipFragment
 * pages, which are cached in mFragmentMap by position. setSelectSong records the single pick
 * (page, row, entity) and enables the submit button, and refreshVipBottomControlLayoutStatus shows
 * the remaining grab count for the visible page. Submitting posts an order check and opens
 * ChooseSongDialog on success; every resume after the first clears the pick and reloads.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.SongOrderCheckEntity;
import cn.zenrorio.dudumusic.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongArtistEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongBaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongListEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.SongOrderCheckBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.ChooseSongDialog;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveChooseSongVipFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.titles.CommonPagerTitleView;
import cn.zenrorio.dudumusic.util.AppManager;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.animatorUtil.ViewAnimator;

import com.lihang.ShadowLayout;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One onClick handles the close, submit, renewal and find-song taps, dispatched by view id.
 */
public class LiveChooseSongVipActivity extends BaseActivity implements View.OnClickListener {


    private MagicIndicator chooseSongArtistIndicator;
    private ViewPager chooseSongVp;
    private RTextView findSongTv;
    private ShadowLayout findSongSl;

    private RTextView chooseSongTv;
    private String shopId;
    private String shopName;
    private String showDate;
    /**
     * Page to open on after each load, read from the "currentPage" extra; -1 leaves the ViewPager
     * on its default item. It is also forwarded to WishArtistSongActivity.
     */
    private int currentShowPosition = -1;
    /**
     * Starts from the extra but is overwritten after every load from userInfo.getVip(), so the
     * server value wins.
     */
    private boolean isVip;
    private UserPersonalCenterInfoEntity userInfo;
    private List<LiveChooseSongEntity> chooseSongList;
    private List<LiveChooseSongListEntity> songsList;
    /**
     * Rebuilt on every submit; in this code it holds at most one entry, the selected song.
     */
    private List<SongOrderCheckEntity> checkSongs;
    /**
     * Page fragments by ViewPager position, filled lazily by getItemFragment and cleared before
     * each rebuild so pages made from older data are not reused.
     */
    private SparseArray<LiveChooseSongVipFragment> mFragmentMap = new SparseArray<>();
    private LinearLayout vipRenewalLayout;
    private CustomTextView canChooseSongNumberTv;
    /**
     * -1 means no song is selected; otherwise the page the selected song came from, which can
     * differ from the visible page.
     */
    private int selectSongPagePosition = -1;
    /**
     * Row index of the selected song inside its page, or -1 when nothing is selected.
     */
    private int selectSongPosition = -1;
    /**
     * Gate for the find-song panel: set true 500 ms after a load, cleared when the panel hides, so
     * later page changes do not replay the hide animation.
     */
    private boolean isShowFindSongLayout;
    private LiveChooseSongEntity selectSongEntity;
    private List<LiveChooseSongArtistEntity> artistInfoList;
    private RLinearLayout closeLayout;
    private ViewPageAdapter pageAdapter;
    /**
     * Lets the first onResume pass without reloading; each later resume resets the selection and
     * reloads.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_song_list_vip;
    }

    /**
     * Builds the extras that initData reads back; the key strings must match on both sides.
     */
    public static Bundle getChooseSongVipBundle(String shopId, String showDate, String shopName, int currentPage, boolean isVip) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("showDate", showDate);
        bundle.putString("shopName", shopName);
        bundle.putInt("currentPage", currentPage);
        bundle.putBoolean("isVip", isVip);
        return bundle;
    }

    @Override
    protected String getTCAgentName() {
        return "Vip点歌歌单";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        artistInfoList = new ArrayList<>();
        shopId = getIntent().getExtras().getString("shopId");
        showDate = getIntent().getExtras().getString("showDate");
        shopName = getIntent().getExtras().getString("shopName");
        // Defaults to -1 when the caller did not set a page.
        currentShowPosition = getIntent().getExtras().getInt("currentPage", -1);
        isVip = getIntent().getExtras().getBoolean("isVip");
        // The UTC date is converted to yyyy-MM-dd only when present; an empty or null date is
        // passed on unchanged.
        if (!TextUtils.isEmpty(showDate)) {
            showDate = TimeUtils.getNormalDateByUTC(showDate, "yyyy-MM-dd");
        }
    }

    @Override
    protected void findViewById() {
        // The cast relies on mContext being this activity instance.
        AppManager.getAppManager().addActivity((LiveChooseSongVipActivity) mContext);
        findViewById(R.id.close_layout).setOnClickListener(this);
        chooseSongArtistIndicator = findViewById(R.id.choose_song_artist_indicator);
        chooseSongVp = findViewById(R.id.choose_song_vp);
        findSongTv = findViewById(R.id.find_song_tv);
        findSongSl = findViewById(R.id.find_song_sl);
        canChooseSongNumberTv = findViewById(R.id.can_choose_song_number_tv);
        chooseSongTv = findViewById(R.id.choose_song_tv);
        vipRenewalLayout = findViewById(R.id.vip_renewal_layout);

    }

    @Override
    protected void setListener() {
        chooseSongTv.setOnClickListener(this);
        vipRenewalLayout.setOnClickListener(this);
        findSongTv.setOnClickListener(this);

    }

    /**
     * Slides the find-song panel in (translationX 0) or out by 126 dp over one second. Both cases
     * act only while isShowFindSongLayout is true; showing leaves the flag set, while hiding
     * clears it and the label text.
     */
    public void isShowFindSongLayout(boolean show) {
        if (isShowFindSongLayout) {
            if (show) {
                findSongTv.setText("没有我要点的歌？");
                ViewAnimator.animate(findSongSl)
                        .translationX(0)
                        .duration(1000).start();
            } else {
                isShowFindSongLayout = false;
                findSongTv.setText("");
                ViewAnimator.animate(findSongSl)
                        .translationX(BaseUtils.dp2px(mContext, 126))
                        .duration(1000).start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_song_tv:
                // Takes the first artist of every page in page order, so list index i matches
                // ViewPager page i and currentShowPosition still points at the same artist.
                artistInfoList.clear();
                for (LiveChooseSongListEntity liveChooseSongListEntity : songsList) {
                    artistInfoList.add(liveChooseSongListEntity.getArtists().get(0));
                }

                Bundle bundleOfWishArtistSong = new Bundle();
                // The cast holds because initData creates artistInfoList as an ArrayList.
                bundleOfWishArtistSong.putParcelableArrayList("artistInfoList", (ArrayList<? extends Parcelable>) artistInfoList);
                bundleOfWishArtistSong.putInt("currentShowPosition", currentShowPosition);
                startActivity(WishArtistSongActivity.class, bundleOfWishArtistSong);

                break;
            case R.id.close_layout:
                finish();
                break;

            case R.id.choose_song_tv:
                // Both lists are reused and emptied first so a previous submit's entries are not
                // sent again.
                if (checkSongs == null) {
                    checkSongs = new ArrayList<>();
                } else {
                    checkSongs.clear();
                }
                if (chooseSongList == null) {
                    chooseSongList = new ArrayList<>();
                } else {
                    chooseSongList.clear();
                }
                if (selectSongEntity != null) {
                    // The fragment is looked up by the page the song was picked on, not the
                    // visible page, so the activity id belongs to the song's own list.
                    LiveChooseSongVipFragment liveChooseSongVipFragment = mFragmentMap.get(selectSongPagePosition);
                    checkSongs.add(new SongOrderCheckEntity(liveChooseSongVipFragment.getActivityId(), selectSongEntity.getName()));
                    selectSongEntity.setActivityId(liveChooseSongVipFragment.getActivityId());
                    chooseSongList.add(selectSongEntity);
                }
                // An empty list means nothing is selected, and only a tip is shown.
                if (checkSongs.size() > 0) {
                    // Captured before the request so a selection change during the network call
                    // does not alter which page's activity id the dialog gets.
                    final int songPagePosition = selectSongPagePosition;
                    rxManager.add(HttpRetrofit.getPrefixServer()
                            .postSongOrderCheck(new SongOrderCheckBody(checkSongs, "vip", UserInfoUtils.getUserToken()))
                            .compose(RxSchedulers.io_main())
                            .subscribe(new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity baseEntity) {
                                    // A result of 1 means the order check passed; any other value
                                    // shows the server's error text and reloads the lists through
                                    // processLogic.
                                    if (baseEntity.getResult() == 1) {
                                        new ChooseSongDialog(mContext,
                                                shopName,
                                                chooseSongList,
                                                shopId, checkSongs,
                                                songsList.get(songPagePosition).getActivityId()
                                        ).show();
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                        processLogic();
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
                                }
                            }));
                } else {
                    BaseUtils.toastErrorShow(mContext, "您还没有选择歌曲");
                }
                break;
            case R.id.vip_renewal_layout:
                // Teen mode 1 blocks the member-centre page and shows a tip instead.
                if (UserInfoUtils.getTeenMode() == 1) {
                    BaseUtils.toastTeenModeTips(mContext);
                    return;
                }

                // userInfo comes from the most recent successful load in processLogic.
                startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("会员中心", userInfo.getVip_upgrade_url()));

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            // Passing -1 and null unhighlights the old row and disables the submit button; this is
            // skipped until the first load has produced songsList.
            if (songsList != null) {
                setSelectSong(-1, null);
            }
            if (checkSongs != null) {
                checkSongs.clear();
            }
            if (chooseSongList != null) {
                chooseSongList.clear();
            }

            // Reloads both requests; the rebuild below resets the adapter, tabs and cached
            // fragments.
            processLogic();
        }
    }


    /**
     * zip emits only after both the song-list and personal-center requests succeed; if either
     * fails, the error consumer shows a toast and nothing is rebuilt.
     */
    @Override
    protected void processLogic() {
        rxManager.add(
                Observable.zip(HttpRetrofit.getPrefixServer().getLiveChooseSongData(shopId, (TimeUtils.dateCompareToday(showDate) ? "" : showDate), UserInfoUtils.getUserToken(), "vip"),
                        HttpRetrofit.getPrefixServer().getPersonalCenterInfo(UserInfoUtils.getUserToken()),
                        new BiFunction<BaseEntity<LiveChooseSongBaseEntity>, BaseEntity<UserPersonalCenterInfoEntity>, BaseEntity<LiveChooseSongBaseEntity>>() {
                            @Override
                            public BaseEntity<LiveChooseSongBaseEntity> apply(BaseEntity<LiveChooseSongBaseEntity> liveChooseSongBaseEntityBaseEntity, BaseEntity<UserPersonalCenterInfoEntity> userPersonalCenterInfoEntityBaseEntity) throws Throwable {
                                // Side effect inside the combiner: userInfo is stored and saved
                                // before the subscriber reads it, and only the song data is passed
                                // on.
                                userInfo = userPersonalCenterInfoEntityBaseEntity.getData();
                                UserInfoUtils.saveUserInfo(userInfo);
                                return liveChooseSongBaseEntityBaseEntity;
                            }
                        }).compose(RxSchedulers.io_main())
                        .subscribe(new Consumer<BaseEntity<LiveChooseSongBaseEntity>>() {
                            @Override
                            public void accept(BaseEntity<LiveChooseSongBaseEntity> liveChooseSongBaseEntityBaseEntity) throws Throwable {
                                // The user counts as VIP when getVip() is a non-empty list; null
                                // or empty means not VIP.
                                if (!(userInfo.getVip() == null || userInfo.getVip().size() <= 0)) {
                                    isVip = true;
                                } else {
                                    isVip = false;
                                }
                                songsList = liveChooseSongBaseEntityBaseEntity.getData().getSongsList();
                                // Cleared before the new adapter asks for pages, so
                                // getItemFragment builds fresh fragments from the new songsList.
                                mFragmentMap.clear();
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


                                // Restores the requested page after every reload, not only the
                                // first.
                                if (currentShowPosition != -1) {
                                    chooseSongVp.setCurrentItem(currentShowPosition);
                                }
                                // Runs after setCurrentItem so the count reflects the page
                                // actually shown.
                                refreshVipBottomControlLayoutStatus();

                                // After 500 ms the gate is opened and the find-song panel slides
                                // in.
                                BaseUtils.delayTime(rxManager, 500, TimeUnit.MILLISECONDS, new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        isShowFindSongLayout = true;
                                        isShowFindSongLayout(true);
                                    }
                                });

                                // VIP users get the submit button; others get the renewal entry
                                // instead.
                                if (isVip) {
                                    chooseSongTv.setVisibility(View.VISIBLE);
                                    vipRenewalLayout.setVisibility(View.GONE);
                                } else {
                                    chooseSongTv.setVisibility(View.GONE);
                                    vipRenewalLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
                            }
                        }));

    }

    /**
     * Builds one tab per page showing the first artist's image; tapping the image switches the
     * ViewPager to that page. The page listener forwards scroll events to the indicator, hides the
     * find-song panel and refreshes the remaining count.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return songsList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 16));
                indicator.setRoundRadius(BaseUtils.dp2px(mContext, 1));
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_FFFFCC02));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(mContext);
                View view = View.inflate(mContext, R.layout.view_choose_song_indicator, null);
                RoundImageView artistPhotoImageView = view.findViewById(R.id.artist_name_tv);
                // Reads artist 0, so each page's artist list is expected to have at least one
                // entry.
                ViewUtil.loadImg(mContext, songsList.get(index).getArtists().get(0).getArtistImage(), artistPhotoImageView);
                titleView.setContentView(view);
                titleView.setPadding(BaseUtils.dp2px(mContext, 4), 0, BaseUtils.dp2px(mContext, 4), 0);
                artistPhotoImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab's own position, captured per title view.
                        chooseSongVp.setCurrentItem(index);
                    }
                });

                return titleView;
            }
        });
        chooseSongArtistIndicator.setNavigator(commonNavigator);
        // Removes the listener added by a previous load so repeated reloads do not stack duplicate
        // callbacks.
        chooseSongVp.clearOnPageChangeListeners();
        chooseSongVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                chooseSongArtistIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                chooseSongArtistIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                chooseSongArtistIndicator.onPageSelected(position);
                // Any page change hides the panel and clears its gate, so it stays hidden until
                // the next load.
                isShowFindSongLayout(false);
                refreshVipBottomControlLayoutStatus();
            }
        });
    }

    /**
     * Shows how many songs can still be grabbed on the visible page. Example: a page with
     * vip_can_grab_count 3 shows 2 while the selected song is on that page, and shows 3 on any
     * other page or with no selection.
     */
    public void refreshVipBottomControlLayoutStatus() {
        if (songsList == null) {
            return;
        }
        // Uses the full count when nothing is selected, the selection is on another page, or no
        // row is set.
        if (selectSongPagePosition == -1 || selectSongPagePosition != chooseSongVp.getCurrentItem() || selectSongPosition == -1) {
            canChooseSongNumberTv.setText(songsList.get(chooseSongVp.getCurrentItem()).getVip_can_grab_count() + "");
        } else {
            canChooseSongNumberTv.setText((songsList.get(chooseSongVp.getCurrentItem()).getVip_can_grab_count() - 1) + "");
        }
    }

    /**
     * Creates a page only once per position until the cache is cleared; its arguments carry that
     * page's song-list entity and the isVip value at creation time.
     */
    private Fragment getItemFragment(int position) {
        LiveChooseSongVipFragment liveChooseSongVipFragment = mFragmentMap.get(position);
        if (liveChooseSongVipFragment == null) {
            liveChooseSongVipFragment = new LiveChooseSongVipFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("liveSongData", songsList.get(position));
            bundle.putBoolean("isVip", isVip);
            liveChooseSongVipFragment.setArguments(bundle);
            mFragmentMap.put(position, liveChooseSongVipFragment);
        }
        return liveChooseSongVipFragment;
    }


    /**
     * Records a single selection across all pages. The previous entity is unmarked and its
     * fragment asked to redraw the old row; the new page is taken from the ViewPager's current
     * item, not from a parameter. Passing -1 and null clears the selection and disables the submit
     * button.
     */
    public void setSelectSong(int position, LiveChooseSongEntity liveChooseSongEntity) {
        if (selectSongPagePosition != -1) {
            if (selectSongEntity != null) {
                selectSongEntity.setSelect(false);
            }
            LiveChooseSongVipFragment liveChooseSongVipFragment = mFragmentMap.get(selectSongPagePosition);
            // Relies on the previous page's fragment still being in mFragmentMap.
            liveChooseSongVipFragment.refreshSelect(selectSongPosition);
        }
        selectSongPagePosition = chooseSongVp.getCurrentItem();
        selectSongPosition = position;
        selectSongEntity = liveChooseSongEntity;
        if (selectSongEntity != null) {
            chooseSongTv.setEnabled(true);
            chooseSongTv.setSelected(true);
        } else {
            chooseSongTv.setEnabled(false);
            chooseSongTv.setSelected(false);
        }
        // The count is refreshed because the selection may have moved onto or off the visible
        // page.
        refreshVipBottomControlLayoutStatus();
    }

}
