/*
 * Shows a user's following, fan and post counts in three tappable blocks inflated into this
 * LinearLayout. Each constructor creates the shared Intent, inflates the layout, looks up the
 * children and attaches one click listener, so these fields exist before setData fills the counts
 * from a UserBean. Tapping following or fans opens a list screen for that user, with a type extra
 * choosing the list. Tapping posts opens a manager screen only when logged in, and otherwise goes
 * to the login page. The same Intent instance is passed to every jump.
 */
package cn.zenrorio.dudumusic.activity.mine.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.mine.MineManagerActivity;
import cn.zenrorio.dudumusic.activity.yiren.MyDuFansListFragment;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.utils.SPUtils;

/**
 * 个人主页 -- 关注，粉丝，动态 数据统计view
 *
 */

public class UserNumsStatisticsView extends LinearLayout {
    /**
     * Source of the counts and of the user token sent by the following and fans jumps. It stays
     * null until setData, and while it is null those two taps do nothing.
     */
    private UserBean userData;
    private TextView userFollowNums;//用户关注数量
    private TextView userFansNums;//用户粉丝数
    private TextView userDynamicsNums;//用户动态数量
    private RelativeLayout userFollowRl;//用户关注
    private RelativeLayout userFansRl;//用户粉丝
    private RelativeLayout userDynamicsRl;//用户动态
    /**
     * Created in each constructor and shared by all three click paths, so extras put by one tap
     * are still on it for the next.
     */
    private Intent intent;

    /**
     * Programmatic constructor; it sets up the view the same way as the XML constructor below.
     */
    public UserNumsStatisticsView(Context context) {
        super(context);
        intent = new Intent();
        init();
    }

    /**
     * Used when the view is inflated from XML. Each constructor creates the shared intent and
     * builds and wires the children, and setData and the click handlers depend on them.
     */
    public UserNumsStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intent = new Intent();
        init();
    }

    /**
     * Stores the bean and refreshes the counts right away; passing null leaves the texts already
     * shown unchanged.
     */
    public void setData(UserBean data) {
        this.userData = data;
        initData();
    }

    private void initData() {
        if (userData == null) {
            return;
        }

        userFollowNums.setText(userData.getMylike());
        // Concatenating an empty string turns the value into its text form before it is shown.
        userFansNums.setText(userData.getNicecount() + "");
        userDynamicsNums.setText(userData.getLognumber() + "");
    }

    private void init() {
        // Views must be looked up before listeners are attached, because initListener reads the
        // block fields.
        initView();
        initListener();
    }

    private void initView() {
        // With this view as the root, the layout's children are attached directly to it, so the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_nums_statistics, this);
        userFollowNums = (TextView) findViewById(R.id.myhomepage_headview_following_nums);
        userFansNums = (TextView) findViewById(R.id.myhomepage_headview_fans_nums);
        userDynamicsNums = (TextView) findViewById(R.id.myhomepage_headview_dynamics_nums);
        userFollowRl = (RelativeLayout) findViewById(R.id.myhomepage_headview_following_rl);
        userFansRl = (RelativeLayout) findViewById(R.id.myhomepage_headview_fans_rl);
        userDynamicsRl = (RelativeLayout) findViewById(R.id.myhomepage_headview_dynamics_rl);
    }


    private void initListener() {
        userFollowRl.setOnClickListener(myClickListener);
        userFansRl.setOnClickListener(myClickListener);
        userDynamicsRl.setOnClickListener(myClickListener);
    }

    /**
     * Matches the tapped view by identity against the three blocks; any other view is ignored.
     */
    OnClickListener myClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == userFollowRl) {
                // Following and fans share one target screen and differ only in the string type
                // extra.
                doJumpFollowAction("2", intent);
            } else if (v == userFansRl) {
                doJumpFollowAction("1", intent);
            } else if (v == userDynamicsRl) {
                doJumpDynamicsAction();
            }
        }
    };

    //跳转到用户动态
    private void doJumpDynamicsAction() {
        if (SPUtils.isLogin(getContext())) {
            // Here the type extra is an int, while the follow jump puts a String under the same
            // key.
            intent.putExtra("type", 5);
            intent.setClass(getContext(), MineManagerActivity.class);
            getContext().startActivity(intent);
        } else {
            jumpLogin();
        }
    }

    //type  1  粉丝   2   关注
    private void doJumpFollowAction(String type, Intent intent) {
        if (userData != null) {
            intent.putExtra("usertoken", userData.getUsertoken());
            intent.putExtra("type", type);
            intent.setClass(getContext(), MyDuFansListFragment.class);
            getContext().startActivity(intent);
        }
    }

    //跳转登录
    private void jumpLogin() {
        // The cast requires this view's context to be an Activity; any other context type throws
        // ClassCastException.
        JumpScrubManager.jumpLoginRegistPage((Activity) getContext(), false);
    }
}
