/*
 * Shows one tappable shop tile in a row of shop choices, built in code as a single fixed-size text
 * view. setData binds a ShopHomeInfoEntity and a ShopSelectListener, then paints the selection
 * from the entity's flag. A tap clears the selected state of every sibling ShopSelectItemView
 * under the same parent, notifies the listener, and then selects this tile. The selection is kept
 * both in the text view's selected flag and in the entity, so rebinding shows the same state.
 * setData must run before any tap, because the click path uses both the listener and the entity.
 */
package cn.zenrorio.dudumusic.activity.huodong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.huodong.iface.ShopSelectListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeInfoEntity;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

public class ShopSelectItemView extends LinearLayout implements ViewInit{
	
	private MyTextView tvShop;
	
	private ShopHomeInfoEntity shopInfo;
	
	private ShopSelectListener shopSelectListener;
	
	public ShopSelectItemView(Context context) {
		super(context);
		init();
	}

	public ShopSelectItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShopSelectItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public ShopSelectItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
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
		tvShop = new MyTextView(getContext());
		// The tile is 150 by 45 dp with 6 dp side margins, converted to pixels so its size follows
		// the screen density.
		LayoutParams params = new LayoutParams(ViewUtil.dipToPix(getContext(),150),ViewUtil.dipToPix(getContext(),45));
		params.leftMargin = ViewUtil.dipToPix(getContext(),6);
		params.rightMargin = ViewUtil.dipToPix(getContext(),6);
		tvShop.setLayoutParams(params);
		tvShop.setGravity(Gravity.CENTER);
		// Long shop names wrap to at most two lines inside the 20 dp horizontal padding.
		tvShop.setMaxLines(2);
		tvShop.setPadding(ViewUtil.dipToPix(getContext(),20),0,ViewUtil.dipToPix(getContext(),20),0);
		tvShop.setTextSize(14);
		tvShop.setBackgroundResource(R.drawable.ticket_item_bg);
		addView(tvShop);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		// Clicks are handled on the whole item layout rather than on the inner text view.
		setOnClickListener(onClickListener);
	}

	public void setData(ShopHomeInfoEntity shopInfo,ShopSelectListener shopSelectListener){
		this.shopInfo = shopInfo;
		this.shopSelectListener = shopSelectListener;
		tvShop.setText(shopInfo.getShopname());
		// setSelect also writes the flag back into the entity, so the view and the entity agree
		// after binding.
		setSelect(shopInfo.isSelected());
	}
	
	/**
	 * Updates both the view and the entity: white text when selected, warm grey otherwise. It
	 * needs shopInfo to be set, so it cannot be called before setData.
	 */
	public void setSelect(boolean isSelect){
		tvShop.setSelected(isSelect);
		shopInfo.setSelected(isSelect);
		if(isSelect){
			tvShop.setTextColor(getResources().getColor(R.color.white));
		}else{
			tvShop.setTextColor(getResources().getColor(R.color.warm_grey));
		}
	}

	public ShopHomeInfoEntity getShopInfo(){
		return shopInfo;
	}
	
	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			doClickAction();
		}
	};
	
	public void doClickAction(){
		ViewGroup parent = (ViewGroup)getParent();
		// 取消同一父布局中其他门店的选中状态
		if(parent != null && parent.getChildCount() > 1){
			// Any child that is not a ShopSelectItemView, and this tile itself, is left untouched.
			// For example, with three tiles where the second is tapped, tiles one and three are
			// set to false in both their views and their entities.
			int childCount = parent.getChildCount();
			for(int i=0; i<childCount; i++){
				View childView = parent.getChildAt(i);
				if(childView != this){
					if(childView instanceof ShopSelectItemView){
						((ShopSelectItemView)childView).setSelect(false);
					}
				}
			}
		}
		// The listener runs before this tile is marked selected, so inside onShopSelect the
		// entity's selected flag still holds its old value.
		shopSelectListener.onShopSelect(shopInfo);
		setSelect(true);
	}
}
