package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.scan.MipcaActivityCapture;
import cn.zenrorio.dudumusic.ticket.view.MyTicketActivity;
import cn.zenrorio.dudumusic.domain.OrderListDomain;
import cn.zenrorio.dudumusic.goods.GoodsManager;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.payment.MainPaymentActivity2;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.lidroid.xutils.exception.HttpException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Rows come from the inherited list, mContext and activity fields of MyBaseAdapter, which are used
 * here but not declared in this class.
 */
public class OrderListAdapter<T> extends MyBaseAdapter<OrderListDomain> {
    private List<OrderListDomain> orderlist;
    /**
     * Rebuilt as a fresh list on each bind and handed to that row's ChildOrderAdapter, so every
     * nested list keeps its own product list.
     */
    private List<GoodsItemEntity> mProductsList;
    /**
     * Holds only the child adapter made for the most recently bound row, because getView creates a
     * new one for each row.
     */
    private ChildOrderAdapter<GoodsItemEntity> mChildOrderAdapter;
    /**
     * Reset to null on each bind and set to the shop image only for type 1 orders.
     */
    private String imageurl;
    /**
     * A single Intent reused for every launch from this adapter (shop home, ticket, scanner,
     * payment). Each launch calls setClass again, but extras are never cleared, so keys set for
     * one order carry over to the next launch unless they are put again.
     */
    private Intent intent;
    private String shopid;
    /**
     * Comma-joined product names of the last type 1 order whose pay button was tapped; written in
     * the click handler and read later by MyCheckNetCallBackListener.
     */
    private String songNameList;
    private String shoppay;
    /**
     * Coupon id of the order whose pay button was tapped last; set before any request goes out and
     * read by both check callbacks when the response arrives.
     */
    private String couponsId;
    private Double price;
    /**
     * Layout passed in by the caller; it is made visible when the only remaining order is hidden.
     */
    private RelativeLayout relativeLayout;
    private View view1;
    private DecimalFormat df;

    /**
     * The caller's list goes to the superclass and is what getCount and getView read; rl and view1
     * are kept as fields.
     */
    public OrderListAdapter(Context mContext, List<OrderListDomain> list, Activity activity,RelativeLayout rl,View view1) {
        super(mContext, list, activity);
        relativeLayout = rl;
        this.view1 = view1;
        orderlist = list;
        // orderlist ends as a new empty list, not the list passed in, so it never holds the
        // displayed orders.
        orderlist = new ArrayList<OrderListDomain>();
        mProductsList = new ArrayList<GoodsItemEntity>();
        // The pattern "###.00" always gives two decimals and no forced integer digit, e.g. 12.5
        // becomes "12.50" and 0.5 becomes ".50".
        df = new DecimalFormat("###.00");
        imageurl = null;
        // Created once here; every click handler and callback below fills and reuses this same
        // instance.
        intent = new Intent();
        shoppay = intent.getStringExtra("shoppay");
    }

