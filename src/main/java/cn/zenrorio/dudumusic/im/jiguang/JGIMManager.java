/*
 * Holds one eagerly created instance, reachable through the public field or getInstance, with a
 * login flag and message listener as its state. The two private helpers pass a result to an
 * IMCallBack.
 */
package cn.zenrorio.dudumusic.im.jiguang;

import cn.zenrorio.dudumusic.im.IMCallBack;
import cn.zenrorio.dudumusic.im.IMMsgListener;

public class JGIMManager {
    private boolean isLogin = false;
    private IMMsgListener msgListener;

    private String password = "YOUR_IM_PASSWORD";


    private final int RES_CODE_OK = 0;
    private final int RES_CODE_HAD_JOINED = 851003;
    private final int RES_CODE_UNREGISTER = 801003;

    public static final JGIMManager jgIMManager = new JGIMManager();

    private JGIMManager() {


    }

    public static JGIMManager getInstance() {
        return jgIMManager;
    }

    /**
     * A null callback is skipped without error, so callers may pass none.
     */
    private void onSuccess(IMCallBack callBack) {
        if (callBack == null) return;
        callBack.onSuccess();
    }


    private void onError(IMCallBack callBack, int code, String desc) {
        if (callBack == null) return;
        callBack.onError(code, desc);
    }
}
