/*
 * Robolectric tests that open the app's Room database through JalriliaDatabase.getInstance and
 * drive its DAOs on real SQLite. Each test starts from a closed, cleared singleton, so getInstance
 * builds a new instance for it. Three tests insert rows and read them back through the DAOs; the
 * migration test lets Room create the current schema, rewrites that file by hand into an older
 * shape marked version 16, and reopens it so the migrations must run.
 */
package com.jalrilia.api.helper.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.ActivitySession;
import unnamed.JalriliaEquipment;
import unnamed.JalriliaRemoteDevice;
import unnamed.JalriliaSessionData2;
import unnamed.JalriliaVideo;
import unnamed.JalriliaVideoDao;
import unnamed.JalriliaVideoDao2;
import unnamed.Profile;

/** The app's Room database on Robolectric's SQLite: its DAOs store and read rows, and its migrations run. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JalriliaDatabaseTest {
    /**
     * The Robolectric application, used both to open Room and to find the database file on disk.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The singleton outlives Robolectric's per-test application, so each test starts without it. */
    @Before
    @After
    public void closeDatabase() {
        if (JalriliaDatabase.INSTANCE != null) {
            JalriliaDatabase.INSTANCE.close();
            // Clearing the field, not only closing it, is what makes the next getInstance open a
            // new connection.
            JalriliaDatabase.INSTANCE = null;
        }
    }

    @Test
    public void profileEquipmentSessionAndDataRoundTrip() {
        JalriliaDatabase db = JalriliaDatabase.getInstance(context);
        Profile profile = new Profile();
        profile.name = "Bike - Model";
        profile.wheelCircumference = 2.1f;
        profile.isSimulationEngineEnabled = true;
        long profileId = db.getProfileDao().insert(profile);
        assertEquals(1, db.getProfileDao().count());
        assertEquals("Bike - Model", db.getProfileDao().getById(profileId).name);
        assertTrue(db.getProfileDao().getAll().get(0).isSimulationEngineEnabled);

        JalriliaEquipment hr = new JalriliaEquipment();
        hr.name = "HRM";
        hr.profileId = profileId;
        hr.jalriliaEquipmentId = 2;
        db.getEquipmentDao().insert(hr);
        // Equipment is looked up by profile and by its jalriliaEquipmentId, 2 here; asking for
        // type 1 under the same profile finds nothing.
        assertEquals("HRM", db.getEquipmentDao().getByProfileAndType(profileId, 2).name);
        assertNull(db.getEquipmentDao().getByProfileAndType(profileId, 1));
        assertEquals(1, db.getEquipmentDao().getForProfile(profileId).size());

        ActivitySession session = new ActivitySession();
        session.trainingMode = "FREE_RIDE";
        session.setVideoResumeTimeSeconds(42);
        long sessionId = db.getSessionDao().insert(session);
        ActivitySession stored = db.getSessionDao().getSessionById(sessionId);
        assertEquals(42, stored.getVideoResumeTimeSeconds());
        // The new session counts as unsent until isSent is set and saved with update, after which
        // the unsent query leaves it out.
        assertEquals(1, db.getSessionDao().getUnsentSessions().size());
        stored.isSent = true;
        db.getSessionDao().update(stored);
        assertTrue(db.getSessionDao().getUnsentSessions().isEmpty());

        for (int i = 0; i < 2; i++) {
            JalriliaSessionData2 data = new JalriliaSessionData2();
            data.sessionId = sessionId;
            data.power = 150 + i;
            db.getSessionDataDao().insert(data);
        }
        List<JalriliaSessionData2> rows = db.getSessionDataDao().findBySessionId(sessionId);
        assertEquals(2, rows.size());
        // Reading index 0 again assumes findBySessionId returns the two rows in the same order on
        // both calls.
        rows.get(0).elapsedTime = 1000L;
        db.getSessionDataDao().update(rows.get(0));
        assertEquals(1000L, db.getSessionDataDao().findBySessionId(sessionId).get(0).elapsedTime);
        db.getSessionDataDao().deleteBySessionId(sessionId);
        assertTrue(db.getSessionDataDao().findBySessionId(sessionId).isEmpty());
    }

    @Test
    public void remoteDevicesAreFoundByBrowserAndDeleted() {
        JalriliaDatabase db = JalriliaDatabase.getInstance(context);
        // The sixth argument, b-1, is what getDeviceByBrowserId matches, and the seventh comes
        // back as displayName.
        db.getRemoteDeviceDao().insert(new JalriliaRemoteDevice("127.0.0.1", "PC", "Linux", "Firefox", "120", "b-1", "Desk"));
        assertNull(db.getRemoteDeviceDao().getDeviceByBrowserId("b-2"));
        JalriliaRemoteDevice stored = db.getRemoteDeviceDao().getDeviceByBrowserId("b-1");
        assertEquals("Desk", stored.displayName);
        db.getRemoteDeviceDao().delete(stored);
        assertTrue(db.getRemoteDeviceDao().getAll().isEmpty());
    }

    /** Only videos with a file on the device count as downloaded. */
    @Test
    public void downloadedVideosNeedAFilePath() {
        JalriliaDatabase db = JalriliaDatabase.getInstance(context);
        JalriliaVideoDao videoDao = (JalriliaVideoDao) db.getActivityDao();
        // Two DAOs see the same ids differently: store finds the video without a path, while
        // videoDao does not; both take the id as a string.
        JalriliaVideoDao2 store = new JalriliaVideoDao2(context);
        JalriliaVideo pending = new JalriliaVideo();
        pending.videoId = 7;
        JalriliaVideo done = new JalriliaVideo();
        done.videoId = 8;
        done.filePath = "/sdcard/8.mp4";
        store.insertVideo(pending);
        store.insertVideo(done);
        assertEquals(7, store.findByVideoId("7").videoId);
        assertNull(videoDao.findByVideoId("7"));
        assertEquals("/sdcard/8.mp4", videoDao.findByVideoId("8").filePath);
        assertEquals(1, db.getVideoDao().getDownloadedVideos().size());
    }

    /**
     * A version 16 database (no V3 video tables, no session sections, three later columns missing)
     * is brought to 23 by the code's own migrations, keeping its rows, and passes Room's schema check.
     */
    @Test
    public void migratesVersion16To23() {
        Profile profile = new Profile();
        profile.name = "kept";
        JalriliaDatabase.getInstance(context).getProfileDao().insert(profile);
        // Closing first releases the file so the raw SQLite handle below can rewrite it.
        closeDatabase();

        SQLiteDatabase raw = SQLiteDatabase.openDatabase(context.getDatabasePath("jalrilia-db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String table : new String[] {"JalriliaSectionV3", "JalriliaCoachingIntervalV3", "JalriliaMateActivityDataV3", "JalriliaMateV3", "JalriliaCoordinateV3", "JalriliaVideoV3", "JalriliaSessionSectionsV3"}) {
            raw.execSQL("DROP TABLE " + table);
        }
        raw.execSQL("ALTER TABLE JalriliaDisclaimer DROP COLUMN customFieldName2");
        raw.execSQL("ALTER TABLE JalriliaSessionV3 DROP COLUMN videoQuality");
        raw.execSQL("ALTER TABLE JalriliaActivity DROP COLUMN additionalSensorsV3");
        // A row written into the old-shaped table, so the checks after reopening show migration
        // keeps existing rows.
        raw.execSQL("INSERT INTO JalriliaDisclaimer (disclaimerText) VALUES ('terms')");
        raw.setVersion(16);
        raw.close();

        // Reopening through getInstance finds version 16 on disk, so Room migrates before any DAO
        // query answers.
        JalriliaDatabase db = JalriliaDatabase.getInstance(context);
        assertEquals("kept", db.getProfileDao().getAll().get(0).name);
        assertEquals("terms", db.getDisclaimerDao().findDisclaimer().disclaimerText);
        // The re-added customFieldName2 column holds null for the row that existed before it.
        assertNull(db.getDisclaimerDao().findDisclaimer().customFieldName2);
        // Selecting activitiesFinished proves the recreated JalriliaVideoV3 table has that column;
        // it starts with no rows.
        try (Cursor cursor = db.query("SELECT activitiesFinished FROM JalriliaVideoV3", null)) {
            assertEquals(0, cursor.getCount());
        }
        assertEquals(23, db.getOpenHelper().getReadableDatabase().getVersion());
    }
}
