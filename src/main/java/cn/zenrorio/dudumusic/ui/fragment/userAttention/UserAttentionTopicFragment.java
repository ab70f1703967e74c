/*
 * Shows the topics the current user follows in a pull-to-refresh list. When the user follows none,
 * it shows recommended topics under a header prompt instead. onLazyLoad and each pull-to-refresh
 * call the no-argument getUserAttentionTopic: it resets paging, asks for page 1, and uses flatMap
 * to switch to the recommendation request when that page comes back empty. Load-more calls the
 * boolean overload, which appends the page named by pagecount and then advances it. Both paths
 * share dataList, pagecount and the one attached item decoration. findViewById and initData must
 * run before setListener, which uses their views and adapter.
 */
package cn.zenrorio.dudumusic.ui.fragment.userAttention;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.userAttention.UserAttentionTopicAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class UserAttentionTopicFragment extends BaseTableFragment {

    private SmartRefreshLayout userAttentionSl;
    private RecyclerView userAttentionRv;

    private UserAttentionTopicAdapter adapter;
    private List<TopicEntity> dataList;
    /**
     * pagesize is sent with every request and doubles as the full-page threshold: a reply shorter
     * than 10 items turns load-more off.
     */
    private int pagesize = 10;
    /**
     * pagecount is the next page to request. It is reset to 1 by a refresh and raised by one after
     * each followed-topics page is shown.
     */
    private int pagecount;
    private RecyclerView.ItemDecoration itemDecoration;
    private RecyclerView.ItemDecoration emptyItemDecoration;
    private View emptyHeadView;
    /**
     * isEmpty is set inside the flatMap step and read in the subscriber, so it tells the
     * subscriber which of the two requests produced the result.
     */
    private boolean isEmpty;


    /**
     * The empty-state header is built once and reused across refreshes, so it keeps the same view
     * and click listener.
     */
    private View getHeadView(){
        if (emptyHeadView == null){
            emptyHeadView = ViewUtil.getEmptyListView(mContext, "你未关注任何话题", "其他话题", "去圈子逛逛", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the changeSelectTab message with 2 and then closes the hosting
                    // activity, so the switch happens on the screen underneath.
                    rxManager.send("changeSelectTab", 2);
                    ((BaseActivity)mContext).finish();
                }
            });
        }
        return emptyHeadView;
    }

    //加载关注的话题，没有关注时改为加载推荐话题
    private void getUserAttentionTopic(){

        pagecount = 1;
        isEmpty = false;

        rxManager.add(HttpRetrofit.getPrefixServer().getUserAttentionTopic(UserInfoUtils.getUserToken(), pagecount, pagesize)
                .flatMap(new Function<BaseEntity<List<TopicEntity>>, ObservableSource<BaseEntity<List<TopicEntity>>>>() {
                    @Override
                    public ObservableSource<BaseEntity<List<TopicEntity>>> apply(BaseEntity<List<TopicEntity>> listBaseEntity) throws Throwable {
                        // A null or zero-length first page means the user follows nothing, so the
                        // recommended-topics request replaces this response in the stream.
                        if (listBaseEntity.getData() == null || listBaseEntity.getData().size() == 0){
                            isEmpty = true;
                            return HttpRetrofit.getPrefixServer().getRecommendTopic(UserInfoUtils.getUserToken());
                        }else {
                            // A non-empty page is wrapped in an Observable so both flatMap
                            // branches return the same type to the subscriber.
                            return Observable.create(new ObservableOnSubscribe<BaseEntity<List<TopicEntity>>>() {
                                @Override
                                public void subscribe(@NonNull ObservableEmitter<BaseEntity<List<TopicEntity>>> emitter) throws Throwable {
                                    emitter.onNext(listBaseEntity);
                                }
                            });
                        }
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<TopicEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<TopicEntity>> entity) {
                        // The loading state ends for any response, whatever its result code.
                        showLoadingComplete();
                        // Only a result of 1 changes the list. Any other result leaves the current
                        // items and decorations in place and only ends the refresh.
                        if (entity.getResult() == 1){
                            dataList.clear();
                            adapter.removeAllHeaderView();
                            // Clears whichever decoration this method attached last time, so the
                            // two decorations never add their offsets together.
                            if (userAttentionRv.getItemDecorationCount() > 0)userAttentionRv.removeItemDecorationAt(0);
                            if (isEmpty){
                                // Recommendations are not paged here: load-more is switched off
                                // and pagecount stays at 1.
                                userAttentionSl.finishRefreshWithNoMoreData();
                                adapter.addHeaderView(getHeadView());
                                userAttentionRv.addItemDecoration(emptyItemDecoration);
                            }else {
                                // Example: a first page of 7 topics is below 10, so load-more is
                                // disabled. A page of 10 re-enables it with setNoMoreData(false).
                                if (entity.getData().size() < pagesize){
                                    userAttentionSl.finishRefreshWithNoMoreData();
                                    if (entity.getData().size() == 0){
                                        adapter.setEmptyView(ViewUtil.getEmptyTextView(mContext, "你没有关注的话题"));
                                    }
                                }else {
                                    userAttentionSl.setNoMoreData(false);
                                    userAttentionSl.finishRefresh();
                                }
                                userAttentionRv.addItemDecoration(itemDecoration);
                                // After a full first page pagecount becomes 2, which is the page
                                // the load-more overload requests next.
                                pagecount++;
                            }
                            dataList.addAll(entity.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            userAttentionSl.finishRefresh();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // On failure the current list and decoration stay as they were; only the
                        // loading and refresh indicators are ended.
                        showLoadingError();
                        userAttentionSl.finishRefresh();
                    }
                }));
    }

    @Override
    protected void findViewById() {
        userAttentionSl = mContentView.findViewById(R.id.user_attention_sl);
        userAttentionRv = mContentView.findViewById(R.id.user_attention_rv);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new UserAttentionTopicAdapter(dataList);
        userAttentionRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userAttentionRv);
    }

    @Override
    public void onLazyLoad() {
        showLoading();
        getUserAttentionTopic();
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into dataList, the same list the
                // adapter was built on.
                JumpPageManager.jumpTopicDetails(mContext, dataList.get(position).get_id());
            }
        });

        userAttentionSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more goes through the boolean overload, which keeps the current pagecount
                // instead of resetting it.
                getUserAttentionTopic(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserAttentionTopic();
            }
        });

        // Spacing for the followed-topics list: 16 dp above the first item, 8 dp below every item,
        // and 16 dp on each side, all passed through BaseUtils.dp2px.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0){
                    outRect.top = BaseUtils.dp2px(mContext, 16);
                }
                outRect.bottom = BaseUtils.dp2px(mContext, 8);
                outRect.left = outRect.right = BaseUtils.dp2px(mContext, 16);
            }
        };

        // Spacing for the recommendation layout. Adapter position 0 is the empty-state header and
        // gets no offsets. Position 1, the first recommended topic, gets 16 dp on top. Every topic
        // gets 16 dp on the left, right and bottom.
        emptyItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 1){
                    outRect.top = BaseUtils.dp2px(mContext, 16);
                }
                if (parent.getChildAdapterPosition(view) != 0){
                    outRect.right = outRect.left = outRect.bottom = BaseUtils.dp2px(mContext, 16);
                }
            }
        };
    }

    /**
     * Requests the followed-topics page at the current pagecount with no empty-list fallback. A
     * failed call leaves pagecount unchanged, so the next load-more retries the same page.
     */
    private void getUserAttentionTopic(boolean isMore){

        if (!isMore)pagecount = 1;

        rxManager.add(HttpRetrofit.getPrefixServer().getUserAttentionTopic(UserInfoUtils.getUserToken(), pagecount, pagesize)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<TopicEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<TopicEntity>> entity) {
                        if (isMore){
                            // Fewer items than pagesize means this was the last page, so further
                            // load-more is disabled.
                            if (entity.getData().size() < pagesize){
                                userAttentionSl.finishLoadMoreWithNoMoreData();
                            }else {
                                userAttentionSl.finishLoadMore();
                            }
                        }else {
                            if (entity.getData().size() < pagesize){
                                userAttentionSl.finishRefreshWithNoMoreData();
                            }else {
                                userAttentionSl.setNoMoreData(false);
                                userAttentionSl.finishRefresh();
                            }
                            // The non-append branch replaces the list and re-attaches
                            // itemDecoration after removing it, so that decoration is not attached
                            // twice.
                            dataList.clear();
                            if (userAttentionRv.getItemDecorationCount() > 0)userAttentionRv.removeItemDecoration(itemDecoration);
                            userAttentionRv.addItemDecoration(itemDecoration);
                        }
                        // pagecount grows only on success. Example: after loading page 2 it
                        // becomes 3.
                        pagecount++;
                        dataList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (isMore){
                            userAttentionSl.finishLoadMore();
                        }else {
                            userAttentionSl.finishRefresh();
                        }
                    }
                }));
    }

    @Override
    protected int getLayout() {
        // Both attention fragments use this layout, and findViewById expects it to contain
        // user_attention_sl and user_attention_rv.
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
