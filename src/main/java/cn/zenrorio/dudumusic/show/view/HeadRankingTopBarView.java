/*
 * Top bar showing the host's total heat and up to four ranking avatars; tapping it toggles the
 * ShowActivity's ranking panel. setData stores the list and total and calls initData, which reuses
 * avatar slots by index and creates and appends one only when the list reaches a new index; slots
 * are never removed. showHotView and dissmissHotView expand and collapse the heat background over
 * 500ms and open or close the panel. dissmissHotView restores the width recorded by showHotView,
 * so show must run first. The context must be a ShowActivity.
 */
package cn.zenrorio.dudumusic.show.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.entity.HotPointsBean;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class HeadRankingTopBarView extends LinearLayout{
	
	private ImageView backImg;
	
	private MyTextView hotNums;
	
	private LinearLayout container;
	
	private RelativeLayout hotBgView;  //需要动画显示的热度整个view
	
	private ImageView hotGoIcon; //进入排名按钮
	
	private List<HotPointsBean> points;
	
	private boolean isRefreshFaceView = false; //判断排行榜数据是否需要刷新了。
	
	private int total;  //热度总值
	
	//显示排名的点列表
	private ArrayList<HeadRankingTopBarHeadFaceView> headFaceViewList = new ArrayList<HeadRankingTopBarHeadFaceView>();

	private Handler myHandler;
	
	private WindowManager wm;

	public HeadRankingTopBarView(Context context) {
		super(context);
		init();
		wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
	}

	public HeadRankingTopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private int widthView;
	
	/**
	 * A null backImg keeps the one set earlier, which lets HeadRankingView refresh with null.
	 * showHotView and dissmissHotView use backImg, so a non-null one must have been supplied once.
	 */
	public void setData(List<HotPointsBean> points, int total, ImageView backImg) {
		this.points = points;
		if (backImg != null)
			this.backImg = backImg;
		this.total = total;
		isRefreshFaceView = false;
		initData();
	}
	
	private void init() {
		wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		myHandler = new Handler();
		initView();

		initListener();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_head_ranking_topbar, this);
		hotNums = (MyTextView) findViewById(R.id.head_ranking_topbar_hotnums);
		container = (LinearLayout) findViewById(R.id.head_ranking_topbar_container);
		hotBgView = (RelativeLayout) findViewById(R.id.head_ranking_topbar_hotbg);
		hotGoIcon = (ImageView) findViewById(R.id.head_ranking_topbar_go);
		// Alpha 120 out of 255 makes the heat background translucent.
		hotBgView.getBackground().setAlpha(120);
	}

	private void initData() {
		if (points == null)
			return;
		
		hotNums.setText("热度  " + total);
		if (points.size() > 0) {
			
			boolean runAnim = false;
			
			for(int i=0;i<points.size();i++) {
				// Only indexes 0 to 3 get a slot; for example, six points fill four slots and the
				// rest are ignored.
				if (i < 4) {
					if (headFaceViewList.size() > i) {
						HeadRankingTopBarHeadFaceView headFaceView = headFaceViewList.get(i);
						// The slot's previous entry is compared before setData. A null entry, a
						// null token or a changed token triggers the flip on every slot.
						if (headFaceView.getCurrentHotPoints() == null ||
								points.get(i).getUsertoken() == null ||
								!points.get(i).getUsertoken().equals(headFaceView.getCurrentHotPoints().getUsertoken()))
							runAnim = true;
						headFaceView.setData(points, i);
					} else {//这里为headFaceViewList添加的条件 可能有隐藏bug 即 如果以前有个头像 第二次变成2个 最后一个 不会用3D动画，下次就会了
						HeadRankingTopBarHeadFaceView headFaceView = new HeadRankingTopBarHeadFaceView(getContext());
						headFaceView.setData(points, i);
						headFaceViewList.add(headFaceView);
						container.addView(headFaceView);
					}
				}
			}
			if (runAnim) {
				for (HeadRankingTopBarHeadFaceView headFaceView : headFaceViewList)
					headFaceView.doUpdateAnima();
			}
		}
	}

	private void initListener() {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rapid repeat taps are ignored.
				if (ButtonClickUtils.isFastDoubleClick())
					return;
				if (((ShowActivity)getContext()).getHeadRankingView().isShowView())
					((ShowActivity)getContext()).getHeadRankingView().dismissView();
				else
					((ShowActivity)getContext()).getHeadRankingView().showView();
			}
		});
	}
	
	public void showHotView() {
		// The width is recorded before stretching so dissmissHotView can shrink back to it.
		widthView = hotBgView.getWidth();
		// Over 500ms the background moves from 57dp to 10dp, grows to 35dp high and widens to the
		// screen width minus 20dp. For example, a 1080px screen at density 3 gives 1080 - 60 =
		// 1020px.
		AnimationUtil.doXAnim(hotBgView, CommonUtil.dip2px(getContext(), 57), CommonUtil.dip2px(getContext(), 10), 500,
				null, null, null, 0);
		AnimationUtil.doStretchHeightAnim(hotBgView, hotBgView.getHeight(), CommonUtil.dip2px(getContext(), 35), 500,
				null, null, null, 0);
		AnimationUtil.doStretchWidthAnim(hotBgView, hotBgView.getWidth(), wm.getDefaultDisplay().getWidth() - CommonUtil.dip2px(getContext(), 20), 500,
				null, null, null, 0);
		
		((ShowActivity)getContext()).getHeadRankingView().showView();
		backImg.setVisibility(View.GONE);
		hotGoIcon.setVisibility(View.GONE);
		myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 500);
	}
	
	public void dissmissHotView() {
		// Reverses showHotView over 500ms: x returns to 57dp, height to 22dp and width to the
		// recorded widthView.
		AnimationUtil.doXAnim(hotBgView, CommonUtil.dip2px(getContext(), 10), CommonUtil.dip2px(getContext(), 57), 500,
				null, null, null, 0);
		AnimationUtil.doStretchHeightAnim(hotBgView, hotBgView.getHeight(), CommonUtil.dip2px(getContext(), 22), 500,
				null, null, null, 0);
		AnimationUtil.doStretchWidthAnim(hotBgView, hotBgView.getWidth(), widthView, 500,
				null, null, null, 0);
		((ShowActivity)getContext()).getHeadRankingView().dismissView();
		hotGoIcon.setVisibility(View.VISIBLE);
		backImg.setVisibility(View.VISIBLE);
	}
}
