package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.CommentDetailsAdapter;
import cn.zenrorio.dudumusic.constant.CommentType;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CommentEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.http.rxManager.RxManager;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.CommentOnClickListener;
import cn.zenrorio.dudumusic.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.ui.view.editLayout.EditNewLinearLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 评论列表上层的子评论页：show(评论 id) 后显示这条评论的全部回复，点别人的回复即回复他；
 * 关闭后输入框回到对主体的评论。评论类型（店铺、活动、动态、文章）决定取数据的接口
 */
public class BaseCommentDetailView extends LinearLayout {

    private CustomTextView commentNumber;
    private ImageView hideCommentDetails;
    private RecyclerView commentDetailsRv;
    private CommentDetailsAdapter adapter;
    private final List<CommentEntity> dataList = new ArrayList<>();
    private RxManager rxManager;
    private EditNewLinearLayout commentEdit;
    private String type;
    private String commentId;
    private String replytoken;

    public BaseCommentDetailView(Context context) {
        this(context, null);
    }

    public BaseCommentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_base_comment_detail, this);
        commentNumber = findViewById(R.id.comment_number);
        hideCommentDetails = findViewById(R.id.hide_comment_details);
        commentDetailsRv = findViewById(R.id.comment_details_rv);
        setVisibility(GONE);
        hideCommentDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /**
     * 绑定页面的订阅管理、输入框和评论类型（CommentType 的值）
     */
    public void setInfo(RxManager rxManager, EditNewLinearLayout commentEdit, String type) {
        this.rxManager = rxManager;
        this.commentEdit = commentEdit;
        this.type = type;
        commentDetailsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommentDetailsAdapter(dataList);
        adapter.bindToRecyclerView(commentDetailsRv);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CommentEntity entity = dataList.get(position);
                if (!entity.getUsertoken().equals(UserInfoUtils.getUserToken()) && commentEdit != null) {
                    // addReplyUser 每调一次切换一次回复状态
                    replytoken = replytoken == null ? entity.getUsertoken() : null;
                    commentEdit.addReplyUser(entity.getNickname(), entity.getUsertoken());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CommentEntity entity = dataList.get(position);
                if (view.getId() == R.id.comment_content_iv) {
                    List<String> list = new ArrayList<>();
                    list.add(entity.getResource_value().getUrl());
                    ViewUtil.OpenBigImg(getContext(), list, 0, true, 0);
                } else if (view.getId() == R.id.user_photo_image) {
                    JumpPageManager.jumpToUserHomePage(getContext(), entity.getUserrole() == null ? "" : entity.getUserrole(), entity.getUsertoken());
                }
            }
        });
        adapter.setCommentDetailsOnClickListener(new CommentOnClickListener<CommentEntity>() {
            @Override
            public void like(String id, final CommentEntity data, final int position) {
                HttpUtil.like(getContext(), id, data.getNickname(), 3, data.getUsertoken(), new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        if (entity.getResult() == 1) {
                            data.setCannice(1);
                            data.setNicecount(data.getNicecount() + 1);
                            adapter.notifyItemChanged(position);
                        } else {
                            BaseUtils.toastErrorShow(getContext(), entity.getError());
                        }
                    }
                });
            }

            @Override
            public void report(String id, String content, final int position) {
                if (dataList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken())) {
                    new ReportOrDeleteActionSheetDialog(getContext(), new String[]{"删除"}, dataList.get(position).get_id(),
                            getReportType(), new ReportOrDeleteActionSheetDialog.DialogCallback() {
                        @Override
                        public void callBack(boolean isTrue) {
                            adapter.remove(position);
                        }
                    }).show();
                } else {
                    ReportPostBody body = new ReportPostBody();
                    body.setId(id);
                    body.setContent(content);
                    body.setType(getReportType());
                    body.setUsertoken(UserInfoUtils.getUserToken());
                    new ReportOrDeleteActionSheetDialog(getContext(), new String[]{"举报"}, body).show();
                }
            }

            @Override
            public void showDetails(String id, CommentEntity data, int position) {
            }
        });
    }

    private String getReportType() {
        if (CommentType.活动.toString().equals(type)) {
            return ReportCommentType.活动评论.toString();
        } else if (CommentType.动态.toString().equals(type)) {
            return ReportCommentType.艺人动态评论.toString();
        } else if (CommentType.文章.toString().equals(type)) {
            return ReportCommentType.文章评论.toString();
        }
        return ReportCommentType.店铺评论.toString();
    }

    private Observable<BaseEntity<List<CommentEntity>>> getDetailsRequest(String id) {
        String userToken = UserInfoUtils.getUserToken();
        if (CommentType.活动.toString().equals(type)) {
            return HttpRetrofit.getPrefixServer().getActivityCommentDetails(id, userToken);
        } else if (CommentType.动态.toString().equals(type)) {
            return HttpRetrofit.getPrefixServer().getDynamicCommentDetailsData(id, userToken);
        } else if (CommentType.文章.toString().equals(type)) {
            return HttpRetrofit.getPrefixServer().getArticleCommentDetails(id, userToken);
        }
        return HttpRetrofit.getPrefixServer().getShopCommentDetailsData(id, userToken);
    }

    /**
     * 打开评论 id 的回复列表
     */
    public void show(String id) {
        commentId = id;
        replytoken = null;
        dataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setVisibility(VISIBLE);
        refreshData();
    }

    /**
     * 关闭回复列表，输入框恢复
     */
    public void hide() {
        setVisibility(GONE);
        commentId = null;
        if (commentEdit != null && replytoken != null) {
            commentEdit.addReplyUser(null, null);
        }
        replytoken = null;
    }

    /**
     * 重新取回复列表
     */
    public void refreshData() {
        if (commentId == null || rxManager == null) {
            return;
        }
        final String requestId = commentId;
        rxManager.add(getDetailsRequest(requestId)
                .compose(RxSchedulers.<BaseEntity<List<CommentEntity>>>io_main())
                .subscribe(new Consumer<BaseEntity<List<CommentEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<CommentEntity>> entity) {
                        if (!requestId.equals(commentId)) {
                            return;
                        }
                        if (entity.getResult() == 1 && entity.getData() != null) {
                            dataList.clear();
                            dataList.addAll(entity.getData());
                            commentNumber.setText("共" + entity.getData().size() + "条回复");
                            adapter.notifyDataSetChanged();
                        } else {
                            BaseUtils.toastErrorShow(getContext(), entity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(getContext(), "获取回复失败");
                    }
                }));
    }

    public boolean isCommentDetailsShow() {
        return getVisibility() == VISIBLE && commentId != null;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getReplytoken() {
        return replytoken;
    }
}
