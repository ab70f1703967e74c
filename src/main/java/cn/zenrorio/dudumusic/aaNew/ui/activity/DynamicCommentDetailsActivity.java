/*
 * Shows the reply thread of an artist dynamic comment and lets the user like, report, delete or
 * reply. initData reads id and subjectId from the intent, and setListener creates the adapter over
 * dataList and wires the row and input callbacks. getCommentData fetches the list by subjectId and
 * refills dataList in place, so the adapter sees the same list object. getCommentData uses the
 * adapter, so setListener must have run before it.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.CommentDetailsAdapter;
import cn.zenrorio.dudumusic.constant.CommentType;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.aaNew.entity.CommentCreateEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CommentEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CommentReplyBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.CommentOnClickListener;
import cn.zenrorio.dudumusic.aaNew.interfaces.SubmitStringInterface;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.EditLinearLayout;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 艺人动态评论详情
 */

public class DynamicCommentDetailsActivity extends BaseNewActivity {
    private RRelativeLayout headInfoLayout;
    private CustomTextView commentNumber;
    private ImageView hideCommentDetails;
    private RecyclerView shopCommentDetailsRv;
    private EditLinearLayout dynamicDetailsEt;

    private CommentDetailsAdapter adapter;

    private List<CommentEntity> dataList;
    /**
     * Target id sent with each reply, whereas subjectId selects which thread is loaded.
     */
    private String id;
    private String subjectId;

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_comment_details;
    }

    @Override
    protected void processLogic() {
        // 获取评论数据
        getCommentData();
    }

    @Override
    protected void findViewById() {
        headInfoLayout = findViewById(R.id.head_info_layout);
        commentNumber = findViewById(R.id.comment_number);
        hideCommentDetails = findViewById(R.id.hide_comment_details);
        shopCommentDetailsRv = findViewById(R.id.shop_comment_details_rv);
        dynamicDetailsEt = findViewById(R.id.dynamic_details_et);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Assumes the launching intent carries extras; getExtras() returning null would throw
        // here.
        id = getIntent().getExtras().getString("id");
        subjectId = getIntent().getExtras().getString("subjectId");
        // Passes subjectId to the input view before any reply can be typed.
        dynamicDetailsEt.setSubjectId(subjectId);
        dataList = new ArrayList<>();
    }

    @Override
    protected void setListener() {
        hideCommentDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        shopCommentDetailsRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommentDetailsAdapter(dataList);
        adapter.bindToRecyclerView(shopCommentDetailsRv);
        adapter.setCommentDetailsOnClickListener(new CommentOnClickListener<CommentEntity>() {

            @Override
            public void like(String id, final CommentEntity data, final int position) {
                // 点赞
                HttpUtil.like(mContext, id, data.getNickname(), 3, data.getUsertoken(), new rx.c.c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        if (entity.getResult() == 1) {
                            data.setCannice(1);
                            data.setNicecount(data.getNicecount() + 1);
                            adapter.notifyItemChanged(position);
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                });
            }

            @Override
            public void showDetails(String id, CommentEntity data, int position) {
            }

            @Override
            public void report(String id, String content, final int position) {
                // A comment whose token matches the current user offers only delete; anyone else's
                // offers only report.
                if (dataList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken(mContext))) {
                    // 删除
                    new ReportOrDeleteActionSheetDialog(mContext,
                            new String[]{"删除"},
                            dataList.get(position).get_id(),
                            ReportCommentType.艺人动态评论.toString(),
                            new ReportOrDeleteActionSheetDialog.DialogCallback() {

                                @Override
                                public void callBack(boolean isSuccess) {
                                    if (isSuccess) {
                                        // Removes the row at the position captured when the menu
                                        // opened, after the dialog reports success.
                                        adapter.remove(position);
                                    }
                                }
                            }).show();
                } else {
                    // 举报
                    ReportPostBody body = new ReportPostBody();
                    body.setId(id);
                    body.setContent(content);
                    body.setType(ReportCommentType.艺人动态评论.toString());
                    // The report's user token comes from SPUtils, while the ownership check above
                    // uses UserInfoUtils.
                    body.setUsertoken(SPUtils.getUserToken(mContext));
                    new ReportOrDeleteActionSheetDialog(mContext,
                            new String[]{"举报"},
                            body).show();
                }
            }
        });

        dynamicDetailsEt.setStringInterface(new SubmitStringInterface() {
            @Override
            public void getString(String s) {
            }

            @Override
            public void getString(String s, String replyToken) {
                CommentReplyBody body = new CommentReplyBody();
                body.setComment(s);
                body.setType(CommentType.动态.toString());
                body.setId(id);

                // subjectId and replyToken are set only when non-null, so a reply with no selected
                // user leaves replytoken unset.
                if (subjectId != null) {
                    body.setSubjectId(subjectId);
                }
                if (replyToken != null) {
                    body.setReplytoken(replyToken);
                }

                HttpUtil.createComment(mContext, rxManager, body, new rx.c.c<BaseEntity<CommentCreateEntity>>() {

                    @Override
                    public void call(BaseEntity<CommentCreateEntity> entity) {
                        // A successful reply reloads the whole thread instead of inserting the new
                        // comment, which also refreshes the count.
                        if (entity.getResult() == 1) {

                            // 回复成功 重新获取评论数据
                            getCommentData();
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }

                        // Runs after both success and failure, so the input is cleared either way.
                        dynamicDetailsEt.reset();
                    }

                });
            }
        });
    }

    /**
     * 获取评论数据
     */
    private void getCommentData() {
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getDynamicCommentDetailsData(subjectId, SPUtils.getUserToken(mContext))
                .compose(RxSchedulers.<BaseEntity<List<CommentEntity>>>io_main())
                .subscribe(new rx.c.c<BaseEntity<List<CommentEntity>>>() {

                    @Override
                    public void call(BaseEntity<List<CommentEntity>> entity) {
                        if (entity.getResult() == 1) {
                            // Clears and refills the list the adapter holds rather than swapping
                            // the reference, so notifyDataSetChanged sees the new rows.
                            dataList.clear();
                            // The count text is the size of the returned list, e.g. three entries
                            // give "共3条回复".
                            commentNumber.setText("共" + entity.getData().size() + "条回复");
                            dataList.addAll(entity.getData());
                            adapter.notifyDataSetChanged();

                            // The hint names the first comment's author unless that is the current
                            // user, in which case the previous hint stays.
                            if (!dataList.isEmpty() && !dataList.get(0).getUsertoken().equals(UserInfoUtils.getUserToken(mContext))) {
                                dynamicDetailsEt.setTextHint("回复 " + dataList.get(0).getNickname());
                            }
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                }));

        // Set again on every load. Tapping a comment by another user makes them the reply target,
        // and tapping one's own comment does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!dataList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken(mContext))) {
                    dynamicDetailsEt.addReplyUser(dataList.get(position).getNickname(), dataList.get(position).getUsertoken());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling closes the screen, and the close
        // button above goes through this path too.
        dynamicDetailsEt.hideInput();
        super.onBackPressed();
    }

    @Override
    protected String getTCAgentName() {
        return "动态评论详情";
    }
}
