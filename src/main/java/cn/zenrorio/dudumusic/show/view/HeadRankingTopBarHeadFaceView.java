/*
 * One avatar slot in the ranking top bar. setData points the slot at an index in a shared list,
 * colours the ring by rank and loads the avatar unless the slot already shows that image URL.
 * doUpdateAnima schedules a 3D flip of the slot's container one second later through PostManager,
 * dropping any pending run first. getCurrentHotPoints reads the same list index, so it needs
 * setData to have been called.
 */
package cn.zenrorio.dudumusic.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.show.entity.HotPointsBean;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.Rotate3dAnimation;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import java.util.List;

/**
 * 
 * 顶部弹出条的头像显示
 */
public class HeadRankingTopBarHeadFaceView extends LinearLayout {

	private RelativeLayout headTopRl; //修改调用3D动画的View
	
	private LinearLayout headFaceBg; // 头像带背景的整体

	private RoundImageView headFaceImg; // 头像

	private List<HotPointsBean> data;

	private int position;

	public HeadRankingTopBarHeadFaceView(Context context) {
		super(context);
		init();
	}

	public HeadRankingTopBarHeadFaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		initView();

		initListener();
	}

	public void setData(List<HotPointsBean> data, int position) {
		this.data = data;
		this.position = position;

		initData();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_head_ranking_topbar_headface, this);
		headFaceBg = (LinearLayout) findViewById(R.id.head_ranking_topbar_headface_bg);
		headFaceImg = (RoundImageView) findViewById(R.id.head_ranking_topbar_headface);
		headTopRl = (RelativeLayout) findViewById(R.id.head_ranking_topbar_rl);
	}

	private void initData() {
		if (data == null)
			return;

		// Rank 0 is pink, 1 is orange, and 2 and 3 are yellow; any other position keeps its
		// current background.
		switch (position) {
		case 0:	
			headFaceBg.setBackground(InmemoryCache.getInstance().getDrawable(getContext(),R.drawable.design_pink_point));
			break;
		case 1:
			headFaceBg.setBackground(InmemoryCache.getInstance().getDrawable(getContext(),R.drawable.design_orange_point));
			break;
		case 2:
		case 3:
			headFaceBg.setBackground(InmemoryCache.getInstance().getDrawable(getContext(),R.drawable.design_yellow_point));
			break;
		}

		// The view tag holds the last loaded URL. The placeholder and network load run only when
		// the URL changes, so refreshing with the same user does not reload the image. position
		// must be within data.
		if (headFaceImg.getTag() == null 
				|| !headFaceImg.getTag().toString().equals(data.get(position).getImage())) {

			headFaceImg.setImageResource(R.drawable.zhanweitu);
			headFaceImg.setTag(data.get(position).getImage());

			// Requests a 28dp by 28dp image; the last two arguments are passed through as given.
			SyncCommonLocalLoadImage.getInstance().loadNetImage(
					data.get(position).getImage(), headFaceImg,
					ViewUtil.dipToPix(getContext(), 28), ViewUtil
							.dipToPix(getContext(), 28), 3, 0);
		}

	}

	public HotPointsBean getCurrentHotPoints() {
		return data.get(position);
	}

	public void doUpdateAnima() {
		// Remove-then-post restarts the one-second delay, so several calls within that second
		// produce a single flip.
		PostManager.getInstance().removeMain(rotationRun);
		PostManager.getInstance().postMain(rotationRun, 1000);
	}

	private Runnable rotationRun = new Runnable() {

		@Override
		public void run() {
			applyRotation();
		}
	};

	private Rotate3dAnimation rotateAnim = null;
	
	private void applyRotation() {
		// A running flip is cancelled before a new one is created on the same container.
		if (rotateAnim != null) {
			rotateAnim.cancel();
		}

		// The pivot is taken from the laid-out size at run time, so it is the container's centre
		// when the flip starts.
		final float centerX = headTopRl.getWidth() / 2.0f;
		final float centerY = headTopRl.getHeight() / 2.0f;

		// 创建并显示一个Rotate3dAnimation（这里centerX，centerY选择组件中心，true决定Z轴为正）
		rotateAnim = new Rotate3dAnimation(centerX, centerY, true);
		if (rotateAnim != null) {
			rotateAnim.setFillAfter(true); // 当前位置在动画结束后显示

			headTopRl.startAnimation(rotateAnim);
		}
	}

	private void initListener() {

	}
}
