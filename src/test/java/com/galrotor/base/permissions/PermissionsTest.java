/*
 * Drives SQPermissions' camera request through RequestPermissionsActivity. The request starts that
 * screen from the calling activity. The screen shows the rationale dialog and asks for CAMERA, and
 * the answer fed back to it closes the dialog, finishes the screen and reaches the callback a
 * single time.
 */
package com.galrotor.base.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.galrotor.base.common.util.ResourceUtils;
import com.galrotor.component.sqpermissions.SQPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    @Test
    public void theCameraIsAskedWithItsRationaleAndTheAnswerHandedBack() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<PermissionResult> results = new ArrayList<>();

        SQPermissions.requestCameraPermission(game, 1, results::add);
        // A second request straight after the first is not started as a second screen, as the null
        // check below shows.
        SQPermissions.requestCameraPermission(game, 1, results::add);

        Intent asked = shadowOf(game).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(null, shadowOf(game).getNextStartedActivity());
        // Robolectric records started activities without launching them, so the screen is built by
        // hand from the recorded intent.
        RequestPermissionsActivity screen = Robolectric.buildActivity(RequestPermissionsActivity.class, asked).setup().get();
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // The dialog's message view and the expected text are both looked up by resource name
        // through ResourceUtils.
        assertEquals(game.getString(ResourceUtils.getStringId(game, "camera_permission_rationale_description")),
                ((TextView) rationale.findViewById(ResourceUtils.getResourceId(game, "message"))).getText().toString());
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        // Robolectric does not answer permission requests by itself. The test calls the result
        // method with the request code the screen used and grants CAMERA.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        assertFalse(rationale.isShowing());
        assertTrue(screen.isFinishing());
        // There is one result although two requests were made.
        assertEquals(1, results.size());
        assertEquals(Manifest.permission.CAMERA, results.get(0).permission);
        assertEquals(PackageManager.PERMISSION_GRANTED, results.get(0).result);
    }
}
