/*
 * Drinks goods detail screen for one shop. It reads a goods id and shop id from intent extras or
 * from a link URI, requests that goods' detail, and shows each parsed item as a page in a view
 * pager. The pager's adapter holds the same showDataList and cart list as this activity. The cart
 * list is the one held in ShopHomeGoodsFragment.shopCarList, so edits here change it too.
 * processNetData sends each response to a handler by request URL. Submitting the cart runs a
 * product check, then opens payment or the scan page, and back uploads the cart before finishing.
 */
package cn.zenrorio.dudumusic.goods.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.iface.OnInputLayoutChangeListener;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.domain.DrinksXiangQingBean;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.ProductBean;
import cn.zenrorio.dudumusic.goods.GoodsManager;
import cn.zenrorio.dudumusic.goods.adapter.DrinkContentPagerAdapter;
import cn.zenrorio.dudumusic.goods.entity.GoodsCheckResultEntity;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.DrinkDataCallBack;
import cn.zenrorio.dudumusic.iface.ProductDataCallBack;
import cn.zenrorio.dudumusic.iface.ViewPagerItemChangeListener;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.payment.PaymentManager;
import cn.zenrorio.dudumusic.payment.entity.PaymentProductEntity;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.show.ShowCommentManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CacheController;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.ShareUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyButton;
import cn.zenrorio.dudumusic.view.MyViewPager;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.mob.moblink.Scene;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 描述:酒水详情页
 */
public class DrinksContentActivity2 extends BaseActivity {

    /**
     * Page number passed to the small-kinds request; the "no more data" toast shows only when it
     * is above 1.
     */
    private int pageCount = 1;

    private Context context;
    private RelativeLayout cancle_rl;
    private ImageView btnBack;
    private ImageView btnShare;
    private ImageView btnHome;
    private ImageView maskImg;//客户端黑色的蒙层

    private ImageView btnShopCart;

    private ImageView ivLeftTipImg;
    private ImageView ivRightTipImg;

    private TextView btnSubmit;
    private TextView tvTitle;
    private TextView tvGoodsCount;//商品有件
    private TextView tvSumPrice;//商品总价

    private View blockBottomLeft;
    private View blockShopCarBottom;
    private LinearLayout shoppingCarLl;

    private View blockComment;
    private EditText etComment;
    private MyButton btnSend;

    private LoadingErroView mErrorView;
    private LoadingPager mLoadingPager;

    /**
     * Product of the page the pager last reported; stays null until the first onItemChange, and
     * share, the add/reduce callbacks and onDestroy read it.
     */
    private ProductBean product;

    /**
     * Replaced by the parsed response in doGetSmallKindsCallBack.
     */
    private PageBean<DrinksXiangQingBean> mPageBean;
    /**
     * The adapter keeps this same list object, so adding to it and calling notifyDataSetChanged is
     * how new pages appear.
     */
    private ArrayList<DrinksXiangQingBean> showDataList;
    private DrinksXiangQingBean mustFoodsProduct;
    /**
     * The same list object as ShopHomeGoodsFragment.shopCarList, not a copy; clear and addAll here
     * change the cart the shop page sees.
     */
    private List<GoodsItemEntity> shopCarList;//购物车列表

    private String shopId;
    private String goodsId;
    private String kindsId;

    private String shopCode;
    private String shopName;
    /**
     * getStringExtra returns null when the extra is missing, so this "" default can be replaced by
     * null.
     */
    private String drinkJumpType = "";


    /**
     * Passed to the pager adapter and to GoodsManager.initShopCar; a link URI always sets it to 0.
     */
    private int isShow;
    /**
     * Filled from the "use_minimum" flag of the product check response (default false) and passed
     * on to payment or the scan page.
     */
    private boolean alowLowConsShow;//是否使用低消
    private static final int MSG_EXPANSIOIN = 1;// 键盘扩张屏幕
    private static final int MSG_COLLAPSE = 2;// 键盘收缩屏幕
    private boolean softKeyboardShow = false;// 当前是否为软键盘展开屏幕状态

