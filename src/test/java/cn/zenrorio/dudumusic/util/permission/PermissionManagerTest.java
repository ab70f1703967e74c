package cn.zenrorio.dudumusic.util.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A permission group counts as granted only when every permission in it is. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    @Test
    public void groupIsGrantedOnlyWhenAllOfItIs() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(PermissionManager.checkPermission(app, PermissionGroupConstants.PERMS_CAMERA));

        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionManager.checkPermission(app, PermissionGroupConstants.PERMS_CAMERA));
        assertTrue(PermissionManager.checkPermission(app, new String[0]));
    }
}
