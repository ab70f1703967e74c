/*
 * Shows one shop product's detail page and adds it to the shopping cart. initView reads the intent
 * extras and requests the product detail. processNetData matches each response by URL, then either
 * fills the views through parseData, updates the cart badge, or handles an add-to-cart result.
 * Adding to the cart needs a quantity from numEdit, and if the product has gift drinks it also
 * needs a chosen gift name. The gift is picked in a bottom dialog built by initPeiYinDialog, which
 * shares gitname and clickPosition with the join button. product stays null until the detail
 * response arrives, so the click handlers check it before use.
 */
package cn.zenrorio.dudumusic.activity.shop;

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
import android.view.View.OnClickListener;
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
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.car.ShoppingCarActivity;
import cn.zenrorio.dudumusic.activity.init.MainLoginActivity;
import cn.zenrorio.dudumusic.domain.Gift;
import cn.zenrorio.dudumusic.domain.ProductBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CacheController;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.ShareUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.CustomFlowLayout;

import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most requests pass the activity itself as the listener, and their responses are handled by URL
 * in processNetData. Add requests made after choosing a gift from the join button use their own
 * inline listener instead.
 */
@SuppressLint("ResourceAsColor")
public class DrinksContentActivity extends BaseActivity {
	private ImageView gouWuCheImage,jiushui_share,homeImage;
	private Button joinBtn,tishiBtn,jianBtn,addBtn;
	private ImageView shanpinImage,cancleImage;
	private TextView nameText,contentText,priceText,peisongText;
	private EditText numEdit;
	private RelativeLayout bottomLayout;
	private RelativeLayout peisongLayout,jiageLayout;
	private String _id,gitname;
	private String shareurl;
	private String shopId;
	/**
	 * An isShow of 2 hides the bottom ordering bar, the gift row and the price row. Any other
	 * value, including the default 0, leaves them visible.
	 */
	private int isShow;
	/**
	 * Null until parseData succeeds. The share and cart-page clicks return early while it is null,
	 * and onDestroy skips cache cleanup.
	 */
	private ProductBean product; 
	/**
	 * Replaced by the product's gift list only when that list is non-empty. Its size decides which
	 * path the join button takes.
	 */
	private List<Gift> gift = new ArrayList<Gift>();//赠品列表
	private List<String> item = new ArrayList<String>();
	/**
	 * The cart item count from the last successful getProductCount response, shown on tishiBtn
	 * when above zero.
	 */
	private int count = 0;//购物车商品个数
	private RelativeLayout topLayout;
	/**
	 * num is the quantity string sent with the most recent add request.
	 */
	private String kindName,shangdianId,num;
	/**
	 * clickPosition is -1 until a gift tag is tapped, then 0. It never goes back to -1, so the
	 * choice in gitname persists for later adds.
	 */
	private int firstPosition,clickPosition = -1;
	/**
	 * A new Dialog is created each time initPeiYinDialog runs.
	 */
	private Dialog mCalendarDialog;
	private CustomFlowLayout dialog_peiyin_cfl;
	private Button dialog_ticket_btn1;
	private TextView dialog_peiyin_title;
	/**
	 * Non-null from the moment a badge animation starts until the next successful add cancels and
	 * clears it.
	 */
	ScaleAnimation animation;
	private TextView peyintv;
	/**
	 * Every gift tag TextView is appended here each time the dialog is built, and the list is
	 * never cleared. The selection reset in setViewColor walks every entry.
	 */
	private List<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the application so that the home button's finishAllActivity can close
		// this screen; onDestroy removes it again.
		DNApplication.getInstance().addActivity(this);
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_drinks_content);
		shopId = getIntent().getStringExtra("id");
		shangdianId = getIntent().getStringExtra("shangdianid");//商店的id
		// Read before the views are bound, because the isShow check below needs it.
		isShow = getIntent().getIntExtra("isShow", 0);//判断是否厢间进入，2表示厢间
		joinBtn = (Button)findViewById(R.id.jiaru_gouwuche_btn);//加入购物车按钮
		tishiBtn = (Button)findViewById(R.id.tishi_btn);//显示购物车商品数目
		jianBtn = (Button)findViewById(R.id.jian_btn);//减按钮
		addBtn = (Button)findViewById(R.id.add_btn);//加按钮
		numEdit = (EditText)findViewById(R.id.nums_et);//购物车商品数目
		gouWuCheImage = (ImageView)findViewById(R.id.gouwuche_image);//跳转到购物车按钮
		jiushui_share = (ImageView)findViewById(R.id.jiushui_share);//分享
		homeImage= (ImageView)findViewById(R.id.jiushui_home_image);//返回首页按钮
		topLayout = (RelativeLayout)findViewById(R.id.kind_top_layout);
		topLayout.setBackgroundColor(getResources().getColor(R.color.lan));
		bottomLayout = (RelativeLayout)findViewById(R.id.bottom_layout);//底部布局
		jiageLayout = (RelativeLayout)findViewById(R.id.jiage_layout);//价格布局
		priceText = (TextView)findViewById(R.id.danjia_text);//价格
		nameText = (TextView)findViewById(R.id.name_text);//名字
		contentText = (TextView)findViewById(R.id.content_text);//描述
		peisongText = (TextView)findViewById(R.id.peiyin_text);//配饮
		peisongLayout = (RelativeLayout)findViewById(R.id.peiyin_layout);//配饮布局
		shanpinImage = (ImageView)findViewById(R.id.jiushui_image);//商品图片
		cancleImage = (ImageView)findViewById(R.id.cancle_image);//关闭
		// Entry from the room view hides everything used to order, so the join, quantity and gift
		// controls cannot be reached.
		if (isShow==2) {//厢间进入
			bottomLayout.setVisibility(View.GONE);
			peisongLayout.setVisibility(View.GONE);
			jiageLayout.setVisibility(View.GONE);
		}
		// The detail arrives asynchronously through processNetData, so listeners are wired while
		// product is still null.
		HttpImpls.getShangPinXiangQing(this, getApplicationContext(), shopId, this);
		initClick();
	}
	
	public void initClick(){
		jianBtn.setOnClickListener(new OnClickListener() {//减按钮监听事件
			public void onClick(View v) {
				// Decrements only above 1, so the quantity never drops below 1. For example, "3"
				// becomes "2", while "1" and empty text stay as they are.
				if (!numEdit.getText().toString().equals("") && Integer.parseInt(numEdit.getText().toString())>1) {
					numEdit.setText(Integer.parseInt(numEdit.getText().toString())-1+"");
				}
			}
		});
		addBtn.setOnClickListener(new OnClickListener() {//加按钮监听事件
			public void onClick(View v) {
				// Empty text starts at 1, and the count stops at 999. For example, "998" becomes
				// "999", and a further tap leaves "999".
				if (numEdit.getText().toString().equals("")) {
					numEdit.setText("1");
				}else if (Integer.parseInt(numEdit.getText().toString())==999) {
				}else {
					numEdit.setText(Integer.parseInt(numEdit.getText().toString())+1+"");
				}
			}
		});
		numEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			public void afterTextChanged(Editable s) {
			}
		});
		cancleImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns result code 10 to the caller, the same code the back key sends.
				setResult(10);
				finish();
			}
		});
		
		homeImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes every registered activity, this one included, then opens the shop home
				// page for Constant.SHOPID.
				DNApplication.getInstance().finishAllActivity();
				Intent intent = new Intent();
				intent.putExtra("shopid", Constant.SHOPID);
				intent.setClass(DrinksContentActivity.this, ShopHomeActivity.class);
				startActivity(intent);
			}
		});
		jiushui_share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (product == null) {
					return;
				}
				// The share link is used both as the title link and as the target URL, and the
				// first product image is the thumbnail.
				ShareUtil.getInstance().showShare(getApplicationContext(), product.getName().toString(), shareurl, product.getContent().toString().trim(), shareurl, product.getImage().get(0));
			}
		});
		gouWuCheImage.setOnClickListener(new OnClickListener() {//购物车
			
			@Override
			public void onClick(View v) {
				// A logged-in user goes to the cart of the product's shop. Otherwise the login
				// page opens, with rapid repeat taps ignored.
				if (SPUtils.isLogin(DrinksContentActivity.this)) {
					if (product == null) {
						return;
					}
					Intent intent = new Intent();
					intent.putExtra("shopid", product.getShopid());
					intent.setClass(DrinksContentActivity.this, ShoppingCarActivity.class);
					startActivity(intent);
				}else {
					if (ViewUtil.isFastDoubleClick()) {
					}else {
						Intent intent = new Intent();
						intent.setClass(DrinksContentActivity.this, MainLoginActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		joinBtn.setOnClickListener(new OnClickListener() {//加入购物车
			
			@Override
			public void onClick(View v) {
				// Three paths. With no gifts, the product is added with empty gift arguments. With
				// gifts but none chosen, the dialog opens with type 1. With a gift chosen, the
				// product is added with gitname and "0" through an inline listener.
				if (gift.size()==0) {
					if (SPUtils.isLogin(DrinksContentActivity.this)) {
						// Empty text and "0" both send a quantity of "1"; any other text is sent
						// as typed.
						if (numEdit.getText().toString().equals("")||numEdit.getText().toString().equals("0")) {
							num = "1";
						}else {
							num = numEdit.getText().toString();
						}
						// The response reaches processNetData's addProduct branch, which refreshes
						// the badge and shows the success toast.
						HttpImpls.addProduc(DrinksContentActivity.this, getApplicationContext(), product.get_id(), num, "", "", shopId, SPUtils.getUserInfo(getApplicationContext())[0], DrinksContentActivity.this);
					}else {
						if (ViewUtil.isFastDoubleClick()) {
						}else {
							Intent intent = new Intent();
							intent.setClass(DrinksContentActivity.this, MainLoginActivity.class);
							startActivity(intent);
						}
					}
				}else if (gift.size()>0) {
					if (clickPosition==-1) {
						initPeiYinDialog(1);
					}else {
						if (SPUtils.isLogin(DrinksContentActivity.this)) {
							if (numEdit.getText().toString().equals("")||numEdit.getText().toString().equals("0")) {
								num = "1";
							}else {
								num = numEdit.getText().toString();
							}
							// This listener refreshes the badge through parseAddData on result
							// code 1 but shows no success toast, and it does nothing on network
							// failure.
							HttpImpls.addProduc(DrinksContentActivity.this, getApplicationContext(), product.get_id(), num, gitname,"0", shopId, SPUtils.getUserInfo(getApplicationContext())[0], new NetUtils.NetCallBackListener() {
								
								@Override
								public void onSuccess(String url, String result) {
									try {
										int resultcode = JSONParser.getResult(result);
										if (resultcode == 1) {
											parseAddData(result);
										}
										if (resultcode ==-1) {
											Toast.makeText(DrinksContentActivity.this, "加入失败", Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								@Override
								public void onStartRequest() {
								}
								@Override
								public void onFailure(String url,
										HttpException httpException, String string) {
									
								}
							});
						}else {
							if (ViewUtil.isFastDoubleClick()) {
							}else {
								Intent intent = new Intent();
								intent.setClass(DrinksContentActivity.this, MainLoginActivity.class);
								startActivity(intent);
							}
						}
					}
				}
			}
		});
	}
	public void parseData(String result) {
		try {
			product = JSONParser.getData(result, ProductBean.class);
			// Status 0 enables the button. Any other status disables it, but only 1 (sold out) and
			// 2 (removed) change its label.
			if (product.getStatus()==0) {//销售状态(0热销,1售罄,2下架)
				joinBtn.setClickable(true);
				joinBtn.setText("加入购物车");
				joinBtn.setBackgroundResource(R.drawable.corners_yuanjiao_button);
			}else {
				joinBtn.setBackgroundResource(R.drawable.gouwu_btn_selected);
				joinBtn.setClickable(false);
				if (product.getStatus()==1) {
					joinBtn.setText("已售罄");
				}
				if (product.getStatus()==2) {
					joinBtn.setText("已下架");
				}
			}
			// Loads the first image URL into the product image at 664 by 664.
			SyncCommonLocalLoadImage.getInstance().loadNetImage(product.getImage().get(0), shanpinImage,664,664,2,0);
			nameText.setText(product.getName());
			shareurl=product.getShareurl().toString();
			contentText.setText(product.getContent());
			priceText.setText("¥ "+product.getPrice());
			// Tapping the gift row opens the dialog with type 0, which only records the choice and
			// shows it in peisongText.
			if (product.getGift().size()>0) {
				peisongLayout.setVisibility(View.VISIBLE);
				gift = product.getGift();
				peisongLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						initPeiYinDialog(0); 
					}
				});
			}else {
				peisongLayout.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**解析加入购物车*/
	public void parseAddData(String result) {
		// The badge is shown at once. The count response below may then set it to INVISIBLE if the
		// cart is empty.
		tishiBtn.setVisibility(View.VISIBLE);
		HttpImpls.getProductCount(DrinksContentActivity.this, getApplicationContext(), shangdianId, SPUtils.getUserInfo(DrinksContentActivity.this)[0], new NetUtils.NetCallBackListener() {
			
			@Override
			public void onSuccess(String url, String result) {
				try {
					int resultcode = JSONParser.getResult(result);
					if (resultcode == 1) {
						JSONObject json = new JSONObject(result);
						count = json.getInt("data");
						if (count > 0) {
							tishiBtn.setText(count + "");
							tishiBtn.setVisibility(View.VISIBLE);
						} else {
							tishiBtn.setVisibility(View.INVISIBLE);
						}
				        // When an animation is stored, it is cancelled and cleared instead of
				        // starting a new one. Otherwise a one-second scale from 0 to 1.4 around
				        // the badge centre starts. As a result, successive successful adds
				        // alternate between playing and cancelling.
				        if (animation!= null) {
							animation.cancel();
							animation= null;
						}else {
				        animation = new ScaleAnimation(0f,1.4f,0f,1.4f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
						animation.setDuration(1000);
						animation.setFillAfter(false);
						tishiBtn.setAnimation(animation);
						tishiBtn.startAnimation(animation);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onStartRequest() {
				
			}
			
			@Override
			public void onFailure(String url, HttpException httpException,
					String string) {
				
			}
		});
	}
	
	/**
	 * type 0 (from the gift row) only stores the selection on confirm. Any other type (the join
	 * button passes 1) also adds the product to the cart when the user is logged in.
	 */
	private void initPeiYinDialog(final int type) {
		mCalendarDialog = new Dialog(this, R.style.CustomDialog);
		mCalendarDialog.setContentView(R.layout.dialog_booking_peiyin);
		dialog_peiyin_cfl = (CustomFlowLayout) mCalendarDialog.findViewById(R.id.dialog_peiyin_cfl);
		dialog_ticket_btn1 = (Button) mCalendarDialog.findViewById(R.id.dialog_ticket_btn1);
		dialog_peiyin_title = (TextView) mCalendarDialog.findViewById(R.id.dialog_peiyin_title);
		dialog_ticket_btn1.setText("确认选择");
		mCalendarDialog.setCanceledOnTouchOutside(true);

		// 设置window属性
		Window dialogWindow = mCalendarDialog.getWindow();
		dialogWindow.getAttributes();
		// Anchors the dialog to the bottom of the screen and stretches it to the full width.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
		mCalendarDialog.show();
		dialog_peiyin_title.setText("请为" + product.getName().toString() + "选择配饮");
		ViewGroup.MarginLayoutParams textParams = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Each gift tag gets 10dp left and top margins, converted to pixels for the flow layout.
		textParams.setMargins(CommonUtil.dip2px(getApplicationContext(),
						10), CommonUtil.dip2px(
						getApplicationContext(), 10), 0,
				0);
		// One selectable tag is added per gift, labelled with the gift's name.
		for (int i = 0; i < gift.size(); i++){
			View signview = View.inflate(this,
					R.layout.layout_peiyin_text, null);
			final TextView tv = (TextView) signview.findViewById(R.id.peiyin_tv);
			tv.setText(gift.get(i).getName().toString());
			dialog_peiyin_cfl.addView(signview,
					textParams);
			views.add(tv);
	           // 绑定监听事件  
            tv.setOnClickListener(new View.OnClickListener() {  
                  
                @Override  
                public void onClick(View v) {  
                    // 调用设置视图颜色的方法  
                    setViewColor(v);  
  
                }  
  
                /** 
                 * 设置选中 
                 * @param v 
                 */  
                private void setViewColor(View v) {  
                    // 先将所有选项重置为未选中色，再标记被点击的选项
                    for (int i = 0; i < views.size(); i++) {  
                        View view = views.get(i);  
	                    view.setBackgroundResource(R.drawable.corners_yuanjiao_gray); 
	                    ((TextView)view).setTextColor(Color.BLACK);
                    }
                    v.setBackgroundResource(R.drawable.corners_yuanjiao_green); 
                    ((TextView)v).setTextColor(Color.WHITE);
                    // Only the name is kept, and clickPosition just marks that a choice was made;
                    // the tapped index is not recorded.
                    gitname = ((TextView)v).getText().toString();
                    clickPosition = 0;
                }  
            }); 
		}
		dialog_ticket_btn1.setOnClickListener(new OnClickListener() {//确认选择按钮
			@Override
			public void onClick(View v) {
				// Taps arriving too quickly after the previous one are ignored, which keeps a
				// double tap from sending two add requests.
				if (!ButtonClickUtils.isFastDoubleClick()) {
					if (clickPosition==-1) {
						Toast.makeText(getApplicationContext(), "您还没有选择配饮哦！", Toast.LENGTH_SHORT).show();
					}else {
						if (type==0) {
							mCalendarDialog.dismiss();
							peisongText.setText(gitname);
						}else {
							if (SPUtils.isLogin(DrinksContentActivity.this)) {
								if (numEdit.getText().toString().equals("")||numEdit.getText().toString().equals("0")) {
									num = "1";
								}else {
									num = numEdit.getText().toString();
								}
								// Unlike the join button's chosen-gift path, this sends "" instead
								// of "0" and uses the activity listener, so the success toast
								// appears.
								HttpImpls.addProduc(DrinksContentActivity.this, getApplicationContext(), product.get_id(), num, gitname, "", shopId, SPUtils.getUserInfo(getApplicationContext())[0], DrinksContentActivity.this);
								mCalendarDialog.dismiss();
								peisongText.setText(gitname);
							}else {
								if (ViewUtil.isFastDoubleClick()) {
								}else {
									Intent intent = new Intent();
									intent.setClass(DrinksContentActivity.this, MainLoginActivity.class);
									startActivity(intent);
								}
							}
						}
					}
				}
			}
		});
	}
	@Override
	public void onResume() {
		// Refreshes the badge each time the screen returns to the foreground, for example after
		// visiting the cart, but only for a logged-in user.
		if (SPUtils.isLogin(DrinksContentActivity.this)) {
			HttpImpls.getProductCount(DrinksContentActivity.this, getApplicationContext(), shangdianId, SPUtils.getUserInfo(DrinksContentActivity.this)[0], this);
		}
		super.onResume();
		MobclickAgent.onResume(getApplicationContext());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getApplicationContext());
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key is handled, and it finishes with result code 10.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			setResult(10);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
   protected void onDestroy() {
		super.onDestroy();
		// Removes the bitmap cached under the first image URL and recycles it.
		if (product != null) {
			Bitmap bit = (Bitmap) CacheController.getInstance().removeCache(product.getImage().get(0));
			BaseUtil.recycleBitmap(bit);
		}
		// Unregisters from the application's activity list, matching the addActivity call in
		// onCreate.
		DNApplication.getInstance().finishActivity(this);
   }
	@Override
	public void initData(Bundle savedInstanceState) {
		// Logged-in users get the cart count requested here as well, so the badge reflects the
		// cart before any add.
		if (SPUtils.isLogin(DrinksContentActivity.this)) {
			HttpImpls.getProductCount(DrinksContentActivity.this, getApplicationContext(), shangdianId, SPUtils.getUserInfo(DrinksContentActivity.this)[0], this);
		}
	}
	@Override
	public void setClickListener() {
		
	}
	@Override
	public void processNetData(String url, String result) {
		// Each branch matches on the full request URL and acts only on result code 1, except
		// addProduct, which also handles -1.
		if ((ApiConstant.BASE_URI + "product/appInfo").equals(url)) {
			try {
				int resultcode = JSONParser.getResult(result);
				if (resultcode == 1) {
					parseData(result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if ((ApiConstant.BASE_URI + "shoppingcar/getProductCount").equals(url)) {
			try {
				int resultcode = JSONParser.getResult(result);
				if (resultcode == 1) {
					JSONObject json = new JSONObject(result);
					// The same badge rule as in parseAddData: shown with the number when positive,
					// hidden otherwise, and never animated here.
					count = json.getInt("data");
					if (count > 0) {
						tishiBtn.setText(count + "");
						tishiBtn.setVisibility(View.VISIBLE);
					} else {
						tishiBtn.setVisibility(View.INVISIBLE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if ((ApiConstant.BASE_URI + "shoppingcar/addProduct").equals(url)) {
			try {
				int resultcode = JSONParser.getResult(result);
				if (resultcode == 1) {
					// The badge is refreshed with a fresh count request before the success toast
					// appears.
					parseAddData(result);
					Toast.makeText(DrinksContentActivity.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
				}
				if (resultcode ==-1) {
					Toast.makeText(DrinksContentActivity.this, "加入失败", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
