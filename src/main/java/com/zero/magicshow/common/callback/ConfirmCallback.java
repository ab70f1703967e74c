package com.zero.magicshow.common.callback;

/** Answer of a confirm dialog: the positive or the negative button. */
public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
