/*
 * Shows a shop's drink menu as a category list beside a product list grouped under sticky category
 * headers, with a bottom-sheet shopping cart kept in step with the server. Arguments built by
 * getShopDrinkHeadData feed initData, which fills the header and sets up the banner, both lists
 * and the cart adapter. onLazyLoad then fetches the menu and the user's saved cart together, maps
 * the saved cart by product id and merges its counts into the menu. Additions and removals from
 * the product list, banner, cart rows and returned activity results all pass through
 * increaseOrReduceFood, which edits the cart adapter's list and recomputes the total price and
 * item count. The cart is posted back when cleared and when the view is destroyed, and checkout
 * runs a server check that leads either to payment or to a desk QR scan whose result repeats the
 * check.
 */
package cn.zenrorio.dudumusic.ui.fragment.shopFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.shopFoodAdapter.ShopDrinkInfoAdapter;
import cn.zenrorio.dudumusic.adapter.shopFoodAdapter.ShopFoodTypeAdapter;
import cn.zenrorio.dudumusic.adapter.shopFoodAdapter.ShoppingCartAdapter;
import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.GoodCheckEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopAppreciatesEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopProductBannersEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodSpecificationEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodSpecificationOptionsEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodTypeEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShoppingCarEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ProductsBody;
import cn.zenrorio.dudumusic.http.postBody.SaveUserShoppingCarBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.FoodIncreaseOrReduceInterface;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.AppreciatesProductActivity;
import cn.zenrorio.dudumusic.ui.activity.DrinkOrderPayActivity;
import cn.zenrorio.dudumusic.ui.activity.QRCodeActivity;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.ShopFoodDetailDialog;
import cn.zenrorio.dudumusic.ui.view.BannerView;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.shopFoodView.ShoppingCartView;
import cn.zenrorio.dudumusic.ui.widget.stickyDecoration.PowerGroupListener;
import cn.zenrorio.dudumusic.ui.widget.stickyDecoration.PowerfulStickyDecoration;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.ShopFoodLayoutManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hjq.permissions.OnPermissionCallback;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 店铺饮品列表
 */
public class ShopDrinkListFragment extends BaseTableFragment implements FoodIncreaseOrReduceInterface, View.OnClickListener {

    private CoordinatorLayout rootView;
    private RelativeLayout headInfoLayout;
    private AppBarLayout shopFoodBannerLayout;
    private BannerView shopFoodBanner;
    private RImageView shopImgIv;
    private CustomTextView shopNameTv, firstDrinkNameTv, appreciatesTv;
    private RecyclerView drinkTypeRv, drinkInfoRv;
    private ShopFoodTypeAdapter drinkTypeAdapter;
    private ShopDrinkInfoAdapter drinkInfoAdapter;
    /**
     * Category entries, one per menu group, rebuilt in place by processData so the type adapter
     * bound to this list sees the change.
     */
    private List<ShopFoodTypeEntity> drinkTypeDataList;
    /**
     * Every product of every category, flattened in category order; each item's type holds its
     * category name, which drives both the sticky headers and the category-click lookup.
     */
    private List<ShopFoodProductEntity> drinkInfoDataList;
    private PowerfulStickyDecoration resultDecoration;//吸顶Decoration
    private PowerGroupListener resultGroupListener;//吸顶分组监听
    /**
     * Set by moveToPosition and cleared by the next onScrolled call, which then skips updating the
     * highlighted category once.
     */
    private boolean isMove;//布尔值判断滑动
    private int selectPosition;//选中分类在饮品列表中的位置

    /**
     * Read from the fragment arguments; a null or empty list hides the banner area.
     */
    private List<ShopProductBannersEntity> productBanners;
    private List<ShopAppreciatesEntity> appreciates;
    private String shopName;
    private String shopImg;
    /**
     * Sent with every menu, cart, order-check and detail-dialog request, and compared against the
     * shop recorded with a desk number.
     */
    private String shopId;
    private String appreciatesTitle;
    private ShopFoodLayoutManager shopDrinkLayoutManager;
    private LoadingDialog loadingDialog;

    //购物车部分
    public BottomSheetBehavior behavior;
    private ShopFoodDetailDialog shopFoodDetailDialog;

