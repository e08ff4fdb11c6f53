/*
 * Drives the map's place search under Robolectric, with a fresh app and backend for each test. The
 * map's search bar starts SearchActivity for a result, and the test types a keyword, taps a list
 * row, then hands the finished screen's result intent back to the map. openSearch stores the
 * started intent in `started`, and pick uses that intent to deliver the result, so each pick must
 * follow the openSearch for the same screen. The settle calls advance the main looper while the
 * backend's replies arrive.
 */
package com.velvolin.evlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Built anew in setUp for every test, after freshApp has reset the app.
     */
    MainActivity main;
    /**
     * Overwritten by each openSearch; pick hands its result back against this intent, so it always
     * refers to the most recently opened search screen.
     */
    ShadowActivity.IntentForResult started;

    @Before
    public void setUp() throws Exception {
        // Clears the static singletons and prefs that outlive a test in the shared sandbox, and
        // starts a new backend so replies from the previous test can't land here.
        TestBackend.freshApp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 4000 ms is 80 rounds of 50 ms looper time, each with a 20 ms real sleep, so the map's
        // startup requests get about 1.6 s to complete.
        TestBackend.settle(4000);
    }

    /** The map's search bar tapped: the search screen it starts for a result. */
    SearchActivity openSearch() throws Exception {
        main.findViewById(R.id.rl_search).performClick();
        // Pops the intent from the shadow's queue, so a second openSearch gets the second search
        // screen's intent, not the first one again.
        started = shadowOf(main).getNextStartedActivityForResult();
        // Built from the map's own intent, so any extras the map sets reach the screen.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();
        TestBackend.settle(300);
        return search;
    }

    /** Taps list row n (row 0 is the current position) and hands the screen's result back to the map. */
    Intent pick(SearchActivity search, int n) throws Exception {
        ListView list = (ListView) search.findViewById(R.id.lv_search_result);
        // A null convertView makes the adapter inflate a fresh row, and clicking it runs the row's
        // click handling as a tap would.
        list.getAdapter().getView(n, null, list).performClick();
        // The click must finish the screen, or there is no result to hand back.
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        // The map receives the result as if the search screen had returned RESULT_OK.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        TestBackend.settle(300);
        return result;
    }

    /**
     * The map's search field, which shows the name of the place picked last.
     */
    String mapSearchText() {
        return ((TextView) main.findViewById(R.id.tv_station_name)).getText().toString();
    }

    @Test
    public void searchesPlacesAndKeepsTheHistory() throws Exception {
        SearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.et_keyword)).setText("杭州");
        // 1500 ms gives the place search 30 looper rounds to reply.
        TestBackend.settle(1500);
        assertEquals("杭州东站", search.poiResults.get(0).name);
        // Row 1, because row 0 is the current position: the first place result sits below it.
        Intent result = pick(search, 1);
        // Coordinates are compared to within 1e-6 degrees.
        assertEquals(30.2906, result.getDoubleExtra("Latitude", 0), 1e-6);
        assertEquals(120.2126, result.getDoubleExtra("Longitude", 0), 1e-6);
        assertEquals("杭州东站", mapSearchText());

        // the pick is in the history, which the next search lists first and hands back when tapped
        SearchActivity again = openSearch();
        ((EditText) again.findViewById(R.id.et_keyword)).setText("");
        // An empty keyword makes the list show the history rather than search results.
        TestBackend.settle(300);
        assertEquals(1, again.historyList.size());
        // A history entry's content is the place name and its address joined by a newline.
        assertEquals("杭州东站\n上城区天城路1号", again.historyList.get(0).getContent());
        // Again row 1, because the current-position row still comes first.
        result = pick(again, 1);
        assertEquals("杭州东站", result.getStringExtra("PlaceName"));
        assertEquals(30.2906, result.getDoubleExtra("Latitude", 0), 1e-6);
    }

    @Test
    public void currentPositionNoResultAndClearingHistory() throws Exception {
        // the current-position row leads the map back to the user's place
        SearchActivity search = openSearch();
        // Row 0 returns only the tomyplace flag; no coordinates are checked.
        assertTrue(pick(search, 0).getBooleanExtra("tomyplace", false));

        // a place that is not there
        search = openSearch();
        ((EditText) search.findViewById(R.id.et_keyword)).setText("不存在的地方");
        TestBackend.settle(1500);
        // isShown also requires every ancestor to be visible, so this checks the hint is really on
        // screen.
        assertTrue(search.findViewById(R.id.tv_no_result).isShown());

        // a pick, then the history cleared after the confirmation
        ((EditText) search.findViewById(R.id.et_keyword)).setText("灵隐寺");
        TestBackend.settle(1500);
        pick(search, 1);
        search = openSearch();
        ((EditText) search.findViewById(R.id.et_keyword)).setText("");
        TestBackend.settle(300);
        ListView list = (ListView) search.findViewById(R.id.lv_search_result);
        // Three rows; row 2 holds the control that clears the history.
        assertEquals(3, list.getAdapter().getCount());
        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_result_clear).performClick();
        // The clear control opens a confirmation, which is the most recently shown dialog.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.settle(100);
        // moveToFirst returns false on an empty cursor, so the history table has no rows left.
        assertFalse(search.historyDao.queryAll().moveToFirst());
        // The list is looked up again; once the history is cleared, a single row remains.
        assertEquals(1, ((ListView) search.findViewById(R.id.lv_search_result)).getAdapter().getCount());
    }
}
