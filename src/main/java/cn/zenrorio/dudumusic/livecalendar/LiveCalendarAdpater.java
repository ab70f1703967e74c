/*
 * Binds a list of HuoDongInfo entries into the rows of a vertical timeline. getView reuses or
 * inflates a row and keeps its widgets in a ViewHolder tag. It colours the time axis by live
 * state, writes the time range, then picks one of three fill methods by the entry's type. Each
 * fill method empties the row's container and adds freshly built item views. For artist rows, a
 * theme header is shown only when the row's activity differs from that of the nearest earlier
 * artist row. The themeActivityId field holds that comparison value between steps of a bind.
 */
package cn.zenrorio.dudumusic.livecalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.adapter.MyBaseAdapter;
import cn.zenrorio.dudumusic.domain.HuoDongInfo;
import cn.zenrorio.dudumusic.homepage.view.HomePageActivityItemView;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.List;

public class LiveCalendarAdpater<T> extends MyBaseAdapter<HuoDongInfo> {

	/**
	 * Handed unchanged to every child item view built by the fill methods, so clicks inside rows
	 * reach the caller.
	 */
	private ItemClickListener<View> itemClickListener=null;
	/**
	 * Recomputed by setItemDataArtist on each artist bind before it is compared, so a value left
	 * over from another row never affects the result.
	 */
	private String themeActivityId="";//缓存判断相同活动同一界面只显示一次活动主题
	
