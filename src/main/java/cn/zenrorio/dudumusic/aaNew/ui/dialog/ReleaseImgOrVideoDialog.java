/*
 * A bottom sheet for choosing to post images or a video, or to cancel. Tapping either option first
 * asks CallbackPermissionUtils for the read/write permission group. A media picker opens only when
 * that call returns true, and the sheet is dismissed in both cases. The picker is launched through
 * PickConfig.Builder with the dialog's context cast to Activity, so the dialog must be created
 * from an Activity context.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.aaNew.utils.CallbackPermissionUtils;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;

public class ReleaseImgOrVideoDialog extends BottomBaseDialog {
    private CustomTextView img, video, cancel;

    public ReleaseImgOrVideoDialog(Context context) {
        super(context);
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
        // Listeners are wired in setUiBeforeShow, after onCreateView has set img, video and
        // cancel.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onImgOrVideoBtnClick(0);
                dismiss();
            }
        });

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onImgOrVideoBtnClick(1);
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * type 1 opens the video picker; any other value, such as 0 from the image option, opens the
     * image picker. If the permission call returns false, nothing opens here.
     */
    private void onImgOrVideoBtnClick(int type) {
        if (CallbackPermissionUtils.getInstance().requestNeedPermission(
                mContext, PermissionGroupConstants.PERMS_READ_AND_WRITE, 0)) {
            if (type == 1) {
                startVideoSelector();
            } else {
                startImageSelector();
            }
        }
    }

    /**
     * 跳转到图片选择器
     */
    private void startImageSelector() {
        // Images: up to 9 picks shown in 3 columns, no camera entry, request code 10607 (the video
        // picker uses 10608).
        new PickConfig.Builder((Activity) mContext, "cn.zenrorio.dudumusic")
                .mediaType(0)
                .isneedcamera(false)
                .specialRequestCode(10607)
                .spanCount(3)
                .maxPickSize(9)
                .pickMode(2)
                .build();
    }

    /**
     * 跳转到视频选择器
     */
    private void startVideoSelector() {
        // Video: 3 columns and request code 10608; unlike the image picker, no maxPickSize is set
        // here.
        new PickConfig.Builder((Activity) mContext, "cn.zenrorio.dudumusic")
                .mediaType(1)
                .setVideoFilterType(2)
                .setVideoFilterSize(300 * 1024 * 1024)//300M
                .specialRequestCode(10608)
                .spanCount(3)
                .build();
    }

}
