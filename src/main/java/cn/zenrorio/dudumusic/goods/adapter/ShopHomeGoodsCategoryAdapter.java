/*
 * Renders the shop home category list. Each row shows the category name, highlights the selected
 * entry with a white background and a visible line, and picks a badge icon from the entity's
 * style. The selection lives in the entities through isSelected and the adapter keeps no selection
 * state of its own, so changing the selection means changing the entities and redrawing.
 */
package cn.zenrorio.dudumusic.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.goods.entity.GoodsCategoryEntity;

import com.zero.zerolib.util.LogUtil;

import java.util.List;

/**
 * 商品分类适配器
 */
public class ShopHomeGoodsCategoryAdapter extends BaseAdapter {

	/** 普通 */
	private final int NORMAL = 0;
	/** 推荐 */
	private final int RECOMMEND = 1;
	/** 热销 */
	private final int SELL_WELL = 2;
	/** 优惠 */
	private final int DISCOUNT = 3;

	/** 上下文 */
	private Context context;
	/** 显示数据 */
	private List<GoodsCategoryEntity> showData;

	/** item背景颜色 */
	private int itemBg;


	public ShopHomeGoodsCategoryAdapter(Context context, List<GoodsCategoryEntity> showData) {
		super();
		this.context = context;
		this.showData = showData;
		// Resolved once here and reused for every selected row.
		this.itemBg = context.getResources().getColor(R.color.white);
	}

	/***
	 * @method getCount
	 * @return int 总条目
	 * @description 返回总条目
	 */
	@Override
	public int getCount() {

		return showData.size();
	}

	/***
	 * @method getItem
	 * @return Object
	 * @description 当前条目
	 */
	@Override
	public Object getItem(int position) {

		// Returns the entity itself, while getItemId returns only the position.
		return showData.get(position);
	}

	/***
	 * @method getItemId
	 * @return long 当前id
	 * @description 当前条目的id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @method getView
	 * @return View 返回当前视图
	 * @description 添加子视图,给视图设置tag
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Widgets are found once per inflated view and cached in the holder for recycling.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_shophome_goods_category_item, null);
			holder = new ViewHolder();
			holder.blockCategory = convertView
					.findViewById(R.id.shophome_goods_category_block);
			holder.ivLine = (ImageView) convertView
					.findViewById(R.id.shophome_godds_category_line);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.shophome_goods_category_name);
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.shophome_goods_category_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GoodsCategoryEntity entity = showData.get(position);
		holder.tvName.setText(entity.getName());
		// Both branches set the background and the line, so a recycled row never keeps the
		// highlight of another category.
		if (entity.isSelected()) {
			holder.blockCategory.setBackgroundColor(itemBg);
			holder.ivLine.setVisibility(View.VISIBLE);
		} else {
			holder.blockCategory.setBackground(null);
			// INVISIBLE keeps the line's space, so selected and unselected rows line up.
			holder.ivLine.setVisibility(View.INVISIBLE);
		}

		initIcon(holder.ivIcon, entity);
		return convertView;
	}

	/**
	 * @param ivIcon
	 * @param entity
	 * @description 初始化商品分类icon
	 * @return void
	 */
	private void initIcon(ImageView ivIcon, GoodsCategoryEntity entity) {
		LogUtil.e("AppDebug", "style:" + entity.getStyle());
		// Made visible first because a recycled row may have had the icon hidden; only the default
		// branch hides it again.
		ivIcon.setVisibility(View.VISIBLE);
		// Styles 1, 2 and 3 choose the recommend, sell-well and discount icons; 0 or any other
		// value hides the icon, so style 5, for example, shows no icon.
		switch (entity.getStyle()) {
		case RECOMMEND:
			ivIcon.setImageResource(R.drawable.icon_good_recommend);
			break;
			
		case SELL_WELL:
			ivIcon.setImageResource(R.drawable.icon_good_sellwell);
			break;

		case DISCOUNT:
			ivIcon.setImageResource(R.drawable.icon_good_discount);
			break;

		case NORMAL:
		default:
			ivIcon.setVisibility(View.GONE);
			break;
		}
	}

	private class ViewHolder {
		View blockCategory;
		ImageView ivLine;
		TextView tvName;
		ImageView ivIcon;
	}
}
