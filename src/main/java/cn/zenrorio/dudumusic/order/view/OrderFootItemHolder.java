/*
 * Binds the footer row of one order in a RecyclerView list. setData stores the context, the order
 * entity and the dialog callback in fields. It then hides every optional view and re-shows the
 * coupon, minimum-spend, payment-icon, desk and button views from the order's payments, coupons
 * and trade status. One click listener reads those stored fields, so setData must run before any
 * click. The pay button routes by its label or by the order type; the song and ticket routes first
 * send a check request, and their listener opens the payment screen only when the server answers
 * with result 1.
 */
package cn.zenrorio.dudumusic.order.view;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.ReviseSongMessageDialog;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.MyCouponBean;
import cn.zenrorio.dudumusic.goods.GoodsManager;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.order.entity.OrderListFootEntity;
import cn.zenrorio.dudumusic.order.manager.OrderPayMentManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 订单尾部布局
 */
public class OrderFootItemHolder extends RecyclerView.ViewHolder{

    /**
     * These three fields are replaced on every setData call and read later by the click listener
     * and the network listeners, so they hold whatever order was bound last.
     */
    private Context context;
    private OrderListFootEntity entity;
    private DialogYesOrNoCallBack dialogYesOrNoCallBack;

    //是否为现场支付方式的标记
    private boolean isLivePayment = false;
    public RelativeLayout item_order_bottom_rl;
    public View item_order_lowpay_line;
    public RelativeLayout item_order_desk_rl;
    public RelativeLayout item_order_lowpay_rl;
    public TextView item_order_time_tv;
    public TextView item_order_num_tv;
    public TextView item_order_price_tv;
    public TextView item_order_desknum_tv;
    public TextView item_order_countprice_tv;
    public TextView item_order_desk_tv;
    public TextView item_order_lowpay_tv;
    public TextView orderHiddenBtn;
    public Button item_order_pay_bt;
    public ImageView item_order_paytype_iv;
    public ImageView item_order_lowpay_iv;
    //优惠券item的容器
    public LinearLayout item_order_coupons_lowpay_ll;
    public LinearLayout couponsContainer;
    /**
     * Reset to null on each bind and filled with the shop image only for paid orders whose goods
     * type is "song".
     */
    private String imageurl;

    //订单隐藏的id
    public String orderId;

    private TextView item_order_revise_remark_tv;

    /**
     * Looks up each child view once. The holder is reused for many rows, so all per-order state is
     * applied later in setData.
     */
    public OrderFootItemHolder(View itemView) {
        super(itemView);
        item_order_bottom_rl = (RelativeLayout) itemView.findViewById(R.id.item_order_bottom_rl);
        item_order_lowpay_line = itemView.findViewById(R.id.item_order_lowpay_line);
        item_order_desk_rl = (RelativeLayout) itemView.findViewById(R.id.item_order_desk_rl);
        item_order_lowpay_rl = (RelativeLayout) itemView.findViewById(R.id.item_order_lowpay_rl);
        item_order_time_tv = (TextView) itemView.findViewById(R.id.item_order_time_tv);
        item_order_num_tv = (TextView) itemView.findViewById(R.id.item_order_num_tv);
        item_order_price_tv = (TextView) itemView.findViewById(R.id.item_order_price_tv);
        item_order_desknum_tv = (TextView) itemView.findViewById(R.id.item_order_desknum_tv);
        item_order_countprice_tv = (TextView) itemView.findViewById(R.id.item_order_countprice_tv);
        item_order_desk_tv = (TextView) itemView.findViewById(R.id.item_order_desk_tv);
        item_order_lowpay_tv = (TextView) itemView.findViewById(R.id.item_order_lowpay_tv);
        orderHiddenBtn = (TextView) itemView.findViewById(R.id.item_order_hidden_btn);
        item_order_pay_bt = (Button) itemView.findViewById(R.id.item_order_pay_bt);
        item_order_paytype_iv = (ImageView) itemView.findViewById(R.id.item_order_paytype_iv);
        item_order_lowpay_iv = (ImageView) itemView.findViewById(R.id.item_order_lowpay_iv);
        item_order_coupons_lowpay_ll = (LinearLayout) itemView.findViewById(R.id.item_order_coupons_lowpay_ll);
        couponsContainer = (LinearLayout) itemView.findViewById(R.id.item_order_coupons_container);
        item_order_revise_remark_tv = (TextView) itemView.findViewById(R.id.item_order_revise_remark_tv);


    }

