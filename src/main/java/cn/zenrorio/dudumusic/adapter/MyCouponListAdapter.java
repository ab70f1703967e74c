/*
 * Renders CouponsEntity coupons as rows with the amount split into integer and fractional text, a
 * title, a validity range, an optional description panel, and styling that follows expiry and
 * usage status. getView stores the current item in the shared data field and then calls
 * setEffectiveData or setInoperativeData. Those helpers read that field, and setEffectiveData also
 * reads the row's handselTv tag, so both must be set before either call. isDelete decides whether
 * inactive coupons show a delete checkbox. isEffective and isExistenceDelete are written while
 * rows bind. MyAnimatorListener toggles the description text around an animation for one holder.
 */
package cn.zenrorio.dudumusic.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.ui.dialog.ShareUrlDialog;
import cn.zenrorio.dudumusic.domain.CouponsEntity;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class MyCouponListAdapter<T> extends MyBaseAdapterForFagment<CouponsEntity> {

	class ViewHolder{
		public TextView moneySymbolText;
		public TextView priceLeftText;
		public TextView priceRightText;
		public TextView priceDescText;
		public TextView couponTitleText;
		public TextView couponContentText;
		public TextView couponTimeText;
		public TextView couponDescTitleText;
		public TextView couponDescContentText;
		public RelativeLayout descLayout;
		public RelativeLayout rightContentLayout;
		public RelativeLayout rlLeftLayout;
		public ImageView ivDiscount;
		public View line;
		public CheckBox checkBox;
		public  RTextView handselTv;
		
	}
	
	/**
	 * Holds the item being bound. The styling helpers read it, so it is meaningful only during the
	 * current getView call.
	 */
	private CouponsEntity data;
	
	public MyCouponListAdapter(Context context , List<CouponsEntity> list){
		super(context, list);
	}
	
	@Override
	public int getCount() {
		// Counts the list directly, so the list must not be null.
		return list.size();
	}

	/**索引哪个列表子项是被选中的*/
    public int selectedPosition = -1;
    /**
     * When true, used, gifted or expired coupons show their delete checkbox. Active coupons always
     * hide it.
     */
    public boolean isDelete=false;
    /**
     * Set to false by setEffectiveData and to true by setInoperativeData, so after a bind it
     * reflects the last row bound.
     */
    public boolean isEffective=false;
    /**
     * Becomes true once any coupon is unexpired with usage status 1, or has expiry flag 1. getView
     * never sets it back to false.
     */
    public boolean isExistenceDelete=false;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder ;
		
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_mycoupon_list_item, null);
			holder = new ViewHolder();
			holder.moneySymbolText = (TextView)convertView.findViewById(R.id.money_symbol_text);
			holder.priceLeftText = (TextView)convertView.findViewById(R.id.price_left_text);
			holder.priceRightText = (TextView)convertView.findViewById(R.id.price_right_text);
			holder.priceDescText = (TextView)convertView.findViewById(R.id.price_desc_text);
			holder.couponTitleText = (TextView)convertView.findViewById(R.id.coupon_list_title);
			holder.couponContentText = (TextView)convertView.findViewById(R.id.coupon_list_content);
			holder.couponTimeText = (TextView)convertView.findViewById(R.id.coupon_list_time);
			holder.couponDescTitleText = (TextView)convertView.findViewById(R.id.coupon_list_desc_title);
			holder.couponDescContentText = (TextView)convertView.findViewById(R.id.coupon_list_desc_content);
			holder.descLayout = (RelativeLayout)convertView.findViewById(R.id.coupon_list_desc_layout);
			holder.rightContentLayout = (RelativeLayout)convertView.findViewById(R.id.coupon_list_content_layout);
			holder.rlLeftLayout = (RelativeLayout)convertView.findViewById(R.id.left_layout);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.coupon_list_delete_cb);
			holder.ivDiscount = (ImageView)convertView.findViewById(R.id.left_layout_discount);
			holder.line = convertView.findViewById(R.id.line);
			holder.handselTv= (RTextView) convertView.findViewById(R.id.handsel_tv);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder) convertView.getTag();
		}
		
		if(list != null && list.size() > 0){
			
			data = list.get(position);
			// Set before the styling helpers run, because setEffectiveData reads the item back
			// from this tag to wire the gift button.
			holder.handselTv.setTag(list.get(position));
			// A coupon whose fit type is "product" hides the left price block and shows the
			// discount image. An empty or any other fit type does the reverse.
			if (!StringUtil.isEmpty(data.getFitType())&&data.getFitType().equals("product")) {
				holder.rlLeftLayout.setVisibility(View.INVISIBLE);
				holder.ivDiscount.setVisibility(View.VISIBLE);
			}else {
				holder.rlLeftLayout.setVisibility(View.VISIBLE);
				holder.ivDiscount.setVisibility(View.INVISIBLE);
			}
		
			// Scans the whole list on every row bind rather than only the current item.
			for (CouponsEntity couponsEntity : list) {
				if (couponsEntity.getIsExpired()==0) {
					if (1==couponsEntity.getUseageStatus()) {
						isExistenceDelete=true;
					}
				}else if (1==couponsEntity.getIsExpired()) {
					isExistenceDelete=true;
				}
			}
			if (!isDelete) {
				holder.checkBox.setChecked(false);
			}
			
			// The checked state comes from the entity's own isCheck flag, so it follows the item
			// rather than the recycled view.
			holder.checkBox.setChecked(data.isCheck());
			
			// Expiry 0 with usage 0 gets active styling. Expiry 0 with usage 1 or 2 gets inactive
			// styling labelled used or gifted. Expiry 1 gets inactive styling labelled expired.
			// Any other value leaves the recycled row's previous styling.
			if(data.getIsExpired() == 0){//未过期
				
				if(data.getUseageStatus()== 0){//未使用
					setEffectiveData(holder);
				}else if(1==data.getUseageStatus()){//已经使用
					setInoperativeData(holder,mContext.getString(R.string.had_used));
				}else if (2==data.getUseageStatus()) {//已经赠送
					setInoperativeData(holder,mContext.getString(R.string.had_handsel));
				}
			
			}else if(data.getIsExpired() == 1){//已经过期
				setInoperativeData(holder,mContext.getString(R.string.had_expired));
			}
			// US symbols force "." as the decimal separator whatever the device locale, which the
			// indexOf split below depends on. The pattern always gives two decimals: for example
			// 12.5 becomes "12.50", split into "12" and ".50".
			DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
			
			final	String price=df.format(data.getAmount());
			final  int indexof=price.indexOf(".");
			
			holder.priceLeftText.setText(price.substring(0,indexof));
			holder.priceRightText.setText(price.substring(indexof,price.length()));

			holder.couponTitleText.setText(data.getCoupons_name());
			holder.couponDescContentText.setText((StringUtil.isEmpty(data.getContent()))?"":data.getContent());
			holder.couponTimeText.setText("有效期："+data.getDateFrom()+"-"+data.getDateTo());
			// Shop limit 1 shows the partial-shops note and 0 hides it. Other values keep whatever
			// the recycled view last had.
			if (data.getShopLimit() == 0) {
				holder.couponContentText.setVisibility(View.INVISIBLE);
			}else if (data.getShopLimit() == 1) {
				holder.couponContentText.setVisibility(View.VISIBLE);
				holder.couponContentText.setText(mContext.getString(R.string.part_of_the_live));
			}

			// The description panel shows only when the entity's isSelect flag is true and is
			// collapsed otherwise.
			holder.descLayout.setVisibility((data.isSelect()?View.VISIBLE:View.GONE));

		}
		return convertView;
	}

	/**
	 * Shows the description text as soon as an expand animation starts, and hides it only after a
	 * collapse animation ends. The text therefore stays visible for the whole animation in both
	 * directions.
	 */
	public class MyAnimatorListener implements Animator.AnimatorListener {
    	
    	private boolean isSelect;
    	private  ViewHolder holder;
    	
    	public MyAnimatorListener(boolean isSlect,ViewHolder holder){
    		this.isSelect = isSlect;
    		this.holder = holder;
    	}
    	
		@Override
		public void onAnimationStart(Animator animation) {
			
			if(isSelect)
				holder.couponDescContentText.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onAnimationRepeat(Animator animation) {
		}
		
		@Override
		public void onAnimationEnd(Animator animation) {
			if(!isSelect)
				holder.couponDescContentText.setVisibility(View.INVISIBLE);
		}
		
		@Override
		public void onAnimationCancel(Animator animation) {
		}
	}
	
	/**
	 * Styles an active coupon. It hides the delete checkbox, uses warm text colours with a tomato
	 * price, and shows the threshold label only for a positive moneyOff. It colours the line,
	 * description panel and label by usage type.
	 */
	private void setEffectiveData(final ViewHolder holder){//当优惠卷是有效的时，设置的数据
		isEffective = false;
		holder.checkBox.setVisibility(View.GONE);
		holder.ivDiscount.setImageResource(R.drawable.coupons_discount);
		
		holder.couponTimeText.setTextColor(mContext.getResources().getColor(R.color.warm_grey_two));
		holder.couponTitleText.setTextColor(mContext.getResources().getColor(R.color.greyish_brown));
		holder.couponContentText.setTextColor(mContext.getResources().getColor(R.color.warm_grey_two));

		holder.moneySymbolText.setTextColor(mContext.getResources().getColor(R.color.tomato));
		holder.priceLeftText.setTextColor(mContext.getResources().getColor(R.color.tomato));
		holder.priceRightText.setTextColor(mContext.getResources().getColor(R.color.tomato));
		
		// A zero threshold hides the label. A negative value leaves the label's visibility as the
		// recycled view had it.
		if(0.0==data.getMoneyOff()){
			holder.priceDescText.setVisibility(View.GONE);
		}else if(data.getMoneyOff()>0.0){//满减的数据
			holder.priceDescText.setVisibility(View.VISIBLE);
			holder.priceDescText.setText("满"+data.getMoneyOff()+"元立减");
		}

		// Usage types 0 to 3 each pick one colour for all three views. Any other type keeps the
		// previous colours.
		if (data.getUseageType()==0){//色彩区分
			holder.line.setBackgroundColor(mContext.getResources().getColor(R.color.lan));
			holder.descLayout.setBackgroundColor(mContext.getResources().getColor(R.color.lan));
			holder.priceDescText.setBackgroundColor(mContext.getResources().getColor(R.color.lan));
		}else if (1==data.getUseageType()){
			holder.line.setBackgroundColor(mContext.getResources().getColor(R.color.mei_hong));
			holder.descLayout.setBackgroundColor(mContext.getResources().getColor(R.color.mei_hong));
			holder.priceDescText.setBackgroundColor(mContext.getResources().getColor(R.color.mei_hong));
		}else if (2==data.getUseageType()){
			holder.line.setBackgroundColor(mContext.getResources().getColor(R.color.conpon_ticket_bg));
			holder.descLayout.setBackgroundColor(mContext.getResources().getColor(R.color.conpon_ticket_bg));
			holder.priceDescText.setBackgroundColor(mContext.getResources().getColor(R.color.conpon_ticket_bg));
		}else if (3==data.getUseageType()) {
			holder.line.setBackgroundColor(mContext.getResources().getColor(R.color.conpon_wine_bg));
			holder.descLayout.setBackgroundColor(mContext.getResources().getColor(R.color.conpon_wine_bg));
			holder.priceDescText.setBackgroundColor(mContext.getResources().getColor(R.color.conpon_wine_bg));
		}
		// The gift button appears only for coupons whose donation flag is set. Clicking it opens a
		// share dialog whose URL is COUPONS_SHARE_URL followed by the coupon id.
		if(holder.handselTv.getTag()!=null){

			// Taken from the tag into a final local, so the click shares this row's coupon rather
			// than whatever the shared data field holds later.
			final CouponsEntity couponsEntity=		(CouponsEntity) holder.handselTv.getTag();
			if (couponsEntity.isIs_allow_donation()) {
				holder.handselTv.setVisibility(View.VISIBLE);
				holder.handselTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ShareUrlDialog shareUrlDialog=new ShareUrlDialog(mContext, ServerTypeConstant.COUPONS_SHARE_URL+couponsEntity.getCouponsId(),"领取听果券",couponsEntity.getCoupons_name(), BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_icon),"-1","coupons","");
						shareUrlDialog.show();
					}
				});
			}else {
				holder.handselTv.setVisibility(View.GONE);
			}
		}
	
	}
	
	/**
	 * Styles a used, gifted or expired coupon in pinkish grey. It puts the status text desc in the
	 * price label and always hides the gift button.
	 */
	private void setInoperativeData(final ViewHolder holder,String desc){//当优惠卷使用或者过期数据。
		isEffective = true;
		// The delete checkbox appears only in delete mode.
		if (isDelete){
			holder.checkBox.setVisibility(View.VISIBLE);
		}else {
			holder.checkBox.setVisibility(View.GONE);
		}
		
		
		holder.ivDiscount.setImageResource(R.drawable.coupons_discount_gray);
		
		holder.line.setBackgroundColor(mContext.getResources().getColor(R.color.pinkish_grey));
		holder.descLayout.setBackgroundColor(mContext.getResources().getColor(R.color.pinkish_grey));
		
		holder.couponTimeText.setTextColor(mContext.getResources().getColor(R.color.pinkish_grey));
		holder.couponTitleText.setTextColor(mContext.getResources().getColor(R.color.pinkish_grey));
		holder.couponContentText.setTextColor(mContext.getResources().getColor(R.color.pinkish_grey));
		

		holder.moneySymbolText.setTextColor(mContext.getResources().getColor(R.color.pinkish_grey));
		holder.priceLeftText.setTextColor(mContext.getResources().getColor(R.color.pinkish_grey));
		holder.priceRightText.setTextColor(mContext.getResources().getColor(R.color.pinkish_grey));
		
		holder.priceDescText.setBackgroundColor(mContext.getResources().getColor(R.color.pinkish_grey));
		holder.priceDescText.setVisibility(View.VISIBLE);
		holder.priceDescText.setText(desc);
		
		holder.handselTv.setVisibility(View.GONE);
	}

}
