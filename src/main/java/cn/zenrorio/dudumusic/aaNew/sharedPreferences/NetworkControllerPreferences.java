/*
 * Records, per video play type, whether mobile-network playback and the cache animation have been
 * turned on. The flags are booleans in a private SharedPreferences file that is opened lazily from
 * the context held by BaseUtils. Flags are only ever set to true here, and init clears the whole
 * file so that every flag reads false again.
 */
package cn.zenrorio.dudumusic.aaNew.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayType;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;

public class NetworkControllerPreferences {

    private enum WhichFile{
        network
    }

    private static SharedPreferences networkControllerPreferences;
    private static SharedPreferences getNetworkControllerPreferences(){
        if(networkControllerPreferences == null){
            synchronized (NetworkControllerPreferences.class){
                if(networkControllerPreferences == null)
                    networkControllerPreferences = BaseUtils.getInstances().getContext().
                            getSharedPreferences(WhichFile.network.name(), Context.MODE_PRIVATE);
            }
        }
        return networkControllerPreferences;
    }

    public static void videoUseMobileNetWork(VideoPlayType type){
        // The key is the play type's toString(), so two types with the same string would share one
        // flag.
        getNetworkControllerPreferences().edit().putBoolean(type.toString(),true).apply();
    }

    public static boolean isVideoUseMobileNetWork(VideoPlayType type){
        return getNetworkControllerPreferences().getBoolean(type.toString(),false);
    }

    public static void videoCacheAnimateShow(VideoPlayType type){
        // The prefix keeps these keys apart from the mobile-network flags stored in the same file.
        getNetworkControllerPreferences().edit().putBoolean("showCacheAnimate"+type.toString(),true).apply();
    }
    public static boolean isVideoCacheAnimateShow(VideoPlayType type){
        return getNetworkControllerPreferences().getBoolean("showCacheAnimate"+type.toString(),false);
    }

    /** 清空所有网络相关设置 */
    public static void init(){
        getNetworkControllerPreferences().edit().clear().apply();
    }

}
