/*
 * Shows and hides one shared blocking view to stop user interaction, with a timed fallback that
 * hides it again. The single instance holds the view weakly, so setForbidView must run before
 * forbidden or allow.
 */
package cn.zenrorio.dudumusic.payment;

import java.lang.ref.WeakReference;

import android.view.View;

import cn.zenrorio.dudumusic.utils.PostManager;

public class ForbidClickManager {
	
	private WeakReference<View> forbidView;
	private static ForbidClickManager forbidClickManager = new ForbidClickManager();

	private int forbidCanAllowTime = 5000;	//5秒内无操作强制恢复交互功能

	private Runnable forbidRun = new Runnable() {
		
		@Override
		public void run() {
			View view = forbidView.get();
			if(view != null)
				view.setVisibility(View.GONE);
		}
	};
	private ForbidClickManager(){}
	
	public static ForbidClickManager getInstance()
	{
		return forbidClickManager;
	}
	
	public void setForbidView(View view)
	{
		forbidView = new WeakReference<View>(view);
	}
	
	public void forbidden(boolean post)
	{
		if(post)
		{
			// Removing the pending task first leaves only one timeout queued, so each call
			// restarts the full 5000 ms window.
			PostManager.getInstance().removeMain(forbidRun);
			PostManager.getInstance().postMain(forbidRun, forbidCanAllowTime);
		}
		View view = forbidView.get();
		if(view != null)
			view.setVisibility(View.VISIBLE);
	}
	public void allow()
	{
		PostManager.getInstance().removeMain(forbidRun);
		View view = forbidView.get();
		if(view != null)
			view.setVisibility(View.GONE);
	}

}
