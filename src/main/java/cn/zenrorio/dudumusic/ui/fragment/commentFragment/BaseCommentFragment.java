/*
 * Shows a paged comment list for one target, named by the "id" and "type" arguments, and lets the
 * user post, reply to, like, report or delete comments. initData reads the arguments and builds
 * the adapter, then initShopComment picks the header and starting sort from the type. processLogic
 * loads the first page, and setListener wires the list, load-more, item clicks and the input box.
 * getCommentData keeps pagecount and dataList in step with the server, and the submit callback
 * uploads any chosen images before createComment posts the text. replyPosition is set by item
 * clicks and cleared after a successful post, and tells createComment which shop row a reply
 * belongs to.
 */
package cn.zenrorio.dudumusic.ui.fragment.commentFragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.CommentAdapter;
import cn.zenrorio.dudumusic.constant.CommentType;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseDynamicCommentEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CommentCreateEntity;
import cn.zenrorio.dudumusic.entity.CommentEntity;
import cn.zenrorio.dudumusic.entity.QiNiuToken;
import cn.zenrorio.dudumusic.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CommentReplyBody;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.FragmentHide;
import cn.zenrorio.dudumusic.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.interfaces.SubmitStingNewInterFace;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.dialog.CommentSortDialog;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.ui.view.BaseCommentDetailView;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.editLayout.EditNewLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.QiNiuUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共的评论Fragment
 */

public class BaseCommentFragment extends BaseFragment {
    /**
     * Target id read from the "id" argument; it is sent with every list request and every new
     * comment.
     */
    private String id;
    /**
     * Comment type read from the "type" argument and compared against CommentType names to choose
     * the endpoint, tracking name, report type and header layout; a value matching none of them
     * gets no list request.
     */
    private String type;
    /**
     * Sort key sent to the server. initShopComment sets it to "hot" for shops or "new" otherwise,
     * and after that only refresh changes it.
     */
    private String sort = "";
    private ImageView closeLayout;//关闭评论
    private CustomTextView titleTv;//头部标题
    private RImageView shopImg;//店铺封面
    private LinearLayout commentNumberLayout;//评论总数布局
    private CustomTextView commentNumber;//评论总数
    private CustomTextView commentSort;//评论排序
    private SmartRefreshLayout commentSl;//评论刷新布局
    private RecyclerView commentRv;//评论列表
    private BaseCommentDetailView commentDetails;//子评列表
    private EditNewLinearLayout commentEdit;//输入框
    private CommentSortDialog sortDialog;//评论排序弹窗
    private CommentAdapter adapter;
    private List<CommentEntity> dataList;
    /**
     * Adapter position of the comment being replied to, or -1 for none; createComment uses it to
     * attach a shop reply to that row locally.
     */
    private int replyPosition = -1;//点击的回复评论位置
    private FragmentHide fragmentHide;//关闭接口
    private LoadingDialog loadingDialog;//加载框
    /**
     * Comments requested per page; a page shorter than this is taken as the last one.
     */
    private int pageSize = 10;
    /**
     * Next page to request, counting from 1; reset to 1 on a fresh load and advanced after each
     * accepted response.
     */
    private int pagecount = 1;
    /**
     * Built once in setListener and added again on every fresh load; it puts a gap above the first
     * row only.
     */
    private RecyclerView.ItemDecoration itemDecoration;//列表顶部间距

    @Override
    protected int getLayout() {
        return R.layout.fragement_comment;
    }

    @Override
    protected String getTCAgentName() {
        // The constant is on the left of equals, so a null type matches nothing and the method
        // returns an empty string.
        if (CommentType.店铺.toString().equals(type)) {
            return "现场-点评";
        } else if (CommentType.活动.toString().equals(type)) {
            return "活动评论列表";
        } else if (CommentType.动态.toString().equals(type)) {
            return "动态评论列表";
        } else if (CommentType.文章.toString().equals(type)) {
            return "文章评论列表";
        }
        return "";
    }

