/*
 * Shows a paged list of gift notices in a pull-to-refresh list, marks an unread notice as read
 * when it is tapped, and opens either a show page or a web page for it. findViewById must fill the
 * views before initData builds the adapter over dataList, and initData must run before setListener
 * registers listeners on that adapter. getData handles both refresh and load-more: it sets the
 * page number and fetches that page for the current artist, and its success or error callback
 * updates the shared dataList, the adapter and the footer state of the refresh layout. onLazyLoad
 * starts the first fetch.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.messageCenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.messageCenter.GiftNoticeMessageAdapter;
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

import rx.functions.Action1;

/**
 * 礼物通知
 */
public class GiftNoticeMessageFragment extends BaseTableFragment {

    private RecyclerView messageRv;
    private SmartRefreshLayout messageSr;
    private GiftNoticeMessageAdapter adapter;
    /**
     * The adapter holds this same list, so changes made here appear in the list once a notify call
     * runs.
     */
    private List<SongNoticeMessageEntity> dataList;
    /**
     * pagecount is the 1-based page last requested; pagesize is sent with the request and is also
     * compared with the reply size to decide whether more pages exist.
     */
    private int pagecount, pagesize;

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_center;
    }

    @Override
    protected void initData() {
        pagesize = 20;
        dataList = new ArrayList<>();
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GiftNoticeMessageAdapter(dataList);
        // Binding attaches the adapter to messageRv, so the empty view and item clicks set later
        // are tied to this list.
        adapter.bindToRecyclerView(messageRv);
    }

    @Override
    protected void findViewById() {
        messageRv = (RecyclerView) mContentView.findViewById(R.id.message_rv);
        messageSr = (SmartRefreshLayout) mContentView.findViewById(R.id.message_sr);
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
                // Only unread entries send a read request, and the entry is flagged read locally
                // only after the call succeeds. The cast requires the host activity to be
                // LiveInteractionMessageActivity.
                if (dataList.get(position).getIsread() == 0) {
                    ((LiveInteractionMessageActivity) mContext).readNoticeMessage(
                            new ReadLiveNoticeBody(UserInfoUtils.getArtistId(mContext),dataList.get(position).get_id()),
                            new Action1<BaseEntity>() {
                                @Override
                                public void call(BaseEntity entity) {
                                    dataList.get(position).setIsread(1);
                                    adapter.notifyItemChanged(position);
                                }
                            });
                }
                // Navigation starts at once and does not wait for the read request to finish.
                if (dataList.get(position).isIs_today()){
                    JumpPageManager.jumpToNormalShow(mContext,dataList.get(position).getActivityid(),dataList.get(position).getShopid(),"","OTHER");
                }else {
                    startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", dataList.get(position).getUrl(),false));
                }
            }
        });
    }

    /**
     * Refresh resets to page 1 and load-more moves to the next page; the error handler undoes that
     * move so a retry asks for the same page again.
     */
    private void getData(final boolean isMore) {
        if (isMore) {
            pagecount++;
        } else {
            pagecount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getGiftNoticeMessageData(UserInfoUtils.getArtistId(mContext), pagecount, pagesize)
                .compose(RxSchedulers.<BaseEntity<List<SongNoticeMessageEntity>>>io_main())
                .subscribe(new Action1<BaseEntity<List<SongNoticeMessageEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<SongNoticeMessageEntity>> entity) {
                        showLoadingComplete();
                        if (isMore) {
                            // A short page marks the end: with pagesize 20, a load-more that
                            // returns 12 items switches the footer to its no-more-data state.
                            if (entity.getData().size() < pagesize) {
                                messageSr.finishLoadMoreWithNoMoreData();
                            } else {
                                messageSr.finishLoadMore(true);
                            }
                        } else {
                            // The list is cleared only on refresh, so load-more keeps the pages
                            // already shown and appends the new one below them.
                            dataList.clear();
                            if (entity.getData().size() >= pagesize) {
                                messageSr.finishRefresh();
                                // A full first page re-enables load-more, which an earlier short
                                // page may have switched off.
                                messageSr.setNoMoreData(false);
                            } else {
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(true);
                            }
                            // The empty view is set on every refresh; the adapter shows it while
                            // dataList has no items.
                            adapter.setEmptyView(ViewUtil.getFullEmptyView(mContext,"没有新消息",R.drawable.artist_dynamic_empty));
                        }
                        dataList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        showLoadingError();
                        if (isMore) {
                            // Pairs with the increment at the top of getData, so a failed
                            // load-more leaves pagecount on the last page that loaded.
                            pagecount--;
                            messageSr.finishLoadMore(false);
                        } else {
                            messageSr.finishRefresh();
                        }
                    }
                }));
    }

    @Override
    public void onLazyLoad() {
        // The first load shows the loading state, then fetches page 1 as a refresh.
        showLoading();
        getData(false);
    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void processLogic() {

    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }
}
