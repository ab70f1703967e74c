/*
 * Shows a shop's live-show song lists, one pager page per show with the show's first artist image
 * as its tab, and lets the user pick one song and submit it. processLogic pairs the general
 * song-list request with the VIP check request and stores the VIP flags. On the first load it
 * builds the tabs, adapter and cached fragments; on later loads it pushes the new data into the
 * fragments already cached. setSelectSong keeps one selection across all pages, and
 * refreshBottomControlLayoutStatus shows either the remaining count or a countdown for the page on
 * screen. Submitting posts a check request and opens the confirmation dialog on success, and each
 * resume after the first resets the selection and reloads.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.CheckVipSongEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SongOrderCheckEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongArtistEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongBaseEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongListEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SongOrderCheckBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ChooseSongDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.live.LiveChooseSongFragment;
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
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

import com.lihang.ShadowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.b.a_2;
import rx.c.c;
import rx.c.q;
import rx.g_2;
import rx.n;
import rx.o;
import rx.schedulers.Schedulers;

/**
 * 直播点歌
 */
public class LiveChooseSongActivity extends BaseNewActivity {


    private LinearLayout bottomControlLayout;

    private RLinearLayout closeLayout;

    /**
     * 艺人列表
     */
    private MagicIndicator chooseSongArtistIndicator;

    /**
     * 点歌列表
     */
    private ViewPager chooseSongVp;

    /**
     * 可点歌数量
     */
    private CustomTextView canChooseSongNumberTv;

    /**
     * 点歌按钮
     */
    private RTextView chooseSongTv;

    /**
     * 点 VIP 歌
     */
    private RTextView chooseSongVipTv;

    /**
     * 找歌按钮
     */
    private RTextView findSongTv;

    /**
     * Container that isShowFindSongLayout slides sideways to show or hide the find-song button.
     */
    private ShadowLayout findSongSl;

    /**
     * Kept in a field so both button handlers can read its checkbox state and dismiss it.
     */
    private PromptDialog promptDialog;

    /**
     * 可点歌数布局
     */
    private LinearLayout canChooseSongNumberLayout;

    /**
     * 距离可抢还有多久
     */
    private CustomTextView canChooseSongTimeTv;

    /**
     * Holds the countdown text; shown instead of the count layout while grabbing has not opened
     * yet.
     */
    private LinearLayout canChooseSongTimeLayout;

    /**
     * 传递过来的店铺Id
     */
    private String shopId;

    /**
     * One entry per show, in page order; the pager page, the tab and the fragment cache key all
     * index into this list. It is replaced on every reload.
     */
    private List<LiveChooseSongListEntity> songsList;

    /**
     * The one selected song across all pages, or null when nothing is selected.
     */
    private LiveChooseSongEntity selectSongEntity;

    /**
     * Filled only when the find-song button is tapped, with the first artist of each show.
     */
    private List<LiveChooseSongArtistEntity> artistInfoList;

    /**
     * 当前显示得时间
     */
    private String currentShowTime;
    /**
     * 当前显示的是第几个
     */
    private int currentShowPosition = -1;

    /**
     * Stays null until the first successful load; once it is set, processLogic treats later
     * responses as refreshes of cached fragments.
     */
    private ViewPageAdapter pageAdapter;

    /**
     * Fragments keyed by page position, created lazily by getItemFragment and reused so later data
     * can be pushed into them.
     */
    private SparseArray<LiveChooseSongFragment> mFragmentMap = new SparseArray<>();

    /**
     * Request entries for the pending order check; rebuilt on each submit and cleared on resume.
     */
    private List<SongOrderCheckEntity> checkSongs;
    /**
     * 可点歌数量
     */
    private int canChooseSongNumber;
    /**
     * 活动Id
     */
    private String activityId;

    /**
     * Songs handed to the confirmation dialog; holds at most the one selected song.
     */
    private List<LiveChooseSongEntity> chooseSongList;
    /**
     * 当前点过的歌曲页码
     */
    private int selectSongPagePosition = -1;

    /**
     * Index of the selected song inside its page's list, or -1 when there is no selection.
     */
    private int selectSongPosition = -1;

    /**
     * Lets onResume skip the reload on the first resume only.
     */
    private boolean isFirst = true;

    /**
     * Copied from the VIP check response on each load and passed to fragments.
     */
    private boolean isVip;

    /**
     * 显示时间
     */
    private String showDate;
    /**
     * 店铺名称
     */
    private String shopName;

