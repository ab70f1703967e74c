/*
 * A red-text action sheet whose constructors each decide what a tapped item does: delete a dynamic
 * post, delete a comment, block a user, file a report or run a listener the caller supplies. The
 * first constructor attaches no item action. The built-in actions send a request through
 * HttpRetrofit's prefix server and treat a result of 1 as success. Their item handlers ignore the
 * tapped position, so any item runs the same action, and then dismiss the sheet while the request
 * is still running. Outcomes show up later as toasts on mContext, through the dialogCallback
 * stored by setDialogCallback (for post deletion and blocking), or through the callback given to
 * the comment constructor.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.DeleteCommentBody;
import cn.zenrorio.dudumusic.entity.ShieldUserBody;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.IdBody;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 举报或删除
 */
public class ReportOrDeleteActionSheetDialog extends ActionSheetDialog {

    /**
     * Optional. Only delete and shieldUser read it, when their response arrives, so it must be set
     * before that point.
     */
    private DialogCallback dialogCallback;

    /**
     * Styling-only constructor. It also sets the cancel text "取消" in grey and a divider color. No
     * item listener is attached, so taps do nothing unless the caller sets one.
     */
    public ReportOrDeleteActionSheetDialog(Context context, String[] operations) {
        super(context, operations, null);
        isTitleShow(false);
        isTitleShow(false);
        dividerHeight(BaseUtils.dp2px(mContext, 0.5f));
        dividerColor(ContextCompat.getColor(mContext, R.color.shadow_color));
        itemTextColor(Color.parseColor("#fa4858"));
        itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_16sp));
        itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_56dp));
        cancelText("取消");
        cancelText(Color.parseColor("#FFADADAD"));
        cancelTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_16sp));
    }

    /**
     * 删除动态时候用的构造方法
     */
    public ReportOrDeleteActionSheetDialog(Context context, String[] operations, String deleteId) {
        // Post deletion: tapping any item sends deleteId for removal.
        super(context, operations, null);
        isTitleShow(false);
        dividerHeight(BaseUtils.dp2px(mContext, 0.5f));
        itemTextColor(Color.parseColor("#fa4858"));
        itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp));
        itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
        setOnOpenItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                delete(deleteId);
                dismiss();
            }
        });
    }

    /**
     * 删除评论时候用的构造方法
     */
    public ReportOrDeleteActionSheetDialog(Context context, String[] operations, String id, String type, DialogCallback callback) {
        super(context, operations, null);
        isTitleShow(false);
        dividerHeight(BaseUtils.dp2px(mContext, 0.5f));
        itemTextColor(Color.parseColor("#fa4858"));
        itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp));
        itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
        // The body is built once, here. The user token is read at construction, not at the time of
        // the tap.
        DeleteCommentBody deleteCommentBody = new DeleteCommentBody();
        deleteCommentBody.setId(id);
        deleteCommentBody.setUsertoken(UserInfoUtils.getUserToken());
        deleteCommentBody.setType(type);
        setOnOpenItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // callback is called without a null check, so this constructor needs a non-null
                // callback.
                deleteComment(deleteCommentBody, callback);
                dismiss();
            }
        });
    }


    /**
     * 拉黑用户的构造方法
     */
    public ReportOrDeleteActionSheetDialog(Context context, String[] operations, ShieldUserBody body) {
        super(context, operations, null);
        isTitleShow(false);
        dividerHeight(BaseUtils.dp2px(mContext, 0.5f));
        itemTextColor(Color.parseColor("#fa4858"));
        itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp));
        itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
        // Blocking: body is sent as given, and the result appears as a toast and, on success,
        // through dialogCallback.
        setOnOpenItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                shieldUser(body);
                dismiss();
            }
        });
    }


    /**
     * 举报的构造方法
     */
    public ReportOrDeleteActionSheetDialog(Context context, String[] operations, ReportPostBody black) {
        super(context, operations, null);
        isTitleShow(false);
        dividerHeight(BaseUtils.dp2px(mContext, 0.5f));
        itemTextColor(Color.parseColor("#fa4858"));
        itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp));
        itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
        // Reporting: any tap sends black to report. No callback is notified.
        setOnOpenItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                report(black);
                dismiss();
            }
        });
    }


    /**
     * The caller's listener replaces the built-in actions and must dismiss the sheet itself,
     * because no dismiss is added here.
     */
    public ReportOrDeleteActionSheetDialog(Context context, String[] operations, OnOperItemClickL onOperItemClickL) {
        super(context, operations, null);
        isTitleShow(false);
        dividerHeight(BaseUtils.dp2px(mContext, 0.5f));
        itemTextColor(Color.parseColor("#fa4858"));
        itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp));
        itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
        setOnOpenItemClickL(onOperItemClickL);
    }

    /**
     * 删除动态
     */
    private void delete(String deleteId) {
        // On result 1, dialogCallback.callBack(true) runs when it is set. Otherwise mContext is
        // cast to BaseActivity and finished, so without a callback this constructor needs a
        // BaseActivity context. Any other result or a failed request shows an error toast.
        HttpRetrofit.getPrefixServer().deleteDynamic(new IdBody(deleteId, UserInfoUtils.getUserToken())).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                if (baseEntity.getResult() == 1) {
                    if (dialogCallback != null) {
                        dialogCallback.callBack(true);
                    } else {
                        ((BaseActivity) mContext).finish();
                    }
                } else {
                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, throwable.getMessage());
            }
        });
    }

    /**
     * 删除评论
     */
    private void deleteComment(DeleteCommentBody deleteCommentBody, DialogCallback callback) {
        HttpRetrofit.getPrefixServer().postDeleteComment(deleteCommentBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                // Unlike the other actions, this one shows no toast. A non-1 result and a failed
                // request both reach the caller as callBack(false).
                if (baseEntity.getResult() == 1) {
                    callback.callBack(true);
                } else {
                    callback.callBack(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                callback.callBack(false);
            }
        });
    }

    /**
     * 拉黑用户
     */
    private void shieldUser(ShieldUserBody shieldUserBody) {
        // Only a result of 1 notifies dialogCallback. Any other result shows the server's error
        // text, and a request failure shows its message.
        HttpRetrofit.getPrefixServer().postShieldUser(shieldUserBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                if (baseEntity.getResult() == 1) {
                    // The success toast shows whether or not a dialogCallback is set.
                    BaseUtils.toastSuccessShow(mContext, "成功");
                    if (dialogCallback != null) {
                        dialogCallback.callBack(true);
                    }
                } else {
                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, throwable.getMessage());
            }
        });
    }


    /**
     * 举报
     */
    public void report(ReportPostBody postBody) {
        // Public, so a report can be sent without a tap. It only shows a thank-you or error toast
        // and never calls dialogCallback.
        HttpRetrofit.getPrefixServer().postReport(postBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<ReportPostBody>>() {
            @Override
            public void accept(BaseEntity<ReportPostBody> reportPostBodyBaseEntity) throws Throwable {
                if (reportPostBodyBaseEntity.getResult() == 1) {
                    BaseUtils.toastSuccessShow(mContext, "非常感谢你的举报，果果会尽快处理哦~~");
                } else {
                    BaseUtils.toastErrorShow(mContext, reportPostBodyBaseEntity.getError());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                BaseUtils.toastErrorShow(mContext, throwable.getMessage());
            }
        });
    }

    /**
     * Only delete and shieldUser use it. Comment deletion uses the callback passed to its
     * constructor instead.
     */
    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    /**
     * callBack(true) means the server returned result 1. callBack(false) comes only from comment
     * deletion, after a non-1 result or a failed request.
     */
    public interface DialogCallback {
        void callBack(boolean isSuccess);
    }

}
