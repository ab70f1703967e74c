// Stand-in for googlesamples EasyPermissions (pub.devrel:easypermissions, not served by any registry):
// the callback interface the screens implement, answered from the result of a permission request.
package pub.devrel.easypermissions;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }
}
