/*
 * Shows award notices in pages for the signed-in artist and opens each notice either as a show or
 * as a web page. Unlike the other message lists, requests and read reports are keyed by the artist
 * id, and reads go through the host activity cast to LiveInteractionMessageActivity. The base
 * fragment's hooks prepare the views, the shared dataList and the adapter; onLazyLoad and the
 * refresh gestures then call getData. getData sets pagecount, fetches one page, and either
 * replaces or extends dataList before redrawing. No refreshData override is present here, so an
 * outside refresh request does not reach getData.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.messageCenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.messageCenter.AwardNoticeMessageAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.SongNoticeMessageEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReadLiveNoticeBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveInteractionMessageActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.WebTitleActivity;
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

public class AwardNoticeMessageFragment extends BaseTableFragment {

    private RecyclerView messageRv;
    private SmartRefreshLayout messageSr;
    /**
     * Shared with the adapter; the fragment changes this list and then notifies the adapter.
     */
    private List<SongNoticeMessageEntity> dataList;
    private AwardNoticeMessageAdapter adapter;
    /**
     * Page last requested, counted from 1; reset by refresh, raised by load-more, lowered again if
     * that load-more fails.
     */
    private int pagecount;
    /**
     * Request size and the full-page threshold that decides whether load-more stays open.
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
        showLoading();
        // Starts at page 1; the getData handlers end the loading state.
        getData(false);
    }

    @Override
    protected void initData() {
        pagesize = 20;
        dataList = new ArrayList<>();
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AwardNoticeMessageAdapter(dataList);
        // messageRv must already be found, so findViewById runs first.
        adapter.bindToRecyclerView(messageRv);
    }

    @Override
    protected void findViewById() {
        messageRv = (RecyclerView) mContentView.findViewById(R.id.message_rv);
        messageSr = (SmartRefreshLayout) mContentView.findViewById(R.id.message_sr);
    }

    @Override
    protected void setListener() {
        // Pull-down reloads page 1; pull-up fetches the next page.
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
                // An unread item (isread 0) is reported with the artist id and the notice id; the
                // handler sets it to 1 and redraws only that row.
                if (dataList.get(position).getIsread() == 0)
                    ((LiveInteractionMessageActivity) mContext).readNoticeMessage(new ReadLiveNoticeBody(UserInfoUtils.getArtistId(mContext), dataList.get(position).get_id()), new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            dataList.get(position).setIsread(1);
                            baseQuickAdapter.notifyItemChanged(position);
                        }
                    });
                // A notice for today opens the show by its activity and shop ids; any other opens
                // its url in WebTitleActivity with an empty title.
                if (dataList.get(position).isIs_today())
                    JumpPageManager.jumpToNormalShow(mContext, dataList.get(position).getActivityid(), dataList.get(position).getShopid(), "", "");
                else
                    startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", dataList.get(position).getUrl(), false));
            }
        });
    }

    /**
     * Fetches one page of award notices. Example with pagesize 20: a refresh returning 5 items
     * sets pagecount to 1, closes load-more and shows those 5; a refresh returning 20 leaves
     * load-more open, and a load-more then returning 20 sets pagecount to 2 and keeps it open.
     */
    private void getData(final boolean isMore) {
        if (isMore)
            pagecount++;
        else
            pagecount = 1;

        rxManager.add(HttpRetrofit.getPrefixServer().getAwardNoticeMessageData(UserInfoUtils.getArtistId(mContext), pagecount, pagesize)
                .compose(RxSchedulers.<BaseEntity<List<SongNoticeMessageEntity>>>io_main())
                .subscribe(new c<BaseEntity<List<SongNoticeMessageEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<SongNoticeMessageEntity>> entity) {
                        showLoadingComplete();
                        if (isMore) {
                            // A short page is treated as the last one.
                            if (entity.getData().size() < pagesize)
                                messageSr.finishLoadMoreWithNoMoreData();
                            else
                                messageSr.finishLoadMore(true);
                        } else {
                            // Clearing first lets the addAll below replace the list on refresh.
                            dataList.clear();
                            // The no-more flag is rewritten on each refresh, so a full first page
                            // reopens load-more.
                            if (entity.getData().size() >= pagesize) {
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(false);
                            } else {
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(true);
                            }
                            // The empty view is set again on each refresh, covering a first page
                            // with no items.
                            adapter.setEmptyView(ViewUtil.getFullEmptyView(mContext, "没有新消息", R.drawable.artist_dynamic_empty));
                        }
                        dataList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadingError();
                        // Undoing the increment makes a retried load-more ask for the same page; a
                        // failed refresh only ends the refresh and leaves the list as it was.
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
