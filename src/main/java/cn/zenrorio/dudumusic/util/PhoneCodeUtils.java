/*
 * Limits verification-code requests to one per phone number every 60 seconds. putNumberTime
 * records when a code was sent, numberGetVerifyCodeIn60S reports whether that record is under 60 s
 * old, and getCountTime turns the gap into seconds left. One shared instance holds the map of
 * number to send time.
 */
package cn.zenrorio.dudumusic.util;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 获取验证码60s频率处理
 */
public class PhoneCodeUtils {

    private static final AtomicReference<PhoneCodeUtils> PH_CODE_UTIL = new AtomicReference<>();

    private HashMap<String, Long> phoneTime = new HashMap<>();
    private PhoneCodeUtils() {
    }

    /**
     * Lazy singleton without locks: if two threads race, compareAndSet lets one instance win, and
     * the loser rereads it on the next pass.
     */
    public static PhoneCodeUtils getInstance() {
        PhoneCodeUtils instance;
        while (true) {
            instance = PH_CODE_UTIL.get();
            if (instance != null) {
                break;
            }

            instance = new PhoneCodeUtils();
            if (PH_CODE_UTIL.compareAndSet(null, instance)) {
                break;
            }
        }
        return instance;
    }

    /**
     * True if a code was recorded under 60000 ms ago; an older record is removed so the number
     * starts fresh.
     */
    public boolean numberGetVerifyCodeIn60S (String phoneNumber) {
        long now = System.currentTimeMillis();
        if (phoneTime.containsKey(phoneNumber)) {
            // 存在此号码的请求验证码的记录
            if (now - phoneTime.get(phoneNumber) < 1000 * 60) {
                return true;
            }
            phoneTime.remove(phoneNumber);
        }
        return false;
    }

    public void putNumberTime(String phoneNumber) {
        long now = System.currentTimeMillis();
        phoneTime.put(phoneNumber, now);
    }

    /**
     * 获取剩余时间（秒）
     */
    public long getCountTime(String phoneNumber) {
        long now = System.currentTimeMillis();
        if (numberGetVerifyCodeIn60S(phoneNumber)){
            // Whole seconds left, e.g. 12.5 s elapsed gives 60 - 12 = 48. An entry older than 60 s
            // is dropped by that check, so a new code counts a full 60.
            return 60 - ((long) Math.floor((now - phoneTime.get(phoneNumber)) / 1000d));
        }
        return 60;
    }
}
