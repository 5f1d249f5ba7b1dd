/*
 * Binds a Room database of eighteen application tables to SQLite and hands out the data access
 * objects that read and write them. createOpenHelper wraps an anonymous RoomOpenHelper.Delegate
 * whose callbacks create, drop, open and check the schema at version 23, then lets the configured
 * factory build the platform helper around that delegate. onOpen turns on foreign key enforcement,
 * and the cascading deletes among the V3 video tables depend on it at run time. createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables each name the same
 * eighteen tables, so a table added or renamed in one of them has to change in all five. Each DAO
 * getter builds its instance once under the database's own lock and caches it in a volatile field.
 */
package com.jalrilia.api.helper.db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.CoordinateDao;
import unnamed.CoordinateDaoImpl;
import unnamed.DisclaimerDao;
import unnamed.DisclaimerDaoImpl;
import unnamed.EquipmentDao;
import unnamed.EquipmentDaoImpl;
import unnamed.JalriliaVideoDao;
import unnamed.MateDao;
import unnamed.MateDaoImpl;
import unnamed.ProfileDao;
import unnamed.ProfileDaoImpl;
import unnamed.RemoteDeviceDao;
import unnamed.RemoteDeviceDaoImpl;
import unnamed.SectionDao;
import unnamed.SectionDaoImpl;
import unnamed.SessionDao;
import unnamed.SessionDao_Impl;
import unnamed.SessionDataDao;
import unnamed.SessionDataDaoImpl;
import unnamed.VideoDao;
import unnamed.VideoDao2;

/**
 * Concrete database whose getters override the abstract ones of JalriliaDatabase. Each DAO built
 * here receives this database object as its only constructor argument.
 */
public final class JalriliaDatabase_Impl extends JalriliaDatabase {
  /**
   * Filled on the first call to getActivityDao with a JalriliaVideoDao. Because it is volatile, a
   * thread that reads it as non-null outside the lock also sees a fully constructed instance, and
   * the getter's unlocked first check relies on that.
   */
  public volatile VideoDao activityDao;

  /**
   * Filled by getVideoDao with its own JalriliaVideoDao, which is a separate object from the one
   * in activityDao. getVideoV3Dao returns this same object.
   */
  public volatile VideoDao videoDao;

  /**
   * Holds the CoordinateDaoImpl built by getCoordinateDao. It stays null until that getter first
   * runs.
   */
  public volatile CoordinateDao sessionDataV3Dao;

  /**
   * Holds the SessionDao_Impl built by getSessionDao. It stays null until it is first requested.
   */
  public volatile SessionDao profileDao;

  /**
   * Holds the SessionDataDaoImpl that getSessionDataDao builds once and then returns on every
   * call.
   */
  public volatile SessionDataDao disclaimerDao;

  /**
   * Holds the DisclaimerDaoImpl that getDisclaimerDao builds once and then returns on every call.
   */
  public volatile DisclaimerDao profileTrainingDao;

  /**
   * Holds the EquipmentDaoImpl that getEquipmentDao builds once and then returns on every call.
   */
  public volatile EquipmentDao sessionDataDao;

  public volatile VideoDao2 videoDao2;

  /**
   * Holds the SectionDaoImpl that getSectionDao builds once and then returns on every call.
   */
  public volatile SectionDao sectionDao;

  /**
   * Holds the ProfileDaoImpl that getProfileDao builds once and then returns on every call.
   */
  public volatile ProfileDao sessionDao;

  /**
   * Holds the RemoteDeviceDaoImpl that getRemoteDeviceDao builds once and then returns on every
   * call.
   */
  public volatile RemoteDeviceDao equipmentDao;

  /**
   * Holds the MateDaoImpl that getMateDao builds once and then returns on every call.
   */
  public volatile MateDao remoteDeviceDao;

