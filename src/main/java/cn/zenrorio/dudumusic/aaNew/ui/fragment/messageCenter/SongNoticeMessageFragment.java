/*
 * Shows a paged, pull-to-refresh list of song notices for the current artist. It marks an unread
 * notice as read when the notice is tapped and then opens either a show page or a web page.
 * findViewById binds the views, initData creates the adapter over a shared list, and setListener
 * wires refresh, load-more and taps, so these must run in that order. getData loads page 1 on
 * refresh or the next page on load-more, and the same list is updated in place by the tap handler
 * and the read callback.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.messageCenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.messageCenter.SongNoticeMessageAdapter;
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

public class SongNoticeMessageFragment extends BaseTableFragment {

    private RecyclerView messageRv;
    private SmartRefreshLayout messageSr;
    private List<SongNoticeMessageEntity> dataList;
    private SongNoticeMessageAdapter adapter;

    /**
     * 1-based number of the page last requested; it stays at Java's default 0 until getData(false)
     * sets it to 1.
     */
    private int pagecount;// 页数
    /**
     * Set to 20 in initData; a reply shorter than this marks the end of the list.
     */
    private int pagesize;// 每页个数

    @Override
    public void onLazyLoad() {
        // The loading state shown here is cleared by showLoadingComplete or showLoadingError in
        // getData's callbacks.
        showLoading();
        getData(false);
    }

    @Override
    protected void initData() {
        pagesize = 20;
        dataList = new ArrayList<>();
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter holds dataList itself, so changes to it show after the adapter is notified.
        adapter = new SongNoticeMessageAdapter(dataList);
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
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // An isread value of 0 means unread; only then is the host activity asked to mark
                // the notice read, so the host must be a LiveInteractionMessageActivity or the
                // cast throws.
                if (dataList.get(position).getIsread() == 0) {
                    ((LiveInteractionMessageActivity) mContext).readNoticeMessage(new ReadLiveNoticeBody(UserInfoUtils.getArtistId(mContext), dataList.get(position).get_id()), new Action1<BaseEntity>() {
                        @Override
                        public void call(BaseEntity entity) {
                            // The read request runs without waiting, so the flag changes in the
                            // local item only after the request succeeds, and only that row is
                            // redrawn; position is the one captured at tap time.
                            dataList.get(position).setIsread(1);
                            adapter.notifyItemChanged(position);
                        }
                    });
                }
                // Navigation does not wait for the read request: notices for today open the show
                // page with the activity and shop ids, and all others open their url in
                // WebTitleActivity.
                if (dataList.get(position).isIs_today()) {
                    JumpPageManager.jumpToNormalShow(mContext, dataList.get(position).getActivityid(), dataList.get(position).getShopid(), "", "OTHER");
                } else {
                    startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", dataList.get(position).getUrl(), false));
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_center;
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
     * Adjusts pagecount first, then requests that page using the artist id and pagesize, and
     * handles the reply on the main thread through RxSchedulers.io_main; the subscription goes
     * into rxManager.
     */
    private void getData(final boolean isMore) {
        // Example: a refresh sets page 1, and the next two pull-ups request pages 2 and 3.
        if (isMore) {
            pagecount += 1;
        } else {
            pagecount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getSongNoticeMessageData(UserInfoUtils.getArtistId(mContext), pagecount, pagesize)
                .compose(RxSchedulers.<BaseEntity<List<SongNoticeMessageEntity>>>io_main())
                .subscribe(new Action1<BaseEntity<List<SongNoticeMessageEntity>>>() {
                               @Override
                               public void call(BaseEntity<List<SongNoticeMessageEntity>> entity) {
                                   showLoadingComplete();
                                   if (isMore) {
                                       // With pagesize 20, a reply of 7 items ends load-more,
                                       // while a full 20 allows another request, which may return
                                       // nothing.
                                       if (entity.getData().size() < pagesize) {
                                           messageSr.finishLoadMoreWithNoMoreData();
                                       } else {
                                           messageSr.finishLoadMore(true);
                                       }
                                   } else {
                                       // Only a refresh clears the list, so load-more pages are
                                       // appended to the items already loaded.
                                       dataList.clear();
                                       if (entity.getData().size() < pagesize) {
                                           messageSr.finishRefresh();
                                           messageSr.setNoMoreData(true);
                                       } else {
                                           messageSr.finishRefresh();
                                           // Clears any no-more-data flag left from an earlier
                                           // short page, so load-more works again after a full
                                           // first page.
                                           messageSr.setNoMoreData(false);
                                       }
                                       // The empty view is set again on each refresh and is shown
                                       // when no notices are loaded.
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
                                       // Undoes the page increment, so after a failed page 4
                                       // pagecount is 3 and the next pull-up retries page 4.
                                       pagecount--;
                                       messageSr.finishLoadMore(false);
                                   } else {
                                       // A failed refresh only stops the refresh animation, and
                                       // the previous items stay because the list is cleared only
                                       // on success.
                                       messageSr.finishRefresh();
                                   }
                               }
                           }));
    }
}
