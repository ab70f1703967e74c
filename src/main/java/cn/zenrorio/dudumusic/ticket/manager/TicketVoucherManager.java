/*
 * Static helpers that turn voucher and ticket data into the lists that detail pages use. One group
 * filters a detail's shops: the phone lists keep the phones of shops that have a non-empty name,
 * and the name and shop lists keep only shops that have a name and both coordinates. Each filter
 * has two overloads, one over VoucherDetailsEntity usage shops and one over
 * TicketVoucherDetailEntity shops. getVoucherDetailData and getTicketDetailData convert vouchers
 * and ticket orders into TicketVoucherDetailEntity pages tagged "VOUCHER" or "TICKET". Every
 * method builds and returns a new list, which is empty rather than null when there is nothing to
 * add.
 */
package cn.zenrorio.dudumusic.ticket.manager;

import cn.zenrorio.dudumusic.entity.TicketVoucherShopEntity;
import cn.zenrorio.dudumusic.entity.ticket.VoucherDetailsEntity;
import cn.zenrorio.dudumusic.entity.ticket.VoucherShopEntity;
import cn.zenrorio.dudumusic.ticket.entity.ApplyShopEntity;
import cn.zenrorio.dudumusic.ticket.entity.MyTicketDomain;
import cn.zenrorio.dudumusic.ticket.entity.TicketDetailEntity;
import cn.zenrorio.dudumusic.ticket.entity.TicketVoucherDetailEntity;
import cn.zenrorio.dudumusic.ticket.entity.VouchersEntity;
import cn.zenrorio.dudumusic.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TicketVoucherManager {

    /**
     * Phones are appended in shop order and duplicates across shops are kept. A shop with an empty
     * name is skipped even if it has phones. For example, shops A(p1, p2), an unnamed shop (p3)
     * and B(no phones) give [p1, p2].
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
     * Uses the same name-and-coordinates filter as getShopList, so index i here names the shop at
     * index i of that list for the same entity.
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

    /**
     * Returns the matching shop objects themselves, in their original order, not copies.
     */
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

    /** The same filter as the VoucherDetailsEntity form, over a ticket/voucher detail page's shops. */
    public static List<String> getPhoneList(TicketVoucherDetailEntity detailEntity) {
        List<String> list = new ArrayList<>();
        if (detailEntity.getShops() != null && detailEntity.getShops().size() > 0) {
            for (TicketVoucherShopEntity entity : detailEntity.getShops()) {
                if (!StringUtil.isEmpty(entity.getShopName())) {
                    if (entity.getShopPhones() != null && entity.getShopPhones().size() > 0) {
                        list.addAll(entity.getShopPhones());
                    }
                }
            }
        }
        return list;
    }

    /**
     * Built on getShopList, so the filter can't drift from it, and the names line up index for
     * index with that list.
     */
    public static List<String> getShopNameList(TicketVoucherDetailEntity detailEntity) {
        List<String> list = new ArrayList<>();
        for (TicketVoucherShopEntity entity : getShopList(detailEntity)) {
            list.add(entity.getShopName());
        }
        return list;
    }

    /**
     * A shop needs a non-empty name and both a non-empty X and a non-empty Y; missing any one of
     * them drops it.
     */
    public static List<TicketVoucherShopEntity> getShopList(TicketVoucherDetailEntity detailEntity) {
        List<TicketVoucherShopEntity> list = new ArrayList<>();
        if (detailEntity.getShops() != null && detailEntity.getShops().size() > 0) {
            for (TicketVoucherShopEntity entity : detailEntity.getShops()) {
                if (!StringUtil.isEmpty(entity.getShopName())) {
                    if (!StringUtil.isEmpty(entity.getLocationX()) && !StringUtil.isEmpty(entity.getLocationY())) {
                        list.add(entity);
                    }
                }
            }
        }
        return list;
    }

    /** One VOUCHER detail page per voucher, its shops from the voucher's usable shops. */
    public static ArrayList<TicketVoucherDetailEntity> getVoucherDetailData(List<VouchersEntity> vouchers) {
        ArrayList<TicketVoucherDetailEntity> list = new ArrayList<>();
        // A null voucher list gives an empty result, not null.
        if (vouchers == null) return list;
        for (VouchersEntity voucher : vouchers) {
            TicketVoucherDetailEntity detail = new TicketVoucherDetailEntity();
            // The issue number becomes the displayed number, whereas ticket pages reuse the ticket
            // id for it.
            detail.setDetailType("VOUCHER");
            detail.setId(voucher.getVoucherId());
            detail.setDetailTitle(voucher.getVoucherName());
            detail.setNumber(voucher.getIssueNo());
            detail.setIsExchanged(voucher.getIsExchanged());
            detail.setIsExpired(voucher.getIsExpired());
            detail.setStartDate(voucher.getDateFrom());
            detail.setEndDate(voucher.getDateTo());
            detail.setImage(voucher.getVoucherImage());
            // Only the id and name are copied onto each shop; the phones and coordinates that
            // getPhoneList and getShopList check are not set here.
            List<TicketVoucherShopEntity> shops = new ArrayList<>();
            // A null applyShops list still produces a page, with an empty shop list.
            if (voucher.getApplyShops() != null) {
                for (ApplyShopEntity applyShop : voucher.getApplyShops()) {
                    TicketVoucherShopEntity shop = new TicketVoucherShopEntity();
                    shop.setShopId(applyShop.getShopId());
                    shop.setShopName(applyShop.getShopName());
                    shops.add(shop);
                }
            }
            detail.setShops(shops);
            list.add(detail);
        }
        return list;
    }

    /** One TICKET detail page per ticket of each order, all at the order's shop. */
    public static ArrayList<TicketVoucherDetailEntity> getTicketDetailData(List<MyTicketDomain> orders) {
        ArrayList<TicketVoucherDetailEntity> list = new ArrayList<>();
        if (orders == null) return list;
        for (MyTicketDomain order : orders) {
            // An order without a ticket list produces no pages.
            if (order.getTicketDetailList() == null) continue;
            // One shop object is built per order and shared by all of that order's pages, so
            // changing it through one page changes it for the others. For example, an order with
            // three tickets gives three pages that all hold this same shop.
            TicketVoucherShopEntity shop = new TicketVoucherShopEntity();
            shop.setShopName(order.getShopName());
            shop.setShopAddress(order.getShopAddress());
            shop.setShopPhones(order.getShopPhoneList());
            // At least two entries are needed: index 0 becomes X and index 1 becomes Y. A shorter
            // list leaves the coordinates unset.
            if (order.getShopLocation() != null && order.getShopLocation().size() > 1) {
                shop.setLocationX(order.getShopLocation().get(0));
                shop.setLocationY(order.getShopLocation().get(1));
            }
            for (TicketDetailEntity ticket : order.getTicketDetailList()) {
                TicketVoucherDetailEntity detail = new TicketVoucherDetailEntity();
                detail.setDetailType("TICKET");
                detail.setId(ticket.getTicketId());
                detail.setDetailTitle(ticket.getTicketName());
                // The ticket id serves as both the page id and the number shown.
                detail.setNumber(ticket.getTicketId());
                detail.setQrcode(ticket.getQrcode());
                detail.setStatus(ticket.getStatus());
                detail.setStartDate(ticket.getStartTime());
                detail.setEndDate(ticket.getEndTime());
                // The image comes from the order's activity image, not from the ticket itself.
                detail.setImage(order.getActivityImage());
                List<TicketVoucherShopEntity> shops = new ArrayList<>();
                shops.add(shop);
                detail.setShops(shops);
                list.add(detail);
            }
        }
        return list;
    }
}
