/*
 * Builds a home-page section of selected videos followed by a trailing MoreVideoItemView, with a
 * button that opens SelectedVideoActivity. Constructors run init, which inflates the layout,
 * starts the GIF badge looping and wires the button. The adapter calls setData, and each video is
 * bound to a VideoItemView taken by position from videoItemViewList. Rebinding therefore reuses
 * views from earlier calls rather than creating new ones.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.HomePageCommonAction;
import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageSelectVideoEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageVideoEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.video.SelectedVideoActivity;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class SelectVideoView extends LinearLayout implements HomePageCommonAction {
    private LinearLayout allVideoBtn;
    private LinearLayout container;
    private GifImageView gifImageView;

    private HomePageSelectVideoEntity selectVideoEntity;
    private ArrayList<VideoItemView> videoItemViewList = new ArrayList<VideoItemView>();
    private HomePageAdapter homePageAdapter;

    public SelectVideoView(Context context) {
        super(context);
        init();
    }

    public SelectVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SelectVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init(){
        initView();
        initData();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_video, this);

        allVideoBtn = (LinearLayout)this.findViewById(R.id.video_select_all_btn);
        container = (LinearLayout)this.findViewById(R.id.video_select_container);
        gifImageView = (GifImageView)this.findViewById(R.id.select_video_new);
    }

    private void initData() {
        ((GifDrawable) gifImageView.getDrawable()).setLoopCount(0);
    }

    private void initListener() {
        allVideoBtn.setOnClickListener(onClickListener);
    }

    @Override
    public void setData(HomePageBaseEntity dataItem, int index, HomePageAdapter homePageAdapter) {
        this.selectVideoEntity = (HomePageSelectVideoEntity)dataItem;
        this.homePageAdapter = homePageAdapter;

        // A null or empty list hides the section and leaves the container's earlier children in
        // place.
        if(selectVideoEntity.getItem() == null || selectVideoEntity.getItem().size() == 0){
            setVisibility(GONE);
        } else {
            // The incoming index is discarded and reused as the loop counter.
            index = 0;
            setVisibility(VISIBLE);
            // addView throws if a child still has a parent, so removing everything first is what
            // lets cached item views be added again.
            container.removeAllViews();
            for(HomePageVideoEntity videoEntity : selectVideoEntity.getItem()){
                VideoItemView videoItemView = getVideoItemView(index);
                videoItemView.initData(videoEntity);
                container.addView(videoItemView);
                index++;
            }

            // After the loop, index equals the video count, so the last used position is passed;
            // with three videos that is 2.
            BaseUtil.clearNoUseCache(index - 1, videoItemViewList);

            // A fresh MoreVideoItemView is created on each non-empty bind and placed after the
            // videos.
            MoreVideoItemView moreVideoItemView = new MoreVideoItemView(getContext());
            container.addView(moreVideoItemView);
        }
    }

    private VideoItemView getVideoItemView(int index){
        VideoItemView targetItemView;
        // Positions are requested in order from 0, so a miss appends a view at exactly that index;
        // for example, size 2 and index 2 adds the third view.
        if(videoItemViewList.size() <= index){
            targetItemView = new VideoItemView(getContext());
            videoItemViewList.add(targetItemView);
        } else {
            targetItemView = videoItemViewList.get(index);
        }

        return targetItemView;
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == allVideoBtn) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SelectedVideoActivity.class);
                getContext().startActivity(intent);
            }
        }
    };
}
