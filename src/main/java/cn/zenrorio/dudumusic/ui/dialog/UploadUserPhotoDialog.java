/*
 * Shows a bottom sheet for picking a user photo from the camera or the photo album, with an extra
 * random choice when constructed with type 1. onCreateView inflates the layout and stores its
 * views. setUiBeforeShow then uses those fields to set visibility and click handlers, so it must
 * run after onCreateView. Camera and album clicks first request the matching permission group and
 * tell the registered listeners only after a full grant. Every option closes the sheet.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public class UploadUserPhotoDialog extends BottomBaseDialog {

    private CustomTextView photograph;
    private CustomTextView photoAlbum;
    private LinearLayout randomLayout;
    private CustomTextView random;
    private CustomTextView cancel;
    private UploadUserPhotoSelect userPhotoSelect;
    private UploadUserHomepagePhotoSelect uploadUserHomepagePhotoSelect;
    /**
     * Selects the layout variant: 1 shows the random row and its handler, while any other value,
     * including the default 0 from the one-argument constructor, hides it.
     */
    private int type = 0;

    private void initView() {
        randomLayout = (LinearLayout) findViewById(R.id.random_layout);
        random = (CustomTextView) findViewById(R.id.random);
    }

    public void setUploadUserHomepagerPhotoSelect(UploadUserHomepagePhotoSelect uploadUserHomepagePhotoSelect) {
        this.uploadUserHomepagePhotoSelect = uploadUserHomepagePhotoSelect;
    }

    /**
     * Listener for the plain photo picker; it has no random option, so it only hears about camera
     * and album choices.
     */
    public interface UploadUserPhotoSelect {
        void camera();

        void photoAlbum();
    }

    /**
     * Listener for the homepage variant; random() can only be reached when type is 1, since the
     * random row stays hidden otherwise.
     */
    public interface UploadUserHomepagePhotoSelect {
        void random();

        void camera();

        void photoAlbum();
    }

    public UploadUserPhotoDialog(Context context) {
        super(context);
    }

    public UploadUserPhotoDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_upload_user_photo, null);
        photograph = (CustomTextView) view.findViewById(R.id.photograph);
        photoAlbum = (CustomTextView) view.findViewById(R.id.photo_album);
        randomLayout = (LinearLayout) view.findViewById(R.id.random_layout);
        random = (CustomTextView) view.findViewById(R.id.random);
        cancel = (CustomTextView) view.findViewById(R.id.cancel);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        if (type == 1) {
            randomLayout.setVisibility(View.VISIBLE);
            random.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Random needs no permission, so the listener is called directly, and the
                    // sheet is dismissed even when no listener is set.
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

                // Listeners are called only from onGranted and only when all is true, so a partial
                // grant leaves both listeners uncalled.
                PermissionManager.requestPermissions(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (!all)
                            return;
                        // Both listener kinds may be set at once; each non-null one is told,
                        // camera-style listener first.
                        if (userPhotoSelect != null) {
                            userPhotoSelect.camera();
                        }
                        if (uploadUserHomepagePhotoSelect != null) {
                            uploadUserHomepagePhotoSelect.camera();
                        }
                    }
                }, PermissionGroupConstants.PERMS_CAMERA, mContext);

                // The sheet is dismissed right after the request call, not from the callback, so
                // it closes whatever the permission outcome.
                dismiss();
            }
        });
        photoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionManager.requestPermissions(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (!all)
                            return;
                        if (userPhotoSelect != null) {
                            userPhotoSelect.photoAlbum();
                        }
                        if (uploadUserHomepagePhotoSelect != null) {
                            uploadUserHomepagePhotoSelect.photoAlbum();
                        }
                    }
                }, PermissionGroupConstants.PERMS_READ_AND_WRITE, mContext);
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
}