    /**
     * Difference between content and root height while the keyboard is open, and 0 once it closes.
     */
    private int softHeight = 0;
    /**
     * Read from the intent (default true); a link URI sets it to false.
     */
    private boolean canScroll = true;

    private DrinkContentPagerAdapter pagerAdapter;
    private MyViewPager viewPager;
    private GoodsItemEntity goodsItemEntity; //购物车直接跳转的商品


    // 网络回掉接口， 声明对象
    private NetUtils.NetCallBackListener postNetCallBackListener = new NetUtils.NetCallBackListener() {

        // Listener for every updateShopCar call here; none of its callbacks touch the screen, so
        // upload success or failure is not shown.
        @Override
        public void onSuccess(String requestCode, String responseContent) {
            if (ApiConstant.GETSHOPPINGCAR_URL.equals(requestCode)) {
            }
        }
        @Override
        public void onStartRequest() {
        }
        @Override
        public void onFailure(String requestCode, HttpException httpEx, String error) {
        }
    };

    /**
     * Must run before initData and setClickListener, which use the views it looks up.
     */
    @Override
    public void initView() {
        context = DrinksContentActivity2.this;
        // Registers with the application's activity list; onDestroy removes it again with
        // finishActivity(this).
        DNApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_drinks_content_new);
        btnBack = (ImageView) findViewById(R.id.cancle_image);
        btnShare = (ImageView) findViewById(R.id.jiushui_share);
        btnHome = (ImageView) findViewById(R.id.jiushui_home_image);
        maskImg = (ImageView) findViewById(R.id.black_mask_iv);
        btnShopCart = (ImageView) findViewById(R.id.shophome_goods_detail_shopcar_icon);
        ivLeftTipImg = (ImageView) findViewById(R.id.good_detail_tip_left_img);
        ivRightTipImg = (ImageView) findViewById(R.id.good_detail_tip_right_img);

        btnSubmit = (TextView) findViewById(R.id.shophome_goods_detail_shopcar_submit);
        tvGoodsCount = (TextView) findViewById(R.id.shophome_goods_detail_shopcar_count_txt);

        tvSumPrice = (TextView) findViewById(R.id.shophome_goods_detail_shopcar_sumprice);
        viewPager = (MyViewPager) findViewById(R.id.drinks_content_viewpager);
        blockBottomLeft = findViewById(R.id.shophome_goods_detail_bottom_left);
        blockShopCarBottom = findViewById(R.id.shophome_goods_detail_shopcar_bottom);
        cancle_rl = (RelativeLayout) findViewById(R.id.cancle_rl);


        shoppingCarView = (ShoppingCarView) findViewById(R.id.good_detail_shopcar_view);
        // Alpha 0 keeps the cart view laid out but invisible until it is shown.
        shoppingCarView.setAlpha(0);
        shoppingCarLl = (LinearLayout) findViewById(R.id.good_detail_shopcar_ll);
        shoppingCarLl.setVisibility(View.GONE);

