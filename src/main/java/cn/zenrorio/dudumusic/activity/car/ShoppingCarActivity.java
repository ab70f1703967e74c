/*
 * Shows the current user's shopping cart for one shop and lets the user clear it or check out.
 * initView binds the views and initData reads the shop id and requests the cart. Each network
 * reply reaches processNetData, which tells the requests apart by their endpoint. loadProducts
 * parses the cart, totals it and rebuilds the list adapter. The pay button sends the unchecked-out
 * items for a price check, and a passing check opens MipcaActivityCapture with the total, shop id
 * and an item summary. AppConfig's static payProducts, payInfo and totalPrice carry the checkout
 * state between these steps.
 */
package cn.zenrorio.dudumusic.activity.car;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.scan.MipcaActivityCapture;
import cn.zenrorio.dudumusic.adapter.ChildShoppingCarAdapter;
import cn.zenrorio.dudumusic.domain.Products;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.utils.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class ShoppingCarActivity extends BaseActivity {
	private List<Products> products;
	private ListView PersonalListview;
	private ChildShoppingCarAdapter adapter;
	private String userID,shopID;
	private RelativeLayout NullBookView,leftBtn;
	private TextView pricetextView1,pricetextView2;                         //总金额的整数部分和小数部分
	private TextView rightBtn;
    private Intent intent ;
    private DecimalFormat df;
    private String pricetext,totalPriceText;//商品单价和总金额（字符串型）
    /**
     * Holds the index value of every loaded cart product. loadProducts refills it, and the clear
     * action joins it into the delete request.
     */
    private List<String> selectedindex;
    /**
     * Reset to zero at the start of each loadProducts, so reloading the cart never adds onto an
     * earlier sum.
     */
    private Double pricenumber,totalprice = 0.00;                         //商品单价和总金额
    private Button payButton;
    private int count;            //商品数量
    private String payInfo;
    private ImageView img;
    private RelativeLayout lineView;
    private String indexString;


	@Override
	public void initView() {
		this.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
		WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
		DNApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_shopping_car);
		NullBookView = (RelativeLayout) findViewById(R.id.shoppingcar_null_rl);
		// 左按钮
		leftBtn = (RelativeLayout) findViewById(R.id.shoppingcar_leftbar_rl);
		//line
		lineView = (RelativeLayout)findViewById(R.id.shoppingcar_line_rl);
		lineView.setBackgroundColor(getResources().getColor(R.color.lan));
		//总金额
		pricetextView1 = (TextView)findViewById(R.id.shoppingcar_price_tv1);
		pricetextView2 = (TextView)findViewById(R.id.shoppingcar_price_tv2);
		//右按钮
		rightBtn = (TextView) findViewById(R.id.shoppingcar_rightbar_tv);
		//图标
		img = (ImageView) findViewById(R.id.shoppingcar_leftbar_iv);
		//立即购买
		payButton = (Button)findViewById(R.id.shoppingcar_pay_bt);
		//list
		PersonalListview = (ListView) findViewById(R.id.shoppingcar_ptrflv);

	}

	@Override
	public void initData(Bundle bundle) {
		// The pattern "###.00" has no forced integer digit, so 0.5 formats as ".50" and 0 as
		// ".00". The US symbols keep '.' as the separator on any device locale, which the later
		// splitting at '.' depends on.
		df = new DecimalFormat("###.00", new DecimalFormatSymbols(Locale.US));
		intent = new Intent();
		intent = getIntent();
		userID = DeviceUtils.getUserInfo(mContext)[0];                                //用户ID
		shopID = intent.getStringExtra("shopid");                         //商家ID
		products = new ArrayList<Products>();
		selectedindex = new ArrayList<>();
		
		// Starts with the empty list so the ListView has an adapter before the cart reply arrives.
		// loadProducts replaces it once data comes in.
		adapter = new ChildShoppingCarAdapter(ShoppingCarActivity.this, mContext,products,pricetextView1,pricetextView2,NullBookView);
		PersonalListview.setAdapter(adapter);              //设置适配器


		// A reply with code 1 goes to loadProducts, and a reply with code -1 shows the empty-cart
		// view.
		ShopApi.getCartProducts(ShoppingCarActivity.this, mContext, userID,  shopID,this);
	}

	@Override
	public void setClickListener() {
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	//按钮监听事件
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.shoppingcar_leftbar_rl:
				setResult(10);
				finish();
				break;
			
			case R.id.shoppingcar_rightbar_tv:
				if (selectedindex.size()==0){
					Toast.makeText(mContext,"购物车并没有任何东西哦！",Toast.LENGTH_SHORT).show();
				}else {
					indexString=null;
					// Joins the indices with commas and then drops the trailing one, so ["3","7"]
					// becomes "3,7,", then "3,7".
					for (int i=0;i<selectedindex.size();i++){
						if (indexString==null){
							indexString="";
						}
						indexString=indexString+selectedindex.get(i)+",";
					}
					if (indexString.length()>0){
						indexString=indexString.substring(0,indexString.length()-1);
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(
							ShoppingCarActivity.this);
					builder.setMessage("确认清空购物车吗？");
					builder.setTitle("提示");
					builder.setPositiveButton("确认",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									// Sends the joined index string, so a single request clears
									// every product loaded into the cart.
									ShopApi.deleteCartProducts(ShoppingCarActivity.this,mContext,indexString,userID,ShoppingCarActivity.this);
									dialog.dismiss();
								}
							});
					builder.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
					}
			break;
			
			case R.id.shoppingcar_pay_bt:
				payInfo = "";
				// A fresh static copy of the cart. buildPayInfo later reads this filtered list
				// when the check succeeds.
				AppConfig.payProducts = new ArrayList<Products>();
				AppConfig.payProducts.addAll(products);
				// Each position used as a key in adapter.notCheckMap drops the product at that
				// position from the copy. Removal is by object from the copy, so positions in
				// products stay valid while the loop runs.
				for (Map.Entry<Integer, Boolean> entry: adapter.notCheckMap.entrySet()){
					for (int i = 0; i < products.size(); i++) {
						if (i == entry.getKey()){
							AppConfig.payProducts.remove(products.get(entry.getKey()));
						}
					}
				}
				//遍历数组数据
				for (int i = 0;i<AppConfig.payProducts.size();i++){
					// Adds ",pid:price" for each remaining product. Pid 5 at 9.9 and pid 8 at 3
					// give ",5:9.9,8:3", and the leading comma is stripped below to give
					// "5:9.9,8:3".
					payInfo = payInfo+","+AppConfig.payProducts.get(i).getPid()+":"+AppConfig.payProducts.get(i).getProduct().getPrice();
				}
				if (!StringUtils.isEmpty(payInfo)){
					if (payInfo.substring(0,1).equalsIgnoreCase(",")){
						payInfo = payInfo.substring(1, payInfo.length());
					}
					AppConfig.payInfo = payInfo;
					// The server's answer is handled in processNetData's product-check branch.
					// That branch alone opens the scan screen.
					ShopApi.checkProducts(this, mContext, payInfo,this);
				}else {
					Toast.makeText(mContext, "您并没有选择要结算的商品哟", Toast.LENGTH_SHORT).show();
				}

				break;
			default:
				break;
		}

	}
	@Override
	public void onFailure(String webapi, HttpException ex, String arg2) {
			// Any failed request, whichever call it came from, falls back to showing the
			// empty-cart view.
			NullBookView.setVisibility(View.VISIBLE);
	}

	@Override
	public void processNetData(String webapi, String paramString)  {
		//购物车商品

			if("https://api.musicshop.example/shoppingcar/getProduct".equals(webapi)) {
				try {
					int code = JsonUtils.getCode(paramString);
					if(code == 1){
						loadProducts(paramString);
					}else if (code == -1){
						NullBookView.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if("https://api.musicshop.example/shoppingcar/deleteProduct".equals(webapi)){
				try {
					int code = JsonUtils.getCode(paramString);
					if(code == 1){
						// A successful delete only reveals the empty-cart view; the list is not
						// reloaded here.
						NullBookView.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		if("https://api.musicshop.example/product/check".equals(webapi)) {
			try {
				int check = JsonUtils.getCode(paramString);
				if (check == 1) {
					// The adapter's scountprice starts as the cart total set in loadProducts. A
					// value of ".00" is how the formatter writes zero, so it means nothing is
					// being paid for.
					String price = adapter.scountprice;
						if(price.equals(".00")){
							Toast.makeText(mContext, "您还没有选择所支付的商品哦！", Toast.LENGTH_SHORT).show();
						}else{
							// Reuses the Intent this activity was started with, so its original
							// extras, such as "shopid", travel along with the new ones.
							intent.setClass(mContext,MipcaActivityCapture.class);
							intent.putExtra("price",price);
							intent.putExtra("shopid", shopID);
							intent.putExtra("payinfo", buildPayInfo());
							startActivity(intent);
						}
				} else if (check == -1) {
					// The confirm button of this dialog reloads the cart, so the user sees the
					// current prices and stock.
					showErrorDialog("您购买的商品价格发生变化或已售罄");
				}
			} catch (JSONException e) {
				e.printStackTrace();
		}
	}
	}
//加载商品
	private void loadProducts(String paramString){
		try {
			// Points products at a new list. The adapter built in initData still holds the old
			// list, which is why a new adapter is set below.
			products = JsonUtils.fromJson(paramString,
					new TypeToken<List<Products>>() {
					}.getType());

			totalprice = 0.00;
			selectedindex.clear();
			if (products != null && products.size() > 0) {
				for (int i = 0; i < products.size(); i++) {
					pricetext = products.get(i).getProduct().getPrice();
					pricenumber = Double.parseDouble(pricetext);
					count = Integer.parseInt(products.get(i).getCount());
					// Each line adds count × unit price. For example, 2 × 9.9 plus 1 × 0.2 gives
					// 20.0, which formats as "20.00".
					totalprice = totalprice + count * pricenumber ;
					totalPriceText = df.format(totalprice).toString();
					selectedindex.add(products.get(i).getIndex());
					// Rewritten on every pass, so after the loop it holds the formatted total of
					// all products.
					AppConfig.totalPrice = totalPriceText;

				}
				//总金额
				if (!AppConfig.totalPrice.equals("")) {
					// When the total is below 1, the formatted text has nothing before '.', for
					// example ".50", so "¥0" is shown instead of a bare "¥".
					if ((AppConfig.totalPrice.substring(0, AppConfig.totalPrice.indexOf("."))).equals("")) {
						pricetextView1.setText("¥0");
					} else {
						pricetextView1.setText("¥" + AppConfig.totalPrice.substring(0, AppConfig.totalPrice.indexOf(".")));
					}
					// The fraction view keeps the dot, for example "20.00" is shown as "¥20" and
					// ".00".
					pricetextView2.setText(AppConfig.totalPrice.substring((AppConfig.totalPrice.indexOf(".")), AppConfig.totalPrice.length()));
				} else {
					pricetextView1.setText("¥0");
					pricetextView2.setText(".00");
				}
				NullBookView.setVisibility(View.GONE);
				// Built with the newly parsed list, and its scountprice is seeded with the full
				// total so that a check run before any selection change still has a price.
				adapter = new ChildShoppingCarAdapter(ShoppingCarActivity.this, mContext, products,pricetextView1,pricetextView2,NullBookView);
				adapter.scountprice = AppConfig.totalPrice;
				PersonalListview.setAdapter(adapter);              //设置适配器
			}else {
				NullBookView.setVisibility(View.VISIBLE);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//实现返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count test makes a held Back key act only once. Like the left button, it
		// finishes with result code 10.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			setResult(10);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The message is shown as the dialog title. The only button both refreshes the cart and closes
	 * the dialog.
	 */
	private void showErrorDialog(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(message);
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ShopApi.getCartProducts(ShoppingCarActivity.this, mContext, userID,  shopID,ShoppingCarActivity.this);
				dialog.dismiss();

			}
		});
		builder.create().show();
	}

	/**
	 * Returns an empty string when the cart list is null or empty. Otherwise it describes
	 * AppConfig.payProducts, so it gives the intended items only after the pay button has filled
	 * that list.
	 */
	private String buildPayInfo(){
		String payInfo = "";
		if (products==null || products.size() ==0){
		}else{
			StringBuilder temp = new StringBuilder();
			for (Products product : AppConfig.payProducts){
				// Writes one record per selected product: name&#price&#count, then &#gift when a named
				// gift exists, closed by "#%". For example: "Tea&#9.9&#2#%".
				temp.append(product.getProduct().getName()).append("&#").append(product.getProduct().getPrice()).append("&#").append(product.getCount());
				if (product.getGift() !=null && !StringUtils.isEmpty(product.getGift().getName()) ){
					temp.append("&#").append(product.getGift().getName());
				}
				temp.append("#%");
			}
			payInfo = temp.toString();
		}
		return payInfo;
	}
}
