package cn.zenrorio.dudumusic.utils;

import android.content.Context;

import com.tencent.tauth.Tencent;

/** Keeps the QQ SDK instance the older login screens sign in with (one per process). */
public class QqAuthHelper {

    private static QqAuthHelper instance;

    private Tencent tencent;

    public static synchronized QqAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new QqAuthHelper();
        }
        return instance;
    }

    public void init(Context context, Tencent tencent) {
        setTencent(context, tencent);
    }

    public void setTencent(Context context, Tencent tencent) {
        this.tencent = tencent;
    }

    public Tencent getTencent() {
        return tencent;
    }
}
