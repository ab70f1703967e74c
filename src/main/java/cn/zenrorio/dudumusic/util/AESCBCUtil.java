package cn.zenrorio.dudumusic.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import cn.zenrorio.dudumusic.TZMusicApplication;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 encryption of the request id ("rid" header). The key and IV are the server's shared
 * secret and are not in the code: they come from the manifest meta-data RID_AES_KEY and RID_AES_IV
 * (16, 24 or 32 and 16 characters). Without them encrypt returns null and the header is left out.
 */
public class AESCBCUtil {
    private static final String KEY_META = "RID_AES_KEY";
    private static final String IV_META = "RID_AES_IV";

    /** Base64 (no wrap) of the encrypted text, or null when no key is set or encryption fails. */
    public static String encrypt(String text) {
        Context context = TZMusicApplication.getContext();
        if (context == null || text == null) return null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            String key = meta == null ? null : meta.getString(KEY_META);
            String iv = meta == null ? null : meta.getString(IV_META);
            if (key == null || iv == null) return null;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
