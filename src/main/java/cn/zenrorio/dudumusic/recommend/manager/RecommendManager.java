package cn.zenrorio.dudumusic.recommend.manager;

import android.app.Activity;

import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.NetUtils;

/**
 * @说明: 推荐
 */
public class RecommendManager {

	/**
	 * 推荐频道列表
	 *
	 * @param activity      Activity上下文
	 * @param typeClassify  频道ID
	 * @param pageIndexrtre 加载页数
	 * @param listener      回调接口
	 */
	public static void requestRecommendList(Activity activity, String typeClassify, String pageIndexrtre, NetUtils.NetCallBackListener listener) {
		// Pass-through to HttpImpls; the page index goes as a string and the reply arrives in
		// listener.
		HttpImpls.getRecommendList(activity, typeClassify, pageIndexrtre, listener);
	}

}