    /**
     * Each bind resets visibility before filling, because RecyclerView reuses holders: a pay
     * button, desk number or icon shown for an earlier order would otherwise stay visible. The
     * hide step must run before coupons and minimum spend are applied, since those steps only
     * switch views back on. The trade status then picks between the unpaid flows and the paid
     * flow.
     */
    public void setData(Context context, OrderListFootEntity entity, DialogYesOrNoCallBack dialogYesOrNoCallBack) {
        this.context = context;
        this.entity = entity;
        this.dialogYesOrNoCallBack = dialogYesOrNoCallBack;
        // Cleared so that a song image from an earlier paid order does not carry over to this one.
        imageurl = null;
        // Created on the first bind and reused afterwards; getSongTypeInfo clears it before
        // refilling it.
        if (songlist == null)
            songlist = new ArrayList<String>();
        //时间
        item_order_time_tv.setText(entity.getCreatedate() != null?"下单时间：" + entity.getCreatedate():"");
        //订单号
        item_order_num_tv.setText(entity.getOid() != null?"订单号：" + entity.getOid():"");
        //总金额
        item_order_price_tv.setText("¥" + entity.getOprice());

        //是否显示隐藏按钮
        orderHiddenBtn.setVisibility(entity.getCanHidden() == 0 ? View.GONE : View.VISIBLE);
        //控件可见性初始化隐藏
        initView();
        //优惠券数据填充
        initCoupons(context, entity);
        //是否有最低消费
        isLowPay(context, entity);
        //其他支付方式标识
        doOtherPayAction();
        // "TRADE_CREATED" shows the pay button. "TRADE_WAIT_PROCESS" is handled as pay-on-site, so
        // the desk number is shown and the pay button stays hidden. Every other status, including
        // null, goes to the paid branch, because equals is called on the constant.
        if ("TRADE_CREATED".equals(entity.getTradeStatus())){
            isLivePayment = false;
            doUnpaidAction(isLivePayment);
        }else if ("TRADE_WAIT_PROCESS".equals(entity.getTradeStatus())){
            showDeskDesc();
            isLivePayment = true;
            doUnpaidAction(isLivePayment);
        }else {
            paymentSuccess();
        }
        //增加是否修改留言的判断
        if (entity.getComment_modify_status() == 1) {
            item_order_revise_remark_tv.setVisibility(View.VISIBLE);
        } else {
            item_order_revise_remark_tv.setVisibility(View.GONE);
        }
        //点击事件绑定
        orderHiddenBtn.setOnClickListener(onClickListener);
        // The same listener instance is set again on each bind; it reads the holder's fields at
        // click time, so it needs no per-order state of its own.
        item_order_pay_bt.setOnClickListener(onClickListener);
        item_order_revise_remark_tv.setOnClickListener(onClickListener);
    }

    /**
     * Shows the minimum-spend row, together with the divider and container it shares with coupons,
     * only when the minimum is positive. With a zero minimum it leaves whatever initView and
     * initCoupons set. Like the rest of the class, it requires getPayments() to be non-null.
     */
    private void isLowPay(Context context, OrderListFootEntity entity) {
        if (0.0 < entity.getPayments().getMinimum()){
            item_order_lowpay_line.setVisibility(View.VISIBLE);
            item_order_coupons_lowpay_ll.setVisibility(View.VISIBLE);
            item_order_lowpay_iv.setVisibility(View.VISIBLE);
            item_order_lowpay_rl.setVisibility(View.VISIBLE);
            item_order_lowpay_tv.setText(context.getString(R.string.order_transaction_lowpay)
                    + BaseUtil.removeMantissa(entity.getPayments().getMinimum()));
        }
    }

    /**
     * Sets every optional footer view to GONE, so each bind starts from the same baseline.
     */
    private void initView() {
        //其他支付方式标识
        item_order_paytype_iv.setVisibility(View.GONE);
        //最低消费标识
        item_order_lowpay_iv.setVisibility(View.GONE);
        item_order_lowpay_rl.setVisibility(View.GONE);
        //优惠券标识
        item_order_lowpay_line.setVisibility(View.GONE);
        item_order_coupons_lowpay_ll.setVisibility(View.GONE);
        //桌台号
        item_order_desk_tv.setVisibility(View.GONE);
        item_order_desknum_tv.setVisibility(View.GONE);
        item_order_pay_bt.setVisibility(View.GONE);
    }

