/*
 * Shows a paged feed of posts for the signed-in user, or for the artist id passed in the extras
 * when the user has a singer or performer role. Refreshing reloads from the first page, and
 * loading more appends the next page. initData builds the request body, the adapter over the
 * shared dynamicInfoList and the share helper. setListener wires refresh, item clicks, like,
 * collect and share. Every handler indexes dynamicInfoList by adapter position and updates entries
 * in place before notifying the adapter. initData binds the adapter to the RecyclerView that
 * findViewById looks up, so the views must be found first.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.circle.CircleAttentionDynamicAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.http.postBody.PostArtistDynamicBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.DynamicClick;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicActivity extends BaseActivity {
    private SmartRefreshLayout userDynamicSl;
    private RecyclerView userDynamicRv;
    private CircleAttentionDynamicAdapter adapter;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Backing list handed to the adapter; every handler reads and mutates entries here by
     * position, then notifies the adapter.
     */
    private List<CircleDynamicInfoEntity> dynamicInfoList;
    /**
     * Read from the "artistId" extra; stays null when the intent carries no extras.
     */
    private String artistId;
    /**
     * One request body reused for every page; getUserDynamic resets or advances its pagecount.
     */
    private PostArtistDynamicBody dynamicBody;
    /**
     * Created only when a refresh returns zero posts.
     */
    private View emptyView;

    private ShareImgUtil shareImgUtil;
    /**
     * Id of the post last chosen for sharing; the share helper's success callback reads it, so it
     * must be set before an image is requested.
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
        // Without extras artistId stays null, and a singer or performer role would then query with
        // a null id.
        if (getIntent().getExtras() != null) {
            artistId = getIntent().getExtras().getString("artistId");
        }
        dynamicBody = new PostArtistDynamicBody();
        // Singer and performer roles query the artist's posts by artistId; any other role uses its
        // own user token as the id.
        if (UserInfoUtils.getUserRole().equals(UserRoleType.歌手.toString()) || UserInfoUtils.getUserRole().equals(UserRoleType.艺人.toString())) {
            dynamicBody.setId(artistId);
        } else {
            dynamicBody.setId(UserInfoUtils.getUserToken());
        }
        // getUserDynamic compares each returned page against this size of 10 to detect the last
        // page.
        dynamicBody.setPagesize(10);
        dynamicBody.setUsertoken(UserInfoUtils.getUserToken());
        dynamicInfoList = new ArrayList<>();
        adapter = new CircleAttentionDynamicAdapter(dynamicInfoList);
        // Uses the same role test as the id choice above to switch the adapter into artist home
        // page mode.
        adapter.setArtistHomePage(UserInfoUtils.getUserRole().equals(UserRoleType.歌手.toString()) || UserInfoUtils.getUserRole().equals(UserRoleType.艺人.toString()));
        adapter.bindToRecyclerView(userDynamicRv);
        adapter.setHeaderAndEmpty(true);
        // With a header, position 0 is the header and gets no inset, and position 1, the first
        // post, gets 12dp on top. Without a header, position 0 gets the 12dp top. In both cases
        // every post gets 4dp on each side. Example with a header: position 0 gets none, position
        // 1 gets 4/4/12, and position 2 gets only 4/4.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (adapter.getHeaderLayout().getChildCount() > 0) {
                    if (parent.getChildAdapterPosition(view) != 0) {
                        outRect.left = outRect.right = BaseUtils.dp2px(mContext, 4);
                    }
                    if (parent.getChildAdapterPosition(view) == 1) {
                        outRect.top = BaseUtils.dp2px(mContext, 12);
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = BaseUtils.dp2px(mContext, 12);
                    }
                    outRect.left = outRect.right = BaseUtils.dp2px(mContext, 4);
                }
            }
        };
        userDynamicRv.addItemDecoration(itemDecoration);
        // On success the helper's string result is opened in the preview screen, tagged with
        // shareKey; on failure the error message is toasted.
        shareImgUtil = new ShareImgUtil(new Consumer<String>() {
            @Override
            public void accept(String s) {
                startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(s, "dynamic", shareKey, "img"));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, throwable.getMessage());
            }
        });
    }

    @Override
    protected void processLogic() {
        // isMore false makes the first request start from page 1 and replace the list.
        showLoading();
        getUserDynamic(false);
    }

    @Override
    protected void setListener() {
        userDynamicRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Load-more continues from the stored pagecount; refresh restarts at page 1.
        userDynamicSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getUserDynamic(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getUserDynamic(false);

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The click position is used directly as the index into dynamicInfoList.
                bundle.putString("dynamicId", dynamicInfoList.get(position).get_id());
                startActivity(DynamicDetailsActivity.class, bundle);
            }
        });

        adapter.setAttentionDynamicClick(new DynamicClick() {
            @Override
            public void collect(int position) {

                // Item type 4 posts go through the generic collect endpoints, with type "show";
                // every other item type uses the post-specific collect endpoints.
                if (dynamicInfoList.get(position).getItemType() != 4) {
                    DynamicCollectBody collectBody = new DynamicCollectBody();
                    collectBody.setDynamic_id(dynamicInfoList.get(position).get_id());
                    collectBody.setUsertoken(UserInfoUtils.getUserToken());
                    DynamicCollect(position, collectBody);
                } else {
                    CollectBody collectBody = new CollectBody();
                    collectBody.setId(dynamicInfoList.get(position).get_id());
                    collectBody.setUsertoken(UserInfoUtils.getUserToken());
                    collectBody.setType("show");
                    activityCollect(position, collectBody);
                }

            }

            @Override
            public void like(int position) {
                // A cannice value above zero means the post is already liked, so only a toast is
                // shown and no request is sent.
                if (dynamicInfoList.get(position).getCannice() > 0) {
                    BaseUtils.toastErrorShow(mContext, "您已赞过！");
                } else {
                    // Item type 4 is sent to the like call as 2, and every other type as 4.
                    // Example: a post with item type 1 sends 4.
                    int itemType = 4;
                    if (dynamicInfoList.get(position).getItemType() == 4) {
                        itemType = 2;
                    }
                    HttpUtil.like(mContext, dynamicInfoList.get(position).get_id(), dynamicInfoList.get(position).getArtist().getName(), itemType, "", new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            // On result 1 the post is marked liked and its count is raised by one
                            // locally, then only that row is redrawn; no reload happens.
                            if (baseEntity.getResult() == 1) {
                                dynamicInfoList.get(position).setCannice(1);
                                dynamicInfoList.get(position).setNicecount(dynamicInfoList.get(position).getNicecount() + 1);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    });
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the share view is handled. shareKey is set before the image request so the
                // success callback previews the right post.
                if (view.getId() == R.id.share) {
                    CircleDynamicInfoEntity dynamicInfo = dynamicInfoList.get(position);
                    shareKey = dynamicInfo.get_id();
                    // The item type picks the image template: 0 for plain content, 1 and 3 for
                    // artist posts with a thumbnail, 2 for song posts, and 4 for show posts. Any
                    // other type shares nothing.
                    switch (dynamicInfo.getItemType()) {
                        case 0:
                            shareImgUtil.getShareContentDynamicImg((BaseActivity) mContext, dynamicInfo.getArtist().getImage().get(0), dynamicInfo.getContent(), dynamicInfo.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicInfo.get_id(), UserInfoUtils.getUserToken()), dynamicInfo.getTopic_name());
                            break;
                        case 1:
                        case 3:
                            shareImgUtil.getShareArtistDynamicImg((BaseActivity) mContext, dynamicInfo.getThumbnail(), dynamicInfo.getArtist().getImage().get(0), dynamicInfo.getContent(), dynamicInfo.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicInfo.get_id(), UserInfoUtils.getUserToken()), dynamicInfo.getTopic_name());
                            break;
                        case 2:
                            shareImgUtil.getShareSongDynamicImg((BaseActivity) mContext, dynamicInfo.getThumbnail(), dynamicInfo.getArtist().getImage().get(0), dynamicInfo.getContent(), dynamicInfo.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicInfo.get_id(), UserInfoUtils.getUserToken()), dynamicInfo.getTopic_name());
                            break;
                        case 4:
                            // For show posts, resource type 1 uses the first resource image, or an
                            // empty string when there is none. Types 2 and 3 use the thumbnail,
                            // and other values share nothing. Every branch reads the first
                            // activity entry and joins its start and end times as "start ~ end".
                            switch (dynamicInfo.getResourcetype()) {
                                case 1:
                                    if (dynamicInfo.getResource() != null && dynamicInfo.getResource().size() > 0) {
                                        shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, dynamicInfo.getResource().get(0), dynamicInfo.getArtist().getImage().get(0), dynamicInfo.getContent(), dynamicInfo.getArtist().getName(), dynamicInfo.getArtist().getSign(), dynamicInfo.getActivity().get(0).getShopname(), dynamicInfo.getActivity().get(0).getAddress(), dynamicInfo.getActivity().get(0).getStarttime() + " ~ " + dynamicInfo.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicInfo.get_id(), UserInfoUtils.getUserToken()), dynamicInfo.getTopic_name());
                                    } else {
                                        shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, "", dynamicInfo.getArtist().getImage().get(0), dynamicInfo.getContent(), dynamicInfo.getArtist().getName(), dynamicInfo.getArtist().getSign(), dynamicInfo.getActivity().get(0).getShopname(), dynamicInfo.getActivity().get(0).getAddress(), dynamicInfo.getActivity().get(0).getStarttime() + " ~ " + dynamicInfo.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicInfo.get_id(), UserInfoUtils.getUserToken()), dynamicInfo.getTopic_name());
                                    }
                                    break;
                                case 2:
                                case 3:
                                    shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, dynamicInfo.getThumbnail(), dynamicInfo.getArtist().getImage().get(0), dynamicInfo.getContent(), dynamicInfo.getArtist().getName(), dynamicInfo.getArtist().getSign(), dynamicInfo.getActivity().get(0).getShopname(), dynamicInfo.getActivity().get(0).getAddress(), dynamicInfo.getActivity().get(0).getStarttime() + " ~ " + dynamicInfo.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicInfo.get_id(), UserInfoUtils.getUserToken()), dynamicInfo.getTopic_name());
                                    break;
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * isMore false resets pagecount to 1 and later replaces the list, while true appends the page
     * at the current pagecount. Each success advances pagecount by one. Example: the first load
     * gets page 1 with 10 posts, so pagecount becomes 2. A load-more then returns 4 posts, fewer
     * than 10, so loading ends with no more data and pagecount becomes 3.
     */
    private void getUserDynamic(final boolean isMore) {
        if (!isMore) {
            dynamicBody.setPagecount(1);
        }
        // The subscription is registered with rxManager, and the callbacks run on the main thread
        // through io_main.
        rxManager.add(HttpRetrofit.getPrefixServer().postArtistDynamicInfo(dynamicBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<CircleDynamicInfoEntity>>>() {
            @Override
            public void accept(BaseEntity<List<CircleDynamicInfoEntity>> listBaseEntity) {
                showLoadingComplete();
                // A page shorter than the page size is the last one, so the footer stops offering
                // more.
                if (isMore) {
                    /**上拉加载*/
                    if (listBaseEntity.getData().size() < dynamicBody.getPagesize()) {
                        userDynamicSl.finishLoadMoreWithNoMoreData();
                    } else {
                        userDynamicSl.finishLoadMore();
                    }
                } else {
                    /**下拉刷新*/
                    showLoadingComplete();
                    // A short refreshed page disables load-more. An empty one also installs the
                    // empty view. A full page re-enables load-more, which an earlier short page
                    // may have disabled.
                    if (listBaseEntity.getData().size() < dynamicBody.getPagesize()) {
                        userDynamicSl.finishRefreshWithNoMoreData();
                        if (listBaseEntity.getData().size() == 0) {
                            emptyView = ViewUtil.getEmptyView(mContext, "很伤感，还没有任何动态", R.drawable.artist_dynamic_empty);
                            adapter.setEmptyView(emptyView);
                        }
                    } else {
                        userDynamicSl.setNoMoreData(false);
                        userDynamicSl.finishRefresh();
                    }
                    // The clear runs after the size checks and just before addAll, so the
                    // refreshed page replaces the old list rather than adding to it.
                    dynamicInfoList.clear();
                }
                dynamicBody.setPagecount(dynamicBody.getPagecount() + 1);
                dynamicInfoList.addAll(listBaseEntity.getData());
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // pagecount is left unchanged on failure, so the next attempt asks for the same
                // page. A failed refresh also shows the loading error state.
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
     * Toggles the collect state: a favorited value above zero sends a delete, otherwise a post. On
     * result 1 the favorite count moves by one and the flag flips, and only that row is redrawn;
     * any other result shows the server error.
     */
    private void DynamicCollect(final int position, DynamicCollectBody body) {
        if (dynamicInfoList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(body).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() - 1);
                        dynamicInfoList.get(position).setFavorited(0);
                        adapter.notifyItemChanged(position);
                    } else {
                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }
            }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(body).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() + 1);
                        dynamicInfoList.get(position).setFavorited(1);
                        adapter.notifyItemChanged(position);
                    } else {
                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }
            }));
        }
    }

    /**
     * Same toggle as DynamicCollect, but sent through the generic collect endpoints, with the body
     * typed "show" by the caller.
     */
    private void activityCollect(final int position, CollectBody body) {
        if (dynamicInfoList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteCollect(body).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() - 1);
                        dynamicInfoList.get(position).setFavorited(0);
                        adapter.notifyItemChanged(position);
                    } else {
                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }
            }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postCollect(body).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        dynamicInfoList.get(position).setFavorited_count(dynamicInfoList.get(position).getFavorited_count() + 1);
                        dynamicInfoList.get(position).setFavorited(1);
                        adapter.notifyItemChanged(position);
                    } else {
                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }
            }));
        }
    }
}
