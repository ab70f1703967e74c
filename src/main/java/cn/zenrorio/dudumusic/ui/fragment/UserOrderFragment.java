/*
 * Shows the signed-in user's orders as a paged list with pull-to-refresh and load-more, and turns
 * each row's buttons into actions: edit a song message, hide the order, open the shop, resume
 * payment of an unpaid order, or ask for a refund. getUserOrderData fetches page pageCount and
 * appends it to dataList, the same list the adapter renders. A refresh, the first lazy load, the
 * "reviseSongMessage" event, each resume after the first, and a successful hide or refund all
 * reload from page 1. The private converters reshape an order's product entries into the objects
 * each pay screen takes. setListener uses the views from findViewById and the adapter from
 * initData, so both must have run before it.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.UserOrderAdapter;
import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.PayTicketTypeEntity;
import cn.zenrorio.dudumusic.entity.SongOrderCheckEntity;
import cn.zenrorio.dudumusic.entity.TicketRefundHintEntity;
import cn.zenrorio.dudumusic.entity.UserOrderInfoEntity;
import cn.zenrorio.dudumusic.entity.UserOrderProductsInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.GoodCheckEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.HideOrderBody;
import cn.zenrorio.dudumusic.http.postBody.ProductsBody;
import cn.zenrorio.dudumusic.http.postBody.RefundOrderBody;
import cn.zenrorio.dudumusic.http.postBody.SaveUserShoppingCarBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.DrinkOrderPayActivity;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.SongOrderPayActivity;
import cn.zenrorio.dudumusic.ui.activity.TicketPayActivity;
import cn.zenrorio.dudumusic.ui.activity.UserTicketListActivity;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.ReviseSongMessageDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 用户订单fragment
 */
public class UserOrderFragment extends BaseTableFragment {


    private RecyclerView userOrderRv;
    private SmartRefreshLayout userOrderSr;
    /**
     * Shared with the adapter and changed in place, so row positions from click callbacks index
     * straight into it.
     */
    private List<UserOrderInfoEntity> dataList;
    private UserOrderAdapter adapter;
    /**
     * Next page to request. A refresh resets it to 1, and each successful response adds one. So a
     * refresh fetches page 1 and leaves it at 2, and the next load-more fetches page 2 and leaves
     * it at 3.
     */
    private int pageCount = 1;
    /**
     * Built in setListener and re-added on every refresh in getUserOrderData, so a refresh before
     * setListener has run would pass null.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Lets onResume skip the reload on its first call only.
     */
    private boolean isFirst = true;

    @Override
    protected void findViewById() {
        userOrderRv = mContentView.findViewById(R.id.user_order_rv);
        userOrderSr = mContentView.findViewById(R.id.user_order_sr);
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        // The adapter gets the same list object, not a copy, so later clear and addAll calls on
        // dataList show up after notifyDataSetChanged.
        adapter = new UserOrderAdapter(dataList);
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }

    @Override
    public void onLazyLoad() {
        // Passing false makes this a full reload: page 1, list cleared, refresh header finished.
        getUserOrderData(false);
    }

