/*
 * Shows one shop's drink menu and drives ordering from its cart. The screen has a category list, a
 * product list with sticky category headers, a banner, a header naming the top-ranked drink, and a
 * cart in a bottom sheet. findViewById binds the views, initData reads the arguments and builds
 * the adapters on those views, and setListener then attaches handlers to those adapters, so the
 * three must run in that order. getFoodData loads the menu together with the user's saved cart,
 * and processData fills the lists and replays each saved line through increaseOrReduceFood, the
 * routine that every add and remove also uses to recompute the cart total and item count. The cart
 * is sent back to the server when the view is destroyed and whenever it is cleared, and ordering
 * runs a server check before either opening payment or scanning for a desk number.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.shopFragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.shopFoodAdapter.ShopDrinkInfoAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.shopFoodAdapter.ShopFoodTypeAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.shopFoodAdapter.ShoppingCartAdapter;
import cn.zenrorio.dudumusic.aaNew.constant.AppConstant;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.GoodCheckEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopAppreciatesEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopProductBannersEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodSpecificationEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodSpecificationOptionsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodTypeEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShoppingCarEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ProductsBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SaveUserShoppingCarBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.FoodIncreaseOrReduceInterface;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.AppreciatesProductActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.DrinkOrderPayActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.QRCodeActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShopFoodDetailDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.shopFoodView.ShoppingCartView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.stickyDecoration.PowerGroupListener;
import cn.zenrorio.dudumusic.aaNew.ui.widget.stickyDecoration.PowerfulStickyDecoration;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.ShopFoodLayoutManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.view.BannerView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.c.c;
import rx.c.q;
import rx.g_2;

/**
 * Both the product adapter and the cart adapter are constructed with this fragment, which
 * implements FoodIncreaseOrReduceInterface through increase and reduce.
 */
public class ShopDrinkListFragment extends BaseTableFragment implements View.OnClickListener, FoodIncreaseOrReduceInterface {

    private CoordinatorLayout rootView;
    private RelativeLayout headInfoLayout;
    private AppBarLayout shopFoodBannerLayout;
    private BannerView shopFoodBanner;
    private CustomTextView shopNameTv;
    private RImageView shopImgIv;
    private CustomTextView firstDrinkNameTv;
    private CustomTextView appreciatesTv;
    private ShoppingCartView shoppingCartView;
    /**
     * Bottom-sheet state of the cart container. increaseOrReduceFood reads it to choose whether to
     * refresh the product list, and it is collapsed whenever the cart becomes empty.
     */
    public BottomSheetBehavior behavior;
    private RecyclerView carRecView;
    /**
     * Static, so one cart adapter is shared by every instance of this class.
     * initShoppingCartDetails replaces it each time initData runs, and its data list is the cart
     * that totals, saving and ordering all read.
     */
    public static ShoppingCartAdapter carAdapter;
    private RecyclerView drinkTypeRv;
    private RecyclerView drinkInfoRv;
    private ShopFoodTypeAdapter drinkTypeAdapter;
    private ShopDrinkInfoAdapter drinkInfoAdapter;
    /**
     * One entry per menu category in server order, rebuilt by processData.
     */
    private List<ShopFoodTypeEntity> drinkTypeDataList;
    /**
     * Products of all categories flattened in category order, each tagged with its category name.
     * Indexes here are the positions in drinkInfoRv, and the sticky headers and the category sync
     * read types from it.
     */
    private List<ShopFoodProductEntity> drinkInfoDataList;
    private List<ShopFoodProductEntity> shoppingCarData; //购物车数据
    private ShopFoodDetailDialog shopFoodDetailDialog;       //酒品（规格）

    private ShopFoodLayoutManager shopDrinkLayoutManager;

    private String shopName;  //酒品（酒吧）的Name
    private String shopImg;      //酒品（酒吧）的图片
    private String shopId;
    private String appreciatesTitle;  //置顶酒水标题
    private List<ShopAppreciatesEntity> appreciates; //置顶酒品数据

    private PowerfulStickyDecoration resultDecoration;
    private PowerGroupListener resultGroupListener;

    /**
     * Index in drinkInfoDataList of the first product of the category last clicked in the category
     * list.
     */
    private int selectPosition;

    /**
     * Set after a programmatic scroll so that the next onScrolled call skips the category resync
     * once and clears the flag.
     */
    private boolean isMove;

    /**
     * Keyed by product id and built by processShoppingCarInfo. A later saved line with the same id
     * overwrites an earlier one, so one saved line per product is replayed.
     */
    private HashMap<String, ShoppingCarEntity> shoppingCarHashMap; //购物车的部分数据
    /**
     * Filled by the combining callback in getFoodData and read afterwards by
     * processShoppingCarInfo.
     */
    private BaseEntity<List<ShoppingCarEntity>> shoppingCarEntity; //购物车的部分数据

    private List<ShopProductBannersEntity> productBanners;    //Banner数据

    private PromptDialog promptDialog;
    private LoadingDialog loadingDialog;

