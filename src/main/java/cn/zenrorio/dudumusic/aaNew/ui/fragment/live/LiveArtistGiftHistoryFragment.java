/*
 * Lists a shop's live shows as a scrollable row of artist tabs over a ViewPager, with one
 * gift-history page per show. processLogic fetches the show list for shopId with the user's token
 * and finds the first show whose formatted start time equals currentShowTime. It then builds the
 * tab indicator, attaches a pager adapter whose pages come from getItemFragment and jumps to the
 * matched page. Page fragments are created on first request and cached by position in
 * mFragmentMap. liveShowTableList is shared by the tab adapter, the pager adapter and
 * getItemFragment, so it must be set before any of them is used.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveShowTableEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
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
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

import java.util.List;

import rx.c.c;

public class LiveArtistGiftHistoryFragment extends BaseTableFragment {

    private MagicIndicator liveIndicator;
    private ViewPager liveGiftHistoryVp;

    private String shopId;
    private List<LiveShowTableEntity> liveShowTableList;
    /**
     * Position-to-page cache, so the pager receives the same fragment instance each time it asks
     * for a given position.
     */
    private SparseArray<LiveGiftHistoryNewFragment> mFragmentMap = new SparseArray<LiveGiftHistoryNewFragment>();
    /**
     * Start time of the show to preselect, in the yyyy-MM-dd HH:mm form the loop compares against;
     * null disables preselection.
     */
    private String currentShowTime;
    /**
     * -1 means no show matched; otherwise it holds the index of the first match.
     */
    private int currentShowPosition = -1;

    @Override
    protected void initData() {
        // Requires an arguments Bundle with "shopId"; "currentShowTime" may be absent.
        shopId = getArguments().getString("shopId");
        currentShowTime = getArguments().getString("currentShowTime");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findViewById() {
        liveIndicator = mContentView.findViewById(R.id.live_indicator);
        liveGiftHistoryVp = mContentView.findViewById(R.id.live_gift_history_vp);
    }

    @Override
    public void processLogic() {
        // The error handler is empty, so on failure no tabs or pages are created.
        HttpRetrofit.getPrefixServer()
                .getLiveShowTableInfo(UserInfoUtils.getUserToken(mContext), shopId)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<List<LiveShowTableEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<LiveShowTableEntity>> listBaseEntity) {
                        liveShowTableList = listBaseEntity.getData();

                        // Every show is checked, but the == -1 guard keeps only the first match.
                        // For example, if positions 1 and 3 both equal currentShowTime,
                        // currentShowPosition becomes 1.
                        for (int i = 0; i < liveShowTableList.size(); i++) {
                            if (currentShowTime != null && TimeUtils.getNormalDateByUTC(liveShowTableList.get(i).getStarttime(), "yyyy-MM-dd HH:mm").equals(currentShowTime)) {
                                // 拿到正在直播的演出的位置，并且赋值给下面viewPager的即将切换到的页面
                                if (currentShowPosition == -1) currentShowPosition = i;
                            }
                        }

                        // initMagicIndicator registers the page change listener before the adapter
                        // is set and the current item is moved, so the jump below also reaches the
                        // indicator.
                        initMagicIndicator();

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

                        // Runs after setAdapter, since the pager can only move to a page its
                        // adapter reports. With no match, the pager stays on page 0.
                        if (currentShowPosition != -1) liveGiftHistoryVp.setCurrentItem(currentShowPosition);
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Builds one tab per show and keeps tabs and pager in step both ways. Tapping a tab sets the
     * pager item, and the pager listener forwards scroll, selection and state changes to the
     * indicator.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return liveShowTableList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mContext);

                final LinearLayout indicatorView = (LinearLayout) View.inflate(mContext, R.layout.view_live_gift_history_indicator, null);
                final RLinearLayout mainLayout = indicatorView.findViewById(R.id.main_layout);
                final RImageView artistPhoto = indicatorView.findViewById(R.id.artist_photo);
                CustomTextView artistNameTv = indicatorView.findViewById(R.id.artist_name_tv);
                // Tab 0 starts selected to match the pager's initial page; later changes arrive
                // through onSelected and onDeselected.
                if (index == 0) mainLayout.setSelected(true);
                // Each show needs at least one artist with at least one image, since only the
                // first artist's first image and name are shown.
                ViewUtil.loadImg(mContext, liveShowTableList.get(index).getArtist().get(0).getImage().get(0), artistPhoto);
                artistNameTv.setText(liveShowTableList.get(index).getArtist().get(0).getName());
                indicatorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveGiftHistoryVp.setCurrentItem(index);
                    }
                });

                commonPagerTitleView.setContentView(indicatorView);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected tab gets a 2dp photo border; deselected tabs return to a
                        // border of 0.
                        mainLayout.setSelected(true);
                        artistPhoto.setBorderWidth(BaseUtils.dp2px(mContext, 2));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        mainLayout.setSelected(false);
                        artistPhoto.setBorderWidth(BaseUtils.dp2px(mContext, 0));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The line is 2dp high and 80dp wide, with a 1dp corner radius, drawn in the
                // color_33C3C2 resource.
                linePagerIndicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                linePagerIndicator.setLineWidth(BaseUtils.dp2px(mContext, 80));
                linePagerIndicator.setRoundRadius(BaseUtils.dp2px(mContext, 1));
                linePagerIndicator.setMode(2);
                linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));

                return linePagerIndicator;
            }
        });
        liveIndicator.setNavigator(commonNavigator);

        liveGiftHistoryVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        });
    }

    /**
     * Creates a page lazily. Its bundle carries the show id as "showid", the shop id and the first
     * artist's id. The page is stored under its position so later calls return the same instance.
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

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_artist_gift_history;
    }

    @Override
    protected String getTCAgentName() {
        return "礼物历史";
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the base class already sees the flag when its onResume
        // runs.
        isUpPageTitle = true;
        super.onResume();
    }
}