    @Override
    protected void findViewById() {
        closeLayout = (ImageView) mContentView.findViewById(R.id.close_layout);
        titleTv = (CustomTextView) mContentView.findViewById(R.id.title_tv);
        shopImg = (RImageView) mContentView.findViewById(R.id.shop_img);
        commentNumberLayout = (LinearLayout) mContentView.findViewById(R.id.comment_number_layout);
        commentNumber = (CustomTextView) mContentView.findViewById(R.id.comment_number);
        commentSort = (CustomTextView) mContentView.findViewById(R.id.comment_sort);
        commentSl = (SmartRefreshLayout) mContentView.findViewById(R.id.comment_sl);
        commentRv = (RecyclerView) mContentView.findViewById(R.id.comment_rv);
        commentDetails = (BaseCommentDetailView) mContentView.findViewById(R.id.comment_details);
        commentEdit = (EditNewLinearLayout) mContentView.findViewById(R.id.comment_edit);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        titleTv.setText("全部评论");
        // getArguments must return a bundle here, such as one from getCommentDataBundle; a missing
        // bundle would throw on this call.
        id = arguments.getString("id");
        type = arguments.getString("type");
        dataList = new ArrayList<>();
        // The adapter wraps dataList itself, so later changes to that list show once the adapter
        // is notified.
        adapter = new CommentAdapter(dataList);
        // The detail view shares this fragment's rxManager and the same input box, so replies
        // written while it is open also go through commentEdit.
        commentDetails.setInfo(rxManager, commentEdit, type);
        loadingDialog = new LoadingDialog(mContext);
        // Must run after type is read, because it chooses the header and the starting sort from
        // it.
        initShopComment();
    }

    /**
     * 获取评论Bundle Data
     */
    public static Bundle getCommentDataBundle(String title, String id, String type) {
        // Passes an empty shop image path; only the shop type reads that key.
        return getCommentDataBundle(title, id, type, "");
    }

    /**
     * 获取评论Bundle Data
     */
    public static Bundle getCommentDataBundle(String title, String id, String type, String shopImgPath) {
        // These keys must match the ones read in initData and initShopComment: "id", "type" and
        // "shopImgPath". "title" is stored as well.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("shopImgPath", shopImgPath);
        return bundle;
    }

