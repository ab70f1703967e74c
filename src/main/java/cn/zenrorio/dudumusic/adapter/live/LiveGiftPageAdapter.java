/*
 * Serves a fixed list of ready-made page views to a ViewPager: instantiateItem attaches the view
 * at a position to the container and returns that same view as the page key, isViewFromObject
 * matches by identity, and destroyItem detaches it again.
 */
package cn.zenrorio.dudumusic.adapter.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class LiveGiftPageAdapter  extends PagerAdapter{

    private List<View> mViewList;
    private Context mContext;

    public LiveGiftPageAdapter(List<View> mViewList, Context mContext) {
        this.mViewList = mViewList;
        this.mContext = mContext;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));    //删除页卡
    }

    @Override
    public int getCount() {  //获取页卡数
        // A null list is treated as having no pages rather than failing.
        if (mViewList==null){
            return 0;
        }
        return mViewList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The base PagerAdapter reports POSITION_UNCHANGED, so after notifyDataSetChanged the
        // pages already shown are kept as they are.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {  //页卡初始化
        View view=mViewList.get(position);
        container.addView(view);    //添加页卡
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {  //判断 返回的对象是否是原来的页卡
        return view==object;
    }
}
