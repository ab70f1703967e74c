/*
 * Reads SIM and carrier information. The constructor caches the telephony, connectivity and
 * subscription services. getMsisdn maps a slot to its first subscription id and then asks for that
 * subscription's line number, both through reflection on hidden platform methods. The static
 * methods work without an instance and use MobSDK's context: they check that the SIM is ready and
 * mobile data is on, then classify the SIM operator code as a number or a carrier name. Reflection
 * failures are printed or swallowed and come back as null, -1 or false instead of being thrown.
 */
package cn.zenrorio.dudumusic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.mob.MobSDK;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SIMCardInfo {

    private Context mContext;
    /**
     * This field is static but set by each constructor. The static getSubId reads it, so an
     * instance must have been built first, and every new instance overwrites it.
     */
    private static SubscriptionManager mSubscriptionManager;
    private TelephonyManager mTelephonyManager;
    private ConnectivityManager mConnMngr;

    public SIMCardInfo(Context context) {
        mContext = context;
        mTelephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

        if (mTelephonyManager == null) {
            // This is thrown as an Error, so catch (Exception) blocks around the constructor do
            // not intercept it.
            throw new Error("telephony manager is null");
        }
        mConnMngr =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mSubscriptionManager = SubscriptionManager.from(mContext);
    }

    /**
     * 获取指定卡槽的手机号码
     *
     * @param slotId
     * @return
     */
    public String getMsisdn( int slotId) {
        // A slot with no usable subscription gives -1, and that -1 is still passed to the
        // line-number lookup.
        int subId = getSubIdForSlotId(slotId);
        return getLine1NumberForSubscriber(subId);
    }

    /**
     * 通过反射获取指定subId的手机号码
     *
     * @param subId
     * @return
     */
    private String getLine1NumberForSubscriber(int subId) {

        String mobile = null;
        Method method;
        try {
            // getMethod finds only a public method that takes an int. Any reflection failure is
            // printed and null is returned, while a null returned by the call itself becomes the
            // text "null" through String.valueOf.
            method = mTelephonyManager.getClass().getMethod(
                    "getLine1NumberForSubscriber", int.class);
            method.setAccessible(true);
            mobile = String.valueOf(method.invoke(mTelephonyManager, subId));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return mobile;

    }

    /**
     * 通过反射获取卡槽对应的subId
     *
     * @param slotId
     * @return
     */
    private static int[] getSubId(int slotId) {
        Method method = null;
        int[] subId = null;
        try {
            method = Class.forName("android.telephony.SubscriptionManager")
                    .getDeclaredMethod("getSubId", int.class);
            method.setAccessible(true);
            // The hidden method returns an array because one slot can hold several subscription
            // ids. If the lookup or the call fails, subId stays null.
            subId = (int[]) method.invoke(mSubscriptionManager, slotId);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        if (method != null) {
            return subId;
        } else {
            return null;
        }
    }

    /**
     * 获取卡槽对应的第一个subId，无效时返回-1
     *
     * @param slotId
     * @return
     */
    private int getSubIdForSlotId(int slotId) {
        int[] subId = getSubId(slotId);

        // For example, {3, 5} gives 3, while null, {} or {-1} give -1.
        if (subId == null || subId.length < 1 || subId[0] < 0) {
            return -1;
        } else {
            return subId[0];
        }

    }

    /**
     * 判断SIM卡是否存在和是否可用
     *
     * @return true 可用 ,反之不可用
     */
    public static boolean hasSim() {
        TelephonyManager phoneMgr = (TelephonyManager) MobSDK.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts, so absent, locked or still-loading SIMs all give false.
        return phoneMgr.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
    /**
     * The checks run in order: -1 without a ready SIM, -2 when mobile data is off, then 1, 2 or 3
     * for the carriers noted below, and 0 for any other operator code. A device with no SIM
     * therefore reports -1 even when data is also off.
     */
    public static int getCellularOperatorType() {
        if (!hasSim()) {
            return -1;
            // 无sim卡
        }
        if (!isMobileDataEnabled(MobSDK.getContext())) {
            return -2;
            // 数据流量未打开
        }

        TelephonyManager telManager = (TelephonyManager) MobSDK.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String iNumeric = telManager.getSimOperator();

        if ("46001".equals(iNumeric) || "46006".equals(iNumeric)
                || "46009".equals(iNumeric)) {
            return 2;// 中国联通

        } else if ("46000".equals(iNumeric) || "46002".equals(iNumeric)
                || "46004".equals(iNumeric) || "46007".equals(iNumeric)) {
            return 1;// 中国移动

        } else if ("46003".equals(iNumeric) || "46005".equals(iNumeric)
                || "46011".equals(iNumeric)) {
            return 3;// 中国电信

        }
        return 0; //未知
    }

    /**
     * This uses the same checks and code lists as getCellularOperatorType but returns text instead
     * of a number, so the two must be edited together.
     */
    public static String getCellularOperator() {
        if (!hasSim()) {
            return "无sim卡";
        }
        if (!isMobileDataEnabled(MobSDK.getContext())) {
            return "数据流量未打开";
        }

        TelephonyManager telManager = (TelephonyManager) MobSDK.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String iNumeric = telManager.getSimOperator();

        if ("46001".equals(iNumeric) || "46006".equals(iNumeric)
                || "46009".equals(iNumeric)) {
            return "中国联通";

        } else if ("46000".equals(iNumeric) || "46002".equals(iNumeric)
                || "46004".equals(iNumeric) || "46007".equals(iNumeric)) {
            return "中国移动";

        } else if ("46003".equals(iNumeric) || "46005".equals(iNumeric)
                || "46011".equals(iNumeric)) {
            return "中国电信";

        }
        return "未知";
    }

    public static boolean isMobileDataEnabled(Context context) {
        boolean enabled;
        try {
            Method getMobileDataEnabled = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabled.setAccessible(true);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getMobileDataEnabled is a hidden ConnectivityManager method. Any failure to find or
            // call it, including a null context, is caught as Throwable and treated as data being
            // off.
            enabled = (boolean) getMobileDataEnabled.invoke(connectivityManager);
        } catch (Throwable e) {
            enabled = false;
        }
        return enabled;
    }

}
