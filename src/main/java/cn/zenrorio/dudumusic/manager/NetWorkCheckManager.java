/*
 * Decides whether a network-dependent action may go ahead and reports the answer through a
 * listener. checkNetWork reads the connection state from NetUtils. With no connection it shows a
 * toast and answers negative, on Wi-Fi it answers positive at once, and on any other state it asks
 * in a dialog whose buttons give the answer. The caller's type value is passed back unchanged in
 * every callback, so one listener can tell its requests apart.
 */
package cn.zenrorio.dudumusic.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class NetWorkCheckManager {
    /**
     * Created eagerly when the class is loaded; the instance keeps no fields of its own.
     */
    private static NetWorkCheckManager netWorkCheckManager = new NetWorkCheckManager();

    private NetWorkCheckManager() {
    }

    public static NetWorkCheckManager getInstance() {
        return netWorkCheckManager;
    }

    public void checkNetWork(final Context context, final NetWorkCheckListener netWorkCheckListener, final int type) {
        int netWorkType = NetUtils.isNetworkAvailable(context);
        switch (netWorkType) {
            case 0:
                // no network
                ViewUtil.showToast(context, context.getResources().getString(R.string.no_network));
                netWorkCheckListener.onNegative(type);
                break;
            case 1:
                // wifi
                netWorkCheckListener.onPositive(type);
                break;
            default:
                // mobile network, ask before using data
                startCheckDialog(netWorkCheckListener, context, type);
                break;
        }
    }

    /**
     * The dialog is built on the given context, so that context must be able to host a window,
     * such as an Activity. Each button calls the listener before dismissing. Closing the dialog
     * without pressing a button calls neither callback.
     */
    private void startCheckDialog(final NetWorkCheckListener netWorkCheckListener, Context context, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("当前非WIFI网络，继续执行会消耗流量");
        builder.setTitle("提示");
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                netWorkCheckListener.onPositive(type);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                netWorkCheckListener.onNegative(type);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public interface NetWorkCheckListener {
        void onPositive(int type);

        void onNegative(int type);
    }
}
