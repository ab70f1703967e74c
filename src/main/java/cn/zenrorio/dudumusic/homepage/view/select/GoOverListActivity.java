/*
 * A screen listing shops the user has been to. It shows the static
 * HomePageSelectFragment.goOverShopList through a ShopListAdapter built with
 * HomePageFragment.jingDu and weiDu. Tapping a row opens that shop's home page by its _id, and the
 * back button finishes the screen.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.adapter.ShopListAdapter;
import cn.zenrorio.dudumusic.homepage.view.HomePageFragment;
import cn.zenrorio.dudumusic.homepage.view.HomePageSelectFragment;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;

/**
 * 去过列表
 */
public class GoOverListActivity extends BaseActivity{
    private ListView listView;
    private ImageView btnBack;
    private TextView tvTitle;

    private ShopListAdapter shopAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_go_over_list);
        btnBack = findViewById(R.id.go_over_list_back);
        tvTitle = findViewById(R.id.go_over_list_title);
        listView = findViewById(R.id.go_over_list_view);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter and the row click handler both read the same static list, so a row's
        // position indexes the shop it shows as long as that list stays unchanged while the screen
        // is open.
        shopAdapter = new ShopListAdapter(HomePageFragment.jingDu, HomePageFragment.weiDu, this,
                HomePageSelectFragment.goOverShopList);
        listView.setAdapter(shopAdapter);
    }

    @Override
    public void processNetData(String method, String result) {

    }

    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(onClickListener);
        listView.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is used directly as an index into the shared list to get the shop's
            // _id.
            ShopHomeManager.jumpToShopHome(GoOverListActivity.this,
                    HomePageSelectFragment.goOverShopList.get(position).get_id());
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == btnBack) {
                doFinishAction();
            }
        }
    };
}
