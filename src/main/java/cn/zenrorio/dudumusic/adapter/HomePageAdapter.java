/*
 * Builds the cells of the home page artist grid from ShouYeYiRenBean items. Each cell is a round
 * avatar with a name underneath and is bound through a cached ViewHolder. The list and mContext
 * come from MyBaseAdapter, which this class extends.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.ShouYeYiRenBean;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

public class HomePageAdapter<T> extends MyBaseAdapter<ShouYeYiRenBean>{

	private ShouYeYiRenBean mShouYeYiRenBean;

	public HomePageAdapter(Context context,
						   List<ShouYeYiRenBean> list, Activity activity) {
		super(context, list, activity);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_artist_sudoku, null);
			mHolder = new ViewHolder();
			mHolder.artist_sudoku_riv=(RoundImageView) convertView.findViewById(R.id.artist_sudoku_riv);
			mHolder.artist_sudoku_tv=(TextView) convertView.findViewById(R.id.artist_sudoku_tv);
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder)convertView.getTag();
		}
		
		// With an empty list the row is returned without any data bound to it.
		if(list.size()!=0){
			//取出实体
			mShouYeYiRenBean=list.get(position);
			
			//头像
			mHolder.artist_sudoku_riv.setImageResource(R.drawable.test);
			// The test drawable is set just before this call, so a recycled cell does not keep the
			// previous artist's picture. loadNetImage is then given the image URL for this view.
			SyncCommonLocalLoadImage.getInstance().loadNetImage(mShouYeYiRenBean.getImage(), mHolder.artist_sudoku_riv, 142, 142, 2, 0);
			//名字
			mHolder.artist_sudoku_tv.setText(mShouYeYiRenBean.getName());
		}
		
		return convertView;
	}
	
	/**
	 * Holds the avatar and name views so a recycled cell skips findViewById.
	 */
	private static class ViewHolder{
		public RoundImageView artist_sudoku_riv;	//头像
		public TextView artist_sudoku_tv;	//名字
	}
	
}
