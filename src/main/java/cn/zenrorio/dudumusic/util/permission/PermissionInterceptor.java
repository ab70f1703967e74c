/*
 * Shows an explanation popup while the XXPermissions library asks for permissions, and shows
 * guidance toasts when a request ends in a quick denial. launchPermissionRequest picks a title and
 * text from the requested permissions and starts the library's request fragment. About 300 ms
 * later it shows the popup at the top of the window, but only if the request is still running.
 * mRequestFlag carries that state: it is set on launch and cleared in finishPermissionRequest,
 * which also hides the popup, so a request that finishes within the delay never shows it.
 */
package cn.zenrorio.dudumusic.util.permission;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.PermissionFragment;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @description: 自定义权限申请界面
 */
public class PermissionInterceptor implements IPermissionInterceptor {

    /**
     * Created on the first show and reused by later requests through the same interceptor
     * instance; until then it is null, which dismissPopupWindow treats as nothing to hide.
     */
    private PopupWindow mPermissionPopup;

    /**
     * Whether a request launched by this interceptor is still in progress.
     */
    private boolean mRequestFlag;

    /**
     * 隐藏弹窗
     */
    private void dismissPopupWindow() {
        // These guards make dismissal a no-op when nothing is showing, for example when the
        // request finishes before the 300 ms delay has run.
        if (null == mPermissionPopup) {
            return;
        }
        if (!mPermissionPopup.isShowing()) {
            return;
        }
        mPermissionPopup.dismiss();
    }

    /**
     * 显示权限申请弹窗
     * @param title 标题
     * @param content 内容
     */
    private void showPopupWindow(Activity activity, ViewGroup parentView, String title, String content) {
        // The window and its inflated layout are built only once. parentView only supplies layout
        // parameters during inflation, because the view is not attached to it. The transparent
        // background together with outside touch lets a tap outside the popup close it.
        if (null == mPermissionPopup) {
            View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_permission_tip, parentView, false);
            mPermissionPopup = new PopupWindow(activity);
            mPermissionPopup.setContentView(dialogLayout);
            mPermissionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPermissionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPermissionPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            mPermissionPopup.setBackgroundDrawable(new ColorDrawable(0));
            mPermissionPopup.setTouchable(true);
            mPermissionPopup.setOutsideTouchable(true);
        }
        TextView mPermissionTitleTv = (CustomTextView)mPermissionPopup.getContentView().findViewById(R.id.permission_title_tv);
        TextView mPermissionContentTv = (CustomTextView) mPermissionPopup.getContentView().findViewById(R.id.permission_content_tv);
        // The title and text are reset on every show, so a reused popup reflects the current
        // request.
        mPermissionTitleTv.setText(title);
        mPermissionContentTv.setText(content);

        mPermissionPopup.showAtLocation(parentView, Gravity.TOP, 0, 0);
    }

    /**
     * 申请权限失败时调用
     * @param allPermissions 全部权限
     * @param deniedPermissions 没有被允许的权限
     * @param callback 权限申请回调
     */
    @Override
    public void deniedPermissionRequest(@NonNull Activity activity,
                                        @NonNull List<String> allPermissions,
                                        @NonNull List<String> deniedPermissions,
                                        boolean quick,
                                        @Nullable OnPermissionCallback callback) {
        // Toasts appear only when quick is true, one for each denied permission that has a
        // message, in list order. For example, denying CAMERA and CALL_PHONE shows only the camera
        // toast. The toasts use the application context, not the activity.
        if (quick) {
            for (String permissionString : deniedPermissions) {
                switch (permissionString) {
                    case Permission.RECORD_AUDIO:
                        BaseUtils.toastErrorShow(TZMusicApplication.getContext(), "您未开启麦克风权限，请到系统设置-应用管理中打开");
                        break;
                    case Permission.CAMERA:
                        BaseUtils.toastErrorShow(TZMusicApplication.getContext(), "您未开启相机权限，请到系统设置-应用管理中打开");
                        break;
                    case Permission.ACCESS_FINE_LOCATION:
                        BaseUtils.toastErrorShow(TZMusicApplication.getContext(), "您未开启位置信息权限，请到系统设置-应用管理中打开");
                        break;
                    case Permission.READ_EXTERNAL_STORAGE:
                        BaseUtils.toastErrorShow(TZMusicApplication.getContext(), "您未开启媒体和文件权限，请到系统设置-应用管理中打开");
                        break;
                    default:
                        break;
                }
            }
        }
        // The callback hears about every denial, quick or not, whenever one was supplied.
        if (callback != null) {
            callback.onDenied(deniedPermissions, quick);
        }
    }

    /**
     * 权限申请结束时隐藏弹窗
     */
    @Override
    public void finishPermissionRequest(@NonNull Activity activity,
                                        @NonNull List<String> allPermissions,
                                        boolean quick,
                                        @Nullable OnPermissionCallback callback) {
        // Clearing the flag before dismissing also keeps a pending delayed popup from appearing,
        // since that task checks the flag first.
        mRequestFlag = false;
        dismissPopupWindow();
    }

    @Override
    public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> permissions, @Nullable OnPermissionCallback callback) {
        final ViewGroup rootDecorView = (ViewGroup) activity.getWindow().getDecorView();
        String title = "";
        String content = "";
        // Each matching permission overwrites title and content, so the last recognised one in the
        // list wins. For CAMERA followed by RECORD_AUDIO, the microphone text is shown. If none
        // match, the popup still appears later with the initial title and content.
        for (String permissionString : permissions) {
            switch (permissionString) {
                case Permission.CAMERA:
                    content = activity.getResources().getString(R.string.permission_camera);
                    title = "相机权限使用说明";
                    break;
                case Permission.ACCESS_FINE_LOCATION:
                    content = activity.getResources().getString(R.string.permission_location_tip);
                    title = "定位权限使用说明";
                    break;
                case Permission.READ_EXTERNAL_STORAGE:
                    content = activity.getResources().getString(R.string.permission_read_external_storage);
                    title = "储存权限使用说明";
                    break;
                case Permission.RECORD_AUDIO:
                    content = activity.getResources().getString(R.string.permission_record_audio);
                    title = "麦克风权限使用说明";
                    break;
                case Permission.READ_CALENDAR:
                    content = activity.getResources().getString(R.string.permission_calendar_tip);
                    title = "日历权限使用说明";
                    break;
                case Permission.READ_CONTACTS:
                    content = activity.getResources().getString(R.string.permission_contract_tip);
                    title = "通讯录权限使用说明";
                    break;
                case Permission.CALL_PHONE:
                    content = activity.getResources().getString(R.string.permission_call_phone_tip);
                    title = "通话权限使用说明";
                    break;
                default:
                    break;
            }
        }
        // Set before launching, so the delayed check below sees the request as running until
        // finishPermissionRequest clears it.
        mRequestFlag = true;
        // The list is copied into a new ArrayList for the fragment, and this interceptor is passed
        // along so the library reports back through the denial and finish methods.
        PermissionFragment.launch(activity, new ArrayList<>(permissions), this, callback);
        // 提示申请权限弹窗
        String finalContent = content;
        String finalTitle = title;
        BaseUtils.delayTime(300, TimeUnit.MILLISECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Throwable {
                // Skips the popup if the request has already finished or the activity is
                // finishing, so no window is attached to a closing activity.
                if (!mRequestFlag || activity.isFinishing()) {
                    return;
                }
                showPopupWindow(activity, rootDecorView, finalTitle, finalContent);
            }
        });
    }
}
