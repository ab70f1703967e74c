/*
 * Mutable record for one message entry: the sender's role, ids, name, image and badge icon, plus
 * the text, a read flag and a creation time. Every accessor only stores or returns its field, with
 * no checks or conversion.
 */
package cn.zenrorio.dudumusic.entity.messageCenter;

//关注消息
public class AttentionMessageEntity {
    private String userrole; //artist
    private String artistid;
    private String content;
    private String auth_icon;
    /**
     * The read-state meaning given in that comment is not enforced; setIsread stores any int.
     */
    private int isread;//(1:未读，0：已读)
    private String image;
    /**
     * id and _id are two separate string fields with separate accessors, and nothing here keeps
     * them equal.
     */
    private String id;
    private String name;
    private String _id;
    private String type;
    /**
     * created is stored as a long. Unlike some sibling message records, this one has no is_today
     * flag and no nested detail object.
     */
    private long created;

    public String getArtistid() {
        return artistid;
    }

    public String getAuth_icon() {
        return auth_icon;
    }

    public String getContent() {
        return content;
    }

    public long getCreated() {
        return created;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsread() {
        return isread;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUserrole() {
        return userrole;
    }

    public String get_id() {
        return _id;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public void setAuth_icon(String auth_icon) {
        this.auth_icon = auth_icon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
