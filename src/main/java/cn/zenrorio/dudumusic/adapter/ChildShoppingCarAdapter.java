/*
 * Binds each shopping-cart row to its product. It lets the user tick rows, change quantities and
 * pick a matching drink, and keeps a running total string that it writes into two outside
 * TextViews as a "¥" integer part and a ".xx" fraction. getView builds a fresh row whose listeners
 * share adapter fields: the +/- buttons and field focus set currentPosition, etnum and state, and
 * the text watcher then calls changNums. changNums stores the new count in the list, sends the
 * whole list to the server and, on success, moves the total by the count change times the unit
 * price. Unticked rows are kept in notCheckMap and take no quantity edits, while the gift row
 * loads the product's gift options into a bottom dialog and saves the chosen name back through the
 * same cart update.
 */
package cn.zenrorio.dudumusic.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.Gift;
import cn.zenrorio.dudumusic.domain.ProductBean;
import cn.zenrorio.dudumusic.domain.Products;
import cn.zenrorio.dudumusic.goods.view.DrinksContentActivity2;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.CustomFlowLayout;

import com.lidroid.xutils.exception.HttpException;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

@SuppressWarnings("deprecation")
public class ChildShoppingCarAdapter extends BaseAdapter {

	/**
	 * Product most recently bound or edited; getView, changNums, the dialog and the delete
	 * callback all overwrite it, so it only holds a value within one step.
	 */
	private Products mProducts;
	private Activity activity;
	private List<Products> list;
	private Context mContext;
	/**
	 * Scratch quantity shared by every row's handlers; each handler re-reads it before use.
	 */
	private int num;
	private String str;
	private String oldNum;
	/**
	 * Last computed total as a number; it is always formatted into scountprice right after.
	 */
	private Double countprice=0.0;
	/**
	 * New and previous quantity of the edited row; the total moves by (changnum - etnum) times the
	 * unit price.
	 */
	private int changnum, etnum;
	private String price;
	private Double dprice;
	private Dialog mCalendarDialog;
	/**
	 * List position read back from the checkbox tag set in getView.
	 */
	private int radiaoId = -1;
	/**
	 * Starts at -1 and is set to 1 by a +/- tap or by focusing the quantity field; only at 1 does
	 * changNums store the count and adjust the total.
	 */
	private int state =-1;
	private RelativeLayout relativeLayout;
	private TextView textview1;
	private TextView textview2;
	private DecimalFormat df;
	/**
	 * Positions of unticked rows, each stored with false; a missing key means ticked, which is
	 * also how a row first appears. Keys are list positions.
	 */
	public Map<Integer, Boolean> notCheckMap;
	/**
	 * Running total of ticked rows as formatted by df; it is parsed back with Double.parseDouble
	 * before each change, so it must stay a number such as "37.50" or ".00".
	 */
	public String scountprice=Constant.COUNTPRICE;
	private String scountprice1 = Constant.COUNTPRICE;
	/**
	 * Row that the next changNums writes to and prices against; set by the +/- buttons and by
	 * focus, not by typing.
	 */
	private int currentPosition = -1;
	private String id;
	/**
	 * Gift options from the last product-details reply; replaced before each dialog opens.
	 */
	private List<Gift> gift;
	private CustomFlowLayout dialog_peiyin_cfl;
	private TextView dialog_peiyin_title;
	private Button dialog_ticket_btn1;
	private Gift mGift;
	/**
	 * -1 while no tag is picked in the open dialog, 0 after a tap; the confirm button checks it.
	 */
	private int isclickPosition=-1;
	/**
	 * Name of the tag last picked; read by the confirm button and by the update callback.
	 */
	private String gitname;
	private TextView item_shoppingcar_matching_child_tv;
	/**
	 * Tag TextViews of the current dialog, kept so one tap can reset all highlights.
	 */
	private List<View> views=new ArrayList<View>();
	/**
	 * Gift-name TextView of the row whose dialog was opened last; the update callback writes to
	 * it.
	 */
	private TextView gifttv;
	private boolean ischeckbox = true;
	/**
	 * One Intent reused for every image tap; putExtra replaces the same keys each time.
	 */
	private Intent intent;

