/*
 * Serves a fixed list of prebuilt views as ViewPager pages: instantiateItem attaches the view at a
 * position and returns it as the page key, isViewFromObject matches by identity, and destroyItem
 * detaches it again.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 功能描述： 礼物ViewPage适配器
 */
public class LiveGiftPageAdapter extends PagerAdapter {

    private List<View> mViewList;
    private Context mContext;

    public LiveGiftPageAdapter(List<View> mViewList, Context mContext) {
        this.mViewList = mViewList;
        this.mContext = mContext;
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited default reports every page as unchanged, so notifyDataSetChanged does not
        // re-create existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        if (mViewList == null) {
            return 0;
        }
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
