/*
 * Shows a paged list of the users who follow a given user, loaded when the page is first shown and
 * then through pull-to-refresh and load-more on a SmartRefreshLayout. initData builds dataList and
 * hands it to the adapter, and setListener then wires the gestures. getUserFans fills that list
 * and moves the pagecount cursor: a refresh restarts at page 1 and replaces the rows, and a
 * load-more appends the next page. A page shorter than pagesize marks the end of the data. Tapping
 * a row opens an artist page for singer or artist roles and a user homepage otherwise, and tapping
 * a child view inside a row sends a follow-back.
 */
package cn.zenrorio.dudumusic.ui.fragment.userAttention;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.userAttention.UserFansAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.AttentionUserEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：用户关注相关页面
 */
public class UserFansFragment extends BaseTableFragment {

    private SmartRefreshLayout userAttentionSl;
    private RecyclerView userAttentionRv;

    /**
     * Next page to request: refresh sets it to 1 and each successful response adds 1, so after the
     * first page it is 2.
     */
    private int pagecount;                       //页码
    /**
     * Also the end-of-data test: a response with fewer than 10 items marks that no more pages
     * exist.
     */
    private int pagesize = 10;                   //页面个数

    /**
     * Whose fans are listed; set in initData from the "userToken" argument, or from the logged-in
     * user when there are no arguments.
     */
    private String userToken;

    private UserFansAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll
     * and then notified, and never reassigned.
     */
    private List<AttentionUserEntity> dataList;

    //关注用户
    private void attentionUser(int position) {

        // The entity is captured before the request, so the callback sets the status on this
        // object and redraws the row at the same position.
        AttentionUserEntity attentionUserEntity = dataList.get(position);
        // Only a status of 0 sends a request; any other value makes the tap do nothing, so taps
        // after a successful follow send nothing more.
        if (attentionUserEntity.getNiceStatus() == 0) {
            HttpUtil.like(mContext, attentionUserEntity.getUsertoken(), attentionUserEntity.getNickname(), 6, "", new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    // A result of 1 means success, and only the tapped row is redrawn; any other
                    // result shows the server's error text as a toast.
                    if (baseEntity.getResult() == 1) {
                        attentionUserEntity.setNiceStatus(1);
                        adapter.notifyItemChanged(position);
                    } else BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                }
            });
        }

    }

    //获取用户粉丝
    private void getUserFans(boolean isMore) {
        // A refresh restarts at page 1, while load-more reuses the cursor left by the last
        // successful response.
        if (!isMore) pagecount = 1;

        rxManager.add(HttpRetrofit.getPrefixServer().getUserFans(userToken, 6, pagesize, pagecount)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<AttentionUserEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<AttentionUserEntity>> listBaseEntity) {

                        // Load-more path: with pagesize 10, a reply of 4 items calls
                        // finishLoadMoreWithNoMoreData and further load-more stops; a full reply
                        // of 10 only closes the footer.
                        if (isMore) {
                            if (listBaseEntity.getData().size() < pagesize) {
                                userAttentionSl.finishLoadMoreWithNoMoreData();
                            } else {
                                userAttentionSl.finishLoadMore();
                            }
                        } else {
                            // Clears the page-level loading state that onLazyLoad shows before the
                            // first request.
                            showLoadingComplete();
                            if (listBaseEntity.getData().size() < pagesize) {
                                userAttentionSl.finishRefreshWithNoMoreData();
                                // The empty view is set only when the first page is empty; the
                                // adapter shows it while the list has no rows.
                                if (listBaseEntity.getData().size() == 0)
                                    adapter.setEmptyView(ViewUtil.getEmptyTextView(mContext, "谁也没关注你"));
                            } else {
                                // A full first page clears any earlier no-more-data flag, so
                                // load-more works again after a refresh.
                                userAttentionSl.setNoMoreData(false);
                                userAttentionSl.finishRefresh();
                            }
                            // The old rows are cleared only once the new page has arrived, so they
                            // stay on screen while a refresh runs.
                            dataList.clear();
                        }

                        // The cursor moves only on success; a failed request leaves it, so the
                        // next load-more asks for the same page again.
                        pagecount++;
                        dataList.addAll(listBaseEntity.getData());
                        adapter.notifyDataSetChanged();

                    }
                }, throwable -> {
                    // On failure, load-more only closes its footer, while a refresh also switches
                    // the page to its error state.
                    if (isMore) {
                        userAttentionSl.finishLoadMore();
                    } else {
                        showLoadingError();
                        userAttentionSl.finishRefresh();
                    }
                }));


    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_attention;
    }

    @Override
    protected void findViewById() {
        userAttentionSl = mContentView.findViewById(R.id.user_attention_sl);
        userAttentionRv = mContentView.findViewById(R.id.user_attention_rv);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();

        // The adapter is built around dataList, so the list must exist first.
        adapter = new UserFansAdapter(dataList);
        userAttentionRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userAttentionRv);

        // A passed token lets this page list another user's fans; without arguments it falls back
        // to the logged-in user.
        if (getArguments() != null) {
            userToken = getArguments().getString("userToken");
        } else {
            userToken = UserInfoUtils.getUserToken();
        }
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // The role is compared with the enum constant names; these two roles need an extra
                // request to get the bound artist id before navigating.
                if (dataList.get(position).getUserrole().equals(UserRoleType.歌手.toString()) ||
                        dataList.get(position).getUserrole().equals(UserRoleType.艺人.toString())) {
                    rxManager.add(HttpRetrofit.getPrefixServer().getUserBindArtistInfo(dataList.get(position).getUsertoken())
                            .compose(RxSchedulers.io_main())
                            .subscribe(new Consumer<BaseEntity<UserBindArtistInfoEntity>>() {
                                @Override
                                public void accept(BaseEntity<UserBindArtistInfoEntity> userBindArtistInfoEntityBaseEntity) {
                                    // Only a result of 1 navigates; other results do nothing, and
                                    // network errors show a toast.
                                    if (userBindArtistInfoEntityBaseEntity.getResult() == 1) {
                                        JumpPageManager.jumpToArtistHomePage(mContext, userBindArtistInfoEntityBaseEntity.getData().getArtistId());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    BaseUtils.toastErrorShow(mContext, "获取艺人信息失败");
                                }
                            }));
                } else {
                    JumpPageManager.jumpToUserHomepage(mContext, dataList.get(position).getUsertoken());
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click the adapter reports for a row is treated as a follow request for
                // that row.
                attentionUser(position);
            }
        });

        // Both gestures go through getUserFans and differ only in the isMore flag.
        userAttentionSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshJayout) {
                getUserFans(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshJayout) {
                getUserFans(false);
            }
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onLazyLoad() {
        // The loading state is shown first so that the showLoadingComplete or showLoadingError in
        // the response handler has something to close.
        showLoading();
        getUserFans(false);
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }
}
