/*
 * Robolectric tests on the V1 DAOs of JalriliaDatabase. Rows are written with plain SQL through
 * insert, which fills every NOT NULL column so constraints pass without naming the whole schema,
 * then read back through the DAOs to check which rows each query returns and how columns map onto
 * the V1 getters, and finally deleted.
 */
package com.jalrilia.api.helper.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.JalriliaActivityV1;
import unnamed.JalriliaSessionData;
import unnamed.JalriliaSessionV1;

/** The V1 rows the main screen sends on (BottomNavigationActivity.setActivitiesToManager): read, mapped, deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class V1ActivitiesTest {
    /**
     * Assigned by the test before insert runs, since insert writes through its open helper.
     */
    private JalriliaDatabase db;

    @Before
    @After
    public void closeDatabase() {
        if (JalriliaDatabase.INSTANCE != null) {
            JalriliaDatabase.INSTANCE.close();
            JalriliaDatabase.INSTANCE = null;
        }
    }

    /** A row with 0 in every NOT NULL column, then the given values. */
    private long insert(String table, Object... values) {
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        ContentValues row = new ContentValues();
        try (Cursor c = sql.query("PRAGMA table_info(" + table + ")")) {
            while (c.moveToNext()) {
                if (c.getInt(c.getColumnIndexOrThrow("notnull")) == 1) row.put(c.getString(c.getColumnIndexOrThrow("name")), 0);
            }
        }
        // Arguments come in name, value pairs; each value is stored as its string form, and
        // SQLite's column affinity turns numeric text into numbers in numeric columns. An odd
        // count of arguments would index past the end.
        for (int i = 0; i < values.length; i += 2) row.put((String) values[i], String.valueOf(values[i + 1]));
        // Returns the new row id, which the test uses as the foreign key of the rows it inserts
        // next.
        return sql.insert(table, SQLiteDatabase.CONFLICT_ABORT, row);
    }

    @Test
    public void intervalActivitiesWithTheirSessionsAndDataAreReadThenDeleted() throws Exception {
        db = JalriliaDatabase.getInstance(RuntimeEnvironment.getApplication());
        long interval = insert("JalriliaActivity", "intervalTrainingId", 5, "trainingModeOrdinal", 3,
                "bikeType", "roadBike", "accumulatedKCalories", 120, "jalriliaPrimaryEquipment", "ftms");
        // A second activity with only a video id, which the interval query must leave out.
        long video = insert("JalriliaActivity", "videoId", "v1");
        long session = insert("JalriliaSession", "activityId", interval, "startTimestamp", 1000,
                "endTimestamp", 2000, "realActivityTime", 900, "jalriliaEquipmentId", 7);
        insert("JalriliaSession", "activityId", video);
        insert("JalriliaSessionData", "sessionId", session, "distance", 10, "heartRate", 130);
        insert("JalriliaSessionData", "sessionId", session, "distance", 20, "heartRate", 140);

        List<JalriliaActivityV1> activities = db.getActivityV1Dao().getIntervalActivities();
        // Of the two activities only the one with an intervalTrainingId comes back.
        assertEquals(1, activities.size());
        JalriliaActivityV1 activity = activities.get(0);
        assertEquals(interval, activity.getId());
        // Column names differ from getter names: trainingModeOrdinal reads as training type,
        // bikeType as activity type, accumulatedKCalories as burned kcal.
        assertEquals(3, activity.getTrainingType());
        assertEquals("roadBike", activity.getActivityType());
        assertEquals(120, activity.getBurnedKcal());
        assertEquals("ftms", activity.getJalriliaPrimaryEquipment());

        List<JalriliaSessionV1> sessions = db.getSessionV1Dao().getSessionsByActivityId(interval);
        assertEquals(1, sessions.size());
        JalriliaSessionV1 s = sessions.get(0);
        assertEquals(session, s.getId());
        assertEquals(1000, s.getStartTime());
        assertEquals(2000, s.getEndTime());
        assertEquals(900, s.getDuration());
        assertEquals(7, s.getEquipmentTypeId());
        // No coordinates were stored for this session, and the count reads back as -1.
        assertEquals(-1, s.getCoordinateCount());

        List<JalriliaSessionData> data = db.getSessionDataV1Dao().findBySessionId(session);
        assertEquals(2, data.size());
        // Expects findBySessionId in insertion order, so index 1 is the distance 20 row; its JSON
        // uses snake_case keys such as heart_rate.
        JSONObject point = data.get(1).dataToJsonV2();
        assertEquals(20, point.getInt("distance"));
        assertEquals(140, point.getInt("heart_rate"));

        // what sendIntervalActivity deletes once the API took the activity
        db.getActivityV1Dao().deleteById(interval);
        db.getSessionV1Dao().delete(s);
        db.getSessionDataV1Dao().deleteBySessionId(session);
        assertTrue(db.getActivityV1Dao().getIntervalActivities().isEmpty());
        assertTrue(db.getSessionV1Dao().getSessionsByActivityId(interval).isEmpty());
        assertTrue(db.getSessionDataV1Dao().findBySessionId(session).isEmpty());
        // The video activity's session is untouched, so the deletes reach only the interval
        // activity's rows.
        assertEquals(1, db.getSessionV1Dao().getSessionsByActivityId(video).size());
    }
}
