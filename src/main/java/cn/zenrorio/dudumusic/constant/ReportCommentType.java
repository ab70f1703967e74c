/*
 * Kinds of comment that can be reported; toString yields a lowercase English word, while name()
 * still returns the constant's own identifier.
 */
package cn.zenrorio.dudumusic.constant;

/**
 * 评论举报类型
 */

public enum ReportCommentType {
    店铺评论, 艺人动态评论, 活动评论, 酒水评论,文章评论, 其他,私信, 直播;

    @Override
    public String toString() {
        switch (this) {
            case 店铺评论:
                return "shop";
            case 艺人动态评论:
                return "dynamic";
            case 活动评论:
                return "activity";
            case 酒水评论:
                return "goods";
            case 文章评论:
                return "article";
            case 私信:
                return "letter";
            case 直播:
                return "live";
            // 其他 has no case of its own and reaches this default, as would any constant added
            // without one.
            default:
                return "other";
        }
    }
}
