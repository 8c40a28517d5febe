/*
 * Tests MapsActivity, reached through MainActivity's bus-track button, against a local HTTP feed
 * on port 8088 that serves a temporary file. Tests change the feed between polls, then wait on the
 * main looper for bus markers, the status line or the GPS marker to change. Every opened map
 * controller is recorded, so teardown can destroy it and end its poller before the feed server is
 * stopped.
 */
package com.obvevan.transjakarta;

import static com.obvevan.transjakarta.MainActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import busfeed.BusFeedServer;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    /** Feeds the map a halte file of the test's own in place of the shipped one. */
    public static class OwnHalteMapsActivity extends MapsActivity {
        /**
         * The second halte has a non-numeric latitude, so only the first one can become a marker.
         */
        String halteData = "{\"Haltes\":[{\"Coridor\":\"Koridor 1\",\"HalteName\":\"Kota\",\"LAT\":\"-6.1376\",\"LNG\":\"106.8135\"},"
                + "{\"Coridor\":\"Koridor 1\",\"HalteName\":\"Blok M\",\"LAT\":\"selatan\",\"LNG\":\"106.8011\"}]}";

        @Override
        public String readHalteFile() {
            return halteData;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each map opened by a test, destroyed in stop so its polling thread ends before the next
     * test.
     */
    private final List<ActivityController<? extends MapsActivity>> opened = new ArrayList<>();
    private HttpServer server;
    private File feed;

    @After
    public void stop() throws Exception {
        for (ActivityController<? extends MapsActivity> map : opened) {
            map.pause().stop().destroy();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Writes the first feed content and starts BusFeedServer on port 8088, the same port
     * eachRefreshClosesItsConnection binds to catch the map's requests.
     */
    private void serve(String content) throws Exception {
        feed = new File(folder.getRoot(), "feed.json");
        write(content);
        server = BusFeedServer.start(8088, feed);
    }

    private void write(String content) throws Exception {
        // New content goes to a side file first and is then renamed onto the feed path, so a poll
        // reads either the old file or the whole new one.
        File next = new File(folder.getRoot(), "next.json");
        Files.write(next.toPath(), content.getBytes(StandardCharsets.UTF_8));
        next.renameTo(feed);
    }

    /**
     * Builds one bus record with every field as a string, so a test can pass a non-numeric
     * latitude to exercise bad input.
     */
    private static String bus(String code, String lat, String lng, String course) {
        return "{\"buscode\":\"" + code + "\",\"gpsdatetime\":\"2026-12-12 08:00:00\",\"longitude\":\"" + lng
                + "\",\"latitude\":\"" + lat + "\",\"speed\":\"20\",\"course\":\"" + course + "\"}";
    }

    private static String buses(String... buses) {
        return "{\"buswaytracking\":[" + String.join(",", buses) + "]}";
    }

    /**
     * Opening through MainActivity gives the map the exact intent the bus-track button sends,
     * retargeted only to the requested subclass. googleMap is set after setup returns, so the
     * helper waits for it.
     */
    private <T extends MapsActivity> T openMap(Class<T> activity) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnBusTrack).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<T> map = Robolectric.buildActivity(activity, intent.setClass(main, activity)).setup();
        opened.add(map);
        T maps = map.get();
        idleUntil(() -> maps.googleMap != null);
        return maps;
    }

    private static String status(MapsActivity maps) {
        return maps.statusText.getText().toString();
    }

    private static void assertAt(double lat, double lng, LatLng position) {
        // A 1e-9 tolerance absorbs rounding in the stored double coordinates.
        assertEquals(lat, position.latitude, 1e-9);
        assertEquals(lng, position.longitude, 1e-9);
    }

    @Test
    public void mapOpensAtTheStartPointWithEveryHalte() throws Exception {
        MapsActivity maps = openMap(MapsActivity.class);
        assertAt(-6.171253, 106.822983, maps.googleMap.getCameraTarget());

        JSONArray haltes = new JSONObject(maps.readHalteFile()).getJSONArray("Haltes");
        List<Marker> markers = maps.googleMap.getMarkers();
        assertEquals(haltes.length(), markers.size());
        JSONObject first = haltes.getJSONObject(0);
        // A halte marker's title joins its corridor and its name with a space.
        assertEquals(first.getString("Coridor") + " " + first.getString("HalteName"), markers.get(0).getTitle());
        assertAt(Double.valueOf(first.getString("LAT")), Double.valueOf(first.getString("LNG")), markers.get(0).getPosition());
        for (Marker marker : markers) {
            assertEquals(R.drawable.halte2, marker.getIcon().resourceId);
        }
    }

    @Test
    public void busesAppearThenMoveOnALaterRefresh() throws Exception {
        serve(buses(bus("TJ-001", "-6.1700", "106.8200", "90"), bus("TJ-002", "-6.2000", "106.8300", "180")));
        MapsActivity maps = openMap(MapsActivity.class);
        // A successful poll ends the status with " OK". The regex fixes the time format as
        // year/month/day hour:minute:second.
        idleUntil(() -> maps.markers.size() == 2 && status(maps).endsWith(" OK"));
        assertTrue(status(maps), status(maps).matches("Updated: \\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d OK"));
        Marker first = (Marker) maps.markers.get("TJ-001");
        assertEquals("TJ-001", first.getTitle());
        assertAt(-6.17, 106.82, first.getPosition());
        assertEquals(90f, first.getRotation(), 0f);

        write(buses(bus("TJ-001", "-6.1800", "106.8250", "45"), bus("TJ-002", "-6.2000", "106.8300", "180")));
        // The exact comparison works because "-6.1800" parses to the same double as the literal
        // -6.18.
        idleUntil(() -> first.getPosition().latitude == -6.18);
        assertAt(-6.18, 106.825, first.getPosition());
        assertEquals(45f, first.getRotation(), 0f);
        // The same marker object is moved and rotated in place, keyed by buscode, not replaced.
        assertSame(first, maps.markers.get("TJ-001"));
        assertEquals(2, maps.markers.size());
    }

    @Test
    public void eachRefreshClosesItsConnection() throws Exception {
        // The test binds the feed port itself with a plain socket, so it can inspect a single raw
        // poll connection.
        try (ServerSocket feedPort = new ServerSocket(8088, 50, InetAddress.getLoopbackAddress())) {
            MapsActivity maps = openMap(MapsActivity.class);
            try (Socket poll = feedPort.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(poll.getInputStream(), StandardCharsets.UTF_8));
                // Request headers are read up to the blank line that ends them.
                while (!request.readLine().isEmpty()) {
                }
                String body = buses(bus("TJ-001", "-6.1700", "106.8200", "90"));
                // Content-Length tells the client where the body ends. body.length() counts chars,
                // which equals bytes here because the body is ASCII.
                poll.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length() + "\r\n\r\n" + body)
                        .getBytes(StandardCharsets.UTF_8));
                poll.setSoTimeout(10000);
                // read returns -1 only after the map closes its end. The 10 s timeout turns a
                // connection left open into a SocketTimeoutException failure.
                assertEquals(-1, request.read());
            }
            idleUntil(() -> status(maps).endsWith(" OK"));
            assertNotNull(maps.markers.get("TJ-001"));
        }
    }

    @Test
    public void leavingTheMapEndsItsPoller() throws Exception {
        MapsActivity maps = openMap(MapsActivity.class);
        // updateThread is private, so it is read through reflection.
        Field updateThread = MapsActivity.class.getDeclaredField("updateThread");
        updateThread.setAccessible(true);
        Thread poller = (Thread) updateThread.get(maps);
        assertTrue(poller.isAlive());
        // Removing the controller from opened keeps teardown from destroying it a second time.
        opened.remove(0).pause().stop().destroy();
        poller.join(10000);
        assertFalse(poller.isAlive());
    }

    @Test
    public void myPositionFollowsTheGpsFix() throws Exception {
        MapsActivity maps = openMap(MapsActivity.class);
        LocationManager locations = (LocationManager) maps.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        maps.findViewById(R.id.btnMyPosition).performClick();
        // With GPS on, tapping the button shows a searching notice until the first fix arrives.
        assertEquals("Mencari posisi GPS-mu...", maps.infoText.getText().toString());
        assertEquals(View.VISIBLE, maps.infoText.getVisibility());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.2);
        here.setLongitude(106.8);
        here.setElapsedRealtimeNanos(1_000_000_000L);
        shadowOf(locations).simulateLocation(here);
        idleUntil(() -> maps.selectedMarker != null);
        // The first fix adds a marker titled "You" and moves the camera onto it.
        assertEquals("You", maps.selectedMarker.getTitle());
        assertAt(-6.2, 106.8, maps.googleMap.getCameraTarget());
        assertEquals(View.INVISIBLE, maps.infoText.getVisibility());

        Marker you = maps.selectedMarker;
        Location bandung = new Location(LocationManager.GPS_PROVIDER);
        bandung.setLatitude(-6.9);
        bandung.setLongitude(107.6);
        bandung.setElapsedRealtimeNanos(10_000_000_000L);
        shadowOf(locations).simulateLocation(bandung);
        idleUntil(() -> you.getPosition().latitude == -6.9);
        // A later fix moves the same "You" marker, and the camera follows it.
        assertSame(you, maps.selectedMarker);
        assertAt(-6.9, 107.6, maps.googleMap.getCameraTarget());
    }

    @Test
    public void backButtonLeavesTheMap() throws Exception {
        MapsActivity maps = openMap(MapsActivity.class);
        maps.findViewById(R.id.btnBackFromMap).performClick();
        assertTrue(maps.isFinishing());
    }

    @Test
    public void mapReportsBadHaltesFeedFailuresAndGpsOff() throws Exception {
        serve(buses(bus("TJ-001", "utara", "106.8200", "90"), bus("TJ-002", "-6.2000", "106.8300", "180")));
        OwnHalteMapsActivity maps = openMap(OwnHalteMapsActivity.class);
        // The bad halte latitude raises the load-error toast, and only the valid halte gets a
        // marker.
        assertEquals("Error loading halte position ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, maps.googleMap.getMarkers().size());
        ShadowToast.reset();
        // Truncated JSON passed through a second onMapReady call raises the same toast.
        maps.halteData = "{\"Haltes\":[";
        maps.onMapReady(new GoogleMap());
        assertEquals("Error loading halte position ", ShadowToast.getTextOfLatestToast());

        // The poll with TJ-001's bad latitude counts as failure 1 yet still places TJ-002.
        // Truncated JSON makes failure 2, and a deleted feed file makes failure 3.
        idleUntil(() -> status(maps).endsWith(" FAIL 1"));
        assertNotNull(maps.markers.get("TJ-002"));
        assertFalse(maps.markers.containsKey("TJ-001"));
        write("{\"buswaytracking\":");
        idleUntil(() -> status(maps).endsWith(" FAIL 2"));
        feed.delete();
        idleUntil(() -> status(maps).endsWith(" FAIL 3"));

        LocationManager locations = (LocationManager) maps.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        maps.findViewById(R.id.btnMyPosition).performClick();
        assertEquals("GPS tidak aktif", maps.infoText.getText().toString());
        assertEquals(View.VISIBLE, maps.infoText.getVisibility());
        // With GPS off, the notice shows and then hides itself without any further action.
        idleUntil(() -> maps.infoText.getVisibility() == View.INVISIBLE);
    }
}