    /**
     * Counts the inherited list, so the ListView asks for exactly that many rows; an empty list
     * means getView is never called.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Binding runs in a fixed order: reuse or create the holder, fill the header, products, price
     * and coupon, pick labels and buttons from pay type, status and type, then attach fresh click
     * listeners that capture this row's position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates item_order and caches every view lookup in a ViewHolder stored as the
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order, null);
            holder = new ViewHolder();

            holder.item_order_rl= (RelativeLayout)convertView.findViewById(R.id.item_order_rl);
            holder.item_order_bottom_rl= (RelativeLayout)convertView.findViewById(R.id.item_order_bottom_rl);
            holder.item_order_desk_rl = (RelativeLayout)convertView.findViewById(R.id.item_order_desk_rl);
            holder.item_order_coupons_rl = (RelativeLayout)convertView.findViewById(R.id.item_order_coupons_rl);
            holder.item_order_name_tv = (TextView)convertView.findViewById(R.id.item_order_name_tv);
            holder.item_order_time_tv = (TextView)convertView.findViewById(R.id.item_order_time_tv);
            holder.item_order_num_tv = (TextView)convertView.findViewById(R.id.item_order_num_tv);
            holder.item_order_pay_tv = (TextView)convertView.findViewById(R.id.item_order_pay_tv);
            holder.item_order_price_tv = (TextView)convertView.findViewById(R.id.item_order_price_tv);
            holder.item_order_desknum_tv = (TextView)convertView.findViewById(R.id.item_order_desknum_tv);
            holder.item_order_desk_tv = (TextView)convertView.findViewById(R.id.item_order_desk_tv);
            holder.item_order_couponsprice_tv = (TextView)convertView.findViewById(R.id.item_order_couponsprice_tv);
            holder.item_order_pay_bt = (Button) convertView.findViewById(R.id.item_order_pay_bt);
            holder.item_order_delorder_bt = (Button) convertView.findViewById(R.id.item_order_delorder_bt);
            holder.item_order_lv = (ListView) convertView.findViewById(R.id.item_order_lv);
            holder.item_order_paytype_iv = (ImageView)convertView.findViewById(R.id.item_order_paytype_iv);
            convertView.setTag(holder);
        } else {

            // A recycled row still shows the visibility and text left by the order it showed
            // before; only the views a branch below sets are refreshed.
            holder = (ViewHolder) convertView.getTag();
            // Turns the desk number back on because an earlier bind may have hidden it; branches
            // that need it hidden hide it again.
            holder.item_order_desknum_tv.setVisibility(View.VISIBLE);
        }

        // Guard against an empty list, in which case the row is returned with no data bound.
        if (list.size() != 0) {
            // A new list per bind is needed because the previous row's ChildOrderAdapter still
            // holds the old one.
            mProductsList = new ArrayList<GoodsItemEntity>();
            imageurl = null;
            // Name, date and order number are only set when non-null; a null value leaves the text
            // from the row's previous order in a recycled view.
            if(list.get(position).getShopname()!=null){
                holder.item_order_name_tv.setText(list.get(position).getShopname());
            }
            if(list.get(position).getCreatedate()!=null){
                holder.item_order_time_tv.setText("下单时间："+list.get(position).getCreatedate());
            }
            if(list.get(position).getOid()!=null){
                holder.item_order_num_tv.setText("订单号："+list.get(position).getOid());
            }

            // Copies the order's products one by one, gives them to a new ChildOrderAdapter
            // together with the shop image and order type, and only then calls
            // ViewUtil.setListViewHeight on the nested ListView, after its adapter is set.
            if(list.get(position).getProducts()!=null){
                for (int i = 0; i < list.get(position).getProducts().size(); i++) {
                    mProductsList.add(list.get(position).getProducts().get(i));
                }
                mChildOrderAdapter = new ChildOrderAdapter<GoodsItemEntity>(mContext,mProductsList,activity,list.get(position).getShopimage(),list.get(position).getType());
                holder.item_order_lv.setAdapter(mChildOrderAdapter);
                ViewUtil.setListViewHeight(holder.item_order_lv);

                // The price text gets five leading spaces and "¥". The pay callbacks read this
                // text back and strip only "¥", so oprice 25 shows as "     ¥25" and is sent as
                // the price extra "     25".
                holder.item_order_price_tv.setText("     ¥" +list.get(position).getOprice());
            }
            // getCoupons() must not be null here. With one or more coupons only the first one's
            // price is shown, prefixed by "-", e.g. price 5 shows "-5".
            if(list.get(position).getCoupons().size()==0){
                holder.item_order_coupons_rl.setVisibility(View.GONE);
            }else{
                holder.item_order_coupons_rl.setVisibility(View.VISIBLE);
                holder.item_order_couponsprice_tv.setText("-"+list.get(position).getCoupons().get(0).getPrice() );
            }
            // Pay type -1 starts from the unpaid look with a visible "付款" (pay) button and delete
            // button; statuses 3 to 6 below then override the label and buttons, while any other
            // status keeps this unpaid look.
            if (list.get(position).getPaytype() == -1) {//无支付方式
                holder.item_order_paytype_iv.setVisibility(View.GONE);
                holder.item_order_pay_tv.setText("未付款");
                holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.lan));
                holder.item_order_pay_bt.setVisibility(View.VISIBLE);
                holder.item_order_delorder_bt.setVisibility(View.VISIBLE);
                holder.item_order_pay_bt.setBackgroundResource(R.drawable.corners_yuanjiao_button);
                holder.item_order_pay_bt.setTextColor(Color.parseColor("#ffffff"));
                holder.item_order_pay_bt.setText("付款");

                // Types 1 and 2 hide the desk row; type 3 shows the desk number from getDesk();
                // any other type leaves the desk views as they were.
                if (list.get(position).getType() == 1 || list.get(position).getType() == 2) {
                    holder.item_order_desk_tv.setVisibility(View.GONE);
                    holder.item_order_desknum_tv.setVisibility(View.GONE);

                }
                if (list.get(position).getType() == 3) {
                    holder.item_order_desk_tv.setVisibility(View.VISIBLE);
                    holder.item_order_desknum_tv.setVisibility(View.VISIBLE);
                    holder.item_order_desknum_tv.setText(list.get(position).getDesk());
                }
                // Status 3 (closed) and 5 (refunded) keep the delete button and hide pay; status 4
                // (refunding) and 6 (refund failed) hide both buttons. The same rule is repeated
                // for each pay type below.
                if (list.get(position).getStatus() == 3) {
                    holder.item_order_pay_tv.setText("交易关闭");
                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
                    holder.item_order_pay_bt.setVisibility(View.GONE);
                    holder.item_order_delorder_bt.setVisibility(View.VISIBLE);

                    if (list.get(position).getType() == 1 || list.get(position).getType() == 2) {
                        holder.item_order_desk_tv.setVisibility(View.GONE);
                        holder.item_order_desknum_tv.setVisibility(View.GONE);
                    }
                }else if (list.get(position).getStatus() == 4) {
                    holder.item_order_pay_tv.setText("退款中");
                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
                    holder.item_order_pay_bt.setVisibility(View.GONE);
                    holder.item_order_delorder_bt.setVisibility(View.GONE);
                    if (list.get(position).getType() == 1 || list.get(position).getType() == 2) {
                        holder.item_order_desk_tv.setVisibility(View.GONE);
                        holder.item_order_desknum_tv.setVisibility(View.GONE);

                    }
                } else if (list.get(position).getStatus() == 5) {
                    holder.item_order_pay_tv.setText("已退款");
                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
                    holder.item_order_pay_bt.setVisibility(View.GONE);
                    holder.item_order_delorder_bt.setVisibility(View.VISIBLE);
                    if (list.get(position).getType() == 1 || list.get(position).getType() == 2) {
                        holder.item_order_desk_tv.setVisibility(View.GONE);
                        holder.item_order_desknum_tv.setVisibility(View.GONE);
                    }
                } else if (list.get(position).getStatus() == 6) {
                    holder.item_order_pay_tv.setText("退款失败");
                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
                    holder.item_order_pay_bt.setVisibility(View.GONE);
                    holder.item_order_delorder_bt.setVisibility(View.GONE);
                    if (list.get(position).getType() == 1 || list.get(position).getType() == 2) {
                        holder.item_order_desk_tv.setVisibility(View.GONE);
                        holder.item_order_desknum_tv.setVisibility(View.GONE);
                    }
                }
            } else if (list.get(position).getPaytype() == 0) {//现场支付
                holder.item_order_paytype_iv.setVisibility(View.VISIBLE);
                holder.item_order_paytype_iv.setImageResource(R.drawable.live_pay);
                // Status 0 and 1 differ only in the label text; both show the desk label and
                // number and hide the delete button.
                if (list.get(position).getStatus() == 1 ||list.get(position).getStatus() == 0) {
                    if(list.get(position).getStatus() == 0){
                        holder.item_order_pay_tv.setText("待收款");
                    }else if(list.get(position).getStatus() == 1){
                        holder.item_order_pay_tv.setText("等待配送");
                    }

                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.lan));
                    holder.item_order_desk_tv.setVisibility(View.VISIBLE);
                    holder.item_order_desk_tv.setText("您的桌号：");
                    holder.item_order_desknum_tv.setVisibility(View.VISIBLE);
                    holder.item_order_desknum_tv.setText(list.get(position).getDesk());
                    // Desk type 0 hides the pay button; desk type 1 turns it into "改桌号" (change
                    // desk), which the click handler below sends to MipcaActivityCapture. Any
                    // other desk type leaves the button as the recycled row had it.
                    if( list.get(position).getDesktype()==0){
                        holder.item_order_pay_bt.setVisibility(View.GONE);
                    }else if( list.get(position).getDesktype()==1){
                        holder.item_order_pay_bt.setVisibility(View.VISIBLE);
                        holder.item_order_pay_bt.setBackgroundResource(R.drawable.order_ticke_btn);
                        holder.item_order_pay_bt.setTextColor(Color.parseColor("#28B3AE"));
                        holder.item_order_pay_bt.setText("改桌号");
                    }
                    holder.item_order_delorder_bt.setVisibility(View.GONE);
                } else if (list.get(position).getStatus() == 2) {
                    holder.item_order_desk_tv.setVisibility(View.GONE);
                    holder.item_order_pay_tv.setText("交易完成");
                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
                    if(list.get(position).getType() == 2){
                        holder.item_order_pay_bt.setVisibility(View.VISIBLE);
                        holder.item_order_pay_bt.setBackgroundResource(R.drawable.order_ticke_btn);
                        holder.item_order_pay_bt.setTextColor(Color.parseColor("#28B3AE"));
                        holder.item_order_pay_bt.setText("验票");
                    }else if(list.get(position).getType() == 3){
                        holder.item_order_desk_tv.setVisibility(View.VISIBLE);
                        holder.item_order_desk_tv.setText("您的桌号：");
                        holder.item_order_desknum_tv.setVisibility(View.VISIBLE);
                        // getDesk() must not be null here, since toString() is called on it; the
                        // same holds in each later type 3 desk branch.
                        holder.item_order_desknum_tv.setText(list.get(position).getDesk().toString());
                        holder.item_order_pay_bt.setVisibility(View.GONE);
                    }else{
                        holder.item_order_pay_bt.setVisibility(View.GONE);
                    }

                    holder.item_order_delorder_bt.setVisibility(View.VISIBLE);
                } else if (list.get(position).getStatus() == 3) {
                    holder.item_order_pay_tv.setText("交易关闭");
                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
                    holder.item_order_pay_bt.setVisibility(View.GONE);
                    holder.item_order_delorder_bt.setVisibility(View.VISIBLE);
                    if (list.get(position).getType() == 1 || list.get(position).getType() == 2) {
                        holder.item_order_desk_tv.setVisibility(View.GONE);
                        holder.item_order_desknum_tv.setVisibility(View.GONE);
                    }
                }else if (list.get(position).getStatus() == 4) {
                    holder.item_order_pay_tv.setText("退款中");
                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
                    holder.item_order_pay_bt.setVisibility(View.GONE);
                    holder.item_order_delorder_bt.setVisibility(View.GONE);
                    if (list.get(position).getType() == 1 || list.get(position).getType() == 2) {
                        holder.item_order_desk_tv.setVisibility(View.GONE);
                        holder.item_order_desknum_tv.setVisibility(View.GONE);
                    }
                } else if (list.get(position).getStatus() == 5) {
                    holder.item_order_pay_tv.setText("已退款");
                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
                    holder.item_order_pay_bt.setVisibility(View.GONE);
                    holder.item_order_delorder_bt.setVisibility(View.VISIBLE);
                    if (list.get(position).getType() == 1 || list.get(position).getType() == 2) {
                        holder.item_order_desk_tv.setVisibility(View.GONE);
                        holder.item_order_desknum_tv.setVisibility(View.GONE);
                    }
                } else if (list.get(position).getStatus() == 6) {
                    holder.item_order_pay_tv.setText("退款失败");
                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
                    holder.item_order_pay_bt.setVisibility(View.GONE);
                    holder.item_order_delorder_bt.setVisibility(View.GONE);
                    if (list.get(position).getType() == 1 || list.get(position).getType() == 2) {
                        holder.item_order_desk_tv.setVisibility(View.GONE);
                        holder.item_order_desknum_tv.setVisibility(View.GONE);
                    }
                }
            } else {//其余方式，1支付宝 2微信 3 余额；
                holder.item_order_paytype_iv.setVisibility(View.VISIBLE);
                if (list.get(position).getPaytype() == 1) {
                    holder.item_order_paytype_iv.setImageResource(R.drawable.ali_pay);
                } else if (list.get(position).getPaytype() == 2) {
                    holder.item_order_paytype_iv.setImageResource(R.drawable.wechat_pay);
                } else if (list.get(position).getPaytype() == 3) {
                    holder.item_order_paytype_iv.setImageResource(R.drawable.order_balance_icon);
                }
                // Status 0 here looks like the unpaid case of pay type -1, with "付款" and delete
                // visible.
                if (list.get(position).getStatus() == 0) {//未付款
                    holder.item_order_pay_tv.setText("未付款");
                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.lan));
                    holder.item_order_pay_bt.setVisibility(View.VISIBLE);
                    holder.item_order_delorder_bt.setVisibility(View.VISIBLE);
                    holder.item_order_pay_bt.setBackgroundResource(R.drawable.corners_yuanjiao_button);
                    holder.item_order_pay_bt.setTextColor(Color.parseColor("#ffffff"));
                    holder.item_order_pay_bt.setText("付款");
                } else if (list.get(position).getStatus() == 1) {
                    if (list.get(position).getType() == 1) {//等待演出
                        // 1 顾客点歌 2顾客选购在线活动门票 3商家出品待配送
                        holder.item_order_pay_tv.setText("等待演出");
                        holder.item_order_desk_tv.setVisibility(View.GONE);
                        holder.item_order_desknum_tv.setVisibility(View.GONE);
                        holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.lan));
                        holder.item_order_pay_bt.setVisibility(View.GONE);
                        holder.item_order_delorder_bt.setVisibility(View.GONE);
                    } else if (list.get(position).getType() == 2) {  // 待验票
                        holder.item_order_desk_tv.setVisibility(View.GONE);
                        holder.item_order_pay_tv.setText("交易完成");
                        holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
                        holder.item_order_pay_bt.setVisibility(View.VISIBLE);
                        holder.item_order_delorder_bt.setVisibility(View.VISIBLE);
                        holder.item_order_pay_bt.setBackgroundResource(R.drawable.order_ticke_btn);
                        holder.item_order_pay_bt.setTextColor(Color.parseColor("#28B3AE"));
                        holder.item_order_pay_bt.setText("验票");
                    } else if (list.get(position).getType() == 3) {// 等待配送
                        holder.item_order_pay_tv.setText("等待配送");
                        holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.lan));
                        holder.item_order_desk_tv.setVisibility(View.VISIBLE);
                        holder.item_order_desk_tv.setText("您的桌号：");
                        holder.item_order_desknum_tv.setVisibility(View.VISIBLE);
                        holder.item_order_desknum_tv.setText(list.get(position).getDesk().toString());
                        if (list.get(position).getDesktype() == 0) {
                            holder.item_order_pay_bt.setVisibility(View.GONE);
                        } else if (list.get(position).getDesktype() == 1) {
                            holder.item_order_pay_bt.setVisibility(View.VISIBLE);
                            holder.item_order_pay_bt.setBackgroundResource(R.drawable.order_ticke_btn);
                            holder.item_order_pay_bt.setTextColor(Color.parseColor("#28B3AE"));
                            holder.item_order_pay_bt.setText("改桌号");
                        }
                        holder.item_order_delorder_bt.setVisibility(View.GONE);
                    }
                } else if (list.get(position).getStatus() == 2) {
                    holder.item_order_pay_tv.setText("交易完成");
                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
                    holder.item_order_desk_tv.setVisibility(View.GONE);
                    if(list.get(position).getType() == 2){
                        holder.item_order_pay_bt.setVisibility(View.VISIBLE);
                        holder.item_order_pay_bt.setBackgroundResource(R.drawable.order_ticke_btn);
                        holder.item_order_pay_bt.setTextColor(Color.parseColor("#28B3AE"));
                        holder.item_order_pay_bt.setText("验票");
                    }else if(list.get(position).getType() == 3){
                        holder.item_order_desk_tv.setVisibility(View.VISIBLE);
                        holder.item_order_desk_tv.setText("您的桌号：");
                        holder.item_order_desknum_tv.setVisibility(View.VISIBLE);
                        holder.item_order_desknum_tv.setText(list.get(position).getDesk().toString());
                        holder.item_order_pay_bt.setVisibility(View.GONE);
                    }else{
                        holder.item_order_pay_bt.setVisibility(View.GONE);
                    }

                    holder.item_order_delorder_bt.setVisibility(View.VISIBLE);
                } else if (list.get(position).getStatus() == 3) {
                    holder.item_order_pay_tv.setText("交易关闭");
                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
                    holder.item_order_pay_bt.setVisibility(View.GONE);
                    holder.item_order_delorder_bt.setVisibility(View.VISIBLE);
                    if (list.get(position).getType() == 1 || list.get(position).getType() == 2) {
                        holder.item_order_desk_tv.setVisibility(View.GONE);
                        holder.item_order_desknum_tv.setVisibility(View.GONE);
                    }else{
                        holder.item_order_desk_tv.setVisibility(View.VISIBLE);
                        holder.item_order_desknum_tv.setVisibility(View.VISIBLE);
                        holder.item_order_desknum_tv.setText(list.get(position).getDesk().toString());
                    }
                } else if (list.get(position).getStatus() == 4) {
                    holder.item_order_pay_tv.setText("退款中");
                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
                    holder.item_order_pay_bt.setVisibility(View.GONE);
                    holder.item_order_delorder_bt.setVisibility(View.GONE);
                    if (list.get(position).getType() == 1 || list.get(position).getType() == 2) {
                        holder.item_order_desk_tv.setVisibility(View.GONE);
                        holder.item_order_desknum_tv.setVisibility(View.GONE);
                    }else{
                        holder.item_order_desk_tv.setVisibility(View.VISIBLE);
                        holder.item_order_desknum_tv.setVisibility(View.VISIBLE);
                        holder.item_order_desknum_tv.setText(list.get(position).getDesk().toString());
                    }
                } else if (list.get(position).getStatus() == 5) {
                    holder.item_order_pay_tv.setText("已退款");
                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
                    holder.item_order_pay_bt.setVisibility(View.GONE);
                    holder.item_order_delorder_bt.setVisibility(View.VISIBLE);
                    if (list.get(position).getType() == 1 || list.get(position).getType() == 2) {
                        holder.item_order_desk_tv.setVisibility(View.GONE);
                        holder.item_order_desknum_tv.setVisibility(View.GONE);
                    }else{
                        holder.item_order_desk_tv.setVisibility(View.VISIBLE);
                        holder.item_order_desknum_tv.setVisibility(View.VISIBLE);
                        holder.item_order_desknum_tv.setText(list.get(position).getDesk().toString());
                    }
                } else if (list.get(position).getStatus() == 6) {
                    holder.item_order_pay_tv.setText("退款失败");
                    holder.item_order_pay_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
                    holder.item_order_pay_bt.setVisibility(View.GONE);
                    holder.item_order_delorder_bt.setVisibility(View.GONE);
                    if (list.get(position).getType() == 1 || list.get(position).getType() == 2) {
                        holder.item_order_desk_tv.setVisibility(View.GONE);
                        holder.item_order_desknum_tv.setVisibility(View.GONE);
                    }else{
                        holder.item_order_desk_tv.setVisibility(View.VISIBLE);
                        holder.item_order_desknum_tv.setVisibility(View.VISIBLE);
                        holder.item_order_desknum_tv.setText(list.get(position).getDesk().toString());
                    }
                }
            }
             // Only type 1 rows set imageurl; all other rows keep the null set at the start of
             // this bind.
             if(list.get(position).getType()==1){
                imageurl=list.get(position).getShopimage();
            }

            // Opening the shop passes the row's shopid through the shared intent, which still
            // holds extras from any earlier launch.
            holder.item_order_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                   intent.setClass(mContext,ShopHomeNewActivity.class);
                    intent.putExtra("shopid", list.get(position).getShopid());
                    activity.startActivity(intent);
                }
            });
            // Both callbacks are created on every bind with this holder and position. They read
            // the price from holder's text when the response arrives, so a recycled holder by then
            // shows whichever order it was last bound to.
            MyCheckNetCallBackListener mNetCallBackListener = new MyCheckNetCallBackListener(holder, position);
            MyTicketCheckCallBackListener mTicketNetCallBackListener = new MyTicketCheckCallBackListener(holder,position);
            // Anonymous classes may only capture final locals, so holder is copied into a final
            // variable for the click handler.
            final ViewHolder holder1 = holder;
            holder.item_order_pay_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The coupon id is stored in the field before branching so that callbacks
                    // firing later see this click's value.
                    couponsId = BaseUtil.getCouponId(list.get(position).getCouponsid());
                    // The action is chosen by comparing the button's current label with the texts
                    // set above, so those strings must stay identical in both places.
                    if(holder1.item_order_pay_bt.getText().toString().equals("验票")){
                        intent.setClass(mContext,MyTicketActivity.class);
                        intent.putExtra("id",list.get(position).get_id().toString());
                        intent.putExtra("couponsid", couponsId);
                        activity.startActivity(intent);
                    }else if(holder1.item_order_pay_bt.getText().toString().equals("改桌号")){
                        intent.putExtra("ordernums",list.get(position).get_id().toString());
                        intent.putExtra("updatenum", 1);
                        intent.putExtra("desknum",list.get(position).getDesk());
                        intent.setClass(mContext, MipcaActivityCapture.class);
                        intent.putExtra("couponsid", couponsId);
                        activity.startActivity(intent);
                    } else {
                        // Type 1 orders are not sent to payment directly; chooseSongCheck runs
                        // first and MyCheckNetCallBackListener launches payment only when the
                        // server returns 1.
                        if (list.get(position).getType() == 1) {
                            // songNameList is also a field. MyCheckNetCallBackListener puts it
                            // into the payment intent, so it must be built before chooseSongCheck
                            // is called.
                            songNameList = "";
                            // Each product adds a leading comma and substring(1) drops the first
                            // one. For activity A with songs S1 and S2, songNameList becomes
                            // "S1,S2" and the request body
                            // "[{"activityid":"A","songname":"S1"},{"activityid":"A","songname":"S2"}]".
                            // With no products both substring calls throw
                            // StringIndexOutOfBoundsException.
                            String songs = "";
                            for (int i = 0; i <list.get(position).getProducts().size(); i++) {
                                songNameList += "," + list.get(position).getProducts().get(i).getName();
                                songs += ",{\"activityid\":\"" + list.get(position).getActivityid() + "\",\"songname\":\"" + list.get(position).getProducts().get(i).getName() + "\"}";
                            }
                            songNameList = songNameList.substring(1, songNameList.length());
                            HttpImpls.chooseSongCheck(activity, mContext, "[" + songs.substring(1) + "]", mNetCallBackListener);
                        } else {
                            // The payment class is set before the ticket check because
                            // MyTicketCheckCallBackListener starts the intent without calling
                            // setClass itself.
                            intent.setClass(mContext, MainPaymentActivity2.class);
                            if (list.get(position).getType() == 2) {
                                // The ticket check uses only the first product's pid and its count
                                // turned into a string.
                                HttpImpls.ticketCheck(activity, mContext, list.get(position).getProducts().get(0).getPid(), "" + list.get(position).getProducts().get(0).getCount(), mTicketNetCallBackListener);
                            }

                            // Type 3 orders skip any check and launch payment at once with
                            // showType 1 and the goods pay-info string. Constant.PRODUCTLIST and
                            // Constant.SHOPNAME are static, so they keep this order's values until
                            // another launch overwrites them.
                            if (list.get(position).getType() == 3) {
                                intent.putExtra("zhifuType", 1);
                                intent.putExtra("showType", 1);
                                intent.putExtra("couponsid", couponsId);
                                intent.putExtra("remark", list.get(position).getContent());
                                intent.putExtra("oid", list.get(position).getOid());
                                intent.putExtra("orderid", list.get(position).get_id());
                                intent.putExtra("desknums", list.get(position).getDesk().toString());
                                intent.putExtra("payinfo", getGoodsPayInfoContent(list.get(position)));
                                Constant.PRODUCTLIST = list.get(position).getProducts();
                                Constant.SHOPNAME = list.get(position).getShopname();
                                // As in the callbacks, the price is read back from the row's text
                                // with "¥" removed.
                                intent.putExtra("price", holder1.item_order_price_tv.getText().toString().replace("¥", ""));
                                intent.putExtra("ordernums", list.get(position).get_id().toString());
                                activity.startActivity(intent);
                            }
                        }
                    }
                }
            });

            // Deleting first shows a confirm dialog; only the positive button sends the request.
            holder.item_order_delorder_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("确认从订单中移除吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The delete request hides the order, keyed by its oid.
                            HttpImpls.hiddenOrder(mContext,list.get(position).getOid(),new NetUtils.NetCallBackListener() {

                                @Override
                                public void onStartRequest() {
                                }

                                @Override
                                public void onSuccess(String url, String result) {
                                    try {
                                        // Only result code 1 changes the list. When this is the
                                        // last order the list is kept and relativeLayout is shown;
                                        // otherwise the order is removed with List.remove(Object),
                                        // which drops its first equal element, and the view is
                                        // refreshed.
                                        int resultcode = JSONParser.getResult(result);
                                        if(resultcode == 1){
                                            if(list.size()==1){
                                                relativeLayout.setVisibility(View.VISIBLE);
                                            }else{
                                                list.remove(list.get(position));
                                                notifyDataSetChanged();
                                            }
                                        }
                                        // The loading dialog is dismissed after any result that
                                        // parses, but not when parsing throws or the request
                                        // fails, since onFailure is empty.
                                        DialogUtil.getInstance().dismissLoadingDialog();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(String url, HttpException httpException, String string) {
                                }
                            });
                            // The dialog closes right after the request is sent, without waiting
                            // for the server's answer.
                            dialog.dismiss();;
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog,int which){
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        }
        return convertView;
    }

    /**
     * This builds the song pay-info string. Fields are joined by "&#" and records by "#%", with no
     * separator after the last record. For example, (A, S1, 10) and (B, S2, 8) give
     * "A&#S1&#10#%B&#S2&#8". Null or empty products give "".
     */
    private String getSongPayInfoContent(OrderListDomain orderDomain){
        // Starts empty so the first record can be assigned directly without a leading separator.
        String showContent = "";
        if(orderDomain == null || orderDomain.getProducts() == null || orderDomain.getProducts().size() == 0){
            return "";
        }
        String artistName;
        String songName;
        String price;
        int index = 0;
        for(GoodsItemEntity product: orderDomain.getProducts()){
            // product.getItems() must be non-null for every product, since its price is read with
            // no check.
            price = product.getItems().getPrice();
            artistName = product.getArtistname();
            songName = product.getName();
            // index only tells the first record apart from the rest, so the "#%" separator goes
            // between records and never before the first.
            if(index == 0){
                showContent = artistName + "&#" + songName + "&#" + price;
            }else {
                showContent = showContent + "#%" + artistName + "&#" + songName + "&#" + price;
            }
            index ++;
        }

        return showContent;
    }

