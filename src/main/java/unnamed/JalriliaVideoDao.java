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
    public final RoomDatabase __db;
    public final EntityDeletionOrUpdateAdapter<JalriliaVideo> __deletionAdapterOfJalriliaVideo;
    public final EntityInsertionAdapter<JalriliaVideo> __insertionAdapterOfJalriliaVideo;
    public final EntityDeletionOrUpdateAdapter<JalriliaVideo> __updateAdapterOfJalriliaVideo;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Every statement's SQL text is fixed here. In each adapter, the bind indexes must follow the
     * column order of that adapter's own SQL exactly.
     */
    public JalriliaVideoDao(RoomDatabase database) {
        this.__db = database;
        // Insert binds 34 placeholders in the same order as the column list in createQuery.
        // Adding, removing or reordering a column means changing that SQL and every index below.
        // The update adapter and both read methods must change too.
        this.__insertionAdapterOfJalriliaVideo = new EntityInsertionAdapter<JalriliaVideo>(database) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, JalriliaVideo jalriliaVideo) {
                // id is the only boxed numeric field, so it is the only number that can be bound
                // as NULL. Every other numeric field is bound as a plain value with no null case.
                if (jalriliaVideo.id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, jalriliaVideo.id.longValue());
                }
                // videoId is written with bindLong. findByVideoId still takes a String for it.
                supportSQLiteStatement.bindLong(2, jalriliaVideo.videoId);
                if (jalriliaVideo.title == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, jalriliaVideo.title);
                }
                supportSQLiteStatement.bindLong(4, jalriliaVideo.duration);
                supportSQLiteStatement.bindLong(5, jalriliaVideo.length);
                // elevationAscent, ratio, avgSpeed and avgPower are bound as doubles but read back
                // with getFloat. Values therefore keep only float precision after a round trip.
                supportSQLiteStatement.bindDouble(6, jalriliaVideo.elevationAscent);
                supportSQLiteStatement.bindDouble(7, jalriliaVideo.ratio);
                supportSQLiteStatement.bindLong(8, jalriliaVideo.distance);
                // difficultyLevel, activitiesFinished, requestId, downloadProgress and
                // downloadStatus are bound with bindLong but read back with getInt. A value must
                // fit in an int to come back unchanged.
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
                // Booleans are stored as 1 or 0. Both readers treat any nonzero value as true.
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
            }

            @Override
            public String createQuery() {
                // With OR ABORT, a row that violates a constraint such as a duplicate key makes
                // the statement fail. The insert then throws and leaves the existing row in place
                // instead of replacing it.
                return "INSERT OR ABORT INTO `JalriliaVideoV3` (`id`,`videoId`,`title`,`duration`,`length`,`elevationAscent`,`ratio`,`distance`,`difficultyLevel`,`sport`,`hardware`,`countryCode`,`avgSpeed`,`avgPower`,`thumbnailLarge`,`quality`,`polyline`,`activitiesFinished`,`authorUsername`,`authorAvatar`,`type`,`soundAvailable`,`nativeLangName`,`equipmentType`,`requestId`,`downloadURL`,`downloadProgress`,`downloadComplete`,`downloadStatus`,`filePath`,`fileSize`,`fileDateCreated`,`downloadQuality`,`isOnExternalStorage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Delete matches on id alone, so the other fields of the entity don't matter. A null id
        // binds NULL, and `id = NULL` is never true in SQL, so no row is deleted.
        this.__deletionAdapterOfJalriliaVideo = new EntityDeletionOrUpdateAdapter<JalriliaVideo>(database) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, JalriliaVideo jalriliaVideo) {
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
        // Update rewrites all 34 columns, including id itself, with the same indexes as insert.
        // Placeholder 35 then selects the row, so 35 values are bound in total.
        this.__updateAdapterOfJalriliaVideo = new EntityDeletionOrUpdateAdapter<JalriliaVideo>(database) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, JalriliaVideo jalriliaVideo) {
                // This first id fills `SET id = ?`. Because the same value also fills the WHERE
                // placeholder, the row keeps its id.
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
                // With OR ABORT, a constraint violation aborts the statement. An entity with a
                // null id matches no row, because `id = NULL` is never true.
                return "UPDATE OR ABORT `JalriliaVideoV3` SET `id` = ?,`videoId` = ?,`title` = ?,`duration` = ?,`length` = ?,`elevationAscent` = ?,`ratio` = ?,`distance` = ?,`difficultyLevel` = ?,`sport` = ?,`hardware` = ?,`countryCode` = ?,`avgSpeed` = ?,`avgPower` = ?,`thumbnailLarge` = ?,`quality` = ?,`polyline` = ?,`activitiesFinished` = ?,`authorUsername` = ?,`authorAvatar` = ?,`type` = ?,`soundAvailable` = ?,`nativeLangName` = ?,`equipmentType` = ?,`requestId` = ?,`downloadURL` = ?,`downloadProgress` = ?,`downloadComplete` = ?,`downloadStatus` = ?,`filePath` = ?,`fileSize` = ?,`fileDateCreated` = ?,`downloadQuality` = ?,`isOnExternalStorage` = ? WHERE `id` = ?";
            }
        };
        // No WHERE clause, so this statement removes every row in the table.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM JalriliaVideoV3";
            }
        };
    }

    /**
     * Returns a row with this videoId and a non-NULL filePath, or null when none exists. If
     * several rows qualify, only the first one the cursor yields is returned, and the SQL sets no
     * order.
     */
    public JalriliaVideo findByVideoId(String videoId) {
        JalriliaVideo jalriliaVideo;
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM JalriliaVideoV3 WHERE videoId = ? AND filePath IS NOT NULL", 1);
        if (videoId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, videoId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "length");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "elevationAscent");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "ratio");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "difficultyLevel");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "sport");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "hardware");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "countryCode");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "avgSpeed");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "avgPower");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailLarge");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "quality");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "polyline");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "activitiesFinished");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "authorUsername");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "authorAvatar");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "soundAvailable");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "nativeLangName");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "equipmentType");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "requestId");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadURL");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadComplete");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadStatus");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "fileDateCreated");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadQuality");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "isOnExternalStorage");
            // Only the first row is read, and any further matches are ignored.
            if (cursor.moveToFirst()) {
                JalriliaVideo jalriliaVideo2 = new JalriliaVideo();
                // id is the only column checked for NULL, so it alone can come back as null. The
                // other numeric columns are read straight from the cursor.
                jalriliaVideo2.id = cursor.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow));
                jalriliaVideo2.videoId = cursor.getLong(columnIndexOrThrow2);
                // Text columns come back as null when the stored value is NULL, which matches how
                // the adapters bind null strings.
                jalriliaVideo2.title = cursor.getString(columnIndexOrThrow3);
                jalriliaVideo2.duration = cursor.getLong(columnIndexOrThrow4);
                jalriliaVideo2.length = cursor.getLong(columnIndexOrThrow5);
                jalriliaVideo2.elevationAscent = cursor.getFloat(columnIndexOrThrow6);
                jalriliaVideo2.ratio = cursor.getFloat(columnIndexOrThrow7);
                jalriliaVideo2.distance = cursor.getLong(columnIndexOrThrow8);
                jalriliaVideo2.difficultyLevel = cursor.getInt(columnIndexOrThrow9);
                jalriliaVideo2.sport = cursor.getString(columnIndexOrThrow10);
                jalriliaVideo2.hardware = cursor.getString(columnIndexOrThrow11);
                jalriliaVideo2.countryCode = cursor.getString(columnIndexOrThrow12);
                jalriliaVideo2.avgSpeed = cursor.getFloat(columnIndexOrThrow13);
                jalriliaVideo2.avgPower = cursor.getFloat(columnIndexOrThrow14);
                jalriliaVideo2.thumbnailLarge = cursor.getString(columnIndexOrThrow15);
                jalriliaVideo2.quality = cursor.getString(columnIndexOrThrow16);
                jalriliaVideo2.polyline = cursor.getString(columnIndexOrThrow17);
                jalriliaVideo2.activitiesFinished = cursor.getInt(columnIndexOrThrow18);
                jalriliaVideo2.authorUsername = cursor.getString(columnIndexOrThrow19);
                jalriliaVideo2.authorAvatar = cursor.getString(columnIndexOrThrow20);
                jalriliaVideo2.type = cursor.getString(columnIndexOrThrow21);
                // Any nonzero stored value reads as true, not just 1.
                jalriliaVideo2.soundAvailable = cursor.getInt(columnIndexOrThrow22) != 0;
                jalriliaVideo2.nativeLangName = cursor.getString(columnIndexOrThrow23);
                jalriliaVideo2.equipmentType = cursor.getString(columnIndexOrThrow24);
                jalriliaVideo2.requestId = cursor.getInt(columnIndexOrThrow25);
                jalriliaVideo2.downloadURL = cursor.getString(columnIndexOrThrow26);
                jalriliaVideo2.downloadProgress = cursor.getInt(columnIndexOrThrow27);
                jalriliaVideo2.downloadComplete = cursor.getInt(columnIndexOrThrow28) != 0;
                jalriliaVideo2.downloadStatus = cursor.getInt(columnIndexOrThrow29);
                jalriliaVideo2.filePath = cursor.getString(columnIndexOrThrow30);
                jalriliaVideo2.fileSize = cursor.getLong(columnIndexOrThrow31);
                jalriliaVideo2.fileDateCreated = cursor.getLong(columnIndexOrThrow32);
                jalriliaVideo2.downloadQuality = cursor.getString(columnIndexOrThrow33);
                jalriliaVideo2.isOnExternalStorage = cursor.getInt(columnIndexOrThrow34) != 0;
                jalriliaVideo = jalriliaVideo2;
            } else {
                jalriliaVideo = null;
            }
        } finally {
            // The cursor is closed in finally, so it is released even when mapping a row throws.
            cursor.close();
            roomSQLiteQuery.release();
        }
        return jalriliaVideo;
    }

    /**
     * Returns every row with a non-NULL filePath, in no guaranteed order. The result is an empty
     * list, not null, when there are none.
     */
    public List<JalriliaVideo> getDownloadedVideos() {
        ArrayList<JalriliaVideo> arrayList;
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM JalriliaVideoV3 WHERE filePath IS NOT NULL", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "length");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "elevationAscent");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "ratio");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "difficultyLevel");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "sport");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "hardware");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "countryCode");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "avgSpeed");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "avgPower");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailLarge");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "quality");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "polyline");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "activitiesFinished");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "authorUsername");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "authorAvatar");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "soundAvailable");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "nativeLangName");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "equipmentType");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "requestId");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadURL");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadComplete");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadStatus");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "fileDateCreated");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadQuality");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "isOnExternalStorage");
            // The list is sized to the row count up front. The loop then adds exactly one entity
            // per row.
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                JalriliaVideo jalriliaVideo = new JalriliaVideo();
                jalriliaVideo.id = cursor.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow));
                jalriliaVideo.videoId = cursor.getLong(columnIndexOrThrow2);
                jalriliaVideo.title = cursor.getString(columnIndexOrThrow3);
                jalriliaVideo.duration = cursor.getLong(columnIndexOrThrow4);
                jalriliaVideo.length = cursor.getLong(columnIndexOrThrow5);
                jalriliaVideo.elevationAscent = cursor.getFloat(columnIndexOrThrow6);
                jalriliaVideo.ratio = cursor.getFloat(columnIndexOrThrow7);
                jalriliaVideo.distance = cursor.getLong(columnIndexOrThrow8);
                jalriliaVideo.difficultyLevel = cursor.getInt(columnIndexOrThrow9);
                jalriliaVideo.sport = cursor.getString(columnIndexOrThrow10);
                jalriliaVideo.hardware = cursor.getString(columnIndexOrThrow11);
                jalriliaVideo.countryCode = cursor.getString(columnIndexOrThrow12);
                jalriliaVideo.avgSpeed = cursor.getFloat(columnIndexOrThrow13);
                jalriliaVideo.avgPower = cursor.getFloat(columnIndexOrThrow14);
                jalriliaVideo.thumbnailLarge = cursor.getString(columnIndexOrThrow15);
                jalriliaVideo.quality = cursor.getString(columnIndexOrThrow16);
                jalriliaVideo.polyline = cursor.getString(columnIndexOrThrow17);
                jalriliaVideo.activitiesFinished = cursor.getInt(columnIndexOrThrow18);
                jalriliaVideo.authorUsername = cursor.getString(columnIndexOrThrow19);
                jalriliaVideo.authorAvatar = cursor.getString(columnIndexOrThrow20);
                jalriliaVideo.type = cursor.getString(columnIndexOrThrow21);
                jalriliaVideo.soundAvailable = cursor.getInt(columnIndexOrThrow22) != 0;
                jalriliaVideo.nativeLangName = cursor.getString(columnIndexOrThrow23);
                jalriliaVideo.equipmentType = cursor.getString(columnIndexOrThrow24);
                jalriliaVideo.requestId = cursor.getInt(columnIndexOrThrow25);
                jalriliaVideo.downloadURL = cursor.getString(columnIndexOrThrow26);
                jalriliaVideo.downloadProgress = cursor.getInt(columnIndexOrThrow27);
                jalriliaVideo.downloadComplete = cursor.getInt(columnIndexOrThrow28) != 0;
                jalriliaVideo.downloadStatus = cursor.getInt(columnIndexOrThrow29);
                jalriliaVideo.filePath = cursor.getString(columnIndexOrThrow30);
                jalriliaVideo.fileSize = cursor.getLong(columnIndexOrThrow31);
                jalriliaVideo.fileDateCreated = cursor.getLong(columnIndexOrThrow32);
                jalriliaVideo.downloadQuality = cursor.getString(columnIndexOrThrow33);
                jalriliaVideo.isOnExternalStorage = cursor.getInt(columnIndexOrThrow34) != 0;
                arrayList.add(jalriliaVideo);
            }
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
        return arrayList;
    }
}
