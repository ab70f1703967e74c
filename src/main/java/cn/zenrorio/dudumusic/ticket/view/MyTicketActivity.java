/*
 * Hosts a MyTicketFragment in the activity_myticket_list layout; all the setup happens in
 * initView, and the network and click hooks are left empty.
 */
package cn.zenrorio.dudumusic.ticket.view;

import android.os.Bundle;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.myapplication.DNApplication;

/**
 * 我的订单列表
 */
public class MyTicketActivity extends BaseActivity {

    private String              id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_myticket_list);
        DNApplication.getInstance().addActivity(this);
        MyTicketFragment fragment = new MyTicketFragment();
        // replace puts a new fragment in place of any already in content_layout instead of
        // stacking it. commitAllowingStateLoss lets the commit go through even after the
        // activity's state has been saved, at the cost of losing it on a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, fragment).commitAllowingStateLoss();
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
    public void setClickListener() {

    }

    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public void processNetData(String url, String result) {

    }

}
