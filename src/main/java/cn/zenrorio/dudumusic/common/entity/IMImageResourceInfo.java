/*
 * Holds the image part of an IM message: an id plus two ImageEntity references that Gson fills
 * from img_small and img_origin. Either reference stays null when its key is absent; for the
 * sample payload above, which carries only img_small, getImgOriginInfo returns null.
 */
package cn.zenrorio.dudumusic.common.entity;

import cn.zenrorio.dudumusic.entity.ImageEntity;

import com.google.gson.annotations.SerializedName;

/**
 * 收到的消息类型（在线IM）：
 * （3）图片
 * {"code":"3","msg":"操作成功","data":{"user":{},"receiver":{},"msg_id":"a788bafaf06",
 * "time":"03:26","is_video":1,"msg_self":false,
 * "object":{"id":"4027ef40ce",
 * "img_small":{
 * "img_width":180,"img_height":180,"img_size":8744,"img_persistent_url":"","img_cos_url":"",
 * "img_low_width":18,"img_low_height":18,"img_low_size":2048,
 * "img_low_cos_url":"http://p6.pstatp.com/large/pgc-image/12b13ae8f73c4ce48d740596ea8b2e3d"}}}}
 */

public class IMImageResourceInfo {

    private String id;

    /**
     * Both images share the ImageEntity type, so the same reading code can take either the
     * thumbnail or the original.
     */
    @SerializedName("img_small")
    private ImageEntity imgSmallInfo;//指定原图或小图时，存储URL字段

    @SerializedName("img_origin")
    private ImageEntity imgOriginInfo;//指定原图或小图时，存储URL字段

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ImageEntity getImgSmallInfo() {
        return imgSmallInfo;
    }

    public void setImgSmallInfo(ImageEntity imgSmallInfo) {
        this.imgSmallInfo = imgSmallInfo;
    }

    public ImageEntity getImgOriginInfo() {
        return imgOriginInfo;
    }

    public void setImgOriginInfo(ImageEntity imgOriginInfo) {
        this.imgOriginInfo = imgOriginInfo;
    }
}
