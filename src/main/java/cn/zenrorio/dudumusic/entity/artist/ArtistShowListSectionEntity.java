/*
 * Adapts show entries for a sectioned list: one constructor makes a titled header row, the other
 * wraps an entry as a normal item.
 */
package cn.zenrorio.dudumusic.entity.artist;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ArtistShowListSectionEntity extends SectionEntity<ArtistShowListEntity> {
    public ArtistShowListSectionEntity(boolean isHeader, String header) {
        super(isHeader,header);
    }

    public ArtistShowListSectionEntity(ArtistShowListEntity t) {
        super(t);
    }
}
