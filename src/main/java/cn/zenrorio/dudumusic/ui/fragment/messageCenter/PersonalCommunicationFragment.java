/*
 * Shows a paged list of personal conversations fetched with the current user's token in a
 * pull-to-refresh list. Refresh and load-more both go through getData, which tracks the page in
 * pagecount and either replaces or appends to dataList, the list the adapter renders. findViewById
 * must run before initData, which needs messageRv, and initData before setListener, which needs
 * the adapter. Tapping a row opens that conversation.
 */
package cn.zenrorio.dudumusic.ui.fragment.messageCenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.messageCenter.PersonalCommunicationAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.PersonalCommunicationEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.MessageCenterActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PersonalCommunicationFragment extends BaseTableFragment {

    private SmartRefreshLayout messageSr;
    private RecyclerView messageRv;
    private List<PersonalCommunicationEntity> dataList;
    private PersonalCommunicationAdapter adapter;
    /**
     * pagecount is the page last requested, 0 until the first load and 1-based after it; pagesize
     * is the rows asked for per page, and a page shorter than pagesize is taken as the last one.
     */
    private int pagecount, pagesize;

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_center;
    }

    @Override
    protected void findViewById() {
        messageRv = mContentView.findViewById(R.id.message_rv);
        messageSr = mContentView.findViewById(R.id.message_sr);
    }


    @Override
    protected void initData() {
        pagesize = 20;
        dataList = new ArrayList<>();
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PersonalCommunicationAdapter(dataList);
        // The adapter is built over dataList and getData mutates that same list before notifying,
        // so dataList must never be replaced by a new list object.
        adapter.bindToRecyclerView(messageRv);
    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    protected void setListener() {
        messageSr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Casts mContext, so this only works when hosted in MessageCenterActivity; after
                // starting the conversation screen it has the activity reload its unread message
                // data.
                JumpPageManager.jumpToPersonalCommunication(mContext, dataList.get(position).getUsertoken(), dataList.get(position).getUsername());
                ((MessageCenterActivity) mContext).getUnreadMessageData();
            }
        });
    }

    /**
     * loadmore true asks for the next page and appends it; false goes back to page 1 and replaces
     * the list.
     */
    private void getData(boolean loadmore) {
        if (loadmore) {
            pagecount++;
        } else {
            pagecount = 1;
        }
        // The subscription is kept in rxManager, and the callbacks below touch views directly, so
        // they rely on io_main delivering results on the main thread.
        rxManager.add(HttpRetrofit.getPrefixServer().getPersonalCommunicationData(UserInfoUtils.getUserToken(),pagecount, pagesize).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<PersonalCommunicationEntity>>>() {
            @Override
            public void accept(BaseEntity<List<PersonalCommunicationEntity>> entity) {
                showLoadingComplete();
                if (loadmore) {
                    // With pagesize 20, a load-more page of 7 rows ends paging and disables
                    // load-more; exactly 20 leaves it on, so one more request may come back empty.
                    if (entity.getData().size() < pagesize) {
                        messageSr.finishLoadMoreWithNoMoreData();
                    } else {
                        messageSr.finishLoadMore(true);
                    }
                } else {
                    dataList.clear();
                    // A full first page re-enables load-more, which an earlier short page may have
                    // switched off; a short first page marks no more data.
                    if (entity.getData().size() >= pagesize) {
                        messageSr.finishRefresh();
                        messageSr.setNoMoreData(false);
                    } else {
                        messageSr.finishRefresh();
                        messageSr.setNoMoreData(true);
                    }
                    adapter.setEmptyView(ViewUtil.getFullEmptyView(mContext, "没有新消息", R.drawable.artist_dynamic_empty));
                }
                // Shared by both modes: after a refresh the cleared list holds only page 1, after
                // load-more the new page follows the old rows.
                dataList.addAll(entity.getData());
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                showLoadingError();
                if (loadmore) {
                    // Undo the increment so the next load-more asks for the same page again; a
                    // failed refresh leaves page 1 and the old rows in place.
                    pagecount--;
                    messageSr.finishLoadMore(false);
                } else {
                    messageSr.finishRefresh();
                }
            }
        }));
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onLazyLoad() {
        showLoading();
        // The first load shows the loading state and fetches page 1, while refreshData fetches
        // page 1 without it.
        getData(false);
    }

    @Override
    public void refreshData() {
        getData(false);
    }
}
