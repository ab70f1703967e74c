/*
 * Binds a list of UserLogBean activity entries into rows for a list view, on top of MyBaseAdapter.
 * getView inflates a row once, caches its child views in a ViewHolder kept as the view's tag, and
 * then works on the row. For a non-empty list it resets the row to a default comment layout with
 * setIsVisible, and a switch on the entry's type then rewrites labels, icons and visibilities;
 * follow-style types use setIsVisibleNice instead. For a null or empty list the content is hidden
 * and either the no-permission message or the empty-feed layout is shown, chosen by the state
 * setNoPermissionStatus stores.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.UserLogBean;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

public class UserDongTaiListAdapter<T> extends MyBaseAdapter<UserLogBean> {

	/**
	 * Only setNoPermissionStatus changes this, and it only ever sets it to true; it is read just
	 * in setNoDataStatus, so it matters only while the list is null or empty.
	 */
	private boolean noPermission = false;
	/**
	 * Text put into tvNoPermission when noPermission is true; it stays null until
	 * setNoPermissionStatus is called.
	 */
	private String noPermissionInfo;

	/**
	 * Passes context, list and activity to MyBaseAdapter; getView reads rows from the inherited
	 * list field by position.
	 */
	public UserDongTaiListAdapter(Context context, List<UserLogBean> list,
								  Activity activity) {
		super(context, list, activity);
	}

	/**
	 * Builds or recycles one row: views are looked up only when convertView is null, so a recycled
	 * row keeps every visibility and text set for its previous position, which is why each branch
	 * below sets again the views it relies on.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the root's XML layout params are not applied; the
			// list view assigns its own.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_user_dongtai_list_item, null);
			holder = new ViewHolder();
			holder.backLayout= (RelativeLayout) convertView.findViewById(R.id.dongtai_list_back_layout);
			holder.wudongtaiLayout= (RelativeLayout) convertView.findViewById(R.id.wudongtai_layout);
			holder.user_details_rl= (RelativeLayout) convertView.findViewById(R.id.user_details_rl);
			holder.top_layout= (LinearLayout) convertView.findViewById(R.id.top_layout);
			holder.user_details_address_im= (ImageView) convertView.findViewById(R.id.user_details_address_im);
			holder.user_photo_v= (ImageView) convertView.findViewById(R.id.user_photo_v);
			holder.user_photo_riv= (RoundImageView) convertView.findViewById(R.id.user_photo_riv);
			holder.user_details_address_ll= (LinearLayout) convertView.findViewById(R.id.user_details_address_ll);
			holder.user_details_nice_ll= (LinearLayout) convertView.findViewById(R.id.user_details_nice_ll);
			holder.nameText = (TextView) convertView.findViewById(R.id.user_name_text);
			holder.user_details_address_tv = (TextView) convertView.findViewById(R.id.user_details_address_tv);
			holder.user_details_time = (TextView) convertView.findViewById(R.id.user_details_time);
			holder.user_details_time1 = (TextView) convertView.findViewById(R.id.user_details_time1);
			holder.user_details_content_tv = (TextView) convertView.findViewById(R.id.user_details_content_tv);
			holder.user_details_tv1 = (TextView) convertView.findViewById(R.id.user_details_tv1);
			holder.user_details_tv2= (TextView) convertView.findViewById(R.id.user_details_tv2);
			holder.user_details_tv3= (TextView) convertView.findViewById(R.id.user_details_tv3);
			holder.user_details_nice_tv1= (TextView) convertView.findViewById(R.id.user_details_nice_tv1);
			holder.user_details_nice_tv2= (TextView) convertView.findViewById(R.id.user_details_nice_tv2);
			holder.user_details_nice_tv3= (TextView) convertView.findViewById(R.id.user_details_nice_tv3);
			holder.user_details_view= convertView.findViewById(R.id.user_details_view);
			holder.tvNoPermission = (TextView) convertView.findViewById(R.id.dongtai_no_permission);

			// Storing the holder as the tag lets later calls with this recycled view skip the
			// findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Content is drawn only when the list has entries, and position is used directly as an
		// index into it.
		if (null != list && list.size()>0) {
			holder.backLayout.setVisibility(View.VISIBLE);
			holder.wudongtaiLayout.setVisibility(View.GONE);
			// Hiding the empty-state and no-permission views undoes what a recycled row may carry
			// from an earlier empty-list render.
			holder.tvNoPermission.setVisibility(View.GONE);
			final UserLogBean log = list.get(position);
			// The placeholder is set first so a recycled row drops the previous image; the loader
			// then targets the same view with Constant.USERIMAGE, which is the same value for
			// every row.
			holder.user_photo_riv.setImageResource(R.drawable.test);
			//这里加载头像
			SyncCommonLocalLoadImage.getInstance().loadNetImage(
                    Constant.USERIMAGE, holder.user_photo_riv, 70, 70, 2, 0);
			// The badge image shows for INTERNAL and SINGER and is hidden for NORMAL; any other
			// role value leaves it as the recycled row had it.
			if (log.getUserrole().equals("NORMAL")) {
				holder.user_photo_v.setVisibility(View.GONE);
			}else if(log.getUserrole().equals("INTERNAL")){
				holder.user_photo_v.setVisibility(View.VISIBLE);
			}else if(log.getUserrole().equals("SINGER")){
				holder.user_photo_v.setVisibility(View.VISIBLE);
			}
			// Runs for every entry before the switch, so the default case and branches whose inner
			// test fails (type 6 with activitytype other than 1, type 9 with infotype other than
			// -1) still show the generic comment layout with the entry's comment, name and date.
			setIsVisible(convertView, holder, log);
			// Each case's setText and setVisibility calls must come after setIsVisible or
			// setIsVisibleNice, because those helpers reset tv1's label and hide tv2 and tv3,
			// which would undo the case's changes if they ran later.
			switch (log.getType()) {
			// Type 1 compares the reply token with the empty string literally, so only an exactly
			// empty token skips the reply name, and a null token takes the reply branch.
			case 1:
				setIsVisible(convertView, holder, log);
				if (!"".equals(log.getReplaytoken())) {
					holder.user_details_tv1.setVisibility(View.VISIBLE);
					holder.user_details_tv2.setVisibility(View.VISIBLE);
					holder.user_details_view.setVisibility(View.GONE);
					holder.user_details_tv1.setText("发表了评论");
					holder.user_details_tv2.setText(log.getReplayname());
				}
				holder.user_details_address_ll.setVisibility(View.VISIBLE);
				holder.user_details_address_im.setVisibility(View.VISIBLE);
				holder.user_details_address_tv.setVisibility(View.VISIBLE);
				holder.user_details_address_im.setImageResource(R.drawable.details_shop_logo);
				break;
			// Type 2 picks the icon from activitytype: 1 gives the shop logo, and any other value
			// gives the live logo.
			case 2:
				setIsVisible(convertView, holder, log);
				if (!StringUtil.isEmpty(log.getReplaytoken())) {
					holder.user_details_tv1.setVisibility(View.VISIBLE);
					holder.user_details_tv2.setVisibility(View.VISIBLE);
					holder.user_details_view.setVisibility(View.GONE);
					holder.user_details_tv1.setText("回复了");
					holder.user_details_tv2.setText(log.getReplayname());
				}
				holder.user_details_address_ll.setVisibility(View.VISIBLE);
				holder.user_details_address_im.setVisibility(View.VISIBLE);
				holder.user_details_address_tv.setVisibility(View.VISIBLE);
				if(1 == log.getActivitytype()){
					holder.user_details_address_im.setImageResource(R.drawable.details_shop_logo);
				}else {
					holder.user_details_address_im.setImageResource(R.drawable.details_live_logo);
				}
				break;
			// Type 3 splits the comment on commas. For "A,B" there are two names, so tv1 reads
			// 点了2首歌 and the content reads 《A》  《B》; an empty comment splits into one empty name,
			// giving 点了1首歌 and 《》.
			case 3:
				setIsVisible(convertView, holder, log);
				String names = log.getComment();
				String[] nameList=names.split(",");
				String str = "";
				for (int i=0;i<nameList.length;i++){
					String name = nameList[i];
					if(i == 0){
						str = "《"+name+"》";
					}else{
						str = str + "  《"+name+"》";
					}
				}
				holder.user_details_tv1.setText("点了" + nameList.length + "首歌");
				holder.user_details_content_tv.setText(str);
				holder.user_details_address_ll.setVisibility(View.VISIBLE);
				holder.user_details_address_im.setVisibility(View.VISIBLE);
				holder.user_details_address_tv.setVisibility(View.VISIBLE);
				holder.user_details_address_im.setImageResource(R.drawable.details_shop_logo);
				break;
			// Type 4 shows a reply when the zerolib StringUtil reports a non-empty token;
			// otherwise tv1 to tv3 read 在 + name + 的动态发表了评论. The address row is hidden either way.
			case 4:
				setIsVisible(convertView, holder, log);
				if (!com.zero.zerolib.util.StringUtil.isEmpty(log.getReplaytoken())) {
					holder.user_details_tv1.setVisibility(View.VISIBLE);
					holder.user_details_tv2.setVisibility(View.VISIBLE);
					holder.user_details_view.setVisibility(View.GONE);
					holder.user_details_tv1.setText("回复了");
					holder.user_details_tv2.setText(log.getReplayname());
				} else {
					holder.user_details_tv2.setVisibility(View.VISIBLE);
					holder.user_details_tv3.setVisibility(View.VISIBLE);
					holder.user_details_tv1.setText("在");
					holder.user_details_tv2.setText(log.getName());
					holder.user_details_tv3.setText("的动态发表了评论");
				}
				holder.user_details_address_ll.setVisibility(View.GONE);
				break;
			// setIsVisibleNice labels the row 点赞了; type 5 replaces that with 关注了 and hides the
			// third label.
			case 5:
				setIsVisibleNice(convertView, holder, log);
				holder.user_details_nice_tv1.setText("关注了");
				holder.user_details_nice_tv2.setText(log.getName());
				holder.user_details_nice_tv3.setVisibility(View.GONE);
				holder.user_details_address_ll.setVisibility(View.GONE);
				holder.user_details_view.setVisibility(View.GONE);
				break;
			// Type 6 only changes the row when activitytype is 1; the name then fills both tv2 and
			// the address text.
			case 6:
				if(log.getActivitytype()==1){
					setIsVisible(convertView, holder, log);
					holder.user_details_tv2.setVisibility(View.VISIBLE);
					holder.user_details_tv3.setVisibility(View.VISIBLE);
					holder.user_details_address_ll.setVisibility(View.VISIBLE);
					holder.user_details_rl.setVisibility(View.GONE);
					holder.user_details_tv1.setText("点赞了");
					holder.user_details_tv2.setText(log.getName());
					holder.user_details_tv3.setText("的演出");
					holder.user_details_address_tv.setText(log.getName());
					holder.user_details_address_ll.setVisibility(View.VISIBLE);
					holder.user_details_address_im.setVisibility(View.VISIBLE);
					holder.user_details_address_tv.setVisibility(View.VISIBLE);
					holder.user_details_address_im.setImageResource(R.drawable.details_shop_logo);
				}
				break;
			// For type 7, nicetype picks the address row: shop and show show nicename with the
			// shop logo, activity shows it with the live logo, and dynamic or any other value
			// hides the row.
			case 7:
				setIsVisible(convertView, holder, log);
				holder.user_details_tv2.setVisibility(View.VISIBLE);
				holder.user_details_tv3.setVisibility(View.VISIBLE);
				holder.user_details_address_ll.setVisibility(View.VISIBLE);
				holder.user_details_rl.setVisibility(View.GONE);
				holder.user_details_tv1.setText("点赞了");
				holder.user_details_tv2.setText(log.getName());
				holder.user_details_tv3.setText("的评论");
				holder.user_details_address_im.setVisibility(View.VISIBLE);
				holder.user_details_address_tv.setVisibility(View.VISIBLE);
				if(log.getNicetype().equals("shop")){
					holder.user_details_address_tv.setText(log.getNicename());
					holder.user_details_address_im.setImageResource(R.drawable.details_shop_logo);
				}else if(log.getNicetype().equals("activity")){
					holder.user_details_address_tv.setText(log.getNicename());
					holder.user_details_address_im.setImageResource(R.drawable.details_live_logo);
				}else if(log.getNicetype().equals("dynamic")){
					holder.user_details_address_ll.setVisibility(View.GONE);
				}else if(log.getNicetype().equals("show")){
					holder.user_details_address_tv.setText(log.getNicename());
					holder.user_details_address_im.setImageResource(R.drawable.details_shop_logo);
				}else {
					holder.user_details_address_ll.setVisibility(View.GONE);
				}
				break;
			// Type 8 hides the address row and both its children, leaving the action line 点赞了 +
			// name + 的动态.
			case 8:
				setIsVisible(convertView, holder, log);
				holder.user_details_tv2.setVisibility(View.VISIBLE);
				holder.user_details_tv3.setVisibility(View.VISIBLE);
				holder.user_details_address_ll.setVisibility(View.GONE);
				holder.user_details_rl.setVisibility(View.GONE);
				holder.user_details_tv1.setText("点赞了");
				holder.user_details_tv2.setText(log.getName());
				holder.user_details_tv3.setText("的动态");
				holder.user_details_address_tv.setVisibility(View.GONE);
				holder.user_details_address_im.setVisibility(View.GONE);
				break;
			// Type 9 renders like type 10 only when infotype is -1; otherwise the generic layout
			// from the earlier setIsVisible call stays.
			case 9:
				if(log.getInfotype()==-1){
					setIsVisibleNice(convertView, holder, log);
					holder.user_details_tv2.setVisibility(View.VISIBLE);
					holder.user_details_tv3.setVisibility(View.VISIBLE);
					holder.user_details_rl.setVisibility(View.GONE);
					holder.user_details_nice_tv1.setText("关注了");
					holder.user_details_nice_tv2.setText(log.getName());
					holder.user_details_nice_tv3.setVisibility(View.GONE);
					holder.user_details_address_ll.setVisibility(View.GONE);
					holder.user_details_address_tv.setVisibility(View.GONE);
					holder.user_details_address_im.setVisibility(View.GONE);
					holder.user_details_view.setVisibility(View.GONE);
				}
				break;
			// Compact follow row with 关注了 and the name; the address row, its icon and text, and
			// the divider are all hidden.
			case 10:
				setIsVisibleNice(convertView, holder, log);
				holder.user_details_tv2.setVisibility(View.VISIBLE);
				holder.user_details_tv3.setVisibility(View.VISIBLE);
				holder.user_details_rl.setVisibility(View.GONE);
				holder.user_details_nice_tv1.setText("关注了");
				holder.user_details_nice_tv2.setText(log.getName());
				holder.user_details_nice_tv3.setVisibility(View.GONE);
				holder.user_details_address_ll.setVisibility(View.GONE);
				holder.user_details_address_tv.setVisibility(View.GONE);
				holder.user_details_address_im.setVisibility(View.GONE);
				holder.user_details_view.setVisibility(View.GONE);
				break;
			// Type 11 draws exactly as type 1.
			case 11:
				setIsVisible(convertView, holder, log);
				if (!"".equals(log.getReplaytoken())) {
					holder.user_details_tv1.setVisibility(View.VISIBLE);
					holder.user_details_tv2.setVisibility(View.VISIBLE);
					holder.user_details_view.setVisibility(View.GONE);
					holder.user_details_tv1.setText("发表了评论");
					holder.user_details_tv2.setText(log.getReplayname());
				}
				holder.user_details_address_ll.setVisibility(View.VISIBLE);
				holder.user_details_address_im.setVisibility(View.VISIBLE);
				holder.user_details_address_tv.setVisibility(View.VISIBLE);
				holder.user_details_address_im.setImageResource(R.drawable.details_shop_logo);
				break;
			// Types 12 to 14 describe actions inside a show: the address text is the shop name
			// with the shop logo, and the comment content is hidden.
			case 12:
				setIsVisible(convertView, holder, log);
				holder.user_details_tv1.setVisibility(View.VISIBLE);
				holder.user_details_tv2.setVisibility(View.VISIBLE);
				holder.user_details_view.setVisibility(View.GONE);
				holder.user_details_tv1.setText("在演出中赞赏了");
				holder.user_details_tv2.setText(log.getName());
				holder.user_details_address_ll.setVisibility(View.VISIBLE);
				holder.user_details_address_im.setVisibility(View.VISIBLE);
				holder.user_details_address_tv.setVisibility(View.VISIBLE);
				holder.user_details_address_tv.setText(log.getShopName());
				holder.user_details_address_im.setImageResource(R.drawable.details_shop_logo);
				holder.user_details_content_tv.setVisibility(View.GONE);
				break;
			case 13:
				setIsVisible(convertView, holder, log);
				holder.user_details_tv1.setVisibility(View.VISIBLE);
				holder.user_details_view.setVisibility(View.GONE);
				holder.user_details_tv2.setVisibility(View.GONE);
				holder.user_details_rl.setVisibility(View.GONE);
				holder.user_details_nice_tv3.setVisibility(View.GONE);
				holder.user_details_tv1.setText("在演出中发了一张图片");
				holder.user_details_address_ll.setVisibility(View.VISIBLE);
				holder.user_details_address_im.setVisibility(View.VISIBLE);
				holder.user_details_address_tv.setVisibility(View.VISIBLE);
				holder.user_details_address_tv.setText(log.getShopName());
				holder.user_details_address_im.setImageResource(R.drawable.details_shop_logo);
				holder.user_details_content_tv.setVisibility(View.GONE);
				break;
			// tv2 is made visible and then hidden again a few steps later, so only tv1's label
			// appears.
			case 14:
				setIsVisible(convertView, holder, log);
				holder.user_details_tv1.setVisibility(View.VISIBLE);
				holder.user_details_tv2.setVisibility(View.VISIBLE);
				holder.user_details_view.setVisibility(View.GONE);
				holder.user_details_tv1.setText("在演出中发了一段视频");
				holder.user_details_tv2.setVisibility(View.GONE);
				holder.user_details_address_ll.setVisibility(View.VISIBLE);
				holder.user_details_address_im.setVisibility(View.VISIBLE);
				holder.user_details_address_tv.setVisibility(View.VISIBLE);
				holder.user_details_address_tv.setText(log.getShopName());
				holder.user_details_address_im.setImageResource(R.drawable.details_shop_logo);
				holder.user_details_content_tv.setVisibility(View.GONE);
				break;
			// Unknown types keep the setIsVisible layout from before the switch, but clear the
			// compact labels and hide the address row and divider.
			default:
				holder.user_details_nice_tv1.setText("");
				holder.user_details_nice_tv2.setText("");
				holder.user_details_nice_tv3.setVisibility(View.GONE);
				holder.user_details_address_ll.setVisibility(View.GONE);
				holder.user_details_address_tv.setVisibility(View.GONE);
				holder.user_details_address_im.setVisibility(View.GONE);
				holder.user_details_view.setVisibility(View.GONE);
				break;
			}
		}else {
			// INVISIBLE rather than GONE keeps the content area's space in the row while the
			// empty-state view shows.
			holder.backLayout.setVisibility(View.INVISIBLE);
			setNoDataStatus(holder);
		}
		return convertView;
	}

	/**
	 * The no-permission message replaces the empty-feed layout once setNoPermissionStatus has been
	 * called; otherwise the empty-feed layout is shown.
	 */
	private void setNoDataStatus(UserDongTaiListAdapter<T>.ViewHolder holder) {
		if(noPermission){
			holder.tvNoPermission.setVisibility(View.VISIBLE);
			holder.tvNoPermission.setText(noPermissionInfo);
			holder.wudongtaiLayout.setVisibility(View.GONE);
		} else {
			holder.wudongtaiLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Has no effect on a non-empty list and applies the next time getView draws an empty-list row;
	 * nothing in this class sets the flag back to false.
	 */
	public void setNoPermissionStatus(String info){
		this.noPermission = true;
		this.noPermissionInfo = info;
	}

	/**
	 * Compact layout for follow-style entries: hides the top row, the detail block and the address
	 * row, shows the nice line with the month and day in user_details_time1, and presets the
	 * labels to 点赞了 and the entry name for callers to override.
	 */
	private void setIsVisibleNice(View convertView,ViewHolder holder,UserLogBean log){
		holder.top_layout.setVisibility(View.GONE);
		holder.user_details_rl.setVisibility(View.GONE);
		holder.user_details_nice_ll.setVisibility(View.VISIBLE);
		holder.user_details_time.setVisibility(View.GONE);
		holder.user_details_address_ll.setVisibility(View.GONE);
		holder.user_details_time1.setVisibility(View.VISIBLE);
		holder.user_details_nice_tv1.setVisibility(View.VISIBLE);
		holder.user_details_nice_tv2.setVisibility(View.VISIBLE);
		holder.user_details_nice_tv3.setVisibility(View.VISIBLE);
		holder.user_details_view.setVisibility(View.VISIBLE);
		holder.user_details_time1.setText(DateUtils.getMandY(log.getCreatedate()));
		holder.user_details_nice_tv1.setText("点赞了");
		holder.user_details_nice_tv2.setText(log.getName());
	}

	/**
	 * Default full layout: shows the top row, detail block and address row, resets tv1 to 发表了评论
	 * with tv2, tv3 and the divider hidden, and fills the content, address text and date from the
	 * entry.
	 */
	private void setIsVisible(View convertView,ViewHolder holder,UserLogBean log){
		holder.user_details_nice_ll.setVisibility(View.GONE);
		holder.user_details_address_ll.setVisibility(View.VISIBLE);
		holder.top_layout.setVisibility(View.VISIBLE);
		holder.user_details_time.setVisibility(View.VISIBLE);
		holder.user_details_time1.setVisibility(View.GONE);
		holder.user_details_rl.setVisibility(View.VISIBLE);
		holder.user_details_address_ll.setVisibility(View.VISIBLE);
		holder.user_details_tv1.setVisibility(View.VISIBLE);
		holder.user_details_tv2.setVisibility(View.GONE);
		holder.user_details_tv3.setVisibility(View.GONE);
		holder.user_details_view.setVisibility(View.GONE);
		holder.user_details_tv1.setText("发表了评论");
		holder.user_details_tv1.setVisibility(View.VISIBLE);
		holder.user_details_content_tv.setVisibility(View.VISIBLE);
		holder.user_details_content_tv.setText(log.getComment());
		holder.user_details_address_tv.setText(log.getName());
		holder.user_details_time.setText(DateUtils.getMandY(log.getCreatedate()));
	}

	/**
	 * Child views of one row, looked up once per inflation and reused through the view tag.
	 */
	class ViewHolder {
		//头像
		public RoundImageView user_photo_riv;
		//昵称
		TextView nameText;
		//是否歌手
		ImageView user_photo_v;
		//最上面
		LinearLayout top_layout;
		//时间
		TextView user_details_time;
		//时间单位月，日
		TextView user_details_time1;
		//右边图标
		ImageView user_details_address_im;
		//右边文字
		TextView user_details_address_tv;
		/**
		 * Address row container; cases hide it when the entry has no place to show.
		 */
		LinearLayout user_details_address_ll;
		//内容
		TextView user_details_content_tv;
		//底部分割线
		View user_details_view;
		/**
		 * Action line: tv1 holds the verb, tv2 a name and tv3 a suffix; setIsVisible leaves only
		 * tv1 visible.
		 */
		TextView user_details_tv1;
		TextView user_details_tv2;
		TextView user_details_tv3;
		/**
		 * Shown for an empty list when no permission message has been set.
		 */
		RelativeLayout wudongtaiLayout;
		/**
		 * Row content area: INVISIBLE for an empty list, VISIBLE otherwise.
		 */
		RelativeLayout backLayout;
		RelativeLayout user_details_rl;
		/**
		 * Compact line used by setIsVisibleNice, with nice_tv1 to nice_tv3 as its labels.
		 */
		LinearLayout user_details_nice_ll;
		TextView user_details_nice_tv1;
		TextView user_details_nice_tv2;
		TextView user_details_nice_tv3;
		/**
		 * Shows the text given to setNoPermissionStatus.
		 */
		TextView tvNoPermission;
	}
}
