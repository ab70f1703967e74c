// Stand-in for the small-video recorder's JianXiCamera (com.mabeijianxi:small-video-record2, served by
// no registry here; a native recording engine): only keeps the cache folder it is given.
package com.mabeijianxi.smallvideorecord2;

public class JianXiCamera {
    private static String videoCachePath;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static void initialize(boolean isDebug, String logPath) {
    }
}
