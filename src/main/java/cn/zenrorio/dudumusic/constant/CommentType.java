/*
 * Content kinds that accept comments; toString gives each one a numeric code string: 1, 2, 4 and 9
 * in declaration order.
 */
package cn.zenrorio.dudumusic.constant;

/**
 * app支持 评论功能的 所有栏目类型
 */

public enum CommentType {
    店铺, 活动, 动态, 文章;

    @Override
    public String toString() {
        switch (this) {
            case 店铺:
                return "1";
            case 活动:
                return "2";
            case 动态:
                return "4";
            case 文章:
                return "9";
            default:
                // No declared constant reaches this; a new constant without a case would get "1".
                return "1";
        }
    }
}
