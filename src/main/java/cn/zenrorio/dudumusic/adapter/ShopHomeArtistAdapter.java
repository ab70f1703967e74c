/*
 * Shows each artist from the list as a row with a gender badge, a round portrait and a name. The
 * data, context and activity are held by MyBaseAdapter. getView inflates a row only when none is
 * recycled and keeps its child views in a ViewHolder stored as the view's tag. Each bind sets the
 * badge, puts a placeholder portrait in, starts a network load of the first image URL and sets the
 * name. The constructor reads the user info array, so it must return at least one element.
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

public class ShopHomeArtistAdapter<T> extends MyBaseAdapter<ArtistDomain> {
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
	public ShopHomeArtistAdapter(Context context, List<ArtistDomain> lists, Activity activity) {
		super(context, lists, activity);
		// Element 0 of the stored user info is taken as the token; an empty array would throw
		// here.
		usertoken = SPUtils.getUserInfo(context)[0];
		oldstarid = "";
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A new row is inflated and its views cached only when nothing can be recycled.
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
		// When the list is empty, nothing is bound and the row is returned as it is.
		if(list.size() != 0){
			mArtistDomain = list.get(position);
			//歌手性别 1男  2女
			if(mArtistDomain.getSex() == 1){
				viewHolder.artist_sex_iv.setImageResource(R.drawable.singerlogo);
			}else if(mArtistDomain.getSex() == 2){
				viewHolder.artist_sex_iv.setImageResource(R.drawable.singerlogogirl);
			}else{
				// Unknown sex codes such as 0 or 3 fall back to the badge used for 1.
				viewHolder.artist_sex_iv.setImageResource(R.drawable.singerlogo);
			}
			// Reset first so a reused row does not show the previous artist's portrait during the
			// download.
			viewHolder.artist_shophome_riv.setImageResource(R.drawable.test);
			// Only element 0 of the image list is loaded at 142 by 142, so each artist needs at
			// least one image URL.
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