	public LiveCalendarAdpater(Context context, List<HuoDongInfo> list,
			Activity activity, ItemClickListener<View> itemClickListener) {
		super(context, list, activity);
		this.itemClickListener=itemClickListener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when there is no recycled view; otherwise the holder stored
		// by setTag is reused and every widget must be reset below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_calendar_live, null);
			holder = new ViewHolder();
			holder.titleBg=(RelativeLayout)convertView.findViewById(R.id.item_calendar_live_title_bg);
			holder.topLayout=(RelativeLayout)convertView.findViewById(R.id.item_calendar_live_top);
			holder.topTimeBg=(RelativeLayout)convertView.findViewById(R.id.item_calendar_live_time_bg);
			holder.titleText = (MyTextView) convertView.findViewById(R.id.item_calendar_live_title);
			holder.container=(LinearLayout)convertView.findViewById(R.id.item_calendar_live_container);
			holder.timeAxisUp=convertView.findViewById(R.id.time_axis_up);
			holder.timeAxisDown=convertView.findViewById(R.id.time_axis_down);
			holder.timeAxisImg=(ImageView)convertView.findViewById(R.id.time_axis_img);
			holder.topLayoutImg=(ImageView)convertView.findViewById(R.id.item_liveperform_theme_title_img);
			holder.topLayoutTitle=(TextView) convertView.findViewById(R.id.item_liveperform_theme_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null && list.size() > 0) {
			// The first row has no segment above its dot, so the timeline starts at the first
			// entry.
			if (position==0) {
				holder.timeAxisUp.setVisibility(View.GONE);
				holder.timeAxisDown.setVisibility(View.VISIBLE);
			}else{
				holder.timeAxisUp.setVisibility(View.VISIBLE);
				holder.timeAxisDown.setVisibility(View.VISIBLE);
			}
			// Any value other than 1 gives the gray dot and lines, so only 1 gets the blue style.
			if (1==list.get(position).getIsstart()) {//1为正在直播
				holder.titleBg.setBackgroundResource(R.drawable.calendar_living);
				holder.timeAxisImg.setImageResource(R.drawable.choosesongs_dot_blue);
				holder.timeAxisUp.setBackgroundColor(activity.getResources().getColor(R.color.lan));
				holder.timeAxisDown.setBackgroundColor(activity.getResources().getColor(R.color.lan));
			}else {
				holder.titleBg.setBackgroundResource(R.drawable.calendar_live);
				holder.timeAxisImg.setImageResource(R.drawable.choosesongs_dot_gray);
				holder.timeAxisUp.setBackgroundColor(activity.getResources().getColor(R.color.dan_hui));
				holder.timeAxisDown.setBackgroundColor(activity.getResources().getColor(R.color.dan_hui));
			}
			// Each time string is cut from index 10 to its end, so both strings must be at least
			// 10 characters long or substring throws.
			holder.titleText.setText(list.get(position).getStarttime().substring(10,list.get(position).getStarttime().length())
					+"-"+list.get(position).getEndtime().substring(10,list.get(position).getEndtime().length()));
			// A recycled row may still show the header from an earlier bind, so it is hidden and
			// its time background reset here; only setItemDataArtist turns it back on.
			holder.topLayout.setVisibility(View.GONE);
			holder.topTimeBg.setBackgroundColor(activity.getResources().getColor(R.color.hui_black));
			// Types other than 0, 1, 2 and 5 call no fill method, so the container keeps whatever
			// children it already had.
			if (list.get(position).getType()==1) {//1为歌手直播表
				setItemDataArtist(position,holder);
			}else if (list.get(position).getType()==0||list.get(position).getType()==2) {//0为普通活动；2为付费活动
				setItemDataActivity(position,holder);
			}else if (list.get(position).getType()==5) {//5为擂台战
				setItemDataPK(position,holder);
			}
			// The listener is attached on every bind and reads the final position, so a recycled
			// row opens the activity of the entry it now shows.
			holder.topLayoutImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent();
					intent.setClass(activity, HuoDongContentActivity.class);
					intent.putExtra("activityid", list.get(position).getActivity().getId());
					activity.startActivity(intent);
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Filled once per inflated row and stored as the view tag, so later binds skip the
	 * findViewById calls.
	 */
	class ViewHolder {
		public RelativeLayout topLayout;// 包含主题表演的活动背景图,活动主题字段
		public ImageView topLayoutImg;// 包含主题表演的活动背景图
		public TextView topLayoutTitle;// 包含主题表演的活动主题字段
		public RelativeLayout titleBg,topTimeBg;// 时间轴
		public MyTextView titleText;// 时间轴的时间
		public View timeAxisUp, timeAxisDown;// 时间轴上下的分割线
		public ImageView timeAxisImg;// 时间轴中心原点的图标
		public LinearLayout container;// 内容展示容器
	}
	
	private void setItemDataArtist(int position, ViewHolder holder) {
		// The container of a recycled row still holds the previous entry's children; without this,
		// artist views would pile up.
		holder.container.removeAllViews();//先清除所有屏幕
		//先判断是否有包含活动活动
		if (list.get(position).getActivity()!=null) {
			// Looked up from the list rather than carried over from the last bind, so the result
			// is the same whatever order rows are bound in.
			themeActivityId=previousThemeActivityId(position);
			//判断包含的活动表是否与上一个活动一样，不一样则显示活动主题
			if (!list.get(position).getActivity().getId().equals(themeActivityId)) {
				// Compared with the previous artist row in the list, so following rows of the same
				// activity keep their header hidden whatever order rows are bound in.
				themeActivityId=list.get(position).getActivity().getId();
				holder.topLayout.setVisibility(View.VISIBLE);
				holder.topTimeBg.setBackgroundColor(activity.getResources().getColor(R.color.mine_user_name));
				// The tag holds the last image URL requested for this ImageView. A new load, with
				// a placeholder first, happens only when the URL changes, so rebinding the same
				// row does not reload it.
				if (list.get(position).getActivity().getImage()!=null&&
						(holder.topLayoutImg.getTag()==null||
						!holder.topLayoutImg.getTag().toString().equals(list.get(position).getActivity().getImage()))) {
					holder.topLayoutImg.setImageResource(R.drawable.zhanweitu);
					holder.topLayoutImg.setTag(list.get(position).getActivity().getImage());
					SyncCommonLocalLoadImage.getInstance().loadNetImage(list.get(position).getActivity().getImage(), holder.topLayoutImg, 1200, CommonUtil.dip2px(activity, 75), 2,0);
				}
				holder.topLayoutTitle.setText(list.get(position).getActivity().getTitle());
			}
		}else {
			// An artist row with no activity shows no header and resets the comparison value.
			themeActivityId="";
		}
		//添加根据集合中的歌手表单展示信息
		for (int i = 0; i < list.get(position).getArtist().size(); i++) {
			CalendarItemSingle single=new CalendarItemSingle(activity);
			single.setData(list.get(position), itemClickListener, position,i);
			holder.container.addView(single);
		}
	}
	
	/**
	 * Walks backwards to the nearest type-1 row and skips other types. It returns that row's
	 * activity id, or "" if that row has no activity or there is none. Example: rows [artist with
	 * activity X, plain activity, artist with activity X] give X at position 2, so its header
	 * stays hidden.
	 */
	private String previousThemeActivityId(int position) {
		for (int i = position - 1; i >= 0; i--) {
			if (list.get(i).getType()==1) {
				return list.get(i).getActivity()!=null ? list.get(i).getActivity().getId() : "";
			}
		}
		return "";
	}
	
	/**
	 * Rows of type 0 or 2 get a single CalendarItemActivityView built from mContext.
	 */
	private void setItemDataActivity(int position, ViewHolder holder) {
		holder.container.removeAllViews();//先清除所有屏幕
		//添加活动信息
		CalendarItemActivityView view=new CalendarItemActivityView(mContext);
		view.setData(list.get(position), itemClickListener, position);
		holder.container.addView(view);
	}
	
	/**
	 * Type-5 rows get a single CalendarItemPKView built from the activity.
	 */
	private void setItemDataPK(int position, ViewHolder holder) {
		holder.container.removeAllViews();//先清除所有屏幕
		//添加PK擂台战信息
		CalendarItemPKView view=new CalendarItemPKView(activity);
		view.setData(list.get(position), itemClickListener, position);
		holder.container.addView(view);
	}

	/**
	 * Removes only HomePageActivityItemView children and leaves any others in place.
	 */
	private void clearScreenView(ViewHolder holder) {
		int childCount=holder.container.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = holder.container.getChildAt(i);
			if (view instanceof HomePageActivityItemView) {
				holder.container.removeView(view);
				// Removing a child shifts later children one index left, so i and childCount are
				// both stepped back to examine the child that moved in.
				i--;
				childCount--;
			}
		}
	}

}
