package com.galrotor.base.permissions;

import android.app.Activity;
import android.app.Dialog;

/**
 * Makes the window that tells the user why a permission is asked, shown while the system asks.
 */
public interface PermissionsRequestRationaleViewHolder {
    /**
     * Returns the dialog unshown; the caller shows it and dismisses it when the answer comes.
     */
    Dialog createRationaleDialog(Activity activity, String title, String message);
}
