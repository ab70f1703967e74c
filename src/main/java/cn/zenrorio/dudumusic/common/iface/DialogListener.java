/*
 * Dialog result callback: onCall carries a method code and an extra string, and onCancel reports
 * dismissal.
 */
package cn.zenrorio.dudumusic.common.iface;

/**
 * 此接口用于 dialog监听类
 */

public interface DialogListener {
    void onCall(int method, String expand);
    void onCancel();
}