    /**
     * Saved cart rows keyed by product id, rebuilt on every cart response; a later row with the
     * same id replaces an earlier one.
     */
    private HashMap<String, ShoppingCarEntity> shoppingCarHashMap;
    /**
     * Raw saved-cart response, written inside the zip function of getFoodData and read afterwards
     * by processShoppingCarInfo.
     */
    private BaseEntity<List<ShoppingCarEntity>> shoppingCarEntity;
    /**
     * Backing list of the cart adapter; cart edits go through carAdapter.getData(), which is this
     * list.
     */
    private List<ShopFoodProductEntity> shoppingCarData;
    private RecyclerView carRecView;
    /**
     * Static, so it always holds the adapter made by the most recent initShoppingCartDetails call
     * of any instance of this fragment.
     */
    public static ShoppingCartAdapter carAdapter;
    private PromptDialog promptDialog;
    private ShoppingCartView shoppingCartView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_shop_drink_list;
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
        drinkTypeRv = mContentView.findViewById(R.id.drink_type_rv);
        drinkInfoRv = mContentView.findViewById(R.id.drink_info_rv);
        //购物车部分
        shoppingCartView = mContentView.findViewById(R.id.shopping_cart_view);
        appreciatesTv = mContentView.findViewById(R.id.appreciates_tv);
        // The sheet behavior is handed to the cart view together with the dimming view, and is
        // also driven here, which collapses it when the cart empties or is cleared.
        behavior = BottomSheetBehavior.from(mContentView.findViewById(R.id.car_container));
        this.shoppingCartView.setBehavior(behavior, mContentView.findViewById(R.id.blackview));
        carRecView = mContentView.findViewById(R.id.car_recyclerview);
        mContentView.findViewById(R.id.clear_shopping_car).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Requires fragment arguments, normally the bundle from getShopDrinkHeadData; a missing
        // bundle fails on the next line.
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
        // The appreciates list must hold at least one entry, since its first item fills the
        // ranking row.
        ShopAppreciatesEntity appreciatesEntity = appreciates.get(0);
        firstDrinkNameTv.setText(appreciatesEntity.getName() + "(" + appreciatesEntity.getProductTypeName() + ")");
        ViewUtil.loadImg(mContext, shopImg, shopImgIv, R.drawable.find_banner_default);
        initBanner();
        initDrinkInfoRv();
        // The cart adapter is created here, before any data loads, because processData and
        // increaseOrReduceFood read carAdapter.getData().
        initShoppingCartDetails();
        drinkTypeRv.setLayoutManager(new LinearLayoutManager(mContext));
        drinkTypeAdapter = new ShopFoodTypeAdapter(drinkTypeDataList);
        // A blank 56dp view is added as the category list's footer.
        View view = new View(mContext);
        view.setMinimumHeight(BaseUtils.dp2px(mContext, 56.0F));
        drinkTypeAdapter.addFooterView(view);
        drinkTypeAdapter.bindToRecyclerView(drinkTypeRv);
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void setListener() {
        shoppingCartView.setToOrder(new ShoppingCartView.ToOrderActivity() {
            @Override
            public void toOrderActivity() {
                // A teen-mode value of 1 blocks checkout and only shows a tip; any other value
                // starts the server order check.
                if (UserInfoUtils.getTeenMode() == 1) {
                    BaseUtils.toastTeenModeTips(mContext);
                } else {
                    drinkOrderCheck();
                }
            }
        });
        drinkTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//点击饮品分类
                // Category taps are ignored while the product list is still scrolling.
                if (drinkInfoRv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    drinkTypeAdapter.fromClick = true;
                    drinkTypeAdapter.setChecked(position);
                    // The tapped view's tag holds the category name; the loop jumps to the first
                    // product of that category, and nothing scrolls when no product matches.
                    String type = view.getTag().toString();
                    for (int i = 0; i < drinkInfoDataList.size(); i++) {
                        if (drinkInfoDataList.get(i).getType().equals(type)) {
                            selectPosition = i;
                            moveToPosition(selectPosition);
                            break;
                        }
                    }
                }
            }
        });
        // Event from elsewhere in the app that empties the cart directly, without the confirmation
        // dialog.
        rxManager.on("clearShoppingCart", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                clearShoppingCart();
            }
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected String getTCAgentName() {
        return "现场-商品点单";
    }

    private void initBanner() {
        // The banner is shown only for a non-empty banner list; otherwise its layout is hidden and
        // no click handler is set.
        if (productBanners != null && productBanners.size() > 0) {
            shopFoodBannerLayout.setVisibility(View.VISIBLE);
            shopFoodBanner.setFoodImagePaths(productBanners);
            shopFoodBanner.setShowPoint(true);
            shopFoodBanner.setItemOnClickListener(new BannerView.BannerItemOnClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Opens the detail dialog for the tapped banner's product; the callback runs
                    // once the user confirms a choice.
                    shopFoodDetailDialog = new ShopFoodDetailDialog(mContext, productBanners.get(position).getProduct_id(), shopId, rxManager);
                    shopFoodDetailDialog.setBackSpecification(new ShopFoodDetailDialog.ComeBackSpecification() {
                        @Override
                        public void backSpecification(String type, List<ShopFoodSpecificationEntity> selectList, String customize) {
                            // The banner product is looked up in the loaded menu by product id so
                            // the cart works with the menu's own object.
                            ShopFoodProductEntity foodProductEntity = null;
                            int index = 0;
                            for (int i = 0; i < drinkInfoDataList.size(); i++) {
                                ShopFoodProductEntity entity = drinkInfoDataList.get(i);
                                if (productBanners.get(position).getProduct_id().equals(entity.getPid())) {
                                    foodProductEntity = entity;
                                    index = i;
                                    break;
                                }
                            }
                            if (foodProductEntity != null) {
                                // An empty or null type means no specification was picked, so the
                                // menu object itself goes into the cart and shares state with its
                                // list row.
                                if (type == null || type.equals("")) {
                                    foodProductEntity.setCustomize(customize);
                                    increase(foodProductEntity, true, index);
                                } else {
                                    // With a specification, a clone with count 1 carries the
                                    // chosen remark, options and customization, so each
                                    // combination becomes its own cart row while the menu item
                                    // stays unchanged.
                                    ShopFoodProductEntity cloneEntity = null;
                                    try {
                                        cloneEntity = (ShopFoodProductEntity) foodProductEntity.clone();
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                    cloneEntity.setSelectCount(1);
                                    cloneEntity.setRemark(type);
                                    cloneEntity.setSelectList(selectList);
                                    cloneEntity.setCustomize(customize);
                                    increase(cloneEntity, true, index);
                                }
                            } else {
                                // The banner product is not in the current menu, so only an error
                                // toast is shown.
                                BaseUtils.toastErrorShow(mContext, "商品已售罄或已下架");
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

    private void initDrinkInfoRv() {
        drinkInfoAdapter = new ShopDrinkInfoAdapter(drinkInfoDataList, this);
        resultGroupListener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // Consecutive products with the same type form one group under a single sticky
                // header.
                return drinkInfoDataList.get(position).getType();
            }

            @Override
            public View getGroupView(int position) {
                View view = getLayoutInflater().inflate(R.layout.view_shop_drink_head, null, false);
                CustomTextView drinkTypeTv = view.findViewById(R.id.drink_type_content_tv);
                drinkTypeTv.setText(drinkInfoDataList.get(position).getType());
                return view;
            }
        };
        // Caching is turned off, so the header view comes from getGroupView, which inflates a new
        // view on every call.
        resultDecoration = PowerfulStickyDecoration.Builder.init(resultGroupListener).setCacheEnable(false).build();
        shopDrinkLayoutManager = new ShopFoodLayoutManager(mContext);
        drinkInfoRv.setLayoutManager(shopDrinkLayoutManager);
        drinkInfoAdapter.bindToRecyclerView(drinkInfoRv);
        drinkInfoRv.addItemDecoration(resultDecoration);
        //滑动饮品列表时左侧分类跟随
        drinkInfoRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After a programmatic jump the first scroll callback only resets the flag; later
                // callbacks highlight the category of the first visible product.
                if (!isMove) {//是否是在移动的状态下
                    drinkTypeAdapter.setType(drinkInfoDataList.get(shopDrinkLayoutManager.findFirstVisibleItemPosition()).getType());
                } else {
                    isMove = false;
                }
            }
        });
        drinkInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail dialog for the tapped product; position is captured for the
                // callback below.
                shopFoodDetailDialog = new ShopFoodDetailDialog(mContext, drinkInfoDataList.get(position).getPid(), shopId, rxManager);
                shopFoodDetailDialog.setBackSpecification(new ShopFoodDetailDialog.ComeBackSpecification() {
                    @Override
                    public void backSpecification(String type, List<ShopFoodSpecificationEntity> selectList, String customize) {
                        ShopFoodProductEntity foodProductEntity = null;
                        // Same split as the banner path: no specification adds the list's own
                        // object, a specification adds a clone with count 1.
                        if (type == null || type.equals("")) {
                            drinkInfoDataList.get(position).setCustomize(customize);
                            increase(drinkInfoDataList.get(position), true, position);
                        } else {
                            try {
                                foodProductEntity = (ShopFoodProductEntity) drinkInfoDataList.get(position).clone();
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            foodProductEntity.setSelectCount(1);
                            foodProductEntity.setRemark(type);
                            foodProductEntity.setSelectList(selectList);
                            foodProductEntity.setCustomize(customize);
                            increase(foodProductEntity, true, position);
                        }
                    }
                });
                shopFoodDetailDialog.show();
            }
        });
    }

    private void initShoppingCartDetails() {
        carRecView.setLayoutManager(new LinearLayoutManager(mContext));
        // Passes this fragment as the increase/reduce handler, so cart row buttons call back into
        // increase and reduce.
        carAdapter = new ShoppingCartAdapter(shoppingCarData, this);
        carAdapter.bindToRecyclerView(carRecView);
    }

    private void getFoodData() {
        // zip waits for both the menu and the saved cart, then emits once with the menu data; an
        // error from either request goes to the error consumer instead.
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getShopFoodData(shopId)
                , HttpRetrofit.getPrefixServer().getUserShoppingCar(UserInfoUtils.getUserToken(), shopId)
                , new BiFunction<BaseEntity<List<ShopFoodEntity>>
                        , BaseEntity<List<ShoppingCarEntity>>, List<ShopFoodEntity>>() {
                    @Override
                    public List<ShopFoodEntity> apply(BaseEntity<List<ShopFoodEntity>> listBaseEntity
                            , BaseEntity<List<ShoppingCarEntity>> listBaseEntity2) throws Throwable {
                        // Side effect: keeps the cart response for processShoppingCarInfo, which
                        // runs later on the main thread.
                        shoppingCarEntity = listBaseEntity2;
                        return listBaseEntity.getData();
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<List<ShopFoodEntity>>() {
                    @Override
                    public void accept(List<ShopFoodEntity> shopFoodEntities) {
                        // The cart map must be built before processData, which looks up each
                        // product in it.
                        processShoppingCarInfo();
                        processData(shopFoodEntities);
                    }
                }, new Consumer<Throwable>() {
                    // Failures show an error message, leaving the lists as they were.
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "服务器错误");
                    }
                }));
    }

    private void processData(List<ShopFoodEntity> shopFoodEntityList) {
        // Both lists are rebuilt from scratch on every load, including the reload after login.
        drinkTypeDataList.clear();
        drinkInfoDataList.clear();
        for (ShopFoodEntity entity : shopFoodEntityList) {
            drinkTypeDataList.add(new ShopFoodTypeEntity(entity.getName(), entity.getStyle()));
            for (int i = 0; i < entity.getProduct().size(); i++) {
                ShopFoodProductEntity info = entity.getProduct().get(i);
                // Tags each product with its category name before it is added to the flat list.
                info.setType(entity.getName());
                // Only products present in the saved cart get restored counts and options; others
                // keep whatever the response carries.
                if (shoppingCarHashMap != null && shoppingCarHashMap.get(info.getPid()) != null) {
                    ShoppingCarEntity shoppingCarEntity = shoppingCarHashMap.get(info.getPid());
                    // The saved count arrives as a string; Integer.parseInt throws on a
                    // non-numeric value.
                    info.setSelectCount(Integer.parseInt(shoppingCarEntity.getCount()));
                    if (shoppingCarEntity.getCategory_gifts() != null) {
                        // Builds the remark from the saved option names, putting commas only
                        // between names inside the same option group, e.g. gifts Ice and Less
                        // sugar give "Ice,Less sugar".
                        StringBuffer remark = new StringBuffer();
                        for (int j = 0; j < shoppingCarEntity.getCategory_gifts().size(); j++) {
                            ShopFoodSpecificationEntity shopFoodSpecificationEntity = shoppingCarEntity.getCategory_gifts().get(j);
                            for (int k = 0; k < shopFoodSpecificationEntity.getGifts().size(); k++) {
                                ShopFoodSpecificationOptionsEntity shopFoodSpecificationOptionsEntity = shopFoodSpecificationEntity.getGifts().get(k);
                                if (k == shopFoodSpecificationEntity.getGifts().size() - 1) {
                                    remark.append(shopFoodSpecificationOptionsEntity.getName());
                                } else {
                                    remark.append(shopFoodSpecificationOptionsEntity.getName() + ",");
                                }
                            }
                        }
                        info.setRemark(remark.toString());
                        // The saved row's remark field becomes the product's free-text
                        // customization.
                        info.setCustomize(shoppingCarEntity.getRemark());
                        info.setSelectList(shoppingCarEntity.getCategory_gifts());
                    }
                    // isIncrease false keeps the parsed count instead of adding one, and
                    // isRefreshImage false limits list refreshes while restoring.
                    increaseOrReduceFood(info, false, false);
                }
                drinkInfoDataList.add(info);
            }
        }
        // Both adapters are refreshed once after the whole rebuild.
        drinkTypeAdapter.notifyDataSetChanged();
        drinkInfoAdapter.notifyDataSetChanged();
    }

    private void moveToPosition(int index) {//移动布局管理器的位置
        // Guard against -1; the type-click handler only passes indexes found in the list.
        if (index != -1) {
            drinkInfoRv.scrollToPosition(index);
            // After the plain scroll, the layout manager is asked to place the item at offset 0,
            // at the top of the list.
            shopDrinkLayoutManager.scrollToPositionWithOffset(index, 0);
            //记录当前需要在RecyclerView滚动到顶部
            isMove = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks the host activity, cast from mContext, to hide its fragment number 2; the
            // context must be a ShopDetailActivity.
            case R.id.close_layout:
                ((ShopDetailActivity) mContext).hideFragment(2);
                break;
            case R.id.clear_shopping_car:
                // The confirmation dialog is built once and reused on later taps.
                if (promptDialog == null) {
                    promptDialog = new PromptDialog(mContext);
                    promptDialog.setFontType(1);
                    promptDialog.setGravity(Gravity.CENTER);
                    promptDialog.setMessage("确定要清空购物车吗？");
                    promptDialog.setButtonText("取消", "确定");
                    // The click registered as positive only dismisses; the one registered as
                    // negative dismisses and empties the cart.
                    promptDialog.setPositiveClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            promptDialog.dismiss();
                            clearShoppingCart();
                        }
                    });
                }
                promptDialog.show();
                break;
            case R.id.drink_ranking_layout:
                // Request code 0; when that activity returns a product id, onActivityResult opens
                // the detail dialog for it.
                startActivityForResult(AppreciatesProductActivity.class, AppreciatesProductActivity.getAppreciatesProductBundle(appreciatesTitle, shopId), 0);
                break;
        }
    }

    //清空购物车
    private void clearShoppingCart() {
        // Counts and customizations are reset on every cart object first; rows added without a
        // specification are the same objects as the menu rows, so the menu also shows zero.
        for (ShopFoodProductEntity entity : carAdapter.getData()) {
            entity.setSelectCount(0);
            entity.setCustomize("");
        }
        // Clears the adapter's backing list, then refreshes the cart, the totals and the menu
        // list.
        carAdapter.getData().clear();
        carAdapter.notifyDataSetChanged();
        shoppingCartView.updateAmountAndShoppingCartNumber(new BigDecimal(0), 0);
        drinkInfoAdapter.setClearShoppingCart(true);
        drinkInfoAdapter.notifyDataSetChanged();
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Posts the now empty product list so the server cart is emptied too.
        saveUserShoppingCar();
    }

    private void openQRcode() {
        PermissionManager.requestPermissions(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                // The scan page opens only when every requested camera permission is granted.
                if (all) {
                    // Request code 1001; a scan that returns data with result code 1001 stores the
                    // desk number and reruns the order check.
                    startActivityForResult(QRCodeActivity.class, QRCodeActivity.getScanDeskNumberBundle(shopId, 1001), 1001);
                }
            }
        }, PermissionGroupConstants.PERMS_CAMERA, mContext);
    }

    @Override
    public void isVisibleToUser(boolean isShow) {

    }

    @Override
    public void isGoneToUser(boolean isHidden) {

    }

    @Override
    public void onResume() {
        // The flag is set before delegating to the base onResume.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    public void onLazyLoad() {
        // The menu loads on first lazy load and again on each login event, since the saved cart
        // depends on the user token.
        getFoodData();
        rxManager.on("loginOk", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                getFoodData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Posts the current cart before the view is torn down.
        saveUserShoppingCar();
        super.onDestroyView();
    }

    /**
     * Builds the product list for the order check from the current cart rows.
     */
    private SaveUserShoppingCarBody getPostBody() {
        SaveUserShoppingCarBody body = new SaveUserShoppingCarBody();
        body.setShop_id(shopId);
        body.setUsertoken(UserInfoUtils.getUserToken());
        List<ProductsBody> listData = new ArrayList<>();
        for (ShopFoodProductEntity entity : carAdapter.getData()) {
            ProductsBody bodyEntity = new ProductsBody();
            bodyEntity.setPid(entity.getPid());
            bodyEntity.setName(entity.getName());
            // Prices are BigDecimal in the entities but sent as double.
            bodyEntity.setPrice(entity.getPrice().doubleValue());
            bodyEntity.setRemark(entity.getCustomize());
            // The option list is attached only when it is non-null and non-empty.
            if (entity.getSelectList() != null && entity.getSelectList().size() > 0) {
                bodyEntity.setCategory_gifts(entity.getSelectList());
            }
            listData.add(bodyEntity);
        }
        body.setProducts(listData);
        return body;
    }

    private void processShoppingCarInfo() {
        // Nothing happens until a cart response has been stored.
        if (shoppingCarEntity != null) {
            // A fresh map each time, so products dropped from the saved cart don't linger from an
            // earlier load.
            shoppingCarHashMap = new HashMap<>();
            // An error text containing the marker phrase shows a warning toast, but the returned
            // data is still used.
            if (!TextUtils.isEmpty(shoppingCarEntity.getError()) && shoppingCarEntity.getError().contains("购物车部分商品")) {
                BaseUtils.toastErrorShow(mContext, "购物车部分商品发生变化或者已售罄");
            }
            if (shoppingCarEntity.getData() != null) {
                for (ShoppingCarEntity shoppingCarEntity : shoppingCarEntity.getData()) {
                    // The loop variable shadows the field of the same name; each put keys a saved
                    // row by its product id.
                    shoppingCarHashMap.put(shoppingCarEntity.getPid(), shoppingCarEntity);
                }
            }
        }
    }

    /**
     * Posts the full cart, counts included, as a one-off request whose result and error are both
     * ignored; it is not added to rxManager.
     */
    private void saveUserShoppingCar() {
        SaveUserShoppingCarBody body = new SaveUserShoppingCarBody();
        body.setShop_id(shopId);
        body.setUsertoken(UserInfoUtils.getUserToken());
        List<ProductsBody> listData = new ArrayList<>();
        for (ShopFoodProductEntity entity : carAdapter.getData()) {
            ProductsBody bodyEntity = new ProductsBody();
            bodyEntity.setPid(entity.getPid());
            bodyEntity.setName(entity.getName());
            bodyEntity.setPrice(entity.getPrice().doubleValue());
            bodyEntity.setCount(entity.getSelectCount());
            bodyEntity.setRemark(entity.getCustomize());
            if (entity.getSelectList() != null && entity.getSelectList().size() > 0) {
                bodyEntity.setCategory_gifts(entity.getSelectList());
            }
            listData.add(bodyEntity);
        }
        body.setProducts(listData);
        HttpRetrofit.getPrefixServer().postSaveUserShoppingCar(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @Override
    public void increase(ShopFoodProductEntity entity, boolean isIncrease, int position) {
        // Any add clears the adapter's cleared-cart flag before the cart changes.
        drinkInfoAdapter.setClearShoppingCart(false);
        // A user who is not logged in is sent to login and the cart stays unchanged.
        if (!UserInfoUtils.isLogin()) {
            JumpPageManager.jumpToLogin(mContext);
        } else {
            increaseOrReduceFood(entity, isIncrease, true);
        }
    }

    @Override
    public void reduce(ShopFoodProductEntity entity, int position) {
        drinkInfoAdapter.setClearShoppingCart(false);
        increaseOrReduceFood(entity, false, true);
    }

    /**
     * 增加或减少
     *
     * @param entity         商品信息
     * @param isIncrease     是否是添加操作
     * @param isRefreshImage 是否刷新商品展示图标
     */
    private void increaseOrReduceFood(ShopFoodProductEntity entity, boolean isIncrease, boolean isRefreshImage) {
        // Running total of price times count over all cart rows, shown with the item count at the
        // end.
        BigDecimal addAmount = new BigDecimal(0.0);
        boolean isHave = false;//有没有这个商品
        int index = -1;
        int shoppingCartNumber = 0;
        List<ShopFoodProductEntity> entityList = carAdapter.getData();
        if (entityList.size() > 0) {
            // Walks the cart from last row to first, comparing each row with the same product id
            // against the entity and summing every row's price and count.
            for (int i = entityList.size() - 1; i >= 0; i--) {//遍历这个商品
                ShopFoodProductEntity foodProductEntity = entityList.get(i);
                if (foodProductEntity.getPid().equals(entity.getPid())) {
                    // If either side has no customization, customization is ignored; the rows then
                    // match on equal remarks when both remarks exist, or on product id alone when
                    // either remark is null.
                    if (foodProductEntity.getCustomize() == null || foodProductEntity.getCustomize().equals("") || entity.getCustomize() == null || entity.getCustomize().equals("")) {
                        if (foodProductEntity.getRemark() != null && entity.getRemark() != null) {
                            if (foodProductEntity.getRemark().equals(entity.getRemark())) {
                                // A matching row is replaced by the entity, whose count becomes
                                // the row's count plus one when adding; e.g. a row with remark
                                // Ice, count 2, price 12 plus another Ice clone gives count 3,
                                // total 36, number 3.
                                if (entity.getSelectCount() != 0) {//不为0更新操作
                                    if (isIncrease) {
                                        entity.setSelectCount(foodProductEntity.getSelectCount() + 1);
                                    }
                                    carAdapter.setData(i, entity);
                                } else {//为0进行删除操作
                                    foodProductEntity.setSelectCount(0);
                                    index = i;
                                }
                                isHave = true;
                            }
                        } else {
                            if (entity.getSelectCount() != 0) {//不为0更新操作
                                if (isIncrease) {
                                    entity.setSelectCount(foodProductEntity.getSelectCount() + 1);
                                }
                                carAdapter.setData(i, entity);
                            } else {//为0进行删除操作
                                foodProductEntity.setSelectCount(0);
                                index = i;
                            }
                            isHave = true;
                        }
                    } else {
                        // Both sides carry a customization, so it must match exactly as well,
                        // along with the remark when both remarks exist.
                        if (foodProductEntity.getRemark() != null && entity.getRemark() != null) {
                            if (foodProductEntity.getRemark().equals(entity.getRemark())) {
                                if (foodProductEntity.getCustomize().equals(entity.getCustomize())) {
                                    if (entity.getSelectCount() != 0) {//不为0更新操作
                                        if (isIncrease) {
                                            entity.setSelectCount(foodProductEntity.getSelectCount() + 1);
                                        }
                                        carAdapter.setData(i, entity);
                                    } else {//为0进行删除操作
                                        foodProductEntity.setSelectCount(0);
                                        index = i;
                                    }
                                    isHave = true;
                                }
                            }
                        } else {
                            if (foodProductEntity.getCustomize().equals(entity.getCustomize())) {
                                if (entity.getSelectCount() != 0) {//不为0更新操作
                                    if (isIncrease) {
                                        entity.setSelectCount(foodProductEntity.getSelectCount() + 1);
                                    }
                                    carAdapter.setData(i, entity);
                                } else {//为0进行删除操作
                                    foodProductEntity.setSelectCount(0);
                                    index = i;
                                }
                                isHave = true;
                            }
                        }
                    }
                }
                // Uses the row at i after any replacement, so the entity's new count is the one
                // summed.
                addAmount = addAmount.add(entityList.get(i).getPrice().multiply(BigDecimal.valueOf(entityList.get(i).getSelectCount())));//计算总价
                shoppingCartNumber += entityList.get(i).getSelectCount();
            }
        }
        // With no matching row, an add starts at count 1; a positive count is appended and summed,
        // while a zero count adds nothing.
        if (!isHave) {
            if (isIncrease) {
                entity.setSelectCount(1);
            }
            if (entity.getSelectCount() > 0) {
                carAdapter.addData(entity);
                addAmount = addAmount.add(entity.getPrice().multiply(BigDecimal.valueOf(entity.getSelectCount())));//计算总价
                shoppingCartNumber += entity.getSelectCount();
            }
        }
        // Removal happens after the loop so the indexes used during the walk stay valid; the
        // removed object also loses its customization.
        if (index >= 0) {
            carAdapter.getData().get(index).setCustomize("");
            carAdapter.remove(index);
            // An emptied cart collapses the bottom sheet.
            if (carAdapter.getData().size() <= 0) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        // With the sheet expanded, the menu list refreshes when the remark is null, or non-empty
        // with isRefreshImage set.
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            if (entity.getRemark() == null || (!entity.getRemark().equals("") && isRefreshImage)) {
                drinkInfoAdapter.notifyDataSetChanged();
            }
        } else {
            // With the sheet not expanded, it refreshes only on an add whose remark is null, or
            // empty with isRefreshImage set.
            if (isIncrease && (entity.getRemark() == null || (entity.getRemark().equals("") && isRefreshImage))) {
                drinkInfoAdapter.notifyDataSetChanged();
            }
        }
        shoppingCartView.updateAmountAndShoppingCartNumber(addAmount, shoppingCartNumber);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Scan result: the desk number is stored app-wide before the order check reads it.
            if (resultCode == 1001) {
                AppConstant.DESK_NUMBER = data.getStringExtra("deskNumber");
                drinkOrderCheck();
            } else if (resultCode == 1) {
                String productId = data.getStringExtra("productId");
                shopFoodDetailDialog = new ShopFoodDetailDialog(mContext, productId, shopId, rxManager);
                shopFoodDetailDialog.setBackSpecification(new ShopFoodDetailDialog.ComeBackSpecification() {
                    @Override
                    public void backSpecification(String type, List<ShopFoodSpecificationEntity> selectList, String customize) {
                        int index = 0;
                        ShopFoodProductEntity foodProductEntity = null;
                        for (int i = 0; i < drinkInfoDataList.size(); i++) {
                            ShopFoodProductEntity entity = drinkInfoDataList.get(i);
                            if (productId.equals(entity.getPid())) {
                                foodProductEntity = entity;
                                index = i;
                                break;
                            }
                        }
                        if (foodProductEntity != null) {
                            if (type == null || type.equals("")) {
                                foodProductEntity.setCustomize(customize);
                                increase(foodProductEntity, true, index);
                            } else {
                                ShopFoodProductEntity cloneEntity = null;
                                try {
                                    cloneEntity = (ShopFoodProductEntity) foodProductEntity.clone();
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                                cloneEntity.setSelectCount(1);
                                cloneEntity.setRemark(type);
                                cloneEntity.setSelectList(selectList);
                                cloneEntity.setCustomize(customize);
                                increase(cloneEntity, true, index);
                            }
                        } else {
                            BaseUtils.toastErrorShow(mContext, "商品已售罄或已下架");
                        }
                    }
                });
                shopFoodDetailDialog.show();
            }
        } else {
            // No data, request 0 and result 1 closes this fragment through the host activity; the
            // pay page is also started with request code 0.
            if (requestCode == 0 && resultCode == 1) {
                ((ShopDetailActivity) mContext).hideFragment(2);
            }
        }
    }

    //点单检测
    private void drinkOrderCheck() {
        // The loading dialog is dismissed in both the result and error callbacks.
        loadingDialog.show();
        rxManager.add(HttpRetrofit.getPrefixServer().postDrinkOrderCheck(getPostBody())
                .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<GoodCheckEntity>>() {
                    @Override
                    public void accept(BaseEntity<GoodCheckEntity> goodCheckEntityBaseEntity) {
                        loadingDialog.dismiss();
                        // Only result 1 continues to ordering; -1, 405 and 406 show a matching
                        // error, and any other value only dismisses the loading dialog.
                        switch (goodCheckEntityBaseEntity.getResult()) {
                            case 1:
                                // A stored desk number for this same shop goes straight to payment
                                // with the cart rows; otherwise the QR scan asks for one first.
                                if (!TextUtils.isEmpty(AppConstant.DESK_NUMBER) && AppConstant.SHOP_ID_FOR_DESK_NUMBER.equals(shopId)) {//有桌号，说明是桌台扫码进入，进入现场支付
                                    startActivityForResult(DrinkOrderPayActivity.class
                                            , DrinkOrderPayActivity.getDrinkPayOrderBundle(3, shopId, carAdapter.getData(), shopName, "你正在以下现场下单", goodCheckEntityBaseEntity.getData().isUse_minimum()), 0);
                                } else {
                                    openQRcode();
                                }
                                break;
                            case -1:
                                BaseUtils.toastErrorShow(mContext, "服务器错误");
                                break;
                            case 405:
                                BaseUtils.toastErrorShow(mContext, "不支持低消商品和普通商品一起下单");
                                break;
                            case 406:
                                BaseUtils.toastErrorShow(mContext, "有商品已售罄或者价格已变动");
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingDialog.dismiss();
                        BaseUtils.toastErrorShow(mContext, "服务器错误");
                    }
                }));
    }

    /**
     * Builds the arguments read by initData with the same keys; both lists must be ArrayList
     * instances, or the casts throw ClassCastException.
     */
    public static Bundle getShopDrinkHeadData(String shopNameInfo, String shopImgInfo, String shopIdInfo
            , String appreciatesTitleInfo, List<ShopAppreciatesEntity> appreciatesEntityList, List<ShopProductBannersEntity> productBannersEntityList) {
        Bundle bundle = new Bundle();
        bundle.putString("shopName", shopNameInfo);
        bundle.putString("shopImg", shopImgInfo);
        bundle.putString("shopId", shopIdInfo);
        bundle.putString("appreciatesTitle", appreciatesTitleInfo);
        bundle.putParcelableArrayList("appreciates", (ArrayList<? extends Parcelable>) appreciatesEntityList);
        bundle.putParcelableArrayList("productBanners", (ArrayList<? extends Parcelable>) productBannersEntityList);
        return bundle;
    }
}
