package cn.zenrorio.dudumusic.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.http.rxManager.RxManager;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.DialogDismissCallBack;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.dialog.TurnOnNoticeDialog;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.TipsToast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * App-wide helpers: units, toasts and prompts, styled text pieces, money formatting, device and
 * app information, and small timers. The application hands its context over at start through
 * getInstances().setContext(...); the helpers without a context parameter use that one.
 */
public class BaseUtils {

    private static final BaseUtils INSTANCE = new BaseUtils();
    /** Preferences file of the few values kept here (device id, first start). */
    private static final String PREFS = "baseUtils";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_LOADED_VERSION = "loadedVersionCode";
    /** Manifest meta-data that names the distribution channel. */
    private static final String CHANNEL_META = "CHANNEL";
    /** Channel used when the manifest names none (the one the app also gives the live SDK). */
    private static final String DEFAULT_CHANNEL = "android";
    /** Days before a dismissed "turn on notifications" prompt may show again for the same key. */
    private static final int TURN_ON_NOTICE_INTERVAL_DAYS = 7;
    private static final long PROMPT_SHOW_MILLIS = 2000;
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private static long lastClickTime;

    private Context context;

    private BaseUtils() {
    }

    public static BaseUtils getInstances() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context != null ? context : TZMusicApplication.getContext();
    }

    private static Context appContext() {
        return INSTANCE.getContext();
    }

    // ---------------------------------------------------------------- units and screen

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context));
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics(context));
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return (context != null ? context : appContext()).getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * A dimension as written in the XML, in its own unit (18 for "18sp", 48 for "48dp"): the unit
     * the dialog builders take.
     */
    public static float getXmlDef(Context context, int dimenId) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(dimenId, value, true);
        return TypedValue.complexToFloat(value.data);
    }

    // ---------------------------------------------------------------- toasts and prompts

    public static void toastErrorShow(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) return;
        TipsToast.makeText(context, message).show();
    }

    public static void toastSuccessShow(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) return;
        TipsToast.makeText(context, message).show();
    }

    public static void toastTeenModeTips(Context context) {
        toastErrorShow(context, "请先关闭青少年模式");
    }

    /** A toast for full-screen video, in the live layout; the caller shows it. */
    public static Toast toastFullScreenPrompt(Context context, String message) {
        return TipsToast.makeLiveText(context, message);
    }

    /** A short prompt in the middle of the screen that goes away by itself. */
    public static void showPromptPopup(Context context, String message) {
        showPopup(context, message, Gravity.CENTER, 0);
    }

    /** A short notice under the top of the screen, such as how many new items a refresh brought. */
    public static void showRefreshNewDataPopup(Context context, String message) {
        showPopup(context, message, Gravity.TOP | Gravity.CENTER_HORIZONTAL, getStatusBarHeight(context) + dp2px(context, 56));
    }

    private static void showPopup(Context context, String message, int gravity, int y) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || TextUtils.isEmpty(message)) {
            toastSuccessShow(context, message);
            return;
        }
        Activity activity = (Activity) context;
        TextView tv = new TextView(activity);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int h = dp2px(activity, 16), v = dp2px(activity, 10);
        tv.setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp2px(activity, 8));
        tv.setBackground(bg);
        final PopupWindow popup = new PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View root = activity.getWindow().getDecorView();
        popup.showAtLocation(root, gravity, 0, y);
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popup.isShowing()) popup.dismiss();
            }
        }, PROMPT_SHOW_MILLIS);
    }

    // ---------------------------------------------------------------- styled text pieces

    public static BabushkaText.Piece builderPiece(String text, int textColor, int textSize) {
        return new BabushkaText.Piece.Builder(text).textColor(textColor).textSize(textSize).build();
    }

    public static BabushkaText.Piece builderPiece(String text, int textColor, int textSize, int style) {
        return new BabushkaText.Piece.Builder(text).textColor(textColor).textSize(textSize).style(style).build();
    }

    public static BabushkaText.Piece builderClickPiece(String text, int textColor, int textSize, ClickableSpan clickableSpan, int style) {
        return new BabushkaText.Piece.Builder(text).textColor(textColor).textSize(textSize)
                .clickableSpan(clickableSpan).style(style).build();
    }

    /** The drawable takes the place of the first character of text, drawableSize px square. */
    public static BabushkaText.Piece builderImgPiece(String text, int drawableSize, Drawable drawable) {
        return new BabushkaText.Piece.Builder(text).drawable(drawable).drawableSize(drawableSize).build();
    }

    /** An image loaded from url takes the place of the first character of text. */
    public static BabushkaText.Piece builderUrlImgPiece(String text, String url) {
        return new BabushkaText.Piece.Builder(text).urlDrawable(url).build();
    }

    /** As above, the image width given in dp. */
    public static BabushkaText.Piece builderUrlImgPiece(String text, String url, int width) {
        return new BabushkaText.Piece.Builder(text).urlDrawable(url).urlDrawableWidth(width).build();
    }

    /** A fans-club badge (level icon from url plus the club name) in place of the first character. */
    public static BabushkaText.Piece builderViewImgPiece(String text, String url, String fansClubName) {
        return new BabushkaText.Piece.Builder(text).viewDrawable(url).fansClubName(fansClubName).build();
    }

    // ---------------------------------------------------------------- JSON and numbers

    public static Gson createGson() {
        return new GsonBuilder().create();
    }

    /** A price for display without trailing zeros: 12.0 gives "12", 12.50 gives "12.5". */
    public static String deleteMantissa(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The same for an amount given as text; text that is no number is shown as it is. */
    public static String deleteMantissa(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        try {
            return deleteMantissa(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** A price with two decimals: 12 gives "12.00", 3.456 gives "3.46". */
    public static String addMantissa(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Two decimals, as for prices that are not whole. */
    public static String format2(double value) {
        return new DecimalFormat("0.00").format(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP));
    }

    /** Parses an amount and rounds it to two decimals, dropping the float noise of sums. */
    public static double getDublueByStr(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Bytes as megabytes with two decimals. */
    public static String decimalPoint(long bytes) {
        return new DecimalFormat("0.00").format(bytes / 1024d / 1024d);
    }

    /** Random heat points that go with a heat gift: 0 to 99. */
    public static int getRandomHot() {
        return new Random().nextInt(100);
    }

    /** Maps the server's pay type to the payment channel: 1 Alipay, 2 WeChat; else none (""). */
    public static String getStringPayType(int payType) {
        switch (payType) {
            case 1:
                return "alipay";
            case 2:
                return "weixin";
            default:
                return "";
        }
    }

    // ---------------------------------------------------------------- text checks

    public static boolean verifyPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
    }

    /** The text as UTF-8, URL-encoded, for sending user input in a request. */
    public static String getUTF8XMLString(String text) {
        if (text == null) return "";
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The original-size image of a thumbnail url: the image-processing query is removed. */
    public static String getBigImg(String url) {
        if (TextUtils.isEmpty(url)) return "";
        int q = url.indexOf("?imageView");
        if (q < 0) q = url.indexOf("?imageMogr");
        return q >= 0 ? url.substring(0, q) : url;
    }

    /** True when the previous call came less than intervalMillis ago (a double tap). */
    public static synchronized boolean isIntervalFastClick(long intervalMillis) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < intervalMillis;
        lastClickTime = now;
        return fast;
    }

    // ---------------------------------------------------------------- timers

    public static void delayTime(long seconds, Consumer<Long> onTime) {
        delayTime(seconds, TimeUnit.SECONDS, onTime);
    }

    public static void delayTime(long delay, TimeUnit unit, Consumer<Long> onTime) {
        delay(delay, unit, onTime);
    }

    /** The timer is added to rxManager, so clearing the manager cancels it. */
    public static void delayTime(RxManager rxManager, long delay, TimeUnit unit, Consumer<Long> onTime) {
        rxManager.add(delay(delay, unit, onTime));
    }

    private static Disposable delay(long delay, TimeUnit unit, Consumer<Long> onTime) {
        return Observable.timer(delay, unit)
                .compose(RxSchedulers.<Long>io_main())
                .subscribe(onTime, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    // ---------------------------------------------------------------- app and device

    private static PackageInfo packageInfo() {
        Context c = appContext();
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's version name, "" when the manifest gives none. */
    public static String getVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The distribution channel named by the manifest's CHANNEL meta-data. */
    public static String getChannel() {
        Context c = appContext();
        try {
            ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            Object channel = meta == null ? null : meta.get(CHANNEL_META);
            return channel == null ? DEFAULT_CHANNEL : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }

    public static String getChannelName() {
        return getChannel();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The name of the process with this pid, or null if it is not one of the app's. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.pid == pid) return p.processName;
            }
        }
        return null;
    }

    private static SharedPreferences prefs() {
        return appContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** An id for this install, made once and kept. */
    public static synchronized String getUUID() {
        String id = prefs().getString(KEY_UUID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString(KEY_UUID, id).apply();
        }
        return id;
    }

    /** True on the first start of this version of the app; the start is recorded. */
    public static boolean isFirstLoad(Context context) {
        int code = getVersionCode();
        SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (p.getInt(KEY_LOADED_VERSION, -1) == code) return false;
        p.edit().putInt(KEY_LOADED_VERSION, code).apply();
        return true;
    }

    /**
     * Reports the signed-in user to the analytics service. The app carries no analytics SDK for
     * this, so there is nothing to send.
     */
    public static void reportZhuGeUser() {
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            appContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Opens the dialler with the number filled in. */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the system settings page of this app (notifications, permissions). */
    public static void goToSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A picture of the activity's window as it is now. */
    public static Bitmap getBackgroundBm(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : getScreenWidth(activity);
        int h = decor.getHeight() > 0 ? decor.getHeight() : getScreenHeight(activity);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    // ---------------------------------------------------------------- network and location

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetConnection(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean checkGPSIsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // ---------------------------------------------------------------- notifications

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(appContext()).areNotificationsEnabled();
    }

    public static boolean isNotificationEnabled(Context context, String key) {
        return isNotificationEnabled(context, key, null);
    }

    /**
     * When notifications are off and the prompt for key was not dismissed in the last 7 days, shows
     * TurnOnNoticeDialog (which records its closing time) and returns false; onDismiss runs once
     * it closes. Otherwise returns true at once and shows nothing.
     */
    public static boolean isNotificationEnabled(Context context, String key, final DialogDismissCallBack onDismiss) {
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) return true;
        long last = BaseSharedPreferences.getTurnONoticeDialogTime(key);
        if (last != 0 && TimeUtils.getTimeDifference(last) <= TURN_ON_NOTICE_INTERVAL_DAYS) return true;
        TurnOnNoticeDialog dialog = new TurnOnNoticeDialog(context, key);
        if (onDismiss != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    onDismiss.dialogDismiss();
                }
            });
        }
        dialog.show();
        return false;
    }

}
