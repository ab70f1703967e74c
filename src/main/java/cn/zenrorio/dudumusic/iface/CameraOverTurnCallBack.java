/*
 * Callback invoked when the camera is switched between front and back.
 */
package cn.zenrorio.dudumusic.iface;

public interface CameraOverTurnCallBack {
    /***
     * @param isfront 是否前置摄像头
     */
    void onOverTurnCallBack(boolean isfront);
}
