package cn.zenrorio.dudumusic.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

/**
 * 系统日历提醒：找到（没有就建一个本地的）日历账户，在 reminderTime 加一条一小时的事件，
 * 并在开始前 previousDate 天提醒
 */
public class CalendarReminderUtils {

    private static final String CALENDARS_NAME = "dudumusic";
    private static final String CALENDARS_ACCOUNT_NAME = "dudumusic@zenrorio.cn";
    private static final String CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    private static final String CALENDARS_DISPLAY_NAME = "嘟嘟音乐";
    private static final long EVENT_DURATION = 60 * 60 * 1000;

    /**
     * 有账户时返回第一个账户的 id，没有则新建；失败返回 -1
     */
    private static int checkAndAddCalendarAccount(Context context) {
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        }
        long addId = addCalendarAccount(context);
        if (addId >= 0) {
            return checkCalendarAccount(context);
        }
        return -1;
    }

    private static int checkCalendarAccount(Context context) {
        try (Cursor userCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                null, null, null, null)) {
            if (userCursor == null) {
                return -1;
            }
            if (userCursor.getCount() > 0) {
                userCursor.moveToFirst();
                return userCursor.getInt(userCursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID));
            }
            return -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF33C3C2);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();
        try {
            Uri result = context.getContentResolver().insert(calendarUri, value);
            return result == null ? -1 : android.content.ContentUris.parseId(result);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * 添加日历事件；成功返回 true
     *
     * @param reminderTime 开始时间（毫秒）
     * @param previousDate 提前几天提醒
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDate) {
        if (context == null || reminderTime <= 0) {
            return false;
        }
        int calId = checkAndAddCalendarAccount(context);
        if (calId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, TextUtils.isEmpty(title) ? "" : title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.DTSTART, reminderTime);
        event.put(CalendarContract.Events.DTEND, reminderTime + EVENT_DURATION);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        try {
            Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (newEvent == null) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, android.content.ContentUris.parseId(newEvent));
            values.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri uri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
            return uri != null;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
