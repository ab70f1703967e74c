/*
 * Shows the signed-in user's collected dynamics as a paged list with pull-to-refresh and
 * load-more, and lets each row be opened, shared, liked, or collected and uncollected. onLazyLoad
 * and the refresh layout's listeners all go through getCircleDynamicInfo, which resets or advances
 * the shared page counter and merges each response into dataList. dataList is the same list the
 * adapter displays, so every change to it is followed by an adapter notification. Row and child
 * clicks open details, build share images or jump to a topic, and the DynamicClick callbacks send
 * like and collect requests that update the row in place on success. setListener relies on the
 * adapter and list that initData creates.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.userCollect;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.circle.CircleAttentionDynamicAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.DynamicClick;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.DynamicDetailsActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ShareImgPreviewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShareImgDialog;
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
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class UserCollectDynamicFragment extends BaseTableFragment {

    //分享的数据
    private ShareImgUtil shareImgUtil;
    private ShareImgDialog shareImgDialog;

    //组件
    private SmartRefreshLayout userCollectSl;
    private RecyclerView userCollectRv;

    private CircleAttentionDynamicAdapter adapter;
    /**
     * Passed to the adapter in initData and only cleared or appended afterwards, never reassigned,
     * so the adapter keeps seeing the same instance.
     */
    private List<CircleDynamicInfoEntity> dataList;
    /**
     * A single instance that is removed and re-added on each refresh instead of being created
     * again.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * One-based number of the next page to request; a refresh sets it back to 1 and each
     * successful response moves it forward by one.
     */
    private int page = 1;
    /**
     * Page size sent to the server; a response with fewer items than this is taken as the last
     * page.
     */
    private int count = 10;

    /**
     * The loading overlay shown here is cleared by showLoadingComplete or showLoadingError in the
     * first-page callbacks of getCircleDynamicInfo.
     */
    @Override
    public void onLazyLoad() {
        showLoading();
        getCircleDynamicInfo(false);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new CircleAttentionDynamicAdapter(dataList);

        // Gives every row 4dp of horizontal padding on both sides, and gives only the row at
        // adapter position 0 a 12dp top gap; for example, position 0 gets top 12dp and position 1
        // keeps its top offset unchanged.
        itemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = outRect.left = BaseUtils.dp2px(mContext, 4);
                if (parent.getChildAdapterPosition(view) == 0){
                    outRect.top = BaseUtils.dp2px(mContext, 12);
                }

            }
        };

    }

    @Override
    protected void findViewById() {
        userCollectSl = (SmartRefreshLayout) mContentView.findViewById(R.id.user_collect_sl);
        userCollectRv = (RecyclerView) mContentView.findViewById(R.id.user_collect_rv);
    }

    @Override
    protected void setListener() {
        // Load-more appends the next page to the list, while refresh starts again from page 1 and
        // replaces the list.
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
                Bundle bundle = new Bundle();
                // The detail screen receives the row's id under the key "dynamicId".
                bundle.putString("dynamicId", dataList.get(position).get_id());
                startActivity(DynamicDetailsActivity.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.share) {
                    // Kept in a final local so the share callbacks below still use this row's id
                    // when the image arrives later.
                    final CircleDynamicInfoEntity dynamicData = dataList.get(position);
                    // On success the string from ShareImgUtil is passed to the preview screen
                    // together with the type "dynamic", this row's id and "img"; on failure the
                    // error message is shown as a toast.
                    shareImgUtil = new ShareImgUtil(new c<String>() {
                        @Override
                        public void call(String s) {
                            startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.
                                    getShareImgPreviewBundle(s, "dynamic", dynamicData.get_id(), "img"));
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    });
                    // The resource type picks the share image builder: type 1 with a non-empty
                    // resource list and type 3 both use the artist layout, type 1 without
                    // resources uses the text-only layout, and type 2 uses the song layout. Any
                    // other value builds no image. Every branch reads the first artist image, so
                    // that list must not be empty.
                    switch (dynamicData.getResourcetype()) {
                        case 1:
                            //艺人动态
                            if (dynamicData.getResource() != null && dynamicData.getResource().size() > 0) {
                                shareImgUtil.getShareArtistDynamicImg((BaseNewActivity) mContext, dynamicData.getThumbnail(), dynamicData.getArtist().getImage().get(0),
                                        dynamicData.getContent(), dynamicData.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)), dynamicData.getTopic_name());

                            } else {
                                //纯文本动态
                                shareImgUtil.getShareContentDynamicImg((BaseNewActivity) mContext, dynamicData.getArtist().getImage().get(0),
                                        dynamicData.getContent(), dynamicData.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)), dynamicData.getTopic_name());

                            }
                            break;
                        case 2:
                            //歌曲动态
                            shareImgUtil.getShareSongDynamicImg((BaseNewActivity) mContext, dynamicData.getThumbnail(), dynamicData.getArtist().getImage().get(0),
                                    dynamicData.getContent(), dynamicData.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                            dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)), dynamicData.getTopic_name());

                            break;
                        case 3:
                            shareImgUtil.getShareArtistDynamicImg((BaseNewActivity) mContext, dynamicData.getThumbnail(), dynamicData.getArtist().getImage().get(0),
                                    dynamicData.getContent(), dynamicData.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                            dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)), dynamicData.getTopic_name());

                            break;
                    }
                } else if (view.getId() == R.id.topic_tv) {
                    //跳转话题动态详情（话题详情）
                    JumpPageManager.jumpTopicDetails(mContext, dataList.get(position).getTopic_id());
                }
            }
        });
        // The layout manager is set before bindToRecyclerView, so the adapter is attached to a
        // RecyclerView that is already configured.
        userCollectRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userCollectRv);
        adapter.setAttentionDynamicClick(new DynamicClick() {
            @Override
            public void like(final int position) {
                //点赞
                if (dataList.get(position).getCannice() > -1) {
                    BaseUtils.toastErrorShow(mContext, "您已赞过！");
                } else {
                    int type;
                    // The like request uses type 4 for every item type except 4, and type 2 for
                    // item type 4.
                    if (dataList.get(position).getItemType() != 4) {
                        type = 4;
                    } else {
                        type = 2;
                    }
                    // The row is kept by reference, and its current index is looked up again when
                    // the response arrives.
                    final CircleDynamicInfoEntity likedItem = dataList.get(position);
                    HttpUtil.like(mContext, dataList.get(position).get_id(), dataList.get(position).getArtistname(), type,
                            "", new c<BaseEntity>() {
                                @Override
                                public void call(BaseEntity baseEntity) {
                                    // On a result of 1 the row is marked liked and its count goes
                                    // up by one; the row is redrawn only if it is still in the
                                    // list, so a refresh that replaced the list in the meantime
                                    // skips the notify.
                                    if (baseEntity.getResult() == 1) {
                                        //点赞成功
                                        likedItem.setCannice(1);
                                        likedItem.setNicecount(likedItem.getNicecount() + 1);
                                        int currentIndex = dataList.indexOf(likedItem);
                                        if (currentIndex >= 0) {
                                            adapter.notifyItemChanged(currentIndex);
                                        }
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                    }
                                }
                            });
                }
            }

            @Override
            public void collect(int position) {
                //收藏或者取消收藏
                if (dataList.get(position).getItemType() != 4){
                    //收藏动态
                    DynamicCollectBody body = new DynamicCollectBody();
                    body.setDynamic_id(dataList.get(position).get_id());
                    body.setUsertoken(SPUtils.getUserToken(mContext));
                    DynamicCollect(position, body);
                } else {
                    //收藏活动
                    CollectBody body = new CollectBody();
                    body.setId(dataList.get(position).get_id());
                    body.setUsertoken(SPUtils.getUserToken(mContext));
                    body.setType("show");
                    activityCollect(position, body);
                }
            }
        });
    }

    /**
     * 获取用户收藏的动态
     * @param isMore
     */
    private void getCircleDynamicInfo(final boolean isMore) {
        // A load-more request keeps the current page value, which was already advanced by the
        // previous success.
        if (!isMore) {
            page = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getUserCollectDynamic(SPUtils.getUserToken(mContext), page, count)
                .compose(RxSchedulers.<BaseEntity<List<CircleDynamicInfoEntity>>>io_main())
                .subscribe(new c<BaseEntity<List<CircleDynamicInfoEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<CircleDynamicInfoEntity>> listBaseEntity) {
                        // For a load-more, this is the list size before appending and becomes the
                        // start of the inserted range; for example, with 10 rows and a full page
                        // of 10, rows 10 through 19 are inserted and page goes from 2 to 3.
                        int lastPosition = 0;
                        if (isMore) {
                            lastPosition = dataList.size();
                            // A short page turns off further load-more; a full page only stops the
                            // spinner.
                            if (listBaseEntity.getData().size() < count) {
                                userCollectSl.finishLoadMoreWithNoMoreData();
                            } else {
                                userCollectSl.finishLoadMore();
                            }
                        } else {
                            showLoadingComplete();
                            if (listBaseEntity.getData().size() < count) {
                                userCollectSl.finishRefreshWithNoMoreData();
                                // When the first page is empty, an empty view is shown whose
                                // button sends "changeSelectTab" with 2 through rxManager and then
                                // finishes the host activity.
                                if (listBaseEntity.getData().size() == 0) {
                                    adapter.setEmptyView(ViewUtil.getButtonEmptyView(mContext, "你尚未收藏任何动态", R.drawable.img_user_collect_dynamic_empty,
                                            "去圈子看看", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    rxManager.send("changeSelectTab", 2);
                                                    ((BaseNewActivity)mContext).finish();
                                                }
                                            }));
                                }
                            } else {
                                // A full first page turns load-more back on in case an earlier
                                // short page had marked the list as finished.
                                userCollectSl.setNoMoreData(false);
                                userCollectSl.finishRefresh();
                            }
                            // Clearing before the append below makes a refresh replace the content
                            // instead of adding to it. The decoration is removed before it is
                            // added again, so repeated refreshes don't stack the same offsets.
                            dataList.clear();
                            if (userCollectRv.getItemDecorationCount() > 0){
                                userCollectRv.removeItemDecoration(itemDecoration);
                            }
                            userCollectRv.addItemDecoration(itemDecoration);
                        }
                        // The page advances after every successful response, including an empty
                        // one.
                        page++;
                        dataList.addAll(listBaseEntity.getData());
                        // Appends are announced as a ranged insert, while a refresh rebuilt the
                        // whole list and needs a full data-set change.
                        if (isMore) {
                            adapter.notifyItemRangeInserted(lastPosition, listBaseEntity.getData().size());
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the page counter is left unchanged, so the next load-more
                        // asks for the same page again. A failed first-page load shows the error
                        // state and stops the refresh spinner.
                        if (isMore) {
                            userCollectSl.finishLoadMore();
                        } else {
                            showLoadingError();
                            userCollectSl.finishRefresh();
                        }
                    }
                }));
    }

    /**
     * 取消收藏或添加收藏（活动）
     *
     * @param position
     * @param collectBody
     */
    private void activityCollect(final int position, CollectBody collectBody) {
        // A favorited value above 0 means the item is currently collected, so the tap removes it;
        // otherwise it adds it. The callbacks update whichever row is at the position captured
        // when the tap happened.
        if (dataList.get(position).getFavorited() > 0) {
            //取消收藏
            rxManager.add(HttpRetrofit.getPrefixServer().deleteCollect(collectBody)
                    .compose(RxSchedulers.<BaseEntity>io_main())
                    .subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                // On a result of 1 the collect count drops by one and the flag is
                                // cleared before the row is redrawn; any other result shows the
                                // server error.
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() - 1);
                                dataList.get(position).setFavorited(0);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        } else {
            //添加收藏
            rxManager.add(HttpRetrofit.getPrefixServer().postCollect(collectBody)
                    .compose(RxSchedulers.<BaseEntity>io_main())
                    .subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                // Mirror of the removal branch: the count rises by one and the
                                // flag is set to 1.
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() + 1);
                                dataList.get(position).setFavorited(1);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        }
    }

    /**
     * 取消收藏或者添加收藏（动态）
     * @param position
     * @param dynamicCollectBody
     */
    private void DynamicCollect(final int position, DynamicCollectBody dynamicCollectBody){
        // Same flow as activityCollect but with the dynamic collect endpoints: a favorited value
        // above 0 sends a delete, otherwise a post.
        if (dataList.get(position).getFavorited() > 0){
            //取消收藏
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(dynamicCollectBody)
                    .compose(RxSchedulers.<BaseEntity>io_main())
                    .subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                // On a result of 1 the count is decremented, the flag is cleared
                                // and only this row is redrawn.
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() - 1);
                                dataList.get(position).setFavorited(0);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        } else {
            //收藏
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(dynamicCollectBody)
                    .compose(RxSchedulers.<BaseEntity>io_main())
                    .subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                // On a result of 1 the count is incremented and the flag is set to
                                // 1; network failures only show a toast and leave the row
                                // unchanged.
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() + 1);
                                dataList.get(position).setFavorited(1);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        }
    }

    @Override
    protected int getLayout() {
        // findViewById expects this layout to contain user_collect_sl and user_collect_rv.
        return R.layout.fragment_user_collect;
    }

    /**
     * Visibility changes trigger no extra work here; loading starts only in onLazyLoad and from
     * the refresh layout.
     */
    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }

    /**
     * All setup for this screen happens in initData, findViewById and setListener, so nothing is
     * left to do here.
     */
    @Override
    public void processLogic() {

    }


}
