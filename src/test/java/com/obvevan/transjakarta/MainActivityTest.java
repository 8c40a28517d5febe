/*
 * Drives MainActivity under Robolectric as a user would: it opens the searchable stop picker,
 * filters and chooses stops, runs a search, taps results and steps back. The helpers pick and
 * search chain the picker dialog, the search button and the wait on the progress dialog, so a test
 * only names two stops. Assertions read the activity's fields (routes, resultLines, adapters) and
 * freshly built rows. They cover direct, one-transit and two-transit routes, walkway transfers,
 * error toasts and the options menu. Each test gets a new activity from start.
 */
package com.obvevan.transjakarta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idles the main looper and tests the condition up to 1000 times, sleeping 10 ms between
     * tries, so about ten seconds at most before it fails. Work posted to the main thread runs
     * only when its looper is idled. AnalyticsTest and MapsActivityTest import this helper too.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Reads the adapter's current items as strings, so assertions see exactly what the list shows
     * after filtering.
     */
    private static List<String> items(Adapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    /**
     * Android filters run off the main thread. The helper waits until the list shows fewer items
     * than haltesNames holds, which means the filter result has been published.
     */
    private void filter(Dialog dialog, String text) throws InterruptedException {
        ListView list = dialog.findViewById(R.id.lvSpinnerSearchable);
        ((EditText) dialog.findViewById(R.id.ssEtFilter)).setText(text);
        idleUntil(() -> list.getAdapter().getCount() < activity.haltesNames.size());
    }

    /**
     * Opens the picker behind a field, narrows it to the name, taps that exact entry and requires
     * the dialog to close afterwards.
     */
    private void pick(int field, String name) throws InterruptedException {
        activity.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        filter(dialog, name);
        ListView list = dialog.findViewById(R.id.lvSpinnerSearchable);
        // The tap position is looked up by name because the filtered order need not match the full
        // list. An absent name gives indexOf -1.
        list.performItemClick(null, items(list.getAdapter()).indexOf(name), 0);
        assertFalse(dialog.isShowing());
    }

    private void search(String origin, String destination) throws InterruptedException {
        pick(R.id.spHalteAsal, origin);
        pick(R.id.spHalteTujuan, destination);
        activity.findViewById(R.id.btnExecute).performClick();
        // A search can finish without leaving a progress dialog up, so the wait happens only when
        // one is showing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            idleUntil(() -> !activity.progressDialog.isShowing());
        }
    }

    private List<String> detail() {
        return items(activity.listViewResultDetail.getAdapter());
    }

    private List<String> routeNames() {
        List<String> names = new ArrayList<>();
        // routes holds untyped objects, so each is cast to Route to read its name.
        for (Object route : activity.routes) {
            names.add(((Route) route).getName());
        }
        return names;
    }

    private View row(int position) {
        // Builds a new row with no recycled view, so its icon and background reflect only what the
        // adapter chooses for that position.
        return activity.listViewResultDetail.getAdapter().getView(position, null, activity.listViewResultDetail);
    }

    private int background(View row) {
        // Row backgrounds are expected to be plain color drawables. Any other drawable type would
        // throw ClassCastException here.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String info() {
        return activity.resultInfo.getText().toString();
    }

    @Test
    public void startsWithEveryCorridorLoaded() {
        assertTrue(shown(R.id.initPage));
        assertFalse(shown(R.id.resultPage));
        List<String> labels = new ArrayList<>();
        for (Object obj : activity.halteSelections) {
            HalteSelection corridor = (HalteSelection) obj;
            labels.add(corridor.label);
            // The corridor label serves as the failure message, naming the corridor that has fewer
            // than two entries.
            assertTrue(corridor.label, corridor.entries.size() >= 2);
            for (Object entry : corridor.entries) {
                assertTrue(activity.haltesNames.contains(((CorridorInfo) entry).getRouteName()));
            }
        }
        // Labels are expected in plain string order, so Koridor_10, 11 and 12 come between
        // Koridor_1 and Koridor_2.
        assertEquals(Arrays.asList("Koridor_1", "Koridor_10", "Koridor_11", "Koridor_12", "Koridor_2", "Koridor_2A",
                "Koridor_2B", "Koridor_3", "Koridor_3A", "Koridor_4", "Koridor_5", "Koridor_5A", "Koridor_6", "Koridor_6A",
                "Koridor_7", "Koridor_7A", "Koridor_7B", "Koridor_8", "Koridor_8A", "Koridor_9", "Koridor_9A"), labels);
    }

    @Test
    public void pickerFiltersTogglesLettersAndFillsTheField() throws InterruptedException {
        activity.findViewById(R.id.spHalteAsal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lvSpinnerSearchable);
        GridView grid = dialog.findViewById(R.id.gvAbjad);

        // Mixed case still finds the stop, so the text filter ignores case.
        filter(dialog, "hArMoNi");
        assertEquals(Arrays.asList("Harmoni Sentral"), items(list.getAdapter()));

        dialog.findViewById(R.id.btnToggleAbjad).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Tapping a letter hides the grid and shows the list again. The checks below show that
        // position 11 narrows the list to names starting with K.
        grid.performItemClick(null, 11, 0);
        idleUntil(() -> items(list.getAdapter()).contains("Kota"));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        List<String> k = items(list.getAdapter());
        // Comparing the size with that of a set proves the letter filter yields no duplicate
        // names.
        assertEquals(new HashSet<>(k).size(), k.size());
        for (String name : k) {
            assertTrue(name, name.startsWith("K"));
        }

        dialog.findViewById(R.id.btnToggleAbjad).performClick();
        // Position 0 of the grid clears the filter: the list returns to every distinct stop and
        // the text field is emptied.
        grid.performItemClick(null, 0, 0);
        // The full list is counted against the distinct names in haltesNames, so a stop listed
        // there more than once appears only once in the picker.
        idleUntil(() -> list.getAdapter().getCount() == new HashSet<>(activity.haltesNames).size());
        assertEquals("", ((EditText) dialog.findViewById(R.id.ssEtFilter)).getText().toString());

        list.performItemClick(null, items(list.getAdapter()).indexOf("Kota"), 0);
        assertFalse(dialog.isShowing());
        assertEquals("Kota", ((TextView) activity.findViewById(R.id.spHalteAsal)).getText().toString());
        // Choosing a stop sets both the field's text and activity.origin.
        assertEquals("Kota", activity.origin);

        pick(R.id.spHalteTujuan, "Ancol");
        assertEquals("Ancol", ((TextView) activity.findViewById(R.id.spHalteTujuan)).getText().toString());
        // Choosing the destination must leave origin untouched.
        assertEquals("Kota", activity.origin);
    }

    @Test
    public void directRouteListsTheStopsOfOneCorridor() throws InterruptedException {
        search("Blok M", "Kota");

        assertTrue(shown(R.id.resultPage));
        assertFalse(shown(R.id.initPage));
        assertTrue(shown(R.id.listViewResultDetail));
        assertEquals("(No Transit) Melalui Koridor Utama : Koridor_1", info());
        assertEquals(Arrays.asList("Blok M", "Bendungan Hilir", "Dukuh Atas 1", "Monumen Nasional", "Harmoni Sentral", "Kota"), detail());
        RouteDetailAdapter adapter = (RouteDetailAdapter) activity.listViewResultDetail.getAdapter();
        // Row 0 gets the start icon on light green, middle rows the arrow icon on white, and the
        // last of the six rows the stop icon on light red.
        assertSame(adapter.startIcon, ((ImageView) row(0).findViewById(R.id.tvImage)).getDrawable());
        assertEquals(color(R.color.tbn_green_light), background(row(0)));
        assertSame(adapter.arrowIcon, ((ImageView) row(2).findViewById(R.id.tvImage)).getDrawable());
        assertEquals(color(R.color.tbn_white), background(row(2)));
        assertSame(adapter.stopIcon, ((ImageView) row(5).findViewById(R.id.tvImage)).getDrawable());
        assertEquals(color(R.color.tbn_red_light), background(row(5)));
    }

    @Test
    public void directRouteTakesAMainCorridorBeforeAnAlternativeOne() throws InterruptedException {
        search("Ancol", "Harmoni Sentral");
        // This pair is served only by an alternative corridor, so the info line names Koridor_5A
        // and appends its description after "Note:". The second search shows a main corridor
        // reported as Utama.
        assertEquals("(No Transit) Melalui Koridor Alternatif : Koridor_5A Note: " + new CorridorDescriptions().get("Koridor_5A"), info());
        assertEquals(Arrays.asList("Ancol", "Gunung Sahari Mangga Dua", "Pasar Baru", "Harmoni Sentral"), detail());

        // Back returns to the form, so the next search starts from the init page.
        activity.onBackPressed();
        search("Pulogadung", "Senen");
        assertEquals("(No Transit) Melalui Koridor Utama : Koridor_2", info());
        assertEquals(Arrays.asList("Pulogadung", "Cempaka Timur", "Senen"), detail());
    }

    @Test
    public void searchRefusesAnEmptyOrRepeatedStop() throws InterruptedException {
        activity.findViewById(R.id.btnExecute).performClick();
        // The empty-stop toast appears with no stop chosen and still appears with only the origin
        // set. Two equal stops give the same-stop toast, and the form stays shown.
        assertEquals("Halte Tujuan atau Halte Asal TIDAK BOLEH KOSONG", ShadowToast.getTextOfLatestToast());

        pick(R.id.spHalteAsal, "Kota");
        activity.findViewById(R.id.btnExecute).performClick();
        assertEquals("Halte Tujuan atau Halte Asal TIDAK BOLEH KOSONG", ShadowToast.getTextOfLatestToast());

        pick(R.id.spHalteTujuan, "Kota");
        activity.findViewById(R.id.btnExecute).performClick();
        assertEquals("Halte Tujuan atau Halte Asal TIDAK BOLEH SAMA", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.initPage));
    }

    @Test
    public void transitSearchListsTheOneTransitRoutes() throws InterruptedException {
        pick(R.id.spHalteAsal, "Blok M");
        pick(R.id.spHalteTujuan, "Ragunan");
        activity.findViewById(R.id.btnExecute).performClick();
        // This transit search keeps a progress dialog up while it works, so results are read only
        // after the dialog closes.
        assertTrue(activity.progressDialog.isShowing());
        assertEquals("Tunggu sebentar...", shadowOf(activity.progressDialog).getMessage().toString());
        idleUntil(() -> !activity.progressDialog.isShowing());

        assertTrue(shown(R.id.resultPage));
        assertTrue(shown(R.id.listViewResult));
        assertFalse(shown(R.id.listViewResultDetail));
        assertEquals(" Pilih rute-rute dibawah ini :", info());
        // Three one-transit routes exist from Blok M to Ragunan, and transferRoutes must be filled
        // as well.
        assertEquals(Arrays.asList("1x-Transit", "1x-Transit", "1x-Transit"), routeNames());
        assertFalse(activity.transferRoutes.isEmpty());
        View row = activity.listViewResult.getAdapter().getView(2, null, activity.listViewResult);
        assertEquals("1x-Transit", ((TextView) row.findViewById(R.id.tvItemName)).getText().toString());
        // The route text lists the boarding stop, each transfer stop with its next corridor, and
        // the destination, one per line.
        assertEquals("-Naik bus di halte Blok M\n-Berhenti di halte Monumen Nasional dan Transit Koridor_6A\n"
                + "-Berhenti di halte tujuan Ragunan", ((TextView) row.findViewById(R.id.textViewInfo)).getText().toString());
    }

    @Test
    public void transitSearchFallsBackToTwoTransitsThenToNotFound() throws InterruptedException {
        search("Lebak Bulus", "Pulo Gebang");
        // No one-transit route links these stops, so the search falls back to a single two-transit
        // route.
        assertEquals(Arrays.asList("2x-Transit"), routeNames());
        assertEquals("-Naik bus di halte Lebak Bulus\n-Berhenti di halte Harmoni Sentral dan Transit Koridor_7A\n"
                + "-Berhenti di halte Kampung Melayu dan Transit Koridor_11\n-Berhenti di halte tujuan Pulo Gebang",
                ((Route) activity.routes.get(0)).describeRoute());

        activity.onBackPressed();
        search("Pulo Gebang", "Ragunan");
        // When neither route kind is found, a toast is shown and the form stays up with no result
        // page.
        assertEquals("Rute tidak ditemukan", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.initPage));
        assertFalse(shown(R.id.resultPage));

        // A stop on several corridors lists each route once.
        search("Harmoni Sentral", "Ragunan");
        List<String> routes = new ArrayList<>();
        for (Object route : activity.routes) {
            // Each key joins a route's description with the corridor of its first stop, so equal
            // keys would mean the same route was listed twice.
            routes.add(((Route) route).describeRoute() + ((StringPair) ((Route) route).getStops().get(0)).value);
        }
        assertEquals(new HashSet<>(routes).size(), routes.size());
        assertTrue(routes.size() > 1);
    }

    @Test
    public void tappedRouteShowsEachLegAndItsTransfer() throws InterruptedException {
        search("Blok M", "Ragunan");
        // Tapping a route switches the result page from the route list to its stop-by-stop legs.
        activity.listViewResult.performItemClick(null, 2, 0);
        assertEquals("Rute :", info());
        assertTrue(shown(R.id.listViewResultDetail));
        assertFalse(shown(R.id.listViewResult));
        // A transfer stop appears twice: as the end of one leg with its transit note, and as the
        // start of the next leg. Only the first row names the boarding corridor in brackets.
        assertEquals(Arrays.asList("Blok M [ Koridor_1 ]", "Bendungan Hilir", "Dukuh Atas 1",
                "Monumen Nasional\n[ berhenti disini, transit ke Koridor_6A ]", "Monumen Nasional", "Dukuh Atas 2",
                "Kuningan Timur", "Ragunan"), detail());
        // Row 3, the transfer row, is highlighted yellow.
        assertEquals(color(R.color.tbn_yellow), background(row(3)));

        // The first back returns from the legs to the route list, and the second returns to the
        // form.
        activity.onBackPressed();
        activity.onBackPressed();
        search("Lebak Bulus", "Pulo Gebang");
        activity.listViewResult.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("Lebak Bulus [ Koridor_8 ]", "Grogol 2. 12 Mei Reformasi",
                "Harmoni Sentral\n[ berhenti disini, transit ke Koridor_7A ]", "Harmoni Sentral", "Senen Sentral",
                "Kampung Melayu\n[ berhenti disini, transit ke Koridor_11 ]", "Kampung Melayu", "Stasiun Jatinegara 2",
                "Flyover Jatinegara", "Pulo Gebang"), detail());
    }

    @Test
    public void routeLegCrossesAJpoWalkwayOrFails() throws InterruptedException {
        search("Blok M", "Ragunan");
        activity.listViewResult.performItemClick(null, 0, 0);
        // This route changes at Dukuh Atas 1 by walking over the JPO to Dukuh Atas 2. The walk is
        // noted on the first stop, and the arrival stop carries the next corridor instead of being
        // listed twice.
        assertEquals(Arrays.asList("Blok M [ Koridor_1 ]", "Bendungan Hilir",
                "Dukuh Atas 1\n[ berhenti disini, jalan ke Dukuh Atas 2 via JPO ]", "Dukuh Atas 2 [ transit ke Koridor_6 ]",
                "Kuningan Timur", "Ragunan"), detail());

        activity.onBackPressed();
        // A hand-built route whose stops the activity cannot turn into legs. Tapping it must show
        // the error toast and leave the route list up.
        Route broken = new Route();
        broken.addStop(new StringPair("Blok M", "Koridor_1"));
        broken.addStop(new StringPair("Pulo Gebang", "Koridor_11"));
        broken.addStop(new StringPair("Ragunan", "Koridor_6"));
        activity.routes.add(broken);
        // The adapter is told of the appended route so the list view can click its new last
        // position.
        activity.listAdapter.notifyDataSetChanged();
        activity.listViewResult.performItemClick(null, activity.routes.size() - 1, 0);
        assertEquals(" Rute ini error ", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.listViewResult));
    }

    @Test
    public void legFallsBackToTheCorridorsAThenBVariant() {
        // appendLegs reads destination, so it is set before the method is called directly.
        activity.destination = "Kalideres";
        // No Koridor_2 leg fits this pair, so the start line falls back to the A variant,
        // Koridor_2A.
        assertTrue(activity.appendLegs("Pulogadung", "Koridor_2", "Rawa Buaya", "Koridor_3", "Kalideres"));
        assertEquals("Pulogadung [ Koridor_2A ]", activity.resultLines.get(0));

        // Here the A variant fails too, so the B variant is used. Index 0 holds the new start
        // line, so each call rebuilds resultLines.
        assertTrue(activity.appendLegs("Kalideres", "Koridor_2", "Pulogadung", "Koridor_4", "Dukuh Atas 2"));
        assertEquals("Kalideres [ Koridor_2B ]", activity.resultLines.get(0));
        // Index 7 is where the first leg ends at the transfer to Koridor_4.
        assertEquals("Pulogadung\n[ berhenti disini, transit ke Koridor_4 ]", activity.resultLines.get(7));
    }

    @Test
    public void backStepsFromDetailToListToFormThenLeaves() throws InterruptedException {
        search("Blok M", "Ragunan");
        activity.listViewResult.performItemClick(null, 0, 0);
        activity.onBackPressed();
        assertTrue(shown(R.id.resultPage));
        assertTrue(shown(R.id.listViewResult));
        assertFalse(shown(R.id.listViewResultDetail));
        activity.findViewById(R.id.btnBackToMain).performClick();
        assertTrue(shown(R.id.initPage));
        assertFalse(shown(R.id.resultPage));

        search("Blok M", "Kota");
        // Back from a direct result goes straight to the form, since no route list lies between
        // them.
        activity.onBackPressed();
        assertTrue(shown(R.id.initPage));
        assertFalse(shown(R.id.resultPage));

        // A route list after a direct result shows no stops under it.
        search("Blok M", "Ragunan");
        assertTrue(shown(R.id.listViewResult));
        assertFalse(shown(R.id.listViewResultDetail));

        activity.onBackPressed();
        assertTrue(shown(R.id.initPage));
        // Back from the form finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsMenuShowsInfoSharesAndRates() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info.isShowing());
        // The info dialog's custom view holds the description text as its second child.
        TextView description = (TextView) ((ViewGroup) shadowOf(info).getView()).getChildAt(1);
        assertEquals(activity.getString(R.string.app_description), description.getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent arrives wrapped in a chooser intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));

        shadowOf(activity).clickMenuItem(R.id.action_rate_app);
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        // With checkActivities on, starting an activity that nothing resolves throws. The rate
        // action then falls back to its error toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_rate_app);
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
    }
}