  /**
   * Room calls this while building the database, and the returned helper has not opened the file
   * yet. The delegate's callbacks run later, when a readable or writable database is first
   * requested. A schema mismatch therefore shows up on first use of the database and not here.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 23 given to the delegate is the schema version. The first string after the delegate is
    // the identity hash, the same text that createAllTables writes into room_master_table.
    // RoomOpenHelper compares it, together with the second, legacy hash, against the stored row
    // when the file is opened.
    final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(23) {
      // Runs on a new file, or on one just emptied by dropAllTables, and creates all eighteen
      // tables plus room_master_table. SQLite does not require a referenced parent table to exist
      // when a child table with a FOREIGN KEY clause is created, so the order of these statements
      // is not forced by the cascades.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // statements run directly on the wrapped platform database
        // CREATE TABLE IF NOT EXISTS leaves an existing table of a different shape untouched. Only
        // onValidateSchema notices such a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaActivity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashId` TEXT, `activityIntId` INTEGER NOT NULL, `jalriliaPrimaryEquipment` TEXT, `simulationEngineEnabled` INTEGER NOT NULL, `timezoneOffset` INTEGER NOT NULL, `additionalSensors` TEXT, `additionalSensorsV3` TEXT, `videoId` TEXT, `bikeType` TEXT, `equipmentId` INTEGER NOT NULL, `equipmentWeight` INTEGER NOT NULL, `manufacturerId` INTEGER NOT NULL, `modelId` INTEGER NOT NULL, `coordUser` TEXT, `userId` TEXT, `wheelCircumference` REAL NOT NULL, `trainingModeOrdinal` INTEGER NOT NULL, `intervalTrainingId` INTEGER NOT NULL, `equipmentMode` INTEGER NOT NULL, `startTimestamp` INTEGER NOT NULL, `roomId` TEXT, `distance` REAL NOT NULL, `duration` INTEGER NOT NULL, `workoutLoad` INTEGER NOT NULL, `workoutLoadBonus` INTEGER NOT NULL, `videoResumeTime` INTEGER NOT NULL, `avgPower` INTEGER NOT NULL, `avgSpeed` REAL NOT NULL, `isComplete` INTEGER NOT NULL, `geonauteExportStatus` INTEGER NOT NULL, `geonauteExportId` INTEGER NOT NULL, `geonauteExportPlatformId` TEXT, `geonauteExportTimestamp` INTEGER NOT NULL, `isContestMode` INTEGER NOT NULL, `contestModeGender` INTEGER NOT NULL, `contestModeLastName` TEXT, `contestModeFirstName` TEXT, `contestModeEmail` TEXT, `contestModeOptIn` INTEGER NOT NULL, `contestModeCustomFieldName` TEXT, `contestModeCustomFieldValue` TEXT, `accumulatedKCalories` INTEGER NOT NULL, `statsDpi` INTEGER NOT NULL, `statsPhysicalSize` REAL NOT NULL, `statsOrientation` INTEGER NOT NULL, `statsExternalMode` TEXT)");
        // activityId and activityHashId refer to an activity only by value. There is no FOREIGN
        // KEY clause, so activityId may be NULL and deleting a JalriliaActivity row leaves its
        // sessions in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaSession` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashId` TEXT, `activityId` INTEGER, `activityHashId` TEXT, `videoResumeTime` INTEGER NOT NULL, `realActivityTime` INTEGER NOT NULL, `jalriliaEquipmentId` INTEGER NOT NULL, `jalriliaAdditionalIds` TEXT, `manufacturerId` INTEGER NOT NULL, `modelId` INTEGER NOT NULL, `userLocation` TEXT, `wheelCircumference` REAL NOT NULL, `bikeTypeOrdinal` INTEGER NOT NULL, `simulationEngineEnabled` INTEGER NOT NULL, `equipmentWeight` INTEGER NOT NULL, `timezoneOffset` INTEGER NOT NULL, `isSent` INTEGER NOT NULL, `startTimestamp` INTEGER NOT NULL, `endTimestamp` INTEGER NOT NULL, `isFinished` INTEGER NOT NULL, `isSending` INTEGER NOT NULL)");
        // A data row points at its session through sessionId, which may be NULL, or through
        // sessionHashId. Neither has a FOREIGN KEY clause, so the database checks neither value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaSessionData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sessionId` INTEGER, `sessionHashId` TEXT, `distance` INTEGER NOT NULL, `speed` REAL NOT NULL, `elapsedTime` INTEGER NOT NULL, `cadence` INTEGER NOT NULL, `heartRate` INTEGER NOT NULL, `power` INTEGER NOT NULL, `workoutLoad` INTEGER NOT NULL, `workoutLoadBonus` INTEGER NOT NULL, `accumulatedJoule` INTEGER NOT NULL, `accumulatedKCalories` INTEGER NOT NULL, `avgPower` INTEGER NOT NULL, `step` INTEGER NOT NULL, `equipmentDifficulty` INTEGER NOT NULL, `isSent` INTEGER NOT NULL, `isSending` INTEGER NOT NULL, `tries` INTEGER NOT NULL, `slipstream` INTEGER NOT NULL)");
        // Apart from id, the only columns that may be NULL are name, manufacturerName, modelName
        // and modelFilter. Every numeric column is NOT NULL, so an insert has to supply a value
        // for each of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaProfile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `dateUsed` INTEGER NOT NULL, `bikeTypeId` INTEGER NOT NULL, `wheelCircumference` REAL NOT NULL, `bikeWeight` INTEGER NOT NULL, `manufacturerId` INTEGER NOT NULL, `manufacturerName` TEXT, `isManufacturerIdFixed` INTEGER NOT NULL, `modelId` INTEGER NOT NULL, `modelName` TEXT, `modelFilter` TEXT, `sensorTypeOrdinal` INTEGER NOT NULL, `isSimulationEngineEnabled` INTEGER NOT NULL, `strideEffortCoefficient` INTEGER NOT NULL, `difficultyRate` REAL NOT NULL)");
        // profileId is a nullable INTEGER with no FOREIGN KEY clause. Equipment can therefore
        // exist without a profile, and it survives the deletion of the profile it names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaEquipment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `connectionString` TEXT, `jalriliaEquipmentId` INTEGER NOT NULL, `uniqueId` TEXT, `profileId` INTEGER, `isPrimaryForAProfile` INTEGER NOT NULL, `activityType` INTEGER NOT NULL, `isRegistered` INTEGER NOT NULL, `isRegisteredV3` INTEGER NOT NULL, `equipmentType` TEXT)");
        // videoId is TEXT and downloadQuality is INTEGER here, while JalriliaVideoV3 declares
        // videoId as INTEGER and downloadQuality as TEXT. The two video tables hold values of
        // different types under the same column names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaVideo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `videoId` TEXT, `title` TEXT, `length` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `positiveSlope` REAL NOT NULL, `ratio` REAL NOT NULL, `requestId` INTEGER NOT NULL, `downloadUrl` TEXT, `downloadProgress` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, `filePath` TEXT, `fileSize` INTEGER NOT NULL, `downloadQuality` INTEGER NOT NULL, `isOnExternalStorage` INTEGER NOT NULL)");
        // profileTrainingId is the only NOT NULL column besides the key rules of id. name, slug
        // and url may all be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaProfileTraining` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `profileTrainingId` INTEGER NOT NULL, `name` TEXT, `slug` TEXT, `url` TEXT)");
        // Apart from id, all three columns are nullable TEXT, so a stored row may carry nothing
        // but its row id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaDisclaimer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `disclaimerText` TEXT, `customFieldName` TEXT, `customFieldName2` TEXT)");
        // Every column besides id is nullable TEXT, and there is no UNIQUE constraint or index.
        // The same browserId can therefore appear in several rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaRemoteDevice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `browserId` TEXT, `deviceOs` TEXT, `displayName` TEXT, `browser` TEXT, `browserVersion` TEXT, `device` TEXT, `ip` TEXT)");
        // id is declared last in this table, unlike the others. The expected map is keyed by
        // column name, so the column's position plays no part in it. wheelCircumference and
        // statsDevicePhysicalSize are INTEGER here, while JalriliaSession and JalriliaActivity store
        // wheelCircumference and statsPhysicalSize as REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaSessionV3` (`startTimeSeconds` INTEGER NOT NULL, `endTimeSeconds` INTEGER NOT NULL, `timezoneOffsetSeconds` INTEGER NOT NULL, `activityId` INTEGER NOT NULL, `trainingMode` TEXT, `primaryEquipmentProtocol` TEXT, `equipmentMode` TEXT, `videoId` INTEGER NOT NULL, `videoCoachingId` INTEGER NOT NULL, `intervalTrainingId` INTEGER NOT NULL, `videoResumeTimeSeconds` INTEGER NOT NULL, `isComplete` INTEGER NOT NULL, `userLocation` TEXT, `bikeType` TEXT, `equipmentId` INTEGER NOT NULL, `multiplayerRoomId` TEXT, `wheelCircumference` INTEGER NOT NULL, `statsDeviceDpi` INTEGER NOT NULL, `statsDevicePhysicalSize` INTEGER NOT NULL, `statsDeviceExternalMode` TEXT, `contestData` TEXT, `mates` TEXT, `additionalSensorProtocols` TEXT, `isSent` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `videoQuality` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // sessionId is NOT NULL but has no foreign key. Rows here are not removed when a
        // JalriliaSessionV3 row is deleted, and nothing checks that the referenced session exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaSessionDataV3` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sessionId` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `speed` REAL NOT NULL, `elapsedTime` INTEGER NOT NULL, `cadence` INTEGER NOT NULL, `heartRate` INTEGER NOT NULL, `power` INTEGER NOT NULL, `workoutLoad` INTEGER NOT NULL, `accumulatedJoule` INTEGER NOT NULL, `accumulatedKCalories` INTEGER NOT NULL, `avgPower` INTEGER NOT NULL, `equipmentDifficulty` INTEGER NOT NULL, `slipstream` INTEGER NOT NULL)");
        // JalriliaVideoV3 is the parent of four tables through its id column, the row id, and not
        // through its videoId column. Child rows must therefore store the parent's id value, or
        // the foreign key check rejects them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaVideoV3` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `videoId` INTEGER NOT NULL, `title` TEXT, `duration` INTEGER NOT NULL, `length` INTEGER NOT NULL, `elevationAscent` REAL NOT NULL, `ratio` REAL NOT NULL, `distance` INTEGER NOT NULL, `difficultyLevel` INTEGER NOT NULL, `sport` TEXT, `hardware` TEXT, `countryCode` TEXT, `avgSpeed` REAL NOT NULL, `avgPower` REAL NOT NULL, `thumbnailLarge` TEXT, `quality` TEXT, `polyline` TEXT, `activitiesFinished` INTEGER NOT NULL, `authorUsername` TEXT, `authorAvatar` TEXT, `type` TEXT, `soundAvailable` INTEGER NOT NULL, `nativeLangName` TEXT, `equipmentType` TEXT, `requestId` INTEGER NOT NULL, `downloadURL` TEXT, `downloadProgress` INTEGER NOT NULL, `downloadComplete` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, `filePath` TEXT, `fileSize` INTEGER NOT NULL, `fileDateCreated` INTEGER NOT NULL, `downloadQuality` TEXT, `isOnExternalStorage` INTEGER NOT NULL)");
        // This is a cascade child of JalriliaVideoV3. No index is declared on videoId, so SQLite
        // finds the rows to delete by scanning this table. The same holds for the other three
        // children of JalriliaVideoV3.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaSectionV3` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `position` INTEGER NOT NULL, `distance` REAL NOT NULL, `elevation` REAL NOT NULL, `slope` REAL NOT NULL, `videoId` INTEGER NOT NULL, FOREIGN KEY(`videoId`) REFERENCES `JalriliaVideoV3`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // type is declared TEXT NOT NULL, the only NOT NULL text column in the whole schema. An
        // insert with a null type fails the constraint instead of storing NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaCoachingIntervalV3` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER NOT NULL, `value` INTEGER NOT NULL, `percent` INTEGER NOT NULL, `type` TEXT NOT NULL, `videoId` INTEGER NOT NULL, FOREIGN KEY(`videoId`) REFERENCES `JalriliaVideoV3`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // JalriliaMateV3 is both a child of JalriliaVideoV3 and the parent of
        // JalriliaMateActivityDataV3, so deleting a video cascades through two levels.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaMateV3` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `activityId` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `type` TEXT, `username` TEXT, `countryCode` TEXT, `avatarURL` TEXT, `videoId` INTEGER NOT NULL, FOREIGN KEY(`videoId`) REFERENCES `JalriliaVideoV3`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This table is a grandchild of JalriliaVideoV3 through JalriliaMateV3. Take a video with 3
        // mates holding 100 data rows each: deleting it removes 3 mate rows and 300 rows here,
        // besides its own sections, coaching intervals and coordinates.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaMateActivityDataV3` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `elapsedTime` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `distance` INTEGER NOT NULL, `power` INTEGER NOT NULL, `cadence` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `isSlipstream` INTEGER NOT NULL, `activityId` INTEGER NOT NULL, FOREIGN KEY(`activityId`) REFERENCES `JalriliaMateV3`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each point is keyed to a video by videoId, which holds the JalriliaVideoV3 row id. Every
        // other column is NOT NULL, so a coordinate has to be complete when it is inserted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaCoordinateV3` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `distance` REAL NOT NULL, `elevation` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `position` INTEGER NOT NULL, `speed` REAL NOT NULL, `videoId` INTEGER NOT NULL, FOREIGN KEY(`videoId`) REFERENCES `JalriliaVideoV3`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // sessionId is NOT NULL but has no FOREIGN KEY clause, as in JalriliaSessionDataV3. These
        // rows are not removed along with their session.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JalriliaSessionSectionsV3` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sessionId` INTEGER NOT NULL, `elapsedTime` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `altitude` REAL NOT NULL, `slope` REAL NOT NULL)");
        // room_master_table is not one of the eighteen application tables. It is absent from
        // dropAllTables, the invalidation tracker and clearAllTables, and it holds only the schema
        // identity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id is fixed, so running this after every createAllTables replaces the single row
        // instead of adding another. The hash text is the same one passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c405a394994fe4364ef9f5f259445e8f')");
      }

      // RoomOpenHelper calls this when the version changes with no migration path and destructive
      // fallback is allowed, and runs createAllTables right after. room_master_table is not
      // dropped, because createAllTables overwrites its row anyway.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // JalriliaVideoV3 and JalriliaMateV3 are dropped before their child tables. When foreign
        // keys are on for this connection, SQLite runs an implicit DELETE on a table before
        // dropping it. The cascade then empties the child tables first, so this parent-first order
        // does not hit a constraint error.
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaActivity`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaSession`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaSessionData`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaProfile`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaEquipment`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaVideo`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaProfileTraining`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaDisclaimer`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaRemoteDevice`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaSessionV3`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaSessionDataV3`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaVideoV3`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaSectionV3`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaCoachingIntervalV3`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaMateV3`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaMateActivityDataV3`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaCoordinateV3`");
        _db.execSQL("DROP TABLE IF EXISTS `JalriliaSessionSectionsV3`");
        // mCallbacks may be null, and then the loop is skipped. _size is read once before the
        // loop, so the list is not expected to change length while it is walked.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // callbacks do no work here, but an empty slot still fails
            if (mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs once on a fresh file after the tables exist. It performs only the null check on
        // mCallbacks, so no rows are seeded here.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            if (mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      // Runs on every open, after RoomOpenHelper has checked the stored identity hash. It prepares
      // the connection before any DAO query reaches it.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned first, so the database already counts as open when the tracker is
        // initialized on the next lines.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off by default, and the setting belongs to the
        // connection, so it is applied on every open. Without it the CASCADE clauses on the V3
        // child tables would not fire, and child rows would stay behind when their parent is
        // deleted.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the InvalidationTracker's bookkeeping on this connection. After this, observers
        // of the tracked tables can be notified when those tables change.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            if (mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      // Nothing has to happen before migrations run. No FTS tables or other derived structures
      // exist in this schema that would need setting aside.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // After migrations finish, scans sqlite_master for triggers and drops any whose name carries
      // the room_fts_content_sync_ prefix. createAllTables creates no FTS tables, so only triggers
      // already present in the file could match.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        List<String> _foreignKeyTriggerNames = new ArrayList<>();
        // Every trigger name is read into a list, and the cursor is closed, before any DROP runs.
        // This way sqlite_master is not changed while this query is still iterating over it.
        Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          // moveToNext returns false at once on an empty result. A file with no triggers therefore
          // leaves the list empty, and the loop below does nothing.
          while(_cursor.moveToNext()) {
            _foreignKeyTriggerNames.add(_cursor.getString(0));
          }
        } finally {
          // Closing in finally releases the cursor even if reading a name throws.
          _cursor.close();
        }
        for(String _triggerName : _foreignKeyTriggerNames) {
          // Only triggers with this prefix are dropped, and any other trigger in the file
          // survives. IF EXISTS keeps the statement from failing if the trigger is already gone.
          if (_triggerName.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS " + _triggerName);
          }
        }
      }

      // For each table in createAllTables order, builds the expected description and reads the
      // real one with TableInfo.read. It returns false at the first table whose description
      // differs, with an Expected and Found dump. Tables after a failing one are not checked, so
      // fixing one mismatch can reveal the next one on the following open.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 47 matches the 47 columns put below. HashMap rounds it up to 64 buckets
        // with a resize threshold of 48, so all 47 entries fit without a resize.
        final HashMap<String, TableInfo.Column> _columnsJalriliaActivity = new HashMap<String, TableInfo.Column>(47);
        // The Column arguments are name, declared type, NOT NULL flag, position within the primary
        // key (0 when the column is not part of it), default value and origin. id is not NOT NULL
        // because INTEGER PRIMARY KEY AUTOINCREMENT was declared without it, and it is the first
        // and only primary key column.
        _columnsJalriliaActivity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsJalriliaActivity.put("hashId", new TableInfo.Column("hashId", "TEXT", false, 0, null, 1));
        // true mirrors the NOT NULL in the CREATE statement. A live table whose activityIntId
        // allowed NULL would make equals fail for this table.
        _columnsJalriliaActivity.put("activityIntId", new TableInfo.Column("activityIntId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("jalriliaPrimaryEquipment", new TableInfo.Column("jalriliaPrimaryEquipment", "TEXT", false, 0, null, 1));
        _columnsJalriliaActivity.put("simulationEngineEnabled", new TableInfo.Column("simulationEngineEnabled", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("timezoneOffset", new TableInfo.Column("timezoneOffset", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("additionalSensors", new TableInfo.Column("additionalSensors", "TEXT", false, 0, null, 1));
        _columnsJalriliaActivity.put("additionalSensorsV3", new TableInfo.Column("additionalSensorsV3", "TEXT", false, 0, null, 1));
        // videoId is TEXT here, matching the CREATE statement, while JalriliaSessionV3 and
        // JalriliaVideoV3 store a videoId as INTEGER.
        _columnsJalriliaActivity.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0, null, 1));
        _columnsJalriliaActivity.put("bikeType", new TableInfo.Column("bikeType", "TEXT", false, 0, null, 1));
        _columnsJalriliaActivity.put("equipmentId", new TableInfo.Column("equipmentId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("equipmentWeight", new TableInfo.Column("equipmentWeight", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("manufacturerId", new TableInfo.Column("manufacturerId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("modelId", new TableInfo.Column("modelId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("coordUser", new TableInfo.Column("coordUser", "TEXT", false, 0, null, 1));
        _columnsJalriliaActivity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsJalriliaActivity.put("wheelCircumference", new TableInfo.Column("wheelCircumference", "REAL", true, 0, null, 1));
        _columnsJalriliaActivity.put("trainingModeOrdinal", new TableInfo.Column("trainingModeOrdinal", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("intervalTrainingId", new TableInfo.Column("intervalTrainingId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("equipmentMode", new TableInfo.Column("equipmentMode", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0, null, 1));
        _columnsJalriliaActivity.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        _columnsJalriliaActivity.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("workoutLoad", new TableInfo.Column("workoutLoad", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("workoutLoadBonus", new TableInfo.Column("workoutLoadBonus", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("videoResumeTime", new TableInfo.Column("videoResumeTime", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("avgPower", new TableInfo.Column("avgPower", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("avgSpeed", new TableInfo.Column("avgSpeed", "REAL", true, 0, null, 1));
        _columnsJalriliaActivity.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("geonauteExportStatus", new TableInfo.Column("geonauteExportStatus", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("geonauteExportId", new TableInfo.Column("geonauteExportId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("geonauteExportPlatformId", new TableInfo.Column("geonauteExportPlatformId", "TEXT", false, 0, null, 1));
        _columnsJalriliaActivity.put("geonauteExportTimestamp", new TableInfo.Column("geonauteExportTimestamp", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("isContestMode", new TableInfo.Column("isContestMode", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("contestModeGender", new TableInfo.Column("contestModeGender", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("contestModeLastName", new TableInfo.Column("contestModeLastName", "TEXT", false, 0, null, 1));
        _columnsJalriliaActivity.put("contestModeFirstName", new TableInfo.Column("contestModeFirstName", "TEXT", false, 0, null, 1));
        _columnsJalriliaActivity.put("contestModeEmail", new TableInfo.Column("contestModeEmail", "TEXT", false, 0, null, 1));
        _columnsJalriliaActivity.put("contestModeOptIn", new TableInfo.Column("contestModeOptIn", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("contestModeCustomFieldName", new TableInfo.Column("contestModeCustomFieldName", "TEXT", false, 0, null, 1));
        _columnsJalriliaActivity.put("contestModeCustomFieldValue", new TableInfo.Column("contestModeCustomFieldValue", "TEXT", false, 0, null, 1));
        _columnsJalriliaActivity.put("accumulatedKCalories", new TableInfo.Column("accumulatedKCalories", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("statsDpi", new TableInfo.Column("statsDpi", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("statsPhysicalSize", new TableInfo.Column("statsPhysicalSize", "REAL", true, 0, null, 1));
        _columnsJalriliaActivity.put("statsOrientation", new TableInfo.Column("statsOrientation", "INTEGER", true, 0, null, 1));
        _columnsJalriliaActivity.put("statsExternalMode", new TableInfo.Column("statsExternalMode", "TEXT", false, 0, null, 1));
        // The empty sets describe a table with no foreign keys and no indices, as declared in
        // createAllTables.
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalriliaActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaActivity = new TableInfo("JalriliaActivity", _columnsJalriliaActivity, _foreignKeysJalriliaActivity, _indicesJalriliaActivity);
        final TableInfo _existingJalriliaActivity = TableInfo.read(_db, "JalriliaActivity");
        // equals compares the table name, the column maps and the foreign key sets. Two columns
        // match on name, type, NOT NULL flag and primary key position.
        if (!_infoJalriliaActivity.equals(_existingJalriliaActivity)) {
          // The message names the table and, in parentheses, the model class it maps to, then
          // prints both descriptions so the differing column can be found. RoomOpenHelper turns
          // this false result into an exception that stops the open.
          return new RoomOpenHelper.ValidationResult(false, "JalriliaActivity(com.jalrilia.api.helper.model.JalriliaActivity).\n"
                  + " Expected:\n" + _infoJalriliaActivity + "\n"
                  + " Found:\n" + _existingJalriliaActivity);
        }
        // Same pattern for JalriliaSession, with 21 columns. activityId is expected nullable
        // (false) to match its INTEGER declaration without NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsJalriliaSession = new HashMap<String, TableInfo.Column>(21);
        _columnsJalriliaSession.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsJalriliaSession.put("hashId", new TableInfo.Column("hashId", "TEXT", false, 0, null, 1));
        _columnsJalriliaSession.put("activityId", new TableInfo.Column("activityId", "INTEGER", false, 0, null, 1));
        _columnsJalriliaSession.put("activityHashId", new TableInfo.Column("activityHashId", "TEXT", false, 0, null, 1));
        _columnsJalriliaSession.put("videoResumeTime", new TableInfo.Column("videoResumeTime", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSession.put("realActivityTime", new TableInfo.Column("realActivityTime", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSession.put("jalriliaEquipmentId", new TableInfo.Column("jalriliaEquipmentId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSession.put("jalriliaAdditionalIds", new TableInfo.Column("jalriliaAdditionalIds", "TEXT", false, 0, null, 1));
        _columnsJalriliaSession.put("manufacturerId", new TableInfo.Column("manufacturerId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSession.put("modelId", new TableInfo.Column("modelId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSession.put("userLocation", new TableInfo.Column("userLocation", "TEXT", false, 0, null, 1));
        _columnsJalriliaSession.put("wheelCircumference", new TableInfo.Column("wheelCircumference", "REAL", true, 0, null, 1));
        _columnsJalriliaSession.put("bikeTypeOrdinal", new TableInfo.Column("bikeTypeOrdinal", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSession.put("simulationEngineEnabled", new TableInfo.Column("simulationEngineEnabled", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSession.put("equipmentWeight", new TableInfo.Column("equipmentWeight", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSession.put("timezoneOffset", new TableInfo.Column("timezoneOffset", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSession.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSession.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSession.put("endTimestamp", new TableInfo.Column("endTimestamp", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSession.put("isFinished", new TableInfo.Column("isFinished", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSession.put("isSending", new TableInfo.Column("isSending", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalriliaSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaSession = new TableInfo("JalriliaSession", _columnsJalriliaSession, _foreignKeysJalriliaSession, _indicesJalriliaSession);
        final TableInfo _existingJalriliaSession = TableInfo.read(_db, "JalriliaSession");
        if (!_infoJalriliaSession.equals(_existingJalriliaSession)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaSession(com.jalrilia.api.helper.model.JalriliaSession).\n"
                  + " Expected:\n" + _infoJalriliaSession + "\n"
                  + " Found:\n" + _existingJalriliaSession);
        }
        // JalriliaSessionData has 20 columns. Its distance is expected as INTEGER, whereas
        // distance in JalriliaActivity is REAL.
        final HashMap<String, TableInfo.Column> _columnsJalriliaSessionData = new HashMap<String, TableInfo.Column>(20);
        _columnsJalriliaSessionData.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        // sessionId is expected nullable here. In JalriliaSessionDataV3 the sessionId column is
        // NOT NULL.
        _columnsJalriliaSessionData.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", false, 0, null, 1));
        _columnsJalriliaSessionData.put("sessionHashId", new TableInfo.Column("sessionHashId", "TEXT", false, 0, null, 1));
        _columnsJalriliaSessionData.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionData.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
        _columnsJalriliaSessionData.put("elapsedTime", new TableInfo.Column("elapsedTime", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionData.put("cadence", new TableInfo.Column("cadence", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionData.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionData.put("power", new TableInfo.Column("power", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionData.put("workoutLoad", new TableInfo.Column("workoutLoad", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionData.put("workoutLoadBonus", new TableInfo.Column("workoutLoadBonus", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionData.put("accumulatedJoule", new TableInfo.Column("accumulatedJoule", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionData.put("accumulatedKCalories", new TableInfo.Column("accumulatedKCalories", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionData.put("avgPower", new TableInfo.Column("avgPower", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionData.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionData.put("equipmentDifficulty", new TableInfo.Column("equipmentDifficulty", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionData.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionData.put("isSending", new TableInfo.Column("isSending", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionData.put("tries", new TableInfo.Column("tries", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionData.put("slipstream", new TableInfo.Column("slipstream", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaSessionData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalriliaSessionData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaSessionData = new TableInfo("JalriliaSessionData", _columnsJalriliaSessionData, _foreignKeysJalriliaSessionData, _indicesJalriliaSessionData);
        final TableInfo _existingJalriliaSessionData = TableInfo.read(_db, "JalriliaSessionData");
        if (!_infoJalriliaSessionData.equals(_existingJalriliaSessionData)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaSessionData(com.jalrilia.api.helper.model.JalriliaSessionData).\n"
                  + " Expected:\n" + _infoJalriliaSessionData + "\n"
                  + " Found:\n" + _existingJalriliaSessionData);
        }
        // JalriliaProfile has 16 columns. wheelCircumference and difficultyRate are its only REAL
        // columns.
        final HashMap<String, TableInfo.Column> _columnsJalriliaProfile = new HashMap<String, TableInfo.Column>(16);
        _columnsJalriliaProfile.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsJalriliaProfile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsJalriliaProfile.put("dateUsed", new TableInfo.Column("dateUsed", "INTEGER", true, 0, null, 1));
        _columnsJalriliaProfile.put("bikeTypeId", new TableInfo.Column("bikeTypeId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaProfile.put("wheelCircumference", new TableInfo.Column("wheelCircumference", "REAL", true, 0, null, 1));
        _columnsJalriliaProfile.put("bikeWeight", new TableInfo.Column("bikeWeight", "INTEGER", true, 0, null, 1));
        _columnsJalriliaProfile.put("manufacturerId", new TableInfo.Column("manufacturerId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaProfile.put("manufacturerName", new TableInfo.Column("manufacturerName", "TEXT", false, 0, null, 1));
        _columnsJalriliaProfile.put("isManufacturerIdFixed", new TableInfo.Column("isManufacturerIdFixed", "INTEGER", true, 0, null, 1));
        _columnsJalriliaProfile.put("modelId", new TableInfo.Column("modelId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaProfile.put("modelName", new TableInfo.Column("modelName", "TEXT", false, 0, null, 1));
        _columnsJalriliaProfile.put("modelFilter", new TableInfo.Column("modelFilter", "TEXT", false, 0, null, 1));
        _columnsJalriliaProfile.put("sensorTypeOrdinal", new TableInfo.Column("sensorTypeOrdinal", "INTEGER", true, 0, null, 1));
        _columnsJalriliaProfile.put("isSimulationEngineEnabled", new TableInfo.Column("isSimulationEngineEnabled", "INTEGER", true, 0, null, 1));
        _columnsJalriliaProfile.put("strideEffortCoefficient", new TableInfo.Column("strideEffortCoefficient", "INTEGER", true, 0, null, 1));
        _columnsJalriliaProfile.put("difficultyRate", new TableInfo.Column("difficultyRate", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalriliaProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaProfile = new TableInfo("JalriliaProfile", _columnsJalriliaProfile, _foreignKeysJalriliaProfile, _indicesJalriliaProfile);
        final TableInfo _existingJalriliaProfile = TableInfo.read(_db, "JalriliaProfile");
        if (!_infoJalriliaProfile.equals(_existingJalriliaProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaProfile(com.jalrilia.api.helper.model.JalriliaProfile).\n"
                  + " Expected:\n" + _infoJalriliaProfile + "\n"
                  + " Found:\n" + _existingJalriliaProfile);
        }
        // JalriliaEquipment has 11 columns. profileId is expected nullable to match its
        // declaration.
        final HashMap<String, TableInfo.Column> _columnsJalriliaEquipment = new HashMap<String, TableInfo.Column>(11);
        _columnsJalriliaEquipment.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsJalriliaEquipment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsJalriliaEquipment.put("connectionString", new TableInfo.Column("connectionString", "TEXT", false, 0, null, 1));
        _columnsJalriliaEquipment.put("jalriliaEquipmentId", new TableInfo.Column("jalriliaEquipmentId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaEquipment.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, 1));
        _columnsJalriliaEquipment.put("profileId", new TableInfo.Column("profileId", "INTEGER", false, 0, null, 1));
        _columnsJalriliaEquipment.put("isPrimaryForAProfile", new TableInfo.Column("isPrimaryForAProfile", "INTEGER", true, 0, null, 1));
        _columnsJalriliaEquipment.put("activityType", new TableInfo.Column("activityType", "INTEGER", true, 0, null, 1));
        _columnsJalriliaEquipment.put("isRegistered", new TableInfo.Column("isRegistered", "INTEGER", true, 0, null, 1));
        _columnsJalriliaEquipment.put("isRegisteredV3", new TableInfo.Column("isRegisteredV3", "INTEGER", true, 0, null, 1));
        _columnsJalriliaEquipment.put("equipmentType", new TableInfo.Column("equipmentType", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaEquipment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalriliaEquipment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaEquipment = new TableInfo("JalriliaEquipment", _columnsJalriliaEquipment, _foreignKeysJalriliaEquipment, _indicesJalriliaEquipment);
        final TableInfo _existingJalriliaEquipment = TableInfo.read(_db, "JalriliaEquipment");
        if (!_infoJalriliaEquipment.equals(_existingJalriliaEquipment)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaEquipment(com.jalrilia.api.helper.model.JalriliaEquipment).\n"
                  + " Expected:\n" + _infoJalriliaEquipment + "\n"
                  + " Found:\n" + _existingJalriliaEquipment);
        }
        // JalriliaVideo has 15 columns. downloadQuality is expected as INTEGER here, the opposite
        // of JalriliaVideoV3.
        final HashMap<String, TableInfo.Column> _columnsJalriliaVideo = new HashMap<String, TableInfo.Column>(15);
        _columnsJalriliaVideo.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsJalriliaVideo.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideo.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideo.put("positiveSlope", new TableInfo.Column("positiveSlope", "REAL", true, 0, null, 1));
        _columnsJalriliaVideo.put("ratio", new TableInfo.Column("ratio", "REAL", true, 0, null, 1));
        _columnsJalriliaVideo.put("requestId", new TableInfo.Column("requestId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideo.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideo.put("downloadProgress", new TableInfo.Column("downloadProgress", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideo.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideo.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideo.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideo.put("downloadQuality", new TableInfo.Column("downloadQuality", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideo.put("isOnExternalStorage", new TableInfo.Column("isOnExternalStorage", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalriliaVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaVideo = new TableInfo("JalriliaVideo", _columnsJalriliaVideo, _foreignKeysJalriliaVideo, _indicesJalriliaVideo);
        final TableInfo _existingJalriliaVideo = TableInfo.read(_db, "JalriliaVideo");
        if (!_infoJalriliaVideo.equals(_existingJalriliaVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaVideo(com.jalrilia.api.helper.model.JalriliaVideo).\n"
                  + " Expected:\n" + _infoJalriliaVideo + "\n"
                  + " Found:\n" + _existingJalriliaVideo);
        }
        // JalriliaProfileTraining uses capacity 5, one slot per column.
        final HashMap<String, TableInfo.Column> _columnsJalriliaProfileTraining = new HashMap<String, TableInfo.Column>(5);
        _columnsJalriliaProfileTraining.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsJalriliaProfileTraining.put("profileTrainingId", new TableInfo.Column("profileTrainingId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaProfileTraining.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsJalriliaProfileTraining.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
        _columnsJalriliaProfileTraining.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaProfileTraining = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalriliaProfileTraining = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaProfileTraining = new TableInfo("JalriliaProfileTraining", _columnsJalriliaProfileTraining, _foreignKeysJalriliaProfileTraining, _indicesJalriliaProfileTraining);
        final TableInfo _existingJalriliaProfileTraining = TableInfo.read(_db, "JalriliaProfileTraining");
        if (!_infoJalriliaProfileTraining.equals(_existingJalriliaProfileTraining)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaProfileTraining(com.jalrilia.api.helper.model.JalriliaProfileTraining).\n"
                  + " Expected:\n" + _infoJalriliaProfileTraining + "\n"
                  + " Found:\n" + _existingJalriliaProfileTraining);
        }
        // JalriliaDisclaimer has four columns, and all but id are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsJalriliaDisclaimer = new HashMap<String, TableInfo.Column>(4);
        _columnsJalriliaDisclaimer.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsJalriliaDisclaimer.put("disclaimerText", new TableInfo.Column("disclaimerText", "TEXT", false, 0, null, 1));
        _columnsJalriliaDisclaimer.put("customFieldName", new TableInfo.Column("customFieldName", "TEXT", false, 0, null, 1));
        _columnsJalriliaDisclaimer.put("customFieldName2", new TableInfo.Column("customFieldName2", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaDisclaimer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalriliaDisclaimer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaDisclaimer = new TableInfo("JalriliaDisclaimer", _columnsJalriliaDisclaimer, _foreignKeysJalriliaDisclaimer, _indicesJalriliaDisclaimer);
        final TableInfo _existingJalriliaDisclaimer = TableInfo.read(_db, "JalriliaDisclaimer");
        if (!_infoJalriliaDisclaimer.equals(_existingJalriliaDisclaimer)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaDisclaimer(com.jalrilia.api.helper.model.JalriliaDisclaimer).\n"
                  + " Expected:\n" + _infoJalriliaDisclaimer + "\n"
                  + " Found:\n" + _existingJalriliaDisclaimer);
        }
        // JalriliaRemoteDevice has eight columns: id plus seven nullable TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsJalriliaRemoteDevice = new HashMap<String, TableInfo.Column>(8);
        _columnsJalriliaRemoteDevice.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsJalriliaRemoteDevice.put("browserId", new TableInfo.Column("browserId", "TEXT", false, 0, null, 1));
        _columnsJalriliaRemoteDevice.put("deviceOs", new TableInfo.Column("deviceOs", "TEXT", false, 0, null, 1));
        _columnsJalriliaRemoteDevice.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
        _columnsJalriliaRemoteDevice.put("browser", new TableInfo.Column("browser", "TEXT", false, 0, null, 1));
        _columnsJalriliaRemoteDevice.put("browserVersion", new TableInfo.Column("browserVersion", "TEXT", false, 0, null, 1));
        _columnsJalriliaRemoteDevice.put("device", new TableInfo.Column("device", "TEXT", false, 0, null, 1));
        _columnsJalriliaRemoteDevice.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaRemoteDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalriliaRemoteDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaRemoteDevice = new TableInfo("JalriliaRemoteDevice", _columnsJalriliaRemoteDevice, _foreignKeysJalriliaRemoteDevice, _indicesJalriliaRemoteDevice);
        final TableInfo _existingJalriliaRemoteDevice = TableInfo.read(_db, "JalriliaRemoteDevice");
        if (!_infoJalriliaRemoteDevice.equals(_existingJalriliaRemoteDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaRemoteDevice(com.jalrilia.api.helper.model.JalriliaRemoteDevice).\n"
                  + " Expected:\n" + _infoJalriliaRemoteDevice + "\n"
                  + " Found:\n" + _existingJalriliaRemoteDevice);
        }
        // JalriliaSessionV3 has 27 columns, entered in the order of the CREATE statement with id
        // last.
        final HashMap<String, TableInfo.Column> _columnsJalriliaSessionV3 = new HashMap<String, TableInfo.Column>(27);
        _columnsJalriliaSessionV3.put("startTimeSeconds", new TableInfo.Column("startTimeSeconds", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionV3.put("endTimeSeconds", new TableInfo.Column("endTimeSeconds", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionV3.put("timezoneOffsetSeconds", new TableInfo.Column("timezoneOffsetSeconds", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionV3.put("activityId", new TableInfo.Column("activityId", "INTEGER", true, 0, null, 1));
        // trainingMode and equipmentMode are TEXT here. JalriliaActivity stores equipmentMode and
        // trainingModeOrdinal as INTEGER.
        _columnsJalriliaSessionV3.put("trainingMode", new TableInfo.Column("trainingMode", "TEXT", false, 0, null, 1));
        _columnsJalriliaSessionV3.put("primaryEquipmentProtocol", new TableInfo.Column("primaryEquipmentProtocol", "TEXT", false, 0, null, 1));
        _columnsJalriliaSessionV3.put("equipmentMode", new TableInfo.Column("equipmentMode", "TEXT", false, 0, null, 1));
        _columnsJalriliaSessionV3.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionV3.put("videoCoachingId", new TableInfo.Column("videoCoachingId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionV3.put("intervalTrainingId", new TableInfo.Column("intervalTrainingId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionV3.put("videoResumeTimeSeconds", new TableInfo.Column("videoResumeTimeSeconds", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionV3.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionV3.put("userLocation", new TableInfo.Column("userLocation", "TEXT", false, 0, null, 1));
        _columnsJalriliaSessionV3.put("bikeType", new TableInfo.Column("bikeType", "TEXT", false, 0, null, 1));
        _columnsJalriliaSessionV3.put("equipmentId", new TableInfo.Column("equipmentId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionV3.put("multiplayerRoomId", new TableInfo.Column("multiplayerRoomId", "TEXT", false, 0, null, 1));
        // INTEGER matches the CREATE statement. A live column stored as REAL, like
        // wheelCircumference in JalriliaSession, would fail validation.
        _columnsJalriliaSessionV3.put("wheelCircumference", new TableInfo.Column("wheelCircumference", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionV3.put("statsDeviceDpi", new TableInfo.Column("statsDeviceDpi", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionV3.put("statsDevicePhysicalSize", new TableInfo.Column("statsDevicePhysicalSize", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionV3.put("statsDeviceExternalMode", new TableInfo.Column("statsDeviceExternalMode", "TEXT", false, 0, null, 1));
        _columnsJalriliaSessionV3.put("contestData", new TableInfo.Column("contestData", "TEXT", false, 0, null, 1));
        _columnsJalriliaSessionV3.put("mates", new TableInfo.Column("mates", "TEXT", false, 0, null, 1));
        _columnsJalriliaSessionV3.put("additionalSensorProtocols", new TableInfo.Column("additionalSensorProtocols", "TEXT", false, 0, null, 1));
        _columnsJalriliaSessionV3.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, 1));
        // userId is a NOT NULL INTEGER here but a nullable TEXT in JalriliaActivity.
        _columnsJalriliaSessionV3.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionV3.put("videoQuality", new TableInfo.Column("videoQuality", "TEXT", false, 0, null, 1));
        // Primary key position 1 counts within the primary key, not within the table. id therefore
        // reads 1 even though it is the 27th column.
        _columnsJalriliaSessionV3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaSessionV3 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalriliaSessionV3 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaSessionV3 = new TableInfo("JalriliaSessionV3", _columnsJalriliaSessionV3, _foreignKeysJalriliaSessionV3, _indicesJalriliaSessionV3);
        final TableInfo _existingJalriliaSessionV3 = TableInfo.read(_db, "JalriliaSessionV3");
        if (!_infoJalriliaSessionV3.equals(_existingJalriliaSessionV3)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaSessionV3(com.jalrilia.api.helper.model.JalriliaSessionV3).\n"
                  + " Expected:\n" + _infoJalriliaSessionV3 + "\n"
                  + " Found:\n" + _existingJalriliaSessionV3);
        }
        // JalriliaSessionDataV3 has 14 columns.
        final HashMap<String, TableInfo.Column> _columnsJalriliaSessionDataV3 = new HashMap<String, TableInfo.Column>(14);
        _columnsJalriliaSessionDataV3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        // sessionId is expected NOT NULL (true), unlike the nullable sessionId of
        // JalriliaSessionData.
        _columnsJalriliaSessionDataV3.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionDataV3.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionDataV3.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
        _columnsJalriliaSessionDataV3.put("elapsedTime", new TableInfo.Column("elapsedTime", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionDataV3.put("cadence", new TableInfo.Column("cadence", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionDataV3.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionDataV3.put("power", new TableInfo.Column("power", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionDataV3.put("workoutLoad", new TableInfo.Column("workoutLoad", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionDataV3.put("accumulatedJoule", new TableInfo.Column("accumulatedJoule", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionDataV3.put("accumulatedKCalories", new TableInfo.Column("accumulatedKCalories", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionDataV3.put("avgPower", new TableInfo.Column("avgPower", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionDataV3.put("equipmentDifficulty", new TableInfo.Column("equipmentDifficulty", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionDataV3.put("slipstream", new TableInfo.Column("slipstream", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaSessionDataV3 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalriliaSessionDataV3 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaSessionDataV3 = new TableInfo("JalriliaSessionDataV3", _columnsJalriliaSessionDataV3, _foreignKeysJalriliaSessionDataV3, _indicesJalriliaSessionDataV3);
        final TableInfo _existingJalriliaSessionDataV3 = TableInfo.read(_db, "JalriliaSessionDataV3");
        if (!_infoJalriliaSessionDataV3.equals(_existingJalriliaSessionDataV3)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaSessionDataV3(com.jalrilia.api.helper.model.JalriliaSessionDataV3).\n"
                  + " Expected:\n" + _infoJalriliaSessionDataV3 + "\n"
                  + " Found:\n" + _existingJalriliaSessionDataV3);
        }
        // JalriliaVideoV3 has 34 columns. Its id column is the one referenced by sections,
        // coaching intervals, mates and coordinates.
        final HashMap<String, TableInfo.Column> _columnsJalriliaVideoV3 = new HashMap<String, TableInfo.Column>(34);
        _columnsJalriliaVideoV3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        // videoId is an INTEGER here but TEXT in JalriliaVideo.
        _columnsJalriliaVideoV3.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideoV3.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("elevationAscent", new TableInfo.Column("elevationAscent", "REAL", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("ratio", new TableInfo.Column("ratio", "REAL", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("difficultyLevel", new TableInfo.Column("difficultyLevel", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("sport", new TableInfo.Column("sport", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideoV3.put("hardware", new TableInfo.Column("hardware", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideoV3.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideoV3.put("avgSpeed", new TableInfo.Column("avgSpeed", "REAL", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("avgPower", new TableInfo.Column("avgPower", "REAL", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("thumbnailLarge", new TableInfo.Column("thumbnailLarge", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideoV3.put("quality", new TableInfo.Column("quality", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideoV3.put("polyline", new TableInfo.Column("polyline", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideoV3.put("activitiesFinished", new TableInfo.Column("activitiesFinished", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("authorUsername", new TableInfo.Column("authorUsername", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideoV3.put("authorAvatar", new TableInfo.Column("authorAvatar", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideoV3.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideoV3.put("soundAvailable", new TableInfo.Column("soundAvailable", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("nativeLangName", new TableInfo.Column("nativeLangName", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideoV3.put("equipmentType", new TableInfo.Column("equipmentType", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideoV3.put("requestId", new TableInfo.Column("requestId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("downloadURL", new TableInfo.Column("downloadURL", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideoV3.put("downloadProgress", new TableInfo.Column("downloadProgress", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("downloadComplete", new TableInfo.Column("downloadComplete", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideoV3.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
        _columnsJalriliaVideoV3.put("fileDateCreated", new TableInfo.Column("fileDateCreated", "INTEGER", true, 0, null, 1));
        // downloadQuality is expected as TEXT here, against INTEGER in JalriliaVideo.
        _columnsJalriliaVideoV3.put("downloadQuality", new TableInfo.Column("downloadQuality", "TEXT", false, 0, null, 1));
        _columnsJalriliaVideoV3.put("isOnExternalStorage", new TableInfo.Column("isOnExternalStorage", "INTEGER", true, 0, null, 1));
        // The parent table declares no foreign keys of its own. The cascade links are described on
        // each child table instead.
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaVideoV3 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalriliaVideoV3 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaVideoV3 = new TableInfo("JalriliaVideoV3", _columnsJalriliaVideoV3, _foreignKeysJalriliaVideoV3, _indicesJalriliaVideoV3);
        final TableInfo _existingJalriliaVideoV3 = TableInfo.read(_db, "JalriliaVideoV3");
        if (!_infoJalriliaVideoV3.equals(_existingJalriliaVideoV3)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaVideoV3(com.jalrilia.api.helper.model.JalriliaVideoV3).\n"
                  + " Expected:\n" + _infoJalriliaVideoV3 + "\n"
                  + " Found:\n" + _existingJalriliaVideoV3);
        }
        // JalriliaSectionV3 has 6 columns and one foreign key.
        final HashMap<String, TableInfo.Column> _columnsJalriliaSectionV3 = new HashMap<String, TableInfo.Column>(6);
        _columnsJalriliaSectionV3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsJalriliaSectionV3.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSectionV3.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        _columnsJalriliaSectionV3.put("elevation", new TableInfo.Column("elevation", "REAL", true, 0, null, 1));
        _columnsJalriliaSectionV3.put("slope", new TableInfo.Column("slope", "REAL", true, 0, null, 1));
        _columnsJalriliaSectionV3.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0, null, 1));
        // Capacity 1 holds the single foreign key expected on this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaSectionV3 = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child
        // columns and parent columns. They must equal the clause in the CREATE statement, so
        // changing CASCADE there without changing it here fails validation.
        _foreignKeysJalriliaSectionV3.add(new TableInfo.ForeignKey("JalriliaVideoV3", "CASCADE", "NO ACTION",Arrays.asList("videoId"), Arrays.asList("id")));
        // No index is expected, matching createAllTables, which declares none on videoId.
        final HashSet<TableInfo.Index> _indicesJalriliaSectionV3 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaSectionV3 = new TableInfo("JalriliaSectionV3", _columnsJalriliaSectionV3, _foreignKeysJalriliaSectionV3, _indicesJalriliaSectionV3);
        final TableInfo _existingJalriliaSectionV3 = TableInfo.read(_db, "JalriliaSectionV3");
        if (!_infoJalriliaSectionV3.equals(_existingJalriliaSectionV3)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaSectionV3(com.jalrilia.api.helper.model.JalriliaSectionV3).\n"
                  + " Expected:\n" + _infoJalriliaSectionV3 + "\n"
                  + " Found:\n" + _existingJalriliaSectionV3);
        }
        // JalriliaCoachingIntervalV3 has 6 columns and cascades from JalriliaVideoV3, like the
        // sections.
        final HashMap<String, TableInfo.Column> _columnsJalriliaCoachingIntervalV3 = new HashMap<String, TableInfo.Column>(6);
        _columnsJalriliaCoachingIntervalV3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsJalriliaCoachingIntervalV3.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsJalriliaCoachingIntervalV3.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        _columnsJalriliaCoachingIntervalV3.put("percent", new TableInfo.Column("percent", "INTEGER", true, 0, null, 1));
        // type is the one TEXT column expected NOT NULL, mirroring TEXT NOT NULL in its CREATE
        // statement.
        _columnsJalriliaCoachingIntervalV3.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsJalriliaCoachingIntervalV3.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaCoachingIntervalV3 = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysJalriliaCoachingIntervalV3.add(new TableInfo.ForeignKey("JalriliaVideoV3", "CASCADE", "NO ACTION",Arrays.asList("videoId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesJalriliaCoachingIntervalV3 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaCoachingIntervalV3 = new TableInfo("JalriliaCoachingIntervalV3", _columnsJalriliaCoachingIntervalV3, _foreignKeysJalriliaCoachingIntervalV3, _indicesJalriliaCoachingIntervalV3);
        final TableInfo _existingJalriliaCoachingIntervalV3 = TableInfo.read(_db, "JalriliaCoachingIntervalV3");
        if (!_infoJalriliaCoachingIntervalV3.equals(_existingJalriliaCoachingIntervalV3)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaCoachingIntervalV3(com.jalrilia.api.helper.model.JalriliaCoachingIntervalV3).\n"
                  + " Expected:\n" + _infoJalriliaCoachingIntervalV3 + "\n"
                  + " Found:\n" + _existingJalriliaCoachingIntervalV3);
        }
        // JalriliaMateV3 has 8 columns.
        final HashMap<String, TableInfo.Column> _columnsJalriliaMateV3 = new HashMap<String, TableInfo.Column>(8);
        _columnsJalriliaMateV3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        // activityId here is a plain NOT NULL INTEGER. The foreign key below is on videoId.
        _columnsJalriliaMateV3.put("activityId", new TableInfo.Column("activityId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaMateV3.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsJalriliaMateV3.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsJalriliaMateV3.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsJalriliaMateV3.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
        _columnsJalriliaMateV3.put("avatarURL", new TableInfo.Column("avatarURL", "TEXT", false, 0, null, 1));
        _columnsJalriliaMateV3.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaMateV3 = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysJalriliaMateV3.add(new TableInfo.ForeignKey("JalriliaVideoV3", "CASCADE", "NO ACTION",Arrays.asList("videoId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesJalriliaMateV3 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaMateV3 = new TableInfo("JalriliaMateV3", _columnsJalriliaMateV3, _foreignKeysJalriliaMateV3, _indicesJalriliaMateV3);
        final TableInfo _existingJalriliaMateV3 = TableInfo.read(_db, "JalriliaMateV3");
        if (!_infoJalriliaMateV3.equals(_existingJalriliaMateV3)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaMateV3(com.jalrilia.api.helper.model.JalriliaMateV3).\n"
                  + " Expected:\n" + _infoJalriliaMateV3 + "\n"
                  + " Found:\n" + _existingJalriliaMateV3);
        }
        // JalriliaMateActivityDataV3 has 10 columns.
        final HashMap<String, TableInfo.Column> _columnsJalriliaMateActivityDataV3 = new HashMap<String, TableInfo.Column>(10);
        _columnsJalriliaMateActivityDataV3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        // elapsedTime is REAL here, while the session data and session sections tables store
        // elapsedTime as INTEGER.
        _columnsJalriliaMateActivityDataV3.put("elapsedTime", new TableInfo.Column("elapsedTime", "REAL", true, 0, null, 1));
        _columnsJalriliaMateActivityDataV3.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsJalriliaMateActivityDataV3.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsJalriliaMateActivityDataV3.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
        _columnsJalriliaMateActivityDataV3.put("power", new TableInfo.Column("power", "INTEGER", true, 0, null, 1));
        _columnsJalriliaMateActivityDataV3.put("cadence", new TableInfo.Column("cadence", "INTEGER", true, 0, null, 1));
        // speed is INTEGER here, while the session data and coordinate tables store speed as REAL.
        _columnsJalriliaMateActivityDataV3.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, 1));
        _columnsJalriliaMateActivityDataV3.put("isSlipstream", new TableInfo.Column("isSlipstream", "INTEGER", true, 0, null, 1));
        _columnsJalriliaMateActivityDataV3.put("activityId", new TableInfo.Column("activityId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaMateActivityDataV3 = new HashSet<TableInfo.ForeignKey>(1);
        // The column named activityId here points at JalriliaMateV3.id, not at JalriliaActivity or
        // any activity id. Deleting a mate removes its data rows. Mates themselves cascade from
        // JalriliaVideoV3, so deleting one video clears both levels.
        _foreignKeysJalriliaMateActivityDataV3.add(new TableInfo.ForeignKey("JalriliaMateV3", "CASCADE", "NO ACTION",Arrays.asList("activityId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesJalriliaMateActivityDataV3 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaMateActivityDataV3 = new TableInfo("JalriliaMateActivityDataV3", _columnsJalriliaMateActivityDataV3, _foreignKeysJalriliaMateActivityDataV3, _indicesJalriliaMateActivityDataV3);
        final TableInfo _existingJalriliaMateActivityDataV3 = TableInfo.read(_db, "JalriliaMateActivityDataV3");
        if (!_infoJalriliaMateActivityDataV3.equals(_existingJalriliaMateActivityDataV3)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaMateActivityDataV3(com.jalrilia.api.helper.model.JalriliaMateActivityDataV3).\n"
                  + " Expected:\n" + _infoJalriliaMateActivityDataV3 + "\n"
                  + " Found:\n" + _existingJalriliaMateActivityDataV3);
        }
        // JalriliaCoordinateV3 has 8 columns.
        final HashMap<String, TableInfo.Column> _columnsJalriliaCoordinateV3 = new HashMap<String, TableInfo.Column>(8);
        _columnsJalriliaCoordinateV3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsJalriliaCoordinateV3.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        _columnsJalriliaCoordinateV3.put("elevation", new TableInfo.Column("elevation", "REAL", true, 0, null, 1));
        _columnsJalriliaCoordinateV3.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsJalriliaCoordinateV3.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsJalriliaCoordinateV3.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsJalriliaCoordinateV3.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
        _columnsJalriliaCoordinateV3.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaCoordinateV3 = new HashSet<TableInfo.ForeignKey>(1);
        // This is the same cascade from JalriliaVideoV3 as for sections, coaching intervals and
        // mates.
        _foreignKeysJalriliaCoordinateV3.add(new TableInfo.ForeignKey("JalriliaVideoV3", "CASCADE", "NO ACTION",Arrays.asList("videoId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesJalriliaCoordinateV3 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaCoordinateV3 = new TableInfo("JalriliaCoordinateV3", _columnsJalriliaCoordinateV3, _foreignKeysJalriliaCoordinateV3, _indicesJalriliaCoordinateV3);
        final TableInfo _existingJalriliaCoordinateV3 = TableInfo.read(_db, "JalriliaCoordinateV3");
        if (!_infoJalriliaCoordinateV3.equals(_existingJalriliaCoordinateV3)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaCoordinateV3(com.jalrilia.api.helper.model.JalriliaCoordinateV3).\n"
                  + " Expected:\n" + _infoJalriliaCoordinateV3 + "\n"
                  + " Found:\n" + _existingJalriliaCoordinateV3);
        }
        // JalriliaSessionSectionsV3 has 6 columns.
        final HashMap<String, TableInfo.Column> _columnsJalriliaSessionSectionsV3 = new HashMap<String, TableInfo.Column>(6);
        _columnsJalriliaSessionSectionsV3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsJalriliaSessionSectionsV3.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionSectionsV3.put("elapsedTime", new TableInfo.Column("elapsedTime", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionSectionsV3.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
        _columnsJalriliaSessionSectionsV3.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
        _columnsJalriliaSessionSectionsV3.put("slope", new TableInfo.Column("slope", "REAL", true, 0, null, 1));
        // No foreign key is expected, matching the CREATE statement, so sessionId is never checked
        // against JalriliaSessionV3.
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalriliaSessionSectionsV3 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalriliaSessionSectionsV3 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalriliaSessionSectionsV3 = new TableInfo("JalriliaSessionSectionsV3", _columnsJalriliaSessionSectionsV3, _foreignKeysJalriliaSessionSectionsV3, _indicesJalriliaSessionSectionsV3);
        final TableInfo _existingJalriliaSessionSectionsV3 = TableInfo.read(_db, "JalriliaSessionSectionsV3");
        if (!_infoJalriliaSessionSectionsV3.equals(_existingJalriliaSessionSectionsV3)) {
          return new RoomOpenHelper.ValidationResult(false, "JalriliaSessionSectionsV3(com.jalrilia.api.helper.model.JalriliaSessionSectionsV3).\n"
                  + " Expected:\n" + _infoJalriliaSessionSectionsV3 + "\n"
                  + " Found:\n" + _existingJalriliaSessionSectionsV3);
        }
        // Reached only when all eighteen tables matched. The message is null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c405a394994fe4364ef9f5f259445e8f", "ef03b2a5f07671a98119ca9bbe9e921c");
    // The context is checked only here, after the delegate has been built. A null context throws
    // before any platform helper exists.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The builder sets openHelper as the callback. Create, upgrade and open events from the
    // platform helper therefore reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(openHelper).build();
    // Whatever factory the configuration carries builds the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    // The helper is returned unopened.
    return _helper;
  }

  /**
   * Room calls this to build the tracker that tells observers which tables changed.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this schema has no FTS shadow tables and no database views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The eighteen names match the tables created in createAllTables and emptied by
    // clearAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "JalriliaActivity","JalriliaSession","JalriliaSessionData","JalriliaProfile","JalriliaEquipment","JalriliaVideo","JalriliaProfileTraining","JalriliaDisclaimer","JalriliaRemoteDevice","JalriliaSessionV3","JalriliaSessionDataV3","JalriliaVideoV3","JalriliaSectionV3","JalriliaCoachingIntervalV3","JalriliaMateV3","JalriliaMateActivityDataV3","JalriliaCoordinateV3","JalriliaSessionSectionsV3");
  }

  /**
   * Empties every table in one transaction; foreign keys are checked only at its end, so the
   * order of the deletes does not matter.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main thread queries, since
    // deleting every row can take a long time.
    super.assertNotMainThread();
    // getWritableDatabase opens the file if it is not open yet, and that runs the delegate's open
    // callbacks first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The transaction goes through RoomDatabase rather than _db, so Room's own transaction
    // bookkeeping, including the invalidation tracker, sees it.
    super.beginTransaction();
    try {
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      for (String _table : new String[] {"JalriliaActivity", "JalriliaSession", "JalriliaSessionData", "JalriliaProfile", "JalriliaEquipment", "JalriliaVideo", "JalriliaProfileTraining", "JalriliaDisclaimer", "JalriliaRemoteDevice", "JalriliaSessionV3", "JalriliaSessionDataV3", "JalriliaVideoV3", "JalriliaSectionV3", "JalriliaCoachingIntervalV3", "JalriliaMateV3", "JalriliaMateActivityDataV3", "JalriliaCoordinateV3", "JalriliaSessionSectionsV3"}) {
        // With foreign keys on, deleting the JalriliaVideoV3 rows already removes their sections,
        // coaching intervals, mates, mate data and coordinates through the cascades. The later
        // DELETEs on those tables may therefore find them empty.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Without this mark, endTransaction rolls back and every table keeps its rows.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits or rolls back. It runs in finally, so a failed DELETE still closes
      // the transaction.
      super.endTransaction();
      // A full WAL checkpoint copies committed pages from the write-ahead log into the main file.
      // The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller had already opened an outer
      // transaction, inTransaction stays true and VACUUM is skipped.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file to give back the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The V3 video table is the one getVideoDao serves.
   */
  @Override
  public VideoDao getVideoV3Dao() {
    // Delegating means getVideoV3Dao and getVideoDao hand out the one instance held in videoDao.
    return getVideoDao();
  }

