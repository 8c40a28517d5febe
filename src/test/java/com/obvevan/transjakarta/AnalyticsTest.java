/*
 * Checks under Robolectric that screens and button taps produce analytics hits, and that the
 * measurement service finishes its upload and then stops itself. Both tests compare the full list
 * of messages logged under a tag. Any extra, missing or reordered log line fails them.
 */
package com.obvevan.transjakarta;

import static com.obvevan.transjakarta.MainActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.measurement.AppMeasurementService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Gathers the message text of each captured log entry for the tag, in the order the entries
     * were logged.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void screensAndEventsReachTheTracker() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search button is tapped with no stops chosen, yet the event hit must still be logged
        // after the screen view.
        activity.findViewById(R.id.btnExecute).performClick();
        assertEquals(Arrays.asList("screenview hit: Screen:main", "event hit: Event:cari-rute"), logged("Analytics"));
    }

    @Test
    public void measurementServiceUploadsThenStopsItself() throws InterruptedException {
        // The service is started with start id 7. The later check expects stopSelfResult to be
        // called with that same id.
        AppMeasurementService service = Robolectric.buildService(AppMeasurementService.class).create().startCommand(0, 7).get();
        // The stop can come after startCommand returns, so the main looper is pumped until the
        // shadow reports it.
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(7, shadowOf(service).getStopSelfResultId());
        assertEquals(Arrays.asList("Local AppMeasurementService processed last upload request"), logged("AppMeasurement"));
    }
}
