package cn.zenrorio.dudumusic.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * A pager that loops: it shows the data with a copy of the last item before the first and a copy
 * of the first after the last (so count is size + 2 when there are two or more items). Landing on
 * a copy jumps, without animation, to the item it copies. It sets itself on the pager and starts
 * on the first real item.
 */
public abstract class LoopVPAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {

    protected Context context;
    protected ArrayList<T> data;
    protected ViewPager viewPager;

    public LoopVPAdapter(Context context, ArrayList<T> data, ViewPager viewPager) {
        this.context = context;
        this.data = data;
        this.viewPager = viewPager;
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(data.size() > 1 ? 1 : 0, false);
    }

    /** the page view of one item */
    protected abstract View getItemView(T obj);

    @Override
    public int getCount() {
        return data.size() > 1 ? data.size() + 2 : data.size();
    }

    /** the item a pager position shows */
    private T itemAt(int position) {
        if (data.size() <= 1) {
            return data.get(position);
        }
        int index = (position - 1 + data.size()) % data.size();
        return data.get(index);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(itemAt(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once the pager has settled on a copy, move to the item it copies.
        if (state != ViewPager.SCROLL_STATE_IDLE || data.size() <= 1) {
            return;
        }
        int current = viewPager.getCurrentItem();
        if (current == 0) {
            viewPager.setCurrentItem(data.size(), false);
        } else if (current == getCount() - 1) {
            viewPager.setCurrentItem(1, false);
        }
    }
}
