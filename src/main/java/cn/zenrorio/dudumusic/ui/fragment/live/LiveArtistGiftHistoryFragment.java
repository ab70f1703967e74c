/*
 * Shows a room's gift history split by show. The fragment fetches the show table for a shop, then
 * builds a tab strip and a ViewPager from it. Each tab carries the photo and name of a show's
 * first artist, and each page is a LiveGiftHistoryNewFragment for that show. Tabs and pages both
 * take their count and content from liveShowTableList, so the list is set before either is
 * attached. The show whose start time matches currentShowTime is found and opened after the
 * adapter is set. processLogic runs again whenever the fragment is unhidden, which rebuilds the
 * tabs, the page cache and the adapter.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShowTableEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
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

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * 房间礼物历史记录
 *
 */
public class LiveArtistGiftHistoryFragment extends BaseTableFragment {

    private MagicIndicator liveIndicator;
    private ViewPager liveGiftHistoryVp;
    /**
     * Shop id from the arguments; it is sent with the show-table request and passed on to every
     * page.
     */
    private String shopId;
    private List<LiveShowTableEntity> liveShowTableList;
    /**
     * Compared as text against each show's start time formatted "yyyy-MM-dd HH:mm", so it must use
     * the same format. When it is null, no show is preselected.
     */
    private String currentShowTime;
    /**
     * -1 means no show has matched yet. It is only assigned while still -1, so the first matching
     * show wins and the value carries over to later loads.
     */
    private int currentShowPosition = -1;
    /**
     * Page fragments cached by position, so the adapter gets the same instance for a position
     * until the next load clears the cache.
     */
    private SparseArray<LiveGiftHistoryNewFragment> mFragmentMap = new SparseArray<>();
    /**
     * Kept so a rebuild can remove the previous listener before adding a new one, which leaves a
     * single listener driving the indicator.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @Override
    protected void findViewById() {
        liveIndicator = mContentView.findViewById(R.id.live_indicator);
        liveGiftHistoryVp = mContentView.findViewById(R.id.live_gift_history_vp);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        shopId = getArguments().getString("shopId");
        currentShowTime = getArguments().getString("currentShowTime");

    }

    @Override
    protected String getTCAgentName() {
        return "礼物历史";
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the base class sees the flag while it handles the resume.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_artist_gift_history;
    }

    @Override
    public void processLogic() {
        // Fetches the show list for the shop with the user token. io_main delivers the result on
        // the main thread, so the callback can build views directly.
        HttpRetrofit.getPrefixServer().getLiveShowTableInfo(UserInfoUtils.getUserToken(), shopId).
                compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<LiveShowTableEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<LiveShowTableEntity>> entity) {
                        liveShowTableList = entity.getData();
                        // Clearing the cache drops the pages from a previous load, so each
                        // position gets a fresh fragment for the new list.
                        mFragmentMap.clear();
                        //获取当前是几号位的歌手
                        for (int i = 0; i < liveShowTableList.size(); i++) {
                            if (currentShowTime != null) {
                                // The UTC start time is converted to a formatted date string. For
                                // example, if the second of three shows produces a string equal to
                                // currentShowTime, currentShowPosition becomes 1 and the pager
                                // opens on the second tab.
                                String startTime = TimeUtils.getNormalDateByUTC(liveShowTableList.get(i).getStarttime(), "yyyy-MM-dd HH:mm");
                                if (startTime.equals(currentShowTime) && currentShowPosition == -1) {
                                    currentShowPosition = i;
                                }
                            }
                        }
                        // The indicator and its page listener are built before the adapter is set,
                        // so the tab strip and pager are both ready when the pager is populated.
                        initMagicIndicator();
                        // The adapter asks for pages by position through getItemFragment and sizes
                        // itself from the same list the tabs use.
                        liveGiftHistoryVp.setAdapter(new ViewPageAdapter(getChildFragmentManager(), new ViewPageAdapter.PagerListener() {
                            @Override
                            public Fragment getFragment(int position) {
                                return getItemFragment(position);
                            }

                            @Override
                            public int getItemCount() {
                                return liveShowTableList.size();
                            }
                        }));

                        // Jumps only when a show matched; otherwise the pager stays on its first
                        // page.
                        if (currentShowPosition != -1) {
                            liveGiftHistoryVp.setCurrentItem(currentShowPosition);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            processLogic();
        }
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isVisibleToUser) {

    }

    /**
     * Creates a page on first request and caches it. Its arguments are the show id, the shop id
     * and the id of the show's first artist, so each show needs at least one artist.
     */
    private Fragment getItemFragment(int position) {
        LiveGiftHistoryNewFragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            fragment = new LiveGiftHistoryNewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("showid", liveShowTableList.get(position).get_id());
            bundle.putString("shopId", shopId);
            bundle.putString("artistId", liveShowTableList.get(position).getArtist().get(0).get_id());
            fragment.setArguments(bundle);
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Builds the tab strip with one title per show and one line indicator. It then replaces the
     * pager listener that forwards scroll and selection events to the tab strip.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return liveShowTableList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Line indicator: 2dp tall, 80dp wide, with a 1dp corner radius.
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 80));
                indicator.setRoundRadius(BaseUtils.dp2px(mContext, 1));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mContext);
                LinearLayout contentView = (LinearLayout) View.inflate(mContext, R.layout.view_live_gift_history_indicator, null);
                RLinearLayout mainLayout = contentView.findViewById(R.id.main_layout);
                final RImageView artistPhoto = contentView.findViewById(R.id.artist_photo);
                CustomTextView artistNameTv = contentView.findViewById(R.id.artist_name_tv);
                // The first tab starts selected to match the pager's initial page 0. Later changes
                // arrive through the selection callbacks below.
                if (index == 0) {
                    mainLayout.setSelected(true);
                }
                // Uses the first image of the first artist, so both lists must be non-empty for
                // every show.
                ViewUtil.loadImg(mContext, liveShowTableList.get(index).getArtist().get(0).getImage().get(0), artistPhoto);
                artistNameTv.setText(liveShowTableList.get(index).getArtist().get(0).getName());
                // Tapping a tab moves the pager; the page listener then moves the indicator to
                // match.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveGiftHistoryVp.setCurrentItem(index);
                    }
                });
                commonPagerTitleView.setContentView(contentView);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected tab is highlighted and its photo gets a border.
                        mainLayout.setSelected(true);
                        // The border width is 2dp, and deselecting passes dp2px(0).
                        artistPhoto.setBorderWidth(BaseUtils.dp2px(mContext, 2));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        mainLayout.setSelected(false);
                        artistPhoto.setBorderWidth(BaseUtils.dp2px(mContext, 0));

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                return commonPagerTitleView;
            }
        });
        liveIndicator.setNavigator(commonNavigator);
        // Without this removal, each reload would add another listener, and every scroll would be
        // forwarded to the indicator once per load.
        if (mPageChangeListener != null) {
            liveGiftHistoryVp.removeOnPageChangeListener(mPageChangeListener);
        }
        // All three pager callbacks are forwarded so the tab strip follows both swipes and
        // programmatic page changes.
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                liveIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                liveIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                liveIndicator.onPageScrollStateChanged(state);
            }
        };
        liveGiftHistoryVp.addOnPageChangeListener(mPageChangeListener);
    }
}
