/*
 * Shows a paged list of comments for one subject, chosen by the id and type arguments, and lets
 * the user like, report, delete, reply to and post comments. initData reads the arguments and
 * builds the adapter over dataList, setListener wires the list, load-more, item clicks and the
 * comment editor, and processLogic fetches the first page; setListener uses the adapter, so
 * initData must already have run. getCommentData picks the server call by type, tracks pagecount
 * and either replaces or appends to dataList, which the adapter displays directly. The 店铺 type
 * also shows the shop image, total count and a sort dialog, and inserts newly posted comments
 * locally instead of refetching.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.commentFragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.CommentAdapter;
import cn.zenrorio.dudumusic.constant.CommentType;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.BaseDynamicCommentEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CommentCreateEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CommentEntity;
import cn.zenrorio.dudumusic.aaNew.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CommentReplyBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.FragmentHide;
import cn.zenrorio.dudumusic.aaNew.interfaces.SubmitStringInterface;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.CommentSortDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.BaseCommentDetailView;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.EditLinearLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class BaseCommentFragment extends BaseNewFragment {

    private ImageView closeLayout;
    private CustomTextView titleTv;
    private CustomTextView commentSort;
    private SmartRefreshLayout commentSl;
    private RecyclerView commentRv;
    private RImageView shopImg;
    private EditLinearLayout commentEdit;
    private LinearLayout commentNumberLayout;
    private CustomTextView commentNumber;
    private CommentSortDialog sortDialog;
    private FragmentHide fragmentHide;

    private String id;
    private String type;
    private CommentAdapter adapter;

    /**
     * Adds a top gap only to the first row; it is kept in a field so each full reload can remove
     * this same instance before adding it again, leaving one copy attached.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * 点击item
     */
    private int replyPosition = -1;
    /**
     * The same list object is handed to CommentAdapter, so it is cleared and refilled in place
     * rather than reassigned; every change must be followed by a notify call to reach the screen.
     */
    private List<CommentEntity> dataList;
    private BaseCommentDetailView commentDetails;

    @Override
    protected int getLayout() {
        return R.layout.fragement_comment;
    }

    /**
     * 获取评论页面传参对象
     *
     * @param title 标题
     * @param id    id
     * @param type  类型
     * @return bundle对象
     */
    public static Bundle getCommentDataBundle(String title, String id, String type) {
        // Passes an empty shop image path, for callers whose subject is not a shop.
        return getCommentDataBundle(title, id, type, "");
    }

    /**
     * 获取评论页面传参对象
     *
     * @param title        标题
     * @param id           id
     * @param type         类型
     * @param shopImgPath  shop图片地址
     * @return bundle对象
     */
    public static Bundle getCommentDataBundle(String title, String id, String type, String shopImgPath) {
        // The keys written here must match those read back with getArguments in initData and
        // initShopComment.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("shopImgPath", shopImgPath);
        return bundle;
    }

    @Override
    protected void initData() {
        // Arguments are required: a fragment created without a bundle throws NullPointerException
        // on the getString calls below.
        Bundle bundle = getArguments();
        titleTv.setText("全部评论");
        id = bundle.getString("id");
        type = bundle.getString("type");
        dataList = new ArrayList<>();
        adapter = new CommentAdapter(dataList);
        // The detail view gets the same rxManager, editor and type, so replies typed while it is
        // showing go through the shared input box.
        commentDetails.setInfo(rxManager, commentEdit, type);
        // Runs before processLogic's first request, so the sort value chosen here is the one sent
        // with page 1.
        initShopComment();
    }

    /**
     * A page with fewer items than pageSize is taken as the last page; pagecount is the next page
     * number to request, reset to 1 on a full reload and raised by one after each successful
     * response.
     */
    private int pageSize = 10;
    private int pagecount = 1;
    private String sort = "";//now:最新 hot:最热

    /**
     * 判断是否是获取店铺评论
     * 是：显示店铺封面，数量，排序PopuWindows
     * 反之：全部隐藏
     */
    private void initShopComment() {
        // Comparing the constant's string to type means a null type falls to the else branch
        // instead of throwing.
        if (CommentType.店铺.toString().equals(type)) {
            shopImg.setVisibility(View.VISIBLE);
            commentNumberLayout.setVisibility(View.VISIBLE);
            // Shop comments start on "hot", so choosing "hot" in the sort dialog right away does
            // nothing in refresh until the sort has changed.
            sort = "hot";
            commentSort.setText("最热");
            initSortDialog();
            commentSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortDialog.show();
                }
            });
            // The image path comes from the same arguments bundle; the drawable is passed to
            // loadImg as the default image.
            ViewUtil.loadImg(mContext, getArguments().getString("shopImgPath"), shopImg, R.drawable.find_banner_default);
        } else {
            // Other types send "new" and get no sort control, since the dialog is only built in
            // the branch above.
            sort = "new";
            shopImg.setVisibility(View.GONE);
            commentNumberLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void findViewById() {
        // All views come from mContentView and must be found before initData, which already uses
        // titleTv, commentDetails and commentEdit.
        closeLayout = mContentView.findViewById(R.id.close_layout);
        titleTv = mContentView.findViewById(R.id.title_tv);
        shopImg = mContentView.findViewById(R.id.shop_img);
        commentNumberLayout = mContentView.findViewById(R.id.comment_number_layout);
        commentNumber = mContentView.findViewById(R.id.comment_number);
        commentSort = mContentView.findViewById(R.id.comment_sort);
        commentSl = mContentView.findViewById(R.id.comment_sl);
        commentRv = mContentView.findViewById(R.id.comment_rv);
        commentDetails = mContentView.findViewById(R.id.comment_details);
        commentEdit = mContentView.findViewById(R.id.comment_edit);
    }

    @Override
    public void processLogic() {
        // First load is a full reload, so pagecount starts at 1 and dataList is replaced.
        getCommentData(false);
    }

    @Override
    protected void setListener() {
        commentRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Attaches the adapter to the list; the adapter only exists once initData has run.
        adapter.bindToRecyclerView(commentRv);
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int headerViewCount = 0;
                // headerViewCount is 0, so only the child at adapter position 0 gets a 16dp top
                // offset converted to pixels; every other row keeps a zero rect.
                if (parent.getChildAdapterPosition(view) == headerViewCount + 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 16f);
                }
            }
        };

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the 店铺 type the host is cast to ShopDetailActivity, so this fragment must
                // sit in that activity; other types close through the callback from setHide and do
                // nothing if none was set.
                if (CommentType.店铺.toString().equals(type)) {
                    ((ShopDetailActivity) mContext).hideFragment(3);
                } else {
                    if (fragmentHide != null) fragmentHide.hide();
                }
            }
        });

        commentSl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Keeps the current pagecount, so the next page is appended to the list.
                getCommentData(true);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking someone else's comment arms a reply to it: the subject id becomes that
                // comment's _id and replyPosition is stored for the local insert after posting;
                // clicks on the user's own comments are ignored.
                if (!dataList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken(mContext))) {
                    replyPosition = position;
                    commentEdit.setSubjectId(dataList.get(position).get_id());
                    commentEdit.addReplyUser(dataList.get(position).getNickname(), dataList.get(position).getUsertoken());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // item and position are captured at click time and reused in the asynchronous
                // callbacks below.
                CommentEntity item = dataList.get(position);
                switch (view.getId()) {
                    case R.id.comment_like_count_tv://点赞
                        // A cannice value above -1 counts as already liked; a successful like sets
                        // it to 1 and raises nicecount locally, then redraws only this row instead
                        // of refetching.
                        if (item.getCannice() > -1) {
                            BaseUtils.toastErrorShow(mContext, "您已赞过！");
                        } else {
                            HttpUtil.like(mContext, item.get_id(), item.getNickname(), 3, item.getUsertoken(), new Action1<BaseEntity>() {
                                @Override
                                public void call(BaseEntity baseEntity) {
                                    if (baseEntity.getResult() == 1) {
                                        item.setCannice(1);
                                        item.setNicecount(item.getNicecount() + 1);
                                        adapter.notifyItemChanged(position);
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.comment_more: //举报评论 或者删除
                        // Reporting and deleting need a login; otherwise the user is sent to the
                        // login page.
                        if (SPUtils.isLogin(mContext)) {
                            // Maps the comment list type to the report type; a type matching none
                            // of the four leaves it empty.
                            String commentType = "";
                            if (CommentType.店铺.toString().equals(type)) {
                                commentType = ReportCommentType.店铺评论.toString();
                            } else if (CommentType.活动.toString().equals(type)) {
                                commentType = ReportCommentType.活动评论.toString();
                            } else if (CommentType.动态.toString().equals(type)) {
                                commentType = ReportCommentType.艺人动态评论.toString();
                            } else if (CommentType.文章.toString().equals(type)) {
                                commentType = ReportCommentType.文章评论.toString();
                            }

                            // The author of the comment gets a delete sheet whose callback removes
                            // the clicked position through the adapter; anyone else gets a report
                            // sheet filled with the comment's id, text, mapped type and the
                            // current user's token.
                            if (item.getUsertoken().equals(UserInfoUtils.getUserToken(mContext))) {
                                new ReportOrDeleteActionSheetDialog(mContext, new String[]{"删除"}, item.get_id(), commentType, new ReportOrDeleteActionSheetDialog.DialogCallback() {
                                    @Override
                                    public void callBack(boolean isDeleteSuccess) {
                                        adapter.remove(position);
                                    }
                                }).show();
                            } else {
                                //其他评论进行举报操作
                                ReportPostBody body = new ReportPostBody();
                                body.setId(item.get_id());
                                body.setContent(item.getComment());
                                body.setType(commentType);
                                body.setUsertoken(SPUtils.getUserToken(mContext));
                                new ReportOrDeleteActionSheetDialog(mContext, new String[]{"举报"}, body).show();
                            }
                        } else {
                            JumpPageManager.jumpToLogin(mContext);
                        }
                        break;
                    case R.id.sub_comment_layout://显示全部回复
                        // Opens the reply detail view for this comment; while it is showing, new
                        // comments are routed to it in the submit handler.
                        commentDetails.show(item.get_id());
                        break;
                    case R.id.comment_user_photo_image_iv://点击用户头像跳转到主页
                        // For the singer role the bound artist id is fetched first and the artist
                        // page opened only when the result is 1; a failed request shows a toast,
                        // and other roles go straight to the user home by token.
                        if (item.getUserrole().equals(UserRoleType.歌手.toString())) {
                            rxManager.add(HttpRetrofit.getPrefixServer()
                                    .getUserBindArtistInfo(item.getUsertoken())
                                    .compose(RxSchedulers.<UserBindArtistInfoEntity>io_main())
                                    .subscribe(new Action1<BaseEntity<UserBindArtistInfoEntity>>() {
                                        @Override
                                        public void call(BaseEntity<UserBindArtistInfoEntity> entity) {
                                            if (entity.getResult() == 1) {
                                                JumpPageManager.jumpToArtistHomePage(mContext, entity.getData().getArtistId());
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            BaseUtils.toastErrorShow(mContext, "获取艺人信息失败");
                                        }
                                    }));
                        } else {
                            JumpPageManager.jumpUserHome(mContext, item.getUsertoken());
                        }
                        break;
                }
            }
        });

        commentEdit.setStringInterface(new SubmitStringInterface() {
            @Override
            public void getString(final String data, final String replyToToken) {
                // Every post carries the text, type and subject id; subjectId and replytoken are
                // only set when replying, so a plain top-level comment has neither.
                final CommentReplyBody body = new CommentReplyBody();
                body.setComment(data);
                body.setType(type);
                body.setId(id);
                // When the detail view is showing, its comment id and reply token win; otherwise
                // the subject id set by an item click and the token passed from the editor are
                // used.
                if (commentDetails.isCommentDetailsShow()) {
                    body.setSubjectId(commentDetails.getCommentId());
                    if (commentDetails.getReplytoken() != null)
                        body.setReplytoken(commentDetails.getReplytoken());
                } else {
                    if (commentEdit.getSubjectId() != null)
                        body.setSubjectId(commentEdit.getSubjectId());
                    if (replyToToken != null)
                        body.setReplytoken(replyToToken);
                }
                HttpUtil.createComment(mContext, rxManager, body, new Action1<BaseEntity<CommentCreateEntity>>() {
                    @Override
                    public void call(BaseEntity<CommentCreateEntity> entity) {
                        // On success the new comment is shown in one of three ways: the detail
                        // view refreshes, shop comments are inserted locally, and other types
                        // reload page 1.
                        if (entity.getResult() == 1) {
                            if (commentDetails.isCommentDetailsShow()) {
                                commentDetails.refreshData();
                            } else {
                                //店铺评论直接在本地列表中插入，其他类型重新请求评论数据
                                if (CommentType.店铺.toString().equals(type)) {
                                    //回复添加到被回复评论的子列表中，否则添加到列表首位
                                    if (replyToToken != null && replyPosition != -1) {//添加子评论
                                        //子评论列表为空时新建列表
                                        if (dataList.get(replyPosition).getComment_list() != null) {
                                            // The reply goes to index 0 of the parent's sub-list
                                            // and takes the id from the create response; a missing
                                            // sub-list is replaced by a new one-item list.
                                            dataList.get(replyPosition).getComment_list().add(0, createComment(entity.getData().getId(), data));
                                        } else {
                                            List<CommentEntity> list = new ArrayList<CommentEntity>();
                                            list.add(createComment(entity.getData().getId(), data));
                                            dataList.get(replyPosition).setComment_list(list);
                                        }
                                        adapter.notifyItemChanged(replyPosition);
                                    } else {//添加父评论
                                        // A new top-level shop comment goes first in dataList, the
                                        // list the adapter shows.
                                        adapter.addData(0, createComment(entity.getData().getId(), data));
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Non-shop types reload from page 1, replacing dataList with
                                    // the server's copy.
                                    getCommentData(false);
                                }
                            }
                            // Clearing the editor and replyPosition makes the next post top-level
                            // unless another item is clicked; e.g. clicking row 2 and posting adds
                            // a reply under row 2, then replyPosition returns to -1.
                            commentEdit.reset();
                            replyPosition = -1;
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                });
            }

            @Override
            public void getString(String s) {

            }
        });
    }

    /**
     * 获取评论数据
     *
     * @param isMore 是否是加载更多
     */
    private void getCommentData(final boolean isMore) {
        // A full reload always starts at page 1; load-more keeps the number left by the last
        // success.
        if (!isMore) {
            pagecount = 1;
        }
        // A type matching none of the four branches leaves observable null, and no request is
        // made.
        Observable<BaseEntity<BaseDynamicCommentEntity>> observable = null;
        if (CommentType.店铺.toString().equals(type)) {
            observable = HttpRetrofit.getPrefixServer().getShopCommentData(SPUtils.getUserToken(mContext), id, pageSize, pagecount, sort);
        } else if (CommentType.活动.toString().equals(type)) {
            observable = HttpRetrofit.getPrefixServer().getActivityCommentList(SPUtils.getUserToken(mContext), id, pageSize, pagecount, sort, type, "");
        } else if (CommentType.动态.toString().equals(type)) {
            observable = HttpRetrofit.getPrefixServer().getDynamicCommentList(SPUtils.getUserToken(mContext), id, pageSize, pagecount, sort, "");
        } else if (CommentType.文章.toString().equals(type)) {
            observable = HttpRetrofit.getPrefixServer().getArticleCommentList(SPUtils.getUserToken(mContext), id, pageSize, pagecount, sort, type, "");
        }
        if (observable != null) {
            rxManager.add(observable.compose(RxSchedulers.<BaseDynamicCommentEntity>io_main())
                    .subscribe(new Action1<BaseEntity<BaseDynamicCommentEntity>>() {
                        @Override
                        public void call(BaseEntity<BaseDynamicCommentEntity> entity) {
                            // A failed result or missing data only stops the load-more indicator;
                            // pagecount is not raised, so the next attempt asks for the same page
                            // again.
                            if (entity.getResult() != 1 || entity.getData() == null) {
                                if (isMore) commentSl.finishLoadMore();
                                return;
                            }
                            // E.g. the first load requests page 1 and leaves pagecount at 2; a
                            // load-more then requests page 2 and leaves 3.
                            pagecount++;
                            if (CommentType.店铺.toString().equals(type)) {
                                commentNumber.setText(entity.getData().getTotalSize() + "");
                            }
                            if (isMore) {
                                // A full page (10 or more items) may have more behind it; 7 items
                                // means the end, so load-more is closed with no more data.
                                if (entity.getData().getComments().size() >= pageSize) {
                                    commentSl.finishLoadMore();
                                } else {
                                    commentSl.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // Cleared here and refilled by the addAll below, so a reload
                                // replaces the list instead of adding to it.
                                dataList.clear();

                                if (entity.getData().getComments().size() >= pageSize) {
                                    commentSl.setNoMoreData(false);
                                } else {
                                    commentSl.setNoMoreData(true);
                                    // The empty placeholder is set only when the first page has no
                                    // items at all.
                                    if (entity.getData().getComments().size() == 0)
                                        adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "沙发还在 :)", R.drawable.comment_empty_img));
                                }

                                // Removing before adding keeps a single copy of the decoration,
                                // even though this runs on every full reload.
                                if (commentRv.getItemDecorationCount() > 0) {
                                    commentRv.removeItemDecoration(itemDecoration);
                                }
                                commentRv.addItemDecoration(itemDecoration);
                            }
                            dataList.addAll(entity.getData().getComments());
                            adapter.notifyDataSetChanged();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On a network error only the load-more indicator is stopped; the list
                            // and pagecount stay as they were.
                            if (isMore) commentSl.finishLoadMore();
                        }
                    }));
        }
    }

    /**
     * 处理评论数据
     *
     * @param data 评论数据
     */
    private void processData(List<CommentEntity> data) {
        // Walks backwards so removing an entry does not shift the indexes still to be checked;
        // entries with is_deleted equal to 1 are removed from the passed list in place.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getIs_deleted() == 1) {
                data.remove(i);
            }
        }
    }

    /**
     * 初始化排序弹出窗口
     */
    private void initSortDialog() {
        sortDialog = new CommentSortDialog(mContext, 0);
        // Both dialog choices go through refresh, which ignores the choice already in effect.
        sortDialog.setOnClick(new CommentSortDialog.CommentSortOnClick() {
            @Override
            public void hotComment() {//按照点赞排序
                refresh("hot");
            }

            @Override
            public void nowComment() { //最新评论
                refresh("now");
            }
        });
    }

    /**
     * 刷新数据
     * 同时更新排序类型
     *
     * @param sort_type now:最新评论,hot:热门评论
     */
    private void refresh(String sort_type) {
        // Only a new sort value changes the label, reloads page 1 and scrolls to the top; the
        // scroll happens at once, before the asynchronous reload returns.
        if (!sort.equals(sort_type)) {
            sort = sort_type;
            switch (sort_type) {
                case "hot":
                    commentSort.setText("最热");
                    break;
                case "now":
                    commentSort.setText("最新");
                    break;
            }
            getCommentData(false);
            commentRv.scrollToPosition(0);
        }
    }

    /**
     * 生成一个评论
     *
     * @param json    评论标识符
     * @param content 评论内容
     * @return 评论对象
     */
    private CommentEntity createComment(String json, String content) {
        // Builds the local copy of a just-posted comment from the current user's stored profile,
        // with the id from the create response; cannice is -1 so the like button still accepts it.
        CommentEntity comment = new CommentEntity();
        List<String> headImage = new ArrayList<>();
        headImage.add(UserInfoUtils.getUserHeadImage(mContext));
        comment.set_id(json);//key
        comment.setNickname(UserInfoUtils.getNickName(mContext));
        comment.setHeadurl(headImage);
        comment.setUserrole(UserInfoUtils.getUserRole(mContext));
        comment.setUsertoken(UserInfoUtils.getUserToken(mContext));
        comment.setUsername(UserInfoUtils.getNickName(mContext));
        comment.setCannice(-1);
        comment.setComment(content);
        comment.setVip(SPUtils.getUserVip(mContext));
        // The creation time uses the current clock in "yyyy-MM-dd HH:mm" form, not a time sent
        // back by the server.
        comment.setCreatedate(TimeUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        return comment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads page 1 with the current sort; hiding it closes the
        // input through the editor.
        if (!hidden) {
            getCommentData(false);
        } else {
            commentEdit.hideInput();
        }
    }

    /**
     * Sets the close callback used by the close button for every type except 店铺.
     */
    public void setHide(FragmentHide fragmentHide) {
        this.fragmentHide = fragmentHide;
    }


    @Override
    protected String getTCAgentName() {
        // Returns a page name by comment type, and an empty string for any other type.
        if (CommentType.店铺.toString().equals(type)) {
            return "现场-点评";
        } else if (CommentType.活动.toString().equals(type)) {
            return "活动评论列表";
        } else if (CommentType.动态.toString().equals(type)) {
            return "动态评论列表";
        } else if (CommentType.文章.toString().equals(type)) {
            return "文章评论列表";
        } else {
            return "";
        }
    }

}
