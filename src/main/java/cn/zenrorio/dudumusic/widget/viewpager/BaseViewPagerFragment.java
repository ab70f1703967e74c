package cn.zenrorio.dudumusic.widget.viewpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;

/**
 * Base of the older tabbed fragments: a tab strip over a pager; the subclass adds the pages to the
 * adapter in onSetupTabAdapter, and may set the pager's page limit in setScreenPageLimit.
 */
public abstract class BaseViewPagerFragment extends Fragment {
    /** the tab strip over the pager (the host screen recolours it as the header scrolls) */
    public PagerSlidingTabStrip blockTabStrip;
    protected ViewPager mViewPager;
    protected ViewPageFragmentAdapter mTabsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_viewpager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        blockTabStrip = view.findViewById(R.id.base_tab_strip);
        mViewPager = view.findViewById(R.id.base_view_pager);
        mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), blockTabStrip, mViewPager);
        setScreenPageLimit();
        onSetupTabAdapter(mTabsAdapter);
        initData();
    }

    public abstract void initData();

    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);

    protected void setScreenPageLimit() {
    }
}
