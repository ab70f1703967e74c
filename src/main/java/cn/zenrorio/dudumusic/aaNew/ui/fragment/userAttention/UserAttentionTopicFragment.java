/*
 * Lists the topics the signed-in user follows in a pull-to-refresh RecyclerView, and shows
 * recommended topics under an empty-state header when none are followed. onLazyLoad and
 * pull-to-refresh run the first-page request. That request uses flatMap to switch to the
 * recommendation call when the followed list comes back null or empty. Load-more calls the paged
 * overload instead. Both requests share pagecount, dataList and the adapter. The base class must
 * call findViewById before initData, and initData before setListener, because each uses what the
 * earlier one created.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.userAttention;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.userAttention.UserAttentionTopicAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;
import rx.c.p;
import rx.e_2;
import rx.g_2;

public class UserAttentionTopicFragment extends BaseTableFragment {
    private SmartRefreshLayout userAttentionSl;
    private RecyclerView userAttentionRv;
    private UserAttentionTopicAdapter adapter;
    /**
     * The same list instance is passed to the adapter, so every load mutates it in place and then
     * calls notifyDataSetChanged instead of replacing it.
     */
    private List<TopicEntity> dataList;
    /**
     * Offsets used while followed topics are shown; it is swapped with emptyItemDecoration
     * depending on which kind of list the last first-page load produced.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    private RecyclerView.ItemDecoration emptyItemDecoration;
    /**
     * Recommendation header, built once by getHeadView and added again on each refresh that falls
     * back to recommendations.
     */
    private View emptyHeadView;

    /**
     * Next page number to request, starting at 1. It is set to 1 before a first-page request and
     * incremented after each page is added, so after a full first page it is 2 and the first
     * load-more asks for page 2.
     */
    private int pagecount;
    private int pagesize = 10;
    //数据是否是最新推荐的
    private boolean isEmpty;

    @Override
    public void onLazyLoad() {
        // The loading state started here is ended by showLoadingComplete or showLoadingError in
        // the first-page request's callbacks.
        showLoading();
        getUserAttentionTopic();
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new UserAttentionTopicAdapter(dataList);
        // Requires findViewById to have run first, since userAttentionRv is null until then.
        userAttentionRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userAttentionRv);
    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void findViewById() {
        userAttentionSl = (SmartRefreshLayout) mContentView.findViewById(R.id.user_attention_sl);
        userAttentionRv = (RecyclerView) mContentView.findViewById(R.id.user_attention_rv);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpPageManager.jumpTopicDetails(mContext, dataList.get(position).get_id());
            }
        });
        userAttentionSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more goes through the paged overload with ismore true, which appends the
                // page at the current pagecount.
                getUserAttentionTopic(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reruns the first-page request, so an empty followed list can fall back
                // to recommendations again.
                getUserAttentionTopic();
            }
        });
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Without a header, adapter position 0 is the first topic, so only the top of the
                // list gets 24dp above it. Every item gets 24dp below and 16dp on each side.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 24);
                }
                outRect.bottom = BaseUtils.dp2px(mContext, 24);
                outRect.right = outRect.left = BaseUtils.dp2px(mContext, 16);
            }
        };
        //没有用户关注的最新推荐时候的分割线
        emptyItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Position 0 is the header added in the empty case, so it gets no offsets.
                // Position 1, the first recommended topic, gets 16dp on top, and every topic gets
                // 16dp left, right and bottom.
                if (parent.getChildAdapterPosition(view) == 1) {
                    outRect.top = BaseUtils.dp2px(mContext, 16);
                }
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.right = outRect.left = outRect.bottom = BaseUtils.dp2px(mContext, 16);
                }
            }
        };
    }

    /**
     * 获取话题
     */
    private void getUserAttentionTopic() {
        // Starts from page 1 and clears the fallback flag, so a refresh after following a topic
        // shows followed topics again.
        pagecount = 1;
        isEmpty = false;
        rxManager.add(
                HttpRetrofit.getPrefixServer()
                        .getUserAttentionTopic(UserInfoUtils.getUserToken(mContext), pagecount, pagesize)
                        .flatMap(new p<BaseEntity<List<TopicEntity>>, g_2<BaseEntity<List<TopicEntity>>>>() {

                            @Override
                            public g_2<BaseEntity<List<TopicEntity>>> call(final BaseEntity<List<TopicEntity>> listBaseEntity) {
                                //没有数据的时候拿最新的进行推荐
                                if (listBaseEntity.getData() == null || listBaseEntity.getData().size() == 0) {
                                    isEmpty = true;
                                    return HttpRetrofit.getPrefixServer()
                                            .getRecommendTopic(UserInfoUtils.getUserToken(mContext));
                                } else {
                                    // Otherwise the followed-topics response is passed on
                                    // unchanged through onNext, so both branches reach the
                                    // subscriber with the same response type.
                                    return g_2.create(new c<e_2<BaseEntity<List<TopicEntity>>>>() {
                                        @Override
                                        public void call(e_2<BaseEntity<List<TopicEntity>>> emitter) {
                                            emitter.onNext(listBaseEntity);
                                        }
                                    }, e_2.a_2.DROP);
                                }
                            }
                        })
                        .compose(RxSchedulers.<BaseEntity<List<TopicEntity>>>io_main())
                        .subscribe(new c<BaseEntity<List<TopicEntity>>>() {
                            @Override
                            public void call(BaseEntity<List<TopicEntity>> listBaseEntity) {
                                showLoadingComplete();
                                // A result other than 1 leaves the current list as it is and only
                                // ends the refresh animation.
                                if (listBaseEntity.getResult() == 1) {
                                    dataList.clear();
                                    // Drops the recommendation header from an earlier empty load,
                                    // so it does not stay above followed topics.
                                    adapter.removeAllHeaderView();
                                    // Removes the decoration the previous load added, so offsets
                                    // do not stack when refreshes repeat.
                                    if (userAttentionRv.getItemDecorationCount() > 0) {
                                        userAttentionRv.removeItemDecorationAt(0);
                                    }
                                    if (isEmpty) {
                                        // Recommendations arrive as one unpaged response, so
                                        // load-more is turned off and pagecount is not advanced.
                                        userAttentionSl.finishRefreshWithNoMoreData();
                                        adapter.addHeaderView(getHeadView());
                                        userAttentionRv.addItemDecoration(emptyItemDecoration);
                                    } else {
                                        // A short page means there are no further pages; for
                                        // example, 7 items with pagesize 10 turns load-more off.
                                        if (listBaseEntity.getData().size() < pagesize) {
                                            userAttentionSl.finishRefreshWithNoMoreData();
                                            if (listBaseEntity.getData().size() == 0) {
                                                adapter.setEmptyView(ViewUtil.getEmptyTextView(mContext,"你没有关注的话题"));

                                            }
                                        } else {
                                            // A full page re-enables load-more in case an earlier
                                            // refresh had marked the list as finished.
                                            userAttentionSl.setNoMoreData(false);
                                            userAttentionSl.finishRefresh();
                                        }
                                        userAttentionRv.addItemDecoration(itemDecoration);
                                        pagecount++;
                                    }
                                    // Items are added after the clear, so in the empty case they
                                    // follow the header at adapter position 0.
                                    dataList.addAll(listBaseEntity.getData());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    userAttentionSl.finishRefresh();
                                }
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Shows the error state and stops the pull indicator; the list
                                // keeps whatever it showed before.
                                showLoadingError();
                                userAttentionSl.finishRefresh();
                            }
                        }));
    }

    /**
     * 刷新和加载
     */
    private void getUserAttentionTopic(final boolean ismore) {
        // Load-more keeps the current pagecount; only a first-page request resets it to 1.
        if (!ismore) {
            pagecount = 1;
        }
        rxManager.add(
                HttpRetrofit.getPrefixServer()
                        .getUserAttentionTopic(UserInfoUtils.getUserToken(mContext), pagecount, pagesize)
                        .compose(RxSchedulers.<BaseEntity<List<TopicEntity>>>io_main())
                        .subscribe(new c<BaseEntity<List<TopicEntity>>>() {
                            @Override
                            public void call(BaseEntity<List<TopicEntity>> listBaseEntity) {
                                if (ismore) {
                                    // A page shorter than pagesize ends paging. For example, pages
                                    // of 10 then 4 items: the second call finishes with no more
                                    // data, dataList holds 14 and pagecount becomes 3.
                                    if (listBaseEntity.getData().size() < pagesize) {
                                        userAttentionSl.finishLoadMoreWithNoMoreData();
                                    } else {
                                        userAttentionSl.finishLoadMore();
                                    }
                                } else {
                                    if (listBaseEntity.getData().size() < pagesize) {
                                        userAttentionSl.finishRefreshWithNoMoreData();
                                    } else {
                                        userAttentionSl.setNoMoreData(false);
                                        userAttentionSl.finishRefresh();
                                    }
                                    dataList.clear();
                                    if (userAttentionRv.getItemDecorationCount() > 0) {
                                        userAttentionRv.removeItemDecoration(itemDecoration);
                                    }
                                    userAttentionRv.addItemDecoration(itemDecoration);
                                }
                                // Advanced only on success, so a failed load-more asks for the
                                // same page next time.
                                pagecount++;
                                dataList.addAll(listBaseEntity.getData());
                                adapter.notifyDataSetChanged();
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Failures only stop the matching indicator; dataList and
                                // pagecount stay as they were.
                                if (ismore) {
                                    userAttentionSl.finishLoadMore();
                                } else {
                                    userAttentionSl.finishRefresh();
                                }
                            }
                        }));
    }

    private View getHeadView() {
        // Built on the first empty load and reused afterwards, so refreshes keep adding the same
        // View instance.
        if (emptyHeadView == null) {
            emptyHeadView = ViewUtil.getEmptyListView(mContext,"你未关注任何话题","其他话题","去圈子逛逛", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends "changeSelectTab" with 2 through rxManager and then finishes the host;
                    // the cast requires mContext to be a BaseNewActivity.
                    rxManager.send("changeSelectTab", 2);
                    ((BaseNewActivity) mContext).finish();
                }
            });
        }
        return emptyHeadView;
    }

    @Override
    protected int getLayout() {
        // UserAttentionUserFragment uses the same layout, so both rely on it containing
        // user_attention_sl and user_attention_rv.
        return R.layout.fragment_user_attention;
    }
}
