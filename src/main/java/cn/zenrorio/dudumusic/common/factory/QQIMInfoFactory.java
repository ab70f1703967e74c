/*
 * Turns raw IM payloads into typed QQIMBaseInfo objects, and every path ends in
 * getQQIMInfo(QQIMRoot). The String overload first parses a JSON envelope into a QQIMRoot. The
 * TIMMessage overload feeds each text element through the String overload, and getQQIMInfoList
 * maps a list of roots. The core method picks the subclass by msgtype, parses the root's value
 * string into it, then copies the envelope's type, activity, comment, room and isSupComWal values
 * onto the result. Parse failures and unknown types give null, which the list methods drop.
 */
package cn.zenrorio.dudumusic.common.factory;

import android.text.TextUtils;

import cn.zenrorio.dudumusic.common.entity.QQIMAwardInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMCommentInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMEntryInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMHotPointInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMImageInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMLikeInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMMovieInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMPKHotInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMPrivateLetterInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMProgressStatusInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMRoot;
import cn.zenrorio.dudumusic.common.entity.QQIMSilkBagEffectInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMSilkBagInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMSongInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMVPInfo;
import cn.zenrorio.dudumusic.utils.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class QQIMInfoFactory {

	/**
	 * 解析QQ消息，根据QQ消息类型获取对应的Bean类
	 * @param qqIMString
	 * @return
	 */
	public static QQIMBaseInfo getQQIMInfo(String qqIMString) {
		// TextUtils.isEmpty is true for null or a zero-length string; either case returns null.
		if (TextUtils.isEmpty(qqIMString)) {
			return null;
		}

		QQIMRoot qqImRoot = null;
		try {
			qqImRoot = JSONParser.getObject(qqIMString, QQIMRoot.class);
		} catch (JSONException e) {
			// On a parse failure qqImRoot stays null, and the call below then returns null.
			e.printStackTrace();
		}

		return getQQIMInfo(qqImRoot);
	}
	
	/**
	 * 解析收到的IM消息：每条消息的文本元素各是一条QQ消息，解析失败的跳过
	 */
	public static ArrayList<QQIMBaseInfo> getQQIMInfo(List<com.tencent.TIMMessage> messages) {
		// Always returns a list, which is empty when nothing parses, unlike getQQIMInfoList, which
		// returns null for empty input. messages itself must not be null, since the for-each loop
		// would throw.
		ArrayList<QQIMBaseInfo> infos = new ArrayList<QQIMBaseInfo>();
		for (com.tencent.TIMMessage message : messages) {
			// Each text element is parsed on its own, and other element kinds are skipped. For
			// example, a message with elements [text, image, text] yields up to two infos.
			for (int i = 0; i < message.getElementCount(); i++) {
				if (message.getElement(i) instanceof com.tencent.TIMTextElem) {
					QQIMBaseInfo info = getQQIMInfo(((com.tencent.TIMTextElem) message.getElement(i)).getText());
					if (info != null) {
						infos.add(info);
					}
				}
			}
		}
		return infos;
	}

	/**
	 * 解析QQ消息列表，根据QQ消息类型获取对应的Bean类
	 * @param qqIMRoots
	 * @return
	 */
	public static List<QQIMBaseInfo> getQQIMInfoList(List<QQIMRoot> qqIMRoots) {
		// Null or empty input gives null; a non-empty list whose roots all fail gives an empty
		// list.
		if (qqIMRoots == null || qqIMRoots.size() == 0) {
			return null;
		}

		List<QQIMBaseInfo> qqimBaseInfos = new ArrayList<QQIMBaseInfo>();
		QQIMBaseInfo qqimBaseInfo = null;
		for (QQIMRoot qqIMRoot : qqIMRoots) {
			qqimBaseInfo = getQQIMInfo(qqIMRoot);
			if (qqimBaseInfo == null) {
				continue;
			}

			qqimBaseInfos.add(qqimBaseInfo);
		}

		return qqimBaseInfos;
	}
	
	/**
	 * <Pre>
	 * 获取QQ消息
	 * </Pre>
	 * @param qqImRoot
	 * @return
	 */
	public static QQIMBaseInfo getQQIMInfo(QQIMRoot qqImRoot) {
		if (qqImRoot == null) {
			return null;
		}

		QQIMBaseInfo qqimBaseInfo = null;
		try {
			// A null msgtype throws NullPointerException here, and it escapes because only
			// JSONException is caught. An unlisted type leaves qqimBaseInfo null and skips the
			// copying below.
			switch (qqImRoot.getMsgtype()) {

			case "SONG":
				qqimBaseInfo = JSONParser.getObject(qqImRoot.getValue(), QQIMSongInfo.class);
				break;

			case "LETTER":
				qqimBaseInfo = JSONParser.getObject(qqImRoot.getValue(), QQIMPrivateLetterInfo.class);
				break;

			case "HOTPOINT":
				qqimBaseInfo = JSONParser.getObject(qqImRoot.getValue(), QQIMHotPointInfo.class);
				break;

			case "IMAGE":
				qqimBaseInfo = JSONParser.getObject(qqImRoot.getValue(), QQIMImageInfo.class);
				break;

			// "FUL_SCR" and "ENTRY" both parse into QQIMEntryInfo; the msgType set below keeps the
			// original string.
			case "FUL_SCR":
				qqimBaseInfo = JSONParser.getObject(qqImRoot.getValue(), QQIMEntryInfo.class);
				break;

			case "VIDEO":
				qqimBaseInfo = JSONParser.getObject(qqImRoot.getValue(), QQIMMovieInfo.class);
				break;

			case "USEKIT":
				qqimBaseInfo = JSONParser.getObject(qqImRoot.getValue(), QQIMSilkBagEffectInfo.class);
				break;

			case "GETKIT":
				qqimBaseInfo = JSONParser.getObject(qqImRoot.getValue(), QQIMSilkBagInfo.class);
				break;

			case "VP":
				qqimBaseInfo = JSONParser.getObject(qqImRoot.getValue(), QQIMVPInfo.class);
				break;

			case "HOT_PK":
				qqimBaseInfo = JSONParser.getObject(qqImRoot.getValue(), QQIMPKHotInfo.class);
				break;

			case "COMMENT":
				qqimBaseInfo = JSONParser.getObject(qqImRoot.getValue(), QQIMCommentInfo.class);
				break;

			case "AWARD":
				qqimBaseInfo = JSONParser.getObject(qqImRoot.getValue(), QQIMAwardInfo.class);
				break;

			case "ENTRY":
				qqimBaseInfo = JSONParser.getObject(qqImRoot.getValue(), QQIMEntryInfo.class);
				break;

			case "LIKE":
				qqimBaseInfo = JSONParser.getObject(qqImRoot.getValue(), QQIMLikeInfo.class);
				break;

			case "GAMENAME":
				qqimBaseInfo = JSONParser.getObject(qqImRoot.getValue(), QQIMProgressStatusInfo.class);
				break;

			}

			// These setters run after the value parse, so envelope values replace any the value
			// JSON put in the same fields. The msgType set here is what MessageQQFactory switches
			// on.
			if (qqimBaseInfo != null) {
				/** 解析出对应的消息类型 */
				qqimBaseInfo.setMsgType(qqImRoot.getMsgtype());

				/** 解析出活动ID */
				qqimBaseInfo.setActivityid(qqImRoot.getActivityid());

				/** 解析出评论ID */
				qqimBaseInfo.setCommentId(qqImRoot.getCommentId());

				/** 解析出isSupComWal标记 */
				qqimBaseInfo.setIsSupComWal(qqImRoot.getIsSupComWal());

				/** 房间ID */
				qqimBaseInfo.setRoomId(qqImRoot.getRoomId());

			}
		} catch (JSONException e) {
			// A JSONException while parsing the value leaves qqimBaseInfo unassigned, so null is
			// returned.
			e.printStackTrace();
		}

		return qqimBaseInfo;
	}

}
