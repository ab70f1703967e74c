package cn.zenrorio.dudumusic.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fixed fragments, one page per fragment of the list, in its order.
 */
public class ArtistViewpagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public ArtistViewpagerAdapter(FragmentManager fm) {
        this(fm, new ArrayList<Fragment>());
    }

    public ArtistViewpagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
