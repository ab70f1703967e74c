/*
 * Shows a user's posts in a list that pages in more on load-more and lets the viewer open, like,
 * collect, delete or report each post, or share it. initData reads the role and id from the
 * arguments and builds the request body and the adapter. processLogic fetches page 1, and each
 * load-more fetches pageCount, which grows after each page the server does not report as hidden.
 * dataList is shared by the adapter and every click handler: handlers change an item in place and
 * then notify the adapter at that position. A post with a video share link is shared through a
 * link dialog; any other post is shared as a generated poster image.
 */
package cn.zenrorio.dudumusic.ui.fragment.userHomepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.functions.Consumer;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.userHomepage.UserDynamicAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleActivityEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.http.postBody.PostArtistDynamicBody;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.ShareImgPreviewActivity;
import cn.zenrorio.dudumusic.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.ShareImgDialog;
import cn.zenrorio.dudumusic.ui.dialog.ShareUrlDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 用户主页动态Fragment
 */
public class UserHomePageDynamicFragment extends BaseFragment {
    /**
     * Only a load-more listener is set on it, yet the first page still ends through the
     * finishRefresh calls in getDynamicData.
     */
    private SmartRefreshLayout refreshView;
    private RecyclerView dataRv;

    private UserDynamicAdapter adapter;
    /**
     * This is the same list handed to the adapter, so adding to it or changing an item and then
     * notifying the adapter is how rows update.
     */
    private List<CircleDynamicInfoEntity> dataList;
    /**
     * Built once in initData and reused for every artist request; only pagecount is set again
     * before each call.
     */
    private PostArtistDynamicBody dynamicBody;
    /**
     * Both come from the fragment arguments; userRoleType picks which server endpoint loads the
     * posts.
     */
    private String userRoleType,artistId;
    private ReportOrDeleteActionSheetDialog sheetDialog;
    /**
     * pageCount is the next page number to request and restarts at 1 on a fresh load; pageSize is
     * fixed at 20 and also serves as the full-page threshold that detects the last page.
     */
    private int pageCount,pageSize;
    private ShareImgDialog shareImgDialog;
    /**
     * Latches to true once the server answers 4001 or 4002, and after that every later response is
     * ignored.
     */
    private boolean isUndisclosed;
    private ShareUrlDialog shareUrlDialog;
    /**
     * Replaced with a new instance each time a poster share starts.
     */
    private ShareImgUtil shareImgUtil;

    /**
     * Looks up the two views that initData and setListener use, so it has to run before both.
     */
    @Override
    protected void findViewById() {
        refreshView = mContentView.findViewById(R.id.refresh_view);
        dataRv = mContentView.findViewById(R.id.data_rv);
    }

    /**
     * getArguments() and both keys are read here; userRoleType is later compared with equals, so a
     * missing role would fail at the first load. The body gets id, page size and token once; only
     * the page number changes per request.
     */
    @Override
    protected void initData() {
        userRoleType = getArguments().getString("userRoleType");
        artistId = getArguments().getString("artistId");

        dataList = new ArrayList<>();
        dynamicBody = new PostArtistDynamicBody();
        pageSize = 20;
        dynamicBody.setId(artistId);
        dynamicBody.setPagesize(pageSize);
        dynamicBody.setUsertoken(UserInfoUtils.getUserToken());
        adapter = new UserDynamicAdapter(dataList);
        dataRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Attaches the adapter to dataRv through the adapter library instead of setAdapter, after
        // the layout manager is in place.
        adapter.bindToRecyclerView(dataRv);
    }

    @Override
    public void processLogic() {
        // Passing false resets pageCount to 1 and makes the request end through the refresh-style
        // finish calls.
        getDynamicData(false);
    }

