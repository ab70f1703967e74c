// Stand-in for the Volcengine TTSDK push stream listeners (com.ss.avframework.livestreamv2).
package com.ss.avframework.livestreamv2;

public interface ILiveStream {

    interface ILiveStreamInfoListener {
        void onInfo(int what, int status1, int status2);

        default void onInfo(int what, int status, String message) {
        }
    }

    interface ILiveStreamErrorListener {
        void onError(int what, int code, Exception e);
    }
}
