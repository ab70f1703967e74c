package cn.zenrorio.dudumusic.constant;

import cn.zenrorio.dudumusic.entity.VersionEntity;

import java.util.HashMap;

/**
 * Values shared in memory by the whole app. They are not saved: a new process starts from these
 * initial values.
 */
public class Constant {

    /**
     * Name of the app's main process; Android names it after the application id.
     */
    public static final String PROCESS_NAME = "cn.zenrorio.dudumusic";

    /**
     * Getui push client id of this device; empty until push hands one out.
     */
    public static String CLIENTID = "";

    /**
     * Latest app version the server reported; null until it has been asked.
     */
    public static VersionEntity VERSION;

    /**
     * Id of the shop whose page or live room is open now.
     */
    public static String SHOP_ID = "";

    /**
     * Whether the current shop is broadcasting live.
     */
    public static boolean IS_OPEN_LIVE = false;

    /**
     * Live state per shop id, kept for the shops already looked at; null until first use.
     */
    public static HashMap<String, Boolean> isOpenLiveList;
}
