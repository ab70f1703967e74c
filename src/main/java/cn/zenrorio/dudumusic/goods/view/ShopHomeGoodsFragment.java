/*
 * Shows a shop's goods as a vertical list with sticky section headers, a category list beside it,
 * and a cart bar with a running total and a checkout button. onCreateView inflates the layout and
 * runs initView, initData and initListener in that order. Network replies all come back through
 * netCallBackListener, which chooses the goods, cart or checkout handler by request URL. The
 * static shopCarList and the categoryList are shared by the adapters, the GoodsManager calls and
 * the cart view, and canChangeCategory keeps header-driven selection off while a tap-driven scroll
 * runs. RxBus handlers are registered in initData and in onResume, and onDestroy unregisters them.
 */
package cn.zenrorio.dudumusic.goods.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.goods.GoodsManager;
import cn.zenrorio.dudumusic.goods.entity.GoodsCategoryEntity;
import cn.zenrorio.dudumusic.goods.entity.GoodsCheckResultEntity;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.goods.iface.GoodsItemClickListener;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ProductDataCallBack;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.payment.PaymentManager;
import cn.zenrorio.dudumusic.payment.entity.PaymentProductEntity;
import cn.zenrorio.dudumusic.recommend.iface.RecommendItemClickListener;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.shophome.adapter.CategoryAdapter;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.HandlerManager;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.widget.floatrecyclerview.ContactAdapter;
import cn.zenrorio.dudumusic.widget.floatrecyclerview.MyLinearLayoutManager;
import cn.zenrorio.dudumusic.widget.floatrecyclerview.TouchableRecyclerView;
import cn.zenrorio.dudumusic.widget.floatrecyclerview.expandRecyclerviewadapter.DividerItemDecoration;
import cn.zenrorio.dudumusic.widget.floatrecyclerview.expandRecyclerviewadapter.StickyRecyclerHeadersDecoration;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatEntourageListener;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatPullDownManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatScrollListener;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.zero.zerolib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.functions.Action1;

/**
 * 商家首页 商品Fragment
 */
public class ShopHomeGoodsFragment extends BaseFragment implements ViewInit {

    /**
     * Inflated in onCreateView before init runs, because initView looks up every view from it.
     */
    private View root;
    /**
     * The same list instance is handed to CategoryAdapter and is later cleared and refilled by the
     * goods response, so the category list shows new data after a notify without a new adapter.
     */
    private List<GoodsCategoryEntity> categoryList;
    private TouchableRecyclerView recyclerView;
    private FloatRecyclerView categoryScrollView;
    private MyTextView line;
    private ContactAdapter itemAdapter;
    private CategoryAdapter categoryAdapter;
    private ShopHomeEntity shopHomeEntity;
    private ViewGroup blockShopCarBottom;
    /**
     * Cache of category views that getCategoryView reuses by index.
     */
    private ArrayList<GoodsCategoryView> categoryViewList = new ArrayList<>();
    private RelativeLayout shoppingCarBottom;
    public TextView tvSumPrice;
    public TextView tvShopCount;
    private String shopCode;
    private String shopId;
    private String jumpType = "";
    private TextView btnSubmit;
    /**
     * Starts from the "isFirstTab" argument and is then updated by onHiddenChanged; onResume calls
     * initSwitch only while it is true.
     */
    private boolean isCurrentFragment = false; //当前fragment是不是显示状态
    private MyLinearLayoutManager layoutManager;
    private String currentCategortyName = "";
    /**
     * Static, so every instance of this fragment shares one cart list; initData clears it, and it
     * is exposed through getShopCarList and handed to GoodsManager and the activity's cart view.
     */
    public static List<GoodsItemEntity> shopCarList = new ArrayList<>();
    private Context context;
    private int count;
    /**
     * Makes sure onResume registers the 37, 38 and 39 bus handlers only once per instance, however
     * often the fragment resumes.
     */
    private boolean isRegisterRxBus = false;

