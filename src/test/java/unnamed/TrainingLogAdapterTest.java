/*
 * Checks the training log adapter by building and binding its rows the way a RecyclerView would,
 * then reading their views. One test feeds a year and two months and checks the titles and totals
 * text. It also checks that only the month flagged as in the selected period is drawn selected,
 * and that clicking rows passes each item to the listener in click order. The other test turns the
 * placeholder on and checks that it replaces the items as the only row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The training log's rows: a year with its totals, its months (the current one selected), the
 * placeholder that stands alone while shown, and clicks handed to the log's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrainingLogAdapterTest {

    private final List<Object> clicked = new ArrayList<>();
    /**
     * Both callbacks append to the same list, so the list keeps the order of clicks across months
     * and years.
     */
    private final TrainingLogAdapter adapter = new TrainingLogAdapter(new TrainingLogAdapter.TrainingLogListener() {
        @Override
        public void onMonthClicked(TrainingLogMonth month) {
            clicked.add(month);
        }

        @Override
        public void onYearClicked(TrainingLogYear year) {
            clicked.add(year);
        }
    });

    /**
     * The view type is asked for the position first, because createViewHolder needs it to pick the
     * layout; a bare FrameLayout is enough as the parent.
     */
    private View bind(int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TrainingLogAdapter.TrainingLogViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void yearsAndMonthsShowTheirTotalsAndHandClicksOn() {
        // The expected text implies that elapsed time is in seconds and distance in metres: 5400
        // shows as 01:30:00 and 27000 as 27.0 km with one decimal.
        TrainingLogYear year = new TrainingLogYear();
        year.year = 2025;
        year.totalSessions = 2;
        year.totalElapsedTime = 5400;
        year.totalDistance = 27000;
        TrainingLogMonth december = new TrainingLogMonth();
        december.month = 12;
        december.year = 2025;
        december.totalSessions = 1;
        // Under an hour, 1800 is expected as 30:00 with no hour part, and 800 stays in metres; a
        // count of 1 gives the singular "training".
        december.totalElapsedTime = 1800;
        december.totalDistance = 800;
        december.isInSelectedPeriod = true;
        // Only the month is set, so isInSelectedPeriod keeps its default of false and this row
        // must not be selected.
        TrainingLogMonth november = new TrainingLogMonth();
        november.month = 11;
        adapter.setItems(Arrays.asList(year, december, november));

        assertEquals(3, adapter.getItemCount());
        View yearRow = bind(0);
        assertEquals("2025", text(yearRow, R.id.trainingLogYearTitle));
        assertEquals("2 trainings · 01:30:00 · 27.0 km", text(yearRow, R.id.trainingLogYearTotals));
        View decemberRow = bind(1);
        assertEquals("December", text(decemberRow, R.id.trainingLogMonthTitle));
        assertEquals("1 training · 30:00 · 800 m", text(decemberRow, R.id.trainingLogMonthTotals));
        assertTrue(decemberRow.isSelected());
        assertFalse(bind(2).isSelected());

        decemberRow.performClick();
        yearRow.performClick();
        assertEquals(Arrays.asList(december, year), clicked);
    }

    @Test
    public void placeholderStandsAloneWhileShown() {
        adapter.setItems(Arrays.asList(new TrainingLogYear()));
        adapter.setShowPlaceholder(true);
        assertEquals(1, adapter.getItemCount());
        // The placeholder's view type is 2; the year given to setItems is hidden while the
        // placeholder shows.
        assertEquals(2, adapter.getItemViewType(0));
        View row = bind(0);
        assertEquals("No training yet", text(row, R.id.trainingsEmptyText));
    }
}
