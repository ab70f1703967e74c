package cn.zenrorio.dudumusic.ticket.entity;

import java.util.List;

/**
 * One page of the user's exchange vouchers.
 */
public class VoucherListEntity {
    private List<VouchersEntity> vouchers;

    public List<VouchersEntity> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<VouchersEntity> vouchers) {
        this.vouchers = vouchers;
    }
}
