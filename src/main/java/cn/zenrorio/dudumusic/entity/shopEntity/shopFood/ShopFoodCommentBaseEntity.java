/*
 * One batch of food comments together with an isEnd flag. The accessors for that flag are isEnd
 * and setEnd, not the field name.
 */
package cn.zenrorio.dudumusic.entity.shopEntity.shopFood;

import java.util.List;

public class ShopFoodCommentBaseEntity {
    private List<ShopFoodCommentEntity> comments;
    /**
     * False until setEnd(true) is called, so a batch that never sets the flag reads as not
     * finished.
     */
    private boolean isEnd;
    public List<ShopFoodCommentEntity> getComments() {
        return comments;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setComments(List<ShopFoodCommentEntity> comments) {
        this.comments = comments;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }
}
