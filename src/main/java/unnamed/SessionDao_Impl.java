/*
 * Maps ActivitySession objects to and from rows of one SQLite session table through Room's adapter
 * and query classes. The constructor builds four reusable statements on the given RoomDatabase.
 * The insert, the delete by id and the update by id share one column order for their placeholders,
 * and a fourth statement deletes every row. insert, delete and update each wrap one adapter call
 * in its own transaction. getUnsentSessions and getSessionById run a SELECT, look up each column
 * index once, and copy every column of each row into a new ActivitySession. None of these methods
 * may be called while a suspending transaction is open.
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

public final class SessionDao_Impl implements SessionDao {
    /**
     * Database that every statement, transaction and query in this class runs against; the
     * constructor sets it once.
     */
    public final RoomDatabase db;

    /**
     * Holds the 27-parameter INSERT used by insert; placeholder n takes the nth column named in
     * its query.
     */
    public final EntityInsertionAdapter<ActivitySession> insertionAdapter;

    /**
     * Binds only the id into the DELETE by key that delete uses.
     */
    public final EntityDeletionOrUpdateAdapter<ActivitySession> deletionAdapter;

    /**
     * Binds all 27 columns, then the id again for the WHERE clause; update uses it.
     */
    public final EntityDeletionOrUpdateAdapter<ActivitySession> updateAdapter;

    /**
     * Clears the whole session table and takes no parameters; a SharedSQLiteStatement reuses one
     * compiled statement across calls.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Each adapter only supplies its SQL text and binding here; Room compiles a statement when it
     * is first acquired.
     */
    public SessionDao_Impl(RoomDatabase __db) {
        this.db = __db;
        // Room compiles the query from createQuery and calls bind once for each session it
        // inserts.
        this.insertionAdapter = new EntityInsertionAdapter<ActivitySession>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict, such as a clashing key, fail with an
                // exception instead of replacing the row; the order of the column list fixes each
                // parameter index used in bind.
                return "INSERT OR ABORT INTO `JalriliaSessionV3` (`startTimeSeconds`,`endTimeSeconds`,`timezoneOffsetSeconds`,`activityId`,`trainingMode`,`primaryEquipmentProtocol`,`equipmentMode`,`videoId`,`videoCoachingId`,`intervalTrainingId`,`videoResumeTimeSeconds`,`isComplete`,`userLocation`,`bikeType`,`equipmentId`,`multiplayerRoomId`,`wheelCircumference`,`statsDeviceDpi`,`statsDevicePhysicalSize`,`statsDeviceExternalMode`,`contestData`,`mates`,`additionalSensorProtocols`,`isSent`,`userId`,`videoQuality`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             ActivitySession value) {
                // Indexes follow the column list in createQuery. startTimeSeconds is the first
                // column, so a start time of 3600 binds 3600 to parameter 1, and bikeType, the
                // fourteenth column, binds to 14.
                stmt.bindLong(1, value.startTimeSeconds);
                stmt.bindLong(2, value.endTimeSeconds);
                stmt.bindLong(3, value.timezoneOffsetSeconds);
                stmt.bindLong(4, value.activityId);
                // A String column binds NULL when its field is null, because bindString does not
                // accept null; the same pattern repeats for every nullable String below.
                if (value.trainingMode == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.trainingMode);
                }
                if (value.primaryEquipmentProtocol == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.primaryEquipmentProtocol);
                }
                if (value.equipmentMode == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.equipmentMode);
                }
                // One long scratch variable carries the int fields and the booleans into bindLong;
                // each int widens to long without loss.
                long _tmp;
                _tmp = value.videoId;
                stmt.bindLong(8, _tmp);
                _tmp = value.videoCoachingId;
                stmt.bindLong(9, _tmp);
                _tmp = value.intervalTrainingId;
                stmt.bindLong(10, _tmp);
                // The resume time is read through its getter, unlike the public fields around it.
                _tmp = value.getVideoResumeTimeSeconds();
                stmt.bindLong(11, _tmp);
                // Booleans are stored as integers: true binds 1 and false binds 0, and the readers
                // turn them back with a != 0 test.
                _tmp = value.isComplete ? 1L : 0L;
                stmt.bindLong(12, _tmp);
                if (value.userLocation == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.userLocation);
                }
                if (value.bikeType == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.bikeType);
                }
                stmt.bindLong(15, value.equipmentId);
                if (value.multiplayerRoomId == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.multiplayerRoomId);
                }
                // These three numeric fields bind directly and have no null case.
                stmt.bindLong(17, value.wheelCircumference);
                stmt.bindLong(18, value.statsDeviceDpi);
                stmt.bindLong(19, value.statsDevicePhysicalSize);
                if (value.statsDeviceExternalMode == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.statsDeviceExternalMode);
                }
                if (value.contestData == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.contestData);
                }
                if (value.mates == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.mates);
                }
                if (value.additionalSensorProtocols == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.additionalSensorProtocols);
                }
                // isSent is stored as 0 or 1. getUnsentSessions selects only rows where it is 0,
                // so a session inserted with isSent false appears in that list.
                _tmp = value.isSent ? 1L : 0L;
                stmt.bindLong(24, _tmp);
                stmt.bindLong(25, value.userId);
                if (value.videoQuality == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.videoQuality);
                }
                // id is a boxed Long, so a session without an id binds NULL to the key column, and
                // insertAndReturnId then returns the row id that SQLite reports.
                if (value.id == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.id);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ActivitySession>(__db) {
            @Override
            public String createQuery() {
                // Matches the row by id alone; no other field of the session is read.
                return "DELETE FROM `JalriliaSessionV3` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActivitySession value) {
                // A null id binds NULL, and because id = NULL is never true in SQL, no row is
                // deleted.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ActivitySession>(__db) {
            @Override
            public String createQuery() {
                // Writes every column, id included, of the row whose id equals the last
                // placeholder; OR ABORT turns a constraint conflict into an exception.
                return "UPDATE OR ABORT `JalriliaSessionV3` SET `startTimeSeconds` = ?,`endTimeSeconds` = ?,`timezoneOffsetSeconds` = ?,`activityId` = ?,`trainingMode` = ?,`primaryEquipmentProtocol` = ?,`equipmentMode` = ?,`videoId` = ?,`videoCoachingId` = ?,`intervalTrainingId` = ?,`videoResumeTimeSeconds` = ?,`isComplete` = ?,`userLocation` = ?,`bikeType` = ?,`equipmentId` = ?,`multiplayerRoomId` = ?,`wheelCircumference` = ?,`statsDeviceDpi` = ?,`statsDevicePhysicalSize` = ?,`statsDeviceExternalMode` = ?,`contestData` = ?,`mates` = ?,`additionalSensorProtocols` = ?,`isSent` = ?,`userId` = ?,`videoQuality` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActivitySession value) {
                // Parameters 1 to 27 repeat the insert binding in the same order, so both bind
                // methods must change together whenever a column is added or moved.
                stmt.bindLong(1, value.startTimeSeconds);
                stmt.bindLong(2, value.endTimeSeconds);
                stmt.bindLong(3, value.timezoneOffsetSeconds);
                stmt.bindLong(4, value.activityId);
                if (value.trainingMode == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.trainingMode);
                }
                if (value.primaryEquipmentProtocol == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.primaryEquipmentProtocol);
                }
                if (value.equipmentMode == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.equipmentMode);
                }
                long _tmp;
                _tmp = value.videoId;
                stmt.bindLong(8, _tmp);
                _tmp = value.videoCoachingId;
                stmt.bindLong(9, _tmp);
                _tmp = value.intervalTrainingId;
                stmt.bindLong(10, _tmp);
                _tmp = value.getVideoResumeTimeSeconds();
                stmt.bindLong(11, _tmp);
                _tmp = value.isComplete ? 1L : 0L;
                stmt.bindLong(12, _tmp);
                if (value.userLocation == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.userLocation);
                }
                if (value.bikeType == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.bikeType);
                }
                stmt.bindLong(15, value.equipmentId);
                if (value.multiplayerRoomId == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.multiplayerRoomId);
                }
                stmt.bindLong(17, value.wheelCircumference);
                stmt.bindLong(18, value.statsDeviceDpi);
                stmt.bindLong(19, value.statsDevicePhysicalSize);
                if (value.statsDeviceExternalMode == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.statsDeviceExternalMode);
                }
                if (value.contestData == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.contestData);
                }
                if (value.mates == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.mates);
                }
                if (value.additionalSensorProtocols == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.additionalSensorProtocols);
                }
                _tmp = value.isSent ? 1L : 0L;
                stmt.bindLong(24, _tmp);
                stmt.bindLong(25, value.userId);
                if (value.videoQuality == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.videoQuality);
                }
                // Parameter 27 sets the id column to the same value that parameter 28 matches, so
                // the key itself stays unchanged.
                if (value.id == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.id);
                }
                // Parameter 28 is the id in the WHERE clause.
                if (value.id == null) {
                    // With a null id the WHERE clause matches no row, so the update changes
                    // nothing and raises no error.
                    stmt.bindNull(28);
                } else {
                    stmt.bindLong(28, value.id);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every stored session is removed, whether it was
                // sent or not.
                final String _query = "DELETE FROM JalriliaSessionV3";
                return _query;
            }
        };
    }

    /**
     * Inserts the session in its own transaction and returns the new row id.
     */
    public long insert(ActivitySession session) {
        // Throws before any work starts if this is called from inside a suspending Room
        // transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // If the insert aborts on a conflict, the exception skips setTransactionSuccessful,
            // and endTransaction in the finally block rolls the insert back.
            long _result = this.insertionAdapter.insertAndReturnId(session);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on every path and commits only when setTransactionSuccessful was reached.
            this.db.endTransaction();
        }
    }

    /**
     * Deletes the row whose id equals session.id in its own transaction; handle returns the count
     * of rows removed, and this method does not pass it on.
     */
    public void delete(ActivitySession session) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle binds the id through deletionAdapter and executes its shared DELETE.
            this.deletionAdapter.handle(session);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns every stored session whose isSent column is 0, in whatever order SQLite yields them,
     * as a new list that is empty rather than null when no row matches.
     */
    public List<ActivitySession> getUnsentSessions() {
        final String _sql = "SELECT * FROM JalriliaSessionV3 WHERE isSent=0";
        // Borrows a pooled query object sized for zero arguments; the finally block must release
        // it so the pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        // Runs outside any transaction; false takes the cursor as returned rather than a copy, and
        // null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Each column index is looked up once by name before the loop, so a missing column
            // throws IllegalArgumentException before any row is read.
            final int _cursorIndexOfStartTimeSeconds =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeSeconds");
            final int _cursorIndexOfEndTimeSeconds =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeSeconds");
            final int _cursorIndexOfTimezoneOffsetSeconds =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneOffsetSeconds");
            final int _cursorIndexOfActivityId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
            final int _cursorIndexOfTrainingMode =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "trainingMode");
            final int _cursorIndexOfPrimaryEquipmentProtocol =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "primaryEquipmentProtocol");
            final int _cursorIndexOfEquipmentMode =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentMode");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            final int _cursorIndexOfVideoCoachingId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoCoachingId");
            final int _cursorIndexOfIntervalTrainingId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "intervalTrainingId");
            final int _cursorIndexOfVideoResumeTimeSeconds =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoResumeTimeSeconds");
            final int _cursorIndexOfIsComplete =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
            final int _cursorIndexOfUserLocation =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "userLocation");
            final int _cursorIndexOfBikeType = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeType");
            final int _cursorIndexOfEquipmentId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentId");
            final int _cursorIndexOfMultiplayerRoomId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "multiplayerRoomId");
            final int _cursorIndexOfWheelCircumference =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "wheelCircumference");
            final int _cursorIndexOfStatsDeviceDpi =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "statsDeviceDpi");
            final int _cursorIndexOfStatsDevicePhysicalSize =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "statsDevicePhysicalSize");
            final int _cursorIndexOfStatsDeviceExternalMode =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "statsDeviceExternalMode");
            final int _cursorIndexOfContestData =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "contestData");
            final int _cursorIndexOfMates = CursorUtil.getColumnIndexOrThrow(_cursor, "mates");
            final int _cursorIndexOfAdditionalSensorProtocols =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "additionalSensorProtocols");
            final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfVideoQuality =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoQuality");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Presizing to the row count avoids regrowth; zero rows give an empty list.
            final List<ActivitySession> _result = new ArrayList<ActivitySession>(_cursor.getCount());
            // Each iteration builds a fresh ActivitySession and copies all 27 columns of the
            // current row into it.
            while (_cursor.moveToNext()) {
                final ActivitySession _item;
                _item = new ActivitySession();
                final long _tmpStartTimeSeconds;
                _tmpStartTimeSeconds = _cursor.getLong(_cursorIndexOfStartTimeSeconds);
                _item.startTimeSeconds = _tmpStartTimeSeconds;
                final long _tmpEndTimeSeconds;
                _tmpEndTimeSeconds = _cursor.getLong(_cursorIndexOfEndTimeSeconds);
                _item.endTimeSeconds = _tmpEndTimeSeconds;
                final int _tmpTimezoneOffsetSeconds;
                // Fields declared int are read with getInt and the long ones with getLong,
                // matching each field's type.
                _tmpTimezoneOffsetSeconds = _cursor.getInt(_cursorIndexOfTimezoneOffsetSeconds);
                _item.timezoneOffsetSeconds = _tmpTimezoneOffsetSeconds;
                final int _tmpActivityId;
                _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
                _item.activityId = _tmpActivityId;
                final String _tmpTrainingMode;
                // getString returns null for a NULL column, so a null written through bindNull
                // comes back as null.
                _tmpTrainingMode = _cursor.getString(_cursorIndexOfTrainingMode);
                _item.trainingMode = _tmpTrainingMode;
                final String _tmpPrimaryEquipmentProtocol;
                _tmpPrimaryEquipmentProtocol = _cursor
                        .getString(_cursorIndexOfPrimaryEquipmentProtocol);
                _item.primaryEquipmentProtocol = _tmpPrimaryEquipmentProtocol;
                final String _tmpEquipmentMode;
                _tmpEquipmentMode = _cursor.getString(_cursorIndexOfEquipmentMode);
                _item.equipmentMode = _tmpEquipmentMode;
                final int _tmpVideoId;
                _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
                _item.videoId = _tmpVideoId;
                final int _tmpVideoCoachingId;
                _tmpVideoCoachingId = _cursor.getInt(_cursorIndexOfVideoCoachingId);
                _item.videoCoachingId = _tmpVideoCoachingId;
                final int _tmpIntervalTrainingId;
                _tmpIntervalTrainingId = _cursor.getInt(_cursorIndexOfIntervalTrainingId);
                _item.intervalTrainingId = _tmpIntervalTrainingId;
                final long _tmpVideoResumeTimeSeconds;
                _tmpVideoResumeTimeSeconds = _cursor.getLong(_cursorIndexOfVideoResumeTimeSeconds);
                // Written through the setter, matching the getter used when binding.
                _item.setVideoResumeTimeSeconds(_tmpVideoResumeTimeSeconds);
                final boolean _tmpIsComplete;
                // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
                _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete) != 0;
                _item.isComplete = _tmpIsComplete;
                final String _tmpUserLocation;
                _tmpUserLocation = _cursor.getString(_cursorIndexOfUserLocation);
                _item.userLocation = _tmpUserLocation;
                final String _tmpBikeType;
                _tmpBikeType = _cursor.getString(_cursorIndexOfBikeType);
                _item.bikeType = _tmpBikeType;
                final int _tmpEquipmentId;
                _tmpEquipmentId = _cursor.getInt(_cursorIndexOfEquipmentId);
                _item.equipmentId = _tmpEquipmentId;
                final String _tmpMultiplayerRoomId;
                _tmpMultiplayerRoomId = _cursor.getString(_cursorIndexOfMultiplayerRoomId);
                _item.multiplayerRoomId = _tmpMultiplayerRoomId;
                final int _tmpWheelCircumference;
                _tmpWheelCircumference = _cursor.getInt(_cursorIndexOfWheelCircumference);
                _item.wheelCircumference = _tmpWheelCircumference;
                final int _tmpStatsDeviceDpi;
                _tmpStatsDeviceDpi = _cursor.getInt(_cursorIndexOfStatsDeviceDpi);
                _item.statsDeviceDpi = _tmpStatsDeviceDpi;
                final int _tmpStatsDevicePhysicalSize;
                _tmpStatsDevicePhysicalSize = _cursor
                        .getInt(_cursorIndexOfStatsDevicePhysicalSize);
                _item.statsDevicePhysicalSize = _tmpStatsDevicePhysicalSize;
                final String _tmpStatsDeviceExternalMode;
                _tmpStatsDeviceExternalMode = _cursor
                        .getString(_cursorIndexOfStatsDeviceExternalMode);
                _item.statsDeviceExternalMode = _tmpStatsDeviceExternalMode;
                final String _tmpContestData;
                _tmpContestData = _cursor.getString(_cursorIndexOfContestData);
                _item.contestData = _tmpContestData;
                final String _tmpMates;
                _tmpMates = _cursor.getString(_cursorIndexOfMates);
                _item.mates = _tmpMates;
                final String _tmpAdditionalSensorProtocols;
                _tmpAdditionalSensorProtocols = _cursor
                        .getString(_cursorIndexOfAdditionalSensorProtocols);
                _item.additionalSensorProtocols = _tmpAdditionalSensorProtocols;
                final boolean _tmpIsSent;
                // A session stored with isSent 1 never reaches this line, because the WHERE clause
                // already filtered it out.
                _tmpIsSent = _cursor.getInt(_cursorIndexOfIsSent) != 0;
                _item.isSent = _tmpIsSent;
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                _item.userId = _tmpUserId;
                final String _tmpVideoQuality;
                _tmpVideoQuality = _cursor.getString(_cursorIndexOfVideoQuality);
                _item.videoQuality = _tmpVideoQuality;
                final Long _tmpId;
                // id is checked for NULL first, because getLong cannot report NULL and the boxed
                // field must keep null distinct from a number.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.id = _tmpId;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when a read throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the session whose id matches, or null when no row does.
     */
    public ActivitySession getSessionById(Long id) {
        final String _sql = "SELECT * FROM JalriliaSessionV3 WHERE id = ?";
        // Pooled query object sized for one argument, the id placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and id = NULL matches no row, so the method then returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfStartTimeSeconds =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeSeconds");
            final int _cursorIndexOfEndTimeSeconds =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeSeconds");
            final int _cursorIndexOfTimezoneOffsetSeconds =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneOffsetSeconds");
            final int _cursorIndexOfActivityId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
            final int _cursorIndexOfTrainingMode =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "trainingMode");
            final int _cursorIndexOfPrimaryEquipmentProtocol =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "primaryEquipmentProtocol");
            final int _cursorIndexOfEquipmentMode =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentMode");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            final int _cursorIndexOfVideoCoachingId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoCoachingId");
            final int _cursorIndexOfIntervalTrainingId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "intervalTrainingId");
            final int _cursorIndexOfVideoResumeTimeSeconds =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoResumeTimeSeconds");
            final int _cursorIndexOfIsComplete =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
            final int _cursorIndexOfUserLocation =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "userLocation");
            final int _cursorIndexOfBikeType = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeType");
            final int _cursorIndexOfEquipmentId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentId");
            final int _cursorIndexOfMultiplayerRoomId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "multiplayerRoomId");
            final int _cursorIndexOfWheelCircumference =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "wheelCircumference");
            final int _cursorIndexOfStatsDeviceDpi =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "statsDeviceDpi");
            final int _cursorIndexOfStatsDevicePhysicalSize =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "statsDevicePhysicalSize");
            final int _cursorIndexOfStatsDeviceExternalMode =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "statsDeviceExternalMode");
            final int _cursorIndexOfContestData =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "contestData");
            final int _cursorIndexOfMates = CursorUtil.getColumnIndexOrThrow(_cursor, "mates");
            final int _cursorIndexOfAdditionalSensorProtocols =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "additionalSensorProtocols");
            final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfVideoQuality =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoQuality");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final ActivitySession _result;
            // Only the first row is read; with no rows the result stays null.
            if (_cursor.moveToFirst()) {
                _result = new ActivitySession();
                final long _tmpStartTimeSeconds;
                _tmpStartTimeSeconds = _cursor.getLong(_cursorIndexOfStartTimeSeconds);
                _result.startTimeSeconds = _tmpStartTimeSeconds;
                final long _tmpEndTimeSeconds;
                _tmpEndTimeSeconds = _cursor.getLong(_cursorIndexOfEndTimeSeconds);
                _result.endTimeSeconds = _tmpEndTimeSeconds;
                final int _tmpTimezoneOffsetSeconds;
                _tmpTimezoneOffsetSeconds = _cursor.getInt(_cursorIndexOfTimezoneOffsetSeconds);
                _result.timezoneOffsetSeconds = _tmpTimezoneOffsetSeconds;
                final int _tmpActivityId;
                _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
                _result.activityId = _tmpActivityId;
                final String _tmpTrainingMode;
                _tmpTrainingMode = _cursor.getString(_cursorIndexOfTrainingMode);
                _result.trainingMode = _tmpTrainingMode;
                final String _tmpPrimaryEquipmentProtocol;
                _tmpPrimaryEquipmentProtocol = _cursor
                        .getString(_cursorIndexOfPrimaryEquipmentProtocol);
                _result.primaryEquipmentProtocol = _tmpPrimaryEquipmentProtocol;
                final String _tmpEquipmentMode;
                _tmpEquipmentMode = _cursor.getString(_cursorIndexOfEquipmentMode);
                _result.equipmentMode = _tmpEquipmentMode;
                final int _tmpVideoId;
                _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
                _result.videoId = _tmpVideoId;
                final int _tmpVideoCoachingId;
                _tmpVideoCoachingId = _cursor.getInt(_cursorIndexOfVideoCoachingId);
                _result.videoCoachingId = _tmpVideoCoachingId;
                final int _tmpIntervalTrainingId;
                _tmpIntervalTrainingId = _cursor.getInt(_cursorIndexOfIntervalTrainingId);
                _result.intervalTrainingId = _tmpIntervalTrainingId;
                final long _tmpVideoResumeTimeSeconds;
                _tmpVideoResumeTimeSeconds = _cursor.getLong(_cursorIndexOfVideoResumeTimeSeconds);
                _result.setVideoResumeTimeSeconds(_tmpVideoResumeTimeSeconds);
                final boolean _tmpIsComplete;
                _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete) != 0;
                _result.isComplete = _tmpIsComplete;
                final String _tmpUserLocation;
                _tmpUserLocation = _cursor.getString(_cursorIndexOfUserLocation);
                _result.userLocation = _tmpUserLocation;
                final String _tmpBikeType;
                _tmpBikeType = _cursor.getString(_cursorIndexOfBikeType);
                _result.bikeType = _tmpBikeType;
                final int _tmpEquipmentId;
                _tmpEquipmentId = _cursor.getInt(_cursorIndexOfEquipmentId);
                _result.equipmentId = _tmpEquipmentId;
                final String _tmpMultiplayerRoomId;
                _tmpMultiplayerRoomId = _cursor.getString(_cursorIndexOfMultiplayerRoomId);
                _result.multiplayerRoomId = _tmpMultiplayerRoomId;
                final int _tmpWheelCircumference;
                _tmpWheelCircumference = _cursor.getInt(_cursorIndexOfWheelCircumference);
                _result.wheelCircumference = _tmpWheelCircumference;
                final int _tmpStatsDeviceDpi;
                _tmpStatsDeviceDpi = _cursor.getInt(_cursorIndexOfStatsDeviceDpi);
                _result.statsDeviceDpi = _tmpStatsDeviceDpi;
                final int _tmpStatsDevicePhysicalSize;
                _tmpStatsDevicePhysicalSize = _cursor
                        .getInt(_cursorIndexOfStatsDevicePhysicalSize);
                _result.statsDevicePhysicalSize = _tmpStatsDevicePhysicalSize;
                final String _tmpStatsDeviceExternalMode;
                _tmpStatsDeviceExternalMode = _cursor
                        .getString(_cursorIndexOfStatsDeviceExternalMode);
                _result.statsDeviceExternalMode = _tmpStatsDeviceExternalMode;
                final String _tmpContestData;
                _tmpContestData = _cursor.getString(_cursorIndexOfContestData);
                _result.contestData = _tmpContestData;
                final String _tmpMates;
                _tmpMates = _cursor.getString(_cursorIndexOfMates);
                _result.mates = _tmpMates;
                final String _tmpAdditionalSensorProtocols;
                _tmpAdditionalSensorProtocols = _cursor
                        .getString(_cursorIndexOfAdditionalSensorProtocols);
                _result.additionalSensorProtocols = _tmpAdditionalSensorProtocols;
                final boolean _tmpIsSent;
                _tmpIsSent = _cursor.getInt(_cursorIndexOfIsSent) != 0;
                _result.isSent = _tmpIsSent;
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                _result.userId = _tmpUserId;
                final String _tmpVideoQuality;
                _tmpVideoQuality = _cursor.getString(_cursorIndexOfVideoQuality);
                _result.videoQuality = _tmpVideoQuality;
                final Long _tmpId;
                // As in getUnsentSessions, a NULL id stays null rather than becoming a number.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _result.id = _tmpId;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup runs whether a row was found or not.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rewrites every column of the row whose id equals session.id in its own transaction; zero
     * matching rows is not an error.
     */
    public void update(ActivitySession session) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // An abort on a constraint conflict throws here, and the finally block then rolls the
            // update back.
            this.updateAdapter.handle(session);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
