/*
 * Builds one selectable row per payment coupon inside the supplied container and tracks which
 * single coupon is chosen. The constructor runs init, which inflates the rows immediately, so the
 * list and container must be ready when the object is created. Each row carries its ViewHolder as
 * its tag and shares one click listener. That listener keeps at most one row marked, records the
 * chosen coupon's parsed price and reports the coupon id and price string to the
 * OnCouponClickListener. That callback has to be registered with setCouponClickListener before any
 * row is clicked or setFirtItemClick is called.
 */
package cn.zenrorio.dudumusic.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.payment.entity.PaymentCouponsEntity;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponViewManager implements ViewInit {

	private Context context;
	private List<PaymentCouponsEntity> couponList;
	
	private ViewGroup couponContainer;
	private ArrayList<ViewHolder> viewHolderList = new ArrayList<ViewHolder>();
	private ViewHolder currentSelectView;		//当前被选中的view
	
	private OnCouponClickListener onCouponClickListener;
	/**
	 * Parsed price of the currently chosen coupon, set back to 0.0 whenever the selection is
	 * cleared.
	 */
	private Double currentCouponPrice = 0.0;
	
	public CouponViewManager(Context context,ViewGroup couponContainer,List<PaymentCouponsEntity> couponList)
	{
		this.context = context;
		this.couponContainer = couponContainer;
		this.couponList = couponList;
		init();
		
	}

	@Override
	public void init() {
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		// A null or empty coupon list adds no rows, so no click can happen and the current price
		// stays 0.0.
		if(couponList==null||couponList.size()==0)
		{
			return;
		}
		
		for(PaymentCouponsEntity entity:couponList)
		{
			ViewHolder viewHolder = new ViewHolder();
			// Each coupon gets its own inflated row and its own holder, unlike a shared holder, so
			// every row can be marked and identified separately later.
			View view = LayoutInflater.from(context).inflate(R.layout.fragment_mycanuse_coupon_list_item, null);
			viewHolder.tvPrice = (TextView) view.findViewById(R.id.coupon_price_text);
			viewHolder.tvName  = (TextView) view.findViewById(R.id.coupon_name_text);
			viewHolder.checkbox = (CheckBox)view.findViewById(R.id.youhui_check);
			if(!StringUtil.isEmpty(entity.getPrice()))
			{
				viewHolder.tvPrice.setText("\u00a5"+BaseUtil.removeMantissa(entity.getPrice()));
			}else
			{
				viewHolder.tvPrice.setText("");
			}
			viewHolder.tvName.setText(entity.getCname());
			viewHolder.price = entity.getPrice();
			viewHolder.couponId = entity.getId();
			
			view.setOnClickListener(onClickListener);
			
			// The tag is how onClick finds the row's holder, and it is compared by reference with
			// currentSelectView to detect a second click on the same row.
			view.setTag(viewHolder);
			viewHolderList.add(viewHolder);
			// Rows fill the container's width and are 46.5 dp tall, converted to pixels for the
			// current screen density.
			view.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewUtil.dipToPix(context,46.5f)));
			couponContainer.addView(view);
		}
		
	}

	@Override
	public void initData() {
		
	}
	
	public Double getCurrentCouponPrice()
	{
		return currentCouponPrice;
	}

	@Override
	public void initListener() {
		
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clears every row's mark first so that, after this click, at most the clicked row is
			// marked.
			for(ViewHolder viewHolder:viewHolderList)
			{
				viewHolder.checkbox.setSelected(false);
			}
			String couponPrice = "";
			String id = "";
			// A click on a different row selects it; a click on the row that is already selected
			// toggles it off and reports empty id and price strings.
			if(v.getTag()!=currentSelectView)
			{
				((ViewHolder)v.getTag()).checkbox.setSelected(true);
				currentCouponPrice = BaseUtils.getDublueByStr(((ViewHolder)v.getTag()).price);
				couponPrice = ((ViewHolder)v.getTag()).price;
				id = ((ViewHolder)v.getTag()).couponId;
				currentSelectView = (ViewHolder)v.getTag();
			}else
			{
				((ViewHolder)v.getTag()).checkbox.setSelected(false);
				currentCouponPrice = 0.0;
				couponPrice = "";
				id = "";
				currentSelectView = null;
			}
			
				onCouponClickListener.onCouponClickListener(id,couponPrice);
		}
	};
	
	public void setCouponClickListener(OnCouponClickListener onCouponClickListener)
	{
		this.onCouponClickListener = onCouponClickListener;
	}
	
	/**
	 * Selects the first row through the normal click path so the listener is notified; does
	 * nothing when the container has no children.
	 */
	public void setFirtItemClick()
	{
		if(couponContainer.getChildAt(0)!=null)
		{
			couponContainer.getChildAt(0).performClick();
		}
	}

	class ViewHolder
	{
		TextView tvPrice;
		TextView tvName;
		CheckBox checkbox;
		String couponId;
		String price;
	}
	/**
	 * Selection callback; couponId and couponPrice are both empty strings when the user clears the
	 * selection.
	 */
	public interface OnCouponClickListener
	{
		public void onCouponClickListener(String couponId,String couponPrice);
		public double getNeedPayLastPrice();
	}
}
