/*
 * One row of a shop introduction list that is either text or an image, for a multi-type adapter
 * from the com.chad.library adapter library. getItemType returns whatever setItemType stored, and
 * the adapter uses it to choose the row layout. CONTENT and IMG are the two codes declared here.
 */
package cn.zenrorio.dudumusic.entity.shopEntity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ShopIntroduceEntity implements MultiItemEntity {
    public static final int CONTENT = 0;
    public static final int IMG = 1;
    private String content;
    private String imgPath;
    /**
     * Defaults to 0, which equals CONTENT, so a row whose type is never set counts as text.
     */
    private int itemType;
    public String getContent() {
        return content;
    }

    public String getImgPath() {
        return imgPath;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
