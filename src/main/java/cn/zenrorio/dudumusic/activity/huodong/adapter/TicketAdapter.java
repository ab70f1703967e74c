/*
 * BaseAdapter for a ListView-style list of tickets. Each row is a TicketSelectItemView, reused
 * through convertView and rebound on every getView call.
 */
package cn.zenrorio.dudumusic.activity.huodong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zenrorio.dudumusic.activity.huodong.TicketSelectItemView;
import cn.zenrorio.dudumusic.domain.TicketInfoDomain;

import java.util.List;

public class TicketAdapter extends BaseAdapter {

	private List<TicketInfoDomain> ticketList;
	private Context context;
	
	public TicketAdapter(Context context,List<TicketInfoDomain> ticketList){
		this.ticketList = ticketList;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so getCount returns 0 instead of throwing.
		if(ticketList == null || ticketList.size() == 0){
			return 0;
		}
		return ticketList.size();
	}

	@Override
	public Object getItem(int position) {
		return ticketList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is always rebound through setData, which resets its text, selection
		// colour and status colour. The cast is valid because this adapter only ever creates
		// TicketSelectItemView rows.
		if(convertView == null){
			convertView = new TicketSelectItemView(context);
		}
		((TicketSelectItemView)convertView).setData(ticketList.get(position));
		return convertView;
	}

}
