/*
 * Base class for image-editing fragments: subclasses report pending edits through hasChanges, and
 * the exit methods decide whether EditManager applies or discards them before the OnCloseListener
 * is told to close.
 */
package com.zero.magicshow.view.edit;

import androidx.fragment.app.Fragment;

import com.zero.magicshow.common.callback.ConfirmCallback;
import com.zero.magicshow.common.dialog.DialogHelper;
import com.zero.magicshow.core.EditManager;

/**
 * 图片编辑Fragment基类
 *
 */
public abstract class ImageEditFragment extends Fragment {
    /**
     * Close callback set through setListener; it may be null, and then closing is skipped without
     * notice.
     */
    protected OnCloseListener listener;

    /**
     * 用于有确认提示的退出
     */
    public void exitWithConfirm() {
        if (hasChanges()) {
            // With pending changes the user must choose: either answer notifies the listener
            // first, then applies the edits (yes) or discards them (no).
            DialogHelper.showConfirmDialog(getActivity(), "是否应用修改？", "是否应用修改？", "是", "否", new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    notifyClose();
                    EditManager.getInstance().applyChanges();
                }

                @Override
                public void onCancel() {
                    notifyClose();
                    EditManager.getInstance().discardChanges();
                }
            });
        } else if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * 用于无提示应用直接退出
     */
    public void applyAndClose() {
        // Applies any pending edits without asking, then notifies the listener.
        if (hasChanges()) {
            EditManager.getInstance().applyChanges();
        }

        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * 是否有修改
     */
    protected abstract boolean hasChanges();

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    protected void notifyClose() {
        if (listener != null) {
            listener.onClose();
        }
    }


    public interface OnCloseListener {
        /**
         * 关闭
         */
        void onClose();
    }
}
