/*
 * Shows a shop's drink categories in a grid, with a cart icon whose badge counts the products in
 * the cart. initView sets up the views and asks ShopApi for the category list, and each onResume
 * asks for the cart count. Both replies come back through processNetData, which routes them by URL
 * to loadKinds or loadCartCount. loadKinds fills bigKinds along with the parallel kindNames and
 * kindIds lists, which a tapped category passes on to DrinksSmallKindsActivity. The cart icon
 * opens the cart for a logged-in user and the login screen otherwise.
 */
package cn.zenrorio.dudumusic.goods.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.car.ShoppingCarActivity;
import cn.zenrorio.dudumusic.domain.DrinksBigKindsBean;
import cn.zenrorio.dudumusic.goods.adapter.DrinkKindsAdapter;
import cn.zenrorio.dudumusic.login.LoginHelper;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.StringUtils;
import cn.zenrorio.dudumusic.utils.ToastUtil;
import cn.zenrorio.dudumusic.utils.AnimUtils;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 饮品大类页面
 */
public class DrinksBigKindsActivity extends BaseActivity {
	private ImageView cancelImage, cartImage;
	private GridView bigKindsGrid;
	private RelativeLayout cancelLayout;
	private TextView cartCountView;

	private DrinkKindsAdapter kindsAdapter;
	private List<DrinksBigKindsBean> bigKinds;
	/**
	 * Parallel to bigKinds by index: entry i holds the name or id of category i. Both lists are
	 * sent whole to the sub-category screen.
	 */
	private List<String> kindNames;
	private List<String> kindIds;
	private int cartCount = 0;

	private RelativeLayout topLayout;

	private String shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initView() {
		DNApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_drinks_big_kinds);

		shopId = getIntent().getStringExtra("shopid");
		// A missing or empty shopid extra falls back to a fixed default shop id.
		if (StringUtils.isEmpty(shopId)) {
			shopId = "55c44783bdf67cc961e53994";
		}
		kindNames = new ArrayList<String>();
		kindIds = new ArrayList<String>();
		cancelImage = (ImageView) findViewById(R.id.cancle_image);
		cartImage = (ImageView) findViewById(R.id.gouwuche_image);
		cancelLayout = (RelativeLayout) findViewById(R.id.cancle_rl);
		// When the cart is turned off in AppConfig, the icon is removed from the layout rather
		// than just hidden.
		if (AppConfig.cartEnabled) {
			cartImage.setVisibility(View.VISIBLE);
		} else {
			cartImage.setVisibility(View.GONE);
		}

		cancelLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						finish();
					}
				});
		bigKindsGrid = (GridView) findViewById(R.id.big_kinds_grid);
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		cancelLayout = (RelativeLayout) findViewById(R.id.cancle_rl);
		cartCountView = (TextView) findViewById(R.id.tishi_btn);
		topLayout.setBackgroundColor(getResources().getColor(R.color.lan));
		bigKinds = new ArrayList<DrinksBigKindsBean>();
		ShopApi.getProductTypeList( this, getApplicationContext(), shopId, DrinksBigKindsActivity.this);
		bigKindsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				// The tapped position is sent together with the full name and id lists, so the
				// next screen can tell which of the categories was chosen.
				intent.putExtra("kind_name", bigKinds.get(position)
						.getName());
				intent.putStringArrayListExtra("kind_lists",
						(ArrayList<String>) kindNames);
				intent.putStringArrayListExtra("type_lists",
						(ArrayList<String>) kindIds);
				intent.putExtra("position", position);
				intent.putExtra("shopid",bigKinds.get(position)
						.getShopid());
				intent.setClass(
						DrinksBigKindsActivity.this,
						DrinksSmallKindsActivity.class);
				startActivity(intent);
			}
		});
		cartImage
		.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DeviceUtils
						.isLoggedIn(getApplicationContext())) {
					Intent in = new Intent();
					// The shop id comes from the first loaded kind, or the activity's shop id
					// when no kinds are loaded.
					in.putExtra("shopid",
							bigKinds.isEmpty() ? shopId : bigKinds.get(0)
									.getShopid());
					in.setClass(
							DrinksBigKindsActivity.this,
							ShoppingCarActivity.class);
					startActivity(in);
				} else {
					if (!ToastUtil.isFastClick()) {
						LoginHelper
								.showLogin(DrinksBigKindsActivity.this,
										false);
					}

				}
			}
		});
	}

	private void loadKinds(String response) {
		try {
			// Only a result of 1 is handled. Other results and parse errors leave the grid as it
			// was.
			if (JsonUtils.getResult(response) == 1) {
				bigKinds = JsonUtils.parseList(response,
						new TypeToken<List<DrinksBigKindsBean>>() {
						}.getType());
				kindsAdapter = new DrinkKindsAdapter(this, bigKinds);
				bigKindsGrid.setAdapter(kindsAdapter);
				for (int i = 0; i < bigKinds.size(); i++) {
					// Calling add(i, …) on lists that start empty keeps index i of kindNames and
					// kindIds matched to grid position i.
					kindNames.add(i, bigKinds.get(i).getName().toString());
					kindIds.add(i, bigKinds.get(i).get_id().toString());
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void loadCartCount(String response) {
		try {
			if (JsonUtils.getResult(response) == 1) {
				JSONObject jsonObject = new JSONObject(response);
				// The data field holds the count as a plain integer. A reply whose data is not an
				// int throws JSONException, and the badge stays hidden.
				cartCount = jsonObject.getInt("data");

				// A zero or negative count keeps the badge invisible. A positive count, for
				// example 3, shows the text "3" and animates the badge.
				if (cartCount > 0) {
					cartCountView.setText(cartCount + "");
					cartCountView.setVisibility(View.VISIBLE);
					AnimUtils.animate(cartCountView);
				} else {
					cartCountView.setVisibility(View.INVISIBLE);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		refreshCartCount();
		super.onResume();
	}

	private void refreshCartCount() {
		// The badge is hidden before each request so an old count is not shown while the new one
		// loads; loadCartCount shows it again only for a count above zero.
		cartCountView.setVisibility(View.INVISIBLE);
		// The first element of the stored user info is sent as the user token along with the shop
		// id.
		ShopApi.getProductCount( DrinksBigKindsActivity.this,
				getApplicationContext(), shopId, DeviceUtils.getUserInfo(DrinksBigKindsActivity.this)[0], DrinksBigKindsActivity.this);
	}
	@Override
	public void initData(Bundle savedInstanceState) {
		
		
	}

	@Override
	public void setClickListener() {
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void processNetData(String url, String message) {
		// Replies are told apart by URL, and replies for any other URL are ignored.
		if ("https://api.musicapp.example/shoppingcar/getProductCount".equals(url)) {

			loadCartCount(message);
		}else if("https://api.musicapp.example/product/typeList".equals(url)){

			loadKinds(message);
		}
		
	}
}
