/*
 * Renders each home entry as up to three sections, hot shops, recommended activities and hot
 * shows, each shown only when its list has items. Hot shops and hot shows get nested vertical
 * lists with their own adapters and "see all" buttons, while recommended activities fill a view
 * pager whose fragments are cached by page index across binds. Clicks open the shop home page, the
 * all-sites or all-shows screen, or the activity detail screen; those launches cast the context to
 * BaseNewActivity, so the adapter has to be used inside one.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.siteAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.HotActivityEntity;
import cn.zenrorio.dudumusic.aaNew.entity.RecommendActivityEntity;
import cn.zenrorio.dudumusic.aaNew.entity.ShopEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SiteEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ActivityDetailActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.AllShowActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.AllSiteActivity;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen.SiteRecommendShowFragment;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 探店推荐
 */
public class SiteHomeAdapter extends BaseQuickAdapter<SiteEntity, BaseViewHolder> {
    /**
     * Pager fragments are cached by page index. A later call for an index already present
     * returns the stored fragment only while the same entity is passed.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    /**
     * Remembers which entity each cached fragment was built from; the check compares references,
     * so a new object with equal content still gets a fresh fragment.
     */
    private SparseArray<RecommendActivityEntity> mEntityMap = new SparseArray<>();
    /**
     * Handed to every pager adapter this class creates, so the recommend pages are added through
     * it.
     */
    private FragmentManager fragmentManager;

    public SiteHomeAdapter(int layoutResId, @Nullable List<SiteEntity> data, FragmentManager fragmentManager) {
        super(layoutResId, data);
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, SiteEntity item) {
        //热门地点
        if (item.getHot_shops().size() > 0) {
            helper.setGone(R.id.hot_site_layout, true);
            initHotShop(helper, item.getHot_shops());
        } else {
            helper.setGone(R.id.hot_site_layout, false);
        }

        //推荐活动
        if (item.getRecommend_activity().size() > 0) {
            helper.setGone(R.id.recommend_show_layout, true);
            initRecommendShow(helper, item.getRecommend_activity());
        } else {
            helper.setGone(R.id.recommend_show_layout, false);
        }

        //热门演出
        if (item.getHot_activity().size() > 0) {
            helper.setGone(R.id.hot_show_layout, true);
            initHotShow(helper, item.getHot_activity());
        } else {
            helper.setGone(R.id.hot_show_layout, false);
        }
    }

    /**
     * 热门地点
     */
    private void initHotShop(BaseViewHolder helper, List<ShopEntity> hot_shops) {
        RecyclerView rv = helper.getView(R.id.hot_site_rv);
        // A fresh layout manager and adapter are attached on every bind, so the nested list always
        // reflects the current entry's shops.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        HotSiteAdapter adapter = new HotSiteAdapter(R.layout.item_hot_site, hot_shops);
        rv.setAdapter(adapter);
        helper.getView(R.id.look_all_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseNewActivity) mContext).startActivity(AllSiteActivity.class);
            }
        });
        // The handler reads from the list captured for this bind, so the position maps to the same
        // shop the nested adapter shows.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpPageManager.jumpToShopHomePage(mContext, hot_shops.get(position).get_id());
            }
        });
    }

    /**
     * 推荐活动
     */
    private void initRecommendShow(BaseViewHolder helper, List<RecommendActivityEntity> recommendShow) {
        ViewPager rv = helper.getView(R.id.recommend_show_vp);
        // Up to three pages on each side stay alive, so short carousels are not rebuilt while
        // swiping; a margin of 0 dp keeps pages flush.
        rv.setOffscreenPageLimit(3);
        rv.setPageMargin(BaseUtils.dp2px(mContext, 0));
        // Pages come from getItemFragment, so each index is reused while its entity stays the same.
        rv.setAdapter(new ViewPageAdapter(fragmentManager, new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int position) {
                return getItemFragment(position, recommendShow.get(position));
            }

            @Override
            public int getItemCount() {
                return recommendShow.size();
            }
        }));
    }

    /**
     * Creates a fragment carrying the entity's data when an index is first requested or its entity changes.
     */
    private Fragment getItemFragment(int position, RecommendActivityEntity recommendActivityEntity) {
        Fragment fragment = mFragmentMap.get(position);
        // Example: the first request for index 1 finds nothing and builds a fragment; a later
        // request with the same object returns it; once the data holds a new object at index 1 the
        // references differ and a new fragment replaces it in both maps. The caches belong to the
        // adapter, not to a row, so rows share index slots.
        if (fragment == null || mEntityMap.get(position) != recommendActivityEntity) {
            fragment = new SiteRecommendShowFragment();
            fragment.setArguments(SiteRecommendShowFragment.getRecommendShowData(recommendActivityEntity));
            mFragmentMap.put(position, fragment);
            mEntityMap.put(position, recommendActivityEntity);
        }
        return fragment;
    }

    /**
     * 热门演出活动
     */
    private void initHotShow(BaseViewHolder helper, List<HotActivityEntity> hotShow) {
        RecyclerView rv = helper.getView(R.id.hot_show_rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Hot shows reuse the hot-site row layout, which is why HotShowAdapter hides the distance
        // and tag views it does not fill.
        HotShowAdapter adapter = new HotShowAdapter(R.layout.item_hot_site, hotShow);
        rv.setAdapter(adapter);
        helper.getView(R.id.look_all_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseNewActivity) mContext).startActivity(AllShowActivity.class);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives only the activity id, under the "activityId" key.
                Bundle bundle = new Bundle();
                bundle.putString("activityId", hotShow.get(position).get_id());
                ((BaseNewActivity) mContext).startActivity(ActivityDetailActivity.class, bundle);
            }
        });

    }
}
