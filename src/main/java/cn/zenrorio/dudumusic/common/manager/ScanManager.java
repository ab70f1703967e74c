/*
 * Recognises prize-claim QR results by their "type" query parameter and sends matching scans to
 * the server along with the saved user token.
 */
package cn.zenrorio.dudumusic.common.manager;

import android.app.Activity;
import android.net.Uri;

import cn.zenrorio.dudumusic.common.entity.HomePageScanEntity;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;

/**
 * 扫码结果的管理器
 */

public class ScanManager {
    private static final String SCAN_TYPE_SCANAWARDS = "scanawards"; //表示扫码领奖

    /**
     * Any parse problem, such as a null string or an opaque URI, is caught and counts as false, as
     * does a missing or different type.
     */
    public static boolean checkGifts(String scanResult) {
        try {
            Uri uri = Uri.parse(scanResult);
            String type = uri.getQueryParameter("type");
            if (SCAN_TYPE_SCANAWARDS.equals(type)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public static void handleGifts(Activity activity, String scanResult, NetUtils.NetCallBackListener listener) {
        // The raw scan string is sent as is, and the server's reply goes to the listener.
        HomePageScanEntity homePageScanEntity = new HomePageScanEntity(SPUtils.getUserToken(activity), scanResult);
        HttpImpls.giveGifts(activity, homePageScanEntity, listener);
    }
}
