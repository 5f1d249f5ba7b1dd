package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for table JalriliaSessionDataV3. Insert, update and query all use the same 14 columns
 * in one order. Bind positions 1 to 14 follow that order, so a column added to one statement must
 * be added to all.
 */
public final class SessionDataDaoImpl implements SessionDataDao {
   public final AppDatabase __db;
   public final EntityInsertionAdapter<JalriliaSessionData2> __insertionAdapterOfJalriliaSessionData2;
   public final EntityDeletionOrUpdateAdapter<JalriliaSessionData2> __updateAdapterOfJalriliaSessionData2;
   public final SharedSQLiteStatement __preparedStmtOfDeleteMuscuAll;

   public SessionDataDaoImpl(AppDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfJalriliaSessionData2 = new EntityInsertionAdapter<JalriliaSessionData2>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR ABORT INTO `JalriliaSessionDataV3` (`id`,`sessionId`,`distance`,`speed`,`elapsedTime`,`cadence`,`heartRate`,`power`,`workoutLoad`,`accumulatedJoule`,`accumulatedKCalories`,`avgPower`,`equipmentDifficulty`,`slipstream`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SqlStatement statement, JalriliaSessionData2 value) {
            // A null id is bound as SQL NULL, keeping the later positions in place.
            if(value.id == null) {
               statement.sqliteStatement.bindNull(1);
            } else {
               statement.sqliteStatement.bindLong(1, value.id.longValue());
            }

            // sessionId must be non-null: longValue() on a null Long throws NullPointerException
            // before anything is written.
            statement.sqliteStatement.bindLong(2, value.sessionId.longValue());
            // Int fields widen to long and the float speed widens to double exactly; no value is
            // rounded here.
            statement.sqliteStatement.bindLong(3, (long)value.distance);
            statement.sqliteStatement.bindDouble(4, (double)value.speed);
            statement.sqliteStatement.bindLong(5, value.elapsedTime);
            statement.sqliteStatement.bindLong(6, (long)value.cadence);
            statement.sqliteStatement.bindLong(7, (long)value.heartRate);
            statement.sqliteStatement.bindLong(8, (long)value.power);
            statement.sqliteStatement.bindLong(9, (long)value.workoutLoad);
            statement.sqliteStatement.bindLong(10, value.accumulatedJoule);
            statement.sqliteStatement.bindLong(11, (long)value.accumulatedKCalories);
            statement.sqliteStatement.bindLong(12, value.avgPower);
            statement.sqliteStatement.bindLong(13, (long)value.equipmentDifficulty);
            statement.sqliteStatement.bindLong(14, (long)value.slipstream);
         }
      };
      new AtomicBoolean(false);
      // Binds 15 parameters: the 14 SET columns, then id again for the WHERE clause.
      this.__updateAdapterOfJalriliaSessionData2 = new EntityDeletionOrUpdateAdapter<JalriliaSessionData2>(__db) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `JalriliaSessionDataV3` SET `id` = ?,`sessionId` = ?,`distance` = ?,`speed` = ?,`elapsedTime` = ?,`cadence` = ?,`heartRate` = ?,`power` = ?,`workoutLoad` = ?,`accumulatedJoule` = ?,`accumulatedKCalories` = ?,`avgPower` = ?,`equipmentDifficulty` = ?,`slipstream` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(SqlStatement statement, JalriliaSessionData2 value) {
            if(value.id == null) {
               statement.sqliteStatement.bindNull(1);
            } else {
               statement.sqliteStatement.bindLong(1, value.id.longValue());
            }

            statement.sqliteStatement.bindLong(2, value.sessionId.longValue());
            statement.sqliteStatement.bindLong(3, (long)value.distance);
            statement.sqliteStatement.bindDouble(4, (double)value.speed);
            statement.sqliteStatement.bindLong(5, value.elapsedTime);
            statement.sqliteStatement.bindLong(6, (long)value.cadence);
            statement.sqliteStatement.bindLong(7, (long)value.heartRate);
            statement.sqliteStatement.bindLong(8, (long)value.power);
            statement.sqliteStatement.bindLong(9, (long)value.workoutLoad);
            statement.sqliteStatement.bindLong(10, value.accumulatedJoule);
            statement.sqliteStatement.bindLong(11, (long)value.accumulatedKCalories);
            statement.sqliteStatement.bindLong(12, value.avgPower);
            statement.sqliteStatement.bindLong(13, (long)value.equipmentDifficulty);
            statement.sqliteStatement.bindLong(14, (long)value.slipstream);
            // parameter of the WHERE clause
            if(value.id == null) {
               // With a null id the clause reads id = NULL, which is never true in SQL, so no row
               // is updated.
               statement.sqliteStatement.bindNull(15);
            } else {
               statement.sqliteStatement.bindLong(15, value.id.longValue());
            }

         }
      };
      new AtomicBoolean(false);
      new AtomicBoolean(false);
      // Shared statement removing every row of one session; its single parameter is the sessionId.
      this.__preparedStmtOfDeleteMuscuAll = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM JalriliaSessionDataV3 WHERE sessionId = ?";
         }
      };
   }

   public List<JalriliaSessionData2> findBySessionId(Long sessionId) {
      String sql = "SELECt * FROM JalriliaSessionDataV3 WHERE sessionId = ?";
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
      // A null sessionId binds NULL; sessionId = NULL matches nothing, so the result is an empty
      // list.
      if(sessionId == null) {
         statement.bindNull(1);
      } else {
         statement.bindLong(1, sessionId);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, statement, false, null);

      ArrayList<JalriliaSessionData2> result;
      try {
         // Indexes are looked up by name once, since SELECT * does not fix column order; a missing
         // column throws before any row is read.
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
         result = new ArrayList<>(cursor.getCount());

         while(true) {
            if(!cursor.moveToNext()) {
               break;
            }

            JalriliaSessionData2 _item = new JalriliaSessionData2();
            long tmpId;
            // Only id is checked for NULL; every other column is read straight into a primitive.
            if(cursor.isNull(idIdx)) {
               _item.id = null;
            } else {
               tmpId = cursor.getLong(idIdx);
               _item.id = Long.valueOf(tmpId);
            }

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
         // Runs even when a lookup throws; release returns the query to Room's shared pool, so
         // statement must not be used after this.
         cursor.close();
         statement.release();
      }

      return result;
   }
}
