/*
 * Builds each row of the site home page from a SiteEntity with up to three sections: hot venues in
 * a nested list, recommended activities in a fragment ViewPager, and hot activities in another
 * nested list. convert shows a section only when its list is non-empty, and rebuilds that
 * section's layout manager, adapter and click handlers on every bind. Recommended pages come from
 * fragments cached by page position in two parallel SparseArrays shared by every row and handed
 * out through getItemFragment. Clicks open the all-venues, all-shows, venue home or activity
 * detail screens through the hosting BaseActivity.
 */
package cn.zenrorio.dudumusic.adapter.siteAdapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.HotActivityEntity;
import cn.zenrorio.dudumusic.entity.RecommendActivityEntity;
import cn.zenrorio.dudumusic.entity.ShopEntity;
import cn.zenrorio.dudumusic.entity.SiteEntity;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.activity.ActivityDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.AllShowActivity;
import cn.zenrorio.dudumusic.ui.activity.AllSiteActivity;
import cn.zenrorio.dudumusic.ui.fragment.homepageFragmen.SiteRecommendShowFragment;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SiteHomeAdapter extends BaseQuickAdapter<SiteEntity, BaseViewHolder> {
    //1 缓存能显示的fragment 实例,用于取出fragment
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    /**
     * For each cached position, holds the entity its fragment in mFragmentMap was built from; the
     * comparison is by reference, so an equal but new object still gets a new fragment.
     */
    private SparseArray<RecommendActivityEntity> mEntityMap = new SparseArray<>();
    /**
     * The fragment manager handed to every ViewPageAdapter this adapter creates.
     */
    private FragmentManager fm;

    public SiteHomeAdapter(int layoutResId, @NonNull List<SiteEntity> data, FragmentManager fm) {
        super(layoutResId, data);
        this.fm=fm;
    }

    //获取Fragment
    private Fragment getItemFragment(int position,RecommendActivityEntity recommendActivityEntity) {
        // Fragments are cached by position across all rows while the entity at that position
        // stays the same; new data at a cached position gets a new fragment.
        Fragment fragment = mFragmentMap.get(position);
        // Example: page 2 first bound with entity A creates and caches a fragment; a later bind
        // with A at page 2 reuses it, while entity B at page 2 replaces both map entries.
        if (fragment == null || mEntityMap.get(position) != recommendActivityEntity) {
            fragment = new SiteRecommendShowFragment();
            fragment.setArguments(SiteRecommendShowFragment.getRecommendShowData(recommendActivityEntity));
            mFragmentMap.put(position, fragment);
            mEntityMap.put(position, recommendActivityEntity);
        }
        return fragment;
    }

    /**
     * Attaches a HotSiteAdapter over the row's venue list; the item click listener reads that same
     * list, so a tapped position maps straight to the venue whose id opens its home page.
     */
    private void initHotShop(BaseViewHolder helper, final List<ShopEntity> hotShop){
        //初始化热门场地控件
        RecyclerView hot_site_rv = helper.getView(R.id.hot_site_rv);
        hot_site_rv.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<ShopEntity,BaseViewHolder> baseQuickAdapter = new HotSiteAdapter(hotShop);
        hot_site_rv.setAdapter(baseQuickAdapter);

        //点击事件
        helper.getView(R.id.look_all_site).setOnClickListener(new View.OnClickListener() {
            // mContext must be a BaseActivity, because the click handler casts it to start
            // AllSiteActivity.
            @Override
            public void onClick(View v) {
                ((BaseActivity)mContext).startActivity(AllSiteActivity.class);
            }
        });

        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到商家主页
                JumpPageManager.jumpToShopHomePage(mContext,hotShop.get(position).get_id());
            }
        });
    }


    /**
     * Same setup for hot activities, using HotShowAdapter over the item_hot_site venue layout and
     * AllShowActivity for the look-all link.
     */
    private void initHotShow(BaseViewHolder helper, final List<HotActivityEntity> hotShow){
        //初始化热门活动控件
        RecyclerView hot_show_rv = helper.getView(R.id.hot_show_rv);
        hot_show_rv.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<HotActivityEntity,BaseViewHolder> baseQuickAdapter = new HotShowAdapter(R.layout.item_hot_site,hotShow);
        hot_show_rv.setAdapter(baseQuickAdapter);

        //点击事件
        helper.getView(R.id.look_all_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)mContext).startActivity(AllShowActivity.class);
            }
        });

        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // ActivityDetailActivity receives the tapped activity's id under the key
                // activityId.
                Bundle bundle = new Bundle();
                bundle.putString("activityId",hotShow.get(position).get_id());
                ((BaseActivity)mContext).startActivity(ActivityDetailActivity.class,bundle);
            }
        });

    }

    private void initRecommendShow(final BaseViewHolder helper, final List<RecommendActivityEntity> recommendShow){

        ViewPager viewPager= helper.getView(R.id.recommend_show_vp);
        // Keeps up to three pages on each side of the current one alive, so their fragments stay
        // loaded while swiping.
        viewPager.setOffscreenPageLimit(3);
        //设置两个Page界面之间的间距
        final int pageMargin = BaseUtils.dp2px(mContext, 0);
        viewPager.setPageMargin(pageMargin);
        //创建ViewPager数据适配器
        ViewPageAdapter adapter = new ViewPageAdapter(fm, new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int position) {
                // The page count and each page's content both read the list passed to this bind,
                // so the pager follows whatever list the row currently has.
                return getItemFragment(position,recommendShow.get(position));
            }

            @Override
            public int getItemCount() {
                return recommendShow.size();
            }
        }) {
            // The page's id follows its entity, so the pager asks for a new fragment when the data
            // at a position changes instead of restoring the one it holds.
            @Override
            public long getItemId(int position) {
                return System.identityHashCode(recommendShow.get(position));
            }
        };
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, SiteEntity item) {
        // getHot_shops, getRecommend_activity and getHot_activity must not return null, since size
        // is called on each; an empty list hides its section.
        if (item.getHot_shops().size()>0){
            helper.setGone(R.id.hot_site_layout,true);
            initHotShop(helper,item.getHot_shops());
        }else {
            helper.setGone(R.id.hot_site_layout,false);
        }

        if (item.getRecommend_activity().size()>0){
            helper.setGone(R.id.recommend_show_layout,true);
            initRecommendShow(helper,item.getRecommend_activity());
        }else {
            helper.setGone(R.id.recommend_show_layout,false);
        }

        if (item.getHot_activity().size()>0){
            helper.setGone(R.id.hot_show_layout,true);
            initHotShow(helper,item.getHot_activity());
        }else {
            helper.setGone(R.id.hot_show_layout,false);
        }


    }
}