    /**
     * Builds the argument bundle that initData reads back under the same keys. Both lists are cast
     * to ArrayList, so callers must pass ArrayList instances or null; any other List type makes
     * the cast throw ClassCastException.
     */
    public static Bundle getShopDrinkHeadData(String shopName, String shopImg, String shopId, String appreciatesTitle,
                                              List<ShopAppreciatesEntity> appreciates, List<ShopProductBannersEntity> productBanners){
        Bundle bundle = new Bundle();
        bundle.putString("shopName",shopName);
        bundle.putString("shopImg",shopImg);
        bundle.putString("shopId",shopId);
        bundle.putString("appreciatesTitle",appreciatesTitle);
        bundle.putParcelableArrayList("appreciates", (ArrayList<? extends Parcelable>) appreciates);
        bundle.putParcelableArrayList("productBanners", (ArrayList<? extends Parcelable>) productBanners);
        return bundle;
    }

    @Override
    public void processLogic() {


    }

    @Override
    public void onClick(View v) {
        // Handles the three views registered in findViewById. Any other id falls through with no
        // effect.
        switch (v.getId()){
            case R.id.close_layout:    //关闭
                ((ShopDetailActivity)mContext).hideFragment(2);
                break;
            case R.id.drink_ranking_layout:    //酒水排行榜
                // Started with request code 0. onActivityResult closes this panel when result code
                // 1 comes back without data.
                startActivityForResult(AppreciatesProductActivity.class, AppreciatesProductActivity.getAppreciatesProductBundle(appreciatesTitle,shopId),0);
                break;
            case R.id.clear_shopping_car: //清空购物车
                // The confirmation dialog is built once and reused on later clicks, so its
                // handlers are attached only on the first click.
                if(promptDialog == null){
                    promptDialog = new PromptDialog(mContext);
                    promptDialog.setFontType(1);
                    promptDialog.setGravity(Gravity.CENTER);
                    promptDialog.setMessage("确定要清空购物车吗？");
                    promptDialog.setButtonText("取消","确定");
                    promptDialog.setPositiveClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    // Only the negative handler clears the cart; the positive one just dismisses
                    // the dialog.
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                            clearShoppingCart();   //清空数据
                        }
                    });
                }
                promptDialog.show();
                break;
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_shop_drink_list;
    }

    @Override
    public void onLazyLoad() {
        getFoodData();
        rxManager.on("loginOk", new c() {
            @Override
            public void call(Object o) {
                getFoodData();
            }
        });
    }

    @Override
    protected void setListener() {

        //去下单
        shoppingCartView.setToOrder(new ShoppingCartView.ToOrderActivity() {
            @Override
            public void toOrderActivity() {
                    // A teen-mode value of 1 blocks ordering with a tip. Any other value goes on
                    // to the server check in drinkOrderCheck.
                    if (SPUtils.getTeenMode(mContext) == 1) {
                        BaseUtils.toastTeenModeTips(mContext);
                    } else {
                        drinkOrderCheck();
                    }
            }
        });

        //酒水分类点击事件
        drinkTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks that arrive while the product list is still moving are ignored, so a
                // running fling does not compete with the jump.
                if (drinkInfoRv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {

                    return;
                }
                drinkTypeAdapter.fromClick = true;
                drinkTypeAdapter.setChecked(position);
                // The view tag is compared with each product's type, which processData sets to the
                // category name. The first product with that type is the jump target, and a
                // category with no products causes no scroll.
                String type = view.getTag().toString();
                for (int i = 0; i < drinkInfoDataList.size(); i++) {
                    if(drinkInfoDataList.get(i).getType().equals(type)){
                        selectPosition = i;
                        moveToPosition(selectPosition);
                        break;
                    }
                }
            }
        });

        //清空购物车 (发广播,然后再清空数据)
        rxManager.on("clearShoppingCart", new c() {
            @Override
            public void call(Object o) {

                clearShoppingCart();
            }
        });
    }

    /**
     * Jumps the product list to index n. scrollToPosition brings the item into view and
     * scrollToPositionWithOffset with offset 0 aligns it to the top. isMove then marks the scroll
     * as programmatic, so the listener keeps the highlight the click already set. An index of -1
     * is ignored.
     */
    private void moveToPosition(int n) {
        if(n != -1){
            drinkInfoRv.scrollToPosition(n);
            shopDrinkLayoutManager.scrollToPositionWithOffset(n,0);
            isMove = true;
        }

    }


    @Override
    protected void initData() {
        // The arguments must come from getShopDrinkHeadData; without them the first getString call
        // fails on a null bundle.
        Bundle bundle = getArguments();
        shopName = bundle.getString("shopName");
        shopImg = bundle.getString("shopImg");
        shopId = bundle.getString("shopId");
        appreciatesTitle = bundle.getString("appreciatesTitle");
        appreciates = bundle.getParcelableArrayList("appreciates");
        productBanners = bundle.getParcelableArrayList("productBanners");
        drinkTypeDataList = new ArrayList<>();
        drinkInfoDataList = new ArrayList<>();
        shoppingCarData = new ArrayList<>();

        shopNameTv.setText(shopName);
        appreciatesTv.setText(appreciatesTitle);
        // appreciates must hold at least one entry. The first entry fills the header as its name
        // followed by its product type in parentheses, so a drink A of type B shows as "A(B)".
        ShopAppreciatesEntity shopAppreciatesEntity = appreciates.get(0);
        firstDrinkNameTv.setText(shopAppreciatesEntity.getName()+"("+shopAppreciatesEntity.getProductTypeName()+")");
        ViewUtil.loadImg(mContext, shopImg, shopImgIv, R.drawable.find_banner_default);

        //初始化Banner
        initBanner();

        //初始化Recyclerview的适配器
        initDrinkInfoRv();  //主体内容(显示)

        // 初始化购物详情
        initShoppingCartDetails();

        //初始化分类
        drinkTypeRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Built after initDrinkInfoRv and initShoppingCartDetails, and before setListener attaches
        // its click handler.
        drinkTypeAdapter = new ShopFoodTypeAdapter(drinkTypeDataList);
        // A blank footer at least 56dp tall sits under the last category.
        View v = new View(mContext);
        v.setMinimumHeight(BaseUtils.dp2px(mContext,56));
        drinkTypeAdapter.addFooterView(v);
        drinkTypeAdapter.bindToRecyclerView(drinkTypeRv); //分类的适配器

        // Created once here and shown around each order check.
        loadingDialog = new LoadingDialog(mContext);

    }

    @Override
    protected void findViewById() {
        rootView = mContentView.findViewById(R.id.root_view);
        headInfoLayout = mContentView.findViewById(R.id.head_info_layout);
        shopFoodBannerLayout = mContentView.findViewById(R.id.shop_food_banner_layout);
        shopFoodBanner = mContentView.findViewById(R.id.shop_food_banner);
        mContentView.findViewById(R.id.close_layout).setOnClickListener(this);
        shopNameTv = mContentView.findViewById(R.id.shop_name_tv);
        shopImgIv = mContentView.findViewById(R.id.shop_img_iv);
        mContentView.findViewById(R.id.drink_ranking_layout).setOnClickListener(this);
        firstDrinkNameTv = mContentView.findViewById(R.id.first_drink_name_tv);
        drinkTypeRv = mContentView.findViewById(R.id.drink_type_rv);//分类
        drinkInfoRv = mContentView.findViewById(R.id.drink_info_rv);//内容
        shoppingCartView = mContentView.findViewById(R.id.shopping_cart_view);
        appreciatesTv = mContentView.findViewById(R.id.appreciates_tv);
        // The cart container is the bottom sheet. ShoppingCartView receives its behavior together
        // with the blackview view.
        behavior = BottomSheetBehavior.from(mContentView.findViewById(R.id.car_container));
        shoppingCartView.setBehavior(behavior, mContentView.findViewById(R.id.blackview));
        carRecView = mContentView.findViewById(R.id.car_recyclerview);
        mContentView.findViewById(R.id.clear_shopping_car).setOnClickListener(this);
    }


    /**
     * 初始化Banner
     */
    private void initBanner() {
        // The banner shows only when at least one banner entry exists; otherwise its AppBarLayout
        // is hidden.
        if (productBanners != null&&productBanners.size()>0) {
            shopFoodBannerLayout.setVisibility(View.VISIBLE);
            shopFoodBanner.setFoodImagePaths(productBanners);
            shopFoodBanner.setShowPoint(true);
            shopFoodBanner.setItemOnClickListener(new BannerView.BannerItemOnClickListener() {
                @Override
                public void onItemClick(int position) {

                    // Each tap creates a new detail dialog for the banner's product id. The
                    // product is looked up in drinkInfoDataList only when the user confirms, so a
                    // banner product missing from the loaded menu ends in an error toast.
                    shopFoodDetailDialog = new ShopFoodDetailDialog(mContext, productBanners.get(position).getProduct_id(), shopId, rxManager);
                    shopFoodDetailDialog.setBackSpecification(new ShopFoodDetailDialog.ComeBackSpecification() {
                        @Override
                        public void backSpecification(String product_remark, List<ShopFoodSpecificationEntity> selectList,
                                                      String customize) {

                            //增加酒品点单的数量
                            int SelectIndex = 0;

                            ShopFoodProductEntity changeProduct = null;
                            for(int i=0; i<drinkInfoDataList.size(); i++ ){

                                ShopFoodProductEntity productEntity = drinkInfoDataList.get(i);
                                if(productBanners.get(position).getProduct_id().equals(productEntity.getPid())){
                                    changeProduct = productEntity;
                                    SelectIndex = i;
                                    break;
                                }
                            }

                            if(changeProduct != null){
                                // With an empty remark, the list's own product object gets the
                                // customize text and is added, so the product list and the cart
                                // share that object and its count. A non-empty remark adds a clone
                                // with count 1 and the chosen selection instead, which becomes a
                                // separate cart line unless an equal line already exists.
                                if (product_remark == null || product_remark.equals("")) {
                                    changeProduct.setCustomize(customize);

                                    increase(changeProduct, true, SelectIndex);
                                } else {
                                    ShopFoodProductEntity sfp = null;
                                    try {
                                        sfp = (ShopFoodProductEntity) changeProduct.clone();
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                    sfp.setSelectCount(1);
                                    sfp.setRemark(product_remark);
                                    sfp.setSelectList(selectList);
                                    sfp.setCustomize(customize);
                                    increase(sfp, true, SelectIndex);
                                }
                            }else{
                                BaseUtils.toastErrorShow(mContext,"商品已售罄或已下架");
                            }
                        }
                    });
                    shopFoodDetailDialog.show();
                }
            });
        } else {
            shopFoodBannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化主体内容
     */
    private void initDrinkInfoRv() {
        // Group name and header view for a position both come from that product's type, so
        // consecutive products of one category share a group. getGroupView inflates a new header
        // view on every call.
        drinkInfoAdapter = new ShopDrinkInfoAdapter(drinkInfoDataList, this);
        resultGroupListener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                return drinkInfoDataList.get(position).getType();
            }

            @Override
            public View getGroupView(int position) {
                View view = getLayoutInflater().inflate(R.layout.view_search_result_head, null, false);
                ((CustomTextView) view.findViewById(R.id.search_content)).setText(drinkInfoDataList.get(position).getType());   //下面的ItemView_head  分类标题
                return view;
            }
        };
        resultDecoration = PowerfulStickyDecoration.Builder
                .init(resultGroupListener)
                .setCacheEnable(false)
                .build();
        shopDrinkLayoutManager = new ShopFoodLayoutManager(mContext);
        drinkInfoRv.setLayoutManager(shopDrinkLayoutManager);
        drinkInfoAdapter.bindToRecyclerView(drinkInfoRv);
        drinkInfoRv.addItemDecoration(resultDecoration);
        drinkInfoRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(!isMove){
                    // On a manual scroll, the category of the first visible product is
                    // highlighted, keeping the left list in step with the right.
                    int position = shopDrinkLayoutManager.findFirstVisibleItemPosition();
                    ShopFoodProductEntity sfp = drinkInfoDataList.get(position);
                    drinkTypeAdapter.setType(sfp.getType());
                }else{
                    isMove = false;
                }
            }
        });

        //条目点击事件
        drinkInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {  //商品点击--》避免误操作不做判断

                // Same flow as the banner callback, except the product is known by its list
                // position, so no lookup is needed.
                shopFoodDetailDialog = new ShopFoodDetailDialog(mContext, drinkInfoDataList.get(position).getPid(), shopId, rxManager);
                shopFoodDetailDialog.setBackSpecification(new ShopFoodDetailDialog.ComeBackSpecification() {
                    @Override
                    public void backSpecification(String product_remark, List<ShopFoodSpecificationEntity> selectList,
                                                  String customize) {
                        if (product_remark == null || product_remark.equals("")) {
                            drinkInfoDataList.get(position).setCustomize(customize);
                            increase(drinkInfoDataList.get(position), true, position);
                        } else {
                            ShopFoodProductEntity sfp = null;
                            try {
                                sfp = (ShopFoodProductEntity) drinkInfoDataList.get(position).clone();
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            sfp.setSelectCount(1);
                            sfp.setRemark(product_remark);
                            sfp.setSelectList(selectList);
                            sfp.setCustomize(customize);
                            increase(sfp, true, position);
                        }
                    }
                });
                shopFoodDetailDialog.show();
            }
        });
    }

    /**
     * 初始化购物车详情
     */
    private void initShoppingCartDetails() {
        // Replaces the static carAdapter with one backed by this fragment's fresh, empty
        // shoppingCarData list.
        carRecView.setLayoutManager(new LinearLayoutManager(mContext));
        carAdapter = new ShoppingCartAdapter(shoppingCarData, this);
        carAdapter.bindToRecyclerView(carRecView);

    }

    /**
     * 菜品数量增加
     *
     * @param shopFoodProduct 要添加的菜品对象
     * @param position  Recyclerview中的条目位置
     */
    @Override
    public void increase(ShopFoodProductEntity shopFoodProduct, boolean isScop, int position) { //  增加菜品数量
        // The product adapter's cleared-cart flag is reset before any change. Signed-out users are
        // sent to login and nothing is added, and isScop is passed on as isAdd.
        drinkInfoAdapter.setClearShoppingCart(false);
        if (!SPUtils.isLogin(mContext)){
            JumpPageManager.jumpToLogin(mContext);
        }else{
            increaseOrReduceFood(shopFoodProduct, isScop,true);
        }

    }

    /**
     * 菜品数量减去
     *
     * @param shopFoodProduct 要减去数量的菜品对象
     * @param position  Recyclerview中的条目位置
     */
    @Override
    public void reduce(ShopFoodProductEntity shopFoodProduct, int position) {
        // Reducing needs no login check. Since isAdd is false, the incoming count is stored as is,
        // and a count of 0 removes the matching cart line.
        drinkInfoAdapter.setClearShoppingCart(false);
        increaseOrReduceFood(shopFoodProduct, false,true);
    }

    /**
     * 菜品数量加减公共方法---》通过是否增加判断
     * @param shopFoodProduct  菜品对象
     * @param isAdd  是否添加
     * @param isOpenRefresh 刷新   子布局倒掉dialog不需要刷新
     */
    private void increaseOrReduceFood(ShopFoodProductEntity shopFoodProduct, boolean isAdd,boolean isOpenRefresh){
        // Merges the product into the cart and recomputes the total and item count from scratch on
        // every call. Example: a cart line at price 12 with count 2, plus an add of the same line,
        // sets the incoming count to 3 and stores it in that slot, giving a total of 36 and a
        // count of 3.
        BigDecimal placeAnOrderMoney = new BigDecimal(0D);

        int delPosition = -1;
        List<ShopFoodProductEntity> foodProductData = carAdapter.getData();
        boolean isExist = false;
        int placeAnOrderCount = 0;
        if (foodProductData.size() > 0) {
            // Walks the cart from last to first. Removal is deferred until after the loop, so
            // delPosition ends up holding the lowest matching index when several lines match.
            for (int i = foodProductData.size() - 1; i >= 0; i--) {

                ShopFoodProductEntity shoppingCarFood = foodProductData.get(i);
                // A line matches when the product ids are equal and, if both sides have a
                // non-empty customize text, those texts are equal. Then, if both remarks are
                // non-null they must be equal, while a null remark on either side matches any
                // remark. Example: with empty customize, remarks "A" and "B" do not match, but
                // null and "B" do.
                if (shoppingCarFood.getPid().equals(shopFoodProduct.getPid())) {     //同样的菜品判断标准  定制信息以及备注信息（或者套规）
                    if (!TextUtils.isEmpty(shoppingCarFood.getCustomize()) && !TextUtils.isEmpty(shopFoodProduct.getCustomize())) {
                        if (shoppingCarFood.getCustomize().equals(shopFoodProduct.getCustomize())) {
                            if (shoppingCarFood.getRemark() != null && shopFoodProduct.getRemark()!=null){
                                if(shoppingCarFood.getRemark().equals(shopFoodProduct.getRemark())){
                                    isExist = true;
                                    // A non-zero incoming count replaces the cart slot with the
                                    // incoming object, bumped to the stored count plus one on an
                                    // add. A count of zero zeroes the stored line and marks it for
                                    // removal after the loop. The three branches below apply the
                                    // same rule.
                                    if (shopFoodProduct.getSelectCount() != 0) {
                                        if(isAdd){
                                            shopFoodProduct.setSelectCount(shoppingCarFood.getSelectCount()+1);
                                        }
                                        carAdapter.setData(i, shopFoodProduct);
                                    } else {
                                        shoppingCarFood.setSelectCount(0);
                                        delPosition = i;
                                    }
                                }

                            }else{
                                isExist = true;
                                if (shopFoodProduct.getSelectCount() != 0) {
                                    if(isAdd){
                                        shopFoodProduct.setSelectCount(shoppingCarFood.getSelectCount()+1);
                                    }
                                    carAdapter.setData(i, shopFoodProduct);
                                } else {
                                    shoppingCarFood.setSelectCount(0);
                                    delPosition = i;
                                }
                            }
                        }
                    } else {  //同样的菜品
                        if(shoppingCarFood.getRemark()!=null && shopFoodProduct.getRemark()!=null){
                            if(shoppingCarFood.getRemark().equals(shopFoodProduct.getRemark())){
                                isExist = true;
                                if (shopFoodProduct.getSelectCount() != 0) {
                                    if(isAdd){
                                        shopFoodProduct.setSelectCount(shoppingCarFood.getSelectCount()+1);
                                    }
                                    carAdapter.setData(i, shopFoodProduct);
                                } else {
                                    shoppingCarFood.setSelectCount(0);
                                    delPosition = i;
                                }
                            }
                        }else{
                            isExist = true;
                            if (shopFoodProduct.getSelectCount() != 0) {
                                if(isAdd){
                                    shopFoodProduct.setSelectCount(shoppingCarFood.getSelectCount()+1);
                                }
                                carAdapter.setData(i, shopFoodProduct);
                            } else {
                                shoppingCarFood.setSelectCount(0);
                                delPosition = i;
                            }
                        }

                    }
                }
                // Reads the slot after any replacement, so a changed line is summed with its new
                // count and a zeroed line adds nothing. BigDecimal keeps the money sum exact.
                placeAnOrderMoney = placeAnOrderMoney.add(foodProductData.get(i).getPrice().
                        multiply(BigDecimal.valueOf(foodProductData.get(i).getSelectCount())));
                placeAnOrderCount += foodProductData.get(i).getSelectCount();
            }
        }

        //添加
        if (!isExist) {
            if(isAdd){
                shopFoodProduct.setSelectCount(1);
            }
            if(shopFoodProduct.getSelectCount()>0){
                carAdapter.addData(shopFoodProduct);
                placeAnOrderMoney = placeAnOrderMoney.add(shopFoodProduct.getPrice().
                        multiply(BigDecimal.valueOf(shopFoodProduct.getSelectCount())));
                placeAnOrderCount += shopFoodProduct.getSelectCount();
            }
        }

        //删除
        if (delPosition >= 0) {   //购物车真正删除
            carAdapter.getData().get(delPosition).setCustomize("");
            carAdapter.remove(delPosition);
            if (carAdapter.getData().size() <= 0) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        // With the sheet expanded, the product list refreshes when the remark is null, or
        // non-empty with isOpenRefresh set. Otherwise it refreshes only on an add, when the remark
        // is null, or empty with isOpenRefresh set. The replay from processData passes false for
        // both flags, and processData refreshes the lists itself afterwards.
        if(behavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
            if(shopFoodProduct.getRemark() != null){
                if(!shopFoodProduct.getRemark().equals("")){
                    if(isOpenRefresh){
                        drinkInfoAdapter.notifyDataSetChanged();
                    }
                }
            }else{
                drinkInfoAdapter.notifyDataSetChanged();
            }
        }else{
            if(isAdd){
                if(shopFoodProduct.getRemark() != null){
                    if(shopFoodProduct.getRemark().equals("")){
                        if(isOpenRefresh){
                            drinkInfoAdapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    drinkInfoAdapter.notifyDataSetChanged();
                }
            }
        }

        // The method has no early exit, so the cart bar always ends up showing the freshly
        // computed total and count.
        shoppingCartView.updateAmountAndShoppingCartNumber(placeAnOrderMoney,placeAnOrderCount);
    }

    @Override
    public void onResume() {
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    protected String getTCAgentName() {
        return "现场-商品点单";
    }


    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    /**
     * 获取酒品数据
     */
    private void getFoodData() {
        // Requests the menu and the user's saved cart for shopId together. The combining callback
        // keeps the cart response in shoppingCarEntity and passes only the menu on, so
        // processShoppingCarInfo runs before processData in the subscriber. The subscription is
        // kept in rxManager.
        rxManager.add(g_2.zip(HttpRetrofit.getPrefixServer().getShopFoodData(shopId),
                HttpRetrofit.getPrefixServer().getUserShoppingCar(UserInfoUtils.getUserToken(mContext), shopId),
                new q<BaseEntity<List<ShopFoodEntity>>, BaseEntity<List<ShoppingCarEntity>>, List<ShopFoodEntity>>() {  //创建一个将多个Observable发射的数据结合起来的Observable

                    @Override
                    public List<ShopFoodEntity> call(BaseEntity<List<ShopFoodEntity>> shopFoodData, BaseEntity<List<ShoppingCarEntity>> shoppingCarData) {
                        shoppingCarEntity = shoppingCarData;   // 只要拿到购物车的数据即可
                        return shopFoodData.getData();
                    }
                })
                .compose(RxSchedulers.<List<ShopFoodEntity>>io_main()).subscribe(new c<List<ShopFoodEntity>>() {
            @Override
            public void call(List<ShopFoodEntity> shopFoodData) {   //获取数据
                processShoppingCarInfo();
                processData(shopFoodData);
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        }));

    }

    /**
     * 处理购物车部分数据
     */
    private void processShoppingCarInfo() {
        // The id map is rebuilt only when a cart response arrived. An error text containing the
        // checked phrase shows a toast, but the returned lines are still loaded.
        if(shoppingCarEntity != null){
            shoppingCarHashMap = new HashMap<>();
            if(!TextUtils.isEmpty(shoppingCarEntity.getError())){
                if(shoppingCarEntity.getError().contains("购物车部分商品")) {
                    BaseUtils.toastErrorShow(mContext,"购物车部分商品发生变化或者已售罄");
                }
            }
            if(shoppingCarEntity.getData() != null){
                for(ShoppingCarEntity sce:shoppingCarEntity.getData()){
                    shoppingCarHashMap.put(sce.getPid(),sce);
                }
            }

        }

    }

    private void processData(List<ShopFoodEntity> shopFoodData) {
        // Clearing both lists makes a reload after login replace the menu instead of appending to
        // it. The cart is not cleared, so a replayed line that matches an existing cart line
        // replaces it in place because isAdd is false.
        drinkTypeDataList.clear();
        drinkInfoDataList.clear();

        for (ShopFoodEntity sfe : shopFoodData) {
            drinkTypeDataList.add(new ShopFoodTypeEntity(sfe.getName(), sfe.getStyle()));  //分类数据
            for (int i = 0; i < sfe.getProduct().size(); i++) {
                ShopFoodProductEntity sfp = sfe.getProduct().get(i);
                // Every product is tagged with its category name, which the sticky headers, the
                // category click and the scroll sync all rely on.
                sfp.setType(sfe.getName());

                //购物车数据回显
                if(shoppingCarHashMap != null && shoppingCarHashMap.get(sfp.getPid())!=null){
                    ShoppingCarEntity sc = shoppingCarHashMap.get(sfp.getPid());
                    // The saved count arrives as text and is parsed; a non-numeric value throws
                    // NumberFormatException.
                    sfp.setSelectCount(Integer.parseInt(sc.getCount()));


                    if(sc.getCategory_gifts()!=null){  //购物车规格信息详解--->显示规格信息
                        // Builds the remark from the saved option names: names within a group are
                        // joined by commas, and groups are appended directly. Example: groups
                        // [Ice, Lemon] and [Large] give "Ice,LemonLarge".
                        StringBuffer stringBuffer = new StringBuffer();

                        for(int j=0; j<sc.getCategory_gifts().size(); j++){
                            ShopFoodSpecificationEntity sfse = sc.getCategory_gifts().get(j);
                            for(int k=0; k<sfse.getGifts().size(); k++){
                                ShopFoodSpecificationOptionsEntity sfso = sfse.getGifts().get(k);

                                if(k==sfse.getGifts().size()-1){
                                    stringBuffer.append(sfso.getName());
                                }else{
                                    stringBuffer.append(sfso.getName()+",");
                                }
                            }

                        }
                        sfp.setRemark(stringBuffer.toString());
                        // The saved line's remark becomes the product's customize text, mirroring
                        // saveUserShoppingCar, which sends customize in the remark field.
                        sfp.setCustomize(sc.getRemark());
                        sfp.setSelectList(sc.getCategory_gifts());

                    }
                    // Replays the saved line into the cart without bumping its count and without
                    // refreshing the product list.
                    increaseOrReduceFood(sfp, false,false);
                }

                drinkInfoDataList.add(sfp);
            }
        }

        // Both lists are refreshed once, after all products and cart lines are in place.
        drinkTypeAdapter.notifyDataSetChanged();
        drinkInfoAdapter.notifyDataSetChanged();


    }

    @Override
    public void onDestroyView() {
        // Saves the cart before the view goes away, so the next getFoodData can restore it from
        // the server.
        saveUserShoppingCar();
        super.onDestroyView();
    }

    /**
     * 购物车数据提交到服务器端
     */
    private void saveUserShoppingCar() {

        // Builds the same body as getPostBody from the current cart lines and sends it. The
        // response and any error are ignored, and the subscription is not handed to rxManager.
        SaveUserShoppingCarBody savePostBody = new SaveUserShoppingCarBody();
        savePostBody.setShop_id(shopId);
        savePostBody.setUsertoken(SPUtils.getUserToken(mContext));

        List<ProductsBody> productsBodies = new ArrayList<>();
        List<ShopFoodProductEntity> data = carAdapter.getData();
        for(int i=0; i<data.size(); i++){
            ProductsBody productsBody = new ProductsBody();
            ShopFoodProductEntity sfp = data.get(i);
            productsBody.setPid(sfp.getPid());
            productsBody.setName(sfp.getName());  //名称
            // The price is sent as a double taken from the BigDecimal, and the customize text goes
            // in the remark field.
            productsBody.setPrice(sfp.getPrice().doubleValue());
            productsBody.setCount(sfp.getSelectCount());
            productsBody.setRemark(sfp.getCustomize());

            // Specification selections are attached only when at least one exists; otherwise that
            // field is left unset.
            if(sfp.getSelectList() != null && sfp.getSelectList().size()>0){
                productsBody.setCategory_gifts(sfp.getSelectList());
            }
            productsBodies.add(productsBody);
        }
        savePostBody.setProducts(productsBodies);

        g_2<BaseEntity> baseResultEntityObservable = HttpRetrofit.getPrefixServer().postSaveUserShoppingCar(savePostBody);
        baseResultEntityObservable.compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new c<BaseEntity>() {
            @Override
            public void call(BaseEntity baseResultEntity) {
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }




    /**
     * 提交数据进行校验 ---酒水下单
     */
    private void drinkOrderCheck() {
        // The loading dialog is dismissed on both the success path and the failure path.
        loadingDialog.show();
        rxManager.add(HttpRetrofit.getPrefixServer().postDrinkOrderCheck(getPostBody()).compose(RxSchedulers.<BaseEntity<GoodCheckEntity>>io_main())
                .subscribe(new c<BaseEntity<GoodCheckEntity>>() {
                    @Override
                    public void call(BaseEntity<GoodCheckEntity> goodCheckEntityBaseEntity) {

                        loadingDialog.dismiss();

                        // Result 1 passes the check. Results -1, 406 and 405 each show their own
                        // error toast, and any other result just closes the loading dialog.
                        switch (goodCheckEntityBaseEntity.getResult()) {
                            case 1:   //校验通过
                                // Payment opens directly only when a desk number is set and the
                                // shop id stored with it in AppConstant equals shopId. Otherwise
                                // the desk code must be scanned first, and onActivityResult reruns
                                // this check with the scanned number.
                                if (!StringUtil.isEmpty(AppConstant.DESK_NUMBER) && AppConstant.SHOP_ID_FOR_DESK_NUMBER.equals(shopId)) {
                                    // The pay screen receives the cart lines and the minimum-spend
                                    // flag from the check, and is started with request code 0.
                                    startActivityForResult(DrinkOrderPayActivity.class, DrinkOrderPayActivity.getDrinkPayOrderBundle(
                                            3, shopId, carAdapter.getData(),
                                            shopName, "你正在以下现场下单", goodCheckEntityBaseEntity.getData().isUse_minimum()), 0);
                                } else {
                                    openQRcode();
                                }
                                break;
                            case -1:
                                BaseUtils.toastErrorShow(mContext, "服务器错误");

                                break;
                            case 406:
                                BaseUtils.toastErrorShow(mContext, "有商品已售罄或者价格已变动");
                                break;
                            case 405:
                                BaseUtils.toastErrorShow(mContext, "不支持低消商品和普通商品一起下单");
                                break;
                        }

                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingDialog.dismiss();
                        BaseUtils.toastErrorShow(mContext, "服务器错误");
                    }
                }));
    }

    /**
     * 提交数据参数
     */
    private SaveUserShoppingCarBody getPostBody() {

        // Snapshot of the cart for the order check: one ProductsBody per cart line, in cart order.
        SaveUserShoppingCarBody savePostBody = new SaveUserShoppingCarBody();
        savePostBody.setShop_id(shopId);
        savePostBody.setUsertoken(SPUtils.getUserToken(mContext));

        List<ProductsBody> productsBodies = new ArrayList<>();
        List<ShopFoodProductEntity> data = carAdapter.getData();
        for(int i=0; i<data.size(); i++){
            ProductsBody productsBody = new ProductsBody();
            ShopFoodProductEntity sfp = data.get(i);
            productsBody.setPid(sfp.getPid());
            productsBody.setName(sfp.getName());  //名称
            productsBody.setPrice(sfp.getPrice().doubleValue());
            productsBody.setCount(sfp.getSelectCount());
            productsBody.setRemark(sfp.getCustomize());

            if(sfp.getSelectList() != null && sfp.getSelectList().size()>0){
                productsBody.setCategory_gifts(sfp.getSelectList());
            }
            productsBodies.add(productsBody);
        }
        savePostBody.setProducts(productsBodies);

        return savePostBody;
    }

    /**
     * 打开扫码界面
     */
    private void openQRcode() {
        // Without camera permission, it requests the permission with code 10012, and
        // onRequestPermissionsResult opens the scanner once it is granted. With permission, the
        // scanner starts with request code 1001, and 1001 is also passed in its bundle.
        if (!PermissionManager.checkPermission(getActivity(), PermissionGroupConstants.PERMS_CAMERA)) {
            PermissionManager.requestCameraByOrigin(this, 10012);
        } else {
            startActivityForResult(QRCodeActivity.class, QRCodeActivity.getScanDeskNumberBundle(shopId, 1001), 1001);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the scanner for request code 10012 once the camera permission is granted.
        if (requestCode == 10012 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(QRCodeActivity.class, QRCodeActivity.getScanDeskNumberBundle(shopId, 1001), 1001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry data are dispatched by result code alone, whatever the request code:
        // 1001 brings a scanned desk number and 1 brings a product id to open. Without data,
        // request code 0 with result 1 closes this panel.
        if (data != null) {
            if (resultCode == 1001) {
                String deskNumber = data.getStringExtra("deskNumber");
                // The desk number is stored app-wide in AppConstant before the order check is
                // rerun with it.
                AppConstant.DESK_NUMBER = deskNumber;
                drinkOrderCheck();
            }else if(resultCode == 1){
                String productId = data.getStringExtra("productId");
                // Same lookup and clone rule as the banner callback, using the returned product
                // id.
                shopFoodDetailDialog = new ShopFoodDetailDialog(mContext, productId, shopId, rxManager);
                shopFoodDetailDialog.setBackSpecification(new ShopFoodDetailDialog.ComeBackSpecification() {
                    @Override
                    public void backSpecification(String product_remark, List<ShopFoodSpecificationEntity> selectList,
                                                  String customize) {
                        //增加酒品点单的数量
                        int SelectIndex = 0;

                        ShopFoodProductEntity changeProduct = null;
                        for(int i=0; i<drinkInfoDataList.size(); i++ ){

                            ShopFoodProductEntity productEntity = drinkInfoDataList.get(i);
                            if(productId.equals(productEntity.getPid())){
                                changeProduct = productEntity;
                                SelectIndex = i;
                                break;
                            }
                        }

                        if(changeProduct != null){
                            if (product_remark == null || product_remark.equals("")) {
                                changeProduct.setCustomize(customize);

                                increase(changeProduct, true, SelectIndex);
                            } else {
                                ShopFoodProductEntity sfp = null;
                                try {
                                    sfp = (ShopFoodProductEntity) changeProduct.clone();
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                                sfp.setSelectCount(1);
                                sfp.setRemark(product_remark);
                                sfp.setSelectList(selectList);
                                sfp.setCustomize(customize);
                                increase(sfp, true, SelectIndex);
                            }
                        }else{
                            BaseUtils.toastErrorShow(mContext,"商品已售罄或已下架");
                        }

                    }
                });
                shopFoodDetailDialog.show();
            }
        }else if (requestCode == 0 && resultCode == 1) {
            ((ShopDetailActivity)mContext).hideFragment(2);
        }
    }

    /**
     * 清空购物车内部数据
     */
    private void clearShoppingCart() {
        // Counts and customize text are reset on each cart object before the list is cleared,
        // because lines added without a remark are the same objects the product list shows, which
        // would otherwise keep their old counts.
        for(ShopFoodProductEntity sfp:carAdapter.getData()){
            sfp.setSelectCount(0);
            sfp.setCustomize("");
        }
        // Clears the adapter's list in place and refreshes it, then resets the cart bar to zero.
        carAdapter.getData().clear();
        carAdapter.notifyDataSetChanged();
        shoppingCartView.updateAmountAndShoppingCartNumber(new BigDecimal(0),0);   //重置对应的UI显示
        // Tells the product adapter the cart was cleared; increase and reduce set this flag back
        // to false.
        drinkInfoAdapter.setClearShoppingCart(true);
        drinkInfoAdapter.notifyDataSetChanged();
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The empty cart is sent to the server right away, not only when the view is destroyed.
        saveUserShoppingCar();  //清空的话 也需要数据提交到后台
    }

}