	public ChildShoppingCarAdapter(Activity activity, Context mContext,
			List<Products> list,TextView textview1,TextView textview2, 
			RelativeLayout relativeLayout) {
		super();
		this.activity = activity;
		this.mContext = mContext;
		this.list = list;
		this.textview1 = textview1;
		this.textview2 = textview2;
		this.relativeLayout =relativeLayout;
		// "###.00" with US symbols always gives a dot and two decimals and no leading zero: 0
		// gives ".00", 0.5 gives ".50", 1234.5 gives "1234.50". Every display branch below splits
		// on that dot.
		this.df = new DecimalFormat("###.00", new DecimalFormatSymbols(Locale.US));
		this.notCheckMap = new HashMap<Integer, Boolean>();
		this.scountprice = Constant.COUNTPRICE;
		this.scountprice1 = Constant.COUNTPRICE;
		gift = new ArrayList<Gift>();
		intent = new Intent();
	}

	@Override
	public int getCount() {
		// A null or empty list counts as 0 rows.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, with no reuse of convertView, so each row's
		// listeners capture only its own views and its own final position.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_shoppingcar_child, null);
		RelativeLayout item_shoppingcar_child_rl = (RelativeLayout) view.findViewById(R.id.item_shoppingcar_child_rl);
		ImageView item_shoppingcar_child_iv = (ImageView) view.findViewById(R.id.item_shoppingcar_child_iv);
		ImageView item_shoppingcar_matching_child_iv = (ImageView) view.findViewById(R.id.item_shoppingcar_matching_child_iv);
		ImageView item_shoppingcar_child_select_iv = (ImageView) view.findViewById(R.id.item_shoppingcar_child_select_iv);
		CheckBox item_shoppingcar_child_select_cb = (CheckBox) view.findViewById(R.id.item_shoppingcar_child_select_cb);
		TextView item_shoppingcar_name_child_tv = (TextView) view.findViewById(R.id.item_shoppingcar_name_child_tv);
		item_shoppingcar_matching_child_tv = (TextView) view.findViewById(R.id.item_shoppingcar_matching_child_tv);
		TextView item_shoppingcar_price_child_tv = (TextView) view.findViewById(R.id.item_shoppingcar_price_child_tv);
		TextView item_shoppingcar_price_child_tv1 = (TextView) view.findViewById(R.id.item_shoppingcar_price_child_tv1);
		Button child_car_subtract_btn = (Button) view.findViewById(R.id.child_car_subtract_btn);
		Button child_car_add_btn = (Button) view.findViewById(R.id.child_car_add_btn);
		EditText child_car_nums_et = (EditText) view.findViewById(R.id.child_car_nums_et);
		View item_shoppingcar_view = view.findViewById(R.id.item_shoppingcar_view);
		LinearLayout item_shoppingcar_matching_child_ll = (LinearLayout) view.findViewById(R.id.item_shoppingcar_matching_child_ll);
		
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.child_car_rl);
		LinearLayout child_car_nums_ll = (LinearLayout) view.findViewById(R.id.child_car_nums_ll);
		
		
		if(list.size()!=0){
			mProducts = list.get(position);
			// Placeholder first, so a product without image URLs still shows a picture; the
			// network image loads only when at least one URL exists.
			item_shoppingcar_child_iv.setImageResource(R.drawable.test);
			if(list.get(position).getProduct() != null 
					&& list.get(position).getProduct().getImage() != null 
					&& list.get(position).getProduct().getImage().size() != 0){
			SyncCommonLocalLoadImage.getInstance().loadNetImage(
					list.get(position).getProduct().getImage().get(0), item_shoppingcar_child_iv,
					140, 140, 2, 0);
			}
			item_shoppingcar_name_child_tv.setText(list.get(position).getProduct().getName().toString());
			// The divider view is shown only under the last row.
			if((list.size() - 1) == position){
				item_shoppingcar_view.setVisibility(View.VISIBLE);
			}else{
				item_shoppingcar_view.setVisibility(View.GONE);
			}

			// Status 0 is the sellable case: price, checkbox and quantity controls are shown.
			if(mProducts.getProduct().getStatus() == 0){
				item_shoppingcar_matching_child_ll.setVisibility(View.VISIBLE);
				item_shoppingcar_price_child_tv.setVisibility(View.VISIBLE);
				item_shoppingcar_price_child_tv.setTextColor(activity.getResources().getColor(R.color.ju_huang));
				item_shoppingcar_price_child_tv1.setVisibility(View.VISIBLE);
				item_shoppingcar_child_select_cb.setVisibility(View.VISIBLE);
				child_car_nums_ll.setVisibility(View.VISIBLE);
				item_shoppingcar_child_select_iv.setVisibility(View.GONE);
				price = list.get(position).getProduct().getPrice();
				dprice = Double.parseDouble(price);
				num = Integer.parseInt(list.get(position).getCount().toString());

				
				// The price string must contain a dot: "12.50" shows as "¥12" and ".50". Without
				// one, indexOf returns -1 and substring throws.
				item_shoppingcar_price_child_tv.setText("¥"+ price.substring(
						0, price.indexOf(".")));
				item_shoppingcar_price_child_tv1.setText(""+ price.substring(price.indexOf(".")));
				child_car_nums_et.setText(list.get(position).getCount().toString());
				item_shoppingcar_child_select_cb.setTag(position);

				// The row shows unticked only if notCheckMap holds its position. setChecked runs
				// before the change listener is attached, so binding never edits the map.
				if (notCheckMap != null && notCheckMap.containsKey(position)) {
					item_shoppingcar_child_select_cb.setChecked(notCheckMap.get(position));
					item_shoppingcar_child_select_cb.setBackgroundResource(R.drawable.select);
				} else {
					item_shoppingcar_child_select_cb.setChecked(true);
					item_shoppingcar_child_select_cb.setBackgroundResource(R.drawable.selected);
				}
				
			    // Isgift 0 hides the gift row but keeps its space; 1 shows it with the stored gift
			    // name when there is one.
			    if(mProducts.getIsgift() == 0){
			    	item_shoppingcar_matching_child_ll.setVisibility(View.INVISIBLE);
			    }else if(mProducts.getIsgift() == 1){
				    item_shoppingcar_matching_child_ll.setVisibility(View.VISIBLE);
					if(list.get(position).getGift() != null &&
							list.get(position).getGift().getName() != null){
					item_shoppingcar_matching_child_tv.setText(list.get(position).getGift().getName());
					}
			    }
			}else{
				item_shoppingcar_matching_child_ll.setVisibility(View.INVISIBLE);
				item_shoppingcar_price_child_tv.setVisibility(View.VISIBLE);
				item_shoppingcar_price_child_tv.setTextColor(activity.getResources().getColor(R.color.qian_hui));
				item_shoppingcar_price_child_tv1.setVisibility(View.GONE);
				child_car_nums_ll.setVisibility(View.GONE);
				item_shoppingcar_child_select_cb.setVisibility(View.GONE);
				item_shoppingcar_child_select_iv.setVisibility(View.VISIBLE);
				
				// Status 1 shows sold out and 2 shows delisted; any other nonzero status leaves
				// the price text as the layout has it.
				if (mProducts.getProduct().getStatus() == 1) {
					item_shoppingcar_price_child_tv.setText("已售罄");
				}else if(mProducts.getProduct().getStatus() == 2){
					item_shoppingcar_price_child_tv.setText("已下架");
				}
			}
			// A row tap toggles the checkbox; the checkbox listener updates the map, and this
			// handler moves the total by count times price. E.g. count 2 at "12.50" with total
			// "40.00": unticking gives 15.00, shown as "¥15" and ".00".
			item_shoppingcar_child_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(list.get(position).getProduct().getStatus() == 0){
						ischeckbox = true;
						item_shoppingcar_child_select_cb.setChecked(!item_shoppingcar_child_select_cb.isChecked());
						str = list.get(position).getCount().toString();
						num = Integer.parseInt(str);
						if (!item_shoppingcar_child_select_cb.isChecked()) {
							countprice = Double
									.parseDouble(scountprice)
									- num
									* Double.parseDouble(list.get(position)
											.getProduct().getPrice());
						} else {
							countprice = Double
									.parseDouble(scountprice)
									+ num
									* Double.parseDouble(list.get(position)
											.getProduct().getPrice());
						}
						scountprice = df.format(countprice).toString();
						// A zero total formats as ".00" and is shown as "¥0." plus "00"; other
						// totals below 1 such as ".50" have an empty integer part and show "¥0".
						if(scountprice.equals(".00")){
							textview1.setText("¥0.");
							textview2.setText("00");
						}else{
							
							String sub = scountprice.substring(0,
									scountprice.indexOf("."));
							if (sub
									.equals("")) {
								textview1.setText("¥0");
							} else {
								String price = "¥";
								String sub1 = scountprice.substring(0,
										scountprice.indexOf("."));
								textview1.setText(price+ sub1);
							}
							textview2.setText(scountprice.substring(scountprice
									.indexOf(".")));
						}
					}
				}
			});
			
			
			// Keeps notCheckMap and the quantity field's enabled state in step with the tick;
			// non-sellable rows are left alone.
			item_shoppingcar_child_select_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(list.get(position).getProduct().getStatus() == 0){
						radiaoId = (Integer) buttonView.getTag();
						if (isChecked) {
							item_shoppingcar_child_select_cb.setBackgroundResource(R.drawable.selected);
							notCheckMap.remove(radiaoId);
							child_car_nums_et.setEnabled(true);
						} else {
							item_shoppingcar_child_select_cb.setBackgroundResource(R.drawable.select);
							notCheckMap.put(radiaoId, isChecked);
							child_car_nums_et.setEnabled(false);
						}
					}
				}
			});

			// Only ticked rows respond. currentPosition and state are set before setText, because
			// setText fires the text watcher and changNums reads them. The count never goes below
			// 1.
			child_car_subtract_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (notCheckMap == null || !notCheckMap.containsKey(position)) {
						currentPosition = position;
						state=1;
						str = child_car_nums_et.getText().toString();
						if (str.equals("")) {
							num = 1;
						} else {
							num = Integer.parseInt(str);
						}
						etnum = num;
						if (num > 1) {
							child_car_nums_et.setText(Integer.toString(num - 1));
						} else {
							child_car_nums_et.setText("1");
							Toast.makeText(mContext, "已经是最少了哦！", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});

			// Same flow as subtract, with the count held at 999 at most.
			child_car_add_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (notCheckMap == null
							|| !notCheckMap.containsKey(position)) {
						currentPosition = position;
						state=1;
						
						str = child_car_nums_et.getText().toString();
						if (str.equals("")) {
							num = 1;
						} else {
							num = Integer.parseInt(str);
						}
						etnum = num;
						if (num < 999) {
							child_car_nums_et.setText(Integer.toString(num + 1));
						} else {
							child_car_nums_et.setText("999");
							Toast.makeText(mContext, "已经是最多了哦！", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			
			
			
			// Typed edits get their currentPosition and state=1 from this focus event; an empty
			// field counts as 0 here.
			child_car_nums_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						currentPosition = position;
						str = child_car_nums_et.getText().toString();
						if (StringUtil.isEmpty(str)) {
							num = 0;
						} else {
							num = Integer.parseInt(str);
						}
						etnum = num;
						state=1;
					}
				}
			});
			
			child_car_nums_et.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					oldNum = s.toString();
					
				}
				@Override
				public void afterTextChanged(Editable s) {
					// Runs for every change, including those made by setText inside changNums and
					// by the +/- buttons.
					changNums(position, child_car_nums_et);
				}
			});
			
			item_shoppingcar_matching_child_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					id =list.get(position).getPid().toString();
					// Fetches the product's details, including its gift options; the user id is
					// the first element of the stored user info.
					HttpImpls.getShangPinXiangQing(activity, mContext, id, Constant.SHOPID, SPUtils.getUserInfo(mContext)[0], new NetUtils.NetCallBackListener() {
						@Override
						public void onSuccess(String url, String result) {
							try {
								// Only result code 1 opens the dialog; other codes and failures do
								// nothing.
								if(JSONParser.getResult(result)==1){
								    gift = JSONParser.getData(result, ProductBean.class).getGift();
							    	// Child 0 of the gift row is passed on as the TextView to
							    	// update once a choice is saved.
							    	initPeiYinDialog(position,item_shoppingcar_child_select_cb,(TextView)item_shoppingcar_matching_child_ll.getChildAt(0));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
					     }
						@Override
						public void onStartRequest() {
						}
						@Override
						public void onFailure(String url,HttpException error, String msg) {
						}
					});
				}
			});
			
			item_shoppingcar_child_iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the product detail screen with the product id, shop id and name, and
					// the product type.
					intent.setClass(mContext, DrinksContentActivity2.class);
					intent.putExtra("id", list.get(position).getPid().toString());
					intent.putExtra("shangdianid", Constant.SHOPID);
					intent.putExtra("isShow", 1);
					intent.putExtra("shopName", Constant.SHOPNAME);
					intent.putExtra("kindsId", list.get(position).getProduct().getType());
					activity.startActivity(intent);
				}
			});
			
		}
		return view;
	}
	
	/**
	 * Sends a delete for the product's index; the dialog is dismissed right after the request is
	 * sent, before any reply.
	 */
	private void deleteShoppingCar(final int position, final View view,
			final DialogInterface dialog) {

		HttpImpls.deleteShoppingCar(activity, mContext,list.get(position).getIndex(),
				SPUtils.getUserInfo(mContext)[0], new NetUtils.NetCallBackListener() {
					@Override
					public void onSuccess(String url, String result) {
						try {
							if (JSONParser.getResult(result) == 1) {
						 	     mProducts = list.get(position);
							     // The reduced total is computed before removal, while mProducts
							     // still holds its count and price.
							     Double dcountprice = (Double
										.parseDouble(scountprice)
										- Integer.parseInt(mProducts.getCount())
										* Double.parseDouble(mProducts.getProduct()
												.getPrice().toString()));
							     list.remove(mProducts);
						
								// relativeLayout is shown once the last product is removed;
								// otherwise the list is redrawn.
								if(list.size()==0){
									relativeLayout.setVisibility(View.VISIBLE);
								}else{
									notifyDataSetChanged();
									if(mProducts.getProduct().getStatus() == 0){
										scountprice = df.format(dcountprice).toString();
										// The total views are rewritten only when the deleted
										// position is in notCheckMap.
										if (notCheckMap != null && notCheckMap.containsKey(position)) {
											if(scountprice.equals(".00")){
												textview1.setText("¥0.");
												textview2.setText("00");
											}else{
												String sub = scountprice.substring(0,
														scountprice.indexOf("."));
												if (sub.equals("")) {
													textview1.setText("¥0");
												} else {
													String price = "¥";
													String sub1 = scountprice.substring(0,
															scountprice.indexOf("."));
													textview1.setText(price+ sub1);
												}
												textview2.setText(scountprice.substring(scountprice
														.indexOf(".")));
											}
										}
									}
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
					public void onFailure(String url,HttpException error,
							String msg) {
					}
				});

		dialog.dismiss();
	}
	
	/**
	 * Only ticked, sellable rows are handled; others ignore text changes.
	 */
	private void changNums(int position, EditText child_car_nums_et) {
		if ((notCheckMap == null || !notCheckMap.containsKey(position)) &&  list.get(position).getProduct().getStatus() == 0){
			str = child_car_nums_et.getText().toString();
			// Empty or "0" becomes "1". This setText re-enters changNums through the watcher, so
			// the nested call stores "1" and sends its update before this call continues.
			if (str.equals("") || str.equals("0")) {
				str = "1";
				child_car_nums_et.setText(str);
				Spannable spanText = child_car_nums_et.getText();
				Selection.setSelection(spanText, str.length());
			}
			// A value above 999 is replaced by 999 in both str and the field; the field change
			// re-enters changNums with "999".
			if (str.length() > 9 || Integer.parseInt(str) > 999) {
				str = "999";
				child_car_nums_et.setText(str);
				Selection.setSelection(child_car_nums_et.getText(), str.length());
			}
			// With state 1, etnum becomes the stored count, the value before this edit, and the
			// new count is then stored at currentPosition. E.g. stored "2" and field "3": etnum 2,
			// stored becomes "3".
			if(state == 1){
				etnum = Integer.parseInt(list.get(currentPosition).getCount());
				mProducts = list.get(currentPosition);
				list.remove(mProducts);
				mProducts.setCount(str);
				list.add(currentPosition, mProducts);
			}else if(state == -1){
				// With state -1 the field text is used as is and nothing is stored in the list.
				str = child_car_nums_et.getText().toString();
			}
			if (!str.equals("")) {
				changnum = Integer.parseInt(str);
			}else{
				return;
			}
			// Copies are taken so that edits made before the reply arrives do not change this
			// reply's arithmetic.
			final int sentChangnum = changnum;
			final int sentEtnum = etnum;
			final int sentPosition = currentPosition;
			final int sentState = state;
			// The request sends the whole cart; the reply uses currentPosition, set by the last +/-
			// tap or focus, not the position argument.
			HttpImpls.updateShopCar(activity, SPUtils.getUserInfo(mContext)[0], Constant.SHOPID,
							JSONParser.toJson(list), new NetUtils.NetCallBackListener() {
								@Override
								public void onSuccess(String url, String result) {
									try {
										int resultcode = JSONParser
												.getResult(result);
										// E.g. sentEtnum 2, sentChangnum 3, price "12.50", total
										// "25.00": 25.00 + 12.50 = 37.50, shown as "¥37" and
										// ".50".
										if (resultcode == 1) {
												// Both branches give total + (changnum - etnum) *
												// price. They use the values captured when the
												// request was sent.
												if( (sentChangnum - sentEtnum)>=0){
													if (sentState == 1) {
														countprice = (Double.parseDouble(scountprice))
																+ (sentChangnum - sentEtnum)
																* (Double.parseDouble(list.get(sentPosition).getProduct().getPrice()));
														scountprice1 = df.format(countprice).toString();
														scountprice = scountprice1;
														String sub = scountprice.substring(0,
																scountprice.indexOf("."));
														if(sub.equals("")){
															textview1.setText("¥" + 0);
														}else{
															textview1.setText("¥" + scountprice.substring(0,
																	scountprice.indexOf(".")));
														}
														textview2.setText(scountprice.substring(scountprice.indexOf(".")));
													}
												}else{
													if (sentState == 1) {
														countprice = (Double.parseDouble(scountprice))
																- (sentEtnum - sentChangnum)
																* Double.parseDouble(list.get(sentPosition).getProduct().getPrice());
														scountprice1 = df.format(countprice).toString();
														scountprice = scountprice1;
														String sub = scountprice.substring(0,
																scountprice.indexOf("."));
														if(sub.equals("")){
															textview1.setText("¥" + 0);
														}else{
															textview1.setText("¥" + scountprice.substring(0,
																	scountprice.indexOf(".")));
														}
														textview2.setText(scountprice.substring(scountprice.indexOf(".")));
													}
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
								public void onFailure(String url,HttpException error,String msg) {
								}
							});
		}
	}
		/**
		 * Builds the gift-choice dialog from the gift list. views and isclickPosition are reset so
		 * a pick from an earlier dialog does not count, and v is kept in gifttv for the save
		 * callback.
		 */
		private void initPeiYinDialog(int listposition, CheckBox mBox, TextView v) {
	    	mCalendarDialog = new Dialog(activity, R.style.CustomDialog);
	    	mCalendarDialog.setContentView(R.layout.dialog_booking_peiyin);
	    	gifttv = v;
	    	views.clear();
	    	isclickPosition=-1;
	    	dialog_peiyin_cfl = (CustomFlowLayout) mCalendarDialog.findViewById(R.id.dialog_peiyin_cfl);
	    	dialog_ticket_btn1 = (Button) mCalendarDialog.findViewById(R.id.dialog_ticket_btn1);
	    	dialog_peiyin_title = (TextView) mCalendarDialog.findViewById(R.id.dialog_peiyin_title);
	    	dialog_ticket_btn1.setText("确认选择");
	    	// A tap outside closes the dialog without saving anything.
	    	mCalendarDialog.setCanceledOnTouchOutside(true);
	    	Window dialogWindow = mCalendarDialog.getWindow();
	        dialogWindow.getAttributes();
	        dialogWindow.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL);
	    	mCalendarDialog.show();
	    	dialog_peiyin_title.setText("请为"+list.get(listposition).getProduct().getName().toString()+"选择配饮");
	    	ViewGroup.MarginLayoutParams textParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
					ViewGroup.MarginLayoutParams.WRAP_CONTENT);
	    	// Each tag gets 10dp left and top margins inside the flow layout.
	    	textParams.setMargins(CommonUtil.dip2px(mContext, 10.0F), CommonUtil.dip2px(mContext, 10.0F), 0, 0);
		    // One tag per gift; an empty gift list gives a dialog with only the title and button,
		    // and confirm then only shows the toast.
		    for (int i = 0; i < gift.size(); i++) {
		    	View signview =View.inflate(activity, R.layout.layout_peiyin_text, null);
		    	TextView tv = (TextView) signview.findViewById(R.id.peiyin_tv);
		    	tv.setText(gift.get(i).getName().toString());
		    	dialog_peiyin_cfl.addView(signview, textParams);
		    	views.add(tv);
				
				tv.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						setViewColor(v);
					}
					// Single choice: every tag is reset to gray with black text, then the tapped
					// one turns green with white text and its name is recorded.
					private void setViewColor(View v) {
						for (int i = 0; i < views.size(); i++) {
							View view = views.get(i);
							view.setBackgroundResource(R.drawable.corners_yuanjiao_gray);
							((TextView) view).setTextColor(Color.BLACK);
						}
						
						v.setBackgroundResource(R.drawable.corners_yuanjiao_green);
						((TextView) v).setTextColor(Color.WHITE);
						gitname = ((TextView) v).getText().toString();
						isclickPosition=0;
					}
				});
			}
			dialog_ticket_btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Fast repeated taps are ignored.
					if (!ButtonClickUtils.isFastDoubleClick()) {
					if (isclickPosition == -1) {
		    				Toast.makeText(mContext, "您还没有选择配饮哦！", Toast.LENGTH_SHORT).show();
		    			}else{
		    				mCalendarDialog.dismiss();
		    				// The chosen name is written into the product's gift, the product is
		    				// put back at the same index, and the whole list is sent.
		    				mProducts = list.get(listposition);
		    				list.remove(mProducts);
		    				mProducts.getGift().setName(gitname);
		    				list.add(listposition, mProducts);
		    			    HttpImpls.updateShopCar(activity, SPUtils.getUserInfo(mContext)[0], Constant.SHOPID,
		    			    		JSONParser.toJson(list), new MyShoppingCarNetCallBackListener(mBox));
		    			}
					}
				}
			});
	}
		
		/**
		 * On result code 1, writes gitname into gifttv; both are shared fields, so the update
		 * lands on the row of the most recently opened dialog.
		 */
		public class MyShoppingCarNetCallBackListener implements NetUtils.NetCallBackListener{
			CheckBox mBox;
			
			public MyShoppingCarNetCallBackListener(CheckBox mBox){
				this.mBox= mBox;
			}
			
			@Override
			public void onSuccess(String url, String result) {
				try {
					int i = JSONParser.getResult(result);
					if(i==1){
						gifttv.setText(gitname);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onStartRequest() {
			}
			
			@Override
			public void onFailure(String url, HttpException error, String msg) {
			}
			
		}
}
