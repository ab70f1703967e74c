/*
 * Shows a shop's performance slots for one show date as swipeable pages of songs, lets the user
 * pick one song and submits it for a pre-order check. processLogic zips the song-list request with
 * the VIP check, stores the VIP state, finds the page whose start time matches currentShowTime,
 * then rebuilds the artist indicator and the pager. Half a second later it reveals the find-song
 * tab and fills the bottom bar through refreshBottomControlLayoutStatus, which either shows
 * remaining picks or starts a countdown. Selection state lives here and is updated through
 * setSelectSong. Each resume after the first clears that state and reloads.
 */
package cn.zenrorio.dudumusic.ui.fragment.shopFragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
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
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.LiveChooseSongVipActivity;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.WishArtistSongActivity;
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
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.lihang.ShadowLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveShopDetailChooseSongFragment extends BaseFragment {
    private MagicIndicator chooseSongArtistIndicator;
    private ViewPager chooseSongVp;
    private Disposable subscription;
    /**
     * Page fragments keyed by pager position. processLogic empties it before each reload, so
     * getItemFragment builds new pages from the new songsList instead of returning pages that
     * still carry the old data.
     */
    private SparseArray<LiveChooseSongFragment> mFragmentMap = new SparseArray<>();
    private List<LiveChooseSongListEntity> songsList;
    private ViewPageAdapter pageAdapter;
    private CustomTextView canChooseSongNumberTv, canChooseSongTimeTv;
    /**
     * Starts at -1 and is set only while it is still -1, so the first matching page wins. Nothing
     * here resets it, so after a reload the index found earlier is kept.
     */
    private int currentShowPosition = -1;/**当前展演列表页*/
    private LinearLayout bottomControlLayout,canChooseSongTimeLayout,canChooseSongNumberLayout;
    private RTextView chooseSongTv,chooseSongVipTv,findSongTv;
    private String shopId,showDate,shopName,activityId,currentShowTime;
    private LiveChooseSongEntity selectSongEntity;
    private List<SongOrderCheckEntity> checkSongs;
    private List<LiveChooseSongEntity> chooseSongList;
    private RLinearLayout closeLayout;
    private PromptDialog promptDialog;
    private List<LiveChooseSongArtistEntity> artistInfoList;
    /**
     * The two selection indexes are -1 while nothing is selected; setSelectSong undoes the
     * previous highlight only when both are set.
     */
    private int selectSongPagePosition=-1,selectSongPosition=-1,canChooseSongNumber;
    /**
     * isShowFindSongLayout gates the slide animations and is set true only by the delayed step in
     * processLogic. isFirst keeps the first onResume from triggering a reload here.
     */
    private boolean isShowFindSongLayout,isVip,isFirst=true;
    /**
     * Milliseconds left until grabbing opens; each countdown tick subtracts its elapsed seconds
     * from this value.
     */
    private long countTime;
    private ShadowLayout findSongSl;
    /**
     * Filled by the zip in processLogic and read by refreshBottomControlLayoutStatus, so that
     * method must not run before the first response arrives.
     */
    private CheckVipSongEntity vipInfo;

    /**
     * Builds the arguments this fragment expects; the four keys are the ones initData reads back.
     */
    public static Bundle getChooseSongBundle(String shopId, String showDate,String shopName,String currentShowTime) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("showDate", showDate);
        bundle.putString("shopName", shopName);
        bundle.putString("currentShowTime", currentShowTime);
        return bundle;
    }

    @Override
    protected void findViewById() {
        chooseSongArtistIndicator = mContentView.findViewById(R.id.choose_song_artist_indicator);
        chooseSongVp = mContentView.findViewById(R.id.choose_song_vp);
        canChooseSongNumberTv = mContentView.findViewById(R.id.can_choose_song_number_tv);
        bottomControlLayout = mContentView.findViewById(R.id.bottom_control_layout);
        chooseSongTv = mContentView.findViewById(R.id.choose_song_tv);
        findSongTv = mContentView.findViewById(R.id.find_song_tv);
        findSongSl = mContentView.findViewById(R.id.find_song_sl);
        closeLayout = mContentView.findViewById(R.id.close_layout);
        chooseSongVipTv = mContentView.findViewById(R.id.choose_song_vip_tv);
        canChooseSongTimeTv = mContentView.findViewById(R.id.can_choose_song_time_tv);
        canChooseSongTimeLayout = mContentView.findViewById(R.id.can_choose_song_time_layout);
        canChooseSongNumberLayout = mContentView.findViewById(R.id.can_choose_song_number_layout);
    }

    @Override
    protected String getTCAgentName() {
        return "点歌歌单";
    }

    /**
     * Reads the count for the page currently shown in the pager; songsList is null until
     * processLogic has delivered a response.
     */
    public int getVipCanChooseSongCount(){
        return songsList.get(chooseSongVp.getCurrentItem()).getVip_can_grab_count();
    }

    @Override
    protected void initData() {
        artistInfoList = new ArrayList<>();
        // getArguments() must not be null, so the fragment has to be created with a bundle such as
        // the one from getChooseSongBundle.
        shopId = getArguments().getString("shopId");
        showDate = getArguments().getString("showDate");
        shopName = getArguments().getString("shopName");
        currentShowTime = getArguments().getString("currentShowTime");
        // Converts the UTC show date to yyyy-MM-dd for the requests. An empty or null date is left
        // as it is.
        if (!TextUtils.isEmpty(showDate)){
            showDate = TimeUtils.getNormalDateByUTC(showDate,"yyyy-MM-dd");
        }
    }

    /**
     * Does nothing unless the flag is set. true slides the tab in to translationX 0 and shows its
     * text. false clears the flag, empties the text and slides the tab 112 dp to the right, so
     * later calls do nothing until the next load sets the flag again.
     */
    public void isShowFindSongLayout(boolean bShowOrClose){
        if (isShowFindSongLayout){
            if (bShowOrClose){
                findSongTv.setText("没有我要点的歌？");
                ObjectAnimator translationX = new ObjectAnimator().ofFloat(findSongSl, "translationX", 0);
                translationX.setDuration(1000);  //动画时间一秒
                translationX.start();
            }else {
                isShowFindSongLayout = false;
                findSongTv.setText("");
                ObjectAnimator translationX = new ObjectAnimator().ofFloat(findSongSl, "translationX", BaseUtils.dp2px(mContext, 112));
                translationX.setDuration(1000);  //动画时间一秒
                translationX.start();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag; later resumes, such as returning from the VIP or
        // wish-song screens, drop the selection and reload.
        if (isFirst){
            isFirst = false;
        }else {
            // Clears the previous highlight and disables the choose button before the request
            // lists are emptied and the data is fetched again.
            setSelectSong(-1,null);
            if (checkSongs!=null) {
                checkSongs.clear();
            }
            if (chooseSongList!=null){
                chooseSongList.clear();
            }
            processLogic();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_shop_detail_choose_song_list;
    }

    @Override
    public void processLogic() {
        // zip emits only when both requests succeed. An error in either one goes to the error
        // consumer, which shows a toast. When TimeUtils.dateCompareToday(showDate) is true, an
        // empty date is sent instead of showDate.
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getLiveChooseSongData(shopId,TimeUtils.dateCompareToday(showDate)?"":showDate,"","general"),
                HttpRetrofit.getPrefixServer().getCheckVipSong(UserInfoUtils.getUserToken(), shopId),
                new BiFunction<BaseEntity<LiveChooseSongBaseEntity>, BaseEntity<CheckVipSongEntity>, BaseEntity<LiveChooseSongBaseEntity>>() {
            @Override
            public BaseEntity<LiveChooseSongBaseEntity> apply(BaseEntity<LiveChooseSongBaseEntity> liveChooseSongBaseEntityBaseEntity, BaseEntity<CheckVipSongEntity> checkVipSongEntityBaseEntity) throws Throwable {
                // Runs before the subscriber below, so the pages built there receive the isVip
                // value from this response.
                vipInfo = checkVipSongEntityBaseEntity.getData();
                isVip = vipInfo.isIs_vip_user();
                return liveChooseSongBaseEntityBaseEntity;
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<LiveChooseSongBaseEntity>>() {
            @Override
            public void accept(BaseEntity<LiveChooseSongBaseEntity> result) {
                songsList = result.getData().getSongsList();
                for (int i = 0; i < songsList.size(); i++) {
                    // Drops the first ten characters of currentShowTime and trims the rest. A
                    // value made of a yyyy-MM-dd date, a space and "20:30" therefore compares as
                    // "20:30" against each page's start time. The value must be at least ten
                    // characters long.
                    if (!TextUtils.isEmpty(currentShowTime)
                            && songsList.get(i).getStarttime().equals(currentShowTime.substring(10, currentShowTime.length()).trim())
                            && currentShowPosition == -1) {
                        currentShowPosition = i;
                    }
                }
                /**防止重复录入*/
                mFragmentMap.clear();
                initMagicIndicator();

                // The adapter asks this fragment for pages, so the page count and content always
                // follow the songsList just loaded.
                pageAdapter = new ViewPageAdapter(getChildFragmentManager(),new ViewPageAdapter.PagerListener() {
                    @Override
                    public Fragment getFragment(int position) {
                        return getItemFragment(position);
                    }

                    @Override
                    public int getItemCount() {
                        return songsList.size();
                    }
                });
                // Keeps up to three pages on each side of the current one alive, so their cached
                // fragments stay attached while the user swipes.
                chooseSongVp.setOffscreenPageLimit(3);
                chooseSongVp.setAdapter(pageAdapter);
                // With no matching start time the pager stays on its current item.
                if (currentShowPosition != -1) {
                    chooseSongVp.setCurrentItem(currentShowPosition);
                }
                // Waits 500 ms through rxManager, then reveals the find-song tab and fills the
                // bottom bar for the matched page, or for the current page if none matched. The
                // size check skips this when the list is empty.
                BaseUtils.delayTime(rxManager, 500, TimeUnit.MILLISECONDS, new Consumer<Long>() {
                    @Override
                    public void accept(Long result) {
                        isShowFindSongLayout = true;
                        isShowFindSongLayout(true);
                        int position = currentShowPosition != -1 ? currentShowPosition : chooseSongVp.getCurrentItem();
                        if (position < songsList.size()) {
                            refreshBottomControlLayoutStatus(songsList.get(position).getCanGrabNumber(),
                                    songsList.get(position).getActivityId());
                        }
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.i("throwable", "call: ");
                BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
            }
        }));
    }

    /**
     * Acts only when activityId belongs to the page now shown, so a call made for a page that is
     * off screen leaves the bar alone. It stores the count and activity id that the choose button
     * later sends.
     */
    public void refreshBottomControlLayoutStatus(int canChooseSongNumber,String activityId){
        if (songsList.get(chooseSongVp.getCurrentItem()).getActivityId().equals(activityId)){
            this.canChooseSongNumber = canChooseSongNumber;
            this.activityId = activityId;
            canChooseSongNumberTv.setText(canChooseSongNumber+"");
            if (songsList!=null && songsList.size()>0 && chooseSongVp!=null) {
                // Grabbing is treated as open one minute before the server start time. For
                // example, a start of 1000 s becomes 1,000,000 − 60,000 = 940,000 ms before it is
                // formatted and compared with the current time.
                String grabStartTimeFormat = TimeUtils.longToString(songsList.get(chooseSongVp.getCurrentItem()).getCanGrabStartTime() * 1000L - 60 * 1000L, "yyyy-MM-dd HH:mm");
                if (TimeUtils.isExceedTime(grabStartTimeFormat,"yyyy-MM-dd HH:mm")){
                    // Once that time has passed, the remaining count is shown and the time row is
                    // hidden. The VIP button is made visible whichever way the VIP check goes.
                    canChooseSongNumberLayout.setVisibility(View.VISIBLE);
                    if (vipInfo.isIs_vip_order() && isVip) {
                        chooseSongVipTv.setVisibility(View.VISIBLE);
                    }else {
                        chooseSongVipTv.setVisibility(View.VISIBLE);
                    }
                    canChooseSongTimeLayout.setVisibility(View.GONE);
                }else {
                    canChooseSongNumberLayout.setVisibility(View.GONE);
                    chooseSongVipTv.setVisibility(View.GONE);
                    canChooseSongTimeLayout.setVisibility(View.VISIBLE);
                    // Before opening, the count and the VIP button are hidden and the countdown
                    // runs to the full start time, without the one-minute offset.
                    setCountdownTv(System.currentTimeMillis(),songsList.get(chooseSongVp.getCurrentItem()).getCanGrabStartTime()*1000L);
                }
            }
        }
    }

    // Ticks once per second and shows the time left until song grabbing opens
    private void setCountdownTv(long currentTime , long arriveTime){
        // Emits countTime/1000 ticks: the first at once, then one per second, and tick n shows
        // countTime − n·1000. For example, 125,400 ms gives 125 ticks, showing 125,400 ms first
        // and 1,400 ms last. A gap under one second gives a count of 0, and nothing is shown.
        countTime = arriveTime - currentTime;
        // Stops the previous countdown so that only one timer writes the time text after a page
        // change or reload.
        if (subscription!=null && !subscription.isDisposed()){
            subscription.dispose();
        }
        subscription = Flowable.intervalRange(0, countTime / 1000, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        canChooseSongTimeTv.setText(TimeUtils.stringForTime(countTime - aLong*1000));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Throwable {
                    }
                })
                .subscribe();
        // Registered with rxManager like the other subscriptions, so it is disposed along with
        // them.
        rxManager.add(subscription);
    }

    @Override
    protected void setListener() {
        // Each click starts fresh request lists holding at most the one selected song. Result 1
        // opens the confirmation dialog with those lists; any other result shows the server error
        // and reloads so counts refresh. With no selection only a toast is shown.
        chooseSongTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSongs = new ArrayList<>();
                chooseSongList = new ArrayList<>();
                if (selectSongEntity!=null) {
                    // Uses the page where the song was picked, which may differ from the page now
                    // shown, so the song is checked against that page's activity.
                    LiveChooseSongFragment fragment = mFragmentMap.get(selectSongPagePosition);
                    checkSongs.add(new SongOrderCheckEntity(fragment.getActivityId(),selectSongEntity.getName()));
                    selectSongEntity.setActivityId(fragment.getActivityId());
                    chooseSongList.add(selectSongEntity);
                }
                if (checkSongs.size()>0) {
                    HttpRetrofit.getPrefixServer().postSongOrderCheck(new SongOrderCheckBody(checkSongs,
                            "general", UserInfoUtils.getUserToken())).compose(RxSchedulers.io_main())
                            .subscribe(new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity result) {
                                    if (result.getResult() == 1) {
                                        new ChooseSongDialog(mContext, shopName, chooseSongList, shopId,
                                                checkSongs, activityId).show();
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, result.getError());
                                        // Reloading also runs onResume-style cleanup through the
                                        // new data, so the stale selection's page is rebuilt.
                                        processLogic();
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
                                }
                            });
                }else {
                    BaseUtils.toastErrorShow(mContext,"您还没有选择歌曲");
                }
            }
        });

        // Sends the first artist of every page in page order, plus the matched page index. Each
        // page must have at least one artist. The cast works because initData creates
        // artistInfoList as an ArrayList.
        findSongTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                artistInfoList.clear();
                for (LiveChooseSongListEntity item : songsList) {
                    artistInfoList.add(item.getArtists().get(0));
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("artistInfoList", (ArrayList<? extends Parcelable>) artistInfoList);
                bundle.putInt("currentShowPosition", currentShowPosition);
                startActivity(WishArtistSongActivity.class,bundle);
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopDetailActivity) mContext).hideFragment(5);
            }
        });

        chooseSongVipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt appears only while the general channel still has picks and the user
                // has not ticked "don't show again". The positive button saves the tick and stays
                // here; the negative button saves it and opens the VIP screen.
                if (songsList.get(chooseSongVp.getCurrentItem()).getCanGrabNumber()>0 && !BaseSharedPreferences.getChooseSongVipPrompt()) {
                    promptDialog = new PromptDialog(mContext);
                    promptDialog.setShowCheckLayout(true);
                    promptDialog.setCheckString("不再出现本提醒");
                    promptDialog.setMessage("通用点歌通道仍有点歌数量，是否继续进入VIP特权通道？");
                    promptDialog.setButtonNum(2);
                    promptDialog.setButtonText("使用通用点歌", "进入特权点歌");
                    promptDialog.setPositiveClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseSharedPreferences.saveChooseSongVipPrompt(promptDialog.isCheck());
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseSharedPreferences.saveChooseSongVipPrompt(promptDialog.isCheck());
                            promptDialog.dismiss();
                            startVipChooseSongActivity();
                        }
                    });
                    promptDialog.show();
                }else {
                    startVipChooseSongActivity();
                }

            }
        });
    }

    /**
     * Builds one title per page, showing the first artist's image and switching the pager on tap,
     * with a 2 dp by 16 dp line under the selected title.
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
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mContext);
                View inflate = View.inflate(mContext, R.layout.view_choose_song_indicator, null);
                RoundImageView artistNameTv = inflate.findViewById(R.id.artist_name_tv);
                ViewUtil.loadImg(mContext, songsList.get(index).getArtists().get(0).getArtistImage(), artistNameTv);
                commonPagerTitleView.setContentView(inflate);
                commonPagerTitleView.setPadding(BaseUtils.dp2px(mContext, 4), 0, BaseUtils.dp2px(mContext, 4), 0);
                artistNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseSongVp.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }
        });
        chooseSongArtistIndicator.setNavigator(commonNavigator);
        // Forwards pager events to the indicator and retracts the find-song tab on the first page
        // change after a load. processLogic calls this method on every load, and each call adds
        // another listener.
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
                isShowFindSongLayout(false);
            }
        });
    }

    /**
     * Creates a page on first request and caches it. Each page gets its song data and the isVip
     * value current at creation, so a later VIP change reaches only pages built after a reload.
     */
    private Fragment getItemFragment(int position) {
        LiveChooseSongFragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            fragment = new LiveChooseSongFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("liveSongData",songsList.get(position));
            bundle.putBoolean("isVip",isVip);
            fragment.setArguments(bundle);
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Turns off the old entity's highlight and asks its page to redraw that row, telling it
     * whether that page is no longer the current one. The new selection is always recorded against
     * the current page. A null entity disables the choose button, and passing -1 makes the next
     * call skip the un-highlight.
     */
    public void setSelectSong(int selectSongPngPosition, LiveChooseSongEntity entity){
        if (selectSongPagePosition!=-1 && selectSongPosition!=-1){
            selectSongEntity.setSelect(false);
            mFragmentMap.get(selectSongPagePosition).refreshSelect(selectSongPosition,selectSongPagePosition != chooseSongVp.getCurrentItem());
        }
        selectSongPagePosition = chooseSongVp.getCurrentItem();
        selectSongPosition = selectSongPngPosition;
        selectSongEntity = entity;
        if (entity!=null){
            chooseSongTv.setEnabled(true);
            chooseSongTv.setSelected(true);
        }else {
            chooseSongTv.setEnabled(false);
            chooseSongTv.setSelected(false);
        }
    }

    /**
     * Passes the shown page index and the VIP state so the VIP screen opens on the same
     * performance slot.
     */
    public void startVipChooseSongActivity(){
        startActivity(LiveChooseSongVipActivity.class,
                LiveChooseSongVipActivity.getChooseSongVipBundle(shopId,
                        showDate, shopName,
                        chooseSongVp.getCurrentItem(),
                        isVip));
    }
}
