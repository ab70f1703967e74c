/*
 * Keeps the app's user session, settings and small caches in Android SharedPreferences through
 * static helpers. Most helpers open a preference file by name in private mode, and writers commit
 * at once. Login data from either user entity goes into one user-info file, and getUserInfo reads
 * it back as a positional string array that isLogin and getUserToken index into. The client id,
 * message id and teen mode share a second file, while each timestamp, the invite flag and the
 * located city have a file of their own. String lists are spread over numbered keys plus a size
 * key, search history is one comma-joined string, a map is kept as a JSON array, and arbitrary
 * objects are Java-serialized into the default preferences.
 */
package cn.zenrorio.dudumusic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import cn.zenrorio.dudumusic.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.entity.UserVipEntity;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.domain.SearchDomain;
import cn.zenrorio.dudumusic.domain.UserBean;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPUtils {
    /**
     * Most SHARE_ constants are entry keys, but SHARE_SETCLIENTID and SHARE_USERINFO, like
     * SHOW_INVITING_FRIENDS, LAST_LANDING_TIME, LAST_NOTICE_TIME and DIALOG_LAST_TIME, are
     * preference file names, so a getter must open the same file its setter wrote.
     */
    private static final String SHARE_CLIENTID = "clientid";
    private static final String SHARE_MSG_ID = "msgId";
    private static final String SHARE_SETCLIENTID = "SHARE_SETCLIENTID";
    private static final String SHARE_TOKEN = "SHARE_TOKEN";
    private static final String SHARE_OTHER_TOKEN = "SHARE_OTHER_TOKEN";
    private static final String SHARE_UID = "SHARE_UID";
    private static final String SHARE_NICKNAME = "nickname";
    private static final String SHARE_USERHEADPIC = "headpic";
    private static final String SHARE_USERROLE = "userrole";
    private static final String SHARE_ARTISTID = "artistid";
    private static final String SHARE_USERID = "userid";
    private static final String SHARE_PHOTO_NUMBER = "photoNumber";
    private static final String SHARE_QQ = "qq";
    private static final String SHARE_WEIXIN = "weixin";
    private static final String SHARE_WEIBO = "weibo";
    private static final String SHARE_LAST_LANDING_TIME = "lastTime";
    private static final String SHARE_SHOW_INVITING_FRIENDS = "invitingFriends";
    private static final String SHARE_DIALOG_LAST_TIME = "dialog_lastTime";
    private static final String SHARE_USER_LEVEL = "userLevel";
    private static final String SHARE_USER_TYPE = "userType";
    private static final String SHARE_NOTICE_LAST_TIME = "noticeLastTime";
    private static final String SHARE_IS_ALLOW_DYNAMIC = "is_allow_dynamic";
    private static final String SHARE_IS_ALLOW_LIVE = "is_allow_live";
    private static final String SHARE_IS_ALLOW_BIRTHDAY = "is_allow_birthday";
    private static final String SHARE_USER_VIP = "userVip";
    private static final String SHARE_MEMBER_BANNER_URL = "member_banner_url";
    private static final String SHOW_INVITING_FRIENDS = "SHOW_INVITING_FRIENDS";
    private static final String LAST_LANDING_TIME = "LAST_LANDING_TIME";
    private static final String LAST_NOTICE_TIME = "LAST_NOTICE_TIME";
    private static final String DIALOG_LAST_TIME = "DIALOG_LAST_TIME";
    private static final String SHARE_USERINFO = "SHARE_USERINFO";
    /**
     * The two HOME_PAGE_ names and LOCATION_CITY are file names; LOCATION_CITY_KEY is the key
     * inside the city file, and TEEN_MODE_STATUS is a key in the SHARE_SETCLIENTID file.
     */
    public static final String HOME_PAGE_ALL_POP_INFO = "HOME_PAGE_ALL_POP_INFO";
    public static final String HOME_PAGE_POP_INFO = "HOME_PAGE_POP_INFO";
    public static final String LOCATION_CITY = "LOCATION_CITY";
    public static final String LOCATION_CITY_KEY = "location";
    public static final String TEEN_MODE_STATUS = "teenModeStatus";

    /**
     * A non-empty str becomes the head picture: it is inserted at index 0 of the bean's image
     * list, creating the list if needed, before the two-argument overload stores everything. For
     * example, images [b.jpg] with str a.jpg become [a.jpg, b.jpg] and headpic is stored as a.jpg.
     */
    public static void setUserInfo(Context context, UserBean userBean, String str) {
        if (context == null || userBean == null) {
            return;
        }
        if (!StringUtil.isEmpty(str)) {
            if (userBean.getImage() == null) {
                userBean.setImage(new ArrayList<String>());
            }
            // This changes the caller's bean as well, and existing images shift one place right.
            userBean.getImage().add(0, str);
        }
        setUserInfo(context, userBean);
    }

    /**
     * Does nothing for a null context or bean; otherwise writes every user field in one editor so
     * the snapshot lands in a single commit.
     */
    public static void setUserInfo(Context context, UserBean userBean) {
        if (context == null || userBean == null) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE, the same mode every reader in this class uses.
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARE_USERINFO, 0).edit();
        // On Android, putString with a null value acts as remove, so a missing token is later read
        // back through the "" default and not as null.
        edit.putString(SHARE_TOKEN, userBean.getUsertoken());
        edit.putString(SHARE_UID, userBean.get_id());

        // Only the first image is kept; a null or empty list stores "".
        edit.putString(SHARE_USERHEADPIC, userBean.getImage() != null && userBean.getImage().size() > 0 ? userBean.getImage().get(0) : "");

        edit.putString(SHARE_NICKNAME, userBean.getNickname());
        edit.putString(SHARE_OTHER_TOKEN, userBean.getPlugtoken());
        edit.putString(SHARE_USERID, userBean.getUserid());
        edit.putString(SHARE_USERROLE, userBean.getUserrole());
        edit.putString(SHARE_ARTISTID, userBean.getArtistid());
        edit.putString(SHARE_PHOTO_NUMBER, userBean.getPhonenumber());
        edit.putString(SHARE_QQ, userBean.getQQ());
        edit.putString(SHARE_WEIXIN, userBean.getWX());
        edit.putString(SHARE_WEIBO, userBean.getWB());
        edit.putInt(SHARE_USER_LEVEL, userBean.getLevel());
        edit.putBoolean(SHARE_IS_ALLOW_DYNAMIC, userBean.isIs_allow_dynamic());
        edit.putBoolean(SHARE_IS_ALLOW_LIVE, userBean.isIs_allow_live());
        edit.putBoolean(SHARE_IS_ALLOW_BIRTHDAY, userBean.isIs_allow_birthday());
        edit.putString(SHARE_MEMBER_BANNER_URL, userBean.getMemberBannerUrl());
        edit.putInt(SHARE_USER_TYPE, userBean.getUsertype());

        // VIP data is written only when present, so saving a bean with no VIP leaves any earlier
        // JSON under this key in place.
        if (userBean.getVip() != null) {
            edit.putString(SHARE_USER_VIP, BaseUtils.createGson().toJson(userBean.getVip()));
        }
        // commit writes synchronously, so getters called right after see the new values.
        edit.commit();
    }

    /**
     * Same layout as the UserBean overload, but the plug token is not written, so any stored
     * SHARE_OTHER_TOKEN stays as it was.
     */
    public static void setUserInfo(Context context, UserPersonalCenterInfoEntity userBean) {
        if (context == null || userBean == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARE_USERINFO, 0).edit();
        edit.putString(SHARE_TOKEN, userBean.getUsertoken());
        // The user id is turned into a string by concatenation and stored under both SHARE_UID and
        // SHARE_USERID.
        edit.putString(SHARE_UID, userBean.getUserid() + "");

        edit.putString(SHARE_USERHEADPIC, userBean.getImage() != null && userBean.getImage().size() > 0 ? userBean.getImage().get(0) : "");

        edit.putString(SHARE_NICKNAME, userBean.getNickname());
        edit.putString(SHARE_USERID, userBean.getUserid() + "");
        edit.putString(SHARE_USERROLE, userBean.getUserrole());
        edit.putString(SHARE_ARTISTID, userBean.getArtistid());
        edit.putString(SHARE_QQ, userBean.getQQ());
        edit.putString(SHARE_WEIXIN, userBean.getWX());
        edit.putString(SHARE_WEIBO, userBean.getWB());
        edit.putString(SHARE_PHOTO_NUMBER, userBean.getPhotoNumber());
        edit.putInt(SHARE_USER_LEVEL, userBean.getLevel());
        edit.putBoolean(SHARE_IS_ALLOW_DYNAMIC, userBean.isIs_allow_dynamic());
        edit.putBoolean(SHARE_IS_ALLOW_LIVE, userBean.isIs_allow_live());
        edit.putBoolean(SHARE_IS_ALLOW_BIRTHDAY, userBean.isIs_allow_birthday());
        edit.putString(SHARE_MEMBER_BANNER_URL, userBean.getMember_banner_url());
        edit.putInt(SHARE_USER_TYPE, userBean.getUsertype());

        if (userBean.getVip() != null) {
            edit.putString(SHARE_USER_VIP, BaseUtils.createGson().toJson(userBean.getVip()));
        }
        edit.commit();
    }

    /**
     * Returns null for a null context; otherwise a 13-element array in fixed order: 0 token, 1
     * uid, 2 head picture, 3 nickname, 4 other token, 5 userid, 6 role, 7 artist id, 8 phone
     * number, 9 QQ, 10 WeChat, 11 Weibo, and 12 always null. Absent keys come back as "".
     */
    public static String[] getUserInfo(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_USERINFO, 0);
        return new String[]{sharedPreferences.getString(SHARE_TOKEN, ""), sharedPreferences.getString(SHARE_UID, ""), sharedPreferences.getString(SHARE_USERHEADPIC, ""), sharedPreferences.getString(SHARE_NICKNAME, ""), sharedPreferences.getString(SHARE_OTHER_TOKEN, ""), sharedPreferences.getString(SHARE_USERID, ""), sharedPreferences.getString(SHARE_USERROLE, ""), sharedPreferences.getString(SHARE_ARTISTID, ""), sharedPreferences.getString(SHARE_PHOTO_NUMBER, ""), sharedPreferences.getString(SHARE_QQ, ""), sharedPreferences.getString(SHARE_WEIXIN, ""), sharedPreferences.getString(SHARE_WEIBO, ""), null};
    }

    /**
     * Defaults to 1 when no level has been stored, as getUserType below also does.
     */
    public static int getUserLevel(Context context) {
        return context.getSharedPreferences(SHARE_USERINFO, 0).getInt(SHARE_USER_LEVEL, 1);
    }

    public static int getUserType(Context context) {
        return context.getSharedPreferences(SHARE_USERINFO, 0).getInt(SHARE_USER_TYPE, 1);
    }

    /**
     * This and the two following flags read false until a setUserInfo call stores them.
     */
    public static boolean getIsAllowDynamic(Context context) {
        return context.getSharedPreferences(SHARE_USERINFO, 0).getBoolean(SHARE_IS_ALLOW_DYNAMIC, false);
    }

    public static boolean getIsAllowLive(Context context) {
        return context.getSharedPreferences(SHARE_USERINFO, 0).getBoolean(SHARE_IS_ALLOW_LIVE, false);
    }

    public static boolean getIsAllowBirthday(Context context) {
        return context.getSharedPreferences(SHARE_USERINFO, 0).getBoolean(SHARE_IS_ALLOW_BIRTHDAY, false);
    }

    public static String getUserMemberBannerUrl(Context context) {
        return context.getSharedPreferences(SHARE_USERINFO, 0).getString(SHARE_MEMBER_BANNER_URL, "");
    }

    /**
     * Parses the stored JSON back into a list of UserVipEntity with the same Gson factory the
     * setters use; an absent or empty value gives null, not an empty list.
     */
    public static List<UserVipEntity> getUserVip(Context context) {
        String string = context.getSharedPreferences(SHARE_USERINFO, 0).getString(SHARE_USER_VIP, "");
        return TextUtils.isEmpty(string) ? null : (List<UserVipEntity>) BaseUtils.createGson().fromJson(string, new TypeToken<List<UserVipEntity>>() {
        }.getType());
    }

    /**
     * Needs a non-null context, since getUserInfo returns null for null and index 0 is read
     * straight away.
     */
    public static String getUserToken(Context context) {
        return getUserInfo(context)[0];
    }

    /**
     * Removes the session fields in one commit; the user level, agreement flags, gift pay type and
     * popup id live in the same file but are not removed, so getUserLevel still returns the last
     * stored level.
     */
    public static void clearUserInfo(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARE_USERINFO, 0).edit();
        edit.remove(SHARE_TOKEN);
        edit.remove(SHARE_UID);
        edit.remove(SHARE_USERHEADPIC);
        edit.remove(SHARE_NICKNAME);
        edit.remove(SHARE_OTHER_TOKEN);
        edit.remove(SHARE_USERID);
        edit.remove(SHARE_USERROLE);
        edit.remove(SHARE_ARTISTID);
        edit.remove(SHARE_PHOTO_NUMBER);
        edit.remove(SHARE_QQ);
        edit.remove(SHARE_WEIXIN);
        edit.remove(SHARE_WEIBO);
        edit.remove(SHARE_IS_ALLOW_DYNAMIC);
        edit.remove(SHARE_IS_ALLOW_LIVE);
        edit.remove(SHARE_IS_ALLOW_BIRTHDAY);
        edit.remove(SHARE_USER_VIP);
        edit.remove(SHARE_MEMBER_BANNER_URL);
        edit.remove(SHARE_USER_TYPE);
        edit.commit();
    }

    /**
     * Counts as logged in when either the token (index 0) or the other token (index 4) is
     * non-empty; a null context gives false before getUserInfo is reached.
     */
    public static boolean isLogin(Context context) {
        return context != null && (getUserInfo(context)[0].length() > 0 || getUserInfo(context)[4].length() > 0);
    }

    /**
     * Stored in the SHARE_SETCLIENTID file beside the client and message ids; getTeenMode reads 0
     * when unset.
     */
    public static void setTeenMode(Context context, int teenModeStatus) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARE_SETCLIENTID, 0).edit();
        edit.putInt(TEEN_MODE_STATUS, teenModeStatus);
        edit.commit();
    }

    public static int getTeenMode(Context context) {
        if (context != null) {
            return context.getSharedPreferences(SHARE_SETCLIENTID, 0).getInt(TEEN_MODE_STATUS, 0);
        }
        return 0;
    }

    /**
     * setClientid and setMsgId need a non-null context, while their getters return "" for null.
     */
    public static void setClientid(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARE_SETCLIENTID, 0).edit();
        edit.putString(SHARE_CLIENTID, str);
        edit.commit();
    }

    public static String getClientid(Context context) {
        if (context != null) {
            return context.getSharedPreferences(SHARE_SETCLIENTID, 0).getString(SHARE_CLIENTID, "");
        }
        return "";
    }

    public static void setMsgId(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARE_SETCLIENTID, 0).edit();
        edit.putString(SHARE_MSG_ID, str);
        edit.commit();
    }

    public static String getMsgId(Context context) {
        if (context != null) {
            return context.getSharedPreferences(SHARE_SETCLIENTID, 0).getString(SHARE_MSG_ID, "");
        }
        return "";
    }

    /**
     * Both timestamps below the landing time use -1 as the "never stored" value, also returned for
     * a null context.
     */
    public static void setLastLandingTime(Context context, long j) {
        SharedPreferences.Editor edit = context.getSharedPreferences(LAST_LANDING_TIME, 0).edit();
        edit.putLong(SHARE_LAST_LANDING_TIME, j);
        edit.commit();
    }

    public static long getLastLandingTime(Context context) {
        if (context != null) {
            return context.getSharedPreferences(LAST_LANDING_TIME, 0).getLong(SHARE_LAST_LANDING_TIME, -1);
        }
        return -1;
    }

    /**
     * Reads false until set to true.
     */
    public static void setInvitingFriends(Context context, boolean z) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SHOW_INVITING_FRIENDS, 0).edit();
        edit.putBoolean(SHARE_SHOW_INVITING_FRIENDS, z);
        edit.commit();
    }

    public static boolean getInvitingFriends(Context context) {
        if (context != null) {
            return context.getSharedPreferences(SHOW_INVITING_FRIENDS, 0).getBoolean(SHARE_SHOW_INVITING_FRIENDS, false);
        }
        return false;
    }

    /**
     * Both city methods need a non-null context; an unset city reads as "".
     */
    public static void setLocationCity(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences(LOCATION_CITY, 0).edit();
        edit.putString(LOCATION_CITY_KEY, str);
        edit.commit();
    }

    public static String getLocationCity(Context context) {
        return context.getSharedPreferences(LOCATION_CITY, 0).getString(LOCATION_CITY_KEY, "");
    }

    /**
     * Stores the list in the HOME_PAGE_ALL_POP_INFO file as tag+"size" plus one key per element:
     * tag "home" with [a, b] gives homesize=2, home0=a, home1=b. A null list leaves the stored one
     * untouched.
     */
    public static void saveHomePageAllPopInfo(Context context, String str, List<String> list) {
        if (list == null) {
            return;
        }
        // The old entries are removed first so a shorter new list leaves no leftover indices
        // behind, e.g. going from 3 items to 2 drops home2.
        removeStrList(context, str, HOME_PAGE_ALL_POP_INFO);
        int size = list.size();
        putIntValue(context, str + "size", size, HOME_PAGE_ALL_POP_INFO);
        for (int i = 0; i < size; i++) {
            // Each key is committed on its own, so a list of n items takes n+1 commits.
            putStringValue(context, str + i, list.get(i), HOME_PAGE_ALL_POP_INFO);
        }
    }

    /**
     * Reads tag+"size" (0 when absent, giving an empty list) and then each numbered entry in
     * order.
     */
    public static List<String> getHomePageAllPopInfo(Context context, String str) {
        ArrayList arrayList = new ArrayList();
        int intValue = getIntValue(context, str + "size", 0, HOME_PAGE_ALL_POP_INFO);
        for (int i = 0; i < intValue; i++) {
            // A missing numbered key adds a null element, not a skipped one.
            arrayList.add(getStringValue(context, str + i, null, HOME_PAGE_ALL_POP_INFO));
        }
        return arrayList;
    }

    /**
     * Same scheme as saveHomePageAllPopInfo but in the HOME_PAGE_POP_INFO file, so the two lists
     * never share keys.
     */
    public static void saveHomePageReadyPopInfo(Context context, String str, List<String> list) {
        if (list == null) {
            return;
        }
        removeStrList(context, str, HOME_PAGE_POP_INFO);
        int size = list.size();
        putIntValue(context, str + "size", size, HOME_PAGE_POP_INFO);
        for (int i = 0; i < size; i++) {
            putStringValue(context, str + i, list.get(i), HOME_PAGE_POP_INFO);
        }
    }

    public static List<String> getHomePageReadyPopInfo(Context context, String str) {
        ArrayList arrayList = new ArrayList();
        int intValue = getIntValue(context, str + "size", 0, HOME_PAGE_POP_INFO);
        for (int i = 0; i < intValue; i++) {
            arrayList.add(getStringValue(context, str + i, null, HOME_PAGE_POP_INFO));
        }
        return arrayList;
    }

    /**
     * Same pattern as the landing time, in its own DIALOG_LAST_TIME file.
     */
    public static void setDialogLastTime(Context context, long j) {
        SharedPreferences.Editor edit = context.getSharedPreferences(DIALOG_LAST_TIME, 0).edit();
        edit.putLong(SHARE_DIALOG_LAST_TIME, j);
        edit.commit();
    }

    public static long getDialogLastTime(Context context) {
        if (context != null) {
            return context.getSharedPreferences(DIALOG_LAST_TIME, 0).getLong(SHARE_DIALOG_LAST_TIME, -1);
        }
        return -1;
    }

    public static final String SEARCH_HISTORY = "search_history";

    /**
     * Puts the trimmed search text at the front of a comma-joined history; blank input is ignored.
     * Text holding a comma will read back as several entries.
     */
    public static void saveSearchHistory(Activity activity, EditText et_search) {
        String s = et_search.getText().toString().trim();
        if (s.length() < 1) {
            return;
        }
        SharedPreferences search_history = activity.getSharedPreferences(SEARCH_HISTORY, 0);
        // split drops trailing empty strings, so the trailing comma each save adds does not
        // produce an extra entry.
        String[] strarr = (search_history.getString(SEARCH_HISTORY, "")).split(",");
        ArrayList<String> array = new ArrayList<String>(Arrays.asList(strarr));

        // Only the first equal entry is removed before the term goes to the front, so a repeat
        // moves to the top instead of appearing twice: "rock,pop," plus "pop" becomes [pop, rock].
        if (array.size() > 0) {
            for (int index = 0; index < array.size(); index++) {
                if (s.equals(array.get(index))) {
                    array.remove(index);
                    break;
                }
            }
            array.add(0, s);
        }
        // Every entry is followed by a comma, so [pop, rock] is stored as "pop,rock,".
        if (array.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < array.size(); index++) {
                sb.append(array.get(index) + ",");
            }

            search_history.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
        } else {
            search_history.edit().putString(SEARCH_HISTORY, s + ",").commit();
        }
    }

    /**
     * Returns null when nothing is stored; otherwise one SearchDomain per comma-separated entry,
     * each with an empty type.
     */
    public static List<SearchDomain> initSearchHistory(Context activity) {
        SharedPreferences search_history = activity.getSharedPreferences(SEARCH_HISTORY, 0);

        List<SearchDomain> userSearchItemList = null;
        String string = search_history.getString(SEARCH_HISTORY, "");
        if (!StringUtil.isEmpty(string)) {
            String[] strarr = string.split(",");
            userSearchItemList = new ArrayList<SearchDomain>();
            // A value made only of commas splits to zero entries, giving an empty list.
            if (strarr.length == 0) {
                return userSearchItemList;
            }
            for (int index = 0; index < strarr.length; index++) {
                // The break happens at index 21, so at most 21 entries (indexes 0 through 20) are
                // returned.
                if (index > 20) {
                    break;
                } else {
                    SearchDomain item = new SearchDomain();
                    item.setName(strarr[index]);
                    item.setType("");
                    userSearchItemList.add(item);

                }
            }
            return userSearchItemList;
        } else {
            return userSearchItemList;
        }
    }

    /**
     * clear empties the whole search_history file, and that file holds only the history key.
     */
    public static void clearHistory(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SEARCH_HISTORY, 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(SEARCH_HISTORY);
        edit.clear();
        edit.commit();
    }

    public static final String WHITE_LIST = "white_list";

    /**
     * Same numbered-key scheme as the pop info lists, in the white_list file.
     */
    public static void saveWhiteList(Context context, String tag, List<String> list) {
        if (list == null) {
            return;
        }
        removeStrList(context, tag, WHITE_LIST);
        int size = list.size();
        putIntValue(context, tag + "size", size, WHITE_LIST);
        for (int i = 0; i < size; i++) {
            putStringValue(context, tag + i, list.get(i), WHITE_LIST);
        }
    }

    public static List<String> getWhiteList(Context context, String str) {
        ArrayList arrayList = new ArrayList();
        int intValue = getIntValue(context, str + "size", 0, WHITE_LIST);
        for (int i = 0; i < intValue; i++) {
            arrayList.add(getStringValue(context, str + i, null, WHITE_LIST));
        }
        return arrayList;
    }

    /**
     * The private get/put helpers below open the named file on every call, and each put commits on
     * its own.
     */
    private static String getStringValue(Context context, String key, String value, String fileName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
        return sharedPreferences.getString(key, value);
    }

    private static void putIntValue(Context context, String key, int value, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    private static void putStringValue(Context context, String key, String value, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Deletes tag+"size" and the entries tag+0 through tag+(size-1); when no size is stored there
     * is nothing to remove.
     */
    public static void removeStrList(Context context, String tag, String fileName) {
        int intValue = getIntValue(context, tag + "size", 0, fileName);
        if (intValue == 0) {
            return;
        }
        remove(context, tag + "size", fileName);
        for (int i = 0; i < intValue; i++) {
            remove(context, tag + i, fileName);
        }
    }

    private static int getIntValue(Context context, String key, int value, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, 0);
        return sp.getInt(key, value);
    }

    public static void remove(Context context, String key, String fileName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(key);
        edit.commit();
    }


    /**
     * Turns each entry into a JSON object with "id" for the key and "value" for the value,
     * collects them in a JSON array in map iteration order, and stores its text under "map" in the
     * "finals" file.
     */
    public static void saveMap(Context context, Map<String, String> map) {
        Set set = map.entrySet();
        Iterator it = set.iterator();
        JSONArray arr = new JSONArray();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
            // An entry whose put throws JSONException is left out of the array and the rest are
            // still saved.
            try {
                JSONObject obj1 = new JSONObject();
                obj1.put("value", entry.getValue());
                obj1.put("id", entry.getKey());
                arr.put(obj1);
            } catch (JSONException e) {
            }
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("finals",
                Context.MODE_PRIVATE).edit();
        editor.putString("map", arr.toString());
        editor.commit();
    }

    /**
     * Returns the stored JSON text as is, or "" when nothing was saved; the caller parses it.
     */
    public static String getMap(Context context) {
        Map<String, String> resultParams = new HashMap<String, String>();
        SharedPreferences sp = context.getSharedPreferences("finals",
                Context.MODE_PRIVATE);
        String f = sp.getString("map", "");
        return f;
    }

    /**
     * Stores obj in the default preferences under name via Java serialization and returns whether
     * the commit succeeded.
     */
    public static boolean setObjectToShare(Context context, Object obj,
                                           String name) {
        SharedPreferences p = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Passing null removes the key instead, returning the commit result.
        if (obj == null) {
            return p.edit().remove(name).commit();
        }

        // Serialized bytes are kept as an ISO-8859-1 string, URL-encoded
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String oAuth_Base64 = null;
        try {
            // writeObject throws NotSerializableException, an IOException, for an object that is
            // not Serializable, so the method then returns false without writing.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
        } catch (IOException e) {
            Log.d("SPUtils", e.toString());
            e.printStackTrace();
            return false;
        }
        try {
            // ISO-8859-1 maps each byte 0 to 255 to exactly one char, so the bytes survive the
            // round trip; URL encoding then keeps the stored text ASCII, e.g. byte 0xAC becomes
            // "%C2%AC".
            oAuth_Base64 = baos.toString("ISO-8859-1");
            oAuth_Base64 = URLEncoder.encode(oAuth_Base64, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = p.edit();
        // This value is what getObjectFromShare decodes, so both must keep the same two-step
        // encoding.
        editor.putString(name, oAuth_Base64);
        return editor.commit();
    }

    /**
     * Reverses setObjectToShare and returns null when the key is absent, empty or cannot be read
     * back.
     */
    public static Object getObjectFromShare(Context context, String name) {
        Object obj = null;
        SharedPreferences p = PreferenceManager
                .getDefaultSharedPreferences(context);
        ObjectInputStream ois = null;
        try {
            String oAuth_Base64 = p.getString(name, "");
            // An absent key reads as "", so both cases return the null object.
            if (null == oAuth_Base64 || oAuth_Base64.equals("")) {
                return obj;
            }
            // 读取字符串
            String strBase64 = URLDecoder.decode(oAuth_Base64, "UTF-8");
            // Encoding the decoded text as ISO-8859-1 gives back the exact serialized bytes.
            ByteArrayInputStream bais = new ByteArrayInputStream(
                    strBase64.getBytes("ISO-8859-1"));
            // 构建对象输入流
            ois = new ObjectInputStream(bais);
            // The caller casts the result; the stored class has to be loadable and compatible with
            // the serialized form or readObject throws.
            obj = ois.readObject();
            // 关流
            bais.close();
            ois.close();
        } catch (Exception e) {
            // Any failure, including decoding and class errors, is logged and reported as null.
            e.printStackTrace();
            return null;
        }
        return obj;
    }

    //设置通知最后时间
    public static void setNoticeLastTime(Context context, long dateTime) {
        // Kept in its own LAST_NOTICE_TIME file; getNoticeLastTime reads -1 when unset or for a
        // null context.
        SharedPreferences.Editor edit = context.getSharedPreferences(
                LAST_NOTICE_TIME, 0).edit();
        edit.putLong(SHARE_NOTICE_LAST_TIME, dateTime);
        edit.commit();
    }

    public static long getNoticeLastTime(Context context) {
        if (context != null) {
            return context.getSharedPreferences(LAST_NOTICE_TIME, 0).getLong(SHARE_NOTICE_LAST_TIME,
                    -1);
        } else {
            return -1;
        }
    }

    //设置用户协议是否同意；
    public static void setUserAgreementAgree(Context context, boolean agree) {
        // The agreement flags are stored in the user-info file, but clearUserInfo does not remove
        // them, so they survive logout.
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARE_USERINFO, 0).edit();
        edit.putBoolean(USER_AGREEMENT_AGREE, agree);
        edit.commit();
    }

    /**
     * Declared below its first use, which works for a static constant.
     */
    public static final String USER_AGREEMENT_AGREE = "userAgreementAgree";

    //设置隐私协议是否同意
    public static void setPrivacyAgreementAgree(Context context, boolean agree) {
        // Same file as the user agreement flag, under its own key.
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARE_USERINFO, 0).edit();
        edit.putBoolean(PRIVACY_AGREEMENT_AGREE, agree);
        edit.commit();
    }

    public static final String PRIVACY_AGREEMENT_AGREE = "privacyAgreementAgree";

    /**
     * Both agreement checks read false until set, and for a null context.
     */
    public static boolean isUserAgreementAgree(Context context) {
        if (context != null) {
            return context.getSharedPreferences(SHARE_USERINFO, 0).getBoolean(USER_AGREEMENT_AGREE, false);
        }
        return false;
    }

    public static boolean isPrivacyAgreementAgree(Context context) {
        if (context != null) {
            return context.getSharedPreferences(SHARE_USERINFO, 0).getBoolean(PRIVACY_AGREEMENT_AGREE, false);
        }
        return false;
    }


    /**
     * The int argument is stored as the gift pay type in the user-info file.
     */
    public static void setGiftPayType(Context context, int teenModeStatus) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARE_USERINFO, 0).edit();
        edit.putInt(GIFT_PAY_TYPE, teenModeStatus);
        edit.commit();
    }

    /**
     * Defaults to 1 when unset or for a null context.
     */
    public static int getGiftPayType(Context context) {
        if (context != null) {
            return context.getSharedPreferences(SHARE_USERINFO, 0).getInt(GIFT_PAY_TYPE, 1);
        }
        return 1;
    }

    public static final String GIFT_PAY_TYPE = "giftPayType";

    public static final String NOTICE_DU_2_T_COIN_POPUPID = "noticeDu2TCoinPopupId";

    /**
     * Stores a popup id string in the user-info file; the getter reads "" when unset or for a null
     * context.
     */
    public static void setNoticeDu2TCoin(Context context, String popupId) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARE_USERINFO, 0).edit();
        edit.putString(NOTICE_DU_2_T_COIN_POPUPID, popupId);
        edit.commit();
    }

    public static String getNoticeDu2TCoin(Context context) {
        if (context != null) {
            return context.getSharedPreferences(SHARE_USERINFO, 0).getString(NOTICE_DU_2_T_COIN_POPUPID, "");
        }
        return "";
    }
}
