/*
 * Bottom input dialog for writing a comment or a reply, built around an EditNewLinearLayout
 * created in code instead of inflated. setReplyUser stores the target before show(); show then
 * adds that user to the editor when a name is present and gives the input focus after a 300 ms
 * delay scheduled on the given RxManager. dismiss hides the keyboard, clears the reply target and
 * resets the editor, so each showing starts empty. The submit listener set through
 * setSubmitStringInterface is handed to the editor in setUiBeforeShow.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.rxManager.RxManager;
import cn.zenrorio.dudumusic.interfaces.SubmitStingNewInterFace;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.editLayout.EditNewLinearLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.InputManager;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 评论回复弹窗
 */
public class EditDialog extends BottomBaseDialog {

    private EditNewLinearLayout editLinearLayout;
    private RxManager rxManager;
    private String userName;
    private String userId;
    private String subjectId;

    public EditDialog(Context context, RxManager rxManager) {
        super(context, R.style.bg_transparent_dialog);
        this.rxManager = rxManager;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The keyboard is hidden through the editor's own text field after the base dismissal has
        // run.
        InputManager.hideSoftInput(editLinearLayout.getEditText());
        // Clearing the target to empty strings means a later show() without setReplyUser adds no
        // reply user, since the name check there treats empty the same as null.
        userName = "";
        userId = "";
        subjectId = "";
        editLinearLayout.reset();
    }

    public EditNewLinearLayout getEditLinearLayout() {
        return editLinearLayout;
    }

    public String getSubjectId() {
        return subjectId;
    }

    @Override
    public View onCreateView() {
        editLinearLayout = new EditNewLinearLayout(mContext);
        editLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return editLinearLayout;
    }

    public void setReplyUser(String userName, String userId, String subjectId) {
        this.userName = userName;
        this.userId = userId;
        this.subjectId = subjectId;
    }

    public void setSubmitStringInterface(SubmitStingNewInterFace submitStringInterface) {
        this.submitStringInterface = submitStringInterface;
    }

    private SubmitStingNewInterFace submitStringInterface;

    @Override
    public void setUiBeforeShow() {
        // The listener must be set before the dialog is shown; one set afterwards does not reach
        // the editor until setUiBeforeShow runs again.
        editLinearLayout.setStringInterface(submitStringInterface);
    }

    @Override
    public void show() {
        super.show();
        BaseUtils.delayTime(rxManager, 300, TimeUnit.MILLISECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                editLinearLayout.setEditFocus(true);
            }
        });
        if(!TextUtils.isEmpty(userName)){
            editLinearLayout.addReplyUser(userName, userId);
        }
    }
}
