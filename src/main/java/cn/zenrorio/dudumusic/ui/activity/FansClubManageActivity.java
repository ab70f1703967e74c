/*
 * Lists the fan clubs the logged-in user has joined and lets them leave one. getData fetches the
 * joined clubs with the user token into dataList, which the adapter displays. Pull-to-refresh and
 * a successful leave call it with isRefresh true, so the old rows are cleared first, while the
 * first load in processLogic appends to the still empty list. The more icon on a row opens a
 * bottom dialog whose confirm posts the leave request for that row's club. setListener uses the
 * adapter that initData creates, so initData must run before it.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.FansClubManageAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.FansClubTipsEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.LeaveFansClubBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.BottomPromptDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FansClubManageActivity extends BaseActivity {
    private RecyclerView fansClubRv;
    /**
     * Shared with the adapter, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<FansClubTipsEntity> dataList;
    private FansClubManageAdapter adapter;
    private SmartRefreshLayout fansClubSr;

    @Override
    protected int getLayout() {
        return R.layout.activity_fans_club_manage;
    }

    @Override
    protected void findViewById() {
        fansClubRv = (RecyclerView) findViewById(R.id.fans_club_rv);
        fansClubSr = (SmartRefreshLayout) findViewById(R.id.fans_club_sr);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("粉丝团管理");
        dataList = new ArrayList<>();
        adapter = new FansClubManageAdapter(dataList);
    }


    @Override
    protected void setListener() {
        fansClubRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(fansClubRv);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Only the more icon reacts; other child clicks on the row do nothing here.
                if (view.getId() == R.id.more_iv) {
                    // The club's id is read when the dialog is built, so a reload while it is open
                    // does not change which club is left.
                    final String clubId = dataList.get(position).getId();
                    BottomPromptDialog dialog = new BottomPromptDialog(mContext, "退出粉丝团会失去所有粉丝团权益", new BottomPromptDialog.ClickBack() {
                        @Override
                        public void confirm() {
                            leaveFansClub(clubId);
                        }
                    });
                    dialog.setConfirmTvText("退出粉丝团");
                    dialog.setConfirmTvTextColor(Color.parseColor("#FF4747"));
                    dialog.setCancelTvText("取消");
                    dialog.setCancelTvTextColor(Color.parseColor("#363636"));
                    dialog.show();
                }
            }
        });
        fansClubSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
            }
        });
    }

    @Override
    protected void processLogic() {
        getData(false);
    }


    /**
     * isRefresh decides whether the old rows are dropped and whether the refresh spinner is
     * stopped. The first load passes false because the list is still empty and no refresh is
     * running.
     */
    private void getData(final boolean isRefresh) {
        rxManager.add(HttpRetrofit.getPrefixServer().getJoinFansClubData(UserInfoUtils.getUserToken())
                .compose(RxSchedulers.<BaseEntity<List<FansClubTipsEntity>>>io_main())
                .subscribe(new Consumer<BaseEntity<List<FansClubTipsEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<FansClubTipsEntity>> listBaseEntity) {
                        // Clearing waits for the reply, so the old rows stay visible during a
                        // refresh. If that reply has a result other than 1, the list ends up
                        // empty.
                        if (isRefresh) {
                            dataList.clear();
                            fansClubSr.finishRefresh();
                        }
                        // A result of 1 means success; any other value carries a message in
                        // getError, which is shown instead of adding rows.
                        if (listBaseEntity.getResult() == 1) {
                            dataList.addAll(listBaseEntity.getData());
                        } else {
                            BaseUtils.toastSuccessShow(mContext, listBaseEntity.getError());
                        }
                        // Set again on every reply that arrives, whether or not the result was 1.
                        adapter.setEmptyView(ViewUtil.getFullEmptyView(mContext, "暂时没有加入粉丝团", R.drawable.account_bitmap_artist));
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the list is left untouched, and only a refresh has a spinner
                        // that needs stopping.
                        if (isRefresh)
                            fansClubSr.finishRefresh();
                        BaseUtils.toastErrorShow(mContext, "加载失败");
                    }
                }));
    }

    /**
     * fanId is the club id captured when the dialog was built, and the body pairs it with the user
     * token.
     */
    private void leaveFansClub(String fanId) {
        rxManager.add(HttpRetrofit.getPrefixServer().postLeaveFansClub(new LeaveFansClubBody(fanId, UserInfoUtils.getUserToken()))
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        if (entity.getResult() == 1) {
                            BaseUtils.toastSuccessShow(mContext, "成功退出");
                            // Reloads with isRefresh true so the club just left disappears; the
                            // list is rebuilt from the server rather than edited locally.
                            getData(true);
                        } else {
                            BaseUtils.toastSuccessShow(mContext, entity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "退出失败");
                    }
                }));
    }
}
