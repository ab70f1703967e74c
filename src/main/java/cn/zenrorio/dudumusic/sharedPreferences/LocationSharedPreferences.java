/*
 * Keeps the last known coordinates, the located and chosen city names and a JSON-encoded
 * LocationInfo in a private preferences file opened lazily on first access. Each value has a save
 * and a get method over the shared handle, and writes use apply, so reads see them at once.
 */
package cn.zenrorio.dudumusic.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.entity.LocationInfo;
import cn.zenrorio.dudumusic.util.BaseUtils;

public class LocationSharedPreferences {

    private static SharedPreferences preferences;

    /**
     * The name of this constant is the file name on disk.
     */
    private enum WhichFile {
        locationData
    }

    private static final String LOCATION_X = "locationX";
    private static final String LOCATION_Y = "locationY";
    private static final String LOCATION_CITY="locationCity";
    private static final String SELECT_CITY="selectCity";
    private static final String SPLASH_LOCATION="ExpireTime";


    /**
     * Double-checked locking opens the file once, even when it is first called from several
     * threads.
     */
    private static SharedPreferences getPreferences() {
        if(preferences==null) {
            synchronized (LocationSharedPreferences.class) {
                if(preferences==null) {
                    preferences= TZMusicApplication.getContext().getSharedPreferences(WhichFile.locationData.name(), Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }

    public static void saveLocationX(float x) {
        getPreferences().edit().putFloat(LOCATION_X, x).apply();
    }

    public static Float getLocationX() {
        // Returns -1 when no coordinate has been saved; the float is boxed into a Float. The Y
        // getter below uses the same default.
        return getPreferences().getFloat(LOCATION_X, -1);
    }

    public static void saveLocationY(float y){
        getPreferences().edit().putFloat(LOCATION_Y,y).apply();
    }

    public static Float getLocationY(){
        return getPreferences().getFloat(LOCATION_Y,-1);
    }

    public static void saveLocationCity(String saleChannelId){
        getPreferences().edit().putString(LOCATION_CITY,saleChannelId).apply();
    }

    public static String getLocationCity(){
        // Falls back to "全国" until a city is saved; the selected city below has the same default.
        return getPreferences().getString(LOCATION_CITY,"全国");
    }

    public static void saveSelectCity(String selectCity){
        getPreferences().edit().putString(SELECT_CITY,selectCity).apply();
    }

    public static String getSelectCity(){
        return getPreferences().getString(SELECT_CITY,"全国");
    }

    /**
     * Stores the whole LocationInfo as JSON under the key held in SPLASH_LOCATION, which
     * getStarLocation reads back.
     */
    public static void saveLocation(LocationInfo location){
        String locationStr= BaseUtils.createGson().toJson(location);
        //保存
        getPreferences().edit().putString(SPLASH_LOCATION,locationStr).apply();
    }

    public static LocationInfo getStarLocation(){
        String hoemScrollGuidMessageJson=getPreferences().getString(SPLASH_LOCATION,"");
        // Null when saveLocation has never run.
        if(TextUtils.isEmpty(hoemScrollGuidMessageJson)) return null;
        return BaseUtils.createGson().fromJson(hoemScrollGuidMessageJson,LocationInfo.class);
    }


}