    //滚动view监听
    private FloatScrollListener floatScrollListener = new FloatScrollListener() {
        @Override
        public void onYChange(int speedX, int speedY) {
            // The padding change is posted to the main thread; it is computed as head height + 7 +
            // header Y, so head height 200 and header Y -50 give a top padding of 157.
            HandlerManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    int paddingTop = FloatTabViewManager.getInstance().getHeadHeight() + 7;
                    paddingTop = paddingTop + (int) FloatTabViewManager.getInstance().getHeaderViewY();
                    categoryScrollView.setPadding(categoryScrollView.getPaddingLeft(), paddingTop,
                            categoryScrollView.getPaddingRight(), categoryScrollView.getPaddingBottom());
                }
            });
        }
    };

    /**
     * FloatTabView监听
     */
    private FloatEntourageListener floatTabHeadViewListener = new FloatEntourageListener() {
        @Override
        public void onYChange(float y) {
        }
    };

    /**
     * Comes from the checkout response's "use_minimum" flag; it is stored in a field so
     * onRequestPermissionsResult can still pass it to jumpToMipca after the camera prompt.
     */
    private boolean alowLowConsShow;
    /**
     * Set to false when a category is tapped so sticky-header changes during the scroll that
     * follows do not move the selection; checkScrollStopRun sets it back to true once the list
     * stops settling.
     */
    private boolean canChangeCategory = true; //分类能否改变

    /**
     * 分类点击事件
     */
    private RecommendItemClickListener myRecommendItemClickListener = new RecommendItemClickListener() {

        @Override
        public void onItemClick(View view, final int position) {
            LogUtil.e("HongLi", "in myRecommendItemClickListener onItemClick");
            // The tapped view's tag holds the category name, which the adapter maps to that
            // section's first row; both positions are read now and used 100 ms later inside the
            // posted runnable.
            final int scrollPosition = itemAdapter.getPositionForSectionByName(view.getTag().toString());
            final int currentFirstPosition = layoutManager.findFirstVisibleItemPosition();
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("HongLi",
                            "currentFirstPosition:" + currentFirstPosition + ";" + "scrollPosition:" + scrollPosition);
                    // Far jumps are split in two: with first row 2 and target 20 the gap of 18 is
                    // over 8, so the list first jumps 18 × 90dp and then smooth-scrolls the rest;
                    // with target 5 the gap is 3 and only the smooth scroll runs.
                    if (Math.abs(currentFirstPosition - scrollPosition) > 8) {
                        recyclerView.scrollBy(0,
                                ViewUtil.dipToPix(context, 90) * (scrollPosition - currentFirstPosition));
                    }
                    // The offset equals the list's top padding, so the section lands just below
                    // the padded area at the top.
                    layoutManager.smoothScrollToPositionWithOffset(recyclerView, null, scrollPosition,
                            recyclerView.getPaddingTop());
                    // Starts polling for the end of the scroll so header-driven category changes
                    // can be turned back on.
                    refreshScrollViewAfterSelectCategory();
                }
            }, 100);
            // The flag is cleared before the selection changes, so any header change the scroll
            // causes is ignored; the category is taken by its index in categoryList.
            canChangeCategory = false;
            changeCategory(categoryList.get(position).getName());
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; init runs next and depends on root being set.
        root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shop_home_goods, null);
        init();
        return root;
    }

    @Override
    public void init() {
        // Order matters: initData and initListener use views that initView looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        recyclerView = (TouchableRecyclerView) root.findViewById(R.id.shophome_goods_recyclerview);
        categoryScrollView = (FloatRecyclerView) root.findViewById(R.id.shophome_goods_category_recyclerView);
        blockShopCarBottom = (ViewGroup) root.findViewById(R.id.shophome_goods_shopcar_car_block);
        tvShopCount = (TextView) root.findViewById(R.id.shophome_goods_shopcar_count_txt);
        tvSumPrice = (TextView) root.findViewById(R.id.shophome_goods_shopcar_sumprice);
        btnSubmit = (TextView) root.findViewById(R.id.shophome_goods_shopcar_submit);
        shoppingCarBottom = (RelativeLayout) root.findViewById(R.id.shophome_goods_bottom);
        line = (MyTextView) root.findViewById(R.id.shophome_goods_bottom_line);
        // The top mask and padding use head height + 9, the same value that
        // updateCategoryScrollViewPadding applies later.
        categoryScrollView.setTopAllTrans(true,
                FloatTabViewManager.getInstance().getHeadHeight() + 9);
        categoryScrollView.setMask(FloatRecyclerView.MaskType.top_all_trans);
        // Scrolling the goods list calls floatScrollListener, which moves the category list's top
        // padding along with the header.
        recyclerView.setRecyclerViewScrollListener(floatScrollListener);
    }

    @Override
    public void initData() {
        // Bus key 43 triggers a re-layout of the padding of both lists; onDestroy unregisters it.
        RxBus.getInstance().registerMain(43, rxUpdateScrollView);
        context = getActivity();
        // The shared static cart is emptied so no earlier contents remain before this shop's cart
        // arrives from the server.
        shopCarList.clear();
        // getArguments must not be null; it supplies the shop id and code, the shop entity, the
        // scan jump type and the first-tab flag.
        shopId = getArguments().getString("shopid");
        jumpType = getArguments().getString("HOMEPAGE_SCAN");
        shopHomeEntity = (ShopHomeEntity) getArguments().getSerializable("shopEntity");
        shopCode = getArguments().getString("shopCode");
        isCurrentFragment = getArguments().getBoolean("isFirstTab");
        categoryList = new ArrayList<>();
        // When no shop entity was passed, product function 2 is used, and initShopCar below gets
        // the same fallback.
        itemAdapter = new ContactAdapter(context, new ArrayList<>(),
                shopHomeEntity == null ? 2 : shopHomeEntity.getInfo().getProductfunction(), goodsItemClickListener,
                recyclerView);
        // Must run after itemAdapter exists, since it attaches the adapter and the sticky-header
        // decoration built on it.
        initRecyclerView();
        //购物车tog点击初始化
        GoodsManager.initShopCar(shoppingCarBottom,
                shopHomeEntity == null ? 2 : shopHomeEntity.getInfo().getProductfunction(),
                recyclerView);

        //设置头部是否跟随
        recyclerView.startHeadViewFollowMode(true);
        //更新滚动栏
        updateScrollView();
        //获取购物车
        GoodsManager.requestShopCar(getActivity(), shopId, netCallBackListener);
        // categoryList is still empty at this point, so the goods request gets true as its third
        // argument.
        refreshView();
        // categoryAdapter is created here; changeCategory notifies it, so it must exist before any
        // category tap or header change.
        initScrollView();
    }

    @Override
    public void onDestroy() {
        // Removes the scroll-view handler and the handlers registered in onResume.
        RxBus.getInstance().unregisterMain(rxUpdateScrollView);
        // The bus handlers from onResume are unregistered by handler object, together with the
        // key-43 handler from initData.
        RxBus.getInstance().unregisterMain(rxMustFoodDetailAction);
        RxBus.getInstance().unregisterMain(rxMustFoodAddAction);
        RxBus.getInstance().unregisterMain(rxPaySuccessAction);
        super.onDestroy();
    }

    /**
     * 获取RecyclerView
     * @return RecyclerView
     */
    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        //刷新商品列表
        GoodsManager.requestAllGoods(getActivity(), shopId,
                categoryList == null || categoryList.size() == 0 ? true : false, netCallBackListener);
        //获取购物车
        GoodsManager.requestShopCar(getActivity(), shopId, netCallBackListener);
    }

    @Override
    public void initListener() {
        shoppingCarBottom.setOnClickListener(onClickListener);
        btnSubmit.setOnClickListener(onClickListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10011 is the request code used when checkout asks for the camera; only the first result
        // is checked, and on grant the scan flow starts with the stored alowLowConsShow.
        if (requestCode == 10011 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            GoodsManager.jumpToMipca(getActivity(), shopCarList, shopId, shopCode, shopHomeEntity.getInfo().getTitle(),
                    "", alowLowConsShow);
        }
    }


    /**
     * 初始化滚动view
     */
    private void initScrollView(){
        categoryScrollView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Wraps the shared categoryList and reports taps to myRecommendItemClickListener.
        categoryAdapter = new CategoryAdapter(getActivity(), categoryList, myRecommendItemClickListener);
        categoryScrollView.setAdapter(categoryAdapter);
    }

    /**
     * 更新滚动view
     */
    private void updateCategoryScrollViewPadding(){
        // Resets the top padding to head height + 9 without the header Y offset that
        // floatScrollListener adds.
        categoryScrollView.setPadding(categoryScrollView.getPaddingLeft(),
                FloatTabViewManager.getInstance().getHeadHeight() + 9,
                categoryScrollView.getPaddingRight(), categoryScrollView.getPaddingBottom());
    }

    /**
     * 获取点击分类
     * @param position 第几个
     * @return 分类
     */
    private GoodsCategoryView getCategoryView(int position) {
        // A request at or past the cache size creates one new view, wires it to the shared click
        // listener and appends it; otherwise the cached view at that index is returned.
        GoodsCategoryView categoryView = null;
        if (categoryViewList.size() <= position) {
            categoryView = new GoodsCategoryView(context);
            categoryView.setOnClickListener(onClickListener);
            categoryViewList.add(categoryView);
        } else {
            categoryView = categoryViewList.get(position);
        }
        return categoryView;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
        // The sticky-header decoration reports each header change to onHeadViewChangeListener,
        // which selects the matching category.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(itemAdapter);
        decoration.setOnHeadViewChangeListener(onHeadViewChangeListener);
        recyclerView.addItemDecoration(decoration);
        // Add decoration for dividers between list items
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, R.color.hui_black));
    }

    /**
     * 点击分类后 改变当前分类
     * @param categoryName 分类名
     */
    private void changeCategory(String categoryName){
        LogUtil.e("HongLi", "in changeCategory categoryName"+categoryName);
        // index follows the rows of categoryList in step with the category adapter; every entry
        // whose name matches is selected and scrolled to, all others are cleared, and a name with
        // no match leaves nothing selected.
        int index = 0;
        for (GoodsCategoryEntity entity : categoryList) {
            if (entity.getName().equals(categoryName)) {
                entity.setSelected(true);
                categoryScrollView.smoothScrollToPosition(index);
            } else {
                entity.setSelected(false);
            }
            index++;
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * 获取全部商品回调
     */
    private void doGetAllProductCallBack(String result) {
        try {
            // Only result 1 changes anything; any other code leaves the list and the cart totals
            // as they were.
            if (JSONParser.getResult(result) == 1) {
                //获取到分类
                List<GoodsCategoryEntity> callBackList = JSONParser.getDataList(result, new TypeToken<List<GoodsCategoryEntity>>() {
                }.getType());
                //当前分类清空
                categoryList.clear();
                // categoryList has already been cleared, so null data leaves no categories and
                // hides the must-order block.
                if (callBackList != null) {
                    categoryList.addAll(callBackList);
                    if (callBackList.size() > 0) {
                        //第一个分类 typeid为空 即必点列表分类
                        if (!StringUtil.isEmpty(callBackList.get(0).getTypeId()) || callBackList.get(0).getProduct().size() <= 0) {
                            itemAdapter.showMustFoodsView(false, 0, null);
                        } else {
                            itemAdapter.showMustFoodsView(true, callBackList.get(0).getProduct().size(), callBackList.get(0).getProduct());
                        }
                    }
                    // Flattens all categories into item rows and hands them to the adapter.
                    ShopHomeManager.compareGoodsItem(itemAdapter, ShopHomeManager.getAllItemByCategory(categoryList));
                } else {
                    itemAdapter.showMustFoodsView(false, 0, null);
                }
                // Totals are refreshed first, then the counts on the shown rows are synced with
                // the cart before the redraw.
                GoodsManager.updateShopInfo(shopCarList, context, tvSumPrice, tvShopCount,
                        btnSubmit);
                GoodsManager.updateItemListByShopCar(shopCarList, itemAdapter.getShowData());
                itemAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取购物车回调
     * @param result JSON
     */
    private void doGetShopCarCallBack(String result) {
        try {
            // 1 replaces the cart with the server's list and -1 empties it; any other code keeps
            // the current cart.
            int resultNumber = JSONParser.getResult(result);
            if (resultNumber == 1) {
                try {
                    List<GoodsItemEntity> list = JSONParser.getDataList(result, new TypeToken<List<GoodsItemEntity>>() {
                    }.getType());
                    shopCarList.clear();
                    shopCarList.addAll(list);
                    // The activity's cart display is refreshed before the totals on this
                    // fragment's bar.
                    ShopHomeManager.refreshShopCar(getActivity());
                    GoodsManager.updateShopInfo(shopCarList, context, tvSumPrice,
                            tvShopCount, btnSubmit);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (resultNumber == -1) {
                shopCarList.clear();
                GoodsManager.updateShopInfo(shopCarList, context, tvSumPrice,
                        tvShopCount, btnSubmit);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 购物车变化回调
     * @param result json
     * @param count 数量
     */
    private void doShopCarChangeCallBack(String result, int count){
        // On 1 the list is redrawn and the cart fetched again; any other code shows the network
        // error toast.
        try {
            if(JSONParser.getResult(result) == 1){
                itemAdapter.notifyDataSetChanged();
                //获取购物车
                GoodsManager.requestShopCar(getActivity(), shopId, netCallBackListener);
            } else {
                ViewUtil.showToast(context, getResources().getString(R.string.network_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the cart bar, the submit button and cached category views; a click on
     * blockShopCarBottom is matched first and does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 底部遮挡区域不处理
            if (v == blockShopCarBottom) {
            } else if (v instanceof GoodsCategoryView) {
                doClickCategoryAction(v);
                // 调用购物车
            } else if (v == shoppingCarBottom) {
                doOpenShopCarAction();
                // 去结算
            } else if (v == btnSubmit) {
                doCheckProductAction();
            }
        }
    };

    /**
     * 分类点击事件
     * @param v View
     */
    private void doClickCategoryAction(View v) {
    }

    /**
     * 购物车变化回调
     */
    private ProductDataCallBack mCallBack = new ProductDataCallBack() {
        // Passed to the activity's cart view; add and reduce update the list rows through
        // GoodsManager first, then the totals on the bar.
        @Override
        public void onProductAddCallBack(final GoodsItemEntity entity, double sumPrice) {
            GoodsManager.onShopCarChange(true, itemAdapter, entity, layoutManager,
                    goodsItemClickListener);
            GoodsManager.updateShopInfo(shopCarList, context, tvSumPrice,
                    tvShopCount, btnSubmit);
        }

        @Override
        public void onProductReduceCallBack(GoodsItemEntity entity, double sumPrice) {
            GoodsManager.onShopCarChange(false, itemAdapter, entity, layoutManager,
                    goodsItemClickListener);
            GoodsManager.updateShopInfo(shopCarList, context, tvSumPrice,
                    tvShopCount, btnSubmit);
        }

        @Override
        public void onClearCallBack() {
            // Clearing goes through GoodsManager together with a network callback, and the totals
            // are refreshed right after.
            GoodsManager.onShopCarClear(itemAdapter, getActivity(), shopId, netCallBackListener);
            GoodsManager.updateShopInfo(shopCarList, context, tvSumPrice,
                    tvShopCount, btnSubmit);
        }
    };

    /**
     * 点击购物车click
     */
    private void doOpenShopCarAction() {
        // Nothing happens when the cart is empty; otherwise the activity's cart view is dismissed
        // if it is showing, or filled with the cart and shown if not. The activity must be a
        // ShopHomeNewActivity for the casts to work.
        if(shopCarList != null && shopCarList.size() > 0){
            if (((ShopHomeNewActivity) getActivity()).getShopCarView().isShowView()) {
                ((ShopHomeNewActivity) getActivity()).getShopCarView().dismissView();
            } else {
                ((ShopHomeNewActivity) getActivity()).getShopCarView().setData(getActivity(),
                        shopCarList, mCallBack, ((ShopHomeNewActivity) getActivity()).getMaskImage(),
                        ((ShopHomeNewActivity) getActivity()).getBlockShopCarLl());
                ((ShopHomeNewActivity) getActivity()).getShopCarView().showView();
            }
        }
    }

    /**
     * item点击监听
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String actionurl, String result) {
            // The goods and cart URLs are compared after BaseUtil.getGetUrl processes the action
            // URL, while the check URL below is compared with the raw action URL.
            String realURL = BaseUtil.getGetUrl(actionurl);
            if (ApiConstant.PRODUCT_ALL.equals(realURL)) {
                doGetAllProductCallBack(result);
            } else if (ApiConstant.GETSHOPPINGCAR_URL.equals(realURL)) {
                doGetShopCarCallBack(result);
            } else if (ApiConstant.PRODUCTCHECK_URL.equals(actionurl)) {
                doClickSubmitAction(result);
            }
        }

        // Failures are ignored, so a failed request leaves the list and the cart as they were.
        @Override
        public void onFailure(String actionurl, HttpException e, String result) {
        }
    };

    /**
     * 点击商品变化
     */
    private GoodsItemClickListener goodsItemClickListener = new GoodsItemClickListener() {

        @Override
        public void onAddListener(GoodsItemEntity item, TextView txtCount, ImageView imgReduce) {
            // Adding and removing require a login; opening details does not.
            if(BaseUtil.checkLogin(getActivity())){
                doAddGoodAction(item, txtCount, imgReduce);
            }
        }

        @Override
        public void onReduceListener(GoodsItemEntity item, TextView txtCount, ImageView imgReduce) {
            if(BaseUtil.checkLogin(getActivity())){
                doReduceGoodAction(item, txtCount, imgReduce);
            }
        }

        @Override
        public void onClickChooseListener(GoodsItemEntity item) {
            doClickChooseAction(item);
        }
    };

    /**
     * 点击去小结
     */
    private void doClickSubmitAction(String result) {
        try {
            // Handles the check result: 1 continues to payment or scanning, -1 fetches the cart
            // again, 405 shows the mixing-not-allowed toast, 406 reloads goods and resets the
            // cart, and other codes are ignored.
            int state = JSONParser.getResult(result);
            if (state == 1) {
                // An empty cart stops here, before any navigation or cart upload.
                if (shopCarList == null || shopCarList.size() == 0) {
                    return;
                }
                // Defaults to false when the flag is absent.
                alowLowConsShow = JSONParser.getDataBoolean(result, "use_minimum", false);
                //已有桌号
                if(!StringUtil.isEmpty(ShopHomeNewActivity.deskNums) &&
                        !StringUtil.isEmpty(ShopHomeNewActivity.shopIdForDeskNums) &&
                        ShopHomeNewActivity.shopIdForDeskNums.equals(shopId)){
                    // One payment entry per cart line, holding its pid, count and price.
                    List<PaymentProductEntity> paymentProductEntityList = new ArrayList<>();
                    for(int i = 0; i < shopCarList.size(); i++){
                        PaymentProductEntity paymentProductEntity = new PaymentProductEntity();
                        paymentProductEntity.setPid(shopCarList.get(i).getPid());
                        paymentProductEntity.setQuantity(shopCarList.get(i).getCount());
                        paymentProductEntity.setSalePrice(shopCarList.get(i).getPrice());
                        paymentProductEntityList.add(paymentProductEntity);
                    }
                    PaymentManager.jumpToPayment(getActivity(), GoodsManager.getSumPrice(shopCarList) + "", 0,
                            shopId, ShopHomeNewActivity.deskNums, "",
                            ShopHomeManager.getPayInfoContent(shopCarList), shopCode, shopHomeEntity.getInfo().getTitle(), "", alowLowConsShow, paymentProductEntityList);
                } else {
                    // The camera is requested with code 10011, and onRequestPermissionsResult
                    // finishes the jump once it is granted.
                    if (!PermissionManager.checkPermission(getActivity(), PermissionGroupConstants.PERMS_CAMERA)) {
                        // 调起权限
                        PermissionManager.requestCameraByOrigin(this, 10011);
                    } else {
                        GoodsManager.jumpToMipca(getActivity(), shopCarList, shopId, shopCode, shopHomeEntity.getInfo().getTitle(),
                                "", alowLowConsShow);
                    }
                }
                // In every result-1 path with a non-empty cart, the current cart is uploaded after
                // the navigation starts.
                HttpImpls.updateShopCar(getActivity(), BaseUtil.getUserToken(getActivity()), shopId, GoodsManager.getProductInfoForUpdate(shopCarList), postNetcallBackListener);
            } else if (state == -1) {
                // 重新获取购物车
                GoodsManager.requestShopCar(getActivity(), shopId, netCallBackListener);
            } else if(state == 405){
                ViewUtil.showToast(getContext(), getResources().getString(R.string.can_not_blend_low_cons_and_normal_good));
            } else if (state == 406) {
                // Goods are fetched again, the cart is adjusted from the check result, and then
                // the totals and the server copy are updated.
                GoodsManager.requestAllGoods(getActivity(), shopId,
                        categoryList == null || categoryList.size() == 0 ? true : false, netCallBackListener);
                ViewUtil.showToast(context, getResources().getString(R.string.goods_check_error));
                GoodsCheckResultEntity goodsCheckResultEntity =
                        JSONParser.getObject(result, GoodsCheckResultEntity.class);
                //重置购物车
                GoodsManager.resetShopCar(goodsCheckResultEntity, shopCarList);
                GoodsManager.updateShopInfo(shopCarList, context, tvSumPrice, tvShopCount, btnSubmit);
                HttpImpls.updateShopCar(getActivity(), BaseUtil.getUserToken(getActivity()), shopId, GoodsManager.getProductInfoForUpdate(shopCarList), postNetcallBackListener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the results of cart uploads; nothing in the shown handlers acts on them.
     */
    private NetUtils.NetCallBackListener postNetcallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String actionurl, String result) {
            if (ApiConstant.GETSHOPPINGCAR_URL.equals(actionurl)) {
            }
        }

        @Override
        public void onFailure(String actionurl, HttpException e, String result) {

        }
    };

    /** 标头改变监听 */
    private StickyRecyclerHeadersDecoration.OnHeadViewChangeListener onHeadViewChangeListener =
            new StickyRecyclerHeadersDecoration.OnHeadViewChangeListener() {
        @Override
        public void onHeadViewChangeListener(View headView) {
            // Header changes are ignored while a category tap's scroll is in progress.
            if(!canChangeCategory){
                return;
            }
            // The header view's tag holds a GoodsItemEntity, and its category name picks the
            // category to select.
            changeCategory(((GoodsItemEntity)headView.getTag()).getCategoryName());
        }
    };

    /**
     * 增加商品
     *
     * @param good     商品
     * @param txtCount 增加一的 View
     * @param imgMinus 减一的 View
     */
    public void doAddGoodAction(GoodsItemEntity good, TextView txtCount, ImageView imgMinus) {
        //列表中品名相同的都增加一个
        int count = 0;
        // count is the row index in the shown data; every row with the same pid goes up by one, so
        // an item listed in both the must-order block and its own category stays in step.
        for (GoodsItemEntity entity : itemAdapter.getShowData()) {
            if (good.getPid().equals(entity.getPid())) {
                itemAdapter.getShowData().get(count).setCount(itemAdapter.getShowData().get(count).getCount() + 1);
            }
            count++;
        }
        itemAdapter.notifyDataSetChanged();
        // The cart gets the item here only when it has no gift list.
        if (!good.isHaveGift()) {
            //如果没有礼品列表直接增加购物车
            GoodsManager.addShopCar(good, shopCarList, null);
        }
        // Totals are refreshed in both cases.
        GoodsManager.updateShopInfo(shopCarList, context, tvSumPrice, tvShopCount, btnSubmit);
    }

    /**
     * 减少商品
     *
     * @param good     商品
     * @param txtCount 增加一的 View
     * @param imgMinus 减一的 View
     */
    public void doReduceGoodAction(GoodsItemEntity good, TextView txtCount, ImageView imgMinus) {
        // Every row sharing the passed entity's pid is decremented.
        for (GoodsItemEntity entity : itemAdapter.getShowData()) {
            // Every shown row with this pid goes down by one before the cart itself is reduced.
            if (good.getPid().equals(entity.getPid())) {
                entity.setCount(entity.getCount() - 1);
            }
        }
        itemAdapter.notifyDataSetChanged();
        GoodsManager.reduceShopCar(good, shopCarList, null);
        GoodsManager.updateShopInfo(shopCarList, context, tvSumPrice,
                tvShopCount, btnSubmit);
    }

    /**
     * 点击选择后 跳转到商品选择页面
     *
     * @param item 当前选择点击的Item
     */
    private void doClickChooseAction(GoodsItemEntity item) {
        // A null item is ignored.
        if (item == null) {
            return;
        }

        // Passes the current total text, the cart and the stored desk number to the detail page.
        GoodsManager.jumpToDetal(getActivity(), item, shopId, shopHomeEntity,
                tvSumPrice.getText().toString(), shopCarList, true,
                ShopHomeNewActivity.deskNums);
    }

    /**
     * 检测商品是否正确
     */
    private void doCheckProductAction() {
        // Nothing is sent without a login.
        if(!BaseUtil.checkLogin(getActivity())){
            return;
        }
        // Constant.PRODUCTLIST is replaced with a copy of the cart taken at this moment, and the
        // check request is built from it.
        Constant.PRODUCTLIST = new ArrayList<>();
        Constant.PRODUCTLIST.addAll(shopCarList);
        String pids = "";
        for (int i = 0; i < Constant.PRODUCTLIST.size(); i++) {
            // Each item adds ",pid:price", so two items give ",12:3.0,15:5.0" and, once the
            // leading comma is removed, "12:3.0,15:5.0".
            pids += ("," + Constant.PRODUCTLIST.get(i).getPid() + ":" + Constant.PRODUCTLIST.get(i).getPrice());
        }

        // An empty cart leaves pids empty and shows a toast instead of sending a request.
        if (!StringUtil.isEmpty(pids)) {
            Constant.PID = pids.substring(0, 1).equalsIgnoreCase(",") ? pids.substring(1, pids.length()) : pids;
            // The reply reaches netCallBackListener under PRODUCTCHECK_URL and is handled by
            // doClickSubmitAction.
            HttpImpls.getProductCheck(getActivity(), getActivity(),
                    GoodsManager.getProductInfoForUpdate(Constant.PRODUCTLIST), netCallBackListener);
        } else {
            Toast.makeText(getActivity(), "您并没有选择要结算的商品哟", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
       super.onHiddenChanged(hidden);
        if(!hidden){
            // When the negated header Y is under 400, such as Y -120 giving 120, the list is
            // smooth-scrolled far upward to the top; at Y -500 it is left where it is.
            if(-FloatTabViewManager.getInstance().getHeaderViewY() < 400){
                recyclerView.smoothScrollBy(0, -100000);
            }
            ((ShopHomeNewActivity) getActivity()).setTopBarStatus();
            isCurrentFragment = true;
            // Registers this tab's views with the float managers now that the tab is visible.
            initSwitch();
        } else {
            isCurrentFragment = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume only; each key is unregistered before this fragment's handler
        // is registered under it.
        if(!isRegisterRxBus){
            RxBus.getInstance().unregisterMain(38);
            RxBus.getInstance().registerMain(38, rxMustFoodDetailAction);
            RxBus.getInstance().unregisterMain(37);
            RxBus.getInstance().registerMain(37, rxMustFoodAddAction);
            RxBus.getInstance().unregisterMain(39);
            RxBus.getInstance().registerMain(39, rxPaySuccessAction);
            isRegisterRxBus = true;
        }
        LogUtil.e("HongLi", "in goods fragment isCurrentFragment:" + isCurrentFragment);
        if(isCurrentFragment){
            initSwitch();
        }
    }

    @Override
    public void clear() {
        super.clear();
        // When the fragment is cleared, the current cart is uploaded to the server.
        HttpImpls.updateShopCar(getActivity(), BaseUtil.getUserToken(getActivity()), shopId, GoodsManager.getProductInfoForUpdate(shopCarList), postNetcallBackListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Returns the shared static list itself, so callers see and change the same cart.
     */
    public static List<GoodsItemEntity> getShopCarList(){
        return shopCarList;
    }

    /**
     * 更新滚动view
     */
    private void updateScrollView(){
        // Top padding is head height minus 83dp; with a head height of 300px and a density of 2,
        // that is 300 − 166 = 134px.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), FloatTabViewManager.getInstance().getHeadHeight() -
                ViewUtil.dipToPix(context, 83), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
    }

    /**
     * 刷新RecyclerView
     */
    private void refreshScrollViewAfterSelectCategory(){
        // The pending check is removed before a new one is posted, so only one check is ever
        // waiting.
        HandlerManager.getInstance().removeMain(checkScrollStopRun);
        HandlerManager.getInstance().postMainDelay(checkScrollStopRun, 50);
    }

    private Runnable checkScrollStopRun = new Runnable() {
        @Override
        public void run() {
            // While the list is still settling, the check is scheduled again 50 ms later; any
            // other scroll state ends the wait.
            if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING){
                HandlerManager.getInstance().removeMain(checkScrollStopRun);
                HandlerManager.getInstance().postMainDelay(checkScrollStopRun, 50);
                return;
            }
            canChangeCategory = true;
            // The category list's re-layout is posted to the main thread once header-driven
            // changes are allowed again.
            HandlerManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    categoryScrollView.requestLayout();
                    categoryScrollView.invalidate();
                }
            });
        }
    };


    /**
     * 重新刷新滚动view
     */
    private void invalidateCategoryScrollView(){
        // Does nothing while a smooth scroll is running; otherwise it re-lays out the category
        // list and nudges the goods list by 1px.
        if(layoutManager.isSmoothScrolling()){
            return;
        }
        categoryScrollView.requestLayout();
        categoryScrollView.invalidate();
        recyclerView.smoothScrollBy(0, 1);
    }

    protected Action1<GoodsItemEntity> rxMustFoodAddAction = new Action1<GoodsItemEntity>() {

        @Override
        public void call(GoodsItemEntity value) {
            // A null value is ignored; add goes through the same login-checked path as a tap, with
            // null count and minus views, which the add path does not use.
            if(value != null){
                goodsItemClickListener.onAddListener(value, null, null);
            }
        }
    };

    protected Action1<GoodsItemEntity> rxMustFoodDetailAction = new Action1<GoodsItemEntity>() {

        @Override
        public void call(GoodsItemEntity value) {
            // Opens the same detail page as tapping choose on a row.
            if(value != null){
                goodsItemClickListener.onClickChooseListener(value);
            }
        }
    };

    protected Action1<Boolean> rxPaySuccessAction = new Action1<Boolean>() {

        @Override
        public void call(Boolean b) {
            // A true value reloads the goods and the cart.
            if (b) {
                refreshView();
            }
        }
    };

    /** 刷新滚动view*/
    private Action1<Boolean> rxUpdateScrollView = new Action1<Boolean>() {

        @Override
        public void call(Boolean value) {
            // Restores the top padding of both lists from the current head height.
            updateScrollView();
            updateCategoryScrollViewPadding();
        }
    };

    /**
     * 如果当前是商品tab页则初始化商品切换
     */
    private void initSwitch(){
        LogUtil.e("HongLi", "in goods init switch recyclerView:" + recyclerView + ";categoryScrollView:" + categoryScrollView);
        // Both views are null until initView runs, so a call made before the view exists does
        // nothing.
        if(recyclerView != null && categoryScrollView != null){
            FloatPullDownManager.getInstance().registEntourageView(categoryScrollView, null);
            LogUtil.e("HongLi", "in goods set scroll view");
            // Hands the goods list to FloatTabViewManager after the category list is registered
            // with FloatPullDownManager.
            FloatTabViewManager.getInstance().setScrollView(recyclerView);
        }
    }

}
