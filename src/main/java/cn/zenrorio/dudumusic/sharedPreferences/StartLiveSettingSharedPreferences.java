/*
 * Stores live-stream beauty levels as integers and the list of gift animations as JSON in a
 * private preferences file opened on first access. Level getters return 50 until a level is saved,
 * and the animation getter returns null when no list is stored.
 */
package cn.zenrorio.dudumusic.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.entity.live.LiveGiftAnimationEntity;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class StartLiveSettingSharedPreferences {

    private static SharedPreferences preferences;

    /**
     * The name of this constant is the file name on disk.
     */
    private enum WhichFile{
        startLiveSetting
    }

    private static final String start_live_setting_whitening="whiteningLevel";
    private static final String start_live_setting_rosy="rosyLevel";
    private static final String start_live_setting_buffing="buffingLevel";
    /**
     * Public, unlike the level keys, so code outside this class can use the same key with the
     * public getPreferences.
     */
    public static final String LIVE_GIFT_ANIM="liveGiftAnim";


    /**
     * Creates the handle on the first call without taking a lock, and returns the cached one after
     * that.
     */
    public static SharedPreferences getPreferences() {
        if(preferences==null) {
            preferences= TZMusicApplication.getContext().getSharedPreferences(WhichFile.startLiveSetting.name(), Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * 保存美白 等级
     */
    public static void saveWhiteningLevel(int whiteningLevel){
        getPreferences().edit().putInt(start_live_setting_whitening,whiteningLevel).apply();
    }

    public static int getWhiteningLevel(){
        // Defaults to 50 when no level has been saved; rosy and buffing use the same default.
        return getPreferences().getInt(start_live_setting_whitening,50);
    }

    public static void saveRosyLevel(int rosyLevel){
        getPreferences().edit().putInt(start_live_setting_rosy,rosyLevel).apply();
    }

    public static int getRosyLevel(){
        return getPreferences().getInt(start_live_setting_rosy,50);
    }

    public static void saveBuffingLevel(int rosyLevel){
        getPreferences().edit().putInt(start_live_setting_buffing,rosyLevel).apply();
    }

    public static int getBuffingLevel(){
        return getPreferences().getInt(start_live_setting_buffing,50);
    }

    /**
     * Replaces any stored list with this one, encoded as JSON.
     */
    public static void saveLiveGiftAnim(List<LiveGiftAnimationEntity> anim){
        String liveGiftAnimJson= BaseUtils.createGson().toJson(anim);
        getPreferences().edit().putString(LIVE_GIFT_ANIM,liveGiftAnimJson).apply();
    }

    public static List<LiveGiftAnimationEntity> getLiveGiftAnim(){
        String liveGiftAnimJson=getPreferences().getString(LIVE_GIFT_ANIM,"");
        if(TextUtils.isEmpty(liveGiftAnimJson)){
            return null;
        }else {
            // The TypeToken keeps the element type, so Gson builds LiveGiftAnimationEntity objects
            // rather than generic maps.
            Type type=new TypeToken<List<LiveGiftAnimationEntity>>(){}.getType();
            return BaseUtils.createGson().fromJson(liveGiftAnimJson,type);
        }
    }

}
