/*
 * Shows the show entries returned for the user token, grouped under day headers, with
 * pull-to-refresh, load-more and a per-row menu. A refresh first asks for the unexpired list and
 * falls back to the expired list when that first page is empty. timesort records which list was
 * chosen, and later load-more calls keep paging that same list. processData turns each page into
 * rows in dataList: it inserts a header row before the first entry for each getDays value and
 * flags entries as expired or not according to timesort. Tapping a row opens the show unless it is
 * expired, and the child-click menu builds a share image before opening a dialog that can
 * uncollect the show.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.userCollect;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.UserCollectShowAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.BaseUserCollectShowEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserCollectShowEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.UserCollectShowMoreDialog;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareImgUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.c.c;
import rx.c.p;
import rx.e_2;
import rx.g_2;

public class UserCollectShowFragment extends BaseTableFragment {

    /**
     * Values sent as timesort; processData also uses them to decide each entry's expired flag.
     */
    private static final String UNEXPIRED = "unexpired";
    private static final String EXPIRED = "expired";

    private SmartRefreshLayout userCollectSl;
    private RecyclerView userCollectRv;

    private UserCollectShowAdapter adapter;
    /**
     * Rows shown by the adapter, header rows included; each header wraps the same entity as the
     * item row after it, and click positions index straight into this list.
     */
    private List<BaseUserCollectShowEntity> dataList;

    /**
     * Both this dialog and shareImgUtil are replaced on every child click.
     */
    private UserCollectShowMoreDialog dialog;
    private ShareImgUtil shareImgUtil;

    /**
     * Next page to request: set to 1 by a refresh and increased after each successful response; a
     * failure leaves it unchanged.
     */
    private int pagecount;
    private int pagesize = 10;

    /**
     * Built in setListener and attached again after each successful refresh.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Which list is being paged; getUserCollectShow sets it, while load-more and processData read
     * it.
     */
    private String timesort;
    /**
     * Stays true until processData flags the first expired entry, so only one entry per refresh
     * carries firstExpired, even across later load-more pages.
     */
    private boolean isFirst = true;

    @Override
    public void onLazyLoad() {
        showLoading();
        getUserCollectShow();
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new UserCollectShowAdapter(dataList);
        userCollectRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userCollectRv);
    }

    @Override
    protected void findViewById() {
        userCollectSl = mContentView.findViewById(R.id.user_collect_sl);
        userCollectRv = mContentView.findViewById(R.id.user_collect_rv);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseUserCollectShowEntity t = dataList.get(position);
                // Header rows ignore clicks.
                if (!t.isHeader){
                    if (t.t.isExpired()){
                        //该演出已过期
                        BaseUtils.showPromptPopup(mContext,"该演出已结束");
                    }else {
                        JumpPageManager.jumpToNormalShow(mContext,t.t.get_id(),"OTHER");
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The row's t is used even for a header row, since a header wraps the same entity
                // as its item row.
                final UserCollectShowEntity entity = dataList.get(position).t;
                // On success the built string s is handed to the dialog together with the row
                // position; on failure only a prompt is shown.
                shareImgUtil = new ShareImgUtil(new c<String>() {
                    @Override
                    public void call(String s) {
                        dialog = new UserCollectShowMoreDialog(mContext, s, position);
                        dialog.setCancelCollectShow(new UserCollectShowMoreDialog.CancelCollectShow() {
                            @Override
                            public void cancelCollectShow(int position) {
                                // Calls showCollect with true for this entity's id, then reloads
                                // the whole list from page 1 instead of removing the row locally.
                                HttpUtil.showCollect(mContext, entity.get_id(), true, new c<BaseEntity>() {
                                    @Override
                                    public void call(BaseEntity o) {
                                        getUserCollectShow();
                                    }
                                });
                            }
                        });
                        dialog.show();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.showPromptPopup(mContext, "加载失败，请稍后重试");
                    }
                });

                // Reads the first artist and that artist's first image, so the entity needs at
                // least one artist with at least one image; the date text is getDate followed
                // directly by getWeek.
                shareImgUtil.getShareShowImg((BaseNewActivity) mContext, entity.getArtists().get(0).getImage().get(0), entity.getArtists().get(0).getName() + "的音乐现场", entity.getShopname(), entity.getDate() + entity.getWeek(),
                        ShareComponentUtil.getInstance().getShareUrlString("playbill", entity.get_id(), UserInfoUtils.getUserToken(mContext)));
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

        // The first adapter position gets 24dp above it; every row gets 24dp below and 16dp on the
        // left and right.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 24);
                }
                outRect.bottom = BaseUtils.dp2px(mContext, 24);
                outRect.left = outRect.right = BaseUtils.dp2px(mContext, 16);
            }
        };
    }

    /**
     * A refresh resets to the unexpired list, page 1, and re-arms the first-expired marker.
     * dataList is emptied when the first page arrives.
     */
    private void getUserCollectShow() {
        timesort = UNEXPIRED;
        pagecount = 1;
        isFirst = true;
        // The first request always asks for page 1 of the unexpired list.
        rxManager.add(HttpRetrofit.getPrefixServer().getUserCollectShow(UserInfoUtils.getUserToken(mContext), timesort, pagesize, pagecount)
                .flatMap(new p<BaseEntity<List<UserCollectShowEntity>>, g_2<BaseEntity<List<UserCollectShowEntity>>>>() {
                    @Override
                    public g_2<BaseEntity<List<UserCollectShowEntity>>> call(final BaseEntity<List<UserCollectShowEntity>> listBaseEntity) {
                        // A non-empty page is wrapped in a new observable so both branches return
                        // the same type to flatMap.
                        if (listBaseEntity.getData()!=null&&listBaseEntity.getData().size()>0){
                            return g_2.create(new c<e_2<BaseEntity<List<UserCollectShowEntity>>>>() {
                                @Override
                                public void call(e_2<BaseEntity<List<UserCollectShowEntity>>> emitter) {
                                    emitter.onNext(listBaseEntity);
                                }
                            }, e_2.a_2.DROP);
                        }
                        // A null or empty unexpired page switches to the expired list, still at
                        // page 1, and timesort stays EXPIRED for later load-more calls and for
                        // processData.
                        timesort = EXPIRED;
                        return HttpRetrofit.getPrefixServer().getUserCollectShow(UserInfoUtils.getUserToken(mContext), timesort, pagesize, pagecount);
                    }
                })
                .compose(RxSchedulers.<BaseEntity<List<UserCollectShowEntity>>>io_main())
                .subscribe(new c<BaseEntity<List<UserCollectShowEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<UserCollectShowEntity>> listBaseEntity) {
                        showLoadingComplete();
                        // A short page ends paging; if it is empty, meaning both lists were empty
                        // on the fallback path, the empty view is set as well.
                        if (listBaseEntity.getData().size() < pagesize) {
                            userCollectSl.finishRefreshWithNoMoreData();
                            if (listBaseEntity.getData().size() == 0) {
                                adapter.setEmptyView(ViewUtil.getButtonEmptyView(mContext, "你还未收藏任何演出", R.drawable.img_user_collect_show_empty, "看看推荐演出", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        rxManager.send("changeSelectTab",1);
                                        ((BaseNewActivity)mContext).finish();
                                    }
                                }));
                            }
                        } else {
                            userCollectSl.setNoMoreData(false);
                            userCollectSl.finishRefresh();
                        }
                        // Removing before adding stops repeated refreshes from stacking the
                        // offsets; the check counts any decoration on the view.
                        if (userCollectRv.getItemDecorationCount() > 0) {
                            userCollectRv.removeItemDecoration(itemDecoration);
                        }
                        userCollectRv.addItemDecoration(itemDecoration);
                        // After page 1 succeeds this becomes 2, which is the page the next
                        // load-more asks for.
                        pagecount++;
                        // Old rows are cleared only after a successful response, so a failed
                        // refresh keeps the current list.
                        dataList.clear();
                        processData(listBaseEntity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadingError();
                        userCollectSl.finishRefresh();
                    }
                }));
    }

    private void getUserCollectShowMore() {
        rxManager.add(HttpRetrofit.getPrefixServer().getUserCollectShow(UserInfoUtils.getUserToken(mContext), timesort, pagesize, pagecount)
                .compose(RxSchedulers.<BaseEntity<List<UserCollectShowEntity>>>io_main())
                .subscribe(new c<BaseEntity<List<UserCollectShowEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<UserCollectShowEntity>> listBaseEntity) {

                        // Incremented before the rows are added, so a load-more failure never
                        // moves the page.
                        pagecount++;
                        processData(listBaseEntity.getData());
                        if (listBaseEntity.getData().size() < pagesize) {
                            userCollectSl.finishLoadMoreWithNoMoreData();
                        } else {
                            userCollectSl.finishLoadMore();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        userCollectSl.finishLoadMore();
                    }
                }));
    }

    private void processData(List<UserCollectShowEntity> data) {
        // headIds is local to one call, so grouping is done only within this page. For example,
        // days A, A, B give header A, A, A, header B, B: five rows from three entries. A day that
        // continues from the previous page gets another header.
        HashMap<String, UserCollectShowEntity> headIds = new HashMap<>();
        for (UserCollectShowEntity entity : data) {
            // The expired flag comes from which list was requested, not from the entry itself.
            if (timesort.equals(UNEXPIRED)) {
                entity.setExpired(false);
            } else {
                if (isFirst) {
                    entity.setFirstExpired(true);
                    isFirst = false;
                }
                entity.setExpired(true);
            }
            if (headIds.get(entity.getDays()) != null) {
                dataList.add(new BaseUserCollectShowEntity(entity));
            } else {
                BaseUserCollectShowEntity entity2 = new BaseUserCollectShowEntity(entity);
                entity2.isHeader = true;
                headIds.put(entity.getDays(), entity);
                dataList.add(entity2);
                dataList.add(new BaseUserCollectShowEntity(entity));
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_collect;
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void isVisibleToUser(boolean visible) {

    }

    @Override
    public void isGoneToUser(boolean gone) {

    }
}
