/*
 * Shows each drink category in a grid cell with its name and the first image of the category,
 * loaded from the network over a placeholder. getItem and getItemId both return the position
 * rather than the bean, so callers map a click back through their own list.
 */
package cn.zenrorio.dudumusic.goods.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.DrinksBigKindsBean;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

/**
 * 饮料大分类适配器
 */
@SuppressLint("InflateParams")
public class DrinksBigKindsGridViewAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Activity context;

	/**
	 * 饮料分类集合
	 */
	private List<DrinksBigKindsBean> kindsBeans;
	/**
	 * Built once from the activity and reused for every inflate.
	 */
	private LayoutInflater layoutInflater;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param kindsBeans
	 *            饮料分类集合
	 */
	public DrinksBigKindsGridViewAdapter(Activity context,
			List<DrinksBigKindsBean> kindsBeans) {
		this.context = context;
		this.kindsBeans = kindsBeans;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * 获取饮料分类集合总数
	 * 
	 * @return 饮料分类集合总数
	 */
	@Override
	public int getCount() {
		return kindsBeans.size();
	}

	/**
	 * 获取饮料分类Position
	 * 
	 * @param position
	 *            饮料分类positon
	 * @return 饮料分类Position
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * 获取饮料分类的id
	 * 
	 * @param position
	 *            饮料分类position
	 * @return 饮料分类position
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @method  getView
	 * @return View convetView item视图
	 * @description 获取item视图
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convetView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The holder is only cached on the view; its widgets are looked up again below on every
		// call, whether the view is new or recycled.
		if (convetView == null) {
			convetView = layoutInflater.inflate(
					R.layout.activity_drinks_big_kinds_item, null);
			viewHolder = new ViewHolder();
			convetView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convetView.getTag();
		}
		viewHolder.nameText = (TextView) convetView.findViewById(R.id.name_text);
		viewHolder.nameText.setText(kindsBeans.get(position).getName());
		viewHolder.bgImage = (ImageView) convetView.findViewById(R.id.bg_image);
		// Reset to the placeholder first, so a recycled cell never keeps the previous category's
		// picture when this category has no image.
		viewHolder.bgImage.setImageResource(R.drawable.zhanweitu);
		// Loads only when the image list exists, is non-empty and its first entry is a non-empty
		// string; otherwise the placeholder stays.
		if (kindsBeans.get(position).getImage() != null
				&& kindsBeans.get(position).getImage().size() > 0
				&& kindsBeans.get(position).getImage().get(0) != null
				&& kindsBeans.get(position).getImage().get(0).length() > 0) {
			viewHolder.bgImage.setImageResource(R.drawable.zhanweitu);
			// Requests the first image at 240 by 180 (120*4/2 and 90*4/2).
			SyncCommonLocalLoadImage.getInstance().loadNetImage(
					kindsBeans.get(position).getImage().get(0),
					viewHolder.bgImage, 120 * 4 / 2, 90 * 4 / 2, 2, 0);
		}
		return convetView;
	}

	/**
	 * 饮料分类中使用的控件
	 */
	class ViewHolder {
		/**
		 * 饮料分类名称
		 */
		TextView nameText;
		/**
		 * 装饮料分类名称背景
		 */
		RelativeLayout backLayout;
		/**
		 * 饮料分类名称背景
		 */
		ImageView bgImage;
	}
}
