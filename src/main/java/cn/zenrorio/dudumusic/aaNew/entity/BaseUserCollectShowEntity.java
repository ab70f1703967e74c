/*
 * Wraps UserCollectShowEntity as a section-list entry for the adapter library. A row is either a
 * header carrying a title string or a content row carrying one entity, depending on which
 * constructor built it.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class BaseUserCollectShowEntity extends SectionEntity<UserCollectShowEntity> {
    public BaseUserCollectShowEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BaseUserCollectShowEntity(UserCollectShowEntity userCollectShowEntity) {
        super(userCollectShowEntity);
    }
}
