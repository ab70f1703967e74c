package cn.zenrorio.dudumusic.order.entity;

/**
 * One row of the order list: part is "head", "body" or "foot", and content the matching
 * OrderListHeadEntity, OrderListBodyEntity or OrderListFootEntity.
 */
public class OrderListEntity {
    private String part;
    private Object content;

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
