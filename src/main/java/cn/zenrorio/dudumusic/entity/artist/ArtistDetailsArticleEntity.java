/*
 * Describes one article entry shown with an artist's details as six String fields, each with a
 * getter and setter that pass the reference straight through. It is collected in the list held by
 * ArtistDetailsInfoEntity, and any field never set reads back as null.
 */
package cn.zenrorio.dudumusic.entity.artist;

public class ArtistDetailsArticleEntity {
    /**
     * author_name is a plain String here, not a nested ArticleAuthorEntity as in the full article
     * detail type.
     */
    private String article_id, title, background_image, share_content, special_column_name, author_name;

    public String getArticle_id() {
        return article_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getBackground_image() {
        return background_image;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getSpecial_column_name() {
        return special_column_name;
    }

    public String getTitle() {
        return title;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setSpecial_column_name(String special_column_name) {
        this.special_column_name = special_column_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
