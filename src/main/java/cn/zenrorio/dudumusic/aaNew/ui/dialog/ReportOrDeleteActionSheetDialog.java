/*
 * Shows a one-action sheet whose effect depends on the constructor used: report content, delete a
 * dynamic post by id, delete a comment, or shield a user. Each action sends a request through
 * HttpRetrofit, composed with RxSchedulers.io_main(), and handles the result when it completes.
 * The titles-only constructor uses its own sizes, divider color and cancel label and wires no item
 * click. The other constructors share one style, and their item listener ignores which item was
 * tapped: any position runs the action, then dismisses. Results reach the caller through toasts,
 * the optional dialogCallback, a per-call callback, or finishing the activity.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.DeleteCommentBody;
import cn.zenrorio.dudumusic.aaNew.entity.ShieldUserBody;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.IdBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import rx.c.c;

public class ReportOrDeleteActionSheetDialog extends ActionSheetDialog {
    /**
     * Set only through setDialogCallback; delete and shieldUser check it for null, and delete
     * finishes the activity instead when it is absent.
     */
    private DialogCallback dialogCallback;

    /**
     * Report sheet: a tap on any item sends body through report and dismisses.
     */
    public ReportOrDeleteActionSheetDialog(Context context, String[] titles, final ReportPostBody body) {
        super(context, titles, null);
        isTitleShow(false);
        // Half a dp converted to pixels, for a hairline divider.
        dividerHeight(BaseUtils.dp2px(mContext, 0.5f));
        itemTextColor(Color.parseColor("#fa4858"));
        itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp));
        itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
        //监听类型一：Item 单击事件
        setOnOpenItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                report(body);
                // Dismissal happens right after the request starts, not when it finishes; the
                // response handlers still use mContext for toasts.
                ReportOrDeleteActionSheetDialog.this.dismiss();
            }
        });
    }

    /**
     * Styling only: no item click listener is set, so callers must add their own to make the items
     * do anything.
     */
    public ReportOrDeleteActionSheetDialog(Context context, String[] titles) {
        super(context, titles, null);
        isTitleShow(false);
        isTitleShow(false);
        dividerHeight(BaseUtils.dp2px(mContext, 0.5f));
        dividerColor(ContextCompat.getColor(mContext, R.color.shadow_color));
        itemTextColor(Color.parseColor("#fa4858"));
        itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_16sp));
        itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_56dp));
        // The String call sets the cancel label; the following call passes a parsed color int.
        cancelText("取消");
        cancelText(Color.parseColor("#FFADADAD"));
        cancelTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_16sp));
    }

    /**
     * Delete-dynamic sheet: a tap on any item deletes deleteId and dismisses.
     */
    public ReportOrDeleteActionSheetDialog(Context context, String[] titles, final String deleteId) {
        super(context, titles, null);
        isTitleShow(false);
        dividerHeight(BaseUtils.dp2px(mContext, 0.5f));
        itemTextColor(Color.parseColor("#fa4858"));
        itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp));
        itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
        //监听类型一：Item 单击事件
        setOnOpenItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                delete(deleteId);
                ReportOrDeleteActionSheetDialog.this.dismiss();
            }
        });
    }

    /**
     * 针对评论删除
     */
    public ReportOrDeleteActionSheetDialog(Context context, String[] titles, String id, String type, final DialogCallback callback) {
        super(context, titles, null);
        isTitleShow(false);
        dividerHeight(BaseUtils.dp2px(mContext, 0.5f));
        itemTextColor(Color.parseColor("#fa4858"));
        itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp));
        itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
        // Built once here, including the user token read at construction, and reused on every tap.
        final DeleteCommentBody deleteCommentBody=new DeleteCommentBody();
        deleteCommentBody.setId(id);
        deleteCommentBody.setUsertoken(UserInfoUtils.getUserToken(mContext));
        deleteCommentBody.setType(type);
        //监听类型一：Item 单击事件
        setOnOpenItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                deleteComment(deleteCommentBody,callback);
                ReportOrDeleteActionSheetDialog.this.dismiss();
            }
        });
    }

    /**
     * Public, so it can also be called directly. A result of 1 shows a thank-you success toast,
     * any other result shows the server's error text, and a request failure shows the throwable's
     * message.
     */
    public void report(ReportPostBody body) {
        HttpRetrofit.getPrefixServer().postReport(body).compose(RxSchedulers.<BaseEntity<ReportPostBody>>io_main())
                .subscribe(new c<BaseEntity<ReportPostBody>>() {
                    @Override
                    public void call(BaseEntity<ReportPostBody> entity) {
                        if (entity.getResult() == 1) {
                            BaseUtils.toastSuccessShow(mContext, "非常感谢你的举报，果果会尽快处理哦~~");
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    }
                });
    }


    /**
     * On result 1, notifies dialogCallback with true if one is set; otherwise it casts mContext to
     * BaseNewActivity and finishes it, so without a callback the dialog must come from a
     * BaseNewActivity.
     */
    private void delete(String dynamicId) {
        HttpRetrofit.getPrefixServer().deleteDynamic(new IdBody(dynamicId, UserInfoUtils.getUserToken(mContext))).compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        if (entity.getResult() == 1) {
                            if (dialogCallback != null) {
                                dialogCallback.callBack(true);
                            } else {
                                ((BaseNewActivity) mContext).finish();
                            }
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    }
                });
    }


    /**
     * 评论删除
     */
    private void deleteComment(DeleteCommentBody deleteCommentBody, final DialogCallback callback){
        // Reports only through the given callback, with no toast: true for result 1, false for any
        // other result or an error. Both handlers call it without a null check, so callback must
        // be non-null.
        HttpRetrofit.getPrefixServer().postDeleteComment(deleteCommentBody).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity>() {
            @Override
            public void call(BaseEntity baseEntity) {
                callback.callBack(baseEntity.getResult()==1);
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.callBack(false);
            }
        });
    }

    /**
     * Shield-user sheet: a tap on any item sends shieldUserBody and dismisses.
     */
    public ReportOrDeleteActionSheetDialog(Context context, String[] titles, final ShieldUserBody shieldUserBody) {
        super(context, titles, null);
        isTitleShow(false);
        dividerHeight(BaseUtils.dp2px(mContext, 0.5f));
        itemTextColor(Color.parseColor("#fa4858"));
        itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp));
        itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
        //监听类型一：Item 单击事件
        setOnOpenItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                shieldUser(shieldUserBody);
                ReportOrDeleteActionSheetDialog.this.dismiss();
            }
        });
    }

    private void shieldUser(ShieldUserBody shieldUserBody) {
        HttpRetrofit.getPrefixServer().postShieldUser(shieldUserBody).compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        // Success shows a toast and, if set, notifies dialogCallback with true;
                        // other results only show the server's error text.
                        if (entity.getResult() == 1) {
                            BaseUtils.toastSuccessShow(mContext, "成功");
                            if (dialogCallback != null) {
                                dialogCallback.callBack(true);
                            }
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    /**
     * delete and shieldUser call this only with true; deleteComment's callback also receives false
     * on any failure.
     */
    public interface DialogCallback {
        void callBack(boolean isSuccess);
    }
}
