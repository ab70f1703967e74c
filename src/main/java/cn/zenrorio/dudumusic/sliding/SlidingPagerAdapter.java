package cn.zenrorio.dudumusic.sliding;

import android.app.Activity;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.iface.FollowActionListener;
import cn.zenrorio.dudumusic.iface.ScrollTabHolder;

/**
 * Pages of the "mine" tab under its scrolling header. Every page is a ScrollTabHolderFragment;
 * the holder set with setScrollTabHolder is handed to each page, and getScrollTabHolders gives
 * the pages by position so the screen can line the shown page up with its header.
 */
public class SlidingPagerAdapter extends FragmentPagerAdapter {

    private final ScrollTabHolderFragment[] fragments;
    private final String[] titles;
    private final SparseArray<ScrollTabHolder> scrollTabHolders = new SparseArray<>();

    /**
     * No page class of this tab exists (none extends ScrollTabHolderFragment), so it has no
     * pages; the header, its counts and entries work without them.
     */
    public SlidingPagerAdapter(FragmentManager fm, Activity activity, ViewPager viewPager,
                               FollowActionListener tabProvider) {
        super(fm);
        fragments = new ScrollTabHolderFragment[0];
        titles = new String[0];
    }

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        for (ScrollTabHolderFragment fragment : fragments) {
            fragment.setScrollTabHolder(scrollTabHolder);
        }
    }

    public int getPageCount() {
        return fragments.length;
    }

    public ScrollTabHolderFragment[] getFragments() {
        return fragments;
    }

    public SparseArray<ScrollTabHolder> getScrollTabHolders() {
        return scrollTabHolders;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