    /**
     * This builds the goods pay-info string. Each record is name&#price&#count, and the gift names
     * are added as a fourth field only when they are non-empty. Every record ends with "#%", including
     * the last. For example, one item "Tea", 12, 2 gives "Tea&#12&#2#%".
     */
    private String getGoodsPayInfoContent(OrderListDomain orderDomain){
        if(orderDomain == null || orderDomain.getProducts() == null || orderDomain.getProducts().size() == 0){
            return "";
        }

        // A StringBuilder collects the records, each ending with its own "#%".
        StringBuilder builder = new StringBuilder();
        for(GoodsItemEntity product: orderDomain.getProducts()){
            builder.append(product.getItems().getName());
            builder.append("&#").append(product.getItems().getPrice());
            builder.append("&#").append(product.getCount());
            if(product.getCategoryGiftList() != null) {
                // getAllGiftsStr is called once to test for an empty result and again to append
                // it, so a product with a null gift list or an empty gift string gets only three
                // fields.
                if(!StringUtil.isEmpty(GoodsManager.getAllGiftsStr(product.getCategoryGiftList()))) {
                    builder.append("&#").append(GoodsManager.getAllGiftsStr(product.getCategoryGiftList()));
                }
            }
            builder.append("#%");
        }

        return builder.toString();
    }

