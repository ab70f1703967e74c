/*
 * Normalises product fields in a parsed order page before the orders are turned into list rows.
 * For an order of type 3, each product takes its name, image and price from its items object. For
 * an order of any type, a product with an empty activityId takes the value of activityid. A null
 * page, null or empty data, and orders with null products are skipped.
 */
package cn.zenrorio.dudumusic.order;

import cn.zenrorio.dudumusic.domain.OrderListDomain;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.utils.StringUtil;

/**
 * @packageName cn.zenrorio.dudumusic.order
 */
public class OrderManager {

    /**
     * 统一订单列表中商品的字段
     * @param pageBean
     */
    public static void resetDataForList(PageBean<OrderListDomain> pageBean){
        if(pageBean != null
                && pageBean.getData() != null
                && pageBean.getData().size() > 0 ){
            for (OrderListDomain orderListDomain: pageBean.getData() ) {
                if(orderListDomain.getProducts() == null){
                    continue;
                }
                for (GoodsItemEntity goodsItem:
                     orderListDomain.getProducts()) {
                    if(orderListDomain.getType() == 3){
                        // 类型3的名称、图片、价格取自items
                        goodsItem.setName(goodsItem.getItems().getName());
                        goodsItem.setImage(goodsItem.getItems().getImage());
                        goodsItem.setPrice(goodsItem.getItems().getPrice());
                    }
                    if(StringUtil.isEmpty(goodsItem.getActivityId())){
                        goodsItem.setActivityId(goodsItem.getActivityid());
                    }
                }

            }
        }
    }
}
