/*
 * Holds one list row's address and phone text views and their enclosing blocks. All four are
 * looked up once when the holder is built, so binding code can set the text or hide a whole block.
 */
package cn.zenrorio.dudumusic.shophome.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;

public class IntroduceTopHolder extends RecyclerView.ViewHolder {

	public TextView tvAddress;
	public TextView tvPhone;

	public ViewGroup blockAddress;
	public ViewGroup blockPhone;

	public IntroduceTopHolder(View itemView) {
		super(itemView);

		tvAddress = (TextView) itemView.findViewById(R.id.shop_introduce_address_txt);
		tvPhone = (TextView) itemView.findViewById(R.id.shop_introduce_phone_txt);

		blockAddress = (ViewGroup) itemView.findViewById(R.id.shop_introduce_address_block);
		blockPhone = (ViewGroup) itemView.findViewById(R.id.shop_introduce_phone_block);
	}
}
