/*
 * Binds a list of HuoDongInfo events to calendar rows, with one of three row layouts. getView
 * inflates or reuses a row, caches its child views in a ViewHolder, and then picks the layout. An
 * event with no artists gets a plain activity card. One artist gets a single block with
 * flow-layout tags, and several artists get a grid filled by the inner DuorenAdapter. The status
 * and isstart codes set the button and time styling, and a button click shows a toast, opens
 * QiangGeActivity or sends the user to login. Per-row scratch state (data, tag, both tag lists,
 * intent) lives in adapter fields that each getView call resets and overwrites.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.qiangge.QiangGeActivity;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.domain.HuoDongInfo;
import cn.zenrorio.dudumusic.login.LoginManager;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.CustomFlowLayout;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class RiLiMouRiYanChuAdapter extends BaseAdapter{

    /**
     * Backing rows; getCount and getItem read it directly, so it must not be null once the adapter
     * is attached.
     */
    private List<HuoDongInfo> list;
    private Context context;
    private LayoutInflater layoutInflater;
	private Activity activity;
	/**
	 * Scratch reference to the row being bound; each getView call overwrites it, so it only holds
	 * the last bound row and is not read by the click listeners.
	 */
	private HuoDongInfo data;
    private DisplayImageOptions options;
	/**
	 * Builds the pipe-joined artist tag text; reset to empty at the start of each bind so tags
	 * from an earlier row do not pile up.
	 */
	private String tag = "";
	/**
	 * Position tags and music tags of the first artist, refilled per bind after clear() and then
	 * turned into flow-layout chips.
	 */
	private List<String> postionTagList ;
	private List<String> musicTagList ;
	/**
	 * Shared by both click listeners; each click replaces it with a fresh Intent before use.
	 */
	private Intent intent;
	
    public RiLiMouRiYanChuAdapter(Context context,List<HuoDongInfo> list,Activity activity){
        this.list = list;
        this.context = context;
        this.activity = activity;
        layoutInflater = LayoutInflater.from(context);
        postionTagList = new ArrayList<String>();
		musicTagList = new ArrayList<String>();
    }
    
    /**
     * Swaps the reference only; as with any BaseAdapter, the caller must call notifyDataSetChanged
     * for the list to redraw.
     */
    public void setList(List<HuoDongInfo> list){
    	this.list = list;
    }
    
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so they are not stable if the list changes.
        return position;
    }
    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// First use of a row inflates the layout and looks up every child once; later binds read
		// the cached holder from the view tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.activity_shop_rili_yanchu_item, null);
			holder.userImage = (ImageView) convertView.findViewById(R.id.rili_user_image);
			holder.lock_image = (ImageView) convertView.findViewById(R.id.lock_image);
			holder.geshou_sex_iv = (ImageView) convertView.findViewById(R.id.geshou_sex_iv);
			holder.calenar_activity_content_iv = (ImageView) convertView.findViewById(R.id.calenar_activity_content_iv);
			holder.line_image = (ImageView) convertView.findViewById(R.id.line_image);
			holder.line_image_more = (ImageView) convertView.findViewById(R.id.line_image_more);
			
			holder.backLayout = (RelativeLayout) convertView.findViewById(R.id.list_back_layout);
			holder.calendar_activity_rl = (RelativeLayout) convertView.findViewById(R.id.calendar_activity_rl);
			holder.yanchu_layout =  (RelativeLayout) convertView.findViewById(R.id.yanchu_layout);
			holder.yanchu_onlyone_ll = (LinearLayout) convertView.findViewById(R.id.yanchu_onlyone_ll);
			holder.yanchu_onlyone_ll1 = (LinearLayout) convertView.findViewById(R.id.yanchu_onlyone_ll1);
			holder.wudongtaiLayout = (RelativeLayout) convertView.findViewById(R.id.wudongtai_layout);
			holder.geShouNameText = (TextView) convertView.findViewById(R.id.geshou_name_text);
			holder.commentNumText = (TextView) convertView.findViewById(R.id.yanchu_comment_nums);
			holder.commentNumText1 = (TextView) convertView.findViewById(R.id.yanchu_comment_nums1);
			holder.zanNumText = (TextView) convertView.findViewById(R.id.yanchu_zan_nums_text);
			holder.zanNumText1 = (TextView) convertView.findViewById(R.id.yanchu_zan_nums_text1);
			holder.rili_listtag_tv = (TextView) convertView.findViewById(R.id.rili_listtag_tv);
			holder.timeText= (TextView) convertView.findViewById(R.id.time_tv);
			holder.calenar_activity_content_tv = (TextView) convertView.findViewById(R.id.calenar_activity_content_tv);
			holder.calenar_commentnums_tv = (TextView) convertView.findViewById(R.id.calenar_commentnums_tv);
			holder.calenar_zannums_tv = (TextView) convertView.findViewById(R.id.calenar_zannums_tv);
			holder.gridview = (GridView) convertView.findViewById(R.id.duoren_grid);
			holder.rili_listsign_cfl = (CustomFlowLayout) convertView.findViewById(R.id.rili_listsign_cfl);
			holder.qiangge_btn = (LinearLayout) convertView.findViewById(R.id.qiangge_btn);
			holder.qiangge_btn_icon = (ImageView) convertView.findViewById(R.id.qiangge_btn_icon);
			holder.qiangge_btn_tv = (TextView) convertView.findViewById(R.id.qiangge_btn_tv);
			holder.qiangge_btn1 = (LinearLayout) convertView.findViewById(R.id.qiangge_btn1);
			holder.qiangge_btn_icon1 = (ImageView) convertView.findViewById(R.id.qiangge_btn_icon1);
			holder.qiangge_btn_tv1 = (TextView) convertView.findViewById(R.id.qiangge_btn_tv1);
			
			holder.calendar_bottom_view =  convertView.findViewById(R.id.calendar_bottom_view);

			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row is reset to the placeholder portrait and hidden bottom spacer, so a
			// new event does not briefly show the previous row's image or spacer.
			holder.userImage.setImageResource(R.drawable.test);
			holder.calendar_bottom_view.setVisibility(View.GONE);
		}

		if(list.size() == 0){
			//无动态
			holder.wudongtaiLayout.setVisibility(View.VISIBLE);
		}else{
			// The bottom spacer shows only on the last row of a one- or two-item list; for
			// example, with two items it appears at position 1 and nowhere else, and with three or
			// more it is always hidden.
			if(list.size() < 3 && list.size() > 0){
				if(position == (list.size()-1)){
					holder.calendar_bottom_view.setVisibility(View.VISIBLE);
				}
			}else{
				holder.calendar_bottom_view.setVisibility(View.GONE);
			}
			data = list.get(position);
			// The tag lists, tag string and flow layout are shared or recycled, so they are
			// emptied before this row's tags are added.
			postionTagList.clear();
			musicTagList.clear();
			tag = "";
			holder.rili_listsign_cfl.removeAllViews();
			//判断是否有演唱（artist.size = 0, 无演唱）
			if(data.getArtist().size() == 0){
				//无演唱
				holder.calendar_activity_rl.setVisibility(View.VISIBLE);
				holder.yanchu_layout.setVisibility(View.GONE);
				// The placeholder is set before the network load so a recycled card does not keep
				// a previous event's picture; when the event has no images it stays.
				holder.calenar_activity_content_iv.setImageResource(R.drawable.zhanweitu);
				// Loads the first image when there is one. Otherwise the placeholder stays.
				if(data.getImage().size() > 0){
					SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getImage().get(0), holder.calenar_activity_content_iv, 282, 160, 2, 0);
				}
				holder.calenar_activity_content_tv.setText(data.getName());
				holder.calenar_commentnums_tv.setText(data.getCommentcount());
				holder.calenar_zannums_tv.setText(data.getNicecount());
			}else{
				//有演唱
				holder.yanchu_layout.setVisibility(View.VISIBLE);
				holder.calendar_activity_rl.setVisibility(View.GONE);
				
				// For each isstart code the later setters override the earlier ones. The time text
				// ends as lan for 1 and qian_hui for 0 and -1, and the lock icon ends as
				// choose_song_loading for 1 and live_time for 0 and -1. Any other code leaves
				// whatever styling the recycled row had.
				if(data.getIsstart() == 1){
					holder.timeText.setTextColor(activity.getResources().getColor(R.color.ju_huang));
					holder.lock_image.setImageResource(R.drawable.live_time_juhuang);
					holder.line_image.setImageResource(R.drawable.duoren_rili_line_lan);
					
					//演出正在开始
					holder.timeText.setTextColor(activity.getResources().getColor(R.color.lan));
					holder.lock_image.setImageResource(R.drawable.choose_song_loading);
				}else if(data.getIsstart() == 0){
					holder.timeText.setTextColor(activity.getResources().getColor(R.color.black));
					holder.lock_image.setImageResource(R.drawable.live_time_black);
					holder.line_image.setImageResource(R.drawable.duoren_rili_line);
					holder.timeText.setTextColor(activity.getResources().getColor(R.color.qian_hui));
					holder.lock_image.setImageResource(R.drawable.live_time);
				}else if(data.getIsstart() == -1){
					holder.timeText.setTextColor(activity.getResources().getColor(R.color.qian_hui));
					holder.lock_image.setImageResource(R.drawable.live_time_gray);
					holder.line_image.setImageResource(R.drawable.duoren_rili_line);
					holder.timeText.setTextColor(activity.getResources().getColor(R.color.qian_hui));
					holder.lock_image.setImageResource(R.drawable.live_time);
				}
				// Drops the first ten characters of both start and end strings and joins the
				// remainders with a hyphen. Either string shorter than ten characters throws
				// StringIndexOutOfBoundsException.
				holder.timeText.setText(
						data.getStarttime().substring(10, data.getStarttime().length()) + "-" +
								data.getEndtime().substring(10, data.getEndtime().length()));
				if(data.getArtist().size() == 1){
					//一位歌手
					holder.line_image.setVisibility(View.VISIBLE);
					holder.line_image_more.setVisibility(View.GONE);
					
					holder.yanchu_onlyone_ll.setVisibility(View.VISIBLE);
					holder.yanchu_onlyone_ll1.setVisibility(View.GONE);
					holder.gridview.setVisibility(View.GONE);
					holder.qiangge_btn.setVisibility(View.VISIBLE);
					holder.qiangge_btn1.setVisibility(View.GONE);
					holder.geShouNameText.setVisibility(View.VISIBLE);
					holder.userImage.setVisibility(View.VISIBLE);
					holder.rili_listsign_cfl.setVisibility(View.VISIBLE);
					holder.rili_listtag_tv.setVisibility(View.VISIBLE);
					// The shown name comes from the event, not the artist; the empty-string prefix
					// turns a null name into the text "null".
					holder.geShouNameText.setText(""+ data.getName());
					holder.userImage.setImageResource(R.drawable.test);
					// Loads the first artist's first image when there is one, as DuorenAdapter
					// does. Otherwise the placeholder stays.
					if(list.get(position).getArtist().get(0).getImage() != null && list.get(position).getArtist().get(0).getImage().size() > 0){
						SyncCommonLocalLoadImage.getInstance().loadNetImage(list.get(position).getArtist().get(0).getImage().get(0), holder.userImage, 140, 140, 2, 0);
					}
					holder.commentNumText.setText(""+data.getCommentcount());
					holder.zanNumText.setText(""+data.getNicecount());
					//根据性别设置图片
					if(data.getArtist().size()>0){
						// Sex code 2 picks the female logo; 1 and every other value fall back to
						// the default singer logo.
						if(data.getArtist().get(0).getSex() == 1){
							holder.geshou_sex_iv.setImageResource(R.drawable.singerlogo);
						}else if(data.getArtist().get(0).getSex() == 2){
							holder.geshou_sex_iv.setImageResource(R.drawable.singerlogogirl);
						}else{
							holder.geshou_sex_iv.setImageResource(R.drawable.singerlogo);
						}
					}

					// Status drives the single-artist button: 0 hides it, 1 shows the can-grab
					// style, 2 the closed style, and 3 the coming-soon style with grey text. Other
					// values keep the recycled row's look.
					if(data.getStatus() == 0) {
						//不显示
						holder.qiangge_btn.setVisibility(View.GONE);
					}else if(data.getStatus() == 1){
						//可以抢歌
						holder.qiangge_btn.setVisibility(View.VISIBLE);
						holder.qiangge_btn.setBackgroundResource(R.drawable.can_song);
						holder.qiangge_btn_icon.setImageResource(R.drawable.choose_song);
						holder.qiangge_btn_tv.setTextColor(activity.getResources().getColor(R.color.white));
					}else if(data.getStatus() == 2){
						//不能抢歌
						holder.qiangge_btn.setVisibility(View.VISIBLE);
						holder.qiangge_btn.setBackgroundResource(R.drawable.gouwu_btn_selected);
						holder.qiangge_btn_icon.setImageResource(R.drawable.no_choose_song);
						holder.qiangge_btn_tv.setTextColor(activity.getResources().getColor(R.color.white));
					}else if(data.getStatus() == 3){
						holder.qiangge_btn.setVisibility(View.VISIBLE);
						//即将开始
						holder.qiangge_btn.setBackgroundResource(R.drawable.soon_can_song);
						holder.qiangge_btn_icon.setImageResource(R.drawable.choose_song_loading);
						holder.qiangge_btn_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
					}

					if(data.getArtist().size() != 0){
						// Copies the first artist's position and music tags as strings into the
						// scratch lists.
						for(int i =0; i<data.getArtist().get(0).getPostiontag().size(); i++){
							postionTagList.add(data.getArtist().get(0).getPostiontag().get(i).toString());
						}
						for(int i =0; i<data.getArtist().get(0).getMusictag().size(); i++){
							musicTagList.add(data.getArtist().get(0).getMusictag().get(i).toString());
						}
						// One params object with 5dp left and top margins is reused for every
						// chip. Position-tag chips come first, then music-tag chips, told apart by
						// background colour.
						ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);

						params.setMargins(CommonUtil.dip2px(context,5), CommonUtil.dip2px(context,5), 0, 0);
						for(int i=0 ;i<postionTagList.size();i++){
							View signview = View.inflate(activity, R.layout.layout_sign_text, null);
							MyTextView text = (MyTextView)signview.findViewById(R.id.artist_listsign_tv);
							text.setText(postionTagList.get(i).toString());
							text.setBackgroundColor(activity.getResources().getColor(R.color.postion_tag));
							holder.rili_listsign_cfl.addView(signview,params);
						}
						for(int i=0 ;i<musicTagList.size();i++){
							View signview = View.inflate(activity, R.layout.layout_sign_text, null);
							MyTextView text = (MyTextView)signview.findViewById(R.id.artist_listsign_tv);
							text.setText(musicTagList.get(i).toString());
							text.setBackgroundColor(activity.getResources().getColor(R.color.music_tag));
							holder.rili_listsign_cfl.addView(signview,params);
						}
						// Joins all tags as "|a|b" and strips the leading pipe, so tags a and b
						// display as "a|b". With no tags the text is cleared so a recycled row
						// does not show old tags.
						if(data.getArtist().get(0).getTag().size() > 0){
							for(int i =0; i<data.getArtist().get(0).getTag().size(); i++){
								tag += "|"+data.getArtist().get(0).getTag().get(i).toString();
							}
							tag = tag.substring(1, tag.length());
							holder.rili_listtag_tv.setText(tag);
						}else{
							holder.rili_listtag_tv.setText("");
						}
					}
				}
				else if(data.getArtist().size() > 1){
					//多位歌手
					holder.line_image.setVisibility(View.GONE);
					// Multi-artist mode: hides the single-artist views and shows the grid and its
					// own button, which has separate count texts and button views.
					holder.line_image_more.setVisibility(View.VISIBLE);
					holder.yanchu_onlyone_ll.setVisibility(View.GONE);
					holder.yanchu_onlyone_ll1.setVisibility(View.VISIBLE);
					holder.gridview.setVisibility(View.VISIBLE);
					holder.qiangge_btn1.setVisibility(View.VISIBLE);
					holder.qiangge_btn.setVisibility(View.GONE);
					holder.geShouNameText.setVisibility(View.GONE);
					holder.rili_listtag_tv.setVisibility(View.GONE);
					holder.rili_listsign_cfl.setVisibility(View.GONE);
					holder.userImage.setVisibility(View.GONE);
					// A fresh grid adapter is built on every bind, so the grid always reflects
					// this row's artists even when the row view is recycled.
					DuorenAdapter adapter = new DuorenAdapter(data.getArtist(), data);
					holder.gridview.setAdapter(adapter);
					// The grid is made non-clickable and disabled, so its cells take no item
					// clicks or press highlight.
					holder.gridview.setClickable(false);
					holder.gridview.setEnabled(false);
					holder.gridview.setPressed(false);
					holder.commentNumText1.setText(""+data.getCommentcount());
					holder.zanNumText1.setText(""+data.getNicecount());


					// Same status-to-style mapping as the single-artist button, applied to the
					// multi-artist button.
					if(data.getStatus() == 0) {
						//不显示
						holder.qiangge_btn1.setVisibility(View.GONE);
					}else if(data.getStatus() == 1){
						holder.qiangge_btn1.setVisibility(View.VISIBLE);
						holder.qiangge_btn1.setBackgroundResource(R.drawable.can_song);
						holder.qiangge_btn_icon1.setImageResource(R.drawable.choose_song);
						holder.qiangge_btn_tv1.setTextColor(activity.getResources().getColor(R.color.white));
					}else if(data.getStatus() == 2){
						//不能抢歌
						holder.qiangge_btn1.setVisibility(View.VISIBLE);
						holder.qiangge_btn1.setBackgroundResource(R.drawable.gouwu_btn_selected);
						holder.qiangge_btn_icon1.setImageResource(R.drawable.no_choose_song);
						holder.qiangge_btn_tv1.setTextColor(activity.getResources().getColor(R.color.white));
					}else if(data.getStatus() == 3){
						holder.qiangge_btn1.setVisibility(View.VISIBLE);
						//即将开始
						holder.qiangge_btn1.setBackgroundResource(R.drawable.soon_can_song);
						holder.qiangge_btn_icon1.setImageResource(R.drawable.choose_song_loading);
						holder.qiangge_btn_tv1.setTextColor(activity.getResources().getColor(R.color.qian_hui));
					}
				}
				
			}
			

			//抢歌按钮的点击事件
			holder.qiangge_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks that ButtonClickUtils reports as a fast double click are ignored. The
					// event is read again through position at click time rather than through the
					// shared data field, which later binds overwrite.
					if(!ButtonClickUtils.isFastDoubleClick()){
						// Status 3 and 2 only show a toast and go no further, because the code
						// after this acts only on status 1.
						if(list.get(position).getStatus() == 3){
							Toast.makeText(context, R.string.soon_can_song, Toast.LENGTH_SHORT).show();
						}else if(list.get(position).getStatus() == 2){
							Toast.makeText(context, R.string.end_can_song, Toast.LENGTH_SHORT).show();
						}
						// Status 1 opens the grab page when logged in and the login page
						// otherwise. Status 0 and unknown codes do nothing.
						if(SPUtils.isLogin(context)){
							//判断是否可以抢歌
							if(list.get(position).getStatus() == 1){
								//已登录，进入抢歌页面
								Constant.MAXSONG = list.get(position).getMaxsong();
						    	intent = new Intent();
						    	intent.setClass(context, QiangGeActivity.class);
								
						    	intent.putExtra("activityid", list.get(position).get_id());
								activity.startActivity(intent);
							}
        	        	}else{
							//未登录， 判断是否可以抢歌
							if(list.get(position).getStatus() == 1){
								//未登录，跳转到登录页面
								LoginManager.jumpLoginRegistPage(activity, false);
							}
						}
					}
				}
			});
			
			// Same click logic as the single-artist button, bound to the multi-artist button.
			holder.qiangge_btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(!ButtonClickUtils.isFastDoubleClick()){
						if(list.get(position).getStatus() == 3){
							Toast.makeText(context, R.string.soon_can_song, Toast.LENGTH_SHORT).show();
						}else if(list.get(position).getStatus() == 2){
							Toast.makeText(context, R.string.end_can_song, Toast.LENGTH_SHORT).show();
						}
						if(SPUtils.isLogin(context)){
							//判断是否可以抢歌
							if(list.get(position).getStatus() == 1){
								//已登录，进入抢歌页面
								Constant.MAXSONG = list.get(position).getMaxsong();
    	        		        intent = new Intent();
    	        			    intent.setClass(context, QiangGeActivity.class);
    						
    	        			    intent.putExtra("activityid", list.get(position).get_id());
								activity.startActivity(intent);
							}
        	        	}else{
							//未登录， 判断是否可以抢歌
							if(list.get(position).getStatus() == 1){
								//未登录，跳转到登录页面
								LoginManager.jumpLoginRegistPage(activity, false);
							}
						}
					}
				}
			});
		}
		// Every path returns the same row view, whether it was just inflated or recycled.
		return convertView;
	}
	/**
	 * Shared by the row and the grid cells: rows fill the event fields and DuorenAdapter fills
	 * only duorenImage, duorenText, list_back_layout and artist_sex_iv.
	 */
	class ViewHolder {
		RelativeLayout wudongtaiLayout, backLayout;

		public RelativeLayout calendar_activity_rl;
		public RelativeLayout yanchu_layout;
		public LinearLayout yanchu_onlyone_ll;
		public LinearLayout yanchu_onlyone_ll1;


		//活动相关ui
		public ImageView calenar_activity_content_iv;
		public TextView calenar_activity_content_tv;
		public TextView calenar_commentnums_tv;
		public TextView calenar_zannums_tv;
		ImageView userImage, zanImage, commentImage,  duorenImage, dituImage;

		public View calendar_bottom_view;


		TextView geShouNameText, commentNumText, commentNumText1, zanNumText, zanNumText1, timeText, duorenText;

		public ImageView lock_image;

		public ImageView line_image;
		public ImageView line_image_more;
		GridView gridview;

		/**
		 * Flow layout holding one inflated chip per position or music tag.
		 */
		public CustomFlowLayout rili_listsign_cfl;//标签

		/**
		 * Shows the first artist's tags joined with pipes.
		 */
		public TextView rili_listtag_tv;//艺人标签

		/**
		 * The unsuffixed button set serves the single-artist layout and the set ending in 1 serves
		 * the multi-artist layout; only one set is visible at a time.
		 */
		public LinearLayout qiangge_btn,qiangge_btn1;
		public ImageView qiangge_btn_icon,qiangge_btn_icon1;
		public TextView qiangge_btn_tv,qiangge_btn_tv1;
		public ImageView geshou_sex_iv;
		public ImageView artist_sex_iv;
		public RelativeLayout list_back_layout;
	}
	/**
	 * 多人的adapter
	 *
	 */
	class DuorenAdapter extends BaseAdapter{
		/**
		 * The artist list passed in from the outer row's event; one grid cell per entry.
		 */
		private List<ArtistDomain> list;
		private HuoDongInfo data;
		public DuorenAdapter(List<ArtistDomain> list, HuoDongInfo data){
			this.list = list;
			this.data = data;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the artist object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new holder is made on each call, but a recycled cell replaces it with the holder
			// stored in its tag, so only newly inflated cells use it.
			ViewHolder holder = new ViewHolder();
			if(convertView == null){
				convertView = layoutInflater.inflate(R.layout.activity_mouri_rili_duoren_grid_item, null);
				holder.duorenImage = (ImageView) convertView.findViewById(R.id.duoren_user_image);
				holder.duorenText = (TextView) convertView.findViewById(R.id.duoren_user_name_text);
				holder.list_back_layout =  (RelativeLayout)convertView.findViewById(R.id.list_back_layout);
				holder.artist_sex_iv = (ImageView)convertView.findViewById(R.id.artist_sex_iv);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The placeholder is set and the first image requested only when the artist has at
			// least one image.
			if(list.get(position).getImage()!=null && list.get(position).getImage().size() >0){
				holder.duorenImage.setImageResource(R.drawable.test);
				SyncCommonLocalLoadImage.getInstance().loadNetImage(list.get(position).getImage().get(0), holder.duorenImage, 142, 142,
						2, 0);
			}

			// Sex code 2 picks the female logo; any other code uses the default singer logo.
			if(list.get(position).getSex() == 1){
				holder.artist_sex_iv.setImageResource(R.drawable.singerlogo);
			}else if(list.get(position).getSex() == 2){
				holder.artist_sex_iv.setImageResource(R.drawable.singerlogogirl);
			}else{
				holder.artist_sex_iv.setImageResource(R.drawable.singerlogo);
			}



			// The cell shows the artist's own name.
			holder.duorenText.setText(list.get(position).getName());
			return convertView;
		}
		
	}

}
