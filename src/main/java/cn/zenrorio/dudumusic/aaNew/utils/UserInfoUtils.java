/*
 * Reads single fields of the user record from the String array returned by SPUtils.getUserInfo,
 * each getter at its own fixed index: 0, 2, 9, 10, 11, 8, 7, 6 and 3. Each call fetches the array
 * again, so every getter always reflects what is stored at that moment. A null element is returned
 * unchanged. Every getter except getNickName catches any exception, such as a null array or an
 * index past its end, prints it and returns an empty string.
 */
package cn.zenrorio.dudumusic.aaNew.utils;

import android.content.Context;

import cn.zenrorio.dudumusic.utils.SPUtils;

public class UserInfoUtils {
    
    public static String getUserToken(Context context) {
        String token;

        try {
            token = SPUtils.getUserInfo(context)[0];
        } catch (Exception e) {
            e.printStackTrace();
            token = "";
        }
        
        return token;
    }

    public static String getUserHeadImage(Context context) {
        String headImage;

        try {
            headImage = SPUtils.getUserInfo(context)[2];
        } catch (Exception e) {
            e.printStackTrace();
            headImage = "";
        }

        return headImage;
    }

    public static String getUserQQ(Context context) {
        String qq;

        try {
            qq = SPUtils.getUserInfo(context)[9];
        } catch (Exception e) {
            e.printStackTrace();
            qq = "";
        }

        return qq;
    }

    public static String getUserWeiXin(Context context) {
        String weiXin;

        try {
            weiXin = SPUtils.getUserInfo(context)[10];
        } catch (Exception e) {
            e.printStackTrace();
            weiXin = "";
        }

        return weiXin;
    }

    public static String getUserWeiBo(Context context) {
        String weiBo;

        try {
            weiBo = SPUtils.getUserInfo(context)[11];
        } catch (Exception e) {
            e.printStackTrace();
            weiBo = "";
        }

        return weiBo;
    }

    public static String getUserPhone(Context context){
        String phone;

        try {
            phone = SPUtils.getUserInfo(context)[8];
        } catch (Exception e) {
            e.printStackTrace();
            phone = "";
        }

        return phone;
    }

    public static String getArtistId(Context context){
        String artistId;

        try {
            artistId = SPUtils.getUserInfo(context)[7];
        } catch (Exception e) {
            e.printStackTrace();
            artistId = "";
        }

        return artistId;
    }

    public static String getUserRole(Context context) {
        String role;

        try {
            role = SPUtils.getUserInfo(context)[6];
        } catch (Exception e) {
            e.printStackTrace();
            role = "";
        }

        return role;
    }

    public static String getNickName(Context context){
        // No try block here, so a null or too-short array throws straight to the caller instead of
        // yielding "".
        return SPUtils.getUserInfo(context)[3];
    }
}
