/*
 * Lists the entries of users who grabbed songs, one row each. A row shows the nickname, an
 * optional message, the creation date, the grabbed song titles and a round avatar. Tapping the
 * avatar opens either an artist-bound home or a user home, depending on the entry's role. An empty
 * list swaps all of these for a single empty-state text. Rows are recycled through a ViewHolder,
 * so every bind sets visibility again for all views it may have hidden earlier. The songname field
 * is shared across calls and is cleared at the start of each bind.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.Title;
import cn.zenrorio.dudumusic.manager.UserHomeManager;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

public class ShopContentQiangGeAdapter<T> extends MyBaseAdapter<CommentInfo> {

	private Intent intent;
	/**
	 * Built up again on every bind; it is a field, so each getView must clear it first.
	 */
	private String songname="";

	public ShopContentQiangGeAdapter(Context context, List<CommentInfo> lists,
			Activity activity) {
		super(context, lists, activity);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcontent_qiangge,null);
			viewHolder = new ViewHolder();
			viewHolder.shopcontent_qianggeban_name = (TextView) convertView.findViewById(R.id.shopcontent_qianggeban_name);
			viewHolder.shopcontent_qianggeban_content = (TextView) convertView.findViewById(R.id.shopcontent_qianggeban_content);
			viewHolder.shopcontent_qianggeban_time = (TextView) convertView.findViewById(R.id.shopcontent_qianggeban_time);
			viewHolder.shopcontent_nullqiangge_tv = (TextView) convertView.findViewById(R.id.shopcontent_nullqiangge_tv);
			viewHolder.shopcontent_qianggeban_title =(TextView) convertView.findViewById(R.id.shopcontent_qianggeban_title);
			viewHolder.shopcontent_qianggeban_headface=(RoundImageView) convertView.findViewById(R.id.shopcontent_qianggeban_headface);
			viewHolder.qianggeban_content=(RelativeLayout) convertView.findViewById(R.id.qianggeban_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// Without this reset, each row would add its titles to every title built before it.
		songname="";

		// With no data, the row becomes the empty-state message and all content views are hidden.
		if(list!=null&&list.size()==0){//暂无数据
			viewHolder.shopcontent_qianggeban_name.setVisibility(View.GONE);
			viewHolder.shopcontent_qianggeban_content.setVisibility(View.GONE);
			viewHolder.shopcontent_qianggeban_time.setVisibility(View.GONE);
			viewHolder.shopcontent_qianggeban_headface.setVisibility(View.GONE);
			viewHolder.shopcontent_qianggeban_title.setVisibility(View.GONE);
			viewHolder.shopcontent_nullqiangge_tv.setVisibility(View.VISIBLE);
		
		}else if(list!=null&&list.size()>0){//有数据
			// These views are made visible again because a recycled row may have been hidden by
			// the empty-state branch or by the missing-message case below.
			viewHolder.shopcontent_qianggeban_name.setVisibility(View.VISIBLE);
			viewHolder.shopcontent_qianggeban_content.setVisibility(View.VISIBLE);
			viewHolder.shopcontent_qianggeban_headface.setVisibility(View.VISIBLE);
			viewHolder.shopcontent_qianggeban_time.setVisibility(View.VISIBLE);
			viewHolder.shopcontent_qianggeban_title.setVisibility(View.VISIBLE);
			viewHolder.shopcontent_nullqiangge_tv.setVisibility(View.GONE);
			viewHolder.shopcontent_qianggeban_name.setText(list.get(position).getNickname());
			// A null or empty comment hides the message view; otherwise the message is shown after
			// a fixed prefix.
			if(list.get(position).getComment()==null||StringUtil.isEmpty(list.get(position).getComment())){
				viewHolder.shopcontent_qianggeban_content.setVisibility(View.GONE);
			}else{
				viewHolder.shopcontent_qianggeban_content.setText("TA的留言："+list.get(position).getComment());
			}
			viewHolder.shopcontent_qianggeban_time.setText(DateUtils.getCommentDate(list.get(position).getCreatedate()));
			// Joins all titles with two spaces and book-title marks; for titles A and B the result
			// is "  《A》  《B》".
			for(int i=0;i<list.get(position).getTitle().size();i++){
				songname+="  《"+list.get(position).getTitle().get(i).getSongname()+"》";
			}
			viewHolder.shopcontent_qianggeban_title.setText("抢到好听的"+songname);
			// The avatar is loaded only when the URL list is non-null; it must then have at least
			// one element. A null list leaves whatever image the recycled view already held.
			if (list.get(position).getHeadurl() != null) {
				viewHolder.shopcontent_qianggeban_headface.setImageResource(R.drawable.test);
				
				SyncCommonLocalLoadImage.getInstance().loadNetImage(list.get(position).getHeadurl().get(0), viewHolder.shopcontent_qianggeban_headface, 80, 80, 2, 0);
			}
			

			// The listener reads list.get(position) when tapped, so it follows the list as it is
			// then, not as it was when bound.
			viewHolder.shopcontent_qianggeban_headface.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the exact role string "SINGER" goes to the artist home, using the
					// activity; any other role, or null, goes to the user home, using the context.
					if("SINGER".equals(list.get(position).getUserrole())){
						UserHomeManager.jumpArtistBindUserHome(activity ,list.get(position).getUsertoken());
					}else{
						UserHomeManager.jumpUserHome(mContext ,list.get(position).getUsertoken() ,false);
					}
				}

			});
			// The message view's height is fixed at 50 dp, converted to pixels for the current
			// screen density; this assumes its parent is a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.shopcontent_qianggeban_content.getLayoutParams();
			params.height = CommonUtil.dip2px(mContext,50);
			 viewHolder.shopcontent_qianggeban_content.setLayoutParams(params);
		}
		return convertView;
	}
	class ViewHolder {
		public TextView shopcontent_qianggeban_title;
		public RoundImageView shopcontent_qianggeban_headface;
		public TextView  shopcontent_qianggeban_time;
		public TextView  shopcontent_qianggeban_content;
		public LinearLayout shophome_teb_ll;
		public TextView shopcontent_qianggeban_name;
		public RelativeLayout shophome_teb_rl,qianggeban_content;
		public TextView shopcontent_nullqiangge_tv;

	}

}
