/*
 * Full-screen ranking panel that slides down from the top over a bitmap background. setData stores
 * the data, the outer container and the @-user listener. refreshData then pushes the total and
 * points to the activity's top bar and the full list to CommonRankingView. showView and
 * dismissView are guarded by isShow, so repeated calls do nothing. Show sets the background,
 * reveals the container and slides in 50ms later. Dismiss slides out, and fadeOutListener then
 * clears the background, hides the container and sets alpha to 0.
 */
package cn.zenrorio.dudumusic.show.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.entity.HotPointListBean;
import cn.zenrorio.dudumusic.show.entity.HotPointsBean;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.ranking.CommonRankingView;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.List;

/**
 * 
 * 用户排行榜显示界面
 */
public class HeadRankingView extends LinearLayout {

	private boolean isShow = false;

	private Bitmap backgroundBm; // 背景图片

	private MyTextView hotNums;  // 主播的热度

	private LinearLayout headRankingLl; // 整体

	private ImageView closeBtn;  // 关闭Rl
	
	private CommonRankingView commonRankingView;   //排行榜View

	private HotPointListBean hotPointData;  //排行榜数据
	
	private List<HotPointsBean> hotPointsList;
	
	private Handler myHandler;
	
	private DialogAtUserListener dialogAtUserListener;

	private LinearLayout topView;

	private LinearLayout bgRl;   //整个布局

	/**
	 * At the end of the slide-out the panel drops its bitmap background and hides the outer
	 * container. Alpha 0 keeps the panel invisible until showView sets it back to 1.
	 */
	private Animation.AnimationListener fadeOutListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationEnd(Animation animation) {
			setBackground(null);
			headRankingLl.setVisibility(View.GONE);
			setAlpha(0);
		}
	};
	
	public HeadRankingView(Context context) {
		super(context);
		init();
	}

	public HeadRankingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setData(HotPointListBean hotPointData, 
			LinearLayout headRankingLl,
			DialogAtUserListener dialogAtUserListener) {
		this.hotPointData = hotPointData;
		this.headRankingLl = headRankingLl;
		this.dialogAtUserListener = dialogAtUserListener;
		
		// hotPointData must be non-null, since its total and points are read here.
		refreshData(hotPointData, hotPointData.getTotal(), this.hotPointData.getPoints());
		
		// Created after refreshData. Calling showView before setData marks the panel shown and
		// sets its background, but posts no slide-in.
		myHandler = new Handler();
	}
	
	public void refreshData(HotPointListBean listBean, int total, List<HotPointsBean> points) {
		// Concatenating with "" turns the int into its decimal text.
		hotNums.setText("" + total);
		
		((ShowActivity)getContext()).getHeadRankingTopBarView().setData(points, total, null);
		
		commonRankingView.setData(listBean, dialogAtUserListener);
	}

	public void setHotNums(int num) {
		hotNums.setText(num + "");
	}
	
	private void init() {
		initView();
		initListener();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_head_ranking_list, this);
		commonRankingView = (CommonRankingView) findViewById(R.id.head_common_ranking);
		bgRl = (LinearLayout) findViewById(R.id.all_bg_rl);
		hotNums = (MyTextView) findViewById(R.id.hot_top_nums);
		closeBtn = (ImageView) findViewById(R.id.show_pk_close);
		topView = (LinearLayout) findViewById(R.id.head_ranking_top_view);
		
	}

	private void initListener() {
		// Both the close button and the top area dismiss the panel.
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissView();
			}
		});
		topView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissView();
			}
		});
	}

	public void showView() {
		if (!isShow) {
			isShow = true;

			// The background bitmap comes from BaseUtil for the hosting activity, so the context
			// must be an Activity.
			backgroundBm = BaseUtil.getBackgroundBm((Activity) getContext());
			setBackground(new BitmapDrawable(getResources(), backgroundBm));

			if (headRankingLl != null) {
				headRankingLl.setVisibility(View.VISIBLE);
			}
			
			if (myHandler != null)
				myHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						HeadRankingView.this.setAlpha(1);
						AnimationUtil.doSlidingInFromTop(HeadRankingView.this, -ViewUtil.getScreenHeight(getContext()), true);
					}
				}, 50);
		}
	}
	
	public void dismissView() {
		if (isShow) {
			isShow = false;

			// Slides up by one screen height; fadeOutListener runs when the animation ends.
			AnimationUtil.doSlidingOutToTop(this, -ViewUtil.getScreenHeight(getContext()), true, fadeOutListener);
		}
	}

	public boolean isShowView() {
		return isShow;
	}
	
	public CommonRankingView getCommonRankingView() {
		return commonRankingView;
	}
}
