/*
 * Shows the current artist's gift notices as a list that is loaded 20 at a time, with
 * pull-to-refresh and load-more. getData is the single loader: a refresh requests page 1 and
 * replaces the list, and a load-more requests the next page and appends to it. The
 * SmartRefreshLayout's no-more-data state follows from whether a page came back shorter than
 * pagesize. The adapter is built over dataList, so every update mutates that list and then
 * notifies the adapter. setListener uses the adapter created in initData, so initData has to run
 * first.
 */
package cn.zenrorio.dudumusic.ui.fragment.messageCenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.messageCenter.GiftNoticeMessageAdapter;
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
 * 礼物通知
 */
public class GiftNoticeMessageFragment extends BaseTableFragment {
    private SmartRefreshLayout messageSr;
    private RecyclerView messageRv;
    /**
     * pagecount is the 1-based page number of the latest request; a failed load-more steps it
     * back.
     */
    private int pagesize, pagecount;
    private GiftNoticeMessageAdapter adapter;
    /**
     * The adapter holds this same list, so it is filled in place and never replaced.
     */
    private List<SongNoticeMessageEntity> dataList;

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_center;
    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void processLogic() {
    }

    @Override
    protected void findViewById() {
        messageRv = mContentView.findViewById(R.id.message_rv);
        messageSr = mContentView.findViewById(R.id.message_sr);
    }

    @Override
    protected void initData() {
        // Also the end-of-data threshold: a page with fewer than 20 rows means the server has
        // nothing further.
        pagesize = 20;
        dataList = new ArrayList<>();
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GiftNoticeMessageAdapter(dataList);
        adapter.bindToRecyclerView(messageRv);
    }

    @Override
    public void onLazyLoad() {
        // Only the first load shows the loading overlay; later reloads come from pull gestures.
        showLoading();
        getData(false);
    }

    /**
     * isMore true appends the next page, false reloads page 1; both cases share the success and
     * error handlers below.
     */
    private void getData(final boolean isMore) {
        if (isMore) {
            pagecount++;
        } else {
            pagecount = 1;
        }
        // Messages are fetched by artist id, and the result is delivered on the main thread so the
        // views can be touched in the callbacks.
        rxManager.add(HttpRetrofit.getPrefixServer().getGiftNoticeMessageData(UserInfoUtils.getArtistId(), pagecount, pagesize)
                .compose(RxSchedulers.<BaseEntity<List<SongNoticeMessageEntity>>>io_main()).subscribe(new Consumer<BaseEntity<List<SongNoticeMessageEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<SongNoticeMessageEntity>> entity) {
                        showLoadingComplete();
                        if (isMore) {
                            // Example: asking for page 3 and getting 20 rows keeps load-more
                            // enabled, while 7 rows ends it with no-more-data.
                            if (entity.getData().size() < pagesize) {
                                messageSr.finishLoadMoreWithNoMoreData();
                            } else {
                                messageSr.finishLoadMore(true);
                            }
                        } else {
                            // The list is cleared only after a successful refresh, so a failed
                            // refresh leaves the old rows on screen.
                            dataList.clear();
                            if (entity.getData().size() >= pagesize) {
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(false);
                            } else {
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(true);
                            }
                            // The empty view appears while dataList has no rows, for example after
                            // a refresh that returns nothing.
                            adapter.setEmptyView(ViewUtil.getFullEmptyView(mContext, "没有新消息", R.drawable.artist_dynamic_empty));
                        }
                        dataList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showLoadingError();
                        if (isMore) {
                            // Undoes the increment so the next load-more asks for the same page
                            // again: page 3 fails, pagecount returns to 2, and the retry requests
                            // 3.
                            pagecount--;
                            messageSr.finishLoadMore(false);
                        } else {
                            messageSr.finishRefresh();
                        }
                    }
                }));
    }

    @Override
    protected void setListener() {
        messageSr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                getData(true);
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Only unread items are reported, and the cast requires the host activity to be
                // LiveInteractionMessageActivity.
                if (dataList.get(position).getIsread() == 0) {
                    ((LiveInteractionMessageActivity) mContext).readNoticeMessage(new ReadLiveNoticeBody(UserInfoUtils.getArtistId(), dataList.get(position).get_id()), new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            // The local flag changes only after the server call succeeds; then
                            // just that row is redrawn.
                            dataList.get(position).setIsread(1);
                            adapter.notifyItemChanged(position);
                        }
                    });
                }

                // Navigation starts right away, without waiting for the read call. Today's items
                // open the show page, and all others open their URL in a web page.
                if(dataList.get(position).isIs_today()){
                    JumpPageManager.jumpToNormalShow(mContext, dataList.get(position).getActivityid(),dataList.get(position).getShopid(),"", "OTHER");
                }else{
                    startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", dataList.get(position).getUrl(),false));
                }

            }
        });
    }
}
