/*
 * Stores live-stream beauty levels and the gift animation list in a private SharedPreferences file
 * named LiveSetting, opened on first use from the main application. The three levels are plain
 * ints that default to 50. The gift animation list is written as Gson JSON and decoded back with a
 * TypeToken list type.
 */
package cn.zenrorio.dudumusic.aaNew.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.aaNew.entity.live.LiveGiftAnimationEntity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.myapplication.DNApplication;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class StartLiveSettingSharedPreferences {

	public static final String LIVE_GIFT_ANIM = "liveGiftAnim";
	private static SharedPreferences preferences;
	
	/**
	 * Opens the file on the first call and returns the cached instance afterwards. The method is
	 * public, so other code can read or write this file directly, including keys not wrapped here.
	 */
	public static SharedPreferences getPreferences() {
		if(preferences == null)
			preferences = DNApplication.getMainApplication().getSharedPreferences("LiveSetting", Context.MODE_PRIVATE);

		return preferences;
	}
	
	public static void saveBuffingLevel(int level){
		getPreferences().edit().putInt("buffingLevel", level).apply();
	}

	public static int getBuffingLevel(){
		// Returns 50 until a level has been saved; the whitening and rosy getters use the same
		// default.
		return getPreferences().getInt("buffingLevel", 50);
	}
	
	public static void saveWhiteningLevel(int level){
		getPreferences().edit().putInt("whiteningLevel", level).apply();
	}

	public static int getWhiteningLevel(){
		return getPreferences().getInt("whiteningLevel", 50);
	}
	
	public static void saveRosyLevel(int level){
		getPreferences().edit().putInt("rosyLevel", level).apply();
	}

	public static int getRosyLevel(){
		return getPreferences().getInt("rosyLevel", 50);
	}

	/**
	 * The whole list replaces any previous one stored under LIVE_GIFT_ANIM.
	 */
	public static void saveLiveGiftAnim(List<LiveGiftAnimationEntity> animationEntityList){
		String s = BaseUtils.createGson().toJson(animationEntityList);
		getPreferences().edit().putString(LIVE_GIFT_ANIM,s).apply();
	}
	public static List<LiveGiftAnimationEntity> getLiveGiftAnim(){
		String s = getPreferences().getString(LIVE_GIFT_ANIM,"");
		// Returns null rather than an empty list when nothing has been saved.
		if(TextUtils.isEmpty(s))return null;
		// The TypeToken keeps the element type through erasure so that Gson builds
		// LiveGiftAnimationEntity objects.
		Type type = new TypeToken<List<LiveGiftAnimationEntity>>(){}.getType();
		return BaseUtils.createGson().fromJson(s,type);
	}

}
