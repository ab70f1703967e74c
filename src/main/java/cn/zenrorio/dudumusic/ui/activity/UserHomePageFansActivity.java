/*
 * Hosts one fragment in user_homepage_container, chosen by the "type" extra: 0 shows the fans
 * list, and any other value shows the following list. The "userToken" extra is passed to the
 * fragment as its argument. The extras are read without a null check, so the intent must carry
 * them.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.fragment.userAttention.UserAttentionUserFragment;
import cn.zenrorio.dudumusic.ui.fragment.userAttention.UserFansFragment;

public class UserHomePageFansActivity extends BaseActivity {
    private FragmentTransaction transaction;
    private int type;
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
        // The transaction is committed in initData itself, once the fragment has been placed.
        transaction = getSupportFragmentManager().beginTransaction();
        type = getIntent().getExtras().getInt("type");
        userToken = getIntent().getExtras().getString("userToken");
        Bundle bundle = new Bundle();
        bundle.putString("userToken", userToken);
        // Both branches pass the same arguments bundle and differ only in the title and the
        // fragment class.
        if (type == 0) {
            setToolBarTitle("粉丝");
            Fragment fragment = new UserFansFragment();
            fragment.setArguments(bundle);
            transaction.replace(R.id.user_homepage_container, fragment);

        } else {
            setToolBarTitle("正在关注");
            Fragment fragment = new UserAttentionUserFragment();
            fragment.setArguments(bundle);
            transaction.replace(R.id.user_homepage_container, fragment);

        }

        transaction.commit();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }
}
