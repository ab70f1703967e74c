package com.zero.magicshow.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.zero.magicshow.common.callback.ConfirmCallback;

/** Dialogs of the picture editor. */
public class DialogHelper {

    /**
     * A yes/no dialog: the positive button calls {@link ConfirmCallback#onConfirm}, the negative one
     * and cancelling call {@link ConfirmCallback#onCancel}.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                String positive, String negative,
                                                ConfirmCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (d, which) -> callback.onConfirm())
                .setNegativeButton(negative, (d, which) -> callback.onCancel())
                .setOnCancelListener(d -> callback.onCancel())
                .create();
        dialog.show();
        return dialog;
    }
}
