/*
 * State carried between ask() and onRequestPermissionsResult() is the entry index and the open
 * rationale dialog; the two alternate until every entry has been answered.
 */
package com.galrotor.base.permissions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.branefen.baselibs.view.SQPermissionRationaleDialog;
import com.galrotor.base.common.util.ResourceUtils;

import java.util.List;

/**
 * The screen that asks a batch's entries one after another, showing each entry's rationale while
 * the system asks, and hands every answer to PermissionsManager. It closes after the last one.
 */
public class RequestPermissionsActivity extends Activity {
    private static final int REQUEST_CODE = 0x5150;
    private List<RequestPermissions> entries;
    private int index;
    private Dialog rationale;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before the activity reads any resources, gives this screen and its
        // dialogs the default font size unless the manager follows the system's.
        super.attachBaseContext(PermissionsManager.getInstance().isFollowSystemFontSize()
                ? newBase : ResourceUtils.createDefaultFontSizeConfigurationContext(newBase));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must hold at least one entry, since ask() reads entries.get(0) straight away.
        entries = (List<RequestPermissions>) getIntent().getSerializableExtra("permissions");
        ask();
    }

    private void ask() {
        RequestPermissions entry = entries.get(index);
        // A rationale resource of 0 means the system prompt is shown alone.
        if (entry.rationaleRes != 0) {
            String title = getApplicationInfo().loadLabel(getPackageManager()).toString();
            String message = getString(entry.rationaleRes);
            PermissionsRequestRationaleViewHolder holder = PermissionsManager.getInstance().getPermissionsRequestRationaleViewHolder();
            // A holder supplied to the manager builds the dialog; without one the built-in dialog
            // is used.
            if (holder != null) {
                rationale = holder.createRationaleDialog(this, title, message);
                rationale.show();
            } else {
                SQPermissionRationaleDialog dialog = new SQPermissionRationaleDialog(this);
                dialog.show();
                dialog.setTitle(title);
                dialog.setMessage(message);
                rationale = dialog;
            }
        }
        requestPermissions(entry.permissions, REQUEST_CODE);
    }

    /**
     * requestCode is not checked, as this screen only ever asks with REQUEST_CODE.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (rationale != null) {
            rationale.dismiss();
            rationale = null;
        }
        PermissionsManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
        // With three entries, the answers for index 0 and 1 each start the next ask; after index 2
        // the index reaches 3 and the screen finishes.
        if (++index < entries.size()) {
            ask();
        } else {
            finish();
        }
    }
}
