/*
 * Runs ActivitiesRepository and the session DAOs on the real Room database in a Robolectric app. A
 * helper saves bare sessions; one test checks that isSessionDataEmpty deletes a session with no
 * data rows but keeps one that has them. The other writes route rows by raw SQL for two sessions,
 * then reads, updates and deletes them through the coordinate DAO.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalrilia.api.helper.db.JalriliaDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * What the session upload reads and drops on the device: a session without data rows is deleted
 * rather than sent, and a session's route points (its sections) are read in time order and dropped
 * with it once the server has taken them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivitiesRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Closing and clearing the static INSTANCE before and after each test keeps one test's open
     * database from reaching the next.
     */
    @Before
    @After
    public void closeDatabase() {
        if (JalriliaDatabase.INSTANCE != null) {
            JalriliaDatabase.INSTANCE.close();
            JalriliaDatabase.INSTANCE = null;
        }
    }

    /**
     * Saves a session with fixed start time and mode and stores the generated id on it; calling it
     * twice gives two rows that differ only by id.
     */
    private static ActivitySession saved(JalriliaDatabase db) {
        ActivitySession session = new ActivitySession();
        session.startTimeSeconds = 1765400000;
        session.trainingMode = "free_ride";
        session.id = db.getSessionDao().insert(session);
        return session;
    }

    @Test
    public void aSessionWithoutDataIsDeletedNotSent() {
        JalriliaDatabase db = JalriliaDatabase.getInstance(context);
        // Two sessions, but only the second gets a data row, so they test both outcomes of the
        // same check.
        ActivitySession empty = saved(db);
        ActivitySession ridden = saved(db);
        JalriliaSessionData2 point = new JalriliaSessionData2();
        point.sessionId = ridden.id;
        point.elapsedTime = 1000;
        db.getSessionDataDao().insert(point);

        ActivitiesRepository repository = new ActivitiesRepository();
        // The check has a side effect: answering true also deletes the session, which the next
        // line confirms.
        assertTrue(repository.isSessionDataEmpty(db, empty));
        assertNull(db.getSessionDao().getSessionById(empty.id));
        assertFalse(repository.isSessionDataEmpty(db, ridden));
        assertEquals(ridden.id, db.getSessionDao().getSessionById(ridden.id).id);
    }

    @Test
    public void routePointsAreReadInTimeOrderAndDroppedWithTheSession() {
        JalriliaDatabase db = JalriliaDatabase.getInstance(context);
        ActivitySession session = saved(db);
        ActivitySession other = saved(db);
        // Columns are sessionId, elapsedTime, distance, altitude, slope. The rows of one session
        // go in out of time order (2000 before 1000), so reading them sorted proves the ordering,
        // and the row of the other session proves the filter.
        Object[][] rows = {{session.id, 2000, 40, 12.5, 3}, {session.id, 1000, 20, 10.0, 1}, {other.id, 500, 5, 1.0, 0}};
        for (Object[] row : rows) {
            // Written with raw SQL, so the read side is checked against rows the DAO did not
            // create.
            db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO JalriliaSessionSectionsV3 "
                    + "(sessionId, elapsedTime, distance, altitude, slope) VALUES (?, ?, ?, ?, ?)", row);
        }
        List<FreeRideSections> points = db.getCoordinateDao().findBySessionId(session.id);
        assertEquals(2, points.size());
        assertEquals(1000, points.get(0).elapsedTime);
        assertEquals(10.0f, points.get(0).altitude, 0f);
        // Whole-number values are written without a decimal part: altitude 10.0 appears as 10.
        assertEquals("{\"elapsed_time\":1000,\"distance\":20,\"altitude\":10,\"slope\":1}", points.get(0).toJson().toString());

        // With elapsedTime 0 the row still sorts first, so index 0 finds the updated row again.
        points.get(0).elapsedTime = 0;
        db.getCoordinateDao().update(points.get(0));
        assertEquals(0, db.getCoordinateDao().findBySessionId(session.id).get(0).elapsedTime);

        db.getCoordinateDao().deleteBySessionId(session.id);
        assertTrue(db.getCoordinateDao().findBySessionId(session.id).isEmpty());
        // The delete is limited to one session; the other session's row stays.
        assertEquals(1, db.getCoordinateDao().findBySessionId(other.id).size());
    }
}
