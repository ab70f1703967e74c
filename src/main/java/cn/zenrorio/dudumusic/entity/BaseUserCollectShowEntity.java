/*
 * Wraps UserCollectShowEntity in a SectionEntity so one list can hold both header rows and item
 * rows.
 */
package cn.zenrorio.dudumusic.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 用户收藏
 *
 */
public class BaseUserCollectShowEntity extends SectionEntity<UserCollectShowEntity> {
    /**
     * Header row: both arguments go straight to the SectionEntity constructor.
     */
    public BaseUserCollectShowEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Item row carrying one collect entry.
     */
    public BaseUserCollectShowEntity(UserCollectShowEntity userCollectShowEntity) {
        super(userCollectShowEntity);
    }


}
