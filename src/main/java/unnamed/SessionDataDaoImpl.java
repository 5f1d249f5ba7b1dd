/*
 * Stores, changes, removes and reads JalriliaSessionData2 rows through Room. Each write opens a
 * transaction, marks it successful only after the statement completes, and ends it in a finally
 * block, so a thrown exception leaves the change rolled back. The insert, update and delete
 * statements are built once in the constructor and reused. findBySessionId builds its query on
 * each call and maps each cursor row back to an object.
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
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for table JalriliaSessionDataV3. Insert, update and query all use the same 14 columns
 * in one order. Bind positions 1 to 14 follow that order, so a column added to one statement must
 * be added to all.
 */
public final class SessionDataDaoImpl implements SessionDataDao {
   public final RoomDatabase __db;
   /**
    * Builds the INSERT text and binds one object's fields to its fourteen placeholders.
    */
   public final EntityInsertionAdapter<JalriliaSessionData2> __insertionAdapterOfJalriliaSessionData2;
   /**
    * Binds the same way as the insert, plus the id again as the fifteenth parameter for the WHERE
    * clause.
    */
   public final EntityDeletionOrUpdateAdapter<JalriliaSessionData2> __updateAdapterOfJalriliaSessionData2;
   /**
    * A shared delete statement: callers acquire it, bind the session id and release it when done,
    * so it can be handed out again.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteMuscuAll;

   public SessionDataDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfJalriliaSessionData2 = new EntityInsertionAdapter<JalriliaSessionData2>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR ABORT INTO `JalriliaSessionDataV3` (`id`,`sessionId`,`distance`,`speed`,`elapsedTime`,`cadence`,`heartRate`,`power`,`workoutLoad`,`accumulatedJoule`,`accumulatedKCalories`,`avgPower`,`equipmentDifficulty`,`slipstream`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, JalriliaSessionData2 value) {
            // A null id is bound as SQL NULL instead of being read with longValue, which would
            // throw.
            if(value.id == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, value.id.longValue());
            }

            statement.bindLong(2, value.sessionId);
            // Numeric fields are widened to long for binding. For example, a distance of 1200 is
            // stored as the integer 1200 and read back with getInt.
            statement.bindLong(3, (long)value.distance);
            // speed is the one floating-point column: a value of 2.5 is bound as the double 2.5
            // and read back with getFloat.
            statement.bindDouble(4, (double)value.speed);
            statement.bindLong(5, value.elapsedTime);
            statement.bindLong(6, (long)value.cadence);
            statement.bindLong(7, (long)value.heartRate);
            statement.bindLong(8, (long)value.power);
            statement.bindLong(9, (long)value.workoutLoad);
            statement.bindLong(10, value.accumulatedJoule);
            statement.bindLong(11, (long)value.accumulatedKCalories);
            statement.bindLong(12, value.avgPower);
            statement.bindLong(13, (long)value.equipmentDifficulty);
            statement.bindLong(14, (long)value.slipstream);
         }
      };
      new AtomicBoolean(false);
      this.__updateAdapterOfJalriliaSessionData2 = new EntityDeletionOrUpdateAdapter<JalriliaSessionData2>(__db) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `JalriliaSessionDataV3` SET `id` = ?,`sessionId` = ?,`distance` = ?,`speed` = ?,`elapsedTime` = ?,`cadence` = ?,`heartRate` = ?,`power` = ?,`workoutLoad` = ?,`accumulatedJoule` = ?,`accumulatedKCalories` = ?,`avgPower` = ?,`equipmentDifficulty` = ?,`slipstream` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, JalriliaSessionData2 value) {
            if(value.id == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, value.id.longValue());
            }

            statement.bindLong(2, value.sessionId);
            statement.bindLong(3, (long)value.distance);
            statement.bindDouble(4, (double)value.speed);
            statement.bindLong(5, value.elapsedTime);
            statement.bindLong(6, (long)value.cadence);
            statement.bindLong(7, (long)value.heartRate);
            statement.bindLong(8, (long)value.power);
            statement.bindLong(9, (long)value.workoutLoad);
            statement.bindLong(10, value.accumulatedJoule);
            statement.bindLong(11, (long)value.accumulatedKCalories);
            statement.bindLong(12, value.avgPower);
            statement.bindLong(13, (long)value.equipmentDifficulty);
            statement.bindLong(14, (long)value.slipstream);
            // parameter of the WHERE clause
            if(value.id == null) {
               // With a null id the WHERE clause becomes id = NULL, which matches no row in SQL,
               // so nothing is updated.
               statement.bindNull(15);
            } else {
               statement.bindLong(15, value.id.longValue());
            }

         }
      };
      new AtomicBoolean(false);
      new AtomicBoolean(false);
      this.__preparedStmtOfDeleteMuscuAll = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM JalriliaSessionDataV3 WHERE sessionId = ?";
         }
      };
   }

   /**
    * Returns the row id that insertAndReturnId reports. Under OR ABORT, a constraint conflict
    * throws, and the transaction ends without being marked successful.
    */
   public long insert(JalriliaSessionData2 sessionData) {
      // Room's check that this blocking call is not made inside a suspending transaction.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         long _result = this.__insertionAdapterOfJalriliaSessionData2.insertAndReturnId(sessionData);
         // Must run before endTransaction in the finally block; without it the insert would be
         // rolled back even though no exception occurred.
         this.__db.setTransactionSuccessful();
         return _result;
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * An object whose id matches no row changes nothing and raises no error.
    */
   public void update(JalriliaSessionData2 sessionData) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         this.__updateAdapterOfJalriliaSessionData2.handle(sessionData);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Removes every row with the given session id. A null argument binds NULL, and sessionId = NULL
    * matches no row.
    */
   public void deleteBySessionId(Long sessionId) {
      this.__db.assertNotSuspendingTransaction();
      // The statement is bound before the transaction begins. It is released only after
      // endTransaction in the finally block, so it goes back for reuse even when the delete
      // throws.
      final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteMuscuAll.acquire();
      if (sessionId == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindLong(1, sessionId);
      }
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteMuscuAll.release(_stmt);
      }
   }

