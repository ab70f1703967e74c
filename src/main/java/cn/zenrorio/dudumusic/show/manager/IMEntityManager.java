/*
 * Builds and copies the QQIM message objects that the show screens send and display. Factory
 * methods start each message from local entities, stamp its msgType and set the sender's six user
 * fields through setUserInfo. The get...Info overloads that take an existing message copy its
 * payload but replace the sender with the given user, while the copy... methods keep the original
 * sender. copyQQIMInfo chooses by msgType between a fresh copy and the same reference. For VP and
 * AWARD messages, setContentType rewrites contentType through ShowManager using the message's
 * pkType.
 */
package cn.zenrorio.dudumusic.show.manager;

import cn.zenrorio.dudumusic.common.entity.IMImageResourceInfo;
import cn.zenrorio.dudumusic.common.entity.IMMovieResourceInfo;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.common.entity.QQIMAwardInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMCommentInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMImageInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMLikeInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMMovieInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMPrivateLetterInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMSilkBagEffectInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMVPInfo;
import cn.zenrorio.dudumusic.common.entity.UserEntity;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.domain.SiXinListBean;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.entity.CommentThemeEntity;
import cn.zenrorio.dudumusic.show.entity.EntryShowEntity;
import cn.zenrorio.dudumusic.show.entity.ShowTeamEntity;
import cn.zenrorio.dudumusic.show.entity.VirtualGiftEntity;
import cn.zenrorio.dudumusic.utils.DateUtils;

import java.util.List;

/**
 * Description: IM信息实体类管理
 */

public class IMEntityManager {

    /**
     * 对于礼物类，中间会有一些Content的转化
     */
    public static void setContentType(List<QQIMBaseInfo> qqimBaseInfoList) {
        // Null or empty lists return at once; otherwise each element is rewritten in place.
        if (qqimBaseInfoList == null || qqimBaseInfoList.size() == 0) return;
        for (QQIMBaseInfo qqimBaseInfo : qqimBaseInfoList) {
            setContentType(qqimBaseInfo);
        }
    }

    public static void setContentType(QQIMBaseInfo qqimBaseInfo) {
        // Only QQIMVPInfo and QQIMAwardInfo are changed: contentType becomes
        // ShowManager.getContentType(old contentType, pkType), so pkType must already be set. Any
        // other type, and null, pass through unchanged.
        if (qqimBaseInfo instanceof QQIMVPInfo) {
            QQIMVPInfo qqimvpInfo = ((QQIMVPInfo) qqimBaseInfo);
            int newContentType = ShowManager.getContentType(qqimvpInfo.getContentType(), qqimvpInfo.getPkType());
            qqimvpInfo.setContentType(newContentType);
        } else if (qqimBaseInfo instanceof QQIMAwardInfo) {
            QQIMAwardInfo qqimAwardInfo = ((QQIMAwardInfo) qqimBaseInfo);
            int newContentType = ShowManager.getContentType(qqimAwardInfo.getContentType(), qqimAwardInfo.getPkType());
            qqimAwardInfo.setContentType(newContentType);
        }
    }

    public static void setUserInfo(QQIMBaseInfo qqimBaseInfo, UserEntity userEntity) {
        // Returns without changes when either argument is null, so a message built with a null
        // user carries no sender fields.
        if (userEntity == null || qqimBaseInfo == null) return;
        qqimBaseInfo.setLevelRange(userEntity.getlevelRange());
        qqimBaseInfo.setUsertoken(userEntity.getUsertoken());
        qqimBaseInfo.setUserlevel(userEntity.getUserlevel());
        qqimBaseInfo.setUsername(userEntity.getUsername());
        qqimBaseInfo.setUserimage(userEntity.getUserimage());
        qqimBaseInfo.setUserrole(userEntity.getUserrole());
    }