    /**
     * 店铺评论
     */
    private void initShopComment() {
        // Only the shop type shows the cover, the total count and a sort switch, calls hideEditImg
        // on the input box and starts with "hot". Every other type hides these views and sorts by
        // "new", with no way to change it here.
        if (CommentType.店铺.toString().equals(type)) {
            commentEdit.hideEditImg();
            shopImg.setVisibility(View.VISIBLE);
            commentNumberLayout.setVisibility(View.VISIBLE);
            sort = "hot";
            commentSort.setText("最热");
            initSortDialog();
            commentSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortDialog.show();
                }
            });
            // The cover comes from the "shopImgPath" argument, with find_banner_default passed as
            // the default image; the short bundle overload leaves this path empty.
            ViewUtil.loadImg(mContext, getArguments().getString("shopImgPath"), shopImg, R.drawable.find_banner_default);
        } else {
            sort = "new";
            shopImg.setVisibility(View.GONE);
            commentNumberLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化评论排序弹窗
     */
    private void initSortDialog() {
        // The dialog's two choices map to the sort keys "hot" and "now" handed to refresh.
        sortDialog = new CommentSortDialog(mContext, 0);
        sortDialog.setOnClick(new CommentSortDialog.CommentSortOnClick() {
            @Override
            public void hotComment() {
                refresh("hot");
            }

            @Override
            public void nowComment() {
                refresh("now");
            }
        });
    }

    /**
     * 过滤删除的数据
     */
    private void processData(List<CommentEntity> data) {
        // Walks from the end so that removing an item never shifts the indexes still to visit. For
        // [a, b(deleted), c], i=1 removes b and the loop goes on with a at i=0; a forward walk
        // would skip the item after each removal.
        for (int i = data.size() - 1; i >= 0; i--) {
            int is_deleted = data.get(i).getIs_deleted();
            // Only the value 1 counts as deleted; any other value keeps the comment.
            if (is_deleted == 1) {
                data.remove(i);
            }
        }
    }


    /**
     * 切换评论排序
     *
     * @param sort 排序类型
     */
    private void refresh(String sort) {
        // Choosing the current sort again does nothing, so there is no reload and no scroll.
        if (this.sort.equals(sort)) {//排序未发生改变
            return;
        }
        this.sort = sort;
        // Only "hot" and "now" change the label; any other key still triggers a reload but keeps
        // the old label.
        switch (sort) {
            case "hot":
                commentSort.setText("最热");
                break;
            case "now":
                commentSort.setText("最新");
                break;
        }
        // A fresh load resets pagecount and replaces dataList, and the list then jumps to the top
        // so the new order shows from its first item.
        getCommentData(false);
        commentRv.scrollToPosition(0);
    }

    /**
     * 设置关闭接口
     */
    public void setHide(FragmentHide fragmentHide) {
        // Only the close button reads this, and only for non-shop types; if none is set, the
        // button does nothing for them.
        this.fragmentHide = fragmentHide;
    }

    @Override
    public void processLogic() {
        // Loads page 1 with the sort that initShopComment chose.
        getCommentData(false);
    }

    @Override
    protected void setListener() {
        commentEdit.setFragment(this);
        commentRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(commentRv);
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the row at adapter position 0 gets a top offset of 16dp converted to
                // pixels; all other rows keep zero offsets.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 16.0F);
                }
            }
        };

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a shop, mContext must be a ShopDetailActivity, because it is cast without a
                // check before hideFragment is called.
                if (CommentType.店铺.toString().equals(type)) {
                    ((ShopDetailActivity) mContext).hideFragment(3);
                } else {
                    if (fragmentHide != null) {
                        fragmentHide.hide();
                    }
                }
            }
        });

        commentSl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the page held in pagecount without resetting it.
                getCommentData(true);
            }
        });

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                // Tapping someone else's comment makes it the reply target and sends its id and
                // author to the input box; tapping your own comment does nothing. getUsertoken
                // must not be null, because equals is called on it.
                if (!dataList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken())) {
                    replyPosition = position;
                    commentEdit.setSubjectId(dataList.get(position).get_id());
                    commentEdit.addReplyUser(dataList.get(position).getNickname(), dataList.get(position).getUsertoken());
                }
            }
        });

        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final CommentEntity entity = dataList.get(position);
                switch (view.getId()) {
                    case R.id.comment_more:
                        // A user who is not logged in is sent to the login page instead of seeing
                        // the sheet.
                        if (UserInfoUtils.isLogin()) {
                            // reportType stays empty for a type outside the four known ones.
                            String reportType = "";
                            if (CommentType.店铺.toString().equals(type)) {
                                reportType = ReportCommentType.店铺评论.toString();
                            } else if (CommentType.活动.toString().equals(type)) {
                                reportType = ReportCommentType.活动评论.toString();
                            } else if (CommentType.动态.toString().equals(type)) {
                                reportType = ReportCommentType.艺人动态评论.toString();
                            } else if (CommentType.文章.toString().equals(type)) {
                                reportType = ReportCommentType.文章评论.toString();
                            }
                            // The author sees only a delete choice. Anyone else sees only a report
                            // choice, with a body built from the comment's id, text, report type
                            // and the current user token.
                            if (entity.getUsertoken().equals(UserInfoUtils.getUserToken())) {
                                ReportOrDeleteActionSheetDialog dialog = new ReportOrDeleteActionSheetDialog(mContext, new String[]{"删除"}, entity.get_id(), reportType, new ReportOrDeleteActionSheetDialog.DialogCallback() {
                                    @Override
                                    public void callBack(boolean success) {
                                        // The row is removed only when the delete succeeds.
                                        if (success) {
                                            adapter.remove(position);
                                        }
                                    }
                                });
                                dialog.show();
                            } else {
                                ReportPostBody reportPostBody = new ReportPostBody();
                                reportPostBody.setId(entity.get_id());
                                reportPostBody.setContent(entity.getComment());
                                reportPostBody.setType(reportType);
                                reportPostBody.setUsertoken(UserInfoUtils.getUserToken());
                                ReportOrDeleteActionSheetDialog dialog = new ReportOrDeleteActionSheetDialog(mContext, new String[]{"举报"}, reportPostBody);
                                dialog.show();
                            }
                        } else {
                            JumpPageManager.jumpToLogin(mContext);
                        }
                        break;
                    case R.id.comment_content_iv:
                        List<String> list = new ArrayList<>();
                        // Opens the comment's attached image as a one-item gallery that starts at
                        // index 0.
                        list.add(dataList.get(position).getResource_value().getUrl());
                        ViewUtil.OpenBigImg(mContext, list, 0, true, 0);
                        break;
                    case R.id.comment_content_layout://评论内容
                    case R.id.comment_content_tv://评论内容
                        // Same rule as tapping the row: only another user's comment becomes the
                        // reply target.
                        if (!dataList.get(position).getUsertoken()
                                .equals(UserInfoUtils.getUserToken())) {
                            replyPosition = position;
                            commentEdit.setSubjectId(dataList.get(position).get_id());
                            commentEdit.addReplyUser(dataList.get(position).getNickname(), dataList.get(position).getUsertoken());
                        }
                        break;
                    case R.id.comment_like_count_tv://点赞
                        // Only a cannice of -1 lets a like request go out; higher values mean an
                        // earlier like. On result 1 the row is patched locally instead of
                        // reloaded, so cannice goes from -1 to 1 and a nicecount of 4 becomes 5.
                        if (entity.getCannice() > -1) {
                            BaseUtils.toastErrorShow(mContext, "您已赞过！");
                        } else {
                            HttpUtil.like(mContext, entity.get_id(), entity.getNickname(), 3, entity.getUsertoken(), new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity data) {
                                    int result = data.getResult();
                                    if (result == 1) {
                                        entity.setCannice(1);
                                        entity.setNicecount(entity.getNicecount() + 1);
                                        adapter.notifyItemChanged(position);
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, data.getError());
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.comment_user_photo_image_iv:
                        // getUserrole must not be null here. Singer-role users open their bound
                        // artist page, looked up by user token. A result other than 1 does nothing
                        // and a request error shows a toast. Any other role opens the user home
                        // page.
                        if (entity.getUserrole().equals(UserRoleType.歌手.toString())) {
                            rxManager.add(HttpRetrofit.getPrefixServer().getUserBindArtistInfo(entity.getUsertoken())
                                    .compose(RxSchedulers.io_main())
                                    .subscribe(new Consumer<BaseEntity<UserBindArtistInfoEntity>>() {
                                        @Override
                                        public void accept(BaseEntity<UserBindArtistInfoEntity> userBindArtistInfoEntityBaseEntity) {
                                            int result = userBindArtistInfoEntityBaseEntity.getResult();
                                            if (result == 1) {
                                                JumpPageManager.jumpToArtistHomePage(mContext,
                                                        userBindArtistInfoEntityBaseEntity.getData().getArtistId());
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            BaseUtils.toastErrorShow(mContext, "获取艺人信息失败");
                                        }
                                    }));
                        } else {
                            JumpPageManager.jumpUserHome(mContext, entity.getUsertoken());
                        }
                        break;
                    case R.id.sub_comment_layout:
                        // Opens this comment's sub-comments; while that view is shown,
                        // createComment sends new comments to it.
                        commentDetails.show(entity.get_id());
                        break;
                }
            }
        });

        commentEdit.setStringInterface(new SubmitStingNewInterFace() {
            @Override
            public void getString(final String sendText, List<LocalMedia> mediaList, final String replyUserId) {
                // One loading dialog covers the whole upload-and-post sequence, and
                // createComment's response handler dismisses it.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // With media, the local paths are collected, a "comment" upload token is fetched,
                // the images are uploaded and their obj ids become resource ids. If fetching the
                // token or uploading fails, the text is still posted without images and a toast
                // reports the failed upload.
                if (mediaList != null && mediaList.size() > 0) {
                    final List<String> uploadImgPath = new ArrayList<>();
                    for (LocalMedia media : mediaList) {
                        uploadImgPath.add(media.getPath());
                    }

                    HttpRetrofit.getPrefixServer().getQiniuUpToken("comment", null)
                            .compose(RxSchedulers.io_main())
                            .subscribe(new Consumer<QiNiuToken>() {
                                @Override
                                public void accept(QiNiuToken qiNiuToken) {
                                    QiNiuUtils.putImgs(qiNiuToken.getToken(), uploadImgPath, new SimpleQiNiuUploadCallBack() {
                                        @Override
                                        public void onSuccess(List<QiNiuUploadFileEntity> stringList) {
                                            List<String> resIds = new ArrayList<>();
                                            for (QiNiuUploadFileEntity entity : stringList) {
                                                resIds.add(entity.getObj_id());
                                            }
                                            createComment(sendText, replyUserId, resIds);
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            createComment(sendText, replyUserId, null);
                                            BaseUtils.toastErrorShow(mContext, "图片上传失败");
                                        }
                                    });
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    createComment(sendText, replyUserId, null);
                                    BaseUtils.toastErrorShow(mContext, "图片上传失败");
                                }
                            });
                } else {
                    createComment(sendText, replyUserId, null);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 10610 with a non-null intent hands the picked media to the input box,
        // read from the "ResultSelect" extra; the result code is not checked.
        if (requestCode == 10610 && data != null) {
            final List<LocalMedia> mediaList = data.getParcelableArrayListExtra("ResultSelect");
            commentEdit.setOnActivityResult(mediaList);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads page 1; hiding it calls hideInput on the input box.
        if (!hidden) {
            getCommentData(false);
        } else {
            commentEdit.hideInput();
        }
    }

    /*获取评论数据*/
    private void getCommentData(final boolean isMore) {
        // Only a fresh load goes back to page 1; load-more keeps the next page number.
        if (!isMore) {
            pagecount = 1;
        }
        Observable<BaseEntity<BaseDynamicCommentEntity>> observable = null;
        // Each known type has its own endpoint, and all of them take the same paging and sort
        // values. For any other type, observable stays null and no request is made.
        if (CommentType.店铺.toString().equals(type)) {
            observable = HttpRetrofit.getPrefixServer().getShopCommentData(UserInfoUtils.getUserToken(), id, pageSize, pagecount, sort);
        } else if (CommentType.活动.toString().equals(type)) {
            observable = HttpRetrofit.getPrefixServer()
                    .getActivityCommentList(UserInfoUtils.getUserToken(), id, pageSize, pagecount, sort, type, "");
        } else if (CommentType.动态.toString().equals(type)) {
            observable = HttpRetrofit.getPrefixServer().getDynamicCommentList(UserInfoUtils.getUserToken(), id, pageSize, pagecount, sort, "");
        } else if (CommentType.文章.toString().equals(type)) {
            observable = HttpRetrofit.getPrefixServer()
                    .getArticleCommentList(UserInfoUtils.getUserToken(), id, pageSize, pagecount, sort, type, "");
        }
        if (observable != null) {
            rxManager.add(observable.compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<BaseDynamicCommentEntity>>() {
                @Override
                public void accept(BaseEntity<BaseDynamicCommentEntity> commentEntityBaseEntity) {
                    // An error result carries no data and is handled like a failed request.
                    if (commentEntityBaseEntity.getResult() != 1 || commentEntityBaseEntity.getData() == null) {
                        if (isMore) {
                            commentSl.finishLoadMore();
                        }
                        return;
                    }
                    // pagecount moves on only after an accepted page, so a rejected page is asked
                    // for again next time; after page 1 loads, it becomes 2.
                    pagecount++;
                    // The total is written only for shops, since the count layout is hidden for
                    // the other types.
                    if (CommentType.店铺.toString().equals(type)) {
                        commentNumber.setText(commentEntityBaseEntity.getData().getTotalSize() + "");
                    }
                    if (isMore) {
                        // A full page keeps load-more on, and a shorter one marks the end. With
                        // pageSize 10, a page of 7 ends paging, while exactly 10 keeps it on and
                        // the next request may come back empty.
                        if (commentEntityBaseEntity.getData().getComments().size() >= pageSize) {
                            commentSl.finishLoadMore();
                        } else {
                            commentSl.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // A fresh load replaces the list: it is cleared here and filled below with
                        // this page's comments.
                        dataList.clear();
                        if (commentEntityBaseEntity.getData().getComments().size() >= pageSize) {
                            commentSl.setNoMoreData(false);
                        } else {
                            commentSl.setNoMoreData(true);
                            // The empty view is set only when the first page has no comments at
                            // all.
                            if (commentEntityBaseEntity.getData().getComments().size() == 0) {
                                adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "沙发还在 :)", R.drawable.comment_empty_img));
                            }
                        }
                        // The decoration is removed before it is added again, so repeated fresh
                        // loads do not stack extra gaps above the first row.
                        if (commentRv.getItemDecorationCount() > 0) {
                            commentRv.removeItemDecoration(itemDecoration);
                        }
                        commentRv.addItemDecoration(itemDecoration);
                    }
                    // Load-more pages are added after the rows already shown, and
                    // notifyDataSetChanged redraws the whole list.
                    dataList.addAll(commentEntityBaseEntity.getData().getComments());
                    adapter.notifyDataSetChanged();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // On error, only a load-more has its spinner stopped; a failed fresh load
                    // leaves the current list as it was.
                    if (isMore) {
                        commentSl.finishLoadMore();
                    }
                }
            }));
        }
    }

    /*创建评论*/
    public void createComment(String comment, String replytoken, List<String> list) {
        // The body always carries the text, type and target id. Image ids are added with
        // resource_type 1 only when a list is given.
        CommentReplyBody body = new CommentReplyBody();
        body.setComment(comment);
        body.setType(type);
        body.setId(id);
        if (list != null) {
            body.setResource_ids(list);
            body.setResource_type(1);
        }
        // While the sub-comment view is open, the post goes to that view's comment and reply token
        // and ignores the caller's replytoken. Otherwise the subject comes from the input box and
        // the token from the caller.
        if (commentDetails.isCommentDetailsShow()) {
            body.setSubjectId(commentDetails.getCommentId());
            if (commentDetails.getReplytoken() != null) {
                body.setReplytoken(commentDetails.getReplytoken());
            }
        } else {
            if (commentEdit.getSubjectId() != null) {
                body.setSubjectId(commentEdit.getSubjectId());
            }
            if (replytoken != null) {
                body.setReplytoken(replytoken);
            }
        }
        // HttpUtil also gets the loading dialog; when a response arrives it is dismissed here,
        // whatever the result.
        HttpUtil.createComment(mContext, rxManager, body, loadingDialog, new Consumer<BaseEntity<CommentCreateEntity>>() {
            @Override
            public void accept(BaseEntity<CommentCreateEntity> data) {
                loadingDialog.dismiss();
                int result = data.getResult();
                if (result == 1) {
                    // After success, an open sub-comment view is refreshed, a shop list is patched
                    // locally without a request, and the other types reload page 1.
                    if (commentDetails.isCommentDetailsShow()) {
                        commentDetails.refreshData();
                    } else if (CommentType.店铺.toString().equals(type)) {
                        // A shop reply needs both a token and a recorded row. It is put first in
                        // that row's comment_list, which is created if missing, and only that row
                        // is redrawn. Without both, the comment is new and goes in at position 0.
                        if (replytoken != null && replyPosition != -1) {//回复已有评论
                            if (dataList.get(replyPosition).getComment_list() != null) {
                                dataList.get(replyPosition).getComment_list().add(0, createComment(data.getData().getId(), comment));
                            } else {
                                List<CommentEntity> list = new ArrayList<>();
                                list.add(createComment(data.getData().getId(), comment));
                                dataList.get(replyPosition).setComment_list(list);
                            }
                            adapter.notifyItemChanged(replyPosition);
                        } else {//新评论
                            adapter.addData(0, createComment(data.getData().getId(), comment));
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        getCommentData(false);
                    }
                    // The input reset and the clearing of replyPosition happen only on success, so
                    // a failed post keeps the reply target for another try.
                    commentEdit.reset();
                    replyPosition = -1;
                } else {
                    BaseUtils.toastErrorShow(mContext, data.getError());
                }
            }
        });
    }

    private CommentEntity createComment(String id, String comment) {
        // Builds a local copy of the comment just posted from the stored user info and the
        // server's new id, so a shop list can show it without reloading. A cannice of -1 marks it
        // as not liked, which the like check above allows. Its date is the current time formatted
        // as yyyy-MM-dd HH:mm, for example 2:05 pm shows as 14:05.
        CommentEntity entity = new CommentEntity();
        List<String> list = new ArrayList<>();
        list.add(UserInfoUtils.getUserHeadImage());
        entity.set_id(id);
        entity.setNickname(UserInfoUtils.getNickName());
        entity.setHeadurl(list);
        entity.setUserrole(UserInfoUtils.getUserRole());
        entity.setUsertoken(UserInfoUtils.getUserToken());
        entity.setUsername(UserInfoUtils.getNickName());
        entity.setCannice(-1);
        entity.setComment(comment);
        entity.setVip(UserInfoUtils.getUserVip());
        long time = System.currentTimeMillis();
        entity.setCreatedate(TimeUtils.longToString(time, "yyyy-MM-dd HH:mm"));
        return entity;
    }
}
