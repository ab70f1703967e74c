/*
 * One-method callback, invoked with no arguments to report a successful add.
 */
package cn.zenrorio.dudumusic.homepage.iface;

public interface AddCalendarCallBack {
    void addSuccess();
}
