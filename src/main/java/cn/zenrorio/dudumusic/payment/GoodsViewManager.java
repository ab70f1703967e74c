/*
 * Fills a container with one summary row per payment unit, formatting name, unit price, extra info
 * and count according to the order type. The constructor runs init immediately, so the rows exist
 * as soon as the object is built, and paymentUnitList must be non-null. Each unit is cast to the
 * subtype that matches orderType, so the list has to hold only that subtype.
 */
package cn.zenrorio.dudumusic.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.payment.entity.GoodsPayUnit;
import cn.zenrorio.dudumusic.payment.entity.PaymentUnit;
import cn.zenrorio.dudumusic.payment.entity.SongPayUnit;
import cn.zenrorio.dudumusic.payment.entity.TicketPayUnit;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;

import java.util.ArrayList;

public class GoodsViewManager implements ViewInit {

	private Context context;
	private int orderType;
	private ArrayList<PaymentUnit> paymentUnitList;
	private ViewGroup goodsContainer;
	
	public GoodsViewManager(Context context,ViewGroup goodsContainer,ArrayList<PaymentUnit> paymentUnitList,int orderType)
	{
		this.context = context;
		this.goodsContainer = goodsContainer;
		this.orderType = orderType;
		this.paymentUnitList = paymentUnitList;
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
		// One holder is reused for every row; it only points at the views of the row being filled
		// and ends up holding the last row's views.
		ViewHolder viewHolder = new ViewHolder();
		for(PaymentUnit unit:paymentUnitList)
		{
			View view = LayoutInflater.from(context).inflate(R.layout.view_payment_goods_item, null);
			setViewHolder(viewHolder,view);
			// Any other order type still adds the row, but its texts are left as the layout
			// defines them.
			switch (orderType) {
			case 0:		//商品订单
				viewHolder.tvName.setText(unit.getName());
				viewHolder.tvPrice.setText(String.format(context.getResources().getString(R.string.price), BaseUtil.removeMantissa(unit.getUnitPrice())));
				GoodsPayUnit goodsUnit = (GoodsPayUnit)unit;
				// Without an other-drink name the extra line is set to empty instead of showing
				// the format string with a blank name.
				if(!StringUtil.isEmpty(goodsUnit.getOtherDrinkName()))
				{
					viewHolder.tvEnhanceInfo.setText(String.format(context.getResources().getString(R.string.payment_other_drink), goodsUnit.getOtherDrinkName()));
				}else
				{
					viewHolder.tvEnhanceInfo.setText("");
				}
				viewHolder.tvCount.setText(String.format(context.getResources().getString(R.string.payment_goods_count), unit.getCount()));
				break;
			case 3:		//点歌订单
				viewHolder.tvName.setText(context.getResources().getString(R.string.payment_song_info, ((SongPayUnit)unit).getSingerName(),unit.getName()));
				viewHolder.tvPrice.setText(String.format(context.getResources().getString(R.string.price), BaseUtil.removeMantissa(unit.getUnitPrice())));
				viewHolder.tvEnhanceInfo.setText("");
				// Song rows always show a count of 1, whatever count the unit itself carries.
				viewHolder.tvCount.setText(String.format(context.getResources().getString(R.string.payment_goods_count), 1));
				break;
			case 2:		//门票订单
				viewHolder.tvName.setText(unit.getName());
				viewHolder.tvPrice.setText(String.format(context.getResources().getString(R.string.price), BaseUtil.removeMantissa(unit.getUnitPrice())));
				// For tickets the extra line shows the ticket start date as formatted by
				// DateUtils.getNormalDate.
				viewHolder.tvEnhanceInfo.setText(DateUtils.getNormalDate(((TicketPayUnit)unit).getTicketStartDate()));
				viewHolder.tvCount.setText(String.format(context.getResources().getString(R.string.payment_goods_count), unit.getCount()));
				break;
			default:
				break;
			}
			goodsContainer.addView(view);
			
		}
	}
	
	private void setViewHolder(ViewHolder vh,View view)
	{
		// Null input leaves the holder's previous views in place.
		if(vh==null||view==null)
		{
			return;
		}
		vh.tvName = (TextView) view.findViewById(R.id.payment_goods_name);
		vh.tvEnhanceInfo = (TextView) view.findViewById(R.id.payment_goods_enhance_info);
		vh.tvPrice = (TextView) view.findViewById(R.id.payment_goods_unit_price);
		vh.tvCount = (TextView) view.findViewById(R.id.payment_goods_count);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		
	}

	
	private class ViewHolder
	{
		TextView tvName;
		TextView tvEnhanceInfo;
		TextView tvPrice;
		TextView tvCount;
	}
}
