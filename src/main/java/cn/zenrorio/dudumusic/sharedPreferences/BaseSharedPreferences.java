/*
 * Persists assorted app-wide flags, strings, timestamps and JSON-encoded objects in one private
 * preferences file, with each getter paired to a setter through a shared key constant. Every
 * accessor goes through getPreferences, which opens the file lazily from the application context
 * on first use, so that context must be available before any call. Setters write with apply, so
 * later reads see the new value at once while the disk write happens in the background. Object
 * values are serialized with the Gson instance from BaseUtils and read back with a TypeToken, and
 * their getters return null when nothing has been stored.
 */
package cn.zenrorio.dudumusic.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.entity.AppConfigureEntity;
import cn.zenrorio.dudumusic.entity.ShopEntity;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 缓存基础数据
 */

public class BaseSharedPreferences {

    /**
     * Cached handle to the preferences file; null until the first getPreferences call, then reused
     * by every accessor.
     */
    private static SharedPreferences preferences;

    /**
     * The name of its single constant is the name of the preferences file on disk, so renaming it
     * would point the class at a new, empty file.
     */
    private enum WhichFile {
        baseSharedPreferences
    }

    /**
     * These strings are the stored key names; changing one leaves the value already saved under
     * the old key unreachable.
     */
    private static final String ENTER_PERSONAL_FRAGMENT_REFRESH_TIME="personalFragmentRefreshTime";
    private static final String ENTER_CIRCLE_FRAGMENT_REFRESH_TIME="circleFragmentRefreshTime";
    private static final String ENTER_SITE_FRAGMENT_REFRESH_TIME="siteFragmentRefreshTime";
    private static final String ENTER_FIND_FRAGMENT_REFRESH_TIME="findFragmentRefreshTime";
    private static final String USER_SIGN="userSign";
    private static final String IS_FIRST_REQUEST_MUST_PERMISSION="isFirstRequestMustPermission";
    private static final String CHANNEL_ID="channelId";
    private static final String ADPUSH="adPush";
    private static final String LIVE_SHOW_CHOOSE_SONG_GUIDE="liveShowChooseSongGuide";
    private static final String GIFT_PAY_TYPE="giftPayType";
    private static final String PRIVACY_AGREEMENT="privacyAgreementAgree";
    private static final String USER_AGREEMENT="userAgreementAgree";
    private static final String APP_CONFIGURE="appConfigure";
    private static final String SEARCH_HISTORY="search_history";
    private static final String SHOP_SHOW_CALENDAR_GUIDE_SHOW ="shopShowCalendarGuide";
    private static final String TEEN_MODE_DIALOG="teenModeDialog";
    private static final String PERSONAL_CENTER_POPUP_ID="personalCenterPopupId";
    private static final String USER_VIP_URL="userVipUrl";
    private static final String SHOP_HISTORY="shopHistory";
    private static final String CROWD_FUNDING_FINISH_TIP="crowdFundingFinishTip";
    private static final String BUY_SUPPORT_TICKET_TIP="buySupportTicketTip";
    private static final String BUY_TICKET_TIP="buyTicketTip";

    private static final String SHOW_ORDER_PROMPT= "showOrderPrompt";
    private static final String SHOW_CHOOSE_SONG_VIP_PROMPT="showChooseSongVipPrompt";
    private static final String TURN_ON_NOTICE_DIALOG_SONG_ORDER_TIME="turnOnNoticeSongOrderTime";
    private static final String TURN_ON_NOTICE_DIALOG_DRINK_ORDER_TIME="turnOnNoticeDrinkOrderTime";
    private static final String TURN_ON_NOTICE_DIALOG_TICKET_PAY_TIME="turnOnNoticeTicketPayTime";
    private static final String TURN_ON_NOTICE_DIALOG_COLLECT_SHOW_TIME="turnOnNoticeShowTime";
    private static final String TURN_ON_NOTICE_DIALOG_WINE_COUPON_TIME="turnOnNoticeWineTime";
    private static final String TURN_ON_NOTICE_DIALOG_ATTENTION_TIME="turnOnNoticeArtistTime";
    private static final String TURN_ON_NOTICE_DIALOG_BOOK_SEAT_TIME="turnOnNoticeSeatTime";
    private static final String TURN_ON_NOTICE_DIALOG_TOPIC_TIME="turnOnNoticeTopicTime";


