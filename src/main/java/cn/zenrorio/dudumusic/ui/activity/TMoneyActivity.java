/*
 * Shows the user's T-coin balance passed in through the intent and offers two links: a web page
 * about the coins and the usage history screen. Both link views share one click handler that
 * dispatches on the view id.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

/**
 * Description T币
 */

public class TMoneyActivity extends BaseActivity implements View.OnClickListener {

    private CustomTextView userTMoneyTv;

    @Override
    protected String getTCAgentName() {
        return "我的T币";
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_t_money;
    }

    @Override
    protected void findViewById() {
        userTMoneyTv = (CustomTextView) findViewById(R.id.user_t_money_tv);
        // These clicks are wired here rather than in setListener, and both go to onClick below.
        findViewById(R.id.get_t_money_tv).setOnClickListener(this);
        findViewById(R.id.user_t_money_use_tv).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("T币");
        // The balance arrives as a double under userTMoney, defaults to 0 when absent, and is cast
        // to int, so 12.9 shows as 12.
        userTMoneyTv.setText("" + (int) getIntent().getExtras().getDouble("userTMoney", 0));
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_t_money_tv:
                startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("T币说明", ServerTypeConstant.at("https://saas.example/admin/appweb/ddMoneyInfo.html")));
                break;
            case R.id.user_t_money_use_tv:
                startActivity(UserTMoneyHistoryActivity.class);
                break;
        }
    }
}
