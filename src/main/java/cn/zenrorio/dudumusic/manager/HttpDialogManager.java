/*
 * Process-wide singleton that tracks pending HTTP requests and closes their loading indicators.
 * registerHttpRequest records a request and schedules dismissDialog to run 5 seconds later.
 * unregisterHttpRequest stores the caller's callback list and result code, removes the matching
 * record, and runs dismissDialog at once if that record asked for a dialog. dismissDialog reads
 * the list and code stored by the latest unregister call. For "FAILURE" it reports an error to
 * each callback. For "SUCCEED" with a network connection it closes each callback and drops it from
 * the list.
 */
package cn.zenrorio.dudumusic.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.PostManager;

import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 单例的dialog
 */
public class HttpDialogManager {
	/**
	 * Created eagerly when the class loads; getInstance always returns this one object.
	 */
	private static HttpDialogManager httpDialogManager = new HttpDialogManager();
	private ArrayList<HttpRequestInfo> httpRequestInfosList = new ArrayList<HttpRequestInfo>();
	private List<LoadingCallBack> loadingCallBackList;
	private String code;
	/**
	 * Bound to the looper of the thread that loads the class, which then runs the delayed
	 * dismissDialog.
	 */
	private Handler handler = new Handler();

	public static HttpDialogManager getInstance() {
		return httpDialogManager;
	}

	/**
	 * 注册一个请求
	 * 
	 * @param url
	 * @param params
	 * @param show
	 * @param context
	 */
	public void registerHttpRequest(String url, RequestParams params,
			boolean show, Context context) {
		// Non-Activity contexts are neither tracked nor timed.
		if (!(context instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) context;
		// A request with the same url, params object, flag and activity is registered only once.
		if (!contains(url, params, show, activity)) {
			HttpRequestInfo info = new HttpRequestInfo(url, params, show,
					activity);
			httpRequestInfosList.add(info);
			if (!activity.isFinishing()) {
				// Removing first restarts the timer, so several registrations in a row lead to one
				// run 5 s after the last one.
				handler.removeCallbacks(dismissDialog);
				handler.postDelayed(dismissDialog, 5000);
			}
		}
	}

	/**
	 * 注销一个请求
	 * 
	 * @param url
	 * @param params
	 * @param show
	 * @param context
	 */
	public void unregisterHttpRequest(String url, RequestParams params,
			boolean show, Context context,
			List<LoadingCallBack> loadingCallBackList, String code) {
		if (!(context instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) context;
		// Stored before the match check, so even an unmatched call replaces the list and code used
		// by the next run.
		this.loadingCallBackList = loadingCallBackList;
		this.code = code;
		if (contains(url, params, show, activity)) {
			HttpRequestInfo info = remove(url, params, show, activity);
			// info cannot be null here because contains just matched the same four fields.
			if (info.showDialog) {
				PostManager.getInstance().postMain(dismissDialog, 0);
			}
		}
	}

	/**
	 * dismiss dialog
	 */
	private Runnable dismissDialog = new Runnable() {
		@Override
		public void run() {
			// Before any unregister call the list is null, so a timed run does nothing.
			if (loadingCallBackList == null || loadingCallBackList.size() == 0) {
				return;
			}
			List<LoadingCallBack> lingCall = new ArrayList<>();
			for (LoadingCallBack loadingCallBack : loadingCallBackList) {
				// Callbacks notified of "FAILURE" stay in the list and are notified again on later
				// runs; offline "SUCCEED" notifies none; other codes do nothing.
				if (code.equals("FAILURE")) {
					loadingCallBack.onErroLoading();
				} else if (code.equals("SUCCEED")
						&& BaseUtil.isNetworkConnected(TZMusicApplication
								.getInstance())) {
					loadingCallBack.onCloseLoading();
					lingCall.add(loadingCallBack);
				}
			}
			// Removal happens after the loop because removing inside the for-each would break the
			// iteration.
			loadingCallBackList.removeAll(lingCall);
		}
	};

	/**
	 * 返回是否需要显示dialog
	 * 
	 * @return
	 */
	private boolean needShow() {
		// True as soon as any tracked request has showDialog set.
		for (HttpRequestInfo info : httpRequestInfosList) {
			if (info.showDialog) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 注销一个请求信息
	 * 
	 * @param url
	 * @param params
	 * @param show
	 * @param activity
	 * @return 返回null时注销请求信息失败 ，否则注销请求信息
	 */
	private HttpRequestInfo remove(String url, RequestParams params,
			boolean show, Activity activity) {
		for (HttpRequestInfo info : httpRequestInfosList) {
			// url is compared by value, but params and activity by reference, so an equal but
			// separate params object does not match.
			if (info.url.equals(url) && info.params == params
					&& info.showDialog == show && info.activity == activity) {
				// Returning straight after the removal keeps the loop from continuing over the
				// changed list.
				httpRequestInfosList.remove(info);
				return info;
			}
		}
		return null;
	}

	/**
	 * 是否已包含该请求信息
	 * 
	 * @param url
	 * @param params
	 * @param show
	 * @param activity
	 * @return 包含时返回true
	 */
	private boolean contains(String url, RequestParams params, boolean show,
			Activity activity) {
		for (HttpRequestInfo info : httpRequestInfosList) {
			if (info.url.equals(url) && info.params == params
					&& info.showDialog == show && info.activity == activity) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Http请求信息
	 */
	private class HttpRequestInfo {
		public String url;
		public RequestParams params;
		public boolean showDialog;
		public Activity activity;

		public HttpRequestInfo(String url, RequestParams params,
				boolean showDialog, Activity activity) {
			this.url = url;
			this.params = params;
			this.showDialog = showDialog;
			this.activity = activity;
		}
	}
}
