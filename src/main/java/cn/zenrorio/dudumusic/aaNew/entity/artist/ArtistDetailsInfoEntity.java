/*
 * Bundles what is known about one artist: a single ArtistDetailsArtistInfoEntity, a list of
 * ArtistDetailsArticleEntity items, a list of ArtistHotShowEntity shows and a visit_nickname
 * string. There are only accessors, so each part is null until set, and the lists are stored and
 * returned as the same reference.
 */
package cn.zenrorio.dudumusic.aaNew.entity.artist;

import java.util.List;

public class ArtistDetailsInfoEntity {

    private String visit_nickname;
    private ArtistDetailsArtistInfoEntity artist;//用户信息
    private List<ArtistDetailsArticleEntity> article;//信息
    /**
     * The elements are Parcelable, so single shows from this list can be placed in an Intent or
     * Bundle.
     */
    private List<ArtistHotShowEntity> show;//live

    public String getVisit_nickname() {
        return visit_nickname;
    }

    public void setVisit_nickname(String visit_nickname) {
        this.visit_nickname = visit_nickname;
    }

    public ArtistDetailsArtistInfoEntity getArtist() {
        return artist;
    }

    public void setArtist(ArtistDetailsArtistInfoEntity artist) {
        this.artist = artist;
    }

    public List<ArtistDetailsArticleEntity> getArticle() {
        return article;
    }

    public void setArticle(List<ArtistDetailsArticleEntity> article) {
        this.article = article;
    }

    public List<ArtistHotShowEntity> getShow() {
        return show;
    }

    public void setShow(List<ArtistHotShowEntity> show) {
        this.show = show;
    }
}
