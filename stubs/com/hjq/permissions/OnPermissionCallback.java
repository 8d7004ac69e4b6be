/* Replacement of the XXPermissions library (com.hjq.permissions), which no registry here serves: the result callback of XXPermissions.request. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * @param permissions   the granted permissions
     * @param all           whether every requested permission was granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions   the denied permissions
     * @param never         whether the user chose not to be asked again for one of them
     */
    default void onDenied(List<String> permissions, boolean never) {}
}
