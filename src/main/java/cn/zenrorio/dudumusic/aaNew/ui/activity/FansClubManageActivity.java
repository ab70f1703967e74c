/*
 * Shows the fan clubs the current user has joined in a pull-to-refresh list and lets the user
 * leave one after confirming. The single dataList instance is handed to the adapter in initData,
 * so the network callbacks change what is on screen by editing that list and then calling
 * notifyDataSetChanged. getData(false) does the first load, and getData(true) reloads after a pull
 * or after a successful leave, clearing the old rows first. Tapping a row's more icon opens a
 * bottom dialog whose confirm button sends the leave request for that row's club id.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.FansClubManageAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.live.FansClubTipsEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LeaveFansClubBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.BottomPromptDialog;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FansClubManageActivity extends BaseNewActivity {

    private RecyclerView fansClubRv;
    private SmartRefreshLayout fansClubSr;
    /**
     * Same list object the adapter displays; it is never reassigned after initData, so clear and
     * addAll on it are what the RecyclerView shows.
     */
    private List<FansClubTipsEntity> dataList;
    private FansClubManageAdapter adapter;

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
        // setListener dereferences adapter, so it has to exist before that method runs.
        adapter = new FansClubManageAdapter(dataList);
    }

    @Override
    protected void setListener() {
        fansClubRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(fansClubRv);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the more icon opens the leave prompt; other child views in the row are
                // ignored.
                if (view.getId() == R.id.more_iv) {
                    // The club id is read at click time and captured as final, so the confirm
                    // callback leaves this club even if the list is reloaded before the user
                    // confirms.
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
     * With isRefresh true the old rows are dropped and the refresh indicator is stopped; with
     * false the response is appended to whatever dataList already holds.
     */
    private void getData(boolean isRefresh) {
        rxManager.add(HttpRetrofit.getPrefixServer().getJoinFansClubData(UserInfoUtils.getUserToken(mContext))
                .compose(RxSchedulers.io_main())
                .subscribe(new Action1<BaseEntity<List<FansClubTipsEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<FansClubTipsEntity>> entity) {
                        // Clearing happens only on a successful response, so a failed refresh
                        // keeps the previous rows on screen.
                        if (isRefresh) {
                            dataList.clear();
                            fansClubSr.finishRefresh();
                        }

                        // A result of 1 means success; any other value leaves the list unchanged
                        // and shows the server's error text.
                        if (entity.getResult() == 1)
                            dataList.addAll(entity.getData());
                        else
                            BaseUtils.toastSuccessShow(mContext, entity.getError());

                        // The empty view is set on every response, so it appears whenever the list
                        // ends up empty, for example after leaving the last club.
                        adapter.setEmptyView(ViewUtil.getFullEmptyView(mContext, "暂时没有加入粉丝团", R.drawable.account_bitmap_artist));
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list is untouched; only the refresh animation is stopped
                        // when one was running.
                        if (isRefresh)
                            fansClubSr.finishRefresh();
                        BaseUtils.toastErrorShow(mContext, "加载失败");
                    }
                })
        );
    }

    /**
     * sign is the club id captured from the clicked row.
     */
    private void leaveFansClub(String sign) {
        rxManager.add(HttpRetrofit.getPrefixServer().postLeaveFansClub(new LeaveFansClubBody(sign, UserInfoUtils.getUserToken(mContext)))
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        if (entity.getResult() == 1) {
                            BaseUtils.toastSuccessShow(mContext, "成功退出");
                            // After a successful leave the list is reloaded with refresh, so the
                            // club just left disappears instead of being appended twice.
                            getData(true);
                        } else
                            BaseUtils.toastSuccessShow(mContext, entity.getError());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "退出失败");
                    }
                }));
    }
}
