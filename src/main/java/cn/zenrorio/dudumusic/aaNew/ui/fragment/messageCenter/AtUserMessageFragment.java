/*
 * Shows a paged list of at-user notices in the message center and opens the item each notice
 * refers to. The base fragment's hooks drive it: findViewById finds the list and refresh views,
 * initData builds dataList and binds the adapter to it, setListener wires refresh, load-more and
 * taps, and onLazyLoad or refreshData start a fetch. getData is the only path to the server. It
 * moves pagecount, requests one page for the user token, then replaces or extends dataList and
 * redraws. Marking an item read goes through the host activity, which is cast to
 * MessageCenterActivity.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.messageCenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.messageCenter.AtUserMessageAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.AtUserMessageDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.AtUserMessageEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReadNoticeBody;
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

import rx.c.c;

public class AtUserMessageFragment extends BaseTableFragment {


    private RecyclerView messageRv;
    private SmartRefreshLayout messageSr;
    /**
     * The adapter is built on this same list instance, so the screen changes by clearing or adding
     * here and then notifying the adapter.
     */
    private List<AtUserMessageEntity> dataList;
    private AtUserMessageAdapter adapter;
    /**
     * Page last requested, counted from 1: getData sets it to 1 on refresh, adds one on load-more
     * and takes that step back if the load-more fails.
     */
    private int pagecount;
    /**
     * Page size sent with each request and also the threshold for deciding whether another page
     * may exist.
     */
    private int pagesize;

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_center;
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {
    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {
    }

    @Override
    public void onLazyLoad() {
        // The success or error handler in getData ends this loading state.
        showLoading();
        getData(false);
    }

    @Override
    protected void initData() {
        pagesize = 20;
        dataList = new ArrayList<>();
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AtUserMessageAdapter(dataList);
        // messageRv must already be found here, so findViewById has to run before initData.
        adapter.bindToRecyclerView(messageRv);

    }

    @Override
    protected void findViewById() {
        messageRv = (RecyclerView) mContentView.findViewById(R.id.message_rv);
        messageSr = (SmartRefreshLayout) mContentView.findViewById(R.id.message_sr);
    }

    @Override
    protected void setListener() {
        // Pull-down restarts from page 1; pull-up asks for the next page.
        messageSr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // An unread item (isread 0) is reported through the activity. Only inside the
                // handler is the local copy set to 1 and its single row redrawn. position is final
                // so the handler can use it.
                if (dataList.get(position).getIsread()==0){
                    ((MessageCenterActivity)mContext).readNoticeMessage(new ReadNoticeBody(UserInfoUtils.getUserToken(mContext),dataList.get(position).get_id()), new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            dataList.get(position).setIsread(1);
                            baseQuickAdapter.notifyItemChanged(position);
                        }
                    });
                }
                // The detail's type picks the target page; an item with no detail or an unmatched
                // type opens nothing.
                if (dataList.get(position).getDetail()!=null){
                    AtUserMessageDetailEntity detailEntity=dataList.get(position).getDetail();
                    switch (dataList.get(position).getDetail().getType()){
                        case "shop":
                            JumpPageManager.jumpToShopHomePage(mContext,detailEntity.getId());
                            break;
                        case "show":
                            // A show notice opens only when is_today is set; older show notices
                            // open nothing on tap.
                            if (dataList.get(position).isIs_today())
                                JumpPageManager.jumpToNormalShow(mContext,detailEntity.getId(),"","NOTICE-AT");
                            break;
                        case "activity":
                            // The activity, article and dynamic targets also receive the detail's
                            // comment id.
                            JumpPageManager.jumpActivityPage(mContext,detailEntity.getId(),detailEntity.getComment_id());
                            break;
                        case "article":
                            JumpPageManager.jumpToArticleDetail(mContext,detailEntity.getId(),detailEntity.getComment_id());
                            break;
                        case "dynamic":
                            JumpPageManager.jumpDynamicDetails(mContext,detailEntity.getId(),"",detailEntity.getComment_id());
                            break;
                    }

                }

            }
        });
    }

    @Override
    public void refreshData() {
        getData(false);
    }

    /**
     * Fetches one page and merges it. Example with pagesize 20: a refresh returning 20 items sets
     * pagecount to 1 and leaves load-more open; a following load-more returning 7 items sets
     * pagecount to 2, appends them and closes load-more with no more data.
     */
    private void getData(final boolean isMore) {
        if (isMore)
            pagecount++;
        else
            pagecount=1;

        rxManager.add(HttpRetrofit.getPrefixServer().getAtUserMessageData(UserInfoUtils.getUserToken(mContext),pagecount,pagesize)
                .compose(RxSchedulers.<BaseEntity<List<AtUserMessageEntity>>>io_main())
                .subscribe(new c<BaseEntity<List<AtUserMessageEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<AtUserMessageEntity>> entity) {
                        showLoadingComplete();
                        if (isMore){
                            // A page shorter than pagesize is taken as the last one.
                            if (entity.getData().size()<pagesize)
                                messageSr.finishLoadMoreWithNoMoreData();
                            else
                                messageSr.finishLoadMore(true);
                        }else {
                            // Clearing first makes the addAll below replace the list instead of
                            // appending.
                            dataList.clear();
                            // setNoMoreData runs on each refresh, so a full first page reopens
                            // load-more even after an earlier load-more closed it.
                            if (entity.getData().size()>=pagesize){
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(false);
                            }else {
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(true);
                            }
                            adapter.setEmptyView(ViewUtil.getFullEmptyView(mContext,"没有新消息",R.drawable.artist_dynamic_empty));
                        }
                        dataList.addAll(entity.getData());
                        // One full notify covers both the replace and the append case.
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadingError();
                        // Rolling back pagecount makes the next load-more ask for the same page
                        // again; a failed refresh only ends the refresh and keeps the shown items.
                        if (isMore) {
                            pagecount--;
                            messageSr.finishLoadMore(false);
                        } else
                            messageSr.finishRefresh();
                    }
                }));
    }

    @Override
    public void processLogic() {
    }
}
