/*
 * Describes one item in the discovery page's top recommendation strip: its type, id, images,
 * label, name, color, notice count and show id. The string constants list the type values used for
 * the strip. Three constructors let callers build items with no fields set, with only a type, or
 * with a type and id.
 */
package cn.zenrorio.dudumusic.entity.findEntity;

import java.util.List;

public class TopRecommendEntity {
    // 顶部推荐类型与数据   artist:歌手 artistUser:超话 shop:商店 add:加号
    public static final String ARTIST = "artist";
    public static final String ARTIST_USER = "artistUser";
    public static final String SHOP = "shop";
    /**
     * SHOP_HISTORY is declared alongside the others, but the comment above does not list it.
     */
    public static final String SHOP_HISTORY = "shopHistory";
    public static final String ADD = "add";

    private String _id;// 歌手ID
    private String color;// 对应圆圈颜色 只有type:shop时候能用到
    private List<String> image;//图片完整路径
    private String label;
    private String name;// 商店或者歌手的名字 显示在歌手底部的名字
    /**
     * notice_count defaults to 0 when not provided.
     */
    private int notice_count;//商店动态数
    private String show_id;//只有type:shop时候能用到
    /**
     * Nothing here limits type to the constants above; any string is accepted.
     */
    private String type;// 选择 显示用户头像还是80px的图标

    public String getColor() {
        return color;
    }

    public List<String> getImage() {
        return image;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public int getNotice_count() {
        return notice_count;
    }

    public String getShow_id() {
        return show_id;
    }

    public String getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice_count(int notice_count) {
        this.notice_count = notice_count;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * The no-arg constructor must be written out, because declaring the other constructors removes
     * Java's implicit default one.
     */
    public TopRecommendEntity() {
    }

    /**
     * For example, new TopRecommendEntity(ADD) yields an item whose only set field is type "add";
     * the other fields stay null and notice_count is 0.
     */
    public TopRecommendEntity(String type) {
        this.type = type;
    }

    /**
     * Sets only type and _id; image, name and the other fields are left for the setters.
     */
    public TopRecommendEntity(String type, String _id) {
        this.type = type;
        this._id = _id;
    }
}
