package cn.zenrorio.dudumusic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;

/** The code countdown that the login and reset screens restore from PhoneCodeUtils. */
public class PhoneCodeUtilsTest {

    @Test
    public void aCodeSentOverAMinuteAgoCountsAFullMinuteForTheNext() throws Exception {
        PhoneCodeUtils codes = PhoneCodeUtils.getInstance();
        // A code sent 76 s ago (the map is the only record of when it was sent).
        Field sent = PhoneCodeUtils.class.getDeclaredField("phoneTime");
        sent.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Long> times = (Map<String, Long>) sent.get(codes);
        times.put("13900000076", System.currentTimeMillis() - 76_000);

        assertEquals(60, codes.getCountTime("13900000076"));
        assertFalse(codes.numberGetVerifyCodeIn60S("13900000076"));

        times.put("13900000012", System.currentTimeMillis() - 12_500);
        assertEquals(48, codes.getCountTime("13900000012"));
    }
}
