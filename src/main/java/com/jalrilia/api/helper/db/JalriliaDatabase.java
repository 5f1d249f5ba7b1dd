/*
 * Defines the app's Room database: it opens one SQLite file, upgrades its schema step by step
 * through a chain of migrations, and hands out data-access objects. getInstance builds the
 * database once through buildDatabase and keeps it in the static INSTANCE field, so later callers
 * share one database object. buildDatabase registers every migration, and when an older file is
 * opened Room runs the steps from its stored version upward in sequence. Most steps from 6→7 on
 * first ask tableExists or columnExists, which read the live schema through the same
 * SupportSQLiteDatabase, and skip any table or column already present. The DAO getters are either
 * implemented by Room or wrap this database in a new hand-written DAO on each call.
 */
package com.jalrilia.api.helper.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import unnamed.CoordinateDao;
import unnamed.DisclaimerDao;
import unnamed.EquipmentDao;
import unnamed.JalriliaActivityV1Dao;
import unnamed.JalriliaSessionDataDao;
import unnamed.JalriliaSessionV1Dao;
import unnamed.MateDao;
import unnamed.ProfileDao;
import unnamed.RemoteDeviceDao;
import unnamed.SectionDao;
import unnamed.SessionDao;
import unnamed.SessionDataDao;
import unnamed.VideoDao;

/**
 * Room.databaseBuilder instantiates a generated concrete subclass that supplies the bodies of the
 * abstract getters below.
 */
public abstract class JalriliaDatabase extends RoomDatabase {
    /**
     * Null until getInstance first runs; after that it holds the one built database, unless other
     * code reassigns this public field.
     */
    public static JalriliaDatabase INSTANCE;

    /**
     * Room implements each abstract getter; the DAO it returns runs its queries against this
     * database.
     */
    public abstract VideoDao getActivityDao();

    public abstract SessionDao getSessionDao();

    public abstract SessionDataDao getSessionDataDao();

    public abstract VideoDao getVideoDao();

    public abstract ProfileDao getProfileDao();

    public abstract CoordinateDao getCoordinateDao();

    public abstract MateDao getMateDao();

    public abstract SectionDao getSectionDao();

    public abstract EquipmentDao getEquipmentDao();

    public abstract DisclaimerDao getDisclaimerDao();

    public abstract RemoteDeviceDao getRemoteDeviceDao();

    public abstract VideoDao getVideoV3Dao();

    // the V1 tables (JalriliaActivity, JalriliaSession, JalriliaSessionData) of activities not yet sent
    public JalriliaActivityV1Dao getActivityV1Dao() {
        // Builds a fresh DAO around this database on every call, as do the two getters below;
        // nothing is cached, so two calls give two distinct objects that share only the database.
        return new JalriliaActivityV1Dao(this);
    }

    public JalriliaSessionV1Dao getSessionV1Dao() {
        return new JalriliaSessionV1Dao(this);
    }

    public JalriliaSessionDataDao getSessionDataV1Dao() {
        return new JalriliaSessionDataDao(this);
    }

    public static JalriliaDatabase buildDatabase(final Context context) {
        // The database file is named "jalrilia-db". Renaming it would open a new empty database and
        // leave the existing data behind.
        RoomDatabase.Builder<JalriliaDatabase> builder = Room.databaseBuilder(context, JalriliaDatabase.class, "jalrilia-db");
        // Without this, Room throws IllegalStateException when a query starts on the main thread;
        // with it, queries run on whatever thread calls them.
        builder.allowMainThreadQueries();
        // Room matches migrations by their start and end versions, not by the order they are
        // added. On open it chains steps from the file's stored version up to the version it
        // expects: for example, a version-20 file runs 20→21, 21→22 and 22→23 when 23 is expected.
        // A gap in that chain makes Room throw rather than open the file, so each new schema
        // version needs its own Migration registered here.
        builder.addMigrations(MIGRATION_1_2);
        builder.addMigrations(MIGRATION_2_3);
        builder.addMigrations(MIGRATION_3_4);
        builder.addMigrations(MIGRATION_4_5);
        builder.addMigrations(MIGRATION_5_6);
        builder.addMigrations(MIGRATION_6_7);
        builder.addMigrations(MIGRATION_7_8);
        builder.addMigrations(MIGRATION_8_9);
        builder.addMigrations(MIGRATION_9_10);
        builder.addMigrations(MIGRATION_10_11);
        builder.addMigrations(MIGRATION_11_12);
        builder.addMigrations(MIGRATION_12_13);
        builder.addMigrations(MIGRATION_13_14);
        builder.addMigrations(MIGRATION_14_15);
        builder.addMigrations(MIGRATION_15_16);
        builder.addMigrations(MIGRATION_16_17);
        builder.addMigrations(MIGRATION_17_18);
        builder.addMigrations(MIGRATION_18_19);
        builder.addMigrations(MIGRATION_19_20);
        builder.addMigrations(MIGRATION_20_21);
        builder.addMigrations(MIGRATION_21_22);
        builder.addMigrations(MIGRATION_22_23);
        // build() only prepares the database; Room opens the file and runs any pending migrations
        // on the first real access.
        return (JalriliaDatabase) builder.build();
    }


