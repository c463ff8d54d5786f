/*
 * Robolectric tests of the app's services, manifest receivers and resizing layout. NotifyService
 * is started with parallel arrays of texts and delays in seconds. postedTexts then polls the
 * notification manager until enough texts appear. The tests expect each text after its own delay,
 * a new start to replace pending texts, and destroy to cancel what is left. Other tests check that
 * HelperService's binder returns the service, that explicit broadcasts reach the manifest's
 * receivers, and that the layout reports new and old sizes until its listener is cleared.
 */
package com.raven.javasdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Each test method gets its own freshly launched activity and application.
     */
    final MainActivity activity = MainActivityTest.launch().get();
    final Application app = activity.getApplication();

    /** Starts NotifyService from the activity and hands back the intent Android would deliver. */
    Intent startNotifyService(String[] texts, int[] seconds) throws Exception {
        // getServiceInfo throws NameNotFoundException when the service is not declared in the
        // manifest, so an undeclared service fails here first.
        app.getPackageManager().getServiceInfo(new ComponentName(app, NotifyService.class), 0);
        activity.startService(new Intent(activity, NotifyService.class)
                .putExtra("notify_content", texts).putExtra("notify_time", seconds));
        // Robolectric only records a started service's intent; that recorded intent is taken back
        // here to build the service from.
        return shadowOf(app).getNextStartedService();
    }

    /**
     * Polls up to 50 times at 100 ms, about five seconds, so that texts due after a delay are
     * waited for; it returns whatever is posted by then, even if fewer than atLeast.
     */
    List<String> postedTexts(int atLeast) throws InterruptedException {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (int tries = 0; tries < 50 && texts.size() < atLeast; tries++) {
            Thread.sleep(100);
            // Cleared each round so the list holds the current notifications once, not repeats
            // from earlier rounds.
            texts.clear();
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                texts.add(notification.extras.getString(Notification.EXTRA_TEXT));
            }
        }
        // Sorting lets callers compare without caring about posting order.
        Collections.sort(texts);
        return texts;
    }

    @Test
    public void notifyServicePostsEachTextAfterItsDelay() throws Exception {
        // Texts go in second-first with delays of 1 and 0 seconds; the one-second text must still
        // show up within the polling window.
        ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class,
                startNotifyService(new String[] {"second", "first"}, new int[] {1, 0})).create().startCommand(0, 1);
        assertEquals(Arrays.asList("first", "second"), postedTexts(2));
        service.destroy();
    }

    @Test
    public void newStartReplacesPendingTextsAndDestroyCancelsThem() throws Exception {
        ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class,
                startNotifyService(new String[] {"replaced"}, new int[] {2})).create().startCommand(0, 1);
        // The second start, with startId 2, is expected to drop the pending "replaced"; "kept" is
        // due at once, "cancelled" after 2 s and "far" after 3000000 s.
        service.withIntent(startNotifyService(new String[] {"kept", "cancelled", "far"}, new int[] {0, 2, 3000000}))
                .startCommand(0, 2);
        assertEquals(Arrays.asList("kept"), postedTexts(1));
        service.destroy();
        // Polling the whole window for two texts still finds only "kept", so neither "replaced"
        // nor "cancelled", both due at 2 s, was posted after destroy.
        assertEquals(Arrays.asList("kept"), postedTexts(2));
    }

    @Test
    public void helperServiceBinderGivesTheService() throws Exception {
        // Fails if HelperService is not declared in the manifest.
        app.getPackageManager().getServiceInfo(new ComponentName(app, HelperService.class), 0);
        Intent intent = new Intent(activity, HelperService.class);
        HelperService service = Robolectric.setupService(HelperService.class);
        // setupService creates and starts the service, and the binder from onBind must hand back
        // that very instance.
        assertSame(service, ((HelperService.LocalBinder) service.onBind(intent)).getService());
    }

    @Test
    public void receiversFromTheManifestGetExplicitBroadcasts() {
        BroadcastReceiver wizzo = null;
        // Finds the WizzoReciever instance among the receivers Robolectric registered from the
        // manifest; if there is none, wizzo stays null and the test fails at getPendingResult.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof WizzoReciever) {
                wizzo = wrapper.broadcastReceiver;
            }
        }
        // AlarmReceiver is expected to print exactly this one line when the broadcast is
        // delivered.
        assertEquals("99999get alarm recievier....", MainActivityTest.printed(() -> {
            activity.sendBroadcast(new Intent(activity, AlarmReceiver.class));
            shadowOf(Looper.getMainLooper()).idle();
        }));
        assertNull(wizzo.getPendingResult());
        activity.sendBroadcast(new Intent(activity, WizzoReciever.class));
        shadowOf(Looper.getMainLooper()).idle();
        // getPendingResult is null before any broadcast and set once the explicit broadcast has
        // been delivered, which shows delivery without relying on output.
        assertNotNull(wizzo.getPendingResult());
    }

    @Test
    public void resizeLayoutTellsItsListenerUntilCleared() {
        ResizeRelativeLayout layout = new ResizeRelativeLayout(activity, null);
        int[] seen = new int[4];
        layout.setOnResizeRelativeListener((w, h, oldw, oldh) -> System.arraycopy(new int[] {w, h, oldw, oldh}, 0, seen, 0, 4));
        layout.layout(0, 0, 100, 50);
        layout.layout(0, 0, 80, 60);
        // The first layout goes from 0 by 0 to 100 by 50; the second reports new 80 by 60 and old
        // 100 by 50, which is what seen keeps.
        assertArrayEquals(new int[] {80, 60, 100, 50}, seen);
        layout.setOnResizeRelativeListener(null);
        layout.layout(0, 0, 10, 10);
        // With the listener cleared, a resize to 10 by 10 leaves seen unchanged, and a null
        // listener must not throw.
        assertArrayEquals(new int[] {80, 60, 100, 50}, seen);
    }
}
