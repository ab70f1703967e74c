/*
 * Inflates an entry notice made of a text line and a user level badge. It then hands those two
 * views, together with itself, to the ChatRoomEnterQueueManager singleton, which decides what the
 * notice shows. Both constructors run the same init sequence.
 */
package cn.zenrorio.dudumusic.show.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.show.manager.ChatRoomEnterQueueManager;
import cn.zenrorio.dudumusic.view.MyTextView;

/**
 * 进入直播间的提示
 * 
 */
public class EnterLiveView extends LinearLayout {
	
	private MyTextView contentText;
	
	private Handler myHandler;
	
	private UserLevelView levelView;

	public EnterLiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EnterLiveView(Context context) {
		super(context);
		init();
	}

	private void init() {
		initView();
		
		initData();
		
		initListener();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_enter_live, this);
		contentText = (MyTextView) findViewById(R.id.enter_live_leve_text);
		levelView = (UserLevelView) findViewById(R.id.enter_live_leve_view);
	}

	private void initData() {
		// Runs once per instance at construction; each new EnterLiveView passes its own views to
		// the same shared manager.
		ChatRoomEnterQueueManager.getInstance().setData(contentText, levelView, this);
	}

	private void initListener() {
		
	}
}
