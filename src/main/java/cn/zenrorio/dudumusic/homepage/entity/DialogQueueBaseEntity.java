package cn.zenrorio.dudumusic.homepage.entity;

import java.io.Serializable;

/**
 * A dialog waiting in the home page dialog queue: its type, its order (lower first) and its data.
 */
public class DialogQueueBaseEntity implements Serializable {
    private int type;
    private int order;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
