/*
 * Stateless static helpers for the conversation rows and adapter of PrivateLetterListView. They
 * also convert IM messages to bean form and start the chat screen. The read-state helpers change
 * the beans in place, then hand an adapter refresh to PostManager.postMain instead of notifying
 * directly. The merge helper filters the incoming page in place before the caller appends it.
 */
package cn.zenrorio.dudumusic.show.privateletter;

import android.content.Context;
import android.content.Intent;

import cn.zenrorio.dudumusic.activity.yiren.SiXinContentActivity;
import cn.zenrorio.dudumusic.adapter.SiXinListAdapter;
import cn.zenrorio.dudumusic.common.entity.QQIMPrivateLetterInfo;
import cn.zenrorio.dudumusic.domain.SiXinContentBean;
import cn.zenrorio.dudumusic.domain.SiXinListBean;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**   
 * 私信管理区
*/

public class PrivateLetterManager {
	
	/**
	 * 去除data中与原先list用户相同的实体
	 */
	public static void removeSameListEntity(ArrayList<SiXinListBean> privateLetterList, List<SiXinListBean> data) {
		// A null or empty page has nothing to filter.
		if(data == null || data.size() == 0) {
			return;
		}
		// Matches are collected first and removed after both loops, because removing from data
		// while iterating over it would throw ConcurrentModificationException. Example: with list
		// tokens A and B and page tokens B, C and D, only C and D remain in data. The check
		// compares every page row with every list row.
		List<SiXinListBean> removeList = new ArrayList<SiXinListBean>();
		for(SiXinListBean bean : data) {
			for(SiXinListBean temp : privateLetterList) {
				if(bean.getUsertoken().equals(temp.getUsertoken())) {
					removeList.add(bean);
					break;
				}
			}
		}
		data.removeAll(removeList);
	}
	
	/**
	 * 与当前用户相关
	 */
	public static boolean relateTo(String currentUserToken, QQIMPrivateLetterInfo privateLetter) {
		// A letter relates to the user when the user is its sender or its recipient. An empty
		// token or a null letter never relates.
		if(StringUtil.isEmpty(currentUserToken) || privateLetter == null) {
			return false;
		}
		return currentUserToken.equals(privateLetter.getTousertoken()) || currentUserToken.equals(privateLetter.getUsertoken());
	}
	
	/**
	 * 获取到私信列表的实体
	 */
	public static SiXinListBean getPrivateLetterListEntityByIM(QQIMPrivateLetterInfo privateLetter) {
		SiXinListBean temp = new SiXinListBean();
		return temp;
	}
	
	/**
	 * 将im端的实体转换为接口格式的实体
	 */
	public static SiXinContentBean getPrivateLetterEntityByIM(QQIMPrivateLetterInfo privateLetter) {
		SiXinContentBean temp = new SiXinContentBean();
		temp.setTousertoken(privateLetter.getTousertoken());
		temp.setTousername(privateLetter.getTousername());
		temp.setTouserrole(privateLetter.getTouserrole());
		temp.setTouserimage(privateLetter.getTouserimage());
		temp.setUsertoken(privateLetter.getUsertoken());
		temp.setUsername(privateLetter.getUsername());
		temp.setUserrole(privateLetter.getUserrole());
		temp.setUserimage(privateLetter.getUserimage());
		temp.setIsread(privateLetter.getIsread());
		temp.setCreatedate(privateLetter.getCreatedate());
		temp.setContent(privateLetter.getContent());
		return temp;
	}
	
	/**
	 * 显示全部为已读
	 */
	public static void doAllRead(ArrayList<SiXinListBean> privateLetterList, final SiXinListAdapter privateLetterAdapter) {
		// A null adapter, null list or empty list leaves everything unchanged.
		if(privateLetterList == null || privateLetterList.size() == 0 || privateLetterAdapter == null) {
			return;
		}
		for(SiXinListBean temp : privateLetterList) {
			temp.setIsread(1);
		}
		// The adapter refresh is posted with delay 0 instead of being called inline.
		PostManager.getInstance().postMain(new Runnable() {
			
			@Override
			public void run() {
				privateLetterAdapter.notifyDataSetChanged();
			}
		}, 0);
	}
	
	public static void doRead(SiXinListBean bean, final SiXinListAdapter privateLetterAdapter) {
		// A null bean or null adapter is ignored.
		if(bean == null || privateLetterAdapter == null) {
			return;
		}
		bean.setIsread(1);
		PostManager.getInstance().postMain(new Runnable() {
			
			@Override
			public void run() {
				privateLetterAdapter.notifyDataSetChanged();
			}
		}, 0);
	}
	
	/**
	 * 跳转到私信聊天的Activity
	 */
	public static void jumpToPrivateLetterChat(Context context, SiXinListBean bean) {
		// The row's sender token and name become the chat target, under the extras toUserToken and
		// toUserName.
		Intent intent = new Intent();
		intent.putExtra("toUserToken", bean.getUsertoken());
		intent.putExtra("toUserName", bean.getUsername());
		intent.setClass(context, SiXinContentActivity.class);
		context.startActivity(intent);
	}
}