    @Override
    protected void setListener() {
        // Any event posted under this key reloads the first page through onLazyLoad.
        rxManager.on("reviseSongMessage", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                onLazyLoad();
            }
        });
        userOrderRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The layout manager is set first so the bound RecyclerView can lay out rows as soon as
        // data arrives.
        adapter.bindToRecyclerView(userOrderRv);
        // Load-more appends the next page; refresh resets to page 1 and replaces the list.
        userOrderSr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserOrderData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserOrderData(false);
            }
        });

        // Each row gets 8dp below and 16dp on both sides. Only adapter position 0 also gets 12dp
        // on top, so the gap above the first card differs from the gaps between cards.
        itemDecoration=new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = BaseUtils.dp2px(mContext, 8);
                outRect.left = outRect.right = BaseUtils.dp2px(mContext, 16);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 12);

                }
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taken from dataList at click time, so it matches the row only while the list has
                // not been changed without a notify.
                UserOrderInfoEntity userOrderInfoEntity = dataList.get(position);
                switch (view.getId()) {
                    case R.id.change_song_message_rt:
                        // The activity id comes from the first product's items, so this needs an
                        // order with at least one product.
                        ReviseSongMessageDialog reviseSongMessageDialog = new ReviseSongMessageDialog(mContext, userOrderInfoEntity.getProducts().get(0).getItems().getActivityid(), userOrderInfoEntity.getOid(), userOrderInfoEntity.getContent());
                        reviseSongMessageDialog.show();
                        break;
                    case R.id.hide_order_rt:
                        // Confirm dialog for hiding. Only the negative-click handler calls
                        // closeOrder; the positive handler just dismisses.
                        PromptDialog promptDialog = new PromptDialog(mContext);
                        promptDialog.setmTitle("您确认要隐藏订单吗");
                        promptDialog.setMessage("隐藏操作不可恢复，未付款订单的优惠券会退回到您的账户");
                        promptDialog.setGravity(Gravity.CENTER);
                        promptDialog.setButtonText("取消", "确定");
                        promptDialog.setNegativeButtonTextColor(Color.parseColor("#32c4c4"));
                        promptDialog.setPositiveClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promptDialog.dismiss();
                            }
                        });
                        promptDialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promptDialog.dismiss();
                                closeOrder(userOrderInfoEntity.getOid());
                            }
                        });
                        promptDialog.show();
                        break;
                    case R.id.shop_name_tv:
                        startActivity(ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle(userOrderInfoEntity.getShopid(), -1, ""));
                        break;
                    case R.id.continue_order_rt:
                        // Only "TRADE_CREATED" orders resume payment. Each of types 1, 2 and 3
                        // opens its own pay flow, and any other type does nothing.
                        switch (userOrderInfoEntity.getTrade_status()) {
                            case "TRADE_CREATED":                               //未付款
                                switch (userOrderInfoEntity.getType()) {
                                    case 1:         //歌单
                                        List<SongOrderCheckEntity> songOrderCheckEntityList = new ArrayList<>();
                                        // This list always holds exactly one entry built from the
                                        // first product, so the get(0) calls below cannot go out
                                        // of range.
                                        List<LiveChooseSongEntity> chooseSongEntityList = getSongOrderProductInfo(userOrderInfoEntity.getProducts());
                                        songOrderCheckEntityList.add(new SongOrderCheckEntity(chooseSongEntityList.get(0).getActivityId(), chooseSongEntityList.get(0).getName()));
                                        // The first attached coupon's id, or an empty string when
                                        // the coupon list is null or empty. For example, an order
                                        // with two coupons passes only the first one's id.
                                        String couponId ;
                                        if (userOrderInfoEntity.getCoupons() != null && userOrderInfoEntity.getCoupons().size() > 0) {
                                           couponId=userOrderInfoEntity.getCoupons().get(0).get_id();
                                        }else{
                                            couponId = "";
                                        }
                                        // The existing order id and price are passed with the
                                        // rebuilt song data, along with the first product's remark
                                        // and vip-channel flag.
                                        startActivity(SongOrderPayActivity.class,
                                                SongOrderPayActivity.getOrderPayOrderBundle(1,
                                                        userOrderInfoEntity.getShopid(), chooseSongEntityList, userOrderInfoEntity.getShopname()
                                                        , "你正在以下现场下单", songOrderCheckEntityList, userOrderInfoEntity.getProducts().get(0).getRemark(),
                                                        chooseSongEntityList.get(0).getActivityId(), userOrderInfoEntity.getProducts().get(0).getItems().isIs_vip_channel(), userOrderInfoEntity.getOid(), userOrderInfoEntity.getOprice(),couponId));
                                        break;
                                    case 2:     //票
                                        // Only the first product becomes the ticket selection,
                                        // through getTicketProductInfo.
                                        startActivityForResult(TicketPayActivity.class,
                                                TicketPayActivity.getTicketPayOrderBundle(2,
                                                        userOrderInfoEntity.getShopid(), getTicketProductInfo(userOrderInfoEntity.getProducts()),
                                                        userOrderInfoEntity.getShopname(), "你正在以下现场下单", userOrderInfoEntity.getProducts().get(0).getItems().getActivityid(), userOrderInfoEntity.getOid(), userOrderInfoEntity.getOprice()
                                                ), 0);
                                        break;
                                    case 3:     //店铺
                                        List<ShopFoodProductEntity> shopFoodProductEntityList = getDrinkOrderInfo(userOrderInfoEntity.getProducts());
                                        // Before the drink pay screen opens, the rebuilt cart goes
                                        // to the server as a check body. Only a result of 1
                                        // continues; anything else shows the server's error text.
                                        rxManager.add(HttpRetrofit.getPrefixServer().postDrinkOrderCheck(getPostBody(userOrderInfoEntity.getShopid(), shopFoodProductEntityList)).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<GoodCheckEntity>>() {
                                            @Override
                                            public void accept(BaseEntity<GoodCheckEntity> goodCheckEntityBaseEntity) {
                                                if (goodCheckEntityBaseEntity.getResult() == 1) {
                                                    // These are static fields in AppConstant, so the
                                                    // desk and shop set here stay visible to every other
                                                    // screen that reads them.
                                                    AppConstant.DESK_NUMBER = userOrderInfoEntity.getDesk();
                                                    AppConstant.SHOP_ID_FOR_DESK_NUMBER = userOrderInfoEntity.getShopid();
                                                    String couponId ;
                                                    if (userOrderInfoEntity.getCoupons() != null && userOrderInfoEntity.getCoupons().size() > 0) {
                                                        couponId=userOrderInfoEntity.getCoupons().get(0).get_id();
                                                    }else{
                                                        couponId = "";
                                                    }
                                                    startActivityForResult(DrinkOrderPayActivity.class,
                                                            DrinkOrderPayActivity.getDrinkPayOrderBundle(3,
                                                                    userOrderInfoEntity.getShopid(), shopFoodProductEntityList, userOrderInfoEntity.getShopname(),
                                                                    "你正在以下现场下单", goodCheckEntityBaseEntity.getData().isUse_minimum(), userOrderInfoEntity.getOid(), userOrderInfoEntity.getOprice(),couponId), 0);
                                                } else {
                                                    BaseUtils.toastErrorShow(mContext, goodCheckEntityBaseEntity.getError());
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) {
                                                BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
                                            }
                                        }));
                                        break;
                                }
                                break;
                            // Control reaches this label for every status other than
                            // TRADE_CREATED. Only type 2 orders go on to the checks below.
                            default:
                                if (userOrderInfoEntity.getType() != 2) {
                                    break;
                                }
                                if (userOrderInfoEntity.getOperation_type() == 2) {
                                    JumpPageManager.jumpToNormalShow(mContext, "", userOrderInfoEntity.getShopid(), "", "USER-ORDER");
                                    break;
                                }
                                if (userOrderInfoEntity.isIs_issue_ticket()) {          //发送的卡券
                                    startActivity(UserTicketListActivity.class);
                                }
                                break;
                        }
                        break;
                    case R.id.refund_order_rt:
                        // The server's refund hint decides the path. Type 0 only shows its
                        // message. Types 1 and 2 open the confirm dialog in refundOrder and carry
                        // the type into the refund request. Any other value does nothing.
                        rxManager.add(HttpRetrofit.getPrefixServer().getTicketRefundHint(UserInfoUtils.getUserToken(), userOrderInfoEntity.getOid()).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<TicketRefundHintEntity>>() {
                            @Override
                            public void accept(BaseEntity<TicketRefundHintEntity> ticketRefundHintEntityBaseEntity) throws Throwable {
                                // getData() is read without a null check, so a response without
                                // data throws inside this callback.
                                switch (ticketRefundHintEntityBaseEntity.getData().getRefund_type()) {
                                    case 0:             //无法退款
                                        BaseUtils.toastErrorShow(mContext, ticketRefundHintEntityBaseEntity.getData().getTicket_refund_hint_message());
                                        break;
                                    case 1:
                                        refundOrder(userOrderInfoEntity.getOid(), 1, ticketRefundHintEntityBaseEntity.getData().getTicket_refund_hint_message());
                                        break;
                                    case 2:
                                        refundOrder(userOrderInfoEntity.getOid(), 2, ticketRefundHintEntityBaseEntity.getData().getTicket_refund_hint_message());
                                        break;
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
                            }
                        }));
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_order;
    }


    /**
     * isLoadmore chooses between appending the next page and replacing the list with page 1. The
     * caller's flag is also used in the callbacks to decide which SmartRefreshLayout indicator to
     * finish.
     */
    private void getUserOrderData(boolean isLoadmore) {
        if (!isLoadmore) {
            pageCount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getUserOrderInfoData(UserInfoUtils.getUserToken(), pageCount).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<UserOrderInfoEntity>>>() {
            @Override
            public void accept(BaseEntity<List<UserOrderInfoEntity>> listBaseEntity) {
                // An empty page finishes the footer in its no-more-data state. A page with items
                // just ends the current load-more.
                if (isLoadmore) {
                    if (listBaseEntity.getData().size() > 0) {
                        userOrderSr.finishLoadMore();
                    } else {
                        userOrderSr.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // The list is cleared only once the new first page has arrived, so the old
                    // rows stay visible while the request runs.
                    dataList.clear();
                    userOrderSr.finishRefresh();
                    // Removing before adding keeps one copy of the decoration across refreshes.
                    // Without it, each refresh would add another copy, and RecyclerView would add
                    // up their offsets, so the spacing would grow each time.
                    if (userOrderRv.getItemDecorationCount() > 0) {
                        userOrderRv.removeItemDecoration(itemDecoration);
                    }
                    userOrderRv.addItemDecoration(itemDecoration);
                    // The empty view is set again on each refresh and shows only while dataList is
                    // empty.
                    adapter.setEmptyView(ViewUtil.getFullEmptyView(mContext, "您还没有订单", R.drawable.account_bitmap_null));
                }
                // Incremented even when the page came back empty. So after an empty load-more of
                // page 3 the counter is 4, and a further load-more would ask for page 4.
                pageCount++;
                dataList.addAll(listBaseEntity.getData());
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On failure only the indicator is finished. pageCount and dataList stay as they
                // were, so a retry asks for the same page again.
                if (isLoadmore) {
                    userOrderSr.finishLoadMore();
                } else {
                    userOrderSr.finishRefresh();
                }
            }
        }));
    }


    /**
     * Builds the cart-check request from the converted drink products: the shop id, the user
     * token, and one entry per product with its id, name, price as a double and the value of
     * getCustomize as the remark.
     */
    private SaveUserShoppingCarBody getPostBody(String shopId, List<ShopFoodProductEntity> selectProductList) {
        SaveUserShoppingCarBody saveUserShoppingCarBody = new SaveUserShoppingCarBody();
        saveUserShoppingCarBody.setShop_id(shopId);
        saveUserShoppingCarBody.setUsertoken(UserInfoUtils.getUserToken());
        List<ProductsBody> productLists = new ArrayList<>();
        for (ShopFoodProductEntity product : selectProductList) {
            ProductsBody productsBody = new ProductsBody();
            productsBody.setPid(product.getPid());
            productsBody.setName(product.getName());
            productsBody.setPrice(product.getPrice().doubleValue());
            productsBody.setRemark(product.getCustomize());
            // The category gifts are set only when the select list is non-null and not empty;
            // otherwise the body keeps its default for that field.
            if (product.getSelectList() != null && product.getSelectList().size() > 0) {
                productsBody.setCategory_gifts(product.getSelectList());
            }
            productLists.add(productsBody);
        }
        saveUserShoppingCarBody.setProducts(productLists);
        return saveUserShoppingCarBody;
    }

    /**
     * Makes one ShopFoodProductEntity per product, in the same order, copying its id, name, image,
     * count and remark.
     */
    private List<ShopFoodProductEntity> getDrinkOrderInfo(List<UserOrderProductsInfoEntity> products) {
        List<ShopFoodProductEntity> shopFoodProductEntityList = new ArrayList<>();
        for (UserOrderProductsInfoEntity product : products) {
            ShopFoodProductEntity shopFoodProductEntity = new ShopFoodProductEntity();
            shopFoodProductEntity.setPid(product.getPid());
            shopFoodProductEntity.setName(product.getName());
            shopFoodProductEntity.setImage(product.getImage());
            // The price is rounded half-up to two decimals, so a price of 2.125 becomes 2.13.
            shopFoodProductEntity.setPrice(new BigDecimal(product.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
            shopFoodProductEntity.setSelectCount(product.getCount());
            shopFoodProductEntity.setRemark(product.getRemark());
            shopFoodProductEntityList.add(shopFoodProductEntity);
        }
        return shopFoodProductEntityList;
    }

    /**
     * Only the first product is read, so the result always has one entry. An empty product list
     * throws here.
     */
    private List<LiveChooseSongEntity> getSongOrderProductInfo(List<UserOrderProductsInfoEntity> products) {
        List<LiveChooseSongEntity> liveChooseSongEntityList = new ArrayList<>();
        LiveChooseSongEntity liveChooseSongEntity = new LiveChooseSongEntity();
        UserOrderProductsInfoEntity productsInfoEntity = products.get(0);
        liveChooseSongEntity.setArtistid(productsInfoEntity.getItems().getArtistid());
        liveChooseSongEntity.setActivityId(productsInfoEntity.getItems().getActivityid());
        liveChooseSongEntity.setArtistname(productsInfoEntity.getItems().getArtistname());
        liveChooseSongEntity.setChooseCount(productsInfoEntity.getCount());
        liveChooseSongEntity.setName(productsInfoEntity.getName());
        // The price is turned into text by string concatenation, since this entity stores it as a
        // String.
        liveChooseSongEntity.setPrice(productsInfoEntity.getPrice() + "");
        liveChooseSongEntityList.add(liveChooseSongEntity);
        return liveChooseSongEntityList;
    }


    /**
     * Only the first entry is used. It is marked as selected, its name fills both name and title,
     * and its pid becomes the ticket type id.
     */
    private PayTicketTypeEntity getTicketProductInfo(List<UserOrderProductsInfoEntity> dataList) {
        UserOrderProductsInfoEntity payTicketTypeEntity = dataList.get(0);
        PayTicketTypeEntity payTicketType = new PayTicketTypeEntity();
        payTicketType.setStartdate(payTicketTypeEntity.getItems().getStartdate());
        payTicketType.setSelectCount(payTicketTypeEntity.getCount());
        payTicketType.setSelect(true);
        payTicketType.setTicketPrice(payTicketTypeEntity.getPrice());
        payTicketType.setName(payTicketTypeEntity.getName());
        payTicketType.setTitle(payTicketTypeEntity.getName());
        payTicketType.set_id(payTicketTypeEntity.getPid());
        return payTicketType;
    }

    /**
     * Posts a hide request for the order id. A result of 1 reloads from page 1 so the hidden order
     * disappears; any other result shows the server's error.
     */
    private void closeOrder(String oid) {
        rxManager.add(HttpRetrofit.getPrefixServer().postHideRechargeOrder(new HideOrderBody(oid)).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                if (baseEntity.getResult() == 1) {
                    getUserOrderData(false);
                } else {
                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
            }
        }));
    }

    //退票
    private void refundOrder(String oid, int refund_type, String message) {
        // The message comes from the server's refund hint. As in the hide dialog, only the
        // negative-click handler acts; it sends the refund with the type the hint gave.
        PromptDialog promptDialog = new PromptDialog(mContext);
        promptDialog.setmTitle("您确认要退款吗");
        promptDialog.setMessage(message);
        promptDialog.setGravity(Gravity.CENTER);
        promptDialog.setButtonText("取消", "确定");
        promptDialog.setNegativeButtonTextColor(Color.parseColor("#32c4c4"));
        promptDialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
            }
        });
        promptDialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
                rxManager.add(HttpRetrofit.getPrefixServer().postRefundOrder(new RefundOrderBody(oid, UserInfoUtils.getUserToken(), refund_type))
                        .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Throwable {
                        if (baseEntity.getResult() == 1) {
                            // A successful refund reloads from page 1 so the order's new state is
                            // shown.
                            getUserOrderData(false);
                        } else {
                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
                    }
                }));
            }
        });
        promptDialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped. Every later resume reloads page 1 and resets paging.
        if (!isFirst) {
            getUserOrderData(false);
        }
        isFirst = false;
    }
}
