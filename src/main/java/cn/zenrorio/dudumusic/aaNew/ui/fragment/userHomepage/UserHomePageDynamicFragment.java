/*
 * Shows the posts of one user's homepage as a paged list and handles the actions on each row. The
 * fragment reads the user id and role from its arguments and builds one adapter over the shared
 * dataList. getDynamicData fetches pages from one of two endpoints, chosen by role, and appends
 * them to that list. Row taps open details or a topic, toggle collect or like through the server,
 * open a delete or report sheet, or start a share. Each action writes its result back into the
 * same list entry and redraws only that row. A share goes either to a link dialog built with a
 * thumbnail, or to a generated image that opens a preview screen.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.userHomepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.userHomepage.UserDynamicAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleActivityEntity;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.PostArtistDynamicBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ShareImgPreviewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShareImgDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShareUrlDialog;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareImgUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 用户主页的动态列表
 */
public class UserHomePageDynamicFragment extends BaseNewFragment {
    private SmartRefreshLayout refreshView;
    private RecyclerView dataRv;
    private String artistId;
    private UserDynamicAdapter adapter;
    /**
     * The same list object is handed to the adapter in initData. Pages are appended here and rows
     * are edited in place, then the adapter is notified, so row positions index this list
     * directly.
     */
    private List<CircleDynamicInfoEntity> dataList;
    /**
     * Fixed at 20 in initData. It is sent as the page size and also serves as the "last page"
     * threshold when a response arrives.
     */
    private int pageSize;
    /**
     * The 1-based number of the next page to request. A first load resets it to 1, and each
     * accepted response advances it by one.
     */
    private int pageCount;
    /**
     * One request body reused for every artist-style request. Id, page size and token are set once
     * in initData, and only the page number changes before each call.
     */
    private PostArtistDynamicBody dynamicBody;
    /**
     * Becomes true once the server answers 4001 or 4002. From then on every later response is
     * dropped, so the hidden-posts empty view stays in place.
     */
    private boolean isUndisclosed;
    private ReportOrDeleteActionSheetDialog sheetDialog;
    /**
     * Built per video share from that item's link, text and picture. share() sets it back to null
     * before loading the picture.
     */
    private ShareUrlDialog shareUrlDialog;
    private ShareImgDialog shareImgDialog;
    /**
     * A new helper is created for each image share, carrying that share's success and error
     * callbacks.
     */
    private ShareImgUtil shareImgUtil;
    /**
     * Read from the arguments. getDynamicData compares it with the names of two UserRoleType
     * constants to pick the endpoint, so it must be present.
     */
    private String userRoleType;

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_homepage;
    }

    @Override
    protected void initData() {
        // Both argument keys are read without defaults. userRoleType is later used as the receiver
        // of equals, so the caller must supply it.
        userRoleType=getArguments().getString("userRoleType");
        artistId=getArguments().getString("artistId");
        dataList=new ArrayList<>();
        // The fields set here stay constant for the fragment's life. getDynamicData sets only the
        // page count on each request.
        dynamicBody=new PostArtistDynamicBody();
        pageSize=20;
        dynamicBody.setId(artistId);
        dynamicBody.setPagesize(pageSize);
        dynamicBody.setUsertoken(UserInfoUtils.getUserToken(mContext));
        // The adapter wraps dataList itself rather than a copy, which is why later code mutates
        // dataList and then calls notify methods.
        adapter=new UserDynamicAdapter(dataList);
        dataRv.setLayoutManager(new LinearLayoutManager(mContext));
        // This needs dataRv, so findViewById must have run before initData does.
        adapter.bindToRecyclerView(dataRv);
    }

    @Override
    protected void findViewById() {
        // initData and setListener use these views, so this lookup has to come first.
        refreshView = (SmartRefreshLayout) mContentView.findViewById(R.id.refresh_view);
        dataRv = (RecyclerView) mContentView.findViewById(R.id.data_rv);
    }

    @Override
    protected void setListener() {
        // Pulling up at the end requests the next page in append mode. pageCount was already
        // advanced by the previous successful load.
        refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getDynamicData(true);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used as an index into dataList because the adapter renders that same
                // list.
                JumpPageManager.jumpDynamicDetails(mContext, dataList.get(position).get_id());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // One listener serves every tappable child inside a row. The id of the tapped view
                // selects the action, and ids with no matching case are ignored.
                switch (view.getId()) {
                    case R.id.collect_tv://收藏
                        // The token here comes from SPUtils, while other requests read it from
                        // UserInfoUtils. DynamicCollect then checks the item's favorited flag to
                        // decide between adding and removing.
                        DynamicCollectBody body = new DynamicCollectBody();
                        body.setDynamic_id(dataList.get(position).get_id());
                        body.setUsertoken(SPUtils.getUserToken(mContext));
                        DynamicCollect(position, body);
                        break;
                    case R.id.like_tv://点赞
                        // A cannice value above -1 counts as already liked. On success the code
                        // stores 1, so a second tap on the same row only shows the toast.
                        if (dataList.get(position).getCannice() > -1) {
                            BaseUtils.toastErrorShow(mContext, "您已赞过！");
                        } else {
                            // The success callback updates the row locally instead of reloading
                            // the page. For example, nicecount 7 becomes 8, cannice becomes 1, and
                            // only that row is redrawn.
                            HttpUtil.like(mContext, dataList.get(position).get_id(), dataList.get(position).getArtistname(), 4, "", new Action1<BaseEntity>() {
                                @Override
                                public void call(BaseEntity entity) {
                                    if (entity.getResult() == 1) {
                                        dataList.get(position).setCannice(1);
                                        dataList.get(position).setNicecount(dataList.get(position).getNicecount() + 1);
                                        adapter.notifyItemChanged(position);
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, entity.getError());
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.more://举报或删除
                        // The post's token is compared with the current user's token. A matching
                        // owner gets a one-item "delete" sheet, and anyone else gets a "report"
                        // sheet.
                        if (dataList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken(mContext))) {
                            sheetDialog = new ReportOrDeleteActionSheetDialog(mContext, new String[]{"删除"}, dataList.get(position).get_id());
                            sheetDialog.show();
                            // The callback is attached after show(). When it fires, the row at the
                            // position captured when the sheet opened is removed through the
                            // adapter.
                            sheetDialog.setDialogCallback(new ReportOrDeleteActionSheetDialog.DialogCallback() {
                                @Override
                                public void callBack(boolean result) {
                                    adapter.remove(position);
                                }
                            });
                        } else {
                            // The report sheet receives a filled body with the post id, its text
                            // and the reporter's token, rather than only an id.
                            ReportPostBody reportPostBody = new ReportPostBody();
                            reportPostBody.setId(dataList.get(position).get_id());
                            reportPostBody.setContent(dataList.get(position).getContent());
                            reportPostBody.setUsertoken(UserInfoUtils.getUserToken(mContext));
                            new ReportOrDeleteActionSheetDialog(mContext, new String[]{"举报"}, reportPostBody).show();
                        }
                        break;
                    case R.id.share_iv://分享
                        CircleDynamicInfoEntity dynamicData = dataList.get(position);
                        // share() branches on whether the item has a video share link.
                        share(dynamicData);
                        break;
                    case R.id.topic_tv:
                        // Opens the topic by the item's topic_id. The other cases use the post id
                        // instead.
                        JumpPageManager.jumpTopicDetails(mContext, dataList.get(position).getTopic_id());
                        break;
                }
            }
        });
        // Adds a 0.5 dp gap, converted to pixels, under every row, which acts as a thin divider.
        dataRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = BaseUtils.dp2px(mContext, 0.5f);
            }
        });
    }

    @Override
    public void processLogic() {
        // The first load runs in refresh mode, which resets pageCount to 1.
        getDynamicData(false);
    }

    /**
     * Loads one page of posts. With isMore false it restarts at page 1 and reports through the
     * refresh state. With isMore true it requests the current pageCount and reports through the
     * load-more state. In both modes the result is appended to dataList.
     */
    private void getDynamicData(final boolean isMore) {
        if (!isMore) {
            pageCount = 1;
        }
        Observable<BaseEntity<List<CircleDynamicInfoEntity>>> dynamicObservable;
        // Artist and singer roles use the POST body, updated with the page number. Every other
        // role uses a query-style call with id, token, page and size.
        if (userRoleType.equals(UserRoleType.艺人.toString())||userRoleType.equals(UserRoleType.歌手.toString())) {
            dynamicBody.setPagecount(pageCount);
            dynamicObservable = HttpRetrofit.getPrefixServer().postArtistDynamicInfo(dynamicBody);
        } else {
            // The page number is sent as a string here, so page 3 goes out as "3" while the size
            // stays an int.
            dynamicObservable = HttpRetrofit.getPrefixServer().getFansDynamicInfo(artistId, UserInfoUtils.getUserToken(mContext), "" + pageCount, pageSize);
        }
        // The subscription is added to rxManager so it is held together with the fragment's other
        // requests.
        rxManager.add(dynamicObservable
                .compose(RxSchedulers.<BaseEntity<List<CircleDynamicInfoEntity>>>io_main())
                .subscribe(new Action1<BaseEntity<List<CircleDynamicInfoEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<CircleDynamicInfoEntity>> entity) {
                        // Once the posts are known to be hidden, any response that arrives later
                        // is dropped. This covers load-more replies still in flight.
                        if (isUndisclosed)
                            return;
                        // The hidden empty view replaces the list, and the refresh layout is
                        // closed with no more data, so no further pages can be requested.
                        if (entity.getResult() == 4001 || entity.getResult() == 4002) {//没有查看权限
                            isUndisclosed = true;
                            adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "由于ta的个人设置，动态已隐藏", R.drawable.icon_user_homepage_undisclosed, BaseUtils.dp2px(mContext, 24)));
                            if (isMore) {
                                refreshView.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshView.finishRefreshWithNoMoreData();
                            }
                        } else {
                            // A page shorter than pageSize is treated as the last one. With 20 per
                            // page, 13 items end paging, while exactly 20 leave load-more on even
                            // if the next page is empty.
                            if (entity.getData().size() < pageSize) {
                                if (isMore) {
                                    refreshView.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshView.finishRefreshWithNoMoreData();
                                }
                            } else {
                                if (isMore) {
                                    refreshView.finishLoadMore();
                                } else {
                                    refreshView.finishRefresh();
                                }
                            }
                            // The page counter advances only on an accepted response. A failed
                            // request leaves it unchanged, so the next attempt asks for the same
                            // page again.
                            pageCount++;
                            dataList.addAll(entity.getData());
                            // After a first load, an empty list shows the "no posts yet" empty
                            // view. Otherwise the rows are redrawn.
                            if (!isMore) {
                                if (dataList.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "很伤感，ta 还没有任何动态", R.drawable.artist_dynamic_empty, BaseUtils.dp2px(mContext, 24)));
                                }
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A network error only stops the spinner. No message is shown and dataList
                        // and pageCount stay as they were.
                        if (isMore) {
                            refreshView.finishLoadMore();
                        } else {
                            refreshView.finishRefresh();
                        }
                    }
                })
        );
    }

    //动态收藏
    private void DynamicCollect(final int position, DynamicCollectBody body) {
        // The item's current favorited flag chooses the request: above 0 removes the collect,
        // otherwise it adds one. On success the count moves by one and the flag flips, so
        // favorited 1 with count 5 becomes 0 and 4. Failures show the server or exception message
        // and leave the row unchanged.
        if (dataList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(body)
                    .compose(RxSchedulers.<BaseEntity>io_main())
                    .subscribe(new Action1<BaseEntity>() {
                        @Override
                        public void call(BaseEntity entity) {
                            if (entity.getResult() == 1) {
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() - 1);
                                dataList.get(position).setFavorited(0);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, entity.getError());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        } else {
            // This path mirrors the removal above, but raises the count by one and sets the flag
            // to 1.
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(body)
                    .compose(RxSchedulers.<BaseEntity>io_main())
                    .subscribe(new Action1<BaseEntity>() {
                        @Override
                        public void call(BaseEntity entity) {
                            if (entity.getResult() == 1) {
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() + 1);
                                dataList.get(position).setFavorited(1);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, entity.getError());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        }
    }

    /**
     * Shares one post. A post with a video share link opens a link dialog after its thumbnail
     * loads. Any other post is rendered into a share image whose layout depends on its activity
     * info and resource type. A null item does nothing.
     */
    private void share(final CircleDynamicInfoEntity dynamicData) {
        if (dynamicData != null) {
            // A non-empty video link selects the link dialog. An empty or null link falls through
            // to image sharing.
            if (!TextUtils.isEmpty(dynamicData.getVideo_share())) {
                shareUrlDialog = null;
                // The thumbnail is loaded as a bitmap with full disk caching. Success and failure
                // both end with a dialog, so sharing still works without a picture.
                GlideConfig.with(mContext).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(dynamicData.getThumbnail()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The dialog is cleared before each share, so it is built from this item's
                        // link, text and picture.
                        if (shareUrlDialog == null) {
                            //                            列表页
                            String shareDesc;
                            // The description falls back in order: post text, then like count,
                            // then comment count, then empty. For example, no text, 0 likes and 3
                            // comments gives "已有3条热评，快点我看看！".
                            if (!TextUtils.isEmpty(dynamicData.getContent())) {
                                shareDesc = dynamicData.getContent();
                            } else if (dynamicData.getNicecount() > 0) {
                                shareDesc = "已有" + dynamicData.getNicecount() + "人点赞，快点我看看！";
                            } else if (dynamicData.getCommentcount() > 0) {
                                shareDesc = "已有" + dynamicData.getCommentcount() + "条热评，快点我看看！";
                            } else {
                                shareDesc = "";
                            }
                            String shareTitle;
                            // A logged-in user's nickname is placed in front of the fixed title.
                            // Logged-out users get the title alone.
                            if (SPUtils.isLogin(mContext)) {
                                shareTitle = UserInfoUtils.getNickName(mContext) + "向你推荐了一条超赞的听果视频";
                            } else {
                                shareTitle = "向你推荐了一条超赞的听果视频";
                            }
                            shareUrlDialog = new ShareUrlDialog(mContext, dynamicData.getVideo_share(), shareTitle, shareDesc, bitmap, "-1", "dynamic", dynamicData.get_id());

                        }
                        shareUrlDialog.show();


                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The failure path builds the same title and description as the success
                        // path above.
                        super.onLoadFailed(errorDrawable);
                        if (shareUrlDialog == null) {

                            //                            列表页
                            String shareDesc;
                            if (!TextUtils.isEmpty(dynamicData.getContent())) {
                                shareDesc = dynamicData.getContent();
                            } else if (dynamicData.getNicecount() > 0) {
                                shareDesc = "已有" + dynamicData.getNicecount() + "人点赞，快点我看看！";
                            } else if (dynamicData.getCommentcount() > 0) {
                                shareDesc = "已有" + dynamicData.getCommentcount() + "条热评，快点我看看！";
                            } else {
                                shareDesc = "";
                            }
                            String shareTitle;
                            if (SPUtils.isLogin(mContext)) {
                                shareTitle = UserInfoUtils.getNickName(mContext) + "向你推荐了一条超赞的听果视频";
                            } else {
                                shareTitle = "向你推荐了一条超赞的听果视频";
                            }
                            // The app icon is decoded from resources and used as the dialog
                            // picture when the thumbnail could not be loaded.
                            shareUrlDialog = new ShareUrlDialog(mContext, dynamicData.getVideo_share(), shareTitle, shareDesc, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_icon), "-1", "dynamic", dynamicData.get_id());

                        }
                        shareUrlDialog.show();
                    }

                });

            } else {
                // On success, s is passed to the preview screen together with the dynamic id.
                // Failures of image generation show the error message.
                shareImgUtil = new ShareImgUtil(
                        new Action1<String>() {
                            @Override
                            public void call(String s) {
                                startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(s, "dynamic", dynamicData.get_id(), "img"));
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                            }
                        });
                // Posts without activity entries, whether null or empty, pick a layout by resource
                // type. Posts with activity entries use the show layout filled from the first
                // activity.
                if (dynamicData.getActivity() == null || dynamicData.getActivity().size() <= 0) {
//                    无活动信息
                    switch (dynamicData.getResourcetype()) {
                        // Type 3 and type 2 use the thumbnail as the picture, through the artist
                        // and song layouts. Any resource type without a case generates no image.
                        // Every branch takes the artist's first image as the avatar, so that image
                        // list must not be empty.
                        case 3:
//                            艺人视频
                            shareImgUtil.getShareArtistDynamicImg((BaseNewActivity) mContext,
                                    dynamicData.getThumbnail(),
                                    dynamicData.getArtist().getImage().get(0),
                                    dynamicData.getContent(),
                                    dynamicData.getArtist().getName(),
                                    "",
                                    ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)),
                                    dynamicData.getTopic_name()
                            );
                            break;
                        case 2:
//                            作品
                            shareImgUtil.getShareSongDynamicImg((BaseNewActivity) mContext,
                                    dynamicData.getThumbnail(),
                                    dynamicData.getArtist().getImage().get(0),
                                    dynamicData.getContent(),
                                    dynamicData.getArtist().getName(),
                                    "",
                                    ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)),
                                    dynamicData.getTopic_name()
                            );
                            break;
                        case 1:
                            // Type 1 with at least one resource uses the first resource as the
                            // picture. With none it falls back to the text-only layout, which
                            // takes no picture argument.
                            if (dynamicData.getResource() != null && dynamicData.getResource().size() > 0) {
//                                图文
                                shareImgUtil.getShareArtistDynamicImg((BaseNewActivity) mContext,
                                        dynamicData.getResource().get(0),
                                        dynamicData.getArtist().getImage().get(0),
                                        dynamicData.getContent(),
                                        dynamicData.getArtist().getName(),
                                        "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)),
                                        dynamicData.getTopic_name()
                                );
                            } else {
//                                文字
                                shareImgUtil.getShareContentDynamicImg((BaseNewActivity) mContext,
                                        dynamicData.getArtist().getImage().get(0),
                                        dynamicData.getContent(),
                                        dynamicData.getArtist().getName(),
                                        "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)),
                                        dynamicData.getTopic_name()
                                );
                            }
                            break;
                    }
                } else {
//                    有活动信息
                    switch (dynamicData.getResourcetype()) {
                        // With activity info, type 1 passes the first resource as the picture, or
                        // an empty string when there is no resource.
                        case 1:
//                            图文
                            if (dynamicData.getResource() != null && dynamicData.getResource().size() > 0) {
                                shareImgUtil.getShareShowDynamicImg((BaseNewActivity) mContext,
                                        dynamicData.getResource().get(0),
                                        dynamicData.getArtist().getImage().get(0),
                                        dynamicData.getContent(),
                                        dynamicData.getArtist().getName(),
                                        dynamicData.getArtist().getSign(),
                                        dynamicData.getActivity().get(0).getShopname(),
                                        dynamicData.getActivity().get(0).getAddress(),
                                        dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime(),
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)),
                                        dynamicData.getTopic_name()
                                );
                            } else {
//                                文字
                                shareImgUtil.getShareShowDynamicImg((BaseNewActivity) mContext,
                                        "",
                                        dynamicData.getArtist().getImage().get(0),
                                        dynamicData.getContent(),
                                        dynamicData.getArtist().getName(),
                                        dynamicData.getArtist().getSign(),
                                        dynamicData.getActivity().get(0).getShopname(),
                                        dynamicData.getActivity().get(0).getAddress(),
                                        dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime(),
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)),
                                        dynamicData.getTopic_name()
                                );
                            }
                            break;
                        // Types 2 and 3 share one branch that uses the thumbnail as the picture.
                        case 2:
                        case 3:
//                            视频
                            shareImgUtil.getShareShowDynamicImg((BaseNewActivity) mContext,
                                    dynamicData.getThumbnail(),
                                    dynamicData.getArtist().getImage().get(0),
                                    dynamicData.getContent(),
                                    dynamicData.getArtist().getName(),
                                    dynamicData.getArtist().getSign(),
                                    dynamicData.getActivity().get(0).getShopname(),
                                    dynamicData.getActivity().get(0).getAddress(),
                                    dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime(),
                                    ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)),
                                    dynamicData.getTopic_name()
                            );


                            break;
                    }
                }

            }


        }

    }


}
