/*
 * Bottom sheet for choosing a user photo from the camera or the album, with an extra random choice
 * when built with type 1. onCreateView inflates the layout and caches its text views, and
 * setUiBeforeShow wires click handlers onto those cached views, so it relies on them having been
 * found first. Each choice is forwarded to whichever of the two optional listeners have been set;
 * when both are set, both receive camera and album events. Every button closes the dialog after
 * its click, whether or not the action ran.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.CallbackPermissionUtils;
import cn.zenrorio.dudumusic.aaNew.utils.PermissionMsg;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;

public class UploadUserPhotoDialog extends BottomBaseDialog {
    private CustomTextView photograph;
    private CustomTextView photoAlbum;
    private LinearLayout randomLayout;
    private CustomTextView random;
    private CustomTextView cancel;
    /**
     * Both listeners are optional and may be set together, but only uploadUserHomepagePhotoSelect
     * has random(), so only it can be reached from the random row.
     */
    private UploadUserPhotoSelect userPhotoSelect;
    private UploadUserHomepagePhotoSelect uploadUserHomepagePhotoSelect;
    // 1 shows the random option
    private int type = 0;

    /**
     * Leaves type at 0, so the random row stays hidden.
     */
    public UploadUserPhotoDialog(Context context) {
        super(context);
    }

    public UploadUserPhotoDialog(Context context, int type) {
        super(context);
        this.type = type;
    }


    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext,R.layout.dialog_upload_user_photo,null);
        photograph = inflate.findViewById(R.id.photograph);
        photoAlbum = inflate.findViewById(R.id.photo_album);
        randomLayout = inflate.findViewById(R.id.random_layout);
        random = inflate.findViewById(R.id.random);
        cancel = inflate.findViewById(R.id.cancel);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        // Any type other than 1, the default 0 included, hides the random row with GONE so it
        // takes no space in the sheet.
        if (type == 1) {
            randomLayout.setVisibility(View.VISIBLE);
            random.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (uploadUserHomepagePhotoSelect != null) {
                        uploadUserHomepagePhotoSelect.random();
                    }
                    dismiss();
                }
            });
        } else {
            randomLayout.setVisibility(View.GONE);
        }
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkCameraPermission reports the permissions still missing; an empty list means
                // the camera listeners can be called right away.
                PermissionMsg permissionMsg = CallbackPermissionUtils.getInstance().checkCameraPermission(mContext);
                if(permissionMsg.getPermissionList().isEmpty()){
                    if (userPhotoSelect != null) {
                        userPhotoSelect.camera();
                    }
                    if (uploadUserHomepagePhotoSelect != null) {
                        uploadUserHomepagePhotoSelect.camera();
                    }
                }else{
                    // Missing permissions are requested instead, and this click does not reach
                    // either listener.
                    CallbackPermissionUtils.getInstance().requestPermissions(mContext,permissionMsg,5);
                }
                dismiss();
            }
        });
        photoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a true result from requestNeedPermission for the read and write group lets
                // the album listeners run on this click.
                boolean request = CallbackPermissionUtils.getInstance().requestNeedPermission(mContext, PermissionGroupConstants.PERMS_READ_AND_WRITE, 0);
                if(request){
                    if (userPhotoSelect != null) {
                        userPhotoSelect.photoAlbum();
                    }
                    if (uploadUserHomepagePhotoSelect != null) {
                        uploadUserHomepagePhotoSelect.photoAlbum();
                    }
                }
                // Closes the sheet even when the permission request returned false.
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

    public void setUserPhotoSelect(UploadUserPhotoSelect userPhotoSelect) {
        this.userPhotoSelect = userPhotoSelect;
    }

    public UploadUserHomepagePhotoSelect getUploadUserHomepgerPhotoSelect() {
        return uploadUserHomepagePhotoSelect;
    }

    public void setUploadUserHomepagerPhotoSelect(UploadUserHomepagePhotoSelect uploadUserHomepagePhotoSelect) {
        this.uploadUserHomepagePhotoSelect = uploadUserHomepagePhotoSelect;
    }

    private void initView() {
        randomLayout = findViewById(R.id.random_layout);
        random = findViewById(R.id.random);
    }

    /**
     * Listener for the plain photo flow, which has no random choice.
     */
    public interface UploadUserPhotoSelect {
        void camera();

        void photoAlbum();
    }

    /**
     * Listener for the homepage flow; random() is called only from the random row, which is
     * visible only when type is 1.
     */
    public interface UploadUserHomepagePhotoSelect {
        void camera();

        void photoAlbum();
        void random();
    }
}
