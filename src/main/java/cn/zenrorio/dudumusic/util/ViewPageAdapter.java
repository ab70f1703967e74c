/*
 * Fragment pager adapter that asks a PagerListener for the page count and for each page's
 * fragment, so the owner decides the pages without subclassing.
 */
package cn.zenrorio.dudumusic.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ViewPageAdapter extends FragmentPagerAdapter {
    private PagerListener pagerListener;

    public ViewPageAdapter(FragmentManager fm, PagerListener pagerListener) {
        // 1：只有当前页面的 Fragment 进入 RESUMED 状态
        super(fm, 1);
        this.pagerListener = pagerListener;
    }

    @Override
    public int getCount() {
        return pagerListener.getItemCount();
    }

    @Override
    public Fragment getItem(int position) {
        return pagerListener.getFragment(position);
    }


    /**
     * getFragment is called only when the pager needs a fragment it has not yet created for that
     * position.
     */
    public interface PagerListener {
        int getItemCount();

        Fragment getFragment(int position);
    }
}
