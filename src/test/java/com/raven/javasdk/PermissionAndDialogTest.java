/*
 * Robolectric tests of the activity's permission flow and its exit dialog. A permission already
 * granted makes checkPermissions print the success message at once, without a request. A missing
 * one is requested with code 0 and asked for again after each denial while the rationale flag is
 * set, but not once the flag is cleared; a later grant prints success. The dialog test checks that
 * texts set beforehand or passed directly are shown, and that only the positive button finishes
 * the activity.
 */
package com.raven.javasdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionAndDialogTest {

    /**
     * The exact line UnityPlayer.UnitySendMessage prints for the success callback to ZKProxy's
     * JAVACallback.
     */
    static final String SUCCESS = "UnitySendMessage ZKProxy JAVACallback permission success";
    /**
     * JUnit makes a new instance per test method, so each test gets a freshly launched activity.
     */
    final MainActivity activity = MainActivityTest.launch().get();

    @Test
    public void grantedPermissionIsReportedToUnity() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(SUCCESS, MainActivityTest.printed(() -> activity.checkPermissions(Manifest.permission.CAMERA)));
        // No request was made because the permission was already granted.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionIsRequestedAgainUntilGrantedOrNeverAskAgain() {
        String[] asked = {Manifest.permission.RECORD_AUDIO};
        // Nothing is printed: a missing permission leads to a request instead of a callback.
        assertEquals("", MainActivityTest.printed(() -> activity.checkPermissions(asked[0])));
        PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, first.requestCode);
        assertArrayEquals(asked, first.requestedPermissions);

        // Empty results, as when the request is interrupted, must not trigger another request.
        activity.onRequestPermissionsResult(0, asked, new int[0]);
        assertSame(first, shadowOf(activity).getLastRequestedPermission());

        // With the rationale flag set the user can still be asked, so a denial must lead to a
        // second request with the same code and permission.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        assertEquals("", MainActivityTest.printed(() ->
                activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED})));
        PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(first, again);
        assertArrayEquals(asked, again.requestedPermissions);
        assertEquals(0, again.requestCode);

        // Denied with never-ask-again: the system answers at once, so asking again would loop.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], false);
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertSame(again, shadowOf(activity).getLastRequestedPermission());

        // A grant in the result reports success just as an already-granted check does.
        assertEquals(SUCCESS, MainActivityTest.printed(() ->
                activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED})));
    }

    /**
     * Clicks a button of the last dialog shown, then idles the main looper so the click's handler
     * has run before the caller asserts.
     */
    static AlertDialog clickOnLatestDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void exitDialogShowsItsTextsAndOnlyYesFinishes() {
        // The no-argument ShowExitDialog is expected to use the message and button texts stored
        // here.
        activity.setDailogFont("Leave now?", "Leave", "Stay");
        activity.ShowExitDialog();
        AlertDialog dialog = clickOnLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Leave now?", shadowOf(dialog).getMessage().toString());
        assertEquals("Leave", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Stay", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(activity.isFinishing());

        // The three-argument form takes the texts directly; here the positive button must finish
        // the activity.
        activity.ShowExitDialog("Quit?", "Yes", "No");
        dialog = clickOnLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Quit?", shadowOf(dialog).getMessage().toString());
        assertTrue(activity.isFinishing());
    }
}
