/*
 * Robolectric tests that launch the activity as the manifest's launcher intent does and check what
 * it reports: app, device, locale and battery details. They also check that a configuration change
 * keeps the same instance and that Back finishes it. launch and printed are reused by the other
 * test classes. printed captures standard output, where UnityPlayer.UnitySendMessage writes its
 * one-line messages. battery fakes the system's battery broadcast and delivers it before
 * returning.
 */
package com.raven.javasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Launches the manifest's launcher activity, as the host does. */
    static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        // This resolves the manifest's launcher entry, so the assertion fails if the manifest
        // names another activity as launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric's setup runs create, start, post-create, resume and visible, so the returned
        // activity is fully running.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** What the calls print, the Unity stand-in's messages included. */
    static String printed(Runnable calls) {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each println land in the buffer at once.
        System.setOut(new PrintStream(out, true));
        try {
            calls.run();
        } finally {
            // Restored in finally so that a call that throws does not leave later tests printing
            // into this buffer.
            System.setOut(stdout);
        }
        // Trimming drops the println line ending, so one message compares equal to its bare text,
        // and nothing printed gives an empty string.
        return out.toString().trim();
    }

    static void battery(int level, int scale, int status) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_STATUS, status);
        // Sent sticky so that a receiver registered later, as at launch, still gets the last
        // battery state.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        // Idling the main looper delivers the broadcast before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchedActivityGivesAppDeviceAndBatteryInfo() {
        MainActivity activity = launch().get();

        assertEquals("Raven Java SDK", activity.getAppName());
        assertEquals(R.drawable.app_icon, shadowOf(activity.getAppIcon()).getCreatedFromResId());
        assertEquals(BuildConfig.VERSION_NAME, activity.GetVersion());
        assertEquals(BuildConfig.VERSION_CODE, activity.GetBuildNumber());
        assertEquals(BuildConfig.APPLICATION_ID, activity.GetPackageName());

        assertEquals(Build.VERSION.SDK_INT, activity.GetAndroidVersion());
        assertEquals(Build.MODEL, activity.GetDeviceType());
        assertEquals(Locale.getDefault().getCountry(), activity.GetCountry());
        assertEquals(Locale.getDefault().getLanguage(), activity.GetLanguage());

        battery(30, 50, BatteryManager.BATTERY_STATUS_CHARGING);
        // 30 of 50 is 0.6; the tolerance absorbs float rounding.
        assertEquals(0.6f, activity.GetBatteryLevel(), 1e-6);
        assertTrue(activity.IsCharging());
        battery(30, 50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertFalse(activity.IsCharging());
    }

    @Test
    public void batteryStatusFullCountsAsChargingAndIsReadAtLaunch() {
        battery(50, 50, BatteryManager.BATTERY_STATUS_FULL);
        // The broadcast comes before launch, so the activity must read the sticky state when it
        // starts: 50 of 50 gives 1, and FULL counts as charging.
        MainActivity activity = launch().get();
        assertEquals(1f, activity.GetBatteryLevel(), 1e-6);
        assertTrue(activity.IsCharging());
    }

    @Test
    public void configurationChangesAndKeyPressesPassThrough() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The same instance shows the change was delivered to the running activity instead of
        // recreating it.
        assertSame(activity, controller.get());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.getResources().getConfiguration().orientation);

        // A full down and up pair of Back is sent, and the test expects it to finish the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
