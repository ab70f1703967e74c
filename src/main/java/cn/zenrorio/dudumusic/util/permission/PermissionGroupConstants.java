package cn.zenrorio.dudumusic.util.permission;

import android.Manifest;

/**
 * The groups of runtime permissions the screens ask for together (passed to
 * {@link PermissionManager#checkPermission(android.content.Context, String[])} and
 * {@code requestPermissions(..., String[], ...)}).
 */
public class PermissionGroupConstants {

    /** Taking photos: the camera, and storage for the picture. */
    public static final String[] PERMS_CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Reading and writing files. */
    public static final String[] PERMS_READ_AND_WRITE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Recording video (and going live): camera, microphone, storage. */
    public static final String[] PERMS_VIDEO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The device's position. */
    public static final String[] PERMS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /** The address book (inviting friends). */
    public static final String[] PERMS_CONTRACT = {Manifest.permission.READ_CONTACTS};

    /** At start: phone, storage and location. */
    public static final String[] PERMS_WELCOME_PAGE = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /** Adding shows to the calendar. */
    public static final String[] PERMS_CALENDAR = {Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};

    /** Reading the verification SMS. */
    public static final String[] PERMS_SMS = {Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS};
}
