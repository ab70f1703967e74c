/*
 * Lists recommendations for a shop. initView inflates the layout, and initData reads shop id, desk
 * number, shop entity, price and cart from the launching Intent, then binds an adapter to the
 * RecyclerView. Each onResume reads the stored user token and asks RecommendManager for the list,
 * passing this activity as the callback. Replies reach processNetData, which matches them by URL.
 * A result code of 1 hands the parsed list to the adapter and redraws it. The back button closes
 * the activity.
 */
package cn.zenrorio.dudumusic.recommend;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.recommend.adapter.RecommendListAdapter;
import cn.zenrorio.dudumusic.recommend.bean.RecommendListBean;
import cn.zenrorio.dudumusic.recommend.iface.RecommendItemClickListener;
import cn.zenrorio.dudumusic.recommend.manager.RecommendManager;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;

/**
 * 推荐列表
 */

public class RecommendListActivity extends BaseActivity {
    //layout
    private RelativeLayout backBtn;
    //recycleview相关
    private RecyclerView myRecyclerView;//推荐展示
    private RecommendListAdapter myAdapter;
    private List<RecommendListBean> recommendListData;//推荐item集合
    //商户相关--限店内
    private String shopId;//店铺id--限店内
    /**
     * The empty default is replaced in initData by getStringExtra, which gives null when the
     * Intent has no "desknums" extra.
     */
    private String deskNums = "";//桌号id--限店内
    private String usertoken;//用户usertoken
    private List<GoodsItemEntity> shopCarList;//购物车物品集合
    private ShopHomeEntity shopHomeEntity;
    private String price;

    @Override
    public void initView() {
        setContentView(R.layout.activity_recommend_list);
        backBtn = (RelativeLayout) findViewById(R.id.recommend_list_back);
        myRecyclerView = (RecyclerView) findViewById(R.id.recommend_list_recyclerview);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        shopId = getIntent().getStringExtra("shopid");
        deskNums = getIntent().getStringExtra("desknums");
        shopHomeEntity = (ShopHomeEntity) getIntent().getSerializableExtra("shopHomeEntity");
        price = getIntent().getStringExtra("price");
        // The cart must be sent as a Serializable list of GoodsItemEntity under "shopCarList", or
        // this cast fails when the list is read.
        shopCarList = (List<GoodsItemEntity>) getIntent().getSerializableExtra("shopCarList");


        // The click listener given to the adapter has an empty body, so tapping an item does
        // nothing.
        myAdapter = new RecommendListAdapter(myRecommendItemClickListener);
        // initView must have run first, since myRecyclerView is set there.
        myRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myRecyclerView.setAdapter(myAdapter);
    }

    @Override
    public void setClickListener() {
        backBtn.setOnClickListener(this);
    }


    //网络数据返回处理
    @Override
    public void processNetData(String url, String successString) {
        // Responses are matched by the URL BaseUtil.getGetUrl returns, and anything other than
        // PRODUCT_APPRECIATES is ignored.
        String tempUrl = BaseUtil.getGetUrl(url);
        if (ApiConstant.PRODUCT_APPRECIATES.equals(tempUrl)) {
            getRecommendListCallBack(successString);
        }
    }

    //获得推荐列表接口返回数据
    private void getRecommendListCallBack(String data) {
        try {
            int code = JSONParser.getResult(data);
            if (code == 1) {
                // Each successful reply replaces the list reference, so it is passed to the
                // adapter again before the redraw.
                recommendListData = JSONParser.getDataList(data, new TypeToken<List<RecommendListBean>>() {
                }.getType());
                //设置并刷新适配器
                myAdapter.setRecommendListData(this, recommendListData);
                myAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // A parse error is only logged, and the adapter keeps its last data.
            e.printStackTrace();
        }
    }

    private RecommendItemClickListener myRecommendItemClickListener = new RecommendItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The token is the first element of the array SPUtils.getUserInfo returns, read again on
        // each resume so a changed login is picked up.
        usertoken = SPUtils.getUserInfo(this)[0];

        //获取推荐列表
        RecommendManager.requestRecommendList(this, usertoken, shopId, this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the back button closes this screen.
        super.onClick(v);
        if (v == backBtn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
