/*
 * Binds followed shops (ShopHomeIfo) to rows showing the first image, the name and the address.
 * When the ImageView's tag already equals the shop's first image URL, loading is skipped, so a
 * recycled row showing the same shop does not reload. Otherwise a placeholder is shown and
 * SyncCommonLocalLoadImage loads the network image into the view.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.fragment.MyShopFragment;
import cn.zenrorio.dudumusic.domain.ShopHomeIfo;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

public class MyShopListAdapter<T> extends MyBaseAdapter<ShopHomeIfo> {
    private Intent intent;
    /**
     * The shop of the row currently being bound, overwritten on every getView call.
     */
    private ShopHomeIfo mShopHomeIfo;
	private MyShopFragment fragment;


	public MyShopListAdapter(Context mContext, List<ShopHomeIfo> list,
							 Activity activity, MyShopFragment fragment) {
		super(mContext, list, activity);
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_myattention_shop, null);
			holder = new ViewHolder();
			holder.myattention_shop_iv = (ImageView) convertView
					.findViewById(R.id.myattention_shop_iv);
            holder.myattention_shopname_tv = (TextView) convertView
                    .findViewById(R.id.myattention_shopname_tv);
			holder.shopAddressText = (TextView)convertView.findViewById(R.id.favorite_shop_address_text);
			holder.shopAddressLl = (LinearLayout)convertView.findViewById(R.id.favorite_shop_address_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (list.size() != 0) {
			mShopHomeIfo = list.get(position);
			// 图片地址变化时才重新加载
			if (holder.myattention_shop_iv.getTag() == null || !holder.myattention_shop_iv.getTag().toString().equals(mShopHomeIfo.getImage().get(0))){
				holder.myattention_shop_iv.setTag(mShopHomeIfo.getImage().get(0));
				holder.myattention_shop_iv.setImageResource(R.drawable.test);
				SyncCommonLocalLoadImage.getInstance().loadNetImage(mShopHomeIfo.getImage().get(0),
						holder.myattention_shop_iv, 308, 172, 2, 0);
			}
			   holder.myattention_shopname_tv.setText(mShopHomeIfo.getName());
			   holder.shopAddressText.setText(mShopHomeIfo.getAddress());

		}

		return convertView;
	}

	class ViewHolder {
		public ImageView myattention_shop_iv;
        public TextView myattention_shopname_tv;
		public TextView shopAddressText;
		public LinearLayout shopAddressLl;
	}
}
