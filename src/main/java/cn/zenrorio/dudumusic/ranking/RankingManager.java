/*
 * Fills pager adapters with ranking pages and opens the ranking screen. setRankingAdapter and
 * setRankingTabAdapter each turn a list of entities into one ViewPageInfo per entity, with a
 * Bundle carrying that entity to the fragment built for the page. They then hand the whole list to
 * the adapter in a single addAllTab call. jumpRanking starts RankingActivity with the tab and
 * sub-tab names as intent extras.
 */
package cn.zenrorio.dudumusic.ranking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.adapter.ViewPageFragmentWithOutTabAdapter;
import cn.zenrorio.dudumusic.ranking.entity.RankingEntity;
import cn.zenrorio.dudumusic.ranking.entity.RankingItemEntity;
import cn.zenrorio.dudumusic.ranking.view.RankingActivity;
import cn.zenrorio.dudumusic.ranking.view.RankingFragment;
import cn.zenrorio.dudumusic.ranking.view.RankingItemFragment;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:RankingManager
 * Description:排行管理者
 */
public class RankingManager {

    /**
     * Needs a non-null context, adapter and tab strip and a non-empty tabList; otherwise it only
     * logs an error and leaves the adapter unchanged. Every top-level page gets the same
     * rankingSubTab value.
     */
    public static void setRankingAdapter(Context mContext, ViewPageFragmentAdapter mViewPageFragmentAdapter,
                                         PagerSlidingTabStrip slidingTabLayout, List<RankingEntity> tabList, String rankingSubTab){
        if(mContext != null && mViewPageFragmentAdapter != null && slidingTabLayout != null
                && tabList != null && tabList.size() != 0){
            //设置不填充总宽度
            slidingTabLayout.setAllowWidthFull(false);
            //设置滑动块
            slidingTabLayout.setSlidingBlockDrawable(
                    InmemoryCache.getInstance().getDrawable(mContext,R.drawable.image_sliding_block));
            //分别设置两个的文本左右间距
            mViewPageFragmentAdapter.setTabPadding(ViewUtil.dipToPix(mContext,13),0,
                    ViewUtil.dipToPix(mContext,13),0);
            // The adapter and the strip get the same 13 dp of left and right padding, converted to
            // pixels for the device density.
            slidingTabLayout.setTabPadding(ViewUtil.dipToPix(mContext,13),0,
                    ViewUtil.dipToPix(mContext,13),0);
            //先封装Fragment的参数再传入
            ArrayList<ViewPageInfo> tabInfoList = new ArrayList<>();
            for(RankingEntity rankingEntity :tabList){
                Bundle bundle = new Bundle();
                // putSerializable only accepts a Serializable, so RankingEntity has to implement
                // it for the page arguments to be built.
                bundle.putSerializable("rankingEntity", rankingEntity);  //传递排行实体类
                bundle.putString("rankingSubTab",rankingSubTab);                 //传递tab名称
                // Each page's title is the entity's name and its type goes in the third slot.
                // Every page uses RankingFragment.
                tabInfoList.add(new ViewPageInfo(0, rankingEntity.getName(), rankingEntity.getType(), RankingFragment.class, bundle));
            }
            mViewPageFragmentAdapter.addAllTab(tabInfoList,"");
        }else
            MyLogUtil.e("RankingManager", "in setGeneralAdapter has null datalikeIcon.setImageResource(R.drawable.show_liked);,or tabList's size is zero");
    }

    /**
     * Same guard as setRankingAdapter, but no tab strip is set up here. Each RankingItemFragment
     * gets only its RankingItemEntity, and the entity's url sits in the slot where the top level
     * passes the type.
     */
    public static void setRankingTabAdapter(Context mContext, ViewPageFragmentWithOutTabAdapter mViewPageFragmentWithOutTabAdapter,
                                            List<RankingItemEntity> rankingItemList){
        if(mContext != null && mViewPageFragmentWithOutTabAdapter != null
                && rankingItemList != null && rankingItemList.size() != 0){

            mViewPageFragmentWithOutTabAdapter.setTabPadding(ViewUtil.dipToPix(mContext,13),0,
                    ViewUtil.dipToPix(mContext,13),0);

            //先封装Fragment的参数再传入
            ArrayList<ViewPageInfo> tabInfoList = new ArrayList<>();
            for(RankingItemEntity rankingEntity :rankingItemList){
                Bundle bundle = new Bundle();
                bundle.putSerializable("rankingItemEntity", rankingEntity);
                tabInfoList.add(new ViewPageInfo(0, rankingEntity.getName(), rankingEntity.getUrl(), RankingItemFragment.class, bundle));
            }
            mViewPageFragmentWithOutTabAdapter.addAllTab(tabInfoList);
        }else
            MyLogUtil.e("ArtistGeneralFragment", "in setGeneralAdapter has null datalikeIcon.setImageResource(R.drawable.show_liked);,or tabList's size is zero");
    }

    public static void jumpRanking(Context mContext,String rankingTab,String rankingSubTab){
        Intent rankingIntent = new Intent(mContext, RankingActivity.class);
        rankingIntent.putExtra("rankingTab",rankingTab);
        rankingIntent.putExtra("rankingSubTab",rankingSubTab);
        // mContext must be an Activity: the cast on the next line throws ClassCastException for
        // any other Context. overridePendingTransition then plays zoom_enter on the incoming
        // screen with no exit animation (0).
        mContext.startActivity(rankingIntent);
        ((Activity)mContext).overridePendingTransition(R.anim.zoom_enter, 0);
    }
}
