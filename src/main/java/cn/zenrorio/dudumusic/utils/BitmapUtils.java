package cn.zenrorio.dudumusic.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import cn.zenrorio.dudumusic.homepage.callback.ActionCallback;
import cn.zenrorio.dudumusic.homepage.entity.HomePagePalaceEntity;

/**
 * Small helpers of the older screens: pictures freed from views, prices and phone numbers
 * checked and formatted, request URLs reduced to their key, list pages appended, shows added to
 * the system calendar.
 */
public class BitmapUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** lets go of the view's picture and frees it */
    public static void releaseImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            recycleBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** a mainland mobile number: 11 digits starting 13-19 */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    /** a price as two decimals, "12.50" */
    public static String formatPrice(String price) {
        try {
            return formatAmount(Double.parseDouble(price));
        } catch (NumberFormatException | NullPointerException e) {
            return price;
        }
    }

    public static String formatAmount(double amount) {
        return new DecimalFormat("0.00").format(amount);
    }

    /** the URL without its query, the key callers compare */
    public static String getBaseUrl(String url) {
        return BaseUtil.getGetUrl(url);
    }

    public static String toKey(String url) {
        return getBaseUrl(url);
    }

    public static String getUserToken(Context context) {
        return SPUtils.getUserToken(context);
    }

    public static int getVersionCode(Context context) {
        return BaseUtil.getVersionCode(context);
    }

    /** a share link for the item, carrying who shared it */
    public static String buildShareUrl(Context context, String baseUrl, String id, String type, String userToken) {
        if (baseUrl == null) {
            return null;
        }
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "id=" + id + "&type=" + type + "&usertoken=" + (userToken == null ? "" : userToken);
    }

    /** a palace that opens a filtered list of shops, artists or shows */
    public static boolean isFilterPalace(HomePagePalaceEntity entity) {
        return entity != null && ("shop".equals(entity.getType()) || "artist".equals(entity.getType())
                || "activity".equals(entity.getType()));
    }

    /** a palace that opens a web page */
    public static boolean isWebPalace(HomePagePalaceEntity entity) {
        return entity != null && "web".equals(entity.getType());
    }

    /**
     * Puts a loaded page into the list (a refresh starts it afresh) and lets the list be pulled up
     * for more only while full pages come back.
     */
    public static <T> void updateLoadMore(List<T> page, List<T> all, boolean isRefresh, int pageSize, PullToRefreshBase<?> view) {
        if (isRefresh) {
            all.clear();
        }
        if (page != null) {
            all.addAll(page);
        }
        if (view != null) {
            view.setMode(page != null && page.size() >= pageSize ? PullToRefreshBase.Mode.BOTH
                    : PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Adds the show's times ("yyyy-MM-dd HH:mm&#yyyy-MM-dd HH:mm", start and end) to the first
     * calendar of the device, with a reminder an hour before, then tells the listener.
     */
    public static void addToCalendar(List<String> times, Activity activity, String calendarsUri, String eventsUri,
                                     String remindersUri, String title, ActionCallback listener) {
        ContentResolver resolver = activity.getContentResolver();
        String calendarId = null;
        Cursor cursor = resolver.query(Uri.parse(calendarsUri), null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                calendarId = cursor.getString(cursor.getColumnIndex("_id"));
            }
            cursor.close();
        }
        if (calendarId == null || times == null) {
            ToastUtil.show(activity, "没有可用的日历");
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (String time : times) {
            String[] parts = time.split("&#");
            try {
                long start = format.parse(parts[0].trim()).getTime();
                long end = parts.length > 1 ? format.parse(parts[1].trim()).getTime() : start;
                ContentValues event = new ContentValues();
                event.put("title", title);
                event.put("calendar_id", calendarId);
                event.put("dtstart", start);
                event.put("dtend", end);
                event.put("hasAlarm", 1);
                event.put("eventTimezone", TimeZone.getDefault().getID());
                Uri added = resolver.insert(Uri.parse(eventsUri), event);
                if (added == null) {
                    continue;
                }
                ContentValues reminder = new ContentValues();
                reminder.put("event_id", Long.parseLong(added.getLastPathSegment()));
                reminder.put("minutes", 60);
                reminder.put("method", 1);
                resolver.insert(Uri.parse(remindersUri), reminder);
            } catch (ParseException | IndexOutOfBoundsException | NumberFormatException e) {
                MyLogUtil.e("BitmapUtils", "calendar time " + time + ": " + e.getMessage());
            }
        }
        ToastUtil.show(activity, "已添加到日历");
        if (listener != null) {
            listener.onAction();
        }
    }
}
