/*
 * Shows the user's collected shows as a date-grouped list, first the shows that have not ended
 * and, when there are none, the ended ones. getUserCollectShow reloads from page 1 and picks the
 * timesort mode, getUserCollectShowMore appends further pages in that mode, and both pass raw
 * items through processData, which turns them into header and item entries in the shared dataList.
 * loadGeneration ties each load-more to the reload it followed, so a page fetched before a newer
 * reload is dropped. Row taps open the show or report that it ended; a child tap builds a share
 * image and opens a dialog whose cancel action removes the collection and reloads.
 */
package cn.zenrorio.dudumusic.ui.fragment.userCollect;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.UserCollectShowAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.BaseUserCollectShowEntity;
import cn.zenrorio.dudumusic.entity.UserCollectShowEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.dialog.UserCollectShowMoreDialog;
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

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCollectShowFragment extends BaseTableFragment {

    /**
     * Values sent to the server as timesort; processData also compares against them to mark items
     * expired or not.
     */
    private static final String UNEXPIRED = "unexpired";
    private static final String EXPIRED = "expired";
    private RecyclerView userCollectRv;
    private SmartRefreshLayout userCollectSl;
    private UserCollectShowAdapter adapter;
    /**
     * Adapter's backing list of header and item entries; it is changed in place so the adapter
     * keeps the same reference.
     */
    private List<BaseUserCollectShowEntity> dataList;
    /**
     * pagecount is the next page to request; each reload resets it to 1 and it is incremented only
     * after a successful response.
     */
    private int pagesize = 10, pagecount;
    private String timesort;
    /**
     * True until processData has flagged the first expired item since the last reload.
     */
    private boolean isFirst = true;
    private UserCollectShowMoreDialog dialog;
    private ShareImgUtil shareImgUtil;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Bumped on every reload; a load-more remembers the value it started with and discards its
     * response if a reload happened meanwhile.
     */
    private int loadGeneration;

    /**
     * Reloads page 1. It asks for unexpired shows first and, if that page is null or empty,
     * requests page 1 of the expired list instead, so the list then holds expired shows only.
     */
    private void getUserCollectShow() {
        timesort = UNEXPIRED;
        pagecount = 1;
        isFirst = true;
        // Any load-more still in flight now carries an older value and will be ignored when it
        // returns.
        loadGeneration++;
        // The list is emptied when the first page arrives, so a failed reload keeps it.
        rxManager.add(HttpRetrofit.getPrefixServer().getUserCollectShow(UserInfoUtils.getUserToken(),
                        timesort, pagesize, pagecount)
                .flatMap(new Function<BaseEntity<List<UserCollectShowEntity>>, ObservableSource<BaseEntity<List<UserCollectShowEntity>>>>() {
                    @Override
                    public ObservableSource<BaseEntity<List<UserCollectShowEntity>>> apply(BaseEntity<List<UserCollectShowEntity>> listBaseEntity) throws Throwable {
                        // A non-empty unexpired page is passed downstream unchanged.
                        if (listBaseEntity.getData() != null && listBaseEntity.getData().size() > 0)
                            return Observable.create(new ObservableOnSubscribe<BaseEntity<List<UserCollectShowEntity>>>() {
                                @Override
                                public void subscribe(@NonNull ObservableEmitter<BaseEntity<List<UserCollectShowEntity>>> emitter) throws Throwable {
                                    emitter.onNext(listBaseEntity);
                                }
                            });
                        else {
                            // Switching timesort here also makes processData mark these items
                            // expired and makes later load-more requests ask for expired pages.
                            timesort = EXPIRED;
                            return HttpRetrofit.getPrefixServer().getUserCollectShow(UserInfoUtils.getUserToken(),
                                    timesort, pagesize, pagecount);
                        }
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<UserCollectShowEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<UserCollectShowEntity>> entity) {
                        showLoadingComplete();
                        // A short page means there are no more pages; for example 4 items with
                        // pagesize 10 turns load-more off.
                        if (entity.getData().size() < pagesize) {
                            userCollectSl.finishRefreshWithNoMoreData();
                            // Reached with zero items only when the expired page is empty too,
                            // since a non-empty unexpired page would have been used instead.
                            if (entity.getData().size() == 0)
                                adapter.setEmptyView(ViewUtil.getButtonEmptyView(mContext, "你还未收藏任何演出", R.drawable.img_user_collect_show_empty, "看看推荐演出", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        rxManager.send("changeSelectTab", 1);
                                        ((BaseActivity) mContext).finish();
                                    }

                                }));
                        } else {
                            userCollectSl.setNoMoreData(false);
                            userCollectSl.finishRefresh();
                        }
                        // Removing before adding keeps repeated reloads from stacking the same
                        // spacing; itemDecoration is created in setListener, so that must have run
                        // before a response arrives.
                        if (userCollectRv.getItemDecorationCount() > 0)
                            userCollectRv.removeItemDecoration(itemDecoration);
                        userCollectRv.addItemDecoration(itemDecoration);
                        // After the first page, pagecount goes from 1 to 2, so load-more starts at
                        // page 2.
                        pagecount++;
                        dataList.clear();
                        processData(entity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        showLoadingError();
                        userCollectSl.finishRefresh();
                    }
                }));
    }

    /**
     * Appends the next page in the current timesort mode; it never switches between the unexpired
     * and expired lists.
     */
    private void getUserCollectShowMore() {
        final int generation = loadGeneration;
        rxManager.add(HttpRetrofit.getPrefixServer().getUserCollectShow(UserInfoUtils.getUserToken(),
                        timesort, pagesize, pagecount)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<UserCollectShowEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<UserCollectShowEntity>> entity) {
                        // A reload started after this request, so the page number and list no
                        // longer match this response; only the spinner is stopped.
                        if (generation != loadGeneration) {
                            userCollectSl.finishLoadMore();
                            return;
                        }
                        // Incremented only on success, so a failed load-more retries the same page
                        // next time.
                        pagecount++;
                        processData(entity.getData());
                        if (entity.getData().size() < pagesize)
                            userCollectSl.finishLoadMoreWithNoMoreData();
                        else
                            userCollectSl.finishLoadMore();
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        userCollectSl.finishLoadMore();
                    }
                }));
    }

    /**
     * Converts a page into adapter entries: each item is flagged expired according to timesort,
     * and a header entry built from the same item is inserted before the first item of each
     * getDays() value seen in this call. Example: days 3, 3, 5 yields header 3, item, item, header
     * 5, item. The map is local, so grouping starts over on every page.
     */
    private void processData(List<UserCollectShowEntity> list) {
        Map<Object, UserCollectShowEntity> map = new HashMap<>();
        for (UserCollectShowEntity userCollectShowEntity : list) {
            if (timesort.equals(UNEXPIRED))
                userCollectShowEntity.setExpired(false);
            else {
                // Only the first expired item since the last reload gets firstExpired, because
                // isFirst stays false across later pages until getUserCollectShow resets it.
                if (isFirst) {
                    userCollectShowEntity.setFirstExpired(true);
                    isFirst = false;
                }
                userCollectShowEntity.setExpired(true);
            }
            // Only whether the key is present matters; the stored value is never read.
            if (map.get(userCollectShowEntity.getDays()) != null)
                dataList.add(new BaseUserCollectShowEntity(userCollectShowEntity));
            else {
                BaseUserCollectShowEntity baseUserCollectShowEntity = new BaseUserCollectShowEntity(userCollectShowEntity);
                baseUserCollectShowEntity.isHeader = true;
                map.put(userCollectShowEntity.getDays(), userCollectShowEntity);
                dataList.add(baseUserCollectShowEntity);
                dataList.add(new BaseUserCollectShowEntity(userCollectShowEntity));
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_collect;
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void findViewById() {
        userCollectSl = (SmartRefreshLayout) mContentView.findViewById(R.id.user_collect_sl);
        userCollectRv = (RecyclerView) mContentView.findViewById(R.id.user_collect_rv);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new UserCollectShowAdapter(dataList);
        userCollectRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userCollectRv);
    }

    @Override
    public void onLazyLoad() {
        showLoading();
        getUserCollectShow();
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions include header entries, so taps on a header do nothing.
                BaseUserCollectShowEntity entity = dataList.get(position);
                if (!entity.isHeader) {
                    if (entity.t.isExpired())
                        BaseUtils.showPromptPopup(mContext, "该演出已结束");
                    else
                        JumpPageManager.jumpToNormalShow(mContext, entity.t.get_id(), "OTHER");
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Header entries are built from an item too, so t is set for them as well.
                UserCollectShowEntity userCollectShowEntity = dataList.get(position).t;
                // The share image is built first; the dialog opens only once its URL arrives, and
                // a failure shows a prompt instead.
                shareImgUtil = new ShareImgUtil(new Consumer<String>() {
                    @Override
                    public void accept(String url) {
                        dialog = new UserCollectShowMoreDialog(mContext, url, position);
                        dialog.setCancelCollectShow(new UserCollectShowMoreDialog.CancelCollectShow() {
                            @Override
                            public void cancelCollectShow(int position) {
                                // After the collection is cancelled the whole list is reloaded
                                // from page 1 rather than removing the one row.
                                HttpUtil.showCollect(mContext, userCollectShowEntity.get_id(), true, new Consumer<BaseEntity>() {
                                    @Override
                                    public void accept(BaseEntity baseEntity) {
                                        getUserCollectShow();
                                    }
                                });
                            }
                        });
                        dialog.show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        BaseUtils.showPromptPopup(mContext, "加载失败，请稍后重试");
                    }
                });
                // The share card uses the first artist's first image and name, the title being
                // that name followed by "的音乐现场", then the shop name, and the date followed by the
                // week.
                shareImgUtil.getShareShowImg((BaseActivity) mContext, userCollectShowEntity.getArtists().get(0).getImage().get(0), userCollectShowEntity.getArtists().get(0).getName() + "的音乐现场", userCollectShowEntity.getShopname(), userCollectShowEntity.getDate() + userCollectShowEntity.getWeek(), ShareComponentUtil.getInstance().getShareUrlString("playbill", userCollectShowEntity.get_id(), UserInfoUtils.getUserToken()));
            }
        });
        userCollectSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserCollectShowMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserCollectShow();
            }
        });
        // Adds 24dp above the first entry, 24dp below every entry and 16dp on both sides; it is
        // attached only when a reload succeeds.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0)
                    outRect.top = BaseUtils.dp2px(mContext, 24);
                outRect.bottom = BaseUtils.dp2px(mContext, 24);
                outRect.left = outRect.right = BaseUtils.dp2px(mContext, 16);
            }
        };
    }

}