    /**
     * Uses only the first product and gives five fields, name&#price&#count&#startdate&#enddate,
     * with no trailing separator. For example "Show", 80, 2 with dates d1 and d2 gives
     * "Show&#80&#2&#d1&#d2". Null or empty products give "".
     */
    private String getTicketPayInfoContent(OrderListDomain orderDomain){
        if(orderDomain == null || orderDomain.getProducts() == null || orderDomain.getProducts().size() == 0){
            return "";
        }

        GoodsItemEntity ticket = orderDomain.getProducts().get(0);
        StringBuilder builder = new StringBuilder();
        builder.append(ticket.getItems().getName());
        builder.append("&#").append(ticket.getItems().getPrice());
        builder.append("&#").append(ticket.getCount());
        builder.append("&#").append(ticket.getItems().getStartdate());
        builder.append("&#").append(ticket.getItems().getEnddate());
        return builder.toString();
    }

    /**
     * Caches one row's view lookups so a recycled row skips findViewById; getView creates it once
     * per inflated row and keeps it in the view's tag.
     */
    class ViewHolder {
        public TextView item_order_name_tv;
        public TextView item_order_time_tv;
        public TextView item_order_num_tv;
        public TextView item_order_pay_tv;
        public ImageView item_order_paytype_iv;
        public Button item_order_pay_bt;
        public Button item_order_delorder_bt;
        public TextView item_order_desknum_tv;
        public TextView item_order_desk_tv;
        public TextView item_order_price_tv;
        public TextView item_order_couponsprice_tv;
        public View item_qiangge_view;
        public ListView item_order_lv;
        public RelativeLayout item_order_rl;
        public RelativeLayout item_order_bottom_rl;
        public RelativeLayout item_order_coupons_rl;
        public RelativeLayout item_order_desk_rl;
    }