    /**
     * Copies the same six sender fields from another message; unlike the UserEntity overload it
     * has no null check, so both arguments must be non-null.
     */
    public static void setUserInfo(QQIMBaseInfo qqimBaseInfo, QQIMBaseInfo dataInfo) {
        qqimBaseInfo.setLevelRange(dataInfo.getLevelRange());
        qqimBaseInfo.setUsertoken(dataInfo.getUsertoken());
        qqimBaseInfo.setUserlevel(dataInfo.getUserlevel());
        qqimBaseInfo.setUsername(dataInfo.getUsername());
        qqimBaseInfo.setUserimage(dataInfo.getUserimage());
        qqimBaseInfo.setUserrole(dataInfo.getUserrole());
    }

    /**
     * A LIKE message carries only its msgType and the sender fields.
     */
    public static QQIMLikeInfo getQQIMLikeInfo(UserEntity userEntity) {
        QQIMLikeInfo qqimLikeInfo = new QQIMLikeInfo();
        qqimLikeInfo.setMsgType("LIKE");
        setUserInfo(qqimLikeInfo, userEntity);
        return qqimLikeInfo;
    }

    /**
     * Copies a received award's payload, including count and pkType, but not its content or
     * local-message flag, and makes userEntity the sender. contentType is copied as it stands and
     * is not passed through setContentType here.
     */
    public static QQIMAwardInfo getQQIMAwardInfo(QQIMAwardInfo qqimAwardInfo, UserEntity userEntity) {
        QQIMAwardInfo newQQIMAwardInfo = new QQIMAwardInfo();
        //礼物数量
        newQQIMAwardInfo.setCount(qqimAwardInfo.getCount());
        //节目Id
        newQQIMAwardInfo.setActivityid(qqimAwardInfo.getActivityid());
        //歌手名称
        newQQIMAwardInfo.setArtistname(qqimAwardInfo.getArtistname());
        //歌手Id
        newQQIMAwardInfo.setArtistid(qqimAwardInfo.getArtistid());
        //礼物图片
        newQQIMAwardInfo.setAwardimage(qqimAwardInfo.getAwardimage());
        //支持的队Code
        newQQIMAwardInfo.setTeamCode(qqimAwardInfo.getTeamCode());
        //支持的队名
        newQQIMAwardInfo.setTeamName(qqimAwardInfo.getTeamName());
        //内容类型
        newQQIMAwardInfo.setContentType(qqimAwardInfo.getContentType());
        //价格
        newQQIMAwardInfo.setPrice(qqimAwardInfo.getPrice());
        //总金额
        newQQIMAwardInfo.setTotalAmount(qqimAwardInfo.getTotalAmount());
        newQQIMAwardInfo.setPkType(qqimAwardInfo.getPkType());
        newQQIMAwardInfo.setMsgType("AWARD");
        setUserInfo(newQQIMAwardInfo, userEntity);
        return newQQIMAwardInfo;
    }

    /**
     * Builds an outgoing award with count 0, price 0.0 and total 0.0. Artist fields are set only
     * when artistEntity is non-null, and contentType is set to 1 only when a team is given;
     * without a team it keeps QQIMAwardInfo's initial value. entryShowEntity must be non-null.
     */
    public static QQIMAwardInfo getQQIMAwardInfo(String activityId, ArtistEntity artistEntity, EntryShowEntity entryShowEntity, UserEntity userEntity, ShowTeamEntity showTeamEntity, String pkType) {
        QQIMAwardInfo sendQQIMAwardInfo = new QQIMAwardInfo();
        // 礼物数量
        sendQQIMAwardInfo.setCount(0);
        sendQQIMAwardInfo.setActivityid(activityId);
        if (artistEntity != null) {
            sendQQIMAwardInfo.setArtistname(artistEntity.getName());
            sendQQIMAwardInfo.setArtistid(artistEntity.get_id());
        }
        sendQQIMAwardInfo.setAwardimage(entryShowEntity.getAwardimage());
        if (showTeamEntity != null) {
            sendQQIMAwardInfo.setContentType(1);
            sendQQIMAwardInfo.setTeamCode(showTeamEntity.getTeam_code());
            sendQQIMAwardInfo.setTeamName(showTeamEntity.getTeam_name());
        }
        sendQQIMAwardInfo.setPkType(pkType);
        sendQQIMAwardInfo.setPrice(0.0);
        sendQQIMAwardInfo.setTotalAmount(0.0);
        sendQQIMAwardInfo.setMsgType("AWARD");
        setUserInfo(sendQQIMAwardInfo, userEntity);

        return sendQQIMAwardInfo;
    }

