/*
 * A home page row that shows a banner of big switching images, 50 dp tall, with 10 dp margins on
 * the bottom, left and right. setData casts the row item to FollowAdvertEntity, sets each banner's
 * image path from the first entry of its image data, and gives the banner list to the switcher. A
 * tap on a banner is passed, with its position and that banner entity, to
 * HomePageManager.bannerJumpManager.
 */
package cn.zenrorio.dudumusic.homepage.view.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.common.iface.HomePageCommonAction;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.FollowAdvertEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBannerEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.BigImgSwitcher;

/**
 * 大图轮播
 */
public class FollowAdvertView extends LinearLayout implements HomePageCommonAction, ViewInit {
    /* model */
    private FollowAdvertEntity advertEntity;

    /* ui */
    private BigImgSwitcher<HomePageBannerEntity> advertSwitcher;  //大图轮播

    /**
     * Every constructor ends with init, so the switcher exists and carries its margins before the
     * adapter can call setData.
     */
    public FollowAdvertView( Context context) {
        super(context);
        init();
    }

    public FollowAdvertView( Context context,  AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowAdvertView( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FollowAdvertView( Context context,  AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // initView must run first: initData casts the switcher's layout params, which only exist
        // once addView has attached it.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        advertSwitcher=new BigImgSwitcher<>(getContext());
        // LinearLayout turns these plain ViewGroup params into its own LinearLayout.LayoutParams
        // when adding the child, which is why the margin casts in initData succeed.
        addView(advertSwitcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dipToPix(getContext(),50)));
    }

    @Override
    public void initData() {
        advertSwitcher.setVisiblePoint(true);
        ((LayoutParams)advertSwitcher.getLayoutParams()).bottomMargin=ViewUtil.dipToPix(getContext(),10);
        ((LayoutParams)advertSwitcher.getLayoutParams()).leftMargin=ViewUtil.dipToPix(getContext(),10);
        ((LayoutParams)advertSwitcher.getLayoutParams()).rightMargin=ViewUtil.dipToPix(getContext(),10);
    }

    @Override
    public void setData(HomePageBaseEntity item, int position, HomePageAdapter homePageAdapter) {
        // The adapter must pass a FollowAdvertEntity here; any other row type throws
        // ClassCastException.
        advertEntity= (FollowAdvertEntity) item;

        // The image path is rebuilt on every bind. A null banner list throws NullPointerException
        // in this loop.
        for(HomePageBannerEntity banner:advertEntity.getBanner()){
            banner.setImagePath(BaseUtil.getFirstImage(banner.getImage()));
        }
        // The same banner list object is passed on, so a click position indexes the list that
        // advertEntity still holds.
        advertSwitcher.setData(advertEntity.getBanner(),itemClickListener,0,true, ImageView.ScaleType.FIT_XY,true);
    }

    @Override
    public void initListener() {

    }

    private ItemClickListener itemClickListener=new ItemClickListener() {
        @Override
        public void onItemClick(int id, View view, View obj, int position) {
            // Clicks rely on setData having run: position indexes the banner list from the latest
            // bind.
            HomePageManager.bannerJumpManager(position,advertEntity.getBanner().get(position),getContext());
        }
    };
}
