/*
 * Holds a flat record of twenty-eight String fields and one long as a plain mutable bean, with one
 * getter and one setter per field and no checks, conversions or derived values. The accessor names
 * copy the field spellings exactly, including the mix of snake_case (activity_date) and camelCase
 * (commentId). Renaming a field therefore means renaming its pair of accessors to match. Nothing
 * in the class ties fields together, so which of them hold values for a given record depends only
 * on which setters were called.
 */
package cn.zenrorio.dudumusic.entity;

public class UserHomePageInteractiveEntity {
    /**
     * Every String field starts as null until its setter runs, so callers reading any getter must
     * allow for null.
     */
    private String activity_date;
    private String activity_name;
    private String article_title;
    private String author_id;
    private String author_name;
    private String comment;
    private String commentId;
    /**
     * The only primitive field. It starts at 0 rather than null, so a record whose value was never
     * set cannot be told apart from one that was set to 0.
     */
    private long created;
    private String dynamic_content;
    private String image;
    private String infoid;
    private String replayname;
    private String replaytoken;
    private String shop_name;
    private String shop_address;
    private String show_date;
    private String show_shop_name;
    private String show_title;
    private String topic_id;
    private String topic_name;
    /**
     * Stored as free text. Nothing in this class limits type, user_type or userrole to a fixed set
     * of values.
     */
    private String type;
    private String user_name;
    private String usertoken;
    private String user_sign;
    private String article_special_column_name;
    private String artist_introduce;
    private String artist_name;
    private String user_type;
    private String userrole;

    /**
     * Getters and setters are listed alphabetically rather than in field order, so the field list
     * above is the place to check which properties exist.
     */
    public String getActivity_date() {
        return activity_date;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getArticle_special_column_name() {
        return article_special_column_name;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getArtist_introduce() {
        return artist_introduce;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentId() {
        return commentId;
    }

    public long getCreated() {
        return created;
    }

    public String getDynamic_content() {
        return dynamic_content;
    }

    public String getImage() {
        return image;
    }

    public String getInfoid() {
        return infoid;
    }

    public String getReplayname() {
        return replayname;
    }

    public String getReplaytoken() {
        return replaytoken;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShow_date() {
        return show_date;
    }

    public String getShow_shop_name() {
        return show_shop_name;
    }

    public String getShow_title() {
        return show_title;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    /**
     * Returns the raw string exactly as stored. Any comparison against known values is left to
     * callers, which must also handle null.
     */
    public String getType() {
        return type;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_sign() {
        return user_sign;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getUserrole() {
        return userrole;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setActivity_date(String activity_date) {
        this.activity_date = activity_date;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setArticle_special_column_name(String article_special_column_name) {
        this.article_special_column_name = article_special_column_name;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public void setArtist_introduce(String artist_introduce) {
        this.artist_introduce = artist_introduce;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Accepts any long, including negatives and 0, without validation.
     */
    public void setCreated(long created) {
        this.created = created;
    }

    public void setDynamic_content(String dynamic_content) {
        this.dynamic_content = dynamic_content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public void setReplayname(String replayname) {
        this.replayname = replayname;
    }

    public void setReplaytoken(String replaytoken) {
        this.replaytoken = replaytoken;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShow_date(String show_date) {
        this.show_date = show_date;
    }

    public void setShow_shop_name(String show_shop_name) {
        this.show_shop_name = show_shop_name;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_sign(String user_sign) {
        this.user_sign = user_sign;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    /**
     * Setters store the reference as given, so passing null clears the field.
     */
    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
