/*
 * Lists drinks in a grid with name, price and first image, and in multi-select mode lets the user
 * tick items. Two shared structures hold the selection: CheckMap maps a row position to true while
 * its box is ticked, and pids collects the _id of each ticked drink. The checkbox listener set in
 * getView keeps both in step. isShowRound switches between single (0) and multi (1) mode and
 * clears both, setUnSelect clears them without changing the mode, and each redraw copies CheckMap
 * back onto the boxes.
 */
package cn.zenrorio.dudumusic.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.MyBaseAdapterForFagment;
import cn.zenrorio.dudumusic.domain.DrinksXiangQingBean;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 饮料分类适配器
 */
@SuppressLint("InflateParams")
public class DrinksSmallKindsGridViewAdapter<T> extends
		MyBaseAdapterForFagment<DrinksXiangQingBean> {

	/** 是否选中 */
	private boolean isSelcted;
	/** 是否单选（0）多选（1） 单选 */
	private int select_type = 0;

	private int select_position = -1;
	/** checkbox点击事件tag */
	private int radiaoId = -1;
	/**
	 * Recomputed on every getView call: true when pids held at least one id at that moment.
	 */
	public boolean isCanClick;

	public String selectPid = "";

	/**
	 * Drink ids of the ticked boxes, kept free of duplicates by the check before each add.
	 */
	public List<String> pids = new ArrayList<>();

	private Button mButton;

	/**
	 * Only ticked positions are stored; unticking removes the key, so a missing key means
	 * unchecked.
	 */
	public Map<Integer, Boolean> CheckMap;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param list
	 *            饮料分类集合
	 */
	public DrinksSmallKindsGridViewAdapter(Context context,
			List<DrinksXiangQingBean> list, Button monButton) {
		super(context, list);
		this.mButton = monButton;
		CheckMap = new HashMap<Integer, Boolean>();
	}

	/**
	 * 获取饮料分类集合总数
	 * 
	 * @return 饮料分类集合总数
	 */
	@Override
	public int getCount() {
		if (list != null)
			return list.size();
		return 0;
	}

	/**
	 * @method  getView
	 * @return View convetView item视图
	 * @description 获取item视图，给view设置tag
	 */
	@Override
	public View getView(int position, View convetView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convetView == null) {
			convetView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_drinks_small_kinds_item, null);
			viewHolder = new ViewHolder();
			viewHolder.bgImage = (ImageView) convetView
					.findViewById(R.id.bg_image);
			viewHolder.selectBox = (CheckBox) convetView
					.findViewById(R.id.duoxuan_image);
			viewHolder.item_deinks_select_iv = (ImageView) convetView
					.findViewById(R.id.item_deinks_select_iv);
			viewHolder.backLayout = (RelativeLayout) convetView
					.findViewById(R.id.bg_layout);
			viewHolder.small_allbg_layout = (RelativeLayout) convetView
					.findViewById(R.id.small_allbg_layout);
			viewHolder.nameText = (TextView) convetView
					.findViewById(R.id.name_text);
			viewHolder.jiaGeText = (TextView) convetView
					.findViewById(R.id.jiage_text);
			viewHolder.showview = convetView.findViewById(R.id.showview);
			convetView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convetView.getTag();
			// A recycled cell may be the one that showed the bottom view for the last row, so it
			// is hidden here until the last-row check below turns it back on.
			viewHolder.showview.setVisibility(View.GONE);
		}
		if (list != null && list.size() > 0) {
			convetView.setVisibility(View.VISIBLE);
			DrinksXiangQingBean drinksSmallKindsBean = list.get(position);
			viewHolder.nameText.setText(drinksSmallKindsBean.getName());
			viewHolder.jiaGeText.setText("¥ " + drinksSmallKindsBean.getPrice());
			// The placeholder goes in first so a recycled cell drops the old drink's picture; the
			// loader then replaces it at 150 by 225 when the bean has any image.
			viewHolder.bgImage.setImageResource(R.drawable.zhanweitu);
			if (drinksSmallKindsBean.getImage() != null
					&& drinksSmallKindsBean.getImage().size() > 0) {
				SyncCommonLocalLoadImage.getInstance().loadNetImage(
						drinksSmallKindsBean.getImage().get(0),
						viewHolder.bgImage, 50 * 3, 75 * 3, 2, 0);
			}
			// 0为单选，1为多选
			if (select_type == 0) {
				viewHolder.selectBox.setVisibility(View.GONE);
			} else if (select_type == 1) {
				viewHolder.selectBox.setVisibility(View.VISIBLE);
			}

			// 更改可多选的产品时，被禁用的产品状态
			if ((list.get(position).getStatus() == 1
					|| list.get(position).getStatus() == 2) && select_type == 1) {
				viewHolder.selectBox.setVisibility(View.GONE);
				viewHolder.item_deinks_select_iv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.item_deinks_select_iv.setVisibility(View.GONE);
			}
			// The tag is updated before setChecked. If the listener left on a recycled box fires,
			// it reads this row's position and updates CheckMap and pids for the right drink.
			viewHolder.selectBox.setTag(position);
			if (CheckMap != null && CheckMap.containsKey(position)) {
				viewHolder.selectBox.setChecked(CheckMap.get(position));
			} else {
				viewHolder.selectBox.setChecked(false);
			}
			if (pids.size() > 0) {
				isCanClick = true;
			} else {
				isCanClick = false;
			}
			// A new listener replaces the old one on each bind; it reads the position from the tag
			// instead of capturing it.
			viewHolder.selectBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							radiaoId = (Integer) buttonView.getTag();
							if (isChecked) {
								viewHolder.selectBox
										.setBackgroundResource(R.drawable.choosed);
								viewHolder.small_allbg_layout
										.setBackgroundColor(mContext
												.getResources().getColor(
														R.color.lan));
								// Records only the direction of the latest toggle, which
								// getIsSelect returns.
								isSelcted = true;
								CheckMap.put(radiaoId, isChecked);
								if (!pids.contains(list.get(radiaoId).get_id())) {
									pids.add(list.get(radiaoId).get_id());
								}
							} else {
								viewHolder.selectBox
										.setBackgroundResource(R.drawable.choose);
								viewHolder.small_allbg_layout
										.setBackgroundColor(mContext
												.getResources().getColor(
														R.color.dan_hui));
								isSelcted = false;
								CheckMap.remove(radiaoId);
								pids.remove(list.get(radiaoId).get_id());
							}
						}
					});
			// Only the last row can show the bottom view, and only when Constant.ISSHOWVIEW is
			// set.
			if (position == list.size() - 1) {
				if (Constant.ISSHOWVIEW) {
					viewHolder.showview.setVisibility(View.VISIBLE);
				} else {
					viewHolder.showview.setVisibility(View.GONE);
				}

			}
		}
		return convetView;
	}

	/**
	 * Changing the mode drops all selections and redraws, so ticks from the old mode never carry
	 * over.
	 */
	public void isShowRound(int select_type) {
		this.select_type = select_type;
		CheckMap.clear();
		pids.clear();

		notifyDataSetChanged();
	}

	/**
	 * Requests a redraw and returns the state of the most recently toggled box, not whether any
	 * box is ticked. For example, tick two drinks and untick one: this returns false while pids
	 * still holds one id.
	 */
	public boolean getIsSelect() {
		notifyDataSetChanged();
		return isSelcted;
	}

	/** 设置为未选中状态 */
	public void setUnSelect(int position) {
		// The position argument is ignored. Both the ids and CheckMap are cleared, so boxes
		// are unchecked after the redraw.
		CheckMap.clear();
		pids.clear();
		notifyDataSetChanged();
	}

	public void setSelect(int position) {
		this.select_position = position;
	}

	class ViewHolder {
		/**
		 * 饮料名字
		 */
		TextView nameText;
		/**
		 * 饮料价格
		 */
		TextView jiaGeText;
		/**
		 * 装饮料名称背景
		 */
		RelativeLayout backLayout;
		/**
		 * 饮料名称背景
		 */
		ImageView bgImage;
		/**
		 * 多选中判断
		 */
		CheckBox selectBox;
		// 全部背景
		public RelativeLayout small_allbg_layout;
		public ImageView item_deinks_select_iv;
		/** 底部view */
		public View showview;
	}
}