  /**
   * Creates the DAO lazily with double-checked locking. The unlocked read returns the cached DAO
   * on every call after the first, and only a null read takes the lock. The second check inside
   * the lock stops two racing threads from each building an instance, and every getter below has
   * the same shape.
   */
  @Override
  public VideoDao getActivityDao() {
    if (activityDao != null) {
      return activityDao;
    } else {
      // Every getter locks on this same database object, so first-time creation of any two DAOs is
      // serialized, not only two creations of this one.
      synchronized(this) {
        if(activityDao == null) {
          // Builds a JalriliaVideoDao that is a separate object from the one getVideoDao caches,
          // though both are built from this database.
          activityDao = new JalriliaVideoDao(this);
        }
        return activityDao;
      }
    }
  }

  /**
   * Returns the ProfileDaoImpl cached in sessionDao, building it on the first call.
   */
  @Override
  public ProfileDao getProfileDao() {
    if (sessionDao != null) {
      return sessionDao;
    } else {
      synchronized(this) {
        if(sessionDao == null) {
          sessionDao = new ProfileDaoImpl(this);
        }
        return sessionDao;
      }
    }
  }

  /**
   * Returns the EquipmentDaoImpl cached in sessionDataDao, building it on the first call.
   */
  @Override
  public EquipmentDao getEquipmentDao() {
    if (sessionDataDao != null) {
      return sessionDataDao;
    } else {
      synchronized(this) {
        if(sessionDataDao == null) {
          sessionDataDao = new EquipmentDaoImpl(this);
        }
        return sessionDataDao;
      }
    }
  }

