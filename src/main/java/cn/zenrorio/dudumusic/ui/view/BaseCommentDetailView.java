package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.CommentDetailsAdapter;
import cn.zenrorio.dudumusic.constant.CommentType;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CommentEntity;
import cn.zenrorio.dudumusic.entity.article.UserBindArtistInfoEntity;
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

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply thread of one comment, laid over a comment list. {@link #show(String)} opens it for a
 * comment id and loads the thread for the comment type given to {@link #setInfo}; while it is open
 * the host sends new text as a reply in this thread ({@link #getCommentId()}, to the user last
 * tapped here, {@link #getReplytoken()}), and calls {@link #refreshData()} after a reply.
 */
public class BaseCommentDetailView extends LinearLayout {
    private CustomTextView commentNumber;
    private ImageView hideCommentDetails;
    private RecyclerView commentDetailsRv;
    private CommentDetailsAdapter adapter;
    private final List<CommentEntity> dataList = new ArrayList<>();

    private RxManager rxManager;
    private EditNewLinearLayout editLayout;
    private String type;
    private String commentId;
    private String replytoken;

    public BaseCommentDetailView(Context context) {
        this(context, null);
    }

    public BaseCommentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view_base_comment_detail, this);
        commentNumber = findViewById(R.id.comment_details_number);
        hideCommentDetails = findViewById(R.id.comment_details_hide);
        commentDetailsRv = findViewById(R.id.comment_details_rv);
        commentDetailsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommentDetailsAdapter(dataList);
        adapter.bindToRecyclerView(commentDetailsRv);
        hideCommentDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        setListener();
        setVisibility(GONE);
    }

    /**
     * @param rxManager the host's request holder, cleared with the host
     * @param editLayout the host's input box, which gets the reply target shown here
     * @param type a {@link CommentType} code
     */
    public void setInfo(RxManager rxManager, EditNewLinearLayout editLayout, String type) {
        this.rxManager = rxManager;
        this.editLayout = editLayout;
        this.type = type;
    }

    /**
     * Opens the thread of the comment with this id.
     */
    public void show(String commentId) {
        this.commentId = commentId;
        this.replytoken = null;
        dataList.clear();
        adapter.notifyDataSetChanged();
        setVisibility(VISIBLE);
        refreshData();
    }

    /**
     * Closes the thread; text typed afterwards goes to the comment list again.
     */
    public void hide() {
        setVisibility(GONE);
        commentId = null;
        replytoken = null;
        if (editLayout != null) {
            editLayout.reset();
        }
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

    private Observable<BaseEntity<List<CommentEntity>>> detailsRequest() {
        if (CommentType.店铺.toString().equals(type)) {
            return HttpRetrofit.getPrefixServer().getShopCommentDetailsData(commentId, UserInfoUtils.getUserToken());
        } else if (CommentType.活动.toString().equals(type)) {
            return HttpRetrofit.getPrefixServer().getActivityCommentDetails(commentId, UserInfoUtils.getUserToken());
        } else if (CommentType.文章.toString().equals(type)) {
            return HttpRetrofit.getPrefixServer().getArticleCommentDetails(commentId, UserInfoUtils.getUserToken());
        }
        return HttpRetrofit.getPrefixServer().getDynamicCommentDetailsData(commentId, UserInfoUtils.getUserToken());
    }

    private String reportType() {
        if (CommentType.店铺.toString().equals(type)) {
            return ReportCommentType.店铺评论.toString();
        } else if (CommentType.活动.toString().equals(type)) {
            return ReportCommentType.活动评论.toString();
        } else if (CommentType.文章.toString().equals(type)) {
            return ReportCommentType.文章评论.toString();
        }
        return ReportCommentType.艺人动态评论.toString();
    }

    /**
     * Loads the thread again; the first entry is the comment itself, the rest its replies.
     */
    public void refreshData() {
        if (commentId == null) {
            return;
        }
        rxManager.add(detailsRequest()
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<CommentEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<CommentEntity>> entity) {
                        if (entity.getResult() == 1) {
                            dataList.clear();
                            commentNumber.setText("共" + entity.getData().size() + "条回复");
                            dataList.addAll(entity.getData());
                            adapter.notifyDataSetChanged();
                            if (dataList.size() > 0 && editLayout != null
                                    && !dataList.get(0).getUsertoken().equals(UserInfoUtils.getUserToken())) {
                                editLayout.setTextHint("回复 " + dataList.get(0).getNickname());
                            }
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

    private void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping someone else's entry makes them the reply target; your own does nothing.
                CommentEntity entity = dataList.get(position);
                if (!entity.getUsertoken().equals(UserInfoUtils.getUserToken())) {
                    replytoken = entity.getUsertoken();
                    if (editLayout != null) {
                        editLayout.addReplyUser(entity.getNickname(), entity.getUsertoken());
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final CommentEntity entity = dataList.get(position);
                switch (view.getId()) {
                    case R.id.comment_content_iv:
                        List<String> list = new ArrayList<>();
                        list.add(entity.getResource_value().getUrl());
                        ViewUtil.OpenBigImg(getContext(), list, 0, true, 0);
                        break;
                    case R.id.user_photo_image:
                        if (UserRoleType.歌手.toString().equals(entity.getUserrole())) {
                            rxManager.add(HttpRetrofit.getPrefixServer()
                                    .getUserBindArtistInfo(entity.getUsertoken())
                                    .compose(RxSchedulers.io_main())
                                    .subscribe(new Consumer<BaseEntity<UserBindArtistInfoEntity>>() {
                                        @Override
                                        public void accept(BaseEntity<UserBindArtistInfoEntity> result) {
                                            if (result.getResult() == 1) {
                                                JumpPageManager.jumpToArtistHomePage(getContext(), result.getData().getArtistId());
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable e) {
                                            BaseUtils.toastErrorShow(getContext(), "获取艺人信息失败");
                                        }
                                    }));
                        } else {
                            JumpPageManager.jumpUserHome(getContext(), entity.getUsertoken());
                        }
                        break;
                    default:
                        break;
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
                if (!UserInfoUtils.isLogin()) {
                    JumpPageManager.jumpToLogin(getContext());
                    return;
                }
                // Your own reply offers delete; anyone else's offers report.
                if (dataList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken())) {
                    new ReportOrDeleteActionSheetDialog(getContext(), new String[]{"删除"}, dataList.get(position).get_id(), reportType(), new ReportOrDeleteActionSheetDialog.DialogCallback() {
                        @Override
                        public void callBack(boolean isTrue) {
                            adapter.remove(position);
                        }
                    }).show();
                } else {
                    ReportPostBody body = new ReportPostBody();
                    body.setId(id);
                    body.setContent(content);
                    body.setType(reportType());
                    body.setUsertoken(UserInfoUtils.getUserToken());
                    new ReportOrDeleteActionSheetDialog(getContext(), new String[]{"举报"}, body).show();
                }
            }

            @Override
            public void showDetails(String id, CommentEntity data, int position) {
            }
        });
    }
}