    /**
     * Takes the payload from a received VP message and uses userEntity as sender, like the award
     * overload, but finishes by remapping contentType through setContentType.
     */
    public static QQIMVPInfo getQQIMVPInfo(QQIMVPInfo qqimvpInfo, UserEntity userEntity) {
        QQIMVPInfo newQQIMVPInfo = new QQIMVPInfo();
        //礼物数量
        newQQIMVPInfo.setCount(qqimvpInfo.getCount());
        //礼物Id
        newQQIMVPInfo.setVpid(qqimvpInfo.getVpid());
        //礼物图片
        newQQIMVPInfo.setVpimage(qqimvpInfo.getVpimage());
        //礼物名称
        newQQIMVPInfo.setVpname(qqimvpInfo.getVpname());
        //支持的队名
        newQQIMVPInfo.setTeamName(qqimvpInfo.getTeamName());
        //支持的队Code
        newQQIMVPInfo.setTeamCode(qqimvpInfo.getTeamCode());
        //热度
        newQQIMVPInfo.setHotPoints(qqimvpInfo.getHotPoints());
        //内容类型
        newQQIMVPInfo.setContentType(qqimvpInfo.getContentType());
        //礼物类型
        newQQIMVPInfo.setGiftType(qqimvpInfo.getGiftType());
        // pkType is set before setContentType runs below, because the remap reads it.
        newQQIMVPInfo.setPkType(qqimvpInfo.getPkType());
        newQQIMVPInfo.setMsgType("VP");
        setUserInfo(newQQIMVPInfo, userEntity);
        setContentType(newQQIMVPInfo);
        return newQQIMVPInfo;
    }

    /**
     * Builds an outgoing VP gift from a VirtualGiftEntity with count 0. contentType is 1 when a
     * team is given and 0 otherwise; for example, a gift sent with no team gets contentType 0 and
     * no team fields. No remap through setContentType is applied, and virtualGiftEntity must be
     * non-null.
     */
    public static QQIMVPInfo getQQIMVPInfo(VirtualGiftEntity virtualGiftEntity, UserEntity userEntity, ShowTeamEntity showTeamEntity, String pkType) {
        QQIMVPInfo sendQQIMVPInfo = new QQIMVPInfo();
        sendQQIMVPInfo.setCount(0);
        sendQQIMVPInfo.setVpid(virtualGiftEntity.getId());
        sendQQIMVPInfo.setVpimage(virtualGiftEntity.getImage());
        sendQQIMVPInfo.setVpname(virtualGiftEntity.getName());
        if (showTeamEntity != null) {
            sendQQIMVPInfo.setTeamCode(showTeamEntity.getTeam_code());
            sendQQIMVPInfo.setTeamName(showTeamEntity.getTeam_name());
            sendQQIMVPInfo.setContentType(1);
        } else {
            sendQQIMVPInfo.setContentType(0);
        }
        sendQQIMVPInfo.setPkType(pkType);
        sendQQIMVPInfo.setGiftType(virtualGiftEntity.getGiftType());
        sendQQIMVPInfo.setMsgType("VP");
        setUserInfo(sendQQIMVPInfo, userEntity);
        return sendQQIMVPInfo;
    }

