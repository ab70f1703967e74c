/*
 * Shows a paged, pull-to-refresh list of personal conversations and opens the chosen one when an
 * item is tapped. findViewById binds the list and refresh views, initData creates the adapter over
 * a shared list, and setListener wires refresh, load-more and item taps, so these must run in that
 * order. Pulling down calls getData(false) to reload page 1, and pulling up calls getData(true) to
 * append the next page. Both ask the server for the current user's conversations and then fill the
 * shared list and set the refresh view's no-more-data state.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.messageCenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.messageCenter.PersonalCommunicationAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.PersonalCommunicationEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.MessageCenterActivity;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PersonalCommunicationFragment extends BaseTableFragment {

    private RecyclerView messageRv;
    private SmartRefreshLayout messageSr;
    private List<PersonalCommunicationEntity> dataList;
    private PersonalCommunicationAdapter adapter;

    /**
     * 1-based number of the page last requested; it stays at Java's default 0 until the first
     * getData(false) sets it to 1.
     */
    private int pagecount;// 页数
    /**
     * Fixed at 20 in initData; a reply shorter than this marks the end of the list.
     */
    private int pagesize;// 每页个数


    @Override
    protected void initData() {
        // Set here rather than at the field so it is ready before the first getData call.
        pagesize = 20;
        dataList = new ArrayList<>();
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter holds dataList itself, so getData only has to change this list and notify
        // the adapter.
        adapter = new PersonalCommunicationAdapter(dataList);
        adapter.bindToRecyclerView(messageRv);
    }

    @Override
    protected void findViewById() {
        messageRv = mContentView.findViewById(R.id.message_rv);
        messageSr = mContentView.findViewById(R.id.message_sr);
    }

    @Override
    protected void setListener() {
        // Pull-up appends the next page and pull-down reloads from page 1.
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
                // position indexes dataList because the adapter shares that list; after opening
                // the conversation, the host activity is asked to reload unread data, so it must
                // be a MessageCenterActivity or the cast throws.
                JumpPageManager.jumpToPersonalCommunication(mContext, dataList.get(position).getUsertoken(), dataList.get(position).getUsername());
                ((MessageCenterActivity) mContext).getUnreadMessageData();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_center;
    }

    @Override
    public void onLazyLoad() {
        // The loading state shown here is cleared by showLoadingComplete or showLoadingError in
        // getData's callbacks.
        showLoading();
        getData(false);
    }

    @Override
    public void refreshData() {
        getData(false);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    /**
     * Adjusts pagecount first, then requests that page with the user token and pagesize, and
     * handles the reply on the main thread through RxSchedulers.io_main; the subscription goes
     * into rxManager.
     */
    private void getData(final boolean isMore) {
        // Example: after a refresh pagecount is 1, and two load-mores then request pages 2 and 3.
        if (isMore) {
            pagecount += 1;
        } else {
            pagecount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getPersonalCommunicationData(UserInfoUtils.getUserToken(mContext), pagecount, pagesize)
                .compose(RxSchedulers.<BaseEntity<List<PersonalCommunicationEntity>>>io_main())
                .subscribe(new Action1<BaseEntity<List<PersonalCommunicationEntity>>>() {
                               @Override
                               public void call(BaseEntity<List<PersonalCommunicationEntity>> entity) {
                                   showLoadingComplete();
                                   if (isMore) {
                                       // With pagesize 20, a reply of 13 items closes load-more,
                                       // while exactly 20 allows one more request, which may come
                                       // back empty.
                                       if (entity.getData().size() < pagesize) {
                                           messageSr.finishLoadMoreWithNoMoreData();
                                       } else {
                                           messageSr.finishLoadMore(true);
                                       }
                                   } else {
                                       // Only a refresh clears the list, so load-more results are
                                       // appended after the existing items.
                                       dataList.clear();
                                       if (entity.getData().size() < pagesize) {
                                           messageSr.finishRefresh();
                                           // Resets the no-more-data flag that an earlier short
                                           // page may have set, so load-more is enabled only when
                                           // a full page came back.
                                           messageSr.setNoMoreData(true);
                                       } else {
                                           messageSr.finishRefresh();
                                           messageSr.setNoMoreData(false);
                                       }
                                       // The empty view is set on every refresh and shows when the
                                       // list has no items.
                                       adapter.setEmptyView(ViewUtil.getFullEmptyView(mContext, "没有新消息", R.drawable.artist_dynamic_empty));
                                   }
                                   dataList.addAll(entity.getData());
                                   adapter.notifyDataSetChanged();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   showLoadingError();
                                   if (isMore) {
                                       // Rolls back the page that failed, so a failed page 3
                                       // leaves pagecount at 2 and the next pull-up asks for page
                                       // 3 again.
                                       pagecount--;
                                       messageSr.finishLoadMore(false);
                                   } else {
                                       // A failed refresh keeps the old items, because the list is
                                       // cleared only on success.
                                       messageSr.finishRefresh();
                                   }
                               }
                           }));
    }
}
