/*
 * Lists the users that a given user follows, with pull-to-refresh and load-more paging. The user
 * is taken from the userToken argument, or the signed-in user when there are no arguments. All
 * paging state lives in the AttentionUserBody posted with each request. initData sets its token
 * and a page size of 10, and getUserAttentionUser resets the page to 1 on refresh and advances it
 * after each success. A refresh replaces dataList, a load-more appends to it, and clicking an
 * entry opens that user's homepage.
 */
package cn.zenrorio.dudumusic.ui.fragment.userAttention;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.userAttention.UserAttentionUserAdapter;
import cn.zenrorio.dudumusic.entity.AttentionUserEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.AttentionUserBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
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

public class UserAttentionUserFragment extends BaseTableFragment {

    private SmartRefreshLayout userAttentionSl;
    private RecyclerView userAttentionRv;

    private UserAttentionUserAdapter adapter;
    private List<AttentionUserEntity> dataList;
    private String userToken;
    /**
     * body is reused for every request, so its pagecount carries the paging position between
     * calls.
     */
    private AttentionUserBody body;

    @Override
    protected void findViewById() {
        userAttentionSl = mContentView.findViewById(R.id.user_attention_sl);
        userAttentionRv = mContentView.findViewById(R.id.user_attention_rv);
    }

    @Override
    protected void initData() {
        body = new AttentionUserBody();
        dataList = new ArrayList<>();
        adapter = new UserAttentionUserAdapter(dataList);
        userAttentionRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userAttentionRv);

        // Arguments are present only when another screen passes a userToken. Without them the
        // fragment shows the signed-in user's follows.
        if (getArguments() != null){
            userToken = getArguments().getString("userToken");
        }else
            userToken = UserInfoUtils.getUserToken();

        body.setUsertoken(userToken);
        // The page size set here is also the threshold the response handler compares against to
        // decide whether more pages exist.
        body.setPagesize(10);
    }

    @Override
    public void onLazyLoad() {
        showLoading();
        getUserAttentionUser(false);
    }

    private void getUserAttentionUser(boolean isMore){

        // Load-more keeps the pagecount left by the last successful call. Refresh starts over at
        // page 1, and a failed refresh puts back the position of the list still shown.
        final int previousPage = dataList.isEmpty() ? 1 : body.getPagecount();
        if (!isMore) {
            body.setPagecount(1);
        }

        rxManager.add(HttpRetrofit.getPrefixServer().postAttentionUserList(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<AttentionUserEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<AttentionUserEntity>> entity) {
                        // Load-more only appends: a short page ends paging and leaves the existing
                        // items in place.
                        if (isMore){
                            if (entity.getData().size() < body.getPagesize()){
                                userAttentionSl.finishLoadMoreWithNoMoreData();
                            }else {
                                userAttentionSl.finishLoadMore();
                            }
                        }else {
                            showLoadingComplete();
                            if (entity.getData().size() < body.getPagesize()){
                                userAttentionSl.finishRefreshWithNoMoreData();

                                // An empty first page attaches the empty-list text as the
                                // adapter's empty view.
                                if (entity.getData().size() == 0){
                                    adapter.setEmptyView(ViewUtil.getEmptyTextView(mContext, "你谁也没关注"));
                                }
                            }else {
                                userAttentionSl.setNoMoreData(false);
                                userAttentionSl.finishRefresh();
                            }
                            // The list is cleared only after a successful refresh, so a failed
                            // refresh keeps the old items on screen.
                            dataList.clear();
                        }
                        // Example: a successful refresh requests page 1 and leaves pagecount at 2
                        // for the next load-more.
                        body.setPagecount(body.getPagecount() + 1);
                        dataList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (isMore){
                            // A failed load-more keeps pagecount as it was, so the next attempt
                            // asks for the same page again.
                            userAttentionSl.finishLoadMore();
                        }else {
                            showLoadingError();
                            // Example: after pages 1 and 2 loaded, pagecount is 3. A refresh sets
                            // it to 1 and then fails, so it is put back to 3 to match the list
                            // still shown.
                            body.setPagecount(previousPage);
                            userAttentionSl.finishRefresh();
                        }
                    }
                }));
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each entry's own usertoken picks the homepage to open, using the position as an
                // index into dataList.
                JumpPageManager.jumpToUserHomepage(mContext, dataList.get(position).getUsertoken());
            }
        });
        userAttentionSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserAttentionUser(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserAttentionUser(false);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_attention;
    }

    @Override
    public void isVisibleToUser(boolean fistTime) {

    }

    @Override
    public void isGoneToUser(boolean fistTime) {

    }

    @Override
    public void processLogic() {

    }
}
