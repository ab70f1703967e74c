/*
 * Shows the user's T-coin balance passed in by the caller and offers two links: an explanation web
 * page and the coin usage history. The balance is set once in initData, and the two text views
 * wired in findViewById route their clicks through onClick.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;

public class TMoneyActivity extends BaseNewActivity implements View.OnClickListener {
    private CustomTextView userTMoneyTv;

    @Override
    protected int getLayout() {
        return R.layout.activity_t_money;
    }

    @Override
    protected void findViewById() {
        userTMoneyTv = (CustomTextView) findViewById(R.id.user_t_money_tv);
        findViewById(R.id.get_t_money_tv).setOnClickListener(this);
        findViewById(R.id.user_t_money_use_tv).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("T币");
        // The "userTMoney" extra is read as a double with a default of 0 and truncated toward zero
        // for display, so 12.7 shows as 12; the launching intent must carry an extras bundle.
        userTMoneyTv.setText(((int) getIntent().getExtras().getDouble("userTMoney", 0)) + "");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected String getTCAgentName() {
        return "我的T币";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_t_money_tv:
                startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("T币说明", "http://app.musicvenue.example/admin/appweb/ddMoneyInfo.html"));
                break;
            case R.id.user_t_money_use_tv:
                startActivity(UserTMoneyHistoryActivity.class);
                break;
        }
    }
}
