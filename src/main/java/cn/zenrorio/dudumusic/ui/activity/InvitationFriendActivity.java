/*
 * Shows the "find more friends" screen: initData sets the toolbar title, and setListener makes its
 * two rows open the contact-list invitation screen and the share-invitation screen.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.BaseActivity;

public class InvitationFriendActivity extends BaseActivity {
    private RelativeLayout mailListLayout;
    private RelativeLayout wechatLayout;

    @Override
    protected int getLayout() {
        return R.layout.activity_invitation_friend;
    }

    @Override
    protected void findViewById() {
        mailListLayout = (RelativeLayout) findViewById(R.id.mail_list_layout);
        wechatLayout = (RelativeLayout) findViewById(R.id.wechat_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("查找更多好友");
    }

    @Override
    protected void setListener() {
        mailListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MailListInvitationActivity.class);
            }
        });
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShareInvitationActivity.class);
            }
        });
    }

    /**
     * Nothing to load; the screen has only its title and the two navigation rows.
     */
    @Override
    protected void processLogic() {

    }
}
