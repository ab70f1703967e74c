/*
 * Shows a paged list of the users who liked one post, identified by the post id and like type
 * passed in the launching intent. getUserFans fetches a page from the server and either replaces
 * or appends to dataList, which the adapter displays. Pull-to-refresh reloads from page 1,
 * load-more requests the next page, and tapping a row opens an artist or user home page.
 * getUserFans uses likeUserSr and adapter, so findViewById and initData must have run before
 * processLogic or any listener calls it.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.CommonLikeAdapter;
import cn.zenrorio.dudumusic.entity.AttentionUserEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CommonLikeActivity extends BaseActivity {
    private SmartRefreshLayout likeUserSr;
    private RecyclerView likeUserRv;

    /**
     * Next page to request, counting from 1. It is reset to 1 on refresh and advanced only after a
     * successful response, so a failed load-more asks for the same page again.
     */
    private int pageCount = 1;
    /**
     * A response shorter than this is treated as the last page. For example, 9 rows out of 15 ends
     * loading.
     */
    private int pageSize = 15;

    private CommonLikeAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<AttentionUserEntity> dataList;
    private String artistDynamicId;//朋友圈 动态id
    /**
     * Falls back to 4 when the intent has no "type" extra.
     */
    private int type;//点赞类型

    /**
     * 点赞朋友列表
     *
     * @param isMore
     */
    private void getUserFans(boolean isMore) {
        // A refresh always restarts from the first page; load-more keeps the current counter.
        if (!isMore) {
            pageCount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getUserFans(artistDynamicId, UserInfoUtils.getUserToken(), type, pageSize, pageCount)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<AttentionUserEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<AttentionUserEntity>> result) {
                        if (isMore) {
                            // A short page means the server has nothing further, so load-more is
                            // disabled.
                            if (result.getData().size() < pageSize) {
                                likeUserSr.finishLoadMoreWithNoMoreData();
                            } else {
                                likeUserSr.finishLoadMore();
                            }
                        } else {
                            showLoadingComplete();
                            if (result.getData().size() < pageSize) {
                                likeUserSr.finishRefreshWithNoMoreData();
                                // The empty view is set only when the very first page has no rows.
                                if (result.getData().size() == 0) {
                                    adapter.setEmptyView(ViewUtil.getEmptyTextView(mContext, "谁也没关注你"));
                                }
                            } else {
                                // Clears any earlier no-more-data state, so load-more works again
                                // after a refresh that returns a full page.
                                likeUserSr.setNoMoreData(false);
                                likeUserSr.finishRefresh();
                            }
                            // The old rows are cleared only after a successful refresh, so a
                            // failed refresh keeps the previous list on screen.
                            dataList.clear();
                        }
                        // Advances even after a short page. For example, a refresh that returns 15
                        // rows sets pageCount to 2, so the next load-more requests page 2.
                        pageCount++;
                        dataList.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure only the loading indicators are stopped; the list and
                        // pageCount stay unchanged.
                        if (isMore) {
                            likeUserSr.finishLoadMore();
                        } else {
                            showLoadingError();
                            likeUserSr.finishRefresh();
                        }
                    }
                }));
    }

    @Override
    protected void findViewById() {
        likeUserSr = findViewById(R.id.like_user_sr);
        likeUserRv = findViewById(R.id.like_user_rv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("点赞列表");
        // getExtras() must be non-null here, or the activity crashes during setup.
        artistDynamicId = getIntent().getExtras().getString("artist_dynamic_id");
        type = getIntent().getExtras().getInt("type", 4);

        dataList = new ArrayList<>();
        adapter = new CommonLikeAdapter(dataList);
    }

    @Override
    protected void processLogic() {
        getUserFans(false);
    }

    @Override
    protected void setListener() {
        likeUserRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Binding the adapter to the RecyclerView lets it show the empty view set later.
        adapter.bindToRecyclerView(likeUserRv);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Calling equals on the constant means a null role falls through to the user
                // branch.
                if ("SINGER".equals(dataList.get(position).getUserrole())) {
                    //明星
                    rxManager.add(HttpRetrofit.getPrefixServer()
                            .getUserBindArtistInfo(dataList.get(position).getUsertoken())
                            .compose(RxSchedulers.io_main())
                            .subscribe(new Consumer<BaseEntity<UserBindArtistInfoEntity>>() {
                                @Override
                                public void accept(BaseEntity<UserBindArtistInfoEntity> result) {
                                    // Navigation happens only when the result code is 1; any other
                                    // code does nothing.
                                    if (result.getResult() == 1) {
                                        JumpPageManager.jumpToArtistHomePage(mContext, result.getData().getArtistId());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    BaseUtils.toastErrorShow(mContext, "获取艺人信息失败");
                                }
                            }));
                } else {
                    //用户
                    JumpPageManager.jumpUserHome(mContext, dataList.get(position).getUsertoken());
                }
            }
        });
        // Both gestures go through getUserFans, which differs only in the isMore flag.
        likeUserSr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserFans(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserFans(false);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_common_like;    }
}