    /**
     * Copies a kit-effect message's content, image, type, suffix and team, tags it USEKIT and
     * makes userEntity the sender.
     */
    public static QQIMSilkBagEffectInfo getQQIMSilkBagEffectInfo(QQIMSilkBagEffectInfo silkBagEffectInfo, UserEntity userEntity) {
        QQIMSilkBagEffectInfo newSilkBagEffectInfo = new QQIMSilkBagEffectInfo();
        newSilkBagEffectInfo.setGiftContent(silkBagEffectInfo.getGiftContent());
        //锦囊图片
        newSilkBagEffectInfo.setKitimage(silkBagEffectInfo.getKitimage());
        //锦囊类型
        newSilkBagEffectInfo.setKittype(silkBagEffectInfo.getKittype());
        newSilkBagEffectInfo.setSuffix(silkBagEffectInfo.getSuffix());
        //支持的队Code
        newSilkBagEffectInfo.setTeamCode(silkBagEffectInfo.getTeamCode());
        //支持的队名
        newSilkBagEffectInfo.setTeamName(silkBagEffectInfo.getTeamName());
        newSilkBagEffectInfo.setMsgType("USEKIT");
        setUserInfo(newSilkBagEffectInfo, userEntity);
        return newSilkBagEffectInfo;
    }

    /**
     * Plain comment with no theme fields; a null userEntity leaves the sender fields unset.
     */
    public static QQIMBaseInfo setQQCommentInfo(String content, UserEntity userEntity) {
        QQIMBaseInfo commentInfo = new QQIMCommentInfo();
        commentInfo.setContent(content);
        commentInfo.setMsgType("COMMENT");
        setUserInfo(commentInfo, userEntity);
        return commentInfo;
    }

    /**
     * Themed comment: copies the theme images, the four inset numbers (left, top, right, bottom)
     * and the name and font colors from commentTheme, which must be non-null.
     */
    public static QQIMBaseInfo setQQCommentInfo(String content, UserEntity userEntity, CommentThemeEntity commentTheme) {
        QQIMCommentInfo commentInfo = new QQIMCommentInfo();
        commentInfo.setContent(content);
        commentInfo.setNinePatchThemeImage(commentTheme.getNinePatchThemeImage());
        commentInfo.setThemeImage(commentTheme.getThemeImage());
        commentInfo.setLeftNum(commentTheme.getLeftNum());
        commentInfo.setTopNum(commentTheme.getTopNum());
        commentInfo.setRightNum(commentTheme.getRightNum());
        commentInfo.setBottomNum(commentTheme.getBottomNum());
        commentInfo.setUsernameColor(commentTheme.getUsernameColor());
        commentInfo.setFontColor(commentTheme.getFontColor());
        commentInfo.setMsgType("COMMENT");
        setUserInfo(commentInfo, userEntity);
        return commentInfo;
    }

    /**
     * Wraps a picture as an IMAGE message whose resource id is imgId.
     */
    public static QQIMBaseInfo setPhotoCommentInfo(UserEntity userEntity, String imgId, String imgUrl) {
        QQIMImageInfo commentInfo = new QQIMImageInfo();
        IMImageResourceInfo resourceInfo = new IMImageResourceInfo();
        resourceInfo.setId(imgId);
        ImageEntity imgSmallInfo = new ImageEntity();
        imgSmallInfo.setUrl(imgUrl);
        resourceInfo.setImgSmallInfo(imgSmallInfo);
        // The same ImageEntity object serves as both small and original image, so both point at
        // imgUrl and a change to one shows in the other.
        resourceInfo.setImgOriginInfo(imgSmallInfo);
        commentInfo.setImageInfo(resourceInfo);
        commentInfo.setMsgType("IMAGE");
        setUserInfo(commentInfo, userEntity);
        return commentInfo;
    }


    public static QQIMBaseInfo setVedioCommentInfo(UserEntity userEntity, String imgId, String imgUrl) {
        QQIMMovieInfo commentInfo = new QQIMMovieInfo();
        IMMovieResourceInfo imMovieResourceInfo = new IMMovieResourceInfo();
        imMovieResourceInfo.setId(imgId);
        ImageEntity imgSmallInfo = new ImageEntity();
        imgSmallInfo.setUrl(imgUrl);
        imMovieResourceInfo.setImgSmallInfo(imgSmallInfo);
        // imgUrl is used for the thumbnail, the origin URL and the persistent URL alike, so all
        // three start equal.
        imMovieResourceInfo.setOriginUrl(imgUrl);
        imMovieResourceInfo.setPersistentUrl(imgUrl);
        commentInfo.setMovieInfo(imMovieResourceInfo);
        commentInfo.setMsgType("VIDEO");
        setUserInfo(commentInfo, userEntity);
        return commentInfo;
    }


