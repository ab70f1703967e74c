/*
 * Turns a captured video or photo into an IM message for an activity, filled with the sender's
 * level, name, role, token and level range. pushIMMsg checks its inputs and picks a builder by the
 * media type. Each builder wraps the media in a resource object and marks the message with send
 * status 1 and progress 1. Unless the entity is flagged as a retry, it also hands the message to
 * the IM manager's dispatch. The built message is returned whether or not it was dispatched.
 */
package cn.zenrorio.dudumusic.show.media.manager;

import cn.zenrorio.dudumusic.common.entity.IMImageResourceInfo;
import cn.zenrorio.dudumusic.common.entity.IMMovieResourceInfo;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMImageInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMMovieInfo;
import cn.zenrorio.dudumusic.common.entity.UserEntity;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.utils.StringUtil;

public class MediaShootManager {


    public static QQIMBaseInfo pushIMMsg(ImageEntity imageEntity, String activityId, UserEntity userEntity) {

        // A missing entity or user, or an empty activity id, yields null, so callers must handle a
        // null message.
        if (imageEntity == null || StringUtil.isEmpty(activityId) || userEntity == null) {
            return null;
        }

        // 1：视频，2：图片
        switch (imageEntity.getType()) {
            case 1:
                return pushVideoEntity(userEntity, activityId, imageEntity);
            case 2:
                return pushPhotoEntity(userEntity, activityId, imageEntity);
            // Any type other than 1 or 2 falls through to the null result below.
            default:
                break;

        }

        return null;
    }

    /**
     * Expects non-null user and image entities, which pushIMMsg guarantees before calling; the
     * activity id becomes the message id.
     */
    public static QQIMBaseInfo pushVideoEntity(UserEntity userEntity, String activityId, ImageEntity imageEntity) {

        QQIMMovieInfo movieInfo = new QQIMMovieInfo();
        movieInfo.setMsgId(activityId);
        movieInfo.setUserlevel(userEntity.getUserlevel());
        movieInfo.setUsername(userEntity.getUsername());
        movieInfo.setUserrole(userEntity.getUserrole());
        movieInfo.setUsertoken(userEntity.getUsertoken());
        movieInfo.setLevelRange(userEntity.getlevelRange());

        IMMovieResourceInfo imMovieResourceInfo = new IMMovieResourceInfo();
        // The thumbnail copies the entity's width and height but takes its URL from the temp URL,
        // while the entity's main URL is used for both the origin and persistent URL.
        ImageEntity tempImageEntity = new ImageEntity();
        tempImageEntity.setUrl(imageEntity.getTempUrl());
        tempImageEntity.setWidth(imageEntity.getWidth());
        tempImageEntity.setHeight(imageEntity.getHeight());
        imMovieResourceInfo.setImgSmallInfo(tempImageEntity);

        imMovieResourceInfo.setOriginUrl(imageEntity.getUrl());
        imMovieResourceInfo.setPersistentUrl(imageEntity.getUrl());
        movieInfo.setMovieInfo(imMovieResourceInfo);
        movieInfo.setMsgType("VIDEO");
        movieInfo.setSendStatus(1);
        movieInfo.setProgress(1);


        //设置时长
        movieInfo.getMovieInfo().setDuration(imageEntity.getTime());


        // A retry entity skips dispatch and is only rebuilt and returned.
        if (!imageEntity.isRetry()) {
            IMManager.getInstance().doDispatchQQIMInfo(movieInfo, true);
        }

        return movieInfo;
    }


    /**
     * Same contract as pushVideoEntity but for an IMAGE message with no duration.
     */
    public static QQIMBaseInfo pushPhotoEntity(UserEntity userEntity, String activityId, ImageEntity imageEntity) {
        QQIMImageInfo imageInfo = new QQIMImageInfo();
        imageInfo.setMsgId(activityId);
        imageInfo.setUserlevel(userEntity.getUserlevel());
        imageInfo.setUsername(userEntity.getUsername());
        imageInfo.setUserrole(userEntity.getUserrole());
        imageInfo.setUsertoken(userEntity.getUsertoken());
        imageInfo.setLevelRange(userEntity.getlevelRange());
        IMImageResourceInfo imageResourceInfo = new IMImageResourceInfo();
        // The same entity object serves as both the small and the original image info, so no
        // separate thumbnail is built.
        imageResourceInfo.setImgSmallInfo(imageEntity);
        imageResourceInfo.setImgOriginInfo(imageEntity);
        imageInfo.setImageInfo(imageResourceInfo);
        imageInfo.setMsgType("IMAGE");
        imageInfo.setSendStatus(1);
        imageInfo.setProgress(1);


        if (!imageEntity.isRetry()) {

            IMManager.getInstance().doDispatchQQIMInfo(imageInfo, true);
        }

        return imageInfo;
    }
}
