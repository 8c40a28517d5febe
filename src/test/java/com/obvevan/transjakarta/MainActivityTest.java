package com.obvevan.transjakarta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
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

    private static List<String> items(Adapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    private void filter(Dialog dialog, String text) throws InterruptedException {
        ListView list = dialog.findViewById(R.id.lvSpinnerSearchable);
        ((EditText) dialog.findViewById(R.id.ssEtFilter)).setText(text);
        idleUntil(() -> list.getAdapter().getCount() < activity.haltesNames.size());
    }

    private void pick(int field, String name) throws InterruptedException {
        activity.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        filter(dialog, name);
        ListView list = dialog.findViewById(R.id.lvSpinnerSearchable);
        list.performItemClick(null, items(list.getAdapter()).indexOf(name), 0);
        assertFalse(dialog.isShowing());
    }

    private void search(String origin, String destination) throws InterruptedException {
        pick(R.id.spHalteAsal, origin);
        pick(R.id.spHalteTujuan, destination);
        activity.findViewById(R.id.btnExecute).performClick();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            idleUntil(() -> !activity.progressDialog.isShowing());
        }
    }

    private List<String> detail() {
        return items(activity.listViewResultDetail.getAdapter());
    }

    private List<String> routeNames() {
        List<String> names = new ArrayList<>();
        for (Object route : activity.routes) {
            names.add(((Route) route).getName());
        }
        return names;
    }

    private View row(int position) {
        return activity.listViewResultDetail.getAdapter().getView(position, null, activity.listViewResultDetail);
    }

    private int background(View row) {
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
            assertTrue(corridor.label, corridor.entries.size() >= 2);
            for (Object entry : corridor.entries) {
                assertTrue(activity.haltesNames.contains(((CorridorInfo) entry).getRouteName()));
            }
        }
        assertEquals(Arrays.asList("Koridor_1", "Koridor_10", "Koridor_11", "Koridor_12", "Koridor_2", "Koridor_2A",
                "Koridor_2B", "Koridor_3", "Koridor_3A", "Koridor_4", "Koridor_5", "Koridor_5A", "Koridor_6", "Koridor_6A",
                "Koridor_7", "Koridor_7A", "Koridor_7B", "Koridor_8", "Koridor_8A", "Koridor_9", "Koridor_9A"), labels);
    }
}
