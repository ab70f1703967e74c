/*
 * Shows the user's task list and lets them act on each task. The list is fetched from the server
 * on start and fetched again after each reward claim. Tapping a row whose task is not done opens a
 * page chosen by its task key, and tapping the status view inside a row sends a reward claim for
 * that task. After a successful claim the list is reloaded so it shows the server's new state.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.UserTaskAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.UserTaskEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ReceiveTasKRewardBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserTaskActivity extends BaseActivity {

    private RecyclerView userTaskRv;
    private UserTaskAdapter adapter;
    private List<UserTaskEntity> dataList;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_task;
    }

    @Override
    protected void findViewById() {
        userTaskRv = findViewById(R.id.user_task_rv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("任务中心");
        dataList = new ArrayList<>();
        // The layout manager and adapter binding are set up here, before setListener adds the
        // click handlers to this adapter.
        userTaskRv.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new UserTaskAdapter(dataList);
        adapter.bindToRecyclerView(userTaskRv);
    }

    @Override
    protected void processLogic() {
        // The loaded list replaces the current rows entirely, so calling this again, as the reward
        // handler does, refreshes the list without duplicates.
        rxManager.add(HttpRetrofit.getPrefixServer().getUserTaskList(UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<UserTaskEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<UserTaskEntity>> listBaseEntity) {
                        dataList.clear();
                        dataList.addAll(listBaseEntity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come within 500 ms of the previous one are ignored, so one double tap
                // opens only a single page.
                if (BaseUtils.isIntervalFastClick(500L)){
                    return;
                }
                // Done tasks do nothing on tap; task keys other than the three listed also fall
                // through without any action.
                if (!dataList.get(position).isDone()) {
                    switch (dataList.get(position).getTaskkey()) {
                        case "PERSONAL_INFO":
                            startActivity(EditUserInformationActivity.class);
                            break;
                        case "DEPOSIT":
                            startActivity(UserBalanceActivity.class);
                            break;
                        case "REGISTER":
                            JumpPageManager.jumpPhoneBandPage(mContext);
                            break;
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the status view inside a row triggers a claim, and it is sent with the key,
                // T-money and experience values of that row.
                if (view.getId()==R.id.user_task_status){
                    receiveTasKReward(dataList.get(position).getTaskkey(),
                            dataList.get(position).getDuMoney(),
                            dataList.get(position).getValue());
                }
            }
        });
    }

    /**
     * Posts the claim for taskKey; duMoney and value are only used in the prompt text shown after
     * success.
     */
    private void receiveTasKReward(String taskKey,int duMoney,int value){
        rxManager.add(HttpRetrofit.getPrefixServer().postReceiveTasKReward(new ReceiveTasKRewardBody(UserInfoUtils.getUserToken(),taskKey))
        .compose(RxSchedulers.io_main())
        .subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                // The prompt appears only when the task pays T-money, but the list is reloaded
                // after every successful claim either way.
                if (duMoney>0){
                    BaseUtils.showPromptPopup(mContext,"你获得了 "+duMoney+" T币"+"和 "+value+" 经验值");
                }
                processLogic();
            }
        }, new Consumer<Throwable>() {
            // On failure no reward is shown and the list is left as it is.
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }
}
