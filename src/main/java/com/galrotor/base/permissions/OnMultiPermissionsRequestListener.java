package com.galrotor.base.permissions;

/**
 * Told each entry's answer, in the batch's order, then that the batch is done.
 */
public interface OnMultiPermissionsRequestListener extends OnPermissionRequestListener {
    void onGroupPermissionsRequestResult(GroupPermissionsResult result);

    /**
     * Called after the last entry's answer.
     */
    void onMultiPermissionsRequestCompleted();
}
