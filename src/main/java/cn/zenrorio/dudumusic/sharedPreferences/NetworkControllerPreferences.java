/*
 * Remembers, for each video play type, whether mobile-network playback was allowed and whether the
 * cache animation was shown, as boolean flags in one private preferences file. Keys come from
 * type.toString(), with a "showCacheAnimate" prefix for the animation flag. init clears the whole
 * file, so both kinds of flag read false again.
 */
package cn.zenrorio.dudumusic.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayType;

public class NetworkControllerPreferences {

    private static SharedPreferences networkControllerPreferences;

    private enum WhichFile{
        network
    }

    /**
     * Double-checked locking opens the file once and then reuses the cached handle.
     */
    private static SharedPreferences getNetworkControllerPreferences() {
        if(networkControllerPreferences==null) {
            synchronized (NetworkControllerPreferences.class) {
                if(networkControllerPreferences==null){
                    networkControllerPreferences= TZMusicApplication.getContext().getSharedPreferences(WhichFile.network.name(), Context.MODE_PRIVATE);
                }
            }
        }
        return networkControllerPreferences;
    }

    /**
     * Clears every key in the file, so every type goes back to not allowed and not shown.
     */
    public static void init(){
        getNetworkControllerPreferences().edit().clear().apply();
    }

    public static void videoUseMobileNetWork(VideoPlayType type){
        getNetworkControllerPreferences().edit().putBoolean(type.toString(),true).apply();
    }

    public static boolean isVideoUseMobileNetWork(VideoPlayType type){
        // Returns false until the user has agreed for this type.
        return getNetworkControllerPreferences().getBoolean(type.toString(),false);
    }

    public static void videoCacheAnimateShow(VideoPlayType type){
        // The prefix keeps this key apart from the plain type key in the same file.
        getNetworkControllerPreferences().edit().putBoolean("showCacheAnimate" + type.toString(),true).apply();
    }

    public static boolean isVideoCacheAnimateShow(VideoPlayType type){
        // False until videoCacheAnimateShow has run for this type since the last init.
        return getNetworkControllerPreferences().getBoolean("showCacheAnimate" + type.toString(),false);
    }

}
