package cn.zenrorio.dudumusic.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * One row of the order coupon list: a section header (name and coupon count) or a coupon.
 * type 0 = member coupons, 1 = usable, 2 = not usable.
 */
public class OrderCouponListEntity extends SectionEntity<OrderCouponEntity> {
    private int size;
    private int type;

    public OrderCouponListEntity(boolean isHeader, String header, int size, int type) {
        super(isHeader, header);
        this.size = size;
        this.type = type;
    }

    public OrderCouponListEntity(OrderCouponEntity t, int type) {
        super(t);
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public int getType() {
        return type;
    }
}
