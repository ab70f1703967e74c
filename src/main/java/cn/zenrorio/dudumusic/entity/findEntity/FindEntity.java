/*
 * Represents one row of the discovery feed: a type string, an untyped value payload, plus name,
 * theme and id. It implements MultiItemEntity from the com.chad.library adapter package, so the
 * adapter calls getItemType to pick a layout for each row. For "activity" and "article" rows, that
 * choice also depends on fields inside the payload.
 */
package cn.zenrorio.dudumusic.entity.findEntity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/*
 * @描述：发现页面实体
 */

public class FindEntity implements MultiItemEntity {

    private String name;
    private String theme;
    private String type;
    /**
     * The value's real class depends on type. getItemType casts it to FindActivityEntity for
     * "activity" and to FindArticleEntity for "article", so a mismatched payload throws
     * ClassCastException there.
     */
    private Object value;
    private String _id;

    // 自定义类型
    @Override
    public int getItemType() {
        // A switch on a String calls type.hashCode, so a null type throws NullPointerException
        // before any case is tried.
        switch (type) {
            case "banners":// 轮播图
                return 0;
            case "top_recommends":// 置顶推荐
                return 1;
            case "live":// 发现现场
                // The codes do not follow case order: "live" maps to 10, while other codes run
                // from 0 to 9.
                return 10;
            case "shop":// 详情商家
                return 2;
            case "activity":// 活动
                // An activity with style 1 maps to 4; style 0 or any other value maps to 3.
                if (((FindActivityEntity) value).getHome_background_style() == 1) {// 首页样式为1 或0
                    return 4;
                } else {
                    return 3;
                }
            case "article":// 文章
                // Resource type 2 wins over the style check, so the order of these tests decides
                // between codes 9 and 6.
                if (((FindArticleEntity) value).getResource_type() == 2) {
                    return 9;
                } else if (((FindArticleEntity) value).getHome_background_style() == 1) {// 首页样式为1 或0
                    return 6;
                } else {
                    return 5;
                }
            case "unopened_position":
                return 8;
            case "recommend_shops":// 首页横向推荐商家
                return 7;
            default:
                // Any unrecognized type string yields -1, which the adapter receives as the item
                // type.
                return -1;
        }
    }

    public String getName() {
        return name;
    }

    public String getTheme() {
        return theme;
    }

    public String getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public String get_id() {
        return _id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void set_id(String _id) {
        this._id = _id;
    }


}
