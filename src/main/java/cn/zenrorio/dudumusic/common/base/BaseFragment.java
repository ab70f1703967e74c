/*
 * Routes runtime permission results to PermissionManager, passing itself as the EasyPermissions
 * callback. Its grant handler does nothing, and its denial handler may show a no-permission toast.
 */
package cn.zenrorio.dudumusic.common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.util.ViewUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks {


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The super call runs first, so Fragment's own handling happens before PermissionManager
        // receives the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The toast is shown only when EasyPermissions.somePermissionPermanentlyDenied returns true for the denied permissions.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            ViewUtil.showToast(getActivity(), getResources().getString(R.string.alert_no_permission_txt_content));
        }
    }
}
