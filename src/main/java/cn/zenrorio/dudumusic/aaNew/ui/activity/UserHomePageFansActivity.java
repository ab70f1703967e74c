/*
 * Hosts either the fans list or the following list for the user token passed in the intent. It
 * picks the fragment from the int extra "type" and places it into the container in one
 * transaction. Only initData does any work; the other lifecycle hooks are empty.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.userAttention.UserAttentionUserFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.userAttention.UserFansFragment;

public class UserHomePageFansActivity extends BaseNewActivity {
    private FragmentTransaction transaction;
    private int type;//是正在关注 还是 粉丝
    private String userToken;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_homepage_fans;
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        transaction = getSupportFragmentManager().beginTransaction();
        type = getIntent().getExtras().getInt("type");
        userToken = getIntent().getExtras().getString("userToken");
        Bundle bundle=new Bundle();
        bundle.putString("userToken",userToken);
        // Type 0 selects the fans fragment; any other value selects the following fragment. Both
        // fragments receive the token under "userToken" as their arguments.
        if (type == 0) {
            setToolBarTitle("粉丝");
           UserFansFragment userFansFragment=new UserFansFragment();
           userFansFragment.setArguments(bundle);
           transaction.replace(R.id.user_homepage_container,userFansFragment );
        } else {
            setToolBarTitle("正在关注");
            UserAttentionUserFragment userAttentionUserFragment=new UserAttentionUserFragment();
            userAttentionUserFragment.setArguments(bundle);
            transaction.replace(R.id.user_homepage_container,userAttentionUserFragment);
        }
        transaction.commit();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }
}