    @Override
    protected void setListener() {
        refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the current pageCount, which the last accepted page already advanced.
                getDynamicData(true);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row opens that post's detail page by its id.
                JumpPageManager.jumpDynamicDetails(mContext, dataList.get(position).get_id());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child views are told apart by view id, and position indexes dataList directly.
                switch (view.getId()){
                    case R.id.topic_tv:
                        JumpPageManager.jumpTopicDetails(mContext,dataList.get(position).getTopic_id());
                        break;
                    case R.id.like_tv:
                        // Only a getCannice value of -1 lets a like request go out; any value of 0
                        // or more just shows the already-liked toast.
                        if (dataList.get(position).getCannice() > -1){
                            BaseUtils.toastErrorShow(mContext,"您已赞过！");
                        }else {
                            HttpUtil.like(mContext,dataList.get(position).get_id(),
                                    dataList.get(position).getArtistname(),4,
                                    "", new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity entity) {
                                    // On result 1 the row is patched locally instead of reloaded:
                                    // cannice becomes 1, so a second tap is blocked, and nicecount
                                    // grows by one, e.g. 7 becomes 8.
                                    if (entity.getResult() == 1){
                                        dataList.get(position).setCannice(1);
                                        dataList.get(position).setNicecount(dataList.get(position).getNicecount() + 1);
                                        adapter.notifyItemChanged(position);
                                    }else {
                                        BaseUtils.toastErrorShow(mContext,entity.getError());
                                    }
                                }
                            });
                        }
                        break;
                    // The body carries the post id and the current token; DynamicCollect decides
                    // whether to add or remove from the item's favorited value.
                    case R.id.collect_tv: {
                        DynamicCollectBody body = new DynamicCollectBody();
                        body.setDynamic_id(dataList.get(position).get_id());
                        body.setUsertoken(UserInfoUtils.getUserToken());
                        DynamicCollect(position,body);
                        break;
                    }
                    case R.id.more:
                        // The post's owner token is compared with the current user's token: a
                        // match offers delete, anything else offers report.
                        if (dataList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken())){
                            sheetDialog = new ReportOrDeleteActionSheetDialog(mContext,
                                    new String[]{"删除"},dataList.get(position).get_id());
                            sheetDialog.show();
                            sheetDialog.setDialogCallback(new ReportOrDeleteActionSheetDialog.DialogCallback() {
                                @Override
                                public void callBack(boolean isReport) {
                                    // Removes the row at the position captured when the menu
                                    // opened, whatever value isReport carries.
                                    adapter.remove(position);
                                }
                            });

                        }else {
                            // The report sheet is given the post id, its text and the current
                            // token to send.
                            ReportPostBody body = new ReportPostBody();
                            body.setId(dataList.get(position).get_id());
                            body.setContent(dataList.get(position).getContent());
                            body.setUsertoken(UserInfoUtils.getUserToken());
                            new ReportOrDeleteActionSheetDialog(mContext,new String[]{"举报"},body).show();
                        }
                        break;
                    case R.id.share_iv:
                        // Sharing works on the item as it is now in dataList, so local like or
                        // collect changes are included.
                        CircleDynamicInfoEntity entity = dataList.get(position);
                        share(entity);
                        break;
                }
            }
        });

        // Gives every row a 0.5dp bottom offset, converted to pixels for the screen density, which
        // acts as a thin gap between posts.
        dataRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = BaseUtils.dp2px(mContext,0.5f);
            }
        });
    }

    /**
     * A fresh load resets pageCount to 1 and a load-more keeps it. Artist and singer roles go
     * through postArtistDynamicInfo with the page set in the reused body; every other role calls
     * getFansDynamicInfo with the id, token, page number as a string and page size.
     */
    private void getDynamicData(boolean isLoadMore){
        if (!isLoadMore){
            pageCount = 1;
        }
        Observable observable = null;
        if (userRoleType.equals(UserRoleType.艺人.toString())||userRoleType.equals(UserRoleType.歌手.toString())){
            dynamicBody.setPagecount(pageCount);
            observable = HttpRetrofit.getPrefixServer().postArtistDynamicInfo(dynamicBody);
        }else {
            observable = HttpRetrofit.getPrefixServer().getFansDynamicInfo(artistId,UserInfoUtils.getUserToken(),pageCount+"",pageSize);
        }

        // The subscription is kept in rxManager alongside the other requests this fragment starts.
        rxManager.add(observable.compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<CircleDynamicInfoEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<CircleDynamicInfoEntity>> entity) {
                        // Once isUndisclosed is true, no later response touches the list or ends
                        // the refresh or load-more state.
                        if (!isUndisclosed){
                            // Results 4001 and 4002 both show the hidden-posts empty view and end
                            // paging with no more data, whichever kind of load was running.
                            if (entity.getResult() == 4001 || entity.getResult() == 4002){
                                isUndisclosed = true;
                                adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "由于ta的个人设置，动态已隐藏",
                                        R.drawable.icon_user_homepage_undisclosed, BaseUtils.dp2px(mContext,24)));
                                if (isLoadMore){
                                    refreshView.finishLoadMoreWithNoMoreData();
                                }else {
                                    refreshView.finishRefreshWithNoMoreData();
                                }
                            }else {
                                // A page shorter than pageSize is taken as the last one: with
                                // pageSize 20, a page of 20 keeps load-more on and a page of 13
                                // ends it. A final page of exactly 20 needs one more request that
                                // returns fewer.
                                if (entity.getData().size() < pageSize){
                                    if (isLoadMore){
                                        refreshView.finishLoadMoreWithNoMoreData();
                                    }else {
                                        refreshView.finishRefreshWithNoMoreData();
                                    }
                                }else {
                                    if (isLoadMore) {
                                        refreshView.finishLoadMore();
                                    } else {
                                        refreshView.finishRefresh();
                                    }
                                }

                                // Advances after every accepted page, so loading page 1 leaves
                                // pageCount at 2 for the next load-more.
                                pageCount ++;
                                dataList.addAll(entity.getData());
                                // On a fresh load an empty list shows the no-posts empty view
                                // instead of a notify; a load-more always notifies.
                                if (!isLoadMore) {
                                    if (dataList.size() > 0){
                                        adapter.notifyDataSetChanged();
                                    }else {
                                        adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "很伤感，ta 还没有任何动态",
                                                R.drawable.artist_dynamic_empty,BaseUtils.dp2px(mContext,24)));
                                    }
                                }else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure only the refresh or load-more state is ended; pageCount stays
                        // as it was, so the next load-more asks for the same page again, and no
                        // message is shown.
                        if (isLoadMore){
                            refreshView.finishLoadMore();
                        }else {
                            refreshView.finishRefresh();
                        }
                    }
                }));
    }

    /**
     * Does nothing for a null item. The link route needs the thumbnail as a bitmap first; the
     * poster route hands drawing to ShareImgUtil and opens a preview with the resulting image
     * path.
     */
    private void share(final CircleDynamicInfoEntity dynamicData){
        if (dynamicData != null){
            // A non-empty video_share link selects the link dialog, and the thumbnail is loaded as
            // a bitmap to use as its picture.
            if (!TextUtils.isEmpty(dynamicData.getVideo_share())){
                shareUrlDialog = null;
                GlideConfig.with(mContext).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(dynamicData.getThumbnail()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The link dialog is cleared before each share, so it is built from this
                        // item's link, text and picture.
                        if (shareUrlDialog == null){
                            String title = "",subTitle = "";
                            // The subtitle falls back in order: post text, then like count, then
                            // comment count, then empty. For example, empty text, nicecount 0 and
                            // commentcount 3 gives the three-hot-comments line.
                            subTitle = !TextUtils.isEmpty(dynamicData.getContent()) ? dynamicData.getContent() :
                                    dynamicData.getNicecount() > 0 ? "已有" + dynamicData.getNicecount() + "人点赞，快点我看看！" :
                                            dynamicData.getCommentcount() > 0 ? "已有" + dynamicData.getCommentcount() + "条热评，快点我看看！" : "";
                            // A logged-in user's nickname is put in front of the recommendation
                            // text; otherwise the bare text is used.
                            title = UserInfoUtils.isLogin() ? UserInfoUtils.getNickName() + "向你推荐了一条超赞的听果视频" : "向你推荐了一条超赞的听果视频";

                            shareUrlDialog = new ShareUrlDialog(mContext,dynamicData.getVideo_share(),title,
                                    subTitle,resource,"-1","dynamic",dynamicData.get_id());
                        }
                        shareUrlDialog.show();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Builds the same dialog as the success path, but with the app icon
                        // decoded from resources as the picture.
                        if (shareUrlDialog == null){
                            String title = "",subTitle = "";
                            subTitle = !TextUtils.isEmpty(dynamicData.getContent()) ? dynamicData.getContent() :
                                    dynamicData.getNicecount() > 0 ? "已有" + dynamicData.getNicecount() + "人点赞，快点我看看！" :
                                            dynamicData.getCommentcount() > 0 ? "已有" + dynamicData.getCommentcount() + "条热评，快点我看看！" : "";
                            title = UserInfoUtils.isLogin() ? UserInfoUtils.getNickName() + "向你推荐了一条超赞的听果视频" : "向你推荐了一条超赞的听果视频";
                            shareUrlDialog = new ShareUrlDialog(mContext,dynamicData.getVideo_share(),title,
                                    subTitle,BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_app),"-1","dynamic",dynamicData.get_id());
                        }
                        shareUrlDialog.show();
                    }
                });
            }else {
                // On success it opens the preview screen with the image path, the dynamic type,
                // the post id and an img tag; on error it toasts the error message.
                shareImgUtil = new ShareImgUtil(new Consumer<String>() {
                    @Override
                    public void accept(String imgPath) {
                        startActivity(ShareImgPreviewActivity.class,
                                ShareImgPreviewActivity.getShareImgPreviewBundle(imgPath,"dynamic",dynamicData.get_id(),"img"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    }
                });
                // With at least one activity attached, the poster also carries the first
                // activity's shop name, address and a time range joined as start ~ end.
                if (dynamicData.getActivity() != null && dynamicData.getActivity().size()>0) {
                    // Resource type 1 uses the first resource, or an empty string if there is
                    // none; types 2 and 3 use the thumbnail; any other value produces no poster.
                    switch (dynamicData.getResourcetype()) {
                        case 1:
                            if (dynamicData.getResource() != null && dynamicData.getResource().size()>0){
                                // Every poster call reads the first artist image, so
                                // getArtist().getImage() has to hold at least one entry, and
                                // mContext has to be a BaseActivity for the cast.
                                shareImgUtil.getShareShowDynamicImg( (BaseActivity) mContext,
                                        dynamicData.getResource().get(0), dynamicData.getArtist().getImage().get(0), dynamicData.getContent(),
                                        dynamicData.getArtist().getName(), dynamicData.getArtist().getSign(),
                                        dynamicData.getActivity().get(0).getShopname(), dynamicData.getActivity().get(0).getAddress(),
                                        dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime(),
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()),
                                        dynamicData.getTopic_name());
                            }else {
                                shareImgUtil.getShareShowDynamicImg( (BaseActivity) mContext,
                                        "", dynamicData.getArtist().getImage().get(0), dynamicData.getContent(),
                                        dynamicData.getArtist().getName(), dynamicData.getArtist().getSign(),
                                        dynamicData.getActivity().get(0).getShopname(), dynamicData.getActivity().get(0).getAddress(),
                                        dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime(),
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()),
                                        dynamicData.getTopic_name());

                            }
                            break;
                        case 2:
                        case 3:
                            shareImgUtil.getShareShowDynamicImg( (BaseActivity) mContext,
                                    dynamicData.getThumbnail(), dynamicData.getArtist().getImage().get(0), dynamicData.getContent(),
                                    dynamicData.getArtist().getName(), dynamicData.getArtist().getSign(),
                                    dynamicData.getActivity().get(0).getShopname(), dynamicData.getActivity().get(0).getAddress(),
                                    dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime(),
                                    ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()),
                                    dynamicData.getTopic_name());
                            break;
                    }
                } else {
                    // Without activities: type 1 with a resource makes an artist poster from it,
                    // type 1 without one makes a text-only poster, type 2 a song poster and type 3
                    // an artist poster from the thumbnail. The sign is passed as an empty string
                    // here, and other types do nothing.
                    switch (dynamicData.getResourcetype()) {
                        case 1:
                            if (dynamicData.getResource() != null && dynamicData.getResource().size() >0){
                                shareImgUtil.getShareArtistDynamicImg( (BaseActivity) mContext,
                                        dynamicData.getResource().get(0),dynamicData.getArtist().getImage().get(0), dynamicData.getContent(),
                                        dynamicData.getArtist().getName(), "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()),
                                        dynamicData.getTopic_name());
                            }else {
                                shareImgUtil.getShareContentDynamicImg( (BaseActivity) mContext,
                                        dynamicData.getArtist().getImage().get(0), dynamicData.getContent(),
                                        dynamicData.getArtist().getName(), "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()),
                                        dynamicData.getTopic_name());
                            }

                            break;
                        case 2:
                            shareImgUtil.getShareSongDynamicImg( (BaseActivity) mContext,
                                    dynamicData.getThumbnail(), dynamicData.getArtist().getImage().get(0), dynamicData.getContent(),
                                    dynamicData.getArtist().getName(), "",
                                    ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()),
                                    dynamicData.getTopic_name());
                            break;
                        case 3:
                            shareImgUtil.getShareArtistDynamicImg( (BaseActivity) mContext,
                                    dynamicData.getThumbnail(), dynamicData.getArtist().getImage().get(0), dynamicData.getContent(),
                                    dynamicData.getArtist().getName(), "",
                                    ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()),
                                    dynamicData.getTopic_name());
                            break;
                    }
                }
            }
        }
    }

    /**
     * Toggles the collect state: a favorited value above 0 sends a delete, otherwise an add. On
     * result 1 the count moves by one and the flag flips, e.g. 5 and 1 become 4 and 0 on removal.
     * Failures and other results only toast.
     */
    private void DynamicCollect(final int position, DynamicCollectBody body){
        if (dataList.get(position).getFavorited() > 0){
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(body)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity entity) {
                            if (entity.getResult() == 1){
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() - 1);
                                dataList.get(position).setFavorited(0);
                                adapter.notifyItemChanged(position);
                            }else {
                                BaseUtils.toastErrorShow(mContext,entity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext,throwable.getMessage());
                        }
                    }));
        }else {
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(body)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity entity) {
                            if (entity.getResult() == 1){
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() + 1);
                                dataList.get(position).setFavorited(1);
                                adapter.notifyItemChanged(position);
                            }else {
                                BaseUtils.toastErrorShow(mContext,entity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext,throwable.getMessage());
                        }
                    }));
        }
    }

    @Override
    protected int getLayout() {
        // Supplies the layout whose refresh_view and data_rv are looked up in findViewById.
        return R.layout.fragment_user_homepage;
    }
}
