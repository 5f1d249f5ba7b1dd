/*
 * Maps JalriliaVideo objects to rows of the JalriliaVideoV3 table through Room statement adapters
 * and direct cursor reads. The constructor builds every adapter against the one RoomDatabase. Each
 * adapter supplies its SQL through createQuery and its arguments through bind, so the column order
 * in the SQL and the placeholder numbers in bind must stay in step. The two reads follow one
 * shape: acquire a pooled query, bind its arguments, run it on the calling thread, copy each
 * column into a new JalriliaVideo, then close the cursor and release the query.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the `JalriliaVideoV3` table. It holds one insert, delete and update adapter for
 * the entity, a shared statement that empties the table, and two read queries. Both reads return
 * only rows whose filePath is not NULL.
 */
public final class JalriliaVideoDao implements VideoDao {
    /**
     * Database that every adapter and query runs against; it also performs the transaction check
     * before each read.
     */
    public final RoomDatabase __db;
    /**
     * Deletes one row matched by id; its bind writes only placeholder 1.
     */
    public final EntityDeletionOrUpdateAdapter<JalriliaVideo> __deletionAdapterOfJalriliaVideo;
    /**
     * Inserts a full row; its bind fills all 34 columns in the order of the INSERT column list.
     */
    public final EntityInsertionAdapter<JalriliaVideo> __insertionAdapterOfJalriliaVideo;
    /**
     * Rewrites every column of the row matched by id, so it binds 35 values: the 34 columns, then
     * the id again for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<JalriliaVideo> __updateAdapterOfJalriliaVideo;
    /**
     * Reusable statement that removes every row of the table, whatever its filePath.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Builds all four statements up front, each taking its SQL from createQuery, so the given
     * database must be the one that holds the JalriliaVideoV3 table.
     */
    public JalriliaVideoDao(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfJalriliaVideo = new EntityInsertionAdapter<JalriliaVideo>(database) {
            // Binds an entity to the INSERT placeholders, numbered from 1 in the same order as the
            // column list: id is 1, videoId is 2, and so on up to isOnExternalStorage at 34.
            // Moving a column in the SQL without moving its bind call would put values into the
            // wrong columns.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, JalriliaVideo jalriliaVideo) {
                // The id is a boxed Long, so a missing id is written as SQL NULL rather than 0.
                if (jalriliaVideo.id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, jalriliaVideo.id.longValue());
                }
                // Primitive fields cannot be null and are bound directly, while reference fields
                // such as title are checked first so that an absent String is bound as NULL.
                supportSQLiteStatement.bindLong(2, jalriliaVideo.videoId);
                if (jalriliaVideo.title == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, jalriliaVideo.title);
                }
                supportSQLiteStatement.bindLong(4, jalriliaVideo.duration);
                supportSQLiteStatement.bindLong(5, jalriliaVideo.length);
                // Float fields go through bindDouble and are widened to double, and the reads
                // narrow them back with getFloat; for example 1.5f is stored as 1.5 and read back
                // as 1.5f.
                supportSQLiteStatement.bindDouble(6, jalriliaVideo.elevationAscent);
                supportSQLiteStatement.bindDouble(7, jalriliaVideo.ratio);
                supportSQLiteStatement.bindLong(8, jalriliaVideo.distance);
                supportSQLiteStatement.bindLong(9, jalriliaVideo.difficultyLevel);
                if (jalriliaVideo.sport == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, jalriliaVideo.sport);
                }
                if (jalriliaVideo.hardware == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, jalriliaVideo.hardware);
                }
                if (jalriliaVideo.countryCode == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, jalriliaVideo.countryCode);
                }
                supportSQLiteStatement.bindDouble(13, jalriliaVideo.avgSpeed);
                supportSQLiteStatement.bindDouble(14, jalriliaVideo.avgPower);
                if (jalriliaVideo.thumbnailLarge == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, jalriliaVideo.thumbnailLarge);
                }
                if (jalriliaVideo.quality == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, jalriliaVideo.quality);
                }
                if (jalriliaVideo.polyline == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, jalriliaVideo.polyline);
                }
                supportSQLiteStatement.bindLong(18, jalriliaVideo.activitiesFinished);
                if (jalriliaVideo.authorUsername == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, jalriliaVideo.authorUsername);
                }
                if (jalriliaVideo.authorAvatar == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, jalriliaVideo.authorAvatar);
                }
                if (jalriliaVideo.type == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, jalriliaVideo.type);
                }
                // Booleans are stored as integers, with true as 1 and false as 0; the reads turn
                // any nonzero value back into true.
                supportSQLiteStatement.bindLong(22, jalriliaVideo.soundAvailable ? 1L : 0L);
                if (jalriliaVideo.nativeLangName == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, jalriliaVideo.nativeLangName);
                }
                if (jalriliaVideo.equipmentType == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindString(24, jalriliaVideo.equipmentType);
                }
                supportSQLiteStatement.bindLong(25, jalriliaVideo.requestId);
                if (jalriliaVideo.downloadURL == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindString(26, jalriliaVideo.downloadURL);
                }
                supportSQLiteStatement.bindLong(27, jalriliaVideo.downloadProgress);
                supportSQLiteStatement.bindLong(28, jalriliaVideo.downloadComplete ? 1L : 0L);
                supportSQLiteStatement.bindLong(29, jalriliaVideo.downloadStatus);
                // Both reads filter on filePath, so inserting a video with a null filePath stores
                // a row that neither read returns.
                if (jalriliaVideo.filePath == null) {
                    supportSQLiteStatement.bindNull(30);
                } else {
                    supportSQLiteStatement.bindString(30, jalriliaVideo.filePath);
                }
                supportSQLiteStatement.bindLong(31, jalriliaVideo.fileSize);
                supportSQLiteStatement.bindLong(32, jalriliaVideo.fileDateCreated);
                if (jalriliaVideo.downloadQuality == null) {
                    supportSQLiteStatement.bindNull(33);
                } else {
                    supportSQLiteStatement.bindString(33, jalriliaVideo.downloadQuality);
                }
                // Last placeholder, 34, matches the 34 question marks in VALUES; adding a column
                // means adding a column name, a placeholder and a bind call together.
                supportSQLiteStatement.bindLong(34, jalriliaVideo.isOnExternalStorage ? 1L : 0L);
            }

            // With OR ABORT, a constraint violation such as a duplicate key makes the statement
            // fail with an error and undoes that statement's change.
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `JalriliaVideoV3` (`id`,`videoId`,`title`,`duration`,`length`,`elevationAscent`,`ratio`,`distance`,`difficultyLevel`,`sport`,`hardware`,`countryCode`,`avgSpeed`,`avgPower`,`thumbnailLarge`,`quality`,`polyline`,`activitiesFinished`,`authorUsername`,`authorAvatar`,`type`,`soundAvailable`,`nativeLangName`,`equipmentType`,`requestId`,`downloadURL`,`downloadProgress`,`downloadComplete`,`downloadStatus`,`filePath`,`fileSize`,`fileDateCreated`,`downloadQuality`,`isOnExternalStorage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletes by id alone; every other field of the passed entity is ignored.
        this.__deletionAdapterOfJalriliaVideo = new EntityDeletionOrUpdateAdapter<JalriliaVideo>(database) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, JalriliaVideo jalriliaVideo) {
                // If id is null the WHERE clause compares with NULL, which is never true in SQL,
                // so nothing is deleted.
                if (jalriliaVideo.id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, jalriliaVideo.id.longValue());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `JalriliaVideoV3` WHERE `id` = ?";
            }
        };
        // Update adapter whose bind repeats the insert bindings for placeholders 1 to 34 and adds
        // the id at 35.
        this.__updateAdapterOfJalriliaVideo = new EntityDeletionOrUpdateAdapter<JalriliaVideo>(database) {
            // The first 34 bindings must follow the SET list order exactly, just as the insert
            // bindings follow the column list.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, JalriliaVideo jalriliaVideo) {
                if (jalriliaVideo.id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, jalriliaVideo.id.longValue());
                }
                supportSQLiteStatement.bindLong(2, jalriliaVideo.videoId);
                if (jalriliaVideo.title == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, jalriliaVideo.title);
                }
                supportSQLiteStatement.bindLong(4, jalriliaVideo.duration);
                supportSQLiteStatement.bindLong(5, jalriliaVideo.length);
                supportSQLiteStatement.bindDouble(6, jalriliaVideo.elevationAscent);
                supportSQLiteStatement.bindDouble(7, jalriliaVideo.ratio);
                supportSQLiteStatement.bindLong(8, jalriliaVideo.distance);
                supportSQLiteStatement.bindLong(9, jalriliaVideo.difficultyLevel);
                if (jalriliaVideo.sport == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, jalriliaVideo.sport);
                }
                if (jalriliaVideo.hardware == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, jalriliaVideo.hardware);
                }
                if (jalriliaVideo.countryCode == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, jalriliaVideo.countryCode);
                }
                supportSQLiteStatement.bindDouble(13, jalriliaVideo.avgSpeed);
                supportSQLiteStatement.bindDouble(14, jalriliaVideo.avgPower);
                if (jalriliaVideo.thumbnailLarge == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, jalriliaVideo.thumbnailLarge);
                }
                if (jalriliaVideo.quality == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, jalriliaVideo.quality);
                }
                if (jalriliaVideo.polyline == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, jalriliaVideo.polyline);
                }
                supportSQLiteStatement.bindLong(18, jalriliaVideo.activitiesFinished);
                if (jalriliaVideo.authorUsername == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, jalriliaVideo.authorUsername);
                }
                if (jalriliaVideo.authorAvatar == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, jalriliaVideo.authorAvatar);
                }
                if (jalriliaVideo.type == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, jalriliaVideo.type);
                }
                supportSQLiteStatement.bindLong(22, jalriliaVideo.soundAvailable ? 1L : 0L);
                if (jalriliaVideo.nativeLangName == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, jalriliaVideo.nativeLangName);
                }
                if (jalriliaVideo.equipmentType == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindString(24, jalriliaVideo.equipmentType);
                }
                supportSQLiteStatement.bindLong(25, jalriliaVideo.requestId);
                if (jalriliaVideo.downloadURL == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindString(26, jalriliaVideo.downloadURL);
                }
                supportSQLiteStatement.bindLong(27, jalriliaVideo.downloadProgress);
                supportSQLiteStatement.bindLong(28, jalriliaVideo.downloadComplete ? 1L : 0L);
                supportSQLiteStatement.bindLong(29, jalriliaVideo.downloadStatus);
                if (jalriliaVideo.filePath == null) {
                    supportSQLiteStatement.bindNull(30);
                } else {
                    supportSQLiteStatement.bindString(30, jalriliaVideo.filePath);
                }
                supportSQLiteStatement.bindLong(31, jalriliaVideo.fileSize);
                supportSQLiteStatement.bindLong(32, jalriliaVideo.fileDateCreated);
                if (jalriliaVideo.downloadQuality == null) {
                    supportSQLiteStatement.bindNull(33);
                } else {
                    supportSQLiteStatement.bindString(33, jalriliaVideo.downloadQuality);
                }
                supportSQLiteStatement.bindLong(34, jalriliaVideo.isOnExternalStorage ? 1L : 0L);
                // The id is bound once more for the WHERE clause.
                if (jalriliaVideo.id == null) {
                    supportSQLiteStatement.bindNull(35);
                } else {
                    supportSQLiteStatement.bindLong(35, jalriliaVideo.id.longValue());
                }
            }

            @Override
            public String createQuery() {
                // SET includes id itself, but placeholders 1 and 35 both come from the same id, so
                // the key stays unchanged; a null id matches no row and the update has no effect.
                return "UPDATE OR ABORT `JalriliaVideoV3` SET `id` = ?,`videoId` = ?,`title` = ?,`duration` = ?,`length` = ?,`elevationAscent` = ?,`ratio` = ?,`distance` = ?,`difficultyLevel` = ?,`sport` = ?,`hardware` = ?,`countryCode` = ?,`avgSpeed` = ?,`avgPower` = ?,`thumbnailLarge` = ?,`quality` = ?,`polyline` = ?,`activitiesFinished` = ?,`authorUsername` = ?,`authorAvatar` = ?,`type` = ?,`soundAvailable` = ?,`nativeLangName` = ?,`equipmentType` = ?,`requestId` = ?,`downloadURL` = ?,`downloadProgress` = ?,`downloadComplete` = ?,`downloadStatus` = ?,`filePath` = ?,`fileSize` = ?,`fileDateCreated` = ?,`downloadQuality` = ?,`isOnExternalStorage` = ? WHERE `id` = ?";
            }
        };
        // A SharedSQLiteStatement lets Room reuse one compiled statement for repeated calls
        // instead of preparing a new one each time.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row is removed.
                return "DELETE FROM JalriliaVideoV3";
            }
        };
    }

    /**
     * Returns the first row with the given videoId and a non-null filePath, or null when none
     * matches.
     */
    public JalriliaVideo findByVideoId(String videoId) {
        JalriliaVideo jalriliaVideo;
        // The second argument is the number of bind arguments, here the single placeholder.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM JalriliaVideoV3 WHERE videoId = ? AND filePath IS NOT NULL", 1);
        // A null videoId is bound as NULL, and videoId = NULL is never true, so the method then
        // returns null.
        if (videoId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, videoId);
        }
        // Room rejects this blocking read when it is called inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // Runs the query synchronously on the calling thread; false asks for no cursor copy, and
        // null passes no cancellation signal.
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            // Column positions are looked up once by name before any row is read.
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
            // schema change without matching changes here fails at this point.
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
            int downloadURLIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadURL");
            int downloadProgressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
            int downloadCompleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadComplete");
            int downloadStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadStatus");
            int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int fileDateCreatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileDateCreated");
            int downloadQualityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadQuality");
            int isOnExternalStorageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isOnExternalStorage");
            // Only the first row is read; with no ORDER BY, when several rows share the videoId,
            // SQLite decides which one comes first.
            if (cursor.moveToFirst()) {
                JalriliaVideo jalriliaVideo2 = new JalriliaVideo();
                // Only id is checked with isNull, because the primitive getters cannot return null
                // and a NULL id would otherwise turn into a number; the other numeric columns are
                // read without that check.
                jalriliaVideo2.id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                jalriliaVideo2.videoId = cursor.getLong(videoIdIndex);
                jalriliaVideo2.title = cursor.getString(titleIndex);
                jalriliaVideo2.duration = cursor.getLong(durationIndex);
                jalriliaVideo2.length = cursor.getLong(lengthIndex);
                // getFloat narrows the stored double back to float, matching the widening done in
                // bind.
                jalriliaVideo2.elevationAscent = cursor.getFloat(elevationAscentIndex);
                jalriliaVideo2.ratio = cursor.getFloat(ratioIndex);
                jalriliaVideo2.distance = cursor.getLong(distanceIndex);
                jalriliaVideo2.difficultyLevel = cursor.getInt(difficultyLevelIndex);
                jalriliaVideo2.sport = cursor.getString(sportIndex);
                jalriliaVideo2.hardware = cursor.getString(hardwareIndex);
                jalriliaVideo2.countryCode = cursor.getString(countryCodeIndex);
                jalriliaVideo2.avgSpeed = cursor.getFloat(avgSpeedIndex);
                jalriliaVideo2.avgPower = cursor.getFloat(avgPowerIndex);
                jalriliaVideo2.thumbnailLarge = cursor.getString(thumbnailLargeIndex);
                jalriliaVideo2.quality = cursor.getString(qualityIndex);
                jalriliaVideo2.polyline = cursor.getString(polylineIndex);
                jalriliaVideo2.activitiesFinished = cursor.getInt(activitiesFinishedIndex);
                jalriliaVideo2.authorUsername = cursor.getString(authorUsernameIndex);
                jalriliaVideo2.authorAvatar = cursor.getString(authorAvatarIndex);
                jalriliaVideo2.type = cursor.getString(typeIndex);
                jalriliaVideo2.soundAvailable = cursor.getInt(soundAvailableIndex) != 0;
                jalriliaVideo2.nativeLangName = cursor.getString(nativeLangNameIndex);
                jalriliaVideo2.equipmentType = cursor.getString(equipmentTypeIndex);
                jalriliaVideo2.requestId = cursor.getInt(requestIdIndex);
                jalriliaVideo2.downloadURL = cursor.getString(downloadURLIndex);
                jalriliaVideo2.downloadProgress = cursor.getInt(downloadProgressIndex);
                jalriliaVideo2.downloadComplete = cursor.getInt(downloadCompleteIndex) != 0;
                jalriliaVideo2.downloadStatus = cursor.getInt(downloadStatusIndex);
                // getString gives null for a NULL column, but the WHERE clause already ensures
                // filePath is non-null here.
                jalriliaVideo2.filePath = cursor.getString(filePathIndex);
                jalriliaVideo2.fileSize = cursor.getLong(fileSizeIndex);
                jalriliaVideo2.fileDateCreated = cursor.getLong(fileDateCreatedIndex);
                jalriliaVideo2.downloadQuality = cursor.getString(downloadQualityIndex);
                jalriliaVideo2.isOnExternalStorage = cursor.getInt(isOnExternalStorageIndex) != 0;
                jalriliaVideo = jalriliaVideo2;
            } else {
                // When no row matches the result is null rather than an empty entity.
                jalriliaVideo = null;
            }
        } finally {
            // The finally block runs even when a column lookup throws, so the cursor is always
            // closed.
            cursor.close();
            // Returns the query to Room's pool, after which it must not be used; that is why the
            // result is held in a local and returned afterwards.
            roomSQLiteQuery.release();
        }
        return jalriliaVideo;
    }

    /**
     * Returns every row whose filePath is not null, with one new JalriliaVideo per row, in
     * whatever order SQLite yields them, since no ORDER BY is given.
     */
    public List<JalriliaVideo> getDownloadedVideos() {
        ArrayList<JalriliaVideo> arrayList;
        // Zero bind arguments, because the query has no placeholders.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM JalriliaVideoV3 WHERE filePath IS NOT NULL", 0);
        this.__db.assertNotSuspendingTransaction();
        // Same synchronous, uncopied query call as in findByVideoId.
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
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
            int downloadURLIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadURL");
            int downloadProgressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
            int downloadCompleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadComplete");
            int downloadStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadStatus");
            int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int fileDateCreatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileDateCreated");
            int downloadQualityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadQuality");
            int isOnExternalStorageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isOnExternalStorage");
            // Presized to the row count so the list need not grow while filling; an empty result
            // gives an empty list, never null.
            arrayList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row 0, and
            // the loop ends when moveToNext returns false after the last row.
            while (cursor.moveToNext()) {
                JalriliaVideo jalriliaVideo = new JalriliaVideo();
                // Same null-aware id read as in findByVideoId; a fresh entity is built for each
                // row, so list entries never share an object.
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
                jalriliaVideo.soundAvailable = cursor.getInt(soundAvailableIndex) != 0;
                jalriliaVideo.nativeLangName = cursor.getString(nativeLangNameIndex);
                jalriliaVideo.equipmentType = cursor.getString(equipmentTypeIndex);
                jalriliaVideo.requestId = cursor.getInt(requestIdIndex);
                jalriliaVideo.downloadURL = cursor.getString(downloadURLIndex);
                jalriliaVideo.downloadProgress = cursor.getInt(downloadProgressIndex);
                jalriliaVideo.downloadComplete = cursor.getInt(downloadCompleteIndex) != 0;
                jalriliaVideo.downloadStatus = cursor.getInt(downloadStatusIndex);
                jalriliaVideo.filePath = cursor.getString(filePathIndex);
                jalriliaVideo.fileSize = cursor.getLong(fileSizeIndex);
                jalriliaVideo.fileDateCreated = cursor.getLong(fileDateCreatedIndex);
                jalriliaVideo.downloadQuality = cursor.getString(downloadQualityIndex);
                jalriliaVideo.isOnExternalStorage = cursor.getInt(isOnExternalStorageIndex) != 0;
                arrayList.add(jalriliaVideo);
            }
        } finally {
            // Closing in finally frees the cursor even if mapping throws, and in that case no list
            // is returned.
            cursor.close();
            roomSQLiteQuery.release();
        }
        return arrayList;
    }
}
