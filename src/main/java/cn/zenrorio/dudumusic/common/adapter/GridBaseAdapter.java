/*
 * Abstract grid adapter that caches one item view per position instead of recycling convertView.
 * getView builds a missing view through createItemView, createViewHolder and setViewHolder, tags
 * and caches it, then fills it with setItemData. Once more than 20 views are cached, entries well
 * outside the visible rows are dropped and rebuilt on demand.
 */
package cn.zenrorio.dudumusic.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class GridBaseAdapter<VH, SDL> extends BaseAdapter
{

	/**
	 * 数据集合
	 */
	protected ArrayList<SDL> showDataList;
	
	public GridBaseAdapter(GridView gridView, ArrayList<SDL> showDataList)
	{
		super();
		this.gridView = gridView;
		this.showDataList = showDataList;
		viewMap = new HashMap<Integer, View>();
	}

	@Override
	public int getCount()
	{
		return this.showDataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.showDataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		VH viewHolder =  null;
		// convertView is ignored; a view is reused only when this position already has a cached
		// one.
		if(viewMap.containsKey(position) && viewMap.get(position) != null)
		{
			// 可以节省card的创建和销毁的问题
			view = viewMap.get(position);
			viewHolder = (VH)view.getTag();
		}
		else
		{
			view = createItemView();
			viewHolder = createViewHolder();
			// The holder is filled before it is tagged, so a later cache hit reads back a ready
			// holder.
			setViewHolder(viewHolder, view);
			view.setTag(viewHolder);
			viewMap.put(position, view);
		}
		// 导入数据
		setItemData(view, viewHolder, position);
		// Pruning runs after the data is set, so this view is returned even if its own entry gets
		// removed.
		clearOutScreenView(view);
		return view;
	}
	
	
	/**
	 * 动态释放屏幕外的卡片
	 * @param view
	 */
	private void clearOutScreenView(View view)
	{
		// Both loops keep one extra row of getNumColumns positions on each side of the visible
		// range.
		if(viewMap.size() > 20)
		{
			synchronized (view) 
			{
				// With first visible position 30 and 3 columns, positions 0 to 26 are dropped.
				for(int i = 0; i < gridView.getFirstVisiblePosition() - gridView.getNumColumns(); i++)
				{
					viewMap.remove(i);
				}
				// With last visible position 40 and 3 columns, positions 43 to getCount() - 1 are
				// dropped.
				for(int i = gridView.getLastVisiblePosition() + gridView.getNumColumns(); i < getCount(); i++)
				{
					viewMap.remove(i);
				}
			}
		}
	}
	
	/**
	 * 创建 item view
	 * @return
	 */
	public abstract View createItemView();
	
	/**
	 * 创建 item view holder
	 * @return
	 */
	public abstract VH createViewHolder();
	
	/**
	 * 将view中的控件添加到viewholder中
	 * @param viewHolder
	 * @param view
	 */
	public abstract void setViewHolder(VH viewHolder, View view);
	
	/**
	 * 往view中添加数据
	 * @param view
	 * @param viewHolder
	 * @param position
	 */
	public abstract void setItemData(View view, VH viewHolder, int position);
	
	/**
	 * 保存item view的集合
	 */
	private HashMap<Integer, View> viewMap;
	
	private GridView gridView;
	
}
