package cn.zenrorio.dudumusic.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the agreement texts shipped in assets (user_agreement.txt, privacy_agreement.txt) for the
 * agreement dialogs of DialogUtil. A missing file gives an empty text.
 */
public class FileReadUtil {

    public static String getUserAgreement(Context context) {
        return readAsset(context, "user_agreement.txt");
    }

    public static String getPrivacyAgreement(Context context) {
        return readAsset(context, "privacy_agreement.txt");
    }

    private static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
