package cn.zenrorio.dudumusic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The kind of network the device is on, as the video player reacts to it. */
public class NetUtils {

    public static final int NETWORK_NONE = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_WIFI = 3;
    public static final int NETWORK_MOBILE_4G = 4;

    /**
     * 1 = no network, 2 = mobile data (2G/3G), 3 = wifi (or ethernet), 4 = mobile data (4G/5G).
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        int subtype = info.getSubtype();
        if (subtype == TelephonyManager.NETWORK_TYPE_LTE || subtype == TelephonyManager.NETWORK_TYPE_NR) {
            return NETWORK_MOBILE_4G;
        }
        return NETWORK_MOBILE;
    }
}
