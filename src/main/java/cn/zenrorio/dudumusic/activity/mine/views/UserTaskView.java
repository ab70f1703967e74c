/*
 * Renders one task row in the personal center: a title, an optional subtitle, either an exp reward
 * badge or a claim button, and an arrow on tasks that open a screen. setData must run before any
 * tap, because it stores the task, its position and the owning fragment, then fills the views.
 * Tapping the row routes by task key to phone binding, profile editing or recharge. Tapping claim
 * sends a request whose callback, on result 1, may open a coin reward page and then calls the
 * fragment's onHiddenChanged(false). Both listeners drop a tap when ButtonClickUtils reports a
 * fast double click.
 */
package cn.zenrorio.dudumusic.activity.mine.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.activity.EditUserInformationActivity;
import cn.zenrorio.dudumusic.activity.mine.MyHomePageFragment;
import cn.zenrorio.dudumusic.domain.Tasts;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.payment.PaymentManager;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/**
 * 个人中心 -- 任务列表item view
 */

public class UserTaskView extends LinearLayout {
    /**
     * Copied from the task in initData and used by isJumpActivity and by the claim request.
     */
    private String taskkey;//任务key
    private Tasts taskData;//任务数据
    /**
     * Only compared with 6, to decide whether the bottom divider is shown.
     */
    private int postion;//当前item position
    private MyTextView taskTitleTv;//任务title
    private MyTextView taskNumsTv;//任务数量tv text 为  exp
    private MyTextView taskContentTv;//任务内容
    private MyTextView taskReceiveAward;//任务领取奖励
    private LinearLayout taskContentLl;//任务内容ll
    private LinearLayout taskExpLl;//任务exp ll
    private View taskLineView;//每个item底部的横线
    private ImageView taskExpGo;//任务跳转标识
    /**
     * Reused across row taps but replaced with a fresh Intent before the profile jump.
     */
    private Intent intent = new Intent();
    /**
     * Receives onHiddenChanged(false) after a successful claim; it is null until setData is
     * called.
     */
    private MyHomePageFragment fragment;

    public UserTaskView(Context context) {
        super(context);
        init();
    }

    /**
     * All three values must be set before the click listeners run, since both listeners read them
     * without null checks.
     */
    public void setData(MyHomePageFragment fragment, Tasts taskData, int position) {
        this.fragment = fragment;
        this.taskData = taskData;
        this.postion = position;
        initData();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_task_item, this);
        taskTitleTv = (MyTextView) findViewById(R.id.user_task_title_text);
        taskNumsTv = (MyTextView) findViewById(R.id.user_task_nums_text);
        taskContentTv = (MyTextView) findViewById(R.id.user_task_content_text);
        taskReceiveAward = (MyTextView) findViewById(R.id.user_task_receive_award);
        taskContentLl = (LinearLayout) findViewById(R.id.user_task_content_ll);
        taskExpLl = (LinearLayout) findViewById(R.id.user_task_nums_ll);
        taskExpGo = (ImageView) findViewById(R.id.user_task_nums_go);
        taskLineView = findViewById(R.id.user_task_view);
        // Fake bold makes the reward text look bolder through its paint, without a bold typeface.
        TextPaint tp = taskNumsTv.getPaint();
        tp.setFakeBoldText(true);
    }

    private void initListener() {
        setOnClickListener(myClickListener);
        taskReceiveAward.setOnClickListener(myReceiveAwardListener);
    }

    private void initData() {
        // With a null task the views keep whatever they showed before.
        if (taskData == null) {
            return;
        }
        taskkey = taskData.getTaskkey();
        taskTitleTv.setText(taskData.getTitle());
        taskExpGo.setVisibility(isJumpActivity() ? VISIBLE : GONE);
        // The badge and the claim button are mutually exclusive: a done task shows claim and hides
        // exp, an unfinished task shows exp and hides claim.
        taskExpLl.setVisibility(taskData.isDone() ? GONE : VISIBLE);
        taskReceiveAward.setVisibility(taskData.isDone() ? VISIBLE : GONE);
        // For example, a task value of 20 shows "+20 exp".
        taskNumsTv.setText("+" + taskData.getValue() + " exp");
        // An empty subtitle hides the whole content row; otherwise the row is shown with the
        // subtitle text.
        if (StringUtil.isEmpty(taskData.getSubtitle())) {
            taskContentLl.setVisibility(GONE);
        } else {
            taskContentLl.setVisibility(VISIBLE);
            taskContentTv.setText(taskData.getSubtitle());
        }
        // The divider is hidden only for position 6 and shown for every other position.
        taskLineView.setVisibility(postion == 6 ? GONE : VISIBLE);
    }

    //是否是点击任务item界面跳转
    private boolean isJumpActivity() {
        // These are exactly the three keys that myClickListener handles, so only their rows show
        // the forward arrow.
        if ("REGISTER".equals(taskkey) || "PERSONAL_INFO".equals(taskkey) || "DEPOSIT".equals(taskkey)) {
            return true;
        }
        return false;
    }

    //item 点击监听事件
    private OnClickListener myClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if ("REGISTER".equals(taskData.getTaskkey())) {
                // For REGISTER, binding opens only while the claim button is hidden, which
                // initData does when the task is not done.
                if (taskReceiveAward.getVisibility() == GONE) {
                    JumpScrubManager.jumpPhoneBandPage((Activity) getContext());
                }
            } else if ("PERSONAL_INFO".equals(taskData.getTaskkey())) {
                // A fresh Intent is used so that no extras from an earlier use are carried over to
                // the profile screen.
                intent = new Intent();
                intent.setClass(getContext(), EditUserInformationActivity.class);
                getContext().startActivity(intent);
            } else if ("DEPOSIT".equals(taskData.getTaskkey())) {
                PaymentManager.jumpToRecharge(getContext());
            }
        }
    };

    //领取奖励监听事件
    private OnClickListener myReceiveAwardListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            // Identity check that the click came from the claim button, the only view given this
            // listener.
            if (v == taskReceiveAward) {
                // Sends the first element of the stored user info together with the task key; the
                // reply arrives in myNetCallBackListener.
                HttpImpls.getReceiveTask((Activity)getContext(),SPUtils.getUserInfo(getContext())[0], taskkey,myNetCallBackListener);
            }
        }
    };

    //网络回调数据
    private NetUtils.NetCallBackListener myNetCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onSuccess(String url, String result) {
            // Replies are matched by URL against TASK_LIST; any other URL is ignored.
            if (ApiConstant.TASK_LIST.equals(url)) {
                try {
                    // Only a parsed result of 1 counts as a successful claim; a JSONException is
                    // printed and nothing else happens.
                    if(JSONParser.getResult(result)==1){
                        // The coin reward page opens only when the task carries a positive coin
                        // amount.
                        if (taskData.getDuMoney() > 0) {
                            JumpScrubManager.jumpDoCoinReceivePage((Activity) getContext(),taskData.getDuMoney());
                        }
                        // Calls the fragment's onHiddenChanged(false), the same call it receives
                        // when it becomes visible again.
                        fragment.onHiddenChanged(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // Failures and request start are not handled, so a failed claim leaves the row unchanged.
        @Override
        public void onFailure(String url, HttpException error, String msg) {

        }

        @Override
        public void onStartRequest() {

        }
    };
}
