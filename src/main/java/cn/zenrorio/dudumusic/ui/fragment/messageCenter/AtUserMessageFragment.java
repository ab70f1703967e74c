/*
 * Shows a paged list of messages for the current user, fetched with the user token and shown in a
 * RecyclerView inside a pull-to-refresh layout. initData builds the backing list and adapter, and
 * getData later fills them. getData(false) is used by the first lazy load, by pull-to-refresh and
 * by refreshData; it starts again from page 1 and replaces the list. getData(true) is used by
 * load-more; it asks for the next page and appends it. Tapping an unread item asks the hosting
 * MessageCenterActivity to mark it read and then sets the flag locally. The type of the item's
 * detail decides which page opens.
 */
package cn.zenrorio.dudumusic.ui.fragment.messageCenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.messageCenter.AtUserMessageAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.AtUserMessageDetailEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.AtUserMessageEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ReadNoticeBody;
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

public class AtUserMessageFragment extends BaseTableFragment {
    private SmartRefreshLayout messageSr;
    private RecyclerView messageRv;

    /**
     * The 1-based page number last requested. It is raised before a load-more request and lowered
     * again if that request fails, so the next pull asks for the same page.
     */
    private int pagecount;
    /**
     * Set to 20 in initData and sent as the page size. Any reply shorter than this is treated as
     * the last page.
     */
    private int pagesize;

    private List<AtUserMessageEntity> dataList;
    private AtUserMessageAdapter adapter;

    /**
     * Needs initData to have run, because both callbacks touch dataList and adapter. The request
     * is added to rxManager and its result comes back on the main thread, so both callbacks can
     * update views.
     */
    private void getData(boolean isMore){
        if(isMore) pagecount++;
        else pagecount=1;
        rxManager.add(HttpRetrofit.getPrefixServer().getAtUserMessageData(UserInfoUtils.getUserToken(),pagecount,pagesize)
                .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<AtUserMessageEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<AtUserMessageEntity>> entity) {
                        showLoadingComplete();
                        if(isMore){
                            // With pagesize 20, a load-more that returns 7 items switches
                            // load-more off, and one that returns 20 keeps it on. If the last page
                            // is exactly full, one more request comes back empty and only then is
                            // load-more switched off.
                            if(entity.getData().size()<pagesize){
                                messageSr.finishLoadMoreWithNoMoreData();
                            }else{
                                messageSr.finishLoadMore(true);
                            }
                        }else{
                            // The list is cleared only on refresh, and this happens before the
                            // addAll below. A refresh therefore replaces the list, while load-more
                            // adds to the end of it.
                            dataList.clear();
                            if(entity.getData().size()>=pagesize){
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(false);
                            }else{
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(true);
                            }
                            // Set again on every successful refresh, so an empty first page shows
                            // this placeholder instead of a blank list.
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
                            // Undoes the increment made at the start of getData, so a failed page
                            // is requested again rather than skipped.
                            pagecount--;
                            messageSr.finishLoadMore(false);
                        }else{
                            // A failed refresh only stops the spinner. The items already shown
                            // stay as they were.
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

    @Override
    public void refreshData() {
        getData(false);
    }

    @Override public void processLogic() {}
    @Override protected void findViewById() {
        messageRv=mContentView.findViewById(R.id.message_rv);
        messageSr=mContentView.findViewById(R.id.message_sr);
    }

    /**
     * setListener attaches a click listener to adapter, so this setup must run before it.
     */
    @Override
    protected void initData() {
        pagesize=20;
        dataList = new ArrayList<>();
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new AtUserMessageAdapter(dataList);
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
                // The server request is sent only for unread items. The local flag and that row
                // are updated only after the hosting activity's success callback runs.
                if(dataList.get(position).getIsread()==0){
                    ((MessageCenterActivity)mContext).readNoticeMessage(new ReadNoticeBody(UserInfoUtils.getUserToken(), dataList.get(position).get_id()), new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity entity) {
                            dataList.get(position).setIsread(1);
                            adapter.notifyItemChanged(position);
                        }
                    });
                }
                // An item with no detail is only marked read and opens nothing.
                if(dataList.get(position).getDetail()==null){
                    return;
                }
                AtUserMessageDetailEntity detailEntity=dataList.get(position).getDetail();
                // The detail type string picks the target page, and any other type opens nothing.
                // For "show", the page opens only when the item is flagged as today; otherwise the
                // tap does nothing beyond marking it read.
                switch (dataList.get(position).getDetail().getType()){
                    case "dynamic":
                        JumpPageManager.jumpDynamicDetails(mContext,detailEntity.getId(),"",detailEntity.getComment_id());
                        break;
                    case "show":
                        if (dataList.get(position).isIs_today()){
                            JumpPageManager.jumpToNormalShow(mContext,detailEntity.getId(),"","NOTICE-AT");
                        }
                        break;
                    case "article":
                        JumpPageManager.jumpToArticleDetail(mContext,detailEntity.getId(),detailEntity.getComment_id());
                        break;
                    case "activity":
                        JumpPageManager.jumpActivityPage(mContext,detailEntity.getId(),detailEntity.getComment_id());
                        break;
                    case "shop":
                        JumpPageManager.jumpToShopHomePage(mContext,detailEntity.getId());
                        break;
                }
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_center;
    }
}
