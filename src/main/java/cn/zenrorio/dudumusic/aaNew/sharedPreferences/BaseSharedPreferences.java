/*
 * Persists assorted app settings in one private SharedPreferences file named after the WhichFile
 * constant, which getPreferences opens lazily from the main application. Flags, ints, longs and
 * strings are written directly under fixed keys. The app configuration, search history and shop
 * history are stored as Gson JSON strings and decoded on read with TypeToken types. Getters for
 * the JSON values return null when nothing is stored, while the other getters fall back to a
 * default chosen per key. Every save uses apply(), which updates the in-memory values at once and
 * writes to disk in the background.
 */
package cn.zenrorio.dudumusic.aaNew.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.aaNew.entity.AppConfigureEntity;
import cn.zenrorio.dudumusic.aaNew.entity.ShopEntity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.myapplication.DNApplication;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BaseSharedPreferences {

    /**
     * The constant's name() is the preferences file name, so renaming it would point every read at
     * a new, empty file.
     */
    private enum WhichFile {
         baseSharedPreferences
    }

    /**
     * Keys inside the file; changing any of these strings leaves values already saved under the
     * old key unreachable.
     */
    private static final String APP_CONFIGURE = "appConfigure";
    private static final String SEARCH_HISTORY = "search_history";
    private static final String SHOP_HISTORY = "shopHistory";
    private static final String PERSONAL_CENTER_POPUP_ID = "personalCenterPopupId";
    private static final String SHOW_SHOP_CALENDAR_GUIDE = "shopShowCalendarGuide";
    private static final String SHOW_LIVE_CHOOSE_SONG_GUIDE = "liveShowChooseSongGuide";
    private static final String GIFT_PAY_TYPE = "giftPayType";
    private static final String USER_SIGN = "userSign";
    private static final String USER_VIP = "userVipUrl";
    private static final String TEEN_MODE_DIALOG = "teenModeDialog";
    private static final String CHOOSE_SONG_VIP_PROMPT = "showChooseSongVipPrompt";
    private static final String AD_PUSH = "adPush";

    /**
     * Per-category timestamps, picked by the type string in saveTurnOnNoticeDialogTime and
     * getTurnONoticeDialogTime.
     */
    private static final String TURN_ON_NOTICE_ARTIST_TIME = "turnOnNoticeArtistTime";
    private static final String TURN_ON_NOTICE_SHOW_TIME = "turnOnNoticeShowTime";
    private static final String TURN_ON_NOTICE_TOPIC_TIME = "turnOnNoticeTopicTime";
    private static final String TURN_ON_NOTICE_SEAT_TIME = "turnOnNoticeSeatTime";
    private static final String TURN_ON_NOTICE_WINE_TIME = "turnOnNoticeWineTime";

    private static SharedPreferences preferences;
    /**
     * The null check is repeated inside the synchronized block so that threads racing on first use
     * open the file only once; later calls return the cached instance without taking the lock.
     */
    private static SharedPreferences getPreferences(){
        if (preferences == null) {
            synchronized (LocationSharedPreferences.class) {
                if (preferences == null)
                    preferences = DNApplication.getMainApplication().getSharedPreferences(
                            WhichFile.baseSharedPreferences.name(), Context.MODE_PRIVATE);
            }
        }
        return preferences;
    }

    /** 保存更新信息 */
    public static void saveAppAConfigure(AppConfigureEntity entity){
        String s = BaseUtils.createGson().toJson(entity);
        getPreferences().edit().putString(APP_CONFIGURE,s).apply();
    }
    /** 获取更新信息 */
    public static AppConfigureEntity getAppAConfigure(){
        String string = getPreferences().getString(APP_CONFIGURE, "");
        // An empty string stands for "never saved", so the method returns null instead of passing
        // empty input to Gson.
        if(TextUtils.isEmpty(string))return null;
        Type type = new TypeToken<AppConfigureEntity>(){}.getType();
        return BaseUtils.createGson().fromJson(string,type);
    }

    /** 保存搜索历史 */
    public static void saveSearchHistory(List<String> keyList) {
        // The whole list is serialized each time, replacing the previous history rather than
        // merging with it.
        String s = BaseUtils.createGson().toJson(keyList);
        getPreferences().edit().putString(SEARCH_HISTORY, s).apply();
    }
    /** 获取搜索历史 */
    public static List<String> getSearchHistory() {
        String historyString = getPreferences().getString(SEARCH_HISTORY, "");
        // Returns null, not an empty list, when no history has been stored, so callers must check
        // for null.
        if (TextUtils.isEmpty(historyString)) return null;
        // The anonymous TypeToken subclass keeps the List<String> element type through erasure so
        // that Gson builds a list of strings.
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        return BaseUtils.createGson().fromJson(historyString, listType);
    }

    /**
     * Moves the entity to the front of the stored shop history and drops any earlier entry with
     * the same id, reading, editing and rewriting the whole list. For example, stored [A, B, C]
     * and saving B gives [B, A, C], while saving a new D gives [D, A, B, C]. No length limit is
     * applied here.
     */
    public static void saveShopHistory(ShopEntity entity) {
        List<ShopEntity> shopHistory = getShopHistory();
        if (shopHistory == null) {
            shopHistory = new ArrayList<>();
        } else {
            // Walking from the end lets remove(i) run without shifting entries that are still to
            // be checked, and every match is removed, not just the first.
            for (int i = shopHistory.size() - 1; i >= 0; i--) {
                String id = shopHistory.get(i).get_id();
                // The comparison calls equals on the new entity's id, so a null id there throws
                // NullPointerException, while stored entries with null ids simply never match.
                if (entity.get_id().equals(id))
                    shopHistory.remove(i);
            }
        }
        // Inserting at index 0 keeps the list ordered newest first.
        shopHistory.add(0, entity);
        saveShopHistoryList(shopHistory);
    }

    /**保存商店HISTORY*/
    public static void saveShopHistoryList(List<ShopEntity> entityList){
        String s = BaseUtils.createGson().toJson(entityList);
        getPreferences().edit().putString(SHOP_HISTORY,s).apply();
    }
    public static List<ShopEntity> getShopHistory(){
        String string = getPreferences().getString(SHOP_HISTORY, "");
        // As with the other JSON values, null means nothing has been saved yet.
        if(TextUtils.isEmpty(string))return null;
        Type listType = new TypeToken<List<ShopEntity>>() {}.getType();
        return BaseUtils.createGson().fromJson(string,listType);
    }

    /** 保存个人中心弹窗Id 判断是否需要再显示*/
    public static void savePersonalCenterPopupId(String popupId){
        getPreferences().edit().putString(PERSONAL_CENTER_POPUP_ID,popupId).apply();
    }
    public static String getPersonalCenterPopupId(){
        // Returns an empty string when no popup id has been saved.
        return getPreferences().getString(PERSONAL_CENTER_POPUP_ID,"");
    }

    /** 保存商品是否显示表演时间引导 */
    public static void saveShopShowCalendarGuiDeIsShow(boolean isShow){
        getPreferences().edit().putBoolean(SHOW_SHOP_CALENDAR_GUIDE,isShow).apply();
    }
    /** 获取商品是否显示表演时间引导 */
    public static boolean getShopShowCalendarGuiDeIsShow(){
        // Defaults to true, so the guide counts as not yet dismissed until false is saved.
        return getPreferences().getBoolean(SHOW_SHOP_CALENDAR_GUIDE,true);
    }
    /** 直播间 点歌button需要 */
    public static void saveLiveShowChooseSongGuide(boolean isShow){
        getPreferences().edit().putBoolean(SHOW_LIVE_CHOOSE_SONG_GUIDE,isShow).apply();
    }
    public static boolean getLiveShowChooseSongGuide(){
        // Same default of true as the calendar guide flag.
        return getPreferences().getBoolean(SHOW_LIVE_CHOOSE_SONG_GUIDE,true);
    }

    public static void saveGiftPayType(int type){
        getPreferences().edit().putInt(GIFT_PAY_TYPE,type).apply();
    }
    public static int getGiftPayType(){
        // Returns 1 until a pay type has been saved.
        return getPreferences().getInt(GIFT_PAY_TYPE,1);
    }

    public static void saveUserSign(String sign){
        getPreferences().edit().putString(USER_SIGN,sign).apply();
    }
    public static String getUserSign(){
       return getPreferences().getString(USER_SIGN,"");
    }

    public static void saveUserVipUrl(String url){
        getPreferences().edit().putString(USER_VIP,url).apply();
    }
    public static String getUserVipUrl(){
        return getPreferences().getString(USER_VIP,"");
    }

    public static void saveAdPush(boolean b){
        getPreferences().edit().putBoolean(AD_PUSH,b).apply();
    }
    public static boolean getAdPush(){
       // Defaults to true until a value is saved.
       return getPreferences().getBoolean(AD_PUSH,true);
    }


    public static void saveTeenModeDialog(boolean b){
        getPreferences().edit().putBoolean(TEEN_MODE_DIALOG,b).apply();
    }
    public static boolean getTeenModeDialog(){
         // Defaults to true until a value is saved.
         return getPreferences().getBoolean(TEEN_MODE_DIALOG,true);
    }

    public static void saveChooseSongVipPrompt(boolean b){
        getPreferences().edit().putBoolean(CHOOSE_SONG_VIP_PROMPT,b).apply();
    }
    public static boolean getChooseSongVipPrompt(){
        // Unlike the other flags in this file, this one defaults to false.
        return getPreferences().getBoolean(CHOOSE_SONG_VIP_PROMPT,false);
    }


    /**
     * Stores the time under the key that matches type. A type outside the five cases leaves prompt
     * as the empty string, so all such types share one entry. A null type throws
     * NullPointerException at the switch.
     */
    public static void saveTurnOnNoticeDialogTime(long time,String type){
        String prompt = "";
        switch (type){
            case "attentionArtist" : prompt = TURN_ON_NOTICE_ARTIST_TIME; break;
            case "joinTopic" : prompt = TURN_ON_NOTICE_TOPIC_TIME; break;
            case "collectShow" : prompt = TURN_ON_NOTICE_SHOW_TIME; break;
            case "bookSeat" : prompt = TURN_ON_NOTICE_SEAT_TIME; break;
            case "wineCoupon" : prompt = TURN_ON_NOTICE_WINE_TIME; break;
        }
        getPreferences().edit().putLong(prompt,time).apply();
    }
    /**
     * Uses the same type-to-key mapping as saveTurnOnNoticeDialogTime, so the two switches must be
     * kept in step. Returns 0 when nothing has been saved for that key.
     */
    public static long getTurnONoticeDialogTime(String type){
        String prompt = "";
        switch (type){
            case "attentionArtist" : prompt = TURN_ON_NOTICE_ARTIST_TIME; break;
            case "joinTopic" : prompt = TURN_ON_NOTICE_TOPIC_TIME; break;
            case "collectShow" : prompt = TURN_ON_NOTICE_SHOW_TIME; break;
            case "bookSeat" : prompt = TURN_ON_NOTICE_SEAT_TIME; break;
            case "wineCoupon" : prompt = TURN_ON_NOTICE_WINE_TIME; break;
        }
        return getPreferences().getLong(prompt,0);
    }

}
