/*
 * A bottom sheet that asks whether a post will carry images or a video. A choice first requests
 * read and write permission, then opens the PickConfig media picker in the matching mode. Each
 * choice dismisses the sheet right after the request starts, so the picker may open after the
 * sheet is gone. Cancel only dismisses.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * 发布动态的时候选择图片还是视频
 */
public class ReleaseImgOrVideoDialog extends BottomBaseDialog {

    private CustomTextView img;
    private CustomTextView video;
    private CustomTextView cancel;

    public ReleaseImgOrVideoDialog(Context context) {
        super(context);
    }



    /**
     * 选择图片视频的方法
     */
    private void onImgOrVideoBtnClick(int mediaType) {
        // mediaType 1 opens the video picker and any other value opens the image picker. If not
        // every permission is granted, nothing happens: no picker opens and no message is shown.
        OnPermissionCallback callback = new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    if (mediaType == 1) {
                        startVideoSelector();
                    } else {
                        startImageSelector();
                    }
                }
            }

        };
        // The string resource gives the reason shown with the permission request. mContext is also
        // cast to Activity by both selectors, so this dialog must be built with an Activity
        // context.
        PermissionManager.requestPermissions(callback, PermissionGroupConstants.PERMS_READ_AND_WRITE, mContext, mContext.getResources().getString(R.string.permission_dynamic_read_tip));
    }

    private void startImageSelector() {
        // Image mode: up to 9 items in a 3-column grid with no camera entry. The result returns to
        // the Activity under request code 10607.
        new PickConfig.Builder((Activity) mContext, mContext.getPackageName())
                .mediaType(0)
                .isneedcamera(false)
                .specialRequestCode(10607)
                .spanCount(3)
                .maxPickSize(9)
                .pickMode(2)
                .build();
    }

    private void startVideoSelector() {
        // Video mode: the size filter is 300 × 1024 × 1024 = 314,572,800 bytes (300 MiB). The
        // result returns under request code 10608, which keeps it apart from the image picker's
        // 10607.
        new PickConfig.Builder((Activity) mContext, mContext.getPackageName())
                .mediaType(1)
                .setVideoFilterType(2)
                .setVideoFilterSize(300L * 1024 * 1024)
                .specialRequestCode(10608)
                .spanCount(3)
                .build();
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_release_img_or_video, null);
        img = (CustomTextView) view.findViewById(R.id.img);
        video = (CustomTextView) view.findViewById(R.id.video);
        cancel = (CustomTextView) view.findViewById(R.id.cancel);
        return view;
    }

    @Override
    public void setUiBeforeShow() {

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 selects the image picker. The video button passes 1.
                onImgOrVideoBtnClick(0);
                dismiss();
            }
        });

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImgOrVideoBtnClick(1);
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
