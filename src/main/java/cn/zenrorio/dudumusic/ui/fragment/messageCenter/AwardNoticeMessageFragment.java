/*
 * Shows a paged list of notices fetched by the user's artist id, 20 per page, in a RecyclerView
 * inside a pull-to-refresh layout. The first lazy load and pull-to-refresh call getData(false),
 * which resets to page 1 and replaces the list. Load-more calls getData(true), which appends the
 * next page. A tap on an unread notice asks the hosting LiveInteractionMessageActivity to mark it
 * read, using the artist id rather than a token. The tap then opens a show page for notices
 * flagged as today, and the notice's URL in WebTitleActivity for all others.
 */
package cn.zenrorio.dudumusic.ui.fragment.messageCenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.messageCenter.AwardNoticeMessageAdapter;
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

public class AwardNoticeMessageFragment extends BaseTableFragment {

    private SmartRefreshLayout messageSr;
    private RecyclerView messageRv;

    /**
     * The 1-based page last requested. It is raised before a load-more request and lowered again
     * if that request fails.
     */
    private int pagecount;
    /**
     * Set to 20 in initData. A reply with fewer items is taken as the last page.
     */
    private int pagesize;

    private List<SongNoticeMessageEntity> dataList;
    private AwardNoticeMessageAdapter adapter;

    /**
     * Both callbacks use dataList and adapter, so initData must have run first. Failures show the
     * error state, and the list keeps whatever it already holds.
     */
    private void getData(boolean isMore){
        if(isMore) pagecount++;
        else pagecount=1;
        rxManager.add(HttpRetrofit.getPrefixServer().getAwardNoticeMessageData(UserInfoUtils.getArtistId(),pagecount,pagesize)
                .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<SongNoticeMessageEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<SongNoticeMessageEntity>> entity) {
                        showLoadingComplete();
                        if(isMore){
                            // For example, with a page size of 20, a load-more that returns 3
                            // items disables further loading, and one that returns 20 leaves it
                            // enabled.
                            if(entity.getData().size()<pagesize){
                                messageSr.finishLoadMoreWithNoMoreData();
                            }else{
                                messageSr.finishLoadMore(true);
                            }
                        }else{
                            // Cleared only on refresh and before the addAll below, so refresh
                            // replaces the list and load-more extends it.
                            dataList.clear();
                            if(entity.getData().size()>=pagesize){
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(false);
                            }else{
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(true);
                            }
                            // Set on each successful refresh so an empty first page shows this
                            // placeholder.
                            adapter.setEmptyView(ViewUtil.getFullEmptyView(mContext,"没有新消息",R.drawable.artist_dynamic_empty));
                        }
                        dataList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        showLoadingError();
                        if(isMore){
                            // Rolls back the increment so the same page is requested on the next
                            // pull.
                            pagecount--;
                            messageSr.finishLoadMore(false);
                        }else{
                            messageSr.finishRefresh();
                        }
                    }
                }));
    }


    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override public void processLogic() {}

    @Override
    protected void findViewById() {
        messageRv= mContentView.findViewById(R.id.message_rv);
        messageSr= mContentView.findViewById(R.id.message_sr);
    }

    /**
     * setListener attaches its click listener to adapter, so this setup must come before it.
     */
    @Override
    protected void initData() {
        pagesize=20;
        dataList = new ArrayList<>();
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new AwardNoticeMessageAdapter(dataList);
        adapter.bindToRecyclerView(messageRv);
    }

    @Override
    public void onLazyLoad() {
        showLoading();
        getData(false);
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
                // Only unread notices are sent to the activity. The local flag and that row change
                // only in its success callback.
                if(dataList.get(position).getIsread()==0){
                    ((LiveInteractionMessageActivity)mContext).readNoticeMessage(new ReadLiveNoticeBody(UserInfoUtils.getArtistId(), dataList.get(position).get_id()), new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity entity) {
                            dataList.get(position).setIsread(1);
                            adapter.notifyItemChanged(position);
                        }
                    });
                }
                // Today's notices open the show page using the notice's activity and shop ids.
                // Every other notice opens its URL in a web page whose title is left empty.
                if(dataList.get(position).isIs_today()){
                    JumpPageManager.jumpToNormalShow(mContext,dataList.get(position).getActivityid(),dataList.get(position).getShopid(),"","");
                }else{
                    startActivity(WebTitleActivity.class,WebTitleActivity.getWebViewBundle("",dataList.get(position).getUrl(),false));
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_center;
    }
}
