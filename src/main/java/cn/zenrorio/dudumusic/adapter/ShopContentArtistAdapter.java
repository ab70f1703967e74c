/*
 * Shows each artist from the list as a row with a gender badge, a round portrait and the artist's
 * name. The list and context come from MyBaseAdapter, and the constructor reads the stored user
 * info before any row is bound. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag. Each bind resets the portrait to a placeholder before starting a network load, so a
 * recycled row does not keep showing the previous artist.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

public class ShopContentArtistAdapter<T> extends MyBaseAdapter<ArtistDomain> {
	private Intent intent;
	private String starid;
	private int flag = 1;
	private boolean isselect;
	private String cannice;
	private String usertoken;
	private ArtistDomain mArtistDomain;
	private int artistCount;
	private int itemIndex;
	private String oldstarid;
	public ShopContentArtistAdapter(Context context, List<ArtistDomain> lists, Activity activity) {
		super(context, lists, activity);
		// Keeps element 0 of the stored user info array, so that array must have at least one
		// element when the adapter is built.
		usertoken = SPUtils.getUserInfo(context)[0];
		oldstarid = "";
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Child views are looked up only when a row is first inflated; recycled rows get them back
		// from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_artist_shophome, null);
			viewHolder = new ViewHolder();
			viewHolder.artist_shophome_riv = (RoundImageView) convertView.findViewById(R.id.artist_shophome_riv);
			viewHolder.artist_shophome_tv = (TextView) convertView.findViewById(R.id.artist_shophome_tv);
			viewHolder.artist_sex_iv = (ImageView) convertView.findViewById(R.id.artist_sex_iv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An empty list binds nothing and returns the row unchanged.
		if(list.size() != 0){
			mArtistDomain = list.get(position);
			//歌手性别 1男  2女
			if(mArtistDomain.getSex() == 1){
				viewHolder.artist_sex_iv.setImageResource(R.drawable.singerlogo);
			}else if(mArtistDomain.getSex() == 2){
				viewHolder.artist_sex_iv.setImageResource(R.drawable.singerlogogirl);
			}else{
				// Any sex value other than 1 or 2, such as 0, shows the same badge as 1.
				viewHolder.artist_sex_iv.setImageResource(R.drawable.singerlogo);
			}
			// The placeholder goes in first so a recycled row does not show the old portrait while
			// the new one downloads.
			viewHolder.artist_shophome_riv.setImageResource(R.drawable.test);
			// Uses only the first image URL, so getImage() must be non-null and non-empty; 142 by
			// 142 is the requested size.
			SyncCommonLocalLoadImage.getInstance().loadNetImage(mArtistDomain.getImage().get(0), viewHolder.artist_shophome_riv,  142, 
					142, 2, 0);
			viewHolder.artist_shophome_tv.setText(mArtistDomain.getName().toString());
		}
		return convertView;
	}
	
	class ViewHolder{
		
		public ImageView artist_sex_iv;
		public RoundImageView artist_shophome_riv;
		public TextView artist_shophome_tv;
	
	}
	
	
}
