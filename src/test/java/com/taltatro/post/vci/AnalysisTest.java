/*
 * Robolectric tests of the usage analysis: the graph on the home screen and the detail list it
 * opens. Unlike the other test classes, boot resets the Host data and boots Phone without opening
 * a screen, so each test opens HomeActivity itself. Both tests poll for asynchronous results with
 * Phone.waitFor before they read the views.
 */
package com.taltatro.post.vci;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;
import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.activities.AnalysisDetailViewActivity;
import com.taltatro.post.vci.host.Host;
import com.taltatro.post.vci.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Iterator;

import static com.taltatro.post.vci.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    @Before
    public void boot() throws Exception {
        Host.reset();
        Phone.boot();
    }

    @After
    public void close() {
        closeAll();
    }



    @Test
    public void graphShowsTheWeeklyUsageOfThePickedDevice() throws Exception {
        // The wait for "Bedroom" makes sure the rooms have loaded before the first one is picked.
        HomeActivity home = start(HomeActivity.class, null);
        EditSpinner room = home.findViewById(R.id.spinner_room);
        assertTrue(Phone.waitFor(() -> room.getText().toString().equals("Bedroom"), 8000));
        pick(room, 0);
        pick(home.findViewById(R.id.spinner_device), 0);
        // Picks the second type and a start date 14 days back, which together select the weekly
        // series checked below.
        pick(home.findViewById(R.id.spinner_type), 1);
        date(home.findViewById(R.id.start_date), LocalDate.now().minusDays(14));
        GraphView graph = home.findViewById(R.id.graph);
        // Waits for a single series whose highest x is 2, which means points sit at x 0, 1 and 2.
        assertTrue(Phone.waitFor(() -> graph.getSeries().size() == 1 && graph.getSeries().get(0).getHighestValueX() == 2, 8000));
        Series<?> series = graph.getSeries().get(0);
        double sum = 0;
        // Sums the y values over x 0 to 2. Expected: 228 + 231 + 226 = 685, within 0.001.
        for (Iterator<? extends DataPointInterface> it = series.getValues(0, 2); it.hasNext(); ) {
            sum += it.next().getY();
        }
        assertEquals(228 + 231 + 226, sum, 0.001);
    }

    @Test
    public void detailListShowsTheReadingsOfTheDatesAndNoneOutsideThem() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        // Choosing the second entry of the view spinner opens the detail screen, whose started
        // intent is read next.
        pick(home.findViewById(R.id.spinner_change_view), 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        AnalysisDetailViewActivity detail = start(AnalysisDetailViewActivity.class, open);
        RecyclerView rows = detail.findViewById(R.id.rv_analysis_table);
        // Expects three rows, and the first row's voltage cell shows "228".
        assertTrue(Phone.waitFor(() -> rows.getAdapter().getItemCount() == 3, 8000));
        assertEquals("228", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.voltage)).getText().toString());
        date(detail.findViewById(R.id.start_date), LocalDate.now());
        // Moving the start date to today must empty the list. The check covers both the adapter
        // count and the laid-out child views, so no stale rows can remain on screen.
        assertTrue(Phone.waitFor(() -> rows.getAdapter().getItemCount() == 0 && rows.getChildCount() == 0, 8000));
    }
}
