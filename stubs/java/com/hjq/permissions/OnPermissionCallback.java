// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, JitPack only): the result callback.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** {@code all} is true when every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** {@code never} is true when the user chose "don't ask again" for one of them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
