/*
 * Shows a heat count for a show and, when tapped, toggles the ranking panel owned by the hosting
 * ShowActivity. Both constructors inflate the layout and attach the click handler, so setData can
 * be called at any time afterwards to refresh the count.
 */
package cn.zenrorio.dudumusic.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.entity.HotPointListBean;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.view.MyTextView;

/**
 * 点击打开排行榜的view
 */
public class HotTopBgView extends LinearLayout {

	// data
	private HotPointListBean data;

	// View
	private MyTextView hotNums;

	public HotTopBgView(Context context) {
		super(context);

		init();
	}

	public HotTopBgView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public void setData(HotPointListBean data) {
		this.data = data;

		initData();
	}

	private void initData() {
		// A null bean leaves whatever count text was shown before; passing null does not clear it.
		if (data == null) {
			return;
		}

		hotNums.setText("热度 " + data.getTotal());
	}

	private void init() {
		initView();
		initListener();
	}

	private void initView() {
		// inflate layout
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_hot_top_bg, this);

		// init
		hotNums = (MyTextView) findViewById(R.id.hot_top_nums);
	}

	private void initListener() {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 防止快速点击
				if (ButtonClickUtils.isFastDoubleClick()) {
					return;
				}
                // The view's context must be a ShowActivity; the same head ranking view is hidden
                // if it is showing and shown otherwise, so repeated taps alternate between the
                // two.
                if (((ShowActivity)getContext()).getHeadRankingView().isShowView()){
                    ((ShowActivity)getContext()).getHeadRankingView().dismissView();
                }else{
                    ((ShowActivity)getContext()).getHeadRankingView().showView();
                }
			}
		});
	}

}
