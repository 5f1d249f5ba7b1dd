/*
 * Reads the equipment of one profile from table JalriliaEquipment with a raw query on the Room
 * database and turns each row into a DeviceConnection; a profile with no rows gives an empty list,
 * never null.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * The equipment of the profiles (table JalriliaEquipment).
 */
public class DeviceDao {
    private final RoomDatabase database;

    public DeviceDao(RoomDatabase database) {
        this.database = database;
    }

    public List<DeviceConnection> getByProfile(Long profileId) {
        List<DeviceConnection> result = new ArrayList<>();
        // The cursor is closed by try-with-resources even when a column lookup throws;
        // getColumnIndexOrThrow fails on a missing column instead of reading index -1.
        try (Cursor cursor = database.query(new SimpleSQLiteQuery(
                "SELECT * FROM JalriliaEquipment WHERE profileId = ? ORDER BY id", new Object[]{profileId}))) {
            while (cursor.moveToNext()) {
                DeviceConnection device = new DeviceConnection();
                device.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                device.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                // The profile id is copied from the argument, not read from the row, since the
                // WHERE clause already matched it.
                device.profileId = profileId;
                // The kind comes from the activityType column, not from a column named type.
                device.type = cursor.getInt(cursor.getColumnIndexOrThrow("activityType"));
                result.add(device);
            }
        }
        return result;
    }
}
