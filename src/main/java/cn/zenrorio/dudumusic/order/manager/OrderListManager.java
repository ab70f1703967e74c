/*
 * Turns a list of order domain objects into one flat list of display rows, each tagged "head",
 * "body" or "foot". Each order gives one head row, then one body row per product, then one foot
 * row, in that order. getOrderListEntity clears a shared static list, and the three private
 * builders append to it rather than return values. The list returned is that same static instance,
 * so the next call empties and refills a list a caller may still hold. The head row carries shop
 * and status fields, and the foot row copies nearly the whole order.
 */
package cn.zenrorio.dudumusic.order.manager;

import cn.zenrorio.dudumusic.domain.OrderListDomain;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.order.entity.OrderListBodyEntity;
import cn.zenrorio.dudumusic.order.entity.OrderListEntity;
import cn.zenrorio.dudumusic.order.entity.OrderListFootEntity;
import cn.zenrorio.dudumusic.order.entity.OrderListHeadEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderListManager {

    /**
     * Shared by every call and by all three builders, which add to it directly; nothing guards it
     * against use from more than one thread at once.
     */
    private static  List<OrderListEntity> orderListEntityList = new ArrayList<>();


    /**
     * Example: two orders with 2 and 1 products give head, body, body, foot, head, body, foot,
     * which is 7 rows. An empty input gives an empty list, and a null input throws
     * NullPointerException when the loop starts.
     */
    public static List<OrderListEntity> getOrderListEntity(List<OrderListDomain> datas){
        // Without this clear, rows from the previous call would stay in front of the new ones; it
        // also empties any list an earlier call returned, since it is the same object.
        orderListEntityList.clear();
        for (OrderListDomain orderListDomain:datas
             ) {
            getOrderHeadEntity(orderListDomain);
            getOrderBodyEntity(orderListDomain);
            getOrderFootEntity(orderListDomain);
        }
        // The shared static list itself is returned, not a new list per call.
        return orderListEntityList;
    }

    private static void getOrderHeadEntity(OrderListDomain orderListDomain){
        OrderListHeadEntity orderListHeadEntity = new OrderListHeadEntity();
        orderListHeadEntity.setShopid(orderListDomain.getShopid());
        orderListHeadEntity.setShopname(orderListDomain.getShopname());
        orderListHeadEntity.setStatus(orderListDomain.getStatus());
        orderListHeadEntity.setTradeStatus(orderListDomain.getTradeStatus());
        orderListHeadEntity.setTrade_status_color(orderListDomain.getTrade_status_color());
        orderListHeadEntity.setTrade_status_text(orderListDomain.getTrade_status_text());
        // Payment type depends only on trade status: "TRADE_WAIT_PROCESS" gives "CASH", and any
        // other value gives "OTHER". Calling equals on the literal means a null status also gives
        // "OTHER" instead of throwing.
        orderListHeadEntity.setPayMentType("TRADE_WAIT_PROCESS".equals(orderListDomain.getTradeStatus())?"CASH":"OTHER");
        orderListHeadEntity.setGoodsType(orderListDomain.getGoodsType());
        OrderListEntity orderListEntity = new OrderListEntity();
        orderListEntity.setPart("head");
        orderListEntity.setContent(orderListHeadEntity);
        orderListEntityList.add(orderListEntity);
    }

    /**
     * Adds one body row per product, so an order with an empty product list adds no body rows, and
     * a null product list throws NullPointerException.
     */
    private static void getOrderBodyEntity(OrderListDomain orderListDomain){

       List<GoodsItemEntity> list = orderListDomain.getProducts();

       for (GoodsItemEntity goodsItemEntity:list
            ) {
           OrderListBodyEntity orderListBodyEntity = new OrderListBodyEntity();
           orderListBodyEntity.setProduct(goodsItemEntity);
           // Shop image and order type are copied onto every body row, so each row can be drawn
           // without looking at its head row.
           orderListBodyEntity.setShopimage(orderListDomain.getShopimage());
           orderListBodyEntity.setType(orderListDomain.getType());
           OrderListEntity orderListEntity = new OrderListEntity();
           orderListEntity.setPart("body");
           orderListEntity.setContent(orderListBodyEntity);
           orderListEntityList.add(orderListEntity);
       }


    }

    /**
     * The foot row gets the order's id, oid, products, payments, coupons, desk and status, which
     * the payment and ticket jumps in OrderPayMentManager read back from this entity.
     */
    private static void getOrderFootEntity(OrderListDomain orderListDomain){
        OrderListFootEntity orderListFootEntity = new OrderListFootEntity();
        orderListFootEntity.set_id(orderListDomain.get_id());
        orderListFootEntity.setActivityid(orderListDomain.getActivityid());
        orderListFootEntity.setContent(orderListDomain.getContent());
        orderListFootEntity.setCoupons(orderListDomain.getCoupons());
        orderListFootEntity.setCouponsid(orderListDomain.getCouponsid());
        orderListFootEntity.setCreatedate(orderListDomain.getCreatedate());
        orderListFootEntity.setDesk(orderListDomain.getDesk());
        orderListFootEntity.setDesktype(orderListDomain.getDesktype());
        orderListFootEntity.setGoodsType(orderListDomain.getGoodsType());
        orderListFootEntity.setOid(orderListDomain.getOid());
        orderListFootEntity.setOprice(orderListDomain.getOprice());
        orderListFootEntity.setPayments(orderListDomain.getPayments());
        orderListFootEntity.setPaytype(orderListDomain.getPaytype());
        orderListFootEntity.setTradeStatus(orderListDomain.getTradeStatus());
        orderListFootEntity.setUsertoken(orderListDomain.getUsertoken());
        orderListFootEntity.setProducts(orderListDomain.getProducts());
        orderListFootEntity.setShopname(orderListDomain.getShopname());
        orderListFootEntity.setStatus(orderListDomain.getStatus());
        orderListFootEntity.setShopimage(orderListDomain.getShopimage());
        orderListFootEntity.setShopid(orderListDomain.getShopid());
        orderListFootEntity.setType(orderListDomain.getType());
        orderListFootEntity.setCanHidden(orderListDomain.getCanHidden());
        orderListFootEntity.setIs_issue_ticket(orderListDomain.isIs_issue_ticket());
        orderListFootEntity.setComment_modify_status(orderListDomain.getComment_modify_status());

        OrderListEntity orderListEntity = new OrderListEntity();
        orderListEntity.setPart("foot");
        orderListEntity.setContent(orderListFootEntity);
        orderListEntityList.add(orderListEntity);
    }
}
