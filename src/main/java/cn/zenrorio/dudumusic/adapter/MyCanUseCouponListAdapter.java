/*
 * Binds a list of MyCouponBean coupons to rows showing a "¥"-prefixed price, a name and a checkbox
 * whose background marks selection. Callers set the public selectedPosition and flag fields and
 * then refresh the list. getView reads both on every bind, so only the row at selectedPosition can
 * show the selected drawable, and only while flag is true.
 */
package cn.zenrorio.dudumusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.MyCouponBean;

import java.util.List;

public class MyCanUseCouponListAdapter<T> extends MyBaseAdapterForFagment<MyCouponBean>{

	class ViewHolder{
		TextView priceText;
		TextView nameText;
		CheckBox checkbox;
	}

	
	public MyCanUseCouponListAdapter(Context context , List<MyCouponBean> list){
		super(context, list);
	}

	/**索引哪个列表子项是被选中的*/
	public int selectedPosition = -1;
	/**声明一个值，模拟多选状态的变量*/
	public boolean flag = true;
	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so getView is never asked for a position.
		return  list != null && list.size() > 0 ? list.size() : 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder ;
		// A reused row view carries its ViewHolder in its tag, so the findViewById lookups run
		// once per inflated view.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_mycanuse_coupon_list_item, null);
			holder = new ViewHolder();
			holder.priceText = (TextView)convertView.findViewById(R.id.coupon_price_text);
			holder.nameText = (TextView)convertView.findViewById(R.id.coupon_name_text);
			holder.checkbox =  (CheckBox)convertView.findViewById(R.id.youhui_check);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder) convertView.getTag();
		}

		if(list.size()>0){
			MyCouponBean myCoupon  =list.get(position);

			holder.priceText.setText("¥"+myCoupon.getPrice());
			holder.nameText.setText(myCoupon.getCname());

				// While selectedPosition keeps its initial -1, no row matches, so every row shows
				// the unselected drawable.
				if (position == selectedPosition) {
					if (flag) {
						//选中样式
						holder.checkbox.setBackgroundResource(R.drawable.selected);
					} else if (!flag) {
						//回到未选中样式
						holder.checkbox.setBackgroundResource(R.drawable.select);
					}

				} else {
					//回到未选中样式

					holder.checkbox.setBackgroundResource(R.drawable.select);

				}
		
		

		}
		return convertView;
	}
	
}
