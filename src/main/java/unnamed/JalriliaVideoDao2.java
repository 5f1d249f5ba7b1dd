package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.jalrilia.api.helper.db.JalriliaDatabase;

/**
 * Reads and writes rows of the JalriliaVideoV3 table through the database's video DAO.
 */
public class JalriliaVideoDao2 {


    public JalriliaVideoDao2(Context context) {
       // The DAO comes from the shared database instance for this context.
       videoDao = JalriliaDatabase.getInstance(context).getVideoV3Dao();
    }

    public VideoDao videoDao;

    /**
     * Returns the first row whose videoId matches, or null if none does. A null videoId binds SQL
     * NULL, and "= NULL" never matches in SQL, so that call always returns null.
     */
    public JalriliaVideo findByVideoId(String videoId) {
        // Assumes videoDao is a JalriliaVideoDao; any other VideoDao throws ClassCastException
        // here.
        JalriliaVideoDao dao = (JalriliaVideoDao) videoDao;
        // One bind argument, for the single placeholder.
        SqlQuery query = SqlQuery.acquire("SELECT * FROM JalriliaVideoV3 WHERE videoId = ?", 1);
        if (videoId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, videoId);
        }
        dao.database.assertNotSuspendingTransaction();
        Cursor cursor = QueryRunner.query(dao.database, query, false, null);
        JalriliaVideo jalriliaVideo;
        try {
            // All column indexes are resolved before any row is read. A missing column throws
            // here, so a schema change shows up as an error rather than as wrong values.
            int idIndex = CursorColumns.getColumnIndexOrThrow(cursor, "id");
            int videoIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "videoId");
            int titleIndex = CursorColumns.getColumnIndexOrThrow(cursor, "title");
            int durationIndex = CursorColumns.getColumnIndexOrThrow(cursor, "duration");
            int lengthIndex = CursorColumns.getColumnIndexOrThrow(cursor, "length");
            int elevationAscentIndex = CursorColumns.getColumnIndexOrThrow(cursor, "elevationAscent");
            int ratioIndex = CursorColumns.getColumnIndexOrThrow(cursor, "ratio");
            int distanceIndex = CursorColumns.getColumnIndexOrThrow(cursor, "distance");
            int difficultyLevelIndex = CursorColumns.getColumnIndexOrThrow(cursor, "difficultyLevel");
            int sportIndex = CursorColumns.getColumnIndexOrThrow(cursor, "sport");
            int hardwareIndex = CursorColumns.getColumnIndexOrThrow(cursor, "hardware");
            int countryCodeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "countryCode");
            int avgSpeedIndex = CursorColumns.getColumnIndexOrThrow(cursor, "avgSpeed");
            int avgPowerIndex = CursorColumns.getColumnIndexOrThrow(cursor, "avgPower");
            int thumbnailLargeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "thumbnailLarge");
            int qualityIndex = CursorColumns.getColumnIndexOrThrow(cursor, "quality");
            int polylineIndex = CursorColumns.getColumnIndexOrThrow(cursor, "polyline");
            int activitiesFinishedIndex = CursorColumns.getColumnIndexOrThrow(cursor, "activitiesFinished");
            int authorUsernameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "authorUsername");
            int authorAvatarIndex = CursorColumns.getColumnIndexOrThrow(cursor, "authorAvatar");
            int typeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "type");
            int soundAvailableIndex = CursorColumns.getColumnIndexOrThrow(cursor, "soundAvailable");
            int nativeLangNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "nativeLangName");
            int equipmentTypeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "equipmentType");
            int requestIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "requestId");
            int downloadUrlIndex = CursorColumns.getColumnIndexOrThrow(cursor, "downloadURL");
            int downloadProgressIndex = CursorColumns.getColumnIndexOrThrow(cursor, "downloadProgress");
            int downloadCompleteIndex = CursorColumns.getColumnIndexOrThrow(cursor, "downloadComplete");
            int downloadStatusIndex = CursorColumns.getColumnIndexOrThrow(cursor, "downloadStatus");
            int filePathIndex = CursorColumns.getColumnIndexOrThrow(cursor, "filePath");
            int fileSizeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "fileSize");
            int fileDateCreatedIndex = CursorColumns.getColumnIndexOrThrow(cursor, "fileDateCreated");
            int downloadQualityIndex = CursorColumns.getColumnIndexOrThrow(cursor, "downloadQuality");
            int isOnExternalStorageIndex = CursorColumns.getColumnIndexOrThrow(cursor, "isOnExternalStorage");
            // Only the first row is read; further matches are ignored.
            if (cursor.moveToFirst()) {
                jalriliaVideo = new JalriliaVideo();
                // id is the only column checked for NULL; every other column is read as stored.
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
                // Booleans are stored as integers, and any non-zero value reads as true.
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
            cursor.close();
            query.release();
        }
        return jalriliaVideo;
    }

    /**
     * Inserts inside its own transaction. If insert throws, setTransactionSuccessful is skipped
     * and endTransaction rolls the insert back.
     */
    public void insertVideo(JalriliaVideo jalriliaVideo) {
        JalriliaVideoDao dao = (JalriliaVideoDao) videoDao;
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        try {
            dao.insertionAdapter.insert(jalriliaVideo);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }
}
