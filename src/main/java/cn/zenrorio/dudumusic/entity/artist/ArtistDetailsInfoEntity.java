/*
 * Groups the parts of an artist detail page into one object: the artist record, a list of article
 * entries, a list of show entries and a visit_nickname string. Each accessor only stores or
 * returns its field, and any part not set stays null.
 */
package cn.zenrorio.dudumusic.entity.artist;

import java.util.List;

public class ArtistDetailsInfoEntity {
    private List<ArtistDetailsArticleEntity> article;
    private List<ArtistHotShowEntity> show;
    private ArtistDetailsArtistInfoEntity artist;
    private String visit_nickname;

    public List<ArtistDetailsArticleEntity> getArticle() {
        return article;
    }

    public ArtistDetailsArtistInfoEntity getArtist() {
        return artist;
    }

    public List<ArtistHotShowEntity> getShow() {
        return show;
    }

    public String getVisit_nickname() {
        return visit_nickname;
    }

    public void setArticle(List<ArtistDetailsArticleEntity> article) {
        this.article = article;
    }

    public void setArtist(ArtistDetailsArtistInfoEntity artist) {
        this.artist = artist;
    }

    public void setShow(List<ArtistHotShowEntity> show) {
        this.show = show;
    }

    public void setVisit_nickname(String visit_nickname) {
        this.visit_nickname = visit_nickname;
    }
}
