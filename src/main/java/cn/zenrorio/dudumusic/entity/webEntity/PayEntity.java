package cn.zenrorio.dudumusic.entity.webEntity;

public class PayEntity {
    private String goods_type ;
    private String order_no ;

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
