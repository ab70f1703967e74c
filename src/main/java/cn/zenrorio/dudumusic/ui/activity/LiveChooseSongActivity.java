/*
 * Shows the live song-choosing screen for one shop and show date. processLogic loads the per-show
 * song lists and the user's VIP status in parallel, then builds a ViewPager with one cached
 * LiveChooseSongFragment per list and an image-tab indicator above it. setSelectSong keeps a
 * single selected song across pages, and refreshBottomControlLayoutStatus switches the bottom bar
 * between a grab count and a countdown for the page in view. The choose button posts a check for
 * the selected song and opens ChooseSongDialog on success. Every resume after the first clears the
 * selection and reloads everything.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CheckVipSongEntity;
import cn.zenrorio.dudumusic.entity.SongOrderCheckEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongArtistEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongBaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongListEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.SongOrderCheckBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.ChooseSongDialog;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveChooseSongFragment;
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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveChooseSongActivity extends BaseActivity {

    /**
     * Index of the first song list whose start time matches the time part of currentShowTime, or
     * -1 if none matched; it is never reset, so a later reload keeps the index found by an earlier
     * load.
     */
    private int currentShowPosition = -1;
    private LinearLayout canChooseSongNumberLayout;
    private LinearLayout canChooseSongTimeLayout;
    private RTextView chooseSongVipTv;
    /**
     * Milliseconds left when the current countdown started; each tick subtracts its elapsed
     * seconds from this value.
     */
    private long countTime;
    private CustomTextView canChooseSongTimeTv;
    private int canChooseSongNumber;
    private String activityId;
    private PromptDialog promptDialog;
    private LiveChooseSongEntity selectSongEntity;
    private LinearLayout bottomControlLayout;
    private CustomTextView canChooseSongNumberTv;
    /**
     * Gate for the find-song panel: the delayed step in processLogic sets it, and hiding the panel
     * clears it, so later hide calls do nothing until the next load.
     */
    private boolean isShowFindSongLayout;
    private RTextView findSongTv;
    private ShadowLayout findSongSl;
    private RLinearLayout closeLayout;
    private RTextView chooseSongTv;
    private String shopId;
    private String shopName;
    private String showDate;
    private String currentShowTime;
    private List<LiveChooseSongListEntity> songsList;
    private MagicIndicator chooseSongArtistIndicator;
    private ViewPager chooseSongVp;
    private List<LiveChooseSongArtistEntity> artistInfoList;
    private ViewPageAdapter pageAdapter;
    /**
     * Fragments cached by page index; cleared on every reload so that new fragments are built from
     * fresh data, and read by setSelectSong and the choose button to reach the page that holds the
     * selection.
     */
    private final SparseArray<LiveChooseSongFragment> mFragmentMap = new SparseArray<>();
    /**
     * Rebuilt on each choose-button click and holding at most one entry; handed to
     * ChooseSongDialog together with chooseSongList.
     */
    private List<SongOrderCheckEntity> checkSongs;
    private List<LiveChooseSongEntity> chooseSongList;
    /**
     * Page and row of the current selection; the row is -1 when nothing is selected, which makes
     * setSelectSong skip un-highlighting.
     */
    private int selectSongPagePosition = -1;
    private int selectSongPosition = -1;
    /**
     * The running countdown, kept so that it can be disposed before a new one starts.
     */
    private Disposable subscription;
    private boolean isVip;
    private CheckVipSongEntity vipInfo;
    /**
     * Lets the first onResume pass without reloading; every later resume reloads the screen.
     */
    private boolean isFirst = true;

    /**
     * Builds the extras that initData reads back under the same keys. processLogic cuts
     * currentShowTime after its first 10 characters, so a value like "DDDDDDDDDD 20:30" is matched
     * as "20:30".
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
    protected String getTCAgentName() {
        return "点歌歌单";
    }


    /**
     * 创建并且初始化Fragment
     */
    private Fragment getItemFragment(int position) {
        // Fragments are created lazily and cached, so the pager gets the same instance for a page,
        // which setSelectSong needs to redraw a row. isVip is copied into the arguments at
        // creation; it is already set because the adapter is only built after the zip has run.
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
     * Reads the VIP grab count of the list on the current page; needs songsList loaded and the
     * adapter set.
     */
    public int getVipCanChooseSongCount() {
        return songsList.get(chooseSongVp.getCurrentItem()).getVip_can_grab_count();
    }

    /**
     * 指示器
     */
    private void initMagicIndicator() {

        // One tab per song list, drawn with the first artist's image; tapping a tab moves the
        // pager to that index, and pager events are forwarded back to the indicator.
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
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mContext);
                View view = View.inflate(mContext, R.layout.view_choose_song_indicator, null);
                RoundImageView nameTv = view.findViewById(R.id.artist_name_tv);
                // Only the first artist of each list is shown, so every list needs at least one
                // artist.
                ViewUtil.loadImg(mContext, songsList.get(index).getArtists().get(0).getArtistImage(), nameTv);
                commonPagerTitleView.setContentView(view);
                commonPagerTitleView.setPadding(BaseUtils.dp2px(mContext, 4), 0, BaseUtils.dp2px(mContext, 4), 0);
                nameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chooseSongVp.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }
        });
        chooseSongArtistIndicator.setNavigator(commonNavigator);
        // Each reload calls this again; clearing first keeps a single listener instead of stacking
        // one per load.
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
                // Turning to another page slides the find-song panel away, if it is still showing.
                isShowFindSongLayout(false);
            }
        });
    }

    private void setCountdownTv(long startTime, long endTime) {
        // intervalRange emits 0 to n-1 with n = countTime / 1000, the first immediately and then
        // once a second. For 65,500 ms it emits 65 ticks showing 65,500 down to 1,500 ms; below
        // 1,000 ms nothing is shown.
        countTime = endTime - startTime;
        // Only one countdown may write the time text, so any previous one is stopped.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        subscription = Flowable.intervalRange(0, countTime / 1000, 0, 1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) aLong -> {
                    canChooseSongTimeTv.setText(TimeUtils.stringForTime(countTime - aLong * 1000L));
                }, (Consumer<Throwable>) throwable -> Log.i("sddd", "accept: "));

        // Registered with rxManager like the screen's other subscriptions.
        rxManager.add(subscription);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_choose_song_list;
    }

    @Override
    protected void findViewById() {
        chooseSongArtistIndicator = findViewById(R.id.choose_song_artist_indicator);
        chooseSongVp = findViewById(R.id.choose_song_vp);
        canChooseSongNumberTv = findViewById(R.id.can_choose_song_number_tv);
        bottomControlLayout = findViewById(R.id.bottom_control_layout);
        chooseSongTv = findViewById(R.id.choose_song_tv);
        findSongTv = findViewById(R.id.find_song_tv);
        findSongSl = findViewById(R.id.find_song_sl);
        closeLayout = findViewById(R.id.close_layout);
        chooseSongVipTv = findViewById(R.id.choose_song_vip_tv);
        canChooseSongTimeTv = findViewById(R.id.can_choose_song_time_tv);
        canChooseSongTimeLayout = findViewById(R.id.can_choose_song_time_layout);
        canChooseSongNumberLayout = findViewById(R.id.can_choose_song_number_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registers this screen with AppManager's activity list.
        AppManager.getAppManager().addActivity((LiveChooseSongActivity) mContext);
        artistInfoList = new ArrayList<>();
        songsList = new ArrayList<>();
        // The intent must carry the extras from getChooseSongBundle; without extras getExtras()
        // returns null and this line throws.
        shopId = getIntent().getExtras().getString("shopId");
        showDate = getIntent().getExtras().getString("showDate");
        shopName = getIntent().getExtras().getString("shopName");
        currentShowTime = getIntent().getExtras().getString("currentShowTime");
        if (!TextUtils.isEmpty(showDate)) {
            // Only a non-empty date is reformatted with the yyyy-MM-dd pattern; processLogic sends
            // this value to the server.
            showDate = TimeUtils.getNormalDateByUTC(showDate, "yyyy-MM-dd");
        }
    }

    /**
     * Slides the find-song panel in to translationX 0, or out by 126dp, over one second. Showing
     * keeps the gate flag; hiding clears it, so the panel stays out until the next load reopens
     * it.
     */
    public void isShowFindSongLayout(boolean isVisibility) {
        if (isShowFindSongLayout) {
            if (isVisibility) {
                findSongTv.setText("没有我要点的歌？");
                ViewAnimator.animate(findSongSl)
                        .translationX(0)
                        .duration(1000)
                        .start();
            } else {
                isShowFindSongLayout = false;
                findSongTv.setText("");
                ViewAnimator.animate(findSongSl)
                        .translationX(BaseUtils.dp2px(mContext,126))
                        .duration(1000)
                        .start();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            // Clearing the selection first un-highlights the old row while its fragment is still
            // cached, before processLogic clears the fragment map.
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

    @Override
    protected void processLogic() {
        // zip waits for both requests. The VIP result is stored inside the zip function, so
        // vipInfo and isVip are set before the subscriber builds fragments. When today's date is
        // shown, an empty date is sent. Any failure, including an exception thrown in the zip
        // function, goes to the error consumer, which only logs and leaves the old data on screen.
        rxManager.add(
                Observable.zip(HttpRetrofit.getPrefixServer().getLiveChooseSongData(shopId, TimeUtils.dateCompareToday(showDate) ? "" : showDate, "", "general"),
                        HttpRetrofit.getPrefixServer().getCheckVipSong(UserInfoUtils.getUserToken(), shopId),
                        (BiFunction<BaseEntity<LiveChooseSongBaseEntity>, BaseEntity<CheckVipSongEntity>, BaseEntity<LiveChooseSongBaseEntity>>) (liveChooseSongBaseEntityBaseEntity, checkVipSongEntityBaseEntity) -> {
                            vipInfo = checkVipSongEntityBaseEntity.getData();
                            isVip = vipInfo.isIs_vip_user();
                            return liveChooseSongBaseEntityBaseEntity;
                        }
                )
                        .compose(RxSchedulers.io_main())
                        .subscribe(new Consumer<BaseEntity<LiveChooseSongBaseEntity>>() {
                            @Override
                            public void accept(BaseEntity<LiveChooseSongBaseEntity> liveChooseSongBaseEntityBaseEntity) {
                                // The list is replaced in place because the indicator and adapter
                                // read songsList whenever they need a count or an item.
                                songsList.clear();
                                songsList.addAll(liveChooseSongBaseEntityBaseEntity.getData().getSongsList());
                                // Only the first list whose start time matches is kept, and only
                                // while currentShowPosition is still -1.
                                for (int i = 0; i < songsList.size(); i++) {
                                    if (currentShowTime != null) {
                                        // Needs currentShowTime to be at least 10 characters long;
                                        // the rest, trimmed, is compared with each list's start
                                        // time.
                                        if (songsList.get(i).getStarttime().equals(currentShowTime.substring(10, currentShowTime.length()).trim())) {
                                            if (currentShowPosition == -1) {
                                                currentShowPosition = i;
                                            }
                                        }
                                    }
                                }
                                // Cleared before the new adapter, so getItemFragment creates
                                // fragments from the newly loaded lists.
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
                                // With no match, the pager stays on the item it is already
                                // showing.
                                if (currentShowPosition != -1) {
                                    chooseSongVp.setCurrentItem(currentShowPosition);
                                }
                                // After 500 ms the find-song panel is opened and the bottom bar
                                // refreshed for the matched page, or for the current page if none
                                // matched. If the user has already swiped to another page, the
                                // activity id check in refreshBottomControlLayoutStatus ignores
                                // the call.
                                BaseUtils.delayTime(rxManager, 500, TimeUnit.MILLISECONDS,
                                        new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) {
                                                isShowFindSongLayout = true;
                                                isShowFindSongLayout(true);
                                                int showPosition = currentShowPosition != -1 ? currentShowPosition : chooseSongVp.getCurrentItem();
                                                refreshBottomControlLayoutStatus(songsList.get(showPosition).getCanGrabNumber(), songsList.get(showPosition).getActivityId());
                                            }
                                        });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.i("throwable", "call: ");
                            }
                        })
        );
    }

    /**
     * Calls whose activityId is not that of the page in view are ignored, so results for other
     * pages cannot overwrite the bar. The count and id are stored, and the id later goes to
     * ChooseSongDialog.
     */
    public void refreshBottomControlLayoutStatus(int canGrubNumber, String activityId) {
        //防止加载重复数据
        if (songsList.get(chooseSongVp.getCurrentItem()).getActivityId().equals(activityId)) {
            canChooseSongNumber = canGrubNumber;
            this.activityId = activityId;
            canChooseSongNumberTv.setText(canGrubNumber + "");
            if (songsList != null && songsList.size() > 0 && chooseSongVp != null) {
                // The grab start is in seconds, so it is multiplied by 1000; one minute is taken
                // off and the result is formatted to the minute, dropping seconds. For a start of
                // 20:00:00, "…20:00" minus a minute gives "…19:59", which is checked with
                // isExceedTime.
                if (TimeUtils.isExceedTime(TimeUtils.longToString(songsList.get(chooseSongVp.getCurrentItem()).getCanGrabStartTime() * 1000L - 60000L, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm")) {//当前歌曲时间已到可抢歌时间
                    //判断是否已经开始显示抢歌个数，情况还分为vip和普通两种
                    canChooseSongNumberLayout.setVisibility(View.VISIBLE);
                    if (vipInfo.isIs_vip_order() && isVip) {
                        //vip
                        chooseSongVipTv.setVisibility(View.VISIBLE);
                    } else {
                        //普通
                        chooseSongVipTv.setVisibility(View.VISIBLE);
                    }
                    canChooseSongTimeLayout.setVisibility(View.GONE);
                } else {
                    //判断是否需要显示时间
                    canChooseSongNumberLayout.setVisibility(View.GONE);
                    chooseSongVipTv.setVisibility(View.GONE);
                    canChooseSongTimeLayout.setVisibility(View.VISIBLE);
                    //开启倒计时
                    setCountdownTv(System.currentTimeMillis(), songsList.get(chooseSongVp.getCurrentItem()).getCanGrabStartTime() * 1000L);
                }
            }

        }
    }

    @Override
    protected void setListener() {
        chooseSongTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both lists are rebuilt on every click, so a request never carries songs from an
                // earlier click.
                checkSongs = new ArrayList<>();
                chooseSongList = new ArrayList<>();
                if (selectSongEntity != null) {
                    // The activity id comes from the fragment of the page where the song was
                    // picked, which can differ from the page in view, and it is also written into
                    // the chosen entity.
                    LiveChooseSongFragment f = mFragmentMap.get(selectSongPagePosition);
                    checkSongs.add(new SongOrderCheckEntity(f.getActivityId(), selectSongEntity.getName()));
                    selectSongEntity.setActivityId(f.getActivityId());
                    chooseSongList.add(selectSongEntity);
                }
                if (checkSongs.size() > 0) {
                    // Sends the check on the "general" channel with the user's token; only result
                    // 1 counts as success.
                    HttpRetrofit.getPrefixServer().postSongOrderCheck(new SongOrderCheckBody(checkSongs, "general", UserInfoUtils.getUserToken()))
                            .compose(RxSchedulers.io_main())
                            .subscribe(new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity baseEntity) {
                                    //baseEntity.result==1为成功
                                    if (baseEntity.getResult() == 1) {
                                        //1,显示点歌dialog
                                        ChooseSongDialog chooseSongDialog = new ChooseSongDialog(mContext, shopName, chooseSongList, shopId, checkSongs, activityId);
                                        chooseSongDialog.show();
                                    } else {
                                        //2,提示错误并刷新数据
                                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                        // Any other result shows the server's error, then reloads
                                        // the lists and fragments.
                                        processLogic();

                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // A network failure only shows a toast; nothing is reloaded.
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
            public void onClick(View view) {
                // Gathers the first artist of every list, in page order, for
                // WishArtistSongActivity, along with currentShowPosition, which is -1 when no show
                // time matched.
                artistInfoList.clear();
                for (LiveChooseSongListEntity entity : songsList) {
                    artistInfoList.add(entity.getArtists().get(0));
                }
                Bundle bundle = new Bundle();
                // The cast holds because initData creates artistInfoList as an ArrayList.
                bundle.putParcelableArrayList("artistInfoList", (ArrayList) artistInfoList);
                bundle.putInt("currentShowPosition", currentShowPosition);
                startActivity(WishArtistSongActivity.class, bundle);
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing is handled as a normal back press.
                onBackPressed();
            }
        });
        chooseSongVipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the VIP screen at once when the current page has no general grabs left or
                // the stored prompt flag is set; otherwise it asks first.
                if (songsList.get(chooseSongVp.getCurrentItem()).getCanGrabNumber() <= 0 || BaseSharedPreferences.getChooseSongVipPrompt()) {
                    startVipChooseSongActivity();
                } else {
                    promptDialog = new PromptDialog(mContext);
                    promptDialog.setShowCheckLayout(true);
                    promptDialog.setCheckString("不再出现本提醒");
                    promptDialog.setMessage("通用点歌通道仍有点歌数量，是否继续进入VIP特权通道？");
                    promptDialog.setButtonNum(2);
                    promptDialog.setButtonText("使用通用点歌", "进入特权点歌");
                    promptDialog.setPositiveClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The left button keeps the general channel: it only stores the
                            // checkbox state and closes the dialog.
                            BaseSharedPreferences.saveChooseSongVipPrompt(promptDialog.isCheck());
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The right button stores the checkbox state too, then opens the VIP
                            // screen.
                            BaseSharedPreferences.saveChooseSongVipPrompt(promptDialog.isCheck());
                            promptDialog.dismiss();
                            startVipChooseSongActivity();
                        }
                    });
                    promptDialog.show();
                }
            }
        });
    }

    public void setSelectSong(int position, LiveChooseSongEntity selectEntity) {
        // Keeps a single selection across pages. An earlier selection is cleared on its entity and
        // redrawn by its fragment; the second argument is true when that selection was on a page
        // other than the one shown now.
        if (selectSongPagePosition != -1 && selectSongPosition != -1) {
            selectSongEntity.setSelect(false);
            LiveChooseSongFragment f = mFragmentMap.get(selectSongPagePosition);
            if (f != null) {
                f.refreshSelect(selectSongPosition, selectSongPagePosition != chooseSongVp.getCurrentItem());
            }
        }
        // The page recorded is the one visible at call time. A clear call, setSelectSong(-1,
        // null), stores -1 as the row, so the next call skips the un-highlight block.
        selectSongPagePosition = chooseSongVp.getCurrentItem();
        selectSongPosition = position;
        selectSongEntity = selectEntity;
        // The choose button is enabled and selected only while an entity is selected.
        if (selectSongEntity != null) {
            chooseSongTv.setEnabled(true);
            chooseSongTv.setSelected(true);
        } else {
            chooseSongTv.setEnabled(false);
            chooseSongTv.setSelected(false);
        }
    }

    public void startVipChooseSongActivity() {
        // Opens the VIP screen with the shop data, the current page index and the VIP flag.
        startActivity(LiveChooseSongVipActivity.class, LiveChooseSongVipActivity.getChooseSongVipBundle(shopId, showDate, shopName, chooseSongVp.getCurrentItem(), isVip));
    }
}
