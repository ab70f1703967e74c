/*
 * Shows the signed-in user's blacklist in a pull-to-refresh list and lets a tap on an item's child
 * view block or unblock that user on the server. processLogic loads the list using the user's
 * token. It is called again by the refresh listener, which autoRefresh also fires after every
 * toggle request, so the screen always reloads from the server rather than editing rows in place.
 * dataList is shared by the adapter and all callbacks. The empty view is shown or hidden from
 * dataList's size after each response.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.UserBlacklistAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.ShieldUserBody;
import cn.zenrorio.dudumusic.entity.UserBlacklistEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserBlacklistActivity extends BaseActivity {

    private SmartRefreshLayout userBlacklistSr;
    private RecyclerView userBlacklistRv;
    private LinearLayout emptyLayout;

    /**
     * This is the same list instance handed to the adapter, so rows change by mutating it and
     * notifying the adapter; assigning a new list here would detach it from what is displayed.
     */
    private List<UserBlacklistEntity> dataList;
    private UserBlacklistAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_blacklist;
    }

    @Override
    protected void findViewById() {
        userBlacklistSr = findViewById(R.id.user_blacklist_sr);
        userBlacklistRv = findViewById(R.id.user_blacklist_rv);
        emptyLayout     = findViewById(R.id.empty_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("黑名单");
        dataList    = new ArrayList<>();
        adapter     = new UserBlacklistAdapter(dataList);
        adapter.bindToRecyclerView(userBlacklistRv);
        userBlacklistRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void processLogic() {
        // Used for the first load and for every pull-to-refresh. io_main delivers the callbacks on
        // the main thread, so they can touch views directly.
        rxManager.add(HttpRetrofit.getPrefixServer().getUserBlacklistData(UserInfoUtils.getUserToken())
        .compose(RxSchedulers.io_main())
        .subscribe(new Consumer<BaseEntity<List<UserBlacklistEntity>>>() {
            @Override
            public void accept(BaseEntity<List<UserBlacklistEntity>> baseEntity) {
                // Called first in both the success and error callbacks, so the refresh spinner
                // stops whatever the outcome.
                userBlacklistSr.finishRefresh();
                // A result of 1 means success; any other value shows the server's error text and
                // leaves the previous rows untouched.
                if (baseEntity.getResult() == 1){
                    // Clear then addAll replaces the whole list instead of appending, so repeated
                    // refreshes never duplicate rows.
                    dataList.clear();
                    dataList.addAll(baseEntity.getData());
                    adapter.notifyDataSetChanged();
                }else
                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                // Decided from the list after the update: a successful empty reply gives size 0
                // and shows the empty view, while a failed reply keeps the old rows, so the view
                // stays hidden if rows were already there.
                if (dataList.size() > 0)
                    emptyLayout.setVisibility(View.GONE);
                else
                    emptyLayout.setVisibility(View.VISIBLE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A network failure keeps the current rows and only stops the spinner and toasts.
                userBlacklistSr.finishRefresh();
                BaseUtils.toastErrorShow(mContext, "网络错误");
                if (dataList.size() > 0)
                    emptyLayout.setVisibility(View.GONE);
                else
                    emptyLayout.setVisibility(View.VISIBLE);
            }
        }));
    }

    @Override
    protected void setListener() {
        userBlacklistSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                processLogic();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The request carries the caller's own token and the target row's token.
                ShieldUserBody shieldUserBody = new ShieldUserBody();
                shieldUserBody.setUsertoken(UserInfoUtils.getUserToken());
                shieldUserBody.setTousertoken(dataList.get(position).getUsertoken());
                // The row works as a toggle: a user currently flagged as blacklisted is sent
                // "del", otherwise "add".
                if (dataList.get(position).isIs_black()){
                    shieldUserBody.setOperation("del");
                }else {
                    shieldUserBody.setOperation("add");
                }
                rxManager.add(HttpRetrofit.getPrefixServer().postShieldUser(shieldUserBody)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new Consumer<BaseEntity>() {
                            @Override
                            public void accept(BaseEntity baseEntity) {
                                if (baseEntity.getResult() == 1){
                                    BaseUtils.toastSuccessShow(mContext, "成功");
                                    // Triggers the refresh listener, which re-runs processLogic so
                                    // the row's flag reflects the server state.
                                    userBlacklistSr.autoRefresh();
                                }else {
                                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                }
                                if (dataList.size() > 0)
                                    emptyLayout.setVisibility(View.GONE);
                                else
                                    emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                BaseUtils.toastErrorShow(mContext, "网络错误");
                                // The list also resyncs after a failed toggle, since the true
                                // state on the server is unknown.
                                userBlacklistSr.autoRefresh();
                            }
                        }));
            }
        });
    }
}