    // 拷贝对象：礼物类生成新实例，其它已知类型原样返回，未知类型返回null
    public static QQIMBaseInfo copyQQIMInfo(QQIMBaseInfo qqimBaseInfo) {
        QQIMBaseInfo copyQQIMBaseInfo = null;
        // Switching on a String calls hashCode on it, so a null msgType throws
        // NullPointerException. An AWARD or VP message must really be a QQIMAwardInfo or
        // QQIMVPInfo, or the cast throws.
        switch (qqimBaseInfo.getMsgType()) {
            //赠送礼物
            case "AWARD":
                copyQQIMBaseInfo = copyQQIMAwardInfo((QQIMAwardInfo) qqimBaseInfo);
                break;
            //赠送VP
            case "VP":
                copyQQIMBaseInfo = copyQQIMVPInfo((QQIMVPInfo) qqimBaseInfo);
                break;
            // These types, USEKIT included, come back as the same reference, so changing the
            // result changes the input. For example, a HOTPOINT message returns itself, while an
            // unlisted type such as "XYZ" falls to default and yields null.
            case "USEKIT":
            case "GETKIT":
            case "COMMENT":
            case "ENTRY":
            case "LIKE":
            case "SONG":
            case "HOT_PK":
            case "HOTPOINT":
            case "IMAGE":
            case "VIDEO":
            case "LETTER":
            case "FUL_SCR":
                copyQQIMBaseInfo = qqimBaseInfo;
                break;
            default:
                break;
        }
        return copyQQIMBaseInfo;
    }


    /**
     * Unlike getQQIMAwardInfo, this keeps the content, the local-message flag and the original
     * sender's user fields; pkType is not set on the copy, and contentType is not remapped.
     */
    public static QQIMBaseInfo copyQQIMAwardInfo(QQIMAwardInfo qqimAwardInfo) {
        QQIMAwardInfo newQQIMAwardInfo = new QQIMAwardInfo();
        //礼物数量
        newQQIMAwardInfo.setCount(qqimAwardInfo.getCount());
        //节目Id
        newQQIMAwardInfo.setActivityid(qqimAwardInfo.getActivityid());
        //歌手名称
        newQQIMAwardInfo.setArtistname(qqimAwardInfo.getArtistname());
        //歌手Id
        newQQIMAwardInfo.setArtistid(qqimAwardInfo.getArtistid());
        //礼物图片
        newQQIMAwardInfo.setAwardimage(qqimAwardInfo.getAwardimage());
        //聊天内容
        newQQIMAwardInfo.setContent(qqimAwardInfo.getContent());
        //本地聊天信息
        newQQIMAwardInfo.setLocalMessage(qqimAwardInfo.isLocalMessage());
        //支持的队Code
        newQQIMAwardInfo.setTeamCode(qqimAwardInfo.getTeamCode());
        //支持的队名
        newQQIMAwardInfo.setTeamName(qqimAwardInfo.getTeamName());
        //内容类型
        newQQIMAwardInfo.setContentType(qqimAwardInfo.getContentType());
        //价格
        newQQIMAwardInfo.setPrice(qqimAwardInfo.getPrice());
        //总金额
        newQQIMAwardInfo.setTotalAmount(qqimAwardInfo.getTotalAmount());
        newQQIMAwardInfo.setMsgType("AWARD");
        setUserInfo(newQQIMAwardInfo, qqimAwardInfo);
        return newQQIMAwardInfo;
    }