    /**
     * Existing profiles read 0 for difficultyRate. SQLite rejects ALTER TABLE ADD COLUMN with NOT
     * NULL unless a non-null default is given, which is why every NOT NULL column added in these
     * steps carries a DEFAULT.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE JalriliaProfile  ADD COLUMN difficultyRate REAL NOT NULL DEFAULT 0");
        }
    };

    /**
     * Sessions saved before version 3 read isFinished as 0.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE JalriliaSession ADD COLUMN isFinished INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Existing activities get isContestMode 0 and contestModeGender -1. The text columns stay
     * null. JalriliaDisclaimer is created here, and the 9→10 and 17→18 steps later add columns to
     * it.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN isContestMode INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN contestModeGender INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN contestModeLastName TEXT NULL");
            database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN contestModeFirstName TEXT NULL");
            database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN contestModeEmail TEXT NULL");
            database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN contestModeOptIn INTEGER NOT NULL DEFAULT 0");
            // No existence check: if JalriliaDisclaimer were already there, this statement would
            // throw and the upgrade would stop with it.
            database.execSQL("CREATE TABLE 'JalriliaDisclaimer' ('id' INTEGER, 'disclaimerText' TEXT, PRIMARY KEY('id'))");
        }
    };

    /**
     * The same accumulatedKCalories column goes on both the activity table and its per-sample data
     * table, and old rows in each read 0.
     */
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN accumulatedKCalories INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE JalriliaSessionData ADD COLUMN accumulatedKCalories INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * The unguarded ALTERs in this step and the earlier ones throw a duplicate-column error if the
     * column already exists, so these steps assume the exact schema of the previous version.
     */
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE JalriliaVideo ADD COLUMN requestId INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE JalriliaVideo ADD COLUMN downloadUrl TEXT NULL");
            database.execSQL("ALTER TABLE JalriliaVideo ADD COLUMN isOnExternalStorage INTEGER NOT NULL DEFAULT 0");
            // Unlike the three lines above, this one targets JalriliaActivity rather than
            // JalriliaVideo.
            database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN activityIntId INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * From here on, each added column is checked first, so a database that already has some of
     * these columns only gets the others. For example, if downloadProgress and downloadStatus
     * exist, this step adds just filePath, fileSize and downloadQuality.
     */
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            if (!columnExists(database, "JalriliaVideo", "downloadProgress"))
                database.execSQL("ALTER TABLE JalriliaVideo ADD COLUMN downloadProgress INTEGER NOT NULL DEFAULT 0");
            if (!columnExists(database, "JalriliaVideo", "downloadStatus"))
                database.execSQL("ALTER TABLE JalriliaVideo ADD COLUMN downloadStatus INTEGER NOT NULL DEFAULT 0");
            if (!columnExists(database, "JalriliaVideo", "filePath"))
                database.execSQL("ALTER TABLE JalriliaVideo ADD COLUMN filePath TEXT NULL");
            if (!columnExists(database, "JalriliaVideo", "fileSize"))
                database.execSQL("ALTER TABLE JalriliaVideo ADD COLUMN fileSize INTEGER NOT NULL DEFAULT 0");
            if (!columnExists(database, "JalriliaVideo", "downloadQuality"))
                database.execSQL("ALTER TABLE JalriliaVideo ADD COLUMN downloadQuality INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Old session-data rows read slipstream as 0.
     */
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            if (!columnExists(database, "JalriliaSessionData", "slipstream")) {
                database.execSQL("ALTER TABLE JalriliaSessionData ADD COLUMN slipstream INTEGER NOT NULL DEFAULT 0");
            }
        }
    };

    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            if (!columnExists(database, "JalriliaActivity", "avgSpeed")) {
                // FLOAT is not a SQLite storage class, but the name gives the column REAL
                // affinity, so values are stored as floating point; the same holds for
                // statsPhysicalSize below.
                database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN avgSpeed FLOAT NOT NULL DEFAULT 0");
            }
            if (!columnExists(database, "JalriliaActivity", "statsDpi")) {
                database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN statsDpi INTEGER NOT NULL DEFAULT 0");
            }
            if (!columnExists(database, "JalriliaActivity", "statsPhysicalSize")) {
                database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN statsPhysicalSize FLOAT NOT NULL DEFAULT 0");
            }
            if (!columnExists(database, "JalriliaActivity", "statsOrientation")) {
                database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN statsOrientation INTEGER NOT NULL DEFAULT 0");
            }
            if (!columnExists(database, "JalriliaActivity", "statsExternalMode")) {
                database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN statsExternalMode TEXT NULL");
            }

            // The same step also extends JalriliaEquipment. Each column has its own check, so the
            // outcome for one column does not affect the others.
            if (!columnExists(database, "JalriliaEquipment", "activityType")) {
                database.execSQL("ALTER TABLE JalriliaEquipment ADD COLUMN activityType INTEGER NOT NULL DEFAULT 0");
            }
        }
    };

    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // JalriliaDisclaimer comes from 3→4. If the table were absent, columnExists would
            // return false and the ALTER would throw.
            if (!columnExists(database, "JalriliaDisclaimer", "customFieldName")) {
                database.execSQL("ALTER TABLE JalriliaDisclaimer ADD COLUMN customFieldName TEXT NULL");
            }
            if (!columnExists(database, "JalriliaActivity", "contestModeCustomFieldName")) {
                database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN contestModeCustomFieldName TEXT NULL");
            }
            if (!columnExists(database, "JalriliaActivity", "contestModeCustomFieldValue")) {
                database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN contestModeCustomFieldValue TEXT NULL");
            }
        }
    };

    /**
     * Old sessions read isSending as 0.
     */
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            if (!columnExists(database, "JalriliaSession", "isSending")) {
                database.execSQL("ALTER TABLE JalriliaSession ADD COLUMN isSending INTEGER NOT NULL DEFAULT 0");
            }
        }
    };

    /**
     * This step has no statements. It only gives Room a registered path from 11 to 12, so files at
     * version 11 or older can still upgrade past it.
     */
    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };


    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Old equipment rows read isRegistered as 0; 15→16 later adds a separate
            // isRegisteredV3 flag.
            if (!columnExists(database, "JalriliaEquipment", "isRegistered")) {
                database.execSQL("ALTER TABLE JalriliaEquipment ADD COLUMN isRegistered INTEGER NOT NULL DEFAULT 0");
            }
        }
    };

    public static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            if (!columnExists(database, "JalriliaEquipment", "equipmentType")) {
                database.execSQL("ALTER TABLE JalriliaEquipment ADD COLUMN equipmentType TEXT NULL");
            }
            // JalriliaRemoteDevice is created only when absent, so repeating this step leaves an
            // existing table and its rows untouched.
            if (!tableExists(database, "JalriliaRemoteDevice")) {
                // Each id column is INTEGER with a single-column primary key, so SQLite uses it as
                // the rowid and assigns the next value when a row is inserted with a null id; the
                // same applies to every table created in these migrations.
                database.execSQL("CREATE TABLE 'JalriliaRemoteDevice' ('id' INTEGER, 'ip' TEXT," +
                        "'device' TEXT," +
                        "'deviceOs' TEXT," +
                        "'browser' TEXT," +
                        "'browserVersion' TEXT," +
                        "  'displayName' TEXT, 'browserId' TEXT, PRIMARY KEY('id'))");
            }

        }
    };

    public static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The V3 session tables are created next to the older JalriliaSession tables, which
            // stay in place. Many numeric columns default to -1 rather than 0.
            if (!tableExists(database, "JalriliaSessionV3")) {
                // Of the numeric columns, the three time fields, isComplete, equipmentId,
                // statsDevicePhysicalSize, isSent and userId default to 0, and all the others
                // default to -1.
                database.execSQL("CREATE TABLE 'JalriliaSessionV3' ('id' INTEGER," +
                        " 'activityId' INTEGER NOT NULL DEFAULT -1," +
                        " 'startTimeSeconds' INTEGER NOT NULL DEFAULT 0," +
                        " 'endTimeSeconds' INTEGER NOT NULL DEFAULT 0," +
                        " 'timezoneOffsetSeconds' INTEGER NOT NULL DEFAULT 0," +
                        " 'trainingMode' TEXT," +
                        " 'primaryEquipmentProtocol' TEXT," +
                        " 'equipmentMode' TEXT," +
                        " 'videoId' INTEGER NOT NULL DEFAULT -1," +
                        " 'videoCoachingId' INTEGER NOT NULL DEFAULT -1," +
                        " 'intervalTrainingId' INTEGER NOT NULL DEFAULT -1," +
                        " 'videoResumeTimeSeconds' INTEGER NOT NULL DEFAULT -1," +
                        " 'isComplete' INTEGER NOT NULL DEFAULT 0," +
                        " 'userLocation' TEXT," +
                        " 'bikeType' TEXT," +
                        " 'equipmentId' INTEGER NOT NULL DEFAULT 0," +
                        " 'multiplayerRoomId' TEXT," +
                        " 'wheelCircumference' INTEGER NOT NULL DEFAULT -1," +
                        " 'statsDeviceDpi' INTEGER NOT NULL DEFAULT -1," +
                        " 'statsDevicePhysicalSize' INTEGER NOT NULL DEFAULT 0," +
                        " 'statsDeviceExternalMode' TEXT," +
                        " 'contestData' TEXT," +
                        " 'mates' TEXT," +
                        " 'additionalSensorProtocols' TEXT," +
                        " 'isSent' INTEGER NOT NULL DEFAULT 0," +
                        " 'userId' INTEGER NOT NULL DEFAULT 0," +
                        "PRIMARY KEY('id'))");
            }
            // sessionId links each sample row to a JalriliaSessionV3 id by value only. There is no
            // foreign key, so deleting a session leaves its sample rows until they are removed
            // separately. speed and slipstream default to 0, while the other numeric columns
            // default to -1.
            if (!tableExists(database, "JalriliaSessionDataV3")) {
                database.execSQL("CREATE TABLE 'JalriliaSessionDataV3' ('id' INTEGER," +
                        " 'sessionId' INTEGER NOT NULL DEFAULT -1," +
                        " 'distance' INTEGER NOT NULL DEFAULT -1," +
                        " 'speed' REAL NOT NULL DEFAULT 0.0," +
                        " 'elapsedTime' INTEGER NOT NULL DEFAULT -1," +
                        " 'cadence' INTEGER NOT NULL DEFAULT -1," +
                        " 'power' INTEGER NOT NULL DEFAULT -1," +
                        " 'heartRate' INTEGER NOT NULL DEFAULT -1," +
                        " 'workoutLoad' INTEGER NOT NULL DEFAULT -1," +
                        " 'accumulatedJoule' INTEGER NOT NULL DEFAULT -1," +
                        " 'equipmentDifficulty' INTEGER NOT NULL DEFAULT -1," +
                        "'avgPower' INTEGER NOT NULL DEFAULT -1," +
                        " 'accumulatedKCalories' INTEGER NOT NULL DEFAULT -1," +
                        " 'slipstream' INTEGER NOT NULL DEFAULT 0," +
                        "PRIMARY KEY('id'))");
            }
        }
    };


    public static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Added next to the isRegistered flag from 12→13, and old rows read it as 0.
            if (!columnExists(database, "JalriliaEquipment", "isRegisteredV3")) {
                database.execSQL("ALTER TABLE JalriliaEquipment ADD COLUMN isRegisteredV3 INTEGER NOT NULL DEFAULT 0");
            }
        }
    };

    /**
     * These CREATE TABLE statements have no existence check, so this step runs only on a database
     * where none of the V3 video tables exist yet. The tables are created in this order so that
     * each foreign-key target (JalriliaVideoV3, then JalriliaMateV3) is defined before the tables
     * that point at it. When foreign keys are enforced, ON DELETE CASCADE means deleting a
     * JalriliaVideoV3 row also removes its coordinates, mates, sections and coaching intervals.
     * Deleting a mate likewise removes its JalriliaMateActivityDataV3 rows.
     */
    public static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // This table repeats the download columns that 5→6 and 6→7 gave JalriliaVideo, but
            // downloadQuality here is TEXT rather than INTEGER. The old JalriliaVideo table is
            // left unchanged.
            database.execSQL("CREATE TABLE 'JalriliaVideoV3' ('id' INTEGER, 'videoId' INTEGER NOT NULL DEFAULT -1," +
                    " 'title' TEXT," +
                    " 'duration' INTEGER NOT NULL DEFAULT 0," +
                    " 'length' INTEGER NOT NULL DEFAULT 0," +
                    " 'elevationAscent' REAL NOT NULL DEFAULT 0.0," +
                    " 'ratio' REAL NOT NULL DEFAULT 0.0," +
                    " 'distance' INTEGER NOT NULL DEFAULT 0," +
                    " 'difficultyLevel' INTEGER NOT NULL DEFAULT 0," +
                    " 'sport' TEXT," +
                    " 'hardware' TEXT," +
                    " 'equipmentType' TEXT," +
                    " 'countryCode' TEXT," +
                    " 'nativeLangName' TEXT," +
                    " 'avgSpeed' REAL NOT NULL DEFAULT 0.0," +
                    " 'avgPower' REAL NOT NULL DEFAULT 0.0," +
                    " 'thumbnailLarge' TEXT," +
                    " 'quality' TEXT," +
                    " 'polyline' TEXT," +
                    " 'authorUsername' TEXT," +
                    " 'authorAvatar' TEXT," +
                    " 'type' TEXT," +
                    " 'soundAvailable' INTEGER NOT NULL DEFAULT 0," +
                    " 'requestId' INTEGER NOT NULL DEFAULT 0," +
                    " 'downloadURL' TEXT," +
                    " 'downloadProgress' INTEGER NOT NULL DEFAULT 0," +
                    " 'downloadStatus' INTEGER NOT NULL DEFAULT 0," +
                    " 'filePath' TEXT," +
                    " 'fileSize' INTEGER NOT NULL DEFAULT 0," +
                    " 'fileDateCreated' INTEGER NOT NULL DEFAULT 0," +
                    " 'downloadQuality' TEXT," +
                    " 'isOnExternalStorage' INTEGER NOT NULL DEFAULT 0," +
                    " 'downloadComplete' INTEGER NOT NULL DEFAULT 0," +
                    " PRIMARY KEY('id'))");

            // When foreign keys are enforced, an inserted coordinate's videoId must equal the id
            // of an existing JalriliaVideoV3 row, and the -1 default matches a video only if one
            // has id -1. The same rule holds for the other video-linked tables below.
            database.execSQL("CREATE TABLE 'JalriliaCoordinateV3' ('id' INTEGER," +
                    " 'distance' REAL NOT NULL DEFAULT 0.0," +
                    " 'elevation' REAL NOT NULL DEFAULT 0.0," +
                    " 'latitude' REAL NOT NULL DEFAULT 0.0," +
                    " 'longitude' REAL NOT NULL DEFAULT 0.0," +
                    " 'position' INTEGER NOT NULL DEFAULT 0," +
                    " 'speed' REAL NOT NULL DEFAULT 0.0," +
                    " 'videoId' INTEGER NOT NULL DEFAULT -1," +
                    " PRIMARY KEY('id')," +
                    " FOREIGN KEY ('videoId') REFERENCES JalriliaVideoV3('id') ON UPDATE NO ACTION ON DELETE CASCADE)");


            // Only videoId is a foreign key; activityId is stored as a plain value with no
            // constraint.
            database.execSQL("CREATE TABLE 'JalriliaMateV3' ('id' INTEGER," +
                    " 'activityId' INTEGER NOT NULL DEFAULT -1," +
                    " 'duration' INTEGER NOT NULL DEFAULT 0," +
                    " 'type' TEXT," +
                    " 'username' TEXT," +
                    " 'countryCode' TEXT," +
                    " 'avatarURL' TEXT," +
                    " 'videoId' INTEGER NOT NULL DEFAULT -1," +
                    " PRIMARY KEY('id')," +
                    " FOREIGN KEY ('videoId') REFERENCES JalriliaVideoV3('id') ON UPDATE NO ACTION ON DELETE CASCADE)");


            // Here activityId is the foreign key to JalriliaMateV3.id, so each sample row belongs
            // to a mate, and it is removed along with that mate, or with the mate's video, through
            // the cascades.
            database.execSQL("CREATE TABLE 'JalriliaMateActivityDataV3' ('id' INTEGER," +
                    "'elapsedTime' REAL NOT NULL DEFAULT 0.0," +
                    " 'latitude' REAL NOT NULL DEFAULT 0.0," +
                    " 'longitude' REAL NOT NULL DEFAULT 0.0," +
                    " 'distance' INTEGER NOT NULL DEFAULT 0," +
                    " 'power' INTEGER NOT NULL DEFAULT 0," +
                    " 'cadence' INTEGER NOT NULL DEFAULT 0," +
                    " 'speed' INTEGER NOT NULL DEFAULT 0," +
                    " 'activityId' INTEGER NOT NULL DEFAULT -1," +
                    " PRIMARY KEY('id')," +
                    " FOREIGN KEY ('activityId') REFERENCES JalriliaMateV3('id') ON UPDATE NO ACTION ON DELETE CASCADE)");

            database.execSQL("CREATE TABLE 'JalriliaSectionV3'('id' INTEGER," +
                    " 'position' INTEGER NOT NULL DEFAULT 0," +
                    " 'distance' REAL NOT NULL DEFAULT 0.0," +
                    " 'elevation' REAL NOT NULL DEFAULT 0.0," +
                    " 'slope' REAL NOT NULL DEFAULT 0.0," +
                    " 'videoId' INTEGER NOT NULL DEFAULT -1," +
                    " PRIMARY KEY('id')," +
                    " FOREIGN KEY('videoId') REFERENCES JalriliaVideoV3('id') ON UPDATE NO ACTION ON DELETE CASCADE)");

            // type is NOT NULL, so an insert must either supply a value or leave the column to its
            // declared default.
            database.execSQL("CREATE TABLE 'JalriliaCoachingIntervalV3' ('id' INTEGER," +
                    " 'time' INTEGER NOT NULL DEFAULT 0," +
                    " 'value' INTEGER NOT NULL DEFAULT 0," +
                    "'percent' INTEGER NOT NULL DEFAULT 0," +
                    " 'type' TEXT NOT NULL DEFAULT ''," +
                    " 'videoId' INTEGER NOT NULL DEFAULT -1," +
                    " PRIMARY KEY('id')," +
                    " FOREIGN KEY('videoId') REFERENCES JalriliaVideoV3('id') ON UPDATE NO ACTION ON DELETE CASCADE)");
        }
    };

    public static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Pairs with customFieldName from 9→10, and old disclaimer rows read null for it.
            if (!columnExists(database, "JalriliaDisclaimer", "customFieldName2")) {
                database.execSQL("ALTER TABLE JalriliaDisclaimer ADD COLUMN customFieldName2 TEXT NULL");
            }
        }
    };

    public static final Migration MIGRATION_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // This step relies on JalriliaSessionV3 from 14→15. If that table were missing,
            // columnExists would return false and the ALTER would throw.
            if (!columnExists(database, "JalriliaSessionV3", "videoQuality")) {
                database.execSQL("ALTER TABLE JalriliaSessionV3 ADD COLUMN videoQuality TEXT NULL");
            }
        }
    };

    public static final Migration MIGRATION_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Despite its V3 name, this column goes on the old JalriliaActivity table, not on
            // JalriliaSessionV3.
            if (!columnExists(database, "JalriliaActivity", "additionalSensorsV3")) {
                database.execSQL("ALTER TABLE JalriliaActivity ADD COLUMN additionalSensorsV3 TEXT NULL");
            }
        }
    };

    public static final Migration MIGRATION_20_21 = new Migration(20, 21) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // JalriliaMateActivityDataV3 comes from 16→17, and existing mate sample rows read
            // isSlipstream as 0.
            if (!columnExists(database, "JalriliaMateActivityDataV3", "isSlipstream")) {
                database.execSQL("ALTER TABLE JalriliaMateActivityDataV3 ADD COLUMN isSlipstream INTEGER NOT NULL DEFAULT 0");
            }
        }
    };

    public static final Migration MIGRATION_21_22 = new Migration(21, 22) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing JalriliaVideoV3 rows read activitiesFinished as 0.
            if (!columnExists(database, "JalriliaVideoV3", "activitiesFinished")) {
                database.execSQL("ALTER TABLE JalriliaVideoV3 ADD COLUMN activitiesFinished INTEGER NOT NULL DEFAULT 0");
            }
        }
    };

    public static final Migration MIGRATION_22_23 = new Migration(22, 23) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Like the other guarded steps, this leaves an existing JalriliaSessionSectionsV3 table
            // and its rows as they are.
            if (!tableExists(database, "JalriliaSessionSectionsV3")) {
                // As in JalriliaSessionDataV3, sessionId has no foreign key. altitude and slope
                // default to -1.0, while distance defaults to 0.
                database.execSQL("CREATE TABLE 'JalriliaSessionSectionsV3' ('id' INTEGER," +
                        " 'sessionId' INTEGER NOT NULL DEFAULT -1," +
                        "'elapsedTime' INTEGER NOT NULL DEFAULT -1 ," +
                        "'distance' INTEGER NOT NULL DEFAULT 0," +
                        "'altitude' REAL NOT NULL DEFAULT -1.0," +
                        "'slope' REAL NOT NULL DEFAULT -1.0," +
                        " PRIMARY KEY('id'))");
            }
        }
    };

    /**
     * sqlite_master holds one row per schema object, and its tbl_name column names the table that
     * object belongs to, so a table's own entry or any index or trigger on it produces a match.
     * DISTINCT then collapses those matches to at most one row.
     */
    public static boolean tableExists(SupportSQLiteDatabase database, String table_name) {

        // The = comparison on text is exact, so the name passed in must use the same case as when
        // the table was created.
        String sqlQuery = "select DISTINCT tbl_name from sqlite_master where tbl_name = '";
        sqlQuery += table_name + "'";
        Cursor c = database.query(new SimpleSQLiteQuery(sqlQuery, null));

        // A null cursor is treated as not found, and the cursor is closed on both result paths
        // before returning.
        if (c != null) {
            if (c.getCount() > 0) {
                c.close();
                return true;
            }
            c.close();
        }
        return false;
    }


    /**
     * With LIMIT 0 the query returns no rows, but the cursor still carries the table's column
     * names, so getColumnIndex can check for the name without reading any data; -1 means the
     * column is absent. For example, after 6→7, asking JalriliaVideo for filePath returns true.
     */
    public static boolean columnExists(SupportSQLiteDatabase database, String table, String searchColumn) {
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = database.query(new SimpleSQLiteQuery("SELECT * FROM " + table + " LIMIT 0", null));
            result = cursor.getColumnIndex(searchColumn) != -1;
        } catch (Exception e) {
            // a failed lookup (e.g. missing table) counts as a missing column
        } finally {
            // The finally block closes the cursor on every path, including when the query or the
            // lookup throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * synchronized on the class, so two threads calling this at once cannot both see null and
     * build two databases. Only the first caller's context is used; every later context is
     * ignored.
     */
    public static synchronized JalriliaDatabase getInstance(final Context context) {
        if (INSTANCE == null) {
            // The application context lives as long as the process, so the shared database never
            // holds on to a shorter-lived context such as an Activity.
            INSTANCE = buildDatabase(context.getApplicationContext());
        }
        return INSTANCE;
    }

    // the drawer main screen's training log and profiles (MainActivity, TrainingLogManager)
    public ProfileDao profileDao() {
        // Simply delegates to the Room-implemented getter, so both names return the same kind of
        // DAO.
        return getProfileDao();
    }

    public unnamed.DeviceDao deviceDao() {
        // Like the V1 getters, this and the three methods below build a new DAO around this
        // database on each call.
        return new unnamed.DeviceDao(this);
    }

    public unnamed.TrainingSessionDao activityDao() {
        return new unnamed.TrainingSessionDao(this);
    }

    public unnamed.ActivityEntityDao sessionDao() {
        return new unnamed.ActivityEntityDao(this);
    }

    public unnamed.SessionDataEntityDao sessionDataDao() {
        return new unnamed.SessionDataEntityDao(this);
    }
}
