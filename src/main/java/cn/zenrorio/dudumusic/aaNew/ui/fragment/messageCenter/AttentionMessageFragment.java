/*
 * Lists follow notices page by page and opens the profile of the user behind a tapped notice.
 * findViewById, initData and setListener prepare the views, the shared dataList and the adapter;
 * onLazyLoad, refreshData and the refresh gestures all go through getData. getData sets pagecount,
 * requests a page with the user token, and either replaces or extends dataList before a full
 * redraw. Read marking is delegated to the host activity, cast to MessageCenterActivity.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.messageCenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.messageCenter.AttentionMessageAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.AttentionMessageEntity;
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

public class AttentionMessageFragment extends BaseTableFragment {

    private RecyclerView messageRv;
    private SmartRefreshLayout messageSr;
    /**
     * Same instance the adapter is built on; edits here followed by a notify are how rows change.
     */
    private List<AttentionMessageEntity> dataList;
    private AttentionMessageAdapter dataAdapter;
    /**
     * Page last requested, starting at 1; a failed load-more undoes its increment.
     */
    private int pagecount;
    /**
     * Used as the request size and as the full-page test that keeps load-more open.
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
        // Loading stays shown until a getData handler calls showLoadingComplete or
        // showLoadingError.
        showLoading();
        getData(false);
    }

    @Override
    protected void initData() {
        pagesize=20;
        dataList = new ArrayList<>();
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        dataAdapter = new AttentionMessageAdapter(dataList);
        // Needs messageRv, so findViewById must run before initData.
        dataAdapter.bindToRecyclerView(messageRv);
    }

    @Override
    protected void findViewById() {
        messageRv = (RecyclerView) mContentView.findViewById(R.id.message_rv);
        messageSr = (SmartRefreshLayout) mContentView.findViewById(R.id.message_sr);
    }

    @Override
    protected void setListener() {
        // Refresh reloads page 1; load-more requests pagecount plus one.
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
        dataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // Only unread items (isread 0) are reported; the handler then sets isread to 1 and
                // redraws just that row, using the final position.
                if (dataList.get(position).getIsread()==0)
                    ((MessageCenterActivity) mContext).readNoticeMessage(new ReadNoticeBody(UserInfoUtils.getUserToken(mContext), dataList.get(position).get_id()), new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            dataList.get(position).setIsread(1);
                            dataAdapter.notifyItemChanged(position);
                        }
                    });
                // A user whose role string equals UserRoleType.歌手 opens the artist page by artist
                // id; any other role opens the user page by id. getUserrole is called without a
                // null check.
                if (dataList.get(position).getUserrole().equals(UserRoleType.歌手.toString()))
                    JumpPageManager.jumpToArtistHomePage(mContext,dataList.get(position).getArtistid());
                else
                    JumpPageManager.jumpUserHome(mContext,dataList.get(position).getId());
            }
        });
    }

    @Override
    public void refreshData() {
        getData(false);
    }

    /**
     * Fetches one page of follow notices. Example with pagesize 20: refresh gets 20 items,
     * pagecount 1, load-more stays open; the next load-more gets 12, pagecount 2, the 12 are
     * appended and load-more closes with no more data.
     */
    private void getData(final boolean isMore) {
        if (isMore)
            pagecount++;
        else
            pagecount=1;

        rxManager.add(HttpRetrofit.getPrefixServer().getAttentionMessageData(UserInfoUtils.getUserToken(mContext), pagecount, pagesize)
                .compose(RxSchedulers.<BaseEntity<List<AttentionMessageEntity>>>io_main())
                .subscribe(new c<BaseEntity<List<AttentionMessageEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<AttentionMessageEntity>> entity) {
                        showLoadingComplete();
                        if (isMore){
                            // Fewer than pagesize items marks the end of the data.
                            if (entity.getData().size()<pagesize)
                                messageSr.finishLoadMoreWithNoMoreData();
                            else
                                messageSr.finishLoadMore(true);
                        }else {
                            // Refresh drops the old rows so the addAll below replaces them.
                            dataList.clear();
                            // The no-more flag is set on each refresh, so a full first page
                            // reopens load-more after an earlier end.
                            if (entity.getData().size()>=pagesize){
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(false);
                            }else {
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(true);
                            }
                            // The empty view is set on each refresh so an empty first page has
                            // something to show.
                            dataAdapter.setEmptyView(ViewUtil.getFullEmptyView(mContext,"没有新消息",R.drawable.artist_dynamic_empty));
                        }
                        dataList.addAll(entity.getData());
                        dataAdapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadingError();
                        // A failed load-more steps pagecount back so a retry asks for the same
                        // page; a failed refresh only ends the refresh and keeps the current rows.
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
