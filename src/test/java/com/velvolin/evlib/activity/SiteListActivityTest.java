/*
 * Tests the station list that the map's menu opens. The map is started on a fresh backend, its
 * menu is clicked, and SiteListActivity is built from the started intent; the test then waits
 * until stations load. The region and type grids each filter the list through pick, and the
 * filters combine: a region, then a type, then a distance range with no matches. Last, a city
 * missing from the area database leaves only the two fixed region choices.
 */
package com.velvolin.evlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.R;
import com.velvolin.evlib.model.AreaZone;
import com.velvolin.evlib.model.SiteInfo;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SiteListActivityTest {

    @Before
    public void setUp() throws Exception {
        // New app state and backend for each test, because statics outlive a test in the shared
        // sandbox.
        TestBackend.freshApp();
    }

    /** The map's list entry: the app's own start (the area database copied, the location fixed) then the list screen. */
    static SiteListActivity openFromMap() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 80 rounds of the looper for the map's own start, which prepares the area data and
        // location the list depends on.
        TestBackend.settle(4000);
        main.findViewById(R.id.ll_menu).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Confirms the menu really started the list screen before building it from that intent.
        assertEquals(SiteListActivity.class.getName(), intent.getComponent().getClassName());
        SiteListActivity list = Robolectric.buildActivity(SiteListActivity.class, intent).setup().get();
        // Waits up to about 10 s for the first station reply.
        TestBackend.until(() -> list.sites.size() > 0);
        return list;
    }

    /**
     * Searches items in order for the name and clicks that grid position; if the name is absent,
     * items.get throws once n passes the end. The 1500 ms settle lets the filtered list reload.
     */
    static void pick(SiteListActivity list, int grid, List<AreaZone> items, String name) throws Exception {
        int n = 0;
        while (!items.get(n).getName().equals(name)) {
            n++;
        }
        ((GridView) list.findViewById(grid)).performItemClick(null, n, 0);
        TestBackend.settle(1500);
    }

    @Test
    public void listsStationsByRegionAndType() throws Exception {
        SiteListActivity list = openFromMap();
        // The default seed has seven stations in range.
        assertEquals(7, list.sites.size());
        // nearest first, the distance counted from the located position
        assertEquals("西湖文化广场站", list.sites.get(0).getName());
        // Distances are strings and are parsed as doubles, so the first entry must be nearer than
        // the last.
        assertTrue(Double.parseDouble(list.sites.get(0).getDistance()) < Double.parseDouble(list.sites.get(6).getDistance()));

        pick(list, R.id.selector_item_content, list.regionItems, "滨江区");
        assertEquals("滨江区", ((TextView) list.findViewById(R.id.all_region)).getText().toString());
        // Two stations remain after the region filter, and each one's address names that district.
        assertEquals(2, list.sites.size());
        for (SiteInfo site : list.sites) {
            assertTrue(site.getAddress().contains("滨江区"));
        }

        // The type filter applies on top of the chosen region, leaving one station.
        pick(list, R.id.selector_item_condition, list.typeItems, "可用车辆");
        assertEquals("可用车辆", ((TextView) list.findViewById(R.id.all_type)).getText().toString());
        assertEquals(1, list.sites.size());
        assertEquals("江陵路地铁站", list.sites.get(0).getName());

        // nothing within 1 km of the located position: the empty hint
        pick(list, R.id.selector_item_content, list.regionItems, "1km以内");
        // isShown checks that the hint and all its ancestors are visible.
        assertTrue(list.findViewById(R.id.site_empty_hint_view).isShown());

        ConfigPrefs.putString("location_city", "未知市"); // a city the area database lacks
        // A new list screen, built without an intent, reads the city from the prefs.
        SiteListActivity elsewhere = Robolectric.buildActivity(SiteListActivity.class).setup().get();
        assertEquals(2, elsewhere.regionItems.size()); // 全部 and 1km以内 alone
    }
}
