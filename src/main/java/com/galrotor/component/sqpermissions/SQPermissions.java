package com.galrotor.component.sqpermissions;

import android.Manifest;
import android.content.Context;

import com.galrotor.base.common.util.ResourceUtils;
import com.galrotor.base.permissions.OnPermissionRequestListener;
import com.galrotor.base.permissions.PermissionsManager;

/**
 * The SDK's permission requests.
 */
public final class SQPermissions {

    /**
     * @param showRationale non-zero to show why the camera is wanted while the system asks
     */
    public static void requestCameraPermission(Context context, int showRationale, OnPermissionRequestListener listener) {
        // 0 is passed when showRationale is zero. Otherwise the string is looked up by name, so
        // renaming the resource is not caught at compile time.
        int rationale = showRationale != 0 ? ResourceUtils.getStringId(context, "camera_permission_rationale_description") : 0;
        PermissionsManager.getInstance().createPermissionRequest(rationale).request(context, Manifest.permission.CAMERA, listener);
    }
}
