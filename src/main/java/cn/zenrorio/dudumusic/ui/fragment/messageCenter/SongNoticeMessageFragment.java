/*
 * Shows the signed-in artist's notices in a paged pull-to-refresh list with the same paging as
 * PersonalCommunicationFragment: getData resets or advances pagecount and replaces or appends to
 * dataList, which the adapter renders. Tapping a row marks an unread notice read through the host
 * LiveInteractionMessageActivity, then opens either a show screen or a web page for it.
 * findViewById, initData and setListener must run in that order, since each uses fields the one
 * before sets.
 */
package cn.zenrorio.dudumusic.ui.fragment.messageCenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.messageCenter.SongNoticeMessageAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.SongNoticeMessageEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ReadLiveNoticeBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.LiveInteractionMessageActivity;
import cn.zenrorio.dudumusic.ui.activity.WebTitleActivity;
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

/**
 * 消息中心通知
 */
public class SongNoticeMessageFragment extends BaseTableFragment {
    private SmartRefreshLayout messageSr;
    private RecyclerView messageRv;
    private List<SongNoticeMessageEntity> dataList;
    private SongNoticeMessageAdapter adapter;
    /**
     * pagecount is the page last requested, 0 before the first load; pagesize is rows per page,
     * and a shorter page counts as the last.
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
        adapter = new SongNoticeMessageAdapter(dataList);
        // getData mutates this same dataList and then notifies, so the list object must stay the
        // one the adapter was built with.
        adapter.bindToRecyclerView(messageRv);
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
                // isread 0 marks an unread notice; only then is a read request sent, and on
                // success the flag becomes 1 locally and just that row is redrawn instead of
                // reloading the page.
                if(dataList.get(position).getIsread() == 0){
                    ((LiveInteractionMessageActivity) mContext).readNoticeMessage(new ReadLiveNoticeBody(UserInfoUtils.getArtistId(), dataList.get(position).get_id()), new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity entity) {
                            dataList.get(position).setIsread(1);
                            adapter.notifyItemChanged(position);
                        }
                    });
                }
                // Navigation does not wait for the read request; notices flagged is_today open the
                // show screen with their activity and shop ids, all others open their url in
                // WebTitleActivity.
                if(dataList.get(position).isIs_today()){
                    //只有今日新开演出才跳转
                    JumpPageManager.jumpToNormalShow(mContext, dataList.get(position).getActivityid(), dataList.get(position).getShopid(), "", "OTHER");
                }else{
                    startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", dataList.get(position).getUrl(),false));
                }
            }
        });
    }

    /**
     * Notices are fetched by artist id, not by user token; loadmore true advances one page and
     * appends, false goes back to page 1 and replaces.
     */
    private void getData(boolean loadmore) {
        if (loadmore) {
            pagecount++;
        } else {
            pagecount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getSongNoticeMessageData(UserInfoUtils.getArtistId(), pagecount, pagesize).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<SongNoticeMessageEntity>>>() {
            @Override
            public void accept(BaseEntity<List<SongNoticeMessageEntity>> entity) {
                showLoadingComplete();
                if (loadmore) {
                    // With pagesize 20, a load-more page of 5 rows ends paging; a page of exactly
                    // 20 keeps load-more on, so the next request may return nothing.
                    if (entity.getData().size() < pagesize) {
                        messageSr.finishLoadMoreWithNoMoreData();
                    } else {
                        messageSr.finishLoadMore(true);
                    }
                } else {
                    dataList.clear();
                    // A full first page turns load-more back on after an earlier short result had
                    // disabled it; a short first page marks no more data.
                    if (entity.getData().size() >= pagesize) {
                        messageSr.finishRefresh();
                        messageSr.setNoMoreData(false);
                    } else {
                        messageSr.finishRefresh();
                        messageSr.setNoMoreData(true);
                    }
                    // The empty-state view is installed after every successful refresh, and the
                    // adapter decides when to show it based on the rows it holds.
                    adapter.setEmptyView(ViewUtil.getFullEmptyView(mContext, "没有新消息", R.drawable.artist_dynamic_empty));
                }
                // Runs in both modes: after refresh the list holds only page 1, after load-more
                // the new rows follow the old ones.
                dataList.addAll(entity.getData());
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                showLoadingError();
                if (loadmore) {
                    // Roll back the page so a retried load-more asks for the same page; a failed
                    // refresh keeps the old rows and page 1.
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
        // The first visible load shows the loading state before fetching page 1; later refreshes
        // come from the pull-to-refresh listener.
        getData(false);
    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }
}