  /**
   * Returns the DisclaimerDaoImpl cached in profileTrainingDao, building it on the first call.
   */
  @Override
  public DisclaimerDao getDisclaimerDao() {
    if (profileTrainingDao != null) {
      return profileTrainingDao;
    } else {
      synchronized(this) {
        if(profileTrainingDao == null) {
          profileTrainingDao = new DisclaimerDaoImpl(this);
        }
        return profileTrainingDao;
      }
    }
  }

  /**
   * Returns the RemoteDeviceDaoImpl cached in equipmentDao, building it on the first call.
   */
  @Override
  public RemoteDeviceDao getRemoteDeviceDao() {
    if (equipmentDao != null) {
      return equipmentDao;
    } else {
      synchronized(this) {
        if(equipmentDao == null) {
          equipmentDao = new RemoteDeviceDaoImpl(this);
        }
        return equipmentDao;
      }
    }
  }

  /**
   * Builds the JalriliaVideoDao in videoDao on the first call and caches it there. getVideoV3Dao
   * also ends up here.
   */
  @Override
  public VideoDao getVideoDao() {
    if (videoDao != null) {
      return videoDao;
    } else {
      synchronized(this) {
        if(videoDao == null) {
          videoDao = new JalriliaVideoDao(this);
        }
        return videoDao;
      }
    }
  }