    /**
     * Handles the chooseSongCheck response for the row at the given position and, on success,
     * finishes and launches the song payment intent.
     */
    public class MyCheckNetCallBackListener implements NetUtils.NetCallBackListener {
        ViewHolder holder;
        int position;
        public MyCheckNetCallBackListener(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String result) {
            try {
                int resultcode = JSONParser.getResult(result);
                // Result 1 sets the payment class again and fills the intent with showType 3, an
                // empty desk, state 1, the shared couponsId and songNameList fields, the order ids
                // and activity id.
                if(resultcode == 1){
                    String songs = "";
                    intent.setClass(mContext, MainPaymentActivity2.class);
                    String showcontent = "";
                    intent.putExtra("zhifuType", 1);
                    intent.putExtra("showType", 3);
                    intent.putExtra("desknums", "");
                    intent.putExtra("state", 1);
                    intent.putExtra("couponsid", couponsId);
                    intent.putExtra("oid", list.get(position).getOid());
                    intent.putExtra("orderid", list.get(position).get_id());
                    intent.putExtra("songNameList", songNameList);
                    intent.putExtra("activityid",list.get(position).getActivityid());
                    // Each product's pid is added with two leading spaces, so pids p1 and p2 give
                    // "  p1  p2".
                    for (int i = 0; i < list.get(position).getProducts().size(); i++) {
                        showcontent += "  " + list.get(position).getProducts().get(i).getPid();
                    }
                    // Unlike the request built in the click handler, here each record ends with a
                    // comma and the last one is cut off by substring, so one product gives
                    // "[{...}]" with no trailing comma.
                    for(int j = 0; j< list.get(position).getProducts().size();j++) {
                        // [{"activityid":activityid, "songname":songname},{"activityid":activityid,"songname":songname}...]
                        songs+= "{\"activityid\":\""+ list.get(position).getActivityid()+"\",\"songname\":\""+list.get(position).getProducts().get(j).getName()+"\"},";
                    }
                    songs = songs.substring(0,songs.length()-1);
                    String songsArr = "["+ songs +"]";
                    intent.putExtra("songsArr", songsArr);
                    intent.putExtra("showcontent", showcontent);
                    intent.putExtra("price", holder.item_order_price_tv.getText().toString().replace("¥",""));
                    intent.putExtra("ordernums", list.get(position).get_id().toString());
                    // The pay-info string comes from getSongPayInfoContent, so every product needs
                    // non-null items here.
                    intent.putExtra("payinfo", getSongPayInfoContent(list.get(position)));
                    Constant.SHOPNAME = list.get(position).getShopname();
                    activity.startActivity(intent);
                }
                // Result -1 shows a toast saying the chosen songs can no longer be requested; any
                // other code neither launches nor warns.
                if(resultcode == -1){
                    Toast.makeText(mContext,"选中的歌曲已不可点", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String url, HttpException httpException, String string) {

        }
    }

    /**
     * Handles the ticketCheck response and, on success, launches the payment intent that the click
     * handler already pointed at MainPaymentActivity2.
     */
    public class MyTicketCheckCallBackListener implements NetUtils.NetCallBackListener {
        ViewHolder holder;
        int position;
        public MyTicketCheckCallBackListener(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String result) {
            try {
                int resultcode = JSONParser.getResult(result);

                // Result 1 adds showType 2, an empty desk, the shared couponsId, the order ids,
                // the ticket pay-info and the price read back from the row's text.
                if (resultcode == 1) {
                    intent.putExtra("zhifuType", 1);
                    intent.putExtra("showType", 2);
                    intent.putExtra("desknums", "");
                    intent.putExtra("couponsid", couponsId);
                    intent.putExtra("oid", list.get(position).getOid());
                    intent.putExtra("orderid", list.get(position).get_id());
                    // The text shown on the payment screen is the first product's start date.
                    intent.putExtra("showcontent", list.get(position).getProducts().get(0).getItems().getStartdate());
                    intent.putExtra("payinfo", getTicketPayInfoContent(list.get(position)));
                    Constant.SHOPNAME = list.get(position).getShopname();
                    intent.putExtra("price", holder.item_order_price_tv.getText().toString().replace("¥",""));
                    intent.putExtra("ordernums", list.get(position).get_id().toString());
                    activity.startActivity(intent);
                }else if(resultcode == -1){
                    Toast.makeText(mContext,"选中的票已不可购买", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String url, HttpException httpException, String string) {

        }
    }
}
