/*
 * Shows one ticket or time-slot row as a full-width text view. setData shows the title, paints the
 * selection colour, and then forces the text to white for any status other than CAN_BUY_TICKET.
 * Unlike the shop tile, it has no click handling, and setSelect does not write back to the entity.
 */
package cn.zenrorio.dudumusic.activity.huodong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.TicketInfoDomain;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

public class TicketSelectItemView extends LinearLayout implements ViewInit{

	/**
	 * Status codes are compared as strings against TicketInfoDomain.getStatus(). Only
	 * CAN_BUY_TICKET is tested in this class.
	 */
	public static final String EMPTY_TICKET = "0";//没有票
	public static final String CAN_BUY_TICKET = "1";//可以买票
	
	private MyTextView tvTime;
	
	private TicketInfoDomain ticketInfo;
	
	public TicketSelectItemView(Context context) {
		super(context);
		init();
	}

	public TicketSelectItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TicketSelectItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public TicketSelectItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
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
	public void initView(){
		tvTime = new MyTextView(getContext());
		// The row fills the parent's width at 35 dp tall, with 8 dp side margins and 5 dp top and
		// bottom margins.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,ViewUtil.dipToPix(getContext(),35));
		params.leftMargin = ViewUtil.dipToPix(getContext(),8);
		params.rightMargin = ViewUtil.dipToPix(getContext(),8);
		params.topMargin = ViewUtil.dipToPix(getContext(),5);
		params.bottomMargin = ViewUtil.dipToPix(getContext(),5);
		tvTime.setLayoutParams(params);
		tvTime.setGravity(Gravity.CENTER);
		tvTime.setTextSize(14);
		tvTime.setBackgroundResource(R.drawable.ticket_item_bg);
		addView(tvTime);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		
	}
	
	public void setData(TicketInfoDomain ticketInfo){
		this.ticketInfo = ticketInfo;
		tvTime.setText(ticketInfo.getTitle());
		setSelect(ticketInfo.isSelected());
		// initStatus must run after setSelect because it overrides that colour. For example, an
		// unselected ticket with status "0" first gets warm grey, then white. Swapping the two
		// calls would let the selection colour win.
		initStatus();
	}
	
	/**
	 * Changes only the view's state and text colour. The entity's selected flag is left as it is.
	 */
	public void setSelect(boolean isSelect){
		tvTime.setSelected(isSelect);
		if(isSelect){
			tvTime.setTextColor(getResources().getColor(R.color.white));
		}else{
			tvTime.setTextColor(getResources().getColor(R.color.warm_grey));
		}
	}
	
	private void initStatus(){
		//如果是无效票则突出为白色
		if(!CAN_BUY_TICKET.equals(ticketInfo.getStatus())){
			tvTime.setTextColor(getResources().getColor(R.color.white));
		}
	}

}
