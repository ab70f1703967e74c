/*
 * Shows a paged list of messages fetched with the user token, 20 per page, in a RecyclerView
 * inside a pull-to-refresh layout. getData(false) is used by the first lazy load, by
 * pull-to-refresh and by refreshData; it resets to page 1 and replaces the list. getData(true) is
 * used by load-more; it requests the next page and appends it. A tap marks an unread item read
 * through the hosting MessageCenterActivity. It then opens either an artist home page or a user
 * home page, depending on the item's user role.
 */
package cn.zenrorio.dudumusic.ui.fragment.messageCenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.messageCenter.AttentionMessageAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.AttentionMessageEntity;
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

public class AttentionMessageFragment extends BaseTableFragment {
    private SmartRefreshLayout messageSr;
    private RecyclerView messageRv;

    /**
     * The 1-based page last requested. It is raised before a load-more request and restored if
     * that request fails.
     */
    private int pagecount;
    /**
     * Set to 20 in initData. A reply shorter than this marks the end of the data.
     */
    private int pagesize;

    private List<AttentionMessageEntity> dataList;
    private AttentionMessageAdapter dataAdapter;

    /**
     * Needs dataList and dataAdapter from initData, because both callbacks use them.
     */
    private void getData(boolean isMore){
        if(isMore) pagecount++;
        else pagecount=1;
        rxManager.add(HttpRetrofit.getPrefixServer().getAttentionMessageData(UserInfoUtils.getUserToken(),pagecount,pagesize)
                .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<AttentionMessageEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<AttentionMessageEntity>> entity) {
                        showLoadingComplete();
                        if(isMore){
                            // With a page size of 20, 12 returned items end paging, while 20 keep
                            // load-more available.
                            if(entity.getData().size()<pagesize){
                                messageSr.finishLoadMoreWithNoMoreData();
                            }else{
                                messageSr.finishLoadMore(true);
                            }
                        }else{
                            // Clearing happens only on refresh and before the addAll that follows.
                            // A refresh therefore replaces the list, and load-more appends to it.
                            dataList.clear();
                            if(entity.getData().size()>=pagesize){
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(false);
                            }else{
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(true);
                            }
                            // Reset on each successful refresh, so an empty result shows this
                            // placeholder.
                            dataAdapter.setEmptyView(ViewUtil.getFullEmptyView(mContext,"没有新消息",R.drawable.artist_dynamic_empty));
                        }
                        dataList.addAll(entity.getData());
                        dataAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        showLoadingError();
                        if(isMore){
                            // Restores the page number so a retry asks for the page that failed.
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

    @Override
    public void refreshData() {
        getData(false);
    }

    @Override public void processLogic() {}

    @Override
    protected void findViewById() {
        messageRv= mContentView.findViewById(R.id.message_rv);
        messageSr= mContentView.findViewById(R.id.message_sr);
    }

    /**
     * setListener uses dataAdapter, so this setup has to run first.
     */
    @Override
    protected void initData() {
        pagesize=20;
        dataList = new ArrayList<>();
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        dataAdapter= new AttentionMessageAdapter(dataList);
        dataAdapter.bindToRecyclerView(messageRv);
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
        dataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag and the row change only after the activity reports success, and only
                // for items that are still unread.
                if(dataList.get(position).getIsread()==0){
                    ((MessageCenterActivity)mContext).readNoticeMessage(new ReadNoticeBody(UserInfoUtils.getUserToken(), dataList.get(position).get_id()), new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity entity) {
                            dataList.get(position).setIsread(1);
                            dataAdapter.notifyItemChanged(position);
                        }
                    });
                }
                // Items whose role equals UserRoleType.歌手 open the artist page using the artist
                // id. All others open the user home page using the item id.
                if(dataList.get(position).getUserrole().equals(UserRoleType.歌手.toString())){
                    JumpPageManager.jumpToArtistHomePage(mContext,dataList.get(position).getArtistid());
                }else{
                    JumpPageManager.jumpUserHome(mContext,dataList.get(position).getId());
                }
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_center;
    }
}
