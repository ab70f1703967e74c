/*
 * Holds the artist page's tabs in a pager from BaseViewPagerFragment. The activity sets the id and
 * entity before committing, and onSetupTabAdapter copies them into each tab's Bundle, marking only
 * the first tab with isFirstTab. While it is not hidden, onResume registers the tab strip with the
 * float managers, and hiding it unregisters the strip as a header. getViewPager and
 * getTabViewPager are used by the activity's setTopState to recolour the titles.
 */
package cn.zenrorio.dudumusic.artist.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.YiRenXinXiBean;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatPullDownManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;
import cn.zenrorio.dudumusic.widget.viewpager.BaseViewPagerFragment;
import cn.zenrorio.dudumusic.widget.viewpager.OnTabReselectListener;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageInfo;

import java.util.ArrayList;

/**
 * 内容Fragment
 */
public class ArtistHomeFragment extends BaseViewPagerFragment implements OnTabReselectListener {

    /**
     * These parallel arrays are indexed by the titles from R.array.artist_title, so that array may
     * not have more entries than these three.
     */
    private String[] tabNames = {"latest_dynamic", "artist_introduce", "dynamic_album"};
    private String[] tabTitles;
    private Class<?>[] claszz = {LatestDynamicFragment.class, ArtistIntroduceFragment.class, DynamicAlbumFragment.class};
    private String artistId;
    private YiRenXinXiBean artistEntity;
    //记录隐藏状态
    private int hiddenStatus = 0;

    @Override
    public void initData() {
    }

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        ArrayList<ViewPageInfo> pages = new ArrayList<>();
        tabTitles = getResources().getStringArray(R.array.artist_title);
        // 艺人主页各tab内容
        for (int i = 0; i < tabTitles.length; i++) {
            ViewPageInfo info = null;
            boolean isFirst = i == 0;
            info = new ViewPageInfo(0, tabTitles[i], tabNames[i], claszz[i], getBundle(isFirst));
            pages.add(info);
        }
        adapter.addAllTab(pages, "ARTIST");
    }

    @Override
    protected void setScreenPageLimit() {
        // With three tabs, a limit of 3 keeps every tab page alive when another tab is selected.
        mViewPager.setOffscreenPageLimit(3);
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setArtistEntity(YiRenXinXiBean artistEntity) {
        this.artistEntity = artistEntity;
    }

    private Bundle getBundle(boolean isFirst) {
        Bundle args = new Bundle();
        // The entity is stored with putSerializable, and it is null if setArtistEntity was not
        // called before the tabs were built.
        args.putSerializable("artistentity", artistEntity);
        args.putString("artistid", artistId);
        args.putBoolean("isFirstTab", isFirst);
        return args;
    }

    @Override
    public void onTabReselect() {
        try {
            int currentItem = mViewPager.getCurrentItem();
            // Takes the child fragment at the pager's position, so it relies on the child list
            // order matching the tab order; a NullPointerException on the way is only printed.
            Fragment selectedFrag = getChildFragmentManager().getFragments().get(currentItem);
            if (selectedFrag != null && selectedFrag instanceof OnTabReselectListener) {
                ((OnTabReselectListener) selectedFrag).onTabReselect();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment, or one last marked hidden, does not register its tab strip with the
        // managers.
        if (isHidden() || hiddenStatus == 1) {
            return;
        }
        FloatTabViewManager.getInstance().registHeaderView(blockTabStrip, null);
        FloatPullDownManager.getInstance().registEntourageView(blockTabStrip, null);

    }

    /**
     * hidden 改变
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hiddenStatus = hidden ? 1 : 2;
        // The adapter is told about the change so it can pass the hidden state on to the tabs.
        mTabsAdapter.sendHiddenChanged(hidden);
        if (hidden) {
            FloatTabViewManager.getInstance().unregistHeaderView(blockTabStrip);
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public ViewPageFragmentAdapter getTabViewPager() {
        return mTabsAdapter;
    }
}
