/*
 * Lists the replies under one comment thread of a dynamic post and lets the user reply, like,
 * delete or report. initData reads id and subjectId from the extras. setListener builds the
 * adapter over dataList and wires the input box, and processLogic then calls getCommentData, which
 * refills dataList from the server. getCommentData touches the adapter, so it needs setListener to
 * have run first. Each successful reply calls getCommentData again, which reloads the list and its
 * reply count.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.CommentDetailsAdapter;
import cn.zenrorio.dudumusic.constant.CommentType;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CommentCreateEntity;
import cn.zenrorio.dudumusic.entity.CommentEntity;
import cn.zenrorio.dudumusic.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CommentReplyBody;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.CommentOnClickListener;
import cn.zenrorio.dudumusic.interfaces.SubmitStingNewInterFace;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.ui.view.editLayout.EditNewLinearLayout;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DynamicCommentDetailsActivity extends BaseActivity {
	private RRelativeLayout headInfoLayout;
	private CustomTextView commentNumber;
	private ImageView hideCommentDetails;
	private RecyclerView shopCommentDetailsRv;
	private CommentDetailsAdapter adapter;
	private EditNewLinearLayout dynamicDetailsEt;
	private List<CommentEntity> dataList;
	/**
	 * Target id sent with each new reply.
	 */
	private String id;
	/**
	 * Thread id used both to fetch the reply list and to tag new replies; it is also handed to the
	 * input box.
	 */
	private String subjectId;
	private LoadingDialog loadingDialog;
	
	@Override protected void findViewById() {
		headInfoLayout = findViewById(R.id.head_info_layout);
		commentNumber = findViewById(R.id.comment_number);
		hideCommentDetails = findViewById(R.id.hide_comment_details);
		shopCommentDetailsRv = findViewById(R.id.shop_comment_details_rv);
		dynamicDetailsEt = findViewById(R.id.dynamic_details_et);
	}
	
	@Override protected void initData(Bundle savedInstanceState) {
		// The launching intent must carry extras, since they are read without a check.
		id = getIntent().getExtras().getString("id");
		subjectId = getIntent().getExtras().getString("subjectId");
		dynamicDetailsEt.setSubjectId(subjectId);
		loadingDialog = new LoadingDialog(mContext);
		dataList = new ArrayList<>();
	}
	
	@Override protected int getLayout() {
		return R.layout.activity_dynamic_comment_details;
	}
	
	@Override protected String getTCAgentName() {
		return "动态评论详情";
	}
	
	@Override public void onBackPressed() {
		// Hides the soft keyboard before the screen closes.
		dynamicDetailsEt.hideInput();
		super.onBackPressed();
	}
	
	//获取动态评论数据
	private void getCommentData() {
		rxManager.add(HttpRetrofit.getPrefixServer()
				.getDynamicCommentDetailsData(subjectId, UserInfoUtils.getUserToken())
				.compose(RxSchedulers.io_main())
				.subscribe(new Consumer<BaseEntity<List<CommentEntity>>>() {
					@Override
					public void accept(BaseEntity<List<CommentEntity>> entity) {
						if (entity.getResult() == 1) {
							// The list is cleared and refilled, not replaced, because the adapter
							// holds this same list instance.
							dataList.clear();
							commentNumber.setText("共" + entity.getData().size() + "条回复");
							dataList.addAll(entity.getData());
							adapter.notifyDataSetChanged();
							// The hint names the first reply's author unless that author is the
							// current user.
							if (!dataList.isEmpty() && !dataList.get(0).getUsertoken().equals(UserInfoUtils.getUserToken())) dynamicDetailsEt.setTextHint("回复 " + dataList.get(0).getNickname());
						} else BaseUtils.toastErrorShow(mContext, entity.getError());
					}
				}, new Consumer<Throwable>() {
					@Override public void accept(Throwable e) {
						BaseUtils.toastErrorShow(mContext, "获取评论失败");
					}
				}));
		// Click listeners are set again on every reload, and each replaces the previous one.
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Tapping another user's row makes that user the reply target; tapping your own
				// row does nothing.
				if (!dataList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken())) dynamicDetailsEt.addReplyUser(dataList.get(position).getNickname(), dataList.get(position).getUsertoken());
			}
		});
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.comment_content_iv:
						final List<String> list = new ArrayList<>();
						// Opens only this row's single image, at index 0.
						list.add(dataList.get(position).getResource_value().getUrl());
						ViewUtil.OpenBigImg(mContext, list, 0, true, 0);
						break;
					case R.id.user_photo_image:
						// A singer's avatar first fetches the bound artist id and opens the artist
						// page only on result 1. Any other role opens the user's home page
						// directly.
						if (dataList.get(position).getUserrole().equals(UserRoleType.歌手.toString())) {
							rxManager.add(HttpRetrofit.getPrefixServer()
									.getUserBindArtistInfo(dataList.get(position).getUsertoken())
									.compose(RxSchedulers.io_main())
									.subscribe(new Consumer<BaseEntity<UserBindArtistInfoEntity>>() {
										@Override public void accept(BaseEntity<UserBindArtistInfoEntity> entity) {
											if (entity.getResult() == 1) JumpPageManager.jumpToArtistHomePage(mContext, entity.getData().getArtistId());
										}
									}, new Consumer<Throwable>() {
										@Override public void accept(Throwable e) {
											BaseUtils.toastErrorShow(mContext, "获取艺人信息失败");
										}
									}));
						} else 	JumpPageManager.jumpUserHome(mContext, dataList.get(position).getUsertoken());
						break;
					default: break;
				}
			}
		});
	}
	
	@Override protected void processLogic() { getCommentData(); }
	
	@Override protected void setListener() {
		dynamicDetailsEt.hideEditImg();
		hideCommentDetails.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) { onBackPressed(); }
		});
		shopCommentDetailsRv.setLayoutManager(new LinearLayoutManager(mContext));
		adapter = new CommentDetailsAdapter(dataList);
		adapter.bindToRecyclerView(shopCommentDetailsRv);
		adapter.setCommentDetailsOnClickListener(new CommentOnClickListener<CommentEntity>() {
			@Override public void like(String id, CommentEntity data, int position) {
				// Likes with type 3 and updates the row locally instead of refetching, so a
				// nicecount of 4 shows as 5.
				HttpUtil.like(mContext, id, data.getNickname(), 3, data.getUsertoken(), new Consumer<BaseEntity>() {
					@Override public void accept(BaseEntity entity) {
						if (entity.getResult() == 1) {
							data.setCannice(1);
							data.setNicecount(data.getNicecount() + 1);
							adapter.notifyItemChanged(position);
						} else BaseUtils.toastErrorShow(mContext, entity.getError());
					}
				});
			}
			
			@Override
			public void report(String id, String content, int position) {
				// Your own comment offers delete, and the row at position is removed when the
				// dialog reports success. Anyone else's comment offers report.
				if (dataList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken())) {
					// The delete dialog gets the comment's _id and the dynamic-comment type; it
					// reports success through the callback.
					new ReportOrDeleteActionSheetDialog(mContext, new String[] { "删除" }, dataList.get(position).get_id(), ReportCommentType.艺人动态评论.toString(), new ReportOrDeleteActionSheetDialog.DialogCallback() {
						@Override public void callBack(boolean isTrue) {
							if (isTrue) {
								adapter.remove(position);
							}
						}
					}).show();
				} else {
					// A report carries the given id and content, the dynamic-comment type and the
					// current user's token.
					ReportPostBody body = new ReportPostBody();
					body.setId(id);
					body.setContent(content);
					body.setType(ReportCommentType.艺人动态评论.toString());
					body.setUsertoken(UserInfoUtils.getUserToken());
					new ReportOrDeleteActionSheetDialog(mContext, new String[] { "举报" }, body).show();
				}
			}
			
			// Details taps are ignored on this screen.
			@Override public void showDetails(String id, CommentEntity data, int position) {
			}
		});
		dynamicDetailsEt.setStringInterface(new SubmitStingNewInterFace() {
			//收到评论提交回调
			@Override public void getString(String content, List<LocalMedia> selectList, String usertoken) {
				// Shows the loading dialog only if it is not already showing.
				if (!loadingDialog.isShowing()) loadingDialog.show();
				CommentReplyBody body = new CommentReplyBody();
				body.setComment(content);
				body.setType(CommentType.动态.toString());
				body.setId(id);
				// subjectId and the reply target token are sent only when non-null; the token
				// comes from the input box.
				if (subjectId != null) body.setSubjectId(subjectId);
				if (usertoken != null) body.setReplytoken(usertoken);
				HttpUtil.createComment(mContext, rxManager, body, loadingDialog, new Consumer<BaseEntity<CommentCreateEntity>>() {
					@Override public void accept(BaseEntity<CommentCreateEntity> entity) {
						loadingDialog.dismiss();
						// A success reloads the whole list, which also refreshes the count header.
						if (entity.getResult() == 1) getCommentData();
						else BaseUtils.toastErrorShow(mContext, entity.getError());
						// The input box is reset whether or not the reply succeeded.
						dynamicDetailsEt.reset();
					}
				});
			}
		});
	}
}