  /**
   * Returns the SessionDao_Impl cached in profileDao, building it on the first call.
   */
  @Override
  public SessionDao getSessionDao() {
    if (profileDao != null) {
      return profileDao;
    } else {
      synchronized(this) {
        if(profileDao == null) {
          profileDao = new SessionDao_Impl(this);
        }
        return profileDao;
      }
    }
  }

  /**
   * Returns the SessionDataDaoImpl cached in disclaimerDao, building it on the first call.
   */
  @Override
  public SessionDataDao getSessionDataDao() {
    if (disclaimerDao != null) {
      return disclaimerDao;
    } else {
      synchronized(this) {
        if(disclaimerDao == null) {
          disclaimerDao = new SessionDataDaoImpl(this);
        }
        return disclaimerDao;
      }
    }
  }

  /**
   * Returns the MateDaoImpl cached in remoteDeviceDao, building it on the first call.
   */
  @Override
  public MateDao getMateDao() {
    if (remoteDeviceDao != null) {
      return remoteDeviceDao;
    } else {
      synchronized(this) {
        if(remoteDeviceDao == null) {
          remoteDeviceDao = new MateDaoImpl(this);
        }
        return remoteDeviceDao;
      }
    }
  }

  /**
   * Returns the CoordinateDaoImpl cached in sessionDataV3Dao, building it on the first call.
   */
  @Override
  public CoordinateDao getCoordinateDao() {
    if (sessionDataV3Dao != null) {
      return sessionDataV3Dao;
    } else {
      synchronized(this) {
        if(sessionDataV3Dao == null) {
          sessionDataV3Dao = new CoordinateDaoImpl(this);
        }
        return sessionDataV3Dao;
      }
    }
  }

  /**
   * Returns the SectionDaoImpl cached in sectionDao, building it on the first call.
   */
  @Override
  public SectionDao getSectionDao() {
    if (sectionDao != null) {
      return sectionDao;
    } else {
      synchronized(this) {
        if(sectionDao == null) {
          sectionDao = new SectionDaoImpl(this);
        }
        return sectionDao;
      }
    }
  }
}
