package cn.zenrorio.dudumusic.ticket.manager;

import cn.zenrorio.dudumusic.entity.ticket.VoucherDetailsEntity;
import cn.zenrorio.dudumusic.entity.ticket.VoucherShopEntity;
import cn.zenrorio.dudumusic.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters a voucher's usage shops. Shops with an empty name are always skipped. A null or empty
 * shop list gives an empty list, never null.
 */
public class TicketVoucherManager {

    /**
     * Phones of every named shop are joined in shop order. Duplicates across shops are kept.
     */
    public static List<String> getPhoneList(VoucherDetailsEntity voucherDetailsEntity) {
        List<String> list = new ArrayList<>();
        if (voucherDetailsEntity.getUsage_shops() != null && voucherDetailsEntity.getUsage_shops().size() > 0) {
            for (VoucherShopEntity entity : voucherDetailsEntity.getUsage_shops()) {
                if (!StringUtil.isEmpty(entity.getShop_name())) {
                    if (entity.getPhones() != null && entity.getPhones().size() > 0) {
                        list.addAll(entity.getPhones());
                    }
                }
            }
        }
        return list;
    }

    /**
     * Uses the same filter as getShopList (name plus both coordinates), so the names here line up
     * index for index with the entities returned there.
     */
    public static List<String> getShopNameList(VoucherDetailsEntity voucherDetailsEntity) {
        List<String> list = new ArrayList<>();
        if (voucherDetailsEntity.getUsage_shops() != null && voucherDetailsEntity.getUsage_shops().size() > 0) {
            for (VoucherShopEntity entity : voucherDetailsEntity.getUsage_shops()) {
                if (!StringUtil.isEmpty(entity.getShop_name())) {
                    if (!StringUtil.isEmpty(entity.getLocation_x()) && !StringUtil.isEmpty(entity.getLocation_y())) {
                        list.add(entity.getShop_name());
                    }
                }
            }
        }
        return list;
    }

    public static List<VoucherShopEntity> getShopList(VoucherDetailsEntity voucherDetailsEntity) {
        List<VoucherShopEntity> list = new ArrayList<>();
        if (voucherDetailsEntity.getUsage_shops() != null && voucherDetailsEntity.getUsage_shops().size() > 0) {
            for (VoucherShopEntity entity : voucherDetailsEntity.getUsage_shops()) {
                if (!StringUtil.isEmpty(entity.getShop_name())) {
                    if (!StringUtil.isEmpty(entity.getLocation_x()) && !StringUtil.isEmpty(entity.getLocation_y())) {
                        list.add(entity);
                    }
                }
            }
        }
        return list;
    }

}
