/*
 * Transparent bottom dialog that hosts an EditLinearLayout for writing comments or replies.
 * Callers may set a reply target with setReplyUser before show. show then adds that user to the
 * editor when the name is non-empty, and focuses the input 300ms later through rxManager. dismiss
 * hides the keyboard, clears the reply target to empty strings and resets the editor, so each
 * showing starts clean.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxManager;
import cn.zenrorio.dudumusic.aaNew.interfaces.SubmitStringInterface;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.EditLinearLayout;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.InputManager;

import java.util.concurrent.TimeUnit;

import rx.c.c;

public class EditDialog extends BottomBaseDialog {
    private EditLinearLayout editLinearLayout;
    private RxManager rxManager;
    private String subjectId;//如果是回复的二级评论回复时传subjectId
    private String userId;//回复的用户的id
    private String userName;//回复的用户的用户名
    private SubmitStringInterface submitStringInterface;

    public EditDialog(Context context, RxManager rxManager) {
        super(context, R.style.bg_transparent_dialog);
        this.rxManager = rxManager;
    }

    @Override
    public View onCreateView() {
        editLinearLayout = new EditLinearLayout(mContext);
        editLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return editLinearLayout;
    }

    @Override
    public void setUiBeforeShow() {
        // Hands over whatever listener is stored at this moment. A listener set after this method
        // has run is not passed on by it.
        editLinearLayout.setStringInterface(submitStringInterface);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        InputManager.hideSoftInput(editLinearLayout.getEditText());
        // Clearing to empty strings means a later show without a new setReplyUser call adds no
        // reply user, because the TextUtils.isEmpty check fails.
        userName = "";
        userId = "";
        subjectId = "";
        editLinearLayout.reset();
    }

    @Override
    public void show() {
        super.show();
        // The editor is focused after a 300ms delay scheduled through the dialog's RxManager, not
        // immediately after super.show().
        BaseUtils.delayTime(rxManager, 300L, TimeUnit.MILLISECONDS, new c<Long>() {
            @Override
            public void call(Long aLong) {
                editLinearLayout.setEditFocus(true);
            }
        });
        // Both null and "" skip this step. The reply user is added only when a name was supplied
        // since the last dismiss.
        if (!TextUtils.isEmpty(userName)) {
            editLinearLayout.addReplyUser(userName, userId);
        }
    }

    /**
     * @param subjectId 如果是回复的二级评论回复时传subjectId
     */
    public void setReplyUser(String userName, String userId, String subjectId) {
        this.userName = userName;
        this.userId = userId;
        this.subjectId = subjectId;
    }

    public void setSubmitStringInterface(SubmitStringInterface submitStringInterface) {
        this.submitStringInterface = submitStringInterface;
    }

    /**
     * Returns null before any setReplyUser call and "" after dismiss. A caller needing the id must
     * read it while the dialog is still open.
     */
    public String getSubjectId() {
        return subjectId;
    }
}
