/*
 * Shows one product's details, fetched by the id in the launching intent, and lets the user pick a
 * quantity and, when the product has gifts, an accompanying drink before adding it to the shopping
 * cart. initView looks up the views, sends the product-info request with this activity as
 * callback, and then attaches the listeners. processNetData routes each response by its URL:
 * product info goes to showProduct, which stores product and gifts; cart counts update the badge;
 * an add-to-cart success calls refreshCartCount. Until product is set, the share, cart and add
 * buttons return at once, and gifts decides whether adding to the cart goes straight to the server
 * or through the picker dialog.
 */
package cn.zenrorio.dudumusic.goods.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.car.ShoppingCarActivity;
import cn.zenrorio.dudumusic.domain.Gift;
import cn.zenrorio.dudumusic.domain.ProductBean;
import cn.zenrorio.dudumusic.login.LoginHelper;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.BitmapCache;
import cn.zenrorio.dudumusic.utils.BitmapUtils;
import cn.zenrorio.dudumusic.utils.ClickUtils;
import cn.zenrorio.dudumusic.utils.DensityUtils;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.ImageLoader;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.utils.ShareHelper;
import cn.zenrorio.dudumusic.utils.ToastUtil;
import cn.zenrorio.dudumusic.view.CustomFlowLayout;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class DrinksContentActivity extends BaseActivity {

    private ImageView cartImage, shareImage, homeImage, productImage, backImage;
    private TextView priceText, nameText, contentText, peiyinText;
    /**
     * Replaced by the loaded product's gift list; a non-empty list sends add-to-cart through the
     * drink picker.
     */
    private List<Gift> gifts = new ArrayList<>();
    private List<String> peiyinNames = new ArrayList<>();
    private RelativeLayout peiyinLayout, topLayout, bottomLayout, priceLayout;
    private Dialog peiyinDialog;
    private Button peiyinConfirmButton, cartCountButton, minusButton, plusButton, addCartButton;
    private EditText quantityEdit;
    /**
     * Last cart total read from a count response; a value above zero is shown on the badge button.
     */
    private int cartCount = 0;
    /**
     * -1 means no drink picked yet; any pick sets it to 0, so it works as a picked flag, not as a
     * position in gifts.
     */
    private int selectedPeiyinIndex = -1;
    /**
     * selectedPeiyin holds the text of the tapped chip, productCount holds the quantity sent on
     * the last add, and shopId, read from the intent, scopes the cart-count requests.
     */
    private String selectedPeiyin, shareUrl, productCount, shopId, productId;
    private CustomFlowLayout peiyinFlowLayout;
    private TextView peiyinTitle;
    /**
     * Every chip made by showPeiyinDialog is appended here so a tap can reset all of them before
     * highlighting one.
     */
    private List<View> peiyinViews = new ArrayList<>();
    /**
     * Null until a product-info response parses; the click handlers and onDestroy check it before
     * using it.
     */
    private ProductBean product;
    /**
     * Non-null after refreshCartCount starts a badge animation; the next refresh cancels and
     * clears it instead of starting a new one.
     */
    ScaleAnimation badgeAnimation;
    /**
     * Read from the "isShow" extra; 2 hides the purchase controls.
     */
    private int showMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the application's activity list, which the home button clears and
        // onDestroy leaves.
        DNApplication.getInstance().addActivity(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_drinks_content);
        productId = getIntent().getStringExtra("");
        shopId = getIntent().getStringExtra("shangdianid");
        showMode = getIntent().getIntExtra("isShow", 0);
        addCartButton = (Button) findViewById(R.id.jiaru_gouwuche_btn);
        cartCountButton = (Button) findViewById(R.id.tishi_btn);
        minusButton = (Button) findViewById(R.id.jian_btn);
        plusButton = (Button) findViewById(R.id.add_btn);
        quantityEdit = (EditText) findViewById(R.id.nums_et);
        cartImage = (ImageView) findViewById(R.id.gouwuche_image);
        shareImage = (ImageView) findViewById(R.id.jiushui_share);
        homeImage = (ImageView) findViewById(R.id.jiushui_home_image);
        topLayout = (RelativeLayout) findViewById(R.id.kind_top_layout);
        topLayout.setBackgroundColor(getResources().getColor(R.color.lan));
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        priceLayout = (RelativeLayout) findViewById(R.id.jiage_layout);
        priceText = (TextView) findViewById(R.id.danjia_text);
        nameText = (TextView) findViewById(R.id.name_text);
        contentText = (TextView) findViewById(R.id.content_text);
        peiyinText = (TextView) findViewById(R.id.peiyin_text);
        peiyinLayout = (RelativeLayout) findViewById(R.id.peiyin_layout);
        productImage = (ImageView) findViewById(R.id.jiushui_image);
        backImage = (ImageView) findViewById(R.id.cancle_image);
        // Mode 2 is view-only: the bottom bar, drink row and price row are hidden.
        if (showMode == 2) {
            bottomLayout.setVisibility(View.GONE);
            peiyinLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
        }
        // The response comes back through processNetData, because this activity is passed as the
        // callback; element 0 of the stored user info goes with the request.
        ShopApi.getProductInfo(DrinksContentActivity.this, getApplicationContext(),
                productId, DeviceUtils.getUserInfo(DrinksContentActivity.this)[0],
                DrinksContentActivity.this);
        bindListeners();
    }

    @Override
    public void setClickListener() {
    }

    public void bindListeners() {
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cleared field counts as 0.
                int count = quantityEdit.getText().toString().equals("") ? 0 : Integer.parseInt(quantityEdit.getText().toString());
                if (count > 1) {
                    String countString = "" + (count - 1);
                    quantityEdit.setText(countString);
                }
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = quantityEdit.getText().toString().equals("") ? 0 : Integer.parseInt(quantityEdit.getText().toString());
                // Upper limit of the stepper: 998 becomes 999 and then stops there; a cleared
                // field becomes "1".
                if (count == 999) {
                } else {
                    String countString = "" + (count + 1);
                    quantityEdit.setText(countString);
                }
            }
        });

        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 10 is the same one the hardware back key sets in onKeyDown.
                DrinksContentActivity.this.setResult(10);
                DrinksContentActivity.this.finish();
            }
        });

        homeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes every registered activity, then opens the shop home for the app-wide
                // current shop, not for this screen's shopId.
                DNApplication.getInstance().finishActivities();
                Intent intent = new Intent();
                intent.putExtra("shopid", AppConfig.currentShopId);
                intent.setClass(DrinksContentActivity.this, ShopHomeNewActivity.class);
                startActivity(intent);
            }
        });

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to share until the product has loaded.
                if (product == null) {
                    return;
                }
                // The share URL is passed both as the link and as the target URL, with the first
                // product image as the picture.
                ShareHelper.getInstance().share(getApplicationContext(),
                        product.getName().toString(),
                        shareUrl,
                        product.getContent().toString().trim(),
                        shareUrl,
                        product.getImage().get(0));
            }
        });

        cartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (product == null) {
                    return;
                }
                // The cart screen needs a login; otherwise the login prompt opens, but not while a
                // toast from ToastUtil is showing.
                if (DeviceUtils.isLoggedIn(DrinksContentActivity.this)) {
                    Intent intent = new Intent();
                    intent.putExtra("shopid", product.getShopid());
                    intent.setClass(DrinksContentActivity.this, ShoppingCarActivity.class);
                    startActivity(intent);
                } else {
                    if (!ToastUtil.isShowing()) {
                        LoginHelper.showLogin(DrinksContentActivity.this, false);
                    }
                }
            }
        });

        addCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (product == null) {
                    return;
                }
                // Three paths: no gifts adds at once and the reply goes through processNetData;
                // gifts with no pick opens the picker in mode 1, which adds after the pick; gifts
                // with a pick adds here with its own callback.
                if (gifts.size() == 0) {
                    if (DeviceUtils.isLoggedIn(DrinksContentActivity.this)) {
                        // An empty field or "0" is sent as an empty count string, while any other
                        // text, for example "3", is sent as typed.
                        if (quantityEdit.getText().toString().equals("") || quantityEdit.getText().toString().equals("0")) {
                            productCount = "";
                        } else {
                            productCount = quantityEdit.getText().toString();
                        }
                        ShopApi.addProduct(DrinksContentActivity.this, getApplicationContext(),
                                product.get_id(),
                                productCount,
                                "",
                                "",
                                productId, DeviceUtils.getUserInfo(getApplicationContext())[0],
                                DrinksContentActivity.this);
                    } else {
                        if (!ToastUtil.isShowing()) {
                            LoginHelper.showLogin(DrinksContentActivity.this, false);
                        }
                    }
                } else if (gifts.size() > 0) {
                    if (selectedPeiyinIndex == -1) {
                        showPeiyinDialog(1);
                    } else {
                        if (DeviceUtils.isLoggedIn(DrinksContentActivity.this)) {
                            if (quantityEdit.getText().toString().equals("") || quantityEdit.getText().toString().equals("0")) {
                                productCount = "";
                            } else {
                                productCount = quantityEdit.getText().toString();
                            }
                            // This inline callback replaces processNetData for the reply, so
                            // success refreshes the badge but shows no success toast.
                            ShopApi.addProduct(DrinksContentActivity.this, getApplicationContext(),
                                    product.get_id(),
                                    productCount,
                                    selectedPeiyin,
                                    "",
                                    productId, DeviceUtils.getUserInfo(getApplicationContext())[0], new HttpClient.RequestCallback() {
                                        @Override
                                        public void onStartRequest() {

                                        }

                                        @Override
                                        public void onSuccess(String url, String data) {
                                            try {
                                                int result = JsonUtils.getCode(data);
                                                if (result == 1) {
                                                    DrinksContentActivity.this.refreshCartCount(data);
                                                }
                                                if (result == -1) {
                                                    Toast.makeText(DrinksContentActivity.this, "", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String url, HttpException exception, String msg) {

                                        }
                                    });
                        } else {
                            if (!ToastUtil.isShowing()) {
                                LoginHelper.showLogin(DrinksContentActivity.this, false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Parses the response into product and fills the views; a JSONException is only printed, which
     * leaves product as it was, so until a later parse succeeds the buttons keep returning early.
     */
    public void showProduct(String data) {
        try {
            product = JsonUtils.parseObject(data, ProductBean.class);
            //商品下架状态
            if (product.getStatus() == 0) {
                addCartButton.setClickable(true);
                addCartButton.setText("");
                addCartButton.setBackgroundResource(R.drawable.corners_yuanjiao_button);
            } else {
                addCartButton.setBackgroundResource(R.drawable.gouwu_btn_selected);
                addCartButton.setClickable(false);
                if (product.getStatus() == 1) {
                    addCartButton.setText("");
                }
                if (product.getStatus() == 2) {
                    addCartButton.setText("");
                }
            }
            // Loads the first product image into the header view at 664 by 664.
            ImageLoader.getInstance().displayImage(product.getImage().get(0), productImage, 664, 664, 2, 0);
            nameText.setText(product.getName());
            shareUrl = product.getShareurl().toString();
            contentText.setText(product.getContent());
            priceText.setText("" + product.getPrice());
            // When gifts exist, the drink row becomes visible and opens the picker in mode 0,
            // which only records the choice.
            if (product.getGift().size() > 0) {
                peiyinLayout.setVisibility(View.VISIBLE);
                gifts = product.getGift();
                peiyinLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPeiyinDialog(0);
                    }
                });

            } else {
                peiyinLayout.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the badge, then asks the server for the cart total of shopId; the data argument is
     * shadowed by the callback's own.
     */
    public void refreshCartCount(String data) {
        cartCountButton.setVisibility(View.VISIBLE);
        ShopApi.getProductCount(DrinksContentActivity.this, getApplicationContext(),
                shopId, DeviceUtils.getUserInfo(DrinksContentActivity.this)[0], new HttpClient.RequestCallback() {
                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    public void onSuccess(String url, String data) {
                        try {
                            // Same badge rule as processNetData: a count of 3 shows "3", and 0
                            // makes the badge invisible while it keeps its space.
                            if (JsonUtils.getCode(data) == 1) {
                                JSONObject jsonObject = new JSONObject(data);
                                cartCount = jsonObject.getInt("data");
                                if (cartCount > 0) {
                                    cartCountButton.setText("" + cartCount);
                                    cartCountButton.setVisibility(View.VISIBLE);
                                } else {
                                    cartCountButton.setVisibility(View.INVISIBLE);
                                }

                                // Alternates on each successful refresh: the first starts a
                                // one-second scale from 0 to 1.4 around the badge centre, the
                                // second cancels and clears it, and the third starts it again.
                                if (badgeAnimation != null) {
                                    badgeAnimation.cancel(); // 结束原动画
                                    badgeAnimation = null;
                                } else {
                                    badgeAnimation = new ScaleAnimation(0.0f, 1.4f,
                                            0.0f, 1.4f, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    badgeAnimation.setDuration(1000);// 动画的执行时间
                                    badgeAnimation.setFillAfter(false); // 不保留当前状态

                                    cartCountButton.setAnimation(badgeAnimation);
                                    cartCountButton.startAnimation(badgeAnimation);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String url, HttpException exception, String msg) {

                    }
                });
    }

    /**
     * mode 0 only picks the drink; any other mode also adds the product to the cart.
     */
    private void showPeiyinDialog(int mode) {

        // A fresh dialog is built on every call, pinned to the bottom and stretched across the
        // width.
        peiyinDialog = new Dialog(DrinksContentActivity.this, R.style.CustomDialog);
        peiyinDialog.setContentView(R.layout.dialog_booking_peiyin);
        peiyinFlowLayout = (CustomFlowLayout) peiyinDialog.findViewById(R.id.dialog_peiyin_cfl);
        peiyinConfirmButton = (Button) peiyinDialog.findViewById(R.id.dialog_ticket_btn1);
        peiyinTitle = (TextView) peiyinDialog.findViewById(R.id.dialog_peiyin_title);
        peiyinConfirmButton.setText("");
        peiyinDialog.setCanceledOnTouchOutside(true);
        Window window = peiyinDialog.getWindow();
        window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);

        peiyinDialog.show();
        peiyinTitle.setText("" + product.getName().toString() + "");

        // One layout-params object is shared by all chips and gives each a 10dp left and top
        // margin.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.setMargins(DensityUtils.dip2px(getApplicationContext(), 10.0F), DensityUtils.dip2px(getApplicationContext(), 10.0F), 0, 0);

        // One chip per gift, labelled with the gift name.
        for (int i = 0; i < gifts.size(); i++) {
            View view = View.inflate(DrinksContentActivity.this, R.layout.layout_peiyin_text, null);
            TextView textView = (TextView) view.findViewById(R.id.peiyin_tv);
            textView.setText(gifts.get(i).getName().toString());
            peiyinFlowLayout.addView(view, lp);
            peiyinViews.add(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPeiyin(view);
                }

                // Resets every chip in peiyinViews to gray with black text, then marks the tapped
                // one green with white text and records its label.
                private void selectPeiyin(View view) {
                    for (int i = 0; i < peiyinViews.size(); i++) {
                        View view1 = peiyinViews.get(i);
                        view1.setBackgroundResource(R.drawable.corners_yuanjiao_gray);
                        ((TextView) view1).setTextColor(Color.BLACK);
                    }
                    view.setBackgroundResource(R.drawable.corners_yuanjiao_green);
                    ((TextView) view).setTextColor(Color.WHITE);
                    selectedPeiyin = ((TextView) view).getText().toString();
                    selectedPeiyinIndex = 0;
                }
            });
        }

        peiyinConfirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps that ClickUtils reports as a fast double click are ignored.
                if (ClickUtils.isFastDoubleClick()) {

                } else {
                    if (selectedPeiyinIndex == -1) {
                        Toast.makeText(getApplicationContext(), "您还没有选择配饮哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Mode 0 only closes the dialog and copies the pick into the drink row;
                        // other modes add to the cart when logged in.
                        if (mode == 0) {
                            peiyinDialog.dismiss();
                            peiyinText.setText(selectedPeiyin);
                        } else if (DeviceUtils.isLoggedIn(DrinksContentActivity.this)) {
                            // Sends the raw quantity text, without the empty-or-"0" handling used
                            // by the add button, and the reply goes through processNetData.
                            ShopApi.addProduct(DrinksContentActivity.this, getApplicationContext(),
                                    product.get_id(),
                                    quantityEdit.getText().toString(),
                                    selectedPeiyin,
                                    "",
                                    productId, DeviceUtils.getUserInfo(getApplicationContext())[0],
                                    DrinksContentActivity.this);
                            peiyinDialog.dismiss();
                            peiyinText.setText(selectedPeiyin);
                        } else {
                            // When not logged in, the dialog stays open and the login prompt opens
                            // unless a toast is showing.
                            if (!ToastUtil.isShowing()) {
                                LoginHelper.showLogin(DrinksContentActivity.this, false);
                            }
                        }
                    }

                }
            }
        });

    }

    @Override
    public void onResume() {
        // Refreshes the badge whenever the screen returns, for example after login or after
        // visiting the cart; the request is sent before super.onResume.
        if (DeviceUtils.isLoggedIn(DrinksContentActivity.this)) {
            ShopApi.getProductCount(DrinksContentActivity.this, getApplicationContext(),
                    shopId, DeviceUtils.getUserInfo(DrinksContentActivity.this)[0],
                    DrinksContentActivity.this);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes with result 10; auto-repeat events from a held
        // key go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            DrinksContentActivity.this.setResult(10);
            DrinksContentActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the cached bitmap of the first product image, which exists only once a product
        // has loaded.
        if (product != null) {
            BitmapUtils.recycleBitmap(BitmapCache.getInstance().getBitmap(product.getImage().get(0)));
        }
        DNApplication.getInstance().removeActivity(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The same logged-in cart-count request as onResume, answered in processNetData.
        if (DeviceUtils.isLoggedIn(DrinksContentActivity.this)) {
            ShopApi.getProductCount(DrinksContentActivity.this, getApplicationContext(),
                    shopId, DeviceUtils.getUserInfo(DrinksContentActivity.this)[0],
                    DrinksContentActivity.this);
        }
    }

    @Override
    public void processNetData(String url, String data) {

        // Responses are matched by their full request URL; each block checks the code from
        // JsonUtils.getCode, where 1 means success.
        if ("https://api.shop.example/product/appInfo".equals(url)) {
            try {
                if (JsonUtils.getCode(data) == 1) {
                    showProduct(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if ("https://api.shop.example/shoppingcar/getProductCount".equals(url)) {
            try {
                if (JsonUtils.getCode(data) == 1) {
                    JSONObject jsonObject = new JSONObject(data);
                    cartCount = jsonObject.getInt("data");
                    if (cartCount > 0) {
                        cartCountButton.setText("" + cartCount);
                        cartCountButton.setVisibility(View.VISIBLE);
                    } else {
                        cartCountButton.setVisibility(View.INVISIBLE);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Code 1 refreshes the badge and shows the success toast; -1 shows a toast as well.
        if ("https://api.shop.example/shoppingcar/addProduct".equals(url)) {
            try {
                int result = JsonUtils.getCode(data);
                if (result == 1) {
                    refreshCartCount(data);
                    Toast.makeText(this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                }
                if (result == -1) {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
