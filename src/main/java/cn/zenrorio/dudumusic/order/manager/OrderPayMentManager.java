/*
 * Starts the ticket screen or the payment screen for an order, using the order's foot entity. The
 * three payment paths (ticket, goods and songs) each turn the order's products into
 * PaymentProductEntity items. Each then starts MainPaymentActivity2 with its own showType (2 for
 * ticket, 0 for goods, 3 for songs) and a shared set of extras. Some data also travels through
 * static fields on Constant, and each jump sets them before calling startActivity. The price extra
 * is read from an on-screen TextView with the "¥" removed, so the amount shown is the amount sent.
 */
package cn.zenrorio.dudumusic.order.manager;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.order.entity.OrderListFootEntity;
import cn.zenrorio.dudumusic.payment.MainPaymentActivity2;
import cn.zenrorio.dudumusic.payment.entity.PaymentProductEntity;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.ticket.view.MyTicketActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderPayMentManager {


    /**
     * Opens MyTicketActivity with the order id as a string and the coupon id. get_id() must not be
     * null, because toString is called on it.
     */
    public static void orderJumpTicket(Context mContext, OrderListFootEntity entity, String Couponsid){
        Intent mIntent = new Intent();
        mIntent.setClass(mContext,MyTicketActivity.class);
        mIntent.putExtra("id",entity.get_id().toString());
        mIntent.putExtra("couponsid",Couponsid);

        mContext.startActivity(mIntent);
    }


    /**
     * Only the first product is used, so the product list must not be empty (get(0) throws
     * IndexOutOfBoundsException), and its getItems() must not be null. The pid, count and price of
     * that product become the single payment item.
     */
    public static void ticketTypeJumpPayment(Context mContext, OrderListFootEntity entity, String Couponsid ,String songs, TextView tv_money){
        List<PaymentProductEntity> mList = new ArrayList<>();
        PaymentProductEntity itemProduct = new PaymentProductEntity();

        Intent intent = new Intent();
        itemProduct.setPid(entity.getProducts().get(0).getPid());
        itemProduct.setQuantity(entity.getProducts().get(0).getCount());
        itemProduct.setSalePrice(entity.getProducts().get(0).getPrice());
        mList.add(itemProduct);
        intent.setClass(mContext,MainPaymentActivity2.class);

        intent.putExtra("zhifuType",1);
        intent.putExtra("showType",2);
        intent.putExtra("shopid", entity.getShopid());
        intent.putExtra("desknums", "");
        intent.putExtra("couponsid", Couponsid);
        intent.putExtra("oid",entity.getOid());
        intent.putExtra("orderid",entity.get_id());
        // The ticket JSON is stored in a static field rather than an extra, so it stays set after
        // this call until something overwrites it. The count is turned into a String by joining it
        // with "".
        Constant.ticketProduct = BaseUtil.getTicketJson(entity.getProducts().get(0).getPid(), entity.getProducts().get(0).getCount()+"",
                entity.getProducts().get(0).getItems().getPrice());
        intent.putExtra("ticketCount", entity.getProducts().get(0).getCount());
        intent.putExtra("ticketId", entity.getProducts().get(0).getPid());
        intent.putExtra("activityid",entity.getProducts().get(0).getActivityId());
        // shopid is written a second time with the same value, and the later putExtra replaces the
        // earlier one.
        intent.putExtra("shopid",entity.getShopid());
        intent.putExtra("showcontent",entity.getProducts().get(0).getItems().getStartdate());
        intent.putExtra("payinfo", getTicketPayInfoContent(entity.getProducts()));
        Constant.SHOPNAME = entity.getShopname();
        // Example: the text "¥25.00" becomes "25.00". Every "¥" is removed, and any other
        // characters stay as they are.
        intent.putExtra("price", tv_money.getText().toString().replace("¥", ""));
        intent.putExtra("ordernums", entity.get_id().toString());
        intent.putExtra("songsArr",songs);
        intent.putExtra("shopName",entity.getShopname());
        intent.putExtra("hadPayLowCons",entity.getPayments().getMinimum());
        intent.putExtra("products", (Serializable)mList);
        mContext.startActivity(intent);




    }
    /**
     * Example: a first item named N with price 30, count 2, start date S and end date E gives
     * "N&#30&#2&#S&#E". Only the first item is used, and a null or empty list gives "".
     */
    private static String  getTicketPayInfoContent(List<GoodsItemEntity> ticketListBeen) {
        if (ticketListBeen != null && ticketListBeen.size()!=0) {
            GoodsItemEntity ticketListBean = ticketListBeen.get(0);

            return ticketListBean.getItems().getName() + "&#" + ticketListBean.getItems().getPrice() + "&#" + ticketListBean.getCount() + "&#" + ticketListBean.getItems().getStartdate() +
                    "&#" + ticketListBean.getItems().getEnddate();

        }else {
            return "";
        }
    }

    /**
     * Adds one payment item per order product, with quantity and sale price taken from the
     * product. An empty product list sends an empty products extra, and a null payments object
     * throws NullPointerException when hadPayLowCons is read.
     */
    public static void goodsTypeJumpPayment(Context mContext, OrderListFootEntity entity, String Couponsid,TextView tv_money){
        List<PaymentProductEntity> mList = new ArrayList<>();
        Intent intent = new Intent();
        for (int i = 0 ;i<entity.getProducts().size();i++){
            PaymentProductEntity itemProduct = new PaymentProductEntity();
            // Here the pid field takes the product's name, whereas the ticket path uses getPid().
            itemProduct.setPid(entity.getProducts().get(i).getName());

            itemProduct.setQuantity(entity.getProducts().get(i).getCount());
            itemProduct.setSalePrice(entity.getProducts().get(i).getPrice());
            mList.add(itemProduct);
        }
        intent.setClass(mContext,MainPaymentActivity2.class);

        intent.putExtra("zhifuType",1);
        intent.putExtra("showType",0);
        intent.putExtra("shopid",entity.getShopid());
        intent.putExtra("couponsid",Couponsid);
        intent.putExtra("remark",entity.getContent());
        intent.putExtra("oid",entity.getOid());
        intent.putExtra("orderid",entity.get_id());
        intent.putExtra("desknums", entity.getDesk());
        intent.putExtra("shopid", entity.getShopid());
        intent.putExtra("payinfo", ShopHomeManager.getPayInfoContent(entity.getProducts()));
        intent.putExtra("shopName", entity.getShopname());
        // The product list and shop name go into static fields on Constant, and every jump that
        // sets them replaces the values left by the previous one.
        Constant.PRODUCTLIST = entity.getProducts();
        Constant.SHOPNAME = entity.getShopname();
        intent.putExtra("price", tv_money.getText().toString().replace("¥", ""));
        intent.putExtra("ordernums", entity.get_id());
        // Set to false only when goodsType equals "minimum" exactly; null or any other value gives
        // true.
        intent.putExtra("alowLowConsShow",!"minimum".equals(entity.getGoodsType()));
        intent.putExtra("products", (Serializable)mList);
        intent.putExtra("hadPayLowCons",entity.getPayments().getMinimum());
        mContext.startActivity(intent);


    }


    /**
     * Each song becomes a payment item with quantity fixed at 1 and the song's own price. The
     * songs, song and song-name strings from the caller are passed on unchanged.
     */
    public static void songsTypeJumpPayment(Context mContext, OrderListFootEntity entity, String Couponsid,String songNameList ,String songs , String song, TextView tv_money){
        List<PaymentProductEntity> mList = new ArrayList<>();

        Intent intent = new Intent();
        intent.setClass(mContext, MainPaymentActivity2.class);
        String showContent = "";
        for (int i = 0 ;i<entity.getProducts().size();i++){
            PaymentProductEntity itemProduct = new PaymentProductEntity();
            itemProduct.setPid(entity.getProducts().get(i).getName());
            itemProduct.setQuantity(1);
            itemProduct.setSalePrice(entity.getProducts().get(i).getPrice());
            mList.add(itemProduct);
        }
        intent.putExtra("zhifuType",1);
        intent.putExtra("showType",3);
        intent.putExtra("shopid", entity.getShopid());
        intent.putExtra("desknums", "");
        intent.putExtra("state",1);
        intent.putExtra("couponsid", Couponsid);
        intent.putExtra("oid",entity.getOid());
        intent.putExtra("orderid",entity.get_id());
        intent.putExtra("songNameList", songNameList);
        intent.putExtra("activityid",entity.getActivityid());
        intent.putExtra("products", (Serializable)mList);
        intent.putExtra("alowLowConsShow",!"minimum".equals(entity.getGoodsType()));
        intent.putExtra("hadPayLowCons",entity.getPayments().getMinimum());

        // Puts two spaces before each product pid. Example: pids a and b give "  a  b", and an
        // empty list gives "".
        for (int i = 0; i< entity.getProducts().size(); i++) {
            showContent += "  "+entity.getProducts().get(i).getPid();
        }
        intent.putExtra("songsArr",songs);
        intent.putExtra("song",song);
        intent.putExtra("showcontent",showContent);
        intent.putExtra("price", tv_money.getText().toString().replace("¥", ""));
        intent.putExtra("ordernums", entity.get_id().toString());
        intent.putExtra("payinfo", getSongPayInfoContent(entity.getProducts()));
        intent.putExtra("shopName", entity.getShopname());
        Constant.SHOPNAME = entity.getShopname();
        mContext.startActivity(intent);


    }

    /**
     * Each song becomes artist&#name&#price, and songs are joined by "#%". Two songs give
     * "A&#x&#10#%B&#y&#12". A null or empty list gives "".
     */
    private static String  getSongPayInfoContent(List<GoodsItemEntity> displayList) {
        if (displayList != null && displayList.size()!=0) {
            String prefix = "";//#% &#
            String suffix = "";
            int i = 0;
            for (GoodsItemEntity goodsItemEntity : displayList) {

                // Every product must have non-null getItems(), or this throws
                // NullPointerException. The middle field is the product's name, even though the
                // local variable holding it is called pid.
                String price = goodsItemEntity.getItems().getPrice();
                String artistname = goodsItemEntity.getArtistname();
                String pid = goodsItemEntity.getName();
                // The counter only tells the first song apart, so that "#%" is placed between
                // songs and never before the first one.
                if (i == 0) {
                    suffix = artistname + "&#" + pid + "&#" + price;
                    prefix = suffix;
                } else {
                    suffix = artistname + "&#" + pid + "&#" + price;
                    prefix = prefix + "#%" + suffix;
                }
                i++;
            }
            return prefix;
        }else {
            return "";
        }
    }




}
