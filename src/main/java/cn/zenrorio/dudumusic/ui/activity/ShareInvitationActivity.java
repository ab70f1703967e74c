/*
 * Lets the user share an invitation link to friends or to a shared feed through
 * ShareComponentUtil.shareToWX. Both buttons send the same link, built by
 * getInvitationShareUrl("invitation"), along with the same title, the same description and the app
 * icon decoded from resources. They differ only in the second argument: 0 for the friend button
 * and 1 for the space button. initData only sets the toolbar title.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;

public class ShareInvitationActivity extends BaseActivity {

    /** "invitationShareType" extra of the older entries (invitation/InvitationManager); this screen shares to WeChat either way */
    public static final int INVITATION_SHARE_TYPE_WEBCHAT = 1;
    public static final int INVITATION_SHARE_TYPE_QQ = 2;

    private CustomTextView invitationShareInfo;
    private CustomTextView invitationShareFriendBtn;
    private CustomTextView invitationShareSpaceBtn;

    @Override
    protected int getLayout() {
        return R.layout.activity_invitation_share;
    }

    @Override
    protected void findViewById() {
        invitationShareInfo = findViewById(R.id.invitation_share_info);
        invitationShareFriendBtn = findViewById(R.id.invitation_share_friend_btn);
        invitationShareSpaceBtn = findViewById(R.id.invitation_share_space_btn);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("微信好友");
    }

    @Override
    protected void setListener() {

       // Shares with scene argument 0 and "-1" as the last argument. The icon is decoded again
       // from resources on each click.
       invitationShareFriendBtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               ShareComponentUtil.getInstance()
                       .shareToWX(ShareInvitationActivity.this,
                               0,
                               ShareComponentUtil.getInvitationShareUrl("invitation"),
                               "听果音乐：高品质音乐现场",
                               "这里有高品质音乐现场，有你喜爱的艺人，有与你一样的发烧友，有精彩纷呈的活动",
                               BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_app),
                               "-1");

           }
       });

        // Identical to the friend button except that it passes scene argument 1.
        invitationShareSpaceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareComponentUtil.getInstance()
                        .shareToWX(ShareInvitationActivity.this,
                                1,
                                ShareComponentUtil.getInvitationShareUrl("invitation"),
                                "听果音乐：高品质音乐现场",
                                "这里有高品质音乐现场，有你喜爱的艺人，有与你一样的发烧友，有精彩纷呈的活动",
                                BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_app),
                                "-1");
            }
        });
    }
}
