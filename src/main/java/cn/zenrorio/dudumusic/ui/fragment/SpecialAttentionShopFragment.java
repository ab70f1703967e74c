/*
 * Shows a paged list of attention shops fetched with the current user token, and lets the user
 * toggle each shop's home-top recommendation flag. getAttentionArtist handles both pull-to-refresh
 * and load-more: a refresh resets the page counter to 1 and replaces dataList, a load-more appends
 * to it, and each successful response advances pageCount by one. The adapter wraps the same
 * dataList instance, so every change is made on that list and followed by a notify call. Tapping
 * an item calls postTopRecommend directly when its flag is 0, or through a confirmation dialog
 * when the flag is set.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.SpecialAttentionShopAdapter;
import cn.zenrorio.dudumusic.entity.AttentionShopEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.TopRecommendBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:特约场馆
 */

public class SpecialAttentionShopFragment extends BaseTableFragment {
    /**
     * The list shared with the adapter; it is only cleared and refilled in place, so the adapter
     * keeps seeing the current rows.
     */
    private List<AttentionShopEntity> dataList;
    private SmartRefreshLayout specialAttentionSl;
    private RecyclerView specialAttentionRv;
    private SpecialAttentionShopAdapter adapter;
    /**
     * Next page number to request, starting at 1; it rises only after a successful response, so a
     * failed load-more asks for the same page again.
     */
    private int pageCount;
    /**
     * Sent to the server as the page size and also used as the threshold for deciding that the
     * last page was reached.
     */
    private int pageSize=10;
    private PromptDialog promptDialog;

    /**
     * isMore false reloads from page 1 and replaces the list; true fetches the page at pageCount
     * and appends it.
     */
    private void getAttentionArtist(final boolean isMore){
        if (!isMore){
            pageCount=1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getAttentionShopList(UserInfoUtils.getUserToken(),pageSize,pageCount).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<AttentionShopEntity>>>() {
            @Override
            public void accept(BaseEntity<List<AttentionShopEntity>> entity) {
                if (isMore){
                    // A short page ends the list: with pageSize 10, a page of 7 items finishes
                    // load-more with no more data, while exactly 10 items leaves loading enabled.
                    if (entity.getData().size()< pageSize){
                        specialAttentionSl.finishLoadMoreWithNoMoreData();
                    }else {
                        specialAttentionSl.finishLoadMore();
                    }
                }else{
                    if (entity.getData().size()< pageSize){
                        specialAttentionSl.finishRefreshWithNoMoreData();
                    }else {
                        // A full first page clears any earlier no-more-data state, so load-more
                        // works again after a refresh that follows the end of the list.
                        specialAttentionSl.setNoMoreData(false);
                        specialAttentionSl.finishRefresh();
                    }
                    // The list is cleared only once the response arrives, so the old rows stay
                    // visible if the refresh fails.
                    dataList.clear();
                }
                // After a refresh this leaves pageCount at 2, so the next load-more asks for page
                // 2.
                pageCount+=1;
                dataList.addAll(entity.getData());
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // Only the refresh indicator is stopped; pageCount and dataList are left
                // untouched, so a retry repeats the same request.
                if (isMore){
                    specialAttentionSl.finishLoadMore();
                }else {
                    specialAttentionSl.finishRefresh();
                }
            }
        }));
    }


    /**
     * describe：场馆置顶推荐
     */
    private void postTopRecommend(final int position){
        // Requests the opposite of the item's current flag: 0 sends add, and any other value sends
        // del.
        TopRecommendBody body = new TopRecommendBody();
        if (dataList.get(position).getIsAppHomeTopCheck()==0){
            body.setOperate("add");
        }else {
            body.setOperate("del");
        }
        body.set_id(dataList.get(position).get_id());
        body.setType("shop");
        body.setUsertoken(UserInfoUtils.getUserToken());
        rxManager.add(HttpRetrofit.getPrefixServer().postTopRecommend(body).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity entity) {
                // The local flag is flipped only when the server reports result 1, and then only
                // that row is redrawn.
                if (entity.getResult()==1){
                    if (dataList.get(position).getIsAppHomeTopCheck()==0){
                        dataList.get(position).setIsAppHomeTopCheck(1);
                    } else{
                        dataList.get(position).setIsAppHomeTopCheck(0);
                    }
                    adapter.notifyItemChanged(position);
                }else{
                    BaseUtils.toastErrorShow(mContext,entity.getError());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "操作失败，请检查网络后重试");
            }
        }));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragmen_special_attention;
    }

    @Override
    protected void findViewById() {
        specialAttentionSl=mContentView.findViewById(R.id.special_attention_sl);
        specialAttentionRv=mContentView.findViewById(R.id.special_attention_rv);
    }

    @Override
    protected void initData() {
        dataList=new ArrayList<>();
        adapter=new SpecialAttentionShopAdapter(dataList);
        specialAttentionRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(specialAttentionRv);
    }

    @Override
    public void onLazyLoad() {
        getAttentionArtist(false);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Setting the flag needs no confirmation; clearing it goes through the prompt
                // dialog first.
                if (dataList.get(position).getIsAppHomeTopCheck()==0){
                    postTopRecommend(position);
                }else {
                    // Created on the first tap and kept for later taps; the listener set here only
                    // dismisses, so unlike the confirm action it does not depend on the tapped
                    // position.
                    if (promptDialog==null){
                        promptDialog = new PromptDialog(mContext);
                        promptDialog.setmTitle("是否取消关注？");
                        promptDialog.setMessage("取消关注后，你将无法在第一时间获取这个现场的最新动向");
                        promptDialog.setButtonText("暂不取消","是的");
                        promptDialog.setPositiveClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                promptDialog.dismiss();
                            }
                        });
                    }
                    // The dialog is reused, so the confirm action must target the item tapped this time
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            postTopRecommend(position);
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.show();
                }
            }
        });
        // Refresh and load-more both go through getAttentionArtist and differ only in the isMore
        // flag.
        specialAttentionSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getAttentionArtist(true);
            }


            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAttentionArtist(false);
            }
        });
    }

    /**
     * Left empty; the first load is started from onLazyLoad instead.
     */
    @Override
    public void processLogic() {

    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isVisibleToUser) {

    }
}
