/*
 * Hosts ActivityTabFragment as the only content of content_layout. The activity registers itself
 * with DNApplication when its view is built and removes itself in onDestroy. The fragment reads
 * its shop id from this activity's intent.
 */
package cn.zenrorio.dudumusic.shophome.activitytab;

import android.os.Bundle;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.myapplication.DNApplication;

public class ActivityListBaseView extends BaseActivity {

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView() {
        DNApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_shop_list_content);
        ActivityTabFragment fragment = new ActivityTabFragment();
        // commitAllowingStateLoss commits the replace even if the activity state has already been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, fragment).commitAllowingStateLoss();
    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void processNetData(String actionName, String data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DNApplication.getInstance().finishActivity(this);
    }
}
