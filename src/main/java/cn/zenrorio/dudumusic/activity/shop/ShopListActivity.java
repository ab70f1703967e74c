/*
 * Hosts a ShopListFragment set to cancel mode 2 inside the content layout. The activity registers
 * with the application's activity list on create and removes itself on destroy, and it makes no
 * requests and handles no clicks itself.
 */
package cn.zenrorio.dudumusic.activity.shop;

import android.os.Bundle;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.fragment.ShopListFragment;
import cn.zenrorio.dudumusic.myapplication.DNApplication;

public class ShopListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DNApplication.getInstance().addActivity(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_list_content);
        ShopListFragment shopListFragment = new ShopListFragment();
        shopListFragment.setCancelMode(2);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of that fragment change possibly being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout,shopListFragment).commitAllowingStateLoss();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DNApplication.getInstance().removeActivity(this);
    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void processNetData(String url, String result) {

    }

}
