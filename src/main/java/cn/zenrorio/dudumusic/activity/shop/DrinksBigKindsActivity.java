/*
 * Shows a shop's top-level product categories in a grid loaded from the server, and opens a
 * sub-category screen when one is tapped. initView reads the shop id from the intent and starts
 * the request. On success it fills drinkbeans plus two parallel lists of names and ids, which are
 * passed on together with the tapped position. A cart icon, shown only when Constant.ISBUY is set,
 * leads to the cart for logged-in users or to login otherwise. onCreate and onDestroy register and
 * remove the activity with the application object.
 */
package cn.zenrorio.dudumusic.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.car.ShoppingCarActivity;
import cn.zenrorio.dudumusic.activity.init.MainLoginActivity;
import cn.zenrorio.dudumusic.adapter.DrinksBigKindsGridViewAdapter;
import cn.zenrorio.dudumusic.domain.DrinksBigKindsBean;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 分类
 */
public class DrinksBigKindsActivity extends BaseActivity {

	private GridView kindGridView;
	private DrinksBigKindsGridViewAdapter adapter;
	private ImageView cancleImage;
	private List<DrinksBigKindsBean> drinkbeans;
	private String id;
	/**
	 * Category names, kept index-aligned with typeIdList and drinkbeans so the next screen can
	 * match an entry to the tapped position.
	 */
	private List<String> list;
    private List<String> typeIdList;
	private RelativeLayout top_layout;
    private ImageView car_image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DNApplication.getInstance().addActivity(this);
	}
	@Override
	public void initData(Bundle savedInstanceState) {
	}
	
	@Override
	public void setClickListener() {
	}
	@Override
	public void processNetData(String url, String result) {
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_drinks_big_kinds);
        // Shop id from the launching intent; within this class it is used only for the category
        // request.
        id = this.getIntent().getStringExtra("shopid");
		// 没有传入店铺时使用默认店铺
		if(id == null || id.length() == 0){
			id = "55c44783bdf67cc961e53994";
		}
		
		list = new ArrayList<String>();
        typeIdList = new ArrayList<String>();
		
		cancleImage = (ImageView) findViewById(R.id.cancle_image);
        car_image = (ImageView) findViewById(R.id.car_image);
        // Visibility is read once here, so a later change to Constant.ISBUY does not update a
        // screen that is already open.
        if(Constant.ISBUY==true){
            car_image.setVisibility(View.VISIBLE);
        }else{
            car_image.setVisibility(View.GONE);
        }

		cancleImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		kindGridView = (GridView) findViewById(R.id.big_kinds_grid);
		
		top_layout =(RelativeLayout) findViewById(R.id.top_layout);
		top_layout.setBackgroundColor(getResources().getColor(R.color.lan));
		// Starts empty so the cart click's isEmpty check is meaningful before the response
		// arrives; the grid has no adapter and no items until then.
		drinkbeans = new ArrayList<DrinksBigKindsBean>();
		HttpImpls.getShangPinBigKinds(DrinksBigKindsActivity.this, getApplicationContext(), id, new NetUtils.NetCallBackListener() {
			@Override
			public void onSuccess(String url, String result) {
				try {
					int returnCode = JSONParser.getResult(result);
					// Any other return code leaves the grid without an adapter and both lists
					// empty; onFailure also does nothing, so errors show only as an empty screen.
					if (returnCode == 1) {
						// 商品
						drinkbeans = JSONParser.getDataList(result,
								new TypeToken<List<DrinksBigKindsBean>>() {
								}.getType());
						adapter = new DrinksBigKindsGridViewAdapter(
								DrinksBigKindsActivity.this, drinkbeans);
						kindGridView.setAdapter(adapter);
						// Both lists start empty and i counts up from 0, so add(i, …) appends; for
						// example, three beans give names and ids at indices 0 to 2, matching grid
						// positions 0 to 2.
						for (int i = 0; i < drinkbeans.size(); i++) {
							list.add(i,drinkbeans.get(i).getName() .toString());
                            typeIdList.add(i,drinkbeans.get(i).get_id() .toString());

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
								  String strMsg) {
			}
		});
		kindGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("kind_name",
								drinkbeans.get(position).getName());
						// These casts hold because both lists were created as ArrayList in
						// initView.
						intent.putStringArrayListExtra("kind_lists",
								(ArrayList<String>) list);
                        intent.putStringArrayListExtra("type_lists",
                                (ArrayList<String>) typeIdList);
						intent.putExtra("position", position);
						// Forwards the tapped category's own shop id rather than the id read from
						// the intent.
						intent.putExtra("shopid", drinkbeans.get(position).getShopid());
						intent.setClass(DrinksBigKindsActivity.this,
								DrinksSmallKindsActivity.class);
						startActivity(intent);
					}
				});
        car_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if(SPUtils.isLogin(getApplicationContext())){
                    // Until categories load there is no shop id to pass to the cart, so the tap is
                    // ignored.
                    if (drinkbeans.isEmpty()) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("shopid",drinkbeans.get(0).getShopid());
                    intent.setClass(DrinksBigKindsActivity.this,ShoppingCarActivity.class);
                    startActivity(intent);
                }else{
					// Skips rapid repeated taps so the login screen is not opened twice.
					if (!ViewUtil.isFastDoubleClick()) {
						Intent intent = new Intent();
						intent.setClass(DrinksBigKindsActivity.this,
								MainLoginActivity.class);
						startActivity(intent);
					}
                }
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts analytics session tracking for this screen; it is paired with the call in
		// onPause.
		MobclickAgent.onResume(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getApplicationContext());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the activity from the application's tracking, pairing with addActivity in
		// onCreate.
		DNApplication.getInstance().finishActivity(this);
	}

}
