/*
 * Shows the task center: it loads the user's task list into a RecyclerView and reacts to two kinds
 * of taps. Tapping an unfinished task opens the page that completes it, chosen by the task key.
 * Tapping the status view claims that task's reward and then reloads the whole list. dataList is
 * shared with the adapter and is refilled in place after each load.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.UserTaskAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.UserTaskEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReceiveTasKRewardBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.payment.PaymentManager;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 任务中心界面
 */

public class UserTaskActivity extends BaseNewActivity {

    private RecyclerView userTaskRv;

    /**
     * Backing list owned jointly with the adapter. The click handlers read rows from it by adapter
     * position.
     */
    private List<UserTaskEntity> dataList;
    private UserTaskAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_task;
    }

    @Override
    protected void findViewById() {
        userTaskRv = (RecyclerView) findViewById(R.id.user_task_rv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("任务中心");

        dataList = new ArrayList<>();
        // The layout manager and adapter binding are set up here, so setListener can attach its
        // click handlers to an adapter that already exists.
        userTaskRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new UserTaskAdapter(dataList);
        adapter.bindToRecyclerView(userTaskRv);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come too close together are dropped, so one tap does not open the
                // target page twice.
                if (ButtonClickUtils.isFastDoubleClick()) {
                    return;
                }

                // Finished tasks ignore row taps. A task key that matches none of the cases below
                // also does nothing.
                if (!dataList.get(position).isDone()) {
                    switch (dataList.get(position).getTaskkey()) {
                        case "REGISTER":
                            // Casts the context, so this activity's mContext must be an Activity.
                            JumpScrubManager.jumpPhoneBandPage((Activity) mContext);
                            break;
                        case "PERSONAL_INFO":
                            startActivity(EditUserInformationActivity.class);
                            break;
                        case "DEPOSIT":
                            PaymentManager.jumpToRecharge(mContext);
                            break;
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the status view claims a reward. The T币 and experience values are
                // taken from the row as it is at tap time.
                if (view.getId() == R.id.user_task_status) {
                    receiveTasKReward(dataList.get(position).getTaskkey(), dataList.get(position).getDuMoney(),
                            dataList.get(position).getValue());
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // Each successful load replaces the whole list. This is also how done flags are refreshed
        // after a reward is claimed.
        rxManager.add(HttpRetrofit.getPrefixServer().getUserTaskList(SPUtils.getUserToken(mContext))
                .compose(RxSchedulers.<BaseEntity<List<UserTaskEntity>>>io_main())
                .subscribe(new Action1<BaseEntity<List<UserTaskEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<UserTaskEntity>> entity) {
                        dataList.clear();
                        dataList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    /**
     * Posts the token and task key to claim the reward. duMoney and expValue are not read from the
     * response; they are the local row values, used only for the message.
     */
    private void receiveTasKReward(final String taskKey, final int duMoney, final int expValue) {
        rxManager.add(HttpRetrofit.getPrefixServer().postReceiveTasKReward(
                new ReceiveTasKRewardBody(SPUtils.getUserToken(mContext), taskKey))
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        // The popup only appears when the task gives T币. For example, duMoney 10
                        // and expValue 5 show "你获得了 10 T币和 5 经验值". A task with 0 T币 shows nothing,
                        // even if it gives experience.
                        if (duMoney > 0) {
                            BaseUtils.showPromptPopup(mContext, "你获得了 "
                                            + duMoney
                                            + " T币和 "
                                            + expValue
                                            + " 经验值"
                            );
                        }
                        // Reloads the list so the claimed task shows its new status.
                        processLogic();
                    }
                }, new Action1<Throwable>() {
                    // On failure no reward is shown and the list is left as it is.
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }
}
