/*
 * Shows a paged, pull-to-refresh list of dynamic posts for either the artist id passed in the
 * intent or the current user's token. It also handles liking, collecting, opening details and
 * building share images for each entry. initData builds the request body and the adapter around
 * one shared list, setListener wires the refresh layout and the item callbacks, and processLogic
 * starts the first load. Every network result changes dynamicInfoList in place and then notifies
 * the adapter, so the list instance given to the adapter must never be replaced. The request body
 * carries the paging state between refresh and load-more calls.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.circle.CircleAttentionDynamicAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.PostArtistDynamicBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.DynamicClick;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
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

public class UserDynamicActivity extends BaseNewActivity {
    private RecyclerView userDynamicRv;
    private SmartRefreshLayout userDynamicSl;
    private CircleAttentionDynamicAdapter adapter;
    /**
     * Backs the adapter directly; every update clears, appends to or edits entries in this same
     * instance and then notifies the adapter.
     */
    private List<CircleDynamicInfoEntity> dynamicInfoList;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Reused for every page request: pagecount holds the next page to fetch, and pagesize (10) is
     * also the threshold for deciding there is no more data.
     */
    private PostArtistDynamicBody dynamicBody;
    private View emptyView;
    private String artistId;
    private ShareImgUtil shareImgUtil;
    /**
     * Id of the entry whose share image is being built; the share click sets it before the image
     * request, so the success handler set up in initData can pass it to the preview screen.
     */
    private String shareKey;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_dynamic;
    }

    @Override
    protected void findViewById() {
        userDynamicSl = findViewById(R.id.user_dynamic_sl);
        userDynamicRv = findViewById(R.id.user_dynamic_rv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("我的动态");
        // The artist id is read only when extras exist; otherwise it stays null and is sent as the
        // body id for the artist roles.
        if (getIntent().getExtras() != null) {
            artistId = getIntent().getExtras().getString("artistId");
        }
        dynamicBody = new PostArtistDynamicBody();
        // For either of the two UserRoleType roles checked here, the feed is requested by artist
        // id; for every other role, the user token doubles as the id.
        if (UserInfoUtils.getUserRole(mContext).equals(UserRoleType.歌手.toString()) || UserInfoUtils.getUserRole(mContext).equals(UserRoleType.艺人.toString())) {
            dynamicBody.setId(artistId);
        } else {
            dynamicBody.setId(UserInfoUtils.getUserToken(mContext));
        }
        dynamicBody.setPagesize(10);
        dynamicBody.setUsertoken(UserInfoUtils.getUserToken(mContext));
        dynamicInfoList = new ArrayList<>();
        adapter = new CircleAttentionDynamicAdapter(dynamicInfoList);
        // The same role test switches the adapter into its artist home page mode.
        adapter.setArtistHomePage(UserInfoUtils.getUserRole(mContext).equals(UserRoleType.歌手.toString())||UserInfoUtils.getUserRole(mContext).equals(UserRoleType.艺人.toString()));
        adapter.bindToRecyclerView(userDynamicRv);
        // Lets the empty view show together with the header instead of replacing it.
        adapter.setHeaderAndEmpty(true);
        // Computes 4dp side insets and a 12dp top gap for the first content row. With a header
        // present, adapter position 0 is the header and gets no side insets, while position 1 gets
        // the top gap. Without a header, position 0 gets both the top gap and the side insets.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (adapter.getHeaderLayout().getChildCount() > 0) {
                    if (parent.getChildAdapterPosition(view) != 0) {
                        outRect.right = outRect.left = BaseUtils.dp2px(mContext, 4f);
                    }
                    if (parent.getChildAdapterPosition(view) == 1) {
                        outRect.top = BaseUtils.dp2px(mContext, 12f);
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = BaseUtils.dp2px(mContext, 12f);
                    }
                    outRect.right = outRect.left = BaseUtils.dp2px(mContext, 4f);
                }
            }
        };
        // Once a share image string is produced, opens the preview with that string, the "dynamic"
        // kind, the current shareKey and "img". Failures are shown as a toast with the throwable's
        // message.
        shareImgUtil = new ShareImgUtil(new c<String>() {
            @Override
            public void call(String s) {
                startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(s, "dynamic", shareKey, "img"));
            }
        }, throwable -> {
            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
        });
    }

    @Override
    protected void setListener() {
        userDynamicRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Pulling down reloads from page 1 and replaces the list; pulling up appends the next
        // page.
        userDynamicSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserDynamic(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserDynamic(false);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // Opens the detail screen, passing the entry's id under "dynamicId".
            bundle.putString("dynamicId", dynamicInfoList.get(position).get_id());
            startActivity(DynamicDetailsActivity.class, bundle);
        });
        adapter.setAttentionDynamicClick(new DynamicClick() {
            @Override
            public void like(int i) {
                // A positive cannice marks an entry as already liked, so a second like is refused
                // locally without any request.
                if (dynamicInfoList.get(i).getCannice() > 0) {
                    BaseUtils.toastErrorShow(mContext, "您已赞过！");
                } else {
                    // Entries of item type 4 are liked with type argument 2, and every other item
                    // type with 4.
                    HttpUtil.like(mContext, dynamicInfoList.get(i).get_id(), dynamicInfoList.get(i).getArtist().getName(), dynamicInfoList.get(i).getItemType() != 4 ? 4 : 2, "", new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            // Only result 1 counts as success. The local like flag and count are
                            // then updated (for example, nicecount 7 becomes 8) and that single
                            // row is redrawn. Any other result shows the server's error text.
                            if (baseEntity.getResult() == 1) {
                                //点赞成功
                                dynamicInfoList.get(i).setCannice(1);
                                dynamicInfoList.get(i).setNicecount(dynamicInfoList.get(i).getNicecount() + 1);
                                adapter.notifyItemChanged(i);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    });
                }
            }

            @Override
            public void collect(int i) {
                // Item type 4 entries go through the generic collect endpoints with type "show"
                // and the entry id; all other types use the dynamic collect endpoints keyed by
                // dynamic_id.
                if (dynamicInfoList.get(i).getItemType() != 4) {
                    //收藏
                    DynamicCollectBody dynamicCollectBody = new DynamicCollectBody();
                    dynamicCollectBody.setDynamic_id(dynamicInfoList.get(i).get_id());
                    dynamicCollectBody.setUsertoken(SPUtils.getUserToken(mContext));
                    DynamicCollect(i, dynamicCollectBody);
                } else {
                    CollectBody activityCollectBody = new CollectBody();
                    activityCollectBody.setId(dynamicInfoList.get(i).get_id());
                    activityCollectBody.setUsertoken(SPUtils.getUserToken(mContext));
                    activityCollectBody.setType("show");
                    activityCollect(i, activityCollectBody);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the share view is handled; clicks on other child ids do nothing.
                switch (view.getId()) {
                    case R.id.share:
                        CircleDynamicInfoEntity infoEntity = dynamicInfoList.get(position);
                        // Stored before the image request, so the preview opened from the share
                        // handler knows which entry it belongs to.
                        shareKey = infoEntity.get_id();
                        // Every branch builds the same share link from the entry id and the
                        // current user token, and uses the first artist image as the avatar. Types
                        // 1 and 3 share one builder, and any type outside 0 to 4 produces nothing.
                        switch (infoEntity.getItemType()) {
                            case 0://文字动态
                                shareImgUtil.getShareContentDynamicImg((BaseNewActivity) mContext, infoEntity.getArtist().getImage().get(0), infoEntity.getContent(), infoEntity.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", infoEntity.get_id(), UserInfoUtils.getUserToken(mContext)), infoEntity.getTopic_name());
                                break;
                            case 1:
                            case 3:
                                shareImgUtil.getShareArtistDynamicImg((BaseNewActivity) mContext, infoEntity.getThumbnail(), infoEntity.getArtist().getImage().get(0), infoEntity.getContent(), infoEntity.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", infoEntity.get_id(), UserInfoUtils.getUserToken(mContext)), infoEntity.getTopic_name());
                                break;
                            case 2://歌曲
                                shareImgUtil.getShareSongDynamicImg((BaseNewActivity) mContext, infoEntity.getThumbnail(), infoEntity.getArtist().getImage().get(0), infoEntity.getContent(), infoEntity.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", infoEntity.get_id(), UserInfoUtils.getUserToken(mContext)), infoEntity.getTopic_name());
                                break;
                            case 4:
                                // Type 4 entries also need the first activity record for the shop
                                // name, the address and a "start ~ end" time range. The cover
                                // depends on resourcetype, and resourcetypes other than 1 to 3
                                // produce nothing.
                                switch (infoEntity.getResourcetype()) {
                                    case 1://图片动态
                                        // The first resource serves as the cover when present; a
                                        // null or empty resource list falls back to an empty cover
                                        // string.
                                        if (infoEntity.getResource() != null && infoEntity.getResource().size() > 0) {
                                            shareImgUtil.getShareShowDynamicImg((BaseNewActivity) mContext, infoEntity.getResource().get(0), infoEntity.getArtist().getImage().get(0), infoEntity.getContent(), infoEntity.getArtist().getName(), infoEntity.getArtist().getSign(), infoEntity.getActivity().get(0).getShopname(), infoEntity.getActivity().get(0).getAddress(), infoEntity.getActivity().get(0).getStarttime() + " ~ " + infoEntity.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", infoEntity.get_id(), UserInfoUtils.getUserToken(mContext)), infoEntity.getTopic_name());
                                        } else {
                                            shareImgUtil.getShareShowDynamicImg((BaseNewActivity) mContext, "", infoEntity.getArtist().getImage().get(0), infoEntity.getContent(), infoEntity.getArtist().getName(), infoEntity.getArtist().getSign(), infoEntity.getActivity().get(0).getShopname(), infoEntity.getActivity().get(0).getAddress(), infoEntity.getActivity().get(0).getStarttime() + " ~ " + infoEntity.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", infoEntity.get_id(), UserInfoUtils.getUserToken(mContext)), infoEntity.getTopic_name());
                                        }
                                        break;
                                    // Resourcetypes 2 and 3 use the thumbnail as the cover.
                                    case 2:
                                    case 3:
                                        shareImgUtil.getShareShowDynamicImg((BaseNewActivity) mContext, infoEntity.getThumbnail(), infoEntity.getArtist().getImage().get(0), infoEntity.getContent(), infoEntity.getArtist().getName(), infoEntity.getArtist().getSign(), infoEntity.getActivity().get(0).getShopname(), infoEntity.getActivity().get(0).getAddress(), infoEntity.getActivity().get(0).getStarttime() + " ~ " + infoEntity.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", infoEntity.get_id(), UserInfoUtils.getUserToken(mContext)), infoEntity.getTopic_name());
                                        break;
                                }
                                break;
                        }
                        break;
                }
            }
        });
    }


    @Override
    protected void processLogic() {
        // The first load shows the full-screen loading state; the success handler clears it, and
        // the failure handler turns it into the error state.
        showLoading();
        getUserDynamic(false);
    }

    /**
     * Fetches one page using dynamicBody. With isMore false, it resets pagecount to 1 and later
     * replaces the list; with true, it appends. On success pagecount always advances by one: a
     * refresh sends page 1 and leaves 2 for the next load-more, which then leaves 3.
     */
    private void getUserDynamic(boolean isMore) {
        if (!isMore) dynamicBody.setPagecount(1);
        rxManager.add(HttpRetrofit.getPrefixServer().postArtistDynamicInfo(dynamicBody).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<List<CircleDynamicInfoEntity>>>() {
            @Override
            public void call(BaseEntity<List<CircleDynamicInfoEntity>> listBaseEntity) {
                showLoadingComplete();
                if (isMore) {
                    // A page shorter than pagesize is the last one; for example, 6 of 10 items
                    // ends load-more with no more data.
                    if (listBaseEntity.getData().size() < dynamicBody.getPagesize()) {
                        userDynamicSl.finishLoadMoreWithNoMoreData();
                    } else {
                        userDynamicSl.finishLoadMore();
                    }
                } else {
                    showLoadingComplete();
                    // On refresh, a short page turns off further loading. A full page turns it
                    // back on through setNoMoreData(false), in case an earlier refresh or
                    // load-more had switched it off.
                    if (listBaseEntity.getData().size() < dynamicBody.getPagesize()) {
                        userDynamicSl.finishRefreshWithNoMoreData();
                        // An empty first page installs the empty view, which the adapter shows
                        // while the list has no entries; this is the only place it is set.
                        if (listBaseEntity.getData().size() == 0) {
                            emptyView = ViewUtil.getEmptyView(mContext, "很伤感，还没有任何动态", R.drawable.artist_dynamic_empty);
                            adapter.setEmptyView(emptyView);
                        }
                    } else {
                        userDynamicSl.setNoMoreData(false);
                        userDynamicSl.finishRefresh();
                    }
                    // Old entries are cleared only after a response arrives, so a failed refresh
                    // keeps the current list on screen.
                    dynamicInfoList.clear();
                }
                dynamicBody.setPagecount(dynamicBody.getPagecount() + 1);
                dynamicInfoList.addAll(listBaseEntity.getData());
                adapter.notifyDataSetChanged();
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures never touch pagecount, so a retried load-more requests the same page. A
                // failed refresh also shows the error state.
                if (isMore) {
                    userDynamicSl.finishLoadMore();
                } else {
                    showLoadingError();
                    userDynamicSl.finishRefresh();
                }
            }
        }));
    }

    /**
     * 收藏
     */
    private void activityCollect(int position, CollectBody collectBody) {
        // Toggles on the current favorited flag: a positive value sends the delete request,
        // otherwise the collect request is sent. Both update favorited and favorited_count locally
        // only on result 1 (for example, count 3 with favorited 1 becomes 2 with favorited 0).
        // Otherwise they show the error text or the throwable message.
        if (dynamicInfoList.get(position).getFavorited() > 0) {
            //取消收藏
            rxManager.add(HttpRetrofit.getPrefixServer().deleteCollect(collectBody).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity>()
            {
                @Override
                public void call (BaseEntity entity){
                    if(entity.getResult()==1) {
                        //取消收藏成功
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() - 1);
                        dynamicInfoList.get(position).setFavorited(0);
                        adapter.notifyItemChanged(position);
                    }else{
                        BaseUtils.toastErrorShow(mContext,entity.getError());
                    }
                }
            },new c<Throwable>() {
                @Override
                public void call (Throwable throwable){
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }
            }));

        } else {
            //收藏
            rxManager.add(HttpRetrofit.getPrefixServer().postCollect(collectBody).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity>() {
                @Override
                public void call(BaseEntity baseEntity) {
                    if(baseEntity.getResult()==1){
                        //收藏成功
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() + 1);
                        dynamicInfoList.get(position).setFavorited(1);
                        adapter.notifyItemChanged(position);
                    }else{
                        BaseUtils.toastErrorShow(mContext,baseEntity.getError());
                    }
                }
            }, new c<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext,throwable.getMessage());
                }
            }));
        }
    }


    /**
     * Works like activityCollect, but uses the dynamic collect endpoints with a
     * DynamicCollectBody; the flag and the count change only on result 1.
     */
    private void DynamicCollect(int position, DynamicCollectBody collectBody) {
        if (dynamicInfoList.get(position).getFavorited() > 0) {
            //取消收藏
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(collectBody).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity>() {
                @Override
                public void call(BaseEntity entity) {
                    if (entity.getResult() == 1) {
                        //取消收藏成功
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() - 1);
                        dynamicInfoList.get(position).setFavorited(0);
                        adapter.notifyItemChanged(position);
                    } else {
                        BaseUtils.toastErrorShow(mContext, entity.getError());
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
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(collectBody).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity>() {
                @Override
                public void call(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        //收藏成功
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() + 1);
                        dynamicInfoList.get(position).setFavorited(1);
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
}