    /**
     * VP counterpart of copyQQIMAwardInfo: content, the local flag and the original sender are
     * kept, pkType is not set, and contentType is copied without setContentType.
     */
    public static QQIMBaseInfo copyQQIMVPInfo(QQIMVPInfo qqimvpInfo) {
        QQIMVPInfo newQQIMVPInfo = new QQIMVPInfo();
        //礼物数量
        newQQIMVPInfo.setCount(qqimvpInfo.getCount());
        //礼物Id
        newQQIMVPInfo.setVpid(qqimvpInfo.getVpid());
        //礼物图片
        newQQIMVPInfo.setVpimage(qqimvpInfo.getVpimage());
        //礼物名称
        newQQIMVPInfo.setVpname(qqimvpInfo.getVpname());
        //聊天信息
        newQQIMVPInfo.setContent(qqimvpInfo.getContent());
        newQQIMVPInfo.setLocalMessage(qqimvpInfo.isLocalMessage());
        //支持的队Code
        newQQIMVPInfo.setTeamCode(qqimvpInfo.getTeamCode());
        //支持的队名
        newQQIMVPInfo.setTeamName(qqimvpInfo.getTeamName());
        //热度
        newQQIMVPInfo.setHotPoints(qqimvpInfo.getHotPoints());
        //内容类型
        newQQIMVPInfo.setContentType(qqimvpInfo.getContentType());
        //礼物类型
        newQQIMVPInfo.setGiftType(qqimvpInfo.getGiftType());
        newQQIMVPInfo.setMsgType("VP");
        setUserInfo(newQQIMVPInfo, qqimvpInfo);
        return newQQIMVPInfo;
    }


    /**
     * Copies the same fields as getQQIMSilkBagEffectInfo, but the sender stays that of the source
     * message.
     */
    public static QQIMSilkBagEffectInfo copyQQIMSilkBagEffectInfo(QQIMSilkBagEffectInfo silkBagEffectInfo) {
        QQIMSilkBagEffectInfo newSilkBagEffectInfo = new QQIMSilkBagEffectInfo();
        newSilkBagEffectInfo.setGiftContent(silkBagEffectInfo.getGiftContent());
        //锦囊图片
        newSilkBagEffectInfo.setKitimage(silkBagEffectInfo.getKitimage());
        //锦囊类型
        newSilkBagEffectInfo.setKittype(silkBagEffectInfo.getKittype());
        newSilkBagEffectInfo.setSuffix(silkBagEffectInfo.getSuffix());
        //支持的队Code
        newSilkBagEffectInfo.setTeamCode(silkBagEffectInfo.getTeamCode());
        //支持的队名
        newSilkBagEffectInfo.setTeamName(silkBagEffectInfo.getTeamName());
        newSilkBagEffectInfo.setMsgType("USEKIT");
        setUserInfo(newSilkBagEffectInfo, silkBagEffectInfo);
        return newSilkBagEffectInfo;
    }

    /**
     * Builds an outgoing private letter with isread set to 1 and createdate stamped by
     * DateUtils.getNormalNow. Sender fields are set directly rather than through setUserInfo, so
     * userlevel is not set and userEntity must be non-null; recipient fields come from
     * siXinListBean.
     */
    public static QQIMPrivateLetterInfo getQQIMPrivateLetterInfo(SiXinListBean siXinListBean, String chatText, UserEntity userEntity) {
        QQIMPrivateLetterInfo info = new QQIMPrivateLetterInfo();
        info.setIsread(1);
        info.setContent(chatText);
        info.setCreatedate(DateUtils.getNormalNow());
        info.setLevelRange(userEntity.getlevelRange());
        info.setUsertoken(userEntity.getUsertoken());
        info.setUsername(userEntity.getUsername());
        info.setUserimage(userEntity.getUserimage());
        info.setUserrole(userEntity.getUserrole());
        info.setTousertoken(siXinListBean.getUsertoken());
        info.setTousername(siXinListBean.getUsername());
        info.setTouserimage(siXinListBean.getUserimage());
        info.setTouserrole(siXinListBean.getUserrole());
        info.setMsgType("LETTER");
        return info;
    }
}
