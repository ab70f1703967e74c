/*
 * Shows the user's orders in a pull-to-refresh list and lets each row resume payment, open the
 * shop page or hide the order. getUserOrderData fetches one page at a time into dataList, which
 * the adapter displays, and pageCount carries the next page number between refresh and load-more
 * calls. For an unpaid order, the child-click handler turns the order's products back into the
 * entities each pay screen takes, through the get...Info helpers. A food and drink order first
 * goes through a server check whose body getPostBody builds. Hiding an order goes through
 * closeOrder, and every network call is registered with rxManager and composed with
 * RxSchedulers.io_main.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.UserOrderAdapter;
import cn.zenrorio.dudumusic.aaNew.constant.AppConstant;
import cn.zenrorio.dudumusic.aaNew.entity.PayTicketTypeEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SongOrderCheckEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserOrderInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserOrderProductsInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.GoodCheckEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.HideOrderBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ProductsBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SaveUserShoppingCarBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.DrinkOrderPayActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.SongOrderPayActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.TicketPayActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.UserTicketListActivity;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class UserOrderFragment extends BaseTableFragment {
    private SmartRefreshLayout userOrderSr;
    private RecyclerView userOrderRv;

    /**
     * The list handed to the adapter when it is created. Loads change it in place and then notify
     * the adapter, and click positions are looked up in it.
     */
    private List<UserOrderInfoEntity> dataList;
    private UserOrderAdapter adapter;
    /**
     * Page number for the next request. A refresh resets it to 1, and each successful load adds
     * one to it.
     */
    private int pageCount = 1;

    /**
     * Spacing decoration built once in setListener and attached again on every successful refresh.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Becomes false after the first onResume, so only later resumes reach the reload there.
     */
    private boolean isFirst = true;

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new UserOrderAdapter(dataList);
    }

    @Override
    protected void findViewById() {
        userOrderRv = (RecyclerView) mContentView.findViewById(R.id.user_order_rv);
        userOrderSr = (SmartRefreshLayout) mContentView.findViewById(R.id.user_order_sr);
    }

    @Override
    protected void setListener() {
        userOrderRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userOrderRv);

        // Pulling up loads the next page and appends it to the list. Pulling down reloads from
        // page 1 and replaces the list.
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

        // Each row gets 8dp below it and 16dp on both sides. Only the row at adapter position 0
        // also gets 12dp above it, so the gap at the top of the list is not repeated between rows.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = BaseUtils.dp2px(mContext,8);
                outRect.left = BaseUtils.dp2px(mContext,16);
                outRect.right = BaseUtils.dp2px(mContext,16);

                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext,12);
                }
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into dataList, so rows and list
                // entries must line up one to one.
                final UserOrderInfoEntity item = dataList.get(position);
                switch (view.getId()) {
                    case R.id.continue_order_rt:
                        switch (item.getTrade_status()) {
                            case "TRADE_CREATED":      // 待支付订单 -- 继续支付
                                switch (item.getType()) {
                                    case 1:     // 点歌 下单
                                        List<SongOrderCheckEntity> checkList = new ArrayList<>();
                                        List<LiveChooseSongEntity> songList = getSongOrderProductInfo(item.getProducts()); // 只能取出一条数据

                                        checkList.add(new SongOrderCheckEntity(songList.get(0).getActivityId(),songList.get(0).getName()));
                                        // The pay screen gets the shop, the single-song list, the
                                        // check list, the first product's remark and VIP-channel
                                        // flag, and the order's existing id from getOid.
                                        startActivity(SongOrderPayActivity.class,SongOrderPayActivity.getOrderPayOrderBundle(1,item.getShopid(),songList,item.getShopname(),"你正在以下现场下单",checkList,
                                                item.getProducts().get(0).getRemark(),songList.get(0).getActivityId(),item.getProducts().get(0).getItems().isIs_vip_channel(),item.getOid()));
                                        break;
                                    case 2:     // 票务 下单
                                        // A ticket order is rebuilt from its first product only.
                                        // The activity id comes from that product's items, and the
                                        // pay screen is started with request code 0.
                                        startActivityForResult(TicketPayActivity.class, TicketPayActivity.getTicketPayOrderBundle(2, item.getShopid(), getTicketProductInfo(item.getProducts()), item.getShopname(), "你正在以下现场下单",
                                                item.getProducts().get(0).getItems().getActivityid(), item.getOid()), 0);
                                        break;
                                    case 3:// 吃喝 下单
                                        // 先请求检查接口
                                        final List<ShopFoodProductEntity> drinkCheckList = getDrinkOrderInfo(item.getProducts());
                                        // A food and drink order is checked with the server before
                                        // the pay screen opens. If the request fails, an error
                                        // message is shown.
                                        rxManager.add(HttpRetrofit.getPrefixServer().postDrinkOrderCheck(getPostBody(item.getShopid(),drinkCheckList)).compose(RxSchedulers.<BaseEntity<GoodCheckEntity>>io_main()).subscribe(new c<BaseEntity<GoodCheckEntity>>() {
                                            @Override
                                            public void call(BaseEntity<GoodCheckEntity> entity) {
                                                if (entity.getResult() == 1) {
                                                    // On a successful check, the order's desk and shop
                                                    // id are written to static fields in AppConstant
                                                    // before the pay screen opens. These fields are
                                                    // state shared across the app, not owned by this
                                                    // fragment.
                                                    AppConstant.DESK_NUMBER = item.getDesk();
                                                    AppConstant.SHOP_ID_FOR_DESK_NUMBER = item.getShopid();
                                                    // The use_minimum flag from the check response is
                                                    // passed on together with the rebuilt products and
                                                    // the existing order id.
                                                    startActivityForResult(DrinkOrderPayActivity.class, DrinkOrderPayActivity.getDrinkPayOrderBundle(3, item.getShopid(), drinkCheckList, item.getShopname(), "你正在以下现场下单", entity.getData().isUse_minimum(), item.getOid()), 0);
                                                } else {
                                                    BaseUtils.toastErrorShow(mContext,entity.getError());
                                                }
                                            }
                                        }, new c<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                BaseUtils.toastErrorShow(mContext, "网络请求失败，请稍后重试");
                                            }
                                        }));
                                        break;
                                }
                        }
                        // This runs after the status switch for every status but an unpaid one,
                        // whose pay screen has opened above. A ticket order (type 2) whose tickets
                        // are issued opens the ticket list.
                        if (!"TRADE_CREATED".equals(item.getTrade_status()) && item.getType() == 2 && item.isIs_issue_ticket()) {
                            startActivity(UserTicketListActivity.class);
                        }
                        break;
                    case R.id.shop_name_tv:     // 打开店铺详情
                        startActivity(ShopDetailActivity.class,ShopDetailActivity.getShopDetailBundle(item.getShopid(),-1,""));
                        break;
                    case R.id.hide_order_rt:    // 隐藏订单
                        // Hiding needs confirmation first. Only the yes button calls closeOrder,
                        // and the no button does nothing.
                        BaseViewUtil.openYesOrNoDialog((Activity) mContext, mContext.getString(R.string.dialog_order_hidden), mContext.getString(R.string.dialog_order_hidden_content),
                                "", "", new DialogYesOrNoCallBack() {
                                    @Override
                                    public void onYesClick() {
                                        closeOrder(item.getOid());
                                    }

                                    @Override
                                    public void onNoClick() {

                                    }
                                });
                        break;
                }
            }
        });
    }

    @Override
    public void onLazyLoad() {
        // The first load, when the fragment is lazily shown, starts from page 1.
        getUserOrderData(false);
    }

    /**
     * 获得所有订单列表
     *
     * @param isMore 是否加载更多
     */
    private void getUserOrderData(final boolean isMore) {
        // A refresh starts again at page 1. Load-more keeps the page number left by the last
        // successful response.
        if (!isMore) {
            pageCount = 1;
        }
        // The order list request sends the user token together with the page number.
        rxManager.add(HttpRetrofit.getPrefixServer().getUserOrderInfoData(UserInfoUtils.getUserToken(mContext), pageCount).compose(RxSchedulers.<BaseEntity<List<UserOrderInfoEntity>>>io_main()).subscribe(new c<BaseEntity<List<UserOrderInfoEntity>>>() {
            @Override
            public void call(BaseEntity<List<UserOrderInfoEntity>> listBaseEntity) {
                if (isMore) {
                    // A non-empty page ends load-more normally. An empty page ends it in the
                    // no-more-data state.
                    if (listBaseEntity.getData().size() > 0) {
                        userOrderSr.finishLoadMore();
                    } else {
                        userOrderSr.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A refresh replaces the rows only once a response arrives, so a failed
                    // refresh leaves the old rows on screen.
                    dataList.clear();
                    userOrderSr.finishRefresh();
                    // The decoration is removed before it is added again, so repeated refreshes do
                    // not stack its offsets.
                    if (userOrderRv.getItemDecorationCount() > 0) {
                        userOrderRv.removeItemDecoration(itemDecoration);
                    }
                    userOrderRv.addItemDecoration(itemDecoration);
                    // The empty view is set on each successful refresh and shows when the list has
                    // no rows.
                    adapter.setEmptyView(ViewUtil.getFullEmptyView(mContext,"您还没有订单", R.drawable.account_bitmap_null));
                }
                // Increased after any successful response, even an empty page. For example, a
                // refresh asks for page 1 and leaves 2; the next pull-up asks for page 2 and
                // leaves 3.
                pageCount ++;
                dataList.addAll(listBaseEntity.getData());
                adapter.notifyDataSetChanged();
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure only the matching spinner stops. pageCount and the list are left
                // unchanged, so the next load-more asks for the same page again.
                if (isMore) {
                    userOrderSr.finishLoadMore();
                } else {
                    userOrderSr.finishRefresh();
                }
            }
        }));
    }

    /**
     * 获得点歌订单支付信息
     *
     * @param products 订单产品列表
     */
    private List<LiveChooseSongEntity> getSongOrderProductInfo(List<UserOrderProductsInfoEntity> products) {
        List<LiveChooseSongEntity> chooseSongList = new ArrayList<>();
        LiveChooseSongEntity chooseSongEntity = new LiveChooseSongEntity();
        // Reads only products.get(0), so the order must hold at least one product. Artist and
        // activity come from that product's items, and the price is turned into a string.
        UserOrderProductsInfoEntity entity = products.get(0);
        chooseSongEntity.setArtistid(entity.getItems().getArtistid());
        chooseSongEntity.setActivityId(entity.getItems().getActivityid());
        chooseSongEntity.setArtistname(entity.getItems().getArtistname());
        chooseSongEntity.setChooseCount(entity.getCount());
        chooseSongEntity.setName(entity.getName());
        chooseSongEntity.setPrice(entity.getPrice()+"");
        chooseSongList.add(chooseSongEntity);
        return chooseSongList;
    }

    /**
     * 获得票务支付信息
     *
     * @return 票务信息
     */
    private PayTicketTypeEntity getTicketProductInfo(List<UserOrderProductsInfoEntity> products) {
        // Same single-product rule as the song case. The ticket type is marked selected with the
        // ordered count, the product name serves as both name and title, and the product id
        // becomes the ticket type id.
        UserOrderProductsInfoEntity entity = products.get(0);
        PayTicketTypeEntity ticketType = new PayTicketTypeEntity();
        ticketType.setStartdate(entity.getItems().getStartdate());
        ticketType.setSelectCount(entity.getCount());
        ticketType.setSelect(true);
        ticketType.setTicketPrice(entity.getPrice());
        ticketType.setName(entity.getName());
        ticketType.setTitle(entity.getName());
        ticketType.set_id(entity.getPid());
        return ticketType;
    }

    /**
     * 获得喝酒订单支付信息
     *
     * @param products 喝酒订单信息列表
     */
    private List<ShopFoodProductEntity> getDrinkOrderInfo(List<UserOrderProductsInfoEntity> products) {
        List<ShopFoodProductEntity> productEntities = new ArrayList<>();
        // Every product of the order is carried over, unlike the song and ticket cases, which take
        // only the first.
        for (UserOrderProductsInfoEntity entity : products) {
            ShopFoodProductEntity productEntity = new ShopFoodProductEntity();
            productEntity.setPid(entity.getPid());
            productEntity.setName(entity.getName());
            productEntity.setImage(entity.getImage());
            // The price becomes a BigDecimal rounded half up to two decimal places; for example,
            // 7.5 becomes 7.50. getPostBody later turns it back into a double for the request.
            productEntity.setPrice(new BigDecimal(entity.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
            productEntity.setSelectCount(entity.getCount());
            productEntity.setRemark(entity.getRemark());
            productEntities.add(productEntity);
        }
        return productEntities;
    }

    /**
     * 根据商品信息列表创建请求检查post实体集合
     *
     * @param shopId   商铺id
     * @param dataList 喝酒集合
     * @return post实体
     */
    private SaveUserShoppingCarBody getPostBody(String shopId, List<ShopFoodProductEntity> dataList) {
        // Builds the check request: the shop id and user token, then one ProductsBody per product,
        // in list order.
        SaveUserShoppingCarBody postBody = new SaveUserShoppingCarBody();
        postBody.setShop_id(shopId);
        postBody.setUsertoken(SPUtils.getUserToken(mContext));
        List<ProductsBody> productsBodyList = new ArrayList<>();

        for (ShopFoodProductEntity data : dataList) {
            ProductsBody productsBody = new ProductsBody();
            productsBody.setPid(data.getPid());
            productsBody.setName(data.getName());
            productsBody.setPrice(data.getPrice().doubleValue());
            productsBody.setRemark(data.getCustomize());
            // Gift selections are sent only for products that have a non-empty selection list;
            // other products leave category_gifts unset.
            if (data.getSelectList() != null && data.getSelectList().size() > 0) { // 在填充选择好赠送产品
                productsBody.setCategory_gifts(data.getSelectList());
            }
            productsBodyList.add(productsBody);
        }
        postBody.setProducts(productsBodyList);

        return postBody;
    }

    /**
     * 隐藏订单
     *
     * @param oid 订单id
     */
    private void closeOrder(String oid) {
        // A successful hide reloads the list from page 1. A failed request shows an error message.
        rxManager.add(HttpRetrofit.getPrefixServer().postHideRechargeOrder(new HideOrderBody(oid)).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new c<BaseEntity>() {
            @Override
            public void call(BaseEntity baseEntity) {
                if (baseEntity.getResult() == 1) {
                    getUserOrderData(false);
                } else {
                    BaseUtils.toastErrorShow(mContext,baseEntity.getError());
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "网络请求失败，请稍后重试");
            }
        }));
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_user_order;
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {  // 首次加载由 onLazyLoad 负责，之后每次返回时刷新
            // 加载数据
            getUserOrderData(false);
        }
        // This is set after the check, so the very first resume is skipped and every later one
        // reloads.
        isFirst = false;
    }
}
