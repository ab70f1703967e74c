/*
 * Wraps ArtistShowListEntity for a BaseRecyclerViewAdapterHelper sectioned list. One constructor
 * makes a header row from a flag and its text, and the other makes a content row that holds an
 * entity.
 */
package cn.zenrorio.dudumusic.aaNew.entity.artist;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ArtistShowListSectionEntity extends SectionEntity<ArtistShowListEntity> {

    public ArtistShowListSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ArtistShowListSectionEntity(ArtistShowListEntity entity) {
        super(entity);
    }
}