   public List<JalriliaSessionData2> findBySessionId(Long sessionId) {
      String sql = "SELECt * FROM JalriliaSessionDataV3 WHERE sessionId = ?";
      // Takes a pooled query with room for one argument; it is released in the finally block once
      // the cursor is closed.
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
      if(sessionId == null) {
         statement.bindNull(1);
      } else {
         statement.bindLong(1, sessionId);
      }

      this.__db.assertNotSuspendingTransaction();
      // Runs without a cancellation signal. The cursor is closed in the finally block even if a
      // column lookup or the mapping throws.
      Cursor cursor = DBUtil.query(this.__db, statement, false, null);

      ArrayList<JalriliaSessionData2> result;
      try {
         // Columns are found by name, so the column order of SELECT * does not matter. A missing
         // column makes getColumnIndexOrThrow throw before any row is read.
         int idIdx = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int sessidIdx = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
         int distanceIdx = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
         int speedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
         int etIdx = CursorUtil.getColumnIndexOrThrow(cursor, "elapsedTime");
         int cadenceIdx = CursorUtil.getColumnIndexOrThrow(cursor, "cadence");
         int hrIdx = CursorUtil.getColumnIndexOrThrow(cursor, "heartRate");
         int powerIdx = CursorUtil.getColumnIndexOrThrow(cursor, "power");
         int wlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "workoutLoad");
         int ajidx = CursorUtil.getColumnIndexOrThrow(cursor, "accumulatedJoule");
         int akcalidx = CursorUtil.getColumnIndexOrThrow(cursor, "accumulatedKCalories");
         int apIdx = CursorUtil.getColumnIndexOrThrow(cursor, "avgPower");
         int edIdx = CursorUtil.getColumnIndexOrThrow(cursor, "equipmentDifficulty");
         int ssidx = CursorUtil.getColumnIndexOrThrow(cursor, "slipstream");
         // Sized to the row count up front. With no matching rows the method returns an empty
         // list, not null.
         result = new ArrayList<>(cursor.getCount());

         while(true) {
            if(!cursor.moveToNext()) {
               break;
            }

            JalriliaSessionData2 _item = new JalriliaSessionData2();
            long tmpId;
            // id is the only column checked for NULL and mapped back to a null Long; the other
            // columns are read directly.
            if(cursor.isNull(idIdx)) {
               _item.id = null;
            } else {
               tmpId = cursor.getLong(idIdx);
               _item.id = Long.valueOf(tmpId);
            }

            // tmpId is reused here to hold the session id before it is boxed.
            tmpId = cursor.getLong(sessidIdx);
            _item.sessionId = Long.valueOf(tmpId);
            _item.distance = cursor.getInt(distanceIdx);
            _item.speed = cursor.getFloat(speedIdx);
            _item.elapsedTime = cursor.getLong(etIdx);
            _item.cadence = cursor.getInt(cadenceIdx);
            _item.heartRate = cursor.getInt(hrIdx);
            _item.power = cursor.getInt(powerIdx);
            _item.workoutLoad = cursor.getInt(wlIdx);
            _item.accumulatedJoule = cursor.getLong(ajidx);
            _item.accumulatedKCalories = cursor.getInt(akcalidx);
            _item.avgPower = cursor.getLong(apIdx);
            _item.equipmentDifficulty = cursor.getInt(edIdx);
            _item.slipstream = cursor.getInt(ssidx);
            result.add(_item);
         }
      } finally {
         cursor.close();
         statement.release();
      }

      return result;
   }
}
