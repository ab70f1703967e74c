package cn.zenrorio.dudumusic.entity.shopEntity.shopFood;

public class PayOrderCreationFoodCallbackEntity {
    private String id;
    private String oid;
    private String order_no;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
