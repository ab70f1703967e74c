/*
 * Persists the signed-in user's profile, tokens, flags and arbitrary serializable objects in one
 * private SharedPreferences file. It also colours user names and badges by role, loads phone
 * contacts and creates temporary tokens. Every read and write goes through getPreferences(), which
 * opens the file once and caches it in a static field, so saveUserInfo, the getters,
 * saveObjectToShare and clearUserInfo all act on the same store. loadPhoneContactData reads the
 * device contacts, posts their numbers to the server and hands a merged list to a callback, using
 * static fields that each call resets. Login state is just whether a non-empty token is stored.
 */
package cn.zenrorio.dudumusic.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.MobilesEntity;
import cn.zenrorio.dudumusic.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.entity.UserVipEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.FindMobileFriendBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.MobilesDataCallBack;
import cn.zenrorio.dudumusic.invitation.view.ChineseToEnglish;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class UserInfoUtils {
    /**
     * Keys inside the login_info file; clearUserInfo wipes every one of them, not only the login
     * fields.
     */
    private static final String SHARE_QQ = "qq";
    private static final String SHARE_WEIXIN = "weixin";
    private static final String SHARE_WEIBO = "weibo";
    private static final String SHARE_PHOTO_NUMBER = "photoNumber";
    private static final String SHARE_USERHEADPIC = "headpic";
    private static final String SHARE_USERID = "userid";
    private static final String SHARE_USERROLE = "userrole";
    private static final String SHARE_NICKNAME = "nickname";
    private static final String SHARE_ARTISTID = "artistid";
    private static final String SHARE_USER_VIP = "userVip";

    private static final String SHARE_SETCLIENTID = "SHARE_SETCLIENTID";
    private static final String SHARE_TOKEN = "SHARE_TOKEN";
    private static final String SHARE_OTHER_TOKEN = "SHARE_OTHER_TOKEN";
    private static final String SHARE_UID = "SHARE_UID";
    private static final String SHARE_DIALOG_LAST_TIME = "dialog_lastTime";//记录弹窗上次出现时间
    private static final String SHARE_NOTICE_LAST_TIME = "noticeLastTime";//记录通知信息发出的时间戳
    private static final String SHARE_LAST_LANDING_TIME = "lastTime";
    private static final String SHARE_IS_ALLOW_DYNAMIC = "is_allow_dynamic";//是否允许访问动态
    private static final String SHARE_IS_ALLOW_LIVE = "is_allow_live";//是否允许查看直播
    private static final String SHARE_IS_ALLOW_BIRTHDAY = "is_allow_birthday";//是否允许查看生日礼物列表
    private static final String SHARE_MEMBER_BANNER_URL = "member_banner_url";//会员中心顶部背景图
    private static final String SHARE_MSG_ID = "msgId";
    private static final String SHARE_SHOW_INVITING_FRIENDS = "invitingFriends";
    private static final String SHARE_USER_LEVEL = "userLevel";//用户Level
    private static final String SHARE_CLIENTID = "clientid";
    private static final String SHARE_USER_TYPE = "userType"; //用户类型
    private static final String SHARE_USER_AUTH_ICON = "authIcon"; //用户头像上标识
    private static SharedPreferences preferences;
    private static final String SHOW_INVITING_FRIENDS = "SHOW_INVITING_FRIENDS";
    private static final String DIALOG_LAST_TIME = "DIALOG_LAST_TIME";//记录弹窗上次出现时间
    private static final String LAST_NOTICE_TIME = "LAST_NOTICE_TIME";//记录通知信息发出的时间戳
    private static final String LAST_LANDING_TIME = "LAST_LANDING_TIME";
    /**
     * Column order here fixes the indices below: DISPLAY_NAME is column 0 and NUMBER is column 1,
     * so reordering this array means changing PHONES_DISPLAY_NAME_INDEX and PHONES_NUMBER_INDEX
     * too.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
    // 手机通讯录通讯录
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;
    public static final String LOCATION_CITY_KEY = "location";
    public static final String LOCATION_CITY = "LOCATION_CITY";

    public static final String SEARCH_HISTORY = "search_history";

    public static final String HOME_PAGE_POP_INFO = "HOME_PAGE_POP_INFO";
    public static final String NOTICE_DU_2_T_COIN_POPUPID = "noticeDu2TCoinPopupId"; //抖推币弹窗id
    public static final String WHITE_LIST = "white_list";
    public static final String HOME_PAGE_ALL_POP_INFO = "HOME_PAGE_ALL_POP_INFO";

    /**
     * 协议相关
     */
    public static final String USER_AGREEMENT_AGREE = "userAgreementAgree"; //用于判断用户是否已同意使用协议（隐私协议+用户协议）
    public static final String PRIVACY_AGREEMENT_AGREE = "privacyAgreementAgree"; //用于判断用户是否已同意隐私协议
    public static final String BUY_TICKET_TIPS = "buyTicketTip"; //购票引导

    public static final String PRIVAC_YAGREEMENT_TIPS_AGREE = "privacyAgreementTipsAgree"; //用于判断用户是否已同意隐私协议弹窗

    public static final String GIFT_PAY_TYPE = "giftPayType";

    /**
     * 青少年模式状态
     */
    public static final String TEEN_MODE_STATUS = "teenModeStatus"; //青少年模式是否开启

    /**
     * Last list the server returned to loadPhoneContactData; replaced on each successful response.
     */
    private static List<MobilesEntity> topMobilesEntity;

    //文件类型用户信息
    private enum WhichFile {
        /**
         * name() of this constant is used as the preferences file name, so renaming it would point
         * the app at a new, empty file and drop all stored values.
         */
        login_info,//登陆信息
    }

    /**
     * Opens the file lazily with the application context, so no Activity is held; later calls
     * reuse the cached instance.
     */
    private static SharedPreferences getPreferences() {
        if (preferences == null)
            preferences = TZMusicApplication.getContext().getSharedPreferences(
                    WhichFile.login_info.name(), Context.MODE_PRIVATE);
        return preferences;
    }

    /**
     * 获取到用户登录的标志
     *
     * @return String
     */
    public static String getUserToken() {
        // Empty string when no token is stored, which is exactly what isLogin() treats as logged
        // out.
        return getPreferences().getString(SHARE_TOKEN, "");
    }

    /** the signed-in user's token (as getUserToken()) */
    public static String getUserToken(Context context) {
        return getUserToken();
    }

    public static int getUserLevel() {
        // Falls back to 1 when nothing has been saved, for example right after clearUserInfo.
        return getPreferences().getInt(SHARE_USER_LEVEL, 1);
    }

    public static String getUserRole() {
        return getPreferences().getString(SHARE_USERROLE, "");
    }

    public static boolean getIsAllowDynamic() {
        return getPreferences().getBoolean(SHARE_IS_ALLOW_DYNAMIC, false);
    }

    public static boolean getIsAllowLive() {
        return getPreferences().getBoolean(SHARE_IS_ALLOW_LIVE, false);

    }

    public static boolean getIsAllowBirthday() {
        return getPreferences().getBoolean(SHARE_IS_ALLOW_BIRTHDAY, false);
    }

    public static String getUserMemberBannerUrl() {
        return getPreferences().getString(SHARE_MEMBER_BANNER_URL, "");
    }

    /**
     * Also falls back to 1 when unset.
     */
    public static int getUserType() {
        return getPreferences().getInt(SHARE_USER_TYPE, 1);
    }

    public static String getUserAuthIcon() {
        return getPreferences().getString(SHARE_USER_AUTH_ICON, "");
    }

    /**
     * Returns null, not an empty list, when nothing is stored; otherwise parses the JSON array
     * that saveUserInfo wrote with the same Gson factory.
     */
    public static List<UserVipEntity> getUserVip() {
        String s = getPreferences().getString(SHARE_USER_VIP, "");
        if (TextUtils.isEmpty(s)){
            return null;
        }
        Gson gson = BaseUtils.createGson();
        return gson.fromJson(s, new TypeToken<List<UserVipEntity>>() {
        }.getType());
    }

    /**
     * 获取用户的id
     *
     * @return String
     */
    public static String getId() {
        // The id as text, as written by saveUserInfo; empty when logged out.
        return getPreferences().getString(SHARE_UID, "");
    }

    public static void setLastLandingTime(long time) {
        getPreferences().edit().putLong(SHARE_LAST_LANDING_TIME, time).apply();
    }

    public static long getLastLandingTime() {
        // -1 signals that setLastLandingTime has not been called since the file was last cleared.
        return getPreferences().getLong(SHARE_LAST_LANDING_TIME, -1);
    }

    public static String getNickName() {
        return getPreferences().getString(SHARE_NICKNAME, "");
    }

    public static String getUserHeadImage() {
        return getPreferences().getString(SHARE_USERHEADPIC, "");
    }

    public static String getArtistId() {
        return getPreferences().getString(SHARE_ARTISTID, "");
    }

    public static String getUserPhone() {
        return getPreferences().getString(SHARE_PHOTO_NUMBER, "");
    }

    /**
     * 判断是否用户登录了
     */
    public static boolean isLogin() {
        // Only checks that a token string is present; nothing here validates it against the
        // server.
        return getUserToken().length() > 0;
    }

    /**
     * Writes every profile field in one editor batch, applied asynchronously. The VIP list is
     * written only when present, so a body without VIP data leaves a previously saved list in
     * place. The head picture is the first image in the list, or an empty string when the list is
     * null or empty. The id is stored as text under both SHARE_UID and SHARE_USERID.
     */
    public static void saveUserInfo(UserPersonalCenterInfoEntity body) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (body.getVip() != null) {
            editor.putString(SHARE_USER_VIP, BaseUtils.createGson().toJson(body.getVip()));
        }
        editor
                .putString(SHARE_TOKEN, body.getUsertoken())
                .putString(SHARE_UID, body.getUserid() + "")
                .putString(SHARE_USERHEADPIC, (body.getImage() == null || body.getImage().size() <= 0) ? "" : body.getImage().get(0))
                .putString(SHARE_NICKNAME, body.getNickname())
                .putString(SHARE_USERID, body.getUserid() + "")
                .putString(SHARE_USERROLE, body.getUserrole())
                .putString(SHARE_ARTISTID, body.getArtistid())
                .putString(SHARE_PHOTO_NUMBER, body.getPhotoNumber())
                .putInt(SHARE_USER_LEVEL, body.getLevel())
                .putBoolean(SHARE_IS_ALLOW_DYNAMIC, body.isIs_allow_dynamic())
                .putBoolean(SHARE_IS_ALLOW_LIVE, body.isIs_allow_live())
                .putBoolean(SHARE_IS_ALLOW_BIRTHDAY, body.isIs_allow_birthday())
                .putString(SHARE_MEMBER_BANNER_URL, body.getMember_banner_url())
                .putInt(SHARE_USER_TYPE, body.getUsertype())
                .putString(SHARE_USER_AUTH_ICON, body.getAuth_icon())
                .apply();
    }
    public static String getClientid() {
        return getPreferences().getString(SHARE_CLIENTID, "");
    }
    public static void setClientid(String clientId) {
        getPreferences().edit().putString(SHARE_CLIENTID, clientId).apply();
    }


    /**
     * 清除用户信息
     */
    public static void clearUserInfo() {
        // Removes every key in the file, including the client id, teen mode and anything stored
        // with saveObjectToShare, and applies asynchronously.
        getPreferences().edit().clear().apply();
    }


    /**
     * 保存对象
     *
     * @param s
     * @param key
     * @return true:保存成功  false:保存失败
     */
    public static boolean saveObjectToShare(Object s, String key) {
        // A null object deletes the key instead of storing anything; commit() writes synchronously
        // and its result is returned.
        if (s == null) {
            return getPreferences().edit().remove(key).commit();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        ObjectOutputStream oos;
        String productBase64 = null;
        try {
            // Uses Java serialization, so s must implement Serializable or writeObject throws and
            // false is returned.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(s);
        } catch (IOException e) {
            Log.d("UserInfoUtils", e.toString());
            e.printStackTrace();
            return false;
        }
        // 将对象放到OutputStream中
        // 将对象转换成字符串，并进行URL编码
        try {
            // ISO-8859-1 maps each byte 0–255 to exactly one char, so the bytes survive the round
            // trip; URL encoding then turns the binary into plain ASCII text. Example: byte 0xAC
            // becomes char U+00AC, then "%C2%AC" after UTF-8 URL encoding.
            productBase64 = new String(baos.toString("ISO-8859-1"));
            productBase64 = URLEncoder.encode(productBase64, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // commit() rather than apply() so the caller gets the write result.
        SharedPreferences.Editor share2 = getPreferences().edit();
        share2.putString(key, productBase64);
        return share2.commit();
    }


    /**
     * 得到一个对象
     *
     * @return 读取到的对象，失败时为null
     */
    public static Object getObjectFromShare(String key) {
        try {
            // Reverses saveObjectToShare: URL-decode, re-encode as ISO-8859-1 to restore the exact
            // bytes, then deserialize.
            String productBase64 = getPreferences().getString(key, "");
            if (productBase64 == null || productBase64.equals("")) {
                return null;
            }
            productBase64 = URLDecoder.decode(productBase64, "UTF-8");
            // 读取字节
            ByteArrayInputStream bais = new ByteArrayInputStream(productBase64.getBytes("ISO-8859-1"));
            // 封装到ByteArrayInputStream
            // 再次封装
            ObjectInputStream bis = new ObjectInputStream(bais);
            // 读取对象
            Object obj = bis.readObject();
            bais.close();
            bis.close();
            return obj;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据角色设置用户昵称的字体颜色
     *
     * @param mContext
     * @param userRole 角色类型
     * @param textView
     */
    public static void initHeadImage(Context mContext, String userRole, TextView textView) {
        // An empty role or a missing TextView leaves the current colour untouched.
        if (TextUtils.isEmpty(userRole)) return;
        if (textView == null) {
            return;
        }
        // Only INTERNAL, SINGER and IRONFANS get distinct colours; NORMAL, INSHOP, SHOP_STAFF and
        // any unknown role share qian_hui. Role strings are matched case-sensitively.
        switch (userRole) {
            case "NORMAL": {
                textView.setTextColor(mContext.getResources().getColor(R.color.qian_hui));
                break;
            }
            case "INSHOP": {
                textView.setTextColor(mContext.getResources().getColor(R.color.qian_hui));
                break;
            }
            case "INTERNAL": {
                textView.setTextColor(mContext.getResources().getColor(R.color.ju_huang));
                break;
            }
            case "SINGER": {
                textView.setTextColor(mContext.getResources().getColor(R.color.lan));
                break;
            }
            case "IRONFANS": {
                textView.setTextColor(mContext.getResources().getColor(R.color.head_ranking_one));
                break;
            }
            case "SHOP_STAFF": {
                textView.setTextColor(mContext.getResources().getColor(R.color.qian_hui));
                break;
            }
            default: {
                textView.setTextColor(mContext.getResources().getColor(R.color.qian_hui));
                break;
            }
        }

    }

    /**
     * 加载用户名称和VIP图标
     *
     * @param mContext 上下文
     * @param userRole 角色类型
     * @param textView 文本控件
     * @param gifView  图片空间
     */
    public static void initUserVandName(Context mContext, String userRole, TextView textView, GifImageView gifView) {
        // An empty role returns before anything is touched, so both the text colour and the badge
        // keep whatever state the views already had; gifView must be non-null for every non-empty
        // role.
        if (TextUtils.isEmpty(userRole)) return;
        initHeadImage(mContext, userRole, textView);
        // INTERNAL and SINGER show the user_v animation, IRONFANS shows user_ironfans, and every
        // other role hides the badge.
        switch (userRole) {
            case "NORMAL": {
                gifView.setVisibility(View.GONE);
                break;
            }
            case "INSHOP": {
                gifView.setVisibility(View.GONE);
                break;
            }
            case "INTERNAL": {
                gifView.setVisibility(View.VISIBLE);
                try {
                    gifView.setImageDrawable(new GifDrawable(mContext.getResources(), R.drawable.user_v));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                GifDrawable gifFromResource = (GifDrawable) gifView.getDrawable();
                // A loop count of 0 makes the GIF repeat indefinitely; start() begins playback
                // right away.
                gifFromResource.setLoopCount(0);
                gifFromResource.start();
                break;
            }
            case "SINGER": {
                gifView.setVisibility(View.VISIBLE);
                try {
                    gifView.setImageDrawable(new GifDrawable(mContext.getResources(), R.drawable.user_v));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                GifDrawable gifFromResource = (GifDrawable) gifView.getDrawable();
                gifFromResource.setLoopCount(0);
                gifFromResource.start();
                break;
            }
            case "IRONFANS": {
                gifView.setVisibility(View.VISIBLE);
                try {
                    gifView.setImageDrawable(new GifDrawable(mContext.getResources(), R.drawable.user_ironfans));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                GifDrawable gifFromResource = (GifDrawable) gifView.getDrawable();
                gifFromResource.setLoopCount(0);
                gifFromResource.start();
                break;
            }
            case "SHOP_STAFF": {
                gifView.setVisibility(View.GONE);
                break;
            }
            default: {
                gifView.setVisibility(View.GONE);
                break;
            }
        }

    }

    public static int getTeenMode() {
        // 0 when never set.
        return getPreferences().getInt(TEEN_MODE_STATUS, 0);
    }

    public static void setTeenMode(int teenMode) {
        getPreferences().edit().putInt(TEEN_MODE_STATUS, teenMode).apply();
    }


    /**
     * Fills the shared mSortList from the device's phone contacts, then asks the server which
     * numbers it knows and calls callBack with the merged list. The callback and lists are static,
     * so a second call clears the list and replaces the callback while an earlier request may
     * still be pending.
     */
    public static void loadPhoneContactData(Activity activity, MobilesDataCallBack callBack) {
        mobilesCallBack = callBack;
        mSortList.clear();
        // 联系人提供者的 uri
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        //查询联系人数据
        Cursor cursor = activity.getContentResolver().query(uri, PHONES_PROJECTION, null, null, null);
        // If the query returns no cursor, the callback is never invoked.
        if (null != cursor) {
            // 获取电话
            while (cursor.moveToNext()) {
                String number = cursor.getString(PHONES_NUMBER_INDEX);
                if (null != number) {
                    // Spaces are stripped before the empty check, so a number made only of spaces
                    // is skipped too.
                    number = number.replace(" ", "");
                }
                if (null != number && !number.isEmpty()) {
                    // 得到联系人名称
                    String name = cursor.getString(PHONES_DISPLAY_NAME_INDEX);

                    MobilesEntity mobilesEntity = new MobilesEntity();
                    mobilesEntity.setPhonenumber(number);
                    mobilesEntity.setPhoneName(name);

                    /**
                     * 中文转拼音
                     */
                    String pinyin = ChineseToEnglish.getPinYinHeadChar(name);
                    // The section letter is the first pinyin initial of the name, upper-cased;
                    // anything outside A–Z, such as a digit, goes under "#".
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    mobilesEntity.setSortLetters(sortString);
                    // 正则表达式，判断首字母是否是字母
                    if (sortString.matches("[A-Z]")) {
                        mobilesEntity.setSortLetters(sortString.toUpperCase());
                    } else {
                        mobilesEntity.setSortLetters("#");
                    }

                    // Inserting at index 0 leaves the list in reverse cursor order.
                    mSortList.add(0, mobilesEntity);
                }
            }

            mobiles.clear();
            for (MobilesEntity mobilesEntity : mSortList) {
                mobiles.add(mobilesEntity.getPhonenumber());
            }

            if (mobiles.size() > 0) {
                // List.toString() gives "[123, 456]"; the regex drops the leading bracket, every
                // space and the trailing bracket, so "123,456" is sent together with the current
                // user token.
                FindMobileFriendBody findMobileFriendBody = new FindMobileFriendBody(mobiles.toString().replaceAll("^\\[| |\\]$", ""), UserInfoUtils.getUserToken());

                HttpRetrofit.getPrefixServer().postFindMobileContacts(findMobileFriendBody)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new Consumer<BaseEntity<List<MobilesEntity>>>() {
                                       @Override
                                       public void accept(BaseEntity<List<MobilesEntity>> listBaseEntity) throws Throwable {
                                           // Result 1 is the only success case; any other result
                                           // skips the merge and delivers the local list
                                           // unchanged.
                                           if (1 == listBaseEntity.getResult()) {
                                               topMobilesEntity = listBaseEntity.getData();
                                               // Each returned contact that matches a local number
                                               // is marked "@" and takes the local display name,
                                               // and every local entry with that number is removed;
                                               // j-- keeps the index on the element that slid into
                                               // the removed slot. The whole server list, matched
                                               // or not, is then placed ahead of the remaining
                                               // local contacts.
                                               for (int i = 0; i < topMobilesEntity.size(); i++) {
                                                   for (int j = 0; j < mSortList.size(); j++) {
                                                       if (topMobilesEntity.get(i).getPhonenumber().equals(mSortList.get(j).getPhonenumber())) {
                                                           topMobilesEntity.get(i).setSortLetters("@");
                                                           topMobilesEntity.get(i).setPhoneName(mSortList.get(j).getPhoneName());
                                                           mSortList.remove(mSortList.get(j));
                                                           j--;
                                                       }
                                                   }
                                               }
                                               mSortList.addAll(0, topMobilesEntity);
                                           }

                                           // This callback runs asynchronously. On a network error
                                           // it gets the local list, unmatched.
                                           mobilesCallBack.onCallBack(mSortList);
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                            public void accept(Throwable throwable) throws Throwable {
                                // Errors still deliver the local contacts, so the callback fires
                                // once per request either way.
                                mobilesCallBack.onCallBack(mSortList);
                            }
                        });
            } else {
                // No numbers means the local list is empty; the callback gets it at once without a
                // request.
                mobilesCallBack.onCallBack(mSortList);
            }

            // The cursor is closed once the request has only been started; the response handlers
            // read mSortList, never the cursor.
            cursor.close();
        }
    }

    /**
     * Shared by loadPhoneContactData and its response handlers; the callback receives mSortList
     * itself rather than a copy.
     */
    private static MobilesDataCallBack mobilesCallBack;
    private static List<MobilesEntity> mSortList = new ArrayList<>();//存储排序数据的集合
    private static List<String> mobiles = new ArrayList<>(); //发送到服务器的手机数据


    /**
     * Builds "temp_" followed by TimeUtils.getTimeStampMilli() and a five-digit random suffix.
     * nextInt(100000) gives 0–99999, and values under 10000 are raised by 10000, e.g. 42 becomes
     * 10042. The suffix therefore always has five digits, and 10000–19999 comes up twice as often
     * as other values.
     */
    public static String getTempUserToken() {
        int randomNum;

        randomNum = new SecureRandom().nextInt(100000);
        if (randomNum < 10000) {
            randomNum += 10000;
        }

        return "temp_" + TimeUtils.getTimeStampMilli() + randomNum;
    }

}
