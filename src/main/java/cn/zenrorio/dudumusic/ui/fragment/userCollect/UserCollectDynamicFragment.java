/*
 * Shows the dynamic posts the signed-in user has collected, in a pull-to-refresh list that is
 * filled from the server ten rows per page. initData builds the row list, the adapter and the
 * spacing decoration. setListener then wires refresh and load-more, row taps, share and topic
 * taps, and the collect and like callbacks, and onLazyLoad starts the first fetch. Every handler
 * reads rows by adapter position from dataList, and every network callback changes that list or
 * its rows before it notifies the adapter. A refresh restarts at page 1 and replaces the list only
 * when it succeeds, while load-more appends to it.
 */
package cn.zenrorio.dudumusic.ui.fragment.userCollect;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.circle.CircleAttentionDynamicAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.DynamicClick;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.DynamicDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.ShareImgPreviewActivity;
import cn.zenrorio.dudumusic.ui.dialog.ShareImgDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserCollectDynamicFragment extends BaseTableFragment {
    private SmartRefreshLayout userCollectSl;
    private RecyclerView userCollectRv;
    /**
     * Next page number to request. A refresh resets it to 1, and each successful response adds
     * one, so after a refresh it is 2.
     */
    private int page=1;
    /**
     * Page size. A response with fewer than this many rows is taken as the last page.
     */
    private int count=10;
    /**
     * Handed to the adapter in initData. Every click and network handler indexes it by adapter
     * position.
     */
    private List<CircleDynamicInfoEntity> dataList;
    private CircleAttentionDynamicAdapter adapter;
    /**
     * Puts 4dp on each side of every row and an extra 12dp above the first row. It is taken off
     * and put back on each successful refresh.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Rebuilt on every share tap, so it holds the callbacks for the latest share only.
     */
    private ShareImgUtil shareImgUtil;
    private ShareImgDialog shareImgDialog;
    @Override
    protected void findViewById() {
        userCollectSl = mContentView.findViewById(R.id.user_collect_sl);
        userCollectRv = mContentView.findViewById(R.id.user_collect_rv);
    }

    @Override
    protected void initData() {
        dataList=new ArrayList<>();
        adapter=new CircleAttentionDynamicAdapter(dataList);
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Both side insets are set together. The top inset stays at its default unless the
                // check below matches.
                outRect.left=outRect.right= BaseUtils.dp2px(mContext,4);
                // getChildAdapterPosition returns -1 for a view that has no adapter position, so
                // only the real first row gets the top gap.
                if(parent.getChildAdapterPosition(view)==0){
                    outRect.top=BaseUtils.dp2px(mContext,12);
                }
            }
        };
    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void onLazyLoad() {
        // The loading state is ended only on the refresh path of getCircleDynamicInfo, which calls
        // showLoadingComplete or showLoadingError.
        showLoading();
        getCircleDynamicInfo(false);
    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    protected void setListener() {
        // Pulling down restarts from page 1 (isMore false). Reaching the bottom asks for the next
        // page (isMore true).
        userCollectSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getCircleDynamicInfo(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCircleDynamicInfo(false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // The detail screen gets the row's id under the key "dynamicId".
                bundle.putString("dynamicId",dataList.get(position).get_id());
                startActivity(DynamicDetailsActivity.class,bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Share button: the util's success callback opens the preview screen with the
                // local image path it returns, and its error callback shows the throwable's
                // message.
                if(view.getId()==R.id.share){
                    CircleDynamicInfoEntity dynamicData=dataList.get(position);
                    shareImgUtil = new ShareImgUtil(new Consumer<String>() {
                        @Override
                        public void accept(String localUrl) {
                            startActivity(ShareImgPreviewActivity.class
                                    , ShareImgPreviewActivity.getShareImgPreviewBundle(localUrl,"dynamic",dynamicData.get_id(),"img"));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }

                    });
                    // The share image is picked by resource type. Type 1 with a non-empty resource
                    // list, and type 3, use the artist layout with the thumbnail. Type 1 without
                    // resources uses the content layout with no thumbnail, and type 2 uses the
                    // song layout. Any other type shares nothing. Every branch reads the first
                    // artist image, so that list must not be empty.
                    switch (dynamicData.getResourcetype()){
                        case 1:
                            if (dynamicData.getResource()!=null&&dynamicData.getResource().size()>0){
                                shareImgUtil.getShareArtistDynamicImg((BaseActivity) mContext,dynamicData.getThumbnail(),
                                        dynamicData.getArtist().getImage().get(0),dynamicData.getContent(),
                                        dynamicData.getArtist().getName(),"",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic",dynamicData.get_id(), UserInfoUtils.getUserToken())
                                        ,dynamicData.getTopic_name());
                            }else{
                                shareImgUtil.getShareContentDynamicImg((BaseActivity) mContext
                                        ,dynamicData.getArtist().getImage().get(0),dynamicData.getContent(),dynamicData.getArtist().getName(),""
                                        ,ShareComponentUtil.getInstance().getShareUrlString("dynamic",dynamicData.get_id(), UserInfoUtils.getUserToken())
                                        ,dynamicData.getTopic_name());
                            }

                            break;
                        case 2:
                            shareImgUtil.getShareSongDynamicImg((BaseActivity) mContext,dynamicData.getThumbnail(),
                                    dynamicData.getArtist().getImage().get(0),dynamicData.getContent(),
                                    dynamicData.getArtist().getName(),"",
                                    ShareComponentUtil.getInstance().getShareUrlString("dynamic",dynamicData.get_id(),UserInfoUtils.getUserToken())
                                    ,dynamicData.getTopic_name());

                            break;
                        case 3:
                            shareImgUtil.getShareArtistDynamicImg((BaseActivity) mContext,dynamicData.getThumbnail(),
                                    dynamicData.getArtist().getImage().get(0),dynamicData.getContent(),
                                    dynamicData.getArtist().getName(),"",
                                    ShareComponentUtil.getInstance().getShareUrlString("dynamic",dynamicData.get_id(),UserInfoUtils.getUserToken())
                                    ,dynamicData.getTopic_name());


                            break;
                    }
                }else if(view.getId()==R.id.topic_tv){
                    // Topic label tap: opens the topic page for this row's topic_id.
                    JumpPageManager.jumpTopicDetails(mContext,dataList.get(position).getTopic_id());
                }
            }
        });
        userCollectRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The layout manager is set first, and then the adapter is bound to the list view.
        adapter.bindToRecyclerView(userCollectRv);
        adapter.setAttentionDynamicClick(new DynamicClick() {
            @Override
            public void collect(int position) {
                // Rows of item type 4 are collected through the generic collect endpoint with type
                // "show". All other rows use the dynamic collect endpoint. Both bodies carry the
                // row id and the user token.
                if(dataList.get(position).getItemType()!=4){
                    DynamicCollectBody body=new DynamicCollectBody();
                    body.setDynamic_id(dataList.get(position).get_id());
                    body.setUsertoken(UserInfoUtils.getUserToken());
                    DynamicCollect(position,body);
                }else{
                    CollectBody body=new CollectBody();
                    body.setId(dataList.get(position).get_id());
                    body.setUsertoken(UserInfoUtils.getUserToken());
                    body.setType("show");
                    activityCollect(position,body);
                }
            }

            @Override
            public void like(int position) {
                // Any cannice value above -1, including 0, counts as already liked. The request is
                // then skipped and an "already liked" toast is shown.
                if(dataList.get(position).getCannice()>-1){
                    BaseUtils.toastErrorShow(mContext,"您已赞过！");
                }else{
                    // The like type is the reverse of the item type: a type-4 row sends 2, and any
                    // other row sends 4.
                    int type=dataList.get(position).getItemType()!=4?4:2;
                    // The row is kept by reference; its index is looked up again when the
                    // response arrives.
                    final CircleDynamicInfoEntity likedItem = dataList.get(position);
                    HttpUtil.like(mContext, dataList.get(position).get_id(),
                            dataList.get(position).getArtistname(), type, "", new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity entity) {
                                    if(entity.getResult()==1){
                                        likedItem.setCannice(1);
                                        likedItem.setNicecount(likedItem.getNicecount()+1);
                                        // If a refresh has dropped this row since the tap, indexOf
                                        // returns -1. The detached object is still updated, but no
                                        // list item is redrawn.
                                        int currentIndex = dataList.indexOf(likedItem);
                                        if (currentIndex >= 0) {
                                            adapter.notifyItemChanged(currentIndex);
                                        }
                                    }else {
                                        BaseUtils.toastErrorShow(mContext,entity.getError());
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_collect;
    }

    @Override
    public void processLogic() {
    }

    /**
     * 获取动态信息
     */
    private void getCircleDynamicInfo(boolean isMore) {
        // Only a refresh restarts paging. Load-more keeps the page number left by the last
        // success.
        if(!isMore){
            page=1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getUserCollectDynamic(UserInfoUtils.getUserToken(),page,count)
                .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<CircleDynamicInfoEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<CircleDynamicInfoEntity>> entity) {
                        // On load-more, start records the old size so that only the new rows are
                        // announced. Example: 10 rows shown and 7 returned gives start 10, inserts
                        // rows 10 to 16, and marks no more data because 7 < 10.
                        int start=0;
                        if(isMore){
                            start=dataList.size();
                            // A short page stops further load-more calls.
                            if(entity.getData().size()<count){
                                userCollectSl.finishLoadMoreWithNoMoreData();
                            }else{
                                userCollectSl.finishLoadMore();
                            }
                        }else{
                            showLoadingComplete();
                            if(entity.getData().size()<count){
                                userCollectSl.finishRefreshWithNoMoreData();
                                // The empty view is set only when a refresh returns no rows at
                                // all. Its button sends "changeSelectTab" with 2 and then finishes
                                // the host activity, which is cast to BaseActivity.
                                if(entity.getData().size()==0){
                                    adapter.setEmptyView(ViewUtil.getButtonEmptyView(mContext,"你尚未收藏任何动态", R.drawable.img_user_collect_dynamic_empty, "去圈子看看", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rxManager.send("changeSelectTab",2);
                                            ((BaseActivity)mContext).finish();
                                        }
                                    }));
                                }
                            }else{
                                // A full page clears the no-more-data flag, so load-more works
                                // again after an earlier short page.
                                userCollectSl.setNoMoreData(false);
                                userCollectSl.finishRefresh();
                            }
                            // Clear only once a refresh has succeeded, so a failed refresh keeps
                            // the old list on screen. The whole list is notified here.
                            dataList.clear();
                            // Taking the decoration off before adding it back keeps it from being
                            // applied twice. The check looks for any decoration, not only this
                            // one.
                            if(userCollectRv.getItemDecorationCount()>0){
                                userCollectRv.removeItemDecoration(itemDecoration);
                            }
                            userCollectRv.addItemDecoration(itemDecoration);
                        }
                        // Runs after both paths, so the next load-more asks for the page after the
                        // one just received.
                        page++;
                        dataList.addAll(entity.getData());
                        if (isMore) {
                            adapter.notifyItemRangeInserted(start, entity.getData().size());
                        } else {
                            // A refresh replaced the whole list, so the whole adapter is notified.
                            // Load-more announces only the inserted range.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the page number is unchanged, so the next load-more retries
                        // the same page. A failed refresh shows the error state and leaves the old
                        // rows in place.
                        if(isMore){
                            userCollectSl.finishLoadMore();
                        }else{
                            showLoadingError();
                            userCollectSl.finishRefresh();
                        }

                    }
                }));

    }

    /**
     * A favorited value above 0 means the row is already collected, so the call removes it.
     * Otherwise it adds the row. On result 1 the count and flag of the row at the tapped position
     * are changed by one and that item is redrawn. Any other result, or a failure, shows a toast
     * and leaves the row as it was.
     */
    private void DynamicCollect(int position, DynamicCollectBody body) {
        if(dataList.get(position).getFavorited()>0){
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(body).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity entity) {
                    if(entity.getResult()==1){
                        dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count()-1);
                        dataList.get(position).setFavorited(0);
                        adapter.notifyItemChanged(position);
                    }else {
                        BaseUtils.toastErrorShow(mContext,entity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext,throwable.getMessage());
                }
            }));
        }else{
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(body).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity entity) {
                    if(entity.getResult()==1){
                        dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count()+1);
                        dataList.get(position).setFavorited(1);
                        adapter.notifyItemChanged(position);
                    }else {
                        BaseUtils.toastErrorShow(mContext,entity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext,throwable.getMessage());
                }
            }));
        }
    }

    /**
     * Uses the same toggle and update rules as DynamicCollect, but calls the generic collect
     * endpoints with the body built for item type 4.
     */
    private void activityCollect(int position, CollectBody body) {
        if(dataList.get(position).getFavorited()>0){
            rxManager.add(HttpRetrofit.getPrefixServer().deleteCollect(body).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity entity) {
                    if(entity.getResult()==1){
                        dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count()-1);
                        dataList.get(position).setFavorited(0);
                        adapter.notifyItemChanged(position);
                    }else {
                        BaseUtils.toastErrorShow(mContext,entity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext,throwable.getMessage());
                }
            }));
        }else{
            rxManager.add(HttpRetrofit.getPrefixServer().postCollect(body).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity entity) {
                    if(entity.getResult()==1){
                        dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count()+1);
                        dataList.get(position).setFavorited(1);
                        adapter.notifyItemChanged(position);
                    }else {
                        BaseUtils.toastErrorShow(mContext,entity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext,throwable.getMessage());
                }
            }));
        }
    }
}