        blockComment = findViewById(R.id.drinks_content_comment_block);
        etComment = (EditText) findViewById(R.id.drinks_content_comment_edit);
        btnSend = (MyButton) findViewById(R.id.drinks_content_comment_send_btn);
    }

    /**
     * Also called by refreshData and by the error-view retry; each run builds a new page bean,
     * list and adapter, so pages loaded earlier are dropped.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        shopCarList = ShopHomeGoodsFragment.shopCarList; // 购物车数组
        getIntentData();
        // With no goods id nothing is built or requested, and pagerAdapter keeps its previous
        // value.
        if (StringUtil.isEmpty(goodsId)) {
            return;
        }

        mPageBean = new PageBean<DrinksXiangQingBean>();
        showDataList = new ArrayList<DrinksXiangQingBean>();
        mPageBean.initPage();
        mPageBean.setPagesize(16);
        viewPager.setScroll(false);
        // 绑定数据
        pagerAdapter = new DrinkContentPagerAdapter(context,
                getSupportFragmentManager(), showDataList,
                drinkDataCallBack, shopId, isShow, viewPagerItemChangeListener, shopCarList, goodsItemEntity);
        // The adapter receives showDataList, shopCarList and goodsItemEntity by reference, so
        // later changes to these lists reach it.
        viewPager.setAdapter(pagerAdapter);
        // The detail response comes back through processNetData and is matched on
        // SHANGPINXIANGQING_URL.
        requestData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // No URI means a normal in-app launch with extras; a URI means the screen was opened from
        // a link and its query parameters are used.
        if (intent.getData() == null) {
            goodsId = getIntent().getStringExtra("id");
            shopId = getIntent().getStringExtra("shangdianid");
            isShow = getIntent().getIntExtra("isShow", 0);
            kindsId = getIntent().getStringExtra("kindsId");
            drinkJumpType = getIntent().getStringExtra("HOMEPAGE_SCAN_DRINK_KEY");
            shopName = getIntent().getStringExtra("shopName");
            shopCode = getIntent().getStringExtra("shopCode");
            canScroll = getIntent().getBooleanExtra("canScroll", true);
            goodsItemEntity = (GoodsItemEntity) getIntent().getSerializableExtra("goodsItemEntity");
        } else {
            // The link uses "shopId" where extras use "shangdianid". For example, a URI ending in
            // ?id=12&shopId=7 gives goodsId "12" and shopId "7", and kindsId is null.
            goodsId = intent.getData().getQueryParameter("id");
            shopId = intent.getData().getQueryParameter("shopId");
            // drinkJumpType and goodsItemEntity are not set on this path and keep their earlier
            // values ("" and null on first use).
            isShow = 0;
            kindsId = intent.getData().getQueryParameter("kindsId");
            shopName = getIntent().getData().getQueryParameter("shopName");
            shopCode = getIntent().getData().getQueryParameter("shopCode");
            canScroll = false;
        }
    }

    private void requestData() {
        // This activity is the context, the host and the callback, so the result arrives in
        // processNetData.
        HttpImpls.getShangPinXiangQing(this, this, goodsId, shopId, BaseUtil.getUserToken(this), this);
    }

    /**
     * A full rebuild through initData, including a new adapter and a new detail request.
     */
    private void refreshData() {
        initData(null);
    }

    /**
     * Rebuilds the page when the MobLink scene data arrives, so ids from the scene can take
     * effect.
     */
    @Override
    public void onReturnSceneData(Scene scene) {
        super.onReturnSceneData(scene);
        refreshData();
    }

    /**
     * btnShopCart and mErrorView get no listener here, so their branches in onClickListener run
     * only if they are registered elsewhere.
     */
    @Override
    public void setClickListener() {
        cancle_rl.setOnClickListener(onClickListener);
        btnShare.setOnClickListener(onClickListener);
        btnHome.setOnClickListener(onClickListener);
        btnSubmit.setOnClickListener(onClickListener);
        blockBottomLeft.setOnClickListener(onClickListener);
        btnSend.setOnClickListener(onClickListener);
        etComment.setOnEditorActionListener(myEditorListener);
        // The listener needs the decor view to compare root and content heights before it is
        // attached to global layout changes.
        onInputLayoutChangeListener.setRootView(getWindow().getDecorView());
        getWindow()
                .getDecorView()
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(onInputLayoutChangeListener);
    }

    /**
     * 描述：点击事件后的回调处理.
     *
     * @param requestCode
     * @param responseContent
     */
    @Override
    public void processNetData(String requestCode, String responseContent) {
        // Two branches compare the raw request code and two compare it after BaseUtil.getGetUrl. A
        // change in how either request is sent must keep its branch's comparison matching.
        String tempRequestCode = BaseUtil.getGetUrl(requestCode);
        if (ApiConstant.SHANGPING_SMALLKINDS_URL.equals(requestCode)) {
            doGetSmallKindsCallBack(responseContent);
        } else if (ApiConstant.GETSHOPPINGCAR_URL.equals(tempRequestCode)) {
            doGetShopCarCallBack(responseContent);
        } else if (ApiConstant.PRODUCTCHECK_URL.equals(requestCode)) {
            doClickSubmitAction(responseContent);
        } else if (ApiConstant.SHANGPINXIANGQING_URL.equals(tempRequestCode)) {
            doGoodsDetailAnalysis(responseContent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // 10012 is the code doClickSubmitAction passes to requestCameraByOrigin; if the permission
        // is still missing after the dialog, nothing happens.
        if (requestCode == 10012 && PermissionManager.checkPermission(this, PermissionGroupConstants.PERMS_CAMERA)) {
            GoodsManager.jumpToMipca(this, shopCarList, shopId, shopCode, shopName, drinkJumpType, alowLowConsShow);
        }
    }

    /**
     * 描述：解析商品详情页.
     *
     * @param responseContent
     */
    private void doGoodsDetailAnalysis(String responseContent) {
        // Only result 1 adds a page; any other result and any parse error leave the pager
        // unchanged.
        try {
            int result = JSONParser.getResult(responseContent);
            if (result == 1) {
                mustFoodsProduct = JSONParser
                        .getData(responseContent, DrinksXiangQingBean.class);
                showDataList.add(mustFoodsProduct);
                pagerAdapter.notifyDataSetChanged();
                // Selects the page whose id matches goodsId; with [A, B] and goodsId B this is
                // index 1.
                int selectPage = getCurrentGoodPosition();
                viewPager.setCurrentItem(selectPage, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs a logged-in user; the text and the field go to the current page's fragment, which
     * sends the comment.
     */
    private void doSendAction() {
        if (BaseUtil.checkLogin(this)) {
            String content = etComment.getText().toString();
            pagerAdapter.getCurrentFragment().doSendCommentAction(content,etComment);
        }
    }

    /**
     * 描述：购物车提交.
     *
     */
    private void checkProduct() {
        // Without login it returns before anything changes, including Constant.PRODUCTLIST.
        if (!BaseUtil.checkLogin(this)) return;

        // Static fields shared across the app hold a copy of the cart list and the pid list.
        Constant.PRODUCTLIST = new ArrayList<GoodsItemEntity>();
        Constant.PRODUCTLIST.addAll(shopCarList);
        String productInfo = "";
        // Builds ",pid:price" per item; items a at 12.5 and b at 3 give ",a:12.5,b:3", which
        // becomes "a:12.5,b:3" once the leading comma is cut.
        for (int i = 0; i < Constant.PRODUCTLIST.size(); i++) {
            productInfo = productInfo + "," + Constant.PRODUCTLIST.get(i).getPid() + ":"
                    + Constant.PRODUCTLIST.get(i).getPrice();
        }
        // An empty cart gives an empty string, so the method returns without sending the check
        // request.
        if (!StringUtil.isEmpty(productInfo)) {
            productInfo = productInfo.substring(0, 1).equalsIgnoreCase(",")
                    ? productInfo.substring(1, productInfo.length()) : productInfo;
            Constant.PID = productInfo;
        } else {
            return;
        }
        // The check response is matched on PRODUCTCHECK_URL and handled by doClickSubmitAction.
        HttpImpls.getProductCheck(this, mContext, GoodsManager
                .getProductInfoForUpdate(Constant.PRODUCTLIST), this);
    }

    /**
     * 描述：返回事件.
     */
    private void doBackAction() {
        // 发送至后台，存入本地
        HttpImpls.updateShopCar(
                this, BaseUtil.getUserToken(this),
                shopId,
                GoodsManager.getProductInfoForUpdate(shopCarList),
                postNetCallBackListener);
        // Result code 10 tells the opening screen that it was closed through this path.
        setResult(10);
        finish();
        // Called right after finish so the zoom exit animation replaces the default close
        // animation.
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    /**
     * 描述：返回商家主页.
     */
    private void doGoHomeAction() {
        // Closes every registered activity, this one included, before opening the shop home page
        // with this shop id under the key "shopid".
        DNApplication.getInstance().finishAllActivity();
        Intent data = new Intent();
        data.putExtra("shopid", shopId);
        data.setClass(this, ShopHomeNewActivity.class);
        this.startActivity(data);

    }

    /**
     * 描述：分享事件
     */
    private void doShareAction() {

        // Share does nothing until the pager has reported a product.
        if (product == null) return;

        if (BaseUtil.checkLogin(this)) {
            // The shop, kind, name and code are appended with "&" to the product's share URL.
            String sharUrl = product.getShareurl() + "&shopId=" + shopId + "&kindsId=" + kindsId + "&shopName="
                    + shopName + "&shopCode=" + shopCode;
            String shareact = BaseUtil.getShareUrl(mContext, sharUrl, product.get_id(), "product",
                    SPUtils.getUserInfo(mContext)[0]);
            String shareTitle = product.getName();
            String content = product.getContent();
            // The first product image is used when there is one; otherwise null.
            String imageUrl = product.getImage() != null && product.getImage().size() > 0
                    ? product.getImage().get(0) : null;
            // Content longer than 100 characters is cut to its first 99 plus "..."; 150 characters
            // give 99 plus "..." plus the link, and exactly 100 are kept whole.
            if (content.length() > 100) {
                String substring = content.substring(0, 99);
                ShareUtil.getInstance().showShare(mContext, shareTitle, shareact, substring + "..." + shareact
                        + " (分享自@示例应用)", shareact, imageUrl);
            } else {
                ShareUtil.getInstance().showShare(mContext, shareTitle, shareact, content + shareact
                        + " (分享自@示例应用)", shareact, imageUrl);
            }
        }
    }

    /**
     * 描述：去往购物车.
     */
    private void doOpenShopCartAction() {
        if (shopCarList != null && shopCarList.size() != 0) {
        }
    }

    /**
     * Acts on the check result code: 1 continues to payment or scan, -1 reloads the cart, 405
     * shows a mixing error, and 406 resets the cart; other codes do nothing.
     */
    private void doClickSubmitAction(String responseContent) {
        try {
            int checkResult = JSONParser.getResult(responseContent);
            if (checkResult == 1) {
                // An empty or missing cart stops here, before any jump or upload.
                if (shopCarList == null || shopCarList.size() == 0) return;
                alowLowConsShow = JSONParser.getDataBoolean(responseContent, "use_minimum", false);
                // When a desk number is held for this same shop, the order goes straight to
                // payment; otherwise the scan page opens, which needs the camera.
                if (!StringUtil.isEmpty(ShopHomeNewActivity.deskNums) &&
                        !StringUtil.isEmpty(ShopHomeNewActivity.shopIdForDeskNums) &&
                        ShopHomeNewActivity.shopIdForDeskNums.equals(shopId)) {
                    List<PaymentProductEntity> listOfproducts = new ArrayList<>();

                    // Each cart item becomes a payment product with its pid, its count as quantity
                    // and its price as sale price.
                    for (int i = 0; i < shopCarList.size(); i++) {
                        PaymentProductEntity paymentProductEntity = new PaymentProductEntity();
                        paymentProductEntity.setPid(shopCarList.get(i).getPid());
                        paymentProductEntity.setQuantity(shopCarList.get(i).getCount());
                        paymentProductEntity.setSalePrice(shopCarList.get(i).getPrice());
                        listOfproducts.add(paymentProductEntity);
                    }
                    // The cart total is passed as a string, for example 25.5 becomes "25.5".
                    PaymentManager.jumpToPayment(this, "" + GoodsManager.getSumPrice(shopCarList), 0, shopId, ShopHomeNewActivity.deskNums, "", ShopHomeManager.getPayInfoContent(shopCarList),
                            shopCode, shopName, drinkJumpType, alowLowConsShow, listOfproducts);
                } else {
                    if (!PermissionManager.checkPermission(this, PermissionGroupConstants.PERMS_CAMERA)) { //如果不包含相机权限
                        // The answer returns through onRequestPermissionsResult with code 10012,
                        // which then opens the scan page.
                        PermissionManager.requestCameraByOrigin(this, 10012);
                    } else {
                        GoodsManager.jumpToMipca(this, shopCarList, shopId, shopCode, shopName, drinkJumpType, alowLowConsShow);
                    }
                }
                // Runs after either branch, even while the permission dialog is still open.
                HttpImpls.updateShopCar(this, BaseUtil.getUserToken(this), shopId,
                        GoodsManager.getProductInfoForUpdate(shopCarList), postNetCallBackListener);
            } else if (checkResult == -1) {
                // Refetches the cart using the first user info entry; the response is handled by
                // doGetShopCarCallBack.
                HttpImpls.getShoppingCar(this, this, SPUtils.getUserInfo(this)[0], shopId, this);
            } else if (checkResult == 405) {
                ViewUtil.showToast(this, getResources().getString(R.string.can_not_blend_low_cons_and_normal_good));
            } else if (checkResult == 406) {
                // 重新请求 显示请求结果
                HttpImpls.getShangPinSmallKinds(this,
                        this.getApplicationContext(), shopId, kindsId, 1000, pageCount, this);
                ViewUtil.showToast(context, getResources().getString(R.string.goods_check_error));
                //重置购物车
                GoodsManager.resetShopCar(
                        JSONParser.getObject(responseContent, GoodsCheckResultEntity.class),
                        shopCarList);
                GoodsManager.updateShopInfo(shopCarList, this, tvSumPrice, tvGoodsCount, btnSubmit);
                HttpImpls.updateShopCar(this, BaseUtil.getUserToken(this), shopId,
                        GoodsManager.getProductInfoForUpdate(shopCarList), postNetCallBackListener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：获取购物车信息.
     *
     * @param responseContent
     */
    private void doGetShopCarCallBack(String responseContent) {
        // Only result 1 with a non-empty list changes the cart; an empty list leaves the current
        // cart as it is.
        try {
            int result = JSONParser.getResult(responseContent);
            if (result == 1) {
                try {
                    List<GoodsItemEntity> list = JSONParser.getDataList(responseContent,
                            new TypeToken<List<GoodsItemEntity>>() {}.getType());
                    if (list != null && list.size() > 0) {
                        // Guards the clear below: if the parsed list were the cart itself,
                        // clearing it would wipe out the items about to be copied back.
                        if (list == shopCarList) return;
                        // The cart is changed in place so every holder of this list object,
                        // including the adapter, sees the new items.
                        shopCarList.clear();
                        shopCarList.addAll(list);
                        shoppingCarView.refreshList();
                        GoodsManager.updateShopInfo(list, this, tvSumPrice, tvGoodsCount, btnSubmit);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the outer result and the page bean's result must be 1 before items are added after
     * those already shown.
     */
    private void doGetSmallKindsCallBack(String responseContent) {
        try {
            int result = JSONParser.getResult(responseContent);
            if (result == 1) {
                mPageBean = JSONParser.getPageBean(responseContent,
                        new TypeToken<PageBean<DrinksXiangQingBean>>() {
                        }.getType());
                if (mPageBean.getResult() == 1) {
                    if (mPageBean.getData() == null) return;
                    List<DrinksXiangQingBean> list = mPageBean.getData();
                    showDataList.addAll(list);
                    pagerAdapter.notifyDataSetChanged();
                    // Selects the first page whose id matches goodsId again, since the added items
                    // can change the indexes.
                    viewPager.setCurrentItem(getCurrentGoodPosition(), false);
                }
            }

            // A -1 result on the first page shows nothing; only later pages show the end-of-data
            // toast.
            if (result == -1 && pageCount > 1) {
                Toast.makeText(this, "已经没有更多的数据了.", Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart view is closed on every resume, including a return from payment or scan.
        shoppingCarView.dismissView();
    }

    /**
     * 描述：刷新购物车.
     */
    private void refreshShopView() {
        // A null cart is skipped; otherwise totals and the bottom cart bar are redrawn for isShow.
        if (shopCarList != null) {
            GoodsManager.updateShopInfo(shopCarList, this, tvSumPrice, tvGoodsCount, btnSubmit);
            GoodsManager.initShopCar(blockShopCarBottom, isShow);
        }
    }

    /**
     * 防止重复点击.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks that come too soon after the last one are dropped for every view, back and
            // send included.
            if (ButtonClickUtils.isIntervalFastClick()) return;
            if (v == cancle_rl) {
                doBackAction();
            } else if (v == btnShare) {
                doShareAction();
            } else if (v == btnHome) {
                doGoHomeAction();
            } else if (v == btnShopCart) {
                doOpenShopCartAction();
            } else if (v == btnSubmit) {
                // 购物车点击监听
                GoodsManager.updateShopInfo(shopCarList, context, tvSumPrice, tvGoodsCount, btnSubmit);
                checkProduct();
            } else if (v == blockBottomLeft) {
                doOpenShopCartAction();
            } else if (v == mErrorView) {
                mErrorView.setVisibility(View.GONE);
                mLoadingPager.getmLoadingView().setVisibility(View.VISIBLE);

                // After 500 ms the page is rebuilt and the listeners registered again, while the
                // loading view shows.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData(null);
                        setClickListener();
                    }
                }, 500);
            } else if (v == btnSend) {
                doSendAction();
            }
        }
    };

    /**
     * Returns the index of the first bean whose _id equals goodsId, or the list size when none
     * does; with 3 items and no match it returns 3.
     */
    private int getCurrentGoodPosition() {
        int i = 0;
        for (DrinksXiangQingBean bean : showDataList) {
            if (goodsId.equals(bean.get_id())) {
                return i;
            }
            i++;
        }
        return i;
    }

    private void updateAddButton() {
        if (product == null) return;
    }

    private ShoppingCarView shoppingCarView;

    /**
     * Any height difference counts as the keyboard being open; the softKeyboardShow flag lets each
     * open or close send only one message.
     */
    private OnInputLayoutChangeListener onInputLayoutChangeListener = new OnInputLayoutChangeListener() {

        @Override
        public void onLayoutChange(int rootHeight, int contentHeight) {
            if (contentHeight == rootHeight && softKeyboardShow) { // 键盘收起
                softKeyboardShow = false;
                mHandler.sendEmptyMessage(MSG_COLLAPSE);
                softHeight = 0;
            } else if (contentHeight != rootHeight && !softKeyboardShow) {// 键盘展开
                softKeyboardShow = true;
                mHandler.sendEmptyMessage(MSG_EXPANSIOIN);
                // For example, rootHeight 1920 and contentHeight 1200 give -720.
                softHeight = contentHeight - rootHeight;
            }
        }
    };

    /**
     * Created with no looper argument while the activity is built, so its messages run on the main
     * thread and can change views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_EXPANSIOIN:
                    blockComment.setVisibility(View.VISIBLE);
                    break;
                case MSG_COLLAPSE:
                    blockComment.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Runs for any editor action: non-blank text is sent, blank text gets a hint and a toast.
     */
    private TextView.OnEditorActionListener myEditorListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView txtView, int i, KeyEvent event) {
            if (!StringUtil.isEmpty(txtView.getText().toString().trim())) {
                doSendAction();
            } else {
                etComment.setHint("说两句吧");
                Toast.makeText(mContext, "评论的内容不能为空哦！", Toast.LENGTH_SHORT).show();
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        }
    };

    /**
     * Compares the changed item with the current page's product: the same pid with no gift
     * selected, or with the same flexible gift, changes the page's count by one; any other item
     * only redraws the totals.
     */
    private ProductDataCallBack mCallBack = new ProductDataCallBack() {

        @Override
        public void onProductAddCallBack(GoodsItemEntity goods, double shopCount) {
            if (goods.getPid().equals(product.get_id()) &&
                    (pagerAdapter.getCurrentFragment().isEmptyGift() ||
                            GoodsManager.isSameFlexibleGift(goods.getCategoryGiftList(),
                                    pagerAdapter.getCurrentFragment().getSelectCategoryGiftList()))) {
                pagerAdapter.getCurrentFragment().changeCount(1);
            } else {
                GoodsManager.updateShopInfo(shopCarList, context, tvSumPrice,
                        tvGoodsCount, btnSubmit);
            }
        }

        @Override
        public void onProductReduceCallBack(GoodsItemEntity goods, double shopCount) {
            if (product == null) return;
            if (goods.getPid().equals(product.get_id()) &&
                    (pagerAdapter.getCurrentFragment().isEmptyGift() ||
                            GoodsManager.isSameFlexibleGift(goods.getCategoryGiftList(),
                                    pagerAdapter.getCurrentFragment().getSelectCategoryGiftList()))) {
                pagerAdapter.getCurrentFragment().changeCount(-1);
            } else {
                GoodsManager.updateShopInfo(shopCarList, context, tvSumPrice,
                        tvGoodsCount, btnSubmit);
            }
        }

        @Override
        public void onClearCallBack() {
            // A null check, since the adapter may not have a current fragment yet.
            if (pagerAdapter.getCurrentFragment() != null) {
                pagerAdapter.getCurrentFragment().clearCount();
            }
        }
    };


    /**
     * Sets product only when the page's product is a different object, so reselecting the same
     * page does nothing.
     */
    private ViewPagerItemChangeListener<DrinkContentPagerFragment> viewPagerItemChangeListener =
            new ViewPagerItemChangeListener<DrinkContentPagerFragment>() {
                @Override
                public void onItemChange(DrinkContentPagerFragment item) {
                    if (item != null) {
                        if (product != item.getProduct()) {
                            product = item.getProduct();
                            updateAddButton();
                        }
                    }
                }
            };

    /**
     * Page fragments report cart changes here; add, reduce and clear all redraw totals from the
     * shared shopCarList.
     */
    private DrinkDataCallBack drinkDataCallBack = new DrinkDataCallBack() {
        @Override
        public void onClearCallBack() {
            GoodsManager.updateShopInfo(shopCarList, context, tvSumPrice,
                    tvGoodsCount, btnSubmit);
        }

        @Override
        public void onAddGoodsCallBack() {
            GoodsManager.updateShopInfo(shopCarList, context, tvSumPrice,
                    tvGoodsCount, btnSubmit);
        }

        @Override
        public void onReduceGoodsCallBack() {
            GoodsManager.updateShopInfo(shopCarList, context, tvSumPrice,
                    tvGoodsCount, btnSubmit);
        }

        @Override
        public void doFinishAction() {
            doBackAction();
        }

        @Override
        public void onGoodsDetailCallBack(ProductBean product, int selectPosition) {

        }

        @Override
        public int getCurrentItem() {
            // Lets a fragment know which page index is shown.
            return viewPager.getCurrentItem();
        }

        @Override
        public void openCommentWindow() {
            // Opens the comment input through ShowCommentManager, using this activity's edit field
            // and comment block.
            ShowCommentManager.doVisibleEdit(DrinksContentActivity2.this,context,etComment,blockComment,true);
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with repeat count 0, is routed to doBackAction, so the cart
        // is uploaded and result 10 is set; held-key repeats go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            doBackAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cached bitmap for the last shown product's first image is removed from the cache and
        // recycled.
        if (product != null && product.getImage() != null
                && product.getImage().size() > 0) {
            Bitmap cache = (Bitmap) CacheController.getInstance().removeCache(
                    product.getImage().get(0));
            BaseUtil.recycleBitmap(cache);
        }
        // Removes this activity from the application list it joined in initView.
        DNApplication.getInstance().finishActivity(this);
    }
}
