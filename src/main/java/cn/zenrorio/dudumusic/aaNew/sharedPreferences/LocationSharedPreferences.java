/*
 * Keeps location data in a private SharedPreferences file, opened lazily from the Context passed
 * to the first call. A LocationInfo is stored as Gson JSON, while the selected city, the two
 * coordinates and the located city are stored as plain values. Each plain value has a fallback
 * that is returned when the key is absent.
 */
package cn.zenrorio.dudumusic.aaNew.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.aaNew.entity.LocationInfo;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;

/**
 *  保存 location相关信息
 */

public class LocationSharedPreferences {

    private enum WhichFile {
        locationData
    }

    /**
     * Despite the constant's name, this key holds the JSON of the last saved LocationInfo.
     */
    private static final String SPLASH_LOCATION = "ExpireTime";
    private static final String SELECT_CITY = "selectCity";

    private static final String LOCATION_X = "locationX";
    private static final String LOCATION_Y = "locationY";
    private static final String LOCATION_CITY = "locationCity";

    private static SharedPreferences preferences;

    /**
     * Only the first caller's Context is used to open the file; later Context arguments are
     * ignored once the instance is cached.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            synchronized (LocationSharedPreferences.class) {
                if (preferences == null)
                    preferences = context.getSharedPreferences(
                            WhichFile.locationData.name(), Context.MODE_PRIVATE);
            }
        }
        return preferences;
    }

    /** 获取上次位置 */
    public static LocationInfo getStarLocation(Context context) {
        LocationInfo locationInfo;
        String starLocation = getPreferences(context).getString(SPLASH_LOCATION, "");
        // Returns null when no location has been saved.
        if (TextUtils.isEmpty(starLocation)) return null;
        locationInfo = BaseUtils.createGson().fromJson(starLocation, LocationInfo.class);
        return locationInfo;
    }
    /** 保存位置 */
    public static void saveLocation(Context context, LocationInfo info) {
        String s = BaseUtils.createGson().toJson(info);
        getPreferences(context).edit().putString(SPLASH_LOCATION, s).apply();
    }

    /** 选中城市 */
    public static String getSelectCity(Context context) {
        // Falls back to "全国" when no city has been selected.
        String selectCity = getPreferences(context).getString(SELECT_CITY, "全国");
        return selectCity;
    }
    public static void saveSelectCity(Context context, String s) {
        getPreferences(context).edit().putString(SELECT_CITY, s).apply();
    }

    public static Float getLocationX(Context context){
        // Returns -1 when no coordinate has been saved, with the primitive float boxed into a
        // Float.
        return getPreferences(context).getFloat(LOCATION_X,-1);
    }
    public static void saveLocationX(Context context,float locationX){
        getPreferences(context).edit().putFloat(LOCATION_X,locationX).apply();
    }

    public static Float getLocationY(Context context){
        return getPreferences(context).getFloat(LOCATION_Y,-1);
    }
    public static void saveLocationY(Context context,float locationY){
        getPreferences(context).edit().putFloat(LOCATION_Y,locationY).apply();
    }
    public static String getLocationCity(Context context){
        // Same "全国" fallback as getSelectCity, but kept under a separate key.
        return getPreferences(context).getString(LOCATION_CITY,"全国");
    }
    public static void saveLocationCity(Context context,String city){
        getPreferences(context).edit().putString(LOCATION_CITY,city).apply();
    }
}
