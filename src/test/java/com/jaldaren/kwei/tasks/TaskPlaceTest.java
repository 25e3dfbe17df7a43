/*
 * Opens task detail screens, presses the map button and inspects the Baidu map overlays on the
 * location screen it starts. The first test checks one marker at the task's point, one grid
 * polygon and the address text. areas() keeps only the polygon overlays from the map. The second
 * test opens the location screen directly with a point and a grid id and waits for the grid
 * boundary to appear.
 */
package com.jaldaren.kwei.tasks;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.discover.EventLocationActivity;
import com.jaldaren.kwei.ui.activity.discover.PolicePatrolEventLocationActivity;
import com.jaldaren.kwei.ui.activity.task.patrol.PatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.task.policepatrol.PolicePatrolTaskDetailActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** T5: a task's place and area on the map, from its detail screen. */
public class TaskPlaceTest extends AppTest {

    /**
     * Passes only the task id, without a can-snatch extra, and waits for the title before the map
     * button is pressed.
     */
    private static <T extends Activity> T open(Class<T> screen, String idKey, String id) {
        T a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(idKey, id)).setup().get();
        waitFor("detail", () -> ((TextView) a.findViewById(R.id.taskTitle)).getText().length() > 0);
        return a;
    }

    /**
     * The map also holds markers and other overlays; only polygons count as areas.
     */
    private static List<Polygon> areas(TextureMapView map) {
        List<Polygon> out = new ArrayList<>();
        for (Overlay o : map.getMap().getOverlays()) {
            if (o instanceof Polygon) {
                out.add((Polygon) o);
            }
        }
        return out;
    }

    @Test
    public void detailMapShowsPlaceAndArea() {
        Tasks.located();
        PatrolTaskDetailActivity patrol = open(PatrolTaskDetailActivity.class, "extra_patrol_task_detail_task_id", "2002");
        patrol.findViewById(R.id.maps).performClick();
        EventLocationActivity place = follow(patrol, EventLocationActivity.class);
        TextureMapView map = place.findViewById(R.id.bmapView);
        TextView address = place.findViewById(R.id.address);
        // The address is filled in later than the screen's setup, so the wait also gives the
        // marker and polygon time to be placed.
        waitFor("address", () -> address.getText().length() > 0);
        List<Marker> markers = map.getMap().getMarkers();
        assertEquals(1, markers.size());
        // LatLng equality is compared by coordinates against the one marker on the map.
        assertEquals(new LatLng(38.880, 121.5825), markers.get(0).getPosition());
        List<Polygon> area = areas(map); // grid 210203002 from working_grid.db
        assertEquals(1, area.size());
        assertEquals(4, area.get(0).getPoints().size());
        // contains() searches the polygon's vertex list, so this checks a corner of the grid, not
        // that a point lies inside it.
        assertTrue(area.get(0).getPoints().contains(new LatLng(38.875, 121.575)));
        assertEquals("中山区人民路1号", address.getText().toString());

        PolicePatrolTaskDetailActivity police = open(PolicePatrolTaskDetailActivity.class,
                "extra_police_patrol_task_detail_task_id", "3002");
        police.findViewById(R.id.maps).performClick();
        PolicePatrolEventLocationActivity street = follow(police, PolicePatrolEventLocationActivity.class);
        area = areas(street.findViewById(R.id.bmapView)); // street grid 102 from police_street_grid.db
        assertEquals(1, area.size());
        // As above, this checks for a vertex of the street grid's polygon.
        assertTrue(area.get(0).getPoints().contains(new LatLng(38.928, 121.652)));
    }

    @Test
    public void gridBoundaryComesFromTheServer() {
        // PatrolActivity (new-style patrols) opens the map with the grid id under the key "".
        EventLocationActivity place = Robolectric.buildActivity(EventLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventLocationActivity.class)
                        .putExtra("extra_task_latlng", new LatLng(38.913, 121.612)).putExtra("", "210202001"))
                .setup().get();
        TextureMapView map = place.findViewById(R.id.bmapView);
        // The boundary arrives only after the screen's setup, so the test waits for exactly one
        // polygon.
        waitFor("grid", () -> areas(map).size() == 1);
        assertTrue(areas(map).get(0).getPoints().contains(new LatLng(38.919, 121.621)));
    }
}
