/*
 * Shows private-message rows, each drawn by a PrivateLetterItemView. Each row is given its own
 * message, the message before it and the listener. A null list counts as zero rows.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.activity.mine.privateletter.PrivateLetterItemView;
import cn.zenrorio.dudumusic.domain.SiXinContentBean;
import cn.zenrorio.dudumusic.show.iface.PrivateLetterListener;

import java.util.List;

public class SiXinContentAdapter<T> extends MyBaseAdapter<SiXinContentBean> {

	private PrivateLetterListener privateLetterListener;
	public SiXinContentAdapter(Context context, List<SiXinContentBean> lists,
			Activity activity) {
		super(context, lists, activity);
	}
	
	/**
	 * Uses the activity as the context; only this constructor sets the listener, so the other one
	 * leaves it null.
	 */
	public SiXinContentAdapter(List<SiXinContentBean> chatRooomListDatas,
			Activity activity,
			PrivateLetterListener mPrivateLetterListener) {
		super(activity, chatRooomListDatas, activity);
		this.privateLetterListener = mPrivateLetterListener;
	}
	
	@Override
	public int getCount() {
		if(list == null){
			return 0;
		}else{
			return list.size();
		}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Recycled rows are assumed to be PrivateLetterItemView; the first row gets null as
			// its previous message, and every other row gets the item at position - 1.
			convertView = new PrivateLetterItemView(activity);
		}
		((PrivateLetterItemView)convertView).setData(list.get(position), position == 0?null:list.get(position-1),privateLetterListener);
		return convertView;
		
	}

	

}