    /**
     * 是否显示找歌布局
     */
    private boolean isShowFindSongLayout;

    /**
     * VIP 信息
     */

    private CheckVipSongEntity vipInfo;

    /**
     * Builds the extras read back in initData; the key strings here must match the ones used
     * there.
     */
    public static Bundle getChooseSongBundle(String shopId, String showDate, String shopName, String currentShowTime) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("showDate", showDate);
        bundle.putString("shopName", shopName);
        bundle.putString("currentShowTime", currentShowTime);
        return bundle;
    }

    @Override
    protected void findViewById() {

        chooseSongArtistIndicator = (MagicIndicator) findViewById(R.id.choose_song_artist_indicator);

        chooseSongVp = (ViewPager) findViewById(R.id.choose_song_vp);

        canChooseSongNumberTv = (CustomTextView) findViewById(R.id.can_choose_song_number_tv);

        bottomControlLayout = (LinearLayout) findViewById(R.id.bottom_control_layout);

        chooseSongTv = (RTextView) findViewById(R.id.choose_song_tv);

        findSongTv = (RTextView) findViewById(R.id.find_song_tv);

        findSongSl = (ShadowLayout) findViewById(R.id.find_song_sl);

        closeLayout = (RLinearLayout) findViewById(R.id.close_layout);

        chooseSongVipTv = (RTextView) findViewById(R.id.choose_song_vip_tv);

        canChooseSongTimeTv = (CustomTextView) findViewById(R.id.can_choose_song_time_tv);

        canChooseSongTimeLayout = (LinearLayout) findViewById(R.id.can_choose_song_time_layout);

        canChooseSongNumberLayout = (LinearLayout) findViewById(R.id.can_choose_song_number_layout);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registers this activity with the application object.
        DNApplication.getInstance().addActivity((LiveChooseSongActivity) mContext);

        artistInfoList = new ArrayList<>();

        // Each extra is read straight from the intent extras, so the activity expects to be
        // started with the bundle from getChooseSongBundle.
        shopId = getIntent().getExtras().getString("shopId");

        showDate = getIntent().getExtras().getString("showDate");

        shopName = getIntent().getExtras().getString("shopName");

        currentShowTime = getIntent().getExtras().getString("currentShowTime");


        // Converts a non-empty UTC date string to a "yyyy-MM-dd" string before it is used as a
        // request parameter.
        if (!TextUtils.isEmpty(showDate)) {
            showDate = TimeUtils.getNormalDateByUTC(showDate, "yyyy-MM-dd");
        }
    }

    @Override
    protected void setListener() {
        chooseSongTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fresh lists on each tap, so entries from an earlier submit are not resent.
                checkSongs = new ArrayList<>();
                chooseSongList = new ArrayList<>();
                // With no selection, both lists stay empty and the "no song chosen" toast below is
                // shown.
                if (selectSongEntity != null) {
                    LiveChooseSongFragment fragment = mFragmentMap.get(selectSongPagePosition);
                    // The activity id comes from the fragment of the page where the song was
                    // picked, which need not be the page on screen now.
                    checkSongs.add(new SongOrderCheckEntity(fragment.getActivityId(), selectSongEntity.getName()));
                    selectSongEntity.setActivityId(fragment.getActivityId());
                    chooseSongList.add(selectSongEntity);
                }
                if (checkSongs.size() > 0) {
                    // Posts the check on the "general" channel with the user's token; the response
                    // is delivered on the main thread through the io_main transformer.
                    HttpRetrofit.getPrefixServer().postSongOrderCheck(new SongOrderCheckBody(checkSongs, "general", UserInfoUtils.getUserToken(mContext))).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity entity) {
                            // A result of 1 opens the confirmation dialog; it gets the activityId
                            // field set by refreshBottomControlLayoutStatus.
                            if (entity.getResult() == 1) {
                                new ChooseSongDialog(mContext, shopName, chooseSongList, shopId, checkSongs, activityId).show();
                            } else {
                                BaseUtils.toastErrorShow(mContext, entity.getError());
                                // On a rejected check the page data is reloaded so counts and
                                // states match the server.
                                processLogic();
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
                        }
                    });
                } else {
                    BaseUtils.toastErrorShow(mContext, "您还没有选择歌曲");
                }
            }
        });

        findSongTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so that repeated taps do not add the same artists again.
                artistInfoList.clear();
                for (LiveChooseSongListEntity entity : songsList) {
                    artistInfoList.add(entity.getArtists().get(0));
                }
                Bundle bundle = new Bundle();
                // The cast works because artistInfoList is created as an ArrayList in initData.
                bundle.putParcelableArrayList("artistInfoList", (ArrayList<? extends Parcelable>) artistInfoList);
                // Passes the show matched at first load, not the page currently on screen.
                bundle.putInt("currentShowPosition", currentShowPosition);
                startActivity(WishArtistSongActivity.class, bundle);
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        chooseSongVipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt appears only when the current show still has general grabs left and
                // the user has not ticked "don't show again"; otherwise the VIP screen opens
                // directly.
                if (songsList.get(chooseSongVp.getCurrentItem()).getCanGrabNumber() > 0 && !BaseSharedPreferences.getChooseSongVipPrompt()) {
                    promptDialog = new PromptDialog(mContext);
                    promptDialog.setShowCheckLayout(true);
                    promptDialog.setCheckString("不再出现本提醒");
                    promptDialog.setMessage("通用点歌通道仍有点歌数量，是否继续进入VIP特权通道？");
                    promptDialog.setButtonNum(2);
                    promptDialog.setButtonText("使用通用点歌", "进入特权点歌");
                    // The positive button only saves the checkbox and stays on the general
                    // channel.
                    promptDialog.setPositiveClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseSharedPreferences.saveChooseSongVipPrompt(promptDialog.isCheck());
                            promptDialog.dismiss();
                        }
                    });
                    // The negative button saves the checkbox and then opens the VIP screen.
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseSharedPreferences.saveChooseSongVipPrompt(promptDialog.isCheck());
                            promptDialog.dismiss();
                            startVipChooseSongActivity();
                        }
                    });
                    promptDialog.show();
                } else {
                    startVipChooseSongActivity();
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // Both requests run and their results are paired: the combining function keeps the VIP
        // data as a side effect and passes on only the song-list response. An empty date is sent
        // when TimeUtils.dateCompareToday is true for showDate.
        rxManager.add(g_2.zip(HttpRetrofit.getPrefixServer().getLiveChooseSongData(shopId, TimeUtils.dateCompareToday(showDate) ? "" : showDate, "", "general"), HttpRetrofit.getPrefixServer().getCheckVipSong(UserInfoUtils.getUserToken(mContext), shopId), new q<BaseEntity<LiveChooseSongBaseEntity>, BaseEntity<CheckVipSongEntity>, BaseEntity<LiveChooseSongBaseEntity>>() {
            @Override
            public BaseEntity<LiveChooseSongBaseEntity> call(BaseEntity<LiveChooseSongBaseEntity> entity, BaseEntity<CheckVipSongEntity> vipEntity) {
                // vipInfo is read later by refreshBottomControlLayoutStatus, so it must be set
                // before any fragment reports its count.
                vipInfo = vipEntity.getData();
                isVip = vipInfo.isIs_vip_user();
                return entity;
            }
        }).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<LiveChooseSongBaseEntity>>() {
            @Override
            public void call(BaseEntity<LiveChooseSongBaseEntity> entity) {

                // Finds the page for the show passed in by the caller. For a value whose first ten
                // characters hold the date followed by " 20:30", substring(10) gives " 20:30" and
                // trim gives "20:30", which is compared with each show's start time. The -1 check
                // keeps the first match, and since it is never reset, later reloads keep that
                // position.
                songsList = entity.getData().getSongsList();
                for (int i = 0; i < songsList.size(); i++) {
                    if (currentShowTime != null) {
                        if (songsList.get(i).getStarttime().equals(currentShowTime.substring(10, currentShowTime.length()).trim()) && currentShowPosition == -1) {
                            currentShowPosition = i;
                        }
                    }
                }
                // The first successful response builds the UI; later ones only refresh fragments.
                if (pageAdapter == null) {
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

                    // When the indicator's hide call fires for this jump, the find-song flag is
                    // still false, so the button does not slide away.
                    if (currentShowPosition != -1) {
                        chooseSongVp.setCurrentItem(currentShowPosition);
                    }

                    // After 500 ms the flag is raised and the find-song button slides in; it is
                    // the only place in this class that sets the flag to true.
                    BaseUtils.delayTime(rxManager, 500, TimeUnit.MILLISECONDS, new c<Long>() {
                        @Override
                        public void call(Long aLong) {
                            isShowFindSongLayout = true;
                            isShowFindSongLayout(true);
                        }
                    });
                } else {


                    // Only fragments the adapter has already created are refreshed; pages not yet
                    // built get fresh data from their arguments when created.
                    for (int i = 0; i < mFragmentMap.size(); i++) {

                        // Walks the cached fragments by index and refreshes each with the show at
                        // its own position key; songsList must still cover those positions.
                        mFragmentMap.valueAt(i).refreshData(songsList.get(mFragmentMap.keyAt(i)), isVip);
                    }
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.i("throwable", "call: ");
            }
        }));
    }

    /**
     * Builds the tab strip: one image tab per show plus a line indicator, kept in step with the
     * pager through the page listener below.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return songsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(mContext);
                View view = View.inflate(mContext, R.layout.view_choose_song_indicator, null);
                RoundImageView artistNameTv = (RoundImageView) view.findViewById(R.id.artist_name_tv);
                // The tab shows the image of the show's first artist, so each show needs at least
                // one artist.
                ViewUtil.loadImg(mContext, songsList.get(index).getArtists().get(0).getArtistImage(), artistNameTv);
                titleView.setContentView(view);
                titleView.setPadding(BaseUtils.dp2px(mContext, 4), 0, BaseUtils.dp2px(mContext, 4), 0);
                // Tapping a tab switches the pager to that show.
                artistNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseSongVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 16));
                indicator.setRoundRadius(BaseUtils.dp2px(mContext, 1));
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                return indicator;
            }
        });
        chooseSongArtistIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll events so the indicator tracks swipes.
        chooseSongVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                chooseSongArtistIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                chooseSongArtistIndicator.onPageSelected(position);

                // Any page change hides the find-song button, but only if it is currently showing.
                isShowFindSongLayout(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                chooseSongArtistIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Returns the cached fragment for a position or creates one whose arguments hold that show's
     * data and the isVip value at creation time.
     */
    private Fragment getItemFragment(int position) {
        LiveChooseSongFragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            fragment = new LiveChooseSongFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("liveSongData", songsList.get(position));
            bundle.putBoolean("isVip", isVip);
            fragment.setArguments(bundle);
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Updates the bottom bar from a page's count and activity id, ignoring calls whose activity id
     * does not belong to the page on screen.
     */
    public void refreshBottomControlLayoutStatus(int number, String activityId) {
        if (songsList.get(chooseSongVp.getCurrentItem()).getActivityId().equals(activityId)) {

            canChooseSongNumber = number;
            this.activityId = activityId;
            // The count and id are stored even when grabbing has not opened yet, so the submit
            // dialog has the latest activityId.
            canChooseSongNumberTv.setText("" + number);

            boolean isExceedTime;

            if (songsList != null && songsList.size() > 0 && chooseSongVp != null) {

                // The grab start time is in seconds; multiplying by 1000 gives milliseconds for
                // formatting to minute precision before the comparison.
                String startTime = TimeUtils.longToString(songsList.get(chooseSongVp.getCurrentItem()).getCanGrabStartTime() * 1000L, "yyyy-MM-dd HH:mm");
                isExceedTime = TimeUtils.isExceedTime(startTime, "yyyy-MM-dd HH:mm");
                if (isExceedTime) {
                    canChooseSongNumberLayout.setVisibility(View.VISIBLE);
                    // The VIP button needs both the VIP-order flag and the VIP-user flag from the
                    // same VIP response.
                    if (vipInfo.isIs_vip_order() && isVip) {
                        chooseSongVipTv.setVisibility(View.VISIBLE);
                    } else {
                        chooseSongVipTv.setVisibility(View.GONE);
                    }
                    canChooseSongTimeLayout.setVisibility(View.GONE);
                } else {
                    canChooseSongNumberLayout.setVisibility(View.GONE);
                    chooseSongVipTv.setVisibility(View.GONE);

                    canChooseSongTimeLayout.setVisibility(View.VISIBLE);
                    // Counts down from now to the grab start, both in milliseconds.
                    setCountdownTv(System.currentTimeMillis(), songsList.get(chooseSongVp.getCurrentItem()).getCanGrabStartTime() * 1000L);
                }
            }
        }
    }

    /**
     * 设置选中歌曲
     */
    public void setSelectSong(int selectPosition, LiveChooseSongEntity selectSong) {

        // Both indexes are -1 only before any selection; after a reset from onResume the song
        // index is -1, so this branch is taken again and nothing is deselected.
        if (selectSongPagePosition == -1 || this.selectSongPosition == -1) {

        } else {
            selectSongEntity.setSelect(false);
            LiveChooseSongFragment fragment = mFragmentMap.get(selectSongPagePosition);
            // Asks the fragment that owns the previous selection to redraw that row; the second
            // argument tells it whether that page is off screen.
            fragment.refreshSelect(this.selectSongPosition, selectSongPagePosition != chooseSongVp.getCurrentItem());
        }
        // The page is taken from the pager at call time, so the selection is assumed to come from
        // the page on screen.
        selectSongPagePosition = chooseSongVp.getCurrentItem();
        this.selectSongPosition = selectPosition;
        this.selectSongEntity = selectSong;

        // Enables the submit button only while a song is selected; a null song, as sent from
        // onResume, disables it.
        if (this.selectSongEntity != null) {
            chooseSongTv.setEnabled(true);
            chooseSongTv.setSelected(true);
        } else {
            chooseSongTv.setEnabled(false);
            chooseSongTv.setSelected(false);
        }
    }

    /**
     * 是否显示找歌布局
     */
    public void isShowFindSongLayout(boolean isShow) {
        // Slides the find-song container horizontally over 1000 ms, to 0 to show it or 112 dp
        // right to hide it, and does nothing unless the flag is set.
        float x;
        if (isShowFindSongLayout) {
            if (isShow) {
                x = 0;
                findSongTv.setText("没有我要点的歌？");
                ObjectAnimator animator = new ObjectAnimator();
                animator = ObjectAnimator.ofFloat(findSongSl, "translationX", x);
                animator.setDuration(1000);
                animator.start();
            } else {
                // Clearing the flag means that once hidden the button stays hidden, since the flag
                // is raised only after the first load.
                isShowFindSongLayout = false;
                x = BaseUtils.dp2px(mContext, 112);
                findSongTv.setText("");
                ObjectAnimator animator = new ObjectAnimator();
                animator = ObjectAnimator.ofFloat(findSongSl, "translationX", x);
                animator.setDuration(1000);
                animator.start();
            }
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_choose_song_list;
    }

    @Override
    protected String getTCAgentName() {
        return "点歌歌单";
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume only clears the flag; each later one clears the selection and the
        // submit lists, then reloads.
        if (isFirst) {
            isFirst = false;
        } else {

            setSelectSong(-1, null);

            if (checkSongs != null) {
                checkSongs.clear();
            }
            if (chooseSongList != null) {
                chooseSongList.clear();
            }

            processLogic();
        }
    }

    /**
     * Milliseconds left until grabbing opens, fixed when the countdown starts.
     */
    private long countTime;
    /**
     * Current countdown ticker; kept so a new countdown can stop the old one.
     */
    private o subscription;

    /**
     * Restarts the once-a-second countdown. Any running ticker is unsubscribed first, so repeated
     * bar refreshes do not stack tickers writing to the same view.
     */
    private void setCountdownTv(long startTime, long endTime) {
        countTime = endTime - startTime;
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }

        // Ticks on an io thread and delivers on the main thread because onNext updates a view.
        subscription = g_2.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(a_2.a())
                .subscribe(new n<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long count) {
                        // The tick count starts at zero, so with countTime 5000 the ticks 0 to 4
                        // show 5000 down to 1000 ms left and tick 5 stops the ticker.
                        Long time = count * 1000;
                        if (time < countTime) {
                            canChooseSongTimeTv.setText(TimeUtils.stringForTime((countTime - time)));
                        } else {
                            onCompleted();
                            this.unsubscribe();
                        }
                    }
                });

        // Added to rxManager as well, so it can be released together with the other requests.
        rxManager.add(subscription);
    }


    /**
     * Opens the VIP channel for the page on screen, passing its index with the shop and date.
     */
    public void startVipChooseSongActivity() {
        startActivity(LiveChooseSongVipActivity.class, LiveChooseSongVipActivity.getChooseSongVipBundle(shopId, showDate, shopName, chooseSongVp.getCurrentItem()));
    }

    /**
     * VIP grab count of the show on screen; it reads songsList, so it needs a completed load.
     */
    public int getVipCanChooseSongCount() {
        return songsList.get(chooseSongVp.getCurrentItem()).getVip_can_grab_count();
    }
}
