/*
 * Pairs a count with a list of VoucherEntity items. total is never computed from the list, so it
 * can differ from vouchers.size(). The list reference is stored and returned as given.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class UserVoucherEntity {
    private int total;
    private List<VoucherEntity> vouchers;

    public int getTotal() {
        return total;
    }

    public List<VoucherEntity> getVouchers() {
        return vouchers;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVouchers(List<VoucherEntity> vouchers) {
        this.vouchers = vouchers;
    }
}