    /**初始化优惠券*/
    private void initCoupons(Context context, OrderListFootEntity entity) {
        // With coupons present, removeAllViews drops the coupon views of an earlier bind; without
        // it a recycled row would pile them up. One OrderCouponsItemView is then added per coupon,
        // in list order.
        if (entity.getCoupons() != null && entity.getCoupons().size() > 0){
            couponsContainer.setVisibility(View.VISIBLE);
            couponsContainer.removeAllViews();
            item_order_lowpay_line.setVisibility(View.VISIBLE);
            item_order_coupons_lowpay_ll.setVisibility(View.VISIBLE);
            for (MyCouponBean bean : entity.getCoupons()){
                OrderCouponsItemView couponsItemView = new OrderCouponsItemView(context);
                couponsItemView.setData(bean);
                couponsContainer.addView(couponsItemView);
            }
        }else {
            couponsContainer.setVisibility(View.GONE);
            // With no coupons, the shared container is hidden only when the minimum is exactly
            // zero; a positive minimum is left for isLowPay to show.
            if (0.0 == entity.getPayments().getMinimum()){
                item_order_coupons_lowpay_ll.setVisibility(View.GONE);
                item_order_lowpay_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Bracketed list of per-song entries built by getSongTypeInfo and handed to the song payment
     * screen after a successful check.
     */
    String song;
    /**
     *  待付款状态和现场付款状态的处理
     *  isLivePayment: 现场付款标记
     */
    private void doUnpaidAction(boolean isLivePayment){
        // The pay button appears only for orders that are not paid on site. Both unpaid cases give
        // the status label and the total the same color and show the waiting-for-payment text.
        if (!isLivePayment){
            item_order_pay_bt.setVisibility(View.VISIBLE);
            item_order_pay_bt.setBackgroundColor(context.getResources().getColor(R.color.mine_balance_num));
            item_order_pay_bt.setTextColor(context.getResources().getColor(R.color.white));
            item_order_pay_bt.setText(context.getString(R.string.order_payment));
        }
        item_order_countprice_tv.setTextColor(context.getResources().getColor(R.color.mine_balance_num));
        item_order_countprice_tv.setText(context.getString(R.string.order_waiting_paymens));
        item_order_price_tv.setTextColor(context.getResources().getColor(R.color.mine_balance_num));
    }

    /**
     *  支付成功的订单处理
     */
    private void paymentSuccess() {
        // Paid orders set their own color on both the status label and the total, so a recycled
        // holder does not keep the unpaid color. Desk details are shown for goods and minimum
        // orders, and the ticket button for ticket orders.
        item_order_countprice_tv.setTextColor(context.getResources().getColor(R.color.lan));
        item_order_countprice_tv.setText(context.getString(R.string.order_count_paymens));
        item_order_price_tv.setTextColor(context.getResources().getColor(R.color.lan));
        //桌台号并显示
        if ("goods".equals(entity.getGoodsType())
                || "minimum".equals(entity.getGoodsType())){
            showDeskDesc();
        }else if ("ticket".equals(entity.getGoodsType())){
            showTicketDesc();
        }else if ("song".equals(entity.getGoodsType())){
            imageurl = entity.getShopimage();
        }
    }

    /**
     *  其他支付的标识处理（有微信、支付宝、余额、现金）
     */
    private void doOtherPayAction(){
        // Only one payment icon is shown, chosen by the first positive amount in the order WeChat,
        // Alipay, balance, cash. For example, wxPay 0 and aliPay 12.5 show the Alipay icon even if
        // the balance is also positive. If every amount is zero, the icon stays hidden from
        // initView.
        if (0.0 < entity.getPayments().getWxPay()){
            item_order_paytype_iv.setVisibility(View.VISIBLE);
            item_order_paytype_iv.setImageResource(R.drawable.wechat_pay);
        }else if (0.0 < entity.getPayments().getAliPay()){
            item_order_paytype_iv.setVisibility(View.VISIBLE);
            item_order_paytype_iv.setImageResource(R.drawable.ali_pay);
        }else if (0.0 < entity.getPayments().getBalance()){
            item_order_paytype_iv.setVisibility(View.VISIBLE);
            item_order_paytype_iv.setImageResource(R.drawable.order_balance_icon);
        } else if (0.0 < entity.getPayments().getCash()){
            item_order_paytype_iv.setVisibility(View.VISIBLE);
            item_order_paytype_iv.setImageResource(R.drawable.live_pay);
        }
    }

    /**
     *  桌台号的显示
     */
    private void showDeskDesc(){
        item_order_desk_tv.setVisibility(View.VISIBLE);
        item_order_desknum_tv.setVisibility(View.VISIBLE);
        // toString is called on getDesk() directly, so the desk must be non-null for every order
        // that reaches this method.
        item_order_desknum_tv.setText(entity.getDesk().toString());
    }

    /**
     *  票的描述处理
     */
    private void showTicketDesc() {
        // The label "验票" set here is the text the click listener matches to route to the ticket
        // screen.
        if (entity.isIs_issue_ticket()){//true 展示验票,false不展示验票
            item_order_pay_bt.setVisibility(View.VISIBLE);
            item_order_pay_bt.setBackgroundColor(context.getResources().getColor(R.color.lan));
            item_order_pay_bt.setTextColor(context.getResources().getColor(R.color.white));
            item_order_pay_bt.setText("验票");
        }else {
            item_order_pay_bt.setVisibility(View.GONE);
        }
    }

    /**
     * Comma-joined product names. For products "A" and "B", the loop builds ",A,B" and the
     * substring call cuts it to "A,B".
     */
    String songNameList;
    /**
     *  歌曲界面的处理（歌曲支付）
     */
    private void getSongTypeInfo() {

        songNameList = "";
        for (int b = 0; b < entity.getProducts().size(); b++) {
            songNameList = songNameList + ","
                    + entity.getProducts().get(b).getName();
        }
        songNameList = songNameList.substring(1, songNameList.length());
        // 先遍历一遍，把所有数据放到songlist中
        songlist.clear();
        String songArr = "";
        // Each product adds one object with activityid and songname, followed by a trailing comma,
        // to songArr, and one entry to songlist, so both keep product order.
        for (int a = 0; a < entity.getProducts().size(); a++) {
            songArr = songArr + "{\"activityid\":\""
                    + entity.getProducts().get(a).getActivityId() + "\",\"songname\":\""
                    + entity.getProducts().get(a).getName() + "\"},";
            String name = "name:\""
                    + entity.getProducts().get(a).getName().toString() + "\",";
            String artistname = "artistname:\""
                    + entity.getProducts().get(a).getArtistname().toString() + "\",";
            String artistid = "artistid:\""
                    + entity.getProducts().get(a).getArtistid() + "\",";
            String shopname = "shopname:\"" + entity.getShopname() + "\",";
            String price = "price:\"" + entity.getProducts().get(a).getPrice() + "\",";
            String activityid = "activityid:\""
                    + entity.getProducts().get(a).getActivityId() + "\"";
            String str = "{" + name + artistname + artistid + shopname + price
                    + activityid + "}";
            songlist.add(str);
        }
        // 循环songlist 去掉最后一个逗号
        StringBuffer buf = new StringBuffer();
        // Puts commas only between entries: two songs give e1,e2 with no trailing comma.
        for (int i = 0; i < songlist.size(); i++) {
            if (i == songlist.size() - 1) {
                buf.append(songlist.get(i));
            }else {
                buf.append(songlist.get(i)+",");
            }
        }
        song = "[" + buf.toString() + "]";
        // Cuts the last object's trailing comma, so two products give [{...},{...}]. The check
        // request that follows gets a new listener, which copies context, entity and couponsId at
        // that moment.
        songsArr = "[" + songArr.substring(0, songArr.length() - 1) + "]";
        //检查歌曲是否可点（http）
        HttpImpls.chooseSongCheck((Activity) context, context, songsArr, new MyCheckNetCallBackListener());
    }

    /**
     * One string per product from the latest song check; created in setData.
     */
    private ArrayList<String> songlist;
    /**
     * Read by both network listeners when their responses arrive. It holds the value from the
     * latest getSongTypeInfo call, or null if that method has not run on this holder.
     */
    private String songsArr;

    /**
     * 点击事件监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // The hide branch stores the order id and posts it through RxBus with code 32 before
        // opening the confirm dialog; what happens on confirm is left to dialogYesOrNoCallBack.
        @Override
        public void onClick(View view) {
            //隐藏订单的按钮
            if (view == orderHiddenBtn){
                orderId = entity.getOid();
                RxBus.getInstance().post(orderId, 32);
                BaseViewUtil.openYesOrNoDialog((Activity) context,
                        context.getString(R.string.dialog_order_hidden),
                        context.getString(R.string.dialog_order_hidden_content),
                        "", "", dialogYesOrNoCallBack);
            }else if (view == item_order_pay_bt){ //订单支付按钮
                // couponsId is refreshed from the entity on every pay click, before any listener
                // copies or reads it.
                couponsId = BaseUtil.getCouponId(entity.getCouponsid());
                // The label is tested before the order type, so an order whose button reads "验票"
                // goes straight to orderJumpTicket and never reaches the type 2 check.
                if (item_order_pay_bt.getText().toString().equals("验票")){
                    OrderPayMentManager.orderJumpTicket(context, entity, couponsId);
                }else if (item_order_pay_bt.getText().toString().equals("改桌号")){
                    GoodsManager.jumpToMipcaForChangeDesk(context,
                            entity.get_id(),
                            entity.getShopid(),
                            entity.getDesk(),
                            couponsId);
                }else if (entity.getType() == 1){ //歌曲
                    // Types 1 and 2 go through a server check first, and type 2 sends the first
                    // product's pid and count. Type 3 opens the goods payment directly; any other
                    // type does nothing.
                    getSongTypeInfo();
                }else if (entity.getType() == 2){ //验票
                    //检查验票是否可点
                    HttpImpls.ticketCheck((Activity) context, context,
                            entity.getProducts().get(0).getPid(),
                            "" + entity.getProducts().get(0).getCount(),
                            mTicketNetCallBackListener);
                }else if (entity.getType() == 3) {//商品
                    OrderPayMentManager.goodsTypeJumpPayment(context, entity, couponsId, item_order_price_tv);
                }
            }else if (view == item_order_revise_remark_tv) {
                // The dialog takes the first product's activity id, so the order needs at least
                // one product.
                new ReviseSongMessageDialog(context, entity.getProducts().get(0).getActivityId()
                        , entity.getOid(), entity.getContent() ).show();
            }
        }
    };

    /**
     * 验票界面的监听返回
     */
    final MyTicketCheckCallBackListener mTicketNetCallBackListener = new MyTicketCheckCallBackListener();
    /**
     * One listener instance serves every ticket check from this holder. It reads context, entity,
     * couponsId and songsArr from the holder when the response arrives, so a rebind before the
     * reply changes the values it uses. Only results 1 and -1 have an effect; start and failure
     * events do nothing, and a JSONException is only printed.
     */
    public class MyTicketCheckCallBackListener implements NetUtils.NetCallBackListener {

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onFailure(String url, HttpException e, String msg) {

        }

        @Override
        public void onSuccess(String url, String response) {
            //成功：1,失败：-1
            int result;
            try {
                result = JSONParser.getResult(response);
                if (result == 1){ //跳转到验票界面
                    OrderPayMentManager.ticketTypeJumpPayment(context, entity, couponsId, songsArr, item_order_price_tv);
                } else if (result == - 1){
                    Toast.makeText(context, context.getResources().getString(R.string.ticket_check_error), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选歌界面的监听结果
     * Each check request uses its own listener, which keeps the context, entity and couponsId held
     * when the request was sent; the song strings are read when the response arrives.
     */
    public class MyCheckNetCallBackListener implements NetUtils.NetCallBackListener {

        /**
         * These initializers run when getSongTypeInfo constructs the listener, so they keep that
         * moment's values even if the holder is rebound before the reply.
         */
        private final Context checkContext = context;
        private final OrderListFootEntity checkEntity = entity;
        private final String checkCouponsId = couponsId;

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onFailure(String url, HttpException e, String msg) {

        }

        @Override
        public void onSuccess(String url, String response) {
            //1:成功，-1：歌曲被点了
            int result;
            try {
                // Results other than 1 and -1 are ignored, and a JSONException is only printed, so
                // the user sees nothing in those cases.
                result = JSONParser.getResult(response);
                if (result == 1){
                    OrderPayMentManager.songsTypeJumpPayment(checkContext, checkEntity,
                            checkCouponsId, songNameList, songsArr, song, item_order_price_tv);
                }else if (result == -1){
                    Toast.makeText(checkContext, "选中的歌曲已不可点", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //优惠券的载体id
    private String couponsId;

}
