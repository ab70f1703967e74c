/*
 * RecyclerView adapter that shows a list of shops, one ApplyShopItemView per row, created in code
 * and rebound by position. The constructor stores the given list itself, so later changes to that
 * list show up once the RecyclerView is notified.
 */
package cn.zenrorio.dudumusic.activity.huodong.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.activity.huodong.ApplyShopItemView;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeInfoEntity;
import cn.zenrorio.dudumusic.widget.floatscrollview.RecyclerViewHolder;

import java.util.List;

public class ApplyShopAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{

	private List<ShopHomeInfoEntity> shopHomeList ;
	
	private Context context;
	
	public ApplyShopAdapter(Context context,List<ShopHomeInfoEntity> shopHomeList){
		this.context = context;
		this.shopHomeList = shopHomeList;
	}
	
	@Override
	public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every row has the same view type. The parent is not used; the view is built from the
		// stored context.
		return new RecyclerViewHolder(new ApplyShopItemView(context));
	}
	
	@Override
	public void onBindViewHolder(RecyclerViewHolder holder, int position) {
		ApplyShopItemView shopView = (ApplyShopItemView)holder.itemView;
		// The position indexes straight into the stored list.
		shopView.setData(shopHomeList.get(position));
	}
	
	@Override
	public int getItemCount() {
		// A null list is shown as an empty list.
		if(shopHomeList == null){
			return 0;
		}
		return shopHomeList.size();
	}
}
