/*
 * Maps a parsed QQIMBaseInfo to the MessageQQ model for its msgType, passing the same info object
 * to the model's constructor. The fifteen type strings handled here match the ones QQIMInfoFactory
 * parses, so every info that factory returns gets a model. "FUL_SCR" and "ENTRY" both produce
 * EntryMessageQQ.
 */
package cn.zenrorio.dudumusic.common.factory;

import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.model.AwardMessageQQ;
import cn.zenrorio.dudumusic.common.model.CommentMessageQQ;
import cn.zenrorio.dudumusic.common.model.EntryMessageQQ;
import cn.zenrorio.dudumusic.common.model.HotPointsMessageQQ;
import cn.zenrorio.dudumusic.common.model.ImageMessageQQ;
import cn.zenrorio.dudumusic.common.model.LikeMessageQQ;
import cn.zenrorio.dudumusic.common.model.MessageQQ;
import cn.zenrorio.dudumusic.common.model.MovieMessageQQ;
import cn.zenrorio.dudumusic.common.model.PKHotMessageQQ;
import cn.zenrorio.dudumusic.common.model.PrivateLetterMessageQQ;
import cn.zenrorio.dudumusic.common.model.ProgressStatusMessageQQ;
import cn.zenrorio.dudumusic.common.model.SilkBagEffectMessageQQ;
import cn.zenrorio.dudumusic.common.model.SilkBagMessageQQ;
import cn.zenrorio.dudumusic.common.model.SongMessageQQ;
import cn.zenrorio.dudumusic.common.model.VPMessageQQ;

/**
 * <Pre>
 * 通过QQ信息实体，创建对应的QQ消息模型
 * </Pre>
 */
public class MessageQQFactory {

	/** 根据消息类型创建对应的消息模型，未知类型返回null */
	public static MessageQQ getMessageQQ(QQIMBaseInfo qqImBaseInfo) {
		// A null input also returns null, so a null result does not tell a missing info apart from
		// an unknown type.
		if (qqImBaseInfo == null) {
			return null;
		}

		MessageQQ messageQQ = null;
		// msgType must be non-null, because a switch on a null String throws NullPointerException.
		// Matching is case-sensitive, so "song" falls through and yields null.
		switch (qqImBaseInfo.getMsgType()) {
		/** 歌曲消息 */
		case "SONG":
			messageQQ = new SongMessageQQ(qqImBaseInfo);
			break;

		/** 图片消息 */
		case "IMAGE":
			messageQQ = new ImageMessageQQ(qqImBaseInfo);
			break;

		/** 私信消息 */
		case "LETTER":
			messageQQ = new PrivateLetterMessageQQ(qqImBaseInfo);
			break;

		/** 热点消息 */
		case "HOTPOINT":
			messageQQ = new HotPointsMessageQQ(qqImBaseInfo);
			break;

		/** 与进场消息使用同一模型 */
		case "FUL_SCR":
			messageQQ = new EntryMessageQQ(qqImBaseInfo);
			break;

		/** 视频消息 */
		case "VIDEO":
			messageQQ = new MovieMessageQQ(qqImBaseInfo);
			break;

		/** 评论消息 */
		case "COMMENT":
			messageQQ = new CommentMessageQQ(qqImBaseInfo);
			break;

		/** 打赏消息 */
		case "AWARD":
			messageQQ = new AwardMessageQQ(qqImBaseInfo);
			break;

		/** 进场消息 */
		case "ENTRY":
			messageQQ = new EntryMessageQQ(qqImBaseInfo);
			break;

		/** 锦囊消息 */
		case "GETKIT":
			messageQQ = new SilkBagMessageQQ(qqImBaseInfo);
			break;

		/** 锦囊效果消息 */
		case "USEKIT":
			messageQQ = new SilkBagEffectMessageQQ(qqImBaseInfo);
			break;

		/** 点赞消息 */
		case "LIKE":
			messageQQ = new LikeMessageQQ(qqImBaseInfo);
			break;

		/** 进度状态消息 */
		case "GAMENAME":
			messageQQ = new ProgressStatusMessageQQ(qqImBaseInfo);
			break;

		/** VP消息 */
		case "VP":
			messageQQ = new VPMessageQQ(qqImBaseInfo);
			break;

		/** PK“热”消息 */
		case "HOT_PK":
			messageQQ = new PKHotMessageQQ(qqImBaseInfo);
			break;
		}

		return messageQQ;

	}
}
