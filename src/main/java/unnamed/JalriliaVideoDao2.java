/*
 * Queries, inserts, updates and deletes rows of JalriliaVideoV3 by reaching into the generated
 * Room DAO. It casts the DAO from JalriliaDatabase to JalriliaVideoDao and uses that DAO's
 * database handle and adapters directly. Each method first asserts it is not inside a suspending
 * transaction. The write methods wrap their statement in begin, mark-successful and end, so an
 * exception before the marking rolls the change back. The lookup maps the first matching row
 * column by column into a JalriliaVideo, or returns null.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.jalrilia.api.helper.db.JalriliaDatabase;

/**
 * Reads and writes rows of the JalriliaVideoV3 table through the database's video DAO.
 */
public class JalriliaVideoDao2 {


    /**
     * videoDao is set only here; every method reads it after construction.
     */
    public JalriliaVideoDao2(Context context) {
       videoDao = JalriliaDatabase.getInstance(context).getVideoV3Dao();
    }

    /**
     * Declared as VideoDao, but each method casts it to JalriliaVideoDao to reach the database
     * handle and adapters.
     */
    public VideoDao videoDao;

    public JalriliaVideo findByVideoId(String videoId) {
        // Assumes videoDao is a JalriliaVideoDao; any other VideoDao throws ClassCastException
        // here.
        JalriliaVideoDao dao = (JalriliaVideoDao) videoDao;
        // Acquires a pooled query with one argument slot. It must be handed back with release,
        // which the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM JalriliaVideoV3 WHERE videoId = ?", 1);
        // A null videoId binds SQL NULL. Because "videoId = NULL" is never true in SQL, that
        // lookup matches no row and the method returns null.
        if (videoId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, videoId);
        }
        // Throws when called from within a suspending transaction, before any query runs.
        dao.__db.assertNotSuspendingTransaction();
        // The false argument leaves the cursor uncopied, and the null means there is no
        // cancellation signal.
        Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        JalriliaVideo jalriliaVideo;
        try {
            // Every column index is resolved before any row is read. A missing column throws
            // IllegalArgumentException, and the finally block still closes the cursor and releases
            // the query.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int lengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "length");
            int elevationAscentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "elevationAscent");
            int ratioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratio");
            int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
            int difficultyLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "difficultyLevel");
            int sportIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sport");
            int hardwareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hardware");
            int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryCode");
            int avgSpeedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avgSpeed");
            int avgPowerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avgPower");
            int thumbnailLargeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailLarge");
            int qualityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quality");
            int polylineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "polyline");
            int activitiesFinishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activitiesFinished");
            int authorUsernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorUsername");
            int authorAvatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorAvatar");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int soundAvailableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "soundAvailable");
            int nativeLangNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nativeLangName");
            int equipmentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "equipmentType");
            int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requestId");
            int downloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadURL");
            int downloadProgressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
            int downloadCompleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadComplete");
            int downloadStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadStatus");
            int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int fileDateCreatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileDateCreated");
            int downloadQualityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadQuality");
            int isOnExternalStorageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isOnExternalStorage");
            // Only the first row is read; any further rows with the same videoId are ignored.
            if (cursor.moveToFirst()) {
                jalriliaVideo = new JalriliaVideo();
                // id is the only column read as nullable, which keeps a NULL id distinct from 0.
                jalriliaVideo.id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                jalriliaVideo.videoId = cursor.getLong(videoIdIndex);
                jalriliaVideo.title = cursor.getString(titleIndex);
                jalriliaVideo.duration = cursor.getLong(durationIndex);
                jalriliaVideo.length = cursor.getLong(lengthIndex);
                jalriliaVideo.elevationAscent = cursor.getFloat(elevationAscentIndex);
                jalriliaVideo.ratio = cursor.getFloat(ratioIndex);
                jalriliaVideo.distance = cursor.getLong(distanceIndex);
                jalriliaVideo.difficultyLevel = cursor.getInt(difficultyLevelIndex);
                jalriliaVideo.sport = cursor.getString(sportIndex);
                jalriliaVideo.hardware = cursor.getString(hardwareIndex);
                jalriliaVideo.countryCode = cursor.getString(countryCodeIndex);
                jalriliaVideo.avgSpeed = cursor.getFloat(avgSpeedIndex);
                jalriliaVideo.avgPower = cursor.getFloat(avgPowerIndex);
                jalriliaVideo.thumbnailLarge = cursor.getString(thumbnailLargeIndex);
                jalriliaVideo.quality = cursor.getString(qualityIndex);
                jalriliaVideo.polyline = cursor.getString(polylineIndex);
                jalriliaVideo.activitiesFinished = cursor.getInt(activitiesFinishedIndex);
                jalriliaVideo.authorUsername = cursor.getString(authorUsernameIndex);
                jalriliaVideo.authorAvatar = cursor.getString(authorAvatarIndex);
                jalriliaVideo.type = cursor.getString(typeIndex);
                // Booleans are stored as integers; any nonzero value, such as 1 or 2, reads as
                // true.
                jalriliaVideo.soundAvailable = cursor.getInt(soundAvailableIndex) != 0;
                jalriliaVideo.nativeLangName = cursor.getString(nativeLangNameIndex);
                jalriliaVideo.equipmentType = cursor.getString(equipmentTypeIndex);
                jalriliaVideo.requestId = cursor.getInt(requestIdIndex);
                jalriliaVideo.downloadURL = cursor.getString(downloadUrlIndex);
                jalriliaVideo.downloadProgress = cursor.getInt(downloadProgressIndex);
                jalriliaVideo.downloadComplete = cursor.getInt(downloadCompleteIndex) != 0;
                jalriliaVideo.downloadStatus = cursor.getInt(downloadStatusIndex);
                jalriliaVideo.filePath = cursor.getString(filePathIndex);
                jalriliaVideo.fileSize = cursor.getLong(fileSizeIndex);
                jalriliaVideo.fileDateCreated = cursor.getLong(fileDateCreatedIndex);
                jalriliaVideo.downloadQuality = cursor.getString(downloadQualityIndex);
                jalriliaVideo.isOnExternalStorage = cursor.getInt(isOnExternalStorageIndex) != 0;
            } else {
                jalriliaVideo = null;
            }
        } finally {
            // Runs on every path, including an exception while mapping, so the cursor and the
            // pooled query are freed either way.
            cursor.close();
            query.release();
        }
        return jalriliaVideo;
    }

    /**
     * Inserts inside its own transaction and returns the new row's id. If insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the insert back.
     */
    public long insertVideo(JalriliaVideo jalriliaVideo) {
        JalriliaVideoDao dao = (JalriliaVideoDao) videoDao;
        dao.__db.assertNotSuspendingTransaction();
        dao.__db.beginTransaction();
        try {
            long id = dao.__insertionAdapterOfJalriliaVideo.insertAndReturnId(jalriliaVideo);
            dao.__db.setTransactionSuccessful();
            return id;
        } finally {
            dao.__db.endTransaction();
        }
    }

    /** Writes every column of the row with jalriliaVideo's id, in its own transaction. */
    public void updateVideo(JalriliaVideo jalriliaVideo) {
        JalriliaVideoDao dao = (JalriliaVideoDao) videoDao;
        dao.__db.assertNotSuspendingTransaction();
        dao.__db.beginTransaction();
        try {
            // The row is matched by the video's id. If no row has that id, nothing changes and no
            // error is raised here.
            dao.__updateAdapterOfJalriliaVideo.handle(jalriliaVideo);
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }
    }

    /** Removes the row of a downloaded video. */
    public void deleteVideo(JalriliaVideo jalriliaVideo) {
        JalriliaVideoDao dao = (JalriliaVideoDao) videoDao;
        dao.__db.assertNotSuspendingTransaction();
        dao.__db.beginTransaction();
        try {
            // Uses raw SQL on the writable database rather than a generated adapter. A null id
            // binds NULL and deletes nothing.
            dao.__db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM JalriliaVideoV3 WHERE id = ?", new Object[]{jalriliaVideo.id});
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }
    }
}