    /**
     * Opens the file only once: the unlocked null check skips the lock on later calls, and the
     * second check inside the lock stops two threads that both saw null from opening it twice.
     */
    private static SharedPreferences getPreferences() {
        if(preferences==null) {
            synchronized (BaseSharedPreferences.class) {
                if(preferences==null) {
                    preferences= TZMusicApplication.getContext().getSharedPreferences(WhichFile.baseSharedPreferences.name(), Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }

    /**
     * Stores the whole map as one JSON string and replaces any map saved before; nothing is
     * merged.
     */
    public static void saveBuyTicketTip(HashMap<String, Boolean> tip){
        String tipStr = BaseUtils.createGson().toJson(tip);
        getPreferences().edit().putString(BUY_TICKET_TIP,tipStr).apply();
    }

    public static HashMap<String, Boolean> getBuyTicketTip(){
        String tipStr=getPreferences().getString(BUY_TICKET_TIP,"");
        // Returns null, not an empty map, when nothing was saved, so callers must check for null.
        if(TextUtils.isEmpty(tipStr)) return null;
        // The anonymous TypeToken subclass keeps the generic map type that erasure would drop, so
        // Gson rebuilds a HashMap of String to Boolean.
        Type type=new TypeToken<HashMap<String, Boolean>>(){}.getType();
        return BaseUtils.createGson().fromJson(tipStr,type);
    }

    public static boolean isBuySupportTicketTipAgree(){
        // False until saveBuySupportTicketTip has stored true.
        boolean isAgree = getPreferences().getBoolean(BUY_SUPPORT_TICKET_TIP,false);
        return isAgree;
    }

    public static void saveBuySupportTicketTip(boolean agree){
        getPreferences().edit().putBoolean(BUY_SUPPORT_TICKET_TIP, agree).apply();
    }

    public static boolean isCrowdFundingFinishTip(){
        // False until saveCrowdFundingFinishTip has stored true.
        boolean tip = getPreferences().getBoolean(CROWD_FUNDING_FINISH_TIP,false);
        return tip;
    }

    public static void saveCrowdFundingFinishTip(boolean agree){
        getPreferences().edit().putBoolean(CROWD_FUNDING_FINISH_TIP, agree).apply();
    }

    /**
     * Moves or inserts shopEntity at the head of the stored history: it loads the list, drops
     * every entry with the same id, puts the new one at index 0 and writes the list back. For a
     * history [A, B, C], saving B removes index 1 and stores [B, A, C]; saving a new D stores [D,
     * A, B, C].
     */
    public static void saveShopHistory(ShopEntity shopEntity){
        List<ShopEntity> shopEntities = getShopHistory();
        if(shopEntities==null){
            shopEntities=new ArrayList<>();
        }else {
            // Walks from the end so that removing index i does not shift the entries still to be
            // checked; every duplicate of the id is removed, not just the first.
            for (int i=shopEntities.size()-1;i>=0;i--){
                if(shopEntity.get_id().equals(shopEntities.get(i).get_id())){
                    shopEntities.remove(i);
                }
            }
        }
        // Inserting after the removal loop leaves the id in the list exactly once, at the front.
        shopEntities.add(0,shopEntity);
        saveShopHistoryList(shopEntities);
    }

    /**
     * Overwrites the stored history with exactly this list, in this order; getShopHistory returns
     * it as saved.
     */
    public static void saveShopHistoryList(List<ShopEntity> shopEntityHistories){
        String searchHistory= BaseUtils.createGson().toJson(shopEntityHistories);
        getPreferences().edit().putString(SHOP_HISTORY,searchHistory).apply();
    }

    public static List<ShopEntity> getShopHistory(){
        String searchHistory=getPreferences().getString(SHOP_HISTORY,"");
        // Null when no history has been written yet.
        if(TextUtils.isEmpty(searchHistory)) return null;
        Type type=new TypeToken<List<ShopEntity>>(){}.getType();
        return BaseUtils.createGson().fromJson(searchHistory,type);
    }

    public static void saveUserVipUrl(String userVipUrl){
        getPreferences().edit().putString(USER_VIP_URL,userVipUrl).apply();
    }

    public static String getUserVipUrl(){
        // Empty string when no URL has been saved.
        return getPreferences().getString(USER_VIP_URL,"");
    }

    public static void saveUserSign(String userSign){
        getPreferences().edit().putString(USER_SIGN,userSign).apply();
    }

    public static String getUserSign(){
        // Empty string when no sign has been saved.
        return getPreferences().getString(USER_SIGN,"");
    }

    /**
     * Stamps the current wall-clock time in milliseconds; the matching getter returns 0 if this
     * was never called. The circle, site and find pairs below work the same way with their own
     * keys.
     */
    public static void savePersonalFragmentRefreshTime(){
        getPreferences().edit().putLong(ENTER_PERSONAL_FRAGMENT_REFRESH_TIME,System.currentTimeMillis()).apply();
    }

    public static long getPersonalFragmentRefreshTime(){
        return getPreferences().getLong(ENTER_PERSONAL_FRAGMENT_REFRESH_TIME,0);
    }

    public static void saveCircleFragmentRefreshTime(){
        getPreferences().edit().putLong(ENTER_CIRCLE_FRAGMENT_REFRESH_TIME,System.currentTimeMillis()).apply();
    }

    public static long getCircleFragmentRefreshTime(){
        return getPreferences().getLong(ENTER_CIRCLE_FRAGMENT_REFRESH_TIME,0);
    }

    public static void saveSiteFragmentRefreshTime(){
        getPreferences().edit().putLong(ENTER_SITE_FRAGMENT_REFRESH_TIME,System.currentTimeMillis()).apply();
    }

    public static long getSiteFragmentRefreshTime(){
        return getPreferences().getLong(ENTER_SITE_FRAGMENT_REFRESH_TIME,0);
    }

    public static void saveFindFragmentRefreshTime(){
        getPreferences().edit().putLong(ENTER_FIND_FRAGMENT_REFRESH_TIME,System.currentTimeMillis()).apply();
    }

    public static long getFindFragmentRefreshTime(){
        return getPreferences().getLong(ENTER_FIND_FRAGMENT_REFRESH_TIME,0);
    }


    public static void saveFirstRequestMustPermission(boolean isFirst){
        // Callers store false here once the first request is done; until then the getter below
        // reports true.
        getPreferences().edit().putBoolean(IS_FIRST_REQUEST_MUST_PERMISSION,isFirst).apply();
    }

    /**
     * 首次安装要求必须的权限
     */
    public static boolean isFirstRequestMustPermission(){
        // Defaults to true, so a fresh install reads as the first request until false is saved.
        return getPreferences().getBoolean(IS_FIRST_REQUEST_MUST_PERMISSION,true);
    }

    /**
     *
     * @return 获取渠道ID
     */
    public static String getSaleChannelId(){
        // Falls back to the literal string "false", not an empty string, when no channel id has
        // been saved.
        String saleChannelId = getPreferences().getString(CHANNEL_ID,"false");
        return saleChannelId;
    }

    public static void saveSaleChannelId(String channelId){
        getPreferences().edit().putString(CHANNEL_ID,channelId).apply();
    }

    public static void saveAdPush(boolean adPush){
        getPreferences().edit().putBoolean(ADPUSH,adPush).apply();
    }

    public static boolean getAdPush(){
        // Defaults to true when never set.
        return getPreferences().getBoolean(ADPUSH,true);
    }

    public static boolean getLiveShowChooseSongGuide(){
        // Defaults to true, so the guide counts as still to be shown until false is saved.
        return getPreferences().getBoolean(LIVE_SHOW_CHOOSE_SONG_GUIDE,true);
    }

    public static void saveLiveShowChooseSongGuide(boolean isShow){
        getPreferences().edit().putBoolean(LIVE_SHOW_CHOOSE_SONG_GUIDE,isShow).apply();
    }

    public static int getGiftPayType(){
        // Returns 1 when no pay type has been saved.
        return getPreferences().getInt(GIFT_PAY_TYPE,1);
    }

    public static void saveGiftPayType(int giftPayType){
        getPreferences().edit().putInt(GIFT_PAY_TYPE,giftPayType).apply();
    }

    public static void setPrivacyAgreementAgree(boolean isAgree){
        getPreferences().edit().putBoolean(PRIVACY_AGREEMENT,isAgree).apply();
    }

    public static boolean isPrivacyAgreementAgree(){
        // Defaults to false, so an unset flag reads as not agreed; the user agreement flag below
        // behaves the same.
        return getPreferences().getBoolean(PRIVACY_AGREEMENT,false);
    }

    public static void setUserAgreementAgree(boolean isAgree){
        getPreferences().edit().putBoolean(USER_AGREEMENT,isAgree).apply();
    }

    public static boolean isUserAgreementAgree(){
        return getPreferences().getBoolean(USER_AGREEMENT,false);
    }

    /**
     * Serializes the whole configuration object to JSON, replacing any earlier one.
     */
    public static void saveAppAConfigure(AppConfigureEntity appConfigure){
        String appConfigureStr=BaseUtils.createGson().toJson(appConfigure);
        getPreferences().edit().putString(APP_CONFIGURE,appConfigureStr).apply();
    }

    public static AppConfigureEntity getAppAConfigure(){
        String appConfigureJson=getPreferences().getString(APP_CONFIGURE,"");
        // Null when no configuration is stored.
        if(TextUtils.isEmpty(appConfigureJson)) return null;
        Type type=new TypeToken<AppConfigureEntity>(){}.getType();
        return BaseUtils.createGson().fromJson(appConfigureJson,type);
    }

    /**
     * Stores the list as given; order and duplicates are kept and no length limit is applied here.
     */
    public static void saveSearchHistory(List<String> list){
        String searchHistory= BaseUtils.createGson().toJson(list);
        getPreferences().edit().putString(SEARCH_HISTORY,searchHistory).apply();
    }

    public static List<String> getSearchHistory(){
        String searchHistory=getPreferences().getString(SEARCH_HISTORY,"");
        // Null, not an empty list, when no history has been saved.
        if(TextUtils.isEmpty(searchHistory)) return null;
        Type type=new TypeToken<List<String>>(){}.getType();
        return BaseUtils.createGson().fromJson(searchHistory,type);
    }


    public static boolean getShopShowCalendarGuiDeIsShow(){
        // Defaults to true until false is saved.
        return getPreferences().getBoolean(SHOP_SHOW_CALENDAR_GUIDE_SHOW,true);
    }

    public static void saveShopShowCalendarGuiDeIsShow(boolean isShowShowCalendarGuIdIsShow){
        getPreferences().edit().putBoolean(SHOP_SHOW_CALENDAR_GUIDE_SHOW,isShowShowCalendarGuIdIsShow).apply();
    }

    public static boolean getTeenModeDialog(){
        // Defaults to true until false is saved.
        return getPreferences().getBoolean(TEEN_MODE_DIALOG,true);
    }

    public static void saveTeenModeDialog(boolean isShowTeenDialog){
        getPreferences().edit().putBoolean(TEEN_MODE_DIALOG,isShowTeenDialog).apply();
    }

    public static void savePersonalCenterPopupId(String popId){
        getPreferences().edit().putString(PERSONAL_CENTER_POPUP_ID,popId).apply();
    }

    public static String getPersonalCenterPopupId(){
        // Empty string when no popup id has been saved.
        return getPreferences().getString(PERSONAL_CENTER_POPUP_ID,"");
    }

    public static void saveShowOrderPrompt(boolean showPrompt){
        getPreferences().edit().putBoolean(SHOW_ORDER_PROMPT,showPrompt).apply();
    }
    public static boolean isShowOrderPrompt(){
        // Defaults to false when never saved.
        return getPreferences().getBoolean(SHOW_ORDER_PROMPT,false);
    }


    public static void saveChooseSongVipPrompt(boolean showPrompt){
        getPreferences().edit().putBoolean(SHOW_CHOOSE_SONG_VIP_PROMPT,showPrompt).apply();
    }

    public static boolean getChooseSongVipPrompt(){
        // Defaults to false when never saved.
        return getPreferences().getBoolean(SHOW_CHOOSE_SONG_VIP_PROMPT,false);
    }


    /**
     * Stores showTime under a key chosen by type, one key for each of the eight cases below.
     * Labels are matched exactly and case-sensitively, so "songOrder" would not match "SongOrder".
     * A type matching no case leaves tag at its initial value, and a null type throws
     * NullPointerException at the switch.
     */
    public static void saveTurnOnNoticeDialogTime(long showTime,String type){
        String tag="";
        switch (type){
            case "bookSeat":
                tag=TURN_ON_NOTICE_DIALOG_BOOK_SEAT_TIME;
                break;
            case "collectShow":
                tag=TURN_ON_NOTICE_DIALOG_COLLECT_SHOW_TIME;
                break;
            case "SongOrder":
                tag=TURN_ON_NOTICE_DIALOG_SONG_ORDER_TIME;
                break;
            case "DrinkOrder":
                tag=TURN_ON_NOTICE_DIALOG_DRINK_ORDER_TIME;
                break;
            case "TicketPay":
                tag=TURN_ON_NOTICE_DIALOG_TICKET_PAY_TIME;
                break;
            case "attentionArtist":
                tag=TURN_ON_NOTICE_DIALOG_ATTENTION_TIME;
                break;
            case "wineCoupon":
                tag=TURN_ON_NOTICE_DIALOG_WINE_COUPON_TIME;
                break;
            case "joinTopic":
                tag=TURN_ON_NOTICE_DIALOG_TOPIC_TIME;
                break;
        }

        // apply makes the value readable by getTurnONoticeDialogTime at once, before it reaches
        // disk.
        getPreferences().edit().putLong(tag,showTime).apply();
    }
    /**
     * 得到开启消息通知弹框的显示时间
     */
    public static long getTurnONoticeDialogTime(String type){
        // Must list the same type strings as saveTurnOnNoticeDialogTime, so that a save and a read
        // with the same type meet on the same key.
        String tag="";
        switch (type){
            case "bookSeat":
                tag=TURN_ON_NOTICE_DIALOG_BOOK_SEAT_TIME;
                break;
            case "collectShow":
                tag=TURN_ON_NOTICE_DIALOG_COLLECT_SHOW_TIME;
                break;
            case "SongOrder":
                tag=TURN_ON_NOTICE_DIALOG_SONG_ORDER_TIME;
                break;
            case "DrinkOrder":
                tag=TURN_ON_NOTICE_DIALOG_DRINK_ORDER_TIME;
                break;
            case "TicketPay":
                tag=TURN_ON_NOTICE_DIALOG_TICKET_PAY_TIME;
                break;
            case "attentionArtist":
                tag=TURN_ON_NOTICE_DIALOG_ATTENTION_TIME;
                break;
            case "wineCoupon":
                tag=TURN_ON_NOTICE_DIALOG_WINE_COUPON_TIME;
                break;
            case "joinTopic":
                tag=TURN_ON_NOTICE_DIALOG_TOPIC_TIME;
                break;
        }
        // Returns 0 when no time was saved for that type.
        return getPreferences().getLong(tag,0);
    }

}
